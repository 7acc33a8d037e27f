// Stand-in for the app's backend (not available here): an organiser's private groups, kept in the
// Store's Groups: group/add makes one, group/members/get lists the token's user's groups, each with
// its members (none are added here). A token the server did not issue answers HTTP 401.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GroupsHandler {
    private GroupsHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("group/add", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            String name = req.param("groupname", "").trim();
            if (name.isEmpty()) {
                return Router.fail("Please enter group name");
            }
            Map<String, Object> body = Router.ok(server.store().groups().add(user.get("id"), name));
            body.put("message", "Group added.");
            return body;
        });
        router.add("group/members/get", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = signedIn(req, server);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, String> group : server.store().groups().ofOwner(user.get("id"))) {
                Map<String, Object> withMembers = new LinkedHashMap<>(group);
                withMembers.put("members", List.of());
                groups.add(withMembers);
            }
            return Router.ok(groups);
        });
    }

    private static Map<String, String> signedIn(Request req, StandInServer server) {
        Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
        }
        return user;
    }
}
