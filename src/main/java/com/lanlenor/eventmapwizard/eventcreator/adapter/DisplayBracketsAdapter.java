/*
 * Shows a list of brackets, one row per entry, with the bracket's name and a published or
 * unpublished label. getView reuses recycled rows through a ViewHolder stored as the row's tag, so
 * the two TextViews are looked up only when a row is first inflated.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;

import java.util.List;

public class DisplayBracketsAdapter  extends ArrayAdapter<GetBracketsData> {
    public Context context;
    public List<GetBracketsData> brackets;

    public DisplayBracketsAdapter(Context context, List<GetBracketsData> brackets) {
        super(context, 0, brackets);
        this.context = context;
        this.brackets = brackets;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        final ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated only when no recycled view is given; the holder is attached as the
        // tag so that later calls reusing this view skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listviewitems_display_brackets, null);
            viewHolder = new ViewHolder();
            viewHolder.bracketsText = (TextView) convertView.findViewById(R.id.txtBrackets);
            viewHolder.publishedText = (TextView) convertView.findViewById(R.id.txtPublished);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.bracketsText.setText(brackets.get(position).getName());
        // Only the exact string "1" counts as published; any other value, such as "0" or an empty
        // string, shows the unpublished label.
        if (brackets.get(position).getIsPublish().equals("1")) {
            viewHolder.publishedText.setText(context.getResources().getString(R.string.published));
        } else {
            viewHolder.publishedText.setText(context.getResources().getString(R.string.unpublished));
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView bracketsText;
        public TextView publishedText;

        private ViewHolder() {}
    }
}
