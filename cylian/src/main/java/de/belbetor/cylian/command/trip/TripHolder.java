/*
 * Keeps trips in memory only, as a map from player name to that player's trips keyed by trip name;
 * nothing here touches the storage file. Adding a trip whose name already exists replaces it.
 * getTrips returns a live view of the player's trips, or an empty list for an unknown player.
 * clear empties a player's trips but keeps the player's entry.
 */
package de.belbetor.cylian.command.trip;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class TripHolder extends HashMap<String , Map<String, Trip>> {

	private static final long serialVersionUID = 1239299970464298829L;

	public TripHolder() {
	}

	public void addTrip(String playerName, Trip trip) {
		Map<String, Trip> playerTrips = get(playerName);
    	if (playerTrips == null) {
			playerTrips = new HashMap<String, Trip>();
    		put(playerName, playerTrips);
    	}
    	playerTrips.put(trip.getName(), trip);
    }

	public Trip getTrip(String playerName, String tripName) {
    	Trip trip = null;
		Map<String, Trip> playerTrips = get(playerName);
    	if (playerTrips != null) {
    		trip = playerTrips.get(tripName);
    	}
		return trip;
    }
	
	public Collection<Trip> getTrips(String playerName) {
		Collection<Trip> trips = new ArrayList<Trip>();
		Map<String, Trip> playerTrips = get(playerName);
    	if (playerTrips != null) {
    		trips = playerTrips.values();
    	}
		return trips;
    }

	public void clear(Player player) {
		Map<String, Trip> playerTrips = get(player.getName());
		if (playerTrips != null) {
			playerTrips.clear();
		}
	}

	public void removeTrip(String playerName, String tripName) {
		Map<String, Trip> playerTrips = get(playerName);
    	if (playerTrips != null) {
    		playerTrips.remove(tripName);
    	}
	}

}
