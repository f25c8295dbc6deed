/*
 * Builds and runs the main window of a desktop client that polls a server for initiatives and
 * themes, shows them in two linked tables and manages alarms that are tweeted. The constructor
 * loads settings into props, creates the shared Initiativen holder and the AlarmScheduler, and
 * starts Swing timers that repaint, check alarms and call updateEvents. updateEvents saves the
 * edited area and theme lists, runs inis.update on a SwingWorker, then rebuilds both table models.
 * The static isUpdateRunning flag allows one update at a time, and a timer that fires during an
 * update is pushed back.
 */
package brivenex;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import brivenex.statistik.ErgebnisStatistik;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;

/**
 * The application's main frame.
 */
public class BriveNexView
        extends FrameView {

    /**
     * Holds the fetched initiatives and themes. Each update fetches into a fresh instance and
     * swaps its lists into this one on the event thread, fresh table models are then built over
     * it, and the alarm timer passes it to checkAndTweet.
     */
    Initiativen inis;
    /**
     * Settings read and written through load and store. The timers read the intervals each time
     * they are rescheduled, and the settings tab, browser handlers and tweet handler read it
     * directly.
     */
    LQFBProperties props;
    /**
     * Assigned near the end of the constructor. The same object also serves as the alarms table's
     * model, so changes to its alarms show in that table after a repaint.
     */
    AlarmScheduler alarmScheduler;



    /**
     * The order of steps matters. props must exist before initComponents, which fills the settings
     * fields from its getters, and alarmScheduler must be assigned before alarmTimer starts,
     * because the timer's listener dereferences it.
     */
    public BriveNexView(SingleFrameApplication app) throws IOException {
        super(app);


// set Frame icon
ImageIcon frameicon = new ImageIcon(getClass().getResource("/brivenex/resources/fc.gif"));
        // Uses the bundled image as the frame icon; the resource path is resolved from the
        // classpath root.
        getFrame().setIconImage(frameicon.getImage());

// Created before initComponents because that method calls getLQFBBrowserPath, getLQFBAPIPath,
// getDeveloperKey and both interval getters to fill the settings tab.
props = new LQFBProperties();
        initComponents();



        //install certificate for an https connection
        String fs = System.getProperty("file.separator");
        // The paths are built from JVM properties so that the command shown later points at the
        // keytool and cacerts of the running JRE and at the file copied into the user's home
        // directory.
        String jh = System.getProperty("java.home");
        String uh=System.getProperty("user.home");
        // Any existing file of that name is overwritten on every start.
        FileOutputStream fos = new FileOutputStream(new File(uh+fs+"lqfb.cert"));
        InputStream is = getClass().getResourceAsStream("/brivenex/resources/lqfb.piratenpartei.de.crt");
        // Copies the bundled certificate one byte at a time. read returns -1 at end of stream, so
        // x is both the data byte and the loop guard, and only non-negative values are written.
        int x=0;
        while(x>=0){
            x=is.read();
            if(x>=0){
                fos.write(x);
            }
        }
        fos.close();
        is.close();
        keytooljTextArea1.setText("\""+jh+fs+"bin"+fs+"keytool\" -importcert -file \""+uh+fs+"lqfb.cert\" -keystore \""+jh+fs+"lib"+fs+"security"+fs+"cacerts\"\n\nHinweise:\n1. Bitte als Admin \"cmd.exe\" ausführen\n2.keytool-Befehl (oben, inkl. Anführungszeichen!) in cmd.exe ausführen\n3.Bei der Frage nach dem Passwort: Es lauetet \"changeit\"\n4. \"Ja\" eingeben.");

        // Prints the active JRE directory, which is the directory the keytool command targets.
        System.out.println(System.getProperty("java.home"));


// Both tables open the same popup menu; PopupListener decides per source component which menu
// items appear.
newsTable.addMouseListener(new PopupListener());
        upcomingEventsTable.addMouseListener(new PopupListener());


        // The button stays hidden, but its handler remains reachable through the popup's
        // open-in-browser item.
        openInitiativenBrowserjButton.setVisible(false);


        // If the settings file is missing, store writes one from the values props currently holds,
        // so the next start finds it, and the exception is still logged. Other read errors are
        // only logged, and startup continues with the current values.
        try {
            props.load();
        } catch (FileNotFoundException ex) {
            props.store();

            Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Starts empty. The tables built below show nothing until the first updateEvents run fills
        // this instance.
        inis = new Initiativen();

        // The saved area list goes into the editable text area, and updateEvents writes the area's
        // text back into props before each fetch.
        areasTextArea.setText(props.getAreas());

        // The saved theme list is loaded the same way. The theme-watch and delete-finished
        // handlers edit this area directly.
        sonderThemenTextArea.setText(props.getThemes());

        // The first models are built over the still-empty inis. Each finished update replaces
        // them, together with their renderers.
        upcomingEventsTable.setModel(new UpcomingEventsTableModel(inis, props, alarmScheduler, sonderThemenTextArea));

        newsTable.setModel(new NewsTableModel(inis, props));
        // gegenseitige Löschung der Auswahl in Tabellen (nur wenn die eigene Auswahl nicht leer ist)
        newsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (newsTable.getSelectedRowCount() > 0) upcomingEventsTable.getSelectionModel().clearSelection();
            }
        });
        upcomingEventsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (upcomingEventsTable.getSelectedRowCount() > 0) newsTable.getSelectionModel().clearSelection();
            }
        });


