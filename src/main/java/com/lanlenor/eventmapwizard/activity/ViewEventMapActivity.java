/*
 * Hosts one event's screen: a side drawer of menus and a content area that swaps between map,
 * schedule, standings, bracket and other section fragments. onCreate reads the event id from the
 * launching intent, starts a repeating announcement alarm and posts an event-detail request.
 * completeTask receives that response, fills the menu list, theme colours and event fields, then
 * builds the drawer header and list and loads the map fragment. Later drawer taps go through
 * loadFragment, getMenuFragment and replaceFragment. Login, sign-up, device registration and
 * favourite requests share one parameter list and the same completeTask callback, told apart by
 * integer result codes.
 */
package com.lanlenor.eventmapwizard.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.MenuNav_ListViewAdapter;
import com.lanlenor.eventmapwizard.adapter.MenuNewViewEventExpandableListAdapter;
import com.lanlenor.eventmapwizard.adapter.MenuViewEventExpandableListAdapter;
import com.lanlenor.eventmapwizard.ar.PermissionUtils;
import com.lanlenor.eventmapwizard.bean.AddDeviceBean;
import com.lanlenor.eventmapwizard.bean.EWMarker;
import com.lanlenor.eventmapwizard.bean.EventDetail_Areas;
import com.lanlenor.eventmapwizard.bean.EventDetail_Data;
import com.lanlenor.eventmapwizard.bean.EventDetail_Eventlines;
import com.lanlenor.eventmapwizard.bean.EventDetail_Highlighterlines;
import com.lanlenor.eventmapwizard.bean.EventDetail_MainObjectBean;
import com.lanlenor.eventmapwizard.bean.EventDetail_Measurelines;
import com.lanlenor.eventmapwizard.bean.EventDetail_Points;
import com.lanlenor.eventmapwizard.bean.EventDetail_Polygons;
import com.lanlenor.eventmapwizard.bean.EventMenuModel;
import com.lanlenor.eventmapwizard.bean.EventOwnUrlsModel;
import com.lanlenor.eventmapwizard.bean.LoginBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.fragment.AnnouncementsFragment;
import com.lanlenor.eventmapwizard.fragment.BracketsFragment;
import com.lanlenor.eventmapwizard.fragment.CalenderFragment;
import com.lanlenor.eventmapwizard.fragment.DivisionsTeamsFragment;
import com.lanlenor.eventmapwizard.fragment.EventDetailFragment;
import com.lanlenor.eventmapwizard.fragment.EventMapFragment;
import com.lanlenor.eventmapwizard.fragment.GalleryFragment;
import com.lanlenor.eventmapwizard.fragment.LocalSponsorsFragment;
import com.lanlenor.eventmapwizard.fragment.MyTeamsFragment;
import com.lanlenor.eventmapwizard.fragment.NewsFragment;
import com.lanlenor.eventmapwizard.fragment.PlayOffFragment;
import com.lanlenor.eventmapwizard.fragment.RulesFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreBeachSoccerFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreFootballHalvesFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreFootballQuarterFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreOtherFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreOtherHalvesFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreVolleyballQuarterFragment;
import com.lanlenor.eventmapwizard.fragment.SocialFeedsFragment;
import com.lanlenor.eventmapwizard.fragment.StandingsFootballFragment;
import com.lanlenor.eventmapwizard.fragment.StandingsFragment;
import com.lanlenor.eventmapwizard.fragment.StandingsTournamentFragment;
import com.lanlenor.eventmapwizard.fragment.WeatherFragment;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AnnouncementReceiver;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.MenuContainer;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/////BELOW CLASS USE TO LOAD ALL TEAMS/BRACKET/SCHEDULE/STANDINGS/EVENTMAP FRAGMENT
public class ViewEventMapActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompleteTaskListner1 {
    /**
     * Result codes given to each AsyncVolleyRequest and handed back to completeTask. Its switch
     * uses them as case labels, so they must stay compile-time constants with distinct values. The
     * sign-up request reuses RESULT_LOGIN, so a registration response is handled exactly like a
     * login response.
     */
    public final int RESULT_GET_EVENTDETAIL = 0;
    public final int RESULT_ADD_DEVICE = 1;
    public final int RESULT_ADD_FAVOURITE = 2;
    public final int RESULT_LOGIN = 3;
    public final int RESULT_REGISTER = 4;
    /**
     * Static favourite flag shared by every instance: 1 when the drawer star is filled, 0 when it
     * is empty. setDrawerMenuList seeds it from the server's favourite value, and onClick and
     * setFavourite flip it together with the star icon, so the flag and the icon stay in step.
     */
    public static int _star;
    /**
     * Event rules text from the detail response. It starts empty and is passed to every section
     * fragment under the RULES key by loadFragment.
     */
    private String rules = "";
    /**
     * Reassigned every time the content fragment is swapped. Each transaction is begun and
     * committed inside the same method, so no transaction is left open between calls.
     */
    private FragmentTransaction fTransaction;
    private FragmentManager fManager;
    private MenuNav_ListViewAdapter adapter;
    private LinearLayout layout_map, layout_TitleIcon;
    private RelativeLayout layout_title, layout_eventdetail;
    private ImageView publicevent_backimageView;
    private DrawerLayout drawer;
    /**
     * Argument bundle that setDrawerMenuNew creates with the theme colour. replaceFragment and
     * setDrawerMenu reuse it, so both may run only after setDrawerMenuNew has created it.
     */
    private Bundle bundle;
    /**
     * startDate and endDate first hold the strings from the launching intent. setDrawerMenuList
     * then overwrites them with the event dates formatted as MM/dd/yyyy. imgURL is the event logo
     * loaded into the drawer header.
     */
    private String startDate, endDate, imgURL;
    private String city, state, country;
    private final ConnectionDetector connectionDetector = new ConnectionDetector(this);
    private final PrefManager prefManager = new PrefManager(this);
    /**
     * eventScoreType, eventMethod and eventSportId decide which schedule and standings fragment
     * getMenuFragment builds. themeColor holds either a numeric string, which is read as a colour
     * resource id, or a colour string that Color.parseColor accepts.
     */
    private String eventScoreType, eventMethod, themeColor;
    /**
     * One parameter list shared by every request this activity sends. Each sender clears and
     * refills it, then passes a fresh ArrayList copy to AsyncVolleyRequest. Because of that copy,
     * a later clear cannot change the parameters of a request that is already queued.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Own-URL settings of the event: bracket, divisions/teams, schedule and standings links.
     * completeTask copies them from the detail response, and setDrawerMenu hands them to
     * MenuViewEventExpandableListAdapter.
     */
    private final EventOwnUrlsModel eventOwnUrlsModel = new EventOwnUrlsModel();
    private ListView listViewViewmap;
    private ArrayList<String> header;
    private HashMap<String, List<String>> hashMap;
    private ExpandableListView expandableListView;
    private ExpandableListAdapter expandableListAdapter;
    private String event_name, eventSportId, isPlayOffCreated;
    private Date start_date, end_date;
    /**
     * Server favourite state of the event. setDrawerMenuList turns it into the initial _star value
     * and the star icon.
     */
    private boolean favourite;
    private Typeface font, contestFont;
    private Button btnContest;
    private EventMapFragment mainFragment;
    /**
     * Drawer menus in display order: the server's menus first, then the two local entries added by
     * addTwoMenus. The group click listener passes a group position straight to loadFragment,
     * which indexes this list with it. Its order must therefore match the adapter built from it in
     * setDrawerMenuNew.
     */
    private final List<EventMenuModel> eventMenuList = new ArrayList<>();
    private ViewGroup navFooter;
    private TextView publicevent_title, navHeader_star;
    private LinearLayout llExpandable;
    private RelativeLayout rlHeader;
    /**
     * Broadcast intent for AnnouncementReceiver, built in onCreate. startService schedules it and
     * stopService cancels it, so it must exist before either method runs.
     */
    private PendingIntent pendingIntent;
    private String eventId, location;
    /**
     * Static back-press counter for the double-back exit in onBackPressed. Because it is static,
     * its value outlives a single instance, and only the exiting press resets it to 0.
     */
    private static int count;

    /**
     * Static entry point used by the drawer's group click listener. It forwards the tapped group
     * position to the private loadFragment.
     */
    public static void loadMenuFragment(ViewEventMapActivity viewEventMapActivity, int menuPosition) {
        viewEventMapActivity.loadFragment(menuPosition);
    }

    /**
     * Static entry point that the delayed runnable in isShowDialog uses to open the AR info
     * dialog.
     */
    public static void showLocationInfoDialog(ViewEventMapActivity viewEventMapActivity) {
        viewEventMapActivity.showAddLocationInfoDialog();
    }

    /**
     * Returns the shared parameter list itself, not a copy. The login and sign-up handlers clear
     * and refill it through this accessor before copying it into a request.
     */
    public static List getParams(ViewEventMapActivity viewEventMapActivity) {
        return viewEventMapActivity.params;
    }

    /**
     * Returns the sign-up dialog held in a static field. It stays null until showSignUpAlertDialog
     * has run once.
     */
    public static AlertDialog getDialogSignup() {
        return dialogSignup;
    }

