// Stand-in for the host.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	/**
	 * Takes only a name, unlike the real EntityPlayer.
	 */
	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}
}
