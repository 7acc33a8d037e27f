/*
 * Binds a list of game score rows, grouped under section headers, to a ListView, and filters that
 * list by team name. The adapter shares one list with its ArrayAdapter parent and keeps a snapshot
 * of it taken at construction. filter scans that snapshot on a worker thread. It then goes back to
 * the UI thread, where it copies the matches, rebuilds the list with headers through
 * searchDataList, and notifies the view. getItemViewType tells header rows from score rows, and
 * getView routes each to a holder that inflates its child views and caches them. The grouping mode
 * is read once from PrefManager and decides both the sort and which field supplies header titles.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditScoreAdapter extends ArrayAdapter<ListData> {
    /**
     * dataList is the same list object passed to the parent constructor, so clearing or refilling
     * it changes what the ArrayAdapter holds. searchList is a separate copy filled once and is the
     * full set that an empty search puts back.
     */
    private final List<ListData> dataList, searchList;
    /**
     * Gets the id of a score row each time getView binds one.
     */
    private final List<String> eventData;
    private final LayoutInflater layoutInflater;
    /**
     * Grouping mode that searchDataList expects to be "Division", "Time", "Field" or "Team"; any
     * other value leaves the list empty after a search.
     */
    public String viewDataType;
    public Context context;
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy",
            Locale.US);
    public ArrayList<String> sectionKeys = new ArrayList<>();
    public ArrayList<String> sectionTitles = new ArrayList<>();
    public ArrayList<ScoreBoardViewScheduleData> sectionItems = new ArrayList<>();
    /**
     * Parses the score date joined to the score time on a 12-hour clock with an AM/PM marker;
     * Locale.US keeps the marker text the same whatever the device locale is.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa",
            Locale.US);
    /**
     * Same pattern as displayDateFormat, but used only for parsing in divideDataSection;
     * displayDateFormat formats the date shown in a row.
     */
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy",
            Locale.US);
    private final PrefManager prefManager;

    public EditScoreAdapter(Context context, List<ListData> data) {
        super(context, 0, data);
        eventData = new ArrayList<>();
        this.context = context;
        dataList = data;
        layoutInflater = LayoutInflater.from(context);
        // Copy all the data into the search list
        searchList = new ArrayList<>();
        searchList.addAll(data);
        prefManager = new PrefManager(context);
        // The mode is read only here, so a later preference change affects only adapters built
        // after it.
        viewDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Filter listview according to user search input
     *
     * @param charText search input
     */
    public void filter(final String charText) {
        // The scan runs off the UI thread, and every change to dataList is posted back with
        // runOnUiThread because the ListView reads that list on the UI thread. The context must be
        // an Activity, or the cast throws on the worker thread.
        Thread thread = new Thread(() -> {
            final ArrayList<ScoreBoardViewScheduleData> sectionItemList = new ArrayList<>();
            if (TextUtils.isEmpty(charText)) {
                ((Activity) context).runOnUiThread(() -> {
                    // An empty query restores the snapshot as it was taken, with no new sort and
                    // no rebuilt headers.
                    dataList.clear();
                    dataList.addAll(searchList);
                    notifyDataSetChanged();
                });
            } else {
                final String lowerCaseText = charText.toLowerCase(Locale.getDefault());
                // Header rows in the snapshot are skipped because only ScoreBoardViewScheduleData
                // entries are tested. For example, "eag" matches a row whose second team is
                // "Eagles".
                for (ListData data : searchList) {
                    if (data instanceof ScoreBoardViewScheduleData) {
                        ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) data;
                        // Team names and charText are lowercased with the default locale before
                        // the substring test.
                        if (item.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) ||
                                item.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                        ) {
                            sectionItemList.add(item);
                        }
                    }
                }
            /* Update the listview UI once search is completed
             *  */
                ((Activity) context).runOnUiThread(() -> {
                    // sectionItems receives copies of the matches, while the displayed list is
                    // rebuilt from the matched objects themselves.
                    divideDataSection(sectionItemList);
                    searchDataList(viewDataType, sectionItemList);
                    notifyDataSetChanged();
                });
            }
        });
        thread.start();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null only for an empty list; an out-of-range position on a non-empty list still
        // throws from List.get.
        if (dataList.isEmpty()) {
            return null;
        } else {
            return dataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three VIEW_TYPE constants, because ListView recycles rows by type and
        // needs every type to fall below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (getCount() > 0) {
            ListData item = getItem(position);
            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (item instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        }
        // Also returned for an empty list or any other ListData subtype, and getView then returns
        // null.
        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            v = getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {

            ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);
            // Records the id on every bind, so a row that scrolls back into view adds its id
            // again.
            eventData.add(String.valueOf(item.getId()));

            v = getItemView(position, convertView, parent);
        } else {
            v = null;
        }
        return v;
    }

    /**
     * Adapter section item view holder
     *
     * @param position    received by parent
     * @param convertView received by parent
     * @param parent      received which view use it as parent
     * @return sectionView
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        View sectionView = convertView;
        SectionViewHolder sectionViewHolder;
        if (sectionView == null) {
            sectionView = layoutInflater.inflate(R.layout.listviewitem_viewschedulescore_header,
                    parent, false);
            // A clickable header handles its own taps, so the ListView does not report a header
            // row as a clicked item.
            sectionView.setClickable(true);

            sectionViewHolder = new SectionViewHolder(sectionView);
            sectionView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) sectionView.getTag();
        }
        ListSection listSection = (ListSection) getItem(position);
        // Strips the three style suffixes from the title, so "North_round" shows as "North".
        String header = listSection.getTitle().replace("_white", "").replace("_round", "").
                replace("_hexagon", "");
        sectionViewHolder.setTitle(header);
        return sectionView;
    }

    /**
     * Adapter item view holder
     *
     * @param position    received by parent
     * @param convertView received by parent
     * @param parent      received which view use it as parent
     * @return itemView
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ItemViewHolder itemViewHolder;
        if (itemView == null) {
            itemView = layoutInflater.inflate(R.layout.listviewitem_edit_schedule, parent, false);
            itemViewHolder = new ItemViewHolder(itemView);
            itemView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) itemView.getTag();
        }
        final ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);
        // Any exception while binding, such as a null timeupdated or a non-numeric point string
        // inside setData, is printed. The fields not yet set keep whatever the recycled view last
        // showed.
        try {


            itemViewHolder.setData(item.getTeam1name(), item.getTeam2name(),
                    item.getTeam1score(), item.getTeam2score(), item.getScoretime(),
                    item.getDtScoreDate(), item.getDivisionname(), item.getPoolname(),
                    item.getFieldname(), item.getStatus(), item.getTeam1point(),
                    item.getTeam2point());

            //Check if item is updated to update the score
            if (item.getTimeupdated().equals("1")) {
                // Each branch sets both colours, because a recycled row would otherwise keep the
                // colours of the row it showed before. "1" gives a light grey row with a
                // view_color line; any other value gives a white row with a light grey line.
                itemViewHolder.layout.setBackgroundColor(context.getResources().
                        getColor(R.color.light_grey_color));
                itemViewHolder.view.setBackgroundColor(context.getResources().
                        getColor(R.color.view_color));
            } else {
                itemViewHolder.layout.setBackgroundColor(context.getResources().
                        getColor(R.color.white_color));
                itemViewHolder.view.setBackgroundColor(context.getResources().
                        getColor(R.color.light_grey_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * Divide the data array according to user selection
     *
     * @param eventsItems data array
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> eventsItems) {
        // keyName stays "" in "Time" mode or an unknown mode, so every item then shares a single
        // key.
        String keyName = "";
        sectionKeys.clear();
        sectionItems.clear();

        ScoreBoardViewScheduleData item = null;
        // In "Field" mode with fields A, B, A, sectionKeys ends as [A, B] and sectionItems holds
        // three copies in input order.
        for (int i = 0; i < eventsItems.size(); i++) {
            switch (viewDataType) {
                case "Field":
                    keyName = String.valueOf(eventsItems.get(i).getFieldname());
                    break;
                case "Team":
                    keyName = String.valueOf(eventsItems.get(i).getTeam1name());
                    break;
                case "Division":
                    keyName = String.valueOf(eventsItems.get(i).getDivisionname());
                    break;
                default:
                    break;
            }

            // A first-seen key and a repeated key go through the same copy steps; the only
            // difference is that a first-seen key is also added to sectionKeys.
            if (!sectionKeys.contains(keyName)) {
                sectionKeys.add(keyName);
                // Each copy is a new object, so setting its parsed dates leaves the row in the
                // snapshot unchanged.
                item = new ScoreBoardViewScheduleData();
                item.setId(eventsItems.get(i).getId());
                item.setScoredate(eventsItems.get(i).getScoredate());
                item.setFieldname(eventsItems.get(i).getFieldname());
                item.setTeam1id(eventsItems.get(i).getTeam1id());
                item.setTeam2id(eventsItems.get(i).getTeam2id());
                item.setScoretime(eventsItems.get(i).getScoretime());

                item.setTeam1name(eventsItems.get(i).getTeam1name());
                item.setTeam1score(eventsItems.get(i).getTeam1score());
                item.setTeam2name(eventsItems.get(i).getTeam2name());
                item.setTeam2score(eventsItems.get(i).getTeam2score());
                item.setStatus(eventsItems.get(i).getStatus());
                item.setPoolid(eventsItems.get(i).getPoolid());
                item.setPoolname(eventsItems.get(i).getPoolname());
                item.setDivisionid(eventsItems.get(i).getDivisionid());
                item.setDivisionname(eventsItems.get(i).getDivisionname());
                item.setTimeupdated(eventsItems.get(i).getTimeupdated());
                item.setTeam1overtimescore(eventsItems.get(i).getTeam1overtimescore());
                item.setTeam2overtimescore(eventsItems.get(i).getTeam2overtimescore());
                item.setTeam1pkscore(eventsItems.get(i).getTeam1pkscore());
                item.setTeam2pkscore(eventsItems.get(i).getTeam2pkscore());
                item.setTeam1point(eventsItems.get(i).getTeam1point());
                item.setTeam2point(eventsItems.get(i).getTeam2point());
                item.setType(eventsItems.get(i).getType());

                item.setTeam1image(eventsItems.get(i).getTeam1image());
                item.setTeam2image(eventsItems.get(i).getTeam2image());

                try {
                    // scoredate must match MM/dd/yyyy. The parsed Date is what setData formats,
                    // and a null value there hides the date view.
                    item.setDtScoreDate(scoreDateFormat.parse(eventsItems.get(i).getScoredate()));
                    item.setDateTime(dateTimeFormat.parse(eventsItems.get(i).getScoredate() + " " +
                            eventsItems.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionItems.add(item);
            } else {
                item = new ScoreBoardViewScheduleData();
                item.setId(eventsItems.get(i).getId());
                item.setScoredate(eventsItems.get(i).getScoredate());
                item.setFieldname(eventsItems.get(i).getFieldname());
                item.setTeam1id(eventsItems.get(i).getTeam1id());
                item.setTeam2id(eventsItems.get(i).getTeam2id());
                item.setScoretime(eventsItems.get(i).getScoretime());

                item.setTeam1name(eventsItems.get(i).getTeam1name());
                item.setTeam1score(eventsItems.get(i).getTeam1score());
                item.setTeam2name(eventsItems.get(i).getTeam2name());
                item.setTeam2score(eventsItems.get(i).getTeam2score());
                item.setStatus(eventsItems.get(i).getStatus());
                item.setPoolid(eventsItems.get(i).getPoolid());
                item.setPoolname(eventsItems.get(i).getPoolname());
                item.setDivisionid(eventsItems.get(i).getDivisionid());
                item.setDivisionname(eventsItems.get(i).getDivisionname());
                item.setTimeupdated(eventsItems.get(i).getTimeupdated());
                item.setTeam1overtimescore(eventsItems.get(i).getTeam1overtimescore());
                item.setTeam2overtimescore(eventsItems.get(i).getTeam2overtimescore());
                item.setTeam1pkscore(eventsItems.get(i).getTeam1pkscore());
                item.setTeam2pkscore(eventsItems.get(i).getTeam2pkscore());
                item.setTeam1point(eventsItems.get(i).getTeam1point());
                item.setTeam2point(eventsItems.get(i).getTeam2point());
                item.setType(eventsItems.get(i).getType());

                item.setTeam1image(eventsItems.get(i).getTeam1image());
                item.setTeam2image(eventsItems.get(i).getTeam2image());
                try {
                    item.setDtScoreDate(scoreDateFormat.parse(eventsItems.get(i).getScoredate()));
                    item.setDateTime(dateTimeFormat.parse(eventsItems.get(i).getScoredate() + " " +
                            eventsItems.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionItems.add(item);
            }

        }
    }

    /**
     * Add section header to data list
     *
     * @param viewDataType type which user want to show
     * @param item         data list
     */
    public void searchDataList(String viewDataType, ArrayList<ScoreBoardViewScheduleData> item) {

        // Clearing dataList also empties the parent ArrayAdapter, since both share the list. The
        // list passed in is sorted in place by the Utils call.
        dataList.clear();
        sectionTitles.clear();
        // The cases differ only in the sort used and the field that supplies each header title.
        switch (viewDataType) {
            case "Division":
                Utils.sortDataDivision(item);
                // In "Division" mode with divisions X, X, Y after sorting, dataList becomes header
                // X, row, row, header Y, row.
                for (int i = 0; i < item.size(); i++) {
                    String dateTime = item.get(i).getDivisionname();
                    // sectionTitles ensures each title gets a header only once. Rows fall under
                    // the right header only if the sort has placed equal titles next to each
                    // other.
                    if (!sectionTitles.contains(dateTime)) {
                        sectionTitles.add(dateTime);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(item.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(item.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(item);
                for (int i = 0; i < item.size(); i++) {
                    String dateTime = item.get(i).getScoredate();
                    if (!sectionTitles.contains(dateTime)) {
                        sectionTitles.add(dateTime);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(item.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    dataList.add(item.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(item);
                for (int i = 0; i < item.size(); i++) {
                    String dateTime = item.get(i).getFieldname();
                    if (!sectionTitles.contains(dateTime)) {
                        sectionTitles.add(dateTime);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(item.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(item.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(item);
                for (int i = 0; i < item.size(); i++) {
                    String dateTime = item.get(i).getTeam1name();
                    if (!sectionTitles.contains(dateTime)) {
                        sectionTitles.add(dateTime);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(item.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(item.get(i));
                }
                break;
            // An unknown mode leaves dataList empty after the clear above.
            default:
                break;
        }
    }

    /**
     * Values returned by getItemViewType; they must stay within 0 to 2 because getViewTypeCount
     * returns 3.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Holds the views of a score item row.
     */
    public class ItemViewHolder {
        public TextView teamOneName, teamOneScore, teamTwoName, teamTwoScore, finalScore, time, date,
                division, pool, field;
        public LinearLayout layout;
        public View view;

        /**
         * Looks up each child once per inflated row, so later binds of a recycled row skip
         * findViewById.
         */
        public ItemViewHolder(View itemView) {
            teamOneName = itemView.findViewById(R.id.txt_editscore_teamOneName);
            teamTwoName = itemView.findViewById(R.id.txt_editscore_teamTwoName);
            teamOneScore = itemView.findViewById(R.id.txt_editscore_teamOneScore);
            teamTwoScore = itemView.findViewById(R.id.txt_editscore_teamTwoScore);
            finalScore = itemView.findViewById(R.id.txt_editscore_final);
            time = itemView.findViewById(R.id.txt_editscore_time);
            date = itemView.findViewById(R.id.txt_editscore_date);
            division = itemView.findViewById(R.id.txt_editscore_division);
            pool = itemView.findViewById(R.id.txt_editscore_pool);
            field = itemView.findViewById(R.id.txt_editscore_field);
            final ImageView image = itemView.findViewById(R.id.img_editscore);
            layout = itemView.findViewById(R.id.layoutEditSchedule);
            view = itemView.findViewById(R.id.view_edit_schedule);
        }

        /**
         * Set the data to views using {@link ScoreBoardViewScheduleData} data
         *
         * @param team1name  first team name
         * @param team2name  second team name
         * @param team1score first team score
         * @param team2score second team score
         * @param time       match play time
         * @param scoreDate  match play date
         * @param division   match play division
         * @param pool       match play pool
         * @param field      match play field
         */
        public void setData(String team1name, String team2name, String team1score, String team2score,
                            String time, Date scoreDate, String division, String pool,
                            String field, String status, String team1point, String team2point) {
            // Both styles are applied on every bind, because a recycled row still carries the
            // previous row's typefaces.
            final Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
            final Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);
            teamOneName.setText(team1name);
            teamTwoName.setText(team2name);
            teamOneScore.setText(team1score);
            teamTwoScore.setText(team2score);

            this.time.setText(time);
            this.division.setText(division);
            this.pool.setText(pool);
            // The field label is the field_with_dots string followed by the field name, with the
            // same suffixes removed as in headers.
            this.field.setText(context.getResources().getString(R.string.field_with_dots) +
                    field.replace("_white", "").replace("_round", "").
                            replace("_hexagon", ""));

            // A status of "0" hides the final label and sets every name and score to normal
            // weight. Any other status shows the label and bolds one side.
            if (status.equals("0")) {
                finalScore.setVisibility(View.GONE);
                //set normal font style to team name and score
                teamOneName.setTypeface(normal);
                teamOneScore.setTypeface(normal);
                teamTwoName.setTypeface(normal);
                teamTwoScore.setTypeface(normal);
            } else {
                finalScore.setVisibility(View.VISIBLE);

                //Compare the team points
                int point1 = 0;
                int point2 = 0;

                // A null point counts as 0. A non-numeric string throws NumberFormatException,
                // which reaches the catch in getItemView.
                if (team1point != null) {
                    point1 = Integer.parseInt(team1point);
                }
                if (team2point != null) {
                    point2 = Integer.parseInt(team2point);
                }


                //set bold font style to winner team name and score
                if (point1 > point2) {
                    teamOneName.setTypeface(bold);
                    teamOneScore.setTypeface(bold);
                    teamTwoName.setTypeface(normal);
                    teamTwoScore.setTypeface(normal);
                } else {
                    //set normal font style to team name and score
                    teamOneName.setTypeface(normal);
                    // Team two is bolded whenever team one is not strictly ahead, so a 3 to 3 tie
                    // shows team two in bold.
                    teamOneScore.setTypeface(normal);
                    teamTwoName.setTypeface(bold);
                    teamTwoScore.setTypeface(bold);
                }

            }

            // A null date hides the date view; otherwise the date is shown in MM/dd/yyyy form.
            if (scoreDate == null) {
                this.date.setVisibility(View.GONE);
            } else {
                String dateString;
                try {
                    dateString = displayDateFormat.format(scoreDate);
                    this.date.setText(dateString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Holds the header view of a section row.
     */
    public class SectionViewHolder {
        public TextView headerText;

        public SectionViewHolder(View itemView) {
            headerText = itemView.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            headerText.setText(title);
        }
    }
}
