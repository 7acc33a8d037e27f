/*
 * The start's driver, not app code: runs the app's screens under Robolectric (the Android host
 * here) against the server stand-in, follows the screens the app opens, and reports what each
 * shows. StartApp uses it, and so do the tests.
 */
package com.lanlenor.eventmapwizard.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Holds only static helpers and the one shared server; the private constructor keeps it from being
 * instantiated.
 */
public final class ScreenDriver {

    /**
     * Set on the first call to server() and then kept, so every later caller in the same run gets
     * the same running instance.
     */
    private static StandInServer server;

    private ScreenDriver() {
    }

    /**
     * The server stand-in, started once, on the port that the app's base_url setting names.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            Uri baseUrl = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url));
            server = StandInServer.start(baseUrl.getPort());
        }
        return server;
    }

    /**
     * setup() drives the activity through create, start and resume and makes it visible. The
     * controller is handed back so callers can take the activity or drive it further.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup();
    }

    /**
     * Lets the main thread's clock run on by the given time, running what falls due.
     */
    public static void advance(long millis) {
        // The main looper's clock moves only when told to, so a task posted 500 ms ahead runs
        // after advance(600) but not after advance(400).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main thread while background work (network, database) goes on, until the condition
     * holds or the time is up; answers whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        // The deadline uses the wall clock, not the looper's clock, because network and database
        // threads run in real time.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // idle() runs only the main-thread tasks already due, without moving the clock, so
            // results that background work posts back are delivered before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked before the deadline, so even a timeout of 0 gets one idle
            // and one check.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The pause lets background threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored for the caller, and the wait ends as not met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Waits for the app to start its next screen, and answers its intent (null if none came).
     */
    public static Intent waitForNextActivity(long timeoutMillis) {
        Application application = RuntimeEnvironment.getApplication();
        // A one-element array, because the lambda may only capture effectively final locals. It
        // keeps the last intent polled, which is null if the wait ran out.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(application).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }

    /**
     * Waits for the app to open its next screen of its own and answers its intent (null if none
     * came). What it asks of the system on the way (the permission question, the store) is only
     * named.
     */
    public static Intent waitForNextScreen(long timeoutMillis) {
        Intent next = waitForNextActivity(timeoutMillis);
        // An intent with no component names only an action, such as a permission request or a
        // settings or store page; it is printed and skipped. Each skip starts a fresh wait of the
        // full timeout, so two skips can make the whole call last up to three timeouts.
        while (next != null && next.getComponent() == null) {
            System.out.println("-- The app asks the system: " + next.getAction());
            next = waitForNextActivity(timeoutMillis);
        }
        return next;
    }

    /**
     * The dialog the app shows now, if any.
     */
    public static Dialog shownDialog() {
        // The latest dialog is still returned after it is dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The texts a view shows, top to bottom.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so its children are not
        // visited. The order is depth-first in child order; buttons and edit fields are TextViews
        // too, and empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws a view as it is laid out now into a PNG file (needs Robolectric's native graphics).
     */
    public static void savePng(View view, File file) throws IOException {
        // createBitmap refuses a width or height of 0, so a view not yet laid out gives a 1x1
        // picture instead. The quality of 100 has no effect for PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
