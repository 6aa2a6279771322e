/*
 * Builds a read-only "Server Stats" window from a list of finished games and an array of solve
 * counts. The data is copied into two string tables at construction: one row per game (player and
 * time in seconds), and one row per number (the number and how often it was solved). The two
 * tables sit side by side, each under a bold label. display is the entry point: it constructs the
 * frame, which packs itself, then places it and shows it.
 */
package cyterix;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import server.Game;

public class StatsScreen extends JFrame {

    /**
     * The location is set before setVisible, so the window first appears at (x, y) rather than at
     * the origin.
     */
    public static void display(int x, int y, ArrayList<Game> history, int[] histogram) {
        StatsScreen statsScreen = new StatsScreen(history, histogram);
        statsScreen.setLocation(x, y);
        statsScreen.setVisible(true);
    }

    private JLabel gamesLabel;
    private JScrollPane gamesScrollPane;
    private JTable gamesTable;
    private JLabel histogramLabel;
    private JScrollPane histogramScrollPane;
    private JTable histogramTable;

    /**
     * The tables hold a snapshot taken here, so later changes to history or histogram do not show
     * in an open window.
     */
    public StatsScreen(ArrayList<Game> history, int[] histogram) {
        initComponents(history, histogram);
    }

    private void initComponents(ArrayList<Game> history, int[] histogram) {

        // Rows keep the list's order and nothing is sorted here, so the order of "Fastest games"
        // is whatever the caller passes; an empty list gives a table with only headers.
        Object[][] games = new Object[history.size()][];
        for (int i=0;i<games.length;i++) {
            Game game = history.get(i);
            // The duration is divided by 1000.0 to give seconds, so 12345 is shown as "12.345".
            games[i] = new Object[] {game.getPlayer(), Double.toString(game.getDuration() / 1000.0)};
        }
        Object[][] counts = new Object[histogram.length][];
        for (int i=0;i<counts.length;i++) {
            // Index i is shown as the number i+1, so histogram[0] = 3 becomes the row "1", "3".
            counts[i] = new Object[] {Integer.toString(i+1), Integer.toString(histogram[i])};
        }

        gamesLabel = new JLabel();
        gamesTable = new JTable(games, new Object[] {"Player", "Time (seconds)"});
        gamesScrollPane = new JScrollPane(gamesTable);
        histogramLabel = new JLabel();
        histogramTable = new JTable(counts, new Object[] {"Number", "Times solved"});
        histogramScrollPane = new JScrollPane(histogramTable);

        // Closing disposes only this frame and leaves the rest of the application running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Server Stats");

        gamesLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        gamesLabel.setText("Fastest games");
        // With no editor registered for Object cells, which covers every column here, a
        // double-click cannot start editing.
        gamesTable.setDefaultEditor(Object.class, null);

        histogramLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        histogramLabel.setText("Histogram");
        histogramTable.setDefaultEditor(Object.class, null);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Each column is a label over its scroll pane, with an unrelated gap between the columns.
        // Because the minimum and maximum equal the preferred size, the panes stay fixed at 260
        // and 200 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(gamesLabel)
                    .add(gamesScrollPane, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(histogramLabel)
                    .add(histogramScrollPane, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The labels share a baseline, and both panes are fixed at 300 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(gamesLabel)
                    .add(histogramLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(gamesScrollPane, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                    .add(histogramScrollPane, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // pack must run after the layout is installed, because it sizes the frame from that
        // layout.
        pack();
    }
}
