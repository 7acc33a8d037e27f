/*
 * Loads each string in the list into an image cell with Glide, showing a placeholder drawable
 * until the image arrives. Taps go to the hosting Context, which must implement ItemClickListener
 * and receives the tapped view and its position.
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

public class FieldNumbersAdapter extends RecyclerView.Adapter<FieldNumbersAdapter.ViewHolder> {
    private final List<String> mValues;
    private final Context mContext;
    private final ItemClickListener itemClickListener;
    private final String currentFieldNumberShape;

    public FieldNumbersAdapter(Context context, List<String> items, String currentFieldNumberShape) {
        mValues = items;
        mContext = context;
        itemClickListener = (ItemClickListener) context;
        this.currentFieldNumberShape = currentFieldNumberShape;
    }

    /**
     * Swaps the argument order to match the listener, which takes the view first and the position
     * second.
     */
    private void notifyFieldNumberClick(int position, View view) {
        itemClickListener.onFieldNumberClick(view, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_field_numbers, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each string is given to Glide as the image source. Glide shows the placeholder until the
        // load completes, and it replaces any earlier request on the same recycled ImageView.
        Glide
                .with(mContext)
                .load(mValues.get(position))
                .placeholder(R.drawable.event_wizard)
                .into(holder.ivFieldNumber);

        // The lambda captures the position from this bind, so a tap reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(v -> notifyFieldNumberClick(position, v));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivFieldNumber;

        public ViewHolder(View view) {
            super(view);

            ivFieldNumber = view.findViewById(R.id.ivFieldNumber);
        }
    }

    public interface ItemClickListener {
        void onFieldNumberClick(View view, int pos);
    }
}
