/*
 * Shows an event's game schedule as a sectioned list that an organizer, score keeper or scorer
 * taps to open the matching score editor. Each resume or refresh posts the event id to the
 * schedule endpoint, and completeTask copies the response rows into scoreBoardViewSchedule_data.
 * The selected grouping (Time, Field, Division or Team, kept in shared preferences) then runs a
 * divide method that copies rows into sortedList, and getFinalList sorts that list and interleaves
 * ListSection headers into dataList. A fresh EditScheduleFootballQuarterAdapter is built over
 * dataList after every regroup, and the search box filters through that adapter. The lists,
 * dataType and the adapter are shared fields, so the divide step must run before getFinalList, and
 * both must finish before a new adapter is attached.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScheduleFootballQuarterAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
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
 * Acts as its own click listener for the views wired in initUI, and as the CompleteTaskListner1
 * callback that receives the schedule response in completeTask.
 */
public class EditScheduleFootballQuarterActivity extends AppCompatActivity implements View.OnClickListener,CompleteTaskListner1{
	
	/**
	 * dataType names the active grouping: onClick writes Time, Field, Division or Team, and
	 * onCreate restores it from preferences. scoreType starts empty so that the equalsIgnoreCase
	 * checks in onCreate and in the item listener never run on null when the SCORETYPE extra is
	 * absent.
	 */
	public String dataType, eventMethod, scoreType = "";

