// Stand-in for the app's backend (not available here): an event's divisions, kept in the Store's
// Competition: the list with each division's pools (v2/divisionpool), adding, renaming and deleting
// one (divisions/add, divisions/edit, divisions/delete; deleting takes its teams, pools, brackets and
// games with it). Changes need the session token of a signed-in user (HTTP 401 otherwise).
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DivisionsHandler {
    private DivisionsHandler() {
    }

    static void register(Router router, StandInServer server) {
        Competition competition = server.store().competition();
        router.add("v2/divisionpool", req -> {
            Router.allow(req, "GET", "POST");
            String eventId = req.param("eventid", "");
            if (eventId.isBlank()) {
                return answer(false, "The eventid field is required.", null);
            }
            return answer(true, "Divisions of the event.", divisions(competition, eventId));
        });
        router.add("divisions/add", req -> {
            Router.allow(req, "POST");
            signedIn(req, server);
            String eventId = req.param("eventid", "");
            String name = req.param("name", "").trim();
            if (eventId.isBlank() || name.isEmpty()) {
                return answer(false, "The division name is required.", null);
            }
            competition.addDivision(eventId, name, req.param("has_pool", "0"));
            return answer(true, "Division added.", divisions(competition, eventId));
        });
        router.add("divisions/edit", req -> {
            Router.allow(req, "POST");
            signedIn(req, server);
            String name = req.param("name", "").trim();
            if (name.isEmpty()) {
                return answer(false, "The division name is required.", null);
            }
            Map<String, String> division = competition.renameDivision(req.param("id"), name);
            if (division == null) {
                return answer(false, "There is no such division.", null);
            }
            return answer(true, "Division updated.", divisions(competition, division.get("eventid")));
        });
        router.add("divisions/delete", req -> {
            Router.allow(req, "DELETE", "POST");
            signedIn(req, server);
            Map<String, String> division = competition.division(req.param("id"));
            if (division == null || !competition.deleteDivision(division.get("id"))) {
                return answer(false, "There is no such division.", null);
            }
            return answer(true, "Division deleted.", divisions(competition, division.get("eventid")));
        });
    }

    /** The event's divisions as the app reads them: id, name, has_pool ("1" once it has pools) and pools. */
    private static List<Map<String, Object>> divisions(Competition competition, String eventId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> division : competition.divisions(eventId)) {
            List<Map<String, Object>> pools = new ArrayList<>();
            for (Map<String, String> pool : competition.pools(division.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Long.parseLong(pool.get("id")));
                row.put("name", pool.get("name"));
                pools.add(row);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Long.parseLong(division.get("id")));
            row.put("eventid", division.get("eventid"));
            row.put("name", division.get("name"));
            row.put("has_pool", pools.isEmpty() ? division.get("has_pool") : "1");
            row.put("pools", pools);
            list.add(row);
        }
        return list;
    }

    /** The user of the request's session token; a missing, unknown or expired token answers 401. */
    static Map<String, String> signedIn(Request req, StandInServer server) {
        Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
        return user;
    }

    /** {"success": ..., "message": ..., "data": ...} (data left out when null). */
    static Map<String, Object> answer(boolean success, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return body;
    }
}
