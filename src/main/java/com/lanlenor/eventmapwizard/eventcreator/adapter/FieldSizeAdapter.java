/*
 * Lists field sizes as text rows, each showing its model's display size, and reports taps to the
 * hosting Context, which must implement ItemClickListener. The size list is the caller's own, held
 * by reference, so the caller must call a notify method after changing it.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel;

import java.util.ArrayList;

public class FieldSizeAdapter extends RecyclerView.Adapter<FieldSizeAdapter.ViewHolder> {
    private final ArrayList<SportSizeModel> mValues;
    private final Context mContext;
    private final ItemClickListener mClickListener;

    public FieldSizeAdapter(Context context, ArrayList<SportSizeModel> data) {
        mValues = data;
        mContext = context;
        // The cast runs once, at construction, so a Context that does not implement the interface
        // throws ClassCastException here.
        mClickListener = (ItemClickListener) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_field_size, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes the caller's list directly, so the list must stay in step with what
        // getItemCount last reported.
        SportSizeModel sportSizeModel = mValues.get(position);

        holder.tvFieldSize.setText(sportSizeModel.getDisplaysize());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports the tapped row view and the position captured at this bind.
                if (mClickListener != null) {
                    mClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFieldSize;

        public ViewHolder(View view) {
            super(view);

            tvFieldSize = view.findViewById(R.id.tvFieldSize);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }
}
