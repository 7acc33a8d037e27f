/*
 * Shows each score keeper's id in a list row with a delete icon, and passes delete taps to the
 * hosting Context, which must implement OnDelete. The adapter reads the caller's list by
 * reference, so when the host removes an entry it must also notify the adapter.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;

import java.util.ArrayList;

public class EditScoreScoreKeeperAdapter extends RecyclerView.Adapter<EditScoreScoreKeeperAdapter.ViewHolder> {
    private final ArrayList<EditScoreScoreKeeperModel> mValues;
    private final Context mContext;
    private final OnDelete onDelete;

    public EditScoreScoreKeeperAdapter(Context context, ArrayList<EditScoreScoreKeeperModel> items) {
        mValues = items;
        mContext = context;
        // The cast runs once, here, so a host that does not implement OnDelete fails with
        // ClassCastException at construction, not on the first tap.
        onDelete = (OnDelete) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_edit_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        EditScoreScoreKeeperModel editScoreScoreKeeperModel = mValues.get(position);

        holder.tvName.setText(editScoreScoreKeeperModel.getScorekeeperid());

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, so it
                // stays correct after earlier rows are removed. It can be RecyclerView.NO_POSITION
                // (-1) while the row is being removed.
                onDelete.onDeleteScoreKeeperClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tvName);
            ivDelete = view.findViewById(R.id.ivDelete);
        }
    }

    public interface OnDelete {
        void onDeleteScoreKeeperClick(int position);
    }
}
