/*
 * Delivers push payloads and command results to one subscriber app by sending a broadcast Intent
 * aimed at that app's package. Both methods restrict delivery to the given package and add
 * FLAG_INCLUDE_STOPPED_PACKAGES, so apps in the stopped state still receive the broadcast.
 */
package com.zenvevo.push.library.core.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevo.push.library.core.util.PushLog;

import java.io.Serializable;

public class BroadcastSender {

    public static void sendMessage(Context context, String packageName, Serializable message) {
        PushLog.d("PushS.BroadcastS", ".sendBroadcastToSubscriber() packageName:" + packageName);
        Intent intent = new Intent();
        intent.setAction("action_dispatch_push_message");
        intent.putExtra("extra_push_message", message);
        intent.setPackage(packageName);
        // setFlags replaces any flags already on the Intent, so this is the only flag it carries.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    public static void sendCommandResult(Context context, String packageName, String command, int result, String message, Bundle extras) {
        PushLog.d("PushS.BroadcastS", ".sendBroadcastToSubscriber() packageName:" + packageName);
        Intent intent = new Intent();
        intent.setAction("action_receive_command_result");
        // The message, result code and command are written into the caller's own Bundle, so extras
        // must be non-null and the caller sees those keys added afterwards.
        extras.putString("extra_command_message", message);
        extras.putInt("extra_command_result", result);
        extras.putString("extra_command", command);
        intent.setPackage(packageName);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }
}
