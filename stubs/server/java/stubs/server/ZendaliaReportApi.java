package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the report SDK's server (report.zendalia.example): GET /report/{action} is taken
 * when the app id of data/zendalia.json, one of its channels and the signature made with its key
 * match ({"result":0,"msg":"ok"}), refused otherwise ({"result":code,"msg":...}); GET
 * /report/recommend pages the recommend list.
 */
public final class ZendaliaReportApi {
    public static final String HOST = "report.zendalia.example";
    /** The data SDK's server: GET /datasdk/start_time answers the switches of data/zendalia.json. */
    public static final String DATA = "data.zendalia.example";

    private ZendaliaReportApi() {
    }

    static void register() {
        StubServer.route(HOST, "/report/", ZendaliaReportApi::report);
        StubServer.route(HOST, "/report/recommend", ZendaliaReportApi::recommend);
        StubServer.route(DATA, "/datasdk/start_time", ZendaliaReportApi::startTime);
        ZendaliaContentApi.register();
    }

    private static JsonObject result(int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("result", code);
        json.addProperty("msg", msg);
        return json;
    }

    private static JsonObject app(Request request) {
        JsonObject apps = Data.json("zendalia.json").getAsJsonObject("apps");
        String id = request.param("app_id", "");
        if (!apps.has(id)) {
            return null;
        }
        JsonObject app = apps.getAsJsonObject(id);
        String channel = request.param("channel_id", "");
        for (com.google.gson.JsonElement c : app.getAsJsonArray("channels")) {
            if (c.getAsString().equals(channel)) {
                return app;
            }
        }
        return null;
    }

    static Reply report(Request request) throws java.io.IOException {
        JsonObject app = app(request);
        if (app == null) {
            return Reply.json(result(1001, "unknown app or channel"));
        }
        String action = request.path.substring("/report/".length());
        String id = request.param("id", "");
        if (id.isEmpty()) {
            return Reply.json(result(1002, "no id"));
        }
        String signed = action + id + request.param("app_id", "") + request.param("channel_id", "") + app.get("key").getAsString();
        byte[] md5;
        try {
            md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!String.format("%032x", new BigInteger(1, md5)).equals(request.param("sign", ""))) {
            return Reply.json(result(1003, "bad sign"));
        }
        return Reply.json(result(0, "ok"));
    }

    static Reply recommend(Request request) {
        if (app(request) == null) {
            return Reply.json(result(1001, "unknown app or channel"));
        }
        JsonArray all = Data.json("zendalia.json").getAsJsonArray("recommend");
        int page = Math.max(1, request.intParam("page_num", 1));
        int size = Math.max(1, request.intParam("item_num", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject json = result(0, "ok");
        json.addProperty("has_more", page * size < all.size() ? 1 : 0);
        json.add("list", list);
        return Reply.json(json);
    }

    static Reply startTime(Request request) {
        if (request.param("start_time", "").isEmpty()) {
            return Reply.json(result(1002, "no start_time"));
        }
        JsonObject json = Data.json("zendalia.json").getAsJsonObject("startup").deepCopy();
        json.addProperty("succ", 1);
        return Reply.json(json);
    }
}
