// Stand-in for the app host behind Configuration.SITE_URL, which can't be had here. It is not
// compiled into the app. Run it from the project's root as
//   java stubs/apphost/AppHost.java PORT [DATA_FILE]
// It listens on 127.0.0.1 and answers GET /playstore/json_file_my_app.php?id=ID with the list that
// the data file (apps.json beside it by default) keeps under ID, wrapped under the key that
// GetAppListBackData reads; an unknown id gets that key with an empty list.

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppHost {

    public static void main(String[] args) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : "stubs/apphost/apps.json")),
                StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/playstore/json_file_my_app.php", exchange -> {
            String id = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("id=")) {
                    id = URLDecoder.decode(pair.substring(3), "UTF-8");
                }
            }
            String list = valueOf(data, id);
            byte[] body = ("{\"Beauty Women Editor Back\":" + (list == null ? "[]" : list) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("app host on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * The JSON text of the value under key in the top-level object of json, or null.
     */
    static String valueOf(String json, String key) {
        int i = json.indexOf('{') + 1;
        while (true) {
            i = skipSpace(json, i);
            if (i >= json.length() || json.charAt(i) != '"') {
                return null;
            }
            int nameEnd = endOf(json, i);
            String name = json.substring(i + 1, nameEnd - 1);
            int start = skipSpace(json, json.indexOf(':', nameEnd) + 1);
            int end = endOf(json, start);
            if (name.equals(key)) {
                return json.substring(start, end);
            }
            i = skipSpace(json, end);
            if (i < json.length() && json.charAt(i) == ',') {
                i++;
            }
        }
    }

    static int skipSpace(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    /**
     * The index just past the JSON value (string, array, object or bare word) that starts at i.
     */
    static int endOf(String s, int i) {
        int depth = 0;
        boolean inString = false;
        for (int j = i; j < s.length(); j++) {
            char c = s.charAt(j);
            if (inString) {
                if (c == '\\') {
                    j++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 0) {
                        return j + 1;
                    }
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if (c == ']' || c == '}') {
                if (depth == 0) {
                    return j;
                }
                if (--depth == 0) {
                    return j + 1;
                }
            } else if (depth == 0 && (c == ',' || Character.isWhitespace(c))) {
                return j;
            }
        }
        return s.length();
    }
}
