/*
 * Shows the scorekeepers of one event, lets the user search users by typed text, pick one from a
 * result panel, add that user as a scorekeeper, and delete a scorekeeper by swiping a row.
 * onCreate reads the intent extras, sets up the action bar, binds views and listeners, asks the
 * server for the current list and attaches the swipe adapter. Each server call goes through
 * CallRequest with this activity as listener, and onTaskCompleted dispatches every reply by its
 * request kind. scoreKeeperList backs the adapter, pos remembers the row whose delete is pending,
 * scorekeeperName holds the picked user, and imageViewList with _swipe_layout drives the edit
 * toggle in the options menu.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.annotation.SuppressLint;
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

public class ScoreKeeperActivity extends AppCompatActivity implements AsyncTaskListener, UserListAdapter.OnItemClickListener {

    private SwipeMenuCreator creator;
    private SwipeMenuListView lvScoreKeeper;
    private EditText etScorekeeperName;
    /**
     * Backing list of the list adapter; replies to the list and add requests refill it, and a
     * delete reply removes one row.
     */
    private ArrayList<ScoreKeeperModel> scoreKeeperList = new ArrayList<>();
    /**
     * Each ViewHolder registers its edit icon here so the edit menu item can show or hide all of
     * them together.
     */
    private ArrayList<ImageView> imageViewList = new ArrayList<>();
    private Context context;
    /**
     * Only scorekeeperName gets an initial value, the empty string, which means no user is picked;
     * the event fields stay null until getBundleData fills them from the extras.
     */
    private String eventId, eventName, eventScoreType, eventMethod, eventSportId, scorekeeperName = "";
    private Button btnAdd;
    /**
     * Row index of the scorekeeper whose delete request was last sent, read when that reply
     * arrives to remove the row.
     */
    private int pos;
    private ScoreKeeperAdapter scoreKeeperAdapter;
    /**
     * Edit-mode flag: 0 means edit icons hidden and menu title "edit", 1 means icons shown and
     * title "done". Being static, it outlives this activity instance.
     */
    public static int _swipe_layout = 0;
    private MenuItem menuItemEdit;
    private RecyclerView userList;
    private UserListAdapter userListAdapter;
    /**
     * Results of the latest successful user search, shared with the UserListAdapter built for
     * them.
     */
    private ArrayList<UserList> searchUserList = new ArrayList<>();
    private View userListView;
    /**
     * One parser reused for every scorekeeper object in the list and add replies.
     */
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide animations to the transition started by finishing this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Bind resources to its view for using later.
     */
    private void bindWidgetReference() {
        lvScoreKeeper = findViewById(R.id.lvScoreKeeper);
        etScorekeeperName = findViewById(R.id.etScorekeeperName);
        btnAdd = findViewById(R.id.btnAdd);
        userListView = findViewById(R.id.user_list_view);
        userList = findViewById(R.id.user_list);
    }

    /**
     * Bind widgets events such as click events and keypress events.
     */
    private void bindWidgetEvents() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                               // Add scorekeeper method .
                // scorekeeperName is set only by onUserClick and cleared by the text watcher
                // whenever the text differs, so typing a name without picking it from the results
                // shows the error dialog instead of sending a request.
                if (TextUtils.isEmpty(scorekeeperName)) {
                    Utils.dialogMessage(ScoreKeeperActivity.this, getResources().getString(R.string.please_enter_scorekeeper_name));
                } else {
                    addScorekeeper(scorekeeperName);
                }
            }
        });

        etScorekeeperName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Text other than the picked name clears it. A search starts at three or more
            // characters, so "ab" sends nothing and "abc" sends one request per later keystroke.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 3) {
                    getUser(s.toString());
                } if (!s.toString().equals(scorekeeperName)) {
                    scorekeeperName = "";
                }
            }
        });
    }

    /**
     * Gets the bundle data from the previous activity and stores it in variables for later use.
     */
    private void getBundleData() {
        // get extras
        Bundle extras = getIntent().getExtras();
        // Without extras the event fields stay null and no screen tracking is sent.
        if (extras != null) {
            eventId = extras.getString("EVENT_ID");
            eventMethod = extras.getString("EVENT_METHOD");
            eventSportId = extras.getString("EVENT_SPORT_ID");
            eventName = extras.getString("EVENT_NAME");
            // The tracked screen label is the screen string followed directly by the event name.
            MyApplication.setScreenTracking(this, this.getResources().getString(R.string.creator_scorekeeper_screen) + eventName, "ScoreKeeperActivity");
        }
        // Read from shared preferences whether or not extras arrived, defaulting to the empty
        // string.
        eventScoreType = MySharedPref.getString(this, "event_score_type", "");
    }

    private void initData() {
        context = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.scorekeepers));
            // setDisplayOptions with one flag replaces all display options, which clears the
            // home-up flag set just above; it is set again at the end of this block.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            LayoutInflater mInflater = getLayoutInflater();
            // Inflated without a parent, so the size and centering come from the layout params
            // passed to setCustomView below.
            @SuppressLint("InflateParams") View mCustomView = mInflater.inflate(R.layout.custom_action_bar, null);
            // Wraps the title's width, fills the bar's height and centers the view in the bar.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView title = mCustomView.findViewById(R.id.title);
            title.setText(getResources().getString(R.string.scorekeepers));

            getSupportActionBar().setCustomView(mCustomView, layoutParams);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // Hides the standard title so only the custom centered title shows.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    // Get User API Call
    private void getUser(String search_text) {
        // Sends the typed text and the token; onTaskCompleted handles the reply under the getUser
        // case and fills the result panel.
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.user_list_url);
        params.put("token", MyConstants.token);
        params.put("user_search_text",search_text);
        new CallRequest(this).getUser(params);
    }

    // Gets the scorekeepers at that event to display them in list.
    private void getScoreKeepers() {
        // Needs eventId from the extras, so getBundleData must run first; the reply rebuilds the
        // list in onTaskCompleted.
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.GET_SCOREKEEPERS);
        params.put("eventid", eventId);
        params.put("token", MyConstants.token);
        new CallRequest(this).getScoreKeepersData(params);
    }

    // Add scorekeeper on the server.
    private void addScorekeeper(String scorekeeperName) {
        // Sends the picked username for this event; the add reply carries the whole updated list,
        // which replaces the current one.
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.ADD_SCOREKEEPER);
        params.put("eventid", eventId);
        params.put("username", scorekeeperName);
        params.put("token", MyConstants.token);
        new CallRequest(this).addScorekeeper(params);
    }

    /**
     * Set the data to display in the scorekeeper's list
     */
    private void setData() {
        // An adapter is attached here at startup; each list or add reply later replaces it with a
        // new one over the same scoreKeeperList.
        scoreKeeperAdapter = new ScoreKeeperAdapter();
        lvScoreKeeper.setAdapter(scoreKeeperAdapter);

        // step 1. create a MenuCreator
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB9, 0x47,
                        0x55)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle(ScoreKeeperActivity.this.getResources().getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        lvScoreKeeper.setMenuCreator(creator);
        lvScoreKeeper.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes scoreKeeperList, the same list the adapter reads, so it names
                // the swiped row.
                final ScoreKeeperModel scoreKeeperModel = scoreKeeperList.get(position);
                switch (index) {
                    // The menu holds one item, so index 0 is always Delete.
                    case 0:
                        // delete
                        deleteScoreKeeperApiCall(String.valueOf(scoreKeeperModel.getUserid()), position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });


        // set SwipeListener
        lvScoreKeeper.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // set MenuStateChangeListener
        lvScoreKeeper.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

    }

    /**
     * Converts dp to pixels for the current density and truncates toward zero, so 90 dp at density
     * 1.33 gives 119.7 and returns 119.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_keeper);
        // Extras are read first so eventId is set before the list request, and views are bound
        // before events and adapter setup use them.
        getBundleData();
        initData();
        bindWidgetReference();
        bindWidgetEvents();
        getScoreKeepers();
        setData();

    }

    /**
     * Adapter class for scorekeepers list view and used to display the scorekeepers list.....
     */

    public class ScoreKeeperAdapter extends BaseSwipeListAdapter {

        @Override
        public int getCount() {
            return scoreKeeperList.size();
        }

        @Override
        public ScoreKeeperModel getItem(int position) {
            return scoreKeeperList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not user ids.
            return position;
        }

        /**
         * Every row can be swiped to open its delete menu.
         */
        @Override
        public boolean getSwipeEnableByPosition(int position) {
            // Every row can be swiped to open its delete menu.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view gets a ViewHolder, which stores itself as the view's tag, so a
            // recycled view returns it through getTag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.list_item_scorekeeper, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(scoreKeeperList.get(position).getUsername());
            // The tag is reset on every bind because a recycled icon may still hold an earlier
            // row's index; the listener reads it at click time and opens that row's delete menu.
            holder.editIcon.setTag(position);
            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int positionView = (int) v.getTag();
                    lvScoreKeeper.smoothOpenMenu(positionView);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
            public ImageView editIcon;

            public ViewHolder(View view) {
                nameView = view.findViewById(R.id.tvScoreKeeper);
                editIcon = view.findViewById(R.id.img);
                // Only newly inflated rows register, so the list holds one icon per inflated view,
                // not per data row.
                imageViewList.add(editIcon);
                view.setTag(this);
            }

        }
    }

    /**
     * Saves the row index before sending, since the reply carries no row position.
     */
    public void deleteScoreKeeperApiCall(String userid, int pos) {
        this.pos = pos;
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.DELETE_SCOREKEEPER);
        params.put("eventid", eventId);
        params.put("userid", userid);
        params.put("token", MyConstants.token);
        new CallRequest(ScoreKeeperActivity.this).deleteScoreKeeper(params);
    }

    @Override
    public void onProgressUpdate(String newMsg, int progressStatus) {

    }

    @Override
    public void onProgressComplete(String message, String success, Constant.REQUESTS requests) {

    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requests) {
        try {
            // The progress dialog is hidden for every reply; a null or empty reply does nothing
            // more.
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (requests) {
                    case getScoreKeepers:
                        // Cleared before parsing so the list shows only what this reply holds.
                        scoreKeeperList.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message;
                            if (jsonObject.getBoolean("success")) {                   // success is true , means scorekeeper in this event exists..
                                JSONArray jsonArray = jsonObject.getJSONArray("data");        // the jsonarray in the result data for the scorekeepers ids .

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject scorekeeperJson = jsonArray.getJSONObject(i);        // extract each scorekeepers json data .
                                    // parseJson fills the fresh ScoreKeeperModel from the JSON
                                    // object and the result is cast back to that type.
                                    ScoreKeeperModel scorekeeper = (ScoreKeeperModel) jsonParserUniversal.parseJson(scorekeeperJson, new ScoreKeeperModel());        // parse json data to scorekeeper model class ..
                                    scoreKeeperList.add(scorekeeper);                               // add scorekeeper to the final list .
                                }
                                // Zero rows with success, or a failed success flag, both show the
                                // same info dialog.
                                if (scoreKeeperList.size() > 0) {                                   // if size is > 0 , means it contains all scorekeepers for this event..
                                    // A new adapter is attached each time so the list view redraws
                                    // from the refilled scoreKeeperList.
                                    scoreKeeperAdapter = new ScoreKeeperAdapter();
                                    lvScoreKeeper.setAdapter(scoreKeeperAdapter);
                                    scoreKeeperAdapter.notifyDataSetChanged();
                                } else {
                                    message = getResources().getString(R.string.scorekeeper_info);
                                    showDialog(message);
                                }

                            } else {
                                message = getResources().getString(R.string.scorekeeper_info);
                                showDialog(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case addScoreKeeper:
                        // Clearing the field also fires the text watcher: with a picked name
                        // "sam", the text "" is shorter than three so no search runs, and ""
                        // differs from "sam" so scorekeeperName becomes empty.
                        etScorekeeperName.setText("");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message;
                            if (jsonObject.getBoolean("success")) {
                                // The add reply returns the whole list, so both lists are emptied;
                                // only icons registered after this reply remain for the edit
                                // toggle.
                                scoreKeeperList.clear();
                                imageViewList.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");       // extract the JSONarray named "data" .

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject scorekeeperJson = jsonArray.getJSONObject(i);        // extract each JSONObject of the array ..
                                    ScoreKeeperModel scorekeeper = (ScoreKeeperModel) jsonParserUniversal.parseJson(scorekeeperJson, new ScoreKeeperModel());    // parse the each object data to get the scorekeeper .
                                    scoreKeeperList.add(scorekeeper);       // add the scorekeeper to the final list .
                                }
                                if (scoreKeeperList.size() > 0) {
                                    scoreKeeperAdapter = new ScoreKeeperAdapter();
                                    lvScoreKeeper.setAdapter(scoreKeeperAdapter);
                                    scoreKeeperAdapter.notifyDataSetChanged();
                                } else {
                                    // A success with an empty list shows the server's message.
                                    message = jsonObject.getString("message");
                                    Utils.dialogMessage(ScoreKeeperActivity.this, message);
                                }
                            } else {
                                message = jsonObject.getString("message");
                                Utils.dialogMessage(ScoreKeeperActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case deleteScoreKeeper:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // Removes the row saved by deleteScoreKeeperApiCall, then leaves
                                // edit mode: flag 0, every icon hidden and the menu title back to
                                // "edit".
                                scoreKeeperList.remove(pos);
                                scoreKeeperAdapter.notifyDataSetChanged();
                                _swipe_layout = 0;
                                for (int i = 0; i < imageViewList.size(); i++) {
                                    imageViewList.get(i).setVisibility(View.GONE);
                                }
                                menuItemEdit.setTitle(getResources().getString(R.string.edit));
                            } else {
                                // A failed delete shows the server's message as a toast and keeps
                                // the row.
                                Utils.showToast(jsonObject.getString("message"), this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case getUser:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // Previous results are cleared only on success; a failed search
                                // keeps the old list and panel.
                                searchUserList.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Gson maps each object onto UserList.
                                    UserList user = new Gson().fromJson(jsonObject1.toString(), UserList.class);
                                    searchUserList.add(user );
                                }
                                if(searchUserList.size() > 0){
                                    // A new adapter and layout manager are set for each reply,
                                    // with this activity as the click listener that receives
                                    // onUserClick.
                                    userListAdapter = new UserListAdapter(this, searchUserList,this);
                                    userList.setLayoutManager(new LinearLayoutManager(this));
                                    userList.setAdapter(userListAdapter);
                                    userListAdapter.notifyDataSetChanged();
                                    // The result panel is shown for any match, except a single
                                    // match that is the user already picked, since a pick sets
                                    // the text and searches again.
                                    if(searchUserList.size() > 1 || !TextUtils.equals(searchUserList.get(0).getUsername(), scorekeeperName)){
                                        userListView.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    // No matches hides the panel and shows the server's message.
                                    Utils.dialogMessage(this, jsonObject.getString("message"));
                                    userListView.setVisibility(View.GONE);
                                }
                            }else{
                                // A failed search shows the message but leaves the panel as it is.
                                Utils.dialogMessage(this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception raised while handling a reply is printed and the reply is dropped.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        // Kept so the reply handlers and the edit toggle can change its title.
        menuItemEdit = menu.findItem(R.id.nav_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.nav_edit:
                // With flag 0 the icons are shown, the title becomes "done" and the flag 1;
                // otherwise the icons are hidden, the title returns to "edit" and the flag 0.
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
        }

        // Returns true for every item, so each selection counts as handled here.
        return true;
    }

    /**
     * This method dialog shows the message in an dialog
     *
     * @param message message of the info
     */
    private void showDialog(String message) {
        // A title-less, cancelable dialog whose transparent window lets the layout draw its own
        // background at full width.
        final Dialog dialog = new Dialog(ScoreKeeperActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_event_type_info);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // The text view exists once the content view is set, so filling it after show still
        // displays the message.
        TextView tvEventTypeInfo = dialog.findViewById(R.id.tvEventTypeInfo);
        tvEventTypeInfo.setText(message);
    }

    @Override
    public void onUserClick(UserList userList) {
        // Must come before setText: setText fires the text watcher, which keeps the pick only if
        // the new text equals scorekeeperName.
        scorekeeperName = userList.getUsername();
        userListView.setVisibility(View.GONE);
        // A name of three or more characters also starts a new search; its single matching result
        // equals the pick, so the panel stays hidden.
        etScorekeeperName.setText(userList.getUsername());

    }

}
