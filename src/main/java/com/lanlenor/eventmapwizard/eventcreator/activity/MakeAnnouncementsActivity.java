/*
 * Shows the announcements of one event and lets the user post, edit and delete them through a
 * server. onCreate reads the event id, sets up the views and a rich-text editor page in a WebView,
 * requests the list and installs a swipe-list adapter. Posting and editing read the editor's HTML
 * through JavaScript, unwrap the JSON string result and send it with CallRequest. Every response
 * returns through onTaskCompleted, which switches on the request code and updates
 * announcementList, the list the adapter draws. Delete and edit store the row position before
 * sending, and the response handler uses it to patch that row.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.adapter.BaseSwipeListAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.MakeAnnouncementModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeAnnouncementsActivity extends AppCompatActivity implements AsyncTaskListener {

    /**
     * eventId comes from the launching intent and goes into every request; eventMethod is read
     * from the same extras.
     */
    private String eventId, eventMethod;
    private WebView webViewDescription;
    private SwipeMenuListView lvMakeAnnouncements;
    private EditText etAnnouncements;
    private TextView btnPost;
    /**
     * deletePos and editPos remember which row a pending delete or edit request targets, so the
     * response handler can change that row of announcementList.
     */
    private int deletePos, editPos;
    /**
     * Edit-mode flag: 0 means the row icons are hidden and the menu reads "edit", 1 means they are
     * shown and it reads "done". It is static, so it is shared by every instance of this activity
     * and outlives any one of them.
     */
    public static int _swipe_layout = 0;
    /**
     * Holds the icon view of every row holder created so far, so the edit toggle can show or hide
     * them all; it is emptied only when a post succeeds.
     */
    private final ArrayList<ImageView> imageViewList = new ArrayList<>();
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    private final ArrayList<MakeAnnouncementModel> announcementList = new ArrayList<>();
    private MakeAnnouncementsAdapter makeAnnouncementsAdapter;
    private SwipeMenuCreator creator;
    private MenuItem menuItemEdit;
    /**
     * One-slot holder written by the JavaScript result callbacks of both the post button and the
     * edit dialog; each read overwrites the last value.
     */
    public final String[] editedText = {""};

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, which finishes the activity, so this animation is the
        // one used for leaving the screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_announcements);
        // Order matters: the action bar is set up first, the views must be bound before listeners
        // and the adapter use them, and the event id must be read before the list request sends
        // it.
        initData();
        getBundleData();
        bindWidgetReference();
        bindWidgetEvents();
        getAnnouncements();
        setData();
    }

    private void bindWidgetEvents() {
        btnPost.setOnClickListener(this::onPostClicked);
    }

    private void bindWidgetReference() {
        webViewDescription = (WebView) findViewById(R.id.webViewDescription);
        lvMakeAnnouncements = (SwipeMenuListView) findViewById(R.id.lvMakeAnnouncements);
        etAnnouncements = (EditText) findViewById(R.id.etAnnouncements);
        btnPost = (TextView) findViewById(R.id.btnPost);

        // JavaScript must be enabled because posting reads the editor content with
        // evaluateJavascript on the CKEDITOR instance the page provides.
        webViewDescription.getSettings().setJavaScriptEnabled(true);
        webViewDescription.setWebViewClient(new WebViewClient());
        webViewDescription.loadUrl("file:///android_asset/editor.html");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group_detail, menu);
        // Kept so the edit toggle and the edit and delete success handlers can reset its title.
        menuItemEdit = menu.findItem(R.id.nav_edit);
        return true;
    }

    /**
     * Sends a list request for the current event; the result is handled by the getAnnouncements
     * case of onTaskCompleted.
     */
    private void getAnnouncements() {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.getAnnouncements_url);
        params.put("eventid", eventId);
        new CallRequest(this).getAnnouncements(params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.nav_edit:
                // Switches edit mode: from 0 it shows every collected row icon and retitles the
                // item "done", otherwise it hides them and retitles it "edit".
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
        return true;
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras eventId stays null and is sent that way in each request.
        if (bundle != null) {
            eventId = bundle.getString("EVENT_ID");
            eventMethod = bundle.getString("EVENT_METHOD");
        }
    }

    private void initData() {

        if (getSupportActionBar() != null) {
            // Replaces the standard title with a custom centred view that shows the announcements
            // title, while keeping the up arrow.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            LayoutInflater mInflater = getLayoutInflater();
            View view = mInflater.inflate(R.layout.custom_action_bar, null); //Custom toolbar xml
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView mTitleTextView = view.findViewById(R.id.toolbar_title);
            mTitleTextView.setText(getResources().getString(R.string.announcements));
            getSupportActionBar().setCustomView(view, layoutParams);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setData() {
        // This first adapter is built over announcementList as it stands now; the list and add
        // responses replace it with a new adapter.
        makeAnnouncementsAdapter = new MakeAnnouncementsAdapter();
        lvMakeAnnouncements.setAdapter(makeAnnouncementsAdapter);

        // Each row gets two swipe buttons, edit and then delete; this order fixes the indexes 0
        // and 1 checked in the click listener below.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0x3F, 0xAF, 0x5D)));
                openItem.setWidth(Utils.dp2px(90, MakeAnnouncementsActivity.this));
                openItem.setTitle(getResources().getString(R.string.edit));
                openItem.setTitleSize(18);
                openItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB9, 0x47, 0x55)));
                deleteItem.setWidth(Utils.dp2px(90, MakeAnnouncementsActivity.this));
                deleteItem.setTitle(getResources().getString(R.string.delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        lvMakeAnnouncements.setMenuCreator(creator);

        lvMakeAnnouncements.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position is the row index in announcementList, so the model's id and text go to
                // the dialog or the delete request for that exact row.
                MakeAnnouncementModel makeAnnouncementModel = announcementList.get(position);
                switch (index) {
                    case 0:
                        // edit
                        showUpdateDialog(MakeAnnouncementsActivity.this, makeAnnouncementModel.getId() + "", makeAnnouncementModel.getAnnouncement(), position);
                        break;
                    case 1:
                        // delete
                        requestDeleteAnnouncement(MakeAnnouncementsActivity.this, makeAnnouncementModel.getId() + "", position);
                        break;
                }
                // Returning false lets the swipe list close the opened menu after the click.
                return false;
            }
        });
    }

    private void onPostClicked(View view) {
        // Parameters are filled before the editor is read because the JavaScript result arrives
        // later, in a callback that adds the announcement and sends the request.
        final Map<String, String> params = new HashMap<>();
        params.put("url", Config.addAnnouncements_url);
        params.put("eventid", eventId);
        params.put("token", MyConstants.token);
        params.put("date_time", Utils.getCurrentDateInFormat("yyyy-MM-dd HH:mm:ss"));

        // evaluateJavascript hands back the result as JSON, so a text result arrives as a quoted,
        // escaped string literal.
        webViewDescription.evaluateJavascript("javascript:CKEDITOR.instances.editor.getData();", value -> {
            editedText[0] = value;
            // TextUtils.isEmpty covers both a null result and a zero-length one; an empty editor
            // answers the empty JSON string "".
            if (TextUtils.isEmpty(editedText[0]) || editedText[0].equals("\"\"")) {
                params.put("announcement", "");
                Utils.dialogMessage(MakeAnnouncementsActivity.this, getResources().getString(R.string.please_enter_announcement_text));
            } else {
                params.put("announcement", StringEscapeUtils.unescapeJava(editedText[0].replaceAll("^\"|\"$", "")));
                new CallRequest(MakeAnnouncementsActivity.this).addAnnouncement(params);
            }
        });
    }

    /**
     * Builds the same add request as the post button, but from plain text passed in rather than
     * from the editor.
     */
    private void addAnnouncement(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.addAnnouncements_url);
        params.put("eventid", eventId);
        params.put("announcement", text);
        params.put("token", MyConstants.token);
        params.put("date_time", Utils.getCurrentDateInFormat("yyyy-MM-dd HH:mm:ss"));
        new CallRequest(this).addAnnouncement(params);
    }

    /**
     * Sends an update for one announcement id with a fresh timestamp; the response is handled by
     * the editAnnouncement case.
     */
    private void editAnnouncement(String id, String text) {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.updateAnnouncements_url);
        params.put("eventid", eventId);
        params.put("id", id);
        params.put("announcement", text);
        params.put("date_time", Utils.getCurrentDateInFormat("yyyy-MM-dd HH:mm:ss"));
        params.put("token", MyConstants.token);
        new CallRequest(this).editAnnouncement(params);
    }

    private void deleteAnnouncement(String id, int position) {
        // Must be stored before the request goes out, because the delete response carries no
        // position and the handler removes the row at deletePos.
        deletePos = position;
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.deleteAnnouncements_url);
        params.put("eventid", eventId);
        params.put("id", id);
        params.put("token", MyConstants.token);
        new CallRequest(this).deleteAnnouncement(params);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestCode) {
        try {
            // The progress dialog is hidden first, for every request code, even when the response
            // is null or empty and nothing else is done.
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (requestCode) {
                    case getAnnouncements:
                        try {
                            MakeAnnouncementModel makeAnnouncementModel;
                            JSONObject parentObject = new JSONObject(response);
                            if (parentObject.getBoolean("success")) {
                                JSONObject jsObject = parentObject.getJSONObject("data");
                                JSONArray jsonArray = jsObject.getJSONArray("data");
                                // Parsed rows are appended to announcementList without clearing it
                                // first, then a new adapter is installed so the list redraws.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    makeAnnouncementModel = (MakeAnnouncementModel) jsonParserUniversal.parseJson(object, new MakeAnnouncementModel());
                                    announcementList.add(makeAnnouncementModel);
                                }
                                // Both an empty list and a response whose success is false show
                                // the same informational dialog.
                                if (announcementList.size() > 0) {
                                    makeAnnouncementsAdapter = new MakeAnnouncementsAdapter();
                                    lvMakeAnnouncements.setAdapter(makeAnnouncementsAdapter);
                                    makeAnnouncementsAdapter.notifyDataSetChanged();
                                } else {
                                    Utils.showDialog(getResources().getString(R.string.announcer_info), this);
                                }
                            } else {
                                Utils.showDialog(getResources().getString(R.string.announcer_info), this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case addAnnouncement: {
                        // Clears the plain text field whether or not the post succeeded.
                        etAnnouncements.setText("");
                        try {
                            MakeAnnouncementModel makeAnnouncementModel;
                            JSONObject parentObject = new JSONObject(response);
                            String msg;
                            if (parentObject.getBoolean("success")) {
                                // The add response carries the whole list, so both lists are
                                // emptied; the new adapter then creates fresh rows, and their
                                // holders register their icons again.
                                announcementList.clear();
                                imageViewList.clear();
                                JSONObject jsObject = parentObject.getJSONObject("data");
                                JSONArray jsonArray = jsObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    makeAnnouncementModel = (MakeAnnouncementModel) jsonParserUniversal.parseJson(object, new MakeAnnouncementModel());
                                    announcementList.add(makeAnnouncementModel);
                                }
                                if (announcementList.size() > 0) {
                                    makeAnnouncementsAdapter = new MakeAnnouncementsAdapter();
                                    lvMakeAnnouncements.setAdapter(makeAnnouncementsAdapter);
                                    makeAnnouncementsAdapter.notifyDataSetChanged();
                                    // Reloading the editor page empties it for the next
                                    // announcement.
                                    webViewDescription.reload();
                                } else {
                                    msg = parentObject.getString("message");
                                    Utils.dialogMessage(MakeAnnouncementsActivity.this, msg);
                                }
                            } else {
                                msg = parentObject.getString("message");
                                Utils.dialogMessage(MakeAnnouncementsActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case deleteAnnouncement:
                        try {
                            JSONObject parentObject = new JSONObject(response);
                            if (parentObject.getBoolean("success")) {
                                // Removes the row recorded by deleteAnnouncement; edit mode is
                                // then switched off so the icons and the menu title match
                                // _swipe_layout = 0.
                                announcementList.remove(deletePos);
                                makeAnnouncementsAdapter.notifyDataSetChanged();
                                _swipe_layout = 0;
                                for (int i = 0; i < imageViewList.size(); i++) {
                                    imageViewList.get(i).setVisibility(View.GONE);
                                }
                                menuItemEdit.setTitle(getResources().getString(R.string.edit));
                            } else {
                                String msg = parentObject.getString("message");
                                Utils.showToast(msg, this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case editAnnouncement:
                        try {
                            JSONObject parentObject = new JSONObject(response);
                            if (parentObject.getBoolean("success")) {

                                // The server returns the updated record, and its text and
                                // date_time overwrite the row at editPos, which was set when the
                                // dialog's update button was pressed.
                                JSONObject object = parentObject.getJSONObject("data");
                                String announcement = object.getString("announcement");
                                String date_time = object.getString("date_time");
                                announcementList.get(editPos).setAnnouncement(announcement);
                                announcementList.get(editPos).setDate_time(date_time);
                                makeAnnouncementsAdapter.notifyDataSetChanged();
                                _swipe_layout = 0;
                                for (int i = 0; i < imageViewList.size(); i++) {
                                    imageViewList.get(i).setVisibility(View.GONE);
                                }
                                menuItemEdit.setTitle(getResources().getString(R.string.edit));
                            } else {
                                String msg = parentObject.getString("message");
                                Utils.showToast(msg, this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point used by the swipe menu listener to start a delete for the given id and
     * row.
     */
    public static void requestDeleteAnnouncement(final MakeAnnouncementsActivity makeAnnouncementsActivity, final String id, int position) {
        makeAnnouncementsActivity.deleteAnnouncement(id, position);
    }

    /**
     * Static entry point used by the swipe menu listener to open the edit dialog for the given id,
     * text and row.
     */
    public static void showUpdateDialog(final MakeAnnouncementsActivity activity, final String id, final String text, int pos) {
        activity.dialogUpdateAnnouncement(id, text, pos);
    }

    private void dialogUpdateAnnouncement(final String id, final String text, int pos) {
        // Builds a title-less dialog that holds its own editor WebView, loaded with the
        // announcement's current HTML.
        final Dialog dialog = new Dialog(MakeAnnouncementsActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_announcement);
        TextView txtdialog_editMsg = dialog.findViewById(R.id.txtdialog_editMsg);
        txtdialog_editMsg.setText(getResources().getString(R.string.edit));

        WebView webViewEdit = (WebView) dialog.findViewById(R.id.webViewDescription);
        webViewEdit.getSettings().setJavaScriptEnabled(true);
        webViewEdit.setWebViewClient(new WebViewClient());
        webViewEdit.loadUrl("file:///android_asset/editor.html");

        // This client replaces the one set just above and writes the existing text into the editor
        // once the page has finished loading, since the editor is not there before that.
        webViewEdit.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The text is passed as an escaped JS string literal so quotes in the HTML cannot break out of it
                String jsStr = "javascript:CKEDITOR.instances.editor.setData(" + JSONObject.quote(text) + ");";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(jsStr, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                } else {
                    view.loadUrl(jsStr);
                }
                view.loadUrl(jsStr);
            }
        });
        TextView txtEditDivision_cancel = dialog.findViewById(R.id.txtEditDivision_cancel);
        TextView txtEditDivision_update = dialog.findViewById(R.id.txtEditDivision_update);
        txtEditDivision_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and editPos recorded before the editor is read, so the
                // edit response can find its row.
                dialog.dismiss();
                setEditPos(MakeAnnouncementsActivity.this, pos);
                final Map<String, String> params = new HashMap<>();
                params.put("url", Config.updateAnnouncements_url);
                params.put("eventid", getEventId(MakeAnnouncementsActivity.this));
                params.put("id", id);
                params.put("date_time", Utils.getCurrentDateInFormat("yyyy-MM-dd HH:mm:ss"));
                params.put("token", MyConstants.token);

                // The editor result is unwrapped exactly as in onPostClicked; an empty editor
                // shows a prompt and sends nothing.
                webViewEdit.evaluateJavascript("javascript:CKEDITOR.instances.editor.getData();", value -> {
                    editedText[0] = value;
                    if (TextUtils.isEmpty(editedText[0]) || editedText[0].equals("\"\"")) {
                        params.put("announcement", "");
                        Utils.dialogMessage(MakeAnnouncementsActivity.this, getResources().getString(R.string.please_enter_announcement_text));
                    } else {
                        params.put("announcement", StringEscapeUtils.unescapeJava(editedText[0].replaceAll("^\"|\"$", "")));
                        new CallRequest(MakeAnnouncementsActivity.this).editAnnouncement(params);
                    }
                });
            }
        });
        txtEditDivision_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling only closes the dialog and hides the keyboard; no request is sent and
                // editPos is left unchanged.
                Utils.hideSoftKeyboard(MakeAnnouncementsActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's screen tracking each time it comes to the foreground.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_make_announcements_screen), "MakeAnnouncementsActivity");
    }

    /**
     * Stores the row that the next edit response should update and returns the same position.
     */
    public static int setEditPos(MakeAnnouncementsActivity makeAnnouncementsActivity, int pos) {
        makeAnnouncementsActivity.editPos = pos;
        return pos;
    }

    /**
     * These static accessors hand out the activity's own list and view objects, not copies; the
     * adapter reads and changes them through these.
     */
    public static ArrayList getAnnouncementList(MakeAnnouncementsActivity makeAnnouncementsActivity) {
        return makeAnnouncementsActivity.announcementList;
    }

    public static ArrayList getImageViewList(MakeAnnouncementsActivity makeAnnouncementsActivity) {
        return makeAnnouncementsActivity.imageViewList;
    }

    public static SwipeMenuListView getListView(MakeAnnouncementsActivity makeAnnouncementsActivity) {
        return makeAnnouncementsActivity.lvMakeAnnouncements;
    }

    public static String getEventId(MakeAnnouncementsActivity makeAnnouncementsActivity) {
        return makeAnnouncementsActivity.eventId;
    }

    /**
     * Adapter that reads announcementList on every call, so notifyDataSetChanged is enough after
     * that list changes in place.
     */
    public class MakeAnnouncementsAdapter extends BaseSwipeListAdapter {

        @Override
        public int getCount() {
            return getAnnouncementList(MakeAnnouncementsActivity.this).size();
        }

        @Override
        public MakeAnnouncementModel getItem(int position) {
            return (MakeAnnouncementModel) getAnnouncementList(MakeAnnouncementsActivity.this).get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; it is not the announcement's server id.
            return position;
        }

        @Override
        public boolean getSwipeEnableByPosition(int position) {
            // Every row can be swiped open.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only freshly inflated rows get a new ViewHolder, which stores itself as the view's
            // tag; recycled rows reuse the tag they already have.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.list_item_make_announcement, null);
                new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The announcement is HTML from the editor, so it is rendered with Html.fromHtml,
                // using the mode-taking overload on API 24 and above.
                holder.announcementView.setText(Html.fromHtml(((MakeAnnouncementModel) getAnnouncementList(MakeAnnouncementsActivity.this).get(position)).getAnnouncement(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.announcementView.setText(Html.fromHtml(((MakeAnnouncementModel) getAnnouncementList(MakeAnnouncementsActivity.this).get(position)).getAnnouncement()));
            }
            holder.dateTimeView.setText(((MakeAnnouncementModel) getAnnouncementList(MakeAnnouncementsActivity.this).get(position)).getDate_time());
            // The position is kept on the icon's tag because a recycled row shows different
            // positions over time, and the click handler must open the menu for the row now shown.
            holder.imageView.setTag(position);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    getListView(MakeAnnouncementsActivity.this).smoothOpenMenu(pos);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView announcementView;
            public TextView dateTimeView;
            public ImageView imageView;

            public ViewHolder(View view) {
                announcementView = view.findViewById(R.id.tvAnnouncement);
                dateTimeView = view.findViewById(R.id.tvDateTime);
                imageView = view.findViewById(R.id.img);
                // Each new holder adds its icon to the activity's list so the edit toggle can
                // reach it.
                getImageViewList(MakeAnnouncementsActivity.this).add(imageView);
                view.setTag(this);
            }
        }
    }

    /**
     * Progress callbacks from the request layer are not acted on in this screen.
     */
    @Override
    public void onProgressComplete(String result, String result2, Constant.REQUESTS requestCode) {

    }

    @Override
    public void onProgressUpdate(String loaded, int total) {

    }
}
