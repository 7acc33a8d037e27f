// Stand-in for the app's backend (not available here): device registration (device/add), kept in
// the Store under the device's keychain id; registering again updates the kept record.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class DeviceHandler {
    private DeviceHandler() {
    }

    static void register(Router router, StandInServer server) {
        router.add("device/add", req -> {
            Router.allow(req, "POST");
            Map<String, String> fields = req.params();
            for (String required : new String[]{"keychain", "deviceType"}) {
                if (fields.get(required) == null || fields.get(required).isBlank()) {
                    return Router.fail("Missing " + required + ".");
                }
            }
            boolean known = server.store().addDevice(fields);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("success", true);
            body.put("message", known ? "Device updated." : "Device added.");
            body.put("data", fields);
            return body;
        });
    }
}
