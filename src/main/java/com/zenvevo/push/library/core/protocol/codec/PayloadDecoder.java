package com.zenvevo.push.library.core.protocol.codec;

import com.zenvevo.push.library.core.protocol.ProtocolConstant.EncodeType;

/**
 * A frame body by the frame's encode type: type 0 as it is, types 1 and 2 through the node's key.
 */
public class PayloadDecoder {
    public static byte[] decode(byte encodeType, String key, byte[] body) {
        if (EncodeType.getEncodeType(encodeType) == EncodeType.NONE_ENCODE) {
            return body;
        }
        return CodecHelper.decode2(key, body);
    }

    public static byte[] encode(byte encodeType, String key, byte[] body) {
        if (EncodeType.getEncodeType(encodeType) == EncodeType.NONE_ENCODE) {
            return body;
        }
        return CodecHelper.encode2(key, body);
    }
}
