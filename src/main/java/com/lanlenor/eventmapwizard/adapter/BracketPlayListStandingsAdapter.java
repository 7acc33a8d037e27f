/*
 * Lists brackets by name in a ListView, one text row per GetBracketsData item. Recycled rows are
 * reused through a ViewHolder stored in the view tag. The row layout also contains an arrow image,
 * which is looked up at inflation but never changed.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;

import java.util.List;

public class BracketPlayListStandingsAdapter extends ArrayAdapter<GetBracketsData> {

    public Context context;
    public List<GetBracketsData> brackets ;

    public BracketPlayListStandingsAdapter(Context context, List<GetBracketsData> brackets) {
        super(context, 0, brackets);
        this.context = context;
        this.brackets = brackets;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The inflater is fetched again from the stored context on every call.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final BracketPlayListStandingsAdapter.ViewHolder holder;

        if (view == null) {
            // The row is inflated with no parent, so layout params on the root of the XML are not
            // applied.
            view = mInflater.inflate(R.layout.listview_item_scoreboard, null);
            holder = new BracketPlayListStandingsAdapter.ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.txt_scoreboard_name);
            ImageView txt_scoreboard_arrow = (ImageView) view.findViewById(R.id.img_scoreboard_arrow);
            view.setTag(holder);
        } else {
            holder = (BracketPlayListStandingsAdapter.ViewHolder) view.getTag();
        }

        // Only the name is bound, so a recycled row's earlier text is overwritten and everything
        // else in the layout keeps its XML state.
        holder.name.setText(brackets.get(position).getName());

        return view;
    }

    public class ViewHolder {
        public TextView name;

        private ViewHolder() {}
    }
}
