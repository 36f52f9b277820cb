package nz.ac.rendatix.cs.poker.mechanics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the latest JSON message from the server and the one before it, so stages and contributions
 * can be compared. Missing fields give null, false or Integer.MAX_VALUE rather than an exception.
 */
public class PokerGameState {

	// Keys of the JSON object sent by the server
	private static final String NAME = "Name";
	private static final String PLAYER = "Player";
	private static final String BOT = "Bot";
	private static final String LAST_ACTION = "LastAction";
	private static final String DEALER = "Dealer";
	private static final String HOLE_CARDS = "HoleCards";
	private static final String STACK = "Stack";
	private static final String OVERALL_RESULT = "OverallResult";
	private static final String VALID_MOVES = "ValidMoves";
	private static final String GAME_STATE = "GameState";
	private static final String COMMUNITY_CARDS = "CommunityCards";
	private static final String GAME_STAGE = "GameStage";
	private static final String GAME_END = "GameHasEnded";
	private static final String POT = "Pot";
	private static final String CURRENT_CONTRIBUTION = "CurrentStageContribution";
	private static final String GAME_TYPE = "GameType";

	// game state data saved from the previous call
	String _lastString = "";

	private JSONObject _player;
	private JSONObject _bot;

	private JSONObject _lastPlayerObject;
	private JSONObject _lastBotObject;

	// current and previous general game state objects
	private JSONObject _currentGameState;
	private JSONObject _lastGameState;

	// boolean values used to know if certain events has happened in the game
	private boolean _freshGameState;
	private boolean _preFlopReached = false;
	private boolean _botHasFolded;
	private boolean _playerHasFolded;

	private PlayerActions _playerLastAction = PlayerActions.NONE;

	/**
	 * Only the constructor sets this to true; it turns off after the player acts or once a state
	 * shows the player is not the dealer.
	 */
	private boolean _isFirstMoveOfGame;

	public PokerGameState() {

		// initialize the boolean flags
		this._botHasFolded = false;
		this._playerHasFolded = false;
		this._preFlopReached = false;

		this._isFirstMoveOfGame = true;

		// the first game state is set to a fresh game state
		this._currentGameState = new JSONObject();
		this._lastGameState = new JSONObject();

		this._freshGameState = true;
	}

	/**
	 * Breaks the input JSON string into the game state, player and bot
	 * objects, keeping the previous ones from the last string.
	 * 
	 * @param gameDataString
	 *            JSON string
	 */
	public void gameStateStringToGameStateMap(final String gameDataString) {

		// if the strings are not a match, the current game state breaks down
		// the new string into JSON objects to be used throughout their
		// appropriate functions
		if (!this._lastString.equals(gameDataString)) {
			// Cleared before parsing so that a failed parse does not leave the old state as
			// current.
			this._currentGameState = new JSONObject();
			try {

				// the game state is only saved from previous games if there is
				// any previous game state to save, that is why the boolean flag
				// freshGame state is used
				if (!this._freshGameState) {
					this._lastGameState = new JSONObject(this._lastString)
							.getJSONObject(GAME_STATE);
					this._lastPlayerObject = new JSONObject(this._lastString)
							.getJSONObject(PLAYER);
					this._lastBotObject = new JSONObject(this._lastString)
							.getJSONObject(BOT);

				}

				// initialize the json object used to maintain the current game
				// state
				this._currentGameState = new JSONObject(gameDataString)
						.getJSONObject(GAME_STATE);
				this._bot = new JSONObject(gameDataString).getJSONObject(BOT);
				this._player = new JSONObject(gameDataString)
						.getJSONObject(PLAYER);

				// Stored only once parsed, so a bad message never becomes the last state.
				this._lastString = gameDataString;
				this._freshGameState = false;
			} catch (final Exception e) {

			}
		}

		if (!this.isPlayerDealer())
			this._isFirstMoveOfGame = false;

	}

	public String toString() {
		return String.format("%s\n%s\n%s", this._currentGameState.toString(),
				this._player.toString(), this._bot.toString());
	}

	// functions used to obtain data from the game state objects

	public String getGameType() {
		// Null if the current state has no GameType.
		String gameType = null;

		try {
			gameType = this._currentGameState.getString(GAME_TYPE);

		} catch (final JSONException e) {

		}
		return gameType;

	}

	public int getPlayerOverallResult() {

		// Integer.MAX_VALUE means the value could not be read; the other int getters use the same
		// sentinel.
		int result = Integer.MAX_VALUE;

		try {
			result = this._player.getInt(OVERALL_RESULT);

		} catch (final JSONException e) {

		}

		return result;
	}

	/**
	 * Determines whether the player is the dealer.
	 * 
	 * @return boolean
	 */
	public boolean isPlayerDealer() {

		try {
			// A missing key, or any value other than exactly "PLAYER", counts as the player not
			// dealing.
			if (this._currentGameState.getString(DEALER).equals("PLAYER"))
				return true;
		} catch (final JSONException e) {

		}
		return false;
	}

	public GameStage getGameStage() {
		return convertGameStage(this._currentGameState);

	}

