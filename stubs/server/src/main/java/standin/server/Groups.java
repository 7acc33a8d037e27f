// Stand-in for the app's backend (not available here): the private groups the Store keeps (each
// with its id, name and owner, as the API names them), by which organisers share events. Access is
// synchronized and returns copies.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Groups {
    private final List<Map<String, String>> groups = new ArrayList<>();
    private long lastId;

    Groups() {
    }

    /** Adds a group of that owner; answers a copy with its new id. */
    public synchronized Map<String, String> add(String ownerId, String name) {
        Map<String, String> group = new LinkedHashMap<>();
        group.put("groupid", String.valueOf(++lastId));
        group.put("groupname", name);
        group.put("user_id", ownerId);
        groups.add(group);
        return Map.copyOf(group);
    }

    /** The groups of that owner, oldest first. */
    public synchronized List<Map<String, String>> ofOwner(String ownerId) {
        return groups.stream().filter(g -> g.get("user_id").equals(ownerId)).map(Map::copyOf).toList();
    }
}
