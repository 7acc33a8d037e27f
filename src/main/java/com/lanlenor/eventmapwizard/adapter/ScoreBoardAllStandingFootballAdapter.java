/*
 * Binds football standings rows. getView recycles or inflates a row and keeps its child views in a
 * ViewHolder set as the view's tag. It then fills in the record, the percentage, points for and
 * against, the team name with optional seeding, and a team icon loaded by Glide. The record is
 * always wins and losses, with no tie field.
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
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ScoreBoardAllStandingFootballAdapter extends ArrayAdapter<ScoreBoardAllStandingData> {

    public Context context;
    /**
     * The same list reference handed to super; getView indexes it by position.
     */
    public List<ScoreBoardAllStandingData> standingItems;

    public ScoreBoardAllStandingFootballAdapter(Context context, List<ScoreBoardAllStandingData> data) {

        super(context, 0, data);
        this.context = context;
        this.standingItems = data;
    }

    /**
     * Holds the row's child views so recycled rows skip the findViewById lookups; it is stored as
     * the row's tag.
     */
    public class ViewHolder {

        public TextView teamText, recordText, percentageText, pointsForText, pointsAgainstText;
        public ImageView teamIcon;

        private ViewHolder() {
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ScoreBoardAllStandingFootballAdapter.ViewHolder vh = null;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no view to recycle, a row is inflated and tagged with a new holder. A recycled
        // view's tag is cast back to this holder type.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.listviewitem_football_standings, null);

            vh = new ScoreBoardAllStandingFootballAdapter.ViewHolder();
            vh.teamIcon = convertView.findViewById(R.id.img_teamicon);
            vh.teamText = convertView.findViewById(R.id.txt_standing_team);
            vh.recordText = convertView.findViewById(R.id.txt_record);
            vh.percentageText = convertView.findViewById(R.id.txt_percentage);
            vh.pointsForText = convertView.findViewById(R.id.txt_pf);
            vh.pointsAgainstText = convertView.findViewById(R.id.txt_pa);
            convertView.setTag(vh);

        } else {

            vh = (ScoreBoardAllStandingFootballAdapter.ViewHolder) convertView.getTag();
        }
        // Fields are set in this order, so an exception part way through leaves earlier fields
        // updated and later ones as the recycled row had them. A null seeding is one example; the
        // error is printed and the row is still returned.
        try {

            // Wins and losses only, joined by " - "; W 5, L 2 gives "5 - 2".
            vh.recordText.setText(standingItems.get(position).getW() + " - " + standingItems.get(position).getL());
            vh.percentageText.setText(standingItems.get(position).getPercentage());
            // The points for and against columns take the goal-for and goal-against values.
            vh.pointsForText.setText(standingItems.get(position).getGoalfor());
            vh.pointsAgainstText.setText(standingItems.get(position).getGoalagainst());

            // Seeding is shown in parentheses only when non-empty, e.g. "Hawks (2)".
            if (standingItems.get(position).getSeeding().length() > 0) {
                vh.teamText.setText(standingItems.get(position).getName() + " (" + standingItems.get(position).getSeeding() + ")");
            } else {
                vh.teamText.setText(standingItems.get(position).getName());
            }

            String imgurl = standingItems.get(position).getImageurl();

            // The placeholder shows until Glide finishes, and a new load into this ImageView
            // supersedes any earlier one from recycling.
            Glide.with(context).load(imgurl).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(vh.teamIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
