/*
 * Feeds a ListView with football schedule rows, each showing two teams' quarter, overtime and
 * total scores, interleaved with header rows. searchDataList rebuilds the shared dataList from
 * schedule items, inserting a ListSection header the first time each date, division, first-team or
 * field key appears; the grouping mode is the scheduleDataType read from PrefManager. filter hands
 * a team-name search to a background thread, which scans the searchList snapshot taken in the
 * constructor and posts the result back to the UI thread, where refreshList regroups it. getView
 * then picks a section or item layout by row type and fills it through the two view holders.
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
 * Extends ArrayAdapter but overrides getCount and getItem to read dataList directly, so every
 * in-place change to that list is what the ListView shows after a notify.
 */
public class ScheduleScoreFootballQuarterAdapter extends ArrayAdapter<ListData> {
    /**
     * Rows currently displayed, mixing ListSection headers and ScoreBoardViewScheduleData items;
     * it is the list object handed to the constructor, cleared and refilled in place by
     * searchDataList and by the empty-filter path.
     */
    private final List<ListData> dataList;
    /**
     * Snapshot of dataList's contents at construction. Filtering starts from it and an empty
     * filter restores it, so later calls to searchDataList do not change what a filter searches.
     */
    private final List<ListData> searchList;
    /**
     * Row kinds returned by getItemViewType; NONE covers anything that is neither a header nor a
     * schedule item, and getView returns null for it.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final LayoutInflater layoutInflater;
    public Context context;
    /**
     * Grouping mode; the switches recognise "Time", "Division", "Team" and "Field". In
     * divideDataSection the "Time" mode falls into the default branch.
     */
    public String scheduleDataType;
    /**
     * Used by ItemViewHolder to show a row's parsed score date as MM/dd/yyyy text.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Keys already met by divideDataSection, while seenSectionKeys plays the same role for
     * searchDataList; each is cleared at the start of its own method.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    public ArrayList<String> seenSectionKeys = new ArrayList<>();
    /**
     * Copies built by divideDataSection from the list passed to it, in the same order.
     */
    public ArrayList<ScoreBoardViewScheduleData> scoreItems = new ArrayList<>();
    /**
     * Parse patterns for divideDataSection: a score date followed by a 12-hour time with an AM/PM
     * marker such as "02:30 PM", or the date alone when no time is given.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateOnlyFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Keeps the given list as the live data, copies its contents into searchList and reads the
     * grouping mode from PrefManager; this class reads that preference only here. Resource id 0 is
     * passed to super because getView inflates its own layouts.
     */
    public ScheduleScoreFootballQuarterAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
        searchList = new ArrayList<ListData>();
        searchList.addAll(dataList);
        PrefManager pref = new PrefManager(context);
        scheduleDataType = pref.getViewScheduleDataType();
    }

    /**
     * Runs on the UI thread from filterData. divideDataSection rebuilds the scoreItems field as
     * copies, then searchDataList regroups dataList; because the parameter shares the field's
     * name, searchDataList receives the list passed in rather than those copies.
     * notifyDataSetChanged makes the ListView redraw from the new dataList.
     */
    private void refreshList(ArrayList<ScoreBoardViewScheduleData> scoreItems) {
        divideDataSection(scoreItems);
        searchDataList(scheduleDataType, scoreItems);
        notifyDataSetChanged();
    }

    /**
     * Runs on the thread started by filter, so here it only reads searchList and leaves every
     * change to dataList to the UI thread; context must be an Activity for the cast to succeed. A
     * null or empty text restores the full snapshot, headers included; otherwise only schedule
     * items whose first or second team name contains the text are kept.
     */
    private void filterData(String filterText) {
        ArrayList<ScoreBoardViewScheduleData> filteredList = new ArrayList<>();
        if (TextUtils.isEmpty(filterText)) {
            ((Activity) context).runOnUiThread(() -> {
                dataList.clear();
                dataList.addAll(searchList);
                notifyDataSetChanged();
            });
        } else {
            // Example: a filter of "Eagles" becomes "eagles" and matches a team named "NORTH
            // Eagles".
            final String lowerCaseText = filterText.toLowerCase(Locale.getDefault());
            for (ListData data : searchList) {
                // searchList also holds ListSection headers; the instanceof check drops them, and
                // refreshList adds fresh headers for the kept items.
                if (data instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) data;
                    // The team names and filterText are lowercased with the default locale.
                    if (item.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) || item.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                        filteredList.add(item);
                    }
                }
            }
            ((Activity) context).runOnUiThread(() -> refreshList(filteredList));
        }
    }

    /**
     * Each call starts its own thread and returns at once; results reach dataList through
     * runOnUiThread, in the order the threads post them.
     */
    public void filter(String filterText) {
        Thread thread = new Thread(() -> filterData(filterText));
        thread.start();
    }

    @Override
    public int getCount() {
        // Returns 0 when dataList is null.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list yields null rather than an exception; any other out-of-range position
        // throws from List.get.
        if (dataList.isEmpty())
            return null;
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever dataList is rebuilt.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at NONE so an empty list, or a row of some other class, reports NONE.
        int type = VIEW_TYPE_NONE;

        if (getCount() > 0) {
            ListData data = getItem(position);

            if (data instanceof ListSection) {
                type = VIEW_TYPE_SECTION;
            } else if (data instanceof ScoreBoardViewScheduleData) {
                type = VIEW_TYPE_ITEM;
            }
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover all three row-type values, since ListView recycles convertView per type and
        // each row builder casts the recycled view's tag to its own holder class.
        return 3;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_schedulescore_header, parent, false);
            // Making the header row clickable lets the row view consume its own taps.
            convertView.setClickable(true);

            viewHolder = new SectionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
        }
        // Strips "_white", "_round" and "_hexagon" wherever they occur in the title, so a key such
        // as "North_round" shows as "North"; setData does the same for field names.
        String title = ((ListSection) getItem(position)).getTitle();
        title = title.replace("_white", "");
        title = title.replace("_round", "");
        title = title.replace("_hexagon", "");
        viewHolder.setTitle(title);

        return convertView;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_schedulescore, parent, false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // getView routes only VIEW_TYPE_ITEM rows here, which is what lets this cast succeed.
        ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position);
        // Any exception from the steps below, such as a null isplayoff or timeupdated, is caught
        // at the end, which also hides lineView.
        try {
            String teamOneName = data.getTeam1name();
            String teamTwoName = data.getTeam2name();
            String time = data.getScoretime();
            // dtScoreDate is a Date, not text; setData hides the date view when it is null and
            // formats it otherwise.
            Date dateText = data.getDtScoreDate();
            String divisionNameText = data.getDivisionname();
            String poolNameText = data.getPoolname();
            String fieldNameText = data.getFieldname();
            String finalScore = data.getStatus();
            String overtimeT1 = data.getTeam1overtimescore();
            String overtimeT2 = data.getTeam2overtimescore();

            String teamOneQ1 = data.getTeam1q1();
            String teamOneQ2 = data.getTeam1q2();
            String teamOneQ3 = data.getTeam1q3();
            String teamOneQ4 = data.getTeam1q4();
            String teamOneTotal = data.getTeam1t();
            String teamTwoQ1 = data.getTeam2q1();
            String teamTwoQ2 = data.getTeam2q2();
            String teamTwoQ3 = data.getTeam2q3();
            String teamTwoQ4 = data.getTeam2q4();
            String teamTwoTotal = data.getTeam2t();
            String teamOneURL = data.getTeam1image();
            String teamTwoURL = data.getTeam2image();

            viewHolder.setData(teamOneName, teamTwoName, time, dateText, divisionNameText, poolNameText, fieldNameText, finalScore,
                    overtimeT1, overtimeT2, teamOneQ1, teamOneQ2, teamOneQ3, teamOneQ4, teamOneTotal, teamTwoQ1, teamTwoQ2, teamTwoQ3, teamTwoQ4, teamTwoTotal,
                    teamOneURL, teamTwoURL);

            // Playoff markers are hidden only when isplayoff equals "0" (case ignored); any other
            // value shows both.
            if (data.getIsplayoff().equalsIgnoreCase("0")) {
                viewHolder.playOffTopView.setVisibility(View.GONE);
                viewHolder.playOffBottomView.setVisibility(View.GONE);
            } else {
                viewHolder.playOffTopView.setVisibility(View.VISIBLE);
                viewHolder.playOffBottomView.setVisibility(View.VISIBLE);
            }

            // A timeupdated value of "1" gives the row grey and its schedule view the view colour;
            // anything else gives white and grey. Both branches set colours because holders are
            // recycled and would otherwise keep an earlier row's look.
            if (data.getTimeupdated().equals("1")) {
                viewHolder.beachLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                viewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                viewHolder.beachLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                viewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // Draws the separator only between two consecutive schedule items whose score times
            // differ: rows at "02:30 PM" then "03:00 PM" show it on the second, two rows at the
            // same time do not, and a row right after a header or at position 0 never does. Each
            // branch sets visibility so a recycled row never keeps an old state.
            if (position > 0) {
                if (getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData previousItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (!data.getScoretime().equalsIgnoreCase(previousItem.getScoretime())) {
                        viewHolder.lineView.setVisibility(View.VISIBLE);
                    } else
                        viewHolder.lineView.setVisibility(View.GONE);
                } else
                    viewHolder.lineView.setVisibility(View.GONE);
            } else
                viewHolder.lineView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.lineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            return getItemView(position, convertView, parent);
        } else {
            return null;
        }
    }

    /**
     * Holds the header's single TextView; static because it needs nothing from the adapter.
     */
    public static class SectionViewHolder {
        public TextView headerText;

        public SectionViewHolder(View view) {
            headerText = view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            headerText.setText(title);
        }
    }

    /**
     * Non-static so setData can use the adapter's context and dateFormat. Views are looked up once
     * per inflated row and reused through the row's tag.
     */
    public class ItemViewHolder {
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView timeText;
        public TextView finalScore;
        public TextView dateText;
        public TextView divisionText;
        public TextView poolText;
        public TextView fieldText;
        public TextView teamOneQ1;
        public TextView teamOneQ2;
        public TextView teamOneQ3;
        public TextView teamOneQ4;
        public TextView teamTwoQ1;
        public TextView teamTwoQ2;
        public TextView teamTwoQ3;
        public TextView teamTwoQ4;
        public TextView teamOneOT;
        public TextView teamTwoOT;
        public TextView teamOneTotal;
        public TextView teamTwoTotal;
        public LinearLayout beachLayout;
        public ImageView teamOneIcon;
        public ImageView teamTwoIcon;
        public View scheduleView;
        public View lineView;
        public View playOffTopView;
        public View playOffBottomView;


        public ItemViewHolder(View view) {
            teamOneName = view.findViewById(R.id.txt_teamOneName);
            teamTwoName = view.findViewById(R.id.txt_teamTwoName);
            finalScore = view.findViewById(R.id.txt_editscore_final);
            timeText = view.findViewById(R.id.txt_editscore_time);
            dateText = view.findViewById(R.id.txt_editscore_date);
            divisionText = view.findViewById(R.id.txt_editscore_division);
            poolText = view.findViewById(R.id.txt_editscore_pool);
            fieldText = view.findViewById(R.id.txt_editscore_field);
            beachLayout = view.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = view.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = view.findViewById(R.id.txt_teamOneQ2);
            teamOneQ3 = view.findViewById(R.id.txt_teamOneQ3);
            teamOneQ4 = view.findViewById(R.id.txt_teamOneQ4);
            teamTwoQ1 = view.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = view.findViewById(R.id.txt_teamTwoQ2);
            teamTwoQ3 = view.findViewById(R.id.txt_teamTwoQ3);
            teamTwoQ4 = view.findViewById(R.id.txt_teamTwoQ4);
            teamOneOT = view.findViewById(R.id.txt_teamOneOT);
            teamTwoOT = view.findViewById(R.id.txt_teamTwoOT);
            teamOneTotal = view.findViewById(R.id.txt_teamOneT);
            teamTwoTotal = view.findViewById(R.id.txt_teamTwoT);
            teamOneIcon = view.findViewById(R.id.img_iconOne);
            teamTwoIcon = view.findViewById(R.id.img_iconTwo);
            lineView = view.findViewById(R.id.line);
            playOffTopView = view.findViewById(R.id.playOffTopView);
            playOffBottomView = view.findViewById(R.id.playOffBottomViews);
        }

        /**
         * Fills every view of a row, using "-" for any score that is null or empty, then sets
         * typefaces by result and shows the date. The outer catch stops at the first failure, so
         * views after the failing step keep whatever a recycled row last showed.
         */
        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        public void setData(String teamOneName, String teamTwoName, String time, Date dateText,
                            String divisionNameText, String poolNameText, String fieldNameText, String finalScore,
                            String overtimeT1, String overtimeT2, String teamOneQ1, String teamOneQ2, String teamOneQ3, String teamOneQ4,
                            String teamOneTotal, String teamTwoQ1, String teamTwoQ2, String teamTwoQ3, String teamTwoQ4, String teamTwoTotal, String teamOneURL, String teamTwoURL) {

            // Glide shows the placeholder drawable while each team image loads.
            Glide.with(context).load(teamOneURL).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(teamOneIcon);
            Glide.with(context).load(teamTwoURL).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(teamTwoIcon);

            int intTeamOneScore;
            int intTeamTwoScore;

            Typeface tfbold = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface tfnormal = Typeface.defaultFromStyle(Typeface.NORMAL);

            try {

                this.teamOneName.setText(teamOneName);
                this.teamTwoName.setText(teamTwoName);
                this.timeText.setText(time);
                this.divisionText.setText(divisionNameText);
                this.poolText.setText(poolNameText);
                // Field text is the field_with_dots string followed by the name with the three
                // suffixes removed; a null field name throws here, so none of the scores below are
                // set.
                this.fieldText.setText(context.getResources().getString(R.string.field_with_dots) + fieldNameText.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Each score falls back to "-" when missing: a null or empty Q1 shows "-", while
                // "0" shows "0".
                if (teamOneQ1 != null && teamOneQ1.length() > 0)
                    this.teamOneQ1.setText(teamOneQ1);
                else
                    this.teamOneQ1.setText("-");

                if (teamOneQ2 != null && teamOneQ2.length() > 0)
                    this.teamOneQ2.setText(teamOneQ2);
                else
                    this.teamOneQ2.setText("-");

                if (teamOneQ3 != null && teamOneQ3.length() > 0)
                    this.teamOneQ3.setText(teamOneQ3);
                else
                    this.teamOneQ3.setText("-");

                if (teamOneQ4 != null && teamOneQ4.length() > 0)
                    this.teamOneQ4.setText(teamOneQ4);
                else
                    this.teamOneQ4.setText("-");

                if (teamOneTotal != null && teamOneTotal.length() > 0)
                    this.teamOneTotal.setText(teamOneTotal);
                else
                    this.teamOneTotal.setText("-");

                if (teamTwoQ1 != null && teamTwoQ1.length() > 0)
                    this.teamTwoQ1.setText(teamTwoQ1);
                else
                    this.teamTwoQ1.setText("-");

                if (teamTwoQ2 != null && teamTwoQ2.length() > 0)
                    this.teamTwoQ2.setText(teamTwoQ2);
                else
                    this.teamTwoQ2.setText("-");

                if (teamTwoQ3 != null && teamTwoQ3.length() > 0)
                    this.teamTwoQ3.setText(teamTwoQ3);
                else
                    this.teamTwoQ3.setText("-");

                if (teamTwoQ4 != null && teamTwoQ4.length() > 0)
                    this.teamTwoQ4.setText(teamTwoQ4);
                else
                    this.teamTwoQ4.setText("-");

                if (teamTwoTotal != null && teamTwoTotal.length() > 0)
                    this.teamTwoTotal.setText(teamTwoTotal);
                else
                    this.teamTwoTotal.setText("-");

                if (overtimeT1 != null && overtimeT1.length() > 0)
                    this.teamOneOT.setText(overtimeT1);
                else
                    this.teamOneOT.setText("-");

                if (overtimeT2 != null && overtimeT2.length() > 0)
                    this.teamTwoOT.setText(overtimeT2);
                else
                    this.teamTwoOT.setText("-");

                // finalScore here is the row's status string. A status of "0" hides the final
                // marker and leaves both teams in normal type; any other status shows the marker
                // and bolds one side.
                if (finalScore.equals("0")) {
                    this.finalScore.setVisibility(View.GONE);

                    this.teamOneName.setTypeface(tfnormal);
                    this.teamOneQ1.setTypeface(tfnormal);
                    this.teamOneQ2.setTypeface(tfnormal);
                    this.teamOneQ3.setTypeface(tfnormal);
                    this.teamOneQ4.setTypeface(tfnormal);
                    this.teamOneTotal.setTypeface(tfnormal);
                    this.teamOneOT.setTypeface(tfnormal);
                    this.teamTwoName.setTypeface(tfnormal);
                    this.teamTwoQ1.setTypeface(tfnormal);
                    this.teamTwoQ2.setTypeface(tfnormal);
                    this.teamTwoQ3.setTypeface(tfnormal);
                    this.teamTwoQ4.setTypeface(tfnormal);
                    this.teamTwoTotal.setTypeface(tfnormal);
                    this.teamTwoOT.setTypeface(tfnormal);

                } else {
                    this.finalScore.setVisibility(View.VISIBLE);

                    // Missing totals count as 0; a non-numeric total makes parseInt throw, which
                    // the outer catch takes, leaving typefaces and date as they were.
                    if (teamOneTotal != null && teamOneTotal.length() > 0)
                        intTeamOneScore = Integer.parseInt(teamOneTotal);
                    else
                        intTeamOneScore = 0;
                    if (teamTwoTotal != null && teamTwoTotal.length() > 0)
                        intTeamTwoScore = Integer.parseInt(teamTwoTotal);
                    else
                        intTeamTwoScore = 0;
                    // Team one is bold only with a strictly higher total: 21 to 7 bolds team one,
                    // while 14 to 14 or 7 to 21 bolds team two.
                    if (intTeamOneScore > intTeamTwoScore) {
                        this.teamOneName.setTypeface(tfbold);
                        this.teamOneQ1.setTypeface(tfbold);
                        this.teamOneQ2.setTypeface(tfbold);
                        this.teamOneQ3.setTypeface(tfbold);
                        this.teamOneQ4.setTypeface(tfbold);
                        this.teamOneTotal.setTypeface(tfbold);
                        this.teamOneOT.setTypeface(tfbold);
                        this.teamTwoName.setTypeface(tfnormal);
                        this.teamTwoQ1.setTypeface(tfnormal);
                        this.teamTwoQ2.setTypeface(tfnormal);
                        this.teamTwoQ3.setTypeface(tfnormal);
                        this.teamTwoQ4.setTypeface(tfnormal);
                        this.teamTwoTotal.setTypeface(tfnormal);
                        this.teamTwoOT.setTypeface(tfnormal);

                    } else {
                        this.teamOneName.setTypeface(tfnormal);
                        this.teamOneQ1.setTypeface(tfnormal);
                        this.teamOneQ2.setTypeface(tfnormal);
                        this.teamOneQ3.setTypeface(tfnormal);
                        this.teamOneQ4.setTypeface(tfnormal);
                        this.teamOneTotal.setTypeface(tfnormal);
                        this.teamOneOT.setTypeface(tfnormal);
                        this.teamTwoName.setTypeface(tfbold);
                        this.teamTwoQ1.setTypeface(tfbold);
                        this.teamTwoQ2.setTypeface(tfbold);
                        this.teamTwoQ3.setTypeface(tfbold);
                        this.teamTwoQ4.setTypeface(tfbold);
                        this.teamTwoTotal.setTypeface(tfbold);
                        this.teamTwoOT.setTypeface(tfbold);
                    }

                }

                // The date view is hidden for a null date; otherwise it shows dateFormat's
                // MM/dd/yyyy text, and a format failure is caught on its own without touching the
                // other views.
                if (dateText == null) {
                    this.dateText.setVisibility(View.GONE);
                } else {
                    this.dateText.setVisibility(View.VISIBLE);
                    try {
                        String dateString = dateFormat.format(dateText);
                        this.dateText.setText(dateString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Clears dataList and rebuilds it from arr_data grouped by the mode in did: each case passes
     * arr_data to a Utils sort helper, then emits a ListSection header before the first row of
     * each new key. Since a header is added only at a key's first occurrence, keys A, B, A give
     * header A, row 1, header B, row 2, row 3; headers sit above all their rows only when the sort
     * leaves equal keys adjacent. An unrecognised did leaves dataList empty, and a null did
     * throws.
     */
    public void searchDataList(String did, ArrayList<ScoreBoardViewScheduleData> arr_data) {
        // This method does not call notifyDataSetChanged; refreshList does so after it.
        dataList.clear();
        seenSectionKeys.clear();
        switch (did) {
            // Groups by the raw scoredate string, so each header shows that string as given.
            case "Time": {
                Utils.sortAllDataList(arr_data);
                for (int i = 0; i < arr_data.size(); i++) {
                    String dateTitle = arr_data.get(i).getScoredate();
                    if (!seenSectionKeys.contains(dateTitle)) {
                        seenSectionKeys.add(dateTitle);
                        ListSection section = new ListSection();
                        section.setTitle(arr_data.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(arr_data.get(i));
                }
                break;
            }
            case "Division": {
                Utils.sortDataDivision(arr_data);

                for (int i = 0; i < arr_data.size(); i++) {

                    String divTitle = arr_data.get(i).getDivisionname();
                    if (!seenSectionKeys.contains(divTitle)) {
                        seenSectionKeys.add(divTitle);
                        ListSection section = new ListSection();
                        section.setTitle(arr_data.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(arr_data.get(i));
                }
                break;
            }
            // Groups by first team name only; a game appears under its team1 header and not under
            // its second team's.
            case "Team": {
                Utils.sortDataTeam(arr_data);
                for (int i = 0; i < arr_data.size(); i++) {
                    String teamTitle = arr_data.get(i).getTeam1name();
                    if (!seenSectionKeys.contains(teamTitle)) {
                        seenSectionKeys.add(teamTitle);
                        ListSection section = new ListSection();
                        section.setTitle(arr_data.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(arr_data.get(i));
                }
                break;
            }
            // Field titles keep their suffixes here; getSectionView strips them when drawing.
            case "Field": {
                Utils.sortDataField(arr_data);
                for (int i = 0; i < arr_data.size(); i++) {
                    String fieldTitle = arr_data.get(i).getFieldname();
                    if (!seenSectionKeys.contains(fieldTitle)) {
                        seenSectionKeys.add(fieldTitle);
                        ListSection section = new ListSection();
                        section.setTitle(arr_data.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(arr_data.get(i));
                }
                break;
            }
        }
    }

    /**
     * Rebuilds scoreItems with one fresh copy of each row in templist, in the same order, and
     * records each new section key in sectionKeys. Both branches of the key check build the same
     * copy, so the key only decides what enters sectionKeys. The score date is parsed into
     * dtScoreDate and, together with the time when present, into dateTime.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> templist) {

        String sectionkey;
        sectionKeys.clear();
        scoreItems.clear();
        ScoreBoardViewScheduleData data;
        for (int i = 0; i < templist.size(); i++) {

            // Keys come from first team name, field name or division name; any other mode, "Time"
            // included, uses one fixed key for every row. String.valueOf turns a null name into
            // the text "null".
            switch (scheduleDataType) {
                case "Team":
                    sectionkey = String.valueOf(templist.get(i).getTeam1name());
                    break;
                case "Field":
                    sectionkey = String.valueOf(templist.get(i).getFieldname());
                    break;
                case "Division":
                    sectionkey = String.valueOf(templist.get(i).getDivisionname());
                    break;
                default:
                    sectionkey = "";
                    break;
            }

            if (!sectionKeys.contains(sectionkey)) {
                sectionKeys.add(sectionkey);

                data = new ScoreBoardViewScheduleData();
                data.setId(templist.get(i).getId());
                data.setScoredate(templist.get(i).getScoredate());
                data.setFieldname(templist.get(i).getFieldname());
                data.setTeam1id(templist.get(i).getTeam1id());
                data.setTeam2id(templist.get(i).getTeam2id());
                data.setScoretime(templist.get(i).getScoretime());
                data.setTeam1name(templist.get(i).getTeam1name());
                data.setTeam1score(templist.get(i).getTeam1score());
                data.setTeam2name(templist.get(i).getTeam2name());
                data.setTeam2score(templist.get(i).getTeam2score());
                data.setStatus(templist.get(i).getStatus());
                data.setPoolid(templist.get(i).getPoolid());
                data.setPoolname(templist.get(i).getPoolname());
                data.setDivisionid(templist.get(i).getDivisionid());
                data.setDivisionname(templist.get(i).getDivisionname());
                data.setTimeupdated(templist.get(i).getTimeupdated());
                data.setTeam1overtimescore(templist.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(templist.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(templist.get(i).getTeam1pkscore());
                data.setTeam2pkscore(templist.get(i).getTeam2pkscore());
                data.setTeam1point(templist.get(i).getTeam1point());
                data.setTeam2point(templist.get(i).getTeam2point());
                data.setType(templist.get(i).getType());
                data.setTeam1image(templist.get(i).getTeam1image());
                data.setTeam2image(templist.get(i).getTeam2image());
                data.setIsplayoff(templist.get(i).getIsplayoff());
                // A scoredate that fails to parse throws before dateTime is set, so both dates
                // stay unset. An empty scoretime parses the date alone; otherwise date and time
                // are joined with a space to match dateTimeFormat, such as a date followed by
                // "02:30 PM".
                try {
                    data.setDtScoreDate(dateOnlyFormat.parse( templist.get(i).getScoredate()));
                    DateFormat format;
                    String dateStr;
                    if (templist.get(i).getScoretime().isEmpty()) {
                        format = dateOnlyFormat;
                        dateStr = templist.get(i).getScoredate();
                    } else {
                        format = dateTimeFormat;
                        dateStr = templist.get(i).getScoredate() + " " + templist.get(i).getScoretime();
                    }
                    data.setDateTime(format.parse(dateStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                data = new ScoreBoardViewScheduleData();
                data.setId(templist.get(i).getId());
                data.setScoredate(templist.get(i).getScoredate());
                data.setFieldname(templist.get(i).getFieldname());
                data.setTeam1id(templist.get(i).getTeam1id());
                data.setTeam2id(templist.get(i).getTeam2id());
                data.setScoretime(templist.get(i).getScoretime());
                data.setTeam1name(templist.get(i).getTeam1name());
                data.setTeam1score(templist.get(i).getTeam1score());
                data.setTeam2name(templist.get(i).getTeam2name());
                data.setTeam2score(templist.get(i).getTeam2score());
                data.setStatus(templist.get(i).getStatus());
                data.setPoolid(templist.get(i).getPoolid());
                data.setPoolname(templist.get(i).getPoolname());
                data.setDivisionid(templist.get(i).getDivisionid());
                data.setDivisionname(templist.get(i).getDivisionname());
                data.setTimeupdated(templist.get(i).getTimeupdated());
                data.setTeam1overtimescore(templist.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(templist.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(templist.get(i).getTeam1pkscore());
                data.setTeam2pkscore(templist.get(i).getTeam2pkscore());
                data.setTeam1point(templist.get(i).getTeam1point());
                data.setTeam2point(templist.get(i).getTeam2point());
                data.setType(templist.get(i).getType());
                data.setTeam1image(templist.get(i).getTeam1image());
                data.setTeam2image(templist.get(i).getTeam2image());
                data.setIsplayoff(templist.get(i).getIsplayoff());
                try {
                    data.setDtScoreDate(dateOnlyFormat.parse( templist.get(i).getScoredate()));
                    DateFormat format;
                    String dateStr;
                    if (templist.get(i).getScoretime().isEmpty()) {
                        format = dateOnlyFormat;
                        dateStr = templist.get(i).getScoredate();
                    } else {
                        format = dateTimeFormat;
                        dateStr = templist.get(i).getScoredate() + " " + templist.get(i).getScoretime();
                    }
                    data.setDateTime(format.parse(dateStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every row is added, whichever branch built it.
            scoreItems.add(data);
        }
    }
}
