/*
 * Checks, through Robolectric-driven screens, how entered scores become stored game results and
 * scoreboard standings. Each test creates a league event and a round-robin pool, opens the live
 * scoring pad from the schedule list through pad, saves scores, and then reads either the stored
 * game record through game or the scoreboard rows through ScoresTest. The order matters: the game
 * can only be tapped after poolWithRoundRobin has created it, and standings show only what was
 * saved before scoreboard is opened. Stored games are looked up by event and team names, with team
 * ids resolved through name.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.competition;
import static com.lanlenor.eventmapwizard.activity.ScoresTest.confirmMessage;
import static com.lanlenor.eventmapwizard.activity.ScoresTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.GameScoringActivity;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the schedule, score and scoreboard jobs rest on: standings worked out from final scores
 * only, a tie and a winner, and the periods of a game adding up; through the live scoring pad and the
 * scoreboard, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresRulesTest {

    @Before
    public void setUp() {
        AccountSteps.device();
    }

    /** The dashboard's game scoring entry of the event: the game between those teams opens the live scoring pad. */
    static GameScoringActivity pad(Class<? extends Activity> list, String eventId, String sportId, String scoreType,
            String team1, String team2) {
        // Opens the schedule list in its scoring mode, taps the row for the two teams, and then
        // launches the pad with the intent that assertOpens returns for that tap; the list class
        // passed in must be the sport's own schedule screen.
        Activity games = ScreenDriver.launch(list, ScoresTest.scheduleEntry(list, eventId, sportId, scoreType, "Scoring")).get();
        ScoresTest.tapGame(games.findViewById(R.id.listview_ScoreBoard_viewSchedulecore), team1, team2);
        return ScreenDriver.launch(GameScoringActivity.class, assertOpens(GameScoringActivity.class)).get();
    }

    /** Enters a soccer score in the pad, final or not, and saves it. */
    static void soccerScore(GameScoringActivity pad, String score1, String score2, boolean last) {
        AccountSteps.type(pad, R.id.etTeam1ScoreSoccer, score1);
        AccountSteps.type(pad, R.id.etTeam2ScoreSoccer, score2);
        ((CompoundButton) pad.findViewById(R.id.switchFinalSoccer)).setChecked(last);
        pad.findViewById(R.id.tvSaveSoccer).performClick();
        // Reads the confirmation message the save shows; the soccer helper ignores its text.
        confirmMessage();
    }

    private static Map<String, String> game(String eventId, String team1, String team2) {
        // Picks the first stored game whose event id matches and whose team ids resolve, through
        // name, to the given names in that order, so Hawks versus Owls would not match a game
        // stored as Owls versus Hawks.
        return competition().games(g -> eventId.equals(g.get("eventid")) && team1.equals(name(g.get("team1id")))
                && team2.equals(name(g.get("team2id")))).get(0);
    }

    private static String name(String teamId) {
        return competition().team(teamId).get("name");
    }

    @Test
    public void standingsCountFinalScoresOnlyAndRankByPointsThenGoalDifference() throws Exception {
        String eventId = ScoresTest.leagueEvent(Utils.event_soccer, "total");
        ScoresTest.poolWithRoundRobin(eventId, "Hawks", "Owls", "Foxes");
        // Only Owls 1-0 Foxes is final; the Hawks-Foxes 2-2 is saved as not final, so Hawks show
        // 0-0 with no goals and Foxes show only the one goal against.
        soccerScore(pad(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Owls", "Foxes"), "1", "0", true);
        soccerScore(pad(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Hawks", "Foxes"), "2", "2", false);

        ListView standings = ScoresTest.scoreboard(eventId, Utils.event_soccer, "Open", 3);
        // Columns are the team with its position in the list passed to poolWithRoundRobin (Hawks
        // 1, Owls 2, Foxes 3), record, win fraction, goals for, goals against and difference: Owls
        // 1, 0 and 1.
        assertEquals(List.of("Owls (2)", "1-0", "1.000", "1", "0", "1"), row(standings, 0));
        assertEquals(List.of("Hawks (1)", "0-0", "0.000", "0", "0", "0"), row(standings, 1));
        assertEquals(List.of("Foxes (3)", "0-1", "0.000", "0", "1", "-1"), row(standings, 2));
    }

    @Test
    public void aTieHasNoWinnerAndATieRescoredAsAWinHasOne() throws Exception {
        String eventId = ScoresTest.leagueEvent(Utils.event_soccer, "total");
        ScoresTest.poolWithRoundRobin(eventId, "Hawks", "Owls");
        soccerScore(pad(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Hawks", "Owls"), "2", "2", true);
        Map<String, String> tie = game(eventId, "Hawks", "Owls");
        // A final 2-2 stores istie as 1 and leaves both winner fields empty.
        assertEquals(List.of("1", "", ""), List.of(tie.get("istie"), tie.get("winnerid"), tie.get("winnerteam")));

        // Rescoring the same game 3-2 must replace the tie: istie flips to 0 and Hawks and Owls
        // fill the winner and loser names.
        soccerScore(pad(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Hawks", "Owls"), "3", "2", true);
        Map<String, String> win = game(eventId, "Hawks", "Owls");
        assertEquals(List.of("0", "Hawks", "Owls"), List.of(win.get("istie"), win.get("winnerteam"), win.get("looserteam")));
        ListView standings = ScoresTest.scoreboard(eventId, Utils.event_soccer, "Open", 2);
        // Hawks show 1-0 rather than a tie plus a win, so the rescore overwrites the earlier
        // result instead of adding a second one.
        assertEquals("1-0", row(standings, 0).get(1));
        assertEquals("Hawks (1)", row(standings, 0).get(0));
    }

    @Test
    public void periodsAddUp() throws Exception {
        // beach soccer on penalty kicks: goals, overtime and penalties together decide the point
        String beach = ScoresTest.leagueEvent(Utils.event_beachsoccer, "total");
        ScoresTest.poolWithRoundRobin(beach, "Rays", "Gulls");
        GameScoringActivity pad = pad(EditScheduleBeachSoccerActivity.class, beach, Utils.event_beachsoccer, "total", "Rays", "Gulls");
        // The rbPK option is picked before typing, so the points checked below are worked out
        // under penalty-kick scoring.
        pad.findViewById(R.id.rbPK).performClick();
        // Values pair with boxes by index: Rays have 1 goal, 0 in overtime and 9 penalties,
        // totalling 10; Gulls have 1, 1 and 0, totalling 2, even though Gulls lead in overtime.
        String[] goals = {"1", "1", "0", "1", "9", "0"};
        int[] boxes = {R.id.etTeam1GBeachSoccer, R.id.etTeam2GBeachSoccer, R.id.etTeam1OTBeachSoccer, R.id.etTeam2OTBeachSoccer,
                R.id.etTeam1PKBeachSoccer, R.id.etTeam2PKBeachSoccer};
        for (int i = 0; i < boxes.length; i++) {
            AccountSteps.type(pad, boxes[i], goals[i]);
        }
        // The point boxes update from typing alone, before any save: Rays 1, Gulls 0.
        assertEquals("1", ((TextView) pad.findViewById(R.id.etTeam1PointsBeachSoccer)).getText().toString());
        assertEquals("0", ((TextView) pad.findViewById(R.id.etTeam2PointsBeachSoccer)).getText().toString());

        // football by quarters, saved without totals: the quarters and overtime make the score
        String football = ScoresTest.leagueEvent(Utils.event_football, "quater");
        ScoresTest.poolWithRoundRobin(football, "Bulls", "Bears");
        pad = pad(EditScheduleFootballQuarterActivity.class, football, Utils.event_football, "quater", "Bulls", "Bears");
        int[] quarters = {R.id.etTeam1OneQuarter, R.id.etTeam1TwoQuarter, R.id.etTeam1ThreeQuarter, R.id.etTeam1FourQuarter,
                R.id.etTeam1OTQuarter, R.id.etTeam2OneQuarter, R.id.etTeam2TwoQuarter, R.id.etTeam2ThreeQuarter,
                R.id.etTeam2FourQuarter, R.id.etTeam2OTQuarter};
        // Bulls score 7+0+3+7 plus 3 in overtime, making 20; Bears score 3+3+0+7 plus 0, making
        // 13.
        String[] points = {"7", "0", "3", "7", "3", "3", "3", "0", "7", "0"};
        for (int i = 0; i < quarters.length; i++) {
            AccountSteps.type(pad, quarters[i], points[i]);
        }
        ((CompoundButton) pad.findViewById(R.id.switchFinalQuarter)).setChecked(true);
        pad.findViewById(R.id.tvSaveQuarter).performClick();
        assertEquals("The final score is saved.", confirmMessage());
        ListView standings = ScoresTest.scoreboard(football, Utils.event_football, "Open", 2);
        // Bulls show 20 for, 13 against and a difference of 7, mirrored by Bears at -7.
        assertEquals(List.of("Bulls (1)", "1-0", "1.000", "20", "13", "7"), row(standings, 0));
        assertEquals(List.of("Bears (2)", "0-1", "0.000", "13", "20", "-7"), row(standings, 1));
    }
}
