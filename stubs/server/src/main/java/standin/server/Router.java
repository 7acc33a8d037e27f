// Stand-in for the app's backend (not available here): maps request paths to routes and writes their
// results as JSON; unknown paths and errors answer {"success":false,"message":...}.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Router implements HttpHandler {
    /** Handles one request; the result is serialised to JSON with status 200. */
    @FunctionalInterface
    public interface Route {
        Object handle(Request req) throws Exception;
    }

    /** Thrown by a route (or the parser) to answer with a non-200 status. */
    public static final class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Writes null values as JSON null: the app reads paging fields such as next_page_url with getString. */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Route> exact = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixes = new ConcurrentHashMap<>();

    /** Registers a route for an exact path, given without the leading "/". */
    public void add(String path, Route route) {
        exact.put(path, route);
    }

    /** Registers a route for every path starting with prefix (which must end with "/"). */
    public void addPrefix(String prefix, Route route) {
        if (!prefix.endsWith("/")) {
            throw new IllegalArgumentException("Prefix must end with '/': " + prefix);
        }
        prefixes.put(prefix, route);
    }

    /** {"success": true, "data": data} */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        body.put("data", data);
        return body;
    }

    /** {"success": false, "message": message} */
    public static Map<String, Object> fail(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", false);
        body.put("message", message);
        return body;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        System.out.println(exchange.getRequestMethod() + " /" + path);
        int status = 200;
        Object body;
        try {
            Route route = exact.get(path);
            String rest = "";
            if (route == null) {
                String prefix = prefixes.keySet().stream().filter(path::startsWith)
                        .max((a, b) -> Integer.compare(a.length(), b.length())).orElse(null);
                if (prefix == null) {
                    throw new HttpError(404, "Not found: " + path);
                }
                route = prefixes.get(prefix);
                rest = path.substring(prefix.length());
            }
            body = route.handle(new Request(exchange, path, rest));
        } catch (HttpError e) {
            status = e.status;
            body = fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = fail("Server error: " + e);
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Throws a 405 HttpError unless the request uses one of the given methods. */
    static void allow(Request req, String... methods) {
        if (Arrays.stream(methods).noneMatch(req.method()::equalsIgnoreCase)) {
            throw new HttpError(405, "Method not allowed: " + req.method());
        }
    }
}
