/*
 * Shows a list of scheduled games with header rows, where headers are ListSection entries and
 * games are ScoreBoardViewScheduleData entries mixed in one list. getView picks a layout per entry
 * type, and each game row shows both teams, per-half and total scores, date, division, pool and
 * field. filter matches the search text against team names on a worker thread. It then rebuilds
 * the shown list on the UI thread through divideDataSection and searchDataList, inserting a header
 * before the first row of each new grouping key. The shown list is the one passed to the
 * constructor, while searchList keeps a copy of its starting contents that an empty search
 * restores.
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

public class ViewScheduleOtherHalvesAdapter extends ArrayAdapter<ListData> {

    /**
     * Type codes returned by getItemViewType; ListView needs each one to be at least zero and
     * below getViewTypeCount, which returns 3.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final LayoutInflater layoutInflater;
    /**
     * The list the caller passed in, also handed to ArrayAdapter; filter and searchDataList clear
     * and refill it, so the caller's list changes with every search.
     */
    private final List<ListData> dataList;
    /**
     * Copy of the starting entries, headers included; every search reads from it and an empty
     * search copies it back, so a search never works on an already filtered list.
     */
    private final List<ListData> searchList;
    public Context context;
    /**
     * Grouping key read once from preferences in the constructor, so only a change to this field,
     * not to the stored preference, alters how a later search groups rows.
     */
    public String viewScheduleDataType;
    /**
     * Formats a row's parsed score date for display. These SimpleDateFormat objects keep mutable
     * state; in this adapter they are used only on the UI thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Distinct section keys in first-seen order, rebuilt by divideDataSection.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Keys that have already received a header during searchDataList; cleared at its start.
     */
    public ArrayList<String> seenKeys = new ArrayList<>();
    /**
     * Field-by-field copies made by divideDataSection, with parsed dates filled in.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedDataList = new ArrayList<>();
    /**
     * Parses a scoredate in MM/dd/yyyy and a scoretime such as 09:30 AM, joined by one space.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private final PrefManager prefManager;

    /**
     * Receives the id of each game row as getView draws it; entries are appended on every draw, so
     * a row scrolled into view twice is added twice.
     */
    private final List<String> eventData = new ArrayList<>();

    /**
     * Resource id 0 is passed because getView inflates its own layouts. searchList is a new list
     * holding the same entry objects, so an edit to an entry shows through both lists.
     */
    public ViewScheduleOtherHalvesAdapter(@NonNull Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.searchList = new ArrayList<>();
        this.searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        viewScheduleDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Rebuilds sectionKeys and dividedDataList from the filtered rows. The key per row comes from
     * viewScheduleDataType: division name, field name or team-one name. String.valueOf turns a
     * null name into "null", and any other type leaves every row on the same key set above. Both
     * branches copy the row the same way; the branch only decides whether the key is recorded as
     * new. For example, keys A, B, A give sectionKeys [A, B] and three copies.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> dataGetLists) {
        sectionKeys.clear();
        dividedDataList.clear();
        for (int i = 0; i < dataGetLists.size(); i++) {
            String section = "";
            switch (viewScheduleDataType) {
                case "Division":
                    section = String.valueOf(dataGetLists.get(i).getDivisionname());
                    break;
                case "Field":
                    section = String.valueOf(dataGetLists.get(i).getFieldname());
                    break;
                case "Team":
                    section = String.valueOf(dataGetLists.get(i).getTeam1name());
                    break;
            }
            // Each input row yields one copy, so dividedDataList matches dataGetLists in length
            // and order.
            ScoreBoardViewScheduleData scoreBoardViewScheduleData = null;
            if (!sectionKeys.contains(section)) {
                sectionKeys.add(section);
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(dataGetLists.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(dataGetLists.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(dataGetLists.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(dataGetLists.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(dataGetLists.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(dataGetLists.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(dataGetLists.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(dataGetLists.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(dataGetLists.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(dataGetLists.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(dataGetLists.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(dataGetLists.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(dataGetLists.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(dataGetLists.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(dataGetLists.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(dataGetLists.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(dataGetLists.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(dataGetLists.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(dataGetLists.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(dataGetLists.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(dataGetLists.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(dataGetLists.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(dataGetLists.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(dataGetLists.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(dataGetLists.get(i).getTeam2image());
                // Parse failures are only logged. If the date alone fails, neither date field is
                // set; if only the joined date and time fails, dtScoreDate is set but dateTime is
                // not.
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(dataGetLists.get(i).getScoredate()));
                    Date dateTime = dateTimeFormat.parse(dataGetLists.get(i).getScoredate() + " " + dataGetLists.get(i).getScoretime());
                    scoreBoardViewScheduleData.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(dataGetLists.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(dataGetLists.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(dataGetLists.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(dataGetLists.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(dataGetLists.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(dataGetLists.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(dataGetLists.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(dataGetLists.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(dataGetLists.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(dataGetLists.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(dataGetLists.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(dataGetLists.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(dataGetLists.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(dataGetLists.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(dataGetLists.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(dataGetLists.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(dataGetLists.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(dataGetLists.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(dataGetLists.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(dataGetLists.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(dataGetLists.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(dataGetLists.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(dataGetLists.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(dataGetLists.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(dataGetLists.get(i).getTeam2image());
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(dataGetLists.get(i).getScoredate()));
                    Date dateTime = dateTimeFormat.parse(dataGetLists.get(i).getScoredate() + " " + dataGetLists.get(i).getScoretime());
                    scoreBoardViewScheduleData.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dividedDataList.add(scoreBoardViewScheduleData);
        }
    }

    @NonNull
    private View getItemView(int position, View itemView, ViewGroup parent) {

        // A new row view is inflated only when ListView offers none to reuse, and the holder kept
        // in its tag saves repeated findViewById lookups.
        ItemViewHolder itemViewHolder;
        if (itemView == null) {
            itemView = layoutInflater.inflate(R.layout.listviewitem_view_schedule_other_halves, parent, false);
            itemViewHolder = new ItemViewHolder(itemView);
            itemView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) itemView.getTag();
        }
        // getView calls this only for VIEW_TYPE_ITEM positions, so the entry is a game row.
        ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);

        try{
            String team1name = scoreBoardViewScheduleData.getTeam1name();
            String team2name = scoreBoardViewScheduleData.getTeam2name();
            String scoretime = scoreBoardViewScheduleData.getScoretime();
            Date dtScoreDate = scoreBoardViewScheduleData.getDtScoreDate();
            String divisionname = scoreBoardViewScheduleData.getDivisionname();
            String poolname = scoreBoardViewScheduleData.getPoolname();
            String fieldname = scoreBoardViewScheduleData.getFieldname();
            String status = scoreBoardViewScheduleData.getStatus();
            String team1point = scoreBoardViewScheduleData.getTeam1point();
            String team2point = scoreBoardViewScheduleData.getTeam2point();
            String team1Q1 = scoreBoardViewScheduleData.getTeam1h1();
            String team1Q2 = scoreBoardViewScheduleData.getTeam1h2();
            String team1T = scoreBoardViewScheduleData.getTeam1t();
            String team2Q1 = scoreBoardViewScheduleData.getTeam2h1();
            String team2Q2 = scoreBoardViewScheduleData.getTeam2h2();
            String team2T = scoreBoardViewScheduleData.getTeam2t();
            String team1Image = scoreBoardViewScheduleData.getTeam1image();
            String team2Image = scoreBoardViewScheduleData.getTeam2image();

            itemViewHolder.setData(team1name, team2name, scoretime, dtScoreDate, divisionname, poolname, fieldname, status, team1point, team2point, team1Q1, team1Q2, team1T, team2Q1, team2Q2, team2T, team1Image, team2Image);
            // Reused views keep old colors, so both branches set both the row color and the strip
            // color. Rows whose timeupdated is "1" get a light grey row with a view_color strip;
            // others get a white row with a light grey strip.
            if (scoreBoardViewScheduleData.getTimeupdated().equals("1")) {
                itemViewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                itemViewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // The divider marks a change of start time between consecutive game rows. With the row
            // above at 09:00 AM and this one at 10:00 AM it shows; at equal times, compared
            // ignoring case, it hides. The first row and a row right under a header never show it.
            if (position > 0) {
                ListData previousListItem = getItem(position - 1);
                if (previousListItem instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData previousItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (!scoreBoardViewScheduleData.getScoretime().equalsIgnoreCase(previousItem.getScoretime())) {
                        itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.dividerView.setVisibility(View.GONE);
                    }
                } else {
                    itemViewHolder.dividerView.setVisibility(View.GONE);
                }
            } else {
                itemViewHolder.dividerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            itemViewHolder.dividerView.setVisibility(View.GONE);
        }

        return itemView;
    }

    @NonNull
    private View getSectionView(int position, View sectionView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        if (sectionView == null) {
            sectionView = layoutInflater.inflate(R.layout.listviewitem_other_edit_schedule_halves_header, parent, false);
            // A clickable header takes the tap itself, so the list's item-click handling does not
            // fire for header rows.
            sectionView.setClickable(true);
            sectionViewHolder = new SectionViewHolder(sectionView);
            sectionView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) sectionView.getTag();
        }
        // getView routes only VIEW_TYPE_SECTION positions here, so the entry is a ListSection.
        String title = ((ListSection) getItem(position)).getTitle();
        // Strips the _white, _round and _hexagon markers, so a title of "Court 3_round" shows as
        // "Court 3"; setData strips the same markers from field names.
        title = title.replace("_white", "");
        title = title.replace("_round", "");
        title = title.replace("_hexagon", "");
        sectionViewHolder.setTitle(title);
        return sectionView;
    }

    /**
     * Each call starts its own thread, so two quick calls can finish in either order and the last
     * one to post wins. Only reading searchList and matching happen on the worker. dataList is
     * changed, and notifyDataSetChanged called, only inside runOnUiThread, because ListView reads
     * the adapter on the UI thread. context must be an Activity, since runOnUiThread is reached by
     * casting it.
     */
    public void filter(final String text) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ScoreBoardViewScheduleData> dataDivide = new ArrayList<>();
                // An empty or null text restores every starting entry, headers included, in its
                // starting order.
                if (TextUtils.isEmpty(text)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    final String lowerCaseText = text.toLowerCase(Locale.getDefault());
                    for (ListData listData : searchList) {
                        // Header entries in searchList are skipped; searchDataList makes fresh
                        // headers for the matching rows.
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData scoreData =
                                    (ScoreBoardViewScheduleData) listData;
                            // Team names and text are lower-cased with the default locale. Only a row whose team-one or team-two
                            // name contains text is kept.
                            if (scoreData.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) || scoreData.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                dataDivide.add(scoreData);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // divideDataSection runs first; searchDataList then regroups with the
                            // same viewScheduleDataType and sorts dataDivide in place.
                            divideDataSection(dataDivide);
                            searchDataList(viewScheduleDataType, dataDivide);
                            notifyDataSetChanged();
                        }
                    });
                }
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
        // Returns null for an empty list, a case getItemViewType avoids by checking getCount
        // first; an index past the end still throws.
        return dataList.isEmpty() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a search rebuilds the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries that are neither headers nor game rows, and every position when the list is
        // empty, map to VIEW_TYPE_NONE.
        int viewType = VIEW_TYPE_NONE;
        if (getCount() > 0) {
            ListData item = getItem(position);
            if (item instanceof ListSection) {
                viewType = VIEW_TYPE_SECTION;
            } else if (item instanceof ScoreBoardViewScheduleData) {
                viewType = VIEW_TYPE_ITEM;
            }
        }
        return viewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // ListView hands each builder only recycled views of the same type code, so a header view
        // is never passed to getItemView.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, view, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
            eventData.add(String.valueOf(scoreBoardViewScheduleData.getId()));
            return getItemView(position, view, parent);
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay one above the highest type code, so adding a type means raising this count.
        return 3; // none, section, item
    }

    public class SectionViewHolder {

        /**
         * Looked up once per inflated header and reused each time the header is rebound.
         */
        public TextView titleView;

        public SectionViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

    }

    /**
     * Item view holder
     */
    public class ItemViewHolder {
        /**
         * One reference per cell of the game row layout, filled once in the constructor and reused
         * across binds.
         */
        public TextView teamOneName, teamTwoName, timeText, finalScore;
        public TextView dateText, divisionText, poolText, fieldText, teamOneQ1, teamOneQ2, teamTwoQ1, teamTwoQ2, teamOneT, teamTwoT;
        public LinearLayout layout;
        public View scheduleView;
        public View dividerView;
        public ImageView iconOne, iconTwo;

        public ItemViewHolder(View itemView) {
            teamOneName = itemView.findViewById(R.id.txt_teamOneName);
            teamTwoName = itemView.findViewById(R.id.txt_teamTwoName);
            finalScore = itemView.findViewById(R.id.txt_editscore_final);
            timeText = itemView.findViewById(R.id.txt_editscore_time);
            dateText = itemView.findViewById(R.id.txt_editscore_date);
            divisionText = itemView.findViewById(R.id.txt_editscore_division);
            poolText = itemView.findViewById(R.id.txt_editscore_pool);
            fieldText = itemView.findViewById(R.id.txt_editscore_field);
            layout = itemView.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = itemView.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = itemView.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = itemView.findViewById(R.id.txt_teamOneQ2);
            teamTwoQ1 = itemView.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = itemView.findViewById(R.id.txt_teamTwoQ2);
            teamOneT = itemView.findViewById(R.id.txt_teamOneT);
            teamTwoT = itemView.findViewById(R.id.txt_teamTwoT);
            iconOne = itemView.findViewById(R.id.img_iconOne);
            iconTwo = itemView.findViewById(R.id.img_iconTwo);
            dividerView = itemView.findViewById(R.id.line);
        }

        /**
         * Binds one game row; sectionTitle receives the parsed score date, not a header title.
         * Every text, visibility and typeface is set on each call, since the holder is reused and
         * would otherwise keep values from an earlier game.
         */
        public void setData(String team1name, String team2name, String scoreTime, Date sectionTitle, String divisionname, String poolname, String fieldname, String status, String team1point, String team2point, String team1Q1,
                            String team1Q2, String team1T, String team2Q1, String team2Q2, String team2T, String team1Image, String team2Image) {
            // Glide shows the placeholder drawable until each team image loads, and ties the
            // request to the target ImageView, so a reused row shows the new game's image rather
            // than a late result for the old one.
            Glide.with(context).load(team1Image).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconOne);
            Glide.with(context).load(team2Image).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconTwo);

            final Typeface boldType = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalType = Typeface.defaultFromStyle(Typeface.NORMAL);

            try {

                teamOneName.setText(team1name);
                teamTwoName.setText(team2name);
                timeText.setText(scoreTime);
                divisionText.setText(divisionname);
                poolText.setText(poolname);
                // After stripping, the field name follows the field_with_dots string. A null
                // fieldname throws here, and the outer catch skips the rest of this bind.
                fieldname = fieldname.replace("_white", "");
                fieldname = fieldname.replace("_round", "");
                fieldname = fieldname.replace("_hexagon", "");
                fieldText.setText(context.getResources().getString(R.string.field_with_dots)+fieldname);

                // An empty or null score shows as a dash.
                if (team1Q1 != null && team1Q1.length() > 0) {
                    teamOneQ1.setText(team1Q1);
                } else {
                    teamOneQ1.setText("-");
                }
                if (team1Q2 != null && team1Q2.length() > 0) {
                    teamOneQ2.setText(team1Q2);
                } else {
                    teamOneQ2.setText("-");
                }
                if (team1T != null && team1T.length() > 0) {
                    teamOneT.setText(team1T);
                } else {
                    teamOneT.setText("-");
                }
                if (team2Q1 != null && team2Q1.length() > 0) {
                    teamTwoQ1.setText(team2Q1);
                } else {
                    teamTwoQ1.setText("-");
                }
                if (team2Q2 != null && team2Q2.length() > 0) {
                    teamTwoQ2.setText(team2Q2);
                } else {
                    teamTwoQ2.setText("-");
                }
                if (team2T != null && team2T.length() > 0) {
                    teamTwoT.setText(team2T);
                } else {
                    teamTwoT.setText("-");
                }

                // Status "0" hides the final-score label and sets all eight team cells to normal
                // weight; any other status shows the label and bolds the side with the higher
                // total.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalType);
                    teamOneQ1.setTypeface(normalType);
                    teamOneQ2.setTypeface(normalType);
                    teamOneT.setTypeface(normalType);
                    teamTwoName.setTypeface(normalType);
                    teamTwoQ1.setTypeface(normalType);
                    teamTwoQ2.setTypeface(normalType);
                    teamTwoT.setTypeface(normalType);
                } else {
                    finalScore.setVisibility(View.VISIBLE);
                    // Totals parse as integers, with an empty total counting as 0. Team one is
                    // bold only when strictly ahead, so a 3 to 3 tie, or two blank totals, bolds
                    // team two. A total that is not an integer throws, and the outer catch skips
                    // the date step.
                    int team1TPoints = 0, team2TPoints = 0;
                    if (team1T != null && team1T.length() > 0) {
                        team1TPoints = Integer.parseInt(team1T);
                    }
                    if (team2T != null && team2T.length() > 0) {
                        team2TPoints = Integer.parseInt(team2T);
                    }

                    if (team1TPoints > team2TPoints) {
                        teamOneName.setTypeface(boldType);
                        teamOneQ1.setTypeface(boldType);
                        teamOneQ2.setTypeface(boldType);
                        teamOneT.setTypeface(boldType);
                        teamTwoName.setTypeface(normalType);
                        teamTwoQ1.setTypeface(normalType);
                        teamTwoQ2.setTypeface(normalType);
                        teamTwoT.setTypeface(normalType);
                    } else {
                        teamOneName.setTypeface(normalType);
                        teamOneQ1.setTypeface(normalType);
                        teamOneQ2.setTypeface(normalType);
                        teamOneT.setTypeface(normalType);
                        teamTwoName.setTypeface(boldType);
                        teamTwoQ1.setTypeface(boldType);
                        teamTwoQ2.setTypeface(boldType);
                        teamTwoT.setTypeface(boldType);
                    }
                }
                // A null date, as left when parsing failed, hides the date text; otherwise the
                // date shows in MM/dd/yyyy.
                if (sectionTitle == null) {
                    dateText.setVisibility(View.GONE);
                } else {
                    dateText.setVisibility(View.VISIBLE);
                    try {
                        String finalDate = dateFormat.format(sectionTitle);
                        dateText.setText(finalDate);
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
     * Rebuilds dataList as headers and game rows for the filtered rows. sortType picks both the
     * Utils sort applied in place to dataDivide and the key; any other value leaves dataList
     * empty. A header goes before the first row whose key is not yet in seenKeys, so rows b1, a1,
     * a2 with keys B, A, A give [B, b1, A, a1, a2]. A key seen earlier gets no second header, so
     * rows stay under their own header only when the sort puts equal keys side by side.
     */
    public void searchDataList(String sortType, ArrayList<ScoreBoardViewScheduleData> dataDivide) {
        dataList.clear();
        seenKeys.clear();
        switch (sortType) {
            // Only team one's name is the key, so a game appears once, under its first-listed
            // team.
            case "Team":
                Utils.sortDataTeam(dataDivide);
                for (int i = 0; i < dataDivide.size(); i++) {
                    String section = dataDivide.get(i).getTeam1name();
                    if (!seenKeys.contains(section)) {
                        seenKeys.add(section);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dataDivide.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(dataDivide.get(i));
                }
                break;
            // Rows are grouped per score date; within a date, the divider in getItemView separates
            // start times.
            case "Time":
                Utils.sortAllDataList(dataDivide);
                for (int i = 0; i < dataDivide.size(); i++) {
                    String section = dataDivide.get(i).getScoredate();
                    if (!seenKeys.contains(section)) {
                        seenKeys.add(section);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dataDivide.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    dataList.add(dataDivide.get(i));
                }
                break;
            // Field keys still carry their markers here; getSectionView strips them when the
            // header is drawn.
            case "Field":
                Utils.sortDataField(dataDivide);
                for (int i = 0; i < dataDivide.size(); i++) {
                    String section = dataDivide.get(i).getFieldname();
                    if (!seenKeys.contains(section)) {
                        seenKeys.add(section);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dataDivide.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(dataDivide.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(dataDivide);
                for (int i = 0; i < dataDivide.size(); i++) {
                    String section = dataDivide.get(i).getDivisionname();
                    if (!seenKeys.contains(section)) {
                        seenKeys.add(section);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(dataDivide.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(dataDivide.get(i));
                }
                break;
        }
    }

}
