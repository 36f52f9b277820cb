/*
 * Gathers both players' current contributions into the pot at the end of a betting round. After an
 * 800 ms pause each chip view moves vertically, the player's up and the opponent's down, then both
 * slide sideways to the pot. The player's first-slide listener hands off to the second pair, and
 * the opponent's second slide finishes the round by advancing the queue and refreshing the pot and
 * contributions. When the activity reports no betting on this street, the slides are skipped and
 * the same end step runs at once.
 */
package nz.ac.rendatix.cs.animations;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import nz.ac.rendatix.cs.poker.PokerActivity;
import nz.ac.rendatix.cs.poker.R;

public class PotAnimation extends PokerAnimation {

    private final long DURATION = 250;
    private Animation.AnimationListener onFinishAnimationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            onEnd();
        }
        
        public void onAnimationStart(Animation animation) {}
        public void onAnimationRepeat(Animation animation) {}
    };

    // vertical distance the chips move away from the table centre
    private final float DISTANCE;
    /**
     * Half the screen width minus the pot's right margin and width; a 1080 px screen, 20 px margin
     * and 100 px pot give 420 px to the right.
     */
    private final float TO_POT_DELTA_X;

    public PotAnimation(PokerActivity pokerActivity, final int PLAYER_CURRENT_POT,
            final int OPPONENT_CURRENT_POT) {
        super(pokerActivity);
        // The chip-to-pot gap plus half a chip's size; a 30 px gap and 40 px chips give 50 px.
        DISTANCE = _pokerActivity.getResources().getDimension(R.dimen.bettingChipPotDist)
                + 0.5f
                * _pokerActivity.getResources().getDimension(R.dimen.bettingChipHeightWidth);

        // horizontal distance from the chips to the pot
        TO_POT_DELTA_X = getDisplayWidthPixels() / 2f
                - _pokerActivity.getResources().getDimension(R.dimen.potMarginRight)
                - _pokerActivity.getResources().getDimension(R.dimen.potWidth);

    }

    @Override
    public void animate() {
        if (_pokerActivity.getNoBettingForStreet()) {
            this.onEnd();
        } else {
            this.potAnimation();
        }
    }
    
    /**
     * Both the no-betting path and the final slide end here: the queue advances first, then the
     * pot and contribution values are refreshed and the chip views hidden.
     */
    private void onEnd() {
    	_pokerActivity.playNextAnimation();
    	_pokerActivity.setPot();
    	_pokerActivity.setContributions();
    	_pokerActivity.setContributionsViewsInvisible();
    }
    
    private void potAnimation() {
        final TextView playerPotTextView = (TextView) _pokerActivity
                .findViewById(R.id.playerCurrentPot);
        final TextView opponentPotTextView = (TextView) _pokerActivity
                .findViewById(R.id.opponentCurrentPot);
        // move the chips up/down first
        final Animation playerPotAnim1 = new TranslateAnimation(0, 0, 0, -DISTANCE);
        final Animation opponentPotAnim1 = new TranslateAnimation(0, 0, 0, DISTANCE);
        final Animation[] potAnims1 = { playerPotAnim1, opponentPotAnim1 };

        // along table to final location
        final Animation playerPotAnim2 = new TranslateAnimation(0, TO_POT_DELTA_X, -DISTANCE,
                -DISTANCE);
        // From-Y equals to-Y at the offset the first slide reached, so the chips stay displaced
        // vertically while moving across and don't jump back between the two legs.
        final Animation opponentPotAnim2 = new TranslateAnimation(0, TO_POT_DELTA_X, DISTANCE,
                DISTANCE);
        final Animation[] potAnims2 = { playerPotAnim2, opponentPotAnim2 };

        playerPotAnim1.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                playerPotTextView.startAnimation(playerPotAnim2);
                opponentPotTextView.startAnimation(opponentPotAnim2);
            }

            public void onAnimationStart(Animation animation) {
                // Runs when the player's first slide begins, so the round-end contributions are
                // set before the chips reach the pot.
                _pokerActivity.setContributionsEndOfRound();
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
        
        // set animation properties 1
        for (Animation anim : potAnims1) {
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(DURATION);
            // The 800 ms offset applies only to the first pair, giving a pause before collection;
            // the second pair starts at once from the handoff.
            anim.setStartOffset(800);
        }
        // set animation properties 2
        for (Animation anim : potAnims2) {
            // The chips ease out of the vertical move and then speed up toward the pot, each leg
            // lasting 250 ms.
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(DURATION);
        }

        // Only the opponent's second slide ends the animation; both second slides start together
        // with equal duration, so it finishes with the player's.
        opponentPotAnim2.setAnimationListener(onFinishAnimationListener);

        playerPotTextView.startAnimation(playerPotAnim1);
        opponentPotTextView.startAnimation(opponentPotAnim1);
    }
}
