/*
 * Wraps one private SharedPreferences file with a typed getter and setter per key. Every call
 * fetches the preferences again from the stored Context, so instances can be made early and
 * shared. Setters use apply, which updates the in-memory values at once and writes to disk in the
 * background, so a read right after a set already sees the new value. Getters fall back to a fixed
 * default, mostly "" or 0, so an unset key looks the same as a stored default. Two point lists are
 * kept as Gson JSON text and turned back into lists on read.
 */
package com.lanlenor.eventmapwizard.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The signed-in user's session and profile, the map and score preferences, the cached event and
 * the announcement counters, kept in SharedPreferences. Each value is stored under its own name.
 */
public class PrefManager {

    /**
     * All keys share this one file, and each key must always be written with the same type:
     * SharedPreferences throws ClassCastException when a string getter finds an int.
     */
    private static final String PREF_NAME = "EventMapWizardPrefs";
    /**
     * It is used only to reach the preferences, and whatever Context is passed is kept as given.
     */
    private final Context context;

    /**
     * Screens create their PrefManager in a field initialiser, before their base context is
     * attached, so the preferences are looked up at each use rather than here.
     */
    public PrefManager(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        // Android returns the same SharedPreferences instance for a given name within a process,
        // so calling this on every access does not reread the file each time.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Keys are case-sensitive and distinct: "Token", "tokenCode", "FCMDeviceToken",
        // "device_token" and "remember_token" are five separate entries, and setting one never
        // changes another.
        return preferences().getString("Token", "");
    }

    public void setToken(String value) {
        preferences().edit().putString("Token", value).apply();
    }

    public String getUserId() {
        // "UserId" and "Id" are separate keys, as are "UserName", "Name" and "LoginUserName"; each
        // getter reads only its own.
        return preferences().getString("UserId", "");
    }

    public void setUserId(String value) {
        // Each setter writes only its one key, so storing a full profile takes one call per field,
        // each with its own apply.
        preferences().edit().putString("UserId", value).apply();
    }

    public String getUserName() {
        return preferences().getString("UserName", "");
    }

    public void setUserName(String value) {
        preferences().edit().putString("UserName", value).apply();
    }

    public String getDUsername() {
        return preferences().getString("DUsername", "");
    }

    public void setDUsername(String value) {
        preferences().edit().putString("DUsername", value).apply();
    }

    public String getPassword() {
        return preferences().getString("Password", "");
    }

    public void setPassword(String value) {
        preferences().edit().putString("Password", value).apply();
    }

    public String getFCMDeviceToken() {
        return preferences().getString("FCMDeviceToken", "");
    }

    public void setFCMDeviceToken(String value) {
        preferences().edit().putString("FCMDeviceToken", value).apply();
    }

    public String getLoginUserName() {
        return preferences().getString("LoginUserName", "");
    }

    public void setLoginUserName(String value) {
        preferences().edit().putString("LoginUserName", value).apply();
    }

    public String getId() {
        return preferences().getString("Id", "");
    }

    public void setId(String value) {
        preferences().edit().putString("Id", value).apply();
    }

    public String getName() {
        return preferences().getString("Name", "");
    }

    public void setName(String value) {
        preferences().edit().putString("Name", value).apply();
    }

    /**
     * Throughout, a key string is the method name without its get or set prefix; for example,
     * getfacebook_id reads "facebook_id". Only the overlay field list breaks this rule, as it is
     * stored under "OverlayFieldList".
     */
    public String getfname() {
        return preferences().getString("fname", "");
    }

    public void setfname(String value) {
        preferences().edit().putString("fname", value).apply();
    }

    public String getlname() {
        return preferences().getString("lname", "");
    }

    public void setlname(String value) {
        preferences().edit().putString("lname", value).apply();
    }

    public String getbirthdate() {
        return preferences().getString("birthdate", "");
    }

    public void setbirthdate(String value) {
        preferences().edit().putString("birthdate", value).apply();
    }

