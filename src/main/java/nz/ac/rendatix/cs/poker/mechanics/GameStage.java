/*
 * Enumerates the stages of a hand, in declared order, from INITIAL to GAME_END.
 */
package nz.ac.rendatix.cs.poker.mechanics;

public enum GameStage {
	INITIAL,
	PREFLOP,
	FLOP,
	TURN,
	RIVER,
	SHOWNDOWN,
	GAME_END
}
