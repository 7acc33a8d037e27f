/*
 * Feeds a sectioned list of match rows, each showing two teams with first-half, second-half and
 * total scores, under header rows that group the matches by team, date, field or division. The
 * list passed in is the backing data. The constructor copies it into searchList, and filter()
 * searches that copy on a worker thread. The UI thread then either restores the copy or regroups
 * the matches through rebuildList, which runs divideDataSection and then searchDataList before
 * redrawing. getView picks a header or match row from the runtime type of each entry, and the
 * grouping mode is read once from preferences at construction.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
 * Extends ArrayAdapter but overrides getCount, getItem and getView to read dataList directly;
 * dataList is also the list given to super, so both see the same contents.
 */
public class ScheduleScoreOtherHalvesAdapter extends ArrayAdapter<ListData> {

    /**
     * Values returned by getItemViewType; ListView uses them as indexes into its recycled-view
     * pools, so they must stay below getViewTypeCount.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    public Context context;
    /**
     * Grouping mode read from PrefManager; searchDataList handles Team, Time, Field and Division,
     * and any other value leaves dataList empty after a search.
     */
    public String viewType;
    /**
     * Used by ItemViewHolder.setData to print each row's date as month/day/year.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Grouping keys found by divideDataSection, in first-seen order; cleared at the start of each
     * call.
     */
    public ArrayList<String> uniqueKeys = new ArrayList<>();
    /**
     * Keys that already received a header in searchDataList; a List, so each contains check is
     * linear in the number of groups.
     */
    public ArrayList<String> seenKeys = new ArrayList<>();
    /**
     * Copies of the matches built by divideDataSection with parsed dates; cleared and refilled on
     * every rebuild.
     */
    public ArrayList<ScoreBoardViewScheduleData> scoreItems = new ArrayList<>();
    /**
     * Parses a score date joined to a score time; hh expects a 12-hour hour and aa an AM/PM
     * marker, so a time such as "09:30 PM" parses.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Passed to Color.parseColor on every item bind, outside the row's try block, so it must be a
     * color string that method accepts, such as #RRGGBB, or binding throws
     * IllegalArgumentException.
     */
    public String highlightColor;
    private final List<ListData> dataList;
    /**
     * Copy of dataList taken once in the constructor; empty searches restore from it and other
     * searches read it, so entries the caller adds to the original list later are not in it.
     */
    private final List<ListData> searchList;
    private final LayoutInflater layoutInflater;
    /**
     * Receives the id of a match row each time getView binds it, so a row scrolled into view twice
     * is added twice.
     */
    private final List<String> eventData = new ArrayList<>();

