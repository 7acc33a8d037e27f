/*
 * Reads the saved event-detail JSON from PrefManager, parses it with Gson and fills the detail
 * rows from the first event in the data list. Every row goes through show, which hides both the
 * label and the value when the text is empty. join builds the address and contact rows from
 * whichever parts are set. The star's first state comes from ViewEventMapActivity._star;
 * setFavourite changes it later.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.bean.EventDetail_Data;
import com.lanlenor.eventmapwizard.bean.EventDetail_MainObjectBean;
import com.lanlenor.eventmapwizard.database.PrefManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The event hub's details page: the event the hub keeps (PrefManager EventDetailResponse) as
 * EventDetail_Data holds it (name, dates, address, contact, description, notes, register link,
 * registration fee, director, teams, attends), and its favourite star, which the hub's star sets.
 */
public class EventDetailFragment extends Fragment {
    /**
     * The root view, which show uses to find the rows.
     */
    private View view;
    /**
     * Null until onCreateView runs, which setFavourite checks.
     */
    private TextView tvStar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_detail, container, false);
        tvStar = view.findViewById(R.id.tvEventDetailStar);
        EventDetail_Data event = null;
        // A null stored string parses to null, and malformed JSON throws and is caught here.
        // Either way event stays null, so only the star is set.
        try {
            EventDetail_MainObjectBean detail = new Gson().fromJson(new PrefManager(getActivity()).getEventDetailResponse(), EventDetail_MainObjectBean.class);
            // Only the first event of the data list is shown; an empty list counts as no event.
            if (detail != null && detail.getData() != null && detail.getData().size() > 0) {
                event = detail.getData().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (event != null) {
            ((TextView) view.findViewById(R.id.tvEventDetailName)).setText(event.getEventname());
            // With no start date the dates row is hidden. Otherwise it shows the start, then the
            // R.string.to text, then the end; a missing end gives an empty end part.
            show(R.id.tvEventDetailDatesLabel, R.id.tvEventDetailDates, event.getStartdate() == null ? ""
                    : date(event.getStartdate()) + getString(R.string.to) + date(event.getEnddate()));
            // The inner join makes state and zip a single part. For example, location "L", city
            // "C", state "S" and zip "Z", with no address, give "L, C, S Z".
            show(R.id.tvEventDetailAddressLabel, R.id.tvEventDetailAddress, join(", ", event.getLocation(), event.getAddress(),
                    event.getEventcity(), join(" ", event.getEventstate(), event.getEventzip()), event.getEventcountry()));
            show(R.id.tvEventDetailContactLabel, R.id.tvEventDetailContact, join("\n", event.getEmail(), event.getPhone(), event.getWebsite()));
            show(R.id.tvEventDetailDescLabel, R.id.tvEventDetailDesc, event.getEventdesc());
            show(R.id.tvEventDetailNotesLabel, R.id.tvEventDetailNotes, event.getEventnotes());
            show(R.id.tvEventDetailRegisterLabel, R.id.tvEventDetailRegister, event.getEventregisterlink());
            show(R.id.tvEventDetailPriceLabel, R.id.tvEventDetailPrice, event.getRegistrationfee());
            show(R.id.tvEventDetailDirectorLabel, R.id.tvEventDetailDirector, event.getDirector());
            show(R.id.tvEventDetailTeamsLabel, R.id.tvEventDetailTeams, event.getTeams());
            show(R.id.tvEventDetailAttendsLabel, R.id.tvEventDetailAttends, event.getAttends());
        }
        // A _star of 1 means favourite; any other value shows the empty star.
        setFavourite(ViewEventMapActivity._star == 1);
        return view;
    }

    /** Shows the event as a favourite (a filled star) or not (an empty one). */
    public void setFavourite(boolean favourite) {
        // Calls made before the view exists do nothing.
        if (tvStar != null)
            tvStar.setText(favourite ? R.string.icon_fill_star : R.string.icon_empty_star);
    }

    /** The row with its label, or neither when the event has no such detail. */
    private void show(int labelId, int valueId, String value) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the row; whitespace-only text
        // still shows.
        int visibility = TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE;
        view.findViewById(labelId).setVisibility(visibility);
        TextView text = view.findViewById(valueId);
        text.setVisibility(visibility);
        text.setText(value);
    }

    private static String date(Date date) {
        // A null date gives an empty string. The US locale fixes the format to month/day/year with
        // ASCII digits on any device.
        return date == null ? "" : new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    /** The parts that are set, joined by the separator. */
    private static String join(String separator, String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            // Null, empty and blank parts are skipped, so no doubled or leading separators appear.
            // For example, join(", ", "A", " ", "B ") gives "A, B".
            if (!TextUtils.isEmpty(part) && !part.trim().isEmpty()) {
                // The separator is added only once something is already in the buffer.
                joined.append(joined.length() > 0 ? separator : "").append(part.trim());
            }
        }
        return joined.toString();
    }
}
