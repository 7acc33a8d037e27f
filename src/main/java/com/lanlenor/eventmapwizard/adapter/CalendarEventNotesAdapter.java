/*
 * Shows each CalenderNotes entry's note text in a single-text row, reusing the notification row
 * layout.
 */
package com.lanlenor.eventmapwizard.adapter;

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
    public CalendarEventNotesAdapter(Context context, List<CalenderNotes> notes) {
        super(context, 0, notes);

        this.context = context;
        this.notes = notes;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

      LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listviewitem_notification, null);

            viewHolder = new ViewHolder();

            viewHolder.noteView = (TextView) convertView.findViewById(R.id.txtNotification);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads from the list given at construction, which is also the superclass's list, so
        // positions line up with getCount.
        String note = notes.get(position).getNote();
        viewHolder.noteView.setText(note);

        return convertView;
    }

    public class ViewHolder {
         public TextView noteView;

         /**
          * The private constructor means only this adapter creates holders.
          */
         private ViewHolder() {}
    }
}
