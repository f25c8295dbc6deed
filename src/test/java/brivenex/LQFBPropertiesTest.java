/*
 * Checks how the settings clean up the theme list, how they act when there is no settings file,
 * and that read marks are stored per event.
 */
package brivenex;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Test;

/**
 * The settings' theme list and the file they are kept in.
 */
public class LQFBPropertiesTest {

    @Test
    public void themeListIsKeptCleanAndUnwatchedWhole() {
        LQFBProperties props = new LQFBProperties();
        // Blank and empty entries are dropped and spaces trimmed, but duplicates stay. isThema and
        // removeThema match whole entries: 4 does not match 42, and both copies of 42 are removed.
        props.setThemes(" 3, ,42,,42,7,");
        assertEquals("3,42,42,7", props.getThemes());
        assertTrue(props.isThema("42"));
        assertFalse(props.isThema("4"));
        props.removeThema("42");
        assertEquals("3,7", props.getThemes());
        props.removeThema("3");
        props.removeThema("7");
        assertEquals("", props.getThemes());
    }

    @Test
    public void loadWithoutFileThrowsAndReadMarksArePerEvent() throws Exception {
        String home = System.getProperty("user.home");
        File empty = java.nio.file.Files.createTempDirectory("brivenex-empty").toFile();
        // An empty home directory has no settings file, so load throws. user.home is restored in
        // the finally block so that the other tests keep the home directory StandIns created.
        System.setProperty("user.home", empty.getPath());
        try {
            LQFBProperties props = new LQFBProperties();
            try {
                props.load();
                fail();
            } catch (FileNotFoundException expected) {
            }
            // A mark written here is read by a new instance only for the same issue and the same
            // event time. Issue 5 at 1235 stays unread.
            props.setThemenGelesen(true, 5, 1234L);
            assertTrue(new LQFBProperties().getThemenGelesen(5, 1234L));
            assertFalse(new LQFBProperties().getThemenGelesen(5, 1235L));
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
