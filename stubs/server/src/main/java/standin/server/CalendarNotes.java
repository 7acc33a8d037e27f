// Stand-in for the app's backend (not available here): the calendar notes of League events, as the
// Store hands them out: for each event, its days (MM/dd/yyyy) with the notes added to each. Access is
// synchronized and returns copies.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CalendarNotes {
    /** One day of an event's calendar with its notes, in the order they were added. */
    public record Day(String id, String eventId, String date, List<Map<String, String>> notes) {
    }

    private final Map<String, Day> days = new LinkedHashMap<>();
    private long lastId;

    CalendarNotes() {
    }

    /** Adds a note to a day of an event (making the day the first time); answers the day. */
    public synchronized Day add(String eventId, String date, String note) {
        Day day = days.values().stream().filter(d -> d.eventId().equals(eventId) && d.date().equals(date))
                .findFirst().orElse(null);
        if (day == null) {
            day = new Day(String.valueOf(++lastId), eventId, date, new ArrayList<>());
            days.put(day.id(), day);
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(++lastId));
        row.put("calendarid", day.id());
        row.put("note", note);
        day.notes().add(row);
        return copy(day);
    }

    /** The days of an event that have notes, in the order they were first noted. */
    public synchronized List<Day> days(String eventId) {
        List<Day> found = new ArrayList<>();
        days.values().stream().filter(d -> d.eventId().equals(eventId)).forEach(d -> found.add(copy(d)));
        return found;
    }

    private static Day copy(Day day) {
        List<Map<String, String>> notes = new ArrayList<>();
        day.notes().forEach(n -> notes.add(new LinkedHashMap<>(n)));
        return new Day(day.id(), day.eventId(), day.date(), notes);
    }
}
