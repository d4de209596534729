/*
 * Decodes a byte stream of framed server messages into model objects. parse2 walks the buffer
 * frame by frame. parseSingle2 reads one frame's fixed header and body, then decodes the body with
 * PayloadDecoder using the node's encode key. operationParse2 turns the resulting text into a
 * response object chosen by the frame's operation byte and, for pushes, by the JSON CMD field.
 * Frames that yield null are left out of the returned list.
 */
package com.zenvevo.push.library.core.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenvevo.push.library.core.model.AppRegRsp;
import com.zenvevo.push.library.core.model.AppUnRegRsp;
import com.zenvevo.push.library.core.model.ConnectRes;
import com.zenvevo.push.library.core.model.HeatbeatRsp;
import com.zenvevo.push.library.core.model.Node;
import com.zenvevo.push.library.core.model.OfflinePushMsgRsp;
import com.zenvevo.push.library.core.model.OnlinePushMsgRsp;
import com.zenvevo.push.library.core.model.PushMsg;
import com.zenvevo.push.library.core.model.SetAliasRsp;
import com.zenvevo.push.library.core.model.SubscribeRsp;
import com.zenvevo.push.library.core.model.UnSetAliasRsp;
import com.zenvevo.push.library.core.protocol.codec.PayloadDecoder;
import com.zenvevo.push.library.core.util.PushLog;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ProtocolParser {

    /**
     * Returns every object that parsed, in stream order, and an empty array gives an empty list.
     * node must be non-null whenever received has bytes, because its encode key is read for each
     * frame.
     */
    public static List<Object> parse2(byte[] received, Node node) {
        int size = received.length;
        ByteBuffer buffer = ByteBuffer.wrap(received);
        buffer.order(ByteOrder.BIG_ENDIAN);

        List<Object> results = new ArrayList<>();
        /*
        *  只要还有数据，就循环读取
        * */
        while (buffer.position() < size) {
            Object result = null;
            try {
                result = parseSingle2(buffer, node.mEncodeKey);
            } catch (BufferUnderflowException e) {
                /*
                * read message iterrupt
                * */
                PushLog.d("PushS.ProtocolP", ".parse() BufferUnderflowException  ");
                // A frame that is cut short ends parsing, and objects from earlier complete frames
                // are still returned.
                break;
            } catch (OutOfMemoryError e) {
                PushLog.e("PushS.ProtocolP", ".parse() OutOfMemoryError ");
            }
            if (result != null) {
                results.add(result);
            }
        }
        return results;
    }


    /**
     * Reads a 26-byte header in this order: an int total length, a short header length, one
     * ignored byte, the operation byte, another ignored byte, the encode type byte and a 16-byte
     * md5 field. The body follows the header.
     */
    private static Object parseSingle2(ByteBuffer buf, String encodeKey) throws BufferUnderflowException {
        Object o = null;

        // get message length
        int messageLength = buf.getInt();

        // get message header length
        short headLength = buf.getShort();

        buf.get();

        byte operation = buf.get();

        buf.get();

        // get encode type
        byte encodeType = buf.get();

        byte[] md5Bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            md5Bytes[i] = buf.get();
        }
        String md5 = new String(md5Bytes);

        // get message body length
        int messageBodyLength = messageLength - headLength;
        // Negative lengths and bodies over 4194304 bytes (4 MiB) are rejected with null before any
        // allocation.
        if (messageBodyLength < 0 || messageBodyLength > 4194304) {
            PushLog.e("PushS.ProtocolP", ".bodyLength to large:" + messageBodyLength);
            return o;
        }

        byte[] body = new byte[messageBodyLength];
        for (int i = 0; i < messageBodyLength; ++i) {
            body[i] = buf.get();
        }

        byte[] decodeBody = PayloadDecoder.decode(encodeType, encodeKey, body);
        // A null decoder result makes the whole frame yield null.
        if (decodeBody == null) {
            PushLog.d("PushS.ProtocolP", ".parseSingle() decodeBody==null");
            return o;
        }
        // The decoded bytes become a String in the platform default charset before JSON parsing.
        o = ProtocolParser.operationParse2(operation, new String(decodeBody));

        return o;
    }

    /**
     * Only operation 5 is accepted with an empty body, as a heartbeat; any other operation with
     * empty text gives null. Operations other than 1, 3, 5 and 6 also give null.
     */
    private static Object operationParse2(byte operation, String messageBodyValue) {
        Object object = null;
        if (messageBodyValue == null || messageBodyValue.isEmpty()) {
            if (operation == 5) {
                object = new HeatbeatRsp();
            } else {
                PushLog.d("PushS.ProtocolP", ".operationParse() messageBodyValue empty");
            }
            return object;
        }
        Gson gson = new Gson();
        switch (operation) {
            // 握手
            case 1:
                object = gson.fromJson(messageBodyValue, ConnectRes.class);
                break;
            // 心跳
            case 5:
                object = new HeatbeatRsp();
                break;
            case 3:
                SubscribeRsp subscribeRsp = gson.fromJson(messageBodyValue, SubscribeRsp.class);
                object = subscribeRsp;
                PushLog.d("PushS.ProtocolP", ".operationParse() subscribeRsp.code:" + subscribeRsp.Code);
                break;
            // push消息
            case 6:
                // The body is first read as a plain PushMsg only to get CMD, then parsed again
                // into the CMD-specific type. For example, CMD "offlineMsgs" yields an
                // OfflinePushMsgRsp.
                PushMsg pushMsg;
                try {
                    pushMsg = gson.fromJson(messageBodyValue, PushMsg.class);
                    if (pushMsg == null) {
                        break;
                    }
                } catch (JsonSyntaxException e) {
                    PushLog.d("PushS.ProtocolP", ".operationParse() json syntax exception");
                    break;
                }
                PushLog.d("PushS.ProtocolP", ".operationParse()" + ".timestamp:" + pushMsg.Timestamp + "|cmd:" + pushMsg.CMD + "|MsgID:" + pushMsg.MsgID);
                String CMD = pushMsg.CMD;
                // An unrecognized CMD leaves object null, so that push is dropped from the
                // results.
                if (CMD.equals("msg")) {
                    object = gson.fromJson(messageBodyValue, OnlinePushMsgRsp.class);
                } else if (CMD.equals("offlineMsgs")) {
                    object = gson.fromJson(messageBodyValue, OfflinePushMsgRsp.class);
                } else if (CMD.equals("regRsp")) {
                    object = gson.fromJson(messageBodyValue, AppRegRsp.class);
                } else if (CMD.equals("setAliasRsp")) {
                    object = gson.fromJson(messageBodyValue, SetAliasRsp.class);
                } else if (CMD.equals("unSetAliasRsp")) {
                    object = gson.fromJson(messageBodyValue, UnSetAliasRsp.class);
                } else if (CMD.equals("unRegRsp")) {
                    object = gson.fromJson(messageBodyValue, AppUnRegRsp.class);
                }
                break;
            default:
                break;
        }
        return object;
    }
}
