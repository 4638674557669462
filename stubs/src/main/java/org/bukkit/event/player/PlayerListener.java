/** Stand-in for the Bukkit server API, not the real server: only what the Cylian plug-in and the stand-in server call. */
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {

	public void onPlayerInteract(PlayerInteractEvent event) {
	}
}
