/*
 * Lists notification messages one per row, caching each row's TextView in a ViewHolder kept in the
 * view's tag so recycled rows skip the lookup. The list given to the constructor is both the
 * ArrayAdapter's backing data and the list read by position in getView.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.NotificationData;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<NotificationData> {

	public Context context;
	public List<NotificationData> notifications;

	public NotificationAdapter(Context context, List<NotificationData> notifiList) {
		super(context, 0, notifiList);
		this.context=context;
		this.notifications = notifiList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder view;
        if (convertView == null) {
        	// A new row is inflated only when nothing is recycled; its holder is created once and
        	// stored in the tag for later reuse.
        	convertView = inflator.inflate(R.layout.listviewitem_notification, null);
            view = new ViewHolder();
            view.message = (TextView) convertView.findViewById(R.id.txtNotification);

            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        // Reads from the same list handed to super, so positions stay in step with the adapter's
        // count.
        view.message.setText(notifications.get(position).getMessage());
        return convertView;
    }
	
	public class ViewHolder {
        public TextView message;

        /**
         * The private constructor still lets the enclosing adapter create holders, since an outer
         * class can reach its inner class's private members.
         */
        private ViewHolder() {}
    }

}
