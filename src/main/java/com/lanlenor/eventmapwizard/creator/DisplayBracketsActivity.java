/*
 * Shows the brackets of one event division in a list and lets the organizer create, auto-generate
 * or populate them. onCreate reads the event and division identifiers from the launching intent,
 * and each onResume fetches the bracket list from the server again. All three server calls go
 * through AsyncVolleyRequest, which reports back through completeTask with an integer flag that
 * picks how the reply is parsed. Tapping a bracket opens BracketsActivity with the same
 * identifiers plus the tapped position. A banner ad is loaded through the AdListAPI callbacks.
 */
package com.lanlenor.eventmapwizard.creator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.adapter.DisplayBracketsAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.GetBracketMainObject;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DisplayBracketsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    private ImageView backimageView;
    private TextView toolbar_title;
    private ListView listviewBrackets;
    private LinearLayout llPlayoffBracket;
    /**
     * Identifiers copied from the launching intent's extras and passed on unchanged to the
     * activities started from here; isPlayOff equal to "1" (any case) turns on the play-off
     * section and query parameter.
     */
    public String eventId, divisionId, isPlayOff, divisionName, type, eventName, eventMethod;
    /**
     * Flags handed to each AsyncVolleyRequest as its int argument and matched in completeTask; the
     * literals 0, 1 and 2 used in the request calls must stay equal to these.
     */
    public final int RESULT_GET_BRACKETS = 0, GENERATE_AUTO_BRACKETS = 1, POPULATE_BRACKETS = 2;
    /**
     * Backs the list adapter; a tapped list position indexes directly into this list.
     */
    public ArrayList<GetBracketsData> brackets = new ArrayList<>();
    /**
     * Built with this activity as both context and listener, so ad results come back to
     * getADBanner and getADList.
     */
    public AdListAPI adListApi = new AdListAPI(this, this);
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Form pairs handed to the POST requests; the same list object is also passed to the GET
     * request.
     */
    public List<Pair<String, String>> params = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_brackets);
        // Set before the extras are read, so getBrackets and the click handlers see an empty
        // string, not null, when the intent has no IS_PLAY_OFF extra.
        isPlayOff = "";

        // Must run after setContentView and before the extras block, which changes the visibility
        // of llPlayoffBracket.
        initUI();
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                eventId = bundle.getString("EVENT_ID");
                eventName = bundle.getString("EVENTNAME");
                eventMethod = bundle.getString("EVENTMETHOD");
                divisionId = bundle.getString("DIVISIONID");
                divisionName = bundle.getString("DIVISIONNAME");
                type = bundle.getString("TYPE");
                // Without the IS_PLAY_OFF key, the play-off section keeps the visibility that the
                // layout declares.
                if (bundle.containsKey("IS_PLAY_OFF")) {
                    isPlayOff = bundle.getString("IS_PLAY_OFF");
                    if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                        llPlayoffBracket.setVisibility(View.VISIBLE);
                    } else {
                        llPlayoffBracket.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar_title.setText(divisionName);
        // The ad request is sent once per creation, not on every resume.
        adListApi.apiCallAdList("Bracket", prefManager.getUserId(), eventId);
        // Taps are handled in onBracketItemClick, which reads the tapped bracket from the brackets
        // list.
        listviewBrackets.setOnItemClickListener((adapterView, view, position, id) -> onBracketItemClick(adapterView, view, position, id));
    }

    @Override
    public void getADBanner(String adUrl, final String eventWebURL) {
        Animation slide_up = AnimationUtils.loadAnimation(DisplayBracketsActivity.this, R.anim.slide_up);
        ImageView imgBannerAd = findViewById(R.id.imgBannerAd);
        Glide.with(this).load(adUrl).into(imgBannerAd);
        imgBannerAd.startAnimation(slide_up);
        imgBannerAd.setOnClickListener(view -> openEventWebsite(eventWebURL, view));
    }

    private void openEventWebsite(String eventWebURL, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("WEBSITEURL", eventWebURL);
        Intent intent = new Intent(DisplayBracketsActivity.this, EventDetailViewEventWebview.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // This screen is closed after the web view starts, so it is not kept beneath it.
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void getADList(ArrayList<AdListData> adListData) {

    }

    private void onBracketItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(DisplayBracketsActivity.this, BracketsActivity.class);
        intent.putExtra("EVENT_ID", eventId);
        intent.putExtra("EVENTMETHOD", eventMethod);
        intent.putExtra("EVENTNAME", eventName);
        intent.putExtra("DIVISIONID", divisionId);
        intent.putExtra("DIVISIONNAME", divisionName);
        intent.putExtra("TYPE", type);
        intent.putExtra("IS_PLAY_OFF", isPlayOff);
        // The position is sent as a string, and the published flag is read from brackets at that
        // same index, so the adapter must show brackets in list order.
        intent.putExtra("BRACKETS", String.valueOf(position));
        intent.putExtra("ISPUBLISHED", brackets.get(position).getIsPublish());
        startActivity(intent);
        // This screen is closed, so leaving BracketsActivity does not return here.
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(DisplayBracketsActivity.this, getResources().getString(R.string.display_brackets_screen), "DisplayBracketsActivity");
        // Fetching here rather than in onCreate reloads the list every time the screen comes back
        // to the foreground, for example after returning from CreateBracketsFromDivisionActivity.
        getBrackets();
    }

    public void initUI() {
        backimageView = findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        findViewById(R.id.view_Brackets);
        listviewBrackets = findViewById(R.id.listviewBrackets);
        Button btnCreateBracket = findViewById(R.id.btnCreateBracket);
        Button btnPopulateBracket = findViewById(R.id.btnPopulateBracket);
        Button btnGenerateAutoBracket = findViewById(R.id.btnGenerateAutoBracket);
        llPlayoffBracket = findViewById(R.id.llPlayoffBracket);

        backimageView.setOnClickListener(this);
        btnCreateBracket.setOnClickListener(this);
        btnGenerateAutoBracket.setOnClickListener(this);
        btnPopulateBracket.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Animation anim = AnimationUtils.loadAnimation(DisplayBracketsActivity.this, R.anim.alpha);
        switch (view.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(anim);
                finish();
                // Uses the same left-slide transition as onBackPressed.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.btnCreateBracket:
                // Unlike a bracket tap, this leaves the current screen open, so onResume reloads
                // the brackets when the user returns.
                Intent intentCreateBrackets = new Intent(DisplayBracketsActivity.this, CreateBracketsFromDivisionActivity.class);
                intentCreateBrackets.putExtra("EVENT_ID", eventId);
                intentCreateBrackets.putExtra("EVENTNAME", eventName);
                intentCreateBrackets.putExtra("DIVISIONNAME", divisionName);
                intentCreateBrackets.putExtra("DIVISIONID", divisionId);
                intentCreateBrackets.putExtra("EVENTNAME", eventName);
                intentCreateBrackets.putExtra("EVENTMETHOD", eventMethod);
                intentCreateBrackets.putExtra("IS_PLAY_OFF", isPlayOff);
                startActivity(intentCreateBrackets);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btnGenerateAutoBracket:
                generateAutoBracket();
                break;

            case R.id.btnPopulateBracket:
                populateBracket();
                break;
        }
    }

    private void generateAutoBracket() {
        // When offline, no request is sent and only a toast is shown; getBrackets and
        // populateBracket behave the same way.
        if (connectionDetector.isConnectingToInternet()) {
            String mainAPI = Config.generateAutoBracket;
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("token", prefManager.getToken()));
            // Flag 1 sends the reply to the GENERATE_AUTO_BRACKETS branch of completeTask.
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, DisplayBracketsActivity.this, 1, Request.Method.POST, false);
            asyncVolleyRequest.execute(mainAPI);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    private void getBrackets() {
        if (connectionDetector.isConnectingToInternet()) {
            // Example: eventId 12, divisionId 5 and type "a" give
            // getBrackets_url?eventid=12&&id=5&&token=…&&type=a; the values are concatenated as
            // they are.
            String mainAPI = Config.getBrackets_url + "?eventid=" + eventId + "&&id=" + divisionId + "&&token=" + prefManager.getToken() + "&&type=" + type;
            // For a play-off division, &&isspeplayoff=1 is added to the query.
            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1"))
                mainAPI = mainAPI + "&&isspeplayoff=1";
            // Flag 0 sends the reply to the RESULT_GET_BRACKETS branch.
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, DisplayBracketsActivity.this, 0, Request.Method.GET, false);
            asyncVolleyRequest.execute(mainAPI);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

    }

    private void populateBracket() {
        if (connectionDetector.isConnectingToInternet()) {
            String mainAPI = Config.populateBracket;
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("token", prefManager.getToken()));
            // Flag 2 sends the reply to POPULATE_BRACKETS, which only shows the server message and
            // does not reload the list.
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, DisplayBracketsActivity.this, 2, Request.Method.POST, false);
            asyncVolleyRequest.execute(mainAPI);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void completeTask(String result, int flag) {

        switch (flag) {
            case RESULT_GET_BRACKETS:
                try {
                    // Cleared before parsing so a reload replaces the old entries instead of
                    // appending to them.
                    brackets.clear();
                    // Dates in the reply are parsed with the app's API date format.
                    GsonBuilder gsonb = new GsonBuilder().setDateFormat(com.lanlenor.eventmapwizard.utilities.Utils.apiDateFormate).setPrettyPrinting();
                    Gson gson = gsonb.create();
                    GetBracketMainObject getBracketMainObject = gson.fromJson(result, GetBracketMainObject.class);
                    String message = getBracketMainObject.getMessage();
                    // A null data field shows dialogBrackets instead of a list, as do the
                    // null-pointer and JSON parse errors caught below.
                    if (getBracketMainObject.getData() != null) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < getBracketMainObject.getData().size(); i++) {
                            // Each server item is copied field by field (id, url, name, type and
                            // publish flag) into a new GetBracketsData.
                            GetBracketsData getBracketsData = new GetBracketsData();
                            getBracketsData.setId(getBracketMainObject.getData().get(i).getId());
                            getBracketsData.setUrl(getBracketMainObject.getData().get(i).getUrl());
                            getBracketsData.setName(getBracketMainObject.getData().get(i).getName());
                            getBracketsData.setType(getBracketMainObject.getData().get(i).getType());
                            getBracketsData.setIsPublish(getBracketMainObject.getData().get(i).getIsPublish());
                            brackets.add(getBracketsData);
                        }
                        // An empty data array leaves the current adapter in place and shows no
                        // dialog.
                        if (brackets.size() > 0) {
                            DisplayBracketsAdapter displayBracketsAdapter = new DisplayBracketsAdapter(this, brackets);
                            listviewBrackets.setAdapter(displayBracketsAdapter);
                        }
                    } else
                        dialogBrackets();
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                    dialogBrackets();
                }
                break;
            case GENERATE_AUTO_BRACKETS:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a true success flag triggers a reload; a missing key throws a
                    // JSONException, which is caught and logged.
                    if (jsonObject.getBoolean("success")) {
                        getBrackets();
                    } else
                        Utils.showToast(jsonObject.getString("message"), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case POPULATE_BRACKETS:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The message is shown whether or not the server reports success.
                    String message = jsonObject.getString("message");
                    Utils.showToast(message, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Matches the transition of the toolbar back arrow.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Shows a dialog with no title, using the announcement layout filled with a fixed string
     * resource.
     */
    public void dialogBrackets() {
        String dialog_msg = getResources().getString(R.string.bracklet_for_division_msg);
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // This transparent fill is replaced at once by the rounded drawable set on the next line,
        // which becomes the final background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to be called before setContentView; Android throws if it comes
        // after.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_announcement);
        TextView txtDialogMessage = dialog.findViewById(R.id.txtDialogMessage);
        txtDialogMessage.setText(dialog_msg);
        dialog.show();
    }

}
