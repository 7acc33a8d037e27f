/*
 * Stand-in for the Google Maps SDK's Marker (play-services-maps, which leaves the build): a pin
 * that GoogleMap.addMarker put on the map stand-in. It keeps its position, icon, title, tag,
 * z-index, rotation, alpha, visibility and whether it can be dragged.
 */
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {

    private final String id;
    private final Consumer<Marker> onRemove;
    private final Consumer<Marker> onShowInfoWindow;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float zIndex;
    private boolean draggable;
    private boolean visible = true;
    private float rotation;
    private float alpha = 1f;
    private Object tag;

    /** Made by the GoogleMap stand-in, which passes what remove() and showInfoWindow() do. */
    public Marker(String id, MarkerOptions options, Consumer<Marker> onRemove, Consumer<Marker> onShowInfoWindow) {
        this.id = id;
        this.onRemove = onRemove;
        this.onShowInfoWindow = onShowInfoWindow;
        // Title, rotation, alpha and visibility start at their defaults because these options
        // don't carry them, while the real MarkerOptions also sets title, alpha, rotation and
        // visibility.
        position = options.getPosition();
        icon = options.getIcon();
        zIndex = options.getZIndex();
        draggable = options.isDraggable();
    }

    public void remove() {
        onRemove.accept(this);
    }

    public String getId() {
        return id;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latLng;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setZIndex(float value) {
        zIndex = value;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon = descriptor;
    }

    /** The icon it shows (null for the default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setTitle(String text) {
        title = text;
    }

    public String getTitle() {
        return title;
    }

    public void setDraggable(boolean value) {
        draggable = value;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void showInfoWindow() {
        onShowInfoWindow.accept(this);
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setRotation(float value) {
        rotation = value;
    }

    public float getRotation() {
        return rotation;
    }

    public void setAlpha(float value) {
        alpha = value;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setTag(Object value) {
        tag = value;
    }

    public Object getTag() {
        return tag;
    }
}
