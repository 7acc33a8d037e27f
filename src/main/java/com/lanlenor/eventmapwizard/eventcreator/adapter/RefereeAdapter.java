/*
 * Lists referees in a RecyclerView, one row per EditScoreRefereeModel, showing its referee id. Row
 * taps are reported through RefereeInterface, which the context passed to the constructor must
 * implement. The adapter reads the list it was given directly, so the row count follows that list.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;

import java.util.ArrayList;

/**
 * Adapter class for refree
 */
public class RefereeAdapter extends RecyclerView.Adapter<RefereeAdapter.ViewHolder> {
    private final ArrayList<EditScoreRefereeModel> mValues;
    private final Context mContext;
    private final RefereeInterface refereeInterface;

    /**
     * Called with the index of the tapped row in the adapter's list.
     */
    public interface RefereeInterface {
        void onItemClick(int position);
    }

    public RefereeAdapter(Context context, ArrayList<EditScoreRefereeModel> items) {
        mValues = items;
        mContext = context;
        // The context is cast to the callback here, so a context that does not implement
        // RefereeInterface throws ClassCastException at construction.
        refereeInterface = (RefereeInterface) mContext;
    }

    /**
     * Returns the callback that a given adapter reports taps to.
     */
    public static RefereeInterface getRefereeInterface(RefereeAdapter adapter) {
        return adapter.refereeInterface;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        EditScoreRefereeModel model = mValues.get(position);

        holder.tvItem.setText(model.getRefid());
        // The step label in the row layout is hidden, so only the id text is shown.
        holder.tvStep.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                refereeInterface.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent and attachToRoot false, so the row keeps its layout params but
        // RecyclerView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_event_detail_section_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * view holder class
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItem;
        public TextView tvStep;

        public ViewHolder(View view) {
            super(view);
            tvItem = (TextView) view.findViewById(R.id.tvItem);
            tvStep = (TextView) view.findViewById(R.id.tvStep);
        }
    }
}
