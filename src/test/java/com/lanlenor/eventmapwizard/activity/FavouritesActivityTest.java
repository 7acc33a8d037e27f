/*
 * Robolectric tests of the events a signed-in user starred. Each test builds events as an
 * organiser through EventSteps, logs a second user into the home screen, and stars events through
 * v2/favorite with the token PrefManager saved at login, all before any list opens. The first test
 * checks Favourites, an unstar followed by a refresh, a tap into the map, and the star tabs of the
 * public lists and League Play. The second test checks paging past 25.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.EventSteps.assertShows;
import static com.lanlenor.eventmapwizard.activity.EventSteps.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Favourites: the events a signed-in user starred, listed under Favourites and the lists' star tab. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesActivityTest {

    /**
     * The drawer entry of Favourites, and the position of the star tab in the lists' TabLayout.
     */
    private static final int FAVOURITES = 3, STAR_TAB = 0;
    /**
     * Event dates are offsets from this value: harbour runs from today to tomorrow, valley is a
     * month on, and summit is a month back.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** The star of an event's hub (v2/favorite with the user's token), which turns the mark over. */
    private static void tapStar(String token, String eventId) {
        // Each call turns the mark over, so a second call for one event unstars it, as the test
        // does for harbour.
        assertTrue(EventSteps.post("v2/favorite", Map.of("token", token, "eventid", eventId)).get("success").getAsBoolean());
    }

    @Test
    public void aSignedInUserFindsTheEventsStarredAndNotOneUnstarred() {
        AccountSteps.device();
        Application app = HomeScreen.device();
        String unique = EventSteps.unique(), organiser = EventSteps.signedInToken(AccountSteps.newEmail());
        String harbour = "Harbour Cup " + unique, valley = "Valley League " + unique, summit = "Summit Open " + unique;
        String harbourId = EventSteps.publicEvent(organiser, harbour, "Tournament", TODAY, TODAY.plusDays(1));
        String valleyId = EventSteps.publicEvent(organiser, valley, "League", TODAY.plusMonths(1), TODAY.plusMonths(1));
        String summitId = EventSteps.publicEvent(organiser, summit, "Other", TODAY.minusMonths(1), TODAY.minusMonths(1));
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        // This is the token the app stored at login, so the stars belong to the user the screens
        // show.
        String token = new PrefManager(app).getToken();
        tapStar(token, harbourId);
        tapStar(token, valleyId);

        FavouritesActivity favourites = EventSteps.fromDrawer(FAVOURITES, FavouritesActivity.class);
        ListView list = favourites.findViewById(R.id.listview_favourite);
        // Exactly two rows, because summit is not starred yet.
        assertTrue(ScreenDriver.waitFor(() -> names(list).size() == 2, HomeScreen.WAIT_MS));
        assertShows(names(list), harbour, valley);

        // unstarred, it is gone after a swipe; a tap opens a favourite
        tapStar(token, harbourId);
        // Called directly, as a swipe would, to fetch the list again.
        favourites.onRefresh();
        assertTrue(ScreenDriver.waitFor(() -> names(list).equals(List.of(valley)), HomeScreen.WAIT_MS));
        EventSteps.tapRow(list, valley);
        // The extra carries the id from events/add, which shows the row opened the right event.
        assertEquals(valleyId, AccountSteps.assertOpens(ViewEventMapActivity.class).getStringExtra("EVENT_ID"));

        // the lists' star tab holds them too, League Play's only the league ones
        tapStar(token, summitId);
        PublicEventActivity lists = ScreenDriver.launch(PublicEventActivity.class, new Intent(app, PublicEventActivity.class)).get();
        // Waiting for harbour in the first tab makes sure the screen has loaded before the star
        // tab is chosen.
        EventSteps.waitForRow(lists, harbour);
        ListView stars = EventSteps.openTab(lists, STAR_TAB);
        assertTrue(ScreenDriver.waitFor(() -> names(stars).size() == 2, HomeScreen.WAIT_MS));
        assertShows(names(stars), valley, summit);
        LeaguePlayActivity league = ScreenDriver.launch(LeaguePlayActivity.class, null).get();
        // Waits for the first tab's fragment, so openTab compares against a loaded fragment.
        ScreenDriver.waitFor(() -> league.getSupportFragmentManager().findFragmentById(R.id.publicevent_container) != null, HomeScreen.WAIT_MS);
        ListView leagueStars = EventSteps.openTab(league, STAR_TAB);
        // valley was made with method "League" and summit with "Other", so only valley is expected
        // under League Play.
        assertTrue(ScreenDriver.waitFor(() -> names(leagueStars).contains(valley), HomeScreen.WAIT_MS));
        assertFalse(names(leagueStars).contains(summit));
    }

    @Test
    public void moreBringsTheNextPageOfFavouritesEachEventOnce() {
        AccountSteps.device();
        Application app = HomeScreen.device();
        String unique = EventSteps.unique(), organiser = EventSteps.signedInToken(AccountSteps.newEmail());
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        String token = new PrefManager(app).getToken();
        // Makes 26 events, one more than the first page of 25 that the next lines expect. Each is
        // starred as soon as it is made, one day later than the last.
        for (int i = 0; i < 26; i++) {
            tapStar(token, EventSteps.publicEvent(organiser, "Final " + i + " " + unique, "Tournament", TODAY.plusDays(i), TODAY.plusDays(i)));
        }

        FavouritesActivity favourites = EventSteps.fromDrawer(FAVOURITES, FavouritesActivity.class);
        ListView list = favourites.findViewById(R.id.listview_favourite);
        assertTrue(ScreenDriver.waitFor(() -> names(list).size() == 25, HomeScreen.WAIT_MS));
        EventSteps.tapMore(favourites, list);
        // Both counts are 26: no event is missing and none came twice across the two pages.
        assertEquals(26, names(list).stream().distinct().count());
        assertEquals(26, names(list).size());
        // After the last page, the footer shows no visible "More".
        assertNull(EventSteps.more(list));
    }
}
