package nz.ac.rendatix.cs.poker.client;

import java.net.URL;

import nz.ac.rendatix.cs.poker.mechanics.PlayerActions;

/**
 * Links for the Limit poker communication.
 */
public class PokerLinksLimit extends PokerLinks {

    /**
     * Relevant links
     */
    private static final String LOGIN_URL = SERVER_ADDRESS + "/poker/mobile/limit/LoginLimitMobileServlet";
    private static final String READ_STATE_URL = SERVER_ADDRESS + "/poker/mobile/limit/PokerLimitMobileGameStateServlet";
    private static final String DO_ACTION_URL = SERVER_ADDRESS + "/poker/mobile/limit/PokerLimitMobileServlet";

    // The link for new hand (new-game) belongs to the same link as actions.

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
        // Logout goes to the login servlet, with the loggedOut flag in place of a username.
        return makeURL(LOGIN_URL + LOGOUT_PARAM);
    }

    /**
     * Returns the game state url.
     *
     * @return the state url.
     */
    @Override
    public URL readState () {
        return makeURL(READ_STATE_URL);
    }

    /**
     * Builds url related to selected action and amount.
     *
     * @param actionToDo the action to perform
     * @param amount the amount of money placed on the table while doing the action
     * @return link representing current game action
     */
    @Override
    public URL doAction(PlayerActions actionToDo, int amount) {

        URL url = null;
        switch (actionToDo) {
            // Limit links never carry the amount argument. Only the action name is sent.
            case FOLD: url = makeURL(DO_ACTION_URL + FOLD_ACTION);
                break;
            case CHECK: url = makeURL(DO_ACTION_URL + CHECK_ACTION);
                break;
            case CALL: url = makeURL(DO_ACTION_URL + CALL_ACTION);
                break;
            case BET: url = makeURL(DO_ACTION_URL + BET_ACTION);
                break;
            case RAISE: url = makeURL(DO_ACTION_URL + RAISE_ACTION);
                break;
            // No action chosen: no link, as in the No-limit links.
            case NONE: url = null;
                break;
        }
        return url;
    }

    /**
     * Returns the links of the new hand creation call.
     *
     * @return the new game url
     */
    @Override
    public URL newGame() {
        // A new hand is requested from the action servlet, not from a separate endpoint.
        return makeURL(DO_ACTION_URL + NEW_GAME_ACTION);
    }
}
