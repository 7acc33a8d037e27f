/*
 * Shows one group's members, taken from a serialized GroupModel extra, and lets the user delete a
 * member by swiping or add one through a search dialog. onCreate reads the extra, sets up the
 * action bar and list, and wires the swipe menu and Add button. Each network call goes out through
 * CallRequest with this activity as listener, and every reply comes back to onTaskCompleted, which
 * branches on the request type. Some state must be set before a reply arrives: deletePosition
 * before a delete, and userName before an add. The static _swipe_layout flag tracks edit mode and
 * drives the visibility of the adapter's shared imageList views.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.GroupDetailAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.UserListAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.GroupMemberModel;
import com.lanlenor.eventmapwizard.eventcreator.model.GroupModel;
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
 * Serves as the listener for every CallRequest it creates, so delete, add and search replies all
 * land in onTaskCompleted.
 */
public class GroupDetailActivity extends AppCompatActivity implements AsyncTaskListener {

    /**
     * The group on screen; a successful add replaces it with the group parsed from the server
     * reply.
     */
    private GroupModel groupModel;

    private SwipeMenuListView lvGroupMembers;
    private GroupDetailAdapter groupDetailAdapter;
    private Button btnAdd;
    /**
     * Edit-mode flag: 0 means off and 1 means on. Because it is static, its value outlives this
     * activity instance.
     */
    public static int _swipe_layout = 0;
    private SwipeMenuCreator creator;

    private MenuItem menuItemEdit;

    /**
     * Row index of the member whose delete request is pending. The reply carries only text, so the
     * index is kept here until the row is removed.
     */
    private int deletePosition;

