/*
 * Describes a numbered field pin on the map: a marker or ground overlay, image names for the field
 * and its pin, a location id and name, and a size that defaults to 20 by 20. Callers fill it
 * through setters or clone another model with the copy constructor.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;

import java.io.Serializable;

public class FieldNumberModel implements Serializable {
    /**
     * Both sizes start at 20, and nothing here bounds them, so a zero or negative value set by a
     * caller is kept as is.
     */
    public int width=20,height=20;
    public String fieldImageName,fieldPinImage;
    public Marker fieldMarker;
    public GroundOverlay fieldMarkerOverlay;
    public String locationId;
    public String locationName;

    public FieldNumberModel(){};
    /**
     * A shallow copy: the Marker and GroundOverlay are shared with the source, so moving or
     * removing either through one model affects the map object the other also holds. The strings
     * and sizes are copied as values.
     */
    public FieldNumberModel(FieldNumberModel fieldNumberModel) {
        this.fieldImageName=fieldNumberModel.fieldImageName;
        this.fieldMarker=fieldNumberModel.fieldMarker;
        this.locationId = fieldNumberModel.locationId;
        this.locationName = fieldNumberModel.locationName;
        this.fieldMarkerOverlay=fieldNumberModel.fieldMarkerOverlay;
        this.fieldPinImage = fieldNumberModel.fieldPinImage;
        this.height = fieldNumberModel.height;
        this.width = fieldNumberModel.width;
    }

    public String getFieldImageName() {
        return fieldImageName;
    }

    public Marker getFieldMarker() {
        return fieldMarker;
    }

    public GroundOverlay getFieldMarkerOverlay() {
        return fieldMarkerOverlay;
    }

    public String getFieldPinImage() {
        return fieldPinImage;
    }

    public int getHeight() {
        return height;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getWidth() {
        return width;
    }

    public void setFieldImageName(String fieldImageName) {
        this.fieldImageName = fieldImageName;
    }

    public void setFieldMarker(Marker fieldMarker) {
        this.fieldMarker = fieldMarker;
    }

    public void setFieldMarkerOverlay(GroundOverlay fieldMarkerOverlay) {
        this.fieldMarkerOverlay = fieldMarkerOverlay;
    }

    public void setFieldPinImage(String fieldPinImage) {
        this.fieldPinImage = fieldPinImage;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
