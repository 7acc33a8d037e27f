/*
 * Shows each scoreboard's name as one list row, reusing recycled rows through a ViewHolder stored
 * in the view's tag.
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
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;

import java.util.List;

public class ScoreBoardAdapter extends ArrayAdapter<ScoreBoardData> {

    /**
     * Also the list handed to ArrayAdapter; getView reads each row's name from it by position.
     */
    public List<ScoreBoardData> scoreBoards;
    public Context context;

    public ScoreBoardAdapter(Context context, List<ScoreBoardData> scoreBoards) {
        super(context, 0, scoreBoards);
        this.context = context;
        this.scoreBoards = scoreBoards;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        if (view == null) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied.
            view = inflater.inflate(R.layout.listview_item_scoreboard, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.txt_scoreboard_name);
            ImageView arrowImage = (ImageView) view.findViewById(R.id.img_scoreboard_arrow);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, so only the name text is set again.
            holder = (ViewHolder) view.getTag();
        }

        holder.nameText.setText(scoreBoards.get(position).getName());
        return view;
    }

    public class ViewHolder {

        public TextView nameText;

        private ViewHolder() {}
    }

}
