/*
 * Shows pool-play standings as a ListView that mixes section headers (ListSection) with team rows
 * (ScoreBoardPoolPlayTeams). getView asks getItemViewType what each entry is and sends it to
 * getSectionView or getItemView. Each of those inflates its layout only when no recycled view is
 * given, and otherwise reuses the holder stored in the view's tag. The sport id passed to the
 * constructor picks the column labels in each header. Each row shows a W-L or W-L-T record, the
 * percentage, for/against/difference values and a team icon loaded through Glide.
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
     * These type values must stay in the range 0 to 2, because getViewTypeCount reports 3 and the
     * ListView keeps a separate pool of recycled views for each type.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;
    public Context context;
    /**
     * Compared case-insensitively with "0" in getSectionView; on a match every header shows "Team"
     * instead of its section title.
     */
    private String hasPool = "";
    /**
     * Matched against the Utils sport constants in SectionViewHolder.setTitle to choose PA/PF/PD,
     * GA/GF/GD, RA/RF/RD or hidden header columns.
     */
    private final String eventSportId;

    public PoolPlayStandingFootballAdapter(Context context, List<ListData> dataList, String hasPool, String eventSportId) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
        this.hasPool = hasPool;
        this.eventSportId = eventSportId;
    }

    /**
     * SectionViewHolder calls this with the outer adapter instance to read the sport id for each
     * header it binds.
     */
    public static String getEventSportId(PoolPlayStandingFootballAdapter poolPlayStandingFootballAdapter) {
        return poolPlayStandingFootballAdapter.eventSportId;
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_football_poolplay_wlt, parent, false);

            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // The cast depends on getView having classified this position as VIEW_TYPE_ITEM first.
        ScoreBoardPoolPlayTeams object = (ScoreBoardPoolPlayTeams) getItem(position);
        // Arguments follow setData's parameter order: wins, losses, ties, percentage, for,
        // against, seeding, name, icon URL, difference, ps. Only wins goes through String.valueOf.
        itemViewHolder.setData(String.valueOf(object.getW()), object.getL(), object.getT(), object.getPercentage(), object.getGoalfor(), object.getGoalagainst(), object.getSeeding(), object.getName(), object.getImageurl(), object.getGoaldifference(), object.getPs());
        return convertView;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_standings_header, parent, false);
            // Making the header clickable lets the header view handle its own taps, so a tap on it
            // is not reported as a list item click.
            convertView.setClickable(true);
            sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }
        // Each of the three suffixes is removed wherever it occurs in the title. For example,
        // "Gold_round" becomes "Gold" and "Pool A_white_hexagon" becomes "Pool A".
        sectionViewHolder.setTitle(hasPool.equalsIgnoreCase("0") ? "Team" : ((ListSection) getItem(position)).getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the ListView asks for no views.
        if (dataList != null)
            return dataList.size();
        else return 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list gives null. getItemViewType does not reach this call when the list is
        // empty, because it checks getCount first.
        if (dataList.isEmpty()) {
            return null;
        } else {
            return dataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither a ListSection nor a ScoreBoardPoolPlayTeams falls through to
        // VIEW_TYPE_NONE.
        if (getCount() > 0) {
            ListData item = getItem(position);
            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (item instanceof ScoreBoardPoolPlayTeams) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType is evaluated again in the else-if, so an item row is classified twice.
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            convertView = getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardPoolPlayTeams object = (ScoreBoardPoolPlayTeams) getItem(position);
            convertView = getItemView(position, convertView, parent);
        } else {
            // A position of VIEW_TYPE_NONE returns null instead of a view.
            convertView = null;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // This count covers the three type constants above, and it has to stay in step with them.
        return 3;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated and reused each time the
     * row is recycled.
     */
    public class ItemViewHolder {
        public ImageView teamIcon;
        public TextView teamName;
        public TextView record;
        public TextView percentage;
        public TextView pointsFor;
        public TextView pointsAgainst;
        public TextView pointsDiff;

        public ItemViewHolder(View itemView) {
            teamIcon = itemView.findViewById(R.id.img_teamicon);
            teamName = itemView.findViewById(R.id.txt_standing_team);
            record = itemView.findViewById(R.id.txt_w);
            percentage = itemView.findViewById(R.id.txt_percentage);
            pointsFor = itemView.findViewById(R.id.txt_pf);
            pointsAgainst = itemView.findViewById(R.id.txt_pa);
            pointsDiff = itemView.findViewById(R.id.txt_pd);
            TextView ps = itemView.findViewById(R.id.txt_ps);
        }

        public void setData(String wins, String losses, String ties, String percentage, String goalfor, String goalsagainst, String seeding, String teamname, String teamicon, String goaldiff, String ps) {
            // Any exception stops binding part-way and is only
            // logged, so later fields keep what the recycled row showed before.
            try {
                // Blank or null counts default to "0". For example, wins "3", losses "" and ties
                // null become 3, 0 and 0.
                if (TextUtils.isEmpty(ties))
                    ties = "0";
                if (TextUtils.isEmpty(losses))
                    losses = "0";
                if (TextUtils.isEmpty(wins))
                    wins = "0";
                // Ties are left out when they are zero: wins 3, losses 1, ties "0" shows "3-1",
                // while ties "2" shows "3-1-2".
                if (ties.equalsIgnoreCase("0") || ties.equalsIgnoreCase(""))
                record.setText(wins + "-" + losses);
                else record.setText(wins + "-" + losses + "-" + ties);
                this.percentage.setText(percentage);
                pointsFor.setText(goalfor);
                pointsAgainst.setText(goalsagainst);
                pointsDiff.setText(goaldiff);
                // A non-empty seed is appended in parentheses, so name "Hawks" with seeding "2"
                // shows "Hawks (2)".
                if (!TextUtils.isEmpty(seeding)) {
                    teamName.setText(teamname + " (" + seeding + ")");
                } else {
                    teamName.setText(teamname);
                }
                // Glide shows the placeholder drawable until the icon at teamicon loads, and uses
                // the adapter's context.
                Glide.with(context).load(teamicon).apply(new RequestOptions()
                        .placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(teamIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the header's title view and its three stat-label columns, which setTitle labels or
     * hides depending on the sport.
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

            TextView wlt = itemView.findViewById(R.id.txt_poolplay_wlt);
            TextView pt = itemView.findViewById(R.id.txt_poolplay_pt);
            TextView difference = itemView.findViewById(R.id.tvDifference);
            // The title is kept to a single line.
            teamName.setSingleLine(true);
        }

        public void setTitle(String title) {
            teamName.setText(title);
            // Football, flag football, ultimate, beach ultimate, volleyball, other and basketball
            // use points labels, and so do any sports grouped with them here. Every labeled branch
            // sets the columns VISIBLE again, because a recycled header may have been hidden by
            // the final else.
            if (getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_football)
                    || getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_flagFootball)
                    || getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_ultimate)
                    || getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_beach_ultimate)
                    || getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_volleyball)
                    || getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_other)
                    || getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_basketball)){
                pointsAgainst.setVisibility(View.VISIBLE);
                pointsFor.setVisibility(View.VISIBLE);
                pointsDiff.setVisibility(View.VISIBLE);
                pointsAgainst.setText(context.getResources().getString(R.string.pa));
                pointsFor.setText(context.getResources().getString(R.string.pf));
                pointsDiff.setText(context.getResources().getString(R.string.pd));
            }
            else if(getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_soccer) || getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_beach_soccer)) {
                pointsAgainst.setVisibility(View.VISIBLE);
                pointsFor.setVisibility(View.VISIBLE);
                pointsDiff.setVisibility(View.VISIBLE);
                pointsAgainst.setText(context.getResources().getString(R.string.ga));
                pointsFor.setText(context.getResources().getString(R.string.gf));
                pointsDiff.setText(context.getResources().getString(R.string.gd));
            }else if(getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_softball) || getEventSportId(PoolPlayStandingFootballAdapter.this).equals(Utils.event_baseball)) {
                pointsAgainst.setVisibility(View.VISIBLE);
                pointsFor.setVisibility(View.VISIBLE);
                pointsDiff.setVisibility(View.VISIBLE);
                pointsAgainst.setText(context.getResources().getString(R.string.ra));
                pointsFor.setText(context.getResources().getString(R.string.rf));
                pointsDiff.setText(context.getResources().getString(R.string.rd));
            }
            else {
                // Any other sport id hides the three labels with INVISIBLE, which keeps their
                // layout space, unlike GONE.
                pointsAgainst.setVisibility(View.INVISIBLE);
                pointsFor.setVisibility(View.INVISIBLE);
                pointsDiff.setVisibility(View.INVISIBLE);
            }
        }
    }
}
