/*
 * Loads the gallery of one event from the server by the event id passed in the intent, and shows
 * it in an auto-flipping banner and a grid whose taps open a slideshow. Picked images go through a
 * worker-thread upload to Cloudinary, and the secure URLs that come back are then posted to the
 * server. Every server reply comes back through onTaskCompleted, tagged with its request type: a
 * successful upload fetches the list again, and a successful delete removes the item at the index
 * stored in pos. An upload passes state between threads through imageURIList and listImagesURL,
 * and the static _swipe_layout flag works with GalleryAdapter's static imageViewList to show or
 * hide the delete icons.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.adapter.GalleryAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.GalleryFlipperAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.GalleryModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.others.MyPermissions;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives web-call results as an AsyncTaskListener and the grid's delete requests through
 * GalleryAdapter.GalleryInterface.
 */
public class GalleryActivity extends AppCompatActivity implements AsyncTaskListener, GalleryAdapter.GalleryInterface {
    private TextView tvGalleryMsg;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private String eventId;
    private GridView gvGallery;
    private AdapterViewFlipper adapterViewFlipper;
    private GalleryFlipperAdapter galleryFlipperAdapter;
    private GalleryAdapter galleryAdapter;
    /**
     * Local file paths from the picker; onActivityResult replaces the whole list, so it holds only
     * the latest selection.
     */
    private ArrayList<String> imageURIList = new ArrayList<>();
    /**
     * Cloudinary secure URLs for the current upload, filled on the worker thread and later read on
     * the main thread by onPostExecute and uploadImage.
     */
    private final ArrayList<String> listImagesURL = new ArrayList<>();
    private final ArrayList<GalleryModel> galleryImageList = new ArrayList<>();
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    private Button btnUpload;
    /**
     * Index in galleryImageList of the image being deleted; it is set before the delete request
     * and read when the success reply arrives.
     */
    private int pos;

    private MenuItem menuItemEdit;

