/*
 * Spreads the dealt hole cards apart at showdown, then shows the opponent's cards. Each slide
 * starts from where the pre-flop deal left its card, so all four move together over 300 ms from
 * matching positions. When the opponent's first card finishes, the activity sets the opponent hole
 * cards and moves on to the next animation.
 */
package nz.ac.rendatix.cs.animations;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import nz.ac.rendatix.cs.poker.PokerActivity;
import nz.ac.rendatix.cs.poker.R;

public class ShowDownAnimation extends PokerAnimation {
	private final int DISTANCE = 20;
	private final long DURATION = 300;
	
	/**
	 * Instance initialisers run after the superclass constructor returns, so these getters see
	 * whatever that constructor set up.
	 */
	private final float CURRENT_DELTA_X = getHoleCardsDeltaX();
	private final float CURRENT_DELTA_Y = getHoleCardsDeltaY();
	
	private final float CURRENT_DELTA_X_WITH_OFFSET = getHoleCardsDeltaX() + getHoleCardsDeltaXOffset();
	private final float CURRENT_DELTA_Y_WITH_OFFSET = getHoleCardsDeltaY() + getHoleCardsDeltaYOffset();

	public ShowDownAnimation(PokerActivity pokerActivity) {
		super(pokerActivity);
	}

	@Override
	public void animate() {
		_pokerActivity.clearLastMovesText();
		cardSplit();
	}
	
	public void cardSplit() {
		final ImageView opponentHoleCard0 = (ImageView) _pokerActivity
				.findViewById(R.id.opponentHoleCard0);
		final ImageView opponentHoleCard1 = (ImageView) _pokerActivity
				.findViewById(R.id.opponentHoleCard1);
		final ImageView playerHoleCard0 = (ImageView) _pokerActivity
				.findViewById(R.id.playerHoleCard0);
		final ImageView playerHoleCard1 = (ImageView) _pokerActivity
				.findViewById(R.id.playerHoleCard1);
		
		// First cards slide left by DISTANCE pixels at a fixed height; e.g. a deltaX of 200 ends
		// at 180.
		Animation opponentHoleCard0Anim = new TranslateAnimation(
				CURRENT_DELTA_X, CURRENT_DELTA_X - DISTANCE,
				-CURRENT_DELTA_Y, -CURRENT_DELTA_Y);
		// Second cards keep X and drop the extra offset on Y, e.g. from 115 back to 100, ending
		// level with the first card; opponent Y values are negated as in the deal.
		Animation opponentHoleCard1Anim = new TranslateAnimation(
				CURRENT_DELTA_X_WITH_OFFSET, CURRENT_DELTA_X_WITH_OFFSET,
				-CURRENT_DELTA_Y_WITH_OFFSET, -CURRENT_DELTA_Y);
		Animation playerHoleCard0Anim = new TranslateAnimation(
				CURRENT_DELTA_X, CURRENT_DELTA_X - DISTANCE,
				CURRENT_DELTA_Y, CURRENT_DELTA_Y);
		Animation playerHoleCard1Anim = new TranslateAnimation(
				CURRENT_DELTA_X_WITH_OFFSET, CURRENT_DELTA_X_WITH_OFFSET,
				CURRENT_DELTA_Y_WITH_OFFSET, CURRENT_DELTA_Y);
		
		// All four slides share one duration and start with no delay, so this single listener acts
		// once the whole split is over.
		opponentHoleCard0Anim
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						_pokerActivity.setOpponentHoleCards();
						_pokerActivity.playNextAnimation();
					}
				});

		Animation[] animations = { opponentHoleCard0Anim,
				opponentHoleCard1Anim, playerHoleCard0Anim, playerHoleCard1Anim };
		
		for (Animation anim : animations) {
			anim.setFillAfter(true);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(DURATION);
		}
		
		playerHoleCard0.startAnimation(playerHoleCard0Anim);
		playerHoleCard1.startAnimation(playerHoleCard1Anim);
		opponentHoleCard0.startAnimation(opponentHoleCard0Anim);
		opponentHoleCard1.startAnimation(opponentHoleCard1Anim);	
	}
}
