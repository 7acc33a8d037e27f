/*
 * Lists the brackets of one division. onCreate reads the event and division fields from the
 * intent, sets the division name as the title, and requests the bracket list with a GET whose
 * query string holds the event id, division id, shared token and type. completeTask copies the
 * reply into listGetBrackets and shows it through DisplayBracketsAdapter, or opens a notice dialog
 * when the reply has no data or cannot be parsed. Tapping a row opens the tabbed bracket screen
 * for that position and closes this one, while the create button opens
 * MakeBracketsFromDivisionActivity; onResume reloads while a shared static flag is set.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.DisplayBracketsAdapter;
import com.lanlenor.eventmapwizard.bean.GetBracketMainObject;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class DisplayBracketsDivisionActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1 {

    /**
     * Request code handed to AsyncVolleyRequest and checked in completeTask.
     */
    public final int RESULT_GET_BRACKETS = 0;
    /**
     * Cleared on each reply before parsing, so after a parse failure it holds only the entries
     * added before the exception.
     */
    private final ArrayList<GetBracketsData> listGetBrackets = new ArrayList<>();
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Stays empty for these GET requests, since every value travels in the URL.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    private ListView listviewBrackets;
    private TextView txt_NoBrackets;
    private View view_Brackets;
    private ImageView backimageView;
    private TextView toolbar_title;
    private String divisionName;
    private String divisionId;
    private String eventId;
    private String eventName;
    private String eventMethod;
    /**
     * Bracket type from the TYPE extra; it is sent as the type query value and forwarded to the
     * tabbed screen.
     */
    private String type;
    private Button btnCreateBracket;

    /**
     * Any reply with non-null data counts as usable: its message is toasted and each entry is
     * copied into a new GetBracketsData. The adapter is replaced only when at least one entry
     * exists, so an empty data list leaves the previous adapter in place. Null data, a null bean
     * or malformed JSON all lead to dialogBrackets.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_GET_BRACKETS) {
            listGetBrackets.clear();
            try {
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate)
                        .setPrettyPrinting().create();
                // The value of getSuccess() is not kept; the branch below depends only on whether
                // data is null.
                GetBracketMainObject bean = gson.fromJson(result, GetBracketMainObject.class);bean.getSuccess();
                String message = bean.getMessage();

                if (bean.getData() != null) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        GetBracketsData data = new GetBracketsData();
                        data.setId(bean.getData().get(i).getId());
                        data.setUrl(bean.getData().get(i).getUrl());
                        data.setName(bean.getData().get(i).getName());
                        data.setType(bean.getData().get(i).getType());
                        data.setIsPublish(bean.getData().get(i).getIsPublish());
                        listGetBrackets.add(data);
                    }

                    if (listGetBrackets.size() > 0) {
                        DisplayBracketsAdapter adapter = new DisplayBracketsAdapter(this, listGetBrackets);
                        listviewBrackets.setAdapter(adapter);
                    }

                } else {
                    dialogBrackets();
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
                dialogBrackets();
            }
        }
    }

    /**
     * Builds a new dialog on each call, showing the bracket-for-division message in the
     * announcement layout.
     */
    public void dialogBrackets() {
        String announcement_msg = getResources().getString(R.string.bracklet_for_division_msg);

        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // This resource replaces the transparent drawable set just above as the window background.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // Requested before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_announcement);

        TextView txtDisclaimer = dialog.findViewById(R.id.txtDialogMessage);
        txtDisclaimer.setText(announcement_msg);
        dialog.show();
    }

    public void initUI() {
        backimageView = findViewById(R.id.ivToolbarBack);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.tvToolbarTitle);
        txt_NoBrackets = findViewById(R.id.txt_NoBrackets);
        view_Brackets = findViewById(R.id.view_Brackets);
        listviewBrackets = findViewById(R.id.listviewBrackets);
        btnCreateBracket = findViewById(R.id.btnCreateBracket);

        backimageView.setOnClickListener(this);
        btnCreateBracket.setOnClickListener(this);
    }

    /**
     * Adds the same slide exit as the toolbar back icon to the system Back key.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {
            case R.id.ivToolbarBack:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_in_right);
                break;

            // Opens the bracket maker with event and division extras, but TYPE is not among them.
            // This activity stays on the back stack, so returning here goes through onResume.
            case R.id.btnCreateBracket:

                Intent create_brakcets = new Intent(this, MakeBracketsFromDivisionActivity.class);
                create_brakcets.putExtra("EVENT_ID", eventId);
                create_brakcets.putExtra("EVENTNAME", eventName);
                create_brakcets.putExtra("DIVISIONNAME", divisionName);
                create_brakcets.putExtra("DIVISIONID", divisionId);
                create_brakcets.putExtra("EVENTNAME", eventName);
                create_brakcets.putExtra("EVENTMETHOD", eventMethod);

                startActivity(create_brakcets);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

        }
    }

    /**
     * A missing extras bundle throws inside the try and leaves every field null; in the request
     * URL those fields then appear as the text "null".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_brackets);
        initUI();

        try{
            Bundle bundle = getIntent().getExtras();
            eventId = bundle.getString("EVENT_ID");
            eventName = bundle.getString("EVENTNAME");
            eventMethod = bundle.getString("EVENTMETHOD");
            divisionId = bundle.getString("DIVISIONID");
            divisionName = bundle.getString("DIVISIONNAME");
            type = bundle.getString("TYPE");
        }catch (Exception e){
            e.printStackTrace();
        }

        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_display_division_bracket_list_screen) + eventName,
                DisplayBracketsDivisionActivity.class.getSimpleName());

        toolbar_title.setText(divisionName);
        if (cd.isConnectingToInternet()) {
            // Query parts are joined with "&&" and inserted as-is, without URL encoding. For
            // example, eventId 5, divisionId 7 and type t append
            // "?eventid=5&&id=7&&token=…&&type=t" to the base URL, with the current
            // MyConstants.token in place of the dots.
            String getdashboard = Config.getBrackets_url + "?eventid=" + eventId + "&&id=" + divisionId + "" + "&&token=" +
                    MyConstants.token + "&&type=" + type;

            String[] urls = new String[]{getdashboard};
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this, params, this, RESULT_GET_BRACKETS, Request.Method.GET, false)
                    .execute(urls);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }


        // The position indexes listGetBrackets, so the adapter must show rows in that list's order.
        // The position is also sent as a string under BRACKETS. finish() makes Back from the tabs
        // skip this list.
        listviewBrackets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent bracket = new Intent(DisplayBracketsDivisionActivity.this,
                        DisplayBracketsDivisionInTabsActivity.class);
                bracket.putExtra("EVENT_ID", eventId);
                bracket.putExtra("EVENTMETHOD", eventMethod);
                bracket.putExtra("DIVISIONID", divisionId);
                bracket.putExtra("DIVISIONNAME", divisionName);
                bracket.putExtra("TYPE", type);
                // For example, tapping the third row sends "2".
                bracket.putExtra("BRACKETS", String.valueOf(position));
                // The publish state comes from the same list entry that the position selects.
                bracket.putExtra("ISPUBLISHED", listGetBrackets.get(position).getIsPublish());
                startActivity(bracket);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the shared static flag is set, and clears it first so one setting gives
        // one reload. The URL is rebuilt here so it uses the token current at that moment.
        if (MyConstants.isBackToDisplayBracketDivision) {
            MyConstants.isBackToDisplayBracketDivision = false;
            if (cd.isConnectingToInternet()) {
                String getdashboard = Config.getBrackets_url + "?eventid=" + eventId + "&&id=" + divisionId + "" + "&&token=" +
                        MyConstants.token + "&&type=" + type;
                String[] urls = new String[]{getdashboard};
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                        this, params, this, RESULT_GET_BRACKETS, Request.Method.GET, false)
                        .execute(urls);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
