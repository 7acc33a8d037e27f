/*
 * Reads and writes the app's private SharedPreferences file named EventWizard in two styles.
 * Static methods that take a Context open the file on every call and write with commit, which
 * saves before returning. setIsLogin, getIsLogin and the instance accessors instead go through the
 * static shared and et fields, which only the static method MySharedPref(Context) sets, so it must
 * run before any of them. Model lists are stored as Gson JSON strings and parsed back with
 * TypeTokens. String lists can also be stored as a string set, which loses order and duplicates.
 */
package com.lanlenor.eventmapwizard.ws;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlenor.eventmapwizard.bean.ContestListModel;
import com.lanlenor.eventmapwizard.bean.ContestParticipantModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MySharedPref {
    /**
     * Null until MySharedPref(Context) runs. et is one editor reused by every setter that writes
     * through it, so those setters share its pending edits.
     */
    public static SharedPreferences shared;
    public static SharedPreferences.Editor et;

    /**
     * This is a static method, not a constructor; it must be called to initialise shared and et.
     */
    public static void MySharedPref(Context c) {
        shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        et = shared.edit();
    }

    //....Store Values in sharedPreference....//
    public static void setString(Context c, String key, String value) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        // commit saves to storage before returning, so a read right after sees the value.
        editor.commit();
    }

    public static void setList(Context c, String key, ArrayList<String> list) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Gson gson = new Gson();
        // Gson writes the list as a JSON array, e.g. a list of "a" and "b" becomes ["a","b"].
        String jsonString = gson.toJson(list);
        editor.putString(key, jsonString);
        editor.commit();
    }

    public static ArrayList<String> getList(Context c, String key) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // An absent key gives the empty string, for which Gson's fromJson returns null, so callers
        // get null rather than an empty list.
        String jsonString = shared.getString(key, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> list = gson.fromJson(jsonString, type);
        return list;
    }

    public static void setLocationList(Context c, String key, ArrayList<EventPointsModel> list) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(list);
        editor.putString(key, jsonString);
        editor.commit();
    }

    public static ArrayList<EventPointsModel> getLocationList(Context c, String key) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = shared.getString(key, "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // EventPointsModel objects instead of generic maps.
        java.lang.reflect.Type type = new TypeToken<ArrayList<EventPointsModel>>() {
        }.getType();
        ArrayList<EventPointsModel> list = gson.fromJson(jsonString, type);
        return list;
    }

    /**
     * This stores exactly like setLocationList; the two differ only in the key the caller passes.
     */
    public static void setFieldList(Context c, String key, ArrayList<EventPointsModel> list) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(list);
        editor.putString(key, jsonString);
        editor.commit();
    }

    public static ArrayList<EventPointsModel> getFieldList(Context c, String key) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = shared.getString(key, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<EventPointsModel>>() {
        }.getType();
        ArrayList<EventPointsModel> list = gson.fromJson(jsonString, type);
        return list;
    }

    /**
     * Despite the AsSet name, this stores a JSON string, not a string set; read it back only with
     * getContestsParticipantListAsSet.
     */
    public static void setContestsParticipantListAsSet(Context c, String key, ArrayList<ContestParticipantModel> list) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(list);
        editor.putString(key, jsonString);
        editor.commit();
    }

    public static ArrayList<ContestParticipantModel> getContestsParticipantListAsSet(Context c, String key) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = shared.getString(key, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<ContestParticipantModel>>() {
        }.getType();
        ArrayList<ContestParticipantModel> list = gson.fromJson(jsonString, type);
        return list;
    }


    /**
     * This stores a JSON string like the method above, so a missing key also reads back as null.
     */
    public static void setContestsListAsSet(Context c, String key, ArrayList<ContestListModel> list) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(list);
        editor.putString(key, jsonString);
        editor.commit();
    }

    public static ArrayList<ContestListModel> getContestsListAsSet(Context c, String key) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonString = shared.getString(key, "");
        java.lang.reflect.Type type = new TypeToken<ArrayList<ContestListModel>>() {
        }.getType();
        ArrayList<ContestListModel> list = gson.fromJson(jsonString, type);
        return list;
    }

    public static void setArrayListAsSet(Context c, String key, ArrayList<String> value) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // Copying into a HashSet drops order and duplicates, e.g. [b, a, b] is stored as {a, b}. A
        // null list makes addAll throw NullPointerException.
        Set<String> set = new HashSet<String>();
        set.addAll(value);
        editor.putStringSet(key, set);
        editor.commit();
    }

    public static Set<String> getArrayListAsSet(Context c, String key) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        // An absent key returns a fresh empty set. The returned set comes from SharedPreferences
        // and is not to be modified.
        return shared.getStringSet(key, new HashSet<String>());
    }

    public static void setBoolean(Context c, String key, boolean value) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setInt(Context c, String key, int value) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * This is an alias that delegates to setInt.
     */
    public static void putInt(Context c, String key, int value) {
        setInt(c, key, value);
    }

    //......Get current login status......//
    public static String isLogin = "isLoggedIn";

    public static void setIsLogin(boolean boo) {
        et.putBoolean(isLogin, boo);
        et.commit();
    }

    public static boolean getIsLogin() {
        // An absent key and a stored false both give false.
        return shared.contains(isLogin) ? shared.getBoolean(isLogin, false) : false;
    }

    //......Get string from sharedPreference......//
    public static String getString(Context c, String key, String defaultValue) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);

        return shared.getString(key, defaultValue);
    }

    public static int getInt(Context c, String key, int defaultValue) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);

        return shared.getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context c, String key, boolean defaultValue) {
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);

        return shared.getBoolean(key, defaultValue);
    }

    //.....Sharedpref clear......//
    public static void sharedPrefClear(Context c) {
        // This removes every key in the file, including the login flag and all stored lists.
        SharedPreferences shared = c.getSharedPreferences("EventWizard", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.clear();
        // apply queues the clear; the commit that follows then writes it synchronously.
        edit.apply();
        edit.commit();
    }

    //.....Register.......//
    public String date = "first_name";

    /**
     * This instance method writes through the static et, so every instance shares the same store,
     * and MySharedPref(Context) must have run first.
     */
    public void setdate(String first) {
        et.putString(date, first);
        et.commit();
    }

    public String getdate() {
        return shared.contains(date) ? shared.getString(date, "") : "";
    }

    //......getFirst_name.....//
    public String getFirst_name() {
        return shared.contains(date) ? shared.getString(date, "") : "";
    }

    //.......First time.........//
    public String firstTimeKey;

    public void setIsFirstTime(boolean boo) {
        et.putBoolean(firstTimeKey, boo);
        et.commit();
    }

    public String getIsFirstTime() {
        // This returns the flag as text, "true" or "false"; an absent key gives "false".
        String firsttime = String.valueOf(shared.contains(firstTimeKey) ? shared.getBoolean(firstTimeKey, false) : false);
        return firsttime;
    }

    //.....Password........//
    public String password = "pass";

    /**
     * The value is stored under the key held in the password field, "pass", as plain text in the
     * same file.
     */
    public void setPassword(String password) {
        et.putString(this.password, password);
        et.commit();
    }

    public String getPassword() {
        return shared.contains(password) ? shared.getString(password, "") : "";
    }

    //.....nextdate........//
    public String nextdate = "date";

    /**
     * This stores its argument under the key held in nextdate, which is "date".
     */
    public void setNextdate(String password) {
        et.putString(this.nextdate, password);
        et.commit();
    }

    public String getNextdate() {
        // This returns the empty string when nothing has been stored yet.
        return shared.contains(nextdate) ? shared.getString(nextdate, "") : "";
    }

}
