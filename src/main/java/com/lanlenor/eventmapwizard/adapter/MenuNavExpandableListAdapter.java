/*
 * Feeds an ExpandableListView navigation menu. Group rows come from a list of titles, and child
 * rows come from a map keyed by those titles. Group rows take their icon and background from the
 * parallel MenuContainer arrays at the same index, so the header list must follow the order of
 * MenuContainer.TitleArray and ImageArray. Child rows are plain white rows with black text. Both
 * row builders reuse the convertView passed in and only inflate when it is null.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.MenuContainer;

import java.util.HashMap;
import java.util.List;

/**
 *
 *Adapter Class for ExpandableListView
 */

public class MenuNavExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;

    private final PrefManager preference;
    private final List<String> header;
    /**
     * Every header title must be a key here; getChild and getChildrenCount look up the title's
     * list and call it directly, so a missing key throws NullPointerException.
     */
    private final HashMap<String, List<String>> child;

    public MenuNavExpandableListAdapter(Context context, List<String> header, HashMap<String, List<String>> child) {
        this.context = context;
        this.header = header;
        this.child = child;
        preference = new PrefManager(context);
    }
    /**
     * Margins are applied only when the view's layout params support them, and requestLayout makes
     * the change take effect. The values are in pixels, as setMargins expects.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPositon) {
        // Resolves the child in two steps: group position to title, then title to its list, then
        // child position within that list.
        return child.get(header.get(groupPosition)).get(childPositon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only unique within its group; hasStableIds returns false, so the list does not
        // rely on ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.menuitem_row, parent, false);
        }
        RelativeLayout rlMain = (RelativeLayout) convertView.findViewById(R.id.rlMain);
        rlMain.setBackgroundResource(R.color.white);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.nav_textview);
        tvTitle.setText(childText);
        tvTitle.setTextColor(context.getResources().getColor(R.color.black));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.child.get(this.header.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.header.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.header.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each row has its background chosen by matching MenuContainer.TitleArray at this
        // position, ignoring case. Public Events and Create Event get a rounded top. Favorites and
        // About us get a rounded bottom. The other listed titles get a plain white fill. A title
        // that matches none of these keeps the background its row already had.
        final String groupTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.menuitem_row_header, parent, false);
        }
        View view = convertView.findViewById(R.id.view);
        TextView textView = (TextView) convertView.findViewById(R.id.nav_textview_header);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setText(groupTitle);
        RelativeLayout rlMenuItemRow = (RelativeLayout) convertView.findViewById(R.id.rlMenuItemRow);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.nav_imageview_header);
        imageView.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
        imageView.setImageResource(MenuContainer.ImageArray[groupPosition]);
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("Public Events")){
            rlMenuItemRow.setBackgroundResource(R.drawable.bg_rounded_top_white);
        }
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("League Play")) {
            rlMenuItemRow.setBackgroundResource(R.color.white);
        }
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("Group Events")) {
            rlMenuItemRow.setBackgroundResource(R.color.white);
        }
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("Favorites")) {
            rlMenuItemRow.setBackgroundResource(R.drawable.btn_rounded_bottom);
        }
        // Create Event shows the separator view and is pushed down by a 50 pixel top margin before
        // it takes the rounded top background.
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("Create Event")) {
            view.setVisibility(View.VISIBLE);
            setMargins(rlMenuItemRow, 0, 50,0, 0);
            rlMenuItemRow.setBackgroundResource(R.drawable.bg_rounded_top_white);
        }
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("My Creations")) {
            rlMenuItemRow.setBackgroundResource(R.color.white);
        }
        // Manage Events signals its state by colour: its title turns colorPrimary while the group
        // is expanded and black when collapsed.
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("Manage Events")) {
            rlMenuItemRow.setBackgroundResource(R.color.white);
            Resources resources=context.getResources();
            if (isExpanded)
                textView.setTextColor(resources.getColor(R.color.colorPrimary));
            else
                textView.setTextColor(resources.getColor(R.color.black));
        }
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("My Groups")) {
            rlMenuItemRow.setBackgroundResource(R.color.white);
        }

        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("Knowledge Base / FAQ")) {
            rlMenuItemRow.setBackgroundResource(R.color.white);
        }
        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("Settings")) {
            rlMenuItemRow.setBackgroundResource(R.color.white);
        }

        if (MenuContainer.TitleArray[groupPosition].equalsIgnoreCase("About us")) {
            rlMenuItemRow.setBackgroundResource(R.drawable.btn_rounded_bottom);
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
