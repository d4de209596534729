package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the analytics upload server of the AppData agent (com.zenlalio.appdata): POST
 * /appdata/upload?p=&lt;app key&gt;, body = gzip'd JSON {header fields..., "app": [events]}. Every upload is kept
 * in {@link #UPLOADS} as its JSON text; the answer is the agent's {rtn_code, rtn_msg, req_interval,
 * max_pack_size, max_silent_period}.
 */
public final class AppDataApi {
    static final String HOST = "analytics.example";
    /** The uploads received, each as its JSON text, in order. */
    public static final List<String> UPLOADS = Collections.synchronizedList(new ArrayList<String>());

    private AppDataApi() {
    }

    static void register() {
        StubServer.route(HOST, "/appdata/upload", AppDataApi::upload);
        // the page statistics (com.miraro.appdata.StatisticsReporter) post one JSON event each: kept as records
        StubServer.route(HOST, "/api/v1/event", RecordApi::save);
    }

    static Reply upload(Request request) throws IOException {
        if (!"POST".equals(request.method)) {
            return answer(405, "POST only");
        }
        String text = gzipped(request.bytes) ? gunzip(request.bytes) : request.body;
        JsonElement json;
        try {
            json = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return answer(400, "body is no JSON");
        }
        if (!json.isJsonObject() || !json.getAsJsonObject().has("app")
                || !json.getAsJsonObject().get("app").isJsonArray()) {
            return answer(400, "no event array");
        }
        UPLOADS.add(json.toString());
        return answer(0, "ok");
    }

    private static Reply answer(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("rtn_code", code);
        json.addProperty("rtn_msg", message);
        json.addProperty("req_interval", 30);
        json.addProperty("max_pack_size", 100);
        json.addProperty("max_silent_period", 30);
        return Reply.json(json);
    }

    private static boolean gzipped(byte[] bytes) {
        return bytes.length > 2 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b;
    }

    private static String gunzip(byte[] bytes) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
