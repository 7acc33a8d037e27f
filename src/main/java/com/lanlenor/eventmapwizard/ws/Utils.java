/*
 * A single static progressDialog is shared by every screen. Each show method hides the current
 * dialog before showing its own, and hideProgressDialog clears the field, so at most one tracked
 * dialog exists and the last caller's dialog is the one on screen. Most of the remaining methods
 * keep no state and pass their arguments unchanged to Utility.Companion or to the inherited
 * methods. The length, distance, current date, sort and bitmap sampling methods do their work
 * here. getImageFromPinName also writes the inherited pinType field.
 */
package com.lanlenor.eventmapwizard.ws;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.MyEventsModel;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import cc.cloudist.acplibrary.ACProgressFlower;

/**
 * Static helpers of the app under one name. The sport ids, the sorts, the message dialog and the
 * map helpers are those of utilities.Utils, which this class extends; the colour, font, text and
 * unit helpers are those of utilities.Utility, to which the methods below hand the work. This
 * class adds the one progress dialog, toasts, the network check, length conversions, the event
 * types and the rest that neither has.
 */
public class Utils extends com.lanlenor.eventmapwizard.utilities.Utils {

    /**
     * The event types the event-type picker sets; screens compare them ignoring case.
     */
    public static String event_tournament = "tournament";
    public static String event_league = "league";
    public static String event_festival = "festival";
    /**
     * The beach soccer sport id, which utilities.Utils names event_beachsoccer.
     */
    public static String event_beach_soccer = event_beachsoccer;

    /**
     * Holds the last dialog shown; the dialog keeps its context, and so the activity it was shown
     * in, until it is hidden.
     */
    private static Dialog progressDialog;

