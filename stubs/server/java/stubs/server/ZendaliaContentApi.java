package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the data SDK's content server (data.zendalia.example/datasdk/...), answering from
 * the "content" part of data/zendalia.json: news, info, channel, album, gallery and batch lists
 * paged by page/page_size ({has_more, total_cnt, list}), details by id ({info}), recommended games,
 * votes and download counts ({succ}), exception reports. An unknown id or a bad page is refused
 * with HTTP 404/400 and {error_code, error_msg}.
 */
final class ZendaliaContentApi {
    private static final String P = "/datasdk/";

    private ZendaliaContentApi() {
    }

    static void register() {
        String host = ZendaliaReportApi.DATA;
        StubServer.route(host, P + "news/list", r -> list(r, content("articles"), null));
        StubServer.route(host, P + "info/list", r -> list(r, content("articles"), null));
        StubServer.route(host, P + "channel/list", ZendaliaContentApi::channel);
        StubServer.route(host, P + "album/list", r -> list(r, content("albums"), null));
        StubServer.route(host, P + "album/items", ZendaliaContentApi::albumItems);
        StubServer.route(host, P + "gallery/list", r -> list(r, content("galleries"), null));
        StubServer.route(host, P + "info/batch", ZendaliaContentApi::batch);
        StubServer.route(host, P + "video/batch", ZendaliaContentApi::videos);
        StubServer.route(host, P + "gallery/detail", ZendaliaContentApi::detail);
        StubServer.route(host, P + "info/detail", ZendaliaContentApi::detail);
        StubServer.route(host, P + "detail/down", r -> r.param("gn", "").isEmpty() ? error(400, 1002, "no gn") : succ());
        StubServer.route(host, P + "game/recommend", ZendaliaContentApi::games);
        StubServer.route(host, P + "recommend/list", r -> list(r, Data.json("zendalia.json").getAsJsonArray("recommend"), null));
        StubServer.route(host, P + "vote/", ZendaliaContentApi::vote);
        StubServer.route(host, P + "exception", r -> JsonParser.parseString(r.body).getAsJsonObject().has("msg") ? succ() : error(400, 1002, "no msg"));
    }

    private static JsonArray content(String kind) {
        return Data.json("zendalia.json").getAsJsonObject("content").getAsJsonArray(kind);
    }

    private static Reply error(int status, int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("error_code", code);
        json.addProperty("error_msg", msg);
        return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply succ() {
        JsonObject json = new JsonObject();
        json.addProperty("succ", 1);
        return Reply.json(json);
    }

    /** One page of {@code all}; {@code extra} carries the title, category or info of the page. */
    private static Reply list(Request r, JsonArray all, JsonObject extra) {
        int page = r.intParam("page", 1);
        int size = r.intParam("page_size", 10);
        if (page < 1 || size < 1) {
            return error(400, 1001, "bad page");
        }
        JsonObject json = extra == null ? new JsonObject() : extra;
        JsonArray list = new JsonArray();
        JsonArray tags = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
            JsonObject tag = new JsonObject();
            tag.add("tag_name", all.get(i).getAsJsonObject().get("type_tag"));
            tags.add(tag);
        }
        json.addProperty("has_more", page * size < all.size() ? 1 : 0);
        json.addProperty("total_cnt", String.valueOf(all.size()));
        json.add("tags", tags);
        json.add("list", list);
        return Reply.json(json);
    }

    private static JsonObject category(String type, String name) {
        JsonObject json = new JsonObject();
        JsonObject category = new JsonObject();
        category.addProperty("type", type);
        category.addProperty("name", name);
        json.add("category", category);
        json.addProperty("title", name);
        return json;
    }

    static Reply channel(Request r) {
        int channel = r.intParam("channel_id", 0);
        JsonArray items = new JsonArray();
        for (JsonElement e : content("articles")) {
            if (e.getAsJsonObject().get("channel").getAsInt() == channel) {
                items.add(e);
            }
        }
        return list(r, items, category("article", "频道" + channel));
    }

    static Reply albumItems(Request r) {
        for (JsonElement e : content("albums")) {
            JsonObject album = e.getAsJsonObject();
            if (album.get("id").getAsString().equals(r.param("id", ""))) {
                JsonArray items = new JsonArray();
                for (JsonElement id : album.getAsJsonArray("items")) {
                    items.add(find(id.getAsString()));
                }
                JsonObject extra = category(album.get("module_type").getAsString(), album.get("name").getAsString());
                extra.add("info", album);
                return list(r, items, extra);
            }
        }
        return error(404, 2001, "no such album");
    }

    static Reply batch(Request r) {
        JsonArray items = new JsonArray();
        for (String id : r.param("ids", "").split(",")) {
            JsonObject item = find(id.trim());
            if (item != null) {
                items.add(item);
            }
        }
        return list(r, items, null);
    }

    /** The videos after the one named by cursor, count of them, with the cursor of the next batch. */
    static Reply videos(Request r) {
        JsonArray all = content("videos");
        int start = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("id").getAsString().equals(r.param("cursor", ""))) {
                start = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + Math.max(1, r.intParam("count", 10))); i++) {
            list.add(all.get(i));
        }
        JsonObject json = new JsonObject();
        json.addProperty("has_more", start + list.size() < all.size() ? 1 : 0);
        json.addProperty("cursor", list.size() == 0 ? "" : list.get(list.size() - 1).getAsJsonObject().get("id").getAsString());
        json.add("list", list);
        return Reply.json(json);
    }

    private static JsonObject find(String id) {
        for (String kind : Arrays.asList("articles", "galleries", "videos")) {
            for (JsonElement e : content(kind)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static Reply detail(Request r) {
        JsonObject item = find(r.param("id", ""));
        if (item == null) {
            return error(404, 2001, "no such item");
        }
        JsonObject json = new JsonObject();
        json.add("info", item);
        return Reply.json(json);
    }

    /** The games of tag w (all games when none has it), the first {@code version} of them when it is above 0. */
    static Reply games(Request r) {
        JsonArray games = new JsonArray();
        for (JsonElement e : content("games")) {
            if (e.getAsJsonObject().get("tag").getAsString().equals(r.param("w", ""))) {
                games.add(e);
            }
        }
        JsonArray from = games.size() == 0 ? content("games") : games;
        int n = r.intParam("version", 0) > 0 ? Math.min(from.size(), r.intParam("version", 0)) : from.size();
        JsonArray list = new JsonArray();
        for (int i = 0; i < n; i++) {
            list.add(from.get(i));
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        return Reply.json(json);
    }

    /** A vote for an article, gallery or video that exists. */
    static Reply vote(Request r) {
        String type = r.path.substring((P + "vote/").length());
        List<String> kinds = Arrays.asList("article", "gallery", "video");
        if (!kinds.contains(type)) {
            return error(404, 2002, "no such vote type");
        }
        String id = r.param("id", "");
        for (JsonElement e : content(new String[] {"articles", "galleries", "videos"}[kinds.indexOf(type)])) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return succ();
            }
        }
        return error(404, 2001, "no such item");
    }
}
