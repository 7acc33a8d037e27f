/*
 * Stand-in for Google Play services' FusedLocationProviderClient (play-services-location), whose
 * real client needs Google Play services on a device. The app asks it for the location now
 * (getLocation), which it answers from standin.location.DeviceLocation (null while the device has
 * no fix).
 */
package com.google.android.gms.location;

import android.location.Location;

import standin.location.DeviceLocation;

public final class FusedLocationProviderClient {

    FusedLocationProviderClient() {
    }

    /**
     * Answers synchronously in this stub; the real client has no such getter, and its
     * getLastLocation and getCurrentLocation answer with a Task.
     */
    public Location getLocation() {
        return DeviceLocation.get();
    }
}
