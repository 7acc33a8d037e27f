// Stand-in for the app's backend (not available here): the brackets of a division or pool and their
// games, kept in the Store's Competition, apart for the competition and the playoffs (isspeplayoff=1).
// v2/bracket/create makes a bracket of the teams sent (teamid_seed) with its games: round robin
// (tournament_type 2) one game for each pair of teams, twice for the "double" subtype; the other types
// the first round, seed against seed. v2/bracket/get lists a division's brackets, v2/bracket/view
// answers one (a pool's by the pool id) and, asked with GET for a bracketid, draws it as an HTML page
// (its games once it is published), v2/bracket/publish and v2/bracket/delete (with its games).
// v2/bracket/create/rrchampionship makes a playoff round robin of each pool of a division (of the
// whole division if it has no pools); v2/bracket/populate/rrchampionship, once every one of those
// games has a result, fills the championship round: a round robin of each pool's best team (the best
// two when there is one pool). Changes need the session token of a signed-in user (HTTP 401 otherwise).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class BracketsHandler {
    private static final String VIEW = "v2/bracket/view";
    private static final String RR_CHAMPIONSHIP = "Round robin championship";

    private BracketsHandler() {
    }

    static void register(Router router, StandInServer server, HttpServer http) {
        Competition competition = server.store().competition();
        router.add("v2/bracket/create", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            return create(req, competition, server.baseUrl());
        });
        router.add("v2/bracket/get", req -> {
            Router.allow(req, "GET", "POST");
            String playoff = playoff(req);
            boolean publicSide = "1".equals(req.param("ispublicside"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> bracket : competition.brackets(b -> "division".equals(b.get("type"))
                    && req.param("id", "").equals(b.get("divisionid")) && playoff.equals(b.get("isspeplayoff"))
                    && (!publicSide || "1".equals(b.get("is_publish"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Long.parseLong(bracket.get("id")));
                row.put("name", bracket.get("name"));
                row.put("type", bracket.get("type"));
                row.put("bracket_type", bracket.get("tournament_type"));
                row.put("url", pageUrl(server.baseUrl(), bracket));
                row.put("isPublish", bracket.get("is_publish"));
                list.add(row);
            }
            return list.isEmpty() ? DivisionsHandler.answer(false, "No brackets have been made for this division yet.", null)
                    : DivisionsHandler.answer(true, "Brackets of the division.", list);
        });
        router.add(VIEW, req -> {
            Router.allow(req, "GET", "POST");
            Map<String, String> bracket = find(req, competition);
            if (bracket == null) {
                return DivisionsHandler.answer(false, "No bracket has been made yet.", null);
            }
            if (!"1".equals(bracket.get("is_publish"))
                    && server.store().accounts().userForToken(req.param("token")) == null) {
                return DivisionsHandler.answer(false, "This bracket has not been published yet.", null);
            }
            return bracket(competition, bracket, server.baseUrl(), "Bracket found.");
        });
        router.add("v2/bracket/publish", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            Map<String, String> bracket = find(req, competition);
            if (bracket == null) {
                return DivisionsHandler.answer(false, "No bracket has been made yet.", null);
            }
            String publish = "1".equals(req.param("is_publish")) ? "1" : "0";
            competition.updateBracket(bracket.get("id"), Map.of("is_publish", publish));
            return DivisionsHandler.answer(true, publish.equals("1") ? "The bracket is published."
                    : "The bracket is no longer published.", null);
        });
        router.add("v2/bracket/delete", req -> {
            Router.allow(req, "POST", "DELETE");
            DivisionsHandler.signedIn(req, server);
            return competition.deleteBracket(req.param("id", ""))
                    ? DivisionsHandler.answer(true, "The bracket is deleted.", null)
                    : DivisionsHandler.answer(false, "There is no such bracket.", null);
        });
        router.add("v2/bracket/create/rrchampionship", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            return createChampionship(req.param("divisionid", ""), competition);
        });
        router.add("v2/bracket/populate/rrchampionship", req -> {
            Router.allow(req, "GET", "POST");
            DivisionsHandler.signedIn(req, server);
            return populateChampionship(req.param("divisionid", ""), competition);
        });
        // the page the app's WebView loads (module_url): GET with a bracketid; the app's own calls go on to the router
        http.createContext("/" + VIEW, exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            if (!exchange.getRequestMethod().equalsIgnoreCase("GET") || query == null || !query.contains("bracketid=")) {
                router.handle(exchange);
                return;
            }
            String id = "";
            for (String pair : query.split("&")) {
                if (pair.startsWith("bracketid=")) {
                    id = URLDecoder.decode(pair.substring("bracketid=".length()), StandardCharsets.UTF_8);
                }
            }
            Map<String, String> bracket = competition.bracket(id);
            byte[] bytes = page(competition, bracket).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(bracket == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static String playoff(Request req) {
        return "1".equals(req.param("isspeplayoff")) ? "1" : "0";
    }

    /** A pool's bracket (type "pool": id is the pool id) or the bracket of that id. */
    private static Map<String, String> find(Request req, Competition competition) {
        String id = req.param("id", "");
        if ("pool".equals(req.param("type"))) {
            String playoff = playoff(req);
            return competition.brackets(b -> id.equals(b.get("poolid")) && playoff.equals(b.get("isspeplayoff")))
                    .stream().findFirst().orElse(null);
        }
        return competition.bracket(id);
    }

    private static Map<String, Object> create(Request req, Competition competition, String baseUrl) {
        String type = req.param("tournament_type", "").trim();
        if (!type.matches("[0-5]")) {
            return DivisionsHandler.answer(false, "Choose the kind of bracket.", null);
        }
        String poolId = req.param("poolid", "");
        Map<String, String> pool = "pool".equals(req.param("type")) ? competition.pool(poolId) : null;
        String divisionId = pool != null ? pool.get("divisionid") : req.param("divisionid", "");
        Map<String, String> division = competition.division(divisionId);
        if (division == null) {
            return DivisionsHandler.answer(false, "There is no such division or pool.", null);
        }
        List<String[]> seeds = new ArrayList<>();
        try {
            JsonElement root = JsonParser.parseString(req.param("teamid_seed", "[]"));
            for (JsonElement item : root.getAsJsonArray()) {
                String teamId = item.getAsJsonObject().get("id").getAsString();
                JsonElement seed = item.getAsJsonObject().get("seed");
                Map<String, String> team = competition.team(teamId);
                if (team != null && divisionId.equals(team.get("divisionid"))) {
                    seeds.add(new String[]{teamId, seed == null || seed.isJsonNull() ? "" : seed.getAsString()});
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NullPointerException e) {
            throw new Router.HttpError(400, "Bad teamid_seed: " + req.param("teamid_seed"));
        }
        if (seeds.size() < 2) {
            return DivisionsHandler.answer(false, "A bracket needs at least two teams.", null);
        }
        String playoff = playoff(req);
        if (pool != null) {
            // a pool has one bracket in the competition and one in the playoffs: a new one takes the old one's place
            competition.brackets(b -> poolId.equals(b.get("poolid")) && playoff.equals(b.get("isspeplayoff")))
                    .forEach(b -> competition.deleteBracket(b.get("id")));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("eventid", division.get("eventid"));
        fields.put("divisionid", divisionId);
        fields.put("poolid", pool != null ? poolId : "");
        fields.put("type", pool != null ? "pool" : "division");
        fields.put("name", req.param("name", "").isBlank() ? (pool != null ? pool.get("name") : division.get("name"))
                : req.param("name").trim());
        fields.put("tournament_type", type);
        fields.put("roundrobin_subtype", type.equals("2") ? req.param("roundrobin_subtype", "single") : "");
        fields.put("match_3rd_place", req.param("match_3rd_place", "0"));
        fields.put("is_publish", "1".equals(req.param("is_publish")) ? "1" : "0");
        fields.put("isspeplayoff", playoff);
        fields.put("teamid_seed", req.param("teamid_seed"));
        Map<String, String> bracket = competition.addBracket(fields);
        seeds.sort(Comparator.comparingInt(s -> Competition.number(s[1])));
        List<String> teamIds = seeds.stream().map(s -> s[0]).toList();
        if (type.equals("2")) {
            roundRobin(competition, bracket, teamIds, fields.get("poolid"), "double".equals(fields.get("roundrobin_subtype")), 0, "");
        } else {
            firstRound(competition, bracket, teamIds);
        }
        return bracket(competition, bracket, baseUrl, "The bracket is made.");
    }

    /**
     * Adds a round robin of the teams to the bracket, one game for each pair (two, home and away, when
     * double), in rounds where each team plays once at most (the circle method); rounds count on from
     * the one given.
     */
    static void roundRobin(Competition competition, Map<String, String> bracket, List<String> teamIds, String poolId,
            boolean twice, int afterRound, String stage) {
        List<String> slots = new ArrayList<>(teamIds);
        if (slots.size() % 2 == 1) {
            slots.add(null);
        }
        int n = slots.size();
        for (int leg = 0; leg < (twice ? 2 : 1); leg++) {
            for (int round = 0; round < n - 1; round++) {
                for (int i = 0; i < n / 2; i++) {
                    String a = slots.get(i);
                    String b = slots.get(n - 1 - i);
                    if (a != null && b != null) {
                        addGame(competition, bracket, poolId, afterRound + leg * (n - 1) + round + 1,
                                leg == 0 ? a : b, leg == 0 ? b : a, stage);
                    }
                }
                slots.add(1, slots.remove(n - 1));
            }
        }
    }

    /** The first round of an elimination bracket: best seed against worst; a team without an opponent goes through. */
    private static void firstRound(Competition competition, Map<String, String> bracket, List<String> teamIds) {
        int size = 1;
        while (size < teamIds.size()) {
            size *= 2;
        }
        for (int k = 0; k < size / 2; k++) {
            if (size - 1 - k < teamIds.size()) {
                addGame(competition, bracket, bracket.get("poolid"), 1, teamIds.get(k), teamIds.get(size - 1 - k), "");
            }
        }
    }

    private static void addGame(Competition competition, Map<String, String> bracket, String poolId, int round,
            String team1, String team2, String stage) {
        Map<String, String> game = new LinkedHashMap<>();
        game.put("bracketid", bracket.get("id"));
        game.put("eventid", bracket.get("eventid"));
        game.put("divisionid", bracket.get("divisionid"));
        game.put("poolid", poolId == null ? "" : poolId);
        game.put("isspeplayoff", bracket.get("isspeplayoff"));
        game.put("stage", stage);
        game.put("round", String.valueOf(round));
        game.put("team1id", team1);
        game.put("team2id", team2);
        game.put("team1score", "");
        game.put("team2score", "");
        game.put("winnerid", "");
        game.put("status", "0");
        competition.addGame(game);
    }

    /** The bracket as the app reads it (ViewBracketsBean). */
    private static Map<String, Object> bracket(Competition competition, Map<String, String> bracket, String baseUrl,
            String message) {
        Map<String, Object> body = DivisionsHandler.answer(true, message, null);
        body.put("id", Long.parseLong(bracket.get("id")));
        body.put("bracket_name", bracket.get("name"));
        body.put("bracketType", bracket.get("tournament_type"));
        body.put("roundrobin_subtype", bracket.get("roundrobin_subtype"));
        body.put("is_publish", bracket.get("is_publish"));
        body.put("match_3rd_place", bracket.get("match_3rd_place"));
        body.put("module_url", pageUrl(baseUrl, bracket));
        body.put("no_of_games", String.valueOf(competition.games(g -> bracket.get("id").equals(g.get("bracketid"))).size()));
        return body;
    }

    private static String pageUrl(String baseUrl, Map<String, String> bracket) {
        return baseUrl + VIEW + "?bracketid=" + bracket.get("id");
    }

    private static Map<String, Object> createChampionship(String divisionId, Competition competition) {
        Map<String, String> division = competition.division(divisionId);
        if (division == null) {
            return DivisionsHandler.answer(false, "There is no such division.", null);
        }
        List<List<String>> groups = groups(competition, divisionId);
        if (groups.isEmpty()) {
            return DivisionsHandler.answer(false, "A round robin needs at least two teams in a pool or division.", null);
        }
        championships(competition, divisionId).forEach(b -> competition.deleteBracket(b.get("id")));
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("eventid", division.get("eventid"));
        fields.put("divisionid", divisionId);
        fields.put("poolid", "");
        fields.put("type", "division");
        fields.put("name", RR_CHAMPIONSHIP);
        fields.put("tournament_type", "2");
        fields.put("roundrobin_subtype", "single");
        fields.put("match_3rd_place", "0");
        fields.put("is_publish", "0");
        fields.put("isspeplayoff", "1");
        Map<String, String> bracket = competition.addBracket(fields);
        for (List<String> group : groups) {
            String poolId = competition.team(group.get(0)).get("poolid");
            roundRobin(competition, bracket, group, poolId, false, 0, "pool");
        }
        int count = competition.games(g -> bracket.get("id").equals(g.get("bracketid"))).size();
        return DivisionsHandler.answer(true, "The round robin is made: " + count + " games.", null);
    }

    /** The teams of each pool of the division that has two or more; the whole division if it has no pools. */
    private static List<List<String>> groups(Competition competition, String divisionId) {
        List<List<String>> groups = new ArrayList<>();
        List<Map<String, String>> pools = competition.pools(divisionId);
        if (pools.isEmpty()) {
            groups.add(competition.teamsOfDivision(divisionId).stream().map(t -> t.get("id")).toList());
        }
        for (Map<String, String> pool : pools) {
            groups.add(competition.teamsOfPool(pool.get("id")).stream().map(t -> t.get("id")).toList());
        }
        groups.removeIf(group -> group.size() < 2);
        return groups;
    }

    private static List<Map<String, String>> championships(Competition competition, String divisionId) {
        return competition.brackets(b -> divisionId.equals(b.get("divisionid")) && RR_CHAMPIONSHIP.equals(b.get("name"))
                && "1".equals(b.get("isspeplayoff")));
    }

    private static Map<String, Object> populateChampionship(String divisionId, Competition competition) {
        Map<String, String> bracket = championships(competition, divisionId).stream().findFirst().orElse(null);
        if (bracket == null) {
            return DivisionsHandler.answer(false, "Make the round robin first.", null);
        }
        List<Map<String, String>> played = competition.games(g -> bracket.get("id").equals(g.get("bracketid"))
                && "pool".equals(g.get("stage")));
        if (played.stream().anyMatch(g -> !hasResult(g))) {
            return DivisionsHandler.answer(false, "Not every round robin game has a result yet.", null);
        }
        // each pool's table: wins, then score difference
        Map<String, Map<String, int[]>> tables = new TreeMap<>();
        int lastRound = 0;
        for (Map<String, String> game : played) {
            lastRound = Math.max(lastRound, Competition.number(game.get("round")));
            Map<String, int[]> table = tables.computeIfAbsent(game.get("poolid"), k -> new LinkedHashMap<>());
            int[] one = table.computeIfAbsent(game.get("team1id"), k -> new int[2]);
            int[] two = table.computeIfAbsent(game.get("team2id"), k -> new int[2]);
            String winner = winner(game);
            if (winner.equals(game.get("team1id"))) {
                one[0]++;
            } else if (winner.equals(game.get("team2id"))) {
                two[0]++;
            }
            int difference = score(game.get("team1score")) - score(game.get("team2score"));
            one[1] += difference;
            two[1] -= difference;
        }
        List<String> qualified = new ArrayList<>();
        for (Map<String, int[]> table : tables.values()) {
            List<String> ranked = new ArrayList<>(table.keySet());
            ranked.sort(Comparator.comparingInt((String t) -> -table.get(t)[0]).thenComparingInt(t -> -table.get(t)[1]));
            qualified.addAll(ranked.subList(0, tables.size() == 1 ? Math.min(2, ranked.size()) : 1));
        }
        competition.deleteGames(g -> bracket.get("id").equals(g.get("bracketid")) && "championship".equals(g.get("stage")));
        roundRobin(competition, bracket, qualified, "", false, lastRound, "championship");
        return DivisionsHandler.answer(true, "The championship round is filled: " + qualified.size() + " teams.", null);
    }

    /** A game has a result once it has a winner or both scores. */
    static boolean hasResult(Map<String, String> game) {
        return !game.getOrDefault("winnerid", "").isBlank() || "1".equals(game.get("istie"))
                || (!game.getOrDefault("team1score", "").isBlank() && !game.getOrDefault("team2score", "").isBlank());
    }

    /** The winner's team id: as set, or from the scores; "" for a tie. */
    private static String winner(Map<String, String> game) {
        if (!game.getOrDefault("winnerid", "").isBlank()) {
            return game.get("winnerid");
        }
        int one = score(game.get("team1score"));
        int two = score(game.get("team2score"));
        return one > two ? game.get("team1id") : two > one ? game.get("team2id") : "";
    }

    private static int score(String text) {
        int value = Competition.number(text);
        return value == Integer.MAX_VALUE ? 0 : value;
    }

    /** The bracket's page: its name, kind and, once published, its games by round with their scores. */
    private static String page(Competition competition, Map<String, String> bracket) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (bracket == null) {
            return html.append("Bracket</title></head><body><p>There is no such bracket.</p></body></html>").toString();
        }
        Map<String, String> division = competition.division(bracket.get("divisionid"));
        Map<String, String> pool = competition.pool(bracket.get("poolid"));
        String title = (division == null ? "" : division.get("name") + " - ") + (pool == null ? "" : pool.get("name") + " - ")
                + bracket.get("name");
        html.append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><p>")
                .append(kind(bracket.get("tournament_type"))).append("</p>");
        if (!"1".equals(bracket.get("is_publish"))) {
            return html.append("<p>This bracket has not been published yet.</p></body></html>").toString();
        }
        int round = 0;
        for (Map<String, String> game : competition.games(g -> bracket.get("id").equals(g.get("bracketid")))) {
            if (Competition.number(game.get("round")) != round) {
                html.append(round == 0 ? "" : "</ol>").append("<h2>Round ").append(game.get("round")).append("</h2><ol>");
                round = Competition.number(game.get("round"));
            }
            html.append("<li class=\"game\">").append(escape(teamName(competition, game.get("team1id"))))
                    .append(" ").append(escape(game.getOrDefault("team1score", ""))).append(" - ")
                    .append(escape(game.getOrDefault("team2score", ""))).append(" ")
                    .append(escape(teamName(competition, game.get("team2id")))).append("</li>");
        }
        return html.append(round == 0 ? "<p>No games.</p>" : "</ol>").append("</body></html>").toString();
    }

    private static String teamName(Competition competition, String id) {
        Map<String, String> team = competition.team(id);
        return team == null ? "?" : team.get("name");
    }

    private static String kind(String type) {
        return switch (type) {
            case "0" -> "Single elimination";
            case "1" -> "Double elimination";
            case "2" -> "Round robin";
            case "4" -> "Modified round robin";
            case "5" -> "Rounds bracket";
            default -> "Bracket";
        };
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
