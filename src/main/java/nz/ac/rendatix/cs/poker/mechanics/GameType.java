/*
 * Two constants telling no-limit games apart from limit games.
 */
package nz.ac.rendatix.cs.poker.mechanics;

public enum GameType {
	NO_LIMIT,
	LIMIT
}
