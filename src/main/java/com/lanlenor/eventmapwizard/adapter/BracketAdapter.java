/*
 * Shows a bracket list that mixes section headers and bracket entries in one ListView. Each
 * position's row type is chosen by the runtime class of its ListData item: a ListSection gets the
 * header layout and a ScoreBoardPools gets the entry layout. Each type caches its own ViewHolder
 * in the view tag. Both kinds of row pack several values into one '#'-separated string and display
 * its first field. The playoff flag passed to the constructor is stored in IS_PLAY_OFF.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;

import java.util.Arrays;
import java.util.List;

public class BracketAdapter extends ArrayAdapter<ListData> {

    private final LayoutInflater layoutInflater;
    private final List<ListData> dataList;
    private final String IS_PLAY_OFF;


    /**
     * Constructor
     *
     * @param context  The current context.
     * @param dataList The objects to represent in the ListView.
     */
    public BracketAdapter(final Context context, final List<ListData> dataList, String isPlayOff) {
        super(context, 0, dataList);

        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.IS_PLAY_OFF = isPlayOff;
    }

    @Override
    public int getViewTypeCount() {
        // This matches the three constants below. ListView keeps a separate recycle pool per type,
        // so the convertView handed to getSectionView or getItemView was built for that same type.
        return 3;
    }

    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    @Override
    public int getItemViewType(int position) {
        // When the list is empty, getItem returns null, so this check keeps the instanceof tests
        // from running.
        if (getCount() > 0) {
            if (getItem(position) instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (getItem(position) instanceof ScoreBoardPools) {
                return VIEW_TYPE_ITEM;
            }
        }

        // An item that is neither a ListSection nor a ScoreBoardPools gets type 0, and getView
        // returns null for it.
        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType is called up to twice here, repeating its instanceof checks each time.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            return getItemView(position, convertView, parent);
        }

        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ListData getItem(int position) {
        // This only guards against an empty list; a position past the end of a non-empty list
        // still throws from List.get.
        if (dataList.isEmpty()) {
            return null;
        }

        return dataList.get(position);
    }

    @NonNull
    private View getSectionView(final int position, View convertView, final ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the layout params from the XML
            // while leaving it to the ListView to add the row.
            convertView = layoutInflater.inflate(R.layout.listviewitem_brackets_header, parent, false);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        // getView routes here only when the item is a ListSection, so the cast holds.
        ListSection listSection = (ListSection) getItem(position);
        // The title holds up to five '#'-separated fields; missing ones read as empty. split drops
        // trailing empty fields, so "A#1#2#Gold#" has only four. Only the first field is displayed,
        // e.g. "A#1#2#Gold#x" shows "A".
        String title[] = listSection.getTitle().split("#");
        // An empty title splits into a single empty field, so pool becomes "".
        String pool = title[0];
        String RANK = title.length > 1 ? title[1] : "";
        String ClinchSeeding = title.length > 2 ? title[2] : "";
        String BracketName = title.length > 3 ? title[3] : "";
        String s = title.length > 4 ? title[4] : "";

        holder.setTitle(pool);
        return convertView;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, as for the header row.
            convertView = layoutInflater.inflate(R.layout.listviewitem_brackets, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // getView routes here only for a ScoreBoardPools item, so the cast holds.
        ScoreBoardPools scoreboardPools = (ScoreBoardPools) getItem(position);
        String name = scoreboardPools.getName();
        // The name holds up to four '#'-separated fields; missing ones read as empty. Trailing empty
        // fields are dropped by split. Only the first field is shown, e.g. "Team A#x#3#1" shows "Team A".
        List<String> addText = Arrays.asList(name.split("#"));
        String text = addText.get(0);
        String texts = addText.size() > 1 ? addText.get(1) : "";
        String SeedNumber = addText.size() > 2 ? addText.get(2) : "";
        String Rank = addText.size() > 3 ? addText.get(3) : "";
        holder.setMessage(text);
        String id = String.valueOf(scoreboardPools.getId());

        return convertView;
    }

    /**
     * Holds the header's TextView so a recycled header row skips findViewById.
     */
    public class SectionViewHolder {

        public TextView text;

        public SectionViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.txtHeaderBrackets);
        }

        public void setTitle(String message) {
            text.setText(message);
        }
    }

    /**
     * Holds the entry's TextView so a recycled entry row skips findViewById.
     */
    public class ItemViewHolder {

        public TextView text;

        public ItemViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.txtBrackets);
        }

        public void setMessage(String title) {
            text.setText(title);
        }
    }
}
