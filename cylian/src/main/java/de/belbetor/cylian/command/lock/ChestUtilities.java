/*
 * Static chest helpers; reading and removing locks go through the LockStateHolder singleton, so
 * every caller sees the same lock state.
 */
package de.belbetor.cylian.command.lock;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class ChestUtilities {

	public static boolean isChest(Block block) {
		return block != null && block.getType() == Material.CHEST;
	}

	public static String getChestLockOwner(Block block) {
		return LockStateHolder.getInstance().getLockOwner(block);
	}

	public static void unlockChest(Block block) {
		LockStateHolder.getInstance().removeLock(block);
	}
}
