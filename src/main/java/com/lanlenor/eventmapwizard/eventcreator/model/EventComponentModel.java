/*
 * Describes one component entry with an int image value, a name and an isDisplay flag. Its only
 * constructor takes all three, so there is no empty constructor. setDisplay changes the flag after
 * creation.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventComponentModel implements Serializable{

	public int image;
	public String name;
	public boolean isDisplay;
	
	
	public EventComponentModel(int image, String name, boolean isDisplay) {
		super();
		this.image = image;
		this.name = name;
		this.isDisplay = isDisplay;
	}
	public int getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public boolean isDisplay() {
		return isDisplay;
	}
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	
	
	
	
	
}
