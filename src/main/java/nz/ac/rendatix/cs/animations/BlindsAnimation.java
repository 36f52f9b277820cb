/*
 * Starts a hand by labelling each side with its blind, writing the blind amounts into the two
 * current-pot views and sliding those views vertically into place. PokerActivity's
 * playNextAnimation runs only once the player's chip slide finishes, so the next queued animation
 * waits for it. The dealer flag passed to the constructor decides which side posts the small blind
 * and which the big blind.
 */
package nz.ac.rendatix.cs.animations;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import nz.ac.rendatix.cs.poker.PokerActivity;
import nz.ac.rendatix.cs.poker.R;

/**
 * Animation between the hands that shows the blinds.
 */
public class BlindsAnimation extends PokerAnimation {
    
    private final long DURATION = 500;
    private final String SMALL_BLIND_TEXT = "Small Blind";
    private final String BIG_BLIND_TEXT = "Big Blind";
    private final String SMALL_BLIND_VAL = "1";
    private final String BIG_BLIND_VAL = "2";
    /**
     * Pixel offset the chip views start from before sliding back to their laid-out position; both
     * slides share the 500 ms duration, so they finish together.
     */
    private final float CHIP_DELTA_Y = 40;
    
    
    private boolean _isPlayerDealer;

    /**
     * @param pokerActivity the poker activity calling the animation.
     * @param isPlayerDealer whether the player is the dealer in this hand.
     */
    public BlindsAnimation(PokerActivity pokerActivity, boolean isPlayerDealer) {
        super(pokerActivity);
        this._isPlayerDealer = isPlayerDealer;
    }

    
    @Override
    public void animate() {
        blindsAnimation();        
    }
    
    
    
    /**
     * Shows the blind labels for both players and slides the blind chips
     * into place.
     */
    protected void blindsAnimation() {
        
        final TextView opponentLastActionText = (TextView) _pokerActivity
                .findViewById(R.id.lastActions);
        final TextView playerLastActionText = (TextView) _pokerActivity
                .findViewById(R.id.playerLastMove);

        // The dealer posts the small blind: with the player as dealer the opponent's label reads
        // Big Blind and the player's Small Blind, and the reverse otherwise.
        opponentLastActionText.setText(_isPlayerDealer ? BIG_BLIND_TEXT : SMALL_BLIND_TEXT);
        playerLastActionText.setText(_isPlayerDealer ? SMALL_BLIND_TEXT : BIG_BLIND_TEXT);
                
        fadeInText(opponentLastActionText);
        fadeInText(playerLastActionText);
                
        // From-Y offsets of +40 and -40 make the player's chips rise from below and the opponent's
        // drop from above, both ending at zero displacement.
        final Animation playerAnim = new TranslateAnimation(0, 0, CHIP_DELTA_Y, 0);
        final Animation opponentAnim = new TranslateAnimation(0, 0, -CHIP_DELTA_Y, 0);
        final Animation[] anims = { playerAnim, opponentAnim };
        for (Animation anim : anims) {
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setFillAfter(true);
            anim.setDuration(DURATION);
        }
        

        
        // Only the player's slide carries a listener; both slides start together with equal
        // duration, so its end stands for both and advances the queue once.
        playerAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                _pokerActivity.clearLastMovesText();
                _pokerActivity.playNextAnimation();
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        
        final TextView playerCurrentPotText = (TextView) _pokerActivity
                .findViewById(R.id.playerCurrentPot);
        final TextView opponentCurrentPotText = (TextView) _pokerActivity
                .findViewById(R.id.opponentCurrentPot);

        // Amounts follow the labels above: a dealer player shows 1 against the opponent's 2,
        // otherwise 2 against 1.
        playerCurrentPotText.setText(_isPlayerDealer ? SMALL_BLIND_VAL : BIG_BLIND_VAL);
        opponentCurrentPotText.setText(_isPlayerDealer ? BIG_BLIND_VAL : SMALL_BLIND_VAL);
        playerCurrentPotText.startAnimation(playerAnim);
        opponentCurrentPotText.startAnimation(opponentAnim);
    }

}
