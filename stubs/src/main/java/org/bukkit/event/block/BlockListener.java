/** Stand-in for the Bukkit server API, not the real server: only what the Cylian plug-in and the stand-in server call. */
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {

	public void onBlockBreak(BlockBreakEvent event) {
	}
}
