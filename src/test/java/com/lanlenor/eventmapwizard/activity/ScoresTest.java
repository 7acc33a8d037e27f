package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.dialogWith;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.competition;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.activity.DivisionInViewScoreboardActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreOtherLeagueActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ScoreBoardActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Game schedules and scores (J27), the scoreboard (J28) and calendar notes (J29), from the screens the
 * dashboard opens with its extras, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSpinner.class)
public class ScoresTest {

    @Before
    public void setUp() {
        AccountSteps.device();
    }

    /** A signed-in organiser's League event of that sport and score type; answers its id. */
    static String leagueEvent(String sportId, String scoreType) throws Exception {
        CompetitionSteps.organiser();
        return send("events/add", "eventname", "Summer League", "eventmethod", "League", "eventsportid", sportId,
                "scoretype", scoreType).getAsJsonObject("data").get("eventid").getAsString();
    }

    /** A pool of those teams with its round robin (as the bracket screen makes it); answers the pool's id. */
    static String poolWithRoundRobin(String eventId, String... teams) throws Exception {
        String[] ids = CompetitionSteps.divisionWithPool(eventId, "Open", "Pool A", teams);
        StringBuilder seeds = new StringBuilder();
        int seed = 1;
        for (Map<String, String> team : competition().teamsOfPool(ids[1])) {
            seeds.append(seeds.length() == 0 ? "[" : ",").append("{\"id\":").append(team.get("id"))
                    .append(",\"seed\":").append(seed++).append('}');
        }
        send("v2/bracket/create", "eventid", eventId, "divisionid", ids[0], "poolid", ids[1], "type", "pool",
                "tournament_type", "2", "roundrobin_subtype", "single", "is_publish", "1", "teamid_seed", seeds + "]");
        return ids[1];
    }

    /** The extras the dashboard's schedule and score entries give the EditSchedule* screens. */
    static Intent scheduleEntry(Class<? extends Activity> screen, String eventId, String sportId, String scoreType,
            String entry) {
        ArrayList<EventOverlayModel> fields = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (String name : new String[]{"A1", "A2"}) {
            EventOverlayModel field = new EventOverlayModel();
            field.setPinname(name + "_round");
            fields.add(field);
            names.add(name);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("SCORETYPE", entry).putExtra("EVENT_ID", eventId).putExtra("EVENT_NAME", "Summer League")
                .putExtra("EVENT_METHOD", "League").putExtra("FIELDNAME_LIST", names)
                .putExtra("LOCATION_NAME_LIST", new ArrayList<EventPointsModel>()).putExtra("EVENT_SPORT_ID", sportId)
                .putExtra("FIELD_LIST", fields);
        if (entry.equals("Scoring")) {
            open.putExtra("EVENT_SCORE_TYPE", scoreType);
        }
        return open;
    }

    /** Waits for the schedule list to show its games and taps the row of the game between those teams. */
    static void tapGame(ListView list, String team1, String team2) {
        int[] found = {-1};
        assertTrue("no game " + team1 + " - " + team2, ScreenDriver.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 8000);
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = ScreenDriver.visibleTexts(list.getChildAt(i));
                if (texts.contains(team1) && texts.contains(team2)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, WAIT_MS));
        int position = list.getFirstVisiblePosition() + found[0];
        list.performItemClick(list.getChildAt(found[0]), position, list.getItemIdAtPosition(position));
    }

    /** Picks a date and a time in the pickers the game screen opens, as the user does. */
    static void pickDateAndTime(Activity screen, int dateId, int timeId, int year, int month, int day, int hour, int minute) {
        screen.findViewById(dateId).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(timeId).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Chooses the spinner's entry that shows that text. */
    static void choose(Spinner spinner, String text) {
        assertTrue("no entry " + text, ScreenDriver.waitFor(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        }, WAIT_MS));
        ScreenDriver.advance(50);
    }

    /** Taps OK on the message the score screens show after a save; answers the message. */
    static String confirmMessage() {
        Dialog message = dialogWith(R.id.txtDialogOk, null);
        String text = ((TextView) message.findViewById(R.id.txtDialogMsg)).getText().toString();
        message.findViewById(R.id.txtDialogOk).performClick();
        return text;
    }

