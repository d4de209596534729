/*
 * Lets a BasicActivity run account login, password recovery and one-step SMS registration, and
 * hands each result back to that same activity. getInstance stores the activity in a static field
 * that every later method reads, so it must be called first. A later getInstance call replaces
 * that activity for every holder of the singleton. Login and activation show progress, call the
 * web API with a callback, and on success pack uid, rtkt and account fields into a Bundle for
 * handleResultOnFinish. The business-type entry tells the receiver whether the bundle came from
 * login (1) or registration (2).
 */
package com.zalrelor.uac.android.api.internal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.zalrelor.uac.android.api.view.FindpwdActivity;
import com.zalrelor.uac.android.api.view.basic.BasicActivity;
import com.zalrelor.uac.android.common.PromptResource;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.zalrelor.uac.android.common.ws.BasicWsApi;
import com.zalrelor.uac.android.common.ws.EasyActivateHelper;
import com.zalrelor.uac.android.common.ws.SMSHelper;

public class ExternalInterface {
    private static final String VRLAUNCHER_APP_ID = "YOUR_VRLAUNCHER_APP_ID";
    private static final int REQ_CODE_FINDPWD = 100;
    
    /**
     * Bundle key under which BUSINESS_LOGIN or BUSINESS_REGISTER is stored, so the receiving
     * activity can tell the two success paths apart.
     */
    private final String VRLAUNCHER_BUSINESS_TYPE = "vrlauncher_business_type";
    private final int BUSINESS_LOGIN = 0x01;
    private final int BUSINESS_REGISTER = 0x02;
    
    private static final String TAG = ExternalInterface.class.getSimpleName();

    /**
     * Shared by the single instance; whichever activity was passed to the most recent getInstance
     * call receives progress updates and results.
     */
    private static BasicActivity context;

    private ExternalInterface() {}
    private static class SingleHolder {
        private static ExternalInterface instance = new ExternalInterface();
    }

    public static ExternalInterface getInstance(BasicActivity activity, String appId) {
        // The activity is stored before the appId check, so even a rejected call that returns null
        // still replaces the activity the singleton uses.
        context = activity;
        if (VRLAUNCHER_APP_ID.equals(appId)) {
            return SingleHolder.instance;
        }
        return null;
    }

    public void doLoginWithParams(final String account, final String password, String area){
        context.showProgress(true);
        context.getWsApi().login(account, password, area, new BasicWsApi.OnLoginListener(){
            @Override
            public void onDone(int errcode, String uid, String rtkt) {
                // The progress indicator shown above is hidden inside handleLoginResult, on both
                // the success and the error path.
                handleLoginResult(account, password, errcode, uid, rtkt);
            }
        });
    }
    

    /**
     * errcode 0 means success; any other code is turned into a prompt resource id and passed to
     * handleErrorOnFinish. Only this login path puts the password in the result bundle; the
     * activation result has none.
     */
    private void handleLoginResult(String account, String password, int errcode, String uid, String rtkt){
        context.showProgress(false);
        if (errcode == 0) {
            Bundle bundle = new Bundle();
            KVUtils.put(bundle, "uid", uid);
            KVUtils.put(bundle, "rtkt", rtkt);
            KVUtils.put(bundle, "username", account);
            KVUtils.put(bundle, "loginsource", "coolpad");
            KVUtils.put(bundle, "inputaccount", account);
            KVUtils.put(bundle, "password", password);
            KVUtils.put(bundle, VRLAUNCHER_BUSINESS_TYPE, BUSINESS_LOGIN);

            context.handleResultOnFinish(bundle);
        } else {
            context.handleErrorOnFinish(errcode, PromptResource.getResId(errcode));
        }
    }
    
    public void doFindpwd() {
        try {
            Intent intent = new Intent(context, FindpwdActivity.class);
            KVUtils.put(intent, "appId", context.getAppId());
            // Copies the screenOrientation extra from the calling activity's intent, so the
            // recovery screen keeps the caller's orientation.
            KVUtils.put(intent, context.getIntent(), "screenOrientation");
            KVUtils.put(intent, "account_can_change", true);
            // The result comes back to the activity's onActivityResult with request code 100. If
            // the launch throws, the error is only logged and the caller is not told.
            context.startActivityForResult(intent, REQ_CODE_FINDPWD);
        } catch (Exception e) {
            LOG.e(TAG, "[appId:" + context.getAppId() + "][reqeustCode:" + REQ_CODE_FINDPWD + "]"
                    + " start findpwd activity failed(Exception)", e);
        }
    }
    

    
    
    /**
     * do Register
     * @param businessType
     */
    public void doEasyActivate(final int businessType) {
    	SMSHelper sms = SMSHelper.get(context);
        context.showProgress(true);
        // A Handler on the activity's main looper is given to the helper together with the SMS
        // helper and web API. The helper does nothing until execute() is called at the end of the
        // chain.
        EasyActivateHelper.get(context,
                context.getAppId(), sms, context.getWsApi(),
                new Handler(context.getMainLooper()),
                new BasicWsApi.OnActivateListener() {
                    @Override
                    public void onDone(int errcode, String account, String uid, String rtkt) {
                        LOG.i(TAG, "[appId:" + context.getAppId() + "] activate callback(" + errcode
                                + "," + account + ")");
                        context.showProgress(false);
                        if (errcode == 0) {
                            Bundle bundle = new Bundle();
                            KVUtils.put(bundle, "uid", uid);
                            KVUtils.put(bundle, "rtkt", rtkt);
                            KVUtils.put(bundle, "username", account);
                            KVUtils.put(bundle, "loginsource", "coolpad");
                            KVUtils.put(bundle, "inputaccount", account);
                            KVUtils.put(bundle, VRLAUNCHER_BUSINESS_TYPE, BUSINESS_REGISTER);
                            context.handleResultOnFinish(bundle);
                        } else { // 提示已注册或注册失败
                        	// A failure does not finish the activity; it only shows a toast. Code
                        	// 1002 shows the phone-already-registered message, with the account if
                        	// it is non-empty, and every other code shows the generic
                        	// registration-failed text.
                        	Toast.makeText(context, 1002 == errcode?"手机号" + (TextUtils.isEmpty(account)?"":account) + "已注册":"注册失败" , Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .execute();
    }
}
