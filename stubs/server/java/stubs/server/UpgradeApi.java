package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

/**
 * Stand-in for the upgrade SDK's update server (http://upgrade.example/AppUpdateServer/) and its
 * feedback upload (http://analytics.example/fankui/feedback). Requests carry their parameters in the
 * query "rq" and their content as the body, both zlib + Base64.
 * - POST .../checkUpdate, body {@code <icoolme><item appAlias swv now versionCode/></icoolme>}: answers
 *   {@code <APP_UPDATE><SESSIONID/>[<item>...]</APP_UPDATE>}, an item for each app of data/upgrade.json whose
 *   versionCode is above the asked one, with the URL, size and MD5 of its package file in data/upgrade/.
 * - GET .../apk/NAME: that file's bytes.
 * - POST any other path, body {@code <icoolme><action .../>...</icoolme>}: each action is kept in {@link #ACTIONS}.
 * - POST analytics.example/fankui/feedback (multipart): kept in {@link #FEEDBACK}.
 */
public final class UpgradeApi {
    static final String HOST = "upgrade.example";
    static final String ROOT = "/AppUpdateServer/";
    /** The action reports received, each as its {@code <action .../>} text, in order. */
    public static final List<String> ACTIONS = Collections.synchronizedList(new ArrayList<String>());
    /** The feedback uploads received, as their multipart text, in order. */
    public static final List<String> FEEDBACK = Collections.synchronizedList(new ArrayList<String>());

    private static final Pattern ITEM = Pattern.compile("<item ([^>]*)>");
    private static final Pattern ACTION = Pattern.compile("<action [^>]*>");

    private UpgradeApi() {
    }

    static void register() {
        StubServer.route(HOST, ROOT, UpgradeApi::serve);
        StubServer.route(AppDataApi.HOST, "/fankui/feedback", UpgradeApi::feedback);
    }

    static Reply serve(Request request) throws IOException {
        String name = request.path.substring(ROOT.length());
        if (name.startsWith("apk/")) {
            return apk(request, name.substring(4));
        }
        if (!"POST".equals(request.method)) {
            return Reply.notFound();
        }
        String body = inflate(request.body);
        if (body == null) {
            return xml(400, "<icoolme><RtnCode>1</RtnCode></icoolme>");
        }
        if ("checkUpdate".equals(name)) {
            return check(request, body);
        }
        Matcher actions = ACTION.matcher(body);
        while (actions.find()) {
            ACTIONS.add(actions.group());
        }
        return xml(200, "<icoolme><RtnCode>0</RtnCode></icoolme>");
    }

    private static Reply check(Request request, String body) throws IOException {
        StringBuilder answer = new StringBuilder("<APP_UPDATE><SESSIONID>" + StubServer.REQUESTS.size() + "</SESSIONID>");
        Matcher items = ITEM.matcher(body);
        while (items.find()) {
            String alias = attribute(items.group(1), "appAlias");
            long installed = Long.parseLong(attribute(items.group(1), "versionCode"));
            for (JsonElement element : Data.json("upgrade.json").getAsJsonArray("apps")) {
                JsonObject app = element.getAsJsonObject();
                if (!app.get("appAlias").getAsString().equals(alias) || app.get("versionCode").getAsLong() <= installed) {
                    continue;
                }
                byte[] apk = Files.readAllBytes(Data.file("upgrade/" + app.get("apk").getAsString()).toPath());
                answer.append("<item appAlias=\"").append(alias).append("\" force=\"").append(app.get("force").getAsString())
                        .append("\" isnew=\"0\">")
                        .append("<CHECKE_UPDATE_RESULT>1</CHECKE_UPDATE_RESULT>")
                        .append("<SRCVERSION>").append(attribute(items.group(1), "swv")).append("</SRCVERSION>")
                        .append("<DSTVERSION>").append(app.get("versionName").getAsString()).append("</DSTVERSION>")
                        .append("<DESCRIPTION>").append(app.get("description").getAsString()).append("</DESCRIPTION>")
                        .append("<DOWNLOADURL>").append(request.scheme).append("://").append(HOST).append(ROOT).append("apk/")
                        .append(app.get("apk").getAsString()).append("</DOWNLOADURL>")
                        .append("<SIZE>").append(apk.length).append("</SIZE>")
                        .append("<MD5>").append(md5(apk)).append("</MD5>")
                        .append("<UPDATE_TIME>").append(app.get("updateTime").getAsString()).append("</UPDATE_TIME>")
                        .append("</item>");
            }
        }
        return xml(200, answer.append("</APP_UPDATE>").toString());
    }

    private static Reply apk(Request request, String name) throws IOException {
        java.io.File file = Data.file("upgrade/" + name);
        if (name.contains("/") || !file.isFile()) {
            return Reply.notFound();
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        return new Reply(200, "application/vnd.android.package-archive", bytes);
    }

    static Reply feedback(Request request) {
        String type = request.headers.getOrDefault("Content-type", "");
        if (!"POST".equals(request.method) || !type.startsWith("multipart/form-data") || !request.body.contains("name=\"file1\"")) {
            return new Reply(400, "text/plain; charset=utf-8", "no file".getBytes(StandardCharsets.UTF_8));
        }
        FEEDBACK.add(request.body);
        return new Reply(200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private static String attribute(String attributes, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(attributes);
        return m.find() ? m.group(1) : "";
    }

    /** zlib + Base64 text back to plain text; null when it is not. */
    static String inflate(String text) {
        try {
            Inflater inflater = new Inflater();
            inflater.setInput(Base64.getMimeDecoder().decode(text.trim()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            inflater.end();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply xml(int status, String text) {
        return new Reply(status, "text/xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
