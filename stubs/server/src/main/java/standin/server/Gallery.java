// Stand-in for the app's backend (not available here): the events' galleries, kept in the Store. Each
// picture has its gallery id, its event and its address (where it was uploaded: the Cloudinary
// stand-in's secure_url). Access is synchronized and returns copies.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Gallery {
    /** One picture of an event's gallery; component names are those of the API answers. */
    public record Picture(String galleryid, String eventid, String images, String created_at) {
    }

    private final Map<String, Picture> pictures = new LinkedHashMap<>();
    private long lastId;

    Gallery() {
    }

    /** Adds the pictures (their addresses) to the event's gallery; answers them with their ids. */
    public synchronized List<Picture> add(String eventId, List<String> addresses, String createdAt) {
        List<Picture> added = new ArrayList<>();
        for (String address : addresses) {
            Picture picture = new Picture(String.valueOf(++lastId), eventId, address, createdAt);
            pictures.put(picture.galleryid(), picture);
            added.add(picture);
        }
        return added;
    }

    /** The event's pictures, oldest first. */
    public synchronized List<Picture> of(String eventId) {
        return pictures.values().stream().filter(p -> p.eventid().equals(eventId)).toList();
    }

    /** Removes that picture of the event; answers whether the event had it. */
    public synchronized boolean delete(String eventId, String galleryId) {
        Picture picture = galleryId == null ? null : pictures.get(galleryId.trim());
        return picture != null && picture.eventid().equals(eventId) && pictures.remove(picture.galleryid()) != null;
    }
}
