/*
 * Feeds a ListView with a sectioned list of football games for editing. The list mixes header rows
 * with game rows that show per-quarter, overtime and total scores, team images, date, time,
 * division, pool and field. getView picks a layout by item class and reuses recycled views through
 * a holder kept in each view's tag, and ItemViewHolder.setData fills and styles a game row. The
 * list the caller passes in is both what the adapter shows and what filter rewrites. The
 * constructor snapshots that list into searchList; filter matches team names against the snapshot
 * on a worker thread, then on the UI thread rebuilds the shown list with new headers grouped by
 * the schedule view type from PrefManager.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over a list holding ListSection headers and ScoreBoardViewScheduleData games; any other
 * ListData subtype gets view type NONE and no view.
 */
public class EditScheduleFootballQuarterAdapter extends ArrayAdapter<ListData> {

    private final Context context;
    /**
     * This is the caller's own list, not a copy, so searchDataList and the empty-query branch of
     * filter change the list the caller holds.
     */
    private final List<ListData> dataList;
    /**
     * Compared case-insensitively with Tournament in setData to decide whether the points label
     * shows the match number.
     */
    private final String eventMethod;
    private final LayoutInflater layoutInflater;
    /**
     * View type ids must stay within 0 to getViewTypeCount() minus 1 for ListView recycling to
     * work.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Parses the joined score date and time in divideDataSection: month/day/year, then a 12-hour
     * hour:minute and an AM/PM marker, in the US locale.
     */
    public DateFormat dateTimeFormat;
    /**
     * Parses the bare score date in divideDataSection into each copy's DtScoreDate.
     */
    public DateFormat dateFormat;
    /**
     * Distinct grouping keys seen by divideDataSection, in first-seen order.
     */
    public ArrayList<String> dividedKeys = new ArrayList<>();
    /**
     * Distinct header keys emitted by searchDataList, in first-seen order; each key gets exactly
     * one ListSection.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Parsed copies of the filtered rows built by divideDataSection, one per input row, in input
     * order.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<>();
    /**
     * Grows by one id each time getView renders a game row, so a row rendered more than once is
     * recorded more than once.
     */
    private final List<String> eventData;
    /**
     * Formats DtScoreDate for the date label; it uses the same pattern as dateFormat but is a
     * separate instance.
     */
    private final SimpleDateFormat formate;
    /**
     * Grouping used when filter rebuilds the list: Time, Team, Field or Division. It is read from
     * PrefManager once in the constructor, and it is public so it can be changed later. It must
     * not be null, because searchDataList and divideDataSection both switch on it, and a null
     * string in a switch throws NullPointerException.
     */
    public String scheduleDataType;
    private final PrefManager prefManager;
    /**
     * Snapshot of the full list taken at construction, headers included; filter always searches
     * this and never the current, possibly filtered, dataList.
     */
    private final List<ListData> searchList;

    public EditScheduleFootballQuarterAdapter(Context context, List<ListData> dataList,
                                              String eventMethod){
        // Layout resource 0 is passed because getView inflates its own layouts and never uses
        // ArrayAdapter's default view.
        super(context, 0, dataList);
        dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        formate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        eventData = new ArrayList<>();
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.eventMethod = eventMethod;
        searchList = new ArrayList<>();
        // Copies the element references, so later clears of dataList leave the snapshot intact.
        searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        scheduleDataType = prefManager.getViewScheduleDataType();
    }

    @Override
    public int getViewTypeCount(){return 3;}

