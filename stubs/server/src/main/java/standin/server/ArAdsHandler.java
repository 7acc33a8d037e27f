// Stand-in for the app's backend (not available here): an event's AR ads (v2/arad/getdata), the ads
// that advertisers placed around an event's venue. Ads come from an ad service that no screen of the
// app makes, so they are read from the stand-in's own data file, data/arads.json (each ad with its
// event's name, place and altitude, in the fields of the app's ARAdsModel); an ad belongs to the
// event of that name (ignoring case) and is answered with its id; banner paths in it are answered
// as addresses on this server. Only a signed-in user (a token this server issued) may ask.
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

final class ArAdsHandler {
    private static final JsonArray ADS = load();

    private ArAdsHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("v2/arad/getdata", req -> {
            Router.allow(req, "GET");
            if (server.store().accounts().userForToken(req.param("token")) == null) {
                throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
            }
            String eventId = req.param("eventid");
            if (eventId == null || eventId.isBlank()) {
                return Router.fail("Missing eventid.");
            }
            Events.Event event = server.store().events().get(eventId);
            String base = "http://" + (req.header("Host") == null ? "localhost:" + server.port() : req.header("Host")) + "/";
            JsonArray ads = new JsonArray();
            for (JsonElement element : ADS) {
                JsonObject ad = element.getAsJsonObject();
                if (event != null && event.name().trim().equalsIgnoreCase(ad.get("eventname").getAsString())) {
                    JsonObject copy = absolute(ad.deepCopy(), base);
                    copy.addProperty("eventid", eventId);
                    ads.add(copy);
                }
            }
            return Router.ok(ads);
        });
    }

    /** The ad with its banner paths as addresses on this server. */
    private static JsonObject absolute(JsonObject ad, String base) {
        for (String key : new String[]{"adbanner", "fullbanner"}) {
            String path = ad.get(key).getAsString();
            if (!path.isEmpty() && !path.startsWith("http")) {
                ad.addProperty(key, base + path);
            }
        }
        return ad;
    }

    private static JsonArray load() {
        try (InputStream in = ArAdsHandler.class.getResourceAsStream("/data/arads.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("arads");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