    public String getemail() {
        return preferences().getString("email", "");
    }

    public void setemail(String value) {
        preferences().edit().putString("email", value).apply();
    }

    public String getfacebook_id() {
        return preferences().getString("facebook_id", "");
    }

    public void setfacebook_id(String value) {
        preferences().edit().putString("facebook_id", value).apply();
    }

    public String getprofile_pic() {
        return preferences().getString("profile_pic", "");
    }

    public void setprofile_pic(String value) {
        preferences().edit().putString("profile_pic", value).apply();
    }

    public String getcontact_no() {
        return preferences().getString("contact_no", "");
    }

    public void setcontact_no(String value) {
        preferences().edit().putString("contact_no", value).apply();
    }

    public String getgender() {
        return preferences().getString("gender", "");
    }

    public void setgender(String value) {
        preferences().edit().putString("gender", value).apply();
    }

    public String getphone() {
        return preferences().getString("phone", "");
    }

    public void setphone(String value) {
        preferences().edit().putString("phone", value).apply();
    }

    public String getaddress() {
        return preferences().getString("address", "");
    }

    public void setaddress(String value) {
        preferences().edit().putString("address", value).apply();
    }

    public String getUserCity() {
        return preferences().getString("UserCity", "");
    }

    public void setUserCity(String value) {
        preferences().edit().putString("UserCity", value).apply();
    }

    public String getUserState() {
        return preferences().getString("UserState", "");
    }

    public void setUserState(String value) {
        preferences().edit().putString("UserState", value).apply();
    }

    public String getUserCountry() {
        return preferences().getString("UserCountry", "");
    }

    public void setUserCountry(String value) {
        // City, state and country are separate keys, and setting one never clears the others.
        preferences().edit().putString("UserCountry", value).apply();
    }

    public String getIsDeleted() {
        // IsDeleted is stored as a string, not a boolean, so callers compare its text; an unset
        // value reads as "".
        return preferences().getString("IsDeleted", "");
    }

    public void setIsDeleted(String value) {
        preferences().edit().putString("IsDeleted", value).apply();
    }

    public String gettokenCode() {
        return preferences().getString("tokenCode", "");
    }

    public void settokenCode(String value) {
        preferences().edit().putString("tokenCode", value).apply();
    }

    public String getrole() {
        return preferences().getString("role", "");
    }

    public void setrole(String value) {
        // The role is a string, and an unset value reads as "", the same as a stored empty role.
        preferences().edit().putString("role", value).apply();
    }

    public String getrecruiterid() {
        return preferences().getString("recruiterid", "");
    }

    public void setrecruiterid(String value) {
        preferences().edit().putString("recruiterid", value).apply();
    }

    public String getstatus() {
        return preferences().getString("status", "");
    }

    public void setstatus(String value) {
        preferences().edit().putString("status", value).apply();
    }

    public String getremember_token() {
        return preferences().getString("remember_token", "");
    }

    public void setremember_token(String value) {
        preferences().edit().putString("remember_token", value).apply();
    }

    public String getpass_token() {
        return preferences().getString("pass_token", "");
    }

    public void setpass_token(String value) {
        preferences().edit().putString("pass_token", value).apply();
    }

    public String getdevice_token() {
        return preferences().getString("device_token", "");
    }

    public void setdevice_token(String value) {
        preferences().edit().putString("device_token", value).apply();
    }

    public String getdevice_type() {
        return preferences().getString("device_type", "");
    }

    public void setdevice_type(String value) {
        preferences().edit().putString("device_type", value).apply();
    }

    public String getlast_login() {
        return preferences().getString("last_login", "");
    }

    public void setlast_login(String value) {
        preferences().edit().putString("last_login", value).apply();
    }

    public String gethistory() {
        return preferences().getString("history", "");
    }

    public void sethistory(String value) {
        preferences().edit().putString("history", value).apply();
    }

    public String getversion() {
        return preferences().getString("version", "");
    }

    public void setversion(String value) {
        preferences().edit().putString("version", value).apply();
    }

