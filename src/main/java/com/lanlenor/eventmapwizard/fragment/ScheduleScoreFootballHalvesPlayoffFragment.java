/*
 * Shows one event's playoff schedule and scores in a sectioned list that can be grouped by time,
 * field, division or team. onCreateView reads the event from the fragment arguments and restores
 * the last grouping from PrefManager. It then posts a schedule request whose JSON reply arrives in
 * completeTask and is copied into scheduleData. Each grouping copies scheduleData into sortedData,
 * sorts it, and has getFinalList interleave ListSection headers into finalList, which a fresh
 * adapter displays. The search box narrows rows through the adapter, and the close icon rebuilds
 * the full list. A banner ad from AdListAPI arrives separately through getADBanner.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreFootballHalvesAdapter;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click handler for the grouping rows, search box and refresh icon, as the
 * CompleteTaskListner1 that receives the schedule response in completeTask, and as the
 * ADListListner that receives banner data.
 */
public class ScheduleScoreFootballHalvesPlayoffFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, ADListListner {
    public View rootView;
    private TextView txtTitle;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    private ImageView txtIcon, img_score_close;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private EditText et_score_Search;
    /**
     * Boxed flag taken from the response; the if in completeTask unboxes it, so a reply without it
     * throws a NullPointerException that the surrounding catch absorbs.
     */
    public Boolean success;
    /**
     * message holds the server's text on a failed or empty reply and is shown in a toast; eventId
     * and eventName come from the fragment arguments.
     */
    public String message, eventId, eventName;
    public Context context;
    public ConnectionDetector connectionDetector;
    /**
     * Request code handed to AsyncVolleyRequest and echoed back; completeTask ignores any result
     * whose code differs from this value.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public PrefManager prefManager;
    /**
     * Form pairs sent as the body of the schedule POST; both the initial load and the refresh tap
     * append to this same list before sending.
     */
    public List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Flattened rows for the adapter: ListSection headers mixed with ScoreBoardViewScheduleData
     * items. The same list object is handed to every new adapter, and getFinalList or
     * searchDataList clears and refills it in place.
     */
    public List<ListData> finalList = new ArrayList<>();
    /**
     * Current grouping, one of "Time", "Field", "Division" or "Team"; it is read from PrefManager
     * on view creation and written back there on every grouping tap.
     */
    public String dataType;
    /**
     * Games as parsed from the last successful response; completeTask clears it first, and every
     * regrouping reads from it.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();
    /**
     * Working copies of scheduleData for the active grouping, so sorting them never reorders
     * scheduleData itself.
     */
    public ArrayList<ScoreBoardViewScheduleData> sortedData = new ArrayList<>();
    /**
     * Keys already met while copying in divideDataSection or divideDataSectionForTime; cleared at
     * the start of each pass.
     */
    public ArrayList<String> seenKeys = new ArrayList<>();
    /**
     * Header titles already emitted into finalList, so each distinct field, division, team or date
     * gets exactly one ListSection.
     */
    public ArrayList<String> seenTitles = new ArrayList<>();
    public ScheduleScoreFootballHalvesAdapter adapter;
    /**
     * Parses the scoredate string, a space and the scoretime string together, for example a time
     * part such as "07:45 PM". hh with aa means a 12-hour clock, and Locale.US keeps the AM/PM
     * marker parsing the same on any device language.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Date-only parser for scoredate; it uses the same MM/dd/yyyy pattern that the Time scroll
     * logic formats dates with when it matches section titles.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Created in initUI with this fragment as listener; its banner result comes back through
     * getADBanner.
     */
    public AdListAPI adListApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here and later used as the Glide context in getADBanner.
        context = getActivity();
        // The connectivity helper and PrefManager are built here so onCreateView can use them at
        // once.
        connectionDetector = new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_schedulescore, container, false);
        // initUI must run before the listeners below are attached, because it is what assigns
        // et_score_Search and img_score_close.
        initUI();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle; a missing key just yields null.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        getArguments().getString("PLAYOFFCLICK");
        txtTitle.setText(eventName);
        // Restores the grouping chosen on an earlier visit; completeTask switches on this value
        // once the data arrives.
        dataType = prefManager.getViewScheduleDataType();

        // The ad request goes out whether or not the device is online; its result is delivered to
        // getADBanner.
        adListApi.apiCallAdList("ScheduleScore", prefManager.getUserId(), eventId);

        // The schedule is fetched only when a connection is reported; otherwise the list stays
        // empty and adapter stays null until a refresh succeeds.
        if (connectionDetector.isConnectingToInternet()) {
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("ispublicside", "1"));
            params.add(new Pair<>("isspeplayoff", "1"));
            // Utils supplies the device's time zone offset in minutes, sent as a decimal string
            // alongside the event id and the two flag values.
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // The request shows the please-wait text while running, posts params to the schedule
            // URL and hands the body to completeTask together with RESULT_GET_SCHEDULE_SCORE.
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(),
                    params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                    .execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            // Offline path: only a toast is shown; the refresh icon can retry the load later.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Filtering happens on each keystroke through the adapter rather than by rebuilding
        // finalList here.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter is null until data has loaded and a grouping has built it, so typing
                // early throws; the catch keeps that from crashing the screen.
                try {
                    adapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: the close icon is hidden and the
                // soft keyboard is dismissed, while the filter already applied by onTextChanged
                // stays.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    // getActivity().INPUT_METHOD_SERVICE reads the static Context constant through
                    // an instance, so it is the ordinary input method service name.
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning true consumes the search action; any other action returns false
                    // and gets the editor's default handling.
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Looks up every view and routes all taps to onClick; it needs rootView to be inflated
     * already.
     */
    public void initUI() {
        adListApi = new AdListAPI(getActivity(), this);
        // txtTitle and txtIcon are found in the host activity's view tree, not in rootView, so the
        // activity layout must contain them; the icon is turned into a refresh button for this
        // screen.
        txtTitle = (TextView) getActivity().findViewById(R.id.txtTitle);
        txtIcon = (ImageView) getActivity().findViewById(R.id.txtIcon);
        txtIcon.setImageResource(R.drawable.ic_action_refresh);

        // The four layouts act as a radio group for the grouping, and the matching img views show
        // which option is selected.
        layoutTime = (LinearLayout) rootView.findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) rootView.findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) rootView.findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) rootView.findViewById(R.id.layoutTeam);

        imgTime = (ImageView) rootView.findViewById(R.id.imgTime);
        imgField = (ImageView) rootView.findViewById(R.id.imgField);
        imgDivision = (ImageView) rootView.findViewById(R.id.imgDivision);
        imgTeam = (ImageView) rootView.findViewById(R.id.imgTeam);

        listview_ScoreBoard_viewSchedulecore = (ListView) rootView.findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Enables the ListView's own text filtering; the search box in this fragment filters
        // through adapter.filter instead.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        et_score_Search = (EditText) rootView.findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) rootView.findViewById(R.id.img_score_close);

        // Every tappable view is sent to onClick, which tells them apart by view id.
        txtIcon.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        et_score_Search.setOnClickListener(this);
        // Keeps the soft keyboard closed when the screen opens, so the search box does not take
        // input until tapped.
        KeyBoardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to the app's analytics under a fixed screen name on every resume.
        MyApplication.getInstance().trackScreenView("Fragment ScheduleScore Beach Soccer");
    }

    @Override
    public void onClick(View v) {
        // One alpha animation is loaded per tap and used as visual feedback on whichever view
        // started it.
        final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        switch (v.getId()) {
            // Refresh: resends the same POST as onCreateView and clears all four radio marks;
            // completeTask marks the saved grouping again once the reply arrives.
            case R.id.txtIcon:
                txtIcon.startAnimation(myAnim);
                if (connectionDetector.isConnectingToInternet()) {
                    params.add(new Pair<>("eventid", eventId));
                    params.add(new Pair<>("ispublicside", "1"));
                    params.add(new Pair<>("isspeplayoff", "1"));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(),
                            params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_poolplay_score_url);

                    imgField.startAnimation(myAnim);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                // Returning here skips the shared setAdapter tail at the end of onClick, which
                // only the Field, Division and Team branches reach.
                return;
            // Time grouping builds its own adapter in place so it can scroll to the nearest date
            // right after the list is set.
            case R.id.layoutTime:
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // With no data yet, only the radio mark and the saved preference change; the list
                // is built later by completeTask.
                if (scheduleData.size() > 0) {
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sortedData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    try {
                        // Utils picks a date from finalList; the loop then finds the ListSection
                        // whose title is that date formatted as MM/dd/yyyy.
                        Date currentDate = Utils.getNearestDateFromCurrent(finalList);

                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String formattedCurrentDate = sdf.format(currentDate);
                        // Stays 0 when no section title matches, so the scroll then targets row 4
                        // from the top.
                        int position = 0;
                        for (int i = 0; i < finalList.size(); i++) {
                            if (finalList.get(i) instanceof ListSection) {
                                String date = (((ListSection) finalList.get(i)).getTitle());
                                if (formattedCurrentDate.equalsIgnoreCase(date)) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                        // Scrolls to four rows past the matched header. With one date header at
                        // row 0 followed by three games and the next header at row 4, a match on
                        // the second date gives position 4 and a scroll to row 8.
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position+4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                return;

            // Field, Division and Team share one path: copy, sort, regroup, build a new adapter,
            // then break to the setAdapter tail.
            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // Empty data returns before the tail, so adapter is never touched when nothing has
                // loaded.
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sortedData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
                } else {
                    return;
                }
                break;

            case R.id.layoutDivision:
                dataType = "Division";
                prefManager.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sortedData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
                } else {
                    return;
                }
                break;

            case R.id.layoutTeam:
                dataType = "Team";
                prefManager.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sortedData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
                } else {
                    return;
                }
                break;

            // Tapping the search box reveals the close icon; the keyboard's search action hides it
            // again.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                return;

            // Clearing the text fires onTextChanged with an empty string, and searchData then
            // rebuilds the whole list for the current grouping from scheduleData.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                return;

            // Taps from any other view do nothing.
            default:
                return;
        }
        // Shared tail, reached only by the branches above that built a new adapter.
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void completeTask(String result, int requestcode) {
        if (requestcode == RESULT_GET_SCHEDULE_SCORE) {
            // Cleared before parsing, so a failed or malformed reply leaves the list empty rather
            // than showing stale games.
            scheduleData.clear();
            try {
                // Gson converts date fields with the API's date pattern from Utils; pretty
                // printing only affects output and plays no part in parsing.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardViewScheduleMainObject data = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                success = data.getSuccess();
                // A false success or an empty data array takes the else branch, which toasts the
                // server message and clears the radio marks.
                if (success && data.getData().size() > 0) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        // Each game is copied field by field into a new object, so scheduleData
                        // holds its own items rather than the parsed response's.
                        ScoreBoardViewScheduleData dataItem = new ScoreBoardViewScheduleData();
                        dataItem.setId(data.getData().get(i).getId());
                        dataItem.setScoredate(data.getData().get(i).getScoredate());
                        dataItem.setFieldname(data.getData().get(i).getFieldname());
                        dataItem.setTeam1id(data.getData().get(i).getTeam1id());
                        dataItem.setTeam2id(data.getData().get(i).getTeam2id());
                        dataItem.setScoretime(data.getData().get(i).getScoretime());
                        dataItem.setTeam1name(data.getData().get(i).getTeam1name());
                        dataItem.setTeam1score(data.getData().get(i).getTeam1score());
                        dataItem.setTeam2name(data.getData().get(i).getTeam2name());
                        dataItem.setTeam2score(data.getData().get(i).getTeam2score());
                        dataItem.setStatus(data.getData().get(i).getStatus());
                        dataItem.setPoolid(data.getData().get(i).getPoolid());
                        dataItem.setPoolname(data.getData().get(i).getPoolname());
                        dataItem.setDivisionid(data.getData().get(i).getDivisionid());
                        dataItem.setDivisionname(data.getData().get(i).getDivisionname());
                        dataItem.setTimeupdated(data.getData().get(i).getTimeupdated());
                        dataItem.setTeam1overtimescore(data.getData().get(i).getTeam1overtimescore());
                        dataItem.setTeam2overtimescore(data.getData().get(i).getTeam2overtimescore());
                        dataItem.setTeam1pkscore(data.getData().get(i).getTeam1pkscore());
                        dataItem.setTeam2pkscore(data.getData().get(i).getTeam2pkscore());
                        dataItem.setTeam1point(data.getData().get(i).getTeam1point());
                        dataItem.setTeam2point(data.getData().get(i).getTeam2point());
                        dataItem.setType(data.getData().get(i).getType());
                        dataItem.setTeam1q1(data.getData().get(i).getTeam1q1());
                        dataItem.setTeam1q2(data.getData().get(i).getTeam1q2());
                        dataItem.setTeam1q3(data.getData().get(i).getTeam1q3());
                        dataItem.setTeam1q4(data.getData().get(i).getTeam1q4());
                        dataItem.setTeam1t(data.getData().get(i).getTeam1t());
                        dataItem.setTeam2q1(data.getData().get(i).getTeam2q1());
                        dataItem.setTeam2q2(data.getData().get(i).getTeam2q2());
                        dataItem.setTeam2q3(data.getData().get(i).getTeam2q3());
                        dataItem.setTeam2q4(data.getData().get(i).getTeam2q4());
                        dataItem.setTeam2t(data.getData().get(i).getTeam2t());
                        dataItem.setTeam1image(data.getData().get(i).getTeam1image());
                        dataItem.setTeam2image(data.getData().get(i).getTeam2image());

                        dataItem.setMatchnumber(data.getData().get(i).getMatchnumber());
                        dataItem.setTeam1h1(data.getData().get(i).getTeam1h1());
                        dataItem.setTeam1h2(data.getData().get(i).getTeam1h2());
                        dataItem.setTeam2h1(data.getData().get(i).getTeam2h1());
                        dataItem.setTeam2h2(data.getData().get(i).getTeam2h2());
                        dataItem.setTeam1v1(data.getData().get(i).getTeam1v1());
                        dataItem.setTeam1v2(data.getData().get(i).getTeam1v2());
                        dataItem.setTeam1v3(data.getData().get(i).getTeam1v3());
                        dataItem.setTeam1v4(data.getData().get(i).getTeam1v4());
                        dataItem.setTeam1v5(data.getData().get(i).getTeam1v5());
                        dataItem.setTeam2v1(data.getData().get(i).getTeam2v1());
                        dataItem.setTeam2v2(data.getData().get(i).getTeam2v2());
                        dataItem.setTeam2v3(data.getData().get(i).getTeam2v3());
                        dataItem.setTeam2v4(data.getData().get(i).getTeam2v4());
                        dataItem.setTeam2v5(data.getData().get(i).getTeam2v5());

                        // Both parses depend on scoredate matching MM/dd/yyyy; on a ParseException
                        // the item is still added, just without the date values still unset.
                        try {
                            dataItem.setDtScoreDate(dateFormat.parse(data.getData().get(i).getScoredate()));
                            dataItem.setDateTime(dateTimeFormat.parse(data.getData().get(i).getScoredate() + " " + data.getData().get(i).getScoretime()));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The item is added whether or not its dates parsed, so the game count
                        // always matches the response array.
                        scheduleData.add(dataItem);
                    }
                } else {
                    // Shown when success is false or the data array is empty.
                    message = data.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }

            // Rebuilds the list for the saved grouping; dataType must match one of these four
            // strings exactly, since the default branch shows nothing.
            switch (dataType) {
                case "Time":
                    if (scheduleData.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSectionForTime(scheduleData);
                        Utils.sortAllDataList(sortedData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The nearest-date scroll repeats the Time tap in onClick, so a refresh
                        // lands on the same section that tap would.
                        try {
                            // Get the nearest date
                            Date currentDate = Utils.getNearestDateFromCurrent(finalList);

                            // Formatting the date to compare
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                            String formattedCurrentDate = sdf.format(currentDate);
                            int position = 0;
                            for (int i = 0; i < finalList.size(); i++) {
                                if (finalList.get(i) instanceof ListSection) {
                                    String date = (((ListSection) finalList.get(i)).getTitle());
                                    if (formattedCurrentDate.equalsIgnoreCase(date)) {
                                        position = i;
                                        break;
                                    }
                                }
                            }
                            listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position+4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Time returns here because it has already set its adapter before scrolling.
                    return;
                case "Field":
                    if (scheduleData.size() > 0) {
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sortedData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
                    } else {
                        // Empty data exits without building an adapter, so the list keeps whatever
                        // it showed before.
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
                        adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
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
                        adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
                    } else {
                        return;
                    }
                    break;

                // An unrecognised saved grouping leaves the list unchanged.
                default:
                    return;
            }
            // Shared tail for Field, Division and Team.
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the unfiltered list for a grouping from scheduleData; used after the search text is
     * cleared. Any type other than "Time" takes the field, division or team path, and
     * divideDataSection copies the same way for all three.
     */
    public void searchData(String type) {
        if (type.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sortedData);
            getFinalList(type);
            adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
        } else {
            divideDataSection(scheduleData, type);
            Utils.sortAllDataList(sortedData);
            getFinalList(type);
            adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), finalList);
        }
        // A new adapter is always built and set, so any filtering held by the old adapter is
        // discarded.
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Groups a list the caller supplies, such as a filtered subset, into finalList with one header
     * per key. filterList is sorted in place, and no adapter is created or notified here, so the
     * caller must refresh the view.
     */
    public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> filterList) {
        // finalList and seenTitles are shared with getFinalList, so calling this replaces whatever
        // grouping the list showed before.
        finalList.clear();
        seenTitles.clear();

        switch (type) {
            case "Time":
                // Sorting first puts equal keys next to each other, so every row of a group
                // follows its single header; seenTitles alone would prevent repeated headers but
                // not scattered rows.
                Utils.sortAllDataList(filterList);
                for (int i = 0; i < filterList.size(); i++) {
                    String date = filterList.get(i).getScoredate();
                    // Example: sorted dates D1, D1, D2 give header D1, game, game, header D2,
                    // game.
                    if (!seenTitles.contains(date)) {
                        seenTitles.add(date);
                        ListSection section = new ListSection();
                        section.setTitle(filterList.get(i).getScoredate());
                        finalList.add(section);
                    }
                    finalList.add(filterList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(filterList);
                for (int i = 0; i < filterList.size(); i++) {
                    String field = filterList.get(i).getFieldname();
                    if (!seenTitles.contains(field)) {
                        seenTitles.add(field);
                        ListSection section = new ListSection();
                        section.setTitle(filterList.get(i).getFieldname());
                        finalList.add(section);
                    }
                    finalList.add(filterList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(filterList);
                for (int i = 0; i < filterList.size(); i++) {
                    String division = filterList.get(i).getDivisionname();
                    if (!seenTitles.contains(division)) {
                        seenTitles.add(division);
                        ListSection section = new ListSection();
                        section.setTitle(filterList.get(i).getDivisionname());
                        finalList.add(section);
                    }
                    finalList.add(filterList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(filterList);
                for (int i = 0; i < filterList.size(); i++) {
                    // Team grouping keys on team1name only, so each game appears once, under its
                    // first team.
                    String team = filterList.get(i).getTeam1name();
                    if (!seenTitles.contains(team)) {
                        seenTitles.add(team);
                        ListSection section = new ListSection();
                        section.setTitle(filterList.get(i).getTeam1name());
                        finalList.add(section);
                    }
                    finalList.add(filterList.get(i));
                }
                // Any other type leaves finalList empty, because it was already cleared.
                break;
        }
    }

    /**
     * Static accessor that lets code outside this class reach the private close icon of a given
     * fragment instance.
     */
    public static ImageView getImgScoreClose(ScheduleScoreFootballHalvesPlayoffFragment fragment) {
        return fragment.img_score_close;
    }

    /**
     * Fills sortedData with one fresh copy of each game, in scheduleData order. The loop takes its
     * bound from data but reads every field from scheduleData, so callers pass scheduleData
     * itself. Both branches build identical copies, and grouping by type happens later in
     * getFinalList.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> data, String type) {
        // seenKeys and sortedData are reset, so each call starts from an empty working set.
        seenKeys.clear();
        sortedData.clear();
        for (int i = 0; i < data.size(); i++) {
            // Stays the empty string for any type other than the three listed.
            String key = "";

            switch (type) {
                case "Team":
                    // String.valueOf turns a null name into the text "null", so games missing a
                    // name share that one key.
                    key = String.valueOf(data.get(i).getTeam1name());
                    break;
                case "Division":
                    key = String.valueOf(data.get(i).getDivisionname());
                    break;
                case "Field":
                    key = String.valueOf(data.get(i).getFieldname());
                    break;
            }
            ScoreBoardViewScheduleData dataItem;

            // The first occurrence of each key is recorded in seenKeys; the copy made is the same
            // in either branch.
            if (!seenKeys.contains(key)) {
                seenKeys.add(key);
                dataItem = new ScoreBoardViewScheduleData();
                dataItem.setId(scheduleData.get(i).getId());
                dataItem.setScoredate(scheduleData.get(i).getScoredate());
                dataItem.setFieldname(scheduleData.get(i).getFieldname());
                dataItem.setTeam1id(scheduleData.get(i).getTeam1id());
                dataItem.setTeam2id(scheduleData.get(i).getTeam2id());
                dataItem.setScoretime(scheduleData.get(i).getScoretime());
                dataItem.setTeam1name(scheduleData.get(i).getTeam1name());
                dataItem.setTeam1score(scheduleData.get(i).getTeam1score());
                dataItem.setTeam2name(scheduleData.get(i).getTeam2name());
                dataItem.setTeam2score(scheduleData.get(i).getTeam2score());
                dataItem.setStatus(scheduleData.get(i).getStatus());
                dataItem.setPoolid(scheduleData.get(i).getPoolid());
                dataItem.setPoolname(scheduleData.get(i).getPoolname());
                dataItem.setDivisionid(scheduleData.get(i).getDivisionid());
                dataItem.setDivisionname(scheduleData.get(i).getDivisionname());
                dataItem.setTimeupdated(scheduleData.get(i).getTimeupdated());
                dataItem.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                dataItem.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                dataItem.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                dataItem.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                dataItem.setTeam1point(scheduleData.get(i).getTeam1point());
                dataItem.setTeam2point(scheduleData.get(i).getTeam2point());
                dataItem.setType(scheduleData.get(i).getType());
                dataItem.setTeam1q1(scheduleData.get(i).getTeam1q1());
                dataItem.setTeam1q2(scheduleData.get(i).getTeam1q2());
                dataItem.setTeam1q3(scheduleData.get(i).getTeam1q3());
                dataItem.setTeam1q4(scheduleData.get(i).getTeam1q4());
                dataItem.setTeam1t(scheduleData.get(i).getTeam1t());
                dataItem.setTeam2q1(scheduleData.get(i).getTeam2q1());
                dataItem.setTeam2q2(scheduleData.get(i).getTeam2q2());
                dataItem.setTeam2q3(scheduleData.get(i).getTeam2q3());
                dataItem.setTeam2q4(scheduleData.get(i).getTeam2q4());
                dataItem.setTeam2t(scheduleData.get(i).getTeam2t());
                dataItem.setTeam1image(scheduleData.get(i).getTeam1image());
                dataItem.setTeam2image(scheduleData.get(i).getTeam2image());

                dataItem.setMatchnumber(scheduleData.get(i).getMatchnumber());
                dataItem.setTeam1h1(scheduleData.get(i).getTeam1h1());
                dataItem.setTeam1h2(scheduleData.get(i).getTeam1h2());
                dataItem.setTeam2h1(scheduleData.get(i).getTeam2h1());
                dataItem.setTeam2h2(scheduleData.get(i).getTeam2h2());
                dataItem.setTeam1v1(scheduleData.get(i).getTeam1v1());
                dataItem.setTeam1v2(scheduleData.get(i).getTeam1v2());
                dataItem.setTeam1v3(scheduleData.get(i).getTeam1v3());
                dataItem.setTeam1v4(scheduleData.get(i).getTeam1v4());
                dataItem.setTeam1v5(scheduleData.get(i).getTeam1v5());
                dataItem.setTeam2v1(scheduleData.get(i).getTeam2v1());
                dataItem.setTeam2v2(scheduleData.get(i).getTeam2v2());
                dataItem.setTeam2v3(scheduleData.get(i).getTeam2v3());
                dataItem.setTeam2v4(scheduleData.get(i).getTeam2v4());
                dataItem.setTeam2v5(scheduleData.get(i).getTeam2v5());

                try {
                    // dtScoreDate and dateTime are re-parsed from the strings for each copy; a
                    // parse failure leaves them unset on that copy only.
                    dataItem.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    dataItem.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                dataItem = new ScoreBoardViewScheduleData();
                dataItem.setId(scheduleData.get(i).getId());
                dataItem.setScoredate(scheduleData.get(i).getScoredate());
                dataItem.setFieldname(scheduleData.get(i).getFieldname());
                dataItem.setTeam1id(scheduleData.get(i).getTeam1id());
                dataItem.setTeam2id(scheduleData.get(i).getTeam2id());
                dataItem.setScoretime(scheduleData.get(i).getScoretime());
                dataItem.setTeam1name(scheduleData.get(i).getTeam1name());
                dataItem.setTeam1score(scheduleData.get(i).getTeam1score());
                dataItem.setTeam2name(scheduleData.get(i).getTeam2name());
                dataItem.setTeam2score(scheduleData.get(i).getTeam2score());
                dataItem.setStatus(scheduleData.get(i).getStatus());
                dataItem.setPoolid(scheduleData.get(i).getPoolid());
                dataItem.setPoolname(scheduleData.get(i).getPoolname());
                dataItem.setDivisionid(scheduleData.get(i).getDivisionid());
                dataItem.setDivisionname(scheduleData.get(i).getDivisionname());
                dataItem.setTimeupdated(scheduleData.get(i).getTimeupdated());
                dataItem.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                dataItem.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                dataItem.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                dataItem.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                dataItem.setTeam1point(scheduleData.get(i).getTeam1point());
                dataItem.setTeam2point(scheduleData.get(i).getTeam2point());
                dataItem.setType(scheduleData.get(i).getType());
                dataItem.setTeam1q1(scheduleData.get(i).getTeam1q1());
                dataItem.setTeam1q2(scheduleData.get(i).getTeam1q2());
                dataItem.setTeam1q3(scheduleData.get(i).getTeam1q3());
                dataItem.setTeam1q4(scheduleData.get(i).getTeam1q4());
                dataItem.setTeam1t(scheduleData.get(i).getTeam1t());
                dataItem.setTeam2q1(scheduleData.get(i).getTeam2q1());
                dataItem.setTeam2q2(scheduleData.get(i).getTeam2q2());
                dataItem.setTeam2q3(scheduleData.get(i).getTeam2q3());
                dataItem.setTeam2q4(scheduleData.get(i).getTeam2q4());
                dataItem.setTeam2t(scheduleData.get(i).getTeam2t());
                dataItem.setTeam1image(scheduleData.get(i).getTeam1image());
                dataItem.setTeam2image(scheduleData.get(i).getTeam2image());

                dataItem.setMatchnumber(scheduleData.get(i).getMatchnumber());
                dataItem.setTeam1h1(scheduleData.get(i).getTeam1h1());
                dataItem.setTeam1h2(scheduleData.get(i).getTeam1h2());
                dataItem.setTeam2h1(scheduleData.get(i).getTeam2h1());
                dataItem.setTeam2h2(scheduleData.get(i).getTeam2h2());
                dataItem.setTeam1v1(scheduleData.get(i).getTeam1v1());
                dataItem.setTeam1v2(scheduleData.get(i).getTeam1v2());
                dataItem.setTeam1v3(scheduleData.get(i).getTeam1v3());
                dataItem.setTeam1v4(scheduleData.get(i).getTeam1v4());
                dataItem.setTeam1v5(scheduleData.get(i).getTeam1v5());
                dataItem.setTeam2v1(scheduleData.get(i).getTeam2v1());
                dataItem.setTeam2v2(scheduleData.get(i).getTeam2v2());
                dataItem.setTeam2v3(scheduleData.get(i).getTeam2v3());
                dataItem.setTeam2v4(scheduleData.get(i).getTeam2v4());
                dataItem.setTeam2v5(scheduleData.get(i).getTeam2v5());

                try {
                    dataItem.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    dataItem.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every index adds exactly one copy, so sortedData.size() always equals data.size()
            // after the loop.
            sortedData.add(dataItem);
        }
    }

    /**
     * Turns sortedData into finalList: sorts it for the grouping with the Utils comparator, then
     * inserts a ListSection the first time each key value appears. Unknown types leave finalList
     * empty.
     */
    public void getFinalList(String type) {
        // Both lists are cleared together; a header dedupe list left over from an earlier grouping
        // would suppress headers in this one.
        finalList.clear();
        seenTitles.clear();
        switch (type) {
            case "Time":
                // Time data is sorted here again even though the callers have just run the same
                // sort.
                Utils.sortAllDataList(sortedData);
                for (int i = 0; i < sortedData.size(); i++) {
                    String date = sortedData.get(i).getScoredate();
                    if (!seenTitles.contains(date)) {
                        seenTitles.add(date);
                        ListSection section = new ListSection();
                        section.setTitle(sortedData.get(i).getScoredate());
                        finalList.add(section);
                    }
                    // Every game row follows its header. For fields A, A, B this yields header A,
                    // game, game, header B, game, five rows in all.
                    finalList.add(sortedData.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sortedData);
                for (int i = 0; i < sortedData.size(); i++) {
                    String field = sortedData.get(i).getFieldname();
                    if (!seenTitles.contains(field)) {
                        seenTitles.add(field);
                        ListSection section = new ListSection();
                        section.setTitle(sortedData.get(i).getFieldname());
                        finalList.add(section);
                    }
                    finalList.add(sortedData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sortedData);
                for (int i = 0; i < sortedData.size(); i++) {
                    String division = sortedData.get(i).getDivisionname();
                    if (!seenTitles.contains(division)) {
                        seenTitles.add(division);
                        ListSection section = new ListSection();
                        section.setTitle(sortedData.get(i).getDivisionname());
                        finalList.add(section);
                    }
                    finalList.add(sortedData.get(i));
                }
                break;
            case "Team":
                // As in searchDataList, team grouping uses team1name alone, so a game shows up
                // only under its first team.
                Utils.sortDataTeam(sortedData);
                for (int i = 0; i < sortedData.size(); i++) {
                    String team = sortedData.get(i).getTeam1name();
                    if (!seenTitles.contains(team)) {
                        seenTitles.add(team);
                        ListSection section = new ListSection();
                        section.setTitle(sortedData.get(i).getTeam1name());
                        finalList.add(section);
                    }
                    finalList.add(sortedData.get(i));
                }
                break;
        }
    }

    /**
     * Time-grouping counterpart of divideDataSection: makes one copy per game keyed by scoredate.
     * It likewise loops over data.size() while reading scheduleData, and both branches produce the
     * same copy.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> data) {
        seenKeys.clear();
        sortedData.clear();
        for (int i = 0; i < data.size(); i++) {
            String key = "";

            // The key is read from scheduleData directly; String.valueOf turns a null date into
            // "null".
            key = String.valueOf(scheduleData.get(i).getScoredate());

            ScoreBoardViewScheduleData dataItem;

            if (!seenKeys.contains(key)) {
                seenKeys.add(key);
                dataItem = new ScoreBoardViewScheduleData();
                dataItem.setId(scheduleData.get(i).getId());
                dataItem.setScoredate(scheduleData.get(i).getScoredate());
                dataItem.setFieldname(scheduleData.get(i).getFieldname());
                dataItem.setTeam1id(scheduleData.get(i).getTeam1id());
                dataItem.setTeam2id(scheduleData.get(i).getTeam2id());
                dataItem.setScoretime(scheduleData.get(i).getScoretime());
                dataItem.setTeam1name(scheduleData.get(i).getTeam1name());
                dataItem.setTeam1score(scheduleData.get(i).getTeam1score());
                dataItem.setTeam2name(scheduleData.get(i).getTeam2name());
                dataItem.setTeam2score(scheduleData.get(i).getTeam2score());
                dataItem.setStatus(scheduleData.get(i).getStatus());
                dataItem.setPoolid(scheduleData.get(i).getPoolid());
                dataItem.setPoolname(scheduleData.get(i).getPoolname());
                dataItem.setDivisionid(scheduleData.get(i).getDivisionid());
                dataItem.setDivisionname(scheduleData.get(i).getDivisionname());
                dataItem.setTimeupdated(scheduleData.get(i).getTimeupdated());
                dataItem.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                dataItem.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                dataItem.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                dataItem.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                dataItem.setTeam1point(scheduleData.get(i).getTeam1point());
                dataItem.setTeam2point(scheduleData.get(i).getTeam2point());
                dataItem.setType(scheduleData.get(i).getType());
                dataItem.setTeam1q1(scheduleData.get(i).getTeam1q1());
                dataItem.setTeam1q2(scheduleData.get(i).getTeam1q2());
                dataItem.setTeam1q3(scheduleData.get(i).getTeam1q3());
                dataItem.setTeam1q4(scheduleData.get(i).getTeam1q4());
                dataItem.setTeam1t(scheduleData.get(i).getTeam1t());
                dataItem.setTeam2q1(scheduleData.get(i).getTeam2q1());
                dataItem.setTeam2q2(scheduleData.get(i).getTeam2q2());
                dataItem.setTeam2q3(scheduleData.get(i).getTeam2q3());
                dataItem.setTeam2q4(scheduleData.get(i).getTeam2q4());
                dataItem.setTeam2t(scheduleData.get(i).getTeam2t());
                dataItem.setTeam1image(scheduleData.get(i).getTeam1image());
                dataItem.setTeam2image(scheduleData.get(i).getTeam2image());

                dataItem.setMatchnumber(scheduleData.get(i).getMatchnumber());
                dataItem.setTeam1h1(scheduleData.get(i).getTeam1h1());
                dataItem.setTeam1h2(scheduleData.get(i).getTeam1h2());
                dataItem.setTeam2h1(scheduleData.get(i).getTeam2h1());
                dataItem.setTeam2h2(scheduleData.get(i).getTeam2h2());
                dataItem.setTeam1v1(scheduleData.get(i).getTeam1v1());
                dataItem.setTeam1v2(scheduleData.get(i).getTeam1v2());
                dataItem.setTeam1v3(scheduleData.get(i).getTeam1v3());
                dataItem.setTeam1v4(scheduleData.get(i).getTeam1v4());
                dataItem.setTeam1v5(scheduleData.get(i).getTeam1v5());
                dataItem.setTeam2v1(scheduleData.get(i).getTeam2v1());
                dataItem.setTeam2v2(scheduleData.get(i).getTeam2v2());
                dataItem.setTeam2v3(scheduleData.get(i).getTeam2v3());
                dataItem.setTeam2v4(scheduleData.get(i).getTeam2v4());
                dataItem.setTeam2v5(scheduleData.get(i).getTeam2v5());

                // Copies for the Time view carry no date-only value; only the combined date-time
                // below is parsed and set.
                dataItem.setDtScoreDate(null);
                try {
                    // scoredate and scoretime are joined with a space so the MM/dd/yyyy hh:mm aa
                    // pattern can read both at once; on failure dateTime stays unset.
                    dataItem.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                dataItem = new ScoreBoardViewScheduleData();
                dataItem.setId(scheduleData.get(i).getId());
                dataItem.setScoredate(scheduleData.get(i).getScoredate());
                dataItem.setFieldname(scheduleData.get(i).getFieldname());
                dataItem.setTeam1id(scheduleData.get(i).getTeam1id());
                dataItem.setTeam2id(scheduleData.get(i).getTeam2id());
                dataItem.setScoretime(scheduleData.get(i).getScoretime());
                dataItem.setTeam1name(scheduleData.get(i).getTeam1name());
                dataItem.setTeam1score(scheduleData.get(i).getTeam1score());
                dataItem.setTeam2name(scheduleData.get(i).getTeam2name());
                dataItem.setTeam2score(scheduleData.get(i).getTeam2score());
                dataItem.setStatus(scheduleData.get(i).getStatus());
                dataItem.setPoolid(scheduleData.get(i).getPoolid());
                dataItem.setPoolname(scheduleData.get(i).getPoolname());
                dataItem.setDivisionid(scheduleData.get(i).getDivisionid());
                dataItem.setDivisionname(scheduleData.get(i).getDivisionname());
                dataItem.setTimeupdated(scheduleData.get(i).getTimeupdated());
                dataItem.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                dataItem.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                dataItem.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                dataItem.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                dataItem.setTeam1point(scheduleData.get(i).getTeam1point());
                dataItem.setTeam2point(scheduleData.get(i).getTeam2point());
                dataItem.setType(scheduleData.get(i).getType());
                dataItem.setTeam1q1(scheduleData.get(i).getTeam1q1());
                dataItem.setTeam1q2(scheduleData.get(i).getTeam1q2());
                dataItem.setTeam1q3(scheduleData.get(i).getTeam1q3());
                dataItem.setTeam1q4(scheduleData.get(i).getTeam1q4());
                dataItem.setTeam1t(scheduleData.get(i).getTeam1t());
                dataItem.setTeam2q1(scheduleData.get(i).getTeam2q1());
                dataItem.setTeam2q2(scheduleData.get(i).getTeam2q2());
                dataItem.setTeam2q3(scheduleData.get(i).getTeam2q3());
                dataItem.setTeam2q4(scheduleData.get(i).getTeam2q4());
                dataItem.setTeam2t(scheduleData.get(i).getTeam2t());
                dataItem.setTeam1image(scheduleData.get(i).getTeam1image());
                dataItem.setTeam2image(scheduleData.get(i).getTeam2image());

                dataItem.setMatchnumber(scheduleData.get(i).getMatchnumber());
                dataItem.setTeam1h1(scheduleData.get(i).getTeam1h1());
                dataItem.setTeam1h2(scheduleData.get(i).getTeam1h2());
                dataItem.setTeam2h1(scheduleData.get(i).getTeam2h1());
                dataItem.setTeam2h2(scheduleData.get(i).getTeam2h2());
                dataItem.setTeam1v1(scheduleData.get(i).getTeam1v1());
                dataItem.setTeam1v2(scheduleData.get(i).getTeam1v2());
                dataItem.setTeam1v3(scheduleData.get(i).getTeam1v3());
                dataItem.setTeam1v4(scheduleData.get(i).getTeam1v4());
                dataItem.setTeam1v5(scheduleData.get(i).getTeam1v5());
                dataItem.setTeam2v1(scheduleData.get(i).getTeam2v1());
                dataItem.setTeam2v2(scheduleData.get(i).getTeam2v2());
                dataItem.setTeam2v3(scheduleData.get(i).getTeam2v3());
                dataItem.setTeam2v4(scheduleData.get(i).getTeam2v4());
                dataItem.setTeam2v5(scheduleData.get(i).getTeam2v5());

                dataItem.setDtScoreDate(null);
                try {
                    dataItem.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // One copy per index, in scheduleData order; getFinalList does the sorting and header
            // insertion.
            sortedData.add(dataItem);
        }
    }

    /**
     * Called by AdListAPI with banner data. The value passed as eventid is what Glide loads into
     * the banner image, and WebsiteURL is opened when the banner is tapped.
     */
    @Override
    public void getADBanner(String eventid, final String WebsiteURL) {

        // The banner slides up each time an ad arrives.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        // The banner view is looked up in rootView on every call, so rootView must already be
        // inflated when the ad result arrives.
        ImageView report_playerImage = (ImageView) rootView.findViewById(R.id.imgBannerAd);
        // Glide is tied to the activity stored in context during onCreate.
        Glide.with(context).load(eventid).into(report_playerImage);
        report_playerImage.startAnimation(slideUpAnimation);
        // Setting the listener again on each call replaces the earlier one, so a tap always opens
        // the most recent WebsiteURL.
        report_playerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The web view activity receives the link under the WEBSITEURL key.
                bundle.putString("WEBSITEURL", WebsiteURL);
                Intent intentEvent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                intentEvent.putExtras(bundle);
                getActivity().startActivity(intentEvent);
                // The custom slide transition is applied right after startActivity, which is when
                // it takes effect for this launch.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void getADList(ArrayList<AdListData> adData) {

    }
}
