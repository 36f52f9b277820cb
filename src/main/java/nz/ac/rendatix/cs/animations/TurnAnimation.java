/*
 * Reveals the turn by clearing the last-moves text, then sliding the community slot at index 3 by
 * a distance fixed at construction over 400 ms, passing the card's drawable id, and starting the
 * new-stage fade.
 */
package nz.ac.rendatix.cs.animations;

import nz.ac.rendatix.cs.poker.PokerActivity;

public class TurnAnimation  extends PokerAnimation {
	private final static int TURN_CARD_IDX = 3;
	private final static long DURATION = 400;
	private final float DISTANCE;
	private String _communityCard;

	public TurnAnimation(String communityCard, PokerActivity pokerActivity) {
		super(pokerActivity);
		_communityCard = communityCard;
		DISTANCE = getCommunityCardDistance(TURN_CARD_IDX);
	}

	@Override
	public void animate() {
		_pokerActivity.clearLastMovesText();
		int id = getCardResourceId(_communityCard);
		linearAnimation(getCommunityCardViewId(TURN_CARD_IDX), id, DISTANCE, DURATION, true);
		fadeAnimationForNewStage();
	}
}
