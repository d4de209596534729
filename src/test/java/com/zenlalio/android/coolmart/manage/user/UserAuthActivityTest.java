package com.zenlalio.android.coolmart.manage.user;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.miraro.appdata.AccountTokenManager;
import com.miraro.appdata.IUserInfoCallback;
import com.zenlalio.account.api.CPServiceInfo;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.manage.user.callback.UserInfoResponse;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import stubs.server.AccountApi;
import stubs.server.StubServerRule;

/**
 * The sign-in bridge: with a stored token the caller's binder gets the user's profile from the stand-in;
 * a token the server no longer knows is cleared and reported as the code's "登录已失效" error (08004).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class UserAuthActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;
    private final Bundle[] success = new Bundle[1];
    private final String[] error = new String[2];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static CPServiceInfo serviceInfo(String token) {
        CPServiceInfo info = new CPServiceInfo();
        info.setServiceToken(token);
        info.setCoolId("10000001");
        info.setUserTel("13800138000");
        return info;
    }

    private void start() throws Exception {
        IUserInfoCallback callback = new IUserInfoCallback.Stub() {
            @Override
            public void onSuccess(Bundle userInfo) {
                success[0] = userInfo;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                error[0] = errorCode;
                error[1] = errorMessage;
            }

            @Override
            public void onCancel() {
            }
        };
        Intent intent = new Intent(app, UserAuthActivity.class).putExtra("userResponse", new UserInfoResponse(callback));
        Robolectric.buildActivity(UserAuthActivity.class, intent).create();
        waitFor(() -> success[0] != null || error[0] != null);
    }

    @Test
    public void storedTokenReportsTheUserInfo() throws Exception {
        String token = "{\"nickName\":\"测试用户\",\"phone\":\"13800138000\",\"email\":\"user1@mail.example\",\"token\":\"a1\"}";
        AccountApi.TOKENS.put(token, "13800138000");
        AccountTokenManager.getInstance().saveServiceInfo(serviceInfo(token), true);
        start();
        assertEquals("测试用户", success[0].getString("nickName"));
        assertEquals("13800138000", success[0].getString("phone"));
    }

    @Test
    public void expiredTokenIsClearedAndReported() throws Exception {
        AccountTokenManager.getInstance().saveServiceInfo(serviceInfo("{\"token\":\"gone\"}"), true);
        start();
        assertEquals("08004", error[0]);
        assertEquals(app.getString(R.string.account_token_invalid), error[1]);
        assertFalse(AccountTokenManager.getInstance().isTokenValid());
    }
}
