/*
 * Feeds a ListView with a game schedule in which each row is a ListData that is either a
 * ListSection header or a ScoreBoardViewScheduleData game. getView picks a layout by row type.
 * Header rows show a cleaned title. Game rows show team names, per-team score columns, date, time,
 * division, pool, field and optional team icons loaded with Glide. dataList is the list the
 * ArrayAdapter shows, while searchList is a snapshot taken at construction; filter searches that
 * snapshot by team name on a worker thread, then searchDataList regroups the matches on the UI
 * thread under headers chosen by the grouping mode that PrefManager supplied in the constructor.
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
 * Code that calls filter must construct this adapter with a Context that is an Activity, because
 * filter casts it to post results back with runOnUiThread.
 */
public class ViewScheduleOtherHalvesAdapter extends ArrayAdapter<ListData> {

    /**
     * Row type codes returned by getItemViewType. ListView requires them to stay below
     * getViewTypeCount, which returns 3 to cover 0 through 2.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * This is the same list instance handed to the ArrayAdapter superclass, so clearing or
     * refilling it changes what the list shows once notifyDataSetChanged runs.
     */
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;
    /**
     * Distinct group keys that divideDataSection collects in first-seen order.
     */
    public ArrayList<String> dividedSectionKeys;
    /**
     * Header titles already emitted by searchDataList during the current rebuild; it is cleared at
     * the start of each rebuild so headers are not suppressed by an earlier search.
     */
    public ArrayList<String> sectionTitles;
    public Context context;

    /**
     * Fresh copies of the filtered games with parsed Date fields, rebuilt by divideDataSection on
     * each non-empty search.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData;
    /**
     * These format instances hold mutable parse state; the shown code uses them only from
     * UI-thread paths (getView and the runnable posted by filter).
     */
    public DateFormat scoreDateFormat;
    public DateFormat dateTimeFormat;
    public SimpleDateFormat displayDateFormat;
    /**
     * The grouping mode is read once from PrefManager in the constructor, so this adapter does not
     * see a later change to that preference.
     */
    public String viewScheduleDataType;
    public String highlightColor;
    private PrefManager prefManager;
    /**
     * Receives the id of a game row each time getView binds one.
     */
    private List<String> eventData;
    /**
     * Snapshot of dataList, headers included. filter searches it, and an empty query copies it
     * back into dataList.
     */
    private final List<ListData> searchList;
    private final String scoreBoardType;

