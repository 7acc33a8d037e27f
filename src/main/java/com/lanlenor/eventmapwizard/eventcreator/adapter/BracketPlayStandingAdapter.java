/*
 * Shows a standings table for bracket play, one row per team: the name with its seeding, a record,
 * the goal difference, the points and the team image. The record is win-loss for beach soccer and
 * win-loss-tie for every other sport. The list goes both to ArrayAdapter, which supplies the
 * count, and to the items field, which getView reads by position.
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

public class BracketPlayStandingAdapter extends ArrayAdapter<ScoreBoardAllStandingData> {
    public Context context;
    public List<ScoreBoardAllStandingData> items;
    /**
     * Resource id 0 is passed because getView inflates its own layout. items is the same list
     * given to super, so positions in getView line up with the count.
     */
    public BracketPlayStandingAdapter(Context context, List<ScoreBoardAllStandingData> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    } public class ViewHolder {
        public TextView name, goalDifference, points;
        public TextView wlt;
        public ImageView icon;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // The inflater is fetched on every call but only used when there is no view to recycle.
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row caches its views in a ViewHolder tag, and a recycled row reads them back from
        // the tag.
        if (view == null) {

            view = mInflater.inflate(R.layout.listviewitem_scoreboard_bracketplay, null);
            holder = new ViewHolder();

            holder.name = view.findViewById(R.id.txt_poolplay_name);
            holder.wlt = view.findViewById(R.id.txt_poolplay_wlt);
            holder.points = view.findViewById(R.id.txt_poolplay_pt);
            holder.goalDifference = view.findViewById(R.id.tvDifference);

            holder.icon = view.findViewById(R.id.img_teamicon_poolplay);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Example: "Lions" with seeding "1" shows "Lions (1)", and an empty seeding shows "Lions".
        if (items.get(position).getSeeding().length() > 0) {
            holder.name.setText(items.get(position).getName() + " (" + items.get(position).getSeeding() + ")");
        } else {
            holder.name.setText(items.get(position).getName());
        }


        String wlts;
        // Example: a beach soccer team with W 3 and L 1 shows "3 - 1", while another sport with T
        // 0 shows "3 - 1 - 0". getEventSportId must not be null.
        if (items.get(position).getEventSportId().equals(Utils.event_beach_soccer)) {
            wlts = items.get(position).getW() + " - " + items.get(position).getL();
        }else{
            wlts = items.get(position).getW() + " - " + items.get(position).getL()+ " - "+items.get(position).getT();
        }

        holder.wlt.setText(wlts);

        // A null goal difference or points value shows an empty text, so a recycled row does not
        // keep the value it showed before.
        if(items.get(position).getGoaldifference() != null){
            holder.goalDifference.setText(items.get(position).getGoaldifference());
        } else {
            holder.goalDifference.setText("");
        }
        if (items.get(position).getPoints() != null){
            holder.points.setText(String.valueOf(items.get(position).getPoints()));
        } else {
            holder.points.setText("");
        }

        // The placeholder stays until Glide finishes loading the team image into the recycled
        // icon.
        RequestOptions options = new RequestOptions()
                .placeholder(context.getResources().getDrawable(R.drawable.image_placeholder));

        Glide.with(context)
                .load(items.get(position).getImageurl())
                .apply(options)
                .into(holder.icon);

        return view;
    }
}
