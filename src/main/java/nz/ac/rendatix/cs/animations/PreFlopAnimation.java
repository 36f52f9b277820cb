/*
 * Deals the four hole cards by sliding each card view from its layout spot toward its seat,
 * alternating player and opponent at 250 ms steps. A shared helper works out each slide, mirrors
 * it vertically for opponent cards, shows a player card's face when its slide ends, and lets only
 * the last card hand control back to the activity.
 */
package nz.ac.rendatix.cs.animations;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import nz.ac.rendatix.cs.poker.PokerActivity;
import nz.ac.rendatix.cs.poker.R;

public class PreFlopAnimation extends PokerAnimation {
	private static final int PLAYER_HOLE_CARD0_ID = R.id.playerHoleCard0;
	private static final int OPPONENT_HOLE_CARD0_ID = R.id.opponentHoleCard0;

	private static final int PLAYER_HOLE_CARD1_ID = R.id.playerHoleCard1;
	private static final int OPPONENT_HOLE_CARD1_ID = R.id.opponentHoleCard1;

	private String[] _playerHoleCards;

	public PreFlopAnimation(PokerActivity pokerActivity, String[] playerHoleCards) {
		super(pokerActivity);
		_playerHoleCards = playerHoleCards;
	}

	@Override
	public void animate() {
		// With 300 ms slides, the card starting at 750 ms ends last, at 1050 ms, so its lastCard
		// flag fires once all four are placed.
		diagonalAnimation(PLAYER_HOLE_CARD0_ID, _playerHoleCards[0], true, true,
				false, 0);
		diagonalAnimation(OPPONENT_HOLE_CARD1_ID, null,
				false, true, false, 250);
		diagonalAnimation(PLAYER_HOLE_CARD1_ID, _playerHoleCards[1], true,
				false, false, 500);
		diagonalAnimation(OPPONENT_HOLE_CARD0_ID, null,
				false, false, true, 750);
		fadeAnimationForNewStage();
	}
	
	private void diagonalAnimation(int imageViewID, final String card,
			final boolean playerCard, boolean secondCard, final boolean lastCard,
			int lag) {
		final ImageView holeCard = (ImageView) _pokerActivity
				.findViewById(imageViewID);
		
		// Default deltas for a card dealt to the player
		float deltaY = getHoleCardsDeltaY();
		float deltaX = getHoleCardsDeltaX();
		
		// Second cards have to be offset
		if (secondCard) {
			deltaY += getHoleCardsDeltaYOffset();
			deltaX += getHoleCardsDeltaXOffset();
		}
		
		// Opponent cards move up instead of down; e.g. a base deltaY of 100 plus an offset of 15
		// gives the second card -115 on Y, with X unchanged.
		if (!playerCard) {
			deltaY = -deltaY;
		}
		
		Animation anim = new TranslateAnimation(
				0,
				deltaX,
				0,
				deltaY);
		anim.setInterpolator(new LinearInterpolator()); 
		// Keeps the card drawn at its end point; otherwise it snaps back to its layout spot when
		// the slide ends.
		anim.setFillAfter(true);
		anim.setDuration(300);
		anim.setStartOffset(lag);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// card is read only for player cards, so opponent calls can pass null.
				if (playerCard) {
					int cardId = getCardResourceId(card.toLowerCase());
					holeCard.setImageResource(cardId);
				}
				
				if (lastCard) {
					_pokerActivity.playNextAnimation();
					_pokerActivity.setContributions();
				}
			}
		});
		holeCard.startAnimation(anim);
	} 
}
