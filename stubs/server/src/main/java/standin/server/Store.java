// Stand-in for the app's backend (not available here): the in-memory data (sports with their sizes,
// rectangle sizes), seeded once from a JSON resource; access is synchronized and returns snapshots.
package standin.server;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Store {
    /** A field or rectangle size; component names are those of the API answers. */
    public record Size(String sizeid, String size, String displaysize, String user_id) {
    }

    /** A sport with its sizes; component names are those of the API answers. */
    public record Sport(String sportid, String sportname, String sportcolor, String sportimage, List<Size> sizes) {
    }

    private record Seed(List<Sport> sports, List<Size> rectangles) {
    }

    private final List<Sport> sports = new ArrayList<>();
    private final List<Size> rectangles;
    private long lastId;

    private Store(Seed seed) {
        seed.sports().forEach(s -> sports.add(new Sport(s.sportid(), s.sportname(), s.sportcolor(), s.sportimage(),
                new ArrayList<>(s.sizes() == null ? List.of() : s.sizes()))));
        rectangles = new ArrayList<>(seed.rectangles());
        sports.forEach(sport -> sport.sizes().forEach(this::noteId));
        rectangles.forEach(this::noteId);
    }

    /** Loads the store from a JSON classpath resource: {"sports":[...], "rectangles":[...]}. */
    public static Store load(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + resource);
            }
            return new Store(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized List<Sport> sports() {
        return sports.stream().map(s -> new Sport(s.sportid(), s.sportname(), s.sportcolor(), s.sportimage(),
                List.copyOf(s.sizes()))).toList();
    }

    public synchronized List<Size> rectangles() {
        return List.copyOf(rectangles);
    }

    /** Adds a size to a sport and returns it with its new id, or null if there is no such sport. */
    public synchronized Size addSize(String sportId, String size, String displaysize, String userId) {
        for (Sport sport : sports) {
            if (sport.sportid().equals(sportId)) {
                Size added = new Size(String.valueOf(++lastId), size, displaysize, userId);
                sport.sizes().add(added);
                return added;
            }
        }
        return null;
    }

    /** Adds a rectangle size and returns it with its new id. */
    public synchronized Size addRectangle(String size, String displaysize, String userId) {
        Size added = new Size(String.valueOf(++lastId), size, displaysize, userId);
        rectangles.add(added);
        return added;
    }

    /** Keeps generated ids above every numeric seed id. */
    private void noteId(Size size) {
        if (size.sizeid() != null && size.sizeid().matches("\\d{1,18}")) {
            lastId = Math.max(lastId, Long.parseLong(size.sizeid()));
        }
    }

    // ---- Accounts (AccountHandler) ----

    private final Accounts accounts = new Accounts();

    /** The users with their sessions, one-time codes, notifications and uploaded pictures. */
    public Accounts accounts() {
        return accounts;
    }

    /** Registered devices (device/add) by keychain id, each with the fields it was sent with. */
    private final java.util.Map<String, java.util.Map<String, String>> devices = new java.util.LinkedHashMap<>();

    /** Keeps a device under its keychain id; returns true if that device was already registered. */
    public synchronized boolean addDevice(java.util.Map<String, String> fields) {
        return devices.put(fields.get("keychain"), new java.util.LinkedHashMap<>(fields)) != null;
    }

    public synchronized List<java.util.Map<String, String>> devices() {
        return devices.values().stream().map(java.util.Map::copyOf).toList();
    }

    // ---- Competition (DivisionsHandler, TeamsHandler, PoolsHandler, BracketsHandler) ----

    private final Competition competition = new Competition();

    /** Each event's divisions, teams, pools, brackets and games. */
    public Competition competition() {
        return competition;
    }

    // ---- Groups (GroupsHandler) ----

    private final Groups groups = new Groups();

    /** The organisers' private groups. */
    public Groups groups() {
        return groups;
    }

    // ---- Events (EventsHandler) ----

    private final Events events = new Events();

    /** The organisers' events with their details, map shapes, owners and favourites. */
    public Events events() {
        return events;
    }

    // ---- Gallery (GalleryHandler) and Cloudinary's stand-in (CloudinaryHandler) ----

    private final Gallery gallery = new Gallery();
    private final CloudinaryFiles cloudinary = new CloudinaryFiles();

    /** The events' gallery pictures. */
    public Gallery gallery() {
        return gallery;
    }

    /** The files uploaded to the Cloudinary stand-in. */
    public CloudinaryFiles cloudinary() {
        return cloudinary;
    }

    // ---- Calendar notes (CalendarHandler) ----

    private final CalendarNotes calendarNotes = new CalendarNotes();

    /** The notes on the days of each League event's calendar. */
    public CalendarNotes calendarNotes() {
        return calendarNotes;
    }

    // ---- Staff (StaffHandler) ----

    private final Staff staff = new Staff();

    /** Each event's staff by role. */
    public Staff staff() {
        return staff;
    }

    // ---- Contests (ContestsHandler) ----

    private final Contests contests = new Contests();

    /** The events' contests (data/contests.json) and their participants. */
    public Contests contests() {
        return contests;
    }

    // ---- My Teams (MyTeamsHandler) ----

    private final MyTeams myTeams = new MyTeams();

    /** The teams each user follows, per event. */
    public MyTeams myTeams() {
        return myTeams;
    }
}
