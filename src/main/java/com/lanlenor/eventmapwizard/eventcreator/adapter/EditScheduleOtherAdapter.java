/*
 * Feeds a ListView from one flat list that mixes section header rows with match schedule rows,
 * choosing a layout from each element's runtime type. getView asks getItemViewType for the row's
 * kind, then hands off to getSectionView or getItemView, which reuse recycled views through
 * holders kept in their tags. The shown list is the caller's own List object, kept as dataList and
 * also given to ArrayAdapter, while searchList keeps a copy of the starting rows. filter matches
 * team names on a worker thread, then on the UI thread runs divideDataSection and searchDataList,
 * which sort and regroup matches under headers by the grouping read from PrefManager, and then
 * calls notifyDataSetChanged.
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

public class EditScheduleOtherAdapter extends ArrayAdapter<ListData> {
    /**
     * Row kinds returned by getItemViewType; getViewTypeCount reports 3, so 0 to 2 are all valid
     * for view recycling. NONE is used for an empty list or for an element that is neither a
     * header nor a schedule row.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * Distinct grouping keys in first-seen order, rebuilt from scratch on each divideDataSection
     * call.
     */
    public ArrayList<String> groupKeys = new ArrayList<>();
    /**
     * Header titles searchDataList has already emitted in the current rebuild; a title is added
     * once, the first time its key is met.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * One field-by-field copy per filtered row, with parsed dates, filled by divideDataSection.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<>();
    /**
     * Receives the id of a schedule row, as a string, each time getView binds one, so a row
     * rebound while scrolling adds its id again.
     */
    private final List<String> eventData;
    private final Context context;
    /**
     * The caller's list itself rather than a copy; filter and searchDataList clear and refill it
     * in place, so the caller's list changes too.
     */
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;
    /**
     * Compared case-insensitively with "Tournament" to decide whether an item row shows its match
     * number.
     */
    private final String eventMethod;

    /**
     * Parses a score date and time joined by one space, e.g. "03/14/2021 09:30 AM"; hh is 12-hour,
     * so the AM/PM marker decides the half of the day. Locale.US keeps the AM/PM text independent
     * of the device locale.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Formats the date shown in item rows; the time part is dropped, e.g. 14 March 2021 at 9:30
     * becomes "03/14/2021".
     */
    private final SimpleDateFormat formate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Snapshot of the rows at construction time; every filter call reads from it, so successive
     * keywords do not narrow each other, and an empty keyword restores exactly these rows.
     */
    private final List<ListData> searchList;
    private final PrefManager prefManager;
    /**
     * Grouping read once here; the switch statements expect "Field", "Division", "Time" or "Team".
     * A later preference change is seen only if this public field is reassigned.
     */
    public String scheduleDataType;

    /**
     * Initialize EditScheduleOtherAdapter
     *
     * @param context     is a Context
     * @param eventData   is a List<ListData>
     * @param eventMethod is the event method, e.g. "Tournament"
     */
    public EditScheduleOtherAdapter(Context context, List<ListData> eventData, String eventMethod) {
        // Resource id 0 is passed because getView inflates its own layouts and never uses
        // ArrayAdapter's default text view binding.
        super(context, 0, eventData);
        // The constructor's eventData argument goes to dataList and searchList; this field starts
        // as a fresh empty list.
        this.eventData = new ArrayList<>();
        this.context = context;
        this.dataList = eventData;
        this.layoutInflater = LayoutInflater.from(context);
        this.eventMethod = eventMethod;
        this.searchList = new ArrayList<>();
        // Copies element references, so later clear and addAll on dataList leave the snapshot's
        // order and headers intact; the row objects themselves are shared.
        this.searchList.addAll(eventData);
        this.prefManager = new PrefManager(context);
        this.scheduleDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Binds one schedule row, inflating the layout and a holder only when nothing is recycled. The
     * tag cast holds because ListView hands back only views of the same type, so a section view
     * never reaches here. getView calls this only when the row is a ScoreBoardViewScheduleData.
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_edit_schedule_other, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // The cast sits outside the try, so a row of another type would throw here instead of
        // being printed.
        ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) getItem(position);

        // Any failure inside, such as a null timeupdated value, is printed and the view is still
        // returned, bound only up to the failing step.
        try {
            itemViewHolder.setData(data.getTeam1name(), data.getTeam2name(), data.getTeam1score(),
                    data.getTeam2score(), data.getScoretime(), data.getDateTime(),
                    data.getDivisionname(), data.getPoolname(), data.getFieldname(),
                    data.getStatus(), data.getTeam1point(), data.getTeam2point(), data.getTeam1image(),
                    data.getTeam2image(), data.getMatchnumber());

            // Value "1" gives a grey row with a darker divider; every other value, "0" included,
            // gives a white row. Both branches set both colours so a recycled view never keeps the
            // previous row's colours.
            if (data.getTimeupdated().equals("1")) {
                itemViewHolder.layoutRow.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                itemViewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            } else {
                itemViewHolder.layoutRow.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                itemViewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the child views of one item row, looked up once at inflation, so rebinding skips
     * findViewById. It is an inner class so setData can reach the adapter's context and
     * eventMethod.
     */
    public class ItemViewHolder {
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView teamOneScore;
        public TextView teamTwoScore;
        public TextView finalScore;
        public TextView timeText;
        public TextView dateText;
        public TextView divisionText;
        public TextView poolText;
        public TextView fieldText;
        public ImageView teamOneIcon;
        public ImageView teamTwoIcon;
        public TextView pointsText;
        public LinearLayout layoutRow;
        public View dividerView;

        public ItemViewHolder(View view) {
            teamOneName = view.findViewById(R.id.txt_editscore_teamOneName);
            teamTwoName = view.findViewById(R.id.txt_editscore_teamTwoName);
            teamOneScore = view.findViewById(R.id.txt_editscore_teamOneScore);
            teamTwoScore = view.findViewById(R.id.txt_editscore_teamTwoScore);
            finalScore = view.findViewById(R.id.txt_editscore_final);
            timeText = view.findViewById(R.id.txt_editscore_time);
            dateText = view.findViewById(R.id.txt_editscore_date);
            divisionText = view.findViewById(R.id.txt_editscore_division);
            poolText = view.findViewById(R.id.txt_editscore_pool);
            fieldText = view.findViewById(R.id.txt_editscore_field);
            ImageView imgEditScore = view.findViewById(R.id.img_editscore);
            teamOneIcon = view.findViewById(R.id.img_iconOne);
            teamTwoIcon = view.findViewById(R.id.img_iconTwo);
            layoutRow = view.findViewById(R.id.layoutEditSchedule);
            dividerView = view.findViewById(R.id.view_edit_schedule);
            pointsText = view.findViewById(R.id.tvPoints);
        }

        /**
         * @param teamOne         is a team 1
         * @param teamTwo         is a team 2
         * @param teamOneSc       is a team1score
         * @param teamTwoSc       is a team2score
         * @param time            is a scoretime
         * @param date            is a schedule date and time
         * @param division        is a divisionname
         * @param pool            is a poolname
         * @param field           is a fieldname
         * @param status          is a status, "0" when the match is not final
         * @param points          is a team1point
         * @param tempPoints      is a team2point
         * @param teamOneImageUrl is a team1image
         * @param teamTwoImageUrl is a team2image
         * @param matchNumber     is a matchnumber, shown for tournaments
         */
        public void setData(String teamOne, String teamTwo, String teamOneSc, String teamTwoSc, String time,
                            Date date, String division, String pool, String field, String status, String points,
                            String tempPoints, String teamOneImageUrl, String teamTwoImageUrl, String matchNumber) {
            // Shared default typefaces; each branch below sets all four score and name views, so
            // none keeps a recycled row's weight.
            Typeface fontBold = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface fontNormal = Typeface.defaultFromStyle(Typeface.NORMAL);

            // A failure at any step, e.g. a non-numeric score, stops binding there; views not yet
            // set keep whatever the recycled view last showed.
            try {
                // Glide loads asynchronously and shows the placeholder until the image arrives;
                // loading into a reused ImageView replaces its earlier request.
                Glide.with(context).load(teamOneImageUrl).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(teamOneIcon);
                Glide.with(context).load(teamTwoImageUrl).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(teamTwoIcon);

                teamOneName.setText(teamOne);
                teamTwoName.setText(teamTwo);
                teamOneScore.setText(teamOneSc);
                teamTwoScore.setText(teamTwoSc);
                timeText.setText(time);
                divisionText.setText(division);
                poolText.setText(pool);
                // Each replace removes every occurrence of its suffix, so "North_round" shows as
                // the field_with_dots prefix followed by "North". Section titles get the same
                // stripping in getSectionView.
                fieldText.setText(context.getResources().getString(R.string.field_with_dots) + field.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                // Only tournaments show the match number in pointsText; every other path writes ""
                // so a recycled row never keeps an old number.
                if (eventMethod.equalsIgnoreCase("Tournament")) {
                    if (matchNumber == null || TextUtils.isEmpty(matchNumber)) {
                        pointsText.setText("");
                    } else {
                        pointsText.setText(matchNumber);
                    }
                } else {
                    pointsText.setText("");
                }

                // Status "0" means the match is not final: the final label is hidden and no team
                // is bolded. Any other status counts as final.
                if (status.equals("0")) {
                    finalScore.setVisibility(View.GONE);

                    teamOneName.setTypeface(fontNormal);
                    teamOneScore.setTypeface(fontNormal);
                    teamTwoName.setTypeface(fontNormal);
                    teamTwoScore.setTypeface(fontNormal);
                } else {
                    finalScore.setVisibility(View.VISIBLE);

                    // A null or empty score counts as 0; a non-numeric one throws
                    // NumberFormatException, caught by the outer try.
                    int scoreFirstTeam = 0;
                    if (teamOneSc != null && !TextUtils.isEmpty(teamOneSc)) {
                        scoreFirstTeam = Integer.parseInt(teamOneSc);
                    }

                    int scoreSecondTeam = 0;
                    if (teamTwoSc != null && !TextUtils.isEmpty(teamTwoSc)) {
                        scoreSecondTeam = Integer.parseInt(teamTwoSc);
                    }

                    // Only a strict lead bolds team one; a tie also bolds team two. For scores "3"
                    // and "1", 3 > 1 bolds team one; for "2" and "2" team two is bolded.
                    if (scoreFirstTeam > scoreSecondTeam) {
                        teamOneName.setTypeface(fontBold);
                        teamOneScore.setTypeface(fontBold);
                        teamTwoName.setTypeface(fontNormal);
                        teamTwoScore.setTypeface(fontNormal);
                    } else {
                        teamOneName.setTypeface(fontNormal);
                        teamOneScore.setTypeface(fontNormal);
                        teamTwoName.setTypeface(fontBold);
                        teamTwoScore.setTypeface(fontBold);
                    }
                }

                // A null date hides the date view; otherwise visibility is set back explicitly,
                // since a recycled view may have been hidden.
                if (date == null) {
                    dateText.setVisibility(View.GONE);
                } else {
                    dateText.setVisibility(View.VISIBLE);
                    try {
                        String dateStr = formate.format(date);
                        dateText.setText(dateStr);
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
     * @param position    is a position of listView
     * @param convertView is a View
     * @param parent      is a ViewGroup
     * @return the section header view with its title set
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        // Mirrors getItemView: inflate and tag a holder only when nothing is recycled, since
        // recycled views of this type always carry a SectionViewHolder.
        SectionViewHolder sectionViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_edit_schedule_other_header, parent, false);
            // A clickable header consumes taps itself, so they are not reported to the ListView as
            // item clicks.
            convertView.setClickable(true);

            sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }

        ListSection section = (ListSection) getItem(position);
        // Strips the same suffixes as the field text, so a Field header for "North_white" reads
        // "North".
        String title = section.getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", "");
        sectionViewHolder.setTitle(title);

        return convertView;
    }

    /**
     * Holds the single title view of a header row.
     */
    public class SectionViewHolder {
        public TextView titleView;

        public SectionViewHolder(View view) {
            this.titleView = view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Returns a section header view or a schedule item view, depending on the row type.
     *
     * @param position is an integer
     * @param convertView is a View
     * @param parent is a ViewGroup
     * @return View is an ItemView or Section View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Headers and schedule rows are told apart only by the element's class, as getItemViewType
        // reports it.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        }

        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData scheduleData = (ScoreBoardViewScheduleData) getItem(position);
            // The id is recorded before binding, on every bind of the row, including rebinds after
            // scrolling.
            eventData.add(String.valueOf(scheduleData.getId()));
            return getItemView(position, convertView, parent);
        }

        return null;
    }

    /**
     * Type of view that is currently active in the listView
     *
     * @param position is an integer value
     * @return integer value of SECTION and ITEM
     */
    @Override
    public int getItemViewType(int position) {
        // The count guard returns NONE for an empty list; getItem would also return null there,
        // which no instanceof check matches.
        if (getCount() > 0) {
            ListData item = getItem(position);
            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (item instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest constant, 2, because ListView keeps one recycle pool per
        // type below this count.
        return 3;
    }

    /**
     * @return number of rows, or 0 when there is no data list
     */
    @Override
    public int getCount() {
        // Reads the shared list directly, so the count follows every in-place rebuild done by
        // filter.
        return this.dataList != null ? this.dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list gives null; a position out of range on a non-empty list throws from
        // List.get.
        if (dataList.isEmpty()) {
            return null;
        }
        return this.dataList.get(position);
    }

    /**
     * @param position integer to index position in listView
     * @return position value
     */
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so the same match gets a different id after filter
        // reorders or regroups rows.
        return position;
    }

    /**
     * Matches on a background thread and rebuilds dataList on the UI thread from the searchList
     * snapshot. An empty keyword restores every original row, headers included. Any other keyword
     * keeps only schedule rows and regroups them under new headers.
     */
    public void filter(final String keyword) {
        // Each call starts its own thread; when calls overlap, the UI runnable posted last decides
        // what is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ScoreBoardViewScheduleData> filteredList = new ArrayList<>();

                // TextUtils.isEmpty is true for both null and "", so either restores the full
                // snapshot.
                if (TextUtils.isEmpty(keyword)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears and refills on the UI thread, so the ListView never sees the
                            // list change before notifyDataSetChanged.
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    // Check each item in the original list and apply the filter
                    if (!searchList.isEmpty()) {
                        // Lowercased with the default locale and matched as a substring of either
                        // team name, e.g. "ea" keeps both "Eagles" and "Bears".
                        final String lowerCaseText = keyword.toLowerCase(Locale.getDefault());
                        for (ListData data : searchList) {
                            // Header rows are skipped, so the filtered result holds only matches,
                            // and fresh headers are built later by searchDataList.
                            if (data instanceof ScoreBoardViewScheduleData) {
                                ScoreBoardViewScheduleData block = (ScoreBoardViewScheduleData) data;

                                // Try to match on the filter string
                                if (block.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText) ||
                                        block.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)) {
                                    filteredList.add(block);
                                }
                            }
                        }
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Order matters: divideDataSection reads filteredList before
                            // searchDataList sorts it in place and rebuilds dataList. Both run on
                            // the UI thread, which requires context to be an Activity for the cast
                            // above.
                            divideDataSection(filteredList);
                            searchDataList(scheduleDataType, filteredList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * @param dataList         is a ArrayList<ScoreBoardViewScheduleData>
     * @param scheduleDataType is a scheduleDataType
     *                         This method is used for sectioning the ListView
     */
    public void searchDataList(String scheduleDataType, ArrayList<ScoreBoardViewScheduleData> dataList) {
        // The parameter named dataList shadows the field: plain dataList is the filtered argument,
        // while this.dataList is the adapter's shown list.
        this.dataList.clear();

        sectionKeys.clear();
        // A string switch on null throws NullPointerException; a value matching no case leaves the
        // shown list empty after the clear above.
        switch (scheduleDataType) {
            case "Field":
                // A header is emitted the first time a key appears, so each key's rows sit
                // together only when the sort makes them adjacent. Sorted fields A, A, B become
                // [header A, match, match, header B, match].
                Utils.sortDataField(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String currentKey = dataList.get(i).getFieldname();
                    if (!sectionKeys.contains(currentKey)) {
                        sectionKeys.add(currentKey);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getFieldname()); //now set title
                        this.dataList.add(section); //add it data list
                    }
                    this.dataList.add(dataList.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String currentKey = dataList.get(i).getDivisionname();
                    if (!sectionKeys.contains(currentKey)) {
                        sectionKeys.add(currentKey);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getDivisionname()); //now set title
                        this.dataList.add(section); //add it data list
                    }
                    this.dataList.add(dataList.get(i));
                }
                break;

            case "Time":
                Utils.sortAllDataList(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    // Groups by the raw score date string, so headers read as date text such as
                    // "03/14/2021".
                    String currentKey = dataList.get(i).getScoredate();
                    if (!sectionKeys.contains(currentKey)) {
                        sectionKeys.add(currentKey);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getScoredate()); //now set title
                        this.dataList.add(section); //add it data list
                    }
                    this.dataList.add(dataList.get(i));
                }
                break;

            case "Team":
                Utils.sortDataTeam(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    // Groups by team one only, so a match appears once, under its first team's
                    // name, and not under its second.
                    String currentKey = dataList.get(i).getTeam1name();
                    if (!sectionKeys.contains(currentKey)) {
                        sectionKeys.add(currentKey);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getTeam1name()); //now set title
                        this.dataList.add(section); //add it data list
                    }
                    this.dataList.add(dataList.get(i));
                }
                break;
        }
    }

    /**
     * This method is used for sectioning the ListView
     *
     * @param dataList is a  List<ScoreBoardViewScheduleData>
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> dataList) {
        // Both collections are rebuilt from scratch, so results never mix with an earlier filter.
        groupKeys.clear();
        dividedData.clear();

        for (int i = 0; i < dataList.size(); i++) {//our goal is get keys and group them together

            // "Time" and any unmatched value leave the key as "", so every row lands in one group
            // keyed "".
            String currentKey = "";
            switch (scheduleDataType) {
                case "Field":
                    currentKey = String.valueOf(dataList.get(i).getFieldname());
                    break;

                case "Division":
                    currentKey = String.valueOf(dataList.get(i).getDivisionname());
                    break;

                case "Team":
                    currentKey = String.valueOf(dataList.get(i).getTeam1name());
                    break;
            }

            if (!groupKeys.contains(currentKey)) {
                groupKeys.add(currentKey); //add it to keys

                // A new object is filled field by field, so the rows in dataList and searchList
                // are never changed here.
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(dataList.get(i).getId());
                data.setScoredate(dataList.get(i).getScoredate());
                data.setFieldname(dataList.get(i).getFieldname());
                data.setTeam1id(dataList.get(i).getTeam1id());
                data.setTeam2id(dataList.get(i).getTeam2id());
                data.setScoretime(dataList.get(i).getScoretime());
                data.setTeam1name(dataList.get(i).getTeam1name());
                data.setTeam1score(dataList.get(i).getTeam1score());
                data.setTeam2name(dataList.get(i).getTeam2name());
                data.setTeam2score(dataList.get(i).getTeam2score());
                data.setStatus(dataList.get(i).getStatus());
                data.setPoolid(dataList.get(i).getPoolid());
                data.setPoolname(dataList.get(i).getPoolname());
                data.setDivisionid(dataList.get(i).getDivisionid());
                data.setDivisionname(dataList.get(i).getDivisionname());
                data.setTimeupdated(dataList.get(i).getTimeupdated());
                data.setTeam1overtimescore(dataList.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(dataList.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(dataList.get(i).getTeam1pkscore());
                data.setTeam2pkscore(dataList.get(i).getTeam2pkscore());
                data.setTeam1point(dataList.get(i).getTeam1point());
                data.setTeam2point(dataList.get(i).getTeam2point());
                data.setType(dataList.get(i).getType());
                data.setTeam1image(dataList.get(i).getTeam1image());
                data.setTeam2image(dataList.get(i).getTeam2image());
                try {
                    // A parse failure skips the remaining setters; if only the second parse fails,
                    // the date alone is still set. The time string is appended after one space,
                    // e.g. "03/14/2021" and "09:30 AM".
                    data.setDtScoreDate(dateFormat.parse(dataList.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(dataList.get(i).getScoredate() + " " + dataList.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dividedData.add(data);

            } else {
                // A row whose key is already known is copied exactly as a new-key row is, so
                // dividedData gets one copy per input row, while groupKeys holds only the distinct
                // keys.
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(dataList.get(i).getId());
                data.setScoredate(dataList.get(i).getScoredate());
                data.setFieldname(dataList.get(i).getFieldname());
                data.setTeam1id(dataList.get(i).getTeam1id());
                data.setTeam2id(dataList.get(i).getTeam2id());
                data.setScoretime(dataList.get(i).getScoretime());
                data.setTeam1name(dataList.get(i).getTeam1name());
                data.setTeam1score(dataList.get(i).getTeam1score());
                data.setTeam2name(dataList.get(i).getTeam2name());
                data.setTeam2score(dataList.get(i).getTeam2score());
                data.setStatus(dataList.get(i).getStatus());
                data.setPoolid(dataList.get(i).getPoolid());
                data.setPoolname(dataList.get(i).getPoolname());
                data.setDivisionid(dataList.get(i).getDivisionid());
                data.setDivisionname(dataList.get(i).getDivisionname());
                data.setTimeupdated(dataList.get(i).getTimeupdated());
                data.setTeam1overtimescore(dataList.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(dataList.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(dataList.get(i).getTeam1pkscore());
                data.setTeam2pkscore(dataList.get(i).getTeam2pkscore());
                data.setTeam1point(dataList.get(i).getTeam1point());
                data.setTeam2point(dataList.get(i).getTeam2point());
                data.setType(dataList.get(i).getType());
                data.setTeam1image(dataList.get(i).getTeam1image());
                data.setTeam2image(dataList.get(i).getTeam2image());
                try {
                    data.setDtScoreDate(dateFormat.parse(dataList.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(dataList.get(i).getScoredate() + " " + dataList.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dividedData.add(data);
            }
        }
    }
}