    /**
     * Private, so the class is used only through its static members; super(context) is needed
     * because the parent takes a Context.
     */
    private Utils(Context context) {
        super(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        // The same check that ConnectionDetector uses.
        return AsyncVolleyRequest.hasConnection(context);
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * An information message with an OK button: the app's message dialog.
     */
    public static void showDialog(String message, Context context) {
        dialogMessage(context, message);
    }

    /**
     * Shows the spinning-flower progress dialog, replacing one already showing.
     */
    public static void showProgressDialog(Context context) {
        // The old dialog is hidden first, because the field can track only one and an overwritten
        // dialog could no longer be dismissed.
        hideProgressDialog();
        ACProgressFlower flower = new ACProgressFlower.Builder(context)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // Neither the back key nor a touch outside closes it; only hideProgressDialog does.
        flower.setCancelable(false);
        flower.setCanceledOnTouchOutside(false);
        progressDialog = flower;
        progressDialog.show();
    }

    /**
     * A small progress dialog: a spinner beside the message.
     */
    public static void showSimpleSpinProgressDialog(Context context, String message) {
        showMessageProgressDialog(context, message, false);
    }

    /**
     * A progress dialog that covers the whole screen: a spinner above the message.
     */
    public static void showProgressDialogFullScreen(Context context, String message) {
        showMessageProgressDialog(context, message, true);
    }

    private static void showMessageProgressDialog(Context context, String message, boolean fullScreen) {
        hideProgressDialog();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, for example 32 px at density 2.
        int padding = dp2px(16, context);
        LinearLayout layout = new LinearLayout(context);
        // Full screen stacks the spinner above the text; otherwise they sit side by side.
        layout.setOrientation(fullScreen ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, padding, padding, padding);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // getWindow can be null; the full-screen version gets a white background and fills the
        // screen.
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        progressDialog = dialog;
        progressDialog.show();
    }

    /**
     * Dismisses the progress dialog if one is showing; safe to call when none is.
     */
    public static void hideProgressDialog() {
        // Dismissing a dialog whose activity has already gone throws IllegalArgumentException, and
        // that case is swallowed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
        }
        // The field is cleared even when nothing was showing, so no stale dialog or activity is
        // kept.
        progressDialog = null;
    }

    public static int dp2px(int dp, Context context) {
        // applyDimension returns pixels as a float and the cast truncates: 15 dp at density 2.625
        // is 39.375, which gives 39.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void hideSoftKeyboard(Activity activity) {
        Utility.Companion.hideSoftKeyboard(activity);
    }

    // ---- lengths: field sizes are sent to the server in yards and kept in meters ----

    public static double feetToYards(double feet) {
        // Three feet to a yard; 30 ft gives 10 yd.
        return feet / 3;
    }

    public static double metersToYards(double meters) {
        // One yard is exactly 0.9144 m; 100 m gives about 109.36 yd.
        return meters / 0.9144;
    }

    public static double yardsToMeter(double yards) {
        // 100 yd gives 91.44 m.
        return yards * 0.9144;
    }

    /**
     * amount in m² in the unit named (the strings feet, meters, yards, miles, kilometers).
     */
    public static double unitConversionArea(double amount, String unit) {
        return Utility.Companion.unitConversionArea(amount, unit);
    }

    /**
     * amount in m in the unit named (the strings feet, meters, yards, miles, kilometers).
     */
    public static double unitConversionLength(double amount, String unit) {
        return Utility.Companion.unitConversionLength(amount, unit);
    }

    /**
     * Great-circle distance between two points in kilometres (haversine, mean Earth radius).
     */
    public static double CalculationByDistance(LatLng start, LatLng end) {
        double radius = 6371;
        double dLat = Math.toRadians(end.latitude - start.latitude);
        double dLon = Math.toRadians(end.longitude - start.longitude);
        // a is the haversine of the central angle, built from the latitude and longitude
        // differences.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(start.latitude)) * Math.cos(Math.toRadians(end.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // 2·asin(√a) is that angle in radians, so multiplying by the radius gives km; one degree
        // of latitude along a meridian comes to about 111.19 km.
        return radius * 2 * Math.asin(Math.sqrt(a));
    }

    public static ArrayList<LatLng> getLatLongListFromMeters(LatLng center, String height, String width, double space) {
        return Utility.Companion.getLatLongListFromMeters(center, height, width, space);
    }

    public static ArrayList<LatLng> getLatLongListFromMeters(LatLng center, String height, String width, double space, int angle) {
        return Utility.Companion.getLatLongListFromMeters(center, height, width, space, angle);
    }

    // ---- dates ----

    /**
     * Reformats date from pattern input to pattern output; the text comes back unchanged when it
     * does not match input.
     */
    public static String getDateFormat(String input, String output, String date) {
        return Utility.Companion.getDateFormat(input, output, date);
    }

    public static String getCurrentDateInFormat(String format) {
        // Formats the current time using the device's default locale and time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    // ---- sorts ----

    /**
     * Referees by name (their refid is the name shown), ignoring case.
     */
    public static void sortDataReferee(ArrayList<EditScoreRefereeModel> sortedArray) {
        Collections.sort(sortedArray, new Comparator<EditScoreRefereeModel>() {
            @Override
            public int compare(EditScoreRefereeModel lhs, EditScoreRefereeModel rhs) {
                // Case-insensitive comparison; Collections.sort is stable, so referees with equal
                // names keep their previous order.
                return lhs.getRefid().compareToIgnoreCase(rhs.getRefid());
            }
        });
    }

    /**
     * Latest start date first, the order of the other event lists.
     */
    public static void sortMyEvents(ArrayList<MyEventsModel> sortedArray) {
        Collections.sort(sortedArray, new Comparator<MyEventsModel>() {
            @Override
            public int compare(MyEventsModel lhs, MyEventsModel rhs) {
                // The arguments are swapped so that larger start dates sort first.
                return rhs.getStartdate().compareTo(lhs.getStartdate());
            }
        });
    }

    // ---- colours ----

    public static int adjustAlpha(int color, int alpha) {
        return Utility.Companion.adjustAlpha(color, alpha);
    }

    public static int getColorWithFloatAlpha(int color, float ratio) {
        return Utility.Companion.getColorWithFloatAlpha(color, ratio);
    }

    /**
     * The alpha of color as a fraction from 0 to 1.
     */
    public static float getAlphaFromColorInFloat(int color) {
        // Worked example: alpha 128 gives about 0.502, and 255 gives 1.
        return Color.alpha(color) / 255f;
    }

    public static String getHexColor(int color) {
        return Utility.Companion.getHexColor(color);
    }

    public static String getHexColorWithAlpha(int color, float alpha) {
        return Utility.Companion.getHexColorWithAlpha(color, alpha);
    }

    // ---- text, fonts and bitmaps ----

    public static String removeLastChar(String s) {
        return Utility.Companion.removeLastChar(s);
    }

    public static String getImageName(String url) {
        return Utility.Companion.getImageName(url);
    }

    /**
     * The pin's picture, as utilities.Utils gives it, with the kind the map editor reads from pinType
     * after the call: 1 the destination (rally), 11 an added location (rally_silver), 12 the main
     * parking point (parkingpoint), 0 any other pin.
     */
    public static int getImageFromPinName(String pinname) {
        // The inherited lookup runs first and supplies the picture.
        int image = com.lanlenor.eventmapwizard.utilities.Utils.getImageFromPinName(pinname);
        // pinType is overwritten only for rally_silver (11) and parkingpoint (12); any other name
        // keeps whatever value the inherited call left.
        pinType = pinname.equals("rally_silver") ? 11 : pinname.equals("parkingpoint") ? 12 : pinType;
        return image;
    }

    public static Typeface setFonts(String font, Context context) {
        return Utility.Companion.setFonts(font, context);
    }

    public static Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface typeface, int bgColor) {
        return Utility.Companion.textAsBitmap(text, textSize, textColor, typeface, bgColor);
    }

    public static Bitmap setRoundedCornerBitmap(Bitmap bitmap, int color, int cornerDips, int borderDips, Context context) {
        return Utility.Companion.setRoundedCornerBitmap(bitmap, color, cornerDips, borderDips, context);
    }

    /**
     * Decodes the image file at path, scaled down by a power of two so that it stays at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // The factor doubles while the halved image still meets both requirements: for 4000 × 3000
        // with a request of 1000 × 750, 2 and 4 pass and 8 fails, so the factor is 4 and the
        // result is 1000 × 750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // The second pass decodes the pixels at the chosen factor.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void showPermissionDeniedDialog(String message, Context context) {
        Utility.Companion.showPermissionDeniedDialog(message, context);
    }
}
