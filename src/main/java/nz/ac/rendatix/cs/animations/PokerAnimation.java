package nz.ac.rendatix.cs.animations;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import nz.ac.rendatix.cs.poker.PokerActivity;
import nz.ac.rendatix.cs.poker.R;

/**
 * Abstract class PokerAnimation. All animations in the Poker game that
 * implement this.
 */
public abstract class PokerAnimation {

	/**
	 * Resource id of the label that shows the current stage.
	 */
	protected static final int STAGE_LABEL_ID = R.id.stageLabel;
	
	// prefix for card images
	protected final String CARD_PREFIX = "card_";
	protected final String CARD_BACK = "card_back";

	protected PokerActivity _pokerActivity;

	/**
	 * Constructor
	 * 
	 * @param pokerActivity the poker activity calling the animation.
	 */
	protected PokerAnimation(PokerActivity pokerActivity) {
		this._pokerActivity = pokerActivity;
	}

	/**
	 * Play the animation.
	 */
	public abstract void animate();


	/**
	 * @return the integer value of the card image.
	 */
	protected int getCardResourceId(String cardCode) {
		// "X" stands for a hidden card and shows the card back. Other codes are lowercased and
		// prefixed, so "AH" looks up "card_ah". getIdentifier returns 0 when no resource has that
		// name.
		if (cardCode.equals("X")) {
			return _pokerActivity.getResources().getIdentifier(CARD_BACK, "drawable",
					_pokerActivity.getPackageName());
		} else {
			return _pokerActivity.getResources().getIdentifier(
					CARD_PREFIX + cardCode.toLowerCase(), "drawable",
					_pokerActivity.getPackageName());
		}

	}

	/**
	 * 
	 * @param number the number in the community
	 * @return the image view id for the community card with the given number.
	 */
	protected int getCommunityCardViewId(int number) {
		// Community card views are found by the name "communityCard" plus the number, so the
		// layout ids must follow that pattern.
		return _pokerActivity.getResources().getIdentifier("communityCard" + number, "id",
				_pokerActivity.getPackageName());
	}
	/**
	 * linearAnimation
	 * 
	 * @param imageViewID
	 *            id of the ImageView to animate
	 * @param cardID
	 *            id of the card image shown once the animation ends
	 * @param dist
	 *            the distance to move the view
	 * @param duration
	 *            the length of the animation
	 * @param end
	 *            whether this is the end of the overall animation
	 */
	protected void linearAnimation(int imageViewID, final int cardID, float dist, long duration,
			boolean end) {
		final ImageView image = (ImageView) _pokerActivity.findViewById(imageViewID);
		// Horizontal move only, from 0 to dist pixels.
		Animation anim = new TranslateAnimation(0, dist, 0, 0);
		anim.setInterpolator(new DecelerateInterpolator());

		anim.setFillAfter(true);
		anim.setDuration(duration);
		image.startAnimation(anim);

		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				// The face is set only when the slide ends, and fill-after keeps the view at dist.
				image.setImageResource(cardID);
				// after the last card, continue to the next animation
				if (end) {
					_pokerActivity.playNextAnimation();
				}
			}

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}
		});
	}
	
    /**
     * Hide the stage text, update it to the new stage and fade it in.
     */
    protected void fadeAnimationForNewStage(){

        TextView stageTextView = (TextView) _pokerActivity.findViewById(STAGE_LABEL_ID);
        
        // The label is hidden before setStage, so the new text does not show before the fade
        // begins.
        stageTextView.setVisibility(View.INVISIBLE);
        _pokerActivity.setStage();
        
        fadeInText(stageTextView);
    }
    
    /**
     * Fade in the given text view.
     * @param textView the text view to fade in.
     */
    public static void fadeInText(final TextView textView) {
        // A 150 ms linear fade from clear to opaque. Fill-after keeps the view fully visible.
        Animation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setInterpolator(new LinearInterpolator());
        fade.setDuration(150);
        fade.setFillAfter(true);
     
        textView.startAnimation(fade);   
    }
    
    /**
     * @return the screen's width in pixels.
     */
    public float getDisplayWidthPixels() {
        Display display = _pokerActivity.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Read afresh on each call, so it follows the display's current width.
        return outMetrics.widthPixels;

    }

    public float getDisplayHeightPixels() {
        Display display = _pokerActivity.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }
    
    
    /**
     * Subtracting 2.5 card widths centres a row of five cards, and each index adds one card width.
     * With width 800, margin 10 and card width 60, index 0 gives 240 and index 2 gives 360.
     */
    protected float getCommunityCardDistance(int index) {

        // central alignment of community cards
        return getDisplayWidthPixels() / 2
                - _pokerActivity.getResources().getDimension(R.dimen.cardsLeftMargin) - 2.5f
                * _pokerActivity.getResources().getDimension(R.dimen.cardWidth) + index
                * _pokerActivity.getResources().getDimension(R.dimen.cardWidth);
    }
	
	protected float getHoleCardsDeltaX() {
		// Half the width, less the left margin and 1.75 card widths, lines the hole cards up at
		// the table centre.
		return getDisplayWidthPixels() / 2f
				- _pokerActivity.getResources().getDimension(R.dimen.cardsLeftMargin)
				- (1.75f * _pokerActivity.getResources().getDimension(R.dimen.cardWidth));
	}

	protected float getHoleCardsDeltaY() {
		// Half the screen height less one card height is the vertical distance to the table
		// centre.
		return getDisplayHeightPixels() / 2f
				- _pokerActivity.getResources().getDimension(R.dimen.cardHeight);
	}

	protected float getHoleCardsDeltaYOffset() {
		return 0.1f * _pokerActivity.getResources().getDimension(R.dimen.cardHeight);
	}
	
	/**
	 * The extra horizontal slide, 0.6 card widths, used when cards are folded.
	 */
	protected float getHoleCardsDeltaXOffset() {
		return 0.6f * _pokerActivity.getResources().getDimension(R.dimen.cardWidth);
	}

}
