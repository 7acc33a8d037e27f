/*
 * Runs the screen that creates a bracket for one division of an event, then offers to publish it
 * and to open a game-scheduling screen. onCreate reads the event and division ids and the seeded
 * team list from the intent extras, and the sport, score type and field lists from shared
 * preferences. The user picks a bracket type and its options, and Generate turns the team list
 * into a JSON-like seed text and posts it. Every network reply comes back through completeTask,
 * which uses the task id to decide what happens next. Those next steps include loading the bracket
 * page into the WebView, showing the publish dialog and then the schedule dialog, or disabling the
 * screen after a delete.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.Response;
import com.lanlenor.eventmapwizard.bean.ViewBracketsBean;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One instance handles both clicks and network replies. onClick serves every row, checkbox and
 * button wired in initUI, and completeTask receives every AsyncVolleyRequest result, which it
 * tells apart by the task id the request was started with.
 */
public class GenerateBracketsDivisionActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

	/**
	 * Task ids handed to AsyncVolleyRequest and compared in completeTask. Each request kind has
	 * its own id so its reply reaches the matching branch; the two publish ids lead to different
	 * follow-ups even though both post to the same publish URL.
	 */
	private final int RESULT_VIEW_BRACKETS = 0, RESULT_DELETE_BRACKETS = 1, RESULT_PUBLISH_BRACKETS = 2, RESULT_GENERATE_BRACKETS = 3,
			RESULT_PUBLISHBRACKETS_SCHEDULE = 5;

	private WebView webviewBracketsPool;
	private RelativeLayout relativeSingle, relativeDouble, relativeRoundRobin, relativeModifiedRound, relativeRoundsBracket,
			relativeCheckboxSingle, relativeCheckboxDouble, relativeIncludeMatch, relativeName, relativeCheckbox;
	private ImageView imgSingle, imgDouble, imgRoundRobin, imgModified, imgRoundsBracket, img_checkboxSingle, img_checkboxDouble,
			img_checkboxMatch, backimageView;
	private TextView toolbar_title;
	private Button btnGenerateBracket, btnDeleteBracket;
	private SwitchCompat switch_bracketsPool;
	private ProgressDialog dialog;
	private EditText etBracketName;
	/**
	 * The ids, name and type come from the intent extras in onCreate; eventSportId and
	 * eventScoreType come from shared preferences and default to "", so the equals calls in
	 * dialogScheduleGames have a non-null receiver.
	 */
	private String divisionId, eventId, type, eventName, eventMethod, match_3rd_place, isPublish, eventScoreType, eventSportId;
	/**
	 * Holds 1 while the third-place checkbox is ticked and 0 otherwise; match_3rd_place is the
	 * "1"/"0" text derived from it and sent with single and rounds-bracket requests.
	 */
	public int _includeMatch = 0;
	/**
	 * Gate for the publish switch: until a bracket has been generated or loaded this stays false,
	 * and toggling the switch then only records the value without calling the server.
	 */
	public Boolean isPublishBracket = false;
	private final ConnectionDetector cd;
	/**
	 * A single list shared by every request builder, each of which clears it and refills it just
	 * before starting its request.
	 */
	private final List<Pair<String, String>> params;
	private ArrayList<MyTeamsData> listTeams;
	private ArrayList<String> listFieldName;
	private AlertDialog alertDialog;
	/**
	 * Filled from server replies or from the radio rows; bracketType stays "" until a type row is
	 * tapped, and Generate with "" falls into its last branch, which sends neither subtype nor
	 * third-place option.
	 */
	private String bracketId = "", url = "", bracketType = "", subtype = "";
	private ArrayList<EventPointsModel> locationList;
	private ArrayList<EventPointsModel> fieldList;

	/**
	 * Collections and defaults are set here so they are non-null before onCreate runs;
	 * match_3rd_place starts as "0", meaning no third-place match unless the checkbox is ticked.
	 */
	public GenerateBracketsDivisionActivity() {
		cd = new ConnectionDetector(this);
		params = new ArrayList<>();
		listTeams = new ArrayList<>();
		listFieldName = new ArrayList<>();
		isPublish = "";
		match_3rd_place = "0";
		locationList = new ArrayList<>();
		fieldList = new ArrayList<>();
	}

	/**
	 * Static accessors that read or write this activity's fields through the passed instance; the
	 * anonymous listeners in the dialogs and in onCreate go through them instead of touching the
	 * fields directly.
	 */
	public static String getIsPublish(GenerateBracketsDivisionActivity activity) {
		return activity.isPublish;
	}

	public static String setIsPublish(GenerateBracketsDivisionActivity activity, String isPublish) {
		activity.isPublish = isPublish;
		return isPublish;
	}

	public static AlertDialog getAlertDialog(GenerateBracketsDivisionActivity activity) {
		return activity.alertDialog;
	}

	public static String getEventSportId(GenerateBracketsDivisionActivity activity) {
		return activity.eventSportId;
	}

	public static String getEventId(GenerateBracketsDivisionActivity activity) {
		return activity.eventId;
	}

	public static String getEventName(GenerateBracketsDivisionActivity activity) {
		return activity.eventName;
	}

	public static String getEventMethod(GenerateBracketsDivisionActivity activity) {
		return activity.eventMethod;
	}

	public static ArrayList getListFieldName(GenerateBracketsDivisionActivity activity) {
		return activity.listFieldName;
	}

	public static ArrayList getLocationList(GenerateBracketsDivisionActivity activity) {
		return activity.locationList;
	}

	public static ArrayList getFieldList(GenerateBracketsDivisionActivity activity) {
		return activity.fieldList;
	}

	public static String getEventScoreType(GenerateBracketsDivisionActivity activity) {
		return activity.eventScoreType;
	}

	/**
	 * Deletes the current bracket. bracketId is whatever the last generate or view reply stored
	 * ("" before either). The reply is handled under RESULT_DELETE_BRACKETS, which disables the
	 * screen on success. With no connection only a toast is shown.
	 */
	public void bracketDeleteApiCall() {
		if (cd.isConnectingToInternet()) {
			params.clear();
			params.add(new Pair<>("eventid", eventId));
			params.add(new Pair<>("id", bracketId));
			params.add(new Pair<>("token", MyConstants.token));
			params.add(new Pair<>("type", type));
			new AsyncVolleyRequest(getResources().getString(R.string.please_wait), GenerateBracketsDivisionActivity.this, params,
					GenerateBracketsDivisionActivity.this, RESULT_DELETE_BRACKETS, Request.Method.POST, false)
					.execute(Config.deleteBrackets_url);
		} else {
			Toast.makeText(GenerateBracketsDivisionActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sends the switch's publish state ("1" or "0") for the current bracket. The reply goes to the
	 * RESULT_PUBLISH_BRACKETS branch, which only shows the server message and re-enables the
	 * switch; no scheduling follows.
	 */
	public void bracketPublishApiCall(String isPublish) {
		if (cd.isConnectingToInternet()) {
			params.clear();
			params.add(new Pair<>("id", bracketId));
			params.add(new Pair<>("is_publish", isPublish));
			params.add(new Pair<>("token", MyConstants.token));
			params.add(new Pair<>("type", type));
			new AsyncVolleyRequest(getResources().getString(R.string.please_wait), GenerateBracketsDivisionActivity.this, params,
					GenerateBracketsDivisionActivity.this, RESULT_PUBLISH_BRACKETS, Request.Method.POST, false)
					.execute(Config.publishBrackets_url);
		} else {
			Toast.makeText(GenerateBracketsDivisionActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Parses each reply with Gson into ViewBracketsBean or Response, depending on the task. Each
	 * branch catches its own exceptions and only prints them, so a malformed reply leaves the
	 * screen as it was.
	 */
	@Override
	public void completeTask(String responseObject, int task) {
		final Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
		try {
			if (task == RESULT_GENERATE_BRACKETS) {
				try {
					ViewBracketsBean mViewBracketsBean = gson.fromJson(responseObject, ViewBracketsBean.class);
					boolean success = mViewBracketsBean.getSuccess();
					String message = mViewBracketsBean.getMessage();
					if (success) {
						// resetScreen runs before the page loads: it enables the switch and delete
						// button, shows the WebView and sets isPublishBracket, so later switch
						// toggles publish this new bracket.
						resetScreen();
						url = mViewBracketsBean.getModuleUrl();
						bracketId = String.valueOf(mViewBracketsBean.getId());
						loadURL(url);
						// The new bracket id is passed explicitly so the publish-now choice posts
						// for this bracket.
						dialogGenerateBrackets(bracketId);
					} else {
						Utils.dialogMessage(GenerateBracketsDivisionActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (task == RESULT_VIEW_BRACKETS) {
				try {
					ViewBracketsBean mViewBracketsBean = gson.fromJson(responseObject, ViewBracketsBean.class);
					boolean success = mViewBracketsBean.getSuccess();
					String message = mViewBracketsBean.getMessage();
					if (success) {
						Toast.makeText(GenerateBracketsDivisionActivity.this, message, Toast.LENGTH_SHORT).show();
						bracketId = String.valueOf(mViewBracketsBean.getId());
						url = mViewBracketsBean.getModuleUrl();
						bracketType = mViewBracketsBean.getBracketType();
						subtype = mViewBracketsBean.getRoundrobin_subtype();
						isPublish = mViewBracketsBean.getIsPublish();
						match_3rd_place = mViewBracketsBean.getMatch_3rd_place();
						// setData checks the switch when the server says the bracket is published;
						// because isPublishBracket is set only afterwards, that restore does not
						// send a publish request while the flag is still false.
						setData(url, bracketType, subtype, isPublish, match_3rd_place);
						isPublishBracket = true;
						switch_bracketsPool.setEnabled(true);
					} else {
						Utils.dialogMessage(GenerateBracketsDivisionActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (task == RESULT_PUBLISHBRACKETS_SCHEDULE) {
				try {
					Response mResponse = gson.fromJson(responseObject, Response.class);
					boolean success = mResponse.getSuccess();
					String message = mResponse.getMessage();
					if (success) {
						// Only a successful publish started from the generate dialog leads on to
						// the scheduling dialog; a failure shows the server message as a toast.
						dialogScheduleGames();
					} else {
						Toast.makeText(GenerateBracketsDivisionActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (task == RESULT_DELETE_BRACKETS) {
				try {
					Response mResponse = gson.fromJson(responseObject, Response.class);
					// The message is shown whatever the server answered; the screen is disabled
					// only when the bracket was deleted.
					boolean success = mResponse.getSuccess();
					Toast.makeText(GenerateBracketsDivisionActivity.this, mResponse.getMessage(), Toast.LENGTH_SHORT).show();
					if (success)
						disableScreen();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (task == RESULT_PUBLISH_BRACKETS) {
				try {
					Response mResponse = gson.fromJson(responseObject, Response.class);
					mResponse.getSuccess();
					// The server message is shown and the switch re-enabled whether or not the
					// publish succeeded.
					Utils.dialogMessage(GenerateBracketsDivisionActivity.this, mResponse.getMessage());
					isPublishBracket = true;
					switch_bracketsPool.setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Asks for confirmation before deleting. It reuses the shared two-button bracket layout with
	 * delete text and Yes/No labels.
	 */
	public void dialogDeleteBrackets() {
		final Dialog deleteDialog = new Dialog(GenerateBracketsDivisionActivity.this);
		Window window = deleteDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This second call replaces the transparent drawable just set, so the rounded resource is
		// the window background that remains.
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

		// The no-title feature is requested before setContentView, which Android requires for
		// window features.
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.setContentView(R.layout.dialog_delete_brackets);
		TextView txtDialogBrackets = deleteDialog.findViewById(R.id.txtDialogBrackets);
		txtDialogBrackets.setText(getResources().getString(R.string.delete_bracket_msg));
		final TextView txtBracketNo = deleteDialog.findViewById(R.id.txtBracket_no);
		txtBracketNo.setText(getResources().getString(R.string.no));
		final TextView txtBracketYes = deleteDialog.findViewById(R.id.txtBracket_yes);
		txtBracketYes.setText(getResources().getString(R.string.yes));
		txtBracketYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped label fades from 30% to full opacity over 1000 ms as touch feedback.
				Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
				fadeIn.setDuration(1000);
				txtBracketYes.startAnimation(fadeIn);
				// The delete request is started before the dialog closes; its result arrives later
				// in completeTask.
				bracketDeleteApiCall();
				deleteDialog.dismiss();
			}
		});

		txtBracketNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
				fadeIn.setDuration(1000);
				txtBracketNo.startAnimation(fadeIn);
				deleteDialog.dismiss();

			}
		});
		// With cancelable off, back and outside touches do nothing, so the dialog closes only
		// through its two labels.
		deleteDialog.setCancelable(false);
		deleteDialog.show();
	}

	/**
	 * Shown after a successful generate. It reuses the delete layout with create text: "later"
	 * skips publishing and goes straight to the scheduling dialog, while "publish now" posts
	 * is_publish 1 and reaches scheduling only if that call succeeds.
	 */
	public void dialogGenerateBrackets(final String bracketId) {
		final Dialog deleteDialog = new Dialog(GenerateBracketsDivisionActivity.this);
		Window window = deleteDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.setContentView(R.layout.dialog_delete_brackets);
		TextView txtDialogBrackets = deleteDialog.findViewById(R.id.txtDialogBrackets);
		txtDialogBrackets.setText(getResources().getString(R.string.braket_create_msg));
		final TextView txtBracketNo = deleteDialog.findViewById(R.id.txtBracket_no);
		txtBracketNo.setText(getResources().getString(R.string.later));
		txtBracketNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
				fadeIn.setDuration(1000);
				txtBracketNo.startAnimation(fadeIn);
				deleteDialog.dismiss();
				// The dialog is dismissed first, then the scheduling dialog opens in its place.
				dialogScheduleGames();
			}
		});
		final TextView txtBracketYes = deleteDialog.findViewById(R.id.txtBracket_yes);
		txtBracketYes.setText(getResources().getString(R.string.publish_now));
		txtBracketYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
				fadeIn.setDuration(1000);
				txtBracketYes.startAnimation(fadeIn);
				// Uses the id captured when the dialog was built, not the field, so it always
				// refers to the bracket just generated.
				publishBracketFromGenerateApiCall(bracketId);
				deleteDialog.dismiss();
			}
		});
		deleteDialog.setCancelable(false);
		deleteDialog.show();
	}

	/**
	 * Offers to open a schedule editor. The target activity depends on the sport id, and for other
	 * sports on the score type; "later" just closes the dialog.
	 */
	public void dialogScheduleGames() {
		final Dialog scheduleDialog = new Dialog(GenerateBracketsDivisionActivity.this);
		Window window = scheduleDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
		scheduleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		scheduleDialog.setContentView(R.layout.dialog_schedule_game);
		final TextView txtdialogSchedulegames = scheduleDialog.findViewById(R.id.txtdialogSchedulegames);
		final TextView txtdialogLater = scheduleDialog.findViewById(R.id.txtdialogLater);
		txtdialogSchedulegames.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// The sport checks come first, so beach soccer and volleyball get their own
				// editors whatever the score type; the volleyball editor also receives the score
				// type as an extra.
				if (getEventSportId(GenerateBracketsDivisionActivity.this).equals(Utils.event_beach_soccer)) {
					intent = new Intent(GenerateBracketsDivisionActivity.this, EditScheduleBeachSoccerActivity.class);
					intent.putExtra("SCORETYPE", "Scheduling");
					intent.putExtra("EVENT_ID", getEventId(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_NAME", getEventName(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_METHOD", getEventMethod(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_SPORT_ID", getEventSportId(GenerateBracketsDivisionActivity.this));
					intent.putExtra("FIELDNAME_LIST", getListFieldName(GenerateBracketsDivisionActivity.this));
					intent.putExtra("LOCATION_NAME_LIST", getLocationList(GenerateBracketsDivisionActivity.this));
					intent.putExtra("FIELD_LIST", getFieldList(GenerateBracketsDivisionActivity.this));
				} else if (getEventSportId(GenerateBracketsDivisionActivity.this).equals(Utils.event_volleyball))
				{
					intent = new Intent(GenerateBracketsDivisionActivity.this, EditScheduleVolleyballQuarterActivity.class);
					intent.putExtra("SCORETYPE", "Scheduling");
					intent.putExtra("EVENT_ID", getEventId(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_NAME", getEventName(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_METHOD", getEventMethod(GenerateBracketsDivisionActivity.this));
					intent.putExtra("FIELDNAME_LIST", getListFieldName(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_SPORT_ID", getEventSportId(GenerateBracketsDivisionActivity.this));
					intent.putExtra("LOCATION_NAME_LIST", getLocationList(GenerateBracketsDivisionActivity.this));
					intent.putExtra("FIELD_LIST", getFieldList(GenerateBracketsDivisionActivity.this));
					intent.putExtra("SCORE_TYPE_VOLLEYBALL", getEventScoreType(GenerateBracketsDivisionActivity.this));
				} else {
					// Score types compare case-insensitively. For example, with sport football and
					// score type "Halves", the code opens the football halves editor; with any
					// other sport and "halves", it opens the generic halves editor; "total" opens
					// the generic editor for any sport.
					if (getEventScoreType(GenerateBracketsDivisionActivity.this).equalsIgnoreCase("total")) {
						intent = new Intent(GenerateBracketsDivisionActivity.this, EditScheduleOtherActivity.class);
					} else if (getEventScoreType(GenerateBracketsDivisionActivity.this).equalsIgnoreCase("halves")) {
						if (getEventSportId(GenerateBracketsDivisionActivity.this).equals(Utils.event_football) ||
								getEventSportId(GenerateBracketsDivisionActivity.this).equals(Utils.event_flagFootball)) {
							intent = new Intent(GenerateBracketsDivisionActivity.this, EditScheduleFootballHalvesActivity.class);
						} else {
							intent = new Intent(GenerateBracketsDivisionActivity.this, EditScheduleOtherHalvesActivity.class);
						}
					} else if (getEventScoreType(GenerateBracketsDivisionActivity.this).equalsIgnoreCase("quater")
							&& (getEventSportId(GenerateBracketsDivisionActivity.this).equals(Utils.event_football) ||
							getEventSportId(GenerateBracketsDivisionActivity.this).equals(Utils.event_flagFootball))) {
						intent = new Intent(GenerateBracketsDivisionActivity.this, EditScheduleFootballQuarterActivity.class);
					} else {
						// A score type that matches none of the branches, such as "quater" with a
						// non-football sport, closes the dialog without opening anything.
						scheduleDialog.dismiss();
						return;
					}
					// The extras shared by the three generic branches are added only after the
					// target class is chosen.
					intent.putExtra("SCORETYPE", "Scheduling");
					intent.putExtra("EVENT_ID", getEventId(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_NAME", getEventName(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_METHOD", getEventMethod(GenerateBracketsDivisionActivity.this));
					intent.putExtra("FIELDNAME_LIST", getListFieldName(GenerateBracketsDivisionActivity.this));
					intent.putExtra("EVENT_SPORT_ID", getEventSportId(GenerateBracketsDivisionActivity.this));
					intent.putExtra("LOCATION_NAME_LIST", getLocationList(GenerateBracketsDivisionActivity.this));
					intent.putExtra("FIELD_LIST", getFieldList(GenerateBracketsDivisionActivity.this));
				}
				startActivity(intent);
				// The custom slide animation replaces the default transition and must follow
				// startActivity.
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				scheduleDialog.dismiss();
			}
		});

		txtdialogLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scheduleDialog.dismiss();
			}
		});
		scheduleDialog.setCancelable(false);
		scheduleDialog.show();
	}

	/**
	 * Applied after a successful delete: it turns off the switch and the delete button, and hides
	 * the WebView after clearing its history and cache, so the deleted bracket page is not kept.
	 */
	public void disableScreen() {
		switch_bracketsPool.setEnabled(false);
		btnDeleteBracket.setTextColor(getResources().getColor(R.color.black_color));
		btnDeleteBracket.setEnabled(false);
		webviewBracketsPool.clearHistory();
		webviewBracketsPool.clearCache(true);
		webviewBracketsPool.setVisibility(View.GONE);

	}

	/**
	 * Binds views from activity_brackets_pool, so it must run after setContentView. It registers
	 * this activity as the click listener for every selectable row and both buttons.
	 */
	public void initUI() {

		backimageView = findViewById(R.id.backimageView);
		backimageView.setImageResource(R.drawable.ic_action_back);
		toolbar_title = findViewById(R.id.toolbar_title);
		toolbar_title.setText(getResources().getString(R.string.brackets));
		relativeSingle = findViewById(R.id.relativeSingle);
		relativeDouble = findViewById(R.id.relativeDouble);
		relativeRoundRobin = findViewById(R.id.relativeRoundRobin);
		relativeModifiedRound = findViewById(R.id.relativeModifiedRound);
		relativeRoundsBracket = findViewById(R.id.relativeRoundsBracket);
		imgSingle = findViewById(R.id.imgSingle);
		imgDouble = findViewById(R.id.imgDouble);
		imgRoundRobin = findViewById(R.id.imgRoundRobin);
		imgModified = findViewById(R.id.imgModified);
		imgRoundsBracket = findViewById(R.id.imgRoundsBracket);
		relativeCheckboxSingle = findViewById(R.id.relativeCheckboxSingle);
		relativeCheckboxDouble = findViewById(R.id.relativeCheckboxDouble);
		relativeCheckbox = findViewById(R.id.relativeCheckbox);
		img_checkboxSingle = findViewById(R.id.img_checkboxSingle);
		img_checkboxDouble = findViewById(R.id.img_checkboxDouble);
		relativeIncludeMatch = findViewById(R.id.relativeIncludeMatch);
		img_checkboxMatch = findViewById(R.id.img_checkboxMatch);
		webviewBracketsPool = findViewById(R.id.webviewBracketsPool);
		switch_bracketsPool = findViewById(R.id.switch_bracketsPool);
		btnGenerateBracket = findViewById(R.id.btnGenerateBracket);
		btnDeleteBracket = findViewById(R.id.btnDeleteBracket);
		relativeName = findViewById(R.id.relativeName);
		// The bracket name row is shown on this screen, and Generate requires its text.
		relativeName.setVisibility(View.VISIBLE);
		etBracketName = findViewById(R.id.etBracketName);
		backimageView.setOnClickListener(this);
		relativeSingle.setOnClickListener(this);
		relativeDouble.setOnClickListener(this);
		relativeRoundRobin.setOnClickListener(this);
		relativeModifiedRound.setOnClickListener(this);
		relativeRoundsBracket.setOnClickListener(this);
		relativeCheckboxSingle.setOnClickListener(this);
		relativeCheckboxDouble.setOnClickListener(this);
		relativeIncludeMatch.setOnClickListener(this);
		btnGenerateBracket.setOnClickListener(this);
		btnDeleteBracket.setOnClickListener(this);
		//hide keyboard
		Utils.hideSoftKeyboard(GenerateBracketsDivisionActivity.this);
		// The publish switch stays disabled until a bracket exists; resetScreen, the view reply or
		// a publish reply enables it.
		switch_bracketsPool.setEnabled(false);


	}

	/**
	 * Loads a bracket page into the WebView with JavaScript and zoom controls on, and shows a
	 * progress dialog until the page finishes.
	 */
	public void loadURL(String strUrl) {
		if (!strUrl.contains("http")) {
			strUrl = "http://" + strUrl;
		}
		webviewBracketsPool.getSettings().setJavaScriptEnabled(true);
		webviewBracketsPool.getSettings().setBuiltInZoomControls(true);
		webviewBracketsPool.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// A new AlertDialog is created on every load and kept in the field, so onReceivedError and
		// getAlertDialog refer to the latest one.
		alertDialog = new AlertDialog.Builder(GenerateBracketsDivisionActivity.this).create();
		// The progress dialog is hidden in onPageFinished.
		Utils.showProgressDialog(this);
		webviewBracketsPool.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String strUrl) {
				Utils.hideProgressDialog();
			}

			// On a load error, it shows a toast with the description and the shared alert dialog;
			// the OK button has an empty handler and only closes the dialog.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				Toast.makeText(getApplicationContext(), getResources().getString(R.string.oh_no) + description, Toast.LENGTH_SHORT).show();
				alertDialog.setTitle(getResources().getString(R.string.error));
				alertDialog.setMessage(description);
				alertDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.show();
			}

			// Links clicked inside the page load in this same WebView; returning true tells the
			// WebView the navigation was handled here.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});
		webviewBracketsPool.loadUrl(strUrl);
	}

	/**
	 * Adds the slide-out animation to the normal back behaviour.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}

	/**
	 * Handles every click registered in initUI. Radio rows set the bracketType code and update the
	 * icons and option rows. The checkboxes set subtype or the third-place flag. Generate
	 * validates the input and posts the create request.
	 */
	@Override
	public void onClick(View v) {
		// This fade is only played on the back button.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		switch (v.getId()) {
			case R.id.backimageView:
				backimageView.startAnimation(animation);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
				break;
			case R.id.relativeSingle:
				// The single row stores "0" and shows the third-place option; match_3rd_place is
				// recomputed from _includeMatch, so a tick made earlier under another type is
				// kept.
				bracketType = "0";
				imgSingle.setImageResource(R.drawable.ic_action_selected_radio);
				imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);
				relativeIncludeMatch.setVisibility(View.VISIBLE);
				relativeCheckbox.setVisibility(View.GONE);
				if (_includeMatch == 1) {
					match_3rd_place = "1";
				} else {
					match_3rd_place = "0";
				}
				break;
			case R.id.relativeDouble:
				bracketType = "1";
				imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDouble.setImageResource(R.drawable.ic_action_selected_radio);
				imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);
				// The double row hides both option rows. match_3rd_place is left as it was, but
				// this type's request does not send it.
				relativeIncludeMatch.setVisibility(View.GONE);
				relativeCheckbox.setVisibility(View.GONE);
				break;
			case R.id.relativeRoundRobin:
				bracketType = "2";
				imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundRobin.setImageResource(R.drawable.ic_action_selected_radio);
				imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);
				relativeIncludeMatch.setVisibility(View.GONE);
				// Round robin ("2") is the only type that shows the subtype checkboxes, and only
				// its request sends roundrobin_subtype.
				relativeCheckbox.setVisibility(View.VISIBLE);
				break;
			case R.id.relativeModifiedRound:
				bracketType = "3";
				imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgModified.setImageResource(R.drawable.ic_action_selected_radio);
				imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);
				relativeIncludeMatch.setVisibility(View.GONE);
				relativeCheckbox.setVisibility(View.GONE);
				break;
			case R.id.relativeRoundsBracket:
				// The rounds-bracket row stores "5" and shares the single row's third-place
				// handling.
				bracketType = "5";
				imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundsBracket.setImageResource(R.drawable.ic_action_selected_radio);
				relativeIncludeMatch.setVisibility(View.VISIBLE);
				relativeCheckbox.setVisibility(View.GONE);
				if (_includeMatch == 1) {
					match_3rd_place = "1";
				} else {
					match_3rd_place = "0";
				}
				break;
			case R.id.relativeCheckboxSingle:
				img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_checked);
				img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_unchecked);
				// Subtype is "single" or "double", and stays "" if neither box is tapped.
				subtype = "single";
				break;
			case R.id.relativeCheckboxDouble:
				img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_unchecked);
				img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_checked);
				subtype = "double";
				break;
			case R.id.relativeIncludeMatch:
				// Toggles the checkbox icon, _includeMatch and match_3rd_place together, so the
				// three stay consistent.
				if (_includeMatch == 1) {
					img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_unchecked);
					_includeMatch = 0;
					match_3rd_place = "0";
				} else {
					img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_checked);
					_includeMatch = 1;
					match_3rd_place = "1";
				}
				break;
			case R.id.btnGenerateBracket:
				// Any non-empty name passes, spaces included; an empty name shows a message and
				// sends nothing.
				if (etBracketName.getText().toString().length() > 0) {
					// With an empty team list, nothing is sent and no message is shown.
					if (listTeams.size() > 0) {
						//team seeding
						String teamid = "";
						String seedingVal;
						// One team yields a single object. A missing or empty seeding becomes the
						// JSON empty string, so the text stays well formed.
						if (listTeams.size() == 1) {
							seedingVal = listTeams.get(0).getSeeding();
							if (TextUtils.isEmpty(seedingVal)) {
								seedingVal = "\"\"";
							}
							teamid = "{" + "\"" + "id" + "\"" + ":" + listTeams.get(0).getId() + "," + "\"" +
									"seed" + "\"" + ":" + seedingVal + "}";
						} else {
							// Each team becomes {"id":ID,"seed":SEED}, and every object except the
							// last gets a comma and newline. For example, team 7 seeded 1 and team
							// 9 with no seed give {"id":7,"seed":1},\n{"id":9,"seed":""}, which is
							// wrapped in "[\n" and "\n]" when sent.
							for (int i = 0; i < listTeams.size(); i++) {
								if (i == listTeams.size() - 1) {
									seedingVal = listTeams.get(i).getSeeding();
									if (TextUtils.isEmpty(seedingVal)) {
										seedingVal = "\"\"";
									}
									teamid = teamid + "{" + "\"" + "id" + "\"" + ":" + listTeams.get(i).getId() + "," + "\"" +
											"seed" + "\"" + ":" + seedingVal + "}";

								} else {
									seedingVal = listTeams.get(i).getSeeding();
									if (TextUtils.isEmpty(seedingVal)) {
										seedingVal = "\"\"";
									}
									teamid = teamid + "{" + "\"" + "id" + "\"" + ":" + listTeams.get(i).getId() + "," + "\"" +
											"seed" + "\"" + ":" + seedingVal + "}," + "\n";
								}
							}
						}
						// Cleared here so that no fields from an earlier request reach the create
						// call.
						params.clear();
						// The three branches differ only in their extra field: round robin adds
						// the subtype, single and rounds bracket add match_3rd_place, and every
						// other code adds neither. All three create the bracket unpublished.
						if (bracketType.equals("2")) {
							if (cd.isConnectingToInternet()) {
								params.add(new Pair<>("divisionid", divisionId));
								params.add(new Pair<>("tournament_type", bracketType));
								params.add(new Pair<>("is_publish", "0"));
								params.add(new Pair<>("eventid", eventId));
								params.add(new Pair<>("name", etBracketName.getText().toString()));
								params.add(new Pair<>("teamid_seed", "[\n" + teamid + "\n]"));
								params.add(new Pair<>("type", type));
								params.add(new Pair<>("roundrobin_subtype", subtype));
								new AsyncVolleyRequest(getResources().getString(R.string.please_wait), GenerateBracketsDivisionActivity.this,
										params, GenerateBracketsDivisionActivity.this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false)
										.execute(Config.createBrackets_url + "?token=" + MyConstants.token);
							} else {
								Toast.makeText(GenerateBracketsDivisionActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
							}
						} else if (bracketType.equals("0") || bracketType.equals("5")) {
							if (cd.isConnectingToInternet()) {
								params.add(new Pair<>("divisionid", divisionId));
								params.add(new Pair<>("tournament_type", bracketType));
								params.add(new Pair<>("match_3rd_place", match_3rd_place));
								params.add(new Pair<>("is_publish", "0"));
								params.add(new Pair<>("eventid", eventId));
								params.add(new Pair<>("name", etBracketName.getText().toString()));
								params.add(new Pair<>("teamid_seed", "[\n" + teamid + "\n]"));
								params.add(new Pair<>("type", type));
								new AsyncVolleyRequest(getResources().getString(R.string.please_wait), GenerateBracketsDivisionActivity.this,
										params, GenerateBracketsDivisionActivity.this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false)
										.execute(Config.createBrackets_url + "?token=" + MyConstants.token);
							} else {
								Toast.makeText(GenerateBracketsDivisionActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
							}
						} else {
							if (cd.isConnectingToInternet()) {
								params.add(new Pair<>("divisionid", divisionId));
								params.add(new Pair<>("tournament_type", bracketType));
								params.add(new Pair<>("is_publish", "0"));
								params.add(new Pair<>("eventid", eventId));
								params.add(new Pair<>("name", etBracketName.getText().toString()));
								params.add(new Pair<>("teamid_seed", "[\n" + teamid + "\n]"));
								params.add(new Pair<>("type", type));
								new AsyncVolleyRequest(getResources().getString(R.string.please_wait), GenerateBracketsDivisionActivity.this,
										params, GenerateBracketsDivisionActivity.this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false)
										.execute(Config.createBrackets_url + "?token=" + MyConstants.token);
							} else {
								Toast.makeText(GenerateBracketsDivisionActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					Utils.dialogMessage(GenerateBracketsDivisionActivity.this, getResources().getString(R.string.please_enter_name));
				}
				break;
			case R.id.btnDeleteBracket:
				dialogDeleteBrackets();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brackets_pool);
		initUI();
		try {
			// Any failure while reading extras, such as a missing extras bundle, is printed and
			// skipped, and the fields not yet read stay unset.
			eventId = getIntent().getExtras().getString("EVENT_ID");
			eventName = getIntent().getExtras().getString("EVENTNAME");
			eventMethod = getIntent().getExtras().getString("EVENTMETHOD");
			type = getIntent().getExtras().getString("TYPE");
			divisionId = getIntent().getExtras().getString("DIVISIONID");
			listTeams = (ArrayList<MyTeamsData>) getIntent().getSerializableExtra("SEEDING");
			MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_generate_bracket_division_screen) + eventName,
					"GenerateBracketsDivisionActivity");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The sport, score type and field and location lists come from preferences, not extras;
		// they are only forwarded to the schedule editors.
		eventSportId = MySharedPref.getString(this, "event_sport_id", "");
		eventScoreType = MySharedPref.getString(this, "event_score_type", "");
		Set<String> set = MySharedPref.getArrayListAsSet(this, "field_name_list");
		// The list order follows the stored set's iteration order.
		listFieldName = new ArrayList<>(set);
		locationList = MySharedPref.getLocationList(this, "location_name_list");
		fieldList = MySharedPref.getFieldList(this, "field_list");
		// Every change stores "1" or "0" in isPublish. This includes the programmatic setChecked
		// in setData.
		switch_bracketsPool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setIsPublish(GenerateBracketsDivisionActivity.this, isChecked ? "1" : "0");
				// The server is called only after a bracket exists; before that, the toggle is
				// just remembered.
				if (isPublishBracket) {
					bracketPublishApiCall(getIsPublish(GenerateBracketsDivisionActivity.this));
				}
			}
		});
	}

	/**
	 * Publishes the freshly generated bracket with is_publish fixed at "1". Its reply is handled
	 * under RESULT_PUBLISHBRACKETS_SCHEDULE, which opens the scheduling dialog on success.
	 */
	public void publishBracketFromGenerateApiCall(String bracketId) {
		if (cd.isConnectingToInternet()) {
			params.clear();
			params.add(new Pair<>("id", bracketId));
			params.add(new Pair<>("is_publish", "1"));
			params.add(new Pair<>("token", MyConstants.token));
			params.add(new Pair<>("type", type));
			new AsyncVolleyRequest(getResources().getString(R.string.please_wait), GenerateBracketsDivisionActivity.this, params,
					GenerateBracketsDivisionActivity.this, RESULT_PUBLISHBRACKETS_SCHEDULE, Request.Method.POST, false)
					.execute(Config.publishBrackets_url);
		} else {
			Toast.makeText(GenerateBracketsDivisionActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Puts the screen into its has-a-bracket state after a successful generate. It clears the
	 * third-place flag and turns on the publish gate.
	 */
	public void resetScreen() {
		switch_bracketsPool.setEnabled(true);
		btnDeleteBracket.setTextColor(getResources().getColor(R.color.white_color));
		btnDeleteBracket.setEnabled(true);
		_includeMatch = 0;
		isPublishBracket = true;
		webviewBracketsPool.setVisibility(View.VISIBLE);

	}

	/**
	 * Restores the controls from a loaded bracket. It loads the page only when url is non-empty,
	 * marks the radio for codes "0" to "3", and sets the subtype checkboxes and the publish
	 * switch.
	 */
	public void setData(String url, String bracketType, String subtype, String isPublish, String match_3rd_place) {
		if (url.length() > 0) {
			loadURL(url);
		}
		// Codes with no case, such as "5", leave the radio icons as they are; only "0" shows the
		// third-place row and sets its checkbox from match_3rd_place.
		switch (bracketType) {
			case "0":
				imgSingle.setImageResource(R.drawable.ic_action_selected_radio);
				imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
				relativeCheckbox.setVisibility(View.GONE);
				relativeIncludeMatch.setVisibility(View.VISIBLE);
				if (match_3rd_place.equals("1")) {
					img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_checked);
				} else {
					img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_unchecked);
				}
				break;

			case "1":
				imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDouble.setImageResource(R.drawable.ic_action_selected_radio);
				imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
				break;
			case "2":
				imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundRobin.setImageResource(R.drawable.ic_action_selected_radio);
				imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
				break;
			case "3":
				imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
				imgModified.setImageResource(R.drawable.ic_action_selected_radio);
				break;
		}
		// "double" ticks the double box, any other non-empty subtype ticks single, and "" leaves
		// the checkbox row untouched.
		if (subtype.equals("double")) {
			relativeCheckbox.setVisibility(View.VISIBLE);
			img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_unchecked);
			img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_checked);
		} else if (subtype.length() > 0) {
			relativeCheckbox.setVisibility(View.VISIBLE);
			img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_checked);
			img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_unchecked);
		}
		// When this changes the switch state, it triggers the switch listener registered in
		// onCreate.
		switch_bracketsPool.setChecked(isPublish.equals("1"));
	}
}
