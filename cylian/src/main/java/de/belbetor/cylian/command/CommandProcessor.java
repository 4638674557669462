/*
 * Common contract for command handlers, each given the issuing player and the command arguments.
 */
package de.belbetor.cylian.command;

import org.bukkit.entity.Player;

public interface CommandProcessor {

	boolean processCommand(Player player, String[] arguments);

}
