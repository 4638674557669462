/*
 * Base class for holders that each keep their entries in one named map of the shared storage. Each
 * method forwards to the storage instance and passes the map name that the subclass returns from
 * getStorageMapName. Constructing the first subclass instance is what loads the storage file.
 */
package de.belbetor.cylian;

public abstract class StorageMap {

	protected CylianStorage storage;
	
	public StorageMap() {
		storage = CylianStorage.getInstance();
	}
	
	protected abstract String getStorageMapName();

	protected void removeItem(String key) {
		storage.removeItem(getStorageMapName(), key);
	}

	protected void addItem(String key, String value) {
		storage.addItem(getStorageMapName(), key, value);
	}

	protected void updateItem(String key, String value) {
		storage.updateItem(getStorageMapName(), key, value);
	}

	protected boolean containsItem(String key) {
		return storage.containsItem(getStorageMapName(), key);
	}

	protected String getItemValue(String key) {
		return storage.getItemValue(getStorageMapName(), key);
	}
}
