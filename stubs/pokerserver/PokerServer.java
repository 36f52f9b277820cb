/*
 * Stand-in for the poker server that the app plays against. The real server can't be had here,
 * so this plain replacement, written from the app's own client code, lets the app run: it serves
 * the Limit and No Limit links of PokerLinksLimit and PokerLinksNoLimit over HTTPS on this machine
 * only, keeps one game per session cookie, and plays real hands through PokerGame.
 *
 * Its key is read from the key store that the JVM trusts (javax.net.ssl.trustStore and
 * javax.net.ssl.trustStorePassword), so the app's certificate checks pass unchanged; a hosts file
 * (jdk.net.hosts.file) points the app's server name at 127.0.0.1.
 */
package pokerserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;

import fi.iki.elonen.NanoHTTPD;

public class PokerServer extends NanoHTTPD {

    private static final String COOKIE = "PokerSession";

    private final Random random;

    /** Session id to its game; a session that has not logged in yet maps to null. */
    private final Map<String, PokerGame> sessions = new HashMap<>();

    public PokerServer(Random random) throws IOException, GeneralSecurityException {
        super("127.0.0.1", 443);
        this.random = random;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        makeSecure(makeSSLSocketFactory(keyStore, keys), null);
        start(SOCKET_READ_TIMEOUT, true);
    }

    @Override
    public synchronized Response serve(IHTTPSession request) {
        String session = request.getCookies().read(COOKIE);
        boolean newSession = session == null || !sessions.containsKey(session);
        if (newSession) {
            session = UUID.randomUUID().toString();
            sessions.put(session, null);
        }
        String reply = reply(request.getUri(), request.getParms(), session);
        Response response = newFixedLengthResponse(reply == null ? Response.Status.NOT_FOUND : Response.Status.OK,
                MIME_PLAINTEXT, reply == null ? "Not Found" : reply);
        if (newSession) {
            // The app looks this header up by its exact name
            response.addHeader("Set-Cookie", COOKIE + "=" + session);
        }
        return response;
    }

    /** The reply to one request, or null for a path that the app doesn't use. */
    private String reply(String path, Map<String, String> parameters, String session) {
        boolean limit = path.startsWith("/poker/mobile/limit/");
        if (!limit && !path.startsWith("/poker/mobile/nolimit/")) {
            return null;
        }
        String variant = limit ? "Limit" : "NoLimit";
        String servlet = path.substring(path.lastIndexOf('/') + 1);
        PokerGame game = sessions.get(session);

        if (servlet.equals("Login" + variant + "MobileServlet")) {
            if (parameters.containsKey("loggedOut")) {
                sessions.remove(session);
                return "LoggedOut";
            }
            String name = parameters.get("username");
            if (name == null || name.trim().isEmpty()) {
                return "LoginFailed";
            }
            sessions.put(session, new PokerGame(limit, name, random));
            return "LoginSuccessful_" + variant + ":" + name;
        }
        String actionServlet = "Poker" + variant + "MobileServlet";
        if (!servlet.equals(actionServlet) && !servlet.equals("Poker" + variant + "MobileGameStateServlet")) {
            return null;
        }
        if (game == null) {
            return "Null PokerServer";
        }
        if (servlet.equals(actionServlet)) {
            if (parameters.containsKey("gameend")) {
                game.newHand();
            } else if (parameters.containsKey("humanPlayerBettingAction")) {
                String amount = parameters.get("amount");
                game.playerAction(parameters.get("humanPlayerBettingAction"),
                        limit || amount == null ? 0 : Integer.parseInt(amount));
            }
        }
        return game.toJson();
    }
}
