/*
 * Backs a sectioned list of scheduled games, where each row is either a ListSection header or a
 * ScoreBoardViewScheduleData game, and getItemViewType picks the header or game layout for it. The
 * list passed to the constructor is the one shown and edited in place, while a copy of its
 * starting rows is kept so that an empty query can restore it. filter matches team names on a
 * worker thread, then on the UI thread rebuilds the shown list with searchDataList, which sorts
 * the matches and inserts a header before each new grouping key. Game rows show half and overtime
 * scores, bold the team with more points once status is not "0", and shade rows whose timeupdated
 * is "1".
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
 * An ArrayAdapter whose backing list is the same object as dataList, so getCount and getItem read
 * it directly, and the shown rows change by clearing or refilling it and then calling
 * notifyDataSetChanged.
 */
public class EditScheduleOtherHalvesAdapter extends ArrayAdapter<ListData> {

    /**
     * Row kinds returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1,
     * because the list view uses them to index its pools of recycled views.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final PrefManager prefManager;
    /**
     * Grouping mode read once from PrefManager in the constructor, so a preference change made
     * later is not seen by this adapter. filter passes it to divideDataSection and searchDataList,
     * and both switch on it, so it must not be null; a switch on a null String throws
     * NullPointerException.
     */
    public String viewScheduleDataType;
    /**
     * Parses scoredate plus a space plus scoretime in divideDataSection, so the joined text must
     * fit "MM/dd/yyyy hh:mm aa" with a US AM/PM marker, e.g. a time part of "02:30 PM".
     * SimpleDateFormat keeps parse state between calls; the shown code uses it only on the UI
     * thread.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Filled by divideDataSection with each distinct grouping key in first-seen order, and cleared
     * at the start of each run.
     */
    public ArrayList<String> dividedSectionKeys = new ArrayList<>();
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Filled by divideDataSection with one field-by-field copy of every matched game, in input
     * order, carrying the parsed date values.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<>();
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * The live rows, shared with the ArrayAdapter superclass. filter changes it only inside
     * runnables posted to the UI thread, never from its worker thread.
     */
    private final List<ListData> dataList;
    /**
     * A separate list holding the rows present at construction, headers included. filter scans it,
     * and an empty query restores dataList from it. Later changes the caller makes to the original
     * list are not mirrored here.
     */
    private final List<ListData> searchList;
    private final String eventMethod;
    /**
     * Collects the id of each game row as getView binds it; rebinding the same row while scrolling
     * appends its id again.
     */
    private final List<String> eventData;
    /**
     * Formats the game date shown on each row as MM/dd/yyyy.
     */
    private final SimpleDateFormat formate;

