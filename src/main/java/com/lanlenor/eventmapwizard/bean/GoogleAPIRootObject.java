/*
 * Sits at the top of the route model and holds the list of GoogleAPIRoutes, which stays null until
 * setRoutes runs.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class GoogleAPIRootObject {

    private ArrayList<GoogleAPIRoutes> routes;

    public ArrayList<GoogleAPIRoutes> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<GoogleAPIRoutes> routes) {
        this.routes = routes;
    }
}
