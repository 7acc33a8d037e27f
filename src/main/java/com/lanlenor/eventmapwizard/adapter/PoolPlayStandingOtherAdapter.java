/*
 * Shows each ScoreBoardPoolPlayTeams as one row with the team name and optional seed, an icon
 * loaded through Glide, a "W - L - T" record and a percentage. Each row's views are looked up once
 * and kept in a ViewHolder stored as the view's tag, which recycled rows reuse.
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
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PoolPlayStandingOtherAdapter extends ArrayAdapter<ScoreBoardPoolPlayTeams> {

    public Context context;
    public List<ScoreBoardPoolPlayTeams> teams;

    public PoolPlayStandingOtherAdapter(Context context, List<ScoreBoardPoolPlayTeams> teams){
        super(context, 0, teams);
        this.context = context;
        this.teams = teams;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Views are looked up only for a newly inflated row; a recycled row takes its holder back
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.listviewitem_poolplay_other, null);
            holder = new ViewHolder();

            holder.teamName = view.findViewById(R.id.txt_teamname_other);
            holder.teamIcon = view.findViewById(R.id.img_teamicon_other);
            holder.record = view.findViewById(R.id.txt_wlt_other);
            holder.percentage = view.findViewById(R.id.txt_percentage_other);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getSeeding must return a non-null value here, because length() is called on it. A seed
        // of "3" for "Hawks" shows "Hawks (3)".
        if (teams.get(position).getSeeding().length() > 0) {
            holder.teamName.setText(teams.get(position).getName() + " (" + teams.get(position).getSeeding() + ")");
        } else {
            holder.teamName.setText(teams.get(position).getName());
        }
        Glide.with(context)
                .load(teams.get(position).getImageurl())
                .apply(new RequestOptions()
                        .placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)))
                .into(holder.teamIcon);
        // All three counts are always shown with spaced dashes, for example "3 - 1 - 0". Blank
        // values are not replaced with a default here.
        holder.record.setText(teams.get(position).getW() + " - " + teams.get(position).getL() + " - " + teams.get(position).getT());

        holder.percentage.setText(teams.get(position).getPercentage());

        return view;
    }

    /**
     * Holds one row's views. It can only be created inside this file, because the constructor is
     * private.
     */
    public class ViewHolder {
        public ImageView teamIcon;
        public TextView teamName;
        public TextView record;
        public TextView percentage;

        private ViewHolder() {}
    }
}
