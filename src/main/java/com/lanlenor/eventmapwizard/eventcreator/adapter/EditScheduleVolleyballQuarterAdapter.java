/*
 * Feeds a ListView with volleyball schedule games grouped under header rows, and draws both kinds
 * of row from one list that the caller passes in and that this adapter edits in place. getView
 * asks getItemViewType whether a position holds a ListSection or a ScoreBoardViewScheduleData,
 * then hands it to getSectionView or getItemView; each of those reuses views through a holder kept
 * in the view's tag. filter matches team names against the snapshot taken in the constructor on a
 * worker thread. It then rebuilds the list on the UI thread through divideDataSection and
 * searchDataList, grouped by the mode read from PrefManager.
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
 * Overrides getCount and getItem to read dataList directly, so the ArrayAdapter base works only
 * through that same shared list reference.
 */
public class EditScheduleVolleyballQuarterAdapter extends ArrayAdapter<ListData> {
    /**
     * ListView uses these three values, 0 to 2, to hand each recycled view only to rows of the
     * same type, so a header view is never passed to getItemView.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * The same list object the caller passed in, not a copy: searchDataList and filter clear and
     * refill it, so the caller's list changes with it.
     */
    private final List<ListData> dataList;
    /**
     * Holds the elements dataList had at construction, headers included; filter treats it as the
     * full, unfiltered set, and no method here changes it afterwards.
     */
    private final List<ListData> searchList;
    private final Context context;
    /**
     * Built once from the context and used to inflate both the header and the score row layouts.
     */
    private final LayoutInflater layoutInflater;
    /**
     * Distinct grouping keys in first-seen order, refilled by divideDataSection together with
     * sectionData.
     */
    public ArrayList<String> sectionTitles = new ArrayList<>();
    /**
     * Keys that already have a header in dataList; searchDataList checks it so that each key gets
     * only one header.
     */
    public ArrayList<String> dataTitles = new ArrayList<>();
    public ArrayList<ScoreBoardViewScheduleData> sectionData = new ArrayList<>();
    /**
     * Grouping mode, read from PrefManager once in the constructor; the switches handle Team,
     * Field, Division and Time, and a switch on a null String throws NullPointerException.
     */
    public String viewDataType;
    /**
     * Both parsers use Locale.US so month digits and AM/PM markers parse the same on any device;
     * dateTimeFormat expects the score date and the score time joined by one space, with a time
     * such as 02:30 PM.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private final PrefManager prefManager;
    /**
     * Compared case-insensitively with Tournament in setData to decide whether pointsView gets
     * text.
     */
    private final String eventMethod;
    /**
     * Turns each row's parsed Date back into MM/dd/yyyy text for the date cell.
     */
    private final SimpleDateFormat formate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private final List<String> eventData = new ArrayList<>();
    /**
     * Only the value 3games, in any letter case, changes the layout; it hides extra columns in
     * both the header and the score rows.
     */
    private String scoreTypeVolleyBall = "";

