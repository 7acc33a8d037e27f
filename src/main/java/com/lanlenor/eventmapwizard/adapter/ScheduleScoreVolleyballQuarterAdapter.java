/*
 * Feeds a ListView with a flat list that mixes ListSection header rows and
 * ScoreBoardViewScheduleData match rows, inflating a different layout for each and reusing views
 * through holder objects kept in the view tag. The list passed to the constructor is the live
 * backing list, and a copy of its starting contents is kept as the search source. filter matches
 * team names on a worker thread. The UI thread then builds keyed copies in divideDataSection, and
 * searchDataList sorts the matches and rebuilds the live list with a header before each new Team,
 * Field, Division or date key. The grouping mode is read from preferences once. Match rows show
 * team images, five score columns and a total, with the fourth and fifth columns hidden in
 * "3games" mode and the winner in bold once the status is not "0".
 */
package com.lanlenor.eventmapwizard.adapter;

import android.annotation.SuppressLint;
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
 * Row kinds are told apart by runtime class: ListSection instances are headers and
 * ScoreBoardViewScheduleData instances are match rows. getCount and getItem read dataList
 * directly, which is the same list object ArrayAdapter was given.
 */
public class ScheduleScoreVolleyballQuarterAdapter extends ArrayAdapter<ListData> {
    /**
     * The three view-type codes must stay within 0 to getViewTypeCount() - 1; NONE covers an empty
     * list or an item of neither class, and getView returns null for it.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Created once from the constructor's context and used to inflate both row layouts.
     */
    private final LayoutInflater layoutInflater;
    /**
     * Same list object handed to ArrayAdapter, so clearing and refilling it changes what the
     * adapter shows; the posted restore runnable in filterByTeams and searchDataList rewrite it.
     */
    private final List<ListData> dataList;
    /**
     * Snapshot of the constructor's rows. Every filter call searches this copy rather than the
     * filtered dataList, so narrowing a keyword from "ea" to "eag" still starts from the full set,
     * and an empty keyword restores it.
     */
    private final List<ListData> searchList;
    /**
     * Formats a row's parsed date as two-digit month, two-digit day and four-digit year, separated
     * by slashes, for the date label in setData.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Distinct grouping keys seen by divideDataSection, in first-seen order; cleared at the start
     * of each call.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Header titles already emitted by searchDataList, so a ListSection is added only before the
     * first row of each key.
     */
    public ArrayList<String> searchKeys = new ArrayList<>();
    /**
     * Field-by-field copies of the matched rows with their date fields parsed, built by
     * divideDataSection; searchDataList puts the original row objects into dataList, not these
     * copies.
     */
    public ArrayList<ScoreBoardViewScheduleData> sectionData = new ArrayList<>();
    /**
     * Parses a score date and a 12-hour time joined by a space, with "aa" reading the AM/PM
     * marker; scoreDateFormat parses the date alone. SimpleDateFormat holds mutable parse state,
     * and in the filter path these instances are used inside the runnable posted to the UI thread.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * dataType is the grouping mode ("Team", "Division", "Field" or "Time" in the switches below).
     * gameMode equal to "3games", ignoring case, hides the fourth and fifth score columns in both
     * headers and rows.
     */
    public String dataType, gameMode;
    public Context context;

