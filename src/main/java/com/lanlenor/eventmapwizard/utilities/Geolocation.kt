/*
 * Pairs a latitude and longitude held as nullable strings.
 */
package com.lanlenor.eventmapwizard.utilities

class Geolocation(val latitude: String?, val longitude: String?)
{
  companion object {
    /**
     * A single shared instance whose two coordinates are both null.
     */
    val EMPTY_GEOLOCATION = Geolocation(null, null)
  }
}
