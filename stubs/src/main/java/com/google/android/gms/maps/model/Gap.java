/*
 * Stand-in for the Google Maps SDK's Gap pattern item (play-services-maps, which leaves the build):
 * a gap of the given length in pixels.
 */
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        super(2, Math.max(length, 0f));
        this.length = Math.max(length, 0f);
    }

    @Override
    public String toString() {
        return "[Gap: length=" + length + "]";
    }
}
