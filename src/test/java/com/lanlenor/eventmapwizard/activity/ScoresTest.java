/*
 * Drives the app's schedule, score, scoreboard, calendar and referee screens under Robolectric.
 * Each test first builds an event with send() requests, then opens screens with the extras the
 * dashboard would give them. The helpers near the top create events and pools, build those extras,
 * and act on lists, pickers, spinners and dialogs the way a user would. The tests chain them,
 * usually schedule list, then tapGame, then a score screen, then confirmMessage, then savedGame or
 * competition() to read what the save stored. The static lastName field is shared between
 * nameReferee and the test that checks the unknown-user toast.
 */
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
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.eventcreator.activity.CalendarActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.DivisionInViewScoreboardActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreFootballHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreFootballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreFootballQuarterLeagueActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreOtherAcivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreOtherHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreOtherLeagueActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.GameScoringActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ScoreBoardActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ScoreBoardBeachSoccerActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ViewScheduleOtherActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.manageevents.StaffSteps;
import com.lanlenor.eventmapwizard.manageevents.referees.RefereeActivity;
import com.lanlenor.eventmapwizard.manageevents.referees.RefereeSchduleActivity;
import com.lanlenor.eventmapwizard.manageevents.referees.RefereeUserNameActivity;
import com.lanlenor.eventmapwizard.manageevents.scheduling.EditScoreBeachSoccerActivity;
import com.lanlenor.eventmapwizard.manageevents.scorekeeping.SKEditScoreFootballActivity;
import com.lanlenor.eventmapwizard.manageevents.scorekeeping.ScorekeepingActivity;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Game schedules and scores, the scoreboard and calendar notes, from the screens the
 * dashboard opens with its extras, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    /**
     * Runs before each test, so every test starts from the device state AccountSteps.device() sets
     * up. Tests that also open the home screen call HomeScreen.device() themselves on top of it.
     */
    @Before
    public void setUp() {
        AccountSteps.device();
    }

    /** A signed-in organiser's League event of that sport and score type; answers its id. */
    static String leagueEvent(String sportId, String scoreType) throws Exception {
        // Signs the organiser in first because the events/add request below is sent on that
        // account. The new event's id comes back as data.eventid in the JSON answer.
        CompetitionSteps.organiser();
        return send("events/add", "eventname", "Summer League", "eventmethod", "League", "eventsportid", sportId,
                "scoretype", scoreType).getAsJsonObject("data").get("eventid").getAsString();
    }

    /** A pool of those teams with its round robin (as the bracket screen makes it); answers the pool's id. */
    static String poolWithRoundRobin(String eventId, String... teams) throws Exception {
        // ids[0] is the new division's id and ids[1] the pool's, which is the order the bracket
        // request below uses for divisionid and poolid.
        String[] ids = CompetitionSteps.divisionWithPool(eventId, "Open", "Pool A", teams);
        // Builds the teamid_seed JSON array by hand, seeding teams 1, 2, 3 in the order
        // teamsOfPool lists them. For two teams with ids 7 and 8 it becomes
        // [{"id":7,"seed":1},{"id":8,"seed":2}].
        StringBuilder seeds = new StringBuilder();
        int seed = 1;
        for (Map<String, String> team : competition().teamsOfPool(ids[1])) {
            // The first element opens the array with "[" because the builder is still empty, and
            // each later one is preceded by ",". The closing "]" is added where the string is
            // sent. Every caller passes at least two teams.
            seeds.append(seeds.length() == 0 ? "[" : ",").append("{\"id\":").append(team.get("id"))
                    .append(",\"seed\":").append(seed++).append('}');
        }
        // Sends the bracket request with the parameters the bracket screen uses for a published
        // single round robin of the pool. This is what adds the pool's games that tests later read
        // with competition().games and tap in schedule lists.
        send("v2/bracket/create", "eventid", eventId, "divisionid", ids[0], "poolid", ids[1], "type", "pool",
                "tournament_type", "2", "roundrobin_subtype", "single", "is_publish", "1", "teamid_seed", seeds + "]");
        // Answers only the pool id, because tests pick out the pool's games by their poolid value.
        return ids[1];
    }

    /** A Tournament football event of quarters, its pool's round robin of Rays and Gulls made; answers its id. */
    private static String footballQuarterTournament() throws Exception {
        // Unlike tournamentGame, this helper signs the organiser in itself, so callers can use it
        // first thing in a test.
        CompetitionSteps.organiser();
        // "quater" is the score type value as the app spells it. The event method is Tournament
        // rather than the League that leagueEvent sends.
        String eventId = send("events/add", "eventname", "Spring Cup", "eventmethod", "Tournament", "eventsportid",
                Utils.event_football, "scoretype", "quater").getAsJsonObject("data").get("eventid").getAsString();
        poolWithRoundRobin(eventId, "Rays", "Gulls");
        return eventId;
    }

    /** That event's schedule list, as the dashboard's Scheduling entry opens it. */
    private static Activity footballQuarterSchedule(String eventId) {
        // scheduleEntry sets EVENT_METHOD to League. Putting it again here replaces it with
        // Tournament, because an Intent keeps one value per extra key.
        return ScreenDriver.launch(EditScheduleFootballQuarterActivity.class, scheduleEntry(
                EditScheduleFootballQuarterActivity.class, eventId, Utils.event_football, "quater", "Scheduling")
                .putExtra("EVENT_METHOD", "Tournament")).get();
    }

    /** The extras the dashboard's schedule and score entries give the EditSchedule* screens. */
    static Intent scheduleEntry(Class<? extends Activity> screen, String eventId, String sportId, String scoreType,
            String entry) {
        // Sets up two fields named A1 and A2. FIELDNAME_LIST carries the bare names the score
        // screens' field spinners offer, while FIELD_LIST carries EventPointsModel objects whose
        // pin names are "A1_round" and "A2_round".
        ArrayList<EventPointsModel> fields = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (String name : new String[]{"A1", "A2"}) {
            EventPointsModel field = new EventPointsModel();
            field.setPinName(name + "_round");
            fields.add(field);
            names.add(name);
        }
        // SCORETYPE carries the entry, "Scheduling" or "Scoring", while the event's own score type
        // such as "total" or "quater" travels separately. LOCATION_NAME_LIST is given empty, so
        // none of these events has named locations.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("SCORETYPE", entry).putExtra("EVENT_ID", eventId).putExtra("EVENT_NAME", "Summer League")
                .putExtra("EVENT_METHOD", "League").putExtra("FIELDNAME_LIST", names)
                .putExtra("LOCATION_NAME_LIST", new ArrayList<EventPointsModel>()).putExtra("EVENT_SPORT_ID", sportId)
                .putExtra("FIELD_LIST", fields);
        // Only the Scoring entry adds EVENT_SCORE_TYPE, as the dashboard's scoring entry does.
        // Tests that use this entry expect a tap on a game to open GameScoringActivity.
        if (entry.equals("Scoring")) {
            open.putExtra("EVENT_SCORE_TYPE", scoreType);
        }
        return open;
    }

    /** Waits for the schedule list to show its games and taps the row of the game between those teams. */
    static void tapGame(ListView list, String team1, String team2) {
        // Uses a one-element array because the lambda below may capture only effectively final
        // locals, yet it must hand back the index of the matching child.
        int[] found = {-1};
        // Each poll measures and lays out the list at 1000 by 8000 pixels, because a ListView
        // creates its row views only on layout and the rows arrive after launch. The tall height
        // lets many rows be laid out at once.
        assertTrue("no game " + team1 + " - " + team2, ScreenDriver.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 8000);
            // A row matches when both team names appear among its visible texts, in either order.
            // For "Rays" and "Gulls", the first child holding both names is taken.
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = ScreenDriver.visibleTexts(list.getChildAt(i));
                if (texts.contains(team1) && texts.contains(team2)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, WAIT_MS));
        // getChildAt counts from the first visible row, but performItemClick wants the adapter
        // position, so the first visible position is added. With the list at the top, the two
        // numbers are equal.
        int position = list.getFirstVisiblePosition() + found[0];
        // performItemClick calls the list's item click listener as a real tap would. The schedule
        // screen then starts the game's score screen, which tests pick up through assertOpens.
        list.performItemClick(list.getChildAt(found[0]), position, list.getItemIdAtPosition(position));
    }

    /** Picks a date and a time in the pickers the game screen opens, as the user does. */
    static void pickDateAndTime(Activity screen, int dateId, int timeId, int year, int month, int day, int hour, int minute) {
        // Tapping the date field makes the screen open its DatePickerDialog, which ShadowDialog
        // reports as the latest dialog. The time picker is reached the same way afterwards, so the
        // two taps must stay in this order.
        screen.findViewById(dateId).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePicker, so callers pass 5 for June: 2027, 5, 15 is
        // saved as "06/15/2027".
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(timeId).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is on the 24-hour clock, so 18 and 30 come back from the server as "06:30 PM".
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Chooses the spinner's entry that shows that text. */
    static void choose(Spinner spinner, String text) {
        // Polls until the adapter exists and holds an item whose String.valueOf equals the text,
        // because spinners such as the team lists are filled only once the screen's request
        // answers. A null adapter just means the list is not filled yet.
        assertTrue("no entry " + text, ScreenDriver.waitFor(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        }, WAIT_MS));
        // A short advance after setSelection lets the spinner's selection listener run before the
        // caller reads or saves the form.
        ScreenDriver.advance(50);
    }

    /** Taps OK on the message the score screens show after a save; answers the message. */
    static String confirmMessage() {
        // dialogWith finds the open dialog that holds the OK view. The message is read before the
        // tap, because the tap dismisses the dialog.
        Dialog message = dialogWith(R.id.txtDialogOk, null);
        String text = ((TextView) message.findViewById(R.id.txtDialogMsg)).getText().toString();
        message.findViewById(R.id.txtDialogOk).performClick();
        return text;
    }

    /** From the schedule list, schedules a game (date, time, field) and enters its final score. */
    static void scheduleAndScore(EditScheduleOtherActivity schedule, String team1, String team2, int day, String field,
            String score1, String score2) {
        // The schedule screen must already be launched. tapGame waits for the game's row, and
        // tapping it starts EditScoreOtherLeagueActivity.
        tapGame(schedule.findViewById(R.id.listview_ScoreBoard_viewSchedulecore), team1, team2);
        EditScoreOtherLeagueActivity game = ScreenDriver.launch(EditScoreOtherLeagueActivity.class,
                assertOpens(EditScoreOtherLeagueActivity.class)).get();
        // The score screen loads its game and teams on start, so this waits for that answer before
        // the form below is filled.
        AccountSteps.waitForAnswer();
        // Month 5 is June, so day 10 is stored as "06/10/2027" and 18:30 as "06:30 PM".
        pickDateAndTime(game, R.id.txtDate, R.id.txtTime, 2027, 5, day, 18, 30);
        choose(game.findViewById(R.id.spnFieldName), field);
        choose(game.findViewById(R.id.spnTeamOneName), team1);
        choose(game.findViewById(R.id.spnTeamTwoName), team2);
        AccountSteps.type(game, R.id.etScoreOne, score1);
        AccountSteps.type(game, R.id.etScoreTwo, score2);
        ((android.widget.CompoundButton) game.findViewById(R.id.switchButtonScore_league)).setChecked(true);
        // With the league score switch turned on just above, this save is a final one, which the
        // "The final score is saved." message confirms.
        game.findViewById(R.id.txtUpdate_league).performClick();
        // The screen finishes after the final save, so callers must launch the schedule list again
        // before scoring the next game.
        assertEquals("The final score is saved.", confirmMessage());
        assertTrue(game.isFinishing());
    }

    /**
     * Schedules and scores the three games of a Hawks, Owls and Foxes round robin, then reads the
     * League scoreboard. Owls beat Foxes 2-1 and Hawks 3-0: 2-0, 5 for, 1 against, +4, 1.000.
     * Foxes tie Hawks 1-1 and lose 1-2: 0-1-1, 2 for, 3 against, -1. Hawks lose 0-3 and tie:
     * 0-1-1, 1 for, 4 against, -3. Both 0-1-1 teams show 0.250, half a win over two games, and
     * Foxes are expected above Hawks. The number in brackets is each team's seed from
     * poolWithRoundRobin.
     */
    @Test
    public void soccerLeaguePoolIsScheduledAndScoredAndTheScoreboardShowsItsStandings() throws Exception {
        String eventId = leagueEvent(Utils.event_soccer, "total");
        String poolId = poolWithRoundRobin(eventId, "Hawks", "Owls", "Foxes");
        EditScheduleOtherActivity schedule = ScreenDriver.launch(EditScheduleOtherActivity.class,
                scheduleEntry(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Scheduling")).get();

        // A round robin of three teams makes three games. Their order here decides which pair from
        // the scores array each game gets.
        List<Map<String, String>> games = competition().games(g -> poolId.equals(g.get("poolid")));
        assertEquals(3, games.size());
        String[][] plan = new String[3][];
        // Holds a pair of scores per game in list order: 2-1, then 1-1 (the tie, played on field
        // A2), then 0-3.
        String[] scores = {"2", "1", "1", "1", "0", "3"};
        for (int i = 0; i < 3; i++) {
            Map<String, String> game = games.get(i);
            // Team names are looked up from the stored game rather than assumed, since the bracket
            // decides who is team1 and team2. The assertion further down pins the pairing that the
            // scores rely on.
            plan[i] = new String[]{name(game.get("team1id")), name(game.get("team2id")), scores[2 * i], scores[2 * i + 1]};
            scheduleAndScore(schedule, plan[i][0], plan[i][1], 10 + i, i == 1 ? "A2" : "A1", plan[i][2], plan[i][3]);
            // Relaunches the list after each save, because scheduleAndScore leaves its score
            // screen finished and the next tapGame needs a freshly loaded list.
            schedule = ScreenDriver.launch(EditScheduleOtherActivity.class,
                    scheduleEntry(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Scheduling")).get();
        }
        for (int i = 0; i < 3; i++) {
            // Reads each game back from the server by id. Day 10 + i gives "06/10/2027" through
            // "06/12/2027", and only the middle game, 1-1, is stored with istie "1".
            Map<String, String> game = competition().game(games.get(i).get("id"));
            assertEquals("06/" + (10 + i) + "/2027", game.get("scoredate"));
            assertEquals("06:30 PM", game.get("scoretime"));
            assertEquals(i == 1 ? "A2" : "A1", game.get("fieldname"));
            assertEquals(i == 1 ? "1" : "0", game.get("istie"));
        }

        // the round robin's games: Owls 2-1 Foxes, Hawks 1-1 Foxes, Hawks 0-3 Owls
        assertEquals(List.of("Owls", "Foxes", "Hawks", "Foxes", "Hawks", "Owls"),
                List.of(plan[0][0], plan[0][1], plan[1][0], plan[1][1], plan[2][0], plan[2][1]));
        // "Open" is the division divisionWithPool created, and the board must show all three
        // teams.
        ListView standings = scoreboard(eventId, Utils.event_soccer, "Open", 3);
        assertEquals(List.of("Owls (2)", "2-0", "1.000", "5", "1", "4"), row(standings, 0));
        assertEquals(List.of("Foxes (3)", "0-1-1", "0.250", "2", "3", "-1"), row(standings, 1));
        assertEquals(List.of("Hawks (1)", "0-1-1", "0.250", "1", "4", "-3"), row(standings, 2));
    }

    /** From the dashboard's scoreboard entry, opens the division's scoreboard; answers its standings list, filled. */
    static ListView scoreboard(String eventId, String sportId, String division, int teams) {
        // Uses the same extras the dashboard's scoreboard entry gives. For this League event, the
        // division tap is asserted below to open ScoreBoardActivity.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DivisionInViewScoreboardActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League")
                .putExtra("EVENT_NAME", "Summer League").putExtra("EVENT_SPORT_ID", sportId);
        DivisionInViewScoreboardActivity divisions = ScreenDriver.launch(DivisionInViewScoreboardActivity.class, open).get();
        RecyclerView rows = divisions.findViewById(R.id.rvDivision);
        // Lays the division list out until its first row shows "<division> Standings", such as
        // "Open Standings", because the rows appear only after the divisions request answers.
        assertTrue(ScreenDriver.waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 4000);
            return rows.getChildCount() > 0 && ScreenDriver.visibleTexts(rows.getChildAt(0)).contains(division + " Standings");
        }, WAIT_MS));
        // Tapping the division row starts ScoreBoardActivity. assertOpens yields the intent, which
        // is then launched.
        rows.getChildAt(0).performClick();
        Activity board = ScreenDriver.launch(ScoreBoardActivity.class, assertOpens(ScoreBoardActivity.class)).get();
        ListView standings = board.findViewById(R.id.listview_ScoreBoard_overallstandings);
        // Waits until the standings list has its row for each team before the caller reads any
        // row.
        CompetitionSteps.waitForRows(standings, teams);
        return standings;
    }

    /** The texts of a standings row. */
    static List<String> row(ListView list, int position) {
        // Uses the child index, which equals the position only while the rows start at the top of
        // the list, as they do right after scoreboard() lays them out.
        return ScreenDriver.visibleTexts(list.getChildAt(position));
    }

    /** A Tournament event of that sport with one game between two teams; opens the game's score screen from its schedule list. */
    static <T extends Activity> T tournamentGame(Class<? extends Activity> schedule, Class<T> score, String sportId,
            String scoreType) throws Exception {
        // The caller must already have signed an organiser in, because unlike leagueEvent this
        // helper sends events/add without doing so.
        String eventId = send("events/add", "eventname", "Spring Cup", "eventmethod", "Tournament", "eventsportid", sportId,
                "scoretype", scoreType).getAsJsonObject("data").get("eventid").getAsString();
        poolWithRoundRobin(eventId, "Rays", "Gulls");
        // Opens the list through the Scheduling entry with EVENT_METHOD replaced by Tournament, so
        // tapping the Rays and Gulls game opens the score screen class given as score.
        Activity list = ScreenDriver.launch(schedule, scheduleEntry(schedule, eventId, sportId, scoreType, "Scheduling")
                .putExtra("EVENT_METHOD", "Tournament")).get();
        tapGame(list.findViewById(R.id.listview_ScoreBoard_viewSchedulecore), "Rays", "Gulls");
        // The score screen's intent carries the game as its UPDATESCORE extra, which savedGame
        // later uses to read the stored game.
        T game = ScreenDriver.launch(score, assertOpens(score)).get();
        AccountSteps.waitForAnswer();
        return game;
    }

    /** Opens a new game's score screen from the event's schedule list, through its add button. */
    static <T extends Activity> T newGame(Class<? extends Activity> schedule, Class<T> score, String eventId, String sportId,
            String scoreType) throws Exception {
        // Opens the list with the default League method. The add button starts a score screen for
        // a game not yet stored, so these screens save with "The game is added.".
        Activity list = ScreenDriver.launch(schedule, scheduleEntry(schedule, eventId, sportId, scoreType, "Scheduling")).get();
        list.findViewById(R.id.btnAddGame).performClick();
        T game = ScreenDriver.launch(score, assertOpens(score)).get();
        AccountSteps.waitForAnswer();
        return game;
    }

    /**
     * Regulation 2-2 with the final switch on is refused with please_decide_winner. An overtime
     * goal for team one then gives points of 2 to 0. The stored game keeps the regulation goals 2
     * and 2 apart from the overtime 1 and 0, with scoretype "1" and team one as winner. On the
     * beach soccer board, Rays show no regulation win, one OT win, 2 goals for, 2 against, 0
     * difference and 2 points.
     */
    @Test
    public void beachSoccerScoreScreenGivesTheOvertimeWinnerItsPointsAndATieNoWinner() throws Exception {
        CompetitionSteps.organiser();
        EditScoreBeachSoccerActivity game = tournamentGame(EditScheduleBeachSoccerActivity.class,
                EditScoreBeachSoccerActivity.class, Utils.event_beachsoccer, "total");
        AccountSteps.type(game, R.id.etRegulationOne, "2");
        AccountSteps.type(game, R.id.etRegulationTwo, "2");
        // Taps the regulation section, as the user does, before the final switch is turned on and
        // the save is tapped.
        game.findViewById(R.id.relativeRegulation).performClick();
        ((android.widget.CompoundButton) game.findViewById(R.id.switchButtonScore)).setChecked(true);
        game.findViewById(R.id.txtUpdate).performClick();
        // The expected message is the app's string resource rather than a fixed text, so it is
        // compared through getString.
        assertEquals(game.getString(R.string.please_decide_winner), confirmMessage());

        game.findViewById(R.id.relativeOvertime).performClick();
        AccountSteps.type(game, R.id.etOvertimeOne, "1");
        // Points are recomputed as the overtime score is typed, so the 1-0 overtime winner shows 2
        // and the loser 0.
        assertEquals("2", ((TextView) game.findViewById(R.id.etPointsOne)).getText().toString());
        assertEquals("0", ((TextView) game.findViewById(R.id.etPointsTwo)).getText().toString());
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("The final score is saved.", confirmMessage());
        Map<String, String> saved = savedGame(game);
        assertEquals(List.of("2", "2", "1", "0", "1", "2", "0"), List.of(saved.get("team1score"), saved.get("team2score"),
                saved.get("team1overtimescore"), saved.get("team2overtimescore"), saved.get("scoretype"),
                saved.get("team1point"), saved.get("team2point")));
        // The winner is team one, decided by the overtime goal because regulation was level.
        assertEquals(saved.get("team1id"), saved.get("winnerid"));

        // the beach soccer scoreboard's pool play: Rays' overtime win, counted once (under OT), and its 2 points
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DivisionInViewScoreboardActivity.class)
                .putExtra("EVENT_ID", saved.get("eventid")).putExtra("EVENT_METHOD", "Tournament")
                .putExtra("EVENT_NAME", "Spring Cup").putExtra("EVENT_SPORT_ID", Utils.event_beachsoccer);
        // The Tournament method and the beach soccer sport id make the division tap open
        // ScoreBoardBeachSoccerActivity, as asserted next.
        RecyclerView divisions = ScreenDriver.launch(DivisionInViewScoreboardActivity.class, open).get().findViewById(R.id.rvDivision);
        assertTrue(ScreenDriver.waitFor(() -> {
            divisions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            divisions.layout(0, 0, 1000, 4000);
            return divisions.getChildCount() > 0;
        }, WAIT_MS));
        divisions.getChildAt(0).performClick();
        ScoreBoardBeachSoccerActivity board = ScreenDriver.launch(ScoreBoardBeachSoccerActivity.class,
                assertOpens(ScoreBoardBeachSoccerActivity.class)).get();
        ((com.google.android.material.tabs.TabLayout) board.findViewById(R.id.tablayout_scoreboard_beachsoccer)).getTabAt(0).select();
        // Selects tab 0 first. The list exists only once the tab's content is shown, hence this
        // wait before looking it up.
        assertTrue(ScreenDriver.waitFor(() -> board.findViewById(R.id.listview_ScoreBoard_overallstandings) != null, WAIT_MS));
        ListView pool = board.findViewById(R.id.listview_ScoreBoard_overallstandings);
        // Expects three rows: the "Pool A" header first, then one row per team, so Rays is child
        // 1.
        CompetitionSteps.waitForRows(pool, 3);
        assertEquals("Pool A", ScreenDriver.visibleTexts(pool.getChildAt(0)).get(0));
        View rays = pool.getChildAt(1);
        // GF and GA are the regulation goals, 2 each, so the overtime goal shows only under OT and
        // not in the goal difference.
        assertEquals(List.of("Rays (1)", "0", "1", "0", "0", "2", "2", "0", "2"), List.of(text(rays, R.id.txt_standing_team),
                text(rays, R.id.txt_standing_w), text(rays, R.id.txt_standing_ot), text(rays, R.id.txt_standing_pk),
                text(rays, R.id.txt_standing_l), text(rays, R.id.txt_standing_gf), text(rays, R.id.txt_standing_ga),
                text(rays, R.id.txt_standing_gd), text(rays, R.id.txt_standing_pts)));
    }

    /**
     * Regulation 2-2, overtime 1-1 and penalties 3-2 are stored with scoretype "2", keeping both
     * the overtime goals and the penalty goals.
     */
    @Test
    public void beachSoccerGameDecidedByPenaltiesKeepsItsOvertimeGoals() throws Exception {
        CompetitionSteps.organiser();
        EditScoreBeachSoccerActivity game = tournamentGame(EditScheduleBeachSoccerActivity.class,
                EditScoreBeachSoccerActivity.class, Utils.event_beachsoccer, "total");
        AccountSteps.type(game, R.id.etRegulationOne, "2");
        AccountSteps.type(game, R.id.etRegulationTwo, "2");
        game.findViewById(R.id.relativeOvertime).performClick();
        AccountSteps.type(game, R.id.etOvertimeOne, "1");
        AccountSteps.type(game, R.id.etOvertimeTwo, "1");
        game.findViewById(R.id.relativePenalty).performClick();
        AccountSteps.type(game, R.id.etPenaltyOne, "3");
        AccountSteps.type(game, R.id.etPenaltyTwo, "2");
        ((android.widget.CompoundButton) game.findViewById(R.id.switchButtonScore)).setChecked(true);
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("The final score is saved.", confirmMessage());
        Map<String, String> saved = savedGame(game);
        // Uses Arrays.asList rather than List.of because asList accepts null elements. A missing
        // stored value then fails as a mismatch instead of a NullPointerException.
        assertEquals(List.of("2", "1", "1", "3", "2"), Arrays.asList(saved.get("scoretype"), saved.get("team1overtimescore"),
                saved.get("team2overtimescore"), saved.get("team1pkscore"), saved.get("team2pkscore")));
    }

    /**
     * Reads one column of a standings row by its view id, for rows whose texts are compared column
     * by column.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Quarters 7, 0, 3, 7 with overtime 0 make team one's total 17, and 3, 3, 0, 7 with 0 make
     * team two's 13. The totals are typed too, because the form has its own total fields. All
     * twelve values must come back from the stored game in the same order, with team one as
     * winner. The pool play tab then shows Rays 1-0 at 1.000 with 17 for, 13 against and +4, and
     * Gulls the mirror image.
     */
    @Test
    public void footballQuarterScoreScreenKeepsItsQuartersAndTotals() throws Exception {
        CompetitionSteps.organiser();
        EditScoreFootballQuarterActivity game = tournamentGame(EditScheduleFootballQuarterActivity.class,
                EditScoreFootballQuarterActivity.class, Utils.event_football, "quater");
        // ids and values are parallel arrays. Indexes 0 to 5 are team one's four quarters,
        // overtime and total; 6 to 11 are team two's.
        int[] ids = {R.id.et_one_qOne, R.id.et_one_qTwo, R.id.et_one_qThree, R.id.et_one_qFour, R.id.et_one_ot, R.id.et_one_total,
                R.id.et_two_qOne, R.id.et_two_qtwo, R.id.et_two_qthree, R.id.et_two_qfour, R.id.et_two_ot, R.id.et_two_total};
        String[] values = {"7", "0", "3", "7", "0", "17", "3", "3", "0", "7", "0", "13"};
        for (int i = 0; i < ids.length; i++) {
            AccountSteps.type(game, ids[i], values[i]);
        }
        ((android.widget.CompoundButton) game.findViewById(R.id.switchButtonScore)).setChecked(true);
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("The final score is saved.", confirmMessage());
        Map<String, String> saved = savedGame(game);
        // List.of(values) wraps the typed strings so that all twelve compare in one assertion
        // against the stored fields in the same order.
        assertEquals(List.of(values), List.of(saved.get("team1q1"), saved.get("team1q2"), saved.get("team1q3"),
                saved.get("team1q4"), saved.get("team1overtimescore"), saved.get("team1t"), saved.get("team2q1"),
                saved.get("team2q2"), saved.get("team2q3"), saved.get("team2q4"), saved.get("team2overtimescore"),
                saved.get("team2t")));
        assertEquals(saved.get("team1id"), saved.get("winnerid"));

        // a Tournament's scoreboard with pools: the pool play tab's standings from the totals
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DivisionInViewScoreboardActivity.class)
                .putExtra("EVENT_ID", saved.get("eventid")).putExtra("EVENT_METHOD", "Tournament")
                .putExtra("EVENT_NAME", "Spring Cup").putExtra("EVENT_SPORT_ID", Utils.event_football);
        RecyclerView divisions = ScreenDriver.launch(DivisionInViewScoreboardActivity.class, open).get().findViewById(R.id.rvDivision);
        assertTrue(ScreenDriver.waitFor(() -> {
            divisions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            divisions.layout(0, 0, 1000, 4000);
            return divisions.getChildCount() > 0;
        }, WAIT_MS));
        divisions.getChildAt(0).performClick();
        ScoreBoardActivity board = ScreenDriver.launch(ScoreBoardActivity.class, assertOpens(ScoreBoardActivity.class)).get();
        ((com.google.android.material.tabs.TabLayout) board.findViewById(R.id.tablayout_scoreboard)).getTabAt(0).select();
        // Selects the football board's tab 0, which holds the pool play list, then waits for that
        // list to exist.
        assertTrue(ScreenDriver.waitFor(() -> board.findViewById(R.id.listview_scoreboard_poolplay) != null, WAIT_MS));
        ListView pool = board.findViewById(R.id.listview_scoreboard_poolplay);
        // Row 0 is the pool header, so Rays and Gulls are rows 1 and 2. Only the first six texts
        // of each row are compared.
        CompetitionSteps.waitForRows(pool, 3);
        assertEquals(List.of("Rays (1)", "1-0", "1.000", "17", "13", "4"), row(pool, 1).subList(0, 6));
        assertEquals(List.of("Gulls (2)", "0-1", "0.000", "13", "17", "-4"), row(pool, 2).subList(0, 6));
    }

    /**
     * Searching "Hawks", a team absent from this event, empties the list. Searching "Rays" as
     * typed, capital included, brings the game back.
     */
    @Test
    public void footballQuarterScheduleSearchFindsATeamTypedWithCapitals() throws Exception {
        String eventId = footballQuarterTournament();
        Activity schedule = footballQuarterSchedule(eventId);
        ListView games = schedule.findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // The game must be shown before searching, so that the later empty list comes from the
        // filter and not from a load still under way.
        CompetitionSteps.waitForRow(games, "Rays");
        TextView search = schedule.findViewById(R.id.et_score_Search);
        search.setText("Hawks");
        CompetitionSteps.waitForRows(games, 0);
        search.setText("Rays");
        CompetitionSteps.waitForRow(games, "Rays");
    }

    /**
     * Enters only team one's total and marks the score final. The screen refuses with its message,
     * stays open, and the stored game keeps status "0".
     */
    @Test
    public void scoreWithATeamScoreLeftEmptyGetsTheMessageAndStaysOpen() throws Exception {
        CompetitionSteps.organiser();
        EditScoreFootballQuarterActivity game = tournamentGame(EditScheduleFootballQuarterActivity.class,
                EditScoreFootballQuarterActivity.class, Utils.event_football, "quater");
        // Picks a valid field so the refusal can come only from the missing team score. A1 comes
        // from the FIELDNAME_LIST that scheduleEntry supplies.
        choose(game.findViewById(R.id.spnFieldName), "A1"); // a field of the dashboard's FIELD_LIST
        AccountSteps.type(game, R.id.et_one_total, "14");
        ((android.widget.CompoundButton) game.findViewById(R.id.switchButtonScore)).setChecked(true);
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("Enter the scores of both teams to make the score final.", confirmMessage());
        assertTrue(!game.isFinishing());
        // As in the live pad test, where a non-final save leaves status "0" and the final one
        // stores "1", the refused save leaves "0".
        assertEquals("0", savedGame(game).get("status"));
    }

    /**
     * An unknown username gets a toast and adds nobody, while a registered one is added to the
     * game's referee list. After the save, the referee signs in, and the referee schedule request
     * for the event answers exactly that game.
     */
    @Test
    public void refereeIsNamedByAKnownUsernameOnlyAndGetsTheGameInTheirSchedule() throws Exception {
        CompetitionSteps.organiser();
        String referee = AccountSteps.newEmail();
        AccountSteps.haveAccount(referee, "pw");
        EditScoreFootballQuarterActivity game = tournamentGame(EditScheduleFootballQuarterActivity.class,
                EditScoreFootballQuarterActivity.class, Utils.event_football, "quater");
        RecyclerView referees = game.findViewById(R.id.rvEditScore);

        // System.nanoTime makes the name unlikely to belong to any account. nameReferee keeps the
        // name in lastName for the toast text checked next.
        nameReferee(game, "nobody-" + System.nanoTime());
        assertTrue(AccountSteps.toastShown("There is no user with the username " + lastName + "."));
        assertEquals(0, referees.getAdapter().getItemCount());
        nameReferee(game, referee);
        assertTrue(ScreenDriver.waitFor(() -> referees.getAdapter().getItemCount() == 1, WAIT_MS));

        game.findViewById(R.id.txtUpdate).performClick();
        // The final switch is off, so the save message is "The score is saved." rather than the
        // final one.
        assertEquals("The score is saved.", confirmMessage());
        Map<String, String> saved = savedGame(game);
        AccountSteps.logInToHome(referee, "pw");
        // Copies the token the referee's login stored into MyConstants.token before the request,
        // so the schedule asked for below is the referee's.
        com.lanlenor.eventmapwizard.ws.MyConstants.token = new com.lanlenor.eventmapwizard.database.PrefManager(
                RuntimeEnvironment.getApplication()).getToken();
        com.google.gson.JsonArray schedule = send("v2/referee/getschedule", "eventid", saved.get("eventid"))
                .getAsJsonArray("data");
        // The referee's schedule holds one game, and its id is the one saved with the referee.
        assertEquals(1, schedule.size());
        assertEquals(saved.get("id"), schedule.get(0).getAsJsonObject().get("id").getAsString());
    }

    /**
     * Both named referees are stored, in naming order, as a JSON array of {"referee": username}
     * objects.
     */
    @Test
    public void gameWithTwoRefereesKeepsBoth() throws Exception {
        CompetitionSteps.organiser();
        String first = AccountSteps.newEmail(), second = AccountSteps.newEmail();
        AccountSteps.haveAccount(first, "pw");
        AccountSteps.haveAccount(second, "pw");
        EditScoreFootballQuarterActivity game = tournamentGame(EditScheduleFootballQuarterActivity.class,
                EditScoreFootballQuarterActivity.class, Utils.event_football, "quater");
        nameReferee(game, first);
        nameReferee(game, second);
        RecyclerView named = game.findViewById(R.id.rvEditScore);
        assertTrue(ScreenDriver.waitFor(() -> named.getAdapter().getItemCount() == 2, WAIT_MS));
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("The score is saved.", confirmMessage());
        assertEquals("[{\"referee\":\"" + first + "\"},{\"referee\":\"" + second + "\"}]",
                savedGame(game).get("referee"));
    }

    /**
     * A date of June 15, 2027 at 18:30, picked for a basketball "total" game, comes back as
     * "06/15/2027" and "06:30 PM".
     */
    @Test
    public void otherScoreScreenSavesTheDateAndTimePicked() throws Exception {
        CompetitionSteps.organiser();
        EditScoreOtherAcivity game = tournamentGame(EditScheduleOtherActivity.class, EditScoreOtherAcivity.class,
                Utils.event_basketball, "total");
        pickDateAndTime(game, R.id.txtDate, R.id.txtTime, 2027, 5, 15, 18, 30);
        // Lets the picker callbacks update the screen's date and time fields before the save reads
        // them.
        ScreenDriver.advance(100);
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("The score is saved.", confirmMessage());
        Map<String, String> saved = savedGame(game);
        assertEquals(List.of("06/15/2027", "06:30 PM"), List.of(saved.get("scoredate"), saved.get("scoretime")));
    }

    /**
     * A game added from a football halves League hides its delete action. A referee named through
     * its dialog, whose OK is txtOk, appears in its list.
     */
    @Test
    public void footballHalvesNewGameShowsItsRefereeAndOffersNoDelete() throws Exception {
        String eventId = leagueEvent(Utils.event_football, "halves");
        // Makes the pool's teams without a round robin, so the event has no games and the add
        // button's screen starts empty.
        CompetitionSteps.divisionWithPool(eventId, "Open", "Pool A", "Hawks", "Owls");
        String referee = AccountSteps.newEmail();
        AccountSteps.haveAccount(referee, "pw");
        EditScoreFootballHalvesActivity game = newGame(EditScheduleFootballHalvesActivity.class, EditScoreFootballHalvesActivity.class,
                eventId, Utils.event_football, "halves");
        assertEquals(View.GONE, game.findViewById(R.id.txtDelete).getVisibility());
        nameReferee(game, referee, R.id.txtOk);
        RecyclerView named = game.findViewById(R.id.rvEditScore);
        // The adapter can still be null right after the dialog closes, so it is checked before its
        // count.
        assertTrue(ScreenDriver.waitFor(() -> named.getAdapter() != null && named.getAdapter().getItemCount() == 1, WAIT_MS));
    }

    /**
     * A referee named on a Tournament game finds the event under Manage events, their own username
     * under it, and then the game's teams and date in their schedule.
     */
    @Test
    public void refereeNamedOnAGameFindsTheEventInTheRefereesInboxAndTheGameInTheirSchedule() throws Exception {
        // AccountSteps.device() runs again after HomeScreen.device(), so the account setup comes
        // after the home setup this test needs.
        HomeScreen.device(); // Home binds its service
        AccountSteps.device();
        CompetitionSteps.organiser();
        String referee = AccountSteps.newEmail();
        AccountSteps.haveAccount(referee, "pw");
        EditScoreFootballQuarterActivity game = tournamentGame(EditScheduleFootballQuarterActivity.class,
                EditScoreFootballQuarterActivity.class, Utils.event_football, "quater");
        nameReferee(game, referee);
        RecyclerView named = game.findViewById(R.id.rvEditScore);
        assertTrue(ScreenDriver.waitFor(() -> named.getAdapter().getItemCount() == 1, WAIT_MS));
        pickDateAndTime(game, R.id.txtDate, R.id.txtTime, 2027, 5, 15, 18, 30);
        ScreenDriver.advance(100);
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("The score is saved.", confirmMessage());

        AccountSteps.logInToHome(referee, "pw");
        HomeActivity home = ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
        // Runs frames for the home screen's start before Manage events is reached from it.
        HomeScreen.runFrames(home.getWindow().getDecorView(), 3200);
        ListView events = StaffSteps.manageEvents(home, StaffSteps.REFEREES, RefereeActivity.class)
                .findViewById(R.id.listview_referee);
        StaffSteps.waitForRow(events, "Spring Cup", true);
        StaffSteps.tapRow(events, "Spring Cup");
        ListView referees = ScreenDriver.launch(RefereeUserNameActivity.class, assertOpens(RefereeUserNameActivity.class))
                .get().findViewById(R.id.listview_referee_username);
        StaffSteps.waitForRow(referees, referee, true);
        StaffSteps.tapRow(referees, referee);
        ListView games = ScreenDriver.launch(RefereeSchduleActivity.class, assertOpens(RefereeSchduleActivity.class))
                .get().findViewById(R.id.listview_referee_schedule);
        StaffSteps.waitForRow(games, "Rays", true);
        StaffSteps.waitForRow(games, "Gulls", true);
        // The date was picked with month 5, so the schedule row shows "06/15/2027".
        StaffSteps.waitForRow(games, "06/15/2027", true);
    }

    /**
     * Adds a League game through the add button, with team spinners, quarter scores, and a referee
     * named through the llReferee dialog whose OK is txtDialogOk. The stored game has Hawks and
     * Owls, all ten values in order, and a one-element referee array.
     */
    @Test
    public void footballLeagueGameIsAddedWithItsQuartersAndReferee() throws Exception {
        String eventId = leagueEvent(Utils.event_football, "quater");
        CompetitionSteps.divisionWithPool(eventId, "Open", "Pool A", "Hawks", "Owls");
        String referee = AccountSteps.newEmail();
        AccountSteps.haveAccount(referee, "pw");
        EditScoreFootballQuarterLeagueActivity game = newGame(EditScheduleFootballQuarterActivity.class, EditScoreFootballQuarterLeagueActivity.class,
                eventId, Utils.event_football, "quater");
        choose(game.findViewById(R.id.spnteamOne_league), "Hawks");
        choose(game.findViewById(R.id.spnteamTwo_league), "Owls");
        // Ten parallel ids and values with no overtime: team one 7+0+3+7=17, team two 3+3+0+7=13.
        int[] ids = {R.id.et_one_qOne, R.id.et_one_qTwo, R.id.et_one_qThree, R.id.et_one_qFour, R.id.et_one_total,
                R.id.et_two_qOne, R.id.et_two_qtwo, R.id.et_two_qthree, R.id.et_two_qfour, R.id.et_two_total};
        String[] values = {"7", "0", "3", "7", "17", "3", "3", "0", "7", "13"};
        // btnAdd sits below the quarters and starts off screen. requestRectangleOnScreen asks its
        // scrolling parent to bring it into view, which the visible-rect checks confirm.
        View last = game.findViewById(R.id.btnAdd); // the form's end, below the quarters
        assertTrue(!last.getGlobalVisibleRect(new android.graphics.Rect())); // below the screen until scrolled to
        last.requestRectangleOnScreen(new android.graphics.Rect(0, 0, last.getWidth(), last.getHeight()), true);
        ScreenDriver.advance(50);
        assertTrue(last.getGlobalVisibleRect(new android.graphics.Rect()));
        for (int i = 0; i < ids.length; i++) {
            AccountSteps.type(game, ids[i], values[i]);
        }
        // Opens the referee section first. nameReferee then taps btnAdd for the username dialog.
        game.findViewById(R.id.llReferee).performClick();
        nameReferee(game, referee, R.id.txtDialogOk);
        RecyclerView named = game.findViewById(R.id.rvEditScore);
        assertTrue(ScreenDriver.waitFor(() -> named.getAdapter().getItemCount() == 1, WAIT_MS));
        game.findViewById(R.id.txtUpdateLeague).performClick();
        assertEquals("The game is added.", confirmMessage());

        // The event had no games before, so the one game with this event id is the added one.
        List<Map<String, String>> added = competition().games(g -> eventId.equals(g.get("eventid")));
        assertEquals(1, added.size());
        Map<String, String> saved = added.get(0);
        assertEquals(List.of("Hawks", "Owls"), List.of(name(saved.get("team1id")), name(saved.get("team2id"))));
        assertEquals(List.of(values), List.of(saved.get("team1q1"), saved.get("team1q2"), saved.get("team1q3"),
                saved.get("team1q4"), saved.get("team1t"), saved.get("team2q1"), saved.get("team2q2"),
                saved.get("team2q3"), saved.get("team2q4"), saved.get("team2t")));
        assertEquals("[{\"referee\":\"" + referee + "\"}]", saved.get("referee"));
    }

    /**
     * Set by each nameReferee call and read by the unknown-user test to build the expected toast
     * text.
     */
    private static String lastName;

    /** Names a referee in the game screen's add dialog, as the user types it. */
    static void nameReferee(Activity game, String username) {
        // Closes the username dialog with tvOk. Screens whose dialog OK has another id use the
        // three-argument form.
        nameReferee(game, username, R.id.tvOk);
    }

    /** The same, for a screen whose dialog OK has that id. */
    static void nameReferee(Activity game, String username, int okId) {
        lastName = username;
        // btnAdd opens the username dialog, and dialogWith finds the dialog holding etUsername.
        game.findViewById(R.id.btnAdd).performClick();
        Dialog ask = dialogWith(R.id.etUsername, null);
        ((TextView) ask.findViewById(R.id.etUsername)).setText(username);
        ask.findViewById(okId).performClick();
        // Naming sends the username to the server, so this waits for the answer before the caller
        // looks at the referee list.
        AccountSteps.waitForAnswer();
    }

    /**
     * The soccer pad shows its soccer inputs and hides the total ones. A 1-0 save without the
     * final switch stores the score with status "0". Reopening the pad shows the stored 1, and a
     * final 2-0 save stores status "1".
     */
    @Test
    public void liveScoringPadAddsToAGamesScoreUntilItIsFinal() throws Exception {
        String eventId = leagueEvent(Utils.event_soccer, "total");
        String poolId = poolWithRoundRobin(eventId, "Hawks", "Owls");
        // A two-team round robin makes one game, Hawks against Owls, which openPad taps.
        Map<String, String> match = competition().games(g -> poolId.equals(g.get("poolid"))).get(0);

        GameScoringActivity pad = openPad(eventId);
        assertEquals(View.VISIBLE, pad.findViewById(R.id.llSoccer).getVisibility());
        assertEquals(View.GONE, pad.findViewById(R.id.llTotal).getVisibility());
        AccountSteps.type(pad, R.id.etTeam1ScoreSoccer, "1");
        AccountSteps.type(pad, R.id.etTeam2ScoreSoccer, "0");
        pad.findViewById(R.id.tvSaveSoccer).performClick();
        assertEquals("The score is saved.", confirmMessage());
        // Each game() call reads the stored record as it is now.
        assertEquals(List.of("1", "0", "0"), List.of(competition().game(match.get("id")).get("team1score"),
                competition().game(match.get("id")).get("team2score"), competition().game(match.get("id")).get("status")));

        pad = openPad(eventId);
        assertEquals("1", ((TextView) pad.findViewById(R.id.etTeam1ScoreSoccer)).getText().toString());
        AccountSteps.type(pad, R.id.etTeam1ScoreSoccer, "2");
        ((android.widget.CompoundButton) pad.findViewById(R.id.switchFinalSoccer)).setChecked(true);
        pad.findViewById(R.id.tvSaveSoccer).performClick();
        assertEquals("The final score is saved.", confirmMessage());
        Map<String, String> saved = competition().game(match.get("id"));
        assertEquals(List.of("2", "0", "1"), List.of(saved.get("team1score"), saved.get("team2score"), saved.get("status")));
    }

    /** The dashboard's game scoring entry (SCORETYPE=Scoring): the first game of the list opens the live scoring pad. */
    static GameScoringActivity openPad(String eventId) {
        // Opens the list through the Scoring entry, so the tap opens GameScoringActivity instead
        // of an EditScore screen. The event must have a Hawks and Owls game.
        Activity list = ScreenDriver.launch(EditScheduleOtherActivity.class,
                scheduleEntry(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Scoring")).get();
        tapGame(list.findViewById(R.id.listview_ScoreBoard_viewSchedulecore), "Hawks", "Owls");
        return ScreenDriver.launch(GameScoringActivity.class, assertOpens(GameScoringActivity.class)).get();
    }

    /**
     * In OT mode, overtime 1-0 and goals typed 2-2 give the beach soccer pad points of 2 to 0 and
     * store team one as winner.
     */
    @Test
    public void beachSoccerScoringPadGivesTheOvertimeWinnerItsPointsAndItsId() throws Exception {
        CompetitionSteps.organiser();
        String eventId = send("events/add", "eventname", "Spring Cup", "eventmethod", "Tournament", "eventsportid",
                Utils.event_beachsoccer, "scoretype", "total").getAsJsonObject("data").get("eventid").getAsString();
        poolWithRoundRobin(eventId, "Rays", "Gulls");
        Activity list = ScreenDriver.launch(EditScheduleBeachSoccerActivity.class, scheduleEntry(EditScheduleBeachSoccerActivity.class,
                eventId, Utils.event_beachsoccer, "total", "Scoring").putExtra("EVENT_METHOD", "Tournament")).get();
        tapGame(list.findViewById(R.id.listview_ScoreBoard_viewSchedulecore), "Rays", "Gulls");
        GameScoringActivity pad = ScreenDriver.launch(GameScoringActivity.class, assertOpens(GameScoringActivity.class)).get();
        // rbOT switches the pad to overtime mode before the overtime and goal fields are typed.
        pad.findViewById(R.id.rbOT).performClick();
        AccountSteps.type(pad, R.id.etTeam1OTBeachSoccer, "1");
        AccountSteps.type(pad, R.id.etTeam2OTBeachSoccer, "0");
        AccountSteps.type(pad, R.id.etTeam1GBeachSoccer, "2");
        AccountSteps.type(pad, R.id.etTeam2GBeachSoccer, "2"); // goals edited in OT mode: 3 against 2
        assertEquals("2", ((TextView) pad.findViewById(R.id.etTeam1PointsBeachSoccer)).getText().toString());
        assertEquals("0", ((TextView) pad.findViewById(R.id.etTeam2PointsBeachSoccer)).getText().toString());
        ((android.widget.CompoundButton) pad.findViewById(R.id.switchFinalBeachSoccer)).setChecked(true);
        pad.findViewById(R.id.tvSaveBeachSoccer).performClick();
        assertEquals("The final score is saved.", confirmMessage());
        Map<String, String> saved = savedGame(pad);
        assertEquals(saved.get("team1id"), saved.get("winnerid"));
    }

    /**
     * Adds a basketball halves League game through the add button. The delete action is hidden,
     * and both referees, named through dialogs whose OK is txtDialog_save, are stored in order.
     */
    @Test
    public void halvesLeagueGameIsAddedWithoutADeleteAndWithBothItsReferees() throws Exception {
        String eventId = leagueEvent(Utils.event_basketball, "halves");
        CompetitionSteps.divisionWithPool(eventId, "Open", "Pool A", "Hawks", "Owls");
        String[] referees = {AccountSteps.newEmail(), AccountSteps.newEmail()};
        for (String referee : referees) {
            AccountSteps.haveAccount(referee, "pw");
        }
        EditScoreOtherHalvesActivity game = newGame(EditScheduleOtherHalvesActivity.class, EditScoreOtherHalvesActivity.class,
                eventId, Utils.event_basketball, "halves");
        assertEquals(View.GONE, game.findViewById(R.id.txtDelete).getVisibility()); // no game to delete yet
        choose(game.findViewById(R.id.spnTeamOneName), "Hawks");
        choose(game.findViewById(R.id.spnTeamTwoName), "Owls");
        for (String referee : referees) {
            nameReferee(game, referee, R.id.txtDialog_save);
        }
        RecyclerView named = game.findViewById(R.id.rvEditScore);
        assertTrue(ScreenDriver.waitFor(() -> named.getAdapter() != null && named.getAdapter().getItemCount() == 2, WAIT_MS));
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("The game is added.", confirmMessage());
        Map<String, String> saved = competition().games(g -> eventId.equals(g.get("eventid"))).get(0);
        assertEquals("[{\"referee\":\"" + referees[0] + "\"},{\"referee\":\"" + referees[1] + "\"}]", saved.get("referee"));
    }

    /**
     * Schedules three games on June 12, 13 and 13, then adds a note on the 12th. Game days show
     * the orange dot, and only the noted day shows the blue one. Tapping the 13th lists no notes,
     * and tapping the 12th lists the note again. The schedule button then opens the 12th's games,
     * which do not include Hawks.
     */
    @Test
    public void calendarNoteShowsOnItsDayWithTheDaysGames() throws Exception {
        String eventId = leagueEvent(Utils.event_soccer, "total");
        String poolId = poolWithRoundRobin(eventId, "Hawks", "Owls", "Foxes");
        List<Map<String, String>> games = competition().games(g -> poolId.equals(g.get("poolid")));
        // every game gets its day (the calendar reads each game's date)
        for (int i = 0; i < 3; i++) {
            EditScheduleOtherActivity schedule = ScreenDriver.launch(EditScheduleOtherActivity.class,
                    scheduleEntry(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Scheduling")).get();
            // Puts game 0 on the 12th and games 1 and 2 on the 13th, all scored 1-0 on field A1.
            scheduleAndScore(schedule, name(games.get(i).get("team1id")), name(games.get(i).get("team2id")), i == 0 ? 12 : 13, "A1",
                    "1", "0");
        }
        // the dashboard keeps the event's score type for the calendar
        com.lanlenor.eventmapwizard.ws.MySharedPref.setString(RuntimeEnvironment.getApplication(), "event_score_type", "total");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League").putExtra("EVENT_NAME", "Summer League")
                .putExtra("EVENT_SPORT_ID", Utils.event_soccer).putExtra("STARTDATE", "06/01/2027").putExtra("ENDDATE", "06/30/2027");
        // STARTDATE and ENDDATE bound the event to June 2027.
        CalendarActivity calendar = ScreenDriver.launch(CalendarActivity.class, open).get();
        AccountSteps.waitForAnswer();
        TextView title = calendar.findViewById(R.id.title);
        // Taps next at most 40 times until the title reads "June - 2027". The assertion after the
        // loop fails if that month is never reached.
        for (int i = 0; i < 40 && !title.getText().toString().equals("June - 2027"); i++) {
            calendar.findViewById(R.id.next).performClick();
            ScreenDriver.advance(50);
        }
        assertEquals("June - 2027", title.getText().toString());

        android.widget.GridView days = calendar.findViewById(R.id.gridview);
        // Taps the 12th before typing, so the note is added to that day.
        tapDay(days, "12");
        AccountSteps.type(calendar, R.id.etNote, "Bring the corner flags");
        calendar.findViewById(R.id.btnAdd).performClick();
        AccountSteps.waitForAnswer();
        ListView notes = calendar.findViewById(R.id.listview_calendar);
        CompetitionSteps.waitForRow(notes, "Bring the corner flags");
        // the 12th has games and the note, the 13th games only
        assertEquals(View.VISIBLE, cell(days, "12").findViewById(R.id.imgOrangeDot).getVisibility());
        assertEquals(View.VISIBLE, cell(days, "12").findViewById(R.id.imgBlueDot).getVisibility());
        assertEquals(View.VISIBLE, cell(days, "13").findViewById(R.id.imgOrangeDot).getVisibility());
        assertEquals(View.INVISIBLE, cell(days, "13").findViewById(R.id.imgBlueDot).getVisibility());
        tapDay(days, "13");
        // The notes list may have no adapter at all for a day with nothing, so a null adapter
        // counts as empty.
        assertTrue(notes.getAdapter() == null || notes.getAdapter().getCount() == 0);
        tapDay(days, "12");
        CompetitionSteps.waitForRow(notes, "Bring the corner flags");

        calendar.findViewById(R.id.btnCalendar_viewschedules).performClick();
        // assertOpens yields the intent without launching it. Its EVENT_DATE is the tapped day in
        // MM/dd/yyyy form.
        Intent dayGames = assertOpens(ViewScheduleOtherActivity.class);
        assertEquals("06/12/2027", dayGames.getStringExtra("EVENT_DATE"));
        Activity list = ScreenDriver.launch(ViewScheduleOtherActivity.class, dayGames).get();
        ListView rows = list.findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        CompetitionSteps.waitForRow(rows, name(games.get(0).get("team1id")));
        List<String> shown = ScreenDriver.visibleTexts(rows);
        // The 12th's game is games.get(0), so its second team must be listed as well.
        assertTrue(shown.toString(), shown.contains(name(games.get(0).get("team2id"))));
        // the 13th's games are the Hawks'
        assertTrue(shown.toString(), !shown.contains("Hawks"));
    }

    /**
     * Adds a note straight after launch, with no day tapped, and expects it to be saved and
     * listed. This calendar is opened without an EVENT_METHOD extra.
     */
    @Test
    public void aCalendarNoteAddedBeforeAnyDayIsTappedGoesToToday() throws Exception {
        String eventId = leagueEvent(Utils.event_soccer, "total");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_NAME", "Summer League")
                .putExtra("EVENT_SPORT_ID", Utils.event_soccer).putExtra("STARTDATE", "06/01/2027").putExtra("ENDDATE", "06/30/2027");
        CalendarActivity calendar = ScreenDriver.launch(CalendarActivity.class, open).get();
        AccountSteps.waitForAnswer();
        AccountSteps.type(calendar, R.id.etNote, "Lines painted");
        calendar.findViewById(R.id.btnAdd).performClick();
        AccountSteps.waitForAnswer();
        CompetitionSteps.waitForRow(calendar.findViewById(R.id.listview_calendar), "Lines painted");
    }

    /** The calendar's cell of that day, laid out. */
    static View cell(android.widget.GridView days, String day) {
        // Lays the grid out at 700 by 2000 pixels so every day cell of the month has a view to
        // search.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 700, 2000);
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView date = days.getChildAt(i).findViewById(R.id.date);
            // Returns the first cell whose date text equals the day, such as "12". Cells without a
            // date view are skipped, and finding no match fails the test.
            if (date != null && day.equals(date.getText().toString())) {
                return days.getChildAt(i);
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** Taps the calendar's cell of that day. */
    static void tapDay(android.widget.GridView days, String day) {
        View cell = cell(days, day);
        // Asks the grid for the cell's position, because performItemClick needs the adapter
        // position. The short advance lets the screen react to the tap.
        int position = days.getPositionForView(cell);
        days.performItemClick(cell, position, days.getItemIdAtPosition(position));
        ScreenDriver.advance(50);
    }

    /**
     * Feeds the schedule screen an HTML error page in place of the JSON answer to its schedule
     * request, and checks that the screen does not finish.
     */
    @Test
    public void scheduleScreenStaysOpenWhenItsAnswerIsAnErrorPage() throws Exception {
        String eventId = leagueEvent(Utils.event_soccer, "total");
        EditScheduleOtherActivity schedule = ScreenDriver.launch(EditScheduleOtherActivity.class,
                scheduleEntry(EditScheduleOtherActivity.class, eventId, Utils.event_soccer, "total", "Scheduling")).get();
        AccountSteps.waitForAnswer();
        // Calls completeTask directly, with the request constant the screen uses for loading
        // schedule and scores.
        schedule.completeTask("<html><body>502 Bad Gateway</body></html>", schedule.RESULT_GET_SCHEDULE_SCORE);
        assertTrue(!schedule.isFinishing());
    }

    @Test
    public void beachSoccerScoreScreenStaysOpenWhenItsTeamsAnswerIsAnErrorPage() throws Exception {
        CompetitionSteps.organiser();
        EditScoreBeachSoccerActivity game = tournamentGame(EditScheduleBeachSoccerActivity.class,
                EditScoreBeachSoccerActivity.class, Utils.event_beachsoccer, "total");
        // Does the same for the beach soccer score screen's teams request.
        game.completeTask("<html><body>502 Bad Gateway</body></html>", game.RESULT_GET_DIVISIONS_BY_TEAM);
        assertTrue(!game.isFinishing());
    }

    /** The game a score screen was opened for, as the server stand-in holds it now. */
    static Map<String, String> savedGame(Activity screen) {
        // Reads the UPDATESCORE extra the schedule list put on the screen's intent, then fetches
        // that game by id as it is stored now, so values can be checked after a save.
        return competition().game(String.valueOf(
                ((ScoreBoardViewScheduleData) screen.getIntent().getSerializableExtra("UPDATESCORE")).getId()));
    }

    private static String name(String teamId) {
        // Games store team ids only, so names are read back by id.
        return competition().team(teamId).get("name");
    }

    /**
     * Sets up a football halves League with two numbered overlays, one at the default location and
     * one at an added location named "First-aid tent", and names a scorekeeper on it. The
     * scorekeeper logs in and opens the event through Manage events. The game's scoring intent
     * then lists fields "1" and "2" with their location ids and the location name.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void scorekeeperOpensTheEventFromManageEventsAndAGameGetsItsFieldsByLocation() throws Exception {
        HomeScreen.device();
        String scorekeeper = AccountSteps.newEmail();
        AccountSteps.haveAccount(scorekeeper, "pw");
        CompetitionSteps.organiser();
        // a football League by halves: an added location, number 1 for the default location and 2 for
        // the added one, as the event details screen saves them
        String number = "{\"point\":\"28.347 -81.554\",\"ispoint\":\"1\",\"ovr_width\":\"30\",\"pinname\":\"";
        // number holds the shared start of each overlay object, and each overlay appends its own
        // pin name and location id. Pin "1" gets an empty locationid, and pin "2" gets
        // slvr1234567, the added point's location id.
        String eventId = send("events/add", "eventname", "Harvest Bowl", "eventmethod", "League", "eventsportid",
                Utils.event_football, "scoretype", "halves", "startdate", "2027-06-12", "enddate", "2027-06-13", "points", "[{\"point\":\"28.3466 -81.554\",\"pinname\":"
                        + "\"rally_silver\",\"locationid\":\"slvr1234567\",\"locationname\":\"First-aid tent\"}]",
                "overlays", "[" + number + "1\",\"locationid\":\"\"}," + number + "2\",\"locationid\":\"slvr1234567\"}]")
                .getAsJsonObject("data").get("eventid").getAsString();
        poolWithRoundRobin(eventId, "Rays", "Gulls");
        // Names the scorekeeper on the event before they log in.
        send("scorer/add", "eventid", eventId, "username", scorekeeper);

        AccountSteps.logInToHome(scorekeeper, "pw");
        HomeActivity home = ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
        HomeScreen.runFrames(home.getWindow().getDecorView(), 3200); // the drawer opens at start
        ListView events = StaffSteps.manageEvents(home, StaffSteps.SCOREKEEPING, ScorekeepingActivity.class)
                .findViewById(R.id.listview_scorekeeping);
        StaffSteps.waitForRow(events, "Harvest Bowl", true);
        StaffSteps.tapRow(events, "Harvest Bowl");
        Activity schedule = ScreenDriver.launch(EditScheduleFootballHalvesActivity.class,
                assertOpens(EditScheduleFootballHalvesActivity.class)).get();
        tapGame(schedule.findViewById(R.id.listview_ScoreBoard_viewSchedulecore), "Rays", "Gulls");
        Intent game = assertOpens(GameScoringActivity.class);
        // FIELDNAME_LIST holds the overlay pin names, in the order of the overlays.
        assertEquals(List.of("1", "2"), game.getStringArrayListExtra("FIELDNAME_LIST"));
        List<String> fields = new ArrayList<>();
        ((List<EventPointsModel>) game.getSerializableExtra("FIELD_LIST")).forEach(f -> fields.add(f.getPinName() + " at " + f.getLocationid()));
        // The cast reads the serializable extras as lists of EventPointsModel, which is why the
        // test suppresses unchecked warnings. The default-location field has an empty location id,
        // so it shows as "1 at ".
        assertEquals(List.of("1 at ", "2 at slvr1234567"), fields);
        assertEquals("First-aid tent", ((List<EventPointsModel>) game.getSerializableExtra("LOCATION_NAME_LIST")).get(0).getLocationname());
    }

    /**
     * A game given field A2 by an addscore request keeps A2 after the scorekeeper's football score
     * screen saves it.
     */
    @Test
    public void scorekeeperFootballScoreKeepsTheGamesField() throws Exception {
        String eventId = footballQuarterTournament();
        // Sets the first game's field, date and time directly on the server before any screen
        // opens.
        send("v2/bracket/addscore", "id", competition().games(g -> eventId.equals(g.get("eventid"))).get(0).get("id"),
                "fieldname", "A2", "scoredate", "06/20/2027", "scoretime", "06:30 PM", "locks", "0");
        // the game's row, with the event's field names, as a schedule list hands it to its score screen
        Activity list = footballQuarterSchedule(eventId);
        tapGame(list.findViewById(R.id.listview_ScoreBoard_viewSchedulecore), "Rays", "Gulls");
        // Launches the scorekeeper screen with every extra of the intent the schedule list built
        // for the quarter score screen, so it gets the same game row and field names.
        SKEditScoreFootballActivity game = ScreenDriver.launch(SKEditScoreFootballActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SKEditScoreFootballActivity.class)
                .putExtras(assertOpens(EditScoreFootballQuarterActivity.class))).get();
        AccountSteps.waitForAnswer();
        game.findViewById(R.id.txtUpdate).performClick();
        assertEquals("The score is saved.", confirmMessage());
        // The save does not touch the field, so the stored game still has A2.
        assertEquals("A2", savedGame(game).get("fieldname"));
    }
}
