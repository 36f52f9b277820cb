package nz.ac.rendatix.cs.poker.client;

import java.net.URL;

import nz.ac.rendatix.cs.poker.mechanics.PlayerActions;

/**
 * Links for the No-limit poker communication.
 */
public class PokerLinksNoLimit extends PokerLinks {

    /**
     * Relevant links
     */
    private static final String LOGIN_URL = SERVER_ADDRESS + "/poker/mobile/nolimit/LoginNoLimitMobileServlet";
    private static final String READ_STATE_URL = SERVER_ADDRESS + "/poker/mobile/nolimit/PokerNoLimitMobileGameStateServlet";
    private static final String DO_ACTION_URL = SERVER_ADDRESS + "/poker/mobile/nolimit/PokerNoLimitMobileServlet";

    /**
     * Starts with "&" because it always follows an action parameter that already opened the query
     * with "?".
     */
    private static final String BETTING_AMOUNT = "&amount=";

    /**
     * Overrides login link with username.
     *
     * @param username user name
     * @return the login url.
     */
    @Override
    public URL login (String username) {
        return makeURL(LOGIN_URL + LOGIN_PARAM + username);
    }

    /**
     * Overrides logout url.
     *
     * @return the logout url.
     */
    @Override
    public URL logout () {
        return makeURL(LOGIN_URL + LOGOUT_PARAM);
    }

    /**
     * Returns the game state link.
     *
     * @return the state link.
     */
    @Override
    public URL readState () {
        return makeURL(READ_STATE_URL);
    }

    /**
     * Builds link related to selected action and amount.
     *
     * @param actionToDo the action to perform
     * @param amount the amount of money placed on the table while doing the action
     * @return link representing current game action
     */

    @Override
    public URL doAction(PlayerActions actionToDo, int amount) {

        URL url = null;
        switch (actionToDo) {
            case FOLD: url = makeURL(DO_ACTION_URL + FOLD_ACTION);
                break;
            case CHECK: url = makeURL(DO_ACTION_URL + CHECK_ACTION);
                break;
            case CALL: url = makeURL(DO_ACTION_URL + CALL_ACTION);
                break;
            // A bet of 50 builds
            // ".../PokerNoLimitMobileServlet?humanPlayerBettingAction=Bet&amount=50". The amount
            // is sent as given, with no range check.
            case BET: url = makeURL(DO_ACTION_URL + BET_ACTION + BETTING_AMOUNT + amount);
                break;
            case RAISE: url = makeURL(DO_ACTION_URL + RAISE_ACTION +BETTING_AMOUNT + amount);
                break;
        }
        // Stays null for any action without a case here, such as NONE.
        return url;
    }

    /**
     * Returns the link for starting a new game.
     *
     * @return the new game link
     */
    @Override
    public URL newGame() {
        return makeURL(DO_ACTION_URL + NEW_GAME_ACTION);
    }
}
