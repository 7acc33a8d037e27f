/*
 * Renders pool-play standings as one ListView that mixes section headers and team rows.
 * getItemViewType classifies each ListData entry: ListSection entries become headers,
 * ScoreBoardPoolPlayTeams entries become team rows, and anything else gets no view. getView sends
 * each position to getSectionView or getItemView. Each of these inflates its own layout only for a
 * new row and otherwise reuses the holder stored in the row's tag. A team row shows wins,
 * overtimes, penalty kicks, losses, goals for and against, goal difference, points, PS, the name
 * with any seeding, and an icon loaded through Glide.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PoolPlayStandingBeachSoccerAdapter extends ArrayAdapter<ListData> {

    /**
     * These constants are the view types. getViewTypeCount returns 3 so the ListView keeps a
     * separate recycle pool for each type, which makes the holder casts on convertView match the
     * row's layout.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM =2;

    public Context context;
    private final LayoutInflater layoutInflater;
    private final List<ListData> dataList;

    public PoolPlayStandingBeachSoccerAdapter(final Context context, final List<ListData> dataList) {
        super(context, 0, dataList);
        this.context =  context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(final int position) {

        // An empty list reports VIEW_TYPE_NONE without fetching an item.
        if (getCount() > 0) {

            final ListData item = getItem(position);

            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (item instanceof ScoreBoardPoolPlayTeams) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Sections and teams each go to their own builder. Entries of any other type get null
        // instead of a view.
        if(getItemViewType(position) == VIEW_TYPE_SECTION){
            return getSectionView(position, convertView, parent);
        }else if (getItemViewType(position) == VIEW_TYPE_ITEM){

            return getItemView(position, convertView, parent);

        }else{
            return null;
        }
    }

                    /*
                        Methods for getting individual views
                     */

    @NonNull
    private View getItemView(final int position, final View convertView, final ViewGroup parent) {

        View rowView;
        ItemViewHolder itemViewHolder;

        // A convertView comes from the pool for this same view type, so its tag is an
        // ItemViewHolder.
        if (convertView == null) {
            rowView = layoutInflater.inflate(R.layout.listviewitem_beachultimate_standings, parent, false);

            itemViewHolder = new ItemViewHolder(rowView);
            rowView.setTag(itemViewHolder);
        } else {
            rowView = convertView;
            itemViewHolder = (ItemViewHolder) rowView.getTag();
        }

        final ScoreBoardPoolPlayTeams item = (ScoreBoardPoolPlayTeams) getItem(position);
        // Wins and overtime go through String.valueOf. The other stats are passed to setData
        // exactly as the getters return them.
        itemViewHolder.setData(String.valueOf(item.getW()),String.valueOf(item.getOvertime()), item.getPaneltykick(),item.getL(),item.getGoalfor(),item.getGoalagainst(),item.getGoaldifference(),item.getPoints(),item.getSeeding(), item.getName(), item.getImageurl(), item.getPs());
        return rowView;
    }



    @NonNull
    private View getSectionView(final int position, final View convertView, final ViewGroup parent) {

        View rowView;
        SectionViewHolder sectionViewHolder;

        if (convertView == null) {
            rowView = layoutInflater.inflate(R.layout.listview_item_header, parent, false);
            // A clickable header consumes its own taps, so the ListView does not treat a header as
            // a selectable item.
            rowView.setClickable(true);

            sectionViewHolder = new SectionViewHolder(rowView);
            rowView.setTag(sectionViewHolder);
        } else {
            rowView = convertView;
            sectionViewHolder = (SectionViewHolder) rowView.getTag();
        }

        final ListSection item = (ListSection) getItem(position);
        // Removes every "_white", "_round" and "_hexagon" from the title, so "Pool A_round"
        // displays as "Pool A".
        sectionViewHolder.setTitle(item.getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", ""));

        return rowView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also steers getItemViewType to VIEW_TYPE_NONE.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(final int position) {
        // An empty list returns null. A non-empty list is indexed directly, so an out-of-range
        // position throws.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Holds the header's title view, found once when the header layout is inflated.
     */
    public class SectionViewHolder
    {
        public TextView title;

        public SectionViewHolder(View item)
        {
            title=(TextView)item.findViewById(R.id.txt_current_itemHeader);
        }

        public void setTitle(String title)
        {
            this.title.setText(title);
        }

    }

    /**
     * Caches every stat view of a team row, so rebinding a recycled row only sets text and the
     * icon.
     */
    public class ItemViewHolder
    {
        public ImageView teamIcon;
        public TextView teamName;
        public TextView wins;
        public TextView overtimes;
        public TextView penaltyKicks;
        public TextView losses;
        public TextView goalsFor;
        public TextView goalsAgainst;
        public TextView goalDifference;
        public TextView points;
        public TextView ps;


        public ItemViewHolder(View item)
        {
            teamIcon=(ImageView)item.findViewById(R.id.img_teamicon);
            teamName=(TextView)item.findViewById(R.id.txt_standing_team);
            wins=(TextView)item.findViewById(R.id.txt_standing_w);
            overtimes = (TextView)item.findViewById(R.id.txt_standing_ot);
            penaltyKicks = (TextView)item.findViewById(R.id.txt_standing_pk);
            losses = (TextView)item.findViewById(R.id.txt_standing_l);
            goalsFor = (TextView)item.findViewById(R.id.txt_standing_gf);
            goalsAgainst = (TextView)item.findViewById(R.id.txt_standing_ga);
            goalDifference = (TextView)item.findViewById(R.id.txt_standing_gd);
            points = (TextView)item.findViewById(R.id.txt_standing_pts);
            ps = (TextView)item.findViewById(R.id.tvPS);
        }

        /**
         * Every value arrives as text. A seeding that is non-null and non-empty is added in
         * parentheses, so "Hawks" with seeding "2" shows "Hawks (2)".
         */
        public void setData(String wins, String overtimes, String penaltyKicks, String losses, String goalsFor, String goalsAgainst, String goalDiff, String points, String seeding, String teamName, String teamIconUrl, String ps)
        {
            // Any exception is printed. Fields not yet set keep what the
            // recycled row last showed.
            try {
                this.wins.setText(wins);
                this.overtimes.setText(overtimes);
                this.penaltyKicks.setText(penaltyKicks);
                this.losses.setText(losses);
                this.goalsFor.setText(goalsFor);
                this.goalsAgainst.setText(goalsAgainst);
                this.goalDifference.setText(goalDiff);
                this.points.setText(String.valueOf(points));
                this.ps.setText(ps);

                if (seeding != null && seeding.length()>0) {
                    this.teamName.setText(teamName + " (" + seeding + ")");
                } else{
                    this.teamName.setText(teamName);
                }

                // Glide runs with the adapter's context and shows the placeholder drawable until
                // the team icon has loaded.
                Glide.with(context)
                        .load(teamIconUrl)
                        .apply(new RequestOptions
                                ().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)))
                        .into(teamIcon);
            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }
}
