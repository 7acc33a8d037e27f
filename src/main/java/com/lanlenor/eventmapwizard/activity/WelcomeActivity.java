/*
 * Entry screen offering sign up, sign in and browsing public events without registering, which
 * also refreshes locally cached sports data. onCreate reads a counter from PrefManager. At 1 it
 * fetches the sports list. Above Utils.getsportsAPICounter it clears the sport, sport size and
 * rectangle size tables, resets the counter to 1 and fetches again; otherwise it sends no sports
 * request. Requests run through AsyncVolleyRequest with this activity as listener and an
 * identifier that completeTask switches on. A successful sports response is stored row by row and
 * only then triggers the rectangle sizes request; an API keys request is also sent on each create
 * when online.
 */
package com.lanlenor.eventmapwizard.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ApiKeysResponseBean;
import com.lanlenor.eventmapwizard.bean.GetSportsData;
import com.lanlenor.eventmapwizard.bean.GetSportsMainObjectBean;
import com.lanlenor.eventmapwizard.bean.GetSportsSize;
import com.lanlenor.eventmapwizard.bean.RectangleSize;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    private TextView btnWelcomeSignIn, txtWelcomeSignUp, btnViewEvents, tvNoRegistrationRequired;
    /**
     * Request identifiers passed to AsyncVolleyRequest and matched in completeTask's switch; they
     * must stay distinct from one another.
     */
    public final int RESULT_GET_SPORTS = 0, RESULT_GET_APIKEYS = 1;
    private final int RESULT_GET_RECTANGLE_SIZES = 2;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * The helper and connection detector are built during field initialisation with this activity
     * as context, before onCreate runs.
     */
    public DatabaseHelper databaseHelper = new DatabaseHelper(this);
    /**
     * Holds the counter read from PrefManager in onCreate, which decides whether sports data is
     * fetched.
     */
    public static int apiCount;
    public ConnectionDetector connectionDetector = new ConnectionDetector(WelcomeActivity.this);
    /**
     * The same list is sent as parameters with all three requests; no entries are added to it in
     * this class.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public boolean sportsSuccess;
    private final PrefManager prefrence;
    private final JsonParserUniversal jsonParserUniversal;

    public WelcomeActivity() {
        prefrence = new PrefManager(WelcomeActivity.this);
        jsonParserUniversal = new JsonParserUniversal();
    }

    /**
     * This method is used to save rectangle size to the database.
     */
    private void saveRectangleSize(RectangleSize rectangleSizesBean) {
        databaseHelper.insertRectangleSizeData(rectangleSizesBean.getSizeid(),
                rectangleSizesBean.getSize(), rectangleSizesBean.getDisplaysize(), rectangleSizesBean.getUser_id());
    }


    /**
     * Requests storage read and write permissions under MY_PERMISSIONS_REQUEST_LOCATION. Both
     * branches make the same request, the method returns false without checking the grant state,
     * and onCreate ignores the return value.
     */
    public boolean checkLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
        else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
        return false;
    }


    /**
     * This method is used to processed the result when task is completed
     */
    @Override
    public void completeTask(String result, int methodIdentifier) {
        GetSportsMainObjectBean getSportsMainObjectBean;
        // A new Gson is built on each callback, parsing date fields with Utils.apiDateFormate.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

        // The outer catch logs any parse or lookup failure in any case, so a malformed response
        // only leaves the tables partly filled instead of crashing the screen.
        try {
            switch (methodIdentifier) {
                case RESULT_GET_SPORTS:

                    getSportsMainObjectBean = gson.fromJson(result, GetSportsMainObjectBean.class);
                    sportsSuccess = getSportsMainObjectBean.getSuccess();
                    // When success is false, no sports rows are stored and the rectangle sizes
                    // request is never sent.
                    if (sportsSuccess) {

                        GetSportsData getSportsField;
                        // For each sport the sport row is saved first, then each of its sizes is
                        // saved with the parent sport id, which links size rows to their sport.
                        for (int i = 0; i < getSportsMainObjectBean.getData().size(); i++) {
                            getSportsField = new GetSportsData();
                            getSportsField.setSportid(getSportsMainObjectBean.getData().get(i).getSportid());
                            getSportsField.setSportname(getSportsMainObjectBean.getData().get(i).getSportname());
                            getSportsField.setSportcolor(getSportsMainObjectBean.getData().get(i).getSportcolor());
                            getSportsField.setSportimage(getSportsMainObjectBean.getData().get(i).getSportimage());
                            saveSportsData(getSportsMainObjectBean.getData().get(i).getSportid(), getSportsMainObjectBean.getData().get(i).getSportname(), getSportsMainObjectBean.getData().get(i).getSportcolor(), getSportsMainObjectBean.getData().get(i).getSportimage());
                            getSportsField.setSizes(getSportsMainObjectBean.getData().get(i).getSizes());
                            for (int j = 0; j < getSportsField.getSizes().size(); j++) {
                                GetSportsSize tempSize = new GetSportsSize();
                                tempSize.setSizeid(getSportsField.getSizes().get(j).getSizeid());
                                tempSize.setSize(getSportsField.getSizes().get(j).getSize());
                                tempSize.setDisplaysize(getSportsField.getSizes().get(j).getDisplaysize());
                                tempSize.setUserId(getSportsField.getSizes().get(j).getUserId());
                                saveSportsSize(getSportsField.getSizes().get(j).getSizeid(), getSportsField.getSizes().get(j).getSize(), getSportsField.getSizes().get(j).getDisplaysize(), getSportsField.getSizes().get(j).getUserId(), getSportsField.getSportid());
                            }
                        }

                        // The rectangle sizes request is chained here, so it runs only after every
                        // sport and size row from a successful response has been inserted.
                        String url = Config.getRectangle_url;
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), WelcomeActivity.this, requestParams, this, RESULT_GET_RECTANGLE_SIZES, Request.Method.POST, false).execute(url);
                    } else {
                        Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case RESULT_GET_APIKEYS:
                    ApiKeysResponseBean apiKeysResponseBean = gson.fromJson(result, ApiKeysResponseBean.class);
                    apiKeysResponseBean.getGoogle_map();
                    apiKeysResponseBean.getGoogle_geocoder();
                    apiKeysResponseBean.getGoogle_route();

                    break;
                case RESULT_GET_RECTANGLE_SIZES:

                    try {
                        // Unlike the other responses, this one is read with org.json: each element
                        // of "data" is mapped onto a new RectangleSize by JsonParserUniversal and
                        // inserted. A missing "success" or "data" key throws and is caught just
                        // below.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("success")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject rectObj = jsonArray.getJSONObject(i);
                                RectangleSize rectSize = (RectangleSize) jsonParserUniversal.parseJson(rectObj, new RectangleSize());
                                saveRectangleSize(rectSize);
                            }
                        } else {
                            Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * This method is used to initialize the XML ids
     */
    public void initUI() {
        txtWelcomeSignUp = (TextView) findViewById(R.id.txtWelcomeSignUp);
        btnWelcomeSignIn = (TextView) findViewById(R.id.btnWelcomeSignIn);
        btnViewEvents = (TextView) findViewById(R.id.btnViewEvents);
        tvNoRegistrationRequired = (TextView) findViewById(R.id.tvNoRegistrationRequired);

        btnViewEvents.setOnClickListener(this);
        btnWelcomeSignIn.setOnClickListener(this);
        txtWelcomeSignUp.setOnClickListener(this);
        tvNoRegistrationRequired.setOnClickListener(this);
    }

    /*
     * This method is used to close the screen when back press on the device
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * This method is used to implements click events on Views
     */
    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            // Each navigation case only builds its Intent; the shared code after the switch adds
            // flags and starts it.
            case R.id.txtWelcomeSignUp:
                in = new Intent(this, SignUpActivity.class);
                break;

            case R.id.btnWelcomeSignIn:
                in = new Intent(this, LoginActivity.class);
                break;

            case R.id.btnViewEvents:
                // Sets the event detail map activity type to 0 and marks the Intent with
                // fromWelcome before opening the public events screen.
                prefrence.setEventDetailMapActivityType(0);
                in = new Intent(this, PublicEventActivity.class);
                in.putExtra("fromWelcome", true);
                break;
            case R.id.tvNoRegistrationRequired:
                // Same functionality on view event button click
                btnViewEvents.performClick();
                return;
            default:
                return;
        }
        // CLEAR_TOP means that if the target activity is already in the task, the activities above
        // it are removed instead of stacking a new copy.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * This method sets the layout, colors the status bar, initializes the views and loads the initial data
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Resets Utils.defaultEventFlag every time this screen is created.
        Utils.defaultEventFlag = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();
        // Example: with a counter of 1 the sports list is fetched without clearing anything; if
        // the limit were 3, a counter of 5 clears the three tables, resets the counter to 1 and
        // fetches, while a counter of 2 sends no sports request.
        apiCount = prefrence.getSportsAPICount();

        if (apiCount == 1) {
            if (connectionDetector.isConnectingToInternet()) {
                String url = Config.getsports_url;
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), WelcomeActivity.this, requestParams, this, RESULT_GET_SPORTS, Request.Method.POST, false).execute(url);
            } else {
                Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (apiCount > Utils.getsportsAPICounter) {
            if (connectionDetector.isConnectingToInternet()) {
                String url = Config.getsports_url;
                // Tables are cleared before the new fetch so the fresh response replaces earlier
                // rows instead of adding to them.
                databaseHelper.deleteSportsData();
                databaseHelper.deleteSportsSizeData();
                databaseHelper.deleteRectangleSizeData();
                // The counter goes back to 1 before the request runs, whatever its outcome.
                prefrence.setSportsAPICount(1);
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), WelcomeActivity.this, requestParams, this, RESULT_GET_SPORTS, Request.Method.POST, false).execute(url);
            } else {
                Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

        // Get all initial API keys like google map,route etc.
        if (connectionDetector.isConnectingToInternet()) {
            String url = Config.getApiKeys_url;
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), WelcomeActivity.this, requestParams, this, RESULT_GET_APIKEYS, Request.Method.POST, false).execute(url);
        } else {
            Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Request storage permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This method is the Activity's life cycle. It is used to track the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(WelcomeActivity.this, getResources().getString(R.string.welcome_screen), "WelcomeActivity");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * This method is used to save sports data in SQLite database.
     */
    public boolean saveSportsData(String sportId, String sportName, String sportColor, String sportImage) {
        // Returns the helper's insert result; completeTask ignores it.
        return databaseHelper.insertSportsData(sportId, sportName, sportColor, sportImage);
    }

    /**
     * This method is used to save sports size data in SQLite database.
     */
    public boolean saveSportsSize(String sportSizeId, String sportSize, String sportDisplaySize, String userId, String sportId) {
        boolean isSave = databaseHelper.insertSportsSizeData(sportSizeId, sportSize, sportDisplaySize, userId, sportId);

        return isSave;
    }

}
