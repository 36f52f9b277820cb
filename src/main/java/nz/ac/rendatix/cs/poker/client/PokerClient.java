package nz.ac.rendatix.cs.poker.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import nz.ac.rendatix.cs.poker.mechanics.GameType;
import nz.ac.rendatix.cs.poker.mechanics.PlayerActions;

/**
 * Communication layer: retrieving required information from the server.
 *
 */
public class PokerClient {

    /**
     * Server messages.
     */
    private static final String LOGIN_SUCCESSFUL = "LoginSuccessful";
    private static final String LOGGED_OUT = "LoggedOut";
    
    /**
     * Poker variants.
     */
    private static final String NO_LIMIT_STRING = "NoLimit";
    private static final String LIMIT_STRING = "Limit";

    /**
     * Verifies host names with the platform's default verifier.
     */
    static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * session cookie to be used as the server id.
     */
    String _sessionCookie = null;
    
    /**
     * Links of the interest.
     */
    PokerLinks _pokerLinks;

    /**
     * Poker variant: limit or No-limit.
     */
    GameType _gameType;

    /**
     * Constructor.
     *
     * @param gameType limit or no-limit
     */
    public PokerClient (GameType gameType) {

        // Use either  no-limit or limit links according to poker game variant
        if (gameType.equals(GameType.LIMIT)) {
            _pokerLinks = new PokerLinksLimit();
            _gameType = GameType.LIMIT;
        } else {
            _pokerLinks = new PokerLinksNoLimit();
            _gameType = GameType.NO_LIMIT;
        }
    }

    /**
     * Sends the login request with the given user name to the server.
     *
     * @param username user name
     * @throws LoginException indicates that the login attempt failed
     * @throws ServerConnectionException could not connect to te server
     */
    public void login (String username) throws LoginException, ServerConnectionException {

        // If there are any spaces, replace them with the URL-encoded form.
        String usernameSpaceReplaced = username.replace(" ", "%20");

        // Spaces go out as %20, but the reply below is checked against the name as typed. Other
        // characters that are reserved in URLs are sent unchanged.
        String response = httpConnect(_pokerLinks.login(usernameSpaceReplaced));

        switch (_gameType) {
            case LIMIT:
                // A limit login for "john smith" succeeds only if the reply is exactly
                // "LoginSuccessful_Limit:john smith". Any other reply is passed on inside
                // LoginException.
                if (!response.equals(String.format("%s_%s:%s", LOGIN_SUCCESSFUL, LIMIT_STRING, username)))
                    throw new LoginException(response);
                break;
            case NO_LIMIT:
                if (!response.equals(String.format("%s_%s:%s", LOGIN_SUCCESSFUL, NO_LIMIT_STRING, username)))
                    throw new LoginException(response);
                break;
        }

    }

    /**
     * Logs out current user and destroys the cookie.
     *
     * @throws LoginException indicates that the attempt to log out failed (user is still logged in)
     * @throws ServerConnectionException could not connect to te server
     */
    public void logout() throws LoginException, ServerConnectionException {

        String response = httpConnect(_pokerLinks.logout());
        // The cookie is cleared only after the server confirms logout. On failure it is kept, so
        // later calls stay in the same session.
        if (!response.equals(LOGGED_OUT)) throw new LoginException(response);

        _sessionCookie = null;
    }

    /**
     * Sends the requested action to the server.
     *
     * @param action action to be done (FOLD, CHECK, CALL, BET, RAISE)
     * @param amount amount of credits relevant to the action (betting, raising)
     * @throws ServerConnectionException could not connect to te server
     */
    public String doAction(PlayerActions action, int amount) throws ServerConnectionException {
        return httpConnect(_pokerLinks.doAction(action, amount));
    }

    /**
     * Returns the server's string representing the game state.
     *
     * @throws ServerConnectionException could not connect to te server
     */
    public String viewGameState() throws ServerConnectionException {
        return httpConnect(_pokerLinks.readState());
    }

    /**
     * Requests a new game and returns the server response.
     *
     * @throws ServerConnectionException could not connect to te server
     */
    public String newGame() throws ServerConnectionException {
        return httpConnect(_pokerLinks.newGame());
    }

    /**
     * Controls all interactions with the server, includes connection to an https server and message read.
     *
     * @param address URL address specifying which operation should be performed
     * @throws ServerConnectionException could not connect to te server
     */
    private String httpConnect(URL address) throws ServerConnectionException {

        BufferedReader reader = null;
        StringBuilder serverResponse = new StringBuilder();

        try {
            useDefaultTrustStore();

            // useDefaultTrustStore runs before this, so the connection is created with the
            // process-wide default socket factory it installed.
            HttpsURLConnection connection = (HttpsURLConnection) address.openConnection();
            connection.setDoOutput(true);
            // This limits only the connect phase to 2000 ms. No read timeout is set, so a stalled
            // response can block.
            connection.setConnectTimeout(2000);

            // Keeps session cookie to refer server
            if (_sessionCookie == null) try {
                List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
                _sessionCookie = cookies.get(0);
            }
            catch (NullPointerException nullPointer) {
                // If the reply has no Set-Cookie header, the cookie stays null, and the next call
                // will try to capture one again.
                nullPointer.printStackTrace();
            } else {
                connection.addRequestProperty("Cookie", _sessionCookie);
            }

            InputStream input = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(input));

            String response;
            while ((response = reader.readLine()) != null) {
                // Lines are joined with no separator, so a reply of "a\nb" becomes "ab".
                serverResponse.append(response);
            }
        } catch (IOException e) {
            throw new ServerConnectionException();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // A failure to close the reader is reported the same way as a connection
                    // failure.
                    throw new ServerConnectionException();
                }
            }
        }

        return serverResponse.toString();
    }

    /**
     * Validates certificates against the platform's default trust store.
     */
    private static void useDefaultTrustStore () {
        try {
            // Passing a null KeyStore builds trust managers from the platform's default trust
            // store.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            // This replaces the default factory for every HttpsURLConnection in the process, not
            // just this client. It runs again on every request.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