	public GameStage getLastGameStage() {
		return convertGameStage(this._lastGameState);
	}

	/**
	 * Converts the stage of the given game state object to a GameStage;
	 * unknown stages map to GAME_END.
	 * 
	 * @param gameState
	 *            JSONObject
	 * @return GameStage
	 */
	private GameStage convertGameStage(final JSONObject gameState) {

		// Stays null if the stage key is missing. Any name other than PREFLOP, FLOP, TURN or RIVER
		// becomes GAME_END.
		GameStage stage = null;

		try {
			if (gameState.getString(GAME_STAGE).equals(GameStage.PREFLOP.toString())) {
				// Side effect: once either the current or the last state is read as PREFLOP,
				// hadPreFlop() stays true for this object.
				this._preFlopReached = true;
				stage = GameStage.PREFLOP;
			} else if (gameState.getString(GAME_STAGE).equals(GameStage.FLOP.toString()))
				stage = GameStage.FLOP;
			else if (gameState.getString(GAME_STAGE).equals(GameStage.TURN.toString()))
				stage = GameStage.TURN;
			else if (gameState.getString(GAME_STAGE).equals(GameStage.RIVER.toString()))
				stage = GameStage.RIVER;
			else
				stage = GameStage.GAME_END;

		} catch (final JSONException e) {

		}
		return stage;

	}

	public String getResultString() {

		try {
			if (isGameFinished())
				return this._currentGameState.getString(GAME_STAGE).replace(".", "")
						.replace("<br>", ". ");
		} catch (final JSONException e) {

		}
		return null;

	}

	/**
	 * Obtains the hole cards for the player
	 * 
	 * @return String[]
	 */
	public String[] getPlayerHoleCards() {
		// Null if either of the two hole cards cannot be read.
		String[] holeCards = null;

		try {
			holeCards = new String[] {
					this._player.getJSONArray(HOLE_CARDS).getString(0),
					this._player.getJSONArray(HOLE_CARDS).getString(1)
			};
		} catch (final JSONException e) {

		}
		return holeCards;
	}

	/**
	 * Returns the actions the player can currently take
	 * 
	 * @return PlayerActions[]
	 */
	public PlayerActions[] getAvailablePlayerActions() {

		PlayerActions[] result = null;

		try {

			final ArrayList<PlayerActions> validMoves = new ArrayList<PlayerActions>();
			final JSONArray actions = this._player.getJSONArray(VALID_MOVES);

			for (int i = 0; i < actions.length(); i++) {
				final String action = actions.getString(i);

				// Uses PlayerMove's prefixes for bet, raise, check and call. Other entries, such as
				// Fold, are dropped, so the result can be shorter than the server's list.
				if (action.startsWith("B"))
					validMoves.add(PlayerActions.BET);
				else if (action.startsWith("R"))
					validMoves.add(PlayerActions.RAISE);
				else if (action.startsWith("Ch"))
					validMoves.add(PlayerActions.CHECK);
				else if (action.startsWith("Ca"))
					validMoves.add(PlayerActions.CALL);

			}
			return validMoves.toArray(new PlayerActions[validMoves.size()]);
		} catch (final JSONException e) {

		}
		return result;
	}

	/**
	 * Obtains the community cards of the current game state
	 * 
	 * @return String[]
	 */
	public String[] getCommunityCards() {

		try {
			// An empty array gives an empty result; a missing key gives null.
			final JSONArray communityCards = this._currentGameState
					.getJSONArray(COMMUNITY_CARDS);
			final String cards[] = new String[communityCards.length()];
			for (int i = 0; i < communityCards.length(); i++) {
				cards[i] = communityCards.getString(i);
			}
			return cards;
		} catch (final JSONException e) {

		}
		return null;
	}

	/**
	 * Return the number of credits the device player has left
	 * 
	 * @return int
	 */
	public int getPlayerCredits() {

		int credits = Integer.MAX_VALUE;

		try {
			credits = this._player.getInt(STACK);

		} catch (final JSONException e) {

		}
		return credits;
	}

	/**
	 * Return the number of credits the bot has left
	 * 
	 * @return int
	 */
	public int getOpponentCredits() {

		int credits = Integer.MAX_VALUE;

		try {
			credits = this._bot.getInt(STACK);

		} catch (final JSONException e) {

		}
		return credits;
	}

	/**
	 * Obtain the hole cards for the bot
	 * 
	 * @return String[]
	 */
	public String[] getOpponentHoleCards() {
		String[] holeCards = null;
		try {
			holeCards = new String[] { this._bot.getJSONArray(HOLE_CARDS).getString(0),
					this._bot.getJSONArray(HOLE_CARDS).getString(1) };
		} catch (final JSONException e) {

		}
		return holeCards;
	}

	/**
	 * Returns whether or not the current game state is finished.
	 * 
	 * @return boolean
	 */
	public boolean isGameFinished() {

		boolean finished = false;

		// A fresh state has not parsed anything yet, so it is never reported as finished.
		if (!this._freshGameState)
			try {
				finished = this._currentGameState.getBoolean(GAME_END);
			} catch (final JSONException e) {

			}
		return finished;
	}

