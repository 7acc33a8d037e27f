/*
 * Shows a schedule of beach-soccer matches as a ListView that mixes section header rows with match
 * rows. The adapter reads everything from dataList: getCount, getItem, getItemViewType and getView
 * all use it, so the screen shows whatever dataList held at the last notifyDataSetChanged.
 * searchDataList sorts matches by a grouping mode and rebuilds dataList with a header before each
 * new key. filter matches team names on a worker thread against searchList, a snapshot taken in
 * the constructor, then posts back to the UI thread to rebuild dataList and refresh. Match rows
 * are bound through ItemViewHolder.setData and header rows through SectionViewHolder.
 */
package com.lanlenor.eventmapwizard.adapter;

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
 * Each entry of the backing list is either a ListSection, drawn as a header, or a
 * ScoreBoardViewScheduleData, drawn as a match row. The adapter does not build the list on its
 * own; either the caller passes it in already arranged, or searchDataList rebuilds it.
 */
public class ScheduleScoreBeachScoorAdapter extends ArrayAdapter<ListData> {

    /**
     * The three view type values 0, 1 and 2 must each stay below getViewTypeCount, which returns
     * 3, or ListView view recycling fails.
     */
    private static final int VIEW_TYPE_SECTION = 1;

    private static final int VIEW_TYPE_ITEM = 2;

    private static final int VIEW_TYPE_NONE = 0;

    /**
     * This is the caller's list object itself, not a copy, so searchDataList and filter clear and
     * refill the caller's list in place.
     */
    private final List<ListData> dataList;

    /**
     * Holds the rows as they were at construction. filter always searches this snapshot and
     * restores from it, so later changes to dataList never reach it.
     */
    private final List<ListData> searchList;

    private final LayoutInflater layoutInflater;

    public Context context;

    /**
     * Used by setData to print a match date as, for example, 03/14/2024.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Read once from PrefManager in the constructor. filter later passes it to searchDataList and
     * divideDataSection, so a preference change made after construction has no effect on this
     * adapter.
     */
    public String viewScheduleDataType;

    public String themeColor;

    /**
     * Filled by divideDataSection with the distinct grouping keys, in order of first appearance.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();

    /**
     * Filled by searchDataList so that each grouping key gets only one header.
     */
    public ArrayList<String> sectionTitles = new ArrayList<>();

    /**
     * Rebuilt by divideDataSection with one copy of each filtered match, with its parsed dates
     * filled in.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedDataList = new ArrayList<>();

    /**
     * getView appends a match id every time it binds a match row, so scrolling back to a row adds
     * its id again.
     */
    private final List<String> eventData;
    /**
     * The date-time format parses a date and a 12-hour time together, such as "03/14/2024 02:30
     * PM". The date-only format parses "03/14/2024".
     */
    public DateFormat dateTimeFormat;
    public DateFormat dateOnlyFormat;
    /**
     * The value "ScheduleList" hides both team icons in every match row. Any other value leaves
     * them visible.
     */
    private final String scoreBoardType;

    private final PrefManager prefManager;

    /**
     * themeColor must be a string that Color.parseColor accepts, such as "#1E88E5". The context
     * must be an Activity, because filter casts it to post work to the UI thread.
     */
    public ScheduleScoreBeachScoorAdapter(final Context context, List<ListData> data, String scoreBoardType, String themeColor) {
        super(context, 0, data);

        dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        dateOnlyFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        eventData = new ArrayList<>();
        this.context = context;
        this.dataList = data;
        layoutInflater = LayoutInflater.from(context);
        this.scoreBoardType = scoreBoardType;
        // The snapshot is taken after dataList is stored, so it holds exactly the rows the adapter
        // started with, headers included.
        this.searchList = new ArrayList<>();
        searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        // The grouping mode is fixed here. See the viewScheduleDataType field.
        viewScheduleDataType = prefManager.getViewScheduleDataType();
        this.themeColor = themeColor;
    }

