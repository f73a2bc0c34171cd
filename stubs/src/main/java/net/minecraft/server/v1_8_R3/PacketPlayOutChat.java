// Stand-in for the host.
package net.minecraft.server.v1_8_R3;

/**
 * Unlike the host's packet, this stub implements no packet interface and writes nothing to the
 * network.
 */
public class PacketPlayOutChat {
	final IChatBaseComponent component;
	final byte position;

	public PacketPlayOutChat(IChatBaseComponent component, byte position) {
		this.component = component;
		this.position = position;
	}
}
