// Stand-in for the app's backend (not available here): each event's staff, kept per event, role and
// user: general managers, map makers, scorekeepers, schedulers, photographers and
// announcers (roles by the names the API's paths give them: generalmanager, mapmaker, ...). Access
// is synchronized and returns copies.
package standin.server;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Staff {
    /** One user holding one role of one event. */
    public record Member(String eventId, String role, String userId, String username) {
    }

    private final Set<Member> members = new LinkedHashSet<>();

    Staff() {
    }

    /** Gives the user the role in the event; answers false if the user held it already. */
    public synchronized boolean add(String eventId, String role, String userId, String username) {
        if (holds(eventId, role, userId)) {
            return false;
        }
        return members.add(new Member(eventId, role, userId, username));
    }

    public synchronized boolean holds(String eventId, String role, String userId) {
        return members.stream().anyMatch(m -> m.eventId().equals(eventId) && m.role().equals(role)
                && m.userId().equals(userId));
    }

    /** The holders of the role in the event, first added first. */
    public synchronized List<Member> of(String eventId, String role) {
        return members.stream().filter(m -> m.eventId().equals(eventId) && m.role().equals(role)).toList();
    }

    /** The ids of the events where the user holds the role, first added first. */
    public synchronized List<String> eventsOf(String role, String userId) {
        return members.stream().filter(m -> m.role().equals(role) && m.userId().equals(userId))
                .map(Member::eventId).distinct().toList();
    }

    /** Takes the role from the user; answers whether the user held it. */
    public synchronized boolean remove(String eventId, String role, String userId) {
        return members.removeIf(m -> m.eventId().equals(eventId) && m.role().equals(role) && m.userId().equals(userId));
    }
}
