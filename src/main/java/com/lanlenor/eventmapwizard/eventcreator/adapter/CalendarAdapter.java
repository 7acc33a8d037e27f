/*
 * Builds a month grid of day cells. refreshDays fills days with one blank string for each weekday
 * before the 1st, followed by the day numbers. getView pads single-digit days to two characters
 * and styles each cell by comparing it with day lists that the setters store padded the same way:
 * event days get a cell colour, today gets a darker background with white text, and the selected
 * day overrides both. It then shows an orange dot for scheduled days and a blue dot for days with
 * notes. The setters only store values and never call notifyDataSetChanged, so the caller has to
 * trigger the redraw.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * The Calendar passed in, not a copy; the constructor moves it to the 1st of its month.
	 */
	private java.util.Calendar month;
	/**
	 * One entry per grid cell: "" for a leading blank, otherwise the unpadded day number from "1"
	 * to "31".
	 */
	public String[] days;

	/**
	 * Event days as two-digit strings such as "05", checked against the padded cell text.
	 */
	private ArrayList<String> items;

	public CalendarAdapter(Context c, Calendar monthCalendar) {
		month = monthCalendar;
		selectedDate = (Calendar) monthCalendar.clone();
		mContext = c;
		// Moving to the 1st must come before refreshDays, because the weekday of the 1st sets the
		// number of leading blanks.
		month.set(Calendar.DAY_OF_MONTH, 1);
		this.items = new ArrayList<String>();
		itemsSchedule = new ArrayList<String>();
		noteList = new ArrayList<String>();
		refreshDays();
	}

	public int getCount() {
		// Blank cells plus days in the month, for example 3 + 31 = 34.
		return days.length;
	}

	public Object getItem(int position) {
		// Cells carry no item object; callers use days by position.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new view for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell view is inflated only when none is recycled. The text, background, text colour
		// and dots are then set on each call.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendar_item, null);
		}

		TextView dayView = (TextView) v.findViewById(R.id.date);


        String day = days[position];

        // Example: "7" becomes "07" and "12" stays "12". A blank cell's "" takes the else branch
        // and stays "".
        if (day.length() == 1) {
            day = "0" +day;
                day = "0" + days[position];
        }else {
            day = days[position];
        }

        dayView.setText(day);


        String monthString =  "" + (month.get(Calendar.MONTH) + 1);
        if (monthString.length() == 1) {
            monthString = "0" + monthString;
        }


        if (day.length() > 0){
            if (currendDate != null && currendDate.contains(day)) {
                v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_color));
            }
        }

        ImageView imgOrangeDot = v.findViewById(R.id.imgOrangeDot);
		ImageView imgBlueDot = v.findViewById(R.id.imgBlueDot);

        // Today is read for each cell and compared on year, month 1 to 12, and the unpadded day,
        // because Calendar.DATE has no leading zero.
        java.util.Calendar today = java.util.Calendar.getInstance();
        int todayMonthString =  (today.get(Calendar.MONTH) + 1);

        if (day.length() > 0) {
            if (items != null && items.contains(day)) {

                if (month.get(Calendar.YEAR) == today.get(Calendar.YEAR) && (month.get(Calendar.MONTH) + 1) == todayMonthString && days[position].equals("" + today.get(Calendar.DATE))){
                    v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_arrow_color));
                    dayView.setTextColor(mContext.getResources().getColor(R.color.white_color));
                }else{
                    // An event day that is not today.
                    v.setBackgroundColor(mContext.getResources().getColor(R.color.calc_cell_color));
                    dayView.setTextColor(mContext.getResources().getColor(R.color.black_color));
                }
            } else {
                if (month.get(Calendar.YEAR) == today.get(Calendar.YEAR) && (month.get(Calendar.MONTH) + 1) == todayMonthString && days[position].equals("" + today.get(Calendar.DATE))){
                    v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_arrow_color));
                    dayView.setTextColor(mContext.getResources().getColor(R.color.white_color));
                }else{
                    // A day with no event and not today.
                    v.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                    dayView.setTextColor(mContext.getResources().getColor(R.color.black_color));
                    v.setFocusable(false);
                }
            }
        }else {
            // A leading blank never equals a date, so it always gets a white background and black
            // text and is made unfocusable.
            if (month.get(Calendar.YEAR) == today.get(Calendar.YEAR) && (month.get(Calendar.MONTH) + 1) == todayMonthString && days[position].equals("" + today.get(Calendar.DATE))){
                v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_arrow_color));
                dayView.setTextColor(mContext.getResources().getColor(R.color.white_color));
            }else{
                v.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                dayView.setTextColor(mContext.getResources().getColor(R.color.black_color));
                v.setFocusable(false);
            }
        }

        if (day.length() > 0){
            // Applied after the base colours so the selected day wins over the event and today
            // styling. Example: a selected "09" matches the cell "09".
            if (selecteNewDate != null && selecteNewDate.contains(day)) {
                v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_arrow_color));
                dayView.setTextColor(mContext.getResources().getColor(R.color.white_color));
            }
        }
        if (day.length() > 0){
            // Blank cells and days missing from the schedule hide the orange dot.
            if (itemsSchedule != null && itemsSchedule.contains(day)) {
                imgOrangeDot.setVisibility(View.VISIBLE);
            }else {
                imgOrangeDot.setVisibility(View.INVISIBLE);
            }
        }else{
            imgOrangeDot.setVisibility(View.INVISIBLE);
        }
        if (day.length() > 0){
            // Blank cells and days without notes hide the blue dot.
            if (noteList != null && noteList.contains(day)) {
                imgBlueDot.setVisibility(View.VISIBLE);
            }else {
                imgBlueDot.setVisibility(View.INVISIBLE);
            }
        }else{
            imgBlueDot.setVisibility(View.INVISIBLE);
        }
		return v;
	}


    /**
     * Schedule and note days, padded by setSchedule and setNotes.
     */
    private ArrayList<String> itemsSchedule;
    private ArrayList<String> noteList;

    /**
     * Clears the three day lists in place. Since the setters keep the caller's list objects, those
     * lists are emptied too. Then it rebuilds days from month.
     */
    public void refreshDays()
    {
        // clear items
        items.clear();
        itemsSchedule.clear();
        noteList.clear();

        // Example: a 31-day month whose 1st is a Wednesday (DAY_OF_WEEK 4) gets 34 cells. When the
        // 1st is a Sunday (1), there are no blanks and 31 cells.
        int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = month.get(Calendar.DAY_OF_WEEK);

        // figure size of the array
        if (firstDay == 1) {
            days = new String[lastDay + 0];
        } else {
            days = new String[lastDay + firstDay - 1];
        }

        int j = firstDay;

        // Blanks indices 0 to j-1. Index j-1 is then overwritten with "1" by the next loop,
        // leaving j-1 blanks.
        if (j > 1) {

            for (int i = 0; i < j + 0; i++) {

                days[i] = "";
            }


        } else {
            j = 1;
        }
        for (int i = j - 1; i < days.length; i++) {

            // The value is i - j + 2. With j = 4, index 3 holds "1" and index 33 holds "31".
            days[i] = ""
                    + ((i + 1) - j + 1);

        }
    }

    /**
     * Pads single-character days in place ("5" becomes "05") and keeps the caller's list as the
     * event days. An empty list is stored as is.
     */
    public void setEvent(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    /**
     * Same padding as setEvent; these days get the blue dot.
     */
    public void setNotes(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.noteList = items;
    }

    /**
     * Same padding as setEvent; these days get the orange dot.
     */
    public void setSchedule(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.itemsSchedule = items;
    }

    /**
     * Stores the selected day padded to two characters to match the cell text. date must not be
     * null.
     */
    public void setSelectedDate(String date) {
        selecteNewDate = date;
        if (date.length() == 1) {
            selecteNewDate = "0" + date;
        }
    }
    private Calendar selectedDate;
    private String currendDate;
    private String selecteNewDate;
}
