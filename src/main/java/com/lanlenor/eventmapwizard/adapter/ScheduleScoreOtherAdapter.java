/*
 * Shows scoreboard schedule rows in an Android list, split under header rows, and filters them by
 * team name. The adapter's list, shared with ArrayAdapter, holds a mix of ListSection headers and
 * ScoreBoardViewScheduleData rows. getView picks a header or row layout by the element's type.
 * searchList keeps a copy of the starting contents. filter matches rows on a worker thread, then
 * on the UI thread rebuilds the shared list with one header per group key and refreshes the view.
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
 * Rows are told apart from headers by runtime type, so any ListData that is neither kind gets view
 * type 0 and no view.
 */
public class ScheduleScoreOtherAdapter extends ArrayAdapter<ListData> {

    /**
     * Read once in the constructor and used as the grouping key by filter; a null value would make
     * either switch throw NullPointerException.
     */
    public String dataType;
    public Context context;
    /**
     * These three values must stay below getViewTypeCount, because ListView requires every view
     * type to lie in the range from zero to that count minus one.
     */
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_NONE = 0;

    /**
     * Used only by setData to print a row's parsed date back as month/day/year.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * The same list object that is handed to ArrayAdapter's constructor, so clearing or refilling
     * it here changes what the list view shows once notifyDataSetChanged runs.
     */
    private final List<ListData> dataList;
    /**
     * A snapshot taken in the constructor. It is the pool that filter searches and the contents
     * restored when the search text is empty. Later changes to dataList do not reach it.
     */
    private final List<ListData> searchList;
    private final LayoutInflater layoutInflater;
    private final PrefManager prefManager;
    /**
     * Distinct group keys in first-seen order, filled by divideDataSection.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Group keys already given a header during the current searchDataList call; cleared at its
     * start so each rebuild starts with no headers.
     */
    public ArrayList<String> searchKeys = new ArrayList<>();
    /**
     * Copies of the filtered rows with their date fields parsed, rebuilt on every non-empty
     * filter.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<>();
    /**
     * The 12-hour pattern with an AM/PM marker expects the score time in a form such as "09:30 PM"
     * after the date and a single space. SimpleDateFormat is not thread-safe, and the shown
     * callers use these formats only on the UI thread.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Gains the id of an item row every time that row is bound, so scrolling back and forth adds
     * the same id again.
     */
    private final List<String> eventData = new ArrayList<>();

