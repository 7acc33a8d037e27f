/*
 * Shows each RefereeData as a row with the event name, location, a start-to-end date range and an
 * event image loaded through Glide. Rows are inflated only when no recycled view is given, and
 * their views are cached in a ViewHolder kept in the view's tag.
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
import com.lanlenor.eventmapwizard.bean.RefereeData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RefereeAdapter extends ArrayAdapter<RefereeData> {

    public Context context;
    public List<RefereeData> referees;
    /**
     * One formatter, shared by every row of this adapter, renders both dates with a
     * month/day/four-digit-year pattern in the US locale.
     */
    public SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    public RefereeAdapter(Context context, List<RefereeData> referees) {
        super(context, 0, referees);
        this.context = context;
        this.referees = referees;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.listviewitem_referee, null);
            holder = new ViewHolder();

            holder.eventName = view.findViewById(R.id.txt_referee_eventName);
            holder.date = view.findViewById(R.id.txt_referee_date);
            holder.location = view.findViewById(R.id.txt_referee_location);
            holder.eventImage = view.findViewById(R.id.img_referee);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Name and location are bound before the date, so a date failure below does not stop them
        // from updating.
        holder.eventName.setText(referees.get(position).getEventname());
        holder.location.setText(referees.get(position).getLocation());

        // If formatting either date throws, the exception is only logged, and the date view keeps
        // the text from the row it was recycled from.
        try {
            Date startDate = referees.get(position).getStartdate();
            String strStartDate = dateFormat.format(startDate);

            Date endDate = referees.get(position).getEnddate();
            String strEndDate = dateFormat.format(endDate);

            // The start date, the R.string.to text and the end date are joined directly, so any
            // spacing has to come from the string resource.
            holder.date.setText(strStartDate + context.getResources().getString(R.string.to) + strEndDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This image uses R.drawable.placeholder, not the image_placeholder drawable used by the
        // standings adapters.
        Glide.with(context)
                .load(referees.get(position).getEventImage())
                .apply(new RequestOptions()
                        .placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                .into(holder.eventImage);

        return view;
    }

    /**
     * Holds one row's four views. It can only be created inside this file, because its constructor
     * is private.
     */
    public class ViewHolder {
        public TextView eventName;
        public TextView date;
        public TextView location;
        public ImageView eventImage;

        private ViewHolder() {}
    }
}
