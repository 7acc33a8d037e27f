/*
 * Displays a schedule list of match rows with section header rows, and filters it by team name.
 * The displayed list is the same List object the caller passes in, while a copy taken at
 * construction is the unfiltered source for every filter call. filter scans that copy on a worker
 * thread, then on the UI thread rebuilds the displayed list through searchDataList, which sorts
 * the matches and inserts a ListSection header before the first match of each date, division,
 * team-one name or field, depending on the grouping mode read from PrefManager when the adapter is
 * built. divideDataSection runs alongside and fills the public uniqueKeys and dividedData lists
 * with field-by-field copies of the filtered matches. getView tells headers from matches by their
 * class and binds each through its own recycled view holder.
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
 * Passes resource id 0 to ArrayAdapter, so every row view is built by the getView override here
 * rather than by ArrayAdapter's own layout handling.
 */
public class EditScheduleBeachSoccerAdapter extends ArrayAdapter<ListData> {
    /**
     * Grouping keys in first-seen order, cleared and refilled by divideDataSection on each
     * non-empty filter.
     */
    public ArrayList<String> uniqueKeys = new ArrayList<>();
    /**
     * Keys for which searchDataList has already inserted a header; cleared at the start of each
     * rebuild so a header is emitted once per key per rebuild.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * One detached copy per filtered match, whatever its key, filled by divideDataSection with
     * parsed date fields set where parsing succeeds.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<>();

    /**
     * Grouping mode read once in the constructor; filter uses it for both rebuild steps, and only
     * Time, Division, Team and Field make searchDataList produce rows.
     */
    public String viewDataType;

    /**
     * Parses a scoredate and a scoretime joined by one space, that is MM/dd/yyyy followed by a
     * time such as 03:30 PM; Locale.US fixes the AM/PM markers it expects.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Formats a match date for display in the row; separate from dateFormat, which is only used
     * for parsing in divideDataSection.
     */
    private final SimpleDateFormat formate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Receives a match id each time getView binds that match's row, so an id is appended again
     * whenever its row is rebound.
     */
    private final List<String> eventData = new ArrayList<>();

    /**
     * Holds the view lookups of one match row so findViewById runs once per inflated view; as an
     * inner class it reads the adapter's context for Glide and resources.
     */
    public class ItemViewHolder {
        public TextView teamOneNameView, teamTwoNameView, gOneView, gTwoView, finalView,
                timeView, dateView, divisionView, poolView, fieldView;
        public ImageView iconOneView, iconTwoView;
        public TextView overtimeOneView, overtimeTwoView, pkOneView, pkTwoView,
                ptsOneView, ptsTwoView;
        public TextView pointsView;


        public ItemViewHolder(View view) {
            teamOneNameView = view.findViewById(R.id.txt_editscore_teamOneName);
            teamTwoNameView = view.findViewById(R.id.txt_editscore_teamTwoName);
            gOneView = view.findViewById(R.id.txt_gOne);
            gTwoView = view.findViewById(R.id.txt_gTwo);
            finalView = view.findViewById(R.id.txt_editscore_final);
            timeView = view.findViewById(R.id.txt_editscore_time);
            dateView = view.findViewById(R.id.txt_editscore_date);
            divisionView = view.findViewById(R.id.txt_editscore_division);
            poolView = view.findViewById(R.id.txt_editscore_pool);
            fieldView = view.findViewById(R.id.txt_editscore_field);
            ImageView editScoreView = view.findViewById(R.id.img_editscore);
            iconOneView = view.findViewById(R.id.img_iconOne);
            iconTwoView = view.findViewById(R.id.img_iconTwo);

            overtimeOneView = view.findViewById(R.id.txt_otOne);
            overtimeTwoView = view.findViewById(R.id.txt_otTwo);
            pkOneView = view.findViewById(R.id.txt_pkOne);
            pkTwoView = view.findViewById(R.id.txt_pkTwo);
            pointsView = view.findViewById(R.id.tvPoints);
            ptsOneView = view.findViewById(R.id.txt_ptsOne);
            ptsTwoView = view.findViewById(R.id.txt_ptsTwo);

        }

