/* Stand-in server, the start: the app configuration the splash screen reads (GetAppVersionRequest). */
package com.lannevel.stubserver;

import com.google.gson.JsonObject;

final class StartArea {

    private StartArea() {
    }

    static void register(StubServer server) {
        // configuration per client OS (query clientOS); seed key "configuration"
        server.route("GET", "mqdp/cf/v1/configuration", call -> {
            JsonObject byOs = call.state.object("configuration");
            String os = call.param("clientOS", "android");
            if (!byOs.has(os)) {
                return Reply.status(404, "{\"error\":\"no configuration for " + os + "\"}");
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("requestId", String.valueOf(call.state.nextId()));
            JsonObject payload = new JsonObject();
            payload.add("configurationEntries", byOs.get(os).deepCopy());
            payload.add("MetaData", meta);
            return Reply.app("ConfigurationApplicationResponse", payload);
        });
    }
}
