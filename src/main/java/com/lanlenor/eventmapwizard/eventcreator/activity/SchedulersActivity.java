/*
 * Manages the list of schedulers for one event: it loads them from the server, lets the user
 * search users by name and add a picked one, and deletes a row through a swipe menu. Each request
 * method sends a parameter map through CallRequest, and every reply returns to onTaskCompleted,
 * which branches on the request type and updates schedulersList and the list adapter. onCreate
 * must read the event id before the first load, and must find the views before wiring listeners
 * and the adapter. Shared state links the steps: schedulerName holds the picked user, pos holds
 * the row being deleted, and imageViewList holds the per-row menu buttons toggled by the Edit
 * item.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanlenor.eventmapwizard.eventcreator.model.SchedulersModel;
import com.lanlenor.eventmapwizard.eventcreator.model.UserList;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchedulersActivity extends AppCompatActivity implements AsyncTaskListener, UserListAdapter.OnItemClickListener {

    /**
     * Edit-mode flag, 0 for off and 1 for on, toggled by the Edit menu item and reset to 0 after a
     * successful delete. Being static, its value is shared by every instance of this activity and
     * kept after one is finished.
     */
    public static int _swipe_layout = 0;
    /**
     * Menu buttons of the row views built so far; each ViewHolder adds its own, so Edit mode can
     * show or hide them all in one loop.
     */
    private final ArrayList<ImageView> imageViewList = new ArrayList<>();
    /**
     * Results of the latest user search, cleared and refilled on each successful reply and shown
     * in the popup list.
     */
    private final ArrayList<UserList> searchUserList = new ArrayList<>();
    /**
     * Rows shown by SchedulersAdapter, which reads this list directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<SchedulersModel> schedulersList = new ArrayList<>();
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    private SchedulersAdapter schedulersAdapter;
    private SwipeMenuListView lvScheduler;
    private Button btnAdd;
    private EditText etSchedulerName;
    private String eventId, eventMethod;
    /**
     * Username picked from the search popup; empty until a pick and reset whenever the field text
     * stops matching it, so Add is only allowed for a picked user.
     */
    private String schedulerName = "";
    private MenuItem menuItemEdit;
    /**
     * Row of the latest delete request, removed from schedulersList when the delete reply reports
     * success. Only one is held, so a second delete sent before the first reply replaces it.
     */
    private int pos;
    /**
     * Popup container around userList, shown when a search returns users and hidden on a pick or
     * an empty result.
     */
    private View userListView;
    private RecyclerView userList;
    private SwipeMenuCreator creator;
    private UserListAdapter userListAdapter;

    @Override
    public void onBackPressed() {
        // Plays the slide transition after leaving; the up button in the action bar also comes
        // here.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: getBundleData sets eventId before getSchedulersData sends it,
        // and bindWidgetReference finds the views that bindWidgetEvents and setData then use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedulers);

        //set Action Bar data
        initData();

        // get value from bundle
        getBundleData();

        // Binding widget
        bindWidgetReference();

        // Binding event with widget
        bindWidgetEvents();

        // call api
        getSchedulersData();

        //set data
        setData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        // Kept so the Edit title can be switched to Done and back; it stays null until the menu is
        // created.
        menuItemEdit = menu.findItem(R.id.nav_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Edit toggles edit mode: at 0 it shows every collected menu button and retitles the
            // item Done, at 1 it hides them and restores Edit. Every item returns true, marking
            // the selection as handled.
            case R.id.nav_edit:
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

                break;

            case android.R.id.home:
                onBackPressed();

                break;
            default:
                break;
        }

        return true;

    }

    private void initData() {
        // Replaces the action bar title with the custom_action_bar view centred in the bar, sets
        // its text to the schedulers string and shows the up arrow, which onOptionsItemSelected
        // routes to onBackPressed. Nothing is done when there is no support action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View v = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

            TextView title = (TextView) v.findViewById(R.id.txtTitle);
            title.setText(getResources().getString(R.string.schedulers));

            getSupportActionBar().setCustomView(v, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// Back button on Custom Action Bar

        }
    }

    private void bindWidgetReference() {
        lvScheduler = findViewById(R.id.lvScheduler);
        etSchedulerName = findViewById(R.id.etSchedulerName);
        btnAdd = findViewById(R.id.btnAdd);
        userListView = findViewById(R.id.user_list_view);
        userList = findViewById(R.id.user_list);
    }

    private void bindWidgetEvents() {

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // schedulerName is only non-empty after a pick from the popup whose text was left
                // unchanged, so Add sends that picked username, never free typed text.
                if (TextUtils.isEmpty(schedulerName)) {
                    Utils.dialogMessage(SchedulersActivity.this, SchedulersActivity.this.getResources().getString(R.string.please_enter_scheduler_name));
                } else {
                    addScheduler(schedulerName);
                }

            }
        });

        etSchedulerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Every edit that leaves three or more characters sends a new search, so typing
                // abcd sends one for abc and one for abcd; shorter text sends none and leaves the
                // popup as it was.
                if (s.toString().length() >= 3) {
                    getUser(s.toString());
                }
                // Emptying or changing the field drops the picked name, so Add is refused until
                // another user is picked.
                if (!s.toString().equals(schedulerName)) {
                    schedulerName = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }

    private void getBundleData() {

        Bundle bundle = getIntent().getExtras();
        // Without extras, eventId and eventMethod stay null.
        if (bundle != null) {
            eventId = bundle.getString("EVENT_ID");
            eventMethod = bundle.getString("EVENT_METHOD");
        }

    }

    private void getSchedulersData() {

        // Each request map names its endpoint under the url key and carries the shared token; the
        // reply comes back to onTaskCompleted under the case of the same name.
        HashMap<String, String> postDataParams = new HashMap<>();
        postDataParams.put("url", Config.GET_SCHEDULERS);
        postDataParams.put("eventid", eventId);
        postDataParams.put("token", MyConstants.token);

        new CallRequest(SchedulersActivity.this).getSchedulersData(postDataParams);

    }

    private void addScheduler(String username) {

        HashMap<String, String> postDataParams = new HashMap<>();
        postDataParams.put("url", Config.ADD_SCHEDULER);
        postDataParams.put("eventid", eventId);
        // Sends the picked username; the reply carries the full scheduler list, which replaces the
        // one shown.
        postDataParams.put("username", username);
        postDataParams.put("token", MyConstants.token);

        new CallRequest(SchedulersActivity.this).addScheduler(postDataParams);

    }

    private void getUser(String username) {

        HashMap<String, String> postDataParams = new HashMap<>();
        postDataParams.put("url", Config.user_list_url);
        postDataParams.put("token", MyConstants.token);
        // Carries the typed text as entered; from the watcher it is always at least three
        // characters long.
        postDataParams.put("user_search_text", username);

        new CallRequest(SchedulersActivity.this).getUser(postDataParams);

    }

    public void deleteScheduler(String userId, int position) {

        // Remembered for the reply, which removes this row only once the server confirms the
        // delete.
        pos = position;
        HashMap<String, String> postDataParams = new HashMap<>();
        postDataParams.put("url", Config.DELETE_SCHEDULER);
        postDataParams.put("eventid", eventId);
        postDataParams.put("userid", userId);
        postDataParams.put("token", MyConstants.token);

        new CallRequest(SchedulersActivity.this).deleteScheduler(postDataParams);

    }

    private void setData() {

        // Sets the first adapter over schedulersList; the load and add replies later replace it
        // with a new one.
        schedulersAdapter = new SchedulersAdapter();
        lvScheduler.setAdapter(schedulersAdapter);

        // step 1. create a MenuCreator
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB9, 0x47, 0x55)));

                // set item width
                deleteItem.setWidth(Utils.dp2px(90, SchedulersActivity.this));

                // set item title
                deleteItem.setTitle(SchedulersActivity.this.getResources().getString(R.string.delete));

                // set item title fontsize
                deleteItem.setTitleSize(18);

                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        lvScheduler.setMenuCreator(creator);

        // step 2. listener item click event
        lvScheduler.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes schedulersList, which the adapter shows in the same order.
                SchedulersModel item = schedulersList.get(position);
                switch (index) {
                    case 0:
                        // userid is sent as a string, and position is kept so the row can be
                        // removed when the reply arrives.
                        deleteScheduler(String.valueOf(item.getUserid()), position);
                        break;
                }
                return false;
            }
        });

        lvScheduler.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        // other setting
        lvScheduler.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

    }

    @Override
    public void onProgressUpdate(String pathToFile, int progress) {

    }

    @Override
    public void onProgressComplete(String moduleId, String pathToFile, Constant.REQUESTS requests) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's screen tracking each time the activity comes to the
        // front.
        MyApplication.setScreenTracking(SchedulersActivity.this, SchedulersActivity.this.getResources().getString(R.string.creator_scheduler_screen), "SchedulersActivity");
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requests) {

        // The progress dialog is hidden before anything else, so it closes even for an empty reply
        // or one that fails to parse; the outer catch prints and drops any other exception, such
        // as a bad list index.
        try {
            // Close Dialog
            Utils.hideProgressDialog();

            // A null or empty reply is ignored, leaving lists and views unchanged.
            if (response != null && !response.isEmpty()) {

                switch (requests) {

                    case getSchedulersData:

                        JSONObject jObject;

                        try {
                            jObject = new JSONObject(response);

                            // Parsed rows are appended to schedulersList without clearing it
                            // first.
                            if (jObject.getBoolean("success")) {
                                JSONArray jarrayPoolInfo = jObject.getJSONArray("data");
                                for (int i = 0; i < jarrayPoolInfo.length(); i++) {
                                    JSONObject jsonObject = jarrayPoolInfo.getJSONObject(i);
                                    SchedulersModel schedulersModel = (SchedulersModel) jsonParserUniversal.parseJson(jsonObject, new SchedulersModel());
                                    schedulersList.add(schedulersModel);
                                }

                                // A fresh adapter is set only when rows exist; success with no
                                // rows and a failed reply both show the same info dialog.
                                if (schedulersList.size() > 0) {
                                    schedulersAdapter = new SchedulersAdapter();
                                    lvScheduler.setAdapter(schedulersAdapter);
                                    schedulersAdapter.notifyDataSetChanged();
                                } else {
                                    Utils.showDialog(SchedulersActivity.this.getResources().getString(R.string.scheduler_info), SchedulersActivity.this);
                                }

                            } else {
                                Utils.showDialog(SchedulersActivity.this.getResources().getString(R.string.scheduler_info), SchedulersActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case deleteScheduler:

                        JSONObject jObjectDel;

                        try {
                            jObjectDel = new JSONObject(response);

                            // On success the remembered row is removed and edit mode is left: the
                            // flag goes back to 0, every menu button is hidden and the item reads
                            // Edit again. On failure the server message is shown as a toast and
                            // the list is kept.
                            if (jObjectDel.getBoolean("success")) {
                                schedulersList.remove(pos);
                                schedulersAdapter.notifyDataSetChanged();

                                _swipe_layout = 0;

                                for (int i = 0; i < imageViewList.size(); i++) {
                                    imageViewList.get(i).setVisibility(View.GONE);
                                }

                                menuItemEdit.setTitle(getResources().getString(R.string.edit));
                            } else {
                                Utils.showToast(jObjectDel.getString("message"), SchedulersActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case addScheduler:

                        // Clearing the field fires the watcher: the empty text differs from
                        // schedulerName, which is reset to empty, and is shorter than three
                        // characters, so no search is sent. This runs before parsing, so it also
                        // happens when the add fails.
                        etSchedulerName.setText("");
                        JSONObject job;
                        try {
                            job = new JSONObject(response);

                            if (job.getBoolean("success")) {

                                // The reply carries the whole list, so both lists are emptied and
                                // rebuilt; imageViewList is refilled as the new adapter's rows
                                // create their ViewHolders.
                                schedulersList.clear();
                                imageViewList.clear();

                                JSONArray jArray = job.getJSONArray("data");
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jsonObject = jArray.getJSONObject(i);
                                    SchedulersModel schedulersModel = (SchedulersModel) jsonParserUniversal.parseJson(jsonObject, new SchedulersModel());
                                    schedulersList.add(schedulersModel);
                                }

                                if (schedulersList.size() > 0) {
                                    schedulersAdapter = new SchedulersAdapter();
                                    lvScheduler.setAdapter(schedulersAdapter);
                                    schedulersAdapter.notifyDataSetChanged();
                                } else {
                                    // Success with an empty list shows the server message instead
                                    // of setting a new adapter.
                                    Utils.dialogMessage(SchedulersActivity.this, job.getString("message"));
                                }
                            } else {
                                Utils.dialogMessage(SchedulersActivity.this, job.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case getUser:

                        JSONObject jObjects;

                        try {
                            jObjects = new JSONObject(response);
                            if (jObjects.getBoolean("success")) {
                                // Results replace the previous search, and each item is mapped to
                                // UserList with Gson.
                                searchUserList.clear();
                                JSONArray jsonArray = jObjects.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Gson gson = new Gson();
                                    UserList user = gson.fromJson(jsonObject.toString(), UserList.class);
                                    searchUserList.add(user);
                                }

                                if (searchUserList.size() > 0) {
                                    userListAdapter = new UserListAdapter(SchedulersActivity.this, searchUserList, SchedulersActivity.this);
                                    // A new layout manager and adapter are set on each reply; taps
                                    // on a result come back through onUserClick.
                                    userList.setLayoutManager(new LinearLayoutManager(this));
                                    userList.setAdapter(userListAdapter);
                                    userListAdapter.notifyDataSetChanged();
                                    // The popup is opened for any match, except a single match
                                    // that is the user already picked, since a pick sets the text
                                    // and searches again.
                                    if (searchUserList.size() > 1 || !TextUtils.equals(searchUserList.get(0).getUsername(), schedulerName)) {
                                        userListView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // No matches shows the server message and hides the popup; a
                                    // failed reply shows the message but leaves the popup as it
                                    // was.
                                    Utils.dialogMessage(SchedulersActivity.this, jObjects.getString("message"));
                                    userListView.setVisibility(View.GONE);
                                }
                            } else {
                                Utils.dialogMessage(SchedulersActivity.this, jObjects.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records the pick before setText, because setText fires the TextWatcher. That watcher clears
     * schedulerName when the text differs from it.
     */
    @Override
    public void onUserClick(UserList user) {
        schedulerName = user.getUsername();
        userListView.setVisibility(View.GONE);
        etSchedulerName.setText(user.getUsername());
    }

    /**
     * Adapter over schedulersList for the swipe list; it holds no copy, so row count and content
     * always follow the list.
     */
    public class SchedulersAdapter extends BaseSwipeListAdapter {

        @Override
        public int getCount() {
            return schedulersList.size();
        }

        @Override
        public SchedulersModel getItem(int position) {
            return schedulersList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift when a row is removed.
            return position;
        }

        @Override
        public boolean getSwipeEnableByPosition(int position) {
            // Swipe is enabled on every row.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row view is inflated only when none is recycled; the ViewHolder constructor tags
            // the view with itself and adds its menu button to imageViewList, so each inflated row
            // adds one button.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.list_item_scorekeeper, null);
                new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            SchedulersModel schedulersModel = schedulersList.get(position);

            holder.nameView.setText(schedulersModel.getUsername());

            // The position is stored on the button at each bind, because recycled views are
            // rebound to other rows; the click reads it back and opens the swipe menu for the row
            // now shown.
            holder.menuButton.setTag(position);
            holder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    lvScheduler.smoothOpenMenu(pos);
                }
            });

            return convertView;
        }

        public class ViewHolder {

            public TextView nameView;
            public ImageView menuButton;

            public ViewHolder(View view) {

                nameView = view.findViewById(R.id.tvScoreKeeper);
                menuButton = view.findViewById(R.id.img);
                imageViewList.add(menuButton);
                view.setTag(this);
            }
        }

    }

}
