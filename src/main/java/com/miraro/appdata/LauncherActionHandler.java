package com.miraro.appdata;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.launcher.enums.ClientEnum;

/**
 * 桌面绑定 LauncherActionService 后发来的请求：msg.what 是启动源（ClientEnum 的 source），
 * 以该启动源打开商店首页，并向 msg.replyTo 回复同一 what，arg1 为 1 表示已打开、0 表示未打开。
 */
public class LauncherActionHandler extends Handler {

    public LauncherActionHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        ClientEnum client = ClientEnum.UNKNOWN;
        for (ClientEnum value : ClientEnum.values()) {
            if (value.getSource() == msg.what) {
                client = value;
            }
        }
        Logger2.log("LauncherActionHandler", "[handleMessage] " + client);

        int opened = 0;
        Context context = PrefUtils.getContext();
        if (context != null && client != ClientEnum.UNKNOWN) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.putExtra("from", client.getType());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                opened = 1;
            }
        }
        reply(msg, opened);
    }

    static void reply(Message msg, int result) {
        if (msg.replyTo == null) {
            return;
        }
        try {
            msg.replyTo.send(Message.obtain(null, msg.what, result, 0));
        } catch (RemoteException e) {
            Logger2.log("LauncherActionHandler", "[reply] " + e);
        }
    }
}
