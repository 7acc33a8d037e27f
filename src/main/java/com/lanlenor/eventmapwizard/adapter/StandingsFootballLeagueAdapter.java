/*
 * Binds standings rows to list item views that show a team icon, the name with an optional seed, a
 * win-loss(-tie) record, a percentage and points for, against and difference. getView inflates the
 * row layout only when no recycled view is given. It caches the child views in a ViewHolder stored
 * as the view's tag, and reads that holder back when a view is reused. Each row's text comes from
 * the standings entry at that position, and the icon is loaded asynchronously through Glide.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class StandingsFootballLeagueAdapter extends ArrayAdapter<ScoreBoardAllStandingData> {

    public Context context;
    /**
     * The same list instance is passed to the ArrayAdapter constructor, so getView reads the same
     * rows the base class counts.
     */
    public List<ScoreBoardAllStandingData> standings;

    public StandingsFootballLeagueAdapter(Context context, List<ScoreBoardAllStandingData> standings) {
        // Resource id 0 because getView inflates its own row layout and never uses the base
        // class's default view creation.
        super(context, 0, standings);

        this.context = context;
        this.standings = standings;
    }

    public class ViewHolder {
        public ImageView teamIcon;
        public TextView teamName;
        public TextView winLoss;
        public TextView percentage;
        public TextView pointsFor;
        public TextView pointsAgainst;
        public TextView pointsDifference;

        private ViewHolder() {}
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listviewitem_football_poolplay, null);
            mViewHolder.teamIcon = (ImageView) convertView.findViewById(R.id.img_teamicon);
            mViewHolder.teamName = (TextView) convertView.findViewById(R.id.txt_standing_team);
            mViewHolder.winLoss = (TextView) convertView.findViewById(R.id.txt_w);
            mViewHolder.percentage = (TextView) convertView.findViewById(R.id.txt_percentage);
            mViewHolder.pointsFor = (TextView) convertView.findViewById(R.id.txt_pf);
            mViewHolder.pointsAgainst = (TextView) convertView.findViewById(R.id.txt_pa);
            mViewHolder.pointsDifference = (TextView) convertView.findViewById(R.id.txt_pd);

            convertView.setTag(mViewHolder);
        } else {
            // A recycled view always carries the holder set when it was first inflated, so no
            // findViewById lookups repeat on scroll.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding, such as a null seeding, is printed and the view is still
        // returned with whatever fields were already set.
        try {
            String w = standings.get(position).getW();
            String l = standings.get(position).getL();
            String t = standings.get(position).getT();

            // Missing counts default to "0", so the record never shows an empty part.
            if (TextUtils.isEmpty(t))
                t = "0";
            if (TextUtils.isEmpty(l))
                l = "0";
            if (TextUtils.isEmpty(w))
                w = "0";
            // A tie count is shown only when it is nonzero: w="5", l="3", t="0" gives "5-3", while
            // t="1" gives "5-3-1".
            if (t.equalsIgnoreCase("0") || t.equalsIgnoreCase("")) {
                mViewHolder.winLoss.setText(w + "-" + l);
            } else {
                mViewHolder.winLoss.setText(w + "-" + l + "-" + t);
            }
            mViewHolder.percentage.setText(standings.get(position).getPercentage());
            mViewHolder.pointsFor.setText(standings.get(position).getGoalfor());
            mViewHolder.pointsAgainst.setText(standings.get(position).getGoalagainst());
            mViewHolder.pointsDifference.setText(standings.get(position).getGoaldifference());

            // A non-empty seeding is appended in parentheses: name "Team A" with seeding "2" shows
            // "Team A (2)".
            if (standings.get(position).getSeeding().length() > 0) {
                mViewHolder.teamName.setText(standings.get(position).getName() + " (" + standings.get(position).getSeeding() + ")");
            } else {
                mViewHolder.teamName.setText(standings.get(position).getName());
            }
            // The placeholder drawable is shown in the recycled ImageView while the team image
            // loads, so a previous row's icon does not linger.
            Glide.with(context).load(standings.get(position).getImageurl())
                    .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)))
                    .into(mViewHolder.teamIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
