/*
 * Stand-in for Google Play services' FusedLocationProviderApi (play-services-location), whose real
 * provider needs Google Play services on a device. It hands each listener that asks for updates
 * the device position of standin.location.DeviceLocation: the present fix at once (if there is
 * one) and every new one a test or the start sets, on the main thread, until the listener is
 * removed. As on a device, the client must be connected and built with LocationServices.API, and
 * the app must hold a location permission.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import standin.location.DeviceLocation;

public final class FusedLocationProviderApi {

    private final Map<LocationListener, Consumer<Location>> watching = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * The request is ignored here: fixes come whenever DeviceLocation changes, where the real API
     * paces them by the request's interval, fastest interval and priority.
     */
    public synchronized PendingResult<Status> requestLocationUpdates(GoogleApiClient client,
            LocationRequest request, LocationListener listener) {
        check(client);
        Context context = client.getContext();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to request location updates.");
        }
        if (!watching.containsKey(listener)) {
            Consumer<Location> watcher = listener::onLocationChanged;
            watching.put(listener, watcher);
            DeviceLocation.watch(watcher);
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    public synchronized PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        check(client);
        Consumer<Location> watcher = watching.remove(listener);
        if (watcher != null) {
            DeviceLocation.unwatch(watcher);
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    private static void check(GoogleApiClient client) {
        if (!client.hasApi(LocationServices.API)) {
            throw new IllegalArgumentException("GoogleApiClient is not configured to use the LocationServices.API Api.");
        }
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
