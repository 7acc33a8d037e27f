/*
 * Holds one event circle as strings: id, radius, latitude, longitude, color, transparency and
 * z-index, each starting empty. Coordinates and radius stay as text, so a caller must parse lat
 * and lng into doubles before building a LatLng or drawing a Circle. The z-index goes through
 * getCircleZindex and setCircleZindex.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventCircleModel implements Serializable {
	
	
	public String circleid ="";
	public String radius ="";
	public String lat ="";
	public String lng ="";
	public String circlecolor ="";
	public String transparency = "";
	public String zindex = "";
	
	
	
	public String getCircleZindex() {
		return zindex;
	}
	public String getCirclecolor() {
		return circlecolor;
	}
	public String getCircleid() {
		return circleid;
	}
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public String getRadius() {
		return radius;
	}
	public String getTransparency() {
		return transparency;
	}
	public void setCircleZindex(String zindex) {
		this.zindex = zindex;
	}
	public void setCirclecolor(String circlecolor) {
		this.circlecolor = circlecolor;
	}
	public void setCircleid(String circleid) {
		this.circleid = circleid;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setRadius(String radius) {
		this.radius = radius;
	}
	public void setTransparency(String transparency) {
		this.transparency = transparency;
	}
	
	
	
	
	
}
