/*
 * Stand-in for arcorelocation's LocationMarker (uk.co.appoly:arcore-location, not served): a
 * node to be shown at a latitude and longitude, at a height (metres above the device). Its
 * LocationScene places it; anchorNode is the node that holds it there.
 */
package uk.co.appoly.arcorelocation;

import com.google.ar.sceneform.Node;

import uk.co.appoly.arcorelocation.rendering.LocationNode;

/**
 * Height defaults to zero metres and the render limit to Integer.MAX_VALUE, so any distance
 * passes.
 */
public class LocationMarker {
    public double longitude;
    public double latitude;
    public Node node;
    public LocationNode anchorNode;
    private float height;
    private int onlyRenderWhenWithin = Integer.MAX_VALUE;

    public LocationMarker(double longitude, double latitude, Node node) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.node = node;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getOnlyRenderWhenWithin() {
        return onlyRenderWhenWithin;
    }

    /** Markers farther than this many metres are not placed. */
    public void setOnlyRenderWhenWithin(int metres) {
        onlyRenderWhenWithin = metres;
    }
}
