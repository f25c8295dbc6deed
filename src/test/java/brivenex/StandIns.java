/*
 * Sets up the test environment once per JVM in a static initializer. It creates a temporary home
 * directory, writes the initiative data and starts the API and Twitter servers from stubs/ as
 * separate java processes on free ports. It points twitter4j at the local server through system
 * properties and installs a desktop browser handler that logs URLs. The static helpers then let
 * tests write and read files, sign up on Twitter, fetch PINs, poll conditions, find windows, read
 * private fields and run code on the event thread.
 */
package brivenex;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Test helper: a fresh user home, both stand-ins from stubs/ on free ports, twitter4j pointed at
 * the Twitter stand-in, a desktop browser that records the URLs it is asked to open, and the
 * program started as its users start it.
 */
class StandIns {

    static final File home;
    static final File data;
    /**
     * The Twitter server's console output, in which the tests look for each message sent.
     */
    static final File tweets;
    /**
     * The file the browser script appends opened URLs to; read gives "" until the first URL
     * arrives.
     */
    static final File browsed;
    static final String api;
    static final String key = "testkey";

    static {
        try {
            home = Files.createTempDirectory("brivenex-home").toFile();
            // Set before anything else so that the servers' files and the program's settings all
            // land in this fresh directory.
            System.setProperty("user.home", home.getPath());
            data = new File(home, "initiatives.xml");
            tweets = new File(home, "tweets.log");
            // The data is written before the API server starts, since its path is passed to that
            // server as an argument.
            writeData(now());
            int apiPort = freePort(), twitterPort = freePort();
            start(new File(home, "api.log"), "stubs/LqfbApiStandIn.java", "" + apiPort, key, data.getPath());
            start(tweets, "stubs/TwitterStandIn.java", "" + twitterPort);
            api = "http://localhost:" + apiPort + "/api/";
            String twitter = "http://localhost:" + twitterPort + "/";
            // twitter4j reads configuration from system properties with the twitter4j. prefix.
            // These must be set before the first TwitterFactory is created, so that every OAuth
            // and REST call goes to the local server.
            System.setProperty("twitter4j.oauth.consumerKey", "test");
            System.setProperty("twitter4j.oauth.consumerSecret", "test");
            System.setProperty("twitter4j.restBaseURL", twitter + "1.1/");
            System.setProperty("twitter4j.oauth.requestTokenURL", twitter + "oauth/request_token");
            System.setProperty("twitter4j.oauth.authorizationURL", twitter + "oauth/authorize");
            System.setProperty("twitter4j.oauth.accessTokenURL", twitter + "oauth/access_token");
            // The desktop's browser: a handler for http that appends each URL to a file.
            File xdg = new File(System.getenv("XDG_DATA_HOME"), "applications");
            xdg.mkdirs();
            browsed = new File(xdg, "browsed.txt");
            // Clears URLs from an earlier run, so that contains checks only see this run's clicks.
            browsed.delete();
            File browser = new File(xdg, "browser.sh");
            write(browser, "#!/bin/sh\necho \"$1\" >> " + browsed.getAbsolutePath() + "\n");
            browser.setExecutable(true);
            write(new File(xdg, "test-browser.desktop"), "[Desktop Entry]\nType=Application\nName=Test\nExec="
                    + browser.getAbsolutePath() + " %u\nMimeType=x-scheme-handler/http;\n");
            write(new File(xdg, "mimeapps.list"), "[Default Applications]\nx-scheme-handler/http=test-browser.desktop\n");
            // Waits until both servers accept connections. The processes start asynchronously and
            // need time to compile and bind their ports.
            waitFor(() -> canConnect(apiPort) && canConnect(twitterPort));
        } catch (Exception ex) {
            // Any failure here makes the class unusable, and later uses of it fail with
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(ex);
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Runs the given arguments with this JVM's own java launcher, so a .java file is compiled and
     * run as a single source file. Output and errors go to the log, and a shutdown hook ends the
     * process when the tests' JVM exits.
     */
    static void start(File log, String... args) throws IOException {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + "/bin/java";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    /**
     * Binding to port 0 lets the system choose a free port. The socket is closed again so that the
     * child process can bind that port.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static boolean canConnect(int port) {
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * FileWriter uses the platform's default charset, while read decodes UTF-8; the texts written
     * here are ASCII.
     */
    static void write(File file, String text) throws IOException {
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    static String read(File file) throws IOException {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    /**
     * The test data, timed from now: area 1 has issue 10 (voting, 2 initiatives, ends in 30
     * minutes), issue 11 (frozen, 5 hours) and the finished issue 14 (2 initiatives, one without
     * positive votes); area 2 has issue 12 (accepted, 20 hours), issue 13 (new, 30 days), the
     * finished issue 15 and the cancelled issue 16.
     */
    static void writeData(long now) throws IOException {
        // Times are relative to now so that countdowns and day counts do not depend on when the
        // tests run. For example, issue 13 is new, its phase starts now and lasts 30 days. The
        // closed issues get an empty phase, which parses as 0.
        String day = "1 day ";
        write(data, "<initiative_list>\n"
                + ini(100, 10, 1, "voting", "Erste", now, now - 86400000L, day + "00:30:00", 0, 0, 0, 0)
                + ini(101, 10, 1, "voting", "Zweite", now, now - 86400000L, day + "00:30:00", 0, 0, 0, 0)
                + ini(110, 11, 1, "frozen", "Dritte", now, now - 86400000L, day + "05:00:00", 0, 0, 0, 0)
                + ini(140, 14, 1, "finished", "Sieger", now - 5 * 86400000L, now - 3 * 86400000L, "", 100, 60, 30, 1)
                + ini(141, 14, 1, "finished", "Verlierer", now - 3 * 86400000L, now - 3 * 86400000L, "", 100, 0, 90, 0)
                + ini(120, 12, 2, "accepted", "Vierte", now, now - 86400000L, day + "20:00:00", 0, 0, 0, 0)
                + ini(130, 13, 2, "new", "Fuenfte", now, now, "30 days", 0, 0, 0, 0)
                + ini(150, 15, 2, "finished", "Bildung", now - 5 * 86400000L, now - 2 * 86400000L, "", 40, 10, 20, 1)
                + ini(160, 16, 2, "cancelled", "Abbruch", now - 5 * 86400000L, now - 86400000L, "", 0, 0, 0, 0)
                + "</initiative_list>\n");
    }

    /**
     * One initiative; phaseStart is the start of its issue's current phase, or its closing once
     * the issue is finished or cancelled.
     */
    static String ini(int id, int issue, int area, String state, String name, long created, long phaseStart,
            String phase, int voters, int pro, int contra, int rank) {
        // Timestamps are written in UTC with milliseconds and a +00 suffix, which
        // Initiative.parseDate reads back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start = format.format(new Date(phaseStart)) + "+00";
        // Only the timestamp of the current phase, or of closing, gets phaseStart. Issue creation
        // gets a fixed value unless the state is new, and the other phase timestamps are left
        // empty.
        boolean closed = state.equals("finished") || state.equals("cancelled");
        return "<initiative><id>" + id + "</id><issue_id>" + issue + "</issue_id><name>" + name + "</name><created>"
                + format.format(new Date(created)) + "+00</created><supporter_count>" + (id % 7) + "</supporter_count>"
                + "<issue_voter_count>" + voters + "</issue_voter_count><positive_votes>" + pro + "</positive_votes>"
                + "<negative_votes>" + contra + "</negative_votes><rank>" + (rank == 0 ? "" : rank) + "</rank>"
                + "<area_id>" + area + "</area_id><area_name>Gebiet " + area + "</area_name><issue_state>" + state
                + "</issue_state><issue_created>" + (state.equals("new") ? start : "2026-01-01 00:00:00+00")
                + "</issue_created><issue_accepted>" + (state.equals("accepted") ? start : "")
                + "</issue_accepted><issue_half_frozen>" + (state.equals("frozen") ? start : "")
                + "</issue_half_frozen><issue_fully_frozen>" + (state.equals("voting") ? start : "")
                + "</issue_fully_frozen><issue_closed>" + (closed ? start : "") + "</issue_closed>"
                + "<issue_admission_time>" + phase + "</issue_admission_time><issue_discussion_time>" + phase
                + "</issue_discussion_time><issue_verification_time>" + phase + "</issue_verification_time>"
                + "<issue_voting_time>" + phase + "</issue_voting_time></initiative>\n";
    }

    /** Signs up with the Twitter stand-in and keeps the access token in props. */
    static void signUp(LQFBProperties props) throws Exception {
        // Runs the twitter4j OAuth PIN flow against the local server: it gets a request token,
        // reads the PIN from the authorization page and exchanges both for an access token. Token
        // and secret are stored in props.
        Twitter twitter = new TwitterFactory().getInstance();
        RequestToken requestToken = twitter.getOAuthRequestToken();
        AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, pin(requestToken.getAuthorizationURL()));
        props.setTwitterAccesToken(accessToken.getToken());
        props.setTwitterAccesTokenSecret(accessToken.getTokenSecret());
    }

    /** The PIN that the stand-in's authorization page shows. */
    static String pin(String authorizationUrl) throws IOException {
        try (Scanner page = new Scanner(new URL(authorizationUrl).openStream(), "UTF-8")) {
            // The \A delimiter makes Scanner return the whole page as one token. The regex keeps
            // only the digits inside the code element with id pin; if there is no such element,
            // replaceAll returns the page unchanged.
            return page.useDelimiter("\\A").next().replaceAll("(?s).*<code id=\"pin\">(\\d+)</code>.*", "$1");
        }
    }

    /**
     * Polls every 100 ms until the condition is true. After 20 seconds it fails with an
     * AssertionError, and exceptions thrown by the condition pass through to the caller.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = now() + 20000;
        while (!condition.call()) {
            if (now() > end)
                throw new AssertionError("timed out");
            Thread.sleep(100);
        }
    }

    /** The first showing window of the given class. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        final Window[] found = new Window[1];
        // Each poll scans all windows and keeps the last showing match in Window.getWindows order.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    found[0] = w;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown. setAccessible lets private
        // fields be read.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static void onEdt(Runnable r) throws Exception {
        // Blocks until r has run on the event thread. Calling this from the event thread itself
        // throws an Error, and an exception inside r comes back wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }
}
