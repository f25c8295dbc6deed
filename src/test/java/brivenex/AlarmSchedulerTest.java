/*
 * Checks which alarms checkAndTweet sends. Each test builds alarms on issues in the voting state,
 * whose next event is issue_fully_frozen plus a voting_time left at zero. It then calls
 * checkAndTweet once and reads the tweeted column, column 4, row by row in the order the alarms
 * were added.
 */
package brivenex;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

/**
 * When the alarm timer tweets an alarm, and when it leaves it pending.
 */
public class AlarmSchedulerTest {

    static Initiative voting(int issue, long end) {
        Initiative ini = new Initiative();
        ini.issue_id = issue;
        ini.state = "voting";
        ini.issue_fully_frozen = new Date(end);
        return ini;
    }

    @Test
    public void tweetsOnlyDueAlarmsOfThemesInTheLists() throws Exception {
        LQFBProperties props = new LQFBProperties();
        StandIns.signUp(props);
        AlarmScheduler scheduler = new AlarmScheduler(props);
        long now = System.currentTimeMillis();
        // With a 30 minute lead, 31 was due 10 minutes ago and 32 is due only in 60 minutes. 33 is
        // due but in neither list. 34 is due but is set to finished after its alarm was added, so
        // it has no next event.
        Initiative soon = voting(31, now + 20 * 60000L), later = voting(32, now + 90 * 60000L),
                unlisted = voting(33, now + 60000L), movedOn = voting(34, now + 60000L);
        scheduler.addAlarm(soon, 30, "bald 31 " + now);
        scheduler.addAlarm(later, 30, "spaeter 32 " + now);
        scheduler.addAlarm(unlisted, 30, "fehlt 33 " + now);
        scheduler.addAlarm(movedOn, 30, "weiter 34 " + now);
        movedOn.state = "finished";
        Initiativen inis = new Initiativen();
        inis.initiativen.add(soon);
        inis.sonderThemen.add(later);
        inis.sonderThemen.add(movedOn);

        scheduler.checkAndTweet(inis);
        assertEquals(true, scheduler.getValueAt(0, 4));
        assertEquals(false, scheduler.getValueAt(1, 4));
        assertEquals(false, scheduler.getValueAt(2, 4));
        assertEquals(false, scheduler.getValueAt(3, 4));
        String tweets = StandIns.read(StandIns.tweets);
        assertTrue(tweets.contains("bald 31 " + now));
        assertFalse(tweets.contains("32 " + now) || tweets.contains("33 " + now) || tweets.contains("34 " + now));
    }

    @Test
    public void failedTweetStaysPending() {
        LQFBProperties props = new LQFBProperties();
        props.setTwitterAccesToken("unbekannt");
        props.setTwitterAccesTokenSecret("unbekannt");
        AlarmScheduler scheduler = new AlarmScheduler(props);
        // The event is a minute away and the lead is 5 minutes, so the alarm is due; only the
        // tweet with the unknown token fails, and the row must stay untweeted.
        Initiative due = voting(41, System.currentTimeMillis() + 60000L);
        scheduler.addAlarm(due, 5, "abgelehnt");
        Initiativen inis = new Initiativen();
        inis.initiativen.add(due);
        scheduler.checkAndTweet(inis);
        assertEquals(false, scheduler.getValueAt(0, 4));
    }
}
