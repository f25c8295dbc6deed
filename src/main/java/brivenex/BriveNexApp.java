/*
 * The main class of the application.
 */
package brivenex;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class BriveNexApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        try {
            show(new BriveNexView(this));
        } catch (IOException ex) {
            Logger.getLogger(BriveNexApp.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of BriveNexApp
     */
    public static BriveNexApp getApplication() {
        return Application.getInstance(BriveNexApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(BriveNexApp.class, args);
    }
}
