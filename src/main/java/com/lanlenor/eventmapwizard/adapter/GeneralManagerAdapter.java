/*
 * Shows a list of events in a RecyclerView, one row per event, and opens the event creator screen
 * for the tapped event. onCreateViewHolder inflates the list_item_my_events row, and its
 * ViewHolder caches the child views. onBindViewHolder fills that holder from the event at the same
 * position, using the holder's static getters. Events are grouped under date headers by comparing
 * each start date with the one before it, so the list must already be ordered by start date for
 * the grouping to hold.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.activity.EventCreatorActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.MyEventsModel;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 *
 * Adapter class of General Manager to show (listview )list of events.
 */
public class GeneralManagerAdapter extends RecyclerView.Adapter<GeneralManagerAdapter.ViewHolder> {
    /**
     * Stored as given rather than copied, so getItemCount and onBindViewHolder read the caller's
     * list; the caller must notify the adapter after changing it.
     */
    private final ArrayList<MyEventsModel> mValues;
    private final Context mContext;
    private OnDelete onDelete;


    public GeneralManagerAdapter(@NonNull Context context, @NonNull ArrayList<MyEventsModel> arrayList) {
        mValues = arrayList;
        mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_events, parent, false);
        ViewHolder mvViewHolder = new ViewHolder(view);
        return mvViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyEventsModel event = mValues.get(position);
        // A header shows only on the first row of a run of equal start dates, compared ignoring
        // case. For example, start dates A, A, B at positions 0, 1, 2 show headers at 0 and 2 and
        // hide the one at 1. Both branches set the visibility because a recycled holder keeps
        // whatever state it was last given.
        if (position > 0 && mValues.get(position).getStartdate().equalsIgnoreCase(mValues.get(position - 1).getStartdate())) {
            ViewHolder.getHeader(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getHeader(holder).setVisibility(View.VISIBLE);
        }
        ViewHolder.getEventName(holder).setText(event.getEventname());
        ViewHolder.getEventLocation(holder).setText(event.getLocation());

        // 0000-00-00 marks a missing date. If both dates are missing, the header shows the
        // undated_events string and the date line is cleared, so a reused row shows no stale date.
        // If only the end is missing, the header and date line both show the start date. In every
        // other case, including a missing start with a real end, the line joins start, the
        // R.string.to text and end, each passed through Utils.getDateFormat with the patterns
        // yyyy-MM-dd and MM/dd/yyyy.
        if (event.getStartdate().equalsIgnoreCase("0000-00-00") && event.getEnddate().equalsIgnoreCase("0000-00-00")) {
            ViewHolder.getHeader(holder).setText(mContext.getResources().getString(R.string.undated_events));
            ViewHolder.getEventDate(holder).setText("");
        } else if (event.getEnddate().equalsIgnoreCase("0000-00-00")) {
            ViewHolder.getHeader(holder).setText(Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getStartdate()));
            ViewHolder.getEventDate(holder).setText(Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getStartdate()));
        } else {
            ViewHolder.getHeader(holder).setText(Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getStartdate()));
            ViewHolder.getEventDate(holder).setText(Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getStartdate()) + mContext.getResources().getString(R.string.to) + Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getEnddate()));
        }

        // Glide shows the placeholder drawable until the event image loads. Loading into a reused
        // image view replaces that view's earlier request, so an old image cannot land on a new
        // row.
        Glide.with(mContext)
                .load(event.getEventImage())
                .apply(new RequestOptions().placeholder(mContext.getResources().getDrawable(R.drawable.placeholder)))
                .into(ViewHolder.getImage(holder));

        // The listener captures this bind's final event and is replaced on every bind, so a
        // recycled row never opens the event it showed before. The creator screen receives the
        // extras eventId and isGeneralManager set to false.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EventCreatorActivity.class);
                intent.putExtra("eventId", event.getEventid());
                intent.putExtra("isGeneralManager", false);
                mContext.startActivity(intent);

            }
        });
        // The shared row layout also holds edit, published and delete icons; this list hides all
        // three on every bind so they stay hidden on recycled rows.
        ViewHolder.getEditIcon(holder).setVisibility(View.GONE);
        ViewHolder.getPublishedIcon(holder).setVisibility(View.GONE);
        ViewHolder.getDeleteIcon(holder).setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Finds each child view once, when the row is created, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvEventName, tvEventDate, tvEventLocation, tvHeader;
        private final ImageView ivImage, ivDelete, ivEdit, ivPublished;

        public ViewHolder(View itemView) {
            super(itemView);
            tvEventName = (TextView) itemView.findViewById(R.id.tvEventName);
            tvEventDate = (TextView) itemView.findViewById(R.id.tvEventDate);
            tvEventLocation = (TextView) itemView.findViewById(R.id.tvEventLocation);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            ivEdit = (ImageView) itemView.findViewById(R.id.ivEdit);
            ivPublished = (ImageView) itemView.findViewById(R.id.ivPublished);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);

        }

        public static TextView getHeader(ViewHolder holder) {
            return holder.tvHeader;
        }

        public static TextView getEventName(ViewHolder holder) {
            return holder.tvEventName;
        }

        public static TextView getEventLocation(ViewHolder holder) {
            return holder.tvEventLocation;
        }

        public static TextView getEventDate(ViewHolder holder) {
            return holder.tvEventDate;
        }

        public static ImageView getImage(ViewHolder holder) {
            return holder.ivImage;
        }

        public static ImageView getEditIcon(ViewHolder holder) {
            return holder.ivEdit;
        }

        public static ImageView getPublishedIcon(ViewHolder holder) {
            return holder.ivPublished;
        }

        public static ImageView getDeleteIcon(ViewHolder holder) {
            return holder.ivDelete;
        }


    }


    /**
     * Callback contract that reports the adapter position of the row whose delete action was
     * chosen.
     */
    public interface OnDelete {

        public void onDeleteClick(int position);
    }
}
