/*
 * Plays hands at PokerActivity against a PokerServer that is started before each test and stopped
 * after it. Play is judged only from views, card drawables and toasts. AsyncTask work goes to a
 * paused executor, so server calls run only when the test drains it. settle alternates draining
 * that queue with idling the main looper until no background task is left, letting each reply and
 * its animations finish. A text watcher on the bot's last-move label records each move it showed.
 */
package nz.ac.rendatix.cs.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import nz.ac.rendatix.cs.poker.mechanics.PokerGameState;
import pokerserver.PokerServer;

/** Plays at the table against the stand-in server, from the login screen on, reading the screen. */
@RunWith(RobolectricTestRunner.class)
public class PokerActivityTest {

    private PokerServer server;
    /**
     * AsyncTasks queue here and run only on runAll, which returns how many ran.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private PokerActivity table;
    /** Every text that Sartre's last-move label has shown. */
    private final List<String> botMoves = new ArrayList<>();
    /**
     * The lastActions view that already has the watcher; it is compared by identity so a replaced
     * view gets its own.
     */
    private View watched;

    @Before
    public void startServer() throws Exception {
        server = new PokerServer(new Random(3));
        // Set before any table opens, so the table's server calls wait in background.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in from the login screen and opens the table that it starts, up to its first reply. */
    private void openTable(String name, boolean limit) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.loginName)).setText(name);
        View limitButton = login.findViewById(R.id.buttonLimit);
        (limit ? limitButton : ((ViewGroup) limitButton.getParent()).getChildAt(2)).performClick();
        openTable(shadowOf(login).getNextStartedActivity());
    }

    private void openTable(Intent intent) {
        table = Robolectric.buildActivity(PokerActivity.class, intent).setup().get();
        // Tasks queued during setup run here; their results are delivered on the main looper,
        // which this does not idle.
        background.runAll();
    }

    /** Lets the server calls and every animation that they start run to the end. */
    private void settle() {
        do {
            // The view is looked up again each round, and a watcher is attached only when it is a
            // different object from the last one, so the same view is not given a second watcher.
            if (table.findViewById(R.id.lastActions) != watched) {
                watched = table.findViewById(R.id.lastActions);
                ((TextView) watched).addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                    public void afterTextChanged(Editable shown) {
                        botMoves.add(shown.toString());
                    }
                });
            }
            // Thirty idle seconds let posted results and any running animation play out before
            // background tasks are checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        } while (background.runAll() > 0);
    }

    private void press(int button) {
        table.findViewById(button).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) table.findViewById(id)).getText().toString();
    }

    private int number(int id) {
        return Integer.parseInt(text(id));
    }

    private boolean shown(int id) {
        return table.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String card(int id) {
        int drawable = shadowOf(((ImageView) table.findViewById(id)).getDrawable()).getCreatedFromResId();
        return table.getResources().getResourceEntryName(drawable);
    }

    private boolean faceUp(int id) {
        // A face-up card has a rank of 2 to 9 or t, j, q, k, a and a suit of c, d, h or s, so
        // card_back does not match.
        return card(id).matches("card_[2-9tjqka][cdhs]");
    }

    private boolean handOn() {
        return shown(R.id.checkCallButton);
    }

    /** Plays check or call until the hand ends. */
    private void checkOrCallToTheEnd() {
        while (handOn()) {
            press(R.id.checkCallButton);
        }
    }

    @Test
    public void handStarts() {
        openTable("Ann", true);
        // One main-looper task is run instead of settle, so the blinds can be checked before the
        // action buttons appear.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("Ann", text(R.id.playerName));
        assertEquals("Sartre", text(R.id.opponentName));
        boolean playerDeals = shown(R.id.playerIsDealer);
        assertNotEquals(playerDeals, shown(R.id.opponentIsDealer));
        // The dealer posts the small blind. If the player deals, the player shows Small Blind and
        // a pot of 1 against the bot's Big Blind and 2; otherwise the two sides swap.
        assertEquals("Small Blind", text(playerDeals ? R.id.playerLastMove : R.id.lastActions));
        assertEquals("Big Blind", text(playerDeals ? R.id.lastActions : R.id.playerLastMove));
        assertEquals(playerDeals ? 1 : 2, number(R.id.playerCurrentPot));
        assertEquals(playerDeals ? 2 : 1, number(R.id.opponentCurrentPot));
        assertFalse(handOn());

        settle();
        assertTrue(faceUp(R.id.playerHoleCard0) && faceUp(R.id.playerHoleCard1));
        assertEquals("card_back", card(R.id.opponentHoleCard0));
        assertEquals("PREFLOP", text(R.id.stageLabel));
        assertTrue(number(R.id.playerStack) < 1000 && number(R.id.opponentStack) < 1000);
        assertTrue(handOn() && shown(R.id.foldButton));
        assertTrue(text(R.id.checkCallButton).matches("CHECK|CALL"));
        assertTrue(text(R.id.betRaiseButton).matches("BET|RAISE"));
        assertFalse(shown(R.id.newGameButton));
    }

    @Test
    public void playerActsBotRepliesAndStreetsAreDealt() {
        openTable("Ann", true);
        settle();
        boolean called = false;
        boolean bet = false;
        // Stops once the player has called, has bet, and is on the river. Twenty hands bound the
        // search, and the final assertions fail if the river is not reached.
        for (int hand = 0; hand < 20 && !(called && bet && text(R.id.stageLabel).equals("RIVER")); hand++) {
            while (handOn() && !(called && bet && text(R.id.stageLabel).equals("RIVER"))) {
                int stack = number(R.id.playerStack);
                // BET, not RAISE, means nobody has bet on this street yet; a hidden or RAISE
                // button falls through to the check/call branches.
                if (shown(R.id.betRaiseButton) && text(R.id.betRaiseButton).equals("BET")) {
                    // A bet is 2 before the turn and 4 from the turn on
                    int size = text(R.id.stageLabel).matches("TURN|RIVER") ? 4 : 2;
                    table.findViewById(R.id.betRaiseButton).performClick();
                    bet = true;
                    // Checked right after the click, before settle, so the pot and stack must
                    // change on the click itself, not after the server replies.
                    assertEquals(size, number(R.id.playerCurrentPot));
                    assertEquals(stack - size, number(R.id.playerStack));
                } else if (text(R.id.checkCallButton).equals("CALL")) {
                    // Read before the click. For example, the bot's 4 against the player's 2 means
                    // 2 owed, and the stack must drop by exactly that.
                    int owed = number(R.id.opponentCurrentPot) - number(R.id.playerCurrentPot);
                    table.findViewById(R.id.checkCallButton).performClick();
                    called = true;
                    assertEquals(number(R.id.opponentCurrentPot), number(R.id.playerCurrentPot));
                    assertEquals(stack - owed, number(R.id.playerStack));
                } else {
                    table.findViewById(R.id.checkCallButton).performClick();
                }
                settle();
            }
            if (!handOn()) {
                press(R.id.newGameButton);
            }
        }
        assertEquals("RIVER", text(R.id.stageLabel));
        for (int i = 0; i < 5; i++) {
            assertTrue(faceUp(table.getResources().getIdentifier("communityCard" + i, "id", table.getPackageName())));
        }
        // Reaching the river means the preflop round closed with at least the blinds matched, 2
        // and 2, so the pot is at least 4.
        assertTrue(number(R.id.potTextView) >= 4);
        // These are texts recorded on the bot's label over all hands played in this test, not only
        // the last one.
        assertTrue(botMoves.contains("Checks") || botMoves.contains("Calls"));
        assertTrue(botMoves.contains("Bets") || botMoves.contains("Raises to"));
    }

    @Test
    public void handsEndOnAFoldAndAtTheShowdownThenANewGameStarts() {
        openTable("Ann", true);
        settle();
        boolean playerDeals = shown(R.id.playerIsDealer);
        press(R.id.foldButton);
        assertTrue(text(R.id.resultText).contains("Sartre wins"));
        assertFalse(handOn() || shown(R.id.betRaiseButton) || shown(R.id.foldButton));
        assertTrue(shown(R.id.newGameButton));

        press(R.id.newGameButton);
        // The dealer button passes to the other player on the new hand.
        assertNotEquals(playerDeals, shown(R.id.playerIsDealer));
        assertFalse(shown(R.id.newGameButton));
        assertEquals("", text(R.id.resultText));

        // A hand can end in a fold instead of a showdown, so up to ten hands are played until the
        // bot's first hole card is shown face up.
        for (int hand = 0; hand < 10 && !faceUp(R.id.opponentHoleCard0); hand++) {
            checkOrCallToTheEnd();
            if (!faceUp(R.id.opponentHoleCard0)) {
                press(R.id.newGameButton);
            }
        }
        assertTrue(faceUp(R.id.opponentHoleCard0) && faceUp(R.id.opponentHoleCard1));
        assertTrue(text(R.id.resultText).contains(" has "));
        assertTrue(shown(R.id.newGameButton));
        assertFalse(shown(R.id.frameLayout1));
        // The test expects the two stacks to add up to 2000 once the pot is paid out, twice the
        // 1000 that each is checked against at the start.
        assertEquals(2000, number(R.id.playerStack) + number(R.id.opponentStack));
    }

    @Test
    public void foldAfterBothBetOnAStreetShowsTheResultOnceThePotHasGone() {
        openTable("Ann", true);
        settle();
        for (int hand = 0; hand < 40; hand++) {
            while (handOn()) {
                boolean postflop = !text(R.id.stageLabel).equals("PREFLOP");
                // A current pot above zero on the player's side with CALL offered after the flop
                // means the player bet and the bot raised over it.
                if (postflop && text(R.id.checkCallButton).equals("CALL") && number(R.id.playerCurrentPot) > 0) {
                    // Sartre raised the player's bet: both piles of chips slide, then the pot goes
                    table.findViewById(R.id.foldButton).performClick();
                    // Steps of 50 ms are used instead of settle, so the loop stops at the first
                    // moment the new-game button shows, and the assertion sees the screen at that
                    // moment.
                    while (!shown(R.id.newGameButton)) {
                        background.runAll();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    }
                    assertFalse(shown(R.id.frameLayout1));
                    return;
                }
                // Betting whenever BET is offered after the flop gives the bot chances to raise;
                // otherwise the player checks or calls.
                press(postflop && text(R.id.betRaiseButton).equals("BET") ? R.id.betRaiseButton : R.id.checkCallButton);
            }
            press(R.id.newGameButton);
        }
        fail("Sartre never raised a bet");
    }

    @Test
    public void noLimitGamePlaysAHand() throws Exception {
        openTable("Ann", false);
        settle();
        while (handOn()) {
            press(shown(R.id.betRaiseButton) ? R.id.betRaiseButton : R.id.checkCallButton);
        }
        assertTrue(shown(R.id.newGameButton));
        assertFalse(text(R.id.resultText).isEmpty());
        // The private field is read by reflection, so renaming _gameState in PokerActivity breaks
        // this test.
        java.lang.reflect.Field state = PokerActivity.class.getDeclaredField("_gameState");
        state.setAccessible(true);
        assertEquals("NoLimit", ((PokerGameState) state.get(table)).getGameType());
    }

    @Test
    public void serverErrorsCloseTheTable() {
        // Stopped before the table opens, so its very first server call fails.
        server.stop();
        openTable("Ann", true);
        settle();
        assertEquals("Oh No! Server connection error occured!", ShadowToast.getTextOfLatestToast());
        assertTrue(table.isFinishing());
    }

    @Test
    public void refusedLoginClosesTheTable() {
        // Opened directly with an empty name and no game-type extra; PokerClientTest shows an
        // empty name being refused at login.
        openTable(new Intent().putExtra("nz.ac.rendatix.cs.playerName", ""));
        settle();
        assertEquals("Login Error occured! Could be invalid username", ShadowToast.getTextOfLatestToast());
        assertTrue(table.isFinishing());
    }
}
