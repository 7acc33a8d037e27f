/*
 * Holds one named map location: a Google Maps Marker plus a name and an id. It has an empty
 * constructor and a copy constructor. The copy takes the same Marker reference, so moving or
 * removing the marker through either object affects both.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.google.android.gms.maps.model.Marker;

import java.io.Serializable;

public class AddLocationModel implements Serializable{
	public Marker locationMarker;
	public String locationName;
	public String locationId;

	public AddLocationModel() {

	}

	public AddLocationModel(AddLocationModel model){
		locationMarker = model.locationMarker;
		locationName = model.locationName;
		locationId=model.locationId;
	}

	public String getLocationId() {
		return locationId;
	}

	public Marker getLocationMarker() {
		return locationMarker;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setLocationMarker(Marker locationMarker) {
		this.locationMarker = locationMarker;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
}
