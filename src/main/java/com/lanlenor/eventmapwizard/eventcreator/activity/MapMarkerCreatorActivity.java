/*
 * Shows the scorekeepers linked to one event, lets the user search for a user by name and pick one
 * to add, and removes entries through a swipe menu or the row delete icons. onCreate reads the
 * event extras, sets up the action bar, binds views and listeners, sends the list request and
 * installs the swipe list. onTaskCompleted receives each response tagged with a Constant.REQUESTS
 * value and handles it by type. mapMarkerList backs the list and searchUserList backs the search
 * results. imageViewList gathers every row's delete icon so the Edit/Done item and a successful
 * delete can show or hide them together, and pos carries the row index from a delete request to
 * its response.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
 * Implements AsyncTaskListener to receive request results, and UserListAdapter.OnItemClickListener
 * so a tap in the search results arrives in onUserClick.
 */
public class MapMarkerCreatorActivity extends AppCompatActivity
        implements AsyncTaskListener, UserListAdapter.OnItemClickListener {
    /* Edit mode flag: 1 while the delete icons are shown. */
    public static int _swipe_layout = 0;
    private Button btnAdd;
    private Context context;
    private SwipeMenuCreator creator;
    private EditText etMapMarkerName;
    private String eventId;
    private String eventMethod;
    private String eventName;
    private String eventScoreType;
    private String eventSportId;
    /**
     * Grows by one icon each time a row ViewHolder is built, and is emptied only when an add
     * succeeds.
     */
    private final ArrayList<ImageView> imageViewList = new ArrayList<>();
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    /**
     * Positions here match list positions, so a position from the swipe menu or a delete response
     * indexes it directly.
     */
    private final ArrayList<ScoreKeeperModel> mapMarkerList = new ArrayList<>();
    private MapMarkerAdapter mapMarkerAdapter;
    private MenuItem menuItemEdit;
    private SwipeMenuListView lvMapMarker;
    /**
     * Username picked from the search results; the add button refuses to send while it is empty,
     * so typed text alone is never sent.
     */
    private String scorekeeperName = "";
    private final ArrayList<UserList> searchUserList = new ArrayList<>();
    private View userListView;
    private RecyclerView userList;
    private UserListAdapter userListAdapter;
    /**
     * Set by deleteMapMarker and read when the delete response arrives, to know which row to drop.
     */
    private int pos;

    /**
     * Left empty: nothing on this screen reacts to progress updates.
     */
    public void onProgressUpdate(String progressValues, int typeOfProgress) {
    }

    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animations on the way out.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        // Kept so the edit toggle and a successful delete can change this item's title.
        this.menuItemEdit = menu.findItem(R.id.nav_edit);
        return true;
    }

    /**
     * Home goes back, and the edit item flips _swipe_layout between 0 and 1, showing or hiding the
     * collected icons and switching the title between Edit and Done. Every selection returns true.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        int i = 0;
        if (itemId != android.R.id.home) {
            if (itemId == R.id.nav_edit) {
                // Only icons of rows already inflated are affected.
                if (_swipe_layout == 0) {
                    int iconIndex = 0;
                    while (iconIndex < this.imageViewList.size()) {
                        this.imageViewList.get(iconIndex).setVisibility(View.VISIBLE);
                        iconIndex++;
                    }
                    this.menuItemEdit.setTitle(getResources().getString(R.string.done));
                    _swipe_layout = 1;
                } else {
                    _swipe_layout = 0;
                    while (i < this.imageViewList.size()) {
                        this.imageViewList.get(i).setVisibility(View.GONE);
                        i++;
                    }
                    this.menuItemEdit.setTitle(getResources().getString(R.string.edit));
                }
            }
        } else {
            onBackPressed();
        }
        return true;
    }

    /**
     * Order matters: getBundleData sets eventId before getMapMarker sends it, and
     * bindWidgetReference must run before bindWidgetEvents and setData, which use the view fields.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_map_marker_creator);
        getBundleData();
        initData();
        bindWidgetReference();
        bindWidgetEvents();
        // The getMapMarker branch of onTaskCompleted replaces the adapter that setData installs.
        getMapMarker();
        setData();
    }

    /**
     * Without extras, eventId and the other event fields stay null. The score type is read from
     * shared preferences either way, defaulting to an empty string.
     */
    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.eventId = extras.getString("EVENT_ID");
            this.eventMethod = extras.getString("EVENT_METHOD");
            this.eventSportId = extras.getString("EVENT_SPORT_ID");
            this.eventName = extras.getString("EVENT_NAME");
            // The tracked screen name is the resource text followed directly by the event name.
            MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_mapmarker_screen) + this.eventName, "MapMarkerCreatorActivity");
        }
        this.eventScoreType = MySharedPref.getString(this, "event_score_type", "");
    }

    private void initData() {
        this.context = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.scorekeepers));
            // Setting the whole option mask drops home-as-up, which is why it is enabled again
            // below.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View actionBarView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ((TextView) actionBarView.findViewById(R.id.txtTitle)).setText(getResources().getString(R.string.map_markers));
            getSupportActionBar().setCustomView(actionBarView, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Adding works only after a pick from the search list, which fills scorekeeperName, and a name
     * typed by hand is answered with a prompt instead.
     */
    private void bindWidgetEvents() {
        this.btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (TextUtils.isEmpty(MapMarkerCreatorActivity.this.scorekeeperName)) {
                    Utils.dialogMessage(MapMarkerCreatorActivity.this, MapMarkerCreatorActivity.this.getResources().getString(R.string.please_enter_scorekeeper_name));
                    return;
                }
                MapMarkerCreatorActivity.this.addMapMarker(MapMarkerCreatorActivity.this.scorekeeperName);
            }
        });
        this.etMapMarkerName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // Searches start at 3 characters and every further edit sends another request;
                // text other than the picked name clears it.
                if (editable.toString().length() >= 3) {
                    MapMarkerCreatorActivity.this.getUser(editable.toString());
                }
                if (!editable.toString().equals(MapMarkerCreatorActivity.this.scorekeeperName)) {
                    MapMarkerCreatorActivity.this.scorekeeperName = "";
                }
            }
        });
    }

    private void bindWidgetReference() {
        this.lvMapMarker = (SwipeMenuListView) findViewById(R.id.lvMapMarker);
        this.etMapMarkerName = (EditText) findViewById(R.id.etMapMarkerName);
        this.btnAdd = (Button) findViewById(R.id.btnAdd);
        this.userListView = findViewById(R.id.user_list_view);
        this.userList = (RecyclerView) findViewById(R.id.user_list);
    }

    /**
     * Asks for the event's current list using the session token; the reply is handled in the
     * getMapMarker branch.
     */
    private void getMapMarker() {
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.GET_MAP_MARKER);
        map.put("eventid", this.eventId);
        map.put("token", MyConstants.token);
        new CallRequest(this).getMapMarker(map);
    }

    /**
     * The add reply carries the whole updated list, which replaces the local one.
     */
    private void addMapMarker(String username) {
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.ADD_MAP_MARKER);
        map.put("eventid", this.eventId);
        map.put("username", username);
        map.put("token", MyConstants.token);
        new CallRequest(this).addMapMarker(map);
    }

    /**
     * pos is stored before the request is sent because the response carries no row index of its
     * own.
     */
    public void deleteMapMarker(String userId, int position) {
        this.pos = position;
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.DELETE_MAP_MARKER);
        map.put("eventid", this.eventId);
        map.put("userid", userId);
        map.put("token", MyConstants.token);
        new CallRequest(this).deleteMapMarker(map);
    }

    /**
     * Called from afterTextChanged; results fill searchUserList in the getUser branch.
     */
    private void getUser(String searchText) {
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.user_list_url);
        map.put("token", MyConstants.token);
        map.put("user_search_text", searchText);
        new CallRequest(this).getUser(map);
    }

    /**
     * The progress dialog is hidden first, and a null or empty result does nothing else. Each
     * branch reads the success flag and then data or message. A JSONException is printed and the
     * branch ends, and any other exception is caught by the outer handler and only printed.
     */
    public void onTaskCompleted(String result, Constant.REQUESTS requests) {
        try {
            Utils.hideProgressDialog();
            if (result != null && !result.isEmpty()) {
                int i = 0;
                switch (requests) {
                    case getMapMarker:
                        // Cleared before parsing so the list holds only rows from this response.
                        this.mapMarkerList.clear();
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            if (responseJson.getBoolean("success")) {
                                JSONArray dataArray = responseJson.getJSONArray("data");
                                while (i < dataArray.length()) {
                                    JSONObject markerJson = dataArray.getJSONObject(i);
                                    ScoreKeeperModel scoreKeeperModel = (ScoreKeeperModel) this.jsonParserUniversal.parseJson(markerJson, new ScoreKeeperModel());
                                    this.mapMarkerList.add(scoreKeeperModel);
                                    i++;
                                }
                                // A new adapter is built for each non-empty response. An empty
                                // list or a failed response shows the info dialog instead.
                                if (this.mapMarkerList.size() > 0) {
                                    this.mapMarkerAdapter = new MapMarkerAdapter();
                                    this.lvMapMarker.setAdapter(this.mapMarkerAdapter);
                                    this.mapMarkerAdapter.notifyDataSetChanged();
                                    return;
                                }
                                showDialog(getResources().getString(R.string.map_marker_info));
                                return;
                            }
                            showDialog(getResources().getString(R.string.map_marker_info));
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    case deleteMapMarker:
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            if (responseJson.getBoolean("success")) {
                                // Removes the row saved by deleteMapMarker, then sets edit mode
                                // back to off, hides every collected icon and resets the title to
                                // Edit.
                                this.mapMarkerList.remove(this.pos);
                                this.mapMarkerAdapter.notifyDataSetChanged();
                                _swipe_layout = 0;
                                while (i < this.imageViewList.size()) {
                                    this.imageViewList.get(i).setVisibility(View.GONE);
                                    i++;
                                }
                                this.menuItemEdit.setTitle(getResources().getString(R.string.edit));
                                return;
                            }
                            // On failure the list and edit mode are left as they were.
                            Utils.showToast(responseJson.getString("message"), this);
                            return;
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            return;
                        }
                    case addMapMarker:
                        // Cleared whatever the outcome. This also fires afterTextChanged, and
                        // since an empty string differs from any picked name, scorekeeperName is
                        // emptied too.
                        this.etMapMarkerName.setText("");
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            if (responseJson.getBoolean("success")) {
                                this.mapMarkerList.clear();
                                // Emptied so the icons collected from here on come from rows built
                                // for the new adapter.
                                this.imageViewList.clear();
                                JSONArray dataArray = responseJson.getJSONArray("data");
                                while (i < dataArray.length()) {
                                    JSONObject markerJson = dataArray.getJSONObject(i);
                                    ScoreKeeperModel scoreKeeperModel = (ScoreKeeperModel) this.jsonParserUniversal.parseJson(markerJson, new ScoreKeeperModel());
                                    this.mapMarkerList.add(scoreKeeperModel);
                                    i++;
                                }
                                if (this.mapMarkerList.size() > 0) {
                                    this.mapMarkerAdapter = new MapMarkerAdapter();
                                    this.lvMapMarker.setAdapter(this.mapMarkerAdapter);
                                    this.mapMarkerAdapter.notifyDataSetChanged();
                                    return;
                                }
                                // A successful reply with no rows shows the server message instead
                                // of the list.
                                Utils.dialogMessage(this, responseJson.getString("message"));
                                return;
                            }
                            Utils.dialogMessage(this, responseJson.getString("message"));
                            return;
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                            return;
                        }
                    case getUser:
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            if (responseJson.getBoolean("success")) {
                                this.searchUserList.clear();
                                JSONArray dataArray = responseJson.getJSONArray("data");
                                while (i < dataArray.length()) {
                                    // Each entry is mapped to a UserList by Gson from its JSON
                                    // text.
                                    this.searchUserList.add(new Gson().fromJson(dataArray.getJSONObject(i).toString(), UserList.class));
                                    i++;
                                }
                                if (this.searchUserList.size() > 0) {
                                    // A fresh adapter and layout manager are set on each response
                                    // with results.
                                    this.userListAdapter = new UserListAdapter(this, this.searchUserList, this);
                                    this.userList.setLayoutManager(new LinearLayoutManager(this));
                                    this.userList.setAdapter(this.userListAdapter);
                                    this.userListAdapter.notifyDataSetChanged();
                                    // The result list is shown for any match, except a single
                                    // match that is the user already picked.
                                    if (this.searchUserList.size() > 1 || !TextUtils.equals(this.searchUserList.get(0).getUsername(), this.scorekeeperName)) {
                                        this.userListView.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    return;
                                }
                                // A successful reply with no matches shows the message and hides
                                // the list. A failed reply shows the message and leaves the list
                                // as it was.
                                Utils.dialogMessage(this, responseJson.getString("message"));
                                this.userListView.setVisibility(View.GONE);
                                return;
                            }
                            Utils.dialogMessage(this, responseJson.getString("message"));
                            return;
                        } catch (JSONException e4) {
                            e4.printStackTrace();
                            return;
                        }
                }
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Builds a swipe menu with one item, so index 0 in the click listener is always delete.
     */
    private void setData() {
        this.mapMarkerAdapter = new MapMarkerAdapter();
        this.lvMapMarker.setAdapter(this.mapMarkerAdapter);
        this.creator = new SwipeMenuCreator() {
            public void create(SwipeMenu swipeMenu) {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(MapMarkerCreatorActivity.this.getApplicationContext());
                // The swipe button is a fixed red with white title text, 90 dp wide.
                swipeMenuItem.setBackground(new ColorDrawable(Color.rgb(185, 71, 85)));
                swipeMenuItem.setWidth(MapMarkerCreatorActivity.this.dp2px(90));
                swipeMenuItem.setTitle(MapMarkerCreatorActivity.this.getResources().getString(R.string.delete));
                swipeMenuItem.setTitleSize(18);
                swipeMenuItem.setTitleColor(Color.WHITE);
                swipeMenu.addMenuItem(swipeMenuItem);
            }
        };
        this.lvMapMarker.setMenuCreator(this.creator);
        this.lvMapMarker.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes mapMarkerList directly, and the numeric user id is turned
                // into a string for the request map.
                ScoreKeeperModel scoreKeeperModel = MapMarkerCreatorActivity.this.mapMarkerList.get(position);
                if (index == 0) {
                    MapMarkerCreatorActivity.this.deleteMapMarker(String.valueOf(scoreKeeperModel.getUserid()), position);
                }
                return false;
            }
        });
        // Swipe and menu-state callbacks are registered but do nothing.
        this.lvMapMarker.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            public void onSwipeEnd(int position) {
            }

            public void onSwipeStart(int position) {
            }
        });
        this.lvMapMarker.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            public void onMenuClose(int position) {
            }

            public void onMenuOpen(int position) {
            }
        });
    }

    private int dp2px(int dp) {
        // 90 dp at density 2.0 gives 180 px, truncated by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * scorekeeperName is set before the text is written, so afterTextChanged sees matching text
     * and keeps the name. A name of 3 or more characters still sends a new search, and its single
     * exact match keeps the list hidden.
     */
    @Override
    public void onUserClick(UserList userList) {
        this.scorekeeperName = userList.getUsername();
        this.userListView.setVisibility(View.GONE);
        etMapMarkerName.setText(userList.getUsername());
    }

    /**
     * Reads mapMarkerList live, with no copy of its own, and uses the position as the item id.
     */
    public class MapMarkerAdapter extends BaseSwipeListAdapter {
        public MapMarkerAdapter() {
        }

        public int getCount() {
            return MapMarkerCreatorActivity.this.mapMarkerList.size();
        }

        public ScoreKeeperModel getItem(int position) {
            return MapMarkerCreatorActivity.this.mapMarkerList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public boolean getSwipeEnableByPosition(int position) {
            // Swipe is enabled at every position.
            return true;
        }

        /**
         * A view is inflated and given a ViewHolder only when none is recycled, so only new rows
         * add an icon to imageViewList. The icon's visibility is not set here.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(MapMarkerCreatorActivity.this.getApplicationContext(), R.layout.list_item_scorekeeper, null);
                viewHolder = new ViewHolder(view);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.usernameView.setText(MapMarkerCreatorActivity.this.mapMarkerList.get(position).getUsername());
            // The tag is rewritten on every bind so a recycled row's icon opens the swipe menu of
            // the row it shows now.
            viewHolder.deleteIcon.setTag(position);
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int rowPosition = (Integer) view.getTag();
                    MapMarkerCreatorActivity.this.lvMapMarker.smoothOpenMenu(rowPosition);
                }
            });
            return view;
        }

        public class ViewHolder {
            public ImageView deleteIcon;
            public TextView usernameView;

            /**
             * Registers its delete icon in imageViewList and stores itself as the view's tag for
             * reuse in getView.
             */
            public ViewHolder(View view) {
                this.usernameView = (TextView) view.findViewById(R.id.tvScoreKeeper);
                this.deleteIcon = (ImageView) view.findViewById(R.id.img);
                MapMarkerCreatorActivity.this.imageViewList.add(this.deleteIcon);
                view.setTag(this);
            }
        }
    }

    /**
     * Shows message in a full-width dialog that is cancelable and has no title.
     */
    private void showDialog(String message) {
        Dialog dialog = new Dialog(this);
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_event_type_info);
        Window window = dialog.getWindow();
        // Only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tvEventTypeInfo)).setText(message);
    }
}
