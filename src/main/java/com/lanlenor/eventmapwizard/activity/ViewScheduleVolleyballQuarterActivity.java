/*
 * Shows a match schedule for one of several modes, chosen by the SCOREBOARD_TYPE extra, and lets
 * the user regroup it by time, field, division or team. onCreate reads the extras, tints the
 * screen with the THEMECOLOR extra, asks for an ad banner and sends one schedule request. The URL,
 * HTTP method, parameters and request code of that request all depend on the mode. The response
 * comes back in completeTask, which parses it with Gson into scoreBoardViewSchedule_data.
 * divideDataSection or divideDataSectionForTime then copy those rows into sortedList, getFinalList
 * turns sortedList into dataList of section headers and rows, and a new adapter over dataList is
 * set on the list view. The grouping rows, the refresh icon and the search close icon all re-run
 * this same pipeline over the shared lists, and the chosen grouping is kept in dataType and in
 * preferences.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ViewScheduleVolleyballQuarterAdapter;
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
 * Acts as its own click listener for every tappable view, as the CompleteTaskListner1 that
 * AsyncVolleyRequest reports responses to, and as the ADListListner that AdListAPI reports banners
 * to. All three flows therefore land in methods of this one object and share its fields.
 */
public class ViewScheduleVolleyballQuarterActivity extends AppCompatActivity
		implements View.OnClickListener, CompleteTaskListner1, ADListListner {

	/**
	 * Request codes handed to AsyncVolleyRequest and received back in completeTask. They are final
	 * ints with constant initialisers, so they are constant expressions and can serve as case
	 * labels in that switch. Code 1 is used only by the Calendar mode, whose handler keeps just
	 * the rows dated selectedDate; every other mode uses code 0.
	 */
	public final int RESULT_GET_SCHEDULE_SCORE = 0;
	public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;

	/**
	 * Tappable rows for the four groupings. Tapping one sets dataType, stores it in preferences
	 * and rebuilds the list. Their matching img views act as radio marks, and at most one of them
	 * shows the selected drawable at a time.
	 */
	private LinearLayout layoutTime;
	private LinearLayout layoutField;
	private LinearLayout layoutDivision;
	private LinearLayout layoutTeam;

	private TextView tvTime;
	private TextView tvField;
	private TextView tvDivision;
	private TextView tvTeam;
	private TextView scoreboard_title;
	private TextView tvShortBy;

	private RelativeLayout rlTitle;
	private RelativeLayout layoutSearchBox;

	private Button btnViewmap_scheduleScore;

	private ImageView scoreboard_backimageView;
	private ImageView scoreboard_refresh;
	private ImageView imgTime;
	private ImageView imgField;
	private ImageView imgDivision;
	private ImageView img_score_close;
	private ImageView imgTeam;
	private ImageView legendsIcon;

	/**
	 * Legend popup built in showInfoWindow; each call replaces this reference with a new dialog.
	 */
	private EasyDialog easyDialog;

	/**
	 * List of section headers and match rows; every regroup and every response gives it a new
	 * adapter.
	 */
	private ListView listview_ScoreBoard_viewSchedulecore;

	/**
	 * Adapter currently set on the list. It is replaced by a new instance on every rebuild, and
	 * the search TextWatcher and getViewScheduleAdapter read whichever instance is current at that
	 * moment.
	 */
	private ViewScheduleVolleyballQuarterAdapter viewScheduleAdapter;

	/**
	 * Preference store that supplies the user id sent with the ad request and holds the grouping
	 * choice. The choice is read once in onCreate and written each time a grouping row is tapped,
	 * so the last grouping picked is applied again the next time this screen opens.
	 */
	private final PrefManager prefrence = new PrefManager(this);

	/**
	 * cd and addList both take this as an argument. Because they are final and are not initialised
	 * where declared, the constructor has to assign them.
	 */
	private final ConnectionDetector cd;

	private final AdListAPI addList;

	/**
	 * Mode string from the SCOREBOARD_TYPE extra. It picks the request in onCreate and in the
	 * refresh branch of onClick, hides the refresh icon for ScoreKeeper and Referee, turns on the
	 * referee filter in completeTask and is passed to every adapter.
	 */
	private String scoreBoardType;
	private String eventId;
	private String eventName;
	private String divisionID, divisionName;
	private EditText et_score_Search;
	/**
	 * Current grouping: Time, Field, Division or Team. It starts from preferences in onCreate and
	 * changes when a grouping row is tapped. completeTask switches on it, so a value outside these
	 * four leaves the list unbuilt after a response.
	 */
	public String dataType;
	/**
	 * Colour string that Color.parseColor reads in several places. It must be in a form that
	 * method accepts, such as #RRGGBB; otherwise parseColor throws IllegalArgumentException during
	 * onCreate.
	 */
	public String themeColor;
	private String teamId;
	private String teamName;
	private String bracketId;
	/**
	 * Date string from the EVENT_DATE extra, used only in Calendar mode. The
	 * RESULT_GETDATE_SCHEDULE_SCORE handler keeps a row only when the row's scoredate string
	 * equals this value exactly, and it keeps no rows when this string has length zero.
	 */
	private String selectedDate;
	/**
	 * Referee id from the REFEREE_NAME extra. In Referee mode completeTask keeps a match only when
	 * one of its referee entries has a refid equal to this string.
	 */
	private String refereeName;
	/**
	 * Value from the ISPOOLPLAY extra. The three beachScore modes send it as the ispoolplay
	 * request parameter, and no other code reads it.
	 */
	private String ispoolplay;
	/**
	 * Boxed flag taken from the parsed response. The condition that reads it unboxes it, so a
	 * response without a success value throws NullPointerException, and the surrounding catch
	 * absorbs it.
	 */
	private Boolean success;
	private String message;

	/**
	 * Form parameters for the POST requests. They are added as name and value pairs just before
	 * each AsyncVolleyRequest is created, and the list is passed to it by reference. The GET modes
	 * build their URL by hand and pass this list without adding to it.
	 */
	private final List<android.util.Pair<String, String>> params = new ArrayList<>();
	/**
	 * List the adapter renders, mixing ListSection header objects with ScoreBoardViewScheduleData
	 * rows in display order. The field is final and is cleared in place, so each new adapter
	 * receives this same list object.
	 */
	private final List<ListData> dataList = new ArrayList<>();
	/**
	 * Rows taken from the latest response after the referee or selected-date filter has run. Every
	 * regrouping starts from this list, and each response clears it first.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
	/**
	 * Working copies of the rows in scoreBoardViewSchedule_data. The divide methods rebuild it,
	 * and getFinalList then sorts it and reads it.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
	private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
	/**
	 * sectionKeys records the distinct group keys met while rows are copied. headerKeys records
	 * which group headers have already been emitted while dataList is built.
	 */
	private final ArrayList<String> sectionKeys = new ArrayList<>();
	private final ArrayList<String> headerKeys = new ArrayList<>();

	/**
	 * Value of the SCORE_TYPE_VOLLEYBALL extra. This class does not interpret it and only passes
	 * it to every adapter it builds.
	 */
	private String scoreTypeVolleyBall = "";
	/**
	 * Parses date and time together, written as scoredate, a space and scoretime, with a 12-hour
	 * clock and an AM/PM marker. Locale.US keeps that marker in English whatever the device
	 * language is. dateFormate parses scoredate on its own. The divide methods and completeTask
	 * use both formats.
	 */
	private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
	private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	/**
	 * Builds the two helpers that need this as a context or listener. Nothing else is set up here;
	 * the views and the extras wait for onCreate.
	 */
	public ViewScheduleVolleyballQuarterActivity() {
		cd = new ConnectionDetector(this);
		addList = new AdListAPI(this, this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	/**
	 * Sets the layout, looks up the views, applies the theme colour, asks for an ad banner, sends
	 * the schedule request for the current mode and then wires the search box. initUI has to run
	 * before the colour calls because those calls use the views it looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreboard_viewschedulescore);

		// On Lollipop and later this lets the window paint the status bar, so setStatusBarColor
		// has an effect. The colour set here is replaced by the theme colour a few lines below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
		}

		initUI();

		// Restores the last grouping the user picked. completeTask switches on this value when the
		// response arrives.
		dataType = prefrence.getViewScheduleDataType();

		// The extras must be present. getExtras returns null when none were set, and the getString
		// calls below would then throw NullPointerException.
		Bundle bundle = getIntent().getExtras();
		scoreBoardType = bundle.getString("SCOREBOARD_TYPE");
		eventId = bundle.getString("EVENT_ID");
		scoreTypeVolleyBall = bundle.getString("SCORE_TYPE_VOLLEYBALL");

		themeColor = bundle.getString("THEMECOLOR");

		// Tints the title bar, the grouping labels and the radio marks with the event colour; each
		// call parses the same string again.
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

		// call ad list api
		addList.apiCallAdList("ScoreBoardViewSchedule",
				prefrence.getUserId(), eventId);

		// Replaces the status bar colour set near the top of onCreate with the event's theme
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// For setting the color of the status bar
			Window window = getWindow();
			window.setStatusBarColor(Color.parseColor(themeColor));
		}

		// Chooses the endpoint, method, parameters and request code for the mode. A mode not
		// listed here sends no request, so the list stays empty, and a null mode makes this switch
		// throw NullPointerException. Each branch checks connectivity first and shows a toast
		// instead of sending a request when the device is offline.
		switch (scoreBoardType) {
			// Standings for one division. This is a POST with the token, divisionid and the time
			// zone offset to the all-standings URL, answered under RESULT_GET_SCHEDULE_SCORE, and
			// the title shows the division name.
			case "OverAllStanding":
				divisionID = bundle.getString("DIVISION_ID");
				divisionName = bundle.getString("DIVISION_NAME");
				scoreboard_title.setText(divisionName);

				if (cd.isConnectingToInternet()) {

					// This is the only POST mode that sends the token as a form field; the two GET
					// modes put it in the query string instead.
					params.add(new android.util.Pair<>("token",
							MyConstants.token));
					params.add(new android.util.Pair<>("divisionid",
							divisionID));
					// The offset comes from Utils.getTimeZoneOffsetInMinutes and is sent as a
					// decimal string. Every request this screen sends carries it, in the form data
					// or in the URL.
					params.add(new android.util.Pair<>("timezone_offset_minutes",
							String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

					new AsyncVolleyRequest(this
							.getResources().getString(
									R.string.please_wait), this, params, this,
							RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_allStandings_score_url);

				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}

				break;

			// Whole-event schedule. This is a POST with eventid, ispublicside and the offset to
			// the pool-play URL, and the title shows the event name.
			case "PoolPlay":
				eventName = bundle.getString("EVENT_NAME");

				scoreboard_title.setText(eventName);

				if (cd.isConnectingToInternet()) {
					// Every POST mode except OverAllStanding sends ispublicside with the value 1.
					params.add(new android.util.Pair<>
							("eventid",
									eventId));

					params.add(new android.util.Pair<>
							("ispublicside",
									"1"));

					params.add(new android.util.Pair<>("timezone_offset_minutes",
							String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

					new AsyncVolleyRequest(
							this.getResources().getString(
									R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_poolplay_score_url);

				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;

			// Score keeper schedule. This is a GET with token, username, eventid and the offset in
			// the query string. The refresh icon is hidden, and the refresh branch of onClick has
			// no case for this mode either.
			case "ScoreKeeper":
				eventName = bundle.getString("EVENT_NAME");
				scoreboard_title.setText(eventName);
				scoreboard_refresh.setVisibility(View.GONE);

				if (cd.isConnectingToInternet()) {
					String url = Config.scorekeeper_getschedule_url + "?token="
							+ MyConstants.token + "&username="
							+ MyConstants.username + "&eventid="
							+ eventId +
							"&timezone_offset_minutes=" +
							Utils.getTimeZoneOffsetInMinutes();
					new AsyncVolleyRequest(this
							.getResources().getString(
									R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false)
							.execute(url);
				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;

			// Referee schedule, with the same GET shape as ScoreKeeper but a different URL.
			// refereeName is read here so that completeTask can keep only the matches where this
			// referee is assigned.
			case "Referee":
				eventName = bundle.getString("EVENT_NAME");
				refereeName = bundle.getString("REFEREE_NAME");
				scoreboard_title.setText(eventName);
				scoreboard_refresh.setVisibility(View.GONE);

				if (cd.isConnectingToInternet()) {
					String url = Config.referee_getSchedule_url + "?token="
							+ MyConstants.token + "&username="
							+ MyConstants.username + "&eventid="
							+ eventId +
							"&timezone_offset_minutes=" +
							Utils.getTimeZoneOffsetInMinutes();
					new AsyncVolleyRequest(this
							.getResources().getString(
									R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false)
							.execute(url);
				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;

			// One day of an event. This sends the same POST as PoolPlay but is answered under
			// RESULT_GETDATE_SCHEDULE_SCORE, whose handler keeps only the rows dated selectedDate.
			// The search box is hidden in this mode.
			case "Calendar":

				layoutSearchBox.setVisibility(View.GONE);
				// Reads the same extra already read before the switch, so eventId keeps the same
				// value.
				eventId = bundle.getString("EVENT_ID");
				eventName = bundle.getString("EVENT_NAME");
				selectedDate = bundle.getString("EVENT_DATE");

				scoreboard_title.setText(eventName);

				if (cd.isConnectingToInternet()) {
					params.add(new android.util.Pair<>(
							"eventid",
							eventId));
					params.add(new android.util.Pair<>(
							"ispublicside",
							"1"));
					params.add(new android.util.Pair<>("timezone_offset_minutes",
							String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

					new AsyncVolleyRequest(
							this.getResources().getString(
									R.string.please_wait), this, params,
							this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_poolplay_score_url);

				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;

			// One team's schedule. This is a POST with teamid, ispublicside and the offset to the
			// list URL. The title shows the team name and the search box is hidden.
			case "ScheduleList":

				layoutSearchBox.setVisibility(View.GONE);

				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				scoreboard_title.setText(teamName);

				if (cd.isConnectingToInternet()) {
					params.add(new android.util.Pair<>(
							"teamid",
							teamId));
					params.add(new android.util.Pair<>(
							"ispublicside",
							"1"));

					params.add(new android.util.Pair<>("timezone_offset_minutes",
							String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

					new AsyncVolleyRequest(
							this.getResources().getString(
									R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;

			// Event schedule for the beachScore flow: the PoolPlay request plus the ispoolplay
			// value taken from the extras.
			case "beachScoreEvent":

				eventName = bundle.getString("EVENT_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				scoreboard_title.setText(eventName);

				if (cd.isConnectingToInternet()) {
					params.add(new android.util.Pair<>(
							"eventid",
							eventId));
					params.add(new android.util.Pair<>(
							"ispoolplay", ispoolplay));
					params.add(new android.util.Pair<>(
							"ispublicside",
							"1"));

					params.add(new android.util.Pair<>("timezone_offset_minutes",
							String.valueOf(Utils.getTimeZoneOffsetInMinutes())));


					new AsyncVolleyRequest(
							this.getResources().getString(
									R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_poolplay_score_url);
				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;

			// Team schedule for the beachScore flow: the ScheduleList request plus ispoolplay.
			// Unlike ScheduleList, this mode leaves the search box visible.
			case "beachScoreTeam":

				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				scoreboard_title.setText(teamName);

				if (cd.isConnectingToInternet()) {
					params.add(new android.util.Pair<>(
							"teamid",
							teamId));
					params.add(new android.util.Pair<>(
							"ispoolplay", ispoolplay));
					params.add(new android.util.Pair<>(
							"ispublicside",
							"1"));

					params.add(new android.util.Pair<>("timezone_offset_minutes",
							String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

					new AsyncVolleyRequest(
							this.getResources().getString(
									R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;

			// Team schedule within one bracket: the beachScoreTeam parameters plus bracketid from
			// the BRACKET_ID extra.
			case "beachScoreBracketTeam":

				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				bracketId = bundle.getString("BRACKET_ID");
				scoreboard_title.setText(teamName);

				if (cd.isConnectingToInternet()) {
					params.add(new android.util.Pair<>(
							"teamid",
							teamId));
					params.add(new android.util.Pair<>(
							"bracketid",
							bracketId));
					params.add(new android.util.Pair<>(
							"ispoolplay", ispoolplay));
					params.add(new android.util.Pair<>(
							"ispublicside",
							"1"));

					params.add(new android.util.Pair<>("timezone_offset_minutes",
							String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

					new AsyncVolleyRequest(
							this.getResources().getString(
									R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(
							this,
							this.getResources()
									.getString(
											R.string.check_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
				break;
		}

		// Reports the screen view under a label made of a string resource followed by eventName.
		MyApplication.setScreenTracking(ViewScheduleVolleyballQuarterActivity.this,
				getResources().getString(R.string.view_schedule_screen) + eventName,
				"ViewScheduleVolleyballQuarterActivity");

		// Filters through the current adapter on every keystroke. Before the first response builds
		// an adapter, viewScheduleAdapter is null and the call throws. The catch absorbs that, so
		// typing before data arrives changes nothing.
		et_score_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
									  int arg3) {
				// When user changed the Text
				try {
					viewScheduleAdapter.filter(cs.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// Delegates to hideKeyboardOnSearch, whose return value tells the EditText whether the
		// editor action was consumed.
		et_score_Search.setOnEditorActionListener((view, actionId, event) -> hideKeyboardOnSearch(view, actionId, event));
	}


	/**
	 * Consumes only the search action: it hides the close icon and the soft keyboard and returns
	 * true. Any other action returns false so the default handling still runs. The text is not
	 * read here because the TextWatcher has already filtered on each keystroke.
	 */
	private boolean hideKeyboardOnSearch(TextView view, int actionId,
										 KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			img_score_close.setVisibility(View.GONE);
			in.hideSoftInputFromWindow(view.getWindowToken(), 0);
			return true;
		}
		return false;
	}


	/**
	 * Looks up every view this screen uses and sends their clicks to onClick. It must run after
	 * setContentView, because findViewById searches the layout set there.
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
		rlTitle = findViewById(R.id.rlTitle);
		tvShortBy = findViewById(R.id.tvShortBy);

		listview_ScoreBoard_viewSchedulecore = findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
		// Turns on the ListView's own type-to-filter support; the search box filters through the
		// adapter's filter method instead.
		listview_ScoreBoard_viewSchedulecore
				.setTextFilterEnabled(true);

		btnViewmap_scheduleScore = findViewById(R.id.btnViewmap_scheduleScore);
		et_score_Search = findViewById(R.id.et_score_Search);
		img_score_close = findViewById(R.id.img_score_close);

		// Every view registered here shares onClick, which dispatches on the view id.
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

		// layoutSearchBox is looked up last. onCreate hides it for the Calendar and ScheduleList
		// modes after this method returns.
		layoutSearchBox = findViewById(R.id.layoutSearchBox);
	}

	/**
	 * Single click handler for all views registered in initUI, dispatched on view id. The alpha
	 * animation is loaded on every click but is started only on the back icon, the refresh icon
	 * and imgField.
	 */
	@Override
	public void onClick(View v) {
		Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		switch (v.getId()) {

			case R.id.scoreboard_backimageView:
				scoreboard_backimageView.startAnimation(myAnim);
				// finish is called before overridePendingTransition so that the slide animation
				// applies to this screen closing.
				finish();
				this.overridePendingTransition(
						R.anim.slide_in_left,
						R.anim.slide_in_right);
				break;

			// Sends the mode's request again with fresh parameters, and the response comes back
			// through completeTask like the first one. When offline, the code shows a toast and
			// returns before the radio marks below are reset.
			case R.id.scoreboard_refresh:

				scoreboard_refresh.startAnimation(myAnim);

				if (scoreBoardType.equals("PoolPlay")) {
					if (cd.isConnectingToInternet()) {
						params.add(new android.util.Pair<>(
								"eventid",
								eventId));

						params.add(new android.util.Pair<>(
								"ispublicside",
								"1"));
						params.add(new android.util.Pair<>("timezone_offset_minutes",
								String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

						new AsyncVolleyRequest(this
								.getResources().getString(
										R.string.please_wait), this, params, this,
								RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_poolplay_score_url);

					} else {
						Toast.makeText(
								this,
								this.getResources()
										.getString(
												R.string.check_internet_connection),
								Toast.LENGTH_SHORT).show();
						return;
					}

				} else if (scoreBoardType.equals("OverAllStanding")) {
					if (cd.isConnectingToInternet()) {

						params.add(new android.util.Pair<>("token",
								MyConstants.token));
						params.add(new android.util.Pair<>("divisionid",
								divisionID));

						params.add(new android.util.Pair<>("timezone_offset_minutes",
								String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

						new AsyncVolleyRequest(this
								.getResources().getString(
										R.string.please_wait), this, params, this,
								RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_allStandings_score_url);
					} else {
						Toast.makeText(
								this,
								this.getResources()
										.getString(
												R.string.check_internet_connection),
								Toast.LENGTH_SHORT).show();
						return;
					}

				} else if (scoreBoardType.equals("ScheduleList")) {

					if (cd.isConnectingToInternet()) {
						params.add(new android.util.Pair<>(
								"teamid",
								teamId));
						params.add(new android.util.Pair<>(
								"ispublicside",
								"1"));

						params.add(new android.util.Pair<>("timezone_offset_minutes",
								String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

						new AsyncVolleyRequest(this
								.getResources().getString(
										R.string.please_wait), this, params, this,
								RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_list_url);
					} else {
						Toast.makeText(
								this,
								this.getResources()
										.getString(
												R.string.check_internet_connection),
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardType.equals("Calendar")) {
					if (cd.isConnectingToInternet()) {
						params.add(new android.util.Pair<>(
								"eventid",
								eventId));

						params.add(new android.util.Pair<>(
								"ispublicside",
								"1"));

						params.add(new android.util.Pair<>("timezone_offset_minutes",
								String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

						new AsyncVolleyRequest(this
								.getResources().getString(
										R.string.please_wait), this, params, this,
								RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_poolplay_score_url);

					} else {
						Toast.makeText(
								this,
								this.getResources()
										.getString(
												R.string.check_internet_connection),
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardType.equals("beachScoreEvent")) {

					if (cd.isConnectingToInternet()) {

						params.add(new android.util.Pair<>(
								"eventid",
								eventId));
						params.add(new android.util.Pair<>(
								"ispoolplay", ispoolplay));
						params.add(new android.util.Pair<>(
								"ispublicside",
								"1"));

						params.add(new android.util.Pair<>("timezone_offset_minutes",
								String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

						new AsyncVolleyRequest(this
								.getResources().getString(
										R.string.please_wait), this, params, this,
								RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_poolplay_score_url);
					} else {
						Toast.makeText(
								this,
								this.getResources()
										.getString(
												R.string.check_internet_connection),
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardType.equals("beachScoreTeam")) {

					if (cd.isConnectingToInternet()) {

						params.add(new android.util.Pair<>(
								"teamid",
								teamId));
						params.add(new android.util.Pair<>(
								"ispoolplay", ispoolplay));
						params.add(new android.util.Pair<>(
								"ispublicside",
								"1"));

						params.add(new android.util.Pair<>("timezone_offset_minutes",
								String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

						new AsyncVolleyRequest(this
								.getResources().getString(
										R.string.please_wait), this, params, this,
								RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_list_url);
					} else {
						Toast.makeText(
								this,
								this.getResources()
										.getString(
												R.string.check_internet_connection),
								Toast.LENGTH_SHORT).show();
						return;
					}

				} else if (scoreBoardType.equals("beachScoreBracketTeam")) {

					if (cd.isConnectingToInternet()) {

						params.add(new android.util.Pair<>(
								"teamid",
								teamId));
						params.add(new android.util.Pair<>(
								"bracketid",
								bracketId));
						params.add(new android.util.Pair<>(
								"ispoolplay", ispoolplay));
						params.add(new android.util.Pair<>(
								"ispublicside",
								"1"));

						params.add(new android.util.Pair<>("timezone_offset_minutes",
								String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

						new AsyncVolleyRequest(this
								.getResources().getString(
										R.string.please_wait), this, params, this,
								RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_list_url);
						// Returns right after sending, so for this mode the radio marks below keep
						// their current state.
						return;
					} else {
						Toast.makeText(
								this,
								this.getResources()
										.getString(
												R.string.check_internet_connection),
								Toast.LENGTH_SHORT).show();
						return;
					}

				} else {
					// ScoreKeeper, Referee and any mode without a branch above send no refresh
					// request and return here.
					return;
				}

				// Clears all four radio marks while the new data loads. completeTask marks the
				// current grouping again once rows arrive.
				imgField.startAnimation(myAnim);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				break;

			// Groups by date. It saves the choice and marks the Time radio. If rows are loaded it
			// also rebuilds dataList and sets a new adapter; with no rows only the saved choice
			// and the mark change.
			case R.id.layoutTime:
				dataType = "Time";
				prefrence.setViewScheduleDataType(dataType);

				imgTime.setImageResource(R.drawable.ic_action_selected_radio);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

				if (scoreBoardViewSchedule_data.size() > 0) {
					divideDataSectionForTime(scoreBoardViewSchedule_data);

					// Sorts sortedList in place before getFinalList, which sorts it again for the
					// chosen grouping.
					Utils.sortAllDataList(sortedList);

					getFinalList(dataType);

					// A new adapter is built over the shared dataList each time, so
					// getViewScheduleAdapter returns a different object after every regroup.
					viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreBoardType,
							scoreTypeVolleyBall);

					listview_ScoreBoard_viewSchedulecore
							.setAdapter(viewScheduleAdapter);

					viewScheduleAdapter.notifyDataSetChanged();

					// Scrolls toward the section for the date that Utils.getNearestDateFromCurrent
					// returns. That date is formatted as MM/dd/yyyy and compared with each header
					// title, and the first match gives position. Example: a header match at index
					// 10 scrolls to 14; with no match, position stays 0 and the list scrolls to 4.
					// Any exception, such as a null date reaching format, is printed and only the
					// scroll is skipped.
					try {
						Date date = Utils.getNearestDateFromCurrent(dataList);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"MM/dd/yyyy", Locale.ENGLISH);
						String currentDate = sdf.format(date);
						int position = 0;
						for (int i = 0; i < dataList.size(); i++) {

							if (dataList.get(i) instanceof ListSection) {
								if (currentDate
										.equalsIgnoreCase(((ListSection) dataList
												.get(i)).getTitle())) {
									position = i;
									break;
								}
							}
						}
						listview_ScoreBoard_viewSchedulecore
								.smoothScrollToPosition(position + 4);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			// Groups by field name through divideDataSection. The remaining steps are the same as
			// for Time, except that there is no scroll to the nearest date.
			case R.id.layoutField:

				dataType = "Field";
				prefrence.setViewScheduleDataType(dataType);

				imgField.setImageResource(R.drawable.ic_action_selected_radio);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

				if (scoreBoardViewSchedule_data.size() > 0) {
					divideDataSection(scoreBoardViewSchedule_data, dataType);

					Utils.sortAllDataList(sortedList);

					getFinalList(dataType);

					viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreBoardType,
							scoreTypeVolleyBall);

					listview_ScoreBoard_viewSchedulecore
							.setAdapter(viewScheduleAdapter);

					viewScheduleAdapter.notifyDataSetChanged();
				}
				break;

			// Groups by division name and otherwise follows the Field branch step for step.
			case R.id.layoutDivision:
				dataType = "Division";
				prefrence.setViewScheduleDataType(dataType);

				imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

				if (scoreBoardViewSchedule_data.size() > 0) {

					divideDataSection(scoreBoardViewSchedule_data, dataType);

					Utils.sortAllDataList(sortedList);

					getFinalList(dataType);

					viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreBoardType,
							scoreTypeVolleyBall);

					listview_ScoreBoard_viewSchedulecore
							.setAdapter(viewScheduleAdapter);

					viewScheduleAdapter.notifyDataSetChanged();
				}
				break;

			// Groups by the team1name of each match. A team that appears only as team2 in a match
			// is listed under its opponent's header.
			case R.id.layoutTeam:

				dataType = "Team";
				prefrence.setViewScheduleDataType(dataType);

				imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

				if (scoreBoardViewSchedule_data.size() > 0) {

					divideDataSection(scoreBoardViewSchedule_data, dataType);

					Utils.sortAllDataList(sortedList);

					getFinalList(dataType);

					viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreBoardType,
							scoreTypeVolleyBall);

					listview_ScoreBoard_viewSchedulecore
							.setAdapter(viewScheduleAdapter);

					viewScheduleAdapter.notifyDataSetChanged();
				}

				break;

			case R.id.btnViewmap_scheduleScore:
				break;

			// Tapping the search field shows the close icon. The close icon itself and the
			// keyboard search action hide it again.
			case R.id.et_score_Search:
				img_score_close.setVisibility(View.VISIBLE);
				break;

			// Clearing the text fires onTextChanged with an empty string. searchData then rebuilds
			// the grouped list from all loaded rows and sets a new adapter.
			case R.id.img_score_close:
				img_score_close.setVisibility(View.GONE);
				et_score_Search.setText("");

				searchData(dataType);

				break;

			// Opens the legend popup anchored to the legend icon.
			case R.id.legendsIcon:
				showInfoWindow(legendsIcon);
				break;
		}
	}
	//Use this function to search and divide all data.
	public void searchData(String dataType) {

		// Rebuilds the list for a grouping from every loaded row. Time goes through
		// divideDataSectionForTime and every other value goes through divideDataSection. dataType
		// must not be null, because equals is called on it. Unlike the grouping rows, this method
		// runs even when no rows are loaded, and in that case it sets an adapter over an empty
		// list.
		if (dataType.equals("Time")) {
			divideDataSectionForTime(scoreBoardViewSchedule_data);

			Utils.sortAllDataList(sortedList);

			getFinalList(dataType);

			viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
					scoreBoardType, scoreTypeVolleyBall);
		} else {

			divideDataSection(scoreBoardViewSchedule_data, dataType);

			Utils.sortAllDataList(sortedList);

			getFinalList(dataType);

			viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
					scoreBoardType, scoreTypeVolleyBall);
		}
		listview_ScoreBoard_viewSchedulecore
				.setAdapter(viewScheduleAdapter);
		// Calling notifyDataSetChanged right after setAdapter asks the list to redraw from the new
		// adapter's data.
		viewScheduleAdapter.notifyDataSetChanged();
	}
	//Use this function to build the sectioned list from the given data.
	public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> scoreBoardViewScheduleData) {

		// Builds sections like getFinalList, but from the list passed in, which is sorted in
		// place, so the caller's list order changes. It shares dataList and headerKeys with
		// getFinalList, and whichever runs last decides what the adapter shows.
		dataList.clear();
		headerKeys.clear();

		switch (dataType) {

			// Time groups by the raw scoredate string, so every match on the same date falls under
			// one header whose title is that string.
			case "Time":

				Utils.sortAllDataList(scoreBoardViewScheduleData);

				for (int i = 0; i < scoreBoardViewScheduleData.size(); i++) {

					ListData headerItems = null;

					String time = scoreBoardViewScheduleData.get(i).getScoredate();

					// headerKeys.contains scans the list, and a header is added only the first
					// time a key is seen. Rows with equal keys therefore have to sit next to each
					// other after the sort. Example: keys A, A, B give header A, row, row, header
					// B, row, while keys A, B, A would put the last row under header B.
					if (!headerKeys.contains(time)) {
						headerKeys.add(time);
						ListSection sectionItem = new ListSection();
						sectionItem.setTitle(scoreBoardViewScheduleData.get(i).getScoredate());
						headerItems = sectionItem;
						dataList.add(headerItems);
					}
					dataList.add(scoreBoardViewScheduleData.get(i));
				}

				break;

			case "Division":
				// Division, Field and Team each sort with their own Utils method first, then group
				// by the matching name field.
				Utils.sortDataDivision(scoreBoardViewScheduleData);

				for (int i = 0; i < scoreBoardViewScheduleData.size(); i++) {

					ListData headerItems = null;

					String divisionName = scoreBoardViewScheduleData.get(i).getDivisionname();

					if (!headerKeys.contains(divisionName)) {
						headerKeys.add(divisionName);
						ListSection sectionItem = new ListSection();
						sectionItem.setTitle(scoreBoardViewScheduleData.get(i).getDivisionname());
						headerItems = sectionItem;
						dataList.add(headerItems);
					}
					dataList.add(scoreBoardViewScheduleData.get(i));
				}

				break;

			case "Field":
				Utils.sortDataField(scoreBoardViewScheduleData);

				for (int i = 0; i < scoreBoardViewScheduleData.size(); i++) {

					ListData headerItems = null;

					String fieldName = scoreBoardViewScheduleData.get(i).getFieldname();

					if (!headerKeys.contains(fieldName)) {
						headerKeys.add(fieldName);
						ListSection sectionItem = new ListSection();
						sectionItem.setTitle(scoreBoardViewScheduleData.get(i).getFieldname());
						headerItems = sectionItem;
						dataList.add(headerItems);
					}
					dataList.add(scoreBoardViewScheduleData.get(i));
				}

				break;
			case "Team":
				Utils.sortDataTeam(scoreBoardViewScheduleData);

				for (int i = 0; i < scoreBoardViewScheduleData.size(); i++) {

					ListData headerItems = null;

					// Groups by team1name only, the same key that getFinalList uses for Team.
					String teamName = scoreBoardViewScheduleData.get(i).getTeam1name();

					if (!headerKeys.contains(teamName)) {
						headerKeys.add(teamName);
						ListSection sectionItem = new ListSection();
						sectionItem.setTitle(scoreBoardViewScheduleData.get(i).getTeam1name());
						headerItems = sectionItem;
						dataList.add(headerItems);
					}
					dataList.add(scoreBoardViewScheduleData.get(i));
				}

				break;
		}
	}

	//Use this function to build the sectioned list from sortedList.
	public void getFinalList(String dataType) {

		// Rebuilds dataList from sortedList for the given grouping. dataList and headerKeys are
		// cleared first, so the result depends only on the current sortedList. A dataType other
		// than Time, Division, Field or Team leaves dataList empty. sortedList is sorted again in
		// place here, and that sort replaces whatever order the caller set just before.
		dataList.clear();
		headerKeys.clear();

		switch (dataType) {

			case "Time":

				// Time grouping: after sortAllDataList, one header is emitted per distinct
				// scoredate string, followed by the rows that carry it.
				Utils.sortAllDataList(sortedList);


                for (int i = 0; i < sortedList.size(); i++) {
                    ListData headerItems = null;

                    String time = sortedList.get(i).getScoredate();

                    // The header title is the raw scoredate string. The scroll code in onClick and
                    // completeTask finds its target by comparing these titles with a date
                    // formatted as MM/dd/yyyy.
                    if (!headerKeys.contains(time)) {
                        headerKeys.add(time);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sortedList.get(i).getScoredate());
                        headerItems = sectionItem;
                        dataList.add(headerItems);
                    }
                    dataList.add(sortedList.get(i));
                }

				break;

			case "Division":

				// Division grouping: sortDataDivision orders sortedList, then one header is
				// emitted per distinct divisionname. Example: rows in divisions X, X and Y produce
				// five entries: header X, two rows, header Y and one row.
				Utils.sortDataDivision(sortedList);

				for (int i = 0; i < sortedList.size(); i++) {

					ListData headerItems = null;

					String divisionName = sortedList.get(i).getDivisionname();

					if (!headerKeys.contains(divisionName)) {
						headerKeys.add(divisionName);
						ListSection sectionItem = new ListSection();
						sectionItem.setTitle(sortedList.get(i).getDivisionname());
						headerItems = sectionItem;
						dataList.add(headerItems);
					}
					dataList.add(sortedList.get(i));
				}

				break;

			case "Field":

				// Field grouping works the same way, with fieldname as the key.
				Utils.sortDataField(sortedList);

				for (int i = 0; i < sortedList.size(); i++) {

					ListData headerItems = null;
					String fieldName = sortedList.get(i).getFieldname();

					if (!headerKeys.contains(fieldName)) {
						headerKeys.add(fieldName);
						ListSection sectionItem = new ListSection();
						sectionItem.setTitle(sortedList.get(i).getFieldname());
						headerItems = sectionItem;
						dataList.add(headerItems);
					}
					dataList.add(sortedList.get(i));
				}

				break;

			case "Team":

				Utils.sortDataTeam(sortedList);

				for (int i = 0; i < sortedList.size(); i++) {
					ListData headerItems = null;

					// Team grouping keys on team1name only. Example: a match listed as P against Q
					// appears once, under header P, and not under Q.
					String teamName = sortedList.get(i).getTeam1name();

					if (!headerKeys.contains(teamName)) {
						headerKeys.add(teamName);
						ListSection sectionItem = new ListSection();
						sectionItem.setTitle(sortedList.get(i).getTeam1name());
						headerItems = sectionItem;
						dataList.add(headerItems);
					}
					dataList.add(sortedList.get(i));
				}
				break;

		}
	}
	//Use this function to divide all data.
	public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data,
								  String dataType) {

		// Rebuilds sortedList as fresh copies of every input row, in input order. sectionKeys
		// collects the distinct keys for the chosen grouping, but a row is copied on both paths,
		// so none is dropped. Example: 7 rows spread over 3 divisions give 7 entries in sortedList
		// and 3 keys in sectionKeys. Because sortedList holds new objects, sorting it never
		// changes the order of scoreBoardViewSchedule_data.
		ScoreBoardViewScheduleData scoreBoardViewScheduleData;


		sectionKeys.clear();
		sortedList.clear();

		for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {

			String text = "";

			// Picks the key for the grouping. For Time or any other value no case matches and the
			// key stays at its initial value, so all rows share one key. The key only feeds
			// sectionKeys, because both branches below copy the row the same way.
			switch (dataType) {

				case "Division":
					text = String.valueOf(scoreBoardViewSchedule_data.get(i)
							.getDivisionname());
					break;

				case "Team":
					text = String.valueOf(scoreBoardViewSchedule_data.get(i)
							.getTeam1name());
					break;

				case "Field":
					text = String.valueOf(scoreBoardViewSchedule_data.get(i)
							.getFieldname());
					break;
			}

			if (!sectionKeys.contains(text)) {
				sectionKeys.add(text);

				// Copies each field by setter into a new object, so later sorts of sortedList
				// reorder these copies and not the loaded rows. All the score fields are carried
				// over as their getters return them, together with the referee and score keeper
				// lists, the images and the match number.
				scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
				scoreBoardViewScheduleData.setId(scoreBoardViewSchedule_data
						.get(i).getId());
				scoreBoardViewScheduleData
						.setScoredate(scoreBoardViewSchedule_data.get(i)
								.getScoredate());
				scoreBoardViewScheduleData
						.setFieldname(scoreBoardViewSchedule_data.get(i)
								.getFieldname());
				scoreBoardViewScheduleData
						.setTeam1id(scoreBoardViewSchedule_data.get(i)
								.getTeam1id());
				scoreBoardViewScheduleData
						.setTeam2id(scoreBoardViewSchedule_data.get(i)
								.getTeam2id());
				scoreBoardViewScheduleData
						.setScoretime(scoreBoardViewSchedule_data.get(i)
								.getScoretime());
				scoreBoardViewScheduleData
						.setTeam1name(scoreBoardViewSchedule_data.get(i)
								.getTeam1name());
				scoreBoardViewScheduleData
						.setTeam1score(scoreBoardViewSchedule_data.get(i)
								.getTeam1score());
				scoreBoardViewScheduleData
						.setTeam2name(scoreBoardViewSchedule_data.get(i)
								.getTeam2name());
				scoreBoardViewScheduleData
						.setTeam2score(scoreBoardViewSchedule_data.get(i)
								.getTeam2score());
				scoreBoardViewScheduleData
						.setStatus(scoreBoardViewSchedule_data.get(i)
								.getStatus());
				scoreBoardViewScheduleData
						.setPoolid(scoreBoardViewSchedule_data.get(i)
								.getPoolid());
				scoreBoardViewScheduleData
						.setPoolname(scoreBoardViewSchedule_data.get(i)
								.getPoolname());
				scoreBoardViewScheduleData
						.setDivisionid(scoreBoardViewSchedule_data.get(i)
								.getDivisionid());
				scoreBoardViewScheduleData
						.setDivisionname(scoreBoardViewSchedule_data.get(i)
								.getDivisionname());
				scoreBoardViewScheduleData
						.setTimeupdated(scoreBoardViewSchedule_data.get(i)
								.getTimeupdated());
				scoreBoardViewScheduleData
						.setTeam1overtimescore(scoreBoardViewSchedule_data
								.get(i).getTeam1overtimescore());
				scoreBoardViewScheduleData
						.setTeam2overtimescore(scoreBoardViewSchedule_data
								.get(i).getTeam2overtimescore());
				scoreBoardViewScheduleData
						.setTeam1pkscore(scoreBoardViewSchedule_data.get(i)
								.getTeam1pkscore());
				scoreBoardViewScheduleData
						.setTeam2pkscore(scoreBoardViewSchedule_data.get(i)
								.getTeam2pkscore());
				scoreBoardViewScheduleData
						.setTeam1point(scoreBoardViewSchedule_data.get(i)
								.getTeam1point());
				scoreBoardViewScheduleData
						.setTeam2point(scoreBoardViewSchedule_data.get(i)
								.getTeam2point());
				scoreBoardViewScheduleData
						.setType(scoreBoardViewSchedule_data.get(i)
								.getType());

				scoreBoardViewScheduleData
						.setTeam1q1(scoreBoardViewSchedule_data.get(i)
								.getTeam1q1());
				scoreBoardViewScheduleData
						.setTeam1q2(scoreBoardViewSchedule_data.get(i)
								.getTeam1q2());
				scoreBoardViewScheduleData
						.setTeam1q3(scoreBoardViewSchedule_data.get(i)
								.getTeam1q3());
				scoreBoardViewScheduleData
						.setTeam1q4(scoreBoardViewSchedule_data.get(i)
								.getTeam1q4());
				scoreBoardViewScheduleData
						.setTeam1t(scoreBoardViewSchedule_data.get(i)
								.getTeam1t());

				scoreBoardViewScheduleData
						.setTeam2q1(scoreBoardViewSchedule_data.get(i)
								.getTeam2q1());
				scoreBoardViewScheduleData
						.setTeam2q2(scoreBoardViewSchedule_data.get(i)
								.getTeam2q2());
				scoreBoardViewScheduleData
						.setTeam2q3(scoreBoardViewSchedule_data.get(i)
								.getTeam2q3());
				scoreBoardViewScheduleData
						.setTeam2q4(scoreBoardViewSchedule_data.get(i)
								.getTeam2q4());
				scoreBoardViewScheduleData
						.setTeam2t(scoreBoardViewSchedule_data.get(i)
								.getTeam2t());


				scoreBoardViewScheduleData
						.setRefereeList(scoreBoardViewSchedule_data.get(i)
								.getRefereeList());
				scoreBoardViewScheduleData
						.setScoreKeeperList(scoreBoardViewSchedule_data.get(i)
								.getScoreKeeperList());

				scoreBoardViewScheduleData
						.setTeam1image(scoreBoardViewSchedule_data.get(i)
								.getTeam1image());

				scoreBoardViewScheduleData
						.setTeam2image(scoreBoardViewSchedule_data.get(i)
								.getTeam2image());

				scoreBoardViewScheduleData
						.setMatchnumber(scoreBoardViewSchedule_data.get(i)
								.getMatchnumber());

				// VolleyBall.............
				scoreBoardViewScheduleData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				scoreBoardViewScheduleData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				scoreBoardViewScheduleData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				scoreBoardViewScheduleData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

				scoreBoardViewScheduleData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				scoreBoardViewScheduleData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				scoreBoardViewScheduleData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				scoreBoardViewScheduleData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				scoreBoardViewScheduleData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

				scoreBoardViewScheduleData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				scoreBoardViewScheduleData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				scoreBoardViewScheduleData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				scoreBoardViewScheduleData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				scoreBoardViewScheduleData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

				scoreBoardViewScheduleData.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				scoreBoardViewScheduleData.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());

				// dtScoreDate comes from scoredate alone, and dateTime comes from scoredate, a
				// space and scoretime. Both parses share one try, so if the first one throws
				// ParseException the second is skipped and neither setter runs for that copy. The
				// copy is still added to sortedList.
				try {
					scoreBoardViewScheduleData.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					scoreBoardViewScheduleData.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " "
							+ scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sortedList.add(scoreBoardViewScheduleData);

			} else {

				// Later rows whose key has already been seen are copied exactly as in the first
				// branch, dates included, so every row in the input ends up in sortedList.
				scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
				scoreBoardViewScheduleData.setId(scoreBoardViewSchedule_data
						.get(i).getId());
				scoreBoardViewScheduleData
						.setScoredate(scoreBoardViewSchedule_data.get(i)
								.getScoredate());
				scoreBoardViewScheduleData
						.setFieldname(scoreBoardViewSchedule_data.get(i)
								.getFieldname());
				scoreBoardViewScheduleData
						.setTeam1id(scoreBoardViewSchedule_data.get(i)
								.getTeam1id());
				scoreBoardViewScheduleData
						.setTeam2id(scoreBoardViewSchedule_data.get(i)
								.getTeam2id());
				scoreBoardViewScheduleData
						.setScoretime(scoreBoardViewSchedule_data.get(i)
								.getScoretime());
				scoreBoardViewScheduleData
						.setTeam1name(scoreBoardViewSchedule_data.get(i)
								.getTeam1name());
				scoreBoardViewScheduleData
						.setTeam1score(scoreBoardViewSchedule_data.get(i)
								.getTeam1score());
				scoreBoardViewScheduleData
						.setTeam2name(scoreBoardViewSchedule_data.get(i)
								.getTeam2name());
				scoreBoardViewScheduleData
						.setTeam2score(scoreBoardViewSchedule_data.get(i)
								.getTeam2score());
				scoreBoardViewScheduleData
						.setStatus(scoreBoardViewSchedule_data.get(i)
								.getStatus());
				scoreBoardViewScheduleData
						.setPoolid(scoreBoardViewSchedule_data.get(i)
								.getPoolid());
				scoreBoardViewScheduleData
						.setPoolname(scoreBoardViewSchedule_data.get(i)
								.getPoolname());
				scoreBoardViewScheduleData
						.setDivisionid(scoreBoardViewSchedule_data.get(i)
								.getDivisionid());
				scoreBoardViewScheduleData
						.setDivisionname(scoreBoardViewSchedule_data.get(i)
								.getDivisionname());
				scoreBoardViewScheduleData
						.setTimeupdated(scoreBoardViewSchedule_data.get(i)
								.getTimeupdated());
				scoreBoardViewScheduleData
						.setTeam1overtimescore(scoreBoardViewSchedule_data
								.get(i).getTeam1overtimescore());
				scoreBoardViewScheduleData
						.setTeam2overtimescore(scoreBoardViewSchedule_data
								.get(i).getTeam2overtimescore());
				scoreBoardViewScheduleData
						.setTeam1pkscore(scoreBoardViewSchedule_data.get(i)
								.getTeam1pkscore());
				scoreBoardViewScheduleData
						.setTeam2pkscore(scoreBoardViewSchedule_data.get(i)
								.getTeam2pkscore());
				scoreBoardViewScheduleData
						.setTeam1point(scoreBoardViewSchedule_data.get(i)
								.getTeam1point());
				scoreBoardViewScheduleData
						.setTeam2point(scoreBoardViewSchedule_data.get(i)
								.getTeam2point());
				scoreBoardViewScheduleData
						.setType(scoreBoardViewSchedule_data.get(i).getType());

				scoreBoardViewScheduleData
						.setTeam1q1(scoreBoardViewSchedule_data.get(i)
								.getTeam1q1());
				scoreBoardViewScheduleData
						.setTeam1q2(scoreBoardViewSchedule_data.get(i)
								.getTeam1q2());
				scoreBoardViewScheduleData
						.setTeam1q3(scoreBoardViewSchedule_data.get(i)
								.getTeam1q3());
				scoreBoardViewScheduleData
						.setTeam1q4(scoreBoardViewSchedule_data.get(i)
								.getTeam1q4());
				scoreBoardViewScheduleData
						.setTeam1t(scoreBoardViewSchedule_data.get(i)
								.getTeam1t());

				scoreBoardViewScheduleData
						.setTeam2q1(scoreBoardViewSchedule_data.get(i)
								.getTeam2q1());
				scoreBoardViewScheduleData
						.setTeam2q2(scoreBoardViewSchedule_data.get(i)
								.getTeam2q2());
				scoreBoardViewScheduleData
						.setTeam2q3(scoreBoardViewSchedule_data.get(i)
								.getTeam2q3());
				scoreBoardViewScheduleData
						.setTeam2q4(scoreBoardViewSchedule_data.get(i)
								.getTeam2q4());
				scoreBoardViewScheduleData
						.setTeam2t(scoreBoardViewSchedule_data.get(i)
								.getTeam2t());


				scoreBoardViewScheduleData
						.setRefereeList(scoreBoardViewSchedule_data.get(i)
								.getRefereeList());
				scoreBoardViewScheduleData
						.setScoreKeeperList(scoreBoardViewSchedule_data.get(i)
								.getScoreKeeperList());

				scoreBoardViewScheduleData
						.setTeam1image(scoreBoardViewSchedule_data.get(i)
								.getTeam1image());

				scoreBoardViewScheduleData
						.setTeam2image(scoreBoardViewSchedule_data.get(i)
								.getTeam2image());

				scoreBoardViewScheduleData
						.setMatchnumber(scoreBoardViewSchedule_data.get(i)
								.getMatchnumber());

				// VolleyBall.............
				scoreBoardViewScheduleData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				scoreBoardViewScheduleData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				scoreBoardViewScheduleData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				scoreBoardViewScheduleData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

				scoreBoardViewScheduleData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				scoreBoardViewScheduleData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				scoreBoardViewScheduleData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				scoreBoardViewScheduleData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				scoreBoardViewScheduleData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

				scoreBoardViewScheduleData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				scoreBoardViewScheduleData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				scoreBoardViewScheduleData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				scoreBoardViewScheduleData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				scoreBoardViewScheduleData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

				scoreBoardViewScheduleData.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				scoreBoardViewScheduleData.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				try {
					scoreBoardViewScheduleData.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					scoreBoardViewScheduleData.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()+" "
							+ scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(scoreBoardViewScheduleData);

			}
		}
	}
	//Use this function to divide all data.
	public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data) {

		// Copies every row into sortedList for the Time grouping, with the scoredate string as the
		// key in sectionKeys. Like divideDataSection it keeps every row on both branches. Unlike
		// it, it sets dtScoreDate to null and parses only dateTime, so the copies made here carry
		// no separate date value.
		ScoreBoardViewScheduleData scoreBoardViewScheduleData;

		sectionKeys.clear();
		sortedList.clear();

		for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {

			String text = String.valueOf(scoreBoardViewSchedule_data.get(i)
					.getScoredate());
			if (!sectionKeys.contains(text)) {
				sectionKeys.add(text);

				scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
				scoreBoardViewScheduleData.setId(scoreBoardViewSchedule_data
						.get(i).getId());
				scoreBoardViewScheduleData
						.setScoredate(scoreBoardViewSchedule_data.get(i)
								.getScoredate());
				scoreBoardViewScheduleData
						.setFieldname(scoreBoardViewSchedule_data.get(i)
								.getFieldname());
				scoreBoardViewScheduleData
						.setTeam1id(scoreBoardViewSchedule_data.get(i)
								.getTeam1id());
				scoreBoardViewScheduleData
						.setTeam2id(scoreBoardViewSchedule_data.get(i)
								.getTeam2id());
				scoreBoardViewScheduleData
						.setScoretime(scoreBoardViewSchedule_data.get(i)
								.getScoretime());
				scoreBoardViewScheduleData
						.setTeam1name(scoreBoardViewSchedule_data.get(i)
								.getTeam1name());
				scoreBoardViewScheduleData
						.setTeam1score(scoreBoardViewSchedule_data.get(i)
								.getTeam1score());
				scoreBoardViewScheduleData
						.setTeam2name(scoreBoardViewSchedule_data.get(i)
								.getTeam2name());
				scoreBoardViewScheduleData
						.setTeam2score(scoreBoardViewSchedule_data.get(i)
								.getTeam2score());
				scoreBoardViewScheduleData
						.setStatus(scoreBoardViewSchedule_data.get(i)
								.getStatus());
				scoreBoardViewScheduleData
						.setPoolid(scoreBoardViewSchedule_data.get(i)
								.getPoolid());
				scoreBoardViewScheduleData
						.setPoolname(scoreBoardViewSchedule_data.get(i)
								.getPoolname());
				scoreBoardViewScheduleData
						.setDivisionid(scoreBoardViewSchedule_data.get(i)
								.getDivisionid());
				scoreBoardViewScheduleData
						.setDivisionname(scoreBoardViewSchedule_data.get(i)
								.getDivisionname());
				scoreBoardViewScheduleData
						.setTimeupdated(scoreBoardViewSchedule_data.get(i)
								.getTimeupdated());
				scoreBoardViewScheduleData
						.setTeam1overtimescore(scoreBoardViewSchedule_data
								.get(i).getTeam1overtimescore());
				scoreBoardViewScheduleData
						.setTeam2overtimescore(scoreBoardViewSchedule_data
								.get(i).getTeam2overtimescore());
				scoreBoardViewScheduleData
						.setTeam1pkscore(scoreBoardViewSchedule_data.get(i)
								.getTeam1pkscore());
				scoreBoardViewScheduleData
						.setTeam2pkscore(scoreBoardViewSchedule_data.get(i)
								.getTeam2pkscore());
				scoreBoardViewScheduleData
						.setTeam1point(scoreBoardViewSchedule_data.get(i)
								.getTeam1point());
				scoreBoardViewScheduleData
						.setTeam2point(scoreBoardViewSchedule_data.get(i)
								.getTeam2point());
				scoreBoardViewScheduleData
						.setType(scoreBoardViewSchedule_data.get(i).getType());

				scoreBoardViewScheduleData
						.setTeam1q1(scoreBoardViewSchedule_data.get(i)
								.getTeam1q1());
				scoreBoardViewScheduleData
						.setTeam1q2(scoreBoardViewSchedule_data.get(i)
								.getTeam1q2());
				scoreBoardViewScheduleData
						.setTeam1q3(scoreBoardViewSchedule_data.get(i)
								.getTeam1q3());
				scoreBoardViewScheduleData
						.setTeam1q4(scoreBoardViewSchedule_data.get(i)
								.getTeam1q4());
				scoreBoardViewScheduleData
						.setTeam1t(scoreBoardViewSchedule_data.get(i)
								.getTeam1t());

				scoreBoardViewScheduleData
						.setTeam2q1(scoreBoardViewSchedule_data.get(i)
								.getTeam2q1());
				scoreBoardViewScheduleData
						.setTeam2q2(scoreBoardViewSchedule_data.get(i)
								.getTeam2q2());
				scoreBoardViewScheduleData
						.setTeam2q3(scoreBoardViewSchedule_data.get(i)
								.getTeam2q3());
				scoreBoardViewScheduleData
						.setTeam2q4(scoreBoardViewSchedule_data.get(i)
								.getTeam2q4());
				scoreBoardViewScheduleData
						.setTeam2t(scoreBoardViewSchedule_data.get(i)
								.getTeam2t());


				scoreBoardViewScheduleData
						.setRefereeList(scoreBoardViewSchedule_data.get(i)
								.getRefereeList());
				scoreBoardViewScheduleData
						.setScoreKeeperList(scoreBoardViewSchedule_data.get(i)
								.getScoreKeeperList());

				// dtScoreDate is set to null explicitly on every copy made in this method.
				scoreBoardViewScheduleData.setDtScoreDate(null);

				scoreBoardViewScheduleData
						.setTeam1image(scoreBoardViewSchedule_data.get(i)
								.getTeam1image());

				scoreBoardViewScheduleData
						.setTeam2image(scoreBoardViewSchedule_data.get(i)
								.getTeam2image());

				scoreBoardViewScheduleData
						.setMatchnumber(scoreBoardViewSchedule_data.get(i)
								.getMatchnumber());

				//VolleyBall.............
				scoreBoardViewScheduleData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				scoreBoardViewScheduleData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				scoreBoardViewScheduleData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				scoreBoardViewScheduleData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

				scoreBoardViewScheduleData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				scoreBoardViewScheduleData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				scoreBoardViewScheduleData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				scoreBoardViewScheduleData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				scoreBoardViewScheduleData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

				scoreBoardViewScheduleData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				scoreBoardViewScheduleData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				scoreBoardViewScheduleData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				scoreBoardViewScheduleData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				scoreBoardViewScheduleData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

				scoreBoardViewScheduleData.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				scoreBoardViewScheduleData.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				// Only the combined date and time is parsed here. On ParseException, dateTime is
				// left unset and the copy is still added.
				try {
					scoreBoardViewScheduleData.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()+" "
							+ scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sortedList.add(scoreBoardViewScheduleData);

			} else {

				scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
				scoreBoardViewScheduleData.setId(scoreBoardViewSchedule_data
						.get(i).getId());
				scoreBoardViewScheduleData
						.setScoredate(scoreBoardViewSchedule_data.get(i)
								.getScoredate());
				scoreBoardViewScheduleData
						.setFieldname(scoreBoardViewSchedule_data.get(i)
								.getFieldname());
				scoreBoardViewScheduleData
						.setTeam1id(scoreBoardViewSchedule_data.get(i)
								.getTeam1id());
				scoreBoardViewScheduleData
						.setTeam2id(scoreBoardViewSchedule_data.get(i)
								.getTeam2id());
				scoreBoardViewScheduleData
						.setScoretime(scoreBoardViewSchedule_data.get(i)
								.getScoretime());
				scoreBoardViewScheduleData
						.setTeam1name(scoreBoardViewSchedule_data.get(i)
								.getTeam1name());
				scoreBoardViewScheduleData
						.setTeam1score(scoreBoardViewSchedule_data.get(i)
								.getTeam1score());
				scoreBoardViewScheduleData
						.setTeam2name(scoreBoardViewSchedule_data.get(i)
								.getTeam2name());
				scoreBoardViewScheduleData
						.setTeam2score(scoreBoardViewSchedule_data.get(i)
								.getTeam2score());
				scoreBoardViewScheduleData
						.setStatus(scoreBoardViewSchedule_data.get(i)
								.getStatus());
				scoreBoardViewScheduleData
						.setPoolid(scoreBoardViewSchedule_data.get(i)
								.getPoolid());
				scoreBoardViewScheduleData
						.setPoolname(scoreBoardViewSchedule_data.get(i)
								.getPoolname());
				scoreBoardViewScheduleData
						.setDivisionid(scoreBoardViewSchedule_data.get(i)
								.getDivisionid());
				scoreBoardViewScheduleData
						.setDivisionname(scoreBoardViewSchedule_data.get(i)
								.getDivisionname());
				scoreBoardViewScheduleData
						.setTimeupdated(scoreBoardViewSchedule_data.get(i)
								.getTimeupdated());
				scoreBoardViewScheduleData
						.setTeam1overtimescore(scoreBoardViewSchedule_data
								.get(i).getTeam1overtimescore());
				scoreBoardViewScheduleData
						.setTeam2overtimescore(scoreBoardViewSchedule_data
								.get(i).getTeam2overtimescore());
				scoreBoardViewScheduleData
						.setTeam1pkscore(scoreBoardViewSchedule_data.get(i)
								.getTeam1pkscore());
				scoreBoardViewScheduleData
						.setTeam2pkscore(scoreBoardViewSchedule_data.get(i)
								.getTeam2pkscore());
				scoreBoardViewScheduleData
						.setTeam1point(scoreBoardViewSchedule_data.get(i)
								.getTeam1point());
				scoreBoardViewScheduleData
						.setTeam2point(scoreBoardViewSchedule_data.get(i)
								.getTeam2point());
				scoreBoardViewScheduleData
						.setType(scoreBoardViewSchedule_data.get(i).getType());

				scoreBoardViewScheduleData
						.setTeam1q1(scoreBoardViewSchedule_data.get(i)
								.getTeam1q1());
				scoreBoardViewScheduleData
						.setTeam1q2(scoreBoardViewSchedule_data.get(i)
								.getTeam1q2());
				scoreBoardViewScheduleData
						.setTeam1q3(scoreBoardViewSchedule_data.get(i)
								.getTeam1q3());
				scoreBoardViewScheduleData
						.setTeam1q4(scoreBoardViewSchedule_data.get(i)
								.getTeam1q4());
				scoreBoardViewScheduleData
						.setTeam1t(scoreBoardViewSchedule_data.get(i)
								.getTeam1t());

				scoreBoardViewScheduleData
						.setTeam2q1(scoreBoardViewSchedule_data.get(i)
								.getTeam2q1());
				scoreBoardViewScheduleData
						.setTeam2q2(scoreBoardViewSchedule_data.get(i)
								.getTeam2q2());
				scoreBoardViewScheduleData
						.setTeam2q3(scoreBoardViewSchedule_data.get(i)
								.getTeam2q3());
				scoreBoardViewScheduleData
						.setTeam2q4(scoreBoardViewSchedule_data.get(i)
								.getTeam2q4());
				scoreBoardViewScheduleData
						.setTeam2t(scoreBoardViewSchedule_data.get(i)
								.getTeam2t());

				scoreBoardViewScheduleData
						.setRefereeList(scoreBoardViewSchedule_data.get(i)
								.getRefereeList());
				scoreBoardViewScheduleData
						.setScoreKeeperList(scoreBoardViewSchedule_data.get(i)
								.getScoreKeeperList());

				scoreBoardViewScheduleData.setDtScoreDate(null);

				scoreBoardViewScheduleData
						.setTeam1image(scoreBoardViewSchedule_data.get(i)
								.getTeam1image());

				scoreBoardViewScheduleData
						.setTeam2image(scoreBoardViewSchedule_data.get(i)
								.getTeam2image());

				scoreBoardViewScheduleData
						.setMatchnumber(scoreBoardViewSchedule_data.get(i)
								.getMatchnumber());

				scoreBoardViewScheduleData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				scoreBoardViewScheduleData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				scoreBoardViewScheduleData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				scoreBoardViewScheduleData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

				scoreBoardViewScheduleData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				scoreBoardViewScheduleData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				scoreBoardViewScheduleData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				scoreBoardViewScheduleData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				scoreBoardViewScheduleData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

				scoreBoardViewScheduleData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				scoreBoardViewScheduleData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				scoreBoardViewScheduleData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				scoreBoardViewScheduleData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				scoreBoardViewScheduleData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

				scoreBoardViewScheduleData.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				scoreBoardViewScheduleData.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				try {
					scoreBoardViewScheduleData.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()+" "
							+ scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sortedList.add(scoreBoardViewScheduleData);

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Closes the screen with the same slide transition as the back icon. super.onBackPressed
		// is not called; finish does the closing.
		finish();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}

	/**
	 * Receives the response body from AsyncVolleyRequest together with the request code it was
	 * given. For both codes the method clears the loaded rows, parses the body, copies the
	 * accepted rows and then rebuilds the list for the current dataType. The two codes differ only
	 * in which rows they accept.
	 */
	@Override
	public void completeTask(String result, int apicode) {

		switch (apicode) {
			case RESULT_GET_SCHEDULE_SCORE:
				Toast toast;
				// The rows are cleared before parsing, so each response replaces them instead of
				// adding to them, even when parsing then fails.
				scoreBoardViewSchedule_data.clear();

				// A null response object, a null success flag or a null data list ends the parse
				// with a NullPointerException, and rows already added are kept. A Gson syntax
				// error on malformed JSON is caught the same way.
				try {
					// The date format applies to Date-typed fields while the JSON is read. Pretty
					// printing affects only Gson's output and has no effect on fromJson.
					final Gson gson = new GsonBuilder().setDateFormat(
							Utils.apiDateFormate).setPrettyPrinting().create();

					ScoreBoardViewScheduleMainObject obj = gson
							.fromJson(
									result,
									ScoreBoardViewScheduleMainObject.class);

					success = obj.getSuccess();

					// Rows are read only when success is true and the data list has entries; a
					// false flag or an empty list shows the server message instead. getData is
					// called again for every field, and each call reads the same parsed list.
					if (success && obj.getData().size() > 0) {
						for (int i = 0; i < obj.getData().size(); i++) {
							// Copies each field from the parsed row into a new object that the
							// screen keeps after the parsed object is dropped.
							ScoreBoardViewScheduleData scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();

							scoreBoardViewScheduleData.setId(obj.getData()
									.get(i).getId());
							scoreBoardViewScheduleData.setScoredate(obj
									.getData().get(i).getScoredate());
							scoreBoardViewScheduleData.setFieldname(obj.getData()
									.get(i).getFieldname());
							scoreBoardViewScheduleData.setTeam1id(obj.getData()
									.get(i).getTeam1id());
							scoreBoardViewScheduleData.setTeam2id(obj.getData()
									.get(i).getTeam2id());
							scoreBoardViewScheduleData.setScoretime(obj.getData()
									.get(i).getScoretime());
							scoreBoardViewScheduleData.setTeam1name(obj.getData()
									.get(i).getTeam1name());
							scoreBoardViewScheduleData.setTeam1score(obj
									.getData().get(i).getTeam1score());
							scoreBoardViewScheduleData.setTeam2name(obj.getData()
									.get(i).getTeam2name());
							scoreBoardViewScheduleData.setTeam2score(obj
									.getData().get(i).getTeam2score());
							scoreBoardViewScheduleData
									.setStatus(obj.getData().get(i).getStatus());
							scoreBoardViewScheduleData.setPoolid(obj.getData()
									.get(i).getPoolid());
							scoreBoardViewScheduleData.setPoolname(obj.getData()
									.get(i).getPoolname());
							scoreBoardViewScheduleData.setDivisionid(obj
									.getData().get(i).getDivisionid());
							scoreBoardViewScheduleData.setDivisionname(obj
									.getData().get(i).getDivisionname());
							scoreBoardViewScheduleData.setTimeupdated(obj
									.getData().get(i).getTimeupdated());
							scoreBoardViewScheduleData
									.setTeam1overtimescore(obj.getData().get(i)
											.getTeam1overtimescore());
							scoreBoardViewScheduleData
									.setTeam2overtimescore(obj.getData().get(i)
											.getTeam2overtimescore());
							scoreBoardViewScheduleData.setTeam1pkscore(obj
									.getData().get(i).getTeam1pkscore());
							scoreBoardViewScheduleData.setTeam2pkscore(obj
									.getData().get(i).getTeam2pkscore());
							scoreBoardViewScheduleData.setTeam1point(obj
									.getData().get(i).getTeam1point());
							scoreBoardViewScheduleData.setTeam2point(obj
									.getData().get(i).getTeam2point());
							scoreBoardViewScheduleData.setType(obj.getData()
									.get(i).getType());

							scoreBoardViewScheduleData.setTeam1q1(obj.getData()
									.get(i).getTeam1q1());
							scoreBoardViewScheduleData.setTeam1q2(obj.getData()
									.get(i).getTeam1q2());
							scoreBoardViewScheduleData.setTeam1q3(obj.getData()
									.get(i).getTeam1q3());
							scoreBoardViewScheduleData.setTeam1q4(obj.getData()
									.get(i).getTeam1q4());
							scoreBoardViewScheduleData.setTeam1t(obj.getData()
									.get(i).getTeam1t());

							scoreBoardViewScheduleData.setTeam2q1(obj.getData()
									.get(i).getTeam2q1());
							scoreBoardViewScheduleData.setTeam2q2(obj.getData()
									.get(i).getTeam2q2());
							scoreBoardViewScheduleData.setTeam2q3(obj.getData()
									.get(i).getTeam2q3());
							scoreBoardViewScheduleData.setTeam2q4(obj.getData()
									.get(i).getTeam2q4());
							scoreBoardViewScheduleData.setTeam2t(obj.getData()
									.get(i).getTeam2t());

							scoreBoardViewScheduleData.setRefereeList(obj.getData()
									.get(i).getRefereeList());
							scoreBoardViewScheduleData.setScoreKeeperList(obj.getData()
									.get(i).getScoreKeeperList());

							scoreBoardViewScheduleData.setTeam1image(obj.getData()
									.get(i).getTeam1image());
							scoreBoardViewScheduleData.setTeam2image(obj.getData()
									.get(i).getTeam2image());

							scoreBoardViewScheduleData.setMatchnumber(obj
									.getData().get(i).getMatchnumber());

							// VolleyBall.............
							scoreBoardViewScheduleData.setTeam1h1(obj.getData().get(i).getTeam1h1());
							scoreBoardViewScheduleData.setTeam1h2(obj.getData().get(i).getTeam1h2());
							scoreBoardViewScheduleData.setTeam2h1(obj.getData().get(i).getTeam2h1());
							scoreBoardViewScheduleData.setTeam2h2(obj.getData().get(i).getTeam2h2());

							scoreBoardViewScheduleData.setTeam1v1(obj.getData().get(i).getTeam1v1());
							scoreBoardViewScheduleData.setTeam1v2(obj.getData().get(i).getTeam1v2());
							scoreBoardViewScheduleData.setTeam1v3(obj.getData().get(i).getTeam1v3());
							scoreBoardViewScheduleData.setTeam1v4(obj.getData().get(i).getTeam1v4());
							scoreBoardViewScheduleData.setTeam1v5(obj.getData().get(i).getTeam1v5());

							scoreBoardViewScheduleData.setTeam2v1(obj.getData().get(i).getTeam2v1());
							scoreBoardViewScheduleData.setTeam2v2(obj.getData().get(i).getTeam2v2());
							scoreBoardViewScheduleData.setTeam2v3(obj.getData().get(i).getTeam2v3());
							scoreBoardViewScheduleData.setTeam2v4(obj.getData().get(i).getTeam2v4());
							scoreBoardViewScheduleData.setTeam2v5(obj.getData().get(i).getTeam2v5());

							scoreBoardViewScheduleData.setTeam1wins(obj.getData().get(i).getTeam1wins());
							scoreBoardViewScheduleData.setTeam2wins(obj.getData().get(i).getTeam2wins());

							try {
								// Parses the dates the same way divideDataSection does. If the
								// date alone fails to parse, the dateTime setter is skipped as
								// well, and the row is still kept.
								scoreBoardViewScheduleData.setDtScoreDate(dateFormate.parse(obj.getData().get(i).getScoredate()));
								scoreBoardViewScheduleData.setDateTime(formate.parse(obj.getData().get(i).getScoredate()+" "
										+obj.getData().get(i).getScoretime()));
							} catch (ParseException e) {
								e.printStackTrace();
							}

							// Keep only the ids of the assigned referees and score keepers
							ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
							// The loop tests the copy's list for null on each pass, so a row
							// without referees gets an empty list, while the entries themselves
							// are read from the parsed row. Example: three referee entries produce
							// three new models with refid and scoreid set.
							for (int j = 0; scoreBoardViewScheduleData.getRefereeList() != null && j < scoreBoardViewScheduleData.getRefereeList().size(); j++) {
								EditScoreRefereeModel refereeModel = new EditScoreRefereeModel();
								refereeModel.setRefid(obj.getData().get(i).getRefereeList().get(j).getRefid());
								refereeModel.setScoreid(obj.getData().get(i).getRefereeList().get(j).getScoreid());
								refereeList.add(refereeModel);
							}
							// The new list replaces the one copied above, so the adapter and the
							// referee filter below see only these reduced models.
							scoreBoardViewScheduleData.setRefereeList(refereeList);

							ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<>();
							// Reduces the score keeper list the same way, setting scorekeeperid
							// and scoreid on each new model.
							for (int j = 0; scoreBoardViewScheduleData.getScoreKeeperList() != null && j < scoreBoardViewScheduleData.getScoreKeeperList().size(); j++) {
								EditScoreScoreKeeperModel scoreKeeperModel = new EditScoreScoreKeeperModel();
								scoreKeeperModel.setScorekeeperid(obj.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
								scoreKeeperModel.setScoreid(obj.getData().get(i).getScoreKeeperList().get(j).getScoreid());
								scoreKeeperList.add(scoreKeeperModel);
							}
							scoreBoardViewScheduleData.setScoreKeeperList(scoreKeeperList);

							// A referee only sees the matches assigned to them
							if (scoreBoardType.equals("Referee")) {
								// The row is added once for each referee entry whose refid equals
								// refereeName, and it is left out when no entry matches. A null
								// refid throws NullPointerException; the outer catch then ends the
								// parse, and the rows added so far are kept.
								for (int j = 0; j < refereeList.size(); j++) {
									if (refereeList.get(j).getRefid().equals(refereeName)) {
										scoreBoardViewSchedule_data.add(scoreBoardViewScheduleData);
									}
								}
							} else {
								scoreBoardViewSchedule_data.add(scoreBoardViewScheduleData);
							}
						}
					} else {
						// On failure or empty data the code shows the server message, hides the
						// map button and clears all four radio marks. The switch below then finds
						// no rows and rebuilds nothing.
						message = obj.getMessage();
						toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
						toast.show();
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
				} catch (NullPointerException | JsonParseException e) {
					e.printStackTrace();
				}

				// Rebuilds for the saved grouping only when rows were kept: it marks the matching
				// radio, divides, sorts, builds dataList and sets a new adapter. With no rows,
				// nothing in this switch touches the list view.
				switch (dataType) {
					case "Time":

						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTime.setImageResource(R.drawable.ic_action_selected_radio);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision
									.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

							divideDataSectionForTime(scoreBoardViewSchedule_data);

							Utils.sortAllDataList(sortedList);

							getFinalList(dataType);

							// New adapter over the rebuilt dataList, given the mode and the
							// SCORE_TYPE_VOLLEYBALL value.
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
									scoreBoardType, scoreTypeVolleyBall);

							listview_ScoreBoard_viewSchedulecore
									.setAdapter(viewScheduleAdapter);

							viewScheduleAdapter.notifyDataSetChanged();

							// For Time only, scrolls toward the header of the nearest date using
							// the same steps as the Time branch of onClick. An exception there is
							// printed, and only the scroll is lost.
							try {
								Date date = Utils.getNearestDateFromCurrent(dataList);
								SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
								String currentDate = sdf.format(date);
								int position = 0;
								for (int i = 0; i < dataList.size(); i++) {
									if (dataList.get(i) instanceof ListSection) {
										if (currentDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
											position = i;
											break;
										}
									}
								}
								listview_ScoreBoard_viewSchedulecore
										.smoothScrollToPosition(position + 4);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;

					case "Field":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgField.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision
									.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

							// Field, Division and Team follow the same steps through
							// divideDataSection, without the scroll.
							divideDataSection(scoreBoardViewSchedule_data, dataType);

							Utils.sortAllDataList(sortedList);

							getFinalList(dataType);

							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
									scoreBoardType, scoreTypeVolleyBall);

							listview_ScoreBoard_viewSchedulecore
									.setAdapter(viewScheduleAdapter);

							viewScheduleAdapter.notifyDataSetChanged();
						}
						break;

					case "Division":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgDivision
									.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

							divideDataSection(scoreBoardViewSchedule_data, dataType);

							Utils.sortAllDataList(sortedList);

							getFinalList(dataType);

							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
									scoreBoardType, scoreTypeVolleyBall);

							listview_ScoreBoard_viewSchedulecore
									.setAdapter(viewScheduleAdapter);

							viewScheduleAdapter.notifyDataSetChanged();
						}
						break;

					case "Team":

						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision
									.setImageResource(R.drawable.ic_action_outerradiobtn);

							divideDataSection(scoreBoardViewSchedule_data, dataType);

							Utils.sortAllDataList(sortedList);

							getFinalList(dataType);

							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
									scoreBoardType, scoreTypeVolleyBall);

							listview_ScoreBoard_viewSchedulecore
									.setAdapter(viewScheduleAdapter);

							viewScheduleAdapter.notifyDataSetChanged();
						}

						break;
				}

				break;


			// Calendar response. It is parsed like RESULT_GET_SCHEDULE_SCORE but does not copy the
			// referee and score keeper lists, and a row is kept only if it is dated selectedDate.
			// No referee filter runs in this path.
			case RESULT_GETDATE_SCHEDULE_SCORE:

				scoreBoardViewSchedule_data.clear();

				try {
					final Gson gson = new GsonBuilder().setDateFormat(
							Utils.apiDateFormate).setPrettyPrinting().create();

					ScoreBoardViewScheduleMainObject obj = gson
							.fromJson(		result,
									ScoreBoardViewScheduleMainObject.class);

					success = obj.getSuccess();

					if (success && obj.getData().size() > 0) {
						// length is called on selectedDate, so a null value throws into the catch
						// below. When its length is zero, no rows are kept and no message is
						// shown.
						if (selectedDate.length() > 0) {
							for (int i = 0; i < obj.getData().size(); i++) {

								ScoreBoardViewScheduleData scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();

								scoreBoardViewScheduleData.setId(obj.getData()
										.get(i).getId());
								scoreBoardViewScheduleData.setScoredate(obj
										.getData().get(i).getScoredate());
								scoreBoardViewScheduleData.setFieldname(obj.getData()
										.get(i).getFieldname());
								scoreBoardViewScheduleData.setTeam1id(obj.getData()
										.get(i).getTeam1id());
								scoreBoardViewScheduleData.setTeam2id(obj.getData()
										.get(i).getTeam2id());
								scoreBoardViewScheduleData.setScoretime(obj.getData()
										.get(i).getScoretime());
								scoreBoardViewScheduleData.setTeam1name(obj.getData()
										.get(i).getTeam1name());
								scoreBoardViewScheduleData.setTeam1score(obj
										.getData().get(i).getTeam1score());
								scoreBoardViewScheduleData.setTeam2name(obj.getData()
										.get(i).getTeam2name());
								scoreBoardViewScheduleData.setTeam2score(obj
										.getData().get(i).getTeam2score());
								scoreBoardViewScheduleData
										.setStatus(obj.getData().get(i).getStatus());
								scoreBoardViewScheduleData.setPoolid(obj.getData()
										.get(i).getPoolid());
								scoreBoardViewScheduleData.setPoolname(obj.getData()
										.get(i).getPoolname());
								scoreBoardViewScheduleData.setDivisionid(obj
										.getData().get(i).getDivisionid());
								scoreBoardViewScheduleData.setDivisionname(obj
										.getData().get(i).getDivisionname());
								scoreBoardViewScheduleData.setTimeupdated(obj
										.getData().get(i).getTimeupdated());
								scoreBoardViewScheduleData
										.setTeam1overtimescore(obj.getData().get(i)
												.getTeam1overtimescore());
								scoreBoardViewScheduleData
										.setTeam2overtimescore(obj.getData().get(i)
												.getTeam2overtimescore());
								scoreBoardViewScheduleData.setTeam1pkscore(obj
										.getData().get(i).getTeam1pkscore());
								scoreBoardViewScheduleData.setTeam2pkscore(obj
										.getData().get(i).getTeam2pkscore());
								scoreBoardViewScheduleData.setTeam1point(obj
										.getData().get(i).getTeam1point());
								scoreBoardViewScheduleData.setTeam2point(obj
										.getData().get(i).getTeam2point());
								scoreBoardViewScheduleData.setType(obj.getData()
										.get(i).getType());

								scoreBoardViewScheduleData.setTeam1q1(obj.getData()
										.get(i).getTeam1q1());
								scoreBoardViewScheduleData.setTeam1q2(obj.getData()
										.get(i).getTeam1q2());
								scoreBoardViewScheduleData.setTeam1q3(obj.getData()
										.get(i).getTeam1q3());
								scoreBoardViewScheduleData.setTeam1q4(obj.getData()
										.get(i).getTeam1q4());
								scoreBoardViewScheduleData.setTeam1t(obj.getData()
										.get(i).getTeam1t());

								scoreBoardViewScheduleData.setTeam2q1(obj.getData()
										.get(i).getTeam2q1());
								scoreBoardViewScheduleData.setTeam2q2(obj.getData()
										.get(i).getTeam2q2());
								scoreBoardViewScheduleData.setTeam2q3(obj.getData()
										.get(i).getTeam2q3());
								scoreBoardViewScheduleData.setTeam2q4(obj.getData()
										.get(i).getTeam2q4());
								scoreBoardViewScheduleData.setTeam2t(obj.getData()
										.get(i).getTeam2t());

								scoreBoardViewScheduleData.setTeam1image(obj.getData()
										.get(i).getTeam1image());
								scoreBoardViewScheduleData.setTeam2image(obj.getData()
										.get(i).getTeam2image());

								scoreBoardViewScheduleData.setMatchnumber(obj
										.getData().get(i).getMatchnumber());

								// VolleyBall_Score
								scoreBoardViewScheduleData.setTeam1h1(obj.getData().get(i).getTeam1h1());
								scoreBoardViewScheduleData.setTeam1h2(obj.getData().get(i).getTeam1h2());
								scoreBoardViewScheduleData.setTeam2h1(obj.getData().get(i).getTeam2h1());
								scoreBoardViewScheduleData.setTeam2h2(obj.getData().get(i).getTeam2h2());

								scoreBoardViewScheduleData.setTeam1v1(obj.getData().get(i).getTeam1v1());
								scoreBoardViewScheduleData.setTeam1v2(obj.getData().get(i).getTeam1v2());
								scoreBoardViewScheduleData.setTeam1v3(obj.getData().get(i).getTeam1v3());
								scoreBoardViewScheduleData.setTeam1v4(obj.getData().get(i).getTeam1v4());
								scoreBoardViewScheduleData.setTeam1v5(obj.getData().get(i).getTeam1v5());

								scoreBoardViewScheduleData.setTeam2v1(obj.getData().get(i).getTeam2v1());
								scoreBoardViewScheduleData.setTeam2v2(obj.getData().get(i).getTeam2v2());
								scoreBoardViewScheduleData.setTeam2v3(obj.getData().get(i).getTeam2v3());
								scoreBoardViewScheduleData.setTeam2v4(obj.getData().get(i).getTeam2v4());
								scoreBoardViewScheduleData.setTeam2v5(obj.getData().get(i).getTeam2v5());

								scoreBoardViewScheduleData.setTeam1wins(obj.getData().get(i).getTeam1wins());
								scoreBoardViewScheduleData.setTeam2wins(obj.getData().get(i).getTeam2wins());

								try {
									scoreBoardViewScheduleData.setDtScoreDate(dateFormate.parse(obj.getData().get(i).getScoredate()));
									scoreBoardViewScheduleData.setDateTime(formate.parse(obj.getData().get(i).getScoredate()+" "
											+ obj.getData().get(i).getScoretime()));
								} catch (ParseException e) {
									e.printStackTrace();
								}

								// Exact, case-sensitive match on the raw scoredate string, so the
								// extra must be written the same way the server writes dates.
								// Example: if the server sends two-digit months, an extra with a
								// one-digit month matches no row.
								if (selectedDate.equals(
										obj.getData().get(i).getScoredate())) {
									scoreBoardViewSchedule_data
											.add(scoreBoardViewScheduleData);
								}
							}
						}
					} else {
						// Handles failure the same way as the other request code: a toast, the map
						// button hidden and the radio marks cleared.
						message = obj.getMessage();
						toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
						toast.show();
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
				} catch (NullPointerException | JsonParseException e) {
					e.printStackTrace();
				}

				// Rebuilds for the current grouping with the same steps as the
				// RESULT_GET_SCHEDULE_SCORE branch, including the Time scroll.
				switch (dataType) {

					case "Time":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTime.setImageResource(R.drawable.ic_action_selected_radio);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision
									.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

							divideDataSectionForTime(scoreBoardViewSchedule_data);

							Utils.sortAllDataList(sortedList);

							getFinalList(dataType);

							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
									scoreBoardType, scoreTypeVolleyBall);

							listview_ScoreBoard_viewSchedulecore
									.setAdapter(viewScheduleAdapter);

							viewScheduleAdapter.notifyDataSetChanged();

							try {
								Date date = Utils.getNearestDateFromCurrent(dataList);
								SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
								String currentDate = sdf.format(date);
								int position = 0;
								for (int i = 0; i < dataList.size(); i++) {
									if (dataList.get(i) instanceof ListSection) {
										if (currentDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
											position = i;
											break;
										}
									}
								}

								listview_ScoreBoard_viewSchedulecore
										.smoothScrollToPosition(position + 4);

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						break;

					case "Field":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgField.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision
									.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

							divideDataSection(scoreBoardViewSchedule_data, dataType);

							Utils.sortAllDataList(sortedList);

							getFinalList(dataType);

							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
									scoreBoardType, scoreTypeVolleyBall);

							listview_ScoreBoard_viewSchedulecore
									.setAdapter(viewScheduleAdapter);

							viewScheduleAdapter.notifyDataSetChanged();

						}
						break;

					case "Division":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgDivision
									.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

							divideDataSection(scoreBoardViewSchedule_data, dataType);

							Utils.sortAllDataList(sortedList);

							getFinalList(dataType);

							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
									scoreBoardType, scoreTypeVolleyBall);

							listview_ScoreBoard_viewSchedulecore
									.setAdapter(viewScheduleAdapter);

							viewScheduleAdapter.notifyDataSetChanged();
						}
						break;

					case "Team":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision
									.setImageResource(R.drawable.ic_action_outerradiobtn);

							divideDataSection(scoreBoardViewSchedule_data, dataType);

							Utils.sortAllDataList(sortedList);

							getFinalList(dataType);

							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList,
									scoreBoardType, scoreTypeVolleyBall);

							listview_ScoreBoard_viewSchedulecore
									.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}
						break;
				}

				break;
		}
	}


	/**
	 * Inflates the legend layout, fills it with fixed text, tints it with the theme colour and
	 * shows it in an EasyDialog attached to anchor. The dialog fades in over 1000 ms, fades out
	 * over 500 ms and closes on a touch outside it.
	 */
	private void showInfoWindow(View anchor) {

		View menuView = getLayoutInflater().inflate(R.layout.dialog_legends_info, null);
		TextView txtInfoStr = menuView.findViewById(R.id.str_info);
		ConstraintLayout llayout = menuView.findViewById(R.id.llBackground);
		// Legend text written here with one abbreviation per line; the leading spaces keep the
		// colons roughly aligned.
		String infoStr = " G  : General\n OT : Over Time\n PK : Penalty Kick\n Pts: Points";
		txtInfoStr.setText(infoStr);
		llayout.setBackgroundColor(Color.parseColor(themeColor));
		easyDialog = new EasyDialog(ViewScheduleVolleyballQuarterActivity.this)
				.setLayout(menuView)
				.setBackgroundColor(Color.parseColor(themeColor))
				.setLocationByAttachedView(anchor)
				.setAnimationAlphaShow(1000, 0.0f, 1.0f)
				.setAnimationAlphaDismiss(500, 1.0f, 0.0f)
				.setTouchOutsideDismiss(true)
				.setMatchParent(false)
				.setMarginTopAndBottom(-100, 10)
				.setMarginLeftAndRight(10, 30);
		// Portrait uses GRAVITY_BOTTOM and any other orientation uses GRAVITY_LEFT, based on the
		// configuration at the moment of the call.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
		} else {
			easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
		}
		easyDialog.show();
	}

	@Override
	public void getADList(ArrayList<AdListData> adList) {

	}

	/**
	 * Called by AdListAPI with a banner image URL and the site it links to. Glide loads the image
	 * into imgBannerAd, the banner slides up, and a tap opens EventDetailViewEventWebview with the
	 * site in the WEBSITEURL extra.
	 */
	@Override
	public void getADBanner(String bannerUrl, String websiteUrl) {

		Animation slide = AnimationUtils.loadAnimation(this,
				R.anim.slide_up);
		final ImageView imgAdBanner = findViewById(R.id.imgBannerAd);

		Glide.with(ViewScheduleVolleyballQuarterActivity.this).load(bannerUrl)
				.into(imgAdBanner);

		imgAdBanner.startAnimation(slide);
		// The listener captures websiteUrl, so a later banner callback installs a new listener
		// that carries its own URL.
		imgAdBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle extras = new Bundle();
				extras.putString("WEBSITEURL", websiteUrl);

				Intent intent = new Intent(ViewScheduleVolleyballQuarterActivity.this,
						EventDetailViewEventWebview.class);
				intent.putExtras(extras);
				ViewScheduleVolleyballQuarterActivity.this.startActivity(intent);
				ViewScheduleVolleyballQuarterActivity.this.overridePendingTransition(R.anim.slide_in,
						R.anim.slide_out);
			}
		});
	}

	/**
	 * Static access to the adapter currently set on a given screen. It is null until the first
	 * rebuild and becomes a different object on every rebuild, so callers should fetch it each
	 * time instead of keeping it.
	 */
	public static ViewScheduleVolleyballQuarterAdapter getViewScheduleAdapter (ViewScheduleVolleyballQuarterActivity viewScheduleVolleyballActivity){
		return viewScheduleVolleyballActivity.viewScheduleAdapter;
	}
}
