/*
 * Swing window for a number-guessing game. Pressing Start fetches a prompt from the server through
 * Main, builds one button per possible value and starts a once-per-second counter. Each click
 * compares the button's label with the prompt's target: a miss turns the button red, disables
 * every value on the wrong side and shows a hint, while a hit turns it green, disables all
 * buttons, stops the counter and reports the elapsed milliseconds back through Main. The start
 * path and the guess path share the prompt, button array and timer fields, and guess buttons exist
 * only after Start, so no guess is handled first. A separate button opens a statistics window
 * beside this one.
 */
package cyterix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.SoftBevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import server.Game;
import server.GuessPrompt;

public class CyteRixMainScreen extends JFrame {

    private static final String HIGHER = "Higher!";
    private static final String LOWER = "Lower!";
    private static final String FOUND = "You found it!";
    private static final String GOOD_LUCK = "Good luck!";
    private static final String TIME_SO_FAR_LABEL = "Your time so far";
    private static final String COMPLETION_TIME_LABEL = "Your solution time";

    /**
     * Builds the frame and makes it visible; the constructor has already laid out and packed every
     * component.
     */
    public static void display() {
        CyteRixMainScreen mainScreen = new CyteRixMainScreen();
        mainScreen.setVisible(true);
    }
    
    /**
     * Prompt for the game in progress; replaced on every Start press and read on every guess to
     * get the target.
     */
    private GuessPrompt guessPrompt;
    /**
     * Index i holds the button for value i+1; starts empty so the array is never null before the
     * first game.
     */
    private JButton[] guessButtons = new JButton[0];
    /**
     * Written by the java.util.Timer background thread on each tick and reset to 0 by startTiming
     * on the caller's thread.
     */
    private volatile int elapsedTimeInSeconds;
    /**
     * Wall-clock milliseconds at Start, used only to compute the completion time on a correct
     * guess.
     */
    private long gameStartTime;
    /**
     * One timer per game; cancelled on a correct guess or when Start is pressed again.
     */
    private Timer gameTimer;

    private JTextField elapsedSeconds;
    private JPanel gamePanel;
    private JPanel guessButtonPanel;
    private JPanel guessingPanel;
    private JLabel hint;
    private JLabel nameLabel;
    private JLabel logoLabel;
    private JPanel jPanel1;
    private JTextField titleField;
    private JTextField player;
    private JPanel playerPanel;
    private JToggleButton showSummaryButton;
    private JButton start;
    private JPanel timeSoFarPanel;
    private JLabel yourTimeLabel;

    /**
     * The order matters: components must exist before the default button is set and before the
     * guessing and time panels are hidden until a game starts.
     */
    public CyteRixMainScreen() {
        initComponents();
        makeStartButtonDefault();
        hideGuessingPanel();
        showTimeSoFarPanel(false);
    }

