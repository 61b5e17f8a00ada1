// Stand-in for Minecraft's net.minecraft.world.scores.Score.
package net.minecraft.world.scores;

public class Score {
	private int score;

	public void m_83402_(int score) { // setScore
		this.score = score;
	}

	public int m_83400_() { // getScore
		return score;
	}
}
