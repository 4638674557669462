/*
 * Keeps one lock owner name per chest position in the storage map named lock, through a singleton
 * created on first getInstance call.
 */
package de.belbetor.cylian.command.lock;

import de.belbetor.cylian.StorageMap;

import org.bukkit.block.Block;

public class LockStateHolder extends StorageMap {

	public void addLock(Block block, String playerName) {
		addItem(getLockKey(block), playerName);
	}

	public String getLockOwner(Block block) {
		return getItemValue(getLockKey(block));
	}

	public void removeLock(Block block) {
		removeItem(getLockKey(block));
	}

	/**
	 * Joins the world name and block coordinates with colons, so world at 9 64 9 gives
	 * world:9:64:9. The same position always yields the same key.
	 */
	protected String getLockKey(Block block) {
		return block.getWorld().getName() + ":" + block.getX() + ":" + block.getY() + ":" + block.getZ();
	}

	private static class SingletonHolder {
		public static final LockStateHolder instance = new LockStateHolder();
	}

	public static LockStateHolder getInstance() {
		return SingletonHolder.instance;
	}

	@Override
	protected String getStorageMapName() {
		return "lock";
	}
}
