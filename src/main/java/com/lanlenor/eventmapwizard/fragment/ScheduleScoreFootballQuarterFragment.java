/*
 * Shows one event's scoreboard schedule as a sectioned list. The user can regroup it by time,
 * field, division or team, filter it with a search box, open a legend popup, tap an ad banner, and
 * jump to standings or play-offs. onCreateView reads the event arguments, builds the UI through
 * initUI and posts a schedule request, whose response arrives in completeTask under
 * RESULT_GET_SCHEDULE_SCORE. Each regrouping runs the same chain: a divide method copies
 * scheduleData into sortedData, Utils sorts it, getFinalList rebuilds displayList with a header
 * before each new key, and a new adapter is set on the ListView. The chosen grouping lives in
 * dataType and is saved through PrefManager, so the next creation of this view starts in the same
 * mode.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.PlayOffActivity;
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreFootballQuarterAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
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
 * Acts as the callback for three sources on one instance: the schedule request through
 * CompleteTaskListner1, view clicks through View.OnClickListener, and the ad API through
 * ADListListner. All three paths read and write the shared fields below.
 */
public class ScheduleScoreFootballQuarterFragment extends Fragment implements CompleteTaskListner1, View.OnClickListener, ADListListner {
    private ListView listview_ScoreBoard_viewSchedulecore;
    private EditText et_score_Search;
    private ImageView img_score_close;
    private TextView txtTitle, eventTitle, tvPlayOffs;
    private ImageView txtIcon,legendsIcon;
    /**
     * Replaced by a new instance on every regrouping and never reused across modes. It stays null
     * until the first response or regrouping builds one, and the search TextWatcher catches the
     * exception this causes before then.
     */
    public ScheduleScoreFootballQuarterAdapter scoreAdapter;
    /**
     * Set to the host activity in onCreate and used by Glide in getADBanner, so the banner
     * callback depends on onCreate having run.
     */
    public Context context;
    /**
     * Copied from the response's success flag. Because it is a boxed Boolean, a missing flag
     * throws NullPointerException when unboxed in completeTask's test, and the catch there absorbs
     * it, leaving scheduleData empty.
     */
    public Boolean requestSuccess;
    public ConnectionDetector connectionDetector;
    public PrefManager prefManager;
    /**
     * Holds one of "Time", "Field", "Division" or "Team", the exact strings every switch compares
     * against. Any other value makes completeTask return without drawing rows and makes
     * getFinalList produce an empty list.
     */
    public String dataType;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    private TextView tvTime, tvField, tvDivision, tvTeam, tvShortBy;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private Button btnPlayOffs, btnLeaderboard;
    public View rootView;
    private Bundle bundle;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private EasyDialog easyDialog;
    /**
     * eventSpotId and eventScoreType are read only when the arguments contain "PLAY_OFF", so
     * otherwise they stay null when passed to the play-offs intent and the standings bundle.
     */
    public String eventId, eventName, message, eventSpotId, eventScoreType, eventMethod;
    public AdListAPI adListApi;
    public String themeColor;
    /**
     * The same code is passed with both the first load and the refresh request, so completeTask
     * handles both identically through its outer switch.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Name/value pairs handed to AsyncVolleyRequest as the POST parameters of the schedule
     * request, filled just before each request is executed.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * What the adapter renders: ListSection headers mixed with ScoreBoardViewScheduleData rows. It
     * is cleared and refilled by getFinalList and searchDataList, and this same list instance goes
     * to every adapter created here.
     */
    public List<ListData> displayList = new ArrayList<>();
    /**
     * Rows from the last successful response. Regroupings read it without changing it, so
     * switching modes never needs a new request; it is emptied at the start of every response.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();
    /**
     * Per-row copies produced by the divide methods, then sorted in place by Utils before
     * getFinalList turns them into displayList.
     */
    public ArrayList<ScoreBoardViewScheduleData> sortedData = new ArrayList<>();
    /**
     * The distinct grouping keys in first-seen order. Each divide call clears and rebuilds it.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Header titles already emitted during one getFinalList or searchDataList pass. This is how
     * each distinct title gets exactly one ListSection.
     */
    public ArrayList<String> addedTitles = new ArrayList<>();
    /**
     * playOffFlag comes from "ISPLAYOFF": the value "1" adds isspeplayoff to requests and hides
     * the leaderboard button. playOffEnabled comes from "PLAY_OFF" and is compared with "true"
     * ignoring case.
     */
    public String playOffFlag = "", playOffEnabled = "false";
    /**
     * Fixed to Locale.US so the "aa" marker parses as AM/PM whatever the device locale is. Input
     * is scoredate, a single space, then scoretime, which is how each row's two strings are joined
     * before parsing.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Date-only pattern that sets dtScoreDate in completeTask and in the field, division and team
     * groupings; the time grouping leaves that value null.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Placeholder until a leaderboard click replaces it with one of the standings fragments.
     */
    public Fragment currentFragment = new EventMapFragment();

