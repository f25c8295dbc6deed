/*
 * Checks how an initiative finds its next event, and how the API's timestamp and interval text is
 * turned into milliseconds.
 */
package brivenex;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

/**
 * The rules of the next event, and the API's timestamps and intervals.
 */
public class InitiativeTest {

    @Test
    public void nextEventEndsTheCurrentPhase() {
        // Each phase starts at a different time and has a different length, so a wrong pairing
        // gives a wrong sum. For example, frozen uses the half-frozen time 3000 plus the
        // verification time 30, which gives 3030.
        Initiative ini = new Initiative();
        ini.issue_created = new Date(1000);
        ini.issue_accepted = new Date(2000);
        ini.issue_half_frozen = new Date(3000);
        ini.issue_fully_frozen = new Date(4000);
        ini.admission_time = 10;
        ini.discussion_time = 20;
        ini.verification_time = 30;
        ini.voting_time = 40;
        String[] states = {"new", "accepted", "frozen", "voting"};
        long[] ends = {1010, 2020, 3030, 4040};
        for (int i = 0; i < states.length; i++) {
            ini.state = states[i];
            assertEquals(states[i], ends[i], ini.getDateForNextEvent().getTime());
        }
        for (String state : new String[] {"finished", "cancelled"}) {
            ini.state = state;
            assertNull(ini.getDateForNextEvent());
        }
    }

    @Test
    public void readsPostgresTimestamps() throws Exception {
        // All three cases are measured against the same local time written in UTC. An offset of
        // +01 gives an instant one hour earlier, +05:30 gives 19800000 ms (five and a half hours)
        // earlier, and -08 gives eight hours later. The fraction of a second is accepted and does
        // not change the result.
        long utc = Initiative.parseDate("2026-12-01 10:00:00+00").getTime();
        assertEquals(utc - 3600000L, Initiative.parseDate("2026-12-01 10:00:00.123456+01").getTime());
        assertEquals(utc - 19800000L, Initiative.parseDate("2026-12-01 10:00:00+05:30").getTime());
        assertEquals(utc + 8 * 3600000L, Initiative.parseDate("2026-12-01 10:00:00-08").getTime());
        assertNull(Initiative.parseDate(""));
    }

    @Test
    public void readsPostgresIntervals() {
        long day = 86400000L;
        // Years count 365 days and months 30 days, so "1 year 2 mons 00:00:01.5" is 425 days plus
        // 1000 ms; the half second is dropped. A negative time of day is subtracted from the days.
        // An empty string gives 0.
        assertEquals(30 * day, Initiative.parseInterval("30 days"));
        assertEquals(day + 12 * 3600000L, Initiative.parseInterval("1 day 12:00:00"));
        assertEquals(365 * day + 2 * 30 * day + 1000, Initiative.parseInterval("1 year 2 mons 00:00:01.5"));
        assertEquals(day - 3600000L, Initiative.parseInterval("1 day -01:00:00"));
        assertEquals(0, Initiative.parseInterval(""));
    }
}
