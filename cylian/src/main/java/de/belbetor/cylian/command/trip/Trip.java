/*
 * Holds one player's trip: its name, the start location fixed at creation, an end location that
 * stays null until set, and a visibility that starts private.
 */
package de.belbetor.cylian.command.trip;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Trip {

	private String name;
	private Player player;
	private Location startLocation;
	private Location endLocation;
	/**
	 * Starts as PRIVATE; isPublic turns true only after setVisibility(PUBLIC).
	 */
	private Visibility visibility = Visibility.PRIVATE;

	public Trip(String name, Player player, Location startLocation) {
		this.name = name;
		this.player = player;
		this.startLocation = startLocation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getStartLocation() {
		return startLocation;
	}

	public Location getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(Location endLocation) {
		this.endLocation = endLocation;
	}

	/**
	 * True once a non-null end location is set; setting null clears it again.
	 */
	public boolean hasEndLocation() {
		return endLocation != null;
	}

	public void setVisibility(Visibility visibility) {
		this.visibility = visibility;
	}

	public boolean isPublic() {
		return visibility == Visibility.PUBLIC;
	}
}
