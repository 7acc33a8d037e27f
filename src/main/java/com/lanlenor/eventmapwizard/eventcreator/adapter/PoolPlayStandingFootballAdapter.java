/*
 * Shows pool-play standings in a ListView built from one flat list in which section entries
 * (ListSection) and team entries (ScoreBoardPoolPlayTeams) are interleaved. For each position,
 * getView asks getItemViewType which kind of entry it holds and hands off to getSectionView or
 * getItemView. Each of those inflates its own layout only once and afterwards reuses it through a
 * holder kept in the view's tag. The sport id given to the constructor is read by the section
 * holder to choose the column captions. The item holder formats each team's record, seed and icon.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PoolPlayStandingFootballAdapter extends ArrayAdapter<ListData> {
    /**
     * Kept by the adapter itself; getCount, getItem and getItemViewType read this field directly
     * instead of going through the superclass.
     */
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;
    private final Context context;
    /**
     * Compared with equals in SectionViewHolder.setTitle, so it must be non-null before any
     * section row is drawn.
     */
    private final String eventSportId;
    /**
     * The three type ids must stay within 0 to getViewTypeCount() - 1. ListView uses them to pick
     * the pool it recycles views from, and that is why the tag casts in the two view builders
     * hold.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    public PoolPlayStandingFootballAdapter(Context context, List<ListData> dataList, String eventSportId) {
        super(context, 0, dataList);

        this.context = context;
        this.dataList = dataList;
        // Created once and shared by both view builders, so a row does not have to look up the
        // inflater.
        layoutInflater = LayoutInflater.from(context);
        this.eventSportId = eventSportId;
    }


    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        ItemViewHolder viewHolder;
        // Only a new view gets a holder. A recycled view comes from the pool for the same type id,
        // so its tag is already an ItemViewHolder.
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the root's layout params without
            // adding the row to the list itself.
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_poolplay_wlt, parent, false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Get the data item for this position
        final ScoreBoardPoolPlayTeams dataModel = (ScoreBoardPoolPlayTeams) getItem(position);
        // Fill the row views with the item data
        viewHolder.setData(String.valueOf(dataModel.getW()), dataModel.getL(), dataModel.getT(), dataModel.getPercentage()
                , dataModel.getGoalfor(), dataModel.getGoalagainst(), dataModel.getSeeding(), dataModel.getName(), dataModel.getImageurl(), dataModel.getGoaldifference(), dataModel.getPs());
        return convertView;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        SectionViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_standings_header, parent, false);
            // A clickable header takes the touch itself, so taps on section rows do not reach the
            // list's item-click handling.
            convertView.setClickable(true);
            viewHolder = new SectionViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
        }
        // Removes the "_white", "_round" and "_hexagon" markers from the title before it is shown.
        // For example, "Pool A_round" becomes "Pool A".
        viewHolder.setTitle(((ListSection) getItem(position)).getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
        return convertView;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItemViewType never reads from it.
        return (dataList != null) ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list gives null. For a non-empty list, an out-of-range position throws from
        // List.get.
        if (dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id names a slot in the list and not a particular
        // team.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With no rows, the method returns NONE without calling getItem.
        if (getCount() > 0) {
            ListData dataModel = getItem(position);
            if (dataModel instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (dataModel instanceof ScoreBoardPoolPlayTeams) {
                return VIEW_TYPE_ITEM;
            }
        }
        // Returned for any entry that is neither a section nor a team, and for an empty list.
        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType may be evaluated twice here. Both calls read the same entry, so they
        // agree.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            // Get the data item for this position
            final ScoreBoardPoolPlayTeams dataModel = (ScoreBoardPoolPlayTeams) getItem(position);
            // getItemView reads the team entry again at this position and fills the row from it.
            return getItemView(position, convertView, parent);
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Three covers type ids 0 to 2, NONE included, even though a NONE entry never gets a view
        // built for it.
        return 3;
    }

    /**
     * Header row holder. Along with the title, it shows three column captions whose text and
     * visibility depend on eventSportId.
     */
    public class SectionViewHolder {
        public TextView teamName;
        public TextView pointsAgainst;
        public TextView pointsFor;
        public TextView pointsDiff;

        public SectionViewHolder(View itemView) {
            teamName = itemView.findViewById(R.id.txtteamName);
            pointsAgainst = itemView.findViewById(R.id.tvPA);
            pointsFor = itemView.findViewById(R.id.tvPF);
            pointsDiff = itemView.findViewById(R.id.tvPD);
        }

        public void setTitle(String title) {
            teamName.setText(title);
            // Football, flag football, ultimate, beach ultimate, volleyball, other and basketball
            // use the pa/pf/pd captions. Soccer and beach soccer use ga/gf/gd, softball and
            // baseball use ra/rf/rd, and any other id hides all three.
            if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball) || eventSportId.equals(Utils.event_ultimate) || eventSportId.equals(Utils.event_beach_ultimate) || eventSportId.equals(Utils.event_volleyball) || eventSportId.equals(Utils.event_other) || eventSportId.equals(Utils.event_basketball)) {
                pointsAgainst.setVisibility(View.VISIBLE);
                pointsFor.setVisibility(View.VISIBLE);
                pointsDiff.setVisibility(View.VISIBLE);
                pointsAgainst.setText(context.getResources().getString(R.string.pa));
                pointsFor.setText(context.getResources().getString(R.string.pf));
                pointsDiff.setText(context.getResources().getString(R.string.pd));
            } else if (eventSportId.equals(Utils.event_soccer) || eventSportId.equals(Utils.event_beach_soccer)) {
                pointsAgainst.setVisibility(View.VISIBLE);
                pointsFor.setVisibility(View.VISIBLE);
                pointsDiff.setVisibility(View.VISIBLE);
                pointsAgainst.setText(context.getResources().getString(R.string.ga));
                pointsFor.setText(context.getResources().getString(R.string.gf));
                pointsDiff.setText(context.getResources().getString(R.string.gd));
            } else if (eventSportId.equals(Utils.event_softball) || eventSportId.equals(Utils.event_baseball)) {
                pointsAgainst.setVisibility(View.VISIBLE);
                pointsFor.setVisibility(View.VISIBLE);
                pointsDiff.setVisibility(View.VISIBLE);
                pointsAgainst.setText(context.getResources().getString(R.string.ra));
                pointsFor.setText(context.getResources().getString(R.string.rf));
                pointsDiff.setText(context.getResources().getString(R.string.rd));
            } else {
                // INVISIBLE rather than GONE, so the captions keep their space in the layout.
                pointsAgainst.setVisibility(View.INVISIBLE);
                pointsFor.setVisibility(View.INVISIBLE);
                pointsDiff.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Caches the team row's views so that setData does not search for them again on every bind.
     */
    public class ItemViewHolder {
        public TextView teamName;
        public TextView wins;
        public TextView percentage;
        public TextView pointsFor;
        public TextView pointsAgainst;
        public TextView pointsDiff;
        public ImageView teamIcon;

        public ItemViewHolder(View itemView) {
            teamIcon = itemView.findViewById(R.id.img_teamicon);
            teamName = itemView.findViewById(R.id.txt_standing_team);
            wins = itemView.findViewById(R.id.txt_w);
            percentage = itemView.findViewById(R.id.txt_percentage);
            pointsFor = itemView.findViewById(R.id.txt_pf);
            pointsAgainst = itemView.findViewById(R.id.txt_pa);
            pointsDiff = itemView.findViewById(R.id.txt_pd);
            TextView tvPS = itemView.findViewById(R.id.txt_ps);

        }

        /**
         * Fills a team row. Because every parameter is a String, the argument order at the call
         * site decides which value goes where. Any exception is printed and swallowed, so fields
         * after the failing step keep whatever a recycled view last showed.
         */
        public void setData(String wins, String loss, String ties, String percentage, String pointsFor, String pointsAgainst, String seeding, String teamName, String teamIcon, String pointsDiff, String pointsScored) {
            try {
                // Empty or null W, L and T values default to "0" before the record is built.
                if (TextUtils.isEmpty(ties))
                    ties = "0";

                if (TextUtils.isEmpty(loss))
                    loss = "0";

                if (TextUtils.isEmpty(wins))
                    wins = "0";

                // After the defaults, ties is never empty, so only a literal "0" drops the third
                // part. For example, W=3, L=1, T=0 shows "3-1", and T=2 shows "3-1-2".
                if (ties.equalsIgnoreCase("0") || ties.equalsIgnoreCase(""))
                    this.wins.setText(wins + "-" + loss);
                else
                    this.wins.setText(wins + "-" + loss + "-" + ties);

                this.percentage.setText(percentage);
                this.pointsFor.setText(pointsFor);
                this.pointsAgainst.setText(pointsAgainst);
                this.pointsDiff.setText(pointsDiff);

                // A non-empty seed is added as "Name (seed)", for example "Hawks (2)". Otherwise
                // the name is shown alone.
                if(!TextUtils.isEmpty(seeding))
                    this.teamName.setText(teamName + " (" + seeding + ")");
                else
                    this.teamName.setText(teamName);

                // Glide shows the placeholder while the icon loads. Loading into a recycled
                // ImageView replaces whatever request it had before.
                Glide.with(getAdapterContext(PoolPlayStandingFootballAdapter.this)).load(teamIcon).apply(new RequestOptions().placeholder(getAdapterContext(PoolPlayStandingFootballAdapter.this).getResources().getDrawable(R.drawable.image_placeholder))).into(this.teamIcon);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the adapter's context to its inner holders; ItemViewHolder uses it for Glide and for
     * the placeholder drawable.
     */
    public static Context getAdapterContext(PoolPlayStandingFootballAdapter poolPlayStandingAdapter) {
        return poolPlayStandingAdapter.context;
    }

    /**
     * Returns the sport id this adapter was created with.
     */
    public static String getEventSportId(PoolPlayStandingFootballAdapter poolPlayStandingAdapter) {
        return poolPlayStandingAdapter.eventSportId;
    }
}
