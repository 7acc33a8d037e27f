/*
 * Shows the user's profile, lets them edit the text fields and pick a cropped picture, and posts
 * the changes to the server. onCreate binds the views in initUI and then requests the profile; the
 * reply reaches onTaskCompleted, is written to PrefManager by saveProfileToPreference, and
 * setProfileData copies it back into the views. Tapping the picture goes through a permission
 * check to the crop launcher, whose callback stores imageUri, myImageFile and filePath. Tapping
 * update starts UploadAsync, which picks the image or text-only upload from imageUri and
 * myImageFile, then passes the reply to saveProfileData.
 */
package com.lanlenor.eventmapwizard.activity;

import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.ar.PermissionUtils;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskListener {

    /**
     * Launches the crop screen; its result callback is the only place that sets myImageFile and
     * filePath.
     */
    public ActivityResultLauncher<CropImageContractOptions> cropImageActivityResultLauncher;
    public PrefManager prefManager;
    /**
     * Holds either the stored profile picture address (set in saveProfileToPreference) or the
     * original uri of a picked image (set by the crop callback). setProfileData uses it to choose
     * between Glide and the placeholder, and UploadAsync uses it to choose the upload.
     */
    public Uri imageUri;
    public ConnectionDetector connectionDetector;
    private EditText etFirstName, etLastName, etPhone, etGender, etAddress, etCountry, etState, etCity;
    private ImageView imgUpdateCircleProfile;
    private TextView txt_updateUserName, txt_updateEmail, txtUpdateProfile;
    private ImageView backimageView;
    private TextView toolbar_title;
    /**
     * Cropped image file that the image upload sends; it stays null until a crop succeeds and its
     * result resolves to a path.
     */
    private File myImageFile;
    /**
     * Path of the last cropped image that exists on disk. It starts empty and is used only for the
     * local Glide preview.
     */
    private String filePath = "";

    public UpdateProfileActivity() {

        // Both helpers are built with the activity as context at construction time, before
        // onCreate has run.
        this.prefManager = new PrefManager(UpdateProfileActivity.this);
        this.connectionDetector = new ConnectionDetector(UpdateProfileActivity.this);
        // The crop launcher is registered at construction, which satisfies the activity result API
        // rule that registration happen before the activity is started.
        this.cropImageActivityResultLauncher = registerForActivityResult(new CropImageContract(), new ActivityResultCallback<CropImageView.CropResult>() {
            @Override
            public void onActivityResult(CropImageView.CropResult cropResult) {
                if (cropResult.isSuccessful()) {
                    // imageUri takes the original, uncropped uri. The cropped result is reached
                    // only through the file path resolved below.
                    Uri uriContent = cropResult.getOriginalUri();
                    imageUri = uriContent;
                    // The file path from the crop result is preferred. If it is null, the path
                    // comes from a media store lookup of the original uri instead.
                    String portableFilePath = cropResult.getUriFilePath(UpdateProfileActivity.this, true);
                    if (portableFilePath != null) {
                        myImageFile = new File(portableFilePath);
                        if (myImageFile.exists()) {
                            // filePath changes only when the file exists, so a missing file leaves
                            // the previous preview path in place.
                            filePath = portableFilePath;
                        }
                    } else {
                        myImageFile = new File(getImagePath(uriContent));
                        if (myImageFile.exists()) {
                            filePath = getImagePath(uriContent);
                        }
                    }
                    // Previews the cropped image from the local path; when no path has been set
                    // yet this loads the empty string.
                    Glide.with(UpdateProfileActivity.this).load(filePath).into(imgUpdateCircleProfile);
                } else {
                    // an error occurred
                    Exception exception = cropResult.getError();
                    // The library's error is appended to the localized message, so the toast shows
                    // its text form.
                    Toast.makeText(UpdateProfileActivity.this, getResources().getString(R.string.cropping_failed) + exception, Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    /**
     * Builds a File under external storage, inside MyConstants.appFolderName, for the given
     * relative path. When the path is missing, mkdirs is called on the path and then on its
     * parent, and the File is returned either way.
     */
    private File createImageFile(String filePath) {
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + MyConstants.appFolderName
                + File.separator + filePath);
        if (!file.exists()) {
            file.mkdirs();
            File dir = new File(file.getParent());

            dir.mkdirs();

        }
        return file;

    }

    /**
     * Opens a blocking HTTP connection, so it must run off the main thread, where Android throws
     * NetworkOnMainThreadException. It returns null on an IOException, and also when BitmapFactory
     * cannot decode the stream.
     */
    public static Bitmap getBitmapFromURL(String link) {
        /*--- this method downloads an Image from the given URL,
         *  then decodes and returns a Bitmap object
         ---*/
        try {
            URL url = new URL(link);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves a content uri to a file path by reading the MediaStore DATA column of the first row
     * the content resolver returns for that uri.
     */
    private String getImagePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        cursor.moveToFirst();
        String filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();

        return filePath;
    }

    /**
     * Builds a jpg path in the app's Android/data/<package>/Files folder on external storage and
     * returns null if that folder cannot be created.
     */
    private File getOutputMediaFile() {

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // The name has minute resolution, so two calls within the same minute produce the same
        // path.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm")
                .format(new Date());
        String filename = "MI_";
        filename = filename + timeStamp + ".jpg";

        String mTempPhotoPath = mediaStorageDir.getPath() + File.separator + filename;
        return new File(mTempPhotoPath);
    }

    /**
     * Sends the profile endpoint and MyConstants.token through CallRequest with this activity as
     * listener. onTaskCompleted handles the getUserProfile request type by passing the body to
     * saveProfileToPreference.
     */
    private void getUserProfile() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("url", Config.GET_USER_PROFILE);
        dataMap.put("token", MyConstants.token);
        new CallRequest(UpdateProfileActivity.this).getUserProfile(dataMap);

    }

    /**
     * Parses the profile fetch reply. Nothing is stored unless "success" is true. The fields are
     * read from the "data" object, where the user id key is "userid".
     */
    private void saveProfileToPreference(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws a JSONException, caught below, when "success" is missing. In that
            // case no preference is written and the views keep their current text.
            Boolean success = jsonObject.getBoolean("success");
            if (success) {
                JSONObject objData = jsonObject.getJSONObject("data");
                prefManager.setId(objData.getString("id"));
                prefManager.setUserId(objData.getString("userid"));
                // The same "username" value is stored under both the display-username and username
                // preferences.
                prefManager.setDUsername(objData.getString("username"));
                prefManager.setUserName(objData.getString("username"));
                prefManager.setName(objData.getString("name"));
                prefManager.setfname(objData.getString("fname"));
                prefManager.setlname(objData.getString("lname"));
                prefManager.setbirthdate(objData.getString("birthdate"));
                prefManager.setemail(objData.getString("email"));
                // A missing key throws a JSONException and stops the remaining setters, while the
                // values already written stay saved.
                prefManager.setprofile_pic(objData.getString("profile_pic"));
                prefManager.setcontact_no(objData.getString("contact_no"));
                prefManager.setgender(objData.getString("gender"));
                prefManager.setphone(objData.getString("phone"));
                prefManager.setaddress(objData.getString("address"));
                prefManager.setUserCity(objData.getString("usercity"));
                prefManager.setUserState(objData.getString("userstate"));
                prefManager.setUserCountry(objData.getString("usercountry"));
                prefManager.setcreated_at(objData.getString("created_at"));
                prefManager.setupdated_at(objData.getString("updated_at"));

                // Any successful fetch leaves imageUri non-null, so setProfileData always tries
                // Glide afterwards. UploadAsync therefore also needs myImageFile to choose the
                // image upload.
                imageUri = Uri.parse(prefManager.getprofile_pic());

                // The views are refreshed only after every preference above has been written.
                setProfileData();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before getUserProfile and setProfileData, because those write into the views found
     * here.
     */
    public void initUI() {
        backimageView = findViewById(R.id.iv_back);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.profile));

        imgUpdateCircleProfile = findViewById(R.id.imgUpdateCircleProfile);
        txt_updateUserName = findViewById(R.id.txt_updateUserName);
        txt_updateEmail = findViewById(R.id.txt_updateEmail);
        txtUpdateProfile = findViewById(R.id.txtUpdateProfile);

        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etPhone = findViewById(R.id.etPhone);
        etGender = findViewById(R.id.etGender);
        etAddress = findViewById(R.id.etAddress);
        etCountry = findViewById(R.id.etCountry);
        etState = findViewById(R.id.etState);
        etCity = findViewById(R.id.etCity);

        // Compound drawable tinting exists only on API 23 and later, so older devices keep the
        // default icon colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            etFirstName.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            etLastName.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            etPhone.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            etGender.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            etAddress.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            etCountry.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            etState.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            etCity.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            etAddress.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }


        backimageView.setOnClickListener(this);
        txtUpdateProfile.setOnClickListener(this);
        imgUpdateCircleProfile.setOnClickListener(this);

        // etGender cannot take focus, so a tap opens the choice menu below instead of the
        // keyboard.
        etGender.setOnClickListener(this);
        etGender.setFocusable(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {
        // The fade animation is loaded on every click, but only the back button plays it.
        Animation anim = AnimationUtils.loadAnimation(UpdateProfileActivity.this,
                R.anim.alpha);

        switch (view.getId()) {
            case R.id.iv_back:
                backimageView.startAnimation(anim);
                // finish() is called right after the animation starts, so the animation may not be
                // visible before the screen closes.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.etGender:
                // The menu items are the localized male and female strings. Choosing one copies
                // its title into etGender, and that text is what the upload sends as "gender".
                final ArrayList<String> genderList = new ArrayList<>();
                genderList.add(getResources().getString(R.string.male));
                genderList.add(getResources().getString(R.string.female));
                PopupMenu popupMenu = new PopupMenu(UpdateProfileActivity.this, etGender);
                if (genderList.size() > 0) {
                    for (int i = 0; i < genderList.size(); i++) {
                        popupMenu.getMenu().add(genderList.get(i));
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            etGender.setText(item.getTitle());
                            return true;
                        }
                    });
                }
                popupMenu.show();
                break;
            case R.id.imgUpdateCircleProfile:
                // When read/write permission is missing, the permission is only requested, and the
                // user must tap the picture again to open the cropper.
                if (PermissionUtils.INSTANCE.hasReadWritePermission(UpdateProfileActivity.this)) {
                    onSelectImageClick();
                } else {
                    PermissionUtils.INSTANCE.requestReadWritePermission(UpdateProfileActivity.this);
                }
                break;
            case R.id.txtUpdateProfile:
                // A missing connection stops the upload before the progress dialog is shown.
                if (connectionDetector.isConnectingToInternet()) {
                    new UploadAsync().execute();
                } else {
                    Toast.makeText(UpdateProfileActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // Status bar coloring needs API 21 or later; older versions keep the theme's default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();
        // Starts the profile fetch. The reply fills the fields after initUI has bound them.
        getUserProfile();
    }

    /**
     * These two AsyncTaskListener callbacks are left empty, so progress reports from CallRequest
     * change nothing on this screen.
     */
    @Override
    public void onProgressUpdate(String s, int progress) {

    }

    @Override
    public void onProgressComplete(String percent, String file_path, Constant.REQUESTS request) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen to MyApplication's tracking on every resume, including a return from
        // the crop screen.
        MyApplication.setScreenTracking(UpdateProfileActivity.this, getResources().getString(R.string.update_profile_screen), UpdateProfileActivity.class.getSimpleName());
    }

    /**
     * Opens the cropper with no source uri, so the library first asks the user to pick an image.
     * The guidelines and rectangle shape shape the crop screen, and the output is requested at 512
     * by 512.
     */
    public void onSelectImageClick() {
        try {
            CropImageContractOptions options = new CropImageContractOptions(null, new CropImageOptions())
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle(getResources().getString(R.string.crop))
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle(getResources().getString(R.string.done))
                    .setRequestedSize(512, 512)
                    .setCropMenuCropButtonIcon(R.drawable.ic_right);
            cropImageActivityResultLauncher.launch(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the shared progress dialog from Utils first, whatever the outcome. Null or empty
     * results are ignored, and getUserProfile is the only request type handled.
     */
    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS requestType) {
        try {
            Utils.hideProgressDialog();
            if (result != null && !result.isEmpty()) {
                switch (requestType) {
                    case getUserProfile:
                        try {
                            saveProfileToPreference(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the update reply. The server message is toasted before "success" is checked, so
     * failure messages are shown too.
     */
    public void saveProfileData(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            // getString turns a JSON boolean true into the string "true", so this test accepts
            // both forms.
            String success = jobj.getString("success");
            String message = jobj.getString("message");
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (success.equals("true")) {
                // This reply nests the user under "user", with the id key "user_id", unlike the
                // fetch reply's "data" and "userid". It also carries extra fields such as the
                // tokens and role.
                JSONObject objData = jobj.getJSONObject("user");
                prefManager.setId(objData.getString("id"));
                prefManager.setUserId(objData.getString("user_id"));
                prefManager.setIsDeleted(objData.getString("isDeleted"));
                prefManager.setDUsername(objData.getString("username"));
                prefManager.setUserName(objData.getString("username"));
                prefManager.setName(objData.getString("name"));
                prefManager.setfname(objData.getString("fname"));
                prefManager.setlname(objData.getString("lname"));
                prefManager.setbirthdate(objData.getString("birthdate"));
                prefManager.setemail(objData.getString("email"));
                prefManager.setfacebook_id(objData.getString("facebook_id"));
                prefManager.setprofile_pic(objData.getString("profile_pic"));
                prefManager.setcontact_no(objData.getString("contact_no"));
                prefManager.setgender(objData.getString("gender"));
                prefManager.setphone(objData.getString("phone"));
                prefManager.setaddress(objData.getString("address"));
                prefManager.setUserCity(objData.getString("usercity"));
                prefManager.setUserState(objData.getString("userstate"));
                prefManager.setUserCountry(objData.getString("usercountry"));
                prefManager.settokenCode(objData.getString("tokenCode"));
                prefManager.setrole(objData.getString("role"));
                prefManager.setrecruiterid(objData.getString("recruiterid"));
                prefManager.setstatus(objData.getString("status"));
                prefManager.setremember_token(objData.getString("remember_token"));
                prefManager.setpass_token(objData.getString("pass_token"));
                prefManager.setdevice_token(objData.getString("device_token"));
                prefManager.setdevice_type(objData.getString("device_type"));
                prefManager.setlast_login(objData.getString("last_login"));
                prefManager.sethistory(objData.getString("history"));
                prefManager.setversion(objData.getString("version"));
                prefManager.setkeychain(objData.getString("keychain"));
                prefManager.setcreated_at(objData.getString("created_at"));
                // The views are not refreshed here, so the screen keeps showing what the user
                // typed.
                prefManager.setupdated_at(objData.getString("updated_at"));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Each view is set only when its stored value is non-empty and is not the literal "null",
     * which org.json yields for JSON null. For example, a stored gender of "null" leaves etGender
     * with its current text.
     */
    public void setProfileData() {
        if (prefManager.getUserName().length() > 0 && prefManager.getUserName() != null && !prefManager.getUserName().equals("null")) {
            txt_updateUserName.setText(prefManager.getUserName());
        }

        if (prefManager.getemail().length() > 0 && prefManager.getemail() != null && !prefManager.getemail().equals("null")) {
            txt_updateEmail.setText(prefManager.getemail());
        }

        if (prefManager.getfname().length() > 0 && prefManager.getfname() != null && !prefManager.getfname().equals("null")) {
            etFirstName.setText(prefManager.getfname());
        }

        if (prefManager.getlname().length() > 0 && prefManager.getlname() != null && !prefManager.getlname().equals("null")) {
            etLastName.setText(prefManager.getlname());
        }

        if (prefManager.getcontact_no().length() > 0 && prefManager.getcontact_no() != null && !prefManager.getcontact_no().equals("null")) {
            etPhone.setText(prefManager.getcontact_no());
        }

        if (prefManager.getgender().length() > 0 && prefManager.getgender() != null && !prefManager.getgender().equals("null")) {
            etGender.setText(prefManager.getgender());
        }

        if (prefManager.getaddress().length() > 0 && prefManager.getaddress() != null && !prefManager.getaddress().equals("null")) {
            etAddress.setText(prefManager.getaddress());
        }

        if (prefManager.getUserCountry().length() > 0 && prefManager.getUserCountry() != null && !prefManager.getUserCountry().equals("null")) {
            etCountry.setText(prefManager.getUserCountry());
        }

        if (prefManager.getUserState().length() > 0 && prefManager.getUserState() != null && !prefManager.getUserState().equals("null")) {
            etState.setText(prefManager.getUserState());
        }

        if (prefManager.getUserCity().length() > 0 && prefManager.getUserCity() != null && !prefManager.getUserCity().equals("null")) {
            etCity.setText(prefManager.getUserCity());
        }

        // The picture is loaded in the background from the stored profile_pic value. Any exception
        // on the way falls back to the placeholder.
        try {
            if (imageUri != null) {
                // Glide loads the stored profile_pic value as given, not imageUri, and shows the
                // placeholder when that load fails.
                Glide.with(UpdateProfileActivity.this).load(prefManager.getprofile_pic()).error(R.drawable.placeholder).into(imgUpdateCircleProfile);
            } else {
                imgUpdateCircleProfile.setImageDrawable(getResources().getDrawable(R.drawable.placeholder));
            }
        } catch (Exception e) {
            imgUpdateCircleProfile.setImageDrawable(getResources().getDrawable(R.drawable.placeholder));
            e.printStackTrace();
        }
    }

    /**
     * Sends the eight edited text fields as a multipart form, with the preference token in the
     * query string. execute blocks until the reply arrives, so this runs only from
     * UploadAsync.doInBackground.
     */
    public String uploadMultipart() {
        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fname", etFirstName.getText().toString())
                    .addFormDataPart("lname", etLastName.getText().toString())
                    .addFormDataPart("contact_no", etPhone.getText().toString())
                    .addFormDataPart("gender", etGender.getText().toString())
                    .addFormDataPart("address", etAddress.getText().toString())
                    .addFormDataPart("country", etCountry.getText().toString())
                    .addFormDataPart("city", etCity.getText().toString())
                    .addFormDataPart("state", etState.getText().toString())
                    .build();
            Request request = new Request.Builder()
                    .url(Config.updateProfile_url + "?token=" + prefManager.getToken())
                    .post(requestBody)
                    .build();

            Response response = client.newCall(request).execute();
            // Reads the whole reply body as a string. A failed request returns null instead.
            return response.body().string();
        } catch (Exception ex) {
            // runs on the upload worker thread, so the toast is posted to the UI thread
            final String errorMessage = ex.getMessage();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UpdateProfileActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        }
    }

    /**
     * Sends the same eight text fields plus the picked image as the "profile_pic" part. Like
     * uploadMultipart, it blocks, so it runs only from UploadAsync.doInBackground.
     */
    public String uploadMultipartImage() {

        // The local File built from imageUri is not what gets sent. The file part below reads the
        // field set by the crop callback through this.myImageFile.
        File myImageFile = new File(imageUri.getPath());

        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fname", etFirstName.getText().toString())
                    .addFormDataPart("lname", etLastName.getText().toString())
                    .addFormDataPart("contact_no", etPhone.getText().toString())
                    .addFormDataPart("gender", etGender.getText().toString())
                    .addFormDataPart("address", etAddress.getText().toString())
                    .addFormDataPart("country", etCountry.getText().toString())
                    .addFormDataPart("city", etCity.getText().toString())
                    .addFormDataPart("state", etState.getText().toString())
                    .addFormDataPart("profile_pic", this.myImageFile.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data"), this.myImageFile))
                    .build();
            Request request = new Request.Builder()
                    .url(Config.updateProfile_url + "?token=" + prefManager.getToken())
                    .post(requestBody)
                    .build();

            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Errors are only printed here, with no toast. A null is returned, which onPostExecute
            // passes to its catch.
            return null;
        }
    }

    /**
     * Runs one profile update. onPreExecute shows a dialog on the UI thread, doInBackground
     * performs the blocking upload, and onPostExecute dismisses the dialog and stores the reply.
     */
    public class UploadAsync extends AsyncTask<Void, Integer, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it is shown for exactly the
         * length of one upload.
         */
        public ProgressDialog progressDialog;

        public UploadAsync() {
            getClass().getSimpleName();
        }

        @Override
        public String doInBackground(Void... params) {
            // Receives the raw reply body, or null when the upload method caught an exception.
            String successValue = "";
            // the image upload needs a cropped file, not only the stored profile picture uri
            if (imageUri != null && myImageFile != null) {
                successValue = uploadMultipartImage();

            } else {
                successValue = uploadMultipart();
            }
            return successValue;
        }

        @Override
        public void onPostExecute(String responseData) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {

                // A null reply throws on length() and is caught below, so nothing is saved. An
                // empty reply is skipped.
                if (responseData.length() > 0) {
                    saveProfileData(responseData);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onPreExecute() {
            // Built on the UI thread before doInBackground starts, using this activity as its
            // context.
            progressDialog = new ProgressDialog(UpdateProfileActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();

        }
    }
}