    public ScheduleScoreOtherAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        searchList = new ArrayList<>();
        searchList.addAll(dataList);
        // The view type is read from preferences only here, so a later change to the stored value
        // does not affect this adapter instance.
        prefManager = new PrefManager(context);
        dataType = prefManager.getViewScheduleDataType();
    }

    /*
     * This method is division data into section of listData
     * */
    private void divideDataSection(List<ScoreBoardViewScheduleData> dataList) {
        // Both outputs are cleared first, so each call reflects only the list it is given.
        sectionKeys.clear();
        dividedData.clear();
        for (int i = 0; i < dataList.size(); i++) {
            String searchkey = "";
            // A dataType other than the three cases, such as "Time", leaves the key as an empty
            // string, so every row shares a single key.
            switch (dataType) {
                case "Field":
                    // String.valueOf turns a null name into the text "null", so rows with no name
                    // still get a key.
                    searchkey = String.valueOf(dataList.get(i).getFieldname());
                    break;
                case "Team":
                    searchkey = String.valueOf(dataList.get(i).getTeam1name());
                    break;
                case "Division":
                    searchkey = String.valueOf(dataList.get(i).getDivisionname());
                    break;
            }
            ScoreBoardViewScheduleData data;
            // Both branches build the same copy. The key check only controls whether sectionKeys
            // gains a new entry.
            if (!sectionKeys.contains(searchkey)) {
                sectionKeys.add(searchkey);
                data = new ScoreBoardViewScheduleData();
                data.setId(dataList.get(i).getId());
                data.setScoredate(dataList.get(i).getScoredate());
                data.setFieldname(dataList.get(i).getFieldname());
                data.setTeam1id(dataList.get(i).getTeam1id());
                data.setTeam2id(dataList.get(i).getTeam2id());
                data.setScoretime(dataList.get(i).getScoretime());
                data.setTeam1name(dataList.get(i).getTeam1name());
                data.setTeam1score(dataList.get(i).getTeam1score());
                data.setTeam2name(dataList.get(i).getTeam2name());
                data.setTeam2score(dataList.get(i).getTeam2score());
                data.setStatus(dataList.get(i).getStatus());
                data.setPoolid(dataList.get(i).getPoolid());
                data.setPoolname(dataList.get(i).getPoolname());
                data.setDivisionid(dataList.get(i).getDivisionid());
                data.setDivisionname(dataList.get(i).getDivisionname());
                data.setTimeupdated(dataList.get(i).getTimeupdated());
                data.setTeam1overtimescore(dataList.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(dataList.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(dataList.get(i).getTeam1pkscore());
                data.setTeam2pkscore(dataList.get(i).getTeam2pkscore());
                data.setTeam1point(dataList.get(i).getTeam1point());
                data.setTeam2point(dataList.get(i).getTeam2point());
                data.setType(dataList.get(i).getType());
                data.setTeam1image(dataList.get(i).getTeam1image());
                data.setTeam2image(dataList.get(i).getTeam2image());
                data.setIsplayoff(dataList.get(i).getIsplayoff());
                try {
                    // If the score date does not match month/day/year, the exception skips both
                    // date setters and the copy keeps null dates. It is still added below.
                    data.setDtScoreDate(scoreDateFormat.parse(dataList.get(i).getScoredate()));
                    // An empty score time means the row's date-time is midnight of its day.
                    // Otherwise the date and time are joined with one space and parsed together.
                    data.setDateTime(dataList.get(i).getScoretime().isEmpty() ? scoreDateFormat.parse(dataList.get(i).getScoredate()) : dateTimeFormat.parse(dataList.get(i).getScoredate() + " " + dataList.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                data = new ScoreBoardViewScheduleData();
                data.setId(dataList.get(i).getId());
                data.setScoredate(dataList.get(i).getScoredate());
                data.setFieldname(dataList.get(i).getFieldname());
                data.setTeam1id(dataList.get(i).getTeam1id());
                data.setTeam2id(dataList.get(i).getTeam2id());
                data.setScoretime(dataList.get(i).getScoretime());
                data.setTeam1name(dataList.get(i).getTeam1name());
                data.setTeam1score(dataList.get(i).getTeam1score());
                data.setTeam2name(dataList.get(i).getTeam2name());
                data.setTeam2score(dataList.get(i).getTeam2score());
                data.setStatus(dataList.get(i).getStatus());
                data.setPoolid(dataList.get(i).getPoolid());
                data.setPoolname(dataList.get(i).getPoolname());
                data.setDivisionid(dataList.get(i).getDivisionid());
                data.setDivisionname(dataList.get(i).getDivisionname());
                data.setTimeupdated(dataList.get(i).getTimeupdated());
                data.setTeam1overtimescore(dataList.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(dataList.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(dataList.get(i).getTeam1pkscore());
                data.setTeam2pkscore(dataList.get(i).getTeam2pkscore());
                data.setTeam1point(dataList.get(i).getTeam1point());
                data.setTeam2point(dataList.get(i).getTeam2point());
                data.setType(dataList.get(i).getType());
                data.setTeam1image(dataList.get(i).getTeam1image());
                data.setTeam2image(dataList.get(i).getTeam2image());
                data.setIsplayoff(dataList.get(i).getIsplayoff());

                try {
                    data.setDtScoreDate(scoreDateFormat.parse(dataList.get(i).getScoredate()));
                    data.setDateTime(dataList.get(i).getScoretime().isEmpty() ? scoreDateFormat.parse(dataList.get(i).getScoredate()) : dateTimeFormat.parse(dataList.get(i).getScoredate() + " " + dataList.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every input row yields one copy, in input order, whichever branch ran.
            dividedData.add(data);
        }
    }

    /*
     * This method is used to search and sort list data
     * */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> dataList) {
        // this.dataList is the adapter's list, while the dataList parameter holds the filtered
        // rows. The adapter's list is emptied even when dataType matches no case, which leaves the
        // view empty.
        this.dataList.clear();
        searchKeys.clear();
        switch (dataType) {
            case "Field":
                // The returned value is not used. A key that has already been seen never gets a
                // second header, so rows with the same key sit under one header only when they are
                // next to each other in the list as sorted.
                Utils.sortDataField(dataList);
                // For fields A, A, B this yields: header A, row, row, header B, row.
                for (int i = 0; i < dataList.size(); i++) {
                    String dbGroupName = dataList.get(i).getFieldname();
                    if (!searchKeys.contains(dbGroupName)) {
                        searchKeys.add(dbGroupName);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getFieldname());
                        this.dataList.add(section);
                    }
                    this.dataList.add(dataList.get(i));
                }
                break;

            case "Time":
                // Time mode groups by the raw score date string, so each distinct date text gets
                // its own header.
                Utils.sortAllDataList(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String dbGroupName = dataList.get(i).getScoredate();
                    if (!searchKeys.contains(dbGroupName)) {
                        searchKeys.add(dbGroupName);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getScoredate());
                        this.dataList.add(section);
                    }
                    this.dataList.add(dataList.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String dbGroupName = dataList.get(i).getDivisionname();
                    if (!searchKeys.contains(dbGroupName)) {
                        searchKeys.add(dbGroupName);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getDivisionname());
                        this.dataList.add(section);
                    }
                    this.dataList.add(dataList.get(i));
                }
                break;

            case "Team":
                // Team mode groups only by the first team's name. A team that appears only as the
                // second team gets no header of its own.
                Utils.sortDataTeam(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String dbGroupName = dataList.get(i).getTeam1name();
                    if (!searchKeys.contains(dbGroupName)) {
                        searchKeys.add(dbGroupName);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getTeam1name());
                        this.dataList.add(section);
                    }
                    this.dataList.add(dataList.get(i));
                }
                break;
        }
    }


    @Override
    public int getCount() {
        // Guards against a null list given to the constructor, since the field is never reassigned
        // afterward.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public ListData getItem(int position) {
        // An empty list yields null. A position outside a non-empty list still throws from
        // List.get.
        return dataList.isEmpty() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Checking the count first keeps getItem from being asked for an element of an empty list.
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
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 0 returns null. ListView expects a view for every position, so the list must hold
        // only headers and rows.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData scheduleData = (ScoreBoardViewScheduleData) getItem(position);
            // Records the id before the row is bound.
            eventData.add(String.valueOf(scheduleData.getId()));
            return getItemView(position, convertView, parent);
        } else {
            return null;
        }
    }

    /*
     * This method is used to view section of adapter
     * */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        // On recycling, the holder stored in the tag is reused instead of searching the layout
        // again. This works only because ListView passes back views of the same view type.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_viewschedulescore_header, parent, false);
            // A clickable header handles its own touch, so the ListView's item click listener does
            // not fire for it.
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        ListSection section = (ListSection) getItem(position);
        // Shape and colour suffixes are stripped from the displayed title, so a key such as
        // "North_round" shows as "North". The stored key keeps the suffix.
        holder.setTitle(section.getTitle().replace("_white", "").replace("_round","").replace("_hexagon",""));
        return convertView;
    }

    /*
     * This method is used to view item of adapter
     * */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_scorboard_viewschedulescore, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Every visibility and colour below is set on both branches, because a recycled view still
        // carries whatever the previous row left on it.
        ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
        try {
            String teamOneName = scoreBoardViewScheduleData.getTeam1name();
            String teamTwoName = scoreBoardViewScheduleData.getTeam2name();
            String teamOneScore = scoreBoardViewScheduleData.getTeam1score();
            String teamTwoScore = scoreBoardViewScheduleData.getTeam2score();
            String scoreTime = scoreBoardViewScheduleData.getScoretime();
            Date date = scoreBoardViewScheduleData.getDtScoreDate();
            String divisionName = scoreBoardViewScheduleData.getDivisionname();
            String poolName = scoreBoardViewScheduleData.getPoolname();
            String fieldName = scoreBoardViewScheduleData.getFieldname();
            String status = scoreBoardViewScheduleData.getStatus();
            String teamOnePoint = scoreBoardViewScheduleData.getTeam1point();
            String teamTwoPoint = scoreBoardViewScheduleData.getTeam2point();
            String teamOneImage = scoreBoardViewScheduleData.getTeam1image();
            String teamTwoImage = scoreBoardViewScheduleData.getTeam2image();
            holder.setData(teamOneName, teamTwoName, teamOneScore, teamTwoScore, scoreTime, date, divisionName, poolName, fieldName, status,teamOnePoint,teamTwoPoint,teamOneImage,teamTwoImage);

            // Only the exact text "0" hides the playoff markers. Any other value, including an
            // empty one, shows them.
            if (scoreBoardViewScheduleData.getIsplayoff().equalsIgnoreCase("0")) {
                holder.playOffTopView.setVisibility(View.GONE);
                holder.playOffBottomView.setVisibility(View.GONE);
            } else {
                holder.playOffTopView.setVisibility(View.VISIBLE);
                holder.playOffBottomView.setVisibility(View.VISIBLE);
            }

            // A flag of exactly "1" swaps in the grey row background and the darker strip. Any
            // other value uses the white background.
            if (scoreBoardViewScheduleData.getTimeupdated().equals("1")) {
                holder.layoutSchedule.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.layoutSchedule.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // The separator line appears only between two item rows whose score times differ,
            // ignoring case. The first position and a row right after a header get no line, so
            // equal times run together as one block.
            if (position > 0) {
                if (getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData list = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (scoreBoardViewScheduleData.getScoretime().equalsIgnoreCase(list.getScoretime())) {
                        holder.lineView.setVisibility(View.GONE);
                    } else {
                        holder.lineView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lineView.setVisibility(View.GONE);
                }
            } else {
                holder.lineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.lineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the header's title view so recycled header views skip findViewById.
     */
    public class SectionViewHolder {
        public TextView titleText;

        public SectionViewHolder(View view) {
            titleText = view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            titleText.setText(title);
        }
    }

    /**
     * Holds every view of an item row, found once when the row layout is inflated. It is an inner
     * class so setData can reach the adapter's context and dateFormat.
     */
    public class ItemViewHolder {
        public TextView teamOneNameText, teamTwoNameText, teamOneScoreText, teamTwoScoreText;
        public TextView finalText, timeText, dateText, divisionText, poolText, fieldText;
        public View lineView, scheduleView,playOffTopView,playOffBottomView;
        public LinearLayout layoutSchedule;
        public ImageView iconOne,iconTwo;

        public ItemViewHolder(View view) {
            teamOneNameText = view.findViewById(R.id.txt_scoreboard_teamOneName);
            teamTwoNameText = view.findViewById(R.id.txt_scoreboard_teamTwoName);
            teamOneScoreText = view.findViewById(R.id.txt_scoreboard_teamOneScore);
            teamTwoScoreText = view.findViewById(R.id.txt_scoreboard_teamTwoScore);
            finalText = view.findViewById(R.id.txt_scoreboard_final);
            timeText = view.findViewById(R.id.txt_scoreboard_time);
            dateText = view.findViewById(R.id.txt_scoreboard_date);
            divisionText = view.findViewById(R.id.txt_scoreboard_division);
            poolText = view.findViewById(R.id.txt_scoreboard_pool);
            fieldText = view.findViewById(R.id.txt_scoreboard_field);
            layoutSchedule = view.findViewById(R.id.layoutSchedule);
            scheduleView = view.findViewById(R.id.view_schedule);
            iconOne = view.findViewById(R.id.img_iconOne);
            iconTwo = view.findViewById(R.id.img_iconTwo);
            lineView = view.findViewById(R.id.line);
            playOffTopView = view.findViewById(R.id.playOffTopView);
            playOffBottomView = view.findViewById(R.id.playOffBottomViews);
        }

        /*
         * This method is used to set data into view items
         * */
        public void setData(String teamOneName, String teamTwoName, String teamOneScore, String teamTwoScore, String scoreTime,
                            Date date, String divisionName, String poolName, String fieldName, String status,String teamOnePoint,
                            String teamTwoPoint,String teamOneImage,String teamTwoImage) {

            // Glide shows the placeholder drawable until each team image loads into its icon.
            Glide.with(context).load(teamOneImage).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconOne);
            Glide.with(context).load(teamTwoImage).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconTwo);

            teamOneNameText.setText(teamOneName);
            teamTwoNameText.setText(teamTwoName);
            teamOneScoreText.setText(teamOneScore);
            teamTwoScoreText.setText(teamTwoScore);
            timeText.setText(scoreTime);
            divisionText.setText(divisionName);
            poolText.setText(poolName);
            // The field name gets the same suffix stripping as header titles, after the field
            // label from the string resource.
            fieldText.setText(context.getResources().getString(R.string.field_with_dots) + fieldName.replace("_white","").replace("_round","").replace("_hexagon",""));
            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

            // Status "0" means the game has no final result, so the final label is hidden and
            // neither team is bolded.
            if (status.equals("0")) {
                finalText.setVisibility(View.GONE);
                teamOneNameText.setTypeface(normalTypeface);
                teamOneScoreText.setTypeface(normalTypeface);
                teamTwoNameText.setTypeface(normalTypeface);
                teamTwoScoreText.setTypeface(normalTypeface);
            } else {
                finalText.setVisibility(View.VISIBLE);
                // A null or empty score counts as 0. Text that is not a number throws
                // NumberFormatException, which the catch in getItemView handles.
                int teamOneScoreInt = teamOneScore != null && !teamOneScore.isEmpty() ? Integer.parseInt(teamOneScore) : 0;
                int teamTwoScoreInt = teamTwoScore != null && !teamTwoScore.isEmpty() ? Integer.parseInt(teamTwoScore) : 0;
                // Only a strictly higher first score bolds team one. A tie, such as 2 to 2, bolds
                // team two.
                if (teamOneScoreInt > teamTwoScoreInt) {
                    teamOneNameText.setTypeface(boldTypeface);
                    teamOneScoreText.setTypeface(boldTypeface);
                    teamTwoNameText.setTypeface(normalTypeface);
                    teamTwoScoreText.setTypeface(normalTypeface);
                } else {
                    teamOneNameText.setTypeface(normalTypeface);
                    teamOneScoreText.setTypeface(normalTypeface);
                    teamTwoNameText.setTypeface(boldTypeface);
                    teamTwoScoreText.setTypeface(boldTypeface);
                }
            }
            // A null date comes from a score date that failed to parse in divideDataSection.
            if (date == null) {
                dateText.setVisibility(View.GONE);
            } else {
                try {
                    dateText.setText(dateFormat.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /*
     * This method is used perform search operation
     * */
    public void filter(final String searchText) {
        // Each call starts a new thread. When calls overlap, the result posted last to the UI
        // thread is what stays shown, which need not be the one from the latest text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ScoreBoardViewScheduleData> list = new ArrayList<>();

                // Empty or null text restores the constructor snapshot directly, without
                // regrouping. The context must be an Activity, or the cast throws
                // ClassCastException on the worker thread.
                if (TextUtils.isEmpty(searchText)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Lowercasing both sides with the device locale makes the match
                    // case-insensitive. For "lion" a row with a team named "Lions" matches.
                    final String lowerCaseText = searchText.toLowerCase(Locale.getDefault());
                    for (ListData listData : searchList) {
                        // Headers in the snapshot are skipped, so only game rows can match. New
                        // headers are built afterward.
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData scheduleData = (ScoreBoardViewScheduleData) listData;
                            // The team names and searchText are lowercased, using the device
                            // default locale, and a row matches when either team name contains it.
                            if ((scheduleData.getTeam1name().toLowerCase(Locale.getDefault())).contains(lowerCaseText) ||
                                    scheduleData.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                list.add(scheduleData);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The shared list is changed only inside this UI-thread block, so the
                            // list view never sees it half rebuilt. The filtered rows are
                            // regrouped by the stored dataType, and the view is then refreshed.
                            divideDataSection(list);
                            searchDataList(dataType, list);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

}
