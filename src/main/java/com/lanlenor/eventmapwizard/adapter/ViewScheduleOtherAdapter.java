/*
 * Drives a ListView of game schedule rows grouped under header rows, and filters them by team
 * name. The adapter shares its backing list with ArrayAdapter; that list mixes ListSection headers
 * and ScoreBoardViewScheduleData games, and getItemViewType picks a header or a game layout for
 * each position. A copy of the starting list is kept so that an empty query can restore it. A
 * non-empty query is matched on a worker thread. Then, on the UI thread, the matches are grouped,
 * sorted, given fresh headers by searchDataList and redrawn with notifyDataSetChanged.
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

public class ViewScheduleOtherAdapter extends ArrayAdapter<ListData> {
    /**
     * View type codes returned by getItemViewType. ListView recycles views per type and needs each
     * code to lie between 0 and getViewTypeCount() - 1.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Distinct grouping keys in first-seen order, filled by divideDataSection from the latest
     * filtered list and cleared at the start of each rebuild.
     */
    public ArrayList<String> sectionKeys;
    public Context context;
    /**
     * Field-by-field copies of every filtered game, with parsed dates added, made by
     * divideDataSection; searchDataList does not read it and works on the filtered games
     * themselves.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData;
    /**
     * Grouping mode read from PrefManager in the constructor. It picks the key in
     * divideDataSection and the branch in searchDataList, so a later preference change has no
     * effect unless this field is reassigned.
     */
    public String viewScheduleDataType;

    /**
     * Snapshot of the list given to the constructor, headers included. Every filter reads from it,
     * so each query starts from the full data rather than from the last result.
     */
    private final List<ListData> searchList;
    /**
     * The same list object handed to ArrayAdapter's constructor, so clearing and refilling it
     * changes what the adapter shows; filter only mutates it inside runOnUiThread.
     */
    private final List<ListData> dataList;
    /**
     * Receives the id of each game row as getView binds it, one entry per bind with repeats
     * included; nothing in this class clears it.
     */
    private final List<String> eventData;
    private final LayoutInflater layoutInflater;
    /**
     * Keys that already have a header in the list that searchDataList is building.
     */
    public ArrayList<String> seenSectionKeys;
    /**
     * Formats a row's date for display, while the two formats below parse raw schedule strings.
     * SimpleDateFormat is not thread-safe, and in this class all three are used only on the UI
     * thread.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    public DateFormat scoreDateFormat;
    public DateFormat scoreDateTimeFormat;
    /**
     * Compared case-insensitively with "ScheduleList" in setData; since it is fixed per adapter,
     * every row gets the same icon visibility.
     */
    private final String scoreBoardType;
    private final PrefManager prefManager;

    @Override
    public int getCount() {
        // The count includes header rows, because headers are entries of dataList.
        return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list yields null instead of an exception; an out-of-range position on a
        // non-empty list still throws from List.get.
        if (dataList.isEmpty())
            return null;
        return dataList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a game's id changes whenever filtering rebuilds dataList.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list, or an entry that is neither a header nor a game, maps to VIEW_TYPE_NONE.
        if (getCount() > 0) {
            ListData data = getItem(position);

            if (data instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (data instanceof ScoreBoardViewScheduleData) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);
            // Records the game's id as a string on every bind, so scrolling a row back into view
            // adds it again.
            eventData.add(String.valueOf(item.getId()));
            return getItemView(position, convertView, parent);
        }
        // Only headers and games get a view, so dataList is expected to hold nothing else.
        return (View) null;
    }

    /**
     * The list passed in becomes both ArrayAdapter's backing list and this.dataList, and its
     * contents at this moment are copied into searchList. The grouping type is read from
     * preferences once, here.
     */
    public ViewScheduleOtherAdapter(Context context, List<ListData> dataList, String scoreBoardType) {
        super(context, 0, dataList);
        sectionKeys = new ArrayList<>();
        seenSectionKeys = new ArrayList<>();
        dividedData = new ArrayList<>();
        scoreDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        eventData = new ArrayList<>();
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
        this.scoreBoardType = scoreBoardType;
        searchList = new ArrayList<>();
        // ArrayList.addAll copies element references. searchList therefore holds the same header
        // and game objects, but later clear and addAll calls on dataList leave it unchanged.
        searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        viewScheduleDataType = prefManager.getViewScheduleDataType();
    }

    @NonNull
    private View getSectionView(final int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.listviewitem_edit_schedule_other_header, parent, false);
            // A clickable header handles its own touches, so taps on it are not reported to the
            // ListView's item click listener.
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            // The holder is kept in the tag so that reused header views skip findViewById. Because
            // ListView recycles per view type, a reused view here always carries a
            // SectionViewHolder.
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        // Removes every occurrence of the three suffixes; for example, a title "North_round" is
        // shown as "North".
        String title = ((ListSection) getItem(position)).getTitle().replace("_white", "").replace("_round", "")
                .replace("_hexagon", "");

        holder.setTitle(title);

        return convertView;
    }

    @NonNull
    private View getItemView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        if (convertView == null) {
            // A reused view reaching this method carries an ItemViewHolder, since recycling is
            // done per view type.
            convertView = this.layoutInflater.inflate(R.layout.listviewitem_view_schedule_other, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        ScoreBoardViewScheduleData listItem = (ScoreBoardViewScheduleData) getItem(position);
        // Any exception while binding is logged, and the row's divider is hidden. Examples are a
        // null field, a non-numeric score in setData or a null timeupdated. Views set before the
        // failure keep their new values, and later ones keep what the recycled view showed.
        try {
            String teamOneName = listItem.getTeam1name();
            String teamTwoName = listItem.getTeam2name();
            String teamOneScore = listItem.getTeam1score();
            String teamTwoScore = listItem.getTeam2score();
            String scoreTime = listItem.getScoretime();
            Date dtScoreDate = listItem.getDtScoreDate();
            String division = listItem.getDivisionname();
            String pool = listItem.getPoolname();
            String field = listItem.getFieldname();
            String status = listItem.getStatus();
            String team1Point = listItem.getTeam1point();
            String team2Point = listItem.getTeam2point();
            String team1Image = listItem.getTeam1image();
            String team2Image = listItem.getTeam2image();

            holder.setData(teamOneName, teamTwoName, teamOneScore, teamTwoScore, scoreTime, dtScoreDate,
                    division, pool, field, status, team1Point, team2Point, team1Image, team2Image);

            // A timeupdated of "1" gives a grey row with a view_color bar; any other value gives a
            // white row with a grey bar. Both branches set both colors, so once this line runs no
            // colors are carried over from a recycled row.
            if (listItem.getTimeupdated().equals("1")) {
                holder.scheduleLayout.setBackgroundColor(this.context.getResources().getColor(R.color.light_grey_color));
                holder.scheduleBar.setBackgroundColor(this.context.getResources().getColor(R.color.view_color));
            } else {
                holder.scheduleLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white_color));
                holder.scheduleBar.setBackgroundColor(this.context.getResources().getColor(R.color.light_grey_color));
            }

            // Show a divider only where the score time changes from the previous item
            if (position > 0 && getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                ScoreBoardViewScheduleData previousItem = (ScoreBoardViewScheduleData) getItem(position - 1);

                // The comparison ignores case, so "9:00 am" and "9:00 AM" count as the same slot
                // and get no divider between them.
                if (!listItem.getScoretime().equalsIgnoreCase(previousItem.getScoretime())) {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLine.setVisibility(View.GONE);
                }
            } else {
                // The first row, and any game that comes right after a header, show no divider.
                holder.dividerLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.dividerLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The context given to the constructor must be an Activity, or the cast throws on the worker
     * thread. A null or empty query restores the full starting list. Any other query rebuilds the
     * list from matching games only. Each call starts its own thread.
     */
    public void filter(final String query) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                final ArrayList<ScoreBoardViewScheduleData> filteredList = new ArrayList();
                if (TextUtils.isEmpty(query)) {

                    ((Activity) ViewScheduleOtherAdapter.this.context).runOnUiThread(new Runnable() {
                        public void run() {
                            // Restoring from searchList brings back the original headers and
                            // order, not headers rebuilt by searchDataList.
                            dataList.clear();
                            dataList.addAll(searchList);
                            notifyDataSetChanged();
                        }
                    });
                } else {

                    final String lowerCaseText = query.toLowerCase(Locale.getDefault());
                    for (ListData listData : searchList) {
                        if (listData instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData searchResponse = (ScoreBoardViewScheduleData) listData;

                            // The team names and the query are lowercased, in the default locale.
                            // Headers are skipped here; searchDataList rebuilds them for the
                            // matching rows.
                            if (searchResponse.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText)
                                    || searchResponse.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText))
                            {
                                // A query "Lions" becomes "lions", so a game between "Blue Lions"
                                // and "Hawks" is kept through its first team name.
                                filteredList.add(searchResponse);
                            }
                        }
                    }

                    ((Activity) ViewScheduleOtherAdapter.this.context).runOnUiThread(new Runnable() {
                        public void run() {
                            // divideDataSection only fills sectionKeys and dividedData.
                            // searchDataList then rebuilds dataList from filteredList itself, and
                            // notifyDataSetChanged redraws after both have run.
                            divideDataSection(filteredList);
                            searchDataList(viewScheduleDataType, filteredList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Chooses each game's key by viewScheduleDataType: team1name for "Team", fieldname for "Field"
     * and divisionname for "Division". Any other type, such as "Time", leaves the key as "", so
     * all games share one key. sectionKeys gets each distinct key once, and dividedData gets a
     * copy of every game, whether or not its key is new.
     */
    private void divideDataSection(ArrayList<ScoreBoardViewScheduleData> list) {
        this.sectionKeys.clear();
        this.dividedData.clear();

        for (int i = 0; i < list.size(); i++) {
            ScoreBoardViewScheduleData result;
            String key = "";

            // Switching on a null viewScheduleDataType throws NullPointerException.
            switch (viewScheduleDataType) {
                case "Team":
                    // String.valueOf turns a null name into "null", which is then used as an
                    // ordinary key.
                    key = String.valueOf(list.get(i).getTeam1name());
                    break;
                case "Field":
                    key = String.valueOf(list.get(i).getFieldname());
                    break;
                case "Division":
                    key = String.valueOf(list.get(i).getDivisionname());
                    break;
            }

            // Both branches build the same copy; they differ only in that a new key is recorded
            // first. For keys A, A, B, sectionKeys ends as [A, B] and dividedData holds three
            // copies.
            if (!this.sectionKeys.contains(key)) {
                this.sectionKeys.add(key);

                result = new ScoreBoardViewScheduleData();
                result.setId(list.get(i).getId());
                result.setScoredate(list.get(i).getScoredate());
                result.setFieldname(list.get(i).getFieldname());
                result.setTeam1id(list.get(i).getTeam1id());
                result.setTeam2id(list.get(i).getTeam2id());
                result.setScoretime(list.get(i).getScoretime());
                result.setTeam1name(list.get(i).getTeam1name());
                result.setTeam1score(list.get(i).getTeam1score());
                result.setTeam2name(list.get(i).getTeam2name());
                result.setTeam2score(list.get(i).getTeam2score());
                result.setStatus(list.get(i).getStatus());
                result.setPoolid(list.get(i).getPoolid());
                result.setPoolname(list.get(i).getPoolname());
                result.setDivisionid(list.get(i).getDivisionid());
                result.setDivisionname(list.get(i).getDivisionname());
                result.setTimeupdated(list.get(i).getTimeupdated());
                result.setTeam1overtimescore(list.get(i).getTeam1overtimescore());
                result.setTeam2overtimescore(list.get(i).getTeam2overtimescore());
                result.setTeam1pkscore(list.get(i).getTeam1pkscore());
                result.setTeam2pkscore(list.get(i).getTeam2pkscore());
                result.setTeam1point(list.get(i).getTeam1point());
                result.setTeam2point(list.get(i).getTeam2point());
                result.setType(list.get(i).getType());
                result.setTeam1image(list.get(i).getTeam1image());
                result.setTeam2image(list.get(i).getTeam2image());

                try {
                    // Parses the date alone, then the date plus the time with the "MM/dd/yyyy
                    // hh:mm aa" pattern. If the first parse fails, neither date is set. If only
                    // the second fails, the copy keeps dtScoreDate but gets no dateTime.
                    Date dtScoreDate = scoreDateFormat.parse(list.get(i).getScoredate());
                    result.setDtScoreDate(dtScoreDate);
                    result.setDateTime(scoreDateTimeFormat.parse(list.get(i).getScoredate() + " " + list.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                this.dividedData.add(result);
            } else {
                result = new ScoreBoardViewScheduleData();
                result.setId(list.get(i).getId());
                result.setScoredate(list.get(i).getScoredate());
                result.setFieldname(list.get(i).getFieldname());
                result.setTeam1id(list.get(i).getTeam1id());
                result.setTeam2id(list.get(i).getTeam2id());
                result.setScoretime(list.get(i).getScoretime());
                result.setTeam1name(list.get(i).getTeam1name());
                result.setTeam1score(list.get(i).getTeam1score());
                result.setTeam2name(list.get(i).getTeam2name());
                result.setTeam2score(list.get(i).getTeam2score());
                result.setStatus(list.get(i).getStatus());
                result.setPoolid(list.get(i).getPoolid());
                result.setPoolname(list.get(i).getPoolname());
                result.setDivisionid(list.get(i).getDivisionid());
                result.setDivisionname(list.get(i).getDivisionname());
                result.setTimeupdated(list.get(i).getTimeupdated());
                result.setTeam1overtimescore(list.get(i).getTeam1overtimescore());
                result.setTeam2overtimescore(list.get(i).getTeam2overtimescore());
                result.setTeam1pkscore(list.get(i).getTeam1pkscore());
                result.setTeam2pkscore(list.get(i).getTeam2pkscore());
                result.setTeam1point(list.get(i).getTeam1point());
                result.setTeam2point(list.get(i).getTeam2point());
                result.setType(list.get(i).getType());
                result.setTeam1image(list.get(i).getTeam1image());
                result.setTeam2image(list.get(i).getTeam2image());

                try {
                    Date dtScoreDate = scoreDateFormat.parse(list.get(i).getScoredate());
                    result.setDtScoreDate(dtScoreDate);
                    result.setDateTime(scoreDateTimeFormat.parse(list.get(i).getScoredate() + " " + list.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                this.dividedData.add(result);
            }
        }
    }

    /**
     * Empties dataList and refills it with the given games, inserting a ListSection before the
     * first game of each new key. The key is team1name, fieldname, divisionname or scoredate for
     * "Team", "Field", "Division" or "Time"; any other type leaves dataList empty. The adapter is
     * not notified here, so callers must call notifyDataSetChanged, as filter does.
     */
    public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> scoreBoardList) {
        dataList.clear();
        seenSectionKeys.clear();

        // A null type throws NullPointerException on this switch.
        switch (type) {
            case "Team":
                // The loop reads scoreBoardList in the order it has after this call, and headers
                // are correct only when equal keys sit next to each other. Keys A, B, A would give
                // [A header, game, B header, game, game], which puts the last A game under B.
                Utils.sortDataTeam(scoreBoardList);
                for (int i = 0; i < scoreBoardList.size(); i++) {
                    // Only team1name is used, so a game is listed under its first team's header
                    // and not under the second team's.
                    String key = scoreBoardList.get(i).getTeam1name();
                    if (!seenSectionKeys.contains(key)) {
                        seenSectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(scoreBoardList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    // Games are added as the same objects held by searchList, not as copies.
                    dataList.add(scoreBoardList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(scoreBoardList);
                for (int i = 0; i < scoreBoardList.size(); i++) {
                    String key = scoreBoardList.get(i).getFieldname();
                    if (!seenSectionKeys.contains(key)) {
                        seenSectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(scoreBoardList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(scoreBoardList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(scoreBoardList);
                for (int i = 0; i < scoreBoardList.size(); i++) {
                    String key = scoreBoardList.get(i).getDivisionname();
                    if (!seenSectionKeys.contains(key)) {
                        seenSectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(scoreBoardList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(scoreBoardList.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(scoreBoardList);
                for (int i = 0; i < scoreBoardList.size(); i++) {
                    // Groups by the raw scoredate string, so the header shows that string exactly
                    // as stored.
                    String key = scoreBoardList.get(i).getScoredate();
                    if (!seenSectionKeys.contains(key)) {
                        seenSectionKeys.add(key);
                        ListSection section = new ListSection();
                        section.setTitle(scoreBoardList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(scoreBoardList.get(i));
                }
                break;
        }
    }

    /**
     * Caches the game row's views, looked up once when the row is inflated; setData fills them on
     * every bind.
     */
    public class ItemViewHolder {
        public LinearLayout scheduleLayout;
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView teamOneScore;
        public TextView teamTwoScore;
        public TextView timeText;
        public TextView dateText;
        public TextView divisionText;
        public TextView poolText;
        public TextView fieldText;
        public View dividerLine;
        public TextView finalLabel;
        public View scheduleBar;
        public ImageView teamOneIcon;
        public ImageView teamTwoIcon;

        public ItemViewHolder(View view) {
            teamOneName = (TextView) view.findViewById(R.id.txt_scoreboard_teamOneName);
            teamTwoName = (TextView) view.findViewById(R.id.txt_scoreboard_teamTwoName);
            teamOneScore = (TextView) view.findViewById(R.id.txt_scoreboard_teamOneScore);
            teamTwoScore = (TextView) view.findViewById(R.id.txt_scoreboard_teamTwoScore);
            finalLabel = (TextView) view.findViewById(R.id.txt_scoreboard_final);
            timeText = (TextView) view.findViewById(R.id.txt_scoreboard_time);
            dateText = (TextView) view.findViewById(R.id.txt_scoreboard_date);
            divisionText = (TextView) view.findViewById(R.id.txt_scoreboard_division);
            poolText = (TextView) view.findViewById(R.id.txt_scoreboard_pool);
            fieldText = (TextView) view.findViewById(R.id.txt_scoreboard_field);
            scheduleLayout = (LinearLayout) view.findViewById(R.id.layoutSchedule);
            scheduleBar = view.findViewById(R.id.view_schedule);
            teamOneIcon = (ImageView) view.findViewById(R.id.img_iconOne);
            teamTwoIcon = (ImageView) view.findViewById(R.id.img_iconTwo);
            dividerLine = view.findViewById(R.id.line);
        }

        public void setData(String teamOneNameValue, String teamTwoNameValue, String teamOneScoreValue,
                            String teamTwoScoreValue, String scoreTimeValue, Date scoreDateValue, String divisionValue,
                            String poolValue, String fieldValue, String statusValue, String teamOnePoint, String teamTwoPoint,
                            String team1Image, String team2Image) {
            // Both team images load through Glide with a placeholder, and the loads are made even
            // when the icons are hidden just below.
            Glide.with(context).load(team1Image).apply(new RequestOptions()
                    .placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(teamOneIcon);
            Glide.with(context).load(team2Image).apply(new RequestOptions()
                    .placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(teamTwoIcon);

            if (scoreBoardType.equalsIgnoreCase("ScheduleList")) {
                teamOneIcon.setVisibility(View.GONE);
                teamTwoIcon.setVisibility(View.GONE);
            }

            teamOneName.setText(teamOneNameValue);
            teamTwoName.setText(teamTwoNameValue);
            teamOneScore.setText(teamOneScoreValue);
            teamTwoScore.setText(teamTwoScoreValue);
            timeText.setText(scoreTimeValue);
            divisionText.setText(divisionValue);
            poolText.setText(poolValue);
            // The field label is the field_with_dots string followed by the field name, with the
            // same suffixes removed as in header titles. A null field name throws here, and the
            // exception is caught in getItemView.
            fieldText.setText(context.getResources().getString(R.string.field_with_dots) + fieldValue
                    .replace("_white", "").replace("_round", "")
                    .replace("_hexagon", ""));

            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);

            // Status "0" means no final label and plain text for both teams. Any other non-null
            // status shows the final label and bolds one side.
            if (statusValue.equals("0")) {
                finalLabel.setVisibility(View.GONE);

                teamOneName.setTypeface(normalTypeface);
                teamOneScore.setTypeface(normalTypeface);
                teamTwoName.setTypeface(normalTypeface);
                teamTwoScore.setTypeface(normalTypeface);
            } else {
                finalLabel.setVisibility(View.VISIBLE);

                // A null or empty score counts as 0. A non-numeric score throws
                // NumberFormatException, which is caught in getItemView, and the rest of this
                // method is skipped.
                int team1Score = teamOneScoreValue != null && !TextUtils.isEmpty(teamOneScoreValue) ? Integer.parseInt(teamOneScoreValue) : 0;
                int team2Score = teamTwoScoreValue != null && !TextUtils.isEmpty(teamTwoScoreValue) ? Integer.parseInt(teamTwoScoreValue) : 0;

                // Team one is bold only when strictly ahead. Scores of 3 and 3, or 1 and 2, bold
                // team two.
                if (team1Score > team2Score) {
                    teamOneName.setTypeface(boldTypeface);
                    teamOneScore.setTypeface(boldTypeface);

                    teamTwoName.setTypeface(normalTypeface);
                    teamTwoScore.setTypeface(normalTypeface);
                } else {
                    teamOneName.setTypeface(normalTypeface);
                    teamOneScore.setTypeface(normalTypeface);

                    teamTwoName.setTypeface(boldTypeface);
                    teamTwoScore.setTypeface(boldTypeface);
                }
            }

            // A null date hides the date text. Otherwise the date is shown through
            // displayDateFormat as month/day/four-digit year.
            if (scoreDateValue == null) {
                dateText.setVisibility(View.GONE);
            } else {
                try {
                    String formatedDate = displayDateFormat.format(scoreDateValue);
                    dateText.setText(formatedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the header row's single title TextView, looked up once per inflated header.
     */
    public class SectionViewHolder {
        public TextView headerText;

        public SectionViewHolder(View view) {
            headerText = (TextView) view.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String titleValue) {
            headerText.setText(titleValue);
        }
    }
}