    /**
     * Keeps the caller's list by reference and also copies its elements into searchList, so a
     * later empty filter can restore the order the list has here. The context must be an Activity,
     * because filter casts it in order to post work to the UI thread.
     */
    public EditScheduleVolleyballQuarterAdapter(Context context, List<ListData> dataList, String myEventMethod, String scoreBoardVolleyBall) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.eventMethod = myEventMethod;
        this.scoreTypeVolleyBall = scoreBoardVolleyBall;
        this.searchList = new ArrayList<>();
        this.searchList.addAll(dataList);
        this.prefManager = new PrefManager(context);
        viewDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Rebuilds sectionTitles and sectionData from scratch. Each input row is copied field by field
     * into a new ScoreBoardViewScheduleData appended to sectionData, and its grouping key goes
     * into sectionTitles if not already present. Team keys A, B, A give titles [A, B] and three
     * copies.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> allListData) {
        sectionTitles.clear();
        sectionData.clear();

        for (int i = 0; i < allListData.size(); i++) {
            String name = "";

            // In Time mode, or with any other value, no case matches and name stays empty, so
            // every row shares one empty title; String.valueOf turns a null name into the text
            // null.
            switch (viewDataType) {

                case "Team":
                    name = String.valueOf(allListData.get(i).getTeam1name());
                    break;
                case "Field":
                    name = String.valueOf(allListData.get(i).getFieldname());
                    break;
                case "Division":
                    name = String.valueOf(allListData.get(i).getDivisionname());
                    break;
            }

            ScoreBoardViewScheduleData scoreBoardViewScheduleData;
            // Both branches build the same copy; the test only decides whether the key is recorded
            // as a new title.
            if (!sectionTitles.contains(name)) {
                sectionTitles.add(name);
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(allListData.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(allListData.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(allListData.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(allListData.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(allListData.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(allListData.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(allListData.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(allListData.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(allListData.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(allListData.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(allListData.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(allListData.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(allListData.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(allListData.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(allListData.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(allListData.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(allListData.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(allListData.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(allListData.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(allListData.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(allListData.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(allListData.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(allListData.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(allListData.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(allListData.get(i).getTeam2image());
                scoreBoardViewScheduleData.setTeam1wins(allListData.get(i).getTeam1wins());
                scoreBoardViewScheduleData.setTeam2wins(allListData.get(i).getTeam2wins());
                // The copy also carries Date values parsed from the string fields; if the date
                // alone fails to parse, the combined date-time parse is skipped too, and both stay
                // unset.
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(dateFormat.parse(allListData.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(allListData.get(i).getScoredate() + " " + allListData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {

                // Same field-by-field copy as above, for a row whose key already has a title.
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(allListData.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(allListData.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(allListData.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(allListData.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(allListData.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(allListData.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(allListData.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(allListData.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(allListData.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(allListData.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(allListData.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(allListData.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(allListData.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(allListData.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(allListData.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(allListData.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(allListData.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(allListData.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(allListData.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(allListData.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(allListData.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(allListData.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(allListData.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(allListData.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(allListData.get(i).getTeam2image());
                scoreBoardViewScheduleData.setTeam1wins(allListData.get(i).getTeam1wins());
                scoreBoardViewScheduleData.setTeam2wins(allListData.get(i).getTeam2wins());
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(dateFormat.parse(allListData.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(allListData.get(i).getScoredate() + " " + allListData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every row is appended whether its key is new or not, so sectionData keeps the
            // input's length and order.
            sectionData.add(scoreBoardViewScheduleData);
        }
    }

    /**
     * Builds a score row. It inflates a view and stores a new ItemViewHolder as its tag only when
     * there is nothing to recycle; otherwise it takes the holder back from the recycled view's
     * tag.
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            // Passing parent gives the row its layout params without attaching it, since ListView
            // attaches the returned view itself.
            view = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_quarter, parent, false);
            itemViewHolder = new ItemViewHolder(view);
            view.setTag(itemViewHolder);
        } else {
            view = convertView;
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        // The cast holds because getView calls this only for positions typed VIEW_TYPE_ITEM.
        ScoreBoardViewScheduleData model = (ScoreBoardViewScheduleData) getItem(position);
        try {
            // setData takes its values by position: getTeam1v5 and getTeam2v5 fill the overtime
            // cells, the v1 to v4 getters fill the four quarter cells, getMatchnumber arrives as
            // pointsData, and the wins getters feed the total cells.
            itemViewHolder.setData(model.getTeam1name(), model.getTeam2name(), model.getScoretime(), model.getDtScoreDate(),
                    model.getDivisionname(), model.getPoolname(), model.getFieldname(), model.getStatus(), model.getTeam1v5(), model.getTeam2v5(),
                    model.getTeam1point(), model.getTeam2point(), model.getTeam1v1(), model.getTeam1v2(), model.getTeam1v3(), model.getTeam1v4(),
                    model.getTeam1t(), model.getTeam2v1(), model.getTeam2v2(), model.getTeam2v3(), model.getTeam2v4(), model.getTeam2t(),
                    model.getTeam1image(), model.getTeam2image(),model.getMatchnumber(), model.getTeam1wins(), model.getTeam2wins());

            // A Timeupdated of 1 marks the row with grey backgrounds; every other value sets white
            // explicitly, which a recycled row needs in order to drop an earlier grey. A null
            // Timeupdated throws after setData has run, and the colors keep whatever the recycled
            // view had.
            if (model.getTimeupdated().equals("1")) {
                ((ItemViewHolder) view.getTag()).scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                ((ItemViewHolder) view.getTag()).scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                ((ItemViewHolder) view.getTag()).scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                ((ItemViewHolder) view.getTag()).scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds a header row the same way getItemView builds a score row, reusing the
     * SectionViewHolder from the tag of a recycled view.
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        View view;
        SectionViewHolder sectionViewHolder;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_volleyball_schedule_quarter_header, parent, false);
            // A clickable header consumes its own taps, so ListView does not report them as item
            // clicks.
            view.setClickable(true);
            sectionViewHolder = new SectionViewHolder(view);
            view.setTag(sectionViewHolder);
        } else {
            view = convertView;
            sectionViewHolder = (SectionViewHolder) view.getTag();
        }
        // The cast holds because getView calls this only for positions typed VIEW_TYPE_SECTION.
        ListSection model = (ListSection) getItem(position);
        // The _white, _round and _hexagon suffixes are removed before display; field names in
        // score rows get the same treatment. A game with no score date gives a header with no text.
        sectionViewHolder.setTitle(model.getTitle() == null ? "" : model.getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
        return view;
    }

    /**
     * Returns at once: the matching runs on a new Thread, and the result reaches the list only
     * when the posted Runnable runs on the UI thread, where dataList is changed and
     * notifyDataSetChanged is called.
     */
    public void filter(final String keyword) {

        new Thread(new Runnable() {
            public void run() {


                final ArrayList<ScoreBoardViewScheduleData> list = new ArrayList<>();

                // TextUtils.isEmpty is true for both null and an empty keyword, and either one
                // restores the constructor's snapshot in its original order, headers included.
                if (TextUtils.isEmpty(keyword)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {

                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    // The keyword Eag, for example, becomes eag and keeps any game whose first or
                    // second team name contains it, such as Eagles.
                    final String lowerCaseText = keyword.toLowerCase(Locale.getDefault());
                    // Header entries in the snapshot fail the instanceof check and are dropped;
                    // searchDataList makes new headers for the matches.
                    for (ListData model : searchList) {

                        if (model instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData lm = ((ScoreBoardViewScheduleData) model);
                            // The names and the keyword are lower-cased with the device locale.
                            if (lm.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) || lm.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                list.add(lm);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {

                            // divideDataSection refreshes sectionTitles and sectionData from the
                            // matches; searchDataList then sorts the same list in place and
                            // rebuilds dataList from it.
                            divideDataSection(list);
                            searchDataList(viewDataType, list);
                            notifyDataSetChanged();
                        }
                    });

                }
            }
        }).start();

    }

    /**
     * Reads the shared dataList, so the count follows every rebuild once notifyDataSetChanged is
     * called.
     */
    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Returns null on an empty list instead of throwing; any other position out of range still
     * throws IndexOutOfBoundsException.
     */
    @Override
    public ListData getItem(int position) {

        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    /**
     * The id is the position itself, so it changes whenever filtering regroups the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getCount is checked first because getItem returns null on an empty list; an entry of any
     * other class falls through to VIEW_TYPE_NONE.
     */
    @Override
    public int getItemViewType(int position) {
        if (getCount() > 0) {
            ListData model = getItem(position);
            if (model instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (model instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    /**
     * Must cover every value getItemViewType can return, 0 through 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * getItemViewType picks the builder, and ListView passes each builder only recycled views of
     * the matching type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {

            ScoreBoardViewScheduleData currentItem = (ScoreBoardViewScheduleData) getItem(position);
            eventData.add(String.valueOf(currentItem.getId()));
            return getItemView(position, convertView, parent);
        } else {
            return null;
        }
    }

    /**
     * Sorts data in place with the Utils method for the mode, walks it, and puts a ListSection
     * before the first row of each new key: keys A, A, B give [header A, row, row, header B, row].
     * A key seen earlier gets no second header, so this layout relies on the sort keeping equal
     * keys together. An unknown mode leaves dataList empty, and the caller must call
     * notifyDataSetChanged.
     */
    public void searchDataList(String viewDataType, ArrayList<ScoreBoardViewScheduleData> data) {

        dataList.clear();
        dataTitles.clear();

        switch (viewDataType) {

            // Groups by the first team's name only, so each game appears under its team one
            // header.
            case "Team":

                Utils.sortDataTeam(data);
                for (int i = 0; i < data.size(); i++) {
                    String name = data.get(i).getTeam1name();
                    if (!dataTitles.contains(name)) {
                        dataTitles.add(name);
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
                    String name = data.get(i).getFieldname();
                    if (!dataTitles.contains(name)) {
                        dataTitles.add(name);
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
                    String name = data.get(i).getDivisionname();
                    if (!dataTitles.contains(name)) {
                        dataTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(data.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(data.get(i));
                }
                break;
            // Groups by the score date string exactly as stored.
            case "Time":

                Utils.sortAllDataList(data);
                for (int i = 0; i < data.size(); i++) {
                    String name = data.get(i).getScoredate();
                    if (!dataTitles.contains(name)) {
                        dataTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(data.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(data.get(i));
                }
                break;
        }
    }

    /**
     * Looks up the header views once per inflated view, so rebinding a recycled header skips
     * findViewById.
     */
    public class SectionViewHolder {

        public TextView headerText;
        public TextView columnFour;
        public TextView columnFive;

        public SectionViewHolder(View view) {
            headerText = view.findViewById(R.id.txt_scoreboard_header);
            columnFour = view.findViewById(R.id.tvSFour);
            columnFive = view.findViewById(R.id.tvSFive);
        }

        /**
         * Visibility is set in both branches because a recycled header may still carry the other
         * setting.
         */
        public void setTitle(String title) {
            headerText.setText(title);
            if (scoreTypeVolleyBall.equalsIgnoreCase("3games")){
                columnFour.setVisibility(View.GONE);
                columnFive.setVisibility(View.GONE);
            } else {
                columnFour.setVisibility(View.VISIBLE);
                columnFive.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Holds every score-row view found at inflate time; getItemView rebinds it through setData for
     * each position.
     */
    public class ItemViewHolder {

        public TextView pointsView;
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView scoreTime;
        public TextView scoreDate;
        public TextView divisionName;
        public TextView poolName;
        public TextView fieldName;
        public TextView finalScore;
        public LinearLayout scheduleLayout;
        public LinearLayout quarter4Layout;
        public LinearLayout overtimeLayout;
        public View scheduleView;
        public TextView teamOneQuarter1;
        public TextView teamOneQuarter2;
        public TextView teamOneQuarter3;
        public TextView teamOneQuarter4;
        public TextView teamTwoQuarter1;
        public TextView teamTwoQuarter2;
        public TextView teamTwoQuarter3;
        public TextView teamTwoQuarter4;
        public TextView teamOneOvertime;
        public TextView teamTwoOvertime;
        public TextView teamOneTotal;
        public TextView teamTwoTotal;
        public ImageView teamTwoIcon, teamOneIcon;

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
            quarter4Layout = view.findViewById(R.id.llQ4);
            overtimeLayout = view.findViewById(R.id.llOT);
            scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQuarter1 = view.findViewById(R.id.txt_teamOneQ1);
            teamOneQuarter2 = view.findViewById(R.id.txt_teamOneQ2);
            teamOneQuarter3 = view.findViewById(R.id.txt_teamOneQ3);
            teamOneQuarter4 = view.findViewById(R.id.txt_teamOneQ4);
            teamTwoQuarter1 = view.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQuarter2 = view.findViewById(R.id.txt_teamTwoQ2);
            teamTwoQuarter3 = view.findViewById(R.id.txt_teamTwoQ3);
            teamTwoQuarter4 = view.findViewById(R.id.txt_teamTwoQ4);
            teamOneOvertime = view.findViewById(R.id.txt_teamOneOT);
            teamTwoOvertime = view.findViewById(R.id.txt_teamTwoOT);
            teamOneTotal = view.findViewById(R.id.txt_teamOneT);
            teamTwoTotal = view.findViewById(R.id.txt_teamTwoT);
            teamOneIcon = view.findViewById(R.id.img_iconOne);
            teamTwoIcon = view.findViewById(R.id.img_iconTwo);
            pointsView = view.findViewById(R.id.tvPoints);
        }

        /**
         * Fills every cell on each call because the holder's views may still show another game.
         * The whole body sits in one try: any exception, such as a null fieldNameData or status or
         * non-numeric wins, is printed, and the remaining cells keep their earlier values.
         */
        public void setData(String teamOneNameData, String teamTwoNameData, String scoreTimeData, Date scoreDateData, String divisionNameData,
                            String poolNameData, String fieldNameData, String status, String teamOneOvertimeData,
                            String teamTwoOvertimeData, String teamOnePointData, String teamTwoPointData, String teamOneQuarter1Data, String teamOneQuarter2Data,
                            String teamOneQuarter3Data, String teamOneQuarter4Data, String teamOneTotalData, String teamTwoQuarter1Data, String teamTwoQuarter2Data,
                            String teamTwoQuarter3Data, String teamTwoQuarter4Data, String teamTwoTotalData, String image1, String image2, String pointsData, String teamOneWins, String teamTwoWins) {

            Typeface boldFont = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalFont = Typeface.defaultFromStyle(Typeface.NORMAL);
            try {
                // Glide shows the placeholder until the image loads and ties the request to the
                // target view, so a recycled icon is given the new row's image.
                Glide.with(context).load(image1).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(teamOneIcon);
                Glide.with(context).load(image2).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(teamTwoIcon);

                teamOneName.setText(teamOneNameData);
                teamTwoName.setText(teamTwoNameData);
                scoreTime.setText(scoreTimeData);
                divisionName.setText(divisionNameData);
                poolName.setText(poolNameData);
                // The prefix text comes from the field_with_dots string resource; the suffixes are
                // stripped the same way as in header titles.
                fieldName.setText((context.getResources().getString(R.string.field_with_dots)) + fieldNameData.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // A null or empty value shows a dash, so a set with no score reads - rather than
                // blank.
                if (teamOneQuarter1Data != null && teamOneQuarter1Data.length() > 0) {
                    teamOneQuarter1.setText(teamOneQuarter1Data);
                } else
                    teamOneQuarter1.setText("-");

                if (teamOneQuarter2Data != null && teamOneQuarter2Data.length() > 0) {
                    teamOneQuarter2.setText(teamOneQuarter2Data);
                } else
                    teamOneQuarter2.setText("-");

                if (teamOneQuarter3Data != null && teamOneQuarter3Data.length() > 0) {
                    teamOneQuarter3.setText(teamOneQuarter3Data);
                } else
                    teamOneQuarter3.setText("-");

                if (teamOneQuarter4Data != null && teamOneQuarter4Data.length() > 0) {
                    teamOneQuarter4.setText(teamOneQuarter4Data);
                } else
                    teamOneQuarter4.setText("-");

                // The total columns show the number of games won
                if (teamOneWins != null && teamOneWins.length() > 0) {
                    teamOneTotal.setText(teamOneWins);
                } else
                    teamOneTotal.setText("-");

                if (teamTwoQuarter1Data != null && teamTwoQuarter1Data.length() > 0) {
                    teamTwoQuarter1.setText(teamTwoQuarter1Data);
                } else
                    teamTwoQuarter1.setText("-");

                if (teamTwoQuarter2Data != null && teamTwoQuarter2Data.length() > 0) {
                    teamTwoQuarter2.setText(teamTwoQuarter2Data);
                } else
                    teamTwoQuarter2.setText("-");

                if (teamTwoQuarter3Data != null && teamTwoQuarter3Data.length() > 0) {
                    teamTwoQuarter3.setText(teamTwoQuarter3Data);
                } else
                    teamTwoQuarter3.setText("-");

                if (teamTwoQuarter4Data != null && teamTwoQuarter4Data.length() > 0) {
                    teamTwoQuarter4.setText(teamTwoQuarter4Data);
                } else
                    teamTwoQuarter4.setText("-");

                if (teamTwoWins != null && teamTwoWins.length() > 0) {
                    teamTwoTotal.setText(teamTwoWins);
                } else
                    teamTwoTotal.setText("-");

                if (teamOneOvertimeData != null && teamOneOvertimeData.length() > 0) {
                    teamOneOvertime.setText(teamOneOvertimeData);
                } else
                    teamOneOvertime.setText("-");

                if (teamTwoOvertimeData != null && teamTwoOvertimeData.length() > 0) {
                    teamTwoOvertime.setText(teamTwoOvertimeData);
                } else
                    teamTwoOvertime.setText("-");

                // For 3games the fourth-quarter and overtime column layouts are hidden; both are
                // set on every call because rows are recycled.
                if (scoreTypeVolleyBall.equalsIgnoreCase("3games")){
                    quarter4Layout.setVisibility(View.GONE);
                    overtimeLayout.setVisibility(View.GONE);
                } else {
                    quarter4Layout.setVisibility(View.VISIBLE);
                    overtimeLayout.setVisibility(View.VISIBLE);
                }


                // pointsView shows pointsData only when the event method is Tournament; otherwise
                // it is cleared, so a recycled row shows nothing there.
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    if (pointsData != null && !TextUtils.isEmpty(pointsData)) {
                        pointsView.setText(pointsData);
                    } else {
                        pointsView.setText("");
                    }
                } else {
                    pointsView.setText("");
                }

                // Status 0 hides the final label and sets every cell to normal weight; any other
                // status shows the label and bolds one side.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalFont);
                    teamOneQuarter1.setTypeface(normalFont);
                    teamOneQuarter2.setTypeface(normalFont);
                    teamOneQuarter3.setTypeface(normalFont);
                    teamOneQuarter4.setTypeface(normalFont);
                    teamOneTotal.setTypeface(normalFont);
                    teamOneOvertime.setTypeface(normalFont);
                    teamTwoName.setTypeface(normalFont);
                    teamTwoQuarter1.setTypeface(normalFont);
                    teamTwoQuarter2.setTypeface(normalFont);
                    teamTwoQuarter3.setTypeface(normalFont);
                    teamTwoQuarter4.setTypeface(normalFont);
                    teamTwoTotal.setTypeface(normalFont);
                    teamTwoOvertime.setTypeface(normalFont);
                } else {
                    finalScore.setVisibility(View.VISIBLE);
                    // Missing wins count as 0: wins of 2 and 1 bold team one, while a missing team
                    // one value against 1 bolds team two.
                    int teamOneLoser = 0;
                    int teamTwoLoser = 0;

                    if (teamOneWins != null && teamOneWins.length() > 0) {
                        // Integer.parseInt throws NumberFormatException on text such as 2.5; the
                        // outer catch then skips the typefaces and the date below.
                        teamOneLoser =  Integer.parseInt(teamOneWins);
                    }

                    if (teamTwoWins != null && teamTwoWins.length() > 0){
                        teamTwoLoser = Integer.parseInt(teamTwoWins);
                    }

                    // Bold the side with more wins; team two on a tie
                    if (teamOneLoser <= teamTwoLoser) {
                        teamOneName.setTypeface(normalFont);
                        teamOneQuarter1.setTypeface(normalFont);
                        teamOneQuarter2.setTypeface(normalFont);
                        teamOneQuarter3.setTypeface(normalFont);
                        teamOneQuarter4.setTypeface(normalFont);
                        teamOneTotal.setTypeface(normalFont);
                        teamOneOvertime.setTypeface(normalFont);
                        teamTwoName.setTypeface(boldFont);
                        teamTwoQuarter1.setTypeface(boldFont);
                        teamTwoQuarter2.setTypeface(boldFont);
                        teamTwoQuarter3.setTypeface(boldFont);
                        teamTwoQuarter4.setTypeface(boldFont);
                        teamTwoTotal.setTypeface(boldFont);
                        teamTwoOvertime.setTypeface(boldFont);

                    } else if (teamOneLoser > teamTwoLoser) {
                        teamOneName.setTypeface(boldFont);
                        teamOneQuarter1.setTypeface(boldFont);
                        teamOneQuarter2.setTypeface(boldFont);
                        teamOneQuarter3.setTypeface(boldFont);
                        teamOneQuarter4.setTypeface(boldFont);
                        teamOneTotal.setTypeface(boldFont);
                        teamOneOvertime.setTypeface(boldFont);
                        teamTwoName.setTypeface(normalFont);
                        teamTwoQuarter1.setTypeface(normalFont);
                        teamTwoQuarter2.setTypeface(normalFont);
                        teamTwoQuarter3.setTypeface(normalFont);
                        teamTwoQuarter4.setTypeface(normalFont);
                        teamTwoTotal.setTypeface(normalFont);
                        teamTwoOvertime.setTypeface(normalFont);

                    }
                }
                // A game without a parsed date hides the date cell; otherwise formate writes the
                // date back as MM/dd/yyyy.
                if (scoreDateData == null) {
                    scoreDate.setVisibility(View.GONE);
                } else {
                    scoreDate.setVisibility(View.VISIBLE);

                    try {
                        String dates = formate.format(scoreDateData);
                        scoreDate.setText(dates);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
