/*
 * Shows a two-column grid of sports and returns the one the user taps to the activity that started
 * this screen. onCreate binds the RecyclerView first. initData then resets two stored preference
 * values, sets up a centred custom action-bar title and reads every sport with its sizes from the
 * local database into sportList. setData then attaches a SportsAdapter to the grid. A tap arrives
 * in onSportItemClick, which saves the sport id in shared preferences, puts the SportModel into a
 * RESULT_OK intent and finishes. A second loader builds the same sport and size structure from a
 * bundled JSON asset.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportsActivity extends AppCompatActivity implements SportsAdapter.SportInterface {

    private RecyclerView rvSports;
    private JsonParserUniversal jsonParserUniversal;
    private GridLayoutManager gridLayoutManager;

    private SportsAdapter sportsAdapter;
    /**
     * Created when the field is initialised, with this activity as its context. The database is
     * only queried later, from initData.
     */
    private final DatabaseHelper dbHelper = new DatabaseHelper(this);

    /**
     * Replaced by the database result at the end of initData. Both loaders clear the current
     * contents before they build a new list.
     */
    private ArrayList<SportModel> sportList = new ArrayList<>();
    /**
     * Static reference to the most recently created instance. It is assigned in initData.
     */
    public static SportsActivity activity;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        // The order matters here. setData uses rvSports, so the view must be bound first, and the
        // sport list is loaded before the adapter is attached.
        bindWidgetReference();
        initData();
        setData();
    }

    private void bindWidgetReference() {
        rvSports = findViewById(R.id.rvSports);
    }

    private void initData() {
        activity = this;
        jsonParserUniversal = new JsonParserUniversal();
        // The stored "area" and "length" values are reset to "0" each time this screen is created.
        MySharedPref.setString(this, "area", "0");
        MySharedPref.setString(this, "length", "0");

        // The support action bar can be null if the theme has none. In that case the custom title
        // is skipped entirely.
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle(getResources().getString(R.string.select_event));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            @SuppressLint("InflateParams") View viewCustom = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            // The custom title view takes its content width and the full bar height, and is
            // centred in the bar.
            @SuppressLint("RtlHardcoded") ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView txt_home = viewCustom.findViewById(R.id.title_bar);
            txt_home.setText(getResources().getString(R.string.select_event));
            getSupportActionBar().setCustomView(viewCustom, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // Hiding the default title leaves only the custom view's text visible, so the title is
            // not drawn twice.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        sportList = getSportsDataFromDatabase();
    }

    private void setData() {
        // Two columns that scroll vertically.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvSports.setLayoutManager(gridLayoutManager);
        rvSports.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views so they are not rebound while scrolling.
        rvSports.setItemViewCacheSize(20);
        rvSports.setDrawingCacheEnabled(true);
        rvSports.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        sportsAdapter = new SportsAdapter(this, true, this);
        rvSports.setAdapter(sportsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(SportsActivity.this, getResources().getString(R.string.sports_screen), "SportsActivity");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, using the same slide animation. The method returns true
        // for every item, so it consumes all menu selections.
        if (item.getItemId() == android.R.id.home) { // ID of back button
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        }
        return true;
    }

    @Override
    public void onSportItemClick(int sportid, final SportModel sportModel) {
        // The chosen sport's id is stored under "sport_id_creation" before the result is sent
        // back.
        MySharedPref.setString(SportsActivity.this, "sport_id_creation", sportModel.getSportid());
        Intent intent = new Intent();
        // The caller reads the chosen sport back under "SportModel". isUpdate is always false from
        // this screen.
        intent.putExtra("SportModel", sportModel);
        intent.putExtra("isUpdate", false);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

    }

    /**
     * Reads "sports.json" from the assets and returns null if it cannot be read. The expected JSON
     * is an object with a boolean "success" and a "data" array, where each sport entry holds a
     * "sizes" array. If "success" is false, the method returns an empty list.
     */
    private ArrayList<SportModel> getSportsDataFromAssets() {
        sportList.clear();
        String json = null;
        try {
            InputStream is = getAssets().open("sports.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        ArrayList<SportModel> sportModels = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            boolean isSuccess = obj.getBoolean("success");
            if (isSuccess) {
                JSONArray sportArray = obj.getJSONArray("data");
                for (int i = 0; i < sportArray.length(); i++) {
                    JSONObject sport = sportArray.getJSONObject(i);
                    SportModel model = new SportModel();
                    // parseJson fills the passed model's fields from the JSON object. Its return
                    // value is cast back to the model type.
                    model = (SportModel) jsonParserUniversal.parseJson(sport, model);
                    ArrayList<SportSizeModel> sizeModelList = new ArrayList<>();
                    JSONArray sportSizesArray = sport.getJSONArray("sizes");
                    for (int j = 0; j < sportSizesArray.length(); j++) {
                        JSONObject sportSize = sportSizesArray.getJSONObject(j);
                        SportSizeModel sizeModel = new SportSizeModel();
                        sizeModel = (SportSizeModel) jsonParserUniversal.parseJson(sportSize, sizeModel);
                        sizeModelList.add(sizeModel);
                    }
                    model.setSportSizeList(sizeModelList);
                    sportModels.add(model);
                }
            }
        } catch (Exception e) {
            // Any parse error is logged, and the method returns whatever sports were completed
            // before the failure.
            e.printStackTrace();
        }
        return sportModels;
    }

    /**
     * Builds one SportModel per sport row, then runs a separate size query for each sport id.
     * Columns are read by position (1 to 4), so column 0 is never used and the query's column
     * order must stay fixed.
     */
    private ArrayList<SportModel> getSportsDataFromDatabase() {
        sportList.clear();
        ArrayList<SportModel> sportModels = new ArrayList<>();

        try {

            Cursor c = dbHelper.getAllSportsData();
            // A null or empty cursor leaves the result list empty.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    String sportid = c.getString(1);
                    String sportname = c.getString(2);
                    String sportimage = c.getString(3);
                    String sportcolor = c.getString(4);

                    SportModel model = new SportModel();
                    model.setSportid(sportid);
                    model.setSportname(sportname);
                    model.setSportimage(sportimage);
                    model.setSportcolor(sportcolor);
                    ArrayList<SportSizeModel> sizeModelList = new ArrayList<>();

                    // One extra query runs per sport row. A sport with no size rows gets an empty
                    // size list rather than null.
                    Cursor sizeC = dbHelper.getSizeFromSportId(sportid);
                    if (sizeC != null && sizeC.getCount() > 0) {
                        sizeC.moveToFirst();
                        do {
                            String sizeId = sizeC.getString(1);
                            String size = sizeC.getString(2);
                            String displaysize = sizeC.getString(3);
                            String userId = sizeC.getString(4);

                            SportSizeModel sizeModel = new SportSizeModel();
                            sizeModel.setSizeid(sizeId);
                            sizeModel.setSize(size);
                            sizeModel.setDisplaysize(displaysize);
                            sizeModel.setUser_id(userId);
                            sizeModelList.add(sizeModel);
                        } while (sizeC.moveToNext());
                    }
                    model.setSportSizeList(sizeModelList);
                    sportModels.add(model);
                } while (c.moveToNext());
            }
            // Closes the main sports cursor once all rows have been read.
            if (!c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            // A failure part-way through is logged, and the sports built up to that point are
            // still returned.
            e.printStackTrace();
        }
        return sportModels;
    }
}
