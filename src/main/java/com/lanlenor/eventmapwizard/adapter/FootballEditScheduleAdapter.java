/*
 * Turns a flat list of games into a sectioned football schedule for a ListView and filters it by
 * team name. dataList is both the backing list of ArrayAdapter and the rows shown; it holds
 * ListSection header rows mixed with ScoreBoardViewScheduleData game rows. getView looks at the
 * type of each row and uses either a header holder or a game holder. filter matches games on a
 * worker thread, then on the UI thread rebuilds dataList through divideDataSection and
 * searchDataList, grouped by the sort type read from PrefManager.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Because it overrides getCount and getItem, the rows come from dataList. Any change to dataList
 * must be followed by notifyDataSetChanged before the ListView sees it.
 */
public class FootballEditScheduleAdapter extends ArrayAdapter<ListData> {

    /**
     * Gets a fresh copy of each matched game every time divideDataSection runs. It is cleared
     * first, so it only holds the result of the latest filter.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData;
    /**
     * Used only to format a game's parsed date for display in ItemViewHolder.setData.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * This is the caller's list that was passed to super. The adapter clears and refills it in
     * place, so the caller's list changes as well.
     */
    private final List<ListData> dataList;
    /**
     * A snapshot of dataList taken in the constructor. filter always searches this snapshot and
     * restores from it, so later edits to dataList do not change what can be found.
     */
    private final List<ListData> searchList;
    /**
     * Collects a game's id as a string on each getView call for a game row. A row that is drawn
     * again adds its id again.
     */
    private final List<String> eventData;
    /**
     * Holds the distinct grouping keys in the order divideDataSection first meets them.
     */
    public ArrayList<String> seenKeys = new ArrayList<>();
    /**
     * Holds the header keys already emitted by searchDataList, so each key gets only one
     * ListSection row.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Chooses the grouping in searchDataList and divideDataSection. It is read once from
     * PrefManager at construction and does not follow later preference changes.
     */
    public String sortType;
    private final PrefManager prefManager;
    public Context context;
    /**
     * Parses a score date joined to a score time by one space, with a 12-hour clock and an AM/PM
     * marker, as required by the pattern.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa",Locale.US);
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
    private final LayoutInflater layoutInflater;

    /**
     * The list given here is shown as it is until filter runs. Section rows must already be in it
     * if headers are wanted before the first search.
     */
    public FootballEditScheduleAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        dividedData=new ArrayList<>();
        this.context = context;
        this.dataList = dataList;
        this.eventData = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        searchList = new ArrayList<>();
        // Copies the elements only, not the list object, so clearing dataList later does not empty
        // this snapshot.
        searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        // Whatever string PrefManager returns here is used in switch statements. A null value
        // would throw when filter posts its rebuild.
        sortType = prefManager.getViewScheduleDataType();
    }

    /**
     * These values are returned by getItemViewType and must stay between 0 and getViewTypeCount()
     * - 1, as the ListView recycler requires.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Copies each game into a new ScoreBoardViewScheduleData, including parsed date objects, and
     * appends it to dividedData in input order. seenKeys records each distinct key once. Both
     * branches build the same copy, so every input game ends up in dividedData whether or not its
     * key was already seen.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> listData){
        seenKeys.clear();
        dividedData.clear();
        for (int i=0;i < listData.size();i++) {
            String key = "";
            ScoreBoardViewScheduleData mDataValue;

            // Only "Team", "Division" and "Field" set a key. For "Time" or any other value the key
            // keeps its initial value, so all games share one key and seenKeys gets one entry.
            switch (sortType) {
                case "Team":
                    key = String.valueOf(listData.get(i).getTeam1name());
                    break;
                case "Division":
                    key = String.valueOf(listData.get(i).getDivisionname());
                    break;
                case "Field":
                    key = String.valueOf(listData.get(i).getFieldname());
                    break;
            }

            // contains on an ArrayList is a linear scan. That makes this loop quadratic in the
            // number of games, which is fine for schedule-sized lists.
            if (!seenKeys.contains(key)) {
                seenKeys.add(key);

                mDataValue = new ScoreBoardViewScheduleData();
                mDataValue.setId(listData.get(i).getId());
                mDataValue.setScoredate(listData.get(i).getScoredate());
                mDataValue.setFieldname(listData.get(i).getFieldname());
                mDataValue.setTeam1id(listData.get(i).getTeam1id());
                mDataValue.setTeam2id(listData.get(i).getTeam2id());
                mDataValue.setScoretime(listData.get(i).getScoretime());
                mDataValue.setTeam1name(listData.get(i).getTeam1name());
                mDataValue.setTeam1score(listData.get(i).getTeam1score());
                mDataValue.setTeam2name(listData.get(i).getTeam2name());
                mDataValue.setTeam2score(listData.get(i).getTeam2score());
                mDataValue.setStatus(listData.get(i).getStatus());
                mDataValue.setPoolid(listData.get(i).getPoolid());
                mDataValue.setPoolname(listData.get(i).getPoolname());
                mDataValue.setDivisionid(listData.get(i).getDivisionid());
                mDataValue.setDivisionname(listData.get(i).getDivisionname());
                mDataValue.setTimeupdated(listData.get(i).getTimeupdated());

                mDataValue.setTeam1overtimescore(listData.get(i).getTeam1overtimescore());
                mDataValue.setTeam2overtimescore(listData.get(i).getTeam2overtimescore());
                mDataValue.setTeam1pkscore(listData.get(i).getTeam1pkscore());
                mDataValue.setTeam2pkscore(listData.get(i).getTeam2pkscore());
                mDataValue.setTeam1point(listData.get(i).getTeam1point());
                mDataValue.setTeam2point(listData.get(i).getTeam2point());
                mDataValue.setType(listData.get(i).getType());
                mDataValue.setTeam1image(listData.get(i).getTeam1image());
                mDataValue.setTeam2image(listData.get(i).getTeam2image());


                // If the date fails to parse, the exception is caught before setDateTime runs, so
                // both date fields stay unset and the row later hides its date. If only the time
                // part is malformed, dtScoreDate is set and dateTime is not.
                try {
                    mDataValue.setDtScoreDate(scoreDateFormat.parse(listData.get(i).getScoredate()));
                    mDataValue.setDateTime(dateTimeFormat.parse(listData.get(i).getScoredate() + " " + listData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The first game seen for a key is added here, just like the later games in the
                // else branch.
                dividedData.add(mDataValue);

            }else{
                // A repeated key takes the same copy path. The copy holds the same fields, so
                // which branch ran cannot be told from dividedData.
                mDataValue = new ScoreBoardViewScheduleData();
                mDataValue.setId(listData.get(i).getId());
                mDataValue.setScoredate(listData.get(i).getScoredate());
                mDataValue.setFieldname(listData.get(i).getFieldname());
                mDataValue.setTeam1id(listData.get(i).getTeam1id());
                mDataValue.setTeam2id(listData.get(i).getTeam2id());
                mDataValue.setScoretime(listData.get(i).getScoretime());
                mDataValue.setTeam1name(listData.get(i).getTeam1name());
                mDataValue.setTeam1score(listData.get(i).getTeam1score());
                mDataValue.setTeam2name(listData.get(i).getTeam2name());
                mDataValue.setTeam2score(listData.get(i).getTeam2score());
                mDataValue.setStatus(listData.get(i).getStatus());
                mDataValue.setPoolid(listData.get(i).getPoolid());
                mDataValue.setPoolname(listData.get(i).getPoolname());
                mDataValue.setDivisionid(listData.get(i).getDivisionid());
                mDataValue.setDivisionname(listData.get(i).getDivisionname());
                mDataValue.setTimeupdated(listData.get(i).getTimeupdated());

                mDataValue.setTeam1overtimescore(listData.get(i).getTeam1overtimescore());
                mDataValue.setTeam2overtimescore(listData.get(i).getTeam2overtimescore());
                mDataValue.setTeam1pkscore(listData.get(i).getTeam1pkscore());
                mDataValue.setTeam2pkscore(listData.get(i).getTeam2pkscore());
                mDataValue.setTeam1point(listData.get(i).getTeam1point());
                mDataValue.setTeam2point(listData.get(i).getTeam2point());
                mDataValue.setType(listData.get(i).getType());
                mDataValue.setTeam1image(listData.get(i).getTeam1image());
                mDataValue.setTeam2image(listData.get(i).getTeam2image());

                try {
                    mDataValue.setDtScoreDate(scoreDateFormat.parse(listData.get(i).getScoredate()));
                    mDataValue.setDateTime(dateTimeFormat.parse(listData.get(i).getScoredate() + " " + listData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dividedData.add(mDataValue);
            }
        }
    }

    /**
     * Reuses the holder stored in the row's tag so findViewById runs only when a row is inflated.
     * It binds the game at position and tints the row by its update flag.
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

       // getView sends only rows that are instances of ScoreBoardViewScheduleData here, so this
       // cast holds on that path.
       ScoreBoardViewScheduleData dataList=(ScoreBoardViewScheduleData)getItem(position);

        // A null timeupdated or status throws NullPointerException and is caught here. The
        // recycled row then keeps whatever colours and text it had before.
        try {

            holder.setData(dataList.getTeam1name(),dataList.getTeam2name(),dataList.getScoretime(),dataList.getDtScoreDate(),
                    dataList.getDivisionname(),dataList.getPoolname(),dataList.getFieldname(),dataList.getStatus()
                    ,dataList.getTeam1overtimescore(),dataList.getTeam2overtimescore()
                    ,dataList.getTeam1point(),dataList.getTeam2point(),dataList.getTeam1q1(),dataList.getTeam1q2()
                    ,dataList.getTeam1q3(),dataList.getTeam1q4(),dataList.getTeam1t(),dataList.getTeam2q1(),dataList.getTeam2q2()
                    ,dataList.getTeam2q3(),dataList.getTeam2q4(),dataList.getTeam2t());

            // A flag of "1" gives a grey row with a darker divider. Any other value gives a white
            // row with a grey divider. Both cases set both colours, so recycled rows never keep an
            // earlier tint.
            if (dataList.getTimeupdated().equals("1")) {
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Inflates or reuses a header row and shows the ListSection title with the shape suffixes
     * removed.
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_schedulescore_header, parent, false);
            // A clickable header takes the taps on it, so a tap on a section header does not reach
            // the ListView's item click handling.
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        String sectionTitle = ((ListSection) getItem(position)).getTitle();
        // Removes each suffix wherever it appears. For example "Field 3_round" becomes "Field 3"
        // and "North_white_hexagon" becomes "North". The same stripping is applied to field names
        // in setData.
        sectionTitle = sectionTitle.replace("_white", "").replace("_round", "").replace("_hexagon", "");
        holder.setTitle(sectionTitle);
        return convertView;
    }

    //filters the games by team name on a background thread and rebuilds the sections
    public void filter(final String charText) {
        // The matching runs off the UI thread, but every write to dataList and every
        // notifyDataSetChanged call is posted back with runOnUiThread. context must therefore be
        // an Activity, or the cast throws ClassCastException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new list for each call, filled only by this worker thread and read later in
                // the posted Runnable.
                final ArrayList<ScoreBoardViewScheduleData> mValue=new ArrayList<>();
                // Null or empty text restores the full snapshot as it is, without regrouping, so
                // the rows come back in their original order with their original section rows.
                if (TextUtils.isEmpty(charText)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                }else  {
                    // Locale.getDefault() is used for both the query and the names so that case
                    // folding matches on both sides.
                    final String lowerCaseText = charText.toLowerCase(Locale.getDefault());
                    for (ListData listData : searchList) {
                        // ListSection rows in the snapshot are skipped here. Headers are rebuilt
                        // later from the matched games only.
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            // Names and charText are lowercased, so "Eag" matches "Eagles". A
                            // game matches on either team name.
                            if (((ScoreBoardViewScheduleData) listData).getTeam1name().toLowerCase(Locale.getDefault())
                                    .contains(lowerCaseText) || ((ScoreBoardViewScheduleData) listData).getTeam2name().toLowerCase(Locale.getDefault())
                                    .contains(lowerCaseText)) {
                                mValue.add((ScoreBoardViewScheduleData)listData);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs before searchDataList because searchDataList sorts mValue in
                            // place. dividedData is therefore filled in the order of the match.
                            divideDataSection(mValue);
                            // Passes the field sortType, which was captured at construction, as
                            // the grouping choice.
                            searchDataList(sortType,mValue);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public int getCount() {
        // Returns the size of dataList, so header rows count as rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {

        // Returns null only when the list is empty. An index out of range on a list that is not
        // empty still throws IndexOutOfBoundsException.
        if(dataList.isEmpty()) {
            return null;
        }else {
            return dataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever filter regroups the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of VIEW_TYPE constants so every value from getItemViewType
        // is in range.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A row that is neither a ListSection nor a ScoreBoardViewScheduleData, or an empty list,
        // gives VIEW_TYPE_NONE.
        if (getCount() > 0) {
            if (getItem(position) instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (getItem(position) instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType is called twice for a game row, and each call runs getItem and
        // instanceof checks again.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData schedule = (ScoreBoardViewScheduleData) getItem(position);
            // Runs on every bind, including rebinding while scrolling, so one game can add its id
            // many times.
            eventData.add(String.valueOf(schedule.getId()));
            return getItemView(position, convertView, parent);
        }
        // A VIEW_TYPE_NONE row gets a null view. ListView cannot draw a null row, so dataList
        // should only hold the two known row types.
        return null;
    }

    /**
     * Holds the title TextView found once at inflation and is stored in the header row's tag.
     */
    public class SectionViewHolder {
        public TextView titleView;

        public SectionViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Holds every TextView and container of a game row found once at inflation. Being an inner
     * class, it uses the adapter's context and dateFormat in setData.
     */
    public class ItemViewHolder {
        public TextView teamOneName, teamTwoName, pool,
                division, time, date, field, teamOneQ1, teamOneQ2, teamOneQ3, teamOneQ4, teamTwoQ1,
                teamTwoQ2, teamTwoQ3, teamTwoQ4, teamOneOT, teamTwoOT, teamOneT, teamTwoT,finalScore ;
        public LinearLayout layout;
        public View view;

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
            // this. is needed because the constructor parameter named view shadows this field.
            // This field is the divider inside the row, not the row itself.
            this.view = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = (TextView) view.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = (TextView) view.findViewById(R.id.txt_teamOneQ2);
            teamOneQ3 = (TextView) view.findViewById(R.id.txt_teamOneQ3);
            teamOneQ4 = (TextView) view.findViewById(R.id.txt_teamOneQ4);
            teamTwoQ1 = (TextView) view.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = (TextView) view.findViewById(R.id.txt_teamTwoQ2);
            teamTwoQ3 = (TextView) view.findViewById(R.id.txt_teamTwoQ3);
            teamTwoQ4 = (TextView) view.findViewById(R.id.txt_teamTwoQ4);
            teamOneOT = (TextView) view.findViewById(R.id.txt_teamOneOT);
            teamTwoOT = (TextView) view.findViewById(R.id.txt_teamTwoOT);
            teamOneT = (TextView) view.findViewById(R.id.txt_teamOneT);
            teamTwoT = (TextView) view.findViewById(R.id.txt_teamTwoT);
        }

        /**
         * Every quarter, total and overtime text is set on each call, so a recycled row never
         * shows another game's values.
         */
        public void setData(String team1name,String team2name,String scoretime,Date dtscoredate
        ,String divisionname,String poolname,String fieldname,String status,String team1overtimescore
                ,String team2overtimescore,String team1p,String team2p,String team1q1,String team1q2,String team1q3,String team1q4
        ,String team1t,String team2q1,String team2q2,String team2q3,String team2q4,String team2t) {

            // Both typefaces are looked up on every bind and applied below to pick out the winning
            // side.
            Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);
            // All binding is inside one try. An exception, for example a non-numeric point string
            // or a null status, skips everything after it, including the date.
            try {

                teamOneName.setText(team1name);
                teamTwoName.setText(team2name);
                time.setText(scoretime);
                division.setText(divisionname);
                pool.setText(poolname);
                // The field label string is put before the cleaned field name. A null fieldname
                // throws here, so the quarter scores below are not set.
                field.setText(context.getResources().getString(R.string.field_with_dots) + fieldname.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Each score shows "-" when its value is null or "", so for example a missing
                // fourth-quarter score reads "-" and not a blank.
                if (team1q1 != null && team1q1.length() > 0) {
                    teamOneQ1.setText(team1q1);
                } else {
                    teamOneQ1.setText("-");
                }

                if (team1q2 != null && team1q2.length() > 0) {
                    teamOneQ2.setText(team1q2);
                } else {
                    teamOneQ2.setText("-");
                }

                if (team1q3 != null && team1q3.length() > 0) {
                    teamOneQ3.setText(team1q3);
                } else {
                    teamOneQ3.setText("-");
                }

                if (team1q4 != null && team1q4.length() > 0) {
                    teamOneQ4.setText(team1q4);
                } else {
                    teamOneQ4.setText("-");
                }

                if (team1t != null && team1t.length() > 0) {
                    teamOneT.setText(team1t);
                } else {
                    teamOneT.setText("-");
                }

                if (team2q1 != null && team2q1.length() > 0) {
                    teamTwoQ1.setText(team2q1);
                } else {
                    teamTwoQ1.setText("-");
                }

                if (team2q2 != null && team2q2.length() > 0) {
                    teamTwoQ2.setText(team2q2);
                } else {
                    teamTwoQ2.setText("-");
                }

                if (team2q3 != null && team2q3.length() > 0) {
                    teamTwoQ3.setText(team2q3);
                } else {
                    teamTwoQ3.setText("-");
                }

                if (team2q4 != null && team2q4.length() > 0) {
                    teamTwoQ4.setText(team2q4);
                } else {
                    teamTwoQ4.setText("-");
                }

                if (team2t != null && team2t.length() > 0) {
                    teamTwoT.setText(team2t);
                } else {
                    teamTwoT.setText("-");
                }

                if (team1overtimescore != null && team1overtimescore.length() > 0) {
                    teamOneOT.setText(team1overtimescore);
                } else {
                    teamOneOT.setText("-");
                }

                if (team2overtimescore != null && team2overtimescore.length() > 0) {
                    teamTwoOT.setText(team2overtimescore);
                } else {
                    teamTwoOT.setText("-");
                }

                // Status "0" hides the final-score label and sets every name and score to normal
                // weight. Any other status shows the label and bolds one side.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normal);
                    teamOneQ1.setTypeface(normal);
                    teamOneQ2.setTypeface(normal);
                    teamOneQ3.setTypeface(normal);
                    teamOneQ4.setTypeface(normal);
                    teamOneT.setTypeface(normal);
                    teamOneOT.setTypeface(normal);
                    teamTwoName.setTypeface(normal);
                    teamTwoQ1.setTypeface(normal);
                    teamTwoQ2.setTypeface(normal);
                    teamTwoQ3.setTypeface(normal);
                    teamTwoQ4.setTypeface(normal);
                    teamTwoT.setTypeface(normal);
                    teamTwoOT.setTypeface(normal);
                } else {
                    finalScore.setVisibility(View.VISIBLE);

                    // the team with more points is shown in bold
                    int teamOnePoint = (team1p != null && team1p.length() > 0) ? Integer.parseInt(team1p) : 0;
                    // Integer.parseInt throws NumberFormatException on a value like "3a". The
                    // outer catch takes it, and the typefaces stay as they were on the recycled
                    // row.
                    int teamTwoPoint = (team2p != null && team2p.length() > 0) ? Integer.parseInt(team2p) : 0;

                    // Only a strictly greater team-one total bolds team one. A tie such as 3 to 3
                    // falls to the else branch and bolds team two.
                    if (teamOnePoint > teamTwoPoint) {
                        teamOneName.setTypeface(font);
                        teamOneQ1.setTypeface(font);
                        teamOneQ2.setTypeface(font);
                        teamOneQ3.setTypeface(font);
                        teamOneQ4.setTypeface(font);
                        teamOneT.setTypeface(font);
                        teamOneOT.setTypeface(font);

                        teamTwoName.setTypeface(normal);
                        teamTwoQ1.setTypeface(normal);
                        teamTwoQ2.setTypeface(normal);
                        teamTwoQ3.setTypeface(normal);
                        teamTwoQ4.setTypeface(normal);
                        teamTwoT.setTypeface(normal);
                        teamTwoOT.setTypeface(normal);
                    } else {
                        teamOneName.setTypeface(normal);
                        teamOneQ1.setTypeface(normal);
                        teamOneQ2.setTypeface(normal);
                        teamOneQ3.setTypeface(normal);
                        teamOneQ4.setTypeface(normal);
                        teamOneT.setTypeface(normal);
                        teamOneOT.setTypeface(normal);

                        teamTwoName.setTypeface(font);
                        teamTwoQ1.setTypeface(font);
                        teamTwoQ2.setTypeface(font);
                        teamTwoQ3.setTypeface(font);
                        teamTwoQ4.setTypeface(font);
                        teamTwoT.setTypeface(font);
                        teamTwoOT.setTypeface(font);
                    }
                }

                // A date that failed to parse in divideDataSection is null here and hides the date
                // view. A valid date is formatted as MM/dd/yyyy.
                if (dtscoredate == null) {
                    date.setVisibility(View.GONE);
                } else {
                    date.setVisibility(View.VISIBLE);
                    try {
                        String mDate = dateFormat.format(dtscoredate);
                        date.setText(mDate);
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
     * Clears dataList and refills it from mValue, sorted by the matching Utils method. A
     * ListSection header is inserted before the first game of each new key. For example, Team keys
     * A, A, B give [A header, game, game, B header, game]. A sortType outside the four cases
     * leaves dataList empty.
     */
    public void searchDataList(String sortType, ArrayList<ScoreBoardViewScheduleData> mValue){
        dataList.clear();
        sectionKeys.clear();
        // This parameter hides the field of the same name, so the grouping follows the argument.
        // Unlike divideDataSection, "Time" is handled here, grouped by score date.
        switch (sortType) {
            case "Team":
                Utils.sortDataTeam(mValue);
                for (int i=0;i < mValue.size();i++) {
                    String key = mValue.get(i).getTeam1name();
                    // sectionKeys is checked across the whole list, not just the previous key. If
                    // the sort leaves equal keys apart, their later games join the list without a
                    // second header.
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection mySection = new ListSection();
                        mySection.setTitle(mValue.get(i).getTeam1name());
                        dataList.add(mySection);
                    }
                    dataList.add(mValue.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(mValue);
                for (int i=0;i < mValue.size();i++) {
                    String key = mValue.get(i).getScoredate();
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection mySection = new ListSection();
                        mySection.setTitle(mValue.get(i).getScoredate());
                        dataList.add(mySection);
                    }
                    dataList.add(mValue.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(mValue);
                for (int i=0;i < mValue.size();i++) {
                    String key = mValue.get(i).getDivisionname();
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection mySection = new ListSection();
                        mySection.setTitle(mValue.get(i).getDivisionname());
                        dataList.add(mySection);
                    }
                    dataList.add(mValue.get(i));
                }
                break;
            // Field headers keep the raw field name here. getSectionView strips the shape suffixes
            // when the header is drawn.
            case "Field":
                Utils.sortDataField(mValue);
                for (int i=0;i < mValue.size();i++) {
                    String key = mValue.get(i).getFieldname();
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection mySection = new ListSection();
                        mySection.setTitle(mValue.get(i).getFieldname());
                        dataList.add(mySection);
                    }
                    dataList.add(mValue.get(i));
                }
                break;
        }
    }
}
