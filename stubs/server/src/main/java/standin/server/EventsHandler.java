// Stand-in for the app's backend (not available here): the organiser's events. Creating one
// (events/add) and updating it (events/update, v2/event/updatedetail: the detail form and the map's
// shapes; v2/events/update-status: public and group flags, group ids and the uploaded eventlogo,
// served again under uploads/events/), reading one (v2/eventdetail, in the shape of the app's
// EventDetail_Data, with the drawer menu from data/menus.json and the field numbers among its
// points), the user's own events a page at a time (v2/userevent) and deleting one (events/delete).
// Events are kept in Store.events(); token paths answer HTTP 401 to a token the server did not issue
// or that has expired.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EventsHandler {
    /** The detail fields an event keeps, as the app's forms send them. */
    private static final List<String> FIELDS = List.of("eventname", "eventsportid", "eventmethod", "scoretype",
            "startdate", "enddate", "ispublic", "isgroup", "groupids", "groupname", "maptype", "pinstatus", "adprice",
            "attends", "director", "email", "phone", "website", "address", "location", "eventcity", "eventstate",
            "eventcountry", "eventzip", "eventdesc", "eventnotes", "eventregisterlink", "rules", "defaultzoom",
            "eventtype", "registrationfee", "teams", "comissions", "price", "organization", "facility", "venuelat",
            "venuelng", "venueplaceid", "coverimg", "sponsslider");
    /** The string fields every event detail answers ("" when not set). */
    private static final List<String> DETAIL = List.of("eventname", "email", "phone", "website", "pinstatus",
            "eventsportid", "isgroup", "ispublic", "eventmethod", "eventcity", "eventstate", "eventcountry",
            "eventzip", "updatedon", "username", "eventnotes", "eventregisterlink", "address", "location",
            "eventlogo", "coverimg", "eventdesc", "price", "attends", "teams", "director", "adprice",
            "registrationfee", "comissions", "scoretype", "maptype", "rules", "sponsslider", "organization",
            "facility", "venuelat", "venuelng", "venueplaceid", "groupids");
    private static final String LOGOS = "uploads/events/";
    private static final JsonArray MENUS = loadMenus();

    private EventsHandler() {
    }

    static void register(Router router, StandInServer server, HttpServer http) {
        Events events = server.store().events();
        router.add("events/add", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            Map<String, String> fields = fields(req);
            if (fields.getOrDefault("eventname", "").isBlank()) {
                return Router.fail("The event name is required.");
            }
            fields.putIfAbsent("ispublic", "N");
            fields.putIfAbsent("isgroup", "N");
            fields.putIfAbsent("scoretype", "total");
            fields.put("username", user.get("username"));
            fields.put("created_at", now());
            fields.put("updatedon", fields.get("created_at"));
            Events.Event event = events.add(user.get("id"), fields, shapes(req));
            return answer("Your event has been created.", detail(server, event, user.get("id")));
        });
        Router.Route update = req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            Events.Event event = own(events, req, user);
            Map<String, String> fields = fields(req);
            fields.put("updatedon", now());
            event = events.update(event.id(), fields, shapes(req));
            return answer("Your event has been updated.", detail(server, event, user.get("id")));
        };
        router.add("events/update", update);
        router.add("v2/event/updatedetail", update);
        router.add("v2/events/update-status", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            Events.Event event = own(events, req, user);
            Map<String, String> fields = new LinkedHashMap<>();
            for (String name : new String[]{"ispublic", "isgroup", "groupids"}) {
                if (req.param(name) != null) {
                    fields.put(name, req.param(name).trim());
                }
            }
            Request.UploadedFile logo = req.file("eventlogo");
            if (logo != null) {
                String name = event.id() + "-" + System.currentTimeMillis() + "-"
                        + logo.filename().replaceAll("[^A-Za-z0-9._-]", "_");
                events.putLogo(name, logo);
                fields.put("eventlogo", server.baseUrl() + LOGOS + name);
            }
            fields.put("updatedon", now());
            event = events.update(event.id(), fields, Map.of());
            return answer("The event's status has been updated.", detail(server, event, user.get("id")));
        });
        router.add("v2/eventdetail", req -> {
            Router.allow(req, "GET", "POST");
            Events.Event event = events.get(req.param("eventid"));
            Map<String, Object> body = Router.fail("No such event.");
            body.put("data", new ArrayList<>());
            if (event != null) {
                body = Router.ok(List.of(detail(server, event, req.param("userid"))));
            }
            return body;
        });
        router.add("v2/userevent", req -> {
            Router.allow(req, "GET", "POST");
            Map<String, String> user = signedIn(req, server);
            String query = req.param("query", "").trim().toLowerCase();
            List<Events.Event> mine = new ArrayList<>(events.find(e -> e.ownerId().equals(user.get("id"))
                    && e.name().toLowerCase().contains(query)));
            // latest start date first, undated events last; the newest first among equals
            mine.sort(Comparator.comparing((Events.Event e) -> e.startDate() == null ? LocalDate.MIN : e.startDate())
                    .thenComparing(e -> Long.parseLong(e.id())).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            mine.forEach(e -> rows.add(row(e, user.get("id"))));
            return Router.ok(page(rows, req, server.baseUrl() + "v2/userevent"));
        });
        router.add("events/delete", req -> {
            Router.allow(req, "DELETE", "POST");
            Events.Event event = own(events, req, signedIn(req, server));
            events.delete(event.id());
            Map<String, Object> body = Router.ok(null);
            body.put("message", "The event \"" + event.name() + "\" has been deleted.");
            return body;
        });
        http.createContext("/" + LOGOS, exchange -> {
            Request.UploadedFile file = events.logo(exchange.getRequestURI().getPath().substring(LOGOS.length() + 1));
            byte[] bytes = file == null ? "Not found".getBytes() : file.bytes();
            exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain" : file.contentType());
            exchange.sendResponseHeaders(file == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** The event in the shape of EventDetail_Data: its fields, shapes, ownurls and menus. */
    static Map<String, Object> detail(StandInServer server, Events.Event event, String userId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Integer.parseInt(event.id()));
        data.put("eventid", event.id());
        DETAIL.forEach(name -> data.put(name, event.field(name)));
        data.put("isplayOffcreated", playOffCreated(server, event));
        data.put("startdate", event.startDate() == null ? null : event.startDate().toString());
        data.put("enddate", event.endDate() == null ? null : event.endDate().toString());
        data.put("defaultzoom", event.field("defaultzoom").matches("\\d+") ? event.field("defaultzoom") : null);
        data.put("favorite", event.isFavouriteOf(userId));
        server.store().sports().stream().filter(s -> s.sportid().equals(event.field("eventsportid"))).findFirst()
                .ifPresent(s -> {
                    data.put("sportname", s.sportname());
                    data.put("sportcolor", s.sportcolor());
                });
        Map<String, String> ownUrls = new LinkedHashMap<>();
        ownUrls.put("hasownurls", "0");
        for (String name : new String[]{"bracketurl", "divteamsurl", "scheduleurl", "standingurl"}) {
            ownUrls.put(name, "");
        }
        data.put("ownurls", ownUrls);
        Events.SHAPES.forEach(kind -> data.put(kind.equals("area") ? "areas" : kind, answerShapes(kind, event.shapes(kind), server.baseUrl())));
        ((JsonArray) data.get("points")).addAll(fieldNumberPoints(event, server.baseUrl()));
        for (String none : new String[]{"highlighterlines", "measurelines", "eventlines"}) {
            data.put(none, new JsonArray());
        }
        data.put("menus", menus(server, event));
        return data;
    }

    /** One row of the user's event list, in the fields MyEventsModel reads. */
    private static Map<String, Object> row(Events.Event event, String userId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("eventid", event.id());
        row.put("eventname", event.name());
        row.put("eventmethod", event.eventMethod());
        row.put("startdate", event.startDate() == null ? "" : event.startDate().toString());
        row.put("enddate", event.endDate() == null ? "" : event.endDate().toString());
        row.put("location", event.field("location"));
        row.put("eventImage", event.field("eventlogo"));
        row.put("city", event.field("eventcity"));
        row.put("state", event.field("eventstate"));
        row.put("ispublic", event.field("ispublic"));
        row.put("favorite", event.isFavouriteOf(userId));
        return row;
    }

    /** A page of rows (page, length: 1 and 10 by default) with its paging fields. */
    static Map<String, Object> page(List<?> rows, Request req, String url) {
        return page(rows, req, url, 10);
    }

    /** A page of rows (page or currentpage, 1 by default; length, the given default) with its paging fields. */
    static Map<String, Object> page(List<?> rows, Request req, String url, int defaultLength) {
        int length = Math.max(1, number(req.param("length"), defaultLength));
        int lastPage = Math.max(1, (rows.size() + length - 1) / length);
        int current = Math.max(1, number(req.param("page", req.param("currentpage")), 1));
        int from = (current - 1) * length;
        List<?> slice = from < rows.size() ? rows.subList(from, Math.min(rows.size(), from + length)) : List.of();
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current_page", current);
        page.put("data", slice);
        page.put("from", slice.isEmpty() ? null : from + 1);
        page.put("to", slice.isEmpty() ? null : from + slice.size());
        page.put("per_page", length);
        page.put("total", rows.size());
        page.put("last_page", lastPage);
        page.put("next_page_url", current < lastPage ? url + "?page=" + (current + 1) : null);
        page.put("prev_page_url", current > 1 ? url + "?page=" + (current - 1) : null);
        return page;
    }

    /**
     * The kept shapes in the fields the app's beans read: every value a string but the int "id";
     * points and event markers answer their "point" as "points", overlays their "ispoint" as
     * "isPoint" with the pin's address (a pin name that is an address, or the address of the
     * field-number pin of that name) as "pinurl". A point without a position (the rally point sent
     * while no destination is set) is left out.
     */
    private static JsonArray answerShapes(String kind, JsonArray kept, String base) {
        JsonArray answer = new JsonArray();
        for (JsonElement entry : kept) {
            JsonObject shape = new JsonObject();
            entry.getAsJsonObject().entrySet().forEach(e -> {
                String key = e.getKey();
                if ((kind.equals("points") || kind.equals("ewmarker")) && key.equals("point")) {
                    key = "points";
                } else if (kind.equals("overlays") && key.equals("ispoint")) {
                    key = "isPoint";
                }
                JsonElement value = e.getValue();
                if (key.equals("id") && value.isJsonPrimitive()) {
                    shape.add(key, value);
                } else {
                    shape.addProperty(key, value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            });
            if (kind.equals("overlays") && !shape.has("pinurl")) {
                String pin = shape.has("pinname") ? shape.get("pinname").getAsString() : "";
                shape.addProperty("pinurl", pin.startsWith("http") ? pin : SymbolsHandler.numberUrl(pin, base));
            }
            if (!(kind.equals("points") || kind.equals("ewmarker")) || shape.has("points") && !shape.get("points").getAsString().isBlank()) {
                answer.add(shape);
            }
        }
        return answer;
    }

    /**
     * The event's field numbers as points, as the score screens' readers take them from the points
     * (EventDetail_Points): each overlay whose pin name is a field-number pin's, with its id, position,
     * pin name and isPoint, and the location it was placed for (its locationid, "" for the default
     * location, and the name of the added location of that id).
     */
    private static JsonArray fieldNumberPoints(Events.Event event, String base) {
        Map<String, String> locationNames = new LinkedHashMap<>();
        for (JsonElement point : event.shapes("points")) {
            locationNames.put(text(point, "locationid"), text(point, "locationname"));
        }
        JsonArray points = new JsonArray();
        for (JsonElement overlay : event.shapes("overlays")) {
            if (SymbolsHandler.numberUrl(text(overlay, "pinname"), base).isEmpty()) {
                continue;
            }
            JsonObject point = new JsonObject();
            point.addProperty("pointsid", text(overlay, "ovr_id"));
            point.addProperty("points", text(overlay, "point"));
            point.addProperty("pinname", text(overlay, "pinname"));
            point.addProperty("locationid", text(overlay, "locationid"));
            point.addProperty("locationname", locationNames.getOrDefault(text(overlay, "locationid"), ""));
            point.addProperty("isPoint", text(overlay, "ispoint"));
            points.add(point);
        }
        return points;
    }

    /** A kept shape's value as text ("" when it has none). */
    private static String text(JsonElement shape, String key) {
        JsonElement value = shape.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * The drawer menu entries that suit the event's method (those of "Other" for a method no entry
     * names); an entry with a link template has its link while the event has the fields it names.
     */
    private static JsonArray menus(StandInServer server, Events.Event event) {
        String method = event.eventMethod();
        boolean known = false;
        for (JsonElement entry : MENUS) {
            for (JsonElement m : entry.getAsJsonObject().getAsJsonArray("methods")) {
                known |= m.getAsString().equalsIgnoreCase(method);
            }
        }
        String match = known ? method : "Other";
        JsonArray menus = new JsonArray();
        for (JsonElement element : MENUS) {
            JsonObject entry = element.getAsJsonObject();
            boolean suits = false;
            for (JsonElement m : entry.getAsJsonArray("methods")) {
                suits |= m.getAsString().equalsIgnoreCase(match);
            }
            String when = !entry.has("when") ? "set" : entry.get("when").getAsString().equals("contests")
                    ? (server.store().contests().of(event).isEmpty() ? "" : "set") : entry.get("when").getAsString().equals("isplayOffcreated")
                    ? playOffCreated(server, event) : event.field(entry.get("when").getAsString()).trim();
            if (!suits || when.isEmpty() || when.equalsIgnoreCase("false") || when.equals("0")) {
                continue;
            }
            JsonObject menu = new JsonObject();
            menu.addProperty("menuid", entry.get("menuid").getAsString());
            menu.addProperty("menuname", entry.get("menuname").getAsString());
            String link = entry.has("link") ? link(entry.get("link").getAsString(), event) : "";
            menu.addProperty("haslink", link.isEmpty() ? "0" : "1");
            menu.addProperty("menulink", link);
            menu.addProperty("menutype", "page");
            menu.addProperty("sorting", String.valueOf(menus.size() + 1));
            menu.add("submenu", entry.has("submenu") ? entry.get("submenu").deepCopy() : new JsonArray());
            menus.add(menu);
        }
        return menus;
    }

    /** "true" once the event has a playoff bracket (isspeplayoff=1), else "false". */
    private static String playOffCreated(StandInServer server, Events.Event event) {
        return String.valueOf(!server.store().competition().brackets(b -> event.id().equals(b.get("eventid"))
                && "1".equals(b.get("isspeplayoff"))).isEmpty());
    }

    /** A menu entry's link with each {field} replaced by the event's field, or "" while one is not set. */
    private static String link(String template, Events.Event event) {
        java.util.regex.Matcher field = java.util.regex.Pattern.compile("\\{(\\w+)}").matcher(template);
        StringBuilder link = new StringBuilder();
        while (field.find()) {
            String value = event.field(field.group(1)).trim();
            if (value.isEmpty()) {
                return "";
            }
            field.appendReplacement(link, java.net.URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return field.appendTail(link).toString();
    }

    /**
     * The detail fields sent, dates as yyyy-MM-dd ("" for none or one that is not a date), the method
     * capitalised, and an empty score type as "total": a sport the home map asks no score type of
     * (soccer, baseball, ...) is scored by totals, the only type its schedule screens
     * (EventCreatorActivity) open for it.
     */
    private static Map<String, String> fields(Request req) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : FIELDS) {
            String value = req.param(name);
            if (value != null) {
                String text = value.trim();
                fields.put(name, name.endsWith("date") ? date(text) : name.equals("eventmethod") ? method(text)
                        : name.equals("scoretype") && text.isEmpty() ? "total" : text);
            }
        }
        String logo = req.param("eventlogo");
        if (logo != null && !logo.isBlank() && !logo.equals("null")) {
            fields.put("eventlogo", logo.trim());
        }
        return fields;
    }

    /** The shapes sent, by kind: a JSON array each ("" for none); kinds not sent are left out. */
    private static Map<String, JsonArray> shapes(Request req) {
        Map<String, JsonArray> shapes = new LinkedHashMap<>();
        for (String kind : Events.SHAPES) {
            String value = req.param(kind);
            if (value == null) {
                continue;
            }
            try {
                JsonElement parsed = value.isBlank() ? new JsonArray() : JsonParser.parseString(value);
                if (!parsed.isJsonArray()) {
                    throw new JsonParseException("not an array");
                }
                shapes.put(kind, parsed.getAsJsonArray());
            } catch (JsonParseException e) {
                throw refused("The " + kind + " are not a JSON array.");
            }
        }
        return shapes;
    }

    /** A refusal the app shows: {"success":false,"message":...} with status 200, as it reads the message. */
    private static Router.HttpError refused(String message) {
        return new Router.HttpError(200, message);
    }

    /** The event named by the request's eventid if the user owns it; otherwise an error answer. */
    private static Events.Event own(Events events, Request req, Map<String, String> user) {
        Events.Event event = events.get(req.param("eventid"));
        if (event == null) {
            throw refused("No such event.");
        }
        if (!event.ownerId().equals(user.get("id"))) {
            throw refused("Only the event's creator can change it.");
        }
        return event;
    }

    /** The user the request's token was issued to; a missing, unknown or expired token answers 401. */
    private static Map<String, String> signedIn(Request req, StandInServer server) {
        Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
        return user;
    }

    private static Map<String, Object> answer(String message, Object data) {
        Map<String, Object> body = Router.ok(data);
        body.put("message", message);
        return body;
    }

    /**
     * An event method, kept and answered capitalised as the app's readers compare it (some case-sensitively,
     * with "League", "Tournament", "Other"), though the home map sends it lowercase.
     */
    private static String method(String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** A date sent as yyyy-MM-dd (a time after it is dropped) or MM/dd/yyyy, as yyyy-MM-dd; else "". */
    private static String date(String text) {
        String day = text.length() > 10 ? text.substring(0, 10) : text;
        for (String pattern : new String[]{"uuuu-MM-dd", "MM/dd/uuuu"}) {
            try {
                return LocalDate.parse(day, DateTimeFormatter.ofPattern(pattern)).toString();
            } catch (DateTimeParseException e) {
                // not this pattern
            }
        }
        return "";
    }

    private static int number(String text, int def) {
        try {
            return text == null ? def : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonArray loadMenus() {
        try (InputStream in = EventsHandler.class.getResourceAsStream("/data/menus.json")) {
            if (in == null) {
                throw new IllegalStateException("Missing resource /data/menus.json");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("menus");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
