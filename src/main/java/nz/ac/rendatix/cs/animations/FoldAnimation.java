/*
 * Animates a fold: one hole card of the folding side slides sideways, then any nonzero
 * contributions slide vertically, and finally the queue advances and the contribution views are
 * hidden. Control passes from foldCards through the card's end listener to getChips, then to onEnd
 * either directly when both contributions are zero or through the shared chip listener. The
 * folding flag flips the vertical directions of both the card and the chips.
 */
package nz.ac.rendatix.cs.animations;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import nz.ac.rendatix.cs.poker.PokerActivity;
import nz.ac.rendatix.cs.poker.R;

public class FoldAnimation extends PokerAnimation {

	private static final int PLAYER_HOLE_CARD0_ID = R.id.playerHoleCard0;
	private static final int PLAYER_HOLE_CARD1_ID = R.id.playerHoleCard1;
	private static final int OPPONENT_HOLE_CARD0_ID = R.id.opponentHoleCard0;

	private final boolean PLAYER_FOLDING;
	private final int PLAYER_CURRENT_CONTRIBUTION;
	private final int OPPONENT_CURRENT_CONTRIBUTION;

	/**
	 * When only one contribution is nonzero only one pile starts, and its single end event through
	 * this listener still finishes the fold.
	 */
	private Animation.AnimationListener endOfChipAnimationListener = new Animation.AnimationListener() {
		// Both piles can slide with this listener, but only the first end advances the queue.
		private boolean ended = false;
		public void onAnimationEnd(Animation animation) {
			if (!ended) {
				ended = true;
				onEnd();
			}
		}
		public void onAnimationStart(Animation animation) {}
		public void onAnimationRepeat(Animation animation) {}
	};

	public FoldAnimation(PokerActivity pokerActivity, boolean wasPlayerFolding,
			int playerCurrentContribution, int opponentCurrentContribution) {
		super(pokerActivity);
		this.PLAYER_FOLDING = wasPlayerFolding;
		this.PLAYER_CURRENT_CONTRIBUTION = playerCurrentContribution;
		this.OPPONENT_CURRENT_CONTRIBUTION = opponentCurrentContribution;
	}

	@Override
	public void animate() {
		this.foldCards();
	}

	private void foldCards() {
		// The vertical offset is used as is for the player's card and negated for the opponent's
		// card.
		float deltaY = getHoleCardsDeltaY();
		ImageView animatedCard;
		if (PLAYER_FOLDING) {
			animatedCard = (ImageView) _pokerActivity.findViewById(PLAYER_HOLE_CARD1_ID);
		} else {
			animatedCard = (ImageView) _pokerActivity.findViewById(OPPONENT_HOLE_CARD0_ID);
			deltaY = -deltaY;
		}

		// From-Y and to-Y are equal, so the card is held at deltaY while it moves from the
		// hole-card X offset a further 0.6 card widths; a 100 px card width adds 60 px.
		Animation anim = new TranslateAnimation(getHoleCardsDeltaX(), getHoleCardsDeltaX()
				+ getHoleCardsDeltaXOffset(), deltaY, deltaY);
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillAfter(true);
		anim.setDuration(300);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// After the player's card slides, both player hole cards switch to the card-back
				// image; the opponent's cards keep their images.
				if (PLAYER_FOLDING) {
					((ImageView) _pokerActivity.findViewById(PLAYER_HOLE_CARD0_ID))
							.setImageResource(R.drawable.card_back); 
					((ImageView) _pokerActivity.findViewById(PLAYER_HOLE_CARD1_ID))
							.setImageResource(R.drawable.card_back); 
				}

				// Chip movement starts only after the card slide ends, so the two stages never
				// overlap.
				getChips();
			}

			public void onAnimationStart(Animation animation) {}

			public void onAnimationRepeat(Animation animation) {}
		});

		animatedCard.startAnimation(anim);
	}
	

	private void getChips() {
		if (PLAYER_CURRENT_CONTRIBUTION != 0 || OPPONENT_CURRENT_CONTRIBUTION != 0) {
			// Offsets scale with screen width: on a 1080 px wide display the near pile moves 135
			// px and the far pile 270 px.
			float nearChipDeltaY = getDisplayWidthPixels() / 8f;
			float farChipDeltaY = getDisplayWidthPixels() / 4f;

			// Negative deltas move the chips up the screen when the player folds; otherwise they
			// move down.
			if (PLAYER_FOLDING) {
				nearChipDeltaY = -nearChipDeltaY;
				farChipDeltaY = -farChipDeltaY;
			}

			Animation nearChipAnim = new TranslateAnimation(0, 0, 0, nearChipDeltaY);
			Animation farChipAnim = new TranslateAnimation(0, 0, 0, farChipDeltaY);
			Animation[] chipAnims = { nearChipAnim, farChipAnim };
			for (Animation anim : chipAnims) {
				anim.setAnimationListener(endOfChipAnimationListener);
				anim.setInterpolator(new DecelerateInterpolator());
				anim.setDuration(300);
				// The 300 ms start offset holds the chips still briefly after the card slide
				// before they move.
				anim.setStartOffset(300);
			}

			if (PLAYER_FOLDING) {
				// The folding player's own pile travels the far distance and the opponent's the
				// near one; a pile whose contribution is zero is not started.
				TextView farChipTextView = (TextView) _pokerActivity
						.findViewById(R.id.playerCurrentPot);
				TextView nearChipTextView = (TextView) _pokerActivity
						.findViewById(R.id.opponentCurrentPot);

				if (PLAYER_CURRENT_CONTRIBUTION != 0) {
					farChipTextView.startAnimation(farChipAnim);
				}
				if (OPPONENT_CURRENT_CONTRIBUTION != 0) {
					nearChipTextView.startAnimation(nearChipAnim);
				}
			} else {
				// Mirror of the branch above: the opponent folded, so the opponent's pile goes far
				// and the player's goes near.
				TextView nearChipTextView = (TextView) _pokerActivity
						.findViewById(R.id.playerCurrentPot);
				TextView farChipTextView = (TextView) _pokerActivity
						.findViewById(R.id.opponentCurrentPot);

				if (OPPONENT_CURRENT_CONTRIBUTION != 0) {
					farChipTextView.startAnimation(farChipAnim);
				}
				if (PLAYER_CURRENT_CONTRIBUTION != 0) {
					nearChipTextView.startAnimation(nearChipAnim);
				}
			}
		} else {
			// With nothing contributed there is no chip slide to wait for, so the fold ends right
			// after the card slide.
			onEnd();
		}
	}

	/**
	 * Advances the queue first, then hides the contribution views; both the shared chip listener
	 * and the no-contribution path finish here.
	 */
	private void onEnd() {
		_pokerActivity.playNextAnimation();
		_pokerActivity.setContributionsViewsInvisible();
		
	}
}
