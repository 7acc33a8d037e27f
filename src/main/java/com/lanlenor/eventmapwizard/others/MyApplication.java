/*
 * Starts before any activity: onCreate stores the instance, reads base_url from resources and
 * creates the FirebaseAnalytics client. The static helpers then log screen views, named events and
 * non-fatal exceptions through that one client. Every static member assumes onCreate has already
 * run; getContext and the logging methods would throw NullPointerException if called before it.
 */
package com.lanlenor.eventmapwizard.others;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanlenor.eventmapwizard.R;

/**
 * The app's Application. It holds the backend address that Config builds every URL from, read
 * from the base_url setting (res/values/settings.xml), and reports screens and events to
 * Firebase Analytics.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, before any screen loads Config.
     */
    public static String base_url;

    /**
     * Both fields are set once in onCreate and are only read afterwards.
     */
    private static MyApplication instance;
    private static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        base_url = getString(R.string.base_url);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Returns the application context, which lives as long as the process rather than as long
        // as an activity, so it is the one to keep in long-lived objects.
        return instance.getApplicationContext();
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /**
     * Reports that a screen is shown, under its display name and its class name.
     */
    public static void setScreenTracking(Activity activity, String screenName, String className) {
        Bundle bundle = new Bundle();
        // Both the display name and the class name go on the standard screen_view event.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public static void setLogEvent(String eventName, Bundle bundle) {
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Reports a caught exception, not fatal, with its description.
     */
    public void trackException(Exception e) {
        Bundle bundle = new Bundle();
        // String.valueOf gives the exception's class and message (Throwable.toString), or "null"
        // if e is null.
        bundle.putString("description", String.valueOf(e));
        bundle.putBoolean("fatal", false);
        // Logged under the custom name app_exception with fatal set to false, so these entries can
        // be told apart from crashes.
        firebaseAnalytics.logEvent("app_exception", bundle);
    }

    /**
     * Reports a screen that has no activity of its own, such as a fragment.
     */
    public void trackScreenView(String screenName) {
        Bundle bundle = new Bundle();
        // Only the screen name is sent; no class is attached.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
