// Stand-in for the legacy JCE codec library (com.qq.taf.jce), which no registry serves.
package com.qq.taf.jce;

import java.util.Objects;

public final class JceUtil {
    private JceUtil() {
    }

    /** Field comparison for the structs' equals(); arrays compare by content. */
    public static boolean equals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }
}