    /** From the schedule list, schedules a game (date, time, field) and enters its final score. */
    static void scheduleAndScore(EditScheduleOtherActivity schedule, String team1, String team2, int day, String field,
            String score1, String score2) {
        tapGame(schedule.findViewById(R.id.listview_ScoreBoard_viewSchedulecore), team1, team2);
        EditScoreOtherLeagueActivity game = ScreenDriver.launch(EditScoreOtherLeagueActivity.class,
                assertOpens(EditScoreOtherLeagueActivity.class)).get();
        AccountSteps.waitForAnswer();
        pickDateAndTime(game, R.id.txtDate, R.id.txtTime, 2027, 5, day, 18, 30);
        choose(game.findViewById(R.id.spnFieldName), field);
        choose(game.findViewById(R.id.spnTeamOneName), team1);
        choose(game.findViewById(R.id.spnTeamTwoName), team2);
        AccountSteps.type(game, R.id.etScoreOne, score1);
        AccountSteps.type(game, R.id.etScoreTwo, score2);
        ((android.widget.CompoundButton) game.findViewById(R.id.switchButtonScore_league)).setChecked(true);
        game.findViewById(R.id.txtUpdate_league).performClick();
        assertEquals("The final score is saved.", confirmMessage());
        assertTrue(game.isFinishing());
    }

    @Test
    public void soccerLeaguePoolIsScheduledAndScoredAndTheScoreboardShowsItsStandings() throws Exception {
        String eventId = leagueEvent(Utils.event_soccer, "total");
        String poolId = poolWithRoundRobin(eventId, "Hawks", "Owls", "Foxes");
        EditScheduleOtherActivity schedule = ScreenDriver.launch(EditScheduleOtherActivity.class,
                scheduleEntry(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Scheduling")).get();

        List<Map<String, String>> games = competition().games(g -> poolId.equals(g.get("poolid")));
        assertEquals(3, games.size());
        String[][] plan = new String[3][];
        String[] scores = {"2", "1", "1", "1", "0", "3"};
        for (int i = 0; i < 3; i++) {
            Map<String, String> game = games.get(i);
            plan[i] = new String[]{name(game.get("team1id")), name(game.get("team2id")), scores[2 * i], scores[2 * i + 1]};
            scheduleAndScore(schedule, plan[i][0], plan[i][1], 10 + i, i == 1 ? "A2" : "A1", plan[i][2], plan[i][3]);
            schedule = ScreenDriver.launch(EditScheduleOtherActivity.class,
                    scheduleEntry(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Scheduling")).get();
        }
        for (int i = 0; i < 3; i++) {
            Map<String, String> game = competition().game(games.get(i).get("id"));
            assertEquals("06/" + (10 + i) + "/2027", game.get("scoredate"));
            assertEquals("06:30 PM", game.get("scoretime"));
            assertEquals(i == 1 ? "A2" : "A1", game.get("fieldname"));
            assertEquals(i == 1 ? "1" : "0", game.get("istie"));
        }

        // the round robin's games: Owls 2-1 Foxes, Hawks 1-1 Foxes, Hawks 0-3 Owls
        assertEquals(List.of("Owls", "Foxes", "Hawks", "Foxes", "Hawks", "Owls"),
                List.of(plan[0][0], plan[0][1], plan[1][0], plan[1][1], plan[2][0], plan[2][1]));
        ListView standings = scoreboard(eventId, Utils.event_soccer, "Open");
        assertEquals(List.of("Owls (2)", "2-0", "1.000", "5", "1", "4"), row(standings, 0));
        assertEquals(List.of("Foxes (3)", "0-1-1", "0.250", "2", "3", "-1"), row(standings, 1));
        assertEquals(List.of("Hawks (1)", "0-1-1", "0.250", "1", "4", "-3"), row(standings, 2));
    }

    /** From the dashboard's scoreboard entry, opens the division's scoreboard; answers its standings list, filled. */
    static ListView scoreboard(String eventId, String sportId, String division) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DivisionInViewScoreboardActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League")
                .putExtra("EVENT_NAME", "Summer League").putExtra("EVENT_SPORT_ID", sportId);
        DivisionInViewScoreboardActivity divisions = ScreenDriver.launch(DivisionInViewScoreboardActivity.class, open).get();
        RecyclerView rows = divisions.findViewById(R.id.rvDivision);
        assertTrue(ScreenDriver.waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 4000);
            return rows.getChildCount() > 0 && ScreenDriver.visibleTexts(rows.getChildAt(0)).contains(division + " Standings");
        }, WAIT_MS));
        rows.getChildAt(0).performClick();
        Activity board = ScreenDriver.launch(ScoreBoardActivity.class, assertOpens(ScoreBoardActivity.class)).get();
        ListView standings = board.findViewById(R.id.listview_ScoreBoard_overallstandings);
        CompetitionSteps.waitForRows(standings, 3);
        return standings;
    }

    /** The texts of a standings row. */
    static List<String> row(ListView list, int position) {
        List<String> texts = ScreenDriver.visibleTexts(list.getChildAt(position));
        return texts;
    }

    private static String name(String teamId) {
        return competition().team(teamId).get("name");
    }
}
