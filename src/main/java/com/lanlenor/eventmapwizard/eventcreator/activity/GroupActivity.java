/*
 * Lists the signed-in user's groups from the server and lets the user add a group through a
 * dialog, delete one by swiping, open one by tapping, and attach the chosen groups to an event.
 * Every server call builds a string map with the endpoint under "url", hands it to a CallRequest
 * bound to this activity, and gets its reply in onTaskCompleted, which switches on the request
 * kind. Group rows live in groupList, which the parser fills and the adapter displays. Group
 * selection is read from the static GroupAdapter.groupIds string. On save the code either sends a
 * full event update (when opened from event detail) or only an event status update with the group
 * ids.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.adapter.GroupAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.GroupMemberModel;
import com.lanlenor.eventmapwizard.eventcreator.model.GroupModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupActivity extends AppCompatActivity implements AsyncTaskListener
{
    /**
     * Shared by the response parser and the adapter. It is cleared and refilled on each group
     * fetch, so its positions match the list rows only until the next reply arrives.
     */
    private final ArrayList<GroupModel> groupList = new ArrayList<>();
    private SwipeMenuListView lvGroups;
    private GroupAdapter groupAdapter;
    private SwipeMenuCreator creator;
    private JsonParserUniversal jsonParserUniversal;
    /**
     * Row index kept from the swipe-menu click until the delete reply arrives, when that row is
     * removed from groupList.
     */
    private int deletePosition;
    private Button btnSaveEvent, btnCreateNewGroup;
    /**
     * Sent as "ispublic" and, after a full event update, checked against "Y" to pick the next
     * screen. Bundle data replaces this default.
     */
    private String isPublic = "N";
    private String eventId;
    /**
     * Chooses the save path. When true, updateEvent resends every event field read from the
     * bundle. Otherwise saveEventStatus sends only the status and group ids.
     */
    private boolean fromEventDetail = false;
    private String eventName, startDate, endDate, eventDescription, rules, country, state, city, zipCode,
            moreDetails, phoneNumber, email, linkToRegister, estimatedAudience, numberOfTeams, eventOwner,
            registrationFee, adPrice, isCommissionChecked, eventType, venueName, streetAddress, website, pinStatus,
            eventSportId, scoreType, mapType, facility, organization, venueNameMapOnly, address, websiteMapOnly;
    /**
     * Only added to the status request as "eventlogo" when non-empty.
     */
    private String eventImageUri = "";
    /**
     * When true, the save button is hidden and the adapter is built with this flag, so the screen
     * works only for managing groups.
     */
    private boolean fromMenu = false;

    public GroupActivity()
    {

    }

    /**
     * Must run after getBundleData, which sets fromMenu, and after bindWidgetReference, which sets
     * the buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindWidgetEvents()
    {
        btnSaveEvent.setVisibility(fromMenu ? View.GONE : View.VISIBLE);
        btnSaveEvent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // GroupAdapter.groupIds is the selection shared through a static field. An empty
                // or null string means no group is checked, so nothing is sent.
                if (TextUtils.isEmpty(GroupAdapter.groupIds))
                {
                    Utils.dialogMessage(GroupActivity.this, getResources().getString(R.string.please_select_at_least_one_group));
                }
                else
                {
                    // Both paths send the selected group ids. Only the event-detail path also
                    // resends every event field.
                    if (fromEventDetail)
                        updateEvent();
                    else
                        saveEventStatus();
                }
            }
        });

        btnCreateNewGroup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showAddGroupDialog();
            }
        });
    }

    private void bindWidgetReference()
    {
        lvGroups = findViewById(R.id.rvGroups);
        btnSaveEvent = findViewById(R.id.btnSaveEvent);
        btnCreateNewGroup = findViewById(R.id.btnCreateNewGroup);
    }

    /**
     * Reads launch flags and event fields from the intent extras. With no extras, all fields keep
     * their defaults: isPublic "N", both flags false, eventImageUri empty.
     */
    private void getBundleData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            fromMenu = bundle.getBoolean("fromMenu");
            isPublic = bundle.getString("isPublic");
            eventId = bundle.getString("eventId");

            // This flag decides whether the long block of event fields below is read at all. The
            // saveEventStatus path needs none of them.
            fromEventDetail = bundle.getBoolean("fromEventDetail");

            // Guarded by containsKey, so the empty-string default survives when the extra is
            // absent.
            if (bundle.containsKey("eventImage"))
                eventImageUri = bundle.getString("eventImage");

            if (fromEventDetail)
            {
                eventName = bundle.getString("eventName");
                startDate = bundle.getString("startDate");
                endDate = bundle.getString("endDate");
                eventDescription = bundle.getString("eventDescription");
                rules = bundle.getString("rules");
                country = bundle.getString("country");
                state = bundle.getString("state");
                city = bundle.getString("city");
                zipCode = bundle.getString("zipCode");
                moreDetails = bundle.getString("moreDetails");
                phoneNumber = bundle.getString("phoneNumber");
                email = bundle.getString("email");
                linkToRegister = bundle.getString("linkToRegister");
                estimatedAudience = bundle.getString("estimatedAudience");
                numberOfTeams = bundle.getString("numberOfTeams");
                eventOwner = bundle.getString("eventOwner");
                registrationFee = bundle.getString("registrationFee");
                adPrice = bundle.getString("adPrice");
                isCommissionChecked = bundle.getString("isCommissionChecked");
                eventType = bundle.getString("eventType");
                pinStatus = bundle.getString("pinStatus");
                eventSportId = bundle.getString("eventSportId");
                scoreType = bundle.getString("scoreType");
                mapType = bundle.getString("mapType");

                // Map-only events keep venue data in separate fields (organization, facility,
                // venueNameMapOnly, address, websiteMapOnly). The same bundle keys "venueName",
                // "streetAddress" and "website" fill one set or the other, and updateEvent later
                // uses the same test to choose which set to send.
                if (eventType.equalsIgnoreCase("maponly"))
                {
                    organization = bundle.getString("organization");
                    facility = bundle.getString("facility");
                    venueNameMapOnly = bundle.getString("venueName");
                    address = bundle.getString("streetAddress");
                    websiteMapOnly = bundle.getString("website");
                }
                else
                {
                    venueName = bundle.getString("venueName");
                    streetAddress = bundle.getString("streetAddress");
                    website = bundle.getString("website");
                }
            }
        }
    }

    /**
     * Swaps the toolbar title for an inflated custom view centred in the bar and hides the default
     * title. The parser created at the end must exist before any group response is parsed in
     * onTaskCompleted.
     */
    private void initData()
    {
        //region Set Toolbar title
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.select_groups));
            LayoutInflater inflator = getLayoutInflater();
            // Inflated with a null parent because the action bar attaches it through setCustomView
            // with its own layout params.
            @SuppressLint("InflateParams") View view = inflator.inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView title = view.findViewById(R.id.tvHeaderTitle);
            title.setText(getResources().getString(R.string.select_groups));
            getSupportActionBar().setCustomView(view, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //endregion

        jsonParserUniversal = new JsonParserUniversal();
    }

    /**
     * Order matters: the bundle is read before the listeners that depend on fromMenu, views are
     * looked up before listeners are set on them, and the list itself is filled later, on the
     * first getGroups reply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        getBundleData();
        initData();
        bindWidgetReference();
        bindWidgetEvents();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for every item, so any menu selection counts as handled. Only the home/up
        // arrow does something.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super so the slide animation applies to the transition that closing this
        // activity starts.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onResume()
    {
        // Groups are fetched on every resume, not only in onCreate. Returning from
        // GroupDetailActivity or from another screen therefore reloads the list from the server.
        super.onResume();

        MyApplication.setScreenTracking(GroupActivity.this,
                getResources().getString(R.string.my_groups_screen), "GroupActivity");

        getGroups();
    }

    /**
     * Runs after each successful group fetch. It builds a new adapter over the same groupList and
     * reattaches the click, swipe-menu and listener setup each time, so the view always shows the
     * latest fetched rows.
     */
    private void setData()
    {
        // fromMenu is passed on so the adapter can change its rows for the group-management-only
        // mode.
        groupAdapter = new GroupAdapter(GroupActivity.this, groupList, fromMenu);
        lvGroups.setDrawingCacheEnabled(true);
        lvGroups.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        lvGroups.setAdapter(groupAdapter);
        lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                Intent intent = new Intent(GroupActivity.this, GroupDetailActivity.class);
                // The tapped GroupModel, including the member list set during parsing, goes to the
                // detail screen as a Serializable extra.
                intent.putExtra("GroupModel", (Serializable) groupList.get(position));
                startActivity(intent);
            }
        });

        // Creator
        creator = new SwipeMenuCreator()
        {
            // Called by the swipe list for each row menu. It adds one red "delete" button 90 dp
            // wide, so menu index 0 is the only index that can arrive in the click listener.
            @Override
            public void create(SwipeMenu menu)
            {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x25, 0x38)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        lvGroups.setMenuCreator(creator);
        lvGroups.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
            {
                // position indexes groupList directly, which holds because the adapter is built
                // over that same list.
                GroupModel groupModel = groupList.get(position);
                switch (index)
                {
                    case 0:
                        // The index is stored before the request goes out, because the delete
                        // reply carries no position and onTaskCompleted needs it to remove the
                        // right row.
                        deletePosition = position;
                        deleteGroup(groupModel);
                        break;
                }
                return false;
            }
        });

        // Set SwipeListener
        lvGroups.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener()
        {
            @Override
            public void onSwipeStart(int position)
            {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position)
            {
                // swipe end
            }
        });

        // Set MenuStateChangeListener
        lvGroups.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener()
        {
            @Override
            public void onMenuOpen(int position)
            {

            }

            @Override
            public void onMenuClose(int position)
            {

            }
        });
    }

    /**
     * Converts density-independent pixels to raw pixels with the screen's display metrics and
     * truncates toward zero. For example, 90 dp at a density of 2.0 gives 180 px; at 1.5 it gives
     * 135 px.
     */
    private int dp2px(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Asks the server for the user's groups with their members. The reply comes back in
     * onTaskCompleted as getGroups, which rebuilds groupList and the adapter.
     */
    private void getGroups()
    {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.GET_GROUP_MEMBERS);
        params.put("token", MyConstants.token);
        params.put("user_id", MyConstants.userId);

        CallRequest req_get_groups = new CallRequest(GroupActivity.this);
        req_get_groups.getGroups(params);
    }

    /**
     * Shows a title-less, cancelable dialog that stretches to screen width and has a transparent
     * window background, so the dialog layout draws its own frame.
     */
    private void showAddGroupDialog()
    {
        final Dialog dialog = new Dialog(GroupActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_group);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvDone = dialog.findViewById(R.id.tvDone);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final EditText etGroupName = dialog.findViewById(R.id.etGroupName);

        tvDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trimmed first, so a name made only of spaces becomes empty and is rejected.
                String groupName = etGroupName.getText().toString().trim();
                if (!TextUtils.isEmpty(groupName) && groupName.length() != 0)
                {
                    // The dialog closes before the request is sent. On an empty name it stays
                    // open, and a message dialog is shown over it.
                    dialog.dismiss();
                    Map<String, String> params = new HashMap<>();
                    params.put("url", Config.ADD_GROUP);
                    params.put("token", MyConstants.token);
                    params.put("groupname", groupName);
                    params.put("user_id", MyConstants.userId);

                    CallRequest req_add_group = new CallRequest(GroupActivity.this);
                    // The reply arrives as addGroup. On success it triggers a fresh getGroups, so
                    // the new group shows up without rebuilding by hand.
                    req_add_group.addGroup(params);
                }
                else
                    Utils.dialogMessage(GroupActivity.this, getResources().getString(R.string.please_enter_group_name));
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Resends the whole event, using the fields read in getBundleData, together with the selected
     * group ids. The reply is handled under the addEvent case of onTaskCompleted, which chooses
     * the next screen from isPublic.
     */
    private void updateEvent()
    {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.UPDATE_EVENT_DETAIL);

        params.put("eventid", eventId);
        params.put("ispublic", isPublic);
        // Always "Y" on this path, since the button only calls this method when at least one group
        // is selected.
        params.put("isgroup", "Y");
        params.put("eventmethod", eventType);
        params.put("pinstatus", pinStatus);
        params.put("eventsportid", eventSportId);
        // Dates arrive as month/day/year and are reformatted to year-month-day. An empty or null
        // date is sent as an empty string instead of being reformatted.
        params.put("enddate", !TextUtils.isEmpty(endDate) ? Utils.getDateFormat("MM/dd/yyyy", "yyyy-MM-dd", endDate) : "");
        params.put("startdate", !TextUtils.isEmpty(startDate) ? Utils.getDateFormat("MM/dd/yyyy", "yyyy-MM-dd", startDate) : "");
        params.put("scoretype", scoreType);
        params.put("query", "");

        params.put("token", MyConstants.token);
        params.put("user_id", MyConstants.userId);
        params.put("username", MyConstants.username);

        params.put("eventname", eventName);
        params.put("adprice", adPrice);
        params.put("attends", estimatedAudience);
        params.put("director", eventOwner);
        params.put("email", email);
        params.put("maptype", mapType);
        params.put("eventcity", city);
        params.put("eventcountry", country);
        params.put("eventstate", state);
        params.put("eventdesc", eventDescription);
        params.put("rules", rules);

        // Zoom comes from shared preferences under "map_zoom_level" and falls back to 18 when
        // nothing is stored.
        params.put("defaultzoom", String.valueOf(MySharedPref.getInt(GroupActivity.this, "map_zoom_level", 18)));
        // Sent as a fixed "private" whatever isPublic holds. Visibility is carried separately in
        // "ispublic".
        params.put("eventtype", "private");
        params.put("eventnotes", moreDetails);

        params.put("eventzip", zipCode);
        params.put("eventregisterlink", linkToRegister);
        params.put("phone", phoneNumber);
        params.put("registrationfee", registrationFee);
        params.put("teams", numberOfTeams);
        params.put("comissions", isCommissionChecked);
        // The selection string is passed through Utils.removeLastChar before sending;
        // saveEventStatus does the same.
        params.put("groupids", Utils.removeLastChar(GroupAdapter.groupIds));

        // Same test as in getBundleData, so each event type sends the set of venue fields that was
        // filled for it.
        if (eventType.equalsIgnoreCase("maponly"))
        {
            params.put("website", websiteMapOnly);
            params.put("address", address);
            params.put("location", venueNameMapOnly);
            params.put("organization", organization);
            params.put("facility", facility);
            // Map-only events send empty venue coordinates and place id. The other branch leaves
            // these keys out entirely.
            params.put("venuelat", "");
            params.put("venuelng", "");
            params.put("venueplaceid", "");
        }
        else
        {
            params.put("website", website);
            params.put("address", streetAddress);
            params.put("location", venueName);
        }

        CallRequest updateEvent = new CallRequest(GroupActivity.this);
        updateEvent.addEvent(params);
    }

    /**
     * Light save path used when the screen is not opened from event detail. It marks the event as
     * group-based with its public flag and group ids, and adds the logo only when one was passed
     * in.
     */
    private void saveEventStatus()
    {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.EVENT_UPDATE_STATUS);
        params.put("query", "");
        params.put("token", MyConstants.token);
        params.put("eventid", eventId);
        params.put("ispublic", isPublic);
        params.put("isgroup", "Y");
        if (!TextUtils.isEmpty(eventImageUri))
            params.put("eventlogo", eventImageUri);
        params.put("groupids", Utils.removeLastChar(GroupAdapter.groupIds));

        // The reply is handled under updateEventStatus in onTaskCompleted, which closes this
        // screen on success.
        CallRequest req_createCoupon = new CallRequest(GroupActivity.this);
        req_createCoupon.updateEventStatus(params);
    }

    /**
     * Callback received when a task is completed.
     *
     * @param response               response of the executed task
     * @param WHICH_REQUEST_IS_THIS task code for which the request has been made
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS WHICH_REQUEST_IS_THIS)
    {
        try
        {
            // The progress dialog is hidden before the empty check, so it also closes when the
            // reply is null or empty and nothing else happens.
            Utils.hideProgressDialog();
            if (response == null || response.isEmpty())
                return;

            // Each case parses the reply as JSON with a boolean "success" and a "message" string.
            // A JSONException is caught inside the case, and anything else reaching the outer
            // catch is only logged.
            switch (WHICH_REQUEST_IS_THIS)
            {
                case getGroups:
                    // The list is emptied and the current adapter told before parsing. If parsing
                    // fails, the view shows no rows instead of stale ones.
                    groupList.clear();
                    if (groupAdapter != null)
                        groupAdapter.notifyDataSetChanged();
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success"))
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject groupJson = jsonArray.getJSONObject(i);
                                // Builds each group through the generic parser, then fills the
                                // nested "members" array separately into GroupMemberModel objects
                                // and attaches them. A group without a "members" key throws here
                                // and ends the loop through the JSONException catch.
                                GroupModel groupModel = (GroupModel) jsonParserUniversal.parseJson(groupJson, new GroupModel());

                                ArrayList<GroupMemberModel> memberList = new ArrayList<>();
                                JSONArray membersArray = groupJson.getJSONArray("members");
                                for (int j = 0; j < membersArray.length(); j++)
                                {
                                    JSONObject memberJson = membersArray.getJSONObject(j);
                                    GroupMemberModel groupMemberModel = (GroupMemberModel) jsonParserUniversal.parseJson(memberJson, new GroupMemberModel());
                                    memberList.add(groupMemberModel);
                                }
                                groupModel.setMemberList(memberList);

                                groupList.add(groupModel);
                            }
                            // Only reached on success after every group has parsed. A failed fetch
                            // never builds or replaces the adapter.
                            setData();
                        }
                        else
                        {
                            Utils.showToast(jsonObject.getString("message"), GroupActivity.this);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // Runs after both success and failure, so the old adapter also reflects a list
                    // left empty by an error or a false "success".
                    if (groupAdapter != null)
                        groupAdapter.notifyDataSetChanged();
                    break;

                case deleteGroup:
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success"))
                        {
                            Utils.showToast(jsonObject.getString("message"), GroupActivity.this);
                            // Uses the index stored when the swipe menu was clicked. The row is
                            // dropped locally instead of fetching the list again.
                            groupList.remove(deletePosition);
                            groupAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            Utils.showToast(jsonObject.getString("message"), GroupActivity.this);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case addGroup:
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg;
                        if (jsonObject.getBoolean("success"))
                        {
                            // A successful add reloads the list from the server. The message is
                            // shown in a dialog on both success and failure.
                            getGroups();
                            msg = jsonObject.getString("message");
                        }
                        else
                        {
                            msg = jsonObject.getString("message");
                        }
                        Utils.dialogMessage(GroupActivity.this, msg);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case updateEventStatus:
                    try
                    {
                        final JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success"))
                        {
                            // Posted to the main looper so finishing and showing the toast run on
                            // the UI thread. The flag tells the calling screens that the event
                            // flow should return to the event creator.
                            new Handler(Looper.getMainLooper()).post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        finish();
                                        MyConstants.isBackToEventCreator = true;
                                        Utils.showToast(jsonObject.getString("message"), GroupActivity.this);
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        else
                        {
                            // Same main-looper post for the failure message. The screen stays open
                            // so the user can change the selection and save again.
                            new Handler(Looper.getMainLooper()).post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        Utils.showToast(jsonObject.getString("message"), GroupActivity.this);
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                // Reply to updateEvent. A public event goes on to PublishedActivity. A non-public
                // one goes back, sets the same return flag and shows the server message. A false
                // "success" only shows a toast.
                case addEvent:
                    try
                    {
                        final JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success"))
                        {
                            if (isPublic.equalsIgnoreCase("Y"))
                            {
                                Intent published = new Intent(GroupActivity.this, PublishedActivity.class);
                                startActivity(published);
                            }
                            else
                            {
                                // The message is read here, outside the Runnable, because reading
                                // it inside would need its own JSONException handling.
                                final String message = jsonObject.getString("message");
                                new Handler(Looper.getMainLooper()).post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        onBackPressed();
                                        MyConstants.isBackToEventCreator = true;
                                        Utils.showToast(message, GroupActivity.this);
                                    }
                                });
                            }
                        }
                        else
                        {
                            Utils.showToast(jsonObject.getString("message"), GroupActivity.this);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Callback received to frequently update progress of the running task.
     *
     * @param message                message received from the running task
     * @param WHICH_REQUEST_IS_THIS task code for which the request has been made
     */
    @Override
    public void onProgressUpdate(String message, int WHICH_REQUEST_IS_THIS)
    {

    }

    /**
     * Callback received when a progress complete of the running task.
     *
     * @param message                message received from the running task
     * @param WHICH_REQUEST_IS_THIS task code for which the request has been made
     */
    @Override
    public void onProgressComplete(String message, String filepath, Constant.REQUESTS WHICH_REQUEST_IS_THIS)
    {

    }

    /**
     * Sends only the group id. The reply, handled under deleteGroup, removes the row at
     * deletePosition on success and shows the server message either way.
     */
    private void deleteGroup(GroupModel groupModel)
    {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.DELETE_GROUP);
        params.put("token", MyConstants.token);
        params.put("groupid", groupModel.getGroupid());

        CallRequest req_delete_group = new CallRequest(GroupActivity.this);
        req_delete_group.deleteGroup(params);
    }
}
