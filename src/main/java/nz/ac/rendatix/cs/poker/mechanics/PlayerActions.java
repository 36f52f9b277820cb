/*
 * Lists the moves a player can make; NONE stands for an unrecognised action.
 */
package nz.ac.rendatix.cs.poker.mechanics;

public enum PlayerActions {
	
	FOLD,
	CHECK,
	CALL,
	BET,
	RAISE,
	NONE
}
