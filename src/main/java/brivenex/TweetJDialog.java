/*
 * Tweets a message now, or sets an alarm that tweets it some minutes before the next event of
 * the initiative's theme.
 */
package brivenex;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * A modal dialog holding the message, a button that tweets it now and a panel that schedules it as
 * an alarm for ini.
 */
public class TweetJDialog extends javax.swing.JDialog {

    AlarmScheduler alarmScheduler;
    Initiative ini;

    /**
     * The alarm part is shown only for an ini whose theme has a next event.
     */
    public TweetJDialog(JFrame parent, LQFBProperties props, AlarmScheduler alarmScheduler, String msg, Initiative ini, JTable alarmsTable) {
        // Modal, so making it visible blocks the caller until dispose.
        super(parent, true);
        this.alarmScheduler = alarmScheduler;
        this.ini = ini;
        initComponents();
        messageTextArea.setText(msg);
        // A null ini, or one whose issue is finished or cancelled, has no next event to time an
        // alarm against, so the alarm panel stays hidden.
        alarmPanel.setVisible(ini != null && ini.getDateForNextEvent() != null);
        // Packs after the text and the panel's visibility are set, so the size fits what is shown.
        pack();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        ResourceMap resourceMap = Application.getInstance(BriveNexApp.class).getContext().getResourceMap(TweetJDialog.class);
        messageTextArea = new javax.swing.JTextArea(3, 40);
        tweetjButton = new javax.swing.JButton(resourceMap.getString("tweetjButton.text"));
        alarmPanel = new javax.swing.JPanel();
        // Starts at 10 minutes and allows 0 to 100000 in steps of 1. With int arguments the
        // spinner's value is an Integer, which the cast in alarmjButtonActionPerformed relies on.
        minutesjSpinner = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(10, 0, 100000, 1));
        alarmjButton = new javax.swing.JButton(resourceMap.getString("alarmjButton.text"));
        statusjLabel = new javax.swing.JLabel(" ");

        setTitle(resourceMap.getString("title"));
        setName("tweetjDialog"); // NOI18N
        messageTextArea.setLineWrap(true);
        messageTextArea.setName("messageTextArea"); // NOI18N
        // The content pane keeps its border layout: the message on top, the tweet button on the
        // left, the alarm panel on the right and the status line at the bottom.
        getContentPane().add(new javax.swing.JScrollPane(messageTextArea), java.awt.BorderLayout.NORTH);

        tweetjButton.setName("tweetjButton"); // NOI18N
        tweetjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tweetjButtonActionPerformed(evt);
            }
        });
        javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
        buttonPanel.add(tweetjButton);
        getContentPane().add(buttonPanel, java.awt.BorderLayout.WEST);

        alarmPanel.add(new javax.swing.JLabel(resourceMap.getString("minutesjLabel.text")));
        minutesjSpinner.setName("minutesjSpinner"); // NOI18N
        alarmPanel.add(minutesjSpinner);
        alarmjButton.setName("alarmjButton"); // NOI18N
        alarmjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alarmjButtonActionPerformed(evt);
            }
        });
        alarmPanel.add(alarmjButton);
        getContentPane().add(alarmPanel, java.awt.BorderLayout.EAST);

        statusjLabel.setName("statusjLabel"); // NOI18N
        getContentPane().add(statusjLabel, java.awt.BorderLayout.SOUTH);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Tweets the message and closes the dialog; a failure is shown in the dialog.
     */
    private void tweetjButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            alarmScheduler.tweet(messageTextArea.getText());
            dispose();
        } catch (Exception ex) {
            // The dialog stays open with the message kept, so the user can try again.
            statusjLabel.setText(ex.getMessage());
        }
    }

    private void alarmjButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The alarm takes ini's next event and its time at this moment and is stored with the
        // settings at once. ini is not null here, because the panel is hidden otherwise.
        alarmScheduler.addAlarm(ini, (Integer) minutesjSpinner.getValue(), messageTextArea.getText());
        dispose();
    }

    private javax.swing.JPanel alarmPanel;
    private javax.swing.JButton alarmjButton;
    private javax.swing.JTextArea messageTextArea;
    private javax.swing.JSpinner minutesjSpinner;
    private javax.swing.JLabel statusjLabel;
    private javax.swing.JButton tweetjButton;
}
