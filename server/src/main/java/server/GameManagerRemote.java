/*
 * Declares the remote view of the game manager, through which clients fetch prompts, record
 * results, read statistics and reset.
 */
package server;

import java.util.ArrayList;

import javax.ejb.Remote;

@Remote
public interface GameManagerRemote {
    public GuessPrompt getNewGuessPrompt();
    public int[] getHistogram();
    public ArrayList<Game> getAllGames();
    public void recordGame(String player, long duration, int target);
    public void reset(int newMaxTargetNumber);
}
