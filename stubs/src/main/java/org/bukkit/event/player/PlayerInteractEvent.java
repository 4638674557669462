/** Stand-in for the Bukkit server API, not the real server: only what the Cylian plug-in and the stand-in server call. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event {

	private final Player player;
	private final Block clickedBlock;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Block clickedBlock) {
		this.player = player;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
