/*
 * Routes each player command to the processor registered under the command's name, and hooks the
 * plug-in's chest listener and a world-save listener into the server's plugin manager. onEnable
 * must run before any command, because that is where the processor map is filled. onDisable writes
 * the shared CylianStorage singleton to disk.
 */
package de.belbetor.cylian;

import de.belbetor.cylian.command.CommandProcessor;
import de.belbetor.cylian.command.lock.CustomChestListener;
import de.belbetor.cylian.command.lock.LockProcessor;
import de.belbetor.cylian.command.money.MoneyProcessor;
import de.belbetor.cylian.command.trip.TripProcessor;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Cylian extends JavaPlugin {

	private Map<String, CommandProcessor> processors = new HashMap<String, CommandProcessor>();

	@Override
	public void onEnable() {
		processors.put("money", new MoneyProcessor());
		processors.put("lock", new LockProcessor());
		processors.put("trip", new TripProcessor());

		PluginManager pluginManager = getServer().getPluginManager();
		pluginManager.registerEvents(new CustomChestListener(), this);
		pluginManager.registerEvent(Event.Type.WORLD_SAVE, new CylianStorageSaveListener(), Event.Priority.Normal, this);
	}

	@Override
	public void onDisable() {
		CylianStorage.getInstance().saveStoragePermanent();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		CommandProcessor processor = processors.get(command.getName());
		// Commands from a sender that is not a Player, or with no registered processor, return
		// false. Bukkit answers false with the command's usage text.
		if (processor != null && sender instanceof Player) {
			return processor.processCommand((Player) sender, args);
		}
		return false;
	}
}
