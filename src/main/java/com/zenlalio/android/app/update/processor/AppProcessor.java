package com.zenlalio.android.app.update.processor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenlalio.android.app.update.AppUpdateService;
import com.zenlalio.android.app.update.config.PathConfig;
import com.zenlalio.android.app.update.data.UpdateEntry;
import com.zenlalio.android.app.update.dlpkg.DownloadInfo;
import com.zenlalio.android.app.update.dlpkg.DownloadItem;
import com.zenlalio.android.app.update.dlpkg.DownloadManagerHolder;
import com.zenlalio.android.app.update.dlpkg.DownloadObserver;
import com.zenlalio.android.app.update.jsonbean.ConfigSettingBean;
import com.zenlalio.android.app.update.jsonbean.DmpPushMsg;
import com.zenlalio.android.app.update.jsonbean.PushMsgListResultBean;
import com.zenlalio.android.app.update.message.ConnectivityChecker;
import com.zenlalio.android.app.update.message.HandlerHolder;
import com.zenlalio.android.app.update.message.NetworkUtil2;
import com.zenlalio.android.app.update.report.ReportSender;
import com.zenlalio.android.app.update.report.ReportStatus;
import com.zenlalio.android.app.update.report2.PushReporter;
import com.zenlalio.android.app.update.report2.ReportInfo;
import com.zenlalio.android.app.update.schedule.MsgScheduler;
import com.zenlalio.android.app.update.storage.PushMessageDatabase;
import com.zenlalio.android.app.update.storage.PushStrategyStore;
import com.zenlalio.android.app.update.storage.StorageHelper;
import com.zenlalio.android.app.update.storage.StrategyDatabase;
import com.zenlalio.android.app.update.thread.TaskExecutor;
import com.zenlalio.android.app.update.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What ProcessAppService does with each start, on a worker thread. A start without the alarm's
 * action (the host starting the SDK, or the system restarting it) lays out the poll schedule from
 * the stored strategy; an overdue server check is due at once. Every start then handles the due
 * scheduled messages and arms the alarm for the next:
 * 1 storage check (lays the schedule out again), 2 ask the update server for the push message list
 * ("pushMsgList"), 3 silent update check (AppUpdateService), 4 resume the pushed downloads not yet done.
 * Each pushed message's apps are downloaded; each app downloaded is reported with PushReporter, a
 * message that cannot be done with ReportSender.
 */
public class AppProcessor {

    public static final String ACTION_ALARM = "APPUPDATE_NETWORK_QUEUE";

    private static final MsgScheduler SCHEDULER = new MsgScheduler();
    /** Apps of each pushed message (by push id) still downloading. */
    private static final Map<Long, Integer> REMAINING = new HashMap<Long, Integer>();

    private final Context mContext;
    private final Gson gson = new Gson();

    public AppProcessor(Context context) {
        mContext = context.getApplicationContext();
        PathConfig.init(mContext);
        HandlerHolder.init(mContext);
        ConnectivityChecker.init(mContext);
        if (DownloadManagerHolder.getContext() != mContext) {
            DownloadManagerHolder.init(mContext);
        }
    }

