/*
 * Shows an event's schedule and scores as a sectioned list that can be grouped by date, field,
 * division or team, with a search box that filters the rows. onCreateView posts a schedule request
 * when a connection is available, and the refresh icon posts it again. completeTask copies each
 * returned row into scheduleData and parses its dates. Then divideDataSection or
 * divideDataSectionForTime copies the rows into sectionData, a Utils sort orders them, and
 * getFinalList puts ListSection headers between the rows in finalList, which a new adapter shows.
 * These shared lists are rebuilt in that order each time, so each step relies on the one before
 * it. A banner ad arrives through the ad-list callback, and the leaderboard button swaps in a
 * standings fragment chosen by event method and sport.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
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
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreOtherHalvesAdapter;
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
 * Schedule and score list fragment
 */

public class ScheduleScoreOtherHalvesFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * Request code given to AsyncVolleyRequest. completeTask compares it with the code it
     * receives, so only this request's response is parsed as schedule data.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Form fields for the schedule POST. Both onCreateView and the refresh branch of onClick
     * append eventid, ispublicside, an optional isspeplayoff and the timezone offset before
     * sending.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Boxed flag copied from the response. It is unboxed in the success test, so a missing value
     * there throws NullPointerException, and completeTask's catch absorbs it.
     */
    public Boolean success;
    public Context context;
    public ConnectionDetector connectionDetector;
    /**
     * Read from the fragment arguments in onCreateView. These values are later forwarded in the
     * bundle or intent that opens standings or playoffs.
     */
    public String eventId;
    public String eventName;
    /**
     * Stays null unless the arguments hold a PLAY_OFF key; the leaderboard branch checks it for
     * null before comparing it with the sport constants.
     */
    public String eventSpotId;
    public String eventMethod;
    public PrefManager prefManager;
    /**
     * Replaced by a new instance every time the list is rebuilt. The search TextWatcher filters
     * whichever instance is current, and before the first response it is null, so the watcher's
     * catch handles that case.
     */
    public ScheduleScoreOtherHalvesAdapter adapter;
    public View rootView;
    /**
     * themeColor is passed to Color.parseColor in many places, so it must be a colour string that
     * method accepts, or an IllegalArgumentException is thrown. eventScoreType is set only when
     * PLAY_OFF is present.
     */
    public String eventScoreType, themeColor;
    /**
     * Adapter input holding ListSection headers mixed with data rows. getFinalList and
     * searchDataList clear it and refill it; the nearest-date scroll searches it for a header.
     */
    public List<ListData> finalList = new ArrayList<>();
    /**
     * Rows from the latest response. Each completeTask clears it first, so a failed or empty
     * response leaves it empty and stops any regrouping by the sort taps.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();
    /**
     * Copies of scheduleData in the same order. The divide methods rebuild it, then it is sorted
     * and walked by getFinalList.
     */
    public ArrayList<ScoreBoardViewScheduleData> sectionData = new ArrayList<>();
    /**
     * Distinct grouping keys met during a divide pass. ArrayList.contains is a linear scan, so a
     * pass costs time proportional to rows times distinct keys.
     */
    public ArrayList<String> seenKeys = new ArrayList<>();
    /**
     * Section titles already given a header in the current getFinalList or searchDataList pass, so
     * each title gets one header.
     */
    public ArrayList<String> seenTitles = new ArrayList<>();
    /**
     * dataType is the current grouping, one of "Time", "Field", "Division" or "Team". It is loaded
     * from preferences and saved on each sort tap. isPlayOff holds "1" for playoff mode and
     * defaults to empty.
     */
    public String message, isPlayOff = "", dataType, playOffFlag = "false";
    /**
     * Parses date and time joined by a space, as month/day/year then a 12-hour clock with an AM/PM
     * marker. Locale.US keeps the marker in English whatever the device language is.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses a date with no time part. Rows use it to fill their date-only field, except in the
     * time grouping, which sets that field to null.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Placeholder until the leaderboard branch replaces it with the standings fragment it opens.
     */
    public Fragment currentFragment = new EventMapFragment();
    /**
     * Legend popup built anew by each showInfoWindow call.
     */
    private EasyDialog easyDialog;
    private TextView eventTitle;
    private ImageView txtIcon, legendsIcon;
    public AdListAPI adListApi;
    /**
     * Set in replaceFragment from getFragmentManager, together with the transaction that swaps the
     * container content.
     */
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private TextView txtTitle, tvPlayOffs;
    private Button btnPlayOffs, btnLeaderboard;
    /**
     * List that shows finalList through the adapter. Every rebuild sets a new adapter on it.
     */
    private ListView listview_ScoreBoard_viewSchedulecore;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    private TextView tvTime, tvDivision, tvField, tvTeam, tvShortBy;
    /**
     * Reassigned in replaceFragment to the bundle that carries THEMECOLOR to the fragment
     * currently in the container.
     */
    private android.os.Bundle bundle;
    private EditText et_score_Search;
    private ImageView img_score_close;

    /**
     * Caches the host activity as context, which Glide later uses in getADBanner, and creates the
     * connection and preference helpers before the view is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        connectionDetector = new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());
    }

    /**
     * Builds the view, reads the arguments, fires the ad and schedule requests, and wires the
     * search box and theme colours. The list itself appears only after completeTask runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_schedulescore, container, false);
        // Goes through the override below, which locks the host activity to portrait once it is
        // attached.
        setUserVisibleHint(true);

        // These four keys are read without a null check, while the keys below are optional and
        // keep their field defaults when absent.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        themeColor = getArguments().getString("THEMECOLOR");
        eventMethod = getArguments().getString("EVENT_METHOD");

        // Screen-tracking name is the schedule_screen string followed by the event name.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.schedule_screen) + eventName, "ScheduleScoreOtherHalvesFragment");

        Bundle args = getArguments();
        if (args != null) {
            // ISPLAYOFF controls the extra isspeplayoff field and whether the leaderboard button
            // shows; without it the value stays an empty string.
            if (args.containsKey("ISPLAYOFF")) {
                isPlayOff = args.getString("ISPLAYOFF");
            }

            // A PLAY_OFF key also brings the sport spot id and score type. Without it both stay
            // null.
            if (args.containsKey("PLAY_OFF")) {
                playOffFlag = args.getString("PLAY_OFF");
                eventSpotId = getArguments().getString("EVENT_SPOTID");
                eventScoreType = getArguments().getString("EVENT_SCORE_TYPE");
            }
        }

        // Must run before the code below, because it assigns every view field and adListApi that
        // later lines use.
        initUI(); // Initialize User Interface

        // txtTitle and eventTitle come from outside rootView or are never assigned, so they are
        // guarded against null.
        if (txtTitle != null) {
            txtTitle.setText(eventName);
        }

        if (eventTitle != null) {
            eventTitle.setText(eventName);
        }

        // Restores the last grouping the user picked. completeTask switches on it, and a value
        // outside the four names reaches the default case and builds no list.
        dataType = prefManager.getViewScheduleDataType();

        // Asks for the ad list under the ScheduleScore key. Results come back through getADBanner
        // or getADList.
        adListApi.apiCallAdList("ScheduleScore", prefManager.getUserId(), eventId);

        // When offline, only a toast is shown and nothing is requested, so the list stays empty
        // until a refresh succeeds.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>("ispublicside", "1"));
            // isspeplayoff=1 is sent only when isPlayOff equals "1", ignoring case. An empty value
            // sends no such field.
            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                requestParams.add(new Pair<>("isspeplayoff", "1"));
            }
            // Adds the value from Utils.getTimeZoneOffsetInMinutes as a decimal string.
            requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // POSTs requestParams to the schedule URL with a please-wait message. The response
            // returns to completeTask with RESULT_GET_SCHEDULE_SCORE because this fragment is
            // passed as the listener.
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait),
                    getActivity(), requestParams,
                    this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                    .execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }


        //adapter filter in searching
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // Hide the close icon and the keyboard on the search action
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled. It hides the close icon and the soft keyboard
                // and returns true to consume the event; other actions return false and keep their
                // default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) textView.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        // Tints the sort labels and radio icons with the theme colour. Each call parses the string
        // again, so an invalid colour fails here on the first call.
        tvShortBy.setTextColor(Color.parseColor(themeColor));
        tvTeam.setTextColor(Color.parseColor(themeColor));
        tvField.setTextColor(Color.parseColor(themeColor));
        tvDivision.setTextColor(Color.parseColor(themeColor));
        tvTime.setTextColor(Color.parseColor(themeColor));
        imgTime.setColorFilter(Color.parseColor(themeColor));
        imgDivision.setColorFilter(Color.parseColor(themeColor));
        imgField.setColorFilter(Color.parseColor(themeColor));
        imgTeam.setColorFilter(Color.parseColor(themeColor));
        // setBackgroundTintList exists from API 21 onward; on older devices the leaderboard button
        // keeps its default background.
        if (Build.VERSION.SDK_INT >= 21) {
            btnLeaderboard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));

        }

        return rootView;
    }

    /**
     * Reports the analytics screen view each time the fragment resumes, not only when it is
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Report Screen name to Analytics
        MyApplication.getInstance().trackScreenView("Fragment ScheduleScore Beach Soccer");
    }

    /**
     * Initialize User Interface
     */
    public void initUI() {
        // Passes this fragment as the listener, so ad results come back to getADBanner and
        // getADList.
        adListApi = new AdListAPI(getActivity(), this);
        // Title
        txtTitle = getActivity().findViewById(R.id.txtTitle);
        // The refresh icon, legend icon and playoffs label are looked up in the activity layout,
        // not in rootView. Only txtIcon is null-checked before use.
        txtIcon = getActivity().findViewById(R.id.txtIcon);
        legendsIcon = getActivity().findViewById(R.id.legendsIcon);
        legendsIcon.setVisibility(View.VISIBLE);
        tvPlayOffs = getActivity().findViewById(R.id.tvPlayOffs);
        if (txtIcon != null) {
            // Shows the refresh drawable on the shared icon; its click runs the refresh branch of
            // onClick.
            txtIcon.setImageResource(R.drawable.ic_action_refresh);
        }
        layoutTime = rootView.findViewById(R.id.layoutTime);
        layoutField = rootView.findViewById(R.id.layoutField);
        layoutDivision = rootView.findViewById(R.id.layoutDivision);
        layoutTeam = rootView.findViewById(R.id.layoutTeam);
        imgTime = rootView.findViewById(R.id.imgTime);
        imgField = rootView.findViewById(R.id.imgField);
        imgDivision = rootView.findViewById(R.id.imgDivision);
        imgTeam = rootView.findViewById(R.id.imgTeam);
        tvTime = rootView.findViewById(R.id.tvTime);
        tvDivision = rootView.findViewById(R.id.tvDivision);
        tvField = rootView.findViewById(R.id.tvField);
        tvTeam = rootView.findViewById(R.id.tvTeam);
        tvShortBy = rootView.findViewById(R.id.tvShortBy);
        listview_ScoreBoard_viewSchedulecore = rootView.findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Turns on the ListView's built-in text filtering; the search box itself filters through
        // the adapter.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true); // ListView
        et_score_Search = rootView.findViewById(R.id.et_score_Search);
        img_score_close = rootView.findViewById(R.id.img_score_close);
        btnPlayOffs = rootView.findViewById(R.id.btnPlayOffs);
        // The playoffs button is hidden whatever playOffFlag holds, so its click branch is
        // reachable only if something shows it again.
        if (playOffFlag.equalsIgnoreCase("true")) {
            btnPlayOffs.setVisibility(View.GONE);
        } else {
            btnPlayOffs.setVisibility(View.GONE);
        }
        btnLeaderboard = rootView.findViewById(R.id.btnLeaderboard);
        btnLeaderboard.setOnClickListener(this);
        // The leaderboard is hidden in playoff mode. This test uses exact equals, while the
        // request code matches "1" ignoring case.
        if (isPlayOff.equals("1")) {
            btnLeaderboard.setVisibility(View.GONE);
        } else {
            btnLeaderboard.setVisibility(View.VISIBLE);
        }
        btnPlayOffs.setOnClickListener(this);
        if (txtIcon != null) {
            txtIcon.setOnClickListener(this);
        }

        // The four sort rows, the close icon, the legend icon and the search box all share
        // onClick, which dispatches on view id.
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        legendsIcon.setOnClickListener(this);
        et_score_Search.setOnClickListener(this);

        // Hides any open soft keyboard so the screen opens without it.
        KeyBoardUtils.hideKeyboard(getActivity());

    }

    /**
     * Button Click Events Call from this override method
     */
    @Override
    public void onClick(View v) {
        // Loaded on every click but used only by the refresh branch, on the refresh icon and the
        // field radio icon.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        // Most branches return directly. The Field, Division and Team branches break out only when
        // data exists, which reaches the shared setAdapter and notify calls after the switch.
        switch (v.getId()) {
            case R.id.btnLeaderboard:
                // "Tournament", ignoring case, takes priority. Next comes a football or
                // flag-football spot id, and any other event gets the generic standings fragment.
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    currentFragment = new StandingsTournamentFragment();
                } else if (eventSpotId != null && (eventSpotId.equals(Utils.event_football) ||
                        eventSpotId.equals(Utils.event_flagFootball))) {
                    currentFragment = new StandingsFootballFragment();
                } else {
                    currentFragment = new StandingsFragment();
                }

                // Logs the standings analytics event with the user and event names before
                // navigating.
                setAnalyticsEvent(getResources().getString(R.string.standings_event));

                Bundle bundle = new Bundle();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_SPOTID", eventSpotId);
                bundle.putString("EVENT_METHOD", eventMethod);
                // Class.toString yields "class " followed by the fully qualified name, and that
                // whole string is what the next fragment receives.
                bundle.putString("FRAGMENT_NAME", ScheduleScoreOtherHalvesFragment.class.toString());
                bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
                // The standings fragment gets isPlayOff under PLAY_OFF, so the value is "1" or an
                // empty string, not "true" or "false".
                bundle.putString("PLAY_OFF", isPlayOff);
                bundle.putString("THEMECOLOR", themeColor);

                currentFragment.setArguments(bundle);
                // Swaps the container content to the chosen standings fragment.
                replaceFragment(currentFragment);
                return;
            case R.id.btnPlayOffs:
                // Opens the playoff screen with the event, sport and score type instead of
                // swapping fragments.
                Intent intent = new Intent(getActivity(), PlayOffActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_NAME", eventName);
                intent.putExtra("EVENT_SPOTID", eventSpotId);
                intent.putExtra("EVENT_SCORE_TYPE", eventScoreType);

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
                return;
            case R.id.legendsIcon:

                // Shows the legend popup anchored to the legend icon.
                showInfoWindow(legendsIcon);
                return;
            case R.id.txtIcon:
                // Plays the alpha animation on the refresh icon even when offline.
                txtIcon.startAnimation(animation);
                if (connectionDetector.isConnectingToInternet()) {
                    // Builds the same parameters as onCreateView and appends them to the same
                    // shared list before sending.
                    requestParams.add(new Pair<>("eventid", eventId));
                    requestParams.add(new Pair<>("ispublicside", "1"));
                    if (!TextUtils.isEmpty(isPlayOff)) {
                        if (isPlayOff.equalsIgnoreCase("1")) {
                            requestParams.add(new Pair<>("isspeplayoff", "1"));
                        }
                    }
                    requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                    new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait),
                            getActivity(), requestParams,
                            this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_poolplay_score_url);
                    // Clears all four radio icons while the request is in flight. completeTask
                    // marks the stored grouping again once rows arrive.
                    imgField.startAnimation(animation);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                return;

            case R.id.layoutTime:
                // Saves the choice so the next visit, and the next completeTask, group by date.
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // With no rows only the icons change, and the list on screen is left as it was.
                if (scheduleData.size() > 0) {
                    // Groups rows by date, sorts them, then builds headers. getFinalList sorts
                    // sectionData once more for the Time case.
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    // Unlike the other sort branches, Time sets the adapter here, because the
                    // scroll below needs the list filled.
                    adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // Scroll to the section of the date nearest to today
                    try {
                        // Utils picks the date nearest today from finalList. Any exception it
                        // throws, such as with no dates, is caught below and leaves the list at
                        // its current position.
                        Date nearestDate = Utils.getNearestDateFromCurrent(finalList);
                        // Formats with MM/dd/yyyy so the result can be compared with headers,
                        // whose titles are raw scoredate strings. It matches only if the server
                        // uses the same zero-padded form.
                        String nearestDateString =  new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(nearestDate);
                        //Get index of nearest item
                        int index = 0;
                        for (int i = 0; i < finalList.size(); i++) {
                            if (finalList.get(i) instanceof ListSection) {
                                if (nearestDateString.equalsIgnoreCase(((ListSection) finalList.get(i)).getTitle())) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        // Scrolls to four rows past the matched header. For a header at index 10
                        // the target is 14.
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index+4);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return;
            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    // Groups rows by field name; the break then sets the adapter after the switch.
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
                    break;
                }
                return;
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
                    adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
                    break;
                }
                return;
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
                    adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
                    break;
                }
                return;
            // Tapping the search box reveals the close icon used to clear it.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                return;
            // Clearing the text also fires the TextWatcher with an empty string. searchData then
            // rebuilds the full list for the current grouping with a new adapter.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                return;
            default:
                return;
        }
        // Reached only from the Field, Division and Team branches when rows exist.
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * show information window
     *
     * @param view Icon Details View
     */
    private void showInfoWindow(View view) {

        // Inflated with a null root because EasyDialog hosts the view, not a parent in this
        // layout.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_legends_info, null);
        TextView info = dialogView.findViewById(R.id.str_info);
        ConstraintLayout constraintLayout = dialogView.findViewById(R.id.llBackground);
        // The legend text is fixed and not taken from resources.
        info.setText("OT: Over Time" + "\nT : Total");
        constraintLayout.setBackgroundColor(Color.parseColor(themeColor));
        // The popup attaches to the given view, fades in over 1000 ms and out over 500 ms, and
        // closes on an outside touch.
        easyDialog = new EasyDialog(getActivity())

                .setLayout(dialogView)
                .setBackgroundColor(getResources().getColor(R.color.gray))
                .setLocationByAttachedView(view)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-10, 10)
                .setMarginLeftAndRight(10, 30);

        // 1 is the platform's portrait orientation constant. Portrait uses bottom gravity and any
        // other orientation uses left gravity.
        if (getResources().getConfiguration().orientation == 1)
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        else
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);

        easyDialog.show();

    }

    /**
     * Handles the schedule response. It copies the rows into scheduleData, or toasts the server
     * message, then rebuilds the list for the stored grouping and restores that grouping's radio
     * icon.
     */
    @Override
    public void completeTask(String result, int request) {
        if (request == RESULT_GET_SCHEDULE_SCORE) {
            // Cleared first so a failed or empty response cannot leave old rows behind for the
            // sort taps to regroup.
            scheduleData.clear();
            try {
                // Dates in the JSON are read with Utils.apiDateFormate. Pretty printing affects
                // only output, not parsing.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                // A null object, a null success flag or a missing data list makes the calls below
                // throw NullPointerException, which the catch after the loop absorbs.
                ScoreBoardViewScheduleMainObject dataObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                success = dataObject.getSuccess();
                // Requires both success and at least one row. A successful but empty response
                // takes the message branch too.
                if (success && dataObject.getData().size() > 0) {
                    for (int i = 0; i < dataObject.getData().size(); i++) {
                        // Each row is copied field by field into a new instance, so scheduleData
                        // holds its own objects rather than the parsed ones.
                        ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                        rowCopy.setId(dataObject.getData().get(i).getId());
                        rowCopy.setScoredate(dataObject.getData().get(i).getScoredate());
                        rowCopy.setFieldname(dataObject.getData().get(i).getFieldname());
                        rowCopy.setTeam1id(dataObject.getData().get(i).getTeam1id());
                        rowCopy.setTeam2id(dataObject.getData().get(i).getTeam2id());
                        rowCopy.setScoretime(dataObject.getData().get(i).getScoretime());
                        rowCopy.setTeam1name(dataObject.getData().get(i).getTeam1name());
                        rowCopy.setTeam1score(dataObject.getData().get(i).getTeam1score());
                        rowCopy.setTeam2name(dataObject.getData().get(i).getTeam2name());
                        rowCopy.setTeam2score(dataObject.getData().get(i).getTeam2score());
                        rowCopy.setStatus(dataObject.getData().get(i).getStatus());
                        rowCopy.setPoolid(dataObject.getData().get(i).getPoolid());
                        rowCopy.setPoolname(dataObject.getData().get(i).getPoolname());
                        rowCopy.setDivisionid(dataObject.getData().get(i).getDivisionid());
                        rowCopy.setDivisionname(dataObject.getData().get(i).getDivisionname());
                        rowCopy.setTimeupdated(dataObject.getData().get(i).getTimeupdated());
                        rowCopy.setTeam1overtimescore(dataObject.getData().get(i).getTeam1overtimescore());
                        rowCopy.setTeam2overtimescore(dataObject.getData().get(i).getTeam2overtimescore());
                        rowCopy.setTeam1pkscore(dataObject.getData().get(i).getTeam1pkscore());
                        rowCopy.setTeam2pkscore(dataObject.getData().get(i).getTeam2pkscore());
                        rowCopy.setTeam1point(dataObject.getData().get(i).getTeam1point());
                        rowCopy.setTeam2point(dataObject.getData().get(i).getTeam2point());
                        rowCopy.setType(dataObject.getData().get(i).getType());
                        rowCopy.setTeam1q1(dataObject.getData().get(i).getTeam1q1());
                        rowCopy.setTeam1q2(dataObject.getData().get(i).getTeam1q2());
                        rowCopy.setTeam1q3(dataObject.getData().get(i).getTeam1q3());
                        rowCopy.setTeam1q4(dataObject.getData().get(i).getTeam1q4());
                        rowCopy.setTeam1t(dataObject.getData().get(i).getTeam1t());
                        rowCopy.setTeam2q1(dataObject.getData().get(i).getTeam2q1());
                        rowCopy.setTeam2q2(dataObject.getData().get(i).getTeam2q2());
                        rowCopy.setTeam2q3(dataObject.getData().get(i).getTeam2q3());
                        rowCopy.setTeam2q4(dataObject.getData().get(i).getTeam2q4());
                        rowCopy.setTeam2t(dataObject.getData().get(i).getTeam2t());
                        rowCopy.setTeam1image(dataObject.getData().get(i).getTeam1image());
                        rowCopy.setTeam2image(dataObject.getData().get(i).getTeam2image());
                        rowCopy.setMatchnumber(dataObject.getData().get(i).getMatchnumber());
                        rowCopy.setTeam1h1(dataObject.getData().get(i).getTeam1h1());
                        rowCopy.setTeam1h2(dataObject.getData().get(i).getTeam1h2());
                        rowCopy.setTeam2h1(dataObject.getData().get(i).getTeam2h1());
                        rowCopy.setTeam2h2(dataObject.getData().get(i).getTeam2h2());
                        rowCopy.setTeam1v1(dataObject.getData().get(i).getTeam1v1());
                        rowCopy.setTeam1v2(dataObject.getData().get(i).getTeam1v2());
                        rowCopy.setTeam1v3(dataObject.getData().get(i).getTeam1v3());
                        rowCopy.setTeam1v4(dataObject.getData().get(i).getTeam1v4());
                        rowCopy.setTeam1v5(dataObject.getData().get(i).getTeam1v5());
                        rowCopy.setTeam2v1(dataObject.getData().get(i).getTeam2v1());
                        rowCopy.setTeam2v2(dataObject.getData().get(i).getTeam2v2());
                        rowCopy.setTeam2v3(dataObject.getData().get(i).getTeam2v3());
                        rowCopy.setTeam2v4(dataObject.getData().get(i).getTeam2v4());
                        rowCopy.setTeam2v5(dataObject.getData().get(i).getTeam2v5());
                        rowCopy.setIsplayoff(dataObject.getData().get(i).getIsplayoff());

                        try {
                            // Both dates share one try. If the date alone fails to parse, the
                            // date-time parse is skipped and both stay unset, but the row is still
                            // added.
                            rowCopy.setDtScoreDate(dateFormat.parse(dataObject.getData().get(i).getScoredate()));
                            // Joins date and time with a space to match dateTimeFormat, so a time
                            // such as 02:30 PM becomes the date followed by " 02:30 PM".
                            rowCopy.setDateTime(dateTimeFormat.parse(dataObject.getData().get(i).getScoredate() + " " + dataObject.getData().get(i).getScoretime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        scheduleData.add(rowCopy);
                    }
                } else {
                    // On failure the server message is toasted and all radio icons are cleared.
                    message = dataObject.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }

            // Rebuilds for the stored grouping. Time sets its adapter and scrolls inside its case;
            // the others break to the shared tail. With no rows every case returns, and the old
            // adapter and finalList stay on screen.
            switch (dataType) {
                case "Team":
                    if (scheduleData.size() > 0) {
                        imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
                        break;
                    }
                    return;
                case "Time":
                    if (scheduleData.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSectionForTime(scheduleData);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // Scroll to the section of the date nearest to today
                        try {
                            Date nearestDate = Utils.getNearestDateFromCurrent(finalList);
                            String nearestDateString =  new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(nearestDate);
                            //Get index of nearest item
                            int index = 0;
                            for (int i = 0; i < finalList.size(); i++) {
                                if (finalList.get(i) instanceof ListSection) {
                                    if (nearestDateString.equalsIgnoreCase(((ListSection) finalList.get(i)).getTitle())) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            // Same nearest-date scroll as the Time sort tap, four rows past the
                            // matching header.
                            listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index+4);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return;
                case "Division":
                    if (scheduleData.size() > 0) {
                        imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
                        break;
                    }
                    return;
                case "Field":
                    if (scheduleData.size() > 0) {
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
                        break;
                    }
                    return;
                default:
                    return;
            }
            // Reached only by Team, Division or Field with rows present.
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Group the data based on type like divisionName ,fieldName and team Name
     *
     * @param list
     * @param type
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> list, String type) {
        // Each row of scheduleData is copied to sectionData in order. Both branches make the same
        // copy, so seenKeys only records the distinct keys. Example: fields A, B, A give seenKeys
        // [A, B] and three copies. The loop counts over list but reads scheduleData, which every
        // caller passes as list. An unknown type leaves every key empty.
        seenKeys.clear();
        sectionData.clear();
        for (int i = 0; i < list.size(); i++) {
            String key = "";
            switch (type) {
                case "Division":
                    // String.valueOf turns a null name into the text "null", so rows missing the
                    // name share one key.
                    key = String.valueOf(list.get(i).getDivisionname());
                    break;
                case "Field":
                    key = String.valueOf(list.get(i).getFieldname());
                    break;
                case "Team":
                    key = String.valueOf(list.get(i).getTeam1name());
                    break;
            }

            if (!seenKeys.contains(key)) {
                seenKeys.add(key);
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
                    // Dates are parsed again from the strings, not copied. A failed date parse
                    // skips the date-time parse as well.
                    rowCopy.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    rowCopy.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sectionData.add(rowCopy);

            } else {
                // This branch makes the same full copy as the first-key branch.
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

                sectionData.add(rowCopy);
            }
        }
    }

    /**
     * Copies every scheduleData row into sectionData in order and records each distinct scoredate
     * in seenKeys; both branches make the same copy. Unlike divideDataSection, the date-only field
     * is set to null and only the combined date-time is parsed. The loop bound comes from list but
     * the rows come from scheduleData, which every caller passes.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> list) {
        seenKeys.clear();
        sectionData.clear();
        for (int i = 0; i < list.size(); i++) {
            String key = String.valueOf(scheduleData.get(i).getScoredate());
            if (!seenKeys.contains(key)) {
                seenKeys.add(key);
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
                // The time grouping always leaves the date-only field null, so the later sorting
                // and the headers work from the date-time and the scoredate string.
                rowCopy.setDtScoreDate(null);
                try {
                    // A failed parse leaves the date-time unset, but the row is still added.
                    rowCopy.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sectionData.add(rowCopy);

            } else {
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

                sectionData.add(rowCopy);
            }
        }
    }


    /**
     * Get Ad data and show with animation
     *
     * @param file_url banner image url
     * @param websiteURL
     */
    @Override
    public void getADBanner(String file_url, final String websiteURL) {
        // Loads the banner into imgBannerAd with Glide, using the context cached in onCreate, and
        // slides it up into view.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView img = rootView.findViewById(R.id.imgBannerAd);
        Glide.with(context).load(file_url).into(img);
        img.startAnimation(slideUpAnimation);

        // Tapping the banner opens the in-app web screen with the ad's site URL under WEBSITEURL.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteURL);

                Intent intent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
    }

    /**
     * Required by ADListListner; this screen uses only the banner callback.
     */
    @Override
    public void getADList(ArrayList<AdListData> data) {
        //Do Nothing
    }

    /**
     * Group the list by divisionName ,fieldName, team Name or date
     *
     * @param type
     */

    public void getFinalList(String type) {
        // Each grouping sorts sectionData with its Utils sorter, then adds a ListSection the first
        // time a title appears, followed by every row. Sorted divisions A, A, B give [header A,
        // row, row, header B, row], five items. The seen-title check spans the whole pass, so a
        // title that appears again later gets no second header. An unknown type leaves finalList
        // empty.
        finalList.clear();
        seenTitles.clear();
        switch (type) {
            case "Division":
                Utils.sortDataDivision(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String title = sectionData.get(i).getDivisionname();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(i).getDivisionname());
                        finalList.add(listSection);

                    }
                    ListData listData = sectionData.get(i);
                    finalList.add(listData);
                }

                break;
            case "Field":
                Utils.sortDataField(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String title = sectionData.get(i).getFieldname();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(i).getFieldname());
                        finalList.add(listSection);

                    }
                    ListData listData = sectionData.get(i);
                    finalList.add(listData);
                }

                break;
            case "Team":
                Utils.sortDataTeam(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String title = sectionData.get(i).getTeam1name();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(i).getTeam1name());
                        finalList.add(listSection);
                    }
                    ListData listData = sectionData.get(i);
                    finalList.add(listData);
                }
                break;
            case "Time":
                // Callers already ran sortAllDataList on sectionData, so in this case it is sorted
                // a second time before grouping.
                Utils.sortAllDataList(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    // Headers use the raw scoredate string, which the nearest-date scroll compares
                    // against a MM/dd/yyyy string.
                    String title = sectionData.get(i).getScoredate();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionData.get(i).getScoredate());
                        finalList.add(listSection);
                    }
                    ListData listData = sectionData.get(i);
                    finalList.add(listData);
                }
                break;

        }
    }


    /**
     * call fragment to replace
     *
     * @param newFragment new fragment to be replaced
     */
    private void replaceFragment(Fragment newFragment) {

        // Gives the fragment now in fragment_container_viewmap a fresh argument bundle holding
        // only THEMECOLOR, then replaces it with newFragment.
        bundle = new Bundle();
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        bundle.putString("THEMECOLOR", themeColor);
        fManager = getFragmentManager();
        fTransaction = fManager.beginTransaction();
        currentFragment.setArguments(bundle);
        fTransaction.replace(R.id.fragment_container_viewmap, newFragment);
        // commitAllowingStateLoss commits even after the activity has saved its state. The
        // transaction may then be lost if the activity is restored.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Rebuild the grouped list for the given type
     *
     * @param type
     */
    public void searchData(String type) {
        // Rebuilds the full list from scheduleData for the given grouping with a new adapter,
        // dropping any text filter. Time and the other groupings differ only in which divide
        // method runs.
        if (type.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionData);
            getFinalList(type);
            adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
        } else {
            divideDataSection(scheduleData, type);
            Utils.sortAllDataList(sectionData);
            getFinalList(type);
            adapter = new ScheduleScoreOtherHalvesAdapter(getActivity(), finalList, themeColor);
        }
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Group the given data into sections
     *
     * @param type Type included team, Field, divisionName and time
     * @param data Data to group
     */
    public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> data) {
        // Same grouping as getFinalList, but over the given list. data is passed to the Utils
        // sorter for the type, then walked in its resulting order, adding a ListSection the first
        // time each title appears and then every row. An unknown type leaves finalList empty.
        finalList.clear();
        seenTitles.clear();
        switch (type) {
            case "Division":
                Utils.sortDataDivision(data);
                for (int i = 0; i < data.size(); i++) {
                    String title = data.get(i).getDivisionname();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(data.get(i).getDivisionname());
                        finalList.add(listSection);

                    }
                    ListData listData = data.get(i);
                    finalList.add(listData);
                }

                break;
            case "Field":
                Utils.sortDataField(data);
                for (int i = 0; i < data.size(); i++) {
                    String title = data.get(i).getFieldname();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(data.get(i).getFieldname());
                        finalList.add(listSection);

                    }
                    ListData listData = data.get(i);
                    finalList.add(listData);
                }

                break;
            case "Team":
                Utils.sortDataTeam(data);
                for (int i = 0; i < data.size(); i++) {
                    String title = data.get(i).getTeam1name();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(data.get(i).getTeam1name());
                        finalList.add(listSection);
                    }
                    ListData listData = data.get(i);
                    finalList.add(listData);
                }
                break;
            case "Time":
                Utils.sortAllDataList(data);
                for (int i = 0; i < data.size(); i++) {
                    String title = data.get(i).getScoredate();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(data.get(i).getScoredate());
                        finalList.add(listSection);
                    }
                    ListData listData = data.get(i);
                    finalList.add(listData);
                }
                break;

        }
    }

    /**
     * Logs an analytics event named by type, with the user name and eventName as parameters, under
     * keys taken from string resources.
     */
    public void setAnalyticsEvent(String type) {
        String userName;
        Bundle params = new Bundle();
        userName = prefManager.getUserName();
        // An empty or null stored name is reported as the guest-user string.
        if (TextUtils.isEmpty(userName)) {
            userName = getResources().getString(R.string.guest_user);
        }

        params.putString(getResources().getString(R.string.username_event), userName);
        params.putString(getResources().getString(R.string.eventname_event), eventName);
        MyApplication.setLogEvent(type, params);
    }

    /**
     * When the fragment becomes visible and is attached, the host activity is locked to portrait.
     * Before attachment getActivity returns null, so the check skips the call.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        if (visible) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }
    }

}
