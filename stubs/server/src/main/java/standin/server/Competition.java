// Stand-in for the app's backend (not available here): the in-memory competition of each event, as the
// Store hands it out: divisions, their teams (with uploaded logos), pools and the teams in them,
// brackets and their games. Each record is a map of the API's field names to strings; games keep
// whatever fields are put on them later (schedules, scores). Deleting a record takes with it what
// hangs off it: a division its teams, pools, brackets and games; a pool its brackets and games (its
// teams stay in the division); a team its place in its pool and its games; a bracket its games.
// Access is synchronized and returns copies.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Competition {
    private final Map<String, Map<String, String>> divisions = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> teams = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> pools = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> brackets = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> games = new LinkedHashMap<>();
    private final Map<String, Request.UploadedFile> logos = new HashMap<>();
    private long lastId;

    Competition() {
    }

    private String newId() {
        return String.valueOf(++lastId);
    }

    private static List<Map<String, String>> copies(Map<String, Map<String, String>> records,
            Predicate<Map<String, String>> filter) {
        List<Map<String, String>> found = new ArrayList<>();
        records.values().stream().filter(filter).forEach(r -> found.add(new LinkedHashMap<>(r)));
        return found;
    }

    private static Map<String, String> copy(Map<String, String> record) {
        return record == null ? null : new LinkedHashMap<>(record);
    }

    private static boolean is(Map<String, String> record, String field, String value) {
        return value != null && value.equals(record.get(field));
    }

    // ---- Divisions ----

    /** Adds a division to an event; answers it with its new id. */
    public synchronized Map<String, String> addDivision(String eventId, String name, String hasPool) {
        Map<String, String> division = new LinkedHashMap<>();
        division.put("id", newId());
        division.put("eventid", eventId);
        division.put("name", name);
        division.put("has_pool", hasPool == null ? "0" : hasPool);
        divisions.put(division.get("id"), division);
        return copy(division);
    }

    public synchronized List<Map<String, String>> divisions(String eventId) {
        return copies(divisions, d -> is(d, "eventid", eventId));
    }

    public synchronized Map<String, String> division(String id) {
        return copy(divisions.get(id));
    }

    /** Renames a division; answers it, or null if there is none. */
    public synchronized Map<String, String> renameDivision(String id, String name) {
        Map<String, String> division = divisions.get(id);
        if (division != null) {
            division.put("name", name);
        }
        return copy(division);
    }

    /** Deletes a division with its teams, pools, brackets and games; answers whether there was one. */
    public synchronized boolean deleteDivision(String id) {
        if (divisions.remove(id) == null) {
            return false;
        }
        teams.values().removeIf(t -> is(t, "divisionid", id));
        pools.values().removeIf(p -> is(p, "divisionid", id));
        brackets.values().removeIf(b -> is(b, "divisionid", id));
        games.values().removeIf(g -> is(g, "divisionid", id));
        return true;
    }

    // ---- Teams ----

    /** Adds a team to a division (in no pool); answers it, or null if there is no such division. */
    public synchronized Map<String, String> addTeam(String divisionId, String name, String seeding, String imageUrl) {
        Map<String, String> division = divisions.get(divisionId);
        if (division == null) {
            return null;
        }
        Map<String, String> team = new LinkedHashMap<>();
        team.put("id", newId());
        team.put("eventid", division.get("eventid"));
        team.put("divisionid", divisionId);
        team.put("poolid", "");
        team.put("name", name);
        team.put("seeding", seeding == null ? "" : seeding);
        team.put("imageurl", imageUrl == null ? "" : imageUrl);
        teams.put(team.get("id"), team);
        return copy(team);
    }

    public synchronized Map<String, String> team(String id) {
        return copy(teams.get(id));
    }

    public synchronized List<Map<String, String>> teamsOfDivision(String divisionId) {
        return copies(teams, t -> is(t, "divisionid", divisionId));
    }

    public synchronized List<Map<String, String>> teamsOfPool(String poolId) {
        return copies(teams, t -> is(t, "poolid", poolId));
    }

    public synchronized List<Map<String, String>> teamsOfEvent(String eventId) {
        return copies(teams, t -> is(t, "eventid", eventId));
    }

    /** Sets the given fields of a team; answers it, or null if there is none. */
    public synchronized Map<String, String> updateTeam(String id, Map<String, String> changes) {
        Map<String, String> team = teams.get(id);
        if (team != null) {
            team.putAll(changes);
        }
        return copy(team);
    }

    /** Deletes a team, which leaves its pool and takes its games; answers it, or null if there was none. */
    public synchronized Map<String, String> deleteTeam(String id) {
        Map<String, String> team = teams.remove(id);
        if (team != null) {
            games.values().removeIf(g -> is(g, "team1id", id) || is(g, "team2id", id));
        }
        return team;
    }

    public synchronized void putLogo(String name, Request.UploadedFile file) {
        logos.put(name, file);
    }

    public synchronized Request.UploadedFile logo(String name) {
        return logos.get(name);
    }

    // ---- Pools ----

    /** Makes a pool of a division's teams (each leaves any pool it was in); null if there is no such division. */
    public synchronized Map<String, String> addPool(String divisionId, String name, List<String> teamIds) {
        Map<String, String> division = divisions.get(divisionId);
        if (division == null) {
            return null;
        }
        Map<String, String> pool = new LinkedHashMap<>();
        pool.put("id", newId());
        pool.put("eventid", division.get("eventid"));
        pool.put("divisionid", divisionId);
        pool.put("name", name);
        pools.put(pool.get("id"), pool);
        placeTeams(pool, teamIds);
        return copy(pool);
    }

    /** Renames a pool and makes the given teams its teams; answers it, or null if there is none. */
    public synchronized Map<String, String> updatePool(String poolId, String name, List<String> teamIds) {
        Map<String, String> pool = pools.get(poolId);
        if (pool != null) {
            pool.put("name", name);
            teams.values().stream().filter(t -> is(t, "poolid", poolId)).forEach(t -> t.put("poolid", ""));
            placeTeams(pool, teamIds);
        }
        return copy(pool);
    }

    private void placeTeams(Map<String, String> pool, List<String> teamIds) {
        for (String teamId : teamIds) {
            Map<String, String> team = teams.get(teamId);
            if (team != null && is(team, "divisionid", pool.get("divisionid"))) {
                team.put("poolid", pool.get("id"));
            }
        }
    }

    /** Takes a team out of a pool; answers whether it was in it. */
    public synchronized boolean removeFromPool(String poolId, String teamId) {
        Map<String, String> team = teams.get(teamId);
        if (team == null || !is(team, "poolid", poolId)) {
            return false;
        }
        team.put("poolid", "");
        return true;
    }

    public synchronized Map<String, String> pool(String id) {
        return copy(pools.get(id));
    }

    public synchronized List<Map<String, String>> pools(String divisionId) {
        return copies(pools, p -> is(p, "divisionid", divisionId));
    }

    /** Deletes a pool with its brackets and games; its teams stay in the division. */
    public synchronized boolean deletePool(String poolId) {
        if (pools.remove(poolId) == null) {
            return false;
        }
        teams.values().stream().filter(t -> is(t, "poolid", poolId)).forEach(t -> t.put("poolid", ""));
        brackets.values().removeIf(b -> is(b, "poolid", poolId));
        games.values().removeIf(g -> is(g, "poolid", poolId) || !brackets.containsKey(g.get("bracketid")));
        return true;
    }

    // ---- Brackets and games ----

    /** Keeps a bracket (fields as sent) with a new id; answers it. */
    public synchronized Map<String, String> addBracket(Map<String, String> fields) {
        Map<String, String> bracket = new LinkedHashMap<>(fields);
        bracket.put("id", newId());
        brackets.put(bracket.get("id"), bracket);
        return copy(bracket);
    }

    public synchronized Map<String, String> bracket(String id) {
        return copy(brackets.get(id));
    }

    /** The brackets that the filter picks, in the order they were made. */
    public synchronized List<Map<String, String>> brackets(Predicate<Map<String, String>> filter) {
        return copies(brackets, filter);
    }

    /** Sets the given fields of a bracket; answers it, or null if there is none. */
    public synchronized Map<String, String> updateBracket(String id, Map<String, String> changes) {
        Map<String, String> bracket = brackets.get(id);
        if (bracket != null) {
            bracket.putAll(changes);
        }
        return copy(bracket);
    }

    /** Deletes a bracket with its games; answers whether there was one. */
    public synchronized boolean deleteBracket(String id) {
        if (brackets.remove(id) == null) {
            return false;
        }
        games.values().removeIf(g -> is(g, "bracketid", id));
        return true;
    }

    /** Adds a game (fields as given) with a new id; answers it. */
    public synchronized Map<String, String> addGame(Map<String, String> fields) {
        Map<String, String> game = new LinkedHashMap<>(fields);
        game.put("id", newId());
        games.put(game.get("id"), game);
        return copy(game);
    }

    public synchronized Map<String, String> game(String id) {
        return copy(games.get(id));
    }

    /** The games that the filter picks, by round and then in the order they were made. */
    public synchronized List<Map<String, String>> games(Predicate<Map<String, String>> filter) {
        List<Map<String, String>> found = copies(games, filter);
        found.sort(Comparator.comparingInt(g -> number(g.get("round"))));
        return found;
    }

    /** Sets the given fields of a game (a schedule, a score); answers it, or null if there is none. */
    public synchronized Map<String, String> updateGame(String id, Map<String, String> changes) {
        Map<String, String> game = games.get(id);
        if (game != null) {
            game.putAll(changes);
        }
        return copy(game);
    }

    /** Deletes the games that the filter picks. */
    public synchronized void deleteGames(Predicate<Map<String, String>> filter) {
        games.values().removeIf(filter);
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