    /**
     * plants becomes both the superclass's backing list and dataList, so the caller's own list is
     * the one cleared and refilled by filtering. filter later casts the context to Activity, so
     * the context must be an Activity for filter to work.
     */
    public EditScheduleOtherHalvesAdapter(Context context, List<ListData> plants, String eventMethod) {
        super(context, 0, plants);
        this.context = context;
        this.formate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        this.eventData = new ArrayList();
        this.dataList = plants;
        this.layoutInflater = LayoutInflater.from(context);
        this.eventMethod = eventMethod;
        // Copies the starting rows so the full set can be put back after a search clears dataList.
        searchList = new ArrayList<>();
        searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        viewScheduleDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Runs the match on a new thread for each call and applies the result on the UI thread,
     * because dataList backs the visible list and must change there before notifyDataSetChanged.
     * An empty or null query restores the full starting list, headers included; any other query
     * shows only the matching games, regrouped. Example: query "ea" against games "Eagles v Hawks"
     * and "Lions v Bears" keeps both, since "bears" also contains "ea".
     */
    public void filter(String charText) {


        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ScoreBoardViewScheduleData> tempList = new ArrayList<>();
                // TextUtils.isEmpty treats both null and "" as empty, so either one resets the
                // list without building tempList.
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
                    // Lowercased once, outside the loop, so that each comparison reuses the same
                    // text.
                    final String lowerCaseText = charText.toLowerCase(Locale.getDefault());
                    for (ListData pl : searchList) {
                        if (pl instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData n = ((ScoreBoardViewScheduleData) pl);
                            // The team names and charText are lowercased, using the default
                            // locale. A hit on either team is enough. Section headers in searchList
                            // are skipped here and rebuilt by searchDataList.
                            if ((n.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText))
                                    || (n.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText))) {
                                tempList.add(n);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // divideDataSection runs on the matches before searchDataList passes
                            // them to its Utils sort helper. searchDataList then clears dataList
                            // and refills it with headers, and notifyDataSetChanged makes the list
                            // redraw from the new rows.
                            divideDataSection(tempList);
                            searchDataList(viewScheduleDataType, tempList);
                            notifyDataSetChanged();
                        }
                    });
                }

            }
        });
        t.start(); // spawn thread
    }

    /**
     * Rebuilds dividedSectionKeys and dividedData from the given games. Each element is cast to
     * ScoreBoardViewScheduleData, so the list must hold only games, not headers, or a
     * ClassCastException is thrown. Both branches below copy the game the same way; the only
     * difference is that a first-seen key is also recorded. Example, mode "Field" with field names
     * A, B, A: dividedSectionKeys becomes [A, B] and dividedData holds three copies in input
     * order.
     */
    private void divideDataSection(List searchList) {

        dividedSectionKeys.clear();
        dividedData.clear();
        for (int i = 0; i < searchList.size(); i++) {

            String key = "";
            // Only "Team", "Division" and "Field" set a key. For any other mode, such as "Time",
            // every game keeps the same initial key, so dividedSectionKeys ends with one entry, or
            // none if the list is empty. A null name is turned into the text "null" by
            // String.valueOf, so all such games share one key.
            switch (viewScheduleDataType) {
                case "Team":
                    // create a unique key from the data
                    key = String.valueOf(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1name());
                    break;
                case "Division":
                    // create a unique key from the data
                    key = String.valueOf(((ScoreBoardViewScheduleData) searchList.get(i)).getDivisionname());
                    break;
                case "Field":
                    // create a unique key from the data
                    key = String.valueOf(((ScoreBoardViewScheduleData) searchList.get(i)).getFieldname());
                    break;

            }

            // contains is a linear scan, so the cost grows with the number of distinct keys times
            // the number of games.
            if (!dividedSectionKeys.contains(key)) {
                dividedSectionKeys.add(key);
                ScoreBoardViewScheduleData scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(((ScoreBoardViewScheduleData) searchList.get(i)).getId());
                scoreBoardViewScheduleData.setScoredate(((ScoreBoardViewScheduleData) searchList.get(i)).getScoredate());
                scoreBoardViewScheduleData.setFieldname(((ScoreBoardViewScheduleData) searchList.get(i)).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(((ScoreBoardViewScheduleData) searchList.get(i)).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2score());
                scoreBoardViewScheduleData.setStatus( ((ScoreBoardViewScheduleData) searchList.get(i)).getStatus());
                scoreBoardViewScheduleData.setPoolid(((ScoreBoardViewScheduleData) searchList.get(i)).getPoolid());
                scoreBoardViewScheduleData.setPoolname(((ScoreBoardViewScheduleData) searchList.get(i)).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(((ScoreBoardViewScheduleData) searchList.get(i)).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(((ScoreBoardViewScheduleData) searchList.get(i)).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(((ScoreBoardViewScheduleData) searchList.get(i)).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2pkscore());

                scoreBoardViewScheduleData.setTeam1point(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2point());
                scoreBoardViewScheduleData.setType(((ScoreBoardViewScheduleData) searchList.get(i)).getType());

                scoreBoardViewScheduleData.setTeam1image(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2image());
                // If the date text fails to parse, the stack trace is printed and the copy is
                // still added, lacking the date values that the failed parse would have set. A
                // failure in the first parse also skips the second.
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(dateFormat.parse(((ScoreBoardViewScheduleData) searchList.get(i)).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(((ScoreBoardViewScheduleData) searchList.get(i)).getScoredate() + " " + ((ScoreBoardViewScheduleData) searchList.get(i)).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dividedData.add(scoreBoardViewScheduleData);
            } else {
                ScoreBoardViewScheduleData scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleData.setId(((ScoreBoardViewScheduleData) searchList.get(i)).getId());
                scoreBoardViewScheduleData.setScoredate(((ScoreBoardViewScheduleData) searchList.get(i)).getScoredate());
                scoreBoardViewScheduleData.setFieldname(((ScoreBoardViewScheduleData) searchList.get(i)).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(((ScoreBoardViewScheduleData) searchList.get(i)).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2score());
                scoreBoardViewScheduleData.setStatus( ((ScoreBoardViewScheduleData) searchList.get(i)).getStatus());
                scoreBoardViewScheduleData.setPoolid(((ScoreBoardViewScheduleData) searchList.get(i)).getPoolid());
                scoreBoardViewScheduleData.setPoolname(((ScoreBoardViewScheduleData) searchList.get(i)).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(((ScoreBoardViewScheduleData) searchList.get(i)).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(((ScoreBoardViewScheduleData) searchList.get(i)).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(((ScoreBoardViewScheduleData) searchList.get(i)).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2pkscore());

                scoreBoardViewScheduleData.setTeam1point(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2point());
                scoreBoardViewScheduleData.setType(((ScoreBoardViewScheduleData) searchList.get(i)).getType());
                scoreBoardViewScheduleData.setTeam1image(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(((ScoreBoardViewScheduleData) searchList.get(i)).getTeam2image());
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(dateFormat.parse(((ScoreBoardViewScheduleData) searchList.get(i)).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(((ScoreBoardViewScheduleData) searchList.get(i)).getScoredate() + " " + ((ScoreBoardViewScheduleData) searchList.get(i)).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dividedData.add(scoreBoardViewScheduleData);

            }
        }
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, so the list view asks for no rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null only when the list is empty; otherwise a position outside the list throws
        // from List.get.
        return dataList.isEmpty() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id changes whenever filtering reorders the rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three VIEW_TYPE_ constants; getItemViewType only returns values 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (getCount() > 0) {
            ListData listData = getItem(position);
            // Headers are ListSection and games are ScoreBoardViewScheduleData; any other ListData
            // subtype, like the empty case, maps to VIEW_TYPE_NONE.
            if (listData instanceof ListSection) {
                viewType = VIEW_TYPE_SECTION;
            } else if (listData instanceof ScoreBoardViewScheduleData) {
                viewType = VIEW_TYPE_ITEM;
            } else {

                viewType = VIEW_TYPE_NONE;
            }
        } else {
            viewType = VIEW_TYPE_NONE;
        }

        return viewType;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the row kind; for a game it also records the id in eventData before
        // binding. A row of any other kind returns null instead of a view.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            convertView = getSectionView(position, convertView, parent);
        } else {
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);
                eventData.add(String.valueOf(scoreBoardViewScheduleData.getId()));
                convertView = getItemView(position, convertView, parent);
            } else {
                convertView = null;
            }
        }
        return convertView;

    }

    //listing sections
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled header view and its holder when one is given, and inflates a new
        // view only when convertView is null. The list view recycles by view type, so a recycled
        // view here always came from a header row and its tag is a SectionViewHolder.
        View view = convertView;
        SectionViewHolder sectionViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_other_edit_schedule_halves_header, parent, false);
            // A clickable header handles its own taps, so a tap on a header does not reach the
            // list's item click handling.
            view.setClickable(true);
            sectionViewHolder = new SectionViewHolder(view);
            view.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) view.getTag();
        }
        ListSection section = (ListSection) getItem(position);

        String string_section_title = section.getTitle();
        // Strips the same suffixes that setData removes from field names, e.g. a title "Court
        // 2_round" shows as "Court 2"; a title without any of them is shown unchanged.
        string_section_title = string_section_title.replace("_white", "");
        string_section_title = string_section_title.replace("_round", "");
        string_section_title = string_section_title.replace("_hexagon", "");

        sectionViewHolder.setTitle(string_section_title);
        return view;
    }

    //listing data
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        // Same recycling pattern as getSectionView, using the game layout and ItemViewHolder.
        View view = convertView;
        ItemViewHolder itemViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_other_edit_schedule_halves, parent, false);
            itemViewHolder = new ItemViewHolder(view);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }

        ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) getItem(position);


        // One try covers binding and shading. If anything inside throws, for example on a null
        // timeupdated, the stack trace is printed and the remaining steps are skipped, so a
        // recycled view can keep the previous row's colours.
        try {
            itemViewHolder.setData(scoreBoardViewScheduleData.getTeam1name(), scoreBoardViewScheduleData.getTeam2name(), scoreBoardViewScheduleData.getScoretime(), scoreBoardViewScheduleData.getDtScoreDate(), scoreBoardViewScheduleData.getDivisionname(), scoreBoardViewScheduleData.getPoolname(),
                    scoreBoardViewScheduleData.getFieldname(), scoreBoardViewScheduleData.getStatus(), scoreBoardViewScheduleData.getTeam1overtimescore(), scoreBoardViewScheduleData.getTeam2overtimescore(),
                    scoreBoardViewScheduleData.getTeam1point(), scoreBoardViewScheduleData.getTeam2point(), scoreBoardViewScheduleData.getTeam1h1(), scoreBoardViewScheduleData.getTeam1h2(), scoreBoardViewScheduleData.getTeam1t(),
                    scoreBoardViewScheduleData.getTeam2h1(), scoreBoardViewScheduleData.getTeam2h2(), scoreBoardViewScheduleData.getTeam2t(), scoreBoardViewScheduleData.getTeam1image(), scoreBoardViewScheduleData.getTeam2image(),
                    scoreBoardViewScheduleData.getMatchnumber());


            // timeupdated "1" shades the row light grey with a view_color line; any other value
            // gives a white row with a light grey line. Both branches set both colours, because a
            // recycled view keeps whatever the last row set.
            if ((scoreBoardViewScheduleData.getTimeupdated()).equals("1")) {
                itemViewHolder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                itemViewHolder.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                itemViewHolder.scheduleView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;

    }

    /**
     * Holds the header TextView so that recycled header rows skip the view lookup.
     */
    public class SectionViewHolder {

        public TextView headerText;

        public SectionViewHolder(View view) {
            headerText = (TextView) view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            headerText.setText(title);
        }
    }

    /**
     * Caches the game row's views; they are looked up once for each inflated view and reused on
     * every rebind.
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
        public LinearLayout scheduleLayout;
        public View scheduleView;
        public TextView teamOneHalf1, teamOneHalf2, teamTwoHalf1, teamTwoHalf2, teamOneOvertime, teamTwoOvertime;
        public ImageView iconOne, iconTwo;
        public TextView pointsText;

        public ItemViewHolder(View view) {

            teamOneName = (TextView) view.findViewById(R.id.txt_teamOneName);
            teamTwoName = (TextView) view.findViewById(R.id.txt_teamTwoName);
            finalScore = (TextView) view.findViewById(R.id.txt_editscore_final);
            timeText = (TextView) view.findViewById(R.id.txt_editscore_time);
            dateText = (TextView) view.findViewById(R.id.txt_editscore_date);
            divisionText = (TextView) view.findViewById(R.id.txt_editscore_division);
            poolText = (TextView) view.findViewById(R.id.txt_editscore_pool);
            fieldText = (TextView) view.findViewById(R.id.txt_editscore_field);
            scheduleLayout = (LinearLayout) view.findViewById(R.id.layout_beachscoor_Schedule);
            scheduleView = view.findViewById(R.id.view_beachscoor_Schedule);

            teamOneHalf1 = (TextView) view.findViewById(R.id.txt_teamOneH1);
            teamOneHalf2 = (TextView) view.findViewById(R.id.txt_teamOneH2);

            teamTwoHalf1 = (TextView) view.findViewById(R.id.txt_teamTwoH1);
            teamTwoHalf2 = (TextView) view.findViewById(R.id.txt_teamTwoH2);

            teamOneOvertime = (TextView) view.findViewById(R.id.txt_teamOneT);
            teamTwoOvertime = (TextView) view.findViewById(R.id.txt_teamTwoT);
            iconOne = (ImageView) view.findViewById(R.id.img_iconOne);
            iconTwo = (ImageView) view.findViewById(R.id.img_iconTwo);
            pointsText = (TextView) view.findViewById(R.id.tvPoints);
        }

        /**
         * Fills every view of the game row from the given values. Each branch sets its view
         * explicitly, even to "-" or "", because the holder is reused and would otherwise keep a
         * previous game's values. One try wraps all steps, so an exception, such as from a null
         * statusStr or fieldStr or a non-numeric point value, stops the remaining steps and is
         * only printed.
         */
        public void setData(String teamOneNameStr, String teamTwoNameStr, String timeStr, Date date, String divisionStr, String poolStr, String fieldStr, String statusStr,
                            String teamOneOt, String teamTwoOt, String teamOnePoints, String teamTwoPoints,
                            String teamOneScoreH1, String teamOneScoreH2, String teamOneScoreT,
                            String teamTwoScoreH1, String teamTwoScoreH2, String teamTwoScoreT, String teamOneImage, String teamTwoImage, String matchnumber) {

            Typeface typefaceBold = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface typefaceNormal = Typeface.defaultFromStyle(Typeface.NORMAL);


            try {
                // Glide loads each team image into its icon and shows the image_placeholder
                // drawable while the load is pending.
                Glide.with(context).load(teamOneImage).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(iconOne);
                Glide.with(context).load(teamTwoImage).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(iconTwo);

                teamOneName.setText(teamOneNameStr);
                teamTwoName.setText(teamTwoNameStr);
                timeText.setText(timeStr);
                divisionText.setText(divisionStr);
                poolText.setText(poolStr);
                // The field label is the field_with_dots string followed by the field name without
                // its "_white", "_round" and "_hexagon" suffixes, matching how getSectionView
                // cleans header titles.
                fieldText.setText(context.getResources().getString(R.string.field_with_dots) + fieldStr.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // A null or empty half or overtime score is shown as "-".
                if (teamOneScoreH1 != null && teamOneScoreH1.length() > 0) {
                    teamOneHalf1.setText(teamOneScoreH1);
                } else {
                    teamOneHalf1.setText("-");
                }
                if (teamOneScoreH2 != null && teamOneScoreH2.length() > 0) {
                    teamOneHalf2.setText(teamOneScoreH2);
                } else {
                    teamOneHalf2.setText("-");
                }
                if (teamOneScoreT != null && teamOneScoreT.length() > 0) {
                    teamOneOvertime.setText(teamOneScoreT);
                } else {
                    teamOneOvertime.setText("-");
                }

                if (teamTwoScoreH1 != null && teamTwoScoreH1.length() > 0) {
                    teamTwoHalf1.setText(teamTwoScoreH1);
                } else {
                    teamTwoHalf1.setText("-");
                }
                if (teamTwoScoreH2 != null && teamTwoScoreH2.length() > 0) {
                    teamTwoHalf2.setText(teamTwoScoreH2);
                } else {
                    teamTwoHalf2.setText("-");
                }
                if (teamTwoScoreT != null && teamTwoScoreT.length() > 0) {
                    teamTwoOvertime.setText(teamTwoScoreT);
                } else {
                    teamTwoOvertime.setText("-");
                }
                // The match number is shown only when eventMethod equals "Tournament" in any
                // letter case and the number is not empty; otherwise the text is cleared.
                // eventMethod must be non-null, or equalsIgnoreCase throws.
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    if (matchnumber != null && !TextUtils.isEmpty(matchnumber)) {
                        pointsText.setText(matchnumber);
                    } else {
                        pointsText.setText("");
                    }
                } else {
                    pointsText.setText("");
                }


                // Status "0" hides the final-score label and keeps both teams in normal weight;
                // any other status shows the label and bolds one side according to points.
                if (statusStr.equals("0")) {
                    finalScore.setVisibility(View.GONE);
                    teamOneName.setTypeface(typefaceNormal);
                    teamOneHalf1.setTypeface(typefaceNormal);
                    teamOneHalf2.setTypeface(typefaceNormal);
                    teamOneOvertime.setTypeface(typefaceNormal);
                    teamTwoName.setTypeface(typefaceNormal);
                    teamTwoHalf1.setTypeface(typefaceNormal);
                    teamTwoHalf2.setTypeface(typefaceNormal);
                    teamTwoOvertime.setTypeface(typefaceNormal);
                } else {

                    finalScore.setVisibility(View.VISIBLE);
                    // Missing or empty points count as 0. Text that is not an integer throws
                    // NumberFormatException, which the outer try catches, and the date step below
                    // is then skipped.
                    int mTeamOnePoints = 0, mTeamTwoPoints = 0;

                    if (teamOnePoints != null && teamOnePoints.length() > 0) {
                        mTeamOnePoints = Integer.parseInt(teamOnePoints);
                    }
                    if (teamTwoPoints != null && teamTwoPoints.length() > 0) {
                        mTeamTwoPoints = Integer.parseInt(teamTwoPoints);
                    }

                    // Team two is bolded on a tie or when it has more points; team one only when
                    // it is strictly ahead. Example: points "3" and "3" bold team two, "5" and "2"
                    // bold team one, and both empty gives 0 against 0, which bolds team two.
                    if (mTeamOnePoints <= mTeamTwoPoints) {

                        teamOneName.setTypeface(typefaceNormal);
                        teamOneHalf1.setTypeface(typefaceNormal);
                        teamOneHalf2.setTypeface(typefaceNormal);
                        teamOneOvertime.setTypeface(typefaceNormal);
                        teamTwoName.setTypeface(typefaceBold);
                        teamTwoHalf1.setTypeface(typefaceBold);
                        teamTwoHalf2.setTypeface(typefaceBold);
                        teamTwoOvertime.setTypeface(typefaceBold);

                    } else {
                        teamOneName.setTypeface(typefaceBold);
                        teamOneHalf1.setTypeface(typefaceBold);
                        teamOneHalf2.setTypeface(typefaceBold);
                        teamOneOvertime.setTypeface(typefaceBold);
                        teamTwoName.setTypeface(typefaceNormal);
                        teamTwoHalf1.setTypeface(typefaceNormal);
                        teamTwoHalf2.setTypeface(typefaceNormal);
                        teamTwoOvertime.setTypeface(typefaceNormal);
                    }

                }

                // A game with no date hides the date text rather than leaving a recycled date
                // visible.
                if (date == null) {
                    dateText.setVisibility(View.GONE);
                } else {
                    dateText.setVisibility(View.VISIBLE);
                    try {
                        dateText.setText(formate.format(date));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Replaces dataList's contents with the given games grouped under header rows; the parameter
     * hides the searchList field, so the stored starting rows play no part here. Each mode passes
     * the games to a Utils sort helper, then walks them and adds a ListSection the first time a
     * key appears. An unknown searchType leaves dataList empty. It does not call
     * notifyDataSetChanged, and since it changes the shown rows it belongs on the UI thread, as
     * filter calls it.
     */
    public void searchDataList(String searchType, ArrayList<ScoreBoardViewScheduleData> searchList) {
        this.dataList.clear();
        this.sectionKeys.clear();
        switch (searchType) {
            case "Time":
                Utils.sortAllDataList(searchList);
                // loop through the data, add a section whenever a new key is encountered
                for (int i = 0; i < searchList.size(); i++) {

                    // add a new section to the list when a unique key is encountered
                    String key = searchList.get(i).getScoredate();
                    // A header is added only for a key not yet in sectionKeys, so groups stay
                    // together only if the sort places equal keys next to each other. Example:
                    // dates D1, D1, D2 give [header D1, game, game, header D2, game]; with the
                    // order D1, D2, D1, the third game would sit under the D2 header.
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(searchList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(searchList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(searchList);
                // loop through the data, add a section whenever a new key is encountered
                for (int i = 0; i < searchList.size(); i++) {

                    // add a new section to the list when a unique key is encountered
                    String key = searchList.get(i).getFieldname();
                    // Same grouping as the "Time" case, keyed and titled by field name.
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(searchList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(searchList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(searchList);
                // loop through the data, add a section whenever a new key is encountered
                for (int i = 0; i < searchList.size(); i++) {

                    // add a new section to the list when a unique key is encountered
                    String key = searchList.get(i).getTeam1name();
                    // Keyed by team one's name only, so a team is grouped only with games where it
                    // is team one.
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(searchList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(searchList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(searchList);
                // loop through the data, add a section whenever a new key is encountered
                for (int i = 0; i < searchList.size(); i++) {

                    // add a new section to the list when a unique key is encountered
                    String key = searchList.get(i).getDivisionname();
                    // Keyed and titled by division name.
                    if (!sectionKeys.contains(key)) {
                        sectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(searchList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(searchList.get(i));
                }
                break;
        }
    }
}
