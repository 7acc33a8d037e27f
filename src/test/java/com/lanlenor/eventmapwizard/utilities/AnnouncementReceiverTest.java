package com.lanlenor.eventmapwizard.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiving announcements while an event's hub is open: the alarm's receiver asks for the new ones,
 * keeps them, and posts a notification that opens the hub on the event; the rules: only newer
 * announcements are asked for and kept, the count is of the new ones, each notification opens its
 * own event.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementReceiverTest {

    private Application app;
    private NotificationManager notifications;
    private String token;

    @Before
    public void setUp() {
        app = HomeScreen.device();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        token = AnnouncementSteps.organiser();
    }

    /** The hub open on the event, as it keeps it for the receiver. */
    private void hubOpenOn(String eventId) {
        new PrefManager(app).setEventId(eventId);
    }

    /** The alarm the hub sets goes off: its broadcast, as the hub makes it. */
    private void alarmFires() throws PendingIntent.CanceledException {
        PendingIntent.getBroadcast(app, 0, new Intent(app, AnnouncementReceiver.class), PendingIntent.FLAG_IMMUTABLE).send();
    }

    /** Waits for the receiver's notification. */
    private Notification notification() {
        assertTrue("no notification", ScreenDriver.waitFor(() -> shadowOf(notifications).size() > 0, HomeScreen.WAIT_MS));
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    private String text(Notification notification) {
        return shadowOf(notification).getContentText().toString();
    }

    private List<String> kept() {
        List<String> texts = new ArrayList<>();
        try (Cursor rows = new DatabaseHelper(app).getAllAnnouncementData()) {
            while (rows.moveToNext()) {
                texts.add(rows.getString(3));
            }
        }
        return texts;
    }

    @Test
    public void guestWithTheHubOpenIsNotifiedOfBothAnnouncementsOnce() throws Exception {
        String cup = AnnouncementSteps.event(token, "Harbor Cup");
        AnnouncementSteps.announce(token, cup, "<p>Gates open at 9</p>", "2027-04-10 08:00:00");
        AnnouncementSteps.announce(token, cup, "<p>Parking is on Lot B</p>", "2027-04-10 08:05:00");
        hubOpenOn(cup);

        alarmFires();
        Notification shown = notification();
        assertEquals("1", shown.getChannelId());
        assertEquals(app.getString(R.string.announcement), shadowOf(shown).getContentTitle().toString());
        assertEquals("2" + app.getString(R.string.announcement_for_you), text(shown));
        assertEquals(List.of("<p>Parking is on Lot B</p>", "<p>Gates open at 9</p>"), kept());

        // the next alarm brings nothing new: no notification
        notifications.cancelAll();
        alarmFires();
        assertTrue(ScreenDriver.waitFor(() -> new PrefManager(app).getAnnounceLabel() == 0, HomeScreen.WAIT_MS));
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(2, kept().size());

        // a tap on the notification opens the hub on the event
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ViewEventMapActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(cup, tapped.getStringExtra("EVENT_ID"));
    }

    @Test
    public void onlyNewerAnnouncementsAreFetchedAndCountedAndEachNotificationOpensItsEvent() throws Exception {
        String cup = AnnouncementSteps.event(token, "Bay Cup");
        AnnouncementSteps.announce(token, cup, "<p>Welcome</p>", "2027-04-10 08:00:00");
        hubOpenOn(cup);
        alarmFires();
        assertEquals("1" + app.getString(R.string.announcement_for_you), text(notification()));
        assertEquals(1, new PrefManager(app).getAnnounceLabel());

        // two more: only they come, and the count is two
        AnnouncementSteps.announce(token, cup, "<p>Lunch at noon</p>", "2027-04-10 09:00:00");
        AnnouncementSteps.announce(token, cup, "<p>Final at 4</p>", "2027-04-10 10:00:00");
        notifications.cancelAll();
        alarmFires();
        assertEquals("2" + app.getString(R.string.announcement_for_you), text(notification()));
        assertEquals(2, new PrefManager(app).getAnnounceLabel());
        assertEquals(List.of("<p>Final at 4</p>", "<p>Lunch at noon</p>", "<p>Welcome</p>"), kept());

        // another event's hub: its notification opens that event
        String open = AnnouncementSteps.event(token, "Bay Open");
        AnnouncementSteps.announce(token, open, "<p>Courts 1-4 today</p>", "2027-05-01 08:00:00");
        hubOpenOn(open);
        notifications.cancelAll();
        alarmFires();
        Intent tapped = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(ViewEventMapActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(open, tapped.getStringExtra("EVENT_ID"));
    }
}
