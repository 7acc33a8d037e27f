/*
 * The hierarchy listener installed in init sees each direct child as it is added. attach then
 * walks into nested layouts, installs that same listener on each one, and hooks every RadioButton
 * to the single shared childListener. When a button becomes checked, childListener unchecks the
 * previously recorded button, found by id, records the new id and notifies the listener. Buttons
 * without an id get a generated one, because all tracking goes by id.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth inside it, in nested layouts: checking
 * one unchecks the others, and the listener gets the id of the one checked.
 */
public class RecursiveRadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * The flag guards the nested callback that setChecked(false) on the previous button fires
     * while this one is still running.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // An uncheck never changes checkedId; only a check moves it.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            // Re-checking the button already recorded skips the uncheck step but still notifies
            // the listener below.
            if (checkedId != View.NO_ID && checkedId != button.getId()) {
                // findViewById searches the whole subtree, so the previous button is found at any
                // depth; if it has been removed, nothing is unchecked.
                View previous = findViewById(checkedId);
                if (previous instanceof RadioButton) {
                    ((RadioButton) previous).setChecked(false);
                }
            }
            protectFromCheckedChange = false;
            // The id is recorded after the flag is cleared, and the listener is called on every
            // check, even a repeated one.
            checkedId = button.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(RecursiveRadioGroup.this, checkedId);
            }
        }
    };

    public RecursiveRadioGroup(Context context) {
        super(context);
        init();
    }

    public RecursiveRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This listener only sees direct children; deeper buttons are reached through attach.
        setOnHierarchyChangeListener(new HierarchyListener());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * Attaches to every RadioButton under view, also those added to nested layouts later.
     */
    private void attach(View view, HierarchyListener hierarchyListener) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // A generated id is unique, so checkedId and findViewById can track a button
                // declared without one.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // A button already checked in XML is recorded as it is attached; if two are checked,
            // the later one wins and unchecks the earlier one.
            if (button.isChecked()) {
                childListener.onCheckedChanged(button, true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each nested group gets the same listener, so buttons added to it later are also
            // attached.
            group.setOnHierarchyChangeListener(hierarchyListener);
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i), hierarchyListener);
            }
        }
    }

    private class HierarchyListener implements OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            attach(child, this);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Only a RadioButton removed directly loses the listener, and checkedId is not reset,
            // so a removed checked button stays the recorded id.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RecursiveRadioGroup group, int checkedId);
    }
}
