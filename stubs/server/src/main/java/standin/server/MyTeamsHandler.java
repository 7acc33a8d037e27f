// Stand-in for the app's backend (not available here): My Teams, the teams a signed-in user follows in
// an event, kept per user and event in the Store's MyTeams. v2/myteam/get answers them (the screen
// asks with the fields in the query), v2/myteam/add follows a team of the event's divisions,
// v2/myteam/remove stops following one and answers the teams left. Each needs the session token of a
// signed-in user (HTTP 401 otherwise); the teams are the token's user's.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MyTeamsHandler {
    private MyTeamsHandler() {
    }

    static void register(Router router, StandInServer server) {
        MyTeams myTeams = server.store().myTeams();
        Competition competition = server.store().competition();
        router.add("v2/myteam/get", req -> {
            Router.allow(req, "GET", "POST");
            Map<String, String> user = DivisionsHandler.signedIn(req, server);
            List<Map<String, Object>> teams = teams(competition, myTeams, user.get("id"), req.param("eventId", ""));
            return DivisionsHandler.answer(!teams.isEmpty(), teams.isEmpty() ? "You follow no teams of this event yet."
                    : "Your teams.", teams);
        });
        router.add("v2/myteam/add", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = DivisionsHandler.signedIn(req, server);
            String eventId = req.param("eventId", "");
            Map<String, String> team = competition.team(req.param("teamId", ""));
            Map<String, String> division = team == null ? null : competition.division(team.get("divisionid"));
            if (division == null || !eventId.equals(division.get("eventid"))) {
                return DivisionsHandler.answer(false, "There is no such team in this event.", null);
            }
            return myTeams.follow(user.get("id"), eventId, team.get("id"))
                    ? DivisionsHandler.answer(true, team.get("name") + " is added to My Teams.", null)
                    : DivisionsHandler.answer(false, team.get("name") + " is already in My Teams.", null);
        });
        router.add("v2/myteam/remove", req -> {
            Router.allow(req, "POST", "DELETE");
            Map<String, String> user = DivisionsHandler.signedIn(req, server);
            String eventId = req.param("eventId", "");
            boolean removed = myTeams.unfollow(user.get("id"), eventId, req.param("teamId", ""));
            return DivisionsHandler.answer(removed, removed ? "The team is taken out of My Teams."
                    : "That team is not in My Teams.", teams(competition, myTeams, user.get("id"), eventId));
        });
    }

    /** The followed teams that still stand, as the app reads them (MyTeamsData): id, name, seeding, imageurl. */
    private static List<Map<String, Object>> teams(Competition competition, MyTeams myTeams, String userId, String eventId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : myTeams.of(userId, eventId)) {
            Map<String, String> team = competition.team(id);
            if (team != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Long.parseLong(id));
                row.put("name", team.get("name"));
                row.put("seeding", team.getOrDefault("seeding", ""));
                row.put("imageurl", team.getOrDefault("imageurl", ""));
                rows.add(row);
            }
        }
        return rows;
    }
}
