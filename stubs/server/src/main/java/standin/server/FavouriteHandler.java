// Stand-in for the app's backend (not available here): the star of the event hub (v2/favorite, with
// the user's token and the eventid). The app sends the same call to add and to remove, so each call
// turns the event's favourite mark for that user over, in Store.events(). A token the server did not
// issue, or one that has expired, answers HTTP 401.
package standin.server;

import java.util.Map;

final class FavouriteHandler {
    private FavouriteHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("v2/favorite", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
            if (user == null) {
                throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
            }
            Events.Event event = server.store().events().get(req.param("eventid"));
            if (event == null) {
                return Router.fail("No such event.");
            }
            boolean favourite = !event.isFavouriteOf(user.get("id"));
            server.store().events().setFavourite(event.id(), user.get("id"), favourite);
            Map<String, Object> body = Router.ok(Map.of("eventid", event.id(), "favorite", favourite));
            body.put("message", favourite ? "The event is now one of your favourites." : "The event is no longer one of your favourites.");
            return body;
        });
    }
}
