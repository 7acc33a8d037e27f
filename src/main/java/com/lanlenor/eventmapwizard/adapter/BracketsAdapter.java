/*
 * Shows a sectioned bracket list in which ListSection entries become division header rows and
 * ScoreBoardPools entries become pool rows, and tapping either row opens BracketsWebviewActivity.
 * getView asks getItemViewType for each position and hands it to getSectionView or getItemView.
 * Each of those inflates or reuses its own layout and reads an id string packed with '#'
 * separators. It then binds a click listener that puts those ids into a Bundle. The isPlayOff
 * string given to the constructor rides along unchanged on every launch.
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
import com.lanlenor.eventmapwizard.activity.BracketsWebviewActivity;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;

import java.util.Arrays;
import java.util.List;

public class BracketsAdapter extends ArrayAdapter<ListData> {

    /**
     * The list also handed to the superclass; getCount and getItem read this field directly
     * instead of going through ArrayAdapter.
     */
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;

    public Context context;
    /**
     * Copied into the ISPLAYOFF extra of every launch, from both header and pool rows.
     */
    private String isPlayOff = "";

    /**
     * View type for section items.
     */
    private static final int VIEW_TYPE_SECTION = 1;

    /**
     * View type for regular items.
     */
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * ViewType none.
     */
    private static final int VIEW_TYPE_NONE = 0;


    /**
     * Resource id 0 is passed to the superclass because getView does all inflation itself and
     * never uses ArrayAdapter's default row.
     */
    public BracketsAdapter(Context context, List<ListData> dataList, String isPlayOff) {
        super(context, 0, dataList);

        this.context = context;
        this.dataList = dataList;

        this.isPlayOff = isPlayOff;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Accessor method for item views.
     */
    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        // The ListView hands back only a view of the same view type, so a non-null convertView
        // here was built below and its tag is an ItemViewHolder.
        ItemViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_brackets, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The cast holds because getView routes only VIEW_TYPE_ITEM positions, which are
        // ScoreBoardPools, to this method.
        ScoreBoardPools text = (ScoreBoardPools) getItem(position);

        String poolName = text.getName();

        // Pool names are stored as "bracketName#eventId"
        List<String> separatePoolName = Arrays.asList(poolName.split("#"));

        // The name must contain at least one '#'. For example, "Pool A#42" gives bracketName "Pool
        // A" and eventId "42", while a name with no '#' makes get(1) throw.
        final String bracketName = separatePoolName.get(0);
        final String eventId = separatePoolName.get(1);


        holder.setMessage(bracketName);

        final String bracketId = String.valueOf(text.getId());

        // A new listener is set on every bind, replacing the one a recycled view carried, so it
        // always holds this position's ids.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // TYPE "pool" with BRACKETID/BRACKETNAME tells the opened activity which kind of
                // row was tapped; header rows send "division" instead.
                bundle.putString("TYPE", "pool");
                bundle.putString("BRACKETID", bracketId);
                bundle.putString("BRACKETNAME", bracketName);
                bundle.putString("EVENTID", eventId);
                bundle.putString("ISPLAYOFF", getIsPlayOff(BracketsAdapter.this));

                Intent intent = new Intent(context, BracketsWebviewActivity.class);
                intent.putExtras(bundle);
                // The context must be an Activity: it is cast on the next line to apply the
                // slide-in and slide-out animations.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        return convertView;
    }

    /**
     * Returns the isPlayOff string stored at construction; both click listeners read it at tap
     * time.
     */
    public static String getIsPlayOff(BracketsAdapter bracketsAdapter) {
        return bracketsAdapter.isPlayOff;
    }

    /**
     * Accessor method for section views.
     */
    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;

        if (convertView == null) {
            convertView =
                    layoutInflater.inflate(R.layout.listviewitem_brackets_header, parent, false);
            holder = new SectionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        // The cast holds because only VIEW_TYPE_SECTION positions, which are ListSection, reach
        // this method.
        ListSection listSection = (ListSection) getItem(position);

        final String title = listSection.getTitle();

        // Section titles are stored as "category#divisionId#eventId"
        List<String> separateTitle = Arrays.asList(title.split("#"));

        // The title needs at least two '#'. For example, "U12#7#42" gives category "U12",
        // divisionId "7" and eventId "42"; fewer separators make get(1) or get(2) throw.
        final String category = separateTitle.get(0);
        final String divisionId = separateTitle.get(1);
        final String eventId = separateTitle.get(2);

        holder.setTitle(category);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // Division taps send DIVISIONID and DIVISIONNAME instead of the pool keys; the
                // other extras match the pool branch.
                bundle.putString("TYPE", "division");
                bundle.putString("DIVISIONID", divisionId);
                bundle.putString("DIVISIONNAME", category);
                bundle.putString("EVENTID", eventId);
                bundle.putString("ISPLAYOFF", getIsPlayOff(BracketsAdapter.this));

                Intent intent = new Intent(context, BracketsWebviewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItemViewType falls through to VIEW_TYPE_NONE.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null for an empty list instead of letting get throw; a non-empty list still
        // needs position within range.
        return dataList.isEmpty() ? null : dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Returns VIEW_TYPE_NONE for an empty list or for any ListData that is neither a section
        // nor a pool.
        if (getCount() > 0) {
            ListData datum = getItem(position);

            if (datum instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (datum instanceof ScoreBoardPools) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_NONE;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            view = getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            view = getItemView(position, convertView, parent);
        } else {
            // A position of type VIEW_TYPE_NONE yields a null view.
            view = null;
        }

        return view;
    }


    @Override
    public int getViewTypeCount() {
        // Covers the three constants 0, 1 and 2. ListView requires every getItemViewType result to
        // be below this count, and it recycles views only within one type.
        return 3;
    }

    /**
     * Holds the views of a pool row.
     */
    public class ItemViewHolder {
        public TextView messageView;
        public View itemView;

        public ItemViewHolder(View itemView) {
            this.itemView = itemView;
            this.messageView = (TextView) itemView.findViewById(R.id.txtBrackets);
        }

        public void setMessage(String message) {
            this.messageView.setText(message);
        }
    }

    /**
     * Holds the views of a section header row.
     */
    public class SectionViewHolder {
        public TextView titleView;
        public View itemView;

        public SectionViewHolder(View itemView) {
            this.itemView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.txtHeaderBrackets);
        }

        public void setTitle(String title) {
            this.titleView.setText(title);
        }
    }


}
