// Stand-in for the app's backend (not available here): the in-memory events of the Store, shared by
// every handler that reads events. Each event has an id, its owner (a user id of Accounts), its detail
// fields as the app sent them (names as in the API: eventname, eventmethod, startdate, ispublic, ...),
// its map's shapes (one JSON array per kind: polygons, area, polylines, circles, labels, overlays,
// rectangles, points, ewmarker, eventimage; each entry as the app sent it, plus the ids given here)
// and the users who made it a favourite. Access is synchronized and returns copies.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class Events {
    /** The kinds of shape an event map holds, by the names the app sends them under. */
    public static final List<String> SHAPES = List.of("polygons", "area", "polylines", "circles", "labels",
            "overlays", "rectangles", "points", "ewmarker", "eventimage");
    /** The id key each kind of shape answers its entries' ids under. */
    static final Map<String, String> SHAPE_IDS = Map.of("polygons", "polygonid", "area", "areaid",
            "polylines", "lineid", "circles", "circleid", "labels", "lbl_id", "overlays", "ovr_id",
            "rectangles", "rctid", "points", "pointsid", "ewmarker", "pointsid", "eventimage", "evimg_id");

    /** A snapshot of one event. */
    public record Event(String id, String ownerId, Map<String, String> fields, Map<String, JsonArray> shapes,
            Set<String> favouredBy) {
        /** A detail field as kept, or "" when the event has none. */
        public String field(String name) {
            return fields.getOrDefault(name, "");
        }

        public String name() {
            return field("eventname");
        }

        /** Tournament, League, Other, MapOnly or Festival, as the app sent it. */
        public String eventMethod() {
            return field("eventmethod");
        }

        public boolean isPublic() {
            return field("ispublic").equalsIgnoreCase("Y");
        }

        public boolean isGroup() {
            return field("isgroup").equalsIgnoreCase("Y");
        }

        /** The ids of the groups the event is shared with (groupids, comma-separated). */
        public List<String> groupIds() {
            return field("groupids").isBlank() ? List.of() : List.of(field("groupids").trim().split("\\s*,\\s*"));
        }

        /** The start date, or null when the event has none. */
        public LocalDate startDate() {
            return date(field("startdate"));
        }

        /** The end date, or null when the event has none. */
        public LocalDate endDate() {
            return date(field("enddate"));
        }

        public boolean isFavouriteOf(String userId) {
            return userId != null && favouredBy.contains(userId);
        }

        /** A copy of the shapes of one kind (an empty array when there are none). */
        public JsonArray shapes(String kind) {
            JsonArray kept = shapes.get(kind);
            return kept == null ? new JsonArray() : kept.deepCopy();
        }
    }

    private final Map<String, Event> events = new LinkedHashMap<>();
    private final Map<String, Request.UploadedFile> logos = new HashMap<>();
    private long lastId;
    private long lastShapeId;

    Events() {
    }

    /** Adds an event owned by the user; shapes not given are empty. Answers it with its new id. */
    public synchronized Event add(String ownerId, Map<String, String> fields, Map<String, JsonArray> shapes) {
        String id = String.valueOf(++lastId);
        Map<String, JsonArray> kept = new LinkedHashMap<>();
        SHAPES.forEach(kind -> kept.put(kind, withIds(kind, shapes.get(kind))));
        events.put(id, new Event(id, ownerId, new LinkedHashMap<>(fields), kept, new LinkedHashSet<>()));
        return get(id);
    }

    /**
     * Sets the given fields and replaces the shapes of each kind given (an empty array clears that
     * kind); the rest stay. Answers the updated event, or null if there is none with that id.
     */
    public synchronized Event update(String id, Map<String, String> fields, Map<String, JsonArray> shapes) {
        Event event = events.get(id);
        if (event == null) {
            return null;
        }
        event.fields().putAll(fields);
        shapes.forEach((kind, entries) -> event.shapes().put(kind, withIds(kind, entries)));
        return get(id);
    }

    /** The event with that id, as a copy, or null. */
    public synchronized Event get(String id) {
        Event event = id == null ? null : events.get(id.trim());
        return event == null ? null : copy(event);
    }

    /** Every event, oldest first. */
    public synchronized List<Event> list() {
        return find(e -> true);
    }

    /** The events that match, oldest first. */
    public synchronized List<Event> find(Predicate<Event> filter) {
        List<Event> found = new ArrayList<>();
        events.values().stream().map(Events::copy).filter(filter).forEach(found::add);
        return found;
    }

    public List<Event> ownedBy(String userId) {
        return find(e -> e.ownerId().equals(userId));
    }

    public List<Event> publicEvents() {
        return find(Event::isPublic);
    }

    /** The events of that method (Tournament, League, ...), compared ignoring case. */
    public List<Event> withMethod(String eventMethod) {
        return find(e -> e.eventMethod().equalsIgnoreCase(eventMethod));
    }

    /** The group events shared with any of the given groups. */
    public List<Event> sharedWith(Collection<String> groupIds) {
        return find(e -> e.isGroup() && e.groupIds().stream().anyMatch(groupIds::contains));
    }

    public List<Event> favouritesOf(String userId) {
        return find(e -> e.isFavouriteOf(userId));
    }

    /** Marks or unmarks the event as a favourite of the user; answers false if there is no such event. */
    public synchronized boolean setFavourite(String eventId, String userId, boolean favourite) {
        Event event = events.get(eventId);
        if (event == null) {
            return false;
        }
        if (favourite) {
            event.favouredBy().add(userId);
        } else {
            event.favouredBy().remove(userId);
        }
        return true;
    }

    /** Removes the event; answers whether there was one. */
    public synchronized boolean delete(String id) {
        return id != null && events.remove(id.trim()) != null;
    }

    /** Keeps an uploaded event logo under a name. */
    public synchronized void putLogo(String name, Request.UploadedFile file) {
        logos.put(name, file);
    }

    /** The event logo kept under that name, or null. */
    public synchronized Request.UploadedFile logo(String name) {
        return logos.get(name);
    }

    /** A copy of the entries with an id (under "id" and the kind's id key) on each that has none. */
    private JsonArray withIds(String kind, JsonArray entries) {
        JsonArray kept = new JsonArray();
        if (entries == null) {
            return kept;
        }
        for (JsonElement entry : entries) {
            if (entry.isJsonObject()) {
                JsonObject shape = entry.getAsJsonObject().deepCopy();
                if (!shape.has(SHAPE_IDS.get(kind))) {
                    long shapeId = ++lastShapeId;
                    shape.addProperty("id", shapeId);
                    shape.addProperty(SHAPE_IDS.get(kind), String.valueOf(shapeId));
                }
                kept.add(shape);
            }
        }
        return kept;
    }

    private static Event copy(Event event) {
        Map<String, JsonArray> shapes = new LinkedHashMap<>();
        event.shapes().forEach((kind, entries) -> shapes.put(kind, entries.deepCopy()));
        return new Event(event.id(), event.ownerId(), new LinkedHashMap<>(event.fields()), shapes,
                new LinkedHashSet<>(event.favouredBy()));
    }

    private static LocalDate date(String text) {
        try {
            return text.isBlank() ? null : LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
