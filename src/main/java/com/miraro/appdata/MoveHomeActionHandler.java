package com.miraro.appdata;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;

/**
 * 桌面请求回到桌面首页：发出 HOME 意图，并向 msg.replyTo 回复同一 what，arg1 为 1 表示已发出。
 */
public class MoveHomeActionHandler extends Handler {

    public MoveHomeActionHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        Logger2.log("MoveHomeActionHandler", "[handleMessage] what:" + msg.what);
        int moved = 0;
        Context context = PrefUtils.getContext();
        if (context != null) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(home);
            moved = 1;
        }
        LauncherActionHandler.reply(msg, moved);
    }
}