        /**
         * Fills a recycled row from one match. The whole body sits in one try, so an exception
         * such as a null field or status, or non-numeric points, is printed and every view after
         * the failing step keeps what the recycled row showed before.
         */
        public void setData(String teamOneName, String teamTwoName, String gOneScore, String gTwoScore, String scoreTime, Date scoreDate,
                            String division, String pool, String field, String status,
                            String overtimeOneScore, String overtimeTwoScore, String pkOneScore, String pkTwoScore,
                            String ptsOneScore, String ptsTwoScore, String team1Image, String team2Image, String points) {

            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            try {
                // The placeholder shows while each team image loads; both images are requested
                // before any text is set.
                Glide.with(context).load(team1Image).apply(
                        new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))
                ).into(iconOneView);
                Glide.with(context).load(team2Image).apply(
                        new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))
                ).into(iconTwoView);

                teamOneNameView.setText(teamOneName);
                teamTwoNameView.setText(teamTwoName);

                gOneView.setText(gOneScore);
                gTwoView.setText(gTwoScore);

                timeView.setText(scoreTime);
                divisionView.setText(division);
                poolView.setText(pool);
                // Prefixes the field label from resources and strips the _white, _round and
                // _hexagon suffixes, so a field value A_hexagon shows as the prefix followed by A;
                // a null field throws here and lands in the outer catch.
                fieldView.setText(context.getResources().getString(R.string.field_with_dots) + field.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Each of the six extra score cells shows a dash when its value is null or empty,
                // so a match without overtime, penalty kicks or points still fills every column.
                if (overtimeOneScore != null && overtimeOneScore.length() > 0) {
                    overtimeOneView.setText(overtimeOneScore);
                } else {
                    overtimeOneView.setText("-");
                }
                if (overtimeTwoScore != null && overtimeTwoScore.length() > 0) {
                    overtimeTwoView.setText(overtimeTwoScore);
                } else {
                    overtimeTwoView.setText("-");
                }

                if (pkOneScore != null && pkOneScore.length() > 0) {
                    pkOneView.setText(pkOneScore);
                } else {
                    pkOneView.setText("-");
                }

                if (pkTwoScore != null && pkTwoScore.length() > 0) {
                    pkTwoView.setText(pkTwoScore);
                } else {
                    pkTwoView.setText("-");
                }

                if (ptsOneScore != null && ptsOneScore.length() > 0) {
                    ptsOneView.setText(ptsOneScore);
                } else {
                    ptsOneView.setText("-");
                }

                if (ptsTwoScore != null && ptsTwoScore.length() > 0) {
                    ptsTwoView.setText(ptsTwoScore);
                } else {
                    ptsTwoView.setText("-");
                }

                // Here points carries the match number, since getItemView passes getMatchnumber;
                // empty or null clears the label instead of showing a dash.
                if (points != null && !TextUtils.isEmpty(points)) {
                    pointsView.setText(points);
                } else {
                    pointsView.setText("");
                }

                // Status "0" hides the final label and draws both teams in normal weight; any
                // other status, empty included, takes the finished branch, and a null status
                // throws before the date is set.
                if (status.equals("0")) {
                    finalView.setVisibility(View.GONE);
                    teamOneNameView.setTypeface(normalTypeface);
                    gOneView.setTypeface(normalTypeface);
                    overtimeOneView.setTypeface(normalTypeface);
                    pkOneView.setTypeface(normalTypeface);

                    teamTwoNameView.setTypeface(normalTypeface);
                    gTwoView.setTypeface(normalTypeface);
                    overtimeTwoView.setTypeface(normalTypeface);
                    pkTwoView.setTypeface(normalTypeface);
                } else {
                    finalView.setVisibility(View.VISIBLE);

                    // Missing points default to 0, so a finished match with no points recorded
                    // counts as a tie.
                    int pt1 = 0, pt2 = 0;
                    if (ptsOneScore != null && !TextUtils.isEmpty(ptsOneScore)) {
                        pt1 = Integer.parseInt(ptsOneScore);
                    }
                    if (ptsTwoScore != null && !TextUtils.isEmpty(ptsTwoScore)) {
                        pt2 = Integer.parseInt(ptsTwoScore);
                    }

                    // Ties go to team two: points 2 and 2 bold team two, while 3 and 1 bold team
                    // one. Only name, goal, overtime and penalty cells change weight; the points
                    // cells keep their typeface.
                    if (pt1 <= pt2) {
                        teamOneNameView.setTypeface(normalTypeface);
                        gOneView.setTypeface(normalTypeface);
                        overtimeOneView.setTypeface(normalTypeface);
                        pkOneView.setTypeface(normalTypeface);

                        teamTwoNameView.setTypeface(boldTypeface);
                        gTwoView.setTypeface(boldTypeface);
                        overtimeTwoView.setTypeface(boldTypeface);
                        pkTwoView.setTypeface(boldTypeface);
                    } else {
                        teamOneNameView.setTypeface(boldTypeface);
                        gOneView.setTypeface(boldTypeface);
                        overtimeOneView.setTypeface(boldTypeface);
                        pkOneView.setTypeface(boldTypeface);

                        teamTwoNameView.setTypeface(normalTypeface);
                        gTwoView.setTypeface(normalTypeface);
                        overtimeTwoView.setTypeface(normalTypeface);
                        pkTwoView.setTypeface(normalTypeface);
                    }
                }

                // A null date hides the label; otherwise the date is shown through formate as
                // MM/dd/yyyy.
                if (scoreDate == null) {
                    dateView.setVisibility(View.GONE);
                } else {
                    try {
                        String date = formate.format(scoreDate);
                        dateView.setText(date);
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
     * Holds the title view of a header row, bound through getSectionView.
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

    private final LayoutInflater layoutInflater;

    /**
     * Must be an Activity whenever filter is called, because filter casts it to post results back
     * to the UI thread.
     */
    private final Context context;
    /**
     * The caller's list itself, also held by ArrayAdapter; filter clears and refills it in place,
     * so the caller's list shows the filtered contents too.
     */
    private final List<ListData> dataList;
    /**
     * Snapshot taken in the constructor; filter reads only this, so items added to the caller's
     * list afterwards are not searchable, and narrowing the display never shrinks the source.
     */
    private final List<ListData> searchList;
    /**
     * Type ids must stay below getViewTypeCount, which returns 3 for these three values.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private final PrefManager prefManager;

    /**
     * Copies objects into searchList before any filter can change dataList, so the snapshot is the
     * full list as passed in, including any ListSection entries it holds.
     */
    public EditScheduleBeachSoccerAdapter(Context context, List<ListData> objects) {
        super(context, 0, objects);
        this.context = context;
        this.dataList = objects;
        layoutInflater = LayoutInflater.from(context);
        this.searchList = new ArrayList<>();
        this.searchList.addAll(objects);

        prefManager = new PrefManager(context);
        // Read once; later changes to the stored preference do not regroup this adapter.
        viewDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Runs the match on a new thread and posts the list update and notifyDataSetChanged to the UI
     * thread. The context given to the constructor must be an Activity for that cast to work. Team
     * names and the filter text are lowercased with the default locale before the substring test.
     * An empty filter restores the snapshot exactly as passed in, with no sorting or headers.
     */
    public void filter(final String filter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled only on the worker thread and handed over after the loop ends, so the UI
                // thread never sees it half built.
                final ArrayList<ScoreBoardViewScheduleData> nList = new ArrayList<>();

                if (TextUtils.isEmpty(filter)) {

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // dataList is changed only inside runOnUiThread, the thread on which
                            // the list reads the adapter.
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    final String lowerCaseText = filter.toLowerCase(Locale.getDefault());
                    // Only match entries are tested; headers in the snapshot are dropped and new
                    // ones are made by searchDataList from the matches that pass. A null team name
                    // throws here on the worker thread, outside any catch.
                    for (ListData d : searchList) {
                        if (d instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) d;
                            // Case-insensitive substring test on either team: the filter "RAY"
                            // becomes "ray" and matches a team named Stingrays; team two is
                            // checked only when team one misses.
                            if (data.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) ||
                                    data.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                nList.add(data);
                            }
                        }
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // divideDataSection only fills uniqueKeys and dividedData; the
                            // displayed rows come from searchDataList, which also sorts nList in
                            // place.
                            divideDataSection(nList);
                            searchDataList(viewDataType, nList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public int getCount() {
        // Counts headers and matches alike, since both are rows of the list.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null for an empty list; any other out-of-range position throws from List.get.
        if (dataList.isEmpty()) {
            return null;
        }

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever filter rebuilds the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type per constant, so the ListView keeps a separate recycle pool for each and hands
        // each builder a convertView of its own kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type is decided by class: ListSection is a header, ScoreBoardViewScheduleData a match,
        // and anything else NONE.
        if (getCount() > 0) {
            Object item = getItem(position);

            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (item instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // For a NONE row neither branch runs and the method returns null.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            view = getSectionView(position, convertView, parent);

        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position);
            // Recorded before binding, on every call for this position, not only on first display.
            eventData.add(String.valueOf(data.getId()));

            view = getItemView(position, convertView, parent);
        }

        return view;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        View retView;
        // New views get a holder stored as their tag; reused views already carry an ItemViewHolder
        // because recycling is kept per view type.
        if (convertView == null) {
            retView = layoutInflater.inflate(R.layout.listviewitem_edit_schedule_beach_soccer, parent, false);
            ItemViewHolder holder = new ItemViewHolder(retView);
            retView.setTag(holder);
        } else {
            retView = convertView;
        }

        ItemViewHolder holder = (ItemViewHolder) retView.getTag();
        ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);
        // Arguments are positional; the last one sends the match number into the points parameter
        // of setData.
        holder.setData(item.getTeam1name(), item.getTeam2name(),
                item.getTeam1score(), item.getTeam2score(),
                item.getScoretime(), item.getDtScoreDate(), item.getDivisionname(), item.getPoolname(),
                item.getFieldname(), item.getStatus(),
                item.getTeam1overtimescore(), item.getTeam2overtimescore(), item.getTeam1pkscore(), item.getTeam2pkscore(),
                item.getTeam1point(), item.getTeam2point(), item.getTeam1image(), item.getTeam2image(), item.getMatchnumber());
        return retView;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        View retView;
        SectionViewHolder holder;
        if (convertView == null) {
            retView = layoutInflater.inflate(R.layout.listviewitem_edit_schedule_beach_soccer_header, parent, false);
            // A clickable header root handles taps itself, so tapping a header is not reported as
            // an item click by the ListView.
            retView.setClickable(true);
            holder = new SectionViewHolder(retView);
            retView.setTag(holder);
        } else {
            retView = convertView;
            holder = (SectionViewHolder) retView.getTag();
        }

        ListSection section = (ListSection) getItem(position);
        // Strips the same three suffixes as the row's field label, so a field header reads like
        // the field shown in its rows.
        holder.setTitle(section.getTitle()
                .replace("_white", "")
                .replace("_round", "")
                .replace("_hexagon", ""));

        return retView;
    }

    /**
     * Rebuilds dataList from nList: sorts nList in place with the Utils helper for the mode, then
     * walks it, inserting a ListSection before the first match of each key. Keys met as A, A, B
     * give header A, match, match, header B, match; a key met again after another key gets no
     * second header. A mode other than the four cases leaves dataList empty, and a null mode
     * throws from the switch.
     */
    public void searchDataList(String viewType, ArrayList<ScoreBoardViewScheduleData> nList) {
        dataList.clear();
        sectionKeys.clear();
        switch (viewType) {
            case "Time": {
                Utils.sortAllDataList(nList);
                for (int i = 0; i < nList.size(); i++) {
                    // Time mode groups by the raw scoredate string, which also becomes the header
                    // text unchanged.
                    String key = nList.get(i).getScoredate();
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);

                        ListSection section = new ListSection();
                        section.setTitle(nList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(nList.get(i));
                }
                break;
            }
            case "Division": {
                Utils.sortDataDivision(nList);
                for (int i = 0; i < nList.size(); i++) {
                    String key = nList.get(i).getDivisionname();
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(nList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(nList.get(i));
                }
                break;
            }
            case "Team": {
                Utils.sortDataTeam(nList);
                for (int i = 0; i < nList.size(); i++) {
                    // Team mode groups by team one only; a team that appears only as team two gets
                    // no header of its own.
                    String key = nList.get(i).getTeam1name();
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(nList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(nList.get(i));
                }
                break;
            }
            case "Field": {
                Utils.sortDataField(nList);
                for (int i = 0; i < nList.size(); i++) {
                    String key = nList.get(i).getFieldname();
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection section = new ListSection();
                        // The title keeps any field suffix here; getSectionView strips it when the
                        // header is drawn.
                        section.setTitle(nList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(nList.get(i));
                }
                break;
            }
        }
    }

    /**
     * Builds a detached copy of every match in nList into dividedData and records each new key in
     * uniqueKeys. Both branches build the same copy; the branch only decides whether the key is
     * recorded. Each copy also gets Date values parsed from its scoredate and scoretime strings.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> nList) {
        uniqueKeys.clear();
        dividedData.clear();

        for (int i = 0; i < nList.size(); i++) {
            // Stays empty in Time mode or any unlisted mode, so all matches share one key and
            // uniqueKeys ends with a single empty entry whenever nList is not empty.
            String key = "";
            switch (viewDataType) {
                case "Division": {
                    // String.valueOf turns a null name into the text "null", so matches with null
                    // names still share one key.
                    key = String.valueOf(nList.get(i).getDivisionname());
                    break;
                }
                case "Team": {
                    key = String.valueOf(nList.get(i).getTeam1name());
                    break;
                }
                case "Field": {
                    key = String.valueOf(nList.get(i).getFieldname());
                    break;
                }
            }
            if (!uniqueKeys.contains(key)) {
                uniqueKeys.add(key);

                ScoreBoardViewScheduleData dividedObject = new ScoreBoardViewScheduleData();
                dividedObject.setId(nList.get(i).getId());
                dividedObject.setScoredate(nList.get(i).getScoredate());
                dividedObject.setFieldname(nList.get(i).getFieldname());
                dividedObject.setTeam1id(nList.get(i).getTeam1id());
                dividedObject.setTeam2id(nList.get(i).getTeam2id());
                dividedObject.setScoretime(nList.get(i).getScoretime());
                dividedObject.setTeam1name(nList.get(i).getTeam1name());
                dividedObject.setTeam1score(nList.get(i).getTeam1score());
                dividedObject.setTeam2name(nList.get(i).getTeam2name());
                dividedObject.setTeam2score(nList.get(i).getTeam2score());
                dividedObject.setStatus(nList.get(i).getStatus());
                dividedObject.setPoolid(nList.get(i).getPoolid());
                dividedObject.setPoolname(nList.get(i).getPoolname());
                dividedObject.setDivisionid(nList.get(i).getDivisionid());
                dividedObject.setDivisionname(nList.get(i).getDivisionname());
                dividedObject.setTimeupdated(nList.get(i).getTimeupdated());

                //Beach Soccer
                dividedObject.setTeam1overtimescore(nList.get(i).getTeam1overtimescore());
                dividedObject.setTeam2overtimescore(nList.get(i).getTeam2overtimescore());

                dividedObject.setTeam1pkscore(nList.get(i).getTeam1pkscore());
                dividedObject.setTeam2pkscore(nList.get(i).getTeam2pkscore());

                dividedObject.setTeam1point(nList.get(i).getTeam1point());
                dividedObject.setTeam2point(nList.get(i).getTeam2point());

                dividedObject.setType(nList.get(i).getType());

                dividedObject.setTeam1image(nList.get(i).getTeam1image());
                dividedObject.setTeam2image(nList.get(i).getTeam2image());

                try {
                    // dtScoreDate comes from scoredate alone, dateTime from scoredate and
                    // scoretime joined by a space; if the first parse fails the second is skipped,
                    // and the copy is still added with those fields unset.
                    dividedObject.setDtScoreDate(dateFormat.parse(nList.get(i).getScoredate()));
                    dividedObject.setDateTime(dateTimeFormat.parse(nList.get(i).getScoredate() + " " + nList.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dividedData.add(dividedObject);
            } else {
                // Same copy as above for a key already seen; only uniqueKeys is left unchanged.
                ScoreBoardViewScheduleData dividedObject = new ScoreBoardViewScheduleData();
                dividedObject.setId(nList.get(i).getId());
                dividedObject.setScoredate(nList.get(i).getScoredate());
                dividedObject.setFieldname(nList.get(i).getFieldname());
                dividedObject.setTeam1id(nList.get(i).getTeam1id());
                dividedObject.setTeam2id(nList.get(i).getTeam2id());
                dividedObject.setScoretime(nList.get(i).getScoretime());
                dividedObject.setTeam1name(nList.get(i).getTeam1name());
                dividedObject.setTeam1score(nList.get(i).getTeam1score());
                dividedObject.setTeam2name(nList.get(i).getTeam2name());
                dividedObject.setTeam2score(nList.get(i).getTeam2score());
                dividedObject.setStatus(nList.get(i).getStatus());
                dividedObject.setPoolid(nList.get(i).getPoolid());
                dividedObject.setPoolname(nList.get(i).getPoolname());
                dividedObject.setDivisionid(nList.get(i).getDivisionid());
                dividedObject.setDivisionname(nList.get(i).getDivisionname());
                dividedObject.setTimeupdated(nList.get(i).getTimeupdated());

                //Beach Soccer
                dividedObject.setTeam1overtimescore(nList.get(i).getTeam1overtimescore());
                dividedObject.setTeam2overtimescore(nList.get(i).getTeam2overtimescore());

                dividedObject.setTeam1pkscore(nList.get(i).getTeam1pkscore());
                dividedObject.setTeam2pkscore(nList.get(i).getTeam2pkscore());

                dividedObject.setTeam1point(nList.get(i).getTeam1point());
                dividedObject.setTeam2point(nList.get(i).getTeam2point());

                dividedObject.setType(nList.get(i).getType());

                dividedObject.setTeam1image(nList.get(i).getTeam1image());
                dividedObject.setTeam2image(nList.get(i).getTeam2image());
                try {
                    dividedObject.setDtScoreDate(dateFormat.parse(nList.get(i).getScoredate()));
                    dividedObject.setDateTime(dateTimeFormat.parse(nList.get(i).getScoredate() + " " + nList.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dividedData.add(dividedObject);
            }
        }
    }
}
