// Stand-in for the app's backend (not available here): the user search (users/all, from the
// Accounts) and each event's staff by role, kept in the Store's Staff: for each role its add, its
// list of the event's holders, its delete, and its inbox (the events where the token's user holds
// the role) in the fields that role's inbox screen reads. Only the event's owner or one of its
// general managers changes its staff. A token the server did not issue answers HTTP 401.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StaffHandler {
    /** The date format of the inboxes whose beans read dates (Utils.apiDateFormate). */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** A role's paths: add, list, delete, inbox, and whether its delete names the user by username. */
    private record Paths(String role, String add, String list, String delete, String inbox, boolean byUsername) {
    }

    private static final List<Paths> PATHS = List.of(
            new Paths("generalmanager", "v2/generalmanager/store", "v2/generalmanager/byeventid",
                    "v2/generalmanager/delete", "v2/generalmanager/listevent", false),
            new Paths("mapmaker", "v2/mapmaker/store", "v2/mapmaker/byeventid", "v2/mapmaker/delete",
                    "v2/mapmaker/listevent", false),
            new Paths("scorekeeper", "scorer/add", "v2/scorer/get", "scorer/delete", "v2/scorekeeper/getevents", false),
            new Paths("scheduler", "v2/scheduler/add", "v2/scheduler/get", "v2/scheduler/delete",
                    "v2/scheule/schedulekeeping", false),
            new Paths("photographer", "v2/photographer/store", "v2/photographer/byeventid", "v2/photographer/delete",
                    "v2/photographer/listevent", true),
            new Paths("announcer", "v2/announcer/store", "v2/announcer/byeventid", "v2/announcer/delete",
                    "v2/announcer/listevent", true));

    private StaffHandler() {
    }

    static void register(Router router, StandInServer server) {
        Accounts accounts = server.store().accounts();
        Staff staff = server.store().staff();
        router.add("users/all", req -> {
            signedIn(req, server);
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> user : accounts.search(req.param("user_search_text"))) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "username", "fname", "lname"}) {
                    if (user.get(key) != null && !user.get(key).isBlank()) {
                        row.put(key, user.get(key)); // a name not given stays out: the list shows the username then
                    }
                }
                found.add(row);
            }
            return answer(found.isEmpty() ? "No user found." : "Users found.", found);
        });
        for (Paths paths : PATHS) {
            router.add(paths.add(), req -> {
                Events.Event event = managed(req, server);
                List<String> added = new ArrayList<>();
                for (String name : usernames(req.param("username", ""))) {
                    Map<String, String> user = accounts.user(name);
                    if (user == null) {
                        return Router.fail("No user is registered with the username " + name + ".");
                    }
                    if (!staff.add(event.id(), paths.role(), user.get("id"), user.get("username"))) {
                        return Router.fail(user.get("username") + " already holds this role in the event.");
                    }
                    added.add(user.get("username"));
                }
                if (added.isEmpty()) {
                    return Router.fail("Please enter a username.");
                }
                return answer(String.join(", ", added) + " added.", holders(staff, event.id(), paths.role()));
            });
            router.add(paths.list(), req -> {
                signedIn(req, server);
                Events.Event event = server.store().events().get(req.param("eventid"));
                List<Map<String, Object>> list = event == null ? List.of() : holders(staff, event.id(), paths.role());
                Map<String, Object> body = answer(list.isEmpty() ? "Nobody holds this role yet." : "", list);
                body.put("success", !list.isEmpty());
                return body;
            });
            router.add(paths.delete(), req -> {
                Events.Event event = managed(req, server);
                String userId = req.param("userid", "");
                if (paths.byUsername()) {
                    Map<String, String> user = accounts.user(req.param("username"));
                    userId = user == null ? "" : user.get("id");
                }
                if (!staff.remove(event.id(), paths.role(), userId)) {
                    return Router.fail("That user does not hold this role in the event.");
                }
                return answer("Removed.", holders(staff, event.id(), paths.role()));
            });
            router.add(paths.inbox(), req -> {
                Map<String, String> user = signedIn(req, server);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String eventId : staff.eventsOf(paths.role(), user.get("id"))) {
                    Events.Event event = server.store().events().get(eventId);
                    if (event != null) {
                        rows.add(row(event, paths.role(), user.get("id")));
                    }
                }
                if (paths.role().equals("scheduler")) {
                    return Router.ok(EventsHandler.page(rows, req, server.baseUrl() + paths.inbox()));
                }
                return answer(rows.isEmpty() ? "You hold this role in no event." : "", rows);
            });
        }
        // A referee is named per game when its schedule or score is entered (v2/bracket/addscore,
        // served by the score entry's handler): this inbox lists the events of the games that name
        // the user as referee, read from the games themselves.
        router.add("v2/referee/getevents", req -> {
            Map<String, String> user = signedIn(req, server);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String eventId : server.store().competition().games(g -> ScoresHandler.usernames(g.get("referee"), "referee")
                    .contains(user.get("username"))).stream().map(g -> g.get("eventid")).distinct().toList()) {
                Events.Event event = server.store().events().get(eventId);
                if (event != null) {
                    rows.add(row(event, "referee", user.get("id")));
                }
            }
            return answer(rows.isEmpty() ? "You referee no event." : "", rows);
        });
    }

    /** The holders of the role in the event, as ScoreKeeperModel, SchedulersModel and PhotographerModel read them. */
    private static List<Map<String, Object>> holders(Staff staff, String eventId, String role) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Staff.Member member : staff.of(eventId, role)) {
            Map<String, Object> holder = new LinkedHashMap<>();
            holder.put("userid", Integer.parseInt(member.userId()));
            holder.put("username", member.username());
            list.add(holder);
        }
        return list;
    }

    /**
     * One inbox row: MyEventsModel's fields (dates yyyy-MM-dd) for the general managers' and map
     * makers' lists, the date beans' (MM/dd/yyyy) for the others.
     */
    private static Map<String, Object> row(Events.Event event, String role, String userId) {
        boolean plain = role.equals("generalmanager") || role.equals("mapmaker");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("eventid", event.id());
        row.put("eventname", event.name());
        row.put("eventmethod", event.eventMethod());
        row.put("eventsportid", event.field("eventsportid"));
        row.put("startdate", date(event.startDate(), plain));
        row.put("enddate", date(event.endDate(), plain));
        row.put("location", event.field("location"));
        row.put("eventImage", event.field("eventlogo"));
        row.put("city", event.field("eventcity"));
        row.put("state", event.field("eventstate"));
        row.put("ispublic", event.field("ispublic"));
        row.put("favorite", event.isFavouriteOf(userId));
        return row;
    }

    private static String date(LocalDate date, boolean plain) {
        if (date == null) {
            return plain ? "0000-00-00" : null;
        }
        return plain ? date.toString() : date.format(APP_DATE);
    }

    /** The usernames sent: one name, or a JSON array of {"username": ...} (photographers, announcers). */
    private static List<String> usernames(String sent) {
        List<String> names = new ArrayList<>();
        if (sent.trim().startsWith("[")) {
            for (JsonElement entry : JsonParser.parseString(sent).getAsJsonArray()) {
                names.add(entry.getAsJsonObject().get("username").getAsString().trim());
            }
        } else if (!sent.isBlank()) {
            names.add(sent.trim());
        }
        return names;
    }

    /** The request's event, if the token's user owns it or is one of its general managers. */
    private static Events.Event managed(Request req, StandInServer server) {
        Map<String, String> user = signedIn(req, server);
        Events.Event event = server.store().events().get(req.param("eventid"));
        if (event == null) {
            throw new Router.HttpError(200, "No such event.");
        }
        if (!event.ownerId().equals(user.get("id"))
                && !server.store().staff().holds(event.id(), "generalmanager", user.get("id"))) {
            throw new Router.HttpError(200, "Only the event's creator or its general managers can change its staff.");
        }
        return event;
    }

    private static Map<String, Object> answer(String message, Object data) {
        Map<String, Object> body = Router.ok(data);
        body.put("message", message);
        return body;
    }

    private static Map<String, String> signedIn(Request req, StandInServer server) {
        Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
        return user;
    }
}
