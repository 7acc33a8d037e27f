/*
 * Builds a sectioned ListView of brackets: ListSection entries become division headers and
 * ScoreBoardPools entries become pool rows, each decoded from a '#'-separated string.
 * getItemViewType picks the row kind, getView routes to the matching builder, and each builder
 * reuses the holder stored in a recycled view's tag. Tapping a pool opens
 * GenerateBracketsPoolActivity, and tapping a header opens DisplayBracketsDivisionActivity; both
 * pass a Bundle of the decoded fields and play a slide animation. The context must be an Activity
 * because it is cast before overridePendingTransition.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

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
import com.lanlenor.eventmapwizard.eventcreator.activity.DisplayBracketsDivisionActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.GenerateBracketsPoolActivity;

import java.util.Arrays;
import java.util.List;

public class CreateBracketAdapter extends ArrayAdapter<ListData> {

    /**
     * These values must stay within 0 to getViewTypeCount() minus 1, which ListView requires for
     * recycling views by type.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    public Context context;
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;

    public CreateBracketAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    private View getItemView(final int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;
        View view = convertView;

        // ListView only hands back a convertView of the same view type, so a recycled view's tag
        // is always an ItemViewHolder made in this branch.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_brackets, parent, false);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        ScoreBoardPools item = (ScoreBoardPools) getItem(position);
        String itemText = item.getName();
        // The name packs five fields as pool#eventId#eventName#method#sportId; for "A#12#Cup#m#3"
        // the row shows "A" and sportId is "3". Fewer than five parts throws
        // IndexOutOfBoundsException, and String.split drops trailing empty strings, so
        // "A#12#Cup#m#" also throws.
        List<String> strList = Arrays.asList(itemText.split("#"));
        String poolName = strList.get(0);
        String eventId = strList.get(1);
        String eventName = strList.get(2);
        String eventMethod = strList.get(3);
        String sportId = strList.get(4);
        holder.setMessage(poolName);
        // The pool id comes from the item's own id, not from the packed name.
        String poolId = String.valueOf(item.getId());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This bundle uses the key EVENTID, while the division bundle below uses EVENT_ID,
                // so each target activity must read its own key.
                Bundle dataPass = new Bundle();
                dataPass.putString("EVENTID", eventId);
                dataPass.putString("EVENTNAME", eventName);
                dataPass.putString("EVENTMETHOD", eventMethod);
                dataPass.putString("SPORT_ID", sportId);
                dataPass.putString("POOLID", poolId);
                dataPass.putString("POOLNAME", poolName);
                dataPass.putString("TYPE", "pool");
                Intent firstIntent = new Intent(context, GenerateBracketsPoolActivity.class);
                firstIntent.putExtras(dataPass);
                context.startActivity(firstIntent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        return view;
    }

    @NonNull
    private View getSectionView(final int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_brackets_header, parent, false);
            holder = new SectionViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SectionViewHolder) view.getTag();
        }

        ListSection listSection = (ListSection) getItem(position);
        String itemText = listSection.getTitle();
        // Header titles pack divisionName#divisionId#eventId#eventName#method; "D1#7#12#Cup#m"
        // shows "D1" and opens division 7 of event 12. The title is set before the other fields
        // are read, but a title with fewer than five parts still throws before the view is
        // returned.
        List<String> strList = Arrays.asList(itemText.split("#"));
        String divisionName = strList.get(0);
        holder.setTitle(divisionName);

        String divisionId = strList.get(1);
        String eventId = strList.get(2);
        String eventName = strList.get(3);
        String eventMethod = strList.get(4);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle dataPass = new Bundle();
                dataPass.putString("TYPE", "division");
                dataPass.putString("DIVISIONID", divisionId);
                dataPass.putString("DIVISIONNAME", divisionName);
                dataPass.putString("EVENT_ID", eventId);
                dataPass.putString("EVENTNAME", eventName);
                dataPass.putString("EVENTMETHOD", eventMethod);
                Intent firstIntent = new Intent(context, DisplayBracketsDivisionActivity.class);
                firstIntent.putExtras(dataPass);
                context.startActivity(firstIntent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {

        // An empty list yields null instead of throwing; a position past the end of a non-empty
        // list still throws.
        if (dataList.isEmpty()) {
            return null;
        } else {
            return dataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the three constants VIEW_TYPE_NONE, VIEW_TYPE_SECTION and VIEW_TYPE_ITEM.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list, or an entry that is neither ListSection nor ScoreBoardPools, falls
        // through to VIEW_TYPE_NONE.
        if (getCount() > 0) {
            ListData listData = getItem(position);
            if (listData instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (listData instanceof ScoreBoardPools) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only section and pool entries are built; any other kind reaches the null return.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            return getItemView(position, convertView, parent);
        }

        return null;
    }

    public class SectionViewHolder {

        public View rootView;
        public TextView titleText;

        public SectionViewHolder(View rootView) {
            this.rootView = rootView;
            titleText = rootView.findViewById(R.id.txtHeaderBrackets);
        }

        public void setTitle(String title) {
            titleText.setText(title);
        }
    }

    public class ItemViewHolder {

        public View rootView;
        public TextView messageText;

        public ItemViewHolder(View rootView) {
            this.rootView = rootView;
            messageText = rootView.findViewById(R.id.txtBrackets);
        }

        public void setMessage(String message) {
            messageText.setText(message);
        }
    }
}
