// Stand-in for the app's backend (not available here): the teams of a division, kept in the Store's
// Competition: adding one and changing it, each with a logo picture if sent (v2/team/addtodivision,
// team/edit, multipart), deleting one (team/delete), the teams of a division, a pool or an event
// (v2/score/teamsbydivision, team/get, v2/teamsbyevent) and the logos themselves (uploads/teams/<name>).
// Changes need the session token of a signed-in user (HTTP 401 otherwise).
package standin.server;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TeamsHandler {
    private static final String LOGOS = "uploads/teams/";

    private TeamsHandler() {
    }

    static void register(Router router, StandInServer server, HttpServer http) {
        Competition competition = server.store().competition();
        router.add("v2/team/addtodivision", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            String name = req.param("name", "").trim();
            if (name.isEmpty()) {
                return DivisionsHandler.answer(false, "The team name is required.", null);
            }
            String divisionId = req.param("divisionid", "");
            Map<String, String> team = competition.addTeam(divisionId, name, req.param("seeding", "").trim(), "");
            if (team == null) {
                return DivisionsHandler.answer(false, "There is no such division.", null);
            }
            keepLogo(req, competition, team.get("id"), server.baseUrl());
            return DivisionsHandler.answer(true, "Team added.", teams(competition.teamsOfDivision(divisionId)));
        });
        router.add("team/edit", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            String name = req.param("name", "").trim();
            if (name.isEmpty()) {
                return DivisionsHandler.answer(false, "The team name is required.", null);
            }
            Map<String, String> changes = new LinkedHashMap<>();
            changes.put("name", name);
            changes.put("seeding", req.param("seeding", "").trim());
            Map<String, String> team = competition.updateTeam(req.param("id", ""), changes);
            if (team == null) {
                return DivisionsHandler.answer(false, "There is no such team.", null);
            }
            keepLogo(req, competition, team.get("id"), server.baseUrl());
            return DivisionsHandler.answer(true, "Team updated.", teams(competition.teamsOfDivision(team.get("divisionid"))));
        });
        router.add("team/delete", req -> {
            Router.allow(req, "DELETE", "POST");
            DivisionsHandler.signedIn(req, server);
            Map<String, String> team = competition.deleteTeam(req.param("id", ""));
            if (team == null) {
                return DivisionsHandler.answer(false, "There is no such team.", null);
            }
            // the app takes the row away once the answer holds the deleted team
            return DivisionsHandler.answer(true, "Team deleted.", teams(List.of(team)));
        });
        router.add("v2/score/teamsbydivision", req -> {
            Router.allow(req, "GET", "POST");
            return DivisionsHandler.answer(true, "Teams of the division.",
                    teams(competition.teamsOfDivision(req.param("divisionid", ""))));
        });
        router.add("team/get", req -> {
            Router.allow(req, "GET", "POST");
            return DivisionsHandler.answer(true, "Teams of the pool.", teams(competition.teamsOfPool(req.param("poolid", ""))));
        });
        router.add("v2/teamsbyevent", req -> {
            Router.allow(req, "GET", "POST");
            return DivisionsHandler.answer(true, "Teams of the event.", teams(competition.teamsOfEvent(req.param("eventid", ""))));
        });
        http.createContext("/" + LOGOS, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(LOGOS.length() + 1);
            Request.UploadedFile file = competition.logo(name);
            byte[] bytes = file == null ? "Not found".getBytes() : file.bytes();
            exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain" : "image/jpeg");
            exchange.sendResponseHeaders(file == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Keeps the logo sent as "image", if any, and sets the team's imageurl to where it is served. */
    private static void keepLogo(Request req, Competition competition, String teamId, String baseUrl) {
        Request.UploadedFile image = req.file("image");
        if (image == null || image.bytes().length == 0) {
            return;
        }
        String name = teamId + "-" + System.nanoTime() + "-" + image.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        competition.putLogo(name, image);
        competition.updateTeam(teamId, Map.of("imageurl", baseUrl + LOGOS + name));
    }

    /** Teams as the app reads them (MyTeamsData, TeamByDivisionData): id, name, seeding, imageurl. */
    static List<Map<String, Object>> teams(List<Map<String, String>> records) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> team : records) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Long.parseLong(team.get("id")));
            row.put("name", team.get("name"));
            row.put("seeding", team.get("seeding"));
            row.put("imageurl", team.get("imageurl"));
            row.put("divisionid", team.get("divisionid"));
            row.put("poolid", team.get("poolid"));
            list.add(row);
        }
        return list;
    }
}
