package com.lanlenor.eventmapwizard.bean;

/**
 * The encoded path of a route step as the directions answer gives it; no field of it is read.
 */
public class GoogleAPIPolyline {
}