	/**
	 * Get the total amount the player has contributed to the pot in the current stage of the game
	 * 
	 * @return int
	 */
	public int getPlayerPotContribution() {

		int contribution = Integer.MAX_VALUE;

		try {
			contribution = this._player.getInt(CURRENT_CONTRIBUTION);

		} catch (final JSONException e) {

		}
		return contribution;
	}

	/**
	 * Get the total amount the bot has contributed to the pot in the current stage of the game
	 * 
	 * @return int
	 */
	public int getOpponentPotContribution() {

		int contribution = Integer.MAX_VALUE;

		try {
			contribution = this._bot.getInt(CURRENT_CONTRIBUTION);

		} catch (final JSONException e) {

		}
		return contribution;
	}

	/**
	 * Finds the final pot contribution for the last stage: the bot's current contribution in no-limit games,
	 * otherwise the larger of the last player and bot contributions
	 * 
	 * @return int
	 */
	public int getPlayerOpponentFinalPotForLastStage() {

		// In limit games this reads the previous message's objects, so a previous message is
		// required. For example, last contributions of 20 and 40 give 40.
		int toReturn = Integer.MAX_VALUE;

		try {
			if (String.valueOf(getGameType()).startsWith("No"))
				toReturn = this._bot.getInt(CURRENT_CONTRIBUTION);

			else {
				toReturn = this._lastPlayerObject
						.getInt(CURRENT_CONTRIBUTION);
				final int botfinalContribution = this._lastBotObject
						.getInt(CURRENT_CONTRIBUTION);

				if (toReturn <= botfinalContribution)
					toReturn = botfinalContribution;
			}

		} catch (final JSONException e) {
			toReturn = Integer.MAX_VALUE;
		}

		return toReturn;
	}

	/**
	 * Finds the total pot for the game
	 * 
	 * @return int
	 */
	public int getTotalPot() {
		int pot = Integer.MAX_VALUE;

		try {
			pot = this._currentGameState.getInt(POT);
		} catch (final JSONException e) {
		}
		return pot;
	}

	/**
	 * Determines if the stage in the game changed since the last game state
	 * 
	 * @return boolean
	 */
	public boolean getStageChanged() {
		// Defaults to true, so a missing stage in either state counts as a change. This is the
		// case on the first message, where the last state is empty.
		boolean changed = true;

		try {
			if (this._currentGameState.getString(GAME_STAGE).equals(
					this._lastGameState.getString(GAME_STAGE)))
				changed = false;
		} catch (final JSONException e) {
		}
		return changed;
	}

	/**
	 * Returns the opponent's last action. If the player is the dealer, last bet or raised and the stage changed, an
	 * implied call precedes that action.
	 * 
	 * @return PlayerMove[]
	 */
	public PlayerMove[] getOpponentLastActions() {
		PlayerMove[] moves = null;

		try {
			// Reset on every call so that botHasFolded reflects only this read.
			this._botHasFolded = false;
			// LastAction is expected as [action, amount], with the amount as a numeric string.
			final String opponentLastAction = this._bot.getJSONArray(LAST_ACTION)
					.getString(0);
			final int opponentLastActionAmount = Integer.parseInt(this._bot
					.getJSONArray(LAST_ACTION).getString(1));

			if (opponentLastAction.startsWith("F")) {
				this._botHasFolded = true;
				moves = new PlayerMove[] { new PlayerMove(PlayerActions.FOLD) };

			} else if (!isPlayerDealer()
					|| (!this._playerLastAction.equals(PlayerActions.RAISE) && !this._playerLastAction
							.equals(PlayerActions.BET))
					|| !getStageChanged())
				moves = new PlayerMove[] { new PlayerMove(opponentLastAction,
						opponentLastActionAmount) };
			else
				moves = new PlayerMove[] { new PlayerMove(PlayerActions.CALL),
						new PlayerMove(opponentLastAction, opponentLastActionAmount) };
		} catch (final JSONException e) {
		}

		return moves;
	}

	public boolean botHasFolded() {
		return this._botHasFolded;
	}

	public boolean isFreshGameState() {
		return this._freshGameState;
	}

	public boolean hadPreFlop() {
		return this._preFlopReached;
	}

	public boolean playerHasFolded() {
		return this._playerHasFolded;
	}

	public void setPlayerLastAction(final PlayerActions action) {
		this._isFirstMoveOfGame = false;
		// The player's fold is known only through this setter, not from the server message.
		this._playerHasFolded = action.equals(PlayerActions.FOLD);
		this._playerLastAction = action;
	}

	public boolean isFirstMoveOfGame() {
		return this._isFirstMoveOfGame;
	}

	public int getWinner() {
		// 0 for a tie, -1 or 1 from the result text, and MAX_VALUE while the game is unfinished.
		// Text that matches neither phrase gives 1.
		return isGameFinished() ? getResultString().contains("Hands Equal") ? 0
				: getResultString().contains("Sartre wins") ? -1 : 1
				: Integer.MAX_VALUE;
	}

}
