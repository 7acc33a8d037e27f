// Stand-in for the app's backend (not available here): the contests of an event (contest/list, by
// eventid), a contest's participants (contest/participants/get, by contestid) and a signed-in user
// taking part with a video (contest/participants/add: contestid, video and video_thumbnail
// addresses), kept in Store.contests().
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class ContestsHandler {
    private ContestsHandler() {
    }

    static void register(Router router, StandInServer server) {
        Contests contests = server.store().contests();
        router.add("contest/list", req -> {
            Router.allow(req, "GET", "POST");
            Events.Event event = server.store().events().get(req.param("eventid"));
            if (event == null) {
                return Router.fail("No such event.");
            }
            return Router.ok(contests.of(event));
        });
        router.add("contest/participants/get", req -> {
            Router.allow(req, "GET", "POST");
            Map<String, Object> contest = contest(contests, req);
            if (contest == null) {
                return Router.fail("No such contest.");
            }
            return Router.ok(contests.participants((Integer) contest.get("id")));
        });
        router.add("contest/participants/add", req -> {
            Router.allow(req, "POST");
            Map<String, String> user = server.store().accounts().userForToken(req.param("token"));
            if (user == null) {
                throw new Router.HttpError(401, AccountHandler.TOKEN_EXPIRED);
            }
            Map<String, Object> contest = contest(contests, req);
            if (contest == null) {
                return Router.fail("No such contest.");
            }
            if (req.param("video", "").isBlank()) {
                return Router.fail("The video is required.");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (String name : new String[]{"email", "fname", "lname", "username", "usercity", "userstate", "usercountry"}) {
                fields.put(name, user.getOrDefault(name, ""));
            }
            fields.put("video", req.param("video").trim());
            fields.put("video_thumbnail", req.param("video_thumbnail", "").trim());
            Map<String, Object> body = Router.ok(contests.addParticipant((Integer) contest.get("id"), fields));
            body.put("message", "You take part in \"" + contest.get("title") + "\".");
            return body;
        });
    }

    private static Map<String, Object> contest(Contests contests, Request req) {
        try {
            return contests.get(Integer.parseInt(req.param("contestid", "").trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
