/*
 * Shows a sectioned list of match schedule rows in a ListView, with header rows mixed into one
 * backing list of ListData. The backing list holds ListSection headers and
 * ScoreBoardViewScheduleData rows. getView reads each entry's runtime type and binds it through a
 * header or row view holder. Rows are shaded by their timeupdated flag, and the winner is shown in
 * bold. filter matches rows by team name on a worker thread, then on the UI thread calls
 * divideDataSection and searchDataList to regroup the matches under new headers before notifying
 * the list. The grouping key comes from dataType, which is read once from PrefManager at
 * construction.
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

public class ViewScheduleOtherAdapter extends ArrayAdapter<ListData> {
    /**
     * The three type codes 0..2 must stay below getViewTypeCount, because ListView uses them to
     * recycle views only into rows of the same kind.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    public Context context;
    /**
     * This and the two formats below are SimpleDateFormat instances, which are not thread-safe. In
     * the shown code they are only used from the UI thread: setData, and divideDataSection, which
     * runs inside runOnUiThread.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Filled by divideDataSection with each distinct grouping key, in first-seen order.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Filled by searchDataList with each distinct header title. Its contains check is what keeps a
     * header from being added twice.
     */
    public ArrayList<String> sectionTitles = new ArrayList<>();
    /**
     * Holds field-by-field copies of the rows given to divideDataSection, with their parsed dates
     * added.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<>();
    /**
     * Parses a score date joined to a score time with a space, in 12-hour form with an AM/PM
     * marker, for example a time of "02:30 PM".
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * This is the caller's own list: filter and searchDataList clear and refill it in place, so
     * the caller sees every change.
     */
    private List<ListData> dataList;
    /**
     * A snapshot of the entries given at construction. Filtering reads it as its source, and empty
     * filter text restores it.
     */
    private List<ListData> searchList;
    private LayoutInflater layoutInflater;
    private PrefManager prefManager;
    /**
     * Read once in the constructor, so a later preference change only takes effect if this public
     * field is reassigned. It must not be null, because both switches on it would throw
     * NullPointerException.
     */
    public String dataType;
    /**
     * Collects the id of each row bound in getView. A row is added again every time it is rebound,
     * so ids repeat.
     */
    private List<String> eventData = new ArrayList<>();

    public ViewScheduleOtherAdapter(Context context, List<ListData> dataList) {
        // Passes 0 as the layout resource. ArrayAdapter never inflates it, because getView is
        // overridden.
        super(context, VIEW_TYPE_NONE, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.searchList = new ArrayList<>();
        // A shallow copy: later clears of dataList do not empty searchList, though both share the
        // same entry objects.
        this.searchList.addAll(dataList);
        this.prefManager = new PrefManager(context);
        dataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Rebuilds sectionKeys and dividedData from mData, one new copy per input row. It also parses
     * scoredate into dtScoreDate, and scoredate plus scoretime into dateTime.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> mData) {
        sectionKeys.clear();
        ScoreBoardViewScheduleData scoreBoardViewScheduleData;
        dividedData.clear();
        for (int i = 0; i < mData.size(); i++) {
            // For any dataType not listed, such as "Time", key keeps this initial value, so every
            // row shares one key.
            String key = "";
            switch (dataType) {
                case "Team":
                    // String.valueOf turns a null name into the text "null", so rows missing a
                    // name group together under that key.
                    key = String.valueOf(mData.get(i).getTeam1name());
                    break;
                case "Field":
                    key = String.valueOf(mData.get(i).getFieldname());
                    break;
                case "Division":
                    key = String.valueOf(mData.get(i).getDivisionname());
                    break;
            }
            // The key only decides whether it is recorded in sectionKeys. Both branches build the
            // same copy, and every row is appended to dividedData.
            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(mData.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(mData.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(mData.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(mData.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(mData.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(mData.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(mData.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(mData.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(mData.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(mData.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(mData.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(mData.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(mData.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(mData.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(mData.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(mData.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(mData.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(mData.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(mData.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(mData.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(mData.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(mData.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(mData.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(mData.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(mData.get(i).getTeam2image());

                try {
                    // If the date alone fails to parse, the exception skips the next line too,
                    // leaving both dates unset. If only the combined date-time fails, dtScoreDate
                    // is set but dateTime is not.
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(mData.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(mData.get(i).getScoredate() + " " + mData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(mData.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(mData.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(mData.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(mData.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(mData.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(mData.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(mData.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(mData.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(mData.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(mData.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(mData.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(mData.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(mData.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(mData.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(mData.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(mData.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(mData.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(mData.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(mData.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(mData.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(mData.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(mData.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(mData.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(mData.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(mData.get(i).getTeam2image());

                try {
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(mData.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(mData.get(i).getScoredate() + " " + mData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Runs for every input row, so dividedData always ends with the same size and order as
            // mData.
            dividedData.add(scoreBoardViewScheduleData);
        }
    }

    /**
     * Binds one schedule row, reusing the recycled view's ItemViewHolder from its tag or inflating
     * a new one. The position must hold a ScoreBoardViewScheduleData, or the cast throws
     * ClassCastException.
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_view_schedule_other, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // This cast happens before the try, so a ClassCastException here is not caught below.
        final ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position);

        try {

            String team1Name = data.getTeam1name();
            String team2Name = data.getTeam2name();
            String team1Score = data.getTeam1score();
            String team2Score = data.getTeam2score();
            String time = data.getScoretime();
            Date date = data.getDtScoreDate();
            String division = data.getDivisionname();
            String pool = data.getPoolname();
            String field = data.getFieldname();
            String status = data.getStatus();
            String team1Point = data.getTeam1point();
            String team2Point = data.getTeam2point();
            String team1Image = data.getTeam1image();
            String team2Image = data.getTeam2image();


            holder.setData(team1Name, team2Name, team1Score, team2Score, time, date, division,
                    pool, field, status, team1Point, team2Point, team1Image, team2Image);

            // Rows whose timeupdated is "1" get a light grey background with view_color on the
            // inner view. Other rows get white with light grey. A null timeupdated throws and is
            // handled by the catch below.
            if (data.getTimeupdated().equals("1")) {
                holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // Show the separator line only where the start time changes from the previous row
            if (position > 0) {
                // A header directly above the row, or position 0, hides the line. The time
                // comparison ignores case, so "02:30 pm" and "02:30 PM" count as the same time.
                if (getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData prevData = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (!data.getScoretime().equalsIgnoreCase(prevData.getScoretime()))
                        holder.lineView.setVisibility(View.VISIBLE);
                    else
                        holder.lineView.setVisibility(View.GONE);
                } else
                    holder.lineView.setVisibility(View.GONE);
            } else
                holder.lineView.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any failure during binding, such as a non-numeric score or a null status, lands
            // here. The views already set keep their values, and only the separator is forced
            // hidden.
            e.printStackTrace();
            holder.lineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Binds a header row. The header text is the ListSection title with every "_white", "_round"
     * and "_hexagon" removed, for example "North_round" becomes "North".
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_edit_schedule_other_header, parent, false);
            // Makes the header view itself clickable, so it takes its own touches.
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (SectionViewHolder) convertView.getTag();

        holder.setTitle(((ListSection) getItem(position)).getTitle()
                .replace("_white", "")
                .replace("_round", "")
                .replace("_hexagon", ""));

        return convertView;
    }

    /**
     * Runs the match on a background thread and posts list changes to the UI thread, so context
     * must be an Activity. Names and charText are lowercased with the default locale and tested
     * with contains. Null or empty text restores every entry of
     * searchList. Only rows are matched; headers are rebuilt by searchDataList.
     */
    public void filter(final String charText) {
        // The background thread only reads searchList and fills the local nList. Both dataList and
        // the adapter are touched only inside the posted runnables.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ScoreBoardViewScheduleData> nList = new ArrayList<>();
                // The empty case copies searchList back exactly as given, headers included,
                // without sorting or regrouping.
                if (TextUtils.isEmpty(charText)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Lowercasing both sides with the same default locale keeps the contains test
                    // case-insensitive. For example, "hawk" matches a team named "Hawks".
                    final String lowerCaseText = charText.toLowerCase(Locale.getDefault());
                    for (ListData data : searchList) {
                        if (data instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData scheduleItem = (ScoreBoardViewScheduleData) data;
                            // A row matches on either team name. A null name throws here, on the
                            // worker thread, with no catch.
                            if (scheduleItem.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                                    || scheduleItem.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText))
                                nList.add(scheduleItem);
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread before searchDataList, because searchDataList
                            // sorts nList in place and divideDataSection should see the matches in
                            // match order.
                            divideDataSection(nList);
                            searchDataList(dataType, nList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Counts headers and rows together, because both live in dataList. A null list reports zero
     * entries.
     */
    @Override
    public int getCount() {
        return (dataList != null ? dataList.size() : 0);
    }

    /**
     * Must equal the number of type codes, 0 through 2, that getItemViewType can return.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returns null only when the list is empty. Otherwise an out-of-range position throws
     * IndexOutOfBoundsException from the List.
     */
    @Override
    public ListData getItem(int position) {
        if (dataList.isEmpty())
            return null;
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Any other ListData subtype, like an empty list, falls through to VIEW_TYPE_NONE.
     */
    @Override
    public int getItemViewType(int position) {
        if (getCount() > 0) {
            ListData data = getItem(position);

            if (data instanceof ListSection)
                return VIEW_TYPE_SECTION;

            if (data instanceof ScoreBoardViewScheduleData)
                return VIEW_TYPE_ITEM;
        }

        return VIEW_TYPE_NONE;
    }

    /**
     * Dispatches on getItemViewType, which is computed twice here for row entries.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == VIEW_TYPE_SECTION)
            return getSectionView(position, convertView, parent);
        else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            final ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);

            // Adds the row's id each time it is bound, including every rebind while scrolling.
            eventData.add(String.valueOf(scoreBoardViewScheduleData.getId()));

            return getItemView(position, convertView, parent);
        }

        // Reached only for VIEW_TYPE_NONE entries, for which no view is produced.
        return null;
    }

    /**
     * Replaces dataList with nList sorted by the Utils helper for the mode. It inserts a
     * ListSection before the first row of each new key: team one name, score date, field name or
     * division name. For keys A, A, B the result is header A, row, row, header B, row.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> nList) {
        dataList.clear();
        sectionTitles.clear();

        // For any other dataType, no case matches, and dataList and sectionTitles are left empty.
        switch (dataType) {
            case "Team":
                Utils.sortDataTeam(nList);

                // A header is added only the first time a key is seen. If the sort leaves equal
                // keys apart, later rows with that key fall under whichever header precedes them.
                for (int i = 0; i < nList.size(); i++) {
                    if (!sectionTitles.contains(nList.get(i).getTeam1name())) {
                        sectionTitles.add(nList.get(i).getTeam1name());
                        ListSection section = new ListSection();
                        section.setTitle(nList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(nList.get(i));
                }
                break;
            // The "Time" mode groups by scoredate. divideDataSection has no such case.
            case "Time":
                Utils.sortAllDataList(nList);

                for (int i = 0; i < nList.size(); i++) {
                    if (!sectionTitles.contains(nList.get(i).getScoredate())) {
                        sectionTitles.add(nList.get(i).getScoredate());
                        ListSection section = new ListSection();
                        section.setTitle(nList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(nList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(nList);

                for (int i = 0; i < nList.size(); i++) {
                    if (!sectionTitles.contains(nList.get(i).getFieldname())) {
                        sectionTitles.add(nList.get(i).getFieldname());
                        ListSection section = new ListSection();
                        section.setTitle(nList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(nList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(nList);

                for (int i = 0; i < nList.size(); i++) {
                    if (!sectionTitles.contains(nList.get(i).getDivisionname())) {
                        sectionTitles.add(nList.get(i).getDivisionname());
                        ListSection section = new ListSection();
                        section.setTitle(nList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(nList.get(i));
                }
                break;
        }
    }

    /**
     * Caches the header's title view so recycled header views skip findViewById.
     */
    public class SectionViewHolder {
        public TextView headerText;

        public SectionViewHolder(View view) {
            headerText = view.findViewById(R.id.txt_scoreboard_header);
            TextView teamPoint = view.findViewById(R.id.tvPoints);
        }

        public void setTitle(String title) {
            headerText.setText(title);
        }
    }

    /**
     * Holds the looked-up child views of one schedule row. It is stored as the row view's tag so a
     * recycled view is bound without new lookups.
     */
    public class ItemViewHolder {
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView teamOneScore;
        public TextView teamTwoScore;
        public TextView finalText;
        public TextView timeText;
        public TextView dateText;
        public TextView divisionText;
        public TextView poolText;
        public TextView fieldText;
        public ImageView iconOne, iconTwo;
        public LinearLayout scheduleLayout;
        public View lineView;
        public View scheduleView;

        public ItemViewHolder(View view) {
            teamOneName = view.findViewById(R.id.txt_scoreboard_teamOneName);
            teamTwoName = view.findViewById(R.id.txt_scoreboard_teamTwoName);
            teamOneScore = view.findViewById(R.id.txt_scoreboard_teamOneScore);
            teamTwoScore = view.findViewById(R.id.txt_scoreboard_teamTwoScore);
            finalText = view.findViewById(R.id.txt_scoreboard_final);
            timeText = view.findViewById(R.id.txt_scoreboard_time);
            dateText = view.findViewById(R.id.txt_scoreboard_date);
            divisionText = view.findViewById(R.id.txt_scoreboard_division);
            poolText = view.findViewById(R.id.txt_scoreboard_pool);
            fieldText = view.findViewById(R.id.txt_scoreboard_field);
            scheduleLayout = view.findViewById(R.id.layoutSchedule);
            scheduleView = view.findViewById(R.id.view_schedule);
            iconOne = view.findViewById(R.id.img_iconOne);
            iconTwo = view.findViewById(R.id.img_iconTwo);

            lineView = view.findViewById(R.id.line);
        }

        /**
         * Fills every cached view from the given values. team1Point and team2Point are accepted
         * but not shown.
         */
        public void setData(String teamOne, String teamTwo, String teamOneScoreText, String teamTwoScoreText,
                            String time, Date date, String division, String pool, String field, String status, String team1Point, String team2Point, String team1Image,
                            String team2Image) {

            // Glide shows the placeholder drawable until each team's image URL loads into its
            // icon.
            Glide.with(context).load(team1Image).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconOne);
            Glide.with(context).load(team2Image).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconTwo);

            teamOneName.setText(teamOne);
            teamTwoName.setText(teamTwo);

            teamOneScore.setText(teamOneScoreText);
            teamTwoScore.setText(teamTwoScoreText);

            timeText.setText(time);

            divisionText.setText(division);
            // The field label is the field_with_dots string followed by the field name with its
            // style suffixes removed. A null field throws here.
            String fieldTitle = context.getResources().getString(R.string.field_with_dots) + field
                    .replace("_white", "")
                    .replace("_round", "")
                    .replace("_hexagon", "");
            poolText.setText(pool);

            fieldText.setText(fieldTitle);

            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface regularTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

            // Status "0" hides the final marker and shows both teams in the regular typeface. Any
            // other status counts as a finished match.
            if (status.equals("0")) {
                finalText.setVisibility(View.GONE);
                teamOneName.setTypeface(regularTypeface);
                teamOneScore.setTypeface(regularTypeface);
                teamTwoName.setTypeface(regularTypeface);
                teamTwoScore.setTypeface(regularTypeface);
            } else {
                finalText.setVisibility(View.VISIBLE);
                // An empty or null score counts as 0. A non-numeric score makes Integer.parseInt
                // throw NumberFormatException, which propagates to getItemView's catch.
                int teamOneScoreVal = 0;
                int teamTwoScoreVal = 0;
                if (teamOneScoreText != null && !TextUtils.isEmpty(teamOneScoreText))
                    teamOneScoreVal = Integer.parseInt(teamOneScoreText);
                if (teamTwoScoreText != null && !TextUtils.isEmpty(teamTwoScoreText))
                    teamTwoScoreVal = Integer.parseInt(teamTwoScoreText);

                // Highlight the winning team in bold
                if (teamOneScoreVal > teamTwoScoreVal) {
                    teamOneName.setTypeface(boldTypeface);
                    teamOneScore.setTypeface(boldTypeface);
                    teamTwoName.setTypeface(regularTypeface);
                    teamTwoScore.setTypeface(regularTypeface);
                } else {
                    // Also taken on a tie, so equal scores such as "3" and "3", or an empty score
                    // against "0", bold team two.
                    teamOneName.setTypeface(regularTypeface);
                    teamOneScore.setTypeface(regularTypeface);
                    teamTwoName.setTypeface(boldTypeface);
                    teamTwoScore.setTypeface(boldTypeface);
                }
            }

            // dtScoreDate is only filled when divideDataSection parsed it. If it is null, the date
            // label is hidden instead of showing stale text from a recycled view.
            if (date == null) {
                dateText.setVisibility(View.GONE);
            } else
                try {
                    dateText.setVisibility(View.VISIBLE);
                    String strDate = displayDateFormat.format(date);
                    dateText.setText(strDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
