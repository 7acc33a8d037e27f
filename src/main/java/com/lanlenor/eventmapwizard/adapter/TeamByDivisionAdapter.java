/*
 * Shows each division team's name in a row and paints the row's add button with one color string
 * shared by the whole adapter, reusing row views through a ViewHolder kept in the view's tag.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;

import java.util.List;

public class TeamByDivisionAdapter extends ArrayAdapter<TeamByDivisionData> {

    public Context context;
    public List<TeamByDivisionData> teams;
    /**
     * Must be a string that Color.parseColor accepts, such as "#3366FF"; otherwise every getView
     * call throws IllegalArgumentException.
     */
    public String color;

    public TeamByDivisionAdapter(Context context, List<TeamByDivisionData> teams,String cl) {
        super(context, 0, teams);

        this.context = context;
        this.teams = teams;
        this.color = cl;
    }

    public class ViewHolder {
        public TextView teamName;
        public TextView addButton;

        private ViewHolder() {}
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listviewitems_team_poolplay, null);
            mViewHolder.teamName = (TextView) convertView.findViewById(R.id.txtMyTeams);
            mViewHolder.addButton = (TextView) convertView.findViewById(R.id.tvAdd);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Either branch shows only the name. getSeeding must not return null, because its length
        // is read.
        if(teams.get(position).getSeeding().length()>0){
            mViewHolder.teamName.setText(teams.get(position).getName());
        } else {
            mViewHolder.teamName.setText(teams.get(position).getName());
        }
        // The color is parsed and applied on every bind, so recycled rows always get the current
        // value of the field.
        mViewHolder.addButton.setBackgroundColor(Color.parseColor(color));
        return convertView;
    }
}
