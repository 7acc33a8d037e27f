/*
 * Displays a mixed list of section headers and team rows from one ListData list, choosing the
 * layout by each element's runtime type. getItemViewType maps ListSection to the section type and
 * ScoreBoardPoolPlayTeams to the item type, and getView dispatches to getSectionView or
 * getItemView. Because ListView recycles views per type, a convertView handed to either builder
 * was inflated by that same builder, so the holder cast matches. Item holders color the add button
 * once, when the row is first inflated.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;

import java.util.ArrayList;
import java.util.List;

public class TeamPoolPlayAdapter extends ArrayAdapter<ListData> {

    /**
     * The type constants must stay within 0 to getViewTypeCount() minus 1, which is 0 to 2 here.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;
    public String color;
    /**
     * An id is appended every time a team row is bound, including rebinds while scrolling, so the
     * same id can appear many times.
     */
    private final List<String> poolplayData = new ArrayList<String>();

    public TeamPoolPlayAdapter(Context context, List<ListData> isolateListData, String color) {
        super(context, 0, isolateListData);

        dataList = isolateListData;
        layoutInflater = LayoutInflater.from(context);
        this.color = color;

    }

    @Override
    public ListData getItem(int position) {
        // An empty list yields null instead of throwing; an out-of-range position in a non-empty
        // list still throws.
        if (dataList.isEmpty()) {
            return null;
        }

        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // On an empty list the guard makes every position report VIEW_TYPE_NONE.
        if (getCount() > 0) {
            ListData item = getItem(position);
            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (item instanceof ScoreBoardPoolPlayTeams) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardPoolPlayTeams item = (ScoreBoardPoolPlayTeams) getItem(position);
            // getItemViewType already returned VIEW_TYPE_ITEM, so this cast cannot fail.
            poolplayData.add(String.valueOf(item.getId()));
            return getItemView(position, convertView, parent);
        }

        return null;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {

        final SectionViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_teampoolplay_header, parent, false);
            convertView.setClickable(true);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        ListSection section = (ListSection) this.getItem(position);
        String sectionString = section.getTitle();
        // Layout suffixes are stripped from the title, so "Pool A_white_round" displays as "Pool
        // A". The title must not be null.
        holder.setTitle(sectionString.replace("_white", "").replace("_round", "").replace("_hexagon", ""));

        return convertView;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitems_team_poolplay, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        ScoreBoardPoolPlayTeams item = (ScoreBoardPoolPlayTeams) this.getItem(position);

        holder.setMessage(item.getName());

        return convertView;
    }

    /**
     * Holder for the list items.
     */
    public class ItemViewHolder {
        public TextView teamName;
        public TextView addButton;

        public ItemViewHolder(View view) {
            teamName = (TextView) view.findViewById(R.id.txtMyTeams);
            addButton = (TextView) view.findViewById(R.id.tvAdd);
            // The color is read only when a row is inflated, so later changes to the color field
            // reach newly inflated rows only.
            addButton.setBackgroundColor(Color.parseColor(color));
        }

        public void setMessage(String text) {
            teamName.setText(text);
        }
    }

    /**
     * Holder for the list sections.
     */
    public class SectionViewHolder {
        public TextView titleView;

        public SectionViewHolder(View view) {
            // The header layout reuses the txtMyTeams id for its title text.
            titleView = (TextView) view.findViewById(R.id.txtMyTeams);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }
}
