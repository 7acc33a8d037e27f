/*
 * Hosts the editing hub for one event: it loads the event's details from the server, shows its
 * logo, public and group switches, and a sectioned menu of follow-up screens chosen by the event's
 * method. Each onResume sends getEventDetail unless an image result has just arrived.
 * onTaskCompleted parses the reply into an EventDetailModel with its shape lists, derives field,
 * location and field-name lists, saves them to PrefManager, MySharedPref and MyConstants, and
 * calls setData to rebuild the menu. onItemClick turns a tapped row's section title and position
 * into an Intent for the matching screen. The logo can be replaced through the cropper launcher
 * registered in the constructor, or through the camera, gallery and system-crop results handled in
 * onActivityResult.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.activity.WebViewActivity;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.adapter.EventCreatorSectionAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EventAreaModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventCircleModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventImageModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventLabelModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolygonModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolylineModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventRectangleModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.others.MyPermissions;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this screen is used to customize the screen as per the user needs
 */

public class EventCreatorActivity extends AppCompatActivity implements AsyncTaskListener, EventCreatorSectionAdapter.OnItemClick {

    /**
     * Both switches are set from the server's "Y"/"N" flags in setData, and their states are sent
     * back as "Y"/"N" in updateEventStatus and in the extras passed to child screens.
     */
    private SwitchCompat switchPublic, switchGroup;
    private TextView tvEventInfo;
    private Button btnPreview, btnExitDesign;
    private RecyclerView rvEventOptions;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Stays null until the first successful getEventDetail reply. setData, validatePublicSwitch
     * and the update menu item test for null before using it. The menu rows that reach onItemClick
     * exist only after setData has run with a model.
     */
    private EventDetailModel eventDetailModel;
    private JsonParserUniversal jsonParserUniversal;
    /**
     * Registered in the constructor because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED. onSelectImageClick launches it, and the callback
     * in the constructor receives the crop result.
     */
    public ActivityResultLauncher<CropImageContractOptions> cropImageActivityResultLauncher;
    private ImageView ivEventImage;
    /**
     * Request codes for the results handled in onActivityResult. The camera, gallery and crop
     * codes are 1, 2 and 3, so each result branch matches only its own request.
     */
    public final int PICK_IMAGE_CAMERA = 1;
    public final int PICK_IMAGE_GALLERY = 2;
    private static final int RESULT_CROP_DP = 3;
    public Uri selectedUri;
    /**
     * Built from this activity when the object is constructed. After each detail reply it stores
     * the score type and the overlay field and location lists.
     */
    private final PrefManager prefrence = new PrefManager(this);
    /**
     * The three lists are rebuilt from the model on every detail reply and passed as
     * FIELDNAME_LIST, LOCATION_NAME_LIST and FIELD_LIST extras to the schedule and scoring
     * screens.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    private ArrayList<EventPointsModel> locationList = new ArrayList<EventPointsModel>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<EventPointsModel>();
    /**
     * eventId and path come from the launching intent. When path is non-null and non-empty, it
     * takes precedence over the server logo in setData, in the crop callback and in
     * loadEventImage.
     */
    private String eventId = "", path = "";
    private final String themeColor = "";
    /**
     * filePathFirst holds the source image path handed to doCropDP. filePath is the output file
     * that doCropDP creates before it launches the system cropper, and it is the fallback image
     * source in loadEventImage and for GroupActivity.
     */
    private String filePathFirst = "", filePath = "";
    /**
     * Its path is sent as "eventlogo" by updateEventStatus when non-empty, and as the "eventImage"
     * extra to GroupActivity. A null value makes the GroupActivity extra fall back to filePath.
     */
    private Uri eventImageUri;
    /**
     * isImageChange is raised when an image result arrives, so the next onResume skips one detail
     * fetch; otherwise setData would reload the logo over the new image. onResume lowers it again.
     */
    private boolean isGeneralManager = false, isImageChange = false;

