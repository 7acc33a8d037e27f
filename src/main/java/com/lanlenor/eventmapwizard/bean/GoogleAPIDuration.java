package com.lanlenor.eventmapwizard.bean;

/**
 * The duration of a route leg as the directions answer gives it; no field of it is read.
 */
public class GoogleAPIDuration {
}
