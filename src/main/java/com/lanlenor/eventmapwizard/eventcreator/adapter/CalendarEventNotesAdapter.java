/*
 * Shows each CalenderNotes entry's note text as one row in a list. A row is inflated only when
 * none can be recycled, and its TextView is cached in a ViewHolder tag so reused rows skip
 * findViewById.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.CalenderNotes;

import java.util.List;

public class CalendarEventNotesAdapter extends ArrayAdapter<CalenderNotes> {
    public Context context;
    public List<CalenderNotes> notes;

    /**
     * Resource id 0 because getView inflates its own row layout. notes is the list given to super,
     * so positions match the count.
     */
    public CalendarEventNotesAdapter(Context context, List<CalenderNotes> notes) {
        super(context, 0, notes);
        this.context = context;
        this.notes = notes;
    }

    public class ViewHolder {
        public TextView text;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row caches its TextView in the tag, and a recycled row reads it back.
        if (view == null) {

            view = mInflater.inflate(R.layout.listviewitem_notification, null);
            holder = new ViewHolder();

            holder.text = (TextView) view.findViewById(R.id.txtNotification);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The text is rewritten on every bind, so a recycled row never shows another note.
        holder.text.setText(notes.get(position).getNote());

        return view;
    }
}
