/*
 * Renders a volleyball schedule as one flat ListView list that mixes section headers (ListSection)
 * with match rows (ScoreBoardViewScheduleData) showing per-set scores, wins, images and meta data.
 * getView asks getItemViewType for each position and hands off to getSectionView or getItemView;
 * each reuses a recycled row through a holder kept in the view tag. The constructor copies the
 * incoming list into searchList and reads the grouping type from PrefManager. filter matches team
 * names against that copy on a worker thread, then on the UI thread rebuilds dataList with fresh
 * headers via divideDataSection and searchDataList. When scoreTypeVolleyBall is "3games", both
 * headers and rows hide their fourth and fifth columns so they stay aligned.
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
 * Rows come from dataList, the same list object passed to super; the overrides below read that
 * list directly, so any change to it shows up after notifyDataSetChanged.
 */
public class ViewScheduleVolleyballQuarterAdapter extends ArrayAdapter<ListData> {
    /**
     * ListView uses these values as indices into its recycled view pools, so each must be below
     * getViewTypeCount, which is 3.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Used for resources and Glide loads, and cast to Activity in filter, so filter needs an
     * Activity here.
     */
    public Context activityContext;
    /**
     * Turns a row's Date into the text of its date label in ItemViewHolder.setData.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Read once in the constructor and never refreshed; it picks the grouping key ("Division",
     * "Team", "Time" or "Field") for divideDataSection and searchDataList.
     */
    public String viewScheduleDataType;
    /**
     * Keys divideDataSection has already met in the current call; cleared at the start of each
     * call.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Keys for which searchDataList has already inserted a header; cleared before each rebuild so
     * headers start fresh.
     */
    public ArrayList<String> seenKeys = new ArrayList<>();
    /**
     * One copy per match from the latest divideDataSection call, in the same order as its input.
     */
    public ArrayList<ScoreBoardViewScheduleData> sectionDataList = new ArrayList<>();
    /**
     * Parses scoredate joined to scoretime by a space, using a 12-hour clock with an AM/PM marker,
     * so the two parts must follow these patterns or ParseException is thrown.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * "3games" hides the Q4 and OT columns in rows and headers; any other value shows them. The
     * constructor overwrites this default.
     */
    private String scoreTypeVolleyBall = "";
    private List<ListData> dataList;
    private LayoutInflater layoutInflater;
    private String scoreBoardType;
    private PrefManager prefManager;
    /**
     * getView appends the id of every match row it binds, so the list grows on each scroll and can
     * hold the same id many times.
     */
    private List<String> eventData = new ArrayList<>();
    /**
     * Full copy of the starting list, taken before any filtering; filter searches it and restores
     * it when the query is empty.
     */
    private List<ListData> searchList;

    /**
     * Resource id 0 is passed to super because getView inflates its own layouts and never uses the
     * base adapter's default view.
     */
    public ViewScheduleVolleyballQuarterAdapter(Context activityContext, List<ListData> dataList, String scoreBoardType, String scoreTypeVolleyBall) {
        super(activityContext, 0, dataList);
        this.activityContext = activityContext;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(activityContext);
        this.scoreBoardType = scoreBoardType;
        this.scoreTypeVolleyBall = scoreTypeVolleyBall;
        searchList = new ArrayList<>();
        // Copies the element references into a new ArrayList, so later clear and addAll calls on
        // dataList do not empty searchList.
        searchList.addAll(dataList);
        prefManager = new PrefManager(activityContext);
        // Grouping is fixed for the adapter's life; a changed preference only takes effect in a
        // new adapter.
        viewScheduleDataType = prefManager.getViewScheduleDataType();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, or recycled views
        // could be handed to the wrong kind of row.
        return 3; // NONE + SECTION + ITEM
    }

