/*
 * A Robolectric test of the announcements screen opened from an event's dashboard: it signs in,
 * saves an event, follows the Make announcements row, dismisses the info dialog, then posts, edits
 * and deletes through the WebView editor and the per-row menu that Edit reveals. Each step is
 * checked on the ListView's rows and, at the end, on the server store's announcements for the
 * event. The list field is shared by the helpers and is only set once the screen has opened, so
 * waitForRows works only after that.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.AnnouncementSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The organiser writes an event's announcements: posts two, edits one, deletes the other; an empty
 * one gets the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeAnnouncementsActivityTest {

    /**
     * Set inside the test once the screen is open; null before then.
     */
    private ListView list;

    @Before
    public void setUp() {
        AccountSteps.device();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtDialogMsg)).getText().toString();
    }

    /** Waits until the list shows that many announcements. */
    private void waitForRows(int count) {
        // The null check lets the wait poll before the list's first load.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, HomeScreen.WAIT_MS));
    }

    /** In edit mode, taps the row's handle and then the button of the menu it opens. */
    private static void tapRowMenu(MakeAnnouncementsActivity screen, ListView list, String row, String button) {
        // Edit is chosen on every call so the row's handle is visible; after the click, 300 ms
        // pass so the menu can appear before its button is looked for inside the row's own views.
        shadowOf(screen).clickMenuItem(R.id.nav_edit);
        View shown = AnnouncementSteps.row(list, row);
        View handle = shown.findViewById(R.id.img);
        assertEquals(View.VISIBLE, handle.getVisibility());
        handle.performClick();
        ScreenDriver.advance(300);
        find((ViewGroup) shown, button).performClick();
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given one;
     * contentEquals also matches styled text, and a miss returns null, which the caller would
     * click on and fail.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void organiserPostsTwoAnnouncementsEditsOneAndDeletesTheOther() {
        Application app = RuntimeEnvironment.getApplication();
        MyEventsActivityTest.signedInHome();
        String eventId = MyEventsActivityTest.saveEvent("Harbor Cup", "League", "2027-04-10");

        // the dashboard's Make announcements entry
        EventCreatorActivity dashboard = ScreenDriver.launch(EventCreatorActivity.class,
                new Intent(app, EventCreatorActivity.class).putExtra("eventId", eventId)).get();
        RecyclerView options = dashboard.findViewById(R.id.rvEventOptions);
        assertTrue(ScreenDriver.waitFor(() -> options.getAdapter() != null, HomeScreen.WAIT_MS));
        HomeScreen.row(options, "Make announcements").performClick();
        MakeAnnouncementsActivity screen = ScreenDriver.launch(MakeAnnouncementsActivity.class,
                AccountSteps.assertOpens(MakeAnnouncementsActivity.class)).get();
        list = screen.findViewById(R.id.lvMakeAnnouncements);
        // The screen opens with an info dialog, which must be closed before posting.
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.shownDialog() != null, HomeScreen.WAIT_MS));
        assertEquals(screen.getString(R.string.announcer_info), message(ScreenDriver.shownDialog()));
        ScreenDriver.shownDialog().dismiss();

        // two announcements written in the editor and posted, newest first
        WebView editor = screen.findViewById(R.id.webViewDescription);
        // Post is tapped first and the editor's HTML supplied afterwards, and the row count is
        // awaited before the next post.
        screen.findViewById(R.id.btnPost).performClick();
        AnnouncementSteps.editorHolds(editor, "<p>Gates open at 9</p>");
        waitForRows(1);
        screen.findViewById(R.id.btnPost).performClick();
        AnnouncementSteps.editorHolds(editor, "<p>Parking is on \"Lot B\"</p>");
        waitForRows(2);
        AnnouncementSteps.row(list, "Parking is on \"Lot B\"");
        // The newer announcement is the first row, with its quotes kept as written.
        assertEquals("Parking is on \"Lot B\"", ScreenDriver.visibleTexts(list.getChildAt(0)).get(0).trim());

        // the first one edited
        tapRowMenu(screen, list, "Gates open at 9", screen.getString(R.string.edit));
        // The edit dialog is the latest one shown; its update button is tapped before the new text
        // is supplied, as with Post.
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.txtEditDivision_update).performClick();
        AnnouncementSteps.editorHolds(edit.findViewById(R.id.webViewDescription), "<p>Gates open at 8:30</p>");
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.visibleTexts(list).stream()
                .anyMatch(t -> t.trim().equals("Gates open at 8:30")), HomeScreen.WAIT_MS));

        // the second one deleted leaves the edited one
        tapRowMenu(screen, list, "Parking is on \"Lot B\"", screen.getString(R.string.delete));
        waitForRows(1);
        AnnouncementSteps.row(list, "Gates open at 8:30");
        List<Map<String, Object>> kept = ScreenDriver.server().store().announcements().ofEvent(eventId, 0);
        assertEquals(1, kept.size());
        assertEquals("<p>Gates open at 8:30</p>", kept.get(0).get("announcement"));
        // The stored time has the form year-month-day hours:minutes:seconds, for example
        // "2027-04-10 09:00:00".
        assertTrue(((String) kept.get(0).get("date_time")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // an empty editor: the app's message, and nothing is posted
        screen.findViewById(R.id.btnPost).performClick();
        // An empty editor yields the app's please-enter message instead of a post.
        AnnouncementSteps.editorHolds(editor, "");
        assertEquals(screen.getString(R.string.please_enter_announcement_text), message(ScreenDriver.shownDialog()));
        // Letting 300 ms pass gives any post time to reach the store before the count is checked.
        ScreenDriver.advance(300);
        assertEquals(1, ScreenDriver.server().store().announcements().ofEvent(eventId, 0).size());
    }
}
