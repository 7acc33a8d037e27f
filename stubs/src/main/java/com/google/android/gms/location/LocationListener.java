/*
 * Stand-in for Google Play services' fused-location LocationListener (play-services-location,
 * which leaves the build): LocationServices.FusedLocationApi hands it each new fix.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
