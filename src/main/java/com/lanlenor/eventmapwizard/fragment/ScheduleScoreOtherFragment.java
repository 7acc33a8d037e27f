/*
 * Shows an event's schedule and scores as a sectioned list that can be grouped by date, field,
 * division or team, and searched. onCreateView reads the event from the fragment arguments, binds
 * the views in initUI, asks for an ad banner and posts the schedule request. The response arrives
 * in completeTask, which copies each row into scheduleData. Every grouping then runs the same
 * pipeline: a divide method copies scheduleData into sectionData, Utils sorts it, getFinalList
 * turns it into displayList with header rows, and a new ScheduleScoreOtherAdapter is set on the
 * list. The chosen grouping is stored in PrefManager, so the next opening starts with it, and the
 * leaderboard button swaps this fragment for a standings screen in the same container.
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
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreOtherAdapter;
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
 * Plays three callback roles at once: as View.OnClickListener every tap on this screen goes
 * through onClick, as CompleteTaskListner1 it receives the network response in completeTask, and
 * as ADListListner it receives the ad banner in getADBanner.
 */
public class ScheduleScoreOtherFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * Inflated layout, assigned in onCreateView before initUI runs, because initUI and getADBanner
     * look up their child views through it.
     */
    public View rootView;
    public Context context;
    /**
     * Copied from the fragment arguments in onCreateView. eventMethod and spotId choose the
     * standings screen. themeColor, when present, tints the controls and must be text
     * Color.parseColor accepts, such as "#1E88E5"; anything else makes parseColor throw
     * IllegalArgumentException.
     */
    public String eventId, eventName, themeColor, eventMethod, spotId;
    /**
     * Boxed success flag of the last response; unboxing it while null throws a
     * NullPointerException, which completeTask catches.
     */
    public Boolean success;
    public PrefManager prefManager;
    /**
     * dataType is the current grouping, one of "Time", "Field", "Division" or "Team"; it starts
     * from PrefManager and each grouping tap writes it back. scoreType is only forwarded to the
     * play-offs and standings screens.
     */
    public String dataType, scoreType;
    public ConnectionDetector connectionDetector;
    public AdListAPI adListApi;
    public String message;
    /**
     * Request code handed to AsyncVolleyRequest and checked in completeTask, so only a schedule
     * response rebuilds the list.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Arguments bundle built by replaceFragment for the fragment it removes.
     */
    private Bundle bundle;
    private ImageView imgTime, imgField, imgDivision, imgTeam, txtIcon,img_score_close;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private TextView txtTitle, eventTitle, tvTime, tvDivision, tvField, tvTeam, tvShortBy, tvPlayOffs;
    /**
     * The one list view on this screen; each redraw sets a fresh adapter on it.
     */
    private ListView listview_ScoreBoard_viewSchedulecore;
    private EditText et_score_Search;
    /**
     * Null until the first redraw with loaded rows builds it; the search watcher filters through
     * it.
     */
    public ScheduleScoreOtherAdapter adapter;
    private Button btnPlayOffs, btnLeaderboard;
    /**
     * Form fields posted with the schedule request; the first load and each refresh add their
     * pairs to this same list.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Rows handed to the adapter: ListSection headers mixed with ScoreBoardViewScheduleData rows,
     * cleared and refilled by getFinalList on every redraw.
     */
    public List<ListData> displayList = new ArrayList<>();
    /**
     * Rows parsed from the latest response; completeTask clears it before parsing, and the
     * grouping handlers rebuild only while it holds rows.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();
    /**
     * Copies of scheduleData for the current grouping, refilled by the divide methods and sorted
     * before getFinalList reads them.
     */
    public ArrayList<ScoreBoardViewScheduleData> sectionData = new ArrayList<>();
    /**
     * sectionKeys records the keys the divide methods have already met; titleKeys records the
     * header titles getFinalList has already emitted, so each key yields exactly one header.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    public ArrayList<String> titleKeys = new ArrayList<>();
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private ImageView legendsIcon;
    /**
     * Legend popup from the last tap on the legend icon; each tap builds a new one.
     */
    private EasyDialog easyDialog;
    /**
     * Both start with defaults and may be overwritten from optional arguments. isPlayOff "1" marks
     * the play-offs variant, which hides the leaderboard and adds isspeplayoff to the request;
     * playOffFlag is read only in initUI.
     */
    public String isPlayOff = "", playOffFlag = "false";
    /**
     * Patterns for the API's date and time strings, fixed to Locale.US so "AM" and "PM" parse on
     * any device locale. hh takes hours 1 to 12 and aa picks the half, so a date joined with
     * "09:30 PM" parses to 21:30 on that day.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa",Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.US);

    /**
     * Fragment that replaceFragment puts into the container; the leaderboard branch assigns a
     * standings fragment here before each swap.
     */
    public Fragment currentFragment = new EventMapFragment();

    /**
     * No-argument constructor the framework uses to recreate the fragment; every input arrives
     * through the arguments bundle instead.
     */
    public ScheduleScoreOtherFragment() {

    }

    /**
     * Builds the helpers before onCreateView needs them; context is kept for Glide in getADBanner.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        connectionDetector = new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());
    }

    /**
     * Builds the screen and starts the first load. The arguments bundle must exist, since
     * getArguments() is dereferenced without a check.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_schedulescore, container, false);
        // Asks for the portrait lock at once through the override of setUserVisibleHint below.
        setUserVisibleHint(true);
        // Each of these five keys is read unconditionally; an absent key gives null, and
        // eventMethod and spotId are later dereferenced in the leaderboard branch.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        themeColor = getArguments().getString("THEMECOLOR");
        eventMethod = getArguments().getString("EVENT_METHOD");
        spotId = getArguments().getString("EVENT_SPOTID");

        // The tracked screen name is the schedule label with the event name appended.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.schedule_screen) + eventName, "ScheduleScoreOtherFragment");
        Bundle bundle = getArguments();
        // Optional keys: without them isPlayOff stays "" and playOffFlag stays "false". They must
        // be read before initUI, which sets button visibility from both.
        if (bundle.containsKey("ISPLAYOFF")) {
            isPlayOff = bundle.getString("ISPLAYOFF");
        }
        if (bundle.containsKey("PLAY_OFF")) {
            playOffFlag = bundle.getString("PLAY_OFF");
        }
        // initUI also assigns txtTitle, eventTitle and adListApi, so the null checks and the ad
        // call below must come after it.
        initUI();
        if (txtTitle != null) {
            txtTitle.setText(eventName);
        }
        if (eventTitle != null) {
            eventTitle.setText(eventName);
        }
        // Last grouping chosen, applied when the response arrives in completeTask.
        dataType = prefManager.getViewScheduleDataType();
        // The banner comes back later through getADBanner.
        adListApi.apiCallAdList("ScheduleScore", prefManager.getUserId(), eventId);
        // Offline, no request is sent and the list stays empty until a refresh tap succeeds.
        if (connectionDetector.isConnectingToInternet()) {
            // isspeplayoff is added only for isPlayOff "1"; with isPlayOff "" the body holds
            // eventid, ispublicside and timezone_offset_minutes only.
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>("ispublicside", "1"));
            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")){
                requestParams.add(new Pair<>("isspeplayoff", "1"));
            }
            requestParams.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // Posts the form to the pool-play score endpoint behind a please-wait message; the
            // reply reaches completeTask with request code RESULT_GET_SCHEDULE_SCORE.
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
        } else {

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        }
        // Live search: each change hands the whole current text to the adapter's filter.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter stays null until the first redraw builds it, so typing earlier throws
                // inside the try and is printed rather than ending the app.
                try {
                    adapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Only the search key is consumed: it hides the clear icon and the soft keyboard, leaving
        // the filter text in place. Other actions return false so the default handling still runs.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    // The keyboard is hidden through the field's own window token.
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Without a theme color the layout's own colors stay; with one, the sort labels, grouping
        // icons and leaderboard button all take it.
        if (themeColor != null) {
            tvShortBy.setTextColor(Color.parseColor(themeColor));
            tvTeam.setTextColor(Color.parseColor(themeColor));
            tvField.setTextColor(Color.parseColor(themeColor));
            tvDivision.setTextColor(Color.parseColor(themeColor));
            tvTime.setTextColor(Color.parseColor(themeColor));
            imgTime.setColorFilter(Color.parseColor(themeColor));
            imgDivision.setColorFilter(Color.parseColor(themeColor));
            imgField.setColorFilter(Color.parseColor(themeColor));
            imgTeam.setColorFilter(Color.parseColor(themeColor));
            // setBackgroundTintList exists only from API 21, so older devices keep the button's
            // default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnLeaderboard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
            }
        }
        return rootView;
    }

    /**
     * Binds views from two places: the title, refresh icon, play-offs label and legend icon come
     * from the host activity's layout, the rest from rootView. legendsIcon is used without a null
     * check, so the host layout must contain it, while txtTitle and txtIcon may be absent.
     */
    public void initUI() {
        // This fragment receives the ad callbacks.
        adListApi = new AdListAPI(getActivity(), this);
        eventTitle = getActivity().findViewById(R.id.eventTitle);
        txtTitle = (TextView) getActivity().findViewById(R.id.txtTitle);
        txtIcon = (ImageView) getActivity().findViewById(R.id.txtIcon);
        tvPlayOffs = getActivity().findViewById(R.id.tvPlayOffs);
        legendsIcon = getActivity().findViewById(R.id.legendsIcon);
        // The legend icon opens the abbreviations popup built in showInfoWindow.
        legendsIcon.setVisibility(View.VISIBLE);
        if (txtIcon != null) {
            // The activity's icon becomes the refresh button that onClick handles.
            txtIcon.setImageResource(R.drawable.ic_action_refresh);
        }
        // The four grouping rows act as radio buttons; their icons switch between the selected and
        // the outer radio drawables.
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

        listview_ScoreBoard_viewSchedulecore = (ListView) rootView.findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        et_score_Search = (EditText) rootView.findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) rootView.findViewById(R.id.img_score_close);
        btnPlayOffs = rootView.findViewById(R.id.btnPlayOffs);
        // The play-offs button stays hidden either way
        if (playOffFlag.equalsIgnoreCase("true")) {
            btnPlayOffs.setVisibility(View.GONE);
        } else {
            btnPlayOffs.setVisibility(View.GONE);
        }
        // Hidden on the play-offs variant, where isPlayOff is "1"; any other value, "" included,
        // shows it.
        btnLeaderboard = rootView.findViewById(R.id.btnLeaderboard);
        btnLeaderboard.setOnClickListener(this);
        if (isPlayOff.equals("1")) {
            btnLeaderboard.setVisibility(View.GONE);
        }else
            btnLeaderboard.setVisibility(View.VISIBLE);
        btnPlayOffs.setOnClickListener(this);
        if (txtIcon != null) {
            txtIcon.setOnClickListener(this);
        }
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);

        legendsIcon.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        et_score_Search.setOnClickListener(this);
        // The screen opens with the keyboard hidden even though it holds a search field.
        KeyBoardUtils.hideKeyboard(getActivity());
    }

    /**
     * One handler for every clickable view, chosen by view id. The alpha animation is loaded on
     * each tap but played only by the refresh branch.
     */
    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        switch (view.getId()) {
            // Refresh: repeats the first load and sets all four radio icons to unselected;
            // completeTask marks the stored grouping again once rows arrive.
            case R.id.txtIcon:
                txtIcon.startAnimation(animation);
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair<>("eventid", eventId));
                    requestParams.add(new Pair<>("ispublicside", "1"));
                    // The refresh adds this flag only on the play-offs variant of this screen, as
                    // the first load in onCreateView does.
                    if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")){
                        requestParams.add(new Pair<>("isspeplayoff", "1"));
                    }
                    requestParams.add(new Pair<>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    // Same endpoint, callback and request code as the first load, so completeTask
                    // handles both alike.
                    new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    imgField.startAnimation(animation);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Clearing the text fires the watcher with an empty string, and searchData then
            // rebuilds the full list for the current grouping on a new adapter.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
            // Tapping into the search field shows the clear icon; the search key hides it again.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
            case R.id.legendsIcon:
                showInfoWindow(legendsIcon);
                break;
            // Each grouping tap stores its choice in dataType and PrefManager, marks its own radio
            // icon, and rebuilds only when rows have loaded; before that only the choice and icon
            // change.
            case R.id.layoutTime:
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sectionData);
                    // getFinalList must run before the adapter is built, because the adapter is
                    // created over the refilled displayList.
                    getFinalList(dataType);
                    adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    try {
                        // Scrolls toward the header of the date nearest now. Time headers are
                        // score date strings, so the date is formatted MM/dd/yyyy to match them.
                        // Example: a matching header at index 6 sets scrollTo to 6 and the list
                        // scrolls until position 10 is visible; with no match scrollTo stays 0 and
                        // position 4 is the target.
                        Date currentDate = Utils.getNearestDateFromCurrent(displayList);
                        String currentDateStr = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(currentDate);
                        int scrollTo = 0;
                        for (int i = 0; i < displayList.size(); i++) {
                            if (displayList.get(i) instanceof ListSection) {
                                if (currentDateStr.equalsIgnoreCase(((ListSection) displayList.get(i)).getTitle())) {
                                    scrollTo = i + 0;
                                    break;
                                }
                            }
                        }

                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(scrollTo + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Field, Division and Team share divideDataSection; only Time uses the date-keyed
            // divider and the scroll to the nearest date.
            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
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
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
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
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Opens the play-offs activity with the event's ids and score type, overriding the
            // default transition with the slide animations.
            case R.id.btnPlayOffs:
                Intent intent = new Intent(getActivity(), PlayOffActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_NAME", eventName);
                intent.putExtra("EVENT_SPOTID", spotId);
                intent.putExtra("EVENT_SCORE_TYPE", scoreType);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
                break;
            // Chooses the standings screen: method "Tournament" in any letter case is checked
            // first, then the football and flag-football spot ids, otherwise the general
            // standings. Both eventMethod and spotId are dereferenced, so neither may be null
            // here.
            case R.id.btnLeaderboard:
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    currentFragment = new StandingsTournamentFragment();
                } else if (spotId.equals(Utils.event_football) || spotId.equals(Utils.event_flagFootball)) {
                    currentFragment = new StandingsFootballFragment();
                } else {
                    currentFragment = new StandingsFragment();
                }
                // Logs the standings event before the swap.
                setAnalyticsEvent(getResources().getString(R.string.standings_event));
                // A new local bundle; the field named bundle is left to replaceFragment.
                Bundle bundle = new Bundle();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_SPOTID", spotId);
                bundle.putString("EVENT_METHOD", eventMethod);
                bundle.putString("EVENT_SCORE_TYPE", scoreType);
                // Class.toString prefixes the name with "class ", so this holds "class
                // com.lanlenor.eventmapwizard.fragment.ScheduleScoreOtherFragment".
                bundle.putString("FRAGMENT_NAME", ScheduleScoreOtherFragment.class.toString());
                // The play-offs marker travels under the key PLAY_OFF, and the theme color goes
                // along for the next screen.
                bundle.putString("PLAY_OFF", isPlayOff);
                bundle.putString("THEMECOLOR", themeColor);
                currentFragment.setArguments(bundle);
                replaceFragment(currentFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps whatever fragment_container_viewmap shows for the given fragment. Before the swap the
     * fragment already in that container, which must exist since it is dereferenced, gets a new
     * arguments bundle holding only THEMECOLOR. commitAllowingStateLoss lets the commit run even
     * after the activity has saved its state, at the price of the change being dropped if the
     * activity is later restored from that state.
     */
    private void replaceFragment(Fragment fragment) {
        bundle = new Bundle();
        // This local hides the field of the same name and refers to the fragment being removed.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        bundle.putString("THEMECOLOR", themeColor);
        fManager = getFragmentManager();
        fTransaction = fManager.beginTransaction();
        currentFragment.setArguments(bundle);
        fTransaction.replace(R.id.fragment_container_viewmap, fragment);
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Handles only the schedule request code. It rebuilds scheduleData from the response, then
     * redraws the list for the stored grouping, and for Time also scrolls to the nearest date.
     */
    @Override
    public void completeTask(String responseString, int requestCode) {
        if (requestCode == RESULT_GET_SCHEDULE_SCORE) {
            // Cleared before parsing, so a failed or empty response leaves no old rows behind.
            scheduleData.clear();
            try {
                // Gson reads any Date fields of the response types with the pattern
                // Utils.apiDateFormate.
                Gson gson = new GsonBuilder()
                        .setDateFormat(Utils.apiDateFormate)
                        .setPrettyPrinting()
                        .create();
                // A null response string makes fromJson return null, so obj.getSuccess() throws a
                // NullPointerException into the catch below and scheduleData stays empty;
                // malformed JSON ends the same way through JsonParseException.
                final ScoreBoardViewScheduleMainObject obj = gson.fromJson(responseString, ScoreBoardViewScheduleMainObject.class);
                success = obj.getSuccess();
                // Rows are copied only when the flag is true and the data list is non-empty;
                // otherwise the server message is shown and every radio icon shows unselected.
                if (success && obj.getData().size() > 0) {
                    for (int i = 0; i < obj.getData().size(); i++) {
                        // Each row is rebuilt field by field from the parsed object, then given
                        // two parsed dates.
                        ScoreBoardViewScheduleData scoreData = new ScoreBoardViewScheduleData();
                        scoreData.setId(obj.getData().get(i).getId());
                        scoreData.setScoredate(obj.getData().get(i).getScoredate());
                        scoreData.setFieldname(obj.getData().get(i).getFieldname());
                        scoreData.setTeam1id(obj.getData().get(i).getTeam1id());
                        scoreData.setTeam2id(obj.getData().get(i).getTeam2id());
                        scoreData.setScoretime(obj.getData().get(i).getScoretime());
                        scoreData.setTeam1name(obj.getData().get(i).getTeam1name());
                        scoreData.setTeam1score(obj.getData().get(i).getTeam1score());
                        scoreData.setTeam2name(obj.getData().get(i).getTeam2name());
                        scoreData.setTeam2score(obj.getData().get(i).getTeam2score());
                        scoreData.setStatus(obj.getData().get(i).getStatus());
                        scoreData.setPoolid(obj.getData().get(i).getPoolid());
                        scoreData.setPoolname(obj.getData().get(i).getPoolname());
                        scoreData.setDivisionid(obj.getData().get(i).getDivisionid());
                        scoreData.setDivisionname(obj.getData().get(i).getDivisionname());
                        scoreData.setTimeupdated(obj.getData().get(i).getTimeupdated());
                        scoreData.setIsplayoff(obj.getData().get(i).getIsplayoff());
                        scoreData.setTeam1overtimescore(obj.getData().get(i).getTeam1overtimescore());
                        scoreData.setTeam2overtimescore(obj.getData().get(i).getTeam2overtimescore());
                        scoreData.setTeam1pkscore(obj.getData().get(i).getTeam1pkscore());
                        scoreData.setTeam2pkscore(obj.getData().get(i).getTeam2pkscore());
                        scoreData.setTeam1point(obj.getData().get(i).getTeam1point());
                        scoreData.setTeam2point(obj.getData().get(i).getTeam2point());
                        scoreData.setType(obj.getData().get(i).getType());
                        scoreData.setTeam1image(obj.getData().get(i).getTeam1image());
                        scoreData.setTeam2image(obj.getData().get(i).getTeam2image());
                        scoreData.setMatchnumber(obj.getData().get(i).getMatchnumber());
                        scoreData.setTeam1h1(obj.getData().get(i).getTeam1h1());
                        scoreData.setTeam1h2(obj.getData().get(i).getTeam1h2());
                        scoreData.setTeam2h1(obj.getData().get(i).getTeam2h1());
                        scoreData.setTeam2h2(obj.getData().get(i).getTeam2h2());
                        scoreData.setTeam1v1(obj.getData().get(i).getTeam1v1());
                        scoreData.setTeam1v2(obj.getData().get(i).getTeam1v2());
                        scoreData.setTeam1v3(obj.getData().get(i).getTeam1v3());
                        scoreData.setTeam1v4(obj.getData().get(i).getTeam1v4());
                        scoreData.setTeam1v5(obj.getData().get(i).getTeam1v5());
                        scoreData.setTeam2v1(obj.getData().get(i).getTeam2v1());
                        scoreData.setTeam2v2(obj.getData().get(i).getTeam2v2());
                        scoreData.setTeam2v3(obj.getData().get(i).getTeam2v3());
                        scoreData.setTeam2v4(obj.getData().get(i).getTeam2v4());
                        scoreData.setTeam2v5(obj.getData().get(i).getTeam2v5());
                        try {
                            // DtScoreDate is the score date at midnight. DateTime adds the score
                            // time when there is one, so "09:30 PM" gives 21:30 on that date, and
                            // an empty time gives midnight. A ParseException skips the rest of
                            // these date steps for that row, which is still added.
                            scoreData.setDtScoreDate(dateFormat.parse(obj.getData().get(i).getScoredate()));
                            if (obj.getData().get(i).getScoretime().isEmpty()){
                                scoreData.setDateTime(dateFormat.parse(obj.getData().get(i).getScoredate()));
                            }else
                                scoreData.setDateTime(dateTimeFormat.parse(obj.getData().get(i).getScoredate() + " " + obj.getData().get(i).getScoretime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        scheduleData.add(scoreData);
                    }
                } else {
                    message = obj.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                    // All four icons go unselected; the switch below then returns early because
                    // scheduleData is empty.
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }

            } catch (NullPointerException | JsonParseException e) {
                // Parse failures are only printed; the switch below still runs and returns early
                // on the empty list.
                e.printStackTrace();
            }
            // Redraws for the stored grouping. With no rows each case returns early and the list
            // keeps whatever adapter it had; a grouping value outside the four cases also returns.
            switch (dataType) {
                // Time attaches its own adapter and returns, because the nearest-date scroll must
                // run after the adapter is set; the other cases break to the shared setAdapter at
                // the end.
                case "Time":
                    if (scheduleData.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSectionForTime(scheduleData);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        try {
                            Date currentDate = Utils.getNearestDateFromCurrent(displayList);
                            String currentDateStr = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(currentDate);
                            int scrollTo = 0;
                            for (int i = 0; i < displayList.size(); i++) {
                                if (displayList.get(i) instanceof ListSection) {
                                    if (currentDateStr.equalsIgnoreCase(((ListSection) displayList.get(i)).getTitle())) {
                                        scrollTo = i + 0;
                                        break;
                                    }
                                }
                            }
                            // Same nearest-date scroll as the Time tap in onClick, with the same
                            // offset of four rows past the header.
                            listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(scrollTo + 4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        return;
                    }
                case "Team":
                    if (scheduleData.size() > 0) {
                        imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
                    } else {
                        return;
                    }
                    break;
                case "Field":
                    if (scheduleData.size() > 0) {
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);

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
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
                    } else {
                        return;

                    }
                    break;
                default:
                    return;
            }
            // Shared by Team, Field and Division: the adapter built in their case is attached
            // here.
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Copies every scheduleData row into sectionData in the same order and records each distinct
     * key for the grouping in sectionKeys. Keys are taken from dataList but copies from
     * scheduleData at the same index, so the two must match in size and order; each call in this
     * class passes scheduleData. Both branches copy the same fields, and the first row met for a
     * key is the one that records it.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> dataList, String dataType) {
        // Both lists are rebuilt from scratch on each call.
        sectionKeys.clear();
        sectionData.clear();
        for (int i = 0; i < dataList.size(); i++) {
            String key="";
            String devideValue = "";
            switch (dataType) {
                // Team uses the team1 name only, so a match with team1 A and team2 B is grouped
                // under A alone.
                case "Team":
                    devideValue = dataList.get(i).getTeam1name();
                    break;
                case "Field":
                    devideValue = dataList.get(i).getFieldname();
                    break;
                case "Division":
                    devideValue = dataList.get(i).getDivisionname();
                    break;

                default:
                    break;
            }
            // With no matching case the key stays "", and String.valueOf turns a null name into
            // the text "null", so rows missing that name share one key.
            key = String.valueOf(devideValue);

            ScoreBoardViewScheduleData scoreData;
            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
                scoreData = new ScoreBoardViewScheduleData();
                // Copying keeps sectionData's objects apart from scheduleData's, so later changes
                // to a copy never reach the loaded rows.
                scoreData.setId(scheduleData.get(i).getId());
                scoreData.setScoredate(scheduleData.get(i).getScoredate());
                scoreData.setFieldname(scheduleData.get(i).getFieldname());
                scoreData.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreData.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreData.setScoretime(scheduleData.get(i).getScoretime());
                scoreData.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreData.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreData.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreData.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreData.setStatus(scheduleData.get(i).getStatus());
                scoreData.setPoolid(scheduleData.get(i).getPoolid());
                scoreData.setPoolname(scheduleData.get(i).getPoolname());
                scoreData.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreData.setDivisionname(scheduleData.get(i).getDivisionname());
                scoreData.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreData.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreData.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreData.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreData.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreData.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreData.setTeam2point(scheduleData.get(i).getTeam2point());
                scoreData.setType(scheduleData.get(i).getType());
                scoreData.setTeam1image(scheduleData.get(i).getTeam1image());
                scoreData.setTeam2image(scheduleData.get(i).getTeam2image());
                scoreData.setMatchnumber(scheduleData.get(i).getMatchnumber());
                scoreData.setTeam1h1(scheduleData.get(i).getTeam1h1());
                scoreData.setTeam1h2(scheduleData.get(i).getTeam1h2());
                scoreData.setTeam2h1(scheduleData.get(i).getTeam2h1());
                scoreData.setTeam2h2(scheduleData.get(i).getTeam2h2());
                scoreData.setTeam1v1(scheduleData.get(i).getTeam1v1());
                scoreData.setTeam1v2(scheduleData.get(i).getTeam1v2());
                scoreData.setTeam1v3(scheduleData.get(i).getTeam1v3());
                scoreData.setTeam1v4(scheduleData.get(i).getTeam1v4());
                scoreData.setTeam1v5(scheduleData.get(i).getTeam1v5());
                scoreData.setTeam2v1(scheduleData.get(i).getTeam2v1());
                scoreData.setTeam2v2(scheduleData.get(i).getTeam2v2());
                scoreData.setTeam2v3(scheduleData.get(i).getTeam2v3());
                scoreData.setTeam2v4(scheduleData.get(i).getTeam2v4());
                scoreData.setTeam2v5(scheduleData.get(i).getTeam2v5());
                scoreData.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // Dates are parsed again from the strings, not taken from the source row; on a
                // key's first row an empty score time falls back to the bare date.
                try {
                    scoreData.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    if (scheduleData.get(i).getScoretime().isEmpty()){
                        scoreData.setDateTime(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    }else
                        scoreData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreData = new ScoreBoardViewScheduleData();
                scoreData.setId(scheduleData.get(i).getId());
                scoreData.setScoredate(scheduleData.get(i).getScoredate());
                scoreData.setFieldname(scheduleData.get(i).getFieldname());
                scoreData.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreData.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreData.setScoretime(scheduleData.get(i).getScoretime());
                scoreData.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreData.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreData.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreData.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreData.setStatus(scheduleData.get(i).getStatus());
                scoreData.setPoolid(scheduleData.get(i).getPoolid());
                scoreData.setPoolname(scheduleData.get(i).getPoolname());
                scoreData.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreData.setDivisionname(scheduleData.get(i).getDivisionname());
                scoreData.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreData.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreData.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreData.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreData.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreData.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreData.setTeam2point(scheduleData.get(i).getTeam2point());
                scoreData.setType(scheduleData.get(i).getType());
                scoreData.setTeam1image(scheduleData.get(i).getTeam1image());
                scoreData.setTeam2image(scheduleData.get(i).getTeam2image());
                scoreData.setMatchnumber(scheduleData.get(i).getMatchnumber());
                scoreData.setTeam1h1(scheduleData.get(i).getTeam1h1());
                scoreData.setTeam1h2(scheduleData.get(i).getTeam1h2());
                scoreData.setTeam2h1(scheduleData.get(i).getTeam2h1());
                scoreData.setTeam2h2(scheduleData.get(i).getTeam2h2());
                scoreData.setTeam1v1(scheduleData.get(i).getTeam1v1());
                scoreData.setTeam1v2(scheduleData.get(i).getTeam1v2());
                scoreData.setTeam1v3(scheduleData.get(i).getTeam1v3());
                scoreData.setTeam1v4(scheduleData.get(i).getTeam1v4());
                scoreData.setTeam1v5(scheduleData.get(i).getTeam1v5());
                scoreData.setTeam2v1(scheduleData.get(i).getTeam2v1());
                scoreData.setTeam2v2(scheduleData.get(i).getTeam2v2());
                scoreData.setTeam2v3(scheduleData.get(i).getTeam2v3());
                scoreData.setTeam2v4(scheduleData.get(i).getTeam2v4());
                scoreData.setTeam2v5(scheduleData.get(i).getTeam2v5());
                scoreData.setIsplayoff(scheduleData.get(i).getIsplayoff());
                try {
                    scoreData.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    scoreData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // sectionData ends with exactly one copy per scheduleData row; the grouping into
            // headers happens later in getFinalList.
            sectionData.add(scoreData);
        }
    }
    /**
     * Rebuilds the list for the given grouping without the nearest-date scroll; it runs after the
     * search text is cleared. dataType must be non-null, since equals is called on it. Time gets
     * its own divider because its key is the score date.
     */
    public void searchData(String dataType) {
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionData);
            getFinalList(dataType);
            adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
        } else {
            divideDataSection(scheduleData, dataType);
            Utils.sortAllDataList(sectionData);
            getFinalList(dataType);
            adapter = new ScheduleScoreOtherAdapter(getActivity(), displayList);
        }
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * The same copy as divideDataSection but keyed by the score date string. dataList supplies
     * only the loop bound; rows are read from scheduleData, so both must be the same size.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> dataList) {
        sectionKeys.clear();
        sectionData.clear();
        for (int i = 0; i < dataList.size(); i++) {
            String key="";
            String devideValue = "";
            // Rows with the same score date text share a key whatever their time, so all matches
            // on one day fall into one section.
            devideValue = scheduleData.get(i).getScoredate();
            key = String.valueOf(devideValue);

            ScoreBoardViewScheduleData scoreData;
            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
                scoreData = new ScoreBoardViewScheduleData();
                scoreData.setId(scheduleData.get(i).getId());
                scoreData.setScoredate(scheduleData.get(i).getScoredate());
                scoreData.setFieldname(scheduleData.get(i).getFieldname());
                scoreData.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreData.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreData.setScoretime(scheduleData.get(i).getScoretime());
                scoreData.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreData.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreData.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreData.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreData.setStatus(scheduleData.get(i).getStatus());
                scoreData.setPoolid(scheduleData.get(i).getPoolid());
                scoreData.setPoolname(scheduleData.get(i).getPoolname());
                scoreData.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreData.setDivisionname(scheduleData.get(i).getDivisionname());
                scoreData.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreData.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreData.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreData.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreData.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreData.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreData.setTeam2point(scheduleData.get(i).getTeam2point());
                scoreData.setType(scheduleData.get(i).getType());
                scoreData.setTeam1image(scheduleData.get(i).getTeam1image());
                scoreData.setTeam2image(scheduleData.get(i).getTeam2image());
                scoreData.setMatchnumber(scheduleData.get(i).getMatchnumber());
                scoreData.setTeam1h1(scheduleData.get(i).getTeam1h1());
                scoreData.setTeam1h2(scheduleData.get(i).getTeam1h2());
                scoreData.setTeam2h1(scheduleData.get(i).getTeam2h1());
                scoreData.setTeam2h2(scheduleData.get(i).getTeam2h2());
                scoreData.setTeam1v1(scheduleData.get(i).getTeam1v1());
                scoreData.setTeam1v2(scheduleData.get(i).getTeam1v2());
                scoreData.setTeam1v3(scheduleData.get(i).getTeam1v3());
                scoreData.setTeam1v4(scheduleData.get(i).getTeam1v4());
                scoreData.setTeam1v5(scheduleData.get(i).getTeam1v5());
                scoreData.setTeam2v1(scheduleData.get(i).getTeam2v1());
                scoreData.setTeam2v2(scheduleData.get(i).getTeam2v2());
                scoreData.setTeam2v3(scheduleData.get(i).getTeam2v3());
                scoreData.setTeam2v4(scheduleData.get(i).getTeam2v4());
                scoreData.setTeam2v5(scheduleData.get(i).getTeam2v5());
                scoreData.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // DtScoreDate is cleared on the copy only; because rows are copied, scheduleData
                // keeps its parsed dates for the other groupings.
                scoreData.setDtScoreDate(null);
                try {
                    // DateTime carries the time of day as well as the date whenever a score time
                    // is present.
                    if (scheduleData.get(i).getScoretime().length() > 0)
                        scoreData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                    else
                        scoreData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreData = new ScoreBoardViewScheduleData();
                scoreData.setId(scheduleData.get(i).getId());
                scoreData.setScoredate(scheduleData.get(i).getScoredate());
                scoreData.setFieldname(scheduleData.get(i).getFieldname());
                scoreData.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreData.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreData.setScoretime(scheduleData.get(i).getScoretime());
                scoreData.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreData.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreData.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreData.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreData.setStatus(scheduleData.get(i).getStatus());
                scoreData.setPoolid(scheduleData.get(i).getPoolid());
                scoreData.setPoolname(scheduleData.get(i).getPoolname());
                scoreData.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreData.setDivisionname(scheduleData.get(i).getDivisionname());
                scoreData.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreData.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreData.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreData.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreData.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreData.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreData.setTeam2point(scheduleData.get(i).getTeam2point());
                scoreData.setType(scheduleData.get(i).getType());
                scoreData.setTeam1image(scheduleData.get(i).getTeam1image());
                scoreData.setTeam2image(scheduleData.get(i).getTeam2image());
                scoreData.setMatchnumber(scheduleData.get(i).getMatchnumber());
                scoreData.setTeam1h1(scheduleData.get(i).getTeam1h1());
                scoreData.setTeam1h2(scheduleData.get(i).getTeam1h2());
                scoreData.setTeam2h1(scheduleData.get(i).getTeam2h1());
                scoreData.setTeam2h2(scheduleData.get(i).getTeam2h2());
                scoreData.setTeam1v1(scheduleData.get(i).getTeam1v1());
                scoreData.setTeam1v2(scheduleData.get(i).getTeam1v2());
                scoreData.setTeam1v3(scheduleData.get(i).getTeam1v3());
                scoreData.setTeam1v4(scheduleData.get(i).getTeam1v4());
                scoreData.setTeam1v5(scheduleData.get(i).getTeam1v5());
                scoreData.setTeam2v1(scheduleData.get(i).getTeam2v1());
                scoreData.setTeam2v2(scheduleData.get(i).getTeam2v2());
                scoreData.setTeam2v3(scheduleData.get(i).getTeam2v3());
                scoreData.setTeam2v4(scheduleData.get(i).getTeam2v4());
                scoreData.setTeam2v5(scheduleData.get(i).getTeam2v5());
                scoreData.setIsplayoff(scheduleData.get(i).getIsplayoff());
                scoreData.setDtScoreDate(null);
                try {
                    if (scheduleData.get(i).getScoretime().length() > 0)
                        scoreData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                    else
                        scoreData.setDateTime(dateFormat.parse(scheduleData.get(i).getScoredate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            sectionData.add(scoreData);
        }
    }
    /**
     * Same header building as getFinalList, but over the list passed in; the sectionData parameter
     * hides the field of that name, while displayList and titleKeys are still the shared fields.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> sectionData) {
        displayList.clear();
        titleKeys.clear();
        switch (dataType) {

            case "Team":
                Utils.sortDataTeam(sectionData);
                for (int index = 0; index < sectionData.size(); index++) {
                    if (!titleKeys.contains(sectionData.get(index).getTeam1name())) {
                        titleKeys.add(sectionData.get(index).getTeam1name());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(index).getTeam1name());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionData.get(index));
                }
                break;
            case "Time":
                Utils.sortAllDataList(sectionData);
                for (int index = 0; index < sectionData.size(); index++) {
                    if (!titleKeys.contains(sectionData.get(index).getScoredate())) {
                        titleKeys.add(sectionData.get(index).getScoredate());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(index).getScoredate());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionData.get(index));
                }
                break;
            case "Field":
                Utils.sortDataField(sectionData);
                for (int index = 0; index < sectionData.size(); index++) {
                    if (!titleKeys.contains(sectionData.get(index).getFieldname())) {
                        titleKeys.add(sectionData.get(index).getFieldname());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(index).getFieldname());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionData.get(index));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionData);
                for (int index = 0; index < sectionData.size(); index++) {
                    if (!titleKeys.contains(sectionData.get(index).getDivisionname())) {
                        titleKeys.add(sectionData.get(index).getDivisionname());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(index).getDivisionname());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionData.get(index));
                }
                break;
        }
    }
    /**
     * Turns sectionData into displayList: it sorts for the grouping, then puts a ListSection
     * header before the first row of each new key, and titleKeys makes each key yield one header.
     * Example with sorted Field values A, A, B: displayList becomes header A, row, row, header B,
     * row. Headers sit above all their rows only when the sort places equal keys together. A
     * grouping value outside the four cases leaves displayList empty.
     */
    public void getFinalList(String dataType) {
        displayList.clear();
        titleKeys.clear();
        switch (dataType) {
            case "Team":
                Utils.sortDataTeam(sectionData);
                for (int index = 0; index < sectionData.size(); index++) {
                    if (!titleKeys.contains(sectionData.get(index).getTeam1name())) {
                        titleKeys.add(sectionData.get(index).getTeam1name());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(index).getTeam1name());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionData.get(index));
                }
                break;
            // Time headers are score date strings, the same text the nearest-date scroll compares
            // with.
            case "Time":
                Utils.sortAllDataList(sectionData);
                for (int index = 0; index < sectionData.size(); index++) {
                    if (!titleKeys.contains(sectionData.get(index).getScoredate())) {
                        titleKeys.add(sectionData.get(index).getScoredate());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(index).getScoredate());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionData.get(index));
                }
                break;
            case "Field":
                Utils.sortDataField(sectionData);
                for (int index = 0; index < sectionData.size(); index++) {
                    if (!titleKeys.contains(sectionData.get(index).getFieldname())) {
                        titleKeys.add(sectionData.get(index).getFieldname());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(index).getFieldname());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionData.get(index));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionData);
                for (int index = 0; index < sectionData.size(); index++) {
                    if (!titleKeys.contains(sectionData.get(index).getDivisionname())) {
                        titleKeys.add(sectionData.get(index).getDivisionname());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(index).getDivisionname());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionData.get(index));
                }
                break;
        }
    }

    /**
     * Pops up the legend for the score abbreviations, anchored to the given view. It fades in from
     * alpha 0 to 1 over 1000 ms, fades out over 500 ms, and closes on a touch outside the popup.
     */
    private void showInfoWindow(View locationView) {
        // Inflated without a parent, since EasyDialog hosts the layout.
        final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_legends_info, null);
        TextView txtInfo = dialogLayout.findViewById(R.id.str_info);
        ConstraintLayout llBackground = dialogLayout.findViewById(R.id.llBackground);
        txtInfo.setText("T  : Total\n" + "Pts: Points");
        // The popup background uses the theme color when there is one, as the tints above do.
        if (themeColor != null) {
            // The popup's inner background takes the theme color when there is one; the dialog
            // frame stays gray.
            llBackground.setBackgroundColor(Color.parseColor(themeColor));
        }
        easyDialog = new EasyDialog(getActivity()).setLayout(dialogLayout)
                .setBackgroundColor(getResources().getColor(R.color.gray))
                .setLocationByAttachedView(locationView)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-10, 10)
                .setMarginLeftAndRight(10, 30);
        // Bottom gravity in portrait and left gravity in landscape, where the screen is wider than
        // tall.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }
        easyDialog.show();
    }

    /**
     * Locks the host activity to portrait whenever this fragment becomes visible. The framework
     * can call this before the fragment is attached, when getActivity() returns null, hence the
     * check.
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

    /**
     * Left empty; this screen uses the single banner from getADBanner.
     */
    @Override
    public void getADList(ArrayList<AdListData> ADListImage) {

    }

    /**
     * Loads the banner image from strAdImage into imgBannerAd with Glide, slides it up into view,
     * and makes a tap open the ad's website in EventDetailViewEventWebview. The listener captures
     * WebsiteUrl, so each banner keeps the link it arrived with.
     */
    @Override
    public void getADBanner(String strAdImage, String WebsiteUrl) {
        Animation animUpToDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView AdImage = (ImageView) rootView.findViewById(R.id.imgBannerAd);
        Glide.with(context)
                .load(strAdImage)
                .into(AdImage);
        AdImage.startAnimation(animUpToDown);
        AdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", WebsiteUrl);
                Intent intent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    /**
     * Logs an analytics event named by the argument. That argument hides the field, so
     * this.eventName supplies the event's name parameter; a user with no stored name is logged
     * under the guest label.
     */
    public void setAnalyticsEvent(String eventName) {
        Bundle bundle = new Bundle();
        String name = prefManager.getUserName();
        if (TextUtils.isEmpty(name)) {
            name = getResources().getString(R.string.guest_user);
        }
        bundle.putString(getResources().getString(R.string.username_event), name);
        bundle.putString(getResources().getString(R.string.eventname_event), this.eventName);
        MyApplication.setLogEvent(eventName, bundle);
    }


    /**
     * Reports a screen view each time the fragment resumes, apart from the tracking done once in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Fragment ScheduleScore");
    }
}
