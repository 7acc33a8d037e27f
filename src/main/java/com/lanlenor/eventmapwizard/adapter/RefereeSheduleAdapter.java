/*
 * Binds a list of RefereeScheduleData entries to scoreboard rows showing team names, scores, time,
 * field, date and a final label. getView inflates a row only when none is offered for reuse and
 * caches its child views in a ViewHolder kept in the row's tag. It then fills every field from the
 * entry at the given position. Status decides whether the final label shows, and the time-updated
 * flag picks the row and divider colors.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.RefereeScheduleData;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RefereeSheduleAdapter extends ArrayAdapter<RefereeScheduleData> {

	public List<RefereeScheduleData> schedules;
	public Context context;
	/**
	 * One formatter shared by all rows, producing slash-separated two-digit month, two-digit day
	 * and four-digit year.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
	

	public RefereeSheduleAdapter(Context context,
			List<RefereeScheduleData> schedules) {
		super(context, 0, schedules);
		this.context = context;
		this.schedules = schedules;
	}

	public class ViewHolder {
		public TextView teamOneName;
		public TextView teamTwoName;
		public TextView teamOneScore;
		public TextView teamTwoScore;
		public TextView finalLabel;
		public TextView timeText;
		public TextView dateText;
		public TextView fieldText;
		public View dividerView;
		public LinearLayout scheduleLayout;

		private ViewHolder() {}
	}

	/**
	 * Reused rows keep the last entry's visibility and colors, so both branches of each check
	 * below set the value explicitly.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listviewitem_scorboard_viewschedulescore, null);
			holder = new ViewHolder();

			holder.teamOneName = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_teamOneName);
			holder.teamTwoName = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_teamTwoName);
			holder.teamOneScore = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_teamOneScore);
			holder.teamTwoScore = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_teamTwoScore);
			holder.finalLabel = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_final);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_time);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_date);
			TextView divisionText = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_division);
			TextView poolText = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_pool);
			holder.fieldText = (TextView) convertView
					.findViewById(R.id.txt_scoreboard_field);
			holder.scheduleLayout = (LinearLayout) convertView
					.findViewById(R.id.layoutSchedule);
			holder.dividerView = convertView.findViewById(R.id.view_schedule);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.teamOneName.setText(schedules.get(position).getTeam1name());
		holder.teamTwoName.setText(schedules.get(position).getTeam2name());
		holder.teamOneScore.setText(schedules.get(position).getTeam1score());
		holder.teamTwoScore.setText(schedules.get(position).getTeam2score());
		holder.timeText.setText(schedules.get(position).getScoretime());
		// The field line is the field_with_dots string resource followed directly by the field
		// name.
		holder.fieldText.setText(context.getResources().getString(R.string.field_with_dots) +schedules.get(position).getFieldname());

		// Any status other than "0" shows the final label.
		if (schedules.get(position).getStatus().equals("0")) {
			holder.finalLabel.setVisibility(View.GONE);
		} else {
			holder.finalLabel.setVisibility(View.VISIBLE);
		}

		// A null date hides the date view.
		if (schedules.get(position).getDtScoreDate() == null) {
			holder.dateText.setVisibility(View.GONE);
		} else {
			holder.dateText.setVisibility(View.VISIBLE);
			// A formatting failure is printed and leaves the date text from the row's previous
			// use.
			try {
				String scheduleDate = dateFormat.format(schedules.get(position)
						.getDtScoreDate());
				holder.dateText.setText(scheduleDate);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Time-updated "1" gives a light grey row with a view_color divider; any other value gives
		// a white row with a light grey divider. A null flag throws, which is caught and printed,
		// leaving the recycled colors in place.
		try {
			if (schedules.get(position).getTimeupdated().equals("1")) {
				holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(
						R.color.light_grey_color));
				holder.dividerView.setBackgroundColor(context.getResources().getColor(
						R.color.view_color));
			}

			else {
				holder.scheduleLayout.setBackgroundColor(context.getResources().getColor(
						R.color.white_color));
				holder.dividerView.setBackgroundColor(context.getResources().getColor(
						R.color.light_grey_color));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
