// Stand-in for the app's backend (not available here): the contests of events, read from
// data/contests.json (no screen of the app makes contests), and the participants added to them
// (contest/participants/add). Access is synchronized and returns copies.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Contests {
    private final List<Map<String, Object>> contests = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> participants = new LinkedHashMap<>();
    private int lastParticipantId;

    Contests() {
        try (InputStream in = Contests.class.getResourceAsStream("/data/contests.json")) {
            if (in == null) {
                throw new IllegalStateException("Missing resource /data/contests.json");
            }
            int id = 0;
            for (JsonElement element : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("contests")) {
                Map<String, Object> contest = new LinkedHashMap<>();
                contest.put("id", ++id);
                element.getAsJsonObject().entrySet().forEach(e -> contest.put(e.getKey(), e.getValue().getAsString()));
                contests.add(contest);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The contests of the event (matched by its name, ignoring case). */
    public synchronized List<Map<String, Object>> of(Events.Event event) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> contest : contests) {
            if (event != null && event.name().equalsIgnoreCase((String) contest.get("eventname"))) {
                found.add(new LinkedHashMap<>(contest));
            }
        }
        return found;
    }

    /** The contest with that id, or null. */
    public synchronized Map<String, Object> get(int id) {
        return contests.stream().filter(c -> c.get("id").equals(id)).findFirst().map(LinkedHashMap::new).orElse(null);
    }

    /** Adds a participant (the fields of ContestParticipantModel) to the contest; answers it with its id. */
    public synchronized Map<String, Object> addParticipant(int contestId, Map<String, String> fields) {
        Map<String, Object> participant = new LinkedHashMap<>(fields);
        participant.put("id", ++lastParticipantId);
        participants.computeIfAbsent(contestId, id -> new ArrayList<>()).add(participant);
        return new LinkedHashMap<>(participant);
    }

    /** The contest's participants, first added first. */
    public synchronized List<Map<String, Object>> participants(int contestId) {
        List<Map<String, Object>> found = new ArrayList<>();
        participants.getOrDefault(contestId, List.of()).forEach(p -> found.add(new LinkedHashMap<>(p)));
        return found;
    }
}
