package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the UAC account web API of the account SDK (passport.vendor.example/uac/api/...), answering from the
 * sign-in stand-in's live tokens ({@link AccountApi#TOKENS}): binding a real name and ID card to the account of a
 * valid ticket. Answers {"rcode":0} or {"rcode":&lt;err&gt;} (1003: the ticket is not valid).
 */
public final class UacApi {
    /** uid -> "realname/idcard" bound to it. */
    public static final Map<String, String> BOUND = new ConcurrentHashMap<>();

    private UacApi() {
    }

    static void register() {
        StubServer.route(AccountApi.HOST, "/uac/api/account/bind_idcard", UacApi::bindIdCard);
    }

    static Reply bindIdCard(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject answer = new JsonObject();
        if (!AccountApi.TOKENS.containsKey(str(body, "tkt"))) {
            answer.addProperty("rcode", 1003);
        } else {
            BOUND.put(str(body, "uid"), str(body, "realname") + "/" + str(body, "idcard"));
            answer.addProperty("rcode", 0);
        }
        return Reply.json(answer);
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
