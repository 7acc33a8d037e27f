// Stand-in for the app's backend (not available here): sports with their field sizes (getsports) and
// rectangle sizes (sizes/get/rectangle), answered from the Store.
package standin.server;

import java.util.List;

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
    }
}
