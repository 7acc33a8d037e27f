/*
 * Backs a swipe-menu list of group members, where each row shows a member's username and a delete
 * icon. Tapping the icon opens that row's swipe menu through the list's smoothOpenMenu. Rows are
 * reused through a ViewHolder kept as the row view's tag. Each new holder also adds its delete
 * icon to the static imageList, and each constructor empties that list first, so it is shared by
 * all instances and holds only the icons inflated since the latest adapter was built.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.GroupMemberModel;

import java.util.ArrayList;

public class GroupDetailAdapter extends BaseSwipeListAdapter {
    /**
     * Static, so every instance and any outside reader see the same list. It grows by one icon per
     * inflated row, never per bind.
     */
    public static ArrayList<ImageView> imageList = new ArrayList<>();
    private final Context context;
    private final ArrayList<GroupMemberModel> memberList;

    private final SwipeMenuListView lvGroupMembers;

    public GroupDetailAdapter(Context context,
                              ArrayList<GroupMemberModel> memberList, SwipeMenuListView lvGroupMembers) {

        this.context = context;
        this.memberList = memberList;
        this.lvGroupMembers = lvGroupMembers;
        // Emptying the shared list here drops icons belonging to rows from any earlier adapter.
        imageList.clear();
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public GroupMemberModel getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean getSwipeEnableByPosition(int position) {
        // Every row can be swiped.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row's ViewHolder constructor stores itself as the view's tag. That lets the getTag
        // cast below serve both new and recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.list_item_group_detail, null);
            viewHolder = new ViewHolder(convertView);
        }

        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tvMemberName.setText(memberList.get(position).getUsername());

        // The position goes in the tag because each bind overwrites it. The listener reads it at
        // click time, so a recycled icon opens the menu of the row it currently shows.
        viewHolder.ivDelete.setTag(position);
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                lvGroupMembers.smoothOpenMenu(position);
            }
        });
        return convertView;
    }

    public class ViewHolder {

        public TextView tvMemberName;
        public ImageView ivDelete;

        /**
         * Calling setTag(this) here is what getView relies on to fetch the holder for a recycled
         * row.
         */
        public ViewHolder(View view) {
            tvMemberName = (TextView) view.findViewById(R.id.tvMemberName);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            imageList.add(ivDelete);
            view.setTag(this);
        }

    }

}
