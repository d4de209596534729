package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the ad SDK's (ASDK) ad server, asdk.zendalia.example, from data/asdk.json:
 * GET /asdk/ad answers the ads of the asked adslot_id whose ad_type is the asked one (the API type
 * 5 takes all the slot's ads), with tracker URLs made for the ad and the request
 * (/asdk/track/{imp,clk,dwnlst,dwnl,intl,actv}); an unknown app or a slot of another app is refused
 * (error_code 1), a slot without such ads answers error_code 6 (no ad). /asdk/track/ takes the
 * trackers, /asdk/ero the error reports ({"swich":"1"}); failTrackers / failEro make them answer
 * 503. /asdk/img/NAME.png?color=RRGGBB is a one-colour image, /asdk/apk/PKG.apk placeholder bytes
 * naming the package (not a real package), /asdk/page/ID.html a landing page.
 */
public final class AsdkAdApi {
    public static final String HOST = "asdk.zendalia.example";
    private static final String BASE = "http://" + HOST + "/asdk/";
    private static volatile boolean failTrackers;
    private static volatile boolean failEro;

    private AsdkAdApi() {
    }

    static void register() {
        StubServer.route(HOST, "/asdk/ad", AsdkAdApi::ad);
        StubServer.route(HOST, "/asdk/track/", request -> failTrackers ? unavailable() : text("ok", "text/plain"));
        StubServer.route(HOST, "/asdk/ero", AsdkAdApi::ero);
        StubServer.route(HOST, "/asdk/img/", AsdkAdApi::image);
        StubServer.route(HOST, "/asdk/apk/", AsdkAdApi::apk);
        StubServer.route(HOST, "/asdk/page/", request -> text("<html><body><h1>"
                + request.path.substring("/asdk/page/".length()) + "</h1></body></html>", "text/html; charset=utf-8"));
    }

    /** While true the trackers are answered 503. */
    public static void failTrackers(boolean fail) {
        failTrackers = fail;
    }

    /** While true the error reports are answered 503. */
    public static void failEro(boolean fail) {
        failEro = fail;
    }

    private static Reply unavailable() {
        return new Reply(503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String text, String type) {
        return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply ad(Request request) {
        JsonObject data = Data.json("asdk.json");
        String requestId = UUID.randomUUID().toString();
        JsonObject reply = new JsonObject();
        reply.addProperty("request_id", requestId);
        reply.addProperty("expiration_time", data.get("expiration_time").getAsLong());
        reply.addProperty("get_ad_in_same_view_interval", data.get("get_ad_in_same_view_interval").getAsLong());
        String app = request.param("app_id", "");
        String slotId = request.param("adslot_id", "");
        JsonObject slot = data.getAsJsonObject("slots").getAsJsonObject(slotId);
        if (!data.getAsJsonObject("apps").has(app) || slot == null || !slot.get("app").getAsString().equals(app)) {
            reply.addProperty("error_code", 1);
            return Reply.json(reply);
        }
        for (String key : new String[]{"swich", "dwlconfirm", "lg_swh"}) {
            reply.add(key, data.get(key));
        }
        int type = request.intParam("ad_type", 0);
        JsonArray adms = new JsonArray();
        for (JsonElement id : slot.getAsJsonArray("ads")) {
            JsonObject ad = data.getAsJsonObject("ads").getAsJsonObject(id.getAsString()).deepCopy();
            if (type != 5 && ad.get("ad_type").getAsInt() != type) {
                continue;
            }
            ad.addProperty("adslot_id", slotId);
            ad.addProperty("rqto", 30);
            ad.addProperty("rdto", 5);
            absolute(ad, "imgurl");
            absolute(ad, "clkurl");
            if (ad.has("mix")) {
                absolute(ad.getAsJsonObject("mix"), "imgurl");
                absolute(ad.getAsJsonObject("mix"), "acimgurl");
            }
            if (ad.has("nativ")) {
                JsonArray images = new JsonArray();
                for (JsonElement image : ad.getAsJsonObject("nativ").getAsJsonArray("imgurl")) {
                    images.add(BASE + image.getAsString());
                }
                ad.getAsJsonObject("nativ").add("imgurl", images);
            }
            String query = "?ad=" + id.getAsString() + "&rid=" + requestId;
            String[] trackers = ad.get("interaction_type").getAsInt() == 2
                    ? new String[]{"imp", "clk", "dwnlst", "dwnl", "intl", "actv"} : new String[]{"imp", "clk"};
            for (String t : trackers) {
                JsonArray urls = new JsonArray();
                urls.add(BASE + "track/" + t + query);
                ad.add(t.equals("dwnlst") ? t : t + "trackers", urls);
            }
            adms.add(ad);
        }
        reply.addProperty("error_code", adms.size() == 0 ? 6 : 0);
        reply.add("adms", adms);
        return Reply.json(reply);
    }

    private static void absolute(JsonObject json, String key) {
        if (json.has(key)) {
            json.addProperty(key, BASE + json.get(key).getAsString());
        }
    }

    static Reply ero(Request request) {
        if (failEro) {
            return unavailable();
        }
        if (request.param("msg", "").isEmpty()) {
            return new Reply(400, "text/plain", "no msg".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("swich", "1");
        return Reply.json(reply);
    }

    static Reply apk(Request request) {
        String name = request.path.substring("/asdk/apk/".length());
        StringBuilder body = new StringBuilder("placeholder package ").append(name).append('\n');
        while (body.length() < 4096) {
            body.append(name).append('\n');
        }
        return new Reply(200, "application/vnd.android.package-archive", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A 16 x 16 PNG of the asked colour. */
    static Reply image(Request request) throws java.io.IOException {
        int rgb = Integer.parseInt(request.param("color", "888888"), 16);
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(idat)) {
            out.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new Reply(200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        png.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
