/*
 * Drives the app's public event screens under Robolectric and checks what a guest, and then a
 * signed-in follower, sees of a competition. Each scenario first builds its data as an organiser:
 * organiser() puts a fresh organiser token in MyConstants.token, and the helpers event, score,
 * roundRobin and divisionBracket post the requests the organiser's screens send. The token is set
 * back to "" before any guest screen opens. The hub (ViewEventMapActivity) is then reached through
 * openFromPublicList or directly through open. tapMenu swaps its drawer pages, and shown and
 * tapRow lay out list rows after the pending answer has arrived, then read or tap them.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.competition;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EventMenuModel;
import com.lanlenor.eventmapwizard.fragment.EventMapFragment;
import com.lanlenor.eventmapwizard.manageevents.scheduling.StandingsPoolPlayActivity;
import com.lanlenor.eventmapwizard.fragment.MyTeamsFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreBeachSoccerFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreFootballHalvesFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreFootballQuarterFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreOtherHalvesFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreVolleyballQuarterFragment;
import com.lanlenor.eventmapwizard.fragment.StandingsFootballFragment;
import com.lanlenor.eventmapwizard.fragment.StandingsTournamentFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreOtherFragment;
import com.lanlenor.eventmapwizard.fragment.StandingsFragment;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The public side of a competition: a guest opens an organiser's League soccer event
 * from the public list and reads its schedules and scores, calendar, standings, brackets, teams and
 * divisions; a signed-in user follows teams under My Teams. Then the rules: which page a sport and
 * score type get, and that only published brackets show on the public side.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicSideTest {

    /**
     * The hub the current test works on. openFromPublicList and open set it; tapMenu, follow and
     * the assertions that read strings or fragments from it all use it, so it always refers to the
     * most recently opened hub.
     */
    private ViewEventMapActivity hub;
    /**
     * The hub's controller, kept so that a test can replay pause, stop, restart, start and resume,
     * as when the user comes back to the hub. Only open sets it, so follow and the My Teams tests
     * need the hub to have been opened through open and not only through openFromPublicList.
     */
    private org.robolectric.android.controller.ActivityController<ViewEventMapActivity> hubScreen;

    @Before
    public void setUp() {
        // HomeScreen.device calls ScreenDriver.server and clears FileProvider's cached roots. It
        // also sets ANDROID_ID, grants fine location, sets the device location, hands
        // FirebaseMessageService a new-token intent and registers MyService's binder for
        // bindService.
        HomeScreen.device();
        AccountSteps.device();
    }

    /** Signs an organiser in for the calls the organiser's screens make (not the app's session). */
    private static void organiser() {
        Map<String, String> fields = new LinkedHashMap<>();
        // A fresh e-mail serves as both email and username, so each call makes a new organiser
        // account and none is reused between scenarios.
        String email = AccountSteps.newEmail();
        fields.put("email", email);
        fields.put("username", email);
        fields.put("password", "secret12");
        // addUser answers the new account as a map whose "id" is passed on. issueToken gets a
        // lifetime of 3_600_000 ms, which is one hour.
        String id = AccountSteps.accounts().addUser(fields).get("id");
        // This overwrites whatever MyConstants.token held, including a signed-in user's session. A
        // caller that needs that session again saves and restores it around this call, as the test
        // where the organiser deletes a followed team does.
        MyConstants.token = AccountSteps.accounts().issueToken(id, 3_600_000);
    }

    /** A public event of the organiser, as the event screens save it; answers its id. */
    private static String event(String name, String method, String sportId, String scoreType) throws Exception {
        // Fixed dates in June 2027 and ispublic "Y" make the event one a guest can find under the
        // public list's upcoming tab. The tests vary only the method ("League" or "Tournament"),
        // the sport id and the score type ("total", "quater" or "halves").
        JsonObject answer = send("events/add", "eventname", name, "eventmethod", method, "eventsportid", sportId,
                "scoretype", scoreType, "startdate", "2027-06-10", "enddate", "2027-06-20", "ispublic", "Y",
                "location", "Lakeside Park", "eventcity", "Orlando");
        // The new id is read from data.eventid. An answer without that object or field makes this
        // line throw, which fails the test during setup.
        return answer.getAsJsonObject("data").get("eventid").getAsString();
    }

    /** Enters a game's final score as the League score screen sends it (v2/championscore/edit). */
    private static void score(Map<String, String> game, String date, String field, int one, int two) throws Exception {
        // Picks the winner from the two scores. For example, 2-1 gives team1id, 0-3 gives team2id,
        // and an equal score such as 1-1 gives "". That empty winner then sends istie "1" and an
        // empty winnerid.
        String winner = one > two ? game.get("team1id") : one < two ? game.get("team2id") : "";
        // The team ids, division, event and game id are copied from the game record. The fixed
        // 06:30 PM time, status "1" and field name come back later in the schedule rows as "06:30
        // PM", "Final" and "Field: " followed by the field.
        JsonObject answer = send("v2/championscore/edit", "id", game.get("id"), "divisionid", game.get("divisionid"),
                "eventid", game.get("eventid"), "fieldname", field, "scoredate", date, "scoretime", "06:30 PM",
                "status", "1", "team1id", game.get("team1id"), "team1score", String.valueOf(one),
                "team2id", game.get("team2id"), "team2score", String.valueOf(two), "type", "division",
                "istie", winner.isEmpty() ? "1" : "0", "winnerid", winner, "locks", "0");
        // The whole answer serves as the assertion message, so a refused edit shows the server's
        // reply in the failure.
        assertTrue(answer.toString(), answer.get("success").getAsBoolean());
    }

    /**
     * Soccer is the sport most scenarios use; the two-argument form below does the work.
     */
    private static String scoredLeague(String name) throws Exception {
        return scoredLeague(name, Utils.event_soccer);
    }

    /**
     * The organiser's League event of that sport: division Open with pool A (Hawks, Owls, Foxes), its
     * round robin published and scored (Owls 2-1 Foxes, Hawks 1-1 Foxes, Hawks 0-3 Owls), and a
     * calendar note; answers its id.
     */
    private static String scoredLeague(String name, String sportId) throws Exception {
        organiser();
        // Score type "total" with soccer is the combination that opens ScheduleScoreOtherFragment
        // and StandingsFragment on the hub.
        String eventId = event(name, "League", sportId, "total");
        String poolId = ScoresTest.poolWithRoundRobin(eventId, "Hawks", "Owls", "Foxes");
        // Games are picked by poolid. Their order in this list decides which pairing gets which
        // score, and the expected rows (Owls-Foxes, then Hawks-Foxes, then Hawks-Owls) depend on
        // that order.
        List<Map<String, String>> games = competition().games(g -> poolId.equals(g.get("poolid")));
        int[][] scores = {{2, 1}, {1, 1}, {0, 3}};
        for (int i = 0; i < 3; i++) {
            // The loop index builds both the date and the score. For i = 0, 1 and 2 the dates are
            // 06/10/2027, 06/11/2027 and 06/12/2027, so the games fall one a day, all on field A1.
            score(games.get(i), "06/1" + i + "/2027", "A1", scores[i][0], scores[i][1]);
        }
        // The note is dated 6/11/2027, the same day as the second game, so the calendar scenario
        // finds the note and the Hawks-Foxes game on day 11.
        send("v2/calendar/add", "eventid", eventId, "date", "6/11/2027", "notes", "Team photos at noon");
        // Clearing the token ends the organiser's part, so every screen opened afterwards sees the
        // event as a guest.
        MyConstants.token = "";
        return eventId;
    }

    /** The guest's public events (Welcome's "no registration required"), upcoming tab, a tap: the hub. */
    private void openFromPublicList(String name) {
        // Welcome's "no registration required" link fires the intent for PublicEventActivity.
        // assertOpens answers that intent, and the test launches it by hand because Robolectric
        // does not start the next activity by itself.
        ScreenDriver.launch(WelcomeActivity.class, null).get().findViewById(R.id.tvNoRegistrationRequired).performClick();
        PublicEventActivity list = ScreenDriver.launch(PublicEventActivity.class, AccountSteps.assertOpens(PublicEventActivity.class)).get();
        // The list's tabs exist only once its fragment sits in publicevent_container, so openTab
        // must wait for this.
        assertTrue(ScreenDriver.waitFor(() -> list.getSupportFragmentManager().findFragmentById(R.id.publicevent_container) != null,
                WAIT_MS));
        // Tab index 2 is the upcoming tab. allPages loads every page of it, so the new event's row
        // is present however many public events came before it.
        ListView upcoming = EventSteps.openTab(list, 2);
        EventSteps.allPages(list, upcoming);
        EventSteps.tapRow(upcoming, name);
        // The hub is launched from the intent that the row tap fired, then polled until its drawer
        // adapter is set and holds more than two groups, which marks the event's menu as loaded.
        hub = ScreenDriver.launch(ViewEventMapActivity.class, AccountSteps.assertOpens(ViewEventMapActivity.class)).get();
        assertTrue(ScreenDriver.waitFor(() -> ((ExpandableListView) hub.findViewById(R.id.expandableListView))
                .getExpandableListAdapter() != null && hub.findViewById(R.id.expandableListView) != null
                && ((ExpandableListView) hub.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount() > 2, WAIT_MS));
    }

    /** Taps the drawer's entry of that name; answers the page it shows. */
    private Fragment tapMenu(String name) {
        ExpandableListView list = hub.findViewById(R.id.expandableListView);
        // Walks the drawer's groups and compares each EventMenuModel's menu name with the wanted
        // label exactly, so "Leaderboard" or "Play Offs" must match the label as the drawer shows
        // it.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (name.equals(((EventMenuModel) list.getExpandableListAdapter().getGroup(i)).getMenuname())) {
                // performItemClick takes a flat position that counts header views, so group i is
                // tapped at i plus getHeaderViewsCount. With one header, for example, group 3 is
                // at position 4.
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                // The 100 ms advance lets the hub commit its fragment transaction before
                // fragment_container_viewmap is read, so the caller gets the new page and not the
                // old one.
                ScreenDriver.advance(100);
                return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
            }
        }
        // A label the drawer lacks fails the test with that label in the message.
        throw new AssertionError("no menu entry " + name);
    }

    /** The texts the view shows once a request's answer is in. */
    private static List<String> shown(View view) {
        // Waits for the request's answer first, then gives 100 ms of clock time to posted work
        // such as adapter updates, so the rows hold the answered data.
        AccountSteps.waitForAnswer();
        ScreenDriver.advance(100);
        // EXACTLY specs of 1000 by 8000 pixels make a list create children for every row that fits
        // in 8000 pixels, not only for a default-sized window, so visibleTexts sees the whole list
        // up to that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 8000);
        return ScreenDriver.visibleTexts(view);
    }

    /** Taps the list's row that shows that text. */
    private static void tapRow(android.widget.AbsListView list, String text) {
        // shown is called here only for its wait and layout pass; its texts are dropped.
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenDriver.visibleTexts(list.getChildAt(i)).contains(text)) {
                // Child indexes start at the first visible row, so the adapter position adds
                // getFirstVisiblePosition. For example, the third child with first visible
                // position 0 is position 2.
                int position = list.getFirstVisiblePosition() + i;
                // Passing the child, its position and its adapter id runs the list's
                // OnItemClickListener as a real tap would. This works for ListView and GridView
                // alike, since both are AbsListView.
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // The failure lists every visible text, so a changed label or a missing row can be told
        // apart.
        throw new AssertionError("no row " + text + " in " + ScreenDriver.visibleTexts(list));
    }

    @Test
    public void guestSeesTheGamesWithTheirScoresAndTheCalendarsNotes() throws Exception {
        // EventSteps.unique keeps the name distinct from events made in other tests, since rows in
        // the public list are matched by their text.
        String name = "Lakeside League " + EventSteps.unique();
        String eventId = scoredLeague(name);
        openFromPublicList(name);

        // Schedules/Scores of a League soccer event (score type total), at once sorted by time: each game with its score
        Fragment schedule = tapMenu("Schedules/Scores");
        // A soccer League with score type "total" gets the common schedule page.
        assertEquals(ScheduleScoreOtherFragment.class, schedule.getClass());
        // Each game reads as date, time, status, first team and score, second team and score,
        // division, pool and "Field: " with the field, listed from 06/10 to 06/12.
        List<String> games = shown(schedule.getView().findViewById(R.id.listview_ScoreBoard_viewSchedulecore));
        assertEquals(List.of("06/10/2027", "06:30 PM", "Final", "Owls", "2", "Foxes", "1", "Open", "Pool A", "Field: A1",
                "06/11/2027", "06:30 PM", "Final", "Hawks", "1", "Foxes", "1", "Open", "Pool A", "Field: A1",
                "06/12/2027", "06:30 PM", "Final", "Hawks", "0", "Owls", "3", "Open", "Pool A", "Field: A1"), games);

        // the calendar: the organiser's note on the day, and that day's game
        Fragment calendar = tapMenu("Calendar");
        // The calendar page loads its data through a request, so the answer is awaited before the
        // month title is read.
        AccountSteps.waitForAnswer();
        View page = calendar.getView();
        // The starting month is not fixed, so next is pressed until the title reads "June - 2027",
        // at most 24 times. If June 2027 is never reached, the tap on "11" below fails.
        for (int i = 0; i < 24 && !"June - 2027".contentEquals(((TextView) page.findViewById(R.id.title)).getText()); i++) {
            page.findViewById(R.id.next).performClick();
            ScreenDriver.advance(50);
        }
        // The day grid is an AbsListView, so tapRow finds and taps the first cell whose texts
        // include "11".
        tapRow(page.findViewById(R.id.gridview), "11");
        // That day's note list holds exactly the organiser's single note.
        assertEquals(List.of("Team photos at noon"), shown(page.findViewById(R.id.listview_calendar)));
        // The day's schedule button opens ViewScheduleOtherActivity, which is launched from the
        // intent it fired.
        page.findViewById(R.id.btnCalendar_viewschedules).performClick();
        Activity day = ScreenDriver.launch(ViewScheduleOtherActivity.class, AccountSteps.assertOpens(ViewScheduleOtherActivity.class)).get();
        // Unlike the hub's schedule page, this screen puts "Points" after the date and holds only
        // the game of 11 June.
        assertEquals(List.of("06/11/2027", "Points", "06:30 PM", "Final", "Hawks", "1", "Foxes", "1", "Open", "Pool A", "Field: A1"),
                shown(day.findViewById(R.id.listview_ScoreBoard_viewSchedulecore)));

        // once the organiser makes pool A's playoff bracket, the menu offers Play Offs, whose Bracket tab shows its games (unplayed)
        Fragment playoffs = playOffsPage(eventId, name);
        ((androidx.viewpager.widget.ViewPager) playoffs.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Item 1 of the Play Offs pager is the Bracket tab. The 100 ms advance lets the pager
        // create its fragment before the child fragments are searched.
        ScreenDriver.advance(100);
        // The Bracket tab is found by type among the Play Offs page's child fragments. orElseThrow
        // fails the test if the pager has not created it.
        Fragment bracketTab = playoffs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.lanlenor.eventmapwizard.fragment.BracketsFragment).findFirst().orElseThrow();
        ListView pools = bracketTab.getView().findViewById(R.id.listview_brackets);
        // Two rows: the division Open and its pool A.
        CompetitionSteps.waitForRows(pools, 2);
        tapRow(pools, "Pool A");
        // Tapping the pool fires the intent for BracketsWebviewActivity, which is launched by
        // hand; the test keeps its WebView.
        android.webkit.WebView bracket = ScreenDriver.launch(BracketsWebviewActivity.class,
                AccountSteps.assertOpens(BracketsWebviewActivity.class)).get().findViewById(R.id.webview_brackets);
        // The page's content is known only through the last URL the WebView loaded, so the test
        // waits until one is set.
        assertTrue(ScreenDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(bracket).getLastLoadedUrl() != null, WAIT_MS));
        // CompetitionSteps.page answers the HTML for that URL. Pairings appear in it as team, two
        // spaces, a dash, two spaces, team.
        String html = CompetitionSteps.page(org.robolectric.Shadows.shadowOf(bracket).getLastLoadedUrl());
        assertTrue(html, html.contains("Owls  -  Foxes") && html.contains("Hawks  -  Owls"));
    }

    @Test
    public void aBeachSoccerTeamsScheduleOpensAgainInTheGroupingLastPicked() throws Exception {
        // Same teams and scores as the soccer League, but beach soccer has its own schedule
        // screen.
        String eventId = scoredLeague("Sandy League " + EventSteps.unique(), Utils.event_beachsoccer);
        // The event's first game supplies the team id sent as TEAM_ID.
        Map<String, String> game = competition().games(g -> eventId.equals(g.get("eventid"))).get(0);
        Class<? extends Activity> screen = com.lanlenor.eventmapwizard.eventcreator.activity.ViewScheduleBeachSoccerActivity.class;
        // The intent carries SCOREBOARD_TYPE "ScheduleList", the event id, a team id and the name
        // "Owls". It is the same object for both launches, so only the kept grouping can differ
        // between them.
        android.content.Intent owls = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
                .putExtra("SCOREBOARD_TYPE", "ScheduleList").putExtra("EVENT_ID", eventId)
                .putExtra("TEAM_ID", game.get("team1id")).putExtra("TEAM_NAME", "Owls");
        Activity schedule = ScreenDriver.launch(screen, owls).get();
        AccountSteps.waitForAnswer();
        // layoutField switches the grouping to field. With every game on A1, the first text shown
        // is then the field name.
        schedule.findViewById(R.id.layoutField).performClick();
        List<String> byField = shown(schedule.findViewById(R.id.listview_ScoreBoard_viewSchedulecore));
        assertEquals("A1", byField.get(0));
        // opened again, the games come grouped by field
        schedule.finish();
        Activity again = ScreenDriver.launch(screen, owls).get();
        // The second launch gets no click on layoutField, yet must show the very same texts, so
        // the grouping picked last is remembered across screens.
        assertEquals(byField, shown(again.findViewById(R.id.listview_ScoreBoard_viewSchedulecore)));
    }

    @Test
    public void thePlayOffsScheduleTabShowsThePlayoffGamesAtOnce() throws Exception {
        String name = "Lakeside League " + EventSteps.unique();
        String eventId = scoredLeague(name);
        // A published playoff bracket of pool A exists from here on, next to the scored round
        // robin.
        Fragment playoffs = playOffsPage(eventId, name);
        ScreenDriver.advance(100);
        // The Schedule tab is the ScheduleScoreOtherFragment among the Play Offs page's child
        // fragments.
        Fragment scheduleTab = playoffs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScheduleScoreOtherFragment).findFirst().orElseThrow();
        // the first load asks for the playoff games (not yet played), not the round robin's final scores
        List<String> games = shown(scheduleTab.getView().findViewById(R.id.listview_ScoreBoard_viewSchedulecore));
        // No playoff game has a date, time, score or field yet. Each row is therefore two teams,
        // division, pool and an empty "Field: ", three games in all for three teams.
        assertEquals(List.of("Owls", "Foxes", "Open", "Pool A", "Field: ", "Hawks", "Foxes", "Open", "Pool A", "Field: ",
                "Hawks", "Owls", "Open", "Pool A", "Field: "), games);
    }

    /** The organiser makes the playoff bracket of the event's pool, then the guest opens the event's Play Offs page. */
    private Fragment playOffsPage(String eventId, String name) throws Exception {
        organiser();
        // The pool is found through the event's first game, so this fits any event that has at
        // least one pooled game.
        Map<String, String> pool = competition().pool(competition().games(g -> eventId.equals(g.get("eventid"))).get(0).get("poolid"));
        // The existing division and pool get a published bracket with isspeplayoff "1", which is
        // what makes the guest's drawer offer Play Offs.
        roundRobin(eventId, pool.get("divisionid"), pool.get("id"), true, "1");
        // The token is cleared before open, so the Play Offs page is reached as a guest.
        MyConstants.token = "";
        open(eventId, name);
        return tapMenu("Play Offs");
    }

    /** A pool of those teams in division Open with its round robin, published or not, as the bracket screen makes it. */
    private static void roundRobin(String eventId, String pool, boolean publish, String... teams) throws Exception {
        // divisionWithPool answers the division id at index 0 and the pool id at index 1. This
        // form always makes a regular round robin, with playoff "0".
        String[] ids = CompetitionSteps.divisionWithPool(eventId, "Open", pool, teams);
        roundRobin(eventId, ids[0], ids[1], publish, "0");
    }

    /** The pool's round robin, published or not, a playoff bracket ("1") or not, as the bracket screen makes it. */
    private static void roundRobin(String eventId, String divisionId, String poolId, boolean publish, String playoff) throws Exception {
        // Builds teamid_seed as JSON text from the pool's teams in teamsOfPool order. For example,
        // ids 12 and 13 with seeds 1 and 2 give [{"id":12,"seed":1},{"id":13,"seed":2}].
        StringBuilder seeds = new StringBuilder();
        for (Map<String, String> team : competition().teamsOfPool(poolId)) {
            // The first team opens the array with "[" and each later one adds a comma. The values
            // go in unquoted, so the ids and seedings are written as JSON numbers.
            seeds.append(seeds.length() == 0 ? "[" : ",").append("{\"id\":").append(team.get("id"))
                    .append(",\"seed\":").append(team.get("seeding")).append('}');
        }
        // tournament_type "2" with roundrobin_subtype "single" and type "pool" asks for a single
        // round robin of the pool. is_publish "1" or "0" decides whether a guest may view it.
        JsonObject answer = send("v2/bracket/create", "eventid", eventId, "divisionid", divisionId, "poolid", poolId, "type", "pool",
                "tournament_type", "2", "roundrobin_subtype", "single", "is_publish", publish ? "1" : "0",
                "isspeplayoff", playoff, "teamid_seed", seeds + "]");
        // The answer doubles as the failure message, so a refused bracket shows why.
        assertTrue(answer.toString(), answer.get("success").getAsBoolean());
    }

    @Test
    public void guestSeesTheStandingsTheScoresGiveAndOnlyThePublishedBracket() throws Exception {
        String name = "Lakeside League " + EventSteps.unique();
        scoredLeague(name);
        openFromPublicList(name);

        // the League soccer event's leaderboard: the pool's standings from the scores (a tie counts one point)
        Fragment standings = tapMenu("Leaderboard");
        // A soccer League with "total" gets the common standings page.
        assertEquals(StandingsFragment.class, standings.getClass());
        ListView table = standings.getView().findViewById(R.id.listview_standings);
        // Four rows are awaited: the pool header and three teams. Owls beat Foxes 2-1 and Hawks
        // 3-0, giving 2-0-0, six points, 5 goals for and 1 against, so a difference of 4. Foxes
        // lost 1-2 and tied 1-1: one point and 2-3, so -1. Hawks have one point and 1-4, so -3,
        // which places them below Foxes.
        CompetitionSteps.waitForRows(table, 4);
        // each team: W-L-T, points, goal difference, goals for
        assertEquals(List.of("Pool A", "GD", "Owls (2)", "2-0-0", "6", "4", "5", "Foxes (3)", "0-1-1", "1", "-1", "2",
                "Hawks (1)", "0-1-1", "1", "-3", "1"), ScreenDriver.visibleTexts(table));

        // a football League with a pool: its Leaderboard shows the pool's standings from the scores
        organiser();
        String bowl = "Lakeside Bowl " + EventSteps.unique();
        // "quater" is the score type as the app spells it; with football in a League it gets
        // StandingsFootballFragment.
        String bowlId = event(bowl, "League", Utils.event_football, "quater");
        String bowlPool = ScoresTest.poolWithRoundRobin(bowlId, "Bulls", "Bears");
        // The pool's only game, Bulls against Bears, scored 21-14, so Bulls win.
        score(competition().games(g -> bowlPool.equals(g.get("poolid"))).get(0), "06/10/2027", "A1", 21, 14);
        MyConstants.token = "";
        // The hub is opened directly by id; this event does not need the public list.
        open(bowlId, bowl);
        ListView football = tapMenu("Leaderboard").getView().findViewById(R.id.listview_standings);
        // Three rows are awaited: the pool header and two teams.
        CompetitionSteps.waitForRows(football, 3);
        List<String> bowlRows = ScreenDriver.visibleTexts(football);
        // The slice starts at "Pool A", so rows above the header do not matter. Bulls read 1-0, a
        // winning share of 1.000, 21 for, 14 against and a difference of 7.
        assertEquals(List.of("Pool A", "Bulls (1)", "1-0", "1.000", "21", "14", "7"),
                bowlRows.subList(bowlRows.indexOf("Pool A"), bowlRows.indexOf("Pool A") + 7));

        // a tournament's brackets: pool A's round robin published, pool B's not
        organiser();
        String cup = "Lakeside Cup " + EventSteps.unique();
        String cupId = event(cup, "Tournament", Utils.event_soccer, "total");
        // Pool A's round robin is published; pool B's is made with is_publish "0".
        roundRobin(cupId, "Pool A", true, "Hawks", "Owls", "Foxes");
        roundRobin(cupId, "Pool B", false, "Bears", "Lions");
        MyConstants.token = "";
        openFromPublicList(cup);
        Fragment brackets = tapMenu("Brackets");
        ListView pools = brackets.getView().findViewById(R.id.listview_brackets);
        // Both pools are listed, even the unpublished one: a guest is refused only on opening it.
        CompetitionSteps.waitForRows(pools, 3);
        assertEquals(List.of("Open", "Pool A", "Pool B"), ScreenDriver.visibleTexts(pools));
        // The published pool opens a bracket page whose HTML holds pool A's pairings.
        tapRow(pools, "Pool A");
        BracketsWebviewActivity published = ScreenDriver.launch(BracketsWebviewActivity.class,
                AccountSteps.assertOpens(BracketsWebviewActivity.class)).get();
        android.webkit.WebView page = published.findViewById(R.id.webview_brackets);
        assertTrue(ScreenDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl() != null, WAIT_MS));
        String html = CompetitionSteps.page(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(html, html.contains("Owls  -  Foxes") && html.contains("Hawks  -  Owls"));
        // The unpublished pool also opens the bracket screen.
        tapRow(pools, "Pool B");
        BracketsWebviewActivity unpublished = ScreenDriver.launch(BracketsWebviewActivity.class,
                AccountSteps.assertOpens(BracketsWebviewActivity.class)).get();
        // That screen shows the refusal as a toast and hides its WebView.
        assertTrue(AccountSteps.toastShown("This bracket has not been published yet."));
        assertEquals(View.GONE, unpublished.findViewById(R.id.webview_brackets).getVisibility());
    }

    @Test
    public void guestSeesTheTeamsByDivisionAndATeamsGames() throws Exception {
        String name = "Lakeside League " + EventSteps.unique();
        scoredLeague(name);
        openFromPublicList(name);
        Fragment teams = tapMenu("Divisions/Teams");
        ListView divisions = teams.getView().findViewById(R.id.listview_ScoreBoard);
        CompetitionSteps.waitForRows(divisions, 1);
        // The League has a single division.
        assertEquals(List.of("Open"), ScreenDriver.visibleTexts(divisions));
        // Tapping the division opens ScoreBoardActivity, launched from its intent.
        tapRow(divisions, "Open");
        Activity board = ScreenDriver.launch(ScoreBoardActivity.class, AccountSteps.assertOpens(ScoreBoardActivity.class)).get();
        ListView standings = board.findViewById(R.id.listview_ScoreBoard_overallstandings);
        // Three team rows are awaited. This board shows a winning share in which a tie counts
        // half: Foxes 0-1-1 give 0.5 / 2 = 0.250. Owls' record is "2-0", with no tie figure. The
        // next columns are goals for, against and difference, e.g. Owls 5, 1, 4.
        CompetitionSteps.waitForRows(standings, 3);
        assertEquals(List.of("Owls (2)", "2-0", "1.000", "5", "1", "4", "Foxes (3)", "0-1-1", "0.250", "2", "3", "-1",
                "Hawks (1)", "0-1-1", "0.250", "1", "4", "-3"), ScreenDriver.visibleTexts(standings));
        // Tapping a team row opens that team's games in ViewScheduleOtherActivity.
        tapRow(standings, "Hawks (1)");
        Activity games = ScreenDriver.launch(ViewScheduleOtherActivity.class, AccountSteps.assertOpens(ViewScheduleOtherActivity.class)).get();
        AccountSteps.waitForAnswer();
        // layoutTime orders the games by time, so Hawks' two games come as 06/11 then 06/12.
        games.findViewById(R.id.layoutTime).performClick();
        assertEquals(List.of("06/11/2027", "Points", "06:30 PM", "Final", "Hawks", "1", "Foxes", "1", "Open", "Pool A", "Field: A1",
                "06/12/2027", "Points", "06:30 PM", "Final", "Hawks", "0", "Owls", "3", "Open", "Pool A", "Field: A1"),
                shown(games.findViewById(R.id.listview_ScoreBoard_viewSchedulecore)));
    }

    /** Opens the hub on the event as a tap in an event list does. */
    private void open(String eventId, String name) {
        // Carries the extras an event list's tap sends: EVENT_ID, EventName, Location, StartDate
        // and EndDate. The dates here are MM/dd/yyyy, while events/add was given yyyy-MM-dd.
        android.content.Intent tap = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ViewEventMapActivity.class).putExtra("EVENT_ID", eventId).putExtra("EventName", name)
                .putExtra("Location", "Lakeside Park").putExtra("StartDate", "06/10/2027").putExtra("EndDate", "06/20/2027");
        // The controller is kept in hubScreen so that tests can replay the hub's lifecycle later.
        hubScreen = ScreenDriver.launch(ViewEventMapActivity.class, tap);
        hub = hubScreen.get();
        // The hub is ready once its drawer adapter exists and holds more than two groups.
        assertTrue(ScreenDriver.waitFor(() -> ((ExpandableListView) hub.findViewById(R.id.expandableListView))
                .getExpandableListAdapter() != null
                && ((ExpandableListView) hub.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount() > 2, WAIT_MS));
    }

    /** In My Teams' team list (from its icon), the user taps a team of division Open: it is followed. */
    private void follow(String team) {
        // The hub's txtIcon opens TeamDivisionActivity, the entry to following teams.
        hub.findViewById(R.id.txtIcon).performClick();
        Activity divisions = ScreenDriver.launch(TeamDivisionActivity.class, AccountSteps.assertOpens(TeamDivisionActivity.class)).get();
        ListView list = divisions.findViewById(R.id.listview_teamDivision);
        CompetitionSteps.waitForRows(list, 1);
        tapRow(list, "Open");
        Activity teams = ScreenDriver.launch(TeamPoolPlayActivity.class, AccountSteps.assertOpens(TeamPoolPlayActivity.class)).get();
        ListView rows = teams.findViewById(R.id.listview_teamPoolPlay);
        // Waits until the wanted team's row is present before the whole list is read.
        CompetitionSteps.waitForRow(rows, team);
        // Both calls expect "Add" beside all three teams, in the order Owls, Foxes, Hawks, even
        // after Hawks has been followed.
        assertEquals(List.of("Pool A", "Owls", "Add", "Foxes", "Add", "Hawks", "Add"), shown(rows));
        tapRow(rows, team);
        // dialogWith finds the dialog that holds txtDialogOk; its texts name the team just added.
        android.app.Dialog message = AccountSteps.dialogWith(R.id.txtDialogOk, null);
        assertTrue(ScreenDriver.visibleTexts(message.getWindow().getDecorView()).contains(team + " is added to My Teams."));
        message.findViewById(R.id.txtDialogOk).performClick();
        // back on the hub's My Teams
        hubScreen.pause().stop().restart().start().resume();
    }

    @Test
    public void aSignedInUserFollowsTwoTeamsSeesThemUnderMyTeamsAndUnfollowsOne() throws Exception {
        String name = "Lakeside League " + EventSteps.unique();
        String eventId = scoredLeague(name);

        // a guest who taps My Teams is asked to log in
        openFromPublicList(name);
        // Under the empty token of a guest, My Teams does not show its page.
        tapMenu("My Teams");
        // Instead, LoginActivity is started with IS_DIALOG true.
        assertTrue(AccountSteps.assertOpens(LoginActivity.class).getBooleanExtra("IS_DIALOG", false));

        String email = AccountSteps.newEmail();
        // A new account is made and signed in through the home flow. The hub is then reopened
        // through open, so that hubScreen is set for the lifecycle replays in follow.
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        open(eventId, name);
        Fragment mine = tapMenu("My Teams");
        assertEquals(MyTeamsFragment.class, mine.getClass());
        // With no team followed yet, the page shows the myteams_message dialog. It is dismissed
        // before following begins.
        android.app.Dialog none = AccountSteps.dialogWith(R.id.txtDialogMessage, null);
        assertEquals(hub.getString(R.string.myteams_message),
                ((TextView) none.findViewById(R.id.txtDialogMessage)).getText().toString());
        none.dismiss();

        follow("Hawks");
        follow("Owls");
        ListView teams = mine.getView().findViewById(R.id.listview_myteams);
        // Two rows, one for each team followed.
        CompetitionSteps.waitForRows(teams, 2);
        assertEquals(List.of("Hawks (1)", "Owls (2)"), ScreenDriver.visibleTexts(teams));

        // Owls unfollowed: Hawks stays, also the next time
        teams.getChildAt(1).findViewById(R.id.imgMyTeamsDelete).performClick();
        // The delete icon on Owls' row confirms with this toast.
        assertTrue(AccountSteps.toastShown("The team is taken out of My Teams."));
        // The list drops to one row.
        CompetitionSteps.waitForRows(teams, 1);
        // The lifecycle replay makes the hub load My Teams again, so Hawks alone must still be
        // there after a fresh load.
        hubScreen.pause().stop().restart().start().resume();
        AccountSteps.waitForAnswer();
        assertEquals(List.of("Hawks (1)"), shown(teams));

        // a followed team's games
        teams.getChildAt(0).performClick();
        // Tapping the followed team opens its games, launched from the intent it fired.
        Activity games = ScreenDriver.launch(ViewScheduleOtherActivity.class, AccountSteps.assertOpens(ViewScheduleOtherActivity.class)).get();
        AccountSteps.waitForAnswer();
        // Sorted by time: Hawks' games of 06/11 and 06/12.
        games.findViewById(R.id.layoutTime).performClick();
        assertEquals(List.of("06/11/2027", "Points", "06:30 PM", "Final", "Hawks", "1", "Foxes", "1", "Open", "Pool A", "Field: A1",
                "06/12/2027", "Points", "06:30 PM", "Final", "Hawks", "0", "Owls", "3", "Open", "Pool A", "Field: A1"),
                shown(games.findViewById(R.id.listview_ScoreBoard_viewSchedulecore)));
    }

    @Test
    public void myTeamsIsEmptyOnceTheOrganiserDeletesTheOnlyFollowedTeam() throws Exception {
        String name = "Lakeside League " + EventSteps.unique();
        String eventId = scoredLeague(name);
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        open(eventId, name);
        Fragment mine = tapMenu("My Teams");
        // The empty-list dialog comes first and is dismissed.
        AccountSteps.dialogWith(R.id.txtDialogMessage, null).dismiss();
        follow("Hawks");
        ListView teams = mine.getView().findViewById(R.id.listview_myteams);
        // One followed team, Hawks.
        CompetitionSteps.waitForRows(teams, 1);

        // the organiser deletes Hawks (team/delete, as the team screens send it); back on My Teams
        String session = MyConstants.token;
        organiser();
        // Hawks' id is looked up by name among the event's teams.
        String hawks = competition().teamsOfEvent(eventId).stream().filter(t -> "Hawks".equals(t.get("name")))
                .findFirst().get().get("id");
        // team/delete is sent while the organiser's token is set.
        assertTrue(send("team/delete", "id", hawks).get("success").getAsBoolean());
        // The user's session must be back before the hub resumes, or My Teams would load under the
        // organiser's token.
        MyConstants.token = session;
        hubScreen.pause().stop().restart().start().resume();
        // After the replay, the list is empty and the empty-list dialog shows again.
        assertEquals(List.of(), shown(teams));
        android.app.Dialog none = AccountSteps.dialogWith(R.id.txtDialogMessage, null);
        assertEquals(hub.getString(R.string.myteams_message),
                ((TextView) none.findViewById(R.id.txtDialogMessage)).getText().toString());
    }

    // ---- the rules ----

    /** The page the hub opens for the menu entry of an event of that method, sport and score type. */
    private Class<?> pageFor(String menu, String method, String sportId, String scoreType) throws Exception {
        // Each call makes a new organiser and a new event, so the results of one combination never
        // leak into another.
        organiser();
        String name = method + " " + EventSteps.unique();
        String eventId = event(name, method, sportId, scoreType);
        MyConstants.token = "";
        open(eventId, name);
        Fragment page = tapMenu(menu);
        AccountSteps.waitForAnswer();
        // The page's class is read only after its answer is in, so a page that replaces itself
        // once data arrives is caught in its final form.
        return page.getClass();
    }

    @Test
    public void schedulesAndStandingsOpenThePageOfTheEventsSportAndScoreType() throws Exception {
        // Soccer with "total" gets the common schedule page.
        assertEquals(ScheduleScoreOtherFragment.class, pageFor("Schedules/Scores", "League", Utils.event_soccer, "total"));
        // Beach soccer gets its own schedule page.
        assertEquals(ScheduleScoreBeachSoccerFragment.class, pageFor("Schedules/Scores", "League", Utils.event_beachsoccer, "total"));
        // Volleyball with "quater" has a quarters page of its own.
        assertEquals(ScheduleScoreVolleyballQuarterFragment.class, pageFor("Schedules/Scores", "League", Utils.event_volleyball, "quater"));
        // Football splits by score type; "halves" gives this page.
        assertEquals(ScheduleScoreFootballHalvesFragment.class, pageFor("Schedules/Scores", "League", Utils.event_football, "halves"));
        // Flag football with "quater" shares football's quarters page.
        assertEquals(ScheduleScoreFootballQuarterFragment.class, pageFor("Schedules/Scores", "League", Utils.event_flagFootball, "quater"));
        // Ultimate with "halves" gets the page for other sports in halves.
        assertEquals(ScheduleScoreOtherHalvesFragment.class, pageFor("Schedules/Scores", "League", Utils.event_ultimate, "halves"));
        // quarters are a football score: another sport's event keeps the map
        assertEquals(EventMapFragment.class, pageFor("Schedules/Scores", "League", Utils.event_soccer, "quater"));

        // A soccer League's Leaderboard is the common standings page.
        assertEquals(StandingsFragment.class, pageFor("Leaderboard", "League", Utils.event_soccer, "total"));
        // A football League with "quater" gets football's standings.
        assertEquals(StandingsFootballFragment.class, pageFor("Leaderboard", "League", Utils.event_football, "quater"));
        // The same sport and score type under Tournament gets the tournament standings, so the
        // event's method picks the page ahead of the sport.
        assertEquals(StandingsTournamentFragment.class, pageFor("Leaderboard", "Tournament", Utils.event_football, "quater"));

        // a division of Divisions/Teams opens beach soccer's own scoreboard, the other sports' the common one
        assertEquals(ScoreBoardBeachSoccerActivity.class, scoreboardFor(Utils.event_beachsoccer));
        // Football, like any sport other than beach soccer here, opens the common scoreboard.
        assertEquals(ScoreBoardActivity.class, scoreboardFor(Utils.event_football));
    }

    @Test
    public void aFootballLeaguesLeaderboardOpensItsScheduleWhoseLeaderboardButtonLeadsBack() throws Exception {
        organiser();
        String name = "Lakeside Bowl " + EventSteps.unique();
        // A football League in halves, with a pool of two teams and no scores yet.
        String eventId = event(name, "League", Utils.event_football, "halves");
        ScoresTest.poolWithRoundRobin(eventId, "Bulls", "Bears");
        MyConstants.token = "";
        open(eventId, name);
        Fragment standings = tapMenu("Leaderboard");
        // Football League standings.
        assertEquals(StandingsFootballFragment.class, standings.getClass());
        AccountSteps.waitForAnswer();
        // The button to the schedule is visible once the answer is in.
        View toSchedule = standings.getView().findViewById(R.id.btn_standings_schedulesScores);
        assertEquals(View.VISIBLE, toSchedule.getVisibility());
        toSchedule.performClick();
        // Lets the fragment swap run before the container is read.
        ScreenDriver.advance(100);
        // The schedule replaces the standings in the same container the drawer uses.
        Fragment schedule = hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        // Football in halves gets the halves schedule page.
        assertEquals(ScheduleScoreFootballHalvesFragment.class, schedule.getClass());
        AccountSteps.waitForAnswer();
        // The schedule page offers a way back to the Leaderboard.
        View toLeaderboard = schedule.getView().findViewById(R.id.btnLeaderboard);
        assertEquals(View.VISIBLE, toLeaderboard.getVisibility());
        toLeaderboard.performClick();
        ScreenDriver.advance(100);
        // The container holds football standings again after the round trip.
        assertEquals(StandingsFootballFragment.class,
                hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap).getClass());
    }

    /** The scoreboard a division of Divisions/Teams opens in a League event of that sport, opened. */
    private Class<?> scoreboardFor(String sportId) throws Exception {
        organiser();
        String name = "League " + EventSteps.unique();
        // "quater" is used for both sports passed in, so only the sport differs between calls.
        String eventId = event(name, "League", sportId, "quater");
        // A division with one pool of two teams, so that Divisions/Teams has a row to tap.
        CompetitionSteps.divisionWithPool(eventId, "Open", "Pool A", "Hawks", "Owls");
        MyConstants.token = "";
        open(eventId, name);
        ListView divisions = tapMenu("Divisions/Teams").getView().findViewById(R.id.listview_ScoreBoard);
        CompetitionSteps.waitForRows(divisions, 1);
        tapRow(divisions, "Open");
        // The scoreboard's class is not fixed here, so it is read from the intent the tap fired.
        android.content.Intent board = ScreenDriver.waitForNextScreen(WAIT_MS);
        // Launching that class checks that it starts under the same intent.
        ScreenDriver.launch(Class.forName(board.getComponent().getClassName()).asSubclass(Activity.class), board).get();
        AccountSteps.waitForAnswer();
        // The answer is the class named in the intent.
        return Class.forName(board.getComponent().getClassName());
    }

    /** A single-elimination bracket of the whole division (no pools), published or not, as the bracket screen makes it. */
    private static void divisionBracket(String divisionId, String name, boolean publish) throws Exception {
        StringBuilder seeds = new StringBuilder();
        // Seeds come from every team of the division, in teamsOfDivision order, written in the
        // same JSON form as the pool brackets.
        for (Map<String, String> team : competition().teamsOfDivision(divisionId)) {
            seeds.append(seeds.length() == 0 ? "[" : ",").append("{\"id\":").append(team.get("id"))
                    .append(",\"seed\":").append(team.get("seeding")).append('}');
        }
        // Type "division" with tournament_type "0" sends no event id or pool id; the bracket is
        // tied to the division and named by the caller.
        JsonObject answer = send("v2/bracket/create", "divisionid", divisionId, "type", "division", "name", name,
                "tournament_type", "0", "is_publish", publish ? "1" : "0",
                "teamid_seed", seeds + "]");
        assertTrue(answer.toString(), answer.get("success").getAsBoolean());
    }

    @Test
    public void thePublicSideListsAndShowsOnlyPublishedBrackets() throws Exception {
        organiser();
        String name = "Gold Cup " + EventSteps.unique();
        String eventId = event(name, "Tournament", Utils.event_soccer, "total");
        // has_pool "0" makes a division without pools. The answer's data array holds the new
        // division first.
        JsonObject divisions = send("divisions/add", "eventid", eventId, "name", "Gold", "has_pool", "0");
        String gold = divisions.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        for (String team : new String[]{"Hawks", "Owls", "Foxes"}) {
            // Each seeding is the team name's length: Hawks 5, Owls 4, Foxes 5. That is why the
            // standings later read "Hawks (5)" and "Foxes (5)".
            send("v2/team/addtodivision", "divisionid", gold, "name", team, "seeding", String.valueOf(team.length()));
        }
        divisionBracket(gold, "Gold Final", true);
        // Both brackets share the division; only the final is published.
        divisionBracket(gold, "Gold Consolation", false);
        String finalId = competition().brackets(b -> "Gold Final".equals(b.get("name"))).get(0).get("id");
        // The final's first game is scored 2-0, so its first team wins.
        Map<String, String> first = competition().games(g -> finalId.equals(g.get("bracketid"))).get(0);
        score(first, "06/15/2027", "A1", 2, 0);
        String consolationId = competition().brackets(b -> "Gold Consolation".equals(b.get("name"))).get(0).get("id");
        // Every consolation game is scored 0-3 on field B2. Any B2 row on the public side would
        // therefore come from the unpublished bracket.
        for (Map<String, String> game : competition().games(g -> consolationId.equals(g.get("bracketid")))) {
            score(game, "06/16/2027", "B2", 0, 3);
        }
        MyConstants.token = "";

        // the guest's Brackets page: the division's published bracket is its only tab, and its page shows
        open(eventId, name);
        ListView list = tapMenu("Brackets").getView().findViewById(R.id.listview_brackets);
        // One row: the division Gold.
        CompetitionSteps.waitForRows(list, 1);
        tapRow(list, "Gold");
        BracketsWebviewActivity brackets = ScreenDriver.launch(BracketsWebviewActivity.class,
                AccountSteps.assertOpens(BracketsWebviewActivity.class)).get();
        com.google.android.material.tabs.TabLayout tabs = brackets.findViewById(R.id.tablayout_brackets);
        // The tabs are awaited, and then the answer as well, so the count checked below is the
        // final one.
        assertTrue(ScreenDriver.waitFor(() -> tabs.getTabCount() > 0, WAIT_MS));
        AccountSteps.waitForAnswer();
        // A single tab, the published bracket.
        assertEquals(1, tabs.getTabCount());
        assertEquals("Gold Final", String.valueOf(tabs.getTabAt(0).getText()));
        android.webkit.WebView page = brackets.findViewById(R.id.webview_brackets);
        assertTrue(ScreenDriver.waitFor(() -> org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl() != null, WAIT_MS));
        // The loaded page names the bracket.
        assertTrue(CompetitionSteps.page(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl()).contains("Gold Final"));

        // Schedules/Scores shows the published bracket's games only
        brackets.finish();
        // The bracket screen is finished, so the hub's own drawer is tapped again.
        Fragment schedule = tapMenu("Schedules/Scores");
        AccountSteps.waitForAnswer();
        // layoutTime orders the games by time before they are read.
        schedule.getView().findViewById(R.id.layoutTime).performClick();
        List<String> games = shown(schedule.getView().findViewById(R.id.listview_ScoreBoard_viewSchedulecore));
        // Each game row carries one "Field: " text, so counting those texts counts the games. The
        // count must equal the final's games.
        assertEquals(competition().games(g -> finalId.equals(g.get("bracketid"))).size(),
                games.stream().filter(t -> t.startsWith("Field: ")).count());
        // A1 is the final's scored game; no B2 row may appear.
        assertTrue(games.toString(), games.contains("Field: A1") && !games.contains("Field: B2"));

        // the Leaderboard's bracket play lists the published bracket only, tapped for its standings
        Fragment leaderboard = tapMenu("Leaderboard");
        assertEquals(StandingsTournamentFragment.class, leaderboard.getClass());
        AccountSteps.waitForAnswer();
        com.google.android.material.tabs.TabLayout kinds = leaderboard.getView().findViewById(R.id.tablayout_standings);
        // Tab 1 of the standings is bracket play; the advance lets its fragment appear.
        kinds.getTabAt(1).select();
        ScreenDriver.advance(100);
        // The bracket-play container is searched in the Leaderboard's child manager first, then in
        // the hub's manager, so the test holds wherever that fragment is added.
        Fragment bracketPlay = leaderboard.getChildFragmentManager().findFragmentById(R.id.fragment_acstanding_container);
        if (bracketPlay == null) {
            bracketPlay = hub.getSupportFragmentManager().findFragmentById(R.id.fragment_acstanding_container);
        }
        ListView played = bracketPlay.getView().findViewById(R.id.listview_scoreboard_poolplay);
        CompetitionSteps.waitForRows(played, 1);
        // The unpublished consolation bracket is not listed.
        assertEquals(List.of("Gold Final"), ScreenDriver.visibleTexts(played));
        tapRow(played, "Gold Final");
        Activity table = ScreenDriver.launch(StandingsPoolPlayActivity.class, AccountSteps.assertOpens(StandingsPoolPlayActivity.class)).get();
        List<String> rows = shown(table.findViewById(R.id.listview_standings_poolplay));
        // the first game's winner leads with its record, the loser follows
        assertEquals(List.of("Hawks (5)", "1 - 0 - 0"), rows.subList(0, 2));
        // Read from where "Foxes (5)" appears: its 0 - 1 - 0 shows the single loss, so the final's
        // first game paired Hawks against Foxes.
        assertEquals(List.of("Foxes (5)", "0 - 1 - 0"), rows.subList(rows.indexOf("Foxes (5)"), rows.indexOf("Foxes (5)") + 2));

        // the division's scoreboard (Divisions/Teams) counts the published bracket's games only
        table.finish();
        // Divisions/Teams from the hub's drawer.
        ListView divisionList = tapMenu("Divisions/Teams").getView().findViewById(R.id.listview_ScoreBoard);
        CompetitionSteps.waitForRows(divisionList, 1);
        tapRow(divisionList, "Gold");
        Activity board = ScreenDriver.launch(ScoreBoardActivity.class, AccountSteps.assertOpens(ScoreBoardActivity.class)).get();
        ListView overall = board.findViewById(R.id.listview_ScoreBoard_overallstandings);
        CompetitionSteps.waitForRows(overall, 3);
        // Hawks' figures, 1-0, 1.000, 2 for, 0 against, difference 2, match the final's single 2-0
        // game alone.
        assertEquals(List.of("Hawks (5)", "1-0", "1.000", "2", "0", "2"), ScreenDriver.visibleTexts(overall).subList(0, 6));

        // asked for by its id, the unpublished one is refused to a guest
        String hidden = competition().brackets(b -> "Gold Consolation".equals(b.get("name"))).get(0).get("id");
        // With the token cleared, asking for the unpublished bracket by its id answers success
        // false.
        JsonObject view = send("v2/bracket/view", "id", hidden);
        assertEquals(false, view.get("success").getAsBoolean());
    }
}
