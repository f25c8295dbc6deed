/*
 * Stand-in for Twitter's PIN sign-in and posting (not the real service), answering what
 * twitter4j calls:
 *   POST /oauth/request_token     a new request token
 *   GET  /oauth/authorize         a page that shows the PIN for ?oauth_token=
 *   POST /oauth/access_token      an access token, refused unless oauth_verifier (in the
 *                                 header or the body) is that PIN
 *   POST /1.1/statuses/update.json  refused unless the access token is one it issued; prints
 *                                 each status that it accepts and answers with the status JSON
 * Signatures are not checked.
 *
 * Run with the JDK alone: java stubs/TwitterStandIn.java PORT
 * and point twitter4j at it (see README.md).
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TwitterStandIn {

    static final SecureRandom RANDOM = new SecureRandom();
    /** request token to its PIN */
    static final Map<String, String> pins = new ConcurrentHashMap<>();
    /** access token to its secret */
    static final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    static final AtomicLong statusIds = new AtomicLong(1000);

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/oauth/request_token", exchange -> {
            String token = newToken();
            pins.put(token, String.format("%07d", RANDOM.nextInt(10000000)));
            answer(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + newToken() + "&oauth_callback_confirmed=true");
        });
        server.createContext("/oauth/authorize", exchange -> {
            String pin = pins.get(String.valueOf(form(exchange.getRequestURI().getRawQuery()).get("oauth_token")));
            if (pin == null) {
                answer(exchange, 404, "text/html", "<html><body>Unbekanntes Token</body></html>");
            } else {
                answer(exchange, 200, "text/html", "<html><body>Ihre PIN: <code id=\"pin\">" + pin + "</code></body></html>");
            }
        });
        server.createContext("/oauth/access_token", exchange -> {
            Map<String, String> oauth = oauth(exchange);
            oauth.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String pin = pins.get(String.valueOf(oauth.get("oauth_token")));
            if (pin == null || !pin.equals(oauth.get("oauth_verifier"))) {
                answer(exchange, 401, "text/plain", "Invalid oauth_verifier parameter");
                return;
            }
            pins.remove(oauth.get("oauth_token"));
            String token = "1-" + newToken();
            String secret = newToken();
            accessTokens.put(token, secret);
            // The user_id and screen_name in this answer are fixed for every sign-in, whereas
            // Twitter answers with the account that authorized the request token.
            answer(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret + "&user_id=1&screen_name=brivenex");
        });
        server.createContext("/1.1/statuses/update.json", exchange -> {
            if (!accessTokens.containsKey(String.valueOf(oauth(exchange).get("oauth_token")))) {
                answer(exchange, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
                return;
            }
            // Any status text is accepted here, however long and even when it repeats an earlier
            // one, whereas Twitter refuses overlong and duplicate statuses with an error.
            String status = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("status");
            // Ids here count up from 1001, one per accepted status and starting again with each
            // run, whereas Twitter gives out its own large status ids.
            long id = statusIds.incrementAndGet();
            System.out.println("Tweet " + id + ": " + status);
            String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
            // The answer carries only id, id_str, text, created_at and a fixed user, whereas
            // Twitter's status object has many more fields, such as entities.
            answer(exchange, 200, "application/json", "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":\"" + json(status)
                    + "\",\"created_at\":\"" + createdAt + "\",\"user\":{\"id\":1,\"id_str\":\"1\",\"name\":\"BriveNex\",\"screen_name\":\"brivenex\"}}");
        });
        server.start();
        System.out.println("Twitter stand-in on http://localhost:" + args[0] + "/");
    }

    static String newToken() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    static Map<String, String> form(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    /** The parameters of the request's "Authorization: OAuth ..." header. */
    static Map<String, String> oauth(HttpExchange exchange) {
        Map<String, String> oauth = new HashMap<>();
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null) {
            Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
            while (m.find()) {
                oauth.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
            }
        }
        return oauth;
    }

    static String json(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.toString();
    }

    static void answer(HttpExchange exchange, int status, String type, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
