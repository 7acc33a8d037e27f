/*
 * Drives the organiser's division, team and pool screens in Robolectric and checks what the server
 * keeps by reading competition() records after each step. Each test launches a screen with
 * ScreenDriver.launch and an intent carrying EVENT_ID, EVENT_METHOD and, where needed,
 * DIVISION_ID. It then clicks views, waits on rows or server records with waitFor-style helpers,
 * and compares names in order. The fields under12 and teams are set only by tapLogoOfANewTeam, so
 * a test must call it before reading them. finger replays touch gestures on a list row, and
 * makePool drives the Pools tab through the new-pool screen.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.dialogWith;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.competition;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.fillTeamDialog;
import static com.lanlenor.eventmapwizard.activity.CompetitionSteps.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.activity.AddDivisionActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.AddPoolsActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.AddTeamFromDivisionActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.UpdatePoolsActivity;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Divisions, teams and pools: from the Competition section's first entry, as the dashboard
 * opens it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DivisionsTeamsPoolsTest {

    /**
     * Runs before each test, so every test starts from AccountSteps.device().
     */
    @Before
    public void setUp() {
        AccountSteps.device();
    }

    /**
     * Keeps the records' order, which the assertEquals checks below depend on. A record without a
     * "name" key gives null, and toList() answers an unmodifiable list.
     */
    private static List<String> names(List<Map<String, String>> records) {
        return records.stream().map(r -> r.get("name")).toList();
    }

    @Test
    public void organiserAddsDivisionsTeamsWithALogoAndPools() throws Exception {
        // Gives a signed-in organiser and the id of their event, which every screen below receives
        // as EVENT_ID.
        String eventId = CompetitionSteps.organiser();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddDivisionActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League");
        AddDivisionActivity divisions = ScreenDriver.launch(AddDivisionActivity.class, open).get();
        ListView divisionList = divisions.findViewById(R.id.listview_addDivision);
        // Both names are added before any wait, so the list must end up with both rows in the
        // order they were typed.
        for (String name : new String[]{"Under 12", "Under 14"}) {
            ((TextView) divisions.findViewById(R.id.etAddDivision)).setText(name);
            divisions.findViewById(R.id.btnAddDivision).performClick();
        }
        waitForRows(divisionList, 2);
        // Records come back in insertion order, so kept.get(0) is Under 12 and kept.get(1) is
        // Under 14; later steps rely on this.
        List<Map<String, String>> kept = competition().divisions(eventId);
        assertEquals(List.of("Under 12", "Under 14"), names(kept));

        // Tapping the first row (Under 12) makes the screen start the teams screen; assertOpens
        // answers the intent it started, which is launched in turn.
        divisionList.performItemClick(divisionList.getChildAt(0), 0, 0);
        AddTeamFromDivisionActivity teams = ScreenDriver.launch(AddTeamFromDivisionActivity.class,
                assertOpens(AddTeamFromDivisionActivity.class)).get();
        assertTrue(ScreenDriver.waitFor(() -> teams.findViewById(R.id.listview_addteams) != null, WAIT_MS));
        // A one-element array lets the lambda at the spinner step read a reference that is
        // reassigned; lambdas may only capture effectively final locals. list[0] is fetched again
        // after each change because the screen can put in a new ListView.
        ListView[] list = {teams.findViewById(R.id.listview_addteams)};

        // a team with no name gets the app's message and the dialog stays
        teams.findViewById(R.id.btnAddTeams).performClick();
        // Finds the showing dialog that holds the team-name field.
        android.app.Dialog dialog = dialogWith(R.id.etDialog_teamName, null);
        // A name of two spaces counts as empty: the toast must appear and the dialog must stay
        // open.
        fillTeamDialog(dialog, "  ", "");
        assertTrue(AccountSteps.toastShown(teams.getString(R.string.enter_team_name)));
        assertTrue(dialog.isShowing());
        // the first team with a logo from the gallery
        dialog.findViewById(R.id.imgDialog_teamLogo).performClick();
        // The logo tap above started the picker; pickLogo answers it before the name is filled in.
        CompetitionSteps.pickLogo(teams);
        fillTeamDialog(dialog, "Hawks", "1");
        waitForRows(list[0], 1);
        String[][] more = {{"Owls", "2"}, {"Foxes", "3"}, {"Bears", "4"}};
        // After Hawks there is one row, so adding more[i] must give i + 2 rows: 2, 3 and then 4
        // for Bears.
        for (int i = 0; i < more.length; i++) {
            teams.findViewById(R.id.btnAddTeams).performClick();
            fillTeamDialog(dialogWith(R.id.etDialog_teamName, null), more[i][0], more[i][1]);
            waitForRows(list[0] = teams.findViewById(R.id.listview_addteams), i + 2);
        }
        // Under 12's id, taken from the ordered records checked above.
        String under12 = kept.get(0).get("id");
        Map<String, String> hawks = competition().teamsOfDivision(under12).get(0);
        // The logo must point into the server's team uploads, and fetching it must give more than
        // 100 bytes, so a real image was stored rather than an empty file.
        assertTrue(hawks.get("imageurl"), hawks.get("imageurl").startsWith(ScreenDriver.server().baseUrl() + "uploads/teams/"));
        try (InputStream logo = new URL(hawks.get("imageurl")).openStream()) {
            assertTrue(logo.readAllBytes().length > 100);
        }

        // rename the second team and delete the fourth, from their rows' swipe menus
        CompetitionSteps.swipeMenu(list[0], 1, teams.getString(R.string.edit));
        // Row 1 is Owls, so its Edit reopens the team dialog; the row is then found by its new
        // name.
        fillTeamDialog(dialogWith(R.id.etDialog_teamName, null), "Night Owls", "2");
        CompetitionSteps.waitForRow(list[0] = teams.findViewById(R.id.listview_addteams), "Night Owls");
        // Row 3 is Bears, the fourth team; deleting asks for confirmation in the bracket yes/no
        // dialog.
        CompetitionSteps.swipeMenu(list[0], 3, teams.getString(R.string.delete));
        dialogWith(R.id.txtBracket_yes, null).findViewById(R.id.txtBracket_yes).performClick();
        waitForRows(list[0], 3);
        // The server keeps the rename in place and drops Bears, leaving this order.
        assertEquals(List.of("Hawks", "Night Owls", "Foxes"), names(competition().teamsOfDivision(under12)));

        // two teams in the other division, chosen in the spinner
        Spinner spinner = teams.findViewById(R.id.spn_division);
        // Entry 1 is Under 14, in the same order as the division records.
        spinner.setSelection(1);
        String under14 = kept.get(1).get("id");
        // The screen swaps in a new list when the division changes; waiting for a different
        // ListView object confirms the switch.
        assertTrue(ScreenDriver.waitFor(() -> teams.findViewById(R.id.listview_addteams) != list[0], WAIT_MS));
        for (String name : new String[]{"Lions", "Tigers"}) {
            teams.findViewById(R.id.btnAddTeams).performClick();
            fillTeamDialog(dialogWith(R.id.etDialog_teamName, null), name, "");
            // Waits on the server records, not on rows, for each name in turn; each loop iteration
            // captures its own name.
            assertTrue(ScreenDriver.waitFor(() -> names(competition().teamsOfDivision(under14)).contains(name), WAIT_MS));
        }

        // a pool of two in each division, from the Pools tab
        makePool(teams, "Pool B", 0, 1);
        // Saving a pool returns to a new teams screen. Pool B was made while Under 14 was chosen,
        // so its rows 0 and 1 are Lions and Tigers.
        AddTeamFromDivisionActivity again = ScreenDriver.launch(AddTeamFromDivisionActivity.class,
                assertOpens(AddTeamFromDivisionActivity.class)).get();
        assertTrue(ScreenDriver.waitFor(() -> again.findViewById(R.id.listview_addteams) != null, WAIT_MS));
        ((Spinner) again.findViewById(R.id.spn_division)).setSelection(0);
        // Gives the spinner selection time to load Under 12's teams before the pool screen is
        // opened.
        ScreenDriver.advance(100);
        // In Under 12, rows 0 and 1 are Hawks and Night Owls.
        makePool(again, "Pool A", 0, 1);
        AddTeamFromDivisionActivity last = ScreenDriver.launch(AddTeamFromDivisionActivity.class,
                assertOpens(AddTeamFromDivisionActivity.class)).get();

        // Pool A's header edits it: renamed, with the teams it had checked
        ((TabLayout) last.findViewById(R.id.tablayout_team)).getTabAt(1).select();
        // Tab 1 is the Pools tab; its list appears only after the tab is selected.
        assertTrue(ScreenDriver.waitFor(() -> last.findViewById(R.id.listview_addPools) != null, WAIT_MS));
        ListView poolList = last.findViewById(R.id.listview_addPools);
        CompetitionSteps.waitForRow(poolList, "Pool A");
        // Taps the Edit text in Pool A's header.
        CompetitionSteps.tapText(poolList, last.getString(R.string.edit));
        UpdatePoolsActivity update = ScreenDriver.launch(UpdatePoolsActivity.class, assertOpens(UpdatePoolsActivity.class)).get();
        // Waits for the screen's server request to answer before the name is changed.
        AccountSteps.waitForAnswer();
        ((TextView) update.findViewById(R.id.etPoolName)).setText("Pool A1");
        update.findViewById(R.id.btnAddPool).performClick();
        // Saving the pool returns to the teams screen.
        assertOpens(AddTeamFromDivisionActivity.class);

        // Each division has exactly one pool, and the renamed pool keeps the two teams that were
        // checked when it was made.
        List<Map<String, String>> poolsA = competition().pools(under12);
        assertEquals(List.of("Pool A1"), names(poolsA));
        assertEquals(List.of("Hawks", "Night Owls"), names(competition().teamsOfPool(poolsA.get(0).get("id"))));
        List<Map<String, String>> poolsB = competition().pools(under14);
        assertEquals(List.of("Lions", "Tigers"), names(competition().teamsOfPool(poolsB.get(0).get("id"))));
    }

    /**
     * Set by tapLogoOfANewTeam; null in any test that does not call it. JUnit makes a new instance
     * for each test, so values never carry over between tests.
     */
    private String under12;
    private AddTeamFromDivisionActivity teams;

    /** A League event's new division, its teams screen, Add, and the logo tapped in the add dialog; answers that dialog. */
    private android.app.Dialog tapLogoOfANewTeam() throws Exception {
        String eventId = CompetitionSteps.organiser();
        // The division is added on the server directly, so these tests skip the divisions screen.
        under12 = competition().addDivision(eventId, "Under 12", "0").get("id");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddTeamFromDivisionActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League").putExtra("DIVISION_ID", under12);
        teams = ScreenDriver.launch(AddTeamFromDivisionActivity.class, open).get();
        assertTrue(ScreenDriver.waitFor(() -> teams.findViewById(R.id.listview_addteams) != null, WAIT_MS));
        teams.findViewById(R.id.btnAddTeams).performClick();
        android.app.Dialog dialog = dialogWith(R.id.etDialog_teamName, null);
        // Leaves the logo request pending; the caller answers it, through pickLogo or the crop
        // result.
        dialog.findViewById(R.id.imgDialog_teamLogo).performClick();
        return dialog;
    }

    @Test
    public void aTeamAddedWithoutALogoAfterOneWithALogoHasNoLogo() throws Exception {
        // A logo is picked for Hawks only, then Owls is added with the logo left untouched.
        android.app.Dialog dialog = tapLogoOfANewTeam();
        CompetitionSteps.pickLogo(teams);
        fillTeamDialog(dialog, "Hawks", "1");
        waitForRows(teams.findViewById(R.id.listview_addteams), 1);
        teams.findViewById(R.id.btnAddTeams).performClick();
        fillTeamDialog(dialogWith(R.id.etDialog_teamName, null), "Owls", "2");
        waitForRows(teams.findViewById(R.id.listview_addteams), 2);
        List<Map<String, String>> added = competition().teamsOfDivision(under12);
        assertTrue(added.get(0).get("imageurl"), added.get(0).get("imageurl").startsWith(ScreenDriver.server().baseUrl() + "uploads/teams/"));
        // An empty imageurl shows Owls did not inherit Hawks' logo.
        assertEquals("", added.get(1).get("imageurl"));
    }

    @Test
    public void aTeamLogoTheCropperHandsBackByAContentAddressIsUploaded() throws Exception {
        android.app.Dialog dialog = tapLogoOfANewTeam();
        // the crop comes back by a content address, as the library gives it (through its own file provider)
        Intent cropRequest = ScreenDriver.waitForNextScreen(WAIT_MS);
        // cropRedSquare runs the crop and answers the cropper screen, whose result intent carries
        // a file Uri.
        Intent result = shadowOf(CompetitionSteps.cropRedSquare(cropRequest)).getResultIntent();
        File crop = new File(((Uri) result.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT_URI")).getPath());
        byte[] jpeg = Files.readAllBytes(crop.toPath());
        // The same bytes are offered under a content Uri, built from the app's package name, which
        // the shadow content resolver serves from memory.
        Uri content = Uri.parse("content://" + teams.getPackageName() + ".cropper.fileprovider/cropped/" + crop.getName());
        shadowOf(teams.getContentResolver()).registerInputStreamSupplier(content, () -> new ByteArrayInputStream(jpeg));
        // The result goes back with the content Uri in place of the file Uri, so the screen has to
        // read the logo through its content resolver.
        shadowOf(teams).receiveResult(cropRequest, Activity.RESULT_OK, result.putExtra("CROP_IMAGE_EXTRA_RESULT_URI", content));
        fillTeamDialog(dialog, "Hawks", "1");
        waitForRows(teams.findViewById(R.id.listview_addteams), 1);
        String logo = competition().teamsOfDivision(under12).get(0).get("imageurl");
        // Only a successful read and upload gives an imageurl in the team uploads.
        assertTrue(logo, logo.startsWith(ScreenDriver.server().baseUrl() + "uploads/teams/"));
    }

    @Test
    public void aPoolWithAHashInItsNameShowsItWholeAndItsHeaderDeletesIt() throws Exception {
        String eventId = CompetitionSteps.organiser();
        // ids[0] is the new division's id; the pool holds Hawks and Owls.
        String[] ids = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool #1", "Hawks", "Owls");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddTeamFromDivisionActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League").putExtra("DIVISION_ID", ids[0]);
        AddTeamFromDivisionActivity teams = ScreenDriver.launch(AddTeamFromDivisionActivity.class, open).get();
        // With one division the spinner has two entries, so the count shows the divisions have
        // loaded.
        assertTrue(ScreenDriver.waitFor(() -> ((Spinner) teams.findViewById(R.id.spn_division)).getCount() == 2, WAIT_MS));
        ((TabLayout) teams.findViewById(R.id.tablayout_team)).getTabAt(1).select();
        assertTrue(ScreenDriver.waitFor(() -> teams.findViewById(R.id.listview_addPools) != null, WAIT_MS));
        ListView poolList = teams.findViewById(R.id.listview_addPools);
        // A name with "#" must appear whole in the pool header.
        CompetitionSteps.waitForRow(poolList, "Pool #1");
        CompetitionSteps.tapText(poolList, teams.getString(R.string.delete));
        dialogWith(R.id.txtBracket_yes, null).findViewById(R.id.txtBracket_yes).performClick();
        // Delete, once confirmed, must leave the division with no pools.
        assertTrue(ScreenDriver.waitFor(() -> competition().pools(ids[0]).isEmpty(), WAIT_MS));
    }

    @Test
    public void selectAllOnTheNewPoolScreenOfADivisionWithoutTeamsKeepsTheScreen() throws Exception {
        // The same steps run on each of the two new-pool screen classes.
        selectAllOnANewPoolScreenOfADivisionWithoutTeams(AddPoolsActivity.class);
    }

    @Test
    public void selectAllOnTheSchedulersNewPoolScreenOfADivisionWithoutTeamsKeepsTheScreen() throws Exception {
        selectAllOnANewPoolScreenOfADivisionWithoutTeams(com.lanlenor.eventmapwizard.manageevents.scheduling.AddPoolsActivity.class);
    }

    private static void selectAllOnANewPoolScreenOfADivisionWithoutTeams(Class<? extends Activity> screen) throws Exception {
        String eventId = CompetitionSteps.organiser();
        String divisionId = competition().addDivision(eventId, "Under 10", "0").get("id");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League")
                .putExtra("DIVISION_ID", divisionId).putExtra("DIVISION_NAME", "Under 10");
        // The division has no teams, so the team list's adapter, once set, is empty.
        Activity pools = ScreenDriver.launch(screen, open).get();
        ListView teamList = pools.findViewById(R.id.listview_teamName);
        assertTrue(ScreenDriver.waitFor(() -> teamList.getAdapter() != null, WAIT_MS));
        // The filter view is the select-all control; with no rows the list must still be empty and
        // the screen still usable.
        pools.findViewById(R.id.eventdetail_filter).performClick();
        assertEquals(0, teamList.getAdapter().getCount());
    }

    @Test
    public void aDivisionAddedFromTheTeamsScreensSpinnerIsListedOnReturn() throws Exception {
        String eventId = CompetitionSteps.organiser();
        String under12 = competition().addDivision(eventId, "Under 12", "0").get("id");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddTeamFromDivisionActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League").putExtra("DIVISION_ID", under12);
        // The controller is kept so the screen's lifecycle can be driven by hand below.
        ActivityController<AddTeamFromDivisionActivity> teams = ScreenDriver.launch(AddTeamFromDivisionActivity.class, open);
        Spinner spinner = teams.get().findViewById(R.id.spn_division);
        assertTrue(ScreenDriver.waitFor(() -> spinner.getCount() == 2, WAIT_MS));
        // With one division, entry 1 is not a division; choosing it opens the divisions screen.
        spinner.setSelection(1);
        AddDivisionActivity divisions = ScreenDriver.launch(AddDivisionActivity.class,
                assertOpens(AddDivisionActivity.class)).get();
        // Pauses and stops the teams screen, as when another screen covers it.
        teams.pause().stop();
        ListView divisionList = divisions.findViewById(R.id.listview_addDivision);
        // The existing Under 12 row must load before a second division is added.
        waitForRows(divisionList, 1);
        ((TextView) divisions.findViewById(R.id.etAddDivision)).setText("Under 14");
        divisions.findViewById(R.id.btnAddDivision).performClick();
        waitForRows(divisionList, 2);
        // The back image closes the divisions screen.
        divisions.findViewById(R.id.eventdetail_backimageView).performClick();
        // Restarts the teams screen, as on return; the spinner must then list the new division.
        teams.restart().start().resume();
        assertTrue(ScreenDriver.waitFor(() -> spinner.getCount() == 3, WAIT_MS));
        // The spinner must go back to the division it showed, not stay on the entry that opened
        // the divisions screen.
        assertEquals("Under 12", spinner.getSelectedItem());
    }

    @Test
    public void theSchedulersTeamsScreenOpensTheFirstRowsMenuBySwiping() throws Exception {
        String eventId = CompetitionSteps.organiser();
        // Element 0 is the division id; its teams are Hawks and Owls.
        String divisionId = CompetitionSteps.divisionWithPool(eventId, "Under 12", "Pool A", "Hawks", "Owls")[0];
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.lanlenor.eventmapwizard.manageevents.scheduling.AddTeamFromDivisionActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_METHOD", "League").putExtra("DIVISION_ID", divisionId);
        Activity teams = ScreenDriver.launch(com.lanlenor.eventmapwizard.manageevents.scheduling.AddTeamFromDivisionActivity.class, open).get();
        assertTrue(ScreenDriver.waitFor(() -> teams.findViewById(R.id.listview_addteams) != null, WAIT_MS));
        ListView list = teams.findViewById(R.id.listview_addteams);
        // Both team rows must be laid out before the gesture so the first row is there to touch.
        waitForRows(list, 2);
        // the first row swiped to the left, then at once its Delete button (the menu's right end) tapped
        finger(list, new float[]{10, 100, 200, 300, 300}, new float[]{10, 10});
        dialogWith(R.id.txtBracket_yes, null).findViewById(R.id.txtBracket_yes).performClick();
        // Only Owls may remain, so the swipe's Delete hit Hawks.
        assertTrue(ScreenDriver.waitFor(() -> names(competition().teamsOfDivision(divisionId)).equals(List.of("Owls")), WAIT_MS));
    }

    /**
     * Gestures of a finger on the list's first row, one after another with nothing run between them: each put
     * down at its first x (counted from the row's right end), moved through the others and lifted at the last.
     */
    private static void finger(ListView list, float[]... gestures) {
        // Lets pending layout and messages run so the first row has its final position.
        ScreenDriver.advance(400);
        // Every event is aimed at the vertical middle of the first row.
        float y = list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (float[] xs : gestures) {
            for (int i = 0; i < xs.length; i++) {
                // The first point is DOWN and the last is UP, with MOVE in between; a two-point
                // gesture is a plain DOWN then UP.
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // Points are 20 ms apart and x is measured from the list's right edge, so x =
                // width - xs[i].
                MotionEvent event = MotionEvent.obtain(t, t + 20 * i, action, list.getWidth() - xs[i], y, 0);
                list.dispatchTouchEvent(event);
                event.recycle();
            }
            // The next gesture starts after this one's span: five points cover t to t + 80, so the
            // next starts at t + 100.
            t += 20 * xs.length;
        }
        // Lets the swipe menu and any dialog it opens run before the caller continues.
        ScreenDriver.advance(400);
    }

    /** On the Pools tab: adds a pool of the teams at those rows of the pool screen. */
    private static void makePool(AddTeamFromDivisionActivity screen, String name, int... rows) {
        TabLayout tabs = screen.findViewById(R.id.tablayout_team);
        // Tab 1 is the Pools tab, which holds the add-pool button.
        tabs.getTabAt(1).select();
        assertTrue(ScreenDriver.waitFor(() -> screen.findViewById(R.id.btnAddPool) != null, WAIT_MS));
        // Waits for the tab's server request to answer before tapping Add.
        AccountSteps.waitForAnswer();
        screen.findViewById(R.id.btnAddPool).performClick();
        AddPoolsActivity pools = ScreenDriver.launch(AddPoolsActivity.class, assertOpens(AddPoolsActivity.class)).get();
        ListView teamList = pools.findViewById(R.id.listview_teamName);
        // Waits until there are at least as many team rows as requested, so each row index below
        // exists.
        assertTrue(ScreenDriver.waitFor(() -> teamList.getAdapter() != null && teamList.getAdapter().getCount() >= rows.length, WAIT_MS));
        for (int row : rows) {
            // Taps each requested row in order to check that team.
            teamList.performItemClick(null, row, row);
        }
        ((TextView) pools.findViewById(R.id.etPoolName)).setText(name);
        // Saving returns to a new teams screen, which the caller opens with assertOpens.
        pools.findViewById(R.id.btnAddPool).performClick();
    }
}
