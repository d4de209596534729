/*
 * Receives parsed server results through ResultCallback and branches on their runtime type.
 * Connect and heartbeat results go to PushStateManager. Online and offline push messages are
 * acknowledged when required, filtered against messages already stored, saved and dispatched.
 * Registration and alias responses update the matching AppModel, dispatch the result with extras,
 * persist the model and signal RegistrationNotifier; failed responses are only logged.
 */
package com.zenvevo.push.library.core;

import android.content.Intent;
import android.os.Bundle;

import com.pelrivex.push.library.client.PushMessageHandleService;
import com.zenvevo.push.library.core.connection.ResultCallback;
import com.zenvevo.push.library.core.command.MsgReplyCommand;
import com.zenvevo.push.library.core.command.SetAliasCommand;
import com.zenvevo.push.library.core.dispatch.MessageDispatcher;
import com.zenvevo.push.library.core.model.AppRegRsp;
import com.zenvevo.push.library.core.model.AppUnRegRsp;
import com.zenvevo.push.library.core.model.ConnectRes;
import com.zenvevo.push.library.core.model.HeatbeatRsp;
import com.zenvevo.push.library.core.model.OfflinePushMsgRsp;
import com.zenvevo.push.library.core.model.OnlinePushMsgRsp;
import com.zenvevo.push.library.core.model.PushMsg;
import com.zenvevo.push.library.core.model.SetAliasRsp;
import com.zenvevo.push.library.core.model.UnSetAliasRsp;
import com.zenvevo.push.library.core.prefs.AppRegistry;
import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;
import com.zenvevo.push.library.core.util.PushLog;

import java.util.List;

public class CommandInterpreter implements ResultCallback {
    private final String TAG = "PushS.CommandInterpretation";
    private MessageDispatcher dispatcher;

    public CommandInterpreter() {
        dispatcher = new MessageDispatcher();
    }

    /**
     * Each result matches at most one branch; a null result or an unlisted type reaches the final
     * else and is only logged.
     */
    @Override
    public void onResult(Object result) {
        PushLog.d(TAG, "onInterpretCommand server cmd : " + (result == null ? "null" : result
                .getClass().getSimpleName()));
        if (result instanceof ConnectRes) {
            PushStateManager.getInstance().onConnected();
        } else if (result instanceof OnlinePushMsgRsp) {
            OnlinePushMsgRsp rsp = (OnlinePushMsgRsp) result;
            PushLog.logNotice(TAG, "receive online message");
            handlePushMessage(rsp);
        } else if (result instanceof OfflinePushMsgRsp) {
            OfflinePushMsgRsp offlineMsgRes = (OfflinePushMsgRsp) result;
            // An offline batch is handled when both Data and Msgs are non-null; each entry then
            // takes the same path as an online message, so entries already stored are not
            // dispatched again.
            if (offlineMsgRes.Data != null) {
                List<PushMsg> msgs = ((OfflinePushMsgRsp) offlineMsgRes).Data.Msgs;
                if (msgs != null) {
                    for(PushMsg model : msgs) {
                        handlePushMessage(model);
                    }
                }
            }
        }else if(result instanceof AppRegRsp){
            handleAppReg2((AppRegRsp) result);
        }else if(result instanceof AppUnRegRsp){
            handleAppUnReg2((AppUnRegRsp) result);
        }else if(result instanceof SetAliasRsp){
            handleSetAlias((SetAliasRsp) result);
        }else if(result instanceof  UnSetAliasRsp){
            handleUnSetAlias((UnSetAliasRsp) result);
        }
        else if (result instanceof HeatbeatRsp) {
            PushStateManager.getInstance().onHeartbeatResponse();
        } else {
            PushLog.d(TAG, "unknow msg : " + (result == null ? "null" : result
                    .getClass().getSimpleName()));
        }
    }

    //是否需要回复
    private void replyIfNeeded(PushMsg model) {
        // Runs before the duplicate check in handlePushMessage, so a message that needs a reply is
        // acknowledged even when it was already stored and is not dispatched.
        if (model.needReply()) {
            PushLog.d(TAG, ".reply msg:" + model.MsgID + " need ");
            CommandQueue.getInstance().sendCommand(new MsgReplyCommand(model.MsgID));
        }
    }

    /**
     * Passes the result to the dispatcher created in the constructor.
     */
    private void dispatchResult(String appId, String commandName,int rescode ,String msg, Bundle ext) {
        dispatcher.dispatchCommandResult(appId, commandName, rescode, msg, ext);
    }


    /* 直接处理push消息 */
    private void handlePushMessage(PushMsg model) {
        if (model == null) {
            PushLog.e(TAG, ".onPushMessageReceived() object is null");
        } else {
            replyIfNeeded(model);
            //重复消息不再分发
            if (!CommandQueue.getInstance().getRepository().hasTopic(model.MsgID)) {
                CommandQueue.getInstance().getRepository().saveMsg(model);
                dispatcher.dispatchMessage(model.Data, model.MsgID);
            } else {
                PushLog.logNotice(TAG, "ignore reset msg");
            }
        }
    }

