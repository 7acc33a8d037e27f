/*
 * Shows a schedule of games as a sectioned list: dataList mixes ListSection headers with
 * ScoreBoardViewScheduleData game rows, and each position gets a header or game layout according
 * to its class. searchList keeps a snapshot of the constructor's rows. filter scans that snapshot
 * on a worker thread for team-name matches, then on the UI thread rebuilds dataList through
 * divideDataSection and searchDataList, which sorts the matches and inserts a header before each
 * new grouping key chosen by viewDataType. Game rows are bound through ItemViewHolder, which
 * blanks zero extra scores and, once status is not "0", bolds the side with more points.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameEditScheduleAdapter extends ArrayAdapter<ListData> {

    public Context context;
    private final PrefManager prefManager;
    /**
     * Read once in the constructor from PrefManager; it picks the grouping key in
     * divideDataSection and searchDataList, which only act on the strings named in their switch
     * cases.
     */
    public String viewDataType;
    /**
     * VIEW_TYPE_NONE is returned only for an empty list; getViewTypeCount counts all three values,
     * so each type stays below that count as ListView requires.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * The same list object is passed to the ArrayAdapter superclass and read by getCount and
     * getItem; it is changed in place and announced with notifyDataSetChanged, never replaced.
     */
    private final List<ListData> dataList;
    /**
     * A copy of the constructor's rows, headers included, taken once; filter searches it and
     * restores it on an empty query, and no method here changes it afterwards.
     */
    private final List<ListData> searchList;
    private final LayoutInflater layoutInflater;
    /**
     * dateFormat renders the game date in setData, while scoreDateFormat and dateTimeFormat parse
     * stored strings in divideDataSection; these SimpleDateFormat instances are not thread-safe,
     * and the code here uses them only on UI-thread paths.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * dividedKeys and dividedData are rebuilt together by divideDataSection; sectionKeys is
     * rebuilt by searchDataList and holds one entry per header it inserted.
     */
    public ArrayList<String> dividedKeys = new ArrayList<>();
    public ArrayList<String> sectionKeys = new ArrayList<>();
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<>();
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private final List<String> eventData = new ArrayList<>();

    /**
     * context is later cast to Activity in filter, so callers must pass an Activity. dataList is
     * the caller's own list, so later edits to it show up here, but searchList keeps only the
     * contents present now.
     */
    public GameEditScheduleAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
        searchList = new ArrayList<>();
        this.searchList.addAll(dataList);

        prefManager = new PrefManager(context);
        viewDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Matches the lowercased query against lowercased team names with contains(). Only game rows
     * are searched, and headers are rebuilt by searchDataList. An empty or null query restores the
     * full original list, headers included.
     */
    public void filter(final String query) {
        // Each call starts its own thread, so with several calls in flight the results are applied
        // in the order the threads finish, not the order of the calls. The worker only reads
        // searchList and fills dataFilter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // dataList is cleared and rebuilt on the UI thread in either branch, then
                // announced by notifyDataSetChanged.
                ArrayList<ScoreBoardViewScheduleData> dataFilter = new ArrayList<>();
                // TextUtils.isEmpty treats null and "" alike, so both take the restore branch.
                if (!TextUtils.isEmpty(query)) {
                    // Example: "Lio" becomes "lio" and matches a game whose team 2 is "Blue
                    // Lions", since contains() matches anywhere in the name.
                    final String lowerCaseText = query.toLowerCase(Locale.getDefault());
                    for (ListData data : searchList) {
                        // Headers in searchList are skipped; the matches get fresh headers on the
                        // UI thread.
                        if (data instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData scData = (ScoreBoardViewScheduleData) data;
                            if (scData.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                                    || scData.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText))
                                dataFilter.add(scData);
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            // searchDataList sorts dataFilter in place and rebuilds dataList with
                            // headers; with no matches dataList stays empty and getCount returns
                            // 0.
                            divideDataSection(dataFilter);
                            searchDataList(viewDataType, dataFilter);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            // Restores the construction-time snapshot with its original headers,
                            // whatever viewDataType is now.
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });

                }

            }
        }).start();

    }

    /**
     * Copies each match field by field into dividedData in input order and records each distinct
     * grouping key once in dividedKeys. The key is team 1's name, the field name or the division
     * name; for any other type, such as "Time", it stays empty, so all rows share a single key.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> dataFilter) {
        dividedKeys.clear();
        dividedData.clear();
        ScoreBoardViewScheduleData scoreBoard;
        for (int i = 0; i < dataFilter.size(); i++) {
            String key = "";
            switch (viewDataType) {
                case "Team":
                    key = String.valueOf(dataFilter.get(i).getTeam1name());
                    break;
                case "Field":
                    key = String.valueOf(dataFilter.get(i).getFieldname());
                    break;
                case "Division":
                    key = String.valueOf(dataFilter.get(i).getDivisionname());
                    break;
            }
            // Both branches build the same copy; the branch only decides whether the key is
            // recorded first. Example: Field grouping over fields A, B, A gives dividedKeys [A, B]
            // and three copies.
            if (!dividedKeys.contains(key)) {
                dividedKeys.add(key);
                scoreBoard = new ScoreBoardViewScheduleData();
                scoreBoard.setId(dataFilter.get(i).getId());
                scoreBoard.setScoredate(dataFilter.get(i).getScoredate());
                scoreBoard.setFieldname(dataFilter.get(i).getFieldname());
                scoreBoard.setTeam1id(dataFilter.get(i).getTeam1id());
                scoreBoard.setTeam2id(dataFilter.get(i).getTeam2id());
                scoreBoard.setScoretime(dataFilter.get(i).getScoretime());
                scoreBoard.setTeam1name(dataFilter.get(i).getTeam1name());
                scoreBoard.setTeam1score(dataFilter.get(i).getTeam1score());
                scoreBoard.setTeam2name(dataFilter.get(i).getTeam2name());
                scoreBoard.setTeam2score(dataFilter.get(i).getTeam2score());
                scoreBoard.setStatus(dataFilter.get(i).getStatus());
                scoreBoard.setPoolid(dataFilter.get(i).getPoolid());
                scoreBoard.setPoolname(dataFilter.get(i).getPoolname());
                scoreBoard.setDivisionid(dataFilter.get(i).getDivisionid());
                scoreBoard.setDivisionname(dataFilter.get(i).getDivisionname());
                scoreBoard.setTimeupdated(dataFilter.get(i).getTimeupdated());
                scoreBoard.setTeam1overtimescore(dataFilter.get(i).getTeam1overtimescore());
                scoreBoard.setTeam2overtimescore(dataFilter.get(i).getTeam2overtimescore());
                scoreBoard.setTeam1pkscore(dataFilter.get(i).getTeam1pkscore());
                scoreBoard.setTeam2pkscore(dataFilter.get(i).getTeam2pkscore());
                scoreBoard.setTeam1point(dataFilter.get(i).getTeam1point());
                scoreBoard.setTeam2point(dataFilter.get(i).getTeam2point());
                scoreBoard.setType(dataFilter.get(i).getType());
                scoreBoard.setTeam1image(dataFilter.get(i).getTeam1image());
                scoreBoard.setTeam2image(dataFilter.get(i).getTeam2image());
                try {
                    // If the score date does not parse as MM/dd/yyyy, neither date is set; if only
                    // the joined "date time" string fails the hh:mm aa pattern, just the score
                    // date is set. The copy is added either way.
                    scoreBoard.setDtScoreDate(scoreDateFormat.parse(dataFilter.get(i).getScoredate()));
                    scoreBoard.setDateTime(dateTimeFormat.parse(dataFilter.get(i).getScoredate() + " "
                            + dataFilter.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreBoard = new ScoreBoardViewScheduleData();
                scoreBoard.setId(dataFilter.get(i).getId());
                scoreBoard.setScoredate(dataFilter.get(i).getScoredate());
                scoreBoard.setFieldname(dataFilter.get(i).getFieldname());
                scoreBoard.setTeam1id(dataFilter.get(i).getTeam1id());
                scoreBoard.setTeam2id(dataFilter.get(i).getTeam2id());
                scoreBoard.setScoretime(dataFilter.get(i).getScoretime());
                scoreBoard.setTeam1name(dataFilter.get(i).getTeam1name());
                scoreBoard.setTeam1score(dataFilter.get(i).getTeam1score());
                scoreBoard.setTeam2name(dataFilter.get(i).getTeam2name());
                scoreBoard.setTeam2score(dataFilter.get(i).getTeam2score());
                scoreBoard.setStatus(dataFilter.get(i).getStatus());
                scoreBoard.setPoolid(dataFilter.get(i).getPoolid());
                scoreBoard.setPoolname(dataFilter.get(i).getPoolname());
                scoreBoard.setDivisionid(dataFilter.get(i).getDivisionid());
                scoreBoard.setDivisionname(dataFilter.get(i).getDivisionname());
                scoreBoard.setTimeupdated(dataFilter.get(i).getTimeupdated());
                scoreBoard.setTeam1overtimescore(dataFilter.get(i).getTeam1overtimescore());
                scoreBoard.setTeam2overtimescore(dataFilter.get(i).getTeam2overtimescore());
                scoreBoard.setTeam1pkscore(dataFilter.get(i).getTeam1pkscore());
                scoreBoard.setTeam2pkscore(dataFilter.get(i).getTeam2pkscore());
                scoreBoard.setTeam1point(dataFilter.get(i).getTeam1point());
                scoreBoard.setTeam2point(dataFilter.get(i).getTeam2point());
                scoreBoard.setType(dataFilter.get(i).getType());
                scoreBoard.setTeam1image(dataFilter.get(i).getTeam1image());
                scoreBoard.setTeam2image(dataFilter.get(i).getTeam2image());
                try {
                    scoreBoard.setDtScoreDate(scoreDateFormat.parse(dataFilter.get(i).getScoredate()));
                    scoreBoard.setDateTime(dateTimeFormat.parse(dataFilter.get(i).getScoredate() + " "
                            + dataFilter.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every match is appended, so dividedData matches dataFilter in size and order.
            dividedData.add(scoreBoard);
        }
    }

    @Override
    public int getCount() {
        // Counts dataList directly, so headers and game rows are counted together.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever filter rebuilds the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list no item is read; a row of neither class also stays NONE.
        int type = VIEW_TYPE_NONE;
        if (getCount() > 0) {
            ListData data = getItem(position);
            if (data instanceof ListSection) {
                type = VIEW_TYPE_SECTION;
            } else if (data instanceof ScoreBoardViewScheduleData) {
                type = VIEW_TYPE_ITEM;
            }

        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Counting NONE as well, ListView keeps a recycle pool per type, so a header view is never
        // handed to getItemView or a game row to getSectionView.
        return 3;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null for an empty list; any other out-of-range position throws from List.get.
        if (dataList.isEmpty()) {
            return null;
        } else {
            return dataList.get(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            v = getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position);
            // Each bind appends the id, so a row scrolled away and back is appended again.
            eventData.add(String.valueOf(data.getId()));
            v = getItemView(position, convertView, parent);
        }
        return v;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            // attachToRoot false keeps the layout's own LayoutParams; making the root clickable
            // lets the header consume taps instead of reporting them as item clicks.
            convertView = layoutInflater.inflate(R.layout.listviewitem_game_editschedule_header, parent, false);
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        ListSection section = (ListSection) getItem(position);
        // The suffixes are removed wherever they occur: "North_round" shows as "North". A null
        // title throws here.
        holder.setTitle(section.getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
        return convertView;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ItemViewHolder holder;
        if (v == null) {
            v = layoutInflater.inflate(R.layout.listviewitem_game_editschedule, parent, false);
            holder = new ItemViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ItemViewHolder) v.getTag();
        }
        final ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position);
        // Team names go into the scoreOne and scoreTwo parameters and goal scores into gScoreOne
        // and gScoreTwo; the date passed is the parsed Date, not the score date string.
        holder.setData(data.getTeam1name(), data.getTeam2name(), data.getTeam1score(), data.getTeam2score(),
                data.getScoretime(), data.getDtScoreDate(), data.getDivisionname(), data.getPoolname(),
                data.getFieldname(), data.getStatus(), data.getTeam1overtimescore(), data.getTeam2overtimescore(),
                data.getTeam1pkscore(), data.getTeam2pkscore(), data.getTeam1point(), data.getTeam2point());

        return v;
    }

    //item view holder
    public class ItemViewHolder {
        public TextView gameOneScore, gameTwoScore, timeView, dateView, finalScore;
        public TextView divisionView, poolView, fieldView, overtimeOneView, overtimeTwoView;
        public TextView pkOneView, pkTwoView;
        public TextView teamOneName, teamTwoName;

        public ItemViewHolder(View view) {
            teamOneName = view.findViewById(R.id.txt_editscore_teamOneName);
            teamTwoName = view.findViewById(R.id.txt_editscore_teamTwoName);
            gameOneScore = view.findViewById(R.id.txt_gOne);
            gameTwoScore = view.findViewById(R.id.txt_gTwo);
            finalScore = view.findViewById(R.id.txt_editscore_final);
            timeView = view.findViewById(R.id.txt_editscore_time);
            dateView = view.findViewById(R.id.txt_editscore_date);
            divisionView = view.findViewById(R.id.txt_editscore_division);
            poolView = view.findViewById(R.id.txt_editscore_pool);
            fieldView = view.findViewById(R.id.txt_editscore_field);
            ImageView editImage = view.findViewById(R.id.img_editscore);
            overtimeOneView = view.findViewById(R.id.txt_otOne);
            overtimeTwoView = view.findViewById(R.id.txt_otTwo);
            pkOneView = view.findViewById(R.id.txt_pkOne);
            pkTwoView = view.findViewById(R.id.txt_pkTwo);
        }

        /**
         * Every view is written on each bind, typefaces included, because a recycled row would
         * otherwise keep another game's text or bold state.
         */
        public void setData(String scoreOne, String scoreTwo, String gScoreOne, String gScoreTwo, String time, Date date,
                            String division, String pool, String field, String status, String otScoreOne, String otScoreTwo,
                            String pkScoreOne, String pkScoreTwo, String points1, String points2) {
            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            // Any exception, such as a null score string or non-numeric points, ends the bind
            // silently, and the views not yet written keep what the recycled row showed.
            try {
                teamOneName.setText(scoreOne);
                teamTwoName.setText(scoreTwo);
                gameOneScore.setText(gScoreOne);
                gameTwoScore.setText(gScoreTwo);
                timeView.setText(time);
                divisionView.setText(division);
                poolView.setText(pool);
                fieldView.setText(context.getResources().getString(R.string.field_with_dots) +
                        field.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Matching is on exact text: "0" shows as blank, "2" shows as "2".
                if (!otScoreOne.equals(("0"))) {
                    overtimeOneView.setText(otScoreOne);
                } else {
                    overtimeOneView.setText("");
                }
                if (!otScoreTwo.equals(("0"))) {
                    overtimeTwoView.setText(otScoreTwo);
                } else {
                    overtimeTwoView.setText("");
                }
                if (!pkScoreOne.equals(("0"))) {
                    pkOneView.setText(pkScoreOne);
                } else {
                    pkOneView.setText("");
                }
                if (!pkScoreTwo.equals(("0"))) {
                    pkTwoView.setText(pkScoreTwo);
                } else {
                    pkTwoView.setText("");
                }
                // Status "0" hides the final marker and sets both sides normal; any other status
                // shows the marker and bolds one side by points.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(normalTypeface);
                    gameOneScore.setTypeface(normalTypeface);
                    overtimeOneView.setTypeface(normalTypeface);
                    pkOneView.setTypeface(normalTypeface);
                    teamTwoName.setTypeface(normalTypeface);
                    gameTwoScore.setTypeface(normalTypeface);
                    overtimeTwoView.setTypeface(normalTypeface);
                    pkTwoView.setTypeface(normalTypeface);
                } else {
                    finalScore.setVisibility(View.VISIBLE);
                    // Null points count as 0. Points 3 and 1 bold team 1; 1 and 3 bold team 2, and
                    // a 2 and 2 tie also bolds team 2, because only a strictly higher team 1 total
                    // takes the first branch.
                    int team1Points = points1 != null ? Integer.parseInt(points1) : 0;
                    int team2Points = points2 != null ? Integer.parseInt(points2) : 0;
                    if (team1Points > team2Points) {
                        teamOneName.setTypeface(boldTypeface);
                        gameOneScore.setTypeface(boldTypeface);
                        overtimeOneView.setTypeface(boldTypeface);
                        pkOneView.setTypeface(boldTypeface);
                        teamTwoName.setTypeface(normalTypeface);
                        gameTwoScore.setTypeface(normalTypeface);
                        overtimeTwoView.setTypeface(normalTypeface);
                        pkTwoView.setTypeface(normalTypeface);
                    } else {
                        teamOneName.setTypeface(normalTypeface);
                        gameOneScore.setTypeface(normalTypeface);
                        overtimeOneView.setTypeface(normalTypeface);
                        pkOneView.setTypeface(normalTypeface);
                        teamTwoName.setTypeface(boldTypeface);
                        gameTwoScore.setTypeface(boldTypeface);
                        overtimeTwoView.setTypeface(boldTypeface);
                        pkTwoView.setTypeface(boldTypeface);
                    }

                }
                if (date == null) {
                    dateView.setVisibility(View.GONE);
                } else {
                    // a recycled row may have hidden the date before
                    dateView.setVisibility(View.VISIBLE);
                    try {
                        String d = dateFormat.format(date);
                        dateView.setText(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
            }

        }
    }


    //Section view holder
    public class SectionViewHolder {
        public TextView titleView;

        /**
         * The title view is looked up once per inflated header; setTitle writes it on each bind.
         */
        public SectionViewHolder(View view) {
            titleView = view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Sorts the rows in place with the Utils helper for the type, then inserts a ListSection
     * before the first row of each key not yet in sectionKeys. The parameter shadows the field of
     * the same name. A type matching no case leaves dataList empty, since it is cleared first.
     */
    public void searchDataList(String viewDataType, ArrayList<ScoreBoardViewScheduleData> searchedDataList) {
        dataList.clear();
        sectionKeys.clear();
        ListSection sections;
        switch (viewDataType) {
            // Groups by the score date string, so all games on one day share a header, whatever
            // their times.
            case "Time":
                Utils.sortAllDataList(searchedDataList);
                for (int i = 0; i < searchedDataList.size(); i++) {
                    String sectKey = searchedDataList.get(i).getScoredate();
                    // Example, keys sorted A, A, B: header A, row, row, header B, row. A header is
                    // never repeated, so if a key reappears after another key, its later rows fall
                    // under the preceding header.
                    if (!sectionKeys.contains(sectKey)) {
                        sectionKeys.add(sectKey);
                        sections = new ListSection();
                        sections.setTitle(searchedDataList.get(i).getScoredate());
                        dataList.add(sections);
                    }
                    dataList.add(searchedDataList.get(i));
                }
                break;
            // Only team 1's name is the key, so each game appears once, under its first team.
            case "Team":
                Utils.sortDataTeam(searchedDataList);
                for (int i = 0; i < searchedDataList.size(); i++) {
                    String sectKey = searchedDataList.get(i).getTeam1name();
                    if (!sectionKeys.contains(sectKey)) {
                        sectionKeys.add(sectKey);
                        sections = new ListSection();
                        sections.setTitle(searchedDataList.get(i).getTeam1name());
                        dataList.add(sections);
                    }
                    dataList.add(searchedDataList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(searchedDataList);
                for (int i = 0; i < searchedDataList.size(); i++) {
                    String sectKey = searchedDataList.get(i).getFieldname();
                    if (!sectionKeys.contains(sectKey)) {
                        sectionKeys.add(sectKey);
                        sections = new ListSection();
                        sections.setTitle(searchedDataList.get(i).getFieldname());
                        dataList.add(sections);
                    }
                    dataList.add(searchedDataList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(searchedDataList);
                for (int i = 0; i < searchedDataList.size(); i++) {
                    String sectKey = searchedDataList.get(i).getDivisionname();
                    if (!sectionKeys.contains(sectKey)) {
                        sectionKeys.add(sectKey);
                        sections = new ListSection();
                        sections.setTitle(searchedDataList.get(i).getDivisionname());
                        dataList.add(sections);
                    }
                    dataList.add(searchedDataList.get(i));
                }
                break;
        }

    }
}
