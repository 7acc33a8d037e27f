/*
 * Stand-in for the Google Maps SDK's Circle (play-services-maps, which leaves the build): a circle
 * that GoogleMap.addCircle put on the map stand-in, with its centre, radius in metres, stroke,
 * fill, z-index, visibility, clickability and tag.
 */
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Circle {

    private final String id;
    private final Consumer<Circle> onRemove;
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible = true;
    private boolean clickable;
    private Object tag;

    /** Made by the GoogleMap stand-in, which passes what remove() does. */
    public Circle(String id, CircleOptions options, Consumer<Circle> onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        center = options.getCenter();
        radius = options.getRadius();
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        zIndex = options.getZIndex();
        clickable = options.isClickable();
    }

    public void remove() {
        onRemove.accept(this);
    }

    public String getId() {
        return id;
    }

    /**
     * Each setter here only stores its value for the matching getter; nothing is redrawn, unlike
     * the SDK, where a change shows on the map.
     */
    public void setCenter(LatLng latLng) {
        center = latLng;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(double metres) {
        radius = metres;
    }

    public double getRadius() {
        return radius;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setZIndex(float value) {
        zIndex = value;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setClickable(boolean value) {
        clickable = value;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setTag(Object value) {
        tag = value;
    }

    public Object getTag() {
        return tag;
    }
}
