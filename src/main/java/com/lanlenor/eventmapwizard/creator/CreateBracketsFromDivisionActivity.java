/*
 * Lets the user pick teams from one division and starts bracket creation with them. onCreate reads
 * the event and division extras and the optional IS_PLAY_OFF flag, titles the toolbar with the
 * division name, and requests a banner. When online, it POSTs the division id to the
 * teams-by-division endpoint. completeTask rebuilds teamList from the response, and setWidget
 * attaches BracketsItemSelectedAdapter plus the tap, Select all and Deselect all handlers, which
 * swap the list through getModel. The make-bracket button gathers checked teams from the adapter
 * and opens BracketsDivisionActivity when at least two are checked; with fewer, it shows a prompt
 * instead.
 */
package com.lanlenor.eventmapwizard.creator;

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
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.adapter.BracketsItemSelectedAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class CreateBracketsFromDivisionActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * Request code passed to AsyncVolleyRequest and the only case completeTask handles.
     */
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 0;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);

    public List<Pair<String, String>> requestParams = new ArrayList<>();

    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title, eventdetail_filter, eventdetail_deselectall;
    private ListView listviewBracketsDivision;
    private Button btnMakeBracket;

    private BracketsItemSelectedAdapter adapter;

    /**
     * isPlayOff defaults to the empty string and is forwarded unchanged, so a caller without
     * IS_PLAY_OFF still produces that extra downstream; the other fields stay null until onCreate.
     */
    public String eventId, eventName, eventMethod, divisionId, divisionName, isPlayOff = "";
    /**
     * Set only by getModel, where it ends as the last copy built; the Select all and Deselect all
     * handlers read it to switch the two labels.
     */
    public TeamByDivisionData currentTeam;
    /**
     * Teams shown in the list; completeTask fills it, and the Select all and Deselect all handlers
     * replace it with fresh copies.
     */
    public ArrayList<TeamByDivisionData> teamList = new ArrayList<>();
    public AdListAPI adListApi = new AdListAPI(this, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createbrackets_fromdivision);

        initUI();

        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            // Keys must match the caller's: EVENTNAME, EVENTMETHOD, DIVISIONID and DIVISIONNAME
            // have no underscore, while EVENT_ID has one.
            eventName = getIntent().getStringExtra("EVENTNAME");
            eventMethod = getIntent().getStringExtra("EVENTMETHOD");
            divisionId = getIntent().getStringExtra("DIVISIONID");
            divisionName = getIntent().getStringExtra("DIVISIONNAME");
            // Runs inside the try and needs initUI to have bound the title first; a null division
            // name leaves the title empty.
            eventdetail_title.setText(divisionName);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Present only when the caller sets it; otherwise isPlayOff stays the empty
                // string.
                if (bundle.containsKey("IS_PLAY_OFF")) {
                    isPlayOff = bundle.getString("IS_PLAY_OFF");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adListApi.apiCallAdList("Create Brackets", prefManager.getUserId(), eventId);

        // Offline, only a toast appears; setWidget never runs and adapter stays null, so the
        // make-bracket button shows the select-teams dialog.
        if (connectionDetector.isConnectingToInternet()) {

            requestParams.add(new Pair<>("divisionid", divisionId));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this,
                    requestParams,
                    this,
                    RESULT_GET_DIVISIONS_BY_TEAM,
                    Request.Method.POST,
                    false)
                    .execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.setScreenTracking(this,
                getResources().getString(R.string.create_brackets_division_screen),
                "CreateBracketsFromDivisionActivity");
    }


    @Override
    public void completeTask(String response, int requestNo) {

        switch (requestNo) {
            case RESULT_GET_DIVISIONS_BY_TEAM:

                // Cleared before parsing so a repeated response does not append to the old teams.
                teamList.clear();

                try {
                    TeamByDivisionMainObject teamByDivisionMainObject = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(response, TeamByDivisionMainObject.class);

                    // A failed or empty response leaves teamList empty, but setWidget still runs,
                    // giving an empty list with a non-null adapter.
                    if (teamByDivisionMainObject.getSuccess() && teamByDivisionMainObject.getData().size() > 0) {

                        for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {

                            TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                            teamByDivisionData.setId(teamByDivisionMainObject.getData().get(i).getId());
                            teamByDivisionData.setName(teamByDivisionMainObject.getData().get(i).getName());
                            teamByDivisionData.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
                            teamByDivisionData.setImageurl(teamByDivisionMainObject.getData().get(i).getImageurl());

                            teamList.add(teamByDivisionData);
                        }
                    }

                    // Skipped when parsing throws, which leaves adapter null for the make-bracket
                    // check.
                    setWidget();

                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    /**
     * The handlers read the adapter and teamList fields at click time, so after Select all or
     * Deselect all swaps them, a tap on an item follows the new adapter and list.
     */
    public void setWidget() {

        adapter = new BracketsItemSelectedAdapter(this, teamList);
        listviewBracketsDivision.setAdapter(adapter);
        listviewBracketsDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The toggle is done by the adapter; the count below reads isCheckbox on the
                // teamList entries.
                adapter.setCheckBox(position);

                int checkedCount = 0;
                for (int i = 0; i < teamList.size(); i++) {
                    if (teamList.get(i).isCheckbox() == true) {
                        checkedCount++;
                    }
                }

                // Example: with 3 teams, checking the third gives checkedCount 3, so Deselect all
                // replaces Select all; unchecking one gives 2 and swaps them back. With no teams,
                // 0 equals 0, so Deselect all shows.
                if (checkedCount == teamList.size()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);
                } else if (checkedCount < teamList.size()) {
                    eventdetail_deselectall.setVisibility(View.GONE);
                    eventdetail_filter.setVisibility(View.VISIBLE);
                }
            }
        });

        eventdetail_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TeamByDivisionData();

                // Rebuilds every team as a checked copy and binds a new adapter to it, so the
                // selection is replaced rather than toggled in place.
                teamList = getModel(true);
                adapter = new BracketsItemSelectedAdapter(CreateBracketsFromDivisionActivity.this, teamList);
                listviewBracketsDivision.setAdapter(adapter);

                // currentTeam stays null while the division has no teams
                if (currentTeam != null && currentTeam.isCheckbox() == true) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);
                }
            }
        });

        eventdetail_deselectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rebuild, with every team unchecked.
                teamList = getModel(false);
                adapter = new BracketsItemSelectedAdapter(CreateBracketsFromDivisionActivity.this, teamList);
                listviewBracketsDivision.setAdapter(adapter);

                if (currentTeam != null && currentTeam.isCheckbox() == false) {
                    eventdetail_filter.setVisibility(View.VISIBLE);
                    eventdetail_deselectall.setVisibility(View.GONE);
                }

            }
        });


    }

    /**
     * Returns a new list of new objects with the checkbox set to value, copying id, name and
     * seeding; imageurl is not carried into the copies. As a side effect, currentTeam ends as the
     * last copy, or is left unchanged when teamList is empty.
     */
    private ArrayList<TeamByDivisionData> getModel(boolean value) {
        ArrayList<TeamByDivisionData> eventList = new ArrayList<>();

        for (int i = 0; i < teamList.size(); i++) {
            currentTeam = new TeamByDivisionData();
            currentTeam.setCheckbox(value);
            currentTeam.setId(teamList.get(i).getId());
            currentTeam.setName(teamList.get(i).getName());
            currentTeam.setSeeding(teamList.get(i).getSeeding());
            eventList.add(currentTeam);
        }
        return eventList;
    }


    @Override
    public void getADList(ArrayList<AdListData> adListData) {
    }

    @Override
    public void getADBanner(String imageURL, final String redirectURL) {

        Animation slide_up = AnimationUtils.loadAnimation(CreateBracketsFromDivisionActivity.this, R.anim.slide_up);
        ImageView img_ad = (ImageView) findViewById(R.id.imgBannerAd);
        Glide.with(CreateBracketsFromDivisionActivity.this).load(imageURL).into(img_ad);
        img_ad.startAnimation(slide_up);

        img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundleForUrl = new Bundle();
                bundleForUrl.putString("WEBSITEURL", redirectURL);
                Intent intent = new Intent(CreateBracketsFromDivisionActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundleForUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Shows the select-teams prompt in a borderless dialog that cannot be cancelled, so only its
     * OK text closes it.
     */
    public void dialogMessage() {

        final Dialog dialog = new Dialog(CreateBracketsFromDivisionActivity.this);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        // requestWindowFeature has to come before setContentView; requesting a feature after
        // content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_defaultevent);
        dialog.setCancelable(false);

        TextView label = dialog.findViewById(R.id.dialog_message_one);
        TextView content = dialog.findViewById(R.id.dialog_message_two);
        label.setText(getResources().getString(R.string.select_teams));
        content.setText(getResources().getString(R.string.select_add_teams));

        TextView ok = dialog.findViewById(R.id.txtResetEventOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The filter text is labelled select_all; both the back arrow and the make-bracket button
     * route to this activity's onClick.
     */
    public void initUI() {
        eventdetail_backimageView = (ImageView) findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = (TextView) findViewById(R.id.eventdetail_title);
        eventdetail_filter = (TextView) findViewById(R.id.eventdetail_filter);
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
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {
            // Click on ToolBar backButton
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(alpha);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.btnMakeBracket:

                // adapter is still null when no response has been handled, whether because the
                // device was offline or the response failed to parse.
                if (adapter == null) {
                    dialogMessage();
                    break;
                }

                ArrayList<MyTeamsData> selectedTeams = new ArrayList<>();
                // Reads the selection from the adapter's data rather than teamList, copying only
                // checked teams, as id, name and seeding.
                for (TeamByDivisionData detail : adapter.getAllData()) {
                    if (detail.isCheckbox()) {
                        MyTeamsData data = new MyTeamsData();
                        data.setId(detail.getId());
                        data.setName(detail.getName());
                        data.setSeeding(detail.getSeeding());
                        selectedTeams.add(data);
                    }
                }

                // Zero selected shows the select-teams dialog, exactly one shows the minimum-two
                // message, and two or more continue.
                if (selectedTeams.size() <= 0) {
                    dialogMessage();
                } else if (selectedTeams.size() == 1) {
                    Utils.dialogMessage(this, getResources().getString(R.string.select_minimum_two_teams));
                } else {

                    // TYPE is fixed to division, SEEDING carries the selected teams in list order,
                    // and IS_PLAY_OFF is passed on as received; this screen then finishes, so back
                    // from the next screen skips it.
                    Intent intent = new Intent(this, BracketsDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENTNAME", eventName);
                    intent.putExtra("EVENTMETHOD", eventMethod);
                    intent.putExtra("TYPE", "division");
                    intent.putExtra("DIVISIONID", divisionId);
                    intent.putExtra("SEEDING", selectedTeams);
                    intent.putExtra("IS_PLAY_OFF", isPlayOff);
                    startActivity(intent);
                    finish();
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
        }
    }
}
