package com.zenvevo.push.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.pelrivex.push.library.client.PushMessageHandleService;
import com.zenvevo.push.library.client.DefaultPushMessageReceiver;
import com.zenvevo.push.library.client.PushCallbackDispatcher;
import com.zenvevo.push.library.client.PushCallbacks;
import com.zenvevo.push.library.client.ThirdPushMsg;
import com.zenvevo.push.library.core.command.PushCommand;
import com.zenvevo.push.library.core.model.AppRegRsp;
import com.zenvevo.push.library.core.model.ConnectRes;
import com.zenvevo.push.library.core.model.HeatbeatRsp;
import com.zenvevo.push.library.core.model.Node;
import com.zenvevo.push.library.core.model.OnlinePushMsgRsp;
import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.core.protocol.ProtocolParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The frames of the push protocol as ProtocolParser reads them, and how the interpreter hands on
 * pushed messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PushProtocolTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushContext.getInstance().setContext(app);
    }

    private static byte[] frame(int operation, String body, Node node) {
        return new PushCommand() {
            @Override
            public byte operation() {
                return (byte) operation;
            }

            @Override
            public String body() {
                return body;
            }
        }.frame(node);
    }

    private static Node node(int encodeType, String key) {
        Node node = new Node("127.0.0.1", 1, "", 0);
        node.mEncodeType = (byte) encodeType;
        node.mEncodeKey = key;
        return node;
    }

    @Test
    public void framesAreReadBackToBackUntilOneIsCutOff() throws Exception {
        Node node = node(0, null);
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        in.write(frame(1, "{\"Code\":0}", node));
        in.write(frame(6, "{\"CMD\":\"unknown\"}", node));
        in.write(frame(5, "", node));
        in.write(frame(6, "{\"CMD\":\"regRsp\",\"AppID\":\"7\",\"RegID\":\"r7\"}", node));
        in.write(frame(1, "", node));
        byte[] last = frame(6, "{\"CMD\":\"regRsp\",\"AppID\":\"8\"}", node);
        in.write(Arrays.copyOf(last, last.length - 3));

        List<Object> results = ProtocolParser.parse2(in.toByteArray(), node);

        // the unknown command and the empty handshake give nothing; the cut-off frame ends the loop
        assertEquals(3, results.size());
        assertTrue(results.get(0) instanceof ConnectRes);
        assertTrue(results.get(1) instanceof HeatbeatRsp);
        assertEquals("r7", ((AppRegRsp) results.get(2)).RegID);
    }

    @Test
    public void encodedBodiesNeedTheNodesKey() {
        byte[] sent = frame(6, "{\"CMD\":\"regRsp\",\"AppID\":\"7\",\"RegID\":\"r7\"}", node(2, "secret"));
        assertEquals("r7", ((AppRegRsp) ProtocolParser.parse2(sent, node(2, "secret")).get(0)).RegID);
        assertTrue(ProtocolParser.parse2(sent, node(2, "other")).isEmpty());
    }

    @Test
    public void defaultReceiverHandsMessagesToTheListeners() {
        List<String> got = new ArrayList<>();
        PushCallbackDispatcher.getInstance().addListener((PushCallbacks.Listener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{PushCallbacks.Listener.class}, (proxy, method, args) -> {
                    got.add(method.getName() + ":" + (args[1] instanceof ThirdPushMsg ? ((ThirdPushMsg) args[1]).mPassThroughData : args[2]));
                    return null;
                }));
        ThirdPushMsg message = new ThirdPushMsg();
        message.mPassThroughData = "hello";
        new DefaultPushMessageReceiver().onReceive(app, new Intent("action_dispatch_push_message").putExtra("extra_push_message", message));
        new DefaultPushMessageReceiver().onReceive(app, new Intent("action_receive_command_result")
                .putExtra("extra_command", "regRsp").putExtra("extra_command_result", 1101).putExtra("extra_command_message", "bad app"));
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushMessageHandleService.class, start).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 10000;
        while (got.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            SystemClock.sleep(20);
        }
        assertEquals(Arrays.asList("onThirdPushMessage:hello", "onCodeResult:bad app"), got);
    }

    @Test
    public void aMessageSentAgainIsDeliveredOnce() {
        AppRegistry.getInstance().saveApp(new AppRegistry.AppModel("7", "com.standin.game.chess"));
        String json = "{\"CMD\":\"msg\",\"MsgID\":\"m1\",\"Data\":{\"AppID\":\"7\",\"Body\":\"hello\"}}";
        Object message = ProtocolParser.parse2(frame(6, json, node(0, null)), node(0, null)).get(0);
        assertTrue(message instanceof OnlinePushMsgRsp);
        CommandInterpreter interpreter = new CommandInterpreter();
        interpreter.onResult(message);
        interpreter.onResult(message);
        // a message for an app the service does not know goes nowhere
        interpreter.onResult(ProtocolParser.parse2(frame(6, json.replace("m1", "m2").replace("\"7\"", "\"9\""),
                node(0, null)), node(0, null)).get(0));

        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("action_dispatch_push_message".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        assertEquals(1, sent.size());
        assertEquals("com.standin.game.chess", sent.get(0).getPackage());
        ThirdPushMsg delivered = (ThirdPushMsg) sent.get(0).getSerializableExtra("extra_push_message");
        assertEquals("hello", delivered.mPassThroughData);
        assertEquals("m1", delivered.mMsgID);
    }
}
