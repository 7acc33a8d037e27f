/*
 * Backs a ListView that shows a football schedule as a flat list mixing section headers
 * (ListSection) and game rows (ScoreBoardViewScheduleData) with per-quarter, overtime and total
 * scores. getView picks a row type through getItemViewType and then builds either a header row or
 * a game row, with ItemViewHolder.setData filling the game row. filter matches team names against
 * searchList, the snapshot taken at construction, on a background thread. It then rebuilds
 * dataList on the UI thread through divideDataSection and searchDataList, grouped by viewDataType
 * as read from PrefManager. dataList is the same list object given to the constructor, so
 * rebuilding it also changes the caller's list, and filter needs the context to be an Activity.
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

public class ViewScheduleFootballQuarterAdapter extends ArrayAdapter<ListData> {

    /**
     * Row-type codes returned by getItemViewType. ListView needs each of 0, 1 and 2 to stay below
     * getViewTypeCount, which returns 3.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Receives the id of a game, as a string, each time getView binds a game row, so the same id
     * is added again whenever that row scrolls back into view.
     */
    private final List<String> eventData;
    private final LayoutInflater layoutInflater;
    /**
     * The list the adapter displays and the same reference passed to super; searchDataList clears
     * and refills it in place, and the empty-query path of filter refills it from searchList.
     */
    private final List<ListData> dataList;
    /**
     * Copy of the initial rows, headers included, taken once in the constructor; filter always
     * searches this copy, so each new query starts from the full data rather than narrowing the
     * previous result.
     */
    private final List<ListData> searchList;
    public Context context;
    /**
     * Grouping mode read once at construction; divideDataSection keys on "Team", "Field" and
     * "Division", and searchDataList groups on "Time", "Team", "Field" and "Division", leaving
     * dataList empty for any other value.
     */
    public String viewDataType;
    /**
     * Formats a game's parsed date for dateText in ItemViewHolder.setData, for example a Date for
     * 14 March 2021 becomes "03/14/2021".
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy",
            java.util.Locale.US);
    /**
     * Distinct grouping keys seen during one divideDataSection pass; cleared at the start of each
     * pass.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Distinct header titles already emitted during one searchDataList pass, so each title gets
     * only one header row.
     */
    public ArrayList<String> sectionTitles = new ArrayList<>();
    /**
     * Rebuilt by divideDataSection with one new object per filtered game, copied field by field
     * from the filter results.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedDataList = new ArrayList<>();
    /**
     * Parses a score date and score time joined by a space, for example "03/14/2021" + " " +
     * "09:30 AM" gives "03/14/2021 09:30 AM"; the time must carry an AM/PM marker to parse.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", java.util.Locale.US);
    /**
     * Parses the score date alone, such as "03/14/2021", into the Date stored by setDtScoreDate.
     */
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US);
    private final PrefManager prefManager;

    /**
     * Takes the list to display by reference, keeps a separate copy for searching, and reads the
     * grouping mode from preferences.
     */
    public ViewScheduleFootballQuarterAdapter(Context context, List<ListData> listData) {
        // Resource id 0 is passed because getView is overridden and inflates its own header and
        // game layouts.
        super(context, 0,listData);
        eventData = new ArrayList<String>();
        this.context = context;
        this.dataList = listData;
        this.layoutInflater = LayoutInflater.from(context);
        this.searchList = new ArrayList<ListData>();
        // Only the list is copied; the row objects are shared between dataList and searchList.
        this.searchList.addAll(listData);
        prefManager = new PrefManager(context);
        // Read only here, so a later change to the stored grouping mode takes effect only in a new
        // adapter.
        viewDataType =prefManager.getViewScheduleDataType();

    }

    /**
     * Reuses convertView with its ItemViewHolder tag when one is given. This relies on ListView
     * recycling views per type, so a game row never receives a recycled header view.
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        View rowView;
        // Inflating and looking up the child views happens only for a fresh row; recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            rowView = layoutInflater.inflate(R.layout.listviewitem_view_schedule_football_quarter, parent, false);
            viewHolder = new ItemViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ItemViewHolder) rowView.getTag();
        }


        // The cast holds because getView calls this method only for positions whose type is
        // VIEW_TYPE_ITEM.
        final ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);

        // Any exception in this block, such as a null timeupdated or score time, lands in the
        // catch, which only hides the divider; views already set by setData stay as they are.
        try {
            String teamOneTitle = item.getTeam1name();
            String teamTwoTitle = item.getTeam2name();
            String time = item.getScoretime();
            Date startDate = item.getDtScoreDate();
            String divTitle = item.getDivisionname();
            String poolTitle = item.getPoolname();
            String fieldTitle = item.getFieldname();
            String status = item.getStatus();
            String overtimeOneTitle = item.getTeam1overtimescore();
            String overtimeTwoTitle = item.getTeam2overtimescore();
            String teamOnePoint = item.getTeam1point();
            String teamTwoPoint = item.getTeam2point();
            String teamOneQ1 = item.getTeam1q1();
            String teamOneQ2 = item.getTeam1q2();
            String teamOneQ3 = item.getTeam1q3();
            String teamOneQ4 = item.getTeam1q4();
            String teamOneTotal = item.getTeam1t();
            String teamTwoQ1 = item.getTeam2q1();
            String teamTwoQ2 = item.getTeam2q2();
            String teamTwoQ3 = item.getTeam2q3();
            String teamTwoQ4 = item.getTeam2q4();
            String teamTwoTotal = item.getTeam2t();
            String teamOneImage=item.getTeam1image();
            String teamTwoImage=item.getTeam2image();


            // Fills every text, image and typeface in the row; setData has its own catch, so a
            // failure there does not reach the catch below.
            viewHolder.setData(teamOneTitle, teamTwoTitle, time, startDate, divTitle, poolTitle, fieldTitle, status,overtimeOneTitle ,overtimeTwoTitle ,
                                teamOnePoint , teamTwoPoint ,
                                    teamOneQ1, teamOneQ2, teamOneQ3, teamOneQ4, teamOneTotal,
                                    teamTwoQ1, teamTwoQ2, teamTwoQ3, teamTwoQ4, teamTwoTotal
                                ,teamOneImage,teamTwoImage);

            // A timeupdated value of "1" gives the row a grey background with a darker separator
            // view; any other value gives a white background with a grey separator, and both
            // branches set both colours so a recycled row never keeps stale colours.
            if(item.getTimeupdated().equals("1")){
                viewHolder.layoutSchedule.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                viewHolder.viewSchedule.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            }else{
                viewHolder.layoutSchedule.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                viewHolder.viewSchedule.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }
            //if current data and previous data is  same then hide divider
            if( position > 0 && getItem(position - 1) instanceof ScoreBoardViewScheduleData)
            {
                ScoreBoardViewScheduleData previousData = (ScoreBoardViewScheduleData) getItem(position - 1);
                if(!item.getScoretime().equalsIgnoreCase(previousData.getScoretime()))
                    viewHolder.dividerLine.setVisibility(View.VISIBLE);
                else
                    viewHolder.dividerLine.setVisibility(View.GONE);
            }
            else
                viewHolder.dividerLine.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to no divider when reading the row's fields failed.
            viewHolder.dividerLine.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Inflates the header layout once per new view and keeps a SectionViewHolder in its tag for
     * recycled header views.
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_quarter_header, parent, false);
            // The header view handles touches itself, so tapping a header does not reach the
            // list's item click handling.
            convertView.setClickable(true);
            viewHolder = new SectionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
        }

        ListSection listSection = (ListSection) getItem(position);
        // Strips the "_white", "_round" and "_hexagon" suffixes from the title before showing it,
        // for example "Field 3_round" becomes "Field 3"; setData strips the field name the same
        // way.
        viewHolder.setTitle(listSection.getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
        return convertView;
    }

    /**
     * Searches on a new background thread and applies the result on the UI thread, so the Context
     * must be an Activity or the casts below throw.
     */
    public void filter(final String query) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final ArrayList<ScoreBoardViewScheduleData> dividedFilterList = new ArrayList<ScoreBoardViewScheduleData>();

                // An empty or null query restores every row from searchList, including the
                // original header rows, instead of regrouping.
                if (TextUtils.isEmpty(query)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });

                } else {   // filter the matching data
                    // Lowercases with the device's default locale, matching the lowercasing of the
                    // team names below.
                    final String lowerCaseText = query.toLowerCase(Locale.getDefault());
                    for (ListData listData : searchList) {
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData data = ((ScoreBoardViewScheduleData) listData);

                            // Team names and the query are lowercased. Section headers are dropped
                            // here and rebuilt by searchDataList.
                            if ((data.getTeam1name()).toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                                    || (data.getTeam2name()).toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                            ) {
                                dividedFilterList.add(data);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // divideDataSection runs first and rebuilds dividedDataList;
                            // searchDataList then sorts the filter results and regroups them into
                            // dataList with header rows.
                            divideDataSection(dividedFilterList);
                            searchDataList(viewDataType, dividedFilterList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();


    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null only when the list is empty; otherwise the position is used directly, so a
        // position past the end throws.
        return dataList.isEmpty() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across filtering.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every code getItemViewType returns; ListView uses it to size its per-type
        // recycle pools.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Classifies by runtime class: ListSection is a header, ScoreBoardViewScheduleData is a
        // game, and anything else, or an empty list, is VIEW_TYPE_NONE.
        if (getCount() > 0) {
            ListData data = getItem(position);
            if (data instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (data instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
            return VIEW_TYPE_NONE;
        }
        return VIEW_TYPE_NONE;
    }

    /**
     * Dispatches on the row type so each kind of row is built by its own method with its own
     * layout and view holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            final ScoreBoardViewScheduleData scoreboardData = (ScoreBoardViewScheduleData) getItem(position);
            // Records the game's id before building the row.
            eventData.add(String.valueOf(scoreboardData.getId()));
            return getItemView(position, convertView, parent);
        } else {
            return null;
        }
    }

    /**
     * Builds dividedDataList from the filter results, copying each game into a new object and
     * parsing its date fields. The grouping key is taken from viewDataType, so "Time" and any
     * other value fall into the default branch with an empty key shared by every game.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> dividedList) {
        sectionKeys.clear();
        dividedDataList.clear();

        // Both branches below copy the same fields and parse the same dates; the only difference
        // is that the first game seen for a key records that key in sectionKeys.
        for (int i = 0; i < dividedList.size(); i++) {
            String value;
            String filter;


            switch (viewDataType) {
                case "Team":
                    value = dividedList.get(i).getTeam1name();
                    filter = String.valueOf(value);
                    break;
                case "Field":
                    value = dividedList.get(i).getFieldname();
                    filter = String.valueOf(value);
                    break;
                case "Division":
                    value = dividedList.get(i).getDivisionname();
                    filter = String.valueOf(value);
                    break;
                default:
                    filter = "";
            }

            ScoreBoardViewScheduleData scoreBoardViewScheduleData;
            if(!sectionKeys.contains(filter)) {

                //first item for this section key
                sectionKeys.add(filter);


                //adding data
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(dividedList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(dividedList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(dividedList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(dividedList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(dividedList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(dividedList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(dividedList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(dividedList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(dividedList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(dividedList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(dividedList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(dividedList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(dividedList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(dividedList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(dividedList.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(dividedList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(dividedList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(dividedList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(dividedList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(dividedList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(dividedList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(dividedList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(dividedList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(dividedList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(dividedList.get(i).getTeam2image());

                // On a ParseException the copy keeps every field set above but lacks dtScoreDate,
                // or lacks only dateTime when just the second parse fails, and only the stack
                // trace is printed.
                try {
                    //adding scoreboard date format
                    String parsdDate = dividedList.get(i).getScoredate();
                    // Example: "03/14/2021" parses to 14 March 2021 at midnight in the default
                    // time zone.
                    Date scoredDate = scoreDateFormat.parse(parsdDate);
                    scoreBoardViewScheduleData.setDtScoreDate(scoredDate);

                    //adding date-time format
                    String parsedDateTime = dividedList.get(i).getScoredate() + " " + dividedList.get(i).getScoretime();
                    // Example: "03/14/2021" + " " + "09:30 AM" parses to 9:30 in the morning of
                    // that day.
                    Date dateTime = dateTimeFormat.parse(parsedDateTime);
                    scoreBoardViewScheduleData.setDateTime(dateTime);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                //adding data after duplicate
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(dividedList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(dividedList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(dividedList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(dividedList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(dividedList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(dividedList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(dividedList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(dividedList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(dividedList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(dividedList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(dividedList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(dividedList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(dividedList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(dividedList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(dividedList.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(dividedList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(dividedList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(dividedList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(dividedList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(dividedList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(dividedList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(dividedList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(dividedList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(dividedList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(dividedList.get(i).getTeam2image());

                // Same date parsing as in the first-key branch, with the same partial result on
                // failure.
                try {
                    //adding scoreboard date format
                    String parsdDate = dividedList.get(i).getScoredate();
                    Date scoredDate = scoreDateFormat.parse(parsdDate);
                    scoreBoardViewScheduleData.setDtScoreDate(scoredDate);

                    //adding date-time format
                    String parsedDateTime = dividedList.get(i).getScoredate() + " " + dividedList.get(i).getScoretime();
                    Date dateTime = dateTimeFormat.parse(parsedDateTime);
                    scoreBoardViewScheduleData.setDateTime(dateTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // Every game in the input gets exactly one copy here, whichever branch built it.
            dividedDataList.add(scoreBoardViewScheduleData);
        }
    }

    /**
     * Empties dataList, sorts the given games in place with the Utils helper for the grouping
     * mode, then walks them and adds a header the first time a key appears, followed by the game.
     * Example for "Team" after sorting to A, A, B: header A, game, game, header B, game. A mode
     * matching no case leaves dataList empty.
     */
    public void searchDataList(String viewDataType, ArrayList<ScoreBoardViewScheduleData> dividedFilterList) {
        dataList.clear();
        sectionTitles.clear();

        switch (viewDataType) {
            case "Time":
                // "Time" groups by score date, so each distinct date gets one header titled with
                // the raw date string.
                Utils.sortAllDataList(dividedFilterList);
                for (int i = 0; i < dividedFilterList.size(); i++) {
                    String value = dividedFilterList.get(i).getScoredate();
                    // sectionTitles is checked across the whole pass, so a key that appears again
                    // later in the sorted order gets no second header and its game falls under
                    // whichever header came last.
                    if (!sectionTitles.contains(value)) {
                        sectionTitles.add(value);
                        ListSection section = new ListSection();
                        section.setTitle(dividedFilterList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(dividedFilterList.get(i));
                }
                break;
            // "Team" groups only by the first team's name; a game appears once, under team one's
            // header, even when the second team also matches the query.
            case "Team":
                Utils.sortDataTeam(dividedFilterList);
                for (int i = 0; i < dividedFilterList.size(); i++) {
                    String value = dividedFilterList.get(i).getTeam1name();
                    if (!sectionTitles.contains(value)) {
                        sectionTitles.add(value);
                        ListSection section = new ListSection();
                        section.setTitle(dividedFilterList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(dividedFilterList.get(i));
                }
                break;
            // "Field" uses the raw field name as the header; getSectionView later strips the
            // suffixes for display.
            case "Field":
                Utils.sortDataField(dividedFilterList);
                for (int i = 0; i < dividedFilterList.size(); i++) {
                    String value = dividedFilterList.get(i).getFieldname();
                    if (!sectionTitles.contains(value)) {
                        sectionTitles.add(value);
                        ListSection section = new ListSection();
                        section.setTitle(dividedFilterList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(dividedFilterList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(dividedFilterList);
                for (int i = 0; i < dividedFilterList.size(); i++) {
                    String value = dividedFilterList.get(i).getDivisionname();
                    if (!sectionTitles.contains(value)) {
                        sectionTitles.add(value);
                        ListSection section = new ListSection();
                        section.setTitle(dividedFilterList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(dividedFilterList.get(i));
                }
                break;
        }
    }

    /**
     * Caches the header TextView of a header row so recycled header views skip findViewById.
     */
    public class SectionViewHolder {
        public TextView headerText;

        public SectionViewHolder(View rootView) {
            headerText = rootView.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            headerText.setText(title);
        }
    }

    /**
     * Caches every child view of a game row once per inflated view; getItemView sets the
     * background colours and divider directly through these fields.
     */
    public class ItemViewHolder {
        public TextView dateText;
        public TextView divisionText;
        public TextView poolText;
        public TextView fieldText;
        public TextView teamOneName;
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
        public TextView teamOneT;
        public TextView teamTwoT;
        public TextView teamTwoName;
        public TextView timeText;
        public TextView finalScore;
        public LinearLayout layoutSchedule;
        public View viewSchedule;
        public ImageView iconOne;
        public ImageView iconTwo;
        public View dividerLine;

        /**
         * Looks up all views by id in the game row layout; this must run on a view inflated from
         * that layout.
         */
        public ItemViewHolder(View rootView) {
            teamOneName = rootView.findViewById(R.id.txt_teamOneName);
            teamTwoName = rootView.findViewById(R.id.txt_teamTwoName);
            finalScore = rootView.findViewById(R.id.txt_editscore_final);
            timeText = rootView.findViewById(R.id.txt_editscore_time);
            dateText = rootView.findViewById(R.id.txt_editscore_date);
            divisionText = rootView.findViewById(R.id.txt_editscore_division);
            poolText = rootView.findViewById(R.id.txt_editscore_pool);
            fieldText = rootView.findViewById(R.id.txt_editscore_field);
            layoutSchedule = rootView.findViewById(R.id.layout_beachscoor_Schedule);
            viewSchedule = rootView.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = rootView.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = rootView.findViewById(R.id.txt_teamOneQ2);
            teamOneQ3 = rootView.findViewById(R.id.txt_teamOneQ3);
            teamOneQ4 = rootView.findViewById(R.id.txt_teamOneQ4);
            teamTwoQ1 = rootView.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = rootView.findViewById(R.id.txt_teamTwoQ2);
            teamTwoQ3 = rootView.findViewById(R.id.txt_teamTwoQ3);
            teamTwoQ4 = rootView.findViewById(R.id.txt_teamTwoQ4);
            teamOneOT = rootView.findViewById(R.id.txt_teamOneOT);
            teamTwoOT = rootView.findViewById(R.id.txt_teamTwoOT);
            teamOneT = rootView.findViewById(R.id.txt_teamOneT);
            teamTwoT = rootView.findViewById(R.id.txt_teamTwoT);
            iconOne = rootView.findViewById(R.id.img_iconOne);
            iconTwo = rootView.findViewById(R.id.img_iconTwo);
            dividerLine = rootView.findViewById(R.id.line);

        }

        /**
         * Shows one game: team logos, names, time, division, pool, field, quarter, overtime and
         * total scores, the final label, bold styling for the leading team, and the date. Any
         * exception in the text part stops the rest, leaving later views with values from the
         * recycled row.
         */
        public void setData(String teamOneTitle, String teamTwoTitle, String time, Date startDate, String division, String pool, String field, String status,String overtimeOne,String overtimeTwo,
                            String teamOnePoint,String teamTwoPoint,
                            String teamOneQ1, String teamOneQ2, String teamOneQ3, String teamOneQ4, String teamOneTotal,
                            String teamTwoQ1, String teamTwoQ2, String teamTwoQ3, String teamTwoQ4, String teamTwoTotal
                            ,String teamOneImage,String teamTwoImage) {
            //load image
            Glide.with(context)
                    .load(teamOneImage)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(iconOne);

            Glide.with(context)
                    .load(teamTwoImage)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(iconTwo);

            // Fetched once per call and reused for all the typeface changes below.
            Typeface boldFont = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalFont = Typeface.defaultFromStyle(Typeface.NORMAL);
            try {
                teamOneName.setText(teamOneTitle);
                teamTwoName.setText(teamTwoTitle);
                timeText.setText(time);
                divisionText.setText(division);
                poolText.setText(pool);
                // A null field name throws here, which skips every score, style and date update
                // below for this row.
                fieldText.setText(context.getResources().getString(R.string.field_with_dots) + field.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Each score cell shows "-" when its value is null or empty, so a recycled row
                // never keeps another game's number.
                if(teamOneQ1!=null&&teamOneQ1.length()>0) {
                    this.teamOneQ1.setText(teamOneQ1);
                }
                else{
                    this.teamOneQ1.setText("-");
                }

                if(teamOneQ2!=null&&teamOneQ2.length()>0) {
                    this.teamOneQ2.setText(teamOneQ2);
                }
                else{
                    this.teamOneQ2.setText("-");
                }

                if(teamOneQ3!=null&&teamOneQ3.length()>0) {
                    this.teamOneQ3.setText(teamOneQ3);
                }
                else{
                    this.teamOneQ3.setText("-");
                }

                if(teamOneQ4!=null&&teamOneQ4.length()>0) {
                    this.teamOneQ4.setText(teamOneQ4);
                }
                else{
                    this.teamOneQ4.setText("-");
                }

                if(teamOneTotal!=null&&teamOneTotal.length()>0) {
                    this.teamOneT.setText(teamOneTotal);
                }
                else{
                    this.teamOneT.setText("-");
                }


                if(teamTwoQ1!=null&&teamTwoQ1.length()>0) {
                    this.teamTwoQ1.setText(teamTwoQ1);
                }
                else{
                    this.teamTwoQ1.setText("-");
                }

                if(teamTwoQ2!=null&&teamTwoQ2.length()>0) {
                    this.teamTwoQ2.setText(teamTwoQ2);
                }
                else{
                    this.teamTwoQ2.setText("-");
                }

                if(teamTwoQ3!=null&&teamTwoQ3.length()>0) {
                    this.teamTwoQ3.setText(teamTwoQ3);
                }
                else{
                    this.teamTwoQ3.setText("-");
                }

                if(teamTwoQ4!=null&&teamTwoQ4.length()>0) {
                    this.teamTwoQ4.setText(teamTwoQ4);
                }
                else{
                    this.teamTwoQ4.setText("-");
                }

                if(teamTwoTotal!=null&&teamTwoTotal.length()>0) {
                    this.teamTwoT.setText(teamTwoTotal);
                }
                else{
                    this.teamTwoT.setText("-");
                }

                if(overtimeOne!=null&&overtimeOne.length()>0) {
                    this.teamOneOT.setText(overtimeOne);
                }
                else{
                    this.teamOneOT.setText("-");
                }

                if(overtimeTwo!=null&&overtimeTwo.length()>0) {
                    this.teamTwoOT.setText(overtimeTwo);
                }
                else{
                    this.teamTwoOT.setText("-");
                }


                // Status "0" hides the final label and sets every name and score in normal weight;
                // any other status is treated as finished.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalFont);
                    this.teamOneQ1.setTypeface(normalFont);
                    this.teamOneQ2.setTypeface(normalFont);
                    this.teamOneQ3.setTypeface(normalFont);
                    this.teamOneQ4.setTypeface(normalFont);
                    this.teamOneT.setTypeface(normalFont);
                    this.teamOneOT.setTypeface(normalFont);
                    teamTwoName.setTypeface(normalFont);
                    this.teamTwoQ1.setTypeface(normalFont);
                    this.teamTwoQ2.setTypeface(normalFont);
                    this.teamTwoQ3.setTypeface(normalFont);
                    this.teamTwoQ4.setTypeface(normalFont);
                    this.teamTwoT.setTypeface(normalFont);
                    this.teamTwoOT.setTypeface(normalFont);
                } else {
                    // Totals that are null or empty count as 0; a total that is not an integer
                    // throws NumberFormatException, which the outer catch takes, skipping the
                    // styling and the date below.
                    finalScore.setVisibility(View.VISIBLE);
                    int scoreOne=0;
                    if(teamOneTotal!=null&&teamOneTotal.length()>0)
                        scoreOne=Integer.parseInt(teamOneTotal);

                    int scoreTwo=0;
                    if(teamTwoTotal!=null&&teamTwoTotal.length()>0)
                        scoreTwo=Integer.parseInt(teamTwoTotal);


                    // A tie bolds team two, for example 14 to 14, while 21 to 14 bolds team one;
                    // the losing side is always reset to normal, so a recycled row never keeps the
                    // previous game's bold.
                    if (scoreOne <= scoreTwo) {
                        teamOneName.setTypeface(normalFont);
                        this.teamOneQ1.setTypeface(normalFont);
                        this.teamOneQ2.setTypeface(normalFont);
                        this.teamOneQ3.setTypeface(normalFont);
                        this.teamOneQ4.setTypeface(normalFont);
                        this.teamOneT.setTypeface(normalFont);
                        this.teamOneOT.setTypeface(normalFont);
                        teamTwoName.setTypeface(boldFont);
                        this.teamTwoQ1.setTypeface(boldFont);
                        this.teamTwoQ2.setTypeface(boldFont);
                        this.teamTwoQ3.setTypeface(boldFont);
                        this.teamTwoQ4.setTypeface(boldFont);
                        this.teamTwoT.setTypeface(boldFont);
                        this.teamTwoOT.setTypeface(boldFont);
                    } else {
                        teamOneName.setTypeface(boldFont);
                        this.teamOneQ1.setTypeface(boldFont);
                        this.teamOneQ2.setTypeface(boldFont);
                        this.teamOneQ3.setTypeface(boldFont);
                        this.teamOneQ4.setTypeface(boldFont);
                        this.teamOneT.setTypeface(boldFont);
                        this.teamOneOT.setTypeface(boldFont);
                        teamTwoName.setTypeface(normalFont);
                        this.teamTwoQ1.setTypeface(normalFont);
                        this.teamTwoQ2.setTypeface(normalFont);
                        this.teamTwoQ3.setTypeface(normalFont);
                        this.teamTwoQ4.setTypeface(normalFont);
                        this.teamTwoT.setTypeface(normalFont);
                        this.teamTwoOT.setTypeface(normalFont);
                    }
                }


                // No parsed date hides dateText; otherwise the date is shown in MM/dd/yyyy form,
                // for example "03/14/2021".
                if (startDate == null) {
                    dateText.setVisibility(View.GONE);
                } else {
                    dateText.setVisibility(View.VISIBLE);
                    String stringStartDate;   // display date
                    try {
                        stringStartDate = dateFormat.format(startDate);
                        dateText.setText(stringStartDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
