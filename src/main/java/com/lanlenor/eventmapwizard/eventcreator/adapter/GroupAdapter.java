/*
 * Lists groups as swipeable rows, each with a name and a check box. Check state lives in the
 * static groupIds string, not in the models. Checking a box appends the group's id, unchecking
 * removes it, and binding reads the string back, so recycled rows and every GroupAdapter instance
 * share one selection until a new adapter resets it. When the list is opened from the menu, the
 * check box is hidden.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.GroupModel;

import java.util.ArrayList;

public class GroupAdapter extends BaseSwipeListAdapter {
    private final ArrayList<GroupModel> mValues;
    private final Context mContext;
    // Comma-terminated list of the checked group ids, e.g. "3,7,"
    public static String groupIds = "";
    private final boolean fromMenu;

    public GroupAdapter(Context context, ArrayList<GroupModel> data, boolean fromMenu) {
        mContext = context;
        mValues = data;
        this.fromMenu = fromMenu;
        // Each new adapter clears the shared selection, so no row starts checked.
        groupIds = "";
    }

    @Override
    public boolean getSwipeEnableByPosition(int position) {
        // Every row can be swiped.
        return true;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public GroupModel getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_group, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvGroupName.setText(mValues.get(position).getGroupname());

        if (fromMenu) {
            holder.cbGroup.setVisibility(View.GONE);
        } else {
            holder.cbGroup.setVisibility(View.VISIBLE);
        }

        // The old listener is cleared first so that setChecked on a recycled row does not fire the
        // previous row's listener and add or remove its id.
        holder.cbGroup.setOnCheckedChangeListener(null);
        // Adding a leading comma lets the first id match as a whole. For example, with "3,7," the
        // test ",3,7,".contains(",3,") is true, while ",33,7," would not match id 3.
        holder.cbGroup.setChecked(("," + groupIds).contains("," + mValues.get(position).getGroupid() + ","));

        holder.cbGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    groupIds += mValues.get(position).getGroupid() + ",";
                } else {
                    // Uncheck trace: with "3,7," and id 3, ",3,7," becomes ",7,", and dropping the
                    // added leading comma leaves "7,".
                    if (groupIds.contains(mValues.get(position).getGroupid())) {
                        // match whole ids only, so removing "1" leaves "11," intact
                        groupIds = ("," + groupIds).replace("," + mValues.get(position).getGroupid() + ",", ",").substring(1);
                    }
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public LinearLayout llRoot;
        public TextView tvGroupName;
        public CheckBox cbGroup;

        public ViewHolder(View view) {
            tvGroupName = view.findViewById(R.id.tvGroupName);
            cbGroup = view.findViewById(R.id.cbGroup);
            llRoot = view.findViewById(R.id.root);

            // Storing the holder as the view's tag here is what lets getView fetch it back for
            // recycled rows.
            view.setTag(this);
        }
    }
}
