/*
 * Drives the running program through its Swing window the way a user would, with the API and
 * Twitter servers that StandIns starts. startProgram launches the program once for the whole class
 * and points its settings at the local API; every test then works on that one window and its
 * settings. Each test sets the area and theme lists it needs by calling update, so it does not
 * rely on what an earlier test left behind. Clicks and field changes go through onEdt; results are
 * read by reflection with get, and by polling log files with waitFor.
 */
package brivenex;

import static brivenex.StandIns.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the program, run in its main window as a user does them, against the stand-ins.
 */
public class BriveNexViewTest {

    /**
     * The single main view that every test shares, together with its settings, timers and tables,
     * for the life of the JVM.
     */
    static BriveNexView view;
    static File userHome;
    /**
     * Checked before the OK click in startProgram, so it shows whether the program's own start
     * wrote the settings file.
     */
    static boolean settingsWrittenAtStart;

    /**
     * Starts the program and sets the stand-in's API URL and key in the settings tab. The update
     * timers get long intervals, so that only the timer test's update runs by itself.
     */
    @BeforeClass
    public static void startProgram() throws Exception {
        // Calling any static method of StandIns runs its static initializer first. That starts the
        // servers and writes the test data before the program runs.
        StandIns.waitFor(() -> true);
        userHome = java.nio.file.Files.createTempDirectory("brivenex-user").toFile();
        // A fresh home directory means the program starts with no settings from an earlier run.
        // The settings file and lqfb.cert are written here, where later tests look for them.
        System.setProperty("user.home", userHome.getPath());
        BriveNexApp.main(new String[0]);
        // Blocks until a JFrame is showing, for at most 20 seconds, so getMainView below returns a
        // built view.
        window(javax.swing.JFrame.class);
        view = (BriveNexView) BriveNexApp.getApplication().getMainView();
        settingsWrittenAtStart = new File(userHome, "brivenex.properties").exists();
        final JTextField browser = get("browserURLjTextField"), apiUrl = get("apiURLjTextField"),
                developerKey = get("developerKeyjTextField1"), all = get("updateAllIntervallTextField"),
                themes = get("updateNewsIntervallTextField1");
        // The timers are stopped before the fields change, so a scheduled update cannot start
        // against the old API address.
        onEdt(() -> {
            view.updateAllTimer.stop();
            view.updateEventsTimer.stop();
            // The base URL that popupOpensSelectedRowsInBrowserAndWatchesThemes later expects at
            // the start of every URL passed to the browser.
            browser.setText("http://localhost:9/lqfb/");
            apiUrl.setText(api);
            developerKey.setText(key);
            all.setText("3600");
            themes.setText("3600");
        });
        // OK takes the values from these fields into the settings.
        // settingsAreSavedAndThereAfterRestart reads them back from the file.
        click("okjButton");
    }

    /**
     * Reads a private field of the view by its name. The cast is unchecked, so a wrong type shows
     * up as a ClassCastException where the caller assigns the result.
     */
    static <T> T get(String name) throws Exception {
        return field(view, name);
    }

    /**
     * doClick runs on the event thread, and this returns only after the button's listeners have
     * returned.
     */
    static void click(String button) throws Exception {
        final JButton b = get(button);
        onEdt(b::doClick);
    }

    /** Runs a full or themes-only update with these area and theme lists and waits for its end. */
    static void update(String areas, String themes, boolean themesOnly) throws Exception {
        // The update reads its lists from these two text areas, so they are filled before the
        // button is clicked.
        final JTextArea areasText = get("areasTextArea"), themesText = get("sonderThemenTextArea");
        onEdt(() -> {
            areasText.setText(areas);
            themesText.setText(themes);
        });
        click(themesOnly ? "updateThemenButton" : "updateEventsButton");
        // If the flag is already false when polling starts, this returns at once; the 300 ms pause
        // after it adds time before the caller reads the tables.
        waitFor(() -> !BriveNexView.isUpdateRunning);
        Thread.sleep(300);
    }

