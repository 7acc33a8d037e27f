/*
 * Holds the full detail of one event as parsed from JSON: text fields, two dates, a favorite flag,
 * lists of map shapes, markers, labels, menus and overlays, and a nested urls object. Gson fills
 * the private fields by reflection, so JSON keys match field names. Getter names such as
 * getEwMarkers or getMapType play no part in parsing. Unlike its area, line and marker element
 * types, the class itself does not implement Serializable, so ObjectOutputStream cannot write it
 * whole.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class EventDetail_Data {
    private String address;
    /**
     * The price and fee values here are strings: adprice, comissions, price and registrationfee.
     * Any arithmetic on them needs parsing first.
     */
    private String adprice;
    /**
     * Each list field stays null, not empty, when its key is missing, because none has an
     * initializer. Test for null before iterating.
     */
    private List<EventDetail_Areas> areas;
    private String attends;
    private List<EventDetail_Circles> circles;
    private String comissions;
    private String coverimg;
    /**
     * Kept as text, so it must be parsed before it is used where a number is needed.
     */
    private String defaultzoom;
    private String director;
    private String email;
    /**
     * startdate and enddate are Dates that Gson parses with the date format of the Gson instance
     * in use. A value that format cannot read fails the whole parse. updatedon stays plain text.
     */
    private Date enddate;
    private String eventcity;
    private String eventcountry;
    private String eventdesc;
    /**
     * A text id kept under its own key, separate from the int id. Nothing in this class ties the
     * two together.
     */
    private String eventid;
    private List<EventDetail_Eventlines> eventlines;
    private String eventlogo;
    private String eventmethod;
    private String eventname;
    private String eventnotes;
    private String eventregisterlink;
    private String eventsportid;
    private String eventstate;
    private String eventzip;
    /**
     * Read from the key ewmarker. Its accessors are getEwMarkers and setEwMarkers, and renaming
     * them leaves parsing unchanged.
     */
    private List<EWMarker> ewmarker;
    private String facility;
    /**
     * A JSON true or false sets this flag. A JSON string is read with Boolean.parseBoolean, so
     * "true" in any case gives true and any other string, such as "1", gives false. A JSON number
     * fails the parse, and a missing key leaves false.
     */
    private boolean favorite;
    private List<EventDetail_Highlighterlines> highlighterlines;
    /**
     * Stays 0 when the key is absent, since Gson leaves a missing primitive at its default.
     */
    private int id;
    /**
     * isgroup, isplayOffcreated, ispublic and pinstatus are strings, not booleans, so their text
     * is kept exactly as sent.
     */
    private String isgroup;
    private String isplayOffcreated;
    private String ispublic;
    private List<EventLabels> labels;
    private String location;
    /**
     * Read from the key maptype. The accessors getMapType and setMapType use different casing,
     * which does not affect parsing.
     */
    private String maptype;
    private List<EventDetail_Measurelines> measurelines;
    private List<EventMenuModel> menus;
    private String organization;
    private List<EventOverlay> overlays;
    /**
     * A single nested object rather than a list. It is null when the ownurls key is absent.
     */
    private EventOwnUrlsModel ownurls;
    private String phone;
    private String pinstatus;
    private List<EventDetail_Points> points;
    /**
     * The annotation names the same key Gson would use by default, so the key stays polygons even
     * if this field is renamed.
     */
    @SerializedName("polygons")
    private List<EventDetail_Polygons> polygons;
    private List<EventDetail_Polylines> polylines;
    private String price;
    private List<EventDetail_Rectangles> rectangles;
    private String registrationfee;
    private String rules;
    private String scoretype;
    private String sponsslider;
    /**
     * Parsed with the same date format and failure rule as enddate.
     */
    private Date startdate;
    private String teams;
    private String updatedon;
    private String username;
    private String website;
    /**
     * Gson builds this class through its implicit no-argument constructor, so this initializer
     * runs before parsing. With no themecolor key the value stays "#47AF55", but an explicit JSON
     * null replaces it with null.
     */
    private String themecolor = "#47AF55";

    public String getAddress() {
        return address;
    }

    public String getAdprice() {
        return adprice;
    }

    /**
     * Returns the list object held, not a copy, so edits made through the result show up in this
     * model. Every list getter here behaves the same way.
     */
    public List<EventDetail_Areas> getAreas() {
        return areas;
    }

    public String getAttends() {
        return attends;
    }

    public List<EventDetail_Circles> getCircles() {
        return circles;
    }

    public String getComissions() {
        return comissions;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getDefaultzoom() {
        return defaultzoom;
    }

    public String getDirector() {
        return director;
    }

    public String getEmail() {
        return email;
    }

    public Date getEnddate() {
        return enddate;
    }

    public String getEventcity() {
        return eventcity;
    }

    public String getEventcountry() {
        return eventcountry;
    }

    public String getEventdesc() {
        return eventdesc;
    }

    public String getEventid() {
        return eventid;
    }

    public List<EventDetail_Eventlines> getEventlines() {
        return eventlines;
    }

    public String getEventlogo() {
        return eventlogo;
    }

    public String getEventmethod() {
        return eventmethod;
    }

    public String getEventname() {
        return eventname;
    }

    public String getEventnotes() {
        return eventnotes;
    }

    public String getEventregisterlink() {
        return eventregisterlink;
    }

    public String getEventsportid() {
        return eventsportid;
    }

    public String getEventstate() {
        return eventstate;
    }

    public String getEventzip() {
        return eventzip;
    }

    public List<EWMarker> getEwMarkers() {
        return ewmarker;
    }

    public String getFacility() {
        return facility;
    }

    /**
     * Returns false both when the JSON sent false and when the key was missing, so the two cases
     * cannot be told apart here.
     */
    public boolean getFavorite() {
        return favorite;
    }

    public List<EventDetail_Highlighterlines> getHighlighterlines() {
        return highlighterlines;
    }

    public int getId() {
        return id;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public String getIsplayOffcreated() {
        return isplayOffcreated;
    }

    public String getIspublic() {
        return ispublic;
    }

    public List<EventLabels> getLabels() {
        return labels;
    }

    public String getLocation() {
        return location;
    }

    public String getMapType() {
        return maptype;
    }

    public List<EventDetail_Measurelines> getMeasurelines() {
        return measurelines;
    }

    public List<EventMenuModel> getMenus() {
        return menus;
    }

    public String getOrganization() {
        return organization;
    }

    public List<EventOverlay> getOverlays() {
        return overlays;
    }

    public EventOwnUrlsModel getOwnurls() {
        return ownurls;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinstatus() {
        return pinstatus;
    }

    public List<EventDetail_Points> getPoints() {
        return points;
    }

    public List<EventDetail_Polygons> getPolygons() {
        return polygons;
    }

    public List<EventDetail_Polylines> getPolylines() {
        return polylines;
    }

    public String getPrice() {
        return price;
    }

    public List<EventDetail_Rectangles> getRectangles() {
        return rectangles;
    }

    public String getRegistrationfee() {
        return registrationfee;
    }

    public String getRules() {
        return rules;
    }

    public String getScoretype() {
        return scoretype;
    }

    public String getSponsslider() {
        return sponsslider;
    }

    public Date getStartdate() {
        return startdate;
    }

    public String getTeams() {
        return teams;
    }

    /**
     * Returns "#47AF55" unless JSON or setThemecolor replaced it. It can be null after a JSON
     * null.
     */
    public String getThemecolor() {
        return themecolor;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public String getUsername() {
        return username;
    }

    public String getWebsite() {
        return website;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdprice(String adprice) {
        this.adprice = adprice;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * also change this model. Every list setter here does the same.
     */
    public void setAreas(List<EventDetail_Areas> areas) {
        this.areas = areas;
    }

    public void setAttends(String attends) {
        this.attends = attends;
    }

    public void setCircles(List<EventDetail_Circles> circles) {
        this.circles = circles;
    }

    public void setComissions(String comissions) {
        this.comissions = comissions;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public void setDefaultzoom(String defaultzoom) {
        this.defaultzoom = defaultzoom;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnddate(Date enddate) {
        this.enddate = enddate;
    }

    public void setEventcity(String eventcity) {
        this.eventcity = eventcity;
    }

    public void setEventcountry(String eventcountry) {
        this.eventcountry = eventcountry;
    }

    public void setEventdesc(String eventdesc) {
        this.eventdesc = eventdesc;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setEventlines(List<EventDetail_Eventlines> eventlines) {
        this.eventlines = eventlines;
    }

    public void setEventlogo(String eventlogo) {
        this.eventlogo = eventlogo;
    }

    public void setEventmethod(String eventmethod) {
        this.eventmethod = eventmethod;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setEventnotes(String eventnotes) {
        this.eventnotes = eventnotes;
    }

    public void setEventregisterlink(String eventregisterlink) {
        this.eventregisterlink = eventregisterlink;
    }

    public void setEventsportid(String eventsportid) {
        this.eventsportid = eventsportid;
    }

    public void setEventstate(String eventstate) {
        this.eventstate = eventstate;
    }

    public void setEventzip(String eventzip) {
        this.eventzip = eventzip;
    }

    public void setEwMarkers(List<EWMarker> ewmarker) {
        this.ewmarker = ewmarker;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setHighlighterlines(List<EventDetail_Highlighterlines> highlighterlines) {
        this.highlighterlines = highlighterlines;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public void setIsplayOffcreated(String isplayOffcreated) {
        this.isplayOffcreated = isplayOffcreated;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public void setLabels(List<EventLabels> labels) {
        this.labels = labels;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMapType(String maptype) {
        this.maptype = maptype;
    }

    public void setMeasurelines(List<EventDetail_Measurelines> measurelines) {
        this.measurelines = measurelines;
    }

    public void setMenus(List<EventMenuModel> menus) {
        this.menus = menus;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setOverlays(List<EventOverlay> overlays) {
        this.overlays = overlays;
    }

    public void setOwnurls(EventOwnUrlsModel ownurls) {
        this.ownurls = ownurls;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPinstatus(String pinstatus) {
        this.pinstatus = pinstatus;
    }

    public void setPoints(List<EventDetail_Points> points) {
        this.points = points;
    }

    public void setPolygons(List<EventDetail_Polygons> polygons) {
        this.polygons = polygons;
    }

    public void setPolylines(List<EventDetail_Polylines> polylines) {
        this.polylines = polylines;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRectangles(List<EventDetail_Rectangles> rectangles) {
        this.rectangles = rectangles;
    }

    public void setRegistrationfee(String registrationfee) {
        this.registrationfee = registrationfee;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setScoretype(String scoretype) {
        this.scoretype = scoretype;
    }

    public void setSponsslider(String sponsslider) {
        this.sponsslider = sponsslider;
    }

    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    /**
     * Accepts null, which removes the default colour, so later reads return null.
     */
    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
