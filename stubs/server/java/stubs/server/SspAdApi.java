package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the SSP ad server (ssp.zendalia.example), a plain one that lets the SSP core run:
 * POST /ssp/ad answers the requested slot's ad from data/ssp.json (error_code 6, no ad, for a slot
 * it does not know), with trackers, creatives and the APK on this host; GET /ssp/track/{kind}/...
 * takes trackers; POST /ssp/error takes error reports; GET /ssp/img/{name}.png is a solid image of
 * the data file's size and colour; GET /ssp/apk/{name}.apk is the package build/aapt.sh made for that
 * ad (a real APK of its bundle, padded to about the file's size), sent slowly, from the Range offset when one
 * is asked (206); GET /ssp/page/{name} a landing page.
 */
public final class SspAdApi {
    public static final String HOST = "ssp.zendalia.example";
    private static final String BASE = "http://" + HOST + "/ssp/";

    private SspAdApi() {
    }

    static void register() {
        StubServer.route(HOST, "/ssp/ad", SspAdApi::ad);
        StubServer.route(HOST, "/ssp/track/", r -> new Reply(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)));
        StubServer.route(HOST, "/ssp/error", r -> Reply.json(JsonParser.parseString("{\"result\":0}")));
        StubServer.route(HOST, "/ssp/img/", SspAdApi::image);
        StubServer.route(HOST, "/ssp/apk/", SspAdApi::apk);
        StubServer.route(HOST, "/ssp/page/", r -> new Reply(200, "text/html; charset=utf-8",
                ("<html><body><h1>" + r.path.substring("/ssp/page/".length()) + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonArray trackers(String slot, String kind) {
        JsonArray array = new JsonArray();
        array.add(BASE + "track/" + kind + "/" + slot);
        return array;
    }

    static Reply ad(Request request) {
        JsonObject asked = JsonParser.parseString(request.body).getAsJsonObject();
        String slotId = asked.has("adslot_id") ? asked.get("adslot_id").getAsString() : "";
        JsonObject data = Data.json("ssp.json");
        JsonObject reply = data.getAsJsonObject("settings").deepCopy();
        reply.addProperty("request_id", slotId + "-" + StubServer.requests(HOST, "/ssp/ad").size());
        JsonObject slot = data.getAsJsonObject("slots").getAsJsonObject(slotId);
        if (slot == null || !asked.has("app_package")) {
            reply.addProperty("error_code", 6);
            return Reply.json(reply);
        }
        reply.addProperty("error_code", 0);
        JsonObject ad = new JsonObject();
        ad.addProperty("adslot_id", slotId);
        for (String key : new String[]{"ad_type", "interaction_type", "creative_type", "w", "h"}) {
            ad.add(key, slot.get(key));
        }
        String image = BASE + "img/" + slot.get("image").getAsString() + ".png";
        if (slot.get("creative_type").getAsInt() == 3) {
            JsonObject mix = new JsonObject();
            for (String key : new String[]{"title", "sub_title", "bg_color", "text_color"}) {
                mix.add(key, slot.get(key));
            }
            mix.addProperty("imgurl", image);
            mix.addProperty("acimgurl", "");
            ad.add("mix", mix);
        } else {
            ad.addProperty("imgurl", image);
        }
        ad.add("imptrackers", trackers(slotId, "imp"));
        ad.add("clktrackers", trackers(slotId, "clk"));
        if (slot.has("apk")) {
            ad.addProperty("clkurl", BASE + "apk/" + slot.get("apk").getAsString() + ".apk");
            ad.add("bundle", slot.get("bundle"));
            ad.add("dwnlst", trackers(slotId, "dwnlst"));
            ad.add("dwnltrackers", trackers(slotId, "dwnl"));
            ad.add("intltrackers", trackers(slotId, "intl"));
            ad.add("actvtrackers", trackers(slotId, "actv"));
        } else {
            ad.add("clkurl", slot.get("clkurl"));
        }
        JsonArray adms = new JsonArray();
        int count = asked.has("ad_count") ? Math.max(1, asked.get("ad_count").getAsInt()) : 1;
        for (int i = 0; i < count; i++) {
            adms.add(ad);
        }
        reply.add("adms", adms);
        return Reply.json(reply);
    }

    static Reply image(Request request) {
        String name = request.path.substring("/ssp/img/".length()).replace(".png", "");
        JsonObject image = Data.json("ssp.json").getAsJsonObject("images").getAsJsonObject(name);
        if (image == null) {
            return Reply.notFound();
        }
        return new Reply(200, "image/png", png(image.get("w").getAsInt(), image.get("h").getAsInt(),
                Integer.parseInt(image.get("color").getAsString(), 16)));
    }

    static Reply apk(Request request) throws IOException {
        File file = new File("target/standin/ssp", request.path.substring("/ssp/apk/".length()));
        if (!file.isFile()) {
            return Reply.notFound();
        }
        byte[] all = Files.readAllBytes(file.toPath());
        int from = 0;
        for (Map.Entry<String, String> h : request.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase("Range") && h.getValue().startsWith("bytes=")) {
                from = Integer.parseInt(h.getValue().substring(6, h.getValue().indexOf('-')));
            }
        }
        if (from >= all.length) {
            return new Reply(416, "text/plain", new byte[0]);
        }
        byte[] body = new byte[all.length - from];
        System.arraycopy(all, from, body, 0, body.length);
        return new Reply(from > 0 ? 206 : 200, "application/vnd.android.package-archive", body).paced(10);
    }

    /** An RGB PNG of one colour. */
    private static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.writeBytes("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1));
        byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.write(n >> 24);
        out.write(n >> 16);
        out.write(n >> 8);
        out.write(n);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >> 24));
        out.write((int) (c >> 16));
        out.write((int) (c >> 8));
        out.write((int) c);
    }
}
