// Stand-in for the app's backend (not available here): an event's news (blog/post/list, a page at a
// time) and its social links (event/getsociallinks). No screen of the app writes news or social links,
// so they come from the stand-in's own data file, data/content.json, each entry naming its event by
// its name (the events are made through the app, in Store.events(), and get their ids here).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ContentHandler {
    private static final JsonArray CONTENT = load();

    private ContentHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("blog/post/list", req -> {
            Router.allow(req, "GET", "POST");
            JsonObject content = content(server, req.param("eventid"));
            List<JsonElement> posts = new ArrayList<>();
            if (content != null) {
                content.getAsJsonArray("news").forEach(posts::add);
            }
            return Router.ok(EventsHandler.page(posts, req, server.baseUrl() + "blog/post/list"));
        });
        router.add("event/getsociallinks", req -> {
            Router.allow(req, "GET");
            JsonObject content = content(server, req.param("eventid"));
            if (content == null) {
                return Router.fail("The event has no social links.");
            }
            return Router.ok(content.getAsJsonObject("social"));
        });
    }

    /** The data file's entry of the event with that id (found by the event's name), or null. */
    private static JsonObject content(StandInServer server, String eventId) {
        Events.Event event = server.store().events().get(eventId);
        if (event == null) {
            return null;
        }
        for (JsonElement entry : CONTENT) {
            if (entry.getAsJsonObject().get("eventname").getAsString().equalsIgnoreCase(event.name().trim())) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray load() {
        try (InputStream in = ContentHandler.class.getResourceAsStream("/data/content.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("events");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
