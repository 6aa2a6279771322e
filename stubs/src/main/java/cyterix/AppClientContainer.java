package cyterix;

import server.GameManager;

/*
 * Stand-in for the Java EE application server and its application client
 * container: creates the GameManager session bean in this JVM, injects it
 * into Main's @EJB field as the container would, then starts the client.
 */
public class AppClientContainer {
    
    public static void main(String[] args) {
        // A local GameManager in this JVM, where a real client container would inject a remote
        // reference.
        Main.manager = new GameManager();
        Main.main(args);
    }
}
