/*
 * Holds a text label placed on the map: its position, text, font, size, colours, height and width,
 * background alpha, the marker that draws it and the isAddMyMAp flag. getMarkerOptions turns a
 * caller's styled TextView into the marker icon, so that view must already show the label's
 * current text and colours when it is called. The copy constructor shares the marker with its
 * source.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanlenor.eventmapwizard.R;

import java.io.Serializable;

public class LabelModel implements Serializable {
    public LatLng labelLatLng;
    public String labelText = "Label Text", labelFontName = "Arial";
    /**
     * The colour defaults are colour resource ids rather than ARGB values, so they must be
     * resolved through resources before drawing. Width starts at 0 and height at 70.
     */
    public int labelTextSize = 20, labelTextColor = R.color.white, labelBgColor = R.color.default_label_color, height = 70, width;
    public float backgroundColorAlpha = 1F;
    public Marker labelMarker;
    public boolean isAddMyMAp = false;

    public LabelModel() {
    }

    /**
     * The copy shares the source's Marker, so changes made through either model's labelMarker act
     * on the same map marker; the remaining fields are values or immutable objects.
     */
    public LabelModel(LabelModel labelModel) {
        this.labelLatLng = labelModel.labelLatLng;
        this.labelText = labelModel.labelText;
        this.labelTextSize = labelModel.labelTextSize;
        this.labelTextColor = labelModel.labelTextColor;
        this.labelBgColor = labelModel.labelBgColor;
        this.labelFontName = labelModel.labelFontName;
        this.height = labelModel.height;
        this.width = labelModel.width;
        this.backgroundColorAlpha = labelModel.backgroundColorAlpha;
        this.labelMarker = labelModel.labelMarker;
        this.isAddMyMAp = labelModel.isAddMyMAp;
    }

    public float getBackgroundColorAlpha() {
        return backgroundColorAlpha;
    }

    public int getHeight() {
        return height;
    }

    public int getLabelBgColor() {
        return labelBgColor;
    }

    public String getLabelFontName() {
        return labelFontName;
    }

    public LatLng getLabelLatLng() {
        return labelLatLng;
    }

    public Marker getLabelMarker() {
        return labelMarker;
    }

    public String getLabelText() {
        return labelText;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public int getLabelTextSize() {
        return labelTextSize;
    }

    public int getWidth() {
        return width;
    }

    public void setBackgroundColorAlpha(float backgroundColorAlpha) {
        this.backgroundColorAlpha = backgroundColorAlpha;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLabelBgColor(int labelBgColor) {
        this.labelBgColor = labelBgColor;
    }

    public void setLabelFontName(String labelFontName) {
        this.labelFontName = labelFontName;
    }

    public void setLabelLatLng(LatLng labelLatLng) {
        this.labelLatLng = labelLatLng;
    }

    public void setLabelMarker(Marker labelMarker) {
        this.labelMarker = labelMarker;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isAddMyMAp() {
        return isAddMyMAp;
    }

    public void setAddMyMAp(boolean addMyMAp) {
        isAddMyMAp = addMyMAp;
    }

    /**
     * The id of the label's marker on the map (its hash code), set when the marker is added.
     */
    public String hashNumber;

    /**
     * A marker at labelLatLng that shows the label as drawn by titleView (its current text, colours
     * and size); without a view, a plain marker.
     */
    public MarkerOptions getMarkerOptions(Context context, TextView titleView) {
        MarkerOptions options = new MarkerOptions().position(labelLatLng);
        // With a null titleView the options carry only the position, so the map shows its default
        // marker icon.
        if (titleView != null) {
            // Measuring with UNSPECIFIED lets the view take its natural size for its current text;
            // without measure and layout, a view not attached to a window has zero size and draws
            // nothing.
            titleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Clamping to at least 1 pixel keeps createBitmap from throwing on an empty view: for
            // example, a measured width of 0 gives a bitmap 1 pixel wide and h high.
            int w = Math.max(1, titleView.getMeasuredWidth()), h = Math.max(1, titleView.getMeasuredHeight());
            titleView.layout(0, 0, w, h);
            // ARGB_8888 keeps an alpha channel, so transparent parts of the view stay transparent
            // in the icon.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            titleView.draw(new Canvas(bitmap));
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        return options;
    }
}
