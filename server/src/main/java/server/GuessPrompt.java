/*
 * Carries a randomly drawn target together with the maximum it was drawn from, and is serializable
 * so it can be passed across the remote interface.
 */
package server;

import java.io.Serializable;

public class GuessPrompt implements Serializable {
    
    private int maximumTarget;
    private int actualTarget;
    
    public GuessPrompt(int maximumTarget, int actualTarget) {
        this.maximumTarget = maximumTarget;
        this.actualTarget = actualTarget;
    }
    
    public int getMaximumTarget() {
        return maximumTarget;
    }

    public int getActualTarget() {
        return actualTarget;
    }
}
