/*
 * Runs PokerClient against a PokerServer started for each test. One test goes through login, a
 * fold, a new hand and logout. The other logs in under both game types, including a refused login.
 */
package nz.ac.rendatix.cs.poker.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import nz.ac.rendatix.cs.poker.mechanics.GameType;
import nz.ac.rendatix.cs.poker.mechanics.PlayerActions;
import pokerserver.PokerServer;

public class PokerClientTest {

    private PokerServer server;

    @Before
    public void startServer() throws Exception {
        server = new PokerServer(new Random(1));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void clientPlaysAHandAndLogsOut() throws Exception {
        PokerClient client = new PokerClient(GameType.LIMIT);
        // Before login and after logout, the client answers with this text instead of a server
        // reply.
        assertEquals("Null PokerServer", client.viewGameState());
        client.login("Ann");
        String first = client.viewGameState();
        assertTrue(first.contains("\"Name\":\"Ann\""));
        assertTrue(client.doAction(PlayerActions.FOLD, 0).contains("\"GameHasEnded\":true"));
        client.newGame();
        String second = client.viewGameState();
        // The bot may act first in the new hand and fold, which ends the hand at once.
        assertTrue(second.contains("\"GameHasEnded\":false") || second.contains("Sartre folds"));
        // The new hand must have the other dealer.
        assertNotEquals(first.contains("\"Dealer\":\"PLAYER\""), second.contains("\"Dealer\":\"PLAYER\""));

        client.logout();
        // The test reads the package-visible session cookie and expects logout to clear it.
        assertNull(client._sessionCookie);
        assertEquals("Null PokerServer", client.viewGameState());
    }

    @Test
    public void loginChecksTheReplyPerVariantAgainstTheNameAsTyped() throws Exception {
        new PokerClient(GameType.LIMIT).login("john smith");
        new PokerClient(GameType.NO_LIMIT).login("john smith");
        try {
            // An empty name is refused, and the exception carries the server's reply text.
            new PokerClient(GameType.NO_LIMIT).login("");
            fail();
        } catch (LoginException e) {
            assertEquals("LoginFailed", e.getMessage());
        }
    }
}
