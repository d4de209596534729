package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the store's welfare detail (api.market.example/api/v1/welfare/detail, from the welfare entries of
 * data/welfare.json: an app entry, type 0, or a pre-order entry, type 1, with its gifts, each marked received with
 * its code for the asking uid) and the signed-in user's profile (/api/v1/user/info: the account behind a service
 * token AccountApi issued; 401 for any other token).
 */
final class WelfareApi {
    private WelfareApi() {
    }

    static void register() {
        StubServer.route(MarketApi.API, "/api/v1/welfare/detail", WelfareApi::detail);
        StubServer.route(MarketApi.API, "/api/v1/user/info", WelfareApi::userInfo);
    }

    static Reply detail(Request request) {
        JsonObject welfare = WelfareData.find("welfare", "welfareId", request.param("id", ""));
        if (welfare == null || !welfare.get("type").getAsString().equals(request.param("type", "0"))) {
            return Reply.fail(1, "福利不存在");
        }
        String uid = request.param("uid", "0");
        JsonObject entity = new JsonObject();
        entity.addProperty("welfareId", welfare.get("welfareId").getAsInt());
        entity.addProperty("statusDesc", welfare.get("statusDesc").getAsString());
        entity.addProperty("welfareType", welfare.get("welfareType").getAsString());
        int giftType = 0;
        if (welfare.get("type").getAsInt() == 0) {
            JsonObject app = ScreensApi.app(welfare.get("packageId").getAsString());
            entity.add("app", app);
            entity.addProperty("appName", app.get("appName").getAsString());
            entity.addProperty("packageName", app.get("package").getAsString());
        } else {
            JsonObject data = WelfareData.find("subscribes", "subscribeId", welfare.get("subscribeId").getAsString());
            JsonObject subscribe = OrdersApi.subscribe(data, uid);
            entity.add("subscribe", subscribe);
            entity.addProperty("appName", subscribe.get("appName").getAsString());
            entity.addProperty("packageName", subscribe.get("packageName").getAsString());
            giftType = 1;
        }
        JsonArray gifts = new JsonArray();
        for (JsonElement g : welfare.getAsJsonArray("gifts")) {
            JsonObject gift = g.getAsJsonObject().deepCopy();
            String code = WelfareData.giftCodes(uid).get(gift.get("giftId").getAsInt());
            gift.addProperty("isReceived", code == null ? 0 : 1);
            if (code != null) {
                gift.addProperty("couponCode", code);
            }
            gifts.add(gift);
        }
        entity.add("gifts", gifts);
        entity.addProperty("giftType", giftType);
        return Reply.ok(entity);
    }

    static Reply userInfo(Request request) {
        String token = request.param("token", "");
        if (!AccountApi.TOKENS.containsKey(token)) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        JsonObject info = JsonParser.parseString(token).getAsJsonObject();
        info.remove("token");
        return Reply.ok(info);
    }
}
