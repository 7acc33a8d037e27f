/*
 * Holds one drawn line: the markers that give its points, a colour resource id, width, line type,
 * the Polyline drawn on the map, the isAddMyMAp flag, and stroke style fields for caps, joints and
 * dashes.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.lanlenor.eventmapwizard.R;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.io.Serializable;
import java.util.ArrayList;

public class LineModel implements Serializable {
    /**
     * Starts as an empty list, so a new model can take points without a null check.
     */
    public ArrayList<Marker> markerList = new ArrayList<>();
    public int color = R.color.default_area_color, lineWidth = 5, lineType = 0;
    public Polyline polyline;
    public boolean isAddMyMAp = false;

    public LineModel() {
    }
    /**
     * Shares markerList and polyline with the source, so adding a point through the copy adds it
     * to the source as well; the ints and the flag are copied as values.
     */
    public LineModel(LineModel lineModel) {
        this.markerList = lineModel.markerList;
        this.color = lineModel.color;
        this.lineWidth=lineModel.lineWidth;
        this.polyline = lineModel.polyline;
        this.lineType = lineModel.lineType;
        this.isAddMyMAp = lineModel.isAddMyMAp;
    }

    public int getColor() {
        return color;
    }

    public int getLineType() {
        return lineType;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public ArrayList<Marker> getMarkerList() {
        return markerList;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setMarkerList(ArrayList<Marker> markerList) {
        this.markerList = markerList;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public boolean isAddMyMAp() {
        return isAddMyMAp;
    }

    public void setAddMyMAp(boolean addMyMAp) {
        isAddMyMAp = addMyMAp;
    }

    /**
     * Stroke style taken from the picked sport: cap and joint type, dash and gap lengths, and
     * whether the line is dashed.
     */
    public int lineCap, lineJoin;
    /**
     * These start at 0 and false until a caller sets them.
     */
    public float dashGap, dashLength;
    public boolean isDashed;
}
