/**
 * Stand-in for the Bukkit server API, not the real server: loads the plug-in named by plugin.yml on the
 * class path, calls onEnable, runs one console line at a time (see README.md) until "stop" or the end of
 * input, then calls onDisable.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PrintStream out;
	private Map<String, Map<String, String>> commands;
	private JavaPlugin plugin;

	public StandInServer(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.trim().isEmpty()) {
				server.execute(line);
			}
		}
		server.stop();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(this);
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	public void execute(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join")) {
			// Joining fires no join event here, unlike a Bukkit server.
			Player player = new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(world, 0, 64, 0), out);
			players.put(words[1], player);
		} else if (words[0].equals("place")) {
			blockAt(words, 2).setType(Material.valueOf(words[1]));
		} else if (words[0].equals("save")) {
			// save fires only the event and writes no world data, unlike a Bukkit world save.
			pluginManager.callEvent(new WorldSaveEvent());
		} else {
			Player player = players.get(words[0]);
			String action = words[1];
			if (action.startsWith("/")) {
				command(player, action.substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (action.equals("moves")) {
				player.setLocation(new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
			} else if (action.equals("looks")) {
				player.setTargetBlock(blockAt(words, 2));
			} else if (action.equals("holds")) {
				player.setItemInHand(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
			} else if (action.equals("opens")) {
				PlayerInteractEvent event = new PlayerInteractEvent(player, blockAt(words, 2));
				pluginManager.callEvent(event);
				out.println(player.getName() + " opens: " + (event.isCancelled() ? "cancelled" : "went through"));
			} else if (action.equals("breaks")) {
				Block block = blockAt(words, 2);
				BlockBreakEvent event = new BlockBreakEvent(block, player);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					block.setType(Material.AIR);
				}
				out.println(player.getName() + " breaks: " + (event.isCancelled() ? "cancelled" : "the block is now AIR"));
			}
		}
	}

	private void command(Player player, String label, String[] args) {
		Map<String, String> command = commands.get(label);
		if (command == null) {
			player.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(player, new Command(label), label, args)) {
			player.sendMessage(command.get("usage").replace("<command>", label));
		}
	}

	private Block blockAt(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}
}
