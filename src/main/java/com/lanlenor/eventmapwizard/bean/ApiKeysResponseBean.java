/*
 * Holds three key strings with a getter and setter each; nothing checks them, so an absent key
 * reads as null and callers must handle that before using it.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * The API keys of the app-config JSON.
 */
public class ApiKeysResponseBean {
    private String google_map;
    private String google_geocoder;
    private String google_route;

    public String getGoogle_map() {
        return google_map;
    }

    /**
     * Overwrites the stored key unchecked, null included.
     */
    public void setGoogle_map(String google_map) {
        this.google_map = google_map;
    }

    public String getGoogle_geocoder() {
        return google_geocoder;
    }

    public void setGoogle_geocoder(String google_geocoder) {
        this.google_geocoder = google_geocoder;
    }

    public String getGoogle_route() {
        return google_route;
    }

    public void setGoogle_route(String google_route) {
        this.google_route = google_route;
    }
}
