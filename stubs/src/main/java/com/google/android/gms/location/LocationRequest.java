/*
 * Stand-in for Google Play services' LocationRequest (play-services-location, which leaves the
 * build): how often and how precisely the app asks for fixes. The stand-in keeps the values; the
 * fixes come when the device position (standin.location.DeviceLocation) changes.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3600000L;
    private long fastestInterval = 600000L;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int value) {
        if (value != 100 && value != 102 && value != 104 && value != 105) {
            throw new IllegalArgumentException("invalid quality: " + value);
        }
        priority = value;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Unlike the real request, this leaves the fastest interval as it was; there, until
     * setFastestInterval is called, the fastest interval follows as a sixth of the interval.
     */
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        fastestInterval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }
}
