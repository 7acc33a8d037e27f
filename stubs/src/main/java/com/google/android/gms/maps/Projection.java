/*
 * Stand-in for the Google Maps SDK's Projection (play-services-maps, which leaves the build):
 * turns map points into view pixels and back for the camera at the time GoogleMap.getProjection
 * was called (a snapshot, as on a device). It is a Web-Mercator projection: the camera's target
 * sits in the middle of the view, the world is 256 dp wide at zoom 0 and doubles with each zoom
 * step, and the map is turned by the camera's bearing. Tilt is left aside.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final double halfWidth;
    private final double halfHeight;
    private final double bearing;

    Projection(CameraPosition camera, int widthPx, int heightPx, float density) {
        worldSize = 256.0 * density * Math.pow(2, camera.zoom);
        centreX = worldX(camera.target.longitude);
        centreY = worldY(camera.target.latitude);
        halfWidth = widthPx / 2.0;
        halfHeight = heightPx / 2.0;
        bearing = Math.toRadians(camera.bearing);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - centreX;
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = worldY(location.latitude) - centreY;
        double x = dx * Math.cos(-bearing) - dy * Math.sin(-bearing);
        double y = dx * Math.sin(-bearing) + dy * Math.cos(-bearing);
        return new Point((int) Math.round(halfWidth + x), (int) Math.round(halfHeight + y));
    }

    public LatLng fromScreenLocation(Point point) {
        double rx = point.x - halfWidth;
        double ry = point.y - halfHeight;
        double x = centreX + rx * Math.cos(bearing) - ry * Math.sin(bearing);
        double y = centreY + rx * Math.sin(bearing) + ry * Math.cos(bearing);
        double longitude = x / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
