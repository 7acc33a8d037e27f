/*
 * Stand-in for the Google Maps SDK's GroundOverlayOptions (play-services-maps, which leaves the
 * build): the image of a ground overlay and where it lies (centre with width and height in
 * metres, or bounds), with its bearing, z-index, transparency and clickability.
 */
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

    private BitmapDescriptor image;
    /**
     * This stub has no anchor, and GroundOverlay treats location as the image's centre, which
     * matches the real class only at its default anchor of (0.5, 0.5).
     */
    private LatLng location;
    private float width;
    private float height = -1f;
    private LatLngBounds bounds;
    private float bearing;
    private float zIndex;
    private float transparency;
    private boolean clickable;

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            throw new NullPointerException("imageDescriptor must not be null");
        }
        image = descriptor;
        return this;
    }

    /** Centre and width in metres; the height follows from the image's proportions. */
    public GroundOverlayOptions position(LatLng latLng, float widthMetres) {
        return position(latLng, widthMetres, -1f);
    }

    public GroundOverlayOptions position(LatLng latLng, float widthMetres, float heightMetres) {
        if (bounds != null) {
            throw new IllegalStateException("Position has already been set using positionFromBounds");
        }
        if (latLng == null) {
            throw new IllegalArgumentException("Location must be specified");
        }
        if (widthMetres < 0f) {
            throw new IllegalArgumentException("Width must be non-negative");
        }
        location = latLng;
        width = widthMetres;
        height = heightMetres;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds value) {
        if (location != null) {
            throw new IllegalStateException("Position has already been set using position: " + location);
        }
        bounds = value;
        return this;
    }

    public GroundOverlayOptions bearing(float value) {
        bearing = ((value % 360f) + 360f) % 360f;
        return this;
    }

    public GroundOverlayOptions zIndex(float value) {
        zIndex = value;
        return this;
    }

    public GroundOverlayOptions transparency(float value) {
        if (value < 0f || value > 1f) {
            throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        }
        transparency = value;
        return this;
    }

    public GroundOverlayOptions clickable(boolean value) {
        clickable = value;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getBearing() {
        return bearing;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getTransparency() {
        return transparency;
    }

    public boolean isClickable() {
        return clickable;
    }
}
