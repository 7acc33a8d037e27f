/*
 * Lists events in a ListView grouped under start-date headers and supports text search. The
 * constructor keeps a copy of the starting entries in searchList. filter then empties dataList,
 * the same list object given to the superclass, and refills it: with the copy when the search text
 * is empty, or with the matching events plus new date headers built by displaySectionData. A
 * header carries a Date.toString() string, which SectionViewHolder parses back and shows as
 * MM/dd/yyyy. Event rows show the name, the start-to-end date range, the location and an image
 * loaded by Glide.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.CurrentEventData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CurrentEventAdapter extends ArrayAdapter<ListData> {


    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_SECTION = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    /**
     * One MM/dd/yyyy formatter serves row dates, search matching and header text; SimpleDateFormat
     * is not thread-safe, so it is only used on the UI thread here.
     */
    public SimpleDateFormat dateFormat;
    public Context context;
    /**
     * getView adds an event id here every time it binds an event row, so a row scrolled into view
     * twice adds its id twice.
     */
    private final List<String> eventData;

    /**
     * This is the same list object passed to the superclass; filter and displaySectionData change
     * it in place.
     */
    private final List<ListData> dataList;
    private final List<ListData> searchList;

    private final LayoutInflater layoutInflater;

    public CurrentEventAdapter(final Context context, final List<ListData> dataList) {
        super(context, 0, dataList);

        this.eventData = new ArrayList<String>();
        this.context = context;
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);

        // The copy keeps the starting entries after dataList is cleared, and every filter call
        // starts from it.
        this.searchList = new ArrayList<ListData>();
        this.searchList.addAll(dataList);

    }


    @NonNull
    private View getItemView(final int position, View convertView, ViewGroup parent) {

        ItemViewHolder itemViewHolder;

        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.listview_item, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // This cast is valid only because getView calls this method for VIEW_TYPE_ITEM entries
        // alone.
        final CurrentEventData data = (CurrentEventData) this.getItem(position);

        itemViewHolder.setMessage(data.getEventname());

        String dateTextLine1 = null;
        String dateTextLine2 = null;
        // If formatting the start date throws, for example on a null date, the end date is skipped
        // as well, both parts stay null and the row shows "null" on each side of the separator.
        try {
            Date startDate = data.getStartdate();
            dateTextLine1 = dateFormat.format(startDate);

            Date endDate = data.getEnddate();
            dateTextLine2 = dateFormat.format(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String date = dateTextLine1+context.getResources().getString(R.string.to)+dateTextLine2;

        itemViewHolder.setMessageLine2(date);
        itemViewHolder.setLocation(data.getLocation());
        itemViewHolder.setImage(data.getEventImage());

        return convertView;
    }


    @NonNull
    private View getSectionView(final int position, View convertView, ViewGroup parent) {

        SectionViewHolder sectionViewHolder;

        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.listview_item_header, parent, false);
            // A clickable header handles its own taps, so ListView item clicks do not fire for
            // headers.
            convertView.setClickable(true);

            sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);

        } else {

            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }

        final ListSection section = (ListSection) this.getItem(position);

        // Removes the substrings "_white", "_round" and "_hexagon" from the title before
        // SectionViewHolder parses it as a date.
        final String header = section.getTitle().replace("_white", "").replace("_round", "").replace("_hexagon", "");

        sectionViewHolder.setTitle(header);


        return convertView;
    }

    // Rebuilds the list with a section header before the first event of each start date
    private void displaySectionData(List<CurrentEventData> data) {

        this.dataList.clear();

        List<String> sectionList = new ArrayList<String>();

        for (int i = 0; i < data.size(); i++) {

            CurrentEventData item = null;

            ListSection section = null;

            // Headers are keyed on String.valueOf(startDate), which includes the time of day, so
            // two events on the same day at different times get separate headers. Only the first
            // event with a given key gets a header, so in the input order A, B, A the second A
            // event falls under B's header.
            if (!sectionList.contains(String.valueOf(data.get(i).getStartdate()))) {

                sectionList.add(String.valueOf(data.get(i).getStartdate()));

                // Only the nine fields set here are copied into the new row object.
                item = new CurrentEventData();

                item.setCity(data.get(i).getCity());
                item.setEventname(data.get(i).getEventname());
                item.setFavorite(data.get(i).getFavorite());
                item.setEnddate(data.get(i).getEnddate());
                item.setEventImage(data.get(i).getEventImage());
                item.setEventid(data.get(i).getEventid());
                item.setLocation(data.get(i).getLocation());
                item.setStartdate(data.get(i).getStartdate());
                item.setState(data.get(i).getState());


                section = new ListSection();
                // A null start date gives the title "null", which setTitle cannot parse, so that
                // header shows no text.
                section.setTitle(String.valueOf(item.getStartdate()));

                this.dataList.add(section);

            } else {

                item = new CurrentEventData();

                item.setCity(data.get(i).getCity());
                item.setEventname(data.get(i).getEventname());
                item.setFavorite(data.get(i).getFavorite());
                item.setEnddate(data.get(i).getEnddate());
                item.setEventImage(data.get(i).getEventImage());
                item.setEventid(data.get(i).getEventid());
                item.setLocation(data.get(i).getLocation());
                item.setStartdate(data.get(i).getStartdate());
                item.setState(data.get(i).getState());
            }

            // The event is added after its header, if it has one, so each header comes directly
            // before the first event of its group.
            this.dataList.add(item);

        }
    }

    private static boolean containsText(String value, String filterText) {
        // Null values never match, and filterText must already be lowercased for the comparison to
        // ignore case.
        return value != null && value.toLowerCase(Locale.getDefault()).contains(filterText);
    }

    public void filter(String filterText) {

        try {

            dataList.clear();

            List<CurrentEventData> filteredList = new ArrayList<CurrentEventData>();

            // Null or empty text restores the saved entries, including their original headers.
            if (TextUtils.isEmpty(filterText)) {

                filteredList.clear();

                this.dataList.addAll(searchList);

            } else {

                // The text is lowercased once, with the same default locale used for the row
                // values.
                filterText = filterText.toLowerCase(Locale.getDefault());
                for (ListData listData : this.searchList) {

                    if (listData instanceof CurrentEventData) {

                        final Date date = ((CurrentEventData) listData).getStartdate();
                        final Date enddate = ((CurrentEventData) listData).getEnddate();

                        // Row values and filterText are lowercased. Dates are compared in
                        // MM/dd/yyyy form.
                        if ((((CurrentEventData) listData).getEventname()).toLowerCase(Locale.getDefault()).contains(filterText)
                                || containsText(((CurrentEventData) listData).getCity(), filterText)
                                || containsText(((CurrentEventData) listData).getLocation(), filterText)
                                || containsText(((CurrentEventData) listData).getState(), filterText)
                                || (date != null && dateFormat.format(date).toLowerCase(Locale.getDefault()).contains(filterText))
                                || (enddate != null && dateFormat.format(enddate).toLowerCase(Locale.getDefault()).contains(filterText))) {

                            filteredList.add((CurrentEventData) listData);

                        }
                    }
                }

                // The headers are rebuilt from the matches only; for example, two matching events
                // with the same start date give one header followed by both rows.
                displaySectionData(filteredList);

            }
            // Only reached when no exception was thrown; the catch below only logs, so an error
            // leaves dataList as far as it had been refilled.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public ListData getItem(final int position) {

        // An empty list gives null, but an out-of-range position on a non-empty list still throws.
        if (this.dataList.isEmpty()) {
            return null;
        }

        return this.dataList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(final int position) {
        if (this.getCount() > 0) {
            //check if position is a section
            if (this.getItem(position) instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            }
            //check if position is an item
            else if (this.getItem(position) instanceof CurrentEventData) {
                return VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_NONE;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        if (this.getItemViewType(position) == VIEW_TYPE_SECTION) {
            return this.getSectionView(position, convertView, parent);
        } else if (this.getItemViewType(position) == VIEW_TYPE_ITEM) {
            // The id is recorded before the row is bound, on every call, including calls for
            // recycled views.
            CurrentEventData item = (CurrentEventData) this.getItem(position);
            eventData.add(item.getEventid());
            return this.getItemView(position, convertView, parent);
        } else {
            return null;
        }

    }

    public class SectionViewHolder {

        public TextView titleView;

        public SectionViewHolder(View convertView) {

            this.titleView = (TextView) convertView
                    .findViewById(R.id.txt_current_itemHeader);
        }

        // The title is a Date.toString() value; shown in the adapter's date format
        public void setTitle(String title) {
            // Date.toString() always uses English day and month names, so parsing uses an
            // English locale. If the parse fails, dateText stays null and the header shows no text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US);
            Date d = null;
            String dateText = null;
            try {
                d = dateFormat.parse(title);
                // Reformats with the adapter's MM/dd/yyyy formatter, so header text matches the
                // dates shown in the rows.
                dateText = CurrentEventAdapter.this.dateFormat.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.titleView.setText(dateText);
        }
    }

    public class ItemViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView locationView;
        public ImageView imageView;

        public ItemViewHolder(View convertView) {

            this.nameView = (TextView) convertView.findViewById(R.id.txt_publicevent_eventName);
            this.dateView = (TextView) convertView.findViewById(R.id.txt_publicevent_date);
            this.locationView = (TextView) convertView.findViewById(R.id.txt_current_location);
            this.imageView = (ImageView) convertView.findViewById(R.id.img_publicevent);
            ImageView arrowView = (ImageView) convertView.findViewById(R.id.img_publicevent_arrow);
        }


        /**
         * Glide loads the image asynchronously into this row's ImageView and shows the placeholder
         * until it arrives; a new load on a recycled row replaces the earlier request.
         */
        public void setImage(String imageName) {
            Glide.with(context)
                    .load(imageName)
                    .apply(new RequestOptions()
                            .placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(this.imageView);
        }

        public void setLocation(String location) {
            this.locationView.setText(location);
        }

        public void setMessage(String message) {
            this.nameView.setText(message);
        }

        public void setMessageLine2(String message) {
            // String.valueOf turns a null message into the text "null".
            this.dateView.setText(String.valueOf(message));
        }
    }

}
