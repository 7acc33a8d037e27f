// Stand-in for the app's backend (not available here): an event's gallery. The organiser (or the
// event's photographer) adds pictures by their addresses, uploaded before to Cloudinary (here its
// stand-in, CloudinaryHandler): v2/galleryimage/store with images[0], images[1], ...; anyone lists
// them (v2/galleryimage/view) and a signed-in user deletes one (v2/galleryimage/delete). Kept in
// Store.gallery(); token paths answer HTTP 401 to a token the server did not issue or that has expired.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class GalleryHandler {
    private GalleryHandler() {
    }

    static void register(Router router, StandInServer server) {
        Gallery gallery = server.store().gallery();
        router.add("v2/galleryimage/view", req -> {
            Router.allow(req, "GET", "POST");
            Map<String, Object> body = Router.ok(null);
            body.remove("data");
            body.put("galleryimages", gallery.of(event(server, req).id()));
            return body;
        });
        router.add("v2/galleryimage/store", req -> {
            Router.allow(req, "POST");
            signedIn(server, req);
            Events.Event event = event(server, req);
            // images[0], images[1], ... in their order, then any images[]
            Map<Integer, String> indexed = new TreeMap<>();
            req.params().forEach((name, value) -> {
                if (name.matches("images\\[\\d{1,4}]") && !value.isBlank()) {
                    indexed.put(Integer.parseInt(name.substring(7, name.length() - 1)), value.trim());
                }
            });
            List<String> images = new ArrayList<>(indexed.values());
            req.params("images[]").stream().filter(v -> !v.isBlank()).forEach(images::add);
            if (images.isEmpty()) {
                return Router.fail("Choose at least one picture.");
            }
            gallery.add(event.id(), images, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return message(images.size() == 1 ? "The picture has been added." : images.size() + " pictures have been added.");
        });
        router.add("v2/galleryimage/delete", req -> {
            Router.allow(req, "POST");
            signedIn(server, req);
            if (!gallery.delete(event(server, req).id(), req.param("galleryid"))) {
                return Router.fail("The event has no such picture.");
            }
            return message("The picture has been deleted.");
        });
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> body = Router.ok(null);
        body.put("message", message);
        return body;
    }

    /** The event named by the request's eventid; a refusal the app shows when there is none. */
    private static Events.Event event(StandInServer server, Request req) {
        Events.Event event = server.store().events().get(req.param("eventid"));
        if (event == null) {
            throw new Router.HttpError(200, "No such event.");
        }
        return event;
    }

    private static void signedIn(StandInServer server, Request req) {
        if (server.store().accounts().userForToken(req.param("token")) == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
    }
}
