/*
 * Reads device identifiers from TelephonyManager by reflection, so a method absent on the running
 * platform yields null or empty instead of failing. buildImeiString assembles newline-separated
 * "label:value" text with one IMEI line per SIM slot plus an optional MEID line, and getIMEI takes
 * the value from its first line. The slot count comes from getPhoneCount, falls back to one slot
 * and is cached in a static field after the first call. Each reflective failure is logged and
 * turned into a null result.
 */
package com.zenvevo.push.library.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImeiUtil {
    /**
     * Null until the first getSimSlotCount call; afterwards holds the cached count for the life of
     * the class.
     */
    private static Integer simSlotCount;
    private static boolean meidUnsupported = false;
    /**
     * Returns what follows the first colon of the first line, e.g. "IMEI 1:abc\nIMEI 2:def\n"
     * gives "abc"; for "IMEI:" with an empty value split drops the trailing empty part, leaving
     * one element, so null is returned.
     */
    public static String getIMEI(Context context)
    {
        String[]infos=ImeiUtil.buildImeiString(context).split("\n");
        if(infos!=null)
        {
            String[] imei_1 = infos[0].split(":");
            if (imei_1.length > 1) {
                return imei_1[1];
            }
        }
        return null;
    }
    private static String buildImeiString(Context context) {
        String result = "";
        int slotCount = getSimSlotCount(context);
        PushLog.d("PushS.IMEIUtil", "responseToRequestMobilePhoneId slotCount = " + slotCount);
        // With two or more slots the lines are numbered and a third is added only when the count
        // is exactly 3, so any larger count still lists two; the MEID is read from the first slot.
        if (slotCount > 1) {
            StringBuilder sb = new StringBuilder();
            String imei_1 = getImeiBySlot(context, 1);
            String imei_2 = getImeiBySlot(context, 2);
            sb.append("IMEI 1:").append(imei_1).append("\n");
            sb.append("IMEI 2:").append(imei_2).append("\n");
            if (slotCount == 3) {
                String imei_3 = getImeiBySlot(context, 3);
                sb.append("IMEI 3:").append(imei_3).append("\n");
            }
            String meid = getMeidBySlot(context, 1);
            PushLog.d("PushS.IMEIUtil", "meid = " + meid);
            if (!TextUtils.isEmpty(meid) && !meidUnsupported) {
                sb.append("MEID").append(":").append(meid);
            }
            result = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            String imeiStr = getImeiBySlot(context, 1);
            sb.append("IMEI:").append(imeiStr).append("\n");
            String meidStr = getMeidBySlot(context, 1);
            // A MEID is appended only if non-empty and not the all-zero string; it is the last
            // line and has no trailing newline.
            if (!TextUtils.isEmpty(meidStr) && !"00000000000000".equals(meidStr) && !meidUnsupported) {
                sb.append("MEID").append(":").append(meidStr);
            }
            result = sb.toString();
        }

        return result;
    }
    /**
     * Calls getMeid(int) by reflection; any non-String result, including null when the method is
     * missing, leaves the empty string.
     */
    private static String getMeidBySlot(Context context, int phoneId) {
        String meid = "";
        int slotIndex = toSlotIndex(phoneId);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        if ((slotIndex < 0) || (slotIndex >= 2)) {
            meid = "";
        } else {

            Object result = invokeMethod(tm, "getMeid", new Class<?>[] { int.class },
                    new Object[] { Integer.valueOf(slotIndex) });
            if (result instanceof String) {
                meid = (String) result;
            } else {
                PushLog.d("PushS.IMEIUtil", "getDeviceMEID: getMeid return null! slotId ="
                        + slotIndex);
            }
        }
        PushLog.d("PushS.IMEIUtil", "getDeviceMEID: the MEID: " + meid);
        return meid;
    }

    /**
     * Maps a 1-based phone id to a 0-based slot index and clamps anything outside 0..1 to 0, e.g.
     * 1→0, 2→1, 3→0.
     */
    private static int toSlotIndex(int phoneIdSlot) {
        int slotIndex = phoneIdSlot - 1;
        if (slotIndex < 0 || slotIndex > 1) {
            slotIndex = 0;
        }
        return slotIndex;
    }

    /**
     * Returns null when the instance or name is missing, the type and argument counts differ, or
     * the lookup or call throws one of the caught reflection exceptions; otherwise returns the
     * invoked method's result.
     */
    private static Object invokeMethod(Object instance, String method, Class<?>[] paramType,
                                       Object[] params) {
        Object result = null;
        int paramTypeLen = paramType == null ? 0 : paramType.length;
        int paramLen = params == null ? 0 : params.length;
        if (instance == null || method == null || method.length() == 0
                || paramTypeLen != paramLen) {
            return result;
        }

        Class<?> clz;
        // A Class argument is used as the target type itself rather than having getClass taken of
        // it.
        if (instance instanceof Class<?>) {
            clz = (Class<?>) instance;
        } else {
            clz = instance.getClass();
        }

        try {
            // getMethod finds only public methods, inherited ones included, and throws
            // NoSuchMethodException rather than returning null when none matches.
            Method m = clz.getMethod(method, paramType);
            PushLog.d("PushS.IMEIUtil", "method: " + (m == null));
            if (m != null) {
                result = m.invoke(instance, params);
            }
        } catch (NoSuchMethodException e) {
            PushLog.d("PushS.IMEIUtil", "invoke1 " + e);
        } catch (IllegalAccessException e) {
            PushLog.d("PushS.IMEIUtil", "invoke2 " + e);
        } catch (IllegalArgumentException e) {
            PushLog.d("PushS.IMEIUtil", "invoke3 " + e);
        } catch (InvocationTargetException e) {
            PushLog.d("PushS.IMEIUtil", "invoke4 " + e);
        }
        return result;
    }
    /**
     * Same reflective path as the MEID lookup but for getImei(int); returns "" when the method is
     * absent or returns a non-String.
     */
    private static String getImeiBySlot(Context context, int phoneId) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        int slotId = toSlotIndex(phoneId);
        if ((slotId < 0) || (slotId >= 2)) {
            PushLog.d("PushS.IMEIUtil",
                    "getDeviceIMEI: input phone id is wrong, please check it");
        } else {
            Object result = invokeMethod(tm, "getImei", new Class<?>[] { int.class },
                    new Object[] { Integer.valueOf(slotId) });
            if (result instanceof String) {
                imei = (String) result;
                PushLog.d("PushS.IMEIUtil",
                        "getDeviceIMEI: call getImei wiht slot: " + slotId + ", the imei: "
                                + imei);
            } else {
                PushLog.d("PushS.IMEIUtil",
                        "getDeviceIMEI: call getImei wiht slot " + slotId + " failed");
            }
        }
        return imei;
    }

    /**
     * Derives parameter types from the arguments' runtime classes, so a boxed Integer is looked up
     * as Integer rather than int; with null or empty params the type array stays null, which
     * getMethod treats as no parameters.
     */
    private static Object invokeMethod(Object instance, String method, Object[] params) {
        Class<?> paramType[] = null;
        if (params != null && params.length > 0) {
            paramType = new Class<?>[params.length];
            for (int i = 0; i < params.length; i++) {
                paramType[i] = params[i].getClass();
            }
        }
        return invokeMethod(instance, method, paramType, params);
    }
	private static int getSimSlotCount(Context context) {
		// The reflective lookup runs only while the cache is null; later calls return the stored
		// count.
		if (simSlotCount == null) {
			final long startTime = System.currentTimeMillis();
			// getPhoneCount takes no arguments, so null params pass a null type array through the
			// overload.
			Object result = invokeMethod(context
							.getSystemService(Context.TELEPHONY_SERVICE),
					"getPhoneCount", null);

			PushLog.d("PushS.IMEIUtil",
					"ContactTelecomManagerV5: getSimSlotCount takes "
							+ (System.currentTimeMillis() - startTime) + " ms");
			int count;
			// Anything but an Integer, such as null when the method is missing, counts as one
			// slot.
			if (result instanceof Integer) {
				count = (Integer) result;
			} else {
				count = 1;
			}
			PushLog.d("PushS.IMEIUtil",
					"ContactTelecomManagerV5: getSimSlotCount has obtain "
							+ count + " sim slots");
			simSlotCount = count;
		}
		return simSlotCount;
	}

}
