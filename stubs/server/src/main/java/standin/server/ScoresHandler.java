// Stand-in for the app's backend (not available here): the games of an event with their schedule and
// scores, kept on the games of the Store's Competition (made by the brackets, or added by the League
// screens). v2/score/matchesbyevent lists an event's games (isspeplayoff=1 the playoffs'),
// v2/team/schedule a division's, pool's or team's, v2/championscore/get/championmatches a division's
// playoff games (on the public side, ispublicside=1, none of an unpublished bracket's); v2/bracket/addscore
// and v2/championscore/edit keep what the score screens send (date,
// time, field, location, referee, scorekeeper, every per-period score, status, tie, winner, lock),
// v2/championscore/add adds a League game (fields as "team1id[0]"...), v2/championscore/delete takes one
// away. A final score (status 1) needs both teams' scores. v2/isuser-exist answers whether a username
// is known (Accounts), v2/referee/getschedule and v2/scorekeeper/getschedule the games of an event
// that name the user. Changes need the session token of a signed-in user (HTTP 401 otherwise).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ScoresHandler {
    /** The fields of a game that the score screens send and the app reads back, kept as sent. */
    static final List<String> FIELDS = List.of("scoredate", "scoretime", "fieldname", "locationid", "status",
            "scoretype", "locks", "istie", "winnerid", "winnerteam", "looserteam",
            "team1score", "team1q1", "team1q2", "team1q3", "team1q4", "team1h1", "team1h2", "team1v1", "team1v2",
            "team1v3", "team1v4", "team1v5", "team1t", "team1wins", "team1overtimescore", "team1pkscore", "team1point",
            "team2score", "team2q1", "team2q2", "team2q3", "team2q4", "team2h1", "team2h2", "team2v1", "team2v2",
            "team2v3", "team2v4", "team2v5", "team2t", "team2wins", "team2overtimescore", "team2pkscore", "team2point");
    static final String NO_GAMES = "No games have been scheduled yet.";

    private ScoresHandler() {
    }

    static void register(Router router, StandInServer server) {
        Competition competition = server.store().competition();
        router.add("v2/score/matchesbyevent", req -> {
            Router.allow(req, "GET", "POST");
            String eventId = req.param("eventid", "");
            String playoff = "1".equals(req.param("isspeplayoff")) ? "1" : "0";
            return games(competition, g -> eventId.equals(g.get("eventid")) && playoff.equals(g.get("isspeplayoff"))
                    && shown(req, competition, g));
        });
        router.add("v2/team/schedule", req -> {
            Router.allow(req, "GET", "POST");
            String eventId = req.param("eventid");
            String divisionId = req.param("divisionid");
            String poolId = req.param("poolid");
            String teamId = req.param("teamid");
            return games(competition, g -> (eventId == null || eventId.equals(g.get("eventid")))
                    && (divisionId == null || divisionId.equals(g.get("divisionid")))
                    && (poolId == null || poolId.isEmpty() || poolId.equals(g.get("poolid")))
                    && (teamId == null || teamId.equals(g.get("team1id")) || teamId.equals(g.get("team2id")))
                    && shown(req, competition, g));
        });
        router.add("v2/championscore/get/championmatches", req -> {
            Router.allow(req, "GET", "POST");
            String divisionId = req.param("divisionid", "");
            return games(competition, g -> divisionId.equals(g.get("divisionid")) && "1".equals(g.get("isspeplayoff"))
                    && shown(req, competition, g));
        });
        router.add("v2/bracket/addscore", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            return score(req, competition);
        });
        router.add("v2/championscore/edit", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            return score(req, competition);
        });
        router.add("v2/championscore/add", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            return addGame(req, competition);
        });
        router.add("v2/championscore/delete", req -> {
            Router.allow(req, "POST", "DELETE");
            DivisionsHandler.signedIn(req, server);
            String id = req.param("id", "");
            if (competition.game(id) == null) {
                return DivisionsHandler.answer(false, "There is no such game.", null);
            }
            competition.deleteGames(g -> id.equals(g.get("id")));
            return DivisionsHandler.answer(true, "The game is deleted.", null);
        });
        router.add("v2/isuser-exist", req -> {
            Router.allow(req, "GET", "POST");
            DivisionsHandler.signedIn(req, server);
            String username = req.param("username", "").trim();
            Map<String, String> user = username.isEmpty() ? null : server.store().accounts().user(username);
            return user != null && username.equals(user.get("username"))
                    ? DivisionsHandler.answer(true, "The user exists.", null)
                    : DivisionsHandler.answer(false, "There is no user with the username " + username + ".", null);
        });
        router.add("v2/referee/getschedule", req -> staffSchedule(req, server, "referee"));
        router.add("v2/scorekeeper/getschedule", req -> staffSchedule(req, server, "scorekeeper"));
    }

    /** Whether a game shows: on the public side (ispublicside=1) only a published bracket's games and games added by hand. */
    static boolean shown(Request req, Competition competition, Map<String, String> game) {
        Map<String, String> bracket = competition.bracket(game.getOrDefault("bracketid", ""));
        return !"1".equals(req.param("ispublicside")) || bracket == null || "1".equals(bracket.get("is_publish"));
    }

    /** The games of the event that name the signed-in user (or the username sent) as referee or scorekeeper. */
    private static Map<String, Object> staffSchedule(Request req, StandInServer server, String role) {
        Router.allow(req, "GET", "POST");
        Map<String, String> user = DivisionsHandler.signedIn(req, server);
        String username = req.param("username", user.get("username"));
        String eventId = req.param("eventid", "");
        return games(server.store().competition(),
                g -> eventId.equals(g.get("eventid")) && usernames(g.get(role), role).contains(username));
    }

    /** Keeps the schedule and score sent for a game (by its id); a final score needs both teams' scores. */
    private static Map<String, Object> score(Request req, Competition competition) {
        Map<String, String> game = competition.game(req.param("id", ""));
        if (game == null) {
            return DivisionsHandler.answer(false, "There is no such game.", null);
        }
        Map<String, String> changes = new LinkedHashMap<>();
        for (String field : FIELDS) {
            if (req.param(field) != null) {
                changes.put(field, req.param(field).trim());
            }
        }
        for (String role : new String[]{"referee", "scorekeeper"}) {
            if (req.param(role) != null) {
                changes.put(role, req.param(role));
            }
        }
        for (String field : new String[]{"divisionid", "team1id", "team2id"}) {
            if (!req.param(field, "").isBlank()) {
                changes.put(field, req.param(field));
            }
        }
        if (changes.containsKey("scoredate")) {
            changes.put("scoredate", date(changes.get("scoredate")));
        }
        Map<String, String> after = new LinkedHashMap<>(game);
        after.putAll(changes);
        if ("1".equals(after.get("status")) && (StandingsHandler.score(after, 1) == null || StandingsHandler.score(after, 2) == null)) {
            return DivisionsHandler.answer(false, "Enter the scores of both teams to make the score final.", null);
        }
        if (!"1".equals(after.get("status"))) {
            after.put("istie", "0");
            after.put("winnerid", "");
        } else if ("1".equals(req.param("istie"))) {
            // a tie has no winner, whatever an earlier save said
            after.put("winnerid", "");
            after.put("winnerteam", "");
            after.put("looserteam", "");
        } else {
            // a result that is not sent as a tie is none (the pad sends istie only for one)
            after.put("istie", "0");
        }
        competition.updateGame(game.get("id"), after);
        return DivisionsHandler.answer(true, "1".equals(after.get("status")) ? "The final score is saved."
                : "The score is saved.", null);
    }

    /** A League game added from the add-game screen (its fields as "name[0]" where the screen sends them so). */
    private static Map<String, Object> addGame(Request req, Competition competition) {
        Map<String, String> division = competition.division(req.param("divisionid", ""));
        Map<String, String> team1 = competition.team(first(req, "team1id"));
        Map<String, String> team2 = competition.team(first(req, "team2id"));
        if (division == null || team1 == null || team2 == null || team1.get("id").equals(team2.get("id"))) {
            return DivisionsHandler.answer(false, "Choose a division and two of its teams.", null);
        }
        Map<String, String> game = new LinkedHashMap<>();
        game.put("bracketid", "");
        game.put("eventid", division.get("eventid"));
        game.put("divisionid", division.get("id"));
        game.put("poolid", team1.get("poolid").equals(team2.get("poolid")) ? team1.get("poolid") : "");
        game.put("isspeplayoff", "0");
        game.put("stage", "");
        game.put("round", "");
        game.put("team1id", team1.get("id"));
        game.put("team2id", team2.get("id"));
        for (String field : FIELDS) {
            game.put(field, first(req, field) == null ? "" : first(req, field).trim());
        }
        game.put("scoredate", date(game.get("scoredate")));
        game.put("referee", req.param("referee", "[]"));
        game.put("scorekeeper", req.param("scorekeeper", "[]"));
        if ("1".equals(game.get("status")) && (StandingsHandler.score(game, 1) == null || StandingsHandler.score(game, 2) == null)) {
            return DivisionsHandler.answer(false, "Enter the scores of both teams to make the score final.", null);
        }
        competition.addGame(game);
        return DivisionsHandler.answer(true, "The game is added.", null);
    }

    /** A date as the lists and the calendar compare it: MM/dd/yyyy (the date pickers send 1/7/2027). */
    static String date(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("/");
        if (parts.length != 3 || !text.trim().matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
            return text == null ? "" : text.trim();
        }
        return String.format("%02d/%02d/%s", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts[2]);
    }

    private static String first(Request req, String field) {
        return req.param(field + "[0]", req.param(field));
    }

    /** The usernames of a game's referee or scorekeeper list, as the screens send it: [{"referee":"name"}]. */
    static List<String> usernames(String json, String role) {
        List<String> names = new ArrayList<>();
        if (json == null || json.isBlank()) {
            return names;
        }
        try {
            for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) {
                JsonElement name = item.isJsonObject() ? item.getAsJsonObject().get(role) : item;
                if (name != null && !name.isJsonNull()) {
                    names.add(name.getAsString());
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            names.add(json);
        }
        return names;
    }

    private static Map<String, Object> games(Competition competition, Predicate<Map<String, String>> filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> game : competition.games(filter)) {
            rows.add(row(competition, game));
        }
        return rows.isEmpty() ? DivisionsHandler.answer(false, NO_GAMES, new ArrayList<>())
                : DivisionsHandler.answer(true, "Games of the event.", rows);
    }

    /** A game as the app reads it (ScoreBoardViewScheduleData). */
    static Map<String, Object> row(Competition competition, Map<String, String> game) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Long.parseLong(game.get("id")));
        Map<String, String> division = competition.division(game.get("divisionid"));
        Map<String, String> pool = competition.pool(game.get("poolid"));
        row.put("divisionid", game.get("divisionid"));
        row.put("divisionname", division == null ? "" : division.get("name"));
        row.put("poolid", game.getOrDefault("poolid", ""));
        row.put("poolname", pool == null ? "" : pool.get("name"));
        row.put("type", pool == null ? "division" : "pool");
        row.put("isplayoff", game.get("isspeplayoff"));
        row.put("matchnumber", game.getOrDefault("round", ""));
        row.put("team1id", game.get("team1id"));
        row.put("team2id", game.get("team2id"));
        for (int side = 1; side <= 2; side++) {
            Map<String, String> team = competition.team(game.get("team" + side + "id"));
            row.put("team" + side + "name", team == null ? "" : team.get("name"));
            row.put("team" + side + "image", team == null ? "" : team.get("imageurl"));
        }
        for (String field : FIELDS) {
            row.put(field, game.getOrDefault(field, ""));
        }
        row.put("timeupdated", "");
        List<Map<String, String>> referees = new ArrayList<>();
        for (String name : usernames(game.get("referee"), "referee")) {
            referees.add(Map.of("refid", name, "scoreid", game.get("id")));
        }
        List<Map<String, String>> scorekeepers = new ArrayList<>();
        for (String name : usernames(game.get("scorekeeper"), "scorekeeper")) {
            scorekeepers.add(Map.of("scorekeeperid", name, "scoreid", game.get("id")));
        }
        row.put("referee", referees);
        row.put("scorekeeper", scorekeepers);
        return row;
    }
}
