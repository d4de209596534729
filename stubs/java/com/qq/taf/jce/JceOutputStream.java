// Stand-in for the legacy JCE codec library (com.qq.taf.jce), which no registry serves.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import static com.qq.taf.jce.JceStruct.*;

/** Writes fields as head (tag << 4 | type, tag >= 15 in an extra byte) plus big-endian value. */
public class JceOutputStream {
    private final ByteArrayOutputStream bs = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return bs.toByteArray();
    }

    private void writeHead(int type, int tag) {
        if (tag < 15) {
            bs.write(tag << 4 | type);
        } else {
            bs.write(0xF0 | type);
            bs.write(tag);
        }
    }

    private void put(long v, int bytes) {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) bs.write((int) (v >> shift));
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(ZERO_TAG, tag);
        } else {
            writeHead(BYTE, tag);
            bs.write(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(SHORT, tag);
            put(n, 2);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(INT, tag);
            put(n, 4);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(LONG, tag);
            put(n, 8);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    /** A double travels as its IEEE bits in a long field. */
    public void write(double d, int tag) {
        writeHead(LONG, tag);
        put(Double.doubleToLongBits(d), 8);
    }

    public void write(String s, int tag) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (b.length > 255) {
            writeHead(STRING4, tag);
            put(b.length, 4);
        } else {
            writeHead(STRING1, tag);
            bs.write(b.length);
        }
        bs.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(b.length, 0);
        bs.write(b, 0, b.length);
    }

    /** A null list is written as an empty one. */
    public void write(Collection<?> c, int tag) {
        writeHead(LIST, tag);
        write(c == null ? 0 : c.size(), 0);
        if (c != null) {
            for (Object o : c) writeAny(o, 0);
        }
    }

    /** A null map is written as an empty one; keys go under tag 0, values under tag 1. */
    public void write(Map<?, ?> m, int tag) {
        writeHead(MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<?, ?> e : m.entrySet()) {
                writeAny(e.getKey(), 0);
                writeAny(e.getValue(), 1);
            }
        }
    }

    public void write(JceStruct o, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    private void writeAny(Object o, int tag) {
        if (o instanceof Byte) write((byte) (Byte) o, tag);
        else if (o instanceof Short) write((short) (Short) o, tag);
        else if (o instanceof Integer) write((int) (Integer) o, tag);
        else if (o instanceof Long) write((long) (Long) o, tag);
        else if (o instanceof String) write((String) o, tag);
        else if (o instanceof byte[]) write((byte[]) o, tag);
        else if (o instanceof Collection) write((Collection<?>) o, tag);
        else if (o instanceof Map) write((Map<?, ?>) o, tag);
        else if (o instanceof JceStruct) write((JceStruct) o, tag);
        else throw new IllegalArgumentException("jce: cannot write " + (o == null ? "null" : o.getClass().getName()));
    }
}
