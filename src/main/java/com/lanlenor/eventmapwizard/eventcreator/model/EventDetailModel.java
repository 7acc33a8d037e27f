/*
 * Holds all the attributes of one event as a plain data object. Scalar details are public fields
 * with matching getters and setters, and there is one list per kind of map item: images, labels,
 * lines, polygons, rectangles, overlays, points, areas, circles and markers. Every accessor reads
 * or writes its field directly, with no checks or copying, so a field and its getter and setter
 * are two routes to the same value. String fields start as "" and the lists start as null, so text
 * can be read without a null check, but each list must be set or tested before it is iterated. The
 * class is marked Serializable, so Java serialization writes each of these fields, lists included.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EventDetailModel implements Serializable {
    /**
     * Numeric key held as an int, separate from the text eventid below. It is 0 until set, and
     * nothing in this class keeps the two in step.
     */
    public int id;
    /**
     * Two fields are declared on this line. Both start as "", like every String field in this
     * class except themecolor.
     */
    public String eventid = "", eventname = "";
    public String email = "";
    public String phone = "";
    public String website = "", pinstatus = "";
    public String eventsportid = "";
    /**
     * Flags such as isgroup, ispublic and pinstatus are Strings, not booleans, so the class only
     * stores whatever text is given. "" is what a new instance holds before any value is set.
     */
    public String isgroup = "";
    public String ispublic = "";
    public String eventmethod = "";
    public String eventcity = "";
    public String eventstate = "";
    public String eventcountry = "";
    public String eventzip = "";
    /**
     * updatedon is raw text that is never parsed here, so its format is whatever the last writer
     * supplied.
     */
    public String updatedon = "";

    public String username = "";
    public String eventnotes = "";
    public String eventregisterlink = "";
    public String address = "";
    public String location = "";

    public String eventlogo = "";
    public String coverimg = "";
    public String eventdesc = "";
    /**
     * price, adprice, registrationfee and comissions are text, not numbers. Arithmetic on them
     * needs parsing that handles the "" default, because Double.parseDouble("") throws
     * NumberFormatException.
     */
    public String price = "";
    /**
     * startdate and enddate are kept as raw text. Nothing here parses them or checks that the end
     * comes after the start, so any comparison happens in the caller after parsing.
     */
    public String startdate = "";
    public String enddate = "";
    public String attends = "";
    public String teams = "";
    public String director = "";
    /**
     * defaultzoom is text too. Integer.parseInt("") or Float.parseFloat("") on the unset default
     * throws NumberFormatException, so parsing code has to deal with the empty case first.
     */
    public String defaultzoom = "";
    public String adprice = "";
    public String registrationfee = "";
    public String comissions = "";
    public String sportcolor = "";
    public String scoretype = "";
    public String maptype = "";
    public String rules = "";
    public String sponsslider = "";
    public String organization = "";
    public String facility = "";
    /**
     * venuelat and venuelng are separate strings, and a position needs both of them parsed. For
     * example, "40.5" and "-3.7" give latitude 40.5 and longitude -3.7, while either one left as
     * "" leaves the venue without a usable coordinate.
     */
    public String venuelat = "";
    public String venuelng = "";
    public String venueplaceid = "";
    public String sportname = "";

    /**
     * A plain boolean, so it is false on a new instance and, unlike the String fields, can never
     * be null.
     */
    public boolean favorite;

    /**
     * The only String field with a non-empty default, so getThemecolor() returns "#47AF55" until a
     * caller sets another value.
     */
    public String themecolor = "#47AF55";

    /**
     * These lists start as null, not empty. getImageList() and the other list getters return null
     * until a setter or a direct field write supplies a list.
     */
    public ArrayList<EventImageModel> imageList;
    public ArrayList<EventLabelModel> labelList;
    public ArrayList<EventPolylineModel> polylineList;
    public ArrayList<EventPolygonModel> polygonList;
    public ArrayList<EventRectangleModel> rectangleList;
    public ArrayList<EventOverlayModel> overlayList;
    /**
     * pointsList and eventMarkerList hold the same element type but are separate fields. A point
     * added to one does not appear in the other unless both were set to the same ArrayList
     * instance.
     */
    public ArrayList<EventPointsModel> pointsList;
    public ArrayList<EventAreaModel> areaList;
    public ArrayList<EventCircleModel> circleList;
    public ArrayList<EventPointsModel> eventMarkerList;

    /**
     * On a fresh instance the getters return 0 here, "" from the text getters, false from
     * isFavorite() and null from every list getter.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventid() {
        return eventid;
    }

    /**
     * Like every setter in this class, it stores the argument exactly as given. Passing null
     * replaces the "" default, after which getEventid() returns null, so the no-null guarantee
     * lasts only until someone writes null.
     */
    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPinstatus() {
        return pinstatus;
    }

    public void setPinstatus(String pinstatus) {
        this.pinstatus = pinstatus;
    }

    public String getEventsportid() {
        return eventsportid;
    }

    public void setEventsportid(String eventsportid) {
        this.eventsportid = eventsportid;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getEventmethod() {
        return eventmethod;
    }

    public void setEventmethod(String eventmethod) {
        this.eventmethod = eventmethod;
    }

    public String getEventcity() {
        return eventcity;
    }

    public void setEventcity(String eventcity) {
        this.eventcity = eventcity;
    }

    public String getEventstate() {
        return eventstate;
    }

    public void setEventstate(String eventstate) {
        this.eventstate = eventstate;
    }

    public String getEventcountry() {
        return eventcountry;
    }

    public void setEventcountry(String eventcountry) {
        this.eventcountry = eventcountry;
    }

    public String getEventzip() {
        return eventzip;
    }

    public void setEventzip(String eventzip) {
        this.eventzip = eventzip;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEventnotes() {
        return eventnotes;
    }

    public void setEventnotes(String eventnotes) {
        this.eventnotes = eventnotes;
    }

    public String getEventregisterlink() {
        return eventregisterlink;
    }

    public void setEventregisterlink(String eventregisterlink) {
        this.eventregisterlink = eventregisterlink;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEventlogo() {
        return eventlogo;
    }

    public void setEventlogo(String eventlogo) {
        this.eventlogo = eventlogo;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getEventdesc() {
        return eventdesc;
    }

    public void setEventdesc(String eventdesc) {
        this.eventdesc = eventdesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getAttends() {
        return attends;
    }

    public void setAttends(String attends) {
        this.attends = attends;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDefaultzoom() {
        return defaultzoom;
    }

    public void setDefaultzoom(String defaultzoom) {
        this.defaultzoom = defaultzoom;
    }

    public String getAdprice() {
        return adprice;
    }

    public void setAdprice(String adprice) {
        this.adprice = adprice;
    }

    public String getRegistrationfee() {
        return registrationfee;
    }

    public void setRegistrationfee(String registrationfee) {
        this.registrationfee = registrationfee;
    }

    public String getComissions() {
        return comissions;
    }

    public void setComissions(String comissions) {
        this.comissions = comissions;
    }

    public String getSportcolor() {
        return sportcolor;
    }

    public void setSportcolor(String sportcolor) {
        this.sportcolor = sportcolor;
    }

    /**
     * The accessor is named with a capital T (getScoreType) while the field is scoretype; both
     * reach the same value.
     */
    public String getScoreType() {
        return scoretype;
    }

    public void setScoreType(String scoretype) {
        this.scoretype = scoretype;
    }

    /**
     * getMapType and setMapType likewise differ in case from the maptype field they read and
     * write.
     */
    public String getMapType() {
        return maptype;
    }

    public void setMapType(String maptype) {
        this.maptype = maptype;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getSponsslider() {
        return sponsslider;
    }

    public void setSponsslider(String sponsslider) {
        this.sponsslider = sponsslider;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getVenuelat() {
        return venuelat;
    }

    public void setVenuelat(String venuelat) {
        this.venuelat = venuelat;
    }

    public String getVenuelng() {
        return venuelng;
    }

    public void setVenuelng(String venuelng) {
        this.venuelng = venuelng;
    }

    public String getVenueplaceid() {
        return venueplaceid;
    }

    public void setVenueplaceid(String venueplaceid) {
        this.venueplaceid = venueplaceid;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the result changes
     * this model's images directly, and the result is null if no list was ever set.
     */
    public ArrayList<EventImageModel> getImageList() {
        return imageList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here. Passing null returns the field to its unset state.
     */
    public void setImageList(ArrayList<EventImageModel> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<EventLabelModel> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<EventLabelModel> labelList) {
        this.labelList = labelList;
    }

    public ArrayList<EventPolylineModel> getPolylineList() {
        return polylineList;
    }

    public void setPolylineList(ArrayList<EventPolylineModel> polylineList) {
        this.polylineList = polylineList;
    }

    public ArrayList<EventPolygonModel> getPolygonList() {
        return polygonList;
    }

    public void setPolygonList(ArrayList<EventPolygonModel> polygonList) {
        this.polygonList = polygonList;
    }

    public ArrayList<EventRectangleModel> getRectangleList() {
        return rectangleList;
    }

    public void setRectangleList(ArrayList<EventRectangleModel> rectangleList) {
        this.rectangleList = rectangleList;
    }

    public ArrayList<EventOverlayModel> getOverlayList() {
        return overlayList;
    }

    public void setOverlayList(ArrayList<EventOverlayModel> overlayList) {
        this.overlayList = overlayList;
    }

    public ArrayList<EventPointsModel> getPointsList() {
        return pointsList;
    }

    public void setPointsList(ArrayList<EventPointsModel> pointsList) {
        this.pointsList = pointsList;
    }

    public ArrayList<EventAreaModel> getAreaList() {
        return areaList;
    }

    public void setAreaList(ArrayList<EventAreaModel> areaList) {
        this.areaList = areaList;
    }

    public ArrayList<EventCircleModel> getCircleList() {
        return circleList;
    }

    public void setCircleList(ArrayList<EventCircleModel> circleList) {
        this.circleList = circleList;
    }

    /**
     * Returns the same element type as getPointsList(), but from the separate eventMarkerList
     * field.
     */
    public ArrayList<EventPointsModel> getEventMarkerList() {
        return eventMarkerList;
    }

    public void setEventMarkerList(ArrayList<EventPointsModel> eventMarkerList) {
        this.eventMarkerList = eventMarkerList;
    }

    public String getSportname() {
        return sportname;
    }

    public void setSportname(String sportname) {
        this.sportname = sportname;
    }

    /**
     * This boolean getter uses the is prefix instead of get and reads the favorite field directly.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
