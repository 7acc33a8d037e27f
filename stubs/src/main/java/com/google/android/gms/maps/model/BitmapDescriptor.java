/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor (play-services-maps, which leaves the
 * build): the image of a marker or ground overlay. It keeps what it was made from (a drawable
 * resource, a bitmap, or the default pin in a hue), so a run or a test can read it back.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The library's BitmapDescriptor has no public getters, so only code built against this stub can
 * call getResourceId, getBitmap or getHue.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The drawable resource it was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap it was made from, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The hue of the default pin (0 to 360), or -1 when it is not the default pin. */
    public float getHue() {
        return hue;
    }

    /** The image's width and height in pixels, or null for the default pin. */
    int[] size(Context context) {
        if (bitmap != null) {
            return new int[] {bitmap.getWidth(), bitmap.getHeight()};
        }
        if (resourceId != 0 && context != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resourceId, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new int[] {options.outWidth, options.outHeight};
            }
        }
        return null;
    }
}
