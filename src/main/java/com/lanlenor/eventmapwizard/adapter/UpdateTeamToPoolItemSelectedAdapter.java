/*
 * Lists division teams with a checkbox, a name with an optional seed, and a logo for picking teams
 * to add to a pool. Selection state lives in each TeamByDivisionData's checkbox flag rather than
 * in the CheckBox widget. setCheckBox toggles that flag and calls notifyDataSetChanged, so the
 * rows rebind and the checkbox and its background follow the data. getAllData returns the
 * adapter's own list, so callers can read which teams are selected.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.content.res.Resources;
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

public class UpdateTeamToPoolItemSelectedAdapter extends BaseAdapter {
	private final ArrayList<TeamByDivisionData> data;
	/**
	 * The field is static, so each new adapter overwrites the inflater that every instance uses.
	 */
	private static LayoutInflater inflater=null;
	private final Context activity;

	public UpdateTeamToPoolItemSelectedAdapter(Context a, ArrayList<TeamByDivisionData> d) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position as an Integer, not the team; the team itself is reached through
	 * getAllData().get(position).
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scratch field that each getView call overwrites before returning it.
	 */
	private View vi;
	public View getView(int position, View convertView, ViewGroup parent) {
		vi=convertView;
		TeamByDivisionData teamemem = data.get(position);
		if(convertView==null) {
			vi = inflater.inflate(R.layout.listviewitem_teams_addto_pool, null);
			viewHolder = new ViewHolder();
			viewHolder.checkBox = (CheckBox) vi.findViewById(R.id.checkbox_addTeamtoPool);
			viewHolder.nameView = (TextView) vi.findViewById(R.id.txt_addTeamtoPool);
			viewHolder.imageView = (ImageView) vi.findViewById(R.id.img_addTeamtoPool);
			vi.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();

		if (teamemem.getSeeding().length()>0){
			viewHolder.nameView.setText(teamemem.getName() + " (" + teamemem.getSeeding()+")");
		} else { 
			viewHolder.nameView.setText(teamemem.getName());
		}

		CheckBox checkBox;
		Resources resources;
		int backgroundRes;
		// Both the checked state and the background drawable are set on every bind, because a
		// recycled view still carries the previous row's state.
		if(teamemem.isCheckbox()){
			viewHolder.checkBox.setChecked(true);
			checkBox = viewHolder.checkBox;
			resources = activity.getResources();
			backgroundRes = R.drawable.ic_action_selected_radio;
		}
		else{
			viewHolder.checkBox.setChecked(false);
			checkBox = viewHolder.checkBox;
			resources = activity.getResources();
			backgroundRes = R.drawable.ic_action_outerradiobtn;
		}
		checkBox.setBackground(resources.getDrawable(backgroundRes));
		Glide.with(activity).load(teamemem.getImageurl())
				.apply(new RequestOptions().placeholder(activity.getResources().getDrawable(R.drawable.image_placeholder)))
				.into(viewHolder.imageView);


		return vi;
	}

	/**
	 * Holder of the row currently being bound, reassigned on each getView call.
	 */
	private ViewHolder viewHolder;
	public class ViewHolder{
		public TextView nameView;
		public CheckBox checkBox;
		public ImageView imageView;
	}

	public void setCheckBox(int position){
		TeamByDivisionData teamByDivisionData= data.get(position);
		// The position must index the data list. The toggle flips the stored flag, so a second
		// call on the same position restores the original selection.
		teamByDivisionData.setCheckbox(!teamByDivisionData.isCheckbox());
		notifyDataSetChanged();


	}

	public ArrayList<TeamByDivisionData> getAllData(){
		return data;
	}

}
