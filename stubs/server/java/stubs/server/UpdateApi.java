package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store backend's update check (POST https://api.market.example/api/v1/app/update, body
 * {"apps":[{"packageName","versionCode","versionName"}]}): answers {"result":0,"content":{"list":[app]}} with the
 * apps of data/market.json whose versionCode is higher than the installed one the request names.
 */
final class UpdateApi {
    private UpdateApi() {
    }

    static void register() {
        StubServer.route(MarketApi.API, "/api/v1/app/update", UpdateApi::check);
    }

    static Reply check(Request request) {
        Map<String, Integer> installed = new HashMap<>();
        try {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            for (JsonElement app : body.getAsJsonArray("apps")) {
                JsonObject item = app.getAsJsonObject();
                installed.put(item.get("packageName").getAsString(), item.get("versionCode").getAsInt());
            }
        } catch (RuntimeException e) {
            return Reply.fail(1, "bad request: " + e.getMessage());
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : Data.json("market.json").getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            Integer version = installed.get(app.get("package").getAsString());
            if (version != null && Integer.parseInt(app.get("versionCode").getAsString()) > version) {
                list.add(app.deepCopy());
            }
        }
        JsonObject content = new JsonObject();
        content.add("list", list);
        return Reply.ok(content);
    }
}
