/*
 * Binds overall-standings rows to a ListView. For each position, getView reuses or inflates a row
 * and caches its child views in a ViewHolder stored as the view's tag. It then fills in the team
 * name with optional seeding, a win-loss record, the percentage, the difference and a team icon
 * loaded by Glide. The record drops the third field for the beach soccer sport id, and for other
 * sports adds it only when it is non-empty.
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

public class ScoreBoardAllStandingAdapter extends ArrayAdapter<ScoreBoardAllStandingData> {

    public Context context;
    /**
     * The same list reference handed to super; getView reads it directly by position.
     */
    public List<ScoreBoardAllStandingData> standingitems;

    public ScoreBoardAllStandingAdapter(Context context, List<ScoreBoardAllStandingData> data) {

        super(context, 0, data);
        this.context = context;
        this.standingitems = data;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it is
     * attached to the row as its tag.
     */
    public class ViewHolder {

        public TextView teamText, recordText, percentageText, differenceText;
        public ImageView teamIcon;

        private ViewHolder() {
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ScoreBoardAllStandingAdapter.ViewHolder vh = null;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // built. Otherwise the holder saved as the tag is reused, so every row created here must
        // get its tag set.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.listviewitem_scoreboard_overallstandings, null);
            vh = new ScoreBoardAllStandingAdapter.ViewHolder();
            vh.teamText = convertView.findViewById(R.id.txt_overallstandings_team);
            vh.recordText = convertView.findViewById(R.id.txt_overallstandings_record);
            vh.percentageText = convertView.findViewById(R.id.txt_overallstandings_percentage);
            vh.differenceText = convertView.findViewById(R.id.tvDifference);
            vh.teamIcon = convertView.findViewById(R.id.img_teamicon);

            convertView.setTag(vh);

        } else {

            vh = (ScoreBoardAllStandingAdapter.ViewHolder) convertView.getTag();
        }
        // An exception while binding is printed and the row is still returned. Fields set before
        // the failure hold new values, and the later ones keep whatever the recycled view held.
        try {
            // Seeding is appended in parentheses only when non-empty; name Hawks with seeding 2
            // gives "Hawks (2)". A null seeding throws here and goes to the catch.
            if (standingitems.get(position).getSeeding().length() > 0) {
                vh.teamText.setText(standingitems.get(position).getName() + " (" + standingitems.get(position).getSeeding() + ")");

            } else {
                vh.teamText.setText(standingitems.get(position).getName());
            }

            // Beach soccer shows wins and losses only. Other sports add ties when getT is
            // non-empty: W 3, L 1, T 2 gives "3 - 1 - 2", while an empty or null T gives "3 - 1".
            if (standingitems.get(position).getEventSportId().equals(Utils.event_beachsoccer)) {
                vh.recordText.setText(standingitems.get(position).getW() + " - " + standingitems.get(position).getL());
            } else {
                if (!TextUtils.isEmpty(standingitems.get(position).getT())) {
                    vh.recordText.setText(standingitems.get(position).getW() + " - " + standingitems.get(position).getL() + " - " + standingitems.get(position).getT());
                } else {
                    vh.recordText.setText(standingitems.get(position).getW() + " - " + standingitems.get(position).getL());
                }
            }


            vh.percentageText.setText(standingitems.get(position).getPercentage());
            vh.differenceText.setText(standingitems.get(position).getGoaldifference());
            String imgurl = standingitems.get(position).getImageurl();
            // Glide shows the placeholder while the image loads. Loading into the same ImageView
            // replaces any earlier request made from a recycled row.
            Glide.with(context).load(imgurl).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(vh.teamIcon);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