    /*注册返回处理 */
    private void handleAppReg2(AppRegRsp msg) {
        if (msg.isSuccess()) {
            // Concatenating with "" gives the string key used for the lookup, e.g. an AppID of 42
            // becomes "42".
            String appId = "" + msg.AppID;
            AppModel model = PushStateManager.getInstance().findApp(appId);

            if (model == null) {
                PushLog.e(TAG, ".handleAppReg() model==null");
            } else {
                model.setRegisterState(1);
                model.regId = msg.RegID;
                model.mTimestamp = System.currentTimeMillis();
                Bundle ext = new Bundle();
                ext.putString("extra_reg_id", msg.RegID);
                dispatchResult(appId, msg.CMD, msg.Code, msg.Message, ext);


                // Only when the registered app is the host package itself: the registration id is
                // stored, PushMessageHandleService receives the id-change command with the new id,
                // and listeners are notified.
                if (PushContext.getInstance().getContext()
                        .getPackageName().equals(model.mPkgName)) {
                    CommandQueue.getInstance().getRepository()
                            .setAppId(model.regId);

                    Intent intent = new Intent(PushContext.getInstance()
                            .getContext(),
                            PushMessageHandleService.class);
                    intent.putExtra(
                            "cmd",
                            "com.zenvevo.push.service.PushService.action_registid_change");
                    intent.putExtra("cmd_data", model.regId);
                    PushContext.getInstance().getContext().startService(intent);

                    RegistrationNotifier.notifyChanged();
                }
                PushLog.logNotice(TAG,
                        "regist app success with id: " + model.appId);
                // Persists the updated state, id and timestamp before any alias command is queued.
                CommandQueue.getInstance().getRepository().saveApp(model);
                // With register state now 1, an app whose alias state is 1 gets a SetAliasCommand;
                // handleSetAlias sets the state back to 0 once the server confirms.
                if (model.getRegisterState() == 1
                        && model.getAliasState() == 1) {
                    CommandQueue.getInstance().sendCommand(new SetAliasCommand(model));
                }
            }
        } else {
            PushLog.logNotice(TAG, "regist app fail with code: " + msg.Code);
        }
    }

    /* 注销返回处理 */
    private void handleAppUnReg2(AppUnRegRsp msg) {
        if (msg.isSuccess()) {
            String appId = "" + msg.AppID;
            AppRegistry.AppModel model = PushStateManager
                    .getInstance().findApp(appId);
            if (model == null) {
                PushLog.e(TAG, ".handleAppUnReg() model==null");
            } else {
                // Mirrors registration for the host package, but stores and sends an empty id.
                if (PushContext.getInstance().getContext()
                        .getPackageName().equals(model.mPkgName)) {
                    CommandQueue.getInstance().getRepository()
                            .setAppId("");

                    Intent intent = new Intent(PushContext.getInstance()
                            .getContext(),
                            PushMessageHandleService.class);
                    intent.putExtra(
                            "cmd",
                            "com.zenvevo.push.service.PushService.action_registid_change");
                    intent.putExtra("cmd_data", "");
                    PushContext.getInstance().getContext().startService(intent);
                    RegistrationNotifier.notifyChanged();
                }
                Bundle ext = new Bundle();
                dispatchResult(appId, msg.CMD, msg.Code, msg.Message, ext);
                PushLog.logNotice(TAG, "un register done");
                // Called for its side effect with the result ignored; in PushPreferences this
                // removes the app from AppRegistry.
                CommandQueue.getInstance().getRepository()
                        .hasAlias(appId);
            }
        } else {
            PushLog.logNotice(TAG,
                    "handleAppUnReg fail with : " + msg.Code);
        }
    }

    /* 设置别名返回处理*/
    private void handleSetAlias(SetAliasRsp msg) {
        if (msg.isSuccess()) {
            String appId = "" + msg.AppID;
            AppModel model = PushStateManager.getInstance().findApp(appId);

            if (model == null) {
                PushLog.e(TAG, ".handleServerPush() model==null");
            } else {
                model.alias = msg.Alias;
                PushLog.d(TAG, "alias value :" + model.alias);
                model.mTimestamp = System.currentTimeMillis();
                model.setAliasState(0);
                Bundle ext = new Bundle();
                ext.putString("extra_command", msg.CMD);
                ext.putString("extra_command_message", msg.Message);
                ext.putInt("extra_command_result", msg.Code);
                // The extras repeat the command name, message and code so receivers can read them
                // from the bundle.
                dispatchResult(appId, msg.CMD, msg.Code, msg.Message, ext);

                CommandQueue.getInstance().getRepository().saveApp(model);
                RegistrationNotifier.notifyChanged();
            }
        } else {
            PushLog.logNotice(TAG,
                    "handleSetAlias fail with : " + msg.Code);
        }
    }

    /* 解除别名返回处理*/
    private void handleUnSetAlias(UnSetAliasRsp msg) {
        if (msg.isSuccess()) {
            String appId = "" + msg.AppID;
            AppModel model = PushStateManager.getInstance()
                    .findApp(appId);
            if (model == null) {
                PushLog.e(TAG, ".handleServerPush() model==null");
            } else {
                PushLog.logNotice(TAG, "UnSetAliasRsp done");
                // Clearing to an empty string rather than null keeps later string use of alias
                // free of null.
                model.alias = "";
                model.mTimestamp = System.currentTimeMillis();
                model.setAliasState(0);
                Bundle ext = new Bundle();
                ext.putString("extra_command", msg.CMD);
                ext.putString("extra_command_message", msg.Message);
                ext.putInt("extra_command_result", msg.Code);
                dispatchResult(appId, msg.CMD, msg.Code, msg.Message, ext);
                CommandQueue.getInstance().getRepository().saveApp(model);
                RegistrationNotifier.notifyChanged();
            }
        } else {
            PushLog.logNotice(TAG,
                    "handleUnSetAlias fail with : " + msg.Code);
        }
    }
}
