/*
 * Fetches a list of scheduled matches for one of several entry modes and shows them in a sectioned
 * ListView grouped by time, field, division or team. onCreate reads the SCOREBOARD_TYPE extra and
 * sends one AsyncVolleyRequest whose JSON reply comes back through completeTask, which copies the
 * rows into scoreBoardViewSchedule_data; the calendar mode keeps only rows of the chosen date and
 * the referee mode only rows listing the given referee id. To display them, the rows pass through
 * divideDataSection or divideDataSectionForTime into sortedList, then getFinalList sorts them and
 * interleaves ListSection headers into dataList, and a new ViewScheduleOtherAdapter is bound to
 * that list. The grouping lives in dataType and is saved in shared preferences, so the next launch
 * opens on the last grouping. Tapping a grouping rebuilds the list from the cached rows without a
 * new request.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.eventcreator.adapter.ViewScheduleOtherAdapter;
import com.lanlenor.eventmapwizard.eventcreator.fragments.FragmentScoreBoardOverAllStandings;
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
 * Acts as the click listener for its own views and as the CompleteTaskListner1 callback for every
 * request it starts, so one completeTask handles all replies and tells them apart by the request
 * code.
 */
public class ViewScheduleOtherActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

	/**
	 * Four radio icons show which grouping is active; code that changes the grouping sets the
	 * chosen one to the selected drawable and the other three to the outer drawable.
	 */
	private ImageView scoreboard_backimageView, scoreboard_refresh, imgTime, imgField, imgDivision, imgTeam, img_score_close;
	private TextView scoreboard_title;
	private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
	private RelativeLayout layoutSearchBox;
	private Button btnViewmap_scheduleScore;
	private ListView listview_ScoreBoard_viewSchedulecore;
	private EditText et_score_Search;
	private ViewScheduleOtherAdapter viewScheduleAdapter;
	/**
	 * Filled from intent extras in onCreate, and which ones are set depends on the scoreboard
	 * type; selectedDate is assigned only in the Calendar case and eventId is read for every type.
	 */
	private String scoreBoardTYpe, eventId, eventName, teamId, teamName, ispoolplay, message, divisionID, divisionName,
			refereeName, bracketId, selectedDate;
	/**
	 * Current grouping key; the code handles "Time", "Field", "Division" and "Team", and the value
	 * is restored from shared preferences with "Time" as the default.
	 */
	public String dataType;
	/**
	 * Built during field initialisation with this activity as its context; used before each
	 * request to decide between sending it and showing the no-connection toast.
	 */
	private final ConnectionDetector cd = new ConnectionDetector(this);
	/**
	 * Request codes passed to AsyncVolleyRequest and switched on in completeTask: 0 for plain
	 * schedule replies, 1 for the calendar reply that must be filtered to selectedDate.
	 */
	public final int RESULT_GET_SCHEDULE_SCORE = 0, RESULT_GETDATE_SCHEDULE_SCORE = 1;
	/**
	 * Body pairs for POST requests; the GET requests in the Referee and ScoreKeeper cases put
	 * their values in the URL instead, so this list is empty when those are sent from onCreate.
	 */
	private final List<Pair<String, String>> params = new ArrayList<>();
	/**
	 * Mixed display list of ListSection headers and ScoreBoardViewScheduleData rows, rebuilt by
	 * getFinalList and searchDataList and handed to each new adapter.
	 */
	private final List<ListData> dataList = new ArrayList<>();
	/**
	 * scoreBoardViewSchedule_data holds the rows kept from the last reply and is the source for
	 * every regrouping; sortedList holds per-row copies made by the divide methods and is what
	 * getFinalList sorts and groups.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>(),
			sortedList = new ArrayList<>(), filterDataList = new ArrayList<>();
	/**
	 * sectionKeys records keys seen by the divide methods; headerKeys records keys that already
	 * have a header in dataList, so each distinct key gets one ListSection.
	 */
	private final ArrayList<String> sectionKeys = new ArrayList<>(),
			headerKeys = new ArrayList<>();
	/**
	 * Boxed flag from the reply; when the reply has no success value, unboxing it in the condition
	 * throws NullPointerException, which the surrounding catch absorbs.
	 */
	private Boolean success;
	private FragmentScoreBoardOverAllStandings overAllStandingsFragment;
	private FragmentManager fManager;
	private FragmentTransaction fTransaction;
	/**
	 * Both formats use Locale.US so the AM/PM marker parses as English text; formate reads the
	 * combined date and time string, for example "MM/dd/yyyy" plus " 09:30 PM", with hh as a 1 to
	 * 12 hour.
	 */
	private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US),
			dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	/**
	 * Static accessor used by the anonymous search listener in onCreate to reach the current
	 * adapter, which is null until a reply has produced a list.
	 */
	public static ViewScheduleOtherAdapter getViewScheduleAdapter(ViewScheduleOtherActivity parent) {
		return parent.viewScheduleAdapter;
	}

	/**
	 * Static accessor used by the editor action listener in onCreate to hide the close icon after
	 * a search is submitted.
	 */
	public static ImageView getImgScoreClose(ViewScheduleOtherActivity parent) {
		return parent.img_score_close;
	}

	/**
	 * Receives each reply as a JSON string with the request code it was started with, rebuilds
	 * scoreBoardViewSchedule_data from it, then redraws the list in the grouping held by dataType.
	 */
	@Override
	public void completeTask(String result, int i) {
		switch (i) {
			// Calendar reply: rows are built as in the other case but kept only when their score
			// date equals selectedDate; referee and score keeper lists are not copied in this
			// branch.
			case RESULT_GETDATE_SCHEDULE_SCORE:
				//get Data of selected Date....
				scoreBoardViewSchedule_data.clear();
				try {
					// The date format given to Gson applies to Date fields in the JSON; scoredate
					// and scoretime are handled here as strings and parsed by hand below.
					Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
					ScoreBoardViewScheduleMainObject scoreBoardViewScheduleMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
					success = scoreBoardViewScheduleMainObject.getSuccess();
					// A false success or an empty data array goes to the else branch, which shows
					// the server message and resets all four radio icons.
					if (success && scoreBoardViewScheduleMainObject.getData().size() > 0) {
						// selectedDate is set only in the Calendar case of onCreate; an empty
						// value skips the loop, so nothing is kept and the list is not redrawn.
						if (selectedDate.length() > 0) {
							for (int ii = 0; ii < scoreBoardViewScheduleMainObject.getData().size(); ii++) {
								ScoreBoardViewScheduleData scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
								scoreBoardViewScheduleData.setId(scoreBoardViewScheduleMainObject.getData().get(ii).getId());
								scoreBoardViewScheduleData.setScoredate(scoreBoardViewScheduleMainObject.getData().get(ii).getScoredate());
								scoreBoardViewScheduleData.setFieldname(scoreBoardViewScheduleMainObject.getData().get(ii).getFieldname());
								scoreBoardViewScheduleData.setTeam1id(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1id());
								scoreBoardViewScheduleData.setTeam2id(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2id());
								scoreBoardViewScheduleData.setScoretime(scoreBoardViewScheduleMainObject.getData().get(ii).getScoretime());
								scoreBoardViewScheduleData.setTeam1name(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1name());
								scoreBoardViewScheduleData.setTeam1score(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1score());
								scoreBoardViewScheduleData.setTeam2name(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2name());
								scoreBoardViewScheduleData.setTeam2score(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2score());
								scoreBoardViewScheduleData.setStatus(scoreBoardViewScheduleMainObject.getData().get(ii).getStatus());
								scoreBoardViewScheduleData.setPoolid(scoreBoardViewScheduleMainObject.getData().get(ii).getPoolid());
								scoreBoardViewScheduleData.setPoolname(scoreBoardViewScheduleMainObject.getData().get(ii).getPoolname());
								scoreBoardViewScheduleData.setDivisionid(scoreBoardViewScheduleMainObject.getData().get(ii).getDivisionid());
								scoreBoardViewScheduleData.setDivisionname(scoreBoardViewScheduleMainObject.getData().get(ii).getDivisionname());
								scoreBoardViewScheduleData.setTimeupdated(scoreBoardViewScheduleMainObject.getData().get(ii).getTimeupdated());
								scoreBoardViewScheduleData.setTeam1overtimescore(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1overtimescore());
								scoreBoardViewScheduleData.setTeam2overtimescore(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2overtimescore());
								scoreBoardViewScheduleData.setTeam1pkscore(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1pkscore());
								scoreBoardViewScheduleData.setTeam2pkscore(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2pkscore());
								scoreBoardViewScheduleData.setTeam1point(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1point());
								scoreBoardViewScheduleData.setTeam2point(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2point());
								scoreBoardViewScheduleData.setType(scoreBoardViewScheduleMainObject.getData().get(ii).getType());
								scoreBoardViewScheduleData.setTeam1image(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1image());
								scoreBoardViewScheduleData.setTeam2image(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2image());

								scoreBoardViewScheduleData.setMatchnumber(scoreBoardViewScheduleMainObject.getData().get(ii).getMatchnumber());
								scoreBoardViewScheduleData.setTeam1h1(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1h1());
								scoreBoardViewScheduleData.setTeam1h2(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1h2());
								scoreBoardViewScheduleData.setTeam2h1(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2h1());
								scoreBoardViewScheduleData.setTeam2h2(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2h2());
								scoreBoardViewScheduleData.setTeam1v1(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v1());
								scoreBoardViewScheduleData.setTeam1v2(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v2());
								scoreBoardViewScheduleData.setTeam1v3(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v3());
								scoreBoardViewScheduleData.setTeam1v4(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v4());
								scoreBoardViewScheduleData.setTeam1v5(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v5());
								scoreBoardViewScheduleData.setTeam2v1(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v1());
								scoreBoardViewScheduleData.setTeam2v2(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v2());
								scoreBoardViewScheduleData.setTeam2v3(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v3());
								scoreBoardViewScheduleData.setTeam2v4(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v4());
								scoreBoardViewScheduleData.setTeam2v5(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v5());

								try {
									// dtScoreDate is parsed first; if it fails with
									// ParseException, dateTime is not set either because both
									// share one try block, and the row is still kept.
									scoreBoardViewScheduleData.setDtScoreDate(dateFormate.parse(scoreBoardViewScheduleMainObject.getData().get(ii).getScoredate()));
									scoreBoardViewScheduleData.setDateTime(formate.parse(scoreBoardViewScheduleMainObject.getData().get(ii).getScoredate() + " " + scoreBoardViewScheduleMainObject.getData().get(ii).getScoretime()));
								} catch (ParseException e) {
									e.printStackTrace();
								}

								// Exact string match, so a score date written with a different
								// format than the extra, such as without leading zeros, is
								// dropped.
								if (selectedDate.equals(scoreBoardViewScheduleMainObject.getData().get(ii).getScoredate())) {
									scoreBoardViewSchedule_data.add(scoreBoardViewScheduleData);
								}
							}
						}
					} else {
						// The message is shown as a toast and the previously drawn list stays on
						// screen because no adapter is set here.
						message = scoreBoardViewScheduleMainObject.getMessage();
						Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
						imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
					}
				} catch (NullPointerException | JsonParseException e) {
					e.printStackTrace();
				}
				// Runs even after a caught failure; values of dataType outside the four cases
				// change nothing, and an empty row list leaves the current adapter in place.
				switch (dataType) {
					case "Team":
						//Team Data
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							// Display pipeline: copy rows into sortedList, sort them, build
							// headers into dataList, then bind a new adapter; getFinalList sorts
							// again by its own key, so the earlier sort only sets the starting
							// order.
							divideDataSection(scoreBoardViewSchedule_data, dataType);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}

						break;
					case "Time":
						//Time Data
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTime.setImageResource(R.drawable.ic_action_selected_radio);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
							// Time grouping uses its own divide method, which keys rows by score
							// date and leaves dtScoreDate unset.
							divideDataSectionForTime(scoreBoardViewSchedule_data);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
							try {
								// Looks up a date near the present from the built list, formats it
								// as "MM/dd/yyyy" and searches the header titles for it so the
								// list can scroll there.
								Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
								/* To get nearest date..in title */
								SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
								int scrollToListElementIndex = 0;
								String nearDateToCompare = dateFormat.format(nearestDate);
								// Stops at the first header whose title matches ignoring case;
								// only ListSection entries are compared, match rows are skipped.
								for (int j = 0; j < dataList.size(); j++) {
									if (dataList.get(j) instanceof ListSection) {
										String title = ((ListSection) dataList.get(j)).getTitle();/* Time date is here */
										if (nearDateToCompare.equalsIgnoreCase(title)) {
											scrollToListElementIndex = j;
											break;
										}
									}
								}
								// Scrolls four entries past the matched header, so a header at
								// index 7 scrolls to position 11; with no match the index stays 0
								// and the target is 4. Any exception in this block is printed and
								// the scroll is skipped.
								listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(scrollToListElementIndex + 4);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						break;
					case "Field":
						//Field Data
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgField.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
							divideDataSection(scoreBoardViewSchedule_data, dataType);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}

						break;
					case "Division":
						//Division Data
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
							divideDataSection(scoreBoardViewSchedule_data, dataType);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}

						break;
				}
				break;
			// Plain schedule reply: every row is kept unless the type is Referee, in which case
			// only rows listing the referee id from the extras are kept.
			case RESULT_GET_SCHEDULE_SCORE:
				scoreBoardViewSchedule_data.clear();
				try {
					Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
					ScoreBoardViewScheduleMainObject scoreBoardViewScheduleMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
					success = scoreBoardViewScheduleMainObject.getSuccess();
					if (success && scoreBoardViewScheduleMainObject.getData().size() > 0) {
						for (int ii = 0; ii < scoreBoardViewScheduleMainObject.getData().size(); ii++) {
							ScoreBoardViewScheduleData scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
							scoreBoardViewScheduleData.setId(scoreBoardViewScheduleMainObject.getData().get(ii).getId());
							scoreBoardViewScheduleData.setScoredate(scoreBoardViewScheduleMainObject.getData().get(ii).getScoredate());
							scoreBoardViewScheduleData.setFieldname(scoreBoardViewScheduleMainObject.getData().get(ii).getFieldname());
							scoreBoardViewScheduleData.setTeam1id(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1id());
							scoreBoardViewScheduleData.setTeam2id(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2id());
							scoreBoardViewScheduleData.setScoretime(scoreBoardViewScheduleMainObject.getData().get(ii).getScoretime());
							scoreBoardViewScheduleData.setTeam1name(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1name());
							scoreBoardViewScheduleData.setTeam1score(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1score());
							scoreBoardViewScheduleData.setTeam2name(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2name());
							scoreBoardViewScheduleData.setTeam2score(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2score());
							scoreBoardViewScheduleData.setStatus(scoreBoardViewScheduleMainObject.getData().get(ii).getStatus());
							scoreBoardViewScheduleData.setPoolid(scoreBoardViewScheduleMainObject.getData().get(ii).getPoolid());
							scoreBoardViewScheduleData.setPoolname(scoreBoardViewScheduleMainObject.getData().get(ii).getPoolname());
							scoreBoardViewScheduleData.setDivisionid(scoreBoardViewScheduleMainObject.getData().get(ii).getDivisionid());
							scoreBoardViewScheduleData.setDivisionname(scoreBoardViewScheduleMainObject.getData().get(ii).getDivisionname());
							scoreBoardViewScheduleData.setTimeupdated(scoreBoardViewScheduleMainObject.getData().get(ii).getTimeupdated());
							scoreBoardViewScheduleData.setTeam1overtimescore(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1overtimescore());
							scoreBoardViewScheduleData.setTeam2overtimescore(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2overtimescore());
							scoreBoardViewScheduleData.setTeam1pkscore(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1pkscore());
							scoreBoardViewScheduleData.setTeam2pkscore(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2pkscore());
							scoreBoardViewScheduleData.setTeam1point(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1point());
							scoreBoardViewScheduleData.setTeam2point(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2point());
							scoreBoardViewScheduleData.setType(scoreBoardViewScheduleMainObject.getData().get(ii).getType());
							// The parsed referee and score keeper lists are set first so the loops
							// below can check them for null before rebuilding them.
							scoreBoardViewScheduleData.setRefereeList(scoreBoardViewScheduleMainObject.getData().get(ii).getRefereeList());
							scoreBoardViewScheduleData.setScoreKeeperList(scoreBoardViewScheduleMainObject.getData().get(ii).getScoreKeeperList());

							scoreBoardViewScheduleData.setTeam1image(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1image());
							scoreBoardViewScheduleData.setTeam2image(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2image());

							scoreBoardViewScheduleData.setMatchnumber(scoreBoardViewScheduleMainObject.getData().get(ii).getMatchnumber());
							scoreBoardViewScheduleData.setTeam1h1(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1h1());
							scoreBoardViewScheduleData.setTeam1h2(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1h2());
							scoreBoardViewScheduleData.setTeam2h1(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2h1());
							scoreBoardViewScheduleData.setTeam2h2(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2h2());
							scoreBoardViewScheduleData.setTeam1v1(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v1());
							scoreBoardViewScheduleData.setTeam1v2(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v2());
							scoreBoardViewScheduleData.setTeam1v3(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v3());
							scoreBoardViewScheduleData.setTeam1v4(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v4());
							scoreBoardViewScheduleData.setTeam1v5(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam1v5());
							scoreBoardViewScheduleData.setTeam2v1(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v1());
							scoreBoardViewScheduleData.setTeam2v2(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v2());
							scoreBoardViewScheduleData.setTeam2v3(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v3());
							scoreBoardViewScheduleData.setTeam2v4(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v4());
							scoreBoardViewScheduleData.setTeam2v5(scoreBoardViewScheduleMainObject.getData().get(ii).getTeam2v5());

							try {
								scoreBoardViewScheduleData.setDtScoreDate(dateFormate.parse(scoreBoardViewScheduleMainObject.getData().get(ii).getScoredate()));
								scoreBoardViewScheduleData.setDateTime(formate.parse(scoreBoardViewScheduleMainObject.getData().get(ii).getScoredate() + " " + scoreBoardViewScheduleMainObject.getData().get(ii).getScoretime()));
							} catch (ParseException e) {
								e.printStackTrace();
							}

							ArrayList<EditScoreRefereeModel> editScoreRefereeModelArrayList = new ArrayList<>();
							// Reads the list just copied from the parsed row. A null list gives an
							// empty one.
							for (int ref = 0; scoreBoardViewScheduleData.getRefereeList() != null && ref < scoreBoardViewScheduleData.getRefereeList().size(); ref++) {
								// Each rebuilt entry carries only the referee id and score id; any
								// other fields on the parsed entries are dropped.
								EditScoreRefereeModel editScoreRefereeModel = new EditScoreRefereeModel();
								editScoreRefereeModel.setRefid(scoreBoardViewScheduleMainObject.getData().get(ii).getRefereeList().get(ref).getRefid());
								editScoreRefereeModel.setScoreid(scoreBoardViewScheduleMainObject.getData().get(ii).getRefereeList().get(ref).getScoreid());
								editScoreRefereeModelArrayList.add(editScoreRefereeModel);
							}
							// Replaces the list set above with the rebuilt one, so the stored row
							// never holds a null referee list after this point.
							scoreBoardViewScheduleData.setRefereeList(editScoreRefereeModelArrayList);

							ArrayList<EditScoreScoreKeeperModel> editScoreScoreKeeperModelArrayList = new ArrayList<>();
							for (int ref = 0; scoreBoardViewScheduleData.getScoreKeeperList() != null && ref < scoreBoardViewScheduleData.getScoreKeeperList().size(); ref++) {
								EditScoreScoreKeeperModel editScoreScoreKeeperModel = new EditScoreScoreKeeperModel();
								editScoreScoreKeeperModel.setScorekeeperid(scoreBoardViewScheduleMainObject.getData().get(ii).getScoreKeeperList().get(ref).getScorekeeperid());
								editScoreScoreKeeperModel.setScoreid(scoreBoardViewScheduleMainObject.getData().get(ii).getScoreKeeperList().get(ref).getScoreid());
								editScoreScoreKeeperModelArrayList.add(editScoreScoreKeeperModel);
							}
							scoreBoardViewScheduleData.setScoreKeeperList(editScoreScoreKeeperModelArrayList);

							// ScoreKeeper and every other type take the else branch and keep all
							// rows; the score keeper list is rebuilt but not used to filter.
							if (scoreBoardTYpe.equals("Referee")) {
								for (int ref = 0; ref < editScoreRefereeModelArrayList.size(); ref++) {
									// The row is added once per matching entry, so a referee id
									// listed twice on one match adds that match twice; a null
									// refid throws NullPointerException, ending the loop in the
									// outer catch.
									if (editScoreRefereeModelArrayList.get(ref).getRefid().equals(refereeName)) {
										scoreBoardViewSchedule_data.add(scoreBoardViewScheduleData);
									}
								}
							} else {
								scoreBoardViewSchedule_data.add(scoreBoardViewScheduleData);
							}
						}
					} else {
						message = scoreBoardViewScheduleMainObject.getMessage();
						Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
						imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
					}
				} catch (NullPointerException | JsonParseException e) {
					e.printStackTrace();
				}

				// Same redraw as for the calendar reply, including the scroll to the nearest date
				// in the Time grouping.
				switch (dataType) {
					case "Team":
						//Team Data
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							divideDataSection(scoreBoardViewSchedule_data, dataType);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}

						break;
					case "Time":
						//Time Data
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTime.setImageResource(R.drawable.ic_action_selected_radio);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
							divideDataSectionForTime(scoreBoardViewSchedule_data);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
							try {
								Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);

								/* To get nearest date..in title */
								SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
								int scrollToListElementIndex = 0;
								String nearDateToCompare = dateFormat.format(nearestDate);
								for (int j = 0; j < dataList.size(); j++) {
									if (dataList.get(j) instanceof ListSection) {
										String title = ((ListSection) dataList.get(j)).getTitle();/* Time date is here */
										if (nearDateToCompare.equalsIgnoreCase(title)) {
											scrollToListElementIndex = j;
											break;
										}
									}
								}

								listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(scrollToListElementIndex + 4);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						break;
					case "Field":
						//Field Data
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgField.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
							divideDataSection(scoreBoardViewSchedule_data, dataType);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}

						break;
					case "Division":
						//Division Data
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
							divideDataSection(scoreBoardViewSchedule_data, dataType);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
							listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
							viewScheduleAdapter.notifyDataSetChanged();
						}

						break;
				}
				break;
		}
	}

	/**
	 * Copies the fetched rows into sortedList for the Field, Division or Team grouping, parsing
	 * dtScoreDate and dateTime for each. The key switch does not change the output; it only fills
	 * sectionKeys.
	 */
	public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> dataArrayList, String id) {
		// Both lists are cleared first so repeated regroupings do not stack copies from earlier
		// calls.
		sectionKeys.clear();
		sortedList.clear();
		for (int i = 0; i < dataArrayList.size(); i++) {
			String currentDateData = "";
			// Any id other than the three cases, such as "Time", leaves the key as "", so every
			// row falls under one key.
			switch (id) {
				case "Team":
					currentDateData = dataArrayList.get(i).getTeam1name();
					break;
				case "Field":
					currentDateData = dataArrayList.get(i).getFieldname();
					break;
				case "Division":
					currentDateData = dataArrayList.get(i).getDivisionname();
					break;

			}
			ScoreBoardViewScheduleData rowCopy;
			// Both branches copy the row in full. sectionKeys only records which keys have
			// appeared, so sortedList always ends up with exactly one copy per input row.
			// String.valueOf turns a null name into the text "null", so all rows lacking that name
			// share one key.
			if (!sectionKeys.contains(String.valueOf(currentDateData))) {
				sectionKeys.add(String.valueOf(currentDateData));
				rowCopy = new ScoreBoardViewScheduleData();

				// Fields are read from scoreBoardViewSchedule_data at index i, so dataArrayList
				// only sets how many rows are copied; every call shown passes that same list.
				rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
				rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
				rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());

				rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

				// dtScoreDate and dateTime are parsed fresh on every copy; a ParseException on the
				// date skips the dateTime parse as well and leaves both unset on the copy.
				try {
					rowCopy.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));

				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				rowCopy = new ScoreBoardViewScheduleData();
				rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
				rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
				rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());

				rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

				try {
					rowCopy.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// One copy per input row, in input order; sorting and headers are left to
			// getFinalList.
			sortedList.add(rowCopy);
		}
	}

	/**
	 * Copies every row into sortedList for the Time grouping, keyed by score date; unlike
	 * divideDataSection it clears dtScoreDate and parses only dateTime, which the time sort can
	 * then use.
	 */
	public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> dataArrayList) {
		sectionKeys.clear();
		sortedList.clear();
		for (int i = 0; i < dataArrayList.size(); i++) {
			// Reads from scoreBoardViewSchedule_data by index like divideDataSection;
			// String.valueOf turns a null score date into the text "null".
			String currentDateData = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());

			ScoreBoardViewScheduleData rowCopy;
			if (!sectionKeys.contains(String.valueOf(currentDateData))) {
				sectionKeys.add(String.valueOf(currentDateData));
				rowCopy = new ScoreBoardViewScheduleData();

				rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
				rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
				rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				// Set to null explicitly, so a copy made for the Time grouping carries no
				// date-only value even if an earlier copy did.
				rowCopy.setDtScoreDate(null);

				rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());

				rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

				try {
					// Combines date and time, so "MM/dd/yyyy" plus " 09:30 PM" parses; a time
					// without an AM/PM marker fails with ParseException and leaves dateTime unset.
					rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));

				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				rowCopy = new ScoreBoardViewScheduleData();

				rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
				rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
				rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				rowCopy.setDtScoreDate(null);

				rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());

				rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

				try {
					rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			sortedList.add(rowCopy);
		}
	}

	/**
	 * Sorts sortedList by the key of the given grouping and then walks it once, adding a
	 * ListSection before the first row of each new key; an unknown type leaves dataList empty.
	 */
	public void getFinalList(String type) {
		// dataList is the list handed to the adapter, so it must be cleared before refilling or
		// rows from the previous grouping would remain.
		dataList.clear();
		headerKeys.clear();

		switch (type) {
			case "Team":
				// Team grouping uses team1name only, so a match appears under its first team and
				// not under the second.
				Utils.sortDataTeam(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					String currentData = sortedList.get(i).getTeam1name();
					// A header is added only for a key not yet in headerKeys. For sorted field
					// names A, A, B the result is [header A, row 1, row 2, header B, row 3]; if
					// equal keys were not adjacent, a later row would sit under whatever header
					// precedes it.
					if (!headerKeys.contains(currentData)) {
						headerKeys.add(currentData);
						ListSection listSectionTime = new ListSection();
						listSectionTime.setTitle(sortedList.get(i).getTeam1name());
						dataList.add(listSectionTime);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Time":
				// Time grouping groups by the score date string and relies on the shared date sort
				// to keep rows of one date together.
				Utils.sortAllDataList(sortedList);

				for (int i = 0; i < sortedList.size(); i++) {
					String currentData = sortedList.get(i).getScoredate();
					if (!headerKeys.contains(currentData)) {
						headerKeys.add(currentData);
						ListSection listSectionTime = new ListSection();
						listSectionTime.setTitle(sortedList.get(i).getScoredate());
						dataList.add(listSectionTime);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Field":
				// Field grouping; a null field name is a valid key in the ArrayList lookup and
				// gets one header with a null title.
				Utils.sortDataField(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					String currentData = sortedList.get(i).getFieldname();
					if (!headerKeys.contains(currentData)) {
						headerKeys.add(currentData);
						ListSection listSectionTime = new ListSection();
						listSectionTime.setTitle(sortedList.get(i).getFieldname());
						dataList.add(listSectionTime);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Division":
				// Division grouping, built the same way with the division name as key and header
				// title.
				Utils.sortDataDivision(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					String currentData = sortedList.get(i).getDivisionname();
					if (!headerKeys.contains(currentData)) {
						headerKeys.add(currentData);
						ListSection listSectionTime = new ListSection();
						listSectionTime.setTitle(sortedList.get(i).getDivisionname());
						dataList.add(listSectionTime);
					}
					dataList.add(sortedList.get(i));
				}
				break;
		}


	}

	/**
	 * Binds every view and registers this activity as their click listener; it must run after
	 * setContentView because it uses findViewById, and before any code that touches these fields.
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

		listview_ScoreBoard_viewSchedulecore = findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
		// Enables the list's built-in text filtering; the visible search itself goes through the
		// adapter's filter method from the text watcher in onCreate.
		listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
		btnViewmap_scheduleScore = findViewById(R.id.btnViewmap_scheduleScore);
		et_score_Search = findViewById(R.id.et_score_Search);
		img_score_close = findViewById(R.id.img_score_close);
		scoreboard_backimageView.setOnClickListener(this);
		scoreboard_refresh.setOnClickListener(this);
		layoutTime.setOnClickListener(this);
		layoutField.setOnClickListener(this);
		layoutDivision.setOnClickListener(this);
		layoutTeam.setOnClickListener(this);
		btnViewmap_scheduleScore.setOnClickListener(this);
		img_score_close.setOnClickListener(this);
		// A tap on the search field only reveals the close icon; typing is handled by the text
		// watcher.
		et_score_Search.setOnClickListener(this);
		layoutSearchBox = findViewById(R.id.layoutSearchBox);

		// set screen title....
		scoreboard_title.setText(getResources().getString(R.string.leaderboard));
	}

	/**
	 * Finishes the screen and applies the slide animations to the exit; overridePendingTransition
	 * is called after finish so it affects this transition.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}

	@Override
	public void onClick(View v) {
		// Loaded on every click and used only as a short visual press effect on the tapped icon.
		Animation click_animation = AnimationUtils.loadAnimation(this, R.anim.alpha);

		switch (v.getId()) {
			case R.id.scoreboard_backimageView:
				scoreboard_backimageView.startAnimation(click_animation);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
				break;
			case R.id.scoreboard_refresh:
				scoreboard_refresh.startAnimation(click_animation);
				// Refresh re-sends the request that onCreate made for the same type; Referee and
				// ScoreKeeper hide the refresh icon in onCreate and reach the final else here.
				if (scoreBoardTYpe.equals("PoolPlay")) {
					//Call poolplay refresh here
					boolean networkStatus = cd.isConnectingToInternet();
					if (networkStatus) {
						// A missing connection shows a toast and returns, skipping the icon reset
						// below.
						params.add(new Pair<>("eventid", eventId));
						params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
								params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_poolplay_score_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("OverAllStanding")) {
					//Call overAllStandings refresh here
					boolean netWorkStatus = cd.isConnectingToInternet();
					if (netWorkStatus) {
						params.add(new Pair<>("token", MyConstants.token));
						params.add(new Pair<>("divisionid", divisionID));
						params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
								this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_allStandings_score_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("ScheduleList")) {
					//Call schedule list refresh here
					boolean netWorkStatus = cd.isConnectingToInternet();
					if (netWorkStatus) {
						params.add(new Pair<>("teamid", teamId));
						params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
								this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_list_url);

					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("Calendar")) {
					//Call calendar refresh here
					boolean netWorkStatus = cd.isConnectingToInternet();
					if (netWorkStatus) {
						params.add(new Pair<>("eventid", eventId));
						params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						// Calendar refresh uses request code 1 so the reply is filtered to
						// selectedDate again.
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
								this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_poolplay_score_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("beachScoreEvent")) {
					//Call beach event refresh here
					boolean networkStatus = cd.isConnectingToInternet();
					if (networkStatus) {
						params.add(new Pair<>("eventid", eventId));
						params.add(new Pair<>("ispoolplay", ispoolplay));
						params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
								this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_poolplay_score_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("beachScoreTeam")) {
					//Call beach Team refresh here
					boolean netWorkStatus = cd.isConnectingToInternet();
					if (netWorkStatus) {
						params.add(new Pair<>("teamid", teamId));
						params.add(new Pair<>("ispoolplay", ispoolplay));
						params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
								this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_list_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (scoreBoardTYpe.equals("beachScoreBracketTeam")) {
					//Call beach Bracket Team refresh here
					boolean netWorkStatus = cd.isConnectingToInternet();
					if (netWorkStatus) {
						params.add(new Pair<>("teamid", teamId));
						params.add(new Pair<>("bracketid", bracketId));
						params.add(new Pair<>("ispoolplay", ispoolplay));
						params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
						new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
								this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
								.execute(Config.viewScheduleScore_list_url);
					} else {
						Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
					}
					// This branch returns whether or not the request was sent, so the icon reset
					// below is not run for this type.
					return;
				} else {
					return;
				}

				// After a sent request all four radio icons are cleared; completeTask marks the
				// active grouping again once the reply holds rows.
				imgField.startAnimation(click_animation);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				break;
			case R.id.layoutTime:
				// Each grouping tap stores the choice under "view_schedule_data_type" so onCreate
				// starts with it next time, then rebuilds from cached rows with no network call.
				dataType = "Time";
				MySharedPref.setString(this, "view_schedule_data_type", "Time");
				imgTime.setImageResource(R.drawable.ic_action_selected_radio);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

				// With no cached rows only the icons change; the list keeps its current adapter.
				if (scoreBoardViewSchedule_data.size() > 0) {
					divideDataSectionForTime(scoreBoardViewSchedule_data);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);
					viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
					try {
						// Same scroll as after a reply: find the header for a date near now and
						// move four entries past it, or to position 4 when no header matches.
						Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);

						/* To get nearest date..in title */
						SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
						int scrollToListElementIndex = 0;
						String nearDateToCompare = dateFormat.format(nearestDate);
						for (int i = 0; i < dataList.size(); i++) {
							if (dataList.get(i) instanceof ListSection) {
								String title = ((ListSection) dataList.get(i)).getTitle();/* Time date is here */
								if (nearDateToCompare.equalsIgnoreCase(title)) {
									scrollToListElementIndex = i;
									break;
								}
							}
						}

						listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(scrollToListElementIndex + 4);
					} catch (Exception e) {
						e.printStackTrace();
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
					// Field, Division and Team share divideDataSection and differ only in the key
					// passed through dataType.
					divideDataSection(scoreBoardViewSchedule_data, dataType);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);
					viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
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
					viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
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
				if (scoreBoardViewSchedule_data.size() > 0) {
					divideDataSection(scoreBoardViewSchedule_data, dataType);
					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);
					viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
					listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
					viewScheduleAdapter.notifyDataSetChanged();
				}

				break;
			case R.id.btnViewmap_scheduleScore:
				// Each tap builds a new fragment and replaces whatever is in the container; commit
				// schedules the change rather than applying it at once.
				overAllStandingsFragment = new FragmentScoreBoardOverAllStandings();
				fManager = getSupportFragmentManager();
				fTransaction = fManager.beginTransaction();
				fTransaction.replace(R.id.fragment_scoreboard_container, overAllStandingsFragment);
				fTransaction.commit();
				break;
			case R.id.et_score_Search:
				img_score_close.setVisibility(View.VISIBLE);
				break;
			case R.id.img_score_close:
				// Clearing the text fires onTextChanged with an empty string, then searchData
				// rebuilds the full list under the current grouping.
				img_score_close.setVisibility(View.GONE);
				et_score_Search.setText("");
				searchData(dataType);
				break;
		}
	}

	/**
	 * Sets up the screen and starts the first request; the order is layout, view binding, grouping
	 * from preferences, then the intent extras that choose the request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_schedule);
		initUI();
		// Read before any reply arrives so completeTask knows which grouping to draw; defaults to
		// "Time" on first use.
		dataType = MySharedPref.getString(this, "view_schedule_data_type", "Time");
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras with SCOREBOARD_TYPE, because a switch on a null String
		// throws NullPointerException; a type outside the cases sends no request.
		scoreBoardTYpe = bundle.getString("SCOREBOARD_TYPE");
		eventId = bundle.getString("EVENT_ID");

		switch (scoreBoardTYpe) {
			case "Referee":
				eventName = bundle.getString("EVENT_NAME");
				refereeName = bundle.getString("REFEREE_NAME");
				scoreboard_title.setText(eventName);
				// Referee mode has no refresh, so the list comes only from this first request.
				scoreboard_refresh.setVisibility(View.GONE);
				boolean networkEnabled = cd.isConnectingToInternet();

				if (networkEnabled) {
					// Values are joined straight into the GET query string, and the body list
					// passed alongside is empty at this point.
					String url = Config.referee_getSchedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
					// Request code 0 routes the reply to the branch that filters rows by
					// refereeName for this type.
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false).execute(url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "ScoreKeeper":
				eventName = bundle.getString("EVENT_NAME");
				scoreboard_title.setText(eventName);
				scoreboard_refresh.setVisibility(View.GONE);
				boolean networkStatus = cd.isConnectingToInternet();

				if (networkStatus) {
					String url = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false).execute(url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "OverAllStanding":
				divisionID = bundle.getString("DIVISION_ID");
				divisionName = bundle.getString("DIVISION_NAME");
				scoreboard_title.setText(divisionName);
				boolean status = cd.isConnectingToInternet();

				if (status) {
					params.add(new Pair<>("token", MyConstants.token));
					params.add(new Pair<>("divisionid", divisionID));
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_allStandings_score_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "PoolPlay":
				eventName = bundle.getString("EVENT_NAME");
				scoreboard_title.setText(eventName);
				boolean connectivity = cd.isConnectingToInternet();

				if (connectivity) {
					params.add(new Pair<>("eventid", eventId));
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_poolplay_score_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "ScheduleList":
				// Search is hidden for ScheduleList and Calendar, so these views are not filtered
				// by text.
				layoutSearchBox.setVisibility(View.GONE);
				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				scoreboard_title.setText(teamName);
				boolean connectionStatus = cd.isConnectingToInternet();

				if (connectionStatus) {
					params.add(new Pair<>("teamid", teamId));
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "Calendar":
				layoutSearchBox.setVisibility(View.GONE);
				// EVENT_ID is read again here together with the calendar date used to filter the
				// reply.
				eventId = bundle.getString("EVENT_ID");
				eventName = bundle.getString("EVENT_NAME");
				// This is the only place selectedDate is assigned; request code 1 below makes
				// completeTask compare each row's score date with it.
				selectedDate = bundle.getString("EVENT_DATE");
				scoreboard_title.setText(eventName);
				boolean connboolean = cd.isConnectingToInternet();
				if (connboolean) {
					params.add(new Pair<>("eventid", eventId));
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
							this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_poolplay_score_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "beachScoreEvent":
				eventName = bundle.getString("EVENT_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				scoreboard_title.setText(eventName);
				boolean connectStatus = cd.isConnectingToInternet();

				if (connectStatus) {
					params.add(new Pair<>("eventid", eventId));
					params.add(new Pair<>("ispoolplay", ispoolplay));
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_poolplay_score_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "beachScoreTeam":
				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				scoreboard_title.setText(teamName);
				boolean networkConnect = cd.isConnectingToInternet();
				if (networkConnect) {
					params.add(new Pair<>("teamid", teamId));
					params.add(new Pair<>("ispoolplay", ispoolplay));
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case "beachScoreBracketTeam":
				teamId = bundle.getString("TEAM_ID");
				teamName = bundle.getString("TEAM_NAME");
				ispoolplay = bundle.getString("ISPOOLPLAY");
				bracketId = bundle.getString("BRACKET_ID");
				scoreboard_title.setText(teamName);
				boolean networkconnectivity = cd.isConnectingToInternet();
				if (networkconnectivity) {
					params.add(new Pair<>("teamid", teamId));
					params.add(new Pair<>("bracketid", bracketId));
					params.add(new Pair<>("ispoolplay", ispoolplay));
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params,
							this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
							.execute(Config.viewScheduleScore_list_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
		}

		//To apply searching
		et_score_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Passes the current text to the adapter filter on every change; before the first
			// reply the adapter is null, and the resulting exception is printed and ignored.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					getViewScheduleAdapter(ViewScheduleOtherActivity.this).filter(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Handles the keyboard search action by hiding the close icon and the soft keyboard;
		// filtering already happened as the text changed.
		et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the search action; other actions return false and keep
				// their default behaviour.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					getImgScoreClose(ViewScheduleOtherActivity.this).setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the screen each time it comes to the foreground, not only on creation.
		MyApplication.setScreenTracking(this, getResources().getString(R.string.view_schedule_creator_screen), ViewScheduleOtherActivity.class.getSimpleName());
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
	 * Rebuilds the full list for the given grouping from scoreBoardViewSchedule_data and binds a
	 * new adapter; unlike the grouping taps it does not check for an empty row list and sets the
	 * adapter anyway.
	 */
	public void searchData(String type) {
		// "Time" uses the date-keyed copy; any other value goes through divideDataSection, and a
		// value outside Field, Division and Team yields an empty list.
		if (type.equals("Time")) {
			divideDataSectionForTime(scoreBoardViewSchedule_data);
			Utils.sortAllDataList(sortedList);
			getFinalList(type);
			viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
		} else {
			divideDataSection(scoreBoardViewSchedule_data, type);
			Utils.sortAllDataList(sortedList);
			getFinalList(type);
			viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList);
		}
		listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
		viewScheduleAdapter.notifyDataSetChanged();
	}

	/**
	 * Groups a caller-supplied list into dataList with the same header rule as getFinalList, but
	 * sorts that list in place and adds its rows directly without copying them.
	 */
	public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> data) {

		// Rebuilds dataList only; it sets no adapter and makes no notify call, so it does not
		// touch the adapter or the ListView.
		dataList.clear();
		headerKeys.clear();
		switch (type) {
			case "Team":
				Utils.sortDataTeam(data);
				for (int i = 0; i < data.size(); i++) {
					String currentData = data.get(i).getTeam1name();
					if (!headerKeys.contains(currentData)) {
						headerKeys.add(currentData);
						ListSection listSectionTime = new ListSection();
						listSectionTime.setTitle(data.get(i).getTeam1name());
						dataList.add(listSectionTime);
					}
					dataList.add(data.get(i));
				}
				break;
			case "Time":
				// Sorted with the shared date sort so rows of one score date end up under a single
				// header.
				Utils.sortAllDataList(data);

				for (int i = 0; i < data.size(); i++) {
					String currentData = data.get(i).getScoredate();
					if (!headerKeys.contains(currentData)) {
						headerKeys.add(currentData);
						ListSection listSectionTime = new ListSection();
						listSectionTime.setTitle(data.get(i).getScoredate());
						dataList.add(listSectionTime);
					}
					dataList.add(data.get(i));
				}
				break;
			case "Field":
				Utils.sortDataField(data);
				for (int i = 0; i < data.size(); i++) {
					String currentData = data.get(i).getFieldname();
					if (!headerKeys.contains(currentData)) {
						headerKeys.add(currentData);
						ListSection listSectionTime = new ListSection();
						listSectionTime.setTitle(data.get(i).getFieldname());
						dataList.add(listSectionTime);
					}
					dataList.add(data.get(i));

				}
				break;
			case "Division":
				Utils.sortDataDivision(data);
				for (int i = 0; i < data.size(); i++) {
					String currentData = data.get(i).getDivisionname();
					if (!headerKeys.contains(currentData)) {
						headerKeys.add(currentData);
						ListSection listSectionTime = new ListSection();
						listSectionTime.setTitle(data.get(i).getDivisionname());
						dataList.add(listSectionTime);
					}
					dataList.add(data.get(i));
				}
				break;
		}
	}
}
