/*
 * Stand-in for the app's server, which can't be had here. A small HTTP server on the JDK's
 * com.sun.net.httpserver that answers each path the app calls under /election_2019/ from its own
 * data file, stubs/election-data.tsv: the lists as JSON arrays whose keys are the models' field
 * names, filtered by the ids in the query, and stubs/image.png for each candidate photo and party
 * flag that the data names (404 for any other). The app reaches it with no change to its URLs,
 * through the JVM's http.proxyHost and http.proxyPort settings.
 *
 * Start by hand, from the project's root: java stubs/ElectionServer.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ElectionServer implements HttpHandler {
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final byte[] image;
    private final HttpServer server;

    /** Loads the data and starts listening on the loopback address; port 0 takes a free one. */
    public ElectionServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/election-data.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("table", cells[0]);
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
            }
            rows.add(row);
        }
        image = Files.readAllBytes(Paths.get("stubs/image.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/election_2019/", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/election_2019/".length());
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        List<Map<String, String>> list;
        switch (path) {
            case "public/getState":
                list = select("state", query);
                break;
            case "public/getParties":
                list = select("party", query, "state_id", "partiesStateId");
                break;
            case "public/getConstituences":
                list = select("constituency", query, "state_id", "constituencesStateId");
                break;
            case "public/getCandidates":
                list = new ArrayList<>();
                for (Map<String, String> candidate : select("candidate", query, "constituences_id", "candidateConstituencesId",
                        "parties_id", "candidatePartyId", "state_id", "candidateStateId")) {
                    Map<String, String> joined = new LinkedHashMap<>(candidate);
                    joined.put("constituencesName", find("constituency", "constituencesId", candidate.get("candidateConstituencesId")).get("constituencesName"));
                    Map<String, String> party = find("party", "partiesId", candidate.get("candidatePartyId"));
                    joined.put("partiesName", party.get("partiesName"));
                    joined.put("partiesSF", party.get("partiesSF"));
                    list.add(joined);
                }
                break;
            case "public/getPushNotification":
                list = select("notification", query);
                break;
            default:
                boolean held = path.startsWith("candidates_img/") && !find("candidate", "candidateImage", path.substring(15)).isEmpty()
                        || path.startsWith("parties_flag/") && !find("party", "partiesSymbol", path.substring(13)).isEmpty();
                send(exchange, held ? 200 : 404, "image/png", held ? image : new byte[0]);
                return;
        }
        send(exchange, 200, "application/json", json(list).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The rows of a table whose fields equal the query's values, given as pairs of query parameter
     * and field name; a parameter missing from the query doesn't filter.
     */
    private List<Map<String, String>> select(String table, Map<String, String> query, String... paramsAndFields) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            boolean match = row.get("table").equals(table);
            for (int i = 0; i < paramsAndFields.length; i += 2) {
                String value = query.get(paramsAndFields[i]);
                match &= value == null || value.equals(row.get(paramsAndFields[i + 1]));
            }
            if (match) {
                Map<String, String> copy = new LinkedHashMap<>(row);
                copy.remove("table");
                list.add(copy);
            }
        }
        return list;
    }

    /** The first row of a table with that field's value, or an empty one. */
    private Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> row : rows) {
            if (row.get("table").equals(table) && value.equals(row.get(field))) {
                return row;
            }
        }
        return new HashMap<>();
    }

    private static String json(List<Map<String, String>> list) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : list) {
            out.append(out.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> field : row.entrySet()) {
                out.append(separator).append(quote(field.getKey())).append(':').append(quote(field.getValue()));
                separator = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ElectionServer server = new ElectionServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on 127.0.0.1:" + server.port()
                + "; start the JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }
}
