/*
 * Drives the Swing client end to end. Before each test, a GameManager subclass remembers the last
 * prompt it dealt, so the test knows the hidden target. The client is then started on the event
 * thread and the showing main screen is located. Tests press buttons on the event thread and wait
 * for idle, then search the component tree for labels, buttons and tables to check what is shown.
 * After each test every window is disposed, so the next test starts from a fresh screen.
 */
package cyterix;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.GameManager;
import server.GuessPrompt;

public class CyteRixMainScreenTest {

    private GuessPrompt prompt;
    private CyteRixMainScreen screen;

    @Before
    public void startClient() throws Exception {
        // the container injects the session bean; this one also tells the test each dealt target
        Main.manager = new GameManager() {
            public GuessPrompt getNewGuessPrompt() {
                // The field is overwritten on every new game, so after a restart it holds the
                // target of the latest game.
                return prompt = super.getNewGuessPrompt();
            }
        };
        // invokeAndWait makes sure the main window exists before showing() looks for it.
        EventQueue.invokeAndWait(() -> Main.main(new String[0]));
        screen = (CyteRixMainScreen) showing(CyteRixMainScreen.class);
    }

    @After
    public void closeWindows() {
        // Leftover windows, including a stats window, would otherwise still be showing and could
        // be found by the next test's showing() search.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    @Test
    public void playsAndRestartsAGame() throws Exception {
        List<JButton> first = startGame("alice");
        // The restart must replace the row of buttons with new objects rather than reuse the old
        // ones.
        List<JButton> buttons = startGame("alice"); // again, before any guess
        assertFalse(buttons.contains(first.get(0)));
        int target = prompt.getActualTarget();
        // Guessing one below the target is possible only when the target is above 1. For example,
        // with target 7 the test clicks index 5 (number 6) and expects indexes 0 to 5 disabled and
        // 6 to 24 enabled.
        if (target > 1) {
            click(buttons.get(target - 2));
            assertTrue(shows("Higher!"));
            assertEquals(Color.RED, buttons.get(target - 2).getBackground());
            for (int i=0;i<25;i++) {
                assertEquals(i >= target - 1, buttons.get(i).isEnabled());
            }
        }
        // Guessing one above the target (index target, number target+1) should disable that button
        // and everything above it, while the target stays enabled.
        if (target < 25) {
            click(buttons.get(target));
            assertTrue(shows("Lower!"));
            assertTrue(buttons.get(target - 1).isEnabled());
            assertFalse(buttons.get(target).isEnabled());
            assertFalse(buttons.get(24).isEnabled());
        }
        click(buttons.get(target - 1));
        assertTrue(shows("You found it!"));
        assertEquals(Color.GREEN, buttons.get(target - 1).getBackground());
        for (JButton b : buttons) {
            assertFalse(b.isEnabled());
        }
        assertEquals("alice", Main.getAllGames().get(0).getPlayer());
        // The count is exactly 1 because the first game was abandoned before any guess and must
        // not be counted.
        assertEquals(1, Main.getHistogram()[target - 1]);
    }

    @Test
    public void showServerStatsListsGamesAndHistogram() throws Exception {
        List<JButton> buttons = startGame("bob");
        int target = prompt.getActualTarget();
        click(buttons.get(target - 1));
        click(button("Show Server Stats"));
        Window stats = showing(StatsScreen.class);
        // The stats window is expected 5 pixels to the right of the main screen, with the same top
        // edge.
        assertEquals(screen.getX() + screen.getWidth() + 5, stats.getX());
        assertEquals(screen.getY(), stats.getY());
        // find returns components in depth-first tree order, so the games table is expected before
        // the histogram table.
        List<JTable> tables = find(stats, JTable.class);
        assertEquals("bob", tables.get(0).getValueAt(0, 0));
        assertEquals(Integer.toString(target), tables.get(1).getValueAt(target - 1, 0));
        assertEquals("1", tables.get(1).getValueAt(target - 1, 1));
    }

    // Types the name, starts a game and checks its new row of buttons is laid out
    private List<JButton> startGame(String name) throws Exception {
        // Only editable fields receive the name, so read-only text fields are left as they are.
        for (JTextField field : find(screen, JTextField.class)) {
            if (field.isEditable()) {
                field.setText(name);
            }
        }
        click(button("Start Game"));
        List<JButton> buttons = guessButtons();
        assertEquals(25, buttons.size());
        for (JButton b : buttons) {
            // A nonzero width shows that the new buttons were laid out, not just added.
            assertTrue(b.getWidth() > 0);
        }
        assertTrue(shows("Good luck!"));
        return buttons;
    }

    private void click(AbstractButton button) throws Exception {
        // doClick runs on the event thread because Swing components may only be touched there.
        EventQueue.invokeAndWait(() -> button.doClick());
        new Robot().waitForIdle(); // let pending layout and window events run
    }

    private AbstractButton button(String text) {
        for (AbstractButton b : find(screen, AbstractButton.class)) {
            if (b.getText().equals(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private List<JButton> guessButtons() {
        List<JButton> result = new ArrayList<JButton>();
        for (JButton b : find(screen, JButton.class)) {
            // Guess buttons are recognised by an all-digit label, which leaves out buttons such as
            // "Start Game".
            if (b.getText().matches("\\d+")) {
                result.add(b);
            }
        }
        return result;
    }

    private boolean shows(String text) {
        for (JLabel label : find(screen, JLabel.class)) {
            if (text.equals(label.getText())) {
                return true;
            }
        }
        return false;
    }

    private static Window showing(Class<? extends Window> type) {
        for (Window window : Window.getWindows()) {
            // isShowing skips windows that are hidden or disposed but still listed by getWindows.
            if (type.isInstance(window) && window.isShowing()) {
                return window;
            }
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /**
     * Searches in pre-order: a matching component that is also a container is searched too, so
     * nested matches are included.
     */
    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }
}
