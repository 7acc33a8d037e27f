/*
 * Fills a ListView menu from EventMenuModel entries, one header-style row per entry, and hides
 * certain menu ids. The title comes from the entry's menu name and the icon from
 * Utils.getMenuImage applied to its menu id. Views are reused through a holder stored in the row's
 * tag.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EventMenuModel;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.util.List;

/**
 *
 * Adapter Class for Menu Navigation
 */

public class MenuNavigationListViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<EventMenuModel> eventMenuList;
    private final PrefManager prefrence;

    public MenuNavigationListViewAdapter(Context mContext, List<EventMenuModel> eventMenuList) {
        this.context = mContext;
        this.eventMenuList = eventMenuList;
        prefrence = new PrefManager(mContext);
    }

    @Override
    public int getCount() {
        return eventMenuList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventMenuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menuitem_row_header, parent, false);
            holder = new ViewHolder();
            holder.headerText = (TextView) convertView.findViewById(R.id.nav_textview_header);
            holder.headerIcon = (ImageView) convertView.findViewById(R.id.nav_imageview_header);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.headerText.setText(eventMenuList.get(position).getMenuname());

        // The icon resource is chosen from the entry's menu id by the utilities Utils helper.
        int resId = Utils.getMenuImage(eventMenuList.get(position).getMenuid());
        holder.headerIcon.setImageResource(resId);
        // Hides a row when its menu id equals the weather_small string and its haslink value is 0,
        // or when the id equals contests_small, both compared ignoring case. The row is made GONE
        // and given a height of 1 so it takes almost no room in the list.
        if ((eventMenuList.get(position).getMenuid().equalsIgnoreCase(context.getResources().getString(R.string.weather_small)) && eventMenuList.get(position).getHaslink().equalsIgnoreCase("0")) || eventMenuList.get(position).getMenuid().equalsIgnoreCase(context.getResources().getString(R.string.contests_small))) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            convertView.setVisibility(View.GONE);
        } else {
            // Restores full width, wrap-content height and visibility, because a recycled view may
            // have been a hidden row.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView headerText;
        public ImageView headerIcon;

    }
}