    static String status() throws Exception {
        return ((JLabel) get("statusMessageLabel")).getText();
    }

    /**
     * Searches the rows top to bottom in view order and returns the first row whose cell in the
     * column equals the value. In the upcoming table column 3 holds the issue id, for example 10;
     * in the news table it holds the initiative id, for example 140.
     */
    static int row(JTable table, int column, Object value) {
        for (int row = 0; row < table.getRowCount(); row++)
            if (table.getValueAt(row, column).equals(value))
                return row;
        // Fails the test when no row matches. A null cell would throw NullPointerException before
        // this point.
        throw new AssertionError(value + " not in table");
    }

    @Test
    public void startShowsWindowAndWritesFiles() throws Exception {
        // Checks the window's structure: four tabs, a first menu with two items and a second with
        // one. It also checks that the certificate was written to the home directory and that its
        // path appears in the keytool text.
        assertNotNull(view.getFrame().getIconImage());
        assertEquals(4, ((JTabbedPane) get("jTabbedPane1")).getTabCount());
        JMenuBar menuBar = get("menuBar");
        assertEquals("Datei", menuBar.getMenu(0).getText());
        assertEquals(2, menuBar.getMenu(0).getItemCount());
        assertEquals(1, menuBar.getMenu(1).getItemCount());
        assertTrue(view.getStatusBar().isShowing());
        assertTrue(new File(userHome, "lqfb.cert").length() > 0);
        assertTrue(((JTextArea) get("keytooljTextArea1")).getText().contains(new File(userHome, "lqfb.cert").getPath()));
        assertTrue(settingsWrittenAtStart);
    }

    /**
     * Changes only the themes interval. A fresh LQFBProperties then reads the file and must show
     * the new 7200, the 3600 from startProgram and the API settings.
     */
    @Test
    public void settingsAreSavedAndThereAfterRestart() throws Exception {
        final JTextField interval = get("updateNewsIntervallTextField1");
        onEdt(() -> interval.setText("7200"));
        click("okjButton");
        LQFBProperties restarted = new LQFBProperties();
        assertEquals(api, restarted.getLQFBAPIPath());
        assertEquals(key, restarted.getDeveloperKey());
        assertEquals(7200, restarted.getUpdateNewsIntervall());
        assertEquals(3600, restarted.getUpdateAllIntervall());
    }

    @Test
    public void fullUpdateFillsBothTables() throws Exception {
        JTable upcoming = get("upcomingEventsTable"), news = get("newsTable");
        // The listener ORs in the result for every model that is set, so one model set off the
        // event thread is enough to fail the check.
        final boolean[] offEventThread = {false};
        java.beans.PropertyChangeListener modelSet = e -> offEventThread[0] |= !SwingUtilities.isEventDispatchThread();
        upcoming.addPropertyChangeListener("model", modelSet);
        news.addPropertyChangeListener("model", modelSet);
        // Areas 1 and 2 give issues 10, 11, 12 and 13. Issue 10 shows only its first initiative,
        // 100 ("Erste"), so there are four upcoming rows. Theme 14 fills the news table with both
        // of its initiatives.
        update("1,2", "14", false);
        assertFalse("models set off the event thread", offEventThread[0]);
        assertEquals("Data loaded.", status());
        assertEquals("1,2", new LQFBProperties().getAreas());
        assertEquals(4, upcoming.getRowCount());
        assertEquals("Erste", upcoming.getValueAt(row(upcoming, 3, 10), 2));
        assertEquals(2, news.getRowCount());
        assertEquals("finished", news.getValueAt(row(news, 3, 140), 4));

        final JCheckBox showAll = get("showAllInisjCheckBox");
        // With the box ticked, both initiatives of issue 10 are listed, which gives five rows. The
        // box is cleared again so that later tests see the four-row table.
        onEdt(() -> showAll.setSelected(true));
        update("1,2", "14", false);
        onEdt(() -> showAll.setSelected(false));
        assertEquals(5, upcoming.getRowCount());
    }