    /**
     * Rebuilds sectionKeys and dividedDataList from the filtered matches. Every match gets a fresh
     * copy, whether or not its key was seen before. The two branches below copy the same fields
     * and differ only in recording a new key. It is called from filter's UI-thread runnable, so
     * the shared SimpleDateFormat instances are used on one thread.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> searchList) {
        sectionKeys.clear();
        dividedDataList.clear();
        for (int i = 0; i < searchList.size(); i++) {
            String scheduleKey = "";
            // The key depends on the mode. "Time" and any other value fall to the default case and
            // leave the key as "", so all matches share one key. For example, three matches in
            // "Time" mode give sectionKeys = [""].
            switch (viewScheduleDataType) {
                case "Team":
                    scheduleKey = String.valueOf(searchList.get(i).getTeam1name());
                    break;

                case "Field":
                    scheduleKey = String.valueOf(searchList.get(i).getFieldname());
                    break;

                case "Division":
                    scheduleKey = String.valueOf(searchList.get(i).getDivisionname());
                    break;

                default:
                    break;
            }
            ScoreBoardViewScheduleData scoreBoardViewScheduleData;
            // The key is recorded only on its first appearance. For example, the team names A, B,
            // A give sectionKeys = [A, B], while dividedDataList still gets three entries.
            if (!sectionKeys.contains(scheduleKey)) {
                sectionKeys.add(scheduleKey);
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(searchList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(searchList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(searchList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(searchList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(searchList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(searchList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(searchList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(searchList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(searchList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(searchList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(searchList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(searchList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(searchList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(searchList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(searchList.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(searchList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(searchList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(searchList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(searchList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(searchList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(searchList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(searchList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(searchList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(searchList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(searchList.get(i).getTeam2image());
                scoreBoardViewScheduleData.setIsplayoff(searchList.get(i).getIsplayoff());
                // The date is parsed before the date-time. If the date string is malformed, the
                // first parse throws and neither date is set, so setData later sees a null date
                // and hides the date label.
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(dateOnlyFormat.parse(searchList.get(i).getScoredate()));
                    // If the time is blank, dateTime falls back to midnight of the score date.
                    // Otherwise the date and time are joined with a space to match the date-time
                    // pattern, for example "03/14/2024" + " " + "02:30 PM".
                    if (searchList.get(i).getScoretime().isEmpty()) {
                        scoreBoardViewScheduleData.setDateTime(dateOnlyFormat.parse(searchList.get(i).getScoredate()));
                    } else {
                        scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(searchList.get(i).getScoredate() + " " +
                                searchList.get(i).getScoretime()));
                    }
                } catch (ParseException e) {
                    // A parse failure only logs, and the copy is still added with whatever dates
                    // were set before the failure.
                    e.printStackTrace();
                }
            } else {
                // This branch handles keys already seen. It builds the same copy without touching
                // sectionKeys.
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(searchList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(searchList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(searchList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(searchList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(searchList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(searchList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(searchList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(searchList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(searchList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(searchList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(searchList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(searchList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(searchList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(searchList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(searchList.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(searchList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(searchList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(searchList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(searchList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(searchList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(searchList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(searchList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(searchList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(searchList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(searchList.get(i).getTeam2image());
                scoreBoardViewScheduleData.setIsplayoff(searchList.get(i).getIsplayoff());
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(dateOnlyFormat.parse(searchList.get(i).getScoredate()));
                    if (searchList.get(i).getScoretime().isEmpty()) {
                        scoreBoardViewScheduleData.setDateTime(dateOnlyFormat.parse(searchList.get(i).getScoredate()));
                    } else {
                        scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(searchList.get(i).getScoredate() + " " +
                                searchList.get(i).getScoretime()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Exactly one copy is added per input match, so dividedDataList has the same size and
            // order as the list passed in.
            dividedDataList.add(scoreBoardViewScheduleData);
        }
    }

    /**
     * Binds one match row. It reuses the recycled view and its holder when possible, and otherwise
     * inflates a new row and caches the holder in the view's tag.
     */
    @NonNull
    private View getItemView(final int position, View convertView, final ViewGroup parent) {
        final ItemViewHolder holder;
        // check if view already exists
        if (convertView == null) {
            // layout inflater for acquiring layout from xml
            convertView = layoutInflater.inflate(R.layout.listviewitem_view_schedule_beach_soccer, parent, false);
            // attach custom ViewHolder
            holder = new ItemViewHolder(convertView);
            // These four views are looked up here rather than in the ItemViewHolder constructor,
            // so a holder built elsewhere would leave them null.
            holder.scheduleLayout = (LinearLayout) convertView.findViewById(R.id.layout_beachscoor_Schedule);
            holder.scheduleView = convertView.findViewById(R.id.view_beachscoor_Schedule);
            holder.teamOneIcon = (ImageView) convertView.findViewById(R.id.img_iconOne);
            holder.teamTwoIcon = (ImageView) convertView.findViewById(R.id.img_iconTwo);
            convertView.setTag(holder);
        } else {
            // A recycled convertView is assumed to be a match row. getViewTypeCount and
            // getItemViewType make ListView pass back only views of the same type.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // fetch data to display on screen
        String team1name = "";
        String team2name = "";
        String team1score = "";
        String team2score = "";
        String scoretime = "";
        Date date = null;
        String divisionname = "";
        String poolname = "";
        String fieldname = "";
        String status = "";
        String team1overtimescore = "";
        String team2overtimescore = "";
        String team1pkscore = "";
        String team2pkscore = "";
        String team1point = "";
        String team2point = "";
        String team1Image = "";
        String team2Image = "";

        // The cast relies on getView sending only VIEW_TYPE_ITEM positions here.
        ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
        try {
            team1name = scoreBoardViewScheduleData.getTeam1name();
            team2name = scoreBoardViewScheduleData.getTeam2name();
            team1score = scoreBoardViewScheduleData.getTeam1score();
            team2score = scoreBoardViewScheduleData.getTeam2score();
            scoretime = scoreBoardViewScheduleData.getScoretime();
            date = scoreBoardViewScheduleData.getDtScoreDate();
            divisionname = scoreBoardViewScheduleData.getDivisionname();
            poolname = scoreBoardViewScheduleData.getPoolname();
            fieldname = scoreBoardViewScheduleData.getFieldname();
            status = scoreBoardViewScheduleData.getStatus();
            team1overtimescore = scoreBoardViewScheduleData.getTeam1overtimescore();
            team2overtimescore = scoreBoardViewScheduleData.getTeam2overtimescore();
            team1pkscore = scoreBoardViewScheduleData.getTeam1pkscore();
            team2pkscore = scoreBoardViewScheduleData.getTeam2pkscore();
            team1point = scoreBoardViewScheduleData.getTeam1point();
            team2point = scoreBoardViewScheduleData.getTeam2point();
            team1Image = scoreBoardViewScheduleData.getTeam1image();
            team2Image = scoreBoardViewScheduleData.getTeam2image();
            try {
                // setData fills in all text, icons and typefaces. The steps after it only set
                // visibility and colours that depend on fields outside setData's arguments.
                holder.setData(team1name, team2name, team1score, team2score, scoretime, date, divisionname, poolname,
                        fieldname, status, team1overtimescore, team2overtimescore, team1pkscore, team2pkscore, team1point,
                        team2point, team1Image, team2Image);
                // Any value other than "0" shows the two playoff marker views. A null value
                // throws, and the inner catch then skips the steps after it.
                if (scoreBoardViewScheduleData.getIsplayoff().equalsIgnoreCase("0")){
                    holder.playOffTopView.setVisibility(View.GONE);
                    holder.playOffBottomView.setVisibility(View.GONE);
                }else{
                    holder.playOffTopView.setVisibility(View.VISIBLE);
                    holder.playOffBottomView.setVisibility(View.VISIBLE);
                }

                // A timeupdated value of "1" gives the row a light grey background with a darker
                // divider. Every other value gives white with a light grey divider.
                if (scoreBoardViewScheduleData.getTimeupdated().equals("1")) {
                    holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                    holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
                } else {
                    holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                    holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                }

                // This throws if themeColor is not a valid colour string. The catch below then
                // hides the separator line for this row.
                holder.lineView.setBackgroundColor(Color.parseColor(themeColor));
                holder.finalScoreView.setTextColor(Color.parseColor(themeColor));

                // The separator line is shown only when the row above is also a match with a
                // different time string. For example, 10:00 AM after 10:00 AM hides it, while
                // 10:30 AM after 10:00 AM shows it. The first row and a row directly under a
                // header never show it.
                if (position > 0 && getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData previousItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (scoreBoardViewScheduleData.getScoretime().equalsIgnoreCase(previousItem.getScoretime())) {
                        holder.lineView.setVisibility(View.GONE);
                    } else {
                        holder.lineView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lineView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The separator line is hidden on any failure, so a half-bound recycled row does
                // not keep a line left over from its previous use.
                holder.lineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.lineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the views of one match row. The constructor finds the text views, the separator line
     * and the playoff markers, and getItemView sets the rest.
     */
    public class ItemViewHolder {
        public TextView teamOneNameView;
        public TextView teamTwoNameView;
        public TextView teamOneScoreView;
        public TextView teamTwoScoreView;
        public TextView finalScoreView;
        public TextView timeView;
        public TextView dateView;
        public TextView divisionView;
        public TextView poolView;
        public TextView fieldView;
        public TextView teamOneOvertimeView;
        public TextView teamTwoOvertimeView;
        public TextView teamOnePkView;
        public TextView teamTwoPkView;
        public TextView teamOnePointsView;
        public TextView teamTwoPointsView;
        public View lineView;
        public LinearLayout scheduleLayout;
        public View scheduleView;
        public ImageView teamOneIcon;
        public ImageView teamTwoIcon;
        public View playOffTopView;
        public View playOffBottomView;

        /**
         * The view IDs must exist in the match row layout. A missing ID leaves its field null, and
         * later calls on that field fail inside the try blocks.
         */
        public ItemViewHolder(View view) {
            this.teamOneNameView = (TextView) view.findViewById(R.id.txt_editscore_teamOneName);
            this.teamTwoNameView = (TextView) view.findViewById(R.id.txt_editscore_teamTwoName);
            this.teamOneScoreView = (TextView) view.findViewById(R.id.txt_gOne);
            this.teamTwoScoreView = (TextView) view.findViewById(R.id.txt_gTwo);
            this.finalScoreView = (TextView) view.findViewById(R.id.txt_editscore_final);
            this.timeView = (TextView) view.findViewById(R.id.txt_editscore_time);
            this.dateView = (TextView) view.findViewById(R.id.txt_editscore_date);
            this.divisionView = (TextView) view.findViewById(R.id.txt_editscore_division);
            this.poolView = (TextView) view.findViewById(R.id.txt_editscore_pool);
            this.fieldView = (TextView) view.findViewById(R.id.txt_editscore_field);
            this.teamOneOvertimeView = (TextView) view.findViewById(R.id.txt_otOne);
            this.teamTwoOvertimeView = (TextView) view.findViewById(R.id.txt_otTwo);
            this.teamOnePkView = (TextView) view.findViewById(R.id.txt_pkOne);
            this.teamTwoPkView = (TextView) view.findViewById(R.id.txt_pkTwo);
            this.teamOnePointsView = (TextView) view.findViewById(R.id.txt_ptsOne);
            this.teamTwoPointsView = (TextView) view.findViewById(R.id.txt_ptsTwo);
            this.lineView = view.findViewById(R.id.line);
            this.playOffTopView = view.findViewById(R.id.playOffTopView);
            this.playOffBottomView = view.findViewById(R.id.playOffBottomViews);
        }

        /**
         * Writes one match into the cached views. Blank overtime, penalty-kick and point values
         * show as "-". The team with more points is shown in bold once the status is no longer
         * "0". Any exception only logs, so the steps after the failing one are skipped for this
         * row.
         */
        public void setData(String team1name, String team2name, String team1score, String team2score,
                            String scoretime, Date date, String divisionname, String poolname, String fieldname,
                            String status, String team1overtimescore, String team2overtimescore, String team1pkscore,
                            String team2pkscore, String team1point, String team2point, String team1Image, String team2Image) {
            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            // Glide loads each team image and shows the placeholder drawable until it arrives. The
            // load starts even when the icons are hidden just after.
            Glide.with(context).load(team1Image).apply(new RequestOptions().apply(new RequestOptions().placeholder(context.getResources()
                    .getDrawable(R.drawable.placeholder)))).into(teamOneIcon);
            Glide.with(context).load(team2Image).apply(new RequestOptions().placeholder(context.getResources()
                    .getDrawable(R.drawable.placeholder))).into(teamTwoIcon);
            // The check ignores case. The icons are only ever set to GONE here, never back to
            // VISIBLE, but scoreBoardType is fixed per adapter, so recycled rows stay consistent.
            if (scoreBoardType.equalsIgnoreCase("ScheduleList")){
                teamOneIcon.setVisibility(View.GONE);
                teamTwoIcon.setVisibility(View.GONE);
            }
            try {
                teamOneNameView.setText(team1name);
                teamTwoNameView.setText(team2name);

                teamOneScoreView.setText(team1score);
                teamTwoScoreView.setText(team2score);

                timeView.setText(scoretime);

                divisionView.setText(divisionname);
                poolView.setText(poolname);
                // The suffixes "_white", "_round" and "_hexagon" are removed before display, so
                // "Field3_round" is shown as the field label followed by "Field3". getSectionView
                // strips the same suffixes from header titles.
                fieldView.setText(context.getResources().getString(R.string.field_with_dots) + fieldname.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // A value that is null or empty shows "-". The five checks below work the same way
                // for their own values.
                if (team1overtimescore != null && team1overtimescore.length() > 0) {
                    teamOneOvertimeView.setText(team1overtimescore);
                } else {
                    teamOneOvertimeView.setText("-");
                }

                if (team2overtimescore != null && team2overtimescore.length() > 0) {
                    teamTwoOvertimeView.setText(team2overtimescore);
                } else {
                    teamTwoOvertimeView.setText("-");
                }

                if (team1pkscore != null && team1pkscore.length() > 0) {
                    teamOnePkView.setText(team1pkscore);
                } else {
                    teamOnePkView.setText("-");
                }

                if (team2pkscore != null && team2pkscore.length() > 0) {
                    teamTwoPkView.setText(team2pkscore);
                } else {
                    teamTwoPkView.setText("-");
                }

                if (team1point != null && team1point.length() > 0) {
                    teamOnePointsView.setText(team1point);
                } else {
                    teamOnePointsView.setText("-");
                }

                if (team2point != null && team2point.length() > 0) {
                    teamTwoPointsView.setText(team2point);
                } else {
                    teamTwoPointsView.setText("-");
                }

                // Status "0" hides the final-score label and sets every name, score and
                // penalty-kick view to normal weight, so a recycled row loses any bold left over
                // from a finished match.
                if (status.equals("0")) {
                    finalScoreView.setVisibility(View.GONE);
                    teamOneNameView.setTypeface(normalTypeface);
                    teamOneScoreView.setTypeface(normalTypeface);
                    teamOnePkView.setTypeface(normalTypeface);
                    teamTwoNameView.setTypeface(normalTypeface);
                    teamTwoScoreView.setTypeface(normalTypeface);
                    teamTwoOvertimeView.setTypeface(normalTypeface);
                    teamTwoPkView.setTypeface(normalTypeface);
                } else {
                    finalScoreView.setVisibility(View.VISIBLE);

                    // Blank points count as 0. A non-numeric value throws NumberFormatException,
                    // which the outer catch logs, skipping the typefaces and the date for this
                    // row.
                    int team1PointsInt = 0;
                    if (team1point != null && !team1point.isEmpty()) {
                        team1PointsInt = Integer.parseInt(team1point);
                    }
                    int team2PointsInt = 0;
                    if (team2point != null && !team2point.isEmpty()) {
                        team2PointsInt = Integer.parseInt(team2point);
                    }
                    // A tie goes to team two. For example, 2 vs 2 and 1 vs 3 both bold team two,
                    // while 3 vs 1 bolds team one.
                    if (team1PointsInt <= team2PointsInt) {
                        teamOneNameView.setTypeface(normalTypeface);
                        teamOneScoreView.setTypeface(normalTypeface);
                        teamOneOvertimeView.setTypeface(normalTypeface);
                        teamOnePkView.setTypeface(normalTypeface);

                        teamTwoNameView.setTypeface(boldTypeface);
                        teamTwoScoreView.setTypeface(boldTypeface);
                        teamTwoOvertimeView.setTypeface(boldTypeface);
                        teamTwoPkView.setTypeface(boldTypeface);
                    } else {
                        teamOneNameView.setTypeface(boldTypeface);
                        teamOneScoreView.setTypeface(boldTypeface);
                        teamOneOvertimeView.setTypeface(boldTypeface);
                        teamOnePkView.setTypeface(boldTypeface);

                        teamTwoNameView.setTypeface(normalTypeface);
                        teamTwoScoreView.setTypeface(normalTypeface);
                        teamTwoOvertimeView.setTypeface(normalTypeface);
                        teamTwoPkView.setTypeface(normalTypeface);
                    }
                }
                // A null date comes from a failed parse in divideDataSection, or from a row that
                // never went through it. The date label is then hidden.
                if (date == null) {
                    dateView.setVisibility(View.GONE);
                } else {
                    try {
                        String formattedDate = displayDateFormat.format(date);
                        dateView.setText(formattedDate);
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
     * Binds one header row and reuses the recycled view and holder the same way getItemView does.
     */
    @NonNull
    private View getSectionView(final int position, View convertView, final ViewGroup parent) {
        final SectionViewHolder holder;
        // check if view already exists
        if (convertView == null) {
            // layout inflater for acquiring layout from xml
            convertView = layoutInflater.inflate(R.layout.listviewitem_edit_schedule_beach_soccer_header, parent, false);
            // Marking the header clickable makes the row's own view take its taps, so tapping a
            // header is not treated as a list item click.
            convertView.setClickable(true);
            // attach custom ViewHolder
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        // fetch data to display on screen
        String title = ((ListSection) getItem(position)).getTitle();
        // The same suffix stripping as the field label, so a header built from a field name
        // matches how fields appear in match rows.
        title = title.replace("_white", "").replace("_round", "").replace("_hexagon", "");
        holder.setTitle(title);
        return convertView;
    }

    /**
     * Caches the header's single text view.
     */
    public class SectionViewHolder {
        public TextView headerView;

        public SectionViewHolder(View view) {
            this.headerView = (TextView) view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String headerTitle) {
            this.headerView.setText(headerTitle);
        }

    }

    /**
     * Counts headers and matches together, since both live in dataList.
     */
    @Override
    public int getCount() {
        return (dataList != null) ? dataList.size() : 0;
    }

    /**
     * Returns null only when the list is empty. Otherwise the index must be within 0 and
     * getCount() - 1.
     */
    @Override
    public ListData getItem(int position) {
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

    /**
     * An empty list, or an entry that is neither a header nor a match, maps to VIEW_TYPE_NONE.
     */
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
        return VIEW_TYPE_NONE;
    }

    /**
     * The row type is chosen from the entry's class. For VIEW_TYPE_NONE it returns null, so the
     * list must hold only headers and matches.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
            // The id is logged before binding, on every bind of the row. See eventData.
            eventData.add(String.valueOf(scoreBoardViewScheduleData.getId()));
            return getItemView(position, convertView, parent);
        } else {
            return null;
        }
    }

    /**
     * Must be greater than the largest view type value, which is 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Rebuilds dataList from the given matches for one grouping mode. It sorts them with Utils,
     * then walks them in order and inserts a header before the first match of each new key. For
     * example, in "Time" mode the dates 03/14, 03/14, 03/15 produce [header 03/14, match, match,
     * header 03/15, match]. The parameter, not the field of the same name, chooses the mode.
     */
    public void searchDataList(String viewScheduleDataType, ArrayList<ScoreBoardViewScheduleData> data) {
        dataList.clear();
        sectionTitles.clear();
        // A mode other than these four leaves dataList empty, because it was already cleared
        // above.
        switch (viewScheduleDataType) {
            case "Time":
                // The sort comes first, so equal keys sit next to each other and each header is
                // followed by all of its matches.
                Utils.sortAllDataList(data);
                for (int i = 0; i < data.size(); i++) {
                    String scoreDate = data.get(i).getScoredate();
                    // The header title is the raw key. Suffixes such as "_round" in field names
                    // are removed only when the header is drawn.
                    if (!sectionTitles.contains(scoreDate)) {
                        sectionTitles.add(scoreDate);
                        ListSection section = new ListSection();
                        section.setTitle(data.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(data.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(data);
                for (int i = 0; i < data.size(); i++) {
                    String teamName = data.get(i).getTeam1name();
                    if (!sectionTitles.contains(teamName)) {
                        sectionTitles.add(teamName);
                        ListSection section = new ListSection();
                        section.setTitle(data.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(data.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(data);
                for (int i = 0; i < data.size(); i++) {
                    String fieldName = data.get(i).getFieldname();
                    if (!sectionTitles.contains(fieldName)) {
                        sectionTitles.add(fieldName);
                        ListSection section = new ListSection();
                        section.setTitle(data.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(data.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(data);
                for (int i = 0; i < data.size(); i++) {
                    String divisionName = data.get(i).getDivisionname();
                    if (!sectionTitles.contains(divisionName)) {
                        sectionTitles.add(divisionName);
                        ListSection section = new ListSection();
                        section.setTitle(data.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(data.get(i));
                }
                break;
        }
    }

    /* Filter set data based on search text */
    public void filter(final String charText) {
        // Does the matching on a new worker thread. Each call starts its own thread, so calls made
        // in quick succession each post their own result, and the last one to reach the UI thread
        // wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This list is filled only on the worker thread, then handed to the UI thread.
                final ArrayList<ScoreBoardViewScheduleData> searchQueryList = new ArrayList<>();
                // Empty or null text restores the construction-time snapshot unchanged, with its
                // original order and headers, instead of regrouping it.
                if (TextUtils.isEmpty(charText)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            // dataList is changed only on the UI thread, right before
                            // notifyDataSetChanged, so the list never sees its data change between
                            // those steps.
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Matching ignores case and looks for a substring of either team name. For
                    // example, "ray" matches the team "Rays". A null team name would throw on the
                    // worker thread.
                    final String lowerCaseText = charText.toLowerCase(Locale.getDefault());
                    // Header entries in the snapshot are skipped, so only matches are collected
                    // and searchDataList builds fresh headers for them.
                    for (ListData item : searchList) {
                        if (item instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData viewScheduleData = (ScoreBoardViewScheduleData) item;
                            // Names and charText are lowercased with the default locale.
                            if (viewScheduleData.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                                    || viewScheduleData.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                searchQueryList.add(viewScheduleData);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each matching game is copied with its parsed dates into
                            // dividedDataList. Then dataList is rebuilt from the matches under the
                            // mode read at construction, and the list is refreshed.
                            divideDataSection(searchQueryList);
                            searchDataList(viewScheduleDataType, searchQueryList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

}
