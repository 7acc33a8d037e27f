/*
 * Shows pool-play standings as one list that mixes section headers (ListSection) with team rows
 * (ScoreBoardPoolPlayTeams). getItemViewType sorts each item into a type, and getView sends it to
 * a builder for that type. Each builder inflates its own layout and caches its views in a holder
 * stored in the view's tag. Team rows fill win, overtime, penalty-kick, loss, goal, points and PS
 * columns, add the seed to the team name when one is present, and load the team icon through Glide
 * with a placeholder.
 */
package com.lanlenor.eventmapwizard.adapter;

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
    private final List<ListData> dataList;
    public Context context;
    /**
     * Three view types, 0 to 2, so getViewTypeCount must return at least 3 for ListView to keep
     * separate recycle pools and hand each builder only views of its own layout.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final LayoutInflater layoutInflater;

    public PoolPlayStandingBeachSoccerAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list never reaches getItem, so an empty adapter reports VIEW_TYPE_NONE instead
        // of indexing into nothing.
        if (getCount() > 0) {
            Object item = getItem(position);

            if (item instanceof ListSection)
                return VIEW_TYPE_SECTION;

            if (item instanceof ScoreBoardPoolPlayTeams)
                return VIEW_TYPE_ITEM;
        }

        // Items that are neither a ListSection nor a ScoreBoardPoolPlayTeams fall through to
        // VIEW_TYPE_NONE.
        return VIEW_TYPE_NONE;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem below assumes the list is non-null.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        if(dataList.isEmpty()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycle pools are split by type, so the convertView passed on is one built by the
        // same builder, and the holder casts in the builders match.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            return getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardPoolPlayTeams item = (ScoreBoardPoolPlayTeams) getItem(position);
            return getItemView(position, convertView, parent);
        }

        return null;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemViewHolder holder;

        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.listviewitem_beachultimate_standings, parent, false);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        ScoreBoardPoolPlayTeams team = (ScoreBoardPoolPlayTeams) getItem(position);
        // W and overtime go through String.valueOf while the other values pass straight through;
        // the argument order must match setData's parameters (wins, ots, pks, losses, gf, ga, gd,
        // points, seed, team, icon, ps), since they are all Strings and a swap would not fail to
        // compile.
        holder.setData(String.valueOf(team.getW()), String.valueOf(team.getOvertime()), team.getPaneltykick(), team.getL(), team.getGoalfor(),
                team.getGoalagainst(), team.getGoaldifference(), team.getPoints(), team.getSeeding(), team.getName(), team.getImageurl(), team.getPs());

        return view;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        View view;
        SectionViewHolder holder;

        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.listview_item_header, parent, false);
            // A clickable header view takes the touch itself, so the list's item-click listener
            // does not get taps on section headers.
            view.setClickable(true);
            holder = new SectionViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SectionViewHolder) view.getTag();
        }

        ListSection section = (ListSection) getItem(position);
        // Each replace removes every occurrence of its suffix, so "Pool A_white" shows as "Pool A"
        // and "Gold_round_hexagon" as "Gold".
        String sTitle = section.getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", "");
        holder.setTitle(sTitle);

        return view;
    }


    /**
     * An inner, non-static class, so setData can reach the adapter's context for Glide and for the
     * placeholder drawable.
     */
    public class ItemViewHolder {
        public ImageView teamIcon;
        public TextView team;
        public TextView wins;
        public TextView overtimes;
        public TextView penaltyKicks;
        public TextView losses;
        public TextView goalsFor;
        public TextView goalsAgainst;
        public TextView goalDifference;
        public TextView points;
        public TextView psText;

        /**
         * The views are looked up once, when the row is inflated, and reused for every later bind
         * of that row.
         */
        public ItemViewHolder(View view) {
            this.teamIcon = (ImageView) view.findViewById(R.id.img_teamicon);
            this.team = (TextView) view.findViewById(R.id.txt_standing_team);
            this.wins = (TextView) view.findViewById(R.id.txt_standing_w);
            this.overtimes = (TextView) view.findViewById(R.id.txt_standing_ot);
            this.penaltyKicks = (TextView) view.findViewById(R.id.txt_standing_pk);
            this.losses = (TextView) view.findViewById(R.id.txt_standing_l);
            this.goalsFor = (TextView) view.findViewById(R.id.txt_standing_gf);
            this.goalsAgainst = (TextView) view.findViewById(R.id.txt_standing_ga);
            this.goalDifference = (TextView) view.findViewById(R.id.txt_standing_gd);
            this.points = (TextView) view.findViewById(R.id.txt_standing_pts);
            this.psText = (TextView) view.findViewById(R.id.tvPS);
        }

        public void setData(String wins, String ots, String pks, String losses, String goalsFor, String goalsAgainst, String goalsDifference, String points,
                            String seed, String team, String icon, String psText) {
            // One try block covers every field, so an exception part-way through leaves the later
            // fields of a recycled row showing the previous team's values; the exception is only
            // printed.
            try {
                // Set wins: W
                this.wins.setText(wins);

                // Set OTs: OT
                this.overtimes.setText(ots);

                // Set PKs: PK
                this.penaltyKicks.setText(pks);

                // Set losses: L
                this.losses.setText(losses);

                // Set GF: GF
                this.goalsFor.setText(goalsFor);

                // Set GA: GA
                this.goalsAgainst.setText(goalsAgainst);

                // Set GD: GD
                this.goalDifference.setText(goalsDifference);

                // Set points: Pts
                this.points.setText(String.valueOf(points));
                this.psText.setText(psText);

                // Set team text. If a seed is present, show it here as well.
                if (seed != null && seed.length() > 0) {
                    this.team.setText(team + " (" + seed + ")");
                } else {
                    this.team.setText(team);
                }

                // Set team icon
                Glide.with(context).load(icon).apply(new RequestOptions().
                        placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(this.teamIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class SectionViewHolder {
        public TextView title;

        public SectionViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.txt_current_itemHeader);
            // Single-line mode keeps a long section title from wrapping the header row onto extra
            // lines.
            this.title.setSingleLine(true);
        }

        public void setTitle(String name) {
            this.title.setText(name);
        }
    }
}
