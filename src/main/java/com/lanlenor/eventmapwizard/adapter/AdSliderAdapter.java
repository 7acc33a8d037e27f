/*
 * Shows ad banners in a RecyclerView, one image per row, loaded with Glide from each entry's
 * banner URL. Paging is left to subclasses through the abstract load(). The list and context sit
 * in public fields and are read at bind time, so a subclass that appends to adListData and
 * notifies the adapter makes the scroll longer.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.bumptech.glide.Glide;

import java.util.List;

public abstract class AdSliderAdapter extends RecyclerView.Adapter<AdSliderAdapter.CustomViewHolder> {

    public List<AdListData> adListData;
    public Context context;

    public AdSliderAdapter(Context context, List<AdListData> adListData) {
        this.adListData = adListData;
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with no parent, so layout params on the root of the XML are not
        // applied by the inflater.
        View view= LayoutInflater.from(context).inflate(R.layout.list_item_ad,null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int pos) {
        // Binding the last position also calls load(), so the final entry acts as the trigger for
        // the subclass to fetch more.
        if(pos >= getItemCount()-1){
            load();
        }
        Glide.with(context)
                .load(adListData.get(pos).getAdbanner())
                .into(holder.image);
    }

    @Override public int getItemCount() {
        // This is also the bound checked in onBindViewHolder, so an empty list never binds a row
        // and never calls load().
        return adListData.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
       public ImageView image;

        public CustomViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
        }
    }

    /**
     * Runs on the thread that binds rows each time the final row is bound, which can happen more
     * than once for the same list size as that row is recycled and bound again.
     */
    public abstract void load();
}
