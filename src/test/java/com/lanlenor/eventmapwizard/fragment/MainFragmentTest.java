/*
 * Drives the event map flow on HomeActivity's MainFragment, from the Create Event menu row to
 * saving into EventDetailActivity. createEvent waits until WelcomeActivity has stored the sports,
 * signs in, opens Home and taps the menu row. placeDestination then answers the type, sport and
 * location dialogs and sets the destination at the camera target. Each later step shows a dialog
 * once the clock moves on, which next(ms) returns. Sub-screens started for a result are launched
 * from the recorded intent and their result handed back to Home. Checks read the GoogleMap's
 * shapes, MySharedPref values and the static lists in MyConstants.
 */
package com.lanlenor.eventmapwizard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.SphericalUtil;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.WelcomeActivity;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.eventcreator.activity.EventDetailActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.FieldSizeActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.RotateActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Making an event map on the home screen: the event type, the sport, a field and an area, kept for
 * the event details; a tournament takes the trial path.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * The Create Event group's position in the side menu.
     */
    private static final int CREATE_EVENT = 4;

    /**
     * home, fragment and map are set by createEvent, so every test must call it first, directly or
     * through placeDestination.
     */
    private HomeActivity home;
    private MainFragment fragment;
    private GoogleMap map;

    /** A signed-in user, on a device that has fetched the sports once, at Home; Create Event tapped. */
    private Dialog createEvent() {
        Application app = HomeScreen.device();
        ScreenDriver.launch(WelcomeActivity.class, HomeScreen.launchFromLauncher());
        DatabaseHelper db = new DatabaseHelper(app);
        // The sport dialog reads this table later, so the test waits until it has rows.
        assertTrue(ScreenDriver.waitFor(() -> db.getAllSportsData().getCount() > 0, HomeScreen.WAIT_MS));
        HomeScreen.signIn(app);
        home = ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
        fragment = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's own map is used, so performClick and the shape lists act on what the
        // fragment drew.
        map = fragment.mMap;
        ExpandableListView menu = home.findViewById(R.id.listView);
        // An ExpandableListView counts header views in its flat positions, so the header count is
        // added to reach the group's row.
        menu.performItemClick(null, CREATE_EVENT + menu.getHeaderViewsCount(), CREATE_EVENT);
        return ScreenDriver.shownDialog();
    }

    private Dialog next(long millis) {
        // Moves ScreenDriver's clock on by millis, then returns whatever dialog is showing; that
        // may be null if none has appeared.
        ScreenDriver.advance(millis);
        return ScreenDriver.shownDialog();
    }

    private void addComponent(int name) {
        home.findViewById(R.id.ivAdd).performClick();
        // The plus button opens the components dialog, and the tool's row is found by its label
        // text.
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), home.getString(name)).performClick();
    }

    /** The event type, then (for a sport) the sport, the current location and the destination at the map's centre. */
    private LatLng placeDestination(int eventType, String sport) {
        createEvent().findViewById(eventType).performClick();
        if (sport != null) {
            HomeScreen.row(next(300).findViewById(R.id.rvSports), sport).performClick();
        }
        next(300).findViewById(R.id.llCurrentLocation).performClick();
        next(1100).findViewById(R.id.llGotIt).performClick();
        // The camera target after Current Location is where the destination is tapped, so tests
        // place every shape as an offset from the returned point.
        LatLng center = map.getCameraPosition().target;
        map.performClick(center);
        next(1100).findViewById(R.id.llGotIt).performClick();
        return center;
    }

    /** The tool's info dialog shows its text; Got it goes on. */
    private void gotIt(int text) {
        Dialog info = next(1100);
        // The info dialog must contain the tool's text somewhere in its view tree before Got it is
        // tapped.
        assertTrue(ScreenDriver.visibleTexts(info.getWindow().getDecorView()).contains(home.getString(text)));
        info.findViewById(R.id.llGotIt).performClick();
    }

    /** OK on the colour dialog the tool opened. */
    private void colourOk() {
        next(300).findViewById(R.id.btnOk).performClick();
        ScreenDriver.advance(300);
    }

    /** The size row picked on the FieldSizeActivity that the app opened, handed back to it. */
    private Intent pickSize(String size) {
        // Home's request was only recorded, so the test starts FieldSizeActivity itself from that
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class, request.intent).get();
        next(1100).dismiss(); // the size screen's own info
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), size).performClick();
        Intent result = shadowOf(sizes).getResultIntent();
        // The picked row's result is delivered to Home under the recorded request code, as if the
        // size screen had returned.
        home.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, result);
        return result;
    }

    /** Taps the first pin of a picker's grid (after its section header, if it has one), once it is laid out with room. */
    private void pickPin(RecyclerView grid, int position) {
        // Lets the grid lay out its children before they are counted and tapped.
        ScreenDriver.advance(100);
        assertTrue(grid.getHeight() > 0);
        assertTrue(grid.getChildCount() > position);
        grid.getChildAt(position).performClick();
    }

    /**
     * The dialog's font button; in the picker, a scroll to the end of the fonts and back, each row
     * showing its whole name on the way; then the font tapped and Done.
     */
    private void pickFont(Dialog dialog, String font) {
        dialog.findViewById(R.id.btnShowFonts).performClick();
        Dialog picker = next(300);
        RecyclerView fonts = picker.findViewById(R.id.font_rvlist);
        Set<String> shown = new HashSet<>();
        // Scrolls down in 10-pixel steps until the end, then back up to the top. The clock
        // advances 20 ms at each step so newly bound rows are measured.
        for (int direction : new int[]{1, -1}) {
            while (fonts.canScrollVertically(direction)) {
                fonts.scrollBy(0, direction * 10);
                ScreenDriver.advance(20);
                for (int i = 0; i < fonts.getChildCount(); i++) {
                    TextView name = fonts.getChildAt(i).findViewById(R.id.txtfont);
                    // A row narrower than its text's measured width would cut off the font name.
                    assertTrue(name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
                    shown.add(name.getText().toString());
                }
            }
        }
        // Every font in fontsArray must have been shown on the way, and nothing else.
        assertEquals(new HashSet<>(Arrays.asList(fragment.fontsArray)), shown);
        HomeScreen.row(fonts, font).performClick();
        picker.findViewById(R.id.font_done).performClick();
    }

    @Test
    public void leagueEventGetsItsSportAFieldAndAFourPointArea() {
        Dialog type = createEvent();
        // the symbols and field numbers came from the server stand-in
        assertEquals(3, fragment.getFieldNumbersRectangle().size());
        // The first rectangular field number's image URL lies under the server's base URL.
        assertEquals(ScreenDriver.server().baseUrl() + "pins/1.png", fragment.getFieldNumbersRectangle().get(0));

        type.findViewById(R.id.llLeague).performClick();
        Dialog sports = next(300);
        // The sport dialog's title carries the event type picked before it.
        assertEquals("League > ", ((TextView) sports.findViewById(R.id.tvEventType)).getText().toString());
        HomeScreen.row(sports.findViewById(R.id.rvSports), "Soccer").performClick();
        // Picking Soccer stores its sport id under "sport_id_creation".
        assertEquals(Utils.event_soccer, MySharedPref.getString(home, "sport_id_creation", ""));

        next(300).findViewById(R.id.llCurrentLocation).performClick();
        next(1100).findViewById(R.id.llGotIt).performClick();
        LatLng center = map.getCameraPosition().target;
        map.performClick(center);
        // The destination is stored as "lat,long" with six decimals; for example, 12.3456789
        // becomes 12.345679.
        assertEquals(String.format("%.06f,%.06f", center.latitude, center.longitude),
                MySharedPref.getString(home, "destination_lat_long", ""));
        next(1100).findViewById(R.id.llGotIt).performClick();

        // a field: its size from FieldSizeActivity, then a tap where it goes
        addComponent(R.string.fields);
        ShadowActivity.IntentForResult sizeRequest = shadowOf(home).getNextStartedActivityForResult();
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class, sizeRequest.intent).get();
        next(1100).dismiss(); // the size screen's own info
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "105x68m").performClick();
        Intent size = shadowOf(sizes).getResultIntent();
        shadowOf(home).receiveResult(sizeRequest.intent, Activity.RESULT_OK, size);
        // The field goes 0.001 degrees north of the destination.
        LatLng fieldAt = new LatLng(center.latitude + 0.001, center.longitude);
        map.performClick(fieldAt);
        List<Polygon> field = map.getPolygons();
        // Two polygons: the field and the outline drawn around it.
        assertEquals(2, field.size());
        // "105x68m" is handed back as "105x68", which splits into width and length in metres.
        String[] meters = size.getStringExtra("field_size").split("x");
        // the field inside its outline: corners north-east, south-east, south-west, north-west
        List<LatLng> corners = field.stream().map(Polygon::getPoints)
                .min((p, q) -> Double.compare(SphericalUtil.computeArea(p), SphericalUtil.computeArea(q))).orElseThrow();
        // width east-west, length north-south
        assertEquals(Double.parseDouble(meters[0]), SphericalUtil.computeDistanceBetween(corners.get(0), corners.get(3)), 0.01);
        // Corners 0 to 1 run north to south, so this distance is the length, checked to within 1
        // cm.
        assertEquals(Double.parseDouble(meters[1]), SphericalUtil.computeDistanceBetween(corners.get(0), corners.get(1)), 0.01);

        // an area: its colour, then four corners
        addComponent(R.string.area_tool);
        next(300).findViewById(R.id.llGotIt).performClick();
        next(300).findViewById(R.id.btnOk).performClick();
        LatLng a = new LatLng(center.latitude - 0.002, center.longitude);
        // A rectangle 0.001 degrees east by 0.0009 degrees north. It is tapped in order, and the
        // drawn polygon must keep those points in the same order.
        List<LatLng> area = List.of(a, new LatLng(a.latitude, a.longitude + 0.001),
                new LatLng(a.latitude + 0.0009, a.longitude + 0.001), new LatLng(a.latitude + 0.0009, a.longitude));
        area.forEach(map::performClick);
        Polygon drawn = map.getPolygons().get(map.getPolygons().size() - 1);
        assertEquals(area, drawn.getPoints());
        // "##.##" keeps at most two decimals; the same text is stored under "area" and shown in
        // the footer.
        String squareMeters = new DecimalFormat("##.##").format(SphericalUtil.computeArea(area));
        assertEquals(squareMeters, MySharedPref.getString(home, "area", ""));
        assertEquals(home.getString(R.string.area) + squareMeters + " sq.meters",
                ((TextView) home.findViewById(R.id.tvLatLong)).getText().toString());

        // the measure in another unit
        home.findViewById(R.id.tvLatLong).performClick();
        next(300).findViewById(R.id.imgFeet).performClick();
        // The conversion starts from the already rounded square metres; for example, 100.5 ×
        // 10.7639 = 1081.77195, shown as 1081.77.
        String squareFeet = new DecimalFormat("##.##").format(Double.parseDouble(squareMeters) * 10.7639);
        assertEquals(home.getString(R.string.area) + squareFeet + " sq.feet",
                ((TextView) home.findViewById(R.id.tvLatLong)).getText().toString());

        // saving goes on to the event details, with the shapes kept in MyConstants
        home.findViewById(R.id.ivSave).performClick();
        Intent details = ScreenDriver.waitForNextScreen(0);
        assertEquals(EventDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("league", details.getStringExtra("eventType"));
        assertEquals(Utils.event_soccer, ((SportModel) details.getSerializableExtra("SportModel")).sportid);
        assertEquals(1, MyConstants.areaMarkerList.size());
        // One area, with one marker per tapped corner.
        assertEquals(4, MyConstants.areaMarkerList.get(0).markerList.size());
    }

    @Test
    public void eachMapToolIsDrawnWithItsInfoAndKeptForTheEventDetails() {
        LatLng c = placeDestination(R.id.llLeague, "Baseball");
        home.findViewById(R.id.ivAdd).performClick();
        Dialog components = next(300);
        // The event point row is only looked up, not tapped; the dialog is then closed without a
        // pick.
        HomeScreen.row(components.findViewById(R.id.rvComponents), home.getString(R.string.event_point));
        components.dismiss();

        // a 200x200ft field, stored in yards, is 60.96 m a side
        addComponent(R.string.fields);
        // 200 ft × 0.3048 = 60.96 m, and the size is handed back in metres.
        assertEquals("60.96x60.96", pickSize("200x200ft").getStringExtra("field_size"));
        map.performClick(new LatLng(c.latitude + 0.002, c.longitude));
        List<LatLng> field = map.getPolygons().stream().map(Polygon::getPoints)
                .min((p, q) -> Double.compare(SphericalUtil.computeArea(p), SphericalUtil.computeArea(q))).orElseThrow();
        assertEquals(60.96, SphericalUtil.computeDistanceBetween(field.get(0), field.get(3)), 0.01);
        assertEquals(60.96, SphericalUtil.computeDistanceBetween(field.get(0), field.get(1)), 0.01);
        // the field opens the rotate screen, left with back
        ScreenDriver.advance(600);
        ShadowActivity.IntentForResult rotateRequest = shadowOf(home).getNextStartedActivityForResult();
        RotateActivity rotate = ScreenDriver.launch(RotateActivity.class, rotateRequest.intent).get();
        next(1100).findViewById(R.id.llGotIt).performClick(); // its own help
        rotate.onBackPressed();
        // Back sets whatever result the rotate screen chooses, and that result is passed on to
        // Home unchanged.
        home.getActivityResultRegistry().dispatchResult(rotateRequest.requestCode,
                shadowOf(rotate).getResultCode(), shadowOf(rotate).getResultIntent());

        // a line and a dashed line, two points each
        for (int tool : new int[]{R.string.line_tool, R.string.dashed_line}) {
            addComponent(tool);
            gotIt(R.string.home_line_tool_info);
            colourOk();
            // The solid line runs 0.001 degrees south and the dashed one 0.0015 degrees south, so
            // their points never coincide.
            double lat = c.latitude - (tool == R.string.line_tool ? 0.001 : 0.0015);
            map.performClick(new LatLng(lat, c.longitude));
            map.performClick(new LatLng(lat, c.longitude + 0.001));
        }

        addComponent(R.string.circle_tool);
        gotIt(R.string.dialog_circle_tool_info_text);
        colourOk();
        map.performClick(new LatLng(c.latitude, c.longitude + 0.002));

        addComponent(R.string.overlays);
        gotIt(R.string.home_overlays_info);
        map.performClick(new LatLng(c.latitude, c.longitude - 0.002));
        Dialog overlay = next(300);
        pickFont(overlay, "Impact");
        overlay.findViewById(R.id.tvAdd).performClick();

        addComponent(R.string.labels);
        gotIt(R.string.home_labels_info);
        map.performClick(new LatLng(c.latitude + 0.002, c.longitude + 0.002));
        Dialog label = next(300);
        ((android.widget.EditText) label.findViewById(R.id.etTitle)).setText("Parking");
        pickFont(label, "Arial Narrow");
        label.findViewById(R.id.tvAdd).performClick();
        assertEquals("Arial Narrow", fragment.labelMarkerList.get(0).labelFontName);

        addComponent(R.string.box_or_rectangle);
        gotIt(R.string.home_box_info);
        colourOk();
        // Kept so the saved box's width and height can be compared with the picked size at the
        // end.
        String box = pickSize("10x10ft").getStringExtra("field_size");
        map.performClick(new LatLng(c.latitude - 0.002, c.longitude - 0.002));

        addComponent(R.string.add_loactions);
        gotIt(R.string.home_add_location_info);
        map.performClick(new LatLng(c.latitude - 0.001, c.longitude - 0.003));
        Dialog name = next(300);
        ((android.widget.EditText) name.findViewById(R.id.etLocationName)).setText("Gate A");
        name.findViewById(R.id.tvOK).performClick();

        // a symbol, then a field number for the added location, placed by it
        addComponent(R.string.symbols);
        pickPin(next(300).findViewById(R.id.rvSymbols), 1);
        map.performClick(new LatLng(c.latitude + 0.001, c.longitude + 0.002));
        addComponent(R.string.field_numbers);
        Dialog numbers = next(300);
        gotIt(R.string.home_field_numbers_info);
        pickPin(numbers.findViewById(R.id.rvFieldNumbers), 0);
        // After a pin is picked, a dialog asks which added location the field number belongs to.
        Dialog location = ScreenDriver.shownDialog();
        ((android.widget.Spinner) location.findViewById(R.id.spLocation)).setSelection(1);
        location.findViewById(R.id.tvOK).performClick();
        // 0.0002 degrees south of the location.
        LatLng byGate = new LatLng(c.latitude - 0.0012, c.longitude - 0.003);
        map.performClick(byGate);
        // The overlay is entry 0 and the symbol entry 1, so the field number is entry 2.
        assertEquals(byGate, fragment.overlayMarkerList.get(2).overlayMarker.getPosition());
        assertEquals("Gate A", fragment.overlayMarkerList.get(2).locationName);

        // the rotate screen opens with the field number on its map
        home.findViewById(R.id.ivRotate).performClick();
        ShadowActivity.IntentForResult rotateAll = shadowOf(home).getNextStartedActivityForResult();
        RotateActivity turned = ScreenDriver.launch(RotateActivity.class, rotateAll.intent).get();
        next(1100).findViewById(R.id.llGotIt).performClick();
        turned.onBackPressed();
        home.getActivityResultRegistry().dispatchResult(rotateAll.requestCode,
                shadowOf(turned).getResultCode(), shadowOf(turned).getResultIntent());

        home.findViewById(R.id.ivSave).performClick();
        assertEquals(EventDetailActivity.class.getName(), ScreenDriver.waitForNextScreen(0).getComponent().getClassName());
        assertEquals(2, MyConstants.lineMarkerList.size());
        // lineType is 0 for the solid line and 1 for the dashed one, in the order they were drawn.
        assertEquals(0, MyConstants.lineMarkerList.get(0).lineType);
        assertEquals(1, MyConstants.lineMarkerList.get(1).lineType);
        for (int i = 0; i < 2; i++) {
            assertEquals(2, MyConstants.lineMarkerList.get(i).polyline.getPoints().size());
        }
        assertEquals(1, MyConstants.circleMarkerList.size());
        assertEquals(1, map.getCircles().size());
        assertEquals(1, MyConstants.boxMarkerList.size());
        // Width and height formatted with "#.##" and joined by x must give back the picked size
        // string.
        assertEquals(box, new DecimalFormat("#.##").format(MyConstants.boxMarkerList.get(0).width) + "x"
                + new DecimalFormat("#.##").format(MyConstants.boxMarkerList.get(0).height));
        // the overlay, the symbol and the field number, each with its picture on the map
        assertEquals(3, MyConstants.overlayMarkerList.size());
        assertEquals(home.getString(R.string.overlay_text), MyConstants.overlayMarkerList.get(0).overlayText);
        assertEquals("Impact", MyConstants.overlayMarkerList.get(0).overlayFontName);
        assertEquals(1, MyConstants.labelMarkerList.size());
        assertEquals("Arial Narrow", MyConstants.labelMarkerList.get(0).labelFontName);
        assertTrue(MyConstants.overlayMarkerList.get(1).symbolImageName.startsWith(ScreenDriver.server().baseUrl()));
        assertTrue(MyConstants.overlayMarkerList.get(2).fieldImageName.startsWith(ScreenDriver.server().baseUrl()));
        MyConstants.overlayMarkerList.forEach(o -> assertNotNull(o.groundOverlay));
        assertEquals(1, MyConstants.addLocationMarkerList.size());
        assertEquals("Gate A", MyConstants.addLocationMarkerList.get(0).locationName);
    }

    /** The map's pin at the point. */
    private Marker pinAt(LatLng at) {
        // Matches only a marker at exactly this LatLng, and throws if there is none.
        return map.getMarkers().stream().filter(m -> m.getPosition().equals(at)).findFirst().orElseThrow();
    }

    /** The marker's dialog, then the row; in the colour dialog that opens, the fourth colour (red1) and OK. */
    private void recolourFromMarker(Marker pin, int row) {
        map.performMarkerClick(pin);
        ScreenDriver.shownDialog().findViewById(row).performClick();
        Dialog colours = next(300);
        pickPin(colours.findViewById(R.id.rvColors), 3);
        colours.findViewById(R.id.btnOk).performClick();
        ScreenDriver.advance(300);
    }

    @Test
    public void aDraggedOverlayKeepsItsOwnPictureWhenASymbolWasPlacedAfterIt() {
        LatLng c = placeDestination(R.id.llLeague, "Soccer");
        addComponent(R.string.overlays);
        gotIt(R.string.home_overlays_info);
        map.performClick(new LatLng(c.latitude, c.longitude - 0.002));
        next(300).findViewById(R.id.tvAdd).performClick();
        OverlayModel overlay = fragment.overlayMarkerList.get(0);
        GroundOverlay picture = overlay.groundOverlay;
        addComponent(R.string.symbols);
        pickPin(next(300).findViewById(R.id.rvSymbols), 1);
        map.performClick(new LatLng(c.latitude + 0.001, c.longitude + 0.002));

        LatLng to = new LatLng(c.latitude - 0.001, c.longitude - 0.002);
        // Dragging the overlay's marker must move the overlay's own ground overlay, not the one of
        // the symbol placed later.
        assertTrue(map.performMarkerDrag(overlay.overlayMarker, to));
        assertSame(picture, overlay.groundOverlay);
        assertEquals(to, picture.getPosition());
        assertNotSame(picture, fragment.overlayMarkerList.get(1).groundOverlay);
    }

    @Test
    public void aLineMeasuredInKilometresShowsItsLengthInKilometres() {
        LatLng c = placeDestination(R.id.llLeague, "Soccer");
        addComponent(R.string.line_tool);
        gotIt(R.string.home_line_tool_info);
        colourOk();
        LatLng start = new LatLng(c.latitude - 0.001, c.longitude);
        LatLng end = new LatLng(c.latitude - 0.001, c.longitude + 0.001);
        map.performClick(start);
        map.performClick(end);
        // the end dragged on: the line's length is measured
        LatLng to = new LatLng(end.latitude, c.longitude + 0.012);
        assertTrue(map.performMarkerDrag(pinAt(end), to));

        home.findViewById(R.id.tvLatLong).performClick();
        next(300).findViewById(R.id.imgKiloMeters).performClick();
        // "length" is stored in metres; dividing by 1000 and formatting with "##.##" gives the
        // kilometres shown.
        String km = new DecimalFormat("##.##").format(Double.parseDouble(MySharedPref.getString(home, "length", "")) / 1000);
        assertEquals(home.getString(R.string.distance) + km + " km",
                ((TextView) home.findViewById(R.id.tvLatLong)).getText().toString());
    }

    @Test
    public void theWidthPickedForALineIsTheWidthItIsDrawnAndEditedTo() {
        LatLng c = placeDestination(R.id.llLeague, "Soccer");
        addComponent(R.string.line_tool);
        gotIt(R.string.home_line_tool_info);
        Dialog style = next(300);
        ((android.widget.SeekBar) style.findViewById(R.id.sbLineWidth)).setProgress(9);
        style.findViewById(R.id.btnOk).performClick();
        ScreenDriver.advance(300);
        LatLng start = new LatLng(c.latitude - 0.001, c.longitude);
        map.performClick(start);
        map.performClick(new LatLng(c.latitude - 0.001, c.longitude + 0.001));
        // Progress 9 draws width 10; after the edit, progress 2 gives 3, so the width is always
        // progress plus one.
        assertEquals(10f, map.getPolylines().get(map.getPolylines().size() - 1).getWidth(), 0f);

        map.performMarkerClick(pinAt(start));
        ScreenDriver.shownDialog().findViewById(R.id.llEdit).performClick();
        style = next(300);
        ((android.widget.SeekBar) style.findViewById(R.id.sbLineWidth)).setProgress(2);
        style.findViewById(R.id.btnOk).performClick();
        assertEquals(3f, map.getPolylines().get(map.getPolylines().size() - 1).getWidth(), 0f);
    }

    /** The area tool, its colour, then the corners tapped. */
    private void drawArea(List<LatLng> corners) {
        addComponent(R.string.area_tool);
        next(300).findViewById(R.id.llGotIt).performClick();
        colourOk();
        corners.forEach(map::performClick);
    }

    private Polygon polygonOf(List<LatLng> points) {
        // Matches a polygon by its exact point list, and throws if none has it.
        return map.getPolygons().stream().filter(p -> p.getPoints().equals(points)).findFirst().orElseThrow();
    }

    /** A three-corner area that many degrees of latitude from c. */
    private static List<LatLng> triangle(LatLng c, double north) {
        // Two corners 0.001 degrees apart in longitude, then a third 0.0009 degrees north of the
        // second.
        return List.of(new LatLng(c.latitude + north, c.longitude),
                new LatLng(c.latitude + north, c.longitude + 0.001), new LatLng(c.latitude + north + 0.0009, c.longitude + 0.001));
    }

    @Test
    public void anAreaRecolouredFromItsMarkerDialogTakesTheColourAndTheAreaDrawnLastKeepsItsOwn() {
        LatLng c = placeDestination(R.id.llLeague, "Soccer");
        List<LatLng> first = triangle(c, -0.002);
        List<LatLng> last = triangle(c, 0.002);
        drawArea(first);
        drawArea(last);
        // Read before the first area is recoloured, so any change to the last area would show.
        int lastFill = polygonOf(last).getFillColor();

        recolourFromMarker(pinAt(first.get(0)), R.id.llEdit);
        // Masking with 0xFFFFFF compares only the RGB bytes and drops the fill's alpha.
        assertEquals(home.getColor(R.color.red1) & 0xFFFFFF, polygonOf(first).getFillColor() & 0xFFFFFF);
        assertEquals(lastFill, polygonOf(last).getFillColor());
    }

    @Test
    public void aTappedAreaOpensItsOwnDialog() {
        LatLng c = placeDestination(R.id.llLeague, "Soccer");
        List<LatLng> first = triangle(c, -0.002);
        List<LatLng> last = triangle(c, 0.002);
        drawArea(first);
        drawArea(last);
        // inside the last area: its dialog's Delete takes it (a three-corner area goes whole)
        map.performClick(new LatLng(c.latitude + 0.0023, c.longitude + 0.0007));
        ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
        assertTrue(map.getPolygons().stream().noneMatch(p -> p.getPoints().equals(last)));
        assertNotNull(polygonOf(first));
    }

    @Test
    public void aBoxIsRecolouredCopiedAndBroughtForwardFromItsMarkerDialog() {
        LatLng c = placeDestination(R.id.llLeague, "Soccer");
        addComponent(R.string.box_or_rectangle);
        gotIt(R.string.home_box_info);
        colourOk();
        pickSize("10x10ft");
        LatLng at = new LatLng(c.latitude - 0.002, c.longitude - 0.002);
        map.performClick(at);
        Marker pin = pinAt(at);
        Polygon box = map.getPolygons().get(map.getPolygons().size() - 1);

        recolourFromMarker(pin, R.id.llEdit);
        assertEquals(home.getColor(R.color.red1) & 0xFFFFFF, box.getFillColor() & 0xFFFFFF);

        // the copy has its own pin and rectangle, of the same size
        map.performMarkerClick(pin);
        ScreenDriver.shownDialog().findViewById(R.id.llCopy).performClick();
        Marker copyPin = map.getMarkers().get(map.getMarkers().size() - 1);
        Polygon copy = map.getPolygons().get(map.getPolygons().size() - 1);
        assertNotSame(pin, copyPin);
        assertNotSame(box, copy);
        // The copy must cover the same area to within 0.01 square metres.
        assertEquals(SphericalUtil.computeArea(box.getPoints()), SphericalUtil.computeArea(copy.getPoints()), 0.01);

        // a box has no corner pin: bring forward raises its pin, send to back lowers it
        map.performMarkerClick(pin);
        ScreenDriver.shownDialog().findViewById(R.id.llBringForward).performClick();
        assertEquals(51f, pin.getZIndex(), 0f);
        map.performMarkerClick(pin);
        ScreenDriver.shownDialog().findViewById(R.id.llSendToBack).performClick();
        assertEquals(1f, pin.getZIndex(), 0f);
    }

    /** The footer's measure: the title, the value as the locale writes it, the unit. */
    private void assertMeasure(int title, double value, String unit) {
        // The DecimalFormat is built under the current default locale, so under Germany 1234.567
        // is written as 1234,57.
        assertEquals(home.getString(title) + new DecimalFormat("##.##").format(value) + unit,
                ((TextView) home.findViewById(R.id.tvLatLong)).getText().toString());
    }

    @Test
    public void anAreaAndALineDrawnAndCutDownUnderADecimalCommaLocaleShowTheirMeasures() {
        LatLng c = placeDestination(R.id.llLeague, "Soccer");
        Locale locale = Locale.getDefault();
        // Restored in finally, so later tests keep the original locale even if a check fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Deleting the fourth corner leaves the triangle of the first three, whose area is
            // checked next.
            List<LatLng> area = List.of(new LatLng(c.latitude - 0.002, c.longitude),
                    new LatLng(c.latitude - 0.002, c.longitude + 0.001), new LatLng(c.latitude - 0.0011, c.longitude + 0.001),
                    new LatLng(c.latitude - 0.0011, c.longitude + 0.0002));
            drawArea(area);
            assertMeasure(R.string.area, SphericalUtil.computeArea(area), " sq.meters");
            // a corner deleted
            map.performMarkerClick(pinAt(area.get(3)));
            ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
            assertMeasure(R.string.area, SphericalUtil.computeArea(area.subList(0, 3)), " sq.meters");

            // a point of a three-point line deleted
            addComponent(R.string.line_tool);
            gotIt(R.string.home_line_tool_info);
            colourOk();
            List<LatLng> line = List.of(new LatLng(c.latitude + 0.001, c.longitude),
                    new LatLng(c.latitude + 0.001, c.longitude + 0.0013), new LatLng(c.latitude + 0.0017, c.longitude + 0.0013));
            line.forEach(map::performClick);
            map.performMarkerClick(pinAt(line.get(2)));
            ScreenDriver.shownDialog().findViewById(R.id.llDelete).performClick();
            // With the third point removed, the length is that of the first two points only.
            assertMeasure(R.string.distance, SphericalUtil.computeLength(line.subList(0, 2)), " meters");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theRoundTabOfTheFieldNumberPickerShowsTheRoundNumbersThatAPickPlaces() {
        LatLng c = placeDestination(R.id.llLeague, "Soccer");
        addComponent(R.string.field_numbers);
        Dialog numbers = next(300);
        gotIt(R.string.home_field_numbers_info);
        RecyclerView grid = numbers.findViewById(R.id.rvFieldNumbers);
        RecyclerView.Adapter<?> rectangles = grid.getAdapter();
        numbers.findViewById(R.id.ivRound).performClick();
        // The round tab swaps in a different adapter and moves the underline from the rectangle
        // tab to the round one.
        assertNotSame(rectangles, grid.getAdapter());
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.lineRound).getVisibility());
        assertEquals(View.GONE, numbers.findViewById(R.id.lineRectangle).getVisibility());
        pickPin(grid, 1);
        map.performClick(new LatLng(c.latitude + 0.001, c.longitude));
        // The round number at index 1 must be the one placed on the map.
        assertEquals(fragment.getFieldNumbersRound().get(1), fragment.overlayMarkerList.get(0).fieldImageName);
    }

    @Test
    public void otherEventListsItsSizesAndHandsOnOther() {
        placeDestination(R.id.llOther, null);
        addComponent(R.string.fields);
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).get();
        android.widget.Spinner sports = sizes.findViewById(R.id.spSportsName);
        // "Other Sport", as the drop-down's tap selects it (Robolectric's setSelection(int) would tell the listener twice)
        sports.setSelection(10, false);
        ScreenDriver.advance(100);
        // The row for 50x50m is only looked up, not tapped, before saving.
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "50x50m");

        home.findViewById(R.id.ivSave).performClick();
        Intent details = ScreenDriver.waitForNextScreen(0);
        assertEquals(EventDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("other", details.getStringExtra("eventType"));
    }

    @Test
    public void tournamentTakesTheTrialPath() {
        createEvent().findViewById(R.id.llTournament).performClick();
        Dialog trial = next(300);
        assertNotNull(trial);
        assertEquals(home.getString(R.string.trial_sport_plays),
                ((TextView) trial.findViewById(R.id.txtDialogMsg)).getText().toString());
        // The trial dialog has no sports grid, so a tournament cannot reach the sport pick.
        assertTrue(trial.findViewById(R.id.rvSports) == null);
    }
}
