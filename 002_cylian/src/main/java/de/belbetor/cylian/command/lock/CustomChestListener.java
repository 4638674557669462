package de.belbetor.cylian.command.lock;

import de.belbetor.cylian.Utilities;

import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class CustomChestListener implements Listener {
	
	public static final Logger log = Logger.getLogger(CustomChestListener.class.getName());
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		if(ChestUtilities.isChest(b)) {
			Player p = e.getPlayer();
			String owner = ChestUtilities.getChestLockOwner(b);
			// Only a known owner other than the breaking player blocks the break; a chest with no
			// lock owner (null) can be broken by anyone. Owner names are compared
			// case-sensitively.
			if(owner != null && (!p.getName().equals(owner))) {
				e.setCancelled(true);
				Utilities.sendMessage(p, "This chest was locked by " + owner + ".");
				return;
			}
			// Reached when the breaker owns the chest or no owner is set, so the lock record is
			// cleared along with the broken block.
			ChestUtilities.unlockChest(b);
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		if(ChestUtilities.isChest(b)) {
			String owner = ChestUtilities.getChestLockOwner(b);
			// Cancelling the interaction keeps a non-owner from opening the locked chest.
			if(owner != null && (!p.getName().equals(owner))) {
				e.setCancelled(true);
				Utilities.sendMessage(p, "This chest was locked by " + owner + ".");
			}
		}
	}
}
