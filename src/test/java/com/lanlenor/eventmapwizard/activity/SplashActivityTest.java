/*
 * Runs the splash screen against the test server and checks where the version check leads. Before
 * launch, each test sets the server's latest_version, minimum_version and app_id to pick a branch,
 * and restoreSettings puts them back afterwards. An up-to-date check opens WelcomeActivity, which
 * fills the local database with the server's sports, sizes and rectangles. A newer latest version
 * shows an update dialog that can be skipped, a higher minimum forces the update, and a failed
 * check shows only a toast.
 */
package com.lanlenor.eventmapwizard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Settings;
import standin.server.Store;

/**
 * The start job: the launch, the version check against the server stand-in, and the first run's
 * download of sports and sizes; and the version check's branches.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Upper bound for each poll below.
     */
    private static final long WAIT_MS = 8000;
    private Settings settings;

    @Before
    public void setUp() {
        settings = ScreenDriver.server().settings();
    }

    /**
     * Runs after every test, failing ones included, so a changed version or app id cannot carry
     * into a later test.
     */
    @After
    public void restoreSettings() {
        settings.set("latest_version", "1.0");
        settings.set("minimum_version", "1.0");
        settings.set("app_id", "YOUR_APP_ID");
    }

    private static void launchSplash() {
        // Advancing 600 ms against the 500 ms delay leaves a 100 ms margin for the check to go
        // out.
        ScreenDriver.launch(SplashActivity.class, null);
        // The check goes out 500 ms after the splash resumes.
        ScreenDriver.advance(600);
    }

    /** The screen the app has opened by now, if any; it does not wait. */
    private static Intent openedScreen() {
        // A zero wait only looks at what has already opened, so null means the splash has not
        // moved on yet.
        return ScreenDriver.waitForNextScreen(0);
    }

    private static int count(Cursor cursor) {
        // try-with-resources closes the cursor right after counting, so no check leaves a database
        // cursor open.
        try (Cursor c = cursor) {
            return c.getCount();
        }
    }

    @Test
    public void upToDateLaunchOpensWelcomeWhichStoresSportsSizesAndRectangles() {
        launchSplash();
        Intent next = ScreenDriver.waitForNextScreen(WAIT_MS);

        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        ScreenDriver.launch(WelcomeActivity.class, next);
        Store store = ScreenDriver.server().store();
        // The expected size rows are summed over all sports; for example, two sports with 3 and 4
        // sizes give 7 rows in getAllSizeData.
        int sizes = store.sports().stream().mapToInt(sport -> sport.sizes().size()).sum();
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Only the rectangle count is polled while Welcome downloads; the sports and size tables
        // are then counted once, without waiting.
        assertTrue(ScreenDriver.waitFor(() -> count(db.getAllRectangleSizeData()) == store.rectangles().size(), WAIT_MS));
        assertEquals(store.sports().size(), count(db.getAllSportsData()));
        assertEquals(sizes, count(db.getAllSizeData()));
        // The variable is named soccer, but it holds the first sport in the store's list; that
        // sport's sizes are counted through the per-sport query.
        String soccer = store.sports().get(0).sportid();
        assertEquals(store.sports().get(0).sizes().size(), count(db.getSizeFromSportId(soccer)));
    }

    @Test
    public void newerVersionOffersTheUpdateAndNotNowGoesOn() {
        settings.set("latest_version", "2.0");

        launchSplash();
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.shownDialog() != null, WAIT_MS));
        Dialog dialog = ScreenDriver.shownDialog();
        // While the dialog is showing, no screen has opened, so the launch waits on the user's
        // choice.
        assertNull(openedScreen());
        // The dialog text must mention the server's latest version.
        assertTrue(((TextView) dialog.findViewById(R.id.tvVersionDescription)).getText().toString().contains("2.0"));
        View notNow = dialog.findViewById(R.id.tvNotNow);
        assertEquals(View.VISIBLE, notNow.getVisibility());

        // Not now dismisses the offer, and the launch goes on to WelcomeActivity.
        notNow.performClick();
        Intent next = ScreenDriver.waitForNextScreen(WAIT_MS);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdate() {
        settings.set("latest_version", "2.0");
        settings.set("minimum_version", "2.0");

        launchSplash();
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.shownDialog() != null, WAIT_MS));
        Dialog dialog = ScreenDriver.shownDialog();
        assertNull(openedScreen());
        // With the minimum at 2.0, Not now is hidden and the dialog cannot be cancelled, so
        // updating is the only way forward.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvNotNow).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void unsuccessfulCheckStaysOnTheSplash() {
        // A different app id makes the check unsuccessful; the splash then shows the
        // something_went_wrong toast and opens neither a screen nor a dialog.
        settings.set("app_id", "another-app");

        launchSplash();
        assertTrue(ScreenDriver.waitFor(() -> ShadowToast.getLatestToast() != null, WAIT_MS));
        assertNull(openedScreen());
        assertNull(ScreenDriver.shownDialog());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.something_went_wrong),
                ShadowToast.getTextOfLatestToast());
    }
}
