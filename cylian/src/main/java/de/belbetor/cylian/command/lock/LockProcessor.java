/*
 * Handles the lock command for the block the player targets. When that block is a chest without a
 * lock owner, it records a lock through the shared LockStateHolder and tells the player. The lock
 * goes to the issuer, unless an operator passes exactly one argument naming the owner. A chest
 * that is already locked only gets its owner reported.
 */
package de.belbetor.cylian.command.lock;

import de.belbetor.cylian.Utilities;
import de.belbetor.cylian.command.CommandProcessor;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class LockProcessor implements CommandProcessor {

	private LockStateHolder lockStateHolder;
	
    public LockProcessor() {
		this.lockStateHolder = LockStateHolder.getInstance();
    }

	@Override
	public boolean processCommand(Player player, String[] args) {
        //Get the block that the player is looking at
        Block targetBlock = player.getTargetBlock(null, 1);
    	
        if (ChestUtilities.isChest(targetBlock)) {
            String playerName = player.getName();
            
            if (args.length == 1 && player.isOp()) {
                playerName = args[0];
            }
            
            String ownerName = ChestUtilities.getChestLockOwner(targetBlock);
            if (ownerName == null) {
				lockStateHolder.addLock(targetBlock, playerName);
				Utilities.sendMessage(player, "Locked chest for " + playerName + ".");
            } else {
            	Utilities.sendMessage(player, "Chest is already locked for " + ownerName + ".");
            }
        }
        // Returns true even when the target is not a chest and nothing happens.
        return true;
    }
}
