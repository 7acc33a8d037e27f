/*
 * Holds one custom field size record as strings: ids for the size, sport and user, the raw and
 * display size text, a total and a measurement type. It also holds a separate int id. The string
 * fields start empty, so a fresh model returns non-null values. The int id starts at 0.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class CustomFieldSizeModel implements Serializable {
	public String sizeid = "";
	public String sportid = "";
	public String size = "";
	public String user_id = "";
	public String displaysize = "";
	public String total = "";
	public String measurementtype = "";
	/**
	 * Distinct from sizeid, and nothing in this class keeps the two in step.
	 */
	public int id;

	public String getDisplaysize() {
		return displaysize;
	}

	public int getId() {
		return id;
	}

	public String getMeasurementtype() {
		return measurementtype;
	}

	public String getSize() {
		return size;
	}

	public String getSizeid() {
		return sizeid;
	}

	public String getSportid() {
		return sportid;
	}

	public String getTotal() {
		return total;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setDisplaysize(String displaysize) {
		this.displaysize = displaysize;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMeasurementtype(String measurementtype) {
		this.measurementtype = measurementtype;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSizeid(String sizeid) {
		this.sizeid = sizeid;
	}

	public void setSportid(String sportid) {
		this.sportid = sportid;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}




}
