/*
 * Shows the referees for one event and opens a referee's schedule when a row is tapped. onCreate
 * reads the event extras and the stored score type, builds the action bar, binds the list and
 * posts a schedule request. onTaskCompleted turns the reply into rebuilt schedule entries and
 * gathers every game's referees into refereeList, which is deduplicated and sorted. It then either
 * attaches the adapter or shows an info dialog. onItemClick reads the same refereeList, so adapter
 * positions and list indexes must stay in step. It chooses a schedule screen from the sport id and
 * score type and passes the tapped referee's id along.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.eventcreator.adapter.RefereeAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************************************
 Screen - List of referees and info dialog
 Class - RefereeActivity
 Parent class - AppCompatActivity
 super interface - AsyncTaskListener, RefereeAdapter.RefereeInterface
 ***************************************************************************************/

public class RefereeActivity extends AppCompatActivity implements AsyncTaskListener, RefereeAdapter.RefereeInterface {

    /***
     * Local Fields
     */
    private Context context;
    /**
     * Bound in bindWidgetReference, which onCreate runs before the request is sent, so the view
     * exists when setData is reached from the response.
     */
    private RecyclerView rvReferee;
    /**
     * A new adapter is created on each successful response, wrapping whatever list refereeList
     * points to at that moment.
     */
    private RefereeAdapter refereeAdapter;
    /**
     * Filled from intent extras and shared preferences in getBundleData; eventScoreType defaults
     * to an empty string, so its equalsIgnoreCase checks never see null.
     */
    private String eventSportId, eventId, eventName, eventMethod, eventScoreType;
    /**
     * Not final because the response handler swaps in a new deduplicated, sorted list; the adapter
     * and onItemClick both read this field, so row positions match list indexes.
     */
    private ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
    /**
     * Holds one rebuilt schedule entry per game from the latest response and is cleared before
     * each parse.
     */
    private final ArrayList<ScoreBoardViewScheduleData> refereeScheduleList = new ArrayList<>();
    /**
     * Parses the combined "scoredate scoretime" string, in 12-hour form with an AM/PM marker, for
     * example "03/14/2021 09:30 AM", with US locale so the marker parses whatever the device
     * language is.
     */
    private final java.text.DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the score date alone into a Date with no time part.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /*******************************************************************************************
     * Function to bind widget
     ******************************************************************************************/
    private void bindWidgetReference() {
        // Must run before any response arrives, because setData dereferences rvReferee without a
        // null check.
        rvReferee = findViewById(R.id.rvReferee);
    }

