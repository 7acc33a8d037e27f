/*
 * Lists scoreboard divisions in a RecyclerView and forwards row taps to the hosting context. Each
 * row shows the division name followed by a standings suffix. The context passed to the
 * constructor is used to inflate rows, to read resources and to receive clicks, so it must
 * implement DivisionInterface.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;

import java.util.ArrayList;

public class DivisionInViewScoreboardAdapter extends RecyclerView.Adapter<DivisionInViewScoreboardAdapter.ViewHolder> {
    private final ArrayList<ScoreBoardData> mValues;
    private final Context mContext;
    private final DivisionInterface divisionInterface;


    public DivisionInViewScoreboardAdapter(Context mContext, ArrayList<ScoreBoardData> mValues) {
        this.mValues = mValues;
        this.mContext = mContext;
        // The cast happens at construction, so a context that does not implement DivisionInterface
        // throws ClassCastException here rather than on the first tap.
        this.divisionInterface = (DivisionInterface) mContext;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ScoreBoardData scoreBoardData = mValues.get(position);
        holder.tvItem.setText(scoreBoardData.getName() + mContext.getResources().getString(R.string.standings_with_space) );
        // The step label in the shared row layout is not used in this list, so it is hidden on
        // every bind.
        holder.tvStep.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The position captured at bind time is reported. If items are inserted or removed
                // without rebinding this row, that index can point to a different entry.
                divisionInterface.onItemClick(position);

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent; the RecyclerView attaches it itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_event_detail_section_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItem;
        public TextView tvStep;

        public ViewHolder(final View view) {
            super(view);
            tvItem = (TextView) view.findViewById(R.id.tvItem);
            tvStep = (TextView) view.findViewById(R.id.tvStep);
        }
    }

    /**
     * The hosting context implements this callback; pos is the index of the tapped division in the
     * list given to the constructor.
     */
    public interface DivisionInterface{
        public void onItemClick(int pos);
    }



}
