/*
 * Backs a sectioned ListView of football games scored by halves, mixing header rows (ListSection)
 * with game rows (ScoreBoardViewScheduleData) in one list. The grouping mode is read once from
 * PrefManager and picks which game field the rows are grouped under. getView sends each position
 * to a header or game binder by its runtime type. The two binders reuse recycled rows through
 * holders stored in each view's tag. filter matches team names on a worker thread against a
 * snapshot taken at construction, then rebuilds the headers and rows on the UI thread and notifies
 * the list.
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
 * Headers and games share the single dataList, so positions, counts and view types all count both
 * kinds of row together.
 */
public class ViewScheduleFootballHalvesAdapter extends ArrayAdapter<ListData> {

    /**
     * ListView uses these values as indexes into its pools of recycled views. They must stay
     * distinct and below getViewTypeCount(), which returns 3.
     */
    private final static int VIEW_TYPE_NONE = 0;
    private final static int VIEW_TYPE_SECTION = 1;
    private final static int VIEW_TYPE_ITEM = 2;
    /**
     * Holds the distinct grouping keys in first-seen order, rebuilt on each divideDataSection
     * call.
     */
    public ArrayList<String> sectionKeys;
    private final PrefManager prefManager;
    /**
     * Read only in the constructor, so a later change to the stored preference is not seen by this
     * adapter. divideDataSection handles "Team", "Field" and "Division", and searchDataList also
     * handles "Time".
     */
    public String viewScheduleDataType;
    /**
     * Gets one fresh copy of each game passed to divideDataSection, in input order.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedList;
    public Context context;
    /**
     * This is the same list object given to the ArrayAdapter base. Filtering clears and refills it
     * in place, and the base adapter and getCount/getItem read it.
     */
    private final List<ListData> dataList;
    /**
     * A snapshot of the constructor's rows, headers included. filter searches it and restores
     * dataList from it on an empty query, so it must not be changed after construction.
     */
    private final List<ListData> searchList;
    private final LayoutInflater layoutInflater;
    public ArrayList<String> sectionTitles;
    /**
     * Formats a parsed game date back into the same month/day/year text shape for the date label.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Parses the score date joined to a 12-hour time with an AM/PM marker, for example a time part
     * of "03:30 PM".
     */
    public DateFormat dateTimeFormat;
    public DateFormat scoreDateFormat;
    /**
     * Collects the id of a game, as a string, each time getView binds that row.
     */
    private final List<String> eventData;

