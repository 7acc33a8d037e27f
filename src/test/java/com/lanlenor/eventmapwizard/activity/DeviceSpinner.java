/*
 * A Robolectric shadow of AbsSpinner that sends setSelection to the framework's own code, so the
 * listener is told at layout rather than at once.
 */
package com.lanlenor.eventmapwizard.activity;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A spinner as a device has it: setSelection tells the listener at the next layout, not at once
 * (Robolectric's own shadow tells it at once, before code that sets up both team spinners is done).
 */
@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAbsSpinner {
    /**
     * The real spinner this shadow stands beside.
     */
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(ForAbsSpinner.class, spinner).setSelection(position);
    }

    /**
     * Reflector view of AbsSpinner used to reach its unshadowed method.
     */
    @ForType(AbsSpinner.class)
    interface ForAbsSpinner {
        @Direct
        void setSelection(int position);
    }
}
