/*
 * Drives the groups, event staff and Manage Events screens end to end under Robolectric against
 * the server that ScreenDriver.server() gives, and checks both what the screens show and what that
 * server's store holds. setUp signs up three fresh accounts whose names share one per-run prefix,
 * so a search typed with that prefix lists all three. Each test then logs in as one of them
 * through StaffSteps, which leaves that user's token in PrefManager for the screens and for direct
 * posts. Some tests post the screens' own forms to set up state quickly, then check the other side
 * through the UI. Most actions are followed by settle or message, so requests finish and each
 * message dialog is closed before the next one is awaited.
 */
package com.lanlenor.eventmapwizard.manageevents;

import static com.lanlenor.eventmapwizard.manageevents.StaffSteps.assertExtra;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.GroupEventsActivity;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.eventcreator.activity.CreateEventActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.GeneralManagerCreatorActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.GroupActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.GroupDetailActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.MapMarkerCreatorActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.PhotographerActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.SchedulersActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.manageevents.announcer.AnnouncementsActivity;
import com.lanlenor.eventmapwizard.manageevents.announcer.AnnouncersEventListActivity;
import com.lanlenor.eventmapwizard.manageevents.map_marker.EventScheduleMapMarkerActivity;
import com.lanlenor.eventmapwizard.manageevents.map_marker.MapMarkerActivity;
import com.lanlenor.eventmapwizard.manageevents.photographer.PhotographerEventListActivity;
import com.lanlenor.eventmapwizard.manageevents.photographer.PhotographerGalleryActivity;
import com.lanlenor.eventmapwizard.manageevents.scheduling.AddDivisionActivity;
import com.lanlenor.eventmapwizard.manageevents.scheduling.EventScheduleActivity;
import com.lanlenor.eventmapwizard.manageevents.scheduling.SchedulingActivity;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Groups;
import standin.server.Staff;