    /**
     * Shows the AR info dialog on every third call, unless the user ticked the dialog's opt-out
     * box. The stored counter cycles 0→1→2→0. Trace: stored 0 gives showTimes 1, the counter is
     * saved as 1 and the dialog is scheduled; stored 1 gives 2 and is saved; stored 2 gives 3,
     * which is not below 3, so 0 is saved. The fourth call then shows the dialog again.
     */
    private void isShowDialog() {
        int arDialogTimes = MySharedPref.getInt(this, "show_ar_dialog_times", 0);
        int showTimes = arDialogTimes + 1;
        if (showTimes < 3) {
            MySharedPref.setInt(this, "show_ar_dialog_times", showTimes);
        } else {
            MySharedPref.setInt(this, "show_ar_dialog_times", 0);
        }

        if (showTimes == 1) {
            boolean showArDialog = MySharedPref.getBoolean(this, "show_ar_dialog", false);
            if (!showArDialog) {
                // Posted to the main looper with a one-second delay. The isFinishing check drops
                // the dialog if the activity began closing during that second, so no dialog is
                // opened over a closing activity.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showLocationInfoDialog(ViewEventMapActivity.this);
                        }

                    }
                }, 1000);

            }
        }
    }

    /**
     * Static accessors for the sign-up dialog's input fields. showSignUpAlertDialog assigns those
     * fields, so each accessor returns null until that dialog has been built once.
     */
    public static EditText getEtEmail() {
        return etEmail;
    }

    /**
     * Exposes the activity's connection detector to the anonymous listeners in
     * showSignUpAlertDialog.
     */
    public static ConnectionDetector getConnectionDetector(ViewEventMapActivity viewEventMapActivity) {
        return viewEventMapActivity.connectionDetector;
    }

    public static EditText getEtPassword() {
        return etPassword;
    }

    public static EditText getEtUserName() {
        return etUserName;
    }

    /**
     * Acts on a drawer group tap. The two local menu ids run their own action; every other id
     * becomes a section fragment. That fragment receives the event fields as arguments and
     * replaces the current content. Event fields still unset, such as rules before the detail
     * response arrives, are passed as they stand.
     */
    @SuppressLint("WrongConstant")
    private void loadFragment(int menuPosition) {
        Fragment frag;
        // Closes the drawer only for a menu whose submenu list exists and is empty. A menu with
        // sub-items keeps the drawer open so its group can expand. A menu whose submenu is null is
        // not closed here either.
        if (eventMenuList.get(menuPosition).getSubmenu() != null && eventMenuList.get(menuPosition).getSubmenu().size() <= 0) {
            drawer.closeDrawer(Gravity.LEFT);
        }
        // The two ids that addTwoMenus adds locally never map to a fragment. One opens the
        // default-event dialog; the other cancels the announcement alarm and leaves the screen
        // with a slide animation.
        if (eventMenuList.get(menuPosition).getMenuid().equalsIgnoreCase("set_default_event")) {
            drawer.closeDrawer(Gravity.LEFT);
            setDefaultEventDialog();
        } else if (eventMenuList.get(menuPosition).getMenuid().equalsIgnoreCase("exit_to_main_menu")) {
            drawer.closeDrawer(Gravity.LEFT);
            stopService();
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        } else {
            // getMenuFragment already switches the header layouts and logs an analytics event
            // before the fragment is swapped in. Those side effects happen even when
            // replaceFragment later skips the swap.
            frag = getMenuFragment(eventMenuList.get(menuPosition).getMenuid(), menuPosition);
            boolean hasLink = eventMenuList.get(menuPosition).getHaslink().equalsIgnoreCase("1");
            // This local bundle holds the per-section arguments and is separate from the bundle
            // field that replaceFragment uses.
            Bundle bundle = new Bundle();
            bundle.putString("URL", eventMenuList.get(menuPosition).getMenulink());
            bundle.putString("EVENT_ID", eventId);
            bundle.putString("EVENT_NAME", event_name);
            bundle.putString("EVENT_SPOTID", eventSportId);
            bundle.putString("EVENT_METHOD", eventMethod);
            bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
            bundle.putString("STARTDATE", startDate);
            bundle.putString("ENDDATE", endDate);
            bundle.putString("PLAY_OFF", isPlayOffCreated);
            bundle.putString("RULES", rules);
            bundle.putString("THEMECOLOR", themeColor);
            frag.setArguments(bundle);
            replaceFragment(frag);
        }
    }

    /**
     * Static accessor that lets the default-event dialog's listener reach the activity's
     * preferences.
     */
    public static PrefManager getPrefManager(ViewEventMapActivity viewEventMapActivity) {
        return viewEventMapActivity.prefManager;
    }

    /**
     * Static accessor for the current event id. The default-event dialog's listener stores it as
     * the default event.
     */
    public static String getEventId(ViewEventMapActivity viewEventMapActivity) {
        return viewEventMapActivity.eventId;
    }

    /**
     * Appends the two local drawer entries, set default event and exit to main menu, after the
     * server menus. Both carry haslink "0". Their menu ids are exactly the strings that
     * loadFragment tests for, so those ids must not change here or there alone.
     */
    private void addTwoMenus() {
        EventMenuModel eventMenuModel = new EventMenuModel();
        eventMenuModel.setMenuname(getResources().getString(R.string.set_default_event));
        eventMenuModel.setHaslink("0");
        eventMenuModel.setMenuid("set_default_event");
        EventMenuModel eventMenuModel1 = new EventMenuModel();
        eventMenuModel1.setMenuname(getResources().getString(R.string.exit_to_main_menu));
        eventMenuModel1.setHaslink("0");
        eventMenuModel1.setMenuid("exit_to_main_menu");
        eventMenuList.add(eventMenuModel);
        eventMenuList.add(eventMenuModel1);
    }

    /**
     * Swaps the content area to the given fragment, but only when its class differs from the
     * fragment now in fragment_container_viewmap. The container must already hold a fragment;
     * setDrawerMenuNew provides the first one.
     */
    private void replaceFragment(Fragment fragment) {
        Fragment frag;
        frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        // Because classes are compared, tapping the section already on screen is ignored. A
        // "myteams" tap that falls back to EventMapFragment while the map is showing is also
        // ignored.
        if (!frag.getClass().equals(fragment.getClass())) {
            bundle.putString("THEMECOLOR", themeColor);
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            frag.setArguments(bundle);
            fTransaction.replace(R.id.fragment_container_viewmap, fragment);
            // commitAllowingStateLoss does not throw when the activity's state has already been
            // saved. A tap or response arriving late therefore cannot crash the transaction,
            // though the change may be lost if the state is restored.
            fTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds the drawer's expandable list from eventMenuList and the submenu map from
     * setlistviewItems. It then puts a fresh EventMapFragment in the content area with a new
     * bundle carrying the theme colour. That bundle becomes the field that replaceFragment later
     * reuses.
     */
    private void setDrawerMenuNew() {
        expandableListAdapter = new MenuNewViewEventExpandableListAdapter(this, eventMenuList, setlistviewItems());
        expandableListView.setAdapter(expandableListAdapter);
        mainFragment = new EventMapFragment();
        bundle = new Bundle();
        bundle.putString("THEMECOLOR", themeColor);
        mainFragment.setArguments(bundle);
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fragment_container_viewmap, mainFragment);
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows exactly the header layouts whose flags are true and hides the rest with GONE. Each
     * section case in getMenuFragment passes the one layout it needs, for example (true, false,
     * false, false) for the map header only.
     */
    private void setHeaderVisibility(boolean isEventMapLayoutVisible, boolean isEventDetailLayoutVisible, boolean isTitleHeaderVisible, boolean isTitleIconLayoutVisible, int position) {
        if (isEventMapLayoutVisible) {
            layout_map.setVisibility(View.VISIBLE);
        } else {
            layout_map.setVisibility(View.GONE);
        }

        if (isEventDetailLayoutVisible) {
            layout_eventdetail.setVisibility(View.VISIBLE);
        } else {
            layout_eventdetail.setVisibility(View.GONE);
        }

        if (isTitleHeaderVisible) {
            layout_title.setVisibility(View.VISIBLE);
        } else {
            layout_title.setVisibility(View.GONE);
        }

        if (isTitleIconLayoutVisible) {
            layout_TitleIcon.setVisibility(View.VISIBLE);
        } else {
            layout_TitleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Views of the most recent sign-up dialog, kept in static fields so the static getters and the
     * dialog's listeners can reach them. Each new sign-up dialog overwrites them.
     */
    private static CircleImageView imgCircleProfile;
    private static EditText etEmail;
    private static EditText etPassword;
    private static EditText etUserName;
    private static AlertDialog dialogSignup;

    /**
     * Builds a title-less, cancelable dialog that fills the screen width over a transparent
     * background. The "got it" row closes it. The window feature is requested before
     * setContentView, as Dialog requires.
     */
    private void showAddLocationInfoDialog() {
        Dialog arDialog = new Dialog(this);
        arDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        arDialog.setCancelable(true);
        arDialog.setContentView(R.layout.dialog_ar_platform);
        Window window = arDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout llGotIt = arDialog.findViewById(R.id.llGotIt);
        CheckBox checkBox = arDialog.findViewById(R.id.cbDialog);
        ImageView ivDialogImage = arDialog.findViewById(R.id.arDialogIV);
        ivDialogImage.setImageDrawable(getResources().getDrawable(R.drawable.eventwizard_text));

        llGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the checkbox state as the show_ar_dialog flag. Once it is true,
                // isShowDialog never schedules this dialog again; leaving it unticked keeps the
                // every-third-call cycle.
                MySharedPref.setBoolean(ViewEventMapActivity.this, "show_ar_dialog", checkBox.isChecked());
                arDialog.dismiss();
            }
        });
        arDialog.show();

    }

    //////////add device api call
    public void addDeviceApiCall() {
        // Location defaults to the strings "0.0". They are replaced only when location permission
        // is held and Utils.getCurrentLocation returns exactly two values, read as latitude then
        // longitude.
        double[] myLatLong = {};
        String myLatitude = "0.0";
        String myLongitude = "0.0";

        if (PermissionUtils.INSTANCE.hasLocationPermissions(this)) {
            myLatLong = Utils.getCurrentLocation(this);
        }

        if (myLatLong.length == 2) {
            myLatitude = String.valueOf(myLatLong[0]);
            myLongitude = String.valueOf(myLatLong[1]);
        }

        // Registers this device, together with its push token, user id, model, OS level and
        // current event, with the server. Offline, only a toast is shown, and nothing is stored,
        // so onCreate will try again on the next launch.
        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair("latitude", myLatitude));
            params.add(new Pair("longitude", myLongitude));
            params.add(new Pair("deviceToken", prefManager.getFCMDeviceToken()));
            params.add(new Pair("deviceName", Build.MODEL));
            params.add(new Pair("deviceType", "android"));
            params.add(new Pair("userid", prefManager.getUserId()));
            params.add(new Pair("keychain", Utils.getDeviceUniqueId(this)));
            params.add(new Pair("companyname", Build.BRAND));
            params.add(new Pair("devicemodel", TCLCHomeActivity.getVersionCodeName()));
            params.add(new Pair("osversion", "" + Build.VERSION.SDK_INT));
            params.add(new Pair("eventid", eventId));
            params.add(new Pair("devicedatetime", Utils.getCurrentDateTime()));

            // The response returns through completeTask as RESULT_ADD_DEVICE. There, the success
            // flag is saved, which makes onCreate skip this call on later launches.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, new ArrayList<>(params),
                    this, RESULT_ADD_DEVICE, Request.Method.POST, false).execute(Config.addDevice_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single callback for every AsyncVolleyRequest started here, selected by the result code each
     * request was given. Each branch wraps its parsing in a catch, so a malformed response only
     * prints a stack trace.
     */
    @Override
    public void completeTask(String result, int caseValue) {
        switch (caseValue) {
            case RESULT_GET_EVENTDETAIL:
                // The raw detail response is cached in preferences before parsing, so it is stored
                // even when the parse below fails.
                prefManager.setEventDetailResponse(result);
                try {
                    EventDetail_MainObjectBean eventDetail_mainObjectBean = new Gson().fromJson(result, EventDetail_MainObjectBean.class);
                    // A non-empty data list is copied item by item into EventDetail_Data. Activity
                    // fields are also set from each item, so with several items the last one wins.
                    // An empty list takes the else branch, which still builds a drawer holding
                    // only the two local menus.
                    if (eventDetail_mainObjectBean.getData().size() > 0) {
                        for (int i = 0; i < eventDetail_mainObjectBean.getData().size(); i++) {
                            EventDetail_Data layoutImages = new EventDetail_Data();
                            layoutImages.setFavorite(eventDetail_mainObjectBean.getData().get(i).getFavorite());
                            layoutImages.setId(eventDetail_mainObjectBean.getData().get(i).getId());
                            layoutImages.setEventid(eventDetail_mainObjectBean.getData().get(i).getEventid());
                            layoutImages.setEventname(eventDetail_mainObjectBean.getData().get(i).getEventname());
                            layoutImages.setEmail(eventDetail_mainObjectBean.getData().get(i).getEmail());
                            layoutImages.setPhone(eventDetail_mainObjectBean.getData().get(i).getPhone());
                            layoutImages.setWebsite(eventDetail_mainObjectBean.getData().get(i).getWebsite());
                            layoutImages.setPinstatus(eventDetail_mainObjectBean.getData().get(i).getPinstatus());
                            layoutImages.setEventsportid(eventDetail_mainObjectBean.getData().get(i).getEventsportid());
                            layoutImages.setIsgroup(eventDetail_mainObjectBean.getData().get(i).getIsgroup());
                            layoutImages.setIspublic(eventDetail_mainObjectBean.getData().get(i).getIspublic());
                            layoutImages.setEventmethod(eventDetail_mainObjectBean.getData().get(i).getEventmethod());
                            layoutImages.setEventcity(eventDetail_mainObjectBean.getData().get(i).getEventcity());
                            layoutImages.setEventstate(eventDetail_mainObjectBean.getData().get(i).getEventstate());
                            layoutImages.setEventcountry(eventDetail_mainObjectBean.getData().get(i).getEventcountry());
                            layoutImages.setEventzip(eventDetail_mainObjectBean.getData().get(i).getEventzip());
                            layoutImages.setUpdatedon(eventDetail_mainObjectBean.getData().get(i).getUpdatedon());
                            layoutImages.setUsername(eventDetail_mainObjectBean.getData().get(i).getUsername());
                            layoutImages.setEventnotes(eventDetail_mainObjectBean.getData().get(i).getEventnotes());
                            layoutImages.setEventregisterlink(eventDetail_mainObjectBean.getData().get(i).getEventregisterlink());
                            layoutImages.setAddress(eventDetail_mainObjectBean.getData().get(i).getAddress());
                            layoutImages.setLocation(eventDetail_mainObjectBean.getData().get(i).getLocation());
                            layoutImages.setEventlogo(eventDetail_mainObjectBean.getData().get(i).getEventlogo());
                            layoutImages.setEventdesc(eventDetail_mainObjectBean.getData().get(i).getEventdesc());
                            layoutImages.setPrice(eventDetail_mainObjectBean.getData().get(i).getPrice());
                            layoutImages.setStartdate(eventDetail_mainObjectBean.getData().get(i).getStartdate());
                            layoutImages.setEnddate(eventDetail_mainObjectBean.getData().get(i).getEnddate());
                            layoutImages.setAttends(eventDetail_mainObjectBean.getData().get(i).getAttends());
                            layoutImages.setTeams(eventDetail_mainObjectBean.getData().get(i).getTeams());
                            layoutImages.setDirector(eventDetail_mainObjectBean.getData().get(i).getDirector());
                            layoutImages.setScoretype(eventDetail_mainObjectBean.getData().get(i).getScoretype());
                            layoutImages.setMapType(eventDetail_mainObjectBean.getData().get(i).getMapType());
                            layoutImages.setIsplayOffcreated(eventDetail_mainObjectBean.getData().get(i).getIsplayOffcreated());
                            layoutImages.setDefaultzoom(eventDetail_mainObjectBean.getData().get(i).getDefaultzoom());
                            layoutImages.setSponsslider(eventDetail_mainObjectBean.getData().get(i).getSponsslider());
                            layoutImages.setRules(eventDetail_mainObjectBean.getData().get(i).getRules());
                            // A numeric theme colour is read as a colour resource id and converted
                            // to a hex string for the copied item. Any other value is copied
                            // unchanged.
                            String themecolor = eventDetail_mainObjectBean.getData().get(i).getThemecolor();
                            if (NumberUtils.isNumber(themecolor)) {
                                int color = getResources().getColor(Integer.parseInt(themecolor));
                                String themeColorHashCode = com.lanlenor.eventmapwizard.ws.Utils.getHexColor(color);
                                layoutImages.setThemecolor(themeColorHashCode);
                            } else {
                                layoutImages.setThemecolor(eventDetail_mainObjectBean.getData().get(i).getThemecolor());
                            }
                            layoutImages.setOwnurls(eventDetail_mainObjectBean.getData().get(i).getOwnurls());
                            // Copies the item's own-URL settings into the shared
                            // eventOwnUrlsModel. This copy is what setDrawerMenu later passes to
                            // its adapter.
                            eventOwnUrlsModel.setHasownurls(layoutImages.getOwnurls().getHasownurls());
                            eventOwnUrlsModel.setBracketurl(layoutImages.getOwnurls().getBracketurl());
                            eventOwnUrlsModel.setDivteamsurl(layoutImages.getOwnurls().getDivteamsurl());
                            eventOwnUrlsModel.setScheduleurl(layoutImages.getOwnurls().getScheduleurl());
                            eventOwnUrlsModel.setStandingurl(layoutImages.getOwnurls().getStandingurl());

                            layoutImages.setHighlighterlines(eventDetail_mainObjectBean.getData().get(i).getHighlighterlines());
                            for (int lines = 0; lines < layoutImages.getHighlighterlines().size(); lines++) {
                                EventDetail_Highlighterlines eventDetail_highlighterlines = new EventDetail_Highlighterlines();
                                eventDetail_highlighterlines.setHighlighterid(layoutImages.getHighlighterlines().get(lines).getHighlighterid());
                                eventDetail_highlighterlines.setHighlighterlines(layoutImages.getHighlighterlines().get(lines).getHighlighterlines());
                            }
                            layoutImages.setMeasurelines(eventDetail_mainObjectBean.getData().get(i).getMeasurelines());
                            for (int lines = 0; lines < layoutImages.getMeasurelines().size(); lines++) {
                                EventDetail_Measurelines eventDetail_measurelines = new EventDetail_Measurelines();
                                eventDetail_measurelines.setMeasureid(layoutImages.getMeasurelines().get(lines).getMeasureid());
                                eventDetail_measurelines.setMeasurelines(layoutImages.getMeasurelines().get(lines).getMeasurelines());
                            }
                            layoutImages.setPolygons(eventDetail_mainObjectBean.getData().get(i).getPolygons());
                            for (int lines = 0; lines < layoutImages.getPolygons().size(); lines++) {
                                EventDetail_Polygons eventDetail_polygons = new EventDetail_Polygons();
                                eventDetail_polygons.setPolygonid(layoutImages.getPolygons().get(lines).getPolygonid());
                                eventDetail_polygons.setSportid(layoutImages.getPolygons().get(lines).getSportid());
                                eventDetail_polygons.setSizeid(layoutImages.getPolygons().get(lines).getSizeid());
                                eventDetail_polygons.setPolygon(layoutImages.getPolygons().get(lines).getPolygon());
                                eventDetail_polygons.setDegree(layoutImages.getPolygons().get(lines).getDegree());
                            }
                            layoutImages.setAreas(eventDetail_mainObjectBean.getData().get(i).getAreas());
                            for (int lines = 0; lines < layoutImages.getAreas().size(); lines++) {
                                EventDetail_Areas eventDetail_areas = new EventDetail_Areas();
                                eventDetail_areas.setAreaid(layoutImages.getAreas().get(lines).getAreaid());
                                eventDetail_areas.setArea(layoutImages.getAreas().get(lines).getArea());
                                eventDetail_areas.setAreacolor(layoutImages.getAreas().get(lines).getAreacolor());
                            }
                            layoutImages.setEventlines(eventDetail_mainObjectBean.getData().get(i).getEventlines());
                            for (int lines = 0; lines < layoutImages.getEventlines().size(); lines++) {
                                EventDetail_Eventlines eventDetail_eventlines = new EventDetail_Eventlines();
                                eventDetail_eventlines.setLineid(layoutImages.getEventlines().get(lines).getLineid());
                                eventDetail_eventlines.setEventlines(layoutImages.getEventlines().get(lines).getEventlines());
                            }
                            layoutImages.setPoints(eventDetail_mainObjectBean.getData().get(i).getPoints());
                            for (int point = 0; point < layoutImages.getPoints().size(); point++) {
                                EventDetail_Points eventDetail_points = new EventDetail_Points();
                                eventDetail_points.setPointsid(layoutImages.getPoints().get(point).getPointsid());
                                eventDetail_points.setPoints(layoutImages.getPoints().get(point).getPoints());
                                eventDetail_points.setPinname(layoutImages.getPoints().get(point).getPinname());
                                eventDetail_points.setLocationid(layoutImages.getPoints().get(point).getLocationid());
                                eventDetail_points.setLocationname(layoutImages.getPoints().get(point).getLocationname());
                                eventDetail_points.setisPoint(layoutImages.getPoints().get(point).getisPoint());
                            }
                            layoutImages.setEwMarkers(eventDetail_mainObjectBean.getData().get(i).getEwMarkers());
                            for (int marker = 0; marker < layoutImages.getEwMarkers().size(); marker++) {
                                EWMarker ewMarker = new EWMarker();
                                ewMarker.setPointsid(layoutImages.getEwMarkers().get(marker).getPointsid());
                                ewMarker.setPoints(layoutImages.getEwMarkers().get(marker).getPoints());
                                ewMarker.setPinname(layoutImages.getEwMarkers().get(marker).getPinname());
                            }
                            // Each server menu is appended to eventMenuList as a new
                            // EventMenuModel, keeping id, link, haslink, name, type, sort value
                            // and submenus. Server order is kept, and that order becomes the
                            // drawer group order.
                            layoutImages.setMenus(eventDetail_mainObjectBean.getData().get(i).getMenus());
                            for (int menus = 0; menus < layoutImages.getMenus().size(); menus++) {
                                EventMenuModel eventMenuModel = new EventMenuModel();
                                eventMenuModel.setMenuid(layoutImages.getMenus().get(menus).getMenuid());
                                eventMenuModel.setMenulink(layoutImages.getMenus().get(menus).getMenulink());
                                eventMenuModel.setHaslink(layoutImages.getMenus().get(menus).getHaslink());
                                eventMenuModel.setMenuname(layoutImages.getMenus().get(menus).getMenuname());
                                eventMenuModel.setMenutype(layoutImages.getMenus().get(menus).getMenutype());
                                eventMenuModel.setSorting(layoutImages.getMenus().get(menus).getSorting());
                                eventMenuModel.setSubmenu(layoutImages.getMenus().get(menus).getSubmenu());
                                eventMenuList.add(eventMenuModel);
                            }
                            // The two local entries follow the server menus for this item. After
                            // this call the list always has at least two entries, so the loops
                            // below always assign isPlayOffCreated and isScheduleAvailable.
                            addTwoMenus();
                            layoutImages.setAdprice(eventDetail_mainObjectBean.getData().get(i).getAdprice());
                            layoutImages.setRegistrationfee(eventDetail_mainObjectBean.getData().get(i).getRegistrationfee());
                            layoutImages.setComissions(eventDetail_mainObjectBean.getData().get(i).getComissions());
                            // These fields feed the drawer header, the fragment arguments and the
                            // choice of schedule and standings fragment. The title text is set
                            // right away.
                            eventScoreType = eventDetail_mainObjectBean.getData().get(i).getScoretype();
                            imgURL = eventDetail_mainObjectBean.getData().get(i).getEventlogo();
                            event_name = eventDetail_mainObjectBean.getData().get(i).getEventname();
                            eventSportId = eventDetail_mainObjectBean.getData().get(i).getEventsportid();
                            start_date = eventDetail_mainObjectBean.getData().get(i).getStartdate();
                            end_date = eventDetail_mainObjectBean.getData().get(i).getEnddate();
                            city = eventDetail_mainObjectBean.getData().get(i).getEventcity();
                            state = eventDetail_mainObjectBean.getData().get(i).getEventstate();
                            country = eventDetail_mainObjectBean.getData().get(i).getEventcountry();
                            eventMethod = eventDetail_mainObjectBean.getData().get(i).getEventmethod();
                            publicevent_title.setText(event_name);
                            favourite = eventDetail_mainObjectBean.getData().get(i).getFavorite();
                            rules = eventDetail_mainObjectBean.getData().get(i).getRules();
                            themeColor = eventDetail_mainObjectBean.getData().get(i).getThemecolor();
                            // The raw theme value is published in MyConstants before conversion,
                            // so other code sees either the numeric resource id string or the
                            // colour string.
                            MyConstants.THEME_COLOR = themeColor;
                            // A numeric theme is a colour resource id. It colours the status bar
                            // on Lollipop and later, and its hex form colours the drawer
                            // background, header bar and title.
                            if (NumberUtils.isNumber(themeColor)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Window window = getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.setStatusBarColor(getResources().getColor(Integer.parseInt(themeColor)));
                                }
                                String hexColor = com.lanlenor.eventmapwizard.ws.Utils.getHexColor(getResources().getColor(Integer.parseInt(themeColor)));
                                llExpandable.setBackgroundColor(Color.parseColor(hexColor));
                                rlHeader.setBackgroundColor(Color.parseColor(hexColor));
                                publicevent_title.setBackgroundColor(Color.parseColor(hexColor));
                            } else {
                                // A colour string equal to this default, ignoring case, changes
                                // nothing, so the status bar keeps the colour onCreate set. An
                                // unparsable string makes Color.parseColor throw, and the outer
                                // catch then skips the rest of the response handling, including
                                // setDrawerMenuList.
                                String defaultThemeColor = "#47af55";
                                if (!themeColor.equalsIgnoreCase(defaultThemeColor)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Window window = getWindow();
                                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                        window.setStatusBarColor(Color.parseColor(themeColor));
                                    }
                                    llExpandable.setBackgroundColor(Color.parseColor(themeColor));
                                    rlHeader.setBackgroundColor(Color.parseColor(themeColor));
                                    publicevent_title.setBackgroundColor(Color.parseColor(themeColor));
                                }
                            }
                            // isPlayOffCreated becomes "true" as soon as any menu id is
                            // "playoffs", and "false" otherwise. It is kept as a string because it
                            // is passed on as a fragment argument and to
                            // MenuViewEventExpandableListAdapter.
                            for (int j = 0; j < eventMenuList.size(); j++) {
                                if (eventMenuList.get(j).getMenuid().equalsIgnoreCase("playoffs")) {
                                    isPlayOffCreated = "true";
                                    break;
                                } else {
                                    isPlayOffCreated = "false";
                                }
                            }
                            // Sets the shared MyConstants.isScheduleAvailable flag by the same
                            // scan, looking for a "schedulescores" menu.
                            for (int j = 0; j < eventMenuList.size(); j++) {
                                if (eventMenuList.get(j).getMenuid().equalsIgnoreCase("schedulescores")) {
                                    MyConstants.isScheduleAvailable = true;
                                    break;
                                } else {
                                    MyConstants.isScheduleAvailable = false;
                                }
                            }
                            // "Map" stores map type 1 and "Satellite" stores 2. Any other value
                            // leaves the previously stored type in place.
                            String mapType = eventDetail_mainObjectBean.getData().get(i).getMapType();
                            if (mapType.equalsIgnoreCase("Map")) {
                                prefManager.setEventDetailMapType(1);
                            } else if (mapType.equalsIgnoreCase("Satellite")) {
                                prefManager.setEventDetailMapType(2);
                            }
                            // The default zoom is stored as an integer, or 18 when the server
                            // sends none. A non-numeric value throws NumberFormatException, which
                            // the outer catch takes.
                            if (eventDetail_mainObjectBean.getData().get(i).getDefaultzoom() != null) {
                                prefManager.setMapZoomLevel(Integer.parseInt(eventDetail_mainObjectBean.getData().get(i).getDefaultzoom()));
                            } else {
                                prefManager.setMapZoomLevel(18);
                            }
                        }

                        // Built once, after all items have been read, so the header and list
                        // reflect the final field values.
                        setDrawerMenuList();

                    } else {
                        // With no data, the drawer gets only the two local menus, the map type is
                        // reset to 1 and the theme falls back to the status bar colour resource.
                        // Because eventMethod stays null, setDrawerMenuList takes its fallback
                        // header branch.
                        addTwoMenus();
                        setDrawerMenuList();
                        prefManager.setEventDetailMapType(1);
                        themeColor = getResources().getString(R.color.status_bar_color);
                        Toast.makeText(this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Stores the registration result in preferences. A false value makes onCreate register
            // again on the next launch.
            case RESULT_ADD_DEVICE:
                try {
                    AddDeviceBean addDeviceBean = new Gson().fromJson(result, AddDeviceBean.class);
                    boolean success = addDeviceBean.getSuccess();
                    String message = addDeviceBean.getMessage();
                    prefManager.setAddDevice(success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The favourite response body is not read. An analytics event is logged with the user
            // name, or the guest label when none is stored, plus the event name.
            case RESULT_ADD_FAVOURITE:
                Bundle bundle = new Bundle();
                String userName = prefManager.getUserName();
                if (TextUtils.isEmpty(userName))
                    userName = getResources().getString(R.string.guest_user);
                bundle.putString(getResources().getString(R.string.username_event), userName);
                bundle.putString(getResources().getString(R.string.eventname_event), event_name);
                MyApplication.setLogEvent(getResources().getString(R.string.add_favourite_event), bundle);
                break;
            // Handles both login and registration responses. Only the string "true" in success
            // counts. It sets activity type 1, which lets the "myteams" menu open MyTeamsFragment,
            // then saves the user record through saveData. Any other value shows the server's
            // message.
            case RESULT_LOGIN:

                try {
                    String message;
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                    String flag = loginBean.getSuccess();
                    message = loginBean.getMessage();
                    if (flag.equals("true")) {
                        prefManager.setEventDetailMapActivityType(1);
                        saveData(result);
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    public void getFbKeyHash(String packageName) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        } catch (NoSuchAlgorithmException ignored) {
        }
    }

    /**
     * Maps a menu id to a new section fragment and, as a side effect, sets the matching header
     * layout and logs an analytics event. Unknown ids return EventMapFragment and log nothing, and
     * the header layouts stay as they were.
     */
    public Fragment getMenuFragment(String menuId, int position) {

        Fragment frag = new EventMapFragment();
        String logEvent = null;

        switch (menuId) {
            case "eventmap": {
                frag = new EventMapFragment();
                setHeaderVisibility(true, false, false, false, position);
                logEvent = getResources().getString(R.string.event_map_event);
                break;
            }
            case "eventdetails": {
                frag = new EventDetailFragment();
                setHeaderVisibility(false, true, false, false, position);
                logEvent = getResources().getString(R.string.event_detail_event);
                break;
            }
            // Picks the schedule fragment in a fixed order. Beach soccer and volleyball sport ids
            // win first; after that the score type decides. Example: a football event with score
            // type "halves" gets ScheduleScoreFootballHalvesFragment, while the same type for
            // another sport gets ScheduleScoreOtherHalvesFragment. Score types are compared
            // ignoring case.
            case "schedulescores": {
                if (eventSportId.equals(Utils.event_beachsoccer)) {
                    frag = new ScheduleScoreBeachSoccerFragment();
                } else if (eventSportId.equals(Utils.event_volleyball)) {
                    frag = new ScheduleScoreVolleyballQuarterFragment();
                } else if (eventScoreType.equalsIgnoreCase("total")) {
                    frag = new ScheduleScoreOtherFragment();
                } else if (eventScoreType.equalsIgnoreCase("halves")) {
                    if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                        frag = new ScheduleScoreFootballHalvesFragment();
                    } else {
                        frag = new ScheduleScoreOtherHalvesFragment();
                    }
                } else if (eventScoreType.equalsIgnoreCase("quater")) {
                    if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                        frag = new ScheduleScoreFootballQuarterFragment();
                    }
                }
                setHeaderVisibility(false, false, false, true, position);
                logEvent = getResources().getString(R.string.schedules_scores);
                break;
            }
            // Tournament events, matched ignoring case, always get the tournament table. Otherwise
            // football and flag football get the football table and every other sport gets the
            // generic one.
            case "standings": {
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    frag = new StandingsTournamentFragment();
                } else {
                    if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                        frag = new StandingsFootballFragment();
                    } else {
                        frag = new StandingsFragment();
                    }
                }
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.standings_event);
                break;
            }
            case "brackets": {
                frag = new BracketsFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.brackets_event);
                break;
            }
            // Only activity type 1, set after a successful login response, opens the teams screen.
            // Otherwise the login screen opens as a dialog-style activity and the default
            // EventMapFragment is returned with no header change and no analytics event.
            case "myteams": {
                if (prefManager.getEventDetailMapActivityType() == 1) {
                    frag = new MyTeamsFragment();
                    setHeaderVisibility(false, false, false, true, position);
                    logEvent = getResources().getString(R.string.my_teams_event);
                } else {
                    Intent it = new Intent(ViewEventMapActivity.this, LoginActivity.class);
                    it.putExtra("IS_DIALOG", true);
                    startActivity(it);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }
                break;
            }
            case "news": {
                frag = new NewsFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.news_event);
                break;
            }
            case "playoffs": {
                frag = new PlayOffFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.playoff);
                break;
            }
            case "teams_divisions": {
                frag = new DivisionsTeamsFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.divisions_teams);
                break;
            }
            case "rules": {
                frag = new RulesFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.rules_event);
                break;
            }
            case "gallery": {
                frag = new GalleryFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.gallery_event);
                break;
            }
            case "localsponsors": {
                frag = new LocalSponsorsFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.local_sponsor);
                break;
            }
            case "social_media": {
                frag = new SocialFeedsFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.social_feeds_event);
                break;
            }
            case "announcements": {
                frag = new AnnouncementsFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.announcements_event);
                break;
            }
            case "calendar": {
                frag = new CalenderFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.calendar_event);
                break;
            }
            case "weather": {
                frag = new WeatherFragment();
                setHeaderVisibility(false, false, true, false, position);
                logEvent = getResources().getString(R.string.weather_event);
                break;

            }
            default:
                break;
        }
        // logEvent stays null only for unknown ids and for the "myteams" login redirect, so those
        // paths log nothing.
        if (logEvent != null)
            setAnalyticsEvent(logEvent);
        return frag;
    }

    /**
     * Loads the icon and contest fonts from assets and binds the header, drawer and list views. It
     * must run after setContentView and before any response handler touches these views; onCreate
     * calls it before sending the detail request.
     */
    public void initUI() {
        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        contestFont = Typeface.createFromAsset(getAssets(), "fonts/ContestFont.ttf");
        layout_eventdetail = findViewById(R.id.layout_eventdetail);
        layout_map = findViewById(R.id.layout_map);
        layout_TitleIcon = findViewById(R.id.layout_TitleIcon);
        layout_title = findViewById(R.id.layout_title);
        publicevent_title = findViewById(R.id.publicevent_title);
        publicevent_backimageView = findViewById(R.id.publicevent_backimageView);
        publicevent_backimageView.setImageResource(R.drawable.ic_action_slidemenu);
        rlHeader = findViewById(R.id.rlHeader);
        llExpandable = findViewById(R.id.llExpandable);
        drawer = findViewById(R.id.drawerlayout);
        publicevent_backimageView.setOnClickListener(this);
        expandableListView = findViewById(R.id.expandableListView);
    }

    /**
     * Exits on the second back press. Trace: the first press sets count to 1 and shows a toast;
     * the next press makes count 2, resets it to 0, cancels the alarm and finishes with a slide.
     * Closing an open drawer also counts as a press, and the default back handling is never
     * called.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.LEFT);
        }

        count = count + 1;
        if (count == 1) {
            Toast.makeText(this, getResources().getString(R.string.please_click_back_again_to_exit), Toast.LENGTH_SHORT).show();
        } else {
            count = 0;
            stopService();
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

        }
    }


    /**
     * Routes taps from the drawer button, the contest button and the favourite star. All three
     * views register this activity as their click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publicevent_backimageView:
                // The soft keyboard is hidden before the drawer slides open, so it cannot cover
                // the menu.
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(publicevent_backimageView.getWindowToken(), 0);
                drawer.openDrawer(Gravity.LEFT);
                break;

            case R.id.btnContest:
                // Contests open only on Android N and later; older devices get a toast saying AR
                // is not supported. The event id is passed under EventId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent playVideo = new Intent(this, ContestsListActivity.class);
                    playVideo.putExtra("EventId", eventId);
                    startActivity(playVideo);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.ar_is_not_supported_in_your_device), Toast.LENGTH_SHORT).show();
                }
                break;

            // Flips the star and _star locally first, then tells an on-screen EventDetailFragment
            // about the new state. The same favourite request, carrying token and event id, is
            // sent in both directions. When offline, only the toast appears and the local state
            // stays flipped.
            case R.id.navHeader_star:
                if (_star == 1) {
                    navHeader_star.setText(R.string.icon_empty_star);
                    _star = 0;
                    Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
                    if (frag instanceof EventDetailFragment)
                        ((EventDetailFragment) frag).setFavourite(false);
                    if (connectionDetector.isConnectingToInternet()) {
                        params.clear();
                        params.add(new Pair<>("token", prefManager.getToken()));
                        params.add(new Pair<>("eventid", eventId));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, new ArrayList<>(params), this, RESULT_ADD_FAVOURITE, Request.Method.POST, false).execute(Config.favourite_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    navHeader_star.setText(R.string.icon_fill_star);
                    _star = 1;
                    Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
                    if (frag instanceof EventDetailFragment)
                        ((EventDetailFragment) frag).setFavourite(true);
                    if (connectionDetector.isConnectingToInternet()) {
                        params.clear();
                        params.add(new Pair<>("token", prefManager.getToken()));
                        params.add(new Pair<>("eventid", eventId));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, new ArrayList<>(params), this, RESULT_ADD_FAVOURITE, Request.Method.POST, false).execute(Config.favourite_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * Start-up order matters. Intent extras come first so eventId exists; the pending intent is
     * built before startService uses it; initUI binds views before any response handler runs. Only
     * then are the device registration and the event-detail request sent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_event_map);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar starts with the app's default colour. completeTask may repaint it
            // once the event theme is known.
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Absent extras leave these fields null. The event id is also written to preferences.
        try {
            Intent intent = getIntent();
            eventId = intent.getStringExtra("EVENT_ID");
            location = intent.getStringExtra("Location");
            startDate = intent.getStringExtra("StartDate");
            endDate = intent.getStringExtra("EndDate");
            event_name = intent.getStringExtra("EventName");
            prefManager.setEventId(eventId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        isShowDialog();

        // Sets the shared MyConstants.isDrawerOpen flag to true as this screen starts.
        MyConstants.isDrawerOpen = true;

        Intent alarmIntent = new Intent(this, AnnouncementReceiver.class);
        // Request code 0 with FLAG_IMMUTABLE. The same PendingIntent object is later passed to
        // cancel in stopService, so the alarm that is cancelled is the one that was scheduled.
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

        startService();

        initUI();

        // Device registration runs only until a successful response has been stored in
        // preferences.
        if (!prefManager.getAddDevice()) {
            addDeviceApiCall();
        }

        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("userid", prefManager.getUserId()));
            // The API version request goes as an ordinary parameter named Accept alongside event
            // and user id. The result comes back to completeTask as RESULT_GET_EVENTDETAIL.
            params.add(new Pair<>("Accept", "application/x.ew.v4+json"));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, new ArrayList<>(params), this, RESULT_GET_EVENTDETAIL, Request.Method.POST, true).execute(Config.event_detail_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Any group tap goes to loadFragment with its position. Returning false keeps the list's
        // own expand and collapse behaviour for groups that have sub-items.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                loadMenuFragment(ViewEventMapActivity.this, groupPosition);
                return false;
            }
        });
        // Child taps are not handled here. Returning false leaves them to the list's default
        // behaviour.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                return false;
            }
        });

    }

    /**
     * The only item-click action here is closing the drawer if it is open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //// HERE WE SET ALL ANALYTICS SCREEN TRACKINGS
    @Override
    public void onResume() {
        super.onResume();
        // Records a screen name for the fragment now in the container in Utils.fragmentName,
        // grouping every schedule variant and every standings variant under one name each.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        String screenName = null;
        if (frag instanceof EventDetailFragment) {
            screenName = "EventDetail";
        } else if (frag instanceof GalleryFragment) {
            screenName = "Gallery";
        } else if (frag instanceof DivisionsTeamsFragment) {
            screenName = "DivisionTeams";
        } else if (frag instanceof ScheduleScoreBeachSoccerFragment || frag instanceof ScheduleScoreOtherFragment || frag instanceof ScheduleScoreFootballHalvesFragment || frag instanceof ScheduleScoreOtherHalvesFragment || frag instanceof ScheduleScoreFootballQuarterFragment || frag instanceof ScheduleScoreVolleyballQuarterFragment) {
            screenName = "ScheduleScore";
        } else if (frag instanceof PlayOffFragment) {
            screenName = "PlayOff";
        } else if (frag instanceof StandingsFootballFragment || frag instanceof StandingsFragment || frag instanceof StandingsTournamentFragment) {
            screenName = "Standings";
        } else if (frag instanceof EventMapFragment) {
            screenName = "EventMap";
        } else if (frag instanceof LocalSponsorsFragment) {
            screenName = "LocalSponsors";
        } else if (frag instanceof MyTeamsFragment) {
            screenName = "MyTeams";
        } else if (frag instanceof CalenderFragment) {
            screenName = "Calender";
        } else if (frag instanceof AnnouncementsFragment) {
            screenName = "Announcements";
        }
        // an unknown fragment leaves the stored name as it was
        if (screenName != null) {
            Utils.fragmentName = screenName;
        }
        // Screen tracking is reported on every resume under the event map screen name, whatever
        // section is showing.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.eventmap_screen), "ViewEventMapActivity");
    }

    /**
     * The alarm runs while the activity is visible. Scheduling again with the same PendingIntent
     * replaces the earlier alarm, so the second call after onCreate does not add another one.
     */
    @Override
    public void onStart() {
        super.onStart();
        startService();

    }

    /**
     * The alarm is cancelled whenever the activity is no longer visible, and onStart starts it
     * again on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopService();
    }

    /**
     * The drawer opens only when Utils.isRoute is 0; any other value leaves it closed.
     */
    public void openDrawer() {
        if (Utils.isRoute == 0) {
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Copies the login response's token and user record into preferences, then sets the analytics
     * user id and logs a login event. getString throws JSONException for a missing key. The catch
     * then stops the copy, so fields read before that key are stored and later ones are not.
     */
    public void saveData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // success is compared as the string "true", the same way completeTask checks it.
            String success = jsonObject.getString("success");
            if (success.equals("true")) {
                String token = jsonObject.getString("token");
                prefManager.setToken(token);
                JSONObject obj = jsonObject.getJSONObject("user");
                String id = obj.getString("id");
                prefManager.setId(id);
                String user_id = obj.getString("user_id");
                prefManager.setUserId(user_id);
                String isDeleted = obj.getString("isDeleted");
                prefManager.setIsDeleted(isDeleted);
                String username = obj.getString("username");
                prefManager.setUserName(username);
                prefManager.setDUsername(username);
                String name = obj.getString("name");
                prefManager.setName(name);
                String fname = obj.getString("fname");
                prefManager.setfname(fname);
                String lname = obj.getString("lname");
                prefManager.setlname(lname);
                String birthdate = obj.getString("birthdate");
                prefManager.setbirthdate(birthdate);
                String email = obj.getString("email");
                prefManager.setemail(email);
                String facebook_id = obj.getString("facebook_id");
                prefManager.setfacebook_id(facebook_id);
                String profile_pic = obj.getString("profile_pic");
                prefManager.setprofile_pic(profile_pic);
                String contact_no = obj.getString("contact_no");
                prefManager.setcontact_no(contact_no);
                String gender = obj.getString("gender");
                prefManager.setgender(gender);
                String phone = obj.getString("phone");
                prefManager.setphone(phone);
                String address = obj.getString("address");
                prefManager.setaddress(address);
                String usercity = obj.getString("usercity");
                prefManager.setUserCity(usercity);
                String userstate = obj.getString("userstate");
                prefManager.setUserState(userstate);
                String usercountry = obj.getString("usercountry");
                prefManager.setUserCountry(usercountry);
                String tokenCode = obj.getString("tokenCode");
                prefManager.settokenCode(tokenCode);
                String role = obj.getString("role");
                prefManager.setrole(role);
                String recruiterid = obj.getString("recruiterid");
                prefManager.setrecruiterid(recruiterid);
                String status = obj.getString("status");
                prefManager.setstatus(status);
                String remember_token = obj.getString("remember_token");
                prefManager.setremember_token(remember_token);
                String pass_token = obj.getString("pass_token");
                prefManager.setpass_token(pass_token);
                String device_token = obj.getString("device_token");
                prefManager.setdevice_token(device_token);
                String device_type = obj.getString("device_type");
                prefManager.setdevice_type(device_type);
                String last_login = obj.getString("last_login");
                prefManager.setlast_login(last_login);
                String history = obj.getString("history");
                prefManager.sethistory(history);
                String version = obj.getString("version");
                prefManager.setversion(version);
                String keychain = obj.getString("keychain");
                prefManager.setkeychain(keychain);
                String created_at = obj.getString("created_at");
                prefManager.setcreated_at(created_at);
                String updated_at = obj.getString("updated_at");
                prefManager.setupdated_at(updated_at);

                // Analytics is keyed by the username from the response, and the login event
                // carries it under the username event key.
                MyApplication.getFirebaseAnalytics().setUserId(obj.getString("username"));
                Bundle bundle = new Bundle();
                bundle.putString(getResources().getString(R.string.username_event), obj.getString("username"));
                MyApplication.setLogEvent("login", bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //////// LOG ANALYTICS EVENTS
    public void setAnalyticsEvent(String eventName) {
        // Every analytics event carries the user name, or the guest label when none is stored,
        // plus the current event name.
        Bundle bundle = new Bundle();
        String userName = prefManager.getUserName();
        if (TextUtils.isEmpty(userName)) userName = getResources().getString(R.string.guest_user);
        bundle.putString(getResources().getString(R.string.username_event), userName);
        bundle.putString(getResources().getString(R.string.eventname_event), event_name);
        MyApplication.setLogEvent(eventName, bundle);
    }

    ///// HERE WE SET EVENT DEFAULT
    public void setDefaultEventDialog() {
        // Dialog confirming the event reset. Its OK button stores this event id as the default
        // event and raises Utils.defaultEventFlag before closing.
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_defaultevent);
        dialog.setCancelable(true);
        TextView dialog_message_one = dialog.findViewById(R.id.dialog_message_one);
        dialog_message_one.setText(getResources().getString(R.string.done));
        TextView dialog_message_two = dialog.findViewById(R.id.dialog_message_two);
        dialog_message_two.setText(getResources().getString(R.string.event_reset_msg));
        TextView txtResetEventOk = dialog.findViewById(R.id.txtResetEventOk);
        txtResetEventOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the static accessors to reach the activity's preferences and event
                // id from inside the anonymous listener.
                getPrefManager(ViewEventMapActivity.this).setDefaultEventId(getEventId(ViewEventMapActivity.this));
                Utils.defaultEventFlag = true;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a drawer of fixed MenuContainer titles chosen by eventMethod, each with an empty
     * child list, and then loads the map fragment. The Tournament and League branches read
     * isPlayOffCreated, so they need completeTask to have set it. The bundle field must already
     * exist from setDrawerMenuNew.
     */
    public void setDrawerMenu() {
        if (eventMethod != null) {
            switch (eventMethod) {
                case "Tournament":
                    header = new ArrayList<String>();
                    hashMap = new HashMap<>();
                    Arrays.asList(MenuContainer.PlayoffTitleArray);
                    // With play-offs created, the title array that includes the play-off entry is
                    // used; otherwise the plain array is used.
                    if (isPlayOffCreated.equalsIgnoreCase("true")) {
                        for (int i = 0; i < MenuContainer.ViewMapTournamentTitleArrayWithPlayOff.length; i++) {
                            header.add(MenuContainer.ViewMapTournamentTitleArrayWithPlayOff[i]);
                            hashMap.put(header.get(i), new ArrayList<>());
                        }
                    } else {
                        for (int i = 0; i < MenuContainer.ViewMapTournamentTitleArray.length; i++) {
                            header.add(MenuContainer.ViewMapTournamentTitleArray[i]);
                            hashMap.put(header.get(i), new ArrayList<>());
                        }
                    }
                    expandableListAdapter = new MenuViewEventExpandableListAdapter(this, header, hashMap, isPlayOffCreated, eventMethod, eventOwnUrlsModel);
                    expandableListView.setAdapter(expandableListAdapter);
                    break;
                case "League":
                    header = new ArrayList<String>();
                    hashMap = new HashMap<>();
                    Arrays.asList(MenuContainer.PlayoffTitleArray);
                    if (isPlayOffCreated.equalsIgnoreCase("true")) {
                        for (int i = 0; i < MenuContainer.ViewMapLeagueTitleArrayWithPlayOff.length; i++) {
                            header.add(MenuContainer.ViewMapLeagueTitleArrayWithPlayOff[i]);
                            hashMap.put(header.get(i), new ArrayList<>());
                        }
                    } else {
                        for (int i = 0; i < MenuContainer.ViewMapLeagueTitleArray.length; i++) {
                            header.add(MenuContainer.ViewMapLeagueTitleArray[i]);
                            hashMap.put(header.get(i), new ArrayList<>());
                        }
                    }
                    expandableListAdapter = new MenuViewEventExpandableListAdapter(this, header, hashMap, isPlayOffCreated, eventMethod, eventOwnUrlsModel);
                    expandableListView.setAdapter(expandableListAdapter);
                    break;
                // The Other method uses one title array whatever the play-off state is.
                case "Other":
                    header = new ArrayList<String>();
                    hashMap = new HashMap<>();
                    for (int i = 0; i < MenuContainer.ViewMapOtherTitleArray.length; i++) {
                        header.add(MenuContainer.ViewMapOtherTitleArray[i]);
                        hashMap.put(header.get(i), new ArrayList<>());
                    }
                    expandableListAdapter = new MenuViewEventExpandableListAdapter(this, header, hashMap, isPlayOffCreated, eventMethod, eventOwnUrlsModel);
                    expandableListView.setAdapter(expandableListAdapter);
                    break;
                default:
                    break;
            }
        }
        // Whatever the method, even null, the content is reset to a new EventMapFragment and the
        // recorded screen name to EventMap.
        mainFragment = new EventMapFragment();
        mainFragment.setArguments(bundle);
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fragment_container_viewmap, mainFragment);
        fTransaction.commitAllowingStateLoss();
        Utils.fragmentName = "EventMap";

    }

    //// HERE WE SET EVENT MAP TO DRAWER LIST
    public void setDrawerMenuList() {
        // Builds the drawer header from the event fields and then calls setDrawerMenuNew. A set
        // eventMethod gives the full header with star, logo, dates and address. A null eventMethod
        // gives a fallback header from the intent's location and dates. An empty eventMethod
        // returns early, building neither the list nor the map fragment. Any failure is caught and
        // printed.
        try {
            ImageView navHeader_imageView;
            final TextView navHeader_txtEventName, navHeader_txtEventAddress, navHeader_txtEventDate;
            final LayoutInflater inflater;
            ViewGroup navHeader;
            final SimpleDateFormat sdf;
            inflater = getLayoutInflater();
            String startDate = null;
            String endDate = null;
            if (eventMethod != null) {
                if (!eventMethod.isEmpty() && eventMethod.length() > 0) {
                    navFooter = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nav_footer, null, false);
                    btnContest = findViewById(R.id.btnContest);
                    btnContest.setOnClickListener(this);
                    btnContest.setTypeface(font);
                    // The contest button shows the name of the first "contests" menu and becomes
                    // visible. Each non-contest entry checked before that match hides it, so
                    // without such a menu it ends up hidden.
                    for (int i = 0; i < eventMenuList.size(); i++) {
                        if (eventMenuList.get(i).getMenuid().equalsIgnoreCase("contests")) {
                            btnContest.setText(eventMenuList.get(i).getMenuname());
                            btnContest.setVisibility(View.VISIBLE);

                            break;
                        } else {
                            btnContest.setVisibility(View.GONE);
                        }
                    }

                    navHeader = (ViewGroup) inflater.inflate(R.layout.nav_header, null, false);
                    (navHeader.findViewById(R.id.viewHeader)).setVisibility(View.VISIBLE);
                    navHeader_imageView = navHeader.findViewById(R.id.navHeader_imageView);
                    (navHeader.findViewById(R.id.ivClose_nav_header)).setVisibility(View.GONE);
                    (navHeader.findViewById(R.id.layoutnavEventMsg)).setVisibility(View.VISIBLE);
                    navHeader_txtEventName = navHeader.findViewById(R.id.navHeader_txtEventName);
                    navHeader_txtEventAddress = navHeader.findViewById(R.id.navHeader_txtEventAddress);
                    navHeader_txtEventDate = navHeader.findViewById(R.id.navHeader_txtEventDate);
                    navHeader_star = navHeader.findViewById(R.id.navHeader_star);
                    navHeader_star.setTypeface(font);
                    navHeader_star.setOnClickListener(this);
                    sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);


                    // The server favourite value seeds _star and the star icon, keeping them in
                    // the same state that onClick later toggles.
                    if (favourite) {
                        _star = 1;
                        navHeader_star.setText(getResources().getString(R.string.icon_fill_star));
                    } else {
                        _star = 0;
                        navHeader_star.setText(getResources().getString(R.string.icon_empty_star));
                    }
                    navHeader_star.setVisibility(View.VISIBLE);
                    navHeader_txtEventName.setVisibility(View.VISIBLE);
                    navHeader_txtEventAddress.setVisibility(View.VISIBLE);
                    navHeader_txtEventDate.setVisibility(View.VISIBLE);


                    navHeader_txtEventName.setText(event_name);
                    RequestOptions requestOptions = new RequestOptions().placeholder(getResources().getDrawable(R.drawable.placeholder));
                    // Glide loads the logo URL into the header image, showing the placeholder
                    // drawable until the image is ready.
                    Glide.with(this).load(imgURL).apply(requestOptions).into(navHeader_imageView);

                    // A missing or unformattable date is caught here and leaves the local date
                    // string null.
                    try {
                        startDate = sdf.format(start_date);
                        endDate = sdf.format(end_date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    navHeader_txtEventDate.setText(startDate + getResources().getString(R.string.to) + endDate);
                    // The formatted dates replace the intent strings in the fields, so later
                    // loadFragment calls pass the MM/dd/yyyy form under STARTDATE and ENDDATE.
                    this.startDate = startDate;
                    this.endDate = endDate;

                    // Address format depends on which parts exist. City "Springfield", state "IL"
                    // and country "USA" give "Springfield, IL USA"; an empty city gives "IL USA";
                    // an empty state gives "Springfield USA". state must be non-null here.
                    if (state.length() > 0) {
                        if (!TextUtils.isEmpty(city)) {
                            navHeader_txtEventAddress.setText(city + ", " + state + " " + country);
                        } else {
                            navHeader_txtEventAddress.setText(state + " " + country);
                        }
                    } else {
                        navHeader_txtEventAddress.setText(city + " " + country);
                    }

                    // The header is added to the expandable list before setDrawerMenuNew attaches
                    // the adapter.
                    expandableListView.addHeaderView(navHeader);
                } else {
                    return;
                }
            } else {

                // Fallback used when the detail response carried no event method, for example on
                // the no-data path. The drawer uses the default colour, and the star is shown but
                // given neither a listener nor an icon text.
                llExpandable.setBackgroundColor(getResources().getColor(R.color.status_bar_color));
                navHeader = (ViewGroup) inflater.inflate(R.layout.nav_header, null, false);
                (navHeader.findViewById(R.id.viewHeader)).setVisibility(View.VISIBLE);
                navHeader_imageView = navHeader.findViewById(R.id.navHeader_imageView);
                (navHeader.findViewById(R.id.ivClose_nav_header)).setVisibility(View.GONE);
                (navHeader.findViewById(R.id.layoutnavEventMsg)).setVisibility(View.VISIBLE);
                navHeader_star = navHeader.findViewById(R.id.navHeader_star);
                sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);


                navHeader_txtEventName = navHeader.findViewById(R.id.navHeader_txtEventName);
                navHeader_txtEventAddress = navHeader.findViewById(R.id.navHeader_txtEventAddress);
                navHeader_txtEventDate = navHeader.findViewById(R.id.navHeader_txtEventDate);

                navHeader_txtEventName.setVisibility(View.VISIBLE);
                navHeader_txtEventAddress.setVisibility(View.VISIBLE);
                navHeader_txtEventDate.setVisibility(View.VISIBLE);

                navHeader_txtEventName.setText(event_name);
                navHeader_star.setVisibility(View.VISIBLE);
                // Without server data, the address line shows the intent's Location extra and the
                // dates show the intent strings unchanged.
                navHeader_txtEventAddress.setText(location);
                navHeader_txtEventDate.setText(this.startDate + getResources().getString(R.string.to) + this.endDate);

                Glide.with(this).load(getResources().getDrawable(R.drawable.placeholder)).into(navHeader_imageView);
                expandableListView.addHeaderView(navHeader);

            }
            // Reached by both header branches; only the empty-method branch returns before it.
            setDrawerMenuNew();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets the star icon and _star without sending any request, so code outside this activity can
     * mirror a favourite change made elsewhere.
     */
    public void setFavourite(boolean favourite) {
        if (favourite) {
            navHeader_star.setText(R.string.icon_fill_star);
            _star = 1;
        } else {
            navHeader_star.setText(R.string.icon_empty_star);
            _star = 0;
        }
    }

    ////// set all listItems in List
    public HashMap<String, List<String>> setlistviewItems() {
        // Maps each menu's name to the names of its submenus, which is the child data for
        // MenuNewViewEventExpandableListAdapter. Example: a menu with two submenus maps to a
        // two-name list, and a menu with none maps to an empty list. A null menu name is keyed as
        // "", and a repeated name overwrites the earlier entry.
        List<String> numbers;
        HashMap<String, List<String>> hasmap = new HashMap<String, List<String>>();
        for (int i = 0; i < eventMenuList.size(); i++) {
            // Only a non-null, non-empty submenu list produces children; null and empty lists both
            // fall through to the empty-list branch.
            if (eventMenuList.get(i).getSubmenu() != null && eventMenuList.get(i).getSubmenu().size() > 0) {
                numbers = new ArrayList<String>();
                for (int j = 0; j < eventMenuList.get(i).getSubmenu().size(); j++) {
                    numbers.add(eventMenuList.get(i).getSubmenu().get(j).getMenuname());
                    if (eventMenuList.get(i).getMenuname() != null) {
                        hasmap.put(eventMenuList.get(i).getMenuname(), numbers);
                    } else {
                        hasmap.put("", numbers);
                    }
                }
            } else {

                if (eventMenuList.get(i).getMenuname() != null) {
                    hasmap.put(eventMenuList.get(i).getMenuname(), new ArrayList<String>());
                } else {
                    hasmap.put("", new ArrayList<String>());
                }

            }

        }
        return hasmap;
    }


    /**
     * Login dialog built from the login layout with the full-screen no-action-bar theme. When
     * remember-login is 1 it is pre-filled from preferences. Signing in posts to the login URL and
     * the result arrives in completeTask as RESULT_LOGIN.
     */
    public void showLoginAlertDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.tclc_activity_login, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_NoActionBar).create();
        dialog.setView(dialogView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        TextView skipTv = (TextView) dialogView.findViewById(R.id.loginSkipTv);
        final TextView txtSignUp = (TextView) dialogView.findViewById(R.id.txtLoginSignUp);
        final EditText etLoginUserName = (EditText) dialogView.findViewById(R.id.etLoginUserName);
        final EditText etLoginPassword = (EditText) dialogView.findViewById(R.id.etLoginPassword);
        final CheckBox st = (CheckBox) dialogView.findViewById(R.id.checkBox_remember_me);
        ImageView imgHeader = (ImageView) dialogView.findViewById(R.id.backimageView_login);
        final TextView txtForgotPassword = (TextView) dialogView.findViewById(R.id.txtForgotPassword);
        final TextView txtSignIn = (TextView) dialogView.findViewById(R.id.btnLoginSignIn);
        imgHeader.setVisibility(View.GONE);
        skipTv.setVisibility(View.VISIBLE);
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        getFbKeyHash(getPackageName());
        final ConnectionDetector connectionDetector = new ConnectionDetector(this);
        final PrefManager prefManager = new PrefManager(this);
        // Remember-login value 1 restores the stored user name and password into the fields and
        // ticks the checkbox.
        if (prefManager.getRemember_Login() == 1) {
            st.setChecked(true);
            etLoginUserName.setText(prefManager.getUserName());
            etLoginPassword.setText(prefManager.getPassword());

        }

        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Opens the sign-up dialog first and then closes this one, so the user can switch between
        // the two dialogs.
        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignUpAlertDialog();
                dialog.dismiss();
            }
        });

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        txtSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remember choice, and with it the typed user name and password, is saved
                // before validation, so it is saved even when validation then rejects the input.
                if (st.isChecked()) {
                    prefManager.setRemember_Login(1);
                    prefManager.setUserName(etLoginUserName.getText().toString());
                    prefManager.setPassword(etLoginPassword.getText().toString());
                } else {
                    prefManager.setRemember_Login(0);
                }
                // Only empty text is rejected, user name first, then password. The length checks
                // never decide the outcome, because a length is never negative.
                if (etLoginUserName.getText().toString().length() >= 0 && etLoginUserName.getText().toString().equals("")) {
                    Toast.makeText(ViewEventMapActivity.this, getResources().getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
                } else if ((etLoginPassword.getText().toString().length() < 0 || etLoginPassword.getText().toString().equals(""))) {
                    Toast.makeText(ViewEventMapActivity.this, getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                } else {
                    // The typed email and password, push token, device id and device type fill the
                    // shared list, and a copy of it is posted.
                    if (connectionDetector.isConnectingToInternet()) {
                        getParams(ViewEventMapActivity.this).clear();
                        getParams(ViewEventMapActivity.this).add(new Pair<>("email", etLoginUserName.getText().toString()));
                        getParams(ViewEventMapActivity.this).add(new Pair<>("password", etLoginPassword.getText().toString()));
                        getParams(ViewEventMapActivity.this).add(new Pair<>("device_token", prefManager.getFCMDeviceToken()));
                        getParams(ViewEventMapActivity.this).add(new Pair<>("keychain", Utils.getDeviceUniqueId(ViewEventMapActivity.this)));
                        getParams(ViewEventMapActivity.this).add(new Pair<>("device_type", "android"));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewEventMapActivity.this, new ArrayList<>(getParams(ViewEventMapActivity.this)), ViewEventMapActivity.this, RESULT_LOGIN, Request.Method.POST, false).execute(Config.login_url);
                    } else {
                        Toast.makeText(ViewEventMapActivity.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                // The dialog closes after every sign-in tap, including after a validation toast,
                // so correcting the input means opening it again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sign-up dialog whose fields are kept in static fields, and which the static getters read
     * back. A successful post goes to the register URL but reuses RESULT_LOGIN, so completeTask
     * stores the new user just as it does for a login.
     */
    public void showSignUpAlertDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.activity_signup, null);
        dialogSignup = new AlertDialog.Builder(this, R.style.AppTheme_NoActionBar).create();
        dialogSignup.setView(dialogView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialogSignup.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        final CheckBox checkbox_terms_condition = (CheckBox) dialogView.findViewById(R.id.checkbox_terms_condition);
        final TextView checkBox_Tv = (TextView) dialogView.findViewById(R.id.checkBox_Tv);
        // These assignments replace any views kept from an earlier sign-up dialog, so the getters
        // always refer to the newest one.
        etUserName = (EditText) dialogView.findViewById(R.id.etUserName);
        etEmail = (EditText) dialogView.findViewById(R.id.etEmail);
        etPassword = (EditText) dialogView.findViewById(R.id.etPassword);
        final EditText etConfirmPassword = (EditText) dialogView.findViewById(R.id.etConfirmPassword);
        TextView txtSignUp = (TextView) dialogView.findViewById(R.id.btnSignUp);
        TextView txtSignIn = (TextView) dialogView.findViewById(R.id.txtSignIn);
        TextView registerSkipTv = (TextView) dialogView.findViewById(R.id.registerSkipTv);
        imgCircleProfile = (CircleImageView) dialogView.findViewById(R.id.imgCircleProfile);
        imgCircleProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        registerSkipTv.setVisibility(View.VISIBLE);
        registerSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogSignup().dismiss();
            }
        });

        txtSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginAlertDialog();
                getDialogSignup().dismiss();
            }
        });

        // The terms text opens the EULA page in WebViewActivity, passing the address under the URL
        // key.
        checkBox_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("URL", "https://www.mapapp.example/eula.php");
                Intent eulaIntent = new Intent(ViewEventMapActivity.this, WebViewActivity.class);
                eulaIntent.putExtras(extras);
                startActivity(eulaIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Checks run in a fixed order and the first failure shows one toast: empty email, empty
        // password, empty confirmation, unticked terms, then a password mismatch. The dialog stays
        // open after a failed check.
        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getEtEmail().getText().toString().length() >= 0 && getEtEmail().getText().toString().equals("")) {
                    Toast.makeText(ViewEventMapActivity.this, getResources().getString(R.string.please_enter_email), Toast.LENGTH_SHORT).show();
                } else if ((getEtPassword().getText().toString().length() >= 0 && getEtPassword().getText().toString().equals(""))) {
                    Toast.makeText(ViewEventMapActivity.this, getResources().getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                } else if (etConfirmPassword.getText().toString().length() >= 0 && etConfirmPassword.getText().toString().equals("")) {
                    Toast.makeText(ViewEventMapActivity.this, getResources().getString(R.string.please_enter_confirm_password), Toast.LENGTH_SHORT).show();
                } else if (!checkbox_terms_condition.isChecked()) {
                    Toast.makeText(ViewEventMapActivity.this, getResources().getString(R.string.please_agree_terms_condition_ew), Toast.LENGTH_SHORT).show();
                } else if (!etConfirmPassword.getText().toString().trim().equals(getEtPassword().getText().toString().trim())) {
                    Toast.makeText(ViewEventMapActivity.this, getResources().getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
                } else {
                    if (getConnectionDetector(ViewEventMapActivity.this).isConnectingToInternet()) {
                        try {
                            getParams(ViewEventMapActivity.this).clear();
                            getParams(ViewEventMapActivity.this).add(new Pair<>("email", getEtEmail().getText().toString()));
                            getParams(ViewEventMapActivity.this).add(new Pair<>("password", getEtPassword().getText().toString()));
                            getParams(ViewEventMapActivity.this).add(new Pair<>("device_token", getPrefManager(ViewEventMapActivity.this).getFCMDeviceToken()));
                            getParams(ViewEventMapActivity.this).add(new Pair<>("keychain", Utils.getDeviceUniqueId(ViewEventMapActivity.this)));
                            getParams(ViewEventMapActivity.this).add(new Pair<>("device_type", "android"));

                            // Any exception while building or starting the request is swallowed
                            // without a message.
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewEventMapActivity.this, new ArrayList<>(getParams(ViewEventMapActivity.this)), ViewEventMapActivity.this, RESULT_LOGIN, Request.Method.POST, false).execute(Config.register_url);

                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(ViewEventMapActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        dialogSignup.show();
    }

    /**
     * Schedules AnnouncementReceiver broadcasts as an inexact repeating RTC_WAKEUP alarm, starting
     * now with a 1000 ms interval. It can wake the device, and the system may batch the
     * deliveries. A null pendingIntent or other failure is caught and printed.
     */
    public void startService() {
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the alarm that matches the stored pendingIntent. onStop, the exit menu and the
     * double-back exit all rely on it to stop the broadcasts.
     */
    public void stopService() {
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
