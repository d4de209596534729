package com.zenlalio.wasdk.asdkBase.common.util;

import java.io.Closeable;

public class IOUtil {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
}
