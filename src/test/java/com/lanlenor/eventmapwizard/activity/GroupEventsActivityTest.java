/*
 * Robolectric tests of Group events. An organiser makes a group and private events shared with it
 * through EventSteps before any screen opens, then logs in and opens Group events from the drawer.
 * The first test checks the row and its tap, and that a user outside the group gets the message
 * layout without the row. The second test checks that a page of 25 grows to 26 with the load-more
 * button.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.EventSteps.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Group events: the events shared with a group, listed for the users of that group only. */
@RunWith(RobolectricTestRunner.class)
public class GroupEventsActivityTest {

    /**
     * The drawer entry of Group events, the same position HomeActivityTest uses.
     */
    private static final int GROUP_EVENTS = 2;

    @Test
    public void aGroupsPrivateEventShowsUnderGroupEventsOnlyForItsGroup() {
        AccountSteps.device();
        HomeScreen.device();
        // The organiser's email is kept because it is used to sign in at the server and again to
        // log in on the screen.
        String unique = EventSteps.unique(), organiser = AccountSteps.newEmail();
        String token = EventSteps.signedInToken(organiser);
        String clinic = "Referee Clinic " + unique;
        // The event is private and shared only with a new group the organiser made; the group
        // call's id goes in as its one group.
        String clinicId = EventSteps.event(token, clinic, "Other", LocalDate.now().plusDays(3), LocalDate.now().plusDays(3),
                false, EventSteps.group(token, "Referees " + unique));

        AccountSteps.logInToHome(organiser, "pw");
        GroupEventsActivity shared = EventSteps.fromDrawer(GROUP_EVENTS, GroupEventsActivity.class);
        ListView list = shared.findViewById(R.id.listview_groupEvent);
        assertTrue(ScreenDriver.waitFor(() -> names(list).contains(clinic), HomeScreen.WAIT_MS));
        EventSteps.tapRow(list, clinic);
        assertEquals(clinicId, AccountSteps.assertOpens(ViewEventMapActivity.class).getStringExtra("EVENT_ID"));

        // a user outside the group does not see it
        String other = AccountSteps.newEmail();
        AccountSteps.haveAccount(other, "pw");
        AccountSteps.logInToHome(other, "pw");
        GroupEventsActivity notShared = EventSteps.fromDrawer(GROUP_EVENTS, GroupEventsActivity.class);
        // Waiting for the message layout lets this user's fetch end before the rows are checked.
        assertTrue(ScreenDriver.waitFor(() -> notShared.findViewById(R.id.msgGroupEventsLayout).getVisibility() == View.VISIBLE, HomeScreen.WAIT_MS));
        assertFalse(names(notShared.findViewById(R.id.listview_groupEvent)).contains(clinic));
    }

    @Test
    public void loadMoreBringsTheNextPageOfTheGroupsEvents() {
        AccountSteps.device();
        HomeScreen.device();
        String unique = EventSteps.unique(), organiser = AccountSteps.newEmail();
        String token = EventSteps.signedInToken(organiser), group = EventSteps.group(token, "Coaches " + unique);
        // Makes 26 private events in the one group, one more than the page of 25, each starting a
        // day later.
        for (int i = 0; i < 26; i++) {
            EventSteps.event(token, "Clinic " + i + " " + unique, "Other", LocalDate.now().plusDays(3 + i), LocalDate.now().plusDays(3 + i), false, group);
        }

        AccountSteps.logInToHome(organiser, "pw");
        GroupEventsActivity shared = EventSteps.fromDrawer(GROUP_EVENTS, GroupEventsActivity.class);
        ListView list = shared.findViewById(R.id.listview_groupEvent);
        assertTrue(ScreenDriver.waitFor(() -> names(list).size() == 25, HomeScreen.WAIT_MS));
        // This screen has its own load-more button by id, unlike the list footers that
        // EventSteps.more searches.
        View more = shared.findViewById(R.id.btnGroupEvents_LoadMore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertTrue(ScreenDriver.waitFor(() -> names(list).size() == 26, HomeScreen.WAIT_MS));
    }
}
