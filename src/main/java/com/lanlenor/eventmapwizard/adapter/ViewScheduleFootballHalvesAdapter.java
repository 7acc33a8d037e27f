/*
 * Backs a list of football schedule rows scored by halves, where each position holds either a
 * ListSection header or a ScoreBoardViewScheduleData game. getView asks getItemViewType which kind
 * sits at a position, then hands off to getSectionView or getItemView. Those methods inflate a row
 * or reuse one, and bind it through SectionViewHolder or ItemViewHolder. The list given to the
 * constructor stays live as dataList and is shared with ArrayAdapter, while a copy taken at
 * construction serves as the unfiltered source. filter matches team names on a worker thread, then
 * on the UI thread regroups the hits with searchDataList, which puts a header before each new
 * grouping key, and calls notifyDataSetChanged.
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

public class ViewScheduleFootballHalvesAdapter extends ArrayAdapter<ListData> {
    /**
     * Turns the parsed game Date back into text for the date label in ItemViewHolder.setData; the
     * two formats further down only parse.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Used for colors, strings, drawables and Glide; filter also casts it to Activity to post work
     * to the UI thread.
     */
    public Context context;
    private PrefManager prefManager;
    /**
     * The same list object the caller passed in and ArrayAdapter holds. filter and searchDataList
     * clear and refill it in place, so the caller's list changes too, and getCount, getItem and
     * every row read from it.
     */
    private final List<ListData> dataList;
    /**
     * Snapshot of dataList taken in the constructor, headers included. filter searches it and
     * restores from it on an empty query, and nothing in this class writes to it after
     * construction.
     */
    private final List<ListData> searchList;
    private final LayoutInflater layoutInflater;
    /**
     * Distinct grouping keys found by divideDataSection, in first-seen order; cleared at the start
     * of each call.
     */
    public ArrayList<String> sectionKeys = new ArrayList<String>();
    /**
     * Keys that already have a header in the list searchDataList is building, so each key gets
     * exactly one header per rebuild.
     */
    public ArrayList<String> seenKeys = new ArrayList<String>();
    /**
     * Grouping mode, read from PrefManager once in the constructor, so a preference changed later
     * is not seen by this instance; "Time", "Team", "Field" and "Division" are the values acted
     * on.
     */
    public String viewScheduleDataType = "";
    /**
     * Filled by divideDataSection with one new copy of each matched game, with its dates parsed.
     */
    public ArrayList<ScoreBoardViewScheduleData> dividedData = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * Parses the score date joined to the score time by one space; the time part must be
     * twelve-hour with an AM/PM marker, such as 07:30 PM, or parsing fails.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat scoreDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Receives the id of each game row every time getView draws it, so a row drawn again adds its
     * id again.
     */
    private final List<String> eventData = new ArrayList<String>();
    /**
     * Compared ignoring case with "ScheduleList" to decide whether team icons are hidden.
     */
    final private String scoreBoardType;

    /**
     * ListView needs every value returned by getItemViewType to be below getViewTypeCount, which
     * is built from VIEW_TYPE_ITEM.
     */
    private static final int VIEW_TYPE_NONE = 0, VIEW_TYPE_SECTION = 1, VIEW_TYPE_ITEM = 2;

    /**
     * Takes the searchList copy before any filtering can run, so it holds the list exactly as
     * given, and reads the grouping mode once.
     */
    public ViewScheduleFootballHalvesAdapter(Context context, List<ListData> dataList, String scoreboardType) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.scoreBoardType = scoreboardType;
        this.searchList = new ArrayList<ListData>();
        this.searchList.addAll(dataList);
        prefManager = new PrefManager(context);
        viewScheduleDataType = prefManager.getViewScheduleDataType();
    }

    /**
     * Rebuilds sectionKeys and dividedData from list, copying each game into a new object field by
     * field and parsing its dates. The key is the field, division or first team name, chosen by
     * viewScheduleDataType. For any other mode, such as "Time", no case matches and key stays ""
     * for every game, so all games share one key. Both branches copy the same fields; only the
     * first sighting of a key adds it to sectionKeys.
     */
    private void divideDataSection(List<ScoreBoardViewScheduleData> list) {
        String key = "";
        sectionKeys.clear();
        dividedData.clear();
        for (int i = 0; i < list.size(); i++) {
            switch (viewScheduleDataType) {
                case "Field":
                    key = String.valueOf(list.get(i).getFieldname());
                    break;
                case "Division":
                    key = String.valueOf(list.get(i).getDivisionname());
                    break;
                case "Team":
                    key = String.valueOf(list.get(i).getTeam1name());
                    break;
            }
            ScoreBoardViewScheduleData scoreBoardViewScheduleData = new ScoreBoardViewScheduleData();
            if (!sectionKeys.contains(key)) {
                sectionKeys.add(key);
                scoreBoardViewScheduleData.setId(list.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(list.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(list.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(list.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(list.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(list.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(list.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(list.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(list.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(list.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(list.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(list.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(list.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(list.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(list.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(list.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(list.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(list.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(list.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(list.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(list.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(list.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(list.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(list.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(list.get(i).getTeam2image());

                // If the date alone fails to parse, the date-time parse is skipped as well and
                // both stay unset. When called from filter this runs on the UI thread, so the
                // shared SimpleDateFormat objects are not used by two threads at once.
                try {
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(list.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(list.get(i).getScoredate() + " " + list.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreBoardViewScheduleData.setId(list.get(i).getId());
                scoreBoardViewScheduleData.setScoredate(list.get(i).getScoredate());
                scoreBoardViewScheduleData.setFieldname(list.get(i).getFieldname());
                scoreBoardViewScheduleData.setTeam1id(list.get(i).getTeam1id());
                scoreBoardViewScheduleData.setTeam2id(list.get(i).getTeam2id());
                scoreBoardViewScheduleData.setScoretime(list.get(i).getScoretime());
                scoreBoardViewScheduleData.setTeam1name(list.get(i).getTeam1name());
                scoreBoardViewScheduleData.setTeam1score(list.get(i).getTeam1score());
                scoreBoardViewScheduleData.setTeam2name(list.get(i).getTeam2name());
                scoreBoardViewScheduleData.setTeam2score(list.get(i).getTeam2score());
                scoreBoardViewScheduleData.setStatus(list.get(i).getStatus());
                scoreBoardViewScheduleData.setPoolid(list.get(i).getPoolid());
                scoreBoardViewScheduleData.setPoolname(list.get(i).getPoolname());
                scoreBoardViewScheduleData.setDivisionid(list.get(i).getDivisionid());
                scoreBoardViewScheduleData.setDivisionname(list.get(i).getDivisionname());
                scoreBoardViewScheduleData.setTimeupdated(list.get(i).getTimeupdated());
                scoreBoardViewScheduleData.setTeam1overtimescore(list.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleData.setTeam2overtimescore(list.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleData.setTeam1pkscore(list.get(i).getTeam1pkscore());
                scoreBoardViewScheduleData.setTeam2pkscore(list.get(i).getTeam2pkscore());
                scoreBoardViewScheduleData.setTeam1point(list.get(i).getTeam1point());
                scoreBoardViewScheduleData.setTeam2point(list.get(i).getTeam2point());
                scoreBoardViewScheduleData.setType(list.get(i).getType());
                scoreBoardViewScheduleData.setTeam1image(list.get(i).getTeam1image());
                scoreBoardViewScheduleData.setTeam2image(list.get(i).getTeam2image());

                try {
                    scoreBoardViewScheduleData.setDtScoreDate(scoreDateFormat.parse(list.get(i).getScoredate()));
                    scoreBoardViewScheduleData.setDateTime(dateTimeFormat.parse(list.get(i).getScoredate() + " " + list.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // Added whether or not parsing worked, so dividedData has one entry per element of
            // list, in the same order.
            dividedData.add(scoreBoardViewScheduleData);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three view types, 0 to 2, covering VIEW_TYPE_NONE, VIEW_TYPE_SECTION and VIEW_TYPE_ITEM.
        return 1 + VIEW_TYPE_ITEM;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null only for an empty list; an out-of-range position on a non-empty list still
        // throws from List.get.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever filtering reorders or shrinks the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is neither a ListSection nor a ScoreBoardViewScheduleData, a null item
        // included, maps to VIEW_TYPE_NONE.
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

        // The cast in the item branch relies on getItemViewType having already checked the
        // element's class.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) getItem(position);

            eventData.add(String.valueOf(item.getId()));
            return getItemView(position, convertView, parent);
        } else {
            return null;
        }
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        // A recycled convertView is trusted to carry a SectionViewHolder tag because ListView
        // hands back only views of the same view type.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_edit_schedule_halves_header, parent, false);
            // A clickable header consumes its own taps, so they are not reported as list item
            // clicks.
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        ListSection item = (ListSection) getItem(position);
        // Strips the style suffixes from the key: a title of "Field 3_white_round" becomes "Field
        // 3_round" and then "Field 3". Field names in game rows get the same treatment.
        String title = item.getTitle().replace("_white", "");
        holder.setTitle(title.replace("_round", "").replace("_hexagon", ""));
        return convertView;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        ScoreBoardViewScheduleData item;
        View listViewItem;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_view_schedule_football_halves, parent, false);
            listViewItem = convertView;
            itemViewHolder = new ItemViewHolder(convertView);
            listViewItem.setTag(itemViewHolder);
        } else {
            listViewItem = convertView;
            itemViewHolder = (ItemViewHolder) listViewItem.getTag();
        }
        // Read again after the holder is ready; the cast relies on getView's type check.
        item = (ScoreBoardViewScheduleData) getItem(position);
        try {
            String team1name = item.getTeam1name();
            String team2name = item.getTeam2name();
            String scoretime = item.getScoretime();
            Date dtScoreDate = item.getDtScoreDate();
            String divisionname = item.getDivisionname();
            String poolname = item.getPoolname();
            String fieldname = item.getFieldname();
            String status = item.getStatus();
            String team1overtimescore = item.getTeam1overtimescore();
            String team2overtimescore = item.getTeam2overtimescore();
            String team1point = item.getTeam1point();
            String team2point = item.getTeam2point();
            String team1h1 = item.getTeam1h1();
            String team1h2 = item.getTeam1h2();
            String team1t = item.getTeam1t();
            String team2h1=item.getTeam2h1();
            String team2h2=item.getTeam2h2();
            String team2t=item.getTeam2t();
            String team1image=item.getTeam1image();
            String team2image=item.getTeam2image();

            itemViewHolder.setData(team1name, team2name, scoretime, dtScoreDate, divisionname, poolname, fieldname, status,
                    team1overtimescore, team2overtimescore,team1point,team2point, team1h1, team1h2,team1t,team2h1,team2h2,team2t,team1image,team2image);

            // A timeupdated of "1" gets a grey row with a view_color stripe, and any other value
            // gets white with a grey stripe. Both branches set both colors, so a recycled row
            // never keeps the previous look. A null value throws here and jumps to the catch
            // below.
            if (item.getTimeupdated().equals("1")){
                itemViewHolder.beachLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
                itemViewHolder.beachView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
            }else {
                itemViewHolder.beachLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                itemViewHolder.beachView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
            }

            // The divider marks a change of kick-off time. It shows only when the previous row is
            // also a game whose score time differs, ignoring case. For 10:00 AM, 10:00 AM, 11:00
            // AM under one header, only the third row shows it; the first game under a header
            // never does.
            if (position > 0) {
                if (getItem(position - 1) instanceof ScoreBoardViewScheduleData) {
                    ScoreBoardViewScheduleData itemPrevious = (ScoreBoardViewScheduleData) getItem(position - 1);
                    if (!item.getScoretime().equalsIgnoreCase(itemPrevious.getScoretime())) {
                        itemViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.divider.setVisibility(View.GONE);
                    }
                } else {
                    itemViewHolder.divider.setVisibility(View.GONE);
                }
            } else {
                itemViewHolder.divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            itemViewHolder.divider.setVisibility(View.GONE);
        }
        return listViewItem;
    }

    /**
     * Holds a row's views so findViewById runs once per inflated row. The Q1 and Q2 views show the
     * first and second half scores, T the total and OT overtime.
     */
    public class ItemViewHolder {
        public TextView pool, field, scoreTime, teamOneName, teamTwoName, finalScore, scoreDate, division, teamOneQ1, teamOneQ2,teamOneT, teamTwoQ1, teamTwoQ2,teamTwoT, teamOneOT, teamTwoOT;
        public View beachView, divider;
        public LinearLayout beachLayout;
        public ImageView teamOneIcon,teamTwoIcon;

        public ItemViewHolder(View convertView) {
            teamOneName = convertView.findViewById(R.id.txt_teamOneName);
            teamTwoName = convertView.findViewById(R.id.txt_teamTwoName);
            finalScore = convertView.findViewById(R.id.txt_editscore_final);
            scoreTime = convertView.findViewById(R.id.txt_editscore_time);
            scoreDate = (TextView) convertView.findViewById(R.id.txt_editscore_date);
            division = (TextView) convertView.findViewById(R.id.txt_editscore_division);
            pool = (TextView) convertView.findViewById(R.id.txt_editscore_pool);
            field = (TextView) convertView.findViewById(R.id.txt_editscore_field);
            beachLayout = (LinearLayout) convertView.findViewById(R.id.layout_beachscoor_Schedule);
            beachView = convertView.findViewById(R.id.view_beachscoor_Schedule);
            teamOneQ1 = (TextView) convertView.findViewById(R.id.txt_teamOneQ1);
            teamOneQ2 = (TextView) convertView.findViewById(R.id.txt_teamOneQ2);
            teamTwoQ1 = (TextView) convertView.findViewById(R.id.txt_teamTwoQ1);
            teamTwoQ2 = (TextView) convertView.findViewById(R.id.txt_teamTwoQ2);
            teamOneOT = (TextView) convertView.findViewById(R.id.txt_teamOneOT);
            teamTwoOT = (TextView) convertView.findViewById(R.id.txt_teamTwoOT);
            teamOneT = (TextView) convertView.findViewById(R.id.txt_teamOneT);
            teamTwoT = (TextView) convertView.findViewById(R.id.txt_teamTwoT);
            teamOneIcon=convertView.findViewById(R.id.img_iconOne);
            teamTwoIcon=convertView.findViewById(R.id.img_iconTwo);

            divider = convertView.findViewById(R.id.line);
        }

        /**
         * Binds one game to the held views. Each null or empty score shows "-". Status "0" hides
         * the final label and makes everything regular. Any other status shows the label and bolds
         * the side with the higher total.
         */
        public void setData(String team1name, String team2name, String scoretime, Date dtscoredata, String division, String pool, String field, String status, String team1overtimescore, String team2overtimescore, String team1point, String team2point, String team1h1, String team1h2, String team1t,
                     String team2h1, String team2h2, String team2t,String team1image,String team2image) {

            // The placeholder drawable shows until each team image has loaded, so a reused row
            // does not keep showing the previous game's logos.
            Glide.with(context)
                    .load(team1image)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(teamOneIcon);
            Glide.with(context)
                    .load(team2image)
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(teamTwoIcon);

            // Icons are hidden for the "ScheduleList" board type, compared ignoring case; the
            // images are still requested above.
            if (getScoreBoardType().equalsIgnoreCase("ScheduleList")) {
                teamOneIcon.setVisibility(View.GONE);
                teamTwoIcon.setVisibility(View.GONE);
            }

            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface regularTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            // One try covers all bindings. An exception from a null field or status, or from a
            // non-numeric total, stops every setText and typeface call after it for this row.
            try {
                teamOneName.setText(team1name);
                teamTwoName.setText(team2name);
                scoreTime.setText(scoretime);
                this.division.setText(division);
                this.pool.setText(pool);
                // Same suffix stripping as section titles; the field_with_dots string is then put
                // in front of the name.
                field = field.replace("_white", "").replace("_round", "").replace("_hexagon", "");
                field = context.getResources().getString(R.string.field_with_dots) + field;
                this.field.setText(field);
                if (team1h1 != null && team1h1.length() > 0) {
                    this.teamOneQ1.setText(team1h1);
                } else {
                    this.teamOneQ1.setText("-");
                }

                if (team1h2 != null && team1h2.length() > 0) {
                    this.teamOneQ2.setText(team1h2);
                } else {
                    this.teamOneQ2.setText("-");
                }

                if (team1t != null && team1t.length() > 0) {
                    this.teamOneT.setText(team1t);
                } else {
                    this.teamOneT.setText("-");
                }

                if (team2h1 != null && team2h1.length() > 0) {
                    this.teamTwoQ1.setText(team2h1);
                } else {
                    this.teamTwoQ1.setText("-");
                }

                if (team2h2 != null && team2h2.length() > 0) {
                    this.teamTwoQ2.setText(team2h2);
                } else {
                    this.teamTwoQ2.setText("-");
                }

                if (team2t != null && team2t.length() > 0) {
                    this.teamTwoT.setText(team2t);
                } else {
                    this.teamTwoT.setText("-");
                }

                if (team1overtimescore != null && team1overtimescore.length() > 0) {
                    this.teamOneOT.setText(team1overtimescore);
                } else {
                    this.teamOneOT.setText("-");
                }

                if (team2overtimescore != null && team2overtimescore.length() > 0) {
                    this.teamTwoOT.setText(team2overtimescore);
                } else {
                    this.teamTwoOT.setText("-");
                }

                // A null status throws here and is caught below, which skips the typefaces and the
                // date.
                if (status.equals("0")) {

                    // Every name and score view is set in each branch, because a recycled row may
                    // still be bold from another game.
                    finalScore.setVisibility(View.GONE);
                    this.teamOneName.setTypeface(regularTypeface);
                    this.teamOneQ1.setTypeface(regularTypeface);
                    this.teamOneQ2.setTypeface(regularTypeface);
                    this.teamOneT.setTypeface(regularTypeface);
                    this.teamOneOT.setTypeface(regularTypeface);
                    this.teamTwoName.setTypeface(regularTypeface);
                    this.teamTwoQ1.setTypeface(regularTypeface);
                    this.teamTwoQ2.setTypeface(regularTypeface);
                    this.teamTwoT.setTypeface(regularTypeface);
                    this.teamTwoOT.setTypeface(regularTypeface);


                } else {
                    finalScore.setVisibility(View.VISIBLE);
                    // A blank total counts as 0, and a non-numeric one makes parseInt throw into
                    // the outer catch. Ties go to team two: 2 to 2 bolds team two, while 3 to 1
                    // bolds team one.
                    int team1Score = 0, team2Score = 0;
                    if (team1t != null && team1t.length() > 0) {
                        team1Score = Integer.parseInt(team1t);
                    }
                    if (team2t != null && team2t.length() >0) {
                        team2Score = Integer.parseInt(team2t);
                    }
                    if (team1Score <= team2Score) {
                        this.teamOneName.setTypeface(regularTypeface);
                        this.teamOneQ1.setTypeface(regularTypeface);
                        this.teamOneQ2.setTypeface(regularTypeface);
                        this.teamOneT.setTypeface(regularTypeface);
                        this.teamOneOT.setTypeface(regularTypeface);
                        this.teamTwoName.setTypeface(boldTypeface);
                        this.teamTwoQ1.setTypeface(boldTypeface);
                        this.teamTwoQ2.setTypeface(boldTypeface);
                        this.teamTwoT.setTypeface(boldTypeface);
                        this.teamTwoOT.setTypeface(boldTypeface);
                    } else {
                        this.teamOneName.setTypeface(boldTypeface);
                        this.teamOneQ1.setTypeface(boldTypeface);
                        this.teamOneQ2.setTypeface(boldTypeface);
                        this.teamOneT.setTypeface(boldTypeface);
                        this.teamOneOT.setTypeface(boldTypeface);
                        this.teamTwoName.setTypeface(regularTypeface);
                        this.teamTwoQ1.setTypeface(regularTypeface);
                        this.teamTwoQ2.setTypeface(regularTypeface);
                        this.teamTwoT.setTypeface(regularTypeface);
                        this.teamTwoOT.setTypeface(regularTypeface);
                    }
                }

                // The date label shows only when the date was parsed; a null date hides the view
                // so a recycled row's old text does not stay visible.
                if (dtscoredata == null) {
                    this.scoreDate.setVisibility(View.GONE);
                } else {
                    this.scoreDate.setVisibility(View.VISIBLE);
                    try {
                        String sDateTime = dateFormat.format(dtscoredata);
                        this.scoreDate.setText(sDateTime);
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
     * Caches the header's title view so a recycled header skips findViewById.
     */
    public class SectionViewHolder {
        public TextView titleView;

        public SectionViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.txt_scoreboard_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Matches on a background thread; dataList is changed only on the UI thread, just before
     * notifyDataSetChanged. The context must be an Activity, because results are posted back
     * through runOnUiThread.
     */
    public void filter(final String search) {

        // Each call starts its own thread and nothing stops an earlier one, so overlapping
        // searches are applied in the order their UI-thread tasks run, the last one replacing the
        // rest.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Local list that hides the field of the same name. It collects matches on the
                // worker thread and is read again only inside the UI-thread task.
                ArrayList<ScoreBoardViewScheduleData> searchList = new ArrayList<ScoreBoardViewScheduleData>();
                if (TextUtils.isEmpty(search)) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty query restores the full snapshot, headers included,
                            // with no regrouping.
                            dataList.clear();
                            dataList.addAll(getSearchList());
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    final String lowerCaseText = search.toLowerCase(Locale.getDefault());
                    for (ListData data : getSearchList()) {
                        if (data instanceof ScoreBoardViewScheduleData) {
                            ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) data;
                            // The team names and the query are lowercased. Section headers are
                            // skipped here and rebuilt later by searchDataList.
                            if ((item.getTeam1name() != null && item.getTeam1name().toLowerCase(Locale.getDefault()).contains(lowerCaseText))
                                    || (item.getTeam2name() != null && item.getTeam2name().toLowerCase(Locale.getDefault()).contains(lowerCaseText))) {
                                searchList.add(item);
                            }
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Regroups only the matches. searchDataList then rebuilds dataList
                            // from them with fresh headers, so a query with no matches leaves the
                            // list empty.
                            divideDataSection(searchList);
                            searchDataList(viewScheduleDataType, searchList);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Clears dataList and refills it from items, grouped by activeTab. Items are sorted with the
     * Utils helper for that tab, then a ListSection titled with the key goes before the first item
     * of each key not yet in seenKeys. Keys A, A, B give header A, item, item, header B, item. A
     * key that comes back after another key gets no second header, so the order the sort leaves
     * decides the grouping. An activeTab matching no case leaves dataList empty.
     */
    public void searchDataList(String activeTab, ArrayList<ScoreBoardViewScheduleData> items) {
        dataList.clear();
        seenKeys.clear();

        switch (activeTab) {
            // Time mode groups by score date only, so every game on one date shares a header.
            case "Time":

                Utils.sortAllDataList(items);
                for (int i = 0; i < items.size(); i++) {

                    String keys = items.get(i).getScoredate();
                    if (!seenKeys.contains(keys)) {
                        seenKeys.add(keys);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(items.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    dataList.add(items.get(i));
                }

                break;
            case "Team":

                Utils.sortDataTeam(items);
                for (int i = 0; i < items.size(); i++) {

                    String keys = items.get(i).getTeam1name();
                    if (!seenKeys.contains(keys)) {
                        seenKeys.add(keys);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(items.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(items.get(i));
                }

                break;
            case "Field":

                Utils.sortDataField(items);
                for (int i = 0; i < items.size(); i++) {

                    String keys = items.get(i).getFieldname();
                    if (!seenKeys.contains(keys)) {
                        seenKeys.add(keys);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(items.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(items.get(i));
                }

                break;
            case "Division":

                Utils.sortDataDivision(items);
                for (int i = 0; i < items.size(); i++) {

                    String keys = items.get(i).getDivisionname();
                    if (!seenKeys.contains(keys)) {
                        seenKeys.add(keys);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(items.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(items.get(i));
                }

                break;
        }
    }

    private List<ListData> getSearchList() {
        return searchList;
    }

    private String getScoreBoardType() {
        return scoreBoardType;
    }
}
