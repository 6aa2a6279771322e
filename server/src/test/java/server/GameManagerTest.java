/*
 * Unit tests of GameManager with no client involved. JUnit builds a new test instance per method,
 * so each test gets an empty manager from the field initializer. The tests cover the range of
 * dealt targets, which targets the histogram counts, the 100-game history and its order, and
 * reset.
 */
package server;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class GameManagerTest {

    private GameManager manager = new GameManager();

    @Test
    public void promptTargetLiesInOneToMaximum() {
        // 500 draws make an out-of-range random target likely to show up.
        for (int i=0;i<500;i++) {
            GuessPrompt prompt = manager.getNewGuessPrompt();
            assertEquals(25, prompt.getMaximumTarget());
            assertTrue(prompt.getActualTarget() >= 1 && prompt.getActualTarget() <= 25);
        }
    }

    @Test
    public void recordGameCountsOnlyTargetsInRange() {
        manager.recordGame("ann", 100, 1);
        manager.recordGame("bob", 100, 25);
        // Targets 0 and 26 fall outside 1 to 25, so they are expected in the history (4 games) but
        // not in the counts (total 2).
        manager.recordGame("cid", 100, 0);
        manager.recordGame("dan", 100, 26);
        int[] histogram = manager.getHistogram();
        assertEquals(1, histogram[0]);
        assertEquals(1, histogram[24]);
        int total = 0;
        for (int count : histogram) {
            total += count;
        }
        assertEquals(2, total);
        assertEquals(4, manager.getAllGames().size());
    }

    @Test
    public void historyKeepsLatestHundredFastestFirst() {
        for (int i=0;i<101;i++) {
            // Durations fall from 1000 to 900, so each newer game is also faster and p100 is
            // expected first.
            manager.recordGame("p" + i, 1000 - i, 5);
        }
        ArrayList<Game> games = manager.getAllGames();
        assertEquals(100, games.size());
        assertEquals("p100", games.get(0).getPlayer());
        assertEquals("p1", games.get(99).getPlayer()); // p0 was the oldest
        // Clearing the returned list must leave the manager's own history untouched.
        games.clear();
        assertEquals(100, manager.getAllGames().size());
    }

    @Test
    public void resetChangesMaximumAndEmptiesStats() {
        manager.recordGame("ann", 100, 3);
        manager.reset(5);
        assertEquals(5, manager.getNewGuessPrompt().getMaximumTarget());
        assertArrayEquals(new int[5], manager.getHistogram());
        assertTrue(manager.getAllGames().isEmpty());
        try {
            // A maximum of zero is expected to be refused with IllegalArgumentException.
            manager.reset(0);
            fail("reset(0) accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
