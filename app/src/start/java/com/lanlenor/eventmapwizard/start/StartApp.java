/*
 * The start (README): starts the server stand-in, then runs the app from its launcher under
 * Robolectric, follows each screen the app opens, prints what it shows and saves a PNG of it in
 * app/target/screens/. Not a test: surefire runs it only in the "start" profile.
 */
package com.lanlenor.eventmapwizard.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.lanlenor.eventmapwizard.activity.SplashActivity;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.FirebaseMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.firebase.FcmToken;

/**
 * Native graphics let savePng draw real pixels. The qualifiers fix a 360x640 dp screen at xhdpi (2
 * pixels per dp), so each screen's picture is 720x1280 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Bounds the walk when the app keeps opening screens, for instance two screens that open each
     * other.
     */
    private static final int MAX_SCREENS = 10;
    private static final long WAIT_MS = 8000;
    /**
     * A relative path, so it is resolved against the working directory the run starts in.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts pictures across the whole run. It is incremented before each name, so the first
     * picture is 01-SplashActivity.png and a dialog takes the next number.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // The server is started before any of the app runs, so the app's first request finds it
        // listening.
        System.out.println("Server stand-in at " + ScreenDriver.server().baseUrl()
                + " (app base_url: " + MyApplication.base_url + ")");
        // firebase-messaging hands the app its messaging token at its first start
        Robolectric.buildService(FirebaseMessageService.class).create().get()
                .handleIntent(FcmToken.newTokenIntent(RuntimeEnvironment.getApplication()));
        // The walk begins at the splash screen, as the launcher would start the app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Each screen is launched fresh from its intent; earlier screens are left as they are.
            Activity activity = ScreenDriver.launch(screen, intent).get();
            // The splash checks the version 500 ms after it resumes.
            ScreenDriver.advance(600);
            // The report comes after the wait, so the picture shows what the screen loaded
            // meanwhile and catches any dialog it raised.
            Intent next = ScreenDriver.waitForNextScreen(WAIT_MS);
            report(activity, ScreenDriver.shownDialog());
            intent = next;
        }
        printDatabase();
    }

    private void report(Activity activity, Dialog dialog) throws Exception {
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen: " + name);
        for (String text : ScreenDriver.visibleTexts(root)) {
            System.out.println("   " + text);
        }
        // %02d pads the number to two digits, so a third picture taken of HomeActivity is named
        // 03-HomeActivity.png.
        File png = new File(screens, String.format("%02d-%s.png", ++shot, name));
        ScreenDriver.savePng(root, png);
        System.out.println("   (picture: " + png.getAbsolutePath() + ")");
        if (dialog != null) {
            System.out.println("   Dialog:");
            for (String text : ScreenDriver.visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println("     " + text);
            }
            File dialogPng = new File(screens, String.format("%02d-%s-dialog.png", ++shot, name));
            ScreenDriver.savePng(dialog.getWindow().getDecorView(), dialogPng);
            System.out.println("   (picture: " + dialogPng.getAbsolutePath() + ")");
        }
        // This is the latest toast of the whole run, so a toast shown on an earlier screen is
        // printed again here.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("   Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void printDatabase() {
        // A new helper on the same application context reads the database the app's screens have
        // just filled.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        System.out.println("== The app's database");
        try (Cursor sports = db.getAllSportsData()) {
            System.out.println("   sports: " + sports.getCount());
            // A fresh cursor sits before its first row, so moveToNext visits every row. Column 1
            // is passed as the sport's id, and column 2 is printed beside that sport's count of
            // field sizes.
            while (sports.moveToNext()) {
                // try-with-resources closes each inner cursor before the next row is read.
                try (Cursor sizes = db.getSizeFromSportId(sports.getString(1))) {
                    System.out.println("     " + sports.getString(2) + " (" + sizes.getCount() + " field sizes)");
                }
            }
        }
        try (Cursor rectangles = db.getAllRectangleSizeData()) {
            System.out.println("   rectangle sizes: " + rectangles.getCount());
        }
    }
}
