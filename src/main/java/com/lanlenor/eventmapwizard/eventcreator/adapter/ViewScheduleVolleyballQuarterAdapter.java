/*
 * Shows volleyball schedule entries in an Android list that mixes ListSection header rows with
 * ScoreBoardViewScheduleData match rows in one backing list. The constructor snapshots the
 * caller's list into searchList and reads the grouping mode (dataType) from PrefManager. filter()
 * scans that snapshot on a worker thread, then on the UI thread rebuilds the backing list through
 * divideDataSection and searchDataList before notifying the view. getView dispatches by row class
 * to getSectionView or getItemView, and each reuses views through a holder kept in the view tag.
 * Both holders read scoreTypeVolleyBall to hide the fourth and fifth columns in "3games" mode, so
 * headers and rows stay aligned.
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
 * Extends ArrayAdapter but overrides getCount, getItem and getItemId, so every row lookup by the
 * list goes through these overrides on dataList.
 */
public class ViewScheduleVolleyballQuarterAdapter extends ArrayAdapter<ListData> {
// Declare Variables

    private final Context context;
    /**
     * The caller's own list object, also handed to ArrayAdapter in the constructor. filter and
     * searchDataList clear and refill it in place, so the caller sees the rebuilt rows too.
     */
    private final List<ListData> dataList;
    /**
     * Copy taken once at construction, headers included. Nothing in this class changes it
     * afterwards, so it is the source for every filter pass and is what an empty keyword restores.
     */
    private final List<ListData> searchList;
    private final LayoutInflater layoutInflater;
    /**
     * Grouping mode read once in the constructor. searchDataList knows "Time", "Team", "Division"
     * and "Field"; any other value leaves the list empty after a non-empty filter.
     */
    private final String dataType;
    private final PrefManager prefManager;
    /**
     * Row kinds returned by getItemViewType, where VIEW_TYPE_NONE covers an empty list or a row of
     * any other class. ListView needs each type to lie below getViewTypeCount, so adding a kind
     * means raising that count.
     */
    private final static int VIEW_TYPE_NONE = 0;
    private final static int VIEW_TYPE_SECTION = 1;
    private final static int VIEW_TYPE_ITEM = 2;
    /**
     * displayDateFormat and scoreDateFormat share one pattern. SimpleDateFormat keeps mutable
     * state, so each instance should be used from one thread at a time.
     */
    private final SimpleDateFormat displayDateFormat = new SimpleDateFormat(
            "MM/dd/yyyy", Locale.US);
    /**
     * Distinct section keys in first-seen order, rebuilt by each divideDataSection call.
     */
    private final ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Keys already given a header during the current searchDataList pass. It is cleared at the
     * start of that pass so headers are rebuilt each time.
     */
    private final ArrayList<String> searchKeys = new ArrayList<>();
    /**
     * Copies made by divideDataSection, one per input row in input order, with the parsed dates
     * added. It is cleared at the start of each call.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sectionData = new ArrayList<>();
    /**
     * Parses the score date and score time joined by one space, so the time must be in 12-hour
     * form with an AM/PM marker, for example "09:30 AM".
     */
    private final DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Same pattern as displayDateFormat, but this instance is only used for parsing in
     * divideDataSection.
     */
    private final DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Scoring mode passed in by the caller. The value "3games", matched ignoring case, hides the
     * fourth and fifth columns in both match rows and headers.
     */
    private String scoreTypeVolleyBall = "";
    /**
     * Receives the id of each match row as getView draws it. getView only appends, so an id is
     * added again each time its row is redrawn.
     */
    private final List<String> eventData;

