/*
 * Guards locked chests on a Bukkit server: when anyone other than the recorded owner breaks or
 * uses a chest, the event is cancelled and that player is told the owner's name. ChestUtilities
 * supplies the chest test, the owner lookup and the unlock step.
 */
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
	public void onBlockBreak(BlockBreakEvent event) {
		Block targetBlock = event.getBlock();

		if (ChestUtilities.isChest(targetBlock)) {
			String ownerName = ChestUtilities.getChestLockOwner(targetBlock);
			Player player = event.getPlayer();
			// if chest was locked by another player, breaking it is cancelled
			if (ownerName != null && (player == null || !player.getName().equals(ownerName))) {
				event.setCancelled(true);
				// A break with no player still gets cancelled above, but there is no one to tell.
				if (player != null) {
					Utilities.sendMessage(player, "This chest was locked by " + ownerName + ".");
				}
				return;
			}
			// Reached only for an unlocked chest or its owner's own break, so the lock is dropped
			// along with the block.
			ChestUtilities.unlockChest(targetBlock);
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// Bukkit gives null here when the player clicked air.
		Block targetBlock = event.getClickedBlock();

		if (ChestUtilities.isChest(targetBlock)) {
			String ownerName = ChestUtilities.getChestLockOwner(targetBlock);
			if (ownerName != null) {
				// if chest was locked by another player, the interaction is cancelled
				if (!player.getName().equals(ownerName)) {
					event.setCancelled(true);
					Utilities.sendMessage(player, "This chest was locked by " + ownerName + ".");
				}
			}
		}

	}

}
