/*
 * Turns a list of bracket entries into ListView rows, each showing the entry's name and a
 * published or unpublished label. Recycled rows keep their view holder in the view's tag, so their
 * views are not looked up again.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;

import java.util.List;

public class DisplayBracketsAdapter extends ArrayAdapter<GetBracketsData> {

    public Context context;

    /**
     * The same list given to the superclass; getView reads it by position.
     */
    public List<GetBracketsData> data;


    public DisplayBracketsAdapter(Context context, List<GetBracketsData> bracketsData) {
        super(context, 0, bracketsData);
        this.context = context;
        this.data = bracketsData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // The row is inflated without a parent, so layout parameters on the layout's root
            // element are not applied.
            convertView = mInflater.inflate(R.layout.listviewitems_display_brackets, null);

            holder = new ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.txtBrackets);
            holder.publishedView = (TextView) convertView.findViewById(R.id.txtPublished);


            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        holder.nameView.setText(data.get(position).getName());

        // Only an isPublish value of exactly "1" shows the published text; any other non-null
        // value, including an empty string, shows unpublished.
        holder.publishedView.setText(data.get(position).getIsPublish().equals("1") ? context.getResources().getString(R.string.published) : context.getResources().getString(R.string.unpublished));


        return convertView;
    }

    /**
     * The private constructor still lets the enclosing adapter create holders, as getView does.
     */
    public class ViewHolder {
        public TextView nameView, publishedView;

        private ViewHolder() {
        }

    }


}
