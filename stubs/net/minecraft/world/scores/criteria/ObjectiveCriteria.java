// Stand-in for Minecraft's net.minecraft.world.scores.criteria.ObjectiveCriteria.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
	public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria(); // DUMMY

	public enum RenderType {
		/**
		 * Minecraft also has HEARTS.
		 */
		INTEGER
	}
}
