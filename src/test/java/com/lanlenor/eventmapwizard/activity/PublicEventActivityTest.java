/*
 * Builds events on the server through EventSteps with dates counted from today, then reads them
 * back through the guest's lists to check which tab each lands in, the paging with "More", the
 * search, and the extras a tap sends on. Every name ends in EventSteps.unique(), so checks ignore
 * other events the server holds. Tabs are picked by position, and allPages is used wherever a
 * whole tab must be seen, since a full tab opens on its first page of 25. League Play is reached
 * from the home drawer and read the same way.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.EventSteps.assertCount;
import static com.lanlenor.eventmapwizard.activity.EventSteps.assertShows;
import static com.lanlenor.eventmapwizard.activity.EventSteps.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.fragment.LeaguePastFragment;
import com.lanlenor.eventmapwizard.fragment.PublicFragment;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

/**
 * Finding events: a guest's public lists (Welcome's "View events", the guest home) and League Play,
 * their tabs, search, "More" and a tap; then the rules the lists rest on: the split by dates
 * against today, and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicEventActivityTest {

    /**
     * Positions in the event lists' TabLayout; LEAGUE_PLAY is a drawer group in the home, not a
     * tab, and happens to share the value 1.
     */
    private static final int CURRENT = 1, UPCOMING = 2, PAST = 3, LEAGUE_PLAY = 1;
    /**
     * Read once when the class loads, so every event of a run is dated from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** A guest taps "View events" on the Welcome screen; answers the public event list it opens. */
    private static PublicEventActivity viewEventsAsGuest() {
        WelcomeActivity welcome = ScreenDriver.launch(WelcomeActivity.class, null).get();
        welcome.findViewById(R.id.tvNoRegistrationRequired).performClick();
        Intent list = AccountSteps.assertOpens(PublicEventActivity.class);
        // The list must know it was opened from Welcome through its fromWelcome extra.
        assertTrue(list.getBooleanExtra("fromWelcome", false));
        return ScreenDriver.launch(PublicEventActivity.class, list).get();
    }

    @Test
    public void aGuestFindsEachEventInItsTabSearchesPagesAndOpensOne() {
        AccountSteps.device();
        HomeScreen.device();
        // The events belong to a freshly signed-in account, whose token is sent with each event.
        String unique = EventSteps.unique(), token = EventSteps.signedInToken(AccountSteps.newEmail());
        String running = "Running Cup " + unique, next = "Next League " + unique, last = "Last Open " + unique, shared = "Coaches Day " + unique;
        // Spans yesterday to tomorrow, so it is the only event here that belongs in the current
        // tab.
        EventSteps.publicEvent(token, running, "Tournament", TODAY.minusDays(1), TODAY.plusDays(1));
        // The id is kept to compare with the EVENT_ID a tap sends.
        String nextId = EventSteps.publicEvent(token, next, "League", TODAY.plusMonths(1), TODAY.plusMonths(1).plusDays(2));
        EventSteps.publicEvent(token, last, "Other", TODAY.minusMonths(1).minusDays(1), TODAY.minusMonths(1));
        // Made with false and a group, not as a public event; it must appear in no tab.
        EventSteps.event(token, shared, "Tournament", TODAY, TODAY, false, EventSteps.group(token, "Coaches " + unique));
        // more past events than a page holds
        for (int i = 0; i < 26; i++) {
            // 26 past events, one more than a page holds, each a day earlier than the one before.
            EventSteps.publicEvent(token, "Archive " + i + " " + unique, "Other", TODAY.minusYears(1).minusDays(i), TODAY.minusYears(1).minusDays(i));
        }

        // the list opens on the current tab, which has events
        PublicEventActivity screen = viewEventsAsGuest();
        // waitForRow waits until the running event is shown, which also means the first load has
        // finished.
        List<String> current = names(EventSteps.waitForRow(screen, running));
        assertFalse(current.contains(next) || current.contains(last) || current.contains(shared));
        // The list opens on position 1, the current tab.
        assertEquals(CURRENT, ((TabLayout) screen.findViewById(R.id.tablayout_publicevent)).getSelectedTabPosition());
        List<String> upcoming = EventSteps.allPages(screen, EventSteps.openTab(screen, UPCOMING));
        assertShows(upcoming, next);
        assertFalse(upcoming.contains(running) || upcoming.contains(last) || upcoming.contains(shared));

        // past: a page of 25, then "More" until the last page; a search narrows the list
        ListView past = EventSteps.openTab(screen, PAST);
        assertShows(names(past), last);
        assertNotNull("no More on a full page", EventSteps.more(past));
        // All 26 archive events must come back across the pages.
        assertCount(26, EventSteps.allPages(screen, past), "Archive ");
        assertFalse(names(past).contains(shared));
        ((EditText) screen.findViewById(R.id.etSearch)).setText("Archive 2");
        List<String> found = names(past);
        // Every found name must start with the search text.
        assertTrue(found.stream().allMatch(n -> n.startsWith("Archive 2")));
        // Counting names with the run's suffix keeps other runs' archive events out of the seven.
        assertCount(7, found, " " + unique); // 2 and 20 to 25

        // a tap opens the event with its name, venue and dates
        ListView coming = EventSteps.openTab(screen, UPCOMING);
        // All pages are loaded first, so the row can be tapped even if it lies past the first
        // page.
        EventSteps.allPages(screen, coming);
        EventSteps.tapRow(coming, next);
        Intent open = AccountSteps.assertOpens(ViewEventMapActivity.class);
        assertEquals(nextId, open.getStringExtra("EVENT_ID"));
        assertEquals(next, open.getStringExtra("EventName"));
        assertEquals("Riverside Park", open.getStringExtra("Location"));
        // The start date is sent as MM/dd/yyyy, zero-padded month and day, taken from the start
        // date the event was made with.
        assertEquals(String.format("%02d/%02d/%d", TODAY.plusMonths(1).getMonthValue(), TODAY.plusMonths(1).getDayOfMonth(),
                TODAY.plusMonths(1).getYear()), open.getStringExtra("StartDate"));

        // League Play, from the home drawer, has only the league event
        HomeActivity home = ScreenDriver.launch(HomeActivity.class, null).get();
        ExpandableListView drawer = home.findViewById(R.id.listView);
        // The click position adds the drawer's header views to the group index.
        drawer.performItemClick(null, LEAGUE_PLAY + drawer.getHeaderViewsCount(), LEAGUE_PLAY);
        LeaguePlayActivity league = ScreenDriver.launch(LeaguePlayActivity.class, AccountSteps.assertOpens(LeaguePlayActivity.class)).get();
        // Waits until the tab container holds a fragment before a tab is picked.
        ScreenDriver.waitFor(() -> league.getSupportFragmentManager().findFragmentById(R.id.publicevent_container) != null, HomeScreen.WAIT_MS);
        List<String> leagues = EventSteps.allPages(league, EventSteps.openTab(league, UPCOMING));
        assertShows(leagues, next);
        assertFalse(leagues.contains(running));
        // The tournament and the "Other" event must be absent from League Play's current and past
        // tabs, not just its upcoming one.
        assertFalse(EventSteps.allPages(league, EventSteps.openTab(league, CURRENT)).contains(running));
        assertFalse(EventSteps.allPages(league, EventSteps.openTab(league, PAST)).contains(last));

        // the guest home (log-in's "continue as guest") holds the same tabs
        LoginActivity login = ScreenDriver.launch(LoginActivity.class, null).get();
        // Continuing as a guest from log-in leads to the TCLC home, whose container holds the
        // public tabs.
        login.findViewById(R.id.btnLoginContinueAsGust).performClick();
        TCLCHomeActivity guestHome = ScreenDriver.launch(TCLCHomeActivity.class, AccountSteps.assertOpens(TCLCHomeActivity.class)).get();
        assertTrue(guestHome.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PublicFragment);
        EventSteps.waitForRow(guestHome, running);
        assertShows(EventSteps.allPages(guestHome, EventSteps.openTab(guestHome, UPCOMING)), next);
    }

    @Test
    public void eventsSplitByTheirDatesAgainstTodayAndOnlyPublicDatedOnesAreListed() {
        HomeScreen.device();
        String unique = EventSteps.unique(), token = EventSteps.signedInToken(AccountSteps.newEmail());
        String startsToday = "Starts today " + unique, endsToday = "Ends today " + unique, tomorrow = "Tomorrow " + unique,
                yesterday = "Yesterday " + unique, undated = "Venue map " + unique, hidden = "Private " + unique;
        // Starts today and ends in three days: a start of today counts as current.
        EventSteps.publicEvent(token, startsToday, "Tournament", TODAY, TODAY.plusDays(3));
        // Ended today: an end of today still counts as current.
        EventSteps.publicEvent(token, endsToday, "Tournament", TODAY.minusDays(3), TODAY);
        EventSteps.publicEvent(token, tomorrow, "Tournament", TODAY.plusDays(1), TODAY.plusDays(1));
        EventSteps.publicEvent(token, yesterday, "Tournament", TODAY.minusDays(1), TODAY.minusDays(1));
        // Null start and end dates: an undated event must be in no tab.
        EventSteps.publicEvent(token, undated, "MapOnly", null, null);
        // Not public and without a group, so it must be in no tab.
        EventSteps.event(token, hidden, "Tournament", TODAY, TODAY, false, "");

        PublicEventActivity screen = viewEventsAsGuest();
        List<String> current = EventSteps.allPages(screen, EventSteps.waitForRow(screen, startsToday));
        List<String> upcoming = EventSteps.allPages(screen, EventSteps.openTab(screen, UPCOMING));
        List<String> past = EventSteps.allPages(screen, EventSteps.openTab(screen, PAST));
        assertShows(current, startsToday, endsToday);
        assertShows(upcoming, tomorrow);
        assertShows(past, yesterday);
        for (List<String> tab : List.of(current, upcoming, past)) {
            assertFalse(tab.contains(undated) || tab.contains(hidden));
        }
        // Today's events must appear in no other tab, so a day that touches today never puts an
        // event in two tabs.
        assertFalse(upcoming.contains(endsToday) || past.contains(endsToday) || past.contains(startsToday));
    }

    @Test
    public void leagueMorePagesOnAndASwipeStartsAgainFromTheFirstPage() {
        HomeScreen.device();
        String unique = EventSteps.unique(), token = EventSteps.signedInToken(AccountSteps.newEmail());
        // 26 league events two years back, one more than a page, each a day apart.
        for (int i = 0; i < 26; i++) {
            EventSteps.publicEvent(token, "Season " + i + " " + unique, "League", TODAY.minusYears(2).minusDays(i), TODAY.minusYears(2).minusDays(i));
        }
        LeaguePlayActivity league = ScreenDriver.launch(LeaguePlayActivity.class, null).get();
        ScreenDriver.waitFor(() -> league.getSupportFragmentManager().findFragmentById(R.id.publicevent_container) != null, HomeScreen.WAIT_MS);
        ListView past = EventSteps.openTab(league, PAST);
        // At least the full first page of 25 must be shown before "More".
        assertTrue(names(past).size() >= 25);
        assertNotNull("no More on a full page", EventSteps.more(past));
        List<String> all = EventSteps.allPages(league, past);
        assertCount(26, all, " " + unique);
        // Pages must not overlap: the count of distinct names equals the count of names.
        assertEquals("each event once", all.size(), all.stream().distinct().count());

        // a swipe asks for the first page again, and "More" shows again
        Fragment tab = league.getSupportFragmentManager().findFragmentById(R.id.publicevent_container);
        // The past tab puts a LeaguePastFragment into the container, and that fragment takes the
        // refresh call.
        assertTrue(tab instanceof LeaguePastFragment);
        ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
        // After the refresh only the first page of 25 is shown again, and "More" returns below it.
        assertTrue(ScreenDriver.waitFor(() -> names(past).size() == 25, HomeScreen.WAIT_MS));
        assertNotNull(EventSteps.more(past));
    }
}
