package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the store's pre-order calls, from the subscribes of data/welfare.json: the list (type 0 all,
 * type 1 the ones beside game id), one game's detail, pre-ordering and cancelling (with the user's token; an
 * unknown token answers 10005, "need login"), and the user's reservations on reserve.example (http).
 * subscribeStatus is 1 for the games the asking uid pre-ordered.
 */
final class OrdersApi {
    static final String RESERVE = "reserve.example";

    private OrdersApi() {
    }

    static void register() {
        StubServer.route(MarketApi.API, "/api/v1/subscribe/list", OrdersApi::list);
        StubServer.route(MarketApi.API, "/api/v1/subscribe/detail", OrdersApi::detail);
        StubServer.route(MarketApi.API, "/api/v1/subscribe/add", r -> change(r, true));
        StubServer.route(MarketApi.API, "/api/v1/subscribe/cancel", r -> change(r, false));
        StubServer.route(RESERVE, "/api/v1/order/list", OrdersApi::reserves);
    }

    static JsonObject subscribe(JsonObject data, String uid) {
        JsonObject bean = data.deepCopy();
        long id = data.get("subscribeId").getAsLong();
        boolean done = uid != null && WelfareData.subscribed(uid).contains(id);
        bean.addProperty("subscribeStatus", done ? 1 : 0);
        bean.addProperty("subscribeStatusDesc", done ? "已预约" : "预约");
        bean.addProperty("subscribeNum", data.get("subscribeNum").getAsInt() + (done ? 1 : 0));
        bean.remove("giftKinds");
        return bean;
    }

    static Reply list(Request request) {
        String uid = request.param("uid", "0");
        long except = "1".equals(request.param("type", "0")) ? request.intParam("id", -1) : -1;
        JsonArray items = new JsonArray();
        for (JsonElement e : WelfareData.data().getAsJsonArray("subscribes")) {
            if (e.getAsJsonObject().get("subscribeId").getAsLong() != except) {
                items.add(subscribe(e.getAsJsonObject(), uid));
            }
        }
        return Reply.ok(WelfareData.page(items, Math.max(1, request.intParam("page", 1)),
                request.intParam("pageSize", WelfareData.data().get("pageSize").getAsInt())));
    }

    static Reply detail(Request request) {
        JsonObject data = WelfareData.find("subscribes", "subscribeId", request.param("id", ""));
        if (data == null) {
            return Reply.fail(1, "预约不存在");
        }
        JsonObject content = new JsonObject();
        JsonObject bean = subscribe(data, request.param("uid", "0"));
        bean.addProperty("giftKinds", data.get("giftKinds").getAsInt());
        content.add("subscribe", bean);
        content.addProperty("giftKinds", data.get("giftKinds").getAsInt());
        return Reply.ok(content);
    }

    static Reply change(Request request, boolean add) {
        String uid = WelfareData.uidOfToken(WelfareData.param(request, "token", ""));
        if (uid == null) {
            return Reply.fail(10005, "请先登录后再预约");
        }
        String id = WelfareData.param(request, "subscribeId", "");
        if (WelfareData.find("subscribes", "subscribeId", id) == null) {
            return Reply.fail(1, "预约不存在");
        }
        boolean changed = add ? WelfareData.subscribed(uid).add(Long.parseLong(id))
                : WelfareData.subscribed(uid).remove(Long.parseLong(id));
        return changed ? Reply.ok(new JsonObject()) : Reply.fail(2, add ? "您已预约过该游戏" : "您尚未预约该游戏");
    }

    /** The uid's reservations as ReserveBean (orderType 0, jumpId the game's subscribeId). */
    static Reply reserves(Request request) {
        String uid = request.param("uid", "0");
        JsonArray list = new JsonArray();
        for (JsonElement e : WelfareData.data().getAsJsonArray("subscribes")) {
            JsonObject s = e.getAsJsonObject();
            if (WelfareData.subscribed(uid).contains(s.get("subscribeId").getAsLong())) {
                JsonObject r = new JsonObject();
                r.addProperty("appName", s.get("appName").getAsString());
                r.addProperty("icon", s.get("icon").getAsString());
                r.addProperty("editorIntro", s.get("editorIntro").getAsString());
                r.addProperty("firstPublishTime", s.get("onlineTime").getAsString());
                r.addProperty("orderNum", s.get("subscribeNum").getAsString());
                r.addProperty("orderType", 0);
                r.addProperty("jumpType", "5");
                r.addProperty("jumpId", s.get("subscribeId").getAsString());
                list.add(r);
            }
        }
        return Reply.ok(list);
    }
}
