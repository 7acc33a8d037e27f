// Stand-in for the app's backend (not available here): the calendar notes of a League event, kept in
// the Store's CalendarNotes. v2/calendar/get (and v2/calendar) answers the event's days with their
// notes; v2/calendar/add adds a note to a day (the date as MM/dd/yyyy) and answers the whole calendar.
// Adding needs the session token of a signed-in user (HTTP 401 otherwise).
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CalendarHandler {
    private CalendarHandler() {
    }

    static void register(Router router, StandInServer server) {
        CalendarNotes calendar = server.store().calendarNotes();
        Router.Route get = req -> {
            Router.allow(req, "GET", "POST");
            return days(calendar, req.param("eventid", ""), "Calendar of the event.");
        };
        router.add("v2/calendar", get);
        router.add("v2/calendar/get", get);
        router.add("v2/calendar/add", req -> {
            Router.allow(req, "POST");
            DivisionsHandler.signedIn(req, server);
            String eventId = req.param("eventid", "");
            String date = req.param("date", "").trim();
            String note = req.param("notes", "").trim();
            if (eventId.isEmpty() || !date.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
                return DivisionsHandler.answer(false, "Choose a day for the note.", null);
            }
            if (note.isEmpty()) {
                return DivisionsHandler.answer(false, "Write a note first.", null);
            }
            calendar.add(eventId, ScoresHandler.date(date), note);
            return days(calendar, eventId, "The note is added.");
        });
    }

    /** The event's days as the app reads them (CalenderData): id, eventid, date, notes[{id, calendarid, note}]. */
    private static Map<String, Object> days(CalendarNotes calendar, String eventId, String message) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (CalendarNotes.Day day : calendar.days(eventId)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", day.id());
            row.put("eventid", day.eventId());
            row.put("date", day.date());
            row.put("notes", day.notes());
            rows.add(row);
        }
        return DivisionsHandler.answer(true, rows.isEmpty() ? "No notes yet." : message, rows);
    }
}
