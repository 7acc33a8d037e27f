/*
 * Keeps the map state of one placed field: a centre marker, an inner and an outer polygon with the
 * point lists they were built from, a size label and its id, a colour, a whole-number angle and a
 * rotation flag. The copy constructor lets a second model point at the same map objects while its
 * own scalar fields can change on their own.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.io.Serializable;
import java.util.ArrayList;

public class FieldModel implements Serializable {
    public Marker centerMarker;
    public Polygon innerPolygon,outerPolyGon;
    /**
     * Neither list is created here, so both stay null until a setter or the copy constructor fills
     * them, and callers must set them before reading.
     */
    public ArrayList<LatLng> innerPolygonList,outerPolygonList;
    public String fieldSize,fieldSizeId;
    public int color;
    public int angle=0;
    /**
     * Starts false; setSetRotation is its setter, named from the field without its "is" prefix.
     */
    public boolean isSetRotation=false;

    public FieldModel(){}
    /**
     * Copies by reference: the marker, both polygons and both point lists are shared with the
     * source, so adding a point to one model's list also changes the other's. Only the ints and
     * the immutable strings are independent afterwards.
     */
    public FieldModel(FieldModel fieldModel){
        this.centerMarker=fieldModel.centerMarker;
        this.innerPolygonList=fieldModel.innerPolygonList;
        this.outerPolygonList=fieldModel.outerPolygonList;
        this.innerPolygon = fieldModel.innerPolygon;
        this.outerPolyGon = fieldModel.outerPolyGon;
        this.fieldSize = fieldModel.fieldSize;
        this.color = fieldModel.color;
        this.angle = fieldModel.angle;
        this.fieldSizeId=fieldModel.fieldSizeId;
    }

    public int getAngle() {
        return angle;
    }

    public Marker getCenterMarker() {
        return centerMarker;
    }

    public int getColor() {
        return color;
    }

    public String getFieldSize() {
        return fieldSize;
    }

    public String getFieldSizeId() {
        return fieldSizeId;
    }

    public Polygon getInnerPolygon() {
        return innerPolygon;
    }

    public ArrayList<LatLng> getInnerPolygonList() {
        return innerPolygonList;
    }

    public Polygon getOuterPolyGon() {
        return outerPolyGon;
    }

    public ArrayList<LatLng> getOuterPolygonList() {
        return outerPolygonList;
    }

    public boolean isSetRotation() {
        return isSetRotation;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setCenterMarker(Marker centerMarker) {
        this.centerMarker = centerMarker;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFieldSize(String fieldSize) {
        this.fieldSize = fieldSize;
    }

    public void setFieldSizeId(String fieldSizeId) {
        this.fieldSizeId = fieldSizeId;
    }

    public void setInnerPolygon(Polygon innerPolygon) {
        this.innerPolygon = innerPolygon;
    }

    public void setInnerPolygonList(ArrayList<LatLng> innerPolygonList) {
        this.innerPolygonList = innerPolygonList;
    }

    public void setOuterPolyGon(Polygon outerPolyGon) {
        this.outerPolyGon = outerPolyGon;
    }

    public void setOuterPolygonList(ArrayList<LatLng> outerPolygonList) {
        this.outerPolygonList = outerPolygonList;
    }

    public void setSetRotation(boolean setRotation) {
        isSetRotation = setRotation;
    }
}
