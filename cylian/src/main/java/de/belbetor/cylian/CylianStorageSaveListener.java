/*
 * Writes the shared storage to disk each time the server fires a world save event.
 */
package de.belbetor.cylian;

import org.bukkit.event.world.WorldListener;
import org.bukkit.event.world.WorldSaveEvent;

public class CylianStorageSaveListener extends WorldListener {
	
    public void onWorldSave(WorldSaveEvent event) {
		CylianStorage.getInstance().saveStoragePermanent();	
    }
}
