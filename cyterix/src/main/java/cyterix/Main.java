/*
 * Launches the game window and gives it static access to the remote game manager, with each helper
 * forwarding one call to that bean.
 */
package cyterix;

import java.util.ArrayList;

import javax.ejb.EJB;

import server.Game;
import server.GameManagerRemote;
import server.GuessPrompt;

public class Main {
    
    /**
     * Injected by the application client container, which supports injection only into static
     * fields of the main class.
     */
    @EJB static GameManagerRemote manager;
    
    
    public static void main(String[] args) {
        CyteRixMainScreen.display();
    }
    
    static int[] getHistogram() {
        return manager.getHistogram();
    }
    
    static ArrayList<Game> getAllGames() {
        return manager.getAllGames();
    }
    
    static GuessPrompt getNewGuessPrompt() {
        return manager.getNewGuessPrompt();
    }
    
    static void recordGame(String player, long duration, int target) {
        manager.recordGame(player, duration, target);
    }

    
}
