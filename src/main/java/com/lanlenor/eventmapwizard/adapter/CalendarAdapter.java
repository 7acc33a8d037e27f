/*
 * Builds a month grid for a calendar view. refreshDays fills days with blank cells for weekdays
 * before the 1st, then the day numbers. getView pads each day to two digits and matches it against
 * several day lists. These set the cell background, highlight today and the selected day, and
 * toggle orange and blue dots. The setters pad incoming day strings to two digits the same way, so
 * the lookups match.
 */
package com.lanlenor.eventmapwizard.adapter;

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

    /**
     * One entry per grid cell: "" before the first weekday, then "1" to the last day, unpadded.
     */
    public String[] days;
    private final Context mContext;
    private final Calendar month;
    /**
     * Two-digit day strings marking days of the shown month; items colours the cell, and noteList
     * drives the blue dot.
     */
    private ArrayList<String> items, noteList;
    private ArrayList<String> itemsSchedule;
    private String currendDate;
    private String selecteNewDate;
    /**
     * Cloned before month is moved to day 1, so it keeps the caller's original day-of-month.
     */
    private final Calendar selectedDate;

    public CalendarAdapter(Context c, Calendar monthCalendar) {
        // This references the caller's Calendar itself, so setting day 1 below also changes the
        // caller's object.
        month = monthCalendar;

        selectedDate = (Calendar) monthCalendar.clone();
        mContext = c;
        month.set(Calendar.DAY_OF_MONTH, 1);
        this.items = new ArrayList<>();
        this.itemsSchedule = new ArrayList<>();
        this.noteList = new ArrayList<>();
        // The lists must exist before this call, because refreshDays clears them.
        refreshDays();
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_item, null);

        }
        TextView dayView = (TextView) v.findViewById(R.id.date);
        String date = days[position];

        // Pads single-digit days, so "5" becomes "05" and matches the padded entries the setters
        // store; blank cells stay "".
        if (date.length() == 1) {
            date = "0" + date;
            dayView.setText("0" + days[position]);
        } else {
            dayView.setText(days[position]);
        }

        String month = "" + (this.month.get(Calendar.MONTH) + 1);

        if (month.length() == 1) {
            month = "0" + month;
        }

        if (date.length() > 0 && currendDate != null && currendDate.contains(date)) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_color));
        }

        ImageView imgOrangeDot = (ImageView) v.findViewById(R.id.imgOrangeDot);
        ImageView imgBlueDot = (ImageView) v.findViewById(R.id.imgBlueDot);
        // Today comes from the device clock; MONTH is zero-based, hence the +1.
        Calendar cal = Calendar.getInstance();
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        // Marked days get calc_cell_color, or the white-on-grey today style if the day is today;
        // unmarked days are today-styled or plain white. Blank cells skip every lookup because
        // their date is empty.
        if (date.length() > 0 && items != null && items.contains(date)) {

            if (this.month.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && (this.month.get(Calendar.MONTH) + 1) == (currentMonth) && days[position].equals("" + cal.get(Calendar.DAY_OF_MONTH))) {
                v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_arrow_color));
                dayView.setTextColor(mContext.getResources().getColor(R.color.white_color));

            } else {

                v.setBackgroundColor(mContext.getResources().getColor(R.color.calc_cell_color));
                dayView.setTextColor(mContext.getResources().getColor(R.color.black_color));
            }

        } else if (this.month.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && (this.month.get(Calendar.MONTH) + 1) == (currentMonth) && days[position].equals("" + cal.get(Calendar.DAY_OF_MONTH))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_arrow_color));
            dayView.setTextColor(mContext.getResources().getColor(R.color.white_color));

        } else {

            v.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
            dayView.setTextColor(mContext.getResources().getColor(R.color.black_color));
            v.setFocusable(false);
        }

        // Applied after the branches above, so the selected day's colours override both marked and
        // today styling.
        if (date.length() > 0 && selecteNewDate != null && selecteNewDate.contains(date)) {

            v.setBackgroundColor(mContext.getResources().getColor(R.color.light_grey_arrow_color));
            dayView.setTextColor(mContext.getResources().getColor(R.color.white_color));

        }

        // Each dot is set both ways on every bind, so recycled cells do not keep a dot.
        if (date.length() > 0 && itemsSchedule != null && itemsSchedule.contains(date)) {

            imgOrangeDot.setVisibility(View.VISIBLE);

        } else {

            imgOrangeDot.setVisibility(View.INVISIBLE);
        }

        if (date.length() > 0 && noteList != null && noteList.contains(date)) {

            imgBlueDot.setVisibility(View.VISIBLE);

        } else {

            imgBlueDot.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    public void refreshDays() {
        items.clear();
        itemsSchedule.clear();
        noteList.clear();
        // Sunday is 1. For example, a 31-day month starting Wednesday has firstDay 4, so days gets
        // 34 cells: three blanks, then "1" at index 3 through "31" at index 33.
        int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = month.get(Calendar.DAY_OF_WEEK);
// figure size of the array 
        if (firstDay == 1) {
            days = new String[lastDay];
        } else {
            days = new String[lastDay + (firstDay - 1)];
        }
        if (firstDay > 1) {
            for (int i = 0; i < firstDay - 1; i++) {

                days[i] = "";
            }
        } else {
            firstDay = 1;
        }

        int j = firstDay;
        int k = 1;
        // Starts at index firstDay - 1, the first non-blank cell, and numbers upward until the
        // array ends, which is exactly lastDay entries.
        for (int i = j - 1; i < days.length; i++) {
            days[i] = "" + k;
            k++;
        }
    }

    public void setEvent(ArrayList<String> items) {
        // Pads the caller's list in place ("7" becomes "07") and keeps that same list, so a later
        // refreshDays clears the caller's list too.
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    public void setNotes(ArrayList<String> noteList) {
        for (int i = 0; i != noteList.size(); i++) {
            if (noteList.get(i).length() == 1) {
                noteList.set(i, "0" + noteList.get(i));
            }
        }
        this.noteList = noteList;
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
     * The string must be non-null. getView matches it with contains against the padded day.
     */
    public void setSelectedDate(String date) {
        if (date.length() == 1) {
            date = "0" + date;
        }
        this.selecteNewDate = date;

    }
}
