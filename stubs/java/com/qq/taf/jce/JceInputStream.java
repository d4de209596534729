// Stand-in for the legacy JCE codec library (com.qq.taf.jce), which no registry serves.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.qq.taf.jce.JceStruct.*;

/**
 * Reads what JceOutputStream writes. Fields are looked up by tag in ascending order; fields with
 * unknown tags are skipped. An absent optional field gives the passed default for numbers and null
 * otherwise; an absent required field throws.
 */
public class JceInputStream {
    private final ByteBuffer bs;
    private int headType, headTag;

    public JceInputStream(byte[] data) {
        bs = ByteBuffer.wrap(data);
    }

    private void readHead() {
        int b = bs.get() & 0xFF;
        headType = b & 15;
        headTag = b >> 4;
        if (headTag == 15) headTag = bs.get() & 0xFF;
    }

    /** Leaves the matching head consumed and returns true, or rewinds to the first later field / struct end. */
    private boolean find(int tag, boolean required) {
        while (bs.hasRemaining()) {
            int pos = bs.position();
            readHead();
            if (headType != STRUCT_END && headTag == tag) return true;
            if (headType == STRUCT_END || headTag > tag) {
                bs.position(pos);
                break;
            }
            skipField(headType);
        }
        if (required) throw new RuntimeException("jce: required field " + tag + " missing");
        return false;
    }

    private RuntimeException mismatch() {
        return new RuntimeException("jce: unexpected type " + headType + " at tag " + headTag);
    }

    private void skipField(int type) {
        switch (type) {
            case BYTE: bs.get(); break;
            case SHORT: bs.getShort(); break;
            case INT: case FLOAT: bs.getInt(); break;
            case LONG: case DOUBLE: bs.getLong(); break;
            case STRING1: skip(bs.get() & 0xFF); break;
            case STRING4: skip(bs.getInt()); break;
            case MAP: case LIST:
                for (int n = read(0, 0, true) * (type == MAP ? 2 : 1); n > 0; n--) {
                    readHead();
                    skipField(headType);
                }
                break;
            case SIMPLE_LIST: readHead(); skip(read(0, 0, true)); break;
            case STRUCT_BEGIN: skipToStructEnd(); break;
            case STRUCT_END: case ZERO_TAG: break;
            default: throw mismatch();
        }
    }

    private void skip(int n) {
        bs.position(bs.position() + n);
    }

    private void skipToStructEnd() {
        int type;
        do {
            readHead();
            type = headType;
            skipField(type);
        } while (type != STRUCT_END);
    }

    private long number(int widest) {
        switch (headType) {
            case ZERO_TAG: return 0;
            case BYTE: return bs.get();
            case SHORT: if (widest >= SHORT) return bs.getShort(); break;
            case INT: if (widest >= INT) return bs.getInt(); break;
            case LONG: if (widest >= LONG) return bs.getLong(); break;
        }
        throw mismatch();
    }

    public byte read(byte b, int tag, boolean required) {
        return find(tag, required) ? (byte) number(BYTE) : b;
    }

    public short read(short n, int tag, boolean required) {
        return find(tag, required) ? (short) number(SHORT) : n;
    }

    public int read(int n, int tag, boolean required) {
        return find(tag, required) ? (int) number(INT) : n;
    }

    public long read(long n, int tag, boolean required) {
        return find(tag, required) ? number(LONG) : n;
    }

    public boolean read(boolean b, int tag, boolean required) {
        return find(tag, required) ? number(BYTE) != 0 : b;
    }

    public double read(double d, int tag, boolean required) {
        return find(tag, required) ? Double.longBitsToDouble(number(LONG)) : d;
    }

    public String readString(int tag, boolean required) {
        if (!find(tag, required)) return null;
        int len;
        if (headType == STRING1) len = bs.get() & 0xFF;
        else if (headType == STRING4) len = bs.getInt();
        else throw mismatch();
        byte[] b = new byte[len];
        bs.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public byte[] read(byte[] proto, int tag, boolean required) {
        if (!find(tag, required)) return null;
        if (headType != SIMPLE_LIST) throw mismatch();
        readHead();
        byte[] b = new byte[read(0, 0, true)];
        bs.get(b);
        return b;
    }

    /** Decodes into a new instance of the prototype's class. */
    public JceStruct read(JceStruct proto, int tag, boolean required) {
        if (!find(tag, required)) return null;
        if (headType != STRUCT_BEGIN) throw mismatch();
        JceStruct o;
        try {
            o = proto.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        o.readFrom(this);
        skipToStructEnd();
        return o;
    }

    /** The prototype's first element gives the element type. */
    @SuppressWarnings("unchecked")
    public <T> List<T> read(List<T> proto, int tag, boolean required) {
        if (!find(tag, required)) return null;
        if (headType != LIST) throw mismatch();
        int n = read(0, 0, true);
        List<T> l = new ArrayList<>(n);
        for (int i = 0; i < n; i++) l.add((T) readAny(proto.get(0), 0));
        return l;
    }

    /** The prototype's first entry gives the key and value types. */
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> read(Map<K, V> proto, int tag, boolean required) {
        if (!find(tag, required)) return null;
        if (headType != MAP) throw mismatch();
        Map.Entry<K, V> e = proto.entrySet().iterator().next();
        Map<K, V> m = new HashMap<>();
        for (int n = read(0, 0, true); n > 0; n--) m.put((K) readAny(e.getKey(), 0), (V) readAny(e.getValue(), 1));
        return m;
    }

    private Object readAny(Object proto, int tag) {
        if (proto instanceof Byte) return read((byte) 0, tag, true);
        if (proto instanceof Short) return read((short) 0, tag, true);
        if (proto instanceof Integer) return read(0, tag, true);
        if (proto instanceof Long) return read(0L, tag, true);
        if (proto instanceof String) return readString(tag, true);
        if (proto instanceof byte[]) return read((byte[]) proto, tag, true);
        if (proto instanceof List) return read((List<?>) proto, tag, true);
        if (proto instanceof Map) return read((Map<?, ?>) proto, tag, true);
        if (proto instanceof JceStruct) return read((JceStruct) proto, tag, true);
        throw new IllegalArgumentException("jce: cannot read " + (proto == null ? "null" : proto.getClass().getName()));
    }
}
