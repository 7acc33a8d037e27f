/*
 * Same image grid as FieldNumbersAdapter, but owned by a Fragment. The fragment's Activity
 * supplies the Context for inflating and for Glide, and the fragment itself must implement
 * ItemClickListener to receive taps with the tapped view and its position.
 */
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

public class FieldNumbersMainAdapter extends RecyclerView.Adapter<FieldNumbersMainAdapter.ViewHolder> {
    private final List<String> mValues;
    private final Context mContext;
    private final ItemClickListener itemClickListener;
    private final String currentFieldNumberShape;

    public FieldNumbersMainAdapter(Fragment context, List<String> items, String currentFieldNumberShape) {
        mValues = items;
        // getActivity() returns null while the fragment is not attached, so the adapter must be
        // built while the fragment is attached; otherwise inflation and Glide get a null Context
        // later.
        mContext = context.getActivity();
        // The Fragment is cast here, not its Activity, so the fragment class must implement this
        // adapter's own ItemClickListener. That interface is separate from FieldNumbersAdapter's
        // interface of the same name.
        itemClickListener = (ItemClickListener) context;
        this.currentFieldNumberShape = currentFieldNumberShape;
    }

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
        Glide
                .with(mContext)
                .load(mValues.get(position))
                .placeholder(R.drawable.event_wizard)
                .into(holder.ivFieldNumber);

        // A tap reports the row view and the position captured at this bind.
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