    /**
     * Puts themeColor in a new bundle, sets it as the arguments of the fragment currently in
     * fragment_container_viewmap, and then swaps the given fragment into that container.
     * commitAllowingStateLoss lets the swap run even after the host has saved its state, but such
     * a change is not restored if the activity is recreated.
     */
    private void replaceFragment(Fragment fragment) {

        bundle = new Bundle();
        // Looked up before the transaction, so this is the outgoing fragment, not the one passed
        // in. The container must already hold a fragment, because setArguments is called on the
        // result without a null check.
        Fragment containerFragment = getFragmentManager().findFragmentById(R.id.fragment_container_viewmap);

        bundle.putString("THEMECOLOR", themeColor);
        fManager = getFragmentManager();
        fTransaction = fManager.beginTransaction();
        containerFragment.setArguments(bundle);
        fTransaction.replace(R.id.fragment_container_viewmap, fragment);
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Builds a legend popup anchored to the given view that explains the T and Pts column
     * abbreviations. The popup content takes themeColor as its background, while the EasyDialog
     * frame uses the gray color resource.
     */
    private void showInfoWindow(View view) {

        // Inflate a custom view using layout inflater
        View viewPopup = getLayoutInflater().inflate(R.layout.dialog_legends_info, null);
        final TextView tv_des_details = (TextView) viewPopup.findViewById(R.id.str_info);
        final ConstraintLayout ll_background = (ConstraintLayout) viewPopup.findViewById(R.id.llBackground);
        String value = "T  : Total \n"+
                "Pts: Points";
        tv_des_details.setText(value);
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise. The THEMECOLOR argument must therefore be in that
        // form here and in the tinting code in onCreateView.
        ll_background.setBackgroundColor(Color.parseColor(themeColor));
        // Creating the EasyDialog
        easyDialog = new EasyDialog(getActivity())
                .setLayout(viewPopup)
                .setBackgroundColor(getResources().getColor(R.color.gray))
                // show on clicked view
                .setLocationByAttachedView(view)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-10, 10)
                .setMarginLeftAndRight(10, 30);
        // Placement depends on orientation: below the anchor in portrait, to its left in
        // landscape. setUserVisibleHint normally locks the host to portrait, so the landscape
        // branch applies only when that lock has not taken effect.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }
        easyDialog.show();

    }

