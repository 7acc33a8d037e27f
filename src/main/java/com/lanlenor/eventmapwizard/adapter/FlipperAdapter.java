/*
 * Supplies gallery pages, each loading one image through Cloudinary's fetch service with Glide and
 * a placeholder; a tap opens ZoomInActivity with the image's own address.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.ZoomInActivity;
import com.lanlenor.eventmapwizard.bean.GalleryimageData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FlipperAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<GalleryimageData> listImages;

    public FlipperAdapter(Context context, ArrayList<GalleryimageData> listImages) {
        this.context = context;
        this.listImages = listImages;
    }

    @Override
    public int getCount() {
        return listImages.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed, so callers read images from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new page is inflated on every call, ignoring convertView.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.viewpager_item_gallery, null);

        final ImageView imageView = itemView.findViewById(R.id.imageView_gallery);

        String cloudName = "demo";
        String fetchUrl = "https://res.cloudinary.com/" + cloudName + "/image/fetch/w_1000/";
        // The image address follows the fetch prefix, whose w_1000 asks for a copy 1000 pixels
        // wide.
        String url = fetchUrl + listImages.get(position).getImages();

        Glide.with(context).load(url).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into((imageView));

        itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The zoom screen gets the unprefixed address, not the resized copy.
            bundle.putString("ZOOMURL", listImages.get(position).getImages());
            Intent intent = new Intent(context, ZoomInActivity.class);
            intent.putExtras(bundle);
            // context must be an Activity, since it is cast to set the slide transition.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });

        return itemView;
    }
}
