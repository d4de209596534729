package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * Stand-in for the upgrade SDK's update server (https://upgrade.example/AppUpdateServer/, action reports
 * over http) and its feedback upload (https://analytics.example/fankui/feedback). Requests carry their
 * parameters in the query "rq" and their content as the body, both zlib + Base64.
 * - POST .../checkUpdate, body {@code <icoolme><item appAlias swv now versionCode/></icoolme>}: answers
 *   {@code <APP_UPDATE><SESSIONID/>[<item>...]</APP_UPDATE>}, an item for each app of data/upgrade.json whose
 *   versionCode is above the asked one, with the URL, size and MD5 of its package file in data/upgrade/.
 * - GET .../apk/NAME: that file's bytes.
 * - POST any other path, body {@code <icoolme><action .../>...</icoolme>}: each action is kept in {@link #ACTIONS}.
 * - POST analytics.example/fankui/feedback (multipart): kept in {@link #FEEDBACK}.
 * - POST .../pushMsgList, JSON {"p1": package, "l3": last push id}: the update SDK's push messages of
 *   data/upgrade.json "pushMsgs" newer than l3, each with its apps (URL, MD5 of their package files as above),
 *   and the poll strategy "pushConfig": {"r1":"0","r3":{"p1":[...]},"c4":{"s1":{...}}}.
 * - POST .../pushReport, JSON {"r1": [report, ...]}: each report kept in {@link #PUSH_REPORTS}.
 */
public final class UpgradeApi {
    static final String HOST = "upgrade.example";
    static final String ROOT = "/AppUpdateServer/";
    /** The action reports received, each as its {@code <action .../>} text, in order. */
    public static final List<String> ACTIONS = Collections.synchronizedList(new ArrayList<String>());
    /** The feedback uploads received, as their multipart text, in order. */
    public static final List<String> FEEDBACK = Collections.synchronizedList(new ArrayList<String>());

    /** The update SDK's push reports received, each as its JSON object's text, in order. */
    public static final List<String> PUSH_REPORTS = Collections.synchronizedList(new ArrayList<String>());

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
        if ("pushMsgList".equals(name)) {
            return pushMsgList(request);
        }
        if ("pushReport".equals(name)) {
            return pushReport(request);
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

    private static Reply pushMsgList(Request request) throws IOException {
        JsonObject asked;
        try {
            asked = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, "{\"r1\":\"1\",\"m2\":\"bad request\"}");
        }
        long last = asked.has("l3") ? asked.get("l3").getAsLong() : 0;
        JsonObject data = Data.json("upgrade.json");
        JsonArray msgs = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("pushMsgs")) {
            JsonObject push = element.getAsJsonObject();
            if (push.get("pushId").getAsLong() <= last) {
                continue;
            }
            JsonArray apps = new JsonArray();
            for (JsonElement alias : push.getAsJsonArray("apps")) {
                for (JsonElement candidate : data.getAsJsonArray("apps")) {
                    JsonObject app = candidate.getAsJsonObject();
                    if (!app.get("appAlias").getAsString().equals(alias.getAsString())) {
                        continue;
                    }
                    String file = app.get("apk").getAsString();
                    JsonObject entry = new JsonObject();
                    entry.addProperty("n1", file);
                    entry.addProperty("p2", alias.getAsString());
                    entry.addProperty("v3", app.get("versionName").getAsString());
                    entry.addProperty("u4", request.scheme + "://" + HOST + ROOT + "apk/" + file);
                    entry.addProperty("m5", md5(Files.readAllBytes(Data.file("upgrade/" + file).toPath())));
                    apps.add(entry);
                }
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("r1", push.get("reportId").getAsString());
            msg.addProperty("t2", push.get("typeId").getAsInt());
            msg.addProperty("p3", push.get("pushId").getAsLong());
            msg.addProperty("r21", push.get("rtReport").getAsString());
            JsonObject list = new JsonObject();
            list.add("p1", apps);
            msg.add("c5", list);
            msgs.add(msg);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("r1", "0");
        answer.addProperty("m2", msgs.size() + " messages");
        JsonObject result = new JsonObject();
        result.add("p1", msgs);
        answer.add("r3", result);
        JsonObject config = new JsonObject();
        config.add("s1", data.get("pushConfig"));
        answer.add("c4", config);
        return json(200, answer.toString());
    }

    private static Reply pushReport(Request request) {
        JsonArray reports;
        try {
            reports = JsonParser.parseString(request.body).getAsJsonObject().getAsJsonArray("r1");
        } catch (RuntimeException e) {
            reports = null;
        }
        if (reports == null) {
            return json(400, "{\"r1\":\"1\"}");
        }
        for (JsonElement report : reports) {
            PUSH_REPORTS.add(report.getAsJsonObject().toString());
        }
        return json(200, "{\"r1\":\"0\"}");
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

    private static Reply json(int status, String text) {
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply xml(int status, String text) {
        return new Reply(status, "text/xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
