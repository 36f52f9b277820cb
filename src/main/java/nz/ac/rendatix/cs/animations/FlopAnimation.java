/*
 * Deals the first three community cards by sliding each card view horizontally to its slot and
 * showing its image there, after clearing the last-move text, then fades in the new stage label.
 */
package nz.ac.rendatix.cs.animations;

import nz.ac.rendatix.cs.poker.PokerActivity;

public class FlopAnimation extends PokerAnimation {
	
	private final long DURATION = 300;
	
	private String[] _communityCards;
	
	public FlopAnimation(String[] communityCardValues, PokerActivity pokerActivity) {
		super(pokerActivity);
		_communityCards = communityCardValues;
	}
	
	
    @Override
    public void animate() {    	
    	_pokerActivity.clearLastMovesText();
    	// Card i is given distance index 2-i and a duration of (i+1)*300 ms, so card 0 travels
    	// furthest in 300 ms and card 2 takes 900 ms; only card 2, which finishes last, advances
    	// the queue.
    	for (int i = 0; i < 3; i ++) {
    		int id = this.getCardResourceId(_communityCards[i]);
    		float distance = this.getCommunityCardDistance(2-i);
    		this.linearAnimation(this.getCommunityCardViewId(i), id, distance, (i+1)*DURATION, i==2);
    	}
    	this.fadeAnimationForNewStage();
    }	
   
}
