// Stand-in for the app's backend (not available here): sports with their field sizes (getsports) and
// rectangle sizes (sizes/get/rectangle), answered from the Store; a signed-in user's own field size
// (sizes/add) or rectangle size (sizes/add/rectangle) is kept there and listed with the others from then on.
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SportsHandler {
    private SportsHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("getsports", req -> {
            Router.allow(req, "GET", "POST");
            List<Store.Sport> sports = server.store().sports();
            return sports.isEmpty() ? Router.fail("No sports") : Router.ok(sports);
        });
        router.add("sizes/get/rectangle", req -> {
            Router.allow(req, "GET", "POST");
            List<Store.Size> rectangles = server.store().rectangles();
            return rectangles.isEmpty() ? Router.fail("No rectangle sizes") : Router.ok(rectangles);
        });
        router.add("sizes/add", req -> {
            Router.allow(req, "POST");
            String userId = signedIn(req, server);
            if (blank(req.param("customsize"))) {
                return Router.fail("Please enter the size.");
            }
            Store.Size size = server.store().addSize(req.param("sportid"), req.param("customsize"),
                    req.param("displaysize"), userId);
            return size == null ? Router.fail("No such sport") : Router.ok(answer(size, req.param("sportid")));
        });
        router.add("sizes/add/rectangle", req -> {
            Router.allow(req, "POST");
            String userId = signedIn(req, server);
            if (blank(req.param("customsize"))) {
                return Router.fail("Please enter the size.");
            }
            return Router.ok(answer(server.store().addRectangle(req.param("customsize"), req.param("displaysize"), userId),
                    req.param("sportid")));
        });
    }

    /** The id of the user the request's token was issued to; an unknown or expired token answers 401. */
    private static String signedIn(Request req, StandInServer server) {
        Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
        return user.get("id");
    }

    private static boolean blank(String value) {
        return value == null || value.isBlank();
    }

    /** A kept size in the fields the app reads back (CustomFieldSizeModel). */
    private static Map<String, Object> answer(Store.Size size, String sportId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sizeid", size.sizeid());
        data.put("sportid", sportId);
        data.put("size", size.size());
        data.put("displaysize", size.displaysize());
        data.put("user_id", size.user_id());
        return data;
    }
}
