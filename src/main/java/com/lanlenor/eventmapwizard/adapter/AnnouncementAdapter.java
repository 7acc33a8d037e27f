/*
 * Fills a ListView with announcements, rendering each announcement's text as HTML and showing its
 * date string as given. Rows are recycled through a ViewHolder stored in the view tag, so views
 * are looked up only when a row is first inflated.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AnnouncementData;

import java.util.List;

public class AnnouncementAdapter extends ArrayAdapter<AnnouncementData> {

    public Context context;
    public List<AnnouncementData> announcements;

    public AnnouncementAdapter(Context context, List<AnnouncementData> announcements) {
        super(context, 0, announcements);
        this.context = context;
        this.announcements = announcements;
    }

    public View getView(int position, View view, ViewGroup parent) {

        // The inflater is fetched again from the stored context on every call.
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;

        if (view == null) {
            // The row is inflated with no parent, so layout params on the root of the XML are not
            // applied.
            view = mInflater.inflate(R.layout.listviewitem_announcement, null);
            holder = new ViewHolder();
            holder.announcement = (TextView) view.findViewById(R.id.txtAnnouncement);
            holder.dateTime = (TextView) view.findViewById(R.id.txtAnnouncementDate);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The overload that takes FROM_HTML_MODE_COMPACT exists only from API 24 (N). Older
        // releases fall back to the single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            holder.announcement.setText(Html.fromHtml(announcements.get(position).getAnnouncement(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.announcement.setText(Html.fromHtml(announcements.get(position).getAnnouncement()));
        }

        // The date is set as the raw string from the data, with no formatting.
        holder.dateTime.setText(announcements.get(position).getDateTime());

        return view;
    }

    public class ViewHolder {
        public TextView announcement;
        public TextView dateTime;

        private ViewHolder() {}
    }
}
