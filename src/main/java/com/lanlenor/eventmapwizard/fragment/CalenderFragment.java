/*
 * Shows an event's calendar as a month grid that marks event days, scheduled game days and days
 * with notes, and lists the notes of a tapped day. On creation it reads the event details from the
 * fragment arguments and sends two requests through AsyncVolleyRequest: a GET for calendar notes
 * and a POST for the pool-play schedule. Both answers come back to completeTask, told apart by
 * their purpose codes. The notes answer fills calenderData and noteDates; the schedule answer
 * fills scheduleData and scheduleDates and then calls setUpCalendar, which builds the grid adapter
 * and sets the shown month to today. The view-schedules button opens a schedule screen picked by
 * event type and score type, passing the tapped date.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.ViewScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleVolleyballQuarterActivity;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives both network answers through completeTask and handles the view-schedules button through
 * onClick, so each request is started with this fragment as its listener.
 */
public class CalenderFragment extends Fragment implements CompleteTaskListner1, View.OnClickListener {
    public GridView gridView;
    /**
     * Day-of-month strings such as "05" for the shown month, rebuilt by calendarUpdater; this list
     * and the next three are null until setUpCalendar creates them.
     */
    public ArrayList<String> items;
    public ArrayList<String> itemsSchedule;
    public ArrayList<String> itemsNotes;
    public ArrayList<String> itemsSelectedDate;
    public Button viewSchedulesButton;
    public Context context;
    private View rootView;
    public CalendarAdapter adapter;
    public Calendar month;
    public Handler handler;
    public ListView notesListView;
    /**
     * Purpose codes passed to AsyncVolleyRequest and echoed back to completeTask; the two values
     * must stay distinct, or the notes answer would be parsed as a schedule.
     */
    public final int RESULT_GET_CALENDERDATA = 0;
    public final int RESULT_GET_SCHEDULE = 1;
    public boolean success;
    public String message;
    /**
     * Shared parameter list: the notes GET is started before any pairs are added, and the schedule
     * POST is started after the eventid, ispublicside and timezone pairs are appended.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();
    /**
     * Every day from startDate to endDate inclusive as MM/dd/yyyy, filled by setUpCalendar from
     * getDateList.
     */
    public ArrayList<String> dateList = new ArrayList<>();
    public String eventName, eventId, startDate, endDate, scoreType;
    /**
     * Score dates of scheduled games as MM/dd/yyyy; setUpCalendar passes the list to
     * Utils.removeDuplicateDate before the grid is drawn.
     */
    public ArrayList<String> scheduleDates = new ArrayList<>();
    /**
     * One MM/dd/yyyy entry per calendar record from the notes answer; it is read each time
     * calendarUpdater runs, so records stored later show up on the next month change.
     */
    public ArrayList<String> noteDates = new ArrayList<>();
    /**
     * Filters the three stored date lists down to the month held in the month field and hands the
     * day parts to the adapter. It reads month at run time, so it has to run after setUpCalendar
     * has set month and created the lists and adapter.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            items.clear();
            itemsSchedule.clear();
            itemsNotes.clear();
            // Event dates in the displayed month
            for (int i = 0; i < dateList.size(); i++) {
                // Each entry is split as month/day/year; an entry without three parts or with a
                // non-numeric month or year throws here.
                List<String> date = Arrays.asList(dateList.get(i).split("/"));
                int month_s = Integer.parseInt(date.get(0));
                String date_s = date.get(1);
                int year_s = Integer.parseInt(date.get(2));
                // Calendar.MONTH is zero-based, hence the +1: for "03/05/2024" with March 2024
                // shown, 2 + 1 equals 3 and the year matches, so "05" is added.
                if ((month.get(Calendar.MONTH) + 1) == month_s) {
                    if (year_s == month.get(Calendar.YEAR)) {
                        items.add(date_s);
                    }
                }
            }
            //Schedule
            for (int j = 0; j < scheduleDates.size(); j++) {
                List<String> scheduleDate = Arrays.asList(scheduleDates.get(j).split("/"));
                int month_scheduleDate = Integer.parseInt(scheduleDate.get(0));
                String date_scheduleDate = scheduleDate.get(1);
                int year_scheduleDate = Integer.parseInt(scheduleDate.get(2));
                if ((month.get(Calendar.MONTH) + 1) == month_scheduleDate) {
                    if (year_scheduleDate == month.get(Calendar.YEAR)) {
                        itemsSchedule.add(date_scheduleDate);
                    }
                }
            }
            //Notes
            for (int k = 0; k < noteDates.size(); k++) {
                List<String> noteDate = Arrays.asList(noteDates.get(k).split("/"));
                int month_noteDate = Integer.parseInt(noteDate.get(0));
                String date_noteDate = noteDate.get(1);
                int year_noteDate = Integer.parseInt(noteDate.get(2));
                if ((month.get(Calendar.MONTH) + 1) == month_noteDate) {
                    if (year_noteDate == month.get(Calendar.YEAR)) {
                        itemsNotes.add(date_noteDate);
                    }
                }
            }
            // The adapter is given the day strings only, so it depends on the shown month matching
            // the month these were filtered for.
            adapter.setEvent(items);
            adapter.setSchedule(itemsSchedule);
            adapter.setNotes(itemsNotes);
            adapter.notifyDataSetChanged();
        }
    };
    private TextView eventTitle;
    public String themeColor;
    public ConnectionDetector connectionDetector;
    /**
     * Calendar records from the notes answer, each holding its date and notes; displayNotes
     * searches this list when a day is tapped.
     */
    public ArrayList<CalenderData> calenderData = new ArrayList<>();
    /**
     * selectedDate stays "" until a day inside the event range is tapped and is sent as
     * EVENT_DATE; eventType holds the EVENT_SPOTID argument and picks the schedule screen in
     * onClick.
     */
    public String selectedDate = "", eventType = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calender, container, false);
        // Calling this with true locks the host activity to portrait as soon as the view is built.
        setUserVisibleHint(true);
        initUI();
        // These arguments are read without null checks, so the caller must supply a bundle;
        // themeColor must be a string Color.parseColor accepts, such as "#RRGGBB", or parsing
        // throws.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        startDate = getArguments().getString("STARTDATE");
        endDate = getArguments().getString("ENDDATE");
        eventType = getArguments().getString("EVENT_SPOTID");
        scoreType = getArguments().getString("EVENT_SCORE_TYPE");
        themeColor = getArguments().getString("THEMECOLOR");
        // setBackgroundTintList exists only from API 21, so older devices keep the button's
        // default background.
        if (Build.VERSION.SDK_INT >= 21) {
            viewSchedulesButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.calendar_screen) + eventName, "CalenderFragment");
        //get Calendar data
        if (connectionDetector.isConnectingToInternet()) {
            // The event id is appended to the query string, so this request sends no body
            // parameters.
            String calenderApi = Config.getCalender_url + "/get?eventid=" + eventId;
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, this, RESULT_GET_CALENDERDATA, Request.Method.GET, false).execute(calenderApi);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Connectivity is checked again on its own, so without a connection a toast is shown for
        // each of the two requests.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair("eventid", eventId));
            requestParams.add(new Pair("ispublicside", "1"));
            requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_GET_SCHEDULE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The click handler reads adapter and month, which setUpCalendar sets only after the
        // schedule answer arrives; before that the grid has no adapter and no cells to click.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                TextView dateView = view.findViewById(R.id.date);
                // Cells whose date text is empty are ignored.
                if (dateView instanceof TextView && !dateView.getText().equals("")) {
                    String date = dateView.getText().toString();
                    // Pads single-digit days so "5" becomes "05", matching the two-digit day part
                    // of the stored MM/dd/yyyy strings.
                    if (date.length() == 1) {
                        date = "0" + date;
                    }
                    displayNotes(date);
                    // Overwrites the value displayNotes just set; getSelectedDate returns "" if
                    // the tapped day is outside the event date range, which clears the selection.
                    selectedDate = getSelectedDate(date);
                    adapter.setSelectedDate(date);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // With a true hint the activity is forced to portrait; a false hint leaves the orientation
        // as it is.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Fragment Calendar");
    }

    public void initUI() {
        // eventTitle is looked up in the host activity's layout, not in rootView, so that layout
        // must contain R.id.eventTitle.
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
        eventTitle.setText(getActivity().getResources().getString(R.string.calendar));
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        notesListView = (ListView) rootView.findViewById(R.id.listview_calendar);
        viewSchedulesButton = (Button) rootView.findViewById(R.id.btnCalendar_viewschedules);
        viewSchedulesButton.setOnClickListener(this);
        // MyConstants.isScheduleAvailable is a static flag read once here; changing it later does
        // not update the button until initUI runs again.
        if (MyConstants.isScheduleAvailable) {
            viewSchedulesButton.setVisibility(View.VISIBLE);
        } else {
            viewSchedulesButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and connectionDetector are set here because onCreate runs before onCreateView,
        // which uses both.
        context = getActivity();
        connectionDetector = new ConnectionDetector(getActivity());
    }

    @Override
    public void completeTask(String result, int purpose) {
        // Both formats use Locale.US so the "aa" marker parses as AM/PM regardless of the device
        // language.
        final SimpleDateFormat dateScore_format = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        final SimpleDateFormat day_format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Gson is built with Utils.apiDateFormate for any Date fields in the answer beans.
        Gson sGson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (purpose) {
            case RESULT_GET_CALENDERDATA:
                try {
                    // A null result or missing data list throws NullPointerException, which is
                    // caught so that nothing is stored from this answer.
                    CalenderMainObject object = sGson.fromJson(result, CalenderMainObject.class);
                    success = object.getSuccess();
                    message = object.getMessage();
                    if (success) {
                        if (object.getData().size() > 0) {
                            for (int i = 0; i < object.getData().size(); i++) {
                                CalenderData calenderDataObj = new CalenderData();
                                calenderDataObj.setId(object.getData().get(i).getId());
                                calenderDataObj.setEventid(object.getData().get(i).getEventid());
                                calenderDataObj.setDate(object.getData().get(i).getDate());
                                calenderDataObj.setNotes(object.getData().get(i).getNotes());
                                for (int j = 0; j < calenderDataObj.getNotes().size(); j++) {
                                    CalenderNotes noteObj = new CalenderNotes();
                                    noteObj.setId(calenderDataObj.getNotes().get(j).getId());
                                    noteObj.setCalendarid(calenderDataObj.getNotes().get(j).getCalendarid());
                                    noteObj.setNote(calenderDataObj.getNotes().get(j).getNote());
                                }
                                // The date string is taken as sent; calendarUpdater and
                                // displayNotes later split it as month/day/year.
                                noteDates.add(object.getData().get(i).getDate());
                                calenderData.add(calenderDataObj);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                }
                break;
            case RESULT_GET_SCHEDULE:
                try {
                    // A failed or empty answer shows the server message as a toast, and
                    // setUpCalendar still runs below.
                    ScoreBoardViewScheduleMainObject object = sGson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = object.getSuccess();
                    // Items are copied field by field into new beans and then given parsed Date
                    // values.
                    if (success && object.getData().size() > 0) {
                        for (int i = 0; i < object.getData().size(); i++) {
                            ScoreBoardViewScheduleData scheduleObj = new ScoreBoardViewScheduleData();
                            scheduleObj.setId(object.getData().get(i).getId());
                            scheduleObj.setScoredate(object.getData().get(i).getScoredate());
                            scheduleObj.setFieldname(object.getData().get(i).getFieldname());
                            scheduleObj.setTeam1id(object.getData().get(i).getTeam1id());
                            scheduleObj.setTeam2id(object.getData().get(i).getTeam2id());
                            scheduleObj.setScoretime(object.getData().get(i).getScoretime());
                            scheduleObj.setTeam1name(object.getData().get(i).getTeam1name());
                            scheduleObj.setTeam1score(object.getData().get(i).getTeam1score());
                            scheduleObj.setTeam2name(object.getData().get(i).getTeam2name());
                            scheduleObj.setTeam2score(object.getData().get(i).getTeam2score());
                            scheduleObj.setStatus(object.getData().get(i).getStatus());
                            scheduleObj.setPoolid(object.getData().get(i).getPoolid());
                            scheduleObj.setPoolname(object.getData().get(i).getPoolname());
                            scheduleObj.setDivisionid(object.getData().get(i).getDivisionid());
                            scheduleObj.setDivisionname(object.getData().get(i).getDivisionname());
                            // The score date and time are joined for the full timestamp, for
                            // example "03/05/2024" and "02:30 PM" give "03/05/2024 02:30 PM"; if
                            // parsing fails the item is still stored, with only the Date fields
                            // left unset.
                            try {
                                scheduleObj.setDtScoreDate(day_format.parse(object.getData().get(i).getScoredate()));
                                scheduleObj.setDateTime(dateScore_format.parse(object.getData().get(i).getScoredate() + " " + object.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            scheduleData.add(scheduleObj);
                            scheduleDates.add(object.getData().get(i).getScoredate());
                        }
                    } else {
                        message = object.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                // Runs after the schedule answer whether it succeeded or not, so the grid is built
                // even when no games exist.
                setUpCalendar();
                break;
        }
    }

    /**
     * Collects the notes of every calendar record whose date falls on the tapped day of the shown
     * month and shows them in notesListView; with no match the list is cleared by setting a null
     * adapter.
     */
    public void displayNotes(String selectedDate) {
        ArrayList<CalenderNotes> notes = new ArrayList<>();
        for (int i = 0; i < calenderData.size(); i++) {
            List<String> date = Arrays.asList(calenderData.get(i).getDate().split("/"));
            int month_s = Integer.parseInt(date.get(0));
            String date_s = date.get(1);
            int year_s = Integer.parseInt(date.get(2));
            // selectedDate here is the padded day string from the grid, for example "05", compared
            // against the day part of each record.
            if ((month.get(Calendar.MONTH) + 1) == month_s) {
                if (year_s == month.get(Calendar.YEAR) && date_s.equals(selectedDate)) {
                    // Stores the date without padding the month, such as "3/05/2024"; the grid
                    // click handler replaces it right after with getSelectedDate's result.
                    this.selectedDate = month_s+"/"+date_s+"/"+year_s;
                    for (int j = 0; j < calenderData.get(i).getNotes().size(); j++) {
                        CalenderNotes noteObj = new CalenderNotes();
                        noteObj.setId(calenderData.get(i).getNotes().get(j).getId());
                        noteObj.setCalendarid(calenderData.get(i).getNotes().get(j).getCalendarid());
                        noteObj.setNote(calenderData.get(i).getNotes().get(j).getNote());
                        notes.add(noteObj);
                    }
                }
            }
        }
        // A fresh adapter is built for each tap, so the list always reflects only the last tapped
        // day.
        if (notes.size() > 0) {
            CalendarEventNotesAdapter adapter = new CalendarEventNotesAdapter(context, notes);
            notesListView.setAdapter(adapter);
        } else {
            notesListView.setAdapter(null);
        }
    }

    public List<String> getDateList(String startDate, String endDate) {
        List<Date> dates = new ArrayList<Date>();
        List<String> dateList = new ArrayList<>();
        // Both ends are included. Each step advances one calendar day, so "03/01/2024" to
        // "03/03/2024" gives three entries. If either date fails to parse, the list comes back
        // empty.
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date firstDay = formatter.parse(startDate);
            Date lastDay = formatter.parse(endDate);
            long endTime = lastDay.getTime();
            Calendar cur = Calendar.getInstance();
            cur.setTime(firstDay);
            while (cur.getTimeInMillis() <= endTime) {
                dates.add(cur.getTime());
                cur.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < dates.size(); i++) {
            Date lDate = dates.get(i);
            // Formatting with the same MM/dd/yyyy pattern keeps the month and day two digits,
            // matching what the split-based code elsewhere expects.
            String ds = formatter.format(lDate);
            dateList.add(ds);
        }
        return dateList;
    }

    /**
     * Finds the tapped day among the event dates of the shown month and returns it as MM/dd/yyyy;
     * returns "" when the day is outside startDate to endDate.
     */
    public String getSelectedDate(String selectedDate) {
        String date = "";
        for (int i = 0; i < dateList.size(); i++) {
            List<String> date_selected = Arrays.asList(dateList.get(i).split("/"));
            int month_s = Integer.parseInt(date_selected.get(0));
            String date_s = date_selected.get(1);
            int year_s = Integer.parseInt(date_selected.get(2));
            if ((month.get(Calendar.MONTH) + 1) == month_s) {
                if (year_s == month.get(Calendar.YEAR) && date_s.equals(selectedDate)) {
                    // Pads a one-digit month, so March gives "03/05/2024" instead of "3/05/2024";
                    // the day is already two digits from getDateList.
                    date = String.valueOf(month_s).length() == 1 ? ("0" + month_s + "/" + date_s + "/" + year_s) : (month_s + "/" + date_s + "/" + year_s);
                }
            }
        }
        return date;
    }

    //Set up calendar and displaying dates and events
    public void setUpCalendar() {
        // Builds all shared state for the grid; this order matters because calendarUpdater reads
        // dateList, scheduleDates and the item lists, all set in this method before it is posted.
        dateList = (ArrayList<String>) getDateList(startDate, endDate);
        Utils.removeDuplicateDate(scheduleDates);
        // onNewIntent moves month to today, so the grid always opens on the current month, even if
        // the event falls in another month.
        month = Calendar.getInstance();
        onNewIntent();
        // Initialized
        items = new ArrayList<>();
        itemsSchedule = new ArrayList<>();
        itemsNotes = new ArrayList<>();
        itemsSelectedDate = new ArrayList<>();
        // The adapter is built with the same month instance that the previous and next buttons
        // change and that calendarUpdater reads.
        adapter = new CalendarAdapter(getActivity(), month);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        handler = new Handler();
        // new Handler() binds to the current thread's looper, and posting queues calendarUpdater
        // instead of running it inline.
        handler.post(calendarUpdater);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM - yyyy", month));
        TextView previous = (TextView) rootView.findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In January the month wraps to December of the previous year, day 1; otherwise it
                // steps back by one month.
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
        TextView next = (TextView) rootView.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In December the month wraps to January of the next year, day 1; otherwise it
                // steps forward by one month.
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
     * Called after month changes: the adapter rebuilds its days for the new month, then
     * calendarUpdater reposts and refilters the three date lists for it.
     */
    public void refreshCalendar() {
        TextView title = (TextView) rootView.findViewById(R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater);
        title.setText(android.text.format.DateFormat.format("MMMM - yyyy", month));
    }

    /**
     * Sets month to today's year, month and day, taken from Utils.getCurrentDateTime.
     */
    public void onNewIntent() {
        //Getting current date
        SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = "";
        try {
            // DateFormat.parse reads only the leading yyyy-MM-dd and ignores any text after it;
            // formatting it back gives a clean "yyyy-MM-dd" to split.
            currentDate = dateFormate.format(dateFormate.parse(Utils.getCurrentDateTime()));
        } catch (Exception e) {
            currentDate = "";
            e.printStackTrace();
        }
        List<String> currentDateArray = Arrays.asList(currentDate.split("-"));
        int currentYear = Integer.parseInt(currentDateArray.get(0));
        int currentMonth = Integer.parseInt(currentDateArray.get(1));
        int currentDay = Integer.parseInt(currentDateArray.get(2));
        // The month from the string is one-based, so 1 is subtracted for Calendar's zero-based
        // MONTH.
        month.set(currentYear, currentMonth - 1, currentDay);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnCalendar_viewschedules:
                Intent viewscheduleIntent;
                // Beach soccer and volleyball get their own screens regardless of score type;
                // volleyball also passes scoreType on.
                if (eventType.equals(Utils.event_beachsoccer)) {
                    viewscheduleIntent = new Intent(context, ViewScheduleBeachSoccerActivity.class);
                    viewscheduleIntent.putExtra("SCOREBOARD_TYPE", "Calendar");
                    viewscheduleIntent.putExtra("EVENT_ID", eventId);
                    viewscheduleIntent.putExtra("EVENT_NAME", eventName);
                    viewscheduleIntent.putExtra("EVENT_DATE", selectedDate);
                } else if (eventType.equals(Utils.event_volleyball)) {
                    viewscheduleIntent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                    viewscheduleIntent.putExtra("SCOREBOARD_TYPE", "Calendar");
                    viewscheduleIntent.putExtra("EVENT_ID", eventId);
                    viewscheduleIntent.putExtra("EVENT_NAME", eventName);
                    viewscheduleIntent.putExtra("EVENT_DATE", selectedDate);
                    viewscheduleIntent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                } else {
                    // For other sports the score type picks the screen, compared without regard to
                    // case: "total", "halves", or "quater" as spelled here.
                    if (scoreType.equalsIgnoreCase("total")) {
                        viewscheduleIntent = new Intent(context, ViewScheduleOtherActivity.class);
                    } else if (scoreType.equalsIgnoreCase("halves")) {
                        if (eventType.equals(Utils.event_football) | eventType.equals(Utils.event_flagFootball)) {
                            viewscheduleIntent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                        } else {
                            viewscheduleIntent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                        }
                    } else if (scoreType.equalsIgnoreCase("quater")) {
                        // The quarter screen applies only to football and flag football; other
                        // sports with this score type return and nothing opens.
                        if ((eventType.equals(Utils.event_football) | eventType.equals(Utils.event_flagFootball))) {
                            viewscheduleIntent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                        } else {
                            return;
                        }
                    } else {
                        // Any other score type returns without opening a screen.
                        return;
                    }
                    viewscheduleIntent.putExtra("SCOREBOARD_TYPE", "Calendar");
                    viewscheduleIntent.putExtra("EVENT_ID", eventId);
                    viewscheduleIntent.putExtra("EVENT_NAME", eventName);
                    viewscheduleIntent.putExtra("EVENT_DATE", selectedDate);
                }
                // Every branch that reaches here passes the theme color, and the slide transition
                // is applied just after the activity starts.
                viewscheduleIntent.putExtra("THEMECOLOR", themeColor);
                startActivity(viewscheduleIntent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }
}