// status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // The timeout is in milliseconds and comes from the resource map rather than from the
        // code.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        // Clears the status text once the timeout has passed after the last message.
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // One-shot timer. Each "message" event restarts it, so the text is cleared only after a
        // full timeout with no new message.
        messageTimer.setRepeats(false);
        // Loads one icon per array slot from the keys StatusBar.busyIcons[0] to
        // StatusBar.busyIcons[14]. The array length of 15 fixes how many frames the animation has.
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Steps to the next frame and wraps around; for example, from index 14 the next
                // index is (14+1)%15 = 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);


        // Repaints the upcoming-events table every 500 ms without touching its model, so the
        // renderer recomputes the displayed cells. Nothing stops this timer.
        tableRefreshTimer = new Timer(500, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                upcomingEventsTable.repaint();

        }
} );
        tableRefreshTimer.start();

        // The scheduler reads its stored alarms with load and then becomes the alarms table's
        // model directly, replacing the placeholder model from initComponents.
        alarmScheduler = new AlarmScheduler(props);
        alarmScheduler.load();
        alarmsjTable.setModel(alarmScheduler);


        // Every 10 seconds, checks the alarms against the current inis and repaints the alarms
        // table so that any state change checkAndTweet makes is shown.
        alarmTimer = new Timer( 10000, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                alarmScheduler.checkAndTweet(inis);
                alarmsjTable.repaint();

    }
} );
        alarmTimer.start();

// update intervall for themes
        updateEventsTimer = new Timer( props.getUpdateNewsIntervall()*1000, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Takes the themes-only path, updateEvents(true), the same one the themes button
                // uses.
                updateThemenButtonActionPerformed(e);


    }
} );
        updateEventsTimer.start();





// update intervall for all initiatives
        updateAllTimer = new Timer( props.getUpdateAllIntervall()*1000, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                 // The handler ignores its event, so null is passed.
                 updateEventsButtonActionPerformed(null);

    }
} );
        updateAllTimer.start();












// connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // Checking isRunning avoids resetting the animation to frame 0 when a second
                    // task starts while one is already shown.
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    // Indeterminate until a "progress" event supplies an actual value.
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    // Resetting to 0 means the next determinate run does not briefly show the
                    // previous value.
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    // A null message is shown as empty text rather than passed to setText as null.
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // Unboxes the Integer progress value carried by the event.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
    }


/**
 * Popup triggers are checked on both press and release because AWT reports isPopupTrigger on press
 * on some platforms and on release on others.
 */
public class PopupListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    /**
     * Runs on every press and release, but the menu is shown only when the event is the platform's
     * popup trigger.
     */
    private void showPopup(MouseEvent e) {
// The tweet item is shown only while a twitter token is stored.
tweetjMenuItem.setVisible(!props.getTwitterAccesToken().equals(""));
        if (e.isPopupTrigger()) {
// The theme-watch item is first hidden and then shown only for components other than newsTable,
// because its handler reads the selection of upcomingEventsTable only.
themeWatchjMenuItem.setVisible(false);
if (e.getComponent() != newsTable) themeWatchjMenuItem.setVisible(true);

            // Opens the shared menu at the click point, in the coordinates of the clicked
            // component.
            jPopupMenu1.show(e.getComponent(), e.getX(), e.getY());
        }
    }


}

/**
 * Opens uri in the desktop's default browser. If the platform does not support the BROWSE action,
 * that is printed to standard error and nothing opens. An exception from browse itself is only
 * printed to standard error.
 */
