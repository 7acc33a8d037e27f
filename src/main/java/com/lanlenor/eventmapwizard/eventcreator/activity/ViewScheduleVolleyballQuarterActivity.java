/*
 * Shows a match schedule as a list grouped by time, field, division or team, and loads its rows
 * from one of several endpoints chosen by the SCOREBOARD_TYPE extra. onCreate and the refresh icon
 * start an AsyncVolleyRequest. completeTask receives the JSON, copies each row into
 * scoreBoardViewSchedule_data and rebuilds the list. Every rebuild runs in a fixed order: copy the
 * rows into sortedList, sort them, flatten them with section headers into dataList, then wrap
 * dataList in a new adapter. The chosen grouping lives in dataType and is saved in shared
 * preferences, so it carries over to the next visit. The search box filters through the adapter.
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.ViewScheduleVolleyballQuarterAdapter;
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
 * Implements View.OnClickListener for the tappable views registered in initUI. It also implements
 * CompleteTaskListner1, so AsyncVolleyRequest can hand back the response body together with the
 * request code it was started with.
 */
public class ViewScheduleVolleyballQuarterActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

	/**
	 * The back, refresh and search-clear icons, plus four radio images that mark the active
	 * grouping. A successful rebuild sets one radio to ic_action_selected_radio and the other
	 * three to the outer-ring image. All four show the outer ring after a refresh request is sent
	 * or when a response has no rows.
	 */
	private ImageView scoreboard_backimageView,scoreboard_refresh,imgTime,imgField,imgDivision,imgTeam,img_score_close;
	/**
	 * Current grouping, one of Time, Field, Division or Team. onCreate reads it from the
	 * view_schedule_data_type preference, defaulting to Time, and each layout tap writes the new
	 * choice back. completeTask and searchData branch on it, so a value outside these four builds
	 * no rows.
	 */
	public String dataType;
	private ListView listview_ScoreBoard_viewSchedulecore;
	private EditText et_score_Search;
	private TextView scoreboard_title;
	/**
	 * Request codes given to AsyncVolleyRequest and passed back to completeTask as resultCode.
	 * Code 0 keeps every row of the response, or only the rows assigned to the referee. Code 1
	 * keeps only rows whose scoredate equals selectedDate, and only the Calendar type sends it.
	 */
	public final int RESULT_GET_SCHEDULE_SCORE = 0;
	public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
	/**
	 * Values taken from the intent extras in onCreate. Which of them are set depends on the board
	 * type; for example, teamId stays null on the PoolPlay path. The refresh branches in onClick
	 * reuse them to build a request for the same type.
	 */
	private String scoreBoardTYpe,eventId,eventName,refereeName,selectedDate,divisionID,divisionName,teamId,teamName,ispoolplay,bracketId,message;
	/**
	 * Success flag of the last response. It is a Boolean, so the unboxing in success && ... throws
	 * NullPointerException when the JSON has no such field, and the catch in completeTask absorbs
	 * it.
	 */
	private Boolean success;
	/**
	 * Replaced by a new adapter on every rebuild, so the search watcher and the static accessor at
	 * the end always reach the latest one.
	 */
	private ViewScheduleVolleyballQuarterAdapter viewScheduleAdapter;
	private  Button btnViewmap_scheduleScore;
	private LinearLayout layoutTime,layoutField,layoutDivision,layoutTeam;
	private RelativeLayout layoutSearchBox;
	/**
	 * Built during field initialisation with this activity as its context, before onCreate runs.
	 * Every request path asks it whether a connection is available and shows a toast instead of
	 * sending when it reports none.
	 */
	private final ConnectionDetector cd = new ConnectionDetector(this);
	/**
	 * Form pairs passed to every AsyncVolleyRequest this activity starts. The Referee and
	 * ScoreKeeper paths put their values in the URL instead, so this list reaches those GET
	 * requests empty.
	 */
	private  final List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
	/**
	 * Headers and rows the adapter shows. This single final list is cleared and refilled in place
	 * by getFinalList and searchDataList, and each new adapter receives the same object.
	 */
	private final List<ListData> dataList = new ArrayList<ListData>();
	/**
	 * Rows from the latest response, in response order. completeTask clears it before parsing, so
	 * a failed or empty response leaves it empty, and every rebuild path that checks its size then
	 * does nothing.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
	/**
	 * Working copies of scoreBoardViewSchedule_data, built by the two divide methods and reordered
	 * before getFinalList flattens them into dataList.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
	private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
	/**
	 * sectionKeys collects the distinct grouping keys seen by the divide methods. headerKeys stops
	 * getFinalList and searchDataList from adding a second header for a key.
	 */
	private final ArrayList<String> sectionKeys = new ArrayList<>();
	private final ArrayList<String> headerKeys = new ArrayList<>();
	/**
	 * Passed to each new adapter. It starts empty, but onCreate overwrites it with the
	 * SCORE_TYPE_VOLLEYBALL extra, which is null when that extra is absent.
	 */
	private String scoreTypeVolleyBall="";
	/**
	 * Parsers for score strings. formate reads scoredate and scoretime joined by one space:
	 * month/day/year, then a 12-hour time with an AM/PM marker. dateFormate reads the date alone.
	 * Locale.US fixes the marker text whatever the device language is. Text that does not match
	 * raises ParseException; each caller prints it and leaves that date unset.
	 */
	private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
	private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	/**
	 * Closes the screen with the same slide animations as the back icon, without its fade.
	 * finish() alone ends the activity here.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}

	/**
	 * One click handler for the views registered in initUI. A grouping tap rebuilds the list from
	 * the rows already loaded, with no network call. Refresh sends a new request and leaves the
	 * rebuild to completeTask. Taps on the map button also arrive here but match no case.
	 */
	@Override
	public void onClick(View v) {
		// Loaded on each tap and started on the tapped icon for a short fade. For back, it starts
		// just before finish() runs.
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.alpha);
		switch (v.getId()) {
			case R.id.scoreboard_backimageView:
				scoreboard_backimageView.startAnimation(myFadeInAnimation);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
				break;
			case R.id.scoreboard_refresh:
				scoreboard_refresh.startAnimation(myFadeInAnimation);
				// Refresh builds a request for the same board type from the fields onCreate stored
				// from the extras. Referee and ScoreKeeper have no branch, since onCreate hides
				// the refresh icon for them. Any other type reaches the final else and returns.
				if (scoreBoardTYpe.equals("PoolPlay")) {
					if (cd.isConnectingToInternet()) {
						params.add(new Pair<String, String>("eventid", eventId));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						// Returning here skips the radio reset below, so the current selection
						// stays shown when nothing was sent.
						return;
					}
				} else if (scoreBoardTYpe.equals("OverAllStanding")) {
					if (cd.isConnectingToInternet()) {
						params.add(new Pair<String, String>("token", MyConstants.token));
						params.add(new Pair<String, String>("divisionid", divisionID));
						// The timezone offset is computed again at refresh time rather than reused
						// from onCreate.
						params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("ScheduleList")) {
					if (cd.isConnectingToInternet()) {
						params.add(new Pair<String, String>("teamid", teamId));
						params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("Calendar")) {
					if (cd.isConnectingToInternet()) {
						params.add(new Pair<String, String>("eventid", eventId));
						// Calendar refresh sends code 1, so completeTask again keeps only the rows
						// dated selectedDate.
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}

				} else if (scoreBoardTYpe.equals("beachScoreEvent")) {
					if (cd.isConnectingToInternet()) {
						params.add(new Pair<String, String>("eventid", eventId));
						params.add(new Pair<String, String>("ispoolplay", ispoolplay));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("beachScoreTeam")) {
					if (cd.isConnectingToInternet()) {
						params.add(new Pair<String, String>("teamid", teamId));
						params.add(new Pair<String, String>("ispoolplay", ispoolplay));
						params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("beachScoreBracketTeam")) {
					if (cd.isConnectingToInternet()) {
						params.add(new Pair<String, String>("teamid", teamId));
						params.add(new Pair<String, String>("bracketid", bracketId));
						params.add(new Pair<String, String>("ispoolplay", ispoolplay));
						params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
					}
					// This branch returns whether or not the request was sent, so the radio images
					// below are not reset for it.
					return;
				} else {
					// Board types with no refresh branch, Referee and ScoreKeeper among them, stop
					// here with nothing sent.
					return;
				}
				// Reached only after a request has started. All four radios are cleared here, and
				// completeTask marks the current grouping again once rows arrive.
				imgField.startAnimation(myFadeInAnimation);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				break;
			case R.id.layoutTime:
				dataType = "Time";
				// Saved so that the next onCreate opens with this grouping. The radio images
				// change even when no rows are loaded yet.
				MySharedPref.setString(this, "view_schedule_data_type", "Time");
				imgTime.setImageResource(R.drawable.ic_action_selected_radio);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				// With no rows loaded, only the selection changes. Otherwise the list is rebuilt
				// from the rows already held, without a new request.
				if (scoreBoardViewSchedule_data.size() > 0) {
					// The Time grouping uses its own divide method, which keys on scoredate and
					// leaves dtScoreDate null.
					divideDataSectionForTime(scoreBoardViewSchedule_data);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);
					// A new adapter wraps the refilled dataList, and notifyDataSetChanged asks the
					// list view to redraw from it.
					viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
					try {
						// Scrolls toward the header whose title matches the date from
						// getNearestDateFromCurrent, formatted as MM/dd/yyyy. Header titles are
						// the raw scoredate strings, so a match needs exactly the same text. If no
						// title matches, position stays 0 and the scroll goes to entry 4; a header
						// at index 6 gives a scroll to entry 10. Any exception in this block is
						// caught, and the list stays where it is.
						Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
						DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
						String strDate = dateFormat.format(nearestDate);
						int position = 0;
						for (int i = 0; i < dataList.size(); i++) {
							if (dataList.get(i) instanceof ListSection) {
								ListSection pojo = (ListSection) dataList.get(i);
								String newDate = pojo.getTitle();
								if (strDate.equalsIgnoreCase(newDate)) {
									position = i;
									break;
								}
							}
						}
						listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position + 4);
					}catch (Exception ex){
						ex.printStackTrace();
					}
				}
				break;
			case R.id.layoutField:
				dataType = "Field";
				MySharedPref.setString(this, "view_schedule_data_type", "Field");
				imgField.setImageResource(R.drawable.ic_action_selected_radio);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				if (scoreBoardViewSchedule_data.size() > 0) {
					// Field, Division and Team share divideDataSection, which keys on the chosen
					// name. getFinalList then runs the sort for that grouping before adding
					// headers.
					divideDataSection(scoreBoardViewSchedule_data, dataType);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);
					viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
				}
				break;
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
					viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.layoutTeam:
				dataType = "Team";
				MySharedPref.setString(this, "view_schedule_data_type", "Team");
				imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				// Same path as Field and Division, keyed on team1name. Each row therefore appears
				// once, under its first team's header only.
				if (scoreBoardViewSchedule_data.size() > 0) {
					divideDataSection(scoreBoardViewSchedule_data, dataType);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);
					viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.img_score_close:
				img_score_close.setVisibility(View.GONE);
				// Clearing the text fires onTextChanged, which passes an empty string to the
				// current adapter's filter. searchData then replaces that adapter with a new one
				// over all rows.
				et_score_Search.setText("");
				searchData(dataType);
				break;
			case R.id.et_score_Search:
				// Tapping into the search box shows the clear icon. The keyboard's search action
				// hides it again.
				img_score_close.setVisibility(View.VISIBLE);
				break;
		}
	}
	/**
	 * Reads the board type and its extras, sets the title and sends the first request; the
	 * response arrives later through completeTask. initUI must run first, because every branch
	 * below uses views it looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		initUI();
		// Restores the grouping last chosen on this screen, defaulting to Time.
		dataType = MySharedPref.getString(this, "view_schedule_data_type", "Time");
		// The extras must contain SCOREBOARD_TYPE. Switching on a null string throws
		// NullPointerException, and a missing extras bundle fails one line earlier.
		Bundle bundle = getIntent().getExtras();
		scoreBoardTYpe = bundle.getString("SCOREBOARD_TYPE");
		eventId = bundle.getString("EVENT_ID");
		scoreTypeVolleyBall = bundle.getString("SCORE_TYPE_VOLLEYBALL");
		// Each case reads the extras its endpoint needs, titles the screen and sends one request.
		// A type with no case sends nothing, so the list stays empty.
		switch (scoreBoardTYpe){

			case "Referee":
				eventName = bundle.getString("EVENT_NAME");
				refereeName = bundle.getString("REFEREE_NAME");
				scoreboard_title.setText(eventName);
				// Referee and ScoreKeeper hide refresh, and onClick has no refresh branch for
				// them. The referee response is later filtered by refereeName in completeTask.
				scoreboard_refresh.setVisibility(View.GONE);
				if (cd.isConnectingToInternet()) {
					// Referee and ScoreKeeper fetch with GET. Token, username, event id and the
					// local timezone offset in minutes are joined into the query string.
					String url = Config.referee_getSchedule_url + "?token=" + MyConstants.token+"&username="+MyConstants.username+"&eventid="+ eventId +"&timezone_offset_minutes="+com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false).execute(url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "ScoreKeeper":
				eventName = bundle.getString("EVENT_NAME");
				scoreboard_title.setText(eventName);
				scoreboard_refresh.setVisibility(View.GONE);
				if (cd.isConnectingToInternet()) {
					String url = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token+"&username="+MyConstants.username+"&eventid="+ eventId +"&timezone_offset_minutes="+com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false).execute(url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "PoolPlay":
				eventName = bundle.getString("EVENT_NAME");
				scoreboard_title.setText(eventName);
				if (cd.isConnectingToInternet()) {
					params.add(new Pair<String, String>("eventid", eventId));
					// The timezone offset comes from the utilities Utils class. It is a different
					// class from the imported ws Utils, which supplies the sorts and the API date
					// format.
					params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "OverAllStanding":
				divisionID = bundle.getString("DIVISION_ID");
				divisionName = bundle.getString("DIVISION_NAME");
				scoreboard_title.setText(divisionName);
				if (cd.isConnectingToInternet()) {
					params.add(new Pair<String, String>("token", MyConstants.token));
					params.add(new Pair<String, String>("divisionid", divisionID));
					params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					// OverAllStanding is keyed by division and sends the session token in the form
					// body together with the division id.
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "ScheduleList":
				// ScheduleList and Calendar hide the search box, so their lists can only be
				// regrouped, not filtered.
				layoutSearchBox.setVisibility(View.GONE);
				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				scoreboard_title.setText(teamName);
				if (cd.isConnectingToInternet()) {
					params.add(new Pair<String, String>("teamid", teamId));
					params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					// ScheduleList sends the team id to the list endpoint. Its response is handled
					// like any other code 0 response.
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "Calendar":
				layoutSearchBox.setVisibility(View.GONE);
				// Calendar reads EVENT_ID again and keeps EVENT_DATE as selectedDate. It sends
				// code 1, so completeTask filters the rows by that date.
				eventId = bundle.getString("EVENT_ID");
				eventName = bundle.getString("EVENT_NAME");
				selectedDate = bundle.getString("EVENT_DATE");
				scoreboard_title.setText(eventName);
				if (cd.isConnectingToInternet()) {
					params.add(new Pair<String, String>("eventid", eventId));
					params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			// The beach event and team types add the ISPOOLPLAY extra to the same pool-play and
			// list endpoints that PoolPlay and ScheduleList use.
			case "beachScoreEvent":
				eventName = bundle.getString("EVENT_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				scoreboard_title.setText(eventName);
				if (cd.isConnectingToInternet()) {
					params.add(new Pair<String, String>("eventid", eventId));
					params.add(new Pair<String, String>("ispoolplay", ispoolplay));
					params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "beachScoreTeam":
				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				scoreboard_title.setText(teamName);
				if (cd.isConnectingToInternet()) {
					params.add(new Pair<String, String>("teamid", teamId));
					params.add(new Pair<String, String>("ispoolplay", ispoolplay));
					params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "beachScoreBracketTeam":
				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				// The bracket-team type also sends BRACKET_ID alongside the team id.
				bracketId = bundle.getString("BRACKET_ID");
				scoreboard_title.setText(teamName);
				if (cd.isConnectingToInternet()) {
					params.add(new Pair<String, String>("teamid", teamId));
					params.add(new Pair<String, String>("bracketid", bracketId));
					params.add(new Pair<String, String>("ispoolplay", ispoolplay));
					params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), ViewScheduleVolleyballQuarterActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
		}

		// Each keystroke calls the current adapter's filter. Before a rebuild has created an
		// adapter, viewScheduleAdapter is null and the exception is caught and printed, so text
		// typed that early has no effect.
		et_score_Search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					viewScheduleAdapter.filter(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The keyboard search action hides the clear icon and the keyboard and consumes the event.
		// Filtering has already happened as the text changed. Other actions return false, so
		// default handling still runs.
		et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					img_score_close.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});
	}
	/**
	 * Copies every row of the schedule into sortedList as a new bean, with its two parsed dates
	 * filled in. sectionKeys only records which keys have been seen. Both branches add the same
	 * copy, so sortedList always gets exactly one entry per row, in input order.
	 */
	public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> list,String dataType) {
		// Both lists are emptied first, so each call rebuilds from scratch and never mixes keys
		// from an earlier grouping.
		sectionKeys.clear();
		sortedList.clear();
		for (int i = 0; i < list.size(); i++) {
			// Stays empty for any dataType outside the three cases, so every row then shares one
			// key.
			String key = "";
			switch (dataType) {
				case "Team":
					// String.valueOf turns a null name into the text null, so rows without a name
					// share that key.
					key = String.valueOf(list.get(i).getTeam1name());
					break;
				case "Field":
					key = String.valueOf(list.get(i).getFieldname());
					break;
				case "Division":
					key = String.valueOf(list.get(i).getDivisionname());
					break;
			}
			if (!sectionKeys.contains(key)) {
				sectionKeys.add(key);
				ScoreBoardViewScheduleData sectionData = new ScoreBoardViewScheduleData();
				// Fields are read from scoreBoardViewSchedule_data at index i. Every caller passes
				// that same list as list, so the index matches the row whose key was just taken.
				sectionData.setId(scoreBoardViewSchedule_data.get(i).getId());
				sectionData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				sectionData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				sectionData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				sectionData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				sectionData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				sectionData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				sectionData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				sectionData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				sectionData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				sectionData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				sectionData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				sectionData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				sectionData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				sectionData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				sectionData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				sectionData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				sectionData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				sectionData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				sectionData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				sectionData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				sectionData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				sectionData.setType(scoreBoardViewSchedule_data.get(i).getType());
				sectionData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				sectionData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				sectionData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				sectionData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				sectionData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
				sectionData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				sectionData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				sectionData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				sectionData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				sectionData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
				sectionData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				sectionData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				sectionData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				sectionData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				sectionData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				sectionData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				sectionData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				sectionData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				sectionData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				sectionData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				sectionData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				sectionData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				sectionData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				sectionData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				sectionData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				sectionData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				sectionData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				sectionData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				sectionData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				sectionData.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				sectionData.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				try {
					// Both dates are parsed in one try: dtScoreDate from scoredate alone, and
					// dateTime from scoredate plus scoretime. A ParseException on the first skips
					// the second, and the copy is still added.
					sectionData.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					sectionData.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(sectionData);
			}else{
				ScoreBoardViewScheduleData sectionData = new ScoreBoardViewScheduleData();
				sectionData.setId(scoreBoardViewSchedule_data.get(i).getId());
				sectionData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				sectionData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				sectionData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				sectionData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				sectionData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				sectionData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				sectionData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				sectionData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				sectionData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				sectionData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				sectionData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				sectionData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				sectionData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				sectionData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				sectionData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				sectionData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				sectionData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				sectionData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				sectionData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				sectionData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				sectionData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				sectionData.setType(scoreBoardViewSchedule_data.get(i).getType());
				sectionData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				sectionData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				sectionData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				sectionData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				sectionData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
				sectionData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				sectionData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				sectionData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				sectionData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				sectionData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
				sectionData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				sectionData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				sectionData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				sectionData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				sectionData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				sectionData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				sectionData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				sectionData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				sectionData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				sectionData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				sectionData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				sectionData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				sectionData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				sectionData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				sectionData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				sectionData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				sectionData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				sectionData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				sectionData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				sectionData.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				sectionData.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				try {
					sectionData.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					sectionData.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(sectionData);
			}
		}
	}
	/**
	 * Time-grouping counterpart of divideDataSection. It copies each row of
	 * scoreBoardViewSchedule_data into sortedList in order and keys on scoredate. dtScoreDate is
	 * set to null and only the combined date-time is parsed. Both branches add the same copy, so
	 * sortedList ends with one entry per row, and sectionKeys only records the distinct dates.
	 */
	public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> list) {
		sectionKeys.clear();
		sortedList.clear();
		for (int i = 0; i < list.size(); i++) {
			// Rows are read from scoreBoardViewSchedule_data by index while the loop runs to
			// list.size(). Every caller passes that same list, so the two agree.
			String key = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
			if (!sectionKeys.contains(key)) {
				sectionKeys.add(key);
				ScoreBoardViewScheduleData sectionData = new ScoreBoardViewScheduleData();
				sectionData.setId(scoreBoardViewSchedule_data.get(i).getId());
				sectionData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				sectionData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				sectionData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				sectionData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				sectionData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				sectionData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				sectionData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				sectionData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				sectionData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				sectionData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				sectionData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				sectionData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				sectionData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				sectionData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				sectionData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				sectionData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				sectionData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				sectionData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				sectionData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				sectionData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				sectionData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				sectionData.setType(scoreBoardViewSchedule_data.get(i).getType());
				sectionData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				sectionData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				sectionData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				sectionData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				sectionData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
				sectionData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				sectionData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				sectionData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				sectionData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				sectionData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
				sectionData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				sectionData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				// dtScoreDate is cleared for the Time grouping, so only dateTime carries the row's
				// moment.
				sectionData.setDtScoreDate(null);
				sectionData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				sectionData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				sectionData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				sectionData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				sectionData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				sectionData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				sectionData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				sectionData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				sectionData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				sectionData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				sectionData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				sectionData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				sectionData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				sectionData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				sectionData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				sectionData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				sectionData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				sectionData.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				sectionData.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				try {
					// If parsing fails, dateTime stays unset on this copy and the row is still
					// added.
					sectionData.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(sectionData);

			} else {
				ScoreBoardViewScheduleData sectionData = new ScoreBoardViewScheduleData();
				sectionData.setId(scoreBoardViewSchedule_data.get(i).getId());
				sectionData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				sectionData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				sectionData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				sectionData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				sectionData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				sectionData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				sectionData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				sectionData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				sectionData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				sectionData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				sectionData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				sectionData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				sectionData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				sectionData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				sectionData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				sectionData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				sectionData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				sectionData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				sectionData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				sectionData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				sectionData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				sectionData.setType(scoreBoardViewSchedule_data.get(i).getType());
				sectionData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				sectionData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				sectionData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				sectionData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				sectionData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
				sectionData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				sectionData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				sectionData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				sectionData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				sectionData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
				sectionData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				sectionData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				sectionData.setDtScoreDate(null);
				sectionData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				sectionData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				sectionData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				sectionData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				sectionData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				sectionData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				sectionData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				sectionData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				sectionData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				sectionData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				sectionData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				sectionData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				sectionData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				sectionData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				sectionData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				sectionData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				sectionData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				sectionData.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
				sectionData.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
				try {
					sectionData.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(sectionData);
			}
		}
	}
	/**
	 * Flattens sortedList into dataList for the adapter. A ListSection header goes in before the
	 * first row of each key, followed by the rows themselves. Keys A, A, B give [header A, row,
	 * row, header B, row], which is 5 entries. headerKeys allows only one header per key, so
	 * rows with equal keys must be adjacent after the sort. Otherwise later rows of a key appear
	 * under whichever header precedes them.
	 */
	public void getFinalList(String dataType) {
		// Cleared in place, so the list object held by earlier adapters now holds the new contents
		// too.
		dataList.clear();
		headerKeys.clear();
		switch (dataType) {
			case "Team":
				// Each grouping runs its own Utils sort on sortedList before headers are added.
				// The loop below relies on that order to keep each key's rows together.
				Utils.sortDataTeam(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					String key = sortedList.get(i).getTeam1name();
					if (!headerKeys.contains(key)) {
						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(sortedList.get(i).getTeam1name());
						dataList.add(section);

					}
					// Rows go in as the same objects that sortedList holds.
					dataList.add(sortedList.get(i));
				}
				break;
			case "Time":
				Utils.sortAllDataList(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					// Time headers take the raw scoredate string as their title. The nearest-date
					// scroll later compares that title with a formatted date.
					String key = sortedList.get(i).getScoredate();
					if (!headerKeys.contains(key)) {
						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(sortedList.get(i).getScoredate());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Field":
				Utils.sortDataField(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					String key = sortedList.get(i).getFieldname();
					if (!headerKeys.contains(key)) {
						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(sortedList.get(i).getFieldname());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Division":
				Utils.sortDataDivision(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					String key = sortedList.get(i).getDivisionname();
					if (!headerKeys.contains(key)) {
						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(sortedList.get(i).getDivisionname());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
		}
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
	 * Looks up every view and registers this activity as the click listener for each tappable one.
	 * It must run right after setContentView, because onCreate uses these fields next. The search
	 * box gets a click listener here, in addition to the text and editor listeners onCreate adds.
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
		// Text filtering is also enabled on the list view. Typed text reaches the adapter's filter
		// through the watcher set up in onCreate.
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
		// Looked up last, but still before onCreate hides it for ScheduleList and Calendar.
		layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
	}

	/**
	 * Rebuilds the full grouped list from scoreBoardViewSchedule_data in the given grouping and
	 * installs a new adapter, which drops any filter the previous adapter held. The clear icon
	 * calls it after emptying the search text. Time uses divideDataSectionForTime, and every other
	 * value uses divideDataSection.
	 */
	public void searchData(String dataType) {
		if (dataType.equals("Time")) {
			divideDataSectionForTime(scoreBoardViewSchedule_data);
			Utils.sortAllDataList(sortedList);
			getFinalList(dataType);
			viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
			listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
			viewScheduleAdapter.notifyDataSetChanged();
		}else{
			divideDataSection(scoreBoardViewSchedule_data, dataType);
			Utils.sortAllDataList(sortedList);
			getFinalList(dataType);
			viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
			listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
			viewScheduleAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Flattens a caller-supplied list into dataList with headers, the same way getFinalList does
	 * for sortedList. The grouping's Utils sort is applied to the caller's list, and its row
	 * objects go into dataList directly. No adapter is built here, so the caller has to refresh or
	 * replace one to show the result. An unknown dataType leaves dataList empty.
	 */
	public void searchDataList(String dataType,ArrayList<ScoreBoardViewScheduleData> list) {
		dataList.clear();
		headerKeys.clear();
		ListSection section;
		switch (dataType) {
			case "Team":
				Utils.sortDataTeam(list);
				for (int i = 0; i < list.size(); i++) {
					String key = list.get(i).getTeam1name();
					if (!headerKeys.contains(key)) {
						headerKeys.add(key);
						section = new ListSection();
						section.setTitle(list.get(i).getTeam1name());
						dataList.add(section);

					}
					dataList.add(list.get(i));
				}
				break;
			case "Time":
				Utils.sortAllDataList(list);
				for (int i = 0; i < list.size(); i++) {
					String key = list.get(i).getScoredate();
					if (!headerKeys.contains(key)) {
						headerKeys.add(key);
						section = new ListSection();
						section.setTitle(list.get(i).getScoredate());
						dataList.add(section);
					}
					dataList.add(list.get(i));
				}
				break;
			case "Field":
				Utils.sortDataField(list);
				for (int i = 0; i < list.size(); i++) {
					String key = list.get(i).getFieldname();
					if (!headerKeys.contains(key)) {
						headerKeys.add(key);
						section = new ListSection();
						section.setTitle(list.get(i).getFieldname());
						dataList.add(section);
					}
					dataList.add(list.get(i));
				}
				break;
			case "Division":
				Utils.sortDataDivision(list);
				for (int i = 0; i < list.size(); i++) {
					String key = list.get(i).getDivisionname();
					if (!headerKeys.contains(key)) {
						headerKeys.add(key);
						section = new ListSection();
						section.setTitle(list.get(i).getDivisionname());
						dataList.add(section);
					}
					dataList.add(list.get(i));
				}
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reports this screen to MyApplication.setScreenTracking on every resume, passing the
	 * view_schedule_creator_screen string and this class name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MyApplication.setScreenTracking(this, getResources().getString(R.string.view_schedule_creator_screen), "ViewScheduleVolleyballQuarterActivity");
    }

	/**
	 * Callback for both request codes. Each branch clears scoreBoardViewSchedule_data, parses
	 * result with Gson into ScoreBoardViewScheduleMainObject, copies the qualifying rows and then
	 * rebuilds the list for the current dataType. Parsing and copying share one try that catches
	 * only NullPointerException and JsonParseException. A null result or malformed JSON therefore
	 * leaves the row list empty and skips the rebuild; other exceptions propagate.
	 */
	@Override
	public void completeTask(String result, int resultCode) {
		switch (resultCode) {
			case RESULT_GET_SCHEDULE_SCORE:
				scoreBoardViewSchedule_data.clear();
				try {
					// Date fields that Gson reads use the apiDateFormate constant from the ws
					// Utils class. Pretty printing affects only serialised output, which this
					// parse does not produce.
					Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
					ScoreBoardViewScheduleMainObject myObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
					success = myObject.getSuccess();
					// Rows are kept only when success is true and data is non-empty. Otherwise the
					// server's message is shown as a toast.
					if (success && myObject.getData().size() > 0) {
						for (int i = 0; i < myObject.getData().size(); i++) {
							// Each row is copied field by field into a new bean, and then its two
							// Date fields are parsed from the date and time strings.
							ScoreBoardViewScheduleData pojo = new ScoreBoardViewScheduleData();
							pojo.setId(myObject.getData().get(i).getId());
							pojo.setScoredate(myObject.getData().get(i).getScoredate());
							pojo.setFieldname(myObject.getData().get(i).getFieldname());
							pojo.setTeam1id(myObject.getData().get(i).getTeam1id());
							pojo.setTeam2id(myObject.getData().get(i).getTeam2id());
							pojo.setScoretime(myObject.getData().get(i).getScoretime());
							pojo.setTeam1name(myObject.getData().get(i).getTeam1name());
							pojo.setTeam1score(myObject.getData().get(i).getTeam1score());
							pojo.setTeam2name(myObject.getData().get(i).getTeam2name());
							pojo.setTeam2score(myObject.getData().get(i).getTeam2score());
							pojo.setStatus(myObject.getData().get(i).getStatus());
							pojo.setPoolid(myObject.getData().get(i).getPoolid());
							pojo.setPoolname(myObject.getData().get(i).getPoolname());
							pojo.setDivisionid(myObject.getData().get(i).getDivisionid());
							pojo.setDivisionname(myObject.getData().get(i).getDivisionname());
							pojo.setTimeupdated(myObject.getData().get(i).getTimeupdated());
							pojo.setTeam1overtimescore(myObject.getData().get(i).getTeam1overtimescore());
							pojo.setTeam2overtimescore(myObject.getData().get(i).getTeam2overtimescore());
							pojo.setTeam1pkscore(myObject.getData().get(i).getTeam1pkscore());
							pojo.setTeam2pkscore(myObject.getData().get(i).getTeam2pkscore());
							pojo.setTeam1point(myObject.getData().get(i).getTeam1point());
							pojo.setTeam2point(myObject.getData().get(i).getTeam2point());
							pojo.setType(myObject.getData().get(i).getType());
							pojo.setTeam1q1(myObject.getData().get(i).getTeam1q1());
							pojo.setTeam1q2(myObject.getData().get(i).getTeam1q2());
							pojo.setTeam1q3(myObject.getData().get(i).getTeam1q3());
							pojo.setTeam1q4(myObject.getData().get(i).getTeam1q4());
							pojo.setTeam1t(myObject.getData().get(i).getTeam1t());
							pojo.setTeam2q1(myObject.getData().get(i).getTeam2q1());
							pojo.setTeam2q2(myObject.getData().get(i).getTeam2q2());
							pojo.setTeam2q3(myObject.getData().get(i).getTeam2q3());
							pojo.setTeam2q4(myObject.getData().get(i).getTeam2q4());
							pojo.setTeam2t(myObject.getData().get(i).getTeam2t());
							pojo.setRefereeList(myObject.getData().get(i).getRefereeList());
							pojo.setScoreKeeperList(myObject.getData().get(i).getScoreKeeperList());
							pojo.setTeam1image(myObject.getData().get(i).getTeam1image());
							pojo.setTeam2image(myObject.getData().get(i).getTeam2image());
							pojo.setMatchnumber(myObject.getData().get(i).getMatchnumber());
							pojo.setTeam1h1(myObject.getData().get(i).getTeam1h1());
							pojo.setTeam1h2(myObject.getData().get(i).getTeam1h2());
							pojo.setTeam2h1(myObject.getData().get(i).getTeam2h1());
							pojo.setTeam2h2(myObject.getData().get(i).getTeam2h2());
							pojo.setTeam1v1(myObject.getData().get(i).getTeam1v1());
							pojo.setTeam1v2(myObject.getData().get(i).getTeam1v2());
							pojo.setTeam1v3(myObject.getData().get(i).getTeam1v3());
							pojo.setTeam1v4(myObject.getData().get(i).getTeam1v4());
							pojo.setTeam1v5(myObject.getData().get(i).getTeam1v5());
							pojo.setTeam2v1(myObject.getData().get(i).getTeam2v1());
							pojo.setTeam2v2(myObject.getData().get(i).getTeam2v2());
							pojo.setTeam2v3(myObject.getData().get(i).getTeam2v3());
							pojo.setTeam2v4(myObject.getData().get(i).getTeam2v4());
							pojo.setTeam2v5(myObject.getData().get(i).getTeam2v5());
							pojo.setTeam1wins(myObject.getData().get(i).getTeam1wins());
							pojo.setTeam2wins(myObject.getData().get(i).getTeam2wins());
							try {
								pojo.setDtScoreDate(dateFormate.parse(myObject.getData().get(i).getScoredate()));
								pojo.setDateTime(formate.parse(myObject.getData().get(i).getScoredate() + " " + myObject.getData().get(i).getScoretime()));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							ArrayList<EditScoreRefereeModel> refreeList = new ArrayList<>();
							// The referee and score-keeper lists are rebuilt as new models holding
							// only the two ids each. If either list is null in the response, the
							// rebuilt list is empty.
							for (int j = 0; pojo.getRefereeList() != null && j < pojo.getRefereeList().size(); j++) {
								EditScoreRefereeModel refereeModel = new EditScoreRefereeModel();
								refereeModel.setRefid(myObject.getData().get(i).getRefereeList().get(j).getRefid());
								refereeModel.setScoreid(myObject.getData().get(i).getRefereeList().get(j).getScoreid());
								refreeList.add(refereeModel);
							}
							// The loop above reads pojo's list, which still holds the list from
							// the response until this line replaces it with the rebuilt one.
							pojo.setRefereeList(refreeList);

							ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<>();
							for (int j = 0; pojo.getScoreKeeperList() != null && j < pojo.getScoreKeeperList().size(); j++) {
								EditScoreScoreKeeperModel scoreKeeperModel = new EditScoreScoreKeeperModel();
								scoreKeeperModel.setScorekeeperid(myObject.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
								scoreKeeperModel.setScoreid(myObject.getData().get(i).getScoreKeeperList().get(j).getScoreid());
								scoreKeeperList.add(scoreKeeperModel);
							}
							pojo.setScoreKeeperList(scoreKeeperList);
							// a referee only sees the matches assigned to them
							if (scoreBoardTYpe.equals("Referee")) {
								// A row is added once for each referee entry whose refid equals
								// refereeName, taken from the REFEREE_NAME extra. A row with no
								// match is dropped, and two matching entries add it twice. A null
								// refid throws here; the catch below handles it and no further
								// rows are copied.
								for (int j = 0; j < refreeList.size(); j++) {
									if (refreeList.get(j).getRefid().equals(refereeName)) {
										scoreBoardViewSchedule_data.add(pojo);
									}
								}
							} else {
								// Every board type except Referee keeps each row of the response.
								scoreBoardViewSchedule_data.add(pojo);
							}
						}
					} else {
						// message keeps the server text shown in the toast. The map button is
						// hidden whichever board type is shown, and all four radios are cleared.
						Toast.makeText(this, message = myObject.getMessage(), Toast.LENGTH_SHORT).show();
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
				// The rebuild runs after the try whatever happened there. Each case checks the row
				// count first, so with no rows the previous adapter and dataList stay on screen
				// unchanged.
				switch (dataType) {
					case "Time":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTime.setImageResource(R.drawable.ic_action_selected_radio);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
							// Same rebuild sequence as the grouping taps in onClick, and it also
							// marks the stored grouping's radio as selected.
							divideDataSectionForTime(scoreBoardViewSchedule_data);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
							try {
								Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
								DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
								String strDate = dateFormat.format(nearestDate);
								int position = 0;
								for (int i = 0; i < dataList.size(); i++) {
									if (dataList.get(i) instanceof ListSection) {
										ListSection pojo = (ListSection) dataList.get(i);
										String newDate = pojo.getTitle();
										if (strDate.equalsIgnoreCase(newDate)) {
											position = i;
											break;
										}
									}
								}
								// Same nearest-date scroll as the Time tap: the matching header's
								// index plus 4, or 4 when no header matches.
								listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position + 4);
							}catch (Exception ex){
								ex.printStackTrace();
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
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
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
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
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
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}
						break;
				}

				break;
			// Calendar response. Rows are parsed as for code 0, except that the referee and
			// score-keeper lists are not copied, and a row is kept only when its scoredate string
			// equals selectedDate.
			case RESULT_GETDATE_SCHEDULE_SCORE:

				scoreBoardViewSchedule_data.clear();
				try {
					Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
					ScoreBoardViewScheduleMainObject myObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
					success = myObject.getSuccess();
					if (success && myObject.getData().size() > 0) {
						// An empty selectedDate keeps no rows. A null one throws
						// NullPointerException, which the catch below handles.
						if(selectedDate.length()>0) {
							for (int i = 0; i < myObject.getData().size(); i++) {
								ScoreBoardViewScheduleData pojo = new ScoreBoardViewScheduleData();
								pojo.setId(myObject.getData().get(i).getId());
								pojo.setScoredate(myObject.getData().get(i).getScoredate());
								pojo.setFieldname(myObject.getData().get(i).getFieldname());
								pojo.setTeam1id(myObject.getData().get(i).getTeam1id());
								pojo.setTeam2id(myObject.getData().get(i).getTeam2id());
								pojo.setScoretime(myObject.getData().get(i).getScoretime());
								pojo.setTeam1name(myObject.getData().get(i).getTeam1name());
								pojo.setTeam1score(myObject.getData().get(i).getTeam1score());
								pojo.setTeam2name(myObject.getData().get(i).getTeam2name());
								pojo.setTeam2score(myObject.getData().get(i).getTeam2score());
								pojo.setStatus(myObject.getData().get(i).getStatus());
								pojo.setPoolid(myObject.getData().get(i).getPoolid());
								pojo.setPoolname(myObject.getData().get(i).getPoolname());
								pojo.setDivisionid(myObject.getData().get(i).getDivisionid());
								pojo.setDivisionname(myObject.getData().get(i).getDivisionname());
								pojo.setTimeupdated(myObject.getData().get(i).getTimeupdated());
								pojo.setTeam1overtimescore(myObject.getData().get(i).getTeam1overtimescore());
								pojo.setTeam2overtimescore(myObject.getData().get(i).getTeam2overtimescore());
								pojo.setTeam1pkscore(myObject.getData().get(i).getTeam1pkscore());
								pojo.setTeam2pkscore(myObject.getData().get(i).getTeam2pkscore());
								pojo.setTeam1point(myObject.getData().get(i).getTeam1point());
								pojo.setTeam2point(myObject.getData().get(i).getTeam2point());
								pojo.setType(myObject.getData().get(i).getType());
								pojo.setTeam1q1(myObject.getData().get(i).getTeam1q1());
								pojo.setTeam1q2(myObject.getData().get(i).getTeam1q2());
								pojo.setTeam1q3(myObject.getData().get(i).getTeam1q3());
								pojo.setTeam1q4(myObject.getData().get(i).getTeam1q4());
								pojo.setTeam1t(myObject.getData().get(i).getTeam1t());
								pojo.setTeam2q1(myObject.getData().get(i).getTeam2q1());
								pojo.setTeam2q2(myObject.getData().get(i).getTeam2q2());
								pojo.setTeam2q3(myObject.getData().get(i).getTeam2q3());
								pojo.setTeam2q4(myObject.getData().get(i).getTeam2q4());
								pojo.setTeam2t(myObject.getData().get(i).getTeam2t());
								pojo.setTeam1image(myObject.getData().get(i).getTeam1image());
								pojo.setTeam2image(myObject.getData().get(i).getTeam2image());
								pojo.setMatchnumber(myObject.getData().get(i).getMatchnumber());
								pojo.setTeam1h1(myObject.getData().get(i).getTeam1h1());
								pojo.setTeam1h2(myObject.getData().get(i).getTeam1h2());
								pojo.setTeam2h1(myObject.getData().get(i).getTeam2h1());
								pojo.setTeam2h2(myObject.getData().get(i).getTeam2h2());
								pojo.setTeam1v1(myObject.getData().get(i).getTeam1v1());
								pojo.setTeam1v2(myObject.getData().get(i).getTeam1v2());
								pojo.setTeam1v3(myObject.getData().get(i).getTeam1v3());
								pojo.setTeam1v4(myObject.getData().get(i).getTeam1v4());
								pojo.setTeam1v5(myObject.getData().get(i).getTeam1v5());
								pojo.setTeam2v1(myObject.getData().get(i).getTeam2v1());
								pojo.setTeam2v2(myObject.getData().get(i).getTeam2v2());
								pojo.setTeam2v3(myObject.getData().get(i).getTeam2v3());
								pojo.setTeam2v4(myObject.getData().get(i).getTeam2v4());
								pojo.setTeam2v5(myObject.getData().get(i).getTeam2v5());
								pojo.setTeam1wins(myObject.getData().get(i).getTeam1wins());
								pojo.setTeam2wins(myObject.getData().get(i).getTeam2wins());
								try {
									pojo.setDtScoreDate(dateFormate.parse(myObject.getData().get(i).getScoredate()));
									pojo.setDateTime(formate.parse(myObject.getData().get(i).getScoredate() + " " + myObject.getData().get(i).getScoretime()));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								// Plain string equality, so the EVENT_DATE extra must have exactly
								// the same text as scoredate, zero padding included.
								if (selectedDate.equals(myObject.getData().get(i).getScoredate())) {
									scoreBoardViewSchedule_data.add(pojo);
								}

							}
						}
					} else {
						Toast.makeText(this, message = myObject.getMessage(), Toast.LENGTH_SHORT).show();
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
				// Rebuilds from only the rows dated selectedDate. In the Time case this gives one
				// date header, which the nearest-date scroll then looks for.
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
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
							try {
								Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
								DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
								String strDate = dateFormat.format(nearestDate);
								int position = 0;
								for (int i = 0; i < dataList.size(); i++) {
									if (dataList.get(i) instanceof ListSection) {
										ListSection pojo = (ListSection) dataList.get(i);
										String newDate = pojo.getTitle();
										if (strDate.equalsIgnoreCase(newDate)) {
											position = i;
											break;
										}
									}
								}
								listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position + 4);
							}catch (Exception ex){
								ex.printStackTrace();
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
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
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
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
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
							viewScheduleAdapter = new ViewScheduleVolleyballQuarterAdapter(this, dataList, scoreTypeVolleyBall);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}
						break;
				}

				break;
		}
	}

    /**
     * Returns the clear icon of the given activity. obj must be non-null.
     */
    public static ImageView getImgScoreClose(ViewScheduleVolleyballQuarterActivity obj) {
        return obj.img_score_close;
    }

    /**
     * Returns the adapter most recently built for obj. It is null until one of the rebuild paths
     * has run.
     */
    public static ViewScheduleVolleyballQuarterAdapter getViewScheduleAdapter(ViewScheduleVolleyballQuarterActivity obj) {
        return obj.viewScheduleAdapter;
    }
}
