package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * Stand-in for the push SDK's XMPP server (com.miraro.sdk, push.server.example:5222; the port: -Dstubs.xmpp.port):
 * plain XML stream, no TLS. Answers the SDK's IQs from data/xmpp.json (apps with their key and secret):
 * register (JSON {deviceId, appId, appKey, deviceType} -> a new client id), login (the MD5 token
 * md5(appKey + timeStamp + appSecret) is checked; a wrong one is refused with not-authorized), heartbeat, tags,
 * unregister and pull, each only for a registered or logged-in client. At a client's first login it pushes the
 * app's notifications of xmpp.json; {@link #push} pushes one to a logged-in client at any time. Everything
 * received is kept for tests ({@link #RECEIVED}, {@link #ACKED}, {@link #TAGS}).
 */
public final class XmppServer {
    public static final int PORT = Integer.getInteger("stubs.xmpp.port", 5222);
    static final String HOST = "push.server.example";
    private static final String NOTIFICATION = "coolpad:iq:notification";
    private static final String NEW_NOTIFICATION = "coolpad:iq:newNotification";

    /** Each IQ received, as "namespace content" (content: the JSON, or the heartbeat's client id), in order. */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());
    /** The ids of the notifications a client has acknowledged. */
    public static final List<String> ACKED = Collections.synchronizedList(new ArrayList<String>());
    /** The tags of each client id. */
    public static final Map<String, String> TAGS = new ConcurrentHashMap<>();

    private static final Map<String, JsonObject> REGISTERED = new ConcurrentHashMap<>();
    private static final Map<String, Session> LOGGED_IN = new ConcurrentHashMap<>();
    private static final Set<String> NOTIFIED = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger IDS = new AtomicInteger();

    private XmppServer() {
    }

    static void register() {
        final ServerSocket server;
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("XMPP stand-in did not start on 127.0.0.1:" + PORT, e);
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread session = new Thread(() -> new Session(socket).run(), "stand-in xmpp");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in xmpp accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Pushes a notification to the client logged in with that id, in the older (XML) or newer (JSON) form. */
    public static boolean push(String clientId, boolean json, String title, String message) {
        Session session = LOGGED_IN.get(clientId);
        if (session == null) {
            return false;
        }
        session.push(json, title, message);
        return true;
    }

    /** The client ids logged in now. */
    public static List<String> loggedIn() {
        return new ArrayList<>(LOGGED_IN.keySet());
    }

    private static JsonObject app(String appId, String appKey) {
        for (JsonElement app : Data.json("xmpp.json").getAsJsonArray("apps")) {
            JsonObject o = app.getAsJsonObject();
            if (o.get("appId").getAsString().equals(appId) && o.get("appKey").getAsString().equals(appKey)) {
                return o;
            }
        }
        return null;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static final class Session {
        private final Socket socket;
        private Writer out;
        private String clientId;
        private String appId;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket; InputStream in = s.getInputStream()) {
                out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                XMLStreamReader xml = XMLInputFactory.newInstance().createXMLStreamReader(in, "UTF-8");
                while (xml.hasNext()) {
                    int event = xml.next();
                    if (event == XMLStreamConstants.START_ELEMENT && "stream".equals(xml.getLocalName())) {
                        send("<?xml version='1.0'?><stream:stream xmlns='jabber:client'"
                                + " xmlns:stream='http://etherx.jabber.org/streams' id='" + UUID.randomUUID()
                                + "' from='" + HOST + "' version='1.0'><stream:features/>");
                    } else if (event == XMLStreamConstants.START_ELEMENT && "iq".equals(xml.getLocalName())) {
                        iq(xml);
                    } else if (event == XMLStreamConstants.END_ELEMENT && "stream".equals(xml.getLocalName())) {
                        send("</stream:stream>");
                        break;
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                if (clientId != null) {
                    LOGGED_IN.remove(clientId, this);
                }
            }
        }

        private void iq(XMLStreamReader xml) throws Exception {
            String id = xml.getAttributeValue(null, "id");
            String type = xml.getAttributeValue(null, "type");
            String ns = null;
            String heartbeatClient = null;
            StringBuilder text = new StringBuilder();
            for (int depth = 1; depth > 0; ) {
                int event = xml.next();
                if (event == XMLStreamConstants.START_ELEMENT) {
                    depth++;
                    if (ns == null) {
                        ns = xml.getNamespaceURI();
                        heartbeatClient = xml.getAttributeValue(null, "clientId");
                    }
                } else if (event == XMLStreamConstants.END_ELEMENT) {
                    depth--;
                } else if (event == XMLStreamConstants.CHARACTERS) {
                    text.append(xml.getText());
                }
            }
            if ("result".equals(type) || "error".equals(type)) {
                if ("result".equals(type)) {
                    ACKED.add(id);
                }
                return;
            }
            RECEIVED.add(ns + " " + (heartbeatClient != null ? heartbeatClient : text.toString().trim()));
            System.out.println("[stand-in] xmpp " + type + " " + RECEIVED.get(RECEIVED.size() - 1));
            JsonObject body = text.toString().trim().startsWith("{")
                    ? JsonParser.parseString(text.toString().trim()).getAsJsonObject() : new JsonObject();
            if ("push:iq:register".equals(ns)) {
                JsonObject app = app(str(body, "appId"), str(body, "appKey"));
                if (app == null || str(body, "deviceId").isEmpty()) {
                    error(id, "401", "auth", "not-authorized");
                    return;
                }
                String newId = md5(str(body, "deviceId") + "/" + str(body, "appId")).substring(0, 16);
                REGISTERED.put(newId, body);
                result(id, null, "<query xmlns='push:iq:register'>" + escape("{\"clientId\":\"" + newId + "\"}")
                        + "</query>");
            } else if ("push:iq:auth".equals(ns)) {
                String cid = str(body, "clientId");
                JsonObject registration = REGISTERED.get(cid);
                JsonObject app = app(str(body, "appId"), str(body, "appKey"));
                if (registration == null || app == null || !str(registration, "appId").equals(str(body, "appId"))
                        || !md5(str(body, "appKey") + str(body, "timeStamp") + str(app, "appSecret"))
                        .equals(str(body, "encryptedString"))) {
                    error(id, "401", "auth", "not-authorized");
                    return;
                }
                boolean first = NOTIFIED.add(cid);
                clientId = cid;
                appId = str(body, "appId");
                LOGGED_IN.put(cid, this);
                result(id, cid + "@" + HOST + "/" + str(body, "resource"), "<query xmlns='push:iq:auth'/>");
                if (first) {
                    for (JsonElement n : Data.json("xmpp.json").getAsJsonArray("notifications")) {
                        JsonObject o = n.getAsJsonObject();
                        if (str(o, "appId").equals(appId)) {
                            push(false, str(o, "title"), str(o, "message"));
                        }
                    }
                }
            } else if ("push:iq:heartbeat".equals(ns)) {
                if (clientId != null && clientId.equals(heartbeatClient)) {
                    result(id, null, "");
                } else {
                    error(id, "401", "auth", "not-authorized");
                }
            } else if ("push:iq:tag".equals(ns)) {
                if (clientId != null && clientId.equals(str(body, "clientId")) && appId.equals(str(body, "appId"))) {
                    TAGS.put(clientId, str(body, "tag"));
                    result(id, null, "");
                } else {
                    error(id, "401", "auth", "not-authorized");
                }
            } else if ("push:iq:unregister".equals(ns)) {
                if (REGISTERED.remove(str(body, "clientId")) != null) {
                    result(id, null, "");
                } else {
                    error(id, "404", "cancel", "item-not-found");
                }
            } else if ("push:iq:pull".equals(ns) && clientId != null) {
                result(id, null, "");
            } else {
                error(id, "501", "cancel", "feature-not-implemented");
            }
        }

        synchronized void push(boolean json, String title, String message) {
            String nid = "n" + IDS.incrementAndGet();
            System.out.println("[stand-in] xmpp push " + nid + " to " + clientId + ": " + title);
            try {
                if (json) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", nid);
                    o.addProperty("appId", appId);
                    o.addProperty("title", title);
                    o.addProperty("message", message);
                    send("<iq type='set' id='" + nid + "' to='" + clientId + "@" + HOST + "'><notification xmlns='"
                            + NEW_NOTIFICATION + "'>" + escape(o.toString()) + "</notification></iq>");
                } else {
                    send("<iq type='set' id='" + nid + "' to='" + clientId + "@" + HOST + "'><notification xmlns='"
                            + NOTIFICATION + "'><id>" + nid + "</id><appId>" + escape(appId) + "</appId><title>"
                            + escape(title) + "</title><message>" + escape(message) + "</message></notification></iq>");
                }
            } catch (IOException e) {
                // the client went away
            }
        }

        private void result(String id, String to, String child) throws IOException {
            send("<iq type='result' id='" + id + "'" + (to == null ? "" : " to='" + escape(to) + "'") + ">" + child
                    + "</iq>");
        }

        private void error(String id, String code, String type, String condition) throws IOException {
            send("<iq type='error' id='" + id + "'><error code='" + code + "' type='" + type + "'><" + condition
                    + " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
        }

        private synchronized void send(String text) throws IOException {
            out.write(text);
            out.flush();
        }
    }
}