public static void openURLInBrowser( URI uri ){
Desktop desktop = Desktop.getDesktop();
        if( !desktop.isSupported( Desktop.Action.BROWSE ) ){
            System.err.println( "Desktop doesn't support the browse action" );
            return;
        }


        try{



            desktop.browse(uri);
        }
        catch ( Exception e ){
            System.err.println( e.getMessage() );
        }


    }
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = BriveNexApp.getApplication().getMainFrame();
            aboutBox = new BriveNexAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        BriveNexApp.getApplication().show(aboutBox);
    }
    /**
     * The mode of the update currently running, copied from the parameter so that the worker can
     * read it. It is set only after the busy guard has passed, so a running worker does not see it
     * change.
     */
    boolean themesonly_nonlocal = false;
    /**
     * True from the moment an update is accepted until the last step of its worker. Because it is
     * static, the flag is shared by all instances of this view.
     */
    public static boolean isUpdateRunning = false;

    /**
     * Starts one background refresh: themes only when themesonly is true, everything otherwise. A
     * call that arrives while another update is running fetches nothing and only postpones the
     * timer for the requested mode.
     */
    void updateEvents(boolean themesonly) {
        if (isUpdateRunning) {
            if (themesonly) {
                // Busy case: the timer for the requested mode is restarted with a 20000 ms initial
                // delay and the configured interval as its delay. For example, with a news
                // interval of 120 it retries 20 s later and then every 120 s. A button click made
                // while busy ends up here as well.
                updateEventsTimer.stop();
                updateEventsTimer.setDelay(props.getUpdateNewsIntervall() * 1000);
                updateEventsTimer.setInitialDelay(20000);
                updateEventsTimer.start();
            } else {
                updateAllTimer.stop();
                updateAllTimer.setDelay(props.getUpdateAllIntervall() * 1000);
                updateAllTimer.setInitialDelay(20000);
                updateAllTimer.start();
            }
            return;
        }
        // Set on the calling thread before the worker starts, so any further call made before the
        // worker finishes returns early.
        isUpdateRunning = true;
        // The edited area and theme lists are saved into props and persisted before the fetch, so
        // they survive even if the fetch fails.
        props.setAreas(areasTextArea.getText());

        props.setThemes(sonderThemenTextArea.getText());
        // The area then shows whatever getThemes returns, rather than the raw text that was typed.
        sonderThemenTextArea.setText(props.getThemes());

        try {
            // A failed store is logged, and the update still proceeds.
            props.store();
        } catch (IOException ex) {
            Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
        }
        themesonly_nonlocal = themesonly;
        if (themesonly) {
            statusMessageLabel.setText("Lade Neuigkeiten vom Server...");
        } else {
            statusMessageLabel.setText("Lade alles vom Server...");
        }
        statusPanel.firePropertyChange("started", false, true);
        // doInBackground runs on a SwingWorker thread and does only the fetch there; all Swing
        // work and the swap of the lists run on the event thread. Its return value is always null
        // and is not used.
        SwingWorker worker = new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                    statusPanel.firePropertyChange("progress", false, true);
                    busyIconTimer.start();
                    // Stops only the timer of the running mode so that it cannot fire during the
                    // fetch. The other timer keeps running, and if it fires, the busy guard
                    // postpones it.
                    if (!themesonly_nonlocal) {
                        updateAllTimer.stop();
                    } else {
                        updateEventsTimer.stop();
                    }
                    // Both update buttons stay disabled until the tail of this method runs, after
                    // success or failure.
                    updateEventsButton.setEnabled(false);
                    updateThemenButton.setEnabled(false);
                    progressBar.setVisible(true);
                    }});

                    // Passes the current area and theme text, read again from the text areas, the
                    // mode, the show-all checkbox, the API path, the developer key, and the
                    // progress bar for reporting progress. The fetch fills a fresh instance, so
                    // the tables and alarms keep reading the old lists until the swap below.
                    final Initiativen fetched = new Initiativen();
                    fetched.initiativen = inis.initiativen;
                    fetched.update(areasTextArea.getText(), sonderThemenTextArea.getText(), themesonly_nonlocal, showAllInisjCheckBox.isSelected(), props.getLQFBAPIPath(), props.getDeveloperKey(), progressBar);


                    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                    inis.initiativen = fetched.initiativen;
                    inis.sonderThemen = fetched.sonderThemen;
                    // Each new model is also installed as the default renderer for String columns,
                    // so the model and its cell rendering are replaced together.
                    UpcomingEventsTableModel uetm = new UpcomingEventsTableModel(inis, props, alarmScheduler, sonderThemenTextArea);
                    upcomingEventsTable.setModel(uetm);
                    upcomingEventsTable.setDefaultRenderer(String.class, uetm);
                    NewsTableModel ntm = new NewsTableModel(inis, props);
                    newsTable.setModel(ntm);
                    newsTable.setDefaultRenderer(String.class, ntm);
                    // Widths are set for columns 0 to 6, so the upcoming-events model must have at
                    // least seven columns; otherwise getColumn throws, and the catch below handles
                    // it.
                    upcomingEventsTable.getColumnModel().getColumn(0).setPreferredWidth(90);
                    upcomingEventsTable.getColumnModel().getColumn(1).setPreferredWidth(90);
                    upcomingEventsTable.getColumnModel().getColumn(2).setPreferredWidth(300);
                    upcomingEventsTable.getColumnModel().getColumn(3).setPreferredWidth(20);
				upcomingEventsTable.getColumnModel().getColumn(4).setPreferredWidth(10);
                    upcomingEventsTable.getColumnModel().getColumn(5).setPreferredWidth(20);
                    upcomingEventsTable.getColumnModel().getColumn(6).setPreferredWidth(20);
                    // Tells the row sorter that the model changed, so sorting works on the new
                    // model's columns.
                    upcomingEventsTable.getRowSorter().modelStructureChanged();
                    // The news model needs at least five columns, indexes 0 to 4.
                    newsTable.getColumnModel().getColumn(0).setPreferredWidth(90);
                    newsTable.getColumnModel().getColumn(1).setPreferredWidth(90);
                    newsTable.getColumnModel().getColumn(2).setPreferredWidth(200);
                    newsTable.getColumnModel().getColumn(3).setPreferredWidth(20);
				newsTable.getColumnModel().getColumn(4).setPreferredWidth(10);
                    newsTable.getRowSorter().modelStructureChanged();
                    statusMessageLabel.setText("Data loaded.");
                    }});
                } catch (MalformedURLException ex) {
                    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                    statusMessageLabel.setText("The URL is incorrect.");
                    }});
                    Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                    statusMessageLabel.setText("Could not connect to server: "+ex.getMessage());
                    }});

                    Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The tail runs after success or after any caught Exception. It re-enables the
                // buttons, reschedules the timer and clears the busy flag.
                SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                updateEventsButton.setEnabled(true);
                updateThemenButton.setEnabled(true);

                // Restarts this mode's timer with both delays set to the current interval, which
                // picks up intervals changed in the settings tab since the last run. For example,
                // an all-interval of 600 puts the next full update 600000 ms away.
                if (!themesonly_nonlocal) {
                    updateAllTimer.setDelay(props.getUpdateAllIntervall() * 1000);
                    updateAllTimer.setInitialDelay(props.getUpdateAllIntervall() * 1000);
                    updateAllTimer.start();
                } else {
                    updateEventsTimer.setDelay(props.getUpdateNewsIntervall() * 1000);
                    updateEventsTimer.setInitialDelay(props.getUpdateNewsIntervall() * 1000);
                    updateEventsTimer.start();
                }
                statusPanel.firePropertyChange("done", false, true);
                busyIconTimer.stop();
                progressBar.setVisible(false);
                statusAnimationLabel.setIcon(idleIcon);
