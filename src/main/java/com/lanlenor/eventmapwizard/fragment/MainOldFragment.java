/*
 * Shows a styled Google map that follows the device's first location fix. onCreateView starts
 * loading the map and, on API 23 and up, shows a dialog and then asks for fine location permission
 * when it is missing. Once the map is ready and permission is held, a GoogleApiClient connects to
 * location services, onConnected requests high-accuracy updates every second, and
 * onLocationChanged stores each fix but moves the camera only for the first one after the view is
 * created. Permission granted later through onRequestPermissionsResult completes the same setup,
 * and onDestroyView stops the updates and drops the client and the map.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

public class MainOldFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Null until onMapReady and again after onDestroyView; onRequestPermissionsResult and
     * onLocationChanged both depend on that.
     */
    private GoogleMap mMap;
    public View rootView;
    public Context context;
    /**
     * Updated on every location fix; they stay 0 until the first one arrives.
     */
    public double latitude = 0, longitude = 0;
    /**
     * Request code that ties the requestPermissions call in dialogMessage to
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    public LocationRequest locationRequest;
    public GoogleApiClient googleApiClient;
    /**
     * True from each onCreateView until the camera has been moved to one real fix.
     */
    private boolean isFirstTime = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the permission-denied dialog, which is shown from a callback.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_old, container, false);
        // The map fragment is nested in this layout, so it is found through the child fragment
        // manager; getMapAsync calls onMapReady later, once the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Below API 23, permissions are granted at install time, so only newer versions check and
        // ask at runtime.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        }

        isFirstTime = true;

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        //Add custom JSON styling to map
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style));

        // The camera starts at this fixed point at zoom 18 and stays there until the first
        // location fix moves it.
        LatLng latLng = new LatLng(28.347240, -81.552720);
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(18).build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Without permission nothing more happens here; onRequestPermissionsResult completes the
        // setup once the user grants it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                buildAndConnectApiClient();
                mMap.setMyLocationEnabled(true);
                // The location dot is shown, but the built-in my-location button is hidden.
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        } else {
            buildAndConnectApiClient();
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Registers this fragment for connection callbacks, so onConnected starts location updates
     * once connect succeeds; each call replaces googleApiClient with a new client.
     */
    public synchronized void buildAndConnectApiClient() {
        // Create an instance of GoogleAPIClient.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        //Connect the GoogleApiClient
        googleApiClient.connect();
    }


    /**
     * Shows the explanation dialog and returns false when fine location is not granted; returns
     * true otherwise.
     */
    public boolean checkLocationPermission() {

        if ((ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            dialogMessage();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, which closes it and starts the
     * system permission request whose answer reaches onRequestPermissionsResult.
     */
    public void dialogMessage() {

        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);

        TextView txtDialogMsg = (TextView) dialog.findViewById(R.id.txtDialogMsg);
        TextView txtDialogOk = (TextView) dialog.findViewById(R.id.txtDialogOk);
        txtDialogMsg.setText(getResources().getString(R.string.gps_message));

        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {

        latitude = location.getLatitude();
        longitude = location.getLongitude();

        // If mMap is still null, the move throws, the catch absorbs it and isFirstTime stays true,
        // so the next fix tries again. After one success, later fixes only update latitude and
        // longitude.
        if (isFirstTime) {
            try {
                CameraPosition cameraPosition = new CameraPosition.Builder().
                        target(new LatLng(latitude, longitude)).
                        zoom(18).
                        build();
                mMap.moveCamera(CameraUpdateFactory.
                        newCameraPosition(cameraPosition));

                isFirstTime = false;
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onConnected(@Nullable Bundle bundle) {

        // Asks for a fix every 1000 ms, and no faster, at high accuracy; the permission check is
        // repeated because requestLocationUpdates needs the permission granted.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // When mMap is still null, onMapReady builds the client and enables the
                        // location layer itself once the map is ready.
                        if (mMap != null) {
                            // onMapReady may already have built the client, and the null check
                            // avoids building a second one.
                            if (googleApiClient == null) {
                                buildAndConnectApiClient();
                            }

                            mMap.setMyLocationEnabled(true);
                        }
                    }

                } else {

                    // permission denied
                    Utils.showPermissionDeniedDialog(getResources().getString(R.string.location_permission_is_necessary_to_display_map), context);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen both to the app tracker and to screen tracking, on every resume.
        MyApplication.getInstance().trackScreenView("Fragment Main");

        MyApplication.setScreenTracking(getActivity(),getResources().getString(R.string.main_map_screen),"MainFragment");
    }

    @Override
    public void onDestroyView() {
        // Updates are removed only while the client is connected, since FusedLocationApi needs a
        // connected client; the client is then disconnected and nulled so the next view builds a
        // fresh one.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        // Cleared so that onRequestPermissionsResult skips map work until onMapReady runs for the
        // next view.
        mMap = null;
        super.onDestroyView();
    }
}
