/*
 * Holds one event image record for Gson, mapping snake_case JSON keys onto Kotlin properties.
 * Every value except id stays a nullable String, so callers must parse numbers such as latitude,
 * width or angle themselves. Any key absent from the JSON leaves its property null.
 */
package com.lanlenor.eventmapwizard.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EventImage : Serializable {
    @SerializedName("evimg_angle")
    @Expose
    var evimgAngle: String? = null

    @SerializedName("evimg_bounds")
    @Expose
    var evimgBounds: String? = null

    @SerializedName("evimg_height")
    @Expose
    var evimgHeight: String? = null

    @SerializedName("evimg_id")
    @Expose
    var evimgId: String? = null

    @SerializedName("evimg_image_url")
    @Expose
    var evimgImageUrl: String? = null

    @SerializedName("evimg_latitude")
    @Expose
    var evimgLatitude: String? = null

    @SerializedName("evimg_longitude")
    @Expose
    var evimgLongitude: String? = null

    @SerializedName("evimg_transparency")
    @Expose
    var evimgTransparency: String? = null

    @SerializedName("evimg_width")
    @Expose
    var evimgWidth: String? = null

    @SerializedName("id")
    @Expose
    var id: Int? = null
}
