/*
 * Shows an event's game schedule as a sectioned list that can be grouped by date, field, division
 * or first-listed team, and opens the score screens from a tapped row. onResume and the refresh
 * button post the event id to the schedule endpoint through AsyncVolleyRequest, and the reply
 * comes back to completeTask, which copies the games into scoreBoardViewSchedule_data. Every
 * grouping then runs the same pipeline: divideDataSection or divideDataSectionForTime copy the
 * games into sortedList, getFinalList turns sortedList into dataList with a ListSection header
 * before each new key, and a fresh adapter over dataList is set on the ListView. The chosen
 * grouping is stored in shared preferences, so the next onCreate starts with it. Typing in the
 * search box filters through the current adapter, and clearing it rebuilds the full grouped list
 * with searchData.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScheduleFootballHalvesAdapter;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity that displays the schedule list for halves football and lets the user
 * group it by time, field, division or team.
 */

public class EditScheduleFootballHalvesActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
	/**
	 * The four radio-style icons imgTime, imgField, imgDivision and imgTeam mark the active
	 * grouping. Each handler that changes the grouping sets one of them to the selected drawable
	 * and the other three to the outer ring drawable.
	 */
	private ImageView scoreboard_backimageView, scoreboard_refresh, imgTime, imgField, imgDivision, imgTeam;
	private TextView scoreboard_title;
	private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
	/**
	 * eventId comes from the EVENT_ID extra in onCreate and is sent as the eventid request
	 * parameter; eventName becomes the page title and part of the tracked screen name.
	 */
	private String eventId, eventName;
	/**
	 * eventMethod is passed to every adapter and forwarded to the child screens. scoreType starts
	 * as an empty string, so the equalsIgnoreCase checks in onCreate and in the item listener
	 * still work when the SCORETYPE extra is absent. dataType holds Time, Field, Division or Team
	 * and picks the branch in completeTask, getFinalList and searchData.
	 */
	public String eventMethod,scoreType="",dataType;
    private ListView listview_ScoreBoard_viewSchedulecore;
	/**
	 * Built at field initialisation with the activity as its context, and asked for connectivity
	 * before each schedule request.
	 */
	private final ConnectionDetector cd = new ConnectionDetector(this);
	/**
	 * Request parameters handed to AsyncVolleyRequest. Entries are appended to this list in
	 * onResume and in the refresh branch of onClick.
	 */
	private final List<Pair<String, String>> params = new ArrayList();
	/**
	 * message keeps the server text from a reply that had no games; success holds the boxed flag
	 * from the last parsed reply.
	 */
	private String message;
	private Boolean success;
	/**
	 * Rows given to the adapter, with ListSection headers mixed in among
	 * ScoreBoardViewScheduleData games. getFinalList and searchDataList clear and refill it, and
	 * the nearest-date scroll scans it for header titles.
	 */
	private final List<ListData> dataList = new ArrayList<ListData>();
	/**
	 * Games from the latest schedule reply. It is cleared at the start of every reply, so a reply
	 * that fails to parse leaves it empty. The divide methods read it by index.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<ScoreBoardViewScheduleData>();
	/**
	 * Working list filled by the divide methods and consumed by getFinalList. Its entries are
	 * newly built objects in a separate list, so sorting and grouping never reorder
	 * scoreBoardViewSchedule_data.
	 */
	private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<ScoreBoardViewScheduleData>();
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<ScoreBoardViewScheduleData>();
	/**
	 * Distinct grouping keys in the order the divide methods first meet them; cleared at the start
	 * of each divide call.
	 */
	private final ArrayList<String> sectionKeys = new ArrayList<String>();
	/**
	 * Keys that already have a header in dataList. It is cleared together with dataList, so each
	 * rebuild starts with no headers.
	 */
	private final ArrayList<String> headerKeys = new ArrayList<String>();

	private Button btnAddGame;
	/**
	 * Filled from the IS_PLAY_OFF extra. The value "1", in any case, adds isspeplayoff=1 to each
	 * request and hides the add-game button for league events.
	 */
	private String isPlayOff = "";

	/**
	 * Filled from the extras only when scoreType is Scoring, and then forwarded to
	 * GameScoringActivity. Otherwise it stays an empty string.
	 */
	private String eventScoreType = "";
	private String eventSportId = "";

	/**
	 * Parses scoredate and scoretime joined by one space with the 12-hour pattern MM/dd/yyyy hh:mm
	 * aa. Locale.US fixes how the aa field reads the AM/PM marker, whatever the device language
	 * is.
	 */
	private final java.text.DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
	/**
	 * Date-only pattern used for setDtScoreDate. It matches the local pattern that the
	 * nearest-date scroll uses to compare against scoredate header titles.
	 */
	private final java.text.DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	/**
	 * These three lists are replaced in onCreate by the lists passed in the intent. The add and
	 * edit screens then receive those same lists.
	 */
	private ArrayList<String> listFieldName = new ArrayList<String>();
	private ArrayList<EventPointsModel> locationList = new ArrayList<EventPointsModel>();
	private ArrayList<EventPointsModel> fieldList = new ArrayList<EventPointsModel>();
	private EditText et_score_Search;
	private ImageView img_score_close;
	/**
	 * Rebuilt over dataList on every reply, grouping click and search clear. It stays null until
	 * the first of these runs, and the search TextWatcher catches the exception that this causes.
	 */
	private EditScheduleFootballHalvesAdapter editScheduleFootballHalvesAdapter;
	/**
	 * Static, so every instance of this page and every dialog shares the don't-show-again state; 1
	 * means checked. It starts at 0 and is flipped in dialogUpdateScoreMsg together with the
	 * update_score_dialog preference.
	 */
	public static int _CheckboxStatus;
    /**
     * Request code passed to AsyncVolleyRequest and matched in completeTask. Its constant
     * initializer makes it a constant variable, so it can serve as a case label even though it is
     * an instance field.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;

	/** Returns the event id of the given activity. **/
	public static String getEventId(EditScheduleFootballHalvesActivity editScoreInterSchedulesCoreActivity) {
		// Static accessor used by the anonymous item-click listener in onCreate. It returns the
		// current field value, which stays null until onCreate reads the EVENT_ID extra.
		return editScoreInterSchedulesCoreActivity.eventId;
	}

	/** Returns the list of field names of the event. **/
	public static ArrayList getListFieldName(EditScheduleFootballHalvesActivity editScoreInterSchedulesCoreActivity) {
		// Returns the field itself, the list from the FIELDNAME_LIST extra, typed as a raw
		// ArrayList.
		return editScoreInterSchedulesCoreActivity.listFieldName;
	}

	/** Returns the list of locations of the event. **/
	public static ArrayList getLocationList(EditScheduleFootballHalvesActivity editScoreInterSchedulesCoreActivity) {
		// Returns the field itself, the list from the LOCATION_NAME_LIST extra, which is then
		// forwarded as an intent extra.
		return editScoreInterSchedulesCoreActivity.locationList;
	}

	/** Returns the sport id of the event. **/
	public static String getEventSportId(EditScheduleFootballHalvesActivity editScoreInterSchedulesCoreActivity) {
		// Returns an empty string unless scoreType was Scoring when onCreate ran.
		return editScoreInterSchedulesCoreActivity.eventSportId;
	}

	/** Returns the score type of the event. **/
	public static String getEventScoreType(EditScheduleFootballHalvesActivity editScoreInterSchedulesCoreActivity) {
		// Returns an empty string unless scoreType was Scoring when onCreate ran.
		return editScoreInterSchedulesCoreActivity.eventScoreType;
	}

	/** Returns the list of fields of the event.
	 *
	 * @param editScoreInterSchedulesCoreActivity referencing activity page **/
	public static ArrayList getFieldList(EditScheduleFootballHalvesActivity editScoreInterSchedulesCoreActivity) {
		// Returns the field itself, the list from the FIELD_LIST extra.
		return editScoreInterSchedulesCoreActivity.fieldList;
	}

	/** Returns the adapter of the schedule list. **/
	public static EditScheduleFootballHalvesAdapter getEditScheduleFootballHalvesAdapter(EditScheduleFootballHalvesActivity editScoreInterSchedulesCoreActivity) {
		// Can return null before the first adapter is built; the search TextWatcher calls filter
		// on whatever it returns.
		return editScoreInterSchedulesCoreActivity.editScheduleFootballHalvesAdapter;
	}

	/** Returns the close icon of the search box. **/
	public static ImageView getImgScoreClose(EditScheduleFootballHalvesActivity editScoreInterSchedulesCoreActivity) {
		// Used by the editor-action listener to hide the close icon when the search key is
		// pressed.
		return editScoreInterSchedulesCoreActivity.img_score_close;
	}

	/** Handles the schedule response: copies the games and shows them grouped by the selected data type. **/
	@Override
	public void completeTask(String result, int requestCode) {
		// Receives the reply from AsyncVolleyRequest, and only RESULT_GET_SCHEDULE_SCORE is
		// handled. Clearing the games first means every reply replaces what was loaded before,
		// even a reply that fails to parse.
		switch (requestCode) {
			case RESULT_GET_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();
                try {
                    // Gson reads Date fields of the reply with Utils.apiDateFormate. Pretty
                    // printing only affects JSON that Gson writes, not parsing.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat(Utils.apiDateFormate);
                    gsonBuilder.setPrettyPrinting();
                    Gson gson = gsonBuilder.create();

                    ScoreBoardViewScheduleMainObject data = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    // success is a boxed Boolean. If the reply or its flag is null, the call or
                    // the unboxing in the next test throws NullPointerException, and the catch
                    // below absorbs it with the game list left empty.
                    success = data.getSuccess();

                    // Needs both a true flag and at least one game. A successful reply with an
                    // empty list takes the else branch, which shows the server message and leaves
                    // every grouping icon unselected.
                    if (success && data.getData().size() > 0) {

                        // Each game is copied field by field into a new object. A
                        // NullPointerException part way through jumps to the outer catch, so games
                        // copied before it stay in the list and the remaining games are dropped.
                        for (int i = 0; i < data.getData().size(); i++) {
                            ScoreBoardViewScheduleData scoreKeepingGetScoreData = new ScoreBoardViewScheduleData();
                            scoreKeepingGetScoreData.setId(data.getData().get(i).getId());
                            scoreKeepingGetScoreData.setScoredate(data.getData().get(i).getScoredate());
                            scoreKeepingGetScoreData.setFieldname(data.getData().get(i).getFieldname());
                            scoreKeepingGetScoreData.setTeam1id(data.getData().get(i).getTeam1id());
                            scoreKeepingGetScoreData.setTeam2id(data.getData().get(i).getTeam2id());
                            scoreKeepingGetScoreData.setScoretime(data.getData().get(i).getScoretime());
                            scoreKeepingGetScoreData.setTeam1name(data.getData().get(i).getTeam1name());
                            scoreKeepingGetScoreData.setTeam1score(data.getData().get(i).getTeam1score());
                            scoreKeepingGetScoreData.setTeam2name(data.getData().get(i).getTeam2name());
                            scoreKeepingGetScoreData.setTeam2score(data.getData().get(i).getTeam2score());
                            scoreKeepingGetScoreData.setStatus(data.getData().get(i).getStatus());
                            scoreKeepingGetScoreData.setPoolid(data.getData().get(i).getPoolid());
                            scoreKeepingGetScoreData.setPoolname(data.getData().get(i).getPoolname());
                            scoreKeepingGetScoreData.setDivisionid(data.getData().get(i).getDivisionid());
                            scoreKeepingGetScoreData.setDivisionname(data.getData().get(i).getDivisionname());
                            scoreKeepingGetScoreData.setTeam1overtimescore(data.getData().get(i).getTeam1overtimescore());
                            scoreKeepingGetScoreData.setTeam2overtimescore(data.getData().get(i).getTeam2overtimescore());
                            scoreKeepingGetScoreData.setTeam1pkscore(data.getData().get(i).getTeam1pkscore());
                            scoreKeepingGetScoreData.setTeam2pkscore(data.getData().get(i).getTeam2pkscore());
                            scoreKeepingGetScoreData.setTeam1point(data.getData().get(i).getTeam1point());
                            scoreKeepingGetScoreData.setTeam2point(data.getData().get(i).getTeam2point());
                            scoreKeepingGetScoreData.setType(data.getData().get(i).getType());
                            scoreKeepingGetScoreData.setScoretype(data.getData().get(i).getScoretype());

                            scoreKeepingGetScoreData.setTeam1q1(data.getData().get(i).getTeam1q1());
                            scoreKeepingGetScoreData.setTeam1q2(data.getData().get(i).getTeam1q2());
                            scoreKeepingGetScoreData.setTeam1q3(data.getData().get(i).getTeam1q3());
                            scoreKeepingGetScoreData.setTeam1q4(data.getData().get(i).getTeam1q4());
                            scoreKeepingGetScoreData.setTeam1t(data.getData().get(i).getTeam1t());

                            scoreKeepingGetScoreData.setTeam2q1(data.getData().get(i).getTeam2q1());
                            scoreKeepingGetScoreData.setTeam2q2(data.getData().get(i).getTeam2q2());
                            scoreKeepingGetScoreData.setTeam2q3(data.getData().get(i).getTeam2q3());
                            scoreKeepingGetScoreData.setTeam2q4(data.getData().get(i).getTeam2q4());
                            scoreKeepingGetScoreData.setTeam2t(data.getData().get(i).getTeam2t());

                            scoreKeepingGetScoreData.setTimeupdated(data.getData().get(i).getTimeupdated());
                            scoreKeepingGetScoreData.setLocks(data.getData().get(i).getLocks());
                            scoreKeepingGetScoreData.setRefereeList(data.getData().get(i).getRefereeList());
                            scoreKeepingGetScoreData.setScoreKeeperList(data.getData().get(i).getScoreKeeperList());
                            scoreKeepingGetScoreData.setTeam1image(data.getData().get(i).getTeam1image());
                            scoreKeepingGetScoreData.setTeam2image(data.getData().get(i).getTeam2image());
                            scoreKeepingGetScoreData.setMatchnumber(data.getData().get(i).getMatchnumber());

                            scoreKeepingGetScoreData.setTeam1h1(data.getData().get(i).getTeam1h1());
                            scoreKeepingGetScoreData.setTeam1h2(data.getData().get(i).getTeam1h2());
                            scoreKeepingGetScoreData.setTeam2h1(data.getData().get(i).getTeam2h1());
                            scoreKeepingGetScoreData.setTeam2h2(data.getData().get(i).getTeam2h2());

                            scoreKeepingGetScoreData.setTeam1v1(data.getData().get(i).getTeam1v1());
                            scoreKeepingGetScoreData.setTeam1v2(data.getData().get(i).getTeam1v2());
                            scoreKeepingGetScoreData.setTeam1v3(data.getData().get(i).getTeam1v3());
                            scoreKeepingGetScoreData.setTeam1v4(data.getData().get(i).getTeam1v4());
                            scoreKeepingGetScoreData.setTeam1v5(data.getData().get(i).getTeam1v5());

                            scoreKeepingGetScoreData.setTeam2v1(data.getData().get(i).getTeam2v1());
                            scoreKeepingGetScoreData.setTeam2v2(data.getData().get(i).getTeam2v2());
                            scoreKeepingGetScoreData.setTeam2v3(data.getData().get(i).getTeam2v3());
                            scoreKeepingGetScoreData.setTeam2v4(data.getData().get(i).getTeam2v4());
                            scoreKeepingGetScoreData.setTeam2v5(data.getData().get(i).getTeam2v5());


                            // The date-only parse runs first, so if it throws, dateTime is never
                            // set for this game. A ParseException skips only these two dates, and
                            // the game is still added below.
                            try {
                                scoreKeepingGetScoreData.setDtScoreDate(dateFormat.parse(data.getData().get(i).getScoredate()));
                                Date dateTime = format.parse(data.getData().get(i).getScoredate() + " " + data.getData().get(i).getScoretime());
                                scoreKeepingGetScoreData.setDateTime(dateTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Rebuilds the referee list keeping only refid and scoreid per entry.
                            // The loop bound reads the list copied just above, which is the parsed
                            // list itself; a null list gives an empty one.
                            ArrayList<EditScoreRefereeModel> refereeModels = new ArrayList<>();
                            for (int refCnt = 0; scoreKeepingGetScoreData.getRefereeList() != null && refCnt < scoreKeepingGetScoreData.getRefereeList().size(); refCnt++) {
                                EditScoreRefereeModel editScoreRefereeModel = new EditScoreRefereeModel();
                                editScoreRefereeModel.setRefid(data.getData().get(i).getRefereeList().get(refCnt).getRefid());
                                editScoreRefereeModel.setScoreid(data.getData().get(i).getRefereeList().get(refCnt).getScoreid());
                                refereeModels.add(editScoreRefereeModel);
                            }
                            scoreKeepingGetScoreData.setRefereeList(refereeModels);
                            // The score keeper list is rebuilt in the same way as the referee
                            // list, keeping scorekeeperid and scoreid per entry; a null list
                            // becomes an empty one.
                            ArrayList<EditScoreScoreKeeperModel> scoreScoreKeeperModels = new ArrayList<>();
                            for (int skCount = 0; scoreKeepingGetScoreData.getScoreKeeperList() != null && skCount < scoreKeepingGetScoreData.getScoreKeeperList().size(); skCount++) {
                                EditScoreScoreKeeperModel editScoreScoreKeeperModel = new EditScoreScoreKeeperModel();
                                editScoreScoreKeeperModel.setScorekeeperid(data.getData().get(i).getScoreKeeperList().get(skCount).getScorekeeperid());
                                editScoreScoreKeeperModel.setScoreid(data.getData().get(i).getScoreKeeperList().get(skCount).getScoreid());
                                scoreScoreKeeperModels.add(editScoreScoreKeeperModel);
                            }
                            scoreKeepingGetScoreData.setScoreKeeperList(scoreScoreKeeperModels);
                            scoreBoardViewSchedule_data.add(scoreKeepingGetScoreData);
                        }
                    } else {

                        // No Data found
                        Toast.makeText(EditScheduleFootballHalvesActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        // message keeps the server text. All four icons are reset because no
                        // grouping can be shown without games.
                        message = data.getMessage();
						imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
						imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // With no games, a fresh adapter over the cleared dataList empties the list on
                // screen. The grouping switch below then changes nothing, because each of its
                // branches requires games.
                if (scoreBoardViewSchedule_data.size() == 0) {
                    dataList.clear();
                    editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
                }
                // Each branch marks its own icon, regroups the games, replaces the adapter and
                // refreshes it. The Time branch also scrolls toward the date nearest to now.
                switch (dataType) {
					case "Time":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgTime.setImageResource(R.drawable.ic_action_selected_radio);
							imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

							// Time grouping: divideDataSectionForTime fills sortedList, and
							// getFinalList then builds headers from the scoredate strings.
							divideDataSectionForTime(scoreBoardViewSchedule_data);
							// getFinalList sorts sortedList again before grouping, with
							// sortAllDataList for Time and a type-specific Utils method otherwise.
							// The order that reaches dataList is therefore set by that later call.
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);

							// The new adapter is also the one the search TextWatcher filters from
							// now on, since the getter returns this field.
							editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
							listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
							editScheduleFootballHalvesAdapter.notifyDataSetChanged();

							try {
								// getNearestDateFromCurrent receives dataList with its headers
								// included. The result is formatted with the same MM/dd/yyyy
								// pattern as the scoredate header titles so the two can be
								// compared as strings. The local format hides the field of the
								// same name.
								Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
								SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
								String nearestDateStr = format.format(nearestDate);

								//Finding nearest date index
								int nearestDateIntex = 0;
								// Only ListSection rows are checked, and the first header whose
								// title equals the nearest date wins. If no header matches, the
								// index stays 0.
								for (int index = 0; index < dataList.size(); index++) {
									if (dataList.get(index) instanceof ListSection) {
										if (nearestDateStr.equalsIgnoreCase(((ListSection) dataList.get(index)).getTitle())) {
											nearestDateIntex = index;
											break;
										}
									}
								}
								// The list scrolls toward the matching header index plus 4. With
								// no match that is position 4.
								listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(nearestDateIntex + 4);

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						break;
					case "Field":
						if (scoreBoardViewSchedule_data.size() > 0) {
							imgField.setImageResource(R.drawable.ic_action_selected_radio);
							imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
							imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

							// Field, Division and Team all follow one pattern: divideDataSection
							// keyed by the type, then getFinalList with the same type, with no
							// scroll afterwards.
							divideDataSection(scoreBoardViewSchedule_data, dataType);
							Utils.sortAllDataList(sortedList);
							getFinalList(dataType);
							editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
							listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
							editScheduleFootballHalvesAdapter.notifyDataSetChanged();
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

							editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
							listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
							editScheduleFootballHalvesAdapter.notifyDataSetChanged();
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
							editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
							listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
							editScheduleFootballHalvesAdapter.notifyDataSetChanged();

						}
						break;
				}

                // Reply codes other than RESULT_GET_SCHEDULE_SCORE fall through without any
                // effect.
                break;
        }
	}

	/**
	 * Shows the update-score hint dialog with a "don't show again" toggle.
	 */
	public void dialogUpdateScoreMsg() {
		// A new dialog is built on each call. requestWindowFeature runs before setContentView
		// because Android requires window features to be requested before content is added.
		final Dialog dialog = new Dialog(EditScheduleFootballHalvesActivity.this);
		Window window = dialog.getWindow();
		ColorDrawable ColorDrawable = new ColorDrawable(0);
		window.setBackgroundDrawable(ColorDrawable);
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_updatescore_msg);
		TextView txtGotIt = dialog.findViewById(R.id.txtGotIt);
		// Tapping Got it is the way to close the dialog, since it is made non-cancelable below.
		txtGotIt.setOnClickListener(v -> dialog.dismiss());
		ImageView img_notshow_again = dialog.findViewById(R.id.img_notshow_again);
		RelativeLayout layout_show_again = dialog.findViewById(R.id.layout_show_again);
		// The toggle reads the static _CheckboxStatus, which can hold a value left by an earlier
		// dialog. Each toggle also writes update_score_dialog: 1 stops onResume from showing the
		// dialog again, and 0 lets it appear again.
		layout_show_again.setOnClickListener(v -> {
			if (_CheckboxStatus == 1) {
				_CheckboxStatus = 0;
				img_notshow_again.setImageResource(R.drawable.ic_action_checkbox_un_checked);
				MySharedPref.setInt(EditScheduleFootballHalvesActivity.this, "update_score_dialog", 0);
			} else {
				_CheckboxStatus = 1;
				img_notshow_again.setImageResource(R.drawable.ic_checkbox_checked);
				MySharedPref.setInt(EditScheduleFootballHalvesActivity.this, "update_score_dialog", 1);
			}
		});
		// Back presses and outside touches do not dismiss the dialog.
		dialog.setCancelable(false);
		dialog.show();
	}

	/** Copies the loaded games into sortedList, keyed by team, field or division. **/
	public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> list, String _type) {
		// Clears sectionKeys and sortedList, then walks list by index but reads every game field
		// from scoreBoardViewSchedule_data at the same index. In every call made on this page,
		// list is that same field, so the two agree.
		sectionKeys.clear();
		sortedList.clear();
		for (int i = 0; i < list.size(); i++) {
			// An unknown _type leaves the key as an empty string for every game. String.valueOf
			// turns a null name into the text null, so games with a missing name share one key
			// here.
			String key = "";
			switch (_type) {
				case "Team":
					key = String.valueOf(list.get(i).getTeam1name());
					break;
				case "Division":
					key = String.valueOf(list.get(i).getDivisionname());
					break;
				case "Field":
					key = String.valueOf(list.get(i).getFieldname());
					break;
			}

			// Both branches add the same copy, so sortedList always receives every game in input
			// order; sectionKeys only ends up holding the distinct keys.
			if (!sectionKeys.contains(key)) {

				sectionKeys.add(key);

				// Both branches rebuild the game and then derive dtScoreDate and dateTime again,
				// with the same two-step parse used in completeTask.
				ScoreBoardViewScheduleData scoreKeepingGetScoreData = new ScoreBoardViewScheduleData();
				scoreKeepingGetScoreData.setId(scoreBoardViewSchedule_data.get(i).getId());
				scoreKeepingGetScoreData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				scoreKeepingGetScoreData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				scoreKeepingGetScoreData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				scoreKeepingGetScoreData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				scoreKeepingGetScoreData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				scoreKeepingGetScoreData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				scoreKeepingGetScoreData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				scoreKeepingGetScoreData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				scoreKeepingGetScoreData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				scoreKeepingGetScoreData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				scoreKeepingGetScoreData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				scoreKeepingGetScoreData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				scoreKeepingGetScoreData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				scoreKeepingGetScoreData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				scoreKeepingGetScoreData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				scoreKeepingGetScoreData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				scoreKeepingGetScoreData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				scoreKeepingGetScoreData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				scoreKeepingGetScoreData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				scoreKeepingGetScoreData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				scoreKeepingGetScoreData.setType(scoreBoardViewSchedule_data.get(i).getType());
				scoreKeepingGetScoreData.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());

				scoreKeepingGetScoreData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				scoreKeepingGetScoreData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				scoreKeepingGetScoreData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				scoreKeepingGetScoreData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				scoreKeepingGetScoreData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());

				scoreKeepingGetScoreData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				scoreKeepingGetScoreData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				scoreKeepingGetScoreData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				scoreKeepingGetScoreData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				scoreKeepingGetScoreData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());

				scoreKeepingGetScoreData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				scoreKeepingGetScoreData.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
				scoreKeepingGetScoreData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				scoreKeepingGetScoreData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				scoreKeepingGetScoreData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				scoreKeepingGetScoreData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				scoreKeepingGetScoreData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				scoreKeepingGetScoreData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				scoreKeepingGetScoreData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				scoreKeepingGetScoreData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
				scoreKeepingGetScoreData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				scoreKeepingGetScoreData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				scoreKeepingGetScoreData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				scoreKeepingGetScoreData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				scoreKeepingGetScoreData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
				scoreKeepingGetScoreData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				scoreKeepingGetScoreData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				scoreKeepingGetScoreData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				scoreKeepingGetScoreData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				scoreKeepingGetScoreData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				scoreKeepingGetScoreData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				// As in completeTask, a failed date-only parse also skips dateTime. A failed
				// combined parse leaves only dateTime unset, and the game is still added.
				try {
					scoreKeepingGetScoreData.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					Date dateTime = format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
					scoreKeepingGetScoreData.setDateTime(dateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sortedList.add(scoreKeepingGetScoreData);
			} else {

				ScoreBoardViewScheduleData scoreKeepingGetScoreData = new ScoreBoardViewScheduleData();
				scoreKeepingGetScoreData.setId(scoreBoardViewSchedule_data.get(i).getId());
				scoreKeepingGetScoreData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				scoreKeepingGetScoreData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				scoreKeepingGetScoreData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				scoreKeepingGetScoreData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				scoreKeepingGetScoreData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				scoreKeepingGetScoreData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				scoreKeepingGetScoreData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				scoreKeepingGetScoreData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				scoreKeepingGetScoreData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				scoreKeepingGetScoreData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				scoreKeepingGetScoreData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				scoreKeepingGetScoreData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				scoreKeepingGetScoreData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				scoreKeepingGetScoreData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				scoreKeepingGetScoreData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				scoreKeepingGetScoreData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				scoreKeepingGetScoreData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				scoreKeepingGetScoreData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				scoreKeepingGetScoreData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				scoreKeepingGetScoreData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				scoreKeepingGetScoreData.setType(scoreBoardViewSchedule_data.get(i).getType());
				scoreKeepingGetScoreData.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());

				scoreKeepingGetScoreData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				scoreKeepingGetScoreData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				scoreKeepingGetScoreData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				scoreKeepingGetScoreData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				scoreKeepingGetScoreData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());

				scoreKeepingGetScoreData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				scoreKeepingGetScoreData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				scoreKeepingGetScoreData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				scoreKeepingGetScoreData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				scoreKeepingGetScoreData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());

				scoreKeepingGetScoreData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				scoreKeepingGetScoreData.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
				scoreKeepingGetScoreData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				scoreKeepingGetScoreData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				scoreKeepingGetScoreData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				scoreKeepingGetScoreData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				scoreKeepingGetScoreData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				scoreKeepingGetScoreData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				scoreKeepingGetScoreData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				scoreKeepingGetScoreData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				scoreKeepingGetScoreData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

				scoreKeepingGetScoreData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				scoreKeepingGetScoreData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				scoreKeepingGetScoreData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				scoreKeepingGetScoreData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				scoreKeepingGetScoreData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

				scoreKeepingGetScoreData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				scoreKeepingGetScoreData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				scoreKeepingGetScoreData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				scoreKeepingGetScoreData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				scoreKeepingGetScoreData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				try {
					scoreKeepingGetScoreData.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
					Date dateTime = format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
					scoreKeepingGetScoreData.setDateTime(dateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sortedList.add(scoreKeepingGetScoreData);
			}
		}
	}

	/** Copies the loaded games into sortedList, keyed by score date. **/
	public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> list) {

		// Same copy loop as divideDataSection, but keyed by scoredate. The loop bound is
		// list.size() while the fields are read from scoreBoardViewSchedule_data at index i.
		sectionKeys.clear();
		sortedList.clear();
		for (int i = 0; i < list.size(); i++) {
			String key;
			// The key is the raw scoredate text, the same text that getFinalList later uses as the
			// header title for the Time grouping.
			key = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());

			if (!sectionKeys.contains(key)) {

				sectionKeys.add(key);

				ScoreBoardViewScheduleData scoreKeepingGetScoreData = new ScoreBoardViewScheduleData();
				scoreKeepingGetScoreData.setId(scoreBoardViewSchedule_data.get(i).getId());
				scoreKeepingGetScoreData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				scoreKeepingGetScoreData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				scoreKeepingGetScoreData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				scoreKeepingGetScoreData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				scoreKeepingGetScoreData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				scoreKeepingGetScoreData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				scoreKeepingGetScoreData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				scoreKeepingGetScoreData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				scoreKeepingGetScoreData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				scoreKeepingGetScoreData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				scoreKeepingGetScoreData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				scoreKeepingGetScoreData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				scoreKeepingGetScoreData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				scoreKeepingGetScoreData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				scoreKeepingGetScoreData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				scoreKeepingGetScoreData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				scoreKeepingGetScoreData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				scoreKeepingGetScoreData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				scoreKeepingGetScoreData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				scoreKeepingGetScoreData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				scoreKeepingGetScoreData.setType(scoreBoardViewSchedule_data.get(i).getType());
				scoreKeepingGetScoreData.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());

				scoreKeepingGetScoreData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				scoreKeepingGetScoreData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				scoreKeepingGetScoreData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				scoreKeepingGetScoreData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				scoreKeepingGetScoreData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());

				scoreKeepingGetScoreData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				scoreKeepingGetScoreData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				scoreKeepingGetScoreData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				scoreKeepingGetScoreData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				scoreKeepingGetScoreData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());

				scoreKeepingGetScoreData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				scoreKeepingGetScoreData.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
				scoreKeepingGetScoreData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				scoreKeepingGetScoreData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				scoreKeepingGetScoreData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				scoreKeepingGetScoreData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
				scoreKeepingGetScoreData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
				scoreKeepingGetScoreData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				scoreKeepingGetScoreData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				scoreKeepingGetScoreData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				scoreKeepingGetScoreData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

				scoreKeepingGetScoreData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				scoreKeepingGetScoreData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				scoreKeepingGetScoreData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				scoreKeepingGetScoreData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				scoreKeepingGetScoreData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

				scoreKeepingGetScoreData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				scoreKeepingGetScoreData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				scoreKeepingGetScoreData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				scoreKeepingGetScoreData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				scoreKeepingGetScoreData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				// In this path dtScoreDate is set to null on purpose, unlike in divideDataSection,
				// and only the combined date and time is parsed.
				scoreKeepingGetScoreData.setDtScoreDate(null);

				// A failed parse leaves dateTime unset; the game is still added to sortedList.
				try {
					Date dateTime = format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
					scoreKeepingGetScoreData.setDateTime(dateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sortedList.add(scoreKeepingGetScoreData);
			} else {

				ScoreBoardViewScheduleData scoreKeepingGetScoreData = new ScoreBoardViewScheduleData();
				scoreKeepingGetScoreData.setId(scoreBoardViewSchedule_data.get(i).getId());
				scoreKeepingGetScoreData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
				scoreKeepingGetScoreData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
				scoreKeepingGetScoreData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
				scoreKeepingGetScoreData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
				scoreKeepingGetScoreData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
				scoreKeepingGetScoreData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
				scoreKeepingGetScoreData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
				scoreKeepingGetScoreData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
				scoreKeepingGetScoreData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
				scoreKeepingGetScoreData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
				scoreKeepingGetScoreData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
				scoreKeepingGetScoreData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
				scoreKeepingGetScoreData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
				scoreKeepingGetScoreData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
				scoreKeepingGetScoreData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
				scoreKeepingGetScoreData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
				scoreKeepingGetScoreData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
				scoreKeepingGetScoreData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
				scoreKeepingGetScoreData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
				scoreKeepingGetScoreData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
				scoreKeepingGetScoreData.setType(scoreBoardViewSchedule_data.get(i).getType());
				scoreKeepingGetScoreData.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());

				scoreKeepingGetScoreData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
				scoreKeepingGetScoreData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
				scoreKeepingGetScoreData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
				scoreKeepingGetScoreData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
				scoreKeepingGetScoreData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());

				scoreKeepingGetScoreData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
				scoreKeepingGetScoreData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
				scoreKeepingGetScoreData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
				scoreKeepingGetScoreData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
				scoreKeepingGetScoreData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());

				scoreKeepingGetScoreData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
				scoreKeepingGetScoreData.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
				scoreKeepingGetScoreData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
				scoreKeepingGetScoreData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
				scoreKeepingGetScoreData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
				scoreKeepingGetScoreData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

				scoreKeepingGetScoreData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());

				scoreKeepingGetScoreData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
				scoreKeepingGetScoreData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
				scoreKeepingGetScoreData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
				scoreKeepingGetScoreData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());

				scoreKeepingGetScoreData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
				scoreKeepingGetScoreData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
				scoreKeepingGetScoreData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
				scoreKeepingGetScoreData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
				scoreKeepingGetScoreData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

				scoreKeepingGetScoreData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
				scoreKeepingGetScoreData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
				scoreKeepingGetScoreData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
				scoreKeepingGetScoreData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
				scoreKeepingGetScoreData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
				// Same as the first-key branch: dtScoreDate stays null, and only dateTime is
				// parsed.
				scoreKeepingGetScoreData.setDtScoreDate(null);
				try {
					Date dateTime = format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
					scoreKeepingGetScoreData.setDateTime(dateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sortedList.add(scoreKeepingGetScoreData);
			}
		}
	}

	/** Builds dataList from sortedList, inserting a section header for each new group. **/
	public void getFinalList(String _type) {

		// Rebuilds dataList from scratch, so it must run after a divide call has filled
		// sortedList. Every caller creates the adapter over dataList after this returns.
		dataList.clear();
		headerKeys.clear();
		String key;

		// An unknown _type leaves dataList empty, so the list on screen shows nothing.
		switch (_type) {
			case "Team":
				// Team grouping keys on team1name only, so each game is listed once, under its
				// first team and not under its second.
				Utils.sortDataTeam(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					// ArrayList.contains matches null, so games with a null team1name share one
					// header whose title is null.
					key = sortedList.get(i).getTeam1name();
					// A header is added only the first time a key appears. If equal keys are not
					// adjacent after the sort call, later games join whichever header comes before
					// them: keys A, B, A give header A, game 1, header B, game 2, game 3.
					if (!headerKeys.contains(key)) {

						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(sortedList.get(i).getTeam1name());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Division":
				Utils.sortDataDivision(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {

					// Same first-seen header rule, keyed by divisionname after
					// Utils.sortDataDivision has run on sortedList.
					key = sortedList.get(i).getDivisionname();
					if (!headerKeys.contains(key)) {

						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(sortedList.get(i).getDivisionname());
						dataList.add(section);
					}

					dataList.add(sortedList.get(i));
				}
				break;
			case "Field":
				Utils.sortDataField(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					// Same first-seen header rule, keyed by fieldname after Utils.sortDataField
					// has run on sortedList.
					key = sortedList.get(i).getFieldname();
					if (!headerKeys.contains(key)) {

						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(sortedList.get(i).getFieldname());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
			case "Time":
				// Time headers use the scoredate text, which the nearest-date scroll in
				// completeTask and onClick compares against a formatted date.
				Utils.sortAllDataList(sortedList);
				for (int i = 0; i < sortedList.size(); i++) {
					key = sortedList.get(i).getScoredate();
					if (!headerKeys.contains(key)) {

						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(sortedList.get(i).getScoredate());
						dataList.add(section);
					}
					dataList.add(sortedList.get(i));
				}
				break;
		}
	}

	/**
     * Binds the views of the schedule page and registers the click listeners. **/
	public void initUI() {
		// Must run before onCreate reads the extras, because the code there writes to the title,
		// list view, add button and search box. Every clickable view found here sends its clicks
		// to onClick on this activity.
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

        listview_ScoreBoard_viewSchedulecore = findViewById(R.id.listview_ScoreBoard_viewSchedulecore);

		scoreboard_backimageView.setOnClickListener(this);
		scoreboard_refresh.setOnClickListener(this);
		layoutTime.setOnClickListener(this);
		layoutField.setOnClickListener(this);
		layoutDivision.setOnClickListener(this);
		layoutTeam.setOnClickListener(this);

		Utils.hideSoftKeyboard(this);
		et_score_Search = findViewById(R.id.et_score_Search);
		img_score_close = findViewById(R.id.img_score_close);

		// Clicking the search box only shows the close icon; the filtering itself comes from the
		// TextWatcher set in onCreate.
		et_score_Search.setOnClickListener(this);
		img_score_close.setOnClickListener(this);

		btnAddGame.setOnClickListener(this);
	}

	/** Closes the page with the back slide animation. **/
	@Override
	public void onBackPressed() {
		// Closes the page without calling super. The transition override right after finish sets
		// the exit animation.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}

	/** Handles the clicks on the back, refresh, grouping, add game and search views. **/
	@Override
	public void onClick(View v) {
		// The fade animation is loaded on every click. Only the back button, the refresh button
		// and the field icon during a refresh actually play it.
		Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);

		switch (v.getId()) {
			case R.id.scoreboard_backimageView:
				scoreboard_backimageView.startAnimation(alphaAnimation);
				// Same exit path as onBackPressed.
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
				break;
			case R.id.scoreboard_refresh:
				scoreboard_refresh.startAnimation(alphaAnimation);
				// Sends the same request as onResume, and the reply arrives in completeTask under
				// RESULT_GET_SCHEDULE_SCORE. Without connectivity, only a toast is shown.
				if (cd.isConnectingToInternet()) {
					params.add(new Pair<>("eventid", eventId));
					// isspeplayoff is sent only when IS_PLAY_OFF holds "1", in any case.
					if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
						params.add(new Pair<>("isspeplayoff", "1"));
					}
					// The device time zone offset in minutes is sent with each request.
					params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
					String url = Config.viewScheduleScore_poolplay_score_url;
                    String message = getResources().getString(R.string.please_wait);
                    // The activity implements CompleteTaskListner1, so the reply comes back to its
                    // completeTask. The please-wait string is passed as the message.
                    AsyncVolleyRequest jParser = new AsyncVolleyRequest(message, this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    jParser.execute(url);
					// All four icons are cleared while the request runs. completeTask selects the
					// icon for dataType once games arrive.
					imgField.startAnimation(alphaAnimation);
					imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
					imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.layoutTime:
				// Stores the grouping both in dataType and in the view_schedule_data_type
				// preference that onCreate reads, so a later launch opens in this grouping. The
				// icon changes even with no games loaded, but the list is rebuilt only when there
				// are games.
				dataType = "Time";
				MySharedPref.setString(this, "view_schedule_data_type", "Time");
				imgTime.setImageResource(R.drawable.ic_action_selected_radio);
				imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

				if (scoreBoardViewSchedule_data.size() > 0) {
					divideDataSectionForTime(scoreBoardViewSchedule_data);

					Utils.sortAllDataList(sortedList);
					getFinalList(dataType);

					editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
					listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
					editScheduleFootballHalvesAdapter.notifyDataSetChanged();

					// Same nearest-date scroll as in completeTask: the matching header index plus
					// 4, or position 4 when no header matches.
					try {
						Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
						SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
						String nearestDateStr = format.format(nearestDate);

						//Finding nearest date index
						int nearestDateIntex = 0;
						for (int index = 0; index < dataList.size(); index++) {
							if (dataList.get(index) instanceof ListSection) {
								if (nearestDateStr.equalsIgnoreCase(((ListSection) dataList.get(index)).getTitle())) {
									nearestDateIntex = index;
									break;
								}
							}
						}

						listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(nearestDateIntex + 4);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				break;
			case R.id.layoutField:

				// Field, Division and Team clicks repeat the Time flow with divideDataSection, and
				// do not scroll.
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

					editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
					listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
					editScheduleFootballHalvesAdapter.notifyDataSetChanged();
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

					editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
					listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
					editScheduleFootballHalvesAdapter.notifyDataSetChanged();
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

					editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);
					listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
					editScheduleFootballHalvesAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.btnAddGame:
				// Opens the score editor in create mode: isUpdate is false and no game is passed
				// as UPDATESCORE.
				Intent intent = new Intent(this, EditScoreFootballHalvesActivity.class);
				intent.putExtra("EVENT_ID", eventId);
				intent.putExtra("EVENT_METHOD", eventMethod);
				intent.putExtra("isUpdate", false);
				intent.putExtra("FIELDNAME_LIST", listFieldName);
				intent.putExtra("LOCATION_NAME_LIST", locationList);
				intent.putExtra("FIELD_LIST", fieldList);
				startActivity(intent);
				// slide_in and slide_out animate the forward transition; the back paths use
				// slide_in_left and slide_in_right.
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				break;
			case R.id.et_score_Search:
				img_score_close.setVisibility(View.VISIBLE);
				break;
			case R.id.img_score_close:
				// Setting empty text fires the TextWatcher, which filters the current adapter with
				// an empty string. searchData then replaces that adapter with a full rebuild for
				// the current grouping.
				img_score_close.setVisibility(View.GONE);
				et_score_Search.setText("");

				searchData(dataType);
				break;
		}
	}

	/** Reads the event extras, sets up the schedule list and the search box. **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Colours the status bar only on API 21 and later, where setStatusBarColor exists.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Update the status bar color
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
		setContentView(R.layout.activity_schedule);

		// initUI runs before the extras are read, because the code below writes to the title view
		// and list view that it looks up.
		initUI();
		// The last grouping chosen on this page, or Time if none was stored yet.
		dataType = MySharedPref.getString(this, "view_schedule_data_type", "Time");

		Bundle bundle = getIntent().getExtras();

		// EVENT_SPORT_ID and EVENT_SCORE_TYPE are read only for the Scoring score type. Otherwise
		// both stay empty strings.
		if (bundle.containsKey("SCORETYPE")) {
			scoreType = bundle.getString("SCORETYPE");
			if (scoreType.equalsIgnoreCase("Scoring")) {
				eventSportId = bundle.getString("EVENT_SPORT_ID");
				eventScoreType = bundle.getString("EVENT_SCORE_TYPE");
			}
		}

		if (bundle.containsKey("IS_PLAY_OFF")) {
			isPlayOff = bundle.getString("IS_PLAY_OFF");
		}
		// These extras replace the initial empty lists. The same list objects are then forwarded
		// to the child screens through the static getters.
		listFieldName = bundle.getStringArrayList("FIELDNAME_LIST");
		// The generic casts are unchecked, so a list holding another element type would fail only
		// when one of its elements is used.
		locationList = (ArrayList<EventPointsModel>) bundle.getSerializable("LOCATION_NAME_LIST");
		fieldList = (ArrayList<EventPointsModel>) bundle.getSerializable("FIELD_LIST");
		eventMethod = bundle.getString("EVENT_METHOD");
		eventId = bundle.getString("EVENT_ID");
		eventName = bundle.getString("EVENT_NAME");

		scoreboard_title.setText(eventName);
		// The tracked screen name is the string resource followed by the event name.
		MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_edit_schedule_screen) + eventName,
				"EditScheduleFootballHalvesActivity");
		// A tap opens GameScoringActivity for the Scoring score type, and
		// EditScoreFootballHalvesActivity in update mode otherwise. Both receive the tapped game
		// as UPDATESCORE along with the event lists.
		listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // A NullPointerException while building either intent is printed, and no
                    // screen opens.
                    ScoreBoardViewScheduleData listItem = (ScoreBoardViewScheduleData) adapterView.getItemAtPosition(position);
                    if (scoreType.equalsIgnoreCase("Scoring")) {

                        Intent intent = new Intent(EditScheduleFootballHalvesActivity.this, GameScoringActivity.class);
                        // The static getters return this activity's fields, the same values the
                        // listener could read directly.
                        intent.putExtra("EVENTID", EditScheduleFootballHalvesActivity.getEventId(EditScheduleFootballHalvesActivity.this));
                        intent.putExtra("UPDATESCORE", listItem);
                        intent.putExtra("FIELDNAME_LIST", EditScheduleFootballHalvesActivity.getListFieldName(EditScheduleFootballHalvesActivity.this));
                        intent.putExtra("LOCATION_NAME_LIST", EditScheduleFootballHalvesActivity.getLocationList(EditScheduleFootballHalvesActivity.this));
                        intent.putExtra("EVENT_SPORT_ID", EditScheduleFootballHalvesActivity.getEventSportId(EditScheduleFootballHalvesActivity.this));
                        intent.putExtra("EVENT_SCORE_TYPE", EditScheduleFootballHalvesActivity.getEventScoreType(EditScheduleFootballHalvesActivity.this));
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("SCORETYPE", scoreType);
                        intent.putExtra("FIELD_LIST", EditScheduleFootballHalvesActivity.getFieldList(EditScheduleFootballHalvesActivity.this));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {

                        // Update mode: isUpdate is true, and the tapped game goes along as
                        // UPDATESCORE for editing.
                        Intent intent = new Intent(EditScheduleFootballHalvesActivity.this, EditScoreFootballHalvesActivity.class);
                        intent.putExtra("EVENT_ID", EditScheduleFootballHalvesActivity.getEventId(EditScheduleFootballHalvesActivity.this));
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("isUpdate", true);
                        intent.putExtra("UPDATESCORE", listItem);
                        intent.putExtra("FIELDNAME_LIST", EditScheduleFootballHalvesActivity.getListFieldName(EditScheduleFootballHalvesActivity.this));
                        intent.putExtra("SCORETYPE", scoreType);
                        intent.putExtra("LOCATION_NAME_LIST", EditScheduleFootballHalvesActivity.getLocationList(EditScheduleFootballHalvesActivity.this));
                        intent.putExtra("FIELD_LIST", EditScheduleFootballHalvesActivity.getFieldList(EditScheduleFootballHalvesActivity.this));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

		// ScoreKeeping and Scoring never show the add button. League events show it unless
		// IS_PLAY_OFF is "1", and any other event method keeps the visibility set in the layout.
		if (scoreType.equalsIgnoreCase("ScoreKeeping") || scoreType.equalsIgnoreCase("Scoring")) {
			btnAddGame.setVisibility(View.GONE);
		} else if (eventMethod.equals(getResources().getString(R.string.league))) {
			btnAddGame.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
				btnAddGame.setVisibility(View.GONE);
			}
		}
		// Each keystroke calls filter on the current adapter. Before an adapter exists the getter
		// returns null, and the resulting exception is caught and printed.
		et_score_Search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					EditScheduleFootballHalvesActivity.getEditScheduleFootballHalvesAdapter(EditScheduleFootballHalvesActivity.this).filter(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_score_Search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search key only hides the close icon and the keyboard, since the TextWatcher
				// has already filtered the text. Returning true consumes the action; any other
				// action falls through.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					EditScheduleFootballHalvesActivity.getImgScoreClose(EditScheduleFootballHalvesActivity.this).setVisibility(View.GONE);
					//hide virtual keyboard event of search button
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					return true;
				}
				return false;
			}
		});
	}

	/** Reloads the schedule and shows the update-score hint dialog if it is still enabled. **/
	@Override
	public void onResume() {
		super.onResume();
		// Runs on first start and on every return, so coming back from the score screens reloads
		// the schedule. The request matches the refresh button's.
		if (cd.isConnectingToInternet()) {
			params.add(new Pair<>("eventid", eventId));
			if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
				params.add(new Pair<>("isspeplayoff", "1"));
			}
			params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
			String url = Config.viewScheduleScore_poolplay_score_url;
            String message=getResources().getString(R.string.please_wait);
            AsyncVolleyRequest jParser = new AsyncVolleyRequest(message, this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
            jParser.execute(url);
		} else {
			Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}

		// The hint dialog appears only when Utils.updateScoreDialogStatus is 1 and the
		// update_score_dialog preference is still 0, meaning don't show again was not checked.
		if (Utils.updateScoreDialogStatus == 1) {
			if (MySharedPref.getInt(this, "update_score_dialog", 0) == 0) {
				dialogUpdateScoreMsg();
			}
		}
	}

	/** Rebuilds the full list for the given data type after the search is cleared. **/
	public void searchData(String _type) {
		// Rebuilds from scoreBoardViewSchedule_data, so it shows every loaded game again. Unlike
		// the grouping clicks it neither checks for an empty list nor scrolls; with no games,
		// dataList simply ends up empty.
		if (_type.equals("Time")) {
			divideDataSectionForTime(scoreBoardViewSchedule_data);

			Utils.sortAllDataList(sortedList);
			getFinalList(_type);
			editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);

		} else {
			divideDataSection(scoreBoardViewSchedule_data, _type);
			Utils.sortAllDataList(sortedList);
			getFinalList(_type);
			editScheduleFootballHalvesAdapter = new EditScheduleFootballHalvesAdapter(this, dataList, eventMethod);

		}
		// The new adapter replaces any one that the search TextWatcher was filtering.
		listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleFootballHalvesAdapter);
		editScheduleFootballHalvesAdapter.notifyDataSetChanged();

	}

	/** Builds dataList from the given filtered games, inserting a section header for each new group. **/
	public void searchDataList(String _type, ArrayList<ScoreBoardViewScheduleData> filterDataList) {
		// Builds headers the same way as getFinalList, but over the passed list rather than
		// sortedList. The parameter hides the field of the same name, so the field is untouched,
		// and the caller's list itself is passed to the sort utilities.
		dataList.clear();
		headerKeys.clear();
		String key;
		switch (_type) {
			case "Team":

				Utils.sortDataTeam(filterDataList);
				for (int i = 0; i < filterDataList.size(); i++) {
					key = filterDataList.get(i).getTeam1name();
					// Same first-seen header rule as getFinalList: one header per key, in the
					// order keys are met after the sort call.
					if (!headerKeys.contains(key)) {

						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(filterDataList.get(i).getTeam1name());
						dataList.add(section);
					}
					dataList.add(filterDataList.get(i));
				}
				break;
			case "Division":

				Utils.sortDataDivision(filterDataList);
				for (int i = 0; i < filterDataList.size(); i++) {

					key = filterDataList.get(i).getDivisionname();
					if (!headerKeys.contains(key)) {

						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(filterDataList.get(i).getDivisionname());
						dataList.add(section);
					}

					dataList.add(filterDataList.get(i));
				}
				break;
			case "Field":

				Utils.sortDataField(filterDataList);
				for (int i = 0; i < filterDataList.size(); i++) {
					key = filterDataList.get(i).getFieldname();
					if (!headerKeys.contains(key)) {

						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(filterDataList.get(i).getFieldname());
						dataList.add(section);
					}
					dataList.add(filterDataList.get(i));
				}
				break;
			case "Time":

				// Time grouping passes the list to sortAllDataList and uses scoredate as both the
				// key and the header title.
				Utils.sortAllDataList(filterDataList);
				for (int i = 0; i < filterDataList.size(); i++) {
					key = filterDataList.get(i).getScoredate();
					if (!headerKeys.contains(key)) {

						headerKeys.add(key);
						ListSection section = new ListSection();
						section.setTitle(filterDataList.get(i).getScoredate());
						dataList.add(section);
					}
					dataList.add(filterDataList.get(i));
				}
				break;
		}

	}

}
