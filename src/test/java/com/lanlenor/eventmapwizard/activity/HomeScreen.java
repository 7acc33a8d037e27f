package com.lanlenor.eventmapwizard.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.service.MyService;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.FirebaseMessageService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.firebase.FcmToken;
import standin.location.DeviceLocation;

/**
 * The home screen's test setting: a device with its id, FCM token, location and the bound
 * location service, a signed-in user, and the launch from the launcher.
 */
public final class HomeScreen {

    public static final long WAIT_MS = 8000;
    public static final String DEVICE_ID = "a1b2c3d4e5f60718";

    private HomeScreen() {
    }

    /** The device as a phone has it; the location permission is granted. */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenDriver.server();
        forgetFileProviderRoots();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DeviceLocation.set(28.3472, -81.5527);
        Robolectric.buildService(FirebaseMessageService.class).create().get().handleIntent(FcmToken.newTokenIntent(app));
        MyService service = Robolectric.setupService(MyService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), service.onBind(new Intent()));
        return app;
    }

    /**
     * FileProvider keeps, for the whole run, the storage roots of the first test that used it, but
     * each test has a storage directory of its own: each device setup forgets them, so they are read
     * again for the test.
     */
    static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user who has signed in before (as LoginActivity leaves it). */
    public static void signIn(Application app) {
        PrefManager pref = new PrefManager(app);
        pref.setEventDetailMapActivityType(1);
        pref.setToken("token-7");
        pref.setUserId("7");
    }

    /** The launch from the launcher: the splash's check, then the screen it opens. */
    public static Intent launchFromLauncher() {
        ScreenDriver.launch(SplashActivity.class, null);
        ScreenDriver.advance(600);
        return ScreenDriver.waitForNextScreen(WAIT_MS);
    }

    /** Lets the screen draw frames while the clock runs, so that animations (the drawer) end. */
    public static void runFrames(View root, long millis) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            ScreenDriver.advance(16);
            root.draw(new Canvas(bitmap));
        }
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenDriver.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
