/*
 * Checks which PlayerActions value PlayerMove reads from a server move word, with or without an
 * amount; a word such as Allin gives NONE.
 */
package nz.ac.rendatix.cs.poker.mechanics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerMoveTest {

    @Test
    public void actionIsReadFromItsPrefix() {
        assertEquals(PlayerActions.BET, new PlayerMove("Bet").getAction());
        assertEquals(PlayerActions.RAISE, new PlayerMove("Raise", 8).getAction());
        assertEquals(PlayerActions.CHECK, new PlayerMove("Check").getAction());
        assertEquals(PlayerActions.CALL, new PlayerMove("Call").getAction());
        assertEquals(PlayerActions.FOLD, new PlayerMove("Fold").getAction());
        assertEquals(PlayerActions.NONE, new PlayerMove("Allin").getAction());
    }
}
