/*
 * Shows advertiser entries in a ListView, one row per AdListData, with a title, description, offer
 * text, a banner loaded through Glide and a rating. Rows are recycled: a ViewHolder kept as the
 * view tag caches the child views, so getView looks them up only when it inflates a new row.
 * Binding stops at the first NullPointerException, which is printed, and the rest of the row keeps
 * whatever it already showed.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.utilities.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class EventAdvertisersAdapter extends ArrayAdapter<AdListData> {
    // declaring our ArrayList of items
    private final List<AdListData> listEventAdvertisersData;
    // The context
    private final Context context;

    // View lookup cache
    public class ViewHolder {
        public ImageView image, specialImage;
        public TextView title, description, offerDescription;
        public RatingBar ratingBar;

        private ViewHolder() {}
    }

    public EventAdvertisersAdapter(Context context, List<AdListData> advertisersData) {
        super(context, 0, advertisersData);
        this.context = context;
        listEventAdvertisersData = advertisersData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final EventAdvertisersAdapter.ViewHolder holder;
        // 2. Get rowView from inflater
        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.listviewitem_local_sponsors, null);
            holder = new EventAdvertisersAdapter.ViewHolder();
            holder.image = convertView.findViewById(R.id.img_infowindowAdPins);
            ImageView imageViewArrow = convertView.findViewById(R.id.img_infowindowAdPins_arrow);
            holder.title = convertView.findViewById(R.id.txt_infowindowAdPins_eventname);
            holder.description = convertView.findViewById(R.id.txt_infowindowAdPins_description);
            holder.offerDescription = convertView.findViewById(R.id.txt_infowindowoffer_description);
            holder.specialImage = convertView.findViewById(R.id.imgSpecial);
            holder.ratingBar = convertView.findViewById(R.id.adRatings);
            convertView.setTag(holder);
        }else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // 4. Set the text for textView
            holder.title.setText(listEventAdvertisersData.get(position).getTitle());
            holder.description.setText(listEventAdvertisersData.get(position).getDescription());
            holder.offerDescription.setText(listEventAdvertisersData.get(position).getOfferdescription());
            // Glide shows the placeholder drawable until the banner loads, then draws the banner
            // with rounded corners.
            RequestOptions options = new RequestOptions()
                    .placeholder(context.getResources().getDrawable(R.drawable.placeholder));
            Glide.with(context)
                    .load((listEventAdvertisersData.get(position).getAdbanner()))
                    .apply(options)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 10, 2)))
                    .into(holder.image);
            // An empty rating shows 0 stars; a non-empty rating must parse as a float.
            if (listEventAdvertisersData.get(position).getRating().length() > 0)
                holder.ratingBar.setRating(Float.parseFloat(listEventAdvertisersData.get(position).getRating()));
            else
                holder.ratingBar.setRating(0);
            if (!listEventAdvertisersData.get(position).getHasoffer().equals(null)) {
                if (listEventAdvertisersData.get(position).getHasoffer().length() > 0) {
                    // "1" shows the special badge and the rating bar, and any other non-empty
                    // value hides both. An empty value leaves them as the recycled row had them.
                    if (listEventAdvertisersData.get(position).getHasoffer().equals("1")) {
                        holder.specialImage.setVisibility(View.VISIBLE);
                        holder.ratingBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.specialImage.setVisibility(View.GONE);
                        holder.ratingBar.setVisibility(View.GONE);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
