package com.lanlenor.eventmapwizard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.cloudist.acplibrary.ACProgressFlower;

import standin.server.Accounts;

/**
 * Steps the account tests share: an account the server stand-in holds, the log-in screen, toasts.
 */
public final class AccountSteps {

    static final long WAIT_MS = 8000;

    private AccountSteps() {
    }

    /**
     * Gives the host what every device has and the account screens read: a device id
     * (Settings.Secure.ANDROID_ID, sent as "keychain") and the installed app's signature (the
     * log-in screens hash it); and starts the server stand-in.
     */
    public static void device() {
        ScreenDriver.server();
        HomeScreen.forgetFileProviderRoots();
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("3082")};
    }

    public static Accounts accounts() {
        return ScreenDriver.server().store().accounts();
    }

    /** A new, unique email address. */
    public static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    /** An account the server stand-in holds already, as if it had signed up. */
    public static void haveAccount(String email, String password) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("email", email);
        user.put("username", email);
        user.put("password", password);
        accounts().addUser(user);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Fills the log-in screen and taps sign-in. */
    static void logIn(LoginActivity login, String name, String password) {
        type(login, R.id.etLoginUserName, name);
        type(login, R.id.etLoginPassword, password);
        login.findViewById(R.id.btnLoginSignIn).performClick();
    }

    /** Logs in from a new log-in screen and checks that the app then asks for HomeActivity. */
    public static void logInToHome(String name, String password) {
        logIn(ScreenDriver.launch(LoginActivity.class, null).get(), name, password);
        assertOpens(HomeActivity.class);
    }

    /** Waits for the app's next screen and checks that it is of that class; answers its intent. */
    public static Intent assertOpens(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        // the main thread's clock runs on meanwhile, for what the app posts with a delay
        ScreenDriver.waitFor(() -> {
            ScreenDriver.advance(50);
            return (next[0] = ScreenDriver.waitForNextScreen(0)) != null;
        }, WAIT_MS);
        assertNotNull("no screen opened", next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits until a showing dialog holds a view of that id, other than the given one; answers it. */
    public static Dialog dialogWith(int id, Dialog notThis) {
        Dialog[] found = new Dialog[1];
        ScreenDriver.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog != notThis && dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        }, WAIT_MS);
        assertNotNull("no dialog shows that view", found[0]);
        return found[0];
    }

    /** Waits until no progress dialog of a request shows any more, that is until its answer is in. */
    public static void waitForAnswer() {
        assertTrue(ScreenDriver.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ACProgressFlower && dialog.isShowing()), WAIT_MS));
    }

    /** Waits until a toast with that text has been shown; answers whether it was. */
    public static boolean toastShown(String text) {
        return ScreenDriver.waitFor(() -> ShadowToast.showedToast(text), WAIT_MS);
    }
}
