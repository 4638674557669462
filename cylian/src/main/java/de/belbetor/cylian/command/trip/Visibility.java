/*
 * The two visibility states of a trip; other players can reach PUBLIC trips through start and end.
 */
package de.belbetor.cylian.command.trip;

public enum Visibility {
	PUBLIC, PRIVATE;
}
