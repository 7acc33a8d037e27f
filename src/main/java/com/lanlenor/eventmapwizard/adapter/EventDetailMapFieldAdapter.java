/*
 * Fills one list with two kinds of rows drawn from a single list of ScoreBoardViewScheduleData:
 * header rows show a date and weekday, and score rows show a time, two team names and their
 * scores. Each entry's getVIEW_TYPE() value picks the row kind, and getView sends the entry to
 * getSectionView or getItemView. Both reuse a recycled view through a holder kept in its tag.
 * Score rows are tinted with the colour string given to the constructor, and the leading team's
 * name is set bold. Header text is the entry's date as text, which SectionViewHolder.setTitle
 * parses with the shared formats.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventDetailMapFieldAdapter extends ArrayAdapter<ScoreBoardViewScheduleData> {

    /**
     * Row kinds returned by getItemViewType, read straight from each entry's getVIEW_TYPE().
     */
    public final static int VIEW_TYPE_SECTION = 1;
    public final static int VIEW_TYPE_ITEM = 2;
    private final List<ScoreBoardViewScheduleData> dataList;
    /**
     * Passed to Color.parseColor on every score-row bind, so it must be a form that method
     * accepts, such as "#RRGGBB", or binding throws IllegalArgumentException.
     */
    public String colorCode;
    /**
     * The date-time and weekday patterns use Locale.US, so the English day and month names of the
     * header text (Date.toString()) parse whatever the device locale.
     */
    public SimpleDateFormat dateTimeParseFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US);
    public SimpleDateFormat  usDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Parses the leading weekday of the header text and prints it in full; when parsing,
     * SimpleDateFormat takes the short or the full name.
     */
    public SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.US);

    private final List<String> eventData = new ArrayList<>();

    private final LayoutInflater layoutInflater;


    /**
     * Keeps the caller's list itself, so getCount, getItemViewType and getView read whatever it
     * holds at each call.
     */
    public EventDetailMapFieldAdapter(Context context, List<ScoreBoardViewScheduleData> data, String tiledtextTextColor) {
        super(context, 0, data);
        new ArrayList<>();
        this.dataList = data;
        colorCode = tiledtextTextColor;
        layoutInflater = LayoutInflater.from(context);

    }

    @NonNull
    private View getItemView(int pos, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A layout is inflated only when no recycled view is given; later binds take the holder
        // from the tag and skip the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_map_eventdetail_getfield, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Get the data item for this position
        ScoreBoardViewScheduleData message = getItem(pos);

        holder.timeView.setTextColor(Color.parseColor(colorCode));
        holder.backgroundView.setBackgroundColor(Color.parseColor(colorCode));
        holder.finalScoreView.setTextColor(Color.parseColor(colorCode));

        // "1" if team one leads, "2" if team two leads, "0" on a tie
        String winFlag = Integer.parseInt(message.getTeam1score()) > Integer.parseInt(message.getTeam2score()) ? "1"
                : Integer.parseInt(message.getTeam2score()) > Integer.parseInt(message.getTeam1score()) ? "2" : "0";
        // With scores "3" and "1", winFlag is "1" and team one's name is bold; a score that is not
        // an int makes Integer.parseInt throw NumberFormatException during binding.
        holder.setMessage(message.getScoretime(), message.getTeam1name(), message.getTeam1score(), message.getTeam2name(), message.getTeam2score(), message.getStatus(), winFlag);

        return convertView;
    }


    @NonNull
    private View getSectionView(int pos, View convertView, ViewGroup parent) {

        SectionViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_mapfields_header, parent, false);
            // A clickable header consumes its own touches, so the list's item click listener does
            // not fire for header rows.
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        ScoreBoardViewScheduleData message = dataList.get(pos);

        String dateONLY = message.getDtScoreDate().toString();

        // The three suffixes are removed first; what remains must match dateTimeParseFormat, e.g.
        // "Mon Jan 05 10:00:00 UTC 2015".
        dateONLY = dateONLY.replace("_white", "");
        dateONLY = dateONLY.replace("_round", "");
        dateONLY = dateONLY.replace("_hexagon", "");
        holder.setTitle(dateONLY);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs each type below this count, so 3 covers the values 1 and 2.
        return 3;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ScoreBoardViewScheduleData getItem(int pos) {
        // Returns null on an empty list; otherwise a position out of range throws
        // IndexOutOfBoundsException from List.get.
        if (dataList.isEmpty()) return null;

        // get data based on pos

        return dataList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so they change whenever entries before a row are added or removed.
        return pos;
    }

    @Override
    public int getItemViewType(int position) {

        return dataList.get(position).getVIEW_TYPE();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A type other than the two constants ends at the final return null.
        int type = getItemViewType(pos);
        switch (type) {
            case VIEW_TYPE_ITEM:
                if (dataList.get(pos).getVIEW_TYPE() == VIEW_TYPE_ITEM) {
                    ScoreBoardViewScheduleData message = getItem(pos);
                    eventData.add(String.valueOf(message.getId()));
                    return getItemView(pos, convertView, parent);
                }
            case VIEW_TYPE_SECTION:
                if (dataList.get(pos).getVIEW_TYPE() == VIEW_TYPE_SECTION)
                    return getSectionView(pos, convertView, parent);
        }
        return null;

    }

    public class ItemViewHolder {
        public TextView timeView;
        public TextView teamOneNameView;
        public TextView teamOneScoreView;
        public TextView teamTwoNameView;
        public TextView teamTwoScoreView;
        public TextView finalScoreView;
        public View backgroundView;

        public ItemViewHolder(View view) {
            timeView = view.findViewById(R.id.txt_eventdetailmap_time);
            teamOneNameView = view.findViewById(R.id.txt_eventdetailmap_teamOneName);
            teamOneScoreView = view.findViewById(R.id.txt_eventdetailmap_teamOneScore);
            teamTwoNameView = view.findViewById(R.id.txt_eventdetailmap_teamTwoName);
            teamTwoScoreView = view.findViewById(R.id.txt_eventdetailmap_teamTwoScore);
            finalScoreView =  view.findViewById(R.id.txt_editscore_final);
            backgroundView = view.findViewById(R.id.eventdetailmap_view);
        }

        public void setMessage(String time, String teamOne, String teamOneScore, String teamTwo, String teamTwoScore, String isFinal, String winflag) {
            timeView.setText(time);
            // Both names go back to normal first, because a recycled row may still be bold from
            // the last entry bound to it.
            teamOneNameView.setTypeface(null, Typeface.NORMAL);
            teamTwoNameView.setTypeface(null, Typeface.NORMAL);
            if(winflag.equalsIgnoreCase("1")){
                teamOneNameView.setTypeface(null, Typeface.BOLD);
            }
            else if(winflag.equalsIgnoreCase("2")){
                teamTwoNameView.setTypeface(null, Typeface.BOLD);
            }
            teamOneNameView.setText(teamOne);
            teamOneScoreView.setText(teamOneScore);
            teamTwoNameView.setText(teamTwo);
            teamTwoScoreView.setText(teamTwoScore);
            // Shown for any status but "0"; INVISIBLE keeps the view's space in the layout.
            finalScoreView.setVisibility(isFinal.equals("0") ? View.INVISIBLE : View.VISIBLE);


        }

    }

    public class SectionViewHolder {
        public TextView headerView;

        public SectionViewHolder(View v) {
            headerView =  v.findViewById(R.id.txt_mapfields_itemHeader);
        }

        /**
         * For "Mon Jan 05 10:00:00 UTC 2015" the header reads "01/05/2015 Monday"; the weekday
         * comes from the first parse, the date from the full pattern.
         */
        public void setTitle(String title) {
            String day = null,date="";
            try {
                day = weekdayFormat.format(weekdayFormat.parse(title));

                date = usDateFormat.format(dateTimeParseFormat.parse(title));
             } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the weekday parse fails, day stays null and the header shows " null"; if only the
            // date parse fails, the date part is empty.
            headerView.setText(date + " " + day);
        }
    }
}