    /**
     * highlightColor goes to Color.parseColor on each game row bind before any try block, so it
     * must be a form that method accepts, such as #RRGGBB.
     */
    public ViewScheduleOtherHalvesAdapter(Context context, List<ListData> dataList, String scoreBoardType, String highlightColor) {
        super(context, 0, dataList);
        displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        dividedSectionKeys = new ArrayList<>();
        sectionTitles = new ArrayList<>();
        dividedData = new ArrayList<>();
        dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        eventData = new ArrayList<>();
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
        this.scoreBoardType = scoreBoardType;
        searchList = new ArrayList<>();
        // Copies the element references at this moment, so later clear or addAll calls on dataList
        // leave this snapshot unchanged.
        searchList.addAll(dataList);
        this.highlightColor=highlightColor;
        prefManager = new PrefManager(context);
        viewScheduleDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Fills dividedData with a new copy of each input game, in input order, and records each
     * distinct group key in dividedSectionKeys. The key is team one's name, the field name or the
     * division name, depending on viewScheduleDataType. In any other mode, such as Time, the key
     * stays an empty string, so all games share one key. Example in Field mode with games on
     * fields A, B, A: the keys are A and B, and dividedData holds three copies.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> viewScheduleData) {
        dividedSectionKeys.clear();
        dividedData.clear();
        for (int j = 0; j < viewScheduleData.size(); j++) {
            String findSectionKey = "";
            switch (viewScheduleDataType) {
                case "Team":
                    // String.valueOf turns a null name into the text null, so a missing name still
                    // yields a usable key.
                    findSectionKey = String.valueOf(viewScheduleData.get(j).getTeam1name());
                    break;
                case "Field":
                    findSectionKey = String.valueOf(viewScheduleData.get(j).getFieldname());
                    break;
                case "Division":
                    findSectionKey = String.valueOf(viewScheduleData.get(j).getDivisionname());
                    break;
            }

            // Both branches build the same copy. They differ only in that this branch first
            // registers the new key.
            if (!dividedSectionKeys.contains(findSectionKey)) {
                dividedSectionKeys.add(findSectionKey);
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(viewScheduleData.get(j).getId());
                data.setScoredate(viewScheduleData.get(j).getScoredate());
                data.setFieldname(viewScheduleData.get(j).getFieldname());
                data.setTeam1id(viewScheduleData.get(j).getTeam1id());
                data.setTeam2id(viewScheduleData.get(j).getTeam2id());
                data.setScoretime(viewScheduleData.get(j).getScoretime());
                data.setTeam1name(viewScheduleData.get(j).getTeam1name());
                data.setTeam1score(viewScheduleData.get(j).getTeam1score());
                data.setTeam2name(viewScheduleData.get(j).getTeam2name());
                data.setTeam2score(viewScheduleData.get(j).getTeam2score());
                data.setStatus(viewScheduleData.get(j).getStatus());
                data.setPoolid(viewScheduleData.get(j).getPoolid());
                data.setPoolname(viewScheduleData.get(j).getPoolname());
                data.setDivisionid(viewScheduleData.get(j).getDivisionid());
                data.setDivisionname(viewScheduleData.get(j).getDivisionname());
                data.setTimeupdated(viewScheduleData.get(j).getTimeupdated());
                data.setTeam1overtimescore(viewScheduleData.get(j).getTeam1overtimescore());
                data.setTeam2overtimescore(viewScheduleData.get(j).getTeam2overtimescore());
                data.setTeam1pkscore(viewScheduleData.get(j).getTeam1pkscore());
                data.setTeam2pkscore(viewScheduleData.get(j).getTeam2pkscore());
                data.setTeam1point(viewScheduleData.get(j).getTeam1point());
                data.setTeam2point(viewScheduleData.get(j).getTeam2point());
                data.setType(viewScheduleData.get(j).getType());
                data.setTeam1image(viewScheduleData.get(j).getTeam1image());
                data.setTeam2image(viewScheduleData.get(j).getTeam2image());

                // Parses scoredate alone for the day, then scoredate followed by a space and
                // scoretime (MM/dd/yyyy then hh:mm aa, such as 09:30 AM) for the full timestamp.
                // If the first parse fails, neither Date is set. If only the second fails, the
                // copy keeps its day but has no timestamp. The copy is added either way.
                try {
                    data.setDtScoreDate(scoreDateFormat.parse(viewScheduleData.get(j).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(viewScheduleData.get(j).getScoredate() + " " + viewScheduleData.get(j).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dividedData.add(data);
            } else {
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(viewScheduleData.get(j).getId());
                data.setScoredate(viewScheduleData.get(j).getScoredate());
                data.setFieldname(viewScheduleData.get(j).getFieldname());
                data.setTeam1id(viewScheduleData.get(j).getTeam1id());
                data.setTeam2id(viewScheduleData.get(j).getTeam2id());
                data.setScoretime(viewScheduleData.get(j).getScoretime());
                data.setTeam1name(viewScheduleData.get(j).getTeam1name());
                data.setTeam1score(viewScheduleData.get(j).getTeam1score());
                data.setTeam2name(viewScheduleData.get(j).getTeam2name());
                data.setTeam2score(viewScheduleData.get(j).getTeam2score());
                data.setStatus(viewScheduleData.get(j).getStatus());
                data.setPoolid(viewScheduleData.get(j).getPoolid());
                data.setPoolname(viewScheduleData.get(j).getPoolname());
                data.setDivisionid(viewScheduleData.get(j).getDivisionid());
                data.setDivisionname(viewScheduleData.get(j).getDivisionname());
                data.setTimeupdated(viewScheduleData.get(j).getTimeupdated());
                data.setTeam1overtimescore(viewScheduleData.get(j).getTeam1overtimescore());
                data.setTeam2overtimescore(viewScheduleData.get(j).getTeam2overtimescore());
                data.setTeam1pkscore(viewScheduleData.get(j).getTeam1pkscore());
                data.setTeam2pkscore(viewScheduleData.get(j).getTeam2pkscore());
                data.setTeam1point(viewScheduleData.get(j).getTeam1point());
                data.setTeam2point(viewScheduleData.get(j).getTeam2point());
                data.setType(viewScheduleData.get(j).getType());
                data.setTeam1image(viewScheduleData.get(j).getTeam1image());
                data.setTeam2image(viewScheduleData.get(j).getTeam2image());
                try {
                    data.setDtScoreDate(scoreDateFormat.parse(viewScheduleData.get(j).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(viewScheduleData.get(j).getScoredate() + " " + viewScheduleData.get(j).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dividedData.add(data);
            }
        }
    }

    @NonNull
    private View getItemView(int position, View view, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_view_schedule_other_halves, parent, false);
            itemViewHolder = new ItemViewHolder(view);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }

        itemViewHolder.finalScore.setTextColor(Color.parseColor(highlightColor));
        itemViewHolder.divider.setBackgroundColor(Color.parseColor(highlightColor));
        // getView sends only rows whose type is VIEW_TYPE_ITEM here, so the cast matches the row.
        ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
        try {
            String teamOneName = scoreBoardViewScheduleData.getTeam1name();
            String teamTwoName = scoreBoardViewScheduleData.getTeam2name();
            String scoreTime = scoreBoardViewScheduleData.getScoretime();
            Date scoreDate = scoreBoardViewScheduleData.getDtScoreDate();
            String division = scoreBoardViewScheduleData.getDivisionname();
            String pool = scoreBoardViewScheduleData.getPoolname();
            String field = scoreBoardViewScheduleData.getFieldname();
            String status = scoreBoardViewScheduleData.getStatus();
            String teamOnePoint = scoreBoardViewScheduleData.getTeam1point();
            String teamTwoPoint = scoreBoardViewScheduleData.getTeam2point();
            String teamOneH1 = scoreBoardViewScheduleData.getTeam1h1();
            String teamOneH2 = scoreBoardViewScheduleData.getTeam1h2();
            String teamOneT = scoreBoardViewScheduleData.getTeam1t();
            String teamTwoH1 = scoreBoardViewScheduleData.getTeam2h1();
            String teamTwoH2 = scoreBoardViewScheduleData.getTeam2h2();
            String teamTwoT = scoreBoardViewScheduleData.getTeam2t();
            String firstTeamIcon = scoreBoardViewScheduleData.getTeam1image();
            String secondTeamIcon = scoreBoardViewScheduleData.getTeam2image();

            itemViewHolder.setData(teamOneName, teamTwoName, scoreTime, scoreDate, division, pool, field, status, teamOnePoint, teamTwoPoint, teamOneH1, teamOneH2, teamOneT, teamTwoH1, teamTwoH2, teamTwoT, firstTeamIcon, secondTeamIcon);

            // A timeupdated value of "1" gives a light grey row with a darker accent view; any
            // other value gives a white row with a light grey accent. A null value throws and ends
            // in the catch below.
            if (scoreBoardViewScheduleData.getTimeupdated().equals("1")) {
                itemViewHolder.beachLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                itemViewHolder.beachView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                itemViewHolder.beachLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                itemViewHolder.beachView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }
            // The divider separates time slots. It shows only when the previous row is also a game
            // and its scoretime differs, ignoring case. Example: 09:00 AM after 08:00 AM shows it,
            // 09:00 AM after 09:00 AM hides it, and the first game under a header hides it.
            if (position > 0 && getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                ScoreBoardViewScheduleData previousItem = (ScoreBoardViewScheduleData) getItem(position - 1);
                if (!scoreBoardViewScheduleData.getScoretime().equalsIgnoreCase(previousItem.getScoretime())) {
                    itemViewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.divider.setVisibility(View.GONE);
                }
            } else {
                itemViewHolder.divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while binding keeps the fields already set and hides the divider, so the
            // row still renders.
            e.printStackTrace();
            itemViewHolder.divider.setVisibility(View.GONE);
        }
        return view;
    }

    @NonNull
    private View getSectionView(int position, View view, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_other_edit_schedule_halves_header, parent, false);
            // A clickable header consumes its own taps, so tapping it does not trigger the list's
            // item click.
            view.setClickable(true);
            sectionViewHolder = new SectionViewHolder(view);
            view.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) view.getTag();
        }
        ListSection listSection = (ListSection) getItem(position);
        sectionViewHolder.setTitle(listSection.getTitle().replace("_white","").replace("_round","").replace("_hexagon",""));
        return view;
    }

    /**
     * Searches team names on a new worker thread and applies the result on the UI thread. Each
     * call starts its own thread with no cancellation, so when two calls come close together,
     * their results are applied in the order the threads finish.
     */
    public void filter(final String searchText) {
        // Only the worker loop fills this list, and the UI runnable reads it only after the loop
        // has finished.
        final ArrayList<ScoreBoardViewScheduleData> searchViewData = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null or empty query restores the snapshot as-is, headers included, without
                // sorting or regrouping.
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
                    final String lowerCaseText = searchText.toLowerCase(Locale.getDefault());
                    for (ListData listData : searchList) {
                        // Header rows in the snapshot are skipped, so only games are matched;
                        // fresh headers are rebuilt for the matches afterwards.
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            // Team names and searchText are lowercased with the default locale.
                            // Both names are dereferenced, so a
                            // record missing either one throws on this worker thread.
                            if (((ScoreBoardViewScheduleData) listData).getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) || ((ScoreBoardViewScheduleData) listData).getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                searchViewData.add((ScoreBoardViewScheduleData) listData);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The order matters. searchDataList clears and refills dataList, and
                            // notifyDataSetChanged must follow so the list redraws from the
                            // rebuilt contents and not from a half-cleared list.
                            divideDataSection(searchViewData);
                            searchDataList(viewScheduleDataType, searchViewData);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public int getCount() {
        // Zero rows means ListView never calls getView.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null for an empty list instead of throwing; a position past the end of a
        // non-empty list still throws from get.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever filtering rebuilds the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list, or a ListData of any other subtype, yields VIEW_TYPE_NONE.
        int rowType = VIEW_TYPE_NONE;
        if (getCount() > 0) {
            ListData listData = getItem(position);
            if (listData instanceof ListSection) {
                rowType = VIEW_TYPE_SECTION;
            } else if (listData instanceof ScoreBoardViewScheduleData) {
                rowType = VIEW_TYPE_ITEM;
            }
        }
        return rowType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Dispatches by row type. A row of neither known type gets a null view.
        int rowType = getItemViewType(position);
        final View resultView;
        if (rowType == VIEW_TYPE_SECTION) {
            resultView = getSectionView(position, view, parent);
        } else if (rowType == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
            // This runs on every bind, so an id is appended again each time its row scrolls back
            // into view.
            eventData.add(String.valueOf(scoreBoardViewScheduleData.getId()));
            resultView = getItemView(position, view, parent);
        } else {
            resultView = null;
        }
        return resultView;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, and it requires each value from
        // getItemViewType to be less than this count.
        return 3;
    }

    //Search a particular data section wise
    public void searchDataList(String viewScheduleDataType, ArrayList<ScoreBoardViewScheduleData> searchDataLists) {
        // Rebuilds dataList as header rows, each followed by its games. Each mode first sorts with
        // its Utils helper. A header is added only the first time its key appears, so games that
        // share a key fall under a single header only when they are adjacent after sorting.
        // Example in Field mode, with games ordered A, B, B: the result is header A, game, header
        // B, game, game. An unknown mode leaves dataList empty, and a null mode throws
        // NullPointerException from the string switch.
        dataList.clear();
        sectionTitles.clear();
        switch (viewScheduleDataType) {
            // Time mode groups games by their scoredate text.
            case "Time":
                Utils.sortAllDataList(searchDataLists);
                for (int i = 0; i < searchDataLists.size(); i++) {
                    if (!sectionTitles.contains(searchDataLists.get(i).getScoredate())) {
                        sectionTitles.add(searchDataLists.get(i).getScoredate());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(searchDataLists.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    dataList.add(searchDataLists.get(i));
                }
                break;
            // Team mode groups by team one only, so a game appears once, under its first team, and
            // never under team two.
            case "Team":
                Utils.sortDataTeam(searchDataLists);
                for (int i = 0; i < searchDataLists.size(); i++) {
                    if (!sectionTitles.contains(searchDataLists.get(i).getTeam1name())) {
                        sectionTitles.add(searchDataLists.get(i).getTeam1name());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(searchDataLists.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(searchDataLists.get(i));
                }
                break;
            // Field mode groups by field name. The raw name becomes the header title, and
            // getSectionView strips its suffix tokens when the header is drawn.
            case "Field":
                Utils.sortDataField(searchDataLists);
                for (int i = 0; i < searchDataLists.size(); i++) {
                    if (!sectionTitles.contains(searchDataLists.get(i).getFieldname())) {
                        sectionTitles.add(searchDataLists.get(i).getFieldname());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(searchDataLists.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(searchDataLists.get(i));
                }
                break;
            // Division mode groups by division name.
            case "Division":
                Utils.sortDataDivision(searchDataLists);
                for (int i = 0; i < searchDataLists.size(); i++) {
                    if (!sectionTitles.contains(searchDataLists.get(i).getDivisionname())) {
                        sectionTitles.add(searchDataLists.get(i).getDivisionname());
                        ListSection listSection = new ListSection();
                        listSection.setTitle(searchDataLists.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(searchDataLists.get(i));
                }
                break;
        }
    }

    /**
     * Caches the child views of one game row so a recycled row skips findViewById. It is an inner
     * class because setData reads the adapter's context, scoreBoardType and displayDateFormat.
     */
    public class ItemViewHolder {

        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView finalScore;
        public TextView scoreTime;
        public TextView scoreDate;
        public TextView teamOneQ1;
        public TextView teamTwoQ1;
        public TextView teamOneQ2;
        public TextView teamTwoQ2;
        public TextView teamOneOt;
        public TextView teamTwoOt;
        public TextView division;
        public TextView pool;
        public TextView field;
        public LinearLayout beachLayout;
        public View beachView;
        public View divider;
        public ImageView teamOneIcon;
        public ImageView teamTwoIcon;


        public ItemViewHolder(View view) {
            teamOneName = view.findViewById(R.id.txt_teamOneName);
            teamTwoName = view.findViewById(R.id.txt_teamTwoName);
            finalScore = view.findViewById(R.id.txt_editscore_final);
            scoreTime = view.findViewById(R.id.txt_editscore_time);
            scoreDate = view.findViewById(R.id.txt_editscore_date);
            division = view.findViewById(R.id.txt_editscore_division);
            pool = view.findViewById(R.id.txt_editscore_pool);
            field = view.findViewById(R.id.txt_editscore_field);
            beachLayout = view.findViewById(R.id.layout_beachscoor_Schedule);
            beachView = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = view.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = view.findViewById(R.id.txt_teamOneQ2);
            teamTwoQ1 = view.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = view.findViewById(R.id.txt_teamTwoQ2);
            teamOneOt = view.findViewById(R.id.txt_teamOneT);
            teamTwoOt = view.findViewById(R.id.txt_teamTwoT);
            teamOneIcon = view.findViewById(R.id.img_iconOne);
            teamTwoIcon = view.findViewById(R.id.img_iconTwo);
            divider = view.findViewById(R.id.line);
        }


        /**
         * getItemView passes the getTeam1h1, getTeam1h2 and getTeam1t values, and team two's, into
         * the parameters named Q1, Q2 and Ot.
         */
        public void setData(String teamOneNameText, String teamTwoNameText, String scoreTimeText, Date scoreDateText, String divisionText, String poolNameText, String fieldText, String statusText, String teamOnePointText, String teamTwoPointText, String teamOneQ1Text, String teamOneQ2Text, String teamOneOtText, String teamTwoQ1Text, String teamTwoQ2Text, String teamTwoOtText, String firstIcon, String secondIcon) {

            // Glide shows the placeholder drawable in each icon view until that icon's image
            // loads.
            Glide
                    .with(context)
                    .load(firstIcon)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(teamOneIcon);
            Glide
                    .with(context)
                    .load(secondIcon)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(teamTwoIcon);

            // ScheduleList, compared ignoring case, hides both icons after their loads are queued.
            // Other board types do not change icon visibility.
            if (scoreBoardType.equalsIgnoreCase("ScheduleList")) {
                teamOneIcon.setVisibility(View.GONE);
                teamTwoIcon.setVisibility(View.GONE);
            }


            Typeface typeface_bold = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface typeface_normal = Typeface.defaultFromStyle(Typeface.NORMAL);

            try {

                teamOneName.setText(teamOneNameText);
                teamTwoName.setText(teamTwoNameText);
                scoreTime.setText(scoreTimeText);
                division.setText(divisionText);
                pool.setText(poolNameText);
                // Prefixes the field label from resources and strips the same suffix tokens that
                // header titles lose.
                field.setText(context.getResources().getString(R.string.field_with_dots) + fieldText.replace("_white","").replace("_round","").replace("_hexagon",""));

                // A null or empty score value is shown as a dash.
                if (teamOneQ1Text != null && teamOneQ1Text.length() > 0) {
                    teamOneQ1.setText(teamOneQ1Text);
                } else {
                    teamOneQ1.setText("-");
                }

                if (teamOneQ2Text != null && teamOneQ2Text.length() > 0) {
                    teamOneQ2.setText(teamOneQ2Text);
                } else {
                    teamOneQ2.setText("-");
                }


                if (teamOneOtText != null && teamOneOtText.length() > 0) {
                    teamOneOt.setText(teamOneOtText);
                } else {
                    teamOneOt.setText("-");
                }


                if (teamTwoQ1Text != null && teamTwoQ1Text.length() > 0) {
                    teamTwoQ1.setText(teamTwoQ1Text);
                } else {
                    teamTwoQ1.setText("-");
                }


                if (teamTwoQ2Text != null && teamTwoQ2Text.length() > 0) {
                    teamTwoQ2.setText(teamTwoQ2Text);
                } else {
                    teamTwoQ2.setText("-");
                }

                if (teamTwoOtText != null && teamTwoOtText.length() > 0) {
                    teamTwoOt.setText(teamTwoOtText);
                } else {
                    teamTwoOt.setText("-");
                }

                // A status of "0" hides the final-score label and sets both teams in normal type.
                // Any other status shows the label and bolds the team whose Ot value is higher.
                int teamOneOT = 0;
                int teamTwoOT = 0;
                if (statusText.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(typeface_normal);

                    teamOneQ1.setTypeface(typeface_normal);
                    teamOneQ2.setTypeface(typeface_normal);
                    teamOneOt.setTypeface(typeface_normal);

                    teamTwoName.setTypeface(typeface_normal);

                    teamTwoQ1.setTypeface(typeface_normal);
                    teamTwoQ2.setTypeface(typeface_normal);
                    teamTwoOt.setTypeface(typeface_normal);
                } else {
                    finalScore.setVisibility(View.VISIBLE);

                    // An empty value counts as 0. A non-numeric value throws
                    // NumberFormatException, which the outer catch absorbs; that also skips the
                    // typeface and date steps below.
                    if (teamOneOtText != null && teamOneOtText.length() > 0) {
                        teamOneOT = Integer.parseInt(teamOneOtText);
                    }

                    if (teamTwoOtText != null && teamTwoOtText.length() > 0) {
                        teamTwoOT = Integer.parseInt(teamTwoOtText);
                    }

                    // Ties bold team two. Example: 3 vs 5 bolds team two, 5 vs 5 bolds team two,
                    // and 6 vs 2 bolds team one.
                    if (teamOneOT <= teamTwoOT) {
                        teamOneName.setTypeface(typeface_normal);

                        teamOneQ1.setTypeface(typeface_normal);
                        teamOneQ2.setTypeface(typeface_normal);
                        teamOneOt.setTypeface(typeface_normal);

                        teamTwoName.setTypeface(typeface_bold);

                        teamTwoQ1.setTypeface(typeface_bold);
                        teamTwoQ2.setTypeface(typeface_bold);
                        teamTwoOt.setTypeface(typeface_bold);
                    } else {
                        teamOneName.setTypeface(typeface_bold);

                        teamOneQ1.setTypeface(typeface_bold);
                        teamOneQ2.setTypeface(typeface_bold);
                        teamOneOt.setTypeface(typeface_bold);

                        teamTwoName.setTypeface(typeface_normal);

                        teamTwoQ1.setTypeface(typeface_normal);
                        teamTwoQ2.setTypeface(typeface_normal);
                        teamTwoOt.setTypeface(typeface_normal);
                    }
                }
                // The date comes from the Date that divideDataSection parsed. It is hidden when
                // that Date is null, and otherwise shown as MM/dd/yyyy.
                if (scoreDateText == null) {
                    scoreDate.setVisibility(View.GONE);
                } else {
                    scoreDate.setVisibility(View.VISIBLE);
                    try {
                        String dateInSchedule = displayDateFormat.format(scoreDateText);
                        scoreDate.setText(dateInSchedule);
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
     * Holds the single title view of a header row, reused across recycled header views.
     */
    public class SectionViewHolder {

        public TextView titleView;

        public SectionViewHolder(View view) {
            titleView = view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

    }
}
