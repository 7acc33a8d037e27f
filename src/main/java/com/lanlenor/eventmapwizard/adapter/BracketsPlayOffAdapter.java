/*
 * Shows one plain text row per ScoreBoardData with its name, reusing the pool row layout; rows get
 * no click handling, and the isPlayOff argument is not kept.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;

import java.util.List;

public class BracketsPlayOffAdapter extends ArrayAdapter<ScoreBoardData> {


    public Context context;
    public List<ScoreBoardData> scoreBoardList;

    public BracketsPlayOffAdapter(Context context, List<ScoreBoardData> scoreboardList, String isPlayOff) {
        super(context, 0, scoreboardList);

        this.context = context;
        // The same list is given to the superclass, so getCount comes from ArrayAdapter while
        // getView reads names from this field.
        this.scoreBoardList = scoreboardList;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listviewitem_brackets, null);

            viewHolder = new ViewHolder();

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txtBrackets);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the name is shown; a recycled row's text is always overwritten here.
        String pool = scoreBoardList.get(position).getName();
        viewHolder.nameView.setText(pool);

        return convertView;
    }

    public class ViewHolder {

        public TextView nameView;

        /**
         * The private constructor means only this adapter creates holders.
         */
        private ViewHolder() {}

    }
}
