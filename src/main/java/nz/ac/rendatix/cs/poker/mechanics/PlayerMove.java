/*
 * Holds a single move as an action plus an amount. The action can be given directly or parsed from
 * text by its leading letters, such as "Ca" for call. The amount is zero when not supplied, and
 * toString leaves it out when it is zero.
 */
package nz.ac.rendatix.cs.poker.mechanics;

public class PlayerMove {

	private int _amount;
	private PlayerActions _action;

	public PlayerMove(final String action) {
		// Goes through the same prefix parser as the two-argument form, with a zero amount.
		this.playerMove(action, 0);
	}

	public PlayerMove(final PlayerActions action) {
		this._action = action;
		this._amount = 0;
	}

	public PlayerMove(final PlayerActions action, final int amount) {
		this._action = action;
		this._amount = amount;
	}

	public PlayerMove(final String action, final int amount) {
		this.playerMove(action, amount);
	}

	/**
	 * Prefixes are tested in this order, so B and R are checked before Ch, Ca and F; any other
	 * string becomes NONE.
	 */
	private void playerMove(final String action, final int amount) {

		if (action.startsWith("B"))
			this._action = PlayerActions.BET;
		else if (action.startsWith("R"))
			this._action = PlayerActions.RAISE;
		else if (action.startsWith("Ch"))
			this._action = PlayerActions.CHECK;
		else if (action.startsWith("Ca"))
			this._action = PlayerActions.CALL;
		else if (action.startsWith("F"))
			this._action = PlayerActions.FOLD;
		else
			this._action = PlayerActions.NONE;

		// The amount is kept whatever the action, including FOLD and NONE.
		this._amount = amount;

	}

	public PlayerActions getAction() {
		return _action;
	}

	public int getAmount() {
		return _amount;
	}

	@Override
	public String toString() {
		// For example, CALL with 0 prints "Action: CALL", while RAISE with 20 prints "Action:
		// RAISE; Amount: 20".
		return this._amount != 0 ? String.format("Action: %s; Amount: %d",
				this._action.toString(), this._amount) : String.format(
				"Action: %s", this._action.toString());
	}
}
