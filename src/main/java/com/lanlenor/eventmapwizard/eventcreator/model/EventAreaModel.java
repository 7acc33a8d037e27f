/*
 * Holds one event area as plain strings: id, area text, an isback flag, color, transparency and
 * z-index, each starting empty. Numbers and flags stay as text, so callers must parse them before
 * use. The z-index is read and written through getAreaZindex and setAreaZindex.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventAreaModel implements Serializable {
	
	
	public String areaid ="";
	public String area ="";
	public String isback ="";
	public String areacolor ="";
	public String transparency = "";
	public String zindex = "";
	public String getArea() {
		return area;
	}
	public String getAreaColor() {
		return areacolor;
	}
	public String getAreaId() {
		return areaid;
	}
	
	
	public String getAreaZindex() {
		return zindex;
	}
	public String getIsBack() {
		return isback;
	}

	
	public String getTransparency() {
		return transparency;
	}
	
	public void setArea(String area) {
		this.area = area;
	}
	public void setAreaColor(String areacolor) {
		this.areacolor = areacolor;
	}
	public void setAreaId(String areaid) {
		this.areaid = areaid;
	}
	
	public void setAreaZindex(String zindex) {
		this.zindex = zindex;
	}
	public void setIsBack(String isback) {
		this.isback = isback;
	}
	
	public void setTransparency(String transparency) {
		this.transparency = transparency;
	}
	
	
	
	
	
}
