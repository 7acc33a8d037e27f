/*
 * Robolectric tests of the home screen. Each test sets up the device with HomeScreen.device and,
 * where it needs one, a stored signed-in user with HomeScreen.signIn. It then launches screens
 * with ScreenDriver and reads the next screen they start with waitForNextScreen. The tests cover
 * the launcher path with device registration, the drawer, Settings and sign out; the deep link;
 * and a guest tapping an entry.
 */
package com.lanlenor.eventmapwizard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The home screen: a signed-in user's launch registers the device, opens the drawer, whose
 * entries open their screens, and signs out; the deep link; the entries that need a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Drawer group positions, counted without the header row.
     */
    private static final int SETTINGS = 9, GROUP_EVENTS = 2;

    /** Taps a drawer group (the list's header row comes first). */
    private static void tapGroup(HomeActivity home, int group) {
        ExpandableListView list = home.findViewById(R.id.listView);
        // The header rows come first, so the position adds their count to the group.
        list.performItemClick(null, group + list.getHeaderViewsCount(), group);
    }

    @Test
    public void signedInLaunchRegistersTheDeviceOpensTheDrawerAndSignsOut() {
        Application app = HomeScreen.device();
        HomeScreen.signIn(app);
        Intent next = HomeScreen.launchFromLauncher();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = ScreenDriver.launch(HomeActivity.class, next).get();
        PrefManager pref = new PrefManager(app);
        // Waits until PrefManager reports the device added before the server's record is read.
        assertTrue(ScreenDriver.waitFor(pref::getAddDevice, HomeScreen.WAIT_MS));
        Map<String, String> device = ScreenDriver.server().store().devices().stream()
                .filter(d -> HomeScreen.DEVICE_ID.equals(d.get("keychain"))).findFirst().orElseThrow();
        assertEquals("android", device.get("deviceType"));
        // "7" is the user id that HomeScreen.signIn stored.
        assertEquals("7", device.get("userid"));
        assertEquals(pref.getFCMDeviceToken(), device.get("deviceToken"));
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        View root = home.getWindow().getDecorView();
        DrawerLayout drawer = home.findViewById(R.id.drawerlayout);
        // 3200 ms of frames let the drawer finish opening before isDrawerOpen is read.
        HomeScreen.runFrames(root, 3200);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(ScreenDriver.visibleTexts(drawer).containsAll(java.util.List.of("Public Events", "Create Event", "Sign out")));

        tapGroup(home, SETTINGS);
        // A wait of 0 reads the screen that the tap has already started.
        assertEquals(SettingsActivity.class.getName(), ScreenDriver.waitForNextScreen(0).getComponent().getClassName());

        home.findViewById(R.id.llSignOut).performClick();
        Intent welcome = ScreenDriver.waitForNextScreen(0);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // Sign out starts Welcome with CLEAR_TOP set, resets the stored type from 1 to 0, and
        // finishes home.
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(0, pref.getEventDetailMapActivityType());
        assertTrue(home.isFinishing());
    }

    @Test
    public void deepLinkOpensItsEventOnceAndALinkWithoutIdNothing() {
        Application app = HomeScreen.device();
        HomeScreen.signIn(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("eventmapwizard://event/42"));
        ActivityController<HomeActivity> home = ScreenDriver.launch(HomeActivity.class, link);
        Intent map = ScreenDriver.waitForNextScreen(0);
        assertEquals(ViewEventMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("42", map.getStringExtra("EVENT_ID"));
        // Pausing and resuming must not open the map a second time, so a null answer means no
        // screen started.
        home.pause().resume();
        assertNull(ScreenDriver.waitForNextScreen(0));

        // A link with nothing after "event/" starts no screen.
        ScreenDriver.launch(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("eventmapwizard://event/")));
        assertNull(ScreenDriver.waitForNextScreen(0));
    }

    @Test
    public void entriesForSignedInUsersAskAGuestToLogIn() {
        HomeScreen.device();
        // No signIn here, so the user is a guest.
        HomeActivity home = ScreenDriver.launch(HomeActivity.class, null).get();
        assertTrue(ScreenDriver.visibleTexts(home.findViewById(R.id.llSignOut)).contains(home.getString(R.string.sign_in)));

        tapGroup(home, GROUP_EVENTS);
        Intent login = ScreenDriver.waitForNextScreen(0);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is asked to open as a dialog.
        assertTrue(login.getBooleanExtra("IS_DIALOG", false));
    }
}
