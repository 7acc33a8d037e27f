/*
 * Shows soccer-style pool-play standings in a ListView that mixes ListSection headers with
 * ScoreBoardPoolPlayTeams rows. getView classifies each position with getItemViewType and sends it
 * to getSectionView or getItemView. Both reuse a holder stored in a recycled view's tag. Headers
 * show only a cleaned title. Rows fill separate W, L, T, GF, GA, GD, points and PS columns, plus
 * the name with an optional seed and a Glide-loaded icon.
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

public class PoolPlayStandingSoccerAdapter extends ArrayAdapter<ListData> {
    /**
     * getViewTypeCount returns 3, so these type values must stay in the range 0 to 2 for the
     * recycler pools.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final List<ListData> dataList;
    private final LayoutInflater layoutInflater;
    public Context context;

    public PoolPlayStandingSoccerAdapter(Context context, List<ListData> dataList) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    private View getItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewitem_soccer_standings, parent, false);

            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        ScoreBoardPoolPlayTeams object = (ScoreBoardPoolPlayTeams) getItem(position);
        // Ties are passed tenth, after the icon URL, to match setData's parameter order rather
        // than the order of the columns.
        itemViewHolder.setData(String.valueOf(object.getW()), object.getL(), object.getGoalfor(), object.getGoalagainst(), object.getGoaldifference(), object.getPoints(), object.getSeeding(), object.getName(), object.getImageurl(), object.getT(), object.getPs());
        return convertView;
    }

    @NonNull
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        if (convertView == null) {
            // Uses the plain single-title header layout, not the standings header with stat
            // columns.
            convertView = layoutInflater.inflate(R.layout.listview_item_header, parent, false);
            convertView.setClickable(true);
            sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }
        // Titles always come from the section, with no team override. Each suffix is removed
        // wherever it occurs, so "Silver_white" shows "Silver".
        sectionViewHolder.setTitle(((ListSection) getItem(position)).getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
        return convertView;
    }

    @Override
    public int getCount() {
        if (dataList != null)
            return dataList.size();
        else return 0;
    }

    @Override
    public ListData getItem(int position) {
        // An empty list gives null. getItemViewType checks getCount before it calls this.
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
        // Any entry that is neither a header nor a team row is reported as VIEW_TYPE_NONE.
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
        if (getItemViewType(position) == VIEW_TYPE_SECTION) {
            convertView = getSectionView(position, convertView, parent);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ScoreBoardPoolPlayTeams object = (ScoreBoardPoolPlayTeams) getItem(position);
            convertView = getItemView(position, convertView, parent);
        } else {
            // A position that is neither a header nor a team row gets null instead of a view.
            convertView = null;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Holds a row's column views, looked up once at inflation. Every field is reassigned on each
     * bind.
     */
    public class ItemViewHolder {
        public ImageView teamIcon;
        public TextView teamName;
        public TextView wins;
        public TextView losses;
        public TextView goalsFor;
        public TextView goalsAgainst;
        public TextView goalDifference;
        public TextView points;
        public TextView ties;
        public TextView ps;

        public ItemViewHolder(View itemView) {
            teamIcon = itemView.findViewById(R.id.img_teamicon);
            teamName = itemView.findViewById(R.id.txt_standing_team);
            wins = itemView.findViewById(R.id.txt_standing_w);
            losses = itemView.findViewById(R.id.txt_standing_l);
            goalsFor = itemView.findViewById(R.id.txt_standing_gf);
            goalsAgainst = itemView.findViewById(R.id.txt_standing_ga);
            goalDifference = itemView.findViewById(R.id.txt_standing_gd);
            points = itemView.findViewById(R.id.txt_standing_pts);
            ties = itemView.findViewById(R.id.txt_standing_t);
            ps = itemView.findViewById(R.id.tvPS);
        }

        /**
         * The wins parameter arrives already converted by String.valueOf in getItemView.
         */
        public void setData(String wins, String losses, String goalsFor, String goalsAgainst, String gd, String pts, String seeding, String teamName, String teamIcon, String ties, String ps) {
            // Values are shown as given, with no "0" default for blanks. An exception here is only
            // logged, and the fields not yet set keep what the recycled row showed.
            try {
                this.wins.setText(wins);
                this.losses.setText(losses);
                this.goalsFor.setText(goalsFor);
                this.goalsAgainst.setText(goalsAgainst);
                goalDifference.setText(gd);
                // String.valueOf turns a null pts into the text "null", unlike the plain setText
                // calls above it.
                this.points.setText(String.valueOf(pts));
                this.ties.setText(ties);
                this.ps.setText(ps);
                // The seed is null-checked before use. "Hawks" with seeding "1" shows "Hawks (1)".
                if (seeding != null && seeding.length() > 0) {
                    this.teamName.setText(teamName + " (" + seeding + ")");
                } else {
                    this.teamName.setText(teamName);
                }
                // The placeholder stays in place until Glide finishes loading teamIcon into the
                // row's ImageView.
                Glide.with(context).load(teamIcon).apply(new RequestOptions()
                        .placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(this.teamIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class SectionViewHolder {
        public TextView titleText;

        public SectionViewHolder(View itemView) {
            // The header has a single title line, kept to one line here.
            titleText = itemView.findViewById(R.id.txt_current_itemHeader);
            titleText.setSingleLine(true);
        }

        public void setTitle(String title) {
            titleText.setText(title);
        }
    }
}
