/*
 * Checks the rules behind the division, pool and bracket screens by driving those screens under
 * Robolectric and asserting on the server store read through CompetitionSteps.competition(). The
 * data is seeded through CompetitionSteps: an organiser's event, divisions each with a pool of
 * teams, and brackets created with send. Screens are launched from the intents earlier taps
 * started, and each step waits through AccountSteps for the request it set off to answer before
 * the store is checked. BracketsTest's helpers are reused to reach a pool's bracket screen and
 * generate its round robin.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.dialogWith;
import static com.lanlenor.eventmapwizard.activity.BracketsTest.bracketList;
import static com.lanlenor.eventmapwizard.activity.BracketsTest.gamesOf;
import static com.lanlenor.eventmapwizard.activity.BracketsTest.generateRoundRobin;
import static com.lanlenor.eventmapwizard.activity.BracketsTest.openPool;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.competition;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.creator.BracketsActivity;
import com.lanlenor.eventmapwizard.creator.BracketsDivisionActivity;
import com.lanlenor.eventmapwizard.creator.BracketsPoolActivity;
import com.lanlenor.eventmapwizard.creator.CreateBracketsFromDivisionActivity;
import com.lanlenor.eventmapwizard.creator.DisplayBracketsActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.AddDivisionActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.AddTeamFromDivisionActivity;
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

/**
 * The rules the division, pool and bracket screens rest on: what a delete takes with it, the
 * round-robin pairs, and playoff brackets kept apart from the competition's.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionRulesTest {

    @Before
    public void setUp() {
        // Needed before any screen is launched in each test.
        AccountSteps.device();
    }

    private static Intent withEvent(Class<?> screen, String eventId) {
        // Every screen opened through this helper gets League as its event method, whatever method
        // the event was organised with.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("EVENT_ID", eventId)
                .putExtra("EVENT_METHOD", "League");
    }

    @Test
    public void deletingAPoolKeepsItsTeamsAndDeletingADivisionTakesItsTeamsPoolsAndBrackets() throws Exception {
        String eventId = CompetitionSteps.organiser();
        String[] under12 = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool A", "Hawks", "Owls", "Foxes");
        String[] under14 = CompetitionSteps.divisionWithPool(eventId, "Under 14", "Pool B", "Lions", "Tigers");
        // each pool's round robin, as the pool's bracket screen generates it
        for (String poolId : new String[]{under12[1], under14[1]}) {
            // Builds the teamid_seed array by hand: "[" before the first team and "," before each
            // later one, each team an object with its id and an empty seed, closed with "]" in the
            // send below. The ids are written unquoted, so they have to be numeric; for Pool B's
            // two teams the value reads [{"id":…,"seed":""},{"id":…,"seed":""}].
            StringBuilder seeds = new StringBuilder();
            for (Map<String, String> team : competition().teamsOfPool(poolId)) {
                seeds.append(seeds.length() == 0 ? "[" : ",").append("{\"id\":").append(team.get("id")).append(",\"seed\":\"\"}");
            }
            // tournament_type 2 with roundrobin_subtype single, left unpublished, gives each pool
            // a bracket whose removal the deletes below can check.
            CompetitionSteps.send("v2/bracket/create", "eventid", eventId, "is_publish", "0", "name", "pool", "poolid", poolId,
                    "teamid_seed", seeds + "]", "tournament_type", "2", "type", "pool", "roundrobin_subtype", "single");
        }

        // the pool's header on the Pools tab deletes it: its teams stay in the division, its bracket goes
        AddTeamFromDivisionActivity teams = ScreenDriver.launch(AddTeamFromDivisionActivity.class,
                withEvent(AddTeamFromDivisionActivity.class, eventId).putExtra("DIVISION_ID", under14[0])).get();
        // The team list appears only after the screen's request; switching to tab 1, the Pools
        // tab, before that could find no pool list.
        assertTrue(ScreenDriver.waitFor(() -> teams.findViewById(R.id.listview_addteams) != null, WAIT_MS));
        ((TabLayout) teams.findViewById(R.id.tablayout_team)).getTabAt(1).select();
        assertTrue(ScreenDriver.waitFor(() -> teams.findViewById(R.id.listview_addPools) != null, WAIT_MS));
        ListView pools = teams.findViewById(R.id.listview_addPools);
        // Waits until the Tigers row of Pool B is laid out before scanning the rows.
        CompetitionSteps.waitForRow(pools, "Tigers (2)");
        // a team's remove button takes it out of the pool; it stays in the division
        for (int i = 0; i < pools.getChildCount(); i++) {
            // contains rather than equals, since this row's visible texts are not only that one
            // text.
            if (ScreenDriver.visibleTexts(pools.getChildAt(i)).contains("Tigers (2)")) {
                pools.getChildAt(i).findViewById(R.id.img_poolsDelete).performClick();
            }
        }
        dialogWith(R.id.txtBracket_yes, null).findViewById(R.id.txtBracket_yes).performClick();
        // After the removal Pool B holds one team while the division still holds both.
        assertTrue(ScreenDriver.waitFor(() -> competition().teamsOfPool(under14[1]).size() == 1, WAIT_MS));
        assertEquals(2, competition().teamsOfDivision(under14[0]).size());
        // Under 14 has only Pool B, so the one delete text on this list is that pool's.
        CompetitionSteps.tapText(pools, teams.getString(R.string.delete));
        dialogWith(R.id.txtBracket_yes, null).findViewById(R.id.txtBracket_yes).performClick();
        assertTrue(ScreenDriver.waitFor(() -> competition().pools(under14[0]).isEmpty(), WAIT_MS));
        assertEquals(2, competition().teamsOfDivision(under14[0]).size());
        // An empty poolid marks a team that belongs to no pool.
        assertTrue(competition().teamsOfDivision(under14[0]).stream().allMatch(t -> t.get("poolid").isEmpty()));
        assertTrue(competition().brackets(b -> under14[1].equals(b.get("poolid"))).isEmpty());
        // Pool B's bracket was the only one Under 14 had, so none of its games remain.
        assertTrue(competition().games(g -> under14[0].equals(g.get("divisionid"))).isEmpty());

        // the division's row, in edit mode, deletes it with all it holds
        AddDivisionActivity divisions = ScreenDriver.launch(AddDivisionActivity.class, withEvent(AddDivisionActivity.class, eventId)).get();
        ListView list = divisions.findViewById(R.id.listview_addDivision);
        CompetitionSteps.waitForRows(list, 2);
        // eventdetail_filter switches the list into edit mode, where each row's img button is
        // tapped; the 400 ms advance lets what that tap posts with a delay run before Delete is
        // tapped.
        divisions.findViewById(R.id.eventdetail_filter).performClick();
        // Row 0 is Under 12, the division created first; the check below that only Under 14
        // remains rests on that order.
        list.getChildAt(0).findViewById(R.id.img).performClick();
        ScreenDriver.advance(400);
        CompetitionSteps.tapText(list.getChildAt(0), divisions.getString(R.string.delete));
        CompetitionSteps.waitForRows(list, 1);
        assertEquals(List.of("Under 14"), competition().divisions(eventId).stream().map(d -> d.get("name")).toList());
        // Deleting Under 12 took its teams, its pool, its bracket and that bracket's games with
        // it.
        assertTrue(competition().teamsOfDivision(under12[0]).isEmpty());
        assertTrue(competition().pools(under12[0]).isEmpty());
        assertTrue(competition().brackets(b -> under12[0].equals(b.get("divisionid"))).isEmpty());
        assertTrue(competition().games(g -> under12[0].equals(g.get("divisionid"))).isEmpty());
    }

    @Test
    public void roundRobinOfAnOddPoolPlaysEachPairOnceARoundAndTwiceWhenDouble() throws Exception {
        // A Tournament event, and bracketList is opened without playoffs, so the bracket belongs
        // to the Competition section.
        String eventId = CompetitionSteps.organiser("Tournament");
        String poolId = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool A", "Hawks", "Owls", "Foxes")[1];
        BracketsPoolActivity pool = openPool(bracketList(eventId, false), "Pool A");

        generateRoundRobin(pool);
        // No declines publishing now; the later option then closes the follow-up dialog.
        dialogWith(R.id.txtBracket_no, null).findViewById(R.id.txtBracket_no).performClick();
        dialogWith(R.id.txtdialogLater, null).findViewById(R.id.txtdialogLater).performClick();
        List<Map<String, String>> games = gamesOf(competition().brackets(b -> poolId.equals(b.get("poolid"))).get(0));
        Set<Set<String>> pairs = new HashSet<>();
        Set<String> playsInRound = new HashSet<>();
        // Three teams give 3·2/2 = 3 pairs, and since a team may appear once a round, one team
        // sits out each round.
        for (Map<String, String> game : games) {
            pairs.add(Set.of(game.get("team1id"), game.get("team2id")));
            // Set.add answers false for a repeat, so a team listed twice in one round fails the
            // test.
            assertTrue(playsInRound.add(game.get("round") + "/" + game.get("team1id")));
            assertTrue(playsInRound.add(game.get("round") + "/" + game.get("team2id")));
        }
        assertEquals(3, games.size());
        assertEquals(3, pairs.size());

        // generated again as double: the new bracket takes the old one's place, each pair home and away
        pool.findViewById(R.id.relativeCheckboxDouble).performClick();
        pool.findViewById(R.id.btnGenerateBracket).performClick();
        dialogWith(R.id.txtBracket_no, null);
        List<Map<String, String>> brackets = competition().brackets(b -> poolId.equals(b.get("poolid")));
        assertEquals(1, brackets.size());
        // Ordered lists this time: the 3 pairs each played home and away give 6 distinct
        // team1/team2 sides.
        Set<List<String>> sides = new HashSet<>();
        gamesOf(brackets.get(0)).forEach(g -> sides.add(List.of(g.get("team1id"), g.get("team2id"))));
        assertEquals(6, gamesOf(brackets.get(0)).size());
        assertEquals(6, sides.size());
    }

    /** The Playoffs' bracket list of the division, opened from its header; its no-bracket note closed. */
    private static DisplayBracketsActivity playoffBrackets(String eventId, String division) {
        // The Playoffs list first shows the division's header row; tapping row 0 starts a second
        // DisplayBracketsActivity for that division.
        ListView rows = bracketList(eventId, true).findViewById(R.id.listview_createBrackets);
        CompetitionSteps.waitForRow(rows, division);
        rows.getChildAt(0).performClick();
        DisplayBracketsActivity list = ScreenDriver.launch(DisplayBracketsActivity.class, assertOpens(DisplayBracketsActivity.class)).get();
        // That list opens with a message dialog, which is dismissed so later dialogWith calls do
        // not find it.
        dialogWith(R.id.txtDialogMessage, null).dismiss();
        return list;
    }

    @Test
    public void playoffRoundRobinOfEachPoolFillsTheChampionshipRoundOnceEveryGameHasAResult() throws Exception {
        String eventId = CompetitionSteps.organiser();
        String divisionId = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool A", "Hawks", "Owls", "Foxes")[0];
        // Pool B lands in the same Under 12 division, since teamsOfDivision(divisionId) below must
        // also find Lions for the championship check.
        CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool B", "Lions", "Tigers");
        DisplayBracketsActivity list = playoffBrackets(eventId, "Under 12");

        // Auto-generate makes a single playoff bracket for the division, shown under the
        // championship row awaited next.
        list.findViewById(R.id.btnGenerateAutoBracket).performClick();
        CompetitionSteps.waitForRow(list.findViewById(R.id.listviewBrackets), "Round robin championship");
        Map<String, String> bracket = competition().brackets(b -> divisionId.equals(b.get("divisionid"))).get(0);
        assertEquals("1", bracket.get("isspeplayoff"));
        List<Map<String, String>> poolGames = gamesOf(bracket);
        // Pool A's three teams play 3 games and Pool B's two play 1, so 4 games means no
        // championship game exists yet.
        assertEquals(4, poolGames.size());
        list.findViewById(R.id.btnPopulateBracket).performClick();
        // Populating while any pool game lacks a result is refused with this toast.
        assertTrue(AccountSteps.toastShown("Not every round robin game has a result yet."));

        // the results, as the score screens put them on the games: Hawks and Lions win their pools
        Map<String, String> ids = new java.util.HashMap<>();
        competition().teamsOfDivision(divisionId).forEach(t -> ids.put(t.get("id"), t.get("name")));
        for (Map<String, String> game : poolGames) {
            // team1 wins 3–0 when it is Hawks or Lions or when team2 is Foxes, and otherwise team2
            // wins 2–1; so Hawks beats Owls and Foxes in either order, Owls beats Foxes, and Lions
            // beats Tigers.
            boolean firstWins = List.of("Hawks", "Lions").contains(ids.get(game.get("team1id")))
                    || "Foxes".equals(ids.get(game.get("team2id")));
            competition().updateGame(game.get("id"), Map.of("team1score", firstWins ? "3" : "1", "team2score", firstWins ? "0" : "2"));
        }
        list.findViewById(R.id.btnPopulateBracket).performClick();
        assertTrue(AccountSteps.toastShown("The championship round is filled: 2 teams."));
        // Within the same bracket the championship game is told apart from pool games by its
        // stage.
        List<Map<String, String>> championship = competition().games(g -> bracket.get("id").equals(g.get("bracketid"))
                && "championship".equals(g.get("stage")));
        assertEquals(1, championship.size());
        // Compared as a set, so either pool winner may be team1.
        assertEquals(Set.of("Hawks", "Lions"), Set.of(ids.get(championship.get(0).get("team1id")), ids.get(championship.get(0).get("team2id"))));
    }

    @Test
    public void aDivisionsPlayoffBracketIsListedInThePlayoffsOnlyAndDeletingItTakesItsGames() throws Exception {
        String eventId = CompetitionSteps.organiser();
        String divisionId = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool A", "Hawks", "Owls", "Foxes", "Bears")[0];

        // Playoffs: the division's header, its bracket list (none yet), create, four teams, round robin
        DisplayBracketsActivity list = playoffBrackets(eventId, "Under 12");
        list.findViewById(R.id.btnCreateBracket).performClick();
        CreateBracketsFromDivisionActivity create = ScreenDriver.launch(CreateBracketsFromDivisionActivity.class,
                assertOpens(CreateBracketsFromDivisionActivity.class)).get();
        AccountSteps.waitForAnswer();
        create.findViewById(R.id.eventdetail_filter).performClick();
        create.findViewById(R.id.btnMakeBracket).performClick();
        BracketsDivisionActivity bracket = ScreenDriver.launch(BracketsDivisionActivity.class,
                assertOpens(BracketsDivisionActivity.class)).get();
        ((TextView) bracket.findViewById(R.id.etBracketName)).setText("Finals");
        bracket.findViewById(R.id.relativeRoundRobin).performClick();
        bracket.findViewById(R.id.btnGenerateBracket).performClick();
        // No declines publishing; the bracket is still stored, with 4·3/2 = 6 games for the four
        // teams.
        dialogWith(R.id.txtBracket_no, null).findViewById(R.id.txtBracket_no).performClick();
        List<Map<String, String>> made = competition().brackets(b -> divisionId.equals(b.get("divisionid")));
        assertEquals(1, made.size());
        assertEquals("1", made.get(0).get("isspeplayoff"));
        assertEquals(6, gamesOf(made.get(0)).size());

        // listed in the Playoffs' bracket list, not in the Competition's
        DisplayBracketsActivity listed = ScreenDriver.launch(DisplayBracketsActivity.class, list.getIntent()).get();
        ListView brackets = listed.findViewById(R.id.listviewBrackets);
        CompetitionSteps.waitForRows(brackets, 1);
        // A copy of the intent with IS_PLAY_OFF emptied opens the Competition view of the same
        // division, which shows the no-bracket message and leaves its list without an adapter.
        DisplayBracketsActivity competitionList = ScreenDriver.launch(DisplayBracketsActivity.class,
                new Intent(list.getIntent()).putExtra("IS_PLAY_OFF", "")).get();
        dialogWith(R.id.txtDialogMessage, null);
        assertTrue(((ListView) competitionList.findViewById(R.id.listviewBrackets)).getAdapter() == null);

        // the bracket's screen deletes it with its games
        brackets.performItemClick(brackets.getChildAt(0), 0, 0);
        BracketsActivity shown = ScreenDriver.launch(BracketsActivity.class, assertOpens(BracketsActivity.class)).get();
        AccountSteps.waitForAnswer();
        shown.findViewById(R.id.brackets_delete).performClick();
        dialogWith(R.id.txtBracket_yes, null).findViewById(R.id.txtBracket_yes).performClick();
        // After the delete the app returns to a bracket list.
        assertOpens(DisplayBracketsActivity.class);
        // The bracket and every game of the division are gone from the store.
        assertTrue(competition().brackets(b -> divisionId.equals(b.get("divisionid"))).isEmpty());
        assertTrue(competition().games(g -> divisionId.equals(g.get("divisionid"))).isEmpty());
    }
}
