/*
 * Shows overall standings, one row per ScoreBoardAllStandingData. The inflated row is reused
 * through a ViewHolder kept in the view's tag. Each row shows the team name with an optional seed,
 * a record whose format depends on that team's sport id, the percentage text and a Glide-loaded
 * icon. Binding runs inside a try block, so a failure while filling a row is printed and the row
 * keeps whatever text it had.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingData;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ScoreBoardAllStandingAdapter extends ArrayAdapter<ScoreBoardAllStandingData> {
    public Context context;
    public List<ScoreBoardAllStandingData> teams;

    public ScoreBoardAllStandingAdapter(Context context, List<ScoreBoardAllStandingData> teams) {
        super(context,0, teams);
        this.context = context;
        this.teams = teams;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listviewitem_scoreboard_overallstandings, null);
            holder = new ViewHolder();
            holder.teamName = convertView.findViewById(R.id.txt_overallstandings_team);
            holder.record = convertView.findViewById(R.id.txt_overallstandings_record);
            holder.percentage = convertView.findViewById(R.id.txt_overallstandings_percentage);
            holder.teamIcon = convertView.findViewById(R.id.img_teamicon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try{
            // Calls length() on getSeeding. A null seed throws and is caught at the end, so the
            // name, record, percentage and icon are not updated for that row.
            if(teams.get(position).getSeeding().length()>0)
                holder.teamName.setText(this.teams.get(position).getName() + " ("+teams.get(position).getSeeding()+")");
            else
                holder.teamName.setText(this.teams.get(position).getName());

            // The sport id is read from each team, not from the adapter. A beach soccer team shows
            // "W - L", for example "4 - 2", and every other team shows "W - L - T", for example "4
            // - 2 - 1".
            if(this.teams.get(position).getEventSportId().equals(Utils.event_beach_soccer))
                holder.record.setText(this.teams.get(position).getW() + " - " + this.teams.get(position).getL());
            else
                holder.record.setText(this.teams.get(position).getW() + " - " + this.teams.get(position).getL() + " - " + this.teams.get(position).getT());

            holder.percentage.setText(this.teams.get(position).getPercentage());

            String imageurl = this.teams.get(position).getImageurl();

            // The placeholder shows while Glide loads the URL. Loading into a recycled ImageView
            // replaces its previous request.
            Glide.with(context).load(imageurl).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(holder.teamIcon);

        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the four views looked up in getView. Only this adapter can create it, because the
     * constructor is private.
     */
    public class ViewHolder {
        public TextView teamName;
        public TextView record;
        public TextView percentage;
        public ImageView teamIcon;

        private ViewHolder() {}
    }
}
