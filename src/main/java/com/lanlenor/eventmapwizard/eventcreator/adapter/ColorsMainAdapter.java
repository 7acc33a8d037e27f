/*
 * Variant of the swatch list owned by a Fragment: the fragment is the ItemClickListener, and its
 * Activity supplies resources and preferences. It reads and writes the same "selected_color" key
 * with the same default_area_color fallback, so a choice made here is the one the Context-based
 * list shows as selected, and the other way round. A tap stores the id, notifies the fragment,
 * then rebinds all rows.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import java.util.ArrayList;

public class ColorsMainAdapter extends RecyclerView.Adapter<ColorsMainAdapter.ViewHolder> {

    private final ArrayList<Integer> mValues;
    private final Context mContext;
    private final ItemClickListener itemClickListener;

    public ColorsMainAdapter(Fragment context, ArrayList<Integer> values) {
        this.mValues = values;
        // getActivity returns null for a fragment that is not attached, so the adapter must be
        // built while the fragment is attached; all later resource and preference lookups use this
        // Activity.
        this.mContext = context.getActivity();
        // The fragment itself, not its Activity, must implement ItemClickListener, or this cast
        // throws.
        itemClickListener = (ItemClickListener) context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_item_colors, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvColor.setBackgroundColor(mContext.getResources().getColor(mValues.get(position)));
        if (mValues.get(position).equals(MySharedPref.getInt(mContext, "selected_color", R.color.default_area_color))) {
            holder.llBackground.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.llBackground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.ivSelected.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing the preference before notifyDataSetChanged is what moves the mark, since
                // onBindViewHolder re-reads the key for every row.
                MySharedPref.setInt(mContext,"selected_color",mValues.get(position));
                itemClickListener.onColorClick(view, position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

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

    public interface ItemClickListener {
        void onColorClick(View view, int position);
    }
}
