package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account server of the account SDK (passport.vendor.example/cpaccount/...). Accounts come
 * from data/account.json (SMS login of an unknown number registers it). It sends no SMS: /sms/code issues a
 * 6-digit code, kept in {@link #ISSUED_CODES} (and printed), and /login takes only that code, once; a password
 * login is checked against the account's password. Answers {"code":"0","msg","data"} or {"code":"&lt;err&gt;",
 * "msg"}. The service token is the user info as JSON plus a random "token" (CPAccountManager.getCPUserInfo
 * reads the token so).
 */
public final class AccountApi {
    static final String HOST = "passport.vendor.example";
    private static final String BASE = "/cpaccount";
    /** phone -> the SMS code issued last. */
    public static final Map<String, String> ISSUED_CODES = new ConcurrentHashMap<>();
    /** service token -> phone, for the tokens not logged out. */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, String> AUTH_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register() {
        for (JsonElement account : Data.json("account.json").getAsJsonArray("accounts")) {
            JsonObject a = account.getAsJsonObject().deepCopy();
            ACCOUNTS.put(a.get("phone").getAsString(), a);
        }
        StubServer.route(HOST, BASE + "/sms/code", AccountApi::smsCode);
        StubServer.route(HOST, BASE + "/login", AccountApi::login);
        StubServer.route(HOST, BASE + "/logout", AccountApi::logout);
        StubServer.route(HOST, BASE + "/pwd/status", AccountApi::pwdStatus);
        StubServer.route(HOST, BASE + "/pwd/reset", AccountApi::resetPwd);
        StubServer.route(HOST, BASE + "/oauth/authcode", AccountApi::authCode);
    }

    static Reply smsCode(Request request) {
        JsonObject body = body(request);
        String phone = str(body, "phone");
        if (!phone.matches("1\\d{10}")) {
            return error("10101", "手机号格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        ISSUED_CODES.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return ok(new JsonObject());
    }

    static Reply login(Request request) {
        JsonObject body = body(request);
        String phone = str(body, "phone");
        String smsCode = str(body, "smsCode");
        String password = str(body, "password");
        JsonObject account = ACCOUNTS.get(phone);
        if (!smsCode.isEmpty()) {
            if (!smsCode.equals(ISSUED_CODES.get(phone))) {
                return error("10102", "验证码错误");
            }
            ISSUED_CODES.remove(phone);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("phone", phone);
                account.addProperty("password", "");
                account.addProperty("coolId", String.valueOf(10000000 + ACCOUNTS.size() + 1));
                account.addProperty("nickName", "用户" + phone.substring(7));
                ACCOUNTS.put(phone, account);
            }
        } else {
            if (account == null) {
                return error("10103", "账号未注册");
            }
            if (password.isEmpty() || !password.equals(str(account, "password"))) {
                return error("10104", "账号或密码错误");
            }
        }
        JsonObject token = new JsonObject();
        for (String key : new String[]{"nickName", "avatarUrl", "birthday", "email", "gender"}) {
            token.addProperty(key, str(account, key));
        }
        token.addProperty("phone", phone);
        token.addProperty("token", Long.toHexString(RANDOM.nextLong()));
        String serviceToken = token.toString();
        TOKENS.put(serviceToken, phone);
        JsonObject data = new JsonObject();
        data.addProperty("coolId", str(account, "coolId"));
        data.addProperty("serviceToken", serviceToken);
        data.addProperty("serviceId", str(body, "serviceId"));
        return ok(data);
    }

    static Reply logout(Request request) {
        String serviceToken = str(body(request), "serviceToken");
        if (TOKENS.remove(serviceToken) == null) {
            return error("08004", "登录已失效");
        }
        return ok(new JsonObject());
    }

    static Reply pwdStatus(Request request) {
        JsonObject account = ACCOUNTS.get(str(body(request), "phone"));
        JsonObject data = new JsonObject();
        data.addProperty("status", account == null ? 0 : str(account, "password").isEmpty() ? 2 : 1);
        return ok(data);
    }

    static Reply resetPwd(Request request) {
        JsonObject body = body(request);
        String phone = str(body, "phone");
        JsonObject account = ACCOUNTS.get(phone);
        if (account == null) {
            return error("10103", "账号未注册");
        }
        if (!str(body, "smsCode").equals(ISSUED_CODES.get(phone))) {
            return error("10102", "验证码错误");
        }
        ISSUED_CODES.remove(phone);
        account.addProperty("password", str(body, "password"));
        return ok(new JsonObject());
    }

    /** Form appId, responseType, scope, serviceId, token (URL-encoded GBK) -> data.authCode. */
    static Reply authCode(Request request) throws java.io.UnsupportedEncodingException {
        Map<String, String> form = new java.util.LinkedHashMap<>();
        for (String pair : request.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GBK"));
            }
        }
        String token = form.getOrDefault("token", "");
        if (!TOKENS.containsKey(token)) {
            return error("08004", "登录已失效");
        }
        String code = Long.toHexString(RANDOM.nextLong());
        AUTH_CODES.put(code, form.getOrDefault("appId", ""));
        JsonObject data = new JsonObject();
        data.addProperty("authCode", code);
        return ok(data);
    }

    private static JsonObject body(Request request) {
        try {
            JsonElement json = JsonParser.parseString(request.body);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Reply ok(JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", "0");
        json.addProperty("msg", "ok");
        json.add("data", data);
        return Reply.json(json);
    }

    private static Reply error(String code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        return Reply.json(json);
    }
}
