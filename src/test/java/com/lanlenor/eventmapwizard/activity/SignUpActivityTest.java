/*
 * Drives the sign-up screen under Robolectric and checks where each sign-up leads. Every test
 * fills the form through fillSignUp, which types the four fields, sets the terms box and presses
 * the button. Each test then checks which screen opens next and what the store returned by
 * accounts() holds for that email. setUp runs AccountSteps.device() before every test, and
 * newEmail gives each test its own address so accounts do not collide. The tests cover sign-up
 * followed by a remembered log-in, sign-up with the device's push token, sign-up with a cropped
 * photo, and refused input.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.accounts;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.logIn;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.toastShown;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.FirebaseMessageService;
import com.canhub.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.firebase.FcmToken;

/**
 * Sign-up and the log-in that follows it, and the rules the sign-up screen checks.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() {
        AccountSteps.device();
    }

    /**
     * Leaves the user name empty on every call, so these tests depend only on email, password,
     * confirmation and the terms box. The box is set before performClick so the check made on the
     * click sees the wanted state.
     */
    private static void fillSignUp(SignUpActivity signUp, String email, String password, String confirm, boolean agree) {
        type(signUp, R.id.etUserName, "");
        type(signUp, R.id.etEmail, email);
        type(signUp, R.id.etPassword, password);
        type(signUp, R.id.etConfirmPassword, confirm);
        ((CheckBox) signUp.findViewById(R.id.checkbox_terms_condition)).setChecked(agree);
        signUp.findViewById(R.id.btnSignUp).performClick();
    }

    /**
     * The user picks a picture in the gallery and crops it for the photo; the cropper hands the
     * crop back by a content address, as the library does (through its own file provider).
     */
    private static void cropPhoto(SignUpActivity signUp) throws Exception {
        // The earlier tap on the profile picture has already started the crop request. Waiting for
        // it here gives back that exact Intent, so the result below can be answered to the same
        // request.
        Intent cropRequest = ScreenDriver.waitForNextScreen(WAIT_MS);
        CropImageActivity cropper = CompetitionSteps.cropRedSquare(cropRequest);
        Intent result = shadowOf(cropper).getResultIntent();
        // The cropper's result extra holds a file path. Its bytes are read now so the content
        // address registered below can serve them.
        File crop = new File(((Uri) result.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT_URI")).getPath());
        byte[] jpeg = Files.readAllBytes(crop.toPath());
        // Builds a content URI under the app's package name, so the sign-up screen has to read the
        // crop through its ContentResolver and not from the file path.
        Uri content = Uri.parse("content://" + signUp.getPackageName() + ".cropper.fileprovider/cropped/" + crop.getName());
        // Robolectric's shadow resolver serves the captured bytes only for this exact URI, and the
        // supplier makes a fresh stream each time the URI is opened.
        shadowOf(signUp.getContentResolver()).registerInputStreamSupplier(content, () -> new ByteArrayInputStream(jpeg));
        // The result's extra is swapped to the content URI before delivery. Pairing the result
        // with the original request lets the activity match it to the request code it used.
        shadowOf(signUp).receiveResult(cropRequest, shadowOf(cropper).getResultCode(), result.putExtra("CROP_IMAGE_EXTRA_RESULT_URI", content));
    }

    @Test
    public void signUpFromWelcomeThenLogInKeepsTheUserAndAsksForHome() {
        String email = AccountSteps.newEmail();
        WelcomeActivity welcome = ScreenDriver.launch(WelcomeActivity.class, null).get();
        welcome.findViewById(R.id.txtWelcomeSignUp).performClick();
        SignUpActivity signUp = ScreenDriver.launch(SignUpActivity.class, assertOpens(SignUpActivity.class)).get();

        fillSignUp(signUp, email, "secret1", "secret1", true);
        // assertOpens hands back the intent that started the log-in screen. It is reused below, so
        // the log-in screen gets whatever extras sign-up put in it.
        Intent login = assertOpens(LoginActivity.class);
        // The store finds users by email, and the stored username is expected to equal that email
        // as well.
        Map<String, String> user = accounts().user(email);
        assertNotNull(user);
        assertEquals(email, user.get("username"));

        LoginActivity loginActivity = ScreenDriver.launch(LoginActivity.class, login).get();
        ((CheckBox) loginActivity.findViewById(R.id.checkBox_remember_me)).setChecked(true);
        logIn(loginActivity, email, "secret1");
        assertOpens(HomeActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        PrefManager prefs = new PrefManager(app);
        // After log-in, the activity type preference reads 1, and the saved email, id and token
        // all point back to the user made by sign-up.
        assertEquals(1, prefs.getEventDetailMapActivityType());
        assertEquals(email, prefs.getemail());
        assertEquals(user.get("id"), prefs.getUserId());
        // Resolving the saved token through the store proves the app kept the token the server
        // issued, not only the id.
        assertEquals(user.get("id"), accounts().userForToken(prefs.getToken()).get("id"));

        // remember me: the next log-in screen comes filled in
        LoginActivity again = ScreenDriver.launch(LoginActivity.class, null).get();
        // A fresh LoginActivity with no intent comes up filled in only because the remember-me box
        // was checked before logIn.
        assertEquals(email, ((EditText) again.findViewById(R.id.etLoginUserName)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.etLoginPassword)).getText().toString());
    }

    @Test
    public void signUpWithoutAPhotoSendsTheDevicesPushToken() {
        Context app = RuntimeEnvironment.getApplication();
        // Passing the messaging service a new-token intent makes the app hold a push token before
        // sign-up. The assertion below expects that same token as the account's device_token.
        Robolectric.buildService(FirebaseMessageService.class).create().get().handleIntent(FcmToken.newTokenIntent(app));
        String email = AccountSteps.newEmail();
        SignUpActivity signUp = ScreenDriver.launch(SignUpActivity.class, null).get();

        fillSignUp(signUp, email, "secret1", "secret1", true);
        assertOpens(LoginActivity.class);
        assertEquals(FcmToken.get(app), accounts().user(email).get("device_token"));
    }

    @Test
    public void signUpWithACroppedPhotoKeepsThePhotoWithTheAccount() throws Exception {
        String email = AccountSteps.newEmail();
        SignUpActivity signUp = ScreenDriver.launch(SignUpActivity.class, null).get();
        // Tapping the round photo starts the crop request that cropPhoto answers.
        signUp.findViewById(R.id.imgCircleProfile).performClick();
        cropPhoto(signUp);

        fillSignUp(signUp, email, "secret1", "secret1", true);
        assertOpens(LoginActivity.class);
        // The test does not fix the stored name of the photo, so it only checks that profile_pic
        // is not empty.
        assertNotEquals("", accounts().user(email).get("profile_pic"));
    }

    @Test
    public void signUpRefusesEmptyAndBadFieldsAndATakenEmail() {
        Context app = RuntimeEnvironment.getApplication();
        String taken = AccountSteps.newEmail();
        AccountSteps.haveAccount(taken, "pw");
        SignUpActivity signUp = ScreenDriver.launch(SignUpActivity.class, null).get();

        // One submit with a malformed email, an empty password, a different confirmation and an
        // unchecked box. The loop then needs all four messages to have been shown, so the screen
        // must report each failing rule.
        fillSignUp(signUp, "not-an-email", "", "other", false);
        for (int text : new int[]{R.string.please_enter_password, R.string.invalid_email,
                R.string.password_not_match, R.string.please_agree_terms_condition_ew}) {
            // The expected text is also the assertion's message, so a failure names the toast that
            // never appeared.
            assertTrue(app.getString(text), toastShown(app.getString(text)));
        }

        fillSignUp(signUp, taken, "pw2", "pw2", true);
        // The refusal text for a taken email is matched literally, not through a string resource.
        assertTrue(toastShown("The email has already been taken."));
        // No screen opens within 200 ms and the stored password is still the first one, so the
        // refused sign-up changed nothing.
        assertNull(ScreenDriver.waitForNextScreen(200));
        assertEquals("pw", accounts().user(taken).get("password"));
    }
}
