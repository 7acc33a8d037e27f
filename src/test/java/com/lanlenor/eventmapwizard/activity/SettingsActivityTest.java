/*
 * Drives the settings screen once signed in and once signed out, checking results both on screen
 * and in the server's account records read through accounts(). The signed-in test creates an
 * account and a notification on the server, logs in and copies the saved token into
 * MyConstants.token. It then edits the profile, reads it back and opens the notification list. The
 * signed-out test runs with no log-in after AccountSteps.device() and checks that the map type and
 * measurement choices still reach PrefManager.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.accounts;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.dialogWith;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.toastShown;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.NotificationData;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings and profile: the profile and the notifications of a signed-in user, from and to
 * the server stand-in, and what a signed-out user gets.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        AccountSteps.device();
    }

    /**
     * Reads the current text of a TextView from any window's view tree; the cast throws if the id
     * belongs to a view of another type.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void updateProfileChangesWhatTheServerThenReturnsAndNotificationsAreListed() {
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        // The server assigns this id, and it is needed twice: to queue a notification for this
        // user and to count that user's notifications at the end.
        String userId = accounts().user(email).get("id");
        accounts().notifyUser(userId, "Your team plays at 10:00.", "2024-05-01 09:00:00");
        AccountSteps.logInToHome(email, "pw");
        // HomeActivity hands the session token to the screens it opens this way
        MyConstants.token = new PrefManager(RuntimeEnvironment.getApplication()).getToken();

        // Launched with no intent; between them the two tests show the profile row visible after
        // log-in and gone without it.
        SettingsActivity settings = ScreenDriver.launch(SettingsActivity.class, null).get();
        View profileRow = settings.findViewById(R.id.layoutProfile);
        assertEquals(View.VISIBLE, profileRow.getVisibility());
        profileRow.performClick();
        // assertOpens returns the intent the click asked for, so launching with it keeps whatever
        // extras the settings screen put in.
        UpdateProfileActivity profile = ScreenDriver.launch(UpdateProfileActivity.class,
                assertOpens(UpdateProfileActivity.class)).get();
        View screen = profile.getWindow().getDecorView();
        // The email arrives from the server after the screen opens, so the test polls for up to
        // WAIT_MS instead of reading it at once.
        assertTrue(ScreenDriver.waitFor(() -> text(screen, R.id.txt_updateEmail).equals(email), WAIT_MS));

        type(profile, R.id.etFirstName, "Ada");
        type(profile, R.id.etCity, "Oslo");
        profile.findViewById(R.id.txtUpdateProfile).performClick();
        // The toast alone proves little, so the next lines check that the server's stored fname
        // and usercity changed too.
        assertTrue(toastShown("Your profile has been updated."));
        Map<String, String> user = accounts().user(email);
        assertEquals("Ada", user.get("fname"));
        assertEquals("Oslo", user.get("usercity"));

        // A fresh screen loads the profile again, so matching values show the update reached the
        // server and not just the old form.
        View again = ScreenDriver.launch(UpdateProfileActivity.class, null).get().getWindow().getDecorView();
        assertTrue(ScreenDriver.waitFor(() -> text(again, R.id.etFirstName).equals("Ada"), WAIT_MS));
        assertEquals("Oslo", text(again, R.id.etCity));

        settings.findViewById(R.id.layoutNotification).performClick();
        ListView list = ScreenDriver.launch(SettingsNotificationActivity.class,
                assertOpens(SettingsNotificationActivity.class)).get().findViewById(R.id.listview_notification);
        // The adapter is set only once the notification fetch returns, so the null check waits for
        // it before rows are counted.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter() != null, WAIT_MS));
        // The row count is compared with the server's list for this user rather than with 1, and
        // item 0 is expected to be the message queued above.
        assertEquals(accounts().notifications(userId).size(), list.getAdapter().getCount());
        assertEquals("Your team plays at 10:00.", ((NotificationData) list.getAdapter().getItem(0)).getMessage());
    }

    @Test
    public void signedOutSettingsHideTheProfileAskForLoginAndKeepLocalChoices() {
        Context app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = ScreenDriver.launch(SettingsActivity.class, null).get();
        assertEquals(View.GONE, settings.findViewById(R.id.layoutProfile).getVisibility());

        // Without a session, the notification row shows a dialog holding the register/login view,
        // and no next screen appears within 200 ms.
        settings.findViewById(R.id.layoutNotification).performClick();
        dialogWith(R.id.txtRegisterLogin, null);
        assertNull(ScreenDriver.waitForNextScreen(200));

        settings.findViewById(R.id.layoutMaptype).performClick();
        // dialogWith returns the dialog that holds the given view, so the same id is looked up on
        // it to click the choice.
        dialogWith(R.id.imgMapType_satellite, null).findViewById(R.id.imgMapType_satellite).performClick();
        settings.findViewById(R.id.layoutMeasurementType).performClick();
        dialogWith(R.id.imgMiles, null).findViewById(R.id.imgMiles).performClick();
        // A new PrefManager reads the stored preferences the dialogs wrote, so the values 2 and 5
        // show that the choices were kept locally without any account.
        PrefManager prefs = new PrefManager(app);
        assertEquals(2, prefs.getEventDetailMapType());
        assertEquals(5, prefs.getMeasureType());
    }
}
