/*
 * Exposes a bound service whose binder answers getIncrement with the value IncrementUtil reads
 * from the source named in AppDataConstants.
 */
package com.miraro.appdata.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miraro.appdata.AppDataConstants;
import com.miraro.appdata.IIncrementService;
import com.miraro.appdata.IncrementUtil;

public class IncrementkFetchService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder; it keeps no fields, so every getIncrement call reads the
        // source again.
        return new IncrementFetchBinder();
    }


    public static class IncrementFetchBinder extends IIncrementService.IncrementServiceStub{

        @Override
        public long getIncrement() {
           return IncrementUtil.getIncrement(AppDataConstants.incrementSource);
        }
    }
}
