/*
 * Shows the pool-play standings for one division, grouped under pool headers, and lets the user
 * open either a tapped team's schedule or the whole event's schedule. onCreateView inflates the
 * layout and builds helpers in initUI, then reads score type, event name, event id and event
 * method from the cached event-detail response. It then reads the fragment arguments, picks a
 * sport-specific header layout and posts the pool-play request. The reply comes back in
 * completeTask, which copies the pools, sorts them, flattens them into listItems through
 * displaySectionData and binds a sport-specific adapter. Both navigation paths choose the target
 * activity from eventSportId and scoreType.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.ViewScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleVolleyballQuarterActivity;
import com.lanlenor.eventmapwizard.adapter.PoolPlayStandingBeachSoccerAdapter;
import com.lanlenor.eventmapwizard.adapter.PoolPlayStandingFootballAdapter;
import com.lanlenor.eventmapwizard.adapter.PoolPlayStandingSoccerAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.EventDetail_Data;
import com.lanlenor.eventmapwizard.bean.EventDetail_MainObjectBean;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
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

import java.util.ArrayList;
import java.util.List;

public class FragmentStandingPoolPlay extends Fragment
		implements View.OnClickListener, CompleteTaskListner1, ADListListner {

	/**
	 * Inflated in onCreateView; initUI and getADBanner look up views in it, so they only work once
	 * it is set.
	 */
	public View rootView;
	/**
	 * Set to the host activity in onCreate, before onCreateView builds helpers and requests from
	 * it.
	 */
	public Context context;
	/**
	 * Created in initUI and read right after in onCreateView for the cached event-detail response,
	 * so initUI has to run first.
	 */
	public PrefManager prefManager;
	public ConnectionDetector connectionDetector;
	/**
	 * The three header layouts are switched per sport in onCreateView; the bottom-button row's
	 * height is changed by setTabLayoutHeight.
	 */
	private LinearLayout layoutOverallStandings, layout_overall_baechultimate,
			mLlayoutBottomButtons, layout_soccer;
	private Button btn_ScoreBoard_schedulesScores;
	private ListView listview_ScoreBoard_overallstandings;
	private ImageView scoreboard_refresh;

	/**
	 * Shared by parseDataResponse and completeTask; each one overwrites it with the success flag
	 * of the response it parsed.
	 */
	public Boolean success;
	/**
	 * eventId, divisionId and eventSportId come from the fragment arguments; scoreType, eventName,
	 * eventMethod and detailEventId come from the cached event detail. Team rows send eventId,
	 * while the schedules button sends detailEventId.
	 */
	public String eventId, divisionId, eventSportId, scoreType, eventName, detailEventId;
	/**
	 * Request id handed to AsyncVolleyRequest and matched in completeTask, which ignores every
	 * other id.
	 */
	public final int RESULT_GET_DIVISION_POOL = 0;
	/**
	 * Form fields for the pool-play request, appended in onCreateView just before the request is
	 * sent.
	 */
	public List<Pair<String, String>> requestParams = new ArrayList<>();
	/**
	 * Both stay empty unless their argument key is present; hasPool goes to the football adapter,
	 * and an isPlayoff of "1" adds the isspeplayoff field to the request.
	 */
	public String hasPool = "";
	public String isPlayoff = "";
	/**
	 * Sent as EVENT_TYPE only when the score type is "total".
	 */
	public String eventMethod;

	public String themeColor;

	/**
	 * Flattened rows for the list: a ListSection header per pool name, each followed by that
	 * pool's team rows. displaySectionData refills it and the adapters read it.
	 */
	public List<ListData> listItems = new ArrayList<>();
	public ArrayList<ScoreBoardPoolPlayData> poolPlayData = new ArrayList<>();
	/**
	 * All teams from every pool in reply order; like poolPlayData it is cleared at the start of
	 * each reply.
	 */
	public ArrayList<ScoreBoardPoolPlayTeams> poolPlayTeams = new ArrayList<>();

	/**
	 * Item-click handler for a team row. Beach soccer and volleyball are checked first, whatever
	 * the score type. After that scoreType decides the target, compared case-insensitively: a
	 * soccer event with score type "Halves" opens ViewScheduleOtherHalvesActivity. Any exception
	 * here, such as from the cast of the tapped row or a null scoreType, is caught and printed, so
	 * the tap then does nothing.
	 */
	private void openTeamSchedule(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			ScoreBoardPoolPlayTeams teams = (ScoreBoardPoolPlayTeams) parent
					.getItemAtPosition(position);

			if (eventSportId.equals(Utils.event_beachsoccer)) {
				Intent intent = new Intent(getActivity(),
						ViewScheduleBeachSoccerActivity.class);
				// Every branch marks the schedule as team-scoped with "beachScoreTeam" and passes
				// the team id as a string plus ISPOOLPLAY "1".
				intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
				intent.putExtra("EVENT_ID", eventId);
				intent.putExtra("TEAM_ID", String.valueOf(teams.getId()));
				intent.putExtra("TEAM_NAME", teams.getName());
				intent.putExtra("ISPOOLPLAY", "1");
				intent.putExtra("THEMECOLOR", themeColor);
				startActivity(intent);

				// Each branch applies the slide transition right after its own startActivity call.
				getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			} else if (eventSportId.equals(Utils.event_volleyball)) {
				Intent intent = new Intent(context,
						ViewScheduleVolleyballQuarterActivity.class);
				intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
				intent.putExtra("EVENT_ID", eventId);
				intent.putExtra("TEAM_ID", String.valueOf(teams.getId()));
				intent.putExtra("TEAM_NAME", teams.getName());
				intent.putExtra("ISPOOLPLAY", "1");
				// Only the volleyball screen also receives the score type.
				intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
				intent.putExtra("THEMECOLOR", themeColor);
				startActivity(intent);

				getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			} else if (scoreType.equalsIgnoreCase("total")) {
				Intent intent = new Intent(context,
						ViewScheduleOtherActivity.class);
				intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
				intent.putExtra("EVENT_ID", eventId);
				intent.putExtra("TEAM_ID", String.valueOf(teams.getId()));
				intent.putExtra("TEAM_NAME", teams.getName());
				intent.putExtra("ISPOOLPLAY", "1");
				intent.putExtra("THEMECOLOR", themeColor);
				intent.putExtra("EVENT_TYPE", eventMethod);
				startActivity(intent);

				getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			} else if (scoreType.equalsIgnoreCase("halves")) {
				// Football and flag football use their own halves screen; every other sport uses
				// the generic halves screen.
				if (eventSportId.equals(Utils.event_football)
						|| eventSportId.equals(Utils.event_flagFootball)) {
					Intent intent = new Intent(context,
							ViewScheduleFootballHalvesActivity.class);
					intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
					intent.putExtra("EVENT_ID", eventId);
					intent.putExtra("TEAM_ID", String.valueOf(teams.getId()));
					intent.putExtra("TEAM_NAME", teams.getName());
					intent.putExtra("ISPOOLPLAY", "1");
					intent.putExtra("THEMECOLOR", themeColor);
					startActivity(intent);

					getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

				} else {
					Intent intent = new Intent(context,
							ViewScheduleOtherHalvesActivity.class);
					intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
					intent.putExtra("EVENT_ID", eventId);
					intent.putExtra("TEAM_ID", String.valueOf(teams.getId()));
					intent.putExtra("TEAM_NAME", teams.getName());
					intent.putExtra("ISPOOLPLAY", "1");
					intent.putExtra("THEMECOLOR", themeColor);
					startActivity(intent);

					getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

				}
			} else if (scoreType.equalsIgnoreCase("quater")) {
				if (eventSportId.equals(Utils.event_football)
						|| eventSportId.equals(Utils.event_flagFootball)) {
					Intent intent = new Intent(context,
							ViewScheduleFootballQuarterActivity.class);
					intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
					intent.putExtra("EVENT_ID", eventId);
					intent.putExtra("TEAM_ID", String.valueOf(teams.getId()));
					intent.putExtra("TEAM_NAME", teams.getName());
					intent.putExtra("ISPOOLPLAY", "1");
					intent.putExtra("THEMECOLOR", themeColor);
					startActivity(intent);

					getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the pool-play reply. It parses with Gson using the shared API date format. Both
	 * lists are cleared before success is checked, so a failed reply empties them but leaves
	 * listItems and the current adapter as they were.
	 */
	@Override
	public void completeTask(String result, int requestId) {
		if (requestId == RESULT_GET_DIVISION_POOL) {
			try {
				Gson gson = new GsonBuilder()
						.setDateFormat(Utils.apiDateFormate).setPrettyPrinting()
						.create();
				ScoreBoardPoolPlayMainObject scoreBroadPoolPlayMainObject = gson
						.fromJson(result, ScoreBoardPoolPlayMainObject.class);
				ScoreBoardPoolPlayData scoreBroadPoolPlayData;

				ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams;
				// getSuccess is unboxed by the if below; a null flag, or a null result that makes
				// fromJson return null, throws a NullPointerException that the catch at the end
				// absorbs.
				success = scoreBroadPoolPlayMainObject.getSuccess();
				poolPlayTeams.clear();
				poolPlayData.clear();
				if (success) {
					// Rebuilds each pool with its id, name, division, status and team list, and
					// appends it to poolPlayData in reply order.
					for (int i = 0; i < scoreBroadPoolPlayMainObject.getData().size(); i++) {
						scoreBroadPoolPlayData = new ScoreBoardPoolPlayData();
						scoreBroadPoolPlayData
								.setId(scoreBroadPoolPlayMainObject.getData().get(i).getId());
						scoreBroadPoolPlayData
								.setPoolname(scoreBroadPoolPlayMainObject
										.getData().get(i).getPoolname());
						scoreBroadPoolPlayData
								.setDivision(scoreBroadPoolPlayMainObject
										.getData().get(i).getDivision());
						scoreBroadPoolPlayData
								.setStatus(scoreBroadPoolPlayMainObject.getData().get(i)
										.getStatus());
						scoreBroadPoolPlayData
								.setTeams(scoreBroadPoolPlayMainObject.getData().get(i)
										.getTeams());
						// Copies each team field by field into a new object, stamping the
						// fragment's eventSportId on it, and collects it in poolPlayTeams.
						for (int j = 0; j < scoreBroadPoolPlayData.getTeams().size(); j++) {
							scoreBoardPoolPlayTeams = new ScoreBoardPoolPlayTeams();
							scoreBoardPoolPlayTeams.setId(scoreBroadPoolPlayData
									.getTeams().get(j).getId());
							scoreBoardPoolPlayTeams.setName(scoreBroadPoolPlayData
									.getTeams().get(j).getName());
							scoreBoardPoolPlayTeams
									.setSeeding(scoreBroadPoolPlayData.getTeams()
											.get(j).getSeeding());
							scoreBoardPoolPlayTeams
									.setStatus(scoreBroadPoolPlayData.getTeams()
											.get(j).getStatus());
							scoreBoardPoolPlayTeams.setW(scoreBroadPoolPlayData
									.getTeams().get(j).getW());
							scoreBoardPoolPlayTeams.setL(scoreBroadPoolPlayData
									.getTeams().get(j).getL());
							scoreBoardPoolPlayTeams.setT(scoreBroadPoolPlayData
									.getTeams().get(j).getT());
							scoreBoardPoolPlayTeams.setPoints(scoreBroadPoolPlayData
									.getTeams().get(j).getPoints());
							scoreBoardPoolPlayTeams.setEventSportId(eventSportId);
							scoreBoardPoolPlayTeams
									.setOvertime(scoreBroadPoolPlayData.getTeams()
											.get(j).getOvertime());
							scoreBoardPoolPlayTeams
									.setPaneltykick(scoreBroadPoolPlayData.getTeams()
											.get(j).getPaneltykick());
							scoreBoardPoolPlayTeams
									.setGoalfor(scoreBroadPoolPlayData.getTeams()
											.get(j).getGoalfor());
							scoreBoardPoolPlayTeams
									.setGoalagainst(scoreBroadPoolPlayData.getTeams()
											.get(j).getGoalagainst());
							scoreBoardPoolPlayTeams
									.setGoaldifference(scoreBroadPoolPlayData
											.getTeams().get(j).getGoaldifference());
							scoreBoardPoolPlayTeams
									.setTotal_matches(scoreBroadPoolPlayData
											.getTeams().get(j).getTotal_matches());
							scoreBoardPoolPlayTeams.setImageurl(scoreBroadPoolPlayData
									.getTeams().get(j).getImageurl());
							scoreBoardPoolPlayTeams.setPercentage(scoreBroadPoolPlayData
									.getTeams().get(j).getPercentage());
							scoreBoardPoolPlayTeams.setPs(scoreBroadPoolPlayData
									.getTeams().get(j).getPs());
							poolPlayTeams.add(scoreBoardPoolPlayTeams);
						}
						poolPlayData.add(scoreBroadPoolPlayData);
					}
					// Sorting runs before flattening so that the sections appear in sorted order,
					// and pools with the same name end up next to each other for
					// displaySectionData.
					Utils.sortDataName(poolPlayData);
					displaySectionData(poolPlayData);
					// A new adapter over listItems is bound on every reply: a beach-soccer
					// adapter, a soccer adapter, or otherwise the football adapter, which also
					// gets hasPool and the sport id.
					if (eventSportId.equals(Utils.event_beachsoccer)) {
						PoolPlayStandingBeachSoccerAdapter beachSoccerAdapter = new PoolPlayStandingBeachSoccerAdapter(
								getActivity(), listItems);
						listview_ScoreBoard_overallstandings
								.setAdapter(beachSoccerAdapter);
						beachSoccerAdapter.notifyDataSetChanged();
					} else if (eventSportId.equals(Utils.event_soccer)) {
						PoolPlayStandingSoccerAdapter standingSoccerAdapter = new PoolPlayStandingSoccerAdapter(
								getActivity(), listItems);
						listview_ScoreBoard_overallstandings
								.setAdapter(standingSoccerAdapter);
						standingSoccerAdapter.notifyDataSetChanged();
					} else if (eventSportId.equals(Utils.event_football)
							|| eventSportId.equals(Utils.event_flagFootball)) {
						PoolPlayStandingFootballAdapter standingFootballAdapter = new PoolPlayStandingFootballAdapter(
								getActivity(), listItems, hasPool, eventSportId);
						listview_ScoreBoard_overallstandings
								.setAdapter(standingFootballAdapter);
						standingFootballAdapter.notifyDataSetChanged();
					} else {
						PoolPlayStandingFootballAdapter standingFootballAdapter = new PoolPlayStandingFootballAdapter(
								getActivity(), listItems, hasPool, eventSportId);
						listview_ScoreBoard_overallstandings
								.setAdapter(standingFootballAdapter);
						standingFootballAdapter.notifyDataSetChanged();
					}
				}
			} catch (NullPointerException | JsonParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them; all
	 * inputs arrive through the arguments bundle.
	 */
	public FragmentStandingPoolPlay() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

	}

	/**
	 * Order matters here: inflate, then initUI creates prefManager and finds the views, then the
	 * cached detail is parsed, and only then are arguments read and the request sent.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_standing_poolplay, container, false);

		initUI();

		// Fills scoreType, eventName, eventMethod and detailEventId before any click handler can
		// need them.
		parseDataResponse(prefManager.getEventDetailResponse());
		// A failure at any step skips the remaining reads. For example, a themeColor that
		// Color.parseColor rejects throws before hasPool and isPlayoff are read, so both stay
		// empty.
		try {
			eventId = getArguments().getString("EVENT_ID");
			eventSportId = getArguments().getString("EVENT_SPOTID");
			divisionId = getArguments().getString("DIVISION_ID");
			getArguments().getString("DIVISION_NAME");
			themeColor = getArguments().getString("THEMECOLOR");
			// setBackgroundTintList on a view is available from API 21 onward.
			if (Build.VERSION.SDK_INT >= 21) {
				btn_ScoreBoard_schedulesScores.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
			}
			// The key check keeps the empty default when the caller did not pass HAS_POOL.
			if (getArguments().containsKey("HAS_POOL")) {
				hasPool = getArguments().getString("HAS_POOL");
			}
			Bundle bundle = getArguments();
			if (bundle != null && bundle.containsKey("ISPLAYOFF")) {
				isPlayoff = bundle.getString("ISPLAYOFF");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Beach soccer and soccer each show their own header; every other sport hides all three.
		if (eventSportId.equals(Utils.event_beachsoccer)) {
			layout_overall_baechultimate.setVisibility(View.VISIBLE);
			layoutOverallStandings.setVisibility(View.GONE);
			layout_soccer.setVisibility(View.GONE);
		} else if (eventSportId.equals(Utils.event_soccer)) {
			layout_soccer.setVisibility(View.VISIBLE);
			layout_overall_baechultimate.setVisibility(View.GONE);
			layoutOverallStandings.setVisibility(View.GONE);
		} else {
			layoutOverallStandings.setVisibility(View.GONE);
			layout_overall_baechultimate.setVisibility(View.GONE);
			layout_soccer.setVisibility(View.GONE);
		}

		// The request is only sent when online; otherwise a toast is shown and the list stays
		// empty.
		if (connectionDetector.isConnectingToInternet()) {

			requestParams.add(new Pair<>("divisionid", divisionId));
			requestParams.add(new Pair<>("ispublicside", "1"));

			// TextUtils.isEmpty also covers a null value, so only an explicit "1" adds the playoff
			// field.
			if (!TextUtils.isEmpty(isPlayoff) && isPlayoff.equalsIgnoreCase("1")) {
				requestParams.add(new Pair<>("isspeplayoff", "1"));
			}

			// Sends the division id and flags as a POST with a please-wait message; the reply
			// returns to completeTask under RESULT_GET_DIVISION_POOL.
			new AsyncVolleyRequest(
					context.getResources().getString(R.string.please_wait),
					context, requestParams, FragmentStandingPoolPlay.this,
					RESULT_GET_DIVISION_POOL, Request.Method.POST, false)
					.execute(Config.poolPlay_url);

		} else {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.check_internet_connection),
					Toast.LENGTH_SHORT).show();
		}

		// Team rows are only clickable when schedules are available; initUI hides the schedules
		// button under the same flag.
		if (MyConstants.isScheduleAvailable) {
			listview_ScoreBoard_overallstandings
					.setOnItemClickListener((parent, view, position, id) -> openTeamSchedule(parent, view, position, id));
		}

		return rootView;
	}

	/**
	 * Reads event fields from a stored event-detail JSON string. When there are several entries
	 * the loop overwrites the fields each time, so the last entry's event id, name, score type and
	 * method win. Any failure is swallowed and leaves the fields as they were, which on a first
	 * view means null.
	 */
	public void parseDataResponse(String result) {
		try {
			Gson gson = new Gson();
			EventDetail_MainObjectBean eventDetail_MainObjectBean = gson.fromJson(result,
					EventDetail_MainObjectBean.class);
			success = eventDetail_MainObjectBean.getSuccess();
			// The data size is checked before the success flag.
			if (eventDetail_MainObjectBean.getData().size() > 0) {
				EventDetail_Data eventDetail_Data;
				if (success) {
					for (int i = 0; i < eventDetail_MainObjectBean.getData()
							.size(); i++) {
						eventDetail_Data = new EventDetail_Data();
						detailEventId = eventDetail_MainObjectBean.getData()
								.get(i).getEventid();
						eventName = eventDetail_MainObjectBean.getData().get(i)
								.getEventname();
						scoreType = eventDetail_MainObjectBean.getData().get(i)
								.getScoretype();
						eventMethod = eventDetail_MainObjectBean.getData().get(i)
								.getEventmethod();
					}
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Needs rootView inflated and context set first. It builds the connection checker and
	 * preference helper and looks up the views that later code uses.
	 */
	public void initUI() {
		connectionDetector = new ConnectionDetector(context);
		prefManager = new PrefManager(context);
		ArrayList<ListData> listData = new ArrayList<>();
		listData.clear();
		listview_ScoreBoard_overallstandings = (ListView) rootView
				.findViewById(R.id.listview_ScoreBoard_overallstandings);
		btn_ScoreBoard_schedulesScores = (Button) rootView
				.findViewById(R.id.btn_ScoreBoard_schedulesScores);

		layout_overall_baechultimate = (LinearLayout) rootView
				.findViewById(R.id.layout_baechsoccer);
		layoutOverallStandings = (LinearLayout) rootView
				.findViewById(R.id.layoutOverallStandings);
		mLlayoutBottomButtons = (LinearLayout) rootView
				.findViewById(R.id.mLlayoutBottomButtons);
		// Routes button taps to onClick.
		btn_ScoreBoard_schedulesScores.setOnClickListener(this);
		btn_ScoreBoard_schedulesScores
				.setVisibility(MyConstants.isScheduleAvailable ? View.VISIBLE
						: View.GONE);
		layout_soccer = rootView.findViewById(R.id.layout_soccer);

	}

	/**
	 * Ad callback that loads the banner image with Glide into imgBannerAd, slides it up, and opens
	 * the ad's website in the in-app web view when tapped. It reads rootView, so it only works
	 * after onCreateView.
	 */
	@Override
	public void getADBanner(final String imgUrl, final String websiteUrl) {
		Animation slideUp = AnimationUtils
				.loadAnimation(getActivity(), R.anim.slide_up);

		final ImageView adBanner = (ImageView) rootView
				.findViewById(R.id.imgBannerAd);
		Glide.with(context).load(imgUrl).into(adBanner);
		adBanner.startAnimation(slideUp);
		adBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Bundle bundle = new Bundle();
				bundle.putString("WEBSITEURL", websiteUrl);
				Intent intent = new Intent(getActivity(),
						EventDetailViewEventWebview.class);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
	}

	/**
	 * Ad lists are received but not shown by this screen.
	 */
	@Override
	public void getADList(ArrayList<AdListData> arrayLisAdListDatatData) {

	}

	/**
	 * Event-level counterpart of openTeamSchedule. It uses the same routing, but marks the
	 * schedule "beachScoreEvent" and passes detailEventId and eventName instead of team fields.
	 */
	@Override
	public void onClick(View v) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.alpha);

		switch (v.getId()) {

		case R.id.btn_ScoreBoard_schedulesScores:
			Intent intent;
			if (eventSportId.equals(Utils.event_beachsoccer)) {
				intent = new Intent(getActivity(),
						ViewScheduleBeachSoccerActivity.class);
				intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
				intent.putExtra("EVENT_ID", detailEventId);
				intent.putExtra("EVENT_NAME", eventName);
				intent.putExtra("ISPOOLPLAY", "1");
				intent.putExtra("THEMECOLOR", themeColor);
			} else if (eventSportId.equals(Utils.event_volleyball)) {
				intent = new Intent(context,
						ViewScheduleVolleyballQuarterActivity.class);
				intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
				intent.putExtra("EVENT_ID", detailEventId);
				intent.putExtra("EVENT_NAME", eventName);
				intent.putExtra("ISPOOLPLAY", "1");
				intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
				intent.putExtra("THEMECOLOR", themeColor);
			} else if (scoreType.equalsIgnoreCase("total")) {
				intent = new Intent(context, ViewScheduleOtherActivity.class);
				intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
				intent.putExtra("EVENT_ID", detailEventId);
				intent.putExtra("EVENT_NAME", eventName);
				intent.putExtra("ISPOOLPLAY", "1");
				intent.putExtra("THEMECOLOR", themeColor);
				intent.putExtra("EVENT_TYPE", eventMethod);
			} else if (scoreType.equalsIgnoreCase("halves")) {
				if (eventSportId.equals(Utils.event_football)
						|| eventSportId.equals(Utils.event_flagFootball)) {
					intent = new Intent(context,
							ViewScheduleFootballHalvesActivity.class);
				} else {
					intent = new Intent(context,
							ViewScheduleOtherHalvesActivity.class);
				}
				intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
				intent.putExtra("EVENT_ID", detailEventId);
				intent.putExtra("EVENT_NAME", eventName);
				intent.putExtra("ISPOOLPLAY", "1");
				intent.putExtra("THEMECOLOR", themeColor);
			} else if (scoreType.equalsIgnoreCase("quater")) {
				if (eventSportId.equals(Utils.event_football)
						|| eventSportId.equals(Utils.event_flagFootball)) {
					intent = new Intent(context,
							ViewScheduleFootballQuarterActivity.class);
					intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
					intent.putExtra("EVENT_ID", detailEventId);
					intent.putExtra("EVENT_NAME", eventName);
					intent.putExtra("ISPOOLPLAY", "1");
					intent.putExtra("THEMECOLOR", themeColor);
				} else {
					// These returns cover score types or sports with no schedule screen, such as
					// "quater" for a non-football sport. They also keep intent definitely assigned
					// for the shared startActivity below.
					return;
				}
			} else {
				return;
			}

			// A single launch and slide transition serve every branch that produced an intent.
			startActivity(intent);

			getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;

		default:
			break;
		}

	}

	/**
	 * The system calls this only when the host activity handles configuration changes itself; the
	 * fragment then resizes the bottom-button row for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setTabLayoutHeight(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	/**
	 * Flattens the pools into listItems, adding a section header only the first time a pool name
	 * appears. With pools A, A, B this gives an A header, both A pools' teams, a B header and B's
	 * teams. With an unsorted A, B, A the second A's teams would land under B, which is why
	 * completeTask sorts first.
	 */
	public void displaySectionData(ArrayList<ScoreBoardPoolPlayData> poolPlayData) {
		List<String> poolNames = new ArrayList<>();
		listItems.clear();
		ScoreBoardPoolPlayData scoreBroadPoolPlayData;
		for (int i = 0; i < poolPlayData.size(); i++) {
			String pName = String.valueOf(poolPlayData.get(i).getPoolname());
			if (!poolNames.contains(pName)) {
				poolNames.add(pName);
				scoreBroadPoolPlayData = new ScoreBoardPoolPlayData();
				scoreBroadPoolPlayData.setId(poolPlayData.get(i).getId());
				scoreBroadPoolPlayData.setPoolname(poolPlayData.get(i)
						.getPoolname());
				scoreBroadPoolPlayData.setDivision(poolPlayData.get(i)
						.getDivision());
				scoreBroadPoolPlayData.setStatus(poolPlayData.get(i)
						.getStatus());
				scoreBroadPoolPlayData.setTeams(poolPlayData.get(i).getTeams());
				ListSection listSection = new ListSection();
				listSection.setTitle(scoreBroadPoolPlayData.getPoolname());
				listItems.add(listSection);
				// Each team is copied into a new row with the same fields completeTask copies,
				// stamped with the current eventSportId.
				for (int j = 0; j < scoreBroadPoolPlayData.getTeams().size(); j++) {
					ScoreBoardPoolPlayTeams teams = new ScoreBoardPoolPlayTeams();
					teams.setId(scoreBroadPoolPlayData.getTeams().get(j)
							.getId());
					teams.setName(scoreBroadPoolPlayData.getTeams().get(j)
							.getName());
					teams.setSeeding(scoreBroadPoolPlayData.getTeams().get(j)
							.getSeeding());
					teams.setStatus(scoreBroadPoolPlayData.getTeams().get(j)
							.getStatus());
					teams.setW(scoreBroadPoolPlayData.getTeams().get(j)
							.getW());
					teams.setL(scoreBroadPoolPlayData.getTeams().get(j)
							.getL());
					teams.setT(scoreBroadPoolPlayData.getTeams().get(j)
							.getT());
					teams.setEventSportId(eventSportId);
					teams.setOvertime(scoreBroadPoolPlayData.getTeams().get(j)
							.getOvertime());
					teams.setPaneltykick(scoreBroadPoolPlayData.getTeams()
							.get(j).getPaneltykick());
					teams.setGoalfor(scoreBroadPoolPlayData.getTeams()
							.get(j).getGoalfor());
					teams.setGoalagainst(scoreBroadPoolPlayData.getTeams()
							.get(j).getGoalagainst());
					teams.setGoaldifference(scoreBroadPoolPlayData
							.getTeams().get(j).getGoaldifference());
					teams.setTotal_matches(scoreBroadPoolPlayData.getTeams()
							.get(j).getTotal_matches());
					teams.setImageurl(scoreBroadPoolPlayData.getTeams().get(j)
							.getImageurl());
					teams.setPoints(scoreBroadPoolPlayData.getTeams().get(j)
							.getPoints());
					teams.setPercentage(scoreBroadPoolPlayData.getTeams()
							.get(j).getPercentage());
					teams.setPs(scoreBroadPoolPlayData.getTeams().get(j)
							.getPs());
					listItems.add(teams);
				}
			} else {
				scoreBroadPoolPlayData = new ScoreBoardPoolPlayData();
				scoreBroadPoolPlayData.setId(poolPlayData.get(i).getId());
				scoreBroadPoolPlayData.setPoolname(poolPlayData.get(i)
						.getPoolname());
				scoreBroadPoolPlayData.setDivision(poolPlayData.get(i)
						.getDivision());
				scoreBroadPoolPlayData.setStatus(poolPlayData.get(i)
						.getStatus());
				scoreBroadPoolPlayData.setTeams(poolPlayData.get(i).getTeams());
				for (int j = 0; j < scoreBroadPoolPlayData.getTeams().size(); j++) {
					ScoreBoardPoolPlayTeams teams = new ScoreBoardPoolPlayTeams();
					teams.setId(scoreBroadPoolPlayData.getTeams().get(j)
							.getId());
					teams.setName(scoreBroadPoolPlayData.getTeams().get(j)
							.getName());
					teams.setSeeding(scoreBroadPoolPlayData.getTeams().get(j)
							.getSeeding());
					teams.setStatus(scoreBroadPoolPlayData.getTeams().get(j)
							.getStatus());
					teams.setW(scoreBroadPoolPlayData.getTeams().get(j)
							.getW());
					teams.setL(scoreBroadPoolPlayData.getTeams().get(j)
							.getL());
					teams.setT(scoreBroadPoolPlayData.getTeams().get(j)
							.getT());
					teams.setEventSportId(eventSportId);
					teams.setOvertime(scoreBroadPoolPlayData.getTeams().get(j)
							.getOvertime());
					teams.setPaneltykick(scoreBroadPoolPlayData.getTeams()
							.get(j).getPaneltykick());
					teams.setGoalfor(scoreBroadPoolPlayData.getTeams()
							.get(j).getGoalfor());
					teams.setGoalagainst(scoreBroadPoolPlayData.getTeams()
							.get(j).getGoalagainst());
					teams.setGoaldifference(scoreBroadPoolPlayData
							.getTeams().get(j).getGoaldifference());
					teams.setTotal_matches(scoreBroadPoolPlayData.getTeams()
							.get(j).getTotal_matches());
					teams.setImageurl(scoreBroadPoolPlayData.getTeams().get(j)
							.getImageurl());
					teams.setPoints(scoreBroadPoolPlayData.getTeams().get(j)
							.getPoints());
					teams.setPercentage(scoreBroadPoolPlayData.getTeams()
							.get(j).getPercentage());
					teams.setPs(scoreBroadPoolPlayData.getTeams().get(j)
							.getPs());
					listItems.add(teams);
				}
			}
		}
	}

	/**
	 * Reports the screen view to analytics each time the fragment becomes visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MyApplication.getInstance().trackScreenView("Fragment Standings PoolPlay");
		MyApplication.setScreenTracking(getActivity(), getResources().getString(
				R.string.standings_pool_play_screen), "FragmentStandingPoolPlay");
	}

	/**
	 * Landscape fixes the row at 40dp converted to pixels (about 80 px at a density of 2.0);
	 * portrait goes back to wrap_content. The params are set again so the layout is refreshed.
	 */
	public void setTabLayoutHeight(boolean isLandscape) {
		ViewGroup.LayoutParams layoutParams = mLlayoutBottomButtons.getLayoutParams();

		if (isLandscape) {
			layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		} else {
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		mLlayoutBottomButtons.setLayoutParams(layoutParams);
	}
}
