package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the second push library's server (com.zenvevo.push): plain TCP on 127.0.0.1, port
 * -Dstubs.push.port (default 9600, as the app's meta-data com.zenvevo.push.SERVER names it). Frames:
 * int total length, short header length, a byte, operation, a byte, encode type (0 only), 16-byte MD5,
 * JSON body. Operation 1 handshake {DeviceID} -> {Code 0}; 5 heartbeat -> 5; 6 with CMD reg / unReg /
 * setAlias / unSetAlias -> CMD + "Rsp" (RegID = MD5 of device and app id); msgRsp marks a message
 * delivered. After an app registers, the messages of data/push.json for its AppID that this device
 * has not acknowledged are pushed (CMD "msg", RspType 1); push(appId, body) sends one more to every
 * device connected with that app. Registrations are kept per device, across its connections.
 */
public final class PushServer {
    /** Every JSON command the server received (operation 6 bodies and handshakes), in order. */
    public static final List<JsonObject> RECEIVED = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Set<String>> DELIVERED = new ConcurrentHashMap<>();
    private static final Set<Client> CLIENTS = ConcurrentHashMap.newKeySet();
    /** The apps each device registered, kept across its connections as the client expects. */
    private static final Map<String, Set<String>> REGISTERED = new ConcurrentHashMap<>();
    private static int next;

    private PushServer() {
    }

    static void register() {
        int port = Integer.getInteger("stubs.push.port", 9600);
        try {
            ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            daemon(() -> {
                while (true) {
                    try {
                        Client client = new Client(server.accept());
                        daemon(client::serve, "stand-in push client");
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "stand-in push");
        } catch (IOException e) {
            throw new IllegalStateException("push stand-in did not start on port " + port, e);
        }
    }

    /** Pushes a message to every connected device that registered appId; returns how many. */
    public static int push(String appId, String body) {
        int sent = 0;
        String msgId;
        synchronized (PushServer.class) {
            msgId = "push-" + (++next);
        }
        for (Client client : CLIENTS) {
            if (client.apps().contains(appId) && client.send(6, message(appId, msgId, body))) {
                sent++;
            }
        }
        return sent;
    }

    /** The value of key in each command received with that CMD ("handshake", "heartbeat" for those). */
    public static List<String> received(String cmd, String key) {
        List<String> list = new ArrayList<>();
        synchronized (RECEIVED) {
            for (JsonObject o : RECEIVED) {
                if (o.has("CMD") && o.get("CMD").getAsString().equals(cmd)) {
                    list.add(text(o, key));
                }
            }
        }
        return list;
    }

    private static JsonObject message(String appId, String msgId, String body) {
        JsonObject data = new JsonObject();
        data.addProperty("AppID", appId);
        data.addProperty("Body", body);
        JsonObject msg = reply("msg", 0);
        msg.addProperty("MsgID", msgId);
        msg.addProperty("RspType", 1);
        msg.add("Data", data);
        return msg;
    }

    private static JsonObject reply(String cmd, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("CMD", cmd);
        o.addProperty("Code", code);
        o.addProperty("Message", code == 0 ? "ok" : "error");
        o.addProperty("Timestamp", System.currentTimeMillis());
        return o;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static final class Client {
        final Socket socket;
        volatile String deviceId = "";
        final Set<String> sent = ConcurrentHashMap.newKeySet();

        Client(Socket socket) {
            this.socket = socket;
        }

        Set<String> apps() {
            return REGISTERED.computeIfAbsent(deviceId, d -> ConcurrentHashMap.newKeySet());
        }

        void serve() {
            CLIENTS.add(this);
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int total = in.readInt();
                    int header = in.readShort();
                    in.readByte();
                    int operation = in.readByte();
                    in.readByte();
                    int encodeType = in.readByte();
                    in.readFully(new byte[16]);
                    in.readFully(new byte[header - 26]);
                    byte[] body = new byte[total - header];
                    in.readFully(body);
                    if (encodeType != 0) {
                        continue;
                    }
                    handle(operation, new String(body, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                CLIENTS.remove(this);
            }
        }

        private void handle(int operation, String body) {
            System.out.println("[stand-in] push op " + operation + " " + body);
            if (operation == 5) {
                JsonObject beat = new JsonObject();
                beat.addProperty("CMD", "heartbeat");
                beat.addProperty("DeviceID", deviceId);
                RECEIVED.add(beat);
                send(5, null);
                return;
            }
            JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            if (operation == 1) {
                in.addProperty("CMD", "handshake");
                RECEIVED.add(in);
                deviceId = text(in, "DeviceID");
                send(1, reply("handshake", deviceId.isEmpty() ? 1101 : 0));
                return;
            }
            if (operation != 6) {
                return;
            }
            RECEIVED.add(in);
            String cmd = text(in, "CMD");
            String appId = text(in, "AppID");
            if (cmd.equals("msgRsp")) {
                DELIVERED.computeIfAbsent(deviceId, d -> ConcurrentHashMap.newKeySet()).add(text(in, "MsgID"));
                return;
            }
            int code = deviceId.isEmpty() || appId.isEmpty() ? 1101 : 0;
            JsonObject out = reply(cmd + "Rsp", code);
            out.addProperty("AppID", appId);
            if (cmd.equals("reg")) {
                out.addProperty("RegID", md5(deviceId + "/" + appId));
            } else if (cmd.equals("setAlias")) {
                out.addProperty("Alias", text(in, "Alias"));
            } else if (!cmd.equals("unReg") && !cmd.equals("unSetAlias")) {
                return;
            }
            if (code == 0 && cmd.equals("reg")) {
                apps().add(appId);
            } else if (code == 0 && cmd.equals("unReg")) {
                apps().remove(appId);
            }
            send(6, out);
            if (code == 0 && cmd.equals("reg")) {
                sendWaiting(appId);
            }
        }

        /** The data file's messages for appId that this device has not acknowledged and this connection has not sent. */
        private void sendWaiting(String appId) {
            JsonArray waiting = Data.json("push.json").getAsJsonArray(appId);
            Set<String> delivered = DELIVERED.getOrDefault(deviceId, Collections.emptySet());
            for (JsonElement e : waiting == null ? new JsonArray() : waiting) {
                JsonObject m = e.getAsJsonObject();
                if (!delivered.contains(text(m, "MsgID")) && sent.add(text(m, "MsgID"))) {
                    send(6, message(appId, text(m, "MsgID"), m.get("Body").toString()));
                }
            }
        }

        synchronized boolean send(int operation, JsonObject body) {
            byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer frame = ByteBuffer.allocate(26 + bytes.length);
            frame.putInt(26 + bytes.length).putShort((short) 26).put((byte) 0).put((byte) operation).put((byte) 0).put((byte) 0);
            try {
                frame.put(MessageDigest.getInstance("MD5").digest(bytes)).put(bytes);
                OutputStream out = socket.getOutputStream();
                out.write(frame.array());
                out.flush();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
