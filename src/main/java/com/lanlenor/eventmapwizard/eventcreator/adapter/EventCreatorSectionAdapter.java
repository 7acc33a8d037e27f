/*
 * Defines one section for the sectioned RecyclerView library: a header showing the title, and one
 * row for each string in the list. The title also identifies the section. It decides whether rows
 * get a numbered step label, and it is sent back with every tap so the host (the Context cast to
 * OnItemClick) can tell sections apart.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class EventCreatorSectionAdapter extends StatelessSection {
    private final String title;
    private final List<String> list;
    private final OnItemClick onItemClick;
    private final Context context;

    public EventCreatorSectionAdapter(String title, List<String> list, Context context) {
        // The header and item layouts are fixed here. The library inflates them and hands the
        // views to getHeaderViewHolder and getItemViewHolder.
        super(SectionParameters.builder().itemResourceId(R.layout.list_item_event_detail_section_item)
                .headerResourceId(R.layout.list_item_event_detail_section_header)
                .build());
        this.title = title;
        this.list = list;
        this.onItemClick = (OnItemClick) context;
        this.context = context;
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.tvHeader.setText(title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.tvItem.setText(list.get(position));

        // The title is compared with the localized competition string, ignoring case. Only that
        // section shows steps, numbered from 1, so position 0 shows the step string followed by
        // "1".
        if (title.equalsIgnoreCase(context.getResources().getString(R.string.competition))) {
            itemHolder.tvStep.setText(context.getResources().getString(R.string.step) + (position + 1));
            itemHolder.tvStep.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tvStep.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind, the same index used for list.get
        // above. It sends the title with it so the host knows which section's list the position
        // belongs to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemClick(position, title);
            }
        });
    }

    public interface OnItemClick {
        void onItemClick(int position, String title);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvHeader;

        public HeaderViewHolder(View view) {
            super(view);

            tvHeader = view.findViewById(R.id.tvHeader);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvItem, tvStep;

        public ItemViewHolder(View view) {
            super(view);

            tvItem = view.findViewById(R.id.tvItem);
            tvStep = view.findViewById(R.id.tvStep);
        }
    }
}
