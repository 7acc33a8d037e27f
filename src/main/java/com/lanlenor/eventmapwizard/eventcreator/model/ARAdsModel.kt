/*
 * Describes one AR ad placement as Gson reads it from JSON, with the ad's display settings held in
 * the nested Advertise object. Every property is nullable and defaults to null. Because every
 * parameter has a default, Kotlin gives the class a no-argument constructor, so a JSON key that is
 * absent leaves its property null rather than failing. Both classes implement Serializable, so a
 * whole ARAdsModel, including its Advertise, can go through Java serialization.
 */
package com.lanlenor.eventmapwizard.eventcreator.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ARAdsModel(

    @field:SerializedName("eventid")
    val eventid: String? = null,

    @field:SerializedName("hasoffer")
    val hasoffer: Any? = null,

    @field:SerializedName("city")
    val city: String? = null,

    @field:SerializedName("adbanner")
    val adbanner: String? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null,

    @field:SerializedName("userid")
    val userid: String? = null,

    @field:SerializedName("catid")
    val catid: String? = null,

    @field:SerializedName("adbannercloud")
    val adbannercloud: String? = null,

    @field:SerializedName("adname")
    val adname: String? = null,

    @field:SerializedName("fullbanner")
    val fullbanner: String? = null,

    @field:SerializedName("updated_at")
    val updatedAt: String? = null,

    @field:SerializedName("pricetype")
    val pricetype: String? = null,

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("lat")
    val lat: String? = null,

    @field:SerializedName("adtype")
    val adtype: String? = null,

    @field:SerializedName("adlink")
    val adlink: String? = null,

    @field:SerializedName("lng")
    val lng: String? = null,

    @field:SerializedName("incart")
    val incart: Boolean? = null,

    @field:SerializedName("advertiseid")
    val advertiseid: String? = null,

    @field:SerializedName("purchased")
    val purchased: Boolean? = null,

    @field:SerializedName("uniqid")
    val uniqid: String? = null,

    @field:SerializedName("advertise")
    val advertise: Advertise? = null,

    @field:SerializedName("eventaltitude")
    val eventaltitude: String? = null,

    @field:SerializedName("status")
    val status: String? = null,

    @field:SerializedName("is_ar_goldstar")
    val is_ar_goldstar: String? = null
) : Serializable {

    // Must stay Serializable, since serializing an ARAdsModel also serializes this field, and a
    // non-serializable member would make that throw NotSerializableException. All geometry and
    // image values, including numbers such as imgopacity, radius and rotation, are held as strings
    // that callers convert themselves.
    data class Advertise(

        @field:SerializedName("imgwidth")
        val imgwidth: String? = null,

        @field:SerializedName("image")
        val image: String? = null,

        @field:SerializedName("altitude")
        val altitude: String? = null,

        @field:SerializedName("website")
        val website: String? = null,

        @field:SerializedName("visible")
        val visible: String? = null,

        @field:SerializedName("shape")
        val shape: String? = null,

        @field:SerializedName("imgheight")
        val imgheight: String? = null,

        @field:SerializedName("rotation")
        val rotation: String? = null,

        @field:SerializedName("length")
        val length: String? = null,

        @field:SerializedName("title")
        val title: String? = null,

        @field:SerializedName("type")
        val type: String? = null,

        @field:SerializedName("size")
        val size: String? = null,

        @field:SerializedName("diameter")
        val diameter: String? = null,

        @field:SerializedName("bounds")
        val bounds: String? = null,

        @field:SerializedName("width")
        val width: String? = null,

        @field:SerializedName("angle")
        val angle: String? = null,

        @field:SerializedName("http")
        val http: String? = null,

        @field:SerializedName("visibleonslider")
        val visibleonslider: String? = null,

        @field:SerializedName("imgopacity")
        val imgopacity: String? = null,

        @field:SerializedName("radius")
        val radius: String? = null,

        @field:SerializedName("oaltitude")
        val oaltitude: String? = null,

        @field:SerializedName("height")
        val height: String? = null
    ) : Serializable
}
