/*
 * Holds one finished game as a player name and its duration, and is serializable so lists of games
 * can be returned to remote callers.
 */
package server;

import java.io.Serializable;

public class Game implements Serializable {
    private String player;
    private long duration;
    
    public Game(String player, long duration) {
        this.player = player;
        this.duration = duration;
    }
    
    public String getPlayer() {
        return player;
    }
    
    public long getDuration() {
        return duration;
    }
}
