/*
 * Wraps the single list of cities; the setter keeps the given list itself, and the list is null
 * until set.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The list of cities of assets/cities.json, under the key "cities".
 */
public class CityMainObjectBean {
    private ArrayList<CityBeanData> cities;

    public ArrayList<CityBeanData> getCities() {
        return cities;
    }

    public void setCities(ArrayList<CityBeanData> cities) {
        this.cities = cities;
    }
}
