/*
 * Shows a month grid for one event and lets the user read and add notes for a day, and open the
 * event's schedule for a chosen day. onCreate reads the event id, name, start and end dates from
 * the intent and sends two server requests. Their replies return through completeTask, keyed by
 * request code. The schedule reply builds the calendar (month, adapter, handler and marker lists)
 * in setUpCalendar. The notes reply fills noteList and listCalendarEvent, and refreshes the grid
 * only if the calendar already exists. Every date string here is split on slash and read as
 * month/day/year.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.CalendarAdapter;
import com.lanlenor.eventmapwizard.adapter.CalendarEventNotesAdapter;
import com.lanlenor.eventmapwizard.bean.CalenderData;
import com.lanlenor.eventmapwizard.bean.CalenderMainObject;
import com.lanlenor.eventmapwizard.bean.CalenderNotes;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Request codes passed to AsyncVolleyRequest and matched in completeTask's switch, together
     * with RESULT_GET_CALENDERDATA below; the three values must stay distinct.
     */
    public final int RESULT_GET_SCHEDULE = 1;
    public final int RESULT_ADD_NOTE = 2;
    /**
     * Displayed month. It stays null until setUpCalendar runs on the schedule reply, and every
     * date filter compares its zero-based MONTH plus one, and its YEAR, against parsed strings.
     */
    public Calendar month;
    public CalendarAdapter adapter;
    public Handler handler;
    public ArrayList<String> items; // container to store calendar items which need showing the event marker
    public final int RESULT_GET_CALENDERDATA = 0;
    /**
     * Day strings of the displayed month that have schedules (itemsSchedule) or notes
     * (itemsNotes), rebuilt by calendarUpdater on each refresh.
     */
    public ArrayList<String> itemsSchedule;
    public ArrayList<String> itemsNotes;
    public ArrayList<String> itemsSelectedDate;
    private Context context;
    private GridView gridview;
    /**
     * Date sent as EVENT_DATE to the schedule screen. It stays empty until a tapped day lies
     * inside the event range, or until displayNotes finds notes for a day.
     */
    private String selectedDate = "";
    /**
     * Calendar entries from the server, each with a month/day/year date and its notes;
     * displayNotes searches them by date.
     */
    private final ArrayList<CalenderData> listCalendarEvent = new ArrayList<>();
    private ListView listview_calendar;
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Score dates from the schedule reply, deduplicated in setUpCalendar and used for the schedule
     * markers.
     */
    private final ArrayList<String> scheduleList = new ArrayList<>();
    /**
     * Dates that have notes. The first load appends to it, and each successful add replaces it.
     */
    private final ArrayList<String> noteList = new ArrayList<>();
    private final ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();
    private Button btnCalendar_viewschedules;
    private String startDate, endDate;
    private String eventId, eventName, eventSportId, eventScoreType;
    /**
     * Every day from startDate to endDate inclusive, as zero-padded MM/dd/yyyy, set in
     * setUpCalendar. It drives the event markers and getSelectedDate.
     */
    private ArrayList<String> listEventDate = new ArrayList<>();
    private EditText etNote;
    private Button btnAdd;
    /**
     * Zero-padded MM/dd/yyyy of the tapped day, or of today after setup; it is sent as the date of
     * a new note.
     */
    private String currentSelectedDate;

    /**
     * add a note to the selected date
     *
     * @param eventNote
     */
    private void addNote(String eventNote) {

        // Posts the note with the event id, the shared token and currentSelectedDate; the reply
        // arrives in completeTask as RESULT_ADD_NOTE. Offline, only a toast is shown and the typed
        // text stays in the field.
        if (cd.isConnectingToInternet()) {
            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            params.add(new Pair<String, String>("eventid", eventId));
            params.add(new Pair<String, String>("token", MyConstants.token));
            params.add(new Pair<String, String>("notes", eventNote));
            params.add(new Pair<String, String>("date", currentSelectedDate));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), context,
                    params, this, RESULT_ADD_NOTE, Request.Method.POST, false).execute(Config.addCalenderNote_url);

        } else
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();

    }

    private void bindWidgetEvents() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                TextView dateTextView = (TextView) v.findViewById(R.id.date);

                // Cells whose date text is empty are ignored, so tapping them changes nothing.
                if (dateTextView instanceof TextView && !dateTextView.getText().equals("")) {

                    String day_string = dateTextView.getText().toString(); // get the date
                    // The day is padded to two digits because the date lists hold zero-padded days
                    // and are compared as strings, so "7" becomes "07".
                    if (day_string.length() == 1) {
                        day_string = "0" + day_string;
                    }
                    // displayNotes runs before getSelectedDate because both assign selectedDate.
                    // The value kept is the one from the event range, which is empty when the
                    // tapped day falls outside it.
                    displayNotes(day_string);

                    // To show selected date
                    selectedDate = getSelectedDate(day_string);
                    currentSelectedDate = getCurrentDate(day_string);

                    // Moves the grid highlight to the tapped day.
                    adapter.setSelectedDate(day_string);
                    adapter.notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData runs first because it sets context, which getData uses for its requests and
        // toasts. The grid listener is bound here, but the adapter it uses is created only when
        // the schedule reply reaches setUpCalendar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        initData();
        getBundleData();
        bindWidgetReference();

        getData();

        bindWidgetEvents();
    }

    /**
     * method to bind the widgets reference
     */
    private void bindWidgetReference() {
        gridview = (GridView) findViewById(R.id.gridview);
        listview_calendar = (ListView) findViewById(R.id.listview_calendar);
        btnCalendar_viewschedules = (Button) findViewById(R.id.btnCalendar_viewschedules);
        etNote = (EditText) findViewById(R.id.etNote);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);
        btnCalendar_viewschedules.setOnClickListener(this);
    }

    /**
     * method to get bundle data from intent
     */
    private void getBundleData() {

        Bundle extras = getIntent().getExtras();
        // Without extras, the event id, name, dates and sport id stay null.
        if (extras != null) {
            eventId = extras.getString("EVENT_ID");
            eventName = extras.getString("EVENT_NAME");
            startDate = extras.getString("STARTDATE");
            endDate = extras.getString("ENDDATE");
            eventSportId = extras.getString("EVENT_SPORT_ID");
        }
        // The score type comes from shared preferences with an empty default, so onClick's
        // comparisons get a non-null string.
        eventScoreType = MySharedPref.getString(this, "event_score_type", "");
    }

    /**
     * method to get formatted date
     *
     * @param day
     * @return
     */
    private String getCurrentDate(String day) {
        // Builds MM/dd/yyyy from the displayed month and the day string as given. Month index 2
        // becomes "03", so day "07" gives "03/07/" followed by the year. This needs month, which
        // setUpCalendar assigns.
        int month1 = month.get(Calendar.MONTH) + 1;
        int year = month.get(Calendar.YEAR);

        String month_string = "";
        if (String.valueOf(month1).length() == 1) {
            month_string = "0" + (month1);
        } else {
            month_string = "" + (month1);
        }

        String gridvalue = month_string + "/" + day + "/" + year; //get the date

        return gridvalue;
    }

    /**
     * method to get calendar notes and schedule data
     */
    private void getData() {
        // Sends two independent requests, each checking connectivity on its own, so offline the
        // user sees two toasts. The replies can come back in either order, and completeTask
        // handles both orders.
        if (cd.isConnectingToInternet()) {

            // The calendar request carries eventid in the query string and sends an empty
            // parameter list.
            String url = Config.getCalender_url + "/get?eventid=" + eventId;
            ArrayList<Pair<String, String>> postParams = new ArrayList<>();
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), context,
                    postParams, this, RESULT_GET_CALENDERDATA, Request.Method.GET, false).execute(url);
        } else
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();

        if (cd.isConnectingToInternet()) {
            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            params.add(new Pair<String, String>("eventid", eventId));
            // The schedule request sends the device's time zone offset in minutes with the event
            // id.
            params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this, params, this, RESULT_GET_SCHEDULE, Request.Method.POST, false)
                    .execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * get the selected data according to cell selected
     *
     * @param dateselected
     * @return
     */
    public String getSelectedDate(String dateselected) {

        String gridvalue = "";

        // Scans every event day and returns the padded date of the one that matches the displayed
        // month, the year and the given day. If the event covers days 10 to 12 of the shown month,
        // passing "09" returns an empty string.
        for (int i = 0; i < listEventDate.size(); i++) {

            List<String> items = Arrays.asList(listEventDate.get(i).split("/"));

            int month1 = Integer.parseInt(items.get(0));
            int year = Integer.parseInt(items.get(2));
            String day = items.get(1);

            if ((month.get(Calendar.MONTH) + 1 == month1)
                    && (year == month.get(Calendar.YEAR))
                    && day.equals(dateselected)) {

                // The month is padded again so the result has the same form as getCurrentDate's
                // output.
                gridvalue = String.valueOf(month1).length() == 1 ? "0" + month1 + "/" + day + "/" + year
                        : month1 + "/" + day + "/" + year; //get the date
            }
        }

        return gridvalue;
    }

    /**
     * method to get initalize variable
     */
    private void initData() {
        context = this;

        // Puts the title in a centered custom view, hides the default title and shows the up
        // arrow, which onOptionsItemSelected handles.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            View customView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
            tvTitle.setText(getResources().getString(R.string.calendar));

            getSupportActionBar().setCustomView(customView, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void completeTask(String respnse, int request_code) {
        // Gson uses the API's date format so that date fields in the response beans can be parsed.
        Gson gson = new GsonBuilder()
                .setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting()
                .create();

        switch (request_code) {
            // The first calendar load appends to noteList and listCalendarEvent without clearing
            // them. If the calendar is already set up, it is refreshed here.
            case RESULT_GET_CALENDERDATA:

                try {
                    CalenderMainObject responseObject = gson.fromJson(respnse, CalenderMainObject.class);
                    boolean success = responseObject.getSuccess();
                    String message = responseObject.getMessage();

                    // A failed request or an empty data array leaves the lists and the grid
                    // unchanged.
                    if (success && responseObject.getData().size() > 0) {

                        for (int i = 0; i < responseObject.getData().size(); i++) {
                            CalenderData objCalendarData = new CalenderData();

                            objCalendarData.setId(responseObject.getData().get(i).getId());
                            objCalendarData.setEventid(responseObject.getData().get(i).getEventid());
                            objCalendarData.setDate(responseObject.getData().get(i).getDate());
                            objCalendarData.setNotes(responseObject.getData().get(i).getNotes());

                            for (int j = 0; j < objCalendarData.getNotes().size(); j++) {
                                CalenderNotes objCalendarNotes = new CalenderNotes();
                                objCalendarNotes.setId(objCalendarData.getNotes().get(j).getId());
                                objCalendarNotes.setCalendarid(objCalendarData.getNotes().get(j).getCalendarid());
                                objCalendarNotes.setNote(objCalendarData.getNotes().get(j).getNote());
                            }

                            // Each entry's date also goes into noteList, so calendarUpdater can
                            // mark the days that have notes.
                            noteList.add(responseObject.getData().get(i).getDate());
                            listCalendarEvent.add(objCalendarData);
                        }
                        if (adapter != null) {
                            refreshCalendar();
                            // currentSelectedDate is assigned in setUpCalendar together with the
                            // adapter, so it has a value whenever this branch runs.
                            displayNotes(com.lanlenor.eventmapwizard.ws.Utils.getDateFormat("MM/dd/yyyy", "dd", currentSelectedDate));
                        }
                    }

                } catch (Exception e) {
                    // Parse failures, including a reply without a data array, are only logged.
                    e.printStackTrace();
                }

                break;

            case RESULT_GET_SCHEDULE:

                // A score carries a month/day/year date and a 12-hour time with an AM/PM marker.
                // Both are parsed with the US locale so the marker text matches.
                DateFormat df_time = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
                DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

                try {
                    ScoreBoardViewScheduleMainObject objScheduleMainObject =
                            gson.fromJson(respnse, ScoreBoardViewScheduleMainObject.class);

                    if (objScheduleMainObject.getSuccess() && objScheduleMainObject.getData().size() > 0) {

                        for (int i = 0; i < objScheduleMainObject.getData().size(); i++) {
                            ScoreBoardViewScheduleData schedule = new ScoreBoardViewScheduleData();

                            schedule.setId(objScheduleMainObject.getData().get(i).getId());
                            schedule.setScoredate(objScheduleMainObject.getData().get(i).getScoredate());
                            schedule.setFieldname(objScheduleMainObject.getData().get(i).getFieldname());
                            schedule.setTeam1id(objScheduleMainObject.getData().get(i).getTeam1id());
                            schedule.setTeam2id(objScheduleMainObject.getData().get(i).getTeam2id());
                            schedule.setScoretime(objScheduleMainObject.getData().get(i).getScoretime());
                            schedule.setTeam1name(objScheduleMainObject.getData().get(i).getTeam1name());
                            schedule.setTeam1score(objScheduleMainObject.getData().get(i).getTeam1score());
                            schedule.setTeam2name(objScheduleMainObject.getData().get(i).getTeam2name());
                            schedule.setTeam2score(objScheduleMainObject.getData().get(i).getTeam2score());
                            schedule.setStatus(objScheduleMainObject.getData().get(i).getStatus());
                            schedule.setPoolid(objScheduleMainObject.getData().get(i).getPoolid());
                            schedule.setPoolname(objScheduleMainObject.getData().get(i).getPoolname());
                            schedule.setDivisionid(objScheduleMainObject.getData().get(i).getDivisionid());
                            schedule.setDivisionname(
                                    objScheduleMainObject.getData().get(i).getDivisionname());

                            // A bad date or time only leaves the parsed Date fields unset; the
                            // game is still stored.
                            try {
                                schedule.setDtScoreDate(df.parse(objScheduleMainObject.getData().get(i).getScoredate()));
                                schedule.setDateTime(df_time.parse(objScheduleMainObject.getData().get(i).getScoredate()
                                        + " " + objScheduleMainObject.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            scheduleData.add(schedule);
                            // Several games can share a date, so this list can repeat entries
                            // until setUpCalendar removes the duplicates.
                            scheduleList.add(objScheduleMainObject.getData().get(i).getScoredate());
                        }
                    } else {
                        // A failed or empty schedule reply shows the server's message.
                        Toast.makeText(this, objScheduleMainObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The calendar is built even after an error or an empty schedule, so the grid
                // appears once this reply arrives.
                setUpCalendar();
                break;
            case RESULT_ADD_NOTE:

                // The input is cleared before the reply is checked, so the typed text is gone even
                // when the add fails.
                etNote.setText("");

                try {
                    CalenderMainObject responseObject = gson.fromJson(respnse, CalenderMainObject.class);
                    boolean success = responseObject.getSuccess();
                    String message = responseObject.getMessage();

                    if (success && responseObject.getData().size() > 0) {

                        // The reply is taken as the complete set of notes, so both lists are
                        // emptied before they are rebuilt.
                        noteList.clear();
                        listCalendarEvent.clear();

                        for (int i = 0; i < responseObject.getData().size(); i++) {
                            CalenderData objCalendarData = new CalenderData();

                            objCalendarData.setId(responseObject.getData().get(i).getId());
                            objCalendarData.setEventid(responseObject.getData().get(i).getEventid());
                            objCalendarData.setDate(responseObject.getData().get(i).getDate());
                            objCalendarData.setNotes(responseObject.getData().get(i).getNotes());

                            for (int j = 0; j < objCalendarData.getNotes().size(); j++) {
                                CalenderNotes objCalendarNotes = new CalenderNotes();
                                objCalendarNotes.setId(objCalendarData.getNotes().get(j).getId());
                                objCalendarNotes.setCalendarid(objCalendarData.getNotes().get(j).getCalendarid());
                                objCalendarNotes.setNote(objCalendarData.getNotes().get(j).getNote());
                            }

                            noteList.add(responseObject.getData().get(i).getDate());
                            listCalendarEvent.add(objCalendarData);
                        }

                        //reload the calendar
                        refreshCalendar();

                        // The day part of currentSelectedDate is derived with the pattern pair
                        // MM/dd/yyyy and dd, so the note list reopens on the day the note was
                        // added to.
                        String currentDate = com.lanlenor.eventmapwizard.ws.Utils.getDateFormat("MM/dd/yyyy", "dd", currentSelectedDate);
                        displayNotes(currentDate);
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    /**
     * shows the notes of the given day of the displayed month
     *
     * @param date
     */
    public void displayNotes(String date) {

        // Collects copies of every note whose entry date matches the displayed month, the year and
        // the given day. The day is compared as text, so it must be in the same form as the stored
        // dates.
        ArrayList<CalenderNotes> objListNotes = new ArrayList<>();

        // check wether note exists on selected date or not
        for (int i = 0; i < listCalendarEvent.size(); i++) {

            List<String> items = Arrays.asList(listCalendarEvent.get(i).getDate().split("/"));

            int month1 = Integer.parseInt(items.get(0));
            int year = Integer.parseInt(items.get(2));
            String day = items.get(1);
            if ((month.get(Calendar.MONTH) + 1 == month1)
                    && (year == month.get(Calendar.YEAR))
                    && day.equals(date)) {

                // When an entry matches, selectedDate takes this form, which leaves the month
                // unpadded, unlike getSelectedDate.
                selectedDate = month1 + "/" + day + "/" + year;

                for (int j = 0; j < listCalendarEvent.get(i).getNotes().size(); j++) {

                    CalenderNotes objCalendarNotes = new CalenderNotes();
                    objCalendarNotes.setId(listCalendarEvent.get(i).getNotes().get(j).getId());
                    objCalendarNotes.setCalendarid(listCalendarEvent.get(i).getNotes().get(j).getCalendarid());
                    objCalendarNotes.setNote(listCalendarEvent.get(i).getNotes().get(j).getNote());

                    objListNotes.add(objCalendarNotes);
                }

            }
        }

        // With no notes the adapter is removed, so the list does not keep showing a previous day's
        // notes.
        if (objListNotes.size() > 0) {
            listview_calendar.setAdapter(new CalendarEventNotesAdapter(context, objListNotes));
        } else {
            listview_calendar.setAdapter(null);
        }
    }


    /**
     * method to get list of date between given start date and end date
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public List<String> getDateList(String startDate, String endDate) {
        // Both bounds are parsed before the loop, so a parse failure leaves the result empty, and
        // an end before the start also gives an empty list. The bounds are inclusive: a start and
        // end three days apart produce four strings.
        List<Date> dates = new ArrayList<Date>();
        List<String> listDates = new ArrayList<>();
        // Uses the default locale and time zone; the same formatter parses the bounds and formats
        // each day back into a string.
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

        try {
            Date firstDate = formatter.parse(startDate);
            long endTime = formatter.parse(endDate).getTime();

            Calendar cal = Calendar.getInstance();
            cal.setTime(firstDate);
            long curTime = firstDate.getTime();
            while (curTime <= endTime) {
                dates.add(new Date(curTime));
                // Advance one calendar day, so days of 23 or 25 hours are counted once.
                cal.add(Calendar.DAY_OF_MONTH, 1);
                curTime = cal.getTimeInMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < dates.size(); i++) {
            Date lDate = dates.get(i);
            String ds = formatter.format(lDate);
            listDates.add(ds);
        }

        return listDates;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animation when this screen is left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnCalendar_viewschedules:

                // The sport id picks the screen first. Only sports other than beach soccer and
                // volleyball go on to the score-type checks.
                if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer)) {
                    intent = new Intent(context, ViewScheduleBeachSoccerActivity.class);
                } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_volleyball)) {
                    intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                    intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventScoreType);
                } else {
                    /* condition for event score type */
                    if (eventScoreType.equalsIgnoreCase("total")) {
                        intent = new Intent(context, ViewScheduleOtherActivity.class);
                    } else if (eventScoreType.equalsIgnoreCase("halves")) {
                        /* condition for event_sport_type */
                        if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                            intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                        } else {
                            intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                        }
                    } else if (eventScoreType.equalsIgnoreCase("quater")) {
                        /* condition for event_sport_type */
                        if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                            intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                        } else {
                            // Quarter scoring opens a screen only for football and flag football;
                            // any other sport returns without doing anything.
                            return;
                        }
                    } else {
                        // An unrecognised score type returns without opening any screen.
                        return;
                    }
                }

                // Every schedule screen gets the same extras. EVENT_DATE is selectedDate, which is
                // empty if no day inside the event range has been chosen.
                intent.putExtra("SCOREBOARD_TYPE", "Calendar");
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_NAME", eventName);
                intent.putExtra("EVENT_DATE", selectedDate);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btnAdd:

                String eventNote = etNote.getText().toString().trim();

                // Text that is only whitespace is trimmed to empty and counts as no text.
                if (TextUtils.isEmpty(eventNote)) {
                    com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(this, getResources().getString(R.string.add_text_first));
                } else {
                    addNote(eventNote);
                }

                break;
        }
    }

    public void onNewIntent() {
        // Called from setUpCalendar. It sets month to today by parsing Utils.getCurrentDateTime as
        // yyyy-MM-dd and splitting the result into year, month and day.
        Date currentDate = null;
        String cDate = "";

        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);

        try {
            currentDate = dateFormatter.parse(com.lanlenor.eventmapwizard.ws.Utils.getCurrentDateTime());
            cDate = dateFormatter.format(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] arrDate = cDate.split("-");
        // The month in the string runs from 1, while Calendar months run from 0, hence the minus
        // one.
        month.set(Integer.parseInt(arrDate[0]), Integer.parseInt(arrDate[1])
                - 1, Integer.parseInt(arrDate[2]));
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_calendar_screen), "CalendarActivity");
    }

    /**
     * reloads the calendar for the displayed month
     */
    public void refreshCalendar() {
        // Needs the adapter and handler from setUpCalendar. The grid redraws its days first; the
        // markers are then rebuilt by calendarUpdater, which is posted to the handler's queue and
        // runs after this method returns.
        TextView title = (TextView) findViewById(R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        // show the displayed month in the title
        title.setText(android.text.format.DateFormat.format("MMMM - yyyy", month));
    }

    public void setUpCalendar() {
        // The event range is computed before calendarUpdater filters it, since the event markers
        // come from listEventDate.
        listEventDate = (ArrayList<String>) getDateList(startDate, endDate);

        // remove duplicate dates
        com.lanlenor.eventmapwizard.ws.Utils.removeDuplicateDate(scheduleList);

        // month is set to today before the adapter is built with it. The arrows, the filters and
        // getCurrentDate all read or change this same object.
        month = Calendar.getInstance();
        onNewIntent();

        items = new ArrayList<>();
        itemsSchedule = new ArrayList<>();
        itemsNotes = new ArrayList<>();
        itemsSelectedDate = new ArrayList<>();

        adapter = new CalendarAdapter(CalendarActivity.this, month);
        adapter.notifyDataSetChanged();
        gridview.setAdapter(adapter);
        // The handler is created here, so calendarUpdater and refreshCalendar can only run after
        // setup.
        handler = new Handler();
        handler.post(calendarUpdater); // generate some calendar items

        // display the notes for the current date
        displayNotes(com.lanlenor.eventmapwizard.ws.Utils.getCurrentDateInFormat("dd"));
        // Today becomes the note target, so a note added before any tap is filed under today.
        currentSelectedDate = getCurrentDate(com.lanlenor.eventmapwizard.ws.Utils.getCurrentDateInFormat("dd"));

        // show the displayed month in the title
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM - yyyy", month));

        TextView previous = (TextView) findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lowest month wraps to the highest month of the previous year, on day 1; any
                // other month just steps back by one.
                if (month.get(Calendar.MONTH) == month
                        .getActualMinimum(Calendar.MONTH)) {
                    month.set((month.get(Calendar.YEAR) - 1),
                            month.getActualMaximum(Calendar.MONTH), 1);
                } else {
                    month.set(Calendar.MONTH,
                            month.get(Calendar.MONTH) - 1);
                }
                refreshCalendar();
            }

        });

        TextView next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The highest month wraps to the lowest month of the next year, on day 1; any
                // other month steps forward by one.
                if (month.get(Calendar.MONTH) == month
                        .getActualMaximum(Calendar.MONTH)) {
                    month.set((month.get(Calendar.YEAR) + 1),
                            month.getActualMinimum(Calendar.MONTH), 1);
                } else {
                    month.set(Calendar.MONTH,
                            month.get(Calendar.MONTH) + 1);
                }
                refreshCalendar();
            }
        });
    }

    /**
     * handles the home button of the action bar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, with the same animation. Every item is reported as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Rebuilds the three marker lists from listEventDate, scheduleList and noteList. It keeps only
     * entries whose month and year match the displayed month and hands their day strings to the
     * adapter. For example, "03/07/…" contributes "07" only while month shows index 2 of that
     * year.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            items.clear();
            itemsSchedule.clear();
            itemsNotes.clear();

            // collect the event days of the displayed month
            for (int i = 0; i < listEventDate.size(); i++) {

                // This local list shadows the items field, so the field is reached through
                // CalendarActivity.this on the next lines.
                List<String> items = Arrays.asList(listEventDate.get(i).split("/"));

                int month_data = Integer.parseInt(items.get(0));
                String day = items.get(1);
                int year = Integer.parseInt(items.get(2));

                if (((month.get(Calendar.MONTH) + 1) == month_data)
                        && (year == month.get(Calendar.YEAR))) {
                    CalendarActivity.this.items.add(day);
                }
            }

            // collect the days with schedules in the displayed month
            for (int i = 0; i < scheduleList.size(); i++) {

                List<String> items_date = Arrays.asList(scheduleList.get(i).split("/"));
                int month_data = Integer.parseInt(items_date.get(0));
                String day = items_date.get(1);
                int year = Integer.parseInt(items_date.get(2));
                if (((month.get(Calendar.MONTH) + 1) == month_data)
                        && (year == month.get(Calendar.YEAR))) {
                    itemsSchedule.add(day);
                }
            }

            // collect the days with notes in the displayed month
            for (int i = 0; i < noteList.size(); i++) {

                List<String> items = Arrays.asList(noteList.get(i).split("/"));
                int month_data = Integer.parseInt(items.get(0));
                String day = items.get(1);
                int year = Integer.parseInt(items.get(2));

                if (((month.get(Calendar.MONTH) + 1) == month_data)
                        && (year == month.get(Calendar.YEAR))) {
                    itemsNotes.add(day);
                }
            }

            // Here items refers to the field again, because the loop-local lists are out of scope.
            adapter.setEvent(items);
            adapter.setSchedule(itemsSchedule);
            adapter.setNotes(itemsNotes);
            adapter.notifyDataSetChanged();
        }
    };
}
