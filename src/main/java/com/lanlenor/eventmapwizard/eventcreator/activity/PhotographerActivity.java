/*
 * Manages the photographers of one event: it loads them from the server, lets the user pick a user
 * by searching, adds the chosen user, and deletes rows by swiping or through an edit mode. Each
 * network call goes through CallRequest with a map of parameters, and every reply comes back to
 * onTaskCompleted, which picks a branch by the request type. Those branches rebuild
 * photographerList and the swipe list adapter, or fill the user search list. State is shared
 * between the request methods and the reply handler: the event id, the picked name and the row
 * position waiting for deletion.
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
import com.lanlenor.eventmapwizard.eventcreator.model.PhotographerModel;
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

/********************************************************************************
 ********************************************************************************
 * PhotographerActivity.java :
 * <p/>
 * Description:
 * This class will add/ delete photographer and set the data.
 ********************************************************************************
 ********************************************************************************
 */
public class PhotographerActivity extends AppCompatActivity implements AsyncTaskListener, UserListAdapter.OnItemClickListener {

    /*0 = normal mode, 1 = edit mode with delete icons shown*/
    public static int _swipe_layout;

    /**
     * Holds the menu icon of every row view inflated by the adapter, so the edit toggle and the
     * delete handler can show or hide all of them at once; entries are added only in the
     * ViewHolder constructor.
     */
    private final ArrayList<ImageView> imageViewList = new ArrayList<>();
    /**
     * Captured in onCreateOptionsMenu so its title can switch between edit and done from both the
     * options handler and the delete reply.
     */
    private MenuItem menuItemEdit;
    private UserListAdapter userListAdapter;
    private PhotographerAdapter photographerAdapter;
    /**
     * Row index saved by deletePhotographer and read when the delete reply arrives, because the
     * reply itself does not say which row was removed.
     */
    private int pos;
    private View userListView;
    //Widgets
    private RecyclerView userList;
    private SwipeMenuListView lvPhotographer;
    private EditText etPhotographerName;
    private Button btnAdd;
    //Variables
    private String eventId;
    private String eventMethod;
    /**
     * Non-empty only after a user is picked from the search list and while the text field still
     * shows exactly that name; the Add button sends this value, not the raw typed text.
     */
    private String photographerName = "";
    private SwipeMenuCreator creator;

    //stack
    private final ArrayList<UserList> searchUserList = new ArrayList<>();

    /*List*/
    private final ArrayList<PhotographerModel> photographerList = new ArrayList<>();
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();

    //boolean
    private Boolean isSearching = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below run in order: the action bar comes first, then the intent extras so
        // eventId is set before the load request is built, then view lookup before listeners are
        // attached to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photographer);

        /* Set up the custom action bar*/
        initData();

        /* Intent Variables */
        getBundleData();

        /*Bind all the Views*/
        bindWidgetReference();

        /*Bind all the views with listener*/
        bindWidgetEvents();

        /*Method for call web services*/
        getPhotographerData();

