/*
 * Shows a list of color swatches built from color resource ids, and marks the one saved in shared
 * preferences under "event_theme_color" with a black border and a tick; R.color.colorPrimary is
 * the default when nothing is saved. A tap saves that row's id to the same key, tells the hosting
 * Activity through ItemClickListener, then rebinds every row so the mark moves to the new choice.
 * The Activity passed to the constructor must implement ItemClickListener.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import java.util.ArrayList;

public class ColorAdapterForEventTheme extends RecyclerView.Adapter<ColorAdapterForEventTheme.ViewHolder> {
    /**
     * Holds color resource ids, not packed ARGB values; each is resolved through
     * getResources().getColor before it is painted.
     */
    private final ArrayList<Integer> mValues;
    private final Context mContext;
    private final ItemClickListener itemClickListener;

    // data is passed into the constructor
    public ColorAdapterForEventTheme(Activity mContext, ArrayList<Integer> values) {

        this.mValues = values;
        this.mContext = mContext;
        // This cast throws ClassCastException if the Activity does not implement
        // ItemClickListener, so the rule is checked when the adapter is built.
        itemClickListener = (ItemClickListener) mContext;

    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ColorAdapterForEventTheme.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_item_colors, parent, false);
        return new ColorAdapterForEventTheme.ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(@NonNull ColorAdapterForEventTheme.ViewHolder holder, final int position) {
        holder.tvColor.setBackgroundColor(mContext.getResources().getColor(mValues.get(position)));
        // Compares resource ids, not resolved colors. With no saved value, the row whose id is
        // R.color.colorPrimary counts as selected; if the list lacks that id, no row is marked.
        if (mValues.get(position).equals(MySharedPref.getInt(mContext, "event_theme_color", R.color.colorPrimary))) {
            holder.llBackground.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.llBackground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.ivSelected.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is saved before the callback and the refresh so that both the
                // listener and the full rebind read the new selection. The rebind also clears the
                // old row's border and tick.
                MySharedPref.setInt(mContext,"event_theme_color",mValues.get(position));
                itemClickListener.onColorClick(view, position);
                notifyDataSetChanged();
            }
        });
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

        public ViewHolder(@NonNull View itemView) {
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
