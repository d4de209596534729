package com.zendalia.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class Utils {

    /** The exception with its stack trace, as text. */
    public static String readExceptionInfo(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** Reads the body as UTF-8, unpacking it by its Content-Encoding (gzip or deflate). */
    public static String decodeInputStream(InputStream in, String encoding) throws IOException {
        InputStream source = in;
        if ("gzip".equalsIgnoreCase(encoding)) {
            in = new GZIPInputStream(in);
        } else if ("deflate".equalsIgnoreCase(encoding)) {
            in = new InflaterInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            if (in != source) {
                in.close();
            }
        }
        return out.toString("UTF-8");
    }

    /** The body without a leading byte-order mark and surrounding blanks. */
    public static String parseInputString(String s) {
        if (s == null) {
            return null;
        }
        if (s.startsWith("\uFEFF")) {
            s = s.substring(1);
        }
        return s.trim();
    }
}
