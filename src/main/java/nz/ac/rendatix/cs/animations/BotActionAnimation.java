/*
 * Shows the bot's move as the opponent's last action, reveals the opponent's contribution view for
 * any move other than a check, and then advances straight to the next queued animation with no
 * timed motion.
 */
package nz.ac.rendatix.cs.animations;

import android.view.View;

import nz.ac.rendatix.cs.poker.PokerActivity;
import nz.ac.rendatix.cs.poker.mechanics.PlayerActions;
import nz.ac.rendatix.cs.poker.mechanics.PlayerMove;

public class BotActionAnimation extends PokerAnimation {

	private PlayerMove _botAction;
	
	public BotActionAnimation(PokerActivity pokerActivity, PlayerMove botAction) {
		super(pokerActivity);
		this._botAction = botAction;
	}

	@Override
	public void animate() {
		_pokerActivity.setLastAction(this._botAction.getAction(), false);
		if (!this._botAction.getAction().equals(PlayerActions.CHECK)) {
			_pokerActivity.setOpponentContributionVisibility(View.VISIBLE);
		}
		_pokerActivity.playNextAnimation();
	}

}
