// Stand-in for the app's backend (not available here): an event's ads (adlist), the banners of the
// screen asking (screenname) and the local sponsors, and the advertisers' categories (categories).
// Ads come from an ad service that no screen of the app makes, so they are read from the stand-in's
// own data file, data/ads.json (the same advertisers as the AR ads of data/arads.json); an entry's
// ads belong to the event of its name. Banner paths in it are answered as addresses on this server.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

final class AdsHandler {
    private static final JsonObject DATA = load();

    private AdsHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("adlist", req -> {
            Router.allow(req, "GET", "POST");
            String eventId = req.param("eventid", "").trim();
            if (eventId.isEmpty()) {
                return Router.fail("Missing eventid.");
            }
            Events.Event event = server.store().events().get(eventId);
            String screen = req.param("screenname");
            String category = req.param("catid");
            JsonArray ads = new JsonArray();
            for (JsonElement element : DATA.getAsJsonArray("events")) {
                JsonObject entry = element.getAsJsonObject();
                if (event == null || !entry.get("eventname").getAsString().equalsIgnoreCase(event.name().trim())) {
                    continue;
                }
                for (JsonElement a : entry.getAsJsonArray("ads")) {
                    JsonObject ad = a.getAsJsonObject().deepCopy();
                    JsonArray screens = ad.has("screens") ? ad.remove("screens").getAsJsonArray() : new JsonArray();
                    boolean onScreen = screen == null || screens.isEmpty() || screens.contains(new JsonPrimitive(screen));
                    if (onScreen && (category == null || ad.get("catid").getAsString().equals(category.trim()))) {
                        String banner = ad.get("adbanner").getAsString();
                        ad.addProperty("adbanner", banner.startsWith("http") ? banner : server.baseUrl() + banner);
                        ads.add(ad);
                    }
                }
            }
            return Router.ok(ads);
        });
        router.add("categories", req -> {
            Router.allow(req, "GET", "POST");
            return Router.ok(DATA.getAsJsonArray("categories"));
        });
    }

    private static JsonObject load() {
        try (InputStream in = AdsHandler.class.getResourceAsStream("/data/ads.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
