/*
 * Exercises the event hub, ViewEventMapActivity, on events saved with the same form fields the app
 * posts to events/add. leagueSoccerEvent builds that form, with each shape type as a JSON string
 * whose coordinates come from the constants, and saveEvent posts it under a newly made user's
 * token. The hub is then launched, either by open or by going through other screens, and mapOf
 * waits until the map fragment has its GoogleMap. Tests compare the map's shapes after rounding to
 * six decimals, the drawer rows, the fragments that tapMenu swaps in, preferences, alarms and the
 * server's store against what was saved. The hub field holds the screen launched last, and the
 * drawer helpers act on it.
 */
package com.lanlenor.eventmapwizard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.google.maps.android.SphericalUtil;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EventMenuModel;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.fragment.EventDetailFragment;
import com.lanlenor.eventmapwizard.fragment.EventMapFragment;
import com.lanlenor.eventmapwizard.fragment.WeatherFragment;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The event hub: a guest opens an event its organiser saved and sees its map with the shapes drawn
 * and its menu, and the details page; the menu follows the event's menus[], the map reads each
 * shape back as saved, a default event, the star.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewEventMapActivityTest {

    /**
     * The rally point. The camera is expected to centre here, and a marker to sit on it.
     */
    private static final LatLng RALLY = new LatLng(28.3472, -81.5527);
    /**
     * The four corners of the soccer field in saved order. After rounding, the map must return
     * them in this same order.
     */
    private static final List<LatLng> FIELD = List.of(new LatLng(28.3470, -81.5530), new LatLng(28.3470, -81.5524),
            new LatLng(28.3474, -81.5524), new LatLng(28.3474, -81.5530));
    /**
     * The coloured area's corners, just north of the field. The shapes test also saves a rectangle
     * on these points and taps inside them to measure the area.
     */
    private static final List<LatLng> AREA = List.of(new LatLng(28.3476, -81.5530), new LatLng(28.3476, -81.5526),
            new LatLng(28.3479, -81.5526), new LatLng(28.3479, -81.5530));
    /**
     * A two-point polyline south of the field.
     */
    private static final List<LatLng> LINE = List.of(new LatLng(28.3468, -81.5531), new LatLng(28.3468, -81.5520));
    /**
     * Where the label marker titled with the label text is expected.
     */
    private static final LatLng LABEL = new LatLng(28.3475, -81.5522);
    /**
     * Where the rotated symbol ground overlay is expected.
     */
    private static final LatLng SYMBOL = new LatLng(28.3473, -81.5519);

    /**
     * The hub most recently launched. open and several tests set it, and drawerList, menuRows and
     * tapMenu read it.
     */
    private ViewEventMapActivity hub;

    // ---- the organiser's event, made through the calls the app's save makes ----

    /** A signed-in organiser (or any user) the stand-in holds; answers {id, token}. */
    private static String[] user() {
        // Adds the user straight to the account store, with the email also used as username. It
        // then issues a token valid for 3,600,000 ms, one hour. The returned array holds the id at
        // index 0 and the token at index 1.
        Map<String, String> fields = new LinkedHashMap<>();
        String email = AccountSteps.newEmail();
        fields.put("email", email);
        fields.put("username", email);
        fields.put("password", "secret12");
        String id = AccountSteps.accounts().addUser(fields).get("id");
        return new String[]{id, AccountSteps.accounts().issueToken(id, 3_600_000)};
    }

    /**
     * Encodes a path as "lat lng" pairs joined by commas. LINE, for example, becomes "28.3468
     * -81.5531,28.3468 -81.552", because Double's toString drops the trailing zero.
     */
    private static String path(List<LatLng> points) {
        return points.stream().map(p -> p.latitude + " " + p.longitude).collect(Collectors.joining(","));
    }

    /**
     * The same "lat lng" text for a single point, used for pin and label positions.
     */
    private static String point(LatLng p) {
        return p.latitude + " " + p.longitude;
    }

    /** The details form and the map's shapes as EventDetailActivity sends them to events/add. */
    private static Map<String, String> leagueSoccerEvent(String name, String city) {
        // A LinkedHashMap keeps the fields in insertion order. Each shape list is a JSON array
        // held inside a string field. Colours are saved as #RRGGBBAA, so #FF00007F is red at alpha
        // 0x7F, which the shapes test expects back as ARGB #7FFF0000.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("eventname", name);
        form.put("eventmethod", "League");
        form.put("eventsportid", Utils.event_soccer);
        form.put("scoretype", "total");
        form.put("startdate", "2027-04-10");
        form.put("enddate", "2027-04-12");
        form.put("ispublic", "Y");
        form.put("maptype", "Satellite");
        form.put("defaultzoom", "17");
        form.put("director", "Dana Reyes");
        form.put("email", "cup@example.com");
        form.put("phone", "407-555-0100");
        form.put("website", "https://cup.example.com");
        form.put("location", "Lakeside Park");
        form.put("address", "1 Lake Rd");
        form.put("eventcity", city);
        form.put("eventstate", "FL");
        form.put("eventcountry", "USA");
        form.put("eventdesc", "A spring league.");
        form.put("eventnotes", "Bring water.");
        form.put("eventregisterlink", "https://cup.example.com/register");
        form.put("registrationfee", "25");
        form.put("teams", "12");
        form.put("attends", "300");
        // The only pin is named rally, at RALLY. The tests expect both the camera target and a
        // marker there.
        form.put("points", "[{\"point\":\"" + point(RALLY) + "\",\"pinname\":\"rally\"}]");
        // One field polygon with the soccer sport id and a degree of 0. The tests expect its
        // corners back unchanged as FIELD.
        form.put("polygons", "[{\"sizeid\":\"3\",\"sportid\":\"" + Utils.event_soccer + "\",\"degree\":\"0\",\"polygon\":\"" + path(FIELD) + "\"}]");
        form.put("area", "[{\"areacolor\":\"#FF00007F\",\"transparency\":\"0.5\",\"area\":\"" + path(AREA) + "\",\"isback\":\"0\",\"zindex\":\"1\"}]");
        form.put("polylines", "[{\"polylines\":\"" + path(LINE) + "\",\"color\":\"#0000FF\",\"width\":\"6\"}]");
        // The label's latitude, longitude and point all name LABEL. The map is expected to show it
        // as a marker titled Gate A.
        form.put("labels", "[{\"lbl_text\":\"Gate A\",\"lbl_width\":\"40\",\"lbl_fontsize\":\"12\",\"lbl_bgcolor\":\"#FFFFFFFF\","
                + "\"lbl_textcolor\":\"#000000\",\"lbl_latitude\":\"" + LABEL.latitude + "\",\"lbl_longitude\":\"" + LABEL.longitude
                + "\",\"lbl_height\":\"20\",\"lbl_fontfamily\":\"Arial\",\"lbl_shadowcolor\":\"\",\"pinname\":\"label\",\"point\":\"" + point(LABEL) + "\"}]");
        // A symbol overlay with ispoint 0, explicit bounds and an angle of 30. The hub is expected
        // to draw a ground overlay positioned at SYMBOL with a bearing of 30.
        form.put("overlays", "[{\"ovr_text\":\"\",\"ovr_width\":\"60\",\"ovr_fontsize\":\"0\",\"ovr_bgcolor\":\"#FFFFFF00\",\"ovr_textcolor\":\"#000000\","
                + "\"ovr_latitude\":\"" + SYMBOL.latitude + "\",\"ovr_longitude\":\"" + SYMBOL.longitude + "\",\"ovr_height\":\"60\","
                + "\"ovr_fontfamily\":\"\",\"ovr_angle\":\"30\",\"ovrbounds\":\"28.3472,-81.552,28.3474,-81.5518\",\"ovr_shadowcolor\":\"\","
                + "\"ispoint\":\"0\",\"point\":\"" + point(SYMBOL) + "\",\"pinname\":\"square_groupa\"}]");
        return form;
    }

    /** The organiser saves the event; answers its id. */
    private static String saveEvent(Map<String, String> form) {
        // Every save uses a newly created user's token, so the organiser is never the same as any
        // user a test signs in with.
        form.put("token", user()[1]);
        JsonObject answer = EventSteps.post("events/add", form);
        // The whole answer is used as the failure message, so a refused save shows what the server
        // replied.
        assertTrue(answer.toString(), answer.get("success").getAsBoolean());
        // The new event's id is read from data.eventid in the answer.
        return answer.getAsJsonObject("data").get("eventid").getAsString();
    }

    // ---- the hub, as the user reaches it ----

    /** Opens the hub on the event as a tap in an event list does, and waits for the event. */
    private GoogleMap open(String eventId, String name) {
        // Carries the extras a list row passes on: the event id, plus the name, place and dates
        // that the header and details show.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("EVENT_ID", eventId).putExtra("EventName", name)
                .putExtra("Location", "Lakeside Park").putExtra("StartDate", "04/10/2027").putExtra("EndDate", "04/12/2027");
        // setClass turns the ACTION_VIEW intent into an explicit one aimed at the hub.
        hub = ScreenDriver.launch(ViewEventMapActivity.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), ViewEventMapActivity.class)).get();
        return mapOf(hub);
    }

    private static GoogleMap mapOf(ViewEventMapActivity hub) {
        // A one-element array lets the polling lambda hand back the fragment it found.
        EventMapFragment[] page = new EventMapFragment[1];
        // Each poll advances the clock by 50 ms so the fragment transaction and the map load can
        // run. Polling stops once the container holds an EventMapFragment whose mMap is set, and
        // fails after HomeScreen.WAIT_MS.
        assertTrue("the map page did not open", ScreenDriver.waitFor(() -> {
            ScreenDriver.advance(50);
            return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap) instanceof EventMapFragment
                    && (page[0] = (EventMapFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap)).mMap != null;
        }, HomeScreen.WAIT_MS));
        return page[0].mMap;
    }

    /** The drawer's list laid out, so that its header (event name, star) is among its children. */
    private ExpandableListView drawerList() {
        // Measuring at an exact 600 px width and laying the list out makes it create its header
        // view. Only then can findViewById and visibleTexts reach the event name and the star.
        ExpandableListView list = hub.findViewById(R.id.expandableListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        return list;
    }

    /** The drawer's group rows that show (the hidden ones, as weather without a link, left out). */
    private List<String> menuRows() {
        // Builds each group row through the adapter instead of reading laid-out children. Only
        // rows whose view is VISIBLE are kept, so hidden entries such as weather for an event with
        // no city drop out.
        ExpandableListView list = hub.findViewById(R.id.expandableListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Passing no convertView makes the adapter build a fresh row for each group.
            View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            if (row.getVisibility() == View.VISIBLE) {
                rows.add(((TextView) row.findViewById(R.id.nav_textview_header)).getText().toString());
            }
        }
        return rows;
    }

    /** Taps the drawer's group that shows the name (the list's header row comes first). */
    private void tapMenu(String name) {
        ExpandableListView list = hub.findViewById(R.id.expandableListView);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Matches the model's menu name, not the text shown on screen.
            if (name.equals(((EventMenuModel) list.getExpandableListAdapter().getGroup(i)).getMenuname())) {
                // performItemClick counts header views, so the flat position is the group index
                // plus the header count. Advancing 100 ms lets the chosen page's fragment change
                // run.
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                ScreenDriver.advance(100);
                return;
            }
        }
        // Fails the test when no group carries that name.
        throw new AssertionError("no menu entry " + name);
    }

    private static List<LatLng> rounded(List<LatLng> points) {
        // Rounds each coordinate to six decimals so points that went through the map compare equal
        // to the constants. For example, 28.34700000001 becomes 28.347.
        return points.stream().map(p -> new LatLng(Math.round(p.latitude * 1e6) / 1e6, Math.round(p.longitude * 1e6) / 1e6))
                .collect(Collectors.toList());
    }

    // ---- the job ----

    @Test
    public void guestOpensAnEventFromThePublicListAndSeesItsMapItsShapesItsMenuAndItsDetails() {
        // No one signs in here, so the public list and the hub are reached as a guest.
        HomeScreen.device();
        // The unique suffix makes the row tapped in the list this test's event and no other.
        String name = "Lakeside League " + EventSteps.unique();
        saveEvent(leagueSoccerEvent(name, "Orlando"));

        // the guest's public events (Welcome's "no registration required"), its upcoming tab, a tap
        ScreenDriver.launch(WelcomeActivity.class, null).get().findViewById(R.id.tvNoRegistrationRequired).performClick();
        PublicEventActivity list = ScreenDriver.launch(PublicEventActivity.class, AccountSteps.assertOpens(PublicEventActivity.class)).get();
        assertTrue(ScreenDriver.waitFor(() -> list.getSupportFragmentManager().findFragmentById(R.id.publicevent_container) != null,
                HomeScreen.WAIT_MS));
        // Tab index 2 is the upcoming list. allPages is called before tapRow so the row can be
        // found among all loaded pages.
        android.widget.ListView upcoming = EventSteps.openTab(list, 2);
        EventSteps.allPages(list, upcoming);
        EventSteps.tapRow(upcoming, name);
        // The hub is launched with the intent the row tap started, so it carries the row's extras.
        hub = ScreenDriver.launch(ViewEventMapActivity.class, AccountSteps.assertOpens(ViewEventMapActivity.class)).get();
        GoogleMap map = mapOf(hub);

        // the map, in the event's type and zoom, on its rally point
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // Satellite type and zoom 17 come from the saved maptype and defaultzoom.
        assertEquals(17f, map.getCameraPosition().zoom, 0.01);
        assertEquals(RALLY, map.getCameraPosition().target);
        // the field and the area where they were drawn, the line, the label and the symbol
        List<List<LatLng>> polygons = map.getPolygons().stream().map(p -> rounded(p.getPoints())).collect(Collectors.toList());
        assertTrue(polygons.contains(FIELD));
        assertTrue(polygons.contains(AREA));
        assertTrue(map.getPolylines().stream().anyMatch(l -> rounded(l.getPoints()).equals(LINE)));
        assertTrue(map.getMarkers().stream().anyMatch(m -> "Gate A".equals(m.getTitle()) && m.getPosition().equals(LABEL)));
        // The symbol is found by its position and by its saved 30-degree angle, read back as the
        // bearing.
        assertTrue(map.getGroundOverlays().stream().anyMatch(o -> o.getPosition().equals(SYMBOL) && o.getBearing() == 30f));
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getPosition().equals(RALLY)));

        // its menu: the event's pages, then the hub's own two
        List<String> menu = menuRows();
        // containsAll allows other rows. The last two expected rows come from the hub itself, not
        // from the event's menus.
        assertTrue(menu.toString(), menu.containsAll(List.of("Event Details", "Event Map", "Schedules/Scores", "Leaderboard",
                "Set default event", "Exit to main menu")));
        assertTrue(ScreenDriver.visibleTexts(drawerList()).contains(name));

        // one header over the map, the event's name; over the news, its title and the menu button that opens the menu
        View header = (View) hub.findViewById(R.id.layout_map).getParent();
        assertEquals(List.of(name), ScreenDriver.visibleTexts(header));
        // Opening News changes the header text to the news title. The drawer stays closed until
        // the back image is clicked, and runFrames plays 800 ms of frames so the drawer finishes
        // opening.
        tapMenu("News");
        assertEquals(List.of(hub.getString(R.string.news)), ScreenDriver.visibleTexts(header));
        androidx.drawerlayout.widget.DrawerLayout drawer = hub.findViewById(R.id.drawerlayout);
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
        hub.findViewById(R.id.publicevent_backimageView).performClick();
        HomeScreen.runFrames(hub.getWindow().getDecorView(), 800);
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START));

        // the details page shows what was entered
        tapMenu("Event Details");
        // The Event Details entry must replace the map with EventDetailFragment in the same
        // container.
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap) instanceof EventDetailFragment);
        List<String> details = ScreenDriver.visibleTexts(hub.findViewById(R.id.fragment_container_viewmap));
        // Address parts are expected joined by comma and space, the email, phone and website by
        // newlines, and the two dates as one range.
        assertTrue(details.toString(), details.containsAll(List.of(name, "04/10/2027 to 04/12/2027",
                "Lakeside Park, 1 Lake Rd, Orlando, FL, USA", "cup@example.com\n407-555-0100\nhttps://cup.example.com",
                "A spring league.", "Bring water.", "https://cup.example.com/register", "25", "Dana Reyes", "12", "300")));
    }

    // ---- the rules ----

    @Test
    public void theMenuFollowsTheEventsMenusAndWeatherShowsOnlyWithALink() {
        // The first event is a League with a city, and the second a Tournament without one. Each
        // is opened in turn on the same device.
        HomeScreen.device();
        open(saveEvent(leagueSoccerEvent("Rainy Cup", "Orlando")), "Rainy Cup");
        List<String> menu = menuRows();
        // a League event's pages: no brackets (a tournament's) and no play-offs or rules it has not got
        assertTrue(menu.toString(), menu.containsAll(List.of("Calendar", "My Teams", "Weather")));
        assertFalse(menu.contains("Brackets"));
        assertFalse(menu.contains("Play Offs"));
        assertFalse(menu.contains("Rules"));
        // a guest's My Teams asks for a log-in
        tapMenu("My Teams");
        // For a guest, My Teams opens LoginActivity with IS_DIALOG set to true.
        assertTrue(AccountSteps.assertOpens(LoginActivity.class).getBooleanExtra("IS_DIALOG", false));
        tapMenu("Weather");
        // Weather puts a WeatherFragment in the hub's container, and its WebView's last loaded
        // page is for the saved city.
        WeatherFragment weather = (WeatherFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        assertEquals("https://wttr.in/Orlando", org.robolectric.Shadows.shadowOf((android.webkit.WebView)
                weather.getView().findViewById(R.id.wv_addevent)).getLastLoadedUrl());

        // an event without a city has no weather link: no weather row
        Map<String, String> noCity = leagueSoccerEvent("Dry Cup", "");
        // Changing to a Tournament with rules and an empty city brings in Brackets and Rules,
        // drops Calendar and hides Weather.
        noCity.put("eventmethod", "Tournament");
        noCity.put("rules", "Fair play.");
        open(saveEvent(noCity), "Dry Cup");
        menu = menuRows();
        assertFalse(menu.toString(), menu.contains("Weather"));
        assertTrue(menu.containsAll(List.of("Brackets", "Rules")));
        assertFalse(menu.contains("Calendar"));
        // the hidden weather row, when the list hands it on to another entry, shows that entry
        android.widget.ExpandableListAdapter rows = ((ExpandableListView) hub.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        // Finds the weather group by its menuid, because the entry stays in the adapter while it
        // is hidden.
        int weatherRow = 0;
        while (!"weather".equals(((EventMenuModel) rows.getGroup(weatherRow)).getMenuid())) {
            weatherRow++;
        }
        // Built without a convertView, the weather row comes back GONE.
        View hidden = rows.getGroupView(weatherRow, false, null, null);
        assertEquals(View.GONE, hidden.getVisibility());
        // Reusing the hidden view as convertView for the next group must still give a VISIBLE row,
        // so visibility has to be set again on every reuse.
        assertEquals(View.VISIBLE, rows.getGroupView(weatherRow + 1, false, hidden, null).getVisibility());
    }

    @Test
    public void theMapReadsEachShapeBackAsSavedAndMeasuresInTheSettingsUnit() {
        HomeScreen.device();
        Map<String, String> form = leagueSoccerEvent("Shapes Cup", "Orlando");
        // A maptype of Map with zoom 19 is expected to give MAP_TYPE_NORMAL at zoom 19.
        form.put("maptype", "Map");
        form.put("defaultzoom", "19");
        // One circle with a radius of 12.5 centred at a fixed point, expected back with exactly
        // that radius and centre.
        form.put("circles", "[{\"lat\":\"28.3466\",\"lng\":\"-81.5515\",\"radius\":\"12.5\",\"circlecolor\":\"#00FF007F\"}]");
        // The rectangle's bounds are AREA's four corners, so two polygons share AREA's points.
        // They are told apart only by fill colour.
        form.put("rectangles", "[{\"rct_color\":\"#0000FF7F\",\"rct_angle\":\"0\",\"rct_bounds\":\"" + path(AREA) + "\"}]");
        // linetype dottedline is expected to give the line a stroke pattern, while its width of 6
        // is kept.
        form.put("polylines", "[{\"polylines\":\"" + path(LINE) + "\",\"color\":\"#0000FF\",\"width\":\"6\",\"linetype\":\"dottedline\"}]");
        // Three pins: the rally, a parking pin, and a rally_silver pin with a location name. The
        // pin with a location name is expected as a marker titled Food court.
        form.put("points", "[{\"point\":\"" + point(RALLY) + "\",\"pinname\":\"rally\"},{\"point\":\"28.3465 -81.5525\",\"pinname\":\"parkingpoint\"},"
                + "{\"point\":\"28.3467 -81.5529\",\"pinname\":\"rally_silver\",\"locationid\":\"1\",\"locationname\":\"Food court\"}]");
        form.put("ewmarker", "[{\"point\":\"28.3471 -81.5523\",\"pinname\":\"ewmarker\"}]");
        // A pin image address on the server behind ScreenDriver.server(). It becomes the pinname
        // of a point overlay, so the hub loads its image from there.
        String fieldNumber = ScreenDriver.server().baseUrl() + "pins/1_square.png";
        // The first overlay is text turned 45 degrees at its point. The second has ispoint 1 and a
        // width of 30 saved in feet, which the test expects on the map as 30 / 3.28084 ≈ 9.144.
        form.put("overlays", "[{\"ovr_text\":\"North lot\",\"ovr_width\":\"80\",\"ovr_fontsize\":\"14\",\"ovr_bgcolor\":\"#FFFFFFFF\","
                + "\"ovr_textcolor\":\"#000000\",\"ovr_height\":\"20\",\"ovr_fontfamily\":\"Arial\",\"ovr_angle\":\"45\","
                + "\"ovrbounds\":\"28.3469,-81.5533,28.3470,-81.5531\",\"ispoint\":\"0\",\"point\":\"28.34695 -81.5532\",\"pinname\":\"overlay\"},"
                + "{\"ovr_text\":\"\",\"ovr_width\":\"30\",\"ovr_angle\":\"0\",\"ovrbounds\":\"28.3471,-81.5528,28.3472,-81.5527\","
                + "\"ispoint\":\"1\",\"point\":\"28.34715 -81.55275\",\"pinname\":\"" + fieldNumber + "\"}]");
        // Measure type 1 is set before opening, so the area read-out below is in square feet.
        new PrefManager(HomeScreen.device()).setMeasureType(1);
        GoogleMap map = open(saveEvent(form), "Shapes Cup");

        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertEquals(19f, map.getCameraPosition().zoom, 0.01);
        assertEquals(1, map.getCircles().size());
        assertEquals(12.5, map.getCircles().get(0).getRadius(), 1e-9);
        assertEquals(new LatLng(28.3466, -81.5515), map.getCircles().get(0).getCenter());
        Polyline line = map.getPolylines().get(0);
        assertEquals(6f, line.getWidth(), 0.01);
        assertNotNull(line.getPattern());
        // the area and the box over it, each in its own colour (#RRGGBBAA as saved)
        List<Polygon> overArea = map.getPolygons().stream().filter(p -> rounded(p.getPoints()).equals(AREA)).collect(Collectors.toList());
        assertEquals(2, overArea.size());
        // Saved #FF00007F (RRGGBBAA) is expected as ARGB #7FFF0000, and the rectangle's #0000FF7F
        // as #7F0000FF.
        assertTrue(overArea.stream().anyMatch(p -> p.getFillColor() == android.graphics.Color.parseColor("#7FFF0000")));
        assertTrue(overArea.stream().anyMatch(p -> p.getFillColor() == android.graphics.Color.parseColor("#7F0000FF")));
        List<String> titles = map.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
        // Both the event-name marker and the Food court pin must be among the marker titles.
        assertTrue(titles.toString(), titles.containsAll(List.of("Food court", "Shapes Cup")));
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getPosition().equals(new LatLng(28.3465, -81.5525))));
        // the text overlay turned by its angle, the field number at its width (saved in feet)
        assertTrue(map.getGroundOverlays().stream().anyMatch(o -> o.getPosition().equals(new LatLng(28.34695, -81.5532)) && o.getBearing() == 45f));
        assertTrue(map.getGroundOverlays().stream().anyMatch(o -> o.getPosition().equals(new LatLng(28.34715, -81.55275))
                && Math.abs(o.getWidth() - 30 / 3.28084f) < 0.01));

        // a tapped area shows its size in the unit of Settings (feet)
        map.performClick(new LatLng(28.34775, -81.5528));
        // SphericalUtil gives square metres, and multiplying by 10.7639 gives square feet. The
        // "##.##" pattern keeps at most two decimals.
        String squareFeet = new DecimalFormat("##.##").format(SphericalUtil.computeArea(AREA) * 10.7639);
        assertEquals(hub.getString(R.string.area) + squareFeet + " sq.feet",
                ((TextView) hub.findViewById(R.id.tvEventMapMeasure)).getText().toString());
    }

    @Test
    public void aDefaultEventIsKeptAndTheNextHomeLaunchGoesToOpenIt() {
        Application app = HomeScreen.device();
        // The user is signed in first, so the default event can be set on this device.
        HomeScreen.signIn(app);
        String eventId = saveEvent(leagueSoccerEvent("Home Cup", "Tampa"));
        open(eventId, "Home Cup");
        tapMenu("Set default event");
        // Confirming the dialog must store this event's id as the default event.
        AccountSteps.dialogWith(R.id.txtResetEventOk, null).findViewById(R.id.txtResetEventOk).performClick();
        assertEquals(eventId, new PrefManager(app).getDefaultEventId());

        // the next launch: Home opens the public events, which open the default event
        Intent home = HomeScreen.launchFromLauncher();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ScreenDriver.launch(HomeActivity.class, home);
        ScreenDriver.launch(PublicEventActivity.class, AccountSteps.assertOpens(PublicEventActivity.class));
        Intent opened = AccountSteps.assertOpens(ViewEventMapActivity.class);
        assertEquals(eventId, opened.getStringExtra("EVENT_ID"));
        assertTrue(mapOf(ScreenDriver.launch(ViewEventMapActivity.class, opened).get()).getPolygons().stream()
                .anyMatch(p -> rounded(p.getPoints()).equals(FIELD)));

        // exit to the main menu ends the hub and its announcement alarm
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // An announcement alarm is scheduled while the hub is open. Exit to main menu must finish
        // the hub and leave no alarm pending.
        assertNotNull(org.robolectric.Shadows.shadowOf(alarms).peekNextScheduledAlarm());
        tapMenu("Exit to main menu");
        assertTrue(hub.isFinishing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void theStarAddsTheEventToTheFavouritesAndTakesItOut() {
        Application app = HomeScreen.device();
        String[] user = user();
        PrefManager pref = new PrefManager(app);
        // Sets the same preferences a log-in leaves, type 1 plus the user's id and token, without
        // going through the log-in screen.
        pref.setEventDetailMapActivityType(1);
        pref.setUserId(user[0]);
        pref.setToken(user[1]);
        String eventId = saveEvent(leagueSoccerEvent("Star Cup", "Tampa"));
        open(eventId, "Star Cup");
        // The star is looked up in the laid-out drawer header and starts out empty.
        TextView star = drawerList().findViewById(R.id.navHeader_star);
        assertEquals(hub.getString(R.string.icon_empty_star), star.getText().toString());

        // Details is opened so its own star can be checked against the drawer's star.
        tapMenu("Event Details");
        star.performClick();
        // Polls the server's store until the event lists this user as a favourite.
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.server().store().events().get(eventId).isFavouriteOf(user[0]), HomeScreen.WAIT_MS));
        assertEquals(hub.getString(R.string.icon_fill_star), star.getText().toString());
        assertEquals(hub.getString(R.string.icon_fill_star), ((TextView) hub.findViewById(R.id.tvEventDetailStar)).getText().toString());
        // Lets the pending request answer before the next tap, so the two toggles do not overlap.
        AccountSteps.waitForAnswer();

        star.performClick();
        assertTrue(ScreenDriver.waitFor(() -> !ScreenDriver.server().store().events().get(eventId).isFavouriteOf(user[0]), HomeScreen.WAIT_MS));
        assertEquals(hub.getString(R.string.icon_empty_star), ((TextView) hub.findViewById(R.id.tvEventDetailStar)).getText().toString());

        // the next opening shows it as the user left it
        AccountSteps.waitForAnswer();
        // Marks the event as a favourite again, then reopens it. The new hub must show the filled
        // star, so the state is read back when the hub opens.
        star.performClick();
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.server().store().events().get(eventId).isFavouriteOf(user[0]), HomeScreen.WAIT_MS));
        open(eventId, "Star Cup");
        assertEquals(hub.getString(R.string.icon_fill_star), ((TextView) drawerList().findViewById(R.id.navHeader_star)).getText().toString());
    }

    @Test
    public void aDeepLinkOpensTheHubOnItsEventWithItsOwnShapes() {
        Application app = HomeScreen.device();
        String eventId = saveEvent(leagueSoccerEvent("Link Cup", "Miami"));
        // A VIEW intent whose web address ends with the event id is sent to TCLCHomeActivity,
        // which is expected to forward it to the hub.
        ScreenDriver.launch(TCLCHomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://events.example.com/event/" + eventId)));
        Intent next = ScreenDriver.waitForNextScreen(HomeScreen.WAIT_MS);
        assertEquals(ViewEventMapActivity.class.getName(), next.getComponent().getClassName());
        hub = ScreenDriver.launch(ViewEventMapActivity.class, next).get();
        GoogleMap map = mapOf(hub);
        assertTrue(map.getPolygons().stream().anyMatch(p -> rounded(p.getPoints()).equals(FIELD)));
        assertEquals("Link Cup", ((TextView) hub.findViewById(R.id.publicevent_title)).getText().toString());
        // The hub also stores the opened event's id in preferences.
        assertEquals(eventId, new PrefManager(app).getEventId());
    }

    @Test
    public void anEventsContestsListTheirParticipantsAndPlayAVideo() {
        HomeScreen.device();
        String eventId = saveEvent(leagueSoccerEvent("Spring Cup", "Tampa"));
        open(eventId, "Spring Cup");
        View button = hub.findViewById(R.id.btnContest);
        // Contests are reached through their own button, which shows while no Contests row appears
        // in the drawer.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(menuRows().contains("Contests"));
        // Takes the first contest the store holds for this event. orElseThrow fails the test if
        // saving the event gave it none.
        int contestId = ScreenDriver.server().store().contests().of(ScreenDriver.server().store().events().get(eventId))
                .stream().map(c -> (Integer) c.get("id")).findFirst().orElseThrow();
        // Adds two participants, each under a newly created user, with video and thumbnail
        // addresses on the server.
        for (String who : new String[]{"first", "second"}) {
            Map<String, String> take = new LinkedHashMap<>();
            take.put("token", user()[1]);
            take.put("contestid", String.valueOf(contestId));
            take.put("video", ScreenDriver.server().baseUrl() + "uploads/contests/" + who + ".mp4");
            take.put("video_thumbnail", ScreenDriver.server().baseUrl() + "uploads/contests/w_100/" + who + ".gif");
            assertTrue(EventSteps.post("contest/participants/add", take).get("success").getAsBoolean());
        }

        button.performClick();
        Intent contests = AccountSteps.assertOpens(ContestsListActivity.class);
        assertEquals(eventId, contests.getStringExtra("EventId"));
        ContestsListActivity list = ScreenDriver.launch(ContestsListActivity.class, contests).get();
        AccountSteps.waitForAnswer();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rvContests);
        // Opening the contest titled with the gift card loads its participants, and the list must
        // reach two rows.
        HomeScreen.row(rows, "$100 gift card").performClick();
        AccountSteps.waitForAnswer();
        androidx.recyclerview.widget.RecyclerView people = list.findViewById(R.id.rvParticipants);
        assertTrue(ScreenDriver.waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2, HomeScreen.WAIT_MS));
        // Lays the recycler out so its children exist. Clicking the second child must open
        // VideoViewActivity carrying that participant's video.
        people.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        people.layout(0, 0, 1000, 2000);
        people.getChildAt(1).performClick();
        Intent video = AccountSteps.assertOpens(VideoViewActivity.class);
        assertEquals(ScreenDriver.server().baseUrl() + "uploads/contests/second.mp4",
                ((com.lanlenor.eventmapwizard.bean.ContestParticipantModel) video.getSerializableExtra("ContestParticipant")).getVideo());
        assertNotNull(ScreenDriver.launch(VideoViewActivity.class, video).get().findViewById(R.id.ivVideo));
    }

    @Test
    public void aSharedVideoReachesTheOtherAppAsAContentUri() {
        Application app = HomeScreen.device();
        // Write-storage permission is granted so sharing is not held up by a permission request.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the stand-in holds no contest videos; any file it serves stands for one
        com.lanlenor.eventmapwizard.bean.ContestParticipantModel participant = new com.lanlenor.eventmapwizard.bean.ContestParticipantModel();
        participant.setVideo(ScreenDriver.server().baseUrl() + "pins/1.png");
        participant.setVideoThumbnail(ScreenDriver.server().baseUrl() + "pins/1.png");
        VideoViewActivity video = ScreenDriver.launch(VideoViewActivity.class,
                new Intent(app, VideoViewActivity.class).putExtra("ContestParticipant", participant)).get();
        // Share must wrap a send intent in a chooser, and the wrapped intent's stream must use the
        // content scheme, not a file path.
        video.findViewById(R.id.tvShare).performClick();
        Intent chooser = ScreenDriver.waitForNextActivity(HomeScreen.WAIT_MS);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void theAnnouncementAlarmRunsAgainWhenTheUserComesBackFromAnotherScreen() {
        Application app = HomeScreen.device();
        String eventId = saveEvent(leagueSoccerEvent("Return Cup", "Tampa"));
        // The controller is kept so the test can drive the hub's lifecycle directly.
        org.robolectric.android.controller.ActivityController<ViewEventMapActivity> screen = ScreenDriver.launch(ViewEventMapActivity.class,
                new Intent(app, ViewEventMapActivity.class).putExtra("EVENT_ID", eventId).putExtra("EventName", "Return Cup")
                        .putExtra("Location", "Lakeside Park").putExtra("StartDate", "04/10/2027").putExtra("EndDate", "04/12/2027"));
        mapOf(hub = screen.get());
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // Stopping the hub must cancel the announcement alarm, and restart followed by resume must
        // schedule it again.
        screen.pause().stop(); // another screen (the contests, the log-in) covers the hub
        assertEquals(null, org.robolectric.Shadows.shadowOf(alarms).peekNextScheduledAlarm());
        screen.restart().resume();
        assertNotNull(org.robolectric.Shadows.shadowOf(alarms).peekNextScheduledAlarm());
    }
}