    public ViewScheduleFootballHalvesAdapter(Context context, List<ListData> objects) {
        super(context, 0, objects);

        sectionKeys = new ArrayList<>();
        sectionTitles = new ArrayList<>();
        dividedList = new ArrayList<>();

        dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        eventData = new ArrayList<>();

        this.context = context;
        // dataList is kept by reference rather than copied, so the caller's list and this adapter
        // see the same changes.
        this.dataList = objects;

        layoutInflater = LayoutInflater.from(context);

        searchList = new ArrayList<>();
        // The copy is taken before any filtering, so it keeps the full original order and headers.
        searchList.addAll(objects);

        prefManager = new PrefManager(context);
        // The mode must be set before any filter call, because both divideDataSection and
        // searchDataList switch on it.
        viewScheduleDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * For each input game, builds a new ScoreBoardViewScheduleData with the same listed fields
     * plus parsed dates, and adds it to dividedList. The two branches build the same copy. They
     * differ only in whether the game's grouping key is recorded as new in sectionKeys. The input
     * list is only read.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> allDataList) {

        sectionKeys.clear();
        dividedList.clear();

        // finalName lives outside the loop. When the mode matches no case, each row reuses the
        // previous row's key, and the first row uses "".
        String divisionName, finalName = "";

        for (int i = 0; i < allDataList.size(); i++) {

            // A switch on a String throws NullPointerException if viewScheduleDataType is null.
            switch (viewScheduleDataType) {
                case "Team":
                    String team1Name = allDataList.get(i).getTeam1name();
                    // String.valueOf turns a null name into the text "null", so every game with no
                    // name shares the key "null".
                    finalName = String.valueOf(team1Name);
                    break;
                case "Field":
                    String fieldname = allDataList.get(i).getFieldname();
                    finalName = String.valueOf(fieldname);
                    break;
                case "Division":
                    divisionName = allDataList.get(i).getDivisionname();
                    finalName = String.valueOf(divisionName);
                    break;
            }

            ScoreBoardViewScheduleData scoreBoardViewScheduleData;

            // contains is a linear scan, so keys keep the order in which they first appear, and
            // each key is added only once.
            if (!sectionKeys.contains(finalName)) {
                sectionKeys.add(finalName);

                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();

                scoreBoardViewScheduleData.setId(allDataList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(allDataList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(allDataList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(allDataList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(allDataList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(allDataList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(allDataList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(allDataList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(allDataList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(allDataList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(allDataList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(allDataList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(allDataList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(allDataList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(allDataList.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(allDataList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(allDataList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(allDataList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(allDataList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(allDataList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(allDataList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(allDataList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(allDataList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(allDataList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(allDataList.get(i).getTeam2image());

                try {
                    // parse throws ParseException when the text's start does not match, and that
                    // case is caught below. Only ParseException is caught here.
                    Date scoreDate = scoreDateFormat.parse(allDataList.get(i).getScoredate());
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDate);

                    // The joined text must fit "MM/dd/yyyy hh:mm aa", with a date part in the same
                    // shape as scoreDateFormat and a time such as "03:30 PM".
                    String dateString = allDataList.get(i).getScoredate() + " " + allDataList.get(i).getScoretime();
                    Date date = dateTimeFormat.parse(dateString);
                    scoreBoardViewScheduleData.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {

                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();

                scoreBoardViewScheduleData.setId(allDataList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(allDataList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(allDataList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(allDataList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(allDataList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(allDataList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(allDataList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(allDataList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(allDataList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(allDataList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(allDataList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(allDataList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(allDataList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(allDataList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(allDataList.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(allDataList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(allDataList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(allDataList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(allDataList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(allDataList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(allDataList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(allDataList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(allDataList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(allDataList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(allDataList.get(i).getTeam2image());

                try {
                    Date scoreDate = scoreDateFormat.parse(allDataList.get(i).getScoredate());
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDate);

                    String dateString = allDataList.get(i).getScoredate() + " " + allDataList.get(i).getScoretime();
                    Date date = dateTimeFormat.parse(dateString);
                    scoreBoardViewScheduleData.setDateTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // Every game is added whether or not its key was new, so dividedList.size() always
            // equals allDataList.size().
            dividedList.add(scoreBoardViewScheduleData);
        }
    }

    @Override
    public int getCount() {
        // Counts headers and games together. A null list reports no rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * ListView calls this to choose a recycling pool. Any row that is neither a header nor a game
     * returns VIEW_TYPE_NONE.
     */
    @Override
    public int getItemViewType(int position) {
        if (getCount() > 0) {
            ListData listData = getItem(position);

            if (listData instanceof ListSection)
                return VIEW_TYPE_SECTION;
            else if (listData instanceof ScoreBoardViewScheduleData)
                return VIEW_TYPE_ITEM;
            else return VIEW_TYPE_NONE;
        }
        else return VIEW_TYPE_NONE;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list gives null. For a position outside 0..size-1, List.get throws
        // IndexOutOfBoundsException.
        if (dataList.isEmpty())
            return null;
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever filtering reorders or removes rows.
        return position;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        View view = convertView;

        // ListView hands back only a view built for the same view type, so a non-null
        // convertView's tag holds a SectionViewHolder.
        if(convertView == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_halves_header, parent, false);
            // A clickable header takes its own touches, so the ListView's item-click listener does
            // not fire for header rows.
            view.setClickable(true);

            sectionViewHolder = new SectionViewHolder(view);
            view.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }

        ListSection listSection = (ListSection) getItem(position);
        // Suffixes are removed one after another. For example, "Field 3_white_round" becomes
        // "Field 3_round" and then "Field 3".
        sectionViewHolder.setTitle(listSection.getTitle().replace("_white","").replace("_round","").replace("_hexagon",""));

        return view;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        View view = convertView;

        if(convertView == null) {
            // Game rows inflate a different layout from headers, and the holder binds view ids
            // found only in this layout.
            view = layoutInflater.inflate(R.layout.listviewitem_view_schedule_football_halves, parent, false);

            itemViewHolder = new ItemViewHolder(view);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // getView sends only positions whose item is a ScoreBoardViewScheduleData here, so the
        // cast matches the view type.
        ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position);

        try {
            String teamOneName = data.getTeam1name();
            String teamTwoName = data.getTeam2name();
            String time = data.getScoretime();
            Date date = data.getDtScoreDate();
            String division = data.getDivisionname();
            String pool = data.getPoolname();
            String field = data.getFieldname();
            String status = data.getStatus();
            String team1OverTime = data.getTeam1overtimescore();
            String team2OverTime = data.getTeam2overtimescore();
            String team1Pt = data.getTeam1point();
            String team2Pt = data.getTeam2point();
            String team1h1 = data.getTeam1h1();
            String team1h2 = data.getTeam1h2();
            String team1t = data.getTeam1t();
            String team2h1 = data.getTeam2h1();
            String team2h2 = data.getTeam2h2();
            String team2t = data.getTeam2t();

            String teamOneImage = data.getTeam1image();
            String teamTwoImage = data.getTeam2image();

            // The half and total fields reach the holder as its Q1, Q2 and T parameters, in that
            // argument order.
            itemViewHolder.setData(teamOneName, teamTwoName, time, date, division, pool, field, status,
                    team1OverTime, team2OverTime, team1Pt, team2Pt, team1h1, team1h2, team1t, team2h1, team2h2,
                    team2t, teamOneImage, teamTwoImage);

            // Only the exact text "1" picks the grey score area. A null timeupdated throws, and
            // the catch below then hides the divider line.
            if (data.getTimeupdated().equals("1")) {
                itemViewHolder.scoreLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                itemViewHolder.scoreLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // The divider shows only between two adjacent games whose score times differ, ignoring
            // case. For example, "10:00 AM" after "10:00 am" hides it. The first game under a
            // header, or the game at position 0, never shows it.
            if (position > 0 && getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                ScoreBoardViewScheduleData previousItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                if (data.getScoretime().equalsIgnoreCase(previousItem.getScoretime())) {
                    itemViewHolder.lineView.setVisibility(View.GONE);
                } else {
                    itemViewHolder.lineView.setVisibility(View.VISIBLE);
                }
            } else {
                itemViewHolder.lineView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // The row is still returned after any failure. setData may already have filled some of
            // its views.
            e.printStackTrace();
            itemViewHolder.lineView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType is called up to twice per call, and each call reads dataList again.
        if (getItemViewType(position) == VIEW_TYPE_SECTION)
            return getSectionView(position, convertView, parent);
        else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
            // The id is appended on every bind, including rebinds of the same game when it scrolls
            // back into view.
            eventData.add(String.valueOf(scoreBoardViewScheduleData.getId()));
            return getItemView(position, convertView, parent);
        }
        return null;
    }

    /**
     * Caches the header's title view, so rebinding a recycled header skips the findViewById
     * lookup.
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
     * An inner (non-static) class, so setData can use the adapter's context and dateFormat.
     */
    public class ItemViewHolder {
        public TextView teamOneName, teamTwoName, finalScoreText, timeText, dateText, divisionText, poolText, fieldText;
        public TextView teamOneQ1Text, teamOneQ2Text, teamOneTText, teamOneOTText, teamTwoQ1Text, teamTwoQ2Text, teamTwoTText, teamTwoOTText;
        public ImageView teamOneIcon, teamTwoIcon;
        public View scheduleView, lineView;
        public LinearLayout scoreLayout;

        /**
         * Each lookup runs once per inflated row. The view ids must exist in the game-row layout,
         * or the matching field is null.
         */
        public ItemViewHolder(View view) {
            teamOneName = (TextView) view.findViewById(R.id.txt_teamOneName);
            teamTwoName = (TextView) view.findViewById(R.id.txt_teamTwoName);
            finalScoreText = (TextView) view.findViewById(R.id.txt_editscore_final);
            timeText = (TextView) view.findViewById(R.id.txt_editscore_time);
            dateText = (TextView) view.findViewById(R.id.txt_editscore_date);
            divisionText = (TextView) view.findViewById(R.id.txt_editscore_division);
            poolText = (TextView) view.findViewById(R.id.txt_editscore_pool);
            fieldText = (TextView) view.findViewById(R.id.txt_editscore_field);
            scoreLayout = (LinearLayout) view.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1Text = (TextView) view.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2Text = (TextView) view.findViewById(R.id.txt_teamOneQ2);
            teamTwoQ1Text = (TextView) view.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2Text = (TextView) view.findViewById(R.id.txt_teamTwoQ2);
            teamOneOTText = (TextView) view.findViewById(R.id.txt_teamOneOT);
            teamTwoOTText = (TextView) view.findViewById(R.id.txt_teamTwoOT);
            teamOneTText = (TextView) view.findViewById(R.id.txt_teamOneT);
            teamTwoTText = (TextView) view.findViewById(R.id.txt_teamTwoT);
            teamOneIcon = (ImageView) view.findViewById(R.id.img_iconOne);
            teamTwoIcon = (ImageView) view.findViewById(R.id.img_iconTwo);
            lineView = view.findViewById(R.id.line);
        }

        /**
         * Every argument is positional: half scores arrive as the Q1/Q2 strings and totals as the
         * T strings. A null or empty half, total or overtime value shows "-".
         */
        public void setData(String teamOneNameString, String teamTwoNameString, String timeString, Date date,
                            String divisionString, String poolString, String fieldString,
                            String status, String teamOneOTString, String teamTwoOTString,
                            String teamOnePointString, String teamTwoPointString, String teamOneQ1String, String teamOneQ2String,
                            String teamOneTString, String teamTwoQ1String, String teamTwoQ2String, String teamTwoTString,
                            String teamOneImage, String teamTwoImage) {

            // Glide loads the image into the view while showing the placeholder drawable. These
            // loads run before the try below, so both icons update even if text binding throws.
            Glide.with(context)
                    .load(teamOneImage)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(teamOneIcon);

            Glide.with(context)
                    .load(teamTwoImage)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(teamTwoIcon);

            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface regularTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

            try {
                teamOneName.setText(teamOneNameString);
                teamTwoName.setText(teamTwoNameString);
                timeText.setText(timeString);
                divisionText.setText(divisionString);
                poolText.setText(poolString);
                // The label is the field_with_dots string followed by the cleaned field name. A
                // null field name throws here, and the outer catch then skips every later step in
                // this try.
                fieldText.setText(context.getResources().getString(R.string.field_with_dots) + fieldString.replace("_white","").replace("_round","").replace("_hexagon",""));

                // Each score cell checks null before length, so both null and "" show "-".
                if (teamOneQ1String != null && teamOneQ1String.length() > 0) {
                    teamOneQ1Text.setText(teamOneQ1String);
                } else {
                    teamOneQ1Text.setText("-");
                }
                if (teamOneQ2String != null && teamOneQ2String.length() > 0) {
                    teamOneQ2Text.setText(teamOneQ2String);
                } else {
                    teamOneQ2Text.setText("-");
                }
                if (teamOneTString != null && teamOneTString.length() > 0) {
                    teamOneTText.setText(teamOneTString);
                } else {
                    teamOneTText.setText("-");
                }
                if (teamTwoQ1String != null && teamTwoQ1String.length() > 0) {
                    teamTwoQ1Text.setText(teamTwoQ1String);
                } else {
                    teamTwoQ1Text.setText("-");
                }
                if (teamTwoQ2String != null && teamTwoQ2String.length() > 0) {
                    teamTwoQ2Text.setText(teamTwoQ2String);
                } else {
                    teamTwoQ2Text.setText("-");
                }
                if (teamTwoTString != null && teamTwoTString.length() > 0) {
                    teamTwoTText.setText(teamTwoTString);
                } else {
                    teamTwoTText.setText("-");
                }

                if (teamOneOTString != null && teamOneOTString.length() > 0) {
                    teamOneOTText.setText(teamOneOTString);
                } else {
                    teamOneOTText.setText("-");
                }

                if (teamTwoOTString != null && teamTwoOTString.length() > 0) {
                    teamTwoOTText.setText(teamTwoOTString);
                } else {
                    teamTwoOTText.setText("-");
                }

                // Status "0" hides the final label and draws both teams in regular type. Any other
                // status shows the label and bolds one team. A null status throws, and the outer
                // catch handles it.
                if (status.equals("0")) {
                    finalScoreText.setVisibility(View.GONE);

                    teamOneName.setTypeface(regularTypeface);
                    teamOneQ1Text.setTypeface(regularTypeface);
                    teamOneQ2Text.setTypeface(regularTypeface);
                    teamOneTText.setTypeface(regularTypeface);
                    teamOneOTText.setTypeface(regularTypeface);
                    teamTwoName.setTypeface(regularTypeface);
                    teamTwoQ1Text.setTypeface(regularTypeface);
                    teamTwoQ2Text.setTypeface(regularTypeface);
                    teamTwoTText.setTypeface(regularTypeface);
                    teamTwoOTText.setTypeface(regularTypeface);
                } else {
                    finalScoreText.setVisibility(View.VISIBLE);

                    // A missing total counts as 0. A non-numeric total makes parseInt throw
                    // NumberFormatException, which skips the bolding and the date step.
                    int team1Score = 0;
                    if (teamOneTString != null && teamOneTString.length() > 0) {
                        team1Score = Integer.parseInt(teamOneTString);
                    }

                    int team2Score = 0;
                    if (teamTwoTString != null && teamTwoTString.length() > 0) {
                        team2Score = Integer.parseInt(teamTwoTString);
                    }

                    // Only a strictly higher team-one total bolds team one. A tie such as "14" to
                    // "14" takes the else branch and bolds team two.
                    if (team1Score > team2Score) {
                        teamOneName.setTypeface(boldTypeface);
                        teamOneQ1Text.setTypeface(boldTypeface);
                        teamOneQ2Text.setTypeface(boldTypeface);
                        teamOneTText.setTypeface(boldTypeface);
                        teamOneOTText.setTypeface(boldTypeface);
                        teamTwoName.setTypeface(regularTypeface);
                        teamTwoQ1Text.setTypeface(regularTypeface);
                        teamTwoQ2Text.setTypeface(regularTypeface);
                        teamTwoTText.setTypeface(regularTypeface);
                        teamTwoOTText.setTypeface(regularTypeface);
                    } else {
                        teamOneName.setTypeface(regularTypeface);
                        teamOneQ1Text.setTypeface(regularTypeface);
                        teamOneQ2Text.setTypeface(regularTypeface);
                        teamOneTText.setTypeface(regularTypeface);
                        teamOneOTText.setTypeface(regularTypeface);
                        teamTwoName.setTypeface(boldTypeface);
                        teamTwoQ1Text.setTypeface(boldTypeface);
                        teamTwoQ2Text.setTypeface(boldTypeface);
                        teamTwoTText.setTypeface(boldTypeface);
                        teamTwoOTText.setTypeface(boldTypeface);
                    }
                }

                // date is null when the score-date parse in divideDataSection failed, and then the
                // label is hidden rather than left empty.
                if (date == null) {
                    dateText.setVisibility(View.GONE);
                } else {
                    dateText.setVisibility(View.VISIBLE);

                    try {
                        String dateString = dateFormat.format(date);
                        dateText.setText(dateString);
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
     * Matching runs on a new thread, and the results are applied through runOnUiThread, so context
     * must be an Activity. Every call starts its own thread, and the UI updates are applied in the
     * order the threads finish.
     */
    public void filter(String query) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final ArrayList<ScoreBoardViewScheduleData> matches = new ArrayList<>();
                // An empty or null query restores the full snapshot, original headers included,
                // without regrouping.
                if (TextUtils.isEmpty(query)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    final String lowerCaseText = query.toLowerCase(Locale.getDefault());
                    // Only games are tested. Headers in the snapshot are skipped and rebuilt later
                    // by searchDataList. For example, the query "ea" matches both "Eagles" and
                    // "Bears".
                    for (final ListData listData : searchList) {
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            String team1Name = ((ScoreBoardViewScheduleData) listData).getTeam1name();
                            String team2Name = ((ScoreBoardViewScheduleData) listData).getTeam2name();

                            // The team names and the query are lowercased, using the device
                            // locale. A null team name never matches.
                            if ((team1Name != null && team1Name.toLowerCase(Locale.getDefault()).contains(lowerCaseText)) ||
                                    (team2Name != null && team2Name.toLowerCase(Locale.getDefault()).contains(lowerCaseText))) {
                                matches.add(((ScoreBoardViewScheduleData) listData));
                            }
                        }
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // divideDataSection reads matches before searchDataList sorts it, so
                            // dividedList keeps the snapshot order. matches is a fresh list, so
                            // sorting it leaves searchList untouched.
                            divideDataSection(matches);
                            searchDataList(viewScheduleDataType, matches);
                            notifyDataSetChanged();
                        }
                    });

                }
            }
        });
        thread.start();
    }

    /**
     * Replaces dataList with the given games, inserting a header before the first game of each
     * key. The contains check gives each key a single header. If games with key A, then B, then A
     * come in that order, the result is [header A, A, header B, B, A].
     */
    public void searchDataList(String viewType, ArrayList<ScoreBoardViewScheduleData> scoreboardData) {
        dataList.clear();
        sectionTitles.clear();

        // A mode that matches no case leaves dataList empty after the clear. A null mode throws
        // NullPointerException.
        switch (viewType) {
            case "Team":  //team

                // Utils.sortDataTeam's return is not used, so grouping follows whatever order
                // scoreboardData is left in after the call.
                Utils.sortDataTeam(scoreboardData);

                for (int i=0; i < scoreboardData.size();i++){
                    String teamName = scoreboardData.get(i).getTeam1name();

                    if (!sectionTitles.contains(teamName)) {
                        sectionTitles.add(teamName);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(scoreboardData.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(scoreboardData.get(i));
                }

                break;
            // "Time" groups by the score date text, so each header title is the raw date string
            // and not a time.
            case "Time":  //time

                Utils.sortAllDataList(scoreboardData);

                for (int i=0; i < scoreboardData.size();i++){
                    String scoreDate = scoreboardData.get(i).getScoredate();

                    if (!sectionTitles.contains(scoreDate)) {
                        sectionTitles.add(scoreDate);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(scoreboardData.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    dataList.add(scoreboardData.get(i));
                }

                break;
            // Field headers use the raw field name. getSectionView strips its style suffixes only
            // when the header is drawn.
            case "Field":  //field

                Utils.sortDataField(scoreboardData);

                for (int i=0; i < scoreboardData.size();i++){
                    String fieldName = scoreboardData.get(i).getFieldname();

                    if (!sectionTitles.contains(fieldName)) {
                        sectionTitles.add(fieldName);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(scoreboardData.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(scoreboardData.get(i));
                }

                break;
            // Division grouping uses the division name as both key and header title, in the order
            // left by sortDataDivision.
            case "Division":  //division

                Utils.sortDataDivision(scoreboardData);

                for (int i=0; i < scoreboardData.size();i++){
                    String divisionName = scoreboardData.get(i).getDivisionname();

                    if (!sectionTitles.contains(divisionName)) {
                        sectionTitles.add(divisionName);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(scoreboardData.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(scoreboardData.get(i));
                }

                break;
        }
    }

}
