/*
 * Holds one country record as three strings, each set to an empty string at creation, so the
 * getters return non-null values unless a setter stores null. getId and setId read and write
 * country_id.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class CountryModel implements Serializable{

	public String country_id="";
	public String country_name ="";
	public String status = "";

	public String getCountry_name() {
		return country_name;
	}
	public String getId() {
		return country_id;
	}
	public String getStatus() {
		return status;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}


	public void setId(String id) {
		this.country_id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
