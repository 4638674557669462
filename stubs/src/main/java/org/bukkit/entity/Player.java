/** Stand-in for the Bukkit server API, not the real server: only what the Cylian plug-in and the stand-in server call. */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private final PrintStream out;
	private Location location;
	private ItemStack itemInHand;
	private Block targetBlock;

	public Player(String name, boolean op, Location location, PrintStream out) {
		this.name = name;
		this.op = op;
		this.location = location;
		this.out = out;
		setItemInHand(null);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void teleport(Location location) {
		this.location = location;
		out.println(name + " is now at " + location);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	/**
	 * Both arguments are ignored here. The result is only the block last passed to setTargetBlock,
	 * or null, where Bukkit traces the line of sight.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		return targetBlock;
	}

	public void setTargetBlock(Block targetBlock) {
		this.targetBlock = targetBlock;
	}
}
