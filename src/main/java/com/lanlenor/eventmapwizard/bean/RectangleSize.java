/*
 * Carries one size option as four strings, and is Serializable so instances can be written with
 * Java object serialization.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class RectangleSize implements Serializable {

	/**
	 * The fields are public and start as empty strings rather than null, so an unset value reads
	 * as "". Setters and direct assignment can still store null.
	 */
	public String sizeid = "";
	public String size = "";
	public String displaysize = "";
	public String user_id = "";

	public String getSizeid() {
		return sizeid;
	}

	public void setSizeid(String sizeid) {
		this.sizeid = sizeid;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDisplaysize() {
		return displaysize;
	}

	public void setDisplaysize(String displaysize) {
		this.displaysize = displaysize;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
