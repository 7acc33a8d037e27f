/*
 * Ties an AdListData item to its ARCore placement: a LocationMarker, a LocationNode, an Anchor, a
 * click flag and a distance. Every field is public as well as having accessors, so other code may
 * bypass the setters. isClicked starts false and distance starts at 0.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.ar.core.Anchor;

import uk.co.appoly.arcorelocation.LocationMarker;
import uk.co.appoly.arcorelocation.rendering.LocationNode;

public class GeoAdModel {
    public AdListData adListData;
    public LocationMarker locationMarker;
    public LocationNode anchorNode;
    public boolean isClicked = false;
    public Anchor anchor;
    /**
     * distance is an int, so only whole numbers are stored, and any fractional value must be
     * rounded or truncated by the caller.
     */
    public int distance;

    public AdListData getAdListData() {
        return adListData;
    }

    public void setAdListData(AdListData adListData) {
        this.adListData = adListData;
    }

    public LocationMarker getLocationMarker() {
        return locationMarker;
    }

    public void setLocationMarker(LocationMarker locationMarker) {
        this.locationMarker = locationMarker;
    }

    public LocationNode getAnchorNode() {
        return anchorNode;
    }

    public void setAnchorNode(LocationNode anchorNode) {
        this.anchorNode = anchorNode;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
