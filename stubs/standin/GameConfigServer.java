/* Plain stand-in for the game's config server (versionUrl / apkUpdateConfig / errLogUrl in gameConfig.json):
 * serves files. GET <path> answers the file <root>/<path> (404 if absent); any POST is recorded in POSTS (path and
 * form-decoded body) and answered 200. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameConfigServer {
    /** One POST received: its path and its form-decoded body. */
    public static final class Post {
        public final String path;
        public final Map<String, String> form;

        Post(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }
    }

    /** The POSTs received, in arrival order. */
    public static final List<Post> POSTS = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final File root;

    public GameConfigServer(int port, File root) throws IOException {
        this.root = root;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(ex.getRequestMethod())) {
            POSTS.add(new Post(path, formDecode(readAll(ex.getRequestBody()))));
            answer(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(root, path);
        if (!file.isFile()) {
            answer(ex, 404, new byte[0]);
            return;
        }
        answer(ex, 200, Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> formDecode(String body) {
        if (body.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
