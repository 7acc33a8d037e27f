/*
 * Drives AnnouncementsActivity against the test server. The organiser's event is seeded with one
 * announcement, and one new user is made its announcer through the server call; each user then
 * opens the screen through openAs and writes through post. The announcer's text must appear as a
 * list row and in the server's store. The stranger's text must leave the store at two entries and
 * show the refusal toast instead.
 */
package com.lanlenor.eventmapwizard.manageevents.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.EventSteps;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.AnnouncementSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The announcer writes the event's announcements from the announcer's own screen; a user who holds
 * no role in the event gets the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsActivityTest {

    /** Logs the user in and opens the announcements screen as the announcer's inbox does. */
    private static AnnouncementsActivity openAs(String email, String eventId) {
        AccountSteps.logInToHome(email, "pw");
        Application app = RuntimeEnvironment.getApplication();
        // The EVENT_ID extra names the event whose announcements the screen lists and writes to,
        // as the announcer's inbox passes it.
        return ScreenDriver.launch(AnnouncementsActivity.class, new Intent(app, AnnouncementsActivity.class).putExtra("EVENT_ID", eventId)).get();
    }

    private static void post(AnnouncementsActivity screen, String html) {
        // The click must come first: editorHolds answers the last JavaScript evaluation on the
        // WebView, which only exists once the screen has asked the editor for its content.
        screen.findViewById(R.id.btnPostAnnouncement).performClick();
        AnnouncementSteps.editorHolds((WebView) screen.findViewById(R.id.webViewDescription), html);
    }

    @Test
    public void theAnnouncerPostsAndAUserWithoutTheRoleIsRefused() {
        AccountSteps.device();
        String token = AnnouncementSteps.organiser();
        String eventId = AnnouncementSteps.event(token, "Dune Cup");
        AnnouncementSteps.announce(token, eventId, "<p>Welcome</p>", "2027-04-10 08:00:00");
        String announcer = AccountSteps.newEmail();
        String stranger = AccountSteps.newEmail();
        AccountSteps.haveAccount(announcer, "pw");
        AccountSteps.haveAccount(stranger, "pw");
        // the organiser makes the user its announcer, as the dashboard's Announcer screen does
        EventSteps.post("v2/announcer/store", Map.of("eventid", eventId, "username", "[{\"username\":\"" + announcer + "\"}]", "token", token));

        AnnouncementsActivity screen = openAs(announcer, eventId);
        ListView list = screen.findViewById(R.id.listview_Announcement);
        // Waits for the single seeded announcement, so the announcer's post is counted against a
        // known start: the list goes from 1 to 2.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, HomeScreen.WAIT_MS));
        post(screen, "<p>Kick-off moved to 10</p>");
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter().getCount() == 2, HomeScreen.WAIT_MS));
        // Finds the row by its visible text, with the HTML tags rendered away; it fails with an
        // AssertionError if no laid-out row shows it.
        AnnouncementSteps.row(list, "Kick-off moved to 10");
        // The store keeps the HTML exactly as the editor handed it back, tags included, while the
        // list row above matched only on the rendered text.
        assertEquals("<p>Kick-off moved to 10</p>", ScreenDriver.server().store().announcements().ofEvent(eventId, 0).get(0).get("announcement"));

        AnnouncementsActivity strangers = openAs(stranger, eventId);
        ListView seen = strangers.findViewById(R.id.listview_Announcement);
        // its list loaded first, so that no answer comes in after the test
        assertTrue(ScreenDriver.waitFor(() -> seen.getAdapter() != null && seen.getAdapter().getCount() == 2, HomeScreen.WAIT_MS));
        post(strangers, "<p>Free tickets</p>");
        // The refusal comes back as a toast with the server's message, and the screen does not
        // fail.
        assertTrue(AccountSteps.toastShown("Only the event's creator, its general managers and its announcers can write its announcements."));
        // Still two: the seeded announcement and the announcer's. The stranger's post added
        // nothing.
        assertEquals(2, ScreenDriver.server().store().announcements().ofEvent(eventId, 0).size());
    }
}
