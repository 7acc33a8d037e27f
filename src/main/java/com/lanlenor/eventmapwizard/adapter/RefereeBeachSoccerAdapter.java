/*
 * Binds a list of RefereeScheduleData entries to beach soccer score rows, one row per list
 * position. getView reuses rows the list recycles by keeping their child views in a ViewHolder
 * stored as the row's tag, then fills names, goals, time, field, overtime and penalty-kick scores
 * and date from the entry at that position. The time-updated flag picks the row and divider
 * colors. The status picks whether the final label shows, which team is bolded and whether zero
 * overtime and penalty scores are blanked.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

public class RefereeBeachSoccerAdapter extends ArrayAdapter<RefereeScheduleData> {

	public List<RefereeScheduleData> schedules;
	public Context context;
	/**
	 * Shared by every row this adapter binds. It writes two-digit month, two-digit day and
	 * four-digit year separated by slashes, and Locale.US keeps the formatting symbols fixed
	 * whatever the device locale is.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
	

	/**
	 * The resource id 0 is never inflated, since getView is overridden and inflates its own
	 * layout.
	 */
	public RefereeBeachSoccerAdapter(Context context, List<RefereeScheduleData> schedules) {
		super(context, 0, schedules);
		this.context = context;
		this.schedules = schedules;
	}

	/**
	 * Caches a row's child views so a recycled row is rebound without repeating findViewById
	 * lookups; one instance lives in each row's tag.
	 */
	public class ViewHolder 
	{
		public View dividerView;
		public LinearLayout scheduleLayout;
		public TextView teamOneName;
		public TextView teamTwoName;
		public TextView teamOneGoals;
		public TextView teamTwoGoals;
		public TextView finalLabel;
		public TextView timeText;
		public TextView dateText;
		public TextView fieldText;
		public TextView teamOneOvertime;
		public TextView teamTwoOvertime;
		public TextView teamOnePenalty;
		public TextView teamTwoPenalty;

		private ViewHolder() {}
	}

	/**
	 * Returns the row for position. It inflates a new row only when convertView is null and
	 * otherwise reuses the holder from its tag. A recycled row still carries the state of the
	 * entry it showed last, so each branch below sets both teams' typefaces and both background
	 * colors. Any exception raised while binding is caught at the end, and the row is returned
	 * with whatever had been set before it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder view;

		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.listviewitem_beachscoor_schedulescore, null);
			view = new ViewHolder();
			view.teamOneName = (TextView)convertView.findViewById(R.id.txt_editscore_teamOneName);
			view.teamTwoName = (TextView)convertView.findViewById(R.id.txt_editscore_teamTwoName);
			view.teamOneGoals = (TextView)convertView.findViewById(R.id.txt_gOne);
			view.teamTwoGoals = (TextView)convertView.findViewById(R.id.txt_gTwo);
			view.finalLabel = (TextView)convertView.findViewById(R.id.txt_editscore_final);
			view.timeText = (TextView)convertView.findViewById(R.id.txt_editscore_time);
			view.dateText = (TextView)convertView.findViewById(R.id.txt_editscore_date);
			TextView divisionText = (TextView)convertView.findViewById(R.id.txt_editscore_division);
			TextView poolText = (TextView)convertView.findViewById(R.id.txt_editscore_pool);
			view.fieldText = (TextView)convertView.findViewById(R.id.txt_editscore_field);
			view.teamOneOvertime = (TextView)convertView.findViewById(R.id.txt_otOne);
			view.teamTwoOvertime = (TextView)convertView.findViewById(R.id.txt_otTwo);
			view.teamOnePenalty = (TextView)convertView.findViewById(R.id.txt_pkOne);
			view.teamTwoPenalty = (TextView)convertView.findViewById(R.id.txt_pkTwo);
			view.scheduleLayout = (LinearLayout)convertView.findViewById(R.id.layout_beachscoor_Schedule);
			view.dividerView = convertView.findViewById(R.id.view_beachscoor_Schedule);
			convertView.setTag(view);
		}
		else
		{
			view = (ViewHolder)convertView.getTag();
		}

		try 
		{
			
			view.teamOneName.setText(schedules.get(position).getTeam1name());
			view.teamTwoName.setText(schedules.get(position).getTeam2name());
			view.teamOneGoals.setText(schedules.get(position).getTeam1score());
			view.teamTwoGoals.setText(schedules.get(position).getTeam2score());
			view.timeText.setText(schedules.get(position).getScoretime());
			// The field line is the field_with_dots string resource with the field name appended
			// directly after it.
			view.fieldText.setText(context.getResources().getString(R.string.field_with_dots) +schedules.get(position).getFieldname());
		
			// A time-updated value of "1" shades the row light grey and gives the divider
			// view_color; any other value gives a white row with a light grey divider. A null
			// value throws here and skips the rest of the binding.
			if(schedules.get(position).getTimeupdated().equals("1"))
			{
				view.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
				view.dividerView.setBackgroundColor(context.getResources().getColor(R.color.view_color));
			}
			
			else
			{
				view.scheduleLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
				view.dividerView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_color));
			}
			
			Typeface boldFace = Typeface.defaultFromStyle(Typeface.BOLD);
			Typeface normalFace = Typeface.defaultFromStyle(Typeface.NORMAL);

			// Status "0" means the game is not final: the final label is hidden, overtime and
			// penalty scores are shown as they are, including "0", and both teams use the normal
			// typeface.
			if(schedules.get(position).getStatus().equals("0"))
			{
				view.finalLabel.setVisibility(View.GONE);

				//use to display ot and pk
				view.teamOneOvertime.setText(schedules.get(position).getTeam1overtimescore());
				view.teamTwoOvertime.setText(schedules.get(position).getTeam2overtimescore());
				view.teamOnePenalty.setText(schedules.get(position).getTeam1pkscore());
				view.teamTwoPenalty.setText(schedules.get(position).getTeam2pkscore());

				// no team is highlighted while the game is not final
				view.teamOneName.setTypeface(normalFace);
				view.teamOneGoals.setTypeface(normalFace);
				view.teamOneOvertime.setTypeface(normalFace);
				view.teamOnePenalty.setTypeface(normalFace);

				view.teamTwoName.setTypeface(normalFace);
				view.teamTwoGoals.setTypeface(normalFace);
				view.teamTwoOvertime.setTypeface(normalFace);
				view.teamTwoPenalty.setTypeface(normalFace);
			}

			else
			{
				view.finalLabel.setVisibility(View.VISIBLE);   

				// missing points count as 0
				int Team1Point =schedules.get(position).getTeam1point() != null ? Integer.parseInt(schedules.get(position).getTeam1point()) : 0;
				int Team2Point =schedules.get(position).getTeam2point() != null ? Integer.parseInt(schedules.get(position).getTeam2point()) : 0;

				/**** bold team 1 if it has more points, otherwise bold team 2 ****/
				if (Team1Point > Team2Point) {
					view.teamOneName.setTypeface(boldFace);
					view.teamOneGoals.setTypeface(boldFace);
					view.teamOneOvertime.setTypeface(boldFace);
					view.teamOnePenalty.setTypeface(boldFace);

					view.teamTwoName.setTypeface(normalFace);
					view.teamTwoGoals.setTypeface(normalFace);
					view.teamTwoOvertime.setTypeface(normalFace);
					view.teamTwoPenalty.setTypeface(normalFace);

				} else {
					view.teamOneName.setTypeface(normalFace);
					view.teamOneGoals.setTypeface(normalFace);
					view.teamOneOvertime.setTypeface(normalFace);
					view.teamOnePenalty.setTypeface(normalFace);

					view.teamTwoName.setTypeface(boldFace);
					view.teamTwoGoals.setTypeface(boldFace);
					view.teamTwoOvertime.setTypeface(boldFace);
					view.teamTwoPenalty.setTypeface(boldFace);
				}

				// OT and PK scores are only shown when they are not "0"
				if (!schedules.get(position).getTeam1overtimescore().equals("0")) {
					view.teamOneOvertime.setText((schedules.get(position).getTeam1overtimescore()));
				} else {
					view.teamOneOvertime.setText("");
				}

				if (!schedules.get(position).getTeam2overtimescore().equals("0")) {
					view.teamTwoOvertime.setText((schedules.get(position).getTeam2overtimescore()));
				} else {
					view.teamTwoOvertime.setText("");
				}

				if (!schedules.get(position).getTeam1pkscore().equals("0")) {
				view.teamOnePenalty.setText((schedules.get(position).getTeam1pkscore()));
				} else {
				view.teamOnePenalty.setText("");
				}

				if (!schedules.get(position).getTeam2pkscore().equals("0")) {
				view.teamTwoPenalty.setText((schedules.get(position).getTeam2pkscore()));
				} else {
				view.teamTwoPenalty.setText("");
				}
			}
			
			
			// A null date hides the date view. Otherwise the view is shown and formatted with the
			// shared dateFormat, and a formatting failure is only printed, leaving the text from
			// the row's previous use.
			if (schedules.get(position).getDtScoreDate() == null) {
				view.dateText.setVisibility(View.GONE);
			} else {
				view.dateText.setVisibility(View.VISIBLE);
				try {
					String scheduleDate = dateFormat.format(schedules.get(position).getDtScoreDate());
					view.dateText.setText(scheduleDate);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			
		}

		catch (Exception e) {
		}

		return convertView;
	}
	}
