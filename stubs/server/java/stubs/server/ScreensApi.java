package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the store backend's screen endpoints (api.market.example), answering from data/screens.json and
 * the apps of data/market.json: an app's detail, a category's apps by tag, a topic's items, the apps related
 * to a package and the apps a keyword finds, the lists paged (page from 1, pageSize from the data) as {content:[...], pageSize, hasMore}.
 * Apps carry the field names of the app's AppBeanNew.
 */
final class ScreensApi {
    private ScreensApi() {
    }

    static void register() {
        StubServer.route(MarketApi.API, "/api/v1/app/detail", ScreensApi::detail);
        StubServer.route(MarketApi.API, "/api/v1/category/apps", ScreensApi::categoryApps);
        StubServer.route(MarketApi.API, "/api/v1/special/detail", ScreensApi::special);
        StubServer.route(MarketApi.API, "/api/v1/app/related", ScreensApi::related);
        StubServer.route(MarketApi.API, "/api/v1/search", ScreensApi::search);
    }

    private static JsonObject screens() {
        return Data.json("screens.json");
    }

    /** An app of market.json as AppBeanNew, with its detail fields when screens.json has them; null if none. */
    static JsonObject app(String packageId) {
        JsonObject app = Data.app(packageId);
        if (app == null) {
            return null;
        }
        long size = app.get("size").getAsLong();
        app.addProperty("apkSize", size);
        app.addProperty("apkSizeDesc", String.format("%.1fKB", size / 1024.0));
        app.addProperty("apkMD5", app.get("md5").getAsString());
        app.addProperty("downLoadNum", app.get("downloadNum").getAsLong());
        JsonObject detail = screens().getAsJsonObject("details").getAsJsonObject(packageId);
        if (detail != null) {
            for (String key : detail.keySet()) {
                if (!key.equals("giftKinds")) {
                    app.add(key, detail.get(key));
                }
            }
        }
        return app;
    }

    private static JsonObject appByPackage(String packageName) {
        for (JsonElement e : Data.json("market.json").getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("package").getAsString().equals(packageName)) {
                return app(app.get("packageId").getAsString());
            }
        }
        return null;
    }

    /** content = {app, giftKinds}, found by id, else by packageName; result 1 when there is no such app. */
    static Reply detail(Request request) {
        String id = request.param("id", "");
        JsonObject app = id.isEmpty() ? null : app(id);
        if (app == null) {
            app = appByPackage(request.param("packageName", ""));
        }
        if (app == null) {
            return Reply.fail(1, "no app " + id + " " + request.param("packageName", ""));
        }
        JsonObject detail = screens().getAsJsonObject("details").getAsJsonObject(app.get("packageId").getAsString());
        JsonObject content = new JsonObject();
        content.add("app", app);
        content.addProperty("giftKinds", detail == null ? 0 : detail.get("giftKinds").getAsInt());
        return Reply.ok(content);
    }

    /** The apps of cateId (tagId "" or absent), or of tagId (in whichever category has it, cateId may be ""). */
    static Reply categoryApps(Request request) {
        String cateId = request.param("cateId", "");
        String tagId = request.param("tagId", "");
        for (JsonElement e : screens().getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            JsonArray ids = category.getAsJsonObject("apps").getAsJsonArray(tagId);
            if ((cateId.isEmpty() || category.get("cateId").getAsString().equals(cateId)) && ids != null
                    && !(cateId.isEmpty() && tagId.isEmpty())) {
                return page(request, ids, null);
            }
        }
        return Reply.fail(1, "no category " + cateId + " / tag " + tagId);
    }

    /** The items of topic id: SpecialDetailBean {app, widgetName, locationIndex, styleTitle, styleDesc, jumpType 2}. */
    static Reply special(Request request) {
        for (JsonElement e : screens().getAsJsonArray("specials")) {
            JsonObject special = e.getAsJsonObject();
            if (special.get("id").getAsString().equals(request.param("id", ""))) {
                return page(request, special.getAsJsonArray("items"), "special");
            }
        }
        return Reply.fail(1, "no topic " + request.param("id", ""));
    }

    /** The apps related to packageName (an empty list when it has none). */
    static Reply related(Request request) {
        JsonArray ids = screens().getAsJsonObject("related").getAsJsonArray(request.param("packageName", ""));
        return page(request, ids == null ? new JsonArray() : ids, null);
    }

    /** The apps whose name or editor's line holds keyword, all in one list. */
    static Reply search(Request request) {
        String keyword = request.param("keyword", "").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : Data.json("market.json").getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (!keyword.isEmpty() && (app.get("appName").getAsString().contains(keyword)
                    || app.get("editorIntro").getAsString().contains(keyword))) {
                list.add(app(app.get("packageId").getAsString()));
            }
        }
        JsonObject content = new JsonObject();
        content.add("content", list);
        content.addProperty("pageSize", list.size());
        content.addProperty("hasMore", false);
        return Reply.ok(content);
    }

    private static Reply page(Request request, JsonArray items, String kind) {
        int pageSize = screens().get("pageSize").getAsInt();
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(items.size(), page * pageSize); i++) {
            if (kind == null) {
                list.add(app(items.get(i).getAsString()));
            } else {
                JsonObject item = items.get(i).getAsJsonObject().deepCopy();
                JsonObject app = app(item.remove("packageId").getAsString());
                item.add("app", app);
                item.addProperty("icon", app.get("icon").getAsString());
                item.addProperty("jumpType", 2);
                item.addProperty("jumpData", app.get("packageId").getAsString());
                item.addProperty("locationIndex", String.valueOf(i + 1));
                list.add(item);
            }
        }
        JsonObject content = new JsonObject();
        content.add("content", list);
        content.addProperty("pageSize", pageSize);
        content.addProperty("hasMore", page * pageSize < items.size());
        return Reply.ok(content);
    }
}
