/*
 * Describes a drawn map area as an ordered list of marker vertices, the Polygon built from them,
 * and styling: color, alpha, z-index and road width. The copy constructor is shallow, so both
 * models share one marker list and one Polygon, and adding a marker through either one shows up in
 * the other.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.lanlenor.eventmapwizard.R;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaModel implements Serializable {

	public ArrayList<Marker> markerList = new ArrayList<Marker>();
	/**
	 * Defaults to a color resource id, not a resolved ARGB value.
	 */
	public int color = R.color.default_area_color;
	public float alpha = 0.7f;
	/**
	 * Stays null until a Polygon is drawn and set, so callers must check it before use.
	 */
	public Polygon polygon = null;
	public int zindex;
	public boolean isAddMyMAp= false;
	public double roadWidth = 20.0;
	
	public AreaModel() {

	}

	public AreaModel(AreaModel model) {
		
		markerList = model.markerList;
		color = model.color;
		alpha = model.alpha;
		polygon = model.polygon;
		zindex=model.zindex;
		isAddMyMAp=model.isAddMyMAp;
		roadWidth = model.roadWidth;
	}
	
	

	public float getAlpha() {
		return alpha;
	}

	public int getColor() {
		return color;
	}

	public ArrayList<Marker> getMarkerList() {
		return markerList;
	}

	public Polygon getPolygon() {
		return polygon;
	}

	public double getRoadWidth() {
		return roadWidth;
	}

	public int getZindex() {
		return zindex;
	}

	public boolean isAddMyMAp() {
		return isAddMyMAp;
	}

	public void setAddMyMAp(boolean isAddMyMAp) {
		this.isAddMyMAp = isAddMyMAp;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setMarkerList(ArrayList<Marker> markerList) {
		this.markerList = markerList;
	}

	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
	}

	public void setRoadWidth(double roadWidth) {
		this.roadWidth = roadWidth;
	}

	public void setZindex(int zindex) {
		this.zindex = zindex;
	}

	

	
}