    /**
     * scoreTypeVolleyBall must be non-null, because SectionViewHolder.setTitle calls
     * equalsIgnoreCase on it outside any try.
     */
    public ViewScheduleVolleyballQuarterAdapter(Context context, List<ListData> dataList, String scoreTypeVolleyBall) {
        super(context, 0, dataList);
        this.eventData = new ArrayList<>();
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.scoreTypeVolleyBall = scoreTypeVolleyBall;
        this.searchList = new ArrayList<>();
        // Copies the element references, not the elements, so the snapshot and the live list point
        // at the same row objects.
        this.searchList.addAll(dataList);

        prefManager = new PrefManager(context);
        // Read only here, so a grouping change saved later in PrefManager takes effect only for a
        // new adapter.
        dataType = prefManager.getViewScheduleDataType();
    }




    /**
     * Copies each row into a new object in sectionData and parses its date strings. sectionKeys
     * records the first time each key appears. "Time" and any unknown dataType all share the empty
     * key. Both branches copy the same fields.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> scoreBoardViewScheduleDataList) {
        this.sectionKeys.clear();
        this.sectionData.clear();
        for (int i = 0; i < scoreBoardViewScheduleDataList.size(); i++) {
            String dividedBy;
            // Only the three named cases give a non-empty key. String.valueOf turns a null name
            // into the text "null" instead of throwing.
            switch (dataType) {
                case "Team":
                    dividedBy = String.valueOf(scoreBoardViewScheduleDataList.get(i).getTeam1name());
                    break;
                case "Division":
                    dividedBy = String.valueOf(scoreBoardViewScheduleDataList.get(i).getDivisionname());
                    break;
                case "Field":
                    dividedBy = String.valueOf(scoreBoardViewScheduleDataList.get(i).getFieldname());
                    break;
                default:
                    dividedBy = "";
                    break;
            }
            ScoreBoardViewScheduleData scoreBoardViewScheduleData;
            if (!sectionKeys.contains(dividedBy)) {
                sectionKeys.add(dividedBy);
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(scoreBoardViewScheduleDataList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(scoreBoardViewScheduleDataList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(scoreBoardViewScheduleDataList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(scoreBoardViewScheduleDataList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(scoreBoardViewScheduleDataList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(scoreBoardViewScheduleDataList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(scoreBoardViewScheduleDataList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(scoreBoardViewScheduleDataList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(scoreBoardViewScheduleDataList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(scoreBoardViewScheduleDataList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(scoreBoardViewScheduleDataList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(scoreBoardViewScheduleDataList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(scoreBoardViewScheduleDataList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(scoreBoardViewScheduleDataList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(scoreBoardViewScheduleDataList.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(scoreBoardViewScheduleDataList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(scoreBoardViewScheduleDataList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(scoreBoardViewScheduleDataList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(scoreBoardViewScheduleDataList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(scoreBoardViewScheduleDataList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(scoreBoardViewScheduleDataList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(scoreBoardViewScheduleDataList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(scoreBoardViewScheduleDataList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(scoreBoardViewScheduleDataList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(scoreBoardViewScheduleDataList.get(i).getTeam2image());
                scoreBoardViewScheduleData.setTeam1wins(scoreBoardViewScheduleDataList.get(i).getTeam1wins());
                scoreBoardViewScheduleData.setTeam2wins(scoreBoardViewScheduleDataList.get(i).getTeam2wins());
                try {
                    // Both parses share one try, so if the date fails to parse, the combined
                    // date-time is left unset as well. A well-formed date with a time lacking an
                    // AM/PM marker sets only dtScoreDate.
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(scoreBoardViewScheduleDataList.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(scoreBoardViewScheduleDataList.get(i).getScoredate() + " " + scoreBoardViewScheduleDataList.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(scoreBoardViewScheduleDataList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(scoreBoardViewScheduleDataList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(scoreBoardViewScheduleDataList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(scoreBoardViewScheduleDataList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(scoreBoardViewScheduleDataList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(scoreBoardViewScheduleDataList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(scoreBoardViewScheduleDataList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(scoreBoardViewScheduleDataList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(scoreBoardViewScheduleDataList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(scoreBoardViewScheduleDataList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(scoreBoardViewScheduleDataList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(scoreBoardViewScheduleDataList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(scoreBoardViewScheduleDataList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(scoreBoardViewScheduleDataList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(scoreBoardViewScheduleDataList.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(scoreBoardViewScheduleDataList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(scoreBoardViewScheduleDataList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(scoreBoardViewScheduleDataList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(scoreBoardViewScheduleDataList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(scoreBoardViewScheduleDataList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(scoreBoardViewScheduleDataList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(scoreBoardViewScheduleDataList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(scoreBoardViewScheduleDataList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(scoreBoardViewScheduleDataList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(scoreBoardViewScheduleDataList.get(i).getTeam2image());
                scoreBoardViewScheduleData.setTeam1wins(scoreBoardViewScheduleDataList.get(i).getTeam1wins());
                scoreBoardViewScheduleData.setTeam2wins(scoreBoardViewScheduleDataList.get(i).getTeam2wins());
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(scoreBoardViewScheduleDataList.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(scoreBoardViewScheduleDataList.get(i).getScoredate() + " " + scoreBoardViewScheduleDataList.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every row that gets here is appended whatever its key, so sectionData keeps one
            // entry per processed input row.
            sectionData.add(scoreBoardViewScheduleData);
        }
    }


    /**
     * Binds one match row. A recycled convertView is trusted to carry an ItemViewHolder tag. That
     * holds because getView only routes VIEW_TYPE_ITEM positions here and ListView recycles views
     * per type.
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        View listViewItem = convertView;

        // A new row is inflated only when ListView offers no recycled view. The holder is then
        // stored in the tag so later reuses skip findViewById.
        if (convertView == null) {// inflate the layout
            listViewItem = layoutInflater.inflate(R.layout.listviewitem_view_schedule_football_quarter, parent, false);
            holder = new ItemViewHolder(listViewItem);
            listViewItem.setTag(holder);
        } else {
            holder = (ItemViewHolder) listViewItem.getTag();
        }
        // The cast relies on getView having already checked that this position holds a match row.
        ScoreBoardViewScheduleData currentItem = (ScoreBoardViewScheduleData) getItem(position);
        String team1Name = "";

        try {
            team1Name = currentItem.getTeam1name();
            String team2Name = currentItem.getTeam2name();
            String scoreTime = currentItem.getScoretime();
            Date dtScoreDate = currentItem.getDtScoreDate();
            String divisionname = currentItem.getDivisionname();
            String poolname = currentItem.getPoolname();
            String fieldname = currentItem.getFieldname();
            String status = currentItem.getStatus();
            String team1v5 = currentItem.getTeam1v5();
            String team2v5 = currentItem.getTeam2v5();
            String team1point = currentItem.getTeam1point();
            String team2point = currentItem.getTeam2point();

            String team1v1 = currentItem.getTeam1v1();
            String team1v2 = currentItem.getTeam1v2();
            String team1v3 = currentItem.getTeam1v3();
            String team1v4 = currentItem.getTeam1v4();
            String team1t = currentItem.getTeam1t();

            String team2v1 = currentItem.getTeam2v1();
            String team2v2 = currentItem.getTeam2v2();
            String team2v3 = currentItem.getTeam2v3();
            String team2v4 = currentItem.getTeam2v4();
            String team2t = currentItem.getTeam2t();

            String image1 = currentItem.getTeam1image();
            String image2 = currentItem.getTeam2image();
            String team1Wins = currentItem.getTeam1wins();
            String team2Wins = currentItem.getTeam2wins();
            holder.setData(team1Name, team2Name, scoreTime, dtScoreDate, divisionname, poolname, fieldname, status, team1v5, team2v5, team1point, team2point, team1v1,
                    team1v2, team1v3, team1v4, team1t, team2v1, team2v2, team2v3, team2v4,team2t, image1,image2, team1Wins, team2Wins);
            // getTimeupdated() must be non-null. A null value throws into the catch below after
            // setData has already run, leaving the backgrounds from the recycled view.
            if (currentItem.getTimeupdated().equals("1")) {
                holder.beachScheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.beachScheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.beachScheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.beachScheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }
            // A divider line shows only when the previous row is also a match with a different
            // score time, compared ignoring case. For times 10:00 AM, 10:00 AM, 11:00 AM under one
            // header, only the third row shows the line; position 0 and the first row after a
            // header never do.
            if (position > 0) {

                if (getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData previousItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (!currentItem.getScoretime().equalsIgnoreCase(previousItem.getScoretime())) {
                        holder.line.setVisibility(View.VISIBLE);
                    } else {
                        holder.line.setVisibility(View.GONE);
                    }
                } else {
                    holder.line.setVisibility(View.GONE);
                }

            } else {
                holder.line.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.line.setVisibility(View.GONE);
        }
        return listViewItem;
    }

    /**
     * Binds a header row. The cast to ListSection holds because getView routes only
     * VIEW_TYPE_SECTION positions here.
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        final SectionViewHolder sectionViewHolder;
        View listViewTitle = convertView;

        if (convertView == null) {
            listViewTitle = layoutInflater.inflate(R.layout.listviewitem_volleyball_schedule_quarter_header, parent, false);
            // A clickable row view handles its own taps, so a header does not pass clicks on to
            // the list's item click listener.
            listViewTitle.setClickable(true);
            sectionViewHolder = new SectionViewHolder(listViewTitle);
            listViewTitle.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) listViewTitle.getTag();
        }
        ListSection listSection = (ListSection) getItem(position);

        // Strips these markers wherever they appear in the title, so "Court 3_round" becomes
        // "Court 3". setData applies the same three replacements to field names.
        String title = listSection.getTitle().replace("_white", "")
                .replace("_round", "")
                .replace("_hexagon", "");
        sectionViewHolder.setTitle(title);
        return listViewTitle;
    }



    /**
     * Runs the scan off the UI thread but makes every change to dataList on it through
     * runOnUiThread, so context must be an Activity. Calls are not serialized: two quick calls
     * each start a thread, and the list ends up with whichever result posts last.
     */
    public void filter(final String keyword) {
        new Thread(new Runnable() // create anonymous thread
        {
            public void run() {
                final ArrayList<ScoreBoardViewScheduleData> tmpList = new ArrayList<>(); // create list to store filtered results
                // The restore copies the snapshot back unchanged, with its headers and original
                // order and without re-sorting or regrouping.
                if (TextUtils.isEmpty(keyword)) { // if string is empty, set datalist to searchlist (display all)
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else { // iterate through searchList to find elements that contain the query
                    //noinspection Java8ListReplaceAll
                    final String lowerCaseText = keyword.toLowerCase(Locale.getDefault());
                    // The snapshot's old headers are skipped here, and fresh headers for the
                    // matches kept are made later by searchDataList.
                    for (ListData data : searchList) { // iterate through searchList
                        // if object is item (not a header) then do search
                        if (data instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData scheduleItem = (ScoreBoardViewScheduleData) data;
                            // The keyword and both team names are lower-cased with the default
                            // locale. Only the two
                            // team names are searched. A null team name throws here and ends this
                            // thread before the list is refreshed.
                            if (scheduleItem.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) || scheduleItem.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                // With keyword "Eag", a match between "Eagles" and "Hawks" is
                                // kept, because "eagles" contains "eag".
                                tmpList.add(scheduleItem); // add elements to filtered list
                            }
                        }
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread so dataList is cleared and refilled where the
                            // ListView reads it, and the worker no longer touches tmpList once
                            // this is posted. notifyDataSetChanged must follow the rebuild so the
                            // view re-reads the count and rows.
                            divideDataSection(tmpList);
                            searchDataList(dataType, tmpList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public int getCount() {
        // Counts headers and matches together. A null list reports zero rows.
        return dataList != null ? dataList.size() : 0; // if-else ? = ternary operator (single line conditional operator)
    }

    @Override
    public ListData getItem(int position) {
        // Returns null only when the list is empty. An out-of-range position on a non-empty list
        // throws IndexOutOfBoundsException from List.get.
        return dataList.isEmpty() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across filter passes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_NONE;

        // For an empty list getItem would return null, so this check keeps the result at
        // VIEW_TYPE_NONE.
        if (getCount() > 0) {
            // has list data ?
            ListData listData = getItem(position);
            if (listData instanceof ListSection) {
                // if it section data ?
                type = VIEW_TYPE_SECTION;
            } else if (listData instanceof ScoreBoardViewScheduleData) {
                // if it item data ?
                type = VIEW_TYPE_ITEM;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on getItemViewType so each builder receives only convertViews of its own
        // layout.
        int itemType = getItemViewType(position);
        if (itemType == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (itemType == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData currentItem = (ScoreBoardViewScheduleData) getItem(position);
            // Records the id before binding, on every call, including redraws while scrolling.
            this.eventData.add(String.valueOf(currentItem.getId()));
            return getItemView(position, convertView, parent);
        } else {
            return null;
        }
    }

    // Override getViewTypeCount
    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of VIEW_TYPE constants, since ListView keeps one recycle
        // pool per type.
        return 3;
    }

    /**
     * Rebuilds dataList as headers followed by their rows from the given matches. The parameter
     * shadows the searchList field, so the snapshot is not touched here. For each grouping, the
     * list goes through a Utils sort and a ListSection titled with the key is inserted the first
     * time that key is met. Because a header is added only at a key's first appearance, rows group
     * correctly only when equal keys sit together after the sort. For example, keys A, A, B give
     * header A, row, row, header B, row: five entries.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> searchList) {
        dataList.clear();
        searchKeys.clear();
        // A dataType other than the four cases matches nothing, so dataList stays empty after the
        // clear above. A null dataType throws NullPointerException from the string switch.
        switch (dataType) {
            case "Time":
                // Groups by the score date string, so these headers show the date text exactly as
                // stored.
                Utils.sortAllDataList(searchList);
                for (int i = 0; i < searchList.size(); i++) {

                    String dividedBy = searchList.get(i).getScoredate();
                    if (!searchKeys.contains(dividedBy)) {
                        searchKeys.add(dividedBy);
                        ListSection section = new ListSection();
                        section.setTitle(searchList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(searchList.get(i));
                }
                break;
            // Groups by team one's name only, so a match appears once, under the team listed first
            // in it, not under the second team's header.
            case "Team":
                Utils.sortDataTeam(searchList);
                for (int i = 0; i < searchList.size(); i++) {

                    String dividedBy = searchList.get(i).getTeam1name();
                    if (!searchKeys.contains(dividedBy)) {
                        searchKeys.add(dividedBy);
                        ListSection section = new ListSection();
                        section.setTitle(searchList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(searchList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(searchList);
                for (int i = 0; i < searchList.size(); i++) {

                    String dividedBy = searchList.get(i).getDivisionname();
                    if (!searchKeys.contains(dividedBy)) {
                        searchKeys.add(dividedBy);
                        ListSection section = new ListSection();
                        section.setTitle(searchList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(searchList.get(i));
                }
                break;
            // Field headers carry the raw field name, and getSectionView strips the marker
            // suffixes when drawing them.
            case "Field":
                Utils.sortDataField(searchList);
                for (int i = 0; i < searchList.size(); i++) {

                    String dividedBy = searchList.get(i).getFieldname();
                    if (!searchKeys.contains(dividedBy)) {
                        searchKeys.add(dividedBy);
                        ListSection section = new ListSection();
                        section.setTitle(searchList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(searchList.get(i));
                }
                break;
        }

    }

    /**
     * Caches the child views of one match row so rebinding a recycled row skips findViewById. As
     * an inner class it reads context and scoreTypeVolleyBall from the adapter.
     */
    public class ItemViewHolder {
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView timeText;
        public TextView dateText;
        public TextView divisionText;
        public TextView poolText;
        public TextView fieldText;
        public TextView finalScore;
        public TextView teamOneQ1;
        public TextView teamOneQ2;
        public TextView teamOneQ3;
        public TextView teamOneQ4;
        public TextView teamOneOT;
        public TextView teamTwoQ1;
        public TextView teamTwoQ2;
        public TextView teamTwoQ3;
        public TextView teamTwoQ4;
        public TextView teamTwoOT;
        public TextView teamOneT;
        public TextView teamTwoT;
        public LinearLayout beachScheduleLayout;
        public View beachScheduleView;
        public View line;
        public LinearLayout q4Layout;
        public LinearLayout otLayout;
        public ImageView iconOne;
        public ImageView iconTwo;


        /**
         * Every id must exist in the inflated row layout. findViewById returns null for a missing
         * one, and the matching call in setData then throws into its catch.
         */
        public ItemViewHolder(View itemView) {
            teamOneName = itemView.findViewById(R.id.txt_teamOneName);
            teamTwoName = itemView.findViewById(R.id.txt_teamTwoName);
            finalScore = itemView.findViewById(R.id.txt_editscore_final);

            timeText = itemView.findViewById(R.id.txt_editscore_time);
            dateText = itemView.findViewById(R.id.txt_editscore_date);
            divisionText = itemView.findViewById(R.id.txt_editscore_division);
            poolText = itemView.findViewById(R.id.txt_editscore_pool);
            fieldText = itemView.findViewById(R.id.txt_editscore_field);

            beachScheduleLayout = itemView.findViewById(R.id.layout_beachscoor_Schedule);
            q4Layout = itemView.findViewById(R.id.llQ4);
            otLayout = itemView.findViewById(R.id.llOT);
            beachScheduleView = itemView.findViewById(R.id.view_beachscoor_Schedule);

            teamOneQ1 = itemView.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = itemView.findViewById(R.id.txt_teamOneQ2);
            teamOneQ3 = itemView.findViewById(R.id.txt_teamOneQ3);
            teamOneQ4 = itemView.findViewById(R.id.txt_teamOneQ4);

            teamTwoQ1 = itemView.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = itemView.findViewById(R.id.txt_teamTwoQ2);
            teamTwoQ3 = itemView.findViewById(R.id.txt_teamTwoQ3);
            teamTwoQ4 = itemView.findViewById(R.id.txt_teamTwoQ4);

            teamOneOT = itemView.findViewById(R.id.txt_teamOneOT);
            teamTwoOT = itemView.findViewById(R.id.txt_teamTwoOT);

            teamOneT = itemView.findViewById(R.id.txt_teamOneT);
            teamTwoT = itemView.findViewById(R.id.txt_teamTwoT);

            iconOne = itemView.findViewById(R.id.img_iconOne);
            iconTwo = itemView.findViewById(R.id.img_iconTwo);

            line = itemView.findViewById(R.id.line);
        }

        // Set all assets
        public void setData(String team1Name, String team2Name, String scoreTime, Date dtScoreDate, String division_name, String pool_name, String field_name, String status,
                            String team1v5, String team2v5, String team1point, String team2point, String team1v1,
                            String team1v2, String team1v3, String team1v4, String team1t, String team2v1, String team2v2, String team2v3, String team2v4,String team2t,
                            String image1, String image2, String team1Wins, String team2Wins) {

            // Glide shows the placeholder drawable until each team image has loaded, and the
            // request is remade on every bind, so a reused row gets the current match's icons.
            Glide.with(context).load(image1).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconOne);
            Glide.with(context).load(image2).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconTwo);

            // Each status branch below sets the weight of all fourteen name and score views, so a
            // recycled row does not keep the previous row's weight unless an exception cuts the
            // bind short.
            Typeface typeNormal = Typeface.defaultFromStyle(Typeface.NORMAL);
            Typeface typeBold = Typeface.defaultFromStyle(Typeface.BOLD);

            // One try covers the rest of the bind, so the first exception skips every later step,
            // including the final-score styling and the date.
            try {
                teamOneName.setText(team1Name);
                teamTwoName.setText(team2Name);
                timeText.setText(scoreTime);
                divisionText.setText(division_name);
                poolText.setText(pool_name);
                fieldText.setText(context.getResources().getString(R.string.field_with_dots) + field_name
                        .replace("_white", "")
                        .replace("_round", "")
                        .replace("_hexagon", ""));

                // A null or empty score shows "-". The same rule is repeated for each score cell
                // below.
                if (team1v1 == null || team1v1.length() <= 0) { // if score is empty
                    teamOneQ1.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamOneQ1.setText(team1v1);
                }
                if (team1v2 == null || team1v2.length() <= 0) { // if score is empty
                    teamOneQ2.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamOneQ2.setText(team1v2);
                }
                if (team1v3 == null || team1v3.length() <= 0) { // if score is empty
                    teamOneQ3.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamOneQ3.setText(team1v3);
                }
                if (team1v4 == null || team1v4.length() <= 0) { // if score is empty
                    teamOneQ4.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamOneQ4.setText(team1v4);
                }
                // The T column shows games won, not the team1t or team2t values.
                if (team1Wins == null || team1Wins.length() <= 0) { // if score is empty
                    teamOneT.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamOneT.setText(team1Wins);
                }


                if (team2v1 == null || team2v1.length() <= 0) { // if score is empty
                    teamTwoQ1.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamTwoQ1.setText(team2v1);
                }
                if (team2v2 == null || team2v2.length() <= 0) { // if score is empty
                    teamTwoQ2.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamTwoQ2.setText(team2v2);
                }
                if (team2v3 == null || team2v3.length() <= 0) { // if score is empty
                    teamTwoQ3.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamTwoQ3.setText(team2v3);
                }
                if (team2v4 == null || team2v4.length() <= 0) { // if score is empty
                    teamTwoQ4.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamTwoQ4.setText(team2v4);
                }
                if (team2Wins == null || team2Wins.length() <= 0) { // if score is empty
                    teamTwoT.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamTwoT.setText(team2Wins);
                }

                // The OT column shows the fifth game values, team1v5 and team2v5.
                if (team1v5 == null || team1v5.length() <= 0) { // if score is empty
                    teamOneOT.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamOneOT.setText(team1v5);
                }

                if (team2v5 == null || team2v5.length() <= 0) { // if score is empty
                    teamTwoOT.setText("-");
                    // don't add symbol; by default there is no score
                } else { // if score exists
                    teamTwoOT.setText(team2v5);
                }

                // Must match SectionViewHolder.setTitle, which hides the header's fourth and fifth
                // labels on the same test, so the columns line up.
                if (scoreTypeVolleyBall.equalsIgnoreCase("3games")) {
                    q4Layout.setVisibility(View.GONE);
                    otLayout.setVisibility(View.GONE);
                } else {
                    q4Layout.setVisibility(View.VISIBLE);
                    otLayout.setVisibility(View.VISIBLE);
                }

                // status must be non-null. "0" marks the match as not final, with all text normal.
                // Any other value shows the final label and bolds the side with more wins.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);

                    teamOneName.setTypeface(typeNormal);
                    teamOneQ1.setTypeface(typeNormal);
                    teamOneQ2.setTypeface(typeNormal);
                    teamOneQ3.setTypeface(typeNormal);
                    teamOneQ4.setTypeface(typeNormal);
                    teamOneT.setTypeface(typeNormal);
                    teamOneOT.setTypeface(typeNormal);

                    teamTwoName.setTypeface(typeNormal);
                    teamTwoQ1.setTypeface(typeNormal);
                    teamTwoQ2.setTypeface(typeNormal);
                    teamTwoQ3.setTypeface(typeNormal);
                    teamTwoQ4.setTypeface(typeNormal);
                    teamTwoT.setTypeface(typeNormal);
                    teamTwoOT.setTypeface(typeNormal);
                } else {
                    finalScore.setVisibility(View.VISIBLE);

                    // Wins strings must be numeric when present. A null or empty string counts as
                    // 0, while text such as "2a" throws NumberFormatException into the outer catch
                    // before any weight or date is set.
                    int t1Score;
                    if (team1Wins != null && team1Wins.length() > 0)
                        t1Score = Integer.parseInt(team1Wins);
                    else t1Score = 0;

                    int t2Score;
                    if (team2Wins != null && team2Wins.length() > 0)
                        t2Score = Integer.parseInt(team2Wins);
                    else t2Score = 0;

                    // A tie bolds team two. Wins of 2 and 1 bold team one, but 1 and 1 or 0 and 2
                    // bold team two.
                    if (t1Score <= t2Score) {
                        teamOneName.setTypeface(typeNormal);
                        teamOneQ1.setTypeface(typeNormal);
                        teamOneQ2.setTypeface(typeNormal);
                        teamOneQ3.setTypeface(typeNormal);
                        teamOneQ4.setTypeface(typeNormal);
                        teamOneT.setTypeface(typeNormal);
                        teamOneOT.setTypeface(typeNormal);
                        teamTwoName.setTypeface(typeBold);
                        teamTwoQ1.setTypeface(typeBold);
                        teamTwoQ2.setTypeface(typeBold);
                        teamTwoQ3.setTypeface(typeBold);
                        teamTwoQ4.setTypeface(typeBold);
                        teamTwoT.setTypeface(typeBold);
                        teamTwoOT.setTypeface(typeBold);
                    } else {
                        teamOneName.setTypeface(typeBold);
                        teamOneQ1.setTypeface(typeBold);
                        teamOneQ2.setTypeface(typeBold);
                        teamOneQ3.setTypeface(typeBold);
                        teamOneQ4.setTypeface(typeBold);
                        teamOneT.setTypeface(typeBold);
                        teamOneOT.setTypeface(typeBold);
                        teamTwoName.setTypeface(typeNormal);
                        teamTwoQ1.setTypeface(typeNormal);
                        teamTwoQ2.setTypeface(typeNormal);
                        teamTwoQ3.setTypeface(typeNormal);
                        teamTwoQ4.setTypeface(typeNormal);
                        teamTwoT.setTypeface(typeNormal);
                        teamTwoOT.setTypeface(typeNormal);
                    }
                }

                // A null parsed date hides the date view. Otherwise the date is reformatted with
                // the MM/dd/yyyy pattern.
                if (dtScoreDate == null) {
                    dateText.setVisibility(View.GONE);
                } else {
                    dateText.setVisibility(View.VISIBLE);
                    try {
                        String formattedDate = displayDateFormat.format(dtScoreDate);
                        dateText.setText(formattedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Swallows the failure so one bad row does not stop the list from drawing. Views
                // not yet set keep their recycled contents.
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the header title and the two column labels that follow the same "3games" rule as the
     * match rows.
     */
    public class SectionViewHolder {

        public TextView sectionFour, sectionFive;
        public TextView headerTitle;


        public SectionViewHolder(View itemView) {
            this.headerTitle = itemView.findViewById(R.id.txt_scoreboard_header);
            this.sectionFour = itemView.findViewById(R.id.tvSFour);
            this.sectionFive = itemView.findViewById(R.id.tvSFive);
        }

        /**
         * Sets the title and both labels' visibility on every bind, so a recycled header is reset
         * to the current mode.
         */
        public void setTitle(String title) {

            headerTitle.setText(title);

            if (scoreTypeVolleyBall.equalsIgnoreCase("3games")) {
                sectionFour.setVisibility(View.GONE);
                sectionFive.setVisibility(View.GONE);
            } else {
                sectionFour.setVisibility(View.VISIBLE);
                sectionFive.setVisibility(View.VISIBLE);
            }
        }
    }
}
