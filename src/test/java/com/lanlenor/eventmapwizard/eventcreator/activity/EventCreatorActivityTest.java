/*
 * Opens the organiser's dashboard, EventCreatorActivity, for events saved through
 * MyEventsActivityTest's helpers. The dashboard is opened either from the events list or by an
 * intent carrying "eventId" and "isGeneralManager". `dashboard` waits until the options list has
 * its adapter; `sections` then reads its titles and entries in order. `tap` clicks an entry and
 * checks which screen the returned intent starts. The Update menu item is checked against the
 * event the server's store holds afterwards.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.Events;

/**
 * The organiser's dashboard of an event: the sections its event method gives, the screens its
 * entries open, and its public and group switches saved with Update.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCreatorActivityTest {

    @Before
    public void setUp() {
        // Prepares the device before each test's sign-in.
        AccountSteps.device();
    }

    /** Opens the dashboard as the list of the user's events does, and waits for its sections. */
    private static EventCreatorActivity dashboard(Intent intent) {
        EventCreatorActivity screen = ScreenDriver.launch(EventCreatorActivity.class, intent).get();
        RecyclerView options = screen.findViewById(R.id.rvEventOptions);
        // The options list gets its adapter only once the event is loaded, so reading or tapping
        // before that finds no rows. The assert fails after `WAIT_MS`.
        assertTrue(ScreenDriver.waitFor(() -> options.getAdapter() != null, HomeScreen.WAIT_MS));
        return screen;
    }

    private static EventCreatorActivity dashboard(String eventId, boolean generalManager) {
        // Builds the intent directly, skipping the events list, with the manager flag the list
        // would set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventCreatorActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("isGeneralManager", generalManager);
        return dashboard(intent);
    }

    /** The section titles and entries the dashboard shows, top to bottom. */
    private static List<String> sections(EventCreatorActivity screen) {
        RecyclerView options = screen.findViewById(R.id.rvEventOptions);
        HomeScreen.row(options, screen.getString(R.string.venue_and_event_details));
        // Titles and entries come back in one list, top to bottom, which is the form the tests
        // compare.
        return ScreenDriver.visibleTexts(options);
    }

    /** Taps the entry in the section and answers the screen it opens. */
    private static Intent tap(EventCreatorActivity screen, String entry, Class<? extends Activity> opens) {
        HomeScreen.row(screen.findViewById(R.id.rvEventOptions), entry).performClick();
        // `waitForNextScreen(0)` returns the intent of the screen just started. Its component must
        // be the expected class, and it is returned so its extras can be checked.
        Intent next = ScreenDriver.waitForNextScreen(0);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aLeagueEventsDashboardShowsItsSectionsAndItsEntriesOpenTheirScreens() {
        HomeActivity home = MyEventsActivityTest.signedInHome();
        String id = MyEventsActivityTest.saveEvent("Spring League", "League", "2027-04-03");
        MyEventsActivity list = MyEventsActivityTest.openMyEvents(home, 1);
        HomeScreen.row(list.findViewById(R.id.rvMyEvents), "Spring League").performClick();
        EventCreatorActivity screen = dashboard(AccountSteps.assertOpens(EventCreatorActivity.class));

        // "Create game schedules edit scores" and "Game scoring" appear twice, once under
        // Competition and once under Playoffs.
        assertEquals(List.of("Venue and Event Details", "Event details", "Event map",
                "Competition", "Step 1", "Create teams divisions pools", "Step 2", "Create game schedules edit scores",
                "Step 3", "Game scoring",
                "Playoffs", "Create brackets games", "Create game schedules edit scores", "Game scoring",
                "Resource Management", "General manager", "Map marker", "Scorekeepers", "Schedulers", "Referees",
                "Photographer", "Announcer", "Manage menu",
                "Communications", "View scoreboard edit final standings", "Calendar", "Make announcements",
                "Preview map object on your device", "Gallery"), sections(screen));

        // The Event map intent carries the model under "EventDetail" and "isUpdate" true. These
        // are the extras CreateEventActivityTest imitates.
        Intent map = tap(screen, "Event map", CreateEventActivity.class);
        assertEquals("Spring League", ((EventDetailModel) map.getSerializableExtra("EventDetail")).getEventname());
        assertTrue(map.getBooleanExtra("isUpdate", false));
        Intent details = tap(screen, "Event details", EventDetailActivity.class);
        assertEquals(id, ((EventDetailModel) details.getSerializableExtra("EventDetail")).getEventid());
        assertTrue(details.getBooleanExtra("fromEventCreator", false));
        EventDetailActivity form = ScreenDriver.launch(EventDetailActivity.class, details).get();
        assertEquals("Spring League", ((TextView) form.findViewById(R.id.etEventName)).getText().toString());
        // Launching the editor from that intent must leave it open rather than finishing.
        assertFalse(ScreenDriver.launch(CreateEventActivity.class, map).get().isFinishing());
        assertEquals(id, tap(screen, "Create teams divisions pools", AddDivisionActivity.class).getStringExtra("EVENT_ID"));
        // The Playoffs entry marks its brackets screen with "1".
        assertEquals("1", tap(screen, "Create brackets games", DisplayBracketsActivity.class).getStringExtra("IS_PLAY_OFF"));
        assertEquals(id, tap(screen, "Referees", RefereeActivity.class).getStringExtra("EVENT_ID"));
        // The saved start date reaches the calendar in month/day/year form.
        assertEquals("04/03/2027", tap(screen, "Calendar", CalendarActivity.class).getStringExtra("STARTDATE"));

        screen.findViewById(R.id.btnPreview).performClick();
        Intent view = ScreenDriver.waitForNextScreen(0);
        assertEquals(ViewEventMapActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(id, view.getStringExtra("EVENT_ID"));
    }

    @Test
    public void updateKeepsThePublicSwitch() {
        MyEventsActivityTest.signedInHome();
        String id = MyEventsActivityTest.saveEvent("Spring League", "League", "2027-04-03");
        EventCreatorActivity screen = dashboard(id, false);

        ((SwitchCompat) screen.findViewById(R.id.switchPublic)).setChecked(true);
        // Update sends the switches' states. The toast marks the answer, after which the stored
        // event is public and not a group event.
        shadowOf(screen).clickMenuItem(R.id.nav_update);
        assertTrue(AccountSteps.toastShown("The event's status has been updated."));
        Events.Event event = MyEventsActivityTest.events().get(id);
        assertTrue(event.isPublic());
        assertFalse(event.isGroup());
    }

    @Test
    public void theSectionsFollowTheEventMethod() {
        MyEventsActivityTest.signedInHome();
        List<String> venue = List.of("Venue and Event Details", "Event details", "Event map");
        // A tournament has four steps under Competition. Only its first twelve rows and its last
        // five are checked.
        List<String> tournament = sections(dashboard(MyEventsActivityTest.saveEvent("Cup", "Tournament", "2027-05-01"), false));
        assertEquals(venue, tournament.subList(0, 3));
        assertEquals(List.of("Competition", "Step 1", "Create teams divisions pools", "Step 2", "Create brackets games",
                "Step 3", "Create game schedules edit scores", "Step 4", "Game scoring"), tournament.subList(3, 12));
        assertEquals(List.of("Communications", "View scoreboard edit final standings", "Make announcements",
                "Preview map object on your device", "Gallery"), tournament.subList(tournament.size() - 5, tournament.size()));

        // The Other method has no Competition section, and fewer Resource Management and
        // Communications entries.
        assertEquals(List.of("Venue and Event Details", "Event details", "Event map",
                "Resource Management", "Photographer", "Announcer", "Manage menu",
                "Communications", "Make announcements", "Preview map object on your device", "Gallery"),
                sections(dashboard(MyEventsActivityTest.saveEvent("Fair", "Other", "2027-05-02"), false)));

        List<String> mapOnly = List.of("Venue and Event Details", "Event details", "Event map",
                "Preview map object on your device", "Gallery");
        // A map-only event and a festival, both saved with an empty date, get the same venue and
        // preview rows only.
        assertEquals(mapOnly, sections(dashboard(MyEventsActivityTest.saveEvent("Park map", "MapOnly", ""), false)));
        assertEquals(mapOnly, sections(dashboard(MyEventsActivityTest.saveEvent("Street fest", "Festival", ""), false)));

        // a general manager gets only the details of the venue section; the others as the method gives
        List<String> manager = sections(dashboard(MyEventsActivityTest.saveEvent("Cup 2", "Tournament", "2027-05-03"), true));
        // With `isGeneralManager` set, Event map is left out, so Competition is the third row.
        assertEquals(List.of("Venue and Event Details", "Event details", "Competition"), manager.subList(0, 3));
    }

    @Test
    public void updateWithTheGroupSwitchOnGoesOnToGroupActivity() {
        MyEventsActivityTest.signedInHome();
        String id = MyEventsActivityTest.saveEvent("Spring League", "League", "2027-04-03");
        EventCreatorActivity screen = dashboard(id, false);
        ((SwitchCompat) screen.findViewById(R.id.switchGroup)).setChecked(true);
        ((SwitchCompat) screen.findViewById(R.id.switchPublic)).setChecked(true);
        // With the group switch on, Update opens GroupActivity with the event's id and "Y" for
        // public, and sends nothing itself.
        shadowOf(screen).clickMenuItem(R.id.nav_update);
        Intent groups = ScreenDriver.waitForNextScreen(0);
        assertEquals(GroupActivity.class.getName(), groups.getComponent().getClassName());
        assertEquals(id, groups.getStringExtra("eventId"));
        assertEquals("Y", groups.getStringExtra("isPublic"));
        // nothing is sent before the groups are chosen there
        assertFalse(MyEventsActivityTest.events().get(id).isPublic());
    }
}
