/*
 * Backs a ListView of teams that can be picked for a pool. Each row shows the team name with its
 * seeding in brackets when present, a checkbox drawn as a radio-style icon, and a logo loaded with
 * Glide. Selection lives on each TeamByDivisionData item rather than in the view. setCheckBox
 * flips that flag and redraws, and getAllData hands back the same list so a caller can read which
 * teams are checked. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.lanlenor.eventmapwizard.adapter;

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

public class AddTeamToPoolItemSelectedAdapter extends BaseAdapter{

	private final Context activity;
	private final ArrayList<TeamByDivisionData> data;
	/**
	 * The field is static, so all instances share it, and each new adapter overwrites it with an
	 * inflater from its own context.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Both this field and view are reassigned on every getView call, so they only ever hold the
	 * row handled most recently.
	 */
	private ViewHolder viewHolder;
	private View view;

	public AddTeamToPoolItemSelectedAdapter(Context a, ArrayList<TeamByDivisionData> d) {

		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ArrayList<TeamByDivisionData> getAllData() {
		return data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Starts from the recycled row; it is replaced below only when no row was supplied.
		view = convertView;

		TeamByDivisionData tempValues = data.get(position);

		if (convertView == null) {
			view = inflater.inflate(R.layout.listviewitem_teams_addto_pool,
					null);
			viewHolder = new ViewHolder();
			viewHolder.checkbox = view.findViewById(R.id.checkbox_addTeamtoPool);
			viewHolder.name =  view.findViewById(R.id.txt_addTeamtoPool);
			viewHolder.icon =  view.findViewById(R.id.img_addTeamtoPool);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// For example, name "Tigers" with seeding "3" shows "Tigers (3)", and an empty seeding
		// shows just "Tigers". getSeeding must not return null here.
		if (tempValues.getSeeding().length() > 0) {
			viewHolder.name.setText(tempValues.getName() + " ("
					+ tempValues.getSeeding() + ")");
		} else {
			viewHolder.name.setText(tempValues.getName());

		}

		// Both branches set the checked state and the background, so a recycled row never keeps
		// the previous team's selection.
		if (tempValues.isCheckbox()) {
			viewHolder.checkbox.setChecked(true);
			viewHolder.checkbox.setBackground(activity.getResources()
					.getDrawable(R.drawable.ic_action_selected_radio));

		} else {
			viewHolder.checkbox.setChecked(false);
			viewHolder.checkbox.setBackground(activity.getResources()
					.getDrawable(R.drawable.ic_action_outerradiobtn));

		}

		// The placeholder drawable shows until the logo finishes loading.
		Glide.with(activity)
				.load(tempValues.getImageurl())
				.apply(new RequestOptions().apply(new RequestOptions().placeholder(activity.getResources().getDrawable(R.drawable.image_placeholder))))
				.into(viewHolder.icon);

		return view;
	}

	public class ViewHolder {
		public TextView name;
		public CheckBox checkbox;
		public ImageView icon;
	}
	
	/**
	 * Toggles the stored flag for the item at position. notifyDataSetChanged then runs getView
	 * again for the visible rows, so the checkbox icon follows the flag.
	 */
	public void setCheckBox(int position) {
		TeamByDivisionData teamData = data.get(position);
		teamData.setCheckbox(!teamData.isCheckbox());
		notifyDataSetChanged();
	}
}
