/*
 * Lists events fetched from the server with MyConstants.token in pages of 25, and lets the user
 * delete one after confirming in a dialog. onCreate wires the views and requests the page held in
 * pageNumber. CallRequest sends each request and reports back through onTaskCompleted, which
 * either fills myEventsList or removes the deleted row. pageNumber is shared state: a response
 * advances it when the server reports a next page, so Load more and pull-to-refresh both read it,
 * and refresh first resets it to "1". deletePos carries the row index from onDeleteClick to the
 * delete response.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.adapter.MyEventsAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.MyEventsModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEventsActivity extends AppCompatActivity implements AsyncTaskListener, MyEventsAdapter.OnDelete {

    /**
     * Single list backing the adapter; it is cleared only when a page-1 response arrives and
     * shrunk only by a successful delete.
     */
    private final ArrayList<MyEventsModel> myEventsList = new ArrayList<>();
    private JsonParserUniversal jsonParserUniversal;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyEventsAdapter myEventsAdapter;
    private RecyclerView rvMyEvents;
    /**
     * Page to request next, kept as a string because it goes straight into the request parameters;
     * onTaskCompleted increments it after each page that has a successor.
     */
    private String pageNumber = "1";
    private Button btnLoadMore;
    /**
     * Index of the row whose delete is pending, read by the deleteEvent branch of onTaskCompleted
     * when the response comes back.
     */
    private int deletePos;

    private void bindWidgetEvents() {

        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNumber already points at the following page here, because the last response
                // advanced it before making this button visible.
                fetchMyEventData(MyEventsActivity.this, getPageNumber(MyEventsActivity.this));
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset first so the page-1 response clears the list in onTaskCompleted instead of
                // appending the same rows again.
                setPageNumber(MyEventsActivity.this, "1");
                fetchMyEventData(MyEventsActivity.this, getPageNumber(MyEventsActivity.this));
                // The spinner is stopped as soon as the request is issued rather than when its
                // response is handled.
                getSwipeRefreshLayout(MyEventsActivity.this).setRefreshing(false);
            }
        });
    }

    private void bindWidgetReference() {

        rvMyEvents = findViewById(R.id.rvMyEvents);
        btnLoadMore = findViewById(R.id.btnLoadMore);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    private void deleteEvent(final int position) {

        // Builds a non-cancelable confirmation dialog; both buttons dismiss it, but only Yes sends
        // the delete request.
        final Dialog dialog = new Dialog(MyEventsActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Of the two background calls, this later resource call is the one the window keeps.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialog = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialog.setText(getResources().getString(R.string.delete_event_msg));
        final TextView no = (TextView) dialog.findViewById(R.id.txtBracket_no);
        no.setText(getResources().getString(R.string.no));

        final TextView yes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        yes.setText(getResources().getString(R.string.yes));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                yes.startAnimation(anim);

                Map<String, String> params = new HashMap<>();
                params.put("url", Config.DELETE_EVENT);
                params.put("query", "");
                params.put("token", MyConstants.token);
                // The event id is read from the list when Yes is tapped, using the position the
                // adapter passed in; the row itself is removed only after the server reports
                // success.
                params.put("eventid", ((MyEventsModel) getMyEventsList(MyEventsActivity.this).get(position)).getEventid());

                CallRequest service = new CallRequest(MyEventsActivity.this);
                service.deleteEvent(params);
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                no.startAnimation(anim);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Static accessors that take the activity explicitly; the listeners in bindWidgetEvents read
     * and change this instance's state through them.
     */
    public static String getPageNumber(MyEventsActivity myEventsActivity) {
        return myEventsActivity.pageNumber;
    }

    /**
     * Returns the value just stored, so a caller can use it in the same expression.
     */
    public static String setPageNumber(MyEventsActivity myEventsActivity, String pageNumber) {
        myEventsActivity.pageNumber = pageNumber;
        return myEventsActivity.pageNumber;
    }

    public static void fetchMyEventData(MyEventsActivity myEventsActivity, String pageNumber) {
        myEventsActivity.getMyEventData(pageNumber);
    }

    private void getMyEventData(String pageNumber) {

        Map<String, String> params = new HashMap<>();
        params.put("url", Config.GET_MY_EVENTS);
        // Asks for 25 events per page; whether another page exists is decided by the next_page_url
        // in the response.
        params.put("length", "25");
        params.put("page", pageNumber);
        params.put("query", "");
        params.put("token", MyConstants.token);

        CallRequest service = new CallRequest(MyEventsActivity.this);
        service.getMyEvents(params);
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(MyEventsActivity myEventsActivity) {
        return myEventsActivity.swipeRefreshLayout;
    }

    /**
     * Raw ArrayList type, so callers cast elements back to MyEventsModel, as deleteEvent does.
     */
    public static ArrayList getMyEventsList(MyEventsActivity myEventsActivity) {
        return myEventsActivity.myEventsList;
    }

    /**
     * Replaces the action bar title with a centered custom view showing the same text and enables
     * the up arrow handled in onOptionsItemSelected; without an action bar this part is skipped.
     * The parser is created here because onTaskCompleted needs it for the first response.
     */
    private void initData() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_events));
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(getResources().getString(R.string.my_events));
            getSupportActionBar().setCustomView(view, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        jsonParserUniversal = new JsonParserUniversal();
    }

    /**
     * Called after each non-empty page, so the layout manager and a fresh adapter over the same
     * myEventsList are set again every time; myEventsAdapter stays null until the first such page.
     */
    private void setData() {

        rvMyEvents.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMyEvents.setHasFixedSize(true);
        rvMyEvents.setItemViewCacheSize(20);
        rvMyEvents.setDrawingCacheEnabled(true);
        rvMyEvents.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvMyEvents.setNestedScrollingEnabled(false);
        myEventsAdapter = new MyEventsAdapter(this, myEventsList);
        rvMyEvents.setAdapter(myEventsAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_events);

        initData();
        bindWidgetReference();
        bindWidgetEvents();
        // The first request goes out with pageNumber still "1", so its response starts the list
        // from scratch.
        getMyEventData(pageNumber);
    }

    @Override
    public void onDeleteClick(int position) {

        // Stored because the delete response reaches onTaskCompleted without any position.
        deletePos = position;
        deleteEvent(position);
    }

    @Override
    public void onProgressComplete(String message, String error, Constant.REQUESTS requests) {

    }

    @Override
    public void onProgressUpdate(String message, int progress) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so none falls through to the default menu handling.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.setScreenTracking(this, getResources().getString(R.string.my_events_screen), "MyEventsActivity");

        // reload from the first page when another screen asked for it
        if (MyConstants.isBackToMyEvents) {
            // Clears the flag so a later resume does not reload again; resetting pageNumber makes
            // the response replace the list rather than extend it.
            MyConstants.isBackToMyEvents = false;
            pageNumber = "1";
            getMyEventData("1");
        }
    }

    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS requests) {

        try {
            Utils.hideProgressDialog();
            // A null or empty result skips all handling; any exception thrown below, including
            // from switching on a null requests value, is caught and printed by the outer catch.
            if (result != null && !result.isEmpty()) {

                switch (requests) {

                    case getMyEvents:

                        // Page 1 means a fresh load from first open, refresh or a resume reload,
                        // so old rows are dropped before the new ones are appended.
                        if (pageNumber.equalsIgnoreCase("1")) {
                            myEventsList.clear();
                            if (myEventsAdapter != null) {
                                myEventsAdapter.notifyDataSetChanged();
                            }
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("success")) {

                                JSONObject object = jsonObject.getJSONObject("data");

                                // These values are not kept, but each getString throws
                                // JSONException if its key is absent, which ends parsing of this
                                // response in the inner catch.
                                object.getString("current_page");
                                object.getString("from");
                                String next_page_url = object.getString("next_page_url");
                                object.getString("prev_page_url");

                                // Android's JSONObject.getString returns the text "null" for a
                                // JSON null, so that literal is treated the same as no next page.
                                if (next_page_url != null && !TextUtils.isEmpty(next_page_url) && !next_page_url.equalsIgnoreCase("null")) {

                                    // Example: after page "1" with a next page, pageNumber becomes
                                    // "2" and Load more shows; after the last page the button
                                    // hides and pageNumber stays unchanged. The increment happens
                                    // before the data array is read, so a later parse failure
                                    // still leaves it advanced.
                                    pageNumber = String.valueOf(Integer.parseInt(pageNumber) + 1);
                                    btnLoadMore.setVisibility(View.VISIBLE);

                                } else {
                                    btnLoadMore.setVisibility(View.GONE);
                                }

                                JSONArray responseObj = object.getJSONArray("data");
                                // An empty page shows a message dialog instead of rebuilding the
                                // list; on page 1 the list was already cleared above, so the
                                // screen shows no rows.
                                if (responseObj.length() > 0) {
                                    for (int i = 0; i < responseObj.length(); i++) {
                                        JSONObject data = responseObj.getJSONObject(i);

                                        MyEventsModel myEventsModel = (MyEventsModel) jsonParserUniversal.parseJson(data, new MyEventsModel());

                                        // Missing start or end dates get a fixed placeholder
                                        // string, so every model added to the list carries
                                        // non-empty date fields.
                                        if (myEventsModel.getStartdate() == null || TextUtils.isEmpty(myEventsModel.getStartdate())) {
                                            myEventsModel.setStartdate("0000-00-00");
                                        }
                                        if (myEventsModel.getEnddate() == null || TextUtils.isEmpty(myEventsModel.getEnddate())) {
                                            myEventsModel.setEnddate("0000-00-00");
                                        }
                                        myEventsList.add(myEventsModel);
                                    }
                                    setData();
                                } else {
                                    Utils.showDialog(getResources().getString(R.string.my_events_msg), MyEventsActivity.this);
                                }

                            } else {
                                Utils.showToast(jsonObject.getString("message"), MyEventsActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case deleteEvent:

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("success")) {

                                Utils.showToast(jsonObject.getString("message"), MyEventsActivity.this);

                                // Removes the row at the index stored by onDeleteClick, then
                                // redraws the whole list; a failed delete leaves the list
                                // untouched and only shows the server message.
                                myEventsList.remove(deletePos);
                                myEventsAdapter.notifyDataSetChanged();
                            } else {
                                Utils.showToast(jsonObject.getString("message"), MyEventsActivity.this);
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
}
