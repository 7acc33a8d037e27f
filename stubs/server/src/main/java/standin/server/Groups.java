// Stand-in for the app's backend (not available here): the private groups the Store keeps (each
// with its id, name and owner, as the API names them) and their members (each with its own member
// id, the user's id and username), by which organisers share events. Access is synchronized and
// returns copies.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Groups {
    private final List<Map<String, String>> groups = new ArrayList<>();
    private final List<Map<String, String>> members = new ArrayList<>();
    private long lastId;
    private long lastMemberId;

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

    /** The group with that id, as a copy, or null. */
    public synchronized Map<String, String> get(String groupId) {
        return groups.stream().filter(g -> g.get("groupid").equals(groupId)).findFirst().map(Map::copyOf).orElse(null);
    }

    /** Removes the group and its members; answers whether there was one. */
    public synchronized boolean delete(String groupId) {
        members.removeIf(m -> m.get("groupid").equals(groupId));
        return groups.removeIf(g -> g.get("groupid").equals(groupId));
    }

    /** Adds the user to the group unless a member already; answers whether it was added. */
    public synchronized boolean addMember(String groupId, String userId, String username) {
        if (members.stream().anyMatch(m -> m.get("groupid").equals(groupId) && m.get("user_id").equals(userId))) {
            return false;
        }
        Map<String, String> member = new LinkedHashMap<>();
        member.put("memberid", String.valueOf(++lastMemberId));
        member.put("groupid", groupId);
        member.put("user_id", userId);
        member.put("username", username);
        members.add(member);
        return true;
    }

    /** The members of the group, oldest first. */
    public synchronized List<Map<String, String>> members(String groupId) {
        return members.stream().filter(m -> m.get("groupid").equals(groupId)).map(Map::copyOf).toList();
    }

    /** The member with that member id, as a copy, or null. */
    public synchronized Map<String, String> member(String memberId) {
        return members.stream().filter(m -> m.get("memberid").equals(memberId)).findFirst().map(Map::copyOf).orElse(null);
    }

    /** Removes the member; answers whether there was one. */
    public synchronized boolean removeMember(String memberId) {
        return members.removeIf(m -> m.get("memberid").equals(memberId));
    }

    /** The ids of the groups the user is a member of. */
    public synchronized List<String> idsOfMember(String userId) {
        return members.stream().filter(m -> m.get("user_id").equals(userId)).map(m -> m.get("groupid")).distinct().toList();
    }
}
