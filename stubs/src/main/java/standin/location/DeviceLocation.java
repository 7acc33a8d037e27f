/*
 * Part of the stand-ins for Google Play services' fused location and the map's my-location layer
 * (play-services-location, play-services-maps): where "the device" is. There is no GPS here, so
 * the position comes from a setting or a test:
 *   - the system property standin.location=LAT,LNG (for example -Dstandin.location=40.78,-73.97)
 *     gives the position at the start; without it the device has no fix (null);
 *   - DeviceLocation.set(lat, lng), called only by tests and the start, moves the device: every
 *     listener that asked the fused location stand-in for updates gets the new fix on the main
 *     thread.
 * The stand-ins (LocationServices.FusedLocationApi, FusedLocationProviderClient,
 * GoogleMap.getMyLocation) read it from here.
 */
package standin.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class DeviceLocation {

    /** The system property that gives the start position, as "LAT,LNG". */
    public static final String PROPERTY = "standin.location";

    private static Location current;
    private static boolean read;
    private static final List<Consumer<Location>> watchers = new ArrayList<>();

    private DeviceLocation() {
    }

    /** The device's position now (a copy), or null while it has no fix. */
    public static synchronized Location get() {
        if (!read) {
            read = true;
            String setting = System.getProperty(PROPERTY);
            if (setting != null && !setting.trim().isEmpty()) {
                String[] parts = setting.split(",");
                current = fix(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            }
        }
        return current == null ? null : new Location(current);
    }

    /** Moves the device (tests and the start only) and hands the new fix to every watcher. */
    public static void set(double latitude, double longitude) {
        List<Consumer<Location>> toTell;
        synchronized (DeviceLocation.class) {
            read = true;
            current = fix(latitude, longitude);
            toTell = new ArrayList<>(watchers);
        }
        for (Consumer<Location> watcher : toTell) {
            deliver(watcher, get());
        }
    }

    /** Lets a stand-in hear of each new fix; it gets the present fix at once if there is one. */
    public static void watch(Consumer<Location> watcher) {
        Location now = get();
        synchronized (DeviceLocation.class) {
            watchers.add(watcher);
        }
        if (now != null) {
            deliver(watcher, now);
        }
    }

    public static synchronized void unwatch(Consumer<Location> watcher) {
        watchers.remove(watcher);
    }

    private static void deliver(Consumer<Location> watcher, Location location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (DeviceLocation.class) {
                if (!watchers.contains(watcher)) {
                    return;
                }
            }
            watcher.accept(location);
        });
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Every fix has a fixed 5-metre accuracy and the current time; fused fixes from Play
        // services carry the accuracy and time the device measured.
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
