/*
 * Shows the teams that can be added to a pool, one row per team: the name with the seeding in
 * parentheses when there is one, a radio-style checkbox drawn from the team's checkbox flag, and
 * the team image loaded with Glide. Selection state lives in the TeamByDivisionData objects of the
 * list, not in the row views. setCheckBox flips a flag and calls notifyDataSetChanged, and getView
 * then redraws every row from those flags. Callers read the result through getAllData, which
 * returns the list that was passed in.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AddTeamToPoolItemSelectedAdapter extends BaseAdapter {
    /**
     * Context used to inflate rows, look up drawables and start Glide loads.
     */
    private final Context activity;
    /**
     * Stored by reference, so any flag toggled here is also seen by whoever passed the list in.
     */
    private final ArrayList<TeamByDivisionData> data;

    private static LayoutInflater inflater = null;
    private View vi;
    private ViewHolder viewHolder;

    public AddTeamToPoolItemSelectedAdapter(Context activity, ArrayList<TeamByDivisionData> d) {
        this.activity = activity;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the same list object, with any toggles made through setCheckBox.
     */
    public ArrayList<TeamByDivisionData> getAllData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the team. Callers read teams through
        // getAllData().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, matching getItem.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        vi = convertView;


        final TeamByDivisionData team = data.get(position);
        // A new row is inflated once and its three views are cached in a ViewHolder tag. A
        // recycled row reuses that tag, so every view below must be rewritten or it keeps the
        // previous team's values.
        if (vi == null) {
            vi = inflater.inflate(R.layout.listviewitem_teams_addto_pool, null);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) vi.findViewById(R.id.checkbox_addTeamtoPool);
            viewHolder.text = (TextView) vi.findViewById(R.id.txt_addTeamtoPool);
            viewHolder.icon = (ImageView) vi.findViewById(R.id.img_addTeamtoPool);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }
        // Example: name "Hawks" with seeding "2" shows "Hawks (2)", and an empty seeding shows
        // just "Hawks". getSeeding must not return null here.
        if (team.getSeeding().length() > 0) {
            viewHolder.text.setText(team.getName() + " (" + team.getSeeding() + ")");
        } else {
            viewHolder.text.setText(team.getName());
        }

        // Both the checked state and the background drawable are set in each branch, so a recycled
        // row never keeps the other state's look.
        if (team.isCheckbox()) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_action_selected_radio));
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_action_outerradiobtn));
        }
        // The placeholder shows until the image loads. Calling into on a reused ImageView replaces
        // the load Glide started for it earlier.
        RequestOptions options = new RequestOptions()
                .placeholder(activity.getResources().getDrawable(R.drawable.image_placeholder));
        Glide.with(activity)
                .load(team.getImageurl())
                .apply(options)
                .into(viewHolder.icon);
        return vi;
    }

    /**
     * Toggles rather than sets, so two calls for the same position restore the original state; the
     * redraw picks up the new flag.
     */
    public void setCheckBox(int position) {
        TeamByDivisionData team = data.get(position);
        team.setCheckbox(!team.isCheckbox());
        notifyDataSetChanged();

    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        public TextView text;
        public CheckBox checkBox;
        public ImageView icon;
    }
}
