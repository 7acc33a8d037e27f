/*
 * Shows a grouped, searchable list of game schedule rows with team names, scores, fields,
 * divisions and times, fetched for the kind of screen named by the SCOREBOARD_TYPE extra. onCreate
 * reads the extras, applies the theme colour and sends one AsyncVolleyRequest. The JSON reply
 * comes back through completeTask, which copies the accepted rows into
 * scoreBoardViewSchedule_data. After a reply or a grouping tap, the same steps run:
 * divideDataSection or divideDataSectionForTime copies the rows into sortedList, getFinalList
 * interleaves ListSection headers into dataList, and a new adapter over dataList is set on the
 * ListView. The grouping lives in dataType and is saved through PrefManager, so regrouping needs
 * no network call.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ViewScheduleFootballQuarterAdapter;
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
 * This Activity has three roles. It is the click listener for every view registered in initUI. It
 * is the CompleteTaskListner1 that receives web replies in completeTask. It is the ADListListner
 * passed to AdListAPI. Deprecation warnings are suppressed for the whole class, which covers calls
 * such as getResources().getColor(int).
 */
@SuppressWarnings("deprecation")
public class ViewScheduleFootballQuarterActivity extends AppCompatActivity implements OnClickListener, CompleteTaskListner1, ADListListner {
    /**
     * completeTask matches these request codes. A reply handled under
     * RESULT_GETDATE_SCHEDULE_SCORE keeps only the rows dated selectedDate. A reply handled under
     * RESULT_GET_SCHEDULE_SCORE also rebuilds the referee and scorekeeper lists and, on Referee
     * screens, keeps only the games that list refereeName. Both are final ints with constant
     * initialisers, which lets them stand as case labels.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
    /**
     * These helpers are built with this during construction, before onCreate runs; the shown code
     * uses them only from onCreate and the click handlers. addList receives this twice, once as
     * the context and once as the ADListListner argument.
     */
    private final PrefManager prefrence = new PrefManager(this);
    private final ConnectionDetector cd = new ConnectionDetector(this);
    private final AdListAPI addList = new AdListAPI(this, this);
    /**
     * Request parameters handed to every AsyncVolleyRequest. onCreate and the refresh handler
     * append name/value pairs such as eventid or teamid plus timezone_offset_minutes to this one
     * list object.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Backing list of every adapter built here, mixing ListSection headers with
     * ScoreBoardViewScheduleData rows. getFinalList and searchDataList clear and refill this same
     * object rather than replacing it.
     */
    private final List<ListData> dataList = new ArrayList<>();
    /**
     * Rows accepted from the latest reply, in reply order. Each completeTask branch clears this
     * list first. Every regrouping and searchData reads it again, so it is the single source the
     * visible list is rebuilt from.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
    /**
     * Fresh copies of the accepted rows, made by the divide methods and then sorted and sectioned
     * by getFinalList. The rows placed in dataList are these copies, not the objects in
     * scoreBoardViewSchedule_data.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
    /**
     * Grouping keys seen during the current divide pass; cleared at the start of each pass.
     */
    private final ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Keys that already have a ListSection header in dataList during the current getFinalList or
     * searchDataList pass, so each key gets exactly one header.
     */
    private final ArrayList<String> headerKeys = new ArrayList<>();
    /**
     * Parses scoredate and scoretime joined by a space, in MM/dd/yyyy hh:mm aa form: a 12-hour
     * clock plus an AM/PM marker. Locale.US keeps the marker in English whatever the device
     * locale. A scoretime of 09:30 PM therefore parses to 21:30 on the score date.
     */
    private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses scoredate alone, giving the start of that day in the device's default time zone; the
     * result goes to setDtScoreDate.
     */
    private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Current grouping: Time, Field, Division or Team. onCreate reads it from PrefManager and the
     * grouping taps change it. The switch statements in this class do nothing for any other value.
     */
    public String dataType;
    /**
     * Colour text from the THEMECOLOR extra. Every use goes through Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse.
     */
    public String themeColor;
    private ViewScheduleFootballQuarterAdapter viewScheduleAdapter;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private String message;
    private ImageView scoreboard_backimageView, scoreboard_refresh;
    private TextView scoreboard_title, tvTime, tvDivision, tvField, tvTeam, tvShortBy;
    private Button btnViewmap_scheduleScore;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ImageView imgField, imgDivision, imgTime, imgTeam, legendsIcon;
    /**
     * Boxed success flag from the reply. Unboxing a null value in the if check throws
     * NullPointerException, which the surrounding catch absorbs.
     */
    private Boolean success;
    /**
     * scoreBoardType chooses the request in onCreate and on refresh, and on Referee screens it
     * also turns on the row filter. The other fields hold extras that only the matching screen
     * type reads, and they stay null for every other type.
     */
    private String scoreBoardType, eventId, eventName, refereeName, teamName, teamId, ispoolplay, bracketId;
    private String divisionName, divisionID;
    /**
     * Set only for Calendar screens, from EVENT_DATE, and compared verbatim with each row's
     * scoredate text.
     */
    private String selectedDate;
    private EditText et_score_Search;
    private ImageView img_score_close;
    private LinearLayout lltime;
    private RelativeLayout rlTitle, layoutSearchBox;
    /**
     * The last legend popup built by showInfoWindow; each call replaces it with a new dialog.
     */
    private EasyDialog easyDialog;

    /**
     * Static accessor used by the anonymous TextWatcher in onCreate. It returns whichever adapter
     * was built last, which is null until the first non-empty list or searchData call.
     */
    public static ViewScheduleFootballQuarterAdapter getScheduleAdapter(ViewScheduleFootballQuarterActivity viewScheduleActivity) {
        return viewScheduleActivity.viewScheduleAdapter;
    }

    /**
     * Static accessor for the search clear icon, used by the editor action listener to hide it
     * after a search action.
     */
    public static ImageView getScoreCloseIcon(ViewScheduleFootballQuarterActivity viewScheduleActivity) {
        return viewScheduleActivity.img_score_close;
    }

    /**
     * Inflates the legend layout, colours it with themeColor and shows it as an EasyDialog
     * anchored to the given view. The popup fades in over 1000 ms and out over 500 ms, closes on
     * an outside touch and wraps its content rather than filling the parent. If themeColor fails
     * to parse, the method throws before anything is shown.
     */
    private void showInfoWindow(View view) {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_legends_info, null);

        final TextView message = dialogView.findViewById(R.id.str_info);
        ConstraintLayout llBackground = dialogView.findViewById(R.id.llBackground);

