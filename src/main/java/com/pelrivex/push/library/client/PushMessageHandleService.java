/*
 * Delivers push broadcasts to an app's receiver on a background worker thread instead of the
 * broadcast thread. PushMessageReceiver.onReceive pairs each intent with itself in a PushTask,
 * adds it through enqueue to a static queue, then starts this service with an empty intent.
 * onHandleIntent drains that queue and turns each task's action and extras into one receiver
 * callback, passing the service as the context. The trigger intent only wakes the service: all
 * event data travels through the shared queue.
 */
package com.pelrivex.push.library.client;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvevo.push.library.client.ThirdPushMsg;

import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressWarnings("deprecation")
public class PushMessageHandleService extends IntentService {

    /**
     * Shared between callers of enqueue on any thread and the single worker thread; the lock-free
     * queue lets both sides use it without extra synchronization.
     */
    private static ConcurrentLinkedQueue<PushTask> pendingTasks = new ConcurrentLinkedQueue<PushTask>();

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public PushMessageHandleService(String name) {
        super(name);
    }

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     */
    public PushMessageHandleService() {
        super("PushMessageHandleService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("PushS.PushMessageH", ".onHandleIntent()");

        // Returns before draining, so tasks already queued wait until a later start of the
        // service.
        if (intent == null) {
            Log.i("PushS.PushMessageH", ".onHandleIntent() intent is null");
            return;
        }

        // One start drains every task queued so far, so several broadcasts may be handled in one
        // pass and a later start may find the queue empty.
        while (!pendingTasks.isEmpty()) {
            PushTask task = pendingTasks.poll();
            // poll returns null if the queue emptied after the isEmpty check, so that case is
            // skipped.
            if (task == null) {
                Log.i("PushS.PushMessageH", ".onHandleIntent() task is null");
                continue;
            }

            Intent taskIntent = task.getIntent();
            if (taskIntent == null) {
                Log.i("PushS.PushMessageH", ".onHandleIntent() taskIntent is null");
                // Returning ends the whole drain, so tasks still queued wait for the next start.
                return;
            }
            String action = taskIntent.getAction();

            PushMessageReceiver receiver = task.getReceiver();
            if (receiver == null) {
                Log.i("PushS.PushMessageH", ".onHandleIntent() receiver is null");
                return;
            }
            Log.i("PushS.PushMessageH", ".onHandleIntent() action:" + action);

            // The string switch throws NullPointerException on a null action; any other unlisted
            // action reaches no callback.
            switch (action) {
                case "action_dispatch_push_message":
                    ThirdPushMsg message = (ThirdPushMsg) taskIntent.getSerializableExtra("extra_push_message");
                    receiver.onMessage(PushMessageHandleService.this, message);
                    break;
                case "action_notification_message_clicked":
                    // Defaults to 0 when the intent has no notification id.
                    int msgId = taskIntent.getIntExtra("extra_notification_id", 0);
                    receiver.onNotificationClicked(PushMessageHandleService.this, msgId);
                    break;
                case "action_receive_command_result":
                    Bundle bundle = taskIntent.getExtras();
                    if (null == bundle) {
                        Log.i("PushS.PushMessageH", ".onHandleIntent() bundle is null");
                        return;
                    }
                    String cmd = bundle.getString("extra_command");
                    // A missing result reads as -1, so for regRsp it is reported through
                    // onCommandError.
                    int retCode = bundle.getInt("extra_command_result", -1);
                    String msg = bundle.getString("extra_command_message");
                    Log.i("PushS.PushMessageH", ".onHandleIntent() cmd:" + cmd + "|ret:" + retCode);

                    switch (cmd) {
                        case "regRsp":
                            // Only a result of exactly 0 counts as success; for example, a result
                            // of -1 calls onCommandError(-1, msg) and registration is not
                            // reported.
                            if (retCode == 0) {
                                String regId = bundle.getString("extra_reg_id");
                                Log.i("PushS.PushMessageH", ".onHandleIntent() regID:" + regId);
                                receiver.onRegistered(PushMessageHandleService.this, regId);
                            } else {
                                receiver.onCommandError(PushMessageHandleService.this, retCode, msg);
                            }
                            break;

                        default:
                            // Commands other than regRsp get the result code, message and whole
                            // bundle, for any result code.
                            receiver.onCommandResult(PushMessageHandleService.this, cmd, retCode, msg, bundle);
                            break;
                    }

                    break;
            }
        }
    }

    /**
     * Null tasks are dropped; safe to call from the broadcast thread because the queue is
     * concurrent.
     */
    public static void enqueue(PushTask task) {
        if (task != null) {
            pendingTasks.add(task);
        }
    }

    @SuppressWarnings("unused")
    public static class PushTask {
        private PushMessageReceiver receiver;
        private Intent mIntent;

        public PushTask(Intent mIntent, PushMessageReceiver receiver) {
            this.receiver = receiver;
            this.mIntent = mIntent;
        }

        public PushMessageReceiver getReceiver() {
            return receiver;
        }

        public Intent getIntent() {
            return mIntent;
        }

    }
}
