/*
 * Drives a sectioned ListView of match rows: dataList holds header entries (ListSection) mixed
 * with match entries (ScoreBoardViewScheduleData), and getView picks a header or a match layout
 * for each entry by its class. Each match row shows both teams' names, icons, scores, overtime,
 * penalty-kick and point values, and once status is not "0" it bolds the side that won on points.
 * A search runs through filter, which matches team names off the UI thread against the searchList
 * snapshot taken at construction. It then calls rebuildDataSection and searchDataList on the UI
 * thread to regroup the hits under headers keyed by the dataType read from PrefManager. dataList
 * is changed in place, so notifyDataSetChanged must follow each rebuild, as filter does.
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
 * Overrides getCount and getItem to read dataList directly, so the rows shown are whatever
 * dataList holds when the ListView asks.
 */
public class ViewScheduleBeachScoorAdapter extends ArrayAdapter<ListData> {

    /**
     * View type ids returned by getItemViewType; ListView needs each id to lie between 0 and
     * getViewTypeCount() - 1, which is why these three values go with a count of 3.
     */
    private static final int VIEW_TYPE_SECTION = 1;

    private static final int VIEW_TYPE_NONE = 0;

    private static final int VIEW_TYPE_ITEM = 2;

    private final LayoutInflater layoutInflater;
    /**
     * dataList is the list the constructor receives, also handed to the superclass, and it is
     * cleared and refilled on each search; searchList is a separate copy taken once in the
     * constructor, so later edits to dataList never reach it.
     */
    private final List<ListData> dataList, searchList;
    public Context context;
    public String dataType;
    /**
     * dateTimeFormat parses a score date and time joined by a space, with a 12-hour clock and an
     * AM/PM marker; scoreDateFormat parses the date alone.
     */
    public DateFormat dateTimeFormat, scoreDateFormat;
    /**
     * Formats the parsed score date back to month/day/year text for the date view of each match
     * row.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Distinct header keys collected by divideDataSection, in the order they first appear in its
     * input.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Header keys already given a ListSection during the current searchDataList pass; cleared at
     * its start.
     */
    public ArrayList<String> seenKeys = new ArrayList<>();
    /**
     * Gets the id of a match row each time getView draws it, so scrolling back over a row adds its
     * id again.
     */
    private final List<String> eventData = new ArrayList<>();
    private final PrefManager prefManager;
    /**
     * Copies of the matches built by divideDataSection, one per input entry, with their dates
     * parsed.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedList = new ArrayList<>();

    public ViewScheduleBeachScoorAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        this.scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.searchList = new ArrayList<>();
        // Snapshot of the starting entries; an empty search restores dataList from this copy.
        this.searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        // Read once here, so a later change to the stored grouping only takes effect in a new
        // adapter.
        dataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Does the matching on a new thread and posts the list refresh to the UI thread, so context
     * must be an Activity. An empty or null query restores every entry of searchList, headers
     * included. Otherwise it keeps only match rows whose first or second team name, lowercased
     * with the default locale, contains the query, lowercased too. Headers are then rebuilt for the
     * kept rows.
     */
    public void filter(final String query) {
        // Matching runs on a worker thread; every change to dataList is posted back to the UI
        // thread, because ListView expects its adapter data to change only there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ScoreBoardViewScheduleData> list = new ArrayList<>();
                if (TextUtils.isEmpty(query)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clear then refill the same list object rather than replacing it,
                            // since dataList is final and is the list the superclass holds.
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Both sides are lowercased with the same locale, so a query "sharks" matches
                    // a team named "Blue Sharks".
                    final String lowerCaseText = query.toLowerCase(Locale.getDefault());
                    for (ListData listData : searchList) {
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData scheduleData = (ScoreBoardViewScheduleData) listData;
                            if ((scheduleData.getTeam1name() != null && scheduleData.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) || (scheduleData.getTeam2name() != null && scheduleData.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText))) {
                                list.add(scheduleData);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // divideDataSection runs first to fill sectionKeys and dividedList,
                            // then searchDataList rebuilds dataList with headers from the matched
                            // rows, and only then is the ListView told to redraw.
                            rebuildDataSection(ViewScheduleBeachScoorAdapter.this, list);
                            searchDataList(dataType, list);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Clears sectionKeys and dividedList, then walks list once: each entry's key is taken from the
     * field chosen by dataType, a key not seen before is recorded in sectionKeys, and a
     * field-by-field copy of every entry, with its dates parsed, is added to dividedList.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> list) {
        this.sectionKeys.clear();
        this.dividedList.clear();
        for (int i = 0; i < list.size(); i++) {
            // "Time" and any unlisted dataType leave the key empty, so all entries share one
            // section key; String.valueOf turns a null name into the text "null".
            String key = "";
            // A switch on a null String throws NullPointerException, so dataType must be set
            // before a search.
            switch (dataType) {
                case "Time":
                    break;
                case "Team":
                    key = String.valueOf(list.get(i).getTeam1name());
                    break;
                case "Field":
                    key = String.valueOf(list.get(i).getFieldname());
                    break;
                case "Division":
                    key = String.valueOf(list.get(i).getDivisionname());
                    break;
            }

            ScoreBoardViewScheduleData data;
            // Only the first entry carrying a key adds it to sectionKeys; both branches add a copy
            // to dividedList.
            if (!sectionKeys.contains(key)) {
                //added unique keys
                sectionKeys.add(key);

                data = new ScoreBoardViewScheduleData();
                data.setId(list.get(i).getId());
                data.setScoredate(list.get(i).getScoredate());
                data.setFieldname(list.get(i).getFieldname());
                data.setTeam1id(list.get(i).getTeam1id());
                data.setTeam2id(list.get(i).getTeam2id());
                data.setScoretime(list.get(i).getScoretime());
                data.setTeam1name(list.get(i).getTeam1name());
                data.setTeam1score(list.get(i).getTeam1score());
                data.setTeam2name(list.get(i).getTeam2name());
                data.setTeam2score(list.get(i).getTeam2score());
                data.setStatus(list.get(i).getStatus());
                data.setPoolid(list.get(i).getPoolid());
                data.setPoolname(list.get(i).getPoolname());
                data.setDivisionid(list.get(i).getDivisionid());
                data.setDivisionname(list.get(i).getDivisionname());
                data.setTimeupdated(list.get(i).getTimeupdated());
                data.setTeam1overtimescore(list.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(list.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(list.get(i).getTeam1pkscore());
                data.setTeam2pkscore(list.get(i).getTeam2pkscore());
                data.setTeam1point(list.get(i).getTeam1point());
                data.setTeam2point(list.get(i).getTeam2point());
                data.setType(list.get(i).getType());

                data.setTeam1image(list.get(i).getTeam1image());
                data.setTeam2image(list.get(i).getTeam2image());

                // If the date alone fails to parse, the ParseException skips the combined parse
                // too, leaving both dates unset on that copy; if only the combined parse fails,
                // dtScoreDate is kept.
                try {
                    data.setDtScoreDate(scoreDateFormat.parse(list.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(list.get(i).getScoredate() + " " + list.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                data = new ScoreBoardViewScheduleData();
                data.setId(list.get(i).getId());
                data.setScoredate(list.get(i).getScoredate());
                data.setFieldname(list.get(i).getFieldname());
                data.setTeam1id(list.get(i).getTeam1id());
                data.setTeam2id(list.get(i).getTeam2id());
                data.setScoretime(list.get(i).getScoretime());
                data.setTeam1name(list.get(i).getTeam1name());
                data.setTeam1score(list.get(i).getTeam1score());
                data.setTeam2name(list.get(i).getTeam2name());
                data.setTeam2score(list.get(i).getTeam2score());
                data.setStatus(list.get(i).getStatus());
                data.setPoolid(list.get(i).getPoolid());
                data.setPoolname(list.get(i).getPoolname());
                data.setDivisionid(list.get(i).getDivisionid());
                data.setDivisionname(list.get(i).getDivisionname());
                data.setTimeupdated(list.get(i).getTimeupdated());
                data.setTeam1overtimescore(list.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(list.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(list.get(i).getTeam1pkscore());
                data.setTeam2pkscore(list.get(i).getTeam2pkscore());
                data.setTeam1point(list.get(i).getTeam1point());
                data.setTeam2point(list.get(i).getTeam2point());
                data.setType(list.get(i).getType());
                data.setTeam1image(list.get(i).getTeam1image());
                data.setTeam2image(list.get(i).getTeam2image());
                try {
                    data.setDtScoreDate(scoreDateFormat.parse(list.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(list.get(i).getScoredate() + " " + list.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // dividedList ends up the same length and order as list.
            this.dividedList.add(data);
        }
    }

    /**
     * Returns the adapter's own list object, so a caller that edits it changes the rows the
     * adapter shows.
     */
    public static List getDataList(ViewScheduleBeachScoorAdapter viewScheduleBeachScoorAdapter) {
        return viewScheduleBeachScoorAdapter.dataList;
    }

    /**
     * Same for the construction-time snapshot; edits here change what an empty search restores.
     */
    public static List getSearchList(ViewScheduleBeachScoorAdapter viewScheduleBeachScoorAdapter) {
        return viewScheduleBeachScoorAdapter.searchList;
    }

    /**
     * Static entry point to the private divideDataSection; the raw List parameter lets any list
     * through unchecked, and a non-match entry fails only when the loop reads it.
     */
    public static void rebuildDataSection(ViewScheduleBeachScoorAdapter viewScheduleBeachScoorAdapter, List list) {
        viewScheduleBeachScoorAdapter.divideDataSection(list);
    }

    @Override
    public int getCount() {
        // The null check matters only if a null list was passed to the constructor.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null for an empty list; a position beyond the end of a non-empty list still
        // throws from List.get.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the id is just the position, which changes whenever a search
        // rebuilds dataList.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries that are neither headers nor matches, and any call on an empty list, fall back
        // to type 0, which getView draws as nothing.
        if (getCount() > 0) {
            ListData listData = getItem(position);
            if (listData instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (listData instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            } else {
                return VIEW_TYPE_NONE;
            }
        } else {
            return VIEW_TYPE_NONE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Counts types 0, 1 and 2, so ListView keeps a separate pool of recycled views for headers
        // and matches.
        return 3;
    }

    @Override
    public View getView(final int position, View listViewItem, ViewGroup parent) {
        // Because ListView recycles views by type, a non-null listViewItem passed on here has the
        // tag of the same holder class, which the casts below rely on.
        int listViewItemType = getItemViewType(position);
        if (listViewItemType == VIEW_TYPE_SECTION) {
            return getSectionView(position, listViewItem, parent);
        } else if (listViewItemType == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData dataObject = (ScoreBoardViewScheduleData) getItem(position);
            // Records the match id before binding, so every draw of a match row adds to eventData.
            eventData.add(String.valueOf(dataObject.getId()));
            return getItemView(position, listViewItem, parent);
        }
        // Type 0 entries get no view.
        return null;
    }

    @NonNull
    private View getSectionView(int position, View listViewItem, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;

        // A fresh header view is inflated and given a SectionViewHolder as its tag; a recycled one
        // reuses its holder and skips findViewById.
        if (listViewItem == null) {
            listViewItem = layoutInflater.inflate(R.layout.listviewitem_edit_schedule_beach_soccer_header, parent, false);
            // A clickable view handles its own taps, so touching a header does not act like
            // touching a match row.
            listViewItem.setClickable(true);
            sectionViewHolder = new SectionViewHolder(listViewItem);
            listViewItem.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) listViewItem.getTag();
        }
        ListSection section = (ListSection) getItem(position);
        // Strips the suffixes "_white", "_round" and "_hexagon" for display, so a title "Court
        // A_round" shows as "Court A"; field names get the same treatment in setData.
        sectionViewHolder.setTitle(section.getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
        return listViewItem;
    }

    @NonNull
    private View getItemView(final int position, View listViewItem, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        // Same recycle rule as headers: inflate and tag once, then reuse the ItemViewHolder.
        if (listViewItem == null) {
            listViewItem = layoutInflater.inflate(R.layout.listviewitem_view_schedule_beach_scoor, parent, false);
            itemViewHolder = new ItemViewHolder(listViewItem);
            listViewItem.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) listViewItem.getTag();
        }
        ScoreBoardViewScheduleData dataObject = (ScoreBoardViewScheduleData) getItem(position);
        String team1name, team2name, team1score, team2score, scoretime, divisionname, poolname, fieldname, status, team1overtimescore, team2overtimescore, team1pkscore, team2pkscore, team1point, team2point, team1image, team2image;
        Date dtScoreDate;
        try {
            team1name = dataObject.getTeam1name();
            team2name = dataObject.getTeam2name();
            team1score = dataObject.getTeam1score();
            team2score = dataObject.getTeam2score();
            scoretime = dataObject.getScoretime();
            dtScoreDate = dataObject.getDtScoreDate();
            divisionname = dataObject.getDivisionname();
            poolname = dataObject.getPoolname();
            fieldname = dataObject.getFieldname();
            status = dataObject.getStatus();
            team1overtimescore = dataObject.getTeam1overtimescore();
            team2overtimescore = dataObject.getTeam2overtimescore();
            team1pkscore = dataObject.getTeam1pkscore();
            team2pkscore = dataObject.getTeam2pkscore();
            team1point = dataObject.getTeam1point();
            team2point = dataObject.getTeam2point();
            team1image = dataObject.getTeam1image();
            team2image = dataObject.getTeam2image();
            itemViewHolder.setData(team1name, team2name, team1score, team2score, scoretime, dtScoreDate, divisionname, poolname, fieldname, status, team1overtimescore, team2overtimescore, team1pkscore, team2pkscore, team1point, team2point, team1image, team2image);
            // A timeupdated of "1" gives the row a light grey background with a view_color strip;
            // any other value gives white with a light grey strip. A null value throws here and is
            // handled by the catch below.
            if (dataObject.getTimeupdated().equals("1")) {
                itemViewHolder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                itemViewHolder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // The divider shows only between two consecutive matches whose score times differ,
            // ignoring case: after "09:00 AM", a row at "09:30 AM" shows it and another "09:00 AM"
            // row hides it. The first row and any row right after a header hide it.
            if (position > 0) {
                if (getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position - 1);

                    if (!dataObject.getScoretime().equalsIgnoreCase(data.getScoretime())) {
                        itemViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.divider.setVisibility(View.GONE);
                    }
                } else {
                    itemViewHolder.divider.setVisibility(View.GONE);
                }
            } else {
                itemViewHolder.divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while binding, such as a null timeupdated or score time, still returns
            // the row, with the divider hidden.
            e.printStackTrace();

            itemViewHolder.divider.setVisibility(View.GONE);
        }
        return listViewItem;
    }

    /**
     * Holds the child views of one match row so a recycled row can be rebound without looking them
     * up again.
     */
    public class ItemViewHolder {
        public TextView teamOneName, teamTwoName, gameOne, gameTwo, finalScore, time, date, division, pool, field, overtimeOne, overtimeTwo, penaltyKickOne, penaltyKickTwo, pointsOne, pointsTwo;
        public LinearLayout scheduleLayout;
        public View scheduleView;
        public ImageView iconOne, iconTwo;
        public View divider;

        public ItemViewHolder(View listItemView) {
            teamOneName = listItemView.findViewById(R.id.txt_editscore_teamOneName);
            teamTwoName = listItemView.findViewById(R.id.txt_editscore_teamTwoName);
            gameOne = listItemView.findViewById(R.id.txt_gOne);
            gameTwo = listItemView.findViewById(R.id.txt_gTwo);
            finalScore = listItemView.findViewById(R.id.txt_editscore_final);
            time = listItemView.findViewById(R.id.txt_editscore_time);
            date = listItemView.findViewById(R.id.txt_editscore_date);
            division = listItemView.findViewById(R.id.txt_editscore_division);
            pool = listItemView.findViewById(R.id.txt_editscore_pool);
            field = listItemView.findViewById(R.id.txt_editscore_field);
            overtimeOne = listItemView.findViewById(R.id.txt_otOne);
            overtimeTwo = listItemView.findViewById(R.id.txt_otTwo);
            penaltyKickOne = listItemView.findViewById(R.id.txt_pkOne);
            penaltyKickTwo = listItemView.findViewById(R.id.txt_pkTwo);
            pointsOne = listItemView.findViewById(R.id.txt_ptsOne);
            pointsTwo = listItemView.findViewById(R.id.txt_ptsTwo);
            scheduleLayout = listItemView.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = listItemView.findViewById(R.id.view_beachscoor_Schedule);
            iconOne = listItemView.findViewById(R.id.img_iconOne);
            iconTwo = listItemView.findViewById(R.id.img_iconTwo);
            divider = listItemView.findViewById(R.id.line);
        }

        public void setData(String team1name, String team2name, String team1score, String team2score, String scoretime, Date dtScoreDate, String divisionname, String poolname, String fieldname, String status, String overtimeValue, String overtimeTwoValue, String pkOne, String pkTwo, String pointsOneValue, String pointsTwoValue, String stringTeam1url, String stringTeam2url) {
            // Glide loads each team icon by its URL, showing the placeholder drawable until it
            // arrives.
            Glide.with(context)
                    .load(stringTeam1url)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(iconOne);

            Glide.with(context)
                    .load(stringTeam2url)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(iconTwo);
            Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface plain = Typeface.defaultFromStyle(Typeface.NORMAL);
            // Every text and style step below sits in one try, so the first exception stops the
            // rest of the binding for that row.
            try {
                teamOneName.setText(team1name);
                teamTwoName.setText(team2name);
                gameOne.setText(team1score);
                gameTwo.setText(team2score);
                time.setText(scoretime);
                division.setText(divisionname);
                pool.setText(poolname);
                // The field name is prefixed with the field_with_dots string and loses the same
                // suffixes as header titles.
                field.setText(context.getResources().getString(R.string.field_with_dots) + fieldname.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Overtime, penalty-kick and point values that are null or empty show "-" instead
                // of a blank.
                if (overtimeValue != null && overtimeValue.length() > 0) {
                    overtimeOne.setText(overtimeValue);
                } else {
                    overtimeOne.setText("-");
                }

                if (overtimeTwoValue != null && overtimeTwoValue.length() > 0) {
                    overtimeTwo.setText(overtimeTwoValue);
                } else {
                    overtimeTwo.setText("-");
                }

                if (pkOne != null && pkOne.length() > 0) {
                    penaltyKickOne.setText(pkOne);
                } else {
                    penaltyKickOne.setText("-");
                }

                if (pkTwo != null && pkTwo.length() > 0) {
                    penaltyKickTwo.setText(pkTwo);
                } else {
                    penaltyKickTwo.setText("-");
                }

                if (pointsOneValue != null && pointsOneValue.length() > 0) {
                    pointsOne.setText(pointsOneValue);
                } else {
                    pointsOne.setText("-");
                }

                if (pointsTwoValue != null && pointsTwoValue.length() > 0) {
                    pointsTwo.setText(pointsTwoValue);
                } else {
                    pointsTwo.setText("-");
                }

                // Status "0" hides the final-score label and sets both sides in plain type; any
                // other status shows it and picks a winner by points. A null status throws and is
                // caught below.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(plain);
                    gameOne.setTypeface(plain);
                    penaltyKickOne.setTypeface(plain);

                    teamTwoName.setTypeface(plain);
                    gameTwo.setTypeface(plain);
                    overtimeTwo.setTypeface(plain);
                    penaltyKickTwo.setTypeface(plain);
                } else {
                    finalScore.setVisibility(View.VISIBLE);
                    // Points default to 0 when missing; a value that is not a whole number makes
                    // parseInt throw NumberFormatException, which the outer catch takes, so the
                    // date is not set for that row.
                    int score1 = 0;
                    int score2 = 0;

                    if (pointsOneValue != null && !TextUtils.isEmpty(pointsOneValue)) {
                        score1 = Integer.parseInt(pointsOneValue);
                    }

                    if (pointsTwoValue != null && !TextUtils.isEmpty(pointsTwoValue)) {
                        score2 = Integer.parseInt(pointsTwoValue);
                    }

                    // Team one is bolded only when its points are strictly higher; a tie such as 3
                    // to 3, or team two ahead, bolds team two.
                    if (score1 > score2) {
                        teamOneName.setTypeface(bold);
                        gameOne.setTypeface(bold);
                        overtimeOne.setTypeface(bold);
                        penaltyKickOne.setTypeface(bold);

                        teamTwoName.setTypeface(plain);
                        gameTwo.setTypeface(plain);
                        overtimeTwo.setTypeface(plain);
                        penaltyKickTwo.setTypeface(plain);
                    } else {
                        teamOneName.setTypeface(plain);
                        gameOne.setTypeface(plain);
                        overtimeOne.setTypeface(plain);
                        penaltyKickOne.setTypeface(plain);

                        teamTwoName.setTypeface(bold);
                        gameTwo.setTypeface(bold);
                        overtimeTwo.setTypeface(bold);
                        penaltyKickTwo.setTypeface(bold);
                    }
                }

                // A null score date, left that way when parsing failed, hides the date view;
                // otherwise it shows the date as month/day/year.
                if (dtScoreDate == null) {
                    date.setVisibility(View.GONE);
                } else {
                    try {
                        String displayTime = displayDateFormat.format(dtScoreDate);
                        date.setText(displayTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                // Any failure here is only logged, leaving the views partly bound from this call.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Holds the title view of a header row, bound by setTitle.
     */
    public class SectionViewHolder {

        public TextView headerText;

        public SectionViewHolder(View listItemView) {
            headerText = listItemView.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            headerText.setText(title);
        }
    }

    /**
     * Clears dataList and seenKeys, then walks list in the order the Utils sort for dataType
     * leaves it, inserting a ListSection before the first match with each new key and adding every
     * match after it. An unknown dataType adds nothing, so the list goes empty; a null one throws
     * as in divideDataSection.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> list) {
        dataList.clear();
        seenKeys.clear();
        switch (dataType) {
            case "Team":
                Utils.sortDataTeam(list);
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getTeam1name();
                    // Since seenKeys remembers every key of the pass, a key returning later gets
                    // no second header: keys A, B, A give header A, match, header B, match, match.
                    // Grouping is right only when the sort puts equal keys together.
                    if (!seenKeys.contains(key)) {
                        //added unique keys
                        seenKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(list.get(i).getTeam1name());
                        this.dataList.add(section);
                    }
                    this.dataList.add(list.get(i));
                }
                break;
            // Time mode groups by score date, and the header shows the date text as stored,
            // unformatted.
            case "Time":
                Utils.sortAllDataList(list);
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getScoredate();
                    if (!seenKeys.contains(key)) {
                        //added unique keys
                        seenKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(list.get(i).getScoredate());
                        this.dataList.add(section);
                    }

                    this.dataList.add(list.get(i));
                }
                break;
            // The raw field name becomes the header title here; getSectionView strips its suffixes
            // when drawing.
            case "Field":
                Utils.sortDataField(list);
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getFieldname();
                    if (!seenKeys.contains(key)) {
                        //added unique keys
                        seenKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(list.get(i).getFieldname());
                        this.dataList.add(section);
                    }

                    this.dataList.add(list.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(list);
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getDivisionname();
                    if (!seenKeys.contains(key)) {
                        //added unique keys
                        seenKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(list.get(i).getDivisionname());
                        this.dataList.add(section);
                    }

                    this.dataList.add(list.get(i));
                }
                break;
        }
    }
}
