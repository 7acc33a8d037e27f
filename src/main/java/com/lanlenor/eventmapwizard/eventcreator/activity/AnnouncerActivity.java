/*
 * Shows the announcers of one event, lets the creator search users by name, pick one and add them
 * as announcer, and removes announcers through a swipe menu on each row. onCreate reads the event
 * id from the intent extras, binds the views and their listeners, asks the server for the current
 * announcers and installs the swipe list adapter. Each server call is sent through CallRequest,
 * and its reply is handled in onTaskCompleted according to its request type. announcerList backs
 * the list rows, announcerName holds the picked user and gates the Add button, pos holds the row
 * whose deletion is pending, and imageViewList collects the row images that the Edit menu item
 * shows or hides.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.lanlenor.eventmapwizard.eventcreator.model.AnnouncerModel;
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

/**
 * Creator side Announcers with add/remove functionality
 */
public class AnnouncerActivity extends AppCompatActivity implements AsyncTaskListener, UserListAdapter.OnItemClickListener {
    /**
     * Edit-mode flag: 0 means the row images are hidden and the menu item reads Edit, 1 means they
     * are shown and it reads Done. Being static, the value is shared by every instance of this
     * activity in the process.
     */
    public static int _swipe_layout = 0;
    /**
     * Filled by the ViewHolder constructor each time a row view is inflated, so it holds one image
     * per inflated row; it is cleared only when a successful add reply rebuilds the list.
     */
    private final ArrayList<ImageView> imageViewList = new ArrayList<>();
    /**
     * Results of the latest user search; the same list object is handed to UserListAdapter, so it
     * is cleared and refilled in place on each successful reply.
     */
    private final ArrayList<UserList> searchUserList = new ArrayList<>();
    /**
     * Backing list of AnnouncerAdapter; list positions from the swipe menu and the saved pos index
     * straight into it.
     */
    private final ArrayList<AnnouncerModel> announcerList = new ArrayList<>();
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    /**
     * announcerName stays empty until a suggestion is picked, and any edit that moves the text
     * away from the picked name empties it again.
     */
    private String eventId, eventMethod, announcerName = "";
    private SwipeMenuListView lvAnnouncer;
    private AnnouncerAdapter announcerAdapter;
    private SwipeMenuCreator creator;
    private MenuItem menuItemEdit;
    /**
     * Position of the row whose delete request was last sent, read back when the delete reply
     * arrives.
     */
    private int pos;
    private EditText etAnnouncerName;
    private WebView webViewDescription;
    private Button btnAdd;
    private RecyclerView userList;
    private UserListAdapter userListAdapter;
    private View userListView;

