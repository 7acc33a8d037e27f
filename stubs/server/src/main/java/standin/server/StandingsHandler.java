// Stand-in for the app's backend (not available here): standings, never stored, always worked out from
// the final scores (status 1) of the games in the Store's Competition. match/standings answers each
// pool of a division with its teams' standings and games, v2/all/standings2 the division's teams in one
// ranking (with leaguehaspool=1, each pool as match/standings), v2/team/bracketstandings the same for the
// playoff games (isspeplayoff=1), or asked by bracketid, the teams of that bracket's games. On the public
// side (ispublicside=1) they leave out an unpublished bracket's games. A team's row:
// played (total_matches), W, L, T (with beach soccer's wins in overtime and on penalty kicks apart:
// overtime, paneltykick), goals (points) for and against and their difference, the win
// percentage (a tie counts half) and points: the points a game's screen gave each team where it sent
// them (beach soccer: 3 for a win in regulation, 2 in overtime, 1 on penalty kicks), else 3 for a win,
// 1 for a tie. Ranking: points, then goal difference, then goals for, then seeding.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StandingsHandler {
    private StandingsHandler() {
    }

    static void register(Router router, StandInServer server) {
        Competition competition = server.store().competition();
        Router.Route poolStandings = req -> {
            Router.allow(req, "GET", "POST");
            String divisionId = req.param("divisionid", "");
            Map<String, String> division = competition.division(divisionId);
            List<Map<String, Object>> pools = new ArrayList<>();
            for (Map<String, String> pool : competition.pools(divisionId)) {
                List<Map<String, String>> teams = competition.teamsOfPool(pool.get("id"));
                List<Map<String, String>> games = competition.games(g -> pool.get("id").equals(g.get("poolid"))
                        && !"1".equals(g.get("isspeplayoff")) && ScoresHandler.shown(req, competition, g));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Long.parseLong(pool.get("id")));
                row.put("poolname", pool.get("name"));
                row.put("division", division == null ? "" : division.get("name"));
                row.put("status", games.stream().allMatch(g -> "1".equals(g.get("status"))) ? "1" : "0");
                row.put("teams", table(teams, games, pool.get("name")));
                List<Map<String, Object>> scores = new ArrayList<>();
                games.forEach(g -> scores.add(ScoresHandler.row(competition, g)));
                row.put("score", scores);
                pools.add(row);
            }
            return pools.isEmpty() ? DivisionsHandler.answer(false, "This division has no pools yet.", new ArrayList<>())
                    : DivisionsHandler.answer(true, "Standings of the pools.", pools);
        };
        router.add("match/standings", poolStandings);
        router.add("v2/all/standings2", req -> {
            Router.allow(req, "GET", "POST");
            return "1".equals(req.param("leaguehaspool")) ? poolStandings.handle(req)
                    : overall(competition, req, req.param("divisionid", ""), "0");
        });
        router.add("v2/team/bracketstandings", req -> {
            Router.allow(req, "GET", "POST");
            if (req.param("bracketid") != null) {
                return bracket(competition, req.param("bracketid"));
            }
            return overall(competition, req, req.param("divisionid", ""), "1");
        });
    }

    /** A bracket's standings (the public bracket standings ask by bracketid): its teams from its games' final scores. */
    private static Map<String, Object> bracket(Competition competition, String bracketId) {
        if (competition.bracket(bracketId) == null) {
            return DivisionsHandler.answer(false, "There is no such bracket.", new ArrayList<>());
        }
        List<Map<String, String>> games = competition.games(g -> bracketId.equals(g.get("bracketid")));
        List<Map<String, String>> teams = new ArrayList<>();
        for (Map<String, String> game : games) {
            for (String side : new String[]{"team1id", "team2id"}) {
                Map<String, String> team = competition.team(game.get(side));
                if (team != null && teams.stream().noneMatch(t -> t.get("id").equals(team.get("id")))) {
                    teams.add(team);
                }
            }
        }
        List<Map<String, Object>> rows = table(teams, games, "");
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("finalseeding", String.valueOf(i + 1));
        }
        return DivisionsHandler.answer(true, "Standings of the bracket.", rows);
    }

    private static Map<String, Object> overall(Competition competition, Request req, String divisionId, String playoff) {
        List<Map<String, String>> teams = competition.teamsOfDivision(divisionId);
        if (teams.isEmpty()) {
            return DivisionsHandler.answer(false, "This division has no teams yet.", new ArrayList<>());
        }
        List<Map<String, String>> games = competition.games(g -> divisionId.equals(g.get("divisionid"))
                && playoff.equals(g.get("isspeplayoff")) && ScoresHandler.shown(req, competition, g));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> team : teams) {
            Map<String, String> pool = competition.pool(team.get("poolid"));
            rows.addAll(table(List.of(team), games, pool == null ? "" : pool.get("name")));
        }
        rank(rows);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("finalseeding", String.valueOf(i + 1));
        }
        return DivisionsHandler.answer(true, "Standings of the division.", rows);
    }

    /** The standings rows of the teams from the final games among them, ranked. */
    static List<Map<String, Object>> table(List<Map<String, String>> teams, List<Map<String, String>> games, String poolName) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> team : teams) {
            String id = team.get("id");
            int played = 0, won = 0, lost = 0, tied = 0, scored = 0, against = 0, points = 0, overtime = 0, penalties = 0;
            for (Map<String, String> game : games) {
                int side = id.equals(game.get("team1id")) ? 1 : id.equals(game.get("team2id")) ? 2 : 0;
                if (side == 0 || !"1".equals(game.get("status")) || score(game, 1) == null || score(game, 2) == null) {
                    continue;
                }
                int other = 3 - side;
                played++;
                scored += score(game, side);
                against += score(game, other);
                String winner = winner(game);
                boolean win = id.equals(winner);
                // beach soccer: the wins decided in overtime (score type 1) and on penalty kicks (2)
                overtime += win && "1".equals(game.get("scoretype")) ? 1 : 0;
                penalties += win && "2".equals(game.get("scoretype")) ? 1 : 0;
                if (winner.isEmpty()) {
                    tied++;
                } else if (win) {
                    won++;
                } else {
                    lost++;
                }
                String given = game.getOrDefault("team" + side + "point", "").trim();
                points += !given.isEmpty() && !"".equals(game.getOrDefault("team" + other + "point", "").trim())
                        ? number(given) : win ? 3 : winner.isEmpty() ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Long.parseLong(id));
            row.put("name", team.get("name"));
            row.put("imageurl", team.getOrDefault("imageurl", ""));
            row.put("seeding", team.getOrDefault("seeding", ""));
            row.put("poolname", poolName);
            row.put("status", "1");
            row.put("total_matches", String.valueOf(played));
            row.put("W", String.valueOf(won - overtime - penalties));
            row.put("L", String.valueOf(lost));
            row.put("T", String.valueOf(tied));
            row.put("points", String.valueOf(points));
            row.put("goalfor", String.valueOf(scored));
            row.put("goalagainst", String.valueOf(against));
            row.put("goaldifference", String.valueOf(scored - against));
            row.put("ps", String.valueOf(scored));
            row.put("overtime", String.valueOf(overtime));
            row.put("paneltykick", String.valueOf(penalties));
            row.put("percentage", played == 0 ? "0.000" : String.format(Locale.US, "%.3f", (won + tied / 2.0) / played));
            rows.add(row);
        }
        rank(rows);
        return rows;
    }

    private static void rank(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> -number((String) r.get("points")))
                .thenComparingInt(r -> -number((String) r.get("goaldifference")))
                .thenComparingInt(r -> -number((String) r.get("goalfor")))
                .thenComparingInt(r -> Competition.number((String) r.get("seeding"))));
    }

    /**
     * A side's score in a game: its score as entered, else its total (quarters and halves screens),
     * else its periods added up (quarters or halves, with overtime); null when none was entered.
     */
    static Integer score(Map<String, String> game, int side) {
        String prefix = "team" + side;
        for (String field : new String[]{"score", "t"}) {
            String value = game.getOrDefault(prefix + field, "").trim();
            if (!value.isEmpty()) {
                return number(value);
            }
        }
        Integer sum = null;
        for (String period : new String[]{"q1", "q2", "q3", "q4", "h1", "h2", "overtimescore"}) {
            String value = game.getOrDefault(prefix + period, "").trim();
            if (!value.isEmpty()) {
                sum = (sum == null ? 0 : sum) + number(value);
            }
        }
        return sum;
    }

    /**
     * The winner's team id of a final game, "" for a tie: the winner sent, unless the game was sent as
     * a tie; else the higher score, then overtime, then penalty kicks (beach soccer has no ties).
     */
    static String winner(Map<String, String> game) {
        if ("1".equals(game.get("istie"))) {
            return "";
        }
        String sent = game.getOrDefault("winnerid", "").trim();
        if (sent.equals(game.get("team1id")) || sent.equals(game.get("team2id"))) {
            return sent;
        }
        for (String field : new String[]{null, "overtimescore", "pkscore"}) {
            int one = field == null ? score(game, 1) : number(game.get("team1" + field));
            int two = field == null ? score(game, 2) : number(game.get("team2" + field));
            if (one != two) {
                return one > two ? game.get("team1id") : game.get("team2id");
            }
        }
        return "";
    }

    static int number(String text) {
        int value = Competition.number(text);
        return value == Integer.MAX_VALUE ? 0 : value;
    }
}
