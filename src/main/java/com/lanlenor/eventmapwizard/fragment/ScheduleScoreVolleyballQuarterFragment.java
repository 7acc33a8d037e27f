/*
 * Shows an event's match schedule and scores as a list grouped under section headers, which the
 * user can regroup by time, field, team or division, search, and refresh. onCreateView reads the
 * arguments, builds the views, and asks for a banner ad and the schedule with a POST request. The
 * reply arrives in completeTask, which parses it into scoreBoardViewSchedule_data. It then runs
 * the pipeline for the saved sort type: copy rows into sortedList, sort them, interleave
 * ListSection headers into dataList in getFinalList, and set a new adapter over dataList. Sort-tab
 * clicks save the choice and run the same pipeline again, search text goes to the adapter's
 * filter, and the leaderboard button swaps in a standings fragment.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreVolleyballQuarterAdapter;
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
 * Acts as the click handler for every tappable view wired in initUI. It also receives network
 * results through completeTask and banner-ad callbacks through getADBanner and getADList.
 */
public class ScheduleScoreVolleyballQuarterFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1,
		ADListListner {
	private TextView tvPlayOffs, tvField, tvTeam, tvTime, tvDivision, tvShortBy;
	private ImageView imgField, imgTeam, imgTime, imgDivision, img_score_close;
	private LinearLayout layoutField, layoutTeam, layoutTime, layoutDivision;
	private ImageView legendsIcon;
	private Context context;
	private EditText et_score_Search;

	private Bundle bundle;
	/**
	 * Starts as an EventMapFragment and is replaced by a standings fragment only when the
	 * leaderboard button is tapped, just before replaceFragment runs.
	 */
	public Fragment nextFragment = new EventMapFragment();
	public String themeColor;
	private ListView listview_ScoreBoard_viewSchedulecore;
	private ScheduleScoreVolleyballQuarterAdapter viewScheduleAdapter;
	/**
	 * Request id passed to AsyncVolleyRequest and matched in completeTask; both the first load and
	 * the refresh use it, so both replies go through the same parsing path.
	 */
	public final int RESULT_GET_SCHEDULE_SCORE = 0;
	public String dataType;


	private ConnectionDetector cd;
	private Boolean success;
	private View rootView;
	private FragmentTransaction fTransaction;
	private FragmentManager fManager;
	/**
	 * Form parameters for the schedule POST. The first load in onCreateView and every refresh tap
	 * append to this same list.
	 */
	private final List<Pair<String, String>> params = new ArrayList<>();
	/**
	 * Rows ready for display: ListSection header objects mixed with ScoreBoardViewScheduleData
	 * rows in display order. It is refilled by getFinalList or searchDataList and handed to each
	 * new adapter.
	 */
	private final List<ListData> dataList = new ArrayList<>();
	/**
	 * Every row parsed from the latest server reply. The sort and search paths rebuild from it,
	 * and it is cleared at the start of each reply so an unusable reply leaves it empty.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
	/**
	 * Per-row copies of scoreBoardViewSchedule_data, built by the divide methods and then sorted
	 * in place before getFinalList adds headers.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
	private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
	/**
	 * Keys already seen while copying (sectionKeys) and while inserting headers (headerKeys).
	 */
	private final ArrayList<String> sectionKeys = new ArrayList<>();
	private final ArrayList<String> headerKeys = new ArrayList<>();
	private String eventName;
	/**
	 * isPlayOff comes from the ISPLAYOFF argument, and "1" there adds isspeplayoff to the request
	 * and hides the leaderboard button. playOff comes from PLAY_OFF and is only compared with
	 * "true".
	 */
	private String isPlayOff = "", playOff = "false";
	private String message;
	private String eventId;
	private AdListAPI addList;
	private Button btnPlayOffs, btnLeaderboard;
	private String eventScoreType = "";
	private String eventMethod;
	private String eventSportId;



	private TextView txtTitle, eventTitle;
	private ImageView txtIcon;
	private PrefManager prefrence;
	/**
	 * Parses a row's date and time joined by one space, such as a MM/dd/yyyy date followed by a
	 * 12-hour time with an AM/PM marker. Locale.US keeps the AM/PM text in English whatever the
	 * device locale is.
	 */
	private final DateFormat formate = new SimpleDateFormat(
			"MM/dd/yyyy hh:mm aa", Locale.US);

	/**
	 * Date-only parser for scoredate, used for the dtScoreDate field of each row.
	 */
	private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy",
			Locale.US);
	private EasyDialog easyDialog;

	public ScheduleScoreVolleyballQuarterFragment() {
		/* Required Empty Constructor */
	}

	/**
	 * Swaps the given fragment into fragment_container_viewmap and commits with
	 * commitAllowingStateLoss, so the commit does not throw if the activity has already saved its
	 * state. The THEMECOLOR bundle is set on whatever fragment the container holds at that moment,
	 * and findFragmentById must return one or setArguments throws.
	 */
	private void replaceFragment(Fragment fragment) {
		bundle = new Bundle();		
		//Fragment fragment to pass extra data
		Fragment fr=getFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
		bundle.putString("THEMECOLOR", themeColor);
		fManager = getFragmentManager();
		fTransaction = fManager.beginTransaction();
		fr.setArguments(bundle);
		fTransaction.replace(R.id.fragment_container_viewmap, fragment);
		fTransaction.commitAllowingStateLoss();
	}

	/**
	 * Stores the activity context, the connectivity checker and the preferences store before any
	 * view exists. onCreateView and the callbacks rely on all three being set.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		cd = new ConnectionDetector(getActivity());
		prefrence = new PrefManager(getActivity());
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// rootView must be inflated before initUI, which finds most of its views through it.
		rootView = inflater.inflate(R.layout.fragment_schedulescore, container,
				false);
		// Goes through the override below, so opening this screen locks the host activity to
		// portrait.
		setUserVisibleHint(true);
		
		// The arguments bundle is read here without a null check, so the fragment must be given
		// arguments. The extras null check further down does not protect these reads.
		eventId = getArguments().getString("EVENT_ID");
		eventName = getArguments().getString("EVENT_NAME");
		eventScoreType = getArguments().getString("EVENT_SCORE_TYPE");
		themeColor = getArguments().getString("THEMECOLOR");
		eventMethod = getArguments().getString("EVENT_METHOD");
		MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.schedule_screen) + eventName, "ScheduleScoreVolleyballQuarterFragment");

		// ISPLAYOFF and PLAY_OFF are optional and keep their field defaults when absent.
		// eventSportId is read only when PLAY_OFF is present, so it stays null otherwise, and the
		// leaderboard click then falls through to StandingsFragment.
		final Bundle extras = getArguments();
		if (extras != null) {
			if (extras.containsKey("ISPLAYOFF")) {
				isPlayOff = extras.getString("ISPLAYOFF");
			}
			if (extras.containsKey("PLAY_OFF")) {
				playOff = extras.getString("PLAY_OFF");
				eventSportId = getArguments().getString("EVENT_SPOTID");
			}
		}

		// Must run after the extras above are read, because initUI uses playOff and isPlayOff to
		// set button visibility. It must also run before addList is used on the next lines, since
		// initUI creates it.
		initUI();
		if (txtTitle != null) {
			txtTitle.setText(eventName);
		}
		if (eventTitle != null) {
			eventTitle.setText(eventName);
		}
		// The sort type the user last picked, stored in preferences by onClick. completeTask
		// switches on it, so it picks which grouping the first reply is shown with.
		dataType = prefrence.getViewScheduleDataType();

		// The ad request reports back through getADBanner and getADList on this fragment, which
		// was registered as the listener when initUI built addList.
		addList.apiCallAdList("ScheduleScore",prefrence.getUserId(),eventId);

		// If internet connection is available call RESULT_GET_SCHEDULE_SCORE to
		// get schedule data
		if (cd.isConnectingToInternet()) {
			// The request is only sent when the device reports a connection. Otherwise a toast is
			// shown and nothing loads until a refresh tap succeeds.
			params.add(new Pair<>("eventid", eventId));
			params.add(new Pair<>("ispublicside", "1"));
			// isspeplayoff=1 is sent only when ISPLAYOFF was exactly "1", ignoring case; an empty
			// or missing value sends nothing.
			if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
				params.add(new Pair<String, String>("isspeplayoff", "1"));
			}
			// Sends the device's time-zone offset in minutes, computed by Utils, with the request.
			params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
			// Posts to the schedule endpoint with a please-wait message. The reply comes back to
			// completeTask with id RESULT_GET_SCHEDULE_SCORE.
			new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait),
									getActivity(), params, this, RESULT_GET_SCHEDULE_SCORE,
									Request.Method.POST, false)
									.execute(Config.viewScheduleScore_poolplay_score_url);
		} else {
			// If internet connection is not available then show internet
			// connection error
			Toast.makeText(
					getActivity(),
					getActivity().getResources().getString(
							R.string.check_internet_connection),
					Toast.LENGTH_SHORT).show();
		}

		// Each keystroke passes the whole current text to the adapter's filter, which narrows the
		// rows already shown without asking the server again.
		et_score_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// viewScheduleAdapter is null until a non-empty reply has been shown, so typing
				// before then throws inside this try and is only logged.
				try {
					viewScheduleAdapter.filter(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// On search action hide the close icon and the keyboard
		et_score_Search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Only the keyboard's search action is handled here: it hides the clear
						// icon and the keyboard and returns true to consume the action. Any other
						// action returns false and keeps its default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							img_score_close.setVisibility(View.GONE);
							InputMethodManager imm = (InputMethodManager) v.getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							return true;
						}
						return false;
					}
				});

		// Color.parseColor throws IllegalArgumentException for a null or unparsable string, so
		// THEMECOLOR must hold a valid color such as a #RRGGBB value.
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
	 * Reports a screen view to the app's analytics each time the fragment resumes, using a fixed
	 * screen label.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MyApplication.getInstance().trackScreenView("Fragment ScheduleScore Beach Soccer");
	}

	/**
	 * Logs an analytics event with the user name and event name. When no user name is stored, the
	 * guest label from resources is logged instead.
	 */
	public void setAnalyticsEvent(String event) {
		Bundle params = new Bundle();
		String username = prefrence.getUserName();
		if (TextUtils.isEmpty(username)) {
			username = getResources().getString(R.string.guest_user);
		}
		params.putString(getResources().getString(R.string.username_event), username);
		params.putString(getResources().getString(R.string.eventname_event), eventName);
		MyApplication.setLogEvent(event, params);
	}

	/**
	 * Finds and wires every view. The title, icon, legends and playoffs views are looked up in the
	 * host activity's layout rather than in rootView, so they exist only if the host layout holds
	 * them.
	 */
	public void initUI() {
		// init your view
		addList=new AdListAPI(getActivity(),ScheduleScoreVolleyballQuarterFragment.this);
		// eventTitle, txtTitle and txtIcon are null-checked before use, but legendsIcon is used
		// directly, so the host layout must contain legendsIcon.
		eventTitle = (TextView) (getActivity())
				.findViewById(R.id.eventTitle);
		txtTitle = (TextView) (getActivity())
				.findViewById(R.id.txtTitle);
		txtIcon = (ImageView) (getActivity()).findViewById(R.id.txtIcon);
		legendsIcon = (ImageView) (getActivity()).findViewById(R.id.legendsIcon);
		legendsIcon.setVisibility(View.VISIBLE);
		tvPlayOffs = (TextView) (getActivity())
				.findViewById(R.id.tvPlayOffs);
		if (txtIcon != null) {
			// In this screen the host's toolbar icon shows a refresh image, and tapping it
			// re-requests the schedule in onClick.
			txtIcon.setImageResource(R.drawable.ic_action_refresh);
		}

		layoutTime = (LinearLayout) rootView.findViewById(R.id.layoutTime);
		layoutField = (LinearLayout) rootView.findViewById(R.id.layoutField);
		layoutDivision = (LinearLayout) rootView
				.findViewById(R.id.layoutDivision);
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
		if (playOff.equalsIgnoreCase("true")) {
			btnPlayOffs.setVisibility(View.GONE);
		} else {
			btnPlayOffs.setVisibility(View.GONE);
		}
		btnLeaderboard = (Button) rootView.findViewById(R.id.btnLeaderboard);
		btnLeaderboard.setOnClickListener(this);
		// The leaderboard button is hidden when ISPLAYOFF was "1" and shown for any other value,
		// including the empty default.
		btnLeaderboard.setVisibility(isPlayOff.equals("1")?View.GONE:View.VISIBLE);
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

		// Closes any soft keyboard that is open when the screen is built.
		KeyBoardUtils.hideKeyboard(getActivity());
	}

	// Update data list after sorting as per section type
	public void getFinalList(String type) {
		// Both lists are cleared first so that calling this again, after a tab tap or a refresh,
		// does not add to the previous build.
		dataList.clear();
		headerKeys.clear();
		switch (type) {
		case "Team":
			// Sort Team Data
			Utils.sortDataTeam(sortedList);
			for (int i = 0; i < sortedList.size(); i++) {
				String team = sortedList.get(i).getTeam1name();
				if (!headerKeys.contains(team)) {
					headerKeys.add(team);
					ListSection sections = new ListSection();
					sections.setTitle(sortedList.get(i).getTeam1name());
					dataList.add(sections);
				}
				dataList.add(sortedList.get(i));
			}
			break;
		case "Field":
			// sort Field data
			Utils.sortDataField(sortedList);
			for (int i = 0; i < sortedList.size(); i++) {
				String field = sortedList.get(i).getFieldname();
				if (!headerKeys.contains(field)) {
					headerKeys.add(field);
					ListSection sections = new ListSection();
					sections.setTitle(sortedList.get(i).getFieldname());
					dataList.add(sections);
				}
				dataList.add(sortedList.get(i));
			}
			break;
		case "Time":
			// sort Time data
			Utils.sortAllDataList(sortedList);
			for (int i = 0; i < sortedList.size(); i++) {
				String score_Date = sortedList.get(i).getScoredate();
				if (!headerKeys.contains(score_Date)) {
					headerKeys.add(score_Date);
					ListSection sections = new ListSection();
					sections.setTitle(sortedList.get(i).getScoredate());
					dataList.add(sections);
				}
				dataList.add(sortedList.get(i));
			}
			break;
		case "Division":
			// sort Division data
			Utils.sortDataDivision(sortedList);
			for (int i = 0; i < sortedList.size(); i++) {
				String table = sortedList.get(i).getDivisionname();
				if (!headerKeys.contains(table)) {
					headerKeys.add(table);
					ListSection sections = new ListSection();
					sections.setTitle(sortedList.get(i).getDivisionname());
					dataList.add(sections);
				}
				dataList.add(sortedList.get(i));
			}
			break;
		}
	}

	// Update and sort schedule score data for Time sort type
	public void divideDataSectionForTime(
			ArrayList<ScoreBoardViewScheduleData> list) {

		// Both lists are cleared so that repeated calls replace sortedList rather than add to it.
		sectionKeys.clear();
		sortedList.clear();
		ScoreBoardViewScheduleData data;
		String sectionType = "";
		for (int i = 0; i < list.size(); i++) {
			sectionType = String.valueOf(scoreBoardViewSchedule_data.get(i)
					.getScoredate());

			// The two branches build the same copy; sectionKeys only records which dates have been
			// seen, and every input row still yields one row in sortedList.
			if (!sectionKeys.contains(sectionType)) {
				sectionKeys.add(sectionType);

				data = new ScoreBoardViewScheduleData();
				data.setId(scoreBoardViewSchedule_data.get(i).getId());
				data.setScoredate(scoreBoardViewSchedule_data.get(i)
						.getScoredate());
				data.setFieldname(scoreBoardViewSchedule_data.get(i)
						.getFieldname());
				data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				data.setScoretime(scoreBoardViewSchedule_data.get(i)
						.getScoretime());
				data.setTeam1name(scoreBoardViewSchedule_data.get(i)
						.getTeam1name());
				data.setTeam1score(scoreBoardViewSchedule_data.get(i)
						.getTeam1score());
				data.setTeam2name(scoreBoardViewSchedule_data.get(i)
						.getTeam2name());
				data.setTeam2score(scoreBoardViewSchedule_data.get(i)
						.getTeam2score());
				data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				data.setPoolname(scoreBoardViewSchedule_data.get(i)
						.getPoolname());
				data.setDivisionid(scoreBoardViewSchedule_data.get(i)
						.getDivisionid());
				data.setDivisionname(scoreBoardViewSchedule_data.get(i)
						.getDivisionname());
				data.setTimeupdated(scoreBoardViewSchedule_data.get(i)
						.getTimeupdated());
				data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i)
						.getTeam1overtimescore());
				data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i)
						.getTeam2overtimescore());
				data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i)
						.getTeam1pkscore());
				data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i)
						.getTeam2pkscore());
				data.setTeam1point(scoreBoardViewSchedule_data.get(i)
						.getTeam1point());
				data.setTeam2point(scoreBoardViewSchedule_data.get(i)
						.getTeam2point());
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
				data.setTeam1image(scoreBoardViewSchedule_data.get(i)
						.getTeam1image());
				data.setTeam2image(scoreBoardViewSchedule_data.get(i)
						.getTeam2image());
				data.setMatchnumber(scoreBoardViewSchedule_data.get(i)
						.getMatchnumber());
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
				data.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				data.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());

				data.setIsplayoff(scoreBoardViewSchedule_data.get(i).getIsplayoff());
				// dtScoreDate is set to null in the Time copy. Only dateTime is parsed here, from
				// the date and time joined by a space.
				data.setDtScoreDate(null);
				// If the combined text does not match formate, the exception is logged and the
				// copy keeps no dateTime but is still added to sortedList.
				try {
					data.setDateTime(formate.parse(scoreBoardViewSchedule_data
							.get(i).getScoredate()
							+ " "
							+ scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

            } else {
				data = new ScoreBoardViewScheduleData();
				data.setId(scoreBoardViewSchedule_data.get(i).getId());
				data.setScoredate(scoreBoardViewSchedule_data.get(i)
						.getScoredate());
				data.setFieldname(scoreBoardViewSchedule_data.get(i)
						.getFieldname());
				data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				data.setScoretime(scoreBoardViewSchedule_data.get(i)
						.getScoretime());
				data.setTeam1name(scoreBoardViewSchedule_data.get(i)
						.getTeam1name());
				data.setTeam1score(scoreBoardViewSchedule_data.get(i)
						.getTeam1score());
				data.setTeam2name(scoreBoardViewSchedule_data.get(i)
						.getTeam2name());
				data.setTeam2score(scoreBoardViewSchedule_data.get(i)
						.getTeam2score());
				data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				data.setPoolname(scoreBoardViewSchedule_data.get(i)
						.getPoolname());
				data.setDivisionid(scoreBoardViewSchedule_data.get(i)
						.getDivisionid());
				data.setDivisionname(scoreBoardViewSchedule_data.get(i)
						.getDivisionname());
				data.setTimeupdated(scoreBoardViewSchedule_data.get(i)
						.getTimeupdated());
				data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i)
						.getTeam1overtimescore());
				data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i)
						.getTeam2overtimescore());
				data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i)
						.getTeam1pkscore());
				data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i)
						.getTeam2pkscore());
				data.setTeam1point(scoreBoardViewSchedule_data.get(i)
						.getTeam1point());
				data.setTeam2point(scoreBoardViewSchedule_data.get(i)
						.getTeam2point());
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
				data.setTeam1image(scoreBoardViewSchedule_data.get(i)
						.getTeam1image());
				data.setTeam2image(scoreBoardViewSchedule_data.get(i)
						.getTeam2image());
				data.setMatchnumber(scoreBoardViewSchedule_data.get(i)
						.getMatchnumber());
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
				data.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				data.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				data.setIsplayoff(scoreBoardViewSchedule_data.get(i).getIsplayoff());
				data.setDtScoreDate(null);
				try {
					data.setDateTime(formate.parse(scoreBoardViewSchedule_data
							.get(i).getScoredate()
							+ " "
							+ scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			sortedList.add(data);
		}
	}

	// Update and sort schedule score data for other than TIME(depend on sort
	// type)
	public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> list,
			String type) {

		String sectionType = "";
		sectionKeys.clear();
		sortedList.clear();
		ScoreBoardViewScheduleData data;
		for (int i = 0; i < list.size(); i++) {
			switch (type) {
			case "Team":
				// String.valueOf turns a null name into the text "null", so rows with no name
				// share one key rather than failing.
				sectionType = String.valueOf(list.get(i).getTeam1name());
				break;
			case "Field":
				sectionType = String.valueOf(list.get(i).getFieldname());
				break;
			case "Division":
				sectionType = String.valueOf(list.get(i).getDivisionname());
				break;
			}

			// Both branches build an identical copy, so every input row yields exactly one new
			// object in sortedList, in input order. sectionKeys only records which keys have been
			// seen.
			if (!sectionKeys.contains(sectionType)) {
				sectionKeys.add(sectionType);

				data = new ScoreBoardViewScheduleData();
				data.setId(scoreBoardViewSchedule_data.get(i).getId());
				data.setScoredate(scoreBoardViewSchedule_data.get(i)
						.getScoredate());
				data.setFieldname(scoreBoardViewSchedule_data.get(i)
						.getFieldname());
				data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				data.setScoretime(scoreBoardViewSchedule_data.get(i)
						.getScoretime());
				data.setTeam1name(scoreBoardViewSchedule_data.get(i)
						.getTeam1name());
				data.setTeam1score(scoreBoardViewSchedule_data.get(i)
						.getTeam1score());
				data.setTeam2name(scoreBoardViewSchedule_data.get(i)
						.getTeam2name());
				data.setTeam2score(scoreBoardViewSchedule_data.get(i)
						.getTeam2score());
				data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				data.setPoolname(scoreBoardViewSchedule_data.get(i)
						.getPoolname());
				data.setDivisionid(scoreBoardViewSchedule_data.get(i)
						.getDivisionid());
				data.setDivisionname(scoreBoardViewSchedule_data.get(i)
						.getDivisionname());
				data.setTimeupdated(scoreBoardViewSchedule_data.get(i)
						.getTimeupdated());
				data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i)
						.getTeam1overtimescore());
				data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i)
						.getTeam2overtimescore());
				data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i)
						.getTeam1pkscore());
				data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i)
						.getTeam2pkscore());
				data.setTeam1point(scoreBoardViewSchedule_data.get(i)
						.getTeam1point());
				data.setTeam2point(scoreBoardViewSchedule_data.get(i)
						.getTeam2point());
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
				data.setTeam1image(scoreBoardViewSchedule_data.get(i)
						.getTeam1image());
				data.setTeam2image(scoreBoardViewSchedule_data.get(i)
						.getTeam2image());
				data.setMatchnumber(scoreBoardViewSchedule_data.get(i)
						.getMatchnumber());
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
				data.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				data.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				data.setIsplayoff(scoreBoardViewSchedule_data.get(i).getIsplayoff());
				// The date-only parse comes first in the same try. If it fails, setDateTime is
				// skipped as well, and the copy has neither date set.
				try {
					data.setDtScoreDate(dateFormate
							.parse(scoreBoardViewSchedule_data.get(i)
									.getScoredate()));
					data.setDateTime(formate.parse(scoreBoardViewSchedule_data
							.get(i).getScoredate()
							+ " "
							+ scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

			} else {
				data = new ScoreBoardViewScheduleData();
				data.setId(scoreBoardViewSchedule_data.get(i).getId());
				data.setScoredate(scoreBoardViewSchedule_data.get(i)
						.getScoredate());
				data.setFieldname(scoreBoardViewSchedule_data.get(i)
						.getFieldname());
				data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				data.setScoretime(scoreBoardViewSchedule_data.get(i)
						.getScoretime());
				data.setTeam1name(scoreBoardViewSchedule_data.get(i)
						.getTeam1name());
				data.setTeam1score(scoreBoardViewSchedule_data.get(i)
						.getTeam1score());
				data.setTeam2name(scoreBoardViewSchedule_data.get(i)
						.getTeam2name());
				data.setTeam2score(scoreBoardViewSchedule_data.get(i)
						.getTeam2score());
				data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				data.setPoolname(scoreBoardViewSchedule_data.get(i)
						.getPoolname());
				data.setDivisionid(scoreBoardViewSchedule_data.get(i)
						.getDivisionid());
				data.setDivisionname(scoreBoardViewSchedule_data.get(i)
						.getDivisionname());
				data.setTimeupdated(scoreBoardViewSchedule_data.get(i)
						.getTimeupdated());
				data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i)
						.getTeam1overtimescore());
				data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i)
						.getTeam2overtimescore());
				data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i)
						.getTeam1pkscore());
				data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i)
						.getTeam2pkscore());
				data.setTeam1point(scoreBoardViewSchedule_data.get(i)
						.getTeam1point());
				data.setTeam2point(scoreBoardViewSchedule_data.get(i)
						.getTeam2point());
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
				data.setTeam1image(scoreBoardViewSchedule_data.get(i)
						.getTeam1image());
				data.setTeam2image(scoreBoardViewSchedule_data.get(i)
						.getTeam2image());
				data.setMatchnumber(scoreBoardViewSchedule_data.get(i)
						.getMatchnumber());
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
				data.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				data.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				data.setIsplayoff(scoreBoardViewSchedule_data.get(i).getIsplayoff());
				try {
					data.setDtScoreDate(dateFormate
							.parse(scoreBoardViewSchedule_data.get(i)
									.getScoredate()));
					data.setDateTime(formate.parse(scoreBoardViewSchedule_data
							.get(i).getScoredate()
							+ " "
							+ scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			sortedList.add(data);
		}
	}

	// Handle the schedule score response from the server
	@Override
	public void completeTask(String result, int ResultID) {
		switch (ResultID) {
		case RESULT_GET_SCHEDULE_SCORE:
			/**
			 * Get data from server and set this data into SCORE_BOARD_VIEW_Schedule_DATA bean fileds
			 */
			scoreBoardViewSchedule_data.clear();
			try {
				// Gson fromJson returns null for an empty string, and throws JsonParseException
				// for malformed JSON. Either way the failure ends in the catch below with no rows
				// added.
				ScoreBoardViewScheduleMainObject scoreBoardViewSchedule = new GsonBuilder()
						.setDateFormat(Utils.apiDateFormate)
						.setPrettyPrinting()
						.create()
						.fromJson(result,ScoreBoardViewScheduleMainObject.class);

				// success is a Boolean, so a reply with no success field unboxes null here and
				// throws NullPointerException, which the catch below handles.
				success=scoreBoardViewSchedule.getSuccess();
				if(success && scoreBoardViewSchedule.getData().size() > 0) {
					for (int i = 0; i < scoreBoardViewSchedule.getData().size(); i++) {
						ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
						data.setId(scoreBoardViewSchedule.getData().get(i).getId());
						data.setScoredate(scoreBoardViewSchedule.getData().get(i).getScoredate());
						data.setFieldname(scoreBoardViewSchedule.getData().get(i).getFieldname());
						data.setTeam1id(scoreBoardViewSchedule.getData().get(i).getTeam1id());
						data.setTeam2id(scoreBoardViewSchedule.getData().get(i).getTeam2id());
						data.setScoretime(scoreBoardViewSchedule.getData().get(i).getScoretime());
						data.setTeam1name(scoreBoardViewSchedule.getData().get(i).getTeam1name());
						data.setTeam1score(scoreBoardViewSchedule.getData().get(i).getTeam1score());
						data.setTeam2name(scoreBoardViewSchedule.getData().get(i).getTeam2name());
						data.setTeam2score(scoreBoardViewSchedule.getData().get(i).getTeam2score());
						data.setStatus(scoreBoardViewSchedule.getData().get(i).getStatus());
						data.setPoolid(scoreBoardViewSchedule.getData().get(i).getPoolid());
						data.setPoolname(scoreBoardViewSchedule.getData().get(i).getPoolname());
						data.setDivisionid(scoreBoardViewSchedule.getData().get(i).getDivisionid());
						data.setDivisionname(scoreBoardViewSchedule.getData().get(i).getDivisionname());
						data.setTimeupdated(scoreBoardViewSchedule.getData().get(i).getTimeupdated());
						data.setTeam1overtimescore(scoreBoardViewSchedule.getData().get(i).getTeam1overtimescore());
						data.setTeam2overtimescore(scoreBoardViewSchedule.getData().get(i).getTeam2overtimescore());
						data.setTeam1pkscore(scoreBoardViewSchedule.getData().get(i).getTeam1pkscore());
						data.setTeam2pkscore(scoreBoardViewSchedule.getData().get(i).getTeam2pkscore());
						data.setTeam1point(scoreBoardViewSchedule.getData().get(i).getTeam1point());
						data.setTeam2point(scoreBoardViewSchedule.getData().get(i).getTeam2point());
						data.setType(scoreBoardViewSchedule.getData().get(i).getType());
						data.setTeam1q1(scoreBoardViewSchedule.getData().get(i).getTeam1q1());
						data.setTeam1q2(scoreBoardViewSchedule.getData().get(i).getTeam1q2());
						data.setTeam1q3(scoreBoardViewSchedule.getData().get(i).getTeam1q3());
						data.setTeam1q4(scoreBoardViewSchedule.getData().get(i).getTeam1q4());
						data.setTeam1t(scoreBoardViewSchedule.getData().get(i).getTeam1t());
						data.setTeam2q1(scoreBoardViewSchedule.getData().get(i).getTeam2q1());
						data.setTeam2q2(scoreBoardViewSchedule.getData().get(i).getTeam2q2());
						data.setTeam2q3(scoreBoardViewSchedule.getData().get(i).getTeam2q3());
						data.setTeam2q4(scoreBoardViewSchedule.getData().get(i).getTeam2q4());
						data.setTeam2t(scoreBoardViewSchedule.getData().get(i).getTeam2t());
						data.setTeam1image(scoreBoardViewSchedule.getData().get(i).getTeam1image());
						data.setTeam2image(scoreBoardViewSchedule.getData().get(i).getTeam2image());
						data.setMatchnumber(scoreBoardViewSchedule.getData().get(i).getMatchnumber());
						data.setTeam1h1(scoreBoardViewSchedule.getData().get(i).getTeam1h1());
						data.setTeam1h2(scoreBoardViewSchedule.getData().get(i).getTeam1h2());
						data.setTeam2h1(scoreBoardViewSchedule.getData().get(i).getTeam2h1());
						data.setTeam2h2(scoreBoardViewSchedule.getData().get(i).getTeam2h2());
						data.setTeam1v1(scoreBoardViewSchedule.getData().get(i).getTeam1v1());
						data.setTeam1v2(scoreBoardViewSchedule.getData().get(i).getTeam1v2());
						data.setTeam1v3(scoreBoardViewSchedule.getData().get(i).getTeam1v3());
						data.setTeam1v4(scoreBoardViewSchedule.getData().get(i).getTeam1v4());
						data.setTeam1v5(scoreBoardViewSchedule.getData().get(i).getTeam1v5());

						data.setTeam2v1(scoreBoardViewSchedule.getData().get(i).getTeam2v1());
						data.setTeam2v2(scoreBoardViewSchedule.getData().get(i).getTeam2v2());
						data.setTeam2v3(scoreBoardViewSchedule.getData().get(i).getTeam2v3());
						data.setTeam2v4(scoreBoardViewSchedule.getData().get(i).getTeam2v4());
						data.setTeam2v5(scoreBoardViewSchedule.getData().get(i).getTeam2v5());

						data.setTeam1wins(scoreBoardViewSchedule.getData().get(i).getTeam1wins());
						data.setTeam2wins(scoreBoardViewSchedule.getData().get(i).getTeam2wins());
						data.setIsplayoff(scoreBoardViewSchedule.getData().get(i).getIsplayoff());
						// A row whose date does not parse is still added; only its dtScoreDate and
						// dateTime stay unset, since a failed first parse skips the second.
						try {
							data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule.getData().get(i).getScoredate()));
							data.setDateTime(formate.parse(scoreBoardViewSchedule.getData().get(i).getScoredate() + " " + scoreBoardViewSchedule.getData().get(i).getScoretime()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						scoreBoardViewSchedule_data.add(data);
					}
				} else {
					// On an unsuccessful or empty reply the server's message is shown as a toast,
					// and all four sort icons go back to the unselected image.
					message=scoreBoardViewSchedule.getMessage();
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
							.show();
					imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				}
			} catch (NullPointerException | JsonParseException npe) {
				npe.printStackTrace();
			}
			
			// Each case with rows marks its own radio icon selected and the other three
			// unselected, then runs divide, sort and getFinalList to make a new adapter. With no
			// rows, every case returns before the shared setAdapter at the end, so the list view
			// keeps whatever adapter it had.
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
					viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
							getActivity(), dataList, eventScoreType);
				}else {
					return;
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

					viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
							getActivity(), dataList, eventScoreType);
				} else {
					return;
				}
				break;
			case "Time":
				if (scoreBoardViewSchedule_data.size() > 0) {
					imgTime.setImageResource(R.drawable.ic_action_selected_radio);
					imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
					// Time is the only grouping that uses divideDataSectionForTime, whose copies
					// keep dtScoreDate null.
					divideDataSectionForTime(scoreBoardViewSchedule_data);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);

					viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
							getActivity(), dataList, eventScoreType);
					// The Time case sets the adapter itself and ends in return rather than break,
					// so the shared setAdapter after the switch does not run for it.
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();

					//Move scroll to nearest date
					try {
						// Finds the date closest to now through Utils and formats it as MM/dd/yyyy
						// to match the Time header titles. Any exception in this block, such as a
						// null date, is logged and the list stays at its current scroll.
						Date nearestDate = Utils.getNearestDateFromCurrent(dataList);
						String newDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(nearestDate);
						int selpos = 0;
						// Looks for the first header whose title equals that date, ignoring case.
						// If none matches, selpos stays 0.
						for (int i = 0; i < dataList.size(); i++) {
							if ((dataList.get(i) instanceof ListSection)) {
								String scoreData = ((ListSection) dataList.get(i)).getTitle();
								if (newDate.equalsIgnoreCase(scoreData)) {
									selpos = i;
									break;
								}
							}
						}
						// Scrolls four positions past the matching header. Example: a header at
						// index 10 scrolls to position 14, and with no match it scrolls to 4.
						listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(selpos + 4);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					return;
				}
				return;
			case "Division":
				if (scoreBoardViewSchedule_data.size() > 0) {
					imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
					imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

					divideDataSection(scoreBoardViewSchedule_data, dataType);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);

					viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
							getActivity(), dataList, eventScoreType);
				} else {
					return;
				}

				break;
			// A saved sort type other than the four names shows nothing new, since the method
			// returns before any adapter is set.
			default:
				return;
			}
			listview_ScoreBoard_viewSchedulecore
					.setAdapter(viewScheduleAdapter);
			viewScheduleAdapter.notifyDataSetChanged();

			break;
		}
	}

	// Select Sort button
	@Override
	public void onClick(View view) {
		// Loaded on every click, but only the refresh branch plays it.
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.alpha);
		switch (view.getId()) {
/**
 *	If user click on Team , field, time and division tabs then add listener and dataType of schedule list to each tabs
 * */
			case R.id.layoutTime:
				dataType = "Time";
				// The choice is saved in preferences, so completeTask uses it on the next reply
				// and the next time this screen loads.
				prefrence.setViewScheduleDataType("Time");
				imgTime.setImageResource(R.drawable.ic_action_selected_radio);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

				// With no rows loaded, the tab only changes the icons and the saved type, and the
				// list view is left as it is.
				if (scoreBoardViewSchedule_data.size() > 0) {
					divideDataSectionForTime(scoreBoardViewSchedule_data);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);

					viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
							getActivity(), dataList, eventScoreType);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();

					//Move scroll to nearest date
					try {
						// Same nearest-date scroll as in completeTask: find the header matching
						// the closest date and scroll four positions past it, or to position 4 if
						// none matches.
						Date nearestDate=Utils.getNearestDateFromCurrent(dataList);
						String newDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(nearestDate);
						int selpos=0;
						for(int i=0;i<dataList.size();i++) {
							if ((dataList.get(i) instanceof ListSection)) {
								String scoreData = ((ListSection) dataList.get(i)).getTitle();
								if(newDate.equalsIgnoreCase(scoreData)) {
									selpos = i;
									break;
								}
							}
						}
						listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(selpos+4);
					}catch (Exception e)
					{
						e.printStackTrace();
					}

				} else {
					return;
				}
				break;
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

					viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
							getActivity(), dataList, eventScoreType);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
				} else {
					return;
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

					viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
							getActivity(), dataList, eventScoreType);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
				} else {
					return;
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

					viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
							getActivity(), dataList, eventScoreType);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
				} else {
					return;
				}

				break;
			case R.id.txtIcon:
				txtIcon.startAnimation(animation);
				// The reply to this request comes back to completeTask, which rebuilds the list
				// under the current dataType. Until then all four sort icons show as unselected.
				if (cd.isConnectingToInternet()) {
					// These pairs are added to the same params list used by the first load, with
					// isspeplayoff again added only when ISPLAYOFF was "1".
					params.add(new Pair<String, String>("eventid", eventId));

					params.add(new Pair<String, String>("ispublicside", "1"));
					// isspeplayoff is sent only when ISPLAYOFF was "1", as in the first load in
					// onCreateView.
					if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
						params.add(new Pair<String, String>("isspeplayoff", "1"));
					}
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

					new AsyncVolleyRequest(getActivity()
							.getResources().getString(R.string.please_wait),
							getActivity(), params,
							ScheduleScoreVolleyballQuarterFragment.this,
							RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_poolplay_score_url);
					// imgField also plays the fade animation along with the refresh icon.
					imgField.startAnimation(animation);
					imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				} else {
					Toast.makeText(
							getActivity(),
							getActivity().getResources().getString(
									R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btnLeaderboard:
				// Leaderboard button click opens the standings screen
				if (eventMethod.equalsIgnoreCase("Tournament"))
				{
					nextFragment = new StandingsTournamentFragment();
				}else if (Utils.event_football.equals(eventSportId)
						|| Utils.event_flagFootball.equals(eventSportId)) {
					nextFragment = new StandingsFootballFragment();
				} else {
					nextFragment = new StandingsFragment();
				}
				setAnalyticsEvent(getResources().getString(R.string.standings_event));
				// Passes the event's identity, scoring type, playoff flag and theme color on to
				// the standings fragment as arguments.
				Bundle bundle = new Bundle();
				bundle.putString("EVENT_ID", eventId);
				bundle.putString("EVENT_NAME", eventName);
				bundle.putString("EVENT_SPOTID", eventSportId);
				bundle.putString("EVENT_METHOD",eventMethod);
				// Class.toString() gives "class
				// com.lanlenor.eventmapwizard.fragment.ScheduleScoreVolleyballQuarterFragment", with
				// the "class " prefix included.
				bundle.putString("FRAGMENT_NAME",
						ScheduleScoreVolleyballQuarterFragment.class.toString());
				bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
				// The PLAY_OFF key carries isPlayOff, the ISPLAYOFF value, not the playOff field.
				bundle.putString("PLAY_OFF",isPlayOff);
				bundle.putString("THEMECOLOR", themeColor);
				nextFragment.setArguments(bundle);
				replaceFragment(nextFragment);
				break;
			case R.id.btnPlayOffs:
				// Playoff button click handles
				Intent intent = new Intent(getActivity(), PlayOffActivity.class);
				intent.putExtra("EVENT_ID", eventId);
				intent.putExtra("EVENT_NAME", eventName);
				intent.putExtra("EVENT_SPOTID", eventSportId);
				intent.putExtra("EVENT_SCORE_TYPE", eventScoreType);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_out,
						R.anim.slide_in);
				break;
			case R.id.img_score_close:
				// Clearing the text also triggers the text watcher, which filters with an empty
				// string. searchData then rebuilds the full grouped list for the current sort
				// type.
				img_score_close.setVisibility(View.GONE);
				et_score_Search.setText("");
				searchData(dataType);
				break;
			// Tapping the search box shows the clear icon; the search action and the clear icon
			// hide it again.
			case R.id.et_score_Search:
				img_score_close.setVisibility(View.VISIBLE);
				break;
			// Info Button click handle to show list of information for each score
			case R.id.legendsIcon:
				// Opens the legend popup anchored to the legends icon.
				showInfoWindow(legendsIcon);
				break;
		}

	}

	/**
	 * Builds the legend popup from dialog_legends_info with fixed legend text for T and Pts,
	 * tinted with the theme color. It is shown as an EasyDialog attached to anchorView that fades
	 * in over 1000 ms and out over 500 ms and closes on an outside touch. themeColor must be a
	 * valid color string for parseColor.
	 */
	private void showInfoWindow(View anchorView) {
		View view = getLayoutInflater().inflate(R.layout.dialog_legends_info, null);
		TextView textInfo = (TextView) view.findViewById(R.id.str_info);
		final ConstraintLayout containerLayout = (ConstraintLayout)view.findViewById(R.id.llBackground);
		textInfo.setText("T  : Total \nPts: Points");
		containerLayout.setBackgroundColor(Color.parseColor(themeColor));
		easyDialog = new EasyDialog(getActivity())
				.setLayout(view)
				.setBackgroundColor(getResources().getColor(R.color.gray))
				.setLocationByAttachedView(anchorView)
				.setAnimationAlphaShow(1000, 0.0f, 1.0f)
				.setAnimationAlphaDismiss(500, 1.0f, 0.0f)
				.setTouchOutsideDismiss(true)
				.setMatchParent(false)
				.setMarginTopAndBottom(-10, 10)
				.setMarginLeftAndRight(10, 30);

		// Gravity 1 in portrait, 2 otherwise
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait places the popup below the anchor; any other orientation places it to the
			// left.
			easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
		} else {
			easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
		}
		easyDialog.show();
	}

	/**
	 * Whenever the fragment is marked visible and attached to an activity, the host activity is
	 * locked to portrait. A call made before attachment has no effect, because getActivity returns
	 * null then.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			Activity activity=getActivity();
			if (activity != null) {
				activity.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	// Rebuild the full data list for the given sort type
	public void searchData(String type) {
		if (type.equals("Time")) {
			divideDataSectionForTime(scoreBoardViewSchedule_data);
			Utils.sortAllDataList(sortedList);
			getFinalList(type);
			viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
					getActivity(), dataList, eventScoreType);
		} else {
			divideDataSection(scoreBoardViewSchedule_data, type);
			Utils.sortAllDataList(sortedList);
			getFinalList(type);
			viewScheduleAdapter = new ScheduleScoreVolleyballQuarterAdapter(
					getActivity(), dataList, eventScoreType);
		}
		listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
		viewScheduleAdapter.notifyDataSetChanged();
	}

	/**
	 * Same header-building pass as getFinalList, but over the list passed in, which it sorts in
	 * place. It only fills dataList, so the caller must set or refresh an adapter to show the
	 * result.
	 */
	public void searchDataList(String type,
			ArrayList<ScoreBoardViewScheduleData> searchdata) {
		// Clearing both lists first makes each call replace the previous build; an unknown type
		// leaves dataList empty.
		dataList.clear();
		headerKeys.clear();
		switch (type) {
		case "Team":
			// Sort Team Data
			Utils.sortDataTeam(searchdata);
			for (int i = 0; i < searchdata.size(); i++) {
				String team = searchdata.get(i).getTeam1name();
				if (!headerKeys.contains(team)) {
					headerKeys.add(team);
					ListSection sections = new ListSection();
					sections.setTitle(searchdata.get(i).getTeam1name());
					dataList.add(sections);
				}
				dataList.add(searchdata.get(i));
			}
			break;
		case "Field":
			// sort Field data
			Utils.sortDataField(searchdata);
			for (int i = 0; i < searchdata.size(); i++) {
				String field = searchdata.get(i).getFieldname();
				if (!headerKeys.contains(field)) {
					headerKeys.add(field);
					ListSection sections = new ListSection();
					sections.setTitle(searchdata.get(i).getFieldname());
					dataList.add(sections);
				}
				dataList.add(searchdata.get(i));
			}
			break;
		case "Time":
			// sort Time data
			Utils.sortAllDataList(searchdata);
			for (int i = 0; i < searchdata.size(); i++) {
				String score_Date = searchdata.get(i).getScoredate();
				if (!headerKeys.contains(score_Date)) {
					headerKeys.add(score_Date);
					ListSection sections = new ListSection();
					sections.setTitle(searchdata.get(i).getScoredate());
					dataList.add(sections);
				}
				dataList.add(searchdata.get(i));
			}
			break;
		case "Division":
			// sort Division data
			Utils.sortDataDivision(searchdata);
			for (int i = 0; i < searchdata.size(); i++) {
				String table = searchdata.get(i).getDivisionname();
				if (!headerKeys.contains(table)) {
					headerKeys.add(table);
					ListSection sections = new ListSection();
					sections.setTitle(searchdata.get(i).getDivisionname());
					dataList.add(sections);
				}
				dataList.add(searchdata.get(i));
			}
			break;
		}
	}

	/**
	 * Called by the ad API with a banner image URL and a click-through URL. It loads the image
	 * into imgBannerAd with Glide, slides it up into view, and opens the URL in the web-view
	 * activity when tapped. rootView must already be inflated, since the banner view is looked up
	 * in it.
	 */
	@Override
	public void getADBanner(final String adImgUrl, final String adUrlString) {
		Animation animation=AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
		ImageView img=(ImageView)rootView.findViewById(R.id.imgBannerAd);
		// Glide is given the context stored in onCreate, so this needs onCreate to have run.
		Glide.with(context).load(adImgUrl).into(img);
		img.startAnimation(animation);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click-through URL goes to the web-view activity under the WEBSITEURL extra.
				Bundle bundle = new Bundle();
				bundle.putString("WEBSITEURL", adUrlString);
				Intent iWebview = new Intent(getActivity(),
						EventDetailViewEventWebview.class);
				iWebview.putExtras(bundle);
				getActivity().startActivity(iWebview);
				getActivity().overridePendingTransition(R.anim.slide_in,
						R.anim.slide_out);
			}
		});

	}

	/**
	 * Ad-list results are received but not used by this screen.
	 */
	@Override
	public void getADList(ArrayList<AdListData> addList) {

	}
}