    /**
     * Entry point for request results. For RESULT_GET_SCHEDULE_SCORE it rebuilds scheduleData from
     * the JSON and then renders it in the current dataType grouping; other task codes do nothing.
     */
    @Override
    public void completeTask(String result, int taskCode) {

        switch (taskCode) {

            case RESULT_GET_SCHEDULE_SCORE:
                // Cleared before parsing, so a failed, empty or unparseable response leaves no
                // rows from the previous load, and every grouping case below sees size 0.
                scheduleData.clear();

                try {
                    GsonBuilder builder = new GsonBuilder();
                    // Utils.apiDateFormate controls how Gson parses any Date-typed fields of the
                    // model. Pretty printing only affects serialization, so it has no effect on
                    // this parse.
                    builder.setDateFormat(Utils.apiDateFormate);
                    builder.setPrettyPrinting();
                    Gson gson = builder.create();
                    // Invalid JSON throws JsonParseException, and a null result makes fromJson
                    // return null, so the next line throws NullPointerException. The catch below
                    // absorbs both, and scheduleData stays empty.
                    ScoreBoardViewScheduleMainObject model = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    requestSuccess = model.getSuccess();

                    // Rows are kept only when success is true and the data list is not empty.
                    // Otherwise the server message is toasted and all four radio icons are reset
                    // to unselected.
                    if (requestSuccess && model.getData().size() > 0) {
                        for (int i = 0; i < model.getData().size(); i++) {
                            // Each parsed row is rebuilt field by field into a new bean instead of
                            // being stored as parsed. Two Date values are then derived from the
                            // date and time strings for later sorting and nearest-date lookup.
                            ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                            data.setId(model.getData().get(i).getId());
                            data.setScoredate(model.getData().get(i).getScoredate());
                            data.setFieldname(model.getData().get(i).getFieldname());
                            data.setTeam1id(model.getData().get(i).getTeam1id());
                            data.setTeam2id(model.getData().get(i).getTeam2id());
                            data.setScoretime(model.getData().get(i).getScoretime());
                            data.setTeam1name(model.getData().get(i).getTeam1name());
                            data.setTeam1score(model.getData().get(i).getTeam1score());
                            data.setTeam2name(model.getData().get(i).getTeam2name());
                            data.setTeam2score(model.getData().get(i).getTeam2score());
                            data.setStatus(model.getData().get(i).getStatus());
                            data.setPoolid(model.getData().get(i).getPoolid());
                            data.setPoolname(model.getData().get(i).getPoolname());
                            data.setDivisionid(model.getData().get(i).getDivisionid());
                            data.setDivisionname(model.getData().get(i).getDivisionname());
                            data.setTimeupdated(model.getData().get(i).getTimeupdated());
                            data.setTeam1overtimescore(model.getData().get(i).getTeam1overtimescore());
                            data.setTeam2overtimescore(model.getData().get(i).getTeam2overtimescore());
                            data.setTeam1pkscore(model.getData().get(i).getTeam1pkscore());
                            data.setTeam2pkscore(model.getData().get(i).getTeam2pkscore());
                            data.setTeam1point(model.getData().get(i).getTeam1point());
                            data.setTeam2point(model.getData().get(i).getTeam2point());
                            data.setType(model.getData().get(i).getType());
                            data.setTeam1q1(model.getData().get(i).getTeam1q1());
                            data.setTeam1q2(model.getData().get(i).getTeam1q2());
                            data.setTeam1q3(model.getData().get(i).getTeam1q3());
                            data.setTeam1q4(model.getData().get(i).getTeam1q4());
                            data.setTeam1t(model.getData().get(i).getTeam1t());
                            data.setTeam2q1(model.getData().get(i).getTeam2q1());
                            data.setTeam2q2(model.getData().get(i).getTeam2q2());
                            data.setTeam2q3(model.getData().get(i).getTeam2q3());
                            data.setTeam2q4(model.getData().get(i).getTeam2q4());
                            data.setTeam2t(model.getData().get(i).getTeam2t());
                            data.setTeam1image(model.getData().get(i).getTeam1image());
                            data.setTeam2image(model.getData().get(i).getTeam2image());
                            data.setMatchnumber(model.getData().get(i).getMatchnumber());
                            data.setTeam1h1(model.getData().get(i).getTeam1h1());
                            data.setTeam1h2(model.getData().get(i).getTeam1h2());
                            data.setTeam2h1(model.getData().get(i).getTeam2h1());
                            data.setTeam2h2(model.getData().get(i).getTeam2h2());
                            data.setTeam1v1(model.getData().get(i).getTeam1v1());
                            data.setTeam1v2(model.getData().get(i).getTeam1v2());
                            data.setTeam1v3(model.getData().get(i).getTeam1v3());
                            data.setTeam1v4(model.getData().get(i).getTeam1v4());
                            data.setTeam1v5(model.getData().get(i).getTeam1v5());
                            data.setTeam2v1(model.getData().get(i).getTeam2v1());
                            data.setTeam2v2(model.getData().get(i).getTeam2v2());
                            data.setTeam2v3(model.getData().get(i).getTeam2v3());
                            data.setTeam2v4(model.getData().get(i).getTeam2v4());
                            data.setTeam2v5(model.getData().get(i).getTeam2v5());
                            data.setIsplayoff(model.getData().get(i).getIsplayoff());

                            // If either parse fails, the stack trace is logged and the row is
                            // still added. dtScoreDate is set before dateTime, so a bad time
                            // string alone leaves dtScoreDate set and dateTime unset.
                            try {
                                data.setDtScoreDate(dateFormat.parse(model.getData().get(i).getScoredate()));
                                data.setDateTime(dateTimeFormat.parse(model.getData().get(i).getScoredate() + " " + model.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            scheduleData.add(data);
                        }

                    } else {
                        message = model.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // notifyDataSetChanged in list of data and display on screen
                switch (dataType) {
                    case "Time":
                        if (scheduleData.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            // Time uses the date-keyed divide, whose copies carry only the
                            // combined dateTime and leave dtScoreDate null.
                            divideDataSectionForTime(scheduleData);
                            Utils.sortAllDataList(sortedData);
                            getFinalList(dataType);
                            scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                            scoreAdapter.notifyDataSetChanged();

                            try {
                                // Scrolls toward the section of the date nearest the current time.
                                // Header titles are the raw scoredate strings, so the
                                // case-insensitive match succeeds only when scoredate is written
                                // exactly as MM/dd/yyyy.
                                Date nearestDate = Utils.getNearestDateFromCurrent(displayList);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

                                // Format the nearest date like the section titles
                                String dateStr = dateFormat.format(nearestDate);
                                // Worked example: if the matching header sits at position 10, the
                                // list scrolls toward position 14. With no match, index stays 0
                                // and the target is 4. Any exception from the lookup or formatting
                                // is logged and the scroll is skipped.
                                int index = 0;
                                for (int i = 0; i < displayList.size(); i++) {
                                    if (displayList.get(i) instanceof ListSection) {
                                        if (dateStr.equalsIgnoreCase(((ListSection) displayList.get(i)).getTitle())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index + 4);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Uses return rather than break because this case has already set its
                        // adapter and scrolled; the shared tail below serves only the other three
                        // groupings. With no rows it also returns and leaves the list untouched.
                        return;

                    case "Field":
                        // With no rows the method returns early, so the list keeps whatever
                        // adapter it had and the radio icons stay as the failure branch left them.
                        if (scheduleData.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            // Field, Division and Team use the keyed divide. getFinalList then
                            // sorts sortedData again by its own key after the general
                            // sortAllDataList pass.
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sortedData);
                            getFinalList(dataType);
                            scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
                        } else {
                            return;
                        }
                        break;

                    case "Division":
                        if (scheduleData.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sortedData);
                            getFinalList(dataType);
                            scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
                        } else {
                            return;
                        }
                        break;

                    case "Team":
                        if (scheduleData.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sortedData);
                            getFinalList(dataType);
                            scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
                        } else {
                            return;
                        }
                        break;

                    // An unrecognised dataType leaves the list and icons unchanged.
                    default:
                        return;
                }

                // Shared tail for Field, Division and Team. It is reached only when one of them
                // has just built a new adapter.
                listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                scoreAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Copies every row into sortedData in input order and records each distinct key in
     * sectionKeys. The key is team1 name for "Team", field name for "Field" and division name for
     * "Division". Rows are read from scheduleData by index while data sets the loop count, and
     * every caller here passes scheduleData. Example: field names A, B, A give sectionKeys [A, B]
     * and three copies in sortedData.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> data, String type) {

        sectionKeys.clear();
        sortedData.clear();

        for (int i = 0; i < data.size(); i++) {

            // An unmatched type leaves the key "" for every row, so sectionKeys holds a single
            // entry. String.valueOf turns a null name into the text "null", which then counts as
            // its own key.
            String key = "";

            switch (type) {
                case "Team":
                    key = String.valueOf(data.get(i).getTeam1name());
                    break;

                case "Field":
                    key = String.valueOf(data.get(i).getFieldname());
                    break;

                case "Division":
                    key = String.valueOf(data.get(i).getDivisionname());
                    break;
            }

            // Only a key's first appearance is recorded in sectionKeys. Both branches append the
            // same full copy, so sortedData always ends with one entry per input row.
            if (!sectionKeys.contains(key)) {

                sectionKeys.add(key);

                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scheduleData.get(i).getId());
                rowCopy.setScoredate(scheduleData.get(i).getScoredate());
                rowCopy.setFieldname(scheduleData.get(i).getFieldname());
                rowCopy.setTeam1id(scheduleData.get(i).getTeam1id());
                rowCopy.setTeam2id(scheduleData.get(i).getTeam2id());
                rowCopy.setScoretime(scheduleData.get(i).getScoretime());
                rowCopy.setTeam1name(scheduleData.get(i).getTeam1name());
                rowCopy.setTeam1score(scheduleData.get(i).getTeam1score());
                rowCopy.setTeam2name(scheduleData.get(i).getTeam2name());
                rowCopy.setTeam2score(scheduleData.get(i).getTeam2score());
                rowCopy.setStatus(scheduleData.get(i).getStatus());
                rowCopy.setPoolid(scheduleData.get(i).getPoolid());
                rowCopy.setPoolname(scheduleData.get(i).getPoolname());
                rowCopy.setDivisionid(scheduleData.get(i).getDivisionid());
                rowCopy.setDivisionname(scheduleData.get(i).getDivisionname());
                rowCopy.setTimeupdated(scheduleData.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scheduleData.get(i).getTeam1point());
                rowCopy.setTeam2point(scheduleData.get(i).getTeam2point());
                rowCopy.setType(scheduleData.get(i).getType());
                rowCopy.setTeam1q1(scheduleData.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scheduleData.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scheduleData.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scheduleData.get(i).getTeam1q4());
                rowCopy.setTeam1t(scheduleData.get(i).getTeam1t());
                rowCopy.setTeam2q1(scheduleData.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scheduleData.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scheduleData.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scheduleData.get(i).getTeam2q4());
                rowCopy.setTeam2t(scheduleData.get(i).getTeam2t());
                rowCopy.setTeam1image(scheduleData.get(i).getTeam1image());
                rowCopy.setTeam2image(scheduleData.get(i).getTeam2image());
                rowCopy.setMatchnumber(scheduleData.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scheduleData.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scheduleData.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scheduleData.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scheduleData.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scheduleData.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scheduleData.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scheduleData.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scheduleData.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scheduleData.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scheduleData.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scheduleData.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scheduleData.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scheduleData.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scheduleData.get(i).getTeam2v5());
                rowCopy.setIsplayoff(scheduleData.get(i).getIsplayoff());

                // This grouping parses both dtScoreDate and dateTime. A failed parse leaves the
                // values unset, but the copy is still added.
                try {
                    rowCopy.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    rowCopy.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedData.add(rowCopy);

            } else {
                // key already seen: add the item without a new section key

                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scheduleData.get(i).getId());
                rowCopy.setScoredate(scheduleData.get(i).getScoredate());
                rowCopy.setFieldname(scheduleData.get(i).getFieldname());
                rowCopy.setTeam1id(scheduleData.get(i).getTeam1id());
                rowCopy.setTeam2id(scheduleData.get(i).getTeam2id());
                rowCopy.setScoretime(scheduleData.get(i).getScoretime());
                rowCopy.setTeam1name(scheduleData.get(i).getTeam1name());
                rowCopy.setTeam1score(scheduleData.get(i).getTeam1score());
                rowCopy.setTeam2name(scheduleData.get(i).getTeam2name());
                rowCopy.setTeam2score(scheduleData.get(i).getTeam2score());
                rowCopy.setStatus(scheduleData.get(i).getStatus());
                rowCopy.setPoolid(scheduleData.get(i).getPoolid());
                rowCopy.setPoolname(scheduleData.get(i).getPoolname());
                rowCopy.setDivisionid(scheduleData.get(i).getDivisionid());
                rowCopy.setDivisionname(scheduleData.get(i).getDivisionname());
                rowCopy.setTimeupdated(scheduleData.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scheduleData.get(i).getTeam1point());
                rowCopy.setTeam2point(scheduleData.get(i).getTeam2point());
                rowCopy.setType(scheduleData.get(i).getType());
                rowCopy.setTeam1q1(scheduleData.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scheduleData.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scheduleData.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scheduleData.get(i).getTeam1q4());
                rowCopy.setTeam1t(scheduleData.get(i).getTeam1t());
                rowCopy.setTeam2q1(scheduleData.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scheduleData.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scheduleData.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scheduleData.get(i).getTeam2q4());
                rowCopy.setTeam2t(scheduleData.get(i).getTeam2t());
                rowCopy.setTeam1image(scheduleData.get(i).getTeam1image());
                rowCopy.setTeam2image(scheduleData.get(i).getTeam2image());
                rowCopy.setMatchnumber(scheduleData.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scheduleData.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scheduleData.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scheduleData.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scheduleData.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scheduleData.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scheduleData.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scheduleData.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scheduleData.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scheduleData.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scheduleData.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scheduleData.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scheduleData.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scheduleData.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scheduleData.get(i).getTeam2v5());
                rowCopy.setIsplayoff(scheduleData.get(i).getIsplayoff());

                try {
                    rowCopy.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    rowCopy.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedData.add(rowCopy);
            }
        }
    }

    /**
     * Same copying as divideDataSection, but keyed on the raw scoredate string. Each copy has
     * dtScoreDate forced to null and gets only dateTime, parsed from scoredate, a space and
     * scoretime. Example: two rows on one day and one on the next give two keys and three copies.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> data) {

        String key;

        sectionKeys.clear();
        sortedData.clear();

        for (int i = 0; i < data.size(); i++) {

            // String.valueOf makes a null scoredate the key "null" rather than throwing, so such
            // rows still form their own group.
            key = String.valueOf(scheduleData.get(i).getScoredate());

            if (!sectionKeys.contains(key)) { // 12/01, 12/02

                sectionKeys.add(key);

                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scheduleData.get(i).getId());
                rowCopy.setScoredate(scheduleData.get(i).getScoredate());
                rowCopy.setFieldname(scheduleData.get(i).getFieldname());
                rowCopy.setTeam1id(scheduleData.get(i).getTeam1id());
                rowCopy.setTeam2id(scheduleData.get(i).getTeam2id());
                rowCopy.setScoretime(scheduleData.get(i).getScoretime());
                rowCopy.setTeam1name(scheduleData.get(i).getTeam1name());
                rowCopy.setTeam1score(scheduleData.get(i).getTeam1score());
                rowCopy.setTeam2name(scheduleData.get(i).getTeam2name());
                rowCopy.setTeam2score(scheduleData.get(i).getTeam2score());
                rowCopy.setStatus(scheduleData.get(i).getStatus());
                rowCopy.setPoolid(scheduleData.get(i).getPoolid());
                rowCopy.setPoolname(scheduleData.get(i).getPoolname());
                rowCopy.setDivisionid(scheduleData.get(i).getDivisionid());
                rowCopy.setDivisionname(scheduleData.get(i).getDivisionname());
                rowCopy.setTimeupdated(scheduleData.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scheduleData.get(i).getTeam1point());
                rowCopy.setTeam2point(scheduleData.get(i).getTeam2point());
                rowCopy.setType(scheduleData.get(i).getType());
                rowCopy.setTeam1q1(scheduleData.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scheduleData.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scheduleData.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scheduleData.get(i).getTeam1q4());
                rowCopy.setTeam1t(scheduleData.get(i).getTeam1t());
                rowCopy.setTeam2q1(scheduleData.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scheduleData.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scheduleData.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scheduleData.get(i).getTeam2q4());
                rowCopy.setTeam2t(scheduleData.get(i).getTeam2t());
                rowCopy.setTeam1image(scheduleData.get(i).getTeam1image());
                rowCopy.setTeam2image(scheduleData.get(i).getTeam2image());
                rowCopy.setMatchnumber(scheduleData.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scheduleData.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scheduleData.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scheduleData.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scheduleData.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scheduleData.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scheduleData.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scheduleData.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scheduleData.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scheduleData.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scheduleData.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scheduleData.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scheduleData.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scheduleData.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scheduleData.get(i).getTeam2v5());
                rowCopy.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // Explicitly null, so in Time mode every copy has no date-only value. If the
                // combined parse also fails, dateTime stays unset too.
                rowCopy.setDtScoreDate(null);

                try {
                    rowCopy.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedData.add(rowCopy);

            } else {
                // day already seen: add the item without a new day section key

                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scheduleData.get(i).getId());
                rowCopy.setScoredate(scheduleData.get(i).getScoredate());
                rowCopy.setFieldname(scheduleData.get(i).getFieldname());
                rowCopy.setTeam1id(scheduleData.get(i).getTeam1id());
                rowCopy.setTeam2id(scheduleData.get(i).getTeam2id());
                rowCopy.setScoretime(scheduleData.get(i).getScoretime());
                rowCopy.setTeam1name(scheduleData.get(i).getTeam1name());
                rowCopy.setTeam1score(scheduleData.get(i).getTeam1score());
                rowCopy.setTeam2name(scheduleData.get(i).getTeam2name());
                rowCopy.setTeam2score(scheduleData.get(i).getTeam2score());
                rowCopy.setStatus(scheduleData.get(i).getStatus());
                rowCopy.setPoolid(scheduleData.get(i).getPoolid());
                rowCopy.setPoolname(scheduleData.get(i).getPoolname());
                rowCopy.setDivisionid(scheduleData.get(i).getDivisionid());
                rowCopy.setDivisionname(scheduleData.get(i).getDivisionname());
                rowCopy.setTimeupdated(scheduleData.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scheduleData.get(i).getTeam1point());
                rowCopy.setTeam2point(scheduleData.get(i).getTeam2point());
                rowCopy.setType(scheduleData.get(i).getType());
                rowCopy.setTeam1q1(scheduleData.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scheduleData.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scheduleData.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scheduleData.get(i).getTeam1q4());
                rowCopy.setTeam1t(scheduleData.get(i).getTeam1t());
                rowCopy.setTeam2q1(scheduleData.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scheduleData.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scheduleData.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scheduleData.get(i).getTeam2q4());
                rowCopy.setTeam2t(scheduleData.get(i).getTeam2t());
                rowCopy.setTeam1image(scheduleData.get(i).getTeam1image());
                rowCopy.setTeam2image(scheduleData.get(i).getTeam2image());
                rowCopy.setMatchnumber(scheduleData.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scheduleData.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scheduleData.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scheduleData.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scheduleData.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scheduleData.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scheduleData.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scheduleData.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scheduleData.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scheduleData.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scheduleData.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scheduleData.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scheduleData.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scheduleData.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scheduleData.get(i).getTeam2v5());
                rowCopy.setIsplayoff(scheduleData.get(i).getIsplayoff());
                rowCopy.setDtScoreDate(null);

                try {
                    rowCopy.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedData.add(rowCopy);
            }
        }
    }

    /**
     * Required by ADListListner. Ad list results are ignored here; only the banner callback
     * changes the screen.
     */
    @Override
    public void getADList(ArrayList<AdListData> adList) {

    }

    /**
     * Loads adImage into the banner view with Glide, plays the slide-up animation, and makes a tap
     * open EventDetailViewEventWebview with the link under "WEBSITEURL". It needs rootView from
     * onCreateView and context from onCreate, so it only works once both have run.
     */
    @Override
    public void getADBanner(String adImage, final String websiteUrl) {

        final Animation animSlideUp = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_up);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.imgBannerAd);
        Glide.with(context).load(adImage).into(imageView);

        imageView.startAnimation(animSlideUp);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteUrl);

                Intent intent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // overridePendingTransition is called right after startActivity so the given enter
                // and exit animations apply to this launch.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Rebuilds displayList from sortedData for the given grouping. It sorts sortedData in place by
     * that grouping's key, then adds a ListSection before the first row of each new key. Rows land
     * under their own header only when the sort keeps equal keys together. Example: sorted fields
     * A, A, B give Section A, row, row, Section B, row, five entries in total.
     */
    public void getFinalList(String dataType) {

        displayList.clear();
        // Both lists are cleared first, so repeated calls never duplicate headers or rows. An
        // unknown dataType leaves displayList empty.
        addedTitles.clear();

        switch (dataType) {
            case "Team":
                Utils.sortDataTeam(sortedData);
                for (int i = 0; i < sortedData.size(); i++) {

                    if (!addedTitles.contains(sortedData.get(i).getTeam1name())) {
                        addedTitles.add(sortedData.get(i).getTeam1name());
                        ListSection section = new ListSection();
                        section.setTitle(sortedData.get(i).getTeam1name());
                        displayList.add(section);
                    }
                    displayList.add(sortedData.get(i));
                }
                break;

            case "Time":

                // Time uses the same general sort that callers have already applied, then groups
                // by the scoredate string.
                Utils.sortAllDataList(sortedData);
                for (int i = 0; i < sortedData.size(); i++) {

                    if (!addedTitles.contains(sortedData.get(i).getScoredate())) {
                        addedTitles.add(sortedData.get(i).getScoredate());
                        ListSection section = new ListSection();
                        section.setTitle(sortedData.get(i).getScoredate());
                        displayList.add(section);
                    }
                    displayList.add(sortedData.get(i));
                }
                break;

            case "Field":
                Utils.sortDataField(sortedData);
                for (int i = 0; i < sortedData.size(); i++) {

                    if (!addedTitles.contains(sortedData.get(i).getFieldname())) {
                        addedTitles.add(sortedData.get(i).getFieldname());
                        ListSection section = new ListSection();
                        section.setTitle(sortedData.get(i).getFieldname());
                        displayList.add(section);
                    }
                    displayList.add(sortedData.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(sortedData);
                for (int i = 0; i < sortedData.size(); i++) {

                    if (!addedTitles.contains(sortedData.get(i).getDivisionname())) {
                        addedTitles.add(sortedData.get(i).getDivisionname());
                        ListSection section = new ListSection();
                        section.setTitle(sortedData.get(i).getDivisionname());
                        displayList.add(section);
                    }
                    displayList.add(sortedData.get(i));
                }
                break;
        }
    }

    /**
     * Binds views and listeners. The title, event title, refresh icon, legends icon and play-offs
     * text come from the host activity's layout rather than rootView; txtIcon may be missing
     * there, hence its null checks. It must run after rootView is inflated and after playOffFlag
     * is read from the arguments, which onCreateView does in that order.
     */
    public void initUI() {

        //Show Ad list in Banner add
        adListApi = new AdListAPI(getActivity(), this);

        txtTitle = (TextView) getActivity().findViewById(R.id.txtTitle);
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
        txtIcon = (ImageView) getActivity().findViewById(R.id.txtIcon);
        legendsIcon = (ImageView) getActivity().findViewById(R.id.legendsIcon);
        legendsIcon.setVisibility(View.VISIBLE);
        tvPlayOffs = (TextView) getActivity().findViewById(R.id.tvPlayOffs);

        if (txtIcon != null)
            txtIcon.setImageResource(R.drawable.ic_action_refresh);

        listview_ScoreBoard_viewSchedulecore = (ListView) rootView.findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Typed filtering does not go through the ListView; the TextWatcher in onCreateView passes
        // each change to scoreAdapter.filter.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        et_score_Search = (EditText) rootView.findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) rootView.findViewById(R.id.img_score_close);

        btnPlayOffs = (Button) rootView.findViewById(R.id.btnPlayOffs);
        // The play-offs button starts GONE, and the playOffEnabled check below can only set GONE
        // again.
        btnPlayOffs.setVisibility(View.GONE);
        if (!playOffEnabled.equalsIgnoreCase("true"))
            btnPlayOffs.setVisibility(View.GONE);
        btnLeaderboard = (Button) rootView.findViewById(R.id.btnLeaderboard);
        btnLeaderboard.setOnClickListener(this);
        // The leaderboard button is hidden when playOffFlag is "1" and shown for any other value,
        // including the default empty string.
        btnLeaderboard.setVisibility(playOffFlag.equals("1") ? View.GONE : View.VISIBLE);
        btnPlayOffs.setOnClickListener(this);

        if (txtIcon != null) {
            txtIcon.setOnClickListener(this);
        }


        layoutTime = (LinearLayout) rootView.findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) rootView.findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) rootView.findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) rootView.findViewById(R.id.layoutTeam);

        imgTime = (ImageView) rootView.findViewById(R.id.imgTime);
        imgField = (ImageView) rootView.findViewById(R.id.imgField);
        imgDivision = (ImageView) rootView.findViewById(R.id.imgDivision);
        imgTeam = (ImageView) rootView.findViewById(R.id.imgTeam);

        tvTime = (TextView) rootView.findViewById(R.id.tvTime);
        tvDivision = (TextView) rootView.findViewById(R.id.tvDivision);
        tvField = (TextView) rootView.findViewById(R.id.tvField);
        tvTeam = (TextView) rootView.findViewById(R.id.tvTeam);
        tvShortBy = (TextView) rootView.findViewById(R.id.tvShortBy);


        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);

        img_score_close.setOnClickListener(this);
        legendsIcon.setOnClickListener(this);

        et_score_Search.setOnClickListener(this);
        // Hides the soft keyboard when the screen is set up.
        KeyBoardUtils.hideKeyboard(getActivity());
    }

    /**
     * One handler for every clickable view wired in initUI. The alpha animation is loaded on each
     * click but used only by the refresh case.
     */
    @Override
    public void onClick(View v) {

        final Animation animationAlpha = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        switch (v.getId()) {

            case R.id.btnPlayOffs:

                // Passes the event fields as extras. eventSpotId and eventScoreType are null
                // unless "PLAY_OFF" was present in this fragment's arguments.
                Intent intent = new Intent(getActivity(), PlayOffActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_NAME", eventName);
                intent.putExtra("EVENT_SPOTID", eventSpotId);
                intent.putExtra("EVENT_SCORE_TYPE", eventScoreType);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
                break;

            case R.id.btnLeaderboard:
                // Picks the standings screen. A "Tournament" method, ignoring case, gives
                // StandingsTournamentFragment. Any other method with a football or flag-football
                // spot id gives StandingsFootballFragment, and everything else gives
                // StandingsFragment.
                currentFragment = !eventMethod.equalsIgnoreCase("Tournament") ? (eventSpotId.equals(Utils.event_football)
                        || eventSpotId.equals(Utils.event_flagFootball)) ? new StandingsFootballFragment() : new StandingsFragment() : new StandingsTournamentFragment();

                // Logs a standings analytics event with the user and event names before switching
                // screens.
                setAnalyticsEvent(getResources().getString(R.string.standings_event));

                Bundle bundle = new Bundle();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_SPOTID", eventSpotId);
                // Class.toString yields "class " followed by the fully qualified name, and that
                // text is what the standings fragment receives under FRAGMENT_NAME.
                bundle.putString("FRAGMENT_NAME", ScheduleScoreFootballQuarterFragment.class.toString());
                bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
                bundle.putString("PLAY_OFF", playOffFlag);
                bundle.putString("THEMECOLOR", themeColor);

                currentFragment.setArguments(bundle);
                replaceFragment(currentFragment);
                break;

            case R.id.et_score_Search:
                // Tapping the search field shows the close icon. The IME search action and the
                // close icon's own click hide it again.
                img_score_close.setVisibility(View.VISIBLE);
                break;

            case R.id.layoutTime:
                dataType = "Time";
                // Saved so the next onCreateView restores Time mode. The icons change even when
                // there are no rows, in which case the method returns before touching the list.
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    // Same chain and nearest-date scroll as the Time case of completeTask, so both
                    // entry points leave the list in the same state.
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sortedData);
                    getFinalList(dataType);
                    scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
                } else {
                    return;
                }

                listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                scoreAdapter.notifyDataSetChanged();

                try {
                    Date nearestDate = Utils.getNearestDateFromCurrent(displayList);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

                    // Format the nearest date like the section titles
                    String dateStr = dateFormat.format(nearestDate);
                    int index = 0;

                    for (int i = 0; i < displayList.size(); i++) {
                        if (displayList.get(i) instanceof ListSection) {
                            if (dateStr.equalsIgnoreCase(((ListSection) displayList.get(i)).getTitle())) {
                                index = i;
                                break;
                            }
                        }
                    }

                    // Worked example: a header match at position 6 scrolls toward position 10; no
                    // match scrolls toward 4.
                    listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index + 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.layoutField:
                dataType = "Field";
                // Saved for the next onCreateView; with no rows, only the icons and the preference
                // change.
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    // Same divide, sort and rebuild chain that completeTask runs for this
                    // grouping.
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sortedData);
                    getFinalList(dataType);
                    scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
                } else {
                    return;
                }

                listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                scoreAdapter.notifyDataSetChanged();
                break;

            case R.id.layoutDivision:
                dataType = "Division";
                // Same pattern as Field: persist the choice, mark the icon, and regroup only when
                // rows exist.
                prefManager.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sortedData);
                    getFinalList(dataType);
                    scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
                } else {
                    return;
                }

                listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                scoreAdapter.notifyDataSetChanged();
                break;

            case R.id.layoutTeam:
                dataType = "Team";
                // Same pattern as Field, keyed on team1 name, so a match appears only under its
                // first team's header.
                prefManager.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sortedData);
                    getFinalList(dataType);
                    scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
                } else {
                    return;
                }

                listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                scoreAdapter.notifyDataSetChanged();
                break;

            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                // Clearing the text fires the TextWatcher, which passes "" to scoreAdapter.filter.
                // searchData then rebuilds the full list for the current grouping with a new
                // adapter.
                et_score_Search.setText("");
                searchData(dataType);
                break;

            case R.id.legendsIcon:
                // The legend popup is anchored to the toolbar icon that was tapped.
                showInfoWindow(legendsIcon);
                break;


            // A refresh reuses RESULT_GET_SCHEDULE_SCORE, so the response is handled by
            // completeTask like the first load, and like it adds isspeplayoff when playOffFlag
            // is "1".
            case R.id.txtIcon:

                // Checks connectivity first; offline, only a toast is shown and the current list
                // stays.
                txtIcon.startAnimation(animationAlpha);
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair("eventid", eventId));
                    requestParams.add(new Pair("ispublicside", "1"));

                    if (!TextUtils.isEmpty(playOffFlag) && playOffFlag.equalsIgnoreCase("1"))
                        requestParams.add(new Pair("isspeplayoff", "1"));

                    // The device's time zone offset in minutes, from Utils, is sent as text with
                    // each request.
                    requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                    new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, ScheduleScoreFootballQuarterFragment.this,
                            RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                    // All radio icons are reset while the request runs. completeTask marks the
                    // active one again when rows arrive.
                    imgField.startAnimation(animationAlpha);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Creates context, the connectivity checker and the preference manager before onCreateView,
     * which uses all three straight away.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        connectionDetector = new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_schedulescore, container, false);
        // Calls this class's override, which locks the host activity to portrait when an activity
        // is attached.
        setUserVisibleHint(true);

        // getArguments must not be null: these four reads run before the null check below.
        // THEMECOLOR must also be a parseable color for the tinting at the end.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        themeColor = getArguments().getString("THEMECOLOR");
        eventMethod = getArguments().getString("EVENT_METHOD");

        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.schedule_screen) + eventName,
                "ScheduleScoreFootballQuarterFragment");

        Bundle bundle = getArguments();

        if (bundle != null) {
            // Both keys are optional. When they are absent, playOffFlag keeps "" and
            // playOffEnabled keeps "false".
            if (bundle.containsKey("ISPLAYOFF")) {
                playOffFlag = bundle.getString("ISPLAYOFF");
            }
            if (bundle.containsKey("PLAY_OFF")) {
                playOffEnabled = bundle.getString("PLAY_OFF");
                eventSpotId = getArguments().getString("EVENT_SPOTID");
                eventScoreType = getArguments().getString("EVENT_SCORE_TYPE");
            }
        }

        // Runs after the argument reads because initUI uses playOffFlag to decide the leaderboard
        // button's visibility.
        initUI();

        if (txtTitle != null)
            txtTitle.setText(eventName);
        if (eventTitle != null)
            eventTitle.setText(eventName);

        // Restores the saved grouping that completeTask switches on once the response arrives.
        dataType = prefManager.getViewScheduleDataType();

        // Show Ad list in Banner add
        adListApi.apiCallAdList("ScheduleScore", prefManager.getUserId(), eventId);

        // Get ViewSchedule Score - Begin Fetching Item List from Server API
        if (connectionDetector.isConnectingToInternet()) {

            // Parameters sent: eventid, ispublicside "1", isspeplayoff "1" only when playOffFlag
            // is "1", and the time zone offset. The response arrives in completeTask.
            requestParams.add(new Pair("eventid", eventId));
            requestParams.add(new Pair("ispublicside", "1"));
            if (!TextUtils.isEmpty(playOffFlag) && playOffFlag.equalsIgnoreCase("1"))
                requestParams.add(new Pair("isspeplayoff", "1"));

            requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, ScheduleScoreFootballQuarterFragment.this,
                    RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Filters on every keystroke. Any exception is logged and ignored, including the one from
        // a null scoreAdapter before the first response.
        et_score_Search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {

                try {
                    scoreAdapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action hides the close icon and the keyboard, and returns true to
                // consume the action. Any other action returns false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Tints the sort labels and radio icons with themeColor; each call parses the same string
        // again.
        tvShortBy.setTextColor(Color.parseColor(themeColor));
        tvTeam.setTextColor(Color.parseColor(themeColor));
        tvField.setTextColor(Color.parseColor(themeColor));
        tvDivision.setTextColor(Color.parseColor(themeColor));
        tvTime.setTextColor(Color.parseColor(themeColor));

        imgTime.setColorFilter(Color.parseColor(themeColor));
        imgDivision.setColorFilter(Color.parseColor(themeColor));
        imgField.setColorFilter(Color.parseColor(themeColor));
        imgTeam.setColorFilter(Color.parseColor(themeColor));

        // View.setBackgroundTintList exists from API 21, so older devices keep the button's
        // default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnLeaderboard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }

        return rootView;
    }

    /**
     * Tracks a screen view with a fixed label every time the fragment resumes, not only on first
     * creation.
     */
    @Override
    public void onResume() {
        super.onResume();

        // track screen view
        MyApplication.getInstance().trackScreenView("Fragment ScheduleScore Beach Soccer");
    }

    /**
     * Rebuilds the full, unfiltered list for dataType from scheduleData without a network call.
     * "Time" uses the date divide, and every other value uses the keyed divide. There is no size
     * check, so with no rows it sets an adapter over an empty displayList.
     */
    public void searchData(String dataType) {

        if (dataType.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sortedData);
            getFinalList(dataType);
            scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
        } else {
            divideDataSection(scheduleData, dataType);
            Utils.sortAllDataList(sortedData);
            getFinalList(dataType);
            scoreAdapter = new ScheduleScoreFootballQuarterAdapter(getActivity(), displayList);
        }

        listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
        scoreAdapter.notifyDataSetChanged();
    }

    /**
     * Same grouping as getFinalList, but over a caller-supplied list that it sorts in place.
     * Example: divisions X, Y, X sorted to X, X, Y give Section X, row, row, Section Y, row. Its
     * rows go into displayList as given, not copied.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> filterData) {

        displayList.clear();
        addedTitles.clear();

        switch (dataType) {
            case "Team":
                Utils.sortDataTeam(filterData);
                for (int i = 0; i < filterData.size(); i++) {

                    if (!addedTitles.contains(filterData.get(i).getTeam1name())) {
                        addedTitles.add(filterData.get(i).getTeam1name());
                        ListSection section = new ListSection();
                        section.setTitle(filterData.get(i).getTeam1name());
                        displayList.add(section);
                    }
                    displayList.add(filterData.get(i));
                }
                break;

            case "Time":

                Utils.sortAllDataList(filterData);
                for (int i = 0; i < filterData.size(); i++) {

                    if (!addedTitles.contains(filterData.get(i).getScoredate())) {
                        addedTitles.add(filterData.get(i).getScoredate());
                        ListSection section = new ListSection();
                        section.setTitle(filterData.get(i).getScoredate());
                        displayList.add(section);
                    }
                    displayList.add(filterData.get(i));
                }
                break;

            case "Field":
                Utils.sortDataField(filterData);
                for (int i = 0; i < filterData.size(); i++) {

                    if (!addedTitles.contains(filterData.get(i).getFieldname())) {
                        addedTitles.add(filterData.get(i).getFieldname());
                        ListSection section = new ListSection();
                        section.setTitle(filterData.get(i).getFieldname());
                        displayList.add(section);
                    }
                    displayList.add(filterData.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(filterData);
                for (int i = 0; i < filterData.size(); i++) {

                    if (!addedTitles.contains(filterData.get(i).getDivisionname())) {
                        addedTitles.add(filterData.get(i).getDivisionname());
                        ListSection section = new ListSection();
                        section.setTitle(filterData.get(i).getDivisionname());
                        displayList.add(section);
                    }
                    displayList.add(filterData.get(i));
                }
                break;
        }
    }

    /**
     * Sends an analytics event named eventAction with the stored user name, or the guest string
     * when that name is empty, plus the event name. The parameter keys come from string resources.
     */
    public void setAnalyticsEvent(String eventAction) {

        Bundle parameters = new Bundle();

        String userName = prefManager.getUserName();

        if (TextUtils.isEmpty(userName)) {
            userName = getResources().getString(R.string.guest_user);
        }

        parameters.putString(getResources().getString(R.string.username_event), userName);
        parameters.putString(getResources().getString(R.string.eventname_event), eventName);

        MyApplication.setLogEvent(eventAction, parameters);
    }

    /**
     * Whenever the fragment is marked visible, the host activity is locked to portrait. The
     * activity check skips the lock when the fragment has no host yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
