package com.zenlalio.android.coolmart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miraro.appdata.AccountTokenManager;
import com.zenlalio.account.api.CPServiceInfo;

import java.util.concurrent.Callable;

import stubs.server.AccountApi;

/** Test helpers for the store screens: a signed-in user the stand-ins know, and waiting on the main looper. */
public final class SignIn {
    private SignIn() {
    }

    /** Signs user 10000001 in as the account SDK would leave it: a service token the account stand-in issued. */
    public static String signIn() {
        String token = "{\"nickName\":\"测试用户\",\"phone\":\"13800138000\",\"token\":\"" + System.nanoTime() + "\"}";
        AccountApi.TOKENS.put(token, "13800138000");
        CPServiceInfo info = new CPServiceInfo();
        info.setServiceToken(token);
        info.setCoolId("10000001");
        info.setUserTel("13800138000");
        AccountTokenManager.getInstance().saveServiceInfo(info, true);
        return token;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
