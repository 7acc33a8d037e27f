/*
 * Stand-in for the Google Maps SDK's Dot pattern item (play-services-maps, which leaves the build).
 */
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {

    public Dot() {
        super(1, null);
    }

    @Override
    public String toString() {
        return "[Dot]";
    }
}
