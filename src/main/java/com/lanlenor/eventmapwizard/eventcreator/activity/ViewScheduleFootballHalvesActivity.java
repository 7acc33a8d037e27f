/*
 * Shows a game schedule with scores as a sectioned list that can be grouped by time, field,
 * division or team, loading its rows from a server request chosen by the SCOREBOARD_TYPE extra.
 * onCreate and the refresh icon start an AsyncVolleyRequest, and the response comes back through
 * completeTask. completeTask parses it with Gson, copies each game into a new
 * ScoreBoardViewScheduleData and keeps only the wanted rows: one date for Calendar, the games
 * naming the REFEREE_NAME id for Referee. Every rebuild then runs in the same order: a divide
 * method copies the kept rows into sortedList, the list is sorted, getFinalList interleaves
 * ListSection headers with rows in dataList, and a new adapter is set on the ListView. The chosen
 * grouping lives in dataType and is saved to shared preferences, so the next launch starts with
 * it; typing in the search box filters the current adapter.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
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

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.eventcreator.adapter.ViewScheduleFootballHalvesAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements both click handling for the tappable views wired in initUI and CompleteTaskListner1,
 * the callback through which AsyncVolleyRequest hands back a response body together with the
 * request code it was started with. All state lives in instance fields shared across these
 * callbacks. completeTask, onClick, searchData and the search listeners all read and replace the
 * same row lists, dataList and adapter, so a change to one of those fields affects every path that
 * rebuilds the list.
 */
public class ViewScheduleFootballHalvesActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Request codes passed to AsyncVolleyRequest and switched on in completeTask. Code 0 is used
     * by every scoreboard type except Calendar. Code 1 is used only by Calendar, both in onCreate
     * and on refresh, and its handler keeps only the rows whose score date equals selectedDate.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
    /**
     * Current grouping key: Time, Field, Division or Team. onCreate loads it from shared
     * preferences with Time as the default, and the four grouping rows overwrite it when tapped.
     * Any other value makes the completeTask switches skip the rebuild, and searchData then ends
     * with an empty list, because getFinalList has no case for it.
     */
    public String dataType;
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * The four grouping rows each pair a clickable layout with an image that shows a selected or
     * an empty radio drawable; every path that changes the grouping sets exactly one of the four
     * images to selected and the other three to empty.
     */
    private ImageView scoreboard_backimageView, scoreboard_refresh;
    private TextView scoreboard_title;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    private RelativeLayout layoutSearchBox;
    /**
     * Checked before every request. When it reports no connection, a check-internet toast is shown
     * instead and no request starts, so the list keeps whatever it showed before.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Name-value pairs handed to AsyncVolleyRequest along with Request.Method.POST. The GET
     * requests for ScoreKeeper and Referee carry their values in the URL instead, and pass this
     * list without adding anything to it.
     */
    private List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    /**
     * The list the adapter is built over: ListSection headers mixed with
     * ScoreBoardViewScheduleData rows, so both types must be ListData subtypes for the adds to
     * compile. getFinalList and searchDataList clear and refill this same object rather than
     * creating a new one.
     */
    private List<ListData> dataList = new ArrayList<ListData>();
    /**
     * Outcome of the last parsed response. message is shown as a toast when success is false or
     * the data array is empty.
     */
    private Boolean success;
    private String message;
    private ViewScheduleFootballHalvesAdapter viewScheduleAdapter;
    /**
     * Values read from intent extras in onCreate. Which of them are set depends on scoreBoardTYpe,
     * and each refresh branch in onClick sends the same ones again, so a type that never reads an
     * extra leaves its field null.
     */
    private String eventName, refereeName, teamId, teamName, eventId, bracketId, ispoolplay, scoreBoardTYpe, divisionID, divisionName;
    /**
     * Rows kept from the last response after the Calendar date filter or the Referee filter. Every
     * regrouping starts from this list, so switching grouping needs no new request. completeTask
     * clears it before parsing, so a failed or empty response leaves it empty.
     */
    private ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * Fresh copies of the kept rows, built by divideDataSection or divideDataSectionForTime, then
     * sorted and walked by getFinalList to produce dataList. It holds one entry per kept row, in
     * no grouped order until it is sorted.
     */
    private ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<ScoreBoardViewScheduleData>();
    private ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<ScoreBoardViewScheduleData>();
    private EditText et_score_Search;
    private ImageView img_score_close;
    /**
     * sectionKeys collects each distinct grouping key seen by the divide methods. headerKeys
     * collects the keys that already have a ListSection in dataList, which is how getFinalList and
     * searchDataList give each key exactly one header.
     */
    private ArrayList<String> sectionKeys = new ArrayList<String>();
    private ArrayList<String> headerKeys = new ArrayList<String>();
    private Button btnViewmap_scheduleScore;
    /**
     * Set only from the EVENT_DATE extra in the Calendar case. Each row's score date string is
     * compared with it using equals, so it must be written in the same text form as the server's
     * dates.
     */
    private String selectedDate;
    /**
     * formate parses a score date and a score time joined by a space, for example a date in
     * MM/dd/yyyy form followed by 09:30 PM. dateFormate parses the date on its own. Locale.US
     * keeps the AM/PM marker matching English text whatever the device locale is.
     */
    private DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    private DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Static access used by the search TextWatcher. The field stays null until a non-empty
     * response, a grouping tap with rows present or searchData creates an adapter, so a caller
     * must expect null before the first load.
     */
    public static ViewScheduleFootballHalvesAdapter getViewScheduleAdapter(ViewScheduleFootballHalvesActivity activity) {
        return activity.viewScheduleAdapter;
    }

    /**
     * Returns the close icon beside the search box; the editor-action listener in onCreate hides
     * it through this method.
     */
    public static ImageView getImgScoreClose(ViewScheduleFootballHalvesActivity activity) {
        return activity.img_score_close;
    }

    /**
     * Runs when an AsyncVolleyRequest finishes, with the response text and the request code it was
     * started with. Both cases follow the same steps: clear the kept rows, parse, copy and filter
     * the rows, show a toast on failure, then regroup by dataType and set a new adapter.
     */
    @Override
    public void completeTask(String result, int resultCode) {
        // The switch has no default case, so a request code other than 0 or 1 leaves every field
        // and view untouched.
        switch (resultCode) {
            // Calendar response. Rows are copied as in the code-0 case, but their referee and
            // score-keeper lists are not carried over, and only rows dated selectedDate are kept.
            case RESULT_GETDATE_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();
                try {
                    // Gson builds the whole response object, and
                    // setDateFormat(Utils.apiDateFormate) sets how any Date fields in the JSON are
                    // read. If the parse yields null or its data list is null, the
                    // NullPointerException lands in the catch below. The kept list then stays
                    // empty, and the dataType switch skips the rebuild because its size is zero.
                    ScoreBoardViewScheduleMainObject mainObj = new GsonBuilder()
                            .setDateFormat(Utils.apiDateFormate).setPrettyPrinting()
                            .create().fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = mainObj.getSuccess();
                    // An empty data array is handled like a failure: the server message is toasted
                    // and the grouping icons are cleared.
                    if (success && mainObj.getData().size() > 0) {

                        // With an empty selectedDate no row is kept, since no score date is
                        // checked. The else branch is not taken either, so no toast appears and
                        // the list is simply not rebuilt.
                        if (selectedDate.length() > 0) {
                            for (int j = 0; j < mainObj.getData().size(); j++) {
                                // Each row is rebuilt field by field into a new object. Any field
                                // added to ScoreBoardViewScheduleData has to be copied here, in
                                // the code-0 loop and in both branches of both divide methods, or
                                // it is lost before it reaches the adapter.
                                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                                data.setId(mainObj.getData().get(j).getId());
                                data.setScoredate(mainObj.getData().get(j).getScoredate());
                                data.setFieldname(mainObj.getData().get(j).getFieldname());
                                data.setTeam1id(mainObj.getData().get(j).getTeam1id());
                                data.setTeam2id(mainObj.getData().get(j).getTeam2id());
                                data.setScoretime(mainObj.getData().get(j).getScoretime());
                                data.setTeam1name(mainObj.getData().get(j).getTeam1name());
                                data.setTeam1score(mainObj.getData().get(j).getTeam1score());
                                data.setTeam2name(mainObj.getData().get(j).getTeam2name());
                                data.setTeam2score(mainObj.getData().get(j).getTeam2score());
                                data.setStatus(mainObj.getData().get(j).getStatus());
                                data.setPoolid(mainObj.getData().get(j).getPoolid());
                                data.setPoolname(mainObj.getData().get(j).getPoolname());
                                data.setDivisionid(mainObj.getData().get(j).getDivisionid());
                                data.setDivisionname(mainObj.getData().get(j).getDivisionname());
                                data.setTimeupdated(mainObj.getData().get(j).getTimeupdated());
                                data.setTeam1overtimescore(mainObj.getData().get(j).getTeam1overtimescore());
                                data.setTeam2overtimescore(mainObj.getData().get(j).getTeam2overtimescore());
                                data.setTeam1pkscore(mainObj.getData().get(j).getTeam1pkscore());
                                data.setTeam2pkscore(mainObj.getData().get(j).getTeam2pkscore());
                                data.setTeam1point(mainObj.getData().get(j).getTeam1point());
                                data.setTeam2point(mainObj.getData().get(j).getTeam2point());
                                data.setType(mainObj.getData().get(j).getType());

                                data.setTeam1q1(mainObj.getData().get(j).getTeam1q1());
                                data.setTeam1q2(mainObj.getData().get(j).getTeam1q2());
                                data.setTeam1q3(mainObj.getData().get(j).getTeam1q3());
                                data.setTeam1q4(mainObj.getData().get(j).getTeam1q4());
                                data.setTeam1t(mainObj.getData().get(j).getTeam1t());

                                data.setTeam2q1(mainObj.getData().get(j).getTeam2q1());
                                data.setTeam2q2(mainObj.getData().get(j).getTeam2q2());
                                data.setTeam2q3(mainObj.getData().get(j).getTeam2q3());
                                data.setTeam2q4(mainObj.getData().get(j).getTeam2q4());
                                data.setTeam2t(mainObj.getData().get(j).getTeam2t());
                                data.setTeam1image(mainObj.getData().get(j).getTeam1image());
                                data.setTeam2image(mainObj.getData().get(j).getTeam2image());

                                data.setMatchnumber(mainObj.getData().get(j).getMatchnumber());
                                data.setTeam1h1(mainObj.getData().get(j).getTeam1h1());
                                data.setTeam1h2(mainObj.getData().get(j).getTeam1h2());
                                data.setTeam2h1(mainObj.getData().get(j).getTeam2h1());
                                data.setTeam2h2(mainObj.getData().get(j).getTeam2h2());
                                data.setTeam1v1(mainObj.getData().get(j).getTeam1v1());
                                data.setTeam1v2(mainObj.getData().get(j).getTeam1v2());
                                data.setTeam1v3(mainObj.getData().get(j).getTeam1v3());
                                data.setTeam1v4(mainObj.getData().get(j).getTeam1v4());
                                data.setTeam1v5(mainObj.getData().get(j).getTeam1v5());
                                data.setTeam2v1(mainObj.getData().get(j).getTeam2v1());
                                data.setTeam2v2(mainObj.getData().get(j).getTeam2v2());
                                data.setTeam2v3(mainObj.getData().get(j).getTeam2v3());
                                data.setTeam2v4(mainObj.getData().get(j).getTeam2v4());
                                data.setTeam2v5(mainObj.getData().get(j).getTeam2v5());

                                // dtScoreDate holds the date alone and dateTime holds the date
                                // plus time. A string that does not match its pattern only logs
                                // the ParseException; that field stays as the new object had it,
                                // and the row is still checked against selectedDate.
                                try {
                                    data.setDtScoreDate(dateFormate.parse(mainObj.getData().get(j).getScoredate()));
                                    data.setDateTime(formate.parse(
                                            mainObj.getData().get(j).getScoredate() + " " + mainObj.getData().get(j).getScoretime()));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Exact string match, so a row whose date is written in another
                                // text form, for example without leading zeros, is dropped even
                                // when it is the same day.
                                if (selectedDate.equals(mainObj.getData().get(j).getScoredate())) {
                                    scoreBoardViewSchedule_data.add(data);
                                }
                            }
                        }
                    } else {
                        // Failure path for both a false success flag and an empty data array: the
                        // server's message is shown as a short toast.
                        message = mainObj.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        // Both branches hide the view-map button, so it ends hidden whatever
                        // scoreBoardTYpe is.
                        if (scoreBoardTYpe.equals("ScoreKeeper")) {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        } else {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        }
                        // All four grouping icons are cleared. Because the kept list is empty, the
                        // switch that follows leaves them cleared, and the ListView keeps whatever
                        // adapter it already had.
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }

                } catch (NullPointerException | JsonParseException e) {
                    // Malformed JSON raises a JsonParseException subtype and ends here too, with
                    // only the rows added before the failure kept.
                    e.printStackTrace();
                }
                // Regroups the kept rows by the current grouping. Each case marks its own radio
                // icon, runs the divide step, sorts, builds dataList with headers and sets a new
                // adapter. With no kept rows the icons and the list are left as they are.
                switch (dataType) {
                    case "Time":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Time grouping copies the rows keyed by score date, so each day
                            // becomes one section.
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            Utils.sortAllDataList(sortedList);
                            // getFinalList sorts sortedList again with the comparator for this
                            // grouping before it inserts the headers, so the order of the finished
                            // list comes from that second sort.
                            getFinalList(dataType);
                            // A new adapter is created over dataList on every rebuild, replacing
                            // the one the search TextWatcher was filtering.
                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            // Scrolls toward the section for the date nearest to now. Any
                            // exception here is caught and logged, so the list still shows, just
                            // unscrolled.
                            try {
                                Date currentDate;
                                int pos = 0;
                                // This Utils is the one in the utilities package, not the imported
                                // ws.Utils that does the sorting. It picks the date from dataList,
                                // which is then formatted as MM/dd/yyyy so it can be compared with
                                // section titles, which are the raw score date strings.
                                currentDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String currentDateStr = simpleDateFormat.format(currentDate);
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (currentDateStr.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                }
                                // The target is four positions past the matching header, and pos
                                // stays 0 when no header matches. Example: a header found at index
                                // 7 scrolls toward position 11, while no match scrolls toward
                                // position 4.
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(pos + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Field, Division and Team groupings share divideDataSection, which keys the
                    // rows by field name, division name or first team's name, and none of them
                    // scroll afterwards.
                    case "Field":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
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
                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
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
                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Response for every scoreboard type except Calendar. Each row is copied in full,
            // including its referee and score-keeper lists, which are rebuilt into new model lists
            // that hold only their ids.
            case RESULT_GET_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();
                try {
                    ScoreBoardViewScheduleMainObject mainObj = new GsonBuilder()
                            .setDateFormat(Utils.apiDateFormate).setPrettyPrinting()
                            .create().fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = mainObj.getSuccess();
                    if (success && mainObj.getData().size() > 0) {
                        // Each row gets freshly created lists assigned to these before they are
                        // attached to it, so no list is shared between rows.
                        ArrayList<EditScoreRefereeModel> refereeList;
                        ArrayList<EditScoreScoreKeeperModel> scoreKeeperList;

                        for (int j = 0; j < mainObj.getData().size(); j++) {
                            ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                            data.setId(mainObj.getData().get(j).getId());
                            data.setScoredate(mainObj.getData().get(j).getScoredate());
                            data.setFieldname(mainObj.getData().get(j).getFieldname());
                            data.setTeam1id(mainObj.getData().get(j).getTeam1id());
                            data.setTeam2id(mainObj.getData().get(j).getTeam2id());
                            data.setScoretime(mainObj.getData().get(j).getScoretime());
                            data.setTeam1name(mainObj.getData().get(j).getTeam1name());
                            data.setTeam1score(mainObj.getData().get(j).getTeam1score());
                            data.setTeam2name(mainObj.getData().get(j).getTeam2name());
                            data.setTeam2score(mainObj.getData().get(j).getTeam2score());
                            data.setStatus(mainObj.getData().get(j).getStatus());
                            data.setPoolid(mainObj.getData().get(j).getPoolid());
                            data.setPoolname(mainObj.getData().get(j).getPoolname());
                            data.setDivisionid(mainObj.getData().get(j).getDivisionid());
                            data.setDivisionname(mainObj.getData().get(j).getDivisionname());
                            data.setTimeupdated(mainObj.getData().get(j).getTimeupdated());
                            data.setTeam1overtimescore(mainObj.getData().get(j).getTeam1overtimescore());
                            data.setTeam2overtimescore(mainObj.getData().get(j).getTeam2overtimescore());
                            data.setTeam1pkscore(mainObj.getData().get(j).getTeam1pkscore());
                            data.setTeam2pkscore(mainObj.getData().get(j).getTeam2pkscore());
                            data.setTeam1point(mainObj.getData().get(j).getTeam1point());
                            data.setTeam2point(mainObj.getData().get(j).getTeam2point());
                            data.setType(mainObj.getData().get(j).getType());

                            data.setTeam1q1(mainObj.getData().get(j).getTeam1q1());
                            data.setTeam1q2(mainObj.getData().get(j).getTeam1q2());
                            data.setTeam1q3(mainObj.getData().get(j).getTeam1q3());
                            data.setTeam1q4(mainObj.getData().get(j).getTeam1q4());
                            data.setTeam1t(mainObj.getData().get(j).getTeam1t());

                            data.setTeam2q1(mainObj.getData().get(j).getTeam2q1());
                            data.setTeam2q2(mainObj.getData().get(j).getTeam2q2());
                            data.setTeam2q3(mainObj.getData().get(j).getTeam2q3());
                            data.setTeam2q4(mainObj.getData().get(j).getTeam2q4());
                            data.setTeam2t(mainObj.getData().get(j).getTeam2t());

                            // The raw lists are set here first so the null checks in the loops
                            // that follow can read them through data. They are replaced by the
                            // rebuilt lists before the row is kept.
                            data.setRefereeList(mainObj.getData().get(j).getRefereeList());
                            data.setScoreKeeperList(mainObj.getData().get(j).getScoreKeeperList());
                            data.setTeam1image(mainObj.getData().get(j).getTeam1image());
                            data.setTeam2image(mainObj.getData().get(j).getTeam2image());

                            data.setMatchnumber(mainObj.getData().get(j).getMatchnumber());
                            data.setTeam1h1(mainObj.getData().get(j).getTeam1h1());
                            data.setTeam1h2(mainObj.getData().get(j).getTeam1h2());
                            data.setTeam2h1(mainObj.getData().get(j).getTeam2h1());
                            data.setTeam2h2(mainObj.getData().get(j).getTeam2h2());
                            data.setTeam1v1(mainObj.getData().get(j).getTeam1v1());
                            data.setTeam1v2(mainObj.getData().get(j).getTeam1v2());
                            data.setTeam1v3(mainObj.getData().get(j).getTeam1v3());
                            data.setTeam1v4(mainObj.getData().get(j).getTeam1v4());
                            data.setTeam1v5(mainObj.getData().get(j).getTeam1v5());
                            data.setTeam2v1(mainObj.getData().get(j).getTeam2v1());
                            data.setTeam2v2(mainObj.getData().get(j).getTeam2v2());
                            data.setTeam2v3(mainObj.getData().get(j).getTeam2v3());
                            data.setTeam2v4(mainObj.getData().get(j).getTeam2v4());
                            data.setTeam2v5(mainObj.getData().get(j).getTeam2v5());

                            try {
                                // Same date parsing as in the Calendar case; a ParseException is
                                // logged and the row continues on to the referee and score-keeper
                                // steps.
                                data.setDtScoreDate(dateFormate.parse(mainObj.getData().get(j).getScoredate()));
                                data.setDateTime(formate.parse(
                                        mainObj.getData().get(j).getScoredate() + " " + mainObj.getData().get(j).getScoretime()));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Each referee entry is rebuilt as an EditScoreRefereeModel holding
                            // only refid and scoreid, read from mainObj at the same index.
                            refereeList = new ArrayList<>();
                            // A row whose referee list is null gets an empty one.
                            for (int i = 0; data.getRefereeList() != null && i < data.getRefereeList().size(); i++) {
                                EditScoreRefereeModel refereeListData = new EditScoreRefereeModel();
                                refereeListData.setRefid(mainObj.getData().get(j).getRefereeList().get(i).getRefid());
                                refereeListData.setScoreid(mainObj.getData().get(j).getRefereeList().get(i).getScoreid());
                                refereeList.add(refereeListData);
                            }

                            data.setRefereeList(refereeList);

                            // Same rebuild for score keepers: only scorekeeperid and scoreid are
                            // kept, and a null list becomes an empty one.
                            scoreKeeperList = new ArrayList<>();
                            for (int i = 0; data.getScoreKeeperList() != null && i < data.getScoreKeeperList().size(); i++) {
                                EditScoreScoreKeeperModel scorekeeperlistdata = new EditScoreScoreKeeperModel();
                                scorekeeperlistdata.setScorekeeperid(mainObj.getData().get(j).getScoreKeeperList().get(i).getScorekeeperid());
                                scorekeeperlistdata.setScoreid(mainObj.getData().get(j).getScoreKeeperList().get(i).getScoreid());
                                scoreKeeperList.add(scorekeeperlistdata);
                            }
                            data.setScoreKeeperList(scoreKeeperList);

                            // Referee screens keep a row once for every referee entry whose refid
                            // equals refereeName, the REFEREE_NAME extra. Example: a game whose
                            // list holds that id twice is added twice, and a game without it is
                            // dropped. Every other type keeps all rows.
                            if (scoreBoardTYpe.equals("Referee")) {
                                for (int i = 0; i < refereeList.size(); i++) {
                                    if (refereeList.get(i).getRefid().equals(refereeName))
                                        scoreBoardViewSchedule_data.add(data);
                                }
                            } else
                                scoreBoardViewSchedule_data.add(data);
                        }
                    } else {
                        message = mainObj.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        if (scoreBoardTYpe.equals("ScoreKeeper")) {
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
                    // A NullPointerException from any row, for example a null refid in the Referee
                    // comparison, ends the loop here, keeping only the rows added before it.
                    e.printStackTrace();
                }
                // Same regrouping as for the Calendar response, now over the rows kept by this
                // case.
                switch (dataType) {
                    case "Time":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            try {
                                Date currentDate;
                                int pos = 0;
                                // Same nearest-date scroll as for the Calendar response: four past
                                // the matched header, or position 4 when none matches.
                                currentDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String currentDateStr = simpleDateFormat.format(currentDate);
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (currentDateStr.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(pos + 4);
                            } catch (Exception e) {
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
                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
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
                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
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
                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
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
     * Copies every kept row into sortedList in the same order, after clearing sortedList and
     * sectionKeys. type picks the key: Team uses the first team's name, Field the field name,
     * Division the division name. Any other value leaves name as the previous row set it, starting
     * from an empty string. Rows are read from scoreBoardViewSchedule_data by index while the loop
     * runs to list.size(), and every caller passes that field.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> list, String type) {
        String name = "";
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < list.size(); i++) {

            switch (type) {
                case "Team":
                    // String.valueOf turns a null name into the text "null", so all rows missing
                    // that name share one key.
                    name = String.valueOf(list.get(i).getTeam1name());
                    break;
                case "Field":
                    name = String.valueOf(list.get(i).getFieldname());
                    break;
                case "Division":
                    name = String.valueOf(list.get(i).getDivisionname());
                    break;
            }

            // sectionKeys records each name the first time it is seen. Both branches append a
            // fresh copy of the row to sortedList.
            if (!sectionKeys.contains(name)) {
                sectionKeys.add(name);
                // sortedList ends with as many entries as list.size(), so grouping into sections
                // happens later in getFinalList, not here.
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(scoreBoardViewSchedule_data.get(i).getId());
                data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                data.setType(scoreBoardViewSchedule_data.get(i).getType());

                data.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                data.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                data.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                data.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                data.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());

                data.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                data.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                data.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                data.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                data.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                // Both dates are parsed again from the row's strings rather than copied; a parse
                // failure is logged and the copy still goes into sortedList.
                try {
                    data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    data.setDateTime(formate.parse(
                            scoreBoardViewSchedule_data.get(i).getScoredate()
                                    + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Appended in input order; the grouping order comes only from the later sorts.
                sortedList.add(data);
            } else {
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(scoreBoardViewSchedule_data.get(i).getId());
                data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                data.setType(scoreBoardViewSchedule_data.get(i).getType());

                data.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                data.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                data.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                data.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                data.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());

                data.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                data.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                data.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                data.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                data.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    data.setDateTime(formate.parse(
                            scoreBoardViewSchedule_data.get(i).getScoredate()
                                    + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Appended exactly like a first-seen row, so a duplicate key changes nothing but
                // the contents of sectionKeys.
                sortedList.add(data);
            }
        }
    }

    /**
     * Same copying as divideDataSection but keyed by score date. Its copies differ in two ways:
     * dtScoreDate is set to null and only dateTime is parsed. Rows are read from
     * scoreBoardViewSchedule_data by index up to list.size(), and every caller passes that field.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> list) {

        String name = "";
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < list.size(); i++) {
            // A null score date becomes the key "null" through String.valueOf.
            name = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
            //data divide
            if (!sectionKeys.contains(name)) {
                sectionKeys.add(name);
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(scoreBoardViewSchedule_data.get(i).getId());
                data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                data.setType(scoreBoardViewSchedule_data.get(i).getType());

                data.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                data.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                data.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                data.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                data.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());

                data.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                data.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                data.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                data.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                data.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                // Time-grouped copies carry no separate date value; dateTime, parsed from date and
                // time together, is the only parsed value they hold.
                data.setDtScoreDate(null);
                data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                // A parse failure leaves dateTime unset on the copy, and the row is still added.
                try {
                    data.setDateTime(formate.parse(
                            scoreBoardViewSchedule_data.get(i).getScoredate()
                                    + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(data);
            } else {
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(scoreBoardViewSchedule_data.get(i).getId());
                data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                data.setType(scoreBoardViewSchedule_data.get(i).getType());

                data.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                data.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                data.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                data.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                data.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());

                data.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                data.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                data.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                data.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                data.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                data.setDtScoreDate(null);
                data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    data.setDateTime(formate.parse(
                            scoreBoardViewSchedule_data.get(i).getScoredate()
                                    + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(data);
            }
        }
    }

    /**
     * Rebuilds dataList from sortedList for the given grouping. It clears dataList and headerKeys,
     * sorts sortedList in the grouping's order, then walks it and puts a ListSection before the
     * first row of each new key. Example for Time with dates A, A, B: dataList becomes header A,
     * row, row, header B, row, five entries. An unknown type leaves dataList empty.
     */
    public void getFinalList(String type) {
        dataList.clear();
        headerKeys.clear();
        switch (type) {
            case "Time":
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    // A header is written only at a key's first appearance, so rows sharing a key
                    // sit under one header only if the sort puts them next to each other. Section
                    // titles are the score date strings themselves, which is why the Time scroll
                    // formats the nearest date as MM/dd/yyyy before comparing.
                    String datedata = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(datedata)) {
                        headerKeys.add(datedata);
                        ListSection sortData = new ListSection();
                        sortData.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(sortData);
                        // The row object from sortedList itself goes into dataList, so sortedList
                        // and dataList share the same row instances.
                        dataList.add(sortedList.get(i));
                    } else {
                        dataList.add(sortedList.get(i));
                    }
                }

                break;
            case "Field":
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    // getFieldname may return null. ArrayList.contains accepts null, so null
                    // fields form one section whose title is null.
                    String fielddata = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(fielddata)) {
                        headerKeys.add(fielddata);
                        ListSection sortData = new ListSection();
                        sortData.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(sortData);
                        dataList.add(sortedList.get(i));
                    } else {
                        dataList.add(sortedList.get(i));
                    }

                }
                break;
            case "Division":
                Utils.sortDataDivision(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    // Division headers use the division name, not divisionid, so two divisions
                    // with the same name share one section.
                    String divisiondata = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(divisiondata)) {
                        headerKeys.add(divisiondata);
                        ListSection sortData = new ListSection();
                        sortData.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(sortData);
                        dataList.add(sortedList.get(i));
                    } else {
                        dataList.add(sortedList.get(i));
                    }
                }
                break;
            case "Team":
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    // Headers use the first team's name only, so a game appears under its first
                    // team and not under its second.
                    String team1namedata = sortedList.get(i).getTeam1name();
                    if (!headerKeys.contains(team1namedata)) {
                        headerKeys.add(team1namedata);
                        ListSection sortData = new ListSection();
                        sortData.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(sortData);
                        dataList.add(sortedList.get(i));
                    } else {
                        dataList.add(sortedList.get(i));
                    }
                }
                break;
        }
    }

    /**
     * Looks up every view in activity_schedule and registers this activity as click listener for
     * back, refresh, the four grouping rows, the view-map button, the close icon and the search
     * box. Must run after setContentView and before the switch in onCreate, which writes to
     * scoreboard_title and layoutSearchBox.
     */
    public void initUI() {
        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) findViewById(R.id.layoutTeam);
        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgField = (ImageView) findViewById(R.id.imgField);
        imgDivision = (ImageView) findViewById(R.id.imgDivision);
        imgTeam = (ImageView) findViewById(R.id.imgTeam);
        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Enables the ListView's own type-to-filter support. The search box filters separately
        // through the adapter's filter method.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);

        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);

        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        btnViewmap_scheduleScore.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        et_score_Search.setOnClickListener(this);
        // Hidden later for the ScheduleList and Calendar screens.
        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    /**
     * Finishes without calling super and plays the slide animations, the same exit as the back
     * icon in onClick.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Dispatches by view id. The fade animation is loaded on each click, but it is started only
     * for the back icon, the refresh icon and, once a refresh request has started, the Field icon.
     */
    @Override
    public void onClick(View v) {
        Animation anim;
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            // Tapping the search box only reveals its close icon; the filtering itself happens in
            // the TextWatcher set up in onCreate.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
            // Clearing the text first fires the TextWatcher with an empty string. searchData then
            // rebuilds the full grouped list from the kept rows and sets a new adapter, even when
            // there are no rows.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(anim);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_in_right);
                break;
            // Sends the request for scoreBoardTYpe again, using the extras read in onCreate.
            // ScoreKeeper and Referee screens hide this icon and, like unknown types, fall to the
            // final else and return. When offline, each branch shows a toast and returns before
            // the icons are touched.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(anim);
                if (scoreBoardTYpe.equals("PoolPlay")) {
                    if (cd.isConnectingToInternet()) {
                        // PoolPlay refresh posts the event id and time-zone offset to the
                        // pool-play score URL with request code 0, as onCreate does.
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                                getResources().getString(R.string.please_wait), this, params,
                                this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                                getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("OverAllStanding")) {
                    if (cd.isConnectingToInternet()) {
                        // OverAllStanding refresh posts token, divisionid and offset to the
                        // standings URL.
                        params.add(new Pair<String, String>("token", MyConstants.token));
                        params.add(new Pair<String, String>("divisionid", divisionID));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                                getResources().getString(R.string.please_wait), this, params,
                                this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsyncVolleyRequest.execute(Config.viewScheduleScore_allStandings_score_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                                getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("ScheduleList")) {
                    if (cd.isConnectingToInternet()) {
                        // ScheduleList refresh posts the team id and offset to the schedule list
                        // URL.
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                                getResources().getString(R.string.please_wait), this, params,
                                this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                                getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("Calendar")) {
                    if (cd.isConnectingToInternet()) {
                        // Calendar refresh uses request code 1, so completeTask applies the
                        // selectedDate filter again.
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                                getResources().getString(R.string.please_wait), this, params,
                                this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                                getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("beachScoreEvent")) {
                    if (cd.isConnectingToInternet()) {
                        // Same URL as PoolPlay, with ispoolplay added to the parameters.
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                                getResources().getString(R.string.please_wait), this, params,
                                this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                                getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("beachScoreTeam")) {
                    if (cd.isConnectingToInternet()) {
                        // Same URL as ScheduleList, with ispoolplay added to the parameters.
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));

                        AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                                getResources().getString(R.string.please_wait), this, params,
                                this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                                getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("beachScoreBracketTeam")) {
                    if (cd.isConnectingToInternet()) {
                        // Adds bracketid to the beachScoreTeam parameters.
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("bracketid", bracketId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));

                        AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                                getResources().getString(R.string.please_wait), this, params,
                                this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                                getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                    }
                    // the bracket-team refresh leaves the radio buttons as they are
                    return;
                } else {
                    return;
                }
                // Reached only after a request has started. All four grouping icons are cleared
                // until completeTask marks the current one again on a non-empty response.
                imgField.startAnimation(anim);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;
            // Switching grouping needs no request: it stores the choice for the next launch, marks
            // the icon at once and regroups the kept rows only when there are some.
            case R.id.layoutTime:
                dataType = "Time";
                // onCreate reads this same key, with Time as default, so the grouping survives
                // leaving and reopening the screen.
                MySharedPref.setString(this, "view_schedule_data_type",
                        "Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                    // Same nearest-date scroll as after a response: four past the matching header,
                    // or position 4 when none matches, with any exception only logged.
                    try {
                        Date currentDate;
                        currentDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String currentDateStr = simpleDateFormat.format(currentDate);
                        int pos = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection) {
                                if (currentDateStr.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                    pos = i;
                                    break;
                                }
                            }
                        }
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(pos + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;

            case R.id.layoutField:
                // Same steps as Time but without the scroll; the rows regroup by field name.
                dataType = "Field";
                MySharedPref.setString(this, "view_schedule_data_type",
                        "Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.layoutDivision:
                // Regroups by division name, marking the Division icon even when no rows are kept.
                dataType = "Division";
                MySharedPref.setString(this, "view_schedule_data_type",
                        "Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.layoutTeam:
                // Regroups by the first team's name, so each game is listed once under that team.
                dataType = "Team";
                MySharedPref.setString(this, "view_schedule_data_type",
                        "Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds the views, restores the saved grouping, then reads SCOREBOARD_TYPE and starts the
     * matching request; the list stays empty until completeTask receives the response. The intent
     * must carry extras and a SCOREBOARD_TYPE, since a switch on a null string throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        initUI();

        // Defaults to Time on first launch, before any grouping row has been tapped.
        String viewSchedule_Data_type = MySharedPref.getString(this, "view_schedule_data_type",
                "Time");
        dataType = viewSchedule_Data_type;

        // EVENT_ID is read for every type; only the cases that send an eventid use it.
        Bundle b = getIntent().getExtras();
        scoreBoardTYpe = b.getString("SCOREBOARD_TYPE");
        eventId = b.getString("EVENT_ID");
        switch (scoreBoardTYpe) {
            // Score-keeper screens request with GET and hide the refresh icon, so this is their
            // only load. params is still passed, but nothing has been added to it.
            case "ScoreKeeper":
                eventName = b.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);

                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    // The token, username, event id and time-zone offset are appended to the URL
                    // as query values.
                    String scorkeeperGetScheduleUrl = Config.scorekeeper_getschedule_url
                            + "?token=" + MyConstants.token
                            + "&username=" + MyConstants.username
                            + "&eventid=" + eventId
                            + "&timezone_offset_minutes=" + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();

                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
                    mAsyncVolleyRequest.execute(scorkeeperGetScheduleUrl);

                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Like ScoreKeeper, but it also stores REFEREE_NAME, which completeTask compares with
            // each referee entry's refid to pick this referee's games.
            case "Referee":
                eventName = b.getString("EVENT_NAME");
                refereeName = b.getString("REFEREE_NAME");
                scoreboard_title.setText(eventName);

                scoreboard_refresh.setVisibility(View.GONE);

                if (cd.isConnectingToInternet()) {
                    String refereeGetScheduleUrl = Config.referee_getSchedule_url
                            + "?token=" + MyConstants.token
                            + "&username=" + MyConstants.username
                            + "&eventid=" + eventId
                            + "&timezone_offset_minutes=" + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();

                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
                    mAsyncVolleyRequest.execute(refereeGetScheduleUrl);

                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Posts token, divisionid and offset; the title shows the division name.
            case "OverAllStanding":
                divisionID = b.getString("DIVISION_ID");
                divisionName = b.getString("DIVISION_NAME");
                scoreboard_title.setText(divisionName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("token", MyConstants.token));
                    params.add(new Pair<String, String>("divisionid", divisionID));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsyncVolleyRequest.execute(Config.viewScheduleScore_allStandings_score_url);
                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Posts the event id and offset to the pool-play score URL; the title shows the event
            // name.
            case "PoolPlay":
                eventName = b.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Hides the search box and posts the team id to the schedule list URL.
            case "ScheduleList":
                layoutSearchBox.setVisibility(View.GONE);
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Same as PoolPlay but also sends ISPOOLPLAY, which the refresh branch sends again.
            case "beachScoreEvent":
                eventName = b.getString("EVENT_NAME");
                ispoolplay = b.getString("ISPOOLPLAY");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Posts team id and ispoolplay to the schedule list URL; the title shows the team
            // name.
            case "beachScoreTeam":
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                ispoolplay = b.getString("ISPOOLPLAY");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Hides the search box, keeps EVENT_DATE as selectedDate, and requests with code 1 so
            // only that date's games are kept.
            case "Calendar":
                layoutSearchBox.setVisibility(View.GONE);

                eventId = b.getString("EVENT_ID");
                eventName = b.getString("EVENT_NAME");
                selectedDate = b.getString("EVENT_DATE");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Posts team id, bracket id and ispoolplay to the schedule list URL.
            case "beachScoreBracketTeam":
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                ispoolplay = b.getString("ISPOOLPLAY");
                bracketId = b.getString("BRACKET_ID");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("bracketid", bracketId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(ViewScheduleFootballHalvesActivity.this,
                            getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
        // Only onTextChanged acts. Each change passes the whole current text to the adapter's
        // filter, and before any adapter exists the call throws and the catch just logs it.
        et_score_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    getViewScheduleAdapter(ViewScheduleFootballHalvesActivity.this).filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The keyboard's search action hides the close icon and the keyboard and returns true to
        // consume the event. Other actions return false so the default handling runs. The filter
        // is not applied here because the TextWatcher has already applied it.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getImgScoreClose(ViewScheduleFootballHalvesActivity.this).setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reports the screen on every resume, with the view_schedule_creator_screen string and
        // this class's name as the screen name.
        super.onResume();
        String screenName = "ViewScheduleFootballHalvesActivity";
        MyApplication.setScreenTracking(this, getResources().getString(R.string.view_schedule_creator_screen), screenName);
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
     * Rebuilds the full list for the given grouping from the kept rows, using the same divide,
     * sort and getFinalList steps as elsewhere, but without the size check, the icon updates or
     * the Time scroll. With no kept rows it sets an empty adapter. Any value other than Time goes
     * through divideDataSection.
     */
    public void searchData(String dataType) {
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
        } else {
            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList);
        }
        // The new adapter replaces whichever one was filtered, so the unfiltered grouped list is
        // shown.
        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Builds dataList with section headers from the caller's list instead of sortedList, using the
     * same per-grouping sort and first-appearance header rule as getFinalList. It hands the passed
     * list to the Utils sort methods and leaves sortedList alone. It neither creates nor notifies
     * an adapter, so a caller must refresh the ListView afterwards.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> dataList123) {
        dataList.clear();
        headerKeys.clear();
        switch (dataType) {
            case "Time":

                Utils.sortAllDataList(dataList123);
                for (int i = 0; i < dataList123.size(); i++) {
                    // Example: rows dated A, B, A, if the sort leaves them in that order, give
                    // header A, row, header B, row, row, with the second A row under header B.
                    String datedata = dataList123.get(i).getScoredate();
                    if (!headerKeys.contains(datedata)) {
                        headerKeys.add(datedata);
                        ListSection sortData = new ListSection();
                        sortData.setTitle(dataList123.get(i).getScoredate());
                        dataList.add(sortData);
                        dataList.add(dataList123.get(i));
                    } else {
                        dataList.add(dataList123.get(i));
                    }
                }

                break;
            case "Field":
                Utils.sortDataField(dataList123);
                for (int i = 0; i < dataList123.size(); i++) {
                    String fielddata = dataList123.get(i).getFieldname();
                    if (!headerKeys.contains(fielddata)) {
                        headerKeys.add(fielddata);
                        ListSection sortData = new ListSection();
                        sortData.setTitle(dataList123.get(i).getFieldname());
                        dataList.add(sortData);
                        dataList.add(dataList123.get(i));
                    } else {
                        dataList.add(dataList123.get(i));
                    }

                }
                break;
            case "Division":

                Utils.sortDataDivision(dataList123);
                for (int i = 0; i < dataList123.size(); i++) {
                    String divisiondata = dataList123.get(i).getDivisionname();
                    if (!headerKeys.contains(divisiondata)) {
                        headerKeys.add(divisiondata);
                        ListSection sortData = new ListSection();
                        sortData.setTitle(dataList123.get(i).getDivisionname());
                        dataList.add(sortData);
                        dataList.add(dataList123.get(i));
                    } else {
                        dataList.add(dataList123.get(i));
                    }
                }
                break;
            case "Team":
                // As in getFinalList, headers use only the first team's name, and an unknown
                // dataType leaves dataList empty.
                Utils.sortDataTeam(dataList123);
                for (int i = 0; i < dataList123.size(); i++) {
                    String team1namedata = dataList123.get(i).getTeam1name();
                    if (!headerKeys.contains(team1namedata)) {
                        headerKeys.add(team1namedata);
                        ListSection sortData = new ListSection();
                        sortData.setTitle(dataList123.get(i).getTeam1name());
                        dataList.add(sortData);
                        dataList.add(dataList123.get(i));
                    } else {
                        dataList.add(dataList123.get(i));
                    }
                }
                break;
        }

    }
}
