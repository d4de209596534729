package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the store backend (api.market.example) and its file host (static.appmarket.example: icons and
 * APKs), answering from data/market.json. Replies use the backend's envelope {"result":0,"content":{...}} with the
 * field names of the app's beans (AppBean, AppRecommendBean, FirstEntryRecommendBean, FloatAdBean, SplashBean).
 */
public final class MarketApi {
    static final String API = "api.market.example";
    static final String FILES = "static.appmarket.example";

    private MarketApi() {
    }

    static void register() {
        StubServer.route(API, "/api/v1/general/kvjson", MarketApi::kvjson);
        StubServer.route(API, "/api/v1/startup/rec", MarketApi::startupRec);
        StubServer.route(API, "/api/v1/home/rec", MarketApi::homeRec);
        StubServer.route(API, "/api/v1/activity/floatingad", MarketApi::floatingAd);
        StubServer.route(API, "/api/v1/startup/splash", MarketApi::splash);
        StubServer.route(FILES, "/icons/", MarketApi::icon);
        StubServer.route(FILES, "/apk/", MarketApi::apk);
    }

    private static JsonObject market() {
        return Data.json("market.json");
    }

    /** The value stored under the asked key (e.g. key=serverconfig). */
    static Reply kvjson(Request request) {
        JsonElement value = market().getAsJsonObject("kv").get(request.param("key", ""));
        return value == null ? Reply.fail(1, "no value for key " + request.param("key", "")) : Reply.ok(value);
    }

    /** The first-launch recommendations: {group, apps:[AppRecommendBean]}; "locked" apps stay when installed. */
    static Reply startupRec(Request request) {
        JsonObject startup = market().getAsJsonObject("startup");
        List<String> locked = strings(startup.getAsJsonArray("locked"));
        JsonArray apps = new JsonArray();
        for (String id : strings(startup.getAsJsonArray("apps"))) {
            JsonObject app = Data.app(id);
            app.addProperty("apkSize", app.get("size").getAsString());
            app.addProperty("locked", locked.contains(id) ? "1" : "0");
            app.addProperty("source", "startup_rec");
            apps.add(app);
        }
        JsonObject content = new JsonObject();
        content.addProperty("group", startup.get("group").getAsString());
        content.add("apps", apps);
        return Reply.ok(content);
    }

    /**
     * The home recommendation boards, one page of them: page (from 1) and pageSize from the request, pageSize
     * defaulting to the data's. content = {page, pageSize, hasMore, list:[{id, title, type, apps:[AppBean]}]}.
     */
    static Reply homeRec(Request request) {
        JsonObject home = market().getAsJsonObject("home");
        JsonArray boards = home.getAsJsonArray("boards");
        int page = Math.max(1, request.intParam("page", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", home.get("pageSize").getAsInt()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(boards.size(), page * pageSize); i++) {
            JsonObject board = boards.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", board.get("id").getAsString());
            item.addProperty("title", board.get("title").getAsString());
            item.addProperty("type", board.get("type").getAsInt());
            JsonArray apps = new JsonArray();
            for (String id : strings(board.getAsJsonArray("apps"))) {
                JsonObject app = Data.app(id);
                app.addProperty("source", "home_rec_" + board.get("id").getAsString());
                app.addProperty("boardName", board.get("title").getAsString());
                apps.add(app);
            }
            item.add("apps", apps);
            list.add(item);
        }
        JsonObject content = new JsonObject();
        content.addProperty("page", page);
        content.addProperty("pageSize", pageSize);
        content.addProperty("hasMore", page * pageSize < boards.size());
        content.add("list", list);
        return Reply.ok(content);
    }

    /** The floating ad of the asked pageType (FloatAdBean), or a failure when there is none. */
    static Reply floatingAd(Request request) {
        for (JsonElement ad : market().getAsJsonArray("floatingAds")) {
            if (ad.getAsJsonObject().get("pageType").getAsString().equals(request.param("pageType", ""))) {
                return Reply.ok(ad);
            }
        }
        return Reply.fail(1, "no floating ad for pageType " + request.param("pageType", ""));
    }

    /** The splash configuration: {timestamp, showSplash, list:[SPlashItem]}. */
    static Reply splash(Request request) {
        return Reply.ok(market().get("splash"));
    }

    /** A square PNG in a colour of its name, e.g. /icons/1001.png (size from ?size=, default 96). */
    static Reply icon(Request request) throws IOException {
        int size = Math.min(512, Math.max(8, request.intParam("size", 96)));
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /**
     * The package file of an app, /apk/{packageId}.apk: the app's "size" bytes made from its package name,
     * whose MD5 is the app's "md5" in the data file; a "Range: bytes=N-" gets 206 with the bytes from N.
     */
    public static Reply apk(Request request) {
        String file = request.path.substring(request.path.lastIndexOf('/') + 1);
        JsonObject app = Data.app(file.replaceFirst("\\.apk$", ""));
        if (app == null) {
            return Reply.notFound();
        }
        byte[] bytes = apkBytes(app.get("package").getAsString(), Integer.parseInt(app.get("size").getAsString()));
        String range = request.headers.get("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Math.min(bytes.length, Integer.parseInt(range.substring(6, range.length() - 1)));
            return new Reply(206, "application/vnd.android.package-archive", Arrays.copyOfRange(bytes, from, bytes.length));
        }
        return new Reply(200, "application/vnd.android.package-archive", bytes);
    }

    static byte[] apkBytes(String packageName, int size) {
        int seed = 0;
        for (char c : packageName.toCharArray()) {
            seed += c;
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) ((seed + i * 7L) % 251);
        }
        return bytes;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsString());
            }
        }
        return list;
    }
}
