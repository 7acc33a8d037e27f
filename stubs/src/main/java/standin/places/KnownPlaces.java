/*
 * Part of the stand-ins for the Google Places APIs (the new com.google.android.libraries.places and
 * the old com.google.android.gms.location.places), which no registry here serves and which would
 * ask Google's servers. The stand-ins answer from this small place list of their own,
 * resources/standin/places.json (id, name, address, latitude, longitude): a query matches a place
 * when each of its words is found in the place's name or address, ignoring case.
 */
package standin.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class KnownPlaces {

    /** One place of the list. */
    public static final class Entry {
        public final String id;
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;

        Entry(JSONObject json) throws JSONException {
            id = json.getString("id");
            name = json.getString("name");
            address = json.getString("address");
            latitude = json.getDouble("lat");
            longitude = json.getDouble("lng");
        }

        /** Name and address, as a full place description. */
        public String fullText() {
            return name + ", " + address;
        }
    }

    private static List<Entry> places;

    private KnownPlaces() {
    }

    private static synchronized List<Entry> all() {
        if (places == null) {
            List<Entry> list = new ArrayList<>();
            try (InputStream in = KnownPlaces.class.getResourceAsStream("/standin/places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Entry(array.getJSONObject(i)));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("standin/places.json cannot be read", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The places whose name or address holds every word of the query, in list order. */
    public static List<Entry> match(String query) {
        // Every matching place comes back, in list order; Places autocomplete returns at most five
        // predictions, ranked by its servers.
        List<Entry> found = new ArrayList<>();
        String[] words = words(query);
        if (words.length == 0) {
            return found;
        }
        for (Entry place : all()) {
            String text = place.fullText().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(place);
            }
        }
        return found;
    }

    /** The place with this id, or null. */
    public static Entry find(String id) {
        for (Entry place : all()) {
            if (place.id.equals(id)) {
                return place;
            }
        }
        return null;
    }

    /** The text with the style (if any) laid over each place where a word of the query occurs. */
    public static CharSequence styled(String text, String query, CharacterStyle style) {
        SpannableString spannable = new SpannableString(text);
        if (style == null) {
            return spannable;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words(query)) {
            // Each occurrence of each query word gets its own wrapped copy of the style, overlaps
            // included; the Places API styles only the ranges its servers report as matched.
            for (int at = lower.indexOf(word); at >= 0; at = lower.indexOf(word, at + word.length())) {
                spannable.setSpan(CharacterStyle.wrap(style), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static String[] words(String query) {
        String trimmed = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }
}
