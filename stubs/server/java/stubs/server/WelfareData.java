package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the welfare stand-ins (coupons, pre-orders, gifts, welfare, feedback) share: data/welfare.json, the
 * signed-in user of a request (by the service token AccountApi issued) and what each user did (coupons
 * claimed, games pre-ordered, gift codes), kept per uid (the account's coolId) for the JVM's life.
 */
final class WelfareData {
    /** uid -> couponIds claimed. */
    static final Map<String, Set<String>> COUPONS = new ConcurrentHashMap<>();
    /** uid -> subscribeIds pre-ordered. */
    static final Map<String, Set<Long>> SUBSCRIBED = new ConcurrentHashMap<>();
    /** uid -> giftId -> code. */
    static final Map<String, Map<Integer, String>> GIFT_CODES = new ConcurrentHashMap<>();

    private WelfareData() {
    }

    /** A parameter of the query, else of a form body (application/x-www-form-urlencoded). */
    static String param(Request request, String name, String fallback) {
        String value = request.params.get(name);
        if (value == null && request.body.contains("=")) {
            for (String pair : request.body.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                        value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                        break;
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return value == null || value.isEmpty() ? fallback : value;
    }

    static JsonObject data() {
        return Data.json("welfare.json");
    }

    /** The uid (coolId) of the account the service token belongs to, or null when the token is unknown. */
    static String uidOfToken(String token) {
        String phone = token == null ? null : AccountApi.TOKENS.get(token);
        if (phone == null) {
            return null;
        }
        for (JsonElement e : Data.json("account.json").getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("phone").getAsString().equals(phone)) {
                return account.get("coolId").getAsString();
            }
        }
        return phone;
    }

    static Set<String> coupons(String uid) {
        return COUPONS.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    static Set<Long> subscribed(String uid) {
        return SUBSCRIBED.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    static Map<Integer, String> giftCodes(String uid) {
        return GIFT_CODES.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    static JsonObject find(String array, String key, String value) {
        for (JsonElement e : data().getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o.deepCopy();
            }
        }
        return null;
    }

    /** One page (from 1) of items as {content, pageSize, hasMore}. */
    static JsonObject page(JsonArray items, int page, int pageSize) {
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(items.size(), page * pageSize); i++) {
            content.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("pageSize", pageSize);
        result.addProperty("hasMore", page * pageSize < items.size());
        return result;
    }
}
