package qd.tencent.assistant.util;

/** Makes objects from class names. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** A new instance of the named class by its no-argument constructor, or null if it cannot be made. */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
