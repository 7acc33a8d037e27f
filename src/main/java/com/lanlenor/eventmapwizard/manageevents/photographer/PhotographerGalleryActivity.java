/*
 * Shows and manages the photo gallery of one event, whose id arrives in the EVENT_ID intent extra.
 * On creation it posts that id to the view-gallery endpoint, and completeTask parses the reply
 * into galleryImages. That list feeds both an auto-flipping slideshow and a grid whose items open
 * a full-screen slideshow. Uploading runs from the picker to onActivityResult, which stores the
 * chosen paths in imagePaths; then UploadAsyncAddGallery uploads each file to Cloudinary in the
 * background, collects the secure URLs in uploadedUrls and posts them, and a successful add
 * triggers a fresh gallery load. Deletion goes through a confirm dialog that records
 * deletePosition before the request, so the reply can drop that entry.
 */
package com.lanlenor.eventmapwizard.manageevents.photographer;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.GallerySlideShowActivity;
import com.lanlenor.eventmapwizard.adapter.FlipperAdapter;
import com.lanlenor.eventmapwizard.bean.GalleryMainObject;
import com.lanlenor.eventmapwizard.bean.GalleryimageData;
import com.lanlenor.eventmapwizard.bean.Response;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.others.MyPermissions;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cloudinary.Cloudinary;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alhazmy13.mediapicker.Image.ImagePicker;