    public String getkeychain() {
        return preferences().getString("keychain", "");
    }

    public void setkeychain(String value) {
        preferences().edit().putString("keychain", value).apply();
    }

    public String getcreated_at() {
        return preferences().getString("created_at", "");
    }

    public void setcreated_at(String value) {
        preferences().edit().putString("created_at", value).apply();
    }

    public String getupdated_at() {
        return preferences().getString("updated_at", "");
    }

    public void setupdated_at(String value) {
        preferences().edit().putString("updated_at", value).apply();
    }

    public String getDefaultEventId() {
        // DefaultEventId and EventId are separate keys, so setting the current event leaves the
        // default one unchanged.
        return preferences().getString("DefaultEventId", "");
    }

    public void setDefaultEventId(String value) {
        preferences().edit().putString("DefaultEventId", value).apply();
    }

    public String getEventId() {
        return preferences().getString("EventId", "");
    }

    public void setEventId(String value) {
        preferences().edit().putString("EventId", value).apply();
    }

    public String getEventDetailResponse() {
        // Holds a whole event answer as text; "" means nothing is cached, a case callers must
        // handle before parsing.
        return preferences().getString("EventDetailResponse", "");
    }

    public void setEventDetailResponse(String value) {
        preferences().edit().putString("EventDetailResponse", value).apply();
    }

    public String getViewScheduleDataType() {
        // Unlike the other strings, this one defaults to "Time", so an unset choice reads as
        // "Time" rather than "".
        return preferences().getString("ViewScheduleDataType", "Time");
    }

    public void setViewScheduleDataType(String value) {
        preferences().edit().putString("ViewScheduleDataType", value).apply();
    }

    public String getScoreType() {
        return preferences().getString("ScoreType", "");
    }

    public void setScoreType(String value) {
        preferences().edit().putString("ScoreType", value).apply();
    }

    public String getIsBeachScoorEvent() {
        // The key keeps the spelling IsBeachScoorEvent; changing the string would lose values
        // already stored under it.
        return preferences().getString("IsBeachScoorEvent", "");
    }

    public void setIsBeachScoorEvent(String value) {
        preferences().edit().putString("IsBeachScoorEvent", value).apply();
    }

    public String getTargetLatitude() {
        // Coordinates are stored as text; an unset value is "", and Double.parseDouble on ""
        // throws NumberFormatException, so that case needs checking first.
        return preferences().getString("TargetLatitude", "");
    }

    public void setTargetLatitude(String value) {
        preferences().edit().putString("TargetLatitude", value).apply();
    }

    public String getTargetLongitude() {
        return preferences().getString("TargetLongitude", "");
    }

    public void setTargetLongitude(String value) {
        preferences().edit().putString("TargetLongitude", value).apply();
    }

    public int getEventDetailMapActivityType() {
        // Integer defaults differ by key: 0 here, 1 for EventDetailMapType and MeasureType, and 18
        // for MapZoomLevel; an unset key reads as that number.
        return preferences().getInt("EventDetailMapActivityType", 0);
    }

    public void setEventDetailMapActivityType(int value) {
        preferences().edit().putInt("EventDetailMapActivityType", value).apply();
    }

    public int getEventDetailMapType() {
        return preferences().getInt("EventDetailMapType", 1);
    }

    public void setEventDetailMapType(int value) {
        preferences().edit().putInt("EventDetailMapType", value).apply();
    }

    public int getMeasureType() {
        return preferences().getInt("MeasureType", 1);
    }

    public void setMeasureType(int value) {
        preferences().edit().putInt("MeasureType", value).apply();
    }

    public int getMapZoomLevel() {
        // Returns 18 until a zoom is stored; the value is saved as an int, so a fractional zoom
        // must be rounded by the caller before setting.
        return preferences().getInt("MapZoomLevel", 18);
    }

    public void setMapZoomLevel(int value) {
        preferences().edit().putInt("MapZoomLevel", value).apply();
    }

