/** Stand-in for the Bukkit server API, not the real server: only what the Cylian plug-in and the stand-in server call. */
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);
}