    //Add Member Dialog
    private EditText etEmail;
    private View userListView;
    private RecyclerView userList;
    /**
     * Reused for every search; a successful search reply clears it and refills it from the
     * returned data.
     */
    private final ArrayList<UserList> searchUserList = new ArrayList<>();
    /**
     * Username picked from the search results. An empty string means nothing has been picked, and
     * the Add button refuses in that case.
     */
    private String userName = "";
    private JsonParserUniversal jsonParserUniversal;
    private UserListAdapter userListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);

        // Order matters: groupModel must be read before initData and setData use it, and views
        // must be found before events and data are bound to them.
        getBundleData();
        initData();
        bindWidgetReference();
        bindWidgetEvents();
        setData();
    }

    /**
     * If the intent has no extras, groupModel stays null.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupModel = (GroupModel) bundle.getSerializable("GroupModel");
        }
    }

    private void initData() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The group name appears in the bar only when a group was passed in.
            if (groupModel != null) {
                getSupportActionBar().setTitle(groupModel.getGroupname());
                // The inflated view shows the group name; the default title is then hidden so the
                // name does not appear twice.
                View view = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
                ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                TextView tvScreenName = view.findViewById(R.id.tvScreenName);
                tvScreenName.setText(groupModel.getGroupname());
                getSupportActionBar().setCustomView(view, layoutParams);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

        }
        // Created once here and reused to parse every add-member reply.
        jsonParserUniversal = new JsonParserUniversal();

    }

    private void bindWidgetReference() {
        lvGroupMembers = findViewById(R.id.lvGroupMembers);
        btnAdd = findViewById(R.id.btnAdd);
    }

    private void bindWidgetEvents() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddMemberDialog();
            }
        });
    }

    private void setData() {
        // The adapter is built on groupModel's member list, and the delete reply later removes the
        // row from that same list through groupModel before calling notifyDataSetChanged.
        groupDetailAdapter = new GroupDetailAdapter(this, groupModel.getMemberList(), lvGroupMembers);
        lvGroupMembers.setAdapter(groupDetailAdapter);
        // step 1. create a MenuCreator
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x25, 0x38)));
                // set item width
                openItem.setWidth(convertDpToPx(GroupDetailActivity.this, 90));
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
        lvGroupMembers.setMenuCreator(creator);


        lvGroupMembers.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Looks up the member by the swiped row's position in groupModel's list.
                GroupMemberModel groupMemberModel = groupModel.getMemberList().get(position);
                switch (index) {
                    // Index 0 is the only menu item, the delete button.
                    case 0:
                        // Saved so the deleteGroupMember reply knows which row to drop.
                        deletePosition = position;
                        deleteGroupMember(groupMemberModel);
                        break;
                }
                return false;
            }
        });

        lvGroupMembers.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        lvGroupMembers.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });

    }

    /**
     * Sends the member's id with the session token; the result comes back to onTaskCompleted under
     * deleteGroupMember.
     */
    private void deleteGroupMember(GroupMemberModel groupMemberModel) {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.DELETE_GROUP_MEMBER);
        params.put("token", MyConstants.token);
        params.put("memberid", groupMemberModel.getMemberid());
        new CallRequest(GroupDetailActivity.this).deleteGroupMember(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        //set screen name in Analytics
        MyApplication.setScreenTracking(GroupDetailActivity.this, getResources().getString(R.string.creator_group_detail_screen),
                "GroupDetailActivity");
    }

    /**
     * Hides the progress dialog first on every reply. A null or empty response does nothing more,
     * and any exception other than a JSONException is caught by the outer catch.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        JSONObject jsonObject, jsonObjectSub;

        try {
            Utils.hideProgressDialog();

            if (response != null && !response.isEmpty()) {
                switch (request) {
                    case deleteGroupMember:

                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                Utils.showToast(jsonObject.getString("message"), GroupDetailActivity.this);
                                // Drops the row saved in deletePosition when the delete button was
                                // tapped.
                                groupModel.getMemberList().remove(deletePosition);
                                groupDetailAdapter.notifyDataSetChanged();
                                // Leaves edit mode the same way the menu toggle does: resets the
                                // flag, hides every image in imageList and restores the Edit
                                // title.
                                _swipe_layout = 0;
                                for (int i = 0; i < GroupDetailAdapter.imageList.size(); i++) {
                                    GroupDetailAdapter.imageList.get(i).setVisibility(View.GONE);
                                }
                                menuItemEdit.setTitle(getResources().getString(R.string.edit));
                            } else {
                                Utils.showToast(jsonObject.getString("message"), GroupDetailActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case addGroupMember:

                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                Utils.dialogMessage(GroupDetailActivity.this, jsonObject.getString("message"));

                                // Each entry in data becomes a GroupModel with its members, and
                                // each entry replaces groupModel and the list adapter. With two
                                // entries, the second one ends up on screen.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    GroupModel model = (GroupModel) jsonParserUniversal.parseJson(object, new GroupModel());

                                    // Members are parsed separately from the nested members array
                                    // and attached to the group model.
                                    ArrayList<GroupMemberModel> subModels = new ArrayList<>();
                                    JSONArray subArray = object.getJSONArray("members");
                                    for (int j = 0; j < subArray.length(); j++) {
                                        JSONObject subObject = subArray.getJSONObject(j);
                                        GroupMemberModel subModel = (GroupMemberModel) jsonParserUniversal.parseJson(subObject, new GroupMemberModel());

                                        subModels.add(subModel);
                                    }

                                    model.setMemberList(subModels);

                                    groupModel = model;
                                    groupDetailAdapter = new GroupDetailAdapter(this, model.getMemberList(), lvGroupMembers);

                                    lvGroupMembers.setAdapter(groupDetailAdapter);
                                }
                            } else {
                                Utils.dialogMessage(GroupDetailActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case getUser:

                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                // Cleared only on success; a failed search leaves the previous
                                // results in place.
                                searchUserList.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObjectSub = jsonArray.getJSONObject(i);
                                    UserList userList = new Gson().fromJson(jsonObjectSub.toString(), UserList.class);
                                    searchUserList.add(userList);
                                }

                                // An empty result shows the server message and hides the
                                // suggestion list instead of showing an empty one.
                                if (searchUserList.size() > 0) {
                                    userListView.setVisibility(View.VISIBLE);
                                    // A new layout manager and adapter are set after every
                                    // successful search, pointing at the current dialog's
                                    // RecyclerView.
                                    userList.setLayoutManager(new LinearLayoutManager(this));

                                    userListAdapter = new UserListAdapter(this, searchUserList, new UserListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onUserClick(UserList userModel) {
                                            userListView.setVisibility(View.GONE);
                                            // userName is set before setText so that the
                                            // afterTextChanged triggered by setText sees matching
                                            // text, keeps the pick and starts no new search.
                                            GroupDetailActivity.this.userName = userModel.getUsername();
                                            etEmail.setText(userModel.getUsername());
                                            // Moves the cursor to the end of the filled-in name.
                                            etEmail.setSelection(etEmail.getText().length());
                                        }
                                    });
                                    userList.setAdapter(userListAdapter);
                                } else {
                                    Utils.dialogMessage(GroupDetailActivity.this, jsonObject.getString("message"));
                                    userListView.setVisibility(View.GONE);
                                }
                            } else {
                                Utils.dialogMessage(GroupDetailActivity.this, jsonObject.getString("message"));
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

    /**
     * Static helper that forwards to the instance's dp2px, because the conversion needs the
     * activity's resources.
     */
    private static int convertDpToPx(GroupDetailActivity context, int dp) {
        return context.dp2px(dp);
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates, for example 90 dp
     * at density 2.625 gives 236.25, which becomes 236.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Builds a new dialog on every tap and points the etEmail, userListView and userList fields at
     * its views, so search replies update the dialog that is currently open.
     */
    private void showAddMemberDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_group_member);
        Window window = dialog.getWindow();
        // The transparent window background and full-width layout let the dialog's own layout set
        // its look.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvAdd = dialog.findViewById(R.id.tvDone);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        // Clears any earlier pick so a new dialog starts with nothing selected.
        userName = "";
        etEmail = dialog.findViewById(R.id.etEmail);
        userListView = dialog.findViewById(R.id.user_list_view);
        userList = dialog.findViewById(R.id.user_list);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit after a pick clears it. For example, picking "anna" and then typing
                // "annab" empties userName, and Add will refuse until another result is picked.
                if (!s.toString().equals(userName)) userName = "";
                // Searches only when the trimmed text has three or more characters and differs
                // from the pick, so " ab " starts no search. The untrimmed text is what gets sent,
                // and each qualifying keystroke sends its own request.
                if (s.toString().trim().length() >= 3 && !s.toString().equals(userName)) {
                    getUser(s.toString());
                }
            }
        });

        tvAdd.setOnClickListener(v -> {
            // Typing a name is not enough; a search result must have been picked. userName is
            // cleared when the dialog opens and when the text no longer matches the pick.
            if (TextUtils.isEmpty(userName)) {
                Utils.dialogMessage(GroupDetailActivity.this, getResources().getString(R.string.please_enter_member_name));
            } else {
                // The dialog is dismissed before the request starts; the add reply is shown as a
                // message on the activity.
                dialog.dismiss();
                addMember();
            }
        });

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Sends the raw search text with the token; results arrive in the getUser branch of
     * onTaskCompleted.
     */
    private void getUser(String searchText) {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.user_list_url);
        params.put("token", MyConstants.token);
        params.put("user_search_text", searchText);
        new CallRequest(this).getUser(params);
    }

    /**
     * Sends the picked username as emailorusername together with this group's id; the reply is
     * handled in the addGroupMember branch.
     */
    private void addMember() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", userName);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("url", Config.ADD_GROUP_MEMBER);
        params.put("token", MyConstants.token);
        params.put("emailorusername", userName);
        params.put("groupid", groupModel.getGroupid());

        new CallRequest(this).addGroupMember(params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        // The item is kept so the edit toggle and the delete reply can switch its title between
        // Edit and Done.
        menuItemEdit = menu.findItem(R.id.nav_edit);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toggles edit mode. Off to on shows every adapter image, sets the title to Done and
        // stores 1; on to off reverses all three steps.
        if (id == R.id.nav_edit) {
            if (_swipe_layout == 0) {
                for (int i = 0; i < GroupDetailAdapter.imageList.size(); i++) {
                    GroupDetailAdapter.imageList.get(i).setVisibility(View.VISIBLE);
                }
                menuItemEdit.setTitle(getResources().getString(R.string.done));
                _swipe_layout = 1;
            } else {
                _swipe_layout = 0;
                for (int i = 0; i < GroupDetailAdapter.imageList.size(); i++) {
                    GroupDetailAdapter.imageList.get(i).setVisibility(View.GONE);
                }
                menuItemEdit.setTitle(getResources().getString(R.string.edit));
            }
        } else if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }

    @Override
    public void onProgressUpdate(String progress, int category) {

    }

    @Override
    public void onProgressComplete(String url, String data, Constant.REQUESTS request) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide animations right after the activity finishes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }
}
