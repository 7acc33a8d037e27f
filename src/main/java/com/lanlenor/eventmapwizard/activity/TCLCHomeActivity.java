/*
 * Runs the home screen. onCreate shows PublicFragment in the fragment container and builds a left
 * navigation drawer whose expandable list maps group and child positions to other activities. It
 * also registers the device with the server until a stored flag records success. A stored activity
 * type of 1 is read throughout as the signed-in state: menu entries that need it fall back to
 * goToLogin otherwise, and the sign-out row switches behaviour on the same value. onResume turns a
 * hierarchical data URI into an event-map launch once per instance, and back either closes the
 * drawer or asks before exiting.
 */
package com.lanlenor.eventmapwizard.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.lanlenor.eventmapwizard.fragment.PublicFragment;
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
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TCLCHomeActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    public static final int SPORT_ACTIVITY_CODE = 1000;
    /**
     * Request code for the device registration call; completeTask compares against it to recognise
     * that response.
     */
    private static final int RESULT_ADD_DEVICE = 0;
    private final PrefManager preference = new PrefManager(this);
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Name/value pairs posted by addDeviceApiCall; held as a field, so its contents live as long
     * as this activity.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    public Uri selectedUri;
    public Uri eventImageUri;
    private Bundle bundle;
    private String path;
    private DrawerLayout drawer;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private PublicFragment publicFragment;
    private LinearLayout llSignOut;
    private final String filePathFirst = "";
    private final String filePath = "";
    /**
     * Starts true and is cleared the first time getDataIntent handles a data URI, so repeated
     * onResume calls do not reopen the same event.
     */
    private boolean isNotRedirect = true;
    private ExpandableListView listView;
    private ImageView backimageView;
    private TextView textView;
    private TextView signOutTv;

    /**
     * Empties the shared MyConstants map lists because static fields outlive this activity for the
     * life of the process, so a later launch starts with no leftover fields, overlays or labels.
     * The dialog is dismissed before the activity finishes so its window is not still attached
     * when the task is closed and moved to the back.
     */
    private void exitApp(Dialog dialog, View view) {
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
        finish();
        ActivityCompat.finishAffinity(this);
        moveTaskToBack(true);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Reads the launching intent's data URI and opens ViewEventMapActivity with the last path
     * segment as EVENT_ID; for example, a path ending in /event/42 gives "42". A URI ending in '/'
     * yields an empty id, so nothing launches, yet the flag is already cleared and the link is not
     * retried. Opaque URIs such as mailto: fail isHierarchical and are ignored.
     */
    private void getDataIntent() {
        Intent intent;
        Uri data = getIntent().getData();
        if (isNotRedirect) {
            if (null != data && data.isHierarchical()) {
                isNotRedirect = false;

                intent = new Intent(TCLCHomeActivity.this, ViewEventMapActivity.class);
                String uri = data.toString();
                String eventId = uri.substring(uri.lastIndexOf('/') + 1);
                intent.putExtra("EVENT_ID", eventId);
                if (eventId.length() > 0) {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        }
    }

    /**
     * Opens the login screen over this one with IS_DIALOG set; this activity is not finished, so
     * returning from login lands back on the home screen.
     */
    private void goToLogin() {
        Intent intent;
        intent = new Intent(TCLCHomeActivity.this, LoginActivity.class);
        intent.putExtra("IS_DIALOG", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * Dismisses the explanation dialog, then asks for fine location and both storage permissions
     * together under request code 99.
     */
    private void requestLocationPermissions(Dialog dialog, View view) {

        dialog.dismiss();
        ActivityCompat.requestPermissions(TCLCHomeActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
    }

    private void closeNavDrawer(View view) {
        drawer.closeDrawer(Gravity.LEFT);
    }

    private void openNavDrawer() {
        drawer.openDrawer(Gravity.LEFT);
    }

    /**
     * With type 1, logs an analytics logout event carrying the user name, resets the type to 0 and
     * restarts at WelcomeActivity, clearing the task with finishAffinity. With any other value the
     * row acts as sign-in: it still writes 0 and opens LoginActivity, finishing only this
     * activity.
     */
    private void logout(View view) {
        drawer.closeDrawer(Gravity.LEFT);
        if (preference.getEventDetailMapActivityType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString(getResources().getString(R.string.username_event), preference.getUserName());
            MyApplication.setLogEvent(getResources().getString(R.string.logout), bundle);

            preference.setEventDetailMapActivityType(0);
            Intent intent = new Intent(TCLCHomeActivity.this, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            ActivityCompat.finishAffinity(this);
        } else {
            preference.setEventDetailMapActivityType(0);
            Intent intent = new Intent(TCLCHomeActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // The drawer lists MenuContainer.TitleArray, whose order LoadFragment follows.
        LoadFragment(groupPosition);
        // Returning false leaves the click to ExpandableListView, so a group that has children
        // still expands or collapses after LoadFragment runs.
        return false;
    }

    /**
     * The switch tests only childPosition, because setlistviewItems gives children to the group at
     * index 6 alone. Each case matches the order of listEvents there, so reordering one list
     * requires reordering the other.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        drawer.closeDrawer(Gravity.LEFT);
        Intent intent;
        switch (childPosition) {
            case 0:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, GeneralManagerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 1:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, MapMarkerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 2:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, ScorekeepingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 3:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, SchedulingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 4:
                // Recruiters and registration (children 4 and 5) open web pages without a sign-in
                // check; every other child requires type 1.
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", getResources().getString(R.string.recruiters_url));
                intent = new Intent(TCLCHomeActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case 5:
                Bundle bundle1 = new Bundle();
                bundle1.putString("WEBSITEURL", getResources().getString(R.string.registration_url));
                intent = new Intent(TCLCHomeActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case 6:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, RefereeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 7:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, PhotographerEventListActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
            case 8:
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, AnnouncersEventListActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    goToLogin();
                }
                break;
        }
        // Returning false lets the list apply its default child-click handling after this
        // navigation.
        return false;
    }

    /**
     * Maps a drawer group position to a screen. Entries that need sign-in return early after
     * goToLogin, so the slide_in transition at the end does not override login's slide_up
     * animation. Positions with no case, such as 6, which holds the child menu, return without
     * doing anything.
     */
    public void LoadFragment(int itemPosition) {
        bundle = new Bundle();
        // Stored in the bundle field; the local Bundle in case 8 shadows it and holds only the
        // help URL.
        bundle.putInt("itemPosition", itemPosition);
        bundle.putString("path", path);

        Intent intent;
        switch (itemPosition) {
            case 0:
                // Position 0 is the current home screen, so only the drawer closes and no
                // transition runs.
                drawer.closeDrawer(Gravity.LEFT);
                return;
            case 1:
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(TCLCHomeActivity.this, LeaguePlayActivity.class);
                startActivity(intent);
                break;
            case 2:
                drawer.closeDrawer(Gravity.LEFT);
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, GroupEventsActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 3:
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(TCLCHomeActivity.this, FavouritesActivity.class);
                startActivity(intent);
                break;
            case 4:
                drawer.closeDrawer(Gravity.LEFT);
                String destinationLatLong = MySharedPref.getString(TCLCHomeActivity.this, "destination_lat_long", "");

                // No destination stored yet: reset the event creation state
                if (TextUtils.isEmpty(destinationLatLong)) {
                    MyConstants.eventId = null;
                    MyConstants.eventDetailModel = null;
                    // Zoom level 18 and empty destination, sport and placed flags are the defaults
                    // the event creation flow starts from after the event id and model are
                    // cleared.
                    MySharedPref.setInt(TCLCHomeActivity.this, "map_zoom_level", 18);
                    MySharedPref.setString(TCLCHomeActivity.this, "destination_lat_long", "");
                    MySharedPref.setBoolean(TCLCHomeActivity.this, "destination_placed", false);
                    MySharedPref.setString(TCLCHomeActivity.this, "sport_id_creation", "");
                }
                PublicFragment search = (PublicFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // This entry launches no activity, so it returns before the closing transition.
                return;
            case 5:
                // For positions 5 and 7, the drawer is closed only when signed in; the login
                // screen opens with the drawer still open underneath.
                if (preference.getEventDetailMapActivityType() == 1) {
                    drawer.closeDrawer(Gravity.LEFT);
                    intent = new Intent(TCLCHomeActivity.this, MyEventsActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 7:
                if (preference.getEventDetailMapActivityType() == 1) {
                    drawer.closeDrawer(Gravity.LEFT);
                    intent = new Intent(TCLCHomeActivity.this, GroupActivity.class);
                    intent.putExtra("fromMenu", true);
                    intent.putExtra("fromEventDetail", false);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 8:
                drawer.closeDrawer(Gravity.LEFT);
                Bundle bundle = new Bundle();
                bundle.putString("URL", getResources().getString(R.string.ew_help));
                intent = new Intent(TCLCHomeActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 9:
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(TCLCHomeActivity.this, SettingsActivity.class);
                startActivity(intent);
                break;
            case 10:
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(TCLCHomeActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            default:
                return;
        }
        // Reached only by the cases that break after starting an activity, so every launch from
        // the menu slides the same way.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Same scheme as LoadFragment for a menu in a different order. Here 5 is groups, 6 loads the
     * TCLC help URL, 7 is settings and 8 is the TCLC about screen, while 4 and any position above
     * 8 do nothing.
     */
    public void TCLCLoadFragment(int itemPosition) {
        bundle = new Bundle();
        bundle.putInt("itemPosition", itemPosition);
        bundle.putString("path", path);

        Intent intent;
        switch (itemPosition) {
            case 0:
                drawer.closeDrawer(Gravity.LEFT);
                return;
            case 1:
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(TCLCHomeActivity.this, LeaguePlayActivity.class);
                startActivity(intent);
                break;
            case 2:
                drawer.closeDrawer(Gravity.LEFT);
                if (preference.getEventDetailMapActivityType() == 1) {
                    intent = new Intent(TCLCHomeActivity.this, GroupEventsActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 3:
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(TCLCHomeActivity.this, FavouritesActivity.class);
                startActivity(intent);
                break;
            case 5:
                if (preference.getEventDetailMapActivityType() == 1) {
                    drawer.closeDrawer(Gravity.LEFT);
                    intent = new Intent(TCLCHomeActivity.this, GroupActivity.class);
                    intent.putExtra("fromMenu", true);
                    intent.putExtra("fromEventDetail", false);
                    startActivity(intent);
                } else {
                    goToLogin();
                    return;
                }
                break;
            case 6:
                drawer.closeDrawer(Gravity.LEFT);
                Bundle bundle = new Bundle();
                bundle.putString("URL", getResources().getString(R.string.tclc_help));
                intent = new Intent(TCLCHomeActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 7:
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(TCLCHomeActivity.this, SettingsActivity.class);
                startActivity(intent);
                break;
            case 8:
                drawer.closeDrawer(Gravity.LEFT);
                intent = new Intent(TCLCHomeActivity.this, TCLCAboutUsActivity.class);
                startActivity(intent);
                break;
            default:
                return;
        }
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Gathers location, token, user and device details and posts them to the add-device URL. The
     * response returns through completeTask under RESULT_ADD_DEVICE. With no connection it only
     * shows a toast, so the stored flag stays false and onCreate tries again next time.
     */
    public void addDeviceApiCall() {
        // Coordinates are sent as "0.0" unless permission is held and a two-element fix is
        // returned.
        String latitude = "0.0", longitude = "0.0";
        double[] latLong = {};
        if (PermissionUtils.INSTANCE.hasLocationPermissions(this)) {
            latLong = Utils.getCurrentLocation(TCLCHomeActivity.this);
        }
        // An empty array, either the initial one or one returned without a fix, keeps the zero
        // defaults.
        if (latLong.length == 2) {
            latitude = String.valueOf(latLong[0]);
            longitude = String.valueOf(latLong[1]);
        }
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("latitude", latitude));
            params.add(new Pair<>("longitude", longitude));
            params.add(new Pair<>("deviceToken", preference.getFCMDeviceToken()));
            params.add(new Pair<>("deviceName", android.os.Build.MODEL));
            params.add(new Pair<>("deviceType", "android"));
            params.add(new Pair<>("userid", preference.getUserId()));
            params.add(new Pair<>("keychain", Utils.getDeviceUniqueId(this)));
            params.add(new Pair<>("companyname", Build.BRAND));
            // The devicemodel value is the Android version code name, or the numeric SDK level
            // when no name matches, and companyname carries the build brand.
            params.add(new Pair<>("devicemodel", getVersionCodeName()));
            params.add(new Pair<>("osversion", String.valueOf(android.os.Build.VERSION.SDK_INT)));
            params.add(new Pair<>("eventid", ""));
            params.add(new Pair<>("devicedatetime", Utils.getCurrentDateTime()));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, TCLCHomeActivity.this, RESULT_ADD_DEVICE, Request.Method.POST, false).execute(Config.addDevice_url);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans the public fields of Build.VERSION_CODES for a static int equal to the running SDK
     * level and returns that field's name; on API 33 it returns "TIRAMISU". If several names
     * shared a value, the first in reflection order would win.
     */
    static String getVersionCodeName() {
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // getInt throws IllegalArgumentException for any field that is not an int, and the
                // catch below skips it.
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // Not a readable int constant, so it cannot match.
            }
        }
        // Used when no constant matches, as on a level newer than the library; for example, level
        // 99 becomes "99".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Checks fine location only. When it is missing, shows the explanation dialog, whose OK button
     * requests the permissions, and returns false at once without waiting for the user's choice.
     */
    public boolean checkLocationPermission() {
        int locationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            dialogMessage();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles the add-device response by parsing it with Gson and storing the success flag.
     * onCreate skips registration once that flag is true, so the call repeats on each creation
     * until the server reports success.
     */
    @Override
    public void completeTask(String response, int requestCode) {

        if (requestCode == RESULT_ADD_DEVICE) {
            try {
                Gson gson = new Gson();
                // Gson returns null for empty input, so the getter call below throws and the catch
                // leaves the stored flag unchanged, as it does for malformed JSON.
                AddDeviceBean getBean = gson.fromJson(response, AddDeviceBean.class);
                boolean success = getBean.getSuccess();
                String message = getBean.getMessage();
                preference.setAddDevice(success);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * Builds a yes/no exit confirmation by reusing the bracket-delete layout with its texts
     * replaced.
     */
    public void dialogExit() {
        Dialog dialog = new Dialog(TCLCHomeActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txt = dialog.findViewById(R.id.txtDialogBrackets);
        txt.setText(getResources().getString(R.string.exit_msg));

        //Button
        TextView txtNo = dialog.findViewById(R.id.txtBracket_no);
        txtNo.setText(getResources().getString(R.string.no));

        TextView txtYes = dialog.findViewById(R.id.txtBracket_yes);
        txtYes.setText(getResources().getString(R.string.yes));

        // Yes clears the shared lists and closes the app through exitApp; No only dismisses the
        // dialog.
        txtYes.setOnClickListener(view -> exitApp(dialog, view));
        txtNo.setOnClickListener(view -> dialog.dismiss());


        // Not cancelable, so back and outside touches do not dismiss it; only the two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Explains why location is needed. Its only button dismisses the dialog and triggers the
     * permission request, and it cannot be cancelled, so the user must go through the request.
     */
    public void dialogMessage() {
        Dialog dialog = new Dialog(TCLCHomeActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);

        TextView txt = dialog.findViewById(R.id.txtDialogMsg);
        txt.setText(getResources().getString(R.string.gps_message));


        TextView dialogButton = dialog.findViewById(R.id.txtDialogOk);
        dialogButton.setOnClickListener(view -> requestLocationPermissions(dialog, view));

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Binds the toolbar, drawer and menu views that onCreate later wires up, so it must run before
     * those listeners are set. The second setText overrides the first, and the toolbar shows the
     * event_wizard string.
     */
    public void initUI() {
        backimageView = findViewById(R.id.mapMenuLeft);
        textView = findViewById(R.id.mapAdd);

        textView.setText(getResources().getString(R.string.public_event));
        textView.setText(getResources().getString(R.string.event_wizard));
        backimageView.setImageResource(R.drawable.ic_action_slidemenu);

        drawer = findViewById(R.id.drawerlayout);
        listView = findViewById(R.id.listView);
        llSignOut = findViewById(R.id.llSignOut);
        signOutTv = findViewById(R.id.tvSignOut);

        // Inflated with a null parent because ListView header views get their layout params when
        // added to the list.
        @SuppressLint("InflateParams") ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.nav_header, null, false);
        headerView.findViewById(R.id.viewHeader).setVisibility(View.GONE);
        ImageView navBackIm = headerView.findViewById(R.id.navHeader_imageView);
        navBackIm.setImageResource(R.drawable.logo_tclc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            navBackIm.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        }
        LinearLayout llNavHeader = headerView.findViewById(R.id.llNavHeader);
        llNavHeader.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        ImageView ivClose = headerView.findViewById(R.id.ivClose_nav_header);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this::closeNavDrawer);
        // The header goes in before setAdapter in setlistviewItems, an order older ListView
        // versions required.
        listView.addHeaderView(headerView);

        // The label is chosen once, at creation; logout decides its behaviour from the stored
        // value at click time.
        if (preference.getEventDetailMapActivityType() == 1) {
            signOutTv.setText(getResources().getString(R.string.sign_out));
        } else {
            signOutTv.setText(getResources().getString(R.string.sign_in));
        }

        setlistviewItems(MenuContainer.TitleArray);
        backimageView.setOnClickListener(this);
    }

    /**
     * The first back press closes an open drawer; otherwise the exit confirmation appears instead
     * of the default finish.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawers();
        } else {
            dialogExit();
        }
    }

    /**
     * Only the menu icon is registered with this listener, in initUI.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mapMenuLeft) {
            openNavDrawer();
        }
    }

    /**
     * Registers the device before any UI work when the stored flag is false. It then calls initUI,
     * since drawer, listView and llSignOut are null until then, and copies the token, user id and
     * user name into MyConstants for other screens to read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tclc_activity_home);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        if (PermissionUtils.INSTANCE.hasLocationPermissions(this)) {
            double[] latLong = Utils.getCurrentLocation(TCLCHomeActivity.this);
        }

        boolean isAddDevice = preference.getAddDevice();
        if (!isAddDevice) {

            addDeviceApiCall();
        }

        initUI();
        MyConstants.token = preference.getToken();
        MyConstants.userId = preference.getUserId();
        MyConstants.username = preference.getDUsername();
        publicFragment = new PublicFragment();
        publicFragment.setArguments(bundle);
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fragment_container, publicFragment);
        fTransaction.commit();

        final Handler handler = new Handler();
        // Opens the drawer 3000 ms after creation to show the menu; the Handler is bound to the
        // main looper of the thread running onCreate.
        handler.postDelayed(this::openNavDrawer, 3000);
        llSignOut.setOnClickListener(this::logout);

        listView.setOnGroupClickListener(this::onGroupClick);
        listView.setOnChildClickListener(this::onChildClick);
    }

    /**
     * Records the screen view each time the activity resumes, then checks for a deep-link event
     * once, guarded by isNotRedirect.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.home_screen), "TCLCHomeActivity");
        getDataIntent();

    }

    /**
     * Builds the drawer data with one group per title. Only the group at index 6 gets the nine
     * event-management children, whose order onChildClick follows; every other group gets an empty
     * list. With fewer than seven titles no group has children.
     */
    public void setlistviewItems(String[] itemArray) {
        ArrayList<String> listGroup = new ArrayList<>();
        HashMap<String, List<String>> listChild = new HashMap<>();
        List<String> listEvents = new ArrayList<>();

        listEvents.add(getResources().getString(R.string.general_manager));//0
        listEvents.add(getResources().getString(R.string.map_marker));//1
        listEvents.add(getResources().getString(R.string.scorekeeping));//2
        listEvents.add(getResources().getString(R.string.scheduling));//3

        listEvents.add(getResources().getString(R.string.recruiters));//4
        listEvents.add(getResources().getString(R.string.registration));//5

        listEvents.add(getResources().getString(R.string.referees));//6
        listEvents.add(getResources().getString(R.string.photographer));//7
        listEvents.add(getResources().getString(R.string.announcer));//8

        for (int i = 0; i < itemArray.length; i++) {
            listGroup.add(itemArray[i]);

            // Groups are keyed by title in a HashMap, so two equal titles share one entry and the
            // later put wins, which can replace the child list with an empty one.
            if (i == 6) {
                listChild.put(listGroup.get(i), listEvents);

            } else {
                listChild.put(listGroup.get(i), new ArrayList<>());
            }
        }
        MenuNavExpandableListAdapter menuNavExpandableListAdapter=new MenuNavExpandableListAdapter(this,listGroup,listChild);
        listView.setAdapter(menuNavExpandableListAdapter);
    }
}
