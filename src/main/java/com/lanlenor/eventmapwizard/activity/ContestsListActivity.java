/*
 * Lists an event's contests and, for a tapped contest, its participants, both loaded from the
 * server through AsyncVolleyRequest. Both POST requests answer through completeTask, which tells
 * them apart by the request code, replaces the matching list, saves it to shared preferences and
 * sets its adapter. The two adapters call back with a position, which indexes into the list last
 * loaded; a tapped participant opens VideoViewActivity.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ContestParticipantAdapter;
import com.lanlenor.eventmapwizard.adapter.ContestsListAdapter;
import com.lanlenor.eventmapwizard.bean.ContestListModel;
import com.lanlenor.eventmapwizard.bean.ContestParticipantModel;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's contests (behind the hub's contest button, extra "EventId"): the list from
 * contest/list; a tapped contest lists its participants (contest/participants/get); a tapped
 * participant plays their video in VideoViewActivity.
 */
public class ContestsListActivity extends AppCompatActivity implements ContestsListAdapter.OnItemClickListener,
        ContestParticipantAdapter.OnItemClickListener, CompleteTaskListner1 {
    /**
     * These request codes are passed to AsyncVolleyRequest and handed back to completeTask to tell
     * the two answers apart.
     */
    public final int RESULT_CONTESTS = 0;
    public final int RESULT_PARTICIPANTS = 1;
    private String eventId;
    /**
     * Replaced together with its adapter by each successful contest answer, so a tapped position
     * always indexes the row shown.
     */
    private ArrayList<ContestListModel> contests = new ArrayList<>();
    private ArrayList<ContestParticipantModel> participants = new ArrayList<>();
    private RecyclerView rvContests, rvParticipants;
    private TextView tvNoContests, tvParticipantsTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contests_list);
        eventId = getIntent().getStringExtra("EventId");
        rvContests = findViewById(R.id.rvContests);
        rvParticipants = findViewById(R.id.rvParticipants);
        tvNoContests = findViewById(R.id.tvNoContests);
        tvParticipantsTitle = findViewById(R.id.tvParticipantsTitle);
        rvContests.setLayoutManager(new LinearLayoutManager(this));
        // Participants are shown three to a row.
        rvParticipants.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.ivContestsBack).setOnClickListener(v -> finish());
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("eventid", eventId));
        // The contests load at once; the answer arrives in completeTask with RESULT_CONTESTS.
        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_CONTESTS, Request.Method.POST, false)
                .execute(Config.GET_CONTESTS);
    }

    /** A contest tapped: its participants. */
    @Override
    public void onItemClick(int position) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("eventid", eventId));
        // The contest id is sent as text along with the event id; the answer arrives with
        // RESULT_PARTICIPANTS.
        params.add(new Pair<>("contestid", String.valueOf(contests.get(position).getId())));
        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_PARTICIPANTS, Request.Method.POST, false)
                .execute(Config.GET_CONTEST_PARTICIPANTS);
    }

    /** A participant tapped: their video. */
    @Override
    public void onItemClickParticipant(int position) {
        Intent intent = new Intent(this, VideoViewActivity.class);
        // The whole participant object travels as an extra.
        intent.putExtra("ContestParticipant", participants.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void completeTask(String result, int requestCode) {
        try {
            // A null or malformed answer, or one without success, ends in the catch below: only a
            // stack trace is printed, and the screen stays as it was.
            JsonObject answer = new Gson().fromJson(result, JsonObject.class);
            // An answer with success false shows the server's message and leaves both lists
            // unchanged.
            if (!answer.get("success").getAsBoolean()) {
                Toast.makeText(this, answer.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (requestCode == RESULT_CONTESTS) {
                contests = new Gson().fromJson(answer.get("data"), new TypeToken<ArrayList<ContestListModel>>() {
                }.getType());
                MySharedPref.setContestsListAsSet(this, Constant.CONTESTSLIST_DATA, contests);
                // The no-contests text shows only when the list is empty.
                tvNoContests.setVisibility(contests.isEmpty() ? View.VISIBLE : View.GONE);
                rvContests.setAdapter(new ContestsListAdapter(this, contests));
            } else if (requestCode == RESULT_PARTICIPANTS) {
                participants = new Gson().fromJson(answer.get("data"), new TypeToken<ArrayList<ContestParticipantModel>>() {
                }.getType());
                MySharedPref.setContestsParticipantListAsSet(this, Constant.CONTESTSPARTICIPATELIST_DATA, participants);
                // The title appears with the first participants and stays; tapping another contest
                // replaces both the list and its adapter.
                tvParticipantsTitle.setVisibility(View.VISIBLE);
                rvParticipants.setAdapter(new ContestParticipantAdapter(this, participants));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
