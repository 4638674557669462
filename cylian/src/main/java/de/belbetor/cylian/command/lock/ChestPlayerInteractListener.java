/*
 * Stops players from using a chest locked by someone else: a click on a chest whose lock owner is
 * not the clicking player is cancelled, and that player is told the owner's name.
 */
package de.belbetor.cylian.command.lock;

import de.belbetor.cylian.Utilities;

import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;

public class ChestPlayerInteractListener extends PlayerListener {

    public static final Logger log = Logger.getLogger(ChestPlayerInteractListener.class.getName());

    @Override
    public void onPlayerInteract(final PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block targetBlock = event.getClickedBlock();

        if (ChestUtilities.isChest(targetBlock)) {
            String ownerName = ChestUtilities.getChestLockOwner(targetBlock);

            // A null owner means an unlocked chest, which any player may use; the owner's own
            // clicks also pass.
            if ((ownerName != null) && (player.getName().equals(ownerName) == false)) {
                event.setCancelled(true);

                Utilities.sendMessage(player, "This chest was locked by " + ownerName + ".");
            }
        }
        super.onPlayerInteract(event);
    }
}
