/*
 * Binds the user's events to RecyclerView cards, grouped under date headers. A header appears only
 * where an event's start date differs from the one before it, so groups form only from adjacent
 * items. Tapping a card logs an analytics event with the username, or a guest label, and the event
 * name, then starts EventCreatorActivity with the event id. The edit icon reuses the card's click.
 * The delete icon passes the row position to the Context, which must implement OnDelete.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.activity.EventCreatorActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.MyEventsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MyEventsAdapter extends RecyclerView.Adapter<MyEventsAdapter.ViewHolder> {

    private final ArrayList<MyEventsModel> mValues;
    private final Context mContext;
    private final OnDelete onDelete;
    private final PrefManager preference;

    public MyEventsAdapter(Context mContext, ArrayList<MyEventsModel> items ) {
        mValues = items;
        this.mContext = mContext;
        // The Context doubles as the delete callback. If it does not implement OnDelete, this cast
        // throws a ClassCastException during construction.
        onDelete = (OnDelete) mContext;
        preference =new PrefManager(mContext);

    }

    @Override
    public MyEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_my_events, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final MyEventsAdapter.ViewHolder holder, final int position) {

        final MyEventsModel event = mValues.get(position);

        // The header shows at position 0 and wherever the start date differs from the previous
        // item's, compared ignoring case. For start dates A, A, B the headers are visible, gone,
        // visible.
        if (!(position > 0 && mValues.get(position).getStartdate().equalsIgnoreCase(mValues.get(position - 1).getStartdate()))) {
            holder.tvHeader.setVisibility(View.VISIBLE);
        }else {
            holder.tvHeader.setVisibility(View.GONE);
        }


        // A public flag of "Y", in any case, shows the published icon. Any other value hides it,
        // which resets a recycled holder.
        if(event.getIspublic().equalsIgnoreCase("Y")){

            holder.ivPublished.setVisibility(View.VISIBLE);
        }else{
            holder.ivPublished.setVisibility(View.GONE);
        }

        holder.tvEventName.setText(event.getEventname());
        holder.tvEventLocation.setText(event.getLocation());

        // "0000-00-00" marks a missing date. When both dates are missing, the header shows the
        // undated label and the date line is blank. Every undated event shares that start value,
        // so adjacent ones group under a single header.
        if (event.getStartdate().equalsIgnoreCase("0000-00-00") && event.getEnddate().equalsIgnoreCase("0000-00-00")) {

            holder.tvHeader.setText(mContext.getResources().getString(R.string.undated_events));
            holder.tvEventDate.setText("");

        }else if (event.getEnddate().equalsIgnoreCase("0000-00-00")) {
            // With only the end date missing, the header and the date line both show the start
            // date, converted from yyyy-MM-dd to MM/dd/yyyy.
            holder.tvHeader.setText(Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getStartdate()));
            holder.tvEventDate.setText(Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getStartdate()));

        } else {
            holder.tvHeader.setText(Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getStartdate()));
            // For a full range, the date line joins the start, the R.string.to text and the end,
            // both dates in MM/dd/yyyy. Any spacing around the joiner comes from the string
            // resource.
            holder.tvEventDate.setText(Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getStartdate()) + mContext.getResources().getString(R.string.to) + Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", event.getEnddate()));


        }

        // Glide shows the placeholder drawable until the event image has loaded into the row.
        Glide.with(mContext)
                .load(event.getEventImage())
                .apply(new RequestOptions
                        ().placeholder(mContext.getResources().getDrawable(R.drawable.placeholder)))
                .into(holder.ivImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle participateBundle = new Bundle();
                String username = preference.getUserName();

                // TextUtils.isEmpty is true for both null and "", so either case logs the guest
                // label instead.
                username = TextUtils.isEmpty(username) ?
                        mContext.getResources().getString(R.string.guest_user) : username;
                participateBundle.putString(mContext.getResources()
                        .getString(R.string.username_event), username);
                participateBundle.putString(mContext.getResources()
                        .getString(R.string.eventname_event), event.getEventname());
                MyApplication.setLogEvent(
                        mContext.getResources()
                                .getString(R.string.my_event_list),
                        participateBundle);
                Intent intent = new Intent(mContext, EventCreatorActivity.class);
                // The activity receives the event's id under "eventId" and "isGeneralManager" set
                // to false.
                intent.putExtra("eventId",event.getEventid());
                intent.putExtra("isGeneralManager", false);
                mContext.startActivity(intent);
            }
        });

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick fires the card's own listener, so the edit icon logs and opens
                    // the event exactly as a card tap does.
                    holder.itemView.performClick();
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the host the position captured when this row was last bound.
                    onDelete.onDeleteClick(position);
                }
            });
        }


        /**
         * Caches the card's child views once per inflated layout, so binding does no findViewById
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvEventName;
            private final TextView tvEventDate;
            private final TextView tvEventLocation;
            private final ImageView ivImage;
            private final ImageView ivDelete;
            private final ImageView ivEdit;
            private final ImageView ivPublished;

            private final TextView  tvHeader;


            public ViewHolder(View itemView) {
                super(itemView);
                tvEventName         = (TextView) itemView.findViewById(R.id.tvEventName);
                tvEventDate         = (TextView) itemView.findViewById(R.id.tvEventDate);
                tvEventLocation     = (TextView) itemView.findViewById(R.id.tvEventLocation);
                ivImage             = (ImageView) itemView.findViewById(R.id.ivImage);
                ivDelete            = (ImageView) itemView.findViewById(R.id.ivDelete);
                ivEdit              = (ImageView) itemView.findViewById(R.id.ivEdit);
                ivPublished         = (ImageView) itemView.findViewById(R.id.ivPublished);
                tvHeader            = (TextView) itemView.findViewById(R.id.tvHeader);
            }
        }




    /**
     * Implemented by the Context given to the constructor. It receives the position of a row whose
     * delete icon was tapped.
     */
    public interface OnDelete{
        void onDeleteClick(int position);
    }
}
