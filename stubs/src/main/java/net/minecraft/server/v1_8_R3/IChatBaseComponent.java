// Stand-in for the host.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

/** A chat text component: only its text is kept. */
public class IChatBaseComponent {
	final String text;

	IChatBaseComponent(String text) {
		this.text = text;
	}

	public static class ChatSerializer {
		/** Reads a component from its JSON. */
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
		}
	}
}
