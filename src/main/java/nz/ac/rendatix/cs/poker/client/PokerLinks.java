package nz.ac.rendatix.cs.poker.client;

import java.net.MalformedURLException;
import java.net.URL;

import nz.ac.rendatix.cs.poker.mechanics.PlayerActions;

/**
 * Links of the interest used in communication with the poker server.
 */
public abstract class PokerLinks {

    /**
     * Url constructor, returns null in case of an failure.
     *
     * @param urlString String representation of the link
     * @return java.net URL
     */
    protected URL makeURL(String urlString) {
        URL resultingURL = null;
        try {
            // Callers receive null when the string is not a valid URL. httpConnect does not check
            // for null before opening it.
            resultingURL = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return resultingURL;
    }

    /**
     * Base server link, common for all operation
     */
    protected static final String SERVER_ADDRESS = "https://poker.example";

    /**
     * Various relative-link parameters for different actions
     */
    protected static final String LOGIN_PARAM = "?username=";
    /**
     * Each parameter starts with "?", so exactly one can be appended to a servlet path. Further
     * parameters must start with "&".
     */
    protected static final String LOGOUT_PARAM = "?loggedOut=true";
    protected static final String NEW_GAME_ACTION = "?gameend=True";
    protected static final String FOLD_ACTION = "?humanPlayerBettingAction=Fold";
    protected static final String CHECK_ACTION = "?humanPlayerBettingAction=Check";
    protected static final String CALL_ACTION = "?humanPlayerBettingAction=Call";
    protected static final String BET_ACTION = "?humanPlayerBettingAction=Bet";
    protected static final String RAISE_ACTION = "?humanPlayerBettingAction=Raise";

    /**
     * Login- and logout links for limit and No-limit poker variants.
     *
     * @param username user name
     * @return the login or logout link.
     */
    public abstract URL login (String username);
    public abstract URL logout ();


    /**
     * Links to possible actions during the game: read the state of the game, take a
     * betting action (fold, check etc) and start a new game.
     *
     * @return the link of the requested operation.
     */
    public abstract URL readState ();
    public abstract URL doAction (PlayerActions action, int amount);
    public abstract URL newGame ();

}
