/*
 * Stand-in for arcorelocation's LocationNode (uk.co.appoly:arcore-location, not served): the
 * anchor node that holds a LocationMarker's node at its place, with its distance from the device
 * in whole metres.
 */
package uk.co.appoly.arcorelocation.rendering;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.AnchorNode;

import uk.co.appoly.arcorelocation.LocationMarker;

/**
 * Distance is set once at construction; nothing here updates it later.
 */
public class LocationNode extends AnchorNode {
    private final LocationMarker locationMarker;
    private int distance;

    public LocationNode(Anchor anchor, LocationMarker locationMarker, int distance) {
        super(anchor);
        this.locationMarker = locationMarker;
        this.distance = distance;
    }

    public LocationMarker getLocationMarker() {
        return locationMarker;
    }

    public int getDistance() {
        return distance;
    }
}
