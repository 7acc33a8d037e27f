/*
 * Drives a sectioned pool-play list where each entry is either a ListSection header or a
 * ScoreBoardPoolPlayTeams row. getItemViewType tells them apart by runtime type, and getView sends
 * headers to getSectionView and team rows to getItemView. Each path recycles views through a
 * holder stored as the view tag. The eventSportId given at construction, read through
 * getEventSportId, picks the difference-column label in headers and hides the row difference value
 * for golf and disc golf. Each team row's id is appended to poolplayData whenever it is drawn.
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
import com.lanlenor.eventmapwizard.ws.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScoreBoardPoolPlayAdapter extends ArrayAdapter<ListData> {
    public Context context;
    /**
     * getViewTypeCount returns 3, so each of these constants stays below it, as ListView requires
     * when recycling views by type.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private final LayoutInflater layoutInflater;
    /**
     * Same reference passed to super; getCount, getItem and getItemViewType all read it.
     */
    private final List<ListData> dataList;
    /**
     * Gets a team id appended on every getView of a team row, so a row scrolled back into view is
     * added again.
     */
    private final List<String> poolplayData = new ArrayList<String>();
    /**
     * Fixed at construction; both holder classes compare it against Utils sport constants to
     * choose column labels and visibility.
     */
    private final String eventSportId;

    public ScoreBoardPoolPlayAdapter(final Context context, final List<ListData> dataList, final String eventSportId) {
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
        this.eventSportId = eventSportId;
    }

    @NonNull
    private View getItemView(final int position, View convertView, final ViewGroup parent) {

        ItemViewHolder itemHolder = null;

        if (convertView == null) {

            // Inflating against parent without attaching gives the row the ListView's layout
            // params, while leaving the ListView to add the row itself.
            convertView = this.layoutInflater.inflate(R.layout.listviewitem_scoreboard_poolplay, parent, false);

            itemHolder = new ItemViewHolder(convertView);

            convertView.setTag(itemHolder);

        } else {
            itemHolder = (ItemViewHolder) convertView.getTag();
        }

        // The cast holds because getView only routes positions typed VIEW_TYPE_ITEM here, and
        // those are ScoreBoardPoolPlayTeams.
        final ScoreBoardPoolPlayTeams item = (ScoreBoardPoolPlayTeams) this.getItem(position);
        String message;
        // Seeding is added in parentheses only when non-empty: name Hawks with seeding 1 gives
        // "Hawks (1)".
        if (item.getSeeding().length() > 0) {
            message = item.getName() + " (" + item.getSeeding() + ")";
        } else {
            message = item.getName();
        }
        itemHolder.setMessage(message);
        // Wins, losses and ties are joined by bare hyphens and ties are always included, so W 4, L
        // 1, T 0 gives "4-1-0".
        itemHolder.setMessageLine2(item.getW() + "-" + item.getL() + "-" + item.getT());
        // Prefixing an empty string turns the points value into text whatever its type.
        itemHolder.setPoints("" + item.getPoints());
        itemHolder.setDifference(item.getGoaldifference());
        itemHolder.setPS(item.getPs());
        return convertView;
    }

    @NonNull
    private View getSectionView(final int position, View convertView, final ViewGroup parent) {

        SectionViewHolder sectionHolder = null;

        if (convertView == null) {

            // Marking the header clickable makes it take its own touch events instead of passing
            // them on as a list item click.
            convertView = this.layoutInflater.inflate(R.layout.listviewitem_scoreboard_poolplayheader, parent, false);
            convertView.setClickable(true);

            sectionHolder = new SectionViewHolder(convertView);

            convertView.setTag(sectionHolder);

        } else {
            sectionHolder = (SectionViewHolder) convertView.getTag();
        }

        // Known suffixes are stripped before setTitle splits on '#', so "Pool A_white_round#x"
        // reaches setTitle as "Pool A#x".
        sectionHolder.setTitle(((ListSection) this.getItem(position)).getTitle().replace("_white", "").replace("_round", "").replace("_hexagon",""));

        return convertView;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (this.dataList != null) {
            return dataList.size();
        }

        return 0;
    }

    @Override
    public ListData getItem(final int position) {

        // An empty list yields null instead of throwing; on a non-empty list, a position out of
        // range still throws from List.get.
        if (this.dataList.isEmpty()) {
            return null;
        }
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {

        // Anything that is neither a section nor a team row falls to VIEW_TYPE_NONE, and getView
        // returns null for it.
        if (this.getCount() > 0) {
            final ListData item = this.getItem(position);

            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            }

            if (item instanceof ScoreBoardPoolPlayTeams) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Dispatch uses the same type test as getItemViewType, so each holder only ever sees views
        // inflated from its own layout.
        if (this.getItemViewType(position) == VIEW_TYPE_SECTION) {
            return this.getSectionView(position, convertView, parent);
        } else if (this.getItemViewType(position) == VIEW_TYPE_ITEM) {
            final ScoreBoardPoolPlayTeams item = (ScoreBoardPoolPlayTeams) this.getItem(position);
            poolplayData.add(String.valueOf(item.getId()));
            return this.getItemView(position, convertView, parent);
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Static accessor that the inner holders call with ScoreBoardPoolPlayAdapter.this to read
     * their enclosing adapter's sport id.
     */
    public static String getEventSportId(ScoreBoardPoolPlayAdapter poolPlayAdapter) {
        return poolPlayAdapter.eventSportId;
    }

    /**
     * Caches a team row's text views; built once per inflated row and reused through the view tag.
     */
    public class ItemViewHolder {
        public TextView nameText, recordText, pointsText, psText, differenceText;

        public ItemViewHolder(final View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.txt_poolplay_name);
            recordText = (TextView) itemView.findViewById(R.id.txt_poolplay_wlt);
            pointsText = (TextView) itemView.findViewById(R.id.txt_poolplay_pt);
            differenceText = (TextView) itemView.findViewById(R.id.tvDifference);
            psText = (TextView) itemView.findViewById(R.id.tvPS);
            ImageView arrowImage = (ImageView) itemView.findViewById(R.id.img_poolplay_arrow);
        }

        public void setDifference(final String difference) {
            // golf scoring has no difference column
            if (getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_golf)
                    || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_disc_golf)) {
                // INVISIBLE hides the value but keeps its space in the row layout.
                this.differenceText.setVisibility(View.INVISIBLE);
            } else {
                this.differenceText.setVisibility(View.VISIBLE);
            }
            this.differenceText.setText(difference);
        }

        public void setMessage(final String message) {
            this.nameText.setText(message);
        }

        public void setMessageLine2(final String message) {
            this.recordText.setText(String.valueOf(message));
        }

        public void setPS(final String message) {
            this.psText.setText(message);
        }

        public void setPoints(final String message) {
            this.pointsText.setText(message);
        }

    }

    public class SectionViewHolder {
        public TextView titleText, differenceText;

        public SectionViewHolder(final View headerView) {
            titleText = headerView.findViewById(R.id.txt_poolplay_nameHeader);
            differenceText = headerView.findViewById(R.id.tvDifference);
        }

        /**
         * Only the part before the first '#' is shown: "Pool A#3" shows "Pool A", and a title with
         * no '#' is shown whole.
         */
        public void setTitle(String title) {

            List<String> items = Arrays.asList(title.split("#"));
            titleText.setText(items.get(0));

            // Points-scored sports label the difference column with R.string.pd, soccer variants
            // with R.string.gd, and softball and baseball with R.string.rd. Any other sport id
            // hides the column, keeping its space.
            if (getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_football) || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_flagFootball)
                    || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_ultimate) || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_beach_ultimate)
                    || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_volleyball) || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_other)
                    || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_basketball)) {

                this.differenceText.setVisibility(View.VISIBLE);
                this.differenceText.setText(context.getResources().getString(R.string.pd));
            } else if (getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_soccer) || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_beach_soccer)) {
                this.differenceText.setVisibility(View.VISIBLE);
                this.differenceText.setText(context.getResources().getString(R.string.gd));
            } else if (getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_softball) || getEventSportId(ScoreBoardPoolPlayAdapter.this).equals(Utils.event_baseball)) {
                this.differenceText.setVisibility(View.VISIBLE);
                this.differenceText.setText(context.getResources().getString(R.string.rd));
            } else {
                this.differenceText.setVisibility(View.INVISIBLE);
            }
        }
    }

}
