// Stand-in for Minecraft's net.minecraft.util.Mth.
package net.minecraft.util;

public class Mth {
	public static int m_216271_(RandomSource random, int min, int max) { // nextInt, both ends included
		return min >= max ? min : min + random.m_188503_(max - min + 1);
	}
}
