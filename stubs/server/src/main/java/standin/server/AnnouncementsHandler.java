// Stand-in for the app's backend (not available here): an event's announcements, kept in the Store's
// Announcements. v2/announcement/add posts one (with the date and time the app sends) and answers the
// event's list, v2/announcement/update edits one and answers it, v2/announcement/delete deletes one;
// v2/announcement/get lists an event's announcements newest first, only those after lastid when it is
// given (the hub's poll). Writing takes a signed-in user's token (HTTP 401 otherwise) and is for the
// event's owner, its general managers and its announcers.
package standin.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AnnouncementsHandler {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private AnnouncementsHandler() {
    }

    static void register(Router router, StandInServer server) {
        Announcements announcements = server.store().announcements();
        router.add("v2/announcement/get", req -> {
            Router.allow(req, "GET", "POST");
            String eventId = event(req, server);
            String lastId = req.param("lastid", "");
            return page("", announcements.ofEvent(eventId, lastId.isBlank() ? 0 : Integer.parseInt(lastId)));
        });
        router.add("v2/announcement/add", req -> {
            Router.allow(req, "POST");
            String eventId = event(req, server);
            writer(req, server, eventId);
            String text = req.param("announcement", "");
            if (text.isBlank()) {
                return Router.fail("Please enter the announcement.");
            }
            announcements.add(eventId, text, dateTime(req));
            return page("Announcement posted.", announcements.ofEvent(eventId, 0));
        });
        router.add("v2/announcement/update", req -> {
            Router.allow(req, "POST");
            writer(req, server, announcement(req, announcements));
            String text = req.param("announcement", "");
            if (text.isBlank()) {
                return Router.fail("Please enter the announcement.");
            }
            Map<String, Object> updated = announcements.update(id(req), text, dateTime(req));
            Map<String, Object> body = Router.ok(updated);
            body.put("message", "Announcement updated.");
            return body;
        });
        router.add("v2/announcement/delete", req -> {
            Router.allow(req, "POST");
            writer(req, server, announcement(req, announcements));
            announcements.delete(id(req));
            Map<String, Object> body = Router.ok(null);
            body.put("message", "Announcement deleted.");
            return body;
        });
    }

    /** {"success":true, "message":..., "data":{"data":[...]}}: the page shape the app reads. */
    private static Map<String, Object> page(String message, List<Map<String, Object>> list) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("data", list);
        Map<String, Object> body = Router.ok(page);
        body.put("message", message);
        return body;
    }

    private static String event(Request req, StandInServer server) {
        String eventId = req.param("eventid", "");
        if (server.store().events().get(eventId) == null) {
            throw new Router.HttpError(404, "No such event.");
        }
        return eventId;
    }

    private static int id(Request req) {
        try {
            return Integer.parseInt(req.param("id", ""));
        } catch (NumberFormatException e) {
            throw new Router.HttpError(400, "No such announcement.");
        }
    }

    private static String dateTime(Request req) {
        String sent = req.param("date_time", "");
        return sent.isBlank() ? LocalDateTime.now().format(DATE_TIME) : sent;
    }

    /** The event of the request's announcement (id). */
    private static String announcement(Request req, Announcements announcements) {
        String eventId = announcements.eventOf(id(req));
        if (eventId == null) {
            throw new Router.HttpError(200, "No such announcement.");
        }
        return eventId;
    }

    /** Refuses a token the server did not issue, and a user who may not write the event's announcements. */
    private static void writer(Request req, StandInServer server, String eventId) {
        Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
        Staff staff = server.store().staff();
        Events.Event event = server.store().events().get(eventId);
        if (event == null) {
            throw new Router.HttpError(200, "No such event.");
        }
        if (!event.ownerId().equals(user.get("id"))
                && !staff.holds(eventId, "generalmanager", user.get("id")) && !staff.holds(eventId, "announcer", user.get("id"))) {
            throw new Router.HttpError(200, "Only the event's creator, its general managers and its announcers can write its announcements.");
        }
    }
}
