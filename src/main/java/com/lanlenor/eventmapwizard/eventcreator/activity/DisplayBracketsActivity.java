/*
 * Shows an event's divisions and their pools as one sectioned list. On creation it reads the event
 * fields from the intent, posts the event id to the division-pool endpoint, and handles the reply
 * in completeTask, which parses it with Gson into listDivision. displaySectionData then flattens
 * those divisions into dataList, mixing header items with pool rows whose text carries the event
 * fields joined by '#'. A CreateBracketAdapter built with isPlayOff shows that list. onResume
 * repeats the request only while a shared static flag is set, and initUI schedules a hint dialog
 * unless a saved preference turns it off.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.CreateBracketAdapter;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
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

public class DisplayBracketsActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1 {

    /**
     * Request code passed to AsyncVolleyRequest and matched in completeTask; completeTask ignores
     * replies with any other code.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;
    /**
     * Checked before every request; when offline, a toast is shown instead and no request is made.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * POST body pairs for the division-pool request; onCreate and onResume each append an eventid
     * pair to this same list.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Divisions copied from the latest reply. It is cleared at the start of each reply, so after a
     * failed parse it holds only what was added before the exception.
     */
    private final ArrayList<ScoreBoardData> listDivision = new ArrayList<>();
    /**
     * Flat list of every pool across all divisions of the latest reply, rebuilt alongside
     * listDivision.
     */
    private final ArrayList<ScoreBoardPools> poolsList = new ArrayList<>();
    /**
     * Items handed to the adapter in display order: ListSection headers and ScoreBoardPools rows,
     * rebuilt by displaySectionData.
     */
    private final List<ListData> dataList = new ArrayList<>();
    /**
     * Boxed flag from the reply; a null value throws NullPointerException when it is unboxed in
     * the if, and the catch in completeTask absorbs it.
     */
    private Boolean success;
    private ImageView backimageView;
    private TextView toolbar_title;
    private CreateBracketAdapter bracketsAdapter;
    private ListView listview_createBrackets;
    private TextView txt_createBrackets_nodivision;
    private View view_createBrackets;
    private String message, eventId, eventName;
    private String eventMethod;
    private String eventSportId;
    /**
     * Stays empty unless the intent carries IS_PLAY_OFF; it is passed unchanged to
     * CreateBracketAdapter.
     */
    private String isPlayOff = "";

    /**
     * Static entry point used by the delayed runnable in pinDialog; it only forwards to
     * showPinDialog on the given activity.
     */
    public static void showPinDialogFor(DisplayBracketsActivity displayBracketsActivity) {
        displayBracketsActivity.showPinDialog();
    }

    /**
     * Schedules the hint dialog on the main looper one second after initUI runs, unless
     * show_brackets_dialog is already true. The flag defaults to false, so a first launch always
     * shows the dialog; it becomes true only when the user ticks the checkbox and then taps the
     * close area.
     */
    private void pinDialog() {
        boolean showDialog = MySharedPref.getBoolean(this,
                "show_brackets_dialog", false);
        if (!showDialog) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The activity may have begun finishing, or been destroyed by a rotation, during
                    // the delay. A dialog shown for it would have no live window to attach to.
                    if (!isFinishing() && !isDestroyed()) {
                        DisplayBracketsActivity.showPinDialogFor(DisplayBracketsActivity.this);
                    }

                }
            }, 1000L);


        }

    }

    private void showPinDialog() {
        final Dialog dialog = new Dialog(this);
        // Android requires requestWindowFeature to run before setContentView and throws once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_pin_info);

        // The transparent window background leaves only the layout's own drawing visible; the next
        // call stretches the width to the screen and fits the height to the content.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout llclose = dialog.findViewById(R.id.llGotIt);
        final CheckBox checkBox=dialog.findViewById(R.id.cbDialog);

        // Only this tap saves the checkbox state. Dismissing with Back or an outside touch (the
        // dialog is cancelable) stores nothing, so the dialog is scheduled again on the next
        // launch.
        llclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySharedPref.setBoolean(DisplayBracketsActivity.this,"show_brackets_dialog",checkBox.isChecked());
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Handles the division-pool reply. Each division is copied into a fresh ScoreBoardData and
     * each of its pools into poolsList, but only when success is true and the data list is
     * non-empty. Otherwise the no-division text and view are made visible. A NullPointerException
     * from a null bean, success flag or pool list is logged, and execution continues to the
     * list-building step.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_GET_DIVISION_POOL) {
            listDivision.clear();
            poolsList.clear();
            try {
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate)
                        .setPrettyPrinting().create();
                ScoreBoardMainObjectBean bean = gson.fromJson(result,
                        ScoreBoardMainObjectBean.class);
                success = bean.getSuccess();
                if (success && bean.getData().size() > 0) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        ScoreBoardData data = new ScoreBoardData();
                        data.setId(bean.getData().get(i).getId());
                        data.setName(bean.getData().get(i).getName());
                        data.setHas_pool(bean.getData().get(i).getHas_pool());
                        data.setPools(bean.getData().get(i).getPools());
                        for (int j = 0; j < data.getPools().size(); j++) {
                            ScoreBoardPools pools = new ScoreBoardPools();
                            pools.setId(data.getPools().get(j).getId());
                            pools.setName(data.getPools().get(j).getName());
                            poolsList.add(pools);

                        }

                        listDivision.add(data);
                    }

                } else {
                    message = bean.getMessage();
                    txt_createBrackets_nodivision.setVisibility(View.VISIBLE);
                    view_createBrackets.setVisibility(View.VISIBLE);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The adapter is rebuilt only when at least one division was read; with none, the list
            // view keeps whatever adapter it had.
            if (listDivision.size() > 0) {
                displaySectionData(listDivision);

                bracketsAdapter = new CreateBracketAdapter(this, dataList, isPlayOff);
                listview_createBrackets.setAdapter(bracketsAdapter);
                bracketsAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Flattens divisions into dataList. A division whose has_pool is "1" gets a header followed by
     * one row per pool, while any other value gets a header only. A repeated pooled division name
     * adds no new header, so its pools are appended after whatever item came last.
     */
    public void displaySectionData(ArrayList<ScoreBoardData> listDivision) {
        dataList.clear();
        ArrayList<String> divisionName = new ArrayList<>();
        for (int i = 0; i < listDivision.size(); i++) {
            // Trace: A (pooled, p1), B (not pooled), A (pooled, p2) yields header A, row p1,
            // header B, row p2.
            if (listDivision.get(i).getHas_pool().equals("1")) {
                String ddd = String.valueOf(listDivision.get(i).getName());
                if (!divisionName.contains(ddd)) {
                    divisionName.add(ddd);
                    ScoreBoardData dataPools = new ScoreBoardData();
                    dataPools.setId(listDivision.get(i).getId());
                    dataPools.setName(listDivision.get(i).getName());
                    dataPools.setPools(listDivision.get(i).getPools());

                    ListSection dataTitle = new ListSection();
                    // Header text joins six values with '#': division name, division id, event id,
                    // event name, method and sport id. For example, U10, 7, 5, Cup, m, 2 gives
                    // "U10#7#5#Cup#m#2". A missing extra appears as "null", and a '#' inside any
                    // value makes the parts ambiguous.
                    dataTitle.setTitle(dataPools.getName() + "#" + dataPools.getId() + "#" + eventId + "#" + eventName + "#" + eventMethod + "#" + eventSportId);
                    dataList.add(dataTitle);

                    for (int j = 0; j < dataPools.getPools().size(); j++) {
                        ScoreBoardPools score_para = new ScoreBoardPools();
                        score_para.setId(dataPools.getPools().get(j).getId());
                        // Pool rows join five values with '#', starting with the pool name and
                        // leaving out the division id; pool P1 with the values above gives
                        // "P1#5#Cup#m#2".
                        score_para.setName(dataPools.getPools().get(j).getName() + "#" + eventId + "#" + eventName + "#" + eventMethod + "#" + eventSportId);
                        dataList.add(score_para);
                    }
                } else {
                    ScoreBoardData dataPools = new ScoreBoardData();
                    dataPools.setId(listDivision.get(i).getId());
                    dataPools.setName(listDivision.get(i).getName());
                    dataPools.setPools(listDivision.get(i).getPools());
                    for (int j = 0; j < dataPools.getPools().size(); j++) {
                        ScoreBoardPools score_para = new ScoreBoardPools();
                        score_para.setId(dataPools.getPools().get(j).getId());
                        score_para.setName(dataPools.getPools().get(j).getName() + "#" + eventId + "#" + eventName + "#" + eventMethod + "#" + eventSportId);
                        dataList.add(score_para);
                    }
                }
            } else {
                ScoreBoardData dataPools = new ScoreBoardData();
                dataPools.setId(listDivision.get(i).getId());
                dataPools.setName(listDivision.get(i).getName());
                dataPools.setPools(listDivision.get(i).getPools());

                ListSection dataTitle = new ListSection();
                dataTitle.setTitle(dataPools.getName() + "#" + dataPools.getId() + "#" + eventId + "#" + eventName + "#" + eventMethod + "#" + eventSportId);
                dataList.add(dataTitle);

            }
        }
    }


    /**
     * Must run after setContentView because it looks the views up in that layout; it also starts
     * the hint-dialog timer.
     */
    public void initUI() {
        backimageView = findViewById(R.id.ivToolbarBack);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.tvToolbarTitle);
        toolbar_title.setText(getResources().getString(R.string.brackets));
        listview_createBrackets = findViewById(R.id.listview_createBrackets);
        txt_createBrackets_nodivision = findViewById(R.id.txt_createBrackets_nodivision);
        view_createBrackets = findViewById(R.id.view_createBrackets);

        backimageView.setOnClickListener(this);

        pinDialog();
    }

    /**
     * Sets the exit animation right after back navigation starts, matching the toolbar back icon.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        if (view.getId() == R.id.ivToolbarBack) {
            backimageView.startAnimation(animation);
            // finish() followed by overridePendingTransition gives the same slide exit as
            // onBackPressed.
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_in_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21 and takes effect only when the window draws the
        // system bar backgrounds, which is why the flag is added first.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }

        setContentView(R.layout.activity_create_brackets);
        // initUI runs before the extras are read, so nothing in it can depend on eventId or
        // eventName.
        initUI();
        // Extras are read inside a try; any that are absent stay null, and isPlayOff stays empty.
        try {

            eventId = getIntent().getStringExtra("EVENT_ID");
            eventName = getIntent().getStringExtra("EVENT_NAME");
            eventMethod = getIntent().getStringExtra("EVENT_METHOD");
            eventSportId = getIntent().getStringExtra("EVENT_SPORT_ID");

            MyApplication.setScreenTracking(this,
                    getResources().getString(R.string.creator_display_bracket_list_screen) + eventName,
                    DisplayBracketsActivity.class.getSimpleName());

            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("IS_PLAY_OFF")) {
                isPlayOff = bundle.getString("IS_PLAY_OFF");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // eventid is sent as a POST pair. This activity is passed as the listener together with
        // RESULT_GET_DIVISION_POOL, so completeTask handles the reply.
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("eventid", eventId));
            String[] urls = new String[]{Config.divisionpool_url};
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this, params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false)
                    .execute(urls);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches only while the shared static flag is set, and clears it first so each setting
        // causes one refresh. onResume also runs right after onCreate, so a flag that is already
        // set at that point produces a second request.
        if (MyConstants.isBackToCreateBracket) {
            MyConstants.isBackToCreateBracket = false;
            if (cd.isConnectingToInternet()) {
                params.add(new Pair<>("eventid", eventId));
                String[] urls = new String[]{Config.divisionpool_url};
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                        this, params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false)
                        .execute(urls);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

    }


}
