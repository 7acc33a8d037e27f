/*
 * Robolectric tests that drive the event map editor (CreateEventActivity) and the older
 * CreateEventActivityOld through their buttons, dialogs, map taps, marker clicks and drags. Each
 * test then checks what the map draws, what the activity hands on in intents or in the static
 * MyConstants lists, or what the server run by ScreenDriver holds for the event. Most tests start
 * from openEvent, which stores an event on that server, reads it back over HTTP from
 * v2/eventdetail into an EventDetailModel and launches the editor with it. Tests that save go
 * through saveAsCurrentFile, which waits for the editor to finish before the stored shapes are
 * read back. The editor, map and event fields are shared by the helpers and replaced whenever
 * another editor is launched. The helpers wait set times with next and ScreenDriver.advance before
 * reading the shown dialog, so the order of clicks and waits follows the screens' own order.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.CompetitionSteps;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.WelcomeActivity;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.eventcreator.model.EventAreaModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventCircleModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolygonModel;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.Events;

/**
 * Editing an existing event's map: its saved field and area are drawn, a line drawn with the line
 * tool and an area corner moved are saved to the server stand-in with them, as are overlays, a
 * field, a field number and a circle added in the editor; a line of one point is dropped. Field
 * numbers placed for an added location are listed under it by the dashboard's score screens and stay
 * tied to it when the event is saved again. On the size screen of a festival's field, a sport picked
 * again still lists its sizes, and a custom size added there is stored for the sport picked. The old editor, begun for a sport, takes a rally point and an event
 * point and hands the sport on to the event details; there a line starts at the first tap, a symbol
 * picked is placed where the map is tapped, and a circle tapped beside an area opens its own choices;
 * an event opened there and saved as a new one hands on the circles it shows, at their radius.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateEventActivityTest {

    /**
     * Corners of the seeded soccer field as "lat lng" pairs joined by commas, the form points()
     * parses; tests compare it with the drawn polygon and with the saved "polygon" string.
     */
    private static final String FIELD = "28.3478 -81.5532,28.3478 -81.5525,28.3472 -81.5525,28.3472 -81.5532";
    /** The area's corners and colour as the editor sends them: "#RRGGBBAA", cyan1 (a red part of 00) at half. */
    private static final String AREA = "28.346 -81.553,28.346 -81.552,28.3465 -81.552,28.3465 -81.553";
    /**
     * The closing 7F is 127 of 255, about 0.498, the alpha beside the "0.5" transparency it is
     * stored with; the string is compared exactly after saves that leave the colour alone.
     */
    private static final String AREA_COLOR = "#00838F7F";

    /**
     * The CreateEventActivity under test, set by openEvent; the field-number test replaces it with
     * a second editor opened from the dashboard.
     */
    private CreateEventActivity editor;
    /**
     * Map of whichever editor the test is driving; it must be re-read each time another editor or
     * screen is launched, or markerAt and performClick would act on a stale map.
     */
    private GoogleMap map;
    /**
     * The event record openEvent stores on the server; its id is used to read back the saved
     * shapes and the v2/eventdetail answer.
     */
    private Events.Event event;

    /**
     * An organiser signed in at Home, with a league soccer event (its rally point, a field and an
     * area) kept by the stand-in as the app's save sends them, opened in the editor as the
     * dashboard opens it.
     */
    private void openEvent() throws Exception {
        // The league soccer event with an empty score type, which every test except the festival
        // and football ones uses.
        openEvent("league", Utils.event_soccer, "");
    }

    /** The same, for an event of that method, sport and score type. */
    private void openEvent(String method, String sportId, String scoreType) throws Exception {
        // A new address for each opened event, used both to sign in and to find the owner id the
        // event is stored under.
        String email = AccountSteps.newEmail();
        // Home's application is only the context for the editor's intent; atHome must also have
        // signed the organiser in before the editor opens.
        Application app = atHome(email).getApplication();

        // LinkedHashMap keeps the fields in the order they are put, so they reach the server in
        // that order.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("eventname", "Harbour Cup");
        fields.put("eventmethod", method);
        fields.put("eventsportid", sportId);
        // Empty unless a caller needs one; the football test passes "halves" so the dashboard
        // offers the halves score screens.
        fields.put("scoretype", scoreType);
        // The shape keys used here ("points", "polygons", "area", "circles") are the same ones the
        // tests later read back with saved.shapes(...).
        Map<String, JsonArray> shapes = new LinkedHashMap<>();
        shapes.put("points", array("[{\"point\":\"28.3472 -81.5527\",\"pinname\":\"rally\"}]"));
        shapes.put("polygons", array("[{\"sizeid\":\"1\",\"sportid\":\"" + Utils.event_soccer + "\",\"degree\":0,\"polygon\":\"" + FIELD + "\"}]"));
        shapes.put("area", array("[{\"areacolor\":\"" + AREA_COLOR + "\",\"transparency\":\"0.5\",\"area\":\"" + AREA + "\",\"isback\":\"0\",\"zindex\":50}]"));
        // The only circle seeded, so map.getCircles().get(0) is this one; its radius 30.0 is what
        // the later radius assertions check after each save.
        shapes.put("circles", array("[{\"lat\":\"28.3462\",\"lng\":\"-81.5512\",\"radius\":\"30.0\",\"circlecolor\":\"#2196F3FF\",\"transparency\":\"1.0\",\"zindex\":\"50\"}]"));
        // The event must exist on the server before eventDetail reads it back over HTTP, so it is
        // stored before the intent is built.
        event = ScreenDriver.server().store().events().add(AccountSteps.accounts().user(email).get("id"), fields, shapes);

        Intent intent = new Intent(app, CreateEventActivity.class);
        // isUpdate true opens the editor on an existing event; the old-editor tests copy this
        // intent with setClass and so inherit these extras.
        intent.putExtra("isUpdate", true);
        intent.putExtra("EventDetail", eventDetail(event.id()));
        intent.putExtra("isPublic", "N");
        intent.putExtra("isGroup", "N");
        // launch returns a controller; get() answers the running activity whose views the test
        // clicks.
        editor = ScreenDriver.launch(CreateEventActivity.class, intent).get();
        map = editor.getMMap();
        // 1100 ms pass first so the info dialog is already shown when its Got it is clicked; left
        // open, it would be what the next ScreenDriver.shownDialog() answers.
        next(1100).findViewById(R.id.llGotIt).performClick(); // the pins' own info
    }

    /** A device that has fetched the sports once, the organiser of that email signed in, at Home. */
    private static HomeActivity atHome(String email) {
        // Both device setups run before Welcome is launched, because launching Welcome is what
        // loads the sports the later wait checks for.
        AccountSteps.device();
        Application app = HomeScreen.device();
        ScreenDriver.launch(WelcomeActivity.class, HomeScreen.launchFromLauncher());
        DatabaseHelper db = new DatabaseHelper(app);
        // Fails the test if no sport row appears in the local database within WAIT_MS; the size
        // screens and the old editor's sport list read these rows.
        assertTrue(ScreenDriver.waitFor(() -> db.getAllSportsData().getCount() > 0, HomeScreen.WAIT_MS));
        // The account is created first and then used to sign in with the same password.
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        // Home is launched last, with the sports loaded and the organiser signed in;
        // oldEditorIntent reads its fragment's sport list.
        return ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
    }

    private static JsonArray array(String json) {
        // Throws if the text is not valid JSON or is not an array, so a malformed literal fails
        // the test at setup.
        return JsonParser.parseString(json).getAsJsonArray();
    }

    /** The event as the dashboard reads it from v2/eventdetail into the model it hands the editor. */
    private static EventDetailModel eventDetail(String eventId) throws Exception {
        // The event object from the server's own answer, so the model carries exactly what the
        // dashboard would hand the editor.
        JSONObject data = detailJson(eventId);
        JsonParserUniversal parser = new JsonParserUniversal();
        // parseJson fills the model's plain fields only; each list is set to an empty ArrayList
        // afterwards so none of them is null when the editor reads it.
        EventDetailModel model = (EventDetailModel) parser.parseJson(data, new EventDetailModel());
        model.polygonList = new ArrayList<>();
        model.areaList = new ArrayList<>();
        model.pointsList = new ArrayList<>();
        model.eventMarkerList = new ArrayList<>();
        model.circleList = new ArrayList<>();
        model.labelList = new ArrayList<>();
        model.overlayList = new ArrayList<>();
        model.rectangleList = new ArrayList<>();
        model.polylineList = new ArrayList<>();
        model.imageList = new ArrayList<>();
        // Only polygons, areas, points and circles are filled from the answer; overlays, labels,
        // rectangles, lines, images and event markers stay empty. getJSONArray throws if a key is
        // missing.
        JSONArray list = data.getJSONArray("polygons");
        for (int i = 0; i < list.length(); i++) {
            model.polygonList.add((EventPolygonModel) parser.parseJson(list.getJSONObject(i), new EventPolygonModel()));
        }
        // The answer names the list "areas", though the shapes were stored under "area".
        list = data.getJSONArray("areas");
        for (int i = 0; i < list.length(); i++) {
            model.areaList.add((EventAreaModel) parser.parseJson(list.getJSONObject(i), new EventAreaModel()));
        }
        list = data.getJSONArray("points");
        for (int i = 0; i < list.length(); i++) {
            model.pointsList.add((EventPointsModel) parser.parseJson(list.getJSONObject(i), new EventPointsModel()));
        }
        list = data.getJSONArray("circles");
        for (int i = 0; i < list.length(); i++) {
            model.circleList.add((EventCircleModel) parser.parseJson(list.getJSONObject(i), new EventCircleModel()));
        }
        return model;
    }

    /** The event as v2/eventdetail answers it. */
    private static JSONObject detailJson(String eventId) throws Exception {
        // Takes the first element of "data"; getJSONArray and getJSONObject throw if the answer
        // has no data or an empty array.
        return new JSONObject(answer("v2/eventdetail?eventid=" + eventId)).getJSONArray("data").getJSONObject(0);
    }

    /** The server's answer to a GET of that path. */
    private static String answer(String path) throws Exception {
        // A plain GET against the server's base URL, e.g. baseUrl + "v2/eventdetail?eventid=" +
        // id.
        Request request = new Request.Builder().url(ScreenDriver.server().baseUrl() + path).build();
        // execute() is synchronous and body().string() reads the whole body; the status code is
        // not checked, so an error body fails later when it is parsed as JSON.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static Dialog next(long millis) {
        // Lets the given time pass first, so a dialog posted with a delay is on screen when it is
        // looked up.
        ScreenDriver.advance(millis);
        // May be null when no dialog is showing; pick checks for that before closing an info
        // dialog.
        return ScreenDriver.shownDialog();
    }

    /** The line tool: its info, then its colour and width as they are. */
    private void pickLineTool() {
        // The + button opens the tool list dialog, whose row is matched by the tool's string.
        editor.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), editor.getString(R.string.line_tool)).performClick();
        // The first dialog after the row is the tool's info; closing it brings up the colour and
        // width dialog.
        next(300).findViewById(R.id.llGotIt).performClick();
        // OK keeps the default colour and width, so taps after this draw a line in the default
        // style.
        next(300).findViewById(R.id.btnOk).performClick();
    }

    /** A tool from the editor's list, its info (if it shows one) closed; answers the dialog it showed first. */
    private Dialog pick(int tool) {
        editor.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), editor.getString(tool)).performClick();
        // What shows 300 ms after the row is tapped: the tool's own chooser (symbols, field
        // numbers) or its colour dialog, which callers use through the returned value.
        Dialog first = next(300);
        // A further 1100 ms for an info dialog; if the dialog found then has no Got it, such as
        // the chooser still showing, nothing is clicked.
        Dialog info = next(1100);
        if (info != null && info.findViewById(R.id.llGotIt) != null) {
            info.findViewById(R.id.llGotIt).performClick();
        }
        return first;
    }

    private Marker markerAt(LatLng at) {
        // Matches by exact LatLng equality with no tolerance; throws NoSuchElementException if no
        // marker sits there, and answers the first one if several do.
        return map.getMarkers().stream().filter(m -> m.getPosition().equals(at)).findFirst().orElseThrow();
    }

    private void saveAsCurrentFile() {
        editor.findViewById(R.id.ivSave).performClick();
        // The save dialog must show the event's name, which checks that the editor loaded the
        // detail it was handed.
        Dialog saveAs = next(300);
        assertEquals("Harbour Cup", ((TextView) saveAs.findViewById(R.id.tvEventName)).getText().toString());
        saveAs.findViewById(R.id.llSaveAsCurrentFile).performClick();
        // Waits for the editor to finish after the save, so the server already holds the saved
        // shapes when the caller reads them.
        assertTrue(ScreenDriver.waitFor(editor::isFinishing, HomeScreen.WAIT_MS));
    }

    /** Save, then "save as new" in the dialog that asks how. */
    private static void saveAsNew(Activity editor) {
        editor.findViewById(R.id.ivSave).performClick();
        next(300).findViewById(R.id.llSaveAsNew).performClick();
    }

    /**
     * Parses "lat lng,lat lng" into LatLngs: "28.3478 -81.5532,28.3478 -81.5525" becomes two
     * points. Text written with decimal commas breaks it: "28,3472 -81,5527" splits into "28",
     * "3472 -81" and "5527", and "28" has no longitude, so latLng[1] throws.
     */
    private static List<LatLng> points(String text) {
        List<LatLng> points = new ArrayList<>();
        for (String point : text.split(",")) {
            String[] latLng = point.split(" ");
            // Double.parseDouble ignores the default locale, so the locale tests can parse saved
            // strings after restoring it.
            points.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
        }
        return points;
    }

    @Test
    public void savedFieldAndAreaAreDrawnAndADrawnLineAndAMovedCornerAreSaved() throws Exception {
        openEvent();
        List<List<LatLng>> drawn = new ArrayList<>();
        // Each drawn polygon's point list is kept whole, so contains needs the field and the area
        // drawn with exactly the seeded corners in the seeded order.
        map.getPolygons().stream().map(Polygon::getPoints).forEach(drawn::add);
        assertTrue(drawn.contains(points(FIELD)));
        assertTrue(drawn.contains(points(AREA)));

        pickLineTool();
        LatLng from = new LatLng(28.3468, -81.5530);
        LatLng to = new LatLng(28.3468, -81.5520);
        // Two taps after the line tool make a two-point line; the seeded event has no lines, so it
        // is polyline 0.
        map.performClick(from);
        map.performClick(to);
        assertEquals(List.of(from, to), map.getPolylines().get(0).getPoints());

        // the area's first corner dragged elsewhere
        List<LatLng> corners = new ArrayList<>(points(AREA));
        // The drag handle of the area's first corner, found where that corner was seeded before
        // the expected list is changed.
        Marker corner = map.getMarkers().stream().filter(m -> m.getPosition().equals(corners.get(0))).findFirst().orElseThrow();
        corners.set(0, new LatLng(28.3458, -81.5531));
        // After the drag the expected corners are the seeded ones with the first replaced by
        // (28.3458, -81.5531).
        map.performMarkerDrag(corner, corners.get(0));

        saveAsCurrentFile();
        Events.Event saved = ScreenDriver.server().store().events().get(event.id());
        // Each saved line is an object whose own "polylines" field holds its points in the
        // points() form.
        JsonObject line = saved.shapes("polylines").get(0).getAsJsonObject();
        assertEquals(List.of(from, to), points(line.get("polylines").getAsString()));
        JsonObject area = saved.shapes("area").get(0).getAsJsonObject();
        assertEquals(corners, points(area.get("area").getAsString()));
        // Moving a corner must not change the area's colour string.
        assertEquals(AREA_COLOR, area.get("areacolor").getAsString());
        // The field, the circle and the name are only checked for being kept as seeded through the
        // save.
        assertEquals(points(FIELD), points(saved.shapes("polygons").get(0).getAsJsonObject().get("polygon").getAsString()));
        assertEquals(30.0, saved.shapes("circles").get(0).getAsJsonObject().get("radius").getAsDouble(), 0);
        assertEquals("Harbour Cup", saved.name());
    }

    @Test
    public void overlaysAFieldAFieldNumberAndACircleAddedInTheEditorAreSaved() throws Exception {
        openEvent();
        // two overlays in a font of the list, each tapped after it is added
        List<LatLng> overlays = List.of(new LatLng(28.3476, -81.5536), new LatLng(28.3479, -81.5536));
        // Holds the font name picked for the last overlay; both overlays pick index 4, so either
        // one's saved font can be checked against it.
        String font = null;
        for (LatLng at : overlays) {
            pick(R.string.overlays);
            map.performClick(at);
            Spinner fonts = ScreenDriver.shownDialog().findViewById(R.id.spinnerFonts);
            // false skips the animation; the 100 ms after it let the selection listener run before
            // getSelectedItem is read.
            fonts.setSelection(4, false); // as the drop-down's tap selects it
            ScreenDriver.advance(100);
            font = (String) fonts.getSelectedItem();
            // the size bar dragged to 16, as a finger moves it
            ReflectionHelpers.callInstanceMethod(ScreenDriver.shownDialog().findViewById(R.id.sbFontSize), "setProgressInternal",
                    ClassParameter.from(int.class, 6), ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
            // The size bar was moved by reflection through setProgressInternal with fromUser true,
            // so its listener sees a user change; progress 6 is what the saved ovr_fontsize "16"
            // is checked against. tvAdd then adds the overlay.
            ScreenDriver.shownDialog().findViewById(R.id.tvAdd).performClick();
            // The new overlay's marker is tapped and the dialog it opens is dismissed, so the next
            // pick starts with no dialog showing.
            map.performMarkerClick(markerAt(at));
            ScreenDriver.shownDialog().dismiss();
        }

        // a field of a size from the size screen, placed with a tap
        pick(R.string.fields);
        // Choosing Fields starts the size screen for a result; the test launches it itself from
        // that intent and later feeds its result back.
        ShadowActivity.IntentForResult sizeRequest = shadowOf(editor).getNextStartedActivityForResult();
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class, sizeRequest.intent).get();
        // The size screen's first dialog is closed before its size list is clicked.
        next(1100).dismiss();
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "105x68m").performClick();
        // Hands the size screen's result to the editor as if it had returned, so the next tap
        // places a field of 105x68m.
        shadowOf(editor).receiveResult(sizeRequest.intent, Activity.RESULT_OK, shadowOf(sizes).getResultIntent());
        map.performClick(new LatLng(28.3485, -81.5528));
        ScreenDriver.advance(600); // placing the field opens RotateActivity, not needed here
        shadowOf(editor.getApplication()).clearNextStartedActivities();

        pick(R.string.circle_tool);
        // OK on the circle dialog keeps its defaults; the saved radius of 50.0 checked below is
        // what those defaults give.
        ScreenDriver.shownDialog().findViewById(R.id.btnOk).performClick();
        map.performClick(new LatLng(28.3465, -81.5515));

        // a field number, then the rotate screen opens with it on its map
        RecyclerView numbers = pick(R.string.field_numbers).findViewById(R.id.rvFieldNumbers);
        ScreenDriver.advance(100);
        numbers.getChildAt(0).performClick();
        LatLng numberAt = new LatLng(28.3474, -81.5540);
        map.performClick(numberAt);
        // The rotate button is clicked with the field number placed, and the rotate screen is left
        // with back before the save.
        editor.findViewById(R.id.ivRotate).performClick();
        ShadowActivity.IntentForResult rotateRequest = shadowOf(editor).getNextStartedActivityForResult();
        RotateActivity rotate = ScreenDriver.launch(RotateActivity.class, rotateRequest.intent).get();
        rotate.onBackPressed();

        saveAsCurrentFile();
        Events.Event saved = ScreenDriver.server().store().events().get(event.id());
        List<String> pins = new ArrayList<>();
        saved.shapes("overlays").forEach(o -> pins.add(o.getAsJsonObject().get("pinname").getAsString()));
        // The field number is saved among the overlays as a third entry whose pinname is its
        // number, "1", after the two text overlays.
        assertEquals(List.of("overlay", "overlay", "1"), pins);
        assertEquals(font, saved.shapes("overlays").get(0).getAsJsonObject().get("ovr_fontfamily").getAsString());
        // Only the first overlay's font and size are checked; both were set the same way.
        assertEquals("16", saved.shapes("overlays").get(0).getAsJsonObject().get("ovr_fontsize").getAsString());
        // the field number's picture is the pin of that name
        assertEquals(ScreenDriver.server().baseUrl() + "pins/1.png",
                detailJson(event.id()).getJSONArray("overlays").getJSONObject(2).getString("pinurl"));
        // The pinurl of overlay index 2, the field number, is read from the v2/eventdetail answer.
        // Two polygons are saved: the seeded field and the placed one; the area is stored apart
        // under "area".
        assertEquals(2, saved.shapes("polygons").size());
        // Index 1 because the seeded circle stays first and the circle added in the editor follows
        // it.
        JsonObject circle = saved.shapes("circles").get(1).getAsJsonObject();
        assertEquals(new LatLng(28.3465, -81.5515), new LatLng(circle.get("lat").getAsDouble(), circle.get("lng").getAsDouble()));
        assertEquals(50.0, circle.get("radius").getAsDouble(), 0);
    }

    @Test
    public void aCopiedTextOverlayIsSavedBesideTheOneItWasCopiedFrom() throws Exception {
        openEvent();
        LatLng at = new LatLng(28.3476, -81.5536);
        pick(R.string.overlays);
        map.performClick(at);
        ScreenDriver.shownDialog().findViewById(R.id.tvAdd).performClick();
        map.performMarkerClick(markerAt(at));
        // Copy in the overlay's marker dialog adds a second overlay.
        ScreenDriver.shownDialog().findViewById(R.id.llCopy).performClick();

        saveAsCurrentFile();
        JsonArray saved = ScreenDriver.server().store().events().get(event.id()).shapes("overlays");
        assertEquals(2, saved.size());
        for (int i = 0; i < 2; i++) {
            JsonObject overlay = saved.get(i).getAsJsonObject();
            // For i = 0 the overlay is at -81.5536; for i = 1 the copy is at -81.5536 - 0.001 =
            // -81.5546, with the same latitude, each within 1e-9.
            assertEquals(at.latitude, overlay.get("ovr_latitude").getAsDouble(), 1e-9);
            // the copy 0.001 degrees west of the overlay it was copied from
            assertEquals(at.longitude - .001 * i, overlay.get("ovr_longitude").getAsDouble(), 1e-9);
        }
    }

    @Test
    public void aCopiedAreaCornerJoinsTheAreaItWasCopiedFromAndNoOther() throws Exception {
        openEvent();
        pick(R.string.area_tool);
        // OK keeps the area tool's default colour; the three taps after it draw a new triangular
        // area.
        ScreenDriver.shownDialog().findViewById(R.id.btnOk).performClick();
        List<LatLng> drawn = List.of(new LatLng(28.345, -81.555), new LatLng(28.345, -81.554), new LatLng(28.3455, -81.554));
        drawn.forEach(map::performClick);
        // a corner of the saved area copied: the copy joins that area, 0.001 degrees west of the corner
        List<LatLng> corners = new ArrayList<>(points(AREA));
        map.performMarkerClick(markerAt(corners.get(0)));
        ScreenDriver.shownDialog().findViewById(R.id.llCopy).performClick();
        // The copy of the saved area's first corner is expected last in that area: (28.346,
        // -81.554).
        corners.add(new LatLng(corners.get(0).latitude, corners.get(0).longitude - .001));
        // then a tap inside the drawn area opens that area's dialog, and its Copy joins that area
        map.performClick(new LatLng(28.3452, -81.5542));
        // (28.3452, -81.5542) is inside the drawn triangle: at longitude -81.5542 its slanted edge
        // is at 28.345 + 0.8 × 0.0005 = 28.3454, above the tap, and the tap is above the 28.345
        // base, so Copy here must act on that area.
        ScreenDriver.shownDialog().findViewById(R.id.llCopy).performClick();
        List<LatLng> drawnAndCopy = new ArrayList<>(drawn);
        // The drawn area's copy comes from its first corner and goes last: (28.345, -81.556).
        drawnAndCopy.add(new LatLng(drawn.get(0).latitude, drawn.get(0).longitude - .001));

        saveAsCurrentFile();
        JsonArray saved = ScreenDriver.server().store().events().get(event.id()).shapes("area");
        // Exactly two areas: the copies must not start a third area or land in the other one.
        assertEquals(2, saved.size());
        assertEquals(corners, points(saved.get(0).getAsJsonObject().get("area").getAsString()));
        assertEquals(drawnAndCopy, points(saved.get(1).getAsJsonObject().get("area").getAsString()));
    }

    @Test
    public void aCornerOfASavedAreaCopiedBeforeAnyToolIsPickedJoinsIt() throws Exception {
        openEvent();
        List<LatLng> corners = new ArrayList<>(points(AREA));
        map.performMarkerClick(markerAt(corners.get(2)));
        ScreenDriver.shownDialog().findViewById(R.id.llCopy).performClick();
        // Corner 2 is (28.3465, -81.552), so the copy expected last is (28.3465, -81.553).
        corners.add(new LatLng(corners.get(2).latitude, corners.get(2).longitude - .001));

        saveAsCurrentFile();
        JsonObject area = ScreenDriver.server().store().events().get(event.id()).shapes("area").get(0).getAsJsonObject();
        assertEquals(corners, points(area.get("area").getAsString()));
    }

    @Test
    public void aBoxDeletedThroughItsMarkerLeavesTheMap() throws Exception {
        openEvent();
        // Counted after opening, so the seeded field and area are included and only the box's
        // change is measured.
        int polygons = map.getPolygons().size();
        pick(R.string.box_or_rectangle);
        ScreenDriver.shownDialog().findViewById(R.id.btnOk).performClick();
        ShadowActivity.IntentForResult sizeRequest = shadowOf(editor).getNextStartedActivityForResult();
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class, sizeRequest.intent).get();
        next(1100).dismiss();
        // A 10x10ft box from the size screen, whose result is fed back as in the fields test
        // before the tap places it.
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "10x10ft").performClick();
        shadowOf(editor).receiveResult(sizeRequest.intent, Activity.RESULT_OK, shadowOf(sizes).getResultIntent());
        LatLng at = new LatLng(28.345, -81.555);
        map.performClick(at);
        assertEquals(polygons + 1, map.getPolygons().size());

        // The box's marker is at the tapped point; Delete in its dialog must remove the box's
        // polygon.
        map.performMarkerClick(markerAt(at));
        ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
        assertEquals(polygons, map.getPolygons().size());
    }

    @Test
    public void aCircleDeletedThroughItsMarkerLeavesTheMapWithItsEdgeHandle() throws Exception {
        openEvent();
        int circles = map.getCircles().size();
        // Markers are counted too, so deleting the circle must also remove its edge handle and not
        // only its centre marker.
        int markers = map.getMarkers().size();
        pick(R.string.circle_tool);
        ScreenDriver.shownDialog().findViewById(R.id.btnOk).performClick();
        LatLng at = new LatLng(28.345, -81.555);
        map.performClick(at);
        assertEquals(circles + 1, map.getCircles().size());

        map.performMarkerClick(markerAt(at));
        ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
        assertEquals(circles, map.getCircles().size());
        assertEquals(markers, map.getMarkers().size());
    }

    @Test
    public void aTextOverlayDraggedElsewhereIsSavedWhereItWasDropped() throws Exception {
        openEvent();
        LatLng at = new LatLng(28.3476, -81.5536);
        pick(R.string.overlays);
        map.performClick(at);
        ScreenDriver.shownDialog().findViewById(R.id.tvAdd).performClick();
        LatLng to = new LatLng(28.3466, -81.5546);
        // performMarkerDrag's result is asserted true, so the drag itself must succeed before the
        // save.
        assertTrue(map.performMarkerDrag(markerAt(at), to));

        saveAsCurrentFile();
        JsonObject overlay = ScreenDriver.server().store().events().get(event.id()).shapes("overlays").get(0).getAsJsonObject();
        assertEquals(to.latitude, overlay.get("ovr_latitude").getAsDouble(), 1e-9);
        // its picture's bounds (south-west, then north-east) are where it was dropped
        double[] bounds = Arrays.stream(overlay.get("ovrbounds").getAsString().split(",")).mapToDouble(Double::parseDouble).toArray();
        // The bounds are read as south-west latitude, longitude, then north-east latitude,
        // longitude; the dropped point must lie strictly inside them, which shows the picture
        // moved with the marker.
        assertTrue(bounds[0] < to.latitude && to.latitude < bounds[2] && bounds[1] < to.longitude && to.longitude < bounds[3]);
    }

    @Test
    public void anEventOpenedAndSavedUnderADecimalCommaLocaleKeepsItsRallyPointAndItsHalfClearArea() throws Exception {
        // The default locale is remembered so the finally block can restore it even if opening or
        // saving throws.
        java.util.Locale locale = java.util.Locale.getDefault();
        // Germany's locale writes decimals with commas, so any coordinate formatted with the
        // default locale would reach the saved strings in a form points() cannot parse.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            openEvent();
            saveAsCurrentFile();
        } finally {
            java.util.Locale.setDefault(locale);
        }
        // Read after the locale is restored; only the text the editor saved depends on the German
        // locale.
        Events.Event saved = ScreenDriver.server().store().events().get(event.id());
        assertEquals(List.of(new LatLng(28.3472, -81.5527)), points(saved.shapes("points").get(0).getAsJsonObject().get("point").getAsString()));
        // One area must survive, with its seeded corners, through loading and saving under that
        // locale.
        assertEquals(1, saved.shapes("area").size());
        assertEquals(points(AREA), points(saved.shapes("area").get(0).getAsJsonObject().get("area").getAsString()));
    }

    @Test
    public void anAreaCornerAndALinePointDeletedUnderADecimalCommaLocaleLeaveTheRestDrawn() throws Exception {
        openEvent();
        pickLineTool();
        // A three-point line drawn before the locale changes, so only the deletions run under the
        // German locale.
        List<LatLng> line = List.of(new LatLng(28.3468, -81.5530), new LatLng(28.3468, -81.5520), new LatLng(28.3469, -81.5515));
        line.forEach(map::performClick);
        List<LatLng> corners = new ArrayList<>(points(AREA));
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // remove(3) both drops the last corner from the expected list and answers its position
            // to find its marker.
            map.performMarkerClick(markerAt(corners.remove(3)));
            ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
            map.performMarkerClick(markerAt(line.get(2)));
            ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
        } finally {
            java.util.Locale.setDefault(locale);
        }
        // Some polygon must equal the three remaining corners, and the newest line must keep its
        // first two points.
        assertTrue(map.getPolygons().stream().anyMatch(polygon -> polygon.getPoints().equals(corners)));
        assertEquals(line.subList(0, 2), map.getPolylines().get(map.getPolylines().size() - 1).getPoints());
    }

    @Test
    public void aSavedAreaRecolouredFromItsCornersDialogIsSavedInThatColour() throws Exception {
        openEvent();
        // Tapping the saved area's first corner opens that area's dialog; Edit there opens the
        // colour grid.
        map.performMarkerClick(markerAt(points(AREA).get(0)));
        ScreenDriver.shownDialog().findViewById(R.id.llEdit).performClick();
        Dialog colours = next(300);
        RecyclerView grid = colours.findViewById(R.id.rvColors);
        // 100 ms let the grid lay out its rows so getChildAt(3) exists.
        ScreenDriver.advance(100);
        grid.getChildAt(3).performClick();
        colours.findViewById(R.id.btnOk).performClick();

        saveAsCurrentFile();
        // getColor gives an ARGB int; & 0xFFFFFF drops its alpha, %06X writes six upper-case hex
        // digits with leading zeros, and 7F is added as the area's alpha, in the same form as
        // AREA_COLOR.
        JsonObject area = ScreenDriver.server().store().events().get(event.id()).shapes("area").get(0).getAsJsonObject();
        // red1, the fourth colour, at the area's own half opacity
        assertEquals(String.format("#%06X7F", editor.getColor(R.color.red1) & 0xFFFFFF), area.get("areacolor").getAsString());
    }

    /** Event graphic picked from the editor's list, which opens the cropper. */
    private void pickEventGraphic() {
        // The camera permission is granted so the event graphic tool goes on to the cropper, and
        // earlier starts are cleared so the cropper's start is the next one found.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(editor.getApplication()).clearNextStartedActivities();
        pick(R.string.event_graphic);
    }

    private void assertRotateScreenOpens() {
        // Earlier starts are cleared so the start checked is the one the rotate button causes.
        shadowOf(editor.getApplication()).clearNextStartedActivities();
        editor.findViewById(R.id.ivRotate).performClick();
        assertEquals(RotateActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theRotateScreenOpensWithAnEventGraphicNotYetPlacedOrDeletedAndADeletedOneStaysOffTheMap() throws Exception {
        openEvent();
        // the cropper left without a picture
        pickEventGraphic();
        // The cropper is answered with RESULT_CANCELED and no data, as if left without a picture.
        shadowOf(editor).receiveResult(ScreenDriver.waitForNextScreen(HomeScreen.WAIT_MS), Activity.RESULT_CANCELED, null);
        assertRotateScreenOpens();

        int overlays = map.getGroundOverlays().size();
        pickEventGraphic();
        // A picture is picked in the cropper this time, so the next map tap places the graphic as
        // a ground overlay.
        CompetitionSteps.pickLogo(editor);
        LatLng at = new LatLng(28.3490, -81.5540);
        map.performClick(at);
        assertEquals(overlays + 1, map.getGroundOverlays().size());
        map.performMarkerClick(markerAt(at));
        ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
        // A second tap after the delete must not place the deleted graphic again: the overlay
        // count returns to its start and no marker stays at the first spot.
        map.performClick(new LatLng(28.3495, -81.5545));
        assertEquals(overlays, map.getGroundOverlays().size());
        assertTrue(map.getMarkers().stream().noneMatch(m -> m.getPosition().equals(at)));
        assertRotateScreenOpens();
    }

    @Test
    public void aLineOfOnePointIsDroppedWhenTheNextToolIsPicked() throws Exception {
        openEvent();
        pickLineTool();
        map.performClick(new LatLng(28.3468, -81.5530));
        // The last marker added is taken as the line's only point.
        Marker point = map.getMarkers().get(map.getMarkers().size() - 1);
        pickLineTool();
        // Picking the line tool again must remove that marker, and the save below must hold no
        // lines.
        assertFalse(map.getMarkers().contains(point));

        saveAsCurrentFile();
        assertEquals(0, ScreenDriver.server().store().events().get(event.id()).shapes("polylines").size());
    }

    /** A festival's editor, its Fields tool picked: the size screen with its sport spinner. */
    private FieldSizeActivity openFestivalSizeScreen() throws Exception {
        // Only the event method differs from the other tests; the size screen of a festival event
        // shows a sport spinner.
        openEvent("festival", Utils.event_soccer, "");
        pick(R.string.fields);
        // The size screen is launched from the intent the editor started for a result; no result
        // is fed back here.
        return ScreenDriver.launch(FieldSizeActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).get();
    }

    @Test
    public void aSportPickedAgainOnTheSizeScreenStillListsItsSizes() throws Exception {
        FieldSizeActivity sizes = openFestivalSizeScreen();
        Spinner sports = sizes.findViewById(R.id.spSportsName);
        // Softball, Basketball, then Softball again, as the drop-down's taps select them
        for (int sport : new int[]{1, 0, 1}) {
            // Each selection gets 100 ms so its listener runs before the next one.
            sports.setSelection(sport, false);
            ScreenDriver.advance(100);
        }
        // No assertion wraps this line; finding the 220x220ft row after the third selection is the
        // check.
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "220x220ft");
    }

    @Test
    public void aCustomSizeAddedAfterPickingASportIsStoredForThatSport() throws Exception {
        FieldSizeActivity sizes = openFestivalSizeScreen();
        ((Spinner) sizes.findViewById(R.id.spSportsName)).setSelection(1, false); // Softball
        // 100 ms for the selection's listener before the Custom row is looked up.
        ScreenDriver.advance(100);
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "Custom").performClick();
        Dialog custom = next(300);
        ((EditText) custom.findViewById(R.id.etAddWidth)).setText("101");
        ((EditText) custom.findViewById(R.id.etAddHeight)).setText("61");
        // The width and height typed are 101 and 61; after OK the size screen must finish within
        // WAIT_MS.
        custom.findViewById(R.id.tvOk).performClick();
        assertTrue(ScreenDriver.waitFor(sizes::isFinishing, HomeScreen.WAIT_MS));
        // The server's Softball sport must now list a size shown as "101x61yd", the typed numbers
        // followed by yd.
        assertTrue(ScreenDriver.server().store().sports().stream().filter(s -> s.sportname().equals("Softball"))
                .findFirst().orElseThrow().sizes().stream().anyMatch(s -> s.displaysize().equals("101x61yd")));
    }

    @Test
    public void theOldEditorBegunForASportTakesARallyPointAndAnEventPointAndHandsTheSportToTheDetails() throws Exception {
        CreateEventActivityOld old = openOldEditor();
        // the rally point, then the event point, each with its tool from the editor's list
        old.findViewById(R.id.ivAdd).performClick();
        // The destination tool places the rally point at the first tap after its row.
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), old.getString(R.string.destination)).performClick();
        map.performClick(new LatLng(28.3472, -81.5527));
        next(1100).findViewById(R.id.llGotIt).performClick(); // "Tap + to add ..."
        old.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), old.getString(R.string.event_point)).performClick();
        map.performClick(new LatLng(28.3472, -81.5530));
        // The rally point and the event point are the only two markers, since the old editor began
        // with an empty map.
        assertEquals(2, map.getMarkers().size());

        // Save in the old editor starts EventDetailActivity carrying the soccer SportModel the
        // editor was begun with.
        old.findViewById(R.id.ivSave).performClick();
        Intent details = shadowOf(old).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Utils.event_soccer, ((SportModel) details.getSerializableExtra("SportModel")).getSportid());
    }

    /** The old editor begun for soccer, the sport as the home map lists it, the destination's own info closed. */
    private CreateEventActivityOld openOldEditor() {
        // The editor is launched first; the overload then reads its map and closes its info.
        return openOldEditor(ScreenDriver.launch(CreateEventActivityOld.class, oldEditorIntent()).get());
    }

    private static Intent oldEditorIntent() {
        HomeActivity home = atHome(AccountSteps.newEmail());
        // Home's fragment field "sportList" is read by reflection, so the SportModel handed in is
        // the one the home map shows.
        List<SportModel> sports = ReflectionHelpers.getField(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container), "sportList");
        SportModel soccer = sports.stream().filter(s -> s.getSportid().equals(Utils.event_soccer)).findFirst().orElseThrow();
        Intent intent = new Intent(home, CreateEventActivityOld.class);
        // isUpdate false begins a new event for that sport, unlike openEvent's intent.
        intent.putExtra("isUpdate", false);
        intent.putExtra("SportModel", soccer);
        return intent;
    }

    private CreateEventActivityOld openOldEditor(CreateEventActivityOld old) {
        // The old editor has no getter for its map, so its "mMap" field is read by reflection.
        map = ReflectionHelpers.getField(old, "mMap");
        // 3100 ms pass before the old editor's info dialog is closed, longer than the 1100 ms the
        // editor opened on an event needs.
        next(3100).findViewById(R.id.llGotIt).performClick();
        return old;
    }

    /** A tool from the old editor's list; answers the dialog it shows first. */
    private static Dialog pick(CreateEventActivityOld old, int tool) {
        old.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), old.getString(tool)).performClick();
        // Answers the first dialog after the tool row: a chooser, an info dialog or a colour
        // dialog, depending on the tool.
        return next(300);
    }

    /** A tool of the old editor that shows its info, then its colour as it is. */
    private static void pickWithColour(CreateEventActivityOld old, int tool) {
        // For these tools the first dialog is their info; closing it shows the colour dialog,
        // which OK accepts as it is.
        pick(old, tool).findViewById(R.id.llGotIt).performClick();
        next(300).findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void theOldEditorsFieldNumbersAnsweredBeforeItsSymbolsAreListed() throws Exception {
        Intent intent = oldEditorIntent();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Launched with no network, the editor asks for nothing itself, so the two completeTask
        // calls below are the only answers it gets.
        shadowOf(network).setActiveNetworkInfo(null); // nothing is asked for, so the two answers are handed on in this order
        CreateEventActivityOld old = ScreenDriver.launch(CreateEventActivityOld.class, intent).get();
        // Connectivity is restored before the answers are handed in.
        shadowOf(network).setActiveNetworkInfo(online);
        // The number pins' answer is delivered before the symbol pins' answer, each with the code
        // it is paired with here.
        old.completeTask(answer("getsymbol_pins?type=number"), 7);
        old.completeTask(answer("getsymbol_pins?type=symbol"), 6);
        RecyclerView numbers = pick(openOldEditor(old), R.string.field_numbers).findViewById(R.id.rvFieldNumbers);
        // The field-number chooser must list at least one number after that order of answers.
        assertTrue(numbers.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theOldEditorsLineToolStartsALineAtTheFirstTap() {
        pickWithColour(openOldEditor(), R.string.line_tool);
        LatLng from = new LatLng(28.3468, -81.5530);
        LatLng to = new LatLng(28.3468, -81.5520);
        map.performClick(from);
        map.performClick(to);
        // Both taps must be in the line, so the first tap after the colour dialog already starts
        // it.
        assertEquals(List.of(from, to), map.getPolylines().get(0).getPoints());
    }

    @Test
    public void aSymbolPickedInTheOldEditorIsPlacedWhereTheMapIsTapped() {
        RecyclerView symbols = pick(openOldEditor(), R.string.symbols).findViewById(R.id.rvSymbols);
        // 100 ms lay out the symbol rows before getChildAt(1) is clicked.
        ScreenDriver.advance(100);
        symbols.getChildAt(1).performClick(); // the first symbol, under group A's heading
        LatLng at = new LatLng(28.3474, -81.5540);
        map.performClick(at);
        // The symbol is drawn as a ground overlay centred at the tapped point.
        assertEquals(at, map.getGroundOverlays().get(0).getPosition());
    }

    @Test
    public void aCircleTappedBesideAnAreaInTheOldEditorOpensItsOwnChoicesAndIsDeletedAlone() {
        CreateEventActivityOld old = openOldEditor();
        pickWithColour(old, R.string.area_tool);
        // Tapping the four AREA corners with the area tool draws that area.
        points(AREA).forEach(map::performClick);
        pickWithColour(old, R.string.circle_tool);
        // Longitude -81.5512 lies east of the area's -81.553 to -81.552 span, so the circle is
        // beside the area, not inside it.
        LatLng centre = new LatLng(28.3462, -81.5512);
        map.performClick(centre);
        // The circle's centre marker opens the circle's own dialog, so Delete removes the circle
        // and leaves the area's polygon unchanged.
        map.performMarkerClick(markerAt(centre));
        ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
        assertTrue(map.getCircles().isEmpty());
        assertEquals(points(AREA), map.getPolygons().get(0).getPoints());
    }

    @Test
    public void anEventSavedAsNewFromTheOldEditorHandsOnTheCirclesItShowsAtTheirRadius() throws Exception {
        openEvent();
        // the same event opened in the old editor
        CreateEventActivityOld old = ScreenDriver.launch(CreateEventActivityOld.class, new Intent(editor.getIntent()).setClass(editor, CreateEventActivityOld.class)).get();
        map = ReflectionHelpers.getField(old, "mMap");
        next(1100).findViewById(R.id.llGotIt).performClick(); // the pins' own info
        saveAsNew(old);
        // After save as new, MyConstants.circleMarkerList must hold exactly the circle drawn on
        // the old editor's map, at the seeded radius of 30.
        assertEquals(List.of(map.getCircles().get(0)), MyConstants.circleMarkerList.stream().map(c -> c.circle).collect(Collectors.toList()));
        assertEquals(30.0, MyConstants.circleMarkerList.get(0).radius, 0);
        // the circle's centre pin tapped, the circle deleted, then saved as a new event again
        map.performMarkerClick(MyConstants.circleMarkerList.get(0).centerMarker);
        ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
        saveAsNew(old);
        // The second save must leave the list empty, so it reflects the circles shown at that save
        // and keeps none from the first.
        assertTrue(MyConstants.circleMarkerList.isEmpty());
    }

    /** The event opened in the old editor, its detail read afresh from the stand-in. */
    private CreateEventActivityOld openInOldEditor() throws Exception {
        // The detail is read again from the server so changes stored after openEvent, such as the
        // dates and area in the next test, reach the old editor.
        Intent intent = new Intent(editor.getIntent()).setClass(editor, CreateEventActivityOld.class).putExtra("EventDetail", eventDetail(event.id()));
        CreateEventActivityOld old = ScreenDriver.launch(CreateEventActivityOld.class, intent).get();
        map = ReflectionHelpers.getField(old, "mMap");
        next(1100).findViewById(R.id.llGotIt).performClick(); // the pins' own info
        return old;
    }

    @Test
    public void anEventSavedFromTheOldEditorKeepsItsDatesItsCirclesAndItsDarkColours() throws Exception {
        openEvent();
        // dated, its area in cyan1 (#00838F), a colour whose red is below 0x10
        ScreenDriver.server().store().events().update(event.id(), Map.of("startdate", "2026-05-01", "enddate", "2026-05-03"),
                Map.of("area", array("[{\"areacolor\":\"#00838F7F\",\"transparency\":\"0.5\",\"area\":\"" + AREA + "\",\"isback\":\"0\",\"zindex\":50}]")));
        // The event's dates and area were replaced on the server before the old editor opens it.
        CreateEventActivityOld old = openInOldEditor();
        // a line drawn in cyan1
        pick(old, R.string.line_tool).findViewById(R.id.llGotIt).performClick();
        // After the line tool's info is closed, the colour dialog shows; 100 ms lay out its grid
        // before child 4 is clicked.
        Dialog colours = next(300);
        ScreenDriver.advance(100);
        ((RecyclerView) colours.findViewById(R.id.rvColors)).getChildAt(4).performClick();
        colours.findViewById(R.id.btnOk).performClick();
        map.performClick(new LatLng(28.3468, -81.5530));
        map.performClick(new LatLng(28.3468, -81.5520));
        // back, and yes to saving the event
        old.onBackPressed();
        // Back asks whether to save; yes saves without a save dialog, and the wait below lasts
        // until the server holds the new line.
        ScreenDriver.shownDialog().findViewById(R.id.txtBracket_yes).performClick();
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.server().store().events().get(event.id()).shapes("polylines").size() == 1, HomeScreen.WAIT_MS));
        Events.Event saved = ScreenDriver.server().store().events().get(event.id());
        // The dates, the circle radius and the area colour must be kept by this save.
        assertEquals(List.of("2026-05-01", "2026-05-03"), List.of(saved.field("startdate"), saved.field("enddate")));
        assertEquals(30.0, saved.shapes("circles").get(0).getAsJsonObject().get("radius").getAsDouble(), 0);
        assertEquals("#00838F7F", saved.shapes("area").get(0).getAsJsonObject().get("areacolor").getAsString());
        // The line's colour string must keep the leading 00 of its red part, with FF as its alpha.
        assertEquals("#00838FFF", saved.shapes("polylines").get(0).getAsJsonObject().get("color").getAsString());
    }

    /** The rotate screen opened from that editor, its first circle dragged there, then back. */
    private static void moveFirstCircleOnRotateScreen(Activity from, LatLng moved) {
        from.findViewById(R.id.ivRotate).performClick();
        ShadowActivity.IntentForResult rotateRequest = shadowOf(from).getNextStartedActivityForResult();
        RotateActivity rotate = ScreenDriver.launch(RotateActivity.class, rotateRequest.intent).get();
        // One-element array so the getMapAsync lambda can hand the map out; next(1100) lets the
        // callback run before it is read.
        GoogleMap[] rotateMap = new GoogleMap[1];
        ((com.google.android.gms.maps.SupportMapFragment) rotate.getSupportFragmentManager().findFragmentById(R.id.mapRotate)).getMapAsync(m -> rotateMap[0] = m);
        next(1100);
        // The first circle's centre marker from MyConstants.circleList is dragged on the rotate
        // screen's own map.
        rotateMap[0].performMarkerDrag(MyConstants.circleList.get(0).centerMarker, moved);
        rotate.onBackPressed();
        // The rotate screen's result is fed back to the editor so the editor can apply the move.
        shadowOf(from).receiveResult(rotateRequest.intent, Activity.RESULT_OK, shadowOf(rotate).getResultIntent());
    }

    @Test
    public void aCircleMovedOnTheRotateScreenMovesInTheOldEditor() throws Exception {
        openEvent();
        CreateEventActivityOld old = openInOldEditor();
        LatLng moved = new LatLng(28.3465, -81.5515);
        moveFirstCircleOnRotateScreen(old, moved);
        // The old editor's map must show its first circle centred where it was dropped.
        assertEquals(moved, map.getCircles().get(0).getCenter());
    }

    @Test
    public void aCircleMovedOnTheRotateScreenMovesInTheEditor() throws Exception {
        openEvent();
        LatLng moved = new LatLng(28.3465, -81.5515);
        moveFirstCircleOnRotateScreen(editor, moved);
        // The same check for the editor opened by openEvent.
        assertEquals(moved, map.getCircles().get(0).getCenter());
    }

    @Test
    public void anEventImageCroppedInTheOldEditorLeavesTheSavedShapesDrawnOnce() throws Exception {
        openEvent();
        CreateEventActivityOld old = openInOldEditor();
        // Counted before the image is cropped, so a second drawing of the saved shapes would raise
        // the count.
        int polygons = map.getPolygons().size();
        // Called directly, as a tap on the event point does; pickLogo then completes the cropper.
        old.onSelectImageClick(); // as a tap on the event point does
        CompetitionSteps.pickLogo(old);
        ScreenDriver.advance(100);
        // The seeded event has one circle, so one circle means the shapes were not drawn a second
        // time.
        assertEquals(1, map.getCircles().size());
        assertEquals(polygons, map.getPolygons().size());
    }

    @Test
    public void anAreaCornerCopiedInTheOldEditorJoinsItsAreaAlone() {
        CreateEventActivityOld old = openOldEditor();
        pickWithColour(old, R.string.area_tool);
        points(AREA).forEach(map::performClick);
        map.performMarkerClick(markerAt(points(AREA).get(0)));
        ScreenDriver.shownDialog().findViewById(R.id.llCopy).performClick();
        // Copy must not start a second area; the area keeps its four corners plus the copy, five
        // points in all.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(old, "areaMarkerList")).size());
        assertEquals(5, map.getPolygons().get(0).getPoints().size());
    }

    @Test
    public void anEarlierAreasCornerCopiedInTheOldEditorJoinsItAndATapOnThatAreaOpensItsOwnChoices() {
        CreateEventActivityOld old = openOldEditor();
        pickWithColour(old, R.string.area_tool);
        points(AREA).forEach(map::performClick);
        pickWithColour(old, R.string.area_tool);
        // A second area of three corners is drawn after the first.
        List.of(new LatLng(28.345, -81.555), new LatLng(28.345, -81.554), new LatLng(28.3455, -81.554)).forEach(map::performClick);
        // twice a tap inside the first area, then Copy in the choices it opens
        for (int copy = 0; copy < 2; copy++) {
            // (28.3462, -81.5525) lies inside the first area, which spans latitudes 28.346 to
            // 28.3465 and longitudes -81.553 to -81.552.
            map.performClick(new LatLng(28.3462, -81.5525));
            ScreenDriver.shownDialog().findViewById(R.id.llCopy).performClick();
        }
        List<com.lanlenor.eventmapwizard.eventcreator.model.AreaModel> areas = ReflectionHelpers.getField(old, "areaMarkerList");
        // Two copies give the first area 4 + 2 = 6 markers, and the second area keeps its 3.
        assertEquals(List.of(6, 3), areas.stream().map(a -> a.markerList.size()).collect(Collectors.toList()));
    }

    @Test
    public void anEventEditedAndSavedInTheOldEditorUnderADecimalCommaLocaleKeepsItsRallyPointItsHalfClearAreaLessADeletedCornerAndItsEventPoint() throws Exception {
        openEvent();
        LatLng eventPoint = new LatLng(28.3474, -81.5534);
        // The expected corners, from which the deleted corner is removed below.
        List<LatLng> corners = new ArrayList<>(points(AREA));
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            CreateEventActivityOld old = openInOldEditor();
            // remove(3) drops the last corner from the expected list and gives its position to
            // find its marker.
            map.performMarkerClick(markerAt(corners.remove(3)));
            ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
            pick(old, R.string.event_point);
            // Waits until the event-point picture has loaded, so the tap below can place the event
            // point.
            assertTrue(ScreenDriver.waitFor(() -> ReflectionHelpers.getField(old, "eventPointBitmap") != null, HomeScreen.WAIT_MS));
            map.performClick(eventPoint);
            old.onBackPressed();
            ScreenDriver.shownDialog().findViewById(R.id.txtBracket_yes).performClick();
            // Waits until the server holds one "ewmarker" entry, the event point, before the
            // locale is restored.
            assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.server().store().events().get(event.id()).shapes("ewmarker").size() == 1, HomeScreen.WAIT_MS));
        } finally {
            java.util.Locale.setDefault(locale);
        }
        Events.Event saved = ScreenDriver.server().store().events().get(event.id());
        // The rally point and the event point must be saved as dot-decimal text that points()
        // parses into the placed positions.
        assertEquals(List.of(new LatLng(28.3472, -81.5527)), points(saved.shapes("points").get(0).getAsJsonObject().get("point").getAsString()));
        assertEquals(List.of(eventPoint), points(saved.shapes("ewmarker").get(0).getAsJsonObject().get("point").getAsString()));
        assertEquals(corners, points(saved.shapes("area").get(0).getAsJsonObject().get("area").getAsString()));
    }

    /** A tool of the old editor that writes a text: its info closed, the map tapped, the text written and added. */
    private void addText(CreateEventActivityOld old, int tool, LatLng at) {
        pick(old, tool).findViewById(R.id.llGotIt).performClick();
        map.performClick(at);
        // The dialog that opens after the map tap is the one where the text is written.
        Dialog add = ScreenDriver.shownDialog();
        ((EditText) add.findViewById(R.id.etTitle)).setText("Gate");
        add.findViewById(R.id.tvAdd).performClick();
    }

    @Test
    public void aLabelAndATextOverlayAreAddedInTheOldEditorAndTheOverlayKeepsItsImageWhenDragged() {
        CreateEventActivityOld old = openOldEditor();
        addText(old, R.string.labels, new LatLng(28.3470, -81.5536));
        // The label tool must add one label to the old editor's "labelMarkerList".
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(old, "labelMarkerList")).size());
        LatLng at = new LatLng(28.3476, -81.5536);
        addText(old, R.string.overlays, at);
        // The overlay's ground overlay is kept to compare with the one its model holds after the
        // drag.
        Object image = map.getGroundOverlays().get(0);
        map.performMarkerDrag(markerAt(at), new LatLng(28.3480, -81.5540));
        List<com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel> overlays = ReflectionHelpers.getField(old, "overlayMarkerList");
        // After the drag the overlay's model must still hold the same ground overlay object.
        assertEquals(image, overlays.get(0).groundOverlay);
    }

    @Test
    public void aSymbolCopiedInTheOldEditorIsAddedBesideItWhetherOrNotItWasTheLastPlaced() {
        CreateEventActivityOld old = openOldEditor();
        LatLng at = new LatLng(28.3474, -81.5540);
        // copied as the last symbol placed, then after the tool is picked again and left with no symbol chosen
        for (int pick = 0; pick < 3; pick++) {
            // Round 0 picks a symbol, places it and copies it; round 1 picks a symbol without
            // placing or copying; round 2 closes the list with no symbol chosen and copies again.
            Dialog symbols = pick(old, R.string.symbols);
            ScreenDriver.advance(100);
            if (pick < 2) {
                ((RecyclerView) symbols.findViewById(R.id.rvSymbols)).getChildAt(1).performClick(); // the first symbol
            } else {
                symbols.dismiss();
            }
            if (pick == 0) {
                map.performClick(at);
            }
            if (pick != 1) {
                // markerAt finds the first marker exactly at the placed point.
                map.performMarkerClick(markerAt(at));
                ScreenDriver.shownDialog().findViewById(R.id.llCopy).performClick();
            }
        }
        List<com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel> overlays = ReflectionHelpers.getField(old, "overlayMarkerList");
        // The placed symbol and its two copies make three ground overlays and three models.
        assertEquals(3, map.getGroundOverlays().size());
        assertEquals(3, overlays.size());
        // Every model must carry the same symbol name, including the copy made after the list was
        // closed with no symbol chosen.
        assertEquals(1, overlays.stream().map(o -> o.symbolImageName).distinct().count());
    }

    @Test
    public void theOldEditorGivenALocalEventImageDrawsTheEventPinWhenTheLogoLoads() throws Exception {
        openEvent();
        // a picture on the device, both the event's logo and the local image handed in
        java.io.File logoFile = new java.io.File(editor.getCacheDir(), "logo.png");
        // A 64x64 PNG written to the cache directory gives the logo a real file path.
        try (java.io.FileOutputStream png = new java.io.FileOutputStream(logoFile)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        }
        String logo = logoFile.getPath();
        EventDetailModel detail = eventDetail(event.id());
        // The path is set both as the detail's logo and as the "eventlogo" extra.
        detail.eventlogo = logo;
        EventPointsModel pin = new EventPointsModel();
        // An event marker at "28.3472 -81.5530", in the same "lat lng" form the server uses.
        pin.points = "28.3472 -81.5530";
        detail.eventMarkerList.add(pin);
        Intent intent = new Intent(editor.getIntent()).setClass(editor, CreateEventActivityOld.class).putExtra("EventDetail", detail).putExtra("eventlogo", logo);
        CreateEventActivityOld old = ScreenDriver.launch(CreateEventActivityOld.class, intent).get();
        // Waits up to WAIT_MS for the old editor's "eventPointMarker" field to be set once the
        // logo loads.
        assertTrue(ScreenDriver.waitFor(() -> ReflectionHelpers.getField(old, "eventPointMarker") != null, HomeScreen.WAIT_MS));
    }

    @Test
    public void anEventSavedAsNewHandsOnTheCirclesItShows() throws Exception {
        openEvent();
        saveAsNew(editor);
        // Save as new from the editor must put exactly the circles its map shows into
        // MyConstants.circleMarkerList.
        assertEquals(List.of(map.getCircles().get(0)), MyConstants.circleMarkerList.stream().map(c -> c.circle).collect(Collectors.toList()));
    }

    /** The dashboard of the event, as the list of the organiser's events opens it; answers the screen its entry opens. */
    private Intent dashboardEntry(String entry) {
        Intent intent = new Intent(editor, EventCreatorActivity.class).putExtra("eventId", event.id());
        // The dashboard for the event, launched by id; its options list is filled later.
        RecyclerView options = ScreenDriver.launch(EventCreatorActivity.class, intent).get().findViewById(R.id.rvEventOptions);
        // Waits until the options list has an adapter, since clicking a row before then would find
        // nothing.
        assertTrue(ScreenDriver.waitFor(() -> options.getAdapter() != null, HomeScreen.WAIT_MS));
        HomeScreen.row(options, entry).performClick();
        // Answers the intent of the screen that the clicked entry starts.
        return ScreenDriver.waitForNextScreen(0);
    }

    private static List<String> entries(Spinner spinner) {
        // Each adapter item as text, in order, so spinner contents can be compared as a list.
        return IntStream.range(0, spinner.getAdapter().getCount()).mapToObj(i -> String.valueOf(spinner.getAdapter().getItem(i)))
                .collect(Collectors.toList());
    }

    @Test
    public void fieldNumbersPlacedForAnAddedLocationAreListedUnderItOnTheScoreScreenAndStayTiedToIt() throws Exception {
        // A football league scored by halves, so the dashboard's game schedule entry opens the
        // halves screens.
        openEvent("League", Utils.event_football, "halves");
        pick(R.string.add_loactions);
        map.performClick(new LatLng(28.3466, -81.5540));
        Dialog name = ScreenDriver.shownDialog();
        ((EditText) name.findViewById(R.id.etLocationName)).setText("First-aid tent");
        // OK names the location placed by the tap before it.
        name.findViewById(R.id.tvOK).performClick();
        // number 1 for the default location, number 2 for the tent
        for (int n = 0; n < 2; n++) {
            // In round n, number n + 1 is chosen, location n is picked (0 the default, 1 the
            // tent), and the number is placed at latitude 28.3474 - 0.0006n: 28.3474, then
            // 28.3468.
            RecyclerView numbers = pick(R.string.field_numbers).findViewById(R.id.rvFieldNumbers);
            ScreenDriver.advance(100);
            numbers.getChildAt(n).performClick();
            Dialog location = ScreenDriver.shownDialog();
            ((Spinner) location.findViewById(R.id.spLocation)).setSelection(n);
            // OK confirms the location before the map tap places the number.
            location.findViewById(R.id.tvOK).performClick();
            map.performClick(new LatLng(28.3474 - 0.0006 * n, -81.5540));
        }
        saveAsCurrentFile();

        // the Add game screen of the football league by halves lists each number under its location
        Intent schedule = dashboardEntry("Create game schedules edit scores");
        // Add game on the schedule screen opens the score screen whose spinners are checked.
        ScreenDriver.launch(EditScheduleFootballHalvesActivity.class, schedule).get().findViewById(R.id.btnAddGame).performClick();
        EditScoreFootballHalvesActivity game = ScreenDriver.launch(EditScoreFootballHalvesActivity.class,
                AccountSteps.assertOpens(EditScoreFootballHalvesActivity.class)).get();
        Spinner locations = game.findViewById(R.id.spnLocationName);
        // Two locations, the default and the tent, in that order.
        assertEquals(List.of(game.getString(R.string.default_destination), "First-aid tent"), entries(locations));
        for (int n = 0; n < 2; n++) {
            locations.setSelection(n);
            ScreenDriver.advance(50);
            // Each location's field spinner lists "-" then only its own number: "1" under the
            // default and "2" under the tent.
            assertEquals(List.of("-", String.valueOf(n + 1)), entries(game.findViewById(R.id.spnFieldName)));
        }

        // opened from the dashboard and saved again, the editor keeps number 2 at the tent
        editor = ScreenDriver.launch(CreateEventActivity.class, dashboardEntry("Event map")).get();
        map = editor.getMMap();
        next(1100).findViewById(R.id.llGotIt).performClick();
        saveAsCurrentFile();
        JSONObject detail = detailJson(event.id());
        JSONArray points = detail.getJSONArray("points");
        String tent = null;
        // The tent's id is taken from the point named after it whose pinname is rally_silver.
        for (int i = 0; i < points.length(); i++) {
            if ("First-aid tent".equals(points.getJSONObject(i).optString("locationname"))
                    && points.getJSONObject(i).getString("pinname").equals("rally_silver")) {
                tent = points.getJSONObject(i).getString("locationid");
            }
        }
        JSONArray overlays = detail.getJSONArray("overlays");
        assertEquals(List.of("1", "2"), List.of(overlays.getJSONObject(0).getString("pinname"), overlays.getJSONObject(1).getString("pinname")));
        // optString gives "" when an overlay has no locationid, which the number under the default
        // location must show; number 2 must carry the tent's id.
        assertEquals(Arrays.asList("", tent), List.of(overlays.getJSONObject(0).optString("locationid"), overlays.getJSONObject(1).optString("locationid")));
    }
}