    /**
     * Creates every component, nests the player, guessing and time panels inside the game panel
     * with GroupLayout, and ends with pack so the frame takes its preferred size.
     */
    private void initComponents() {

        playerPanel = new JPanel();
        nameLabel = new JLabel();
        player = new JTextField();
        gamePanel = new JPanel();
        jPanel1 = new JPanel();
        start = new JButton();
        guessingPanel = new JPanel();
        guessButtonPanel = new JPanel();
        hint = new JLabel();
        timeSoFarPanel = new JPanel();
        yourTimeLabel = new JLabel();
        elapsedSeconds = new JTextField();
        titleField = new JTextField();
        logoLabel = new JLabel();
        showSummaryButton = new JToggleButton();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Guess!");

        nameLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        nameLabel.setText("Your name");

        player.setFont(new Font("Tahoma", Font.BOLD, 14));

        GroupLayout playerPanelLayout = new GroupLayout(playerPanel);
        playerPanel.setLayout(playerPanelLayout);
        playerPanelLayout.setHorizontalGroup(
            playerPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(playerPanelLayout.createSequentialGroup()
                .add(nameLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(player, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        playerPanelLayout.setVerticalGroup(
            playerPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(playerPanelLayout.createSequentialGroup()
                .add(playerPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(nameLabel)
                    .add(player, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(2, Short.MAX_VALUE))
        );

        gamePanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        gamePanel.setName("Game");

        start.setFont(new Font("Tahoma", Font.BOLD, 14));
        start.setText("Start Game");
        start.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startActionPerformed(evt);
            }
        });

        // Guess buttons are laid out left to right in one row, in the order they are added.
        guessButtonPanel.setLayout(new BoxLayout(guessButtonPanel, BoxLayout.X_AXIS));

        hint.setFont(new Font("Tahoma", Font.PLAIN, 18));
        hint.setHorizontalAlignment(SwingConstants.CENTER);
        hint.setText("Good luck!");

        GroupLayout guessingPanelLayout = new GroupLayout(guessingPanel);
        guessingPanel.setLayout(guessingPanelLayout);
        guessingPanelLayout.setHorizontalGroup(
            guessingPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(guessingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(guessButtonPanel, GroupLayout.DEFAULT_SIZE, 611, Short.MAX_VALUE))
            .add(hint, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
        );
        guessingPanelLayout.setVerticalGroup(
            guessingPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(guessingPanelLayout.createSequentialGroup()
                .add(guessButtonPanel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(hint)
                .addContainerGap(103, Short.MAX_VALUE))
        );

        yourTimeLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        yourTimeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        yourTimeLabel.setText("Your time so far");

        // Display-only field; only the timer task and the correct-guess path write to it.
        elapsedSeconds.setEditable(false);
        elapsedSeconds.setFont(new Font("Tahoma", Font.BOLD, 14));
        elapsedSeconds.setHorizontalAlignment(SwingConstants.TRAILING);
        elapsedSeconds.setText("0");
        elapsedSeconds.setBorder(null);

        GroupLayout timeSoFarPanelLayout = new GroupLayout(timeSoFarPanel);
        timeSoFarPanel.setLayout(timeSoFarPanelLayout);
        timeSoFarPanelLayout.setHorizontalGroup(
            timeSoFarPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, timeSoFarPanelLayout.createSequentialGroup()
                .add(yourTimeLabel, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(elapsedSeconds, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
        );
        timeSoFarPanelLayout.setVerticalGroup(
            timeSoFarPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(timeSoFarPanelLayout.createSequentialGroup()
                .add(timeSoFarPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(yourTimeLabel)
                    .add(elapsedSeconds, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(start)
                .add(22, 22, 22)
                .add(timeSoFarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(220, 220, 220))
            .add(jPanel1Layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(guessingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(start)
                    .add(timeSoFarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(guessingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout gamePanelLayout = new GroupLayout(gamePanel);
        gamePanel.setLayout(gamePanelLayout);
        gamePanelLayout.setHorizontalGroup(
            gamePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(gamePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        gamePanelLayout.setVerticalGroup(
            gamePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(gamePanelLayout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        titleField.setEditable(false);
        titleField.setFont(new Font("Tahoma", Font.BOLD, 24));
        titleField.setHorizontalAlignment(SwingConstants.LEFT);
        titleField.setText("JavaOne 2007 Number Guessing Game");
        titleField.setBorder(null);

        logoLabel.setIcon(new ImageIcon("C:\\Documents and Settings\\jdoe\\CyteRix\\glassfish_logo.gif"));

        showSummaryButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        showSummaryButton.setText("Show Server Stats");
        showSummaryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showSummaryButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(playerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(titleField, GroupLayout.PREFERRED_SIZE, 471, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, 15, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(showSummaryButton)
                            .add(logoLabel)))
                    .add(GroupLayout.TRAILING, gamePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(logoLabel)
                    .add(titleField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(playerPanel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(showSummaryButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(gamePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Lets Enter trigger Start when the window has focus.
     */
    private void makeStartButtonDefault() {
        getRootPane().setDefaultButton(start);
    }

    /**
     * Reads the histogram and game history from the server, then opens the statistics window 5
     * pixels to the right of this frame, top-aligned with it; for example a frame at x=100 with
     * width 640 places it at x=745.
     */
    private void showSummaryButtonActionPerformed(ActionEvent evt) {
        int[] histogram = Main.getHistogram();
        ArrayList<Game> history = Main.getAllGames();
        int statsX = getX() + getWidth() + 5;
        int statsY = getY();
        StatsScreen.display(statsX, statsY, history, histogram);
    }

    /**
     * Every press asks the server for a fresh prompt and rebuilds the guessing row, so pressing it
     * mid-game abandons the current game and restarts the clock.
     */
    private void startActionPerformed(ActionEvent evt) {
        guessPrompt = Main.getNewGuessPrompt();
        prepareGuessingPanel(guessPrompt.getMaximumTarget());
        showTimeSoFarPanel(true);
    }

    private void hideGuessingPanel() {
        guessingPanel.setVisible(false);
    }

    private void showTimeSoFarPanel(boolean isVisible) {
        timeSoFarPanel.setVisible(isVisible);
    }

    /**
     * Clears the previous game's buttons, then creates maxTarget buttons labelled 1 to maxTarget;
     * a maxTarget of 0 leaves the row empty. The clock starts only after the row is built and
     * shown.
     */
    private void prepareGuessingPanel(int maxTarget) {
        guessButtonPanel.removeAll();
        // Replaced rather than reused, so indices always match the current game's range.
        guessButtons = new JButton[maxTarget];
        for (int i=0;i<maxTarget;i++) {
            JButton nextButton = makeGuessButton(i+1);
            guessButtonPanel.add(nextButton);
            guessButtons[i] = nextButton;
        }
        hint.setText(GOOD_LUCK);
        guessingPanel.setVisible(true);
        guessButtonPanel.revalidate(); // to get new buttons laid out
        guessButtonPanel.repaint(); // to get new living/dead buttons painted
        startTiming();
    }

    private void startTiming() {
            // Reset before the timer is scheduled so the first tick shows 0.
            elapsedTimeInSeconds = 0;
            gameStartTime = System.currentTimeMillis();
            yourTimeLabel.setText(TIME_SO_FAR_LABEL);
            elapsedSeconds.setText("0");
            // stop the timer of a game that was restarted before it was solved
            if (gameTimer != null) {
                gameTimer.cancel();
            }
            // Delay 0 and period 1000 ms: the task runs at once and then about every second. Each
            // run shows the count before incrementing it, so the display reads 0, then 1 a second
            // later, and so on.
            gameTimer = new Timer();
            gameTimer.scheduleAtFixedRate(
                    new TimerTask() {
                        @Override
                        public void run() {
                            elapsedSeconds.setText(Integer.toString(elapsedTimeInSeconds++));
                        }
                    },
                    0,
                    1000);
    }

    /**
     * The label is the plain number because respondToGuess parses it back to get the guess value.
     */
    private JButton makeGuessButton(int guessValue) {
        JButton result = new JButton(Integer.toString(guessValue));
        result.setMargin(new Insets(2,2,2,2));
        result.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    respondToGuess(e);
                }
        });
        return result;
    }

    /**
     * Reads the guess from the clicked button's text, so the label must stay a bare integer.
     * Equality with the prompt's target decides which path runs.
     */
    final void respondToGuess(ActionEvent e) {
        JButton button = (JButton) e.getSource();
        int guess = Integer.parseInt(button.getText());
        if (guess == guessPrompt.getActualTarget()) {
            processCorrectGuess(button);
        } else {
            processIncorrectGuess(button, guess);
        }
    }

    /**
     * Disables the guessed value and every value on the wrong side of it, using index = value - 1.
     * Example with 10 buttons: guess 4 against target 7 disables indices 0 to 3 (values 1 to 4)
     * and says Higher; guess 8 against target 3 disables indices 7 to 9 (values 8 to 10) and says
     * Lower. Buttons already disabled by earlier guesses are simply disabled again.
     */
    private void processIncorrectGuess(JButton button, int guess) {
        button.setBackground(Color.RED);
        int firstButtonToDisable;
        int lastButtonToDisable;
        String newHint;
        if (guess < guessPrompt.getActualTarget()) {
            firstButtonToDisable = 0;
            lastButtonToDisable = guess - 1;
            newHint = HIGHER;
        } else {
            firstButtonToDisable = guess - 1;
            lastButtonToDisable = guessButtons.length - 1;
            newHint = LOWER;
        }
        for(int i=firstButtonToDisable;i<=lastButtonToDisable;i++) {
            guessButtons[i].setEnabled(false);
        }
        hint.setText(newHint);
    }

    /**
     * Disables every button, so no further guesses are handled until Start is pressed again.
     */
    private void processCorrectGuess(JButton button) {
        button.setBackground(Color.GREEN);
        for (JButton b : guessButtons) {
            b.setEnabled(false);
        }
        // gameTimer is non-null here because startTiming always runs before any guess button
        // exists.
        gameTimer.cancel();
        hint.setText(FOUND);
        // The reported time comes from the wall clock, not from the tick counter; for example
        // 12345 ms is shown as 12.345.
        long duration = System.currentTimeMillis() - gameStartTime;
        yourTimeLabel.setText(COMPLETION_TIME_LABEL);
        elapsedSeconds.setText(Double.toString(duration / 1000.0));
        // Sends the name exactly as typed, which may be empty, together with the duration in
        // milliseconds and the target.
        Main.recordGame(player.getText(), duration, guessPrompt.getActualTarget());
    }

}
