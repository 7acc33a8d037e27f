/*
 * Fills a ListView that mixes division headers (ListSection) with pool rows (ScoreBoardPools).
 * getItemViewType chooses the view by the entry's runtime class, and getView sends the entry to
 * the matching builder. Each entry packs several fields into one '#'-separated string. The builder
 * splits that string, shows the first part, and puts the remaining parts into the extras of the
 * activity that a tap starts. The IS_PLAY_OFF value given to the constructor is passed unchanged
 * to both target activities.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lanlenor.eventmapwizard.creator.BracketsPoolActivity;
import com.lanlenor.eventmapwizard.creator.DisplayBracketsActivity;

import java.util.Arrays;
import java.util.List;

public class CreateBracketAdapter extends ArrayAdapter<ListData> {


    /**
     * ListView uses view types as indexes into its recycle bins, so these values must stay between
     * 0 and getViewTypeCount() - 1, that is 0 to 2.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * The tap handlers cast this context to Activity to call overridePendingTransition, so the
     * context must be an Activity.
     */
    public Context context;
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;

    private final String IS_PLAY_OFF;





    public CreateBracketAdapter(final Context context, final List<ListData> dataList, final String IS_PLAY_OFF) {
        // Passes no layout resource to the superclass, because getView builds every row itself.
        super(context, 0, dataList);

        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);

        this.IS_PLAY_OFF = IS_PLAY_OFF;



    }


    @NonNull
    private View getItemView(final int position, View convertView, ViewGroup parent) {

        ItemViewHolder itemViewHolder;

        // A new view is inflated only when ListView offers none to recycle; a recycled view keeps
        // its holder in its tag.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_brackets, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // This cast is valid only because getView calls this method for VIEW_TYPE_ITEM entries
        // alone.
        final ScoreBoardPools data = (ScoreBoardPools) this.getItem(position);




        // The name holds "poolName#eventId#eventName#eventMethod"

        final String poolName = data.getName();

        // For example, "Pool A#12#Open#swiss" splits into Pool A, 12, Open and swiss. split drops
        // trailing empty parts, so a string with fewer than four non-empty leading parts makes
        // items.get(3) throw IndexOutOfBoundsException.
        List<String> items = Arrays.asList(poolName.split("#"));

        final String message = items.get(0);

        final String eventId = items.get(1);

        final String eventName = items.get(2);

        final String eventMethod = items.get(3);


        itemViewHolder.setMessage(message);

        String poolId = String.valueOf(data.getId());

        // The listener is set again on every bind, so a recycled row opens the values of the entry
        // it now shows.
        itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Bundle bundle = new Bundle();

                bundle.putString("EVENTID", eventId);

                bundle.putString("EVENTNAME", eventName);

                bundle.putString("EVENTMETHOD", eventMethod);

                bundle.putString("POOLID", poolId);

                bundle.putString("POOLNAME", message);

                // TYPE tells the receiving screen that a pool was chosen; the section handler
                // sends "division" instead.
                bundle.putString("TYPE", "pool");

                bundle.putString("IS_PLAY_OFF", getIsPlayOff());

                final Intent intent = new Intent(context, BracketsPoolActivity.class);

                intent.putExtras(bundle);

                context.startActivity(intent);

                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        return convertView;
    }

    private String getIsPlayOff() {
        return IS_PLAY_OFF;
    }

    @NonNull
    private View getSectionView(final int position, View convertView, ViewGroup parent) {

        SectionViewHolder sectionViewHolder;

        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_brackets_header, parent, false);
            sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);

        } else {

            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }

        final ListSection section = (ListSection) this.getItem(position);

        // The title holds "divisionName#divisionId#eventId#eventName#eventMethod"

        final String divisionName = section.getTitle();

        // The header string has five parts, for example "Div 1#7#12#Open#swiss", which gives the
        // division name, division id, event id, event name and method.
        List<String> items = Arrays.asList(divisionName.split("#"));

        final String title = items.get(0);

        sectionViewHolder.setTitle(title);

        final String divisionId = items.get(1);

        final String eventId = items.get(2);

        final String eventName = items.get(3);

        final String eventMethod = items.get(4);


        sectionViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Bundle bundle = new Bundle();

                bundle.putString("TYPE", "division");

                bundle.putString("DIVISIONID", divisionId);

                bundle.putString("DIVISIONNAME", title);

                // Division taps send the event id under the key EVENT_ID, while pool taps send it
                // under EVENTID.
                bundle.putString("EVENT_ID", eventId);

                bundle.putString("EVENTNAME", eventName);

                bundle.putString("EVENTMETHOD", eventMethod);

                bundle.putString("IS_PLAY_OFF", getIsPlayOff());

                final Intent intent = new Intent(context, DisplayBracketsActivity.class);

                intent.putExtras(bundle);

                context.startActivity(intent);

                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

        return convertView;
    }


    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(final int position) {

        // An empty list gives null, but an out-of-range position on a non-empty list still throws.
        if (this.dataList.isEmpty()) {
            return null;
        }

        return this.dataList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are plain positions, so they do not follow an entry when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(final int position) {
        // An entry that is neither a ListSection nor a ScoreBoardPools gets VIEW_TYPE_NONE.
        if (this.getCount() > 0) {
            //check if position is a section
            if (this.getItem(position) instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            }
            //check if position is an item
            else if (this.getItem(position) instanceof ScoreBoardPools) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        if (this.getItemViewType(position) == VIEW_TYPE_SECTION) {
            return this.getSectionView(position, convertView, parent);
        } else if (this.getItemViewType(position) == VIEW_TYPE_ITEM) {
            return this.getItemView(position, convertView, parent);
        } else {
            return null;
        }
    }

    /**
     * Holds a header row's view and its title view; the row is set as the click target in
     * getSectionView.
     */
    public class SectionViewHolder {

        public View rootView;

        public TextView titleView;

        public SectionViewHolder(View rootView) {
            this.rootView = rootView;
            this.titleView = (TextView) rootView
                    .findViewById(R.id.txtHeaderBrackets);
        }

        public void setTitle(String title) {
            this.titleView.setText(title);
        }


    }

    /**
     * Holds a pool row's view and its label view, and is reused whenever the row is recycled.
     */
    public class ItemViewHolder {

        public View rootView;

        public TextView messageView;

        public ItemViewHolder(View rootView) {
            this.rootView = rootView;
            this.messageView = (TextView) rootView.findViewById(R.id.txtBrackets);
        }

        public void setMessage(String message) {
            this.messageView.setText(message);
        }
    }

}
