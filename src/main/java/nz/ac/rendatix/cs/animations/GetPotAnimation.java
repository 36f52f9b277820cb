/*
 * Moves the pot view at the end of a hand after a 500 ms pause, then hides it and plays the next
 * queued animation. A result of 0 slides the pot horizontally only, over 500 ms; any other result
 * also slides it vertically by the hole-card offset over 300 ms, with -1 reversing the vertical
 * direction.
 */
package nz.ac.rendatix.cs.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import nz.ac.rendatix.cs.poker.PokerActivity;
import nz.ac.rendatix.cs.poker.R;

public class GetPotAnimation extends PokerAnimation {

	private final int GAME_RESULT;
	/**
	 * Shared by both branches, so the split and the winner paths end the same way.
	 */
	private Animation.AnimationListener endOfAnimationListener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			_pokerActivity.setPotVisibility(View.INVISIBLE);
			_pokerActivity.playNextAnimation();
		}
		
		public void onAnimationStart(Animation animation) {}
		public void onAnimationRepeat(Animation animation) {}
	};

	public GetPotAnimation(PokerActivity activity, int gameResult) {
		super(activity);
		this.GAME_RESULT = gameResult;
	}

	@Override
	public void animate() {
		if (GAME_RESULT == 0) {
			splitAnimation();
		} else {
			winnerAnimation();
		}

	}

	private void winnerAnimation() {
		// Moves left by half the screen width less twice the pot's right margin; a 1080 px screen
		// and 20 px margin give -(540 - 40) = -500 px.
		float deltaX = -(getDisplayWidthPixels() / 2f - (_pokerActivity.getResources()
				.getDimension(R.dimen.potMarginRight) * 2));
		float deltaY = getHoleCardsDeltaY();

		// Any result other than 0 and -1 keeps the positive offset, moving the pot down the
		// screen.
		if (GAME_RESULT == -1) {
			deltaY = -deltaY;
		}

		// No fill-after is set; the end listener makes the pot invisible once the slide finishes.
		Animation anim = new TranslateAnimation(0, deltaX, 0, deltaY);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(300);
		anim.setStartOffset(500);

		View potLayout = _pokerActivity.findViewById(R.id.frameLayout1);
		anim.setAnimationListener(endOfAnimationListener);

		potLayout.startAnimation(anim);
	}

	private void splitAnimation() {
		float deltaX = -(getDisplayWidthPixels() / 2f - (_pokerActivity.getResources()
				.getDimension(R.dimen.potMarginRight) * 2));

		// The split moves only horizontally and runs 500 ms rather than the winner's 300.
		Animation anim = new TranslateAnimation(0, deltaX, 0, 0);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(500);
		anim.setStartOffset(500);

		View potLayout = _pokerActivity.findViewById(R.id.frameLayout1);
		anim.setAnimationListener(endOfAnimationListener);

		potLayout.startAnimation(anim);
	}

}
