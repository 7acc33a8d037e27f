/*
 * Lists font names from a string array in a RecyclerView and reports taps through
 * FontItemClickListener. Each bind sets the row text and installs a fresh click listener that
 * passes back the tapped name and its index. The index is fixed when the row is bound, while the
 * name is read from fontlist when the tap happens.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;

public class AddFontStyleAdapter extends RecyclerView.Adapter<AddFontStyleAdapter.CustomViewHolder> {

    public String[] fontlist;
    public Context context;
    private final FontItemClickListener fontClickListener;

    public AddFontStyleAdapter(Context context, String[] lines, FontItemClickListener clickListener) {
        this.fontlist = lines;
        this.context = context;
        this.fontClickListener=clickListener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so layout params on the root of the XML are not
        // applied.
        View view= LayoutInflater.from(context).inflate(R.layout.font_item,null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.fontName.setText(fontlist[position]);
        // The listener captures this bind's position. If the array contents are replaced without
        // rebinding, a tap reports the new string at the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontClickListener.onItemClick(fontlist[position],position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontlist.length;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView fontName;

        public CustomViewHolder(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.txtfont);
        }
    }

    /**
     * Receives fontlist[position] as read at tap time, together with the row index.
     */
    public interface FontItemClickListener {
        void onItemClick(String font, int position);
    }
}
