// Stand-in for the app's backend (not available here): the event lists that find events. The public
// events of Store.events() split by their dates against today (v2/currentpublicevent: started and not
// yet ended; v2/futurepublicevent: starting after today; v2/pastpublicevent: ended before today; an
// event without both dates is in none), only those of one method with eventmethod (League for the
// league screens); the user's favourites (v2/favorite/events, marked by v2/favorite); and the events
// shared with the groups the user belongs to (v2/groupevent; until groups have members, a user
// belongs to the groups they made). Each answers a page (page or currentpage, length: 25 by default,
// the app's page size) in the fields of the app's CurrentEvent_MainObjectBean, dates as MM/dd/yyyy.
// Favourites and group events need the user's token and answer HTTP 401 to one the server did not
// issue or that has expired.
package standin.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class PublicEventsHandler {
    /** The app's page size on every list screen. */
    private static final int LENGTH = 25;
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final Comparator<Events.Event> BY_START = Comparator.comparing(Events.Event::startDate)
            .thenComparing(e -> Long.parseLong(e.id()));

    private PublicEventsHandler() {
    }

    static void register(Router router, StandInServer server) {
        Events events = server.store().events();
        router.add("v2/currentpublicevent", req -> publicEvents(server, req,
                e -> !e.startDate().isAfter(LocalDate.now()) && !e.endDate().isBefore(LocalDate.now()), BY_START));
        router.add("v2/futurepublicevent", req -> publicEvents(server, req,
                e -> e.startDate().isAfter(LocalDate.now()), BY_START));
        // the latest ended first
        router.add("v2/pastpublicevent", req -> publicEvents(server, req,
                e -> e.endDate().isBefore(LocalDate.now()), Comparator.comparing(Events.Event::endDate)
                        .thenComparing(e -> Long.parseLong(e.id())).reversed()));
        router.add("v2/favorite/events", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            List<Events.Event> favourites = new ArrayList<>(events.favouritesOf(user.get("id")));
            favourites.removeIf(e -> !ofMethod(e, req));
            return answer(server, req, favourites, user.get("id"));
        });
        router.add("v2/groupevent", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            List<String> groupIds = new ArrayList<>(server.store().groups().idsOfMember(user.get("id")));
            server.store().groups().ofOwner(user.get("id")).forEach(g -> groupIds.add(g.get("groupid")));
            List<Events.Event> shared = new ArrayList<>(events.sharedWith(groupIds));
            shared.sort(Comparator.comparing((Events.Event e) -> e.startDate() == null ? LocalDate.MIN : e.startDate())
                    .thenComparing(e -> Long.parseLong(e.id())));
            return answer(server, req, shared, user.get("id"));
        });
    }

    /** The public, dated events of the request's method that fall in the period, in that order. */
    private static Map<String, Object> publicEvents(StandInServer server, Request req, Predicate<Events.Event> period,
            Comparator<Events.Event> order) {
        Router.allow(req, "GET", "POST");
        List<Events.Event> found = new ArrayList<>(server.store().events().find(e -> e.isPublic()
                && e.startDate() != null && e.endDate() != null && ofMethod(e, req) && period.test(e)));
        found.sort(order);
        return answer(server, req, found, req.param("userid"));
    }

    /** Whether the event is of the method the request names (any, when it names none). */
    private static boolean ofMethod(Events.Event event, Request req) {
        String method = req.param("eventmethod", "").trim();
        return method.isEmpty() || event.eventMethod().equalsIgnoreCase(method);
    }

    private static Map<String, Object> answer(StandInServer server, Request req, List<Events.Event> events, String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        events.forEach(e -> rows.add(row(e, userId)));
        Map<String, Object> body = Router.ok(EventsHandler.page(rows, req, server.baseUrl() + req.path(), LENGTH));
        body.put("message", rows.isEmpty() ? "No events found." : "");
        return body;
    }

    /** One event in the fields of CurrentEventData. */
    private static Map<String, Object> row(Events.Event event, String userId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("eventid", event.id());
        row.put("eventname", event.name());
        row.put("startdate", event.startDate() == null ? null : event.startDate().format(APP_DATE));
        row.put("enddate", event.endDate() == null ? null : event.endDate().format(APP_DATE));
        row.put("location", event.field("location"));
        row.put("city", event.field("eventcity"));
        row.put("state", event.field("eventstate"));
        row.put("eventImage", event.field("eventlogo"));
        row.put("favorite", String.valueOf(event.isFavouriteOf(userId)));
        return row;
    }

    private static Map<String, String> signedIn(Request req, StandInServer server) {
        Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
        return user;
    }
}
