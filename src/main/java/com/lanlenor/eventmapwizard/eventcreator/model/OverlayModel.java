/*
 * Holds one overlay placed on the map. It can carry text with font, size, colours and background
 * alpha, a marker, a ground overlay with angle and transparency, field and pin image names, a
 * location id and name, a symbol image name and the isPoint string. A model is built empty, copied
 * from another, or built with text and style by the seven-argument constructor; getMarkerOptions
 * then gives a marker with a drawable at the stored position. The copy constructor shares map
 * objects with its source.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import android.content.Context;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanlenor.eventmapwizard.R;

import java.io.Serializable;

public class OverlayModel implements Serializable {
    public LatLng overlayLatLng;
    public String overlayText = "",   overlayFontName = "Arial";
    /**
     * The colour defaults are colour resource ids; height and width both start at 30.
     */
    public int overlayTextSize = 20,overlayTextColor = R.color.white,  overlayBgColor = R.color.default_overlay_color, height = 30, width = 30;
    public float backgroundColorAlpha = 1F;
    public Marker overlayMarker;
    public GroundOverlay	groundOverlay;
    public int	angle=0;
    /**
     * transparency and backgroundColorAlpha both start at 1F, and nothing here clamps them, so
     * values outside 0 to 1 are stored as given.
     */
    public float	transparency = 1F;
    /**
     * locationId and locationName have no default and read null, while the three image-name fields
     * start empty, so a missing value looks different in the two groups.
     */
    public String  fieldImageName = "",  locationId,locationName,fieldPinImage = "",   symbolImageName = "";
    /**
     * isPoint is text rather than a boolean and starts null.
     */
    public String isPoint;


    public OverlayModel(){}

    /**
     * Shallow copy: overlayMarker and groundOverlay are shared with the source, so rotating or
     * removing either through the copy changes the map object the source also refers to. The other
     * fields copied here are values or immutable objects.
     */
    public OverlayModel(OverlayModel overlaymodel){
        this.overlayLatLng = overlaymodel.overlayLatLng;
        this.overlayText = overlaymodel.overlayText;
        this.overlayTextSize = overlaymodel.overlayTextSize;
        this.overlayTextColor = overlaymodel.overlayTextColor;
        this.overlayBgColor = overlaymodel.overlayBgColor;
        this.overlayFontName = overlaymodel.overlayFontName;
        this.height = overlaymodel.height;
        this.width = overlaymodel.width;
        this. backgroundColorAlpha = overlaymodel.backgroundColorAlpha;
        this.overlayMarker = overlaymodel.overlayMarker;
        this.angle = overlaymodel.angle;
        this.groundOverlay = overlaymodel.groundOverlay;
        this.fieldImageName = overlaymodel.fieldImageName;
        this.locationId = overlaymodel.locationId;
        this.locationName = overlaymodel.locationName;
        this.fieldPinImage = overlaymodel.fieldPinImage;
        this.isPoint = overlaymodel.isPoint;
        this.symbolImageName = overlaymodel.symbolImageName;
        this.transparency = overlaymodel.transparency;
    }

    public int getAngle() {
        return angle;
    }

    public float getBackgroundColorAlpha() {
        return backgroundColorAlpha;
    }

    public String getFieldImageName() {
        return fieldImageName;
    }

    public String getFieldPinImage() {
        return fieldPinImage;
    }

    public GroundOverlay getGroundOverlay() {
        return groundOverlay;
    }

    public int getHeight() {
        return height;
    }

    public String getIsPoint() {
        return isPoint;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getOverlayBgColor() {
        return overlayBgColor;
    }

    public String getOverlayFontName() {
        return overlayFontName;
    }

    public LatLng getOverlayLatLng() {
        return overlayLatLng;
    }

    public Marker getOverlayMarker() {
        return overlayMarker;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public int getOverlayTextColor() {
        return overlayTextColor;
    }

    public int getOverlayTextSize() {
        return overlayTextSize;
    }

    public String getSymbolImageName() {
        return symbolImageName;
    }

    public float getTransparency() {
        return transparency;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Reads the same field as getIsPoint under a second spelling.
     */
    public String getisPoint() {
        return isPoint;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setBackgroundColorAlpha(float backgroundColorAlpha) {
        this.backgroundColorAlpha = backgroundColorAlpha;
    }

    public void setFieldImageName(String fieldImageName) {
        this.fieldImageName = fieldImageName;
    }

    public void setFieldPinImage(String fieldPinImage) {
        this.fieldPinImage = fieldPinImage;
    }

    public void setGroundOverlay(GroundOverlay groundOverlay) {
        this.groundOverlay = groundOverlay;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsPoint(String isPoint) {
        this.isPoint = isPoint;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setOverlayBgColor(int overlayBgColor) {
        this.overlayBgColor = overlayBgColor;
    }

    public void setOverlayFontName(String overlayFontName) {
        this.overlayFontName = overlayFontName;
    }

    public void setOverlayLatLng(LatLng overlayLatLng) {
        this.overlayLatLng = overlayLatLng;
    }

    public void setOverlayMarker(Marker overlayMarker) {
        this.overlayMarker = overlayMarker;
    }

    public void setOverlayText(String overlayText) {
        this.overlayText = overlayText;
    }

    public void setOverlayTextColor(int overlayTextColor) {
        this.overlayTextColor = overlayTextColor;
    }

    public void setOverlayTextSize(int overlayTextSize) {
        this.overlayTextSize = overlayTextSize;
    }

    public void setSymbolImageName(String symbolImageName) {
        this.symbolImageName = symbolImageName;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Writes the same field as setIsPoint under a second spelling.
     */
    public void setisPoint(String isPoint) {
        this.isPoint = isPoint;
    }

    /**
     * groundTag and textTag name the overlay's ground image and text; isComplete is false until the
     * overlay is placed; overlayResource is the drawable it shows; hashNumber is the id of its marker
     * on the map (its hash code).
     */
    public String groundTag, textTag, hashNumber;
    /**
     * Starts false, and overlayResource starts at 0; Android treats resource id 0 as no resource,
     * so it must be set before it is used as a drawable.
     */
    public boolean isComplete;
    public int overlayResource;

    /**
     * An overlay at overlayLatLng with the given text and style. bgColor and textColor are colours
     * as the title preview shows them.
     */
    public OverlayModel(LatLng overlayLatLng, String overlayText, int overlayTextSize, String overlayFontName,
                        int bgColor, float backgroundColorAlpha, int textColor) {
        // Only these seven fields are set; everything else keeps its field default, for example
        // height and width 30, angle 0, transparency 1F, and no marker or ground overlay yet.
        this.overlayLatLng = overlayLatLng;
        this.overlayText = overlayText;
        this.overlayTextSize = overlayTextSize;
        this.overlayFontName = overlayFontName;
        this.overlayBgColor = bgColor;
        this.backgroundColorAlpha = backgroundColorAlpha;
        this.overlayTextColor = textColor;
    }

    /**
     * A marker at overlayLatLng showing the drawable imageId.
     */
    public MarkerOptions getMarkerOptions(Context context, int imageId) {
        // imageId must be a drawable resource id, and overlayLatLng should already be set, since
        // it becomes the marker position.
        return new MarkerOptions().position(overlayLatLng).icon(BitmapDescriptorFactory.fromResource(imageId));
    }
}
