/*
 * Drives the sign-in screen: it checks the username and password fields, posts them with device
 * identifiers through AsyncVolleyRequest, and receives every server reply in completeTask, which
 * branches on the request-code constants. The forgot-password flow chains three bottom sheets
 * (email entry, code entry, new password), each posting to its own endpoint and sharing the
 * requestParams list and the email and otp_email fields with that callback. A successful login
 * stores the returned user record in PrefManager through saveData and then replaces the whole task
 * with HomeActivity. The IS_DIALOG extra read in onCreate decides whether the skip icon shows,
 * which exit animation is used and what is forwarded to sign-up.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.LoginBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * The activity is both the click listener for every button on the screen and the
 * CompleteTaskListner1 passed to each request, so all network replies return to completeTask on
 * this same instance.
 */
public class LoginActivity extends AppCompatActivity implements CompleteTaskListner1, View.OnClickListener {
    /**
     * Request codes handed to AsyncVolleyRequest and switched on in completeTask; each value must
     * stay distinct, or a reply would run the branch of a different request.
     */
    public final int RESULT_LOGIN = 0;
    public final int RESULT_LOGIN_WITH_FACEBOOK = 1;
    public final int RESULT_FORGOT_PASSWORD = 2;
    public final int RESULT_OTP = 3;
    public final int RESULT_CREATE_NEW_PWD = 4;
    /**
     * One list is reused by every request. The sign-in path and the RESULT_LOGIN reply clear it,
     * while the three dialog paths only append to it before sending.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Built during construction, so it receives the activity instance before onCreate has run.
     */
    public PrefManager prefManager = new PrefManager(this);
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    /**
     * Overwritten by every completeTask call from the parsed reply; both are read only inside that
     * callback.
     */
    public String success;
    public String message;
    private EditText etLoginUserName, etLoginPassword;
    private ImageView backimageView_login, skipIv;
    private CheckBox checkBox_remember_me;
    private TextView btnLoginSignIn, btnLoginWithFacebook, btnLoginContinueAsGust, txtForgotPassword, txtLoginSignUp, tvTryWithoutRegister;
    /**
     * Holds the trimmed forgot-password address, set just before the request so the
     * RESULT_FORGOT_PASSWORD branch can log it.
     */
    private String email;
    /**
     * Kept as fields so completeTask can dismiss the matching sheet once its reply arrives.
     */
    private BottomSheetDialog bottomSheetDialogForgotPwd, bottomSheetDialogVerify, bottomSheetDialogCreateNew;
    /**
     * Tracks whether the password field currently shows plain text; flipped only by the touch
     * listener in initUI.
     */
    private boolean VISIBLE_PASSWORD = false;
    private OtpTextView otpTextView;
    /**
     * Holds the code typed into the OTP view. It is sent as the "code" parameter and later
     * appended to the create-new-password URL.
     */
    private String otp_email;
    /**
     * Stays false unless the launching intent carries IS_DIALOG true.
     */
    private boolean IS_DIALOG = false;

    /**
     * Static accessors take the activity explicitly; every setter returns the value it just
     * stored.
     */
    public static String setEmail(LoginActivity loginActivity, String email) {
        loginActivity.email = email;
        return email;
    }

    public static BottomSheetDialog getBottomSheetDialogForgotPwd(LoginActivity loginActivity) {
        return loginActivity.bottomSheetDialogForgotPwd;
    }

    public static String getOtpEmail(LoginActivity loginActivity) {
        return loginActivity.otp_email;
    }

    /**
     * Stores the entered OTP code, not an address.
     */
    public static String setOtpEmail(LoginActivity loginActivity, String otp) {
        loginActivity.otp_email = otp;
        return otp;
    }

    public static EditText getEtLoginPassword(LoginActivity loginActivity) {
        return loginActivity.etLoginPassword;
    }

    public static boolean isVisiblePassword(LoginActivity loginActivity) {
        return loginActivity.VISIBLE_PASSWORD;
    }

    public static boolean setVisiblePassword(LoginActivity loginActivity, boolean visible) {
        loginActivity.VISIBLE_PASSWORD = visible;
        return visible;
    }

