/*
 * Builds a search form for events (month, name, city, state, and an event type chosen from sports
 * stored in the local database) and hands the entered values to FilterSearchActivity as string
 * extras. onCreate loads the sport rows once into parallel lists and fills the spinner. onClick
 * handles the back icon, the month field's date picker and the filter button. When filtering, the
 * selected spinner name is mapped back to its sport id through getSpotId, and the user id read
 * from PrefManager is sent with the other values.
 */
package com.lanlenor.eventmapwizard.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class FilterActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView toolbar_title;
    private ImageView backimageView;

    private Button btnFilter;
    private EditText etMonth, etName, etCity, etState;
    private Spinner spinner_EventType;

    public PrefManager prefManager = new PrefManager(this);
    public DatabaseHelper databaseHelper = new DatabaseHelper(this);

    /**
     * spinnerItems holds a prompt at index 0 followed by every sport name. spotNames and spotIds
     * hold only the sport rows and are index-aligned with each other, so spinner position p
     * matches list index p - 1.
     */
    public ArrayList<String> spinnerItems = new ArrayList<String>();
    public ArrayList<String> spotNames = new ArrayList<String>();
    public ArrayList<String> spotIds = new ArrayList<String>();

    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Both start empty. spotId stays empty unless a real sport is picked, and that empty value is
     * what the search receives.
     */
    public String userId = "";
    public String spotId = "";

    public String month = "";
    public String name = "";
    public String city = "";
    public String state = "";
    public String eventType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();

        // Added before the sports so the first spinner entry is a prompt rather than a sport; the
        // filter button treats position 0 as no type chosen.
        spinnerItems.add(getResources().getString(R.string.event_type));

        userId = prefManager.getUserId();

        // Column 1 of each row is read as the sport id and column 2 as the display name. An empty
        // or null cursor leaves the spinner with just the prompt.
        Cursor Data = databaseHelper.getAllSportsData();
        if (Data != null) {
            if (Data.getCount() > 0) {
                Data.moveToFirst();
                do {
                    String SPORT_ID = Data.getString(1);
                    String SPORT_NAME = Data.getString(2);

                    spotIds.add(SPORT_ID);
                    spinnerItems.add(SPORT_NAME);
                    spotNames.add(SPORT_NAME);
                } while (Data.moveToNext());
            }
        }
        // Closed once the rows have been copied into the lists, since the adapter below reads only
        // spinnerItems.
        if (Data != null && !Data.isClosed()) {
            Data.close();
        }

        ArrayAdapter<String> adp_spinnertype = new ArrayAdapter<String>(
                FilterActivity.this, R.layout.spinner_item,
                R.id.txtSpinner, spinnerItems);
        spinner_EventType.setAdapter(adp_spinnertype);

    }

    //Initialize UI
    public void initUI() {

        backimageView = (ImageView) findViewById(R.id.back_imageView);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.filter));

        etMonth = (EditText) findViewById(R.id.etMonth);
        etName = (EditText) findViewById(R.id.etName);
        etCity = (EditText) findViewById(R.id.etCity);
        etState = (EditText) findViewById(R.id.etState);

        spinner_EventType = (Spinner) findViewById(R.id.spinner_EventType);

        btnFilter = (Button) findViewById(R.id.btnFilter);

        KeyBoardUtils.hideKeyboard(FilterActivity.this);

        backimageView.setOnClickListener(this);

        // Tapping the month field opens the date picker in onClick rather than relying on typed
        // input.
        etMonth.setOnClickListener(this);

        btnFilter.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {

        Animation animAlpha = null;
        animAlpha = AnimationUtils.loadAnimation(FilterActivity.this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.back_imageView:
                backimageView.startAnimation(animAlpha);

                // The back icon starts PublicEventActivity instead of finishing this screen,
                // whereas the system back key in onBackPressed just finishes.
                Intent homeIntent = new Intent(FilterActivity.this, PublicEventActivity.class);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.etMonth:

                // The picker opens on today's date each time; an earlier choice is not carried
                // into it.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the + 1. The day is dropped and no
                        // leading zero is added, so picking March gives the year, a dash and 3.
                        etMonth.setText(year + "-" + (monthOfYear + 1));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();

                break;
            case R.id.btnFilter:

                btnFilter.startAnimation(animAlpha);

                // The text fields are sent as typed, so an untouched field goes out as an empty
                // string.
                month = etMonth.getText().toString();
                name = etName.getText().toString();
                city = etCity.getText().toString();
                state = etState.getText().toString();

                eventType = spinner_EventType.getSelectedItem().toString();

                // Cleared first because getSpotId writes into this same field and returns it when
                // no name matches; without the reset, an id from an earlier filter could carry
                // over.
                spotId = "";
                if (spinner_EventType.getSelectedItemPosition() > 0) {
                    spotId = getSpotId(eventType);
                }

                // These keys must match the ones FilterSearchActivity reads from its extras.
                Bundle bundle = new Bundle();
                bundle.putString("FILTER_MONTH", month);
                bundle.putString("FILTER_NAME", name);
                bundle.putString("FILTER_CITY", city);
                bundle.putString("FILTER_STATE", state);
                bundle.putString("FILTER_EVENTTYPE", eventType);
                bundle.putString("FILTER_SPORTID", spotId);
                bundle.putString("FILTER_USERID", userId);

                Intent i = new Intent(FilterActivity.this, FilterSearchActivity.class);
                i.putExtras(bundle);
                startActivity(i);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    ///////////////////////////////////////////////Custom methods ///////////////////////////////////////////////////////

    public String getSpotId(String SpotName) {
        // Linear scan of spotNames that does not stop at a match, so if two sports share a name
        // the last one's id wins. With no match, the field's current value is returned, which the
        // filter button has just set to empty.
        for (int i = 0; i < spotIds.size(); i++) {
            String Name = spotNames.get(i);
            if (Name.equals(SpotName)) {
                spotId = spotIds.get(i);
            }
        }
        return spotId;
    }

    ///////////////////////////////////////////////Life cycle starts///////////////////////////////////////////////////////

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
