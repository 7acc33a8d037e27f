/*
 * Stand-in for the Google Maps SDK's Polyline (play-services-maps, which leaves the build): a line
 * that GoogleMap.addPolyline put on the map stand-in, with its points, width, colour, pattern,
 * z-index, visibility, clickability, geodesic flag and tag.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Setters here only store the value and nothing is drawn, whereas the real Polyline updates the
 * line on the map. Geodesic is fixed when the line is added here, while the real class also has
 * setGeodesic.
 */
public final class Polyline {

    private final String id;
    private final Consumer<Polyline> onRemove;
    private List<LatLng> points;
    private float width;
    private int color;
    private List<PatternItem> pattern;
    private float zIndex;
    private boolean visible = true;
    private boolean clickable;
    private final boolean geodesic;
    private Object tag;

    /** Made by the GoogleMap stand-in, which passes what remove() does. */
    public Polyline(String id, PolylineOptions options, Consumer<Polyline> onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        pattern = options.getPattern();
        zIndex = options.getZIndex();
        clickable = options.isClickable();
        geodesic = options.isGeodesic();
    }

    public void remove() {
        onRemove.accept(this);
    }

    public String getId() {
        return id;
    }

    public void setPoints(List<LatLng> latLngs) {
        points = new ArrayList<>(latLngs);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getWidth() {
        return width;
    }

    public void setColor(int value) {
        color = value;
    }

    public int getColor() {
        return color;
    }

    public void setPattern(List<PatternItem> value) {
        pattern = value;
    }

    public List<PatternItem> getPattern() {
        return pattern;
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

    /** Whether it was added as a geodesic line. */
    public boolean isGeodesic() {
        return geodesic;
    }

    public void setTag(Object value) {
        tag = value;
    }

    public Object getTag() {
        return tag;
    }
}
