/*
 * Fills a ListView navigation menu from parallel arrays of titles and icon resources, one row per
 * title. It uses the holder-in-tag pattern to avoid repeated view lookups. The menu's length
 * changes the rules: when there are more than seven titles, row 4 is collapsed out of sight and
 * the announcement badge sits on row 10; otherwise the badge sits on row 4. The badge count is
 * read from PrefManager.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;

/**
 *
 * Adapter Class for Menu Navigation
 */
public class MenuNav_ListViewAdapter extends BaseAdapter {

    private final Context context;
    private final int[] icon;
    private final String[] title;

    private final PrefManager prefrence;

    public MenuNav_ListViewAdapter(Context mContext, int[] imgid, String[] arrayofWebsites) {
        this.context = mContext;
        this.icon = imgid;
        this.title = arrayofWebsites;
        prefrence = new PrefManager(mContext);
    }

    @Override
    public int getCount() {
        // The count comes from the title array alone, so the icon array must be at least as long
        // or getView fails on the last rows.
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_row, parent, false);
            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.nav_textview);
            holder.icon = (ImageView) convertView.findViewById(R.id.nav_imageview);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.subRoot = (RelativeLayout) convertView.findViewById(R.id.subRoot);
            holder.announcement = (TextView) convertView.findViewById(R.id.nav_txtAnnouncement);
            // Saves the row's layout params from when it was inflated, so they can be restored
            // after this view has been collapsed to zero size for a hidden position.
            holder.layoutParams = convertView.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(title[position]);
        holder.icon.setImageResource(icon[position]);

        // Every bind first resets visibility and the original layout params. This is needed
        // because a recycled view may have been the collapsed row 4 and would otherwise stay
        // hidden at another position.
        holder.root.setVisibility(View.VISIBLE);
        holder.subRoot.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        convertView.setVisibility(View.VISIBLE);
        convertView.setLayoutParams(holder.layoutParams);

        // With more than seven entries, for example eleven, row 4 is hidden and sized 0 by 0 so it
        // leaves no gap, and row 10 carries the badge. With seven or fewer, row 4 carries the
        // badge instead.
        if (title.length > 7) {
            if (position == 4) {
                holder.root.setVisibility(View.GONE);
                holder.subRoot.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);

                convertView.setVisibility(View.GONE);
                convertView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
            }
            //Announcement
            if (position == 10) {
                // The badge shows the announcement count only when it is above zero; otherwise it
                // is hidden.
                if (prefrence.getAnnounceLabel()>0) {
                    holder.announcement.setVisibility(View.VISIBLE);
                    holder.announcement.setText(String.valueOf(prefrence.getAnnounceLabel()));

                }else {
                    holder.announcement.setVisibility(View.GONE);
                }
            }
        } else {
            //Announcement
            if (position == 4) {
                if (prefrence.getAnnounceLabel()>0) {
                    holder.announcement.setVisibility(View.VISIBLE);
                    holder.announcement.setText(String.valueOf(prefrence.getAnnounceLabel()));

                }else {
                    holder.announcement.setVisibility(View.GONE);
                }
            }
        }


        return convertView;
    }

    public class ViewHolder {

        public TextView title;
        public ImageView icon;
        public RelativeLayout root, subRoot;
        public TextView announcement;
        public ViewGroup.LayoutParams layoutParams;
    }
}