        // The legend text is fixed and does not depend on the loaded schedule rows.
        message.setText(" G  : General\n OT : Over Time\n PK : Penalty Kick\n Pts: Points");
        // Both the inflated content and the dialog frame get the theme colour, so the frame and
        // the body share one colour.
        llBackground.setBackgroundColor(Color.parseColor(themeColor));
        easyDialog = new EasyDialog(this)
                .setLayout(dialogView)
                .setBackgroundColor(Color.parseColor(themeColor))
                .setLocationByAttachedView(view)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-100, 10)
                .setMarginLeftAndRight(10, 30);
        // Orientation picks the side: GRAVITY_BOTTOM in portrait, GRAVITY_LEFT in landscape or an
        // undefined orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }
        // A new dialog is built and shown on every tap; the earlier one in easyDialog is not
        // reused.
        easyDialog.show();
    }

    /**
     * Receives the raw reply text and a request code. Each branch parses the reply with Gson,
     * copies the accepted rows into scoreBoardViewSchedule_data and, if any remain, rebuilds the
     * list for the current dataType. The branches differ in what they keep: the date branch
     * filters by selectedDate. The other branch rebuilds the referee and scorekeeper lists and
     * filters Referee screens by refereeName. A code that matches neither case does nothing.
     */
    @Override
    public void completeTask(String result, int requestcode) {
        switch (requestcode) {
            case RESULT_GETDATE_SCHEDULE_SCORE:
                // Cleared before parsing, so a failed or empty reply leaves no rows. dataList is
                // not rebuilt in that case, because every case of the grouping switch below needs
                // rows, so the ListView keeps showing the previous list.
                scoreBoardViewSchedule_data.clear();
                ViewScheduleFootballQuarterAdapter adapter;
                try {
                    // setDateFormat controls how Gson reads the Date-typed fields of the beans.
                    // Pretty printing only affects serialising and has no effect on fromJson.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    // fromJson returns null for empty input, which then surfaces as a
                    // NullPointerException on the next line. For malformed JSON it throws a
                    // JsonParseException subtype. The catch below handles both.
                    ScoreBoardViewScheduleMainObject mainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    this.success = mainObject.getSuccess();
                    // Rows are processed only when success is true and the data list has at least
                    // one entry. Any other outcome, including a null data list that throws into
                    // the catch, skips the loop.
                    if (this.success && mainObject.getData().size() > 0) {
                        // An empty selectedDate adds no rows. A null selectedDate throws on
                        // length(), and the catch then leaves the list empty.
                        if (selectedDate.length() > 0) {
                            for (int i = 0; i < mainObject.getData().size(); i++) {
                                // Each reply row is copied field by field into a new object, and
                                // the stored copy also gets the Date values parsed below. Referee
                                // and scorekeeper lists are not copied on this path.
                                ScoreBoardViewScheduleData dataSchedule = new ScoreBoardViewScheduleData();
                                dataSchedule.setId(mainObject.getData().get(i).getId());
                                dataSchedule.setScoredate(mainObject.getData().get(i).getScoredate());
                                dataSchedule.setFieldname(mainObject.getData().get(i).getFieldname());
                                dataSchedule.setTeam1id(mainObject.getData().get(i).getTeam1id());
                                dataSchedule.setTeam2id(mainObject.getData().get(i).getTeam2id());
                                dataSchedule.setScoretime(mainObject.getData().get(i).getScoretime());
                                dataSchedule.setTeam1name(mainObject.getData().get(i).getTeam1name());
                                dataSchedule.setTeam1score(mainObject.getData().get(i).getTeam1score());
                                dataSchedule.setTeam2name(mainObject.getData().get(i).getTeam2name());
                                dataSchedule.setTeam2score(mainObject.getData().get(i).getTeam2score());
                                dataSchedule.setStatus(mainObject.getData().get(i).getStatus());
                                dataSchedule.setPoolid(mainObject.getData().get(i).getPoolid());
                                dataSchedule.setPoolname(mainObject.getData().get(i).getPoolname());
                                dataSchedule.setDivisionid(mainObject.getData().get(i).getDivisionid());
                                dataSchedule.setDivisionname(mainObject.getData().get(i).getDivisionname());
                                dataSchedule.setTimeupdated(mainObject.getData().get(i).getTimeupdated());
                                dataSchedule.setTeam1overtimescore(mainObject.getData().get(i).getTeam1overtimescore());
                                dataSchedule.setTeam2overtimescore(mainObject.getData().get(i).getTeam2overtimescore());
                                dataSchedule.setTeam1pkscore(mainObject.getData().get(i).getTeam1pkscore());
                                dataSchedule.setTeam2pkscore(mainObject.getData().get(i).getTeam2pkscore());
                                dataSchedule.setTeam1point(mainObject.getData().get(i).getTeam1point());
                                dataSchedule.setTeam2point(mainObject.getData().get(i).getTeam2point());
                                dataSchedule.setType(mainObject.getData().get(i).getType());
                                //quarter
                                dataSchedule.setTeam1q1(mainObject.getData().get(i).getTeam1q1());
                                dataSchedule.setTeam1q2(mainObject.getData().get(i).getTeam1q2());
                                dataSchedule.setTeam1q3(mainObject.getData().get(i).getTeam1q3());
                                dataSchedule.setTeam1q4(mainObject.getData().get(i).getTeam1q4());
                                dataSchedule.setTeam1t(mainObject.getData().get(i).getTeam1t());
                                dataSchedule.setTeam2q1(mainObject.getData().get(i).getTeam2q1());
                                dataSchedule.setTeam2q2(mainObject.getData().get(i).getTeam2q2());
                                dataSchedule.setTeam2q3(mainObject.getData().get(i).getTeam2q3());
                                dataSchedule.setTeam2q4(mainObject.getData().get(i).getTeam2q4());
                                dataSchedule.setTeam2t(mainObject.getData().get(i).getTeam2t());
                                //team image
                                dataSchedule.setTeam1image(mainObject.getData().get(i).getTeam1image());
                                dataSchedule.setTeam2image(mainObject.getData().get(i).getTeam2image());
                                dataSchedule.setMatchnumber(mainObject.getData().get(i).getMatchnumber());
                                //half
                                dataSchedule.setTeam1h1(mainObject.getData().get(i).getTeam1h1());
                                dataSchedule.setTeam1h2(mainObject.getData().get(i).getTeam1h2());

                                dataSchedule.setTeam2h1(mainObject.getData().get(i).getTeam2h1());
                                dataSchedule.setTeam2h2(mainObject.getData().get(i).getTeam2h2());

                                dataSchedule.setTeam1v1(mainObject.getData().get(i).getTeam1v1());
                                dataSchedule.setTeam1v2(mainObject.getData().get(i).getTeam1v2());
                                dataSchedule.setTeam1v3(mainObject.getData().get(i).getTeam1v3());
                                dataSchedule.setTeam1v4(mainObject.getData().get(i).getTeam1v4());
                                dataSchedule.setTeam1v5(mainObject.getData().get(i).getTeam1v5());

                                dataSchedule.setTeam2v1(mainObject.getData().get(i).getTeam2v1());
                                dataSchedule.setTeam2v2(mainObject.getData().get(i).getTeam2v2());
                                dataSchedule.setTeam2v3(mainObject.getData().get(i).getTeam2v3());
                                dataSchedule.setTeam2v4(mainObject.getData().get(i).getTeam2v4());
                                dataSchedule.setTeam2v5(mainObject.getData().get(i).getTeam2v5());
                                // dtScoreDate holds the date alone and dateTime holds the date
                                // plus time, so a scoretime of 09:30 PM gives 21:30 on the score
                                // date. If the date fails to parse, neither value is set. If only
                                // the joined text fails, dtScoreDate is set and dateTime stays
                                // unset. A null scoredate throws NullPointerException, not
                                // ParseException, and that ends the loop through the outer catch.
                                try {
                                    dataSchedule.setDtScoreDate(dateFormate.parse(mainObject.getData().get(i).getScoredate()));
                                    Date date = formate.parse(mainObject.getData().get(i).getScoredate() + " " + mainObject.getData().get(i).getScoretime());
                                    dataSchedule.setDateTime(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Plain string equality: a row is kept only when its scoredate
                                // text matches selectedDate character for character, so a missing
                                // leading zero or a different separator drops the row.
                                if (selectedDate.equals(mainObject.getData().get(i).getScoredate())) {
                                    scoreBoardViewSchedule_data.add(dataSchedule);
                                }
                            }
                        }
                    } else {
                        // Failure or empty data: the reply's message is toasted, the View Map
                        // button is hidden for every screen type, and all four grouping icons show
                        // as unselected.
                        this.message = mainObject.getMessage();
                        Toast.makeText(this, this.message, Toast.LENGTH_SHORT).show();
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
                } catch (NullPointerException | JsonParseException ne) {
                    ne.printStackTrace();
                }
                // This switch runs even after a failure; each case does nothing when no rows were
                // accepted. A null dataType throws here, outside the try block.
                switch (dataType) {
                    case "Division":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // The steps run in this order: copy rows into sortedList, sort it,
                            // then getFinalList sorts again by the grouping key and interleaves
                            // headers into dataList. getFinalList reads sortedList, so the divide
                            // call must come first.
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            // Every rebuild creates a new adapter over dataList and stores it in
                            // viewScheduleAdapter, which the search box's TextWatcher filters
                            // through.
                            adapter = new ViewScheduleFootballQuarterAdapter(
                                    this, dataList, scoreBoardType);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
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
                            adapter = new ViewScheduleFootballQuarterAdapter(
                                    this, dataList, scoreBoardType);
                            viewScheduleAdapter = adapter;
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
                            // Time grouping uses divideDataSectionForTime, which leaves
                            // dtScoreDate null on its copies.
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleFootballQuarterAdapter(
                                    this, dataList, scoreBoardType);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                            try {
                                // Once the list is shown, it scrolls toward the day nearest to
                                // now. The Date from Utils.getNearestDateFromCurrent is formatted
                                // as MM/dd/yyyy and compared, ignoring case, with each header
                                // title; in Time mode each title is a raw scoredate string.
                                Date nearestDate = Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String date = dateformat.format(nearestDate);
                                int position = 0;
                                for (int n = 0; n < dataList.size(); n++) {
                                    if (dataList.get(n) instanceof ListSection) {
                                        if (date.equalsIgnoreCase(((ListSection) dataList.get(n)).getTitle())) {
                                            position = n;
                                            break;
                                        }
                                    }
                                }
                                // Scrolls to four rows past the matched header, so a header at
                                // index 6 gives smoothScrollToPosition(10). With no matching
                                // header, position stays 0 and the target is 4. Any exception,
                                // such as a null date reaching format, skips only the scroll.
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Team":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleFootballQuarterAdapter(
                                    this, dataList, scoreBoardType);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case RESULT_GET_SCHEDULE_SCORE:
                // Cleared just as in the date branch: a failed reply leaves the previous dataList
                // on screen.
                scoreBoardViewSchedule_data.clear();
                ViewScheduleFootballQuarterAdapter adapter1;
                try {
                    // parse the response into the schedule objects
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject mainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    this.success = mainObject.getSuccess();
                    // Unlike the date branch, every row in a successful reply is processed, with
                    // no date filter.
                    if (this.success && mainObject.getData().size() > 0) {
                        for (int i = 0; i < mainObject.getData().size(); i++) {
                            ScoreBoardViewScheduleData dataSchedule = new ScoreBoardViewScheduleData();
                            dataSchedule.setId(mainObject.getData().get(i).getId());
                            dataSchedule.setScoredate(mainObject.getData().get(i).getScoredate());
                            dataSchedule.setFieldname(mainObject.getData().get(i).getFieldname());
                            dataSchedule.setTeam1id(mainObject.getData().get(i).getTeam1id());
                            dataSchedule.setTeam2id(mainObject.getData().get(i).getTeam2id());
                            dataSchedule.setScoretime(mainObject.getData().get(i).getScoretime());
                            dataSchedule.setTeam1name(mainObject.getData().get(i).getTeam1name());
                            dataSchedule.setTeam1score(mainObject.getData().get(i).getTeam1score());
                            dataSchedule.setTeam2name(mainObject.getData().get(i).getTeam2name());
                            dataSchedule.setTeam2score(mainObject.getData().get(i).getTeam2score());
                            dataSchedule.setStatus(mainObject.getData().get(i).getStatus());
                            dataSchedule.setPoolid(mainObject.getData().get(i).getPoolid());
                            dataSchedule.setPoolname(mainObject.getData().get(i).getPoolname());
                            dataSchedule.setDivisionid(mainObject.getData().get(i).getDivisionid());
                            dataSchedule.setDivisionname(mainObject.getData().get(i).getDivisionname());
                            dataSchedule.setTimeupdated(mainObject.getData().get(i).getTimeupdated());
                            dataSchedule.setTeam1overtimescore(mainObject.getData().get(i).getTeam1overtimescore());
                            dataSchedule.setTeam2overtimescore(mainObject.getData().get(i).getTeam2overtimescore());
                            dataSchedule.setTeam1pkscore(mainObject.getData().get(i).getTeam1pkscore());
                            dataSchedule.setTeam2pkscore(mainObject.getData().get(i).getTeam2pkscore());
                            dataSchedule.setTeam1point(mainObject.getData().get(i).getTeam1point());
                            dataSchedule.setTeam2point(mainObject.getData().get(i).getTeam2point());
                            dataSchedule.setType(mainObject.getData().get(i).getType());
                            //quarter
                            dataSchedule.setTeam1q1(mainObject.getData().get(i).getTeam1q1());
                            dataSchedule.setTeam1q2(mainObject.getData().get(i).getTeam1q2());
                            dataSchedule.setTeam1q3(mainObject.getData().get(i).getTeam1q3());
                            dataSchedule.setTeam1q4(mainObject.getData().get(i).getTeam1q4());
                            dataSchedule.setTeam1t(mainObject.getData().get(i).getTeam1t());
                            dataSchedule.setTeam2q1(mainObject.getData().get(i).getTeam2q1());
                            dataSchedule.setTeam2q2(mainObject.getData().get(i).getTeam2q2());
                            dataSchedule.setTeam2q3(mainObject.getData().get(i).getTeam2q3());
                            dataSchedule.setTeam2q4(mainObject.getData().get(i).getTeam2q4());
                            dataSchedule.setTeam2t(mainObject.getData().get(i).getTeam2t());
                            // The reply's referee and scorekeeper lists are attached first so the
                            // loops below can test them for null. Each is then replaced by a
                            // rebuilt list.
                            dataSchedule.setRefereeList(mainObject.getData().get(i).getRefereeList());
                            dataSchedule.setScoreKeeperList(mainObject.getData().get(i).getScoreKeeperList());
                            //team image
                            dataSchedule.setTeam1image(mainObject.getData().get(i).getTeam1image());
                            dataSchedule.setTeam2image(mainObject.getData().get(i).getTeam2image());
                            dataSchedule.setMatchnumber(mainObject.getData().get(i).getMatchnumber());
                            //half
                            dataSchedule.setTeam1h1(mainObject.getData().get(i).getTeam1h1());
                            dataSchedule.setTeam1h2(mainObject.getData().get(i).getTeam1h2());

                            dataSchedule.setTeam2h1(mainObject.getData().get(i).getTeam2h1());
                            dataSchedule.setTeam2h2(mainObject.getData().get(i).getTeam2h2());

                            dataSchedule.setTeam1v1(mainObject.getData().get(i).getTeam1v1());
                            dataSchedule.setTeam1v2(mainObject.getData().get(i).getTeam1v2());
                            dataSchedule.setTeam1v3(mainObject.getData().get(i).getTeam1v3());
                            dataSchedule.setTeam1v4(mainObject.getData().get(i).getTeam1v4());
                            dataSchedule.setTeam1v5(mainObject.getData().get(i).getTeam1v5());

                            dataSchedule.setTeam2v1(mainObject.getData().get(i).getTeam2v1());
                            dataSchedule.setTeam2v2(mainObject.getData().get(i).getTeam2v2());
                            dataSchedule.setTeam2v3(mainObject.getData().get(i).getTeam2v3());
                            dataSchedule.setTeam2v4(mainObject.getData().get(i).getTeam2v4());
                            dataSchedule.setTeam2v5(mainObject.getData().get(i).getTeam2v5());
                            try {
                                dataSchedule.setDtScoreDate(dateFormate.parse(mainObject.getData().get(i).getScoredate()));
                                Date date = formate.parse(mainObject.getData().get(i).getScoredate() + " " + mainObject.getData().get(i).getScoretime());
                                dataSchedule.setDateTime(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Each referee entry is rebuilt as a new EditScoreRefereeModel
                            // carrying only refid and scoreid; any other fields on the reply's
                            // entries are not carried over.
                            ArrayList<EditScoreRefereeModel> modelArrayList = new ArrayList<>();
                            // The referee list was set just above from the response. A row without
                            // one gets an empty list.
                            for (int m = 0; dataSchedule.getRefereeList() != null && m < dataSchedule.getRefereeList().size(); m++) {
                                EditScoreRefereeModel refereeModel = new EditScoreRefereeModel();
                                refereeModel.setRefid(mainObject.getData().get(i).getRefereeList().get(m).getRefid());
                                refereeModel.setScoreid(mainObject.getData().get(i).getRefereeList().get(m).getScoreid());
                                modelArrayList.add(refereeModel);
                            }
                            dataSchedule.setRefereeList(modelArrayList);
                            ArrayList<EditScoreScoreKeeperModel> scoreKeeperModelArrayList = new ArrayList<>();
                            // Scorekeepers get the same rebuild: one new EditScoreScoreKeeperModel
                            // per entry, carrying scorekeeperid and scoreid, and an empty list
                            // when the reply has none.
                            for (int n = 0; dataSchedule.getScoreKeeperList() != null && n < dataSchedule.getScoreKeeperList().size(); n++) {
                                EditScoreScoreKeeperModel editScoreScoreKeeperModel = new EditScoreScoreKeeperModel();
                                editScoreScoreKeeperModel.setScorekeeperid(mainObject.getData().get(i).getScoreKeeperList().get(n).getScorekeeperid());
                                editScoreScoreKeeperModel.setScoreid(mainObject.getData().get(i).getScoreKeeperList().get(n).getScoreid());
                                scoreKeeperModelArrayList.add(editScoreScoreKeeperModel);
                            }
                            dataSchedule.setScoreKeeperList(scoreKeeperModelArrayList);
                            // A Referee screen adds a game once for each referee entry whose refid
                            // equals refereeName. A game with no match is dropped, and a game that
                            // lists the same refid twice is added twice. A null refid throws, and
                            // the outer catch ends the loop.
                            if (scoreBoardType.equals("Referee")) {
                                for (int p = 0; p < modelArrayList.size(); p++) {
                                    if (modelArrayList.get(p).getRefid().equals(refereeName)) {
                                        scoreBoardViewSchedule_data.add(dataSchedule);
                                    }
                                }
                            } else {
                                // Every other screen type keeps each row of the reply.
                                scoreBoardViewSchedule_data.add(dataSchedule);
                            }
                        }
                    } else {
                        this.message = mainObject.getMessage();
                        Toast.makeText(this, this.message, Toast.LENGTH_SHORT).show();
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
                } catch (NullPointerException | JsonParseException ne) {
                    ne.printStackTrace();
                }
                // This grouping switch is the same as the one in the date branch, so a change to
                // either one must be copied to the other.
                switch (dataType) {
                    case "Division":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter1 = new ViewScheduleFootballQuarterAdapter(
                                    this, dataList, scoreBoardType);
                            viewScheduleAdapter = adapter1;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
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
                            adapter1 = new ViewScheduleFootballQuarterAdapter(
                                    this, dataList, scoreBoardType);
                            viewScheduleAdapter = adapter1;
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
                            adapter1 = new ViewScheduleFootballQuarterAdapter(
                                    this, dataList, scoreBoardType);
                            viewScheduleAdapter = adapter1;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                            try {
                                // The same nearest-day scroll as the date branch, with the same
                                // offset of four rows.
                                Date nearestDate = Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String date = dateformat.format(nearestDate);
                                int position = 0;
                                for (int n = 0; n < dataList.size(); n++) {
                                    if (dataList.get(n) instanceof ListSection) {
                                        if (date.equalsIgnoreCase(((ListSection) dataList.get(n)).getTitle())) {
                                            position = n;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Team":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter1 = new ViewScheduleFootballQuarterAdapter(
                                    this, dataList, scoreBoardType);
                            viewScheduleAdapter = adapter1;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    /**
     * Copies every row of scoreBoardViewSchedule_data into sortedList in the same order, one new
     * object per row, so the later sort and header pass never reorder the response rows
     * themselves. sectionKeys only records which grouping keys have been seen. Both branches
     * below build the same copy, so every row is kept whether or not its key is new.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> wholeDataList, String clickSection) {
        // Both lists are cleared so a rerun replaces the previous pass instead of appending to it.
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < wholeDataList.size(); i++) {
            String value = "";
            // The key depends on the grouping. Any other clickSection, such as Time, leaves value
            // empty, so every row shares one key. String.valueOf turns a null name into the text
            // null.
            switch (clickSection) {
                case "Team":
                    value = String.valueOf(wholeDataList.get(i).getTeam1name());
                    break;
                case "Division":
                    value = String.valueOf(wholeDataList.get(i).getDivisionname());
                    break;
                case "Field":
                    value = String.valueOf(wholeDataList.get(i).getFieldname());
                    break;
            }
            // The key is read from wholeDataList, but the copy is read from
            // scoreBoardViewSchedule_data at the same index. Every caller in this class passes
            // scoreBoardViewSchedule_data itself; any other list would need the same length and
            // order.
            ScoreBoardViewScheduleData dataschedule;
            if (!sectionKeys.contains(value)) {
                sectionKeys.add(value);
                dataschedule = new ScoreBoardViewScheduleData();
                dataschedule.setId(scoreBoardViewSchedule_data.get(i).getId());
                dataschedule.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                dataschedule.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                dataschedule.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                dataschedule.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                dataschedule.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                dataschedule.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                dataschedule.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                dataschedule.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                dataschedule.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                dataschedule.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                dataschedule.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                dataschedule.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                dataschedule.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                dataschedule.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                dataschedule.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                dataschedule.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                dataschedule.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                dataschedule.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                dataschedule.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                dataschedule.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                dataschedule.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                dataschedule.setType(scoreBoardViewSchedule_data.get(i).getType());
                //quarter
                dataschedule.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                dataschedule.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                dataschedule.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                dataschedule.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                dataschedule.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                dataschedule.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                dataschedule.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                dataschedule.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                dataschedule.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                dataschedule.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                dataschedule.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                dataschedule.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                //team image
                dataschedule.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                dataschedule.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                dataschedule.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                //half
                dataschedule.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                dataschedule.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());

                dataschedule.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                dataschedule.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

                dataschedule.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                dataschedule.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                dataschedule.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                dataschedule.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                dataschedule.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

                dataschedule.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                dataschedule.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                dataschedule.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                dataschedule.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                dataschedule.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                // The same two-step parse as in completeTask. A row whose date parsed there parses
                // the same way here, so dtScoreDate and dateTime are restored on the copy.
                try {
                    dataschedule.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    Date date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    dataschedule.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                dataschedule = new ScoreBoardViewScheduleData();
                dataschedule.setId(scoreBoardViewSchedule_data.get(i).getId());
                dataschedule.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                dataschedule.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                dataschedule.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                dataschedule.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                dataschedule.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                dataschedule.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                dataschedule.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                dataschedule.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                dataschedule.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                dataschedule.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                dataschedule.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                dataschedule.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                dataschedule.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                dataschedule.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                dataschedule.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                dataschedule.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                dataschedule.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                dataschedule.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                dataschedule.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                dataschedule.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                dataschedule.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                dataschedule.setType(scoreBoardViewSchedule_data.get(i).getType());
                //quarter
                dataschedule.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                dataschedule.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                dataschedule.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                dataschedule.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                dataschedule.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                dataschedule.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                dataschedule.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                dataschedule.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                dataschedule.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                dataschedule.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                dataschedule.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                dataschedule.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                //team image
                dataschedule.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                dataschedule.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                dataschedule.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                //half
                dataschedule.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                dataschedule.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());

                dataschedule.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                dataschedule.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

                dataschedule.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                dataschedule.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                dataschedule.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                dataschedule.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                dataschedule.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

                dataschedule.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                dataschedule.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                dataschedule.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                dataschedule.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                dataschedule.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                try {
                    dataschedule.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    Date date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    dataschedule.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every row is appended exactly once, in input order, whichever branch built it.
            sortedList.add(dataschedule);
        }
    }

    /**
     * Time-grouping counterpart of divideDataSection: it copies every row of
     * scoreBoardViewSchedule_data into sortedList in input order and records each distinct
     * scoredate in sectionKeys. Both branches build the same copy, so no row is dropped. On these
     * copies dtScoreDate is set to null and only dateTime is parsed. The loop bound comes from
     * wholeDataList while the rows are read from scoreBoardViewSchedule_data, so callers pass that
     * list itself.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> wholeDataList) {
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < wholeDataList.size(); i++) {
            ScoreBoardViewScheduleData dataschedule;
            // The key is the raw scoredate text, the same string getFinalList later uses as the
            // Time header title.
            String value = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
            if (!sectionKeys.contains(value)) {
                sectionKeys.add((value));
                dataschedule = new ScoreBoardViewScheduleData();
                dataschedule.setId(scoreBoardViewSchedule_data.get(i).getId());
                dataschedule.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                dataschedule.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                dataschedule.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                dataschedule.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                dataschedule.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                dataschedule.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                dataschedule.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                dataschedule.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                dataschedule.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                dataschedule.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                dataschedule.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                dataschedule.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                dataschedule.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                dataschedule.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                dataschedule.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                dataschedule.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                dataschedule.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                dataschedule.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                dataschedule.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                dataschedule.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                dataschedule.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                dataschedule.setType(scoreBoardViewSchedule_data.get(i).getType());
                //quarter
                dataschedule.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                dataschedule.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                dataschedule.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                dataschedule.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                dataschedule.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                dataschedule.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                dataschedule.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                dataschedule.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                dataschedule.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                dataschedule.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                dataschedule.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                dataschedule.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());

                //team image
                dataschedule.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                dataschedule.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                dataschedule.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                // half
                dataschedule.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                dataschedule.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());

                dataschedule.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                dataschedule.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

                dataschedule.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                dataschedule.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                dataschedule.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                dataschedule.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                dataschedule.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

                dataschedule.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                dataschedule.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                dataschedule.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                dataschedule.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                dataschedule.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                // dtScoreDate is cleared on the Time copies, so anything that reads it in this
                // mode sees null.
                dataschedule.setDtScoreDate(null);

                try {
                    // dateTime comes from scoredate and scoretime joined, for example 09:30 PM on
                    // the score date. A ParseException leaves it unset, and the row is still
                    // added.
                    Date date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    dataschedule.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                dataschedule = new ScoreBoardViewScheduleData();
                dataschedule.setId(scoreBoardViewSchedule_data.get(i).getId());
                dataschedule.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                dataschedule.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                dataschedule.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                dataschedule.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                dataschedule.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                dataschedule.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                dataschedule.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                dataschedule.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                dataschedule.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                dataschedule.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                dataschedule.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                dataschedule.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                dataschedule.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                dataschedule.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                dataschedule.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                dataschedule.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                dataschedule.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                dataschedule.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                dataschedule.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                dataschedule.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                dataschedule.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                dataschedule.setType(scoreBoardViewSchedule_data.get(i).getType());
                //quarter
                dataschedule.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                dataschedule.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                dataschedule.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                dataschedule.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                dataschedule.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                dataschedule.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                dataschedule.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                dataschedule.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                dataschedule.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                dataschedule.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                dataschedule.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                dataschedule.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());

                //team image
                dataschedule.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                dataschedule.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                dataschedule.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                //half
                dataschedule.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                dataschedule.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());

                dataschedule.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                dataschedule.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

                dataschedule.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                dataschedule.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                dataschedule.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                dataschedule.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                dataschedule.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

                dataschedule.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                dataschedule.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                dataschedule.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                dataschedule.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                dataschedule.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                dataschedule.setDtScoreDate(null);

                try {
                    Date date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    dataschedule.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every row is appended once, in input order, whichever branch built it.
            sortedList.add(dataschedule);
        }
    }

    /**
     * Called as the ADListListner with an image link and a target site. It loads the image into
     * imgBannerAd, slides it up, and makes a tap open EventDetailViewEventWebview with the site
     * under WEBSITEURL. Each call replaces the previous image and click listener.
     */
    @Override
    public void getADBanner(String link, final String webSite) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgBannerAd = findViewById(R.id.imgBannerAd);
        // Glide is tied to this Activity, so the load follows the Activity's lifecycle.
        Glide.with(this).load(link).into(imgBannerAd);
        imgBannerAd.startAnimation(animation);
        imgBannerAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", webSite);
                Intent intent = new Intent(ViewScheduleFootballQuarterActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // The web view opens with the same slide-in transition used elsewhere in this
                // class.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Ad list results are ignored on this screen; only the banner callback does anything.
     */
    @Override
    public void getADList(ArrayList<AdListData> data) {

    }

    /**
     * Rebuilds dataList from sortedList for the given grouping. It sorts sortedList in place with
     * the matching Utils helper, then walks it once and inserts a ListSection before the first row
     * of each new key. For example, fields sorted as Field 1, Field 1, Field 2 give five entries:
     * header Field 1, two rows, header Field 2, one row. headerKeys remembers every key of the
     * pass, so a key that reappears later gets no second header. An unknown dataType leaves
     * dataList empty.
     */
    public void getFinalList(String dataType) {
        dataList.clear();
        headerKeys.clear();
        switch (dataType) {
            case "Division":
                Utils.sortDataDivision(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String value = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(value)) {
                        headerKeys.add(value);
                        ListSection sec = new ListSection();
                        sec.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(sec);
                    }
                    // The row itself goes right after any new header, so each header is followed
                    // directly by the first row of its group.
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String value = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(value)) {
                        headerKeys.add(value);
                        ListSection sec = new ListSection();
                        sec.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(sec);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Time":
                // Time rows are sorted with sortAllDataList, the same helper the callers already
                // applied. Their headers are the raw scoredate text, which the nearest-day scroll
                // matches against.
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String value = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(value)) {
                        headerKeys.add(value);
                        ListSection sec = new ListSection();
                        sec.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(sec);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Team":
                // Team grouping uses team1name only, so each game is listed once, under its first
                // team's header.
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String value = sortedList.get(i).getTeam1name();
                    if (!headerKeys.contains(value)) {
                        headerKeys.add(value);
                        ListSection sec = new ListSection();
                        sec.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(sec);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
        }
    }

    /**
     * Binds every view field and registers this Activity as the click listener for the back,
     * refresh, grouping, search, clear and legend views. It must run after setContentView and
     * before any other method touches these fields; onCreate calls it right after the window
     * setup.
     */
    public void initUI() {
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
        rlTitle = findViewById(R.id.rlTitle);
        tvTime = findViewById(R.id.tvTime);
        tvDivision = findViewById(R.id.tvDivision);
        tvField = findViewById(R.id.tvField);
        tvTeam = findViewById(R.id.tvTeam);
        listview_ScoreBoard_viewSchedulecore = findViewById(R.id.listview_ScoreBoard_viewSchedulecore);

        // Lets the ListView respond to typed text filtering if its adapter supports it. The search
        // box below separately calls the adapter's filter method directly.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);

        btnViewmap_scheduleScore = findViewById(R.id.btnViewmap_scheduleScore);
        et_score_Search = findViewById(R.id.et_score_Search);
        img_score_close = findViewById(R.id.img_score_close);
        lltime = findViewById(R.id.lltime);
        tvShortBy = findViewById(R.id.tvShortBy);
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

        // layoutSearchBox is bound last; onCreate hides it on Calendar and ScheduleList screens.
        layoutSearchBox = findViewById(R.id.layoutSearchBox);
    }

    /**
     * The hardware back key finishes with the same slide transition as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Dispatches by view id. Grouping taps set and save dataType, then rebuild from the rows
     * already loaded. Refresh resends the request for the current screen type. The search field
     * and the clear icon show or hide the clear icon. The legend icon opens the popup. Each path
     * ends the method, whether it uses break or return.
     */
    @Override
    public void onClick(View v) {
        int index;
        // One alpha animation is loaded on each click and played on whichever view gives feedback.
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(hyperspaceJump);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(hyperspaceJump);
                // Refresh resends the request that matches scoreBoardType, appending fresh
                // parameters to params. Without a connection it toasts and returns before the
                // icons are touched. Types with no branch here, such as Referee and ScoreKeeper,
                // whose refresh icon onCreate hides, return at once.
                if (scoreBoardType.equals("PoolPlay")) {
                    if (cd.isConnectingToInternet()) {
                        this.params.add(new Pair<>("eventid", eventId));
                        this.params.add(new Pair<>("ispublicside", "1"));
                        this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                ViewScheduleFootballQuarterActivity.this, this.params,
                                ViewScheduleFootballQuarterActivity.this, 0, RESULT_GETDATE_SCHEDULE_SCORE, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("OverAllStanding")) {
                    if (cd.isConnectingToInternet()) {
                        this.params.add(new Pair<>("token", MyConstants.token));
                        this.params.add(new Pair<>("divisionid", divisionID));
                        this.params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                ViewScheduleFootballQuarterActivity.this, this.params,
                                ViewScheduleFootballQuarterActivity.this, 0, RESULT_GETDATE_SCHEDULE_SCORE, false).execute(Config.viewScheduleScore_allStandings_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("ScheduleList")) {
                    if (cd.isConnectingToInternet()) {
                        this.params.add(new Pair<>("teamid", teamId));
                        this.params.add(new Pair<>("ispublicside", "1"));
                        this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                ViewScheduleFootballQuarterActivity.this, this.params,
                                ViewScheduleFootballQuarterActivity.this, 0, RESULT_GETDATE_SCHEDULE_SCORE, false).execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("Calendar")) {
                    if (cd.isConnectingToInternet()) {
                        this.params.add(new Pair<>("eventid", eventId));
                        this.params.add(new Pair<>("ispublicside", "1"));
                        this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        // Calendar refresh passes RESULT_GETDATE_SCHEDULE_SCORE in both int slots,
                        // the same pair onCreate uses for Calendar, so its reply goes through the
                        // selectedDate filter.
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                ViewScheduleFootballQuarterActivity.this, this.params, ViewScheduleFootballQuarterActivity.this,
                                RESULT_GETDATE_SCHEDULE_SCORE, RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                                Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("beachScoreEvent")) {
                    if (cd.isConnectingToInternet()) {
                        this.params.add(new Pair<>("eventid", eventId));
                        this.params.add(new Pair<>("ispoolplay", ispoolplay));
                        this.params.add(new Pair<>("ispublicside", "1"));
                        this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                ViewScheduleFootballQuarterActivity.this, this.params, ViewScheduleFootballQuarterActivity.this,
                                RESULT_GET_SCHEDULE_SCORE, RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                                Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("beachScoreTeam")) {
                    if (cd.isConnectingToInternet()) {
                        this.params.add(new Pair<>("teamid", teamId));
                        this.params.add(new Pair<>("ispoolplay", ispoolplay));
                        this.params.add(new Pair<>("ispublicside", "1"));
                        this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                ViewScheduleFootballQuarterActivity.this, this.params, ViewScheduleFootballQuarterActivity.this,
                                RESULT_GET_SCHEDULE_SCORE, RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                                Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("beachScoreBracketTeam")) {
                    if (cd.isConnectingToInternet()) {
                        this.params.add(new Pair<>("teamid", teamId));
                        this.params.add(new Pair<>("bracketid", bracketId));
                        this.params.add(new Pair<>("ispoolplay", ispoolplay));
                        this.params.add(new Pair<>("ispublicside", "1"));
                        this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                ViewScheduleFootballQuarterActivity.this, this.params, ViewScheduleFootballQuarterActivity.this,
                                RESULT_GET_SCHEDULE_SCORE, RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                                Config.viewScheduleScore_list_url);
                        // This branch returns right after sending, so unlike the others it leaves
                        // the grouping icons unchanged.
                        return;
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // Any other scoreBoardType sends nothing.
                    return;
                }
                // Once a request is sent, all grouping icons show as unselected until completeTask
                // marks the current dataType again on a non-empty reply.
                this.imgField.startAnimation(hyperspaceJump);
                this.imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;
            case R.id.layoutField:
                // Field grouping: the choice goes into dataType and into PrefManager so the next
                // visit opens with it. The icons update even when no rows are loaded.
                this.dataType = "Field";
                this.prefrence.setViewScheduleDataType("Field");
                this.imgField.setImageResource(R.drawable.ic_action_selected_radio);
                this.imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // Regrouping reuses scoreBoardViewSchedule_data with no network call. With no
                // rows, the list is left as it is.
                if (this.scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(this.scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(this.sortedList);
                    getFinalList(dataType);
                    this.viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(
                            ViewScheduleFootballQuarterActivity.this, this.dataList, scoreBoardType);
                    this.listview_ScoreBoard_viewSchedulecore.setAdapter(this.viewScheduleAdapter);
                    this.viewScheduleAdapter.notifyDataSetChanged();
                    break;
                }
                return;
            case R.id.layoutDivision:
                // Same steps as the Field case, grouped by division name.
                this.dataType = "Division";
                this.prefrence.setViewScheduleDataType("Division");
                this.imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                this.imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (this.scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(this.scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(this.sortedList);
                    getFinalList(dataType);
                    this.viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(
                            ViewScheduleFootballQuarterActivity.this, this.dataList, scoreBoardType);
                    this.listview_ScoreBoard_viewSchedulecore.setAdapter(this.viewScheduleAdapter);
                    this.viewScheduleAdapter.notifyDataSetChanged();
                    break;
                }
                return;
            case R.id.layoutTeam:
                // Same steps again, grouped by team1name.
                this.dataType = "Team";
                this.prefrence.setViewScheduleDataType("Team");
                this.imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                this.imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (this.scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(this.scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(this.sortedList);
                    getFinalList(dataType);
                    this.viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(
                            ViewScheduleFootballQuarterActivity.this, this.dataList, scoreBoardType);
                    this.listview_ScoreBoard_viewSchedulecore.setAdapter(this.viewScheduleAdapter);
                    this.viewScheduleAdapter.notifyDataSetChanged();
                    break;
                }
                return;
            case R.id.layoutTime:
                // Time grouping also scrolls toward the nearest day after rebuilding, with the
                // same offset of four rows as completeTask.
                this.dataType = "Time";
                this.prefrence.setViewScheduleDataType("Time");
                this.imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                this.imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                this.imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (this.scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSectionForTime(this.scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(this.sortedList);
                    getFinalList(dataType);
                    this.viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(
                            ViewScheduleFootballQuarterActivity.this, this.dataList, scoreBoardType);
                    this.listview_ScoreBoard_viewSchedulecore.setAdapter(this.viewScheduleAdapter);
                    this.viewScheduleAdapter.notifyDataSetChanged();
                    try {
                        Date nearestDate = Utils.getNearestDateFromCurrent(this.dataList);
                        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String date = dateformat.format(nearestDate);
                        index = 0;
                        for (int n = 0; n < this.dataList.size(); n++) {
                            if (this.dataList.get(n) instanceof ListSection) {
                                if (date.equalsIgnoreCase(((ListSection) this.dataList.get(n)).getTitle())) {
                                    index = n;
                                    break;
                                }
                            }
                        }
                        this.listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return;
            // Clearing the text fires the TextWatcher, which filters the current adapter with an
            // empty string. searchData then rebuilds the whole list and a new adapter for
            // dataType.
            case R.id.img_score_close:
                this.img_score_close.setVisibility(View.GONE);
                this.et_score_Search.setText("");
                searchData(this.dataType);
                break;
            // Tapping the field only reveals the clear icon; the TextWatcher added in onCreate
            // handles the text itself.
            case R.id.et_score_Search:
                this.img_score_close.setVisibility(View.VISIBLE);
                return;
            case R.id.legendsIcon:
                // The legend popup is anchored to the legend icon, so its position follows that
                // view.
                showInfoWindow(legendsIcon);
                break;
        }
    }

    /**
     * Sets the layout, binds the views, restores dataType, reads the SCOREBOARD_TYPE and shared
     * extras, applies themeColor, then sends the one request that fits the type. The search
     * listeners are attached last. Reading the extras assumes the starting Intent carries a
     * bundle; without one, the first getString throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        // On API 21 and later the window is flagged to draw system bar backgrounds, which lets
        // setStatusBarColor take effect. The colour set here is later replaced by themeColor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();
        // The saved grouping is read before any reply can arrive, because completeTask switches on
        // dataType.
        dataType = prefrence.getViewScheduleDataType();
        Bundle b = getIntent().getExtras();
        scoreBoardType = b.getString("SCOREBOARD_TYPE");
        eventId = b.getString("EVENT_ID");
        themeColor = b.getString("THEMECOLOR");
        // The title bar, the sort labels and the grouping icons all take themeColor. The icons get
        // it as a colour filter, so both the selected and unselected drawables are tinted.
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
        // Asks AdListAPI for the ads tagged ScoreBoardViewSchedule for the stored user id and
        // eventId.
        addList.apiCallAdList("ScoreBoardViewSchedule", prefrence.getUserId(), eventId);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        }

        // Each type reads its own extras, sets the title, and sends one request if online or
        // toasts if not. A type not listed sends nothing and leaves the title unset.
        switch (scoreBoardType) {
            case "Referee":
                eventName = b.getString("EVENT_NAME");
                refereeName = b.getString("REFEREE_NAME");
                this.scoreboard_title.setText(eventName);
                // Referee and ScoreKeeper screens hide refresh, which matches onClick having no
                // refresh branch for them.
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    // These two requests build token, username, eventid and
                    // timezone_offset_minutes into the URL query string by concatenation; params
                    // is still empty at this point.
                    String url = Config.referee_getSchedule_url + "?token=" + MyConstants.token +
                            "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
                    // Both int slots carry RESULT_GET_SCHEDULE_SCORE, so the reply goes through
                    // the branch that rebuilds the referee lists and applies the refereeName
                    // filter.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params, ViewScheduleFootballQuarterActivity.this,
                            RESULT_GET_SCHEDULE_SCORE, RESULT_GET_SCHEDULE_SCORE, false).execute(
                            url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

            case "ScoreKeeper":
                eventName = b.getString("EVENT_NAME");
                this.scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    String url = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token +
                            "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
                    new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params, ViewScheduleFootballQuarterActivity.this,
                            RESULT_GET_SCHEDULE_SCORE, RESULT_GET_SCHEDULE_SCORE, false).execute(
                            url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

            case "Calendar":
                // Calendar hides the search box and stores EVENT_DATE in selectedDate. Both int
                // slots carry RESULT_GETDATE_SCHEDULE_SCORE, so only rows of that date are kept.
                layoutSearchBox.setVisibility(View.GONE);
                eventId = b.getString("EVENT_ID");
                eventName = b.getString("EVENT_NAME");
                selectedDate = b.getString("EVENT_DATE");
                this.scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    this.params.add(new Pair<>("eventid", eventId));
                    this.params.add(new Pair<>("ispublicside", "1"));
                    this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params,
                            ViewScheduleFootballQuarterActivity.this, RESULT_GETDATE_SCHEDULE_SCORE,
                            RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                            Config.viewScheduleScore_poolplay_score_url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

            case "PoolPlay":
                eventName = b.getString("EVENT_NAME");
                this.scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    this.params.add(new Pair<>("eventid", eventId));
                    this.params.add(new Pair<>("ispublicside", "1"));
                    this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    // Here the two int slots differ, RESULT_GET_SCHEDULE_SCORE then
                    // RESULT_GETDATE_SCHEDULE_SCORE, as in the public-side types below.
                    // AsyncVolleyRequest decides which one reaches completeTask.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params,
                            ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE,
                            RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                            Config.viewScheduleScore_poolplay_score_url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

            case "OverAllStanding":
                // Division screens read DIVISION_ID and DIVISION_NAME, use the division name as
                // the title, and send the token with divisionid.
                divisionID = b.getString("DIVISION_ID");
                divisionName = b.getString("DIVISION_NAME");
                this.scoreboard_title.setText(divisionName);
                if (cd.isConnectingToInternet()) {
                    this.params.add(new Pair<>("token", MyConstants.token));
                    this.params.add(new Pair<>("divisionid", divisionID));
                    this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params,
                            ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE,
                            RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                            Config.viewScheduleScore_allStandings_score_url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

            case "ScheduleList":
                // ScheduleList hides the search box like Calendar and uses TEAM_NAME as the title.
                layoutSearchBox.setVisibility(View.GONE);
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                this.scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    this.params.add(new Pair<>("teamid", teamId));
                    this.params.add(new Pair<>("ispublicside", "1"));
                    this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params,
                            ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE,
                            RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                            Config.viewScheduleScore_list_url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

            case "beachScoreEvent":
                eventName = b.getString("EVENT_NAME");
                // The beach screen types also read ISPOOLPLAY and send it as ispoolplay.
                ispoolplay = b.getString("ISPOOLPLAY");
                this.scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    this.params.add(new Pair<>("eventid", eventId));
                    this.params.add(new Pair<>("ispoolplay", ispoolplay));
                    this.params.add(new Pair<>("ispublicside", "1"));
                    this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params,
                            ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE,
                            RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                            Config.viewScheduleScore_poolplay_score_url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

            case "beachScoreTeam":
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                ispoolplay = b.getString("ISPOOLPLAY");
                this.scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    this.params.add(new Pair<>("teamid", teamId));
                    this.params.add(new Pair<>("ispoolplay", ispoolplay));
                    this.params.add(new Pair<>("ispublicside", "1"));
                    this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params,
                            ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE,
                            RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                            Config.viewScheduleScore_list_url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }

            case "beachScoreBracketTeam":
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                ispoolplay = b.getString("ISPOOLPLAY");
                // Bracket screens also read BRACKET_ID and send it as bracketid.
                bracketId = b.getString("BRACKET_ID");
                this.scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    this.params.add(new Pair<>("teamid", teamId));
                    this.params.add(new Pair<>("bracketid", bracketId));
                    this.params.add(new Pair<>("ispoolplay", ispoolplay));
                    this.params.add(new Pair<>("ispublicside", "1"));
                    this.params.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            ViewScheduleFootballQuarterActivity.this, this.params,
                            ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE,
                            RESULT_GETDATE_SCHEDULE_SCORE, false).execute(
                            Config.viewScheduleScore_list_url);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
        }
        // The tracked screen name is the view_schedule_screen string plus eventName. Only Referee,
        // ScoreKeeper, Calendar, PoolPlay and beachScoreEvent read eventName, so for the other
        // types the concatenation appends the text null.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.view_schedule_screen) + eventName, "ViewScheduleFootballQuarterActivity");
        // Each text change filters the current adapter. Before any adapter exists the call throws,
        // and the exception is only printed.
        this.et_score_Search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence search, int start, int before, int count) {
                try {
                    getScheduleAdapter(ViewScheduleFootballQuarterActivity.this).filter(search.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Handles only the keyboard's search action: it hides the clear icon and the soft
        // keyboard, then returns true to consume the action. Other actions return false and keep
        // their default handling.
        this.et_score_Search.setOnEditorActionListener(new OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                getScoreCloseIcon(ViewScheduleFootballQuarterActivity.this).setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
        });
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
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
     * Rebuilds the full, unfiltered list for a grouping with the same divide, sort and section
     * steps as a grouping tap, then sets a new adapter over dataList. Unlike the tap handlers it
     * runs even with no rows, which gives an empty adapter, and it does not scroll in Time mode.
     * dataType must be non-null, because equals is called on it.
     */
    public void searchData(String dataType) {
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(
                    ViewScheduleFootballQuarterActivity.this, this.dataList, scoreBoardType);
        } else {
            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(
                    ViewScheduleFootballQuarterActivity.this, this.dataList, scoreBoardType);
        }
        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Sections a list of rows passed in by the caller into dataList, with the same header rules as
     * getFinalList. It neither creates nor notifies an adapter, so the caller must refresh the
     * ListView afterwards. headerKeys is shared with getFinalList and is cleared here first.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> searchDataList) {
        dataList.clear();
        headerKeys.clear();
        int i;
        switch (dataType) {
            case "Division":
                // The sort reorders the caller's list itself, not a copy.
                Utils.sortDataDivision(searchDataList);
                for (i = 0; i < searchDataList.size(); i++) {
                    String value = searchDataList.get(i).getDivisionname();
                    if (!headerKeys.contains(value)) {
                        headerKeys.add(value);
                        ListSection sec = new ListSection();
                        sec.setTitle(searchDataList.get(i).getDivisionname());
                        dataList.add(sec);
                    }
                    dataList.add(searchDataList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(searchDataList);
                for (i = 0; i < searchDataList.size(); i++) {
                    String value = searchDataList.get(i).getFieldname();
                    if (!headerKeys.contains(value)) {
                        headerKeys.add(value);
                        ListSection sec = new ListSection();
                        sec.setTitle(searchDataList.get(i).getFieldname());
                        dataList.add(sec);
                    }
                    dataList.add(searchDataList.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(searchDataList);
                for (i = 0; i < searchDataList.size(); i++) {
                    String value = searchDataList.get(i).getScoredate();
                    if (!headerKeys.contains(value)) {
                        headerKeys.add(value);
                        ListSection sec = new ListSection();
                        sec.setTitle(searchDataList.get(i).getScoredate());
                        dataList.add(sec);
                    }
                    dataList.add(searchDataList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(searchDataList);
                for (i = 0; i < searchDataList.size(); i++) {
                    // Team headers again use team1name only, matching getFinalList.
                    String value = searchDataList.get(i).getTeam1name();
                    if (!headerKeys.contains(value)) {
                        headerKeys.add(value);
                        ListSection sec = new ListSection();
                        sec.setTitle(searchDataList.get(i).getTeam1name());
                        dataList.add(sec);
                    }
                    dataList.add(searchDataList.get(i));
                }
                break;
        }
    }
}
