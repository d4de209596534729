package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** What a stand-in handler answers. */
public final class Reply {
    private static final Gson GSON = new Gson();

    final int status;
    final String type;
    final byte[] body;
    /** Milliseconds between the body's 1 KiB pieces; 0 sends it whole. */
    int pace;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** The same reply, its body sent slowly in 1 KiB pieces, one each {@code ms}: a download that keeps running. */
    public Reply paced(int ms) {
        pace = ms;
        return this;
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** The store servers' envelope: {"result":0,"content":...}. */
    public static Reply ok(JsonElement content) {
        JsonObject json = new JsonObject();
        json.addProperty("result", 0);
        json.add("content", content);
        return json(json);
    }

    /** The envelope with a non-zero result and no content. */
    public static Reply fail(int result, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("result", result);
        json.addProperty("message", message);
        return json(json);
    }

    public static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
