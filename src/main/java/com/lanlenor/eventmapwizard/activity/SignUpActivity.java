/*
 * Collects sign-up details, an optional cropped profile photo and terms consent, then posts them
 * as a multipart form to the registration endpoint. A tap on the sign-up button runs
 * validations(), checks the connection and starts UploadAsync. UploadAsync's background step calls
 * uploadMultipartImage() when the cropper has set photoUri and uploadMultipart() otherwise.
 * onPostExecute reads the server's JSON reply; on success it logs a sign_up event and moves to the
 * login screen. Tapping the profile image opens the cropper, whose callback fills photoUri, and
 * both password fields share one visibility flag that taps on their right-hand icons toggle.
 */
package com.lanlenor.eventmapwizard.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.BMACPermissions;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements CompleteTaskListner1, View.OnClickListener {

    /**
     * Both helpers are built as the activity is constructed, with the activity as their context,
     * before onCreate runs.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);

    private CircleImageView imgCircleProfile;
    private CheckBox checkbox_terms_condition;
    private TextView txtTermsNDCondition;
    private EditText etEmail, etUserName, etPassword, etConfirmPassword;
    private TextView btnSignUp, txtSignIn;

    /**
     * The password and confirm-password touch listeners share this flag, so a tap on either eye
     * icon flips the same state. The next tap on the other field then acts on what the first tap
     * set.
     */
    private boolean VISIBLE_PASSWORD = false;
    /**
     * Comes from the launching intent and is handed on to the login screen when the user switches
     * to sign-in.
     */
    private boolean IS_DIALOG = false;

    /**
     * Stays null until a crop succeeds. UploadAsync checks it to choose between the plain upload
     * and the photo upload, and uploadMultipartImage opens its path as a file.
     */
    public Uri photoUri;
    public final int RESULT_REGISTRATION = 0;
    public BMACPermissions permissions;

    public SignUpActivity() {
        ArrayList<Uri> uris = new ArrayList<Uri>();
    }

    /**
     * The launcher is registered as a field initialiser, so it exists before the activity starts,
     * which registerForActivityResult requires; onSelectImageClick launches it.
     */
    public ActivityResultLauncher<CropImageContractOptions> cropImageActivityResultLauncher = registerForActivityResult(new CropImageContract(), new ActivityResultCallback<CropImageView.CropResult>() {
        @Override
        public void onActivityResult(CropImageView.CropResult result) {
            // A failed crop leaves any photo chosen earlier in photoUri, so the next upload still
            // sends that earlier photo.
            if (result.isSuccessful()) {
                Uri croppedImageUri = result.getUriContent();
                if (croppedImageUri != null) {
                    ((ImageView) findViewById(R.id.imgCircleProfile)).setImageURI(croppedImageUri);
                    // The cropper hands back a content address; the upload reads a file.
                    photoUri = Uri.fromFile(new File(result.getUriFilePath(SignUpActivity.this, true)));
                }
            } else {
                Toast.makeText(SignUpActivity.this, SignUpActivity.this.getResources().getString(R.string.cropping_failed) + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    });


    /**
     * Every check runs instead of stopping at the first failure, so one tap can raise several
     * toasts, and the result is false if any check failed. The email format is checked only when
     * the field is not empty. A username is demanded only when email and username are both blank,
     * so either one alone passes that check. Example: email blank, username "ann", both passwords
     * "x1" and terms ticked gives true.
     */
    private boolean validations() {
        boolean flag = true;
        if (etEmail.getText().toString().length() > 0 && etEmail.getText().toString().equals("")) {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.please_enter_email), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        // In effect this fires only when the password field is empty; a password made of spaces
        // passes here.
        if (etPassword.getText().toString().length() > 0 && etPassword.getText().toString().equals("") || etPassword.getText().toString().length() == 0) {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if (etConfirmPassword.getText().toString().length() > 0 && etConfirmPassword.getText().toString().equals("") || etConfirmPassword.getText().toString().length() == 0) {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.please_enter_confirm_password), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if (etEmail.getText().toString().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        // Both sides are trimmed, so "abc " and "abc" match here, while the untrimmed password is
        // what gets uploaded.
        if (!etConfirmPassword.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if (etEmail.getText().toString().trim().length() == 0
                && etUserName.getText().toString().trim().length() == 0) {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if (!checkbox_terms_condition.isChecked()) {
            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.please_agree_terms_condition_ew), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    @Override
    public void completeTask(String result, int requestCode) {

    }

    /**
     * Runs one registration request off the main thread. onPreExecute shows a progress dialog,
     * doInBackground performs the blocking upload, and onPostExecute dismisses the dialog and acts
     * on the reply back on the main thread.
     */
    public class UploadAsync extends AsyncTask<Void, Integer, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(Void... params) {
            String responseBody = null;
            // photoUri is read when the task runs, so a crop finished before the tap sends the
            // photo upload.
            if (photoUri != null) {
                responseBody = uploadMultipartImage();
            } else {
                responseBody = uploadMultipart();
            }

            return responseBody;
        }

        @Override
        protected void onPostExecute(String from_server) {

            // The dialog is dismissed before parsing so it never stays up when parsing fails. A
            // screen destroyed meanwhile (the device turned) has lost the dialog's window.
            if (!isDestroyed() && progressDialog.isShowing())
                progressDialog.dismiss();

            // A null reply from a failed upload, or a body that is not JSON, makes this
            // constructor throw; the catch below then shows the generic registration_failed toast.
            try {
                JSONObject jsonObject = new JSONObject(from_server);
                boolean success = false;
                // A missing success key counts as failure, and a missing message falls back to the
                // registration_failed text.
                if (jsonObject.has("success"))
                    success = jsonObject.getBoolean("success");
                String message = null;
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");

                if (success) {
                    // On success the reply must carry data.username; if it does not, getJSONObject
                    // throws and the catch shows registration_failed.
                    String username = jsonObject.getJSONObject("data").getString("username");
                    Bundle params = new Bundle();
                    params.putString(getResources().getString(R.string.username_event), username);
                    MyApplication.setLogEvent("sign_up", params);
                    if (message != null)
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // Finishing removes the sign-up screen from the back stack, so back from the
                    // login screen does not return to the filled form.
                    startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    if (message != null)
                        Toast.makeText(SignUpActivity.this, message, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(SignUpActivity.this, R.string.registration_failed, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(SignUpActivity.this, R.string.registration_failed, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPreExecute() {

            // Created on the main thread before doInBackground starts; onPostExecute relies on
            // this field being set.
            progressDialog = new ProgressDialog(SignUpActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();
        }
    }

    /**
     * Sends the form without a photo and blocks until the server replies, so it must run off the
     * main thread as UploadAsync does. Returns the response body text whatever the HTTP status, or
     * null when building, sending or reading throws.
     */
    public String uploadMultipart() {

        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("email", etEmail.getText().toString())
                    .addFormDataPart("username", etUserName.getText().toString())
                    .addFormDataPart("password", etPassword.getText().toString())
                    .addFormDataPart("keychain", Utils.getDeviceUniqueId(SignUpActivity.this))
                    .addFormDataPart("device_token", prefManager.getFCMDeviceToken())
                    .addFormDataPart("device_type", "android")
                    .build();

            Request request = new Request.Builder()
                    .url(Config.register_url)
                    .post(body)
                    .build();

            Response response = client.newCall(request).execute();

            return response.body().string();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same form fields and failure handling as uploadMultipart, plus the cropped image as
     * the profile_img part named after the file. photoUri must be a file URI, which the crop
     * callback ensures, because its path is opened directly as a File.
     */
    public String uploadMultipartImage() {

        File file = new File(photoUri.getPath());

        OkHttpClient client = new OkHttpClient();
        try {
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("email", etEmail.getText().toString())
                    .addFormDataPart("username", etUserName.getText().toString())
                    .addFormDataPart("password", etPassword.getText().toString())
                    .addFormDataPart("keychain", Utils.getDeviceUniqueId(SignUpActivity.this))
                    .addFormDataPart("device_token", prefManager.getFCMDeviceToken())
                    .addFormDataPart("device_type", "android")
                    .addFormDataPart("profile_img", file.getName(),
                            RequestBody.create(MediaType.parse("text/plain"), file)).build();

            Request request = new Request.Builder()
                    .url(Config.register_url)
                    .post(body)
                    .build();

            Response response = client.newCall(request).execute();

            return response.body().string();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Must run after setContentView, as onCreate does, because every findViewById here looks up
     * views in the inflated layout.
     */
    public void initUI() {
        imgCircleProfile = findViewById(R.id.imgCircleProfile);
        checkbox_terms_condition = findViewById(R.id.checkbox_terms_condition);
        txtTermsNDCondition = findViewById(R.id.checkBox_Tv);
        etUserName = findViewById(R.id.etUserName);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        btnSignUp = findViewById(R.id.btnSignUp);
        txtSignIn = findViewById(R.id.txtSignIn);

        imgCircleProfile.setOnClickListener(this);
        txtSignIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        txtTermsNDCondition.setOnClickListener(this);

        // Returning false lets the EditText still handle the touch itself (focus, cursor,
        // keyboard); this listener only watches for a release on the eye icon.
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; the order is left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                int drawableId = 0;
                getPasswordField(SignUpActivity.this).requestFocus();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release whose x lies within the icon's width of the field's right edge
                    // counts as a tap on the icon. Example: a right edge of 1000 and an icon width
                    // of 48 means any x from 952 up toggles.
                    if (event.getRawX() >= (getPasswordField(SignUpActivity.this).getRight() - getPasswordField(SignUpActivity.this).getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (isPasswordVisible(SignUpActivity.this)) {
                            setPasswordVisible(SignUpActivity.this, false);
                            // Class text plus the password variation masks the characters, and
                            // plain class text in the other branch shows them; setSelection then
                            // puts the cursor back at the end of the text.
                            getPasswordField(SignUpActivity.this).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            getPasswordField(SignUpActivity.this).setSelection(getPasswordField(SignUpActivity.this).getText().length());
                            drawableId = R.drawable.pwd_visible_of;
                        } else {
                            setPasswordVisible(SignUpActivity.this, true);
                            getPasswordField(SignUpActivity.this).setInputType(InputType.TYPE_CLASS_TEXT);
                            getPasswordField(SignUpActivity.this).setSelection(getPasswordField(SignUpActivity.this).getText().length());
                            drawableId = R.drawable.pwd_visible;
                        }

                        // Redraws the lock icon on the left and the eye icon on the right to match
                        // the new state.
                        getPasswordField(SignUpActivity.this).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_password, 0, drawableId, 0);
                    }
                }

                return false;
            }
        });

        // Applies the same toggle to the confirm field, driven by the same shared flag.
        etConfirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                int drawableId = 0;
                getConfirmPasswordField(SignUpActivity.this).requestFocus();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (getConfirmPasswordField(SignUpActivity.this).getRight() - getConfirmPasswordField(SignUpActivity.this).getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (isPasswordVisible(SignUpActivity.this)) {
                            setPasswordVisible(SignUpActivity.this, false);
                            getConfirmPasswordField(SignUpActivity.this).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            getConfirmPasswordField(SignUpActivity.this).setSelection(getConfirmPasswordField(SignUpActivity.this).getText().length());
                            drawableId = R.drawable.pwd_visible_of;
                        } else {
                            setPasswordVisible(SignUpActivity.this, true);
                            getConfirmPasswordField(SignUpActivity.this).setInputType(InputType.TYPE_CLASS_TEXT);
                            getConfirmPasswordField(SignUpActivity.this).setSelection(getConfirmPasswordField(SignUpActivity.this).getText().length());
                            drawableId = R.drawable.pwd_visible;
                        }

                        getConfirmPasswordField(SignUpActivity.this).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_password, 0, drawableId, 0);
                    }
                }

                return false;
            }
        });
    }

    /**
     * These static accessors reach the activity's fields and shared flag through an explicit
     * instance; the anonymous touch listeners use them.
     */
    public static EditText getPasswordField(SignUpActivity signUpActivity) {
        return signUpActivity.etPassword;
    }

    public static boolean isPasswordVisible(SignUpActivity signUpActivity) {
        return signUpActivity.VISIBLE_PASSWORD;
    }

    /**
     * Stores the flag and returns the new value; the callers here ignore the return.
     */
    public static boolean setPasswordVisible(SignUpActivity signUpActivity, boolean visible) {
        signUpActivity.VISIBLE_PASSWORD = visible;
        return visible;
    }

    public static EditText getConfirmPasswordField(SignUpActivity signUpActivity) {
        return signUpActivity.etConfirmPassword;
    }

    /**
     * Leaves sign-up with the reverse slide animation, and nothing entered on the form is kept.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the cases cover the four views that initUI gives
        // this listener.
        switch (v.getId()) {
            case R.id.btnSignUp:
                // Nothing is sent unless every validation passes and a connection is available.
                if (validations()) {
                    if (connectionDetector.isConnectingToInternet()) {
                        try {
                            new UploadAsync().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(SignUpActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.txtSignIn:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP closes any screens above an existing login screen and brings that
                // screen forward; IS_DIALOG passes on the value this screen received.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                loginIntent.putExtra("IS_DIALOG", IS_DIALOG);
                startActivity(loginIntent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.checkBox_Tv:
                // Opens the terms page in WebViewActivity, which receives the address under the
                // URL key.
                Bundle b = new Bundle();
                b.putString("URL","https://www.app-legal.example/eula.php");
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtras(b);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.imgCircleProfile:
                onSelectImageClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // IS_DIALOG stays false unless the launching intent sets it to true.
        if (getIntent().getBooleanExtra("IS_DIALOG", false)) {
            IS_DIALOG = getIntent().getBooleanExtra("IS_DIALOG", false);
        }
        // initUI must follow setContentView; the permission request that follows asks for at most
        // one missing permission per launch.
        initUI();
        permissions = new BMACPermissions(this);
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.signup_screen), "SignUpActivity");
    }

    /**
     * No source URI is passed, so the cropper first lets the user pick an image. The crop is a
     * rectangle with a requested size of 512 by 512, and the result arrives in
     * cropImageActivityResultLauncher's callback.
     */
    public void onSelectImageClick() {
        CropImageContractOptions options = new CropImageContractOptions(null, new CropImageOptions())
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(getResources().getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(getResources().getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.mipmap.ic_launcher);
        cropImageActivityResultLauncher.launch(options);
    }

    /**
     * Acts only on API 23 and above, where permissions are granted at run time. All four
     * permissions are checked, but only the first missing one is requested, in the order camera,
     * write storage, read storage, coarse location, so each call asks for a single permission.
     */
    public void requestPermission() {
        permissions = new BMACPermissions(this);
        if (Build.VERSION.SDK_INT >= 23) {
            boolean flag;
            flag = permissions.checkPermissionForCamera();
            boolean readflag = permissions.checkPermissionForWriteExternalStorage();
            boolean storageflag = permissions.checkPermissionReadExternalStorage();
            boolean coarselocationflag = permissions.checkPermissionForCoarseLocation();
            if (!flag) {
                permissions.requestPermissionForCamera();
            } else if (!readflag) {
                permissions.requestPermissionForWriteExternalStorage(this);
            } else if (!storageflag) {
                permissions.requestPermissionForReadExternalStorage();
            } else if (!coarselocationflag) {
                permissions.requestPermissionForCoarseLocation();
            }
        }
    }
}
