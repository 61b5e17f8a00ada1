// Stand-in for Minecraft's net.minecraft.world.phys.Vec2: a rotation.
package net.minecraft.world.phys;

public class Vec2 {
	public static final Vec2 f_82462_ = new Vec2(0, 0); // ZERO
	private final float x, y;

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