    /**
     * The context must be an Activity, because the filter path casts it to call runOnUiThread.
     */
    public ScheduleScoreVolleyballQuarterAdapter(Context context, List<ListData> poolDataList, String gameMode) {
        // Resource id 0 is passed because getView is overridden and never uses ArrayAdapter's own
        // view inflation.
        super(context, 0, poolDataList);
        this.context = context;
        this.dataList = poolDataList;
        this.gameMode = gameMode;
        layoutInflater = LayoutInflater.from(context);
        // The contents are copied into a separate list, so later clear() calls on dataList do not
        // empty the search source.
        searchList = new ArrayList<>();
        this.searchList.addAll(poolDataList);
        // The mode is read once here; later preference changes are not seen unless dataType is
        // reassigned.
        PrefManager prefManager = new PrefManager(context);
        dataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Returns at once; matching runs on a new thread and the list is refreshed later on the UI
     * thread. Each call starts its own thread, so results of overlapping calls are applied in
     * whatever order those threads finish.
     */
    public void filter(String keyword) {
        new Thread(() -> filterByTeams(keyword)).start();
    }

    /**
     * Runs off the UI thread and only reads this.searchList. Every change to dataList and the
     * notify call are posted through runOnUiThread, because the ListView must see adapter changes
     * on the main thread.
     */
    private void filterByTeams(String keyword) {
        // This local list shadows the field of the same name; the field, written with this., stays
        // the search source.
        ArrayList<ScoreBoardViewScheduleData> searchList = new ArrayList<>();
        // A null or empty keyword restores the full snapshot as given to the constructor, without
        // sorting or regrouping.
        if (TextUtils.isEmpty(keyword)) {
            ((Activity) context).runOnUiThread(() -> {
                dataList.clear();
                dataList.addAll(this.searchList);
                notifyDataSetChanged();
            });
        } else {
            // Example: keyword "Hawks" and team name "Blue HAWKS" both end up lowercase, so
            // contains() finds a match.
            final String lowerCaseText = keyword.toLowerCase(Locale.getDefault());
            for (ListData data : this.searchList) {
                if (data instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData scheduleItem = (ScoreBoardViewScheduleData) data;
                    // Only schedule rows are matched; ListSection headers are skipped and rebuilt
                    // later by searchDataList. The team names and keyword are lowercased. Either
                    // team's name may match.
                    if (scheduleItem.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) || scheduleItem.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                        searchList.add(scheduleItem);
                    }
                }
            }
            ((Activity) context).runOnUiThread(() -> refreshSections(searchList));
        }
    }

    /**
     * Must run on the UI thread: both helpers rewrite shared lists, and notifyDataSetChanged then
     * makes the ListView re-read getCount and getView.
     */
    private void refreshSections(ArrayList<ScoreBoardViewScheduleData> list) {
        divideDataSection(list);
        // searchDataList sorts this same list in place, after divideDataSection has already copied
        // the rows in their unsorted order.
        searchDataList(dataType, list);
        notifyDataSetChanged();
    }

