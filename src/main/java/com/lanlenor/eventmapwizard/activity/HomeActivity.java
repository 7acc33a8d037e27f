/*
 * Runs the app's home screen: a map fragment in the centre and a left navigation drawer whose
 * expandable list opens the other screens. onCreate registers the device with the backend once,
 * builds the drawer through initUI and setlistviewItems, and installs MainFragment. After that,
 * drawer clicks route through LoadFragment and handleChildClick. A stored sign-in flag,
 * preference.getEventDetailMapActivityType() equal to 1, decides whether gated entries open their
 * screen or send the user to LoginActivity. onActivityResult ties together the camera, gallery,
 * system crop and library cropper flows and hands their image results to MainFragment.
 */
package com.lanlenor.eventmapwizard.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.MenuNavExpandableListAdapter;
import com.lanlenor.eventmapwizard.ar.PermissionUtils;
import com.lanlenor.eventmapwizard.bean.AddDeviceBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.activity.GroupActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.MyEventsActivity;
import com.lanlenor.eventmapwizard.fragment.MainFragment;
import com.lanlenor.eventmapwizard.manageevents.announcer.AnnouncersEventListActivity;
import com.lanlenor.eventmapwizard.manageevents.general_manager.GeneralManagerActivity;
import com.lanlenor.eventmapwizard.manageevents.map_marker.MapMarkerActivity;
import com.lanlenor.eventmapwizard.manageevents.photographer.PhotographerEventListActivity;
import com.lanlenor.eventmapwizard.manageevents.referees.RefereeActivity;
import com.lanlenor.eventmapwizard.manageevents.scheduling.SchedulingActivity;
import com.lanlenor.eventmapwizard.manageevents.scorekeeping.ScorekeepingActivity;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.MenuContainer;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.canhub.cropper.CropImage;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Shared settings store that every flow here reads. Its event-detail type value of 1 is
     * treated as signed in: it shows the sign-out label and unlocks gated menu entries; any other
     * value shows sign-in and redirects to login.
     */
    private final PrefManager preference = new PrefManager(this);
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Request body for the device registration call. addDeviceApiCall appends its key/value pairs
     * here and passes this same list to AsyncVolleyRequest.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    private DrawerLayout drawer;
    private ExpandableListView listView;
    private TextView textView;
    private ImageView backimageView;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private MainFragment mainFragment;
    /**
     * Rebuilt by LoadFragment and TCLCLoadFragment on each call with the clicked position and the
     * current image path. onCreate passes it to MainFragment as arguments.
     */
    private Bundle bundle;
    /**
     * String form of the content URI returned by the image cropper (request 203), forwarded to
     * MainFragment and copied into the menu bundle.
     */
    private String path;
    /**
     * selectedUri is read when the camera returns (request PICK_IMAGE_CAMERA) and turned into a
     * file path by getPath before cropping.
     */
    public Uri eventImageUri, selectedUri;
    private LinearLayout llSignOut;
    private TextView signOutTv;
    /**
     * Request codes matched in onActivityResult; the system crop screen uses the literal 3 and the
     * library cropper 203.
     */
    private static final int PICK_IMAGE_CAMERA = 0, PICK_IMAGE_GALLERY = 2;
    /**
     * filePathFirst holds the picked or captured source image; filePath holds the crop output file
     * that onActivityResult decodes for request 3.
     */
    private String filePathFirst = "", filePath = "";
    /**
     * Service code passed as the fifth AsyncVolleyRequest argument and matched in completeTask to
     * recognise the registration response.
     */
    private static final int RESULT_ADD_DEVICE = 0;
    /**
     * Request code whose successful results are forwarded unchanged to the fragment in the
     * container.
     */
    public static final int SPORT_ACTIVITY_CODE = 1000;
    /**
     * Guards getDataIntent. It starts true and is cleared on the first hierarchical link, so later
     * onResume calls do not reopen the event map.
     */
    private boolean isNotRedirect = true;

    @Override
    public void onClick(View v) {
        // Only the header's menu icon is handled; it opens the drawer from the left edge.
        switch (v.getId()) {
            case R.id.imageView1:
                drawer.openDrawer(Gravity.LEFT);
                break;
        }
    }

    /**
     * Sends the image at the given file path to the system crop action at a 1:1 aspect ratio. The
     * crop is written to a new file under the app folder's CroppedImages directory rather than
     * returned inline. The result arrives in onActivityResult as request 3. If no activity handles
     * the crop action, a toast is shown and nothing else happens.
     */
    private void doCropDP(String file) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The source is exposed through the app's FileProvider authority (package name plus a
            // fixed suffix), so the file must lie in a path that provider is configured to share.
            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(file)), "*/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("return-data", false);
            File dir;
            // The output directory is created on demand; mkdirs result is not checked, so a
            // failure shows up only later when the file is created.
            dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + MyConstants.appFolderName + "/" + "CroppedImages");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The timestamp has second resolution, so two crops started within the same second get
            // the same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String imageFileName = "Image" + "_" + timeStamp + ".jpeg";
            File f = new File(dir, imageFileName);
            // Stored before the crop starts because the crop activity returns no data;
            // onActivityResult locates the output only through this field.
            filePath = new File(dir, imageFileName).getAbsolutePath();
            try {
                // createNewFile returns false for an existing file and leaves it in place; an
                // IOException is only printed and the crop intent is still sent.
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri output = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The grant flags reach the output only through the clip data.
            intent.setClipData(ClipData.newRawUri("", output));
            // Read and write grants let the crop activity read the source URI and write the output
            // URI without broad storage access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Request code 3 is matched in onActivityResult, where filePath is decoded into the
            // event image.
            startActivityForResult(intent, 3);

        } catch (ActivityNotFoundException e) {
            String errorMessage = getString(R.string.device_does_not_support_crop);
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Opens the event map once when the activity was started with a link whose last path segment is the event id.
     */
    private void getDataIntent() {
        Uri data = getIntent().getData();
        if (isNotRedirect) {
            if (data != null && data.isHierarchical()) {
                isNotRedirect = false;
                Intent intent = new Intent(HomeActivity.this, ViewEventMapActivity.class);
                String eventId = data.toString();
                eventId = eventId.substring(eventId.lastIndexOf('/') + 1);

                intent.putExtra("EVENT_ID", eventId);
                if (eventId.length() > 0) {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        }
    }

    /**
     * go to login activity
     */
    private void goToLogin() {
        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        // Signals LoginActivity to behave as a dialog over this screen; the slide_up animation
        // replaces the slide_in used for normal navigation.
        intent.putExtra("IS_DIALOG", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * Maps a drawer group position to a screen: 0 public events, 1 league play, 2 group events, 3
     * favourites, 4 create event, 5 my events, 7 manage groups, 8 help, 9 settings, 10 about.
     * Gated entries (2, 5, 7) need the signed-in flag; otherwise goToLogin runs and the method
     * returns early, so the login animation is not overridden by the closing transition.
     */
    public void LoadFragment(int index) {
        bundle = new Bundle();
        bundle.putInt("itemPosition", index);
        bundle.putString("path", path);
        Intent intent;
        switch (index) {
            case 0: // Public Events
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, PublicEventActivity.class);
                intent.putExtra("fromWelcome", false);
                startActivity(intent);
                break;
            case 1: // league Play Events
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, LeaguePlayActivity.class);
                startActivity(intent);
                break;
            case 2: // group Events
                drawer.closeDrawer(Gravity.LEFT);
                // Group events closes the drawer before the check, unlike my events and manage
                // groups, which leave it open when the user must sign in.
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, GroupEventsActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 3: // Favourite Events
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, FavouritesActivity.class);
                startActivity(intent);
                break;
            case 4: // Create Event

                drawer.closeDrawer(Gravity.LEFT);
                // A non-empty saved destination means an event is already being placed on the map,
                // so the fragment is asked to save it. Otherwise the global event state and the
                // map preferences are reset and a fresh event-type choice is shown. Both casts
                // assume the container holds a MainFragment.
                if (!TextUtils.isEmpty(MySharedPref.getString(this, "destination_lat_long", ""))) {
                    ((MainFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_container))
                            .saveEventDialog();
                } else {
                    MyConstants.eventId = null;
                    MyConstants.eventDetailModel = null;

                    // Zoom 18 is stored as the starting level, and the cleared destination and
                    // placed flag mark that no point has been dropped yet.
                    MySharedPref.setInt(this, "map_zoom_level", 18);
                    MySharedPref.setString(this, "destination_lat_long", "");
                    MySharedPref.setBoolean(this, "destination_placed", false);
                    MySharedPref.setString(this, "sport_id_creation", "");

                    ((MainFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_container))
                            .selectEventTypeDialog();
                }
                // Returns instead of breaking because no activity was started, so no slide
                // transition should be applied.
                return;
            case 5: // Events Im Created
                if (preference.getEventDetailMapActivityType() == 1) {
                    drawer.closeDrawer(Gravity.LEFT);
                    intent = new Intent(HomeActivity.this, MyEventsActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 7: // Manage Groups

                if (preference.getEventDetailMapActivityType() == 1) {
                    drawer.closeDrawer(Gravity.LEFT);
                    intent = new Intent(HomeActivity.this, GroupActivity.class);
                    intent.putExtra("fromMenu", true);
                    intent.putExtra("fromEventDetail", false);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 8: // Help
                drawer.closeDrawer(Gravity.LEFT);
                Bundle bundle = new Bundle();
                bundle.putString("URL", getResources().getString(R.string.ew_help));
                intent = new Intent(HomeActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 9: // Settings
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(intent);
                break;

            case 10: // About US
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            // Position 6 and any position outside 0 to 10 land here; the group's default expand
            // handling still runs because handleGroupClick returns false.
            default: // Manage Events (index 6) is handled through its child items
                return;

        }
        // Applied once after whichever activity the switch started, so every started screen slides
        // in the same way.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Same routing as LoadFragment for the shorter TCLC menu: 0 to 3 match, 5 manage groups, 6
     * help using the TCLC help page, 7 settings, 8 the TCLC about screen, and 4 falls to the
     * default.
     */
    public void TCLCLoadFragment(int index) {
        bundle = new Bundle();
        bundle.putInt("itemPosition", index);
        bundle.putString("path", path);
        Intent intent;
        switch (index) {
            case 0: // Public Events
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, PublicEventActivity.class);
                intent.putExtra("fromWelcome", false);
                startActivity(intent);
                break;
            case 1: // league Play Events
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, LeaguePlayActivity.class);
                startActivity(intent);
                break;
            case 2: // group Events
                drawer.closeDrawer(Gravity.LEFT);
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, GroupEventsActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 3: // Favourite Events
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, FavouritesActivity.class);
                startActivity(intent);
                break;
            case 5: // Manage Groups

                // When not signed in, this entry returns without closing the drawer or opening the
                // login screen.
                if (preference.getEventDetailMapActivityType() == 1) {
                    drawer.closeDrawer(Gravity.LEFT);
                    intent = new Intent(HomeActivity.this, GroupActivity.class);
                    intent.putExtra("fromMenu", true);
                    intent.putExtra("fromEventDetail", false);
                    startActivity(intent);
                } else {
                    return;
                }
                break;
            case 6: // Help
                drawer.closeDrawer(Gravity.LEFT);
                Bundle bundle = new Bundle();
                bundle.putString("URL", getResources().getString(R.string.tclc_help));
                intent = new Intent(HomeActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 7: // Settings
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(intent);
                break;

            case 8: // About US
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(HomeActivity.this, TCLCAboutUsActivity.class);
                startActivity(intent);
                break;
            default: // Manage Events (index 4) is handled through its child items
                return;

        }
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Registers this device with the backend by POSTing location, push token, hardware and OS
     * details, user id and a device unique id. Latitude and longitude default to "0.0" unless
     * location permission is granted and Utils returns exactly two values, for example {12.5,
     * 77.6} becomes "12.5" and "77.6". The response comes back through completeTask with service
     * code 0.
     */
    public void addDeviceApiCall() {
        // An empty array makes the length check below fail, so the "0.0" defaults stay when
        // permission is missing.
        double[] latLongDouble = {};
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
        if (permissionUtils.hasLocationPermissions(this))
            latLongDouble = Utils.getCurrentLocation(this);
        String latString = "0.0", longString = "0.0";
        if (latLongDouble.length == 2) {
            latString = String.valueOf(latLongDouble[0]);
            longString = String.valueOf(latLongDouble[1]);
        }

        // When offline only a toast is shown; the add-device flag stays unset, so onCreate tries
        // again on the next launch.
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("latitude", latString));
            params.add(new Pair<>("longitude", longString));
            params.add(new Pair<>("deviceToken", preference.getFCMDeviceToken()));
            params.add(new Pair<>("deviceName", Build.MODEL));
            params.add(new Pair<>("deviceType", "android"));
            params.add(new Pair<>("userid", preference.getUserId()));
            // The keychain value is the device identifier from Utils, and eventid is sent empty
            // because registration is not tied to an event.
            params.add(new Pair<>("keychain", Utils.getDeviceUniqueId(HomeActivity.this)));
            params.add(new Pair<>("companyname", Build.BRAND));
            params.add(new Pair<>("devicemodel", TCLCHomeActivity.getVersionCodeName()));
            params.add(new Pair<>("osversion", String.valueOf(Build.VERSION.SDK_INT)));
            params.add(new Pair<>("eventid", ""));
            params.add(new Pair<>("devicedatetime", Utils.getCurrentDateTime()));

            AsyncVolleyRequest service = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), HomeActivity.this, params, HomeActivity.this, 0, Request.Method.POST, false);
            service.execute(Config.addDevice_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it shows the explanation
     * dialog, whose OK button requests the permissions, and returns false; onCreate ignores the
     * returned value.
     */
    public boolean checkLocationPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(HomeActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            dialogMessage();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void completeTask(String responce, int serviceCode) {

        if (serviceCode == RESULT_ADD_DEVICE) {
            try {
                Gson gson = new Gson();
                AddDeviceBean gsonBean = gson.fromJson(responce, AddDeviceBean.class);
                boolean issuccess = gsonBean.getSuccess();
                gsonBean.getMessage();
                preference.setAddDevice(issuccess);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirms leaving the app with a non-cancelable yes/no dialog, so back or outside taps cannot
     * dismiss it.
     */
    public void dialogExit() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView dialog_content = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        dialog_content.setText(getResources().getString(R.string.exit_msg));

        TextView yes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        yes.setText(getResources().getString(R.string.yes));
        TextView no = (TextView) dialog.findViewById(R.id.txtBracket_no);
        no.setText(getResources().getString(R.string.no));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map drawing lists are static on MyConstants and outlive this activity, so
                // they are emptied before exiting to avoid carrying shapes into the next session.
                MyConstants.fieldList.clear();
                MyConstants.overlayList.clear();
                MyConstants.boxList.clear();
                MyConstants.fieldNumberList.clear();
                MyConstants.symbolList.clear();
                MyConstants.areaList.clear();
                MyConstants.lineList.clear();
                MyConstants.labelList.clear();
                MyConstants.addLocationList.clear();
                dialog.dismiss();
                // finish, finishAffinity and moveTaskToBack together close this screen and every
                // activity under it in the task and send the task to the background.
                HomeActivity.this.finish();
                ActivityCompat.finishAffinity(HomeActivity.this);
                HomeActivity.this.moveTaskToBack(true);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Explains why location is needed; its only button dismisses the dialog and requests location
     * plus storage permissions with request code 99. It cannot be cancelled, so the user must tap
     * OK.
     */
    public void dialogMessage() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView dialog_content = (TextView) dialog.findViewById(R.id.txtDialogMsg);
        dialog_content.setText(getResources().getString(R.string.gps_message));
        TextView ok = (TextView) dialog.findViewById(R.id.txtDialogOk);
        ok.setOnClickListener(v -> requestAppPermissions(dialog, v));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Uses only the URI's path component, so the result is a real file path only when that
     * component is one, as with file: URIs.
     */
    public String getPath(Uri uri) {
        File f = new File(uri.getPath());
        String filePath = f.getAbsolutePath();
        return filePath;

    }

    /**
     * Must run before any code that uses drawer, listView or llSignOut; onCreate calls it before
     * attaching their listeners.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.imageView1);
        textView = (TextView) findViewById(R.id.tvHeader);
        textView.setText(getResources().getString(R.string.event_wizard));
        backimageView.setImageResource(R.drawable.ic_action_slidemenu);

        drawer = (DrawerLayout) findViewById(R.id.drawerlayout);
        listView = (ExpandableListView) findViewById(R.id.listView);
        llSignOut = findViewById(R.id.llSignOut);
        signOutTv = (TextView) findViewById(R.id.tvSignOut);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the list view takes ownership when the header is
        // added.
        final ViewGroup listHeaderView = (ViewGroup) inflater.inflate(R.layout.nav_header, null, false);
        listHeaderView.findViewById(R.id.viewHeader).setVisibility(View.GONE);
        ImageView ivNavHeader = (ImageView) listHeaderView.findViewById(R.id.navHeader_imageView);
        ivNavHeader.setImageResource(R.drawable.nav_header_logo);
        LinearLayout llNavHeader = (LinearLayout) listHeaderView.findViewById(R.id.llNavHeader);
        llNavHeader.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ImageView ivCloseNavHeader = listHeaderView.findViewById(R.id.ivClose_nav_header);
        ivCloseNavHeader.setVisibility(View.VISIBLE);
        ivCloseNavHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT);
            }
        });
        // The header is added before setlistviewItems sets the adapter, which older list view
        // versions require.
        listView.addHeaderView(listHeaderView);

        // The bottom button text follows the same signed-in flag used to gate menu entries.
        if (preference.getEventDetailMapActivityType() == 1) {
            signOutTv.setText(getResources().getString(R.string.sign_out));
        } else {
            signOutTv.setText(getResources().getString(R.string.sign_in));
        }
        setlistviewItems(MenuContainer.TitleArray);

        backimageView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPORT_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                // The fragment is looked up by container id at result time, so whatever fragment
                // is current receives the result.
                drawer.closeDrawer(Gravity.LEFT);
                getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container)
                        .onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 203) { // result of the image cropper
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                // The bundle must be handed over before the bitmap and map are rebuilt, because
                // those calls read the new path.
                path = result.getUriContent().toString();
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                mainFragment.putBundle(bundle);
                mainFragment.createEventPointBitmap();
                mainFragment.initializeMap();
            }
        }

        if (requestCode == PICK_IMAGE_CAMERA
                && resultCode == RESULT_OK) {
            // returning from the camera
            filePathFirst = getPath(selectedUri);
            // The camera result is cropped from the file behind selectedUri; data is not read
            // here.
            doCropDP(filePathFirst);

        } else if (requestCode == PICK_IMAGE_GALLERY
                && resultCode == RESULT_OK && data != null) {

            Uri selectedImageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Resolves the gallery item's filesystem path through the MediaStore DATA column. A
            // null cursor, an empty result or a missing column leaves filePathFirst null, and the
            // crop is skipped.
            Cursor cursor = getContentResolver().query(
                    selectedImageUri, filePathColumn, null, null,
                    null);
            filePathFirst = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    filePathFirst = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            if (!TextUtils.isEmpty(filePathFirst)) {
                doCropDP(filePathFirst);
            }
        }
        // Decoding waits 3000 ms behind a progress dialog before loading the crop file. Sampling
        // to about 512 by 512 limits memory. If the fragment's image view is not available, the
        // exception is caught and printed.
        if (requestCode == 3 && resultCode == RESULT_OK && !TextUtils.isEmpty(filePath)) {
            com.lanlenor.eventmapwizard.ws.Utils.showProgressDialog(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.lanlenor.eventmapwizard.ws.Utils.hideProgressDialog();

                    Bitmap bitmap = com.lanlenor.eventmapwizard.ws.Utils.decodeSampledBitmapFromPath(filePath, 512, 512);
                    try {
                        mainFragment.ivEventImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only asks to exit when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawers();
        } else {
            dialogExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = HomeActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(HomeActivity.this.getResources().getColor(R.color.status_bar_color));
        }

        // Registration runs only until a successful response has been recorded by completeTask.
        if (!preference.getAddDevice()) {
            addDeviceApiCall();
        }

        initUI();

        // Copies the stored session into static fields on MyConstants that other screens read
        // directly.
        MyConstants.token = preference.getToken();
        MyConstants.userId = preference.getUserId();
        MyConstants.username = preference.getDUsername();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission checks apply only from Android M onward; earlier versions grant
            // at install.
            checkLocationPermission();
        }
        mainFragment = new MainFragment();
        // The fragment replaces whatever is in the container, so a recreated activity installs a
        // fresh MainFragment.
        mainFragment.setArguments(bundle);
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fragment_container, mainFragment);
        fTransaction.commit();

        // For opening drawer automatically
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer.openDrawer(Gravity.LEFT);
            }
        }, 3000);

        // A stored default event id sends the user straight to public events unless
        // Utils.defaultEventFlag is already set.
        if (preference.getDefaultEventId().length() > 0 && !Utils.defaultEventFlag) {
            Intent intent = new Intent(HomeActivity.this, PublicEventActivity.class);
            intent.putExtra("fromWelcome", false);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        // Signed-in users get a logout analytics event, the flag is reset to 0 and every activity
        // in the task is cleared on the way to the welcome screen. Signed-out users also have the
        // flag reset and go to login, but only this activity is finished.
        llSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT);
                if (preference.getEventDetailMapActivityType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString(HomeActivity.this.getResources().getString(R.string.username_event), preference.getUserName());
                    MyApplication.setLogEvent(getResources().getString(R.string.logout), bundle);

                    preference.setEventDetailMapActivityType(0);
                    Intent intent = new Intent(HomeActivity.this, WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeActivity.this.startActivity(intent);
                    HomeActivity.this.finish();
                    ActivityCompat.finishAffinity(HomeActivity.this);
                } else {
                    preference.setEventDetailMapActivityType(0);
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeActivity.this.startActivity(intent);
                    HomeActivity.this.finish();
                }

            }
        });

        // Group clicks return false, so the list still expands or collapses the group; that is how
        // the manage-events group shows its sub items.
        listView.setOnGroupClickListener((parent, view, groupPosition, id)
                -> handleGroupClick(parent, view, groupPosition, id));

        listView.setOnChildClickListener((parent, view, groupPosition, childPosition, id)
                -> handleChildClick(parent, view, groupPosition, childPosition, id));
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.home_screen), "HomeActivity");
        getDataIntent();
    }

    private void requestAppPermissions(Dialog dialog, View v) {
        dialog.dismiss();
        // Request code 99 asks for fine location plus external storage read and write in one
        // prompt.
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
    }

    private boolean handleGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        LoadFragment(groupPosition);
        return false;
    }

    /**
     * Only childPosition is switched on because only the manage-events group has children; the
     * cases follow the order of managerArray in setlistviewItems. Recruiters (4) and registration
     * (5) open a web view without a sign-in check; the other children need the signed-in flag.
     */
    private boolean handleChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        drawer.closeDrawer(Gravity.LEFT);
        Intent intent;
        switch (childPosition) {
            case 0:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, GeneralManagerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 1:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, MapMarkerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 2:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, ScorekeepingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 3:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, SchedulingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 4:
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL",
                        getResources().getString(R.string.recruiters_url));
                intent = new Intent(HomeActivity.this,
                        EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
                break;
            case 5:
                bundle = new Bundle();
                bundle.putString("WEBSITEURL",
                        getResources().getString(R.string.registration_url));
                intent = new Intent(HomeActivity.this,
                        EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
                break;
            case 6:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, RefereeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 7:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, PhotographerEventListActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 8:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(HomeActivity.this, AnnouncersEventListActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;

        }
        // Returning false leaves the click unconsumed, so the list's default child handling also
        // runs.
        return false;
    }

    /**
     * Builds the drawer groups from the given titles and attaches the manage-events sub items to
     * the seventh title (index 6); every other group gets an empty child list. With fewer than
     * seven titles no group has children. Titles are used as map keys, so two equal titles share
     * one child list entry and the later one replaces the earlier.
     */
    public void setlistviewItems(String arrayID[]) {
        ArrayList<String> groupList = new ArrayList<String>();
        HashMap<String, List<String>> childList = new HashMap<String, List<String>>();

        String[] managerArray = {
                getResources().getString(R.string.general_manager),
                getResources().getString(R.string.map_marker),
                getResources().getString(R.string.scorekeeping),
                getResources().getString(R.string.scheduling),
                getResources().getString(R.string.recruiters),
                getResources().getString(R.string.registration),
                getResources().getString(R.string.referees),
                getResources().getString(R.string.photographer),
                getResources().getString(R.string.announcer),
        };
        // The nine sub item labels are kept in the same order that handleChildClick uses for its
        // cases.
        List managerList = new ArrayList();
        managerList.add(managerArray[0]);
        managerList.add(managerArray[1]);
        managerList.add(managerArray[2]);
        managerList.add(managerArray[3]);
        managerList.add(managerArray[4]);
        managerList.add(managerArray[5]);
        managerList.add(managerArray[6]);
        managerList.add(managerArray[7]);
        managerList.add(managerArray[8]);

        // the seventh menu entry holds the manage-events sub items
        for (int i = 0; i < arrayID.length; i++) {
            groupList.add(arrayID[i]);
            if (i == 6) {
                childList.put(groupList.get(i), managerList);
            } else {
                childList.put(groupList.get(i), new ArrayList<String>());
            }
        }

        MenuNavExpandableListAdapter adapter = new MenuNavExpandableListAdapter(this, groupList, childList);
        listView.setAdapter(adapter);
    }

}
