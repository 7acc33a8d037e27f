package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Same as SymbolsAdapter, but the host is a fragment instead of an activity.
 */
public class SymbolsMainAdapter extends RecyclerView.Adapter<SymbolsMainAdapter.ViewHolder> {
    private final List<String> mValues;
    private final Context mContext;
    private final ItemClickListener itemClickListener;

    /**
     * The fragment must be attached, and must itself implement ItemClickListener.
     */
    public SymbolsMainAdapter(Fragment context, List<String> items) {
        mValues = items;
        mContext = context.getActivity();
        itemClickListener = (ItemClickListener) context;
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
