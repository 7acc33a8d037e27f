/*
 * Gives a Google Map marker a custom info window built from one fixed InfoWindowData. The window
 * shows a title, a description, offer text, a special-offer badge, a rating and an image loaded by
 * Glide. Maps draws the returned view as a still image, so when the bitmap arrives from a slower
 * source the callback re-shows the stored marker's window, and getInfoWindow runs again with the
 * image ready. getInfoContents returns null, and getInfoWindow always returns a view, so the whole
 * window comes from getInfoWindow.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.InfoWindowData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class CustomInfowindowAdapter implements GoogleMap.InfoWindowAdapter {

    public Context context;
    /**
     * getInfoWindow fills the view from this one object, whatever marker it is asked for.
     */
    public InfoWindowData infoData;
    /**
     * Stored so the image callback can re-show this marker's window once the bitmap is loaded.
     */
    public Marker marker;

    public CustomInfowindowAdapter(Context ctx, InfoWindowData data, Marker marker) {
        context = ctx;
        infoData = data;
        this.marker = marker;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // The context must be an Activity, because its inflater is used here; the layout is
        // inflated with no parent.
        View view = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.layoutmap_eventdetail_adpins, null);

        TextView tv_adTitle = (TextView) view.findViewById(R.id.txt_infowindowAdPins_eventname);

        TextView tv_adDescription = (TextView) view.findViewById(R.id.txt_infowindowAdPins_description);

        ImageView img_ad = (ImageView) view.findViewById(R.id.img_infowindowAdPins);

        ImageView imgSpecial = view.findViewById(R.id.imgSpecial);

        RatingBar adRatings = view.findViewById(R.id.adRatings);

        TextView tv_adDescriptionOffer = (TextView) view.findViewById(R.id.txt_infowindowoffer_description);


        // Any exception, for example from a null field or a rating that is not a number, is
        // logged, and the view is returned as far as it was filled, with the later steps skipped.
        try {

            tv_adTitle.setText(infoData.getTitle());

            tv_adDescription.setText(infoData.getDescription());

            tv_adDescriptionOffer.setText(infoData.getOfferdescription());

            // Only the exact string "1" shows the badge; any other value hides it.
            if (infoData.getHasoffer().equals("1"))

                imgSpecial.setVisibility(View.VISIBLE);

            else
                imgSpecial.setVisibility(View.GONE);

            // For example, "3.5" sets three and a half stars; an empty string sets zero.
            if (infoData.getRating().length() > 0) {

                adRatings.setRating(Float.parseFloat(infoData.getRating()));

            } else {
                adRatings.setRating(0);
            }

            if (infoData.getImage().length() > 0) {
                Glide.with(context).asBitmap().load(infoData.getImage())
                        .apply(new RequestOptions().override(100, 100))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                                if (e != null) {

                                    e.printStackTrace();
                                }
                                // Returning false lets Glide go on with its own failure handling
                                // for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Re-show the window so the loaded image is drawn. A memory cache hit is
                                // delivered while the view is still being built, so no re-show is needed.
                                if (dataSource != DataSource.MEMORY_CACHE) {
                                    CustomInfowindowAdapter.this.marker.showInfoWindow();
                                }
                                // Returning false lets Glide put the bitmap into img_ad itself.
                                return false;
                            }
                        })
                        .into(img_ad);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
