/*
 * Renders bracket-play standings rows: the team name with optional seeding, a win-loss record
 * shown in two text views, points, percentage, goals for, against and difference, and the team
 * logo through Glide. Every value comes from the ScoreBoardAllStandingData at the row's position
 * and is written on every bind, so a recycled row is overwritten in full. The record format
 * depends on the sport and on the tie count. For beach soccer the spaced record leaves out ties,
 * while the compact record leaves them out whenever they are empty or zero. Holder views are found
 * once per inflated row and cached in the tag.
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
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BracketPlayStandingAdapter extends ArrayAdapter<ScoreBoardAllStandingData> {

    public Context context;
    public List<ScoreBoardAllStandingData> standings;

    public BracketPlayStandingAdapter(Context context, List<ScoreBoardAllStandingData> standings) {
        super(context, 0, standings);
        this.context = context;
        this.standings = standings;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final BracketPlayStandingAdapter.ViewHolder holder;

        if (view == null) {
            // The row is inflated with no parent, so layout params on the root of the XML are not
            // applied.
            view = mInflater.inflate(R.layout.listviewitem_scoreboard_bracketplay, null);

            holder = new BracketPlayStandingAdapter.ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.txt_poolplay_name);
            holder.wlt = (TextView) view.findViewById(R.id.txt_poolplay_wlt);
            holder.points = (TextView) view.findViewById(R.id.txt_poolplay_pt);
            holder.difference = (TextView) view.findViewById(R.id.tvDifference);
            holder.teamIcon = view.findViewById(R.id.img_teamicon_poolplay);
            holder.wins = (TextView) view.findViewById(R.id.txt_w);
            holder.percentage = (TextView) view.findViewById(R.id.txt_percentage);
            holder.goalsFor = (TextView) view.findViewById(R.id.txt_pf);
            holder.goalsAgainst = (TextView) view.findViewById(R.id.txt_pa);
            holder.goalDifference = (TextView) view.findViewById(R.id.txt_pd);
            TextView txt_ps = (TextView) view.findViewById(R.id.txt_ps);

            view.setTag(holder);
        } else {
            holder = (BracketPlayStandingAdapter.ViewHolder) view.getTag();
        }

        // For example, "Eagles" with seeding "2" shows "Eagles (2)". getSeeding must not return
        // null here.
        if (standings.get(position).getSeeding().length() > 0) {
            holder.name.setText(standings.get(position).getName() + " ("
                    + standings.get(position).getSeeding() + ")");
        } else {
            holder.name.setText(standings.get(position).getName());
        }

        String recordText;
        //if event is beach soccer then set the layout without tie win lose.
        if (standings.get(position).getEventSportId().equals(Utils.event_beachsoccer)) {
            recordText = standings.get(position).getW() + " - "
                    + standings.get(position).getL();
        } else if (!TextUtils.isEmpty(standings.get(position).getT())){
            recordText = standings.get(position).getW() + " - "
                    + standings.get(position).getL() + " - "
                    + standings.get(position).getT();
        } else {
            recordText = standings.get(position).getW() + " - "
                    + standings.get(position).getL();
        }
        holder.wlt.setText(recordText);

        // The same goal difference is written again to goalDifference below, so both views show
        // it.
        holder.difference.setText(standings.get(position).getGoaldifference());

        // A null points value shows an empty text, so a recycled row does not keep the value it
        // showed before.
        if (standings.get(position).getPoints() != null) {
            holder.points.setText(String.valueOf(standings.get(position).getPoints()));
        } else {
            holder.points.setText("");
        }

        String t = standings.get(position).getT();
        String l = standings.get(position).getL();
        String w = String.valueOf(standings.get(position).getW());

        // Empty values default to "0". For example, W 4 with empty L and T gives "4-0" in the
        // compact record.
        if (TextUtils.isEmpty(t)) {
            t = "0";
        }
        if (TextUtils.isEmpty(l)) {
            l = "0";
        }
        if (TextUtils.isEmpty(w)) {
            w = "0";
        }
        // After the defaulting above, t is never empty, so only a tie count of "0" drops the third
        // field. For example, 4, 1, 0 shows "4-1" and 4, 1, 2 shows "4-1-2".
        if ((t.equalsIgnoreCase("0") || t.equalsIgnoreCase(""))) {
            holder.wins.setText(w + "-" + l);
        } else
            holder.wins.setText(w + "-" + l
                    + "-" + t);

        holder.percentage.setText(standings.get(position).getPercentage());

        holder.goalsFor.setText(standings.get(position).getGoalfor());
        holder.goalsAgainst.setText(standings.get(position).getGoalagainst());
        holder.goalDifference.setText(standings.get(position).getGoaldifference());

        // The placeholder drawable shows until the team logo has loaded.
        Glide.with(context).load(standings.get(position).getImageurl())
                .apply(new RequestOptions().apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))))
                .into(holder.teamIcon);

        return view;
    }

    public class ViewHolder {
        public ImageView teamIcon;
        public TextView name, wlt, points, difference, wins, percentage, goalsFor, goalsAgainst, goalDifference;

        private ViewHolder() {}
    }

}
