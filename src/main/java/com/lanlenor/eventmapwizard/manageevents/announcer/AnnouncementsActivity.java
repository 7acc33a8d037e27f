/*
 * Lists the announcements of one event, chosen by the EVENT_ID intent extra, in a swipeable list,
 * and lets the user post, edit and delete them through web requests. Each request goes out through
 * AsyncVolleyRequest with a RESULT_ code. Its response comes back to completeTask, which switches
 * on that code to parse the JSON with Gson and update the announcements list that the adapter
 * reads. Announcement text is written in an HTML editor page loaded into a WebView and read back
 * with evaluateJavascript, so posting and editing finish inside asynchronous callbacks. The shared
 * requestParams list is refilled before each request, and the edit and delete paths store the row
 * position and text in fields before sending, so the response handler knows which row to change.
 */
package com.lanlenor.eventmapwizard.manageevents.announcer;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AnnouncementData;
import com.lanlenor.eventmapwizard.bean.AnnouncementMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingsMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.BaseSwipListAdapter;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Acts as its own click listener for the header and post buttons, and as the CompleteTaskListner1
 * that receives every network result of this screen.
 */
public class AnnouncementsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    private TextView eventdetail_title, eventdetail_filter, btnPostAnnouncement;
    private SwipeMenuListView listview_Announcement;
    private ImageView eventdetail_backimageView;
    private EditText etAddAnnouncement;
    public String eventId;

    public AddAnnouncementsAdapter adapter;
    public SwipeMenuCreator swipeMenuCreator;
    private WebView webViewDescription;
    /**
     * Static, so the Edit/Done state (0 shows the Edit label, 1 shows Done) is shared by every
     * instance of this activity and outlives a single screen in the same process.
     */
    public static int _swipe_layout = 0;
    /**
     * Set just before an update request and read by completeTask to rebuild the edited row, since
     * no fields of the update response are used for that row.
     */
    public String announcementId;
    public String announcementText;
    public int editPosition;
    /**
     * Row index removed from announcements when a delete succeeds; the delete dialog sets it
     * before the request goes out.
     */
    public int deletePosition;
    /**
     * Request codes passed to AsyncVolleyRequest and handed back to completeTask to choose how the
     * response is parsed.
     */
    public final int RESULT_GET_ANNOUNCEMENT=0;
    public final int RESULT_ADD_ANNOUNCEMENT=1;
    public final int RESULT_DELETE_ANNOUNCEMENT=2;
    public final int RESULT_UPDATE_ANNOUNCEMENT=3;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Form fields shared by all requests of this screen; it is refilled right before each request
     * is executed, so it must not be built ahead of time.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Backing list of the adapter; getCount, getItem and getView all read it by position, so any
     * change must be followed by notifyDataSetChanged or a new adapter.
     */
    public ArrayList<AnnouncementData> announcements = new ArrayList<>();
    /**
     * Edit icons of every row view created so far, filled by ViewHolder, so the header Edit/Done
     * button can show, hide and wire them all at once.
     */
    public ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * One-element array so the anonymous evaluateJavascript callbacks can store the editor text
     * through a final reference.
     */
    public final String[] textBuffer = {""};

    /**
     * Static bridge to dp2px for code that holds only an activity reference, such as the swipe
     * menu creator.
     */
    public static int dipToPixels(AnnouncementsActivity announcementsActivity, int dp) {
        return announcementsActivity.dp2px(dp);
    }

    /**
     * Converts density-independent pixels to pixels with the current display density and truncates
     * the result; at density 2.0, 90 dp gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);
        // Window.setStatusBarColor exists from API 21, and the flag lets the window draw the bar
        // background so the colour shows.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // initUI must run first because the request, adapter and listener setup below use the
        // views it looks up.
        initUI();
        // Read before the request below, which puts it in the query string; a missing extra leaves
        // it null, and the URL then ends in eventid=null.
        eventId = getIntent().getStringExtra("EVENT_ID");

        if (connectionDetector.isConnectingToInternet()) {
            String url = Config.getAnnouncements_url + "?eventid=" + eventId;
            // The GET is asynchronous, and requestParams is still empty here. Its result reaches
            // completeTask with RESULT_GET_ANNOUNCEMENT, which fills announcements and replaces
            // the adapter set below.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), AnnouncementsActivity.this, requestParams, this, RESULT_GET_ANNOUNCEMENT, Request.Method.GET, false).execute(url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }


        // Attached at once so the list has an adapter while the first request runs; it reads the
        // same announcements list.
        adapter = new AddAnnouncementsAdapter();
        listview_Announcement.setAdapter(adapter);

        // Every row gets the same two items, Edit first and Delete second, each 90 dp wide; this
        // order fixes the index values handled in onMenuItemClick.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {

                SwipeMenuItem swipeEditItem = new SwipeMenuItem(getApplicationContext());

                swipeEditItem.setBackground(new ColorDrawable(Color.rgb(63, 175, 93)));
                // set item width
                swipeEditItem.setWidth(dipToPixels(AnnouncementsActivity.this, 90));
                // set item title
                swipeEditItem.setTitle(getResources().getString(R.string.edit));
                // set item title fontsize
                swipeEditItem.setTitleSize(18);
                // set item title font color
                swipeEditItem.setTitleColor(getResources().getColor(R.color.white_color));
                // add to menu
                swipeMenu.addMenuItem(swipeEditItem);

                SwipeMenuItem swipeDeleteItem = new SwipeMenuItem(getApplicationContext());

                swipeDeleteItem.setBackground(new ColorDrawable(Color.rgb(185, 71, 85)));
                // set item width
                swipeDeleteItem.setWidth(dipToPixels(AnnouncementsActivity.this, 90));
                // set item title
                swipeDeleteItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                swipeDeleteItem.setTitleSize(18);
                // set item title font color
                swipeDeleteItem.setTitleColor(Color.WHITE);
                // add to menu
                swipeMenu.addMenuItem(swipeDeleteItem);

            }
        };


        listview_Announcement.setMenuCreator(swipeMenuCreator);
        // set MenuItem onclick listener
        listview_Announcement.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu position indexes announcements directly, the same list the adapter
                // draws from.
                AnnouncementData announcementData = announcements.get(position);


                // index 0 is the Edit item and 1 the Delete item, in the order the creator added
                // them.
                switch (index) {
                    case 0:
                        showUpdateDialog(AnnouncementsActivity.this, String.valueOf(announcementData.getId()), announcementData.getAnnouncement(), position);

                        break;
                    case 1:
                        dialogDeleteAnnouncements(String.valueOf(announcementData.getId()), position);
                        break;

                }


                // Returning false lets SwipeMenuListView close the opened menu after the click.
                return false;
            }
        });


    }

    /**
     * Adapter over the activity's announcements list; it holds no data of its own, so a new
     * instance shows the list as it is now.
     */
    public class AddAnnouncementsAdapter extends BaseSwipListAdapter {

        /**
         * Caches the row's views and stores itself as the row's tag, so recycled rows skip
         * findViewById; creating one also records the row's edit icon in imageViews.
         */
        public class ViewHolder {

            public TextView titleText;
            public TextView dateText;
            public ImageView imageView;

            public ViewHolder(View itemView) {

                titleText = (TextView) itemView.findViewById(R.id.txtAnnouncement);
                dateText = (TextView) itemView.findViewById(R.id.txtAnnouncementDate);
                imageView = (ImageView) itemView.findViewById(R.id.img);
                imageViews.add(imageView);
                itemView.setTag(this);
            }
        }

        @Override
        public int getCount() {

            return announcements.size();
        }

        @Override
        public AnnouncementData getItem(int position) {
            return announcements.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // A row is inflated only when there is no recycled view; the ViewHolder constructor
            // tags it, so the getTag below works for new and recycled rows alike.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.listviewitem_announcements_edit, null);

                viewHolder = new ViewHolder(convertView);

            }

            viewHolder = (ViewHolder) convertView.getTag();
            getItem(position);

            // Announcement text is stored as HTML from the editor, so it is parsed into styled
            // text; the flag form of Html.fromHtml exists from API 24, and older versions use the
            // single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.titleText.setText(Html.fromHtml(announcements.get(position).getAnnouncement(), Html.FROM_HTML_MODE_COMPACT));
            }else viewHolder.titleText.setText(Html.fromHtml(announcements.get(position).getAnnouncement()));

            // Shows the date text as received, or the device time for a row rebuilt after an edit.
            viewHolder.dateText.setText(announcements.get(position).getDateTime());


            return convertView;
        }

        @Override
        public boolean getSwipEnableByPosition(int position) {
            // Every row can be swiped open.
            return true;
        }
    }

    /**
     * Dismisses the dialog first and then hides the soft keyboard for this activity.
     */
    private void dismissDialogAndHideKeyboard(Dialog dialog, View view) {
        dialog.dismiss();
        com.lanlenor.eventmapwizard.ws.Utils.hideSoftKeyboard(this);
    }

    /**
     * Looks up the header, list, input and editor views, points their click listeners at this
     * activity, and loads the local editor page into the WebView.
     */
    public void initUI() {
        webViewDescription=(WebView)findViewById(R.id.webViewDescription);
        eventdetail_backimageView = (ImageView) findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = (TextView) findViewById(R.id.eventdetail_title);
        eventdetail_title.setText(getResources().getString(R.string.announcements));
        eventdetail_filter = (TextView) findViewById(R.id.eventdetail_filter);
        eventdetail_filter.setText(getResources().getString(R.string.edit));

        listview_Announcement = (SwipeMenuListView) findViewById(R.id.listview_Announcement);

        etAddAnnouncement = (EditText) findViewById(R.id.etAddAnnouncement);
        btnPostAnnouncement = (TextView) findViewById(R.id.btnPostAnnouncement);

        eventdetail_backimageView.setOnClickListener(this);
        btnPostAnnouncement.setOnClickListener(this);
        KeyBoardUtils.hideKeyboard(AnnouncementsActivity.this);

        eventdetail_filter.setOnClickListener(this);
        // JavaScript must be on because the editor page runs script, and posting reads its content
        // with evaluateJavascript.
        webViewDescription.getSettings().setJavaScriptEnabled(true);

        // A plain WebViewClient makes this WebView load URLs itself instead of handing them to
        // another app.
        webViewDescription.setWebViewClient(new WebViewClient());

        // Editor page from the app assets; the post and edit code call CKEDITOR.instances.editor
        // on it.
        webViewDescription.loadUrl("file:///android_asset/editor.html");

    }

    @Override
    public void onClick(View v) {
        // Loaded on every click but played only by the back button.
        Animation myAnim = AnimationUtils.loadAnimation(AnnouncementsActivity.this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(myAnim);
                finish();
                // Called right after finish so the closing uses the slide animations instead of
                // the default transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.btnPostAnnouncement:
                if (connectionDetector.isConnectingToInternet()) {

                    // The list is cleared and the three fixed fields are added before the editor
                    // text is read; the announcement field is appended later inside the callback,
                    // just before sending.
                    requestParams.clear();
                    requestParams.add(new Pair<String, String>("eventid", eventId));
                    requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
                    requestParams.add(new Pair<String, String>("date_time", Utils.getCurrentDateTime()));
                    // evaluateJavascript returns on the UI thread, after the script runs, with the
                    // result encoded as JSON, so a string comes back wrapped in quotes and with
                    // escapes.
                    webViewDescription.evaluateJavascript("javascript:CKEDITOR.instances.editor.getData();", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            textBuffer[0] =value;

                            // An empty editor returns the two-character JSON text "", which is
                            // handled like an empty result: a message is shown and no request is
                            // sent.
                            if (TextUtils.isEmpty(textBuffer[0]) || textBuffer[0].equals("\"\"")) {
                                requestParams.add(new Pair<String, String>("announcement", ""));
                                Utils.dialogMessage(AnnouncementsActivity.this, getResources().getString(R.string.please_enter_announcement_text));


                            } else {
                                // the editor returns a quoted, escaped string: strip the quotes and unescape it
                                requestParams.add(new Pair<String, String>("announcement", StringEscapeUtils.unescapeJava(textBuffer[0].replaceAll("^\"|\"$", ""))));
                                // For example, the returned text "Line\nTwo" loses its outer
                                // quotes, and unescapeJava turns \n into a real line break before
                                // it is sent. The POST result returns to completeTask as
                                // RESULT_ADD_ANNOUNCEMENT.
                                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), AnnouncementsActivity.this, requestParams, AnnouncementsActivity.this, RESULT_ADD_ANNOUNCEMENT, Request.Method.POST, false).execute(Config.addAnnouncements_url);
                            }

                        }
                    });


                } else {
                    Toast.makeText(AnnouncementsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.eventdetail_filter:
                // In state 0, pressing the button shows every edit icon, sets each icon to open
                // the swipe menu of its own row, and relabels the button Done. Pressing it again
                // hides the icons and restores the Edit label.
                if (_swipe_layout == 0) {
                    for (int i = 0; i < imageViews.size(); i++) {
                        imageViews.get(i).setVisibility(View.VISIBLE);
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // getPositionForView maps the tapped icon back to its row's
                                // position, so smoothOpenMenu opens that row's Edit/Delete menu
                                // just as a swipe would.
                                getListView(AnnouncementsActivity.this).smoothOpenMenu(getListView(AnnouncementsActivity.this).getPositionForView(view));
                            }
                        });
                    }
                    eventdetail_filter.setText(getResources().getString(R.string.done));
                    _swipe_layout = 1;
                } else {
                    _swipe_layout = 0;
                    for (int i = 0; i < imageViews.size(); i++) {
                        imageViews.get(i).setVisibility(View.GONE);
                    }
                    eventdetail_filter.setText(getResources().getString(R.string.edit));
                }

                break;
        }
    }

    @Override
    public void completeTask(String result, int resultCode) {

        // Date fields are parsed with the app's API date format; pretty printing affects only
        // serialising, not this parsing.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        // A response missing an expected object, such as data, makes a getter chain throw
        // NullPointerException, which is caught so the screen stays open.
        try {

            switch (resultCode) {
                case RESULT_GET_ANNOUNCEMENT:
                    // Cleared before parsing, so a failed or empty load leaves the list empty.
                    announcements.clear();
                    AnnouncementMainObject announcementMainObject = gson.fromJson(result, AnnouncementMainObject.class);
                    boolean success = announcementMainObject.getSuccess();
                    // Each server item is copied field by field into a new AnnouncementData; if
                    // success is false or there are zero items, the no-announcements dialog opens
                    // instead.
                    if (success && announcementMainObject.getData().getData().size() > 0) {
                        for (int i = 0; i < announcementMainObject.getData().getData().size(); i++) {
                            AnnouncementData data = new AnnouncementData();
                            data.setId(announcementMainObject.getData().getData().get(i).getId());
                            data.setEventid(announcementMainObject.getData().getData().get(i).getEventid());
                            data.setAnnouncement(announcementMainObject.getData().getData().get(i).getAnnouncement());
                            data.setDateTime(announcementMainObject.getData().getData().get(i).getDateTime());
                            announcements.add(data);
                        }
                    } else {
                        dialogNoAnnouncements();

                    }
                    // A fresh adapter is attached only when at least one item was copied.
                    if (announcements.size() > 0) {
                        adapter = new AddAnnouncementsAdapter();
                        listview_Announcement.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case RESULT_ADD_ANNOUNCEMENT:
                    // The whole list is replaced with the data carried by the add response, and
                    // both inputs are reset; reload loads the editor page again, which empties it.
                    announcements.clear();
                    etAddAnnouncement.setText("");
                    webViewDescription.reload();
                    AnnouncementMainObject addAnnouncement = gson.fromJson(result, AnnouncementMainObject.class);
                    boolean success1 = addAnnouncement.getSuccess();
                    String message = addAnnouncement.getMessage();
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    if (success1 && addAnnouncement.getData().getData().size() > 0) {
                        for (int i = 0; i < addAnnouncement.getData().getData().size(); i++) {
                            AnnouncementData data = new AnnouncementData();
                            data.setId(addAnnouncement.getData().getData().get(i).getId());
                            data.setEventid(addAnnouncement.getData().getData().get(i).getEventid());
                            data.setAnnouncement(addAnnouncement.getData().getData().get(i).getAnnouncement());
                            data.setDateTime(addAnnouncement.getData().getData().get(i).getDateTime());
                            announcements.add(data);
                        }

                    }
                    if (announcements.size() > 0) {
                        adapter = new AddAnnouncementsAdapter();
                        listview_Announcement.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case RESULT_DELETE_ANNOUNCEMENT:
                    // Only success and message are read, so this response type serves just as a
                    // holder for those two fields.
                    ScoreBoardAllStandingsMainObject deleteEvents = gson.fromJson(result, ScoreBoardAllStandingsMainObject.class);
                    boolean status = deleteEvents.getSuccess();
                    String responseMessage = deleteEvents.getMessage();
                    Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
                    // Removes the row chosen in the delete dialog, by the position stored in
                    // deletePosition; the size check skips removal when the list is already empty.
                    if (status && announcements.size() > 0) {
                        announcements.remove(deletePosition);
                        adapter.notifyDataSetChanged();

                    }
                    break;
                case RESULT_UPDATE_ANNOUNCEMENT:
                    // The edited row is rebuilt locally from announcementId, eventId and
                    // announcementText stored before the request, with the device time as its
                    // date, and replaces the row at editPosition; the response supplies only
                    // success and message.
                    AnnouncementMainObject updateAnnouncements = gson.fromJson(result, AnnouncementMainObject.class);
                    boolean updateStatus = updateAnnouncements.getSuccess();
                    String updateResponseMessage = updateAnnouncements.getMessage();
                    Toast.makeText(this, updateResponseMessage, Toast.LENGTH_SHORT).show();
                    if (updateStatus && announcements.size() > 0) {
                        AnnouncementData data = new AnnouncementData();
                        // announcementId was made with String.valueOf of the row id, so parseInt
                        // turns it back into the number.
                        data.setId(Integer.parseInt(announcementId));
                        data.setEventid(eventId);
                        data.setAnnouncement(announcementText);
                        data.setDateTime(Utils.getCurrentDateTime());
                        announcements.set(editPosition, data);
                        adapter.notifyDataSetChanged();

                    }
                    break;

            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry used by the swipe menu's Edit item; it forwards to the instance method that
     * builds the editor dialog.
     */
    public static void showUpdateDialog(final AnnouncementsActivity activity, String id, String announcement, int position) {

        activity.dialogUpdateAnnouncement(id, announcement, position);
    }

    /**
     * Opens a dialog with its own editor WebView, fills the editor with the current text once the
     * page has loaded, and on Update reads the edited text and sends the update request.
     */
    private void dialogUpdateAnnouncement(final String id, final String announcement, final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The rounded resource replaces the transparent drawable set just before and is the
        // background that stays.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_announcement);
        TextView update_msg = (TextView) dialog.findViewById(R.id.txtdialog_editMsg);
        update_msg.setText(getResources().getString(R.string.edit));
        final WebView webViewEdit = (WebView) dialog.findViewById(R.id.webViewDescription);

        webViewEdit.getSettings().setJavaScriptEnabled(true);

        webViewEdit.setWebViewClient(new WebViewClient());

        webViewEdit.loadUrl("file:///android_asset/editor.html");

        // This client replaces the one set above; the editor content can be set only after
        // onPageFinished, once the page has loaded.
        webViewEdit.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // escapeEcmaScript keeps the text a valid double-quoted JS literal; for example,
                // the quotes in He said "hi" become \" and a line break becomes \n.
                String javascript = "javascript:CKEDITOR.instances.editor.setData(\"" + StringEscapeUtils.escapeEcmaScript(announcement) + "\");";
                view.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webViewEdit.loadUrl(javascript);

            }
        });

        TextView txtEditDivision_update = (TextView) dialog.findViewById(R.id.txtEditDivision_update);
        TextView txtEditDivision_cancel = (TextView) dialog.findViewById(R.id.txtEditDivision_cancel);


        txtEditDivision_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed at once, but webViewEdit is still held here, so its
                // content can still be read below.
                dialog.dismiss();
                final Map hashMap = new HashMap();
                hashMap.put("url", Config.updateAnnouncements_url);
                hashMap.put("eventid", eventId);
                hashMap.put("id", id);
                hashMap.put("date_time", com.lanlenor.eventmapwizard.ws.Utils.getCurrentDateInFormat("yyyy-MM-dd HH:mm:ss"));

                hashMap.put("token", MyConstants.token);
                // requestParams is reset with token and id here; the announcement field is
                // appended in the callback.
                requestParams.clear();
                requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
                requestParams.add(new Pair<String, String>("id", id));
                webViewEdit.evaluateJavascript("javascript:CKEDITOR.instances.editor.getData();", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        textBuffer[0] =value;

                        // Same empty check as posting: "" means the editor was blank, so a message
                        // is shown and no request is made.
                        if (TextUtils.isEmpty(textBuffer[0]) || textBuffer[0].equals("\"\"")) {
                            hashMap.put("announcement", "");
                            requestParams.add(new Pair<String, String>("announcement", ""));
                            Utils.dialogMessage(AnnouncementsActivity.this, getResources().getString(R.string.please_enter_announcement_text));


                        } else {
                            hashMap.put("announcement",  StringEscapeUtils.unescapeJava(textBuffer[0].replaceAll("^\"|\"$", "")));
                            requestParams.add(new Pair<String, String>("announcement", StringEscapeUtils.unescapeJava(textBuffer[0].replaceAll("^\"|\"$", ""))));


                            // Position, id and final text are stored before the request because
                            // completeTask rebuilds the row from these fields when the update
                            // succeeds.
                            editPosition = position;
                            announcementId = id;
                            announcementText = StringEscapeUtils.unescapeJava(textBuffer[0].replaceAll("^\"|\"$", ""));
                            updateAnnouncementApiCall(id, StringEscapeUtils.unescapeJava(textBuffer[0].replaceAll("^\"|\"$", "")));
                        }

                    }
                });


            }
        });
        txtEditDivision_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialogAndHideKeyboard(dialog, view);
            }
        });
        dialog.show();

    }

    /**
     * Appends token, id and text to requestParams without clearing it and posts them to the update
     * URL; the result returns as RESULT_UPDATE_ANNOUNCEMENT. Callers set editPosition,
     * announcementId and announcementText first.
     */
    public void updateAnnouncementApiCall(String id, String announcement) {
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("id", id));
            requestParams.add(new Pair<String, String>("announcement", announcement));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), AnnouncementsActivity.this, requestParams, this, RESULT_UPDATE_ANNOUNCEMENT, Request.Method.POST, false).execute(Config.updateAnnouncements_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static accessor for the list view, used by the edit icon listeners to open a row's menu.
     */
    public static SwipeMenuListView getListView(AnnouncementsActivity signedUpActivity) {
        return signedUpActivity.listview_Announcement;
    }


    /**
     * Builds a fresh parameter list with event id, token and row id and posts it; the result
     * returns to completeTask as RESULT_DELETE_ANNOUNCEMENT, which removes the row at
     * deletePosition.
     */
    public void deleteAnnouncementApiCall(String id) {
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.clear();
            requestParams.add(new Pair<String, String>("eventid", eventId));
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("id", id));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), AnnouncementsActivity.this, requestParams, this, RESULT_DELETE_ANNOUNCEMENT, Request.Method.POST, false).execute(Config.deleteAnnouncements_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirmation dialog that reuses the default-event layout: its OK-only section is hidden and
     * the two-button section is shown with delete texts.
     */
    public void dialogDeleteAnnouncements(final String id, final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_defaultevent);
        // Not cancelable, so Back does nothing and only Delete or Cancel close it.
        dialog.setCancelable(false);
        LinearLayout layoutResetEventOK = (LinearLayout) dialog.findViewById(R.id.layoutResetEventOK);
        LinearLayout layoutResetEvent = (LinearLayout) dialog.findViewById(R.id.layoutResetEvent);
        layoutResetEventOK.setVisibility(View.GONE);
        layoutResetEvent.setVisibility(View.VISIBLE);
        TextView dialog_message_one = ((TextView) dialog.findViewById(R.id.dialog_message_one));
        dialog_message_one.setText(getResources().getString(R.string.delete) + "!");
        TextView dialog_message_two = ((TextView) dialog.findViewById(R.id.dialog_message_two));
        dialog_message_two.setText(getResources().getString(R.string.remove_announcement));

        TextView txtEventReset = (TextView) dialog.findViewById(R.id.txtEventReset);
        txtEventReset.setText(getResources().getString(R.string.delete));
        TextView txtEventCancel = (TextView) dialog.findViewById(R.id.txtEventCancel);
        txtEventReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the request so completeTask knows which row to remove if the
                // server confirms.
                deletePosition = position;

                deleteAnnouncementApiCall(id);
                dialog.dismiss();
            }
        });
        txtEventCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Message dialog shown when the load returns no items; it wires no buttons, so it closes only
     * when cancelled, for example by Back, since Dialog is cancelable by default.
     */
    public void dialogNoAnnouncements() {
        String dialog_msg = getResources().getString(R.string.no_announcement_msg);
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_announcement);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        txtDialogMessage.setText(dialog_msg);

        dialog.show();

    }

    /**
     * Plain-text edit dialog: the EditText is filled with the current text, and Update stores the
     * position, id and text, then sends the update request as the editor dialog does.
     */
    public void dialogUpdateDivision(final String id, String announcement, final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_announcement);
        final EditText etNewSeeding = (EditText) dialog.findViewById(R.id.etNewSeeding);
        etNewSeeding.setInputType(InputType.TYPE_CLASS_TEXT);
        TextView txtUpdateTitle = (TextView) dialog.findViewById(R.id.txtUpdateTitle);
        txtUpdateTitle.setText(getResources().getString(R.string.edit));
        TextView txtNewSeed_update = (TextView) dialog.findViewById(R.id.txtNewSeed_update);
        TextView txtNewSeed_cancel = (TextView) dialog.findViewById(R.id.txtNewSeed_cancel);
        etNewSeeding.setText(announcement);
        // Puts the cursor after the last character so typing continues at the end.
        etNewSeeding.setSelection(announcement.length());

        txtNewSeed_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                editPosition = position;
                announcementId = id;
                announcementText = etNewSeeding.getText().toString();
                updateAnnouncementApiCall(id, etNewSeeding.getText().toString());
            }
        });
        txtNewSeed_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.division_edit_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_left) {
            listview_Announcement.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            return true;
        } else if (id == R.id.action_right) {
            listview_Announcement.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(AnnouncementsActivity.this,getResources().getString(R.string.announcements_screen),"AnnouncementsActivity");
    }
}
