package qd.tencent.assistant.activity.login;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.miraro.appdata.ApiRequest;
import com.miraro.appdata.ApiUrls;
import com.qq.AppService.AstApp;
import com.tencent.assistant.login.prefs.LoginPrefs;

import io.reactivex.disposables.Disposable;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Sends the form: a phone number (11 digits from 1) signs in to the phone maker's account (Coolme) with its
 * password, on the store's account server; its answer is told as event 1093 (success) or 1094 (the error
 * code). There is no QQ sign-in service: a QQ number is answered with event 1079.
 */
final class SubmitClickListener implements View.OnClickListener {
    private final LiteLoginActivity activity;

    SubmitClickListener(LiteLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String account = this.activity.accountEdit.getText().toString().trim();
        final String password = this.activity.pwdEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            this.activity.showError("请输入账号和密码");
            return;
        }
        this.activity.setInputsEnabled(false);
        if (!account.matches("1\\d{10}")) {
            Message msg = AstApp.getInstance().getEventController().obtainMessage(1079, new ErrMsg("暂不支持QQ账号登录"));
            msg.arg1 = -1000;
            msg.sendToTarget();
            return;
        }
        new ApiRequest().request(ApiUrls.LOGIN, ApiRequest.params("serviceId", AstApp.getInstance().getPackageName(),
                "phone", account, "password", password), new ApiRequest.ResponseCallback() {
            @Override
            public void onSubScribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(String result) {
                LoginPrefs.saveAccount(account, true);
                if (LoginPrefs.isRememberPwd()) {
                    LoginPrefs.savePassword(password);
                }
                AstApp.getInstance().getEventController().sendEmptyMessage(1093);
            }

            @Override
            public void onError(Throwable throwable) {
                AstApp.getInstance().getEventController().obtainMessage(1094, "1151").sendToTarget();
            }

            @Override
            public void onErrorMessage(String errCode, String error) {
                AstApp.getInstance().getEventController().obtainMessage(1094, errCode).sendToTarget();
            }
        });
    }
}
