/*
 * Lists event components as rows with a name and an icon, and collapses rows whose model says not
 * to display them. Until the "destination_lat_long" preference holds a value, every row except the
 * one named by R.string.destination is tinted black and disabled, so the destination has to be set
 * first. Tapping an enabled row reports its position and component name to the Context, which must
 * implement ItemClickListener.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import java.util.ArrayList;

public class CreateEventComponentAdapter extends RecyclerView.Adapter<CreateEventComponentAdapter.ViewHolder> {

    private final ArrayList<EventComponentModel> mData;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private final Context context;

    public CreateEventComponentAdapter(Context context, ArrayList<EventComponentModel> eventComponentList) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = eventComponentList;
        this.mClickListener = (ItemClickListener) context;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.list_item_add_components, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public View separatorView;
        public ImageView iconView;
        /**
         * Captured from the freshly inflated view, which gets layout params because it is inflated
         * against a parent, so a recycled holder can be restored after being collapsed to 0×0.
         */
        private final ViewGroup.LayoutParams defaultLayoutParams;


        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvComponent);
            separatorView = itemView.findViewById(R.id.separatorView);
            iconView = itemView.findViewById(R.id.ivComponents);
            defaultLayoutParams = itemView.getLayoutParams();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time through getAdapterPosition, so the name matches the
            // row's current place in mData rather than its position at bind time.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition(), mData.get(getAdapterPosition()).getName());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EventComponentModel eventComponentModel = mData.get(position);
        holder.nameText.setText(eventComponentModel.getName());
        holder.iconView.setImageResource(eventComponentModel.getImage());
        // Both branches must run on every bind because holders are recycled; without restoring the
        // saved params, a row that was once hidden would stay 0×0 when reused for a displayed
        // item.
        if (eventComponentModel.isDisplay()) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(holder.defaultLayoutParams);
        } else {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
        // Only the row at index 14, the fifteenth row, shows its separator; the index is fixed and
        // not tied to a component name.
        if (position == 14) {
            holder.separatorView.setVisibility(View.VISIBLE);
        } else {
            holder.separatorView.setVisibility(View.GONE);
        }
        // A disabled item view does not pass touch clicks to onClick, so tinted rows cannot
        // trigger onItemClick. The else branch removes the tint and re-enables rows reused from
        // earlier binds.
        if (TextUtils.isEmpty(MySharedPref.getString(context,"destination_lat_long",""))&& !mData.get(position).getName().equals(context.getResources().getString(R.string.destination))){
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
            holder.iconView.setColorFilter(context.getResources().getColor(R.color.black));
            holder.itemView.setEnabled(false);
        }else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            holder.iconView.clearColorFilter();
            holder.itemView.setEnabled(true);
        }

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, String componentName);
    }

}