	/**
	 * Static, so one value is shared by every instance in the process and outlives a single
	 * screen. It tracks the dialog's do-not-show checkbox and starts at 0, whatever is stored
	 * under the update_score_dialog preference.
	 */
	public static int _CheckboxStatus = 0;
	private ImageView scoreboard_backimageView, scoreboard_refresh,imgTime,imgField,imgDivision,imgTeam,img_score_close;
	private TextView scoreboard_title;
	private LinearLayout layoutTime,layoutDivision,layoutField,layoutTeam;
	private ListView listview_ScoreBoard_viewSchedulecore;
	private String  eventId,eventName,message;
	/**
	 * Checked before each schedule request. Without a connection only a toast is shown, and the
	 * current list stays as it is.
	 */
	private ConnectionDetector cd = new ConnectionDetector(this);
	/**
	 * Request parameters handed to AsyncVolleyRequest for the schedule call. onResume and the
	 * refresh branch of onClick append eventid, timezone_offset_minutes and, for playoffs,
	 * isspeplayoff to this same list.
	 */
	private List<Pair<String, String>> params = new ArrayList<>();
	/**
	 * Rows the adapter displays: ListSection headers mixed with ScoreBoardViewScheduleData games.
	 * Every adapter here is built over this same instance, and getFinalList or searchDataList
	 * clear and refill it in place.
	 */
	private List<ListData> dataList = new ArrayList<ListData>();
	private EditScheduleFootballQuarterAdapter viewScheduleAdapter;
	/**
	 * scoreBoardViewSchedule_data is the master copy rebuilt from each response. sortedList is a
	 * per-grouping copy that the divide methods fill and that getFinalList sorts and splits into
	 * sections.
	 */
	private ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<ScoreBoardViewScheduleData>(), sortedList = new ArrayList<ScoreBoardViewScheduleData>(), filterDataList = new ArrayList<>();
	/**
	 * sectionKeys holds keys seen by the divide methods. headerKeys holds section titles seen
	 * while building dataList. Both are cleared at the start of each pass.
	 */
	private ArrayList<String> sectionKeys = new ArrayList<String>(), headerKeys = new ArrayList<String>();
	/**
	 * Boxed value read from the response and unboxed in the condition in completeTask. A missing
	 * value throws NullPointerException there, which that method's catch absorbs, leaving the
	 * schedule empty.
	 */
	private Boolean success;
	private String isPlayOff = "";  // "1" marks a playoff game
	private EditText et_score_Search;
	private Button btnAddGame;
	/**
	 * Request code sent with the schedule request and compared in completeTask; only results
	 * carrying it are handled.
	 */
	public final int RESULT_GET_SCHEDULE_SCORE = 0;
	/**
	 * Filled only when SCORETYPE is Scoring, then forwarded unchanged to GameScoringActivity.
	 */
	private String eventScoreType="", eventSportId="";
	/**
	 * format parses a row's scoredate and scoretime joined by a space, and dateFormat parses the
	 * date alone. Both use Locale.US, so the AM/PM marker parses the same way whatever the device
	 * language.
	 */
	private final DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US),dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
	/**
	 * listFieldName, locationList and fieldList are replaced by the launching intent's values in
	 * onCreate and forwarded unchanged to whichever editing screen is opened.
	 */
	private ArrayList<String> listFieldName = new ArrayList<String>();
	private ArrayList<EventPointsModel> locationList = new ArrayList<EventPointsModel>();
	private ArrayList<EventPointsModel> fieldList = new ArrayList<EventPointsModel>();
	
	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling super, so the transition below is the one applied.
		finish();
		// Same left-slide exit transition as the back icon in onClick.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}

	/**
	 * Runs on first display and again whenever the user returns from an editing screen, so the
	 * schedule is re-requested and edits show up without a manual refresh.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (cd.isConnectingToInternet()) {
			params.add(new Pair<>("eventid", eventId));
			// The offset comes from the utilities Utils class rather than the imported ws Utils,
			// which is why that name is fully qualified here.
			params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
			// isPlayOff is set only from the IS_PLAY_OFF extra, so a screen opened without that
			// extra sends no isspeplayoff parameter.
			if(!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")){
				params.add(new Pair<>("isspeplayoff", "1"));// "1" marks a playoff game
			}
			// The response arrives later through completeTask with RESULT_GET_SCHEDULE_SCORE; the
			// list does not change until then.
			new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this,RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
		} else {
			// No request is made offline, so the previous list, if any, stays on screen.
			Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}
		// The update-score hint dialog appears only when the ws Utils flag equals 1 and the user
		// has not stored 1 under update_score_dialog through the dialog's checkbox. Because this
		// check sits in onResume, the dialog comes back on each return until that box is checked.
		if (Utils.updateScoreDialogStatus == 1) {
			if (MySharedPref.getInt(this, "update_score_dialog", 0) == 0) {
				dialogUpdateScoreMsg();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Loaded on every click but started only by the back and refresh branches.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		switch (v.getId()) {
		// Tapping the search box only reveals the close icon; typing is handled by the TextWatcher
		// set in onCreate.
		case R.id.et_score_Search:
			img_score_close.setVisibility(View.VISIBLE);
			break;
		// Clearing the text fires onTextChanged, which filters the current adapter with an empty
		// string. searchData then replaces that adapter with a new one over a fresh grouping of
		// the full schedule for dataType.
		case R.id.img_score_close:
			img_score_close.setVisibility(View.GONE);
			et_score_Search.setText("");
			searchData(dataType);
			break;
		// Opens the league editor in create mode: isUpdate is false and no UPDATESCORE row is
		// passed. The keys sent here (EVENTID, EVENTMETHOD) differ from the EVENT_ID and
		// EVENT_METHOD keys this screen reads, so each receiving screen's own key names must be
		// kept.
		case R.id.btnAddGame:
			Intent intent = new Intent(EditScheduleFootballQuarterActivity.this,EditScoreFootballQuarterLeagueActivity.class);
			intent.putExtra("EVENTID", eventId);
			intent.putExtra("EVENTMETHOD", eventMethod);
			intent.putExtra("isUpdate", false);
			intent.putExtra("FIELDNAME_LIST", listFieldName);
			intent.putExtra("LOCATION_NAME_LIST", locationList);
			intent.putExtra("FIELD_LIST", fieldList);
			startActivity(intent);
			// Forward navigations here all use the slide_in and slide_out pair, and the back paths
			// use the left-slide pair.
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.scoreboard_backimageView:
			scoreboard_backimageView.startAnimation(animation);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
			break;
		// The four grouping branches share one pattern. They store the choice so onCreate restores
		// it next time, mark its radio icon and, only when a schedule is loaded, regroup and
		// attach a new adapter. With no rows the icons still change, but the list is left as it
		// is.
		case R.id.layoutTime:
			dataType = "Time";
			MySharedPref.setString(this, "view_schedule_data_type", "Time");
			imgTime.setImageResource(R.drawable.ic_action_selected_radio);
			imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
			imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
			imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
			if (scoreBoardViewSchedule_data.size() > 0) {
				divideDataSectionForTime(scoreBoardViewSchedule_data);
				// getFinalList sorts sortedList again with the sort that belongs to the grouping,
				// so the order seen on screen comes from that second sort.
				Utils.sortAllDataList(sortedList);
				getFinalList(dataType);
				// A new adapter is created over the refilled dataList instead of reusing the
				// previous one.
				viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
				listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
				viewScheduleAdapter.notifyDataSetChanged();
				// scroll to the section of the date nearest to today
				try {
                    // The nearest date is formatted as MM/dd/yyyy and compared, ignoring case,
                    // with the section titles, which are the raw scoredate strings set in
                    // getFinalList. A match therefore needs the server to send dates in that same
                    // text form.
                    Date strDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                    DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                    String mdate = df.format(strDate);
                    // Stays 0 when no section title matches the nearest date.
                    int position = 0;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i) instanceof ListSection) {
                            if (mdate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                position = i;
                                break;
                            }
                        }
                    }
                    // The scroll target is four rows past the matching header: a header at index
                    // 10 gives row 14, and no match gives row 4. An exception from the lookup or
                    // the formatting skips the scroll and leaves the list where it is.
                    listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position+4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
			break;
		case R.id.layoutField:
			// Same steps as Time, with divideDataSection keyed on the field name and no scroll
			// step.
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
				viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
				listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
				viewScheduleAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.layoutDivision:
			// Division grouping keys on divisionname. The radio icons are set first, so the
			// selection shows even when no rows are loaded.
			dataType = "Division";
			MySharedPref.setString(this,"view_schedule_data_type", "Division");
			imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
			imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
			imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
			imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

			if (scoreBoardViewSchedule_data.size() > 0) {
				divideDataSection(scoreBoardViewSchedule_data, dataType);
				Utils.sortAllDataList(sortedList);
				getFinalList(dataType);
				viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
				listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
				viewScheduleAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.layoutTeam:
			// Team grouping keys on team1name only, so each game appears once, under its first
			// team's header, and never under the second team's.
			dataType = "Team";
			MySharedPref.setString(this,"view_schedule_data_type", "Team");
			imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
			imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
			imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
			imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

			if (scoreBoardViewSchedule_data.size() > 0) {
				divideDataSection(scoreBoardViewSchedule_data,dataType);
				Utils.sortAllDataList(sortedList);
				getFinalList(dataType);
				viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
				listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
				viewScheduleAdapter.notifyDataSetChanged();
			}
			break;
		// Refresh re-sends the request and clears all four radio icons. completeTask selects the
		// icon for dataType again once rows arrive. Without a connection nothing is reset.
		case R.id.scoreboard_refresh:
			scoreboard_refresh.startAnimation(animation);
			if (cd.isConnectingToInternet()) {
			    // These parameters match the ones onResume adds, so both paths send the same
			    // request body.
			    params.add(new Pair<>("eventid", eventId));
                params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                if(!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")){
                    params.add(new Pair<>("isspeplayoff", "1"));// "1" marks a playoff game
                }
				new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this,RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
				imgField.startAnimation(animation);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
			} else {
				Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Colouring the status bar needs the draws-system-bar-backgrounds flag and a
		// Lollipop-level API, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}
		// setContentView must come before initUI, whose findViewById calls depend on the inflated
		// layout. initUI in turn must run before the title and the list listeners below are set.
		setContentView(R.layout.activity_schedule);
		initUI();
		// Restores the last grouping chosen in onClick and defaults to Time on first use.
		// completeTask uses it to decide how to split the response into sections.
		dataType = MySharedPref.getString(this, "view_schedule_data_type", "Time");
		// getExtras() is used without a null check, so this screen must be started with extras.
		Bundle intentExtras = getIntent().getExtras();
		// scoreType selects the mode: ScoreKeeping, Scoring, or anything else for organizer
		// editing. The sport id and score type are read only in Scoring mode.
		if(intentExtras.containsKey("SCORETYPE")){
			scoreType = intentExtras.getString("SCORETYPE");
			if(scoreType.equalsIgnoreCase("Scoring")){
				eventSportId = intentExtras.getString("EVENT_SPORT_ID");
				eventScoreType = intentExtras.getString("EVENT_SCORE_TYPE");
			}
		}
		// Without this extra isPlayOff stays empty, which counts as not a playoff everywhere it is
		// tested.
		if(intentExtras.containsKey("IS_PLAY_OFF")){
			isPlayOff = intentExtras.getString("IS_PLAY_OFF");
		}
		// These three lists take whatever the intent holds and are later forwarded to the editing
		// screens. The unchecked casts assume the sender stored an ArrayList of EventPointsModel
		// under each key.
		listFieldName = intentExtras.getStringArrayList("FIELDNAME_LIST");
		locationList = (ArrayList<EventPointsModel>) intentExtras.getSerializable("LOCATION_NAME_LIST");
		fieldList = (ArrayList<EventPointsModel>) intentExtras.getSerializable("FIELD_LIST");
		// eventMethod is compared with the league string resource in the item listener and below.
		// The league path is the only one with an add-game button and a separate league editor.
		eventMethod = intentExtras.getString("EVENT_METHOD");
		eventId = intentExtras.getString("EVENT_ID");
		eventName = intentExtras.getString("EVENT_NAME");
		scoreboard_title.setText(eventName);
		// The tracking label joins the screen-name resource with the event name.
		MyApplication.setScreenTracking(this,getResources().getString(R.string.creator_edit_schedule_screen)+eventName,"EditScheduleFootballQuarterActivity");
		// Routes a tapped game to an editor by mode. ScoreKeeping opens
		// EditScoreFootballQuarterActivity with SCORETYPE, and Scoring opens GameScoringActivity
		// with the sport and score-type extras. Organizer mode opens the league editor in update
		// mode for league events and EditScoreFootballQuarterActivity for other events.
		listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				try {
					// The tapped item is cast directly to a game row, and only
					// NullPointerException is caught around the routing.
					ScoreBoardViewScheduleData schedule = (ScoreBoardViewScheduleData) parent.getItemAtPosition(position);
					if(scoreType.equalsIgnoreCase("ScoreKeeping")) {
						Intent intent = new Intent(EditScheduleFootballQuarterActivity.this,EditScoreFootballQuarterActivity.class);
						intent.putExtra("EVENTID", eventId);
						intent.putExtra("UPDATESCORE", schedule);
						intent.putExtra("FIELDNAME_LIST", listFieldName);
						intent.putExtra("SCORETYPE", scoreType);
						intent.putExtra("LOCATION_NAME_LIST", locationList);
						intent.putExtra("FIELD_LIST", fieldList);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}else if(scoreType.equalsIgnoreCase("Scoring")){
						// GameScoringActivity is the only target that receives EVENT_METHOD with
						// an underscore, together with EVENT_SPORT_ID and EVENT_SCORE_TYPE.
						Intent intent = new Intent(EditScheduleFootballQuarterActivity.this, GameScoringActivity.class);
						intent.putExtra("EVENTID", eventId);
						intent.putExtra("UPDATESCORE", schedule);
						intent.putExtra("FIELDNAME_LIST", listFieldName);
						intent.putExtra("LOCATION_NAME_LIST", locationList);
						intent.putExtra("EVENT_SPORT_ID", eventSportId);
						intent.putExtra("EVENT_METHOD", eventMethod);
						intent.putExtra("EVENT_SCORE_TYPE", eventScoreType);
						intent.putExtra("SCORETYPE", scoreType);
						intent.putExtra("FIELD_LIST", fieldList);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}else {
						// eventMethod.equals needs a non-null EVENT_METHOD extra in organizer
						// mode. A tap on a league game reopens the league editor with isUpdate
						// true and the tapped row.
						if (eventMethod.equals(getResources().getString(R.string.league))) {
							Intent intent = new Intent(EditScheduleFootballQuarterActivity.this,EditScoreFootballQuarterLeagueActivity.class);
							intent.putExtra("EVENTID", eventId);
							intent.putExtra("EVENTMETHOD", eventMethod);
							intent.putExtra("isUpdate", true);
							intent.putExtra("UPDATESCORE", schedule);
							intent.putExtra("FIELDNAME_LIST", listFieldName);
							intent.putExtra("LOCATION_NAME_LIST", locationList);
							intent.putExtra("FIELD_LIST", fieldList);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						} else {
							// Non-league organizer taps go to the same editor as score keepers,
							// but without the SCORETYPE extra.
							Intent intent = new Intent(EditScheduleFootballQuarterActivity.this,EditScoreFootballQuarterActivity.class);
							intent.putExtra("EVENTID", eventId);
							intent.putExtra("UPDATESCORE", schedule);
							intent.putExtra("FIELDNAME_LIST", listFieldName);
							intent.putExtra("LOCATION_NAME_LIST", locationList);
							intent.putExtra("FIELD_LIST", fieldList);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}
		});

		// Add-game is hidden in both score modes. In organizer mode it is shown for league events
		// unless the screen was opened for playoffs. For other event methods its visibility is
		// left as the layout declares it.
		if(scoreType.equalsIgnoreCase("ScoreKeeping")|| scoreType.equalsIgnoreCase("Scoring")){
			btnAddGame.setVisibility(View.GONE);
		}else {
			if (eventMethod.equals(getResources().getString(R.string.league))) {
				btnAddGame.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")){ // 1 for playoff
					btnAddGame.setVisibility(View.GONE);
				}
			}
		}

		// Live search: each keystroke filters through the current adapter.
		et_score_Search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				try {
					// Before the first response builds an adapter, the field is null and the
					// resulting exception is caught, so typing has no effect until then.
					viewScheduleAdapter.filter(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The keyboard search action only hides the close icon and the soft keyboard, because
		// filtering already happened while typing. Returning true consumes that action; other
		// actions return false and get the default handling.
		et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					img_score_close.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});
	}

	public void dialogUpdateScoreMsg() {
		// Builds a new hint dialog on every call and keeps no reference to it.
		final Dialog dialog = new Dialog(EditScheduleFootballQuarterActivity.this);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This resource background replaces the transparent ColorDrawable set on the line above.
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
		// The framework requires window features to be requested before content is set, so this
		// call must stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_updatescore_msg);
		// Tapping the txtGotIt view closes this one showing but leaves the preference as it is, so
		// the dialog can appear again on a later resume.
		TextView txtGotIt = dialog.findViewById(R.id.txtGotIt);
		txtGotIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final ImageView imgNotShowAgain = dialog.findViewById(R.id.img_notshow_again);
		RelativeLayout btnNotShowAgain = dialog.findViewById(R.id.layout_show_again);
		// Toggles the do-not-show state by flipping the static _CheckboxStatus rather than reading
		// the preference. The new state is then mirrored in the icon and stored as 1 or 0 under
		// update_score_dialog, which onResume checks before showing the dialog again.
		btnNotShowAgain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (_CheckboxStatus == 1) {
					_CheckboxStatus = 0;
					imgNotShowAgain.setImageResource(R.drawable.ic_action_checkbox_un_checked);
					MySharedPref.setInt(EditScheduleFootballQuarterActivity.this, "update_score_dialog", 0);
				} else {
					_CheckboxStatus = 1;
					imgNotShowAgain.setImageResource(R.drawable.ic_checkbox_checked);
					MySharedPref.setInt(EditScheduleFootballQuarterActivity.this, "update_score_dialog", 1);
				}
			}
		});
		// Back presses and outside taps cannot close it; only the txtGotIt view dismisses the
		// dialog.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Looks up the views and attaches this activity as their click listener; it must run after
	 * setContentView.
	 */
	public void initUI() {
		scoreboard_backimageView = findViewById(R.id.scoreboard_backimageView);
		scoreboard_refresh = findViewById(R.id.scoreboard_refresh);
		scoreboard_title = findViewById(R.id.scoreboard_title);
		layoutTime = findViewById(R.id.layoutTime);
		layoutField = findViewById(R.id.layoutField);
		layoutDivision = findViewById(R.id.layoutDivision);
		layoutTeam = findViewById(R.id.layoutTeam);
		imgTime = findViewById(R.id.imgTime);
		imgField = findViewById(R.id.imgField);
		imgDivision = findViewById(R.id.imgDivision);
		imgTeam = findViewById(R.id.imgTeam);
		btnAddGame = findViewById(R.id.btnAddGame);
		// The list view gets its item listener in onCreate rather than here.
		listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
		scoreboard_backimageView.setOnClickListener(this);
		scoreboard_refresh.setOnClickListener(this);
		layoutTime.setOnClickListener(this);
		layoutField.setOnClickListener(this);
		layoutDivision.setOnClickListener(this);
		layoutTeam.setOnClickListener(this);
		// Hides the soft keyboard as the screen opens, before the search box is looked up.
		Utils.hideSoftKeyboard(this);
		et_score_Search = (EditText) findViewById(R.id.et_score_Search);
		img_score_close = (ImageView) findViewById(R.id.img_score_close);
		et_score_Search.setOnClickListener(this);
		img_score_close.setOnClickListener(this);
		btnAddGame.setOnClickListener(this);
	}

	/**
	 * Handles the schedule response. The master list is cleared first, so a failed, unparsable or
	 * empty response leaves no old rows, and the block after the try then shows an empty list.
	 */
	@Override
	public void completeTask(String result, int requestCode) {
		if (requestCode == RESULT_GET_SCHEDULE_SCORE) {
			scoreBoardViewSchedule_data.clear();
			try {
				// Any Date-typed fields of the model are parsed with Utils.apiDateFormate. Pretty
				// printing affects only Gson's output, not this parse.
				Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
				ScoreBoardViewScheduleMainObject model = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
				success = model.getSuccess();
				// Rows are accepted only when success is true and data holds at least one entry. A
				// null data list throws here and is caught below.
				if (success && model.getData().size() > 0) {
					for(int i=0;i <model.getData().size();i++){
						// Each response row is copied field by field into a new object. Beyond
						// that copy, the two parsed dates and the rebuilt referee and scorekeeper
						// lists are set below.
						ScoreBoardViewScheduleData myScheduledata = new ScoreBoardViewScheduleData();
						myScheduledata.setId(model.getData().get(i).getId());
						myScheduledata.setScoredate(model.getData().get(i).getScoredate());
						myScheduledata.setFieldname(model.getData().get(i).getFieldname());
						myScheduledata.setTeam1id(model.getData().get(i).getTeam1id());
						myScheduledata.setTeam2id(model.getData().get(i).getTeam2id());
						myScheduledata.setScoretime(model.getData().get(i).getScoretime());
						myScheduledata.setTeam1name(model.getData().get(i).getTeam1name());
						myScheduledata.setTeam1score(model.getData().get(i).getTeam1score());
						myScheduledata.setTeam2name(model.getData().get(i).getTeam2name());
						myScheduledata.setTeam2score(model.getData().get(i).getTeam2score());
						myScheduledata.setStatus(model.getData().get(i).getStatus());
						myScheduledata.setPoolid(model.getData().get(i).getPoolid());
						myScheduledata.setPoolname(model.getData().get(i).getPoolname());
						myScheduledata.setDivisionid(model.getData().get(i).getDivisionid());
						myScheduledata.setDivisionname(model.getData().get(i).getDivisionname());
						myScheduledata.setTeam1overtimescore(model.getData().get(i).getTeam1overtimescore());
						myScheduledata.setTeam2overtimescore(model.getData().get(i).getTeam2overtimescore());
						myScheduledata.setTeam1pkscore(model.getData().get(i).getTeam1pkscore());
						myScheduledata.setTeam2pkscore(model.getData().get(i).getTeam2pkscore());
						myScheduledata.setTeam1point(model.getData().get(i).getTeam1point());
						myScheduledata.setTeam2point(model.getData().get(i).getTeam2point());
						myScheduledata.setType(model.getData().get(i).getType());
						myScheduledata.setScoretype(model.getData().get(i).getScoretype());
						myScheduledata.setTeam1q1(model.getData().get(i).getTeam1q1());
						myScheduledata.setTeam1q2(model.getData().get(i).getTeam1q2());
						myScheduledata.setTeam1q3(model.getData().get(i).getTeam1q3());
						myScheduledata.setTeam1q4(model.getData().get(i).getTeam1q4());
						myScheduledata.setTeam1t(model.getData().get(i).getTeam1t());
						myScheduledata.setTeam2q1(model.getData().get(i).getTeam2q1());
						myScheduledata.setTeam2q2(model.getData().get(i).getTeam2q2());
						myScheduledata.setTeam2q3(model.getData().get(i).getTeam2q3());
						myScheduledata.setTeam2q4(model.getData().get(i).getTeam2q4());
						myScheduledata.setTeam2t(model.getData().get(i).getTeam2t());
						myScheduledata.setTimeupdated(model.getData().get(i).getTimeupdated());
						myScheduledata.setLocks(model.getData().get(i).getLocks());
						myScheduledata.setRefereeList(model.getData().get(i).getRefereeList());
						myScheduledata.setScoreKeeperList(model.getData().get(i).getScoreKeeperList());
						myScheduledata.setTeam1image(model.getData().get(i).getTeam1image());
						myScheduledata.setTeam2image(model.getData().get(i).getTeam2image());
						myScheduledata.setMatchnumber(model.getData().get(i).getMatchnumber());
						myScheduledata.setTeam1h1(model.getData().get(i).getTeam1h1());
						myScheduledata.setTeam1h2(model.getData().get(i).getTeam1h2());
						myScheduledata.setTeam2h1(model.getData().get(i).getTeam2h1());
						myScheduledata.setTeam2h2(model.getData().get(i).getTeam2h2());
						myScheduledata.setTeam1v1(model.getData().get(i).getTeam1v1());
						myScheduledata.setTeam1v2(model.getData().get(i).getTeam1v2());
						myScheduledata.setTeam1v3(model.getData().get(i).getTeam1v3());
						myScheduledata.setTeam1v4(model.getData().get(i).getTeam1v4());
						myScheduledata.setTeam1v5(model.getData().get(i).getTeam1v5());
						myScheduledata.setTeam2v1(model.getData().get(i).getTeam2v1());
						myScheduledata.setTeam2v2(model.getData().get(i).getTeam2v2());
						myScheduledata.setTeam2v3(model.getData().get(i).getTeam2v3());
						myScheduledata.setTeam2v4(model.getData().get(i).getTeam2v4());
						myScheduledata.setTeam2v5(model.getData().get(i).getTeam2v5());
						// dtScoreDate is parsed first. If the date alone fails to parse, dateTime
						// is left unset too because the second parse is skipped, and the row is
						// still added.
						try {
							myScheduledata.setDtScoreDate(dateFormat.parse(model.getData().get(i).getScoredate()));
							myScheduledata.setDateTime(format.parse(model.getData().get(i).getScoredate() + " " + model.getData().get(i).getScoretime()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The referee list is rebuilt with only refid and scoreid from each entry.
						// The loop bound comes from the list just copied from the same response
						// row, so the indices match. A null list leaves the rebuilt list empty and
						// the row is still added.
						final ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
						for (int j = 0; myScheduledata.getRefereeList() != null && j < myScheduledata.getRefereeList().size(); j++) {
							EditScoreRefereeModel data = new EditScoreRefereeModel();
							data.setRefid(model.getData().get(i).getRefereeList().get(j).getRefid());
							data.setScoreid(model.getData().get(i).getRefereeList().get(j).getScoreid());
							refereeList.add(data);
						}
						myScheduledata.setRefereeList(refereeList);

						// Rebuilt the same way as the referee list, keeping only scorekeeperid and
						// scoreid from each entry.
						final ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<>();
						for (int j = 0; myScheduledata.getScoreKeeperList() != null && j < myScheduledata.getScoreKeeperList().size(); j++) {
							EditScoreScoreKeeperModel data = new EditScoreScoreKeeperModel();
							data.setScorekeeperid(model.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
							data.setScoreid(model.getData().get(i).getScoreKeeperList().get(j).getScoreid());
							scoreKeeperList.add(data);
						}
						myScheduledata.setScoreKeeperList(scoreKeeperList);
						// Rows are added in response order; sorting happens later, per grouping.
						scoreBoardViewSchedule_data.add(myScheduledata);
					}

				} else {
					// On failure, or when no rows come back, the server message is shown as a
					// toast and every radio icon is cleared, so no grouping appears selected.
					message = model.getMessage();
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
					imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				}
			} catch (NullPointerException | JsonParseException e) {
				e.printStackTrace();
			}

			// With no rows, an empty adapter replaces the old one so earlier games disappear. The
			// switch below then does nothing, because each branch checks for rows.
			if (scoreBoardViewSchedule_data.size() == 0) {
				dataList.clear();
				viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
				listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
			}
			// Regroups by the saved dataType. For example, with dataType Field and three rows on
			// fields A, B and A, dataList becomes a header for A, two games, a header for B and
			// one game, provided the field sort puts both A rows together.
			switch (dataType) {
				case "Time":
                    if (scoreBoardViewSchedule_data.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        // Same steps as the Time branch of onClick, including the scroll toward
                        // the date nearest today.
                        divideDataSectionForTime(scoreBoardViewSchedule_data);
                        Utils.sortAllDataList(sortedList);
                        getFinalList(dataType);
                        viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                        viewScheduleAdapter.notifyDataSetChanged();
                        // scroll to the section of the date nearest to today
                        try {
                            Date strDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                            DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                            String mdate = df.format(strDate);
                            int id = 0;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i) instanceof ListSection) {
                                    if (mdate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                        id = i;
                                        break;
                                    }
                                }
                            }
                            // Four rows past the matching header, or row 4 when no header matches,
                            // because id keeps its starting value of 0.
                            listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(id+4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
					break;
				case "Field":
                    if (scoreBoardViewSchedule_data.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        // No scroll is made for Field, Division or Team; the list opens at its
                        // current position.
                        divideDataSection(scoreBoardViewSchedule_data, dataType);
                        Utils.sortAllDataList(sortedList);
                        getFinalList(dataType);
                        viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                        viewScheduleAdapter.notifyDataSetChanged();
                    }
					break;
				case "Division":
                    if (scoreBoardViewSchedule_data.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(scoreBoardViewSchedule_data, dataType);
                        Utils.sortAllDataList(sortedList);
                        getFinalList(dataType);
                        viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                        viewScheduleAdapter.notifyDataSetChanged();
                    }
					break;
				case "Team":
					if (scoreBoardViewSchedule_data.size() > 0) {
						imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
						divideDataSection(scoreBoardViewSchedule_data, dataType);
						Utils.sortAllDataList(sortedList);
						getFinalList(dataType);
						viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList, eventMethod);
						listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
						viewScheduleAdapter.notifyDataSetChanged();
					}
					break;
			}

		}
	}

	/**
	 * Copies every schedule row into sortedList for the Time grouping. Both branches of the
	 * seen-date check build the same copy, so every row is kept and sectionKeys only records
	 * which dates have appeared. The actual grouping into sections happens later in getFinalList.
	 * Only the size of sortList is read, while the rows come from scoreBoardViewSchedule_data, so
	 * callers must pass that same list.
	 */
	public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> sortList) {
		ScoreBoardViewScheduleData myScheduledata;
		// sectionKeys and sortedList are cleared before the pass, so a regroup never keeps rows
		// from an earlier grouping.
		String subCatName = "";sectionKeys.clear();
		sortedList.clear();
		for (int i = 0; i < sortList.size(); i++) {
			subCatName = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
			if (!sectionKeys.contains(subCatName)) {
				sectionKeys.add(subCatName);
				myScheduledata = new ScoreBoardViewScheduleData();

				myScheduledata.setId(scoreBoardViewSchedule_data.get(i).getId());
				myScheduledata.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				myScheduledata.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				myScheduledata.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				myScheduledata.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				myScheduledata.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				myScheduledata.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				myScheduledata.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				myScheduledata.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				myScheduledata.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				myScheduledata.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				myScheduledata.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				myScheduledata.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				myScheduledata.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				myScheduledata.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				myScheduledata.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				myScheduledata.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				myScheduledata.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				myScheduledata.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				myScheduledata.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				myScheduledata.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				myScheduledata.setType(scoreBoardViewSchedule_data.get(i).getType());
				myScheduledata.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
				myScheduledata.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				myScheduledata.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				myScheduledata.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				myScheduledata.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				myScheduledata.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
				myScheduledata.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				myScheduledata.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				myScheduledata.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				myScheduledata.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				myScheduledata.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
				myScheduledata.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				myScheduledata.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
				myScheduledata.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				myScheduledata.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				myScheduledata.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				myScheduledata.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				myScheduledata.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				myScheduledata.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				myScheduledata.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				myScheduledata.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				myScheduledata.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				myScheduledata.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				myScheduledata.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				myScheduledata.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				myScheduledata.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				myScheduledata.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				myScheduledata.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				myScheduledata.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				myScheduledata.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				myScheduledata.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				myScheduledata.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				// dtScoreDate is cleared for Time rows, unlike in divideDataSection, which parses
				// it. Only dateTime, from the joined date and time, is filled here.
				myScheduledata.setDtScoreDate(null);
				try {
					// A parse failure leaves dateTime unset, but the row is still added to
					// sortedList.
					myScheduledata.setDateTime(format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(myScheduledata);
			}
			else {
				myScheduledata = new ScoreBoardViewScheduleData();
				myScheduledata.setId(scoreBoardViewSchedule_data.get(i).getId());
				myScheduledata.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				myScheduledata.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				myScheduledata.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				myScheduledata.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				myScheduledata.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				myScheduledata.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				myScheduledata.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				myScheduledata.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				myScheduledata.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				myScheduledata.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				myScheduledata.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				myScheduledata.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				myScheduledata.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				myScheduledata.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				myScheduledata.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				myScheduledata.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				myScheduledata.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				myScheduledata.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				myScheduledata.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				myScheduledata.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				myScheduledata.setType(scoreBoardViewSchedule_data.get(i).getType());
				myScheduledata.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
				myScheduledata.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				myScheduledata.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				myScheduledata.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				myScheduledata.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				myScheduledata.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
				myScheduledata.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				myScheduledata.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				myScheduledata.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				myScheduledata.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				myScheduledata.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
				myScheduledata.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				myScheduledata.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
				myScheduledata.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				myScheduledata.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				myScheduledata.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				myScheduledata.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				myScheduledata.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				myScheduledata.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				myScheduledata.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				myScheduledata.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				myScheduledata.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				myScheduledata.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				myScheduledata.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				myScheduledata.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				myScheduledata.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				myScheduledata.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				myScheduledata.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				myScheduledata.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				myScheduledata.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				myScheduledata.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				myScheduledata.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				myScheduledata.setDtScoreDate(null);
				try {
					myScheduledata.setDateTime(format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(myScheduledata);
			}
		}
	}

	/**
	 * Fills sortedList with a copy of every schedule row for the Field, Division or Team grouping.
	 * The key is read from sortList, but each copy is built from scoreBoardViewSchedule_data at
	 * the same index, so callers must pass that master list. Both branches of the seen-key check
	 * build the same copy, so sectionKeys only records which keys appeared, and sections are
	 * formed later in getFinalList.
	 */
	public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> sortList, String type) {
		ScoreBoardViewScheduleData myScheduledata;
		String subCatName = "";sectionKeys.clear();
		sortedList.clear();
		for (int i = 0; i < sortList.size(); i++) {
			// For any type string other than the three cases, no case matches and subCatName keeps
			// its previous value, starting from the empty string.
			switch (type) {
				case "Team":
					subCatName = String.valueOf(sortList.get(i).getTeam1name());
					break;
				case "Field":
					subCatName = String.valueOf(sortList.get(i).getFieldname());
					break;
				case "Division":
					subCatName = String.valueOf(sortList.get(i).getDivisionname());
					break;
			}
			// Whether or not the key is new, exactly one copy of row i is appended, so sortedList
			// ends with as many rows as sortList.
			if (!sectionKeys.contains(subCatName)) {
				sectionKeys.add(subCatName);
				myScheduledata = new ScoreBoardViewScheduleData();
				myScheduledata.setId(scoreBoardViewSchedule_data.get(i).getId());
				myScheduledata.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				myScheduledata.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				myScheduledata.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				myScheduledata.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				myScheduledata.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				myScheduledata.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				myScheduledata.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				myScheduledata.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				myScheduledata.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				myScheduledata.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				myScheduledata.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				myScheduledata.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				myScheduledata.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				myScheduledata.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				myScheduledata.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				myScheduledata.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				myScheduledata.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				myScheduledata.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				myScheduledata.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				myScheduledata.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				myScheduledata.setType(scoreBoardViewSchedule_data.get(i).getType());
				myScheduledata.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
				myScheduledata.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				myScheduledata.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				myScheduledata.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				myScheduledata.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				myScheduledata.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
				myScheduledata.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				myScheduledata.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				myScheduledata.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				myScheduledata.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				myScheduledata.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
				myScheduledata.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				myScheduledata.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
				myScheduledata.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				myScheduledata.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				myScheduledata.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				myScheduledata.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				myScheduledata.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				myScheduledata.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				myScheduledata.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				myScheduledata.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				myScheduledata.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				myScheduledata.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				myScheduledata.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				myScheduledata.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				myScheduledata.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				myScheduledata.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				myScheduledata.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				myScheduledata.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				myScheduledata.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				myScheduledata.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				myScheduledata.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				// Unlike the Time method, dtScoreDate is parsed from the date here. If that fails,
				// dateTime is skipped as well, but the row is still added.
				try {
					myScheduledata.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					myScheduledata.setDateTime(format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(myScheduledata);
			}
			else {
				myScheduledata = new ScoreBoardViewScheduleData();
				myScheduledata.setId(scoreBoardViewSchedule_data.get(i).getId());
				myScheduledata.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				myScheduledata.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				myScheduledata.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				myScheduledata.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				myScheduledata.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				myScheduledata.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				myScheduledata.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				myScheduledata.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				myScheduledata.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				myScheduledata.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				myScheduledata.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				myScheduledata.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				myScheduledata.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				myScheduledata.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				myScheduledata.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				myScheduledata.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				myScheduledata.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				myScheduledata.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				myScheduledata.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				myScheduledata.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				myScheduledata.setType(scoreBoardViewSchedule_data.get(i).getType());
				myScheduledata.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
				myScheduledata.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				myScheduledata.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				myScheduledata.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				myScheduledata.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				myScheduledata.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
				myScheduledata.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				myScheduledata.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				myScheduledata.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				myScheduledata.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				myScheduledata.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
				myScheduledata.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				myScheduledata.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
				myScheduledata.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				myScheduledata.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				myScheduledata.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				myScheduledata.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				myScheduledata.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				myScheduledata.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				myScheduledata.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				myScheduledata.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				myScheduledata.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				myScheduledata.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				myScheduledata.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				myScheduledata.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				myScheduledata.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				myScheduledata.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				myScheduledata.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				myScheduledata.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				myScheduledata.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				myScheduledata.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				myScheduledata.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				try {
					myScheduledata.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					myScheduledata.setDateTime(format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(myScheduledata);
			}
		}
	}

	/**
	 * Turns sortedList into the displayed dataList. It sorts with the sort for the type, then
	 * walks the rows and inserts a ListSection the first time each key appears, followed by the
	 * row. For Time with dates D1, D1, D2 after sorting, dataList becomes a D1 header, two games,
	 * a D2 header and one game. A row whose key already has a header is appended under the most
	 * recent header, so equal keys form one block only if the sort put them together.
	 */
	public void getFinalList(String type) {
		// Both lists are cleared up front, so an unrecognised type leaves dataList empty.
		ListSection section;dataList.clear();
		headerKeys.clear();
		String subCatName = "";
		switch (type) {
			case "Time":
				// Section titles here are the raw scoredate strings that the scroll step in
				// onClick and completeTask matches against.
				Utils.sortAllDataList(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					subCatName = sortedList.get(i).getScoredate();
					if (!headerKeys.contains(subCatName)) {
						headerKeys.add(subCatName);
						section = new ListSection();
						section.setTitle(sortedList.get(i).getScoredate());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Field":
				// Field headers use fieldname, the same value divideDataSection used as the key
				// for this type.
				Utils.sortDataField(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					subCatName = sortedList.get(i).getFieldname();
					if (!headerKeys.contains(subCatName)) {
						headerKeys.add(subCatName);
						section = new ListSection();
						section.setTitle(sortedList.get(i).getFieldname());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Division":
				// Division headers use divisionname, again matching the key divideDataSection
				// recorded.
				Utils.sortDataDivision(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					subCatName = sortedList.get(i).getDivisionname();
					if (!headerKeys.contains(subCatName)) {
						headerKeys.add(subCatName);
						section = new ListSection();
						section.setTitle(sortedList.get(i).getDivisionname());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Team":
				Utils.sortDataTeam(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					subCatName = sortedList.get(i).getTeam1name();
					if (!headerKeys.contains(subCatName)) {
						headerKeys.add(subCatName);
						section = new ListSection();
						section.setTitle(sortedList.get(i).getTeam1name());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
		}
	}

	/**
	 * Rebuilds the full, unfiltered list for the given grouping and attaches a new adapter; the
	 * close-search button calls it after clearing the text. type must be non-null because equals
	 * is called on it.
	 */
	public void searchData(String type){
		if(type.equals("Time")){
			divideDataSectionForTime(scoreBoardViewSchedule_data);
			Utils.sortAllDataList(sortedList);
			getFinalList(type);
			viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList,eventMethod);
		}else {
			// Any type other than Time goes through divideDataSection. A value other than Field,
			// Division or Team still fills sortedList, but getFinalList then leaves dataList
			// empty.
			divideDataSection(scoreBoardViewSchedule_data, type);
			Utils.sortAllDataList(sortedList);
			getFinalList(type);
			viewScheduleAdapter = new EditScheduleFootballQuarterAdapter(this, dataList,eventMethod);
		}
		// Attaching the new adapter is what shows the rebuilt dataList. The old adapter, along
		// with any filter applied to it, is no longer used by the list.
		listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
		viewScheduleAdapter.notifyDataSetChanged();
	}

	/**
	 * Same grouping as getFinalList, but on a caller-supplied list that is sorted in place. The
	 * parameter hides the sortedList field. It writes into the shared dataList and headerKeys,
	 * so it replaces the rows the current adapter shows.
	 */
	public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> sortedList) {
		ListSection section;
		// Clearing this shared list in place also empties what the current adapter shows until the
		// loop below refills it.
		dataList.clear();
		headerKeys.clear();
		String subCatName = "";

		// Same per-type sort and first-seen header logic as getFinalList, with rows taken from the
		// argument list. An unrecognised type leaves dataList and headerKeys empty.
		switch (type) {
			case "Time":
				Utils.sortAllDataList(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					subCatName = sortedList.get(i).getScoredate();
					if (!headerKeys.contains(subCatName)) {
						headerKeys.add(subCatName);
						section = new ListSection();
						section.setTitle(sortedList.get(i).getScoredate());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Field":
				Utils.sortDataField(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					subCatName = sortedList.get(i).getFieldname();
					if (!headerKeys.contains(subCatName)) {
						headerKeys.add(subCatName);
						section = new ListSection();
						section.setTitle(sortedList.get(i).getFieldname());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Division":
				Utils.sortDataDivision(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					subCatName = sortedList.get(i).getDivisionname();
					if (!headerKeys.contains(subCatName)) {
						headerKeys.add(subCatName);
						section = new ListSection();
						section.setTitle(sortedList.get(i).getDivisionname());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Team":
				Utils.sortDataTeam(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					subCatName = sortedList.get(i).getTeam1name();
					if (!headerKeys.contains(subCatName)) {
						headerKeys.add(subCatName);
						section = new ListSection();
						section.setTitle(sortedList.get(i).getTeam1name());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
		}
	}
	
}