    public EventCreatorActivity() {

        // The callback runs on the main thread after the cropper returns. On a failed or cancelled
        // crop, isSuccessful is false and nothing changes, not even isImageChange.
        cropImageActivityResultLauncher = registerForActivityResult(new CropImageContract(), new ActivityResultCallback<CropImageView.CropResult>() {
            @Override
            public void onActivityResult(CropImageView.CropResult result) {
                if (result.isSuccessful()) {
                    // Use the returned uri.
                    Uri uriContent = result.getUriContent();
                    Bitmap bitmap = result.getBitmap();
                    ivEventImage.setImageURI(uriContent);
                    isImageChange = true;
                    // With a logo path from the intent, the view is switched back to that path and
                    // eventImageUri becomes the cropper's original source uri; otherwise the
                    // cropped content uri is both shown and kept for upload.
                    if (path != null && !path.isEmpty()) {
                        ivEventImage.setImageURI(Uri.parse(path));
                        eventImageUri = result.getOriginalUri();
                    } else {
                        ivEventImage.setImageURI(uriContent);
                        eventImageUri = uriContent;
                    }

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: extras must be read before anything uses eventId or path, and the
        // views must be looked up in bindWidgetReference before bindWidgetEvents attaches
        // listeners to them. No data is loaded here, because onResume, which always follows
        // onCreate, starts the detail request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_creator);
        getBundleData();
        initData();
        bindWidgetReference();
        bindWidgetEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_event_creator, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The shared MyConstants.isBackToMyEvents flag is raised before the screen closes. The
        // exit button and the home item also come through here, so every exit path sets it.
        MyConstants.isBackToMyEvents = true;
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * this function is used to get intent values
     */
    private void getBundleData() {
        // With no extras at all, eventId and path keep their "" defaults. If a single key is
        // missing, Bundle.getString returns null, which is why path is tested for null before
        // isEmpty wherever it is read.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventId = bundle.getString("eventId");
            isGeneralManager = bundle.getBoolean("isGeneralManager");
            path = bundle.getString("eventlogo");

        }
    }

    /**
     * this function is used to intialize object
     */
    private void initData() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.event_creator));
            // setDisplayOptions replaces the whole option set with DISPLAY_SHOW_CUSTOM, so the
            // home-as-up and title settings are applied again after the custom view is installed.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            View appbar_layout = getLayoutInflater().inflate(R.layout.custom_action_bar, null);

            // The custom view wraps its content width, fills the bar's height and is centred, so
            // the title sits in the middle of the bar rather than after the up arrow.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

            TextView tvTitle = appbar_layout.findViewById(R.id.textView);
            tvTitle.setText(getResources().getString(R.string.event_creator));

            getSupportActionBar().setCustomView(appbar_layout, layoutParams);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // One parser instance serves every model conversion in onTaskCompleted.
        jsonParserUniversal = new JsonParserUniversal();

    }

    /**
     * this function is used to bind layout reference
     */
    private void bindWidgetReference() {
        ivEventImage = findViewById(R.id.ivEventImage);
        switchPublic = findViewById(R.id.switchPublic);
        switchGroup = findViewById(R.id.switchGroup);
        rvEventOptions = findViewById(R.id.rvEventOptions);
        btnPreview = findViewById(R.id.btnPreview);
        btnExitDesign = findViewById(R.id.btnExitDesign);
        tvEventInfo = findViewById(R.id.tvEventInfo);
    }

    private void bindWidgetEvents() {
        // The preview screen receives the id under the key "EVENT_ID", unlike the lower-case
        // "eventId" key this screen reads from its own extras.
        btnPreview.setOnClickListener(arg0 -> {
            Intent myIntent = new Intent(EventCreatorActivity.this, ViewEventMapActivity.class);
            myIntent.putExtra("EVENT_ID", eventId);
            EventCreatorActivity.this.startActivity(myIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        // Routed through onBackPressed so the exit button also raises isBackToMyEvents and plays
        // the back animation.
        btnExitDesign.setOnClickListener(arg0 -> onBackPressed());

        // When checkCameraAllPermissions returns false, nothing opens from this tap. The grant
        // result for CAMERA_PERMISSIONS_REQUEST_CODE arrives in onRequestPermissionsResult, which
        // calls onSelectImageClick itself.
        ivEventImage.setOnClickListener(arg0 -> {
            if (MyPermissions.checkCameraAllPermissions(EventCreatorActivity.this)) {
                onSelectImageClick();
            }

        });

        // OnCheckedChangeListener also fires when setData calls setChecked. So a server "Y" on a
        // Tournament or League that has no start date is switched off, with the dialog shown, as
        // soon as the details load.
        switchPublic.setOnCheckedChangeListener((buttonView, isChecked) -> validatePublicSwitch(buttonView, isChecked));
    }

    private void getEventDetail() {
        // The "url" entry selects the endpoint and "Accept" asks for the versioned JSON media
        // type. The reply is parsed in onTaskCompleted under the getEventDetail case.
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.event_detail_url);
        map.put("eventid", eventId);
        map.put("header", "");
        map.put("Accept", "application/x.ew.v4+json");

        CallRequest request = new CallRequest(this);
        request.getEventDetail(map);
    }

    /**
     * this function is used to turn the public switch off again while a tournament or league has no start date
     */
    private void validatePublicSwitch(CompoundButton buttonView, boolean isChecked) {
        // Only turning the switch on is checked. The setChecked(false) below re-enters this method
        // with isChecked false and returns at once, so there is no loop.
        if (isChecked) {
            // Example: a Tournament whose startdate is "0000-00-00" is turned back off with the
            // dialog shown. A Festival with the same date, or a Tournament with a real date, keeps
            // the switch on.
            if (eventDetailModel != null && eventDetailModel.getStartdate().equalsIgnoreCase("0000-00-00") && (eventDetailModel.getEventmethod().equalsIgnoreCase("Tournament") || eventDetailModel.getEventmethod().equalsIgnoreCase("League")
            )) {
                switchPublic.setChecked(false);
                Utils.dialogMessage(this, getResources().getString(R.string.please_enter_start_date));
            }
        }
    }

    private void setData() {
        if (eventDetailModel != null) {
            // Builds "created by" plus the username, then "updated" plus the updatedon timestamp,
            // converted from yyyy-MM-dd HH:mm:ss into MM/dd/yyyy HH:mm.
            tvEventInfo.setText(getResources().getString(R.string.created_by) + eventDetailModel.username + getResources().getString(R.string.updated) + Utils.getDateFormat("yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy HH:mm", eventDetailModel.getUpdatedon()));

            // A logo path passed in the intent wins over the server logo. It also becomes
            // eventImageUri, so an update without a new image still sends that path.
            if (path != null && !path.isEmpty()) {
                ivEventImage.setImageURI(Uri.parse(path));
                eventImageUri = Uri.parse(path);
            } else {
                // The server logo is loaded only when its URL is non-empty, with the placeholder
                // drawable shown until Glide finishes. An empty value leaves whatever the view
                // already shows.
                if (!TextUtils.isEmpty(eventDetailModel.getEventlogo()))
                    Glide.with(this).load(eventDetailModel.getEventlogo()).apply(new RequestOptions().apply(new RequestOptions().apply(new RequestOptions()
                            .placeholder(getResources().getDrawable(R.drawable.placeholder)))))
                            .into(ivEventImage);
            }

            // Case-insensitive "Y" checks a switch; any other value unchecks it. Setting
            // switchPublic here triggers validatePublicSwitch.
            switchGroup.setChecked(eventDetailModel.getIsgroup().equalsIgnoreCase("Y"));
            switchPublic.setChecked(eventDetailModel.getIspublic().equalsIgnoreCase("Y"));

            // The layout manager and cache settings are applied again on every detail reply,
            // because setData runs each time onResume fetches details.
            rvEventOptions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvEventOptions.setHasFixedSize(true);
            rvEventOptions.setItemViewCacheSize(20);
            rvEventOptions.setDrawingCacheEnabled(true);
            rvEventOptions.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // A fresh adapter is built on every call, so repeated fetches replace the sections
            // instead of appending duplicates.
            sectionAdapter = new SectionedRecyclerViewAdapter();

            // The first section's rows depend on role and method. A general manager gets one row;
            // maponly and festival get four (details, map, AR preview, gallery); every other
            // method gets two. Row order here is the position order that onItemClick switches on.
            if (isGeneralManager) {
                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.venue_and_event_details),
                        Arrays.asList(getResources().getString(R.string.event_details)), this));

            } else if (eventDetailModel.getEventmethod().equalsIgnoreCase("maponly") || eventDetailModel.getEventmethod().equalsIgnoreCase("festival")) {

                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.venue_and_event_details),
                        Arrays.asList(getResources().getString(R.string.event_details), getResources().getString(R.string.event_map), getResources().getString(R.string.preview_map_object_on_your_device),getResources().getString(R.string.gallery)), this));

            } else {
                // Tournament, League and Other events, and any method not named above, get the
                // two-row version of the first section.
                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.venue_and_event_details),
                        Arrays.asList(getResources().getString(R.string.event_details), getResources().getString(R.string.event_map)), this));
            }
            // This chain does not depend on isGeneralManager, so a general manager of a Tournament
            // or League still gets the Competition, Play offs, Resource Management and
            // Communications sections. Tournament sections hold 4, 3, 8 and 4 rows.
            if (eventDetailModel.getEventmethod().equalsIgnoreCase("Tournament")) {
                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.competition),
                        Arrays.asList(getResources().getString(R.string.create_teams_divisions_pools),
                                getResources().getString(R.string.create_brackets_games),
                                getResources().getString(R.string.create_game_schedules_edit_scores),
                                getResources().getString(R.string.game_scoring)), this));
                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.play_offs),
                        Arrays.asList(getResources().getString(R.string.create_brackets_games),
                                getResources().getString(R.string.create_game_schedules_edit_scores),
                                getResources().getString(R.string.game_scoring)), this));

                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.resource_management),
                        Arrays.asList(getResources().getString(R.string.general_manager),
                                getResources().getString(R.string.map_marker),
                                getResources().getString(R.string.scorekeepers),
                                getResources().getString(R.string.schedulers),
                                getResources().getString(R.string.referees),
                                getResources().getString(R.string.photographer),
                                getResources().getString(R.string.announcer),
                                getResources().getString(R.string.manage_menu)), this));

                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.communications),
                        Arrays.asList(getResources().getString(R.string.view_scoreboard_edit_final_standings), getResources().getString(R.string.make_announcements), getResources().getString(R.string.preview_map_object_on_your_device),getResources().getString(R.string.gallery)), this));

            } else if (eventDetailModel.getEventmethod().equalsIgnoreCase("League")) {
                // League competition has no brackets row, so its scheduling and scoring rows sit
                // at positions 1 and 2 instead of 2 and 3. onItemClick's League branch follows
                // that shift.
                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.competition),
                        Arrays.asList(getResources().getString(R.string.create_teams_divisions_pools),
                                getResources().getString(R.string.create_game_schedules_edit_scores),
                                getResources().getString(R.string.game_scoring)), this));

                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.play_offs),
                        Arrays.asList(getResources().getString(R.string.create_brackets_games),
                                getResources().getString(R.string.create_game_schedules_edit_scores),
                                getResources().getString(R.string.game_scoring)), this));

                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.resource_management),
                        Arrays.asList(getResources().getString(R.string.general_manager),
                                getResources().getString(R.string.map_marker),
                                getResources().getString(R.string.scorekeepers),
                                getResources().getString(R.string.schedulers),
                                getResources().getString(R.string.referees),
                                getResources().getString(R.string.photographer),
                                getResources().getString(R.string.announcer),
                                getResources().getString(R.string.manage_menu)), this));

                // League communications insert a calendar row at position 1, pushing
                // announcements, AR preview and gallery to positions 2 to 4.
                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.communications),
                        Arrays.asList(getResources().getString(R.string.view_scoreboard_edit_final_standings), getResources().getString(R.string.calendar), getResources().getString(R.string.make_announcements), getResources().getString(R.string.preview_map_object_on_your_device),getResources().getString(R.string.gallery)), this));

            } else if (eventDetailModel.getEventmethod().equalsIgnoreCase("Other")) {
                // Other events get only three resource rows (photographer, announcer, manage menu)
                // and three communication rows. maponly and festival events get no section after
                // the first.
                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.resource_management),
                        Arrays.asList(getResources().getString(R.string.photographer),
                                getResources().getString(R.string.announcer),
                                getResources().getString(R.string.manage_menu)), this));

                sectionAdapter.addSection(new EventCreatorSectionAdapter(getResources().getString(R.string.communications),
                        Arrays.asList(getResources().getString(R.string.make_announcements), getResources().getString(R.string.preview_map_object_on_your_device),getResources().getString(R.string.gallery)), this));
            }
            rvEventOptions.setAdapter(sectionAdapter);
        }
    }

    private void updateEventStatus() {
        // Posts the switch states for the event. groupids is empty because this path runs only
        // when the group switch is off; with it on, GroupActivity takes over. The reply is handled
        // in onTaskCompleted under updateEventStatus.
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.EVENT_UPDATE_STATUS);
        map.put("query", "");
        map.put("token", MyConstants.token);
        map.put("eventid", eventId);
        map.put("ispublic", switchPublic.isChecked() ? "Y" : "N");
        map.put("isgroup", switchGroup.isChecked() ? "Y" : "N");
        map.put("groupids", "");
        // The logo entry is omitted when no image uri is known or its path is empty, so the
        // request then carries only the flags.
        if (eventImageUri != null && !TextUtils.isEmpty(eventImageUri.getPath()))
            map.put("eventlogo", eventImageUri.getPath());

        CallRequest request = new CallRequest(this);
        request.updateEventStatus(map);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // onOptionsItemSelected returns true for every item, including ids it does not handle.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.nav_update:
                // The update item does nothing until the details have loaded. With the group
                // switch on, the update is handed to GroupActivity together with the public flag,
                // event id and image path; otherwise it is posted from here.
                if (eventDetailModel != null)
                    if (switchGroup.isChecked()) {
                        Intent intent = new Intent(this, GroupActivity.class);
                        intent.putExtra("isPublic", switchPublic.isChecked() ? "Y" : "N");
                        intent.putExtra("eventId", eventId);
                        // With no eventImageUri, the crop output path from doCropDP is sent, which
                        // is "" if no crop has run.
                        intent.putExtra("eventImage", eventImageUri != null ? eventImageUri.getPath() : filePath);
                        intent.putExtra("fromEventDetail", false);
                        intent.putExtra("fromMenu", false);
                        startActivity(intent);
                    } else {
                        updateEventStatus();
                    }
                break;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result carries no usable data, so only the result code is checked and the
        // path is read from selectedUri.
        if ((requestCode == PICK_IMAGE_CAMERA) && (resultCode == RESULT_OK)) {
            // The camera writes to the file chosen in selectImage, so the path is taken from
            // selectedUri rather than from the result intent.
            filePathFirst = getPath(selectedUri);
            doCropDP(filePathFirst);
        }

        // isImageChange is raised before the crop starts, so returning to this screen skips one
        // detail refresh.
        if (requestCode == PICK_IMAGE_GALLERY) {

            if (resultCode == RESULT_OK) {
                if (data != null) {
                    isImageChange = true;
                    // The cursor is taken as non-null with at least one row; moveToFirst positions
                    // it on the first row, and the DATA column of that row is read as the file
                    // path.
                    Uri selectedImageUri = data.getData();

                    // The gallery uri is turned into a file path through the MediaStore DATA
                    // column, so that doCropDP can hand the system cropper that file.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor myCursor = this.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);

                    myCursor.moveToFirst();
                    filePathFirst = myCursor.getString(myCursor.getColumnIndex(filePathColumn[0]));
                    myCursor.close();
                    doCropDP(filePathFirst);
                }

            }
        }

        // A crop result is handled only with RESULT_OK and a non-empty filePath. On cancel,
        // nothing is reloaded.
        if (requestCode == RESULT_CROP_DP) {
            // filePath was set in doCropDP before the cropper launched.
            // The image is loaded after a 3000 ms delay behind a progress dialog, which
            // loadEventImage dismisses.
            if (resultCode == RESULT_OK) {
                isImageChange = true;
                if (!TextUtils.isEmpty(filePath)) {
                    isImageChange = true;
                    Utils.showProgressDialog(this);
                    // The no-argument Handler binds to the current thread's looper, here the main
                    // thread, so loadEventImage runs on the UI thread.
                    new Handler().postDelayed(() -> loadEventImage(), 3000);
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handled only for the camera request code. A grant whose full
        // permission set still fails checkCameraAllPermissions closes the screen instead of
        // opening the picker.
        if (requestCode == MyPermissions.CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (MyPermissions.checkCameraAllPermissions(this)) {
                    onSelectImageClick();
                } else {
                    finish();
                }
            } else {
                // permission refused: send the user to the app settings
                Intent intent = new Intent();
                // The settings screen for this package is opened so the user can grant the
                // permission by hand, and then this screen finishes. The toast is still shown
                // because a toast does not depend on the finishing activity.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips exactly one refresh after an image result, then lowers the flag so the next resume
        // fetches again. Because onResume also runs after onCreate, this is where the first detail
        // request is made.
        if(isImageChange){
            isImageChange = false;
        }else {
            getEventDetail();
        }

    }

    public String getPath(Uri uri) {
        File file = new File(uri.getPath());
        String absolute_path = file.getAbsolutePath();
        return file.getAbsolutePath();
    }

    /**
     * this function is used to open dialog to choose option take photo or photo from gallery
     */
    public void selectImage() {
        try {
            // The tapped option is found by comparing its text with the same string resources, so
            // the labels must stay distinct from one another.
            final CharSequence[] options = {getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel)};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.select_option)).setCancelable(false);
            // Each branch dismisses the dialog itself because setCancelable(false) stops a tap
            // outside from closing it.
            builder.setItems(options, (dialog, item) -> {
                if (options[item].equals(getString(R.string.take_photo))) {
                    dialog.dismiss();

                    // Creates the app's Images folder under external storage before the camera is
                    // asked to write there. mkdirs does nothing when the folder exists.
                    String storage_Path = Environment.getExternalStorageDirectory() + "/" + MyConstants.appFolderName +
                            "/Images";
                    File dir = new File(storage_Path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name carries the current time in milliseconds, so two photos taken
                    // in separate calls get separate files.
                    File file = new File(Environment.getExternalStorageDirectory(), "/" + MyConstants.appFolderName
                            + "/Images/Image_" + System.currentTimeMillis() + ".jpeg");

                    selectedUri = Uri.fromFile(file);
                    // getUriForFile needs a FileProvider declared under this exact authority, the
                    // package name plus the fixed suffix, whose paths cover the Images folder;
                    // otherwise it throws and the catch below shows the camera error toast.
                    camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", file));
                    camera_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(camera_intent, PICK_IMAGE_CAMERA);
                }

                if (options[item].equals(getString(R.string.choose_from_gallery))) {
                    dialog.dismiss();

                    Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(gallery_intent, PICK_IMAGE_GALLERY);
                }

                if (options[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.camera_permission_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void onSelectImageClick() {
        // Rectangular crop with guidelines, a Done button using the ic_right icon, and output
        // requested at 512 by 512. No source uri is given in the options.
        CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(null, new CropImageOptions())
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(getResources().getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(getResources().getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.drawable.ic_right);

        // The result returns to the callback registered in the constructor, not to
        // onActivityResult.
        cropImageActivityResultLauncher.launch(cropImageContractOptions);
    }


    /**
     * this function is used to crop image
     */
    private void doCropDP(String input) {
        // Hands the image to the system crop action. It asks for a 1:1 aspect, writes the result
        // to a new file in CroppedImages and records that file in filePath before launching, so
        // the RESULT_CROP_DP branch knows which file to load.
        try {
            //Start Crop Activity

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            File f = new File(input);
            // The source file is wrapped in a content uri with the same provider authority used
            // for the camera; the provider must cover the source's directory.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", f);

            cropIntent.setDataAndType(contentUri, "image/*");
            // set crop properties here
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // return-data false asks the cropper to write to EXTRA_OUTPUT rather than return a
            // bitmap in the result intent.
            cropIntent.putExtra("return-data", false);

            // Creates the CroppedImages folder under external storage if it is absent.
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + MyConstants.appFolderName +
                    "/CroppedImages");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Locale.US keeps the digits in the yyyyMMdd_HHmmss stamp ASCII whatever the device
            // language. Two crops in the same second get the same name, and the later one writes
            // over the file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            String fileName = "Image_" + dateFormat.format(new Date()) + ".jpeg";

            File file = new File(folder, fileName);
            // filePath is set before the launch, so it holds this output path even if the user
            // cancels the crop.
            filePath = new File(folder, fileName).getAbsolutePath();


            try {
                // The empty output file is created up front so the cropper has an existing target.
                // An IOException is ignored and the crop is still launched.
                file.createNewFile();
            } catch (IOException e) {
            }
            Uri destinationUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", file);


            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
            // The grant flags reach the output only through the clip data.
            cropIntent.setClipData(ClipData.newRawUri("", destinationUri));
            // The read and write grants go to the receiving crop app for the source uri and,
            // through the clip data, for the output uri as well.
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // If no installed app handles the crop action, startActivityForResult throws
            // ActivityNotFoundException and the toast below is shown instead.
            startActivityForResult(cropIntent, RESULT_CROP_DP);
        } catch (ActivityNotFoundException anfe) {
            //Display an error message
            String errorMessage = getString(R.string.device_does_not_support_crop);
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    private void loadEventImage() {

        // Closes the progress dialog shown in the RESULT_CROP_DP branch before the image is
        // decoded.
        Utils.hideProgressDialog();

        ivEventImage.setImageURI(Uri.parse(path));
        // Both the crop output and the intent logo are decoded, with 512 by 512 as the requested
        // bounds. The intent logo, when present, is the one shown, matching the precedence in
        // setData.
        Bitmap bitMap = Utils.decodeSampledBitmapFromPath(filePath, 512, 512);
        Bitmap bitMapPath = Utils.decodeSampledBitmapFromPath(path, 512, 512);

        try {
            if (path != null && !path.isEmpty())
                ivEventImage.setImageBitmap(bitMapPath);
            else
                ivEventImage.setImageBitmap(bitMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by AsyncTaskListener; this screen ignores progress callbacks.
     */
    @Override
    public void onProgressComplete(String methodName, String message, Constant.REQUESTS request_code) {

    }

    @Override
    public void onProgressUpdate(String percentage, int progress) {

    }

    /**
     * Every reply first closes the progress dialog. A null or empty result is ignored, and any
     * other reply is routed by the request flag.
     */
    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS apiFlag) {
        try {
            Utils.hideProgressDialog();
            if (result != null && !result.isEmpty()) {
                switch (apiFlag) {

                    case getEventDetail:
                        try {
                            JSONObject main = new JSONObject(result);
                            // A reply with success false leaves the model, lists and menu as they
                            // were.
                            if (main.getBoolean("success")) {

                                // Only the first element of "data" is read; the event's shape
                                // arrays are nested inside that object.
                                JSONObject object = main.getJSONArray("data").getJSONObject(0);
                                // The score type is saved before the full parse, so it is stored
                                // even if a later step throws.
                                String scoreType = object.getString("scoretype");
                                prefrence.setScoreType(scoreType);

                                // eventDetailModel is replaced here. If any of the arrays below is
                                // missing, getJSONArray throws, the catch skips setData and the
                                // preference writes, and the model then has its top-level fields
                                // but no shape lists.
                                eventDetailModel = (EventDetailModel) jsonParserUniversal.parseJson(object,
                                        new EventDetailModel());

                                ArrayList<EventPolygonModel> polygonList = new ArrayList<>();
                                ArrayList<EventAreaModel> areaList = new ArrayList<>();
                                ArrayList<EventCircleModel> circleList = new ArrayList<>();
                                ArrayList<EventPointsModel> pointsList = new ArrayList<>();
                                ArrayList<EventPointsModel> eventMarkerList = new ArrayList<>();
                                ArrayList<EventOverlayModel> overlayList = new ArrayList<>();
                                ArrayList<EventRectangleModel> rectangleList = new ArrayList<>();
                                ArrayList<EventImageModel> imageList = new ArrayList<>();
                                ArrayList<EventLabelModel> labelList = new ArrayList<>();
                                ArrayList<EventPolylineModel> polylineList = new ArrayList<>();

                                // Each of the ten arrays is parsed into its own model list in
                                // server order; an empty array gives an empty list.
                                JSONArray polygons = object.getJSONArray("polygons");
                                for (int i = 0; i < polygons.length(); i++) {
                                    JSONObject temp = polygons.getJSONObject(i);
                                    polygonList.add((EventPolygonModel) jsonParserUniversal.parseJson(temp,
                                            new EventPolygonModel()));

                                }

                                JSONArray areas = object.getJSONArray("areas");
                                for (int i = 0; i < areas.length(); i++) {
                                    JSONObject temp = areas.getJSONObject(i);
                                    areaList.add((EventAreaModel) jsonParserUniversal.parseJson(temp,
                                            new EventAreaModel()));

                                }

                                JSONArray points = object.getJSONArray("points");
                                for (int i = 0; i < points.length(); i++) {
                                    JSONObject temp = points.getJSONObject(i);
                                    EventPointsModel pointsModel = (EventPointsModel) jsonParserUniversal.parseJson(temp,
                                            new EventPointsModel());
                                    pointsList.add(pointsModel);

                                    // A pin named "rally" in any case stores its first two
                                    // space-separated tokens, joined with a comma, as
                                    // destination_lat_long. Example: points "12.5 77.3" are stored
                                    // as "12.5,77.3". A later rally entry overwrites an earlier
                                    // one.
                                    if(pointsModel.getPinName().equalsIgnoreCase("rally")){
                                        String[] latLng = pointsModel.getPoints().split(" ");
                                        MySharedPref.setString(this,"destination_lat_long",latLng[0]+","+latLng[1]);
                                    }
                                }

                                // Markers are parsed into the same point model as points but kept
                                // in their own list.
                                JSONArray markers = object.getJSONArray("ewmarker");
                                for (int i = 0; i < markers.length(); i++) {
                                    JSONObject temp = markers.getJSONObject(i);
                                    eventMarkerList.add((EventPointsModel) jsonParserUniversal.parseJson(temp,
                                            new EventPointsModel()));
                                }

                                JSONArray labels = object.getJSONArray("labels");
                                for (int i = 0; i < labels.length(); i++) {
                                    JSONObject temp = labels.getJSONObject(i);
                                    labelList.add((EventLabelModel) jsonParserUniversal.parseJson(temp,
                                            new EventLabelModel()));
                                }

                                JSONArray overlays = object.getJSONArray("overlays");
                                for (int i = 0; i < overlays.length(); i++) {
                                    JSONObject temp = overlays.getJSONObject(i);
                                    EventOverlayModel overlayModel = (EventOverlayModel) jsonParserUniversal.parseJson(temp,
                                            new EventOverlayModel());
                                    overlayList.add(overlayModel);

                                    // The constant is placed first, so an overlay with a null pin
                                    // name is skipped rather than failing. Overlays are parsed
                                    // after points, so a rally overlay overwrites a rally point's
                                    // destination.
                                    if("rally".equalsIgnoreCase(overlayModel.getPinname())){
                                        String[] latLng = overlayModel.getPoint().split(" ");
                                        MySharedPref.setString(this,"destination_lat_long",latLng[0]+","+latLng[1]);
                                    }
                                }

                                JSONArray circles = object.getJSONArray("circles");
                                for (int i = 0; i < circles.length(); i++) {
                                    JSONObject temp = circles.getJSONObject(i);
                                    circleList.add((EventCircleModel) jsonParserUniversal.parseJson(temp,
                                            new EventCircleModel()));
                                }

                                JSONArray rectangles = object.getJSONArray("rectangles");
                                for (int i = 0; i < rectangles.length(); i++) {
                                    JSONObject temp = rectangles.getJSONObject(i);
                                    rectangleList.add((EventRectangleModel) jsonParserUniversal.parseJson(temp,
                                            new EventRectangleModel()));
                                }

                                JSONArray polylines = object.getJSONArray("polylines");
                                for (int i = 0; i < polylines.length(); i++) {
                                    JSONObject temp = polylines.getJSONObject(i);
                                    polylineList.add((EventPolylineModel) jsonParserUniversal.parseJson(temp,
                                            new EventPolylineModel()));
                                }

                                JSONArray images = object.getJSONArray("eventimage");
                                for (int i = 0; i < images.length(); i++) {
                                    JSONObject temp = images.getJSONObject(i);
                                    imageList.add((EventImageModel) jsonParserUniversal.parseJson(temp,
                                            new EventImageModel()));
                                }

                                // The lists are attached only after every array has parsed, so the
                                // model is never given a partial set.
                                eventDetailModel.setPolygonList(polygonList);
                                eventDetailModel.setAreaList(areaList);
                                eventDetailModel.setCircleList(circleList);
                                eventDetailModel.setPointsList(pointsList);
                                eventDetailModel.setEventMarkerList(eventMarkerList);
                                eventDetailModel.setLabelList(labelList);
                                eventDetailModel.setOverlayList(overlayList);
                                eventDetailModel.setRectangleList(rectangleList);
                                eventDetailModel.setPolylineList(polylineList);
                                eventDetailModel.setImageList(imageList);

                                // The menu is rebuilt before the model is published to
                                // MyConstants.eventDetailModel, the shared copy read outside this
                                // screen.
                                setData();
                                MyConstants.eventDetailModel = eventDetailModel;

                                // Each get* method returns a new list built from eventDetailModel,
                                // so the field ends up pointing at that new list; clear only
                                // empties the previous list object.
                                listFieldName.clear();
                                listFieldName = getFieldNameList();

                                locationList.clear();
                                locationList = getLocationList();

                                fieldList.clear();
                                fieldList = getFieldList();

                                // The overlay fields and rally_silver locations are saved both
                                // through PrefManager here and through MySharedPref below.
                                prefrence.setOverlayFieldList(fieldList);
                                prefrence.setLocationList(locationList);

                                // An empty default zoom stores 18; otherwise the string is parsed,
                                // so "16" stores 16. A non-numeric value throws and lands in the
                                // catch, skipping the writes and screen tracking after it.
                                MySharedPref.setInt(this,"map_zoom_level",!TextUtils.isEmpty(eventDetailModel.getDefaultzoom())? Integer.parseInt(eventDetailModel.getDefaultzoom()):18);
                                MySharedPref.setString(this,"default_map_type",eventDetailModel.getMapType());
                                MySharedPref.setString(this,"event_sport_id",eventDetailModel.getEventsportid());
                                MySharedPref.setString(this,"event_score_type",eventDetailModel.getScoreType());
                                // The field names are saved as a set, so duplicate pin names
                                // collapse to one entry there, while the in-memory list keeps
                                // them.
                                MySharedPref.setArrayListAsSet(this,"field_name_list",listFieldName);
                                MySharedPref.setLocationList(this,"location_name_list",locationList);
                                MySharedPref.setFieldList(this,"field_list",fieldList);

                                // Screen tracking is reported under the screen label followed by
                                // the event's name.
                                MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_event_creator_screen) + eventDetailModel.getEventname(), "EventCreatorActivity");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case updateEventStatus:

                        try {
                            // Both branches show the server's "message" text. Posting to the main
                            // looper lets the toast show whichever thread delivered the callback;
                            // a missing message is caught and only logged.
                            JSONObject obj = new JSONObject(result);
                            if (obj.getBoolean("success")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Utils.showToast(obj.getString("message"), EventCreatorActivity.this);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } else {

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Utils.showToast(obj.getString("message"), EventCreatorActivity.this);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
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
     * Collects the pin names of points that are fields, in the order Utils.sortDataFieldMap gives
     * them.
     */
    public ArrayList<String> getFieldNameList() {
        ArrayList<String> exitingNamesModelArrayList = new ArrayList<>();

        for (int i = 0; i < eventDetailModel.getPointsList().size(); i++) {
            EventPointsModel pointsModel = eventDetailModel.getPointsList().get(i);

            // matches tests the whole name against the pattern, so only names made of upper-case A
            // or B, underscores and digits pass. Example: "A_1" and "B12" are kept; "C1", "a1" and
            // "A-1" are not.
            if (pointsModel.getPinName().matches("[A-B_0-9]+")) {
                exitingNamesModelArrayList.add(pointsModel.getPinName());
            }
        }
        Utils.sortDataFieldMap(exitingNamesModelArrayList);
        return exitingNamesModelArrayList;
    }

    /**
     * Keeps the full point models whose pin name is exactly "rally_silver". This test is
     * case-sensitive, unlike the "rally" test in onTaskCompleted.
     */
    public ArrayList<EventPointsModel> getLocationList() {
        ArrayList<EventPointsModel> exitingNamesModelArrayList = new ArrayList<>();

        for (int i = 0; i < eventDetailModel.getPointsList().size(); i++) {
            EventPointsModel pointsModel = eventDetailModel.getPointsList().get(i);

            if (pointsModel.getPinName().equals("rally_silver")) {
                exitingNamesModelArrayList.add(pointsModel);
            }
        }
        return exitingNamesModelArrayList;
    }

    /**
     * Overlays with a null or empty pin name are dropped; the others keep their server order. Each
     * goes as the points the score screens read from FIELD_LIST: its pin name and its location id.
     */
    public ArrayList<EventPointsModel> getFieldList() {
        ArrayList<EventPointsModel> exitingNamesModelArrayList = new ArrayList<>();

        for (int i = 0; i < eventDetailModel.getOverlayList().size(); i++) {

            if (eventDetailModel.getOverlayList().get(i).getPinname() != null && eventDetailModel.getOverlayList().get(i).getPinname().length() > 0) {
                EventPointsModel field = new EventPointsModel();
                field.setPinName(eventDetailModel.getOverlayList().get(i).getPinname());
                field.setLocationid(eventDetailModel.getOverlayList().get(i).locationid);
                exitingNamesModelArrayList.add(field);
            }

        }
        return exitingNamesModelArrayList;
    }

    /**
     * The tapped row is identified by its section title, matched case-sensitively against fixed
     * English strings, and its position within that section, in the order setData added the rows.
     * Most branches build an Intent and break to the shared start at the end; a few start their
     * screen at once, and unmatched positions return without opening anything.
     */
    @Override
    public void onItemClick(int position, String title) {
        Intent intent = null;
        switch (title) {
            case "Venue and Event Details":
                // A general manager sees only the details row, so any other position returns.
                if (isGeneralManager) {
                    switch (position) {
                        case 0:
                            intent = new Intent(this, EventDetailActivity.class);
                            intent.putExtra("fromEventCreator", true);
                            intent.putExtra("isUpdate", true);
                            intent.putExtra("isPublic", switchPublic.isChecked() ? "Y" : "N");
                            intent.putExtra("isGroup", switchGroup.isChecked() ? "Y" : "N");
                            intent.putExtra("EventDetail", eventDetailModel);
                            break;

                        default:
                            return;
                    }
                } else {

                    // Positions follow the four-row maponly and festival layout. Other methods
                    // show only rows 0 and 1, so rows 2 and 3 are reached only from maponly and
                    // festival events.
                    switch (position) {

                        case 0:
                            intent = new Intent(this, EventDetailActivity.class);
                            intent.putExtra("fromEventCreator", true);
                            intent.putExtra("isUpdate", true);
                            intent.putExtra("isPublic", switchPublic.isChecked() ? "Y" : "N");
                            intent.putExtra("isGroup", switchGroup.isChecked() ? "Y" : "N");
                            intent.putExtra("EventDetail", eventDetailModel);
                            break;

                        case 1:
                            intent = new Intent(this, CreateEventActivity.class);
                            intent.putExtra("isUpdate", true);
                            intent.putExtra("EventDetail", eventDetailModel);
                            intent.putExtra("isPublic", switchPublic.isChecked() ? "Y" : "N");
                            intent.putExtra("isGroup", switchGroup.isChecked() ? "Y" : "N");
                            break;

                        // The AR preview screen receives the id under "eventId" and the sport
                        // under "sportId", unlike the upper-case keys used by the competition
                        // screens.
                        case 2:
                            intent = new Intent(this, ARAdsActivity.class);
                            intent.putExtra("eventId", eventDetailModel.getEventid());
                            intent.putExtra("sportId", eventDetailModel.getEventsportid());
                            break;

                        case 3:
                            intent = new Intent(this, GalleryActivity.class);
                            intent.putExtra("eventId", eventDetailModel.getEventid());
                            break;

                        default:
                            return;
                    }
                }
                break;

            case "Competition":

                // Competition rows exist only for Tournament and League, and any other method
                // returns. The Tournament divisions row starts its screen directly and returns, so
                // it opens without the slide animation.
                if (eventDetailModel.getEventmethod().equalsIgnoreCase("Tournament")) {

                    if (position == 0) {
                        intent = new Intent(this, AddDivisionActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        startActivity(intent);
                        return;
                    } else if (position == 1) {
                        // The brackets screen gets the event's id, method, name and sport, but no
                        // field lists.
                        intent = new Intent(this, DisplayBracketsActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                        intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                    } else if (position == 2) {
                        // Beach soccer and volleyball each have their own screen, and volleyball
                        // also receives its score type. Other sports are chosen by score type:
                        // "total" opens the generic screen, and "halves" opens the football halves
                        // screen for football and flag football and the generic halves screen
                        // otherwise. "quater" opens a screen only for football and flag football;
                        // any other combination returns without opening anything.
                        if (eventDetailModel.getEventsportid().equals(Utils.event_beach_soccer)) {
                            intent = new Intent(this, EditScheduleBeachSoccerActivity.class);
                        } else if (eventDetailModel.getEventsportid().equals(Utils.event_volleyball)) {
                            intent = new Intent(this, EditScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventDetailModel.getScoreType());
                        } else {
                            if (eventDetailModel.getScoreType().equalsIgnoreCase("total"))
                                intent = new Intent(this, EditScheduleOtherActivity.class);
                            else if (eventDetailModel.getScoreType().equalsIgnoreCase("halves")) {
                                if (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))
                                    intent = new Intent(this, EditScheduleFootballHalvesActivity.class);
                                else
                                    intent = new Intent(this, EditScheduleOtherHalvesActivity.class);
                            } else if (eventDetailModel.getScoreType().equalsIgnoreCase("quater")
                                    && (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))) {
                                intent = new Intent(this, EditScheduleFootballQuarterActivity.class);
                            } else {
                                return;
                            }

                        }
                        // SCORETYPE "Scheduling" tells the shared screens to open in scheduling
                        // mode. EVENT_ID comes from the intent's eventId field here, not from the
                        // model.
                        intent.putExtra("SCORETYPE", "Scheduling");
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        intent.putExtra("FIELDNAME_LIST", listFieldName);
                        intent.putExtra("LOCATION_NAME_LIST", locationList);
                        intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                        intent.putExtra("FIELD_LIST", fieldList);
                    } else if (position == 3) {
                        // Same screen choice as the scheduling row; only the extras below differ.
                        if (eventDetailModel.getEventsportid().equals(Utils.event_beach_soccer)) {
                            intent = new Intent(this, EditScheduleBeachSoccerActivity.class);
                        } else if (eventDetailModel.getEventsportid().equals(Utils.event_volleyball)) {
                            intent = new Intent(this, EditScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventDetailModel.getScoreType());
                        } else {
                            if (eventDetailModel.getScoreType().equalsIgnoreCase("total"))
                                intent = new Intent(this, EditScheduleOtherActivity.class);
                            else if (eventDetailModel.getScoreType().equalsIgnoreCase("halves")) {
                                if (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))
                                    intent = new Intent(this, EditScheduleFootballHalvesActivity.class);
                                else
                                    intent = new Intent(this, EditScheduleOtherHalvesActivity.class);
                            } else if (eventDetailModel.getScoreType().equalsIgnoreCase("quater")
                                    && (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))) {
                                intent = new Intent(this, EditScheduleFootballQuarterActivity.class);
                            } else {
                                return;
                            }
                        }
                        // The scoring row sends "Scoring" as the mode and also passes
                        // EVENT_SCORE_TYPE, which the scheduling row leaves out.
                        intent.putExtra("SCORETYPE", "Scoring");
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        intent.putExtra("FIELDNAME_LIST", listFieldName);
                        intent.putExtra("LOCATION_NAME_LIST", locationList);
                        intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                        intent.putExtra("EVENT_SCORE_TYPE", eventDetailModel.getScoreType());
                        intent.putExtra("FIELD_LIST", fieldList);
                    } else {
                        return;
                    }

                } else if (eventDetailModel.getEventmethod().equalsIgnoreCase("League")) {

                    // League positions are shifted by one because the League Competition section
                    // has no brackets row. The divisions screen here goes through the shared
                    // start, so it gets the slide animation, unlike the Tournament case.
                    if (position == 0) {
                        intent = new Intent(this, AddDivisionActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());

                    } else if (position == 1) {
                        // Screen selection repeats the Tournament rules for sport and score type.
                        if (eventDetailModel.getEventsportid().equals(Utils.event_beach_soccer)) {
                            intent = new Intent(this, EditScheduleBeachSoccerActivity.class);
                        } else if (eventDetailModel.getEventsportid().equals(Utils.event_volleyball)) {
                            intent = new Intent(this, EditScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventDetailModel.getScoreType());
                        } else {
                            if (eventDetailModel.getScoreType().equalsIgnoreCase("total"))
                                intent = new Intent(this, EditScheduleOtherActivity.class);
                            else if (eventDetailModel.getScoreType().equalsIgnoreCase("halves")) {
                                if (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))
                                    intent = new Intent(this, EditScheduleFootballHalvesActivity.class);
                                else
                                    intent = new Intent(this, EditScheduleOtherHalvesActivity.class);
                            } else if (eventDetailModel.getScoreType().equalsIgnoreCase("quater")
                                    && (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))) {
                                intent = new Intent(this, EditScheduleFootballQuarterActivity.class);
                            } else {
                                return;
                            }
                        }
                        // League scheduling passes the same extras as Tournament scheduling, in a
                        // different order.
                        intent.putExtra("SCORETYPE", "Scheduling");
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        intent.putExtra("FIELDNAME_LIST", listFieldName);
                        intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                        intent.putExtra("LOCATION_NAME_LIST", locationList);
                        intent.putExtra("FIELD_LIST", fieldList);
                    } else if (position == 2) {
                        if (eventDetailModel.getEventsportid().equals(Utils.event_beach_soccer)) {
                            intent = new Intent(this, EditScheduleBeachSoccerActivity.class);
                        } else if (eventDetailModel.getEventsportid().equals(Utils.event_volleyball)) {
                            intent = new Intent(this, EditScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventDetailModel.getScoreType());
                        } else {
                            if (eventDetailModel.getScoreType().equalsIgnoreCase("total"))
                                intent = new Intent(this, EditScheduleOtherActivity.class);
                            else if (eventDetailModel.getScoreType().equalsIgnoreCase("halves")) {
                                if (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))
                                    intent = new Intent(this, EditScheduleFootballHalvesActivity.class);
                                else
                                    intent = new Intent(this, EditScheduleOtherHalvesActivity.class);
                            } else if (eventDetailModel.getScoreType().equalsIgnoreCase("quater")
                                    && (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))) {
                                intent = new Intent(this, EditScheduleFootballQuarterActivity.class);
                            } else {
                                return;
                            }
                        }

                        // League scoring mirrors Tournament scoring, including EVENT_SCORE_TYPE.
                        intent.putExtra("SCORETYPE", "Scoring");
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        intent.putExtra("FIELDNAME_LIST", listFieldName);
                        intent.putExtra("EVENT_SCORE_TYPE", eventDetailModel.getScoreType());
                        intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                        intent.putExtra("LOCATION_NAME_LIST", locationList);
                        intent.putExtra("FIELD_LIST", fieldList);
                    } else {
                        return;
                    }

                } else {
                    // Methods other than Tournament and League have no Competition section, so
                    // nothing opens.
                    return;
                }
                break;


            // Play-off rows are the same for Tournament and League, so no method check is made.
            // Every play-off screen except volleyball scheduling and scoring gets IS_PLAY_OFF set
            // to "1".
            case "Playoffs":
                if (position == 0) {
                    intent = new Intent(this, DisplayBracketsActivity.class);
                    intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                    intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                    intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                    intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                    // The brackets screen opens in play-off mode through the IS_PLAY_OFF flag.
                    intent.putExtra("IS_PLAY_OFF", "1");
                } else if (position == 1) {
                    // volleyball screens are opened without the play-off flag
                    if (eventDetailModel.getEventsportid().equals(Utils.event_beach_soccer)) {
                        // The play-off flag is added in each branch that sets it, after the screen
                        // is chosen, so the unmatched score-type case returns before any extra is
                        // written.
                        intent = new Intent(this, EditScheduleBeachSoccerActivity.class);
                        intent.putExtra("IS_PLAY_OFF", "1");
                    } else if (eventDetailModel.getEventsportid().equals(Utils.event_volleyball)) {
                        intent = new Intent(this, EditScheduleVolleyballQuarterActivity.class);
                        intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventDetailModel.getScoreType());
                    } else {
                        if (eventDetailModel.getScoreType().equalsIgnoreCase("total"))
                            intent = new Intent(this, EditScheduleOtherActivity.class);
                        else if (eventDetailModel.getScoreType().equalsIgnoreCase("halves")) {
                            if (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))
                                intent = new Intent(this, EditScheduleFootballHalvesActivity.class);
                            else
                                intent = new Intent(this, EditScheduleOtherHalvesActivity.class);
                        } else if (eventDetailModel.getScoreType().equalsIgnoreCase("quater")
                                && (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))) {
                            intent = new Intent(this, EditScheduleFootballQuarterActivity.class);
                        } else {
                            return;
                        }
                        intent.putExtra("IS_PLAY_OFF", "1");
                    }

                    // Shared play-off scheduling extras, sent in addition to the play-off flag set
                    // above.
                    intent.putExtra("SCORETYPE", "Scheduling");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                    intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                    intent.putExtra("FIELDNAME_LIST", listFieldName);
                    intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                    intent.putExtra("LOCATION_NAME_LIST", locationList);
                    intent.putExtra("FIELD_LIST", fieldList);
                } else if (position == 2) {
                    if (eventDetailModel.getEventsportid().equals(Utils.event_beach_soccer)) {
                        intent = new Intent(this, EditScheduleBeachSoccerActivity.class);
                        intent.putExtra("IS_PLAY_OFF", "1");
                    } else if (eventDetailModel.getEventsportid().equals(Utils.event_volleyball)) {
                        intent = new Intent(this, EditScheduleVolleyballQuarterActivity.class);
                        intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventDetailModel.getScoreType());
                    } else {
                        if (eventDetailModel.getScoreType().equalsIgnoreCase("total"))
                            intent = new Intent(this, EditScheduleOtherActivity.class);
                        else if (eventDetailModel.getScoreType().equalsIgnoreCase("halves")) {
                            if (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))
                                intent = new Intent(this, EditScheduleFootballHalvesActivity.class);
                            else
                                intent = new Intent(this, EditScheduleOtherHalvesActivity.class);
                        } else if (eventDetailModel.getScoreType().equalsIgnoreCase("quater")
                                && (eventDetailModel.getEventsportid().equals(Utils.event_football) || eventDetailModel.getEventsportid().equals(Utils.event_flagFootball))) {
                            intent = new Intent(this, EditScheduleFootballQuarterActivity.class);
                        } else {
                            return;
                        }
                        intent.putExtra("IS_PLAY_OFF", "1");
                    }
                    // Play-off scoring sends "Scoring" and the event score type, the same as the
                    // regular scoring rows.
                    intent.putExtra("SCORETYPE", "Scoring");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                    intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                    intent.putExtra("FIELDNAME_LIST", listFieldName);
                    intent.putExtra("LOCATION_NAME_LIST", locationList);
                    intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                    intent.putExtra("EVENT_SCORE_TYPE", eventDetailModel.getScoreType());
                    intent.putExtra("FIELD_LIST", fieldList);
                } else {
                    return;
                }


                break;


            case "Communications":
                // Communications rows differ by method. Tournament has scoreboard, announcements,
                // AR preview and gallery; League inserts the calendar at position 1; Other starts
                // at announcements.
                if (eventDetailModel.getEventmethod().equalsIgnoreCase("Tournament")) {

                    if (position == 0) {
                        // The scoreboard screen gets the event's id, method, name and sport.
                        intent = new Intent(this, DivisionInViewScoreboardActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                        intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                    } else if (position == 1) {
                        intent = new Intent(this, MakeAnnouncementsActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                    } else if (position == 2) {
                        intent = new Intent(this, ARAdsActivity.class);
                        intent.putExtra("eventId", eventDetailModel.getEventid());
                        intent.putExtra("sportId", eventDetailModel.getEventsportid());
                    } else if (position == 3) {
                        intent = new Intent(this, GalleryActivity.class);
                        intent.putExtra("eventId", eventDetailModel.getEventid());
                    } else {
                        return;
                    }

                } else if (eventDetailModel.getEventmethod().equalsIgnoreCase("League")) {

                    if (position == 0) {
                        intent = new Intent(this, DivisionInViewScoreboardActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                        intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                    } else if (position == 1) {
                        // The calendar receives the event's start and end dates converted from
                        // yyyy-MM-dd to MM/dd/yyyy.
                        intent = new Intent(this, CalendarActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                        intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());
                        intent.putExtra("STARTDATE", Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", eventDetailModel.getStartdate()));
                        intent.putExtra("ENDDATE", Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", eventDetailModel.getEnddate()));
                    } else if (position == 2) {
                        intent = new Intent(this, MakeAnnouncementsActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                    } else if (position == 3) {
                        intent = new Intent(this, ARAdsActivity.class);
                        intent.putExtra("eventId", eventDetailModel.getEventid());
                        intent.putExtra("sportId", eventDetailModel.getEventsportid());
                    } else if (position == 4) {
                        intent = new Intent(this, GalleryActivity.class);
                        intent.putExtra("eventId", eventDetailModel.getEventid());
                    } else {
                        return;
                    }
                } else if (eventDetailModel.getEventmethod().equalsIgnoreCase("Other")){
                    // Other events start this section at announcements, so position 0 here matches
                    // position 1 for Tournament.
                    if (position == 0) {
                        intent = new Intent(this, MakeAnnouncementsActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                    } else if (position == 1) {
                        intent = new Intent(this, ARAdsActivity.class);
                        intent.putExtra("eventId", eventDetailModel.getEventid());
                        intent.putExtra("sportId", eventDetailModel.getEventsportid());
                    } else if (position == 2) {
                        intent = new Intent(this, GalleryActivity.class);
                        intent.putExtra("eventId", eventDetailModel.getEventid());
                    } else {
                        return;
                    }
                }else {
                    // maponly, festival and any unknown method have no Communications section, so
                    // nothing opens.
                    return;
                }
                break;

            case "Resource Management":
                // The manage-menu address carries the event id and MyConstants.token as query
                // parameters. It is built for every Resource Management tap but used only by the
                // manage-menu row.
                String url = "https://dashboard.example/v2/managemenu?eventid=" + eventId + "&token=" + MyConstants.token;

                // Tournament and League share the same eight resource rows and targets.
                if (eventDetailModel.getEventmethod().equalsIgnoreCase("Tournament")) {

                    // Rows 0, 1, 2 and 4 fall through to the four shared extras after this chain.
                    // Rows 3, 5 and 6 set their own id and method and then break out of the
                    // switch, so they skip EVENT_NAME and EVENT_SPORT_ID.
                    if (position == 0) {
                        intent = new Intent(this, GeneralManagerCreatorActivity.class);
                    } else if (position == 1) {
                        intent = new Intent(this, MapMarkerCreatorActivity.class);
                    } else if (position == 2) {
                        intent = new Intent(this, ScoreKeeperActivity.class);
                    } else if (position == 3) {
                        intent = new Intent(this, SchedulersActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        // This break leaves the outer switch, not just the if, jumping straight to
                        // startActivity at the end of the method.
                        break;
                    } else if (position == 4) {
                        intent = new Intent(this, RefereeActivity.class);
                    } else if (position == 5) {
                        intent = new Intent(this, PhotographerActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        break;
                    } else if (position == 6) {
                        intent = new Intent(this, AnnouncerActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        break;
                    } else if (position == 7) {
                        // The manage-menu row opens the address in WebViewActivity under the "URL"
                        // key, starting it here with its own animation and returning.
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        intent = new Intent(this, WebViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        return;
                    } else {
                        return;
                    }

                } else if (eventDetailModel.getEventmethod().equalsIgnoreCase("League")) {

                    // Same row order and extras as the Tournament branch.
                    if (position == 0) {
                        intent = new Intent(this, GeneralManagerCreatorActivity.class);
                    } else if (position == 1) {
                        intent = new Intent(this, MapMarkerCreatorActivity.class);
                    } else if (position == 2) {
                        intent = new Intent(this, ScoreKeeperActivity.class);
                    } else if (position == 3) {
                        intent = new Intent(this, SchedulersActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        break;
                    } else if (position == 4) {
                        intent = new Intent(this, RefereeActivity.class);
                    } else if (position == 5) {
                        intent = new Intent(this, PhotographerActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        break;
                    } else if (position == 6) {
                        intent = new Intent(this, AnnouncerActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        break;
                    } else if (position == 7) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        intent = new Intent(this, WebViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        return;
                    } else {
                        return;
                    }

                } else if (eventDetailModel.getEventmethod().equalsIgnoreCase("Other")) {
                    // Other events have only photographer, announcer and manage menu, so their
                    // positions run 0 to 2. Each row either breaks or returns, so the shared
                    // extras below are never reached from here.
                    if (position == 0) {
                        intent = new Intent(this, PhotographerActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        break;
                    } else if (position == 1) {
                        intent = new Intent(this, AnnouncerActivity.class);
                        intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                        intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                        break;
                    } else if (position == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        intent = new Intent(this, WebViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        return;
                    } else {
                        return;
                    }

                } else {
                    return;
                }

                // Shared extras for the resource screens that fall through: general manager, map
                // marker, scorekeeper and referee.
                intent.putExtra("EVENT_ID", eventDetailModel.getEventid());
                intent.putExtra("EVENT_METHOD", eventDetailModel.getEventmethod());
                intent.putExtra("EVENT_NAME", eventDetailModel.getEventname());
                intent.putExtra("EVENT_SPORT_ID", eventDetailModel.getEventsportid());


                break;

            // Any section title not matched above opens nothing.
            default:
                return;
        }

        // Every case that breaks out of the switch arrives here with a non-null intent and starts
        // it with the slide-in animation.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
