/*
 * Activity with no title bar that fetches the signed-in user's profile and reports it through a
 * UserInfoResponse callback carried in the launch intent. onCreate reads the callback, builds the
 * presenter and then the account manager. A valid cached token goes straight to
 * presenter.loadUserInfo; otherwise all cached tokens are cleared and a fresh service token is
 * requested, saved, and used for the same load. Every outcome funnels into one of the finish
 * helpers, which notify the callback and finish. onActivityResult forwards results to the account
 * manager so its login screens can complete.
 */
package com.zenlalio.android.coolmart.manage.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.miraro.appdata.AccountTokenManager;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.miraro.appdata.UserInfoPresenter;
import com.miraro.appdata.UserInfoView;
import com.zenlalio.account.api.CPAccountManager;
import com.zenlalio.account.api.CPErrInfo;
import com.zenlalio.account.api.CPOnResultListener;
import com.zenlalio.account.api.CPServiceInfo;
import com.zenlalio.account.api.CPUserInfo;
import com.zenlalio.account.view.smslogin.AccountSmsLoginActivity;
import com.zenlalio.android.coolmart.manage.user.callback.UserInfoResponse;

public class UserAuthActivity extends AppCompatActivity implements UserInfoView,
        CPAccountManager.LocalLoginListener {
    private UserInfoResponse userResponse;
    private CPAccountManager accountManager;
    private UserInfoPresenter presenter;

    public static void start(Context context, UserInfoResponse userResponse) {
        Intent intent = new Intent(context, UserAuthActivity.class);
        intent.putExtra("userResponse", userResponse);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The null check keeps the activity finishing even without a callback to notify.
     */
    private void finishWithError(String errorCode, String errorMessage) {
        if (userResponse != null) {
            userResponse.notifyError(errorCode, errorMessage);
        }
        finish();
    }

    private void finishWithCancel() {
        if (userResponse != null) {
            userResponse.notifyCancel();
        }
        finish();
    }

    private void finishWithUserInfo(CPUserInfo info) {
        if (userResponse != null) {
            userResponse.notifySuccess(info);
        }
        finish();
    }

    /**
     * Returns false when there is no intent or the extra is missing; onCreate then finishes
     * without notifying anyone.
     */
    private boolean readUserResponse() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        userResponse = getIntent().getParcelableExtra("userResponse");
        return userResponse != null;
    }

    private void requestServiceToken() {
        // Clearing cached tokens first makes getServiceToken fetch a new token rather than reuse a
        // stale one.
        accountManager.clearCacheAllToken();
        accountManager.getServiceToken(
                new CPOnResultListener() {
                    @Override
                    public void onCancel() {
                        finishWithCancel();
                    }

                    @Override
                    public void onError(CPErrInfo errInfo) {
                        finishWithError(errInfo.getCode(), errInfo.getMsg());
                    }

                    @Override
                    public void onResult(CPServiceInfo serviceInfo) {
                        // The token is stored along with whether the user is local, then read back
                        // from AccountTokenManager for the profile load.
                        AccountTokenManager.getInstance().saveServiceInfo(serviceInfo, accountManager.isUserForLocal());
                        presenter.loadUserInfo(AccountTokenManager.getInstance().getToken());
                    }
                });
    }

    /**
     * Needs presenter to exist already, because the valid-token branch calls it immediately;
     * onCreate creates the presenter first for this reason.
     */
    private void setupAccountManager() {
        accountManager = CPAccountManager.createAccountManager(this, "coolshop");
        accountManager.setLocalLoginListener(this);
        if (AccountTokenManager.getInstance().isTokenValid()) {
            presenter.loadUserInfo(AccountTokenManager.getInstance().getToken());
        } else {
            requestServiceToken();
        }
    }

    /**
     * A null user is reported as a cancel, not as success with empty data.
     */
    @Override
    public void onUserInfoLoaded(CPUserInfo userInfo) {
        // A null result is reported as a cancel so the activity still finishes.
        if (userInfo == null) {
            finishWithCancel();
            return;
        }
        finishWithUserInfo(userInfo);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        accountManager.onCPActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any content view is set, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!readUserResponse()) {
            finish();
            return;
        }
        presenter = new UserInfoPresenter(this);
        setupAccountManager();
    }

    @Override
    public void onUserInfoError(String errorCode, String errorMessage) {
        finishWithError(errorCode, errorMessage);
    }

    /**
     * LocalLoginListener hook: opens SMS login with request code 6406 only when no other login way
     * is allowed. Its result returns through onActivityResult to the account manager. When another
     * way is allowed, nothing happens here.
     */
    public void startLocalLogin(boolean canOtherLoginWay) {
        if (!canOtherLoginWay) {
            AccountSmsLoginActivity.actionStartForResult(this, "coolshop", 6406);
        }
    }

    @Override
    public void onTokenInvalid() {
        // The stored token is cleared before the error is reported, so the next launch requests a
        // fresh service token instead of reusing this one.
        AccountTokenManager.getInstance().clearToken();
        onUserInfoError("08004", ResourceUtils.getString(R.string.account_token_invalid));
    }
}
