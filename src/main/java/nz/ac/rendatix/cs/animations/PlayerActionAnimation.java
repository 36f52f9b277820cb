/*
 * Represents the player's own move in the animation queue; its animate method does nothing.
 */
package nz.ac.rendatix.cs.animations;

import nz.ac.rendatix.cs.poker.PokerActivity;

public class PlayerActionAnimation extends PokerAnimation {

	public PlayerActionAnimation(PokerActivity pokerActivity) {
		super(pokerActivity);
	}

	@Override
	public void animate() {		
	}

}
