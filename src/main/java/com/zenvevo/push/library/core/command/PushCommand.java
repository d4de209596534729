package com.zenvevo.push.library.core.command;

import com.zenvevo.push.library.core.model.Node;
import com.zenvevo.push.library.core.protocol.codec.PayloadDecoder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A command to the push server, sent as one frame in the layout ProtocolParser reads: 4-byte total
 * length, 2-byte header length (26), a byte, the operation, a byte, the encode type, the body's
 * 16-byte MD5, then the body encoded with the node's encode type and key.
 */
public abstract class PushCommand {
    static final int HEADER_LENGTH = 26;

    public abstract byte operation();

    /** The JSON body; empty for none. */
    public String body() {
        return "";
    }

    public byte[] frame(Node node) {
        byte[] body = PayloadDecoder.encode(node.mEncodeType, node.mEncodeKey, body().getBytes(StandardCharsets.UTF_8));
        ByteBuffer buf = ByteBuffer.allocate(HEADER_LENGTH + body.length);
        buf.putInt(HEADER_LENGTH + body.length).putShort((short) HEADER_LENGTH)
                .put((byte) 0).put(operation()).put((byte) 0).put(node.mEncodeType);
        try {
            buf.put(MessageDigest.getInstance("MD5").digest(body));
        } catch (Exception e) {
            buf.put(new byte[16]);
        }
        return buf.put(body).array();
    }
}