    /**
     * context must be an Activity, because filterData casts it to Activity to post work to the UI
     * thread.
     */
    public ScheduleScoreOtherHalvesAdapter(Context context, List<ListData> dataList, String highlightColor) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.searchList = new ArrayList<>();
        searchList.addAll(dataList);
        // viewType is read only here, so a changed preference takes effect only in a new adapter.
        this.viewType = new PrefManager(context).getViewScheduleDataType();
        this.highlightColor = highlightColor;
    }

    /**
     * Posted to the UI thread by filterData, where dataList, the adapter's backing list, may be
     * changed. divideDataSection runs first, then searchDataList replaces dataList with the
     * grouped rows, and only then is the list view told to redraw.
     */
    private void rebuildList(ArrayList<ScoreBoardViewScheduleData> list) {
        divideDataSection(list);
        searchDataList(viewType, list);
        notifyDataSetChanged();
    }

    /**
     * Runs on the worker thread started by filter(); there it only reads searchList and builds a
     * local list, leaving every change to dataList to the posted lambdas.
     */
    private void filterData(String text) {
        ArrayList<ScoreBoardViewScheduleData> list = new ArrayList<>();

        // An empty or null query puts back the full copy exactly as it was given, without sorting
        // or regrouping.
        if (TextUtils.isEmpty(text)) {
            ((Activity) context).runOnUiThread(() -> {
                dataList.clear();
                dataList.addAll(searchList);
                notifyDataSetChanged();
            });
        } else {
            // A case-insensitive substring test on either team name, e.g. the query "ION" matches
            // a team named "Lions".
            final String lowerCaseText = text.toLowerCase(Locale.getDefault());
            for (ListData item : searchList) {
                // Header entries in the copy are skipped here; searchDataList adds fresh headers
                // for the matches kept.
                if (item instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData it = (ScoreBoardViewScheduleData) item;
                    if (it.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                            || it.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                        list.add(it);
                    }
                }
            }
            ((Activity) context).runOnUiThread(() -> {
                // Grouping and display happen in one UI-thread step, so the view never redraws
                // from a half-built dataList.
                rebuildList(list);
            });
        }
    }

    /**
     * Fills scoreItems with field-by-field copies of the given matches, parsing their date strings
     * into Date values, and records each distinct grouping key in uniqueKeys in first-seen order.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> list) {
        this.uniqueKeys.clear();
        this.scoreItems.clear();

        for (int i = 0; i < list.size(); i++) {
            // For Time or any unknown mode the key stays empty, so every match falls under that
            // one key.
            String key = "";
            switch (viewType) {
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
            ScoreBoardViewScheduleData scheduleItem;
            // Both branches build and add the same copy; they differ only in whether the key is
            // recorded first.
            if (!uniqueKeys.contains(key)) {
                uniqueKeys.add(key);
                scheduleItem = new ScoreBoardViewScheduleData();
                scheduleItem.setId(list.get(i).getId());
                scheduleItem.setScoredate(list.get(i).getScoredate());
                scheduleItem.setFieldname(list.get(i).getFieldname());
                scheduleItem.setTeam1id(list.get(i).getTeam1id());
                scheduleItem.setTeam2id(list.get(i).getTeam2id());
                scheduleItem.setScoretime(list.get(i).getScoretime());
                scheduleItem.setTeam1name(list.get(i).getTeam1name());
                scheduleItem.setTeam1score(list.get(i).getTeam1score());
                scheduleItem.setTeam2name(list.get(i).getTeam2name());
                scheduleItem.setTeam2score(list.get(i).getTeam2score());
                scheduleItem.setStatus(list.get(i).getStatus());
                scheduleItem.setPoolid(list.get(i).getPoolid());
                scheduleItem.setPoolname(list.get(i).getPoolname());
                scheduleItem.setDivisionid(list.get(i).getDivisionid());
                scheduleItem.setDivisionname(list.get(i).getDivisionname());
                scheduleItem.setTimeupdated(list.get(i).getTimeupdated());
                scheduleItem.setTeam1overtimescore(list.get(i).getTeam1overtimescore());
                scheduleItem.setTeam2overtimescore(list.get(i).getTeam2overtimescore());
                scheduleItem.setTeam1pkscore(list.get(i).getTeam1pkscore());
                scheduleItem.setTeam2pkscore(list.get(i).getTeam2pkscore());
                scheduleItem.setTeam1point(list.get(i).getTeam1point());
                scheduleItem.setTeam2point(list.get(i).getTeam2point());
                scheduleItem.setType(list.get(i).getType());
                scheduleItem.setTeam1image(list.get(i).getTeam1image());
                scheduleItem.setTeam2image(list.get(i).getTeam2image());
                scheduleItem.setIsplayoff(list.get(i).getIsplayoff());
                // ParseException is caught per match: the copy is still added, and because
                // scoredate is parsed first, a bad date leaves both Date fields unset.
                try {
                    scheduleItem.setDtScoreDate(scoreDateFormat.parse(list.get(i).getScoredate()));
                    DateFormat format;
                    String dateStr;
                    // With an empty time, DateTime is the date alone, which parses to midnight;
                    // otherwise date and time are joined by a space to fit dateTimeFormat.
                    if (list.get(i).getScoretime().isEmpty()) {
                        format = scoreDateFormat;
                        dateStr = list.get(i).getScoredate();
                    } else {
                        format = dateTimeFormat;
                        dateStr = list.get(i).getScoredate() + " " + list.get(i).getScoretime();
                    }
                    scheduleItem.setDateTime(format.parse(dateStr));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.scoreItems.add(scheduleItem);
            } else {
                scheduleItem = new ScoreBoardViewScheduleData();
                scheduleItem.setId(list.get(i).getId());
                scheduleItem.setScoredate(list.get(i).getScoredate());
                scheduleItem.setFieldname(list.get(i).getFieldname());
                scheduleItem.setTeam1id(list.get(i).getTeam1id());
                scheduleItem.setTeam2id(list.get(i).getTeam2id());
                scheduleItem.setScoretime(list.get(i).getScoretime());
                scheduleItem.setTeam1name(list.get(i).getTeam1name());
                scheduleItem.setTeam1score(list.get(i).getTeam1score());
                scheduleItem.setTeam2name(list.get(i).getTeam2name());
                scheduleItem.setTeam2score(list.get(i).getTeam2score());
                scheduleItem.setStatus(list.get(i).getStatus());
                scheduleItem.setPoolid(list.get(i).getPoolid());
                scheduleItem.setPoolname(list.get(i).getPoolname());
                scheduleItem.setDivisionid(list.get(i).getDivisionid());
                scheduleItem.setDivisionname(list.get(i).getDivisionname());
                scheduleItem.setTimeupdated(list.get(i).getTimeupdated());
                scheduleItem.setTeam1overtimescore(list.get(i).getTeam1overtimescore());
                scheduleItem.setTeam2overtimescore(list.get(i).getTeam2overtimescore());
                scheduleItem.setTeam1pkscore(list.get(i).getTeam1pkscore());
                scheduleItem.setTeam2pkscore(list.get(i).getTeam2pkscore());
                scheduleItem.setTeam1point(list.get(i).getTeam1point());
                scheduleItem.setTeam2point(list.get(i).getTeam2point());
                scheduleItem.setType(list.get(i).getType());
                scheduleItem.setTeam1image(list.get(i).getTeam1image());
                scheduleItem.setTeam2image(list.get(i).getTeam2image());
                scheduleItem.setIsplayoff(list.get(i).getIsplayoff());
                try {
                    scheduleItem.setDtScoreDate(scoreDateFormat.parse(list.get(i).getScoredate()));
                    DateFormat format;
                    String dateStr;
                    if (list.get(i).getScoretime().isEmpty()) {
                        format = scoreDateFormat;
                        dateStr = list.get(i).getScoredate();
                    } else {
                        format = dateTimeFormat;
                        dateStr = list.get(i).getScoredate() + " " + list.get(i).getScoretime();
                    }
                    scheduleItem.setDateTime(format.parse(dateStr));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.scoreItems.add(scheduleItem);
            }
        }
    }

    /**
     * Binds one match row, reusing convertView and its ItemViewHolder tag when the list recycles a
     * row of this type.
     */
    @NonNull
    private View getItemView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ScheduleScoreOtherHalvesAdapter.ItemViewHolder holder;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_view_schedule_other_halves, parent, false);
            holder = new ScheduleScoreOtherHalvesAdapter.ItemViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ScheduleScoreOtherHalvesAdapter.ItemViewHolder) view.getTag();
        }
        holder.finalScore.setTextColor(Color.parseColor(highlightColor));
        holder.line.setBackgroundColor(Color.parseColor(highlightColor));
        // getView sends only match entries here, so this cast holds.
        final ScoreBoardViewScheduleData cellData = (ScoreBoardViewScheduleData) getItem(position);
        try {
            String name1 = cellData.getTeam1name();
            String name2 = cellData.getTeam2name();
            String time = cellData.getScoretime();
            Date date = cellData.getDtScoreDate();
            String divisionName = cellData.getDivisionname();
            String poolName = cellData.getPoolname();
            String fieldName = cellData.getFieldname();
            String status = cellData.getStatus();
            // The first three values are team one's h1, h2 and t and the last three are team
            // two's. setData takes them in this order, so its halfscore_one and halfscore_two
            // parameters receive each team's t value.
            String q1_1 = cellData.getTeam1h1();
            String q1_2 = cellData.getTeam1h2();
            String q2_1 = cellData.getTeam1t();
            String q2_2 = cellData.getTeam2h1();
            String q2_3 = cellData.getTeam2h2();
            String q2_4 = cellData.getTeam2t();
            String image_1 = cellData.getTeam1image();
            String image_2 = cellData.getTeam2image();

            holder.setData(name1, name2, time, date, divisionName, poolName, fieldName, status, q1_1, q1_2, q2_1, q2_2, q2_3, q2_4,image_1, image_2);
            // Any playoff value other than "0" shows the two playoff markers.
            if(cellData.getIsplayoff().equalsIgnoreCase("0")){
                holder.playOffTopView.setVisibility(View.GONE);
                holder.playOffBottomView.setVisibility(View.GONE);
            }else{
                holder.playOffTopView.setVisibility(View.VISIBLE);
                holder.playOffBottomView.setVisibility(View.VISIBLE);
            }

            // A timeupdated value of "1" gives the row a grey background and a darker schedule
            // strip; any other value gives a white row.
            if (cellData.getTimeupdated().equals("1")) {
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // The divider line is shown only where the match time differs from the previous row
            if (position > 0) {
                // Only a match row can be compared, so when a header precedes this row the line is
                // hidden and the first match of each group never shows one.
                if (getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData dataOne = (ScoreBoardViewScheduleData) getItem(position);
                    ScoreBoardViewScheduleData dataTwo = (ScoreBoardViewScheduleData) getItem(position - 1);

                    if (dataOne.getScoretime().equalsIgnoreCase(dataTwo.getScoretime())) {
                        holder.line.setVisibility(View.GONE);
                    } else {
                        holder.line.setVisibility(View.VISIBLE);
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

        return view;
    }

    /**
     * Binds a header row, reusing convertView and its SectionViewHolder tag when recycled.
     */
    @NonNull
    private View getSectionView(final int position, View convertView, final ViewGroup parent) {

        final ScheduleScoreOtherHalvesAdapter.SectionViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_other_edit_schedule_halves_header, parent, false);
            convertView.setClickable(true);
            holder = new ScheduleScoreOtherHalvesAdapter.SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ScheduleScoreOtherHalvesAdapter.SectionViewHolder) convertView.getTag();
        }
        ListSection section = (ListSection) getItem(position);
        String header = section.getTitle();
        // Applies the same suffix stripping as the field text in match rows; e.g. "Court 1_round"
        // becomes "Court 1". Each suffix is removed wherever it appears in the title, not only at
        // the end.
        header = header.replace("_white", "").replace("_round", "").replace("_hexagon", "");

        holder.setTitle(header);
        return convertView;
    }

    /**
     * Returns at once; the result appears only after the worker thread posts its update.
     * Overlapping calls each start a thread, and their updates apply in the order they reach the
     * UI thread.
     */
    public void filter(String text) {
        new Thread(() -> {
            filterData(text);
        }).start();
    }

    @Override
    public int getCount() {
        return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null when empty; otherwise an out-of-range position throws from List.get.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever grouping or filtering reorders the rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the three values getItemViewType can return: NONE, SECTION and ITEM.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries that are neither headers nor matches, and any position while the list is empty,
        // map to NONE.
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
    public View getView(int position, View view, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, view, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            final ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position);
            // Recorded before binding, so the id is added even if binding the row throws.
            eventData.add(String.valueOf(data.getId()));
            return getItemView(position, view, parent);
        }
        // NONE entries get no view, so dataList is expected to hold only headers and matches.
        return null;
    }

    /**
     * Replaces dataList with the given matches, sorted for the mode named by text, and puts a
     * ListSection header before the first match of each new key. Example for Field, when sorting
     * gives fields A, A, B: header A, match, match, header B, match. seenKeys allows at most one
     * header per key, so a match whose key already has a header is added without one.
     */
    public void searchDataList(String text, ArrayList<ScoreBoardViewScheduleData> list) {
        dataList.clear();
        seenKeys.clear();

        switch (text) {
            case "Team":
                Utils.sortDataTeam(list);
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getTeam1name();
                    if (!seenKeys.contains(key)) {
                        seenKeys.add(key);
                        ListSection sectionData = new ListSection();
                        sectionData.setTitle(list.get(i).getTeam1name());
                        dataList.add(sectionData);
                    }
                    dataList.add(list.get(i));
                }
                break;
            case "Time":
                // Time groups by the score date string only, so matches on the same day share one
                // header whatever their times.
                Utils.sortAllDataList(list);
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getScoredate();
                    if (!seenKeys.contains(key)) {
                        seenKeys.add(key);
                        ListSection sectionData = new ListSection();
                        sectionData.setTitle(list.get(i).getScoredate());
                        dataList.add(sectionData);
                    }
                    dataList.add(list.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(list);
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getFieldname();
                    if (!seenKeys.contains(key)) {
                        seenKeys.add(key);
                        ListSection sectionData = new ListSection();
                        sectionData.setTitle(list.get(i).getFieldname());
                        dataList.add(sectionData);
                    }
                    dataList.add(list.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(list);
                for (int i = 0; i < list.size(); i++) {
                    String key = list.get(i).getDivisionname();
                    if (!seenKeys.contains(key)) {
                        seenKeys.add(key);
                        ListSection sectionData = new ListSection();
                        sectionData.setTitle(list.get(i).getDivisionname());
                        dataList.add(sectionData);
                    }
                    dataList.add(list.get(i));
                }
                break;
        }
    }

    /**
     * Non-static because setData uses the adapter's context and dateFormat.
     */
    public class ItemViewHolder {

        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView finalScore;
        public TextView time;
        public TextView date;
        public TextView division;
        public TextView pool;
        public TextView field;
        public LinearLayout layout;
        public View playOffTopView;
        public View playOffBottomView;
        public View line;
        public View scheduleView;
        public ImageView iconOne;
        public ImageView iconTwo;
        public TextView teamOneQ1;
        public TextView teamOneQ2;
        public TextView teamTwoQ1;
        public TextView teamTwoQ2;
        public TextView teamOneTotal;
        public TextView teamTwoTotal;

        public ItemViewHolder(View view) {
            teamOneName = (TextView) view.findViewById(R.id.txt_teamOneName);
            teamTwoName = (TextView) view.findViewById(R.id.txt_teamTwoName);
            finalScore = (TextView) view.findViewById(R.id.txt_editscore_final);
            time = (TextView) view.findViewById(R.id.txt_editscore_time);
            date = (TextView) view.findViewById(R.id.txt_editscore_date);
            division = (TextView) view.findViewById(R.id.txt_editscore_division);
            pool = (TextView) view.findViewById(R.id.txt_editscore_pool);
            field = (TextView) view.findViewById(R.id.txt_editscore_field);

            layout = (LinearLayout) view.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = (TextView) view.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = (TextView) view.findViewById(R.id.txt_teamOneQ2);
            teamTwoQ1 = (TextView) view.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = (TextView) view.findViewById(R.id.txt_teamTwoQ2);
            teamOneTotal = (TextView) view.findViewById(R.id.txt_teamOneT);
            teamTwoTotal = (TextView) view.findViewById(R.id.txt_teamTwoT);
            iconOne = (ImageView) view.findViewById(R.id.img_iconOne);
            iconTwo = (ImageView) view.findViewById(R.id.img_iconTwo);
            line = view.findViewById(R.id.line);
            playOffTopView = view.findViewById(R.id.playOffTopView);
            playOffBottomView = view.findViewById(R.id.playOffBottomViews);
        }

        /**
         * Fills one match row; halfscore_one and halfscore_two are the totals that decide which
         * team is shown in bold.
         */
        @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
        public void setData(final String teamName1, final String teamName2, final String time, Date date, final String eventDivision, final String eventPool, final String eventField, String statusData, String q1_1, String q1_2, String halfscore_one, String q2_1, String q2_2, String halfscore_two, String setImageOne, String setImageTwo) {

            // Glide shows the placeholder drawable until each team image has loaded.
            Glide.with(context).load(setImageOne).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconOne);
            Glide.with(context).load(setImageTwo).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconTwo);
            Typeface myTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

            try {
                teamOneName.setText(teamName1);
                teamTwoName.setText(teamName2);
                this.time.setText(time);
                division.setText(eventDivision);
                pool.setText(eventPool);

                field.setText(context.getResources().getString(R.string.field_with_dots) + eventField.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                int totalScore1 = 0;
                int totalScore2 = 0;

                // Each score shows "-" when it is null or empty, and the text as given otherwise.
                if (!(q1_1 == null || q1_1.isEmpty()) && q1_1.length() > 0) {
                    teamOneQ1.setText(q1_1);
                } else {
                    teamOneQ1.setText("-");
                }

                if (!(q1_2 == null || q1_2.isEmpty()) && q1_2.length() > 0) {
                    teamOneQ2.setText(q1_2);
                } else {
                    teamOneQ2.setText("-");
                }

                if (!(halfscore_one == null || halfscore_one.isEmpty()) && halfscore_one.length() > 0) {
                    teamOneTotal.setText(halfscore_one);
                } else {
                    teamOneTotal.setText("-");
                }

                if (!(q2_1 == null || q2_1.isEmpty()) && q2_1.length() > 0) {
                    teamTwoQ1.setText(q2_1);
                } else {
                    teamTwoQ1.setText("-");
                }

                if (!(q2_2 == null || q2_2.isEmpty()) && q2_2.length() > 0) {
                    teamTwoQ2.setText(q2_2);
                } else {
                    teamTwoQ2.setText("-");
                }

                if (!(halfscore_two == null || halfscore_two.isEmpty()) && halfscore_two.length() > 0) {
                    teamTwoTotal.setText(halfscore_two);
                } else {
                    teamTwoTotal.setText("-");
                }

                // Any status other than "0" shows the final-score label and bolds the leading
                // team. A total that is not an integer makes parseInt throw; the outer catch then
                // skips everything after it, including the date.
                if (!statusData.equals("0")) {
                    finalScore.setVisibility(View.VISIBLE);
                    if (halfscore_one == null || halfscore_one.isEmpty() || halfscore_one.length() <= 0) {
                        totalScore1 = 0;
                    } else {
                        totalScore1 = Integer.parseInt(halfscore_one);
                    }

                    if (halfscore_two == null || halfscore_two.isEmpty() || halfscore_two.length() <= 0) {
                        totalScore2 = 0;
                    } else {
                        totalScore2 = Integer.parseInt(halfscore_two);
                    }

                    // Team one is bold only with a strictly higher total; a tie, such as "2" to
                    // "2" or both empty and so 0 to 0, bolds team two.
                    if (totalScore1 > totalScore2) {
                        teamOneName.setTypeface(myTypeface);
                        teamOneQ1.setTypeface(myTypeface);
                        teamOneQ2.setTypeface(myTypeface);
                        teamOneTotal.setTypeface(myTypeface);
                        teamTwoName.setTypeface(normalTypeface);
                        teamTwoQ1.setTypeface(normalTypeface);
                        teamTwoQ2.setTypeface(normalTypeface);
                        teamTwoTotal.setTypeface(normalTypeface);
                    } else {
                        teamOneName.setTypeface(normalTypeface);
                        teamOneQ1.setTypeface(normalTypeface);
                        teamOneQ2.setTypeface(normalTypeface);
                        teamOneTotal.setTypeface(normalTypeface);
                        teamTwoName.setTypeface(myTypeface);
                        teamTwoQ1.setTypeface(myTypeface);
                        teamTwoQ2.setTypeface(myTypeface);
                        teamTwoTotal.setTypeface(myTypeface);
                    }
                } else {
                    // Every typeface is reset, since a recycled row may still be bold from an
                    // earlier match.
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalTypeface);
                    teamOneQ1.setTypeface(normalTypeface);
                    teamOneQ2.setTypeface(normalTypeface);
                    teamOneTotal.setTypeface(normalTypeface);
                    teamTwoName.setTypeface(normalTypeface);
                    teamTwoQ1.setTypeface(normalTypeface);
                    teamTwoQ2.setTypeface(normalTypeface);
                    teamTwoTotal.setTypeface(normalTypeface);
                }

                // A match whose score date did not parse has no Date and hides its date label.
                if (date == null) {
                    this.date.setVisibility(View.GONE);
                } else {
                    this.date.setVisibility(View.VISIBLE);
                    try {
                        String setDate = dateFormat.format(date);
                        this.date.setText(setDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class SectionViewHolder {

        public TextView header;

        public SectionViewHolder(View view) {
            header = (TextView) view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            header.setText(title);
        }

    }

}
