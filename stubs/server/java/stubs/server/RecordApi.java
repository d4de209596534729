package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the record-protocol server (basic-api.record.example): POST /protocol/api/save takes one record
 * (a JSON object), /protocol/api/save/batch a JSON array of them; every record is kept in {@link #SAVED}.
 */
public final class RecordApi {
    static final String HOST = "basic-api.record.example";
    /** The records received, each as its JSON text, in order. */
    public static final List<String> SAVED = Collections.synchronizedList(new ArrayList<String>());

    private RecordApi() {
    }

    static void register() {
        StubServer.route(HOST, "/protocol/api/save", RecordApi::save);
        StubServer.route(HOST, "/protocol/api/save/batch", RecordApi::save);
    }

    static Reply save(Request request) {
        if (!"POST".equals(request.method)) {
            return Reply.fail(405, "POST only");
        }
        JsonElement body;
        try {
            body = JsonParser.parseString(request.body);
        } catch (RuntimeException e) {
            return Reply.fail(400, "body is no JSON");
        }
        List<JsonElement> records = new ArrayList<>();
        if (body.isJsonArray()) {
            body.getAsJsonArray().forEach(records::add);
        } else if (body.isJsonObject()) {
            records.add(body);
        } else {
            return Reply.fail(400, "body is no record");
        }
        for (JsonElement record : records) {
            SAVED.add(record.toString());
        }
        JsonObject content = new JsonObject();
        content.addProperty("count", records.size());
        return Reply.ok(content);
    }
}
