/*
 * Robolectric tests that drive the home map editor through its own screens and dialogs, then check
 * the resulting map objects, the server's stored sizes and the intents each screen answers with.
 * startEvent must run first in every test, because it fills the home, fragment, map, userId and
 * service fields that every helper reads. openRotate likewise fills the rotate fields that select
 * and closeRotate use. The clock is moved forward by hand so that delayed dialogs and location
 * fixes arrive. Location fixes reach MyService only through gpsFollowsTheDevice, which the @After
 * method undoes.
 */
package com.lanlenor.eventmapwizard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.WelcomeActivity;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.eventcreator.activity.EventShareActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.FieldSizeActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.RotateActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.service.MyService;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import standin.location.DeviceLocation;
import standin.server.Store;

/**
 * The map editor's jobs on the home map: a size of one's own, overlays turned to an angle, a walked
 * line, and sharing the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapEditorTest {

    /**
     * Index of the create-event item in the menu; the click position adds the header count, so
     * with one header view the position is 5 and the id stays 4.
     */
    private static final int CREATE_EVENT = 4;

    /**
     * Set by startEvent; the helpers click views on this activity and read its recorded starts.
     */
    private HomeActivity home;
    private MainFragment fragment;
    private GoogleMap map;
    private String userId;
    private MyService service;
    private Consumer<Location> gpsFollowsDevice;

    /** A user signed in through the log-in screen, at Home, a league soccer event begun at the device. */
    private void startEvent() {
        AccountSteps.device();
        Application app = HomeScreen.device();
        // The service instance is created here, and its binder is registered for MyService's
        // component, so that a bind from the app reaches this instance and the test can inspect
        // it.
        service = Robolectric.setupService(MyService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), service.onBind(new Intent()));
        ScreenDriver.launch(WelcomeActivity.class, HomeScreen.launchFromLauncher());
        DatabaseHelper db = new DatabaseHelper(app);
        // Sports must be loaded before the event is built, or the Soccer row could not be found;
        // waitFor gives false after WAIT_MS and the assert then fails.
        assertTrue(ScreenDriver.waitFor(() -> db.getAllSportsData().getCount() > 0, HomeScreen.WAIT_MS));
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        // Kept so that tests can match the owner of sizes the server stored.
        userId = AccountSteps.accounts().user(email).get("id");
        home = ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
        fragment = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Read straight from the fragment, so the fragment must already hold its map once the
        // launch returns.
        map = fragment.mMap;
        ExpandableListView menu = home.findViewById(R.id.listView);
        menu.performItemClick(null, CREATE_EVENT + menu.getHeaderViewsCount(), CREATE_EVENT);
        // Each later step moves the clock first: 300 ms for picker dialogs and 1100 ms for info
        // dialogs, which appear only after those delays.
        ScreenDriver.shownDialog().findViewById(R.id.llLeague).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvSports), "Soccer").performClick();
        next(300).findViewById(R.id.llCurrentLocation).performClick();
        next(1100).findViewById(R.id.llGotIt).performClick();
        // Placing the event at the camera target puts its marker at the map centre, where the
        // rally-point test looks for it.
        map.performClick(map.getCameraPosition().target);
        next(1100).findViewById(R.id.llGotIt).performClick();
    }

    @After
    public void deviceStopsReporting() {
        // Guarded because tests that never follow the device leave the consumer null.
        if (gpsFollowsDevice != null) {
            DeviceLocation.unwatch(gpsFollowsDevice);
        }
    }

    /**
     * Moves the clock and then answers whatever dialog is showing, or null when none is, which the
     * early-exit size test asserts.
     */
    private Dialog next(long millis) {
        ScreenDriver.advance(millis);
        return ScreenDriver.shownDialog();
    }

    private void addComponent(int name) {
        home.findViewById(R.id.ivAdd).performClick();
        // The component row is matched by its localised label, so name is a string resource id.
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), home.getString(name)).performClick();
    }

    /** The size screen the editor asked for, with its own info dialog closed. */
    private FieldSizeActivity sizeScreen(ShadowActivity.IntentForResult request) {
        // Robolectric only records the request, so the size screen is launched by hand with the
        // same intent.
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class, request.intent).get();
        // Needs the info dialog to be showing after 1100 ms; if next returned null, dismiss would
        // throw.
        next(1100).dismiss();
        return sizes;
    }

    /** Custom, then the width and height typed in yards; answers the size screen's result. */
    private Intent customSize(FieldSizeActivity sizes, String width, String height) {
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "Custom").performClick();
        Dialog custom = ScreenDriver.shownDialog();
        ((EditText) custom.findViewById(R.id.etAddWidth)).setText(width);
        ((EditText) custom.findViewById(R.id.etAddHeight)).setText(height);
        custom.findViewById(R.id.tvOk).performClick();
        // The result intent is set only once the size has been sent, as the offline test shows, so
        // it is polled for up to WAIT_MS.
        assertTrue(ScreenDriver.waitFor(() -> shadowOf(sizes).getResultIntent() != null, HomeScreen.WAIT_MS));
        return shadowOf(sizes).getResultIntent();
    }

    @Test
    public void ownFieldAndBoxSizesAreSavedAndListedWithTheBuiltInOnes() {
        startEvent();
        // a field of one's own size
        addComponent(R.string.fields);
        ShadowActivity.IntentForResult fieldRequest = shadowOf(home).getNextStartedActivityForResult();
        Intent field = customSize(sizeScreen(fieldRequest), "80", "50");
        // Display text keeps the typed yards; field_size is in metres: 80 × 0.9144 = 73.152
        // becomes "73.15", and 50 × 0.9144 = 45.72.
        assertEquals("80x50yd", field.getStringExtra("field_display_size"));
        assertEquals("73.15x45.72", field.getStringExtra("field_size"));
        // Hands the answer back to home as the result of its own request.
        shadowOf(home).receiveResult(fieldRequest.intent, Activity.RESULT_OK, field);

        // a box of one's own size: its colour, then the size
        addComponent(R.string.box_or_rectangle);
        // Box first shows an info dialog and then a colour dialog whose OK leads on to the size
        // request.
        next(300).findViewById(R.id.llGotIt).performClick();
        next(300).findViewById(R.id.btnOk).performClick();
        ShadowActivity.IntentForResult boxRequest = shadowOf(home).getNextStartedActivityForResult();
        // The same size screen serves boxes; this extra is what marks the request as one for a
        // box.
        assertTrue(boxRequest.intent.getBooleanExtra("isBox", false));
        Intent box = customSize(sizeScreen(boxRequest), "12", "8");
        assertEquals("12x8yd", box.getStringExtra("field_display_size"));

        // both kept as the user's, and listed with the built-in sizes next time the app asks
        Store store = ScreenDriver.server().store();
        // Field sizes are stored under their sport, here Soccer, while box sizes sit in the
        // separate rectangles list.
        Store.Size ownField = store.sports().stream().filter(s -> s.sportname().equals("Soccer")).findFirst().orElseThrow()
                .sizes().stream().filter(s -> s.displaysize().equals("80x50yd")).findFirst().orElseThrow();
        assertEquals(userId, ownField.user_id());
        // The id the size screen answers with must be the server's own id for that size.
        assertEquals(field.getStringExtra("field_size_id"), ownField.sizeid());
        Store.Size ownBox = store.rectangles().stream().filter(s -> s.displaysize().equals("12x8yd")).findFirst().orElseThrow();
        assertEquals(userId, ownBox.user_id());
        assertEquals(box.getStringExtra("field_size_id"), ownBox.sizeid());
    }

    /** An overlay with the text, where the user taps. */
    private OverlayModel addOverlay(String text, LatLng at) {
        addComponent(R.string.overlays);
        Dialog info = next(1100);
        // Clicked through only when a dialog with a Got it button is showing, so the helper works
        // whether or not the info appears.
        if (info != null && info.findViewById(R.id.llGotIt) != null) {
            info.findViewById(R.id.llGotIt).performClick();
        }
        map.performClick(at);
        Dialog overlay = ScreenDriver.shownDialog();
        ((EditText) overlay.findViewById(R.id.etTitle)).setText(text);
        overlay.findViewById(R.id.tvAdd).performClick();
        // Assumes the new overlay is appended, so the last entry of the fragment's list is the one
        // just added.
        return fragment.overlayMarkerList.get(fragment.overlayMarkerList.size() - 1);
    }

    @Test
    public void anOverlaysFontPickedFromItsEditDialogIsKept() {
        startEvent();
        OverlayModel gate = addOverlay("Gate", map.getCameraPosition().target);
        map.performMarkerClick(gate.overlayMarker);
        ScreenDriver.shownDialog().findViewById(R.id.llEdit).performClick();
        ScreenDriver.shownDialog().findViewById(R.id.btnShowFonts).performClick();
        Dialog fonts = next(300);
        ((RecyclerView) fonts.findViewById(R.id.font_rvlist)).smoothScrollBy(0, 300);
        // Two seconds lets the smooth scroll settle and the current position follow it.
        ScreenDriver.advance(2000);
        // A position above zero shows the pick moved off the first font.
        assertTrue(fragment.getCurrentPosition() > 0);
        fonts.findViewById(R.id.font_done).performClick();
        // The overlay must keep the font name at the fragment's current position in its fonts
        // array.
        assertEquals(fragment.fontsArray[fragment.getCurrentPosition()], gate.overlayFontName);
    }

    /**
     * Filled by openRotate and read by select and closeRotate, so those two only work after it.
     */
    private RotateActivity rotate;
    private GoogleMap rotateMap;
    private ShadowActivity.IntentForResult rotateRequest;

    /** The overlay's Rotate option opens the rotate screen. */
    private void openRotate(OverlayModel overlay) {
        map.performMarkerClick(overlay.overlayMarker);
        ScreenDriver.shownDialog().findViewById(R.id.llRotate).performClick();
        rotateRequest = shadowOf(home).getNextStartedActivityForResult();
        rotate = ScreenDriver.launch(RotateActivity.class, rotateRequest.intent).get();
        ((SupportMapFragment) rotate.getSupportFragmentManager().findFragmentById(R.id.mapRotate)).getMapAsync(m -> rotateMap = m);
        next(1100);
    }

    /** In the rotate screen: the overlay tapped, its dialog closed; answers the angle bar. */
    private SeekBar select(int index) {
        // Indexes the static overlayList, whose order in these tests is the order the overlays
        // were added.
        rotateMap.performMarkerClick(MyConstants.overlayList.get(index).getOverlayMarker());
        Dialog markerDialog = ScreenDriver.shownDialog();
        // Tapping may or may not show a dialog; one that is shown would cover the screen, so it is
        // closed.
        if (markerDialog != null) {
            markerDialog.dismiss();
        }
        return rotate.findViewById(R.id.sbRotate);
    }

    /** Back to the editor with the turns made. */
    private void closeRotate() {
        rotate.onBackPressed();
        // Back sets the rotate screen's result, which is then delivered to home as the answer to
        // its request.
        shadowOf(home).receiveResult(rotateRequest.intent, Activity.RESULT_OK, shadowOf(rotate).getResultIntent());
    }

    @Test
    public void twoOverlaysTurnedInTheRotateScreenStandAtTheirAngles() {
        startEvent();
        LatLng center = map.getCameraPosition().target;
        // About 0.001° of latitude, roughly 111 m, apart north and south, so the two markers are
        // distinct.
        OverlayModel gate = addOverlay("Gate", new LatLng(center.latitude + 0.001, center.longitude));
        OverlayModel stage = addOverlay("Stage", new LatLng(center.latitude - 0.001, center.longitude));
        openRotate(gate);
        // Selecting an overlay before moving the bar ties that bar value to that overlay alone; 30
        // and 75 must stay apart.
        select(0).setProgress(30);
        select(1).setProgress(75);
        closeRotate();

        assertEquals(30, gate.angle);
        assertEquals(30f, gate.groundOverlay.getBearing(), 0f);
        assertEquals(75, stage.angle);
        assertEquals(75f, stage.groundOverlay.getBearing(), 0f);
    }

    @Test
    public void theAngleGoesRoundAWholeCircleAndTheArrowsMoveItByOneDegree() {
        startEvent();
        OverlayModel gate = addOverlay("Gate", map.getCameraPosition().target);
        openRotate(gate);
        SeekBar angle = select(0);
        angle.setProgress(300);
        // The bar turns the overlay on the rotate map at once, before leaving the screen.
        assertEquals(300f, MyConstants.overlayList.get(0).getGroundOverlay().getBearing(), 0f);
        rotate.findViewById(R.id.ivNext).performClick();
        // Arrows step by one: 300 goes to 301, then two steps back give 299.
        assertEquals(301, angle.getProgress());
        rotate.findViewById(R.id.ivPrevious).performClick();
        rotate.findViewById(R.id.ivPrevious).performClick();
        assertEquals(299, angle.getProgress());
        // a whole turn is the most the bar gives
        angle.setProgress(400);
        // SeekBar clamps to its maximum, so 400 is held at 360.
        assertEquals(360, angle.getProgress());
        // Set back to 299 so the value carried to the editor is a known one.
        angle.setProgress(299);
        closeRotate();
        assertEquals(299f, gate.groundOverlay.getBearing(), 0f);
    }

    @Test
    public void aRallyPointDraggedUnderADecimalCommaLocaleStaysWhereItWasDroppedAfterTheRotateScreen() {
        startEvent();
        LatLng center = map.getCameraPosition().target;
        // The rally marker is the one startEvent placed at the camera target.
        Marker rally = map.getMarkers().stream().filter(m -> m.getPosition().equals(center)).findFirst().orElseThrow();
        LatLng to = new LatLng(center.latitude + 0.0005, center.longitude);
        Locale locale = Locale.getDefault();
        // Only the drag runs under a decimal-comma locale; the finally block restores the old
        // default even when the assert fails, so later code is not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(map.performMarkerDrag(rally, to));
        } finally {
            Locale.setDefault(locale);
        }
        // A round trip through the rotate screen carries the map state there and back.
        openRotate(addOverlay("Gate", new LatLng(center.latitude + 0.001, center.longitude)));
        closeRotate();
        // 1e-6° is about 0.1 m, so any loss of the dragged position on the way would show.
        assertEquals(to.latitude, rally.getPosition().latitude, 1e-6);
        assertEquals(to.longitude, rally.getPosition().longitude, 1e-6);
    }

    @Test
    public void anAreaCornerDraggedInTheRotateScreenUnderADecimalCommaLocaleMovesTheArea() {
        startEvent();
        LatLng center = map.getCameraPosition().target;
        // Area tool: info, then colour, then taps that set corners.
        addComponent(R.string.area_tool);
        next(300).findViewById(R.id.llGotIt).performClick();
        next(300).findViewById(R.id.btnOk).performClick();
        // Corners: a lies 0.002° south of centre, the second 0.001° east of a, the third 0.0009°
        // north of that.
        LatLng a = new LatLng(center.latitude - 0.002, center.longitude);
        map.performClick(a);
        map.performClick(new LatLng(a.latitude, a.longitude + 0.001));
        map.performClick(new LatLng(a.latitude + 0.0009, a.longitude + 0.001));
        openRotate(addOverlay("Gate", new LatLng(center.latitude + 0.001, center.longitude)));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            LatLng to = new LatLng(a.latitude - 0.0005, a.longitude);
            // The first corner marker of the first area is dragged on the rotate screen's map, not
            // the editor's.
            assertTrue(rotateMap.performMarkerDrag(MyConstants.areaList.get(0).getMarkerList().get(0), to));
            // Exact equality: the polygon's first point must be the drop point itself, with
            // nothing lost to comma formatting.
            assertEquals(to, MyConstants.areaList.get(0).getPolygon().getPoints().get(0));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theSizeScreenLeftBeforeItsInfoIsDueShowsNoInfo() {
        startEvent();
        addComponent(R.string.fields);
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).get();
        // Leaving before the 1100 ms delay; the null dialog after that delay shows the pending
        // info was dropped.
        sizes.onBackPressed();
        assertNull(next(1100));
    }

    @Test
    public void anOwnSizeNeedsBothSidesAndIsKeptInYards() {
        startEvent();
        addComponent(R.string.fields);
        FieldSizeActivity sizes = sizeScreen(shadowOf(home).getNextStartedActivityForResult());
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "Custom").performClick();
        Dialog custom = ScreenDriver.shownDialog();
        ((EditText) custom.findViewById(R.id.etAddWidth)).setText("300");
        custom.findViewById(R.id.tvOk).performClick();
        // a side left empty: the app's message, and nothing is sent
        Dialog message = ScreenDriver.shownDialog();
        assertEquals(sizes.getString(R.string.please_enter_proper_field_size),
                ((TextView) message.findViewById(R.id.txtDialogMsg)).getText().toString());
        message.findViewById(R.id.txtDialogOk).performClick();
        // Gives any send time to finish; the user must own no stored size under any sport.
        ScreenDriver.advance(1000);
        assertTrue(ScreenDriver.server().store().sports().stream()
                .noneMatch(sport -> sport.sizes().stream().anyMatch(size -> userId.equals(size.user_id()))));

        // in feet: the server keeps yards, the editor gets metres, the user sees feet
        ((EditText) custom.findViewById(R.id.etAddHeight)).setText("150");
        custom.findViewById(R.id.rbFeet).performClick();
        custom.findViewById(R.id.tvOk).performClick();
        assertTrue(ScreenDriver.waitFor(() -> shadowOf(sizes).getResultIntent() != null, HomeScreen.WAIT_MS));
        Intent size = shadowOf(sizes).getResultIntent();
        // Feet stay in the display text; metres: 300 ft = 91.44 m and 150 ft = 45.72 m.
        assertEquals("300x150ft", size.getStringExtra("field_display_size"));
        assertEquals("91.44x45.72", size.getStringExtra("field_size"));
        Store.Size kept = ScreenDriver.server().store().sports().stream().flatMap(sport -> sport.sizes().stream())
                .filter(s -> userId.equals(s.user_id())).findFirst().orElseThrow();
        // The server's size drops the unit and is in yards: 300 / 3 = 100 and 150 / 3 = 50.
        assertEquals("100x50", kept.size());
    }

    @Test
    public void anOwnSizeThatCouldNotBeSentIsEnteredAgainFromTheCustomRow() {
        startEvent();
        addComponent(R.string.fields);
        FieldSizeActivity sizes = sizeScreen(shadowOf(home).getNextStartedActivityForResult());
        // offline: the size is not sent, and the screen stays
        ConnectivityManager network = (ConnectivityManager) sizes.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored; null below makes the device
        // offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "Custom").performClick();
        Dialog custom = ScreenDriver.shownDialog();
        ((EditText) custom.findViewById(R.id.etAddWidth)).setText("90");
        ((EditText) custom.findViewById(R.id.etAddHeight)).setText("55");
        custom.findViewById(R.id.tvOk).performClick();
        // No result intent: the screen did not close.
        assertNull(shadowOf(sizes).getResultIntent());

        // back online, Custom opens its dialog again and the size goes in metres to the editor
        shadowOf(network).setActiveNetworkInfo(online);
        // customSize taps the Custom row again, which must open a fresh dialog.
        Intent field = customSize(sizes, "90", "55");
        assertEquals("90x55yd", field.getStringExtra("field_display_size"));
        // 90 × 0.9144 = 82.296 gives "82.3", with no trailing zero, and 55 × 0.9144 = 50.292 gives
        // "50.29".
        assertEquals("82.3x50.29", field.getStringExtra("field_size"));
    }

    /** The device's GPS (which MyService asks) reports the position the device has. */
    private void gpsFollowsTheDevice() {
        LocationManager gps = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so that the fixes simulated below are delivered to its
        // listeners.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Each device fix is sent again as a GPS location stamped with the current time.
        gpsFollowsDevice = fix -> {
            Location satellites = new Location(LocationManager.GPS_PROVIDER);
            satellites.setLatitude(fix.getLatitude());
            satellites.setLongitude(fix.getLongitude());
            satellites.setTime(System.currentTimeMillis());
            shadowOf(gps).simulateLocation(satellites);
        };
        DeviceLocation.watch(gpsFollowsDevice);
    }

    /** Live location draw with its colour, the service the editor started run by the system; answers where the device is. */
    private LatLng startLiveDraw() {
        return startLiveDraw(R.string.live_draw);
    }

    /**
     * The tool parameter lets the same steps start the live road draw.
     */
    private LatLng startLiveDraw(int tool) {
        addComponent(tool);
        Dialog info = next(1100);
        if (info != null && info.findViewById(R.id.llGotIt) != null) {
            info.findViewById(R.id.llGotIt).performClick();
        }
        // The colour dialog's OK starts the service.
        next(300).findViewById(R.id.btnOk).performClick();
        Intent started = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the recorded intent is
        // passed by hand to the instance bound in startEvent.
        service.onStartCommand(started, 0, 1);
        LatLng start = map.getCameraPosition().target;
        ScreenDriver.advance(1100);
        // The first fix is the camera target; the tests below never expect it among the line's
        // points.
        walkTo(start);
        return start;
    }

    private void walkTo(LatLng at) {
        DeviceLocation.set(at.latitude, at.longitude);
        // 1100 ms lets the fix reach the service before the next one.
        ScreenDriver.advance(1100);
    }

    /** Stop; answers the line drawn last. */
    private List<LatLng> stop() {
        home.findViewById(R.id.stop).performClick();
        // The newest polyline is the last one in the map's list, which is the draw just stopped.
        return map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
    }

    @Test
    public void aWalkOfFourPositionsBecomesALineThroughThem() {
        startEvent();
        gpsFollowsTheDevice();
        LatLng start = startLiveDraw();
        // in the foreground, with its notification
        assertEquals("Live Location Draw", shadowOf(shadowOf(service).getLastForegroundNotification())
                .getContentTitle().toString());
        List<LatLng> walk = List.of(new LatLng(start.latitude + 0.0002, start.longitude),
                new LatLng(start.latitude + 0.0004, start.longitude),
                new LatLng(start.latitude + 0.0004, start.longitude + 0.0003),
                new LatLng(start.latitude + 0.0006, start.longitude + 0.0003));
        walk.forEach(this::walkTo);
        // Each step is over seven metres, so the line is the walk exactly, in order.
        assertEquals(walk, stop());
        // the stop ends the service, and the walked line goes on with the event
        assertEquals(MyService.class.getName(),
                shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
        home.findViewById(R.id.ivSave).performClick();
        // Save moves on to the next screen; the line must then be the only entry in the static
        // list.
        ScreenDriver.waitForNextScreen(0);
        assertEquals(1, MyConstants.lineMarkerList.size());
        assertEquals(walk, MyConstants.lineMarkerList.get(0).polyline.getPoints());
    }

    @Test
    public void theWalkedLineLeavesOutStepsUnderSevenMetresAndEachDrawStartsItsOwn() {
        startEvent();
        gpsFollowsTheDevice();
        LatLng start = startLiveDraw();
        // first lies about 22 m north of start.
        LatLng first = new LatLng(start.latitude + 0.0002, start.longitude);
        // 4.4 m on from the fix before: no point of the line
        LatLng shuffle = new LatLng(start.latitude + 0.00024, start.longitude);
        // 29 m on from that fix
        LatLng second = new LatLng(start.latitude + 0.0005, start.longitude);
        List.of(first, shuffle, second).forEach(this::walkTo);
        // shuffle is dropped; second is measured from the fix before it and kept.
        assertEquals(List.of(first, second), stop());

        // the next live draw is a line of its own walk only
        LatLng again = startLiveDraw();
        // Steps of 0.0003° of longitude east.
        LatLng third = new LatLng(again.latitude, again.longitude + 0.0003);
        LatLng fourth = new LatLng(again.latitude, again.longitude + 0.0006);
        List.of(third, fourth).forEach(this::walkTo);
        assertEquals(List.of(third, fourth), stop());

        // a live road draw after the stops records its own walk too
        LatLng road = startLiveDraw(R.string.live_road_draw);
        LatLng fifth = new LatLng(road.latitude + 0.0003, road.longitude);
        walkTo(fifth);
        // The service's list holds only the road draw's walk, with nothing left from the draws
        // before it.
        assertEquals(List.of(fifth), MyService.Companion.getLatLngArrayList());
    }

    @Test
    public void aSteadyWalkInStepsUnderSevenMetresIsMeasuredFromTheLinesLastPoint() {
        startEvent();
        gpsFollowsTheDevice();
        LatLng start = startLiveDraw();
        // steps of 4.4 m: every second one is 8.9 m on from the line's last point
        List<LatLng> walk = List.of(new LatLng(start.latitude + 0.00004, start.longitude),
                new LatLng(start.latitude + 0.00008, start.longitude),
                new LatLng(start.latitude + 0.00012, start.longitude),
                new LatLng(start.latitude + 0.00016, start.longitude));
        walk.forEach(this::walkTo);
        // Traced from start: the first point is 4.4 m off, so it is dropped; the second is 8.9 m
        // off and kept; the third is 4.4 m from it and dropped; the fourth is 8.9 m from it and
        // kept.
        assertEquals(List.of(walk.get(1), walk.get(3)), stop());
    }

    @Test
    public void shareHandsAPictureOfTheMapToTheChooser() throws Exception {
        startEvent();
        // a 10x10ft box on the map
        addComponent(R.string.box_or_rectangle);
        next(300).findViewById(R.id.llGotIt).performClick();
        next(300).findViewById(R.id.btnOk).performClick();
        ShadowActivity.IntentForResult boxRequest = shadowOf(home).getNextStartedActivityForResult();
        FieldSizeActivity sizes = sizeScreen(boxRequest);
        // A built-in row answers at once, without the custom dialog or a send.
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "10x10ft").performClick();
        shadowOf(home).receiveResult(boxRequest.intent, Activity.RESULT_OK, shadowOf(sizes).getResultIntent());
        // The box is placed at the tapped centre.
        map.performClick(map.getCameraPosition().target);
        home.findViewById(R.id.ivShare).performClick();
        Intent shareScreen = shadowOf(home).getNextStartedActivity();
        assertEquals(EventShareActivity.class.getName(), shareScreen.getComponent().getClassName());
        // The share screen is recorded rather than run, so it is launched by hand and its delayed
        // dialog is let through.
        EventShareActivity share = ScreenDriver.launch(EventShareActivity.class, shareScreen).get();
        next(1100);
        share.findViewById(R.id.ivShare).performClick();
        // The chooser starts later, so it is polled for up to WAIT_MS.
        assertTrue(ScreenDriver.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null, HomeScreen.WAIT_MS));

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the picture's content uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(home.getPackageName() + ".my.package.name.provider", picture.getAuthority());
        // The receiving app needs this grant to read the uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] head = new byte[8];
        // the file the provider's external path names
        File file = new File(Environment.getExternalStorageDirectory(), picture.getPath().replaceFirst("^/external_files/", ""));
        try (InputStream in = new FileInputStream(file)) {
            // The header must be fully present in the file, so the read must return all eight
            // bytes.
            assertEquals(8, in.read(head));
        }
        // The file must start with the fixed eight-byte header spelled out in this array.
        assertTrue(Arrays.equals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head));
    }
}
