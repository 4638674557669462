/*
 * Dispatches the trip command on its first argument and uses ExploringTheWilderness as the trip
 * name when no second argument is given. start records a trip with the player and current location
 * in the shared TripHolder. end saves the owner's current spot as the end location and teleports
 * back to the start, and continue teleports to that saved end. Other players can reach only public
 * trips. make sets visibility, rename re-keys a trip, and list and remove act on player names as
 * shown below.
 */
package de.belbetor.cylian.command.trip;

import de.belbetor.cylian.Utilities;
import de.belbetor.cylian.command.CommandProcessor;

import java.util.Collection;

import org.bukkit.entity.Player;

public class TripProcessor implements CommandProcessor {

	/**
	 * Static, so every processor instance shares the same in-memory trips.
	 */
	public static TripHolder tripHolder = new TripHolder();
	public static final String DEFAULT_TRIP_NAME = "ExploringTheWilderness";
	
	@Override
	public boolean processCommand(Player player, String[] args) {
        boolean executed = false;
    	String action = "undefined";
    	String tripName = DEFAULT_TRIP_NAME;
    	
    	if (args.length >= 1) {
    		action = args[0];
    	}

    	if (args.length >= 2) {
    		tripName = args[1];
    	}

		if (action.equalsIgnoreCase("list")) {
    		String playerName = player.getName();
    		// For list, the second argument names the player whose trips are shown; any other
    		// argument count lists the issuer's own trips.
    		if (args.length == 2) {
    			playerName = args[1];
    		}
			processTripList(player, playerName);
        	executed = true;
		} else if (action.equalsIgnoreCase("make")) {
    		String visibility = "private";
    		// The third argument sets visibility only when there are exactly three arguments;
    		// otherwise the trip is made private.
    		if (args.length == 3) {
    			visibility = args[2];
    		}
			processTripMake(player, tripName, visibility);
        	executed = true;
		} else {
    		String playerName = player.getName();
    		// For start and end, the third argument names the trip's owner; rename reads that
    		// argument itself as the new name.
    		if (args.length == 3) {
    			playerName = args[2];
    		}
        	if (action.equalsIgnoreCase("start")) {
    			processTripStart(player, tripName, playerName);
            	executed = true;
        	} else if (action.equalsIgnoreCase("end")) {
    			processTripEnd(player, tripName, playerName);
            	executed = true;
        	} else if (action.equalsIgnoreCase("continue")) {
    			processTripContinue(player, tripName, playerName);
            	executed = true;
        	} else if (action.equalsIgnoreCase("remove")) {
        		processTripRemove(player, tripName);
    			executed = true;
    		} else if (action.equalsIgnoreCase("rename")) {
    			String newTripName = null;
    			if (args.length == 3) {
    				newTripName = args[2];
    			}
    			processTripRename(player, tripName, newTripName);
    			executed = true;
    		}
        }
		// Actions that match no branch return false.
		return executed;
    }

	private void processTripMake(Player player, String tripName, String visibility) {
		Trip trip = tripHolder.getTrip(player.getName(), tripName);
		if (trip == null) {
			Utilities.sendMessage(player, "Sry, no trip found for '" + tripName + "'...");
		} else if ("public".equals(visibility) || "+".equals(visibility)) {
			trip.setVisibility(Visibility.PUBLIC);
			Utilities.sendMessage(player, "The trip '" + tripName + "' is now public.");
		} else if ("private".equals(visibility) || "-".equals(visibility)) {
			trip.setVisibility(Visibility.PRIVATE);
			Utilities.sendMessage(player, "The trip '" + tripName + "' is now private.");
		}
	}

	private void processTripList(Player player, String playerName) {
		Collection<Trip> trips = tripHolder.getTrips(playerName);
		String tripList = "";
		for (Trip trip : trips) {
			// Each name gets a leading comma, so trips a and b build ,a,b before the first comma
			// is dropped.
			tripList += ","+trip.getName();
		}
		// drop the leading separator
		tripList = tripList.replaceFirst(",", "");
		if (tripList.isEmpty()) {
			tripList += "No public trips started yet.";
		}
		Utilities.sendMessage(player, "Trips for "+ playerName + ": " + tripList);
	}

	private void processTripRename(Player player, String tripName, String newTripName) {
		// The default trip cannot be renamed, and a rename to a name the player already uses is
		// skipped; neither case sends a message.
		if (!DEFAULT_TRIP_NAME.equals(tripName) && newTripName != null) {
			Trip trip = tripHolder.getTrip(player.getName(), tripName);
			if (trip != null && tripHolder.getTrip(player.getName(), newTripName) == null) {
				trip.setName(newTripName);
				// The inner map keys trips by the name they had when added, so after setName the
				// trip must be removed under its old key and added under the new one.
				tripHolder.removeTrip(player.getName(), tripName);
				tripHolder.addTrip(player.getName(), trip);
				Utilities.sendMessage(player, "Trip renamed from '" + tripName + "' to '"+ newTripName +"'.");
			}
		}
	}

	protected void processTripEnd(Player playerWhoSeeks, String tripName, String playerWhoStarted) {
		Trip trip = tripHolder.getTrip(playerWhoStarted, tripName);
		// Another player's trip is found only when it is public; a private one gets the same reply
		// as a missing trip.
		if (trip == null || (!playerWhoSeeks.equals(trip.getPlayer()) && !trip.isPublic())) {
			Utilities.sendMessage(playerWhoSeeks, "Sry, no trip found for '" + tripName + "'...");
		} else {
			// Only the owner's return records an end location; a visitor is teleported to the
			// start and the trip stays unchanged.
			if (playerWhoSeeks.equals(trip.getPlayer())) {
				trip.setEndLocation(playerWhoSeeks.getLocation());
			}
			playerWhoSeeks.teleport(trip.getStartLocation());
			Utilities.sendMessage(playerWhoSeeks, "Welcome back! You returned from the trip '"+ tripName + "'.");
		}
	}

	protected void processTripStart(Player player, String tripName, String playerName) {
		// Starting under one's own name creates a trip at the current location and replaces any
		// same-named trip; naming another player teleports to that player's public trip start, and
		// silently does nothing otherwise.
		if (player.getName().equals(playerName)) {
			Trip trip = new Trip(tripName, player, player.getLocation());
			tripHolder.addTrip(player.getName(), trip);
			Utilities.sendMessage(player, "Trip '"+ tripName + "' started.");
		} else {
			Trip trip = tripHolder.getTrip(playerName, tripName);
			if (trip != null && trip.isPublic()) {
				player.teleport(trip.getStartLocation());
			}
		}
	}

	protected void processTripRemove(Player player, String tripName) {
		// The message is sent whether or not a trip of that name existed.
		tripHolder.removeTrip(player.getName(), tripName);
		Utilities.sendMessage(player, "Removed trip '" + tripName + ".");
	}

	private void processTripContinue(Player player, String tripName, String playerName) {
		Trip trip = tripHolder.getTrip(player.getName(), tripName);
		if (trip != null) {
			// In this class, only the owner's end command sets an end location.
			if (trip.hasEndLocation()) {
				player.teleport(trip.getEndLocation());
				Utilities.sendMessage(player, "You will continue your trip '"+ tripName + "'.");
			} else {
				Utilities.sendMessage(player, "No end location for the trip '"+ tripName + "' found. Use /trip end "+tripName+" to end the current trip and return back to your starting point.");
			}
		} else {
			Utilities.sendMessage(player, "Sry, no trip started named '" + tripName + "' yet...");
		}
	}
}
