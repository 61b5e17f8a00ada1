// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: Context, what a message handler is handed.
package net.minecraftforge.network;

public class NetworkEvent {
	public static class Context {
		private boolean packetHandled;

		// The stand-in delivers on the receiving side's own thread, so queued work runs at once
		public void enqueueWork(Runnable work) {
			work.run();
		}

		public void setPacketHandled(boolean packetHandled) {
			this.packetHandled = packetHandled;
		}
	}
}
