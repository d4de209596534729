/*
 * Starts a wake service when a broadcast arrives: onReceive reacts only to the action
 * com.wake.coolmart.action and starts WakeNotifyService. That service puts itself in the
 * foreground with the notification from DaemonNotification and returns START_STICKY. On API 18 and
 * above it also starts WakeDaemonInnerService, which posts a foreground notification under the
 * same id and then stops itself. Neither service supports binding.
 */
package com.zenlalio.android.coolmart.daemon;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class DaemonReceiver extends BroadcastReceiver {
    public DaemonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, including a null one, is ignored; calling equals on the literal avoids
        // a null dereference.
        String action = intent.getAction();
        if ("com.wake.coolmart.action".equals(action)) {
            Log.i("csm_daemon", "wake !! wake !! ");
            Intent serviceIntent = new Intent(context, WakeNotifyService.class);
            context.startService(serviceIntent);
        }

    }

    public static class WakeDaemonInnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            //这里发送了空的通知
            startForeground(-1111, DaemonNotification.build(this));
            //不给服务设置在前台的功能 直接关闭服务
            stopSelf();
            // The value returned leaves the restart policy to Service's default, while the
            // stopSelf call above has already asked for this service to end.
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // TODO: Return the communication channel to the service.
            throw new UnsupportedOperationException("Not yet implemented");
        }


        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    }

    public static class WakeNotifyService extends Service {
        @Override
        public void onCreate() {
            Log.i("csm_daemon", "WakeNotifyService->onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i("csm_daemon", "WakeNotifyService->onStartCommand");
            if (Build.VERSION.SDK_INT < 18) {
                //Android4.3以下，隐藏Notification上的图标
                startForeground(-1111, DaemonNotification.build(this));
            } else {
                Intent innerIntent = new Intent(this, WakeDaemonInnerService.class);
                startService(innerIntent);
                //Android4.3及以上，隐藏Notification上的图标
               startForeground(-1111, DaemonNotification.build(this));
            }

            // START_STICKY asks the system to recreate the service after it is killed and call
            // onStartCommand again, possibly with a null intent; the intent is not read here.
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            // TODO: Return the communication channel to the service.
            throw new UnsupportedOperationException("Not yet implemented");
        }


        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    }


}
