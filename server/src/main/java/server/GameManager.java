/*
 * Keeps the shared state of a target-number game in a single EJB instance: the target range, a
 * random source, a per-target count of recorded games, and a list of recent games. Callers get a
 * prompt with a random target, report the outcome through recordGame, and read the counts or the
 * games sorted by duration. Calling reset replaces all of this state at once.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import javax.ejb.Singleton;

@Singleton
public class GameManager implements GameManagerRemote {
    
    private static final int DEFAULT_MAXIMUM_TARGET = 25;
    
    // Instance attributes
    private int maximumTarget;
    /**
     * Index i counts recorded games whose target was i+1, so its length equals maximumTarget.
     */
    private int[] histogram;
    private Random random;
    private ArrayList<Game> history;
    
    private GameComparator myComparator = new GameComparator();
    
    public GameManager() {
        reset(DEFAULT_MAXIMUM_TARGET);
    }
    
    public GuessPrompt getNewGuessPrompt() {
        // nextInt(maximumTarget) yields 0 to maximumTarget-1, so adding one gives a target from 1
        // to maximumTarget, for example 1 to 25 by default.
        return new GuessPrompt(maximumTarget, random.nextInt(maximumTarget)+1);
    }
    
    public int[] getHistogram() {
        return histogram;
    }
    
    public void recordGame(String player, long duration, int target) {
        Game newGame = new Game(player, duration);
        
        synchronized(this) {
            history.add(newGame);
            // Targets outside 1..histogram.length are still added to history but not counted; with
            // 25 slots, target 25 increments histogram[24].
            if(target >= 1 && target <= histogram.length) {
                histogram[target-1]++;
            }
            if(history.size() > 100) {
                history.remove(0); // Keep only the most recent 100 games
            }
        }
    }
    
    /**
     * Rejects values below 1, then installs a histogram sized to the new maximum, a new
     * time-seeded Random and an empty history, discarding all earlier games.
     */
    public synchronized void reset(int newMaxTargetNumber) {
        if(newMaxTargetNumber < 1) {
            throw new IllegalArgumentException("Maximum target must be positive: " + newMaxTargetNumber);
        }
        this.maximumTarget = newMaxTargetNumber;
        histogram = new int[maximumTarget];
        random = new Random(System.currentTimeMillis());
        history = new ArrayList<Game>();
    }
    
    public ArrayList<Game> getAllGames() {
        // Sort the list and return it
        ArrayList<Game> result;
        
        synchronized(this) {
            // Copying under the lock lets the sort run outside it without reordering the shared
            // list.
            result = new ArrayList<Game>(history); // Make a copy of the list
        }
        
        Collections.sort(result, myComparator);
        return result;
    }
    
    private class GameComparator implements Comparator<Game> {

        /**
         * Orders games by ascending duration, with null ahead of any game; equal durations compare
         * as 0.
         */
        public int compare(Game o1, Game o2) {
            if(o1 == o2) 
                return 0;
            
            if(o1 == null) 
                return -1;
            
            if(o2 == null) 
                return 1;
            
            if(o1.getDuration() < o2.getDuration()) 
                return -1;
            
            if(o1.getDuration() == o2.getDuration())
                return 0;
            
            return 1; //all other cases
        }
    }
}
