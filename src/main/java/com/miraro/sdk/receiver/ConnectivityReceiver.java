/*
 * Reacts to any broadcast it receives and adjusts the service's push connection; the action is
 * logged but never checked. It acts only when the service's mode is exactly "push". If a network
 * is available and the connection is not authenticated, it schedules a reconnect and a status
 * check; otherwise it cancels reconnection.
 */
package com.miraro.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miraro.log.Logger2;
import com.miraro.util.NetworkInfoHelper;
import com.miraro.sdk.SdkMainService;

public class ConnectivityReceiver extends BroadcastReceiver {
    private SdkMainService	sdkService = null;
    
    public ConnectivityReceiver(SdkMainService sdkService) {
    	this.sdkService = sdkService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        
        Logger2.info("ConnectivityReceiver  onReceive()-->action = " + action);
        
        if (sdkService == null) {
            return;
        }
        String mode = this.sdkService.getMode();
        if (mode == null) {
            return ;
        }
        if (!"push".equals(mode)) {
            return;
        }
        
        // Helper is built from the application context so it does not hold on to the receiver's
        // short-lived context.
        NetworkInfoHelper networkInfoHelper = NetworkInfoHelper.getInstance(context.getApplicationContext());
        if (sdkService != null && networkInfoHelper != null && networkInfoHelper.isNetworkAvailable()
                && !sdkService.getConnection().isAuthenticated()) {
            // Network is available but the connection is not authenticated: reconnect to the server
            sdkService.scheduleReconnect(3000);  // 执行重连前延迟3s
            sdkService.scheduleStatusCheck(1000);
        } else {
        	// Runs both when no network is available and when the connection is already
        	// authenticated.
        	this.sdkService.cancelReconnect(3);
        }
    }
}
