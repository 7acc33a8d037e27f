/*
 * Stand-in for the Google Maps SDK's GroundOverlay (play-services-maps, which leaves the build):
 * an image that GoogleMap.addGroundOverlay laid on the map stand-in. It keeps its image, centre,
 * width and height in metres (a missing height follows from the image's proportions), bearing,
 * z-index, transparency, visibility, clickability and tag; its bounds are worked out from these
 * with android-maps-utils' SphericalUtil.
 */
package com.google.android.gms.maps.model;

import android.content.Context;

import com.google.maps.android.SphericalUtil;

import java.util.function.Consumer;

public final class GroundOverlay {

    private final String id;
    private final Context context;
    private final Consumer<GroundOverlay> onRemove;
    private BitmapDescriptor image;
    private LatLng position;
    private float width;
    private float height;
    private float bearing;
    private float zIndex;
    private float transparency;
    private boolean visible = true;
    private boolean clickable;
    private Object tag;

    /** Made by the GoogleMap stand-in, which passes its context (to size the image) and what remove() does. */
    public GroundOverlay(String id, GroundOverlayOptions options, Context context, Consumer<GroundOverlay> onRemove) {
        if (options.getImage() == null) {
            throw new IllegalArgumentException("Options doesn't specify an image");
        }
        if (options.getLocation() == null && options.getBounds() == null) {
            throw new IllegalArgumentException("Options doesn't specify a position");
        }
        this.id = id;
        this.context = context;
        this.onRemove = onRemove;
        image = options.getImage();
        if (options.getBounds() != null) {
            setPositionFromBounds(options.getBounds());
        } else {
            position = options.getLocation();
            width = options.getWidth();
            height = options.getHeight() >= 0f ? options.getHeight() : heightFromImage(width);
        }
        bearing = options.getBearing();
        zIndex = options.getZIndex();
        transparency = options.getTransparency();
        clickable = options.isClickable();
    }

    private float heightFromImage(float widthMetres) {
        int[] size = image.size(context);
        // If the image's size can't be read (the default pin, a resource that doesn't decode, or
        // no context), the height falls back to the width and the overlay is square, while the
        // real overlay takes the image's own proportions.
        return size == null ? widthMetres : widthMetres * size[1] / size[0];
    }

    public void remove() {
        onRemove.accept(this);
    }

    public String getId() {
        return id;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setImage(BitmapDescriptor descriptor) {
        image = descriptor;
    }

    /** The image it shows. */
    public BitmapDescriptor getImage() {
        return image;
    }

    public void setDimensions(float widthMetres) {
        width = widthMetres;
        height = heightFromImage(widthMetres);
    }

    public void setDimensions(float widthMetres, float heightMetres) {
        width = widthMetres;
        height = heightMetres;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setPositionFromBounds(LatLngBounds bounds) {
        double centreLat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
        double eastLng = bounds.northeast.longitude;
        if (eastLng < bounds.southwest.longitude) {
            eastLng += 360;
        }
        double centreLng = (bounds.southwest.longitude + eastLng) / 2;
        position = new LatLng(centreLat, centreLng);
        width = (float) SphericalUtil.computeDistanceBetween(
                new LatLng(centreLat, bounds.southwest.longitude), new LatLng(centreLat, centreLng)) * 2;
        height = (float) SphericalUtil.computeDistanceBetween(
                new LatLng(bounds.southwest.latitude, centreLng), new LatLng(bounds.northeast.latitude, centreLng));
    }

    /** The rectangle it covers, leaving its bearing aside (as the real one does). */
    public LatLngBounds getBounds() {
        LatLng south = SphericalUtil.computeOffset(position, height / 2, 180);
        LatLng north = SphericalUtil.computeOffset(position, height / 2, 0);
        LatLng southwest = SphericalUtil.computeOffset(south, width / 2, 270);
        LatLng northeast = SphericalUtil.computeOffset(north, width / 2, 90);
        return new LatLngBounds(southwest, northeast);
    }

    public void setBearing(float value) {
        bearing = ((value % 360f) + 360f) % 360f;
    }

    public float getBearing() {
        return bearing;
    }

    public void setZIndex(float value) {
        zIndex = value;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setTransparency(float value) {
        transparency = value;
    }

    public float getTransparency() {
        return transparency;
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