    /*******************************************************************************************
     * Function to get data which is pass by another screen
     ******************************************************************************************/
    private void getBundleData() {

        // Extras are optional; without a bundle the event fields stay null and the request is sent
        // with a null event id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventId = bundle.getString("EVENT_ID");
            eventMethod = bundle.getString("EVENT_METHOD");
            eventSportId = bundle.getString("EVENT_SPORT_ID");
            eventName = bundle.getString("EVENT_NAME");
            // Screen tracking label is the localized referee screen title with the event name
            // appended.
            MyApplication.setScreenTracking(RefereeActivity.this, getResources().getString(R.string.creator_referee_screen) + eventName, "RefereeActivity");
        }
        // Read outside the bundle check, so the score type is always set, falling back to "" when
        // nothing was stored.
        eventScoreType = MySharedPref.getString(RefereeActivity.this, "event_score_type", "");
    }

    /*******************************************************************************************
     * Function to get referee list
     ******************************************************************************************/
    private void getReferees() {
        // Request parameters; the target endpoint travels in the map under "url" together with the
        // session token and user name.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("url", Config.referee_getSchedule_url);
        postParams.put("eventid", eventId);
        postParams.put("token", MyConstants.token);
        postParams.put("username", MyConstants.username);
        // The device's UTC offset in minutes is sent so the server can express game times for the
        // local zone.
        postParams.put("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes()));
        // This activity is passed as the listener, and the reply is handled in onTaskCompleted
        // under the getRefereeSchedule request code.
        new CallRequest(RefereeActivity.this).getRefereeSchedule(postParams);
    }

    /*******************************************************************************************
     * Function to set up the action bar
     ******************************************************************************************/
    private void initData() {
        // Stored for onItemClick, which builds most of its intents from this context.
        context = RefereeActivity.this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.referees));

            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View customView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            // The custom title view wraps its content, fills the bar's height and is centred
            // within the bar.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            TextView actionBarTvTitle = customView.findViewById(R.id.actionBarTvTitle);
            actionBarTvTitle.setText(getResources().getString(R.string.referees));
            getSupportActionBar().setCustomView(customView, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /*******************************************************************************************
     * Function to bind adapter to recyleview and set data to it
     ******************************************************************************************/
    private void setData() {
        // Vertical list; fixed size and a 20-item view cache cut re-layout and rebinding while
        // scrolling.
        rvReferee.setLayoutManager(new LinearLayoutManager(RefereeActivity.this, RecyclerView.VERTICAL, false));
        rvReferee.setHasFixedSize(true);
        rvReferee.setItemViewCacheSize(20);
        rvReferee.setDrawingCacheEnabled(true);
        rvReferee.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter gets the current refereeList reference and this activity as its click
        // callback owner, so setData must be called only after the dedup step has replaced the
        // list.
        refereeAdapter = new RefereeAdapter(RefereeActivity.this, refereeList);
        rvReferee.setAdapter(refereeAdapter);
    }

    /*******************************************************************************************
     * Function to show dialog
     ******************************************************************************************/
    private void showDialog(String info) {

        // Builds a cancelable, title-less dialog that shows the given message, used when no
        // referees can be listed.
        Dialog dialog = new Dialog(RefereeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_event_type_info);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background show, and the window
        // spans the full screen width.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Looked up after setContentView, so the view exists; setting the text after show still
        // updates the visible dialog.
        TextView tvEventTypeInfo = dialog.findViewById(R.id.tvEventTypeInfo);

        tvEventTypeInfo.setText(info);
    }

    /*******************************************************************************************
     * Override method
     ******************************************************************************************/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide animation pair when leaving, matching the slide used when schedule
        // screens open.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras must be read before getReferees uses eventId, and the list
        // must be bound before the asynchronous reply reaches setData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referee);
        getBundleData();
        initData();
        bindWidgetReference();
        getReferees();
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestCode) {
        try {
            // The progress dialog is hidden first, so it closes even when the reply is empty or
            // parsing fails.
            com.lanlenor.eventmapwizard.ws.Utils.hideProgressDialog();
            // An empty or null reply leaves the screen unchanged, with no dialog and no list.
            if (response == null || response.isEmpty()) return;
            switch (requestCode) {
                case getRefereeSchedule:
                    // Both lists are cleared up front, so a failed or unsuccessful reply leaves
                    // them empty rather than holding stale data.
                    refereeList.clear();
                    refereeScheduleList.clear();
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Only a reply whose "success" flag is true is parsed; otherwise the info
                        // dialog is shown.
                        if (jObj.getBoolean("success")) {
                            // The date format given to Gson applies to Date-typed fields in the
                            // schedule beans.
                            Gson gson = new GsonBuilder().setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create();
                            ScoreBoardViewScheduleMainObject refereeScheduleMainObject = gson.fromJson(response, ScoreBoardViewScheduleMainObject.class);
                            for (int i = 0; i < refereeScheduleMainObject.getData().size(); i++) {
                                // Each game is copied field by field into a fresh
                                // ScoreBoardViewScheduleData rather than reusing the parsed
                                // object.
                                ScoreBoardViewScheduleData obj = new ScoreBoardViewScheduleData();
                                obj.setId(refereeScheduleMainObject.getData().get(i).getId());
                                obj.setScoredate(refereeScheduleMainObject.getData().get(i).getScoredate());
                                obj.setFieldname(refereeScheduleMainObject.getData().get(i).getFieldname());
                                obj.setTeam1id(refereeScheduleMainObject.getData().get(i).getTeam1id());
                                obj.setTeam2id(refereeScheduleMainObject.getData().get(i).getTeam2id());
                                obj.setScoretime(refereeScheduleMainObject.getData().get(i).getScoretime());
                                obj.setTeam1name(refereeScheduleMainObject.getData().get(i).getTeam1name());

                                obj.setTeam1score(refereeScheduleMainObject.getData().get(i).getTeam1score());

                                obj.setTeam2name(refereeScheduleMainObject.getData().get(i).getTeam2name());
                                obj.setTeam2score(refereeScheduleMainObject.getData().get(i).getTeam2score());
                                obj.setStatus(refereeScheduleMainObject.getData().get(i).getStatus());

                                obj.setPoolid(refereeScheduleMainObject.getData().get(i).getPoolid());
                                obj.setPoolname(refereeScheduleMainObject.getData().get(i).getPoolname());
                                obj.setDivisionid(refereeScheduleMainObject.getData().get(i).getDivisionid());
                                obj.setDivisionname(refereeScheduleMainObject.getData().get(i).getDivisionname());
                                obj.setTimeupdated(refereeScheduleMainObject.getData().get(i).getTimeupdated());

                                obj.setTeam1overtimescore(refereeScheduleMainObject.getData().get(i).getTeam1overtimescore());
                                obj.setTeam2overtimescore(refereeScheduleMainObject.getData().get(i).getTeam2overtimescore());
                                obj.setTeam1pkscore(refereeScheduleMainObject.getData().get(i).getTeam1pkscore());
                                obj.setTeam2pkscore(refereeScheduleMainObject.getData().get(i).getTeam2pkscore());
                                obj.setTeam1point(refereeScheduleMainObject.getData().get(i).getTeam1point());
                                obj.setTeam2point(refereeScheduleMainObject.getData().get(i).getTeam2point());
                                obj.setType(refereeScheduleMainObject.getData().get(i).getType());

                                obj.setRefereeList(refereeScheduleMainObject.getData().get(i).getRefereeList());
                                obj.setScoreKeeperList(refereeScheduleMainObject.getData().get(i).getScoreKeeperList());
                                obj.setTeam1image(refereeScheduleMainObject.getData().get(i).getTeam1image());
                                obj.setTeam2image(refereeScheduleMainObject.getData().get(i).getTeam2image());
                                // A date or time that fails to parse leaves the Date fields unset,
                                // and the entry is still added to the schedule list.
                                try {
                                    obj.setDtScoreDate(dateFormat.parse(refereeScheduleMainObject.getData().get(i).getScoredate()));
                                    obj.setDateTime(format.parse(refereeScheduleMainObject.getData().get(i).getScoredate() + " " + refereeScheduleMainObject.getData().get(i).getScoretime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // This local list shadows the field: ref goes into the per-game
                                // list stored on obj and, through this., into the screen-wide
                                // referee list.
                                ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
                                // The null check inside the loop condition makes a game with no
                                // referee array yield an empty list instead of failing.
                                for (int j = 0; obj.getRefereeList() != null && j < obj.getRefereeList().size(); j++) {
                                    EditScoreRefereeModel ref = new EditScoreRefereeModel();
                                    ref.setRefid(refereeScheduleMainObject.getData().get(i).getRefereeList().get(j).getRefid());
                                    ref.setScoreid(refereeScheduleMainObject.getData().get(i).getRefereeList().get(j).getScoreid());
                                    refereeList.add(ref);
                                    this.refereeList.add(ref);
                                }
                                obj.setRefereeList(refereeList);
                                ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<>();
                                // Score keepers are rebuilt the same way but stay per game; they
                                // are not added to any screen-wide list.
                                for (int j = 0; obj.getScoreKeeperList() != null && j < obj.getScoreKeeperList().size(); j++) {
                                    EditScoreScoreKeeperModel score = new EditScoreScoreKeeperModel();
                                    score.setScorekeeperid(refereeScheduleMainObject.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
                                    score.setScoreid(refereeScheduleMainObject.getData().get(i).getScoreKeeperList().get(j).getScoreid());
                                    scoreKeeperList.add(score);
                                }
                                obj.setScoreKeeperList(scoreKeeperList);
                                refereeScheduleList.add(obj);
                            }
                            // Remove duplicate referees before sorting
                            Set<EditScoreRefereeModel> hs = new HashSet<>();
                            // Whether two referees collapse into one here depends on how
                            // EditScoreRefereeModel defines equals and hashCode. A HashSet also
                            // discards the original order, so the sort that follows sets the final
                            // row order.
                            hs.addAll(refereeList);
                            refereeList = new ArrayList<>();
                            refereeList.addAll(hs);
                            com.lanlenor.eventmapwizard.ws.Utils.sortDataReferee(refereeList);
                            // With at least one referee the list is shown; a successful reply with
                            // no referees gets the same info dialog as a failed one.
                            if (refereeList.size() > 0) {
                                setData();
                            } else {
                                showDialog(getResources().getString(R.string.referee_info));
                            }
                        } else {
                            showDialog(getResources().getString(R.string.referee_info));
                        }
                    } catch (JSONException e) {
                        // A malformed JSON reply is only logged, so the screen stays blank with no
                        // dialog.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any other exception while handling the reply is caught and logged, so the activity
            // keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow has an action, and it goes through onBackPressed so the slide
        // animation applies. Every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // Picks the schedule screen in order: sport id first (beach soccer, then volleyball), then
        // score type ("total", "halves", "quater"). Volleyball also needs the score type and is
        // launched inside its own branch, which returns early.
        Intent intent = null;
        String key_refereeName = "REFEREE_NAME";
        // Beach soccer is matched before any score type check, so it always opens its own schedule
        // screen.
        if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer)) {
            intent = new Intent(RefereeActivity.this, ViewScheduleBeachSoccerActivity.class);
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_volleyball)) {
            intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
            intent.putExtra("SCOREBOARD_TYPE", "Referee");
            intent.putExtra("EVENT_ID", eventId);
            intent.putExtra("EVENT_NAME", eventName);
            // The REFEREE_NAME extra holds the referee's id, taken from refereeList at the tapped
            // position, which is the same list the adapter shows.
            intent.putExtra("REFEREE_NAME", refereeList.get(position).getRefid());
            intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventScoreType);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            return;
        } else if (eventScoreType.equalsIgnoreCase("total")) {
            intent = new Intent(context, ViewScheduleOtherActivity.class);
        } else if (eventScoreType.equalsIgnoreCase("halves")) {
            // Football and flag football have their own halves screen; every other sport with
            // halves uses the generic halves screen.
            if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
            } else {
                intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
            }
        } else if (eventScoreType.equalsIgnoreCase("quater")) {
            // For quarters only football and flag football get a screen; any other sport leaves
            // the intent null and the tap does nothing.
            if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
            }
        }
        // Shared extras for every non-volleyball choice; an unmatched sport and score type
        // combination skips the launch.
        if (intent != null) {
            intent.putExtra("SCOREBOARD_TYPE", "Referee");
            intent.putExtra("EVENT_ID", eventId);
            intent.putExtra("EVENT_NAME", eventName);
            intent.putExtra(key_refereeName, refereeList.get(position).getRefid());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Progress callbacks from the listener interface are left empty, because this screen shows no
     * upload or download progress.
     */
    @Override
    public void onProgressComplete(String item, String eventId, Constant.REQUESTS requestCode) {

    }

    @Override
    public void onProgressUpdate(String percentageComplete, int val) {

    }
}
