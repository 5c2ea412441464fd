package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server: one JDK-only program that keeps its state in memory and answers the
 * paths both generations call. Wire: POST form field "body" = DES of a JSON object; the reply is the
 * DES of a JSON object. Paths match without regard to case or a trailing slash.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8686;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server with every route on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        BRoutes.register(server);
        ProfileRoutes.register(server);
        RoomListRoutes.register(server);
        FRoutes.register(server);
        FContRoutes.register(server);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(key(path), route);
    }

    /** The route that answers a path now (null if none), so a later route may hand on calls it doesn't own. */
    Route routeAt(String path) {
        return routes.get(key(path));
    }

    static String key(String path) {
        String p = path.trim().toLowerCase(Locale.ROOT);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        Plain plainReply = null;
        try {
            byte[] raw = read(ex.getRequestBody());
            Map<String, String> form = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8), form);
            }
            Map<String, Object> body = null;
            String b = form.get("body");
            if (b != null && !b.isEmpty()) {
                String plain;
                try {
                    plain = Wire.decrypt(b);
                } catch (Exception notDes) {
                    plain = b;
                }
                body = Json.parseObject(plain);
            }
            Route route = routes.get(key(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8")));
            if (route == null) {
                status = 404;
                reply = "no such path";
            } else {
                Object out = route.handle(new Req(ex.getRequestURI().getPath(), form, body, raw));
                if (out instanceof Plain) plainReply = (Plain) out;
                reply = plainReply != null ? "" : Wire.encrypt(Json.write(out));
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        if (plainReply != null) {
            status = plainReply.status;
            bytes = plainReply.bytes;
            ex.getResponseHeaders().set("Content-Type", plainReply.contentType);
            ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];
        int n;
        while ((n = in.read(bytes)) != -1) buffer.write(bytes, 0, n);
        return buffer.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A reply sent as it is (not DES), e.g. to Qiniu's client. */
    public static final class Plain {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Plain(int status, String contentType, String text) {
            this(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public Plain(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A reply map: start with the given key/value pairs. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
