// Stand-in for Minecraft's net.minecraft.world.food.FoodData: a full hunger bar.
package net.minecraft.world.food;

public class FoodData {
	public int m_38702_() { // getFoodLevel
		return 20;
	}

	public float m_38722_() { // getSaturationLevel
		return 5;
	}
}
