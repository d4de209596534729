/*
 * Groups the protocol's enumerations for return codes, push message types, reply requirements and
 * payload encodings. Each enum keeps its wire value. Each also offers a static lookup from that
 * value which, for an unrecognized non-null input, falls back to a default constant instead of
 * throwing.
 */
package com.zenvevo.push.library.core.protocol;

import com.zenvevo.push.library.core.util.PushLog;

public class ProtocolConstant {

    /**
     * Result codes carried in a server reply's Code field. ServerCommand.isSuccess compares
     * against SUCCESS's value of 0.
     */
    public enum RetCode {
        SUCCESS(0),
        PARAMSERROR(1101),
        PARAMSFORMATERROR(1102),
        ERROR_REJUSE(1300),
        UNKNOWN(-1);//未知错误

        private int mCode;

        RetCode(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * Maps a wire code to its constant; for example, 1101 gives PARAMSERROR. Any unlisted
         * code, such as 42, is logged and returns UNKNOWN.
         */
        public static RetCode getRetCode(int code) {
            RetCode r = UNKNOWN;
            switch (code) {
                case 0:
                    r = RetCode.SUCCESS;
                    break;
                case 1101:
                    r = RetCode.PARAMSERROR;
                    break;
                case 1102:
                    r = RetCode.PARAMSFORMATERROR;
                    break;
                case 1300:
                    r = RetCode.ERROR_REJUSE;
                    break;
                default:
                    PushLog.d("PushS.ProtocolConstant", "wrong code: " + code);
                    break;
            }
            return r;
        }

    }

    public enum PushType {
        NOTIFICATION_TYPE("notify"),
        DELIVER_THIRD_TYPE("pass_through"),
        UN_KNOW_TYPE("know");

        private String mMsgType;

        PushType(String msgType) {
            mMsgType = msgType;
        }

        public String getMsgType() {
            return mMsgType;
        }

        /**
         * Maps "notify" and "pass_through" to their types. Everything else, including
         * UN_KNOW_TYPE's own "know", maps to UN_KNOW_TYPE through the default branch. msgType must
         * be non-null, because a switch on a null String throws NullPointerException.
         */
        public static PushType getMsgType(String msgType) {
            PushType m = UN_KNOW_TYPE;
            switch (msgType) {
                case "notify":
                    m = NOTIFICATION_TYPE;
                    break;
                case "pass_through":
                    m = DELIVER_THIRD_TYPE;
                    break;
                default:
                    break;
            }
            return m;
        }

    }

    public enum PushMsgRspType {
        DO_NOT_NEED_REPLY(0),
        NEED_REPLY(1);

        private int mRspType;

        PushMsgRspType(int rspType) {
            mRspType = rspType;
        }

        public int getRspType() {
            return mRspType;
        }

        /**
         * Only 1 yields NEED_REPLY; 0 and any other value yield DO_NOT_NEED_REPLY.
         */
        public static PushMsgRspType getRspType(int rspType) {
            PushMsgRspType m = DO_NOT_NEED_REPLY;
            switch (rspType) {
                case 0:
                    m = DO_NOT_NEED_REPLY;
                    break;
                case 1:
                    m = NEED_REPLY;
                    break;
                default:
                    break;
            }
            return m;
        }
    }

    public enum EncodeType {
        NONE_ENCODE(0),
        IDEA_ENCODE(1),
        /**
         * AES
         */
        AES_ENCODE(2);

        private int mEncodeType;

        EncodeType(int encodeType) {
            mEncodeType = encodeType;
        }

        /**
         * Maps 0, 1 and 2 to their encodings; any other value is treated as NONE_ENCODE.
         */
        public static EncodeType getEncodeType(int encodeType) {
            EncodeType e = NONE_ENCODE;
            switch (encodeType) {
                case 0:
                    e = NONE_ENCODE;
                    break;
                case 1:
                    e = IDEA_ENCODE;
                    break;
                case 2:
                    e = AES_ENCODE;
                    break;
                default:
                    break;
            }
            return e;
        }
    }
}
