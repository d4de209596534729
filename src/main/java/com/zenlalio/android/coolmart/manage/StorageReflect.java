package com.zenlalio.android.coolmart.manage;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

/**
 * The storage volumes of StorageManager, read through its hidden methods by reflection; each call
 * answers null or false when the method is not there.
 */
public class StorageReflect {

    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object[] getVolumeList(StorageManager sm) {
        return (Object[]) invoke(sm, "getVolumeList", new Class[0]);
    }

    public static String getPath(Object volume) {
        return (String) invoke(volume, "getPath", new Class[0]);
    }

    public static String getDescription(Context context, Object volume) {
        return (String) invoke(volume, "getDescription", new Class[]{Context.class}, context);
    }

    public static boolean isRemovable(Object volume) {
        return Boolean.TRUE.equals(invoke(volume, "isRemovable", new Class[0]));
    }

    public static boolean isPrimary(Object volume) {
        return Boolean.TRUE.equals(invoke(volume, "isPrimary", new Class[0]));
    }

    public static String getVolumeState(StorageManager sm, String path) {
        return (String) invoke(sm, "getVolumeState", new Class[]{String.class}, path);
    }
}
