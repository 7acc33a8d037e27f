/*
 * Stand-in for Google Play services' LocationServices (play-services-location, which leaves the
 * build): the entry to the fused location stand-ins, which report the device position of
 * standin.location.DeviceLocation.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // Ignores the context, which the real client is built with.
        return new FusedLocationProviderClient();
    }
}
