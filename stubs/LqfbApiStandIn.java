/*
 * Stand-in for the LiquidFeedback server's API (not the real server): answers
 * GET .../initiative.html?key=K[&state=S][&area_id=A][&issue_id=I] from a data file in the
 * API's own XML form (<initiative_list><initiative>...</initiative>...</initiative_list>), read
 * anew for each request. A wrong key is refused with HTTP 403; state=open keeps the issues in
 * new, accepted, frozen or voting, another state keeps that issue_state; area_id and issue_id
 * keep equal values.
 *
 * Run with the JDK alone: java stubs/LqfbApiStandIn.java PORT KEY DATAFILE
 * and set the API URL in the settings tab to http://localhost:PORT/api/
 */
import java.io.File;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LqfbApiStandIn {

    public static void main(String[] args) throws Exception {
        String key = args[1];
        File data = new File(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                if (!exchange.getRequestURI().getPath().endsWith("/initiative.html")) {
                    answer(exchange, 404, "not found");
                } else if (!key.equals(query.get("key"))) {
                    answer(exchange, 403, "wrong key");
                } else {
                    answer(exchange, 200, filter(data, query));
                }
            } catch (Exception e) {
                answer(exchange, 500, e.toString());
            }
        });
        server.start();
        System.out.println("LiquidFeedback API stand-in on http://localhost:" + args[0] + "/api/");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static String filter(File data, Map<String, String> query) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data);
        NodeList list = doc.getElementsByTagName("initiative");
        for (int i = list.getLength() - 1; i >= 0; i--) {
            Element ini = (Element) list.item(i);
            String state = text(ini, "issue_state");
            boolean keep = true;
            if (query.containsKey("state")) {
                keep = query.get("state").equals("open")
                        ? state.matches("new|accepted|frozen|voting") : state.equals(query.get("state"));
            }
            for (String field : new String[] {"area_id", "issue_id"}) {
                if (query.containsKey(field) && !query.get(field).equals(text(ini, field))) {
                    keep = false;
                }
            }
            if (!keep) {
                ini.getParentNode().removeChild(ini);
            }
        }
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }

    static String text(Element e, String tag) {
        NodeList list = e.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    static void answer(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
