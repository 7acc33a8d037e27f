// Stand-in for the app's backend (not available here): the app version check (checkupdatedversion),
// answered from the app_id, latest_version and minimum_version settings.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class VersionHandler {
    private static final String VERSION = "\\d{1,9}(\\.\\d{1,9})*";

    private VersionHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("checkupdatedversion", req -> {
            Router.allow(req, "GET");
            return check(req, server.settings());
        });
    }

    private static Map<String, Object> check(Request req, Settings settings) {
        String appid = req.param("appid");
        String current = req.param("currentappversion");
        String error = null;
        if (appid == null || !appid.equals(settings.get("app_id"))) {
            error = appid == null ? "Missing appid." : "Unknown appid: " + appid + ".";
        } else if (current == null || !current.matches(VERSION)) {
            error = current == null ? "Missing currentappversion." : "Invalid currentappversion: " + current + ".";
        }
        boolean updated = false;
        boolean force = false;
        String title;
        String message;
        if (error != null) {
            title = "Version check failed";
            message = error;
        } else {
            String latest = settings.get("latest_version");
            updated = compare(current, latest) < 0;
            force = compare(current, settings.get("minimum_version")) < 0;
            if (updated) {
                title = force ? "Update required" : "Update available";
                message = "Version " + latest + " is available. You have " + current + ".";
            } else {
                title = "Up to date";
                message = "You have the latest version (" + current + ").";
            }
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("appid", appid);
        request.put("currentappversion", current);
        request.put("devicetype", req.param("devicetype"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", error == null);
        body.put("title", title);
        body.put("message", message);
        body.put("forceupdate", force);
        body.put("versionupdated", updated);
        body.put("request", request);
        return body;
    }

    /** Compares dotted versions part by part as numbers; missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
