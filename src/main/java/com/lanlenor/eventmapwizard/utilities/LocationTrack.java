/*
 * Reads a one-off device position through LocationManager. Construction checks whether the GPS and
 * network providers are enabled and asks for location permission when neither fine nor coarse is
 * granted. It then copies the last known fix into latitude and longitude, taking it from GPS when
 * GPS is enabled and from the network provider otherwise. Callers check canGetLocation, then read
 * the getters, which prefer lastLocation over the stored doubles. The permission request, the
 * settings dialog and stopListener all act through the same Context, which must be an Activity for
 * the request and dialog to work.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanlenor.eventmapwizard.R;

/**
 * Used as a plain object built with a Context, not as a started service. It reads the last known
 * fix once, in the constructor.
 */
public class LocationTrack extends Service implements LocationListener {

    /**
     * Used for system services, resources, toasts, permission requests and dialogs; the permission
     * request casts it to Activity.
     */
    private final Context mContext;

    // flag for GPS status
    public boolean gpsEnabled = false;

    // flag for network status
    public boolean networkEnabled = false;

    // flag for whether a location can be obtained
    public boolean locationAvailable = false;

    // The minimum distance to change Updates
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    // Declaring a Location Manager
    public LocationManager locationManager;

    // Declaring a location
    public Location lastLocation;

    // Declaring latitude
    public double latitude;

    // Declaring longitude
    public double longitude;

    public LocationTrack(Context context) {
        // The no-argument Handler constructor throws when the calling thread has no Looper, so
        // construction must run on such a thread, such as the main thread. The handler itself is
        // not kept.
        new Handler();
        mContext = context;
        getLocation();
    }

    /**
     * Static route to mContext, used by the settings dialog's click listener.
     */
    public static Context getContext(LocationTrack track) {
        return track.mContext;
    }

    private void getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
            // Getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, locationAvailable stays false and latitude and longitude
            // stay 0.0.
            if (!gpsEnabled && !networkEnabled) {
                //no network provider is enabled
                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_service_provider_is_available), Toast.LENGTH_SHORT).show();
            } else {
                // This is set when either provider is on. The fix is read from GPS when it is on,
                // otherwise from the network provider.
                locationAvailable = true; // set location Available true, because either GPS or NETWORK is enabled
                if (gpsEnabled || networkEnabled) {
                        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            // A non-Activity context makes this cast throw ClassCastException,
                            // which the final catch logs, and then no fix is read. The request is
                            // asynchronous, so the read below runs before the user answers;
                            // without a grant it throws SecurityException, caught the same way.
                            ActivityCompat.requestPermissions((Activity) mContext,
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION},
                                    1);
                        }
                         if (locationManager != null) {
                             // Returns null when the chosen provider has no cached fix, and the
                             // fields then keep 0.0.
                             lastLocation = locationManager.getLastKnownLocation(gpsEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when either provider was enabled at construction, even if no fix was found.
     */
    public boolean canGetLocation() {
        return this.locationAvailable;
    }

    /**
     * Refreshes from lastLocation when it is set; otherwise it returns the stored value, which is
     * 0.0 or the last value from onLocationChanged.
     */
    public double getLatitude(){
        if(lastLocation != null){
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    public double getLongitude(){
        if(lastLocation != null){
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }

    /**
     * Location is not re-read after the user changes settings: getLocation runs only from the
     * constructor, so a new LocationTrack is needed to pick up the change.
     */
    public void showSettingsAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.gps_is_not_enabled));

        builder.setMessage(mContext.getResources().getString(R.string.do_you_want_to_turn_on_gps));
        builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getContext(LocationTrack.this).startActivity(intent);

            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Returns without unregistering when neither location permission is granted.
     */
    public void stopListener(){
        if(locationManager != null){
            // Check Permissions again
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            locationManager.removeUpdates(LocationTrack.this);
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates only the doubles and leaves lastLocation as it is, so the getters still return
        // the old fix whenever one was read at construction.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
