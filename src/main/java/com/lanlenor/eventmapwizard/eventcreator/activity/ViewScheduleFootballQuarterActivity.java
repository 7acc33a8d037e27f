/*
 * Shows a game schedule as a sectioned list that can be grouped by date, team, field or division.
 * onCreate reads the SCOREBOARD_TYPE extra and picks a request form for that type. It sends the
 * request through AsyncVolleyRequest with this activity as listener, and completeTask parses the
 * JSON reply into ScoreBoardViewScheduleData rows held in scoreBoardViewSchedule_data. Each
 * regrouping in completeTask, onClick and searchData runs the same chain: a divide method copies
 * those rows into sortedList, getFinalList sorts sortedList and interleaves ListSection headers
 * into dataList, and a new ViewScheduleFootballQuarterAdapter over dataList is set on the list
 * view. The chosen grouping lives in dataType and is saved in shared preferences, so the next
 * visit starts with it.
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.ViewScheduleFootballQuarterAdapter;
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
import com.google.gson.Gson;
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
 * Acts as View.OnClickListener for every tappable view that initUI wires, with onClick telling
 * them apart by view id. It also acts as CompleteTaskListner1, so each AsyncVolleyRequest started
 * here reports back through completeTask with the request code it was given. All state is held in
 * fields shared by the request, parsing, grouping and search paths. Those paths have to run in the
 * order the overview gives.
 */
public class ViewScheduleFootballQuarterActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * The back icon closes the screen and the refresh icon resends the request for the current
     * scoreBoardTYpe. onCreate hides the refresh icon for the Referee and ScoreKeeper types.
     */
    private ImageView scoreboard_backimageView, scoreboard_refresh;
    /**
     * Shows the event, team or division name, depending on which extras the current scoreBoardTYpe
     * supplies.
     */
    private TextView scoreboard_title;
    /**
     * The four grouping choices. Each layout is a tap target, and the matching img view beside it
     * shows either the selected or the outer radio drawable. After a grouping is applied to
     * non-empty data, one icon is selected and the other three are not. After a refresh or an
     * empty reply, all four show the outer drawable.
     */
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    /**
     * Radio icons paired with layoutTime, layoutField, layoutDivision and layoutTeam. They are
     * changed from completeTask, the refresh branch and each grouping tap.
     */
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    /**
     * Read from DIVISION_ID only for the OverAllStanding type, and sent as the divisionid form
     * value on load and on refresh.
     */
    private String divisionID;
    /**
     * Read from DIVISION_NAME for OverAllStanding and used only as the screen title.
     */
    private String divisionName;
    /**
     * Set from REFEREE_NAME only for the Referee type. completeTask compares it with each referee
     * entry's refid and keeps the games where they are equal.
     */
    private String refereeName;
    /**
     * Read from EVENT_NAME for the event-based types and shown as the screen title.
     */
    private String eventName;
    /**
     * Read from BRACKET_ID only for beachScoreBracketTeam, and sent as the bracketid form value.
     */
    private String bracketId;

    //For Search
    private RelativeLayout layoutSearchBox;
    /**
     * Typing here calls the current adapter's filter through the TextWatcher that onCreate adds.
     * Tapping the field reveals img_score_close.
     */
    private EditText et_score_Search;
    /**
     * Close icon for the search box. Tapping it clears the text and rebuilds the full list through
     * searchData. The search key on the keyboard hides it again.
     */
    private ImageView img_score_close;
    /**
     * Request codes handed to AsyncVolleyRequest and switched on in completeTask. They are final
     * int fields set to constants, which is what lets them serve as case labels. Replies sent with
     * RESULT_GET_SCHEDULE_SCORE keep every game, filtered only for the Referee type.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Used only by the Calendar type. Its replies keep only the games whose scoredate text equals
     * selectedDate.
     */
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
    /**
     * Built at field initialisation with this activity as its context. Each request path checks
     * isConnectingToInternet first and shows the check_internet_connection toast instead of
     * sending when it returns false.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Form values for the POST requests. Each branch in onCreate and in the refresh handler adds
     * its pairs to this one list and then passes the list to AsyncVolleyRequest. The GET branches
     * for Referee and ScoreKeeper pass it too but put their values in the URL.
     */
    private final List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    /**
     * Holds the server's message from a reply that failed or had no games; it is shown as a toast.
     */
    private String message;
    /**
     * Read from ISPOOLPLAY for the three beach types and sent unchanged as the ispoolplay form
     * value.
     */
    private String ispoolplay;
    /**
     * Read from EVENT_ID for every type. It is sent by the event-based requests and put into the
     * query string by the Referee and ScoreKeeper requests.
     */
    private String eventId;
    /**
     * The reply's success flag as a Boolean. It is unboxed in the if below, so a reply without
     * that value raises a NullPointerException, which the parse catch absorbs.
     */
    private Boolean success;
    /**
     * Read from TEAM_ID for the team-based types and sent as the teamid form value.
     */
    private String teamId;
    /**
     * The map button. Both failure branches in completeTask hide it, and onClick receives its taps
     * but has no case for its id.
     */
    private Button btnViewmap_scheduleScore;
    /**
     * The SCOREBOARD_TYPE extra. It selects the request in onCreate and on refresh, turns on
     * referee filtering in completeTask for "Referee", and leaves refresh with nothing to do for
     * types not listed there.
     */
    private String scoreBoardTYpe;
    /**
     * The rows the adapter is built over: ListSection headers mixed with
     * ScoreBoardViewScheduleData games. The same list object is handed to every new adapter, so
     * getFinalList and searchDataList clear and refill it instead of replacing it.
     */
    private final List<ListData> dataList = new ArrayList<ListData>();
    /**
     * Games kept from the latest reply after referee or date filtering. Every regrouping starts
     * from this list, and completeTask clears it before each parse.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * Copies of the games built by the divide methods and then put in order by the Utils sort
     * calls. getFinalList reads it to produce dataList.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<ScoreBoardViewScheduleData>();
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * sectionKeys holds the distinct grouping keys seen by the divide methods, in first-seen
     * order.
     */
    private final ArrayList<String> sectionKeys = new ArrayList<String>();
    /**
     * headerKeys holds the section titles already emitted while building dataList, so each key
     * gets exactly one header.
     */
    private final ArrayList<String> headerKeys = new ArrayList<String>();
    /**
     * The schedule list. Its adapter is replaced each time the grouping is rebuilt, and the Time
     * grouping scrolls it toward the nearest date.
     */
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * The current grouping: "Time", "Team", "Field" or "Division". It starts from the
     * view_schedule_data_type preference, defaulting to "Time", and is changed by the four
     * grouping taps. A stored value outside these four matches no case, so nothing is grouped.
     */
    public String dataType;
    /**
     * Read from TEAM_NAME for the team-based types and shown as the title.
     */
    private String teamName;
    /**
     * Read from EVENT_DATE only for the Calendar type. It is compared by exact string equality
     * with each game's scoredate, so it must be in the same text form as the server sends.
     */
    private String selectedDate;
    /**
     * Parses scoredate, a space and scoretime into one Date for dateTime. Locale.US keeps the
     * month, day and AM/PM parsing independent of the device locale.
     */
    private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses scoredate alone into dtScoreDate. divideDataSectionForTime does not use it; it sets
     * dtScoreDate to null in its copies.
     */
    private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Replaced by a new adapter on every regrouping. It is null until the first regrouping runs,
     * which the TextWatcher's catch has to absorb.
     */
    private ViewScheduleFootballQuarterAdapter viewScheduleAdapter;

    /**
     * Static accessor used by the TextWatcher in onCreate. It returns whatever adapter is current,
     * including null before any reply has been grouped.
     */
    public static ViewScheduleFootballQuarterAdapter getViewScheduleAdapter(ViewScheduleFootballQuarterActivity viewSchedule) {
        return viewSchedule.viewScheduleAdapter;
    }

    /**
     * Static accessor used by the editor action listener to hide the close icon when the search
     * key is pressed.
     */
    public static ImageView getImgScoreClose(ViewScheduleFootballQuarterActivity viewSchedule) {
        return viewSchedule.img_score_close;
    }

    /**
     * Receives the reply body as result and the request code as what. Both cases parse the reply
     * into scoreBoardViewSchedule_data and then apply the current dataType grouping. They differ
     * in the filter: the first keeps all games, or only a referee's games for the Referee type;
     * the second keeps only the games on selectedDate. If a reply fails or has no games, a toast
     * is shown and the previous list stays on screen.
     */
    @Override
    public void completeTask(String result, int what) {
        switch (what) {

            case RESULT_GET_SCHEDULE_SCORE:
                // Cleared before parsing, so a reply that fails to parse leaves this list empty.
                // The grouping switch below then builds nothing and the old adapter and dataList
                // stay visible.
                scoreBoardViewSchedule_data.clear();
                try {
                    // Uses Utils.apiDateFormate for any Date fields Gson maps. Pretty printing
                    // only affects JSON that Gson writes, not what it parses.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting()
                            .create();
                    // Gson returns null for a null or empty result string. The getSuccess call on
                    // the next line then throws a NullPointerException, which lands in the catch
                    // below.
                    ScoreBoardViewScheduleMainObject viewSchedule_scoreMainObject = gson.fromJson(result,
                            ScoreBoardViewScheduleMainObject.class);


                    success = viewSchedule_scoreMainObject.getSuccess();
                    // Games are only read when success is true and data is non-empty. A false flag
                    // and an empty data list both go to the message branch.
                    if (success && viewSchedule_scoreMainObject.getData().size() > 0) {
                        for (int i = 0; i < viewSchedule_scoreMainObject.getData().size(); i++) {
                            // Each reply row is copied field by field into a new object instead of
                            // being kept as parsed. The referee and score keeper lists copied here
                            // are swapped below for lists rebuilt from the same reply entries.
                            ScoreBoardViewScheduleData scoreBoard_data = new ScoreBoardViewScheduleData();
                            scoreBoard_data.setId(viewSchedule_scoreMainObject.getData().get(i).getId());
                            scoreBoard_data.setScoredate(viewSchedule_scoreMainObject.getData().get(i).getScoredate());
                            scoreBoard_data.setFieldname(viewSchedule_scoreMainObject.getData().get(i).getFieldname());
                            scoreBoard_data.setTeam1id(viewSchedule_scoreMainObject.getData().get(i).getTeam1id());
                            scoreBoard_data.setTeam2id(viewSchedule_scoreMainObject.getData().get(i).getTeam2id());
                            scoreBoard_data.setScoretime(viewSchedule_scoreMainObject.getData().get(i).getScoretime());
                            scoreBoard_data.setTeam1name(viewSchedule_scoreMainObject.getData().get(i).getTeam1name());
                            scoreBoard_data.setTeam1score(viewSchedule_scoreMainObject.getData().get(i).getTeam1score());
                            scoreBoard_data.setTeam2name(viewSchedule_scoreMainObject.getData().get(i).getTeam2name());
                            scoreBoard_data.setTeam2score(viewSchedule_scoreMainObject.getData().get(i).getTeam2score());
                            scoreBoard_data.setStatus(viewSchedule_scoreMainObject.getData().get(i).getStatus());
                            scoreBoard_data.setPoolid(viewSchedule_scoreMainObject.getData().get(i).getPoolid());
                            scoreBoard_data.setPoolname(viewSchedule_scoreMainObject.getData().get(i).getPoolname());
                            scoreBoard_data.setDivisionid(viewSchedule_scoreMainObject.getData().get(i).getDivisionid());
                            scoreBoard_data.setDivisionname(viewSchedule_scoreMainObject.getData().get(i).getDivisionname());
                            scoreBoard_data.setTimeupdated(viewSchedule_scoreMainObject.getData().get(i).getTimeupdated());
                            scoreBoard_data.setTeam1overtimescore(viewSchedule_scoreMainObject.getData().get(i).getTeam1overtimescore());
                            scoreBoard_data.setTeam2overtimescore(viewSchedule_scoreMainObject.getData().get(i).getTeam2overtimescore());
                            scoreBoard_data.setTeam1pkscore(viewSchedule_scoreMainObject.getData().get(i).getTeam1pkscore());
                            scoreBoard_data.setTeam2pkscore(viewSchedule_scoreMainObject.getData().get(i).getTeam2pkscore());
                            scoreBoard_data.setTeam1point(viewSchedule_scoreMainObject.getData().get(i).getTeam1point());
                            scoreBoard_data.setTeam2point(viewSchedule_scoreMainObject.getData().get(i).getTeam2point());
                            scoreBoard_data.setType(viewSchedule_scoreMainObject.getData().get(i).getType());
                            // The numbered q and t fields of both teams are copied unchanged. So
                            // are the numbered h and v fields below; none of them are read in this
                            // class.
                            scoreBoard_data.setTeam1q1(viewSchedule_scoreMainObject.getData().get(i).getTeam1q1());
                            scoreBoard_data.setTeam1q2(viewSchedule_scoreMainObject.getData().get(i).getTeam1q2());
                            scoreBoard_data.setTeam1q3(viewSchedule_scoreMainObject.getData().get(i).getTeam1q3());
                            scoreBoard_data.setTeam1q4(viewSchedule_scoreMainObject.getData().get(i).getTeam1q4());
                            scoreBoard_data.setTeam1t(viewSchedule_scoreMainObject.getData().get(i).getTeam1t());
                            scoreBoard_data.setTeam2q1(viewSchedule_scoreMainObject.getData().get(i).getTeam2q1());
                            scoreBoard_data.setTeam2q2(viewSchedule_scoreMainObject.getData().get(i).getTeam2q2());
                            scoreBoard_data.setTeam2q3(viewSchedule_scoreMainObject.getData().get(i).getTeam2q3());
                            scoreBoard_data.setTeam2q4(viewSchedule_scoreMainObject.getData().get(i).getTeam2q4());
                            scoreBoard_data.setTeam2t(viewSchedule_scoreMainObject.getData().get(i).getTeam2t());
                            scoreBoard_data.setRefereeList(viewSchedule_scoreMainObject.getData().get(i).getRefereeList());
                            scoreBoard_data.setScoreKeeperList(viewSchedule_scoreMainObject.getData().get(i).getScoreKeeperList());
                            scoreBoard_data.setTeam1image(viewSchedule_scoreMainObject.getData().get(i).getTeam1image());
                            scoreBoard_data.setTeam2image(viewSchedule_scoreMainObject.getData().get(i).getTeam2image());
                            scoreBoard_data.setMatchnumber(viewSchedule_scoreMainObject.getData().get(i).getMatchnumber());

                            scoreBoard_data.setTeam1h1(viewSchedule_scoreMainObject.getData().get(i).getTeam1h1());
                            scoreBoard_data.setTeam1h2(viewSchedule_scoreMainObject.getData().get(i).getTeam1h2());

                            scoreBoard_data.setTeam2h1(viewSchedule_scoreMainObject.getData().get(i).getTeam2h1());
                            scoreBoard_data.setTeam2h2(viewSchedule_scoreMainObject.getData().get(i).getTeam2h2());

                            scoreBoard_data.setTeam1v1(viewSchedule_scoreMainObject.getData().get(i).getTeam1v1());
                            scoreBoard_data.setTeam1v2(viewSchedule_scoreMainObject.getData().get(i).getTeam1v2());
                            scoreBoard_data.setTeam1v3(viewSchedule_scoreMainObject.getData().get(i).getTeam1v3());
                            scoreBoard_data.setTeam1v4(viewSchedule_scoreMainObject.getData().get(i).getTeam1v4());
                            scoreBoard_data.setTeam1v5(viewSchedule_scoreMainObject.getData().get(i).getTeam1v5());

                            scoreBoard_data.setTeam2v1(viewSchedule_scoreMainObject.getData().get(i).getTeam2v1());
                            scoreBoard_data.setTeam2v2(viewSchedule_scoreMainObject.getData().get(i).getTeam2v2());
                            scoreBoard_data.setTeam2v3(viewSchedule_scoreMainObject.getData().get(i).getTeam2v3());
                            scoreBoard_data.setTeam2v4(viewSchedule_scoreMainObject.getData().get(i).getTeam2v4());
                            scoreBoard_data.setTeam2v5(viewSchedule_scoreMainObject.getData().get(i).getTeam2v5());

                            // dtScoreDate is set before the combined date and time is parsed. If
                            // only the time part fails to parse, the copy keeps dtScoreDate but
                            // not dateTime. If the date itself fails, neither is set. Either way,
                            // the game is still added below.
                            try {
                                scoreBoard_data.setDtScoreDate(dateFormate.parse(viewSchedule_scoreMainObject.getData().get(i).getScoredate()));
                                Date date = formate
                                        .parse(viewSchedule_scoreMainObject.getData().get(i).getScoredate() + " " + viewSchedule_scoreMainObject.getData().get(i).getScoretime());
                                scoreBoard_data.setDateTime(date);

                            } catch (ParseException e) {

                                e.printStackTrace();
                            }

                            // Keeps only refid and scoreid from each referee entry of the reply
                            // row.
                            ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<EditScoreRefereeModel>();
                            // The loop bound comes from the referee list just copied from the
                            // response; a game whose referee list is null gets an empty one.
                            for (int j = 0; scoreBoard_data.getRefereeList() != null && j < scoreBoard_data.getRefereeList().size(); j++) {
                                EditScoreRefereeModel referee = new EditScoreRefereeModel();
                                referee.setRefid(viewSchedule_scoreMainObject.getData().get(i).getRefereeList().get(j).getRefid());
                                referee.setScoreid(viewSchedule_scoreMainObject.getData().get(i).getRefereeList().get(j).getScoreid());
                                refereeList.add(referee);
                            }
                            // Replaces the list copied from the reply with the rebuilt one. The
                            // referee filter below and every later copy made by the divide methods
                            // use this rebuilt list.
                            scoreBoard_data.setRefereeList(refereeList);

                            // Rebuilds the score keeper list the same way as the referee list,
                            // keeping only scorekeeperid and scoreid. A null list from the
                            // response gives an empty one.
                            ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<EditScoreScoreKeeperModel>();
                            for (int j = 0; scoreBoard_data.getScoreKeeperList() != null && j < scoreBoard_data.getScoreKeeperList().size(); j++) {
                                EditScoreScoreKeeperModel scoreKeeper = new EditScoreScoreKeeperModel();
                                scoreKeeper.setScorekeeperid(viewSchedule_scoreMainObject.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
                                scoreKeeper.setScoreid(viewSchedule_scoreMainObject.getData().get(i).getScoreKeeperList().get(j).getScoreid());
                                scoreKeeperList.add(scoreKeeper);
                            }
                            scoreBoard_data.setScoreKeeperList(scoreKeeperList);

                            // A referee only sees the games he is assigned to
                            if (scoreBoardTYpe.equals("Referee")) {
                                for (int j = 0; j < refereeList.size(); j++) {
                                    // A null refid makes this comparison throw. The catch below
                                    // then ends the whole loop, so only games added before that
                                    // row are shown.
                                    if (refereeList.get(j).getRefid().equals(refereeName)) {
                                        scoreBoardViewSchedule_data.add(scoreBoard_data);
                                    }
                                }
                            } else {
                                // Every type other than Referee keeps each parsed game, including
                                // ScoreKeeper, which has no per-person filter here.
                                scoreBoardViewSchedule_data.add(scoreBoard_data);
                            }
                        }
                    } else {
                        // The server's message is shown as is. If it is null, the toast is handed
                        // a null text.
                        message = viewSchedule_scoreMainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        // Both branches hide the map button, so the outcome is the same for every
                        // type.
                        if (scoreBoardTYpe.equals("ScoreKeeper")) {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        } else {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        }

                        // All four radio icons are reset to the outer drawable. With the data list
                        // empty, the grouping switch below sets none of them again, so the screen
                        // shows no grouping selected.
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                // Applies the current grouping only when at least one game was kept. Otherwise the
                // list view keeps its previous adapter and rows.
                switch (dataType) {
                    case "Time":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // The order matters. The divide method fills sortedList, the sort and
                            // getFinalList read it to fill dataList, and only then is the adapter
                            // built over dataList.
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            // getFinalList sorts sortedList again with the call for its own
                            // grouping, so the order produced here is the input to that second
                            // sort.
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            // A new adapter is created over the refilled dataList each time, and
                            // the search watcher reaches it through getViewScheduleAdapter.
                            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            // Scrolls the list toward the header for the date that
                            // Utils.getNearestDateFromCurrent picks from dataList. Any exception
                            // from the lookup or formatting is printed and the list stays where it
                            // is.
                            try {
                                Date nearDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                                // This local formatter shadows the field formate. Its date-only
                                // pattern matches the scoredate text used as header titles, and
                                // the title comparison below also ignores case.
                                SimpleDateFormat formate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String formattedDate = formate.format(nearDate);
                                // Stays 0 when no header title equals the formatted date, so the
                                // scroll then targets position 4.
                                int indexToselect = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (formattedDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            indexToselect = i;
                                            break;
                                        }
                                    }
                                }
                                // Targets four rows past the matching header. For example, a
                                // header at index 6 gives a scroll to position 10, so that date's
                                // first games also come into view.
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(indexToselect + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Team, Field and Division follow the same chain through divideDataSection,
                    // with getFinalList picking the key and sort for dataType, but without the
                    // date scroll.
                    case "Team":

                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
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
                            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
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
                            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();


                        }
                        break;
                }

                break;
            // Reply to the Calendar request, sent from onCreate or refresh. Only games whose
            // scoredate equals selectedDate are kept.
            case RESULT_GETDATE_SCHEDULE_SCORE:

                // Cleared before parsing for the same reason as in the first case: a failed parse
                // leaves nothing to regroup.
                scoreBoardViewSchedule_data.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting()
                            .create();
                    ScoreBoardViewScheduleMainObject viewSchedule_scoreMainObject = gson.fromJson(result,
                            ScoreBoardViewScheduleMainObject.class);


                    // As in the first case, a missing success flag throws while unboxing, and the
                    // catch below absorbs it.
                    success = viewSchedule_scoreMainObject.getSuccess();
                    if (success && viewSchedule_scoreMainObject.getData().size() > 0) {
                        // With an empty selectedDate, nothing is added and no toast appears,
                        // because the reply itself succeeded. The list then stays as it was. A
                        // null selectedDate throws here and is caught below.
                        if (selectedDate.length() > 0) {
                            for (int i = 0; i < viewSchedule_scoreMainObject.getData().size(); i++) {
                                // Copies the same fields as the first case except the referee and
                                // score keeper lists, which are not copied for Calendar replies.
                                ScoreBoardViewScheduleData scoreBoard_data = new ScoreBoardViewScheduleData();
                                scoreBoard_data.setId(viewSchedule_scoreMainObject.getData().get(i).getId());
                                scoreBoard_data.setScoredate(viewSchedule_scoreMainObject.getData().get(i).getScoredate());
                                scoreBoard_data.setFieldname(viewSchedule_scoreMainObject.getData().get(i).getFieldname());
                                scoreBoard_data.setTeam1id(viewSchedule_scoreMainObject.getData().get(i).getTeam1id());
                                scoreBoard_data.setTeam2id(viewSchedule_scoreMainObject.getData().get(i).getTeam2id());
                                scoreBoard_data.setScoretime(viewSchedule_scoreMainObject.getData().get(i).getScoretime());
                                scoreBoard_data.setTeam1name(viewSchedule_scoreMainObject.getData().get(i).getTeam1name());
                                scoreBoard_data.setTeam1score(viewSchedule_scoreMainObject.getData().get(i).getTeam1score());
                                scoreBoard_data.setTeam2name(viewSchedule_scoreMainObject.getData().get(i).getTeam2name());
                                scoreBoard_data.setTeam2score(viewSchedule_scoreMainObject.getData().get(i).getTeam2score());
                                scoreBoard_data.setStatus(viewSchedule_scoreMainObject.getData().get(i).getStatus());
                                scoreBoard_data.setPoolid(viewSchedule_scoreMainObject.getData().get(i).getPoolid());
                                scoreBoard_data.setPoolname(viewSchedule_scoreMainObject.getData().get(i).getPoolname());
                                scoreBoard_data.setDivisionid(viewSchedule_scoreMainObject.getData().get(i).getDivisionid());
                                scoreBoard_data.setDivisionname(viewSchedule_scoreMainObject.getData().get(i).getDivisionname());
                                scoreBoard_data.setTimeupdated(viewSchedule_scoreMainObject.getData().get(i).getTimeupdated());
                                scoreBoard_data.setTeam1overtimescore(viewSchedule_scoreMainObject.getData().get(i).getTeam1overtimescore());
                                scoreBoard_data.setTeam2overtimescore(viewSchedule_scoreMainObject.getData().get(i).getTeam2overtimescore());
                                scoreBoard_data.setTeam1pkscore(viewSchedule_scoreMainObject.getData().get(i).getTeam1pkscore());
                                scoreBoard_data.setTeam2pkscore(viewSchedule_scoreMainObject.getData().get(i).getTeam2pkscore());
                                scoreBoard_data.setTeam1point(viewSchedule_scoreMainObject.getData().get(i).getTeam1point());
                                scoreBoard_data.setTeam2point(viewSchedule_scoreMainObject.getData().get(i).getTeam2point());
                                scoreBoard_data.setType(viewSchedule_scoreMainObject.getData().get(i).getType());
                                scoreBoard_data.setTeam1q1(viewSchedule_scoreMainObject.getData().get(i).getTeam1q1());
                                scoreBoard_data.setTeam1q2(viewSchedule_scoreMainObject.getData().get(i).getTeam1q2());
                                scoreBoard_data.setTeam1q3(viewSchedule_scoreMainObject.getData().get(i).getTeam1q3());
                                scoreBoard_data.setTeam1q4(viewSchedule_scoreMainObject.getData().get(i).getTeam1q4());

                                scoreBoard_data.setTeam1t(viewSchedule_scoreMainObject.getData().get(i).getTeam1t());
                                scoreBoard_data.setTeam2q1(viewSchedule_scoreMainObject.getData().get(i).getTeam2q1());
                                scoreBoard_data.setTeam2q2(viewSchedule_scoreMainObject.getData().get(i).getTeam2q2());
                                scoreBoard_data.setTeam2q3(viewSchedule_scoreMainObject.getData().get(i).getTeam2q3());
                                scoreBoard_data.setTeam2q4(viewSchedule_scoreMainObject.getData().get(i).getTeam2q4());
                                scoreBoard_data.setTeam2t(viewSchedule_scoreMainObject.getData().get(i).getTeam2t());
                                scoreBoard_data.setTeam1image(viewSchedule_scoreMainObject.getData().get(i).getTeam1image());
                                scoreBoard_data.setTeam2image(viewSchedule_scoreMainObject.getData().get(i).getTeam2image());
                                scoreBoard_data.setMatchnumber(viewSchedule_scoreMainObject.getData().get(i).getMatchnumber());

                                scoreBoard_data.setTeam1h1(viewSchedule_scoreMainObject.getData().get(i).getTeam1h1());
                                scoreBoard_data.setTeam1h2(viewSchedule_scoreMainObject.getData().get(i).getTeam1h2());

                                scoreBoard_data.setTeam2h1(viewSchedule_scoreMainObject.getData().get(i).getTeam2h1());
                                scoreBoard_data.setTeam2h2(viewSchedule_scoreMainObject.getData().get(i).getTeam2h2());

                                scoreBoard_data.setTeam1v1(viewSchedule_scoreMainObject.getData().get(i).getTeam1v1());
                                scoreBoard_data.setTeam1v2(viewSchedule_scoreMainObject.getData().get(i).getTeam1v2());
                                scoreBoard_data.setTeam1v3(viewSchedule_scoreMainObject.getData().get(i).getTeam1v3());
                                scoreBoard_data.setTeam1v4(viewSchedule_scoreMainObject.getData().get(i).getTeam1v4());
                                scoreBoard_data.setTeam1v5(viewSchedule_scoreMainObject.getData().get(i).getTeam1v5());

                                scoreBoard_data.setTeam2v1(viewSchedule_scoreMainObject.getData().get(i).getTeam2v1());
                                scoreBoard_data.setTeam2v2(viewSchedule_scoreMainObject.getData().get(i).getTeam2v2());
                                scoreBoard_data.setTeam2v3(viewSchedule_scoreMainObject.getData().get(i).getTeam2v3());
                                scoreBoard_data.setTeam2v4(viewSchedule_scoreMainObject.getData().get(i).getTeam2v4());
                                scoreBoard_data.setTeam2v5(viewSchedule_scoreMainObject.getData().get(i).getTeam2v5());
                                // Parses dtScoreDate and dateTime the same way as the first case,
                                // with the same partial result when only the time part fails.
                                try {
                                    scoreBoard_data.setDtScoreDate(dateFormate.parse(viewSchedule_scoreMainObject.getData().get(i).getScoredate()));
                                    Date date = formate
                                            .parse(viewSchedule_scoreMainObject.getData().get(i).getScoredate() + " " + viewSchedule_scoreMainObject.getData().get(i).getScoretime());
                                    scoreBoard_data.setDateTime(date);

                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }

                                // Every row is built and parsed before this check, and rows on
                                // other dates are discarded. The match is exact text: a scoredate
                                // that differs only in format from selectedDate is dropped.
                                if (selectedDate.equals(viewSchedule_scoreMainObject.getData().get(i).getScoredate())) {
                                    scoreBoardViewSchedule_data.add(scoreBoard_data);
                                }
                            }

                        }


                    } else {
                        // Same failure handling as the first case: the message toast, the hidden
                        // map button and all four radio icons cleared.
                        message = viewSchedule_scoreMainObject.getMessage();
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
                    e.printStackTrace();
                }
                // Same grouping switch as the first case, applied to the games left after date
                // filtering.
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
                            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                            // Same nearest-date scroll as the first case. With one selected date
                            // there is usually a single header, so the target is normally its
                            // index plus 4.
                            try {
                                Date nearDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat formate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String formattedDate = formate.format(nearDate);
                                int indexToselect = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (formattedDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            indexToselect = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(indexToselect + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Team grouping over the date-filtered games, with the same divideDataSection,
                    // sort, getFinalList and adapter chain.
                    case "Team":

                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();


                        }
                        break;
                    // Field grouping over the date-filtered games.
                    case "Field":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();


                        }
                        break;
                    // Division grouping over the date-filtered games.
                    case "Division":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();


                        }
                        break;
                }
                break;
        }
    }

    /**
     * Rebuilds sortedList with one copy of every game. Rows are read from
     * scoreBoardViewSchedule_data by index, not from value, so value must be that list or one of
     * the same size; every caller in this class passes it. Both branches below build the same
     * copy. The key check only decides whether the key is recorded in sectionKeys, which keeps
     * keys in first-seen order.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> value, String dataType) {
        // Both lists are cleared so that repeated regroupings do not pile up keys or copies from
        // earlier calls.
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < value.size(); i++) {
            // The key depends on dataType. For a value other than Team, Field or Division it stays
            // empty, so all rows share one key.
            String sortType = "";
            switch (dataType) {
                case "Team":
                    sortType = String.valueOf(value.get(i).getTeam1name());
                    break;
                case "Field":
                    sortType = String.valueOf(value.get(i).getFieldname());
                    break;
                case "Division":
                    sortType = String.valueOf(value.get(i).getDivisionname());
                    break;
            }
            ScoreBoardViewScheduleData data;
            // The first row with a given key records that key. For example, keys A, B, A leave
            // sectionKeys as [A, B], while sortedList still gets three copies.
            if (!sectionKeys.contains(sortType)) {
                sectionKeys.add(sortType);
                data = new ScoreBoardViewScheduleData();
                // Copies from scoreBoardViewSchedule_data by index instead of from value. This
                // relies on value being that list, as every caller here passes.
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

                // The dates are parsed again from the copied text rather than taken from the
                // source object's dtScoreDate and dateTime. A parse failure leaves them unset on
                // this copy only.
                try {
                    data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    Date date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    data.setDateTime(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                // Builds the same copy as the branch above; only the key recording differs.
                data = new ScoreBoardViewScheduleData();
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

                // Same date parsing as the other branch, with the same partial result when only
                // the time part fails.
                try {
                    data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    Date date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    data.setDateTime(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every row is added, so sortedList always ends up the same size as value.
            sortedList.add(data);
        }

    }

    /**
     * The Time counterpart of divideDataSection. The key is scoredate, read directly from
     * scoreBoardViewSchedule_data, and value supplies only the loop bound. Unlike
     * divideDataSection, it sets each copy's dtScoreDate to null and parses only dateTime.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> value) {
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < value.size(); i++) {
            String sortType;
            ScoreBoardViewScheduleData data;
            // Unlike divideDataSection, the key here is read from scoreBoardViewSchedule_data
            // rather than from value.
            sortType = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());

            // A new scoredate text is recorded in first-seen order. The copy made is the same
            // either way.
            if (!sectionKeys.contains(sortType)) {
                sectionKeys.add(sortType);
                data = new ScoreBoardViewScheduleData();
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
                // dtScoreDate is cleared instead of parsed, so rows built here carry only the
                // combined dateTime.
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

                    // A missing or unparseable scoretime leaves dateTime unset on this copy. The
                    // ParseException is printed and the copy is still added.
                    Date date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    data.setDateTime(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                // Same copy as the branch above, including the null dtScoreDate.
                data = new ScoreBoardViewScheduleData();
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
                    Date date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                    data.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every row is appended, so sortedList mirrors scoreBoardViewSchedule_data one for
            // one.
            sortedList.add(data);
        }

    }

    /**
     * Turns sortedList into the sectioned dataList for dataType. Each case sorts sortedList with
     * its own Utils call, then walks it and puts a ListSection before the first game of each new
     * key. For example, sorted keys A, A, B give [header A, game, game, header B, game], five rows
     * in all. A game whose key already has a header is appended where it falls, so rows sit under
     * the right header only if the sort keeps equal keys together.
     */
    public void getFinalList(String dataType) {
        // dataList is the list handed to the adapter, so it is cleared and refilled here rather
        // than replaced. headerKeys is cleared as well so that headers from the previous
        // grouping are not suppressed.
        dataList.clear();
        headerKeys.clear();
        // A dataType outside the four cases leaves dataList empty, so the adapter built next shows
        // no rows.
        switch (dataType) {
            case "Time":
                // The Time key is the scoredate text, which also becomes the header title that the
                // nearest-date scroll compares against.
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String indexType = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(indexType)) {
                        headerKeys.add(indexType);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Team":
                // Team headers use team1name, so a game is grouped under its first team only.
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String indexType = sortedList.get(i).getTeam1name();
                    if (!headerKeys.contains(indexType)) {
                        headerKeys.add(indexType);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }

                break;
            case "Field":
                // Field headers use fieldname.
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String indexType = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(indexType)) {
                        headerKeys.add(indexType);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }

                break;
            case "Division":
                // Division headers use divisionname.
                Utils.sortDataDivision(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String indexType = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(indexType)) {
                        headerKeys.add(indexType);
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
     * Finds every view and sends its clicks to onClick. It must run after setContentView and
     * before onCreate's type switch, which writes to scoreboard_title, scoreboard_refresh and
     * layoutSearchBox.
     */
    public void initUI() {
        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);

        layoutTime = findViewById(R.id.layoutTime);
        layoutField = findViewById(R.id.layoutField);
        layoutDivision = findViewById(R.id.layoutDivision);
        layoutTeam = findViewById(R.id.layoutTeam);

        imgTime = findViewById(R.id.imgTime);
        imgField = findViewById(R.id.imgField);
        imgDivision = findViewById(R.id.imgDivision);
        imgTeam = findViewById(R.id.imgTeam);
        // This list view gets a new adapter on every regrouping.
        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);

        //For Search
        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);

        // Every listener is this activity, so adding a tappable view needs a matching case in
        // onClick.
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        btnViewmap_scheduleScore.setOnClickListener(this);

        // The close icon's tap clears the search and rebuilds the full list.
        img_score_close.setOnClickListener(this);

        //For Search
        et_score_Search.setOnClickListener(this);
        // Looked up last. onCreate hides it for the ScheduleList and Calendar types.
        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    /**
     * Closes the screen with the same slide animation as the back icon.
     */
    @Override
    public void onBackPressed() {

        finish();
        // Called after finish so that this pair of animations is used for leaving the screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

    }

    @Override
    public void onClick(View v) {

        Animation animAlpha;

        // The alpha animation is loaded on each tap and played on the tapped view as feedback. The
        // refresh branch also plays it on imgField.
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            // Same exit as onBackPressed, after the tap feedback.
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animAlpha);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Resends the same request onCreate sent for the current type. Each branch returns
            // early when there is no connection. The type fields used here were all set in
            // onCreate.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animAlpha);
                // PoolPlay posts eventid and the time zone offset with the all-games code.
                if (scoreBoardTYpe.equals("PoolPlay")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                                ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        vr.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                } else if (scoreBoardTYpe.equals("OverAllStanding")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("token", MyConstants.token));
                        params.add(new Pair<String, String>("divisionid", divisionID));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                                ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        vr.execute(Config.viewScheduleScore_allStandings_score_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                } else if (scoreBoardTYpe.equals("ScheduleList")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                                ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        vr.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }


                } else if (scoreBoardTYpe.equals("Calendar")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                                ViewScheduleFootballQuarterActivity.this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                        vr.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }


                } else if (scoreBoardTYpe.equals("beachScoreEvent")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                                ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        vr.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(ViewScheduleFootballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }


                } else if (scoreBoardTYpe.equals("beachScoreTeam")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                                ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        vr.execute(Config.viewScheduleScore_list_url);

                    } else {
                        Toast.makeText(ViewScheduleFootballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                } else if (scoreBoardTYpe.equals("beachScoreBracketTeam")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("bracketid", bracketId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                                ViewScheduleFootballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        vr.execute(Config.viewScheduleScore_list_url);

                    } else
                        Toast.makeText(ViewScheduleFootballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                                .show();
                    // This return sits outside the if/else, so this branch leaves onClick here
                    // whether or not the request was sent, and the icon reset below does not run
                    // for it.
                    return;

                } else {
                    // Types without a refresh form end here. That includes Referee and
                    // ScoreKeeper, whose refresh icon onCreate hides.
                    return;
                }


                // After a request is sent, all four radio icons show unselected. completeTask
                // selects the current dataType's icon again when the reply has games.
                imgField.startAnimation(animAlpha);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                break;

            // Switching to date grouping saves the choice under view_schedule_data_type, which
            // onCreate reads on the next visit. The icons are updated even when there is no data
            // yet.
            case R.id.layoutTime:
                dataType = "Time";
                MySharedPref.setString(this, "view_schedule_data_type", "Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // With no games, only the icons and the saved choice change; the list is left as
                // it is.
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                    // Same nearest-date scroll as in completeTask, run after the new adapter is
                    // set so the positions match the rebuilt dataList.
                    try {
                        Date nearDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                        SimpleDateFormat formate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String formattedDate = formate.format(nearDate);
                        int indexToselect = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection) {
                                if (formattedDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                    indexToselect = i;
                                    break;

                                }
                            }
                        }
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(indexToselect + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            // Team grouping: saves the choice, updates the icons and regroups the current games by
            // team1name.
            case R.id.layoutTeam:
                dataType = "Team";
                MySharedPref.setString(this, "view_schedule_data_type", "Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();


                }
                break;
            // Field grouping, the same steps keyed by fieldname.
            case R.id.layoutField:
                dataType = "Field";
                MySharedPref.setString(this, "view_schedule_data_type", "Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();


                }
                break;
            // Division grouping, the same steps keyed by divisionname.
            case R.id.layoutDivision:
                dataType = "Division";
                MySharedPref.setString(this, "view_schedule_data_type", "Division");

                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();


                }
                break;
            // setText("") fires the TextWatcher first, which filters the current adapter with
            // empty text. searchData then rebuilds dataList and sets a new unfiltered adapter for
            // the current grouping.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
            // Only shows the close icon; the text itself is handled by the TextWatcher.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Lays out the screen, restores the saved grouping and sends the first request for the
     * SCOREBOARD_TYPE extra, then attaches the search listeners. The intent must carry extras with
     * SCOREBOARD_TYPE. Without them, getExtras() or the switch on a null string throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        initUI();
        // Read before any request is sent, because completeTask uses dataType to pick the grouping
        // for the first reply.
        dataType = MySharedPref.getString(this, "view_schedule_data_type", "Time");

        this.scoreBoardTYpe = getIntent().getExtras().getString("SCOREBOARD_TYPE");

        // eventId is read for every type, even ones that never send it.
        eventId = getIntent().getExtras().getString("EVENT_ID");
        switch (scoreBoardTYpe) {
            // Referee loads that referee's schedule with a GET and keeps refereeName for the
            // filter in completeTask. The refresh icon is hidden because refresh has no branch for
            // this type.
            case "Referee":
                eventName = getIntent().getExtras().getString("EVENT_NAME");
                refereeName = getIntent().getExtras().getString("REFEREE_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {

                    // token, username, eventid and the offset go in the query string. params is
                    // passed as well, but nothing has been added to it yet at this point.
                    String path = Config.referee_getSchedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId
                            + "&timezone_offset_minutes=" + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
                    vr.execute(path);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            // ScoreKeeper uses its own GET URL and reads no person name, so completeTask keeps
            // every game in the reply.
            case "ScoreKeeper":
                eventName = getIntent().getExtras().getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    String path = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId
                            + "&timezone_offset_minutes=" + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
                    vr.execute(path);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            // PoolPlay posts eventid and the offset to the pool play URL.
            case "PoolPlay":
                eventName = getIntent().getExtras().getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    vr.execute(Config.viewScheduleScore_poolplay_score_url);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            // ScheduleList hides the search box and titles the screen with the team name before
            // posting teamid.
            case "ScheduleList":
                layoutSearchBox.setVisibility(View.GONE);
                teamId = getIntent().getExtras().getString("TEAM_ID");
                teamName = getIntent().getExtras().getString("TEAM_NAME");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    vr.execute(Config.viewScheduleScore_list_url);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            // OverAllStanding titles the screen with the division name and posts the token and
            // divisionid.
            case "OverAllStanding":
                divisionID = getIntent().getExtras().getString("DIVISION_ID");
                divisionName = getIntent().getExtras().getString("DIVISION_NAME");
                scoreboard_title.setText(divisionName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("token", MyConstants.token));
                    params.add(new Pair<String, String>("divisionid", divisionID));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    vr.execute(Config.viewScheduleScore_allStandings_score_url);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            // Calendar hides the search box and reads EVENT_DATE into selectedDate, which the
            // RESULT_GETDATE_SCHEDULE_SCORE reply needs for its filter.
            case "Calendar":
                layoutSearchBox.setVisibility(View.GONE);
                eventId = getIntent().getExtras().getString("EVENT_ID");
                eventName = getIntent().getExtras().getString("EVENT_NAME");
                selectedDate = getIntent().getExtras().getString("EVENT_DATE");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                    vr.execute(Config.viewScheduleScore_poolplay_score_url);
                } else
                    Toast.makeText(ViewScheduleFootballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                            .show();
                break;
            // beachScoreEvent posts eventid, ispoolplay and the offset to the pool play URL.
            case "beachScoreEvent":
                eventName = getIntent().getExtras().getString("EVENT_NAME");
                ispoolplay = getIntent().getExtras().getString("ISPOOLPLAY");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    vr.execute(Config.viewScheduleScore_poolplay_score_url);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            // beachScoreTeam posts teamid, ispoolplay and the offset to the list URL.
            case "beachScoreTeam":
                teamId = getIntent().getExtras().getString("TEAM_ID");
                teamName = getIntent().getExtras().getString("TEAM_NAME");
                ispoolplay = getIntent().getExtras().getString("ISPOOLPLAY");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    vr.execute(Config.viewScheduleScore_list_url);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            // beachScoreBracketTeam posts teamid, bracketid, ispoolplay and the offset to the list
            // URL.
            case "beachScoreBracketTeam":
                teamId = getIntent().getExtras().getString("TEAM_ID");
                teamName = getIntent().getExtras().getString("TEAM_NAME");
                ispoolplay = getIntent().getExtras().getString("ISPOOLPLAY");
                bracketId = getIntent().getExtras().getString("BRACKET_ID");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("bracketid", bracketId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest vr = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleFootballQuarterActivity.this, params,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    vr.execute(Config.viewScheduleScore_list_url);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
        }


        //For Key Change Event Listener
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // Runs on every text change, including the setText("") from the close icon.
                    // Before any reply has been grouped, the adapter is null and the exception is
                    // printed.
                    getViewScheduleAdapter(ViewScheduleFootballQuarterActivity.this).filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_score_Search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is consumed; returning true stops further handling. Other
                // actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getImgScoreClose(ViewScheduleFootballQuarterActivity.this).setVisibility(View.GONE);
                    // Hides the keyboard using the window token of the field that raised the
                    // action.
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
        // Reports this screen to MyApplication.setScreenTracking each time it comes to the front,
        // using the view_schedule_creator_screen string and the class name.
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.view_schedule_creator_screen), "ViewScheduleFootballQuarterActivity");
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
     * Rebuilds the full, unfiltered grouping for dataType from scoreBoardViewSchedule_data and
     * sets a new adapter. Unlike the other paths, it does not check for data first, so with no
     * games it sets an adapter over an empty dataList. It leaves the radio icons alone and does
     * not scroll for Time.
     */
    public void searchData(String dataType) {

        // Any value other than "Time" goes through divideDataSection. If it is none of the known
        // groupings, getFinalList then leaves dataList empty.
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
        } else {
            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new ViewScheduleFootballQuarterAdapter(this, dataList);
        }

        // The adapter is set after dataList is fully built, so the first draw shows the finished
        // rows.
        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Builds dataList from the given games instead of sortedList, with the same header rule as
     * getFinalList. It sorts searchData with the Utils call for dataType, and it does not create
     * or set an adapter. A dataType outside the four cases leaves dataList empty.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> searchData) {
        dataList.clear();
        headerKeys.clear();
        switch (dataType) {
            case "Time":
                // Time headers use the scoredate text of each game in searchData.
                Utils.sortAllDataList(searchData);
                for (int i = 0; i < searchData.size(); i++) {
                    String indexType = searchData.get(i).getScoredate();
                    if (!headerKeys.contains(indexType)) {
                        headerKeys.add(indexType);
                        ListSection section = new ListSection();
                        section.setTitle(searchData.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(searchData.get(i));
                }
                break;
            case "Team":
                // Team headers use team1name, as in getFinalList.
                Utils.sortDataTeam(searchData);
                for (int i = 0; i < searchData.size(); i++) {
                    String indexType = searchData.get(i).getTeam1name();
                    if (!headerKeys.contains(indexType)) {
                        headerKeys.add(indexType);
                        ListSection section = new ListSection();
                        section.setTitle(searchData.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(searchData.get(i));
                }

                break;
            case "Field":
                // Field headers use fieldname.
                Utils.sortDataField(searchData);
                for (int i = 0; i < searchData.size(); i++) {
                    String indexType = searchData.get(i).getFieldname();
                    if (!headerKeys.contains(indexType)) {
                        headerKeys.add(indexType);
                        ListSection section = new ListSection();
                        section.setTitle(searchData.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(searchData.get(i));
                }

                break;
            case "Division":
                // Division headers use divisionname.
                Utils.sortDataDivision(searchData);
                for (int i = 0; i < searchData.size(); i++) {
                    String indexType = searchData.get(i).getDivisionname();
                    if (!headerKeys.contains(indexType)) {
                        headerKeys.add(indexType);
                        ListSection section = new ListSection();
                        section.setTitle(searchData.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(searchData.get(i));
                }

                break;
        }

    }

}
