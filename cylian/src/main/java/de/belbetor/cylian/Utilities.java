package de.belbetor.cylian;

import org.bukkit.entity.Player;

public class Utilities {

	public static void sendMessage(Player player, String message) {
		player.sendMessage(message);
	}

	/**
	 * Parses the text as a number; null or text that is no number gives 0.0.
	 */
	public static Double parseDouble(String value) {
		if (value == null) {
			return 0.0d;
		}
		// Double.parseDouble accepts "NaN" and "Infinity", which come back as such, not as 0.0.
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0.0d;
		}
	}
}
