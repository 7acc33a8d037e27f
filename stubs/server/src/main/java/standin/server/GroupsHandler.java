// Stand-in for the app's backend (not available here): an organiser's private groups, kept in the
// Store's Groups: group/add makes one, group/members/get lists the token's user's groups, each with
// its members, group/delete removes one of them, group/member/add adds a user named by email or
// username (and answers the group with its members), group/member/leave removes a member. Only the
// group's owner changes it. A token the server did not issue answers HTTP 401.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GroupsHandler {
    private GroupsHandler() {
    }

    static void register(Router router, StandInServer server) {
        Groups groups = server.store().groups();
        router.add("group/add", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            String name = req.param("groupname", "").trim();
            if (name.isEmpty()) {
                return Router.fail("Please enter group name");
            }
            Map<String, Object> body = Router.ok(groups.add(user.get("id"), name));
            body.put("message", "Group added.");
            return body;
        });
        router.add("group/members/get", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> group : groups.ofOwner(user.get("id"))) {
                list.add(withMembers(groups, group));
            }
            return Router.ok(list);
        });
        router.add("group/delete", req -> {
            Router.allow(req, "DELETE", "POST");
            Map<String, String> group = owned(groups, req.param("groupid"), signedIn(req, server));
            if (group == null) {
                return Router.fail("No such group.");
            }
            groups.delete(group.get("groupid"));
            return answer("The group \"" + group.get("groupname") + "\" has been deleted.", List.of());
        });
        router.add("group/member/add", req -> {
            Router.allow(req, "POST");
            Map<String, String> group = owned(groups, req.param("groupid"), signedIn(req, server));
            if (group == null) {
                return Router.fail("No such group.");
            }
            Map<String, String> member = server.store().accounts().user(req.param("emailorusername"));
            if (member == null) {
                return Router.fail("No user is registered with that username or email.");
            }
            if (!groups.addMember(group.get("groupid"), member.get("id"), member.get("username"))) {
                return Router.fail(member.get("username") + " is already a member of this group.");
            }
            return answer(member.get("username") + " has been added to the group.", List.of(withMembers(groups, group)));
        });
        router.add("group/member/leave", req -> {
            Router.allow(req, "POST", "DELETE");
            Map<String, String> user = signedIn(req, server);
            Map<String, String> member = groups.member(req.param("memberid", ""));
            if (member == null || owned(groups, member.get("groupid"), user) == null && !member.get("user_id").equals(user.get("id"))) {
                return Router.fail("No such member.");
            }
            groups.removeMember(member.get("memberid"));
            return answer(member.get("username") + " has been removed from the group.", List.of());
        });
    }

    /** The group as the app reads it (GroupModel), with its members (GroupMemberModel). */
    private static Map<String, Object> withMembers(Groups groups, Map<String, String> group) {
        Map<String, Object> answer = new LinkedHashMap<>(group);
        answer.put("members", groups.members(group.get("groupid")));
        return answer;
    }

    /** The group with that id if the user owns it, else null. */
    private static Map<String, String> owned(Groups groups, String groupId, Map<String, String> user) {
        Map<String, String> group = groupId == null ? null : groups.get(groupId.trim());
        return group != null && group.get("user_id").equals(user.get("id")) ? group : null;
    }

    private static Map<String, Object> answer(String message, Object data) {
        Map<String, Object> body = Router.ok(data);
        body.put("message", message);
        return body;
    }

    private static Map<String, String> signedIn(Request req, StandInServer server) {
        Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
        return user;
    }
}