/**
 * Groups, the event's staff roles and the staff's Manage Events inboxes, with
 * accounts made through sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffRolesTest {

    /** The three users' names: all start with the same part, which the user search finds. */
    private String common, organiser, second, third;

    @Before
    public void setUp() {
        HomeScreen.device();
        AccountSteps.device();
        // The prefix is "st" plus nanoTime in base 36, so names differ from accounts that other
        // tests left in the same store. For example, a nanoTime of 1000000 gives "stlfls", and the
        // organiser becomes "stlflsorg".
        common = "st" + Long.toString(System.nanoTime(), 36);
        organiser = common + "org";
        second = common + "ann";
        third = common + "bob";
        for (String user : new String[]{organiser, second, third}) {
            // signUp asserts that Login opens, so a failed sign-up fails setUp before any test
            // body runs.
            StaffSteps.signUp(user);
        }
    }

    private static String id(String username) {
        // Store queries key owners and members by this id, not by username, so assertions on
        // groups translate names through it.
        return AccountSteps.accounts().user(username).get("id");
    }

    /** Opens an event's staff screen as the dashboard's Resource Management does. */
    private static <T extends Activity> T staffScreen(Class<T> screen, String eventId) {
        // The staff screens read the event from EVENT_ID; the method and name extras match what
        // the event was made with in newEvent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("EVENT_ID", eventId)
                .putExtra("EVENT_METHOD", "League").putExtra("EVENT_NAME", "Spring League");
        T opened = ScreenDriver.launch(screen, intent).get();
        // Waits for the screen's first load of the role's current holders. Callers still close the
        // info message the screen shows on opening, as the test at 149 shows.
        StaffSteps.settle();
        return opened;
    }

    /** On a staff screen: picks the user from the search of that field and taps Add. */
    private static void add(Activity screen, int field, String typed, String username) {
        // The pick fills the field, and Add sends it; settle then waits for that request's answer
        // before the caller checks the list.
        StaffSteps.searchAndPick(screen.getWindow().getDecorView(), field, typed, username);
        screen.findViewById(R.id.btnAdd).performClick();
        StaffSteps.settle();
    }

    @Test
    public void organiserMakesAGroupAddsAndRemovesMembersAndDeletesIt() {
        HomeActivity home = StaffSteps.logInToHome(organiser);
        StaffSteps.tapGroup(home, StaffSteps.MANAGE_GROUPS);
        // Robolectric only records the started intent, so the screen it names is launched by hand
        // from the intent that assertOpens returns.
        GroupActivity groups = ScreenDriver.launch(GroupActivity.class, AccountSteps.assertOpens(GroupActivity.class)).get();
        StaffSteps.settle();
        groups.findViewById(R.id.btnCreateNewGroup).performClick();
        Dialog make = ScreenDriver.shownDialog();
        ((TextView) make.findViewById(R.id.etGroupName)).setText("Coaches");
        make.findViewById(R.id.tvDone).performClick();
        ListView groupList = groups.findViewById(R.id.rvGroups);
        // The group shows only once the server's answer reloads the list, hence a wait rather than
        // a direct check.
        StaffSteps.waitForRow(groupList, "Coaches", true);

        StaffSteps.tapRow(groupList, "Coaches");
        GroupDetailActivity detail = ScreenDriver.launch(GroupDetailActivity.class,
                AccountSteps.assertOpens(GroupDetailActivity.class)).get();
        for (String member : new String[]{second, third}) {
            detail.findViewById(R.id.btnAdd).performClick();
            // Finds the add-member dialog by its email field; a new dialog opens on each loop
            // pass.
            Dialog add = AccountSteps.dialogWith(R.id.etEmail, null);
            StaffSteps.searchAndPick(add.getWindow().getDecorView(), R.id.etEmail, common, member);
            add.findViewById(R.id.tvDone).performClick();
            StaffSteps.settle();
            // Closes the result message, so the next pass's dialog lookup and later message()
            // calls don't see it.
            StaffSteps.message();
        }
        ListView members = detail.findViewById(R.id.lvGroupMembers);
        StaffSteps.waitForRow(members, second, true);
        StaffSteps.waitForRow(members, third, true);
        Groups kept = ScreenDriver.server().store().groups();
        // The organiser is fresh from setUp, so the group just made is the only one it owns and
        // get(0) is that group.
        String groupId = kept.ofOwner(id(organiser)).get(0).get("groupid");
        assertEquals(List.of(groupId), kept.idsOfMember(id(second)));

        // the third is removed from the group, through the edit mode's row button
        shadowOf(detail).clickMenuItem(R.id.nav_edit);
        StaffSteps.deleteRow(members, third, R.id.ivDelete);
        StaffSteps.waitForRow(members, third, false);
        // Only the third's membership goes; the second's stays, as the next line checks.
        assertEquals(List.of(), kept.idsOfMember(id(third)));
        assertEquals(List.of(groupId), kept.idsOfMember(id(second)));

        // back on the list, the group is deleted from its swipe menu
        ((com.baoyz.swipemenulistview.SwipeMenuListView) groupList).smoothOpenMenu(0);
        // Lets the menu's open animation run so the row's Delete view can be found and tapped.
        ScreenDriver.advance(400);
        StaffSteps.find(StaffSteps.row(groupList, "Coaches"), groups.getString(R.string.delete)).performClick();
        StaffSteps.settle();
        StaffSteps.waitForRow(groupList, "Coaches", false);
        // Deleting the group also drops its memberships, so the second is left in no group.
        assertEquals(List.of(), kept.ofOwner(id(organiser)));
        assertEquals(List.of(), kept.idsOfMember(id(second)));
    }

    @Test
    public void organiserGivesAnEventsRolesToUsersFoundBySearchAndAnUnknownNameGetsTheAppsMessage() {
        StaffSteps.logInToHome(organiser);
        String eventId = StaffSteps.newEvent("Spring League");
        SchedulersActivity schedulers = staffScreen(SchedulersActivity.class, eventId);
        // Opening the scheduler screen shows its info message first; message() returns it and
        // closes it.
        assertEquals(schedulers.getString(R.string.scheduler_info), StaffSteps.message());

        // a name nobody holds: the search finds nobody, and Add asks for a scheduler's name
        ((TextView) schedulers.findViewById(R.id.etSchedulerName)).setText("nosuch" + common);
        // A typed name that matches no account makes the search itself report this.
        assertEquals("No user found.", StaffSteps.message());
        schedulers.findViewById(R.id.btnAdd).performClick();
        // Add without a picked user is refused on the screen, and the next line checks that
        // nothing reached the store.
        assertEquals(schedulers.getString(R.string.please_enter_scheduler_name), StaffSteps.message());
        Staff staff = ScreenDriver.server().store().staff();
        assertEquals(List.of(), staff.of(eventId, "scheduler"));

        add(schedulers, R.id.etSchedulerName, common, second);
        StaffSteps.waitForRow(schedulers.findViewById(R.id.lvScheduler), second, true);
        MapMarkerCreatorActivity mapMakers = staffScreen(MapMarkerCreatorActivity.class, eventId);
        // Each staff screen opens with its own info message, which is closed before searching.
        StaffSteps.message();
        add(mapMakers, R.id.etMapMarkerName, common, second);
        StaffSteps.waitForRow(mapMakers.findViewById(R.id.lvMapMarker), second, true);
        PhotographerActivity photographers = staffScreen(PhotographerActivity.class, eventId);
        StaffSteps.message();
        add(photographers, R.id.etPhotographerName, common, third);
        StaffSteps.waitForRow(photographers.findViewById(R.id.lvPhotographer), third, true);

        // Each role is stored under its own key. The second holds both scheduler and mapmaker, so
        // one user can hold several roles of one event.
        assertEquals(List.of(second), staff.of(eventId, "scheduler").stream().map(Staff.Member::username).toList());
        assertEquals(List.of(second), staff.of(eventId, "mapmaker").stream().map(Staff.Member::username).toList());
        assertEquals(List.of(third), staff.of(eventId, "photographer").stream().map(Staff.Member::username).toList());

        // a list opened again shows who holds the role
        SchedulersActivity again = staffScreen(SchedulersActivity.class, eventId);
        // A new screen loads the holders from the server, not from the earlier screen's state.
        StaffSteps.waitForRow(again.findViewById(R.id.lvScheduler), second, true);
    }

    @Test
    public void aNameTypedOverAPickIsNotAddedAndASingleMatchCanBePicked() {
        StaffSteps.logInToHome(organiser);
        String eventId = StaffSteps.newEvent("Spring League");
        GeneralManagerCreatorActivity managers = staffScreen(GeneralManagerCreatorActivity.class, eventId);
        StaffSteps.message();
        // The second is picked first, and the next step then types over that pick.
        StaffSteps.searchAndPick(managers.getWindow().getDecorView(), R.id.etManagerName, common, second);
        // the third's whole name, typed over the pick, drops the pick and finds the third alone
        ((TextView) managers.findViewById(R.id.etManagerName)).setText(third);
        StaffSteps.settle();
        managers.findViewById(R.id.btnAdd).performClick();
        // The general manager screen answers an Add without a valid pick with the
        // please_enter_scorekeeper_name string, and nothing is added.
        assertEquals(managers.getString(R.string.please_enter_scorekeeper_name), StaffSteps.message());
        // Typing the third's whole name leaves one match in the search list, which is then picked
        // and added.
        add(managers, R.id.etManagerName, third, third);
        assertEquals(List.of(third), ScreenDriver.server().store().staff().of(eventId, "generalmanager").stream()
                .map(Staff.Member::username).toList());
    }

    @Test
    public void schedulerAndMapMakerReachTheirWorkFromTheirInboxesUntilTheRoleIsRemoved() {
        StaffSteps.logInToHome(organiser);
        String eventId = StaffSteps.newEvent("Spring League");
        // The token is taken while the organiser is signed in, because the next log-in replaces it
        // in PrefManager.
        String organiserToken = StaffSteps.token();
        // the calls SchedulersActivity and MapMarkerCreatorActivity make
        StaffSteps.post("v2/scheduler/add", Map.of("eventid", eventId, "username", second, "token", organiserToken));
        StaffSteps.post("v2/mapmaker/store", Map.of("eventid", eventId, "username", second, "token", organiserToken));

        HomeActivity home = StaffSteps.logInToHome(second);
        // The second's Scheduling inbox lists the event because of the scheduler/add post above.
        SchedulingActivity scheduling = StaffSteps.manageEvents(home, StaffSteps.SCHEDULING, SchedulingActivity.class);
        ListView events = scheduling.findViewById(R.id.listview_scheduling);
        StaffSteps.waitForRow(events, "Spring League", true);
        StaffSteps.tapRow(events, "Spring League");
        Intent open = AccountSteps.assertOpens(EventScheduleActivity.class);
        assertExtra(open, "EVENT_ID", eventId);
        EventScheduleActivity work = ScreenDriver.launch(EventScheduleActivity.class, open).get();
        ListView entries = work.findViewById(R.id.lvEventSchedule);
        // The entry list fills after the load; its create_teams_divisions_pools row leads to the
        // division screen.
        StaffSteps.waitForRow(entries, work.getString(R.string.create_teams_divisions_pools), true);
        assertEquals("Spring League", ((TextView) work.findViewById(R.id.tvEventName)).getText().toString());
        StaffSteps.tapRow(entries, work.getString(R.string.create_teams_divisions_pools));
        Intent divisions = AccountSteps.assertOpens(AddDivisionActivity.class);
        assertExtra(divisions, "EVENT_ID", eventId);
        // The event's method, set to League in newEvent, is passed on to the division screen.
        assertExtra(divisions, "EVENT_METHOD", "League");

        MapMarkerActivity mapMaking = StaffSteps.manageEvents(home, StaffSteps.MAP_MARKER, MapMarkerActivity.class);
        RecyclerView mapEvents = mapMaking.findViewById(R.id.rvGMEvents);
        // The map marker inbox is a RecyclerView whose adapter is set only once the answer is in,
        // so the test waits for the adapter before finding the row.
        assertTrue(ScreenDriver.waitFor(() -> mapEvents.getAdapter() != null, StaffSteps.WAIT_MS));
        HomeScreen.row(mapEvents, "Spring League").performClick();
        EventScheduleMapMarkerActivity map = ScreenDriver.launch(EventScheduleMapMarkerActivity.class,
                AccountSteps.assertOpens(EventScheduleMapMarkerActivity.class)).get();
        ListView mapEntries = map.findViewById(R.id.lvEventSchedule);
        StaffSteps.waitForRow(mapEntries, map.getString(R.string.event_map), true);
        StaffSteps.tapRow(mapEntries, map.getString(R.string.event_map));
        Intent editor = AccountSteps.assertOpens(CreateEventActivity.class);
        // The map entry opens the event editor in update mode, carrying the event's details as a
        // serializable extra.
        assertTrue(editor.getBooleanExtra("isUpdate", false));
        assertEquals(eventId, ((EventDetailModel) editor.getSerializableExtra("EventDetail")).getEventid());
        CreateEventActivity mapEditor = ScreenDriver.launch(CreateEventActivity.class, editor).get();
        // A drawn polygon shows that the field sent in newEvent's polygons reached the editor's
        // map.
        assertTrue("the event's field is not drawn", ScreenDriver.waitFor(() -> !mapEditor.getMMap().getPolygons().isEmpty(),
                StaffSteps.WAIT_MS));

        // the organiser takes the scheduler's role away: the event leaves that inbox, not the other
        StaffSteps.logInToHome(organiser);
        SchedulersActivity schedulers = staffScreen(SchedulersActivity.class, eventId);
        ListView holders = schedulers.findViewById(R.id.lvScheduler);
        StaffSteps.waitForRow(holders, second, true);
        shadowOf(schedulers).clickMenuItem(R.id.nav_edit);
        // Scheduler rows use R.id.img as their menu button, unlike the ivDelete of the group
        // member rows.
        StaffSteps.deleteRow(holders, second, R.id.img);
        StaffSteps.waitForRow(holders, second, false);

        home = StaffSteps.logInToHome(second);
        scheduling = StaffSteps.manageEvents(home, StaffSteps.SCHEDULING, SchedulingActivity.class);
        // Waits for the inbox's load first, since a row-absent check would pass on a list that is
        // still empty.
        StaffSteps.settle();
        StaffSteps.waitForRow(scheduling.findViewById(R.id.listview_scheduling), "Spring League", false);
        mapMaking = StaffSteps.manageEvents(home, StaffSteps.MAP_MARKER, MapMarkerActivity.class);
        RecyclerView still = mapMaking.findViewById(R.id.rvGMEvents);
        assertTrue(ScreenDriver.waitFor(() -> still.getAdapter() != null, StaffSteps.WAIT_MS));
        HomeScreen.row(still, "Spring League");
    }

    @Test
    public void aRoleGivenWhileTheSchedulingInboxIsEmptyShowsOnARefresh() {
        StaffSteps.logInToHome(organiser);
        String eventId = StaffSteps.newEvent("Late League");
        String organiserToken = StaffSteps.token();

        HomeActivity home = StaffSteps.logInToHome(second);
        SchedulingActivity scheduling = StaffSteps.manageEvents(home, StaffSteps.SCHEDULING, SchedulingActivity.class);
        StaffSteps.settle();
        StaffSteps.post("v2/scheduler/add", Map.of("eventid", eventId, "username", second, "token", organiserToken));
        // Calling onRefresh directly makes the inbox reload from the server, so the role granted
        // after the first empty load appears.
        scheduling.onRefresh(); // the swipe on the list
        StaffSteps.waitForRow(scheduling.findViewById(R.id.listview_scheduling), "Late League", true);
    }

    @Test
    public void eachInboxListsOnlyTheEventsWhereTheUserHoldsThatRole() {
        StaffSteps.logInToHome(organiser);
        String shot = StaffSteps.newEvent("Photo Cup");
        String told = StaffSteps.newEvent("Quiet Cup");
        // Unlike scheduler/add, the photographer and announcer calls take the username field as a
        // JSON array of objects, each with a username.
        StaffSteps.post("v2/photographer/store", Map.of("eventid", shot, "username", "[{\"username\":\"" + third + "\"}]",
                "token", StaffSteps.token()));
        StaffSteps.post("v2/announcer/store", Map.of("eventid", told, "username", "[{\"username\":\"" + third + "\"}]",
                "token", StaffSteps.token()));

        HomeActivity home = StaffSteps.logInToHome(third);
        PhotographerEventListActivity photos = StaffSteps.manageEvents(home, StaffSteps.PHOTOGRAPHER,
                PhotographerEventListActivity.class);
        // The photographer and announcer inboxes both use the listview_scorekeeping id for their
        // event list.
        ListView list = photos.findViewById(R.id.listview_scorekeeping);
        StaffSteps.waitForRow(list, "Photo Cup", true);
        // The third is photographer only for Photo Cup, so Quiet Cup must not appear here.
        StaffSteps.waitForRow(list, "Quiet Cup", false);
        StaffSteps.tapRow(list, "Photo Cup");
        assertExtra(AccountSteps.assertOpens(PhotographerGalleryActivity.class), "EVENT_ID", shot);

        AnnouncersEventListActivity announcing = StaffSteps.manageEvents(home, StaffSteps.ANNOUNCER,
                AnnouncersEventListActivity.class);
        ListView toAnnounce = announcing.findViewById(R.id.listview_scorekeeping);
        StaffSteps.waitForRow(toAnnounce, "Quiet Cup", true);
        StaffSteps.waitForRow(toAnnounce, "Photo Cup", false);
        StaffSteps.tapRow(toAnnounce, "Quiet Cup");
        assertExtra(AccountSteps.assertOpens(AnnouncementsActivity.class), "EVENT_ID", told);

        SchedulingActivity scheduling = StaffSteps.manageEvents(home, StaffSteps.SCHEDULING, SchedulingActivity.class);
        StaffSteps.settle();
        // The third holds no scheduler role, so after the load the Scheduling inbox must lack the
        // event.
        StaffSteps.waitForRow(scheduling.findViewById(R.id.listview_scheduling), "Photo Cup", false);
    }

    @Test
    public void anEventPublishedToAGroupIsAGroupEventOfItsMembersOnly() {
        StaffSteps.logInToHome(organiser);
        String eventId = StaffSteps.newEvent("Members Cup");
        String token = StaffSteps.token();
        // the calls GroupActivity, GroupDetailActivity and the dashboard's Update make
        StaffSteps.post("group/add", Map.of("groupname", "Coaches", "token", token, "user_id", id(organiser)));
        // The organiser is fresh, so its only group is the one just added.
        String groupId = ScreenDriver.server().store().groups().ofOwner(id(organiser)).get(0).get("groupid");
        // The member is added by the email made at sign-up; the field name shows that it takes
        // either an email or a username.
        StaffSteps.post("group/member/add", Map.of("groupid", groupId, "emailorusername", second + "@example.com", "token", token));
        // The event is made non-public and group-only, and published to that one group.
        StaffSteps.post("v2/events/update-status", Map.of("eventid", eventId, "ispublic", "N", "isgroup", "Y",
                "groupids", groupId, "token", token));

        for (String user : new String[]{second, third}) {
            HomeActivity home = StaffSteps.logInToHome(user);
            StaffSteps.tapGroup(home, StaffSteps.GROUP_EVENTS);
            GroupEventsActivity groupEvents = ScreenDriver.launch(GroupEventsActivity.class,
                    AccountSteps.assertOpens(GroupEventsActivity.class)).get();
            StaffSteps.settle();
            // The row is expected only for the second, who is a member; the third is not a member
            // and must not see it.
            StaffSteps.waitForRow(groupEvents.findViewById(R.id.listview_groupEvent), "Members Cup", user.equals(second));
        }
    }

    @Test
    public void onlyTheOrganiserAndItsGeneralManagersChangeTheStaff() {
        StaffSteps.logInToHome(organiser);
        String eventId = StaffSteps.newEvent("Spring League");
        // the call GeneralManagerCreatorActivity makes
        StaffSteps.post("v2/generalmanager/store", Map.of("eventid", eventId, "username", second, "token", StaffSteps.token()));

        StaffSteps.logInToHome(third);
        SchedulersActivity refused = staffScreen(SchedulersActivity.class, eventId);
        StaffSteps.message();
        // The third holds no role, so the server refuses this add with the message checked next,
        // and no scheduler is stored.
        add(refused, R.id.etSchedulerName, common, third);
        assertEquals("Only the event's creator or its general managers can change its staff.", StaffSteps.message());
        assertEquals(List.of(), ScreenDriver.server().store().staff().of(eventId, "scheduler"));

        StaffSteps.logInToHome(second);
        SchedulersActivity allowed = staffScreen(SchedulersActivity.class, eventId);
        StaffSteps.message();
        // As general manager the second's add goes through, and the third is stored as scheduler.
        add(allowed, R.id.etSchedulerName, common, third);
        StaffSteps.waitForRow(allowed.findViewById(R.id.lvScheduler), third, true);
        assertEquals(List.of(third), ScreenDriver.server().store().staff().of(eventId, "scheduler").stream()
                .map(Staff.Member::username).toList());
    }
}
