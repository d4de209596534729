package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the gift server (giftapi.example/api/v1/gift/...), from the gifts and activities of
 * data/welfare.json and the apps of market.json: claiming a gift code (POST userget with the user's tkt; the
 * code is made from gift and uid, kept per user), the hot games with gifts, the activities (of one aid or all),
 * the user's claimed gifts and one gift's detail.
 */
final class GiftsApi {
    static final String HOST = "giftapi.example";
    private static final String BASE = "/api/v1/gift/";

    private GiftsApi() {
    }

    static void register() {
        StubServer.route(HOST, BASE + "userget", GiftsApi::userGet);
        StubServer.route(HOST, BASE + "hot", GiftsApi::hot);
        StubServer.route(HOST, BASE + "activity", GiftsApi::activity);
        StubServer.route(HOST, BASE + "mine", GiftsApi::mine);
        StubServer.route(HOST, BASE + "detail", GiftsApi::detail);
    }

    /** A gift of "gifts", or one of a welfare entry's gifts, by id; null if none. */
    static JsonObject gift(String gid) {
        JsonObject gift = WelfareData.find("gifts", "gid", gid);
        if (gift != null) {
            return gift;
        }
        for (JsonElement w : WelfareData.data().getAsJsonArray("welfare")) {
            for (JsonElement g : w.getAsJsonObject().getAsJsonArray("gifts")) {
                JsonObject o = g.getAsJsonObject();
                if (o.get("giftId").getAsString().equals(gid)) {
                    JsonObject copy = o.deepCopy();
                    copy.addProperty("gid", o.get("giftId").getAsInt());
                    copy.addProperty("giftUsage", "在游戏内兑换中心输入兑换码");
                    copy.addProperty("giftLeftNum", o.get("restNum").getAsInt());
                    return copy;
                }
            }
        }
        return null;
    }

    static Reply userGet(Request request) {
        String uid = WelfareData.uidOfToken(WelfareData.param(request, "tkt", ""));
        if (uid == null) {
            return Reply.fail(1, "请先登录");
        }
        String gid = WelfareData.param(request, "gid", "");
        JsonObject gift = gift(gid);
        if (gift == null) {
            return Reply.fail(2, "礼包不存在");
        }
        Map<Integer, String> codes = WelfareData.giftCodes(uid);
        String code = codes.computeIfAbsent(Integer.parseInt(gid),
                g -> String.format("GF%d%08X", g, (uid + "/" + g).hashCode()));
        JsonObject content = new JsonObject();
        content.addProperty("giftUserCode", code);
        content.addProperty("giftUsage", gift.get("giftUsage").getAsString());
        return Reply.ok(content);
    }

    private static JsonObject meta(int count) {
        JsonObject meta = new JsonObject();
        meta.addProperty("count", count);
        meta.addProperty("page", 1);
        meta.addProperty("total_page", 1);
        meta.addProperty("has_more", 0);
        return meta;
    }

    static Reply hot(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement e : WelfareData.data().getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            JsonObject app = Data.app(gift.get("packageId").getAsString());
            JsonObject game = new JsonObject();
            game.addProperty("packageId", app.get("packageId").getAsString());
            game.addProperty("package", app.get("package").getAsString());
            game.addProperty("appName", app.get("appName").getAsString());
            game.addProperty("apkUrl", app.get("apkUrl").getAsString());
            game.addProperty("size", app.get("size").getAsString());
            game.addProperty("icon", app.get("icon").getAsString());
            game.addProperty("versionCode", app.get("versionCode").getAsString());
            game.addProperty("giftLeftNum", gift.get("giftLeftNum").getAsInt());
            game.addProperty("giftKinds", 1);
            list.add(game);
        }
        JsonObject content = new JsonObject();
        content.add("meta", meta("0".equals(request.param("start", "0")) ? list.size() : 0));
        content.add("list", "0".equals(request.param("start", "0")) ? list : new JsonArray());
        return Reply.ok(content);
    }

    static Reply activity(Request request) {
        String aid = request.param("aid", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : WelfareData.data().getAsJsonArray("activities")) {
            if (aid.isEmpty() || e.getAsJsonObject().get("aid").getAsString().equals(aid)) {
                list.add(e);
            }
        }
        JsonObject content = new JsonObject();
        content.add("meta", meta(list.size()));
        content.add("list", list);
        return Reply.ok(content);
    }

    static Reply mine(Request request) {
        String uid = WelfareData.uidOfToken(request.param("tkt", ""));
        if (uid == null) {
            return Reply.fail(1, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : WelfareData.giftCodes(uid).entrySet()) {
            JsonObject gift = detailOf(String.valueOf(e.getKey()), uid);
            if (gift != null) {
                list.add(userGift(gift));
            }
        }
        JsonObject content = new JsonObject();
        content.add("meta", meta(list.size()));
        content.add("list", list);
        return Reply.ok(content);
    }

    /**
     * A claimed gift in the shape of UserGiftBean: its name as title, its app's file and version (versionCode "0"
     * without an app) and the seconds left until the last date of its validity (0 when it names none or is past).
     */
    private static JsonObject userGift(JsonObject gift) {
        gift.addProperty("title", gift.get("giftName").getAsString());
        JsonObject app = gift.has("package") ? Data.app(gift.get("packageId").getAsString()) : null;
        gift.addProperty("versionCode", app == null ? "0" : app.get("versionCode").getAsString());
        if (app != null) {
            gift.addProperty("apkUrl", app.get("apkUrl").getAsString());
            gift.addProperty("size", app.get("size").getAsLong());
        }
        String valid = gift.has("giftActiveDate") ? gift.get("giftActiveDate").getAsString()
                : gift.has("validTimeDesc") ? gift.get("validTimeDesc").getAsString() : "";
        Matcher date = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(valid);
        long left = 0;
        while (date.find()) {
            left = LocalDate.parse(date.group()).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                    - System.currentTimeMillis() / 1000;
        }
        gift.addProperty("giftLeftUseTime", Math.max(0, left));
        return gift;
    }

    /** A gift as GiftDetailBean for uid (uid may be "0"). */
    static JsonObject detailOf(String gid, String uid) {
        JsonObject gift = gift(gid);
        if (gift == null) {
            return null;
        }
        JsonObject app = gift.has("packageId") ? Data.app(gift.get("packageId").getAsString()) : null;
        gift.addProperty("itemType", 2);
        if (app != null) {
            gift.addProperty("packageId", app.get("packageId").getAsInt());
            gift.addProperty("appName", app.get("appName").getAsString());
            gift.addProperty("icon", app.get("icon").getAsString());
            gift.addProperty("package", app.get("package").getAsString());
        }
        String code = WelfareData.giftCodes(uid).get(Integer.parseInt(gid));
        gift.addProperty("giftUserGet", code == null ? 0 : 1);
        if (code != null) {
            gift.addProperty("giftUserCode", code);
        }
        return gift;
    }

    static Reply detail(Request request) {
        String uid = request.param("uid", "0");
        JsonObject gift = detailOf(request.param("gid", ""), uid);
        return gift == null ? Reply.fail(1, "礼包不存在") : Reply.ok(gift);
    }
}