    @Test
    public void updateShowsServerError() throws Exception {
        // A wrong developer key makes the API answer 403. The key is put back before the
        // assertion, so that a failure does not leave later tests with the wrong key.
        onEdt(() -> view.props.setDeveloperKey("falsch"));
        update("1", "", false);
        onEdt(() -> view.props.setDeveloperKey(key));
        assertTrue(status(), status().startsWith("Could not connect to server") && status().contains("403"));
    }

    @Test
    public void themesOnlyUpdateRefetchesThemesByButtonAndTimer() throws Exception {
        // After the full update for area 1, the themes-only update for area 2 leaves the upcoming
        // table at area 1's two issues, 10 and 11. Only the news table changes, to cancelled theme
        // 16.
        update("1", "14", false);
        update("2", "16", true);
        JTable upcoming = get("upcomingEventsTable"), news = get("newsTable");
        assertEquals(2, upcoming.getRowCount());
        assertEquals(160, news.getValueAt(0, 3));

        // With an interval of 1, the themes timer fires on its own. Changing the text area to 10
        // without clicking shows that the timer's update reads the current list: the news table
        // then shows theme 10's two initiatives in state voting.
        onEdt(() -> view.props.setUpdateNewsIntervall(1));
        update("2", "15", true);
        final JTextArea themes = get("sonderThemenTextArea");
        onEdt(() -> themes.setText("10"));
        waitFor(() -> news.getRowCount() == 2 && news.getValueAt(0, 4).equals("voting"));
        onEdt(() -> {
            view.props.setUpdateNewsIntervall(3600);
            view.updateEventsTimer.stop();
        });
        // Waits for a timer update that may still be running before the last update. That update
        // empties the theme list for later tests.
        waitFor(() -> !BriveNexView.isUpdateRunning);
        update("1", "", true);
    }

    @Test
    public void upcomingTableCountsDownColoursAndKeepsCheckboxes() throws Exception {
        update("1,2", "", false);
        final JTable upcoming = get("upcomingEventsTable");
        String countdown = (String) upcoming.getValueAt(row(upcoming, 3, 10), 0);
        // Issue 10's phase began one day ago and lasts one day and 30 minutes, so it ends about 30
        // minutes after the data was written. Some seconds have passed since then, so the minutes
        // may read 29.
        assertTrue(countdown, countdown.matches("   0d 00h (29|30)m \\d\\ds "));
        Thread.sleep(1100);
        // After more than a second the countdown text must have changed, which shows that the
        // table refreshes on its own.
        assertNotEquals(countdown, upcoming.getValueAt(row(upcoming, 3, 10), 0));
        Color[] colours = new Color[4];
        final int[] issues = {10, 11, 12, 13};
        // Renderer colours are read on the event thread. The expected order follows the time left:
        // issue 10 (30 minutes) red, 11 (5 hours) orange, 12 (20 hours) yellow, 13 (30 days)
        // white.
        onEdt(() -> {
            for (int i = 0; i < 4; i++)
                colours[i] = upcoming.prepareRenderer(upcoming.getCellRenderer(0, 0), row(upcoming, 3, issues[i]), 0).getBackground();
        });
        assertArrayEquals(new Color[] {Color.red, Color.orange, Color.yellow, Color.white}, colours);

        final int row = row(upcoming, 3, 11);
        onEdt(() -> upcoming.setValueAt(true, row, 4));
        // The view row is turned into a model row because the table may be sorted. The read mark
        // is then looked up by issue and by that initiative's next event time.
        Initiative frozen = view.inis.initiativen.get(upcoming.convertRowIndexToModel(row));
        assertTrue(new LQFBProperties().getThemenGelesen(11, frozen.getDateForNextEvent().getTime()));
        // Column 6 is the watch box. Ticking it adds 11 to the theme list, which was empty after
        // this test's update, and clearing it removes 11 again.
        onEdt(() -> upcoming.setValueAt(true, row, 6));
        assertEquals("11", ((JTextArea) get("sonderThemenTextArea")).getText());
        assertEquals(true, upcoming.getValueAt(row, 6));
        onEdt(() -> upcoming.setValueAt(false, row, 6));
        assertEquals("", ((JTextArea) get("sonderThemenTextArea")).getText());
    }

