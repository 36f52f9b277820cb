/*
 * Checks the static PokerLog: getLog joins the added entries, each ending in a newline, and clear
 * leaves it empty.
 */
package nz.ac.rendatix.cs.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PokerLogTest {

    @Test
    public void addsReadsAndClears() {
        PokerLog.clear();
        PokerLog.add("Ann bets");
        PokerLog.add("Sartre calls");
        assertEquals("Ann bets\nSartre calls\n", PokerLog.getLog());
        PokerLog.clear();
        assertEquals("", PokerLog.getLog());
    }
}
