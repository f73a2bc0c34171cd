// Stand-in for the host.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
	private final String name;

	PlayerConnection(String name) {
		this.name = name;
	}

	/** Shows the packet's text to the player: position 2 is the action bar, any other the chat. */
	public void sendPacket(PacketPlayOutChat packet) {
		System.out.println("[" + name + (packet.position == 2 ? " actionbar] " : "] ") + packet.component.text);
	}
}
