/*
 * Describes a rectangular map shape placed by a center marker and a bottom-right marker, along
 * with its rotation angle, width and height. It also holds the outline points, the drawn Polygon
 * or GroundOverlay, and the fill and stroke styling. The copy constructor copies every field,
 * including the stroke fields declared near the end of the class. The copy is shallow, so the
 * markers, polygon, overlay and point list are shared with the source. clear() empties that shared
 * point list in place.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.lanlenor.eventmapwizard.R;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxModel implements Serializable {


	public Marker bottomRightMarker, centerMarker;

	public Polygon polygon;

	public int color = R.color.default_area_color;
	public float alpha = 0.7f;
	/**
	 * Has no initializer, so it is null until setPolygonList is called.
	 */
	public ArrayList<LatLng> polygonList;
	public int angle;
	/**
	 * Width and height both start at 1.0, and angle starts at 0.
	 */
	public double height = 1.0, width = 1.0;
public GroundOverlay groundOverlay;
	
	public BoxModel() {

	}

	public BoxModel(BoxModel model) {
		centerMarker = model.centerMarker;
		bottomRightMarker = model.bottomRightMarker;
		polygon = model.polygon;
		color = model.color;
		angle= model.angle;
		polygonList=model.polygonList;
		alpha=model.alpha;
		height=model.height;
		width=model.width;
		groundOverlay=model.groundOverlay;
		// weight is a boxed Integer, so a null in the source is copied as null instead of being
		// unboxed.
		weight=model.weight;
		lineWidth=model.lineWidth;
		lineCap=model.lineCap;
		lineJoin=model.lineJoin;
		lineColor=model.lineColor;
		dashGap=model.dashGap;
		dashLength=model.dashLength;
		isDashed=model.isDashed;
		heightTop=model.heightTop;
		heightBottom=model.heightBottom;
	}

	

	
	public float getAlpha() {
		return alpha;
	}

	public int getAngle() {
		return angle;
	}

	public Marker getBottomRightMarker() {
		return bottomRightMarker;
	}

	public Marker getCenterMarker() {
		return centerMarker;
	}

	public int getColor() {
		return color;
	}

	public GroundOverlay getGroundOverlay() {
		return groundOverlay;
	}

	public double getHeight() {
		return height;
	}

	public Polygon getPolygon() {
		return polygon;
	}

	public ArrayList<LatLng> getPolygonList() {
		return polygonList;
	}

	public double getWidth() {
		return width;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setBottomRightMarker(Marker bottomRightMarker) {
		this.bottomRightMarker = bottomRightMarker;
	}

	public void setCenterMarker(Marker centerMarker) {
		this.centerMarker = centerMarker;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setGroundOverlay(GroundOverlay groundOverlay) {
		this.groundOverlay = groundOverlay;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
	}

	public void setPolygonList(ArrayList<LatLng> polygonList) {
		this.polygonList = polygonList;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	
	

    /**
     * Stroke of the box's outline (weight, lineWidth, cap, joint, dashes, colour) and the heights of
     * its top and bottom parts.
     */
    public Integer weight = 5;
    public int lineWidth = 5, lineCap, lineJoin, lineColor = R.color.white;
    public float dashGap, dashLength;
    public boolean isDashed;
    public double heightTop, heightBottom;

    /**
     * Forgets the box's outline points.
     */
    public void clear() {
        // The null check covers a model whose point list was never set. The list is cleared rather
        // than replaced, so any copy that holds the same list also loses its points.
        if (polygonList != null) {
            polygonList.clear();
        }
    }
}
