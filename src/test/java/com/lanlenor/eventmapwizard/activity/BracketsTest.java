/*
 * Drives the bracket screens against the local server that ScreenDriver.server() starts.
 * CompetitionSteps signs in an organiser, makes an event, a division, teams and a pool through
 * server calls. DisplayBracketsActivity is then opened with the extras the dashboard sends, the
 * pool row leads to BracketsPoolActivity, and generating and publishing are checked through the
 * server's bracket and game records and the bracket page it serves. Each test makes a fresh
 * organiser with a new email, so tests share no account or event.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.dialogWith;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.competition;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.creator.BracketsActivity;
import com.lanlenor.eventmapwizard.creator.BracketsPoolActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.DisplayBracketsActivity;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Brackets: from a League event's Playoffs bracket entry, as the dashboard opens it, a pool's
 * bracket is generated, published and shown in the bracket page, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BracketsTest {

    @Before
    public void setUp() {
        // Must run before any screen launches: it sets the device id and app signature the account
        // screens read and starts the server.
        AccountSteps.device();
    }

    /**
     * The bracket list as the dashboard opens it: a Tournament's from its Competition section, a
     * League's from its Playoffs (IS_PLAY_OFF=1).
     */
    static DisplayBracketsActivity bracketList(String eventId, boolean playoffs) {
        return openBracketList(eventId, playoffs).get();
    }

    static ActivityController<DisplayBracketsActivity> openBracketList(String eventId, boolean playoffs) {
        // EVENT_METHOD follows playoffs: true gives "League", false gives "Tournament"; name and
        // sport id are fixed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DisplayBracketsActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", playoffs ? "League" : "Tournament")
                .putExtra("EVENT_NAME", "Spring Cup").putExtra("EVENT_SPORT_ID", "1");
        if (playoffs) {
            // Only playoff lists get IS_PLAY_OFF; a Tournament list has no such extra.
            open.putExtra("IS_PLAY_OFF", "1");
        }
        // Returns the controller, not the activity, so a test can recreate the screen.
        return ScreenDriver.launch(DisplayBracketsActivity.class, open);
    }

    /** Taps the pool's row in the bracket list and answers the pool's bracket screen, its answers in. */
    static BracketsPoolActivity openPool(DisplayBracketsActivity list, String pool) {
        ListView rows = list.findViewById(R.id.listview_createBrackets);
        // waitForRow lays the list out, so its rows exist as children before the loop looks at
        // them.
        CompetitionSteps.waitForRow(rows, pool);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row matches only when its sole visible text is the pool name; each matching row is
            // clicked.
            if (ScreenDriver.visibleTexts(row).equals(List.of(pool))) {
                row.performClick();
            }
        }
        // The pool screen is launched with the intent the list started, so it gets the list's
        // extras; waitForAnswer then waits for its progress dialogs to close.
        BracketsPoolActivity screen = ScreenDriver.launch(BracketsPoolActivity.class, assertOpens(BracketsPoolActivity.class)).get();
        AccountSteps.waitForAnswer();
        return screen;
    }

    /** Chooses round robin and generates; answers the dialog that then asks whether to publish now. */
    static Dialog generateRoundRobin(BracketsPoolActivity screen) {
        screen.findViewById(R.id.relativeRoundRobin).performClick();
        screen.findViewById(R.id.btnGenerateBracket).performClick();
        // Passing null lets any showing dialog with the yes button qualify.
        return dialogWith(R.id.txtBracket_yes, null);
    }

    static List<Map<String, String>> gamesOf(Map<String, String> bracket) {
        // Keeps the games whose bracketid equals the bracket's id.
        return competition().games(g -> bracket.get("id").equals(g.get("bracketid")));
    }

    @Test
    public void roundRobinOfAPoolHasAGameForEachPairAndItsPageShowsThemOncePublished() throws Exception {
        String eventId = CompetitionSteps.organiser();
        // Index 1 of divisionWithPool's answer is the pool id; index 0 is the division's.
        String poolId = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool A", "Hawks", "Owls", "Foxes", "Bears")[1];
        BracketsPoolActivity pool = openPool(bracketList(eventId, true), "Pool A");

        Dialog publishNow = generateRoundRobin(pool);
        List<Map<String, String>> brackets = competition().brackets(b -> poolId.equals(b.get("poolid")));
        assertEquals(1, brackets.size());
        // Opened from the playoff list, so the bracket is stored with isspeplayoff "1".
        assertEquals("1", brackets.get(0).get("isspeplayoff"));
        List<Map<String, String>> games = gamesOf(brackets.get(0));
        Set<Set<String>> pairs = new HashSet<>();
        games.forEach(g -> pairs.add(Set.of(g.get("team1id"), g.get("team2id"))));
        assertEquals(6, games.size());
        // Four teams give 4 × 3 / 2 = 6 pairs; six games forming six distinct unordered pairs
        // means no pair repeats, so each pair plays exactly once.
        assertEquals(6, pairs.size());
        String page = shadowOf((WebView) pool.findViewById(R.id.webviewBracketsPool)).getLastLoadedUrl();
        // Before publishing, the page the WebView loaded still reports the bracket as unpublished.
        assertTrue(CompetitionSteps.page(page).contains("not been published"));

        publishNow.findViewById(R.id.txtBracket_yes).performClick();
        // Yes leads to a second dialog; its later button closes it.
        dialogWith(R.id.txtdialogLater, null).findViewById(R.id.txtdialogLater).performClick();
        String published = CompetitionSteps.page(page);
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // "game" block: six expected.
        assertEquals(6, published.split("class=\"game\"", -1).length - 1);
        for (String team : new String[]{"Hawks", "Owls", "Foxes", "Bears"}) {
            assertTrue(team, published.contains(team));
        }
    }

    @Test
    public void singleEliminationWithTheThirdPlaceBoxLeftUncheckedHasNoThirdPlaceMatch() throws Exception {
        String eventId = CompetitionSteps.organiser();
        String poolId = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool A", "Hawks", "Owls", "Foxes", "Bears")[1];
        BracketsPoolActivity pool = openPool(bracketList(eventId, true), "Pool A");

        pool.findViewById(R.id.relativeSingle).performClick();
        pool.findViewById(R.id.btnGenerateBracket).performClick();
        // The publish dialog is awaited only as the sign that generation finished; it is left
        // untapped.
        dialogWith(R.id.txtBracket_yes, null);
        List<Map<String, String>> brackets = competition().brackets(b -> poolId.equals(b.get("poolid")));
        assertEquals(1, brackets.size());
        assertEquals("0", brackets.get(0).get("tournament_type"));
        // With the third-place box unticked, the bracket is stored with tournament_type "0" and
        // match_3rd_place "0".
        assertEquals("0", brackets.get(0).get("match_3rd_place"));
    }

    @Test
    public void theDeviceTurnedBeforeTheBracketListsPinHintShowsShowsTheHintOnlyOnTheTurnedScreen() throws Exception {
        String eventId = CompetitionSteps.organiser();
        ActivityController<DisplayBracketsActivity> list = openBracketList(eventId, false);
        // Recreate destroys the first instance and builds a new one, as a device turn does.
        list.recreate();
        // Moves the main looper clock by one second, so work posted with a delay up to then runs.
        ScreenDriver.advance(1000);
        // one hint, the turned screen's: the screen the turn closed shows none
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.llGotIt) != null).count());
    }

    @Test
    public void refreshTappedBeforeTheDivisionsBracketsHaveComeInKeepsTheScreenOpen() throws Exception {
        String eventId = CompetitionSteps.organiser();
        String divisionId = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool A", "Hawks", "Owls")[0];
        // Opens BracketsActivity directly with division-level extras and BRACKETS "0", without
        // going through the list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BracketsActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("DIVISIONID", divisionId)
                .putExtra("TYPE", "division").putExtra("BRACKETS", "0").putExtra("IS_PLAY_OFF", "1");
        BracketsActivity screen = ScreenDriver.launch(BracketsActivity.class, open).get();

        // Refresh is tapped right after launch; once the progress dialogs close, the screen must
        // still be open.
        screen.findViewById(R.id.brackets_refresh).performClick();
        AccountSteps.waitForAnswer();
        assertFalse(screen.isFinishing());
    }
}
