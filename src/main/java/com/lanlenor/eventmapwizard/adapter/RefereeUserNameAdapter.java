/*
 * Shows a list of name strings, one per row, in the scoreboard list item layout, reusing recycled
 * rows through a ViewHolder kept in each row's tag.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;

import java.util.List;

public class RefereeUserNameAdapter extends ArrayAdapter<String> {

	public List<String> names;
	public Context context;

	public RefereeUserNameAdapter(Context context, List<String> names) {
		super(context, 0, names);
		this.context = context;
		this.names = names;
	}

	public class ViewHolder {
		public TextView nameText;

		private ViewHolder() {}
	}

	/**
	 * Inflates only when no row is offered for reuse. The name text is set on every call, so a
	 * recycled row shows the entry at position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_scoreboard, null);
			holder = new ViewHolder();

			holder.nameText = (TextView) convertView.findViewById(R.id.txt_scoreboard_name);
			ImageView img_arrow = (ImageView) convertView.findViewById(R.id.img_scoreboard_arrow);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(names.get(position));

		return convertView;
	}

}
