/*
 * The about box: the application's title, version, vendor, homepage and description.
 */
package brivenex;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class BriveNexAboutBox extends javax.swing.JDialog {

    public BriveNexAboutBox(java.awt.Frame parent) {
        super(parent);
        initComponents();
        // Setting closeButton as the default button lets Enter close the dialog; it must run after
        // initComponents, which creates the button.
        getRootPane().setDefaultButton(closeButton);
    }

    @Action public void closeAboutBox() {
        dispose();
    }

    private void initComponents() {
        // Every text comes from this resource map by key, so changing a label means changing the
        // resource, not this code.
        ResourceMap resourceMap = Application.getInstance(BriveNexApp.class).getContext().getResourceMap(BriveNexAboutBox.class);
        setTitle(resourceMap.getString("title"));
        setModal(true);
        setName("aboutBox"); // NOI18N
        setResizable(false);
        // One column with any number of rows and a 6 pixel gap between them, so each added label
        // gets its own row in the order added.
        getContentPane().setLayout(new java.awt.GridLayout(0, 1, 0, 6));
        ((javax.swing.JComponent) getContentPane()).setBorder(javax.swing.BorderFactory.createEmptyBorder(12, 12, 12, 12));
        javax.swing.JLabel appTitleLabel = new javax.swing.JLabel(resourceMap.getString("Application.title"));
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | java.awt.Font.BOLD, appTitleLabel.getFont().getSize() + 4));
        getContentPane().add(appTitleLabel);
        getContentPane().add(new javax.swing.JLabel(resourceMap.getString("Application.description")));
        String[] keys = {"version", "vendor", "homepage"};
        for (String key : keys) {
            // Each row joins a label text and its value, for example "versionLabel.text" and
            // "Application.version" for the key "version".
            getContentPane().add(new javax.swing.JLabel(resourceMap.getString(key + "Label.text") + " " + resourceMap.getString("Application." + key)));
        }
        closeButton = new javax.swing.JButton();
        // The action is looked up by the name of the @Action method closeAboutBox, so renaming
        // that method breaks the button.
        closeButton.setAction(Application.getInstance(BriveNexApp.class).getContext().getActionMap(BriveNexAboutBox.class, this).get("closeAboutBox"));
        closeButton.setName("closeButton"); // NOI18N
        getContentPane().add(closeButton);
        pack();
    }

    private javax.swing.JButton closeButton;
}
