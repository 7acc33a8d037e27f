/*
 * Drives the log-in screen and the guest's drawer under Robolectric against a server whose
 * accounts each test makes for itself, then checks toasts, dialogs, the intent of the next screen
 * and what PrefManager keeps. A fresh email per test keeps accounts apart. A screen the app asks
 * for is read back with waitForNextScreen or assertOpens and launched with that same intent, so a
 * flow moves one screen at a time. Every step that sends a request waits for its answer before its
 * result is checked.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.accounts;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.dialogWith;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.logIn;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import in.aabhasjindal.otptextview.OtpTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AccountHandler;

/**
 * Log-in: its error paths, the password reset by a one-time code, the return to the
 * log-in screen when the server answers that the session has expired, and the guest's way on to
 * the TCLC home, whose drawer entries open their screens or ask to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, not once per class, so each test starts from AccountSteps'
        // device setup.
        AccountSteps.device();
    }

    /**
     * Types the whole code into each EditText that is a direct child of the OtpTextView, taps send
     * and waits for the server; a field nested deeper would be left empty.
     */
    private static void enterCode(Dialog verify, String code) {
        OtpTextView otp = verify.findViewById(R.id.verifyOtpView);
        for (int i = 0; i < otp.getChildCount(); i++) {
            if (otp.getChildAt(i) instanceof EditText) {
                ((EditText) otp.getChildAt(i)).setText(code);
            }
        }
        verify.findViewById(R.id.btnVerifySend).performClick();
        AccountSteps.waitForAnswer();
    }

    @Test
    public void logInRefusesEmptyFieldsAndShowsTheServersMessageForAWrongPassword() {
        Context app = RuntimeEnvironment.getApplication();
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "right");
        LoginActivity login = ScreenDriver.launch(LoginActivity.class, null).get();

        // An empty username is tried with a password and then the reverse, so each toast belongs
        // to one missing field.
        logIn(login, "", "right");
        assertTrue(toastShown(app.getString(R.string.please_enter_username)));
        logIn(login, email, "");
        assertTrue(toastShown(app.getString(R.string.please_enter_password)));
        logIn(login, email, "wrong");
        assertTrue(toastShown(AccountHandler.WRONG_LOGIN));
        // A refused log-in must open no screen within 200 ms and leave the stored activity type at
        // 0.
        assertNull(ScreenDriver.waitForNextScreen(200));
        assertEquals(0, new PrefManager(app).getEventDetailMapActivityType());
    }

    @Test
    public void forgotPasswordWithTheServersCodeSetsANewPasswordThatLogsIn() {
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "old");
        LoginActivity login = ScreenDriver.launch(LoginActivity.class, null).get();
        login.findViewById(R.id.txtForgotPassword).performClick();
        Dialog forgot = dialogWith(R.id.etForgotPasswordEmail, null);
        ((EditText) forgot.findViewById(R.id.etForgotPasswordEmail)).setText(email);
        forgot.findViewById(R.id.btnForgotPwdSendTv).performClick();
        // The toast repeats the entered email, which proves the request carried it.
        assertTrue(toastShown("We have sent a one-time code to " + email + "."));
        // The code is read from the server's own record, so the test can type the right one
        // without receiving mail.
        String code = accounts().oneTimeCode(email);
        assertNotNull(code);

        // the app opens the log-in screen afresh; the code goes in after "I already have a code"
        login = ScreenDriver.launch(LoginActivity.class, assertOpens(LoginActivity.class)).get();
        // On the fresh screen the same forgot-password link is tapped, and the dialog's "already
        // have a code" entry leads to the verify dialog.
        login.findViewById(R.id.txtForgotPassword).performClick();
        dialogWith(R.id.forgotPwdAlreadyCodeTv, forgot).findViewById(R.id.forgotPwdAlreadyCodeTv).performClick();
        Dialog verify = dialogWith(R.id.verifyOtpView, null);
        // The wrong code is whichever of 0000 and 1111 differs from the real one, so this try can
        // never match by chance; the verify dialog must stay open.
        enterCode(verify, code.equals("0000") ? "1111" : "0000");
        assertTrue(verify.isShowing());
        enterCode(verify, code);
        Dialog newPassword = dialogWith(R.id.etCNPwd, null);
        // The right code replaces the verify dialog with the new-password dialog.
        assertTrue(!verify.isShowing());

        ((EditText) newPassword.findViewById(R.id.etCNPwd)).setText("new1");
        EditText confirm = newPassword.findViewById(R.id.etCNPwdConfirm);
        confirm.setText("new2");
        newPassword.findViewById(R.id.btnCNPwdReset).performClick();
        // Mismatched fields, new1 against new2, put an error on the confirm field.
        assertNotNull(confirm.getError());
        confirm.setText("new1");
        newPassword.findViewById(R.id.btnCNPwdReset).performClick();
        // Only with matching fields does the dialog close, and the server's record then holds
        // new1.
        assertTrue(ScreenDriver.waitFor(() -> !newPassword.isShowing(), WAIT_MS));
        assertEquals("new1", accounts().user(email).get("password"));

        AccountSteps.logInToHome(email, "new1");
    }

    @Test
    public void anExpiredSessionBringsTheLogInBack() {
        Context app = RuntimeEnvironment.getApplication();
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        PrefManager prefs = new PrefManager(app);
        // Prefixing the issued token gives a token the server never issued, so the next request is
        // answered as expired.
        String expired = "expired" + prefs.getToken();

        // the notification list (sent by Volley) with a token the server did not issue
        prefs.setToken(expired);
        ScreenDriver.launch(SettingsNotificationActivity.class, null);
        assertOpens(LoginActivity.class);
        assertTrue(toastShown(app.getString(R.string.your_token_has_expired)));
        // Being sent back to log-in resets the stored activity type to 0.
        assertEquals(0, prefs.getEventDetailMapActivityType());

        // the profile (sent by ws.AsyncHttpRequest) likewise
        prefs.setEventDetailMapActivityType(1);
        // The type is set to 1 again so its reset can be seen a second time, and the profile's
        // request gets the expired token through MyConstants.token.
        MyConstants.token = expired;
        ScreenDriver.launch(UpdateProfileActivity.class, null);
        assertOpens(LoginActivity.class);
        assertEquals(0, prefs.getEventDetailMapActivityType());
    }

    @Test
    public void guestContinuesToTheTclcHomeWhoseEntriesOpenTheirScreensOrAskToLogIn() {
        HomeScreen.device();
        LoginActivity login = ScreenDriver.launch(LoginActivity.class, null).get();
        login.findViewById(R.id.btnLoginContinueAsGust).performClick();
        // A wait of 0 reads the screen already asked for without waiting.
        Intent guest = ScreenDriver.waitForNextScreen(0);
        assertEquals(TCLCHomeActivity.class.getName(), guest.getComponent().getClassName());
        TCLCHomeActivity home = ScreenDriver.launch(TCLCHomeActivity.class, guest).get();
        ExpandableListView list = home.findViewById(R.id.listView);

        // by drawer row (MenuContainer.TitleArray); null where the entry opens no screen of its own
        Class<?>[] opens = {null, LeaguePlayActivity.class, LoginActivity.class, FavouritesActivity.class, null,
                LoginActivity.class, null, LoginActivity.class, WebViewActivity.class, SettingsActivity.class, AboutUsActivity.class};
        for (int group = 0; group < opens.length; group++) {
            // The flat position of each group is computed, so header views and the children of
            // groups expanded earlier in the loop do not shift the tap.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
            Intent next = ScreenDriver.waitForNextScreen(0);
            // Both sides are class names or null, so an entry that opens nothing must leave no
            // screen pending.
            assertEquals(opens[group] == null ? null : opens[group].getName(), next == null ? null : next.getComponent().getClassName());
            if (opens[group] == LoginActivity.class) {
                // A log-in opened from the drawer carries IS_DIALOG as true.
                assertTrue(next.getBooleanExtra("IS_DIALOG", false));
            }
            // each screen shows one title bar: its own, but the web view's, which stands in the window's bar
            if (opens[group] != null) {
                AppCompatActivity screen = (AppCompatActivity) ScreenDriver.launch(opens[group].asSubclass(Activity.class), next).get();
                // Holds only for WebViewActivity; every other screen must have no support action
                // bar.
                assertEquals(opens[group] == WebViewActivity.class, screen.getSupportActionBar() != null);
            }
        }
        // Manage Events opened its entries: a guest is asked to log in
        assertTrue(list.isGroupExpanded(6));
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(6, 0)), 0);
        assertEquals(LoginActivity.class.getName(), ScreenDriver.waitForNextScreen(0).getComponent().getClassName());
    }
}