// Enabled once any update has run through, because its handler works from inis.sonderThemen.
deleteFinishedDetailThemesjButton1.setEnabled(true);
                // Cleared as the very last step, so a new request is accepted only after the
                // timers have been reset.
                isUpdateRunning = false;
                }});
                return null;
            }
        };
        // Schedules the worker and returns at once. The isUpdateRunning flag covers the time until
        // the worker finishes.
        worker.execute();
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component and lays out four tabs: the two linked tables with their text
        // areas and update buttons, the alarms table, the statistics area and the settings form.
        // It also builds the menu bar, the shared popup menu and the status bar. Texts, icons and
        // fonts are looked up in the resource map.
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        twitterSignupjMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        openInBrowserMenuItem = new javax.swing.JMenuItem();
        themeWatchjMenuItem = new javax.swing.JMenuItem();
        tweetjMenuItem = new javax.swing.JMenuItem();
        mainPanel = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel8 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        upcomingEventsTable = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        areasTextArea = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        newsTable = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        sonderThemenTextArea = new javax.swing.JTextArea();
        jPanel16 = new javax.swing.JPanel();
        deleteFinishedDetailThemesjButton1 = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        updateThemenButton = new javax.swing.JButton();
        updateEventsButton = new javax.swing.JButton();
        openInitiativenBrowserjButton = new javax.swing.JButton();
        showAllInisjCheckBox = new javax.swing.JCheckBox();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        alarmsjTable = new javax.swing.JTable();
        jPanel9 = new javax.swing.JPanel();
        removeEventjButton = new javax.swing.JButton();
        jPanel13 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        statistikjTextArea = new javax.swing.JTextArea();
        jPanel14 = new javax.swing.JPanel();
        ewigeHitparadejButton = new javax.swing.JButton();
        perAreajCheckBox1 = new javax.swing.JCheckBox();
        createdInitiativesCSVjButton = new javax.swing.JButton();
        upcomingEventsStatsjButton1 = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        browserURLjTextField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        apiURLjTextField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        updateAllIntervallTextField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        developerKeyjTextField1 = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        updateNewsIntervallTextField1 = new javax.swing.JTextField();
        twitterRegisterjButton = new javax.swing.JButton();
        jScrollPane7 = new javax.swing.JScrollPane();
        keytooljTextArea1 = new javax.swing.JTextArea();
        jPanel12 = new javax.swing.JPanel();
        okjButton = new javax.swing.JButton();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        statusMessageLabel = new javax.swing.JLabel();
        statusAnimationLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();

        menuBar.setName("menuBar"); // NOI18N

        // Resource keys are the component names followed by a property, such as fileMenu.text.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(brivenex.BriveNexApp.class).getContext().getResourceMap(BriveNexView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        twitterSignupjMenuItem.setText(resourceMap.getString("twitterSignupjMenuItem.text")); // NOI18N
        twitterSignupjMenuItem.setName("twitterSignupjMenuItem"); // NOI18N
        twitterSignupjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                twitterSignupjMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(twitterSignupjMenuItem);

        // The ActionMap exposes this view's @Action methods, plus the application's quit action,
        // by name.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(brivenex.BriveNexApp.class).getContext().getActionMap(BriveNexView.class, this);
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        jPopupMenu1.setName("jPopupMenu1"); // NOI18N

        openInBrowserMenuItem.setText(resourceMap.getString("openInBrowserMenuItem.text")); // NOI18N
        openInBrowserMenuItem.setName("openInBrowserMenuItem"); // NOI18N
        openInBrowserMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openInBrowserMenuItemActionPerformed(evt);
            }
        });
        jPopupMenu1.add(openInBrowserMenuItem);

        themeWatchjMenuItem.setText(resourceMap.getString("themeWatchjMenuItem.text")); // NOI18N
        themeWatchjMenuItem.setName("themeWatchjMenuItem"); // NOI18N
        themeWatchjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                themeWatchjMenuItemActionPerformed(evt);
            }
        });
        jPopupMenu1.add(themeWatchjMenuItem);

        tweetjMenuItem.setText(resourceMap.getString("tweetjMenuItem.text")); // NOI18N
        tweetjMenuItem.setName("tweetjMenuItem"); // NOI18N
        tweetjMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tweetjMenuItemActionPerformed(evt);
            }
        });
        jPopupMenu1.add(tweetjMenuItem);

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setLayout(new java.awt.GridLayout(1, 0));

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());

        // A resize weight of 1.0 gives all extra width to the left side, which holds the
        // upcoming-events table.
        jSplitPane1.setResizeWeight(1.0);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane2.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jScrollPane2.border.titleFont"))); // NOI18N
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Every handler calls getRowSorter().convertRowIndexToModel. Without an automatic sorter,
        // getRowSorter would return null there.
        upcomingEventsTable.setAutoCreateRowSorter(true);
        // Placeholder model with four empty rows. The constructor replaces it before the window is
        // shown.
        upcomingEventsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Verbleibende Zeit", "Vorgang", "Initiative"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            // All three placeholder columns are read-only.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        upcomingEventsTable.setName("upcomingEventsTable"); // NOI18N
        // Multiple selection lets open-in-browser and theme-watch act on several rows at once.
        upcomingEventsTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jScrollPane2.setViewportView(upcomingEventsTable);
        upcomingEventsTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("upcomingEventsTable.columnModel.title0")); // NOI18N
        upcomingEventsTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("upcomingEventsTable.columnModel.title1")); // NOI18N
        upcomingEventsTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("upcomingEventsTable.columnModel.title2")); // NOI18N

        jPanel2.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel3.border.title"))); // NOI18N
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout());

        jScrollPane4.setName("jScrollPane4"); // NOI18N
        jScrollPane4.setPreferredSize(new java.awt.Dimension(176, 100));

        areasTextArea.setColumns(20);
        areasTextArea.setLineWrap(true);
        areasTextArea.setRows(5);
        // Resource text is only the first content of the area; the constructor overwrites it with
        // the saved area list.
        areasTextArea.setText(resourceMap.getString("areasTextArea.text")); // NOI18N
        areasTextArea.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        areasTextArea.setName("areasTextArea"); // NOI18N
        jScrollPane4.setViewportView(areasTextArea);

        jPanel3.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel3, java.awt.BorderLayout.SOUTH);

        jSplitPane1.setLeftComponent(jPanel2);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("jScrollPane1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, resourceMap.getFont("jScrollPane1.border.titleFont"))); // NOI18N
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Like the other tables, it needs an automatic sorter because the handlers convert view
        // rows through getRowSorter.
        newsTable.setAutoCreateRowSorter(true);
        newsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Uhrzeit", "Vorgang", "Initiative"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        newsTable.setName("newsTable"); // NOI18N
        jScrollPane1.setViewportView(newsTable);
        newsTable.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("newsTable.columnModel.title0")); // NOI18N
        newsTable.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("newsTable.columnModel.title1")); // NOI18N
        newsTable.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("newsTable.columnModel.title2")); // NOI18N

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jPanel5.border.title"))); // NOI18N
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(176, 100));

        sonderThemenTextArea.setColumns(20);
        sonderThemenTextArea.setLineWrap(true);
        sonderThemenTextArea.setRows(5);
        sonderThemenTextArea.setText(resourceMap.getString("sonderThemenTextArea.text")); // NOI18N
        sonderThemenTextArea.setName("sonderThemenTextArea"); // NOI18N
        // Both listeners forward to handlers whose bodies are empty.
        sonderThemenTextArea.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                sonderThemenTextAreaCaretUpdate(evt);
            }
        });
        sonderThemenTextArea.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                sonderThemenTextAreaPropertyChange(evt);
            }
        });
        jScrollPane3.setViewportView(sonderThemenTextArea);

        jPanel5.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel16.setName("jPanel16"); // NOI18N

        deleteFinishedDetailThemesjButton1.setText(resourceMap.getString("deleteFinishedDetailThemesjButton1.text")); // NOI18N
        // Starts disabled. The update worker enables it at the end of its first run.
        deleteFinishedDetailThemesjButton1.setEnabled(false);
        deleteFinishedDetailThemesjButton1.setName("deleteFinishedDetailThemesjButton1"); // NOI18N
        deleteFinishedDetailThemesjButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteFinishedDetailThemesjButton1ActionPerformed(evt);
            }
        });
        jPanel16.add(deleteFinishedDetailThemesjButton1);

        jPanel5.add(jPanel16, java.awt.BorderLayout.SOUTH);

        jPanel1.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jSplitPane1.setRightComponent(jPanel1);

        jPanel8.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jPanel4.setName("jPanel4"); // NOI18N

        updateThemenButton.setIcon(resourceMap.getIcon("updateThemenButton.icon")); // NOI18N
        updateThemenButton.setText(resourceMap.getString("updateThemenButton.text")); // NOI18N
        updateThemenButton.setName("updateThemenButton"); // NOI18N
        updateThemenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateThemenButtonActionPerformed(evt);
            }
        });
        jPanel4.add(updateThemenButton);

        updateEventsButton.setIcon(resourceMap.getIcon("updateEventsButton.icon")); // NOI18N
        updateEventsButton.setText(resourceMap.getString("updateEventsButton.text")); // NOI18N
        updateEventsButton.setName("updateEventsButton"); // NOI18N
        updateEventsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateEventsButtonActionPerformed(evt);
            }
        });
        jPanel4.add(updateEventsButton);

        // Built here, but the constructor hides it.
        openInitiativenBrowserjButton.setText(resourceMap.getString("openInitiativenBrowserjButton.text")); // NOI18N
        openInitiativenBrowserjButton.setName("openInitiativenBrowserjButton"); // NOI18N
        openInitiativenBrowserjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openInitiativenBrowserjButtonActionPerformed(evt);
            }
        });
        jPanel4.add(openInitiativenBrowserjButton);

        // Read by each update and passed to inis.update.
        showAllInisjCheckBox.setText(resourceMap.getString("showAllInisjCheckBox.text")); // NOI18N
        showAllInisjCheckBox.setName("showAllInisjCheckBox"); // NOI18N
        jPanel4.add(showAllInisjCheckBox);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 0.1;
        jPanel6.add(jPanel4, gridBagConstraints);

        jPanel8.add(jPanel6, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab(resourceMap.getString("jPanel8.TabConstraints.tabTitle"), jPanel8); // NOI18N

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.BorderLayout());

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        // Placeholder model, replaced by alarmScheduler in the constructor.
        alarmsjTable.setAutoCreateRowSorter(true);
        alarmsjTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        alarmsjTable.setName("alarmsjTable"); // NOI18N
        // Single selection because the remove handler deletes only getSelectedRow.
        alarmsjTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane5.setViewportView(alarmsjTable);

        jPanel7.add(jScrollPane5, java.awt.BorderLayout.CENTER);

        jPanel9.setName("jPanel9"); // NOI18N

        removeEventjButton.setText(resourceMap.getString("removeEventjButton.text")); // NOI18N
        removeEventjButton.setName("removeEventjButton"); // NOI18N
        removeEventjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeEventjButtonActionPerformed(evt);
            }
        });
        jPanel9.add(removeEventjButton);

        jPanel7.add(jPanel9, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab(resourceMap.getString("jPanel7.TabConstraints.tabTitle"), jPanel7); // NOI18N

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.GridBagLayout());

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane6.setName("jScrollPane6"); // NOI18N

        statistikjTextArea.setColumns(20);
        statistikjTextArea.setRows(5);
        statistikjTextArea.setName("statistikjTextArea"); // NOI18N
        jScrollPane6.setViewportView(statistikjTextArea);

        jPanel15.add(jScrollPane6);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel13.add(jPanel15, gridBagConstraints);

        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setLayout(new java.awt.GridBagLayout());

        ewigeHitparadejButton.setText(resourceMap.getString("ewigeHitparadejButton.text")); // NOI18N
        ewigeHitparadejButton.setName("ewigeHitparadejButton"); // NOI18N
        ewigeHitparadejButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ewigeHitparadejButtonActionPerformed(evt);
            }
        });
        jPanel14.add(ewigeHitparadejButton, new java.awt.GridBagConstraints());

        perAreajCheckBox1.setText(resourceMap.getString("perAreajCheckBox1.text")); // NOI18N
        perAreajCheckBox1.setName("perAreajCheckBox1"); // NOI18N
        jPanel14.add(perAreajCheckBox1, new java.awt.GridBagConstraints());

        createdInitiativesCSVjButton.setText(resourceMap.getString("createdInitiativesCSVjButton.text")); // NOI18N
        createdInitiativesCSVjButton.setName("createdInitiativesCSVjButton"); // NOI18N
        createdInitiativesCSVjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createdInitiativesCSVjButtonActionPerformed(evt);
            }
        });
        jPanel14.add(createdInitiativesCSVjButton, new java.awt.GridBagConstraints());

        upcomingEventsStatsjButton1.setText(resourceMap.getString("upcomingEventsStatsjButton1.text")); // NOI18N
        upcomingEventsStatsjButton1.setName("upcomingEventsStatsjButton1"); // NOI18N
        upcomingEventsStatsjButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                upcomingEventsStatsjButton1ActionPerformed(evt);
            }
        });
        jPanel14.add(upcomingEventsStatsjButton1, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel13.add(jPanel14, gridBagConstraints);

        jTabbedPane1.addTab(resourceMap.getString("jPanel13.TabConstraints.tabTitle"), jPanel13); // NOI18N

        // The component name is also the resource-key prefix that supplies this tab's title.
        jPanel10.setName("Einstellungen"); // NOI18N
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel11.setMinimumSize(new java.awt.Dimension(500, 200));
        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setPreferredSize(new java.awt.Dimension(500, 200));
        jPanel11.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 14);
        jPanel11.add(jLabel1, gridBagConstraints);

        // Reads from props, which is why the constructor creates props before calling this method.
        browserURLjTextField.setText(props.getLQFBBrowserPath());
        browserURLjTextField.setName("browserURLjTextField"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 14);
        jPanel11.add(browserURLjTextField, gridBagConstraints);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 14);
        jPanel11.add(jLabel2, gridBagConstraints);

        apiURLjTextField.setText(props.getLQFBAPIPath());
        apiURLjTextField.setName("apiURLjTextField"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 14);
        jPanel11.add(apiURLjTextField, gridBagConstraints);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        // Form rows by gridy: 0 browser URL, 1 API URL, 2 developer key, 3 news interval, 4
        // full-update interval, 5 twitter button, and 6 the keytool area spanning both columns.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 14);
        jPanel11.add(jLabel3, gridBagConstraints);

        // The interval in seconds is shown as text. The OK handler parses it back with
        // Integer.parseInt.
        updateAllIntervallTextField.setText(""+props.getUpdateAllIntervall());
        updateAllIntervallTextField.setName("updateAllIntervallTextField"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 14);
        jPanel11.add(updateAllIntervallTextField, gridBagConstraints);

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 14);
        jPanel11.add(jLabel4, gridBagConstraints);

        developerKeyjTextField1.setText(props.getDeveloperKey());
        developerKeyjTextField1.setName("developerKeyjTextField1"); // NOI18N
        developerKeyjTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                developerKeyjTextField1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 14);
        jPanel11.add(developerKeyjTextField1, gridBagConstraints);

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 14);
        jPanel11.add(jLabel5, gridBagConstraints);

        updateNewsIntervallTextField1.setText(props.getUpdateNewsIntervall()+"");
        updateNewsIntervallTextField1.setName("updateNewsIntervallTextField1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 14);
        jPanel11.add(updateNewsIntervallTextField1, gridBagConstraints);

        twitterRegisterjButton.setText(resourceMap.getString("twitterRegisterjButton.text")); // NOI18N
        twitterRegisterjButton.setName("twitterRegisterjButton"); // NOI18N
        twitterRegisterjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                twitterRegisterjButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel11.add(twitterRegisterjButton, gridBagConstraints);

        jScrollPane7.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane7.border.title"))); // NOI18N
        jScrollPane7.setMinimumSize(new java.awt.Dimension(32, 90));
        jScrollPane7.setName("jScrollPane7"); // NOI18N

        keytooljTextArea1.setColumns(20);
        // Read-only, so the generated command can be copied but not edited.
        keytooljTextArea1.setEditable(false);
        keytooljTextArea1.setRows(5);
        keytooljTextArea1.setName("keytooljTextArea1"); // NOI18N
        jScrollPane7.setViewportView(keytooljTextArea1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 0.3;
        jPanel11.add(jScrollPane7, gridBagConstraints);

        jPanel10.add(jPanel11, java.awt.BorderLayout.CENTER);

        jPanel12.setName("jPanel12"); // NOI18N

        okjButton.setText(resourceMap.getString("okjButton.text")); // NOI18N
        okjButton.setName("okjButton"); // NOI18N
        okjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okjButtonActionPerformed(evt);
            }
        });
        jPanel12.add(okjButton);

        jPanel10.add(jPanel12, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab(resourceMap.getString("Einstellungen.TabConstraints.tabTitle"), jPanel10); // NOI18N

        mainPanel.add(jTabbedPane1);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        // The status bar places the message label on the left and the progress bar with the
        // animation label on the right, above a 2-pixel separator.
        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusMessageLabel)
                .addGap(335, 335, 335)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(statusPanelSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                        .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusAnimationLabel)
                        .addContainerGap())))
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(statusPanelSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusMessageLabel)
                    .addComponent(statusAnimationLabel)
                    .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3))
        );

        // Hands the panel, menu bar and status bar to FrameView, which places them in the frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Full update, used by the button and by updateAllTimer.
     */
    private void updateEventsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateEventsButtonActionPerformed
        updateEvents(false);
    }//GEN-LAST:event_updateEventsButtonActionPerformed

    /**
     * For each selected row in both tables, the view index is converted to a model index, the id
     * is read from model column 3 as an Integer, and the page is opened. Upcoming rows open an
     * issue page and news rows an initiative page. Because the tables clear each other's
     * selection, normally only one loop does any work.
     */
    private void openInitiativenBrowserjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openInitiativenBrowserjButtonActionPerformed
        int[] rows = upcomingEventsTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            try {

                int row = rows[i];
                int id = (Integer) upcomingEventsTable.getModel().getValueAt(upcomingEventsTable.getRowSorter().convertRowIndexToModel(row), 3);

                // The browser path is joined directly, so it must end with a separator. For
                // example, a path ending in "/" and id 42 give that path followed by
                // issue/show/42.html.
                URI uri = new URI(props.getLQFBBrowserPath() + "issue/show/" + id + ".html");
                openURLInBrowser(uri);
            } catch (URISyntaxException ex) {
                Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        rows = newsTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            try {

                int row = rows[i];
                int id = (Integer) newsTable.getModel().getValueAt(newsTable.getRowSorter().convertRowIndexToModel(row), 3);

                URI uri = new URI(props.getLQFBBrowserPath() + "initiative/show/" + id + ".html");
                openURLInBrowser(uri);
            } catch (URISyntaxException ex) {
                Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_openInitiativenBrowserjButtonActionPerformed

    /**
     * Themes-only update, used by the button and by updateEventsTimer.
     */
    private void updateThemenButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateThemenButtonActionPerformed
        updateEvents(true);
    }//GEN-LAST:event_updateThemenButtonActionPerformed

    /**
     * Reuses the button's handler, which ignores its event argument.
     */
    private void openInBrowserMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openInBrowserMenuItemActionPerformed
        openInitiativenBrowserjButtonActionPerformed(null);
    }//GEN-LAST:event_openInBrowserMenuItemActionPerformed

    /**
     * Appends ",id" for each selected upcoming row. For example, "5" with selected ids 42 and 7
     * becomes "5,42,7". Duplicates are not checked, and props receives the new list at the next
     * updateEvents.
     */
    private void themeWatchjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_themeWatchjMenuItemActionPerformed
        for (int row : upcomingEventsTable.getSelectedRows()) {
            Integer theme = (Integer) upcomingEventsTable.getModel().getValueAt(upcomingEventsTable.getRowSorter().convertRowIndexToModel(row), 3);
            sonderThemenTextArea.append("," + theme.toString());
        }
    }//GEN-LAST:event_themeWatchjMenuItemActionPerformed

    /**
     * The dialog is built first. It is shown directly when no token is stored; otherwise it is
     * shown only if the user confirms. OK_OPTION has the same value as YES_OPTION, so answering
     * Yes re-registers, while No, Cancel or closing the prompt disposes the dialog unshown.
     */
    private void twitterSignupjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_twitterSignupjMenuItemActionPerformed
        TwitterSignupJDialog d = new TwitterSignupJDialog(getFrame(), props);
        if (props.getTwitterAccesToken().equals("")) {
            d.setVisible(true);
        } else if (JOptionPane.showConfirmDialog(getFrame(), "Sie sind bereits mit twitter registriert.\n Neu registrieren?") == JOptionPane.OK_OPTION) {
            d.setVisible(true);
        } else {
            d.dispose();
        }
    }//GEN-LAST:event_twitterSignupjMenuItemActionPerformed

    /**
     * Builds the tweet text from the short URL, a type letter and the id in model column 3. For
     * example, short URL X with news id 42 gives Xi42, and with upcoming id 42 gives Xt42. The
     * upcoming table is checked second, so it wins if both have a selection. With no selection the
     * dialog gets an empty message and a null ini.
     */
    private void tweetjMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tweetjMenuItemActionPerformed
        String msg = "";
        int id = 0;
	 Initiative ini=null;
        if (newsTable.getSelectedRowCount() > 0) {
            id = (Integer) newsTable.getModel().getValueAt(newsTable.getRowSorter().convertRowIndexToModel(newsTable.getSelectedRow()), 3);
            msg = props.getShortUrl()+"i"+id;
            // ini is taken from inis.sonderThemen at the news row's model index, so it matches the
            // row only while the news model lists its rows in that list's order.
            ini = inis.sonderThemen.get(newsTable.getRowSorter().convertRowIndexToModel(newsTable.getSelectedRow()));
        }
        if (upcomingEventsTable.getSelectedRowCount() > 0) {
            id = (Integer) upcomingEventsTable.getModel().getValueAt(upcomingEventsTable.getRowSorter().convertRowIndexToModel(upcomingEventsTable.getSelectedRow()), 3);
            msg = props.getShortUrl()+"t"+id;
// Same rule for the upcoming table and inis.initiativen.
ini = inis.initiativen.get(upcomingEventsTable.getRowSorter().convertRowIndexToModel(upcomingEventsTable.getSelectedRow()));
        }



        TweetJDialog d = new TweetJDialog(getFrame(), props, alarmScheduler,msg, ini, alarmsjTable);

        d.setVisible(true);

        // Setting the model again makes the table reflect alarms the dialog may have added to the
        // scheduler.
        alarmsjTable.setModel(alarmScheduler);
