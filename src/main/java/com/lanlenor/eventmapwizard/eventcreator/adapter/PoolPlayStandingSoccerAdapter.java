/*
 * Shows soccer pool-play standings from a flat list in which ListSection headers are interleaved
 * with ScoreBoardPoolPlayTeams rows. getItemViewType sorts each entry into one kind, and getView
 * hands it to a builder that inflates once and reuses its holder through the view tag. Header rows
 * show only a cleaned-up title. Team rows give each statistic its own column: wins, losses, ties,
 * goals for, goals against, goal difference, points and shootout, plus name with seed and an icon.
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

public class PoolPlayStandingSoccerAdapter extends ArrayAdapter<ListData> {
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;
    /**
     * Used by ItemViewHolder for Glide and the placeholder drawable, so it must be set before rows
     * are bound.
     */
    public Context context;
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    public PoolPlayStandingSoccerAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        ItemViewHolder viewHolder;
        if (convertView == null) {
            // The team row uses the soccer standings layout. Passing the parent with attachToRoot
            // false keeps the root's layout params.
            convertView = layoutInflater.inflate(R.layout.listviewitem_soccer_standings, parent, false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Get the data item for this position
        final ScoreBoardPoolPlayTeams dataModel = (ScoreBoardPoolPlayTeams) getItem(position);
        // Arguments are matched by position. Ties and ps come after the image URL, in the last two
        // slots of setData.
        viewHolder.setData(String.valueOf(dataModel.getW()), dataModel.getL(), dataModel.getGoalfor(), dataModel.getGoalagainst(), dataModel.getGoaldifference(), dataModel.getPoints(), dataModel.getSeeding(), dataModel.getName(), dataModel.getImageurl(), dataModel.getT(), dataModel.getPs());
        return convertView;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        SectionViewHolder viewHolder;
        if (convertView == null) {
            // The header uses a plain title layout with no column captions, unlike the football
            // adapter's header.
            convertView = layoutInflater.inflate(R.layout.listview_item_header, parent, false);
            // A clickable header consumes taps, so section rows do not trigger the list's item
            // clicks.
            convertView.setClickable(true);
            viewHolder = new SectionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
        }
        // Strips the "_white", "_round" and "_hexagon" markers, so "Group B_hexagon" is shown as
        // "Group B".
        viewHolder.setTitle(((ListSection) getItem(position)).getTitle().replace("_white","").replace("_round","").replace("_hexagon",""));
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list returns null. An out-of-range position on a non-empty list throws from
        // List.get.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For an empty list, NONE is returned without reading any entry.
        if (getCount() > 0) {
            ListData dataModel = getItem(position);
            if (dataModel instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (dataModel instanceof ScoreBoardPoolPlayTeams) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only section and team entries are sent to a view builder.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            // Get the data item for this position
            final ScoreBoardPoolPlayTeams dataModel = (ScoreBoardPoolPlayTeams) getItem(position);
            return getItemView(position, convertView, parent);
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three type ids 0 to 2 that ListView uses to keep separate recycle pools.
        return 3;
    }

    /**
     * Holds the single title view of a header row.
     */
    public class SectionViewHolder {
        public TextView headerText;
        public SectionViewHolder(View itemView) {
            headerText = itemView.findViewById(R.id.txt_current_itemHeader);
        }

        public void setTitle(String title) {
            headerText.setText(title);
        }
    }

    /**
     * Caches one TextView per statistic column, plus the icon, for a team row.
     */
    public class ItemViewHolder {

        public TextView teamName;
        public TextView wins;
        public TextView losses;
        public TextView goalsFor;
        public TextView goalsAgainst;
        public TextView goalDiff;
        public TextView points;
        public TextView ties;
        public TextView shootout;
        public ImageView teamIcon;

        public ItemViewHolder(View itemView) {
            teamIcon = itemView.findViewById(R.id.img_teamicon);
            teamName = itemView.findViewById(R.id.txt_standing_team);
            wins = itemView.findViewById(R.id.txt_standing_w);
            losses = itemView.findViewById(R.id.txt_standing_l);
            goalsFor = itemView.findViewById(R.id.txt_standing_gf);
            goalsAgainst = itemView.findViewById(R.id.txt_standing_ga);
            goalDiff = itemView.findViewById(R.id.txt_standing_gd);
            points = itemView.findViewById(R.id.txt_standing_pts);
            ties = itemView.findViewById(R.id.txt_standing_t);
            // The shootout column is found under the tvPS id.
            shootout = itemView.findViewById(R.id.tvPS);
        }

        /**
         * Every value is shown exactly as given. Unlike the football adapter, empty wins, losses
         * or ties are not replaced with "0". Any exception is printed and swallowed, so later
         * fields keep the recycled row's old text.
         */
        public void setData(String wins, String loss, String goalsFor, String goalsAgainst, String goalDiff, String points, String seeding, String teamName, String teamIcon, String ties, String shootout) {
            try {
                this.wins.setText(wins);
                this.losses.setText(loss);
                this.goalsFor.setText(goalsFor);
                this.goalsAgainst.setText(goalsAgainst);
                this.goalDiff.setText(goalDiff);
                // String.valueOf turns a null points value into the text "null", while
                // setText(null) in the other lines shows an empty field.
                this.points.setText(String.valueOf(points));
                this.ties.setText(ties);
                this.shootout.setText(shootout);

                // A non-empty seed is appended as "Name (seed)".
                if(seeding != null && seeding.length()>0)
                    this.teamName.setText(teamName + " (" + seeding + ")");
                else
                    this.teamName.setText(teamName);

                // Glide shows the placeholder until the icon arrives. Loading into a recycled
                // ImageView replaces its earlier request.
                Glide.with(context).load(teamIcon).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(this.teamIcon);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
