/*
 * Guards locked chests against breaking: if the broken block is a chest whose lock owner is not
 * the breaking player, the break is cancelled and the player is told who locked it; otherwise
 * ChestUtilities.unlockChest is called on the block.
 */
package de.belbetor.cylian.command.lock;

import de.belbetor.cylian.Utilities;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;

public class ChestBreakListener extends BlockListener {

    @Override
    public void onBlockBreak(final BlockBreakEvent event) {
        Block targetBlock = event.getBlock();
        if (ChestUtilities.isChest(targetBlock)) {
            String ownerName = ChestUtilities.getChestLockOwner(targetBlock);
            Player player = event.getPlayer();

            // A missing player counts as a non-owner, so the break is cancelled without any
            // message.
            if ((ownerName != null) && ((player == null) || (player.getName().equals(ownerName) == false))) {
                event.setCancelled(true);

                if (player != null) {
                    Utilities.sendMessage(player, "This chest was locked by " + ownerName + ".");
                }
            } else {
                ChestUtilities.unlockChest(targetBlock);
            }
        }
        super.onBlockBreak(event);
    }

}
