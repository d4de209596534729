package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-ins' data files, stubs/server/data/*.json, read once each. */
final class Data {
    private static final Map<String, JsonObject> FILES = new ConcurrentHashMap<>();

    private Data() {
    }

    static File file(String name) {
        return new File(new File(StubServer.DIR, "data"), name);
    }

    static JsonObject json(String name) {
        return FILES.computeIfAbsent(name, n -> {
            try (Reader in = new InputStreamReader(Files.newInputStream(file(n).toPath()), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in data " + n, e);
            }
        });
    }

    /** The app of market.json with that packageId, or null. */
    static JsonObject app(String packageId) {
        for (JsonElement app : json("market.json").getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("packageId").getAsString().equals(packageId)) {
                return app.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }
}
