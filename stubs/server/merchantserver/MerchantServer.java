/*
 * Stand-in for the merchant cloud server (not available): a small in-memory HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port. It takes the app's form posts and answers JSON in the
 * server's convention (returnCode "00" is success). Each part of the app registers its endpoints from its own
 * *Handlers file; what the app stores is kept in a Store and comes back in later queries.
 */
package merchantserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MerchantServer {

    /** One endpoint: gets the request, returns the object to write as JSON (a Map, a List or a String). */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A request as the handlers see it: path without the session id, form and query parameters, session. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String sessionId;
        public final Map<String, byte[]> files;

        Request(String path, Map<String, String> params, String sessionId, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.sessionId = sessionId;
            this.files = files;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer server;

    public MerchantServer(Store store) {
        this.store = store;
        SessionHandlers.register(this);
        OrderHandlers.register(this);
        DishHandlers.register(this);
        MemberHandlers.register(this);
        PromotionHandlers.register(this);
        PrintHandlers.register(this);
        FinanceHandlers.register(this);
        HospitalHandlers.register(this);
    }

    /** Registers a handler; the path is matched without leading slashes, e.g. "ggsj/login.action". */
    public void on(String path, Handler handler) {
        handlers.put(normalize(path), handler);
    }

    public MerchantServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Base URL with a trailing slash, the form URLs.IP has. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    /** A success answer: returnCode "00" plus the given fields. */
    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("returnCode", "00");
        m.put("returnMsg", "success");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** A failure answer with the given code and message. */
    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("returnCode", code);
        m.put("returnMsg", msg);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        // "//order/x" (node url with a trailing slash + "/order/x") parses with "order" as the authority
        String raw = (ex.getRequestURI().getRawAuthority() != null ? "/" + ex.getRequestURI().getRawAuthority() : "")
                + ex.getRequestURI().getRawPath();
        String sessionId = null;
        int semi = raw.indexOf(";jsessionid=");
        if (semi >= 0) {
            sessionId = raw.substring(semi + ";jsessionid=".length());
            raw = raw.substring(0, semi);
        }
        String path = normalize(URLDecoder.decode(raw, "UTF-8"));
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (sessionId == null && cookie != null && cookie.contains("JSESSIONID=")) {
            sessionId = cookie.substring(cookie.indexOf("JSESSIONID=") + 11).split(";")[0];
        }
        Handler h = handlers.get(path);
        Object answer;
        int status = 200;
        if (h == null) {
            status = 404;
            answer = fail("404", "no such endpoint: " + path);
        } else {
            try {
                synchronized (store) {
                    answer = h.handle(new Request(path, params, sessionId, files));
                }
            } catch (Exception e) {
                status = 500;
                answer = fail("99", String.valueOf(e));
            }
        }
        if (answer instanceof Map && ((Map<?, ?>) answer).containsKey("JSESSIONID")) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + ((Map<?, ?>) answer).remove("JSESSIONID") + "; Path=/");
        }
        String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", (text.startsWith("<") ? "text/html" : "application/json") + ";charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int ni = head.indexOf("name=\"");
            if (ni < 0) {
                continue;
            }
            String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Runs the server alone until killed: prints its URL. */
    public static void main(String[] args) throws Exception {
        MerchantServer s = new MerchantServer(Store.load(new File("stubs/server/seed.json"))).start();
        System.out.println(s.url());
    }
}
