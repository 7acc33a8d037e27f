/*
 * Lists the teams of one division, fetched from the server, and lets the user check teams before
 * building a bracket from them. onCreate reads the event and division extras and posts the
 * division id with request code RESULT_GET_DIVISIONS_BY_TEAM. completeTask receives the reply,
 * fills listTeamByDivision and calls setWidget, which binds the adapter and wires the row taps and
 * the select-all and deselect-all toggles. The Make Bracket button then reads the checked rows
 * from the adapter and opens GenerateBracketsDivisionActivity when two or more teams are checked.
 * The list, the adapter and item are shared by these handlers, and the select and deselect
 * handlers replace them.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.BracketsItemSelectedAdapter;
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class MakeBracketsFromDivisionActivity extends AppCompatActivity
        implements View.OnClickListener, CompleteTaskListner1 {
    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title, eventdetail_deselectall;
    private TextView eventdetail_filter;
    private ListView listviewBracketsDivision;
    /**
     * Created in the constructor and cleared on each reply. The select-all and deselect-all
     * handlers swap it for fresh copies from getModel, and the row-tap handler reads the field, so
     * it counts whichever list is current.
     */
    private ArrayList<TeamByDivisionData> listTeamByDivision;
    private BracketsItemSelectedAdapter adapter;
    /**
     * The last copy made by getModel, or null until getModel has run on a non-empty list; the
     * toggle handlers read it to pick which label to show.
     */
    private TeamByDivisionData item;
    private Button btnMakeBracket;
    private String divisionId, divisionName, eventId, eventName, eventMethod;
    /**
     * Passed to AsyncVolleyRequest and matched in completeTask, so only the reply to this request
     * fills the list.
     */
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 0;

    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Filled once in onCreate with the divisionid pair.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();

    public MakeBracketsFromDivisionActivity() {
        listTeamByDivision = new ArrayList<>();
    }

    @Override
    public void completeTask(String string, int requestCode) {
        // Replies with any other request code are ignored.
        if (requestCode == RESULT_GET_DIVISIONS_BY_TEAM) {
            // Cleared first so that a repeated reply replaces the rows rather than appending to
            // them.
            listTeamByDivision.clear();
            try {
                // Gson yields null for an empty body, and a missing data array also throws here.
                // The catch then skips setWidget, adapter stays null, and Make Bracket only shows
                // the select-teams dialog. A body that is not valid JSON is caught the same way.
                TeamByDivisionMainObject mainObject = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(string, TeamByDivisionMainObject.class);
                if (mainObject.getSuccess()) {
                    if (mainObject.getData().size() > 0) {
                        for (int i = 0; i < mainObject.getData().size(); i++) {
                            // Only id, name, seeding and imageurl are copied from each parsed
                            // entry into a new object.
                            TeamByDivisionData data = new TeamByDivisionData();
                            data.setId(mainObject.getData().get(i).getId());
                            data.setName(mainObject.getData().get(i).getName());
                            data.setSeeding(mainObject.getData().get(i).getSeeding());
                            data.setImageurl(mainObject.getData().get(i).getImageurl());

                            listTeamByDivision.add(data);
                        }
                    }
                }
                // Runs even when success is false, which leaves an empty list behind a non-null
                // adapter; Make Bracket then finds no checked teams and shows the select-teams
                // dialog.
                setWidget();
            } catch (NullPointerException | JsonParseException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Shows a titleless dialog with two messages telling the user to select or add teams; the OK
     * text view is the one control that dismisses it.
     */
    public void dialogMessage() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_defaultevent);
        // Not cancelable, so neither back nor an outside touch closes it.
        dialog.setCancelable(false);

        TextView textViewbtnYes = (TextView) dialog.findViewById(R.id.dialog_message_one);
        textViewbtnYes.setText(getResources().getString(R.string.select_teams));
        TextView textViewbtnNo = (TextView) dialog.findViewById(R.id.dialog_message_two);
        textViewbtnNo.setText(getResources().getString(R.string.select_add_teams));
        TextView textViewbtnOk = (TextView) dialog.findViewById(R.id.txtResetEventOk);
        textViewbtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Must run after setContentView. It gives listeners only to the back image and the Make
     * Bracket button; the select-all and deselect-all views get theirs in setWidget, so before a
     * reply arrives tapping them does nothing.
     */
    public void initUI() {
        eventdetail_backimageView = (ImageView) findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = (TextView) findViewById(R.id.eventdetail_title);
        eventdetail_filter = (TextView) findViewById(R.id.eventdetail_filter);
        // The filter view is relabelled to act as the select-all control.
        eventdetail_filter.setText(getResources().getString(R.string.select_all));
        eventdetail_deselectall = (TextView) findViewById(R.id.eventdetail_deselectall);
        btnMakeBracket = (Button) findViewById(R.id.btnMakeBracket);

        listviewBracketsDivision = (ListView) findViewById(R.id.listviewBracketsDivision);
        eventdetail_backimageView.setOnClickListener(this);
        btnMakeBracket.setOnClickListener(this);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super has finished the activity, so the shared flag is raised on every back
        // path, including the back image.
        MyConstants.isBackToDisplayBracketDivision = true;
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {
        // Loaded on every click, but only the back image uses it.
        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(animAlpha);
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.btnMakeBracket:

                // A null adapter means no reply was parsed: there was no connection, the request
                // is still pending, or parsing threw.
                if (adapter == null) {
                    dialogMessage();
                } else {
                    ArrayList<MyTeamsData> listTeams = new ArrayList<>();
                    // Builds MyTeamsData for each checked row, carrying id, name and seeding.
                    for (TeamByDivisionData data : adapter.getAllData()) {
                        if (data.isCheckbox()) {
                            MyTeamsData objTeamsData = new MyTeamsData();
                            objTeamsData.setId(data.getId());
                            objTeamsData.setName(data.getName());
                            objTeamsData.setSeeding(data.getSeeding());
                            listTeams.add(objTeamsData);
                        }
                    }
                    // With zero checked the select-teams dialog appears, with one the minimum-two
                    // message appears, and with two or more, for example three checked teams, the
                    // next screen starts with those three.
                    if (listTeams.size() <= 0) {
                        dialogMessage();
                    } else {
                        if (listTeams.size() == 1) {
                            Utils.dialogMessage(this, getResources().getString(R.string.select_minimum_two_teams));
                        } else {
                            Intent intent = new Intent(this, GenerateBracketsDivisionActivity.class);
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("EVENTNAME", eventName);
                            intent.putExtra("EVENTMETHOD", eventMethod);
                            intent.putExtra("TYPE", "division");
                            intent.putExtra("DIVISIONID", divisionId);
                            // The ArrayList goes through the Serializable overload of putExtra, so
                            // the receiving activity must read it back as a serializable extra.
                            intent.putExtra("SEEDING", listTeams);
                            startActivity(intent);
                            finish();
                            finish();
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Extras are read inside the try block, so a failure there is only logged and the request
     * below is still sent. A missing DIVISIONID extra gives null, which is then posted as the
     * divisionid value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createbrackets_fromdivision);
        initUI();
        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            eventName = getIntent().getStringExtra("EVENTNAME");
            eventMethod = (getIntent().getStringExtra("EVENTMETHOD"));
            divisionId = getIntent().getStringExtra("DIVISIONID");
            divisionName = getIntent().getStringExtra("DIVISIONNAME");
            eventdetail_title.setText(divisionName);
            MyApplication.setScreenTracking(MakeBracketsFromDivisionActivity.this,
                    getResources().getString(R.string.creator_make_brackets_division_screen) + eventName, "MakeBracketsFromDivisionActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a connection only a toast is shown. The adapter then stays null, so Make Bracket
        // can only show the select-teams dialog.
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("divisionid", divisionId));
            // Passes this activity as the listener, so the response arrives in completeTask with
            // request code 0.
            new AsyncVolleyRequest(getResources().
                    getString(R.string.please_wait), MakeBracketsFromDivisionActivity.this, params, MakeBracketsFromDivisionActivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(MakeBracketsFromDivisionActivity.this, getResources().
                    getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each call binds a fresh adapter over the current list and installs the row and toggle
     * listeners again.
     */
    public void setWidget() {
        adapter = new BracketsItemSelectedAdapter(this, listTeamByDivision);
        listviewBracketsDivision.setAdapter(adapter);
        listviewBracketsDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // After the adapter updates the tapped row, the handler counts the flagged entries
                // in the current list to decide which toggle label to show.
                adapter.setCheckBox(position);
                int countTeams = 0;

                for (int j = 0; j < listTeamByDivision.size(); j++) {

                    if (listTeamByDivision.get(j).isCheckbox()) {
                        countTeams++;
                    }
                }

                // When every row is checked, for example 4 of 4, deselect-all is shown and
                // select-all is hidden; at 3 of 4 the labels swap back.
                if (countTeams == listTeamByDivision.size()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);

                } else if (countTeams < listTeamByDivision.size()) {
                    eventdetail_deselectall.setVisibility(View.GONE);
                    eventdetail_filter.setVisibility(View.VISIBLE);
                }
            }
        });

        eventdetail_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TeamByDivisionData();

                // Replaces the list with copies that are all checked and rebinds a new adapter, so
                // the next row tap counts these copies.
                listTeamByDivision = getModel(true);
                adapter = new BracketsItemSelectedAdapter(MakeBracketsFromDivisionActivity.this, listTeamByDivision);
                listviewBracketsDivision.setAdapter(adapter);

                // item is the last copy and so carries the new state. With three teams it is the
                // third copy, checked, so deselect-all appears; with an empty list item stays null
                // and the labels are left as they are.
                if (item != null && item.isCheckbox()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);
                }
            }
        });

        eventdetail_deselectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors select-all: all copies are unchecked, the adapter is rebound, and
                // select-all is shown again when item exists.
                listTeamByDivision = getModel(false);
                adapter = new BracketsItemSelectedAdapter(MakeBracketsFromDivisionActivity.this, listTeamByDivision);
                listviewBracketsDivision.setAdapter(adapter);

                if (item != null && !item.isCheckbox()) {
                    eventdetail_filter.setVisibility(View.VISIBLE);
                    eventdetail_deselectall.setVisibility(View.GONE);

                }
            }
        });
    }

    // Copies the team list with every checkbox set to the given state; item ends up as the last copy.
    private ArrayList<TeamByDivisionData> getModel(boolean boolstatus) {
        ArrayList<TeamByDivisionData> list = new ArrayList<>();
        for (int i = 0; i < listTeamByDivision.size(); i++) {
            // A new object for each row, so the previous adapter's items are left untouched;
            // imageurl is not carried over to the copy.
            item = new TeamByDivisionData();
            item.setCheckbox(boolstatus);
            item.setId(listTeamByDivision.get(i).getId());
            item.setName(listTeamByDivision.get(i).getName());
            item.setSeeding(listTeamByDivision.get(i).getSeeding());
            list.add(item);
        }
        return list;
    }

}
