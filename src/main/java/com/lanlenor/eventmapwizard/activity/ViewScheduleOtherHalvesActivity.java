/*
 * Shows a sectioned list of match schedules and scores in a themed screen, for the mode named by
 * the SCOREBOARD_TYPE extra. onCreate reads the extras, styles the views and starts one network
 * request. The reply reaches completeTask, which parses it with Gson, copies the matching rows
 * into scoreBoardViewSchedule_data and regroups them. Regrouping runs in a fixed order: a divide
 * method copies rows into sortedList, Utils sorts them, getFinalList adds ListSection headers into
 * dataList, and a new adapter shows dataList. The grouping key lives in dataType and is saved
 * through PrefManager; the sort buttons change it and regroup the rows already loaded.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ViewScheduleOtherHalvesAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.michael.easydialog.EasyDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This is view Schedule for Refree, Score keeper and public view Schedule score
 */
public class ViewScheduleOtherHalvesActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * Request code handed to AsyncVolleyRequest and returned as the method argument of
     * completeTask. With this code every parsed row is kept, except in Referee mode, where a row
     * stays only if one of its referees matches refereeName. The refresh handler passes the
     * literal 0, which equals this value, for every mode but Calendar.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Request code for the Calendar mode, used both in onCreate and in the refresh handler, which
     * passes the literal 1. completeTask then keeps only rows whose scoredate text equals
     * selectedDate. It does not copy the referee or score keeper lists onto those rows.
     */
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;

    /**
     * Replaced by a new adapter each time the list is regrouped, so the search watcher and the
     * static getter reach the most recent one. It stays null until a response yields at least one
     * row. Until then the watcher's filter call throws, and that exception is caught and printed.
     */
    private ViewScheduleOtherHalvesAdapter viewScheduleAdapter;
    private ListView listview_ScoreBoard_viewSchedulecore;

    /**
     * The back, close and refresh images are click targets routed to onClick. img_score_close is
     * shown while the search field is in use and hidden again when the search is cleared or
     * submitted.
     */
    private ImageView scoreboard_backimageView, img_score_close, scoreboard_refresh;
    private Button btnViewmap_scheduleScore;
    private TextView scoreboard_title;
    private ImageView legendsIcon;
    private EditText et_score_Search;
    private TextView tvShortBy, tvTime, tvField, tvTeam, tvDivision;
    /**
     * The four sort rows act as one radio group. A click on a layout sets dataType, and the
     * matching image gets the selected drawable while the other three get the outer ring drawable.
     */
    private LinearLayout layoutTime, layoutField, layoutTeam, layoutDivision;
    private ImageView imgTime, imgField, imgTeam, imgDivision;
    private RelativeLayout layoutSearchBox, rlTitle;
    /**
     * Unboxed in completeTask. A response whose success value is missing makes the unboxing throw
     * NullPointerException. The surrounding catch absorbs it, and the row list stays empty.
     */
    private Boolean success;
    /**
     * Filled from intent extras in onCreate, and which ones are set depends on scoreBoardType. For
     * example, selectedDate is assigned only for Calendar and bracketId only for
     * beachScoreBracketTeam. The refresh handler reuses these same values to rebuild its request
     * body.
     */
    private String message, divisionID, divisionName, teamName, eventName, selectedDate, refereeName, scoreBoardType, eventId, teamId, ispoolplay, bracketId;
    /**
     * Current grouping key: one of Time, Field, Division or Team. It is read from PrefManager in
     * onCreate before the first response arrives. completeTask, searchData and the sort clicks
     * branch on it. Any other value matches no case, so no list is built.
     */
    public String dataType;
    /**
     * Color string from the THEMECOLOR extra, parsed with Color.parseColor wherever it is used.
     * Color.parseColor throws for a string it cannot read, so onCreate fails if the extra is
     * missing or malformed.
     */
    public String themeColor;
    /**
     * Keeps the chosen grouping across launches through setViewScheduleDataType and
     * getViewScheduleDataType. It also supplies the user id sent with the ad request.
     */
    private final PrefManager prefrence = new PrefManager(this);

    /**
     * Consulted before every request. When it reports no connection, a toast is shown and no
     * request is sent.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Ad loader that reports back through this activity's ADListListner methods. onCreate starts
     * it once with the screen key, user id and event id.
     */
    private final AdListAPI addList = new AdListAPI(this, this);
    /**
     * Held in a field so the legend popup built in showInfoWindow can have its gravity set for the
     * current orientation before it is shown.
     */
    private EasyDialog easyDialog;

    /**
     * Form pairs for the POST requests. onCreate and the refresh handler both append to this one
     * list before handing it to AsyncVolleyRequest. The GET requests for Referee and ScoreKeeper
     * also receive it, but they carry their values in the URL query string.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Flat display list mixing ListSection headers with row objects. getFinalList and
     * searchDataList clear and refill it, and each new adapter is constructed with this same list
     * object.
     */
    private final List<ListData> dataList = new ArrayList<>();
    /**
     * Rows kept from the latest response after mode filtering. Each completeTask branch clears it
     * at the start. Every regrouping copies from it, so changing the sort order needs no new
     * request.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
    /**
     * Working copies of the rows. The divide methods refill it and Utils sorts it; getFinalList
     * then reads it to build dataList.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
    /**
     * Keys already met while copying rows in the divide methods; it is used only for the
     * membership test there.
     */
    private final ArrayList<String> sectionKeys = new ArrayList();
    /**
     * Section titles already written into dataList, so each title is added once per rebuild.
     */
    private final ArrayList<String> headerKeys = new ArrayList();
    /**
     * Parses scoredate joined to scoretime with a space: month/day/year, then 12-hour time and an
     * AM or PM marker. Locale.US pins the AM/PM text and digits, so parsing does not depend on the
     * device language.
     */
    private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses scoredate alone into the day-only date stored with setDtScoreDate. The divide copy
     * for Field, Division and Team parses it too.
     */
    private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Static accessor that takes the activity as a parameter, so code holding an activity
     * reference can reach its current adapter. It returns null before the first list is built.
     */
    public static ViewScheduleOtherHalvesAdapter getViewScheduleAdapter(ViewScheduleOtherHalvesActivity scheduleActivity){
        return scheduleActivity.viewScheduleAdapter;
    }

    /**
     * Static accessor for the search close image, so code outside the activity can change its
     * visibility.
     */
    public static ImageView getScoreCloseImage(ViewScheduleOtherHalvesActivity activity){
        return activity.img_score_close;
    }
    /**
     * Show Legends Info
     *
     * @param anchor
     */
    private void showInfoWindow(View anchor) {
        // Inflated with no parent; EasyDialog receives the view through setLayout and hosts it.
        View popupView = getLayoutInflater().inflate(R.layout.dialog_legends_info, null);
        TextView strInfo = popupView.findViewById(R.id.str_info);
        ConstraintLayout layoutBackground = popupView.findViewById(R.id.llBackground);
        // Fixed legend text for the score abbreviations in the list. It is set on every call, so
        // the popup content does not depend on the loaded rows.
        String info = " G  : General\n OT : Over Time\n PK : Penalty Kick\n Pts: Points";
        strInfo.setText(info);
        // The inner layout and the dialog background both take the theme color, so the popup body
        // and its frame match. An unreadable themeColor throws here, before the dialog is built.
        layoutBackground.setBackgroundColor(Color.parseColor(themeColor));
        // Passed to setMarginLeftAndRight below as a left margin of 10 and a right margin of 30.
        int xoffset,yoffset;
        xoffset=10;
        yoffset = 30;

        // Fades in over 1000 ms from alpha 0 to 1 and out over 500 ms from 1 to 0. A touch outside
        // dismisses it, and it wraps its content instead of matching the parent. The top margin is
        // -100 and the bottom margin 10.
        easyDialog = new EasyDialog(this)
                .setLayout(popupView)
                .setBackgroundColor(Color.parseColor(themeColor))
                .setLocationByAttachedView(anchor)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-100, 10)
                .setMarginLeftAndRight(xoffset, yoffset);
        // Portrait orientation uses the bottom gravity of EasyDialog, and any other orientation
        // uses the left gravity, both relative to the legends icon passed as anchor.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        }else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }
        easyDialog.show();
    }

    /**
     * Get Result
     *
     * @param result
     * @param method
     */
    @Override
    public void completeTask(String result, int method) {
        // Dispatches on the code given when the request was created. Both branches share one
        // shape: clear the row list, parse and copy rows, and then, if any rows survived, rebuild
        // the grouped list for dataType with a new adapter.
        switch (method) {
            case RESULT_GETDATE_SCHEDULE_SCORE:
                // Clearing first means a failed, empty or unparseable response leaves no rows. The
                // dataType switch below then skips every case, and the previous adapter stays on
                // screen with the old dataList.
                scoreBoardViewSchedule_data.clear();
                try {
                    // Date fields in the JSON are read with Utils.apiDateFormate. Pretty printing
                    // affects only output Gson writes, not this parse.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject m = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = m.getSuccess();
                    // Rows are copied only when the server reports success and returns at least
                    // one entry. Otherwise the else branch shows the server message.
                    if (success && m.getData().size() > 0) {
                        // selectedDate comes from the EVENT_DATE extra, read only in the Calendar
                        // case. An empty string skips copying, so no rows are shown.
                        if (selectedDate.length() > 0) {
                            for (int i = 0; i < m.getData().size(); i++) {
                                // Each entry is copied into a new row field by field. Unlike the
                                // other branch, this copy does not carry the referee or score
                                // keeper lists.
                                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                                data.setId(m.getData().get(i).getId());
                                data.setScoredate(m.getData().get(i).getScoredate());
                                data.setFieldname(m.getData().get(i).getFieldname());
                                data.setTeam1id(m.getData().get(i).getTeam1id());
                                data.setTeam2id(m.getData().get(i).getTeam2id());
                                data.setScoretime(m.getData().get(i).getScoretime());
                                data.setTeam1name(m.getData().get(i).getTeam1name());
                                data.setTeam1score(m.getData().get(i).getTeam1score());
                                data.setTeam2name(m.getData().get(i).getTeam2name());
                                data.setTeam2score(m.getData().get(i).getTeam2score());
                                data.setStatus(m.getData().get(i).getStatus());
                                data.setPoolid(m.getData().get(i).getPoolid());
                                data.setPoolname(m.getData().get(i).getPoolname());
                                data.setDivisionid(m.getData().get(i).getDivisionid());
                                data.setDivisionname(m.getData().get(i).getDivisionname());
                                data.setTimeupdated(m.getData().get(i).getTimeupdated());

                                data.setTeam1overtimescore(m.getData().get(i).getTeam1overtimescore());
                                data.setTeam2overtimescore(m.getData().get(i).getTeam2overtimescore());
                                data.setTeam1pkscore(m.getData().get(i).getTeam1pkscore());
                                data.setTeam2pkscore(m.getData().get(i).getTeam2pkscore());


                                data.setTeam1point(m.getData().get(i).getTeam1point());
                                data.setTeam2point(m.getData().get(i).getTeam2point());
                                data.setType(m.getData().get(i).getType());
                                data.setTeam1q1(m.getData().get(i).getTeam1q1());
                                data.setTeam1q2(m.getData().get(i).getTeam1q2());
                                data.setTeam1q3(m.getData().get(i).getTeam1q3());
                                data.setTeam1q4(m.getData().get(i).getTeam1q4());
                                data.setTeam1t(m.getData().get(i).getTeam1t());

                                data.setTeam2q1(m.getData().get(i).getTeam2q1());
                                data.setTeam2q2(m.getData().get(i).getTeam2q2());
                                data.setTeam2q3(m.getData().get(i).getTeam2q3());
                                data.setTeam2q4(m.getData().get(i).getTeam2q4());
                                data.setTeam2t(m.getData().get(i).getTeam2t());
                                data.setTeam1image(m.getData().get(i).getTeam1image());
                                data.setTeam2image(m.getData().get(i).getTeam2image());
                                data.setMatchnumber(m.getData().get(i).getMatchnumber());
                                data.setTeam1h1(m.getData().get(i).getTeam1h1());
                                data.setTeam1h2(m.getData().get(i).getTeam1h2());
                                data.setTeam2h1(m.getData().get(i).getTeam2h1());
                                data.setTeam2h2(m.getData().get(i).getTeam2h2());
                                data.setTeam1v1(m.getData().get(i).getTeam1v1());
                                data.setTeam1v2(m.getData().get(i).getTeam1v2());
                                data.setTeam1v3(m.getData().get(i).getTeam1v3());
                                data.setTeam1v4(m.getData().get(i).getTeam1v4());
                                data.setTeam1v5(m.getData().get(i).getTeam1v5());
                                data.setTeam2v1(m.getData().get(i).getTeam2v1());
                                data.setTeam2v2(m.getData().get(i).getTeam2v2());
                                data.setTeam2v3(m.getData().get(i).getTeam2v3());
                                data.setTeam2v4(m.getData().get(i).getTeam2v4());
                                data.setTeam2v5(m.getData().get(i).getTeam2v5());
                                // Both parses share one try. If the day-only parse fails, the
                                // date-time parse is not attempted and both dates stay unset, but
                                // the row can still be kept below. A scoredate in month/day/year
                                // form plus a scoretime such as 9:30 AM yields both dates.
                                try {
                                    Date date = dateFormate.parse(m.getData().get(i).getScoredate());
                                    data.setDtScoreDate(date);
                                    Date date1 = formate.parse(m.getData().get(i).getScoredate() + " " + m.getData().get(i).getScoretime());
                                    data.setDateTime(date1);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Plain string comparison, so a row is kept only when its
                                // scoredate text is written exactly like the EVENT_DATE extra.
                                // Dates that parse to the same day but differ in padding do not
                                // match.
                                if (selectedDate.equals(m.getData().get(i).getScoredate())) {
                                    scoreBoardViewSchedule_data.add(data);
                                }
                            }
                        }
                    } else {
                        // Covers both a false success flag and an empty data list. The server
                        // message is toasted, the map button is hidden, and all four sort icons
                        // are reset so none appears selected.
                        message = m.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        if (scoreBoardType.equals("ScoreKeeper")) {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        } else {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        }
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                // Each case runs only when rows exist. It marks its icon, copies rows into
                // sortedList, sorts them, adds headers, and attaches a new adapter over dataList.
                switch (dataType) {
                    case "Team":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Utils.sortAllDataList runs first, and getFinalList then applies its
                            // own type-specific sort before adding headers.
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            // A new adapter replaces the old one instead of being reused, and
                            // notifyDataSetChanged after setAdapter asks the list to draw the
                            // rows.
                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                        }
                        break;
                    case "Time":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Time grouping uses its own copy method, which keys on scoredate and
                            // leaves dtScoreDate null on the copies.
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                            try {
                                // Takes the date Utils picks as nearest to now and formats it as
                                // month/day/year. It then looks for the first header with that
                                // title, ignoring case. Titles are raw scoredate strings, so they
                                // match only when written the same way. With no match, pos stays 0
                                // and the list scrolls to the top.
                                Date date = Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "MM/dd/yyyy", Locale.ENGLISH);
                                String dateString = simpleDateFormat.format(date);

                                int pos = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection && dateString.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                        pos = i;
                                        break;
                                    }
                                }
                                // Scrolls straight to the header index. The other branch and the
                                // Time click scroll four rows past it, so a header at index 6
                                // scrolls here to 6 and there to 10.
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(pos);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        break;
                    case "Field":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "Division":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
            // Used by every mode except Calendar. No date filter applies here, and the referee and
            // score keeper lists are carried onto each row so Referee mode can filter on them.
            case RESULT_GET_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject m = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = m.getSuccess();
                    if (success && m.getData().size() > 0) {

                        for (int i = 0; i < m.getData().size(); i++) {
                            ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                            data.setId(m.getData().get(i).getId());
                            data.setScoredate(m.getData().get(i).getScoredate());
                            data.setFieldname(m.getData().get(i).getFieldname());
                            data.setTeam1id(m.getData().get(i).getTeam1id());
                            data.setTeam2id(m.getData().get(i).getTeam2id());
                            data.setScoretime(m.getData().get(i).getScoretime());
                            data.setTeam1name(m.getData().get(i).getTeam1name());
                            data.setTeam1score(m.getData().get(i).getTeam1score());
                            data.setTeam2name(m.getData().get(i).getTeam2name());
                            data.setTeam2score(m.getData().get(i).getTeam2score());
                            data.setStatus(m.getData().get(i).getStatus());
                            data.setPoolid(m.getData().get(i).getPoolid());
                            data.setPoolname(m.getData().get(i).getPoolname());
                            data.setDivisionid(m.getData().get(i).getDivisionid());
                            data.setDivisionname(m.getData().get(i).getDivisionname());
                            data.setTimeupdated(m.getData().get(i).getTimeupdated());

                            data.setTeam1overtimescore(m.getData().get(i).getTeam1overtimescore());
                            data.setTeam2overtimescore(m.getData().get(i).getTeam2overtimescore());
                            data.setTeam1pkscore(m.getData().get(i).getTeam1pkscore());
                            data.setTeam2pkscore(m.getData().get(i).getTeam2pkscore());


                            data.setTeam1point(m.getData().get(i).getTeam1point());
                            data.setTeam2point(m.getData().get(i).getTeam2point());
                            data.setType(m.getData().get(i).getType());
                            data.setTeam1q1(m.getData().get(i).getTeam1q1());
                            data.setTeam1q2(m.getData().get(i).getTeam1q2());
                            data.setTeam1q3(m.getData().get(i).getTeam1q3());
                            data.setTeam1q4(m.getData().get(i).getTeam1q4());
                            data.setTeam1t(m.getData().get(i).getTeam1t());

                            data.setTeam2q1(m.getData().get(i).getTeam2q1());
                            data.setTeam2q2(m.getData().get(i).getTeam2q2());
                            data.setTeam2q3(m.getData().get(i).getTeam2q3());
                            data.setTeam2q4(m.getData().get(i).getTeam2q4());
                            data.setTeam2t(m.getData().get(i).getTeam2t());
                            // Set here so the loops below can read their sizes. They are then
                            // replaced with trimmed copies.
                            data.setRefereeList(m.getData().get(i).getRefereeList());
                            data.setScoreKeeperList(m.getData().get(i).getScoreKeeperList());
                            data.setTeam1image(m.getData().get(i).getTeam1image());
                            data.setTeam2image(m.getData().get(i).getTeam2image());
                            data.setMatchnumber(m.getData().get(i).getMatchnumber());
                            data.setTeam1h1(m.getData().get(i).getTeam1h1());
                            data.setTeam1h2(m.getData().get(i).getTeam1h2());
                            data.setTeam2h1(m.getData().get(i).getTeam2h1());
                            data.setTeam2h2(m.getData().get(i).getTeam2h2());
                            data.setTeam1v1(m.getData().get(i).getTeam1v1());
                            data.setTeam1v2(m.getData().get(i).getTeam1v2());
                            data.setTeam1v3(m.getData().get(i).getTeam1v3());
                            data.setTeam1v4(m.getData().get(i).getTeam1v4());
                            data.setTeam1v5(m.getData().get(i).getTeam1v5());
                            data.setTeam2v1(m.getData().get(i).getTeam2v1());
                            data.setTeam2v2(m.getData().get(i).getTeam2v2());
                            data.setTeam2v3(m.getData().get(i).getTeam2v3());
                            data.setTeam2v4(m.getData().get(i).getTeam2v4());
                            data.setTeam2v5(m.getData().get(i).getTeam2v5());
                            // On a ParseException the row keeps no parsed dates, but it is still
                            // added below if the mode filter lets it through.
                            try {
                                Date date = dateFormate.parse(m.getData().get(i).getScoredate());
                                data.setDtScoreDate(date);
                                Date date1 = formate.parse(m.getData().get(i).getScoredate() + " " + m.getData().get(i).getScoretime());
                                data.setDateTime(date1);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Each referee entry is rebuilt with only refid and scoreid, and any
                            // other field of the parsed entry is dropped. A row with no referee
                            // list gets an empty one.
                            ArrayList<EditScoreRefereeModel> list = new ArrayList<>();
                            // The null check sits in the loop condition, so a missing list gives
                            // zero iterations. Entries are read from the parsed response, which
                            // holds the same list just set on data. Three referee entries yield
                            // three new models.
                            for (int j = 0; data.getRefereeList() != null && j < data.getRefereeList().size(); j++) {
                                EditScoreRefereeModel refereeModel = new EditScoreRefereeModel();
                                refereeModel.setRefid(m.getData().get(i).getRefereeList().get(j).getRefid());
                                refereeModel.setScoreid(m.getData().get(i).getRefereeList().get(j).getScoreid());
                                list.add(refereeModel);
                            }
                            data.setRefereeList(list);

                            // Same rebuild for score keepers. Each entry becomes a new model
                            // holding only scorekeeperid and scoreid, and a missing list becomes
                            // an empty one.
                            ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<>();

                            for (int j = 0; data.getScoreKeeperList() != null && j < data.getScoreKeeperList().size(); j++) {
                                EditScoreScoreKeeperModel scoreKeeperModel = new EditScoreScoreKeeperModel();
                                scoreKeeperModel.setScorekeeperid(m.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
                                scoreKeeperModel.setScoreid(m.getData().get(i).getScoreKeeperList().get(j).getScoreid());
                                scoreKeeperList.add(scoreKeeperModel);
                            }
                            data.setScoreKeeperList(scoreKeeperList);
                            // In Referee mode a row is kept when one of its referee ids equals
                            // refereeName, which comes from the REFEREE_NAME extra. Every other
                            // mode keeps each parsed row.
                            if (scoreBoardType.equals("Referee")) {
                                for (int k = 0; k < list.size(); k++) {
                                    if (list.get(k).getRefid().equals(refereeName)) {
                                        scoreBoardViewSchedule_data.add(data);
                                    }
                                }
                            } else {
                                scoreBoardViewSchedule_data.add(data);
                            }
                        }
                    } else {
                        // Same failure handling as the Calendar branch: toast the server message,
                        // hide the map button, and clear all four sort icons.
                        message = m.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        if (scoreBoardType.equals("ScoreKeeper")) {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        } else {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        }
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                // Same regrouping as the Calendar branch, with the same order: divide, sort, build
                // headers, create the adapter.
                switch (dataType) {
                    case "Team":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList, scoreBoardType,themeColor);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                        }
                        break;
                    case "Time":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList, scoreBoardType,themeColor);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                            try {
                                // Same nearest-date lookup as the Calendar branch. The position
                                // found is the index of the matching header in dataList.
                                Date date = Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "MM/dd/yyyy", Locale.ENGLISH);
                                String dateString = simpleDateFormat.format(date);

                                int pos = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection && dateString.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                        pos = i;
                                        break;
                                    }
                                }
                                // Scrolls to four rows past the matching header. A header found at
                                // index 3 gives position 7, and with no match the target is
                                // position 4.
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(pos+4);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        break;
                    case "Field":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    case "Division":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Create Data From ArrayList
     *
     * @param data
     * @param type
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> data, String type) {

        // Builds sortedList as a fresh copy of the rows for the Team, Field or Division grouping.
        // The key is read from the data argument, while the copied fields come from
        // scoreBoardViewSchedule_data at the same index. Each call in this class passes that same
        // list as data, so both refer to one row. Both working lists are cleared first, so
        // repeated calls do not pile up rows.
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < data.size(); i++) {
            // String.valueOf turns a null name into the text null, so rows with a missing name
            // share one key. A type outside the three cases leaves every key empty.
            String value = "";
            switch (type) {
                case "Team":
                    value = String.valueOf(data.get(i).getTeam1name());
                    break;
                case "Field":
                    value = String.valueOf(data.get(i).getFieldname());
                    break;
                case "Division":
                    value = String.valueOf(data.get(i).getDivisionname());
                    break;
            }
            ScoreBoardViewScheduleData rowCopy;
            // sectionKeys only records which keys have been seen. Both branches add a copy, so
            // sortedList ends up with exactly one copy per input row, in input order.
            if (!sectionKeys.contains(value)) {
                sectionKeys.add(value);
                // The copy is a new object, but its referee and score keeper setters receive the
                // same list objects the source row returned.
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                rowCopy.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                rowCopy.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                rowCopy.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                // Dates are parsed again from the copied strings instead of being taken from the
                // source row. On failure the copy keeps no dates but is still added.
                try {
                    Date date = dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate());
                    rowCopy.setDtScoreDate(date);
                    Date date1 = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    rowCopy.setDateTime(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);
            } else {
                // Same copy as the branch above. A key seen a second time only skips the
                // sectionKeys insert; the row is still copied and added.
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                rowCopy.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                rowCopy.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                rowCopy.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                try {
                    Date date = dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate());
                    rowCopy.setDtScoreDate(date);
                    Date date1 = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    rowCopy.setDateTime(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);
            }
        }
    }

    /**
     * Divide Data From ArrayList
     *
     * @param data
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> data) {
        // Copies the rows into sortedList for date grouping, keyed on scoredate. Unlike
        // divideDataSection, each copy has dtScoreDate explicitly null and only the combined
        // date-time is parsed. The loop bound comes from data while the fields come from
        // scoreBoardViewSchedule_data; each caller in this class passes that same list.
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < data.size(); i++) {
            String value = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
            ScoreBoardViewScheduleData rowCopy;
            if (!sectionKeys.contains(value)) {
                sectionKeys.add(value);
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                rowCopy.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                rowCopy.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                rowCopy.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setDtScoreDate(null);
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                try {
                    // Only the combined date and time is parsed. If it fails, the copy has no
                    // dateTime but is still added to sortedList.
                    Date date1 = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    rowCopy.setDateTime(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);
            } else {
                // Same copy for a date already seen; the only difference is that the key is not
                // recorded again.
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                rowCopy.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                rowCopy.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                rowCopy.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setDtScoreDate(null);
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                try {
                    Date date1 = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    rowCopy.setDateTime(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);
            }
        }

    }

    @Override
    public void getADBanner(String imgAdBaner, String websiteUrl) {
        // Loads the banner image from the given address with Glide, slides it up into view, and
        // makes a tap open EventDetailViewEventWebview with the site address under the WEBSITEURL
        // key. Each call sets a new click listener, so a later banner replaces the earlier
        // address.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgBannerAd = findViewById(R.id.imgBannerAd);
        Glide.with(this).load(imgAdBaner).into(imgBannerAd);
        imgBannerAd.startAnimation(animation);
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteUrl);
                Intent intent = new Intent(ViewScheduleOtherHalvesActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * The list form of the ad callback has an empty body on this screen; only the banner is shown.
     */
    @Override
    public void getADList(ArrayList<AdListData> addListData) {
    }

    /**
     * Set Header Section For List data
     *
     * @param type
     */
    public void getFinalList(String type) {

        // Turns the sorted copies into the display list. Each type sorts sortedList with its own
        // Utils comparator, then walks it and adds a ListSection the first time a key is met.
        // Field rows sorted as A, A, B give header A, row, row, header B, row. A type outside the
        // four cases leaves dataList empty.
        dataList.clear();
        headerKeys.clear();
        switch (type) {
            case "Team":
                Utils.sortDataTeam(sortedList);
                // headerKeys holds the titles already emitted, so each title appears once in the
                // whole list.
                for (int i = 0; i < sortedList.size(); i++) {
                    // Headers are grouped correctly only while the sort keeps equal team names
                    // together. A repeated name found later gets no new header and falls under the
                    // section before it.
                    String team1 = sortedList.get(i).getTeam1name();
                    if (!headerKeys.contains(team1)) {
                        headerKeys.add(team1);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Time":
                // Time sections are titled with the raw scoredate string, which is the text the
                // nearest-date scroll compares against.
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String time = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(time)) {
                        headerKeys.add(time);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Field":
                // Field and Division follow the Team pattern with their own key and comparator,
                // and rows keep their sorted order inside each section.
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String field = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(field)) {
                        headerKeys.add(field);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Division":

                Utils.sortDataDivision(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String division = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(division)) {
                        headerKeys.add(division);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
        }
    }

    /**
     * Init UI Elements
     */
    public void initUI() {
        // Must run after setContentView, since each lookup searches the inflated layout; onCreate
        // calls it right after setting the content view.
        scoreboard_backimageView = findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = findViewById(R.id.scoreboard_refresh);
        scoreboard_title = findViewById(R.id.scoreboard_title);

        legendsIcon = findViewById(R.id.legendsIcon);


        layoutTime = findViewById(R.id.layoutTime);
        layoutField = findViewById(R.id.layoutField);
        layoutDivision = findViewById(R.id.layoutDivision);
        layoutTeam = findViewById(R.id.layoutTeam);
        imgTime = findViewById(R.id.imgTime);
        imgField = findViewById(R.id.imgField);
        imgDivision = findViewById(R.id.imgDivision);
        imgTeam = findViewById(R.id.imgTeam);

        tvTime = findViewById(R.id.tvTime);
        tvDivision = findViewById(R.id.tvDivision);
        tvField = findViewById(R.id.tvField);
        tvTeam = findViewById(R.id.tvTeam);
        rlTitle = findViewById(R.id.rlTitle);

        tvShortBy = findViewById(R.id.tvShortBy);

        listview_ScoreBoard_viewSchedulecore = findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Enables the ListView's built-in text filtering. The search box here filters by calling
        // the adapter directly from its text watcher.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        btnViewmap_scheduleScore = findViewById(R.id.btnViewmap_scheduleScore);
        et_score_Search = findViewById(R.id.et_score_Search);

        img_score_close = findViewById(R.id.img_score_close);

        rlTitle = findViewById(R.id.rlTitle);

        // Each clickable view listed here is routed to this activity's onClick, which switches on
        // the view id.
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        btnViewmap_scheduleScore.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        et_score_Search.setOnClickListener(this);
        legendsIcon.setOnClickListener(this);

        // Looked up so onCreate can hide the search area in the Calendar and ScheduleList modes.
        layoutSearchBox = findViewById(R.id.layoutSearchBox);

    }

    /**
     * This handles physical back key  which is on device.
     */
    @Override
    public void onBackPressed() {
        // Finishes with the same slide transition the back image uses, instead of the default back
        // handling.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * This handles all onClick Events of the UI elements.
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Loaded on each click and played on the back, refresh and field views as tap feedback.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.legendsIcon:
                showInfoWindow(legendsIcon);
                break;
            // Re-sends the request for the current mode with the values onCreate stored. Referee
            // and ScoreKeeper hide this button in onCreate and would reach the final else, which
            // returns. Calendar passes code 1 so the date filter applies again; the others pass 0.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myAnim);

                if (scoreBoardType.equals("PoolPlay")) {
                    if (cd.isConnectingToInternet()) {
                        // Pairs are appended to the shared params list before the request is
                        // built.
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        // Passes the wait message, this activity twice, the form pairs, the
                        // request code and POST. The reply is delivered to completeTask with that
                        // code.
                        AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false);
                        downloadData.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        // Returning here skips the icon reset below, so with no connection the
                        // current selection stays marked.
                        return;
                    }
                } else if (scoreBoardType.equals("OverAllStanding")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("token", MyConstants.token));
                        params.add(new Pair<String, String>("divisionid", divisionID));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false);
                        downloadData.execute(Config.viewScheduleScore_allStandings_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("ScheduleList")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        params.add(new Pair<String, String>("ispublicside","1"));
                        AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false);
                        downloadData.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("Calendar")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 1, Request.Method.POST, false);
                        downloadData.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreBoardType.equals("beachScoreEvent")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false);
                        downloadData.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreBoardType.equals("beachScoreTeam")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        params.add(new Pair<String, String>("ispublicside","1"));
                        AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false);
                        downloadData.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("beachScoreBracketTeam")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("bracketid", bracketId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        params.add(new Pair<String, String>("ispublicside","1"));
                        AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false);
                        downloadData.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    // the sort selection is left unchanged for this type
                    return;
                } else {
                    return;
                }
                // Runs right after the request has been started. The icons are cleared now, and
                // completeTask marks the one for dataType again once rows arrive.
                imgField.startAnimation(myAnim);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;
            // Time sort saves the choice, marks the icon, and, if rows are loaded, rebuilds the
            // grouping and scrolls near the date Utils picks. With no rows, only the icon and the
            // saved preference change, and the next response uses the new key.
            case R.id.layoutTime:
                dataType = "Time";
                prefrence.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList, scoreBoardType,themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                    try {
                        Date date = Utils.getNearestDateFromCurrent(dataList);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "MM/dd/yyyy", Locale.ENGLISH);
                        String dateString = simpleDateFormat.format(date);

                        int pos = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection && dateString.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                pos = i;
                                break;
                            }
                        }
                        // Same four-row offset past the matched header as in the general branch of
                        // completeTask.
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(pos+4);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                break;
            // Field, Division and Team clicks follow the same steps as Time, without the scroll.
            case R.id.layoutField:
                dataType = "Field";
                prefrence.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutDivision:
                dataType = "Division";
                prefrence.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutTeam:
                dataType = "Team";
                prefrence.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            // Tapping the search field reveals the close image; the text itself is filtered by the
            // watcher set in onCreate.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                // Setting empty text fires the watcher, which filters the current adapter with an
                // empty string. searchData then rebuilds the whole list with a new adapter.
                et_score_Search.setText("");
                searchData(dataType);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views.
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            Window window = this.getWindow();
            // Drawing the system bar backgrounds is needed for setStatusBarColor to take effect.
            // The color set here is replaced by the theme color a few steps later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }
        initUI();
        // The saved grouping is read before any request, so completeTask knows which grouping to
        // build.
        dataType = prefrence.getViewScheduleDataType();
        // The extras are required. SCOREBOARD_TYPE drives the switch below and THEMECOLOR is
        // parsed right away, so a missing bundle, type or color throws during creation.
        Bundle mBundle = getIntent().getExtras();
        scoreBoardType = mBundle.getString("SCOREBOARD_TYPE");
        eventId = mBundle.getString("EVENT_ID");
        themeColor = mBundle.getString("THEMECOLOR");
        // Tints the title bar, sort labels and sort icons with the theme color.
        rlTitle.setBackgroundColor(Color.parseColor(themeColor));
        tvShortBy.setTextColor(Color.parseColor(themeColor));
        tvTeam.setTextColor(Color.parseColor(themeColor));
        tvField.setTextColor(Color.parseColor(themeColor));
        tvDivision.setTextColor(Color.parseColor(themeColor));
        tvTime.setTextColor(Color.parseColor(themeColor));
        imgTime.setColorFilter(Color.parseColor(themeColor));
        imgDivision.setColorFilter(Color.parseColor(themeColor));
        imgField.setColorFilter(Color.parseColor(themeColor));
        imgTeam.setColorFilter(Color.parseColor(themeColor));
        // Starts the ad request; the banner, if any, arrives later through getADBanner.
        addList.apiCallAdList("ScoreBoardViewSchedule",prefrence.getUserId(),eventId);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        }
        // Each mode reads its own extras, sets the title, and sends one request when online.
        // Referee and ScoreKeeper use GET with values in the query string and hide the refresh
        // button; the other modes POST form pairs. Calendar is the one mode that uses
        // RESULT_GETDATE_SCHEDULE_SCORE.
        switch (scoreBoardType) {
            case "Referee":
                eventName = mBundle.getString("EVENT_NAME");
                refereeName = mBundle.getString("REFEREE_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    // The referee request carries the token, username, event id and the time zone
                    // offset in minutes from Utils.
                    String urlParameters = "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
                    String referee_url = Config.referee_getSchedule_url + urlParameters;
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
                    downloadData.execute(referee_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "ScoreKeeper":
                eventName = mBundle.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    String url = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
                    downloadData.execute(url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "Calendar":
                // Calendar hides the search area and keeps the EVENT_DATE extra, which
                // completeTask compares against each row's scoredate.
                layoutSearchBox.setVisibility(View.GONE);
                eventId = mBundle.getString("EVENT_ID");
                eventName = mBundle.getString("EVENT_NAME");
                selectedDate = mBundle.getString("EVENT_DATE");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                    downloadData.execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "OverAllStanding":
                // Standings are fetched per division, so the title shows the division name instead
                // of an event name.
                divisionID = mBundle.getString("DIVISION_ID");
                divisionName = mBundle.getString("DIVISION_NAME");
                scoreboard_title.setText(divisionName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("token", MyConstants.token));
                    params.add(new Pair<String, String>("divisionid", divisionID));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    downloadData.execute(Config.viewScheduleScore_allStandings_score_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "PoolPlay":
                eventName = mBundle.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    downloadData.execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "beachScoreEvent":
                eventName = mBundle.getString("EVENT_NAME");
                // ISPOOLPLAY is forwarded unchanged as the ispoolplay form field.
                ispoolplay = mBundle.getString("ISPOOLPLAY");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    downloadData.execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "beachScoreTeam":
                teamId = mBundle.getString("TEAM_ID");
                teamName = mBundle.getString("TEAM_NAME");
                ispoolplay = mBundle.getString("ISPOOLPLAY");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    params.add(new Pair<String, String>("ispublicside","1"));
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    downloadData.execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "beachScoreBracketTeam":
                // Bracket team mode adds the bracket id to the team request; its refresh path
                // sends the same fields.
                teamId = mBundle.getString("TEAM_ID");
                teamName = mBundle.getString("TEAM_NAME");
                ispoolplay = mBundle.getString("ISPOOLPLAY");
                bracketId = mBundle.getString("BRACKET_ID");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("bracketid", bracketId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    params.add(new Pair<String, String>("ispublicside","1"));
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    downloadData.execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "ScheduleList":
                // ScheduleList also hides the search area and requests one team's schedule.
                layoutSearchBox.setVisibility(View.GONE);
                teamId = mBundle.getString("TEAM_ID");
                teamName = mBundle.getString("TEAM_NAME");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    params.add(new Pair<String, String>("ispublicside","1"));
                    AsyncVolleyRequest downloadData = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    downloadData.execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Reports the screen view under the screen name string followed by eventName.
        MyApplication.setScreenTracking(this,getResources().getString(R.string.view_schedule_screen)+eventName, "ViewScheduleOtherHalvesActivity");

        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Each text change filters the current adapter. Before any adapter exists, the
                    // call throws and the exception is printed, so typing early has no effect.
                    viewScheduleAdapter.filter(s.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action hides the close image and the keyboard and returns true to
                // consume the action. Other actions return false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow( v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * These lifecycle overrides only call the superclass; nothing is saved or restored here.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Search Data Method
     *
     * @param type
     */
    public void searchData(String type) {
        // Rebuilds the grouped list from the loaded rows, as the close button does after clearing
        // the search text. Time uses the date copy and every other type the key copy. A type
        // outside the four known ones yields an empty list. The new adapter is attached and told
        // to redraw.
        if (type.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(type);
            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
        } else {
            divideDataSection(scoreBoardViewSchedule_data, type);
            Utils.sortAllDataList(sortedList);
            getFinalList(type);
            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList,scoreBoardType,themeColor);
        }

        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Search Data List
     *
     * @param type
     * @param listData
     */
    public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> listData) {
        // Groups a caller-supplied list straight into dataList. It sorts listData in place with
        // the type's comparator and adds those same row objects, not copies, with a header before
        // each new key. It creates no adapter and sends no change notice.
        dataList.clear();
        headerKeys.clear();


        switch (type) {
            case "Team":
                Utils.sortDataTeam(listData);
                for (int i = 0; i < listData.size(); i++) {
                    String team1 = listData.get(i).getTeam1name();
                    if (!headerKeys.contains(team1)) {
                        headerKeys.add(team1);
                        ListSection section = new ListSection();
                        section.setTitle(listData.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(listData.get(i));
                }
                break;
            case "Time":
                // Time headers use the raw scoredate, as in getFinalList, so the nearest-date
                // title match works the same way on these results.
                Utils.sortAllDataList(listData);
                for (int i = 0; i < listData.size(); i++) {
                    String time = listData.get(i).getScoredate();
                    if (!headerKeys.contains(time)) {
                        headerKeys.add(time);
                        ListSection section = new ListSection();
                        section.setTitle(listData.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(listData.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(listData);
                for (int i = 0; i < listData.size(); i++) {
                    String field = listData.get(i).getFieldname();
                    if (!headerKeys.contains(field)) {
                        headerKeys.add(field);
                        ListSection section = new ListSection();
                        section.setTitle(listData.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(listData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(listData);
                for (int i = 0; i < listData.size(); i++) {
                    String division = listData.get(i).getDivisionname();
                    if (!headerKeys.contains(division)) {
                        headerKeys.add(division);
                        ListSection section = new ListSection();
                        section.setTitle(listData.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(listData.get(i));
                }
                break;
        }
    }
}
