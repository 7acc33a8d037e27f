/*
 * Wraps another RecyclerView adapter and splices header rows in among its items. setSections sorts
 * the headers and stores each one under its position in the combined list. getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder then either serve a header or translate
 * the position back to the wrapped adapter. Wrapped view types are shifted up by one, so type 0 is
 * left for headers. If a GridLayoutManager is present at construction, it gets a span lookup that
 * makes headers full width.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Wraps a grid adapter and puts a titled header row before given positions of its items. With a
 * GridLayoutManager each header fills a whole row; the items keep their own views and positions
 * in the wrapped adapter.
 */
public class SectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wrapped types are returned plus one, so this value never clashes with theirs.
     */
    private static final int SECTION_TYPE = 0;

    private final Context mContext;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    /**
     * Header rows by their position in this adapter.
     */
    private final SparseArray<Section> mSections = new SparseArray<>();

    /**
     * @param sectionResourceId the layout of a header row
     * @param textResourceId    the TextView in that layout that shows the title
     */
    public SectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                            RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        // The layout manager must be set before this adapter is built; otherwise headers take one
        // span like an item.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with 3 spans a header position returns 3 and fills its row,
                    // while every item returns 1.
                    return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * A header titled title before the item at firstPosition of the wrapped adapter.
     */
    public static class Section {
        int firstPosition;
        /**
         * Set by setSections to firstPosition plus the number of headers sorted before this one.
         */
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }

    /**
     * Replaces the headers; several headers at one position all show, in the order given.
     */
    public void setSections(Section[] sections) {
        mSections.clear();
        // Sorting a copy leaves the caller's array order alone. The Section objects themselves are
        // shared, though, and get their sectionedPosition set.
        Section[] sorted = sections.clone();
        Arrays.sort(sorted, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        int offset = 0;
        for (Section section : sorted) {
            // For example, headers at 0 and 3 get 0 and 4 (3 plus the one header before it). A
            // wrapped adapter of 5 items then becomes header, 0, 1, 2, header, 3, 4.
            section.sectionedPosition = section.firstPosition + offset;
            // Keys arrive in increasing order, which is what append expects.
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        // SparseArray.get returns null for a position with no header.
        return mSections.get(position) != null;
    }

    /**
     * The position in the wrapped adapter of the item at sectionedPosition here.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        // Subtracts the headers at or before sectionedPosition. With headers at 0 and 4, position
        // 5 has two such headers and maps to item 3. The early break relies on SparseArray keeping
        // its keys in ascending order.
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        // Undoes the +1 from getItemViewType before asking the wrapped adapter.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(mSections.get(position).title);
        } else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public int getItemCount() {
        // Every header adds one row to the wrapped adapter's count.
        return mBaseAdapter.getItemCount() + mSections.size();
    }
}
