/*
 * Shows one row per team for pool-play standings, with no section headers. The inflated row is
 * reused through a ViewHolder stored in the view's tag. Each row shows the team name with an
 * optional seed, an icon loaded through Glide, the record as "W - L - T", and the percentage text
 * taken from the team entry.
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
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PoolPlayStandingOtherAdapter extends ArrayAdapter<ScoreBoardPoolPlayTeams> {
    public Context context;
    public List<ScoreBoardPoolPlayTeams> teams;

    public PoolPlayStandingOtherAdapter(Context context, List<ScoreBoardPoolPlayTeams> teams) {
        super(context, 0, teams);
        this.context = context;
        this.teams = teams;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater is taken from the context's system service on every call, including when a
        // view is reused.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listviewitem_poolplay_other, null);
            holder = new ViewHolder();
            holder.teamName = convertView.findViewById(R.id.txt_teamname_other);
            holder.teamIcon = convertView.findViewById(R.id.img_teamicon_other);
            holder.wlt = convertView.findViewById(R.id.txt_wlt_other);
            holder.percentage = convertView.findViewById(R.id.txt_percentage_other);
            convertView.setTag(holder);

        } else {
            // A recycled view already carries the ViewHolder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // A non-empty seed gives "Name (seed)". getSeeding must return non-null here because
        // length() is called on it.
        if(teams.get(position).getSeeding().length()>0)
            holder.teamName.setText(this.teams.get(position).getName() + " ("+teams.get(position).getSeeding()+")");
        else
            holder.teamName.setText(this.teams.get(position).getName());

        Glide.with(context).load(this.teams.get(position).getImageurl()).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(holder.teamIcon);
        // The record always shows all three parts, even when the tie count is zero. For example, 3
        // wins and 1 loss with no ties shows "3 - 1 - 0".
        holder.wlt.setText(this.teams.get(position).getW() + " - " + this.teams.get(position).getL() + " - " + this.teams.get(position).getT());
        holder.percentage.setText(this.teams.get(position).getPercentage());
        return convertView;
    }

    /**
     * Holds the four views looked up in getView. The private constructor means only this adapter
     * creates it.
     */
    public class ViewHolder {
        public ImageView teamIcon;
        public TextView teamName;
        public TextView wlt;
        public TextView percentage;

        private ViewHolder() {}
    }
}
