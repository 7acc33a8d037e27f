/*
 * Lists the general managers of one event and lets the user add one by searching for a user, or
 * remove one by swiping a row. onCreate reads the event from the launching intent, sets up the
 * action bar and views, requests the current managers and attaches a swipe-list adapter over
 * generalManagerList. Every web-service reply comes back to onTaskCompleted tagged with its
 * request kind, which refills or trims that list and rebuilds the adapter. A search pick is held
 * in scorekeeperName until Add is pressed. The Edit menu item shows or hides every row icon
 * through the static _swipe_layout flag.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.adapter.BaseSwipeListAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.UserListAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.ScoreKeeperModel;
import com.lanlenor.eventmapwizard.eventcreator.model.UserList;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for both the web-service requests and for taps in the user search
 * list, so all results arrive here rather than through per-call callbacks.
 */
public class GeneralManagerCreatorActivity extends AppCompatActivity implements AsyncTaskListener, UserListAdapter.OnItemClickListener {
    // region variables
    private Context context;
    private SwipeMenuListView lvManager;
    private EditText etManagerName;
    private RecyclerView userList;
    private View userListView;
    private Button btnAdd;
    private SwipeMenuCreator creator;
    private GeneralManagerAdapter generalManagerAdapter;
    /**
     * Results of the latest user search; cleared and refilled on each successful getUser reply and
     * shown through UserListAdapter.
     */
    private final ArrayList<UserList> searchUserList = new ArrayList<>();
    /**
     * Rows shown by the swipe list, read directly by GeneralManagerAdapter. The get and add
     * replies replace the whole contents; a delete reply removes one entry.
     */
    private final ArrayList<ScoreKeeperModel> generalManagerList = new ArrayList<>();
    /**
     * Icon of every row view created by ViewHolder, kept so the Edit toggle and the delete reply
     * can show or hide them all at once; recycled rows add no new entries.
     */
    private final ArrayList<ImageView> imageViewList = new ArrayList<>();
    private String eventId, eventMethod, eventSportId, eventName, eventScoreType;
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    /**
     * Edit-mode flag: 0 means row icons hidden, 1 means shown. Being static, it is shared by all
     * instances and keeps its value after this screen closes.
     */
    public static int _swipe_layout;
    private MenuItem menuItemEdit;
    private UserListAdapter userListAdapter;
    /**
     * Username picked from the search list; empty means no valid pick, which onAddClick rejects.
     */
    private String scorekeeperName = "";
    /**
     * Row index of the delete in flight, stored so the delete reply removes the right row; a
     * second delete sent before the first reply overwrites it.
     */
    private int pos;

    // endregion