    public int getTilt() {
        // Tilt and bearing are kept as ints, so only whole values can be stored.
        return preferences().getInt("Tilt", 0);
    }

    public void setTilt(int value) {
        preferences().edit().putInt("Tilt", value).apply();
    }

    public int getBearing() {
        return preferences().getInt("Bearing", 0);
    }

    public void setBearing(int value) {
        preferences().edit().putInt("Bearing", value).apply();
    }

    public int getSportsAPICount() {
        // A plain counter with a default of 0; the getter and setter are separate, so incrementing
        // means reading, adding one and setting.
        return preferences().getInt("SportsAPICount", 0);
    }

    public void setSportsAPICount(int value) {
        preferences().edit().putInt("SportsAPICount", value).apply();
    }

    public int getRemember_Login() {
        // An int flag, not a boolean, with a default of 0.
        return preferences().getInt("Remember_Login", 0);
    }

    public void setRemember_Login(int value) {
        preferences().edit().putInt("Remember_Login", value).apply();
    }

    public int getUpdateScoreDialogStatus() {
        // Another int flag with a default of 0, like Remember_Login.
        return preferences().getInt("UpdateScoreDialogStatus", 0);
    }

    public void setUpdateScoreDialogStatus(int value) {
        preferences().edit().putInt("UpdateScoreDialogStatus", value).apply();
    }

    public int getAnnounceLastId() {
        // AnnounceLastId, AnnouncementSize and AnnounceLabel are three independent counters with a
        // default of 0; nothing here keeps them consistent with each other or with the
        // announcement table.
        return preferences().getInt("AnnounceLastId", 0);
    }

    public void setAnnounceLastId(int value) {
        preferences().edit().putInt("AnnounceLastId", value).apply();
    }

    public int getAnnouncementSize() {
        return preferences().getInt("AnnouncementSize", 0);
    }

    public void setAnnouncementSize(int value) {
        preferences().edit().putInt("AnnouncementSize", value).apply();
    }

    public int getAnnounceLabel() {
        return preferences().getInt("AnnounceLabel", 0);
    }

    public void setAnnounceLabel(int value) {
        preferences().edit().putInt("AnnounceLabel", value).apply();
    }

    public boolean getAddDevice() {
        // The only boolean key; it reads false until set.
        return preferences().getBoolean("AddDevice", false);
    }

    public void setAddDevice(boolean value) {
        preferences().edit().putBoolean("AddDevice", value).apply();
    }

    public void setOverlayFieldList(ArrayList<EventPointsModel> list) {
        // The list is turned into JSON by a fresh Gson and stored as text under
        // "OverlayFieldList", the key getFieldList reads; a null list is stored as "null".
        preferences().edit().putString("OverlayFieldList", new Gson().toJson(list)).apply();
    }

    public void setLocationList(ArrayList<EventPointsModel> list) {
        // Replaces the whole stored list; there is no append, so callers pass the full list each
        // time.
        preferences().edit().putString("LocationList", new Gson().toJson(list)).apply();
    }

    /**
     * The event's location points as last stored; empty when none were.
     */
    public ArrayList<EventPointsModel> getLocationList() {
        return readPointsList("LocationList");
    }

    /**
     * The event's fields (its overlays with a pin name, as points of that pin name) as last
     * stored. Empty when none were stored.
     */
    public ArrayList<EventPointsModel> getFieldList() {
        return readPointsList("OverlayFieldList");
    }

    private ArrayList<EventPointsModel> readPointsList(String key) {
        // Gson returns null for an empty string, which is what an unset key yields, and also for
        // the stored text "null".
        ArrayList<EventPointsModel> list = new Gson().fromJson(preferences().getString(key, ""),
                new TypeToken<ArrayList<EventPointsModel>>() {
                }.getType());
        // A null result becomes a fresh empty list, so callers can iterate without a null check;
        // malformed text still throws from fromJson.
        return list != null ? list : new ArrayList<EventPointsModel>();
    }
}
