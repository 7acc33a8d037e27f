/*
 * Adapter over a list of image URLs. Each row loads one symbol into an ImageView with Glide and
 * reports taps with the row view and its position. The listener is either the context itself or
 * one given through the protected constructor, which SymbolsMainAdapter uses.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows one symbol image per URL in mValues and reports taps to the host activity; the symbol
 * twin of FieldNumbersAdapter.
 */
public class SymbolsAdapter extends RecyclerView.Adapter<SymbolsAdapter.ViewHolder> {
    private final List<String> mValues;
    private final Context mContext;
    private final ItemClickListener itemClickListener;

    /**
     * The context must implement ItemClickListener.
     */
    public SymbolsAdapter(Context context, List<String> items) {
        // A context that does not implement ItemClickListener throws ClassCastException here.
        this(context, items, (ItemClickListener) context);
    }

    /**
     * Lets a subclass take its listener from somewhere other than the context.
     */
    protected SymbolsAdapter(Context context, List<String> items, ItemClickListener listener) {
        mValues = items;
        mContext = context;
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_symbol, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide
                .with(mContext)
                .load(mValues.get(position))
                .placeholder(R.drawable.event_wizard)
                .into(holder.ivSymbol);

        // Each bind replaces this listener, so a recycled row reports the position it now shows.
        holder.itemView.setOnClickListener(v -> itemClickListener.onSymbolClick(v, position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSymbol;

        public ViewHolder(View view) {
            super(view);

            ivSymbol = view.findViewById(R.id.ivSymbol);
        }
    }

    public interface ItemClickListener {
        void onSymbolClick(View view, int position);
    }
}
