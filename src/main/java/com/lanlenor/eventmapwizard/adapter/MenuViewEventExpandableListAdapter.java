/*
 * Supplies an expandable menu whose groups are plain strings and whose children are string lists
 * keyed by those same strings. Each group icon is taken from a MenuContainer array chosen by the
 * playoff flag string and the event method, indexed by group position. Each child icon is taken
 * from PlayoffImageArray, indexed by child position. When an EventOwnUrlsModel with hasownurls "1"
 * is given, the "My Teams" and "Calendar" groups collapse to hidden one-pixel rows.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EventOwnUrlsModel;
import com.lanlenor.eventmapwizard.utilities.MenuContainer;

import java.util.HashMap;
import java.util.List;

public class MenuViewEventExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context _context;
	private final List<String> header;

	private final EventOwnUrlsModel eventOwnUrlsModel;
	private final HashMap<String, List<String>> child;
	/**
	 * Held as text and compared case-insensitively with "true" or "false" when picking the header
	 * icon array.
	 */
	private final String isplayOffcreated;
	private final String eventMethod;

	public MenuViewEventExpandableListAdapter(Context context,
			List<String> groupHeader, HashMap<String, List<String>> child, String isplayOffcreated, String eventMethod, EventOwnUrlsModel eventOwnUrls) {
		this._context = context;
		this.header = groupHeader;
		this.child = child;
		this.isplayOffcreated = isplayOffcreated;
		this.eventMethod = eventMethod;
		this.eventOwnUrlsModel = eventOwnUrls;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// The group's title string is the map key, so every header must have an entry in the child
		// map.
		return this.child.get(header.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.menuitem_row, parent,
					false);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.nav_textview);
		txtListChild.setText(childText);
		ImageView iconImageView_child = (ImageView) convertView
				.findViewById(R.id.nav_imageview);
		// PlayoffImageArray must hold at least as many entries as the largest child list, since
		// the child position indexes it directly.
		iconImageView_child
				.setImageResource(MenuContainer.PlayoffImageArray[childPosition]);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.child.get(header.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return header.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return header.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final String headerTitle = (String) getGroup(groupPosition);
		// A row left GONE by the hiding step below is not reused; a fresh row is inflated instead,
		// so a hidden row's one-pixel height and visibility are not carried over to a different
		// group.
		if (convertView == null || convertView.getVisibility() == View.GONE) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.menuitem_row_header,
					parent, false);
		}
		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.nav_textview_header);
		txtListChild.setText(headerTitle);

		ImageView iconImageView_header = (ImageView) convertView
				.findViewById(R.id.nav_imageview_header);
		// League is matched with equals against the league string resource, while Tournament and
		// Other are matched case-insensitively against literal text; whichever array is picked
		// must have an entry for every group position. For example, flag "true" with method
		// Tournament reads ViewMapTournamentImageArrayWithPlayOff[groupPosition].
		if ((isplayOffcreated.equalsIgnoreCase("true"))
				&& (eventMethod
				.equals(_context.getResources().getString(
						R.string.league)))) {
			iconImageView_header
					.setImageResource(MenuContainer.ViewMapLeagueImageArrayWithPlayOff[groupPosition]);
		} else if ((isplayOffcreated.equalsIgnoreCase("false"))
				&& (eventMethod
				.equals(_context.getResources().getString(
						R.string.league)))) {
			iconImageView_header
					.setImageResource(MenuContainer.ViewMapLeagueImageArray[groupPosition]);
		} else if ((isplayOffcreated.equalsIgnoreCase("false"))
				&& (eventMethod.equalsIgnoreCase("Tournament"))) {
			iconImageView_header
					.setImageResource(MenuContainer.ViewMapTournamentImageArray[groupPosition]);
		}else if ((isplayOffcreated.equalsIgnoreCase("true"))
				&& (eventMethod.equalsIgnoreCase("Tournament"))) {
			iconImageView_header
					.setImageResource(MenuContainer.ViewMapTournamentImageArrayWithPlayOff[groupPosition]);
		}else if ((isplayOffcreated.equalsIgnoreCase("false"))
				&& (eventMethod.equalsIgnoreCase("Other"))) {
			iconImageView_header
					.setImageResource(MenuContainer.ViewMapOtherImageArray[groupPosition]);
		}

		/*hide Myteam and calendar*/
		if(eventOwnUrlsModel != null) {
			// Only the exact value "1", ignoring case, counts as having own URLs; any other value
			// leaves every header visible.
			boolean mHasownurls = eventOwnUrlsModel.getHasownurls().equalsIgnoreCase("1");
			// Headers are matched by their displayed title, ignoring case, so "my teams" hides
			// just as "My Teams" does.
			if (mHasownurls && (headerTitle.equalsIgnoreCase("My Teams") || headerTitle.equalsIgnoreCase("Calendar"))) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				convertView.setVisibility(View.GONE);
			}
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
