/*
 * Backs a ListView of football games that is split into header rows and game rows, each game row
 * showing per-quarter, overtime and total scores for two teams. The displayed list mixes two kinds
 * of ListData: ListSection headers and ScoreBoardViewScheduleData games. getItemViewType chooses
 * which holder-based row builder getView calls. The constructor copies the initial rows into
 * searchList, and that copy stays the unfiltered source. filter matches team names against
 * searchList on a worker thread, then on the UI thread calls divideDataSection and searchDataList,
 * which rebuilds dataList with one header per grouping key; the grouping mode comes from
 * PrefManager once, at construction.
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
 * Single adapter for both header and game rows; getCount and getItem are overridden to read
 * dataList directly, so every row lookup goes through that list.
 */
public class ViewScheduleFootballQuarterAdapter extends ArrayAdapter<ListData> {

    /**
     * Used to inflate rows, read colours, strings and drawables, start Glide loads, and in filter
     * it is cast to Activity, so the adapter must be built with an Activity context before filter
     * is called.
     */
    public Context context;
    /**
     * Grouping mode. searchDataList acts on "Team", "Division", "Time" and "Field";
     * divideDataSection keys on "Field", "Division" and "Team" and uses an empty key for anything
     * else.
     */
    public String viewScheduleDataType;

