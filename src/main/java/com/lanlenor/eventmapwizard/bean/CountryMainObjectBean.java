/*
 * Wraps a JSON object whose countries key holds a list of CountryBeanData entries. The list stays
 * null when that key is absent.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class CountryMainObjectBean {   private ArrayList<CountryBeanData> countries;

    public ArrayList<CountryBeanData> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<CountryBeanData> countries) {
        this.countries = countries;
    }
}
