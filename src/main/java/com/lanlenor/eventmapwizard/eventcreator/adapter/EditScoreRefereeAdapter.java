/*
 * Shows each referee entry as a row with its refid and a delete icon, and reports delete taps to
 * the hosting context through the OnDelete callback, which is left to remove the entry and refresh
 * the list.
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
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;

import java.util.ArrayList;

public class EditScoreRefereeAdapter extends RecyclerView.Adapter<EditScoreRefereeAdapter.ViewHolder> {

    private final ArrayList<EditScoreRefereeModel> mValues;
    private final OnDelete onDelete;
    private final Context mContext;

    /**
     * The context must implement OnDelete; it is cast here, and a context that does not throws
     * ClassCastException. mValues is the list passed in, so getItemCount and binding see the
     * host's changes to it.
     */
    public EditScoreRefereeAdapter(Context context, ArrayList<EditScoreRefereeModel> mValues) {
        this.mValues = mValues;
        this.mContext = context;
        this.onDelete = (OnDelete) context;
    }

    @Override
    public int getItemCount() {
        return this.mValues.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_edit_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EditScoreRefereeModel item = mValues.get(position);
        holder.tvName.setText(item.getRefid());
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, not at bind time, so the host gets the
                // row's current position; RecyclerView reports NO_POSITION (-1) when that position
                // is not yet known.
                onDelete.onDeleteRefereeClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnDelete {
        void onDeleteRefereeClick(int pos);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivDelete;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        }
    }
}
