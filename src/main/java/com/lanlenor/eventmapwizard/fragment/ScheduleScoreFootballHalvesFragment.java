/*
 * Shows an event's game schedule and scores as a grouped, searchable list that can be regrouped by
 * date, field, division or team. onCreateView reads the fragment arguments, asks AdListAPI for a
 * banner and POSTs the schedule request. completeTask parses the reply into scheduleData and then
 * runs the pipeline for the stored grouping: a divide method copies the rows into sectionedData,
 * the rows are sorted, and getFinalList interleaves section headers into displayList, which a new
 * adapter shows. The grouping taps run the same pipeline on the rows already loaded and save the
 * choice, the refresh icon sends the request again, and the search box filters whichever adapter
 * is current.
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
import com.michael.easydialog.EasyDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener for every tappable view wired in initUI, CompleteTaskListner1 so
 * AsyncVolleyRequest can return the schedule response through completeTask, and ADListListner so
 * AdListAPI can deliver a banner through getADBanner. These callbacks share state only through
 * fields. The lists are cleared and refilled in place rather than replaced, so any reference taken
 * to displayList or scheduleData keeps pointing at the current contents.
 */
public class ScheduleScoreFootballHalvesFragment extends Fragment implements View.OnClickListener,
        CompleteTaskListner1, ADListListner {

    /**
     * Request code passed to AsyncVolleyRequest and matched in completeTask. The initial load and
     * the refresh tap both use it, so their responses are handled by the same code.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public PrefManager prefManager;
    public View rootView;
    public Context activityContext;
    /**
     * POST form pairs for the schedule request. The load in onCreateView and the refresh tap both
     * add their pairs to this same list before sending it.
     */
    public List<Pair<String, String>> params = new ArrayList<>();
    public AdListAPI adListApi;
    /**
     * Copied from the fragment arguments in onCreateView. spotId and scoreType are only read when
     * the PLAY_OFF argument is present; otherwise they stay null.
     */
    public String eventName, eventId, spotId, themeColor, eventMethod;
    /**
     * Flat list the adapter shows: ListSection headers interleaved with ScoreBoardViewScheduleData
     * rows. getFinalList or searchDataList rebuilds it in place.
     */
    public List<ListData> displayList = new ArrayList<>();
    /**
     * scheduleData holds the rows parsed from the last response. sectionedData holds fresh copies
     * of those rows, made by the divide methods in index order, which are then sorted and grouped.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>(),
            sectionedData = new ArrayList<>();
    public ConnectionDetector connectionDetector;
    public ScheduleScoreFootballHalvesAdapter adapter;
    /**
     * dataType is the current grouping, one of "Time", "Field", "Division" or "Team", read from
     * preferences. playOffStatus defaults to "false" and is replaced by the PLAY_OFF argument when
     * that argument is present.
     */
    public String dataType, message, scoreType, playOffStatus = "false";
    /**
     * Boxed success flag from the response. Unboxing it when the response has none throws
     * NullPointerException, which the catch in completeTask absorbs.
     */
    public Boolean success;
    /**
     * dividedKeys collects each distinct grouping key in first-seen order during a divide pass.
     * listKeys collects each header title already emitted, so getFinalList and searchDataList
     * never add the same header twice.
     */
    public ArrayList<String> dividedKeys = new ArrayList<>(), listKeys = new ArrayList<>();
    /**
     * Value of the ISPLAYOFF argument. "1" adds isspeplayoff to the request and hides the
     * leaderboard button.
     */
    public String playOffFlag = "";
    /**
     * Locale.US keeps the month/day/year digits and the AM/PM marker parsing the same whatever the
     * device language. scoredate is expected as MM/dd/yyyy and scoretime as hh:mm followed by AM
     * or PM.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US),
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Target of the leaderboard tap. The initial EventMapFragment is overwritten there before it
     * is used.
     */
    public Fragment currentFragment = new EventMapFragment();
    private ImageView imgTime, imgField, imgDivision, imgTeam, txtIcon;
    private TextView tvTime, tvField, tvDivision, tvTeam, tvPlayOffs, tvShortBy,
            eventTitle, txtTitle;
    private Button btnPlayOffs, btnLeaderboard;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private EditText et_score_Search;
    private EasyDialog easyDialog;
    private ImageView img_score_close, legendsIcon;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private Bundle bundle;

    /**
     * Creates the connectivity and preference helpers before onCreateView runs, because
     * onCreateView reads prefManager and connectionDetector straight away. activityContext is kept
     * for the later Glide call in getADBanner.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = getActivity();
        connectionDetector = new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());
    }

    /**
     * Reads the arguments, binds the views, then starts two independent network calls: the ad
     * list, answered through getADBanner, and the schedule POST, answered through completeTask.
     * Listeners and theme colors are applied after the request is sent, which works because the
     * response only arrives later through the callback. getArguments() must be non-null, since it
     * is dereferenced before the null check on args.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_schedulescore, container, false);
        // Triggers the portrait lock in setUserVisibleHint. The fragment is attached by now, so
        // getActivity() is non-null and the orientation request takes effect.
        this.setUserVisibleHint(true);
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        themeColor = getArguments().getString("THEMECOLOR");
        eventMethod = getArguments().getString("EVENT_METHOD");
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.schedule_screen)
                + eventName, "ScheduleScoreFootballHalvesFragment");
        // ISPLAYOFF and PLAY_OFF are optional, unlike the event keys above, which are read
        // unconditionally.
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("ISPLAYOFF")) {
                playOffFlag = args.getString("ISPLAYOFF");
            }
            // The spot id and score type are read only when PLAY_OFF is present. The leaderboard
            // tap uses spotId to choose the football standings, so without this key a
            // non-tournament event falls through to the general standings.
            if (args.containsKey("PLAY_OFF")) {
                playOffStatus = args.getString("PLAY_OFF");
                spotId = getArguments().getString("EVENT_SPOTID");
                scoreType = getArguments().getString("EVENT_SCORE_TYPE");
            }
        }
        // initUI must run before the title and color calls below, because it assigns every view
        // field they use.
        initUI();
        // The title views belong to the hosting activity's layout and may be absent, hence the
        // null checks.
        if (txtTitle != null) {
            txtTitle.setText(eventName);
        }
        if (eventTitle != null) {
            eventTitle.setText(eventName);
        }
        // Reads the stored grouping before the request goes out, so completeTask rebuilds the list
        // in the grouping chosen last time.
        dataType = prefManager.getViewScheduleDataType();
        // The ad call runs regardless of connectivity. AdListAPI reports back through getADBanner
        // or getADList.
        adListApi.apiCallAdList("ScheduleScore", prefManager.getUserId(), eventId);
        // Without a connection only a toast is shown. scheduleData then stays empty, so later
        // grouping taps change only the radio icons.
        if (connectionDetector.isConnectingToInternet()) {
            params.add(new Pair<String, String>("eventid", eventId));
            params.add(new Pair<String, String>("ispublicside", "1"));
            // isspeplayoff=1 is sent only when ISPLAYOFF equals "1", ignoring case. An empty or
            // absent flag leaves the pair out.
            if (!TextUtils.isEmpty(playOffFlag) && playOffFlag.equalsIgnoreCase("1")) {
                params.add(new Pair<String, String>("isspeplayoff", "1"));
            }
            // Adds the device time zone offset in minutes, as returned by Utils, as a decimal
            // string.
            params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // The please_wait string, activity, params and this fragment as listener go to the
            // request. The response comes back through completeTask with
            // RESULT_GET_SCHEDULE_SCORE.
            final AsyncVolleyRequest request = new AsyncVolleyRequest(getActivity()
                    .getResources().getString(R.string.please_wait), getActivity(), params,
                    ScheduleScoreFootballHalvesFragment.this, RESULT_GET_SCHEDULE_SCORE,
                    Request.Method.POST, false);
            request.execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources()
                            .getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
        // Each keystroke filters whichever adapter is current. Before any response has built an
        // adapter, adapter is null and the call throws; the catch swallows that, so typing early
        // has no effect on the list.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
                // Any exception from the adapter's filter is printed and ignored, so the text
                // change itself always goes through.
                try {
                    adapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        // On the keyboard's search action the close icon is hidden and the keyboard dismissed. The
        // filter was already applied by the text watcher as the user typed. Returning true
        // consumes the action; every other action returns false so default handling still runs.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                                          final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The static accessor reaches the private close image from inside the
                    // anonymous listener.
                    getScoreCloseImage(ScheduleScoreFootballHalvesFragment.this).setVisibility(View.GONE);
                    final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the search field's window token.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // THEMECOLOR must be a color string that Color.parseColor accepts, such as #RRGGBB;
        // anything else throws IllegalArgumentException here and aborts view creation.
        tvShortBy.setTextColor(Color.parseColor(themeColor));
        tvTeam.setTextColor(Color.parseColor(themeColor));
        tvField.setTextColor(Color.parseColor(themeColor));
        tvDivision.setTextColor(Color.parseColor(themeColor));
        tvTime.setTextColor(Color.parseColor(themeColor));
        imgTime.setColorFilter(Color.parseColor(themeColor));
        imgDivision.setColorFilter(Color.parseColor(themeColor));
        imgField.setColorFilter(Color.parseColor(themeColor));
        imgTeam.setColorFilter(Color.parseColor(themeColor));
        return rootView;
    }

    /**
     * Binds views from two places: the title, refresh icon, legend icon and play-off label come
     * from the activity's layout, and the rest from rootView, so rootView must be inflated first.
     * It also creates adListApi, which onCreateView calls right after this returns. Every tappable
     * view is routed to onClick.
     */
    public void initUI() {
        adListApi = new AdListAPI(getActivity(), this);
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
        txtTitle = (TextView) getActivity().findViewById(R.id.txtTitle);
        txtIcon = (ImageView) getActivity().findViewById(R.id.txtIcon);
        // legendsIcon is used without a null check, so the hosting activity's layout must contain
        // it.
        legendsIcon = (ImageView) getActivity().findViewById(R.id.legendsIcon);
        legendsIcon.setVisibility(View.VISIBLE);
        tvPlayOffs = (TextView) getActivity().findViewById(R.id.tvPlayOffs);
        // The activity's txtIcon becomes this screen's refresh button; a layout without it simply
        // has no refresh control.
        if (txtIcon != null) {
            txtIcon.setImageResource(R.drawable.ic_action_refresh);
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
        listview_ScoreBoard_viewSchedulecore = (ListView) rootView
                .findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        et_score_Search = (EditText) rootView.findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) rootView.findViewById(R.id.img_score_close);
        btnPlayOffs = (Button) rootView.findViewById(R.id.btnPlayOffs);
        if (playOffStatus.equalsIgnoreCase("true")) {
            btnPlayOffs.setVisibility(View.GONE);
        } else {
            btnPlayOffs.setVisibility(View.GONE);
        }
        btnLeaderboard = (Button) rootView.findViewById(R.id.btnLeaderboard);
        // setBackgroundTintList exists from API 21 on; older devices keep the button's default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnLeaderboard.setBackgroundTintList(ColorStateList.valueOf(
                    Color.parseColor(themeColor)));
        }
        btnLeaderboard.setOnClickListener(this);
        // This is an exact, case-sensitive comparison with "1", unlike the equalsIgnoreCase check
        // used when the request is built.
        btnLeaderboard.setVisibility(playOffFlag.equals("1") ? View.GONE : View.VISIBLE);
        btnPlayOffs.setOnClickListener(this);
        if (txtIcon != null) {
            txtIcon.setOnClickListener(this);
        }
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        legendsIcon.setOnClickListener(this);
        et_score_Search.setOnClickListener(this);
        // Closes any keyboard left open by the previous screen.
        KeyBoardUtils.hideKeyboard(getActivity());
    }

    /**
     * Dispatches by view id. Refresh sends the request again. The four grouping cases switch
     * dataType, save it and rebuild the list only when rows are loaded. The close icon and search
     * box toggle search state. The leaderboard and play-off buttons leave this screen.
     */
    @Override
    public void onClick(final View view) {
        // Alpha animation used only by the refresh case, on the icon and on the field radio.
        final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        switch (view.getId()) {
            case R.id.txtIcon:
                txtIcon.startAnimation(anim);
                if (connectionDetector.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    // The isspeplayoff parameter is added only when ISPLAYOFF was "1", as in the
                    // first load.
                    if (!TextUtils.isEmpty(playOffFlag) && playOffFlag.equalsIgnoreCase("1")) {
                        params.add(new Pair<String, String>("isspeplayoff", "1"));
                    }
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    final AsyncVolleyRequest request = new AsyncVolleyRequest(getActivity()
                            .getResources().getString(R.string.please_wait), getActivity(), params,
                            ScheduleScoreFootballHalvesFragment.this, RESULT_GET_SCHEDULE_SCORE,
                            Request.Method.POST, false);
                    request.execute(Config.viewScheduleScore_poolplay_score_url);
                    // All four radio icons are set to the unselected image. completeTask marks the
                    // one for dataType again if the response has rows, and leaves them all
                    // unselected otherwise.
                    imgField.startAnimation(anim);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources()
                                    .getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnLeaderboard:
                // eventMethod must be non-null here, since equalsIgnoreCase is called on it.
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    currentFragment = new StandingsTournamentFragment();
                } else {
                    //football and flag football use the football standings
                    if (Utils.event_football.equals(spotId) || Utils.event_flagFootball.equals(spotId)) {
                        currentFragment = new StandingsFootballFragment();
                    } else {
                        currentFragment = new StandingsFragment();
                    }
                }
                // Logs the standings action with the user and event names before switching
                // screens.
                setAnalyticsEvent(getResources().getString(R.string.standings_event));
                Bundle standingsArgs = new Bundle();
                standingsArgs.putString("EVENT_ID", eventId);
                standingsArgs.putString("EVENT_NAME", eventName);
                standingsArgs.putString("EVENT_SPOTID", spotId);
                standingsArgs.putString("EVENT_METHOD", eventMethod);
                // Class.toString() includes the "class " prefix, so the value is "class
                // com.lanlenor.eventmapwizard.fragment.ScheduleScoreFootballHalvesFragment".
                standingsArgs.putString("FRAGMENT_NAME", ScheduleScoreFootballHalvesFragment.class.toString());
                standingsArgs.putString("EVENT_SCORE_TYPE", scoreType);
                // PLAY_OFF for the standings screen carries the ISPLAYOFF flag, not playOffStatus.
                standingsArgs.putString("PLAY_OFF", playOffFlag);
                standingsArgs.putString("THEMECOLOR", themeColor);
                currentFragment.setArguments(standingsArgs);
                // call method to replace fragment
                replaceFragment(currentFragment);
                break;
            case R.id.legendsIcon:
                showInfoWindow(legendsIcon);
                break;
            // Starts PlayOffActivity with the event id, name, spot id and score type, then applies
            // the slide transition on the launching activity.
            case R.id.btnPlayOffs: {
                final Intent intentPlayOff = new Intent(getActivity(), PlayOffActivity.class);
                intentPlayOff.putExtra("EVENT_ID", eventId);
                intentPlayOff.putExtra("EVENT_NAME", eventName);
                intentPlayOff.putExtra("EVENT_SPOTID", spotId);
                intentPlayOff.putExtra("EVENT_SCORE_TYPE", scoreType);
                startActivity(intentPlayOff);
                getActivity().overridePendingTransition(R.anim.slide_out,
                        R.anim.slide_in);
            }
            break;
            case R.id.layoutTime:
                // Time grouping: the choice is saved so the next load opens in it, the radio icons
                // are updated, and the list is rebuilt only if rows are loaded.
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    // Pipeline: copy the rows into sectionedData, sort them, interleave date
                    // headers into displayList, then attach a new adapter over displayList.
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    try {
                        // Scrolls toward the date that the Utils helper picks from displayList.
                        // The loop finds the first header whose title equals that date formatted
                        // as MM/dd/yyyy. Any exception, such as formatting a null date, is caught,
                        // so the list still shows, just unscrolled.
                        final Date currentDate = Utils.getNearestDateFromCurrent(displayList);
                        final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        final String strCurrentDate = format.format(currentDate);
                        int position = 0;
                        for (int i = 0; i < displayList.size(); i++) {
                            if (displayList.get(i) instanceof ListSection) {
                                if (strCurrentDate.equalsIgnoreCase(((ListSection) displayList.get(i)).getTitle())) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                        // The target is four entries past the matching header, so a header at
                        // index 10 gives 14. When no header matches, position stays 0 and the list
                        // scrolls to index 4.
                        position = position + 4;
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.layoutField:
                // Field grouping follows the same steps as Time but uses divideDataSection and
                // does not scroll. Division and Team below repeat this pattern with their own
                // keys.
                dataType = "Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutDivision:
                // Division grouping: same steps as Field, keyed on division name.
                dataType = "Division";
                prefManager.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutTeam:
                // Team grouping: same steps as Field, keyed on team 1 name.
                dataType = "Team";
                prefManager.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Clearing the text fires the text watcher with an empty string. searchData then
            // rebuilds the full list for the current grouping with a new adapter, so no earlier
            // filter state carries over.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
            // Tapping the search box shows the close icon. The search action or a tap on the close
            // icon hides it again.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Static accessor for the private close image, used by the editor-action listener in
     * onCreateView.
     */
    public static ImageView getScoreCloseImage(final ScheduleScoreFootballHalvesFragment fragment) {
        return fragment.img_score_close;
    }

    /**
     * Callback from AsyncVolleyRequest with the raw response and the request code. It empties
     * scheduleData first, so a failed or unsuccessful reply leaves no rows. The grouping switch
     * then rebuilds nothing, and the list view keeps whatever adapter it already had.
     */
    @Override
    public void completeTask(final String result, final int requestCode) {
        switch (requestCode) {
            case RESULT_GET_SCHEDULE_SCORE:
                scheduleData.clear();
                try {
                    // Gson parses Date fields with Utils.apiDateFormate. Pretty printing affects
                    // only serialization and has no effect on fromJson.
                    final Gson gson = new GsonBuilder()
                            .setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject dataObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = dataObject.getSuccess();
                    // Rows are copied only when success is true and the data list is non-empty;
                    // otherwise the server message is toasted and all radio icons are reset. A
                    // null success value, or success with a null data list, throws
                    // NullPointerException, and malformed JSON throws JsonParseException. Both are
                    // caught and leave scheduleData empty.
                    if (success && dataObject.getData().size() > 0) {
                        for (int i = 0; i < dataObject.getData().size(); i++) {
                            // Each parsed row is copied field by field into a new object, and the
                            // two Date fields are then derived from the date and time strings.
                            final ScoreBoardViewScheduleData obj = new ScoreBoardViewScheduleData();
                            obj.setId(dataObject.getData().get(i).getId());
                            obj.setScoredate(dataObject.getData().get(i).getScoredate());
                            obj.setFieldname(dataObject.getData().get(i).getFieldname());
                            obj.setTeam1id(dataObject.getData().get(i).getTeam1id());
                            obj.setTeam2id(dataObject.getData().get(i).getTeam2id());
                            obj.setScoretime(dataObject.getData().get(i).getScoretime());
                            obj.setTeam1name(dataObject.getData().get(i).getTeam1name());
                            obj.setTeam1score(dataObject.getData().get(i).getTeam1score());
                            obj.setTeam2name(dataObject.getData().get(i).getTeam2name());
                            obj.setTeam2score(dataObject.getData().get(i).getTeam2score());
                            obj.setStatus(dataObject.getData().get(i).getStatus());
                            obj.setPoolid(dataObject.getData().get(i).getPoolid());
                            obj.setPoolname(dataObject.getData().get(i).getPoolname());
                            obj.setDivisionid(dataObject.getData().get(i).getDivisionid());
                            obj.setDivisionname(dataObject.getData().get(i).getDivisionname());
                            obj.setTimeupdated(dataObject.getData().get(i).getTimeupdated());
                            obj.setTeam1overtimescore(dataObject.getData().get(i).getTeam1overtimescore());
                            obj.setTeam2overtimescore(dataObject.getData().get(i).getTeam2overtimescore());
                            obj.setTeam1pkscore(dataObject.getData().get(i).getTeam1pkscore());
                            obj.setTeam2pkscore(dataObject.getData().get(i).getTeam2pkscore());
                            obj.setTeam1point(dataObject.getData().get(i).getTeam1point());
                            obj.setTeam2point(dataObject.getData().get(i).getTeam2point());
                            obj.setType(dataObject.getData().get(i).getType());
                            obj.setTeam1q1(dataObject.getData().get(i).getTeam1q1());
                            obj.setTeam1q2(dataObject.getData().get(i).getTeam1q2());
                            obj.setTeam1q3(dataObject.getData().get(i).getTeam1q3());
                            obj.setTeam1q4(dataObject.getData().get(i).getTeam1q4());
                            obj.setTeam1t(dataObject.getData().get(i).getTeam1t());
                            obj.setTeam2q1(dataObject.getData().get(i).getTeam2q1());
                            obj.setTeam2q2(dataObject.getData().get(i).getTeam2q2());
                            obj.setTeam2q3(dataObject.getData().get(i).getTeam2q3());
                            obj.setTeam2q4(dataObject.getData().get(i).getTeam2q4());
                            obj.setTeam2t(dataObject.getData().get(i).getTeam2t());
                            obj.setTeam1image(dataObject.getData().get(i).getTeam1image());
                            obj.setTeam2image(dataObject.getData().get(i).getTeam2image());
                            obj.setMatchnumber(dataObject.getData().get(i).getMatchnumber());
                            obj.setTeam1h1(dataObject.getData().get(i).getTeam1h1());
                            obj.setTeam1h2(dataObject.getData().get(i).getTeam1h2());
                            obj.setTeam2h1(dataObject.getData().get(i).getTeam2h1());
                            obj.setTeam2h2(dataObject.getData().get(i).getTeam2h2());
                            obj.setTeam1v1(dataObject.getData().get(i).getTeam1v1());
                            obj.setTeam1v2(dataObject.getData().get(i).getTeam1v2());
                            obj.setTeam1v3(dataObject.getData().get(i).getTeam1v3());
                            obj.setTeam1v4(dataObject.getData().get(i).getTeam1v4());
                            obj.setTeam1v5(dataObject.getData().get(i).getTeam1v5());
                            obj.setTeam2v1(dataObject.getData().get(i).getTeam2v1());
                            obj.setTeam2v2(dataObject.getData().get(i).getTeam2v2());
                            obj.setTeam2v3(dataObject.getData().get(i).getTeam2v3());
                            obj.setTeam2v4(dataObject.getData().get(i).getTeam2v4());
                            obj.setTeam2v5(dataObject.getData().get(i).getTeam2v5());
                            obj.setIsplayoff(dataObject.getData().get(i).getIsplayoff());
                            // dtScoreDate comes from scoredate alone, and dateTime from scoredate
                            // plus a space plus scoretime, for example a MM/dd/yyyy date followed
                            // by "07:45 PM". If the first parse fails, the second is skipped; the
                            // row is still added with its unparsed date fields unset.
                            try {
                                obj.setDtScoreDate(dateFormat.parse(dataObject.getData().get(i).getScoredate()));
                                obj.setDateTime(dateTimeFormat.parse(dataObject.getData().get(i).getScoredate() + " " + dataObject.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            scheduleData.add(obj);
                        }
                    } else {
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
                // Rebuilds the list for the stored grouping, and each case marks its own radio
                // icon. A dataType outside the four names matches no case, so nothing is rebuilt.
                // dataType must be non-null, because switching on a null String throws.
                switch (dataType) {
                    case "Time":
                        if (scheduleData.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Same Time pipeline and scroll-to-nearest-date step as the layoutTime
                            // tap.
                            divideDataSectionForTime(scheduleData);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            try {
                                final Date currentDate = Utils.getNearestDateFromCurrent(displayList);
                                final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                final String strCurrentDate = format.format(currentDate);
                                int position = 0;
                                for (int i = 0; i < displayList.size(); i++) {
                                    if (displayList.get(i) instanceof ListSection) {
                                        if (strCurrentDate.equalsIgnoreCase(((ListSection) displayList.get(i)).getTitle())) {
                                            position = i;
                                            break;
                                        }
                                    }
                                }
                                position = position + 4;
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    case "Field":
                        if (scheduleData.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Same pipeline as the Field tap, run only when rows were parsed.
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "Division":
                        if (scheduleData.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Same pipeline as the Division tap.
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "Team":
                        if (scheduleData.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Same pipeline as the Team tap.
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a legend popup anchored to the given view. It fades in over 1000 ms, fades out over
     * 500 ms, and closes on a touch outside it.
     */
    private void showInfoWindow(final View view) {
        final LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_legends_info, null);
        final TextView txtInfo = (TextView) dialogView.findViewById(R.id.str_info);
        final ConstraintLayout infoLayout = (ConstraintLayout) dialogView.findViewById(R.id.llBackground);
        // The legend explains the OT and T abbreviations shown in the score rows.
        final String strInfo = "OT: Over Time" + "\n" + "T : Total";
        txtInfo.setText(strInfo);
        // The legend card takes the theme color, while the dialog background uses the gray color
        // resource.
        infoLayout.setBackgroundColor(Color.parseColor(themeColor));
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
        // In portrait the popup opens below the anchor; in landscape it opens to the anchor's
        // left.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }
        easyDialog.show();
    }

    /**
     * Logs an event named by eventAction with two parameters, the user name and the event name,
     * whose keys come from string resources. TextUtils.isEmpty treats null and "" alike, so both
     * fall back to the guest label.
     */
    public void setAnalyticsEvent(final String eventAction) {
        Bundle bundle_log = new Bundle();
        String userName = prefManager.getUserName();
        if (TextUtils.isEmpty(userName))
            userName = getResources().getString(R.string.guest_user);
        bundle_log.putString(getResources().getString(R.string.username_event), userName);
        bundle_log.putString(getResources().getString(R.string.eventname_event), eventName);
        MyApplication.setLogEvent(eventAction, bundle_log);
    }

    /**
     * Swaps nextFragment into fragment_container_viewmap through this fragment's manager. Before
     * committing, it sets a bundle holding only THEMECOLOR on the fragment currently in that
     * container. commitAllowingStateLoss lets the commit go through after the activity has saved
     * its state, at the cost of the change being lost if that state is later restored.
     */
    private void replaceFragment(Fragment nextFragment) {
        bundle = new Bundle();
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        bundle.putString("THEMECOLOR", themeColor);
        fManager = getFragmentManager();
        fTransaction = fManager.beginTransaction();
        currentFragment.setArguments(bundle);
        fTransaction.replace(R.id.fragment_container_viewmap, nextFragment);
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * Clears and refills sectionedData with one fresh copy per row, in index order, and records
     * each distinct key for the type in dividedKeys in first-seen order. Team keys on team 1 name,
     * Field on field name and Division on division name; any other type gives the empty key.
     * String.valueOf turns a null name into "null". Example: team 1 names X, Y, X give dividedKeys
     * [X, Y] and three copies.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> mList, String type) {
        String key = "";
        dividedKeys.clear();
        sectionedData.clear();
        for (int i = 0; i < mList.size(); i++) {
            switch (type) {
                case "Team":
                    key = String.valueOf(mList.get(i).getTeam1name());
                    break;
                case "Field":
                    key = String.valueOf(mList.get(i).getFieldname());
                    break;
                case "Division":
                    key = String.valueOf(mList.get(i).getDivisionname());
                    break;
                default:
                    key = "";
                    break;
            }
            ScoreBoardViewScheduleData obj = null;
            // Both branches build the same copy, so this check only decides whether the key is
            // recorded in dividedKeys.
            if (!(dividedKeys.contains(key))) {
                dividedKeys.add(key);
                obj = new ScoreBoardViewScheduleData();
                obj.setId(scheduleData.get(i).getId());
                obj.setScoredate(scheduleData.get(i).getScoredate());
                obj.setFieldname(scheduleData.get(i).getFieldname());
                obj.setTeam1id(scheduleData.get(i).getTeam1id());
                obj.setTeam2id(scheduleData.get(i).getTeam2id());
                obj.setScoretime(scheduleData.get(i).getScoretime());
                obj.setTeam1name(scheduleData.get(i).getTeam1name());
                obj.setTeam1score(scheduleData.get(i).getTeam1score());
                obj.setTeam2name(scheduleData.get(i).getTeam2name());
                obj.setTeam2score(scheduleData.get(i).getTeam2score());
                obj.setStatus(scheduleData.get(i).getStatus());
                obj.setPoolid(scheduleData.get(i).getPoolid());
                obj.setPoolname(scheduleData.get(i).getPoolname());
                obj.setDivisionid(scheduleData.get(i).getDivisionid());
                obj.setDivisionname(scheduleData.get(i).getDivisionname());
                obj.setTimeupdated(scheduleData.get(i).getTimeupdated());
                obj.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                obj.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                obj.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                obj.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                obj.setTeam1point(scheduleData.get(i).getTeam1point());
                obj.setTeam2point(scheduleData.get(i).getTeam2point());
                obj.setType(scheduleData.get(i).getType());
                obj.setTeam1q1(scheduleData.get(i).getTeam1q1());
                obj.setTeam1q2(scheduleData.get(i).getTeam1q2());
                obj.setTeam1q3(scheduleData.get(i).getTeam1q3());
                obj.setTeam1q4(scheduleData.get(i).getTeam1q4());
                obj.setTeam1t(scheduleData.get(i).getTeam1t());
                obj.setTeam2q1(scheduleData.get(i).getTeam2q1());
                obj.setTeam2q2(scheduleData.get(i).getTeam2q2());
                obj.setTeam2q3(scheduleData.get(i).getTeam2q3());
                obj.setTeam2q4(scheduleData.get(i).getTeam2q4());
                obj.setTeam2t(scheduleData.get(i).getTeam2t());
                obj.setTeam1image(scheduleData.get(i).getTeam1image());
                obj.setTeam2image(scheduleData.get(i).getTeam2image());
                obj.setMatchnumber(scheduleData.get(i).getMatchnumber());
                obj.setTeam1h1(scheduleData.get(i).getTeam1h1());
                obj.setTeam1h2(scheduleData.get(i).getTeam1h2());
                obj.setTeam2h1(scheduleData.get(i).getTeam2h1());
                obj.setTeam2h2(scheduleData.get(i).getTeam2h2());
                obj.setTeam1v1(scheduleData.get(i).getTeam1v1());
                obj.setTeam1v2(scheduleData.get(i).getTeam1v2());
                obj.setTeam1v3(scheduleData.get(i).getTeam1v3());
                obj.setTeam1v4(scheduleData.get(i).getTeam1v4());
                obj.setTeam1v5(scheduleData.get(i).getTeam1v5());
                obj.setTeam2v1(scheduleData.get(i).getTeam2v1());
                obj.setTeam2v2(scheduleData.get(i).getTeam2v2());
                obj.setTeam2v3(scheduleData.get(i).getTeam2v3());
                obj.setTeam2v4(scheduleData.get(i).getTeam2v4());
                obj.setTeam2v5(scheduleData.get(i).getTeam2v5());
                obj.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // Both date fields are parsed again from the strings, as in completeTask; a failed
                // parse leaves them unset on the copy.
                try {
                    obj.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    obj.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                obj = new ScoreBoardViewScheduleData();
                obj.setId(scheduleData.get(i).getId());
                obj.setScoredate(scheduleData.get(i).getScoredate());
                obj.setFieldname(scheduleData.get(i).getFieldname());
                obj.setTeam1id(scheduleData.get(i).getTeam1id());
                obj.setTeam2id(scheduleData.get(i).getTeam2id());
                obj.setScoretime(scheduleData.get(i).getScoretime());
                obj.setTeam1name(scheduleData.get(i).getTeam1name());
                obj.setTeam1score(scheduleData.get(i).getTeam1score());
                obj.setTeam2name(scheduleData.get(i).getTeam2name());
                obj.setTeam2score(scheduleData.get(i).getTeam2score());
                obj.setStatus(scheduleData.get(i).getStatus());
                obj.setPoolid(scheduleData.get(i).getPoolid());
                obj.setPoolname(scheduleData.get(i).getPoolname());
                obj.setDivisionid(scheduleData.get(i).getDivisionid());
                obj.setDivisionname(scheduleData.get(i).getDivisionname());
                obj.setTimeupdated(scheduleData.get(i).getTimeupdated());
                obj.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                obj.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                obj.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                obj.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                obj.setTeam1point(scheduleData.get(i).getTeam1point());
                obj.setTeam2point(scheduleData.get(i).getTeam2point());
                obj.setType(scheduleData.get(i).getType());
                obj.setTeam1q1(scheduleData.get(i).getTeam1q1());
                obj.setTeam1q2(scheduleData.get(i).getTeam1q2());
                obj.setTeam1q3(scheduleData.get(i).getTeam1q3());
                obj.setTeam1q4(scheduleData.get(i).getTeam1q4());
                obj.setTeam1t(scheduleData.get(i).getTeam1t());
                obj.setTeam2q1(scheduleData.get(i).getTeam2q1());
                obj.setTeam2q2(scheduleData.get(i).getTeam2q2());
                obj.setTeam2q3(scheduleData.get(i).getTeam2q3());
                obj.setTeam2q4(scheduleData.get(i).getTeam2q4());
                obj.setTeam2t(scheduleData.get(i).getTeam2t());
                obj.setTeam1image(scheduleData.get(i).getTeam1image());
                obj.setTeam2image(scheduleData.get(i).getTeam2image());
                obj.setMatchnumber(scheduleData.get(i).getMatchnumber());
                obj.setTeam1h1(scheduleData.get(i).getTeam1h1());
                obj.setTeam1h2(scheduleData.get(i).getTeam1h2());
                obj.setTeam2h1(scheduleData.get(i).getTeam2h1());
                obj.setTeam2h2(scheduleData.get(i).getTeam2h2());
                obj.setTeam1v1(scheduleData.get(i).getTeam1v1());
                obj.setTeam1v2(scheduleData.get(i).getTeam1v2());
                obj.setTeam1v3(scheduleData.get(i).getTeam1v3());
                obj.setTeam1v4(scheduleData.get(i).getTeam1v4());
                obj.setTeam1v5(scheduleData.get(i).getTeam1v5());
                obj.setTeam2v1(scheduleData.get(i).getTeam2v1());
                obj.setTeam2v2(scheduleData.get(i).getTeam2v2());
                obj.setTeam2v3(scheduleData.get(i).getTeam2v3());
                obj.setTeam2v4(scheduleData.get(i).getTeam2v4());
                obj.setTeam2v5(scheduleData.get(i).getTeam2v5());
                obj.setIsplayoff(scheduleData.get(i).getIsplayoff());
                try {
                    obj.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    obj.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            sectionedData.add(obj);
        }
    }

    /**
     * Time variant of divideDataSection, keyed on scoredate. Every copy gets a null dtScoreDate
     * and keeps only the combined dateTime. The output order matches the input, as in
     * divideDataSection, and sorting is left to the caller.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> mList) {
        String key = "";
        dividedKeys.clear();
        sectionedData.clear();
        for (int i = 0; i < mList.size(); i++) {
            key = String.valueOf(scheduleData.get(i).getScoredate());
            ScoreBoardViewScheduleData obj = null;
            if (!(dividedKeys.contains(key))) {
                dividedKeys.add(key);
                obj = new ScoreBoardViewScheduleData();
                obj.setId(scheduleData.get(i).getId());
                obj.setScoredate(scheduleData.get(i).getScoredate());
                obj.setFieldname(scheduleData.get(i).getFieldname());
                obj.setTeam1id(scheduleData.get(i).getTeam1id());
                obj.setTeam2id(scheduleData.get(i).getTeam2id());
                obj.setScoretime(scheduleData.get(i).getScoretime());
                obj.setTeam1name(scheduleData.get(i).getTeam1name());
                obj.setTeam1score(scheduleData.get(i).getTeam1score());
                obj.setTeam2name(scheduleData.get(i).getTeam2name());
                obj.setTeam2score(scheduleData.get(i).getTeam2score());
                obj.setStatus(scheduleData.get(i).getStatus());
                obj.setPoolid(scheduleData.get(i).getPoolid());
                obj.setPoolname(scheduleData.get(i).getPoolname());
                obj.setDivisionid(scheduleData.get(i).getDivisionid());
                obj.setDivisionname(scheduleData.get(i).getDivisionname());
                obj.setTimeupdated(scheduleData.get(i).getTimeupdated());
                obj.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                obj.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                obj.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                obj.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                obj.setTeam1point(scheduleData.get(i).getTeam1point());
                obj.setTeam2point(scheduleData.get(i).getTeam2point());
                obj.setType(scheduleData.get(i).getType());
                obj.setTeam1q1(scheduleData.get(i).getTeam1q1());
                obj.setTeam1q2(scheduleData.get(i).getTeam1q2());
                obj.setTeam1q3(scheduleData.get(i).getTeam1q3());
                obj.setTeam1q4(scheduleData.get(i).getTeam1q4());
                obj.setTeam1t(scheduleData.get(i).getTeam1t());
                obj.setTeam2q1(scheduleData.get(i).getTeam2q1());
                obj.setTeam2q2(scheduleData.get(i).getTeam2q2());
                obj.setTeam2q3(scheduleData.get(i).getTeam2q3());
                obj.setTeam2q4(scheduleData.get(i).getTeam2q4());
                obj.setTeam2t(scheduleData.get(i).getTeam2t());
                obj.setTeam1image(scheduleData.get(i).getTeam1image());
                obj.setTeam2image(scheduleData.get(i).getTeam2image());
                obj.setMatchnumber(scheduleData.get(i).getMatchnumber());
                obj.setTeam1h1(scheduleData.get(i).getTeam1h1());
                obj.setTeam1h2(scheduleData.get(i).getTeam1h2());
                obj.setTeam2h1(scheduleData.get(i).getTeam2h1());
                obj.setTeam2h2(scheduleData.get(i).getTeam2h2());
                obj.setTeam1v1(scheduleData.get(i).getTeam1v1());
                obj.setTeam1v2(scheduleData.get(i).getTeam1v2());
                obj.setTeam1v3(scheduleData.get(i).getTeam1v3());
                obj.setTeam1v4(scheduleData.get(i).getTeam1v4());
                obj.setTeam1v5(scheduleData.get(i).getTeam1v5());
                obj.setTeam2v1(scheduleData.get(i).getTeam2v1());
                obj.setTeam2v2(scheduleData.get(i).getTeam2v2());
                obj.setTeam2v3(scheduleData.get(i).getTeam2v3());
                obj.setTeam2v4(scheduleData.get(i).getTeam2v4());
                obj.setTeam2v5(scheduleData.get(i).getTeam2v5());
                obj.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // dtScoreDate is cleared explicitly in Time mode. A failed dateTime parse leaves
                // dateTime unset as well.
                obj.setDtScoreDate(null);
                try {
                    obj.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                obj = new ScoreBoardViewScheduleData();
                obj.setId(scheduleData.get(i).getId());
                obj.setScoredate(scheduleData.get(i).getScoredate());
                obj.setFieldname(scheduleData.get(i).getFieldname());
                obj.setTeam1id(scheduleData.get(i).getTeam1id());
                obj.setTeam2id(scheduleData.get(i).getTeam2id());
                obj.setScoretime(scheduleData.get(i).getScoretime());
                obj.setTeam1name(scheduleData.get(i).getTeam1name());
                obj.setTeam1score(scheduleData.get(i).getTeam1score());
                obj.setTeam2name(scheduleData.get(i).getTeam2name());
                obj.setTeam2score(scheduleData.get(i).getTeam2score());
                obj.setStatus(scheduleData.get(i).getStatus());
                obj.setPoolid(scheduleData.get(i).getPoolid());
                obj.setPoolname(scheduleData.get(i).getPoolname());
                obj.setDivisionid(scheduleData.get(i).getDivisionid());
                obj.setDivisionname(scheduleData.get(i).getDivisionname());
                obj.setTimeupdated(scheduleData.get(i).getTimeupdated());
                obj.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                obj.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                obj.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                obj.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                obj.setTeam1point(scheduleData.get(i).getTeam1point());
                obj.setTeam2point(scheduleData.get(i).getTeam2point());
                obj.setType(scheduleData.get(i).getType());
                obj.setTeam1q1(scheduleData.get(i).getTeam1q1());
                obj.setTeam1q2(scheduleData.get(i).getTeam1q2());
                obj.setTeam1q3(scheduleData.get(i).getTeam1q3());
                obj.setTeam1q4(scheduleData.get(i).getTeam1q4());
                obj.setTeam1t(scheduleData.get(i).getTeam1t());
                obj.setTeam2q1(scheduleData.get(i).getTeam2q1());
                obj.setTeam2q2(scheduleData.get(i).getTeam2q2());
                obj.setTeam2q3(scheduleData.get(i).getTeam2q3());
                obj.setTeam2q4(scheduleData.get(i).getTeam2q4());
                obj.setTeam2t(scheduleData.get(i).getTeam2t());
                obj.setTeam1image(scheduleData.get(i).getTeam1image());
                obj.setTeam2image(scheduleData.get(i).getTeam2image());
                obj.setMatchnumber(scheduleData.get(i).getMatchnumber());
                obj.setTeam1h1(scheduleData.get(i).getTeam1h1());
                obj.setTeam1h2(scheduleData.get(i).getTeam1h2());
                obj.setTeam2h1(scheduleData.get(i).getTeam2h1());
                obj.setTeam2h2(scheduleData.get(i).getTeam2h2());
                obj.setTeam1v1(scheduleData.get(i).getTeam1v1());
                obj.setTeam1v2(scheduleData.get(i).getTeam1v2());
                obj.setTeam1v3(scheduleData.get(i).getTeam1v3());
                obj.setTeam1v4(scheduleData.get(i).getTeam1v4());
                obj.setTeam1v5(scheduleData.get(i).getTeam1v5());
                obj.setTeam2v1(scheduleData.get(i).getTeam2v1());
                obj.setTeam2v2(scheduleData.get(i).getTeam2v2());
                obj.setTeam2v3(scheduleData.get(i).getTeam2v3());
                obj.setTeam2v4(scheduleData.get(i).getTeam2v4());
                obj.setTeam2v5(scheduleData.get(i).getTeam2v5());
                obj.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // Same clearing and parse as the first-seen branch; this copy differs only in not
                // adding to dividedKeys.
                obj.setDtScoreDate(null);
                try {
                    obj.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            sectionedData.add(obj);
        }
    }

    /**
     * Turns sectionedData into displayList for the given type. It sorts with the helper for that
     * type, then walks the rows, emitting a ListSection header the first time each key appears and
     * then the row itself. Headers group correctly only if the sort leaves equal keys next to each
     * other. Example: fields A, A, B give header A, row, row, header B, row, five entries; the
     * order A, B, A would put the third row under header B. An unknown type leaves displayList
     * empty.
     */
    public void getFinalList(String type) {
        displayList.clear();
        listKeys.clear();
        switch (type) {
            case "Time":
                // Time sorts again with the same helper that the callers already ran before this
                // call.
                Utils.sortAllDataList(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {
                    String title = sectionedData.get(i).getScoredate();
                    if (!(listKeys.contains(title))) {
                        listKeys.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionedData.get(i).getScoredate());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionedData.get(i));
                }
                break;
            case "Field":
                // Field, Division and Team apply their own sort here, replacing the order left by
                // the callers' sortAllDataList.
                Utils.sortDataField(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {
                    String title = sectionedData.get(i).getFieldname();
                    if (!(listKeys.contains(title))) {
                        listKeys.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionedData.get(i).getFieldname());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionedData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {
                    String title = sectionedData.get(i).getDivisionname();
                    if (!(listKeys.contains(title))) {
                        listKeys.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionedData.get(i).getDivisionname());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionedData.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {
                    String title = sectionedData.get(i).getTeam1name();
                    if (!(listKeys.contains(title))) {
                        listKeys.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sectionedData.get(i).getTeam1name());
                        displayList.add(listSection);
                    }
                    displayList.add(sectionedData.get(i));
                }
                break;
        }
    }

    /**
     * Rebuilds the unfiltered list for type with a new adapter. It uses the same pipeline as a
     * grouping tap, but changes no icons, writes no preference and does not scroll in Time mode.
     * type must be non-null, since equals is called on it.
     */
    public void searchData(String type) {
        if (type.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionedData);
            getFinalList(type);
            adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            divideDataSection(scheduleData, type);
            Utils.sortAllDataList(sectionedData);
            getFinalList(type);
            adapter = new ScheduleScoreFootballHalvesAdapter(getActivity(), displayList);
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds displayList from a list supplied by the caller instead of sectionedData, with the
     * same header rules as getFinalList: mList is given to the type's sort helper, then a header
     * is emitted the first time each title appears. It creates and notifies no adapter, so a
     * visible adapter over displayList shows the change only after notifyDataSetChanged or a new
     * adapter.
     */
    public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> mList) {
        displayList.clear();
        listKeys.clear();
        switch (type) {
            case "Time":
                Utils.sortAllDataList(mList);
                for (int i = 0; i < mList.size(); i++) {
                    String title = mList.get(i).getScoredate();
                    if (!(listKeys.contains(title))) {
                        listKeys.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(mList.get(i).getScoredate());
                        displayList.add(listSection);
                    }
                    displayList.add(mList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(mList);
                for (int i = 0; i < mList.size(); i++) {
                    String title = mList.get(i).getFieldname();
                    if (!(listKeys.contains(title))) {
                        listKeys.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(mList.get(i).getFieldname());
                        displayList.add(listSection);
                    }
                    displayList.add(mList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(mList);
                for (int i = 0; i < mList.size(); i++) {
                    String title = mList.get(i).getDivisionname();
                    if (!(listKeys.contains(title))) {
                        listKeys.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(mList.get(i).getDivisionname());
                        displayList.add(listSection);
                    }
                    displayList.add(mList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(mList);
                for (int i = 0; i < mList.size(); i++) {
                    String title = mList.get(i).getTeam1name();
                    if (!(listKeys.contains(title))) {
                        listKeys.add(title);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(mList.get(i).getTeam1name());
                        displayList.add(listSection);
                    }
                    displayList.add(mList.get(i));
                }
                break;
        }
    }

    /**
     * AdListAPI callback with a banner image URL and a link. Glide loads the image into
     * imgBannerAd using the context captured in onCreate, then the slide-up animation plays.
     * Tapping the banner opens EventDetailViewEventWebview with the link under WEBSITEURL.
     */
    @Override
    public void getADBanner(String bannerImage, final String websiteURL) {
        final Animation animMove = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        // The banner view is looked up in rootView on each callback, so the ad response must
        // arrive after onCreateView has inflated it.
        ImageView imgBannerAd = (ImageView) rootView.findViewById(R.id.imgBannerAd);
        Glide.with(activityContext).load(bannerImage).into(imgBannerAd);
        imgBannerAd.startAnimation(animMove);
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteURL);
                Intent in = new Intent(getActivity(), EventDetailViewEventWebview.class);
                in.putExtras(bundle);
                getActivity().startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
            }
        });
    }

    /**
     * The ad list is accepted and ignored; this screen shows only the banner.
     */
    @Override
    public void getADList(ArrayList<AdListData> list) {
    }

    /**
     * Locks the hosting activity to portrait whenever the fragment is marked visible, and
     * onCreateView calls this with true. A detached fragment has no activity and skips the lock;
     * false leaves the orientation as it is.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Reports a screen view on each resume under a fixed label, separate from the tracking call in
     * onCreateView, which includes the event name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Fragment ScheduleScore Beach Soccer");
    }
}
