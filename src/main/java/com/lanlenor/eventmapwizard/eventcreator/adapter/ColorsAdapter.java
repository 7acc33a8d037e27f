/*
 * Same swatch list as the theme picker, but backed by the "selected_color" preference, with
 * R.color.default_area_color as the fallback when nothing is saved. Binding marks the stored id
 * with a black frame and a tick. A tap goes through selectColor, which saves the id, calls the
 * host's ItemClickListener and rebinds all rows. Any Context can be passed, but it must implement
 * ItemClickListener or the constructor cast throws.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import java.util.ArrayList;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {
    private final ArrayList<Integer> mValues;
    private final Context mContext;
    private final ItemClickListener itemClickListener;

    // data is passed into the constructor
    public ColorsAdapter(Context context, ArrayList<Integer> values) {
        this.mValues = values;
        this.mContext = context;
        itemClickListener = (ItemClickListener) mContext;

    }

    // inflates the row layout from xml when needed
    @Override
    public ColorsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_item_colors, parent, false);
        return new ColorsAdapter.ViewHolder(view);
    }

    /**
     * Order matters here: the preference is written first so the listener and the full rebind that
     * follows both see the new color. A full refresh is needed because the row marked before,
     * which may be off screen, must also lose its mark.
     */
    private void selectColor(int position, View view) {
        MySharedPref.setInt(mContext, "selected_color", mValues.get(position));
        itemClickListener.onColorClick(view, position);
        notifyDataSetChanged();
    }
    // binds the data to the textview in each row
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(ColorsAdapter.ViewHolder holder, final int position) {
        holder.tvColor.setBackgroundColor(mContext.getResources().getColor(mValues.get(position)));
        // Matches the stored resource id against this row's id. With no saved value, the
        // default_area_color swatch shows as chosen if it is in the list.
        if (mValues.get(position).equals(MySharedPref.getInt(mContext, "selected_color", R.color.default_area_color))) {
            holder.llBackground.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.llBackground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.ivSelected.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> selectColor(position, view));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mValues.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvColor;
        public RelativeLayout llBackground;
        public ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            tvColor = itemView.findViewById(R.id.tvColor);
            llBackground = itemView.findViewById(R.id.llBackground);
            ivSelected = itemView.findViewById(R.id.ivSelected);

        }

    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onColorClick(View view, int position);
    }
}
