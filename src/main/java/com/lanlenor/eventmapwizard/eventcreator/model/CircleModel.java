/*
 * Describes a map circle: its center as a LatLng and as a center marker, a bottom-right marker, a
 * radius, the drawn Circle, an outline point list, and fill color, alpha and z-index. The copy
 * constructor copies every field by reference, so the Circle, the markers and the point list are
 * shared with the source model.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.lanlenor.eventmapwizard.R;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.Serializable;
import java.util.ArrayList;

public class CircleModel implements Serializable {

	/**
	 * Has no initializer, so it is null until setCircleList is called.
	 */
	public ArrayList<LatLng> circleList;

	public Marker bottomRightMarker, centerMarker;
	public LatLng circleLatLng;
	/**
	 * Holds a color resource id by default; alpha starts at 0.7 and z-index at 0.
	 */
	public int color = R.color.default_area_color;
	public float alpha = 0.7f;
	/**
	 * Null until a Circle is drawn and set, so check it before calling methods on it.
	 */
	public Circle circle = null;
	public int zindex;

	/**
	 * Starts at 50 until setRadius changes it, and a copy made before that also carries 50.
	 */
	public float radius = (float) 50;

	public CircleModel() {

	}

	public CircleModel(CircleModel model) {
		circleList = model.circleList;
		color = model.color;
		alpha = model.alpha;
		circle = model.circle;
		zindex = model.zindex;
		centerMarker = model.centerMarker;
		circleLatLng = model.circleLatLng;
		bottomRightMarker = model.bottomRightMarker;
		radius = model.radius;
	}


	public float getAlpha() {
		return alpha;
	}

	public Marker getBottomRightMarker() {
		return bottomRightMarker;
	}

	public Marker getCenterMarker() {
		return centerMarker;
	}

	public Circle getCircle() {
		return circle;
	}

	public LatLng getCircleLatLng() {
		return circleLatLng;
	}

	public ArrayList<LatLng> getCircleList() {
		return circleList;
	}

	public int getColor() {
		return color;
	}

	public float getRadius() {
		return radius;
	}

	public int getZindex() {
		return zindex;
	}

	

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setBottomRightMarker(Marker bottomRightMarker) {
		this.bottomRightMarker = bottomRightMarker;
	}

	public void setCenterMarker(Marker centerMarker) {
		this.centerMarker = centerMarker;
	}

	public void setCircle(Circle circle) {
		this.circle = circle;
	}

	public void setCircleLatLng(LatLng circleLatLng) {
		this.circleLatLng = circleLatLng;
	}

	public void setCircleList(ArrayList<LatLng> circleList) {
		this.circleList = circleList;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setZindex(int zindex) {
		this.zindex = zindex;
	}

	

}
