// Stand-in for the app's backend (not available here): the symbol and field-number pins
// (getsymbol_pins?type=symbol|number), answered from data/symbols.json, and the pin images
// themselves (/pins/<name>.png) from data/pins/.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class SymbolsHandler {
    private static final JsonObject DATA = load();

    private SymbolsHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("getsymbol_pins", req -> {
            Router.allow(req, "GET");
            String type = req.param("type");
            String base = "http://" + (req.header("Host") == null ? "localhost:" + server.port() : req.header("Host")) + "/";
            JsonObject data = new JsonObject();
            if ("symbol".equals(type)) {
                data.add("symbols", absolute(DATA.get("symbols"), base));
                data.add("forest", absolute(DATA.get("forest"), base));
            } else if ("number".equals(type)) {
                data.add("numbers", absolute(DATA.get("numbers"), base));
            } else {
                return Router.fail(type == null ? "Missing type." : "Unknown type: " + type + ".");
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("success", true);
            body.put("data", data);
            return body;
        });
    }

    /** Serves a pin image from data/pins/ (context "/pins/"); anything else answers 404. */
    static void servePin(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/pins/".length());
        byte[] bytes = null;
        if (name.matches("[\\w-]{1,64}\\.png")) {
            try (InputStream in = SymbolsHandler.class.getResourceAsStream("/data/pins/" + name)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        System.out.println(exchange.getRequestMethod() + " /pins/" + name);
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The address of the field-number pin of that name (its picture's name), or "" for any other name. */
    static String numberUrl(String name, String base) {
        for (Map.Entry<String, JsonElement> shape : DATA.getAsJsonObject("numbers").entrySet()) {
            for (JsonElement pin : shape.getValue().getAsJsonArray()) {
                if (pin.getAsJsonObject().get("url").getAsString().equals("pins/" + name + ".png")) {
                    return base + "pins/" + name + ".png";
                }
            }
        }
        return "";
    }

    /** A copy of the element in which every "url" is made absolute against base. */
    private static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(absolute(e, base)));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(),
                    e.getKey().equals("url") ? new JsonPrimitive(base + e.getValue().getAsString())
                            : absolute(e.getValue(), base)));
            return copy;
        }
        return element;
    }

    private static JsonObject load() {
        try (InputStream in = SymbolsHandler.class.getResourceAsStream("/data/symbols.json")) {
            if (in == null) {
                throw new IllegalStateException("Missing resource /data/symbols.json");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
