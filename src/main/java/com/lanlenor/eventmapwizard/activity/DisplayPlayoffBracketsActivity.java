/*
 * Lists the playoff brackets of one division and hands off to BracketsWebviewActivity when a row
 * is tapped. onCreate reads the intent extras, requests the bracket list through a query-string
 * URL built with MyConstants.token, and completeTask fills listGetBrackets and binds it to a
 * DisplayBracketsAdapter. A response without data, or one that fails to parse, shows a message
 * dialog instead. onResume refetches when the shared MyConstants.isBackToDisplayBracketDivision
 * flag is set, clearing the flag first so that each setting triggers just one reload.
 */
package com.lanlenor.eventmapwizard.activity;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class DisplayPlayoffBracketsActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1 {
    private ImageView backimageView;

    private TextView toolbar_title, txt_NoBrackets;
    private View view_Brackets;
    private RelativeLayout rlMain;
    /**
     * Request code passed to AsyncVolleyRequest and matched in completeTask.
     */
    public final int RESULT_GET_BRACKETS = 0;
    private ListView listviewBrackets;
    private String eventId, eventName, eventMethod, divisionId, divisionName, type;
    /**
     * Filled from each response and handed to the adapter; it is cleared before every parse.
     */
    private final ArrayList<GetBracketsData> listGetBrackets = new ArrayList<>();
    private final ConnectionDetector connectionDetector = new ConnectionDetector(this);
    /**
     * Stays empty; the request data travels in the URL query string.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    public String themeColor;
    // for playoff flag
    private String isPlayOff = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_playoff_brackets);
        // Runs before the extras are read because rlMain is needed to apply the theme color.
        initUI();
        // Any exception while reading the extras or parsing the color is only logged, so later
        // fields may remain null and the request still goes out.
        try {
            Bundle bundle = getIntent().getExtras();
            eventId = bundle.getString("EVENT_ID");
            eventName = bundle.getString("EVENTNAME");
            eventMethod = bundle.getString("EVENTMETHOD");
            divisionId = bundle.getString("DIVISIONID");
            divisionName = bundle.getString("DIVISIONNAME");
            type = bundle.getString("TYPE");
            themeColor = bundle.getString("THEMECOLOR");
            rlMain.setBackgroundColor(Color.parseColor(themeColor));
            if (bundle != null && bundle.containsKey("ISPLAYOFF")) {
                isPlayOff = bundle.getString("ISPLAYOFF");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows null as empty text if DIVISIONNAME was missing or reading the extras failed.
        toolbar_title.setText(divisionName);
        if (connectionDetector.isConnectingToInternet()) {
            // e.g. eventId "12", divisionId "5", type "division" gives
            // "...?eventid=12&&id=5&&token=<token>&&type=division"; unlike
            // BracketsWebviewActivity, no ispublicside or playoff parameter is added here.
            String urlBrackets = Config.getBrackets_url + "?eventid=" + eventId + "&&id=" + divisionId + "&&token="
                    + MyConstants.token + "&&type=" + type;
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this, params, this, RESULT_GET_BRACKETS,
                    RESULT_GET_BRACKETS, false).execute(urlBrackets);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }

        // Any row opens BracketsWebviewActivity with the division's ids rather than the tapped
        // row's bracket; that activity then fetches the division's brackets again as tabs.
        listviewBrackets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "division");
                bundle.putString("DIVISIONID", divisionId);
                bundle.putString("DIVISIONNAME", divisionName);
                bundle.putString("EVENTID", eventId);
                bundle.putString("ISPLAYOFF", isPlayOff);
                bundle.putString("THEMECOLOR", themeColor);
                Intent intent = new Intent(DisplayPlayoffBracketsActivity.this, BracketsWebviewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so leaving the WebView
                // screen does not return to it.
                finish();
                DisplayPlayoffBracketsActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    public void initUI() {
        backimageView = findViewById(R.id.toolbar_back);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        txt_NoBrackets = findViewById(R.id.txt_NoBrackets);
        view_Brackets = findViewById(R.id.view_Brackets);
        listviewBrackets = findViewById(R.id.listviewBrackets);
        rlMain = findViewById(R.id.rlMain);
        backimageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Animation animation;
        switch (v.getId()) {
            case R.id.toolbar_back:
                animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
                backimageView.startAnimation(animation);
                finish();
                DisplayPlayoffBracketsActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void completeTask(String result, int requestCode) {
        switch (requestCode) {
            case RESULT_GET_BRACKETS:
                listGetBrackets.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    GetBracketMainObject getBracketMainObject = gson.fromJson(result, GetBracketMainObject.class);
                    boolean isSuccess = getBracketMainObject.getSuccess();
                    String message = getBracketMainObject.getMessage();
                    // The branch depends only on data being non-null, and the server message is
                    // shown as a toast whenever data exists.
                    if (getBracketMainObject.getData() != null) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < getBracketMainObject.getData().size(); i++) {
                            GetBracketsData getBracketsData = new GetBracketsData();
                            getBracketsData.setId(getBracketMainObject.getData().get(i).getId());
                            getBracketsData.setUrl(getBracketMainObject.getData().get(i).getUrl());
                            getBracketsData.setName(getBracketMainObject.getData().get(i).getName());
                            getBracketsData.setType(getBracketMainObject.getData().get(i).getType());
                            getBracketsData.setIsPublish(getBracketMainObject.getData().get(i).getIsPublish());
                            listGetBrackets.add(getBracketsData);
                        }
                        // An empty data array sets no adapter and shows no dialog, so the ListView
                        // keeps whatever it showed before.
                        if (listGetBrackets.size() > 0) {
                            DisplayBracketsAdapter displayBracketsAdapter = new DisplayBracketsAdapter(DisplayPlayoffBracketsActivity.this,
                                    listGetBrackets);
                            listviewBrackets.setAdapter(displayBracketsAdapter);
                        }
                    } else {
                        dialogBrackets();
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                    dialogBrackets();
                }
                break;
        }
    }

    /**
     * Shows a fixed message in the dialog_announcement layout inside a rounded, untitled dialog;
     * the dialog has no close handling of its own.
     */
    public void dialogBrackets() {
        String message = "";
        message = getResources().getString(R.string.bracklet_for_division_msg);
        final Dialog dialog = new Dialog(DisplayPlayoffBracketsActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Replaces the transparent drawable set on the line above, so the rounded background is
        // the one that ends up in effect.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // Android requires requestWindowFeature before setContentView, so this order must be kept.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_announcement);
        ((TextView) dialog.findViewById(R.id.txtDialogMessage)).setText(message);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this,
                getResources().getString(R.string.display_playoff_brackets_screen), DisplayPlayoffBracketsActivity.class.getSimpleName());
        // The flag is cleared before the request so that a single setting triggers only one
        // reload.
        if (MyConstants.isBackToDisplayBracketDivision) {
            MyConstants.isBackToDisplayBracketDivision = false;
            if (connectionDetector.isConnectingToInternet()) {
                String urlBrackets = Config.getBrackets_url + "?eventid=" + eventId + "&&id=" + divisionId + "&&token="
                        + MyConstants.token + "&&type=" + type;
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                        this, params, this, RESULT_GET_BRACKETS,
                        RESULT_GET_BRACKETS, false).execute(urlBrackets);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These accessors are static, so the instance whose fields are read is passed in explicitly.
     */
    public static String getEventId(DisplayPlayoffBracketsActivity displayPlayoffBracketsActivity) {
        return displayPlayoffBracketsActivity.eventId;
    }

    public static String getDivisionId(DisplayPlayoffBracketsActivity displayPlayoffBracketsActivity) {
        return displayPlayoffBracketsActivity.divisionId;
    }

    public static String getDivisionName(DisplayPlayoffBracketsActivity displayPlayoffBracketsActivity) {
        return displayPlayoffBracketsActivity.divisionName;
    }

    public static String getIsPlayOff(DisplayPlayoffBracketsActivity displayPlayoffBracketsActivity) {
        return displayPlayoffBracketsActivity.isPlayOff;
    }
}
