/*
 * Supplies an expandable menu whose groups are EventMenuModel entries and whose children are
 * strings, looked up in the map by the group's menu name, so every group's menu name must be a key
 * in that map. Group rows show the menu name and an icon chosen by Utils.getMenuImage from the
 * menu id, and some groups collapse to a hidden one-pixel row. Child rows show their text beside a
 * fixed globe icon. Group ids and child ids are plain positions.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EventMenuModel;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.util.HashMap;
import java.util.List;

public class MenuNewViewEventExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context _context;
	private final HashMap<String, List<String>> child;
	private final List<EventMenuModel> eventMenuList;

	public MenuNewViewEventExpandableListAdapter(Context context,
			List<EventMenuModel> header, HashMap<String, List<String>> child) {
		this._context = context;
		this.eventMenuList = header;
		this.child = child;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// The child list is found in two steps: the group position gives an EventMenuModel, and
		// that model's menu name is the map key; a name with no key in the map leaves nothing to
		// index into.
		return this.child.get(eventMenuList.get(groupPosition).getMenuname())
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Positions serve as ids, which matches hasStableIds returning false below.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// A recycled row already has the menuitem_row layout, so only a fresh row is inflated; the
		// text and icon below are set on every call because a recycled row still holds another
		// child's values.
		if(convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.menuitem_row, parent,
					false);
		}

		TextView txtListChild = convertView.findViewById(R.id.nav_textview);
		View view = convertView.findViewById(R.id.view);
		txtListChild.setText(childText);
		ImageView iconImageView_child = convertView
				.findViewById(R.id.nav_imageview);
		iconImageView_child.setImageResource(R.drawable.ic_menu_globle);
		// setImageTintList exists only from API 21, so older devices show the drawable without the
		// white tint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			iconImageView_child
					.setImageTintList(ColorStateList.valueOf(_context
							.getResources().getColor(R.color.white)));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the same name-keyed lookup as getChild, so the count and the children it returns
		// come from the same list.
		return this.child.get(eventMenuList.get(groupPosition).getMenuname())
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return eventMenuList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return eventMenuList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.menuitem_row_header,
					parent, false);

		}
		TextView txtListChild = convertView
				.findViewById(R.id.nav_textview_header);
		View view = convertView.findViewById(R.id.view);
		// The header text is always the model's menu name, whatever the visibility chosen below.
		txtListChild.setText(eventMenuList.get(groupPosition).getMenuname());

		ImageView iconImageView_header = convertView
				.findViewById(R.id.nav_imageview_header);
		iconImageView_header
		.setImageResource(Utils.getMenuImage(eventMenuList.get(groupPosition).getMenuid()));

		// Because && binds tighter than ||, a row hides when its id matches weather_small and
		// haslink is "0", or when its id matches contests_small; for example a weather entry with
		// haslink "1" stays visible, while a contests entry hides whatever its haslink is.
		if(eventMenuList.get(groupPosition).getMenuid().equalsIgnoreCase(_context.getResources().getString(R.string.weather_small))
				&& eventMenuList.get(groupPosition).getHaslink().equalsIgnoreCase("0")
					|| eventMenuList.get(groupPosition).getMenuid().equalsIgnoreCase(_context.getResources().getString(R.string.contests_small))) {
			// The height is forced to 1 pixel as well as GONE, so the list does not leave a
			// normal-height gap for the hidden group.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			convertView.setVisibility(View.GONE);
		} else if (convertView.getVisibility() == View.GONE) {
			// a recycled hidden row shows again for the entry it now holds
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
