/*
 * Stand-in for the Google Maps SDK's CameraUpdate (play-services-maps, which leaves the build): a
 * change of the camera, made by CameraUpdateFactory and applied by GoogleMap.moveCamera or
 * animateCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

public final class CameraUpdate {

    private final UnaryOperator<CameraPosition> change;

    CameraUpdate(UnaryOperator<CameraPosition> change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return change.apply(camera);
    }
}
