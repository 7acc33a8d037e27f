/*
 * Feeds a ListView with a mix of section headers (ListSection) and football match rows with
 * half-by-half scores (ScoreBoardViewScheduleData), grouped by field, team, division or date
 * according to the data type read from PrefManager. The constructor keeps a snapshot of the
 * starting rows in searchList. filter() runs a team-name search on a background thread and posts
 * the result to the UI thread, where rebuildList() runs divideDataSection(), then searchDataList()
 * to sort, regroup and refill the shared dataList, then notifyDataSetChanged(). getView()
 * dispatches by getItemViewType() to a header or match row, and each row type reuses its layout
 * through a view holder kept in the view's tag.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.annotation.SuppressLint;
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
import com.lanlenor.eventmapwizard.ws.MyConstants;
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
 * Rendering reads only dataList, through getCount() and getItem(). The list passed to the
 * constructor is also handed to ArrayAdapter, so clearing or refilling dataList changes what the
 * whole adapter shows.
 */
public class ScheduleScoreFootballHalvesAdapter extends ArrayAdapter<ListData> {

    /**
     * These three values must stay distinct and below getViewTypeCount() (3), because ListView
     * uses them to pick recycled views. VIEW_TYPE_NONE marks positions that get no view.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final LayoutInflater layoutInflater;
    private final List<ListData> dataList;
    /**
     * Unfiltered copy of the rows present at construction, including any headers. Every search
     * runs against it, and an empty query restores it as is.
     */
    private final List<ListData> searchList;
    /**
     * Parsed with Color.parseColor on every item bind, so it must be a colour string that Android
     * accepts, such as "#RRGGBB".
     */
    private final String themeColor;
    /**
     * Read once in the constructor, so a later change to the stored preference is not seen until a
     * new adapter is created. The switches match "Field", "Team", "Division" and "Time"
     * case-sensitively.
     */
    public String dataType;
    public DateFormat dateTimeFormat;
    public DateFormat dateOnlyFormat;
    /**
     * Used only to show a row's date; for example, a Date for 5 March 2024 renders as
     * "03/05/2024".
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Filled by divideDataSection(): sectionKeys holds each grouping key once, in first-seen
     * order; seenKeys is the same kind of set used by searchDataList(); dividedItems holds one
     * rebuilt copy per input row, in input order.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    public ArrayList<String> seenKeys = new ArrayList<>();
    public ArrayList<ScoreBoardViewScheduleData> dividedItems = new ArrayList<>();
    public Context context;

    /**
     * The context must be an Activity, because filterDataList() casts it in order to post work to
     * the UI thread.
     */
    public ScheduleScoreFootballHalvesAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        this.dateOnlyFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        // Taken once, so rows added to dataList later are not searchable unless they pass through
        // here.
        searchList = new ArrayList<>();
        searchList.addAll(dataList);
        themeColor = MyConstants.THEME_COLOR;
        dataType = new PrefManager(context).getViewScheduleDataType();
    }

    /**
     * Must run on the UI thread, since it clears and refills dataList, which ListView reads during
     * layout. It calls divideDataSection() before searchDataList(), which sorts the same items
     * list in place and then rebuilds dataList with headers.
     */
    private void rebuildList(ArrayList<ScoreBoardViewScheduleData> items) {
        divideDataSection(items);
        searchDataList(dataType, items);
        notifyDataSetChanged();
    }

    /**
     * Runs on the worker thread started by filter(). Matching only reads searchList; every change
     * to dataList is posted through runOnUiThread, so the list the ListView is reading never
     * changes off the main thread.
     */
    private void filterDataList(String query) {
        ArrayList<ScoreBoardViewScheduleData> filtered = new ArrayList<>();
        // A null or empty query restores the snapshot exactly as it was built, without re-sorting
        // or regrouping by the current dataType.
        if (TextUtils.isEmpty(query)) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(() -> {
                dataList.clear();
                dataList.addAll(searchList);
                notifyDataSetChanged();
            });
        } else {
            // The test is a case-insensitive substring match on either team name. For example,
            // "lion" matches a row whose team 2 is "Mountain Lions".
            final String lowerCaseText = query.toLowerCase(Locale.getDefault());
            for (ListData listData : searchList) {
                if (listData instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData scheduleItem = (ScoreBoardViewScheduleData) listData;
                    // Team names and the query are lowercased with the default locale. Only
                    // schedule rows are tested, and headers in searchList are skipped.
                    if (scheduleItem.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) || scheduleItem.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                        filtered.add(scheduleItem);
                    }
                }
            }

            // A query that matches nothing still rebuilds, leaving dataList empty, with no
            // headers.
            Activity activity = (Activity) context;
            activity.runOnUiThread(() -> rebuildList(filtered));
        }
    }

    /**
     * Each call starts a new thread and nothing cancels earlier ones, so with fast typing the last
     * UI post to arrive decides what is shown.
     */
    public void filter(final String text) {
        new Thread(() -> filterDataList(text)).start();
    }

    //Divide data into sections
    private void divideDataSection(List<ScoreBoardViewScheduleData> dataScoreBoard) {
        // For each input row, picks a grouping key by dataType ("Time" and unknown types fall to
        // an empty key), records the key the first time it appears, and appends a copy of the row
        // to dividedItems. The copy carries the listed fields plus a parsed date and date-time.
        String divideKey;

        // Both lists are reset on each call, so they reflect only the most recent item list.
        sectionKeys.clear();
        dividedItems.clear();

        for (int i = 0; i < dataScoreBoard.size(); i++) {
            switch (dataType) {
                case "Field":
                    divideKey = String.valueOf(dataScoreBoard.get(i).getFieldname());
                    break;
                case "Team":
                    divideKey = String.valueOf(dataScoreBoard.get(i).getTeam1name());
                    break;
                case "Division":
                    divideKey = String.valueOf(dataScoreBoard.get(i).getDivisionname());
                    break;
                // String.valueOf turns a null name into the text "null", so rows without that
                // field group under one "null" key rather than throwing.
                default:
                    divideKey = "";
                    break;
            }

            ScoreBoardViewScheduleData data;
            // Only the first row seen for a key adds that key to sectionKeys; apart from that,
            // both branches build the row copy the same way.
            if (!sectionKeys.contains(divideKey)) {
                sectionKeys.add(divideKey);

                //First Item
                data = new ScoreBoardViewScheduleData();
                data.setId(dataScoreBoard.get(i).getId());
                data.setScoredate(dataScoreBoard.get(i).getScoredate());
                data.setFieldname(dataScoreBoard.get(i).getFieldname());
                data.setTeam1id(dataScoreBoard.get(i).getTeam1id());
                data.setTeam2id(dataScoreBoard.get(i).getTeam2id());
                data.setScoretime(dataScoreBoard.get(i).getScoretime());
                data.setTeam1name(dataScoreBoard.get(i).getTeam1name());
                data.setTeam1score(dataScoreBoard.get(i).getTeam1score());
                data.setTeam2name(dataScoreBoard.get(i).getTeam2name());
                data.setTeam2score(dataScoreBoard.get(i).getTeam2score());
                data.setStatus(dataScoreBoard.get(i).getStatus());
                data.setPoolid(dataScoreBoard.get(i).getPoolid());
                data.setPoolname(dataScoreBoard.get(i).getPoolname());
                data.setDivisionid(dataScoreBoard.get(i).getDivisionid());
                data.setDivisionname(dataScoreBoard.get(i).getDivisionname());
                data.setTimeupdated(dataScoreBoard.get(i).getTimeupdated());
                data.setTeam1overtimescore(dataScoreBoard.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(dataScoreBoard.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(dataScoreBoard.get(i).getTeam1pkscore());
                data.setTeam2pkscore(dataScoreBoard.get(i).getTeam2pkscore());
                data.setTeam1point(dataScoreBoard.get(i).getTeam1point());
                data.setTeam2point(dataScoreBoard.get(i).getTeam2point());
                data.setType(dataScoreBoard.get(i).getType());
                data.setIsplayoff(dataScoreBoard.get(i).getIsplayoff());
                data.setTeam1image(dataScoreBoard.get(i).getTeam1image());
                data.setTeam2image(dataScoreBoard.get(i).getTeam2image());
                try {
                    // The date-only format expects "MM/dd/yyyy". With a non-empty time it parses,
                    // for example, "03/05/2024 07:30 PM" using the "MM/dd/yyyy hh:mm aa" pattern,
                    // so the time needs an AM/PM marker.
                    data.setDtScoreDate(dateOnlyFormat.parse(dataScoreBoard.get(i).getScoredate()));
                    if (dataScoreBoard.get(i).getScoretime().isEmpty()) {
                        data.setDateTime(dateOnlyFormat.parse(dataScoreBoard.get(i).getScoredate()));
                    } else {
                        data.setDateTime(dateTimeFormat.parse(dataScoreBoard.get(i).getScoredate() + " " + dataScoreBoard.get(i).getScoretime()));
                    }
                } catch (ParseException e) {
                    // On a parse failure the copy is still added, keeping whatever date fields
                    // were set before the exception.
                    e.printStackTrace();
                }
            } else {
                data = new ScoreBoardViewScheduleData();
                data.setId(dataScoreBoard.get(i).getId());
                data.setScoredate(dataScoreBoard.get(i).getScoredate());
                data.setFieldname(dataScoreBoard.get(i).getFieldname());
                data.setTeam1id(dataScoreBoard.get(i).getTeam1id());
                data.setTeam2id(dataScoreBoard.get(i).getTeam2id());
                data.setScoretime(dataScoreBoard.get(i).getScoretime());
                data.setTeam1name(dataScoreBoard.get(i).getTeam1name());
                data.setTeam1score(dataScoreBoard.get(i).getTeam1score());
                data.setTeam2name(dataScoreBoard.get(i).getTeam2name());
                data.setTeam2score(dataScoreBoard.get(i).getTeam2score());
                data.setStatus(dataScoreBoard.get(i).getStatus());
                data.setPoolid(dataScoreBoard.get(i).getPoolid());
                data.setPoolname(dataScoreBoard.get(i).getPoolname());
                data.setDivisionid(dataScoreBoard.get(i).getDivisionid());
                data.setDivisionname(dataScoreBoard.get(i).getDivisionname());
                data.setTimeupdated(dataScoreBoard.get(i).getTimeupdated());
                data.setTeam1overtimescore(dataScoreBoard.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(dataScoreBoard.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(dataScoreBoard.get(i).getTeam1pkscore());
                data.setTeam2pkscore(dataScoreBoard.get(i).getTeam2pkscore());
                data.setTeam1point(dataScoreBoard.get(i).getTeam1point());
                data.setTeam2point(dataScoreBoard.get(i).getTeam2point());
                data.setType(dataScoreBoard.get(i).getType());
                data.setIsplayoff(dataScoreBoard.get(i).getIsplayoff());
                data.setTeam1image(dataScoreBoard.get(i).getTeam1image());
                data.setTeam2image(dataScoreBoard.get(i).getTeam2image());
                try {
                    data.setDtScoreDate(dateOnlyFormat.parse(dataScoreBoard.get(i).getScoredate()));
                    if (dataScoreBoard.get(i).getScoretime().isEmpty()) {
                        data.setDateTime(dateOnlyFormat.parse(dataScoreBoard.get(i).getScoredate()));
                    } else {
                        data.setDateTime(dateTimeFormat.parse(dataScoreBoard.get(i).getScoredate() + " " + dataScoreBoard.get(i).getScoretime()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // dividedItems stays index-aligned with the input list, one entry per row.
            dividedItems.add(data);
        }
    }

    /**
     * Binds a match row. ItemViewHolder is reused through the view's tag; view types keep header
     * views out of this path, so the cast on recycle holds.
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemViewHolder holder;

        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_view_schedule_football_halves, parent, false);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        // Only reached for positions whose item is a ScoreBoardViewScheduleData, as decided by
        // getItemViewType().
        ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);

        try {
            String teamOneName = item.getTeam1name();
            String teamTwoName = item.getTeam2name();
            String time = item.getScoretime();
            Date dateScore = item.getDtScoreDate();
            String divisionName = item.getDivisionname();
            String poolName = item.getPoolname();
            String fieldName = item.getFieldname();
            String finalScore = item.getStatus();
            String overTime = item.getTeam1overtimescore();
            String overTime2 = item.getTeam2overtimescore();
            String teamOneQ1 = item.getTeam1h1();
            String teamOneQ2 = item.getTeam1h2();
            String teamOneT = item.getTeam1t();
            String teamTwoQ1 = item.getTeam2h1();
            String teamTwoQ2 = item.getTeam2h2();
            String teamTwoT = item.getTeam2t();
            String icon1 = item.getTeam1image();
            String icon2 = item.getTeam2image();

            // The division name fills the setData parameter named matchNo, which ends up in
            // divisionText.
            holder.setData(teamOneName, teamTwoName, time, dateScore, divisionName, poolName, fieldName, finalScore, overTime, overTime2, teamOneQ1, teamOneQ2, teamOneT, teamTwoQ1, teamTwoQ2, teamTwoT, icon1, icon2);

            // playoff team
            if (item.getIsplayoff().equalsIgnoreCase("0")) {
                holder.playOffTopView.setVisibility(View.GONE);
                holder.playOffBottomView.setVisibility(View.GONE);
            } else {
                holder.playOffTopView.setVisibility(View.VISIBLE);
                holder.playOffBottomView.setVisibility(View.VISIBLE);
            }

            // Rows whose timeupdated is exactly "1" get a grey body with the view_color strip; all
            // other rows get white with a light grey strip. Both branches set colours, so recycled
            // views never keep stale ones.
            if (item.getTimeupdated().equals("1")) {
                holder.beachScoreLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.beachScoreLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }
            // Colours the divider and the final label on every bind. An invalid theme string
            // throws here, and the catch below hides the divider.
            holder.divider.setBackgroundColor(Color.parseColor(themeColor));
            holder.finalScore.setTextColor(Color.parseColor(themeColor));

            //Hide upper separator if previous item has the same time
            if (position > 0) {
                // The previous row is compared by score time, ignoring case. For example, two
                // consecutive 10:00 AM games show no line between them, while a header just above
                // a row also hides the line.
                ListData tempItem = getItem(position - 1);
                if (tempItem instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData prevItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (item.getScoretime().equalsIgnoreCase(prevItem.getScoretime())) {
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure in binding, such as a null field, still returns the view with the
            // divider hidden. Fields set earlier in this call stay as they were.
            e.printStackTrace();
            holder.divider.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Binds a header row from the item's ListSection title, reusing the view through its
     * SectionViewHolder tag.
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        View view;
        final SectionViewHolder holder;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_halves_header, parent, false);
            // A clickable header consumes the tap itself, so the ListView does not report header
            // taps as item clicks.
            view.setClickable(true);
            holder = new SectionViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SectionViewHolder) view.getTag();
        }
        String sectionTitle = ((ListSection) getItem(position)).getTitle();
        // Strips the "_white", "_round" and "_hexagon" markers from the title. Keys differing only
        // by these markers still form separate groups, but show the same title.
        sectionTitle = sectionTitle.replace("_white", "").replace("_round", "").replace("_hexagon", "");
        holder.setTitle(sectionTitle);
        return view;
    }

    /**
     * Returns null only when the list is empty; an out-of-range position on a non-empty list
     * throws from List.get.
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
     * Returns null for VIEW_TYPE_NONE, which occurs when the list is empty or the item is neither
     * a header nor a match row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            return getItemView(position, convertView, parent);
        }

        return null;
    }

    /**
     * Matches the three VIEW_TYPE constants, so ListView keeps a separate recycle pool for each.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Classifies by the runtime class of the item at that position; anything else falls through to
     * 0, the same value as VIEW_TYPE_NONE.
     */
    @Override
    public int getItemViewType(int position) {
        if (getCount() > 0) {
            if (getItem(position) instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (getItem(position) instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        } else {
            return VIEW_TYPE_NONE;
        }
        return 0;
    }

    /**
     * Counts headers and match rows together, since both occupy positions in dataList.
     */
    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Caches the match row's child views once per inflated layout, so rebinding avoids repeated
     * findViewById lookups. It is an inner class because setData needs the adapter's context and
     * dateFormat.
     */
    public class ItemViewHolder {
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView finalScore;
        public TextView timeText;
        public TextView dateText;
        public TextView divisionText;
        public TextView poolText;
        public TextView fieldText;
        public LinearLayout beachScoreLayout;
        public View scheduleView;
        public TextView teamOneQ1;
        public TextView teamOneQ2;
        public TextView teamTwoQ1;
        public TextView teamTwoQ2;
        public TextView teamOneOt;
        public TextView teamTwoOt;
        public TextView teamOneT;
        public TextView teamTwoT;
        public ImageView iconOne;
        public ImageView iconTwo;
        public View divider;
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
            beachScoreLayout = view.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = view.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = view.findViewById(R.id.txt_teamOneQ2);
            teamTwoQ1 = view.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = view.findViewById(R.id.txt_teamTwoQ2);
            teamOneOt = view.findViewById(R.id.txt_teamOneOT);
            teamTwoOt = view.findViewById(R.id.txt_teamTwoOT);
            teamOneT = view.findViewById(R.id.txt_teamOneT);
            teamTwoT = view.findViewById(R.id.txt_teamTwoT);
            iconOne = view.findViewById(R.id.img_iconOne);
            iconTwo = view.findViewById(R.id.img_iconTwo);
            divider = view.findViewById(R.id.line);
            playOffTopView = view.findViewById(R.id.playOffTopView);
            playOffBottomView = view.findViewById(R.id.playOffBottomViews);
        }

        /**
         * Fills one match row. Empty or null score cells show "-". When the status is anything but
         * "0", the team with the higher total is drawn bold. Every text view gets its typeface set
         * on each call, so recycled rows never keep bold from an earlier match.
         */
        @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
        public void setData(String team1Name, String team2Name, String time, Date dateSchedule, String matchNo, String pool, String field, String isfinalscore, String team1Ot, String team2Ot, String team1Q1, String team1Q2, String team1T, String team2Q1, String team2Q2, String team2T, String team1Image, String team2Image) {

            // Glide shows the placeholder drawable while each team image loads, replacing any
            // image left from a recycled row.
            Glide.with(context).load(team1Image).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconOne);
            Glide.with(context).load(team2Image).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(iconTwo);

            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

            try {
                teamOneName.setText(team1Name);
                teamTwoName.setText(team2Name);
                timeText.setText(time);
                divisionText.setText(matchNo);
                poolText.setText(pool);
                // The field name loses the same markers as headers and is shown after the
                // field_with_dots string.
                field = field.replace("_white", "").replace("_round", "").replace("_hexagon", "");
                fieldText.setText(context.getResources().getString(R.string.field_with_dots) + field);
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

                if (team1Ot != null && team1Ot.length() > 0) {
                    teamOneOt.setText(team1Ot);
                } else {
                    teamOneOt.setText("-");
                }

                if (team2Ot != null && team2Ot.length() > 0) {
                    teamTwoOt.setText(team2Ot);
                } else {
                    teamTwoOt.setText("-");
                }

                // A status of "0" means no final result: the final label is hidden and both teams
                // use the normal typeface.
                if (isfinalscore.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalTypeface);
                    teamOneQ1.setTypeface(normalTypeface);
                    teamOneQ2.setTypeface(normalTypeface);
                    teamOneT.setTypeface(normalTypeface);
                    teamOneOt.setTypeface(normalTypeface);

                    teamTwoName.setTypeface(normalTypeface);
                    teamTwoQ1.setTypeface(normalTypeface);
                    teamTwoQ2.setTypeface(normalTypeface);
                    teamTwoT.setTypeface(normalTypeface);
                    teamTwoOt.setTypeface(normalTypeface);
                } else {
                    finalScore.setVisibility(View.VISIBLE);

                    int team1Score;
                    // A missing total counts as 0. A non-numeric total throws
                    // NumberFormatException, which the outer catch takes, so the date below is not
                    // updated for this row.
                    if (team1T == null || team1T.length() <= 0) {
                        team1Score = 0;
                    } else {
                        team1Score = Integer.parseInt(team1T);
                    }

                    int team2Score;
                    if (team2T == null || team2T.length() <= 0) {
                        team2Score = 0;
                    } else {
                        team2Score = Integer.parseInt(team2T);
                    }

                    // A tie falls to the else branch and bolds team two; for example, totals "2"
                    // and "2" bold team two, while "3" and "1" bold team one.
                    if (team1Score > team2Score) {
                        teamOneName.setTypeface(boldTypeface);
                        teamOneQ1.setTypeface(boldTypeface);
                        teamOneQ2.setTypeface(boldTypeface);
                        teamOneT.setTypeface(boldTypeface);
                        teamOneOt.setTypeface(boldTypeface);

                        teamTwoName.setTypeface(normalTypeface);
                        teamTwoQ1.setTypeface(normalTypeface);
                        teamTwoQ2.setTypeface(normalTypeface);
                        teamTwoT.setTypeface(normalTypeface);
                        teamTwoOt.setTypeface(normalTypeface);
                    } else {
                        teamOneName.setTypeface(normalTypeface);
                        teamOneQ1.setTypeface(normalTypeface);
                        teamOneQ2.setTypeface(normalTypeface);
                        teamOneT.setTypeface(normalTypeface);
                        teamOneOt.setTypeface(normalTypeface);

                        teamTwoName.setTypeface(boldTypeface);
                        teamTwoQ1.setTypeface(boldTypeface);
                        teamTwoQ2.setTypeface(boldTypeface);
                        teamTwoT.setTypeface(boldTypeface);
                        teamTwoOt.setTypeface(boldTypeface);
                    }
                }

                // A row with no parsed date hides the date text rather than showing an empty one.
                if (dateSchedule != null) {
                    dateText.setVisibility(View.VISIBLE);
                    try {
                        String formattedDate = dateFormat.format(dateSchedule);
                        dateText.setText(formattedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dateText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Holds the single title view of a header row. It is static because it uses nothing from the
     * adapter.
     */
    public static class SectionViewHolder {
        public TextView titleView;

        public SectionViewHolder(View itemView) {
            this.titleView = itemView.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Rebuilds dataList in place as a header followed by that group's rows. For example, fields
     * sorted as A, A, B give [A, row, row, B, row]. A header is added only the first time a key
     * appears, so a key's rows share one header only if the Utils sort places them together.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> tmpSearchList) {
        String sectionTitle = "";
        // Clearing here is why callers must be on the UI thread; notifyDataSetChanged() in
        // rebuildList() follows.
        dataList.clear();
        seenKeys.clear();
        // A dataType that matches no case leaves dataList empty, so the list shows nothing.
        switch (dataType) {
            case "Team":
                Utils.sortDataTeam(tmpSearchList);
                for (int i = 0; i < tmpSearchList.size(); i++) {
                    sectionTitle = tmpSearchList.get(i).getTeam1name();
                    // seenKeys.contains is a linear scan, so each call costs time proportional to
                    // the number of groups times the number of rows.
                    if (!seenKeys.contains(sectionTitle)) {
                        seenKeys.add(sectionTitle);
                        ListSection section = new ListSection();
                        section.setTitle(tmpSearchList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(tmpSearchList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(tmpSearchList);
                for (int i = 0; i < tmpSearchList.size(); i++) {
                    sectionTitle = tmpSearchList.get(i).getFieldname();
                    if (!seenKeys.contains(sectionTitle)) {
                        seenKeys.add(sectionTitle);
                        ListSection section = new ListSection();
                        section.setTitle(tmpSearchList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    //Add this item to current section
                    dataList.add(tmpSearchList.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(tmpSearchList);
                for (int i = 0; i < tmpSearchList.size(); i++) {
                    sectionTitle = tmpSearchList.get(i).getDivisionname();
                    if (!seenKeys.contains(sectionTitle)) {
                        seenKeys.add(sectionTitle);
                        ListSection section = new ListSection();
                        section.setTitle(tmpSearchList.get(i).getDivisionname());
                        dataList.add(section);
                    }

                    dataList.add(tmpSearchList.get(i));
                }

                break;
            // Groups by the raw score date string, so the same day written in two formats forms
            // two sections.
            case "Time":
                Utils.sortAllDataList(tmpSearchList);
                for (int i = 0; i < tmpSearchList.size(); i++) {
                    sectionTitle = tmpSearchList.get(i).getScoredate();
                    if (!seenKeys.contains(sectionTitle)) {
                        seenKeys.add(sectionTitle);
                        ListSection section = new ListSection();
                        section.setTitle(tmpSearchList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(tmpSearchList.get(i));
                }
                break;
        }
    }

}
