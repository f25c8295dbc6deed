/*
 * Signs up with Twitter by PIN: opens the authorization page of a request token in the browser
 * and exchanges the PIN that the page shows for the access token, which is kept in the settings.
 */
package brivenex;

import java.net.URI;

import javax.swing.JFrame;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterSignupJDialog extends javax.swing.JDialog {

    LQFBProperties props;
    Twitter twitter = new TwitterFactory().getInstance();
    RequestToken requestToken;

    public TwitterSignupJDialog(JFrame parent, LQFBProperties props) {
        super(parent, true);
        this.props = props;
        initComponents();
        pack();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        ResourceMap resourceMap = Application.getInstance(BriveNexApp.class).getContext().getResourceMap(TwitterSignupJDialog.class);
        openjButton = new javax.swing.JButton(resourceMap.getString("openjButton.text"));
        pinjTextField = new javax.swing.JTextField(10);
        okjButton = new javax.swing.JButton(resourceMap.getString("okjButton.text"));
        statusjLabel = new javax.swing.JLabel(" ");

        setTitle(resourceMap.getString("title"));
        setName("twitterSignupjDialog"); // NOI18N
        getContentPane().setLayout(new java.awt.GridLayout(0, 1));
        getContentPane().add(new javax.swing.JLabel(resourceMap.getString("hintjLabel.text")));

        openjButton.setName("openjButton"); // NOI18N
        openjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openjButtonActionPerformed(evt);
            }
        });
        getContentPane().add(openjButton);

        javax.swing.JPanel pinPanel = new javax.swing.JPanel();
        pinPanel.add(new javax.swing.JLabel(resourceMap.getString("pinjLabel.text")));
        pinjTextField.setName("pinjTextField"); // NOI18N
        pinPanel.add(pinjTextField);
        okjButton.setName("okjButton"); // NOI18N
        okjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okjButtonActionPerformed(evt);
            }
        });
        pinPanel.add(okjButton);
        getContentPane().add(pinPanel);

        statusjLabel.setName("statusjLabel"); // NOI18N
        getContentPane().add(statusjLabel);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Gets a request token and opens its authorization page, which shows the PIN.
     */
    private void openjButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            requestToken = twitter.getOAuthRequestToken();
            BriveNexView.openURLInBrowser(new URI(requestToken.getAuthorizationURL()));
        } catch (Exception ex) {
            statusjLabel.setText(ex.getMessage());
        }
    }

    /**
     * Exchanges the PIN for the access token and keeps that in the settings. A refused PIN is
     * shown, and the user may try again.
     */
    private void okjButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, pinjTextField.getText().trim());
            props.setTwitterAccesToken(accessToken.getToken());
            props.setTwitterAccesTokenSecret(accessToken.getTokenSecret());
            props.store();
            dispose();
        } catch (Exception ex) {
            statusjLabel.setText(ex.getMessage());
        }
    }

    private javax.swing.JButton okjButton;
    private javax.swing.JButton openjButton;
    private javax.swing.JTextField pinjTextField;
    private javax.swing.JLabel statusjLabel;
}
