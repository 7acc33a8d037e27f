/*
 * Maps a JSON object onto fields through Gson annotations, with nested Geometry and Location
 * classes for a place's position. @SerializedName ties each field to its JSON key, so the Java
 * names can change but the key strings cannot. @Expose matters only when the Gson instance
 * excludes unannotated fields. All three classes are Serializable, so a whole entry and its
 * position can be serialized as one object graph.
 */
package com.lanlenor.eventmapwizard.bean.Symbol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the symbols answer's forest list: the URL of its image. The map screen's place
 * picker also reads a place's id, description and geometry from the entries of its list.
 */
public class Forest implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The accessors keep the underscore of the JSON key.
     */
    @SerializedName("place_id")
    @Expose
    private String place_id;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    /**
     * Where a place is: its location, null when the place has none.
     */
    public static class Geometry implements Serializable {
        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
    }

    /**
     * A point as latitude and longitude.
     */
    public static class Location implements Serializable {
        /**
         * lat and lng are primitives, so a missing key leaves 0.0 rather than null; a point at 0,0
         * cannot be told apart from an absent one.
         */
        @SerializedName("lat")
        @Expose
        private double lat;
        @SerializedName("lng")
        @Expose
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
