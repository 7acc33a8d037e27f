// Stand-in for the app's backend (not available here): the pools of a division with their teams, kept
// in the Store's Competition: the list (v2/pool/getwithteam), making one of chosen teams
// (v2/pool/createwithteam), renaming it and choosing its teams again (v2/pool/updatewithteam), taking
// a team out (v2/pool/removeteam) and deleting one (v2/pool/deletewithteam; its teams stay in the
// division, its brackets and games go). A team is in one pool at most. Each answers the division's
// pools; all need the session token of a signed-in user (HTTP 401 otherwise).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PoolsHandler {
    private PoolsHandler() {
    }

    static void register(Router router, StandInServer server) {
        Competition competition = server.store().competition();
        router.add("v2/pool/getwithteam", req -> {
            Router.allow(req, "GET", "POST");
            DivisionsHandler.signedIn(req, server);
            return DivisionsHandler.answer(true, "Pools of the division.", pools(competition, req.param("divisionid", "")));
        });
        router.add("v2/pool/createwithteam", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            String name = req.param("poolname", "").trim();
            List<String> teamIds = teamIds(req.param("teams"));
            if (name.isEmpty()) {
                return DivisionsHandler.answer(false, "The pool name is required.", null);
            }
            if (teamIds.isEmpty()) {
                return DivisionsHandler.answer(false, "Choose at least one team for the pool.", null);
            }
            String divisionId = req.param("divisionid", "");
            if (competition.addPool(divisionId, name, teamIds) == null) {
                return DivisionsHandler.answer(false, "There is no such division.", null);
            }
            return DivisionsHandler.answer(true, "Pool created.", pools(competition, divisionId));
        });
        router.add("v2/pool/updatewithteam", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            String name = req.param("poolname", "").trim();
            List<String> teamIds = teamIds(req.param("teams"));
            if (name.isEmpty()) {
                return DivisionsHandler.answer(false, "The pool name is required.", null);
            }
            if (teamIds.isEmpty()) {
                return DivisionsHandler.answer(false, "Choose at least one team for the pool.", null);
            }
            Map<String, String> pool = competition.updatePool(req.param("poolid", ""), name, teamIds);
            if (pool == null) {
                return DivisionsHandler.answer(false, "There is no such pool.", null);
            }
            return DivisionsHandler.answer(true, "Pool updated.", pools(competition, pool.get("divisionid")));
        });
        router.add("v2/pool/removeteam", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            Map<String, String> pool = competition.pool(req.param("poolid", ""));
            if (pool == null || !competition.removeFromPool(pool.get("id"), req.param("teamid", ""))) {
                return DivisionsHandler.answer(false, "That team is not in this pool.", null);
            }
            return DivisionsHandler.answer(true, "Team taken out of the pool.", pools(competition, pool.get("divisionid")));
        });
        router.add("v2/pool/deletewithteam", req -> {
            Router.allow(req, "POST", "DELETE");
            DivisionsHandler.signedIn(req, server);
            Map<String, String> pool = competition.pool(req.param("poolid", ""));
            if (pool == null || !competition.deletePool(pool.get("id"))) {
                return DivisionsHandler.answer(false, "There is no such pool.", null);
            }
            return DivisionsHandler.answer(true, "Pool deleted.", pools(competition, pool.get("divisionid")));
        });
    }

    /** The team ids of the "teams" parameter, a JSON array like [{"teamid":5},{"teamid":9}]. */
    private static List<String> teamIds(String json) {
        List<String> ids = new ArrayList<>();
        if (json == null || json.isBlank()) {
            return ids;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            JsonArray array = root.isJsonArray() ? root.getAsJsonArray() : new JsonArray();
            for (JsonElement item : array) {
                if (item.isJsonObject() && item.getAsJsonObject().has("teamid")) {
                    ids.add(item.getAsJsonObject().get("teamid").getAsString());
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            throw new Router.HttpError(400, "Bad teams: " + json);
        }
        return ids;
    }

    /** The division's pools as the app reads them (PoolsDataBean): id, name and teams (PoolsGetTeamBean). */
    private static List<Map<String, Object>> pools(Competition competition, String divisionId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> pool : competition.pools(divisionId)) {
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Map<String, String> team : competition.teamsOfPool(pool.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("poolid", pool.get("id"));
                row.put("teamid", team.get("id"));
                row.put("name", team.get("name"));
                row.put("seeding", team.get("seeding"));
                row.put("imageurl", team.get("imageurl"));
                teams.add(row);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Long.parseLong(pool.get("id")));
            row.put("name", pool.get("name"));
            row.put("divisionid", pool.get("divisionid"));
            row.put("teams", teams);
            list.add(row);
        }
        return list;
    }
}
