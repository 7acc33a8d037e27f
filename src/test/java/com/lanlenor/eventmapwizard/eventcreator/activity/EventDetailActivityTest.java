/*
 * Drives the home map's create flow through to the saved event. `signedInHome` sets the `email`,
 * `home` and `map` fields, and `createEvent` and `leagueAtTheDevice` choose the event's type,
 * sport, location and destination. The map tools then draw shapes, and `drawAreaAndSave` taps four
 * area corners, saves, and opens EventDetailActivity from the intent the home screen starts.
 * `saveDetails` fills the name and dates and saves, and GroupActivity finishes publishing. The
 * fields are set by these helpers and read by later steps and asserts, so the helpers must run in
 * that order.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.gms.maps.model.LatLng;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.WelcomeActivity;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.fragment.MainFragment;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Events;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Saving an event made on the home map: its details, their checks, its groups and publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    /**
     * The drawer position of Create Event, as passed to `performItemClick`.
     */
    private static final int CREATE_EVENT = 4;

    /** The signed-in user, the home screen and its map, and the corners of the area drawn. */
    private String email;
    private HomeActivity home;
    private GoogleMap map;
    /**
     * Set by `drawAreaAndSave`; the saved area string is compared with these corners in tap order.
     */
    private List<LatLng> area;

    @Before
    public void setUp() {
        AccountSteps.device();
    }

    private static Dialog next(long millis) {
        ScreenDriver.advance(millis);
        return ScreenDriver.shownDialog();
    }

    private static String text(Dialog dialog) {
        // The message of the app's dialog, taken from its `txtDialogMsg` view.
        return ((TextView) dialog.findViewById(R.id.txtDialogMsg)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps a date field and picks the date in its picker (month from 0). */
    private static void pickDate(Activity screen, int id, int year, int month, int day) {
        screen.findViewById(id).performClick();
        // The latest dialog is the date picker the tap just opened. Month 5 here becomes month 6
        // in the `LocalDate` the event is later asserted with.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.advance(0); // the button's click comes through the main thread's queue
    }

    /**
     * A signed-in user draws a League soccer event on the home map, a field and an area, and saves;
     * answers the event details screen it opens.
     */
    private EventDetailActivity drawLeagueSoccerEventAndSave() {
        Application app = signedInHome();
        Dialog type = createEvent();
        LatLng center = leagueAtTheDevice(type, "Soccer", 0);

        home.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), home.getString(R.string.fields)).performClick();
        ShadowActivity.IntentForResult sizeRequest = shadowOf(home).getNextStartedActivityForResult();
        // The fields tool starts FieldSizeActivity for a result. The size picked there is handed
        // back to the home screen before the map tap places the field.
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class, sizeRequest.intent).get();
        next(1100).dismiss();
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "105x68m").performClick();
        shadowOf(home).receiveResult(sizeRequest.intent, Activity.RESULT_OK, shadowOf(sizes).getResultIntent());
        // The field is placed 0.001 degrees north of the centre.
        map.performClick(new LatLng(center.latitude + 0.001, center.longitude));
        ScreenDriver.advance(600); // placing the field opens RotateActivity, not needed here
        // Clearing the started activities keeps this size request and the rotate screen from being
        // returned to later lookups.
        shadowOf(app).clearNextStartedActivities();

        // an added location, and field number 1 placed for it
        pickTool(R.string.add_loactions);
        // The add-location tool's info dialog shows after 1100 ms.
        gotIt(next(1100));
        map.performClick(new LatLng(center.latitude - 0.001, center.longitude - 0.003));
        ((TextView) next(300).findViewById(R.id.etLocationName)).setText("First-aid tent");
        ScreenDriver.shownDialog().findViewById(R.id.tvOK).performClick();
        pickTool(R.string.field_numbers);
        // The numbers dialog is held before the info dialog is closed, because `next` returns only
        // the dialog showing last.
        Dialog numbers = next(300);
        gotIt(next(1100));
        ScreenDriver.advance(100);
        ((RecyclerView) numbers.findViewById(R.id.rvFieldNumbers)).getChildAt(0).performClick();
        ((Spinner) ScreenDriver.shownDialog().findViewById(R.id.spLocation)).setSelection(1);
        // Spinner index 1 is the added location; index 0 is the default.
        ScreenDriver.shownDialog().findViewById(R.id.tvOK).performClick();
        // The number is placed 0.0002 degrees south of the tent.
        map.performClick(new LatLng(center.latitude - 0.0012, center.longitude - 0.003));

        // a label in the font picked for it
        pickTool(R.string.labels);
        gotIt(next(1100));
        map.performClick(new LatLng(center.latitude + 0.002, center.longitude + 0.002));
        Dialog label = next(300);
        ((TextView) label.findViewById(R.id.etTitle)).setText("Gate");
        label.findViewById(R.id.btnShowFonts).performClick();
        Dialog fonts = next(300);
        // The font picked here is asserted as the saved label's "lbl_fontfamily".
        HomeScreen.row(fonts.findViewById(R.id.font_rvlist), "Arial Narrow").performClick();
        fonts.findViewById(R.id.font_done).performClick();
        label.findViewById(R.id.tvAdd).performClick();

        return drawAreaAndSave(center);
    }

    /** A signed-in user's home screen and its map, once the sports are loaded. */
    private Application signedInHome() {
        Application app = HomeScreen.device();
        ScreenDriver.launch(WelcomeActivity.class, HomeScreen.launchFromLauncher());
        DatabaseHelper db = new DatabaseHelper(app);
        // The sports must be in the local database before the Create Event dialog can list them.
        assertTrue(ScreenDriver.waitFor(() -> db.getAllSportsData().getCount() > 0, HomeScreen.WAIT_MS));
        email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        home = ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
        // The map is the one held by the MainFragment in `fragment_container`.
        map = ((MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).mMap;
        return app;
    }

    /** A tool from the home map's list. */
    private void pickTool(int tool) {
        home.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), home.getString(tool)).performClick();
    }

    /** The drawer's Create Event; answers the dialog it shows. */
    private Dialog createEvent() {
        ExpandableListView menu = home.findViewById(R.id.listView);
        // The flat position counts the list's header views, so the header count is added to
        // `CREATE_EVENT`. The id argument is the plain position.
        menu.performItemClick(null, CREATE_EVENT + menu.getHeaderViewsCount(), CREATE_EVENT);
        return ScreenDriver.shownDialog();
    }

    /**
     * League, the sport (and the score type of that button, if not 0), the current location, and the
     * destination at the map's centre; answers it.
     */
    private LatLng leagueAtTheDevice(Dialog type, String sport, int scoreType) {
        type.findViewById(R.id.llLeague).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvSports), sport).performClick();
        // 0 means the sport has no score-type button. Otherwise the argument is the button's view
        // id, such as `R.id.tvByHalves`.
        if (scoreType != 0) {
            next(300).findViewById(scoreType).performClick();
        }
        next(300).findViewById(R.id.llCurrentLocation).performClick();
        gotIt(next(1100));
        // After Current location, the camera's target is tapped as the destination. It is returned
        // as the centre the other shapes are placed around.
        LatLng center = map.getCameraPosition().target;
        map.performClick(center);
        gotIt(next(1100));
        return center;
    }

    /** Got it, on a tool's info dialog the app shows until the user has seen it. */
    private static void gotIt(Dialog info) {
        if (info != null && info.findViewById(R.id.llGotIt) != null) {
            info.findViewById(R.id.llGotIt).performClick();
        }
    }

    /** An area of four corners south of the centre, then Save; answers the event details screen. */
    private EventDetailActivity drawAreaAndSave(LatLng center) {
        home.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), home.getString(R.string.area_tool)).performClick();
        // The area tool shows its info dialog, then a colour dialog whose OK keeps the defaults.
        gotIt(next(300));
        next(300).findViewById(R.id.btnOk).performClick();
        // Corner a is 0.002 degrees south of the centre. The others go 0.001 east, then 0.0009
        // north, then back west, and this tap order is the order the saved area string must keep.
        LatLng a = new LatLng(center.latitude - 0.002, center.longitude);
        area = List.of(a, new LatLng(a.latitude, a.longitude + 0.001), new LatLng(a.latitude + 0.0009, a.longitude + 0.001),
                new LatLng(a.latitude + 0.0009, a.longitude));
        area.forEach(map::performClick);

        home.findViewById(R.id.ivSave).performClick();
        // `assertOpens` returns the intent the Save tap started, and the details screen is
        // launched from it.
        return ScreenDriver.launch(EventDetailActivity.class, AccountSteps.assertOpens(EventDetailActivity.class)).get();
    }

    /** The event's name and dates, then Save event; answers the event the stand-in keeps. */
    private Events.Event saveDetails(EventDetailActivity details, String name) {
        type(details, R.id.etEventName, name);
        pickDate(details, R.id.etStartDate, 2027, 5, 12);
        pickDate(details, R.id.etEndDate, 2027, 5, 13);
        details.findViewById(R.id.btnSaveEvent).performClick();
        // Reaching GroupActivity marks the save as sent. Names are unique within each test, so
        // `get(0)` is the saved event.
        AccountSteps.assertOpens(GroupActivity.class);
        return ScreenDriver.server().store().events().find(e -> e.name().equals(name)).get(0);
    }

    /** A new group made on the groups screen and chosen. */
    private static void chooseNewGroup(GroupActivity groups, String name) {
        groups.findViewById(R.id.btnCreateNewGroup).performClick();
        Dialog add = ScreenDriver.shownDialog();
        ((TextView) add.findViewById(R.id.etGroupName)).setText(name);
        add.findViewById(R.id.tvDone).performClick();
        ListView list = groups.findViewById(R.id.rvGroups);
        // The group list must hold exactly the one new group before it is chosen.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, HomeScreen.WAIT_MS));
        // A ListView makes child rows only once measured and laid out. Without this step,
        // `getChildAt(0)` would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.cbGroup).performClick();
    }

    @Test
    public void leagueEventIsSavedWithItsDetailsAndShapesThenPublishedToAGroup() {
        EventDetailActivity details = drawLeagueSoccerEventAndSave();

        // without a name, the app's message, and nothing is sent
        pickDate(details, R.id.etStartDate, 2027, 5, 12);
        pickDate(details, R.id.etEndDate, 2027, 5, 13);
        type(details, R.id.etVenueName, "Riverside Park");
        type(details, R.id.etCity, "Orlando");
        details.findViewById(R.id.btnSaveEvent).performClick();
        // Without a name, the form shows its message, and after OK no next screen opens within 300
        // ms.
        assertEquals(details.getString(R.string.please_enter_event_name), text(ScreenDriver.shownDialog()));
        ScreenDriver.shownDialog().findViewById(R.id.txtDialogOk).performClick();
        assertNull(ScreenDriver.waitForNextScreen(300));

        type(details, R.id.etEventName, "Spring League");
        // Tapping the switch turns it on, and `isPublic` is asserted below.
        details.findViewById(R.id.switchPublic).performClick();
        details.findViewById(R.id.btnSaveEvent).performClick();
        GroupActivity groups = ScreenDriver.launch(GroupActivity.class, AccountSteps.assertOpens(GroupActivity.class)).get();
        // Waits for the groups screen's request to be answered before a group is created.
        AccountSteps.waitForAnswer();

        // a new group, chosen, and the event saved public
        chooseNewGroup(groups, "Coaches");
        groups.findViewById(R.id.btnSaveEvent).performClick();
        AccountSteps.assertOpens(PublishedActivity.class);

        // the stand-in holds the event, its details and both shapes
        Events.Event event = ScreenDriver.server().store().events().find(e -> e.name().equals("Spring League")).get(0);
        assertEquals(AccountSteps.accounts().user(email).get("id"), event.ownerId());
        assertEquals("League", event.eventMethod());
        assertEquals(Utils.event_soccer, event.field("eventsportid"));
        // With no score-type button picked, the soccer league is saved with "total".
        assertEquals("total", event.field("scoretype"));
        assertEquals(LocalDate.of(2027, 6, 12), event.startDate());
        assertEquals(LocalDate.of(2027, 6, 13), event.endDate());
        assertEquals("Riverside Park", event.field("location"));
        assertEquals("Orlando", event.field("eventcity"));
        assertTrue(event.isPublic());
        // The event's group ids hold only the owner's first group, the one made on the groups
        // screen.
        assertEquals(List.of(ScreenDriver.server().store().groups().ofOwner(event.ownerId()).get(0).get("groupid")), event.groupIds());
        JsonArray fields = event.shapes("polygons");
        assertEquals(1, fields.size());
        // The field's polygon string holds four corners.
        assertEquals(4, fields.get(0).getAsJsonObject().get("polygon").getAsString().split(",").length);
        JsonArray areas = event.shapes("area");
        assertEquals(1, areas.size());
        // The area is saved as each corner's latitude and longitude joined by a space, with
        // corners joined by commas in tap order.
        assertEquals(area.stream().map(p -> p.latitude + " " + p.longitude).collect(Collectors.joining(",")),
                areas.get(0).getAsJsonObject().get("area").getAsString());
        // the field number names the added location it was placed for
        JsonObject tent = event.shapes("points").get(1).getAsJsonObject();
        assertEquals("First-aid tent", tent.get("locationname").getAsString());
        assertEquals("Arial Narrow", event.shapes("labels").get(0).getAsJsonObject().get("lbl_fontfamily").getAsString());
        JsonObject number = event.shapes("overlays").get(0).getAsJsonObject();
        // The field number's pin name is "1", and its location id is the tent's.
        assertEquals(List.of("1", tent.get("locationid").getAsString()),
                List.of(number.get("pinname").getAsString(), number.get("locationid").getAsString()));
    }

    @Test
    public void makeAnotherEventStartsFromAnEmptyMap() {
        Events.Event first = saveDetails(drawLeagueSoccerEventAndSave(), "First League");
        assertEquals(1, first.shapes("polygons").size());

        // Create Event again: the saved event's dialog, "Make another event", and only an area
        createEvent().findViewById(R.id.txt_no).performClick();
        // After Make another event, the event type dialog shows again, 300 ms later.
        LatLng center = leagueAtTheDevice(next(300), "Soccer", 0);
        Events.Event second = saveDetails(drawAreaAndSave(center), "Second League");
        // No field carries over from the first event; only the new area is saved.
        assertEquals(0, second.shapes("polygons").size());
        assertEquals(1, second.shapes("area").size());
    }

    @Test
    public void aFootballLeagueByHalvesOpensItsHalvesScheduleWithAddGameFromTheDashboard() {
        signedInHome();
        // The football league's score type comes from its By halves button.
        LatLng center = leagueAtTheDevice(createEvent(), "Football", R.id.tvByHalves);
        saveDetails(drawAreaAndSave(center), "Harvest League");

        // Events I created, the event's dashboard, and its Competition entry for schedules
        MyEventsActivity list = MyEventsActivityTest.openMyEvents(home, 1);
        HomeScreen.row(list.findViewById(R.id.rvMyEvents), "Harvest League").performClick();
        EventCreatorActivity dashboard = ScreenDriver.launch(EventCreatorActivity.class,
                AccountSteps.assertOpens(EventCreatorActivity.class)).get();
        RecyclerView entries = dashboard.findViewById(R.id.rvEventOptions);
        assertTrue(ScreenDriver.waitFor(() -> entries.getAdapter() != null, HomeScreen.WAIT_MS));
        HomeScreen.row(entries, "Create game schedules edit scores").performClick();
        Intent schedule = AccountSteps.assertOpens(EditScheduleFootballHalvesActivity.class);
        // The halves schedule screen shows its Add game button.
        assertEquals(View.VISIBLE, ScreenDriver.launch(EditScheduleFootballHalvesActivity.class, schedule).get()
                .findViewById(R.id.btnAddGame).getVisibility());
    }

    @Test
    public void theFormAsksForBothDatesOfAllButAMapOnlyEvent() {
        // Only an account and a login; no home map is opened.
        String user = AccountSteps.newEmail();
        AccountSteps.haveAccount(user, "pw");
        AccountSteps.logInToHome(user, "pw");
        // HomeActivity hands the session to the screens it opens this way
        PrefManager session = new PrefManager(RuntimeEnvironment.getApplication());
        // The details screen is opened directly, so the token and user id are copied into
        // `MyConstants` from the saved session.
        MyConstants.token = session.getToken();
        MyConstants.userId = session.getUserId();
        SportModel soccer = new SportModel();
        // The model carries only the sport id.
        soccer.sportid = Utils.event_soccer;

        // a league event, as the home map opens the details
        Intent league = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra("SportModel", soccer).putExtra("isUpdate", false).putExtra("eventType", "league")
                .putExtra("PinStatus", "off");
        EventDetailActivity details = ScreenDriver.launch(EventDetailActivity.class, league).get();
        // A league event hides the map-only fields.
        assertEquals(View.GONE, details.findViewById(R.id.llMapOnly).getVisibility());
        type(details, R.id.etEventName, "Fall League");
        details.findViewById(R.id.btnSaveEvent).performClick();
        // With a name but no start date, the form asks for the start date. With a start date but
        // no end date, it asks for the end date, and no screen opens.
        assertEquals(details.getString(R.string.please_enter_start_date), text(ScreenDriver.shownDialog()));
        ScreenDriver.shownDialog().dismiss();
        pickDate(details, R.id.etStartDate, 2027, 8, 1);
        details.findViewById(R.id.btnSaveEvent).performClick();
        assertEquals(details.getString(R.string.please_enter_end_date), text(ScreenDriver.shownDialog()));
        ScreenDriver.shownDialog().dismiss();
        assertNull(ScreenDriver.waitForNextScreen(300));

        // a map-only event names its organization, and needs no dates
        Intent mapOnly = new Intent(league).putExtra("eventType", "maponly").putExtra("SportModel", (SportModel) null);
        // `new Intent(league)` copies its extras, so only the event type and the sport change.
        EventDetailActivity venue = ScreenDriver.launch(EventDetailActivity.class, mapOnly).get();
        assertEquals(View.VISIBLE, venue.findViewById(R.id.llMapOnly).getVisibility());
        type(venue, R.id.etEventName, "Lakeside Venue");
        type(venue, R.id.etOrganization, "Parks Department");
        type(venue, R.id.etFacility, "North Fields");
        venue.findViewById(R.id.btnSaveEvent).performClick();
        // Saving a map-only event passes its type and organization on to GroupActivity.
        Intent groups = AccountSteps.assertOpens(GroupActivity.class);
        assertEquals("maponly", groups.getStringExtra("eventType"));
        assertEquals("Parks Department", groups.getStringExtra("organization"));
        Events.Event event = ScreenDriver.server().store().events().find(e -> e.name().equals("Lakeside Venue")).get(0);
        // The event method is stored as "Maponly", with no start date.
        assertEquals("Maponly", event.eventMethod());
        assertNull(event.startDate());
        assertEquals("Parks Department", event.field("organization"));

        // saved again from the groups screen, each value stays in its own field
        GroupActivity groupScreen = ScreenDriver.launch(GroupActivity.class, groups).get();
        AccountSteps.waitForAnswer();
        chooseNewGroup(groupScreen, "Rangers");
        // Saving from the groups screen sends the event again.
        groupScreen.findViewById(R.id.btnSaveEvent).performClick();
        // the answer's toast, its last step, so that nothing of it comes after the test
        assertTrue(AccountSteps.toastShown("Your event has been updated."));
        // The event is read again by id, so the organization and facility checked are the values
        // stored after the second save.
        event = ScreenDriver.server().store().events().get(event.id());
        assertEquals("Parks Department", event.field("organization"));
        assertEquals("North Fields", event.field("facility"));
    }
}
