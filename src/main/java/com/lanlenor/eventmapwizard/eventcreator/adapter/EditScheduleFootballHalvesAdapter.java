/*
 * Shows a football schedule as a sectioned list of games, each row showing both teams with half,
 * overtime and total scores, and header rows grouping games by date, first team, field or
 * division. The grouping mode comes from PrefManager once, at construction, and the list passed in
 * is kept as a snapshot for searching. filter() matches team names on a worker thread, then on the
 * UI thread rebuilds the shared dataList with fresh headers and notifies the ListView. getView()
 * picks a section or item layout by the runtime class of each entry, and ItemViewHolder.setData()
 * formats the scores and bolds the team with the higher total.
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

public class EditScheduleFootballHalvesAdapter extends ArrayAdapter<ListData> {

    /**
     * ListView requires each type returned by getItemViewType to be below getViewTypeCount(), so
     * these three values, 0 to 2, must stay below the count of 3.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Read once from PrefManager in the constructor; searchDataList and divideDataSection only act
     * on "Time", "Team", "Field" or "Division", and a null value would make their string switches
     * throw NullPointerException.
     */
    public String viewDataType;
    /**
     * Rebuilt by divideDataSection on each non-empty filter: one key per distinct group value, in
     * first-seen order.
     */
    public ArrayList<String> sectionKeys = new ArrayList<String>();
    /**
     * Header titles emitted by the last searchDataList call; also serves as its seen-set, so each
     * title gets one header.
     */
    public ArrayList<String> sectionTitles = new ArrayList<String>();
    /**
     * Field-by-field copies of the filtered games, one per game, rebuilt by divideDataSection.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedDataList = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * hh is the 12-hour clock and aa the AM/PM marker; Locale.US keeps the marker parseable as
     * "AM"/"PM" whatever the device language is.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Same list object given to the superclass; filter() clears and refills it in place, so the
     * adapter and callers holding it see the new contents.
     */
    private final List<ListData> dataList;
    /**
     * Snapshot of the entries at construction, headers included; every search starts from it
     * rather than from the current, possibly already filtered, dataList.
     */
    private final List<ListData> searchList;
    private final String eventMethod;
    /**
     * Output format for the date column of each game row; it is used only on the UI thread, from
     * setData.
     */
    private final SimpleDateFormat formate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Grows by one id each time getView binds a game row.
     */
    private final List<String> eventData = new ArrayList<>();
    private final PrefManager prefManager;

    /**
     * Takes the list to display, already in header/game order, and eventMethod, which setData
     * compares with "Tournament" to decide whether the match number is shown.
     */
    public EditScheduleFootballHalvesAdapter(Context context, List<ListData> dataList, String eventMethod) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
        this.eventMethod = eventMethod;
        searchList = new ArrayList<>();
        searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        viewDataType = prefManager.getViewScheduleDataType();
    }

    @Override
    public int getCount() {
        // Guards against a null list, reporting zero rows instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list yields null; a position past the end of a non-empty list still throws
        // IndexOutOfBoundsException from List.get.
        if (dataList.isEmpty()) return null;
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable: the same game gets a different id once
        // filtering or regrouping moves it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One count each for none, section and item, so ListView recycles convertViews only among
        // rows of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries that are neither headers nor games fall through to VIEW_TYPE_NONE, and getView
        // returns null for them.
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

    /**
     * Work starts on a new thread, and every adapter notification is posted back to the UI thread.
     * An empty or null query restores the full snapshot with its original headers and order.
     * Otherwise a game is kept when either team name, lowercased with the default locale, contains
     * the lowercased query.
     */
    public void filter(final String charText) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built on the worker thread and only handed to the UI thread afterwards, so
                // dataList itself is only changed on the UI thread.
                final ArrayList<ScoreBoardViewScheduleData> nList = new ArrayList<ScoreBoardViewScheduleData>();
                // TextUtils.isEmpty treats both null and "" as empty.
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
                    final String lowerCaseText = charText.toLowerCase(Locale.getDefault());
                    // Only games are tested; any headers in the snapshot are dropped, since
                    // searchDataList builds new ones from the surviving games.
                    for (ListData wp : searchList) {
                        if (wp instanceof ScoreBoardViewScheduleData) {
                            // Substring match on either team, e.g. the query "Lions" becomes
                            // "lions" and keeps a game whose second team is "Sea Lions FC".
                            if (((ScoreBoardViewScheduleData) wp).getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) || ((ScoreBoardViewScheduleData) wp).getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                nList.add((ScoreBoardViewScheduleData) wp);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs before searchDataList sorts nList, so dividedDataList is built
                            // in the order the games had in searchList.
                            divideDataSection(nList);
                            searchDataList(viewDataType, nList);
                            // Called once, after dataList has been fully rebuilt, so the ListView
                            // never draws a half-built list.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rebuilds dataList from the given games: sorts them with the matching Utils helper, then
     * walks them in order and inserts a ListSection before the first game of each new key. For
     * keys A, A, B the result is [header A, game 1, game 2, header B, game 3]. Headers sit above
     * their whole group only if the sort places equal keys next to each other; a key seen again
     * later gets no second header. A viewDataType matching no case leaves dataList empty.
     */
    public void searchDataList(String viewDataType, ArrayList<ScoreBoardViewScheduleData> nList) {
        this.dataList.clear();
        sectionTitles.clear();

        // Each case differs only in the key: the score date, the first team's name, the field name
        // or the division name.
        switch (viewDataType) {
            case "Time":
                String sortedDate;
                Utils.sortAllDataList(nList);
                for (int i = 0; i < nList.size(); i++) {
                    sortedDate = nList.get(i).getScoredate();
                    // contains() on sectionTitles is the duplicate check, which is why
                    // sectionTitles is cleared at the start of each rebuild.
                    if (!sectionTitles.contains(sortedDate)) {
                        sectionTitles.add(sortedDate);
                        ListSection listDataHeader = new ListSection();
                        listDataHeader.setTitle(nList.get(i).getScoredate());
                        this.dataList.add(listDataHeader);
                    }
                    this.dataList.add(nList.get(i));
                }
                break;
            case "Team":
                String sortedName;
                Utils.sortDataTeam(nList);
                for (int i = 0; i < nList.size(); i++) {
                    // Only the first team is used, so a game appears under its first team's header
                    // and not under its opponent's.
                    sortedName = nList.get(i).getTeam1name();
                    if (!sectionTitles.contains(sortedName)) {
                        sectionTitles.add(sortedName);
                        ListSection listDataHeader = new ListSection();
                        listDataHeader.setTitle(nList.get(i).getTeam1name());
                        this.dataList.add(listDataHeader);
                    }
                    this.dataList.add(nList.get(i));
                }
                break;
            case "Field":
                String sortedField;
                Utils.sortDataField(nList);
                for (int i = 0; i < nList.size(); i++) {
                    sortedField = nList.get(i).getFieldname();
                    if (!sectionTitles.contains(sortedField)) {
                        sectionTitles.add(sortedField);
                        ListSection listDataHeader = new ListSection();
                        listDataHeader.setTitle(nList.get(i).getFieldname());
                        this.dataList.add(listDataHeader);
                    }
                    this.dataList.add(nList.get(i));
                }
                break;
            case "Division":
                String sortedDivision;
                Utils.sortDataDivision(nList);
                for (int i = 0; i < nList.size(); i++) {
                    sortedDivision = nList.get(i).getDivisionname();
                    if (!sectionTitles.contains(sortedDivision)) {
                        sectionTitles.add(sortedDivision);
                        ListSection listDataHeader = new ListSection();
                        listDataHeader.setTitle(nList.get(i).getDivisionname());
                        this.dataList.add(listDataHeader);
                    }
                    this.dataList.add(nList.get(i));
                }
                break;
        }
    }

    // To divide data section base on event type data type
    private void divideDataSection(List<ScoreBoardViewScheduleData> nList) {
        sectionKeys.clear();
        dividedDataList.clear();
        for (int i = 0; i < nList.size(); i++) {
            String sortKey;
            ScoreBoardViewScheduleData scoreBoardViewScheduleData;
            // "Time" and any unknown mode fall to the default, giving every game the key "" and so
            // a single entry in sectionKeys.
            switch (viewDataType) {
                case "Team":
                    // String.valueOf turns a null name into the text "null", so games with no name
                    // share that one key and no NullPointerException occurs here.
                    sortKey = String.valueOf(nList.get(i).getTeam1name());
                    break;
                case "Field":
                    sortKey = String.valueOf(nList.get(i).getFieldname());
                    break;
                case "Division":
                    sortKey = String.valueOf(nList.get(i).getDivisionname());
                    break;
                default:
                    sortKey = "";
                    break;
            }

            if (!sectionKeys.contains(sortKey)) {
                sectionKeys.add(sortKey);

                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(nList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(nList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(nList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(nList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(nList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(nList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(nList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(nList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(nList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(nList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(nList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(nList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(nList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(nList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(nList.get(i).getDivisionname());

                scoreBoardViewScheduleData.setTimeupdated(nList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(nList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(nList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(nList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(nList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(nList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(nList.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(nList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(nList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(nList.get(i).getTeam2image());

                // Both parses share one try, so if the date fails neither Date is set, and if only
                // the combined date-time fails DtScoreDate is kept but DateTime stays unset.
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(dateFormat.parse(nList.get(i).getScoredate()));
                    // The combined string is the date, a space and the score time, e.g. a time of
                    // "09:30 AM" must follow MM/dd/yyyy for dateTimeFormat to accept it.
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(nList.get(i).getScoredate() + " " + nList.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(nList.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(nList.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(nList.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(nList.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(nList.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(nList.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(nList.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(nList.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(nList.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(nList.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(nList.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(nList.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(nList.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(nList.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(nList.get(i).getDivisionname());

                scoreBoardViewScheduleData.setTimeupdated(nList.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(nList.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(nList.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(nList.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(nList.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(nList.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(nList.get(i).getTeam2point());

                scoreBoardViewScheduleData.setType(nList.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(nList.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(nList.get(i).getTeam2image());
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(dateFormat.parse(nList.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(nList.get(i).getScoredate() + " " + nList.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Added for every game whichever branch built it, so dividedDataList has the same size
            // and order as nList.
            dividedDataList.add(scoreBoardViewScheduleData);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows whose type is neither section nor item return null.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData itemData = (ScoreBoardViewScheduleData) getItem(position);
            // The id is appended on every bind, so scrolling a row back into view adds the same id
            // again.
            eventData.add(String.valueOf(itemData.getId()));
            return getItemView(position, convertView, parent);
        }
        return null;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;

        if (convertView == null) {
            // With three view types declared, ListView passes only recycled header views here, so
            // the cast of the tag in the else branch holds.
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_halves_header, parent, false);
            // A clickable row view consumes its own clicks, so tapping a header does not reach the
            // ListView's item-click listener.
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        ListSection section = (ListSection) getItem(position);

        // Removes every occurrence of each suffix, e.g. "Field 3_round" shows as "Field 3"; field
        // names get the same treatment in setData.
        holder.setTitle(section.getTitle().replace("_white", "")
                .replace("_round", "")
                .replace("_hexagon", ""));

        return convertView;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_halves, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);
        try {
            // Half scores, totals and match number are read from the displayed item itself, not
            // from the copies in dividedDataList.
            holder.setData(item.getTeam1name(), item.getTeam2name(), item.getScoretime(), item.getDtScoreDate(), item.getDivisionname(), item.getPoolname(), item.getFieldname(),
                    item.getStatus(), item.getTeam1overtimescore(), item.getTeam2overtimescore(), item.getTeam1point(), item.getTeam2point(), item.getTeam1h1(), item.getTeam1h2(),
                    item.getTeam1t(), item.getTeam2h1(), item.getTeam2h2(), item.getTeam2t(), item.getTeam1image(), item.getTeam2image(), item.getMatchnumber());
            // A null timeupdated throws here; the catch below then leaves the background colors
            // the recycled view already had.
            if (item.getTimeupdated().equals("1")) {
                // Rows with timeupdated "1" get a grey background with the view_color divider; all
                // others get white with a grey divider.
                holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                holder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the header's TextView so recycled header rows skip findViewById.
     */
    public class SectionViewHolder {
        public TextView header;

        public SectionViewHolder(View view) {
            header = view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            header.setText(title);
        }
    }

    /**
     * An inner class rather than static, so setData can read the adapter's context, eventMethod
     * and formate.
     */
    public class ItemViewHolder {
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView finalScore;
        public TextView scoreTime;
        public TextView scoreDate;
        public TextView division;
        public TextView pool;
        public TextView field;
        public LinearLayout scheduleLayout;
        public View scheduleView;
        public TextView teamOneHalf1;
        public TextView teamOneHalf2;
        public TextView teamTwoHalf1;
        public TextView teamTwoHalf2;
        public TextView teamOneOvertime;
        public TextView teamTwoOvertime;
        public TextView teamOneTotal;
        public TextView teamTwoTotal;
        public ImageView teamOneIcon;
        public ImageView teamTwoIcon;
        public TextView points;

        public ItemViewHolder(View view) {
            teamOneName = view.findViewById(R.id.txt_teamOneName);
            teamTwoName = view.findViewById(R.id.txt_teamTwoName);
            finalScore = view.findViewById(R.id.txt_editscore_final);
            scoreTime = view.findViewById(R.id.txt_editscore_time);
            scoreDate = view.findViewById(R.id.txt_editscore_date);
            division = view.findViewById(R.id.txt_editscore_division);
            pool = view.findViewById(R.id.txt_editscore_pool);
            field = view.findViewById(R.id.txt_editscore_field);
            scheduleLayout = view.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);
            teamOneHalf1 = view.findViewById(R.id.txt_teamOneH1);
            teamOneHalf2 = view.findViewById(R.id.txt_teamOneH2);
            teamTwoHalf1 = view.findViewById(R.id.txt_teamTwoH1);
            teamTwoHalf2 = view.findViewById(R.id.txt_teamTwoH2);
            teamOneOvertime = view.findViewById(R.id.txt_teamOneOT);
            teamTwoOvertime = view.findViewById(R.id.txt_teamTwoOT);
            teamOneTotal = view.findViewById(R.id.txt_teamOneT);
            teamTwoTotal = view.findViewById(R.id.txt_teamTwoT);
            teamOneIcon = view.findViewById(R.id.img_iconOne);
            teamTwoIcon = view.findViewById(R.id.img_iconTwo);
            points = view.findViewById(R.id.tvPoints);
        }

        /**
         * Fills every view of one game row. Empty or null score cells show "-", the match number
         * appears only for a "Tournament" eventMethod, and a status other than "0" shows the final
         * label and bolds the winner. Everything runs in one try, so the first exception, such as
         * a null field or status, skips all later steps and leaves those views with whatever the
         * recycled row showed.
         */
        public void setData(String team1Name, String team2Name, String sTime, Date date, String division, String pool, String field, String status, String team1overtimescore, String team2overtimescore,
                     String team1point, String team2point, String team1h1, String team1h2, String team1t, String team2h1, String team2h2, String team2t, String team1Image, String team2Image, String matchNumber) {

            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

            try {
                // Glide shows the placeholder while loading and binds the request to the
                // ImageView, so a recycled row does not keep showing the previous game's logo.
                Glide.with(context)
                        .load(team1Image)
                        .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)))
                        .into(teamOneIcon);

                Glide.with(context)
                        .load(team2Image)
                        .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)))
                        .into(teamTwoIcon);

                teamOneName.setText(team1Name);
                teamTwoName.setText(team2Name);
                scoreTime.setText(sTime);
                this.division.setText(division);
                this.pool.setText(pool);
                // The field name is prefixed with the field_with_dots string and has the same
                // suffixes stripped as header titles; a null field throws here, before any score
                // cell is set.
                this.field.setText(context.getResources().getString(R.string.field_with_dots) +
                        field.replace("_white", "")
                                .replace("_round", "")
                                .replace("_hexagon", ""));

                // Each of the eight score cells uses the same rule: the text as given, or "-" when
                // it is null or empty.
                if (team1h1 != null && team1h1.length() > 0) {
                    teamOneHalf1.setText(team1h1);
                } else {
                    teamOneHalf1.setText("-");
                }

                if (team1h2 != null && team1h2.length() > 0) {
                    teamOneHalf2.setText(team1h2);
                } else {
                    teamOneHalf2.setText("-");
                }

                if (team1t != null && team1t.length() > 0) {
                    teamOneTotal.setText(team1t);
                } else {
                    teamOneTotal.setText("-");
                }

                if (team2h1 != null && team2h1.length() > 0) {
                    teamTwoHalf1.setText(team2h1);
                } else {
                    teamTwoHalf1.setText("-");
                }

                if (team2h2 != null && team2h2.length() > 0) {
                    teamTwoHalf2.setText(team2h2);
                } else {
                    teamTwoHalf2.setText("-");
                }

                if (team2t != null && team2t.length() > 0) {
                    teamTwoTotal.setText(team2t);
                } else {
                    teamTwoTotal.setText("-");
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
                // equalsIgnoreCase, so "tournament" also matches; a null matchNumber or one
                // TextUtils.isEmpty treats as empty clears the text, so no recycled value is left
                // behind.
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    if (matchNumber != null && !TextUtils.isEmpty(matchNumber)) {
                        points.setText(matchNumber);
                    } else {
                        points.setText("");
                    }
                } else {
                    points.setText("");
                }

                // Totals default to 0, so a missing total counts as zero in the comparison.
                int team1Total = 0, team2Total = 0;
                // Status "0" hides the final-score label and sets every cell to normal weight, so
                // no team is marked as the winner.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);

                    teamOneName.setTypeface(normalTypeface);
                    teamOneHalf1.setTypeface(normalTypeface);
                    teamOneHalf2.setTypeface(normalTypeface);
                    teamOneTotal.setTypeface(normalTypeface);
                    teamOneOvertime.setTypeface(normalTypeface);

                    teamTwoName.setTypeface(normalTypeface);
                    teamTwoHalf1.setTypeface(normalTypeface);
                    teamTwoHalf2.setTypeface(normalTypeface);
                    teamTwoTotal.setTypeface(normalTypeface);
                    teamTwoOvertime.setTypeface(normalTypeface);
                } else {
                    finalScore.setVisibility(View.VISIBLE);

                    if (team1t != null && team1t.length() > 0) {
                        // A total that is not an integer throws NumberFormatException, which the
                        // outer catch absorbs; the typefaces and the date below are then not
                        // updated.
                        team1Total = Integer.parseInt(team1t);
                    }
                    if (team2t != null && team2t.length() > 0) {
                        team2Total = Integer.parseInt(team2t);
                    }
                    // Strictly greater bolds team one; a tie goes to the else branch, e.g. 3
                    // against 1 bolds team one while 2 against 2 bolds team two.
                    if (team1Total > team2Total) {
                        teamOneName.setTypeface(boldTypeface);
                        teamOneHalf1.setTypeface(boldTypeface);
                        teamOneHalf2.setTypeface(boldTypeface);
                        teamOneTotal.setTypeface(boldTypeface);
                        teamOneOvertime.setTypeface(boldTypeface);

                        teamTwoName.setTypeface(normalTypeface);
                        teamTwoHalf1.setTypeface(normalTypeface);
                        teamTwoHalf2.setTypeface(normalTypeface);
                        teamTwoTotal.setTypeface(normalTypeface);
                        teamTwoOvertime.setTypeface(normalTypeface);
                    } else {
                        teamOneName.setTypeface(normalTypeface);
                        teamOneHalf1.setTypeface(normalTypeface);
                        teamOneHalf2.setTypeface(normalTypeface);
                        teamOneTotal.setTypeface(normalTypeface);
                        teamOneOvertime.setTypeface(normalTypeface);

                        teamTwoName.setTypeface(boldTypeface);
                        teamTwoHalf1.setTypeface(boldTypeface);
                        teamTwoHalf2.setTypeface(boldTypeface);
                        teamTwoTotal.setTypeface(boldTypeface);
                        teamTwoOvertime.setTypeface(boldTypeface);
                    }
                }

                // A null date, as left by a failed parse, hides the date view instead of showing
                // stale text from a recycled row.
                if (date == null) {
                    scoreDate.setVisibility(View.GONE);
                } else {
                    scoreDate.setVisibility(View.VISIBLE);
                    try {
                        // Formats with formate (MM/dd/yyyy), giving the same shape as the
                        // score-date string the date was parsed from.
                        String dateText = formate.format(date);
                        scoreDate.setText(dateText);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
