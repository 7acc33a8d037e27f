/*
 * Stand-in for the Google Maps SDK's Polygon (play-services-maps, which leaves the build): an area
 * that GoogleMap.addPolygon put on the map stand-in, with its points, stroke, fill, z-index,
 * visibility, clickability and tag.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Polygon {

    private final String id;
    private final Consumer<Polygon> onRemove;
    private List<LatLng> points;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible = true;
    private boolean clickable;
    private Object tag;

    /** Made by the GoogleMap stand-in, which passes what remove() does. */
    public Polygon(String id, PolygonOptions options, Consumer<Polygon> onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        points = new ArrayList<>(options.getPoints());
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
     * Setters here, setPoints included, only store values for the getters; unlike the SDK, no
     * shape on a map is redrawn.
     */
    public void setPoints(List<LatLng> latLngs) {
        points = new ArrayList<>(latLngs);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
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
