/* Stand-in server: the in-memory state, seeded from seed.json (top-level keys, one or more per area). */
package com.lannevel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicLong;

public class State {
    private static final String SEED = "stubs/server/com/lannevel/stubserver/seed.json";

    private JsonObject data;
    private final AtomicLong ids = new AtomicLong(1000);

    public State(JsonObject data) {
        this.data = data;
    }

    public static State fromSeed() {
        return new State(loadSeed());
    }

    static JsonObject loadSeed() {
        try {
            InputStream in = State.class.getResourceAsStream("seed.json");
            if (in == null) {
                Path p = Paths.get(SEED);
                in = Files.newInputStream(Files.exists(p) ? p : Paths.get(System.getProperty("stub.seed", SEED)));
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't read the stand-in server's seed data", e);
        }
    }

    /** Back to the seed (tests call this between cases). */
    public synchronized void reset() {
        data = loadSeed();
    }

    /** The top-level object for a key, created empty when absent. */
    public synchronized JsonObject object(String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) {
            data.add(key, new JsonObject());
        }
        return data.getAsJsonObject(key);
    }

    /** The top-level array for a key, created empty when absent. */
    public synchronized JsonArray array(String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    public synchronized JsonElement get(String key) {
        return data.get(key);
    }

    /** A fresh id for something the server creates (ads, requirements, leads...). */
    public long nextId() {
        return ids.incrementAndGet();
    }
}