    /**
     * Compared case-insensitively with "ScheduleList" in ItemViewHolder.setData; on a match both
     * team icons are hidden.
     */
    private final String scoreBoardType;
    private final LayoutInflater layoutInflater;
    /**
     * Rows currently shown, with headers and games interleaved; this same list object is handed to
     * the ArrayAdapter constructor, and filter and searchDataList clear and refill it in place.
     */
    private final List<ListData> dataList;
    private final PrefManager prefManager;
    /**
     * Snapshot of the rows given at construction; filter always searches this copy, so a new
     * search text starts from the full set rather than from the last result, and empty text
     * restores it unchanged, headers included.
     */
    private final List<ListData> searchList;
    /**
     * getView appends the id of each game row it binds, so the same id is added again whenever a
     * row is re-bound while scrolling.
     */
    private final List<String> eventData;
    /**
     * Row type ids; ListView requires each value returned by getItemViewType to be below
     * getViewTypeCount (3), which 0, 1 and 2 satisfy.
     */
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_NONE = 0;
    /**
     * Formats a game's dtScoreDate for the date label as two-digit month, two-digit day and
     * four-digit year, with US locale so the digits and order do not follow the device locale.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Distinct grouping keys in first-seen order, rebuilt by each divideDataSection call.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Keys that already received a header during the current searchDataList run; the contains
     * check keeps each key to one header.
     */
    public ArrayList<String> listSectionKeys = new ArrayList<>();
    /**
     * Per-game copies built by divideDataSection, one for each filtered game, in the same order as
     * its input.
     */
    public ArrayList<ScoreBoardViewScheduleData> sectionedData = new ArrayList<>();
    /**
     * Parses the joined string scoredate + " " + scoretime, so scoretime must be 12-hour hh:mm
     * followed by an AM/PM marker for the parse to succeed.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses scoredate alone into the Date stored as dtScoreDate on divideDataSection's copies.
     */
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Builds the adapter around the caller's list; scoreboardType only affects whether team icons
     * are shown.
     */
    public ViewScheduleFootballQuarterAdapter(Context _context, List<ListData> _dataList, String scoreboardType) {
        // Resource id 0 is passed because getView inflates its own layouts and never uses
        // ArrayAdapter's default row view.
        super(_context, 0, _dataList);
        this.context = _context;
        this.dataList = _dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.scoreBoardType = scoreboardType;
        this.searchList = new ArrayList<>();
        // Copies the element references now; since dataList is the caller's list and is cleared
        // during filtering, this separate list is what keeps the full set available.
        this.searchList.addAll(_dataList);
        prefManager = new PrefManager(context);
        eventData = new ArrayList<>();
        // Read only here, so the grouping used by filter stays fixed for this adapter unless the
        // public field is reassigned.
        viewScheduleDataType = prefManager.getViewScheduleDataType();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null only when the list is empty; on a non-empty list an out-of-range position
        // still throws from List.get.
        return dataList.isEmpty() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One count each for the section, item and none types.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other ListData subtype, or a null element, falls through to VIEW_TYPE_NONE.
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
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Dispatches on row type; ListView only passes back a convertView built for the same type,
        // so each builder can cast the recycled view's tag to its own holder class.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData scheduleList = (ScoreBoardViewScheduleData) getItem(position);
            // The cast is safe because getItemViewType returned VIEW_TYPE_ITEM only for this
            // subtype.
            eventData.add(String.valueOf(scheduleList.getId()));
            return getItemView(position, convertView, parent);
        }
        return null;
    }

    @NonNull
    private View getSectionView(int position, View convertView, @NonNull ViewGroup parent) {
        // Holder pattern: findViewById runs once per inflated header, and recycled headers reuse
        // the cached TextView from the tag.
        SectionViewHolder sectionViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_quarter_header, parent, false);
            // A clickable row root handles taps itself, so taps on a header do not reach the
            // list's item click handling.
            convertView.setClickable(true);
            sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }

        ListSection section = (ListSection) getItem(position);
        // Removes each marker suffix wherever it appears, so a title such as "North_round" is
        // shown as "North"; a null title throws here.
        String HeaderName = (section.getTitle()).replace("_white", "").replace("_round", "").replace("_hexagon", "");

        sectionViewHolder.setTitle(HeaderName);

        return convertView;
    }

    @NonNull
    private View getItemView(int position, View convertView, @NonNull ViewGroup parent) {
        ItemViewHolder holder;
        // Inflates and tags a new game row only when nothing is recycled; otherwise the holder
        // stored on the tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_view_schedule_football_quarter, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
        // Any exception while binding, for example a null timeupdated or scoretime, is logged, the
        // divider is hidden, and the remaining steps are skipped.
        try {
            String team1name = scoreBoardViewScheduleData.getTeam1name();
            String team2name = scoreBoardViewScheduleData.getTeam2name();
            String scoretime = scoreBoardViewScheduleData.getScoretime();
            Date dtScoreDate = scoreBoardViewScheduleData.getDtScoreDate();
            String divisionname = scoreBoardViewScheduleData.getDivisionname();
            String SchedulePoolName = scoreBoardViewScheduleData.getPoolname();
            String SchedulefieldName = scoreBoardViewScheduleData.getFieldname();
            String status = scoreBoardViewScheduleData.getStatus();
            String team1overtimescore = scoreBoardViewScheduleData.getTeam1overtimescore();
            String team2overtimescore = scoreBoardViewScheduleData.getTeam2overtimescore();
            String teamOnePoint = scoreBoardViewScheduleData.getTeam1point();
            String teamTwoPoint = scoreBoardViewScheduleData.getTeam2point();
            String teamOneQ1 = scoreBoardViewScheduleData.getTeam1q1();
            String teamOneQ2 = scoreBoardViewScheduleData.getTeam1q2();
            String teamOneQ3 = scoreBoardViewScheduleData.getTeam1q3();
            String teamOneQ4 = scoreBoardViewScheduleData.getTeam1q4();
            String teamOneT = scoreBoardViewScheduleData.getTeam1t();
            String teamTwoQ1 = scoreBoardViewScheduleData.getTeam2q1();
            String teamTwoQ2 = scoreBoardViewScheduleData.getTeam2q2();
            String teamTwoQ3 = scoreBoardViewScheduleData.getTeam2q3();
            String teamTwoQ4 = scoreBoardViewScheduleData.getTeam2q4();
            String teamTwoT = scoreBoardViewScheduleData.getTeam2t();
            String teamOneIcon = scoreBoardViewScheduleData.getTeam1image();
            String teamTwoIcon = scoreBoardViewScheduleData.getTeam2image();
            // Passes every display field as a separate argument; the order must match setData's
            // parameter list exactly, because most of them are plain Strings and a swap would
            // still compile.
            holder.setData(team1name, team2name, scoretime, dtScoreDate, divisionname, SchedulePoolName,
                    SchedulefieldName, status, team1overtimescore, team2overtimescore, teamOnePoint, teamTwoPoint,
                    teamOneQ1, teamOneQ2, teamOneQ3, teamOneQ4, teamOneT, teamTwoQ1, teamTwoQ2, teamTwoQ3, teamTwoQ4, teamTwoT,
                    teamOneIcon, teamTwoIcon);

            // Both branches set both colours, so a recycled row never keeps the shading of the
            // game it showed before; "1" gives a grey row with a view_color strip, any other value
            // a white row with a grey strip.
            if (scoreBoardViewScheduleData.getTimeupdated().equals("1")) {
                holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));

            }

            // The divider appears only between two consecutive games with different times,
            // compared ignoring case; for times 10:00 AM, 10:00 AM, 11:00 AM it shows only above
            // the third. After a header or at position 0 it is hidden.
            if (position > 0 && getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                ScoreBoardViewScheduleData previousScheduleList = (ScoreBoardViewScheduleData) getItem(position - 1);
                if (scoreBoardViewScheduleData.getScoretime()
                        .equalsIgnoreCase(previousScheduleList.getScoretime())) {
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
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

    /**
     * Caches the header's title view so rebinding a recycled header costs one setText.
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

    /**
     * Non-static inner class so setData can read the adapter's context, scoreBoardType and
     * displayDateFormat; one instance is stored as the tag of each inflated game row.
     */
    public class ItemViewHolder {
        public TextView teamOneName, teamTwoName;
        public ImageView iconOne, iconTwo;
        public TextView scoreTime, finalScore, scoreDate, divisionName, poolName, fieldName;
        public View dividerLine;
        public LinearLayout scheduleLayout;
        public View scheduleView;
        public TextView teamOneQ1, teamOneQ2, teamOneQ3, teamOneQ4, teamOneOvertime;
        public TextView teamTwoQ1, teamTwoQ2, teamTwoQ3, teamTwoQ4, teamTwoOvertime;
        public TextView teamOneTotal, teamTwoTotal;

        /**
         * Looks up every child view once at inflation; the ids must exist in the game row layout,
         * or the fields stay null and setData throws into its catch.
         */
        public ItemViewHolder(View view) {
            teamOneName = view.findViewById(R.id.txt_teamOneName);
            teamTwoName = view.findViewById(R.id.txt_teamTwoName);
            finalScore = view.findViewById(R.id.txt_editscore_final);
            scoreTime = view.findViewById(R.id.txt_editscore_time);
            scoreDate = view.findViewById(R.id.txt_editscore_date);
            divisionName = view.findViewById(R.id.txt_editscore_division);
            poolName = view.findViewById(R.id.txt_editscore_pool);
            fieldName = view.findViewById(R.id.txt_editscore_field);
            scheduleLayout = view.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = view.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = view.findViewById(R.id.txt_teamOneQ2);
            teamOneQ3 = view.findViewById(R.id.txt_teamOneQ3);
            teamOneQ4 = view.findViewById(R.id.txt_teamOneQ4);
            teamTwoQ1 = view.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = view.findViewById(R.id.txt_teamTwoQ2);
            teamTwoQ3 = view.findViewById(R.id.txt_teamTwoQ3);
            teamTwoQ4 = view.findViewById(R.id.txt_teamTwoQ4);
            teamOneOvertime = view.findViewById(R.id.txt_teamOneOT);
            teamTwoOvertime = view.findViewById(R.id.txt_teamTwoOT);
            teamOneTotal = view.findViewById(R.id.txt_teamOneT);
            teamTwoTotal = view.findViewById(R.id.txt_teamTwoT);
            iconOne = view.findViewById(R.id.img_iconOne);
            iconTwo = view.findViewById(R.id.img_iconTwo);
            dividerLine = view.findViewById(R.id.line);
        }

        /**
         * Fills one game row. Empty or null score cells show "-", and the final-score label and
         * bold styling depend on status and the two totals.
         */
        public void setData(String team1name, String team2name, String scoretime, Date dtScoreDate, String divisionname, String poolname,
                            String fieldname, String status, String team1overtimescore, String team2overtimescore, String team1point,
                            String team2point, String teamOneQ1, String teamOneQ2, String teamOneQ3, String teamOneQ4, String teamOneT,
                            String teamTwoQ1, String teamTwoQ2, String teamTwoQ3, String teamTwoQ4, String teamTwoT, String team1Image, String team2Image) {

            //Load Images
            Glide.with(context).load(team1Image).apply(new RequestOptions().placeholder(
                    context.getResources().getDrawable(R.drawable.placeholder))).into(iconOne);
            //Load Images
            Glide.with(context).load(team2Image).apply(new RequestOptions().placeholder(
                    context.getResources().getDrawable(R.drawable.placeholder))).into(iconTwo);

            // Both image loads are still started before this check; the icons are only hidden
            // afterwards for the "ScheduleList" board type.
            if(scoreBoardType.equalsIgnoreCase("ScheduleList")) {
                iconOne.setVisibility(View.GONE);
                iconTwo.setVisibility(View.GONE);
            }
            // Fetched once per bind and applied to both teams' labels below.
            Typeface boldStyleTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalStyleTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            // Exceptions in any of the steps below are logged, and the steps after the failing one
            // are skipped for this bind.
            try {
                teamOneName.setText(team1name);
                teamTwoName.setText(team2name);
                scoreTime.setText(scoretime);
                divisionName.setText(divisionname);
                poolName.setText(poolname);
                // Field label is a string resource prefix followed by the field name with the same
                // suffixes removed as in header titles; a null fieldname throws and is caught
                // below.
                fieldName.setText(context.getResources().getString(R.string.field_with_dots) +
                        (fieldname.replace("_white", "").replace("_round", "").replace("_hexagon", "")));


                // The same null-or-empty rule is applied to each quarter, total and overtime cell:
                // "7" is shown as is, while null or "" shows "-".
                if (teamOneQ1 != null && teamOneQ1.length() > 0) {
                    this.teamOneQ1.setText(teamOneQ1);
                } else {
                    this.teamOneQ1.setText("-");
                }

                if (teamOneQ2 != null && teamOneQ2.length() > 0) {
                    this.teamOneQ2.setText(teamOneQ2);
                } else {
                    this.teamOneQ2.setText("-");
                }

                if (teamOneQ3 != null && teamOneQ3.length() > 0) {
                    this.teamOneQ3.setText(teamOneQ3);
                } else {
                    this.teamOneQ3.setText("-");
                }

                if (teamOneQ4 != null && teamOneQ4.length() > 0) {
                    this.teamOneQ4.setText(teamOneQ4);
                } else {
                    this.teamOneQ4.setText("-");
                }

                if (teamOneT != null && teamOneT.length() > 0) {
                    this.teamOneTotal.setText(teamOneT);
                } else {
                    this.teamOneTotal.setText("-");
                }

                if (teamTwoQ1 != null && teamTwoQ1.length() > 0) {
                    this.teamTwoQ1.setText(teamTwoQ1);
                } else {
                    this.teamTwoQ1.setText("-");
                }

                if (teamTwoQ2 != null && teamTwoQ2.length() > 0) {
                    this.teamTwoQ2.setText(teamTwoQ2);
                } else {
                    this.teamTwoQ2.setText("-");
                }

                if (teamTwoQ3 != null && teamTwoQ3.length() > 0) {
                    this.teamTwoQ3.setText(teamTwoQ3);
                } else {
                    this.teamTwoQ3.setText("-");
                }

                if (teamTwoQ4 != null && teamTwoQ4.length() > 0) {
                    this.teamTwoQ4.setText(teamTwoQ4);
                } else {
                    this.teamTwoQ4.setText("-");
                }

                if (teamTwoT != null && teamTwoT.length() > 0) {
                    this.teamTwoTotal.setText(teamTwoT);
                } else {
                    this.teamTwoTotal.setText("-");
                }

                if (team1overtimescore != null && team1overtimescore.length() > 0) {
                    teamOneOvertime.setText(team1overtimescore);
                } else {
                    teamOneOvertime.setText("-");
                }

                if (team2overtimescore != null && team2overtimescore.length() > 0) {
                    teamTwoOvertime.setText(team2overtimescore);
                } else {
                    teamTwoOvertime.setText("-");
                }

                // Status "0" hides the final-score label and sets every label of both teams to
                // normal weight; a null status throws here and is caught below.
                if (status.equals("0")) {
                    this.finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalStyleTypeface);
                    this.teamOneQ1.setTypeface(normalStyleTypeface);
                    this.teamOneQ2.setTypeface(normalStyleTypeface);
                    this.teamOneQ3.setTypeface(normalStyleTypeface);
                    this.teamOneQ4.setTypeface(normalStyleTypeface);
                    teamOneTotal.setTypeface(normalStyleTypeface);
                    teamOneOvertime.setTypeface(normalStyleTypeface);
                    teamTwoName.setTypeface(normalStyleTypeface);
                    this.teamTwoQ1.setTypeface(normalStyleTypeface);
                    this.teamTwoQ2.setTypeface(normalStyleTypeface);
                    this.teamTwoQ3.setTypeface(normalStyleTypeface);
                    this.teamTwoQ4.setTypeface(normalStyleTypeface);
                    teamTwoTotal.setTypeface(normalStyleTypeface);
                    teamTwoOvertime.setTypeface(normalStyleTypeface);
                } else {
                    this.finalScore.setVisibility(View.VISIBLE);

                    // Missing totals count as 0, and a non-numeric total throws
                    // NumberFormatException, which skips the rest of setData, including the date.
                    int intTeamOneTotal = teamOneT != null && teamOneT.length() > 0 ? Integer.parseInt(teamOneT) : 0;
                    int intTeamTwoTotal = teamTwoT != null && teamTwoT.length() > 0 ? Integer.parseInt(teamTwoT) : 0;
                    // The team with the higher total is bolded. With totals 21 and 14, team one is
                    // bold; with 14 and 14 the first branch runs and team two is bold.
                    if (intTeamOneTotal <= intTeamTwoTotal) {
                        teamOneName.setTypeface(normalStyleTypeface);
                        this.teamOneQ1.setTypeface(normalStyleTypeface);
                        this.teamOneQ2.setTypeface(normalStyleTypeface);
                        this.teamOneQ3.setTypeface(normalStyleTypeface);
                        this.teamOneQ4.setTypeface(normalStyleTypeface);
                        teamOneTotal.setTypeface(normalStyleTypeface);
                        teamOneOvertime.setTypeface(normalStyleTypeface);
                        teamTwoName.setTypeface(boldStyleTypeface);
                        this.teamTwoQ1.setTypeface(boldStyleTypeface);
                        this.teamTwoQ2.setTypeface(boldStyleTypeface);
                        this.teamTwoQ3.setTypeface(boldStyleTypeface);
                        this.teamTwoQ4.setTypeface(boldStyleTypeface);
                        teamTwoTotal.setTypeface(boldStyleTypeface);
                        teamTwoOvertime.setTypeface(boldStyleTypeface);
                    } else {
                        teamOneName.setTypeface(boldStyleTypeface);
                        this.teamOneQ1.setTypeface(boldStyleTypeface);
                        this.teamOneQ2.setTypeface(boldStyleTypeface);
                        this.teamOneQ3.setTypeface(boldStyleTypeface);
                        this.teamOneQ4.setTypeface(boldStyleTypeface);
                        teamOneTotal.setTypeface(boldStyleTypeface);
                        teamOneOvertime.setTypeface(boldStyleTypeface);
                        teamTwoName.setTypeface(normalStyleTypeface);
                        this.teamTwoQ1.setTypeface(normalStyleTypeface);
                        this.teamTwoQ2.setTypeface(normalStyleTypeface);
                        this.teamTwoQ3.setTypeface(normalStyleTypeface);
                        this.teamTwoQ4.setTypeface(normalStyleTypeface);
                        teamTwoTotal.setTypeface(normalStyleTypeface);
                        teamTwoOvertime.setTypeface(normalStyleTypeface);
                    }
                }
                // The date label is hidden when no parsed date is present; otherwise it is made
                // visible again, which matters for recycled rows.
                if (dtScoreDate == null) {
                    this.scoreDate.setVisibility(View.GONE);
                } else {
                    this.scoreDate.setVisibility(View.VISIBLE);
                    try {
                        // SimpleDateFormat is not thread-safe; here it is only used from getView
                        // on the UI thread.
                        String formatted = displayDateFormat.format(dtScoreDate);
                        this.scoreDate.setText(formatted);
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
     * Filters games by team name on a background thread. Headers are dropped from the result and
     * rebuilt by searchDataList on the UI thread. The matching lowercases both team names and
     * filterText with the default locale.
     */
    public void filter(final String filterText) {
        // A new thread is started for each call, and nothing cancels a previous one, so quick
        // successive calls each post their own result to the UI thread in turn.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String charText = filterText;
                final ArrayList<ScoreBoardViewScheduleData> filteredList = new ArrayList<>();
                // Null or empty text skips matching and restores the full snapshot, original
                // headers included, without regrouping.
                if (TextUtils.isEmpty(charText)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Lowercased once, so each team name needs only one lowercase and contains
                    // check per game.
                    final String lowerCaseText = charText.toLowerCase(Locale.getDefault());
                    for (ListData listData : searchList) {
                        // Header rows in the snapshot are skipped, so only games reach
                        // filteredList and headers are rebuilt from scratch.
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) listData;
                            String teamOneName = item.getTeam1name();
                            String teamTwoName = item.getTeam2name();
                            // A game matches when either team name contains the text anywhere:
                            // "ea" matches both "Eagles" and "Bears".
                            if (teamOneName.toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                                    || teamTwoName.toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                filteredList.add(item);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread so dataList is only changed on the thread the
                            // ListView reads it from. divideDataSection fills sectionedData, while
                            // searchDataList groups filteredList itself rather than those copies.
                            divideDataSection(filteredList);
                            searchDataList(viewScheduleDataType, filteredList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        t.start();

    }

    /**
     * Clears dataList and rebuilds it as header, games, header, games from allScheduleData for the
     * given mode; an unrecognised mode leaves dataList empty. Callers must call
     * notifyDataSetChanged afterwards.
     */
    public void searchDataList(String viewScheduleDataType, ArrayList<ScoreBoardViewScheduleData> allScheduleData) {
        dataList.clear();
        listSectionKeys.clear();
        // Each case passes the list to a Utils sort before grouping. Because a key gets only one
        // header, games are shown under the right header only when the sort places equal keys next
        // to each other.
        switch (viewScheduleDataType) {
            case "Team":
                Utils.sortDataTeam(allScheduleData);
                for (int i = 0; i < allScheduleData.size(); i++) {
                    // Groups by the first team only, so games A-B, A-C and B-C give [A, A-B, A-C,
                    // B, B-C], and a team that only ever appears second gets no header of its own.
                    String teamName = allScheduleData.get(i).getTeam1name();
                    if (!listSectionKeys.contains(teamName)) {
                        listSectionKeys.add(teamName);
                        ListSection section = new ListSection();
                        section.setTitle(allScheduleData.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(allScheduleData.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(allScheduleData);
                for (int i = 0; i < allScheduleData.size(); i++) {
                    String divisionName = allScheduleData.get(i).getDivisionname();
                    if (!listSectionKeys.contains(divisionName)) {
                        listSectionKeys.add(divisionName);
                        ListSection section = new ListSection();
                        section.setTitle(allScheduleData.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(allScheduleData.get(i));
                }
                break;

            case "Time":
                Utils.sortAllDataList(allScheduleData);
                for (int i = 0; i < allScheduleData.size(); i++) {
                    // The key is the score date string, stored under a variable named fieldName;
                    // headers are titled with the raw scoredate.
                    String fieldName = allScheduleData.get(i).getScoredate();
                    if (!listSectionKeys.contains(fieldName)) {
                        listSectionKeys.add(fieldName);
                        ListSection section = new ListSection();
                        section.setTitle(allScheduleData.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(allScheduleData.get(i));
                }
                break;

            case "Field":
                Utils.sortDataField(allScheduleData);
                for (int i = 0; i < allScheduleData.size(); i++) {
                    // Header titles keep any suffixes here; getSectionView removes them when the
                    // header is shown.
                    String fieldName = allScheduleData.get(i).getFieldname();
                    if (!listSectionKeys.contains(fieldName)) {
                        listSectionKeys.add(fieldName);
                        ListSection section = new ListSection();
                        section.setTitle(allScheduleData.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(allScheduleData.get(i));
                }
                break;
        }

    }

    /**
     * Builds a field-by-field copy of each game into sectionedData and records the distinct
     * grouping keys in sectionKeys, in first-seen order.
     */
    private void divideDataSection(ArrayList<ScoreBoardViewScheduleData> allScheduleData) {

        sectionKeys.clear();
        sectionedData.clear();
        for (int i = 0; i < allScheduleData.size(); i++) {
            String key;
            // "Time" and any other mode fall to the empty key, so all games share one key and
            // sectionKeys ends up with one entry.
            switch (viewScheduleDataType) {
                case "Field":
                    key = String.valueOf(allScheduleData.get(i).getFieldname());
                    break;
                case "Division":
                    key = String.valueOf(allScheduleData.get(i).getDivisionname());
                    break;
                case "Team":
                    key = String.valueOf(allScheduleData.get(i).getTeam1name());
                    break;
                default:
                    // String.valueOf turns a null name into the text "null", so games with missing
                    // names share that key instead of throwing.
                    key = "";
                    break;
            }
            ScoreBoardViewScheduleData scoreBoardViewScheduleData;
            // Both branches build the same copy; the key only decides whether sectionKeys gains an
            // entry.
            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(allScheduleData.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(allScheduleData.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(allScheduleData.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(allScheduleData.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(allScheduleData.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(allScheduleData.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(allScheduleData.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(allScheduleData.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(allScheduleData.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(allScheduleData.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(allScheduleData.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(allScheduleData.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(allScheduleData.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(allScheduleData.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(allScheduleData.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(allScheduleData.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(allScheduleData.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(allScheduleData.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(allScheduleData.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(allScheduleData.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(allScheduleData.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(allScheduleData.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(allScheduleData.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(allScheduleData.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(allScheduleData.get(i).getTeam2image());
                try {
                    // Only scoredate is parsed for dtScoreDate, while dateTime combines date and
                    // time. If the date parse throws, dateTime is also left unset, because the
                    // exception leaves the try before it.
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(allScheduleData.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(allScheduleData.get(i).getScoredate() + " " +
                            allScheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(allScheduleData.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(allScheduleData.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(allScheduleData.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(allScheduleData.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(allScheduleData.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(allScheduleData.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(allScheduleData.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(allScheduleData.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(allScheduleData.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(allScheduleData.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(allScheduleData.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(allScheduleData.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(allScheduleData.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(allScheduleData.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(allScheduleData.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(allScheduleData.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(allScheduleData.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(allScheduleData.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(allScheduleData.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(allScheduleData.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(allScheduleData.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(allScheduleData.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(allScheduleData.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(allScheduleData.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(allScheduleData.get(i).getTeam2image());
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(allScheduleData.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(allScheduleData.get(i).getScoredate() + " " +
                            allScheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Added whether or not the dates parsed, so sectionedData always has one entry per
            // input game.
            sectionedData.add(scoreBoardViewScheduleData);
        }
    }
}