    /**
     * Parses the reply once into success and message, then lets the request code pick the
     * follow-up: navigation, dialog changes or a toast.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        // Cleared first so a reply that fails to parse leaves success null and every "true" check
        // below fails, instead of reusing the previous reply's outcome.
        this.success = null;
        try {
            // Any parse exception is swallowed; in that case message keeps whatever the previous
            // reply set.
            LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
            this.success = loginBean.getSuccess();
            this.message = loginBean.getMessage();
        } catch (Exception unused) {
        }

        switch (requestCode) {
            case RESULT_LOGIN:
                requestParams.clear();
                // The typed username is saved for every login reply, whether it succeeded or not.
                prefManager.setLoginUserName(etLoginUserName.getText().toString());
                // The server reports success as the string "true", so the value is compared as
                // text, and a null success simply fails.
                if ("true".equals(this.success)) {
                    // With remember-me ticked, the flag and both typed credentials are stored so
                    // onCreate can prefill them next time; unticked, only the flag is reset to 0.
                    if (checkBox_remember_me.isChecked()) {
                        prefManager.setRemember_Login(1);
                        prefManager.setUserName(etLoginUserName.getText().toString());
                        prefManager.setPassword(etLoginPassword.getText().toString());
                    } else {
                        prefManager.setRemember_Login(0);
                    }
                    // Value 1 marks a signed-in session; the guest button stores 0.
                    prefManager.setEventDetailMapActivityType(1);
                    // saveData parses the raw reply again with org.json to read the token and user
                    // fields.
                    saveData(result);
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    // Finishing the affinity removes this screen and the activities below it in
                    // the task, so back from HomeActivity cannot return to login.
                    ActivityCompat.finishAffinity(LoginActivity.this);
                    return;
                }
                // Only a failed login leaves the switch by break; it then reaches the toast after
                // the switch with the server's message.
                break;
            case RESULT_LOGIN_WITH_FACEBOOK:
                if ("true".equals(this.success)) {
                    prefManager.setEventDetailMapActivityType(1);
                    saveFaceBookAPIData(result);
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    ActivityCompat.finishAffinity(LoginActivity.this);
                    return;
                }
                break;
            // The event is logged and the message shown whatever the value of success; the screen
            // is then relaunched.
            case RESULT_FORGOT_PASSWORD:
                Bundle bundle = new Bundle();
                bundle.putString("email", this.email);
                MyApplication.setLogEvent(getResources().getString(R.string.forgot_password_event), bundle);
                Toast.makeText(this, this.message, Toast.LENGTH_SHORT).show();
                // Relaunching and finishing resets the form and closes the sheet. The new intent
                // carries no IS_DIALOG extra, so the fresh instance starts with IS_DIALOG false.
                startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                finish();
                return;
            case RESULT_OTP:
                // On a correct code the verify sheet closes and the new-password sheet opens; on a
                // wrong code the OTP view shows its error state and the sheet stays open.
                if ("true".equals(this.success)) {
                    otpTextView.showSuccess();
                    bottomSheetDialogVerify.dismiss();
                    dialogCreateNewPassword();
                    return;
                } else {
                    otpTextView.showError();
                    return;
                }
            case RESULT_CREATE_NEW_PWD:
                // The sheet closes only on success; a failed reply returns without any message.
                if ("true".equals(this.success)) {
                    bottomSheetDialogCreateNew.dismiss();
                }
                return;

            default:
                return;

        }
        Toast.makeText(this, this.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the last sheet of the reset flow. Reset posts the new password to an address formed
     * from Config.create_new_password plus the stored OTP code.
     */
    public void dialogCreateNewPassword() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheet);
        bottomSheetDialogCreateNew = bottomSheetDialog;
        bottomSheetDialog.setContentView(R.layout.tclc_create_new_password);
        bottomSheetDialog.setCancelable(true);
        final EditText etNewPassword = (EditText) bottomSheetDialog.findViewById(R.id.etCNPwd);
        final EditText etConfirmPassword = (EditText) bottomSheetDialog.findViewById(R.id.etCNPwdConfirm);
        TextView btnReset = (TextView) bottomSheetDialog.findViewById(R.id.btnCNPwdReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty and equal. For example, "abc" against "abd" puts
                // the mismatch error on the confirm field and sends nothing.
                if (etNewPassword.getText().toString().length() <= 0 || etConfirmPassword.getText().toString().length() <= 0 || !etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                    etConfirmPassword.setError(LoginActivity.this.getResources().getString(R.string.tclc_pwd_not_same));
                } else if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair("password", etNewPassword.getText().toString()));
                    // The URL is built by concatenation, so a code "1234" gives
                    // Config.create_new_password followed by "1234".
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), LoginActivity.this, requestParams, LoginActivity.this, RESULT_CREATE_NEW_PWD, Request.Method.POST, false).execute(new String[]{Config.create_new_password + getOtpEmail(LoginActivity.this)});
                } else {
                    Toast.makeText(LoginActivity.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * First sheet of the reset flow: Send posts the trimmed email to the forgot-password endpoint,
     * and the already-have-code link skips straight to code entry.
     */
    public void dialogTclcForgotPassword() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheet);
        bottomSheetDialogForgotPwd = bottomSheetDialog;
        bottomSheetDialog.setContentView(R.layout.tclc_forgotpassword_dialog);
        bottomSheetDialog.setCancelable(true);
        final EditText etEmail = (EditText) bottomSheetDialog.findViewById(R.id.etForgotPasswordEmail);
        TextView btnSend = (TextView) bottomSheetDialog.findViewById(R.id.btnForgotPwdSendTv);
        TextView tvAlreadyHaveCode = (TextView) bottomSheetDialog.findViewById(R.id.forgotPwdAlreadyCodeTv);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected, because the length test always holds. A
                // field of spaces passes this check and is then sent trimmed to an empty string.
                if (etEmail.getText().toString().length() >= 0 && etEmail.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.please_enter_email), Toast.LENGTH_SHORT).show();
                } else if (connectionDetector.isConnectingToInternet()) {
                    // The address is stored before the request so completeTask can attach it to
                    // the analytics event.
                    setEmail(LoginActivity.this, etEmail.getText().toString().trim());
                    requestParams.add(new Pair("email", etEmail.getText().toString().trim()));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), LoginActivity.this, requestParams, LoginActivity.this, RESULT_FORGOT_PASSWORD, Request.Method.POST, false).execute(new String[]{Config.forgot_password_url});
                } else {
                    Toast.makeText(LoginActivity.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvAlreadyHaveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forgot-password sheet is closed before the verify sheet opens, so the two
                // sheets are never shown together.
                getBottomSheetDialogForgotPwd(LoginActivity.this).dismiss();
                dialogVerifyEmail();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Second sheet: once the OTP view reports a complete code, that code is stored and Verify
     * posts it as "code"; completeTask handles the RESULT_OTP reply.
     */
    public void dialogVerifyEmail() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.tclc_verify_email_dialog, null, false);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheet);
        bottomSheetDialogVerify = bottomSheetDialog;
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCancelable(true);
        final TextView btnVerify = (TextView) bottomSheetDialog.findViewById(R.id.btnVerifySend);
        OtpTextView otpTextView = (OtpTextView) bottomSheetDialog.findViewById(R.id.verifyOtpView);
        // Stored in the field so completeTask can call showSuccess or showError on this view.
        this.otpTextView = otpTextView;
        otpTextView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
            }

            @Override
            public void onOTPComplete(String otp) {
                // The finished code goes into otp_email; the Verify handler and the
                // create-new-password URL both read it from there.
                setOtpEmail(LoginActivity.this, otp);
                btnVerify.setEnabled(true);
                btnVerify.setClickable(true);
                // The inflated dialog view supplies the window token used to hide the keyboard
                // once the code is complete.
                View view = dialogView;
                if (view == null) {
                    view = new View(LoginActivity.this);
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair("code", getOtpEmail(LoginActivity.this)));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), LoginActivity.this, requestParams, LoginActivity.this, RESULT_OTP, Request.Method.POST, false).execute(new String[]{Config.verify_otp});
                } else {
                    Toast.makeText(LoginActivity.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Same send logic as dialogTclcForgotPassword, but shown as an AlertDialog with an EditText
     * built in code rather than inflated from a layout.
     */
    public void dialog_ForgotPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.MyAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.forgot_password));
        final EditText etEmail = new EditText(this);
        etEmail.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Padding values are raw pixels, not dp.
        etEmail.setPadding(50, 50, 50, 50);
        etEmail.setHint(R.string.email);
        etEmail.setTextColor(getResources().getColor(R.color.toolbarcolor));
        builder.setView(etEmail);
        builder.setIcon(R.drawable.ic_action_password);
        builder.setPositiveButton(getResources().getString(R.string.send), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                if (etEmail.getText().toString().length() >= 0 && etEmail.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.please_enter_email), Toast.LENGTH_SHORT).show();
                } else if (connectionDetector.isConnectingToInternet()) {
                    setEmail(LoginActivity.this, etEmail.getText().toString().trim());
                    requestParams.add(new Pair("email", etEmail.getText().toString().trim()));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), LoginActivity.this, requestParams, LoginActivity.this, RESULT_FORGOT_PASSWORD, Request.Method.POST, false).execute(new String[]{Config.forgot_password_url});
                } else {
                    Toast.makeText(LoginActivity.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    public void getFbKeyHash(String packageName) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException unused) {
        } catch (NoSuchAlgorithmException unused2) {
        }
    }

    /**
     * Binds the views after setContentView, routes their clicks to onClick and adds the
     * show/hide-password toggle to the password field.
     */
    public void initUI() {
        backimageView_login = (ImageView) findViewById(R.id.backimageView_login);
        etLoginUserName = (EditText) findViewById(R.id.etLoginUserName);
        etLoginPassword = (EditText) findViewById(R.id.etLoginPassword);
        checkBox_remember_me = (CheckBox) findViewById(R.id.checkBox_remember_me);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtLoginSignUp = (TextView) findViewById(R.id.txtLoginSignUp);
        btnLoginSignIn = (TextView) findViewById(R.id.btnLoginSignIn);
        skipIv = (ImageView) findViewById(R.id.loginSkipTv);
        // The skip icon is made visible only in dialog mode; otherwise it keeps the visibility set
        // in the layout.
        if (IS_DIALOG) {
            skipIv.setVisibility(View.VISIBLE);
            skipIv.setOnClickListener(this);
        }
        tvTryWithoutRegister = (TextView) findViewById(R.id.tvTryWithoutRegister);
        tvTryWithoutRegister.setOnClickListener(this);
        btnLoginContinueAsGust = (TextView) findViewById(R.id.btnLoginContinueAsGust);
        btnLoginContinueAsGust.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        btnLoginSignIn.setOnClickListener(this);
        backimageView_login.setOnClickListener(this);
        txtLoginSignUp.setOnClickListener(this);
        skipIv.setOnClickListener(this);
        KeyBoardUtils.hideKeyboard(this);
        // Turns the password field's right-hand drawable into a show/hide toggle.
        etLoginPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A release counts as a tap on the icon when its raw X lies within the drawable's
                // width of the field's right edge. For example, with right = 1000 and a 60-pixel
                // icon, X from 940 up toggles. This relies on a right-hand compound drawable being
                // present.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getRawX() >= getEtLoginPassword(LoginActivity.this).getRight() - LoginActivity.this.getEtLoginPassword(LoginActivity.this).getCompoundDrawables()[2].getBounds().width()) {
                    if (isVisiblePassword(LoginActivity.this)) {
                        setVisiblePassword(LoginActivity.this, false);
                        // Changing the input type can move the cursor, so it is put back at the
                        // end of the text. The end icon is swapped to match the new state, and the
                        // left icon is set again.
                        LoginActivity.this.getEtLoginPassword(LoginActivity.this).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        LoginActivity.this.getEtLoginPassword(LoginActivity.this).setSelection(getEtLoginPassword(LoginActivity.this).getText().length());
                        LoginActivity.this.getEtLoginPassword(LoginActivity.this).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_password, 0, R.drawable.ic_pwd_visible_tclc, 0);
                    } else {
                        setVisiblePassword(LoginActivity.this, true);
                        LoginActivity.this.getEtLoginPassword(LoginActivity.this).setInputType(InputType.TYPE_CLASS_TEXT);
                        LoginActivity.this.getEtLoginPassword(LoginActivity.this).setSelection(LoginActivity.this.getEtLoginPassword(LoginActivity.this).getText().length());
                        LoginActivity.this.getEtLoginPassword(LoginActivity.this).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_password, 0, R.drawable.ic_visibility_off_tclc, 0);
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the screen with a slide-down animation in dialog mode and a sideways one otherwise.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (IS_DIALOG) {
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backimageView_login:
                // Back from this screen goes to WelcomeActivity and clears the task behind it.
                startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                ActivityCompat.finishAffinity(LoginActivity.this);
                return;
            case R.id.tvTryWithoutRegister:
                // Opens HomeActivity without signing in and clears the task.
                startActivity(new Intent(this, HomeActivity.class));
                ActivityCompat.finishAffinity(LoginActivity.this);
                return;
            case R.id.btnLoginSignIn:
                // As in the dialogs, only exactly empty fields are rejected; the username is
                // checked before the password.
                if (etLoginUserName.getText().toString().length() >= 0 && etLoginUserName.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
                    return;
                } else if (etLoginPassword.getText().toString().length() >= 0 && etLoginPassword.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Utils.hideSoftKeyboard(this);
                    // The keyboard is hidden before the connectivity check, so it is gone even
                    // when the request is not sent.
                    if (!this.connectionDetector.isConnectingToInternet()) {
                        Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Cleared so parameters left over from an earlier request are not posted with
                    // the login.
                    this.requestParams.clear();
                    this.requestParams.add(new Pair<>("email", etLoginUserName.getText().toString()));
                    this.requestParams.add(new Pair<>("password", etLoginPassword.getText().toString()));
                    // The push token comes from preferences, and "keychain" carries the device
                    // identifier, so the server receives device details along with the
                    // credentials.
                    this.requestParams.add(new Pair<>("device_token", prefManager.getFCMDeviceToken()));
                    this.requestParams.add(new Pair<>("keychain", com.lanlenor.eventmapwizard.utilities.Utils.getDeviceUniqueId(this)));
                    this.requestParams.add(new Pair<>("device_type", "android"));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.requestParams, this, RESULT_LOGIN, Request.Method.POST, false).execute(new String[]{Config.login_url});
                    return;
                }
            case R.id.btnLoginContinueAsGust:
                // Guest mode stores type 0 and opens TCLCHomeActivity with NEW_TASK and CLEAR_TOP
                // flags; this activity is not finished here.
                prefManager.setEventDetailMapActivityType(0);
                Intent intent = new Intent(LoginActivity.this, TCLCHomeActivity.class);
                intent.putExtra("fromWelcome", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                return;
            case R.id.txtForgotPassword:
                dialogTclcForgotPassword();
                return;
            case R.id.txtLoginSignUp:
                intent = new Intent(LoginActivity.this, SignUpActivity.class);
                // Dialog mode is forwarded, so sign-up can present itself the same way.
                intent.putExtra("IS_DIALOG", IS_DIALOG);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                return;
            case R.id.loginSkipTv:
                // Skip simply closes the screen; the slide-down animation applies only in dialog
                // mode.
                finish();
                if (IS_DIALOG) {
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IS_DIALOG becomes true only when the extra is present and true; otherwise the field
        // keeps its default of false.
        if (getIntent().getBooleanExtra("IS_DIALOG", false)) {
            IS_DIALOG = getIntent().getBooleanExtra("IS_DIALOG", false);
        }
        getFbKeyHash(getPackageName());
        setContentView(R.layout.activity_login);

        // Must follow setContentView, because initUI looks up views from the layout it sets.
        initUI();

        // A remember flag of 1 prefills the username and password fields and ticks the box.
        if (prefManager.getRemember_Login()== 1) {
            checkBox_remember_me.setChecked(true);
            etLoginUserName.setText(prefManager.getUserName());
            etLoginPassword.setText(prefManager.getPassword());
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking is reported on every resume, not only on first creation.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.login_screen), "LoginActivity");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Copies the token and the nested "user" object into PrefManager, then sets the analytics user
     * id and logs a "login" event.
     */
    public void saveData(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // getString throws JSONException for any missing key. That ends the method at that
            // field: fields already written stay saved, and the analytics calls are skipped.
            if (responseJson.getString("success").equals("true")) {
                prefManager.setToken(responseJson.getString("token"));
                JSONObject userJson = responseJson.getJSONObject("user");
                prefManager.setId(userJson.getString("id"));
                prefManager.setUserId(userJson.getString("user_id"));
                prefManager.setIsDeleted(userJson.getString("isDeleted"));
                // The server's username is written over the value completeTask stored from the
                // text field when remember-me is ticked, and it is also kept through setDUsername.
                prefManager.setUserName(userJson.getString("username"));
                prefManager.setDUsername(userJson.getString("username"));
                prefManager.setName(userJson.getString("name"));
                prefManager.setfname(userJson.getString("fname"));
                prefManager.setlname(userJson.getString("lname"));
                prefManager.setbirthdate(userJson.getString("birthdate"));
                prefManager.setemail(userJson.getString("email"));
                prefManager.setfacebook_id(userJson.getString("facebook_id"));
                prefManager.setprofile_pic(userJson.getString("profile_pic"));
                prefManager.setcontact_no(userJson.getString("contact_no"));
                prefManager.setgender(userJson.getString("gender"));
                prefManager.setphone(userJson.getString("phone"));
                prefManager.setaddress(userJson.getString("address"));
                prefManager.setUserCity(userJson.getString("usercity"));
                prefManager.setUserState(userJson.getString("userstate"));
                prefManager.setUserCountry(userJson.getString("usercountry"));
                prefManager.settokenCode(userJson.getString("tokenCode"));
                prefManager.setrole(userJson.getString("role"));
                prefManager.setrecruiterid(userJson.getString("recruiterid"));
                prefManager.setstatus(userJson.getString("status"));
                prefManager.setremember_token(userJson.getString("remember_token"));
                prefManager.setpass_token(userJson.getString("pass_token"));
                prefManager.setdevice_token(userJson.getString("device_token"));
                prefManager.setdevice_type(userJson.getString("device_type"));
                prefManager.setlast_login(userJson.getString("last_login"));
                prefManager.sethistory(userJson.getString("history"));
                prefManager.setversion(userJson.getString("version"));
                prefManager.setkeychain(userJson.getString("keychain"));
                prefManager.setcreated_at(userJson.getString("created_at"));
                prefManager.setupdated_at(userJson.getString("updated_at"));
                // The username serves as the analytics user id and as the login event's parameter.
                MyApplication.getFirebaseAnalytics().setUserId(userJson.getString("username"));
                Bundle bundle = new Bundle();
                bundle.putString(getResources().getString(R.string.username_event), userJson.getString("username"));
                MyApplication.setLogEvent("login", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the RESULT_LOGIN_WITH_FACEBOOK reply. It reads a "data" object with fewer fields
     * than saveData, and uses facebook_id as the analytics user id and event parameter.
     */
    public void saveFaceBookAPIData(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.getString("success").equals("true")) {
                prefManager.setToken(responseJson.getString("token"));
                JSONObject dataJson = responseJson.getJSONObject("data");
                prefManager.setUserId(dataJson.getString("user_id"));
                prefManager.setfname(dataJson.getString("fname"));
                prefManager.setlname(dataJson.getString("lname"));
                prefManager.setbirthdate(dataJson.getString("birthdate"));
                prefManager.setemail(dataJson.getString("email"));
                prefManager.setfacebook_id(dataJson.getString("facebook_id"));
                MyApplication.getFirebaseAnalytics().setUserId(dataJson.getString("facebook_id"));
                Bundle bundle = new Bundle();
                bundle.putString(getResources().getString(R.string.username_event), dataJson.getString("facebook_id"));
                MyApplication.setLogEvent("login", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
