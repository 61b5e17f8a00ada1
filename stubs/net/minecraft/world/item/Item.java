// Stand-in for Minecraft's net.minecraft.world.item.Item.
package net.minecraft.world.item;

public class Item {
	private final boolean edible;

	public Item(Properties properties) {
		this.edible = properties.edible;
	}

	public boolean m_41472_() { // isEdible
		return edible;
	}

	public static class Properties {
		private boolean edible;

		// Host: the item is a food
		public Properties food() {
			edible = true;
			return this;
		}
	}
}
