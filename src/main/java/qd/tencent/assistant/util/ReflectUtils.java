package qd.tencent.assistant.util;

import com.tencent.assistant.utils.XLog;

/** Makes an object of a class named at run time (its public no-argument constructor); null when that fails. */
public class ReflectUtils {

    public static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            XLog.e("ReflectUtils", "cannot make " + className, e);
            return null;
        }
    }
}
