package com.lanlenor.eventmapwizard.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner extended to add click listener even if selected item is not changed.
 */

public class MySpinner extends Spinner {

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // Compared before super.setSelection, since afterwards the position always equals the
        // selected one.
        boolean sameSelected = (position == getSelectedItemPosition());
        super.setSelection(position);

        if (sameSelected && getOnItemSelectedListener() != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Same check as the one-argument overload. It must be read before the selection is
        // applied.
        boolean sameSelected = (position == getSelectedItemPosition());
        super.setSelection(position, animate);

        if (sameSelected && getOnItemSelectedListener() != null) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

}