    @Test
    public void popupOpensSelectedRowsInBrowserAndWatchesThemes() throws Exception {
        update("1,2", "10", false);
        final JTable upcoming = get("upcomingEventsTable"), news = get("newsTable");
        final JMenuItem open = get("openInBrowserMenuItem"), watch = get("themeWatchjMenuItem");
        onEdt(() -> {
            // Rows 11 and 12 are selected together, so each menu action applies to both. Watch
            // appends them after the 10 already in the list.
            upcoming.setRowSelectionInterval(row(upcoming, 3, 11), row(upcoming, 3, 11));
            upcoming.addRowSelectionInterval(row(upcoming, 3, 12), row(upcoming, 3, 12));
            watch.doClick();
            open.doClick();
        });
        assertEquals("10,11,12", ((JTextArea) get("sonderThemenTextArea")).getText());
        // The browser script appends each URL to the file after the click has returned, so the
        // test polls until the last URL appears.
        waitFor(() -> read(browsed).contains("issue/show/12.html"));
        assertTrue(read(browsed).contains("http://localhost:9/lqfb/issue/show/11.html"));
        onEdt(() -> {
            // Initiative 101 is in the news table because theme 10 lists both of issue 10's
            // initiatives. From this table the browser opens an initiative page, not an issue
            // page.
            news.setRowSelectionInterval(row(news, 3, 101), row(news, 3, 101));
            open.doClick();
        });
        waitFor(() -> read(browsed).contains("http://localhost:9/lqfb/initiative/show/101.html"));
    }

    @Test
    public void deleteFinishedRemovesFinishedAndCancelledThemes() throws Exception {
        // Theme 14 is finished and theme 16 cancelled, so the button is enabled and removes both.
        // Only 10 stays in the list.
        update("1", "14,10,16", false);
        assertTrue(((JButton) get("deleteFinishedDetailThemesjButton1")).isEnabled());
        click("deleteFinishedDetailThemesjButton1");
        assertEquals("10", ((JTextArea) get("sonderThemenTextArea")).getText());
    }

    @Test
    public void twitterSignupByPinAsksBeforeSigningUpAgain() throws Exception {
        // An empty token makes the menu item open the sign-up dialog instead of asking first.
        onEdt(() -> view.props.setTwitterAccesToken(""));
        final JMenuItem signup = get("twitterSignupjMenuItem");
        // invokeLater keeps this thread free while the dialog is showing, so that window can find
        // the dialog.
        SwingUtilities.invokeLater(signup::doClick);
        TwitterSignupJDialog dialog = window(TwitterSignupJDialog.class);
        final JButton openPage = field(dialog, "openjButton"), ok = field(dialog, "okjButton");
        final JTextField pin = field(dialog, "pinjTextField");
        onEdt(openPage::doClick);
        waitFor(() -> read(browsed).contains("/oauth/authorize"));
        // Takes out of the browser log the authorization URL that the dialog opened, so that pin
        // can fetch the PIN shown on that page.
        String page = read(browsed).replaceAll("(?s).*(http\\S*/oauth/authorize\\S*).*", "$1");
        onEdt(() -> {
            pin.setText("wrong");
            ok.doClick();
        });
        // A wrong PIN keeps the dialog open and puts a message in its status label.
        assertTrue(dialog.isShowing());
        assertFalse(((JLabel) field(dialog, "statusjLabel")).getText().trim().isEmpty());
        String right = pin(page);
        onEdt(() -> {
            pin.setText(right);
            ok.doClick();
        });
        assertFalse(dialog.isShowing());
        assertFalse(new LQFBProperties().getTwitterAccesToken().isEmpty());

        SwingUtilities.invokeLater(signup::doClick);
        // JOptionPane's dialogs hold the pane as the first component of their content pane.
        // Setting its value closes the dialog with the answer No.
        JOptionPane question = (JOptionPane) window(javax.swing.JDialog.class).getContentPane().getComponent(0);
        onEdt(() -> question.setValue(JOptionPane.NO_OPTION));
        // After No, no sign-up dialog may appear, so the test waits half a second before it checks
        // all windows.
        Thread.sleep(500);
        for (java.awt.Window w : java.awt.Window.getWindows())
            assertFalse(w instanceof TwitterSignupJDialog && w.isShowing());
    }

