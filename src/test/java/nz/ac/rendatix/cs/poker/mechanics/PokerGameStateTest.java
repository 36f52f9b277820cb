/*
 * Feeds hand-built server JSON to PokerGameState through gameStateStringToGameStateMap and checks
 * its getters. Messages fed in turn to one state let it keep the previous stage, to flag a stage
 * change. They also let it combine the player's last action with the bot's to show an implied
 * call. Missing fields and a message that is not JSON give null, false or Integer.MAX_VALUE, not
 * an exception.
 */
package nz.ac.rendatix.cs.poker.mechanics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PokerGameStateTest {

    /** A server message with the given stage, dealer and Sartre's last action. */
    private static String message(String stage, String dealer, String botLastAction) {
        // A stage that is not one of the four street names stands for the result text of a
        // finished hand, so GameHasEnded follows from it.
        boolean ended = !stage.matches("PREFLOP|FLOP|TURN|RIVER");
        // Each message offers Fold, Call, Raise and Allin and gives the bot's action with the
        // amount 4.
        return "{\"GameState\":{\"GameStage\":\"" + stage + "\",\"Dealer\":\"" + dealer + "\",\"GameHasEnded\":" + ended
                + ",\"GameType\":\"Limit\"},\"Player\":{\"ValidMoves\":[\"Fold\",\"Call\",\"Raise\",\"Allin\"]},"
                + "\"Bot\":{\"LastAction\":[\"" + botLastAction + "\",\"4\"]}}";
    }

    private static PokerGameState read(String... messages) {
        PokerGameState state = new PokerGameState();
        for (String message : messages) {
            state.gameStateStringToGameStateMap(message);
        }
        return state;
    }

    private static String actions(PlayerMove[] moves) {
        StringBuilder text = new StringBuilder();
        for (PlayerMove move : moves) {
            text.append(move.getAction()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void stagesAndTheEndOfTheGame() {
        assertFalse(new PokerGameState().isGameFinished());
        PokerGameState state = read(message("FLOP", "BOT", "Bet"));
        assertEquals(GameStage.FLOP, state.getGameStage());
        assertFalse(state.isGameFinished());
        state = read(message("Ann wins 8", "BOT", "Fold"));
        assertEquals(GameStage.GAME_END, state.getGameStage());
        assertTrue(state.isGameFinished());
    }

    @Test
    public void stageChangeIsSeenBetweenTwoMessagesAndOnTheFirst() {
        PokerGameState state = read(message("PREFLOP", "BOT", "Call"));
        // The first message counts as a change from no stage at all.
        assertTrue(state.getStageChanged());
        state.gameStateStringToGameStateMap(message("PREFLOP", "BOT", "Raise"));
        assertFalse(state.getStageChanged());
        state.gameStateStringToGameStateMap(message("FLOP", "BOT", "Check"));
        assertTrue(state.getStageChanged());
        assertEquals(GameStage.PREFLOP, state.getLastGameStage());
    }

    @Test
    public void sartresLastActionWithAndWithoutTheImpliedCall() {
        PokerGameState state = read(message("PREFLOP", "PLAYER", "Call"));
        state.setPlayerLastAction(PlayerActions.RAISE);
        // The player raised preflop and the next message is already on the flop with the bot
        // betting, so the bot must have called the raise first. That gives two moves, CALL then
        // BET, with the reported 4 on the BET.
        state.gameStateStringToGameStateMap(message("FLOP", "PLAYER", "Bet"));
        assertEquals("CALL BET", actions(state.getOpponentLastActions()));
        assertEquals(4, state.getOpponentLastActions()[1].getAmount());

        state.gameStateStringToGameStateMap(message("FLOP", "PLAYER", "Raise"));
        // On the same street no call is implied, and only the reported RAISE shows.
        assertEquals("RAISE", actions(state.getOpponentLastActions()));

        state = read(message("PREFLOP", "BOT", "Call"));
        state.setPlayerLastAction(PlayerActions.BET);
        state.gameStateStringToGameStateMap(message("FLOP", "BOT", "Check"));
        // With the bot dealing, the test expects its flop CHECK alone, with no implied call before
        // it.
        assertEquals("CHECK", actions(state.getOpponentLastActions()));
        assertFalse(state.botHasFolded());

        state.gameStateStringToGameStateMap(message("Sartre folds", "BOT", "Fold"));
        assertEquals("FOLD", actions(state.getOpponentLastActions()));
        assertTrue(state.botHasFolded());
    }

    @Test
    public void resultTextAndTheWinnerReadFromIt() {
        PokerGameState state = read(message("Ann has a Flush.<br>Sartre wins 12", "BOT", "Call"));
        assertEquals("Ann has a Flush. Sartre wins 12", state.getResultString());
        assertEquals(-1, state.getWinner());
        // The winner is -1 when the bot wins, 0 for equal hands and 1 when the player wins, all
        // read from the result text.
        assertEquals(0, read(message("Hands Equal<br>Split", "BOT", "Call")).getWinner());
        assertEquals(1, read(message("Sartre folds<br>Ann wins 3", "BOT", "Fold")).getWinner());
        PokerGameState unfinished = read(message("RIVER", "BOT", "Check"));
        assertNull(unfinished.getResultString());
        // Until the hand ends, there is no result and the winner is Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, unfinished.getWinner());
    }

    @Test
    public void validMovesFollowThePrefixRulesAndDropTheRest() {
        // Of Fold, Call, Raise and Allin, only CALL and RAISE are expected, so both Fold and Allin
        // are left out.
        assertArrayEquals(new PlayerActions[] { PlayerActions.CALL, PlayerActions.RAISE },
                read(message("PREFLOP", "BOT", "Call")).getAvailablePlayerActions());
    }

    @Test
    public void missingFieldsGiveTheDocumentedValues() {
        // The sections are present but empty: objects come back null, flags false and numbers
        // Integer.MAX_VALUE.
        PokerGameState state = read("{\"GameState\":{},\"Player\":{},\"Bot\":{}}");
        assertNull(state.getGameType());
        assertNull(state.getGameStage());
        assertNull(state.getPlayerHoleCards());
        assertNull(state.getOpponentHoleCards());
        assertNull(state.getCommunityCards());
        assertNull(state.getAvailablePlayerActions());
        assertNull(state.getOpponentLastActions());
        assertFalse(state.isPlayerDealer());
        assertFalse(state.isGameFinished());
        assertEquals(Integer.MAX_VALUE, state.getPlayerCredits());
        assertEquals(Integer.MAX_VALUE, state.getOpponentCredits());
        assertEquals(Integer.MAX_VALUE, state.getTotalPot());
        assertEquals(Integer.MAX_VALUE, state.getPlayerOverallResult());
        assertEquals(Integer.MAX_VALUE, state.getPlayerPotContribution());
        assertEquals(Integer.MAX_VALUE, state.getOpponentPotContribution());
    }

    @Test
    public void aMalformedMessageClearsTheStateAndTheNextOneIsRead() {
        // A reply that is not JSON wipes the stage and dealer flag read from the message before
        // it.
        PokerGameState state = read(message("PREFLOP", "PLAYER", "Call"), "Server error");
        assertNull(state.getGameStage());
        assertFalse(state.isPlayerDealer());
        state.gameStateStringToGameStateMap(message("FLOP", "BOT", "Check"));
        assertEquals(GameStage.FLOP, state.getGameStage());
        // The stage from before the wiped message is still kept as the last stage.
        assertEquals(GameStage.PREFLOP, state.getLastGameStage());
    }
}
