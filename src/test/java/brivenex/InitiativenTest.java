/*
 * Checks fetching initiatives from the local API server, both parsing one area's list and the
 * update that replaces the view's two lists.
 */
package brivenex;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JProgressBar;

import org.junit.Test;

/**
 * Fetching the initiatives from the API stand-in.
 */
public class InitiativenTest {

    @Test
    public void parseKeepsFirstInitiativeOfEachIssueUnlessAll() throws Exception {
        URL url = new URL(StandIns.api + "initiative.html?key=" + StandIns.key + "&area_id=1");
        Vector<Initiative> first = new Vector<Initiative>(), all = new Vector<Initiative>();
        HashMap<Integer, String> areaNames = new HashMap<Integer, String>();
        // Area 1 has initiatives 100, 101, 110, 140 and 141. Without the all flag only the first
        // of each issue is kept (100, 110, 140), which gives 3. Both calls fill the area name map.
        Initiativen.parseInitiatives(url, first, false, areaNames);
        Initiativen.parseInitiatives(url, all, true, areaNames);
        assertEquals(3, first.size());
        assertEquals(100, first.get(0).id);
        assertEquals(5, all.size());
        assertEquals("Gebiet 1", areaNames.get(1));
        // Index 3 is Sieger (140) with 60 for, 30 against and rank 1. Index 4 is Verlierer, whose
        // empty rank reads as 0.
        Initiative sieger = all.get(3);
        assertEquals(60, sieger.positive_votes);
        assertEquals(30, sieger.negative_voters);
        assertEquals(1, sieger.rank);
        assertEquals(0, all.get(4).rank);
    }

    @Test
    public void updateSwapsListsOnlyWhenTheirFetchSucceeded() throws Exception {
        Initiativen inis = new Initiativen();
        JProgressBar progress = new JProgressBar();
        // Areas 1 and 2 give four issues, and theme 14 gives its two initiatives; the progress bar
        // ends at 3.
        inis.update("1,2", "14", false, false, StandIns.api, StandIns.key, progress);
        assertEquals(4, inis.initiativen.size());
        assertEquals(2, inis.sonderThemen.size());
        assertEquals(3, progress.getValue());

        // With the third argument true only the themes are fetched again, so the four-entry area
        // list stays and the theme list becomes cancelled theme 16.
        inis.update("1", "16", true, false, StandIns.api, StandIns.key, progress);
        assertEquals(4, inis.initiativen.size());
        assertEquals(160, inis.sonderThemen.get(0).id);

        Vector<Initiative> before = inis.initiativen;
        try {
            // A wrong key makes the fetch fail with 403. Neither list may change: the area list is
            // still the same object, and the themes still hold 160.
            inis.update("1", "10", false, false, StandIns.api, "falsch", progress);
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("403"));
        }
        assertSame(before, inis.initiativen);
        assertEquals(160, inis.sonderThemen.get(0).id);
    }
}
