/*
 * Lets a user edit or delete one scheduled football league game, with quarter, overtime and total
 * scores for two teams, field, date, time, division and final/lock flags. The game arrives as an
 * intent extra, and onCreate first requests the division's teams; completeTask fills the team
 * spinners from that reply and then requests the event's divisions, so the two lists always load
 * in that order. The update button posts every field to one edit endpoint, as a final result with
 * winner or tie data when the final switch is on. Delete asks for confirmation, then sends a
 * DELETE request and closes the screen on success.
 */
package com.lanlenor.eventmapwizard.manageevents.scorekeeping;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EditDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.UpdateScoreBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.manageevents.scheduling.AddDivisionActivity;
import com.lanlenor.eventmapwizard.manageevents.scheduling.AddTeamFromDivisionActivity;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class SKEditScoreFootballLeagueActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

	//lacale declration variable
	private Spinner spnFieldName,spnDivision_league,spnteamOne_league,spnteamTwo_league;
	private TextView txtDate,txtTime,txtUpdate,txtDelete;
	private SwitchCompat switchButtonFinal,switchButtonLock;
	private EditText et_one_qOne,et_one_qTwo,et_one_qThree,et_one_qFour,et_one_ot,et_one_total,et_two_qOne,et_two_qtwo,et_two_qthree,et_two_qfour,et_two_ot,et_two_total;
	private TextView txt_TeamOneName,txt_TeamTwoName;
	//global variable decalraion
	private String eventId,eventMethod;
	/**
	 * Spinner source for field names; replaced by the intent's list in onCreate, and given a
	 * single "-" entry by setData when that list is empty.
	 */
	public ArrayList<String> fieldNames = new ArrayList<>();
	/**
	 * The game being edited, read from the intent; it supplies initial values and is the fallback
	 * source of team ids and the division id.
	 */
	private ScoreBoardViewScheduleData bean;
	//toolbar variable declaration
	private ImageView backimageView;
	private TextView toolbar_title;
	//Variable for call the API for update the score
	public int scoreType;
	/**
	 * Request codes passed to AsyncVolleyRequest and handed back to completeTask: 0 for score
	 * edits, 1 for teams, 2 for divisions.
	 */
	public final int RESULT_UPDATE_SCORE = 0;

	//Global variable initialization
	public ConnectionDetector connectionDetector = new ConnectionDetector(SKEditScoreFootballLeagueActivity.this);
	public PrefManager prefManager = new PrefManager(SKEditScoreFootballLeagueActivity.this);
	/**
	 * One shared parameter list reused by every request; each request-building path clears it
	 * before adding its own pairs.
	 */
	public List<Pair<String,String>> requestParams = new ArrayList<>();

	/**
	 * Names shown in both team spinners: the server's teams in order, then a TBD entry if absent,
	 * then the add-team entry as the last item.
	 */
	public ArrayList<String> teamNames = new ArrayList<>();

	//For getting the team List By Division name
	public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
	/**
	 * Id, name and seeding for each team from the server, in the same order as the leading entries
	 * of teamNames; it is used to map a chosen name back to an id.
	 */
	public ArrayList<TeamByDivisionData> teams = new ArrayList<>();


	//For getting the division name
	public final int RESULT_GET_DIVISION_POOL = 2;
	/**
	 * divisionNames and divisions run in parallel by index; divisionNames also ends with the
	 * add-division entry, which has no matching entry in divisions.
	 */
	public ArrayList<String> divisionNames = new ArrayList<>();
	public ArrayList<ScoreBoardData> divisions = new ArrayList<>();

	//Override Method for the class
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sctivity_skeditscore_football_league);

		//Change the color of the StatusBar
		if (Build.VERSION.SDK_INT >= 21) {
			// Status bar coloring needs API 21 or later, so older devices keep the default bar.
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}

		initUI();

		//get data from Intent
		try {
			// A failure while reading extras is only logged, so eventId, eventMethod, fieldNames
			// or bean can stay unset and later steps then fail.
			Intent intent = getIntent();
			eventId = intent.getStringExtra("EVENTID");
			eventMethod = intent.getStringExtra("EVENTMETHOD");
			fieldNames = intent.getStringArrayListExtra("FIELDNAME_LIST");
			bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts the load chain: the team reply (code 1) triggers the division request (code 2)
		// inside completeTask. The list is fresh here, so no clear is needed before adding
		// divisionid.
		if (connectionDetector.isConnectingToInternet()) {
			requestParams.add(new Pair<>("divisionid", bean.getDivisionid()));
			AsyncVolleyRequest connect = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
			connect.execute(Config.TeamsbyDivision_url);
		} else {
			Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}

		// Fills the form from the bean while the team and division requests are still pending, so
		// the spinners stay empty until completeTask sets their adapters.
		try {
			setData();
		}catch (Exception e){
			e.printStackTrace();
		}
		// The listener is attached after setData, so the setChecked call there does not fire it;
		// setData calls setLocks itself to apply the initial state.
		switchButtonLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setLocks();
			}
		});

		spnDivision_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// The last division entry is the add-division item appended in completeTask, so
				// picking it opens AddDivisionActivity instead of selecting a division.
				if(position == divisionNames.size()-1) {
					Intent intent = new Intent(SKEditScoreFootballLeagueActivity.this, AddDivisionActivity.class);
					intent.putExtra("EVENT_ID",getEventId(SKEditScoreFootballLeagueActivity.this));
					intent.putExtra("EVENT_METHOD",getEventMethod(SKEditScoreFootballLeagueActivity.this));
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		spnteamOne_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Same last-item check as the division spinner: with three server teams plus TBD
				// and the add entry, size is 5 and position 4 opens AddTeamFromDivisionActivity
				// for the game's division.
				if (position == teamNames.size() - 1) {
					Intent teamIntent = new Intent(SKEditScoreFootballLeagueActivity.this, AddTeamFromDivisionActivity.class);
					teamIntent.putExtra("EVENT_ID", getEventId(SKEditScoreFootballLeagueActivity.this));
					teamIntent.putExtra("EVENT_METHOD",getEventMethod(SKEditScoreFootballLeagueActivity.this));
					teamIntent.putExtra("DIVISION_ID", getBean(SKEditScoreFootballLeagueActivity.this).getDivisionid());
					startActivity(teamIntent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		spnteamTwo_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Mirrors the team-one listener, because both spinners share the same teamNames
				// list and add-team entry.
				if (position == teamNames.size() - 1) {
					Intent teamIntent = new Intent(SKEditScoreFootballLeagueActivity.this, AddTeamFromDivisionActivity.class);
					teamIntent.putExtra("EVENT_ID", getEventId(SKEditScoreFootballLeagueActivity.this));
					teamIntent.putExtra("EVENT_METHOD",getEventMethod(SKEditScoreFootballLeagueActivity.this));
					teamIntent.putExtra("DIVISION_ID", getBean(SKEditScoreFootballLeagueActivity.this).getDivisionid());
					startActivity(teamIntent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}
	//end of OnCreate Method

	//OnBackPressed Method
	@Override
	public void onBackPressed() {
		// Resets the shared flag to 0 on back, which sets it to 1 only after a successful update,
		// so whatever reads it can tell the two exits apart.
		Utils.updateScoreDialogStatus = 0;
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}

	//OnClick Method
	@Override
	public void onClick(View view) {
		// One alpha animation is loaded per click and played on whichever control was tapped
		// before its action runs.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		switch (view.getId()) {
			case R.id.imageView_back:
				backimageView.startAnimation(animation);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
				break;
			case R.id.txtUpdateLegue:
				txtUpdate.startAnimation(animation);
				try {
					// The final switch decides the request: on sends status 1 with winner or tie
					// data, off sends status 0 without them. Any exception while building it is
					// logged and nothing is sent.
					if (switchButtonFinal.isChecked()) {
						finalScoreApiCall();
					} else {
						updateScoreApiCall();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Deletion goes through a confirmation dialog; the request is sent only from its yes
			// button.
			case R.id.txtDelete:
				txtDelete.startAnimation(animation);
				dialogDeleteScore();
				break;
		}
	}
	//end of OnClick Method

	//Functionality of the class
	//Initialize the UI
	public void initUI() {
		//toolbar initialization
		backimageView = (ImageView) findViewById(R.id.imageView_back);
		// Binds the toolbar, then each form control by id; the back, update and delete views share
		// onClick via this activity.
		backimageView.setImageResource(R.drawable.ic_action_back);
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		toolbar_title.setText(getResources().getString(R.string.edit_schedule));
		spnFieldName = (Spinner) findViewById(R.id.spnFieldName);
		txtDate = (TextView) findViewById(R.id.txtDate);
		txtTime = (TextView) findViewById(R.id.txtTime);
		txtUpdate = (TextView) findViewById(R.id.txtUpdateLegue);
		txtDelete = (TextView) findViewById(R.id.txtDelete);
		switchButtonFinal = (SwitchCompat) findViewById(R.id.switchButtonFinal);
		switchButtonLock = (SwitchCompat) findViewById(R.id.switchButtonLock);

		backimageView.setOnClickListener(this);
		txtUpdate.setOnClickListener(this);
		txtDelete.setOnClickListener(this);
		// Hides the soft keyboard so it does not open on entry when the layout first shows.
		KeyBoardUtils.hideKeyboard(this);

		//edittext initizalization
		et_one_qOne = (EditText) findViewById(R.id.et_one_qOne);
		et_one_qTwo = (EditText) findViewById(R.id.et_one_qTwo);
		et_one_qThree = (EditText) findViewById(R.id.et_one_qThree);
		et_one_qFour = (EditText) findViewById(R.id.et_one_qFour);
		et_one_ot = (EditText) findViewById(R.id.et_one_ot);
		et_one_total = (EditText) findViewById(R.id.et_one_total);

		et_two_qOne = (EditText) findViewById(R.id.et_two_qOne);
		et_two_qtwo = (EditText) findViewById(R.id.et_two_qtwo);
		et_two_qthree = (EditText) findViewById(R.id.et_two_qthree);
		et_two_qfour = (EditText) findViewById(R.id.et_two_qfour);
		et_two_ot = (EditText) findViewById(R.id.et_two_ot);
		et_two_total = (EditText) findViewById(R.id.et_two_total);

		txt_TeamOneName = (TextView) findViewById(R.id.txt_TeamOneName);
		txt_TeamTwoName = (TextView) findViewById(R.id.txt_TeamTwoName);
		spnDivision_league = (Spinner) findViewById(R.id.spnDivision_league);
		spnteamTwo_league = (Spinner) findViewById(R.id.spnteamTwo_league);
		spnteamOne_league = (Spinner) findViewById(R.id.spnteamOne_league);
	}
	//End - Initialize the UI

	//setData
	public void setData() {
		ArrayAdapter<String> fNAdapter;
		// An empty field list gets a "-" placeholder so the spinner always has a selected item and
		// getSelectedItem() in the update calls is not null.
		if (fieldNames.size() > 0) {
			fNAdapter = new ArrayAdapter<String>(SKEditScoreFootballLeagueActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, fieldNames);
		} else {
			fieldNames.add("-");
			fNAdapter = new ArrayAdapter<String>(SKEditScoreFootballLeagueActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, fieldNames);
		}
		spnFieldName.setAdapter(fNAdapter);

		txtDate.setText(bean.getScoredate());
		txtTime.setText(bean.getScoretime());

		txt_TeamOneName.setText(bean.getTeam1name());
		txt_TeamTwoName.setText(bean.getTeam2name());

		// Each score box is filled only when the bean has a value for it, so missing scores leave
		// the layout's empty or default text.
		if (bean.getTeam1q1() != null) {
			et_one_qOne.setText(bean.getTeam1q1());
		}
		if (bean.getTeam1q2() != null) {
			et_one_qTwo.setText(bean.getTeam1q2());
		}
		if (bean.getTeam1q3() != null) {
			et_one_qThree.setText(bean.getTeam1q3());
		}
		if (bean.getTeam1q4() != null) {
			et_one_qFour.setText(bean.getTeam1q4());
		}
		if (bean.getTeam2q1() != null) {
			et_two_qOne.setText(bean.getTeam2q1());
		}
		if (bean.getTeam2q2() != null) {
			et_two_qtwo.setText(bean.getTeam2q2());
		}
		if (bean.getTeam2q3() != null) {
			et_two_qthree.setText(bean.getTeam2q3());
		}
		if (bean.getTeam2q4() != null) {
			et_two_qfour.setText(bean.getTeam2q4());
		}
		if (bean.getTeam1overtimescore() != null) {
			et_one_ot.setText(bean.getTeam1overtimescore());
		}
		if (bean.getTeam2overtimescore() != null) {
			et_two_ot.setText(bean.getTeam2overtimescore());
		}
		if (bean.getTeam1t() != null) {
			et_one_total.setText(bean.getTeam1t());
		}
		if (bean.getTeam2t() != null) {
			et_two_total.setText(bean.getTeam2t());
		}

		// Status and locks are parsed as integers, so only "1" turns a switch on; a null or
		// non-numeric value throws, and onCreate catches and logs it.
		if (Integer.parseInt(bean.getStatus()) == 1) {
			switchButtonFinal.setChecked(true);
		}
		if (Integer.parseInt(bean.getLocks()) == 1) {
			switchButtonLock.setChecked(true);
		}
		// Applies the lock state now, since the lock listener is not yet attached when setChecked
		// runs above.
		setLocks();
	}
	//end of setData
	//setLock for switch button lock
	public void setLocks() {
		// Lock on disables the team, division and field spinners and the date and time views and
		// greys the text; score boxes stay editable in both states.
		if (switchButtonLock.isChecked()) {
			spnteamTwo_league.setEnabled(false);
			spnteamOne_league.setEnabled(false);
			spnDivision_league.setEnabled(false);
			spnFieldName.setEnabled(false);
			txtDate.setEnabled(false);
			txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
			txtTime.setEnabled(false);
			txtTime.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
		}
		else {
			spnteamTwo_league.setEnabled(true);
			spnteamOne_league.setEnabled(true);
			spnDivision_league.setEnabled(true);
			spnFieldName.setEnabled(true);
			txtDate.setEnabled(true);
			txtDate.setTextColor(getResources().getColor(R.color.black_color));
			txtTime.setEnabled(true);
			txtTime.setTextColor(getResources().getColor(R.color.black_color));
		}
	}
	//end of setLocks

	//Method to call API for update score
	public void updateScoreApiCall() {

		// The loser, division id and team ids are worked out before the connection check, from the
		// current spinner selections and score boxes.
		String looserTeam = getLooserTeam();
		requestParams.clear();
		// Maps the selected division name back to its id; selecting the add-division entry yields
		// an empty id.
		String divisionId = getDivisionId(spnDivision_league.getSelectedItem().toString());
		String team1Id = teamOneId(spnteamOne_league.getSelectedItem().toString());
		String team2Id = teamTwoId(spnteamTwo_league.getSelectedItem().toString());

		if (connectionDetector.isConnectingToInternet()) {
			requestParams.add(new Pair<>("divisionid", divisionId));
			requestParams.add(new Pair<>("eventid", eventId));
			requestParams.add(new Pair<>("fieldname", spnFieldName.getSelectedItem().toString()));
			requestParams.add(new Pair<>("id", String.valueOf(bean.getId())));
			requestParams.add(new Pair<>("looserteam", looserTeam));
			// Both update paths send an empty pool id.
			requestParams.add(new Pair<>("poolid", ""));
			requestParams.add(new Pair<>("scoredate", txtDate.getText().toString()));
			requestParams.add(new Pair<>("scoretime", txtTime.getText().toString()));
			requestParams.add(new Pair<>("scoretype", scoreType + ""));
			// Status 0 marks a non-final update; finalScoreApiCall sends the same parameters with
			// status 1 plus winner or tie fields.
			requestParams.add(new Pair<>("status", "0"));
			requestParams.add(new Pair<>("team1id", team1Id));
			requestParams.add(new Pair<>("team2id", team2Id));
			requestParams.add(new Pair<>("token", prefManager.getToken()));
			requestParams.add(new Pair<>("type", bean.getType()));

			requestParams.add(new Pair<>("team1score", et_one_total.getText().toString()));
			requestParams.add(new Pair<>("team2score", et_two_total.getText().toString()));
			requestParams.add(new Pair<>("team1q1", et_one_qOne.getText().toString()));
			requestParams.add(new Pair<>("team1q2", et_one_qTwo.getText().toString()));
			requestParams.add(new Pair<>("team1q3", et_one_qThree.getText().toString()));
			requestParams.add(new Pair<>("team1q4", et_one_qFour.getText().toString()));
			requestParams.add(new Pair<>("team1overtimescore", et_one_ot.getText().toString()));
			requestParams.add(new Pair<>("team1t", et_one_total.getText().toString()));

			requestParams.add(new Pair<>("team2q1", et_two_qOne.getText().toString()));
			requestParams.add(new Pair<>("team2q2", et_two_qtwo.getText().toString()));
			requestParams.add(new Pair<>("team2q3", et_two_qthree.getText().toString()));
			requestParams.add(new Pair<>("team2q4", et_two_qfour.getText().toString()));
			requestParams.add(new Pair<>("team2overtimescore", et_two_ot.getText().toString()));
			requestParams.add(new Pair<>("team2t", et_two_total.getText().toString()));
			// The device's timezone offset in minutes goes with the date and time so they can be
			// read in the user's local time.
			requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

			// Locks is sent as "1" or "0" from the switch, so a lock change is saved with the
			// scores.
			if (switchButtonLock.isChecked()) {
				requestParams.add(new Pair<>("locks", "1"));
			} else {
				requestParams.add(new Pair<>("locks", "0"));
			}

			// Uses request code 0, so the reply goes to case 0 of completeTask and ends in the
			// update result dialog.
			AsyncVolleyRequest connect = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditScoreFootballLeagueActivity.this, requestParams, (CompleteTaskListner1) SKEditScoreFootballLeagueActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
			connect.execute(Config.championScoreEdit_url);
		} else {
			Toast.makeText(SKEditScoreFootballLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}
	}
	//end of this method //
	//Handles the responses of the API calls
	@Override
	public void completeTask(String response, int requestType) {
		// Dispatches each reply by the request code it was started with; cases 0 and 1 match
		// RESULT_UPDATE_SCORE and RESULT_GET_DIVISIONS_BY_TEAM.
		switch (requestType) {
			// Any parse failure is only logged, so no dialog appears and the screen stays open.
			case 0:
				try {
					UpdateScoreBean updateScoreBean = new Gson().fromJson(response, UpdateScoreBean.class);
					boolean success = updateScoreBean.getSuccess();
					String msg = updateScoreBean.getMessage();

					dialogUpdateScoreMessage(msg, success);

				} catch (Exception exception) {
					exception.printStackTrace();
				}
				break;
			case 1:
				// Both team lists are cleared first so a repeated reply does not duplicate
				// entries.
				teams.clear();
				teamNames.clear();
				try {
					GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
					Gson gson = gsonBuilder.create();
					TeamByDivisionMainObject teamByDivisionMainObject = gson.fromJson(response, TeamByDivisionMainObject.class);
					// Teams are copied only when the reply reports success and has data; a failed
					// or empty reply leaves both lists empty and the spinners unset.
					if (teamByDivisionMainObject.getSuccess() && teamByDivisionMainObject.getData().size() > 0) {
						for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {
							TeamByDivisionData captainData = new TeamByDivisionData();
							captainData.setId(teamByDivisionMainObject.getData().get(i).getId());
							captainData.setName(teamByDivisionMainObject.getData().get(i).getName());
							captainData.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
							teams.add(captainData);
							teamNames.add(teamByDivisionMainObject.getData().get(i).getName());
						}
					}
				} catch (NullPointerException | JsonSyntaxException e) {
					e.printStackTrace();
				}
				// With no teams the spinner setup is skipped, but the division request below still
				// runs.
				if (teamNames.size() > 0) {
					// Index of the game's team one among the server names, defaulting to 0; the
					// loop has no break, so the last matching name wins.
					int teamOneid = 0;
					for (int i = 0; i < teamNames.size(); i++) {
						if (teamNames.get(i).equals(bean.getTeam1name())) {
							teamOneid = i;
						}
					}
					// TBD is appended only when the server list lacks it, and add-team always goes
					// last so the listeners can find it at size - 1.
					if (!teamNames.contains(getResources().getString(R.string.tbd))) {
						teamNames.add(getResources().getString(R.string.tbd));
					}
					teamNames.add(getResources().getString(R.string.add_team));
					ArrayAdapter<String> arrayOneAdapter = new ArrayAdapter<String>(SKEditScoreFootballLeagueActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, teamNames);
					spnteamOne_league.setAdapter(arrayOneAdapter);
					spnteamOne_league.setSelection(teamOneid);
					// Team two is searched after the extra entries are appended and stops at the
					// first match, defaulting to 0.
					int teamTwoid = 0;
					for (int i = 0; i < teamNames.size(); i++) {
						if (teamNames.get(i).equals(bean.getTeam2name())) {
							teamTwoid = i;
							break;
						}
					}
					ArrayAdapter<String> arrayAwayAdapter = new ArrayAdapter<String>(SKEditScoreFootballLeagueActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, teamNames);
					spnteamTwo_league.setAdapter(arrayAwayAdapter);
					spnteamTwo_league.setSelection(teamTwoid);
				}
				//Call The API of devision name
				if (connectionDetector.isConnectingToInternet()) {
					requestParams.clear();
					requestParams.add(new Pair<>("eventid", eventId));
					AsyncVolleyRequest connect = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
					connect.execute(Config.divisionpool_url);
				} else {
					Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			// Fills divisions and divisionNames from a successful, non-empty reply; a parse error
			// is only logged.
			case RESULT_GET_DIVISION_POOL:
				try {
					GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
					Gson gson = gsonBuilder.create();
					ScoreBoardMainObjectBean scoreBoardMainObjectBean = gson.fromJson(response, ScoreBoardMainObjectBean.class);
					if (scoreBoardMainObjectBean.getSuccess() && scoreBoardMainObjectBean.getData().size() > 0) {
						for (int i = 0; i < scoreBoardMainObjectBean.getData().size(); i++) {
							ScoreBoardData data = new ScoreBoardData();
							data.setId(scoreBoardMainObjectBean.getData().get(i).getId());
							data.setName(scoreBoardMainObjectBean.getData().get(i).getName());
							data.setPools(scoreBoardMainObjectBean.getData().get(i).getPools());
							data.setHas_pool(scoreBoardMainObjectBean.getData().get(i).getHas_pool());
							for (int j = 0; j < data.getPools().size(); j++) {
								ScoreBoardPools poolsData = new ScoreBoardPools();
								poolsData.setId(data.getPools().get(j).getId());
								poolsData.setName(data.getPools().get(j).getName());
							}
							divisionNames.add(scoreBoardMainObjectBean.getData().get(i).getName());
							divisions.add(data);
						}
					}
				} catch (NullPointerException | JsonSyntaxException e) {
					e.printStackTrace();
				}
				// The division spinner is set up only when names were loaded.
				if (divisionNames.size() > 0) {
					// Preselects the game's division by comparing ids, not names; the last
					// matching index wins, and 0 is used when none match.
					int divisionid = 0;
					for (int i = 0; i < divisions.size(); i++) {
						if (divisions.get(i).getId().equals(bean.getDivisionid())) {
							divisionid = i;
						}
					}
					// Add-division is appended after the index search, so the preselected index
					// always points at a real division.
					divisionNames.add(getResources().getString(R.string.add_division));
					ArrayAdapter<String> divisionAdapter = new ArrayAdapter<String>(SKEditScoreFootballLeagueActivity.this, R.layout.spinner_item, R.id.txtSpinner, divisionNames);
					spnDivision_league.setAdapter(divisionAdapter);
					spnDivision_league.setSelection(divisionid);
				}
				break;
		}
	}

	//Create the Dialog for Update the score
	public void dialogUpdateScoreMessage(String msg, final boolean success) {
		// The result dialog has no title and a transparent window background and shows the
		// server's message.
		final Dialog dialog = new Dialog(SKEditScoreFootballLeagueActivity.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_message);
		// set the custom dialog components - text, image and button
		TextView txtMsg = (TextView) dialog.findViewById(R.id.txtDialogMsg);
		txtMsg.setText(msg);
		TextView OkBtn = (TextView) dialog.findViewById(R.id.txtDialogOk);
		OkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On success, OK sets the shared flag to 1 and closes the screen; on failure it
				// only dismisses the dialog so the user can correct the form and retry.
				if (success) {
					dialog.dismiss();
					Utils.updateScoreDialogStatus = 1;
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
				} else {
					dialog.dismiss();
				}
			}
		});
		// Not cancelable, so the dialog can only be left through OK.
		dialog.setCancelable(false);
		dialog.show();
	}
	//Method For call Delete schdule

	public void deleteScheduleApiCall() {

		// The token and game id go in the query string of the DELETE URL rather than in a request
		// body.
		String url = Config.championScoreDelete_url + "?token=" + prefManager.getToken() + "&id=" + bean.getId();

		if (connectionDetector.isConnectingToInternet()) {
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// The progress dialog is dismissed on both response and error; only a response reaches
			// deleteResponse, and an error shows no message.
			StringRequest stringReq = new StringRequest(Request.Method.DELETE, url,
					new Response.Listener < String > () {
						@Override
						public void onResponse(String response) {
							progressDialog.dismiss();
							deleteResponse(response);
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					progressDialog.dismiss();
				}
			});
			Volley.newRequestQueue(this).add(stringReq);

		} else {
			Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Parses the delete reply, always shows its message as a toast, and closes the screen only
	 * when success is true.
	 */
	public void deleteResponse(String response) {
		GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
		Gson gson = gsonBuilder.create();
		try {
			EditDivisionMainObject editDivisionMainObject = gson.fromJson(response, EditDivisionMainObject.class);
			boolean success = editDivisionMainObject.getSuccess();
			String msg = editDivisionMainObject.getMessage();
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			if (success) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a yes/no confirmation from the shared delete layout with schedule-specific text; yes
	 * sends the delete and then dismisses.
	 */
	public void dialogDeleteScore() {
		final Dialog dialog = new Dialog(SKEditScoreFootballLeagueActivity.this);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_delete_brackets);
		// set the custom dialog components - text, image and button
		TextView txtMsg = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
		txtMsg.setText(getResources().getString(R.string.delete_Schedule_msg));
		TextView noBtn = (TextView) dialog.findViewById(R.id.txtBracket_no);
		noBtn.setText(getResources().getString(R.string.no));
		TextView yesBtn = (TextView) dialog.findViewById(R.id.txtBracket_yes);
		yesBtn.setText(getResources().getString(R.string.yes));
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteScheduleApiCall();
				dialog.dismiss();
			}
		});
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		dialog.show();
	}

	//To Call Final Score For League devision match
	public void finalScoreApiCall() {

		// Winner id, winner name, loser name, division id and team ids are all derived from the
		// score totals and spinner selections at the moment of the tap.
		String winnerId = getWinnerId();
		String winnerTeam = getWinnerTeam();
		requestParams.clear();

		String looserTeam = getLooserTeam();
		String divisionId = getDivisionId(spnDivision_league.getSelectedItem().toString());

		String team1Id = teamOneId(spnteamOne_league.getSelectedItem().toString());
		String team2Id = teamTwoId(spnteamTwo_league.getSelectedItem().toString());

		if (connectionDetector.isConnectingToInternet()) {
			requestParams.add(new Pair<>("divisionid", divisionId));
			requestParams.add(new Pair<>("eventid", eventId));
			requestParams.add(new Pair<>("fieldname", spnFieldName.getSelectedItem().toString()));
			requestParams.add(new Pair<>("id", String.valueOf(bean.getId())));
			requestParams.add(new Pair<>("looserteam", looserTeam));
			requestParams.add(new Pair<>("poolid", ""));
			requestParams.add(new Pair<>("scoredate", txtDate.getText().toString()));
			requestParams.add(new Pair<>("scoretime", txtTime.getText().toString()));
			requestParams.add(new Pair<>("scoretype", scoreType + ""));
			// Status 1 marks the game final; the rest of the parameters match updateScoreApiCall.
			requestParams.add(new Pair<>("status", "1"));
			requestParams.add(new Pair<>("team1id", team1Id));
			requestParams.add(new Pair<>("team2id", team2Id));
			requestParams.add(new Pair<>("token", prefManager.getToken()));
			requestParams.add(new Pair<>("type", bean.getType()));
			requestParams.add(new Pair<>("team1score", et_one_total.getText().toString()));
			requestParams.add(new Pair<>("team2score", et_two_total.getText().toString()));
			requestParams.add(new Pair<>("team1q1", et_one_qOne.getText().toString()));
			requestParams.add(new Pair<>("team1q2", et_one_qTwo.getText().toString()));
			requestParams.add(new Pair<>("team1q3", et_one_qThree.getText().toString()));
			requestParams.add(new Pair<>("team1q4", et_one_qFour.getText().toString()));
			requestParams.add(new Pair<>("team1overtimescore", et_one_ot.getText().toString()));
			requestParams.add(new Pair<>("team1t", et_one_total.getText().toString()));
			requestParams.add(new Pair<>("team2q1", et_two_qOne.getText().toString()));
			requestParams.add(new Pair<>("team2q2", et_two_qtwo.getText().toString()));
			requestParams.add(new Pair<>("team2q3", et_two_qthree.getText().toString()));
			requestParams.add(new Pair<>("team2q4", et_two_qfour.getText().toString()));
			requestParams.add(new Pair<>("team2overtimescore", et_two_ot.getText().toString()));
			requestParams.add(new Pair<>("team2t", et_two_total.getText().toString()));
			requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

			if (switchButtonLock.isChecked()) {
				requestParams.add(new Pair<>("locks", "1"));
			} else {
				requestParams.add(new Pair<>("locks", "0"));
			}
			// Equal totals send istie=1 and leave out winner fields; otherwise winnerid and
			// winnerteam are sent. With totals 14 and 14 only istie goes; with 21 and 14 team one
			// is the winner.
			if (isTie()) {
				requestParams.add(new Pair<>("istie", "1"));
			} else {
				requestParams.add(new Pair<>("winnerid", winnerId));
				requestParams.add(new Pair<>("winnerteam", winnerTeam));
			}
			AsyncVolleyRequest connect = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditScoreFootballLeagueActivity.this, requestParams, (CompleteTaskListner1) SKEditScoreFootballLeagueActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
			connect.execute(Config.championScoreEdit_url);
		} else {
			Toast.makeText(SKEditScoreFootballLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}
	}
	//To Get the Winner ID
	public String getWinnerId() {
		// Returns "" when a total is not a whole number, since the parse exception is caught and
		// logged.
		String winnerId = "";
		try {

			int teamOneTotal = Integer.parseInt(et_one_total.getText().toString());
			int teamTwoTotal = Integer.parseInt(et_two_total.getText().toString());

			// Strictly greater picks team one; anything else picks team two, equal totals
			// included, which finalScoreApiCall avoids by checking isTie first.
			if (teamOneTotal > teamTwoTotal) {

				// Returns the id of the first server team whose name matches the selection; a
				// non-matching entry sets the bean's team id as the fallback, and an empty teams
				// list leaves "".
				for (int i = 0; i < teams.size(); i++) {
					if (teams.get(i).getName().equals(spnteamOne_league.getSelectedItem().toString())) {
						winnerId = String.valueOf(teams.get(i).getId());
						break;
					} else {
						winnerId = bean.getTeam1id();
					}
				}
			} else {

				for (int i = 0; i < teams.size(); i++) {
					if (teams.get(i).getName().equals(spnteamTwo_league.getSelectedItem().toString())) {
						winnerId = String.valueOf(teams.get(i).getId());
						break;
					} else {
						winnerId = bean.getTeam2id();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return winnerId;
	}

	//To Get TheWinners Team
	public String getWinnerTeam() {
		// Returns the selected name of the team with the higher total, team two on a tie, or "" if
		// either total fails to parse.
		String winnerTeam = "";
		try {
			int teamOneTotal = Integer.parseInt(et_one_total.getText().toString());
			int teamTwoTotal = Integer.parseInt(et_two_total.getText().toString());
			if (teamOneTotal > teamTwoTotal) {
				winnerTeam = spnteamOne_league.getSelectedItem().toString();
			} else {
				winnerTeam = spnteamTwo_league.getSelectedItem().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return winnerTeam;
	}
	//Get Loosers team
	public String getLooserTeam() {
		// Team one loses only with a strictly lower total; otherwise team two is reported, so with
		// 14 and 14 the loser is team two.
		String loosersTeam = "";
		try {
			int teamOneTotal = Integer.parseInt(et_one_total.getText().toString());
			int teamTwoTotal = Integer.parseInt(et_two_total.getText().toString());
			if (teamOneTotal < teamTwoTotal) {
				loosersTeam = spnteamOne_league.getSelectedItem().toString();
			} else {
				loosersTeam = spnteamTwo_league.getSelectedItem().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loosersTeam;
	}

	/**
	 * TBD maps to an empty id. Otherwise, with teams [Lions id 5, Bears id 7] and name "Bears",
	 * i=0 sets the bean's team-one id, i=1 matches and returns "7"; an unknown name returns the
	 * bean's id, and an empty teams list returns "".
	 */
	public String teamOneId(String name) {
		String id = "";
		if (name.equals(getResources().getString(R.string.tbd))) {
			id = "";
		} else {
			for (int i = 0; i < teams.size(); i++) {
				if (teams.get(i).getName().equals(name)) {
					id = String.valueOf(teams.get(i).getId());
					break;
				} else {
					id = bean.getTeam1id();
				}
			}
		}
		return id;
	}

	//Get TeamTwo's ID
	public String teamTwoId(String name) {
		// Same lookup as teamOneId, but the fallback is the bean's team-two id.
		String id = "";
		if (name.equals(getResources().getString(R.string.tbd))) {
			id = "";
		} else {
			for (int i = 0; i < teams.size(); i++) {
				if (teams.get(i).getName().equals(name)) {
					id = String.valueOf(teams.get(i).getId());
					break;
				} else {
					id = bean.getTeam2id();
				}
			}
		}
		return id;
	}
	//Get DivisonID
	public String getDivisionId(String name) {
		// Matches by name and keeps the last match; the add-division entry or an unknown name
		// gives "".
		String id = "";
		for (int i = 0; i < divisions.size(); i++) {
			if (divisions.get(i).getName().equals(name)) {
				id = String.valueOf(divisions.get(i).getId());
			}
		}
		return id;
	}

	/**
	 * True only when both totals parse and are equal; blank or non-numeric totals give false, so
	 * the game is treated as having a winner.
	 */
	public boolean isTie() {
		boolean tieStatus = false;
		try {
			int teamOneTotal = Integer.parseInt(et_one_total.getText().toString());
			int teamTwoTotal = Integer.parseInt(et_two_total.getText().toString());
			if (teamOneTotal == teamTwoTotal) {
				tieStatus = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tieStatus;
	}


	//Getter method
	public static String getEventMethod(SKEditScoreFootballLeagueActivity activity) {
		// Static accessors taking the activity, so the spinner listeners can read its fields
		// through the outer instance.
		return activity.eventMethod;
	}
	public static String getEventId(SKEditScoreFootballLeagueActivity activity) {
		return activity.eventId;
	}
	public static ScoreBoardViewScheduleData getBean(SKEditScoreFootballLeagueActivity activity){
		return activity.bean;
	}

	//End Method of The class
}