alarmsjTable.repaint();
    }//GEN-LAST:event_tweetjMenuItemActionPerformed

    /**
     * getSelectedRow returns -1 when nothing is selected. The view index is converted to a model
     * index before removal because the table may be sorted.
     */
    private void removeEventjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeEventjButtonActionPerformed
        if (alarmsjTable.getSelectedRow() >= 0) {
            alarmScheduler.removeAlarm(alarmsjTable.getRowSorter().convertRowIndexToModel(alarmsjTable.getSelectedRow()));
            alarmsjTable.repaint();
        }
    }//GEN-LAST:event_removeEventjButtonActionPerformed

    private void sonderThemenTextAreaPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_sonderThemenTextAreaPropertyChange

    }//GEN-LAST:event_sonderThemenTextAreaPropertyChange

    private void sonderThemenTextAreaCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_sonderThemenTextAreaCaretUpdate
    }//GEN-LAST:event_sonderThemenTextAreaCaretUpdate

    /**
     * Copies the form into props and persists it. A non-integer interval makes parseInt throw
     * NumberFormatException after the three text settings have already been set, and before store
     * runs. New intervals reach the timers only when updateEvents next reschedules them.
     */
    private void okjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okjButtonActionPerformed
        props.setLQFBBrowserPath(browserURLjTextField.getText());
        props.setLQFBAPIPath(apiURLjTextField.getText());
        props.setDeveloperKey(developerKeyjTextField1.getText());
        props.setUpdateAllIntervall(Integer.parseInt(updateAllIntervallTextField.getText()));
        props.setUpdateNewsIntervall(Integer.parseInt(updateNewsIntervallTextField1.getText()));
        try {
            props.store();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(getFrame(), "Die Einstellungen konnten nicht gespeichert werden: " + ex.getMessage());
        }

    }//GEN-LAST:event_okjButtonActionPerformed

    /**
     * Same flow as the File menu's twitter item.
     */
    private void twitterRegisterjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_twitterRegisterjButtonActionPerformed
        twitterSignupjMenuItemActionPerformed(evt);
    }//GEN-LAST:event_twitterRegisterjButtonActionPerformed

    private void developerKeyjTextField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_developerKeyjTextField1ActionPerformed
    }//GEN-LAST:event_developerKeyjTextField1ActionPerformed

    /**
     * Loads statistics filtered by the query fragment state=finished& and shows them as a wiki
     * table, grouped per area if the checkbox is ticked. On any exception the error is logged and
     * the text area keeps its old content.
     */
    private void ewigeHitparadejButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ewigeHitparadejButtonActionPerformed
        try {
            ErgebnisStatistik es = new ErgebnisStatistik(props);

            es.loadStatistik("state=finished&");
            statistikjTextArea.setText(es.getWikiTable(perAreajCheckBox1.isSelected()));
        } catch (Exception ex) {
            Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
        }
}//GEN-LAST:event_ewigeHitparadejButtonActionPerformed

    /**
     * Removes the ids of finished or cancelled themes from the watch list. Only the themes from
     * the last update are considered; for example, "3,42,7" with 42 and 7 finished becomes "3".
     * Only the text area changes, and props receives the new list at the next updateEvents.
     */
    private void deleteFinishedDetailThemesjButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteFinishedDetailThemesjButton1ActionPerformed
