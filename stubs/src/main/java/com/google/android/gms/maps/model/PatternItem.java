/*
 * Stand-in for the Google Maps SDK's PatternItem (play-services-maps, which leaves the build): one
 * element of a line's stroke pattern (a dot, a dash or a gap, with its length in pixels).
 */
package com.google.android.gms.maps.model;

public class PatternItem {

    private final int type;
    private final Float length;

    public PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public String toString() {
        return "[PatternItem: type=" + type + " length=" + length + "]";
    }
}