    /**
     * Edit-mode flag: 0 hides the per-image delete icons and 1 shows them. Because it is static,
     * its value carries over to later instances of this activity.
     */
    public static int _swipe_layout = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The bundle must be read before getGalleryImages, because that request sends eventId.
        getBundleData();
        bindWidgetReference();
        initData();
        getGalleryImages();
        bindWidgetEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        // Kept so that edit toggling and a successful delete can retitle it; it is null until the
        // menu has been created.
        menuItemEdit = menu.findItem(R.id.nav_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.nav_edit) {
            // Entering edit mode shows the delete icon of every item view GalleryAdapter has
            // recorded and retitles the item to Done; the else branch reverses both.
            if (_swipe_layout == 0) {
                for (int i = 0; i < GalleryAdapter.imageViewList.size(); i++) {
                    GalleryAdapter.imageViewList.get(i).setVisibility(View.VISIBLE);
                }
                menuItemEdit.setTitle(getResources().getString(R.string.done));
                _swipe_layout = 1;
            } else {
                _swipe_layout = 0;
                for (int i = 0; i < GalleryAdapter.imageViewList.size(); i++) {
                    GalleryAdapter.imageViewList.get(i).setVisibility(View.GONE);
                }
                menuItemEdit.setTitle(getResources().getString(R.string.edit));
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_gallery_screen), "GalleryActivity");

    }

    private void bindWidgetReference() {
        tvGalleryMsg = findViewById(R.id.tvGalleryMsg);
        adapterViewFlipper = findViewById(R.id.adapterViewFlipper);
        gvGallery = findViewById(R.id.gvGallery);
        btnUpload = findViewById(R.id.btnUpload);
    }

    private void bindWidgetEvents() {
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens here only when the permission check returns true; the
                // permission-result callback below opens it after a later grant.
                if (MyPermissions.checkCameraAllPermissions(GalleryActivity.this)) {
                    launchImagePicker(GalleryActivity.this);
                }
            }
        });
    }

    public static void launchImagePicker(final GalleryActivity activity) {
        activity.selectMultipleImage();
    }

    private void selectMultipleImage() {
        // Lets the user choose several images from camera or gallery; the chosen paths come back
        // through onActivityResult under ImagePicker.IMAGE_PICKER_REQUEST_CODE.
        new ImagePicker.Builder(this)
                .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                .directory(ImagePicker.Directory.DEFAULT)
                .allowMultipleImages(true)
                .enableDebuggingMode(true)
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MyPermissions.CAMERA_PERMISSIONS_REQUEST_CODE) {
            // Only the first grant result is checked. Both camera and write-storage permission are
            // then checked again, and the screen closes if either is missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (MyPermissions.hasPermissions(GalleryActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    selectMultipleImage();
                } else {
                    finish();
                }
            } else {
                // On denial, the system settings page for this app opens, this screen finishes,
                // and a toast explains the reason.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initData() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.gallery));

            // A custom view with the title centred replaces the standard title; turning off the
            // standard title stops both from showing.
            View mCustomView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            );
            TextView tv = mCustomView.findViewById(R.id.tv_title);
            tv.setText(getResources().getString(R.string.gallery));
            getSupportActionBar().setCustomView(mCustomView, layoutParams);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventId = bundle.getString("eventId");
        }
    }

    /**
     * The reply arrives in onTaskCompleted as getGalleryImages.
     */
    private void getGalleryImages() {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.viewGallery_url);
        params.put("eventid", eventId);
        CallRequest call = new CallRequest(this);
        call.getGalleryImages(params);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        try {
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (request) {
                    case getGalleryImages:
                        // Clearing first makes a re-fetch after an upload replace the list instead
                        // of appending to it. If parsing fails partway, the list stays partly
                        // filled and setData is not called.
                        galleryImageList.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                JSONArray array = jsonObject.getJSONArray("galleryimages");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject imageJson = array.getJSONObject(i);
                                    GalleryModel galleryModel = (GalleryModel) jsonParserUniversal.parseJson(imageJson, new GalleryModel());
                                    galleryImageList.add(galleryModel);
                                }
                                setData();
                            } else {
                                tvGalleryMsg.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case uploadGalleryImage:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // A successful upload reloads the whole list from the server
                                // instead of adding the new URLs locally.
                                getGalleryImages();
                            } else {
                                Utils.showToast(jsonObject.getString("message"), this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case deleteGalleryImage:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // Relies on pos, which was set from the dialog before the delete
                                // request, so the same item is removed locally without a re-fetch.
                                // Edit mode is then switched off so the icons hide and the title
                                // reads Edit again.
                                galleryImageList.remove(pos);
                                galleryAdapter.notifyDataSetChanged();
                                galleryFlipperAdapter.notifyDataSetChanged();
                                setData();
                                _swipe_layout = 0;
                                for (int i = 0; i < GalleryAdapter.imageViewList.size(); i++) {
                                    GalleryAdapter.imageViewList.get(i).setVisibility(View.GONE);
                                }
                                menuItemEdit.setTitle(getResources().getString(R.string.edit));
                                Utils.showToast(jsonObject.getString("message"), this);
                            } else {
                                Utils.showToast(jsonObject.getString("message"), this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressComplete(String response, String taskCode, Constant.REQUESTS request) {

    }

    @Override
    public void onProgressUpdate(String taskCode, int progressPercent) {
    }

    private void setData() {
        // Each call builds new flipper and grid adapters over the shared galleryImageList; an
        // empty list shows the message view instead.
        if (galleryImageList.size() > 0) {
            galleryFlipperAdapter = new GalleryFlipperAdapter(this, galleryImageList);
            adapterViewFlipper.invalidate();
            adapterViewFlipper.setVisibility(View.VISIBLE);
            adapterViewFlipper.setAdapter(galleryFlipperAdapter);
            // The banner moves to the next image every 3000 ms.
            adapterViewFlipper.setFlipInterval(3000);
            adapterViewFlipper.startFlipping();
            galleryAdapter = new GalleryAdapter(this, galleryImageList);
            gvGallery.setAdapter(galleryAdapter);
            gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(GalleryActivity.this, GallerySlideShowActivity.class);
                    // The position is sent as a String and the whole list as a Serializable extra;
                    // GallerySlideShowActivity parses the position back with Integer.parseInt.
                    intent.putExtra("POSITION", String.valueOf(position));
                    intent.putExtra("IMAGES", getGalleryImageList(GalleryActivity.this));
                    startActivity(intent);
                }
            });
            tvGalleryMsg.setVisibility(View.GONE);
        } else {
            tvGalleryMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the image picker is handled; a cancelled pick does nothing.
        if (resultCode == RESULT_OK && requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            //The array list has the image paths of the selected images
            imageURIList = data.getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH);

            // A null list means no paths came back. An empty list still starts the task, but
            // doInBackground skips the upload and onPostExecute sends nothing.
            if (imageURIList != null) {
                if (Utils.isNetworkAvailable(this)) {
                    try {
                        new UploadAsyncAddGallery().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(GalleryActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the progress dialog on the main thread, uploads the files to Cloudinary on a worker
     * thread, then hides the dialog and posts the resulting URLs to the server back on the main
     * thread.
     */
    public class UploadAsyncAddGallery extends AsyncTask<Void, Integer, String> {
        @Override
        public void onPreExecute() {
            Utils.showProgressDialog(GalleryActivity.this);
        }

        @Override
        public String doInBackground(Void... voids) {
            // The URLs of an earlier upload go first, so a result without pictures sends none again.
            getListImagesURL(GalleryActivity.this).clear();
            if (getImageURIList(GalleryActivity.this).size() > 0) {
                try {
                    cloudinaryApiCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String aVoid) {
            try {
                Utils.hideProgressDialog();
                // The server call is skipped when no URL was collected, for example when every
                // Cloudinary upload threw.
                if (getListImagesURL(GalleryActivity.this).size() > 0) {
                    try {
                        uploadImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Runs on the AsyncTask worker thread and makes blocking uploads. The Cloudinary config takes
     * its cloud name, key and preset from resources, the upload prefix is formatted with
     * MyApplication.base_url, and the folder is eventId. Any exception ends the loop, so later
     * files are skipped while URLs already collected are kept; for example, with 3 files where the
     * second throws, only 1 URL remains.
     */
    public void cloudinaryApiCall() {
        listImagesURL.clear();
        try {
            ArrayList<File> arrImages = new ArrayList<>();
            for (int i = 0; i < imageURIList.size(); i++) {
                arrImages.add(new File(imageURIList.get(i)));
            }
            Map config = ObjectUtils.asMap(
                    "cloud_name", getResources().getString(R.string.cloud_name),
                    "api_key", getResources().getString(R.string.cloud_api_key),
                    "upload_prefix", getResources().getString(R.string.cloud_upload_prefix, MyApplication.base_url),
                    "folder", eventId
            );
            Cloudinary cloudinary = new Cloudinary(config);
            for (File path : arrImages) {
                Map uploadResult = cloudinary.uploader().unsignedUpload(path, getResources().getString(R.string.cloud_upload_preset), config);
                // Scans the result's keys for secure_url; a result without that key adds no URL.
                for (String key : (Set<String>) uploadResult.keySet()) {
                    if (key.equals("secure_url")) {
                        String url = (String) uploadResult.get(key);
                        listImagesURL.add(url);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each URL goes in under an indexed key, so two URLs become images[0] and images[1], and the
     * call is sent together with eventid and the token.
     */
    public void uploadImage() {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.addGalleryImage_url);
        params.put("eventid", eventId);
        params.put("token", MyConstants.token);
        for (int i = 0; i < listImagesURL.size(); i++) {
            params.put("images" + "[" + i + "]", listImagesURL.get(i));
        }
        CallRequest call = new CallRequest(this);
        call.uploadGalleryImage(params);
    }

    @Override
    public void onDeleteImage(int position) {
        dialogDeleteImage(position);
    }

    public void dialogDeleteImage(final int position) {
        // The dialog is not cancelable, so only Cancel or Delete can close it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_gallery_image);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        TextView tvDialogTitle = dialog.findViewById(R.id.tv_title);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        tvDialogTitle.setText(getResources().getString(R.string.delete_photo_gallery));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos must be stored before the request so that the delete branch of
                // onTaskCompleted removes this same item.
                setPosition(GalleryActivity.this, position);
                removeGalleryImage(GalleryActivity.this, position);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void removeGalleryImage(final GalleryActivity activity, final int position) {
        activity.deleteGalleryImage(position);
    }

    private void deleteGalleryImage(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.DELETE_GALLERY_IMAGE);
        params.put("eventid", eventId);
        // The gallery id is read from the model at position, so position has to be within the
        // current list.
        params.put("galleryid", galleryImageList.get(position).getGalleryid());
        params.put("token", MyConstants.token);
        CallRequest call = new CallRequest(this);
        call.deleteGalleryImage(params);
    }

    /**
     * These static accessors return the activity's live lists, not copies, as raw ArrayLists.
     */
    public static ArrayList getImageURIList(final GalleryActivity activity) {
        return activity.imageURIList;
    }

    public static ArrayList getListImagesURL(final GalleryActivity activity) {
        return activity.listImagesURL;
    }

    public static ArrayList getGalleryImageList(final GalleryActivity activity) {
        return activity.galleryImageList;
    }

    /**
     * Stores the index for the delete reply and returns it.
     */
    public static int setPosition(final GalleryActivity activity, int pos) {
        activity.pos = pos;
        return activity.pos;
    }
}