    /**
     * Each matched row is copied into a new object whose dtScoreDate and dateTime are parsed from
     * its score date and time. Both branches copy the same fields; only the first row for a key
     * also records the key. sectionData ends with one entry per input row, in input order.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> scheduleData) {
        sectionKeys.clear();
        sectionData.clear();

        for (int i = 0; i < scheduleData.size(); i++) {
            // With dataType "Time", or any value not listed, no case matches and the key keeps its
            // initial value, so all rows share one key and sectionKeys ends with a single entry
            // for a non-empty list.
            String key = "";
            // A null dataType makes this switch throw a NullPointerException.
            switch (dataType) {
                case "Team":
                    // String.valueOf turns a null name into the text "null", so rows with a
                    // missing name share that key instead of throwing.
                    key = String.valueOf(scheduleData.get(i).getTeam1name());
                    break;
                case "Division":
                    key = String.valueOf(scheduleData.get(i).getDivisionname());
                    break;
                case "Field":
                    key = String.valueOf(scheduleData.get(i).getFieldname());
                    break;
            }
            // contains() on the ArrayList scans it linearly, so each row costs time in proportion
            // to the number of keys seen so far.
            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
                ScoreBoardViewScheduleData sectionDataGamesScore = new ScoreBoardViewScheduleData();
                sectionDataGamesScore.setId(scheduleData.get(i).getId());
                sectionDataGamesScore.setScoredate(scheduleData.get(i).getScoredate());
                sectionDataGamesScore.setFieldname(scheduleData.get(i).getFieldname());
                sectionDataGamesScore.setTeam1id(scheduleData.get(i).getTeam1id());
                sectionDataGamesScore.setTeam2id(scheduleData.get(i).getTeam2id());
                sectionDataGamesScore.setScoretime(scheduleData.get(i).getScoretime());
                sectionDataGamesScore.setTeam1name(scheduleData.get(i).getTeam1name());
                sectionDataGamesScore.setTeam1score(scheduleData.get(i).getTeam1score());
                sectionDataGamesScore.setTeam2name(scheduleData.get(i).getTeam2name());
                sectionDataGamesScore.setTeam2score(scheduleData.get(i).getTeam2score());
                sectionDataGamesScore.setStatus(scheduleData.get(i).getStatus());
                sectionDataGamesScore.setPoolid(scheduleData.get(i).getPoolid());
                sectionDataGamesScore.setPoolname(scheduleData.get(i).getPoolname());
                sectionDataGamesScore.setDivisionid(scheduleData.get(i).getDivisionid());
                sectionDataGamesScore.setDivisionname(scheduleData.get(i).getDivisionname());
                sectionDataGamesScore.setTimeupdated(scheduleData.get(i).getTimeupdated());
                sectionDataGamesScore.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                sectionDataGamesScore.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                sectionDataGamesScore.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                sectionDataGamesScore.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                sectionDataGamesScore.setTeam1point(scheduleData.get(i).getTeam1point());
                sectionDataGamesScore.setTeam2point(scheduleData.get(i).getTeam2point());
                sectionDataGamesScore.setType(scheduleData.get(i).getType());
                sectionDataGamesScore.setTeam1image(scheduleData.get(i).getTeam1image());
                sectionDataGamesScore.setTeam2image(scheduleData.get(i).getTeam2image());
                sectionDataGamesScore.setTeam1wins(scheduleData.get(i).getTeam1wins());
                sectionDataGamesScore.setTeam2wins(scheduleData.get(i).getTeam2wins());
                sectionDataGamesScore.setIsplayoff(scheduleData.get(i).getIsplayoff());
                // The date alone fills dtScoreDate. dateTime uses date plus time when the time is
                // non-empty, and the date alone when it is empty. Only ParseException is caught,
                // so a null date or time throws out of this method.
                try {
                    sectionDataGamesScore.setDtScoreDate(scoreDateFormat.parse(scheduleData.get(i).getScoredate()));
                    sectionDataGamesScore.setDateTime(scheduleData.get(i).getScoretime().isEmpty() ?
                            scoreDateFormat.parse(scheduleData.get(i).getScoredate()) :
                            dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    // On a parse failure the row is still added; dtScoreDate stays set if only the
                    // second parse failed, and neither field is set if the first one failed.
                    e.printStackTrace();
                }
                sectionData.add(sectionDataGamesScore);
            } else {
                // Same copy for a row whose key was already seen.
                ScoreBoardViewScheduleData sectionDataGamesScore = new ScoreBoardViewScheduleData();
                sectionDataGamesScore.setId(scheduleData.get(i).getId());
                sectionDataGamesScore.setScoredate(scheduleData.get(i).getScoredate());
                sectionDataGamesScore.setFieldname(scheduleData.get(i).getFieldname());
                sectionDataGamesScore.setTeam1id(scheduleData.get(i).getTeam1id());
                sectionDataGamesScore.setTeam2id(scheduleData.get(i).getTeam2id());
                sectionDataGamesScore.setScoretime(scheduleData.get(i).getScoretime());
                sectionDataGamesScore.setTeam1name(scheduleData.get(i).getTeam1name());
                sectionDataGamesScore.setTeam1score(scheduleData.get(i).getTeam1score());
                sectionDataGamesScore.setTeam2name(scheduleData.get(i).getTeam2name());
                sectionDataGamesScore.setTeam2score(scheduleData.get(i).getTeam2score());
                sectionDataGamesScore.setStatus(scheduleData.get(i).getStatus());
                sectionDataGamesScore.setPoolid(scheduleData.get(i).getPoolid());
                sectionDataGamesScore.setPoolname(scheduleData.get(i).getPoolname());
                sectionDataGamesScore.setDivisionid(scheduleData.get(i).getDivisionid());
                sectionDataGamesScore.setDivisionname(scheduleData.get(i).getDivisionname());
                sectionDataGamesScore.setTimeupdated(scheduleData.get(i).getTimeupdated());
                sectionDataGamesScore.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                sectionDataGamesScore.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                sectionDataGamesScore.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                sectionDataGamesScore.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                sectionDataGamesScore.setTeam1point(scheduleData.get(i).getTeam1point());
                sectionDataGamesScore.setTeam2point(scheduleData.get(i).getTeam2point());
                sectionDataGamesScore.setType(scheduleData.get(i).getType());
                sectionDataGamesScore.setTeam1image(scheduleData.get(i).getTeam1image());
                sectionDataGamesScore.setTeam2image(scheduleData.get(i).getTeam2image());
                sectionDataGamesScore.setTeam1wins(scheduleData.get(i).getTeam1wins());
                sectionDataGamesScore.setTeam2wins(scheduleData.get(i).getTeam2wins());
                sectionDataGamesScore.setIsplayoff(scheduleData.get(i).getIsplayoff());
                try {
                    sectionDataGamesScore.setDtScoreDate(scoreDateFormat.parse(scheduleData.get(i).getScoredate()));
                    sectionDataGamesScore.setDateTime(scheduleData.get(i).getScoretime().isEmpty() ?
                            scoreDateFormat.parse(scheduleData.get(i).getScoredate()) :
                            dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionData.add(sectionDataGamesScore);
            }
        }
    }

    /**
     * The ListView recycles views per type, so the convertView it passes back matches the type
     * returned here, and each branch's holder cast lines up with its layout.
     */
    @Override
    public int getItemViewType(int position) {
        // The guard skips getItem on an empty list; getItem also returns null then, and null is
        // neither row class.
        if (getCount() > 0) {
            ListData listData = getItem(position);
            if (listData instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (listData instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the highest type code, 2, because ListView uses the type as an index into
        // its recycle bins.
        return 3;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list yields null; an out-of-range position on a non-empty list still throws
        // from List.get.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the same match gets a different id when rows above it
        // are filtered out.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            return getItemView(position, convertView, parent);
        }
        // Reached for VIEW_TYPE_NONE, an item that is neither a header nor a match row.
        return null;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A null convertView means a fresh row: inflate it and store its holder in the tag.
        // Otherwise the stored holder is reused, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_view_schedule_football_quarter, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // The cast relies on getView sending only VIEW_TYPE_ITEM positions here.
        final ScoreBoardViewScheduleData currentItem = (ScoreBoardViewScheduleData) getItem(position);
        // Any exception while binding, such as a null flag string, is printed and the divider
        // hidden; the rest of the recycled row keeps whatever was set before the failure.
        try {
            String team1Name = currentItem.getTeam1name();
            String team2Name = currentItem.getTeam2name();
            String scoreTime = currentItem.getScoretime();
            Date scoreDate = currentItem.getDtScoreDate();
            String divisionName = currentItem.getDivisionname();
            String poolName = currentItem.getPoolname();
            String fieldName = currentItem.getFieldname();
            String status = currentItem.getStatus();

            String team1Q5 = currentItem.getTeam1v5();
            String team2Q5 = currentItem.getTeam2v5();
            String team1Q1 = currentItem.getTeam1v1();
            String team1Q2 = currentItem.getTeam1v2();
            String team1Q3 = currentItem.getTeam1v3();
            String team1Q4 = currentItem.getTeam1v4();
            String team2Q1 = currentItem.getTeam2v1();
            String team2Q2 = currentItem.getTeam2v2();
            String team2Q3 = currentItem.getTeam2v3();
            String team2Q4 = currentItem.getTeam2v4();


            String team1Img = currentItem.getTeam1image();
            String team2Img = currentItem.getTeam2image();

            String team1wins = currentItem.getTeam1wins();
            String team2wins = currentItem.getTeam2wins();


            // setData fills text, images and fonts; the playoff strips, background colors and
            // divider below are set separately.
            holder.setData(team1Name, team2Name, scoreTime, scoreDate, divisionName, poolName, fieldName, status, team1Q5, team2Q5, team1Q1, team1Q2, team1Q3, team1Q4, team2Q1, team2Q2, team2Q3, team2Q4, team1Img, team2Img, team1wins, team2wins);
            // Only "0" hides the playoff strips; any other value, empty included, shows them. Both
            // branches set visibility because a recycled row may carry the other state.
            if (currentItem.getIsplayoff().equalsIgnoreCase("0")) {
                holder.playOffTopView.setVisibility(View.GONE);
                holder.playOffBottomView.setVisibility(View.GONE);
            } else {
                holder.playOffTopView.setVisibility(View.VISIBLE);
                holder.playOffBottomView.setVisibility(View.VISIBLE);
            }
            // A timeupdated of "1" shades the row light grey with a view_color separator; any
            // other value gives white with a light grey separator.
            if (currentItem.getTimeupdated().equals("1")) {
                holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // The divider separates time slots: it shows only when the previous row is a match
            // with a different score time, ignoring case. For rows timed 09:00 AM, 09:00 AM, 10:00
            // AM under one header, only the third shows it. The first row after a header always
            // hides it.
            if (position > 0 && getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                ScoreBoardViewScheduleData previousItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                if (!currentItem.getScoretime().equalsIgnoreCase(previousItem.getScoretime())) {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLine.setVisibility(View.GONE);
                }
            } else {
                holder.dividerLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.dividerLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_volleyball_schedule_quarter_header, parent, false);
            // A clickable header consumes its own taps, so the ListView's item click listener is
            // not fired for header rows.
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        // The cast relies on getView sending only VIEW_TYPE_SECTION positions here; a null title
        // would throw on replace.
        final ListSection listSection = (ListSection) getItem(position);
        String title = listSection.getTitle();
        // Strips the three suffix markers wherever they occur, e.g. "Court 3_round" shows as
        // "Court 3"; setData strips the same three from field names.
        title = title.replace("_white", "");
        title = title.replace("_round", "");
        title = title.replace("_hexagon", "");
        holder.setTitle(title);
        return convertView;
    }

    /**
     * Sorts scheduleData in place with the Utils helper for the mode, then walks it in order and
     * adds a ListSection before the first row of each new key, followed by the row itself. Keys A,
     * A, B give header A, row, row, header B, row. The caller must call notifyDataSetChanged
     * afterwards, and a dType outside the four cases leaves dataList empty.
     */
    public void searchDataList(String dType, ArrayList<ScoreBoardViewScheduleData> scheduleData) {
        dataList.clear();
        searchKeys.clear();

        // A null dType throws here, after dataList has already been cleared.
        switch (dType) {
            case "Team":
                // A header is added only at a key's first occurrence, so grouping depends on the
                // sort placing equal keys next to each other; a key that reappears further down
                // gets no second header, and its rows join the group above them.
                Utils.sortDataTeam(scheduleData);

                for (int i = 0; i < scheduleData.size(); i++) {
                    String key = scheduleData.get(i).getTeam1name();
                    if (!searchKeys.contains(key)) {
                        searchKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(scheduleData.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(scheduleData.get(i));
                }
                break;
            case "Field":

                Utils.sortDataField(scheduleData);

                for (int i = 0; i < scheduleData.size(); i++) {
                    String key = scheduleData.get(i).getFieldname();
                    if (!searchKeys.contains(key)) {
                        searchKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(scheduleData.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(scheduleData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(scheduleData);

                for (int i = 0; i < scheduleData.size(); i++) {
                    String key = scheduleData.get(i).getDivisionname();
                    if (!searchKeys.contains(key)) {
                        searchKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(scheduleData.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(scheduleData.get(i));
                }
                break;
            // "Time" mode groups by the raw score date string, so each distinct date string
            // becomes a header titled with it.
            case "Time":
                Utils.sortAllDataList(scheduleData);

                for (int i = 0; i < scheduleData.size(); i++) {
                    String key = scheduleData.get(i).getScoredate();
                    if (!searchKeys.contains(key)) {
                        searchKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(scheduleData.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(scheduleData.get(i));
                }
                break;
        }

    }

    /**
     * Inner rather than static so setTitle can read the adapter's gameMode.
     */
    public class SectionViewHolder {
        public TextView headerText,fifthText,fourthText;

        public SectionViewHolder(View itemView) {
            headerText = itemView.findViewById(R.id.txt_scoreboard_header);
            fourthText = itemView.findViewById(R.id.tvSFour);
            fifthText = itemView.findViewById(R.id.tvSFive);
        }

        /**
         * The column labels are set on every bind, so a recycled header matches the mode; gameMode
         * must be non-null.
         */
        public void setTitle(String title) {
            if (gameMode.equalsIgnoreCase("3games")) {
                fourthText.setVisibility(View.GONE);
                fifthText.setVisibility(View.GONE);
            } else {
                fourthText.setVisibility(View.VISIBLE);
                fifthText.setVisibility(View.VISIBLE);
            }
            headerText.setText(title);

        }
    }

    /**
     * Holds the match-row views, looked up once per inflated row; inner so setData can use the
     * adapter's context and gameMode.
     */
    public class ItemViewHolder {
        public TextView teamOneName;
        public TextView teamTwoName;
        /**
         * Q1 to Q5 hold the per-column scores, with Q5 bound to the OT view ids; the totals show
         * the wins strings, not a sum of the columns.
         */
        public TextView finalScore,teamOneQ1,teamOneQ2,teamOneQ3,teamOneQ4,teamOneTotal,teamOneQ5,teamTwoQ1,teamTwoQ2,teamTwoQ3,teamTwoQ4,teamTwoTotal,teamTwoQ5;
        public TextView timeText;
        public TextView dateText;
        public TextView divisionText;
        public TextView poolText;
        public TextView fieldText;
        public View dividerLine;
        public View playOffTopView;
        public View playOffBottomView;

        public ImageView iconOne;
        public ImageView iconTwo;
        public LinearLayout scheduleLayout, q4Layout,q5Layout;
        public View scheduleView;

        public ItemViewHolder(View itemView) {
            teamOneName = itemView.findViewById(R.id.txt_teamOneName);
            teamTwoName = itemView.findViewById(R.id.txt_teamTwoName);
            finalScore = itemView.findViewById(R.id.txt_editscore_final);
            timeText = itemView.findViewById(R.id.txt_editscore_time);
            dateText = itemView.findViewById(R.id.txt_editscore_date);
            divisionText = itemView.findViewById(R.id.txt_editscore_division);
            poolText = itemView.findViewById(R.id.txt_editscore_pool);
            fieldText = itemView.findViewById(R.id.txt_editscore_field);
            scheduleLayout = itemView.findViewById(R.id.layout_beachscoor_Schedule);
            q4Layout = itemView.findViewById(R.id.llQ4);
            // These two containers are hidden in "3games" mode.
            q5Layout = itemView.findViewById(R.id.llOT);

            scheduleView = itemView.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = itemView.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = itemView.findViewById(R.id.txt_teamOneQ2);
            teamOneQ3 = itemView.findViewById(R.id.txt_teamOneQ3);
            teamOneQ4 = itemView.findViewById(R.id.txt_teamOneQ4);
            teamTwoQ1 = itemView.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = itemView.findViewById(R.id.txt_teamTwoQ2);
            teamTwoQ3 = itemView.findViewById(R.id.txt_teamTwoQ3);
            teamTwoQ4 = itemView.findViewById(R.id.txt_teamTwoQ4);
            teamOneQ5 = itemView.findViewById(R.id.txt_teamOneOT);
            teamTwoQ5 = itemView.findViewById(R.id.txt_teamTwoOT);

            teamOneTotal = itemView.findViewById(R.id.txt_teamOneT);
            teamTwoTotal = itemView.findViewById(R.id.txt_teamTwoT);

            iconOne = itemView.findViewById(R.id.img_iconOne);
            iconTwo = itemView.findViewById(R.id.img_iconTwo);
            dividerLine = itemView.findViewById(R.id.line);
            playOffTopView = itemView.findViewById(R.id.playOffTopView);
            playOffBottomView = itemView.findViewById(R.id.playOffBottomViews);
        }

        /**
         * Every score cell shows "-" for null or empty input, so a recycled row never keeps an old
         * score. Once status is not "0", the team with more wins gets the bold font.
         */
        @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
        public void setData(String team1Name, String team2Name, String scoreTime, Date scoreDate, String divisionName, String poolName,
                            String fieldName, String status, String team1Q5, String team2Q5, String team1Q1, String team1Q2, String team1Q3, String team1Q4,
                            String team2Q1, String team2Q2, String team2Q3, String team2Q4, String team1Img, String team2Img, String team1wins, String team2wins) {

            // Glide loads each team image into its icon, showing the placeholder drawable until
            // the load finishes; with(context) ties the request to that context's lifecycle.
            Glide.with(context)
                    .load(team1Img)
                    .apply(new RequestOptions()
                            .placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(iconOne);
            Glide.with(context)
                    .load(team2Img)
                    .apply(new RequestOptions()
                            .placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(iconTwo);
            // defaultFromStyle returns the shared default typefaces, reused for every cell below.
            Typeface boldFont = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalFont = Typeface.defaultFromStyle(Typeface.NORMAL);
            try {
                teamOneName.setText(team1Name);
                teamTwoName.setText(team2Name);
                timeText.setText(scoreTime);
                divisionText.setText(divisionName);
                poolText.setText(poolName);
                // Prefixes the field label string and strips the same three suffix markers as the
                // headers. A null fieldName throws, and the catch at the end skips all remaining
                // cells.
                fieldText.setText(context.getResources().getString(R.string.field_with_dots) +
                        fieldName.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Each score column follows the same rule: its text when non-null and non-empty,
                // "-" otherwise.
                if (team1Q1 != null && team1Q1.length() > 0) {
                    teamOneQ1.setText(team1Q1);
                } else {
                    teamOneQ1.setText("-");
                }
                if (team1Q2 != null && team1Q2.length() > 0) {
                    teamOneQ2.setText(team1Q2);
                } else {
                    teamOneQ2.setText("-");
                }
                if (team1Q3 != null && team1Q3.length() > 0) {
                    teamOneQ3.setText(team1Q3);
                } else {
                    teamOneQ3.setText("-");
                }
                if (team1Q4 != null && team1Q4.length() > 0) {
                    teamOneQ4.setText(team1Q4);
                } else {
                    teamOneQ4.setText("-");
                }

                // The totals show the wins strings directly; the winner check below parses the
                // same strings.
                if (team1wins != null && team1wins.length() > 0) {
                    teamOneTotal.setText(team1wins);
                } else {
                    teamOneTotal.setText("-");
                }

                if (team2Q1 != null && team2Q1.length() > 0) {
                    teamTwoQ1.setText(team2Q1);
                } else {
                    teamTwoQ1.setText("-");
                }
                if (team2Q2 != null && team2Q2.length() > 0) {
                    teamTwoQ2.setText(team2Q2);
                } else {
                    teamTwoQ2.setText("-");
                }
                if (team2Q3 != null && team2Q3.length() > 0) {
                    teamTwoQ3.setText(team2Q3);
                } else {
                    teamTwoQ3.setText("-");
                }
                if (team2Q4 != null && team2Q4.length() > 0) {
                    teamTwoQ4.setText(team2Q4);
                } else {
                    teamTwoQ4.setText("-");
                }

                if (team2wins != null && team2wins.length() > 0) {
                    teamTwoTotal.setText(team2wins);
                } else {
                    teamTwoTotal.setText("-");
                }


                // The fifth column is filled even in "3games" mode, where its container is hidden
                // just below.
                if (team1Q5 != null && team1Q5.length() > 0) {
                    teamOneQ5.setText(team1Q5);
                } else {
                    teamOneQ5.setText("-");
                }

                if (team2Q5 != null && team2Q5.length() > 0) {
                    teamTwoQ5.setText(team2Q5);
                } else {
                    teamTwoQ5.setText("-");
                }

                // Hides the fourth and fifth column containers in "3games" mode, matching the
                // header's hidden labels.
                if (gameMode.equalsIgnoreCase("3games")) {
                    q4Layout.setVisibility(View.GONE);
                    q5Layout.setVisibility(View.GONE);
                } else {
                    q4Layout.setVisibility(View.VISIBLE);
                    q5Layout.setVisibility(View.VISIBLE);

                }

                // status must be non-null. Status "0" hides the final label and puts every cell in
                // the normal font; any other value counts as final.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalFont);
                    teamOneQ1.setTypeface(normalFont);
                    teamOneQ2.setTypeface(normalFont);
                    teamOneQ3.setTypeface(normalFont);
                    teamOneQ4.setTypeface(normalFont);
                    teamOneTotal.setTypeface(normalFont);
                    teamOneQ5.setTypeface(normalFont);

                    teamTwoName.setTypeface(normalFont);
                    teamTwoQ1.setTypeface(normalFont);
                    teamTwoQ2.setTypeface(normalFont);
                    teamTwoQ3.setTypeface(normalFont);
                    teamTwoQ4.setTypeface(normalFont);
                    teamTwoTotal.setTypeface(normalFont);
                    teamTwoQ5.setTypeface(normalFont);

                } else {
                    finalScore.setVisibility(View.VISIBLE);

                    // Missing wins count as 0. A non-numeric value throws NumberFormatException
                    // here, and the outer catch then skips the fonts and the date below.
                    int team1wonOT = team1wins != null && team1wins.length() > 0 ? Integer.parseInt(team1wins) : 0;
                    int team2wonOT = team2wins != null && team2wins.length() > 0 ? Integer.parseInt(team2wins) : 0;
                    // Only a strictly higher count bolds team one; equal counts bold team two.
                    // Wins 2 and 1 bold team one, while 1 and 1 bold team two.
                    if (team1wonOT > team2wonOT) {
                        teamOneName.setTypeface(boldFont);
                        teamOneQ1.setTypeface(boldFont);
                        teamOneQ2.setTypeface(boldFont);
                        teamOneQ3.setTypeface(boldFont);
                        teamOneQ4.setTypeface(boldFont);
                        teamOneTotal.setTypeface(boldFont);
                        teamOneQ5.setTypeface(boldFont);

                        teamTwoName.setTypeface(normalFont);
                        teamTwoQ1.setTypeface(normalFont);
                        teamTwoQ2.setTypeface(normalFont);
                        teamTwoQ3.setTypeface(normalFont);
                        teamTwoQ4.setTypeface(normalFont);
                        teamTwoTotal.setTypeface(normalFont);
                        teamTwoQ5.setTypeface(normalFont);
                    } else {
                        teamOneName.setTypeface(normalFont);
                        teamOneQ1.setTypeface(normalFont);
                        teamOneQ2.setTypeface(normalFont);
                        teamOneQ3.setTypeface(normalFont);
                        teamOneQ4.setTypeface(normalFont);
                        teamOneTotal.setTypeface(normalFont);
                        teamOneQ5.setTypeface(normalFont);

                        teamTwoName.setTypeface(boldFont);
                        teamTwoQ1.setTypeface(boldFont);
                        teamTwoQ2.setTypeface(boldFont);
                        teamTwoQ3.setTypeface(boldFont);
                        teamTwoQ4.setTypeface(boldFont);
                        teamTwoTotal.setTypeface(boldFont);
                        teamTwoQ5.setTypeface(boldFont);
                    }
                }

                // The date label is hidden when the row has no parsed date and shown in
                // month/day/year form otherwise. Visibility is set both ways so a recycled row
                // does not keep the old state.
                if (scoreDate == null) {
                    dateText.setVisibility(View.GONE);
                } else {
                    dateText.setVisibility(View.VISIBLE);
                    try {
                        String displayDateStr = displayDateFormat.format(scoreDate);
                        dateText.setText(displayDateStr);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
