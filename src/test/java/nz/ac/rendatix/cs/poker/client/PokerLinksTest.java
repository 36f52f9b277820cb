/*
 * Pins the exact URLs that the limit and no-limit PokerLinks build for login, logout, reading the
 * state, starting a new hand and each betting action. The two variants differ in servlet names,
 * and only no-limit bets and raises append the amount. Neither variant encodes the name, which is
 * passed in already encoded. The NONE action gives null instead of a URL.
 */
package nz.ac.rendatix.cs.poker.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import nz.ac.rendatix.cs.poker.mechanics.PlayerActions;

public class PokerLinksTest {

    private static final String LIMIT = "https://poker.example/poker/mobile/limit/";
    private static final String NO_LIMIT = "https://poker.example/poker/mobile/nolimit/";

    @Test
    public void limitLinksNeverCarryTheAmount() {
        PokerLinks links = new PokerLinksLimit();
        // The name arrives encoded and must come back unchanged, so login adds no encoding of its
        // own.
        assertEquals(LIMIT + "LoginLimitMobileServlet?username=john%20smith", links.login("john%20smith").toString());
        assertEquals(LIMIT + "LoginLimitMobileServlet?loggedOut=true", links.logout().toString());
        assertEquals(LIMIT + "PokerLimitMobileGameStateServlet", links.readState().toString());
        assertEquals(LIMIT + "PokerLimitMobileServlet?gameend=True", links.newGame().toString());
        assertEquals(LIMIT + "PokerLimitMobileServlet?humanPlayerBettingAction=Fold", links.doAction(PlayerActions.FOLD, 0).toString());
        assertEquals(LIMIT + "PokerLimitMobileServlet?humanPlayerBettingAction=Check", links.doAction(PlayerActions.CHECK, 0).toString());
        assertEquals(LIMIT + "PokerLimitMobileServlet?humanPlayerBettingAction=Call", links.doAction(PlayerActions.CALL, 0).toString());
        // The amount 4 is dropped; only the action is sent.
        assertEquals(LIMIT + "PokerLimitMobileServlet?humanPlayerBettingAction=Bet", links.doAction(PlayerActions.BET, 4).toString());
        assertEquals(LIMIT + "PokerLimitMobileServlet?humanPlayerBettingAction=Raise", links.doAction(PlayerActions.RAISE, 4).toString());
        // NONE maps to no request, and the caller gets null.
        assertNull(links.doAction(PlayerActions.NONE, 0));
    }

    @Test
    public void noLimitBetsAndRaisesCarryTheAmount() {
        PokerLinks links = new PokerLinksNoLimit();
        assertEquals(NO_LIMIT + "LoginNoLimitMobileServlet?username=Ann", links.login("Ann").toString());
        assertEquals(NO_LIMIT + "LoginNoLimitMobileServlet?loggedOut=true", links.logout().toString());
        assertEquals(NO_LIMIT + "PokerNoLimitMobileGameStateServlet", links.readState().toString());
        assertEquals(NO_LIMIT + "PokerNoLimitMobileServlet?gameend=True", links.newGame().toString());
        assertEquals(NO_LIMIT + "PokerNoLimitMobileServlet?humanPlayerBettingAction=Fold", links.doAction(PlayerActions.FOLD, 0).toString());
        assertEquals(NO_LIMIT + "PokerNoLimitMobileServlet?humanPlayerBettingAction=Check", links.doAction(PlayerActions.CHECK, 0).toString());
        // Calls carry no amount even in no-limit, since the 5 is dropped here.
        assertEquals(NO_LIMIT + "PokerNoLimitMobileServlet?humanPlayerBettingAction=Call", links.doAction(PlayerActions.CALL, 5).toString());
        // Bets and raises append the amount as a second query parameter.
        assertEquals(NO_LIMIT + "PokerNoLimitMobileServlet?humanPlayerBettingAction=Bet&amount=50", links.doAction(PlayerActions.BET, 50).toString());
        assertEquals(NO_LIMIT + "PokerNoLimitMobileServlet?humanPlayerBettingAction=Raise&amount=8", links.doAction(PlayerActions.RAISE, 8).toString());
        assertNull(links.doAction(PlayerActions.NONE, 0));
    }
}
