package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the store's coupon calls (api.market.example/api/v1/coupon/...), from the coupons of
 * data/welfare.json: the signed-in user's usable or expired coupons by page (status 1 once claimed), and claiming
 * one (needs a valid token and coupons left). Without a valid token both answer result 401.
 */
final class CouponsApi {
    private CouponsApi() {
    }

    static void register() {
        StubServer.route(MarketApi.API, "/api/v1/coupon/list", CouponsApi::list);
        StubServer.route(MarketApi.API, "/api/v1/coupon/receive", CouponsApi::receive);
    }

    static JsonObject coupon(JsonObject data, String uid) {
        JsonObject coupon = data.deepCopy();
        JsonArray apps = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("apps")) {
            apps.add(ScreensApi.app(id.getAsString()));
        }
        coupon.add("apps", apps);
        coupon.remove("expired");
        boolean claimed = uid != null && WelfareData.coupons(uid).contains(data.get("couponId").getAsString());
        int status = data.get("expired").getAsBoolean() ? 3 : claimed ? 1 : data.get("leftCount").getAsInt() == 0 ? 2 : 0;
        coupon.addProperty("status", status);
        coupon.addProperty("statusName", status == 0 ? "领取" : status == 1 ? "去使用" : status == 2 ? "已领完" : "已过期");
        coupon.addProperty("leftRatio", 100 * data.get("leftCount").getAsInt() / data.get("count").getAsInt());
        return coupon;
    }

    static Reply list(Request request) {
        String uid = WelfareData.uidOfToken(WelfareData.param(request, "token", ""));
        if (uid == null) {
            return Reply.fail(401, "请先登录");
        }
        boolean expired = "1".equals(request.param("expired", "0"));
        JsonArray items = new JsonArray();
        for (JsonElement e : WelfareData.data().getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            boolean claimed = WelfareData.coupons(uid).contains(c.get("couponId").getAsString());
            if (c.get("expired").getAsBoolean() == expired && (expired || claimed || c.get("leftCount").getAsInt() > 0)) {
                items.add(coupon(c, uid));
            }
        }
        return Reply.ok(WelfareData.page(items, Math.max(1, request.intParam("page", 1)),
                WelfareData.data().get("couponPageSize").getAsInt()));
    }

    static Reply receive(Request request) {
        String uid = WelfareData.uidOfToken(WelfareData.param(request, "token", ""));
        if (uid == null) {
            return Reply.fail(401, "请先登录");
        }
        String couponId = WelfareData.param(request, "couponId", "");
        JsonObject c = WelfareData.find("coupons", "couponId", couponId);
        if (c == null) {
            return Reply.fail(1, "优惠券不存在");
        }
        if (c.get("expired").getAsBoolean()) {
            return Reply.fail(2, "优惠券已过期");
        }
        if (WelfareData.coupons(uid).contains(couponId)) {
            return Reply.fail(3, "您已领取过该优惠券");
        }
        if (c.get("leftCount").getAsInt() == 0) {
            return Reply.fail(4, "优惠券已领完");
        }
        WelfareData.coupons(uid).add(couponId);
        return Reply.ok(new com.google.gson.JsonPrimitive(couponId));
    }
}
