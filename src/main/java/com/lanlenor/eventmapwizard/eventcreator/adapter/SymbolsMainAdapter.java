/*
 * Reuses SymbolsAdapter, with the fragment's activity as the context for inflating and Glide, and
 * the fragment itself as the listener that receives taps.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Same as SymbolsAdapter, but the host is a fragment instead of an activity.
 */
public class SymbolsMainAdapter extends SymbolsAdapter {

    /**
     * The fragment must be attached, and must itself implement ItemClickListener.
     */
    public SymbolsMainAdapter(Fragment context, List<String> items) {
        super(context.getActivity(), items, (ItemClickListener) context);
    }

    public interface ItemClickListener extends SymbolsAdapter.ItemClickListener {
    }
}
