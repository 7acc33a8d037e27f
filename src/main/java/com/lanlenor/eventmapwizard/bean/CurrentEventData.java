/*
 * Holds one event from a list of current events, read from JSON. Each field names its key with
 * @SerializedName and is public, so callers can use either the field or its getter and setter.
 * Gson also binds any fields the superclass ListData declares, along with these.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CurrentEventData extends ListData {

	@SerializedName("city")
	public
	String city;

	/**
	 * Gson turns the JSON value into a Date using the date format of the Gson instance in use. A
	 * value that format cannot parse makes the whole parse fail, and startdate follows the same
	 * rule.
	 */
	@SerializedName("enddate")
	public
	Date enddate;

	@SerializedName("eventImage")
	public
	String eventImage;

	@SerializedName("eventid")
	public
	String eventid;

	@SerializedName("eventname")
	public
	String eventname;

	/**
	 * Kept as a String, unlike the boolean favorite in EventDetail_Data, so the text is passed
	 * through unchanged.
	 */
	@SerializedName("favorite")
	public
	String favorite;

	@SerializedName("location")
	public
	String location;

	@SerializedName("startdate")
	public
	Date startdate;

	@SerializedName("state")
	public
	String state;

	/**
	 * Read from the lowercase key themecolor even though the field is camel-cased. To change the
	 * key, change the annotation, not the field name.
	 */
	@SerializedName("themecolor")
	public
	String themeColor;

	public String getCity() {
		return city;
	}

	public Date getEnddate() {
		return enddate;
	}

	public String getEventImage() {
		return eventImage;
	}

	public String getEventid() {
		return eventid;
	}

	public String getEventname() {
		return eventname;
	}

	public String getFavorite() {
		return favorite;
	}

	public String getLocation() {
		return location;
	}

	public Date getStartdate() {
		return startdate;
	}

	public String getState() {
		return state;
	}

	public String getThemeColor() {
		return themeColor;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}

	public void setEventImage(String eventImage) {
		this.eventImage = eventImage;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public void setEventname(String eventname) {
		this.eventname = eventname;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}
}
