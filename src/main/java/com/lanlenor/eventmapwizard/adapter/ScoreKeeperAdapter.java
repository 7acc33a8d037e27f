/*
 * Drives a sectioned list of events where each entry is a ListSection date header or a
 * ScoreKeeperData row. getView picks the kind through getItemViewType, records each drawn event's
 * id in eventData, and hands off to getItemView or getSectionView. Both recycle rows through
 * holders kept in the view tags. Event rows show the name, a start-to-end range formatted as
 * MM/dd/yyyy, the location and a Glide-loaded image. Headers parse the section title as a
 * Date.toString-style string and show it in the same MM/dd/yyyy form through the shared dateFormat
 * field.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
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
import com.lanlenor.eventmapwizard.bean.ScoreKeeperData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScoreKeeperAdapter extends ArrayAdapter<ListData> {

    public Context context;
    /**
     * Month/day/year formatter shared by the row date ranges and the header titles; Locale.US
     * keeps the output form independent of device locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final LayoutInflater layoutInflater;
    private final List<ListData> dataList;
    /**
     * Gets an event id appended on every getView of an event row, so a redrawn row adds its id
     * again.
     */
    private final List<String> eventData = new ArrayList<String>();

    public ScoreKeeperAdapter(final Context context, final List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    private View getItemView(final int position, View convertView, final ViewGroup parent) {

        ItemViewHolder itemHolder = null;

        if (convertView == null) {

            // Inflated against parent without attaching, so the ListView's layout params apply and
            // the ListView adds the row itself.
            convertView = this.layoutInflater.inflate(R.layout.listview_item_scorekeeper, parent, false);
            itemHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemHolder);

        } else {
            itemHolder = (ItemViewHolder) convertView.getTag();
        }

        // The cast holds because only positions typed VIEW_TYPE_ITEM are routed here, and those
        // are ScoreKeeperData.
        final ScoreKeeperData item = (ScoreKeeperData) this.getItem(position);
        // setting the title in the list item
        itemHolder.setMessage(item.getEventname());

        // Both strings start null and stay null if formatting throws. The failure is printed and
        // the range string is still built from whatever values they hold.
        String startdate = null, enddate = null;
        try {

            startdate = dateFormat.format(item.getStartdate());
            enddate = dateFormat.format(item.getEnddate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The range is the start date, the R.string.to resource, then the end date, with no
        // spacing added here.
        String newstring = startdate + context.getResources().getString(R.string.to) + enddate;
        // setting the date range in the list item
        itemHolder.setMessageLine2(newstring);
        // setting the location in the list item
        itemHolder.setLocation(item.getLocation());
        // setting the icon image in the list item
        itemHolder.setImage(item.getEventImage());
        return convertView;
    }

    @NonNull
    private View getSectionView(final int position, View convertView, final ViewGroup parent) {
        SectionViewHolder sectionHolder = null;

        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.listview_item_header, parent, false);
            // A clickable header consumes its own touches rather than passing them on as a list
            // item click.
            convertView.setClickable(true);
            sectionHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionHolder);
        } else {
            sectionHolder = (SectionViewHolder) convertView.getTag();
        }

        // Known suffixes are stripped first, and the remaining text must be a date string that
        // setTitle can parse.
        sectionHolder.setTitle(((ListSection) this.getItem(position)).getTitle()
                .replace("_white", "")
                .replace("_round", "")
                .replace("_hexagon", ""));

        return convertView;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (this.dataList != null) {
            return dataList.size();
        }

        return 0;
    }

    @Override
    public ListData getItem(final int position) {

        // An empty list yields null; on a non-empty list, an out-of-range position still throws
        // from List.get.
        if (this.dataList.isEmpty()) {
            return null;
        }
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {

        // Entries that are neither sections nor events map to VIEW_TYPE_NONE, and getView returns
        // null for them.
        if (this.getCount() > 0) {
            final ListData item = this.getItem(position);

            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            }

            if (item instanceof ScoreKeeperData) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // getView routes by the same type test as getItemViewType, so a recycled view always
        // matches the holder its path expects.
        if (this.getItemViewType(position) == VIEW_TYPE_SECTION) {
            return this.getSectionView(position, convertView, parent);
        } else if (this.getItemViewType(position) == VIEW_TYPE_ITEM) {
            final ScoreKeeperData item = (ScoreKeeperData) this.getItem(position);
            eventData.add(item.getEventid());
            return this.getItemView(position, convertView, parent);
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Caches an event row's views once per inflated row; reused through the view tag.
     */
    public class ItemViewHolder {
        public TextView nameText, dateText, locationText;
        public ImageView eventImage;

        public ItemViewHolder(final View itemView) {
            nameText = itemView.findViewById(R.id.txt_publicevent_eventName);
            dateText = itemView.findViewById(R.id.txt_publicevent_date);
            locationText = itemView.findViewById(R.id.txt_current_location);
            eventImage = itemView.findViewById(R.id.img_publicevent);
            ImageView arrowImage = itemView.findViewById(R.id.img_publicevent_arrow);
        }

        public void setMessage(final String message) {
            this.nameText.setText(message);
        }

        public void setLocation(final String message) {
            this.locationText.setText(message);
        }

        public void setMessageLine2(final String message) {
            this.dateText.setText(String.valueOf(message));
        }

        /**
         * Glide treats the string as the image source and shows R.drawable.placeholder meanwhile.
         * A new load into eventImage replaces any request left from a recycled row.
         */
        public void setImage(final String imagename) {

            Glide.with(context).load(imagename).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(eventImage);
        }

    }

    public class SectionViewHolder {
        public TextView headerText;

        public SectionViewHolder(final View headerView) {
            headerText = headerView.findViewById(R.id.txt_current_itemHeader);
        }

        public void setTitle(String title) {

            // The pattern matches the Date.toString() form. Parsing uses Locale.US, so
            // English day and month names parse whatever the device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US);
            Date date = null;
            String newstring = null;
            try {
                // A title that doesn't match the pattern throws ParseException, which is printed;
                // newstring then stays null, and that null is what the header receives.
                date = formatter.parse(title);
                newstring = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.headerText.setText(newstring);
        }
    }

}