    /**
     * Wraps the one username in a JSON array of one object, for example "anna" becomes
     * [{"username":"anna"}], and sends that text as the username parameter together with the event
     * id and token.
     */
    private void addAnnouncer(String userName) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("username", userName);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.ADD_ANNOUNCER);
        map.put("eventid", eventId);
        map.put("username", jsonArray.toString());
        map.put("token", MyConstants.token);
        new CallRequest(AnnouncerActivity.this).addAnnouncer(map);
    }

    /**
     * Wires the Add button and the name field; must run after bindWidgetReference, since both
     * views are read from fields it sets.
     */
    private void bindWidgetEvents() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typing a name is not enough: only a name picked from the suggestions fills
                // announcerName, so typed text alone shows the enter-name dialog instead of
                // sending a request.
                if (TextUtils.isEmpty(announcerName)) {
                    Utils.dialogMessage(AnnouncerActivity.this, getResources().getString(R.string.please_enter_announcer_name));

                } else {
                    addAnnouncer(announcerName);
                }
            }
        });
        etAnnouncerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A search is sent once the text has three or more characters and again after
                // every further edit, for example "ann" sends one search and "anna" another;
                // shorter text sends nothing and leaves the suggestion view as it was.
                if (editable.toString().length() >= 3) {
                    getUser(editable.toString());
                }
                // Any edit that moves the text away from the picked user drops that pick, so an
                // earlier pick cannot be added after the text is erased or changed.
                if (!editable.toString().equals(announcerName)) {
                    announcerName = "";
                }
            }
        });

    }

    /**
     * Looks up every view this screen uses, then loads the bundled editor page into the WebView
     * with JavaScript enabled; that page is reloaded after a successful add.
     */
    private void bindWidgetReference() {
        userListView = findViewById(R.id.user_list_view);
        userList = findViewById(R.id.user_list);
        webViewDescription = findViewById(R.id.webViewDescription);
        lvAnnouncer = findViewById(R.id.lvAnnouncer);
        etAnnouncerName = findViewById(R.id.etAnnouncerName);
        btnAdd = findViewById(R.id.btnAdd);
        webViewDescription.getSettings().setJavaScriptEnabled(true);
        webViewDescription.setWebViewClient(new WebViewClient());
        webViewDescription.loadUrl("file:///android_asset/editor.html");
    }

    /**
     * Asks the server for the event's announcers; the reply appends its entries to announcerList
     * in onTaskCompleted.
     */
    private void getAnnouncerData() {
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.GET_ANNOUNCERS);
        map.put("eventid", eventId);
        map.put("token", MyConstants.token);
        map.put("username", MyConstants.username);

        new CallRequest(AnnouncerActivity.this).getAnnouncerData(map);
    }

    /**
     * Reads the event id and event method passed in the intent extras
     */
    private void getBundleData() {
        // Without extras, eventId stays null and is put into every later request map as null.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            eventId = bd.getString("EVENT_ID");
            eventMethod = bd.getString("EVENT_METHOD");
        }
    }

    /**
     * Sends the typed text as user_search_text; the matches come back through the getUser case of
     * onTaskCompleted.
     */
    private void getUser(String search_text) {
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.user_list_url);
        map.put("token", MyConstants.token);
        map.put("user_search_text", search_text);
        new CallRequest(this).getUser(map);
    }

    private void initData() {
        // The action bar may be absent under some themes, so the custom title is only set up when
        // one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            View customNav = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            TextView tvTitle = (TextView) customNav.findViewById(R.id.txtv_action_bar);
            tvTitle.setText(getResources().getString(R.string.announcers));
            getSupportActionBar().setCustomView(customNav, layoutParams);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The Up arrow shown here arrives as android.R.id.home in onOptionsItemSelected and
            // acts like Back.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sets ListView data and performs swipe menu clicks and initialization
     */
    private void setData() {
        // The list may still be empty here, because the announcer request sent just before has not
        // been answered; its reply sets a fresh adapter when data arrives.
        announcerAdapter = new AnnouncerAdapter();
        lvAnnouncer.setAdapter(announcerAdapter);

        // Each row gets a single menu item, the delete button, so it is always index 0 in
        // onMenuItemClick.
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xB9,
                        0x47, 0x55)));
                openItem.setWidth(Utils.dp2px(90, AnnouncerActivity.this));
                openItem.setTitle(getResources().getString(R.string.delete));
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };

        lvAnnouncer.setMenuCreator(creator);

        lvAnnouncer
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                                   int index) {
                        // position is the row's position in announcerList, so the username sent
                        // for deletion is that row's entry.
                        AnnouncerModel item = announcerList.get(position);
                        switch (index) {
                            case 0:
                                // delete
                                deleteAnnouncer(String.valueOf(item.getUsername()), position);
                                break;
                        }
                        return false;
                    }
                });

        lvAnnouncer.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        lvAnnouncer
                .setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
                    @Override
                    public void onMenuOpen(int position) {
                    }

                    @Override
                    public void onMenuClose(int position) {
                    }
                });
    }

    /**
     * pos is stored before the request is sent so that the delete reply removes the same row from
     * announcerList.
     */
    public void deleteAnnouncer(String username, int pos) {
        this.pos = pos;
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.DELETE_ANNOUNCER);
        map.put("eventid", eventId);
        map.put("username", username);
        map.put("token", MyConstants.token);

        new CallRequest(AnnouncerActivity.this).deleteAnnouncer(map);
    }

    /**
     * Shows the announcer info text in a custom dialog without a title bar; requestWindowFeature
     * has to come before setContentView, because Android rejects window features once content has
     * been added.
     */
    public void dialogAnnouncement() {

        String masageValue = getResources().getString(R.string.announcer_info);
        final Dialog dialog = new Dialog(AnnouncerActivity.this);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        dialog.setContentView(R.layout.dialog_announcement);

        TextView text = dialog.findViewById(R.id.txtDialogMessage);

        text.setText(masageValue);
        dialog.show();

    }

    //overrides back button with animation
    @Override
    public void onBackPressed() {
        // The transition is set right after super.onBackPressed finishes the activity, so it is
        // used as this screen's exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcer);
        initData();
        getBundleData();
        bindWidgetReference();
        bindWidgetEvents();
        getAnnouncerData();
        setData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        // Kept so the Edit title can be switched from the menu handler and from the delete reply.
        menuItemEdit = menu.findItem(R.id.nav_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.nav_edit:
                // Each tap flips the mode: from 0 every collected row image becomes visible, the
                // title changes to Done and the flag becomes 1; from 1 the images are hidden, the
                // title returns to Edit and the flag goes back to 0.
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
            default:
                break;
        }
        return true;
    }

    /**
     * Progress callbacks of the listener interface are not used by this screen.
     */
    @Override
    public void onProgressComplete(String progressTitle, String keyCode, Constant.REQUESTS requestMethod) {

    }

    @Override
    public void onProgressUpdate(String progressTitle, int progressValue) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's screen tracking each time it comes to the foreground,
        // not just when it is created.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_announcer_screen), "AnnouncerActivity");
    }

    //webservice success
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestMethod) {
        // The progress dialog is hidden before the response is checked, so it also closes for a
        // null or empty reply, which is otherwise ignored; exceptions other than JSONException are
        // caught and printed by the outer catch.
        try {
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (requestMethod) {

                    case getAnnouncerData:
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // getBoolean throws when the success key is missing, which lands in
                            // the JSONException catch below and leaves the list unchanged.
                            if (jObj.getBoolean("success")) {

                                JSONArray array = jObj.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objData = array.getJSONObject(i);
                                    AnnouncerModel announcerModel = (AnnouncerModel) jsonParserUniversal.parseJson(objData, new AnnouncerModel());
                                    announcerList.add(announcerModel);
                                }
                                // A new adapter is set only when at least one announcer exists; an
                                // empty list shows the announcer info both in the custom dialog
                                // and through Utils.showDialog.
                                if (announcerList.size() > 0) {
                                    announcerAdapter = new AnnouncerAdapter();
                                    lvAnnouncer.setAdapter(announcerAdapter);
                                    announcerAdapter.notifyDataSetChanged();
                                } else {
                                    dialogAnnouncement();
                                    Utils.showDialog(getResources().getString(R.string.announcer_info), this);
                                }

                            } else {
                                Utils.showDialog(getResources().getString(R.string.announcer_info), this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case deleteAnnouncer:
                        try {
                            JSONObject jObj = new JSONObject(response);

                            if (jObj.getBoolean("success")) {
                                // Removes the entry at the position saved by deleteAnnouncer, then
                                // leaves edit mode the same way the Done branch of the menu does,
                                // hiding every row image and restoring the Edit title.
                                announcerList.remove(pos);
                                announcerAdapter.notifyDataSetChanged();

                                _swipe_layout = 0;
                                for (int i = 0; i < imageViewList.size(); i++) {
                                    imageViewList.get(i).setVisibility(View.GONE);
                                }
                                menuItemEdit.setTitle(getResources().getString(R.string.edit));
                            } else {
                                String errorMsg = jObj.getString("message");
                                Utils.showToast(errorMsg, this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case addAnnouncer:
                        // Clearing the field fires afterTextChanged with an empty string: it is
                        // too short to search, and unless announcerName was already empty it
                        // differs from it, so the pick is dropped before the reply is parsed.
                        etAnnouncerName.setText("");

                        try {
                            JSONObject jObj = new JSONObject(response);
                            String errorMsg = "";

                            if (jObj.getBoolean("success")) {

                                // A successful add returns the full announcer list, so the old
                                // entries are replaced rather than appended; the collected images
                                // are dropped because the new adapter inflates fresh rows that add
                                // their own.
                                announcerList.clear();
                                imageViewList.clear();
                                JSONArray array = jObj.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objData = array.getJSONObject(i);
                                    AnnouncerModel announcerModel = (AnnouncerModel) jsonParserUniversal.parseJson(objData, new AnnouncerModel());
                                    announcerList.add(announcerModel);
                                }
                                if (announcerList.size() > 0) {
                                    announcerAdapter = new AnnouncerAdapter();
                                    lvAnnouncer.setAdapter(announcerAdapter);
                                    announcerAdapter.notifyDataSetChanged();
                                    webViewDescription.reload();
                                    // Returning here skips the message dialog at the end, which is
                                    // shown only for a failed reply or a successful reply with no
                                    // announcers.
                                    return;
                                } else {
                                    errorMsg = jObj.getString("message");
                                }
                            } else {
                                errorMsg = jObj.getString("message");
                            }
                            Utils.dialogMessage(this, errorMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case getUser:
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.getBoolean("success")) {
                                searchUserList.clear();
                                JSONArray array = jObj.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObject = array.getJSONObject(i);
                                    // Gson maps each data object onto a UserList by field name.
                                    UserList searchUsers = new Gson().fromJson(jObject.toString(), UserList.class);
                                    searchUserList.add(searchUsers);
                                }
                                if (searchUserList.size() > 0) {
                                    // The suggestion view is made visible for any match, except a
                                    // single match that is the user already picked, since a pick
                                    // sets the text and searches again.
                                    if (searchUserList.size() > 1 || !TextUtils.equals(searchUserList.get(0).getUsername(), announcerName)) {
                                        userListView.setVisibility(View.VISIBLE);
                                    }
                                    // A new adapter is built for each reply and given this
                                    // activity as its click listener, so a tapped suggestion
                                    // reaches onUserClick.
                                    userListAdapter = new UserListAdapter(this, searchUserList, this);
                                    userList.setLayoutManager(new LinearLayoutManager(this));
                                    userList.setAdapter(userListAdapter);
                                    userListAdapter.notifyDataSetChanged();

                                } else {
                                    // An empty match list shows the server's message and hides the
                                    // suggestion view.
                                    String errorMsg = jObj.getString("message");
                                    Utils.dialogMessage(this, errorMsg);
                                    userListView.setVisibility(View.GONE);
                                }

                            } else {
                                // A failed search only shows the message; the suggestion view and
                                // its previous results stay as they were.
                                Utils.dialogMessage(this, jObj.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserClick(UserList item) {
        // announcerName is set before the text so that the afterTextChanged fired by setText sees
        // equal values and keeps the pick; for example, picking "anna" keeps announcerName as
        // "anna" and, being four characters long, also sends a new search for "anna".
        this.announcerName = item.getUsername();
        userListView.setVisibility(View.GONE);
        etAnnouncerName.setText(item.getUsername());
    }

    /**
     * List adapter for the announcers; tapping a row's image opens its swipe menu
     */
    public class AnnouncerAdapter extends BaseSwipeListAdapter {

        @Override
        public int getCount() {
            // Reads announcerList directly, so any change to it shows up after
            // notifyDataSetChanged.
            return announcerList.size();
        }

        @Override
        public AnnouncerModel getItem(int position) {
            return announcerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they are not stable across deletions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is supplied; the ViewHolder constructor
            // stores itself as the view's tag, so the lookup below works for new and recycled
            // views alike.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.list_item_scorekeeper, null);
                new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            // The flagged form of Html.fromHtml exists from API 24 on and the single-argument form
            // is used below that; either way the username is rendered as HTML, so any markup in it
            // is interpreted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.textView.setText(Html.fromHtml(announcerList.get(position).getUsername(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.textView.setText(Html.fromHtml(announcerList.get(position).getUsername()));
            }
            // The tag is rewritten on every bind, because a recycled row can show a different
            // position than when it was first created.
            holder.imageView.setTag(position);
            holder.imageView.setOnClickListener(view -> openSwipeMenu(view));
            return convertView;
        }

        private void openSwipeMenu(View view) {
            // Reads back the position stored in getView and slides that row's delete menu open
            // without a swipe.
            int position = (Integer) view.getTag();
            lvAnnouncer.smoothOpenMenu(position);
        }

        @Override
        public boolean getSwipeEnableByPosition(int position) {
            // Swiping is enabled on every position.
            return true;
        }

        /**
         * Holds the row's text and image views; building one also registers the image in
         * imageViewList for the Edit toggle.
         */
        public class ViewHolder {
            public TextView textView;
            public ImageView imageView;

            public ViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.tvScoreKeeper);
                imageView = (ImageView) view.findViewById(R.id.img);
                imageViewList.add(imageView);
                view.setTag(this);
            }

        }
    }

}