    @Override
    public int getCount(){
        // A null list reports zero rows instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position){
        // Keeps an empty list from reaching getItem; with no rows, every position reports NONE.
        if (getCount() > 0) {
            final ListData item = getItem(position);
            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            }
            else if (item instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public ListData getItem(int position){
        // An empty list yields null; a non-empty list with an out-of-range position still throws
        // from List.get.
        if (dataList.isEmpty()){
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position){
        // Ids are just positions, so they change whenever filter rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // getItemViewType may be called twice; both calls read the same item, so they agree.
        if(getItemViewType(position) == VIEW_TYPE_SECTION){
            return getSectionView(position, convertView, parent);
        }
        else if(getItemViewType(position) == VIEW_TYPE_ITEM){
            // The cast holds because getItemViewType has just reported ITEM for this position.
            final ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);
            eventData.add(String.valueOf(item.getId()));
            return getItemView(position, convertView, parent);
        }
        // Rows of type NONE get no view.
        return null;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent){
        SectionViewHolder sectionViewHolder = null;
        View view = convertView;
        // ListView passes back only convertViews of the same view type, so a recycled view here
        // always carries a SectionViewHolder.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_quarter_header,
                    parent, false);
            // A clickable header consumes its own taps, so header rows don't reach the list's
            // item-click handling.
            view.setClickable(true);
            sectionViewHolder = new SectionViewHolder(view);
            view.setTag(sectionViewHolder);
        }
        else {
            sectionViewHolder = (SectionViewHolder) view.getTag();
        }
        // Strips the _white, _round and _hexagon suffixes from the title, the same stripping
        // setData applies to field names; for example, Field1_round becomes Field1.
        String title = ((ListSection) getItem(position)).getTitle().replace("_white","")
                .replace("_round","")
                .replace("_hexagon","");
        sectionViewHolder.setTitle(title);
        return view;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent){
        ItemViewHolder itemViewHolder = null;
        View view = convertView;
        // A recycled view of the ITEM type already carries an ItemViewHolder, so views are looked
        // up only when a new row is inflated.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_quarter, parent, false);
            itemViewHolder = new ItemViewHolder(view);
            view.setTag(itemViewHolder);
        }
        else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        final ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);
        try {
            // setData catches its own exceptions, so this outer catch mainly covers the
            // timeupdated check below.
            itemViewHolder.setData(item.getTeam1name(), item.getTeam2name(), item.getScoretime(),
                    item.getDtScoreDate(), item.getDivisionname(), item.getPoolname(), item.getFieldname(),
                    item.getStatus(), item.getTeam1overtimescore(), item.getTeam2overtimescore(), item.getTeam1point(),
                    item.getTeam2point(), item.getTeam1q1(), item.getTeam1q2(), item.getTeam1q3(),
                    item.getTeam1q4(), item.getTeam1t(), item.getTeam2q1(), item.getTeam2q2(), item.getTeam2q3(),
                    item.getTeam2q4(), item.getTeam2t(), item.getTeam1image(), item.getTeam2image(), item.getMatchnumber());
            // A timeupdated value of 1 gives a grey body and a darker divider; any other value
            // gives a white body and a grey divider. Both branches set both colors, so a recycled
            // view never keeps the previous row's shading.
            if (item.getTimeupdated().equals("1")) {
                itemViewHolder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            }
            else {
                itemViewHolder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }



    /**
     * Holds the views of one game row; they are found once when the layout is inflated and reused
     * each time the view is recycled.
     */
    public class ItemViewHolder{
        public TextView teamOneName;
        public ImageView teamOneIcon;
        public TextView teamTwoName;
        public ImageView teamTwoIcon;
        public TextView finalScore;
        public TextView dateView;
        public TextView timeView;
        public TextView divisionView;
        public TextView poolView;
        public TextView fieldView;
        public TextView teamOneQ1;
        public TextView teamTwoQ1;
        public TextView teamOneQ2;
        public TextView teamTwoQ2;
        public TextView teamOneQ3;
        public TextView teamTwoQ3;
        public TextView teamOneQ4;
        public TextView teamTwoQ4;
        public TextView teamOneOt;
        public TextView teamTwoOt;
        public TextView teamOneT;
        public TextView teamTwoT;
        public TextView points;
        public LinearLayout scheduleLayout;
        public View scheduleView;

        /**
         * Looks up each view by id in the inflated game layout; a field is null if the layout
         * lacks that id.
         */
        public ItemViewHolder(View view){
            this.teamOneName = (TextView) view.findViewById(R.id.txt_teamOneName);
            this.teamTwoName = (TextView) view.findViewById(R.id.txt_teamTwoName);
            this.finalScore = (TextView)view.findViewById(R.id.txt_editscore_final);
            this.timeView = (TextView)view.findViewById(R.id.txt_editscore_time);
            this.dateView = (TextView)view.findViewById(R.id.txt_editscore_date);
            this.divisionView = (TextView) view.findViewById(R.id.txt_editscore_division);
            this.poolView = (TextView) view.findViewById(R.id.txt_editscore_pool);
            this.fieldView = (TextView) view.findViewById(R.id.txt_editscore_field);
            this.scheduleLayout = (LinearLayout)view.findViewById(R.id.layout_beachscoor_Schedule);
            this.scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);
            this.teamOneQ1 = (TextView) view.findViewById(R.id.txt_teamOneQ1);
            this.teamOneQ2 = (TextView) view.findViewById(R.id.txt_teamOneQ2);
            this.teamOneQ3 = (TextView) view.findViewById(R.id.txt_teamOneQ3);
            this.teamOneQ4 = (TextView) view.findViewById(R.id.txt_teamOneQ4);

            this.teamTwoQ1 = (TextView) view.findViewById(R.id.txt_teamTwoQ1);
            this.teamTwoQ2 = (TextView) view.findViewById(R.id.txt_teamTwoQ2);
            this.teamTwoQ3 = (TextView) view.findViewById(R.id.txt_teamTwoQ3);
            this.teamTwoQ4 = (TextView) view.findViewById(R.id.txt_teamTwoQ4);

            this.teamOneOt = (TextView) view.findViewById(R.id.txt_teamOneOT);
            this.teamTwoOt = (TextView) view.findViewById(R.id.txt_teamTwoOT);

            this.teamOneT = (TextView) view.findViewById(R.id.txt_teamOneT);
            this.teamTwoT = (TextView) view.findViewById(R.id.txt_teamTwoT);
            this.teamOneIcon = (ImageView) view.findViewById(R.id.img_iconOne);
            this.teamTwoIcon = (ImageView) view.findViewById(R.id.img_iconTwo);

            this.points = (TextView)view.findViewById(R.id.tvPoints);
        }

        /**
         * Fills every view of a game row from strings and a parsed date; dtime is the row's
         * DtScoreDate. All work sits in one try block, so the first exception skips every later
         * step and leaves those views showing what the recycled view last held.
         */
        public void setData(String teamOne, String teamTwo, String time_from, Date dtime, String division,
                            String pool, String field, String status, String teamOneOtScore, String teamTwoOtScore,
                            String teamOnePoint, String teamTwoPoint, String teamOneQ1, String teamOneQ2, String teamOneQ3,
                            String teamOneQ4, String teamOneT, String teamTwoQ1, String teamTwoQ2,
                            String teamTwoQ3, String teamTwoQ4, String teamTwoT, String teamOneImage, String teamTwoImage,
                            String matchNumber){
            Typeface boldFont = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalFont = Typeface.defaultFromStyle(Typeface.NORMAL);
            try {
                // Glide shows the placeholder until the team image loads, and loading into a
                // target replaces any earlier request on that ImageView, which matters for
                // recycled rows.
                Glide.with(context)
                        .load(teamOneImage)
                        .apply(new RequestOptions().placeholder(context.getResources()
                                .getDrawable(R.drawable.image_placeholder)))
                        .into(teamOneIcon);
                Glide.with(context)
                        .load(teamTwoImage)
                        .apply(new RequestOptions().placeholder(context.getResources()
                                .getDrawable(R.drawable.image_placeholder)))
                        .into(teamTwoIcon);
                teamOneName.setText(teamOne);
                teamTwoName.setText(teamTwo);
                timeView.setText(time_from);
                divisionView.setText(division);
                poolView.setText(pool);
                // Prefixes the field_with_dots string to the field name, stripping the same
                // suffixes as the section titles.
                fieldView.setText(context.getResources().getString(R.string.field_with_dots) +
                        field.replace("_white","")
                        .replace("_round","")
                        .replace("_hexagon",""));
                // A null or empty quarter, total or overtime score shows as a dash; every label is
                // set in both cases, so recycled rows never keep old scores.
                if (teamOneQ1 != null && teamOneQ1.length() > 0) {
                    this.teamOneQ1.setText(teamOneQ1);
                }
                else {
                    this.teamOneQ1.setText("-");
                }
                if (teamOneQ2 != null && teamOneQ2.length() > 0) {
                    this.teamOneQ2.setText(teamOneQ2);
                }
                else {
                    this.teamOneQ2.setText("-");
                }
                if (teamOneQ3 != null && teamOneQ3.length() > 0) {
                    this.teamOneQ3.setText(teamOneQ3);
                }
                else {
                    this.teamOneQ3.setText("-");
                }
                if (teamOneQ4 != null && teamOneQ4.length() > 0) {
                    this.teamOneQ4.setText(teamOneQ4);
                }
                else {
                    this.teamOneQ4.setText("-");
                }
                if (teamOneT != null && teamOneT.length() > 0) {
                    this.teamOneT.setText(teamOneT);
                }
                else {
                    this.teamOneT.setText("-");
                }
                if (teamTwoQ1 != null && teamTwoQ1.length() > 0) {
                    this.teamTwoQ1.setText(teamTwoQ1);
                }
                else {
                    this.teamTwoQ1.setText("-");
                }
                if (teamTwoQ2 != null && teamTwoQ2.length() > 0) {
                    this.teamTwoQ2.setText(teamTwoQ2);
                }
                else {
                    this.teamTwoQ2.setText("-");
                }
                if (teamTwoQ3 != null && teamTwoQ3.length() > 0) {
                    this.teamTwoQ3.setText(teamTwoQ3);
                }
                else {
                    this.teamTwoQ3.setText("-");
                }
                if (teamTwoQ4 != null && teamTwoQ4.length() > 0) {
                    this.teamTwoQ4.setText(teamTwoQ4);
                }
                else {
                    this.teamTwoQ4.setText("-");
                }
                if (teamTwoT != null && teamTwoT.length() > 0) {
                    this.teamTwoT.setText(teamTwoT);
                }
                else {
                    this.teamTwoT.setText("-");
                }
                if (teamOneOtScore != null && teamOneOtScore.length() > 0) {
                    this.teamOneOt.setText(teamOneOtScore);
                }
                else {
                    this.teamOneOt.setText("-");
                }
                if (teamTwoOtScore != null && teamTwoOtScore.length() > 0) {
                    this.teamTwoOt.setText(teamTwoOtScore);
                }
                else {
                    this.teamTwoOt.setText("-");
                }
                // The points label shows the match number only for Tournament events that have a
                // non-empty number; otherwise it is blanked.
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    if (matchNumber != null && !TextUtils.isEmpty(matchNumber)) {
                        this.points.setText(matchNumber);
                    } else {
                        this.points.setText("");
                    }
                } else{
                    this.points.setText("");
                }
                // Status 0 hides the final-score label and shows both teams in normal weight; any
                // other status shows the label and bolds the team with more points.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    this.teamOneName.setTypeface(normalFont);
                    this.teamOneQ1.setTypeface(normalFont);
                    this.teamOneQ2.setTypeface(normalFont);
                    this.teamOneQ3.setTypeface(normalFont);
                    this.teamOneQ4.setTypeface(normalFont);
                    this.teamOneT.setTypeface(normalFont);
                    this.teamOneOt.setTypeface(normalFont);
                    this.teamTwoName.setTypeface(normalFont);
                    this.teamTwoQ1.setTypeface(normalFont);
                    this.teamTwoQ2.setTypeface(normalFont);
                    this.teamTwoQ3.setTypeface(normalFont);
                    this.teamTwoQ4.setTypeface(normalFont);
                    this.teamTwoT.setTypeface(normalFont);
                    this.teamTwoOt.setTypeface(normalFont);
                }
                else {
                    finalScore.setVisibility(View.VISIBLE);
                    // The team with more points is shown in bold
                    int Team1Score = 0, Team2Score = 0;
                    // Missing points count as 0; a non-numeric string makes parseInt throw, and
                    // the catch below then skips the styling and date steps.
                    if (teamOnePoint != null && teamOnePoint.length() > 0) {
                        Team1Score = Integer.parseInt(teamOnePoint);
                    }
                    if (teamTwoPoint != null && teamTwoPoint.length() > 0) {
                        Team2Score = Integer.parseInt(teamTwoPoint);
                    }
                    // Ties bold team two. For points 21 and 21, the test 21 <= 21 holds, so team
                    // two is bold; for 28 and 14, team one is bold.
                    if (Team1Score <= Team2Score) {
                        this.teamOneName.setTypeface(normalFont);
                        this.teamOneQ1.setTypeface(normalFont);
                        this.teamOneQ2.setTypeface(normalFont);
                        this.teamOneQ3.setTypeface(normalFont);
                        this.teamOneQ4.setTypeface(normalFont);
                        this.teamOneT.setTypeface(normalFont);
                        this.teamOneOt.setTypeface(normalFont);
                        this.teamTwoName.setTypeface(boldFont);
                        this.teamTwoQ1.setTypeface(boldFont);
                        this.teamTwoQ2.setTypeface(boldFont);
                        this.teamTwoQ3.setTypeface(boldFont);
                        this.teamTwoQ4.setTypeface(boldFont);
                        this.teamTwoT.setTypeface(boldFont);
                        this.teamTwoOt.setTypeface(boldFont);
                    }
                    else {
                        this.teamOneName.setTypeface(boldFont);
                        this.teamOneQ1.setTypeface(boldFont);
                        this.teamOneQ2.setTypeface(boldFont);
                        this.teamOneQ3.setTypeface(boldFont);
                        this.teamOneQ4.setTypeface(boldFont);
                        this.teamOneT.setTypeface(boldFont);
                        this.teamOneOt.setTypeface(boldFont);
                        this.teamTwoName.setTypeface(normalFont);
                        this.teamTwoQ1.setTypeface(normalFont);
                        this.teamTwoQ2.setTypeface(normalFont);
                        this.teamTwoQ3.setTypeface(normalFont);
                        this.teamTwoQ4.setTypeface(normalFont);
                        this.teamTwoT.setTypeface(normalFont);
                        this.teamTwoOt.setTypeface(normalFont);
                    }
                }
                // A null date hides the date label; otherwise the label shows month/day/year
                // through formate.
                if (dtime == null) {
                    dateView.setVisibility(View.GONE);
                }
                else {
                    dateView.setVisibility(View.VISIBLE);
                    try {
                        String dateTime = formate.format(dtime);
                        dateView.setText(dateTime);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the title view of a header row and is reused across recycling like ItemViewHolder.
     */
    public class SectionViewHolder{
        public TextView title;

        public SectionViewHolder(View view){
            this.title = (TextView) view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String titleText){
            this.title.setText(titleText);
        }
    }


    /**
     * Runs the matching on a new thread and posts the result to the UI thread, since dataList
     * backs the ListView and adapter changes and notifyDataSetChanged belong on that thread. The
     * adapter's context must be an Activity for the runOnUiThread casts. Each call starts its own
     * thread, so rapid successive calls can finish in any order, and the last result posted
     * replaces the others.
     */
    public void filter(final String query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled only by this worker thread and read on the UI thread only after it is
                // posted.
                final ArrayList<ScoreBoardViewScheduleData> list = new ArrayList<>();
                if (TextUtils.isEmpty(query)) {
                    ((Activity) getAdapterContext(EditScheduleFootballQuarterAdapter.this)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty query restores dataList to the full snapshot, headers and
                            // all, without sorting it again.
                            getDataList(EditScheduleFootballQuarterAdapter.this).clear();
                            getDataList(EditScheduleFootballQuarterAdapter.this).addAll(getSearchList(EditScheduleFootballQuarterAdapter.this));
                            notifyDataSetChanged();
                        }
                    });
                }
                else {
                    // Uses the default locale, the same as for the names below, so both sides fold
                    // case the same way.
                    final String lowerCaseText = query.toLowerCase(Locale.getDefault());
                    // Header rows in the snapshot are skipped here; searchDataList creates new
                    // headers for the matches.
                    for (final ListData item : (List<ListData>) getSearchList(EditScheduleFootballQuarterAdapter.this)) {
                        if (item instanceof ScoreBoardViewScheduleData) {
                            final ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) item;
                            // A null team name becomes empty, which can never contain the
                            // non-empty query reaching this branch.
                            final String name1 = scoreBoardViewScheduleData.getTeam1name() == null ? "" : scoreBoardViewScheduleData.getTeam1name().toLowerCase(Locale.getDefault());
                            final String name2 = scoreBoardViewScheduleData.getTeam2name() == null ? "" : scoreBoardViewScheduleData.getTeam2name().toLowerCase(Locale.getDefault());
                            // The query and names are both lower-cased, so matching ignores case.
                            // A row matches when either team name contains the query.
                            if (name1.contains(lowerCaseText) || name2.contains(lowerCaseText)) {
                                list.add(scoreBoardViewScheduleData);
                            }
                        }
                    }
                    ((Activity) getAdapterContext(EditScheduleFootballQuarterAdapter.this)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // divideSectionsFor fills dividedKeys and dividedData first; then
                            // searchDataList replaces dataList with the matches under new headers.
                            divideSectionsFor(EditScheduleFootballQuarterAdapter.this, list);
                            searchDataList(scheduleDataType, list);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * These static accessors give filter's anonymous runnables the adapter's fields; the list is
     * returned raw, not copied.
     */
    public static List getDataList(final EditScheduleFootballQuarterAdapter adapter) {
        return adapter.dataList;
    }

    /**
     * The returned context must be an Activity for filter's casts to succeed.
     */
    public static Context getAdapterContext(EditScheduleFootballQuarterAdapter adapter) {
        return adapter.context;
    }

    public static List getSearchList(EditScheduleFootballQuarterAdapter adapter) {
        return adapter.searchList;
    }

    /**
     * Clears dataList and refills it with the given rows sorted for the chosen grouping, inserting
     * a ListSection before the first row of each new key. For Field with rows on fields A, A, B,
     * the result is header A, row, row, header B, row. A key gets a header only the first time it
     * is seen, so each key's rows sit under one header only if the sort places equal keys next to
     * each other. A type other than the four cases leaves dataList empty.
     */
    public void searchDataList(String scheduleDataType, ArrayList<ScoreBoardViewScheduleData> scheduleData) {
        dataList.clear();
        sectionKeys.clear();
        String sections;
        ListSection sec;
        switch (scheduleDataType) {
            case "Time":
                Utils.sortAllDataList(scheduleData);
                for (int loop = 0; loop < scheduleData.size(); loop++) {
                    // Time groups by the raw score-date string, which is also the header title.
                    sections = scheduleData.get(loop).getScoredate();
                    if (!(sectionKeys.contains(sections))) {
                        sectionKeys.add(sections);
                        sec = new ListSection();
                        sec.setTitle(scheduleData.get(loop).getScoredate());
                        dataList.add(sec);
                    }
                    dataList.add(scheduleData.get(loop));
                }
                break;
            case "Team":
                Utils.sortDataTeam(scheduleData);
                for (int i = 0; i < scheduleData.size(); i++) {
                    // Team groups by team one's name only, so each game appears once, under its
                    // first team.
                    sections = scheduleData.get(i).getTeam1name();
                    if (!(sectionKeys.contains(sections))) {
                        sectionKeys.add(sections);
                        sec = new ListSection();
                        sec.setTitle(scheduleData.get(i).getTeam1name());
                        dataList.add(sec);
                    }
                    dataList.add(scheduleData.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(scheduleData);
                for (int i = 0; i < scheduleData.size(); i++) {
                    // Field headers keep the raw field name; getSectionView strips the suffixes
                    // when drawing it.
                    sections = scheduleData.get(i).getFieldname();
                    if (!(sectionKeys.contains(sections))) {
                        sectionKeys.add(sections);
                        sec = new ListSection();
                        sec.setTitle(scheduleData.get(i).getFieldname());
                        dataList.add(sec);
                    }
                    dataList.add(scheduleData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(scheduleData);
                for (int i = 0; i < scheduleData.size(); i++) {
                    // Division headers use the division name as given.
                    sections = scheduleData.get(i).getDivisionname();
                    if (!(sectionKeys.contains(sections))) {
                        sectionKeys.add(sections);
                        sec = new ListSection();
                        sec.setTitle(scheduleData.get(i).getDivisionname());
                        dataList.add(sec);
                    }
                    dataList.add(scheduleData.get(i));
                }
                break;
        }
    }

    /**
     * Delegates to the private divideDataSection for filter's UI-thread runnable.
     */
    public static void divideSectionsFor(EditScheduleFootballQuarterAdapter adapter, List scheduleData) {
        adapter.divideDataSection(scheduleData);
    }

    /**
     * Returns the formatter that setData uses for the date label.
     */
    public static SimpleDateFormat getFormate(EditScheduleFootballQuarterAdapter adapter) {
        return adapter.formate;
    }

    /**
     * Returns the event method that setData compares with Tournament.
     */
    public static String getEventMethod(EditScheduleFootballQuarterAdapter adapter) {
        return adapter.eventMethod;
    }

    // Copies each row with parsed dates and collects the distinct grouping keys
    private void divideDataSection(List<ScoreBoardViewScheduleData> scheduleData) {
        // For Time or any other type the key is empty, so only the first row takes the new-key
        // branch. String.valueOf turns a null name into the text null, so all rows without a name
        // share one key.
        String keyToSearch;
        // Cleared first, so each call reflects only the latest filtered rows.
        dividedKeys.clear();
        dividedData.clear();
        for (int i = 0; i < scheduleData.size(); i++) {
            switch (scheduleDataType) {
                case "Team":
                    keyToSearch = String.valueOf(scheduleData.get(i).getTeam1name());
                    break;
                case "Division":
                    keyToSearch = String.valueOf(scheduleData.get(i).getDivisionname());
                    break;
                case "Field":
                    keyToSearch = String.valueOf(scheduleData.get(i).getFieldname());
                    break;
                default:
                    keyToSearch = "";
            }
            ScoreBoardViewScheduleData data;
            // Both branches build the same full copy, so the key only decides which entries go
            // into dividedKeys.
            if (!(dividedKeys.contains(keyToSearch))) {
                dividedKeys.add(keyToSearch);
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                data.setTeam1image(scheduleData.get(i).getTeam1image());
                data.setTeam2image(scheduleData.get(i).getTeam2image());
                try {
                    // Parses the date alone, then the date and time joined by a space so the
                    // string fits dateTimeFormat. If the first parse fails, the second is skipped
                    // and both parsed fields stay unset.
                    data.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            else {
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                data.setTeam1image(scheduleData.get(i).getTeam1image());
                data.setTeam2image(scheduleData.get(i).getTeam2image());
                try {
                    // Same two-step parse as the new-key branch; on ParseException the copy is
                    // still added without its parsed dates.
                    data.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // One copy is added for every input row, keeping dividedData in input order.
            dividedData.add(data);
        }
    }
}
