package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * <code>CustomSpinnerAdapter</code> class used for hide the item position of spinner
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Defaults to 0, so the first item is hidden until setItemToHide is called.
     */
    private int hideItemPostion;
    private final List<String> dates;

    public CustomSpinnerAdapter(final Context context, final int textViewResourceId, final List<String> dates) {
        super(context, textViewResourceId, dates);
        this.dates = dates;
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        View view;
        // The hidden row is a zero-height, GONE TextView, so it takes no space in the drop-down
        // list.
        if (position == hideItemPostion) {
            TextView noView = new TextView(getContext());
            noView.setVisibility(View.GONE);
            noView.setHeight(0);
            noView.setVisibility(View.GONE);
            view =noView;

        } else {
             // Passing null forces a fresh row, so a recycled zero-height TextView from the hidden
             // position is never reused here.
             view = super.getDropDownView(position, null, parent);
        }
        return view;
    }

    /**
     * used to set position of particular item which have to hide.
     *
     * @param hidPos hide position
     */
    public void setItemToHide(int hidPos) {
        hideItemPostion = hidPos;
    }
}