public class PhotographerGalleryActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Request code passed by requestPermissionCamera when it asks for camera and storage access.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 1;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Static edit-mode flag: 1 while the grid's delete icons are shown, 0 otherwise; the filter
     * label's click reads it to pick show or hide.
     */
    public static int _edit_layout;
    /**
     * Request codes handed to AsyncVolleyRequest and returned with each reply, so completeTask can
     * tell view, delete and add responses apart.
     */
    public final int RESULT_VIEW_GALLERY = 0;
    public final int RESULT_DELETE_GALLERY = 1;
    private static final int RESULT_ADD_GALLERY = 2;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Parameter list shared by every request sent from this screen; uploadImage and
     * deleteGalleryImagApiCall clear it before refilling.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Backing list for both the grid and flipper adapters, also passed whole to the slideshow;
     * completeTask rebuilds it on each view reply.
     */
    public ArrayList<GalleryimageData> galleryImages = new ArrayList<>();
    /**
     * Delete buttons gathered by the grid adapter's getView so the edit toggle can show or hide
     * them; an entry is removed at deletePosition alongside its image.
     */
    public ArrayList<ImageView> deleteIcons = new ArrayList<>();
    public PhotographerGalleyImageAdapter galleryImageAdapter;
    public FlipperAdapter flipperAdapter;
    public String eventId;
    /**
     * Grid position chosen in the delete dialog, kept until the delete reply arrives and says
     * whether to remove it.
     */
    public int deletePosition;
    /**
     * Local file paths returned by the picker; onActivityResult replaces the list on each pick.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Secure URLs returned by Cloudinary, in upload order; uploadImage sends them as images[0],
     * images[1] and so on.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();
    private AdapterViewFlipper adapterViewFlipper;
    private GridView gridview_gallery;
    private TextView txtGalleryMsg, eventdetail_title, eventdetail_filter;
    private ImageView eventdetail_backimageView;
    private Button btnGalleryUpload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photographer);
        // The status bar colour API exists only from Lollipop on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Views must be bound before any request goes out, because completeTask touches the grid,
        // flipper and message views.
        initUI();
        // The event id is sent with every request and also names the Cloudinary folder for
        // uploads.
        eventId = getIntent().getStringExtra("EVENT_ID");
        // Offline, only a toast is shown and the gallery stays empty until the screen is opened
        // again.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>("eventid", eventId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), PhotographerGalleryActivity.this, requestParams, PhotographerGalleryActivity.this, RESULT_VIEW_GALLERY, Request.Method.POST, false).
                    execute(Config.viewGallery_url);
        } else {
            Toast.makeText(PhotographerGalleryActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        gridview_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent aid = new Intent(PhotographerGalleryActivity.this, GallerySlideShowActivity.class);
                // The position travels as a String, for example 3 becomes "3", together with the
                // full image list.
                aid.putExtra("POSITION", "" + position);
                aid.putExtra("IMAGES", galleryImages);
                startActivity(aid);

            }
        });

    }

    private void requestPermissionCamera() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_PERMISSION_CAMERA);
    }

    /**
     * The picker's result comes back to onActivityResult under
     * ImagePicker.IMAGE_PICKER_REQUEST_CODE with the chosen paths; allowing multiple images lets
     * one batch hold several files.
     */
    private void selectMultipleImage() {
        new ImagePicker.Builder(this)
                .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                .directory(ImagePicker.Directory.DEFAULT)
                .allowMultipleImages(true)
                .enableDebuggingMode(true)
                .build();
    }


    // save images on cloudinary
    public void cloudinaryApiCall() {
        // Runs synchronously with blocking network uploads, so it is called from
        // UploadAsyncAddGallery.doInBackground, off the main thread.
        uploadedUrls.clear();
        try {
            ArrayList<File> files = new ArrayList<>();
            for (int j = 0; j < imagePaths.size(); j++) {
                files.add(new File(imagePaths.get(j)));
            }
            // The same map is both the Cloudinary configuration and the options of each upload, so
            // the folder setting applies to every file.
            HashMap config = new HashMap();
            config.put("cloud_name", getResources().getString(R.string.cloud_name));
            config.put("api_key", getResources().getString(R.string.cloud_api_key));
            // The upload prefix string resource is formatted with MyApplication.base_url as its
            // argument.
            config.put("upload_prefix", getResources().getString(R.string.cloud_upload_prefix, MyApplication.base_url));
            config.put("folder", eventId);  // folder is event id
            Cloudinary cloudinary = new Cloudinary(config);
            // Files upload one at a time in picker order; an exception stops the remaining uploads
            // but keeps the URLs already collected.
            for (File f : files) {
                Map response = cloudinary.uploader().unsignedUpload(f, getResources().getString(R.string.cloud_upload_preset), config);
                // Only the secure_url entry is taken from each response; a response without it
                // adds nothing, so uploadedUrls can end up shorter than imagePaths.
                for (Object key : response.keySet()) {
                    if (key.equals("secure_url")) {
                        String url = (String) response.get(key);
                        uploadedUrls.add(url);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the caller sees the outcome solely through how many URLs
            // were collected.
            e.printStackTrace();
        }
    }

    /**
     * Posts the collected URLs with the event id and token; for two uploads the body carries
     * eventid, token, images[0] and images[1], and the reply returns as RESULT_ADD_GALLERY.
     */
    public void uploadImage() {
        try {
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.clear(); // an earlier upload's images[j] would be sent again
                requestParams.add(new Pair<>("eventid", eventId));
                requestParams.add(new Pair<>("token", prefManager.getToken()));
                for (int j = 0; j < uploadedUrls.size(); j++) {
                    requestParams.add(new Pair<>("images[" + j + "]", uploadedUrls.get(j)));
                }
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), PhotographerGalleryActivity.this, requestParams, PhotographerGalleryActivity.this, RESULT_ADD_GALLERY, Request.Method.POST, false).
                        execute(Config.addGalleryImage_url);

            } else {
                Toast.makeText(PhotographerGalleryActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void completeTask(String result, int requestCode) {
        // A Gson instance using the API date format is built per reply and shared by all three
        // branches.
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat(Utils.apiDateFormate);
        gsonb.setPrettyPrinting();
        Gson gson = gsonb.create();
        switch (requestCode) {
            case RESULT_VIEW_GALLERY:
                // The grid and flipper are made visible and the empty message hidden up front; the
                // message is shown again below if the reply holds no images.
                gridview_gallery.setVisibility(View.VISIBLE);
                adapterViewFlipper.setVisibility(View.VISIBLE);
                txtGalleryMsg.setVisibility(View.GONE);
                // Cleared before parsing, so a failed parse leaves an empty list rather than stale
                // images.
                galleryImages.clear();
                try {
                    GalleryMainObject obj = gson.fromJson(result, GalleryMainObject.class);
                    if (Boolean.valueOf(obj.getSuccess()) && obj.getGalleryimages().size() > 0) {
                        for (int i = 0; i < obj.getGalleryimages().size(); i++) {
                            // Only the image URL and gallery id are copied into fresh objects;
                            // other fields of the reply are not kept.
                            GalleryimageData data = new GalleryimageData();
                            data.setImages(obj.getGalleryimages().get(i).getImages());
                            data.setGalleryid(obj.getGalleryimages().get(i).getGalleryid());
                            galleryImages.add(data);

                        }
                    } else {
                        txtGalleryMsg.setVisibility(View.VISIBLE);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Adapters are rebuilt only when images exist; the flipper advances every 3000 ms,
                // one image every three seconds.
                if (galleryImages.size() > 0) {
                    flipperAdapter = new FlipperAdapter(this, galleryImages);
                    adapterViewFlipper.setAdapter(flipperAdapter);
                    adapterViewFlipper.setFlipInterval(3000);
                    adapterViewFlipper.startFlipping();
                    galleryImageAdapter = new PhotographerGalleyImageAdapter(this, galleryImages);
                    gridview_gallery.setAdapter(galleryImageAdapter);
                }
                break;
            case RESULT_DELETE_GALLERY:
                try {
                    // The server's message is toasted whether or not the delete succeeded.
                    Response obj = gson.fromJson(result, Response.class);
                    boolean success = obj.getSuccess();
                    Toast.makeText(PhotographerGalleryActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
                    if (success) {
                        // Removing the same index from both lists keeps each delete icon paired
                        // with its image.
                        galleryImages.remove(deletePosition);
                        deleteIcons.remove(deletePosition);
                        // Leaves edit mode after a successful delete, hiding the remaining icons
                        // and resetting the label to Edit.
                        hideDeleteImageIcon();
                        if (galleryImages.size() > 0) {
                            galleryImageAdapter.notifyDataSetChanged();
                            flipperAdapter.notifyDataSetChanged();
                        } else {
                            // Once the last image is gone the adapters are detached, flipping
                            // stops and only the empty-gallery message stays visible.
                            gridview_gallery.setAdapter(null);
                            adapterViewFlipper.stopFlipping();
                            adapterViewFlipper.setAdapter(null);
                            txtGalleryMsg.setVisibility(View.VISIBLE);
                            gridview_gallery.setVisibility(View.GONE);
                            adapterViewFlipper.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RESULT_ADD_GALLERY:
                try {
                    Response obj = gson.fromJson(result, Response.class);
                    boolean success = obj.getSuccess();
                    Toast.makeText(PhotographerGalleryActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
                    // A successful add reloads the whole gallery through the view endpoint, so the
                    // grid shows the server's list, new images included.
                    if (success) {
                        if (connectionDetector.isConnectingToInternet()) {
                            requestParams.add(new Pair<>("eventid", eventId));
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), PhotographerGalleryActivity.this, requestParams, PhotographerGalleryActivity.this, RESULT_VIEW_GALLERY, Request.Method.POST, false).
                                    execute(Config.viewGallery_url);
                        } else {
                            Toast.makeText(PhotographerGalleryActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * photoId is the galleryid of the entry; the reply comes back as RESULT_DELETE_GALLERY and is
     * applied at deletePosition.
     */
    public void deleteGalleryImagApiCall(String photoId) {
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.clear();
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            requestParams.add(new Pair<>("galleryid", photoId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), PhotographerGalleryActivity.this, requestParams, PhotographerGalleryActivity.this, RESULT_DELETE_GALLERY, Request.Method.POST, false).
                    execute(Config.deleteGalleryImage_url);

        } else {
            Toast.makeText(PhotographerGalleryActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses the bracket dialog layout: txtBracket_no carries the Delete action in red and
     * txtBracket_yes the Cancel action.
     */
    public void dialogDeleteImage(final String photoId, final int position) {
        final Dialog dialog = new Dialog(PhotographerGalleryActivity.this);
        Window windowRsvp = dialog.getWindow();
        windowRsvp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        windowRsvp.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtTitle.setText(getResources().getString(R.string.delete_photo_gallery));
        txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);
        TextView txtDelete_Brackets = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txtDelete_Brackets.setText(getResources().getString(R.string.delete));
        txtDelete_Brackets.setTextColor(getResources().
                getColor(R.color.text_red_color));
        TextView txtCancel_Brackets = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        txtCancel_Brackets.setText(getResources().getString(R.string.cancel));
        txtCancel_Brackets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtDelete_Brackets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is recorded before the request is sent so completeTask knows which
                // entry to remove when the reply arrives.
                deletePosition = position;
                deleteGalleryImagApiCall(photoId);
                dialog.dismiss();
            }
        });
        // Not cancelable, so only Delete or Cancel can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sets edit mode, relabels the filter as Done and reveals every collected delete icon.
     */
    public void showDeleteImageIcon() {
        _edit_layout = 1;
        eventdetail_filter.setText(getResources().getString(R.string.done));
        for (int position = 0; position < deleteIcons.size(); position++) {
            deleteIcons.get(position).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears edit mode, relabels the filter as Edit and hides every collected delete icon.
     */
    public void hideDeleteImageIcon() {
        _edit_layout = 0;
        eventdetail_filter.setText(getResources().getString(R.string.edit));
        for (int position = 0; position < deleteIcons.size(); position++) {
            deleteIcons.get(position).setVisibility(View.GONE);
        }
    }

    public void initUI() {
        eventdetail_backimageView = (ImageView) findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = (TextView) findViewById(R.id.eventdetail_title);
        eventdetail_title.setText(getResources().getString(R.string.gallery));
        eventdetail_filter = (TextView) findViewById(R.id.eventdetail_filter);
        eventdetail_filter.setText(getResources().getString(R.string.edit));
        btnGalleryUpload = (Button) findViewById(R.id.btnGalleryUpload);
        gridview_gallery = (GridView) findViewById(R.id.gridview_gallery);
        txtGalleryMsg = (TextView) findViewById(R.id.txtGalleryMsg);
        adapterViewFlipper = (AdapterViewFlipper) findViewById(R.id.adapterViewFlipper);
        // The activity is the click listener for back, upload and the edit toggle; onClick
        // dispatches on the view id.
        eventdetail_backimageView.setOnClickListener(this);
        btnGalleryUpload.setOnClickListener(this);
        eventdetail_filter.setOnClickListener(this);

    }

    /**
     * Shows a progress dialog on the UI thread, runs the Cloudinary uploads in the background,
     * then posts the resulting URLs to the server.
     */
    public class UploadAsyncAddGallery extends AsyncTask<Void, Integer, String> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(PhotographerGalleryActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            uploadedUrls.clear(); // an earlier upload's URLs are not sent again
            // With no picked paths no upload runs and uploadedUrls stays empty.
            if (imagePaths.size() > 0) {
                try {
                    cloudinaryApiCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The return value is unused; results pass to onPostExecute through the uploadedUrls
            // field.
            return "";
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onPostExecute(String result) {
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // The add request is sent only when at least one URL came back; if every upload
                // failed, no request goes out.
                if (uploadedUrls.size() > 0) {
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

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            // A null path list means nothing was picked, so no upload starts.
            imagePaths = intent.getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH);
            if (imagePaths != null) {
                if (connectionDetector.isConnectingToInternet()) {
                    try {
                        new UploadAsyncAddGallery().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(PhotographerGalleryActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The fade animation is loaded on each click and played on the tapped view.
        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.btnGalleryUpload:
                btnGalleryUpload.startAnimation(animAlpha);
                // Without the permissions the picker stays closed here; onRequestPermissionsResult
                // opens it once the request is granted.
                if (MyPermissions.checkCameraAllPermissions(PhotographerGalleryActivity.this))
                    selectMultipleImage();
                break;
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(animAlpha);
                finish();
                // Applies the slide transition to the closing of this screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.eventdetail_filter:
                if (_edit_layout == 0)
                    showDeleteImageIcon();
                else
                    hideDeleteImageIcon();
                break;
        }
    }

    /**
     * Grid adapter over the shared galleryImages list, showing a thumbnail and a delete button for
     * each entry.
     */
    public class PhotographerGalleyImageAdapter extends ArrayAdapter<GalleryimageData> {
        public List<GalleryimageData> images;
        public Context context;

        public PhotographerGalleyImageAdapter(Context context, List<GalleryimageData> images) {
            super(context, 0, images);
            this.context = context;
            this.images = images;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            //get the inflater and inflate the XML layout for each item
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled rows keep their ViewHolder in the view tag, so lookups by id happen only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gridviewitem_gallery_image, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.imgGalleryImage);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.imgDeleteGalleryImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The stored image URL is appended to a fetch URL with a w_100 transformation, so the
            // grid loads 100-pixel-wide thumbnails.
            String imgUrl = "https://res.cloudinary.com/demo/image/fetch/w_100/" + images.get(position).getImages();
            Glide.with(context).load(imgUrl).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(holder.image);
            // Each bound delete button is recorded so showDeleteImageIcon and hideDeleteImageIcon
            // can reach it.
            deleteIcons.add(holder.deleteButton);
            // The listener is rebound on every call so a recycled row always targets the entry at
            // its current position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDeleteImage(images.get(position).getGalleryid(), position);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView image, deleteButton;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked; the camera and storage permissions are then
        // confirmed together before the picker opens.
        if (requestCode == MyPermissions.CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (MyPermissions.hasPermissions(PhotographerGalleryActivity.this, cameraPermissions)) {
                    selectMultipleImage();
                    return;
                }
            } else {
                // On denial the app's system settings page opens so the user can grant the
                // permissions there.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
            // Every path that does not open the picker ends by closing this screen.
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to tracking on each resume, not only on first creation.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_photographer_gallery_screen), "PhotographerGalleryActivity");
    }
}