    // region OnCreate()
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_manager_creator);
        // Must run before getGeneralManager, which sends the eventId read here.
        getBundleData();
        initData();
        // View references are bound before the events and adapter that use them.
        bindWidgetReference();
        bindWidgetEvents();
        getGeneralManager();
        setData();
    }
    // endregion

    // region getBundleData()
    private void getBundleData() {
        // get bundle data
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras these event fields stay null and no screen tracking is recorded.
            eventId = extras.getString("EVENT_ID");
            eventMethod = extras.getString("EVENT_METHOD");
            eventSportId = extras.getString("EVENT_SPORT_ID");
            eventName = extras.getString("EVENT_NAME");
            // The tracked screen name is the screen label string with the event name appended.
            MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_general_manager_screen) + eventName,"GeneralManagerCreatorActivity");
        }

        // get data from shared preferences
        eventScoreType = MySharedPref.getString(this, "event_score_type", "");
    }
    // endregion

    // region initData()
    private void initData() {
        context = this;

        // change action bar title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.scorekeepers));

            // set centered action bar title
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.custom_action_bar, null);

            // get layout parameters
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(getResources().getString(R.string.general_managers));

            // set custom layout view
            getSupportActionBar().setCustomView(view, lp);

            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    // endregion

    // region bindWidgetReference()
    private void bindWidgetReference() {
        lvManager = (SwipeMenuListView) findViewById(R.id.lvManager);
        etManagerName = (EditText) findViewById(R.id.etManagerName);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        userListView = findViewById(R.id.user_list_view);
        userList = (RecyclerView) findViewById(R.id.user_list);
    }
    // endregion

    // region bindWidgetEvents()
    private void bindWidgetEvents() {
        btnAdd.setOnClickListener(this::onAddClick);

        etManagerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A search is only sent once the text has at least three characters: "ab" sends
                // nothing, "abc" sends a request. Every later keystroke sends another.
                if (editable.toString().length() >= 3) {
                    searchUser(GeneralManagerCreatorActivity.this, editable.toString());
                }
                // Any text other than the picked name drops the earlier selection, so Add reports
                // a missing name.
                if (!editable.toString().equals(scorekeeperName)) {
                    setScorekeeperName(GeneralManagerCreatorActivity.this, "");
                }
            }
        });
    }
    // endregion

    // region setData()
    private void setData() {
        // The adapter reads generalManagerList directly, so later changes to the list need
        // notifyDataSetChanged or a new adapter.
        generalManagerAdapter = new GeneralManagerAdapter();
        lvManager.setAdapter(generalManagerAdapter);
        // step 1. create a MenuCreator
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xB9, 0x47, 0x55)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        lvManager.setMenuCreator(creator);

        // step 2. listener item click event
        lvManager.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The swipe position indexes generalManagerList directly, matching the adapter's
                // getItem.
                ScoreKeeperModel item = generalManagerList.get(position);
                switch (index) {
                    case 0:
// delete
                        deleteGeneralManager(String.valueOf(item.getUserid()), position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // set SwipeListener
        lvManager.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // set MenuStateChangeListener
        lvManager.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

    }
    // endregion

    // region GeneralManagerAdapter
    public class GeneralManagerAdapter extends BaseSwipeListAdapter {

        @Override
        public boolean getSwipeEnableByPosition(int position) {
            // Every row can be swiped open.
            return true;
        }

        @Override
        public int getCount() {
            return generalManagerList.size();
        }

        @Override
        public ScoreKeeperModel getItem(int position) {
            return generalManagerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new ViewHolder attaches itself as the view's tag, so getTag
            // below returns it. The icon is registered in imageViewList only when a view is first
            // inflated.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.list_item_scorekeeper, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.nameText.setText(generalManagerList.get(position).getUsername());
            // The position is re-tagged on every bind because recycled views move between
            // positions; openSwipeMenu reads it back.
            holder.icon.setTag(position);
            holder.icon.setOnClickListener(v -> openSwipeMenu(v));
            return convertView;
        }

        private void openSwipeMenu(View v) {
            int pos = (int) v.getTag();
            // Opens the same Delete menu a swipe would, so tapping the icon is equivalent to
            // swiping the row.
            lvManager.smoothOpenMenu(pos);
        }

        public class ViewHolder {
            public TextView nameText;
            public ImageView icon;

            public ViewHolder(View view) {
                nameText = (TextView) view.findViewById(R.id.tvScoreKeeper);
                icon = (ImageView) view.findViewById(R.id.img);
                imageViewList.add(icon);
                view.setTag(this);
            }
        }
    }
    // endregion

    // region WS - getGeneralManager()
    private void getGeneralManager() {
        // Each request puts the endpoint under "url" along with its parameters and the token, then
        // hands the map to CallRequest. The reply arrives in onTaskCompleted under the matching
        // request kind.
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.GET_GENERAL_MANAGER);
        map.put("eventid", eventId);
        map.put("token", MyConstants.token);
        new CallRequest(this).getGeneralManager(map);
    }
    // endregion

    // region WS - getUser()
    private void getUser(String user_search_text) {
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.user_list_url);
        map.put("token", MyConstants.token);
        // The search text is sent exactly as typed, once it has three or more characters.
        map.put("user_search_text", user_search_text);
        new CallRequest(this).getUser(map);
    }
    // endregion

    // region WS - addGeneralManager()
    private void addGeneralManager(String username) {
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.ADD_GENERAL_MANAGER);
        map.put("eventid", eventId);
        // Managers are added by username, while deletes identify them by user id.
        map.put("username", username);
        map.put("token", MyConstants.token);
        new CallRequest(this).addGeneralManager(map);
    }
    // endregion

    // region WS - deleteGeneralManager()
    public void deleteGeneralManager(String user_id, int pos) {
        // Stored before sending so the reply knows which row to remove.
        this.pos = pos;
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.DELETE_GENERAL_MANAGER);
        map.put("eventid", eventId);
        map.put("userid", user_id);
        map.put("token", MyConstants.token);
        new CallRequest(this).deleteGeneralManager(map);
    }
    // endregion

    // region onAddClick()
    private void onAddClick(View view) {
        // scorekeeperName is empty unless a search result was tapped and the text left unchanged
        // since. Typing a full name without tapping a result still leads to this dialog.
        if (TextUtils.isEmpty(scorekeeperName)) {
            Utils.dialogMessage(this, getResources().getString(R.string.please_enter_scorekeeper_name));
        } else {
            // Hides any open search results before sending the add request.
            userListView.setVisibility(View.GONE);
            addGeneralManager(scorekeeperName);
        }
    }
    // endregion

    // region showDialog()
    private void showDialog(String strMessage) {
        // A titleless, cancelable dialog with a transparent background stretched to full width.
        // The message is set after show on the text view inside its layout.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_event_type_info);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        TextView tvEventTypeInfo = dialog.findViewById(R.id.tvEventTypeInfo);
        tvEventTypeInfo.setText(strMessage);

    }
    // endregion

    // region onBackPressed()
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the custom slide animation to the back transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }
    // endregion

    // region onOptionsItemSelected()
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow behaves exactly like Back, including the animation.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.nav_edit:
                // Toggles edit mode. menuItemEdit was captured in onCreateOptionsMenu, which this
                // item could only come from.
                if (_swipe_layout == 0) {
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setVisibility(View.VISIBLE);
                    }
                    menuItemEdit.setTitle(getResources().getString(R.string.done));
                    _swipe_layout = 1;
                } else {
                    _swipe_layout = 0;
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setVisibility(View.GONE);
                    }
                    menuItemEdit.setTitle(getResources().getString(R.string.edit));
                }
        }
        // Every selected item is reported as handled.
        return true;
    }
    // endregion

    @Override
    public void onProgressUpdate(String message, int success) {

    }

    // region onTaskCompleted()
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        try {
            // The progress dialog is hidden for every reply, including empty ones, which are then
            // ignored.
            Utils.hideProgressDialog();
            if (response == null || response.isEmpty()) {
                return;
            }
            JSONArray jsonArray;
            JSONArray userArray;

            switch (request) {
                case getGeneralManager:
                    // Cleared before parsing, so a failed reply leaves the list empty.
                    generalManagerList.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = "";
                        if (jsonObject.getBoolean("success")) {
                            jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Each element of "data" becomes one ScoreKeeperModel row.
                                ScoreKeeperModel model = (ScoreKeeperModel) jsonParserUniversal.parseJson(jsonObject, new ScoreKeeperModel());
                                generalManagerList.add(model);
                            }
                            if (generalManagerList.size() > 0) {
                                // A fresh adapter is attached rather than only notifying the old
                                // one.
                                generalManagerAdapter = new GeneralManagerAdapter();
                                lvManager.setAdapter(generalManagerAdapter);
                                generalManagerAdapter.notifyDataSetChanged();
                            } else {
                                // An empty list and a failed reply both show the same info dialog.
                                message = getResources().getString(R.string.general_manager_info);
                                showDialog(message);
                            }
                        } else {
                            message = getResources().getString(R.string.general_manager_info);
                            showDialog(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case deleteGeneralManager:
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            // Removes the row at the index saved by deleteGeneralManager.
                            generalManagerList.remove(pos);
                            generalManagerAdapter.notifyDataSetChanged();
                            // A successful delete always leaves edit mode: the flag resets, icons
                            // hide and the menu reads Edit again.
                            _swipe_layout = 0;
                            for (int i = 0; i < imageViewList.size(); i++) {
                                imageViewList.get(i).setVisibility(View.GONE);
                            }
                            menuItemEdit.setTitle(getResources().getString(R.string.edit));
                        } else {
                            Utils.showToast(jsonObject.getString("message"), this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case addGeneralManager:
                    // Clearing the input on any add reply also clears scorekeeperName through the
                    // text watcher, because the empty text no longer matches the picked name.
                    etManagerName.setText("");
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = "";
                        if (jsonObject.getBoolean("success")) {
                            // The reply carries the whole manager list, so the old rows and their
                            // registered icons are dropped before refilling.
                            generalManagerList.clear();
                            imageViewList.clear();
                            jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                ScoreKeeperModel model = (ScoreKeeperModel) jsonParserUniversal.parseJson(jsonObject, new ScoreKeeperModel());
                                generalManagerList.add(model);
                            }
                            if (generalManagerList.size() > 0) {
                                generalManagerAdapter = new GeneralManagerAdapter();
                                lvManager.setAdapter(generalManagerAdapter);
                                generalManagerAdapter.notifyDataSetChanged();
                                // Returning here skips the message dialog, which is shown only for
                                // a failure or an empty list.
                                return;
                            } else {
                                message = jsonObject.getString("message");
                            }
                        } else {
                            message = jsonObject.getString("message");
                        }
                        Utils.dialogMessage(this, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case getUser:
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            searchUserList.clear();
                            userArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < userArray.length(); i++) {
                                JSONObject innerObject = userArray.getJSONObject(i);
                                // Gson maps each result object onto UserList.
                                UserList userListModel = new Gson().fromJson(innerObject.toString(), UserList.class);
                                searchUserList.add(userListModel);
                            }
                            if (searchUserList.size() > 0) {
                                // A new adapter is built for each reply, with this activity
                                // receiving row taps through onUserClick.
                                userListAdapter = new UserListAdapter(this, searchUserList, this);
                                userList.setLayoutManager(new LinearLayoutManager(this));
                                userList.setAdapter(userListAdapter);
                                userListAdapter.notifyDataSetChanged();
                                // The result list is made visible for any match, except a
                                // single match that is the user already picked, since a pick
                                // sets the text and searches again.
                                if (searchUserList.size() > 1 || !TextUtils.equals(searchUserList.get(0).getUsername(), scorekeeperName)) {
                                    userListView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Zero results show the server message and hide the result list.
                                Utils.dialogMessage(this, jsonObject.getString("message"));
                                userListView.setVisibility(View.GONE);
                            }
                        } else {
                            Utils.dialogMessage(this, jsonObject.getString("message"));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        } catch (Exception ex) {
            // Catches anything the inner JSON handlers do not, such as runtime errors while
            // updating views.
            ex.printStackTrace();
        }
    }
    // endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        // Kept so the Edit toggle and the delete reply can retitle this item.
        menuItemEdit = menu.findItem(R.id.nav_edit);
        return true;
    }

    @Override
    public void onProgressComplete(String response, String request, Constant.REQUESTS requests) {
    }

    private int dp2px(int dp) {
        // Converts density-independent pixels to pixels using the screen's display metrics,
        // truncating to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onUserClick(UserList user) {
        // The name is stored before setText so the text watcher sees matching text and keeps the
        // pick. setText also triggers another search.
        scorekeeperName = user.getUsername();
        userListView.setVisibility(View.GONE);
        etManagerName.setText(user.getUsername());
    }

    /**
     * Static helpers taking an activity instance and giving access to its private members. The
     * list getters return the live lists, not copies.
     */
    public static int dpToPixels(GeneralManagerCreatorActivity activity, int dp) {return activity.dp2px(dp);}
    public static ArrayList getGeneralManagerList(GeneralManagerCreatorActivity activity) {return activity.generalManagerList;}
    public static void searchUser(GeneralManagerCreatorActivity activity, String strSearchText) {activity.getUser(strSearchText);}
    /**
     * Returns the name it stored.
     */
    public static String setScorekeeperName(GeneralManagerCreatorActivity activity, String name) {
        activity.scorekeeperName = name;
        return name;
    }
    public static ArrayList getImageViewList(GeneralManagerCreatorActivity activity) {
        return activity.imageViewList;
    }
    public static SwipeMenuListView getLvManager(GeneralManagerCreatorActivity activity) {
        return activity.lvManager;
    }
}
