// Stand-in for the app's backend (not available here): the teams each user follows, per event (My
// Teams), as the Store hands them out: team ids in the order they were followed. Access is
// synchronized and returns copies.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyTeams {
    private final Map<String, Set<String>> followed = new LinkedHashMap<>();

    MyTeams() {
    }

    private static String key(String userId, String eventId) {
        return userId + "/" + eventId;
    }

    /** Adds the team to the user's teams of the event; answers false if the user follows it already. */
    public synchronized boolean follow(String userId, String eventId, String teamId) {
        return followed.computeIfAbsent(key(userId, eventId), k -> new LinkedHashSet<>()).add(teamId);
    }

    /** Takes the team out of the user's teams of the event; answers false if the user did not follow it. */
    public synchronized boolean unfollow(String userId, String eventId, String teamId) {
        Set<String> teams = followed.get(key(userId, eventId));
        return teams != null && teams.remove(teamId);
    }

    /** The ids of the teams the user follows in the event. */
    public synchronized List<String> of(String userId, String eventId) {
        return new ArrayList<>(followed.getOrDefault(key(userId, eventId), Set.of()));
    }
}