    @Override
    public int getCount() {
        // Null-safe, unlike getItem, which calls isEmpty on dataList directly.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list yields null instead of throwing; an out-of-range position on a non-empty
        // list still throws IndexOutOfBoundsException from List.get.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever filter rebuilds the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a header nor a match, and any position in an empty list, stays
        // VIEW_TYPE_NONE.
        int viewType = VIEW_TYPE_NONE;
        if (getCount() > 0) {
            ListData listData = getItem(position);
            if (listData instanceof ListSection) {
                viewType = VIEW_TYPE_SECTION;
            } else if (listData instanceof ScoreBoardViewScheduleData) {
                viewType = VIEW_TYPE_ITEM;
            }
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null for VIEW_TYPE_NONE, since only the two known types build a view.
        View view = null;
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_SECTION) {
            view = getSectionView(position, convertView, parent);
        } else if (viewType == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData dataItem = (ScoreBoardViewScheduleData) getItem(position);
            // Records the id before binding, so it is added even if getItemView later fails inside
            // its try block.
            eventData.add(String.valueOf(dataItem.getId()));
            view = getItemView(position, convertView, parent);
        }

        return view;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder sectionHolder;

        // ListView hands back only a recycled view of the same view type, so the tag cast in the
        // else branch always finds a SectionViewHolder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_volleyball_schedule_quarter_header, parent, false);
            // A clickable view consumes its own touches, so taps on a header do not reach the
            // list's item click listener.
            convertView.setClickable(true);

            sectionHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionHolder);
        } else {
            sectionHolder = (SectionViewHolder) convertView.getTag();
        }

        ListSection listSection = (ListSection) getItem(position);
        String header = listSection.getTitle();
        // Removes marker suffixes from the title; for example "Court A_round" becomes "Court A".
        // replace removes every occurrence, not just the first.
        if (header.contains("_white")) {
            header = header.replace("_white", "");
        }
        if (header.contains("_round")) {
            header = header.replace("_round", "");
        }
        if (header.contains("_hexagon")) {
            header = header.replace("_hexagon", "");
        }
        sectionHolder.setTitle(header);

        return convertView;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemHolder;

        if (convertView == null) {
            // Rows use the quarter layout; its ids are looked up once in ItemViewHolder and reused
            // on every rebind.
            convertView = layoutInflater.inflate(R.layout.listviewitem_view_schedule_football_quarter, parent, false);

            itemHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemViewHolder) convertView.getTag();
        }

        // Every read and bind sits inside the try, so a null field such as timeupdated only logs
        // and hides the divider, while the other views keep whatever this recycled row showed
        // before.
        ScoreBoardViewScheduleData scoreItem = (ScoreBoardViewScheduleData) getItem(position);
        try {
            String team1name = scoreItem.getTeam1name();
            String team2name = scoreItem.getTeam2name();
            String time = scoreItem.getScoretime();
            Date dateData = scoreItem.getDtScoreDate();
            String divisionname = scoreItem.getDivisionname();
            String poolname = scoreItem.getPoolname();
            String fieldname = scoreItem.getFieldname();
            String status = scoreItem.getStatus();
            String teamOneQ5 = scoreItem.getTeam1v5();
            String teamTwoQ5 = scoreItem.getTeam2v5();
            String teamOneQTotal = scoreItem.getTeam1point();
            String teamTwoQTotal = scoreItem.getTeam2point();
            String teamOneQ1 = scoreItem.getTeam1v1();
            String teamOneQ2 = scoreItem.getTeam1v2();
            String teamOneQ3 = scoreItem.getTeam1v3();
            String teamOneQ4 = scoreItem.getTeam1v4();
            String teamOneT = scoreItem.getTeam1t();

            String teamTwoQ1 = scoreItem.getTeam2v1();
            String teamTwoQ2 = scoreItem.getTeam2v2();
            String teamTwoQ3 = scoreItem.getTeam2v3();
            String teamTwoQ4 = scoreItem.getTeam2v4();
            String teamTwoT = scoreItem.getTeam2t();

            String teamoneUrl = scoreItem.getTeam1image();
            String teamTwoUrl = scoreItem.getTeam2image();
            String team1Wins = scoreItem.getTeam1wins();
            String team2Wins = scoreItem.getTeam2wins();

            itemHolder.setData(team1name, team2name, time, dateData, divisionname, poolname, fieldname, status,
                    teamOneQ5, teamTwoQ5, teamOneQTotal, teamTwoQTotal, teamOneQ1, teamOneQ2, teamOneQ3, teamOneQ4, teamOneT,
                    teamTwoQ1, teamTwoQ2, teamTwoQ3, teamTwoQ4, teamTwoT, teamoneUrl, teamTwoUrl, team1Wins, team2Wins);

            // Only the exact string "1" gives the shaded background; any other value gives the
            // white one. Both branches set both colors, so a recycled row never keeps the wrong
            // shade.
            if (scoreItem.getTimeupdated().equals("1")) {
                itemHolder.beachLayout.setBackgroundColor(activityContext.getResources().getColor(R.color.light_grey_color));
                itemHolder.beachView.setBackgroundColor(activityContext.getResources().getColor(R.color.view_color));
            } else {
                itemHolder.beachLayout.setBackgroundColor(activityContext.getResources().getColor(R.color.white_color));
                itemHolder.beachView.setBackgroundColor(activityContext.getResources().getColor(R.color.light_grey_color));
            }

            // The divider shows only when the previous row is also a match with a different time,
            // ignoring case. For example "10:00 AM" after "09:00 AM" shows it, two matches at
            // "10:00 AM" hide it, and the first row or a row right after a header hides it.
            if (position > 0) {
                if (getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData dataItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (!scoreItem.getScoretime().equalsIgnoreCase(dataItem.getScoretime())) {
                        itemHolder.lineView.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.lineView.setVisibility(View.GONE);
                    }
                } else {
                    itemHolder.lineView.setVisibility(View.GONE);
                }
            } else {
                itemHolder.lineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On any failure the divider is hidden so a recycled row does not keep a stale line.
            e.printStackTrace();
            itemHolder.lineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Non-static inner class, so setData can read the adapter's activityContext, scoreBoardType,
     * scoreTypeVolleyBall and displayDateFormat.
     */
    public class ItemViewHolder {
        public TextView teamOneName;
        public TextView teamOneQ1;
        public TextView teamOneQ2;
        public TextView teamOneQ3;
        public TextView teamOneQ4;
        public TextView teamOneT;
        public TextView teamOneOT;
        public TextView teamTwoName;
        public TextView teamTwoQ1;
        public TextView teamTwoQ2;
        public TextView teamTwoQ3;
        public TextView teamTwoQ4;
        public TextView teamTwoT;
        public TextView teamTwoOT;
        public TextView date, time, pool, division, field, finalScore;
        public LinearLayout beachLayout;
        public LinearLayout q4Layout;
        public LinearLayout otLayout;
        public View beachView;
        public View lineView;
        public ImageView iconOne, iconTwo;

        /**
         * Finds each child view once when the row is inflated; later binds reuse these references
         * instead of searching the tree again.
         */
        public ItemViewHolder(View view) {
            teamOneName = view.findViewById(R.id.txt_teamOneName);
            teamTwoName = view.findViewById(R.id.txt_teamTwoName);
            finalScore = view.findViewById(R.id.txt_editscore_final);
            time = view.findViewById(R.id.txt_editscore_time);
            date = view.findViewById(R.id.txt_editscore_date);
            division = view.findViewById(R.id.txt_editscore_division);
            pool = view.findViewById(R.id.txt_editscore_pool);
            field = view.findViewById(R.id.txt_editscore_field);
            beachLayout = view.findViewById(R.id.layout_beachscoor_Schedule);
            q4Layout = view.findViewById(R.id.llQ4);
            otLayout = view.findViewById(R.id.llOT);
            beachView = view.findViewById(R.id.view_beachscoor_Schedule);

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
            teamOneT = view.findViewById(R.id.txt_teamOneT);
            teamTwoT = view.findViewById(R.id.txt_teamTwoT);

            iconOne = view.findViewById(R.id.img_iconOne);
            iconTwo = view.findViewById(R.id.img_iconTwo);
            lineView = view.findViewById(R.id.line);
        }

        /**
         * Fills every label on the row from the given strings. Empty or null score strings show
         * "-", and typefaces mark the team with more wins once status is not "0".
         */
        public void setData(String teamOne, String teamTwo, String startTime, Date startDate, String divisionName, String poolName, String fieldName, String status,
                            String teamOneQ5, String teamTwoQ5, String teamOneQTotal, String teamTwoQTotal, String teamOneQ1Score, String teamOneQ2Score, String teamOneQ3Score, String teamOneQ4Score, String teamOneTScore,
                            String teamTwoQ1Score, String teamTwoQ2Score, String teamTwoQ3Score, String teamTwoQ4Score, String teamTwoTScore, String iconOneUrl, String iconTwoUrl, String team1Wins, String team2Wins) {
            // Both team images load through Glide with a placeholder while loading, even when the
            // icons are hidden just below.
            Glide.with(activityContext)
                    .load(iconOneUrl)
                    .apply(new RequestOptions().placeholder(activityContext.getResources().getDrawable(R.drawable.placeholder)))
                    .into(iconOne);

            Glide.with(activityContext)
                    .load(iconTwoUrl)
                    .apply(new RequestOptions().placeholder(activityContext.getResources().getDrawable(R.drawable.placeholder)))
                    .into(iconTwo);

            // scoreBoardType is fixed for the adapter, so every row in a "ScheduleList" adapter
            // hides both icons alike; this method never sets them visible.
            if (scoreBoardType.equalsIgnoreCase("ScheduleList")) {
                iconOne.setVisibility(View.GONE);
                iconTwo.setVisibility(View.GONE);
            }

            Typeface boldThis = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalThis = Typeface.defaultFromStyle(Typeface.NORMAL);
            // One try covers all the text and typeface work, so an exception partway through, such
            // as a null fieldName, skips every later label, including the date.
            try {
                teamOneName.setText(teamOne);
                teamTwoName.setText(teamTwo);
                time.setText(startTime);
                division.setText(divisionName);
                pool.setText(poolName);
                // The field text is a localized prefix plus the field name with the same marker
                // suffixes removed as in section headers.
                field.setText(activityContext.getResources().getString(R.string.field_with_dots) + fieldName.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Each set cell falls back to "-" when its score is null or empty, so recycled
                // rows never keep an old score.
                if (teamOneQ1Score != null && teamOneQ1Score.length() > 0) {
                    teamOneQ1.setText(teamOneQ1Score);
                } else {
                    teamOneQ1.setText("-");
                }
                if (teamOneQ2Score != null && teamOneQ2Score.length() > 0) {
                    teamOneQ2.setText(teamOneQ2Score);
                } else {
                    teamOneQ2.setText("-");
                }
                if (teamOneQ3Score != null && teamOneQ3Score.length() > 0) {
                    teamOneQ3.setText(teamOneQ3Score);
                } else {
                    teamOneQ3.setText("-");
                }
                if (teamOneQ4Score != null && teamOneQ4Score.length() > 0) {
                    teamOneQ4.setText(teamOneQ4Score);
                } else {
                    teamOneQ4.setText("-");
                }
                // The T column is filled from team1Wins, the same value that decides the bold team
                // below.
                if (team1Wins != null && team1Wins.length() > 0) {
                    teamOneT.setText(team1Wins);
                } else {
                    teamOneT.setText("-");
                }
                if (teamTwoQ1Score != null && teamTwoQ1Score.length() > 0) {
                    teamTwoQ1.setText(teamTwoQ1Score);
                } else {
                    teamTwoQ1.setText("-");
                }
                if (teamTwoQ2Score != null && teamTwoQ2Score.length() > 0) {
                    teamTwoQ2.setText(teamTwoQ2Score);
                } else {
                    teamTwoQ2.setText("-");
                }
                if (teamTwoQ3Score != null && teamTwoQ3Score.length() > 0) {
                    teamTwoQ3.setText(teamTwoQ3Score);
                } else {
                    teamTwoQ3.setText("-");
                }
                if (teamTwoQ4Score != null && teamTwoQ4Score.length() > 0) {
                    teamTwoQ4.setText(teamTwoQ4Score);
                } else {
                    teamTwoQ4.setText("-");
                }
                if (team2Wins != null && team2Wins.length() > 0) {
                    teamTwoT.setText(team2Wins);
                } else {
                    teamTwoT.setText("-");
                }

                // The OT cells show the fifth-set values from getTeam1v5 and getTeam2v5.
                if (teamOneQ5 != null && teamOneQ5.length() > 0) {
                    teamOneOT.setText(teamOneQ5);
                } else {
                    teamOneOT.setText("-");
                }
                if (teamTwoQ5 != null && teamTwoQ5.length() > 0) {
                    teamTwoOT.setText(teamTwoQ5);
                } else {
                    teamTwoOT.setText("-");
                }

                // Mirrors SectionViewHolder.setTitle so the row columns line up with the header
                // columns.
                if (scoreTypeVolleyBall.equalsIgnoreCase("3games")) {
                    q4Layout.setVisibility(View.GONE);
                    otLayout.setVisibility(View.GONE);
                } else {
                    q4Layout.setVisibility(View.VISIBLE);
                    otLayout.setVisibility(View.VISIBLE);
                }

                // Status "0" hides the final label and sets every label to normal weight; any
                // other status shows it and bolds one team. A null status throws
                // NullPointerException, which is caught below.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalThis);
                    teamOneQ1.setTypeface(normalThis);
                    teamOneQ2.setTypeface(normalThis);
                    teamOneQ3.setTypeface(normalThis);
                    teamOneQ4.setTypeface(normalThis);
                    teamOneT.setTypeface(normalThis);
                    teamOneOT.setTypeface(normalThis);
                    teamTwoName.setTypeface(normalThis);
                    teamTwoQ1.setTypeface(normalThis);
                    teamTwoQ2.setTypeface(normalThis);
                    teamTwoQ3.setTypeface(normalThis);
                    teamTwoQ4.setTypeface(normalThis);
                    teamTwoT.setTypeface(normalThis);
                    teamTwoOT.setTypeface(normalThis);
                } else {
                    finalScore.setVisibility(View.VISIBLE);
                    // Missing wins count as 0. Team one is bold only when its wins are strictly
                    // higher; for example "2" against "1" bolds team one, while "1" against "1"
                    // bolds team two. Non-numeric wins throw NumberFormatException, caught below.
                    int teamOneFullTime = 0;
                    int teamTwoFullTime = 0;

                    if (team1Wins != null && team1Wins.length() > 0) {
                        teamOneFullTime = Integer.parseInt(team1Wins);
                    }
                    if (team2Wins != null && team2Wins.length() > 0) {
                        teamTwoFullTime = Integer.parseInt(team2Wins);
                    }

                    if (teamOneFullTime > teamTwoFullTime) {
                        teamOneName.setTypeface(boldThis);
                        teamOneQ1.setTypeface(boldThis);
                        teamOneQ2.setTypeface(boldThis);
                        teamOneQ3.setTypeface(boldThis);
                        teamOneQ4.setTypeface(boldThis);
                        teamOneT.setTypeface(boldThis);
                        teamOneOT.setTypeface(boldThis);
                        teamTwoName.setTypeface(normalThis);
                        teamTwoQ1.setTypeface(normalThis);
                        teamTwoQ2.setTypeface(normalThis);
                        teamTwoQ3.setTypeface(normalThis);
                        teamTwoQ4.setTypeface(normalThis);
                        teamTwoT.setTypeface(normalThis);
                        teamTwoOT.setTypeface(normalThis);
                    } else {
                        teamOneName.setTypeface(normalThis);
                        teamOneQ1.setTypeface(normalThis);
                        teamOneQ2.setTypeface(normalThis);
                        teamOneQ3.setTypeface(normalThis);
                        teamOneQ4.setTypeface(normalThis);
                        teamOneT.setTypeface(normalThis);
                        teamOneOT.setTypeface(normalThis);
                        teamTwoName.setTypeface(boldThis);
                        teamTwoQ1.setTypeface(boldThis);
                        teamTwoQ2.setTypeface(boldThis);
                        teamTwoQ3.setTypeface(boldThis);
                        teamTwoQ4.setTypeface(boldThis);
                        teamTwoT.setTypeface(boldThis);
                        teamTwoOT.setTypeface(boldThis);
                    }
                }

                // A null date hides the label. A formatting failure is logged and leaves the old
                // text on the row.
                if (startDate == null) {
                    date.setVisibility(View.GONE);
                } else {
                    date.setVisibility(View.VISIBLE);
                    try {
                        String displayDate = displayDateFormat.format(startDate);
                        date.setText(displayDate);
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
     * Holds a header's title and the two column labels that the "3games" mode hides.
     */
    public class SectionViewHolder {
        public TextView headerText;
        public TextView tvSFour, tvSFive;

        public SectionViewHolder(View view) {
            headerText = view.findViewById(R.id.txt_scoreboard_header);
            tvSFour = view.findViewById(R.id.tvSFour);
            tvSFive = view.findViewById(R.id.tvSFive);
        }

        public void setTitle(String headerName) {
            headerText.setText(headerName);
            // Uses the same rule as ItemViewHolder.setData, so header columns and row columns
            // appear and disappear together.
            if (scoreTypeVolleyBall.equalsIgnoreCase("3games")) {
                tvSFour.setVisibility(View.GONE);
                tvSFive.setVisibility(View.GONE);
            } else {
                tvSFour.setVisibility(View.VISIBLE);
                tvSFive.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Filtering runs on a worker thread, and the refresh is posted back to the UI thread. The
     * context given to the constructor must be an Activity, or the casts below throw
     * ClassCastException. dataList is cleared and refilled on the UI thread.
     */
    public void filter(final String searchText) {
        // Each call starts a new thread, and its results are applied later on the UI thread
        // through runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                final ArrayList<ScoreBoardViewScheduleData> searchViewScheduleList = new ArrayList<>();
                // An empty or null query restores the full starting list, including its original
                // headers, without building new ones.
                if (TextUtils.isEmpty(searchText)) {
                    ((Activity) activityContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Lowercases the query once; each team name is lowercased with the same
                    // default locale, so the match ignores case. For example "eag" matches
                    // "Eagles".
                    final String lowerCaseText = searchText.toLowerCase(Locale.getDefault());
                    // Only searchList is read here, off the UI thread; dataList is touched only
                    // inside the runOnUiThread blocks.
                    for (ListData listData : searchList) {
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData scheduleData = (ScoreBoardViewScheduleData) listData;

                            // Team names and the query are lowercased with the default locale.
                            // Only score rows are tested here; searchDataList rebuilds the headers
                            // afterwards.
                            if (scheduleData.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                                    || scheduleData.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                // A match is kept if either team name contains the query. A null
                                // team name throws NullPointerException, which would end this
                                // thread.
                                searchViewScheduleList.add(scheduleData);
                            }
                        }
                    }
                    ((Activity) activityContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds the per-match copies first, then searchDataList rebuilds
                            // dataList from the same matches with new headers, and
                            // notifyDataSetChanged redraws the list.
                            divideDataSection(searchViewScheduleList);
                            searchDataList(viewScheduleDataType, searchViewScheduleList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Clears dataList, sorts allData in place with the Utils sorter for the chosen key, then adds
     * a header before the first match of each new key. For example, sorted divisions A, A, B give
     * header A, match, match, header B, match. Any other dataType leaves dataList empty, and a
     * null dataType throws NullPointerException from the switch.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> allData) {
        dataList.clear();
        seenKeys.clear();
        switch (dataType) {
            case "Division":
                Utils.sortDataDivision(allData);
                for (int i = 0; i < allData.size(); i++) {
                    String divisionName = allData.get(i).getDivisionname();
                    // seenKeys.contains makes each key get one header only; a key that reappears
                    // later in the list gets no second header, and its matches follow other
                    // headers.
                    if (!seenKeys.contains(divisionName)) {
                        seenKeys.add(divisionName);
                        ListSection section = new ListSection();
                        section.setTitle(allData.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(allData.get(i));
                }
                break;

            case "Team":
                Utils.sortDataTeam(allData);
                for (int i = 0; i < allData.size(); i++) {
                    // Team grouping keys on team one's name only, so a team that appears only as
                    // team two gets no header of its own.
                    String teamName = allData.get(i).getTeam1name();
                    if (!seenKeys.contains(teamName)) {
                        seenKeys.add(teamName);
                        ListSection section = new ListSection();
                        section.setTitle(allData.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(allData.get(i));
                }
                break;

            case "Time":
                Utils.sortAllDataList(allData);
                for (int i = 0; i < allData.size(); i++) {
                    // Time grouping keys on the raw scoredate string, so each distinct date string
                    // gets one header.
                    String timeName = allData.get(i).getScoredate();
                    if (!seenKeys.contains(timeName)) {
                        seenKeys.add(timeName);
                        ListSection section = new ListSection();
                        section.setTitle(allData.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(allData.get(i));
                }
                break;
            // Field headers keep the raw field name; getSectionView strips its marker suffixes
            // when it shows them.
            case "Field":
                Utils.sortDataField(allData);
                for (int i = 0; i < allData.size(); i++) {
                    String fieldName = allData.get(i).getFieldname();
                    if (!seenKeys.contains(fieldName)) {
                        seenKeys.add(fieldName);
                        ListSection section = new ListSection();
                        section.setTitle(allData.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(allData.get(i));
                }
                break;
        }
    }

    /**
     * Builds a new ScoreBoardViewScheduleData for each input match, copying every field and
     * parsing the date and date-time from the stored strings. The key it computes is recorded in
     * sectionKeys the first time it is seen; both branches build the same copy.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> scheduleResult) {
        sectionKeys.clear();
        sectionDataList.clear();
        for (int i = 0; i < scheduleResult.size(); i++) {
            String keyname = "";
            ScoreBoardViewScheduleData copy;
            // "Time" has no case here, so the key stays "" and every match shares one key under
            // that grouping.
            switch (viewScheduleDataType) {
                case "Division":
                    // String.valueOf turns a null name into "null", so matches with a missing name
                    // share one key.
                    keyname = String.valueOf(scheduleResult.get(i).getDivisionname());
                    break;
                case "Team":
                    keyname = String.valueOf(scheduleResult.get(i).getTeam1name());
                    break;
                case "Field":
                    keyname = String.valueOf(scheduleResult.get(i).getFieldname());
                    break;
            }

            // Only the first match of each key adds that key to sectionKeys; later matches with
            // the same key take the else branch.
            if (!sectionKeys.contains(keyname)) {
                sectionKeys.add(keyname);
                copy = new ScoreBoardViewScheduleData();
                copy.setId(scheduleResult.get(i).getId());
                copy.setScoredate(scheduleResult.get(i).getScoredate());
                copy.setFieldname(scheduleResult.get(i).getFieldname());
                copy.setTeam1id(scheduleResult.get(i).getTeam1id());
                copy.setTeam2id(scheduleResult.get(i).getTeam2id());
                copy.setScoretime(scheduleResult.get(i).getScoretime());
                copy.setTeam1name(scheduleResult.get(i).getTeam1name());
                copy.setTeam1score(scheduleResult.get(i).getTeam1score());
                copy.setTeam2name(scheduleResult.get(i).getTeam2name());
                copy.setTeam2score(scheduleResult.get(i).getTeam2score());
                copy.setStatus(scheduleResult.get(i).getStatus());
                copy.setPoolid(scheduleResult.get(i).getPoolid());
                copy.setPoolname(scheduleResult.get(i).getPoolname());
                copy.setDivisionid(scheduleResult.get(i).getDivisionid());
                copy.setDivisionname(scheduleResult.get(i).getDivisionname());
                copy.setTimeupdated(scheduleResult.get(i).getTimeupdated());
                copy.setTeam1overtimescore(scheduleResult.get(i).getTeam1overtimescore());
                copy.setTeam2overtimescore(scheduleResult.get(i).getTeam2overtimescore());
                copy.setTeam1pkscore(scheduleResult.get(i).getTeam1pkscore());
                copy.setTeam2pkscore(scheduleResult.get(i).getTeam2pkscore());
                copy.setTeam1point(scheduleResult.get(i).getTeam1point());
                copy.setTeam2point(scheduleResult.get(i).getTeam2point());
                copy.setType(scheduleResult.get(i).getType());
                copy.setTeam1image(scheduleResult.get(i).getTeam1image());
                copy.setTeam2image(scheduleResult.get(i).getTeam2image());
                copy.setTeam1wins(scheduleResult.get(i).getTeam1wins());
                copy.setTeam2wins(scheduleResult.get(i).getTeam2wins());
                try {
                    // Both parses share one try, so if the date fails to parse, the date-time
                    // parse is skipped and both values stay unset on the copy.
                    copy.setDtScoreDate(dateFormat.parse(scheduleResult.get(i).getScoredate()));
                    copy.setDateTime(dateTimeFormat.parse(scheduleResult.get(i).getScoredate() + " " + scheduleResult.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                copy = new ScoreBoardViewScheduleData();
                copy.setId(scheduleResult.get(i).getId());
                copy.setScoredate(scheduleResult.get(i).getScoredate());
                copy.setFieldname(scheduleResult.get(i).getFieldname());
                copy.setTeam1id(scheduleResult.get(i).getTeam1id());
                copy.setTeam2id(scheduleResult.get(i).getTeam2id());
                copy.setScoretime(scheduleResult.get(i).getScoretime());
                copy.setTeam1name(scheduleResult.get(i).getTeam1name());
                copy.setTeam1score(scheduleResult.get(i).getTeam1score());
                copy.setTeam2name(scheduleResult.get(i).getTeam2name());
                copy.setTeam2score(scheduleResult.get(i).getTeam2score());
                copy.setStatus(scheduleResult.get(i).getStatus());
                copy.setPoolid(scheduleResult.get(i).getPoolid());
                copy.setPoolname(scheduleResult.get(i).getPoolname());
                copy.setDivisionid(scheduleResult.get(i).getDivisionid());
                copy.setDivisionname(scheduleResult.get(i).getDivisionname());
                copy.setTimeupdated(scheduleResult.get(i).getTimeupdated());
                copy.setTeam1overtimescore(scheduleResult.get(i).getTeam1overtimescore());
                copy.setTeam2overtimescore(scheduleResult.get(i).getTeam2overtimescore());
                copy.setTeam1pkscore(scheduleResult.get(i).getTeam1pkscore());
                copy.setTeam2pkscore(scheduleResult.get(i).getTeam2pkscore());
                copy.setTeam1point(scheduleResult.get(i).getTeam1point());
                copy.setTeam2point(scheduleResult.get(i).getTeam2point());
                copy.setType(scheduleResult.get(i).getType());
                copy.setTeam1image(scheduleResult.get(i).getTeam1image());
                copy.setTeam2image(scheduleResult.get(i).getTeam2image());
                copy.setTeam1wins(scheduleResult.get(i).getTeam1wins());
                copy.setTeam2wins(scheduleResult.get(i).getTeam2wins());
                try {
                    // Same parsing as the first-key branch, with the same failure behavior.
                    copy.setDtScoreDate(dateFormat.parse(scheduleResult.get(i).getScoredate()));
                    copy.setDateTime(dateTimeFormat.parse(scheduleResult.get(i).getScoredate() + " " + scheduleResult.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Added in both branches, so sectionDataList always has the same size and order as
            // scheduleResult.
            sectionDataList.add(copy);
        }
    }
}
