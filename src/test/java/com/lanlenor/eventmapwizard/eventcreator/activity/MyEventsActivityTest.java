/*
 * Drives the My Events screen end to end under Robolectric. signedInHome creates an account and
 * lands on the home screen. saveEvent posts events straight to the server's events/add call, and
 * openMyEvents taps the drawer entry and waits for the list to fill. The tests check row texts,
 * that deleting through a row's confirm dialog removes the event from both the list and the
 * server's event store, and that Load more appends the next page. saveEvent takes its token and
 * user id from PrefManager, so both tests call signedInHome before saving any event.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.EventSteps;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.model.MyEventsModel;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Events;

/**
 * My Events, from the home screen's drawer: the signed-in user's events, page by page, and deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEventsActivityTest {

    /**
     * Position of the My Events entry among the drawer's items. openMyEvents adds the list's
     * header view count to it to get the adapter position that performItemClick expects.
     */
    private static final int MY_EVENTS = 5;

    @Before
    public void setUp() {
        AccountSteps.device();
    }

    /** A user who has signed in, on the home screen the launcher then opens; answers it. */
    static HomeActivity signedInHome() {
        HomeScreen.device();
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        // The intent is the launcher's, so HomeActivity starts as it would after a real sign-in;
        // get() hands back the created activity.
        return ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
    }

    static Events events() {
        // Reads the events held by the server ScreenDriver runs, so the tests can check what was
        // stored and not only what the screen shows.
        return ScreenDriver.server().store().events();
    }

    /**
     * A soccer event of the signed-in user, saved with the call the event details screen makes
     * (events/add with its form); answers its id.
     */
    static String saveEvent(String name, String method, String startDate) {
        PrefManager pref = new PrefManager(RuntimeEnvironment.getApplication());
        // Looks up the Soccer sport id by name, ignoring case. orElseThrow fails the test at once
        // if the server has no such sport.
        String soccer = ScreenDriver.server().store().sports().stream()
                .filter(s -> s.sportname().equalsIgnoreCase("Soccer")).findFirst().orElseThrow().sportid();
        Map<String, String> form = new LinkedHashMap<>();
        form.put("eventname", name);
        form.put("eventmethod", method);
        form.put("eventsportid", soccer);
        form.put("scoretype", "halves");
        form.put("startdate", startDate);
        // Start and end share one date, which is why the row later reads "04/03/2027 to
        // 04/03/2027" for an event saved with 2027-04-03.
        form.put("enddate", startDate);
        form.put("ispublic", "N");
        form.put("isgroup", "N");
        form.put("pinstatus", "off");
        form.put("maptype", "satellite");
        form.put("eventtype", "private");
        form.put("defaultzoom", "18");
        form.put("location", "Riverside Park");
        form.put("eventcity", "Orlando");
        form.put("query", "");
        form.put("token", pref.getToken());
        form.put("user_id", pref.getUserId());
        // The response's data object carries the new event's id, which the tests later use to look
        // the event up in the server's store.
        return EventSteps.post("events/add", form).getAsJsonObject("data").get("eventid").getAsString();
    }

    /** Opens My Events from the home screen's drawer and waits for its list to hold that many rows. */
    static MyEventsActivity openMyEvents(HomeActivity home, int rows) {
        ExpandableListView menu = home.findViewById(R.id.listView);
        // With one header view, the click lands on position 6 while the id stays 5.
        menu.performItemClick(null, MY_EVENTS + menu.getHeaderViewsCount(), MY_EVENTS);
        MyEventsActivity screen = ScreenDriver.launch(MyEventsActivity.class, AccountSteps.assertOpens(MyEventsActivity.class)).get();
        RecyclerView list = screen.findViewById(R.id.rvMyEvents);
        // waitFor polls until the adapter exists and holds exactly rows items, or until
        // HomeScreen.WAIT_MS runs out. A false result fails the assertion, so a count left over
        // from an earlier visit fails too.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows, HomeScreen.WAIT_MS));
        return screen;
    }

    @Test
    public void myEventsListsTheUsersEventsAndDeletingOneLeavesTheOther() {
        HomeActivity home = signedInHome();
        String spring = saveEvent("Spring League", "League", "2027-04-03");
        String autumn = saveEvent("Autumn League", "League", "2027-09-18");

        MyEventsActivity screen = openMyEvents(home, 2);
        RecyclerView list = screen.findViewById(R.id.rvMyEvents);
        // The row's first four visible texts, in view order, are the start date, the name, the
        // date range and the location. The date 2027-04-03 comes back as 04/03/2027.
        assertEquals(List.of("04/03/2027", "Spring League", "04/03/2027 to 04/03/2027", "Riverside Park"),
                ScreenDriver.visibleTexts(HomeScreen.row(list, "Spring League")).subList(0, 4));
        // The returned row is unused; the lookup stands as a check that Autumn League is listed.
        HomeScreen.row(list, "Autumn League");

        HomeScreen.row(list, "Autumn League").findViewById(R.id.ivDelete).performClick();
        // The delete goes through only after the yes view in the confirm dialog is tapped;
        // dialogWith finds the shown dialog that holds it.
        View yes = AccountSteps.dialogWith(R.id.txtBracket_yes, null).findViewById(R.id.txtBracket_yes);
        yes.performClick();
        assertTrue(AccountSteps.toastShown("The event \"Autumn League\" has been deleted."));
        // The adapter drops from 2 rows to 1 straight away. The server store then no longer has
        // the autumn id, while the spring id remains.
        assertEquals(1, list.getAdapter().getItemCount());
        HomeScreen.row(list, "Spring League");
        assertNull(events().get(autumn));
        assertNotNull(events().get(spring));

        // Leaving and reopening reloads the list, so a count of 1 shows that the delete held on
        // the server and not only in the adapter.
        screen.onBackPressed();
        RecyclerView again = openMyEvents(home, 1).findViewById(R.id.rvMyEvents);
        HomeScreen.row(again, "Spring League");
    }

    @Test
    public void loadMoreAppendsTheNextPageAndGoesOnTheLast() {
        HomeActivity home = signedInHome();
        // 26 events, one per day of May, which is one more than the 25 rows a first page holds.
        for (int day = 1; day <= 26; day++) {
            saveEvent("Cup " + day, "Tournament", String.format("2027-05-%02d", day));
        }
        MyEventsActivity screen = openMyEvents(home, 25);
        RecyclerView list = screen.findViewById(R.id.rvMyEvents);
        View loadMore = screen.findViewById(R.id.btnLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        loadMore.performClick();
        // The 26th row is appended, and the button goes away once the last page is in.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter().getItemCount() == 26, HomeScreen.WAIT_MS));
        assertEquals(View.GONE, loadMore.getVisibility());
        // latest first: the first page ends with the 2nd, the next page brings the 1st after it
        List<?> rows = MyEventsActivity.getMyEventsList(screen);
        assertEquals("Cup 26", ((MyEventsModel) rows.get(0)).getEventname());
        assertEquals("Cup 1", ((MyEventsModel) rows.get(25)).getEventname());
    }
}
