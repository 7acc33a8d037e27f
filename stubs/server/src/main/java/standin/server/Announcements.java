// Stand-in for the app's backend (not available here): the announcements the Store keeps, each of one
// event, with its id (one count for all events, so a later announcement has a higher id), its text and
// the date and time it was posted or last edited with (names as the API gives them: id, eventid,
// announcement, date_time). Access is synchronized and returns copies.
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Announcements {
    private final List<Map<String, Object>> announcements = new ArrayList<>();
    private int lastId;

    Announcements() {
    }

    /** Adds an announcement to the event; answers a copy with its new id. */
    public synchronized Map<String, Object> add(String eventId, String text, String dateTime) {
        Map<String, Object> announcement = new LinkedHashMap<>();
        announcement.put("id", ++lastId);
        announcement.put("eventid", eventId);
        announcement.put("announcement", text);
        announcement.put("date_time", dateTime);
        announcements.add(announcement);
        return Map.copyOf(announcement);
    }

    /** Changes an announcement's text and date; answers a copy, or null if there is no such one. */
    public synchronized Map<String, Object> update(int id, String text, String dateTime) {
        for (Map<String, Object> announcement : announcements) {
            if ((int) announcement.get("id") == id) {
                announcement.put("announcement", text);
                announcement.put("date_time", dateTime);
                return Map.copyOf(announcement);
            }
        }
        return null;
    }

    /** The id of the announcement's event, or null if there is no such announcement. */
    public synchronized String eventOf(int id) {
        return announcements.stream().filter(a -> (int) a.get("id") == id)
                .map(a -> (String) a.get("eventid")).findFirst().orElse(null);
    }

    /** Deletes an announcement; answers whether there was one. */
    public synchronized boolean delete(int id) {
        return announcements.removeIf(a -> (int) a.get("id") == id);
    }

    /** The event's announcements with an id above afterId, newest first. */
    public synchronized List<Map<String, Object>> ofEvent(String eventId, int afterId) {
        return announcements.stream()
                .filter(a -> a.get("eventid").equals(eventId) && (int) a.get("id") > afterId)
                .sorted(Comparator.comparing(a -> -(int) a.get("id")))
                .map(Map::copyOf).toList();
    }
}
