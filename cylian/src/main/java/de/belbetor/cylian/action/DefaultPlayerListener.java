/*
 * Player listener that overrides nothing, so every inherited handler stays unchanged.
 */
package de.belbetor.cylian.action;

import org.bukkit.event.player.PlayerListener;

public class DefaultPlayerListener extends PlayerListener {

 }