    /** Opens the tweet dialog from the popup of the table's row whose id (column 3) is id. */
    static TweetJDialog tweetDialog(String tableName, int id) throws Exception {
        final JTable table = get(tableName);
        final JMenuItem tweet = get("tweetjMenuItem");
        onEdt(() -> {
            table.setRowSelectionInterval(row(table, 3, id), row(table, 3, id));
            // A right-button press with popupTrigger set to true opens the table's popup menu for
            // the selected row.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
        assertTrue(tweet.isVisible());
        // Runs later on the event thread so that this thread can go on to wait for the tweet
        // dialog.
        SwingUtilities.invokeLater(tweet::doClick);
        return window(TweetJDialog.class);
    }

    @Test
    public void tweetNowAndSetAlarm() throws Exception {
        // Signs up with the local Twitter server first, so that the tweet dialog has an access
        // token to use.
        signUp(view.props);
        update("1,2", "14", false);
        TweetJDialog dialog = tweetDialog("newsTable", 140);
        // From the news table, the message links to the initiative (i140) and the alarm panel is
        // hidden. From the upcoming table it links to the issue (t12).
        assertEquals(view.props.getShortUrl() + "i140", ((JTextArea) field(dialog, "messageTextArea")).getText());
        assertFalse(((javax.swing.JPanel) field(dialog, "alarmPanel")).isVisible());
        onEdt(dialog::dispose);

        dialog = tweetDialog("upcomingEventsTable", 12);
        assertEquals(view.props.getShortUrl() + "t12", ((JTextArea) field(dialog, "messageTextArea")).getText());
        onEdt(((JButton) field(dialog, "tweetjButton"))::doClick);
        // The Twitter server's output goes to the tweets log, and each tweet there ends in the
        // message text after a colon.
        waitFor(() -> read(tweets).contains(": " + view.props.getShortUrl() + "t12\n"));

        dialog = tweetDialog("upcomingEventsTable", 13);
        final JButton alarm = field(dialog, "alarmjButton");
        // Setting an alarm for issue 13 puts 1 in the upcoming table's column 5 and adds a row for
        // 13 to the alarms table.
        onEdt(alarm::doClick);
        JTable upcoming = get("upcomingEventsTable"), alarms = get("alarmsjTable");
        assertEquals(1, upcoming.getValueAt(row(upcoming, 3, 13), 5));
        assertEquals(13, alarms.getValueAt(row(alarms, 0, 13), 0));
    }

    @Test
    public void alarmTabTweetsDueAlarmsAndRemovesSelected() throws Exception {
        signUp(view.props);
        update("1,2", "", false);
        TweetJDialog dialog = tweetDialog("upcomingEventsTable", 10);
        final JTextArea message = field(dialog, "messageTextArea");
        final JSpinner minutes = field(dialog, "minutesjSpinner");
        final JButton alarm = field(dialog, "alarmjButton");
        onEdt(() -> {
            message.setText("Abstimmung endet bald");
            // Issue 10 ends in about 30 minutes, so an alarm 45 minutes before it is already due.
            // The alarm timer tweets it without waiting and ticks column 4 of its row.
            minutes.setValue(45);
            alarm.doClick();
        });
        final JTable alarms = get("alarmsjTable");
        waitFor(() -> read(tweets).contains(": Abstimmung endet bald\n"));
        waitFor(() -> alarms.getValueAt(row(alarms, 3, "Abstimmung endet bald"), 4).equals(true));
        // A freshly loaded scheduler must then find as many alarms as the view holds, which shows
        // that the alarms were stored.
        onEdt(() -> { }); // the alarm timer's event, which marks the alarm and then stores it, has ended
        AlarmScheduler restarted = new AlarmScheduler(new LQFBProperties());
        restarted.load();
        assertEquals(view.alarmScheduler.getRowCount(), restarted.getRowCount());

        int count = alarms.getRowCount();
        onEdt(() -> alarms.setRowSelectionInterval(row(alarms, 3, "Abstimmung endet bald"), row(alarms, 3, "Abstimmung endet bald")));
        // Removing the selected alarm lowers the row count by one and drops every row with this
        // message.
        click("removeEventjButton");
        assertEquals(count - 1, alarms.getRowCount());
        for (int row = 0; row < alarms.getRowCount(); row++)
            assertNotEquals("Abstimmung endet bald", alarms.getValueAt(row, 3));
    }

    @Test
    public void statisticsShowWikiTableAndCsv() throws Exception {
        // The statistics read their areas from the settings, so areas 1 and 2 are set directly
        // without an update.
        onEdt(() -> view.props.setAreas("1,2"));
        final JTextArea text = get("statistikjTextArea");
        final JCheckBox perArea = get("perAreajCheckBox1");
        click("ewigeHitparadejButton");
        assertTrue(text.getText().contains("=Ewige Hitparade"));
        // Winners with rank 1 are listed with an i-link, among them 140 and Bildung (issue 15).
        // Verlierer has no rank and must not be listed.
        assertTrue(text.getText().contains("i140 140]"));
        assertTrue(text.getText().contains("| Bildung\n"));
        assertFalse(text.getText().contains("Verlierer"));
        assertFalse(text.getText().contains("==Themengebiet"));
        // Sieger: 60 pro of 100 voters, 30 contra: 60 % of the base, 66.66 % of pro and contra
        assertTrue(text.getText().contains("|60.00\n") && text.getText().contains("|66.66\n"));
        // With per-area ticked, the same button writes one section for each area. The box is
        // cleared again afterwards.
        onEdt(() -> perArea.setSelected(true));
        click("ewigeHitparadejButton");
        onEdt(() -> perArea.setSelected(false));
        assertTrue(text.getText().contains("==Themengebiet 1: Gebiet 1==") && text.getText().contains("==Themengebiet 2: Gebiet 2=="));

        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy MM dd");
        click("createdInitiativesCSVjButton");
        String created = text.getText();
        // Initiatives 140, 150 and 160 were created five days ago, which gives 3. No initiative
        // was created four days ago, and that day still gets a line with 0.
        assertTrue(created, created.contains(day.format(new java.util.Date(now() - 5 * 86400000L)) + ",3\n"));
        assertTrue(created, created.contains(day.format(new java.util.Date(now() - 4 * 86400000L)) + ",0\n"));
        click("upcomingEventsStatsjButton1");
        // Only issue 13 has its next event 30 days ahead.
        assertTrue(text.getText().contains(day.format(new java.util.Date(now() + 30 * 86400000L)) + ",1\n"));
    }

    @Test
    public void aboutBoxOpensAndClosesAndQuitAsksToExit() throws Exception {
        JMenuBar menuBar = get("menuBar");
        // The second menu's first item opens the about box; invokeLater lets window wait for it.
        SwingUtilities.invokeLater(menuBar.getMenu(1).getItem(0)::doClick);
        BriveNexAboutBox about = window(BriveNexAboutBox.class);
        onEdt(((JButton) field(about, "closeButton"))::doClick);
        assertFalse(about.isShowing());

        final boolean[] asked = new boolean[1];
        // The quit item asks every exit listener first. This listener records that it was asked
        // and returns false, so the program keeps running for the other tests. It is removed
        // straight after the click.
        Application.ExitListener veto = new Application.ExitListener() {
            public boolean canExit(java.util.EventObject event) {
                asked[0] = true;
                return false;
            }

            public void willExit(java.util.EventObject event) {
            }
        };
        view.getApplication().addExitListener(veto);
        onEdt(menuBar.getMenu(0).getItem(1)::doClick);
        view.getApplication().removeExitListener(veto);
        assertTrue(asked[0]);
    }
}