    public void processIntent(Intent intent) {
        final boolean alarm = intent != null && ACTION_ALARM.equals(intent.getAction());
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runSchedule(alarm);
            }
        });
    }

    private void runSchedule(boolean alarm) {
        synchronized (SCHEDULER) {
            ConfigSettingBean config;
            try (StrategyDatabase strategy = new StrategyDatabase(mContext)) {
                config = PushStrategyStore.loadPushStrategy(strategy);
            }
            if (config == null) {
                config = new ConfigSettingBean();
            }
            if (!alarm) {
                SCHEDULER.updateNetworkSchedule(mContext, config);
                SCHEDULER.rescheduleNetworkMsg(mContext, 2, config);
            }
            if (SCHEDULER.findDueMsg(1) != null) {
                SCHEDULER.updateNetworkSchedule(mContext, config);
            }
            if (SCHEDULER.findDueMsg(2) != null) {
                SCHEDULER.removeMsgById(2);
                if (fetchMsgList()) {
                    StorageHelper.setLastNetworkCheckTime(mContext, System.currentTimeMillis());
                }
                SCHEDULER.rescheduleNetworkMsg(mContext, 2, config);
            }
            if (SCHEDULER.findDueMsg(3) != null) {
                SCHEDULER.removeMsgById(3);
                mContext.startService(new Intent(mContext, AppUpdateService.class));
                SCHEDULER.rescheduleNetworkMsg(mContext, 3, config);
            }
            if (SCHEDULER.findDueMsg(4) != null) {
                SCHEDULER.removeMsgById(4);
                resumeDownloads();
                StorageHelper.setLastPushCheckTime(mContext, System.currentTimeMillis());
                SCHEDULER.rescheduleNetworkMsg(mContext, 4, config);
            }
            SCHEDULER.startMsgSchedule(mContext);
        }
    }

    /** Asks for the messages newer than the last one received and handles them; false when the server was not reached. */
    private boolean fetchMsgList() {
        if (!NetworkUtil2.isNetworkConnected(mContext)) {
            return false;
        }
        JsonObject request = new JsonObject();
        request.addProperty("p1", mContext.getPackageName());
        request.addProperty("l3", StorageHelper.getLastPushId(mContext));
        String answer = NetworkUtil2.postJson("pushMsgList", request.toString());
        PushMsgListResultBean result = null;
        try {
            result = answer == null ? null : gson.fromJson(answer, PushMsgListResultBean.class);
        } catch (Exception e) {
            LogUtil.d("AppUpdate", "fetchMsgList: " + e);
        }
        if (result == null || !"0".equals(result.getResp())) {
            return answer != null;
        }
        if (result.getConfig() != null && result.getConfig().getSetting() != null) {
            try (StrategyDatabase strategy = new StrategyDatabase(mContext)) {
                PushStrategyStore.savePushStrategy(strategy, result.getConfig().getSetting());
            }
        }
        List<DmpPushMsg> msgs = result.getResult() == null ? null : result.getResult().getMsgList();
        if (msgs != null) {
            for (DmpPushMsg msg : msgs) {
                if (msg.getPushId() == null || msg.getPushId() <= StorageHelper.getLastPushId(mContext)) {
                    continue;
                }
                StorageHelper.setLastPushId(mContext, msg.getPushId());
                msg.setPushMsgProcessTime(String.valueOf(System.currentTimeMillis()));
                try (PushMessageDatabase db = new PushMessageDatabase(mContext)) {
                    db.insertMessage(msg.getPushId(), gson.toJson(msg));
                }
                processMsg(msg);
            }
        }
        // reports kept while offline go out with the next contact
        HandlerHolder.getHandler().sendEmptyMessage(HandlerHolder.MSG_SEND_REPORTS);
        return true;
    }

    private void resumeDownloads() {
        try (PushMessageDatabase db = new PushMessageDatabase(mContext); Cursor c = db.queryAll()) {
            while (c.moveToNext()) {
                DmpPushMsg msg = gson.fromJson(c.getString(c.getColumnIndexOrThrow("updatemsg")), DmpPushMsg.class);
                synchronized (REMAINING) {
                    if (REMAINING.containsKey(msg.getPushId())) {
                        continue;
                    }
                }
                processMsg(msg);
            }
        }
    }

    /** Enqueues the message's apps; a message without any (or with an app without its URL) is reported failed. */
    private void processMsg(DmpPushMsg msg) {
        List<UpdateEntry> apps = msg.getAppList() == null ? null : msg.getAppList().getItems();
        boolean complete = apps != null && !apps.isEmpty();
        for (int i = 0; complete && i < apps.size(); i++) {
            complete = !TextUtils.isEmpty(apps.get(i).getUrl());
        }
        if (!complete) {
            ReportStatus status = new ReportStatus();
            status.setSucceed(false);
            status.setExceptionType(4);
            status.setErrorMessage(ReportSender.UpdateMsgErrors.getErrorText(4));
            ReportSender.reportWithStatus(msg, status);
            deleteMessage(msg.getPushId());
            return;
        }
        synchronized (REMAINING) {
            REMAINING.put(msg.getPushId(), apps.size());
        }
        for (UpdateEntry app : apps) {
            DownloadItem item = new DownloadItem();
            item.setType(3);
            item.setName(app.getName() == null ? app.getPackageName() : app.getName());
            item.setUrl(app.getUrl());
            item.setFileMd5(app.getMd5());
            item.setPushMsg(msg);
            item.setObserver(new AppObserver(app));
            DownloadManagerHolder.getManager().enqueue(item);
        }
    }

    private void deleteMessage(Long pushId) {
        try (PushMessageDatabase db = new PushMessageDatabase(mContext)) {
            db.deleteMessage(pushId);
        }
    }

    /** Reports an app of a pushed message once its download has ended. */
    private class AppObserver implements DownloadObserver {
        private final UpdateEntry app;

        AppObserver(UpdateEntry app) {
            this.app = app;
        }

        @Override
        public void onDownloadChanged(DownloadInfo downloadInfo) {
            if (DownloadManagerHolder.getManager().getActiveDownloads().contains(downloadInfo)) {
                return; // progress
            }
            DmpPushMsg msg = downloadInfo.getDownloadItem().getPushMsg();
            if (downloadInfo.getStatus() == 200) {
                ReportInfo info = new ReportInfo();
                info.setPackageName(app.getPackageName());
                info.setVersionName(app.getVersionName());
                info.setChannelId("DOWNLOAD");
                PushReporter.reportPushMsg(msg, info);
            } else {
                ReportStatus status = new ReportStatus();
                status.setSucceed(false);
                status.setExceptionType(3);
                status.setErrorMessage(ReportSender.DownloadErrors.getErrorText(3));
                status.setInformation(app.getPackageName() + " status " + downloadInfo.getStatus());
                ReportSender.reportWithStatus(msg, status);
            }
            synchronized (REMAINING) {
                Integer left = REMAINING.get(msg.getPushId());
                if (left != null && left > 1) {
                    REMAINING.put(msg.getPushId(), left - 1);
                    return;
                }
                REMAINING.remove(msg.getPushId());
            }
            deleteMessage(msg.getPushId());
        }

        @Override
        public int getPriority() {
            return 0;
        }
    }
}