        // Installs an empty adapter and the swipe menu; the reply to getPhotographerData later
        // swaps in a new adapter over the filled list.
        setData();
    }

    @Override
    public void onBackPressed() {
        // The slide animation is applied after super so it overrides the default transition of the
        // finishing activity.
        super.onBackPressed();
        /*back press animation*/
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    private void initData() {
        if (getSupportActionBar() != null) {
            // Replaces the default title with a custom centered view, while home-as-up stays on so
            // the back arrow reaches onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View v = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView text = (TextView) v.findViewById(R.id.text_actionbar);
            text.setText(getResources().getString(R.string.photographers));
            getSupportActionBar().setCustomView(v, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /*Method for get intent data*/
    private void getBundleData() {

        Bundle mBundle = getIntent().getExtras();
        // Without extras eventId stays null and is still placed into the later request maps.
        if (mBundle != null) {
            eventId = mBundle.getString("EVENT_ID");
            eventMethod = mBundle.getString("EVENT_METHOD");
        }
    }

    /*Method for bind widgets*/
    private void bindWidgetReference() {
        lvPhotographer = (SwipeMenuListView) findViewById(R.id.lvPhotographer);
        etPhotographerName = (EditText) findViewById(R.id.etPhotographerName);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        userListView = findViewById(R.id.user_list_view);
        userList = (RecyclerView) findViewById(R.id.user_list);
    }

    /*Method for bind widgets eventlistener*/
    private void bindWidgetEvents() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typing a name is not enough: the field must hold a name chosen from the search
                // results, otherwise the user gets a prompt instead of a request.
                if (TextUtils.isEmpty(photographerName)) {
                    Utils.dialogMessage(PhotographerActivity.this, getResources().getString(R.string.please_enter_photographer_name));
                } else {
                    addPhotographer(photographerName);
                }
            }
        });
        etPhotographerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches start only at three or more characters, and each further edit at that
                // length sends a new user search. Setting the text from onUserClick also lands
                // here and searches again for the chosen name.
                if (s.toString().length() >= 3) {
                    getUser(s.toString());
                }
                // Forgetting the picked name here makes Add show the prompt once the field no
                // longer shows it.
                if (!s.toString().equals(photographerName)) {
                    photographerName = "";
                }
            }
        });
    }

    /*Method for call GetPhotographerData web service Where We will get the data*/
    private void getPhotographerData() {
        // The "url" entry tells CallRequest which endpoint to call; the other entries travel as
        // request parameters.
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.GET_PHOTOGRAPHERS);
        map.put("eventid", eventId);
        map.put("token", MyConstants.token);
        new CallRequest(this).getPhotographerData(map);
    }

    /*Method for call AddPhotographer web service*/
    private void addPhotographer(String photographerName) {
        /*for photographerRequest body*/
        JSONObject jsonObject;
        JSONArray jsonArray;
        // The name is wrapped as a one-element JSON array, so picking "annie" sends username as
        // [{"username":"annie"}], unlike delete, which sends the bare name.
        jsonArray = new JSONArray();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("username", photographerName);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.ADD_PHOTOGRAPHER);
        map.put("eventid", eventId);
        map.put("username", jsonArray.toString());
        map.put("token", MyConstants.token);
        new CallRequest(this).addPhotographer(map);
    }

    /*Method for call UserList web service Where We will get the data*/
    private void getUser(String userSearchText) {
        Map<String, String> map = new HashMap<>();
        // The text is sent as typed; the reply arrives in the getUser branch of onTaskCompleted.
        map.put("url", Config.user_list_url);
        map.put("token", MyConstants.token);
        map.put("user_search_text", userSearchText);

        new CallRequest(this).getUser(map);
    }

    private void setData() {

        // The adapter reads photographerList directly, so it can be set while the list is still
        // empty.
        photographerAdapter = new PhotographerAdapter();
        lvPhotographer.setAdapter(photographerAdapter);

        // step 1. create a MenuCreator
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // Builds the single swipe action; its width of 90 dp is turned into pixels for
                // this screen by Utils.dp2px.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB9, 0x47,
                        0x55)));
                deleteItem.setWidth(Utils.dp2px(90, PhotographerActivity.this));
                deleteItem.setTitle(getResources().getString(R.string.delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        lvPhotographer.setMenuCreator(creator);

        // The row position given here indexes photographerList, which the adapter shows in the
        // same order.
        lvPhotographer.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                /*get photographer object by their position*/
                final PhotographerModel photographerModel = photographerList.get(position);

                // The creator adds only one menu item, so index 0 is always delete.
                switch (index) {
                    case 0:
                        deletePhotographer(String.valueOf(photographerModel.getUsername()), position);
                        break;
                }
                // Returning false lets the swipe list close the opened menu after the click.
                return false;
            }
        });

        //Change Listerner
        lvPhotographer.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }

        });

        //Change State Listner
        lvPhotographer.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });
    }

    public void deletePhotographer(String photographerName, int pos) {
        // Saved before the request so the reply handler removes the same row; the position refers
        // to the list as it was when the swipe menu was used.
        this.pos = pos;

        /*delete photographers*/
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.DELETE_PHOTOGRAPHER);
        map.put("eventid", eventId);
        map.put("username", photographerName);
        map.put("token", MyConstants.token);
        new CallRequest(this).deletePhotographer(map);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit item is kept so later code can rename it.
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        /*menu*/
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
                // Toggles between showing every row's menu icon with the title done and hiding
                // them with the title edit. The static flag records which state is current.
                if (_swipe_layout == 0) {
                    /*edit is pressed*/
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setVisibility(View.VISIBLE);
                    }
                    menuItemEdit.setTitle(getResources().getString(R.string.done));
                    _swipe_layout = 1;
                } else {
                    /*done is pressed*/
                    _swipe_layout = 0;
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setVisibility(View.GONE);
                    }
                    menuItemEdit.setTitle(getResources().getString(R.string.edit));
                }
                break;
        }
        // True is returned for every item, including ones not handled in the switch.
        return true;
    }

    @Override
    public void onProgressUpdate(String onProgressUpdate, int what) {

    }

    /*Method for all web services response listener*/
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        try {
            // The progress dialog is hidden before anything else, so it is dismissed even when the
            // reply is empty or fails to parse.
            Utils.hideProgressDialog();
            // A null or empty reply is dropped silently, and the outer catch swallows any other
            // exception thrown while handling it.
            if (response != null && !response.isEmpty()) {
                JSONObject jsonObjectRegister;
                switch (request) {
                    /*for data get*/
                    case getPhotographerData:
                        try {
                            String message;
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("success")) {
                                JSONArray jsonArray = object.getJSONArray("data");

                                // Each element is mapped onto a fresh PhotographerModel and
                                // appended to the list without clearing it first, which suits the
                                // single load started from onCreate.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObjectRegister = jsonArray.getJSONObject(i);
                                    PhotographerModel photographerModel = (PhotographerModel) jsonParserUniversal.parseJson(jsonObjectRegister, new PhotographerModel());
                                    photographerList.add(photographerModel);
                                }
                                // A fresh adapter is set so the list view rebuilds all rows; an
                                // empty list or a failed reply shows the same informational dialog
                                // instead.
                                if (photographerList.size() > 0) {
                                    /*Set complete data*/
                                    photographerAdapter = new PhotographerAdapter();
                                    lvPhotographer.setAdapter(photographerAdapter);
                                    photographerAdapter.notifyDataSetChanged();
                                } else {
                                    message = getResources().getString(R.string.photographer_info);
                                    /*Show the message in dialog*/
                                    Utils.showDialog(message, this);
                                }
                            } else {
                                message = getResources().getString(R.string.photographer_info);
                                /*Show the message in dialog*/
                                Utils.showDialog(message, this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    /*for remove the photographer*/
                    case deletePhotographer:
                        try {
                            JSONObject object = new JSONObject(response);
                            String message;
                            if (object.getBoolean("success")) {

                                // Removes the row recorded by deletePhotographer only once the
                                // server confirms; on failure the list is left untouched and the
                                // server message is shown as a toast.
                                photographerList.remove(pos);
                                photographerAdapter.notifyDataSetChanged();

                                // A successful delete also leaves edit mode: icons are hidden and
                                // the menu item goes back to edit.
                                _swipe_layout = 0;
                                for (int i = 0; i < imageViewList.size(); i++) {
                                    imageViewList.get(i).setVisibility(View.GONE);
                                }
                                menuItemEdit.setTitle(getResources().getString(R.string.edit));
                            } else {
                                message = object.getString("message");
                                Utils.showToast(message, this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    /*for add new photographer*/
                    case addPhotographer:
                        try {
                            String message;
                            // The field is cleared before the reply is checked, so it empties on
                            // failure too. Clearing fires the text watcher, which also resets
                            // photographerName because the empty text no longer matches it.
                            etPhotographerName.setText("");
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("success")) {
                                // The add reply carries the full current list, so the old list is
                                // replaced rather than appended to. The icon list is cleared as
                                // well, because the new adapter inflates new rows that register
                                // their own icons.
                                photographerList.clear();
                                imageViewList.clear();
                                JSONArray jsonArray = object.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObjectRegister = jsonArray.getJSONObject(i);
                                    PhotographerModel photographerModel = (PhotographerModel) jsonParserUniversal.parseJson(jsonObjectRegister, new PhotographerModel());
                                    photographerList.add(photographerModel);
                                }
                                // A success with an empty data array shows the server message
                                // instead of a list.
                                if (photographerList.size() > 0) {
                                    /*Set complete data*/
                                    photographerAdapter = new PhotographerAdapter();
                                    lvPhotographer.setAdapter(photographerAdapter);
                                    photographerAdapter.notifyDataSetChanged();
                                } else {
                                    message = object.getString("message");
                                    /*Show the message in dialog*/
                                    Utils.dialogMessage(this, message);
                                }

                            } else {
                                message = object.getString("message");
                                /*Show the message in dialog*/
                                Utils.dialogMessage(this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    /*for get all the users name*/
                    case getUser:
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("success")) {
                                /*for clear old list*/
                                searchUserList.clear();
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    /*for Add new data in list*/
                                    searchUserList.add(new Gson().fromJson(jsonObject.toString(), UserList.class));
                                }
                                if (searchUserList.size() > 0) {
                                    /*Set complete data*/
                                    if (searchUserList.size() > 1 || !TextUtils.equals(searchUserList.get(0).getUsername(), photographerName)) {
                                        userListView.setVisibility(View.VISIBLE);
                                    }
                                    // A new adapter and layout manager are set on every reply,
                                    // with this activity as the click listener that receives
                                    // onUserClick.
                                    userListAdapter = new UserListAdapter(this, searchUserList, this);
                                    userList.setLayoutManager(new LinearLayoutManager(this));
                                    userList.setAdapter(userListAdapter);
                                } else {
                                    String message = object.getString("message");
                                    /*Show the message in dialog*/
                                    Utils.dialogMessage(this, message);
                                    // An empty result hides the suggestions after showing the
                                    // server message; a failed reply shows the message but leaves
                                    // the list as it was.
                                    userListView.setVisibility(View.GONE);
                                }
                            } else {
                                String message = object.getString("message");
                                /*Show the message in dialog*/
                                Utils.dialogMessage(this, message);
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
    public void onProgressComplete(String onProgressUpdate, String response, Constant.REQUESTS requests) {
    }

    /*OnResume Method For Call Tracking API*/
    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen on every resume, not only on first creation.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_photographer_screen), "PhotographerActivity");
    }

    @Override
    public void onUserClick(UserList userList) {
        // The name is stored before setText below, because setText fires the text watcher, which
        // would clear photographerName if it did not yet match the new text.
        photographerName = userList.getUsername();

        isSearching = false;

        /*not showing option for select list*/
        userListView.setVisibility(View.GONE);
        etPhotographerName.setText(userList.getUsername());
    }

    /*Adapter class for photographers*/
    public class PhotographerAdapter extends BaseSwipeListAdapter {
        @Override
        public int getCount() {
            return photographerList.size();
        }

        @Override
        public PhotographerModel getItem(int position) {
            return photographerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position itself is the id.
            return position;
        }

        @Override
        public boolean getSwipeEnableByPosition(int position) {
            // Swiping is enabled on every row, so any photographer can be swiped open and deleted.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only new rows build a holder. The ViewHolder constructor stores itself as the
                // view's tag, so the result of new need not be kept, and recycled views read it
                // back through getTag.
                convertView = View.inflate(getApplicationContext(), R.layout.list_item_scorekeeper, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tvUsername.setText(photographerList.get(position).getUsername());
            // The position is stored on the icon because recycled views are rebound to other rows,
            // so the click listener reads the current position from the tag rather than keeping
            // one.
            holder.imgMenu.setTag(position);
            holder.imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // Opens the same delete menu a swipe would, for the row the icon belongs to.
                    lvPhotographer.smoothOpenMenu(position);
                }
            });
            return convertView;
        }

        /*view holder class for bin views*/
        public class ViewHolder {
            public TextView tvUsername;
            public ImageView imgMenu;

            public ViewHolder(View view) {
                tvUsername = (TextView) view.findViewById(R.id.tvScoreKeeper);
                imgMenu = (ImageView) view.findViewById(R.id.img);
                // Runs once per inflated row, so imageViewList grows with new row views rather
                // than with the number of photographers.
                imageViewList.add(imgMenu);
                view.setTag(this);
            }
        }
    }
}
