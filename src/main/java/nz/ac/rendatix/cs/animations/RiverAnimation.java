/*
 * Reveals the river by clearing the last-moves text, then sliding the community slot at index 4 by
 * a distance fixed at construction over 400 ms, passing the card's drawable id, and starting the
 * new-stage fade.
 */
package nz.ac.rendatix.cs.animations;

import nz.ac.rendatix.cs.poker.PokerActivity;

public class RiverAnimation extends PokerAnimation {
	private static final int RIVER_CARD_IDX = 4;
	private final int DURATION = 400;
	private final float DISTANCE;
	private String _communityCard;

	public RiverAnimation(String communityCard, PokerActivity pokerActivity) {
		super(pokerActivity);
		_communityCard = communityCard;
		DISTANCE = getCommunityCardDistance(RIVER_CARD_IDX);
	}

	@Override
	public void animate() {
		_pokerActivity.clearLastMovesText();
		int cardId = getCardResourceId(_communityCard);
		linearAnimation(getCommunityCardViewId(RIVER_CARD_IDX), cardId, DISTANCE, DURATION, true);
		fadeAnimationForNewStage();
	}	
}