for (Initiative ini:inis.sonderThemen) {
if (ini.state.equals("finished") || ini.state.equals("cancelled")) {
sonderThemenTextArea.setText((","+sonderThemenTextArea.getText()+",").replaceAll(","+ini.issue_id+"(?=,)", "").replaceAll("^,|,$", ""));

}
}
}//GEN-LAST:event_deleteFinishedDetailThemesjButton1ActionPerformed

    /**
     * Loads unfiltered statistics and shows the created initiatives as CSV. Errors are logged
     * only.
     */
    private void createdInitiativesCSVjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_createdInitiativesCSVjButtonActionPerformed
try
            {
            ErgebnisStatistik es = new ErgebnisStatistik(props);
            es.loadStatistik("");

            statistikjTextArea.setText(es.getCSVFromCreatedInitiatives(es.getCreatedInitiatives()));
        } catch (Exception ex) {
            Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_createdInitiativesCSVjButtonActionPerformed

    /**
     * Uses the same unfiltered load and CSV formatter, applied to the upcoming initiatives
     * instead.
     */
    private void upcomingEventsStatsjButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_upcomingEventsStatsjButton1ActionPerformed
try
            {
            ErgebnisStatistik es = new ErgebnisStatistik(props);
            es.loadStatistik("");

            statistikjTextArea.setText(es.getCSVFromCreatedInitiatives(es.getUpcomingInitiatives()));
        } catch (Exception ex) {
            Logger.getLogger(BriveNexView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_upcomingEventsStatsjButton1ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable alarmsjTable;
    private javax.swing.JTextField apiURLjTextField;
    /**
     * Its text is the area list that each update passes to inis.update and saves with
     * props.setAreas.
     */
    private javax.swing.JTextArea areasTextArea;
    private javax.swing.JTextField browserURLjTextField;
    private javax.swing.JButton createdInitiativesCSVjButton;
    private javax.swing.JButton deleteFinishedDetailThemesjButton1;
    private javax.swing.JTextField developerKeyjTextField1;
    private javax.swing.JButton ewigeHitparadejButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextArea keytooljTextArea1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JTable newsTable;
    private javax.swing.JButton okjButton;
    private javax.swing.JMenuItem openInBrowserMenuItem;
    private javax.swing.JButton openInitiativenBrowserjButton;
    private javax.swing.JCheckBox perAreajCheckBox1;
    /**
     * Handed to inis.update so the fetch can report progress. The update worker and the
     * TaskMonitor listener also show and hide it.
     */
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JButton removeEventjButton;
    private javax.swing.JCheckBox showAllInisjCheckBox;
    /**
     * Holds the watched theme ids separated by commas. It is read by inis.update, edited by the
     * theme-watch and delete-finished handlers, and saved with setThemes.
     */
    private javax.swing.JTextArea sonderThemenTextArea;
    private javax.swing.JTextArea statistikjTextArea;
    private javax.swing.JLabel statusAnimationLabel;
    private javax.swing.JLabel statusMessageLabel;
    /**
     * Besides holding the status bar, it is the component on which updateEvents fires its started,
     * progress and done property changes.
     */
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenuItem themeWatchjMenuItem;
    private javax.swing.JMenuItem tweetjMenuItem;
    private javax.swing.JButton twitterRegisterjButton;
    private javax.swing.JMenuItem twitterSignupjMenuItem;
    private javax.swing.JButton upcomingEventsStatsjButton1;
    private javax.swing.JTable upcomingEventsTable;
    private javax.swing.JTextField updateAllIntervallTextField;
    private javax.swing.JButton updateEventsButton;
    private javax.swing.JTextField updateNewsIntervallTextField1;
    private javax.swing.JButton updateThemenButton;
    // End of variables declaration//GEN-END:variables
    private final Timer messageTimer;

    /**
     * Started by the TaskMonitor listener and by the update worker; each tick shows the next busy
     * icon.
     */
    private final Timer busyIconTimer;

    /**
     * Kept as a field only; the constructor starts it and never stops it.
     */
    private final Timer tableRefreshTimer;

    /**
     * Shown whenever no task or update is running.
     */
    private final Icon idleIcon;


    /**
     * The length of 15 sets both how many resource icons are loaded and the wrap-around point of
     * the animation.
     */
    private final Icon[] busyIcons = new Icon[15];
    /**
     * Current animation frame, always between 0 and 14 because of the modulo in the timer.
     */
    private int busyIconIndex = 0;


    /**
     * Fires every 10 s and is never rescheduled.
     */
    Timer alarmTimer;
    /**
     * Themes-only timer. updateEvents stops it during a themes fetch and resets its delays
     * afterwards or when postponing.
     */
    Timer updateEventsTimer;
    /**
     * Full-update timer, handled the same way for full fetches.
     */
    Timer updateAllTimer;

    /**
     * Created on the first showAboutBox call and reused after that.
     */
    private JDialog aboutBox;
}
