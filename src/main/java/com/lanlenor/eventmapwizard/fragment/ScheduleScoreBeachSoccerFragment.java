/*
 * Shows a beach-soccer event's match schedule and scores as a sectioned, searchable list that can
 * be grouped by time, field, division or team. onCreateView reads the event from the fragment
 * arguments, wires views in initUI and posts a schedule request whose JSON reply completeTask
 * parses into scheduleData. Each regrouping runs one chain over shared fields: scheduleData is
 * copied into dividedData, sorted, expanded by getFinalList into finalList with a ListSection
 * header before each new key, then shown through a fresh ScheduleScoreBeachScoorAdapter. The
 * chosen grouping lives in dataType and persists through PrefManager.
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
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreBeachScoorAdapter;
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
 * Implements View.OnClickListener so every tap is routed by view id through onClick,
 * CompleteTaskListner1 so schedule responses arrive in completeTask, and ADListListner for the two
 * ad callbacks at the end of the class.
 */
public class ScheduleScoreBeachSoccerFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * Request code handed to each AsyncVolleyRequest and matched in completeTask. Being final with
     * a constant initializer makes it a constant variable, which is what lets it serve as a case
     * label in that switch.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;

    /**
     * Host activity captured in onCreate; getADBanner hands it to Glide, so the banner callback
     * relies on onCreate having run first.
     */
    public Context context;
    /**
     * Holds the server message from a response that failed or carried no rows; completeTask shows
     * it as a toast.
     */
    public String message;

    /**
     * Taken from the EVENT_ID argument and reused in the schedule request, the ad request, the
     * standings bundle and the play-off intent.
     */
    public String eventId;

    /**
     * spotId is only read from the arguments when the PLAY_OFF key is present; otherwise it stays
     * null, which decides the standings branch in onClick.
     */
    public String eventName, spotId;

    /**
     * Like spotId, scoreType is only set when PLAY_OFF is present. eventMethod is read
     * unconditionally and must be non-null before the leaderboard tap.
     */
    public String scoreType, eventMethod;
    private TextView txtTitle, eventTitle, tvDivision, tvField, tvTeam, tvShortBy, tvPlayOffs;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    private TextView tvTime;

    /**
     * POST parameters for the schedule request, appended to in onCreateView and again in the
     * refresh branch of onClick before each AsyncVolleyRequest is built.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();

    private ImageView txtIcon, legendsIcon;


    private ListView listview_ScoreBoard_viewSchedulecore;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;

    /**
     * Boxed success flag from the last parsed response; unboxing it in the condition of
     * completeTask is what throws when the server omits it.
     */
    public Boolean success;

    /**
     * What the list view shows: ListSection headers interleaved with ScoreBoardViewScheduleData
     * rows. getFinalList and searchDataList clear and refill this same object in place.
     */
    public List<ListData> finalList = new ArrayList<>();
    /**
     * One entry per match from the most recent response. completeTask clears it first, so a failed
     * or unparseable response leaves it empty and every regroup branch then does nothing.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();

    /**
     * Working copy of scheduleData built by divideDataSection or divideDataSectionForTime, then
     * sorted and grouped by getFinalList.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<>();
    /**
     * dataType is one of "Time", "Field", "Division" or "Team"; onClick writes it back to
     * PrefManager so the choice survives to the next visit.
     */
    public String dataType, themeColor;
    /**
     * Null until the first list is built; the search watcher in onCreateView relies on its catch
     * block for that window.
     */
    public ScheduleScoreBeachScoorAdapter scoreAdapter;


    /**
     * First-seen section keys gathered while dividing rows; cleared at the start of each divide
     * method.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Header titles already emitted into finalList; a key in here gets no second header, even if
     * it appears again later in the sorted rows.
     */
    public ArrayList<String> addedSectionTitles = new ArrayList<>();


    /**
     * The text watcher on this field filters through scoreAdapter on every keystroke; tapping it
     * shows the close icon.
     */
    private EditText et_score_Search;
    private ImageView img_score_close;


    /**
     * Source of the saved grouping type, the user id for ads and the user name for analytics.
     */
    public PrefManager prefManager;

    /**
     * Scratch state for replaceFragment: the argument bundle pushed onto the fragment found in the
     * container, and the manager and transaction used to swap fragments.
     */
    private Bundle bundle;
    public Fragment currentFragment;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    /**
     * Holds the most recent legend popup built by showInfoWindow.
     */
    private EasyDialog easyDialog;

    /**
     * Comes from the ISPLAYOFF argument. "1" hides the leaderboard button and adds the play-off
     * parameter to the schedule requests.
     */
    public String playOffFlag = "";
    /**
     * Inflated layout of this fragment; initUI and getADBanner find their views through it, so it
     * must be assigned before initUI runs.
     */
    public View rootView;

    /**
     * The leaderboard button opens a standings fragment in the same container; the play-offs
     * button starts PlayOffActivity.
     */
    private Button btnLeaderboard, btnPlayOffs;
    /**
     * Stays "false" unless the PLAY_OFF argument supplies a value; initUI compares it
     * case-insensitively.
     */
    public String playOffValue = "false";

    /**
     * Checked before each schedule request; without a connection only a toast is shown and no
     * request is sent.
     */
    public ConnectionDetector connectionDetector;
    /**
     * Created in initUI with this fragment as its ADListListner, and called once from
     * onCreateView.
     */
    public AdListAPI adListApi;


    /**
     * Parses "scoredate scoretime" on a 12-hour clock with an AM/PM marker. Locale.US keeps that
     * marker and the digits in English whatever the device locale is.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the score date alone; its pattern matches the section titles that the Time grouping
     * builds from raw scoredate strings.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);


    /**
     * currentFragment starts as an EventMapFragment and is replaced by a standings fragment before
     * the leaderboard tap ever uses it.
     */
    public ScheduleScoreBeachSoccerFragment() {
        currentFragment = new EventMapFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Helpers are created here because onCreateView, which runs later, needs prefManager and
        // connectionDetector straight away.
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        connectionDetector = new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_schedulescore, container, false);
        // Calls the override below, which locks the host activity to portrait as soon as the view
        // is created.
        setUserVisibleHint(true);
        // These reads call getArguments() directly, so the fragment must be created with an
        // arguments bundle or this line throws.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        themeColor = getArguments().getString("THEMECOLOR");
        themeColor = MyConstants.THEME_COLOR;
        eventMethod = getArguments().getString("EVENT_METHOD");

        // The tracked screen name is the schedule_screen string followed directly by the event
        // name, with no separator added.
        MyApplication.setScreenTracking(getActivity(),getResources().getString(R.string.schedule_screen)+eventName, "ScheduleScoreBeachSoccerFragment");


        Bundle args = getArguments();
        if (args != null) {
            // ISPLAYOFF is read as a string; only a value equal to "1" in any case changes the
            // request parameters and the leaderboard button.
            if (args.containsKey("ISPLAYOFF")) {
                playOffFlag = args.getString("ISPLAYOFF");

            }
            // PLAY_OFF gates both spotId and scoreType; arguments without this key leave them null
            // for the standings and play-off extras.
            if (args.containsKey("PLAY_OFF")) {
                playOffValue = args.getString("PLAY_OFF");
                spotId = getArguments().getString("EVENT_SPOTID");
                scoreType = getArguments().getString("EVENT_SCORE_TYPE");
            }
        }

        // Order matters: initUI reads playOffValue and playOffFlag parsed above, and it creates
        // adListApi, which the ad call below needs.
        initUI();

        // txtTitle and eventTitle belong to the host activity's layout and may be absent there,
        // hence the null checks.
        if (txtTitle != null) {
            txtTitle.setText(eventName);
        }

        if (eventTitle != null) {
            eventTitle.setText(eventName);
        }

        // Restores the grouping last chosen; completeTask switches on this value once the schedule
        // arrives.
        dataType = prefManager.getViewScheduleDataType();
        // The ad request is sent whether or not the device reports a connection.
        adListApi.apiCallAdList("ScheduleScore", prefManager.getUserId(), eventId);

        // Without a connection no request is made, scheduleData stays empty, and tapping a
        // grouping row afterwards only moves the radio icons.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair("eventid", eventId));
            requestParams.add(new Pair("ispublicside", "1"));
            // The isspeplayoff parameter is only added when ISPLAYOFF was "1", matching what hides
            // the leaderboard button in initUI.
            if ((!TextUtils.isEmpty(playOffFlag)) && (playOffFlag.equalsIgnoreCase("1"))) {
                requestParams.add(new Pair("isspeplayoff", "1"));
            }
            // Sends the device time-zone offset in minutes as computed by Utils, as a decimal
            // string.
            requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // The request runs asynchronously with this fragment as listener; the result arrives
            // in completeTask tagged with RESULT_GET_SCHEDULE_SCORE.
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(),
                    requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Every text change passes the whole current text to scoreAdapter.filter. Before the first
        // response scoreAdapter is null, so the call throws and the catch only prints the trace.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    scoreAdapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Delegates the keyboard action key to onEditorSearch, whose return value tells the widget
        // whether the action was consumed.
        et_score_Search.setOnEditorActionListener((v, actionId, event) -> onEditorSearch(v, actionId, event));



        // update color
        tvShortBy.setTextColor(Color.parseColor(themeColor));
        // Color.parseColor throws IllegalArgumentException when themeColor is not a parseable
        // color string, so every tint in this block needs a valid value such as a hex color.
        tvTeam.setTextColor(Color.parseColor(themeColor));
        tvField.setTextColor(Color.parseColor(themeColor));
        tvDivision.setTextColor(Color.parseColor(themeColor));
        tvTime.setTextColor(Color.parseColor(themeColor));
        // setColorFilter tints the four radio icons with the theme color, whichever drawable they
        // later show.
        imgTime.setColorFilter(Color.parseColor(themeColor));
        imgDivision.setColorFilter(Color.parseColor(themeColor));
        imgField.setColorFilter(Color.parseColor(themeColor));
        imgTeam.setColorFilter(Color.parseColor(themeColor));


        return rootView;
    }

    @Override
    public void onResume() {
        // The analytics screen name here is a fixed string, separate from the per-event name sent
        // in onCreateView.
        super.onResume();
        // Set current screen name to analytics

        MyApplication.getInstance().trackScreenView("Fragment ScheduleScore Beach Soccer");


    }


    /**
     * Finds views in two places: title, icon and play-off views through the host activity, and
     * list, search, radio and button views through rootView. legendsIcon is used without a null
     * check, so the activity layout must contain it.
     */
    public void initUI() {
        // Created here rather than in onCreate; onCreateView calls it right after this method
        // returns.
        adListApi = new AdListAPI(getActivity(), this);
        txtTitle = (TextView) getActivity().findViewById(R.id.txtTitle);
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
        tvPlayOffs = (TextView) getActivity().findViewById(R.id.tvPlayOffs);
        txtIcon = (ImageView) getActivity().findViewById(R.id.txtIcon);
        legendsIcon = (ImageView) getActivity().findViewById(R.id.legendsIcon);
        // The legend icon lives in the host activity, so this fragment makes it visible and owns
        // its click from here on.
        legendsIcon.setVisibility(View.VISIBLE);
        if (txtIcon != null) {
            // The activity's icon becomes a refresh button whose tap re-requests the schedule in
            // onClick.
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


        listview_ScoreBoard_viewSchedulecore = (ListView) rootView.findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Enables ListView's own text filtering; the search box filters through
        // scoreAdapter.filter instead.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);


        et_score_Search = (EditText) rootView.findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) rootView.findViewById(R.id.img_score_close);

        btnPlayOffs = (Button) rootView.findViewById(R.id.btnPlayOffs);
        if (playOffValue.equalsIgnoreCase("true")) {
            btnPlayOffs.setVisibility(View.GONE);
        } else {
            btnPlayOffs.setVisibility(View.GONE);
        }

        // Tapping this button is handled in onClick by starting PlayOffActivity with the event
        // extras.
        btnPlayOffs.setOnClickListener(this);


        btnLeaderboard = (Button) rootView.findViewById(R.id.btnLeaderboard);
        btnLeaderboard.setOnClickListener(this);


        // setBackgroundTintList only exists from API 21, so older devices keep the button's layout
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnLeaderboard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }

        if (txtIcon != null) {
            txtIcon.setOnClickListener(this);

        }
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        et_score_Search.setOnClickListener(this);
        // Every clickable view registers this fragment, so onClick must list each of their ids in
        // its switch.
        legendsIcon.setOnClickListener(this);


        // Hides any soft keyboard still open when the screen is built.
        KeyBoardUtils.hideKeyboard(getActivity());

        // Leaderboard visibility follows ISPLAYOFF: "1" or "1" in any case hides it, while an
        // empty or other value shows it.
        btnLeaderboard.setVisibility(!TextUtils.isEmpty(playOffFlag) && playOffFlag.equalsIgnoreCase("1") ? View.GONE : View.VISIBLE);

    }


    /**
     * Forces portrait each time the fragment is marked visible; when not yet attached,
     * getActivity() is null and the lock is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (null != activity) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * actionId 3 is EditorInfo.IME_ACTION_SEARCH. On the search key the close icon and soft
     * keyboard are hidden and true consumes the action; any other action returns false for default
     * handling. Filtering itself already happened in the text watcher.
     */
    private boolean onEditorSearch(TextView v, int actionId, KeyEvent event) {

        if (actionId == 3) {
            img_score_close.setVisibility(View.GONE);

            // INPUT_METHOD_SERVICE is a static Context constant, reached here through the activity
            // instance.
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The fade animation is loaded on every tap but only used by the refresh branch.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        switch (view.getId()) {
            case R.id.legendsIcon:
                // Anchors the legend popup to the legend icon in the host activity.
                showInfoWindow(legendsIcon);
                break;
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                // Clearing the text fires the watcher with an empty string first; searchData then
                // rebuilds the full grouped list from scheduleData for the current dataType.
                et_score_Search.setText("");
                searchData(dataType);
                break;

            case R.id.et_score_Search:
                // The close icon only appears once the search field is tapped and is hidden again
                // by close or the search key.
                img_score_close.setVisibility(View.VISIBLE);
                break;

            // Refresh: re-sends the schedule request and unselects all four radios; completeTask
            // reselects the one matching dataType once rows arrive, or leaves all unselected on
            // failure.
            case R.id.txtIcon:
                txtIcon.startAnimation(animation);
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair("eventid", eventId));
                    requestParams.add(new Pair("ispublicside", "1"));
                    // The play-off flag is only sent when playOffFlag is "1", as in the initial
                    // load in onCreateView.
                    if ((!TextUtils.isEmpty(playOffFlag)) && (playOffFlag.equalsIgnoreCase("1"))) {
                        requestParams.add(new Pair("isspeplayoff", "1"));
                    }
                    requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                    new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(),
                            requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                    // Only the field icon gets the fade animation; the others just switch to the
                    // unselected drawable.
                    imgField.startAnimation(animation);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;
            // Each grouping branch stores its type, selects its radio and regroups only when rows
            // exist; with no data just the icons change.
            case R.id.layoutTime:
                dataType = "Time";
                prefManager.setViewScheduleDataType(dataType);
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    // Order matters: dividing fills dividedData, the sort orders it, and
                    // getFinalList inserts headers from that order.
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(dividedData);

                    getFinalList(dataType);

                    // A new adapter is built over finalList on every regroup and set on the list
                    // view.
                    scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                    scoreAdapter.notifyDataSetChanged();


                    // get nearest index SCHEDULE TIME TAB
                    int index = 0;
                    // Scrolls to the section for the date returned by
                    // Utils.getNearestDateFromCurrent: that date is formatted as MM/dd/yyyy and
                    // matched case-insensitively against ListSection titles, which hold raw
                    // scoredate strings. Example: the matching header at position 6 gives a scroll
                    // to 10; with no match the index stays 0 and the list scrolls to 4. Any
                    // exception along the way skips the scroll.
                    Date date = null;
                    try {
                        date = Utils.getNearestDateFromCurrent(finalList);
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String dateStr = sdf.format(date);

                        for (int i = 0; i < finalList.size(); i++) {
                            if (finalList.get(i) instanceof ListSection)
                                if (dateStr.equalsIgnoreCase(((ListSection) finalList.get(i)).getTitle())) {
                                    index = i;
                                    break;
                                }
                        }

                        // The target is always four rows past the header found, or row 4 when none
                        // matched.
                        index += 4;
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Field grouping uses divideDataSection keyed on field name, then the Field case of
            // getFinalList.
            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType(dataType);
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(dividedData);
                    getFinalList(dataType);
                    scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                    scoreAdapter.notifyDataSetChanged();
                }
                break;
            // Division grouping follows the same path keyed on division name.
            case R.id.layoutDivision:
                dataType = "Division";
                prefManager.setViewScheduleDataType(dataType);
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(dividedData);
                    getFinalList(dataType);
                    scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                    scoreAdapter.notifyDataSetChanged();
                }
                break;
            // Team grouping keys each match on its first team's name only, so a match is listed
            // once, under that team.
            case R.id.layoutTeam:
                dataType = "Team";
                prefManager.setViewScheduleDataType(dataType);
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(dividedData);
                    getFinalList(dataType);
                    scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                    scoreAdapter.notifyDataSetChanged();

                }

                break;

            case R.id.btnLeaderboard:

                // eventMethod must be non-null. The non-tournament path reads spotId, which
                // onCreateView only sets when the arguments carry PLAY_OFF; a null spotId opens
                // StandingsFragment.
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    // Tournament events, matched case-insensitively, always open
                    // StandingsTournamentFragment, whatever spotId holds.
                    currentFragment = new StandingsTournamentFragment();
                } else {
                    // equals is called on the Utils constants, so a null spotId simply fails both
                    // checks and falls through to StandingsFragment.
                    if (Utils.event_football.equals(spotId) || Utils.event_flagFootball.equals(spotId)) {
                        currentFragment = new StandingsFootballFragment();
                    } else {
                        currentFragment = new StandingsFragment();
                    }
                }


                // Logs the standings event with the user name and event name before the fragment
                // swap.
                setAnalyticsEvent(getResources().getString(R.string.standings_event));

                Bundle bundle = new Bundle();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_SPOTID", spotId);
                bundle.putString("EVENT_METHOD", eventMethod);
                // Class.toString() yields the text "class " followed by the fully qualified name,
                // and that whole string is what the next fragment receives.
                bundle.putString("FRAGMENT_NAME", ScheduleScoreBeachSoccerFragment.class.toString());
                bundle.putString("EVENT_SCORE_TYPE", scoreType);
                // The PLAY_OFF key here carries playOffFlag, the value this fragment read from
                // ISPLAYOFF, not playOffValue.
                bundle.putString("PLAY_OFF", playOffFlag);
                bundle.putString("THEMECOLOR", themeColor);
                bundle.putString("EVENT_METHOD", eventMethod);
                currentFragment.setArguments(bundle);
                // The arguments must be set before replaceFragment commits the transaction that
                // adds the new fragment.
                replaceFragment(currentFragment);

                break;
            case R.id.btnPlayOffs:
                // The play-off activity gets the event extras but no play-off flag or theme color.
                Intent playOffsIntent = new Intent(getActivity(), PlayOffActivity.class);
                playOffsIntent.putExtra("EVENT_ID", eventId);
                playOffsIntent.putExtra("EVENT_NAME", eventName);
                playOffsIntent.putExtra("EVENT_SPOTID", spotId);
                playOffsIntent.putExtra("EVENT_SCORE_TYPE", scoreType);
                playOffsIntent.putExtra("EVENT_METHOD", eventMethod);
                startActivity(playOffsIntent);
                getActivity().overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
                break;
        }
    }

    @Override
    public void completeTask(String result, int RESULT_VALUE) {
        switch (RESULT_VALUE) {

            case RESULT_GET_SCHEDULE_SCORE:
                // Cleared before parsing, so after a failure the regroup switch below finds no
                // rows and returns.
                scheduleData.clear();
                try {
                    // setDateFormat governs how Gson parses Date fields in the response; pretty
                    // printing affects only serialization and has no effect on parsing.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

                    ScoreBoardViewScheduleMainObject obj = gson.fromJson(result,
                            ScoreBoardViewScheduleMainObject.class);
                    success = obj.getSuccess();

                    // success is a Boolean, so a missing success flag throws a
                    // NullPointerException on unboxing here. A null result string also throws,
                    // because Gson returns null for null input. Both land in the
                    // NullPointerException catch below, leaving scheduleData empty. Malformed
                    // JSON is caught there too.
                    if (success && obj.getData().size() > 0) {
                        // Each parsed row is copied field by field into a fresh
                        // ScoreBoardViewScheduleData with two parsed dates added, rather than
                        // keeping Gson's objects.
                        for (int i = 0; i < obj.getData().size(); i++) {
                            ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                            data.setId(obj.getData().get(i).getId());
                            data.setScoredate(obj.getData().get(i).getScoredate());
                            data.setFieldname(obj.getData().get(i).getFieldname());
                            data.setTeam1id(obj.getData().get(i).getTeam1id());
                            data.setTeam2id(obj.getData().get(i).getTeam2id());
                            data.setScoretime(obj.getData().get(i).getScoretime());
                            data.setTeam1name(obj.getData().get(i).getTeam1name());
                            data.setTeam1score(obj.getData().get(i).getTeam1score());
                            data.setTeam2name(obj.getData().get(i).getTeam2name());
                            data.setTeam2score(obj.getData().get(i).getTeam2score());
                            data.setStatus(obj.getData().get(i).getStatus());
                            data.setPoolid(obj.getData().get(i).getPoolid());
                            data.setPoolname(obj.getData().get(i).getPoolname());
                            data.setDivisionid(obj.getData().get(i).getDivisionid());
                            data.setDivisionname(obj.getData().get(i).getDivisionname());
                            data.setTimeupdated(obj.getData().get(i).getTimeupdated());
                            data.setTeam1overtimescore(obj.getData().get(i).getTeam1overtimescore());
                            data.setTeam2overtimescore(obj.getData().get(i).getTeam2overtimescore());
                            data.setTeam1pkscore(obj.getData().get(i).getTeam1pkscore());
                            data.setTeam2pkscore(obj.getData().get(i).getTeam2pkscore());
                            data.setTeam1point(obj.getData().get(i).getTeam1point());
                            data.setTeam2point(obj.getData().get(i).getTeam2point());
                            data.setType(obj.getData().get(i).getType());
                            data.setTeam1image(obj.getData().get(i).getTeam1image());
                            data.setTeam2image(obj.getData().get(i).getTeam2image());
                            data.setMatchnumber(obj.getData().get(i).getMatchnumber());
                            data.setTeam1h1(obj.getData().get(i).getTeam1h1());
                            data.setTeam1h2(obj.getData().get(i).getTeam1h2());
                            data.setTeam2h1(obj.getData().get(i).getTeam2h1());
                            data.setTeam2h2(obj.getData().get(i).getTeam2h2());
                            data.setTeam1v1(obj.getData().get(i).getTeam1v1());
                            data.setTeam1v2(obj.getData().get(i).getTeam1v2());
                            data.setTeam1v3(obj.getData().get(i).getTeam1v3());
                            data.setTeam1v4(obj.getData().get(i).getTeam1v4());
                            data.setTeam1v5(obj.getData().get(i).getTeam1v5());
                            data.setTeam2v1(obj.getData().get(i).getTeam2v1());
                            data.setTeam2v2(obj.getData().get(i).getTeam2v2());
                            data.setTeam2v3(obj.getData().get(i).getTeam2v3());
                            data.setTeam2v4(obj.getData().get(i).getTeam2v4());
                            data.setTeam2v5(obj.getData().get(i).getTeam2v5());
                            data.setIsplayoff(obj.getData().get(i).getIsplayoff());

                            // dtScoreDate takes the parsed score date, and dateTime takes date
                            // plus time, or just the date when the time is empty. A ParseException
                            // skips the remaining date setters but still adds the row. A null
                            // scoretime or scoredate throws NullPointerException instead, which
                            // the outer catch takes, stopping the loop with only earlier rows
                            // kept.
                            try {
                                Date date = dateFormat.parse(obj.getData().get(i).getScoredate());
                                data.setDtScoreDate(date);

                                date = obj.getData().get(i).getScoretime().isEmpty() ? date : dateTimeFormat.parse(obj.getData().get(i).getScoredate() + " " + obj.getData().get(i).getScoretime());
                                data.setDateTime(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            scheduleData.add(data);
                        }
                    } else {
                        // Reached when success is false or the data list is empty: the server
                        // message is toasted and every radio unselected. The switch below then
                        // returns on the empty scheduleData, so whatever list was on screen before
                        // stays there.
                        message = obj.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                    }

                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }


                // A dataType that matches none of the four names returns without building an
                // adapter, and a null dataType would throw from this String switch.
                switch (dataType) {
                    case "Time":
                        if (scheduleData.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSectionForTime(scheduleData);

                            Utils.sortAllDataList(dividedData);

                            getFinalList(dataType);
                            scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);

                        } else {
                            // Returning here skips setAdapter, so the list view keeps its previous
                            // adapter and rows.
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
                            Utils.sortAllDataList(dividedData);

                            getFinalList(dataType);
                            scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);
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
                            Utils.sortAllDataList(dividedData);

                            getFinalList(dataType);
                            scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);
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
                            Utils.sortAllDataList(dividedData);
                            getFinalList(dataType);
                            scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);
                        } else {
                            return;
                        }
                        break;

                    default:
                        return;
                }

                // Only reached when a case built a new adapter, so scoreAdapter is non-null here.
                listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
                scoreAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Rebuilds the grouped list for the given type without checking scheduleData, so empty data
     * yields an empty list rather than keeping the old one. "Time" uses date grouping; any other
     * value goes through divideDataSection, which gives every row an empty key for unknown types.
     */
    public void searchData(String type) {
        if (type.equals("Time")) {

            divideDataSectionForTime(scheduleData);

            Utils.sortAllDataList(dividedData);
            getFinalList(type);
            scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);

        } else {
            divideDataSection(scheduleData, type);

            Utils.sortAllDataList(dividedData);
            getFinalList(type);
            scoreAdapter = new ScheduleScoreBeachScoorAdapter(getActivity(), finalList, "", themeColor);
        }

        listview_ScoreBoard_viewSchedulecore.setAdapter(scoreAdapter);
        scoreAdapter.notifyDataSetChanged();
    }

    /**
     * Builds finalList directly from the given rows, sorting that list in place with the Utils
     * sort for the type, and writes a header before each first-seen key. It shares finalList and
     * addedSectionTitles with getFinalList and builds no adapter, so the caller must refresh the
     * list view. An unknown type leaves finalList empty.
     */
    public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> data) {
        finalList.clear();
        addedSectionTitles.clear();
        switch (type) {
            case "Time":
                Utils.sortAllDataList(data);

                for (int i = 0; i < data.size(); i++) {
                    String sectionKey = data.get(i).getScoredate();
                    if (!addedSectionTitles.contains(sectionKey)) {
                        addedSectionTitles.add(sectionKey);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(data.get(i).getScoredate());
                        finalList.add(listSection);
                    }
                    finalList.add(data.get(i));
                }

                break;
            case "Division":
                Utils.sortDataDivision(data);

                for (int i = 0; i < data.size(); i++) {
                    String sectionKey = data.get(i).getDivisionname();
                    if (!addedSectionTitles.contains(sectionKey)) {
                        addedSectionTitles.add(sectionKey);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(data.get(i).getDivisionname());
                        finalList.add(listSection);
                    }
                    finalList.add(data.get(i));
                }

                break;
            case "Field":
                Utils.sortDataField(data);

                for (int i = 0; i < data.size(); i++) {
                    String sectionKey = data.get(i).getFieldname();
                    if (!addedSectionTitles.contains(sectionKey)) {
                        addedSectionTitles.add(sectionKey);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(data.get(i).getFieldname());
                        finalList.add(listSection);
                    }
                    finalList.add(data.get(i));
                }

                break;
            case "Team":
                Utils.sortDataTeam(data);

                for (int i = 0; i < data.size(); i++) {
                    String sectionKey = data.get(i).getTeam1name();
                    if (!addedSectionTitles.contains(sectionKey)) {
                        addedSectionTitles.add(sectionKey);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(data.get(i).getTeam1name());
                        finalList.add(listSection);
                    }
                    finalList.add(data.get(i));
                }
                break;
        }
    }


    /**
     * Precondition: the fragment_container_viewmap container must hold a fragment, or setArguments
     * on the null lookup throws. That fragment's arguments are replaced by a bundle holding only
     * THEMECOLOR, then the container content is replaced by the given fragment.
     */
    private void replaceFragment(Fragment fragment) {

        bundle = new Bundle();
        Fragment currentFrag = getFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        bundle.putString("THEMECOLOR", themeColor);
        fManager = getFragmentManager();
        fTransaction = fManager.beginTransaction();
        currentFrag.setArguments(bundle);
        fTransaction.replace(R.id.fragment_container_viewmap, fragment);

        // commitAllowingStateLoss lets the swap commit even after the activity has saved its
        // state, at the cost of the transaction being lost if the activity is then restored.
        fTransaction.commitAllowingStateLoss();

    }

    /***
     * Divide section of received arraylist by given section type
     *
     * @param mList       List that need to divide in section
     * @param sectionType SectionType Team, Field or Division
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> mList, String sectionType) {
        // Copies every row into dividedData in input order; sectionKeys only records the first
        // occurrence of each key, and both branches append an equivalent copy. Example: keys A, B,
        // A give sectionKeys [A, B] and three rows in dividedData. Keys go through String.valueOf,
        // so a null name becomes the text "null"; an unknown sectionType gives every row the key
        // "".
        sectionKeys.clear();
        dividedData.clear();
        for (int i = 0; i < mList.size(); i++) {
            String sectionKey = "";

            switch (sectionType) {
                case "Team":
                    sectionKey = String.valueOf(mList.get(i).getTeam1name());
                    break;
                case "Division":
                    sectionKey = String.valueOf(mList.get(i).getDivisionname());
                    break;
                case "Field":
                    sectionKey = String.valueOf(mList.get(i).getFieldname());
                    break;
            }

            if (!sectionKeys.contains(sectionKey)) {
                sectionKeys.add(sectionKey);
                ScoreBoardViewScheduleData section = new ScoreBoardViewScheduleData();
                section.setId(scheduleData.get(i).getId());
                section.setScoredate(scheduleData.get(i).getScoredate());
                section.setFieldname(scheduleData.get(i).getFieldname());
                section.setTeam1id(scheduleData.get(i).getTeam1id());
                section.setTeam2id(scheduleData.get(i).getTeam2id());
                section.setScoretime(scheduleData.get(i).getScoretime());
                section.setTeam1name(scheduleData.get(i).getTeam1name());
                section.setTeam1score(scheduleData.get(i).getTeam1score());
                section.setTeam2name(scheduleData.get(i).getTeam2name());
                section.setTeam2score(scheduleData.get(i).getTeam2score());
                section.setStatus(scheduleData.get(i).getStatus());
                section.setPoolid(scheduleData.get(i).getPoolid());
                section.setPoolname(scheduleData.get(i).getPoolname());
                section.setDivisionid(scheduleData.get(i).getDivisionid());
                section.setDivisionname(scheduleData.get(i).getDivisionname());
                section.setTimeupdated(scheduleData.get(i).getTimeupdated());
                section.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                section.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                section.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                section.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                section.setTeam1point(scheduleData.get(i).getTeam1point());
                section.setTeam2point(scheduleData.get(i).getTeam2point());
                section.setType(scheduleData.get(i).getType());
                section.setTeam1image(scheduleData.get(i).getTeam1image());
                section.setTeam2image(scheduleData.get(i).getTeam2image());
                section.setMatchnumber(scheduleData.get(i).getMatchnumber());
                section.setTeam1h1(scheduleData.get(i).getTeam1h1());
                section.setTeam1h2(scheduleData.get(i).getTeam1h2());
                section.setTeam2h1(scheduleData.get(i).getTeam2h1());
                section.setTeam2h2(scheduleData.get(i).getTeam2h2());
                section.setTeam1v1(scheduleData.get(i).getTeam1v1());
                section.setTeam1v2(scheduleData.get(i).getTeam1v2());
                section.setTeam1v3(scheduleData.get(i).getTeam1v3());
                section.setTeam1v4(scheduleData.get(i).getTeam1v4());
                section.setTeam1v5(scheduleData.get(i).getTeam1v5());
                section.setTeam2v1(scheduleData.get(i).getTeam2v1());
                section.setTeam2v2(scheduleData.get(i).getTeam2v2());
                section.setTeam2v3(scheduleData.get(i).getTeam2v3());
                section.setTeam2v4(scheduleData.get(i).getTeam2v4());
                section.setTeam2v5(scheduleData.get(i).getTeam2v5());
                section.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // For an empty time this branch parses the score date a second time, which yields
                // the same dateTime as the shorter form in the other branch.
                try {
                    Date date = dateFormat.parse(scheduleData.get(i).getScoredate());
                    section.setDtScoreDate(date);

                    date = scheduleData.get(i).getScoretime().isEmpty() ? dateFormat.parse(scheduleData.get(i).getScoredate())
                            : dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    section.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dividedData.add(section);
            } else {
                ScoreBoardViewScheduleData section = new ScoreBoardViewScheduleData();
                section.setId(scheduleData.get(i).getId());
                section.setScoredate(scheduleData.get(i).getScoredate());
                section.setFieldname(scheduleData.get(i).getFieldname());
                section.setTeam1id(scheduleData.get(i).getTeam1id());
                section.setTeam2id(scheduleData.get(i).getTeam2id());
                section.setScoretime(scheduleData.get(i).getScoretime());
                section.setTeam1name(scheduleData.get(i).getTeam1name());
                section.setTeam1score(scheduleData.get(i).getTeam1score());
                section.setTeam2name(scheduleData.get(i).getTeam2name());
                section.setTeam2score(scheduleData.get(i).getTeam2score());
                section.setStatus(scheduleData.get(i).getStatus());
                section.setPoolid(scheduleData.get(i).getPoolid());
                section.setPoolname(scheduleData.get(i).getPoolname());
                section.setDivisionid(scheduleData.get(i).getDivisionid());
                section.setDivisionname(scheduleData.get(i).getDivisionname());
                section.setTimeupdated(scheduleData.get(i).getTimeupdated());
                section.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                section.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                section.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                section.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                section.setTeam1point(scheduleData.get(i).getTeam1point());
                section.setTeam2point(scheduleData.get(i).getTeam2point());
                section.setType(scheduleData.get(i).getType());
                section.setTeam1image(scheduleData.get(i).getTeam1image());
                section.setTeam2image(scheduleData.get(i).getTeam2image());
                section.setMatchnumber(scheduleData.get(i).getMatchnumber());
                section.setTeam1h1(scheduleData.get(i).getTeam1h1());
                section.setTeam1h2(scheduleData.get(i).getTeam1h2());
                section.setTeam2h1(scheduleData.get(i).getTeam2h1());
                section.setTeam2h2(scheduleData.get(i).getTeam2h2());
                section.setTeam1v1(scheduleData.get(i).getTeam1v1());
                section.setTeam1v2(scheduleData.get(i).getTeam1v2());
                section.setTeam1v3(scheduleData.get(i).getTeam1v3());
                section.setTeam1v4(scheduleData.get(i).getTeam1v4());
                section.setTeam1v5(scheduleData.get(i).getTeam1v5());
                section.setTeam2v1(scheduleData.get(i).getTeam2v1());
                section.setTeam2v2(scheduleData.get(i).getTeam2v2());
                section.setTeam2v3(scheduleData.get(i).getTeam2v3());
                section.setTeam2v4(scheduleData.get(i).getTeam2v4());
                section.setTeam2v5(scheduleData.get(i).getTeam2v5());
                section.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // Same date handling as the first branch: a ParseException leaves the date fields
                // unset, but the copy is still added.
                try {
                    Date date = dateFormat.parse(scheduleData.get(i).getScoredate());
                    section.setDtScoreDate(date);

                    date = scheduleData.get(i).getScoretime().isEmpty() ? date
                            : dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    section.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dividedData.add(section);
            }
        }
    }

    /**
     * Copies every row for the Time grouping, keyed on the raw scoredate string. In these copies
     * dtScoreDate is always null and only dateTime holds a parsed value: date plus time, or just
     * the date when the time is empty.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> mList) {
        sectionKeys.clear();
        dividedData.clear();
        for (int i = 0; i < mList.size(); i++) {
            String sectionKey;
            sectionKey = String.valueOf(scheduleData.get(i).getScoredate());
            if (!sectionKeys.contains(sectionKey)) {
                sectionKeys.add(sectionKey);
                ScoreBoardViewScheduleData section = new ScoreBoardViewScheduleData();
                section.setId(scheduleData.get(i).getId());
                section.setScoredate(scheduleData.get(i).getScoredate());
                section.setFieldname(scheduleData.get(i).getFieldname());
                section.setTeam1id(scheduleData.get(i).getTeam1id());
                section.setTeam2id(scheduleData.get(i).getTeam2id());
                section.setScoretime(scheduleData.get(i).getScoretime());
                section.setTeam1name(scheduleData.get(i).getTeam1name());
                section.setTeam1score(scheduleData.get(i).getTeam1score());
                section.setTeam2name(scheduleData.get(i).getTeam2name());
                section.setTeam2score(scheduleData.get(i).getTeam2score());
                section.setStatus(scheduleData.get(i).getStatus());
                section.setPoolid(scheduleData.get(i).getPoolid());
                section.setPoolname(scheduleData.get(i).getPoolname());
                section.setDivisionid(scheduleData.get(i).getDivisionid());
                section.setDivisionname(scheduleData.get(i).getDivisionname());
                section.setTimeupdated(scheduleData.get(i).getTimeupdated());
                section.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                section.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                section.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                section.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                section.setTeam1point(scheduleData.get(i).getTeam1point());
                section.setTeam2point(scheduleData.get(i).getTeam2point());
                section.setType(scheduleData.get(i).getType());
                section.setTeam1image(scheduleData.get(i).getTeam1image());
                section.setTeam2image(scheduleData.get(i).getTeam2image());
                section.setMatchnumber(scheduleData.get(i).getMatchnumber());
                section.setTeam1h1(scheduleData.get(i).getTeam1h1());
                section.setTeam1h2(scheduleData.get(i).getTeam1h2());
                section.setTeam2h1(scheduleData.get(i).getTeam2h1());
                section.setTeam2h2(scheduleData.get(i).getTeam2h2());
                section.setTeam1v1(scheduleData.get(i).getTeam1v1());
                section.setTeam1v2(scheduleData.get(i).getTeam1v2());
                section.setTeam1v3(scheduleData.get(i).getTeam1v3());
                section.setTeam1v4(scheduleData.get(i).getTeam1v4());
                section.setTeam1v5(scheduleData.get(i).getTeam1v5());
                section.setTeam2v1(scheduleData.get(i).getTeam2v1());
                section.setTeam2v2(scheduleData.get(i).getTeam2v2());
                section.setTeam2v3(scheduleData.get(i).getTeam2v3());
                section.setTeam2v4(scheduleData.get(i).getTeam2v4());
                section.setTeam2v5(scheduleData.get(i).getTeam2v5());
                section.setIsplayoff(scheduleData.get(i).getIsplayoff());
                section.setDtScoreDate(null);

                try {
                    // An unparseable date or time prints the trace and leaves dateTime unset, but
                    // the row is still added below.
                    Date date = scheduleData.get(i).getScoretime().isEmpty() ? dateFormat.parse(scheduleData.get(i).getScoredate())
                            : dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    section.setDateTime(date);


                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dividedData.add(section);
            } else {
                ScoreBoardViewScheduleData section = new ScoreBoardViewScheduleData();
                section.setId(scheduleData.get(i).getId());
                section.setScoredate(scheduleData.get(i).getScoredate());
                section.setFieldname(scheduleData.get(i).getFieldname());
                section.setTeam1id(scheduleData.get(i).getTeam1id());
                section.setTeam2id(scheduleData.get(i).getTeam2id());
                section.setScoretime(scheduleData.get(i).getScoretime());
                section.setTeam1name(scheduleData.get(i).getTeam1name());
                section.setTeam1score(scheduleData.get(i).getTeam1score());
                section.setTeam2name(scheduleData.get(i).getTeam2name());
                section.setTeam2score(scheduleData.get(i).getTeam2score());
                section.setStatus(scheduleData.get(i).getStatus());
                section.setPoolid(scheduleData.get(i).getPoolid());
                section.setPoolname(scheduleData.get(i).getPoolname());
                section.setDivisionid(scheduleData.get(i).getDivisionid());
                section.setDivisionname(scheduleData.get(i).getDivisionname());
                section.setTimeupdated(scheduleData.get(i).getTimeupdated());
                section.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                section.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                section.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                section.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                section.setTeam1point(scheduleData.get(i).getTeam1point());
                section.setTeam2point(scheduleData.get(i).getTeam2point());
                section.setType(scheduleData.get(i).getType());
                section.setTeam1image(scheduleData.get(i).getTeam1image());
                section.setTeam2image(scheduleData.get(i).getTeam2image());
                section.setMatchnumber(scheduleData.get(i).getMatchnumber());
                section.setTeam1h1(scheduleData.get(i).getTeam1h1());
                section.setTeam1h2(scheduleData.get(i).getTeam1h2());
                section.setTeam2h1(scheduleData.get(i).getTeam2h1());
                section.setTeam2h2(scheduleData.get(i).getTeam2h2());
                section.setTeam1v1(scheduleData.get(i).getTeam1v1());
                section.setTeam1v2(scheduleData.get(i).getTeam1v2());
                section.setTeam1v3(scheduleData.get(i).getTeam1v3());
                section.setTeam1v4(scheduleData.get(i).getTeam1v4());
                section.setTeam1v5(scheduleData.get(i).getTeam1v5());
                section.setTeam2v1(scheduleData.get(i).getTeam2v1());
                section.setTeam2v2(scheduleData.get(i).getTeam2v2());
                section.setTeam2v3(scheduleData.get(i).getTeam2v3());
                section.setTeam2v4(scheduleData.get(i).getTeam2v4());
                section.setTeam2v5(scheduleData.get(i).getTeam2v5());
                section.setIsplayoff(scheduleData.get(i).getIsplayoff());
                section.setDtScoreDate(null);

                try {
                    Date date = scheduleData.get(i).getScoretime().isEmpty() ? dateFormat.parse(scheduleData.get(i).getScoredate())
                            : dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    section.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dividedData.add(section);
            }
        }
    }

    /**
     * Clears finalList and addedSectionTitles, sorts dividedData for the type, then walks it,
     * inserting a ListSection header the first time each key appears before adding the row.
     * Example: sorted keys A, A, B give [header A, row, row, header B, row]. The type-specific
     * sort here runs after the caller's sortAllDataList. An unknown type leaves finalList empty.
     */
    public void getFinalList(String type) {
        finalList.clear();
        addedSectionTitles.clear();
        switch (type) {
            case "Time":
                // The Time case sorts with the same sortAllDataList that callers have already
                // applied.
                Utils.sortAllDataList(dividedData);
                for (int i = 0; i < dividedData.size(); i++) {
                    String sectionKey = dividedData.get(i).getScoredate();
                    if (!addedSectionTitles.contains(sectionKey)) {
                        addedSectionTitles.add(sectionKey);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dividedData.get(i).getScoredate());
                        finalList.add(listSection);
                    }
                    finalList.add(dividedData.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(dividedData);

                for (int i = 0; i < dividedData.size(); i++) {
                    // Keyed on the first team's name only, so a match appears under its first
                    // team's header and not under its second team's.
                    String sectionKey = dividedData.get(i).getTeam1name();
                    if (!addedSectionTitles.contains(sectionKey)) {
                        addedSectionTitles.add(sectionKey);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dividedData.get(i).getTeam1name());
                        finalList.add(listSection);
                    }
                    finalList.add(dividedData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(dividedData);
                for (int i = 0; i < dividedData.size(); i++) {
                    String sectionKey = dividedData.get(i).getDivisionname();
                    if (!addedSectionTitles.contains(sectionKey)) {
                        addedSectionTitles.add(sectionKey);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dividedData.get(i).getDivisionname());
                        finalList.add(listSection);
                    }
                    finalList.add(dividedData.get(i));
                }
                break;

            case "Field":
                Utils.sortDataField(dividedData);
                for (int i = 0; i < dividedData.size(); i++) {
                    String sectionKey = dividedData.get(i).getFieldname();
                    if (!addedSectionTitles.contains(sectionKey)) {
                        addedSectionTitles.add(sectionKey);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dividedData.get(i).getFieldname());
                        finalList.add(listSection);
                    }
                    finalList.add(dividedData.get(i));
                }
                break;
        }
    }


    /**
     * Ad list results are ignored; only the banner callback changes the screen.
     */
    @Override
    public void getADList(ArrayList<AdListData> mList) {
    }

    @Override
    public void getADBanner(String imgUrl, final String url) {
        Animation topCard = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgBanner = (ImageView) rootView.findViewById(R.id.imgBannerAd);
        Glide.with(context).load(imgUrl).into(imgBanner);
        imgBanner.startAnimation(topCard);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The target page url travels to the web view activity under the WEBSITEURL key.
                bundle.putString("WEBSITEURL", url);
                Intent intent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Shows the score legend in a popup anchored to the given view.
     */
    private void showInfoWindow(View view) {
        // Inflated with a null parent because the popup supplies its own container.
        View layout = getLayoutInflater().inflate(R.layout.dialog_legends_info, null);
        TextView infoTxt = (TextView) layout.findViewById(R.id.str_info);
        ConstraintLayout llBackground = (ConstraintLayout) layout.findViewById(R.id.llBackground);
        final String lnd = "G";
        final String ot = "OT";
        final String pks = "PK";
        // The spaces after each label keep the four legend lines roughly aligned in the popup.
        infoTxt.setText(lnd + "    : General\n" + ot + "  : Over Time\n" + pks + "  : Penalty Kick\nPts : Points");
        // Like the other theme tints, this throws IllegalArgumentException on an unparseable
        // themeColor.
        llBackground.setBackgroundColor(Color.parseColor(themeColor));
        // The popup fades in over 1000 ms from alpha 0 to 1, fades out over 500 ms, closes when
        // touched outside, and sits on the anchor with the given margins.
        easyDialog = new EasyDialog(getActivity())
                .setLayout(layout)
                .setBackgroundColor(getResources().getColor(R.color.gray))
                .setLocationByAttachedView(view)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-10, 10)
                .setMarginLeftAndRight(10, 30);
        // Opens below the anchor in portrait and to its left in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }
        easyDialog.show();
    }


    /**
     * Sends an analytics event with the user name and event name, both under keys taken from
     * string resources.
     */
    public void setAnalyticsEvent(String eventType) {
        Bundle bundle = new Bundle();
        String username = prefManager.getUserName();
        // An empty or null user name is logged as the guest_user string instead.
        username = TextUtils.isEmpty(username) ? getResources().getString(R.string.guest_user) : username;
        bundle.putString(getResources().getString(R.string.username_event), username);
        bundle.putString(getResources().getString(R.string.eventname_event), eventName);
        MyApplication.setLogEvent(eventType,bundle);
    }
}
