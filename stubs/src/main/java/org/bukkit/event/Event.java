/** Stand-in for the Bukkit server API, not the real server: only what the Cylian plug-in and the stand-in server call. */
package org.bukkit.event;

public abstract class Event {

	public enum Type {
		WORLD_SAVE
	}

	public enum Priority {
		Normal
	}
}
