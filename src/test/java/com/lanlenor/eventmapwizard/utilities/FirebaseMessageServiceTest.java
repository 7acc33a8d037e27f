/*
 * Follows a push token from a fresh install to the server, then a data message to a tapped
 * notification. After HomeScreen.device(), FcmToken.get gives the token the app holds; log-in must
 * store it on the user record, and Home's start must register it with the device's keychain. A
 * message intent is then handed straight to a created FirebaseMessageService. Sending the
 * resulting notification's contentIntent shows which activity it starts and with what extra.
 */
package com.lanlenor.eventmapwizard.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.firebase.FcmMessage;
import standin.firebase.FcmToken;

/**
 * Push notifications: the token firebase-messaging hands the app on a fresh install reaches the
 * server with the log-in and the device registration; a data message becomes a notification that
 * opens Home.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest {

    @Test
    public void freshInstallSendsItsTokenAndAPushMessageOpensHome() throws Exception {
        AccountSteps.device();
        Application app = HomeScreen.device(); // the library hands the new token to the app's service
        // Read after HomeScreen.device(), so this is the token the library has already handed to
        // the app's service.
        String token = FcmToken.get(app);
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        // Log-in records the token on the user record under device_token.
        assertEquals(token, AccountSteps.accounts().user(email).get("device_token"));

        ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher());
        // Launching Home from the launcher registers the device. The wait matches both the
        // keychain (HomeScreen.DEVICE_ID) and the deviceToken, so an entry holding a different
        // token does not pass.
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.server().store().devices().stream()
                .anyMatch(d -> HomeScreen.DEVICE_ID.equals(d.get("keychain")) && token.equals(d.get("deviceToken"))), HomeScreen.WAIT_MS));

        // a data message, as the library hands it to the messaging service
        Robolectric.buildService(FirebaseMessageService.class).create().get()
                .handleIntent(FcmMessage.intent(app, Map.of("title", "Weather delay", "body", "Games start at noon.")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked without waiting: the notification is posted while handleIntent runs.
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Channel "1", the same channel the announcement receiver posts on.
        assertEquals("1", shown.getChannelId());
        assertEquals("Weather delay", shadowOf(shown).getContentTitle().toString());
        // The message's "title" and "body" data become the notification's title and text
        // unchanged.
        assertEquals("Games start at noon.", shadowOf(shown).getContentText().toString());

        // a tap opens Home with the message
        shadowOf(app).clearNextStartedActivities();
        shown.contentIntent.send();
        // Started activities were cleared just before, so this is the activity the notification
        // starts.
        Intent opened = ScreenDriver.waitForNextActivity(HomeScreen.WAIT_MS);
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // The body travels to Home as the "msg" extra.
        assertEquals("Games start at noon.", opened.getStringExtra("msg"));
    }
}
