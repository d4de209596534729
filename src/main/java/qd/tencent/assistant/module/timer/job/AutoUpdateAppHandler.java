/*
 * Runs automatic app updates once the screen has stayed off long enough on Wi-Fi. A screen
 * receiver arms a wake-up alarm when the screen turns off and cancels it when the screen turns on.
 * When that alarm fires after the delay, screenKeepOff is set and work starts on background
 * threads. refreshUpdateInfos loads update data when it is not ready; tryDoUpdate and
 * tryUpdateOrRefresh lead to doUpdateApp, which removes both receivers, queues downloads, installs
 * packages already downloaded, stamps the time and notifies listeners. The queued package-version
 * list is saved to preferences so later checks can tell which finished downloads belong to the
 * last run.
 */
package qd.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadActionHelper;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.CardViewHolder;
import com.tencent.assistant.manager.DownloadManager2;
import com.tencent.assistant.manager.ErrorHandlerManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.module.UpdateFilter;

public class AutoUpdateAppHandler
{

    /**
     * Time the screen must stay off before the keep-off alarm fires: 20 seconds in the test
     * environment, otherwise 5 minutes.
     */
    static final int screenOffDelayMillis = Global.isTestEnvironment() ? 20000 : 300000;

    /**
     * Notified in insertion order: onUpdateDone after each doUpdateApp, and onDownloadsQueued when
     * addDownloadTasks had models to queue. The same listener can be added twice.
     */
    private List<AutoUpdateListener> listeners = new ArrayList<AutoUpdateListener>(2);

    /**
     * Static, so one receiver is shared by every handler instance; non-null means it is
     * registered. Register and unregister change it under the ScreenStateReceiver class lock.
     */
    public static AutoUpdateAppHandler.ScreenStateReceiver screenStateReceiver = null;

    /**
     * Update models read by addDownloadTasks; null or empty means nothing is downloaded or
     * installed.
     */
    List updateInfos;

    /**
     * While false, refreshUpdateInfos loads data instead of updating, and tryUpdateOrRefresh
     * refreshes rather than calling doUpdateApp.
     */
    boolean infoReady = false;

    /**
     * Set true by the receiver once the screen has been off for screenOffDelayMillis and cleared
     * on screen on; tryDoUpdate and tryUpdateOrRefresh act only while it is true.
     */
    boolean screenKeepOff = false;

    /**
     * Created lazily on the first refresh made on Wi-Fi and reused afterwards, with
     * UpdateInfoCallback as its listener.
     */
    qd.tencent.assistant.module.updateinfo.UpdateInfoLoader updateInfoLoader;

    private qd.tencent.assistant.module.updateinfo.UpdateInfoListener updateInfoListener;

    /**
     * Listener registered with ErrorHandlerManager; null means none is registered.
     */
    private CardViewHolder networkStateReceiver;

    protected AutoUpdateAppHandler()
    {
        XLog.i("AutoUpdateApp", "MILLS_START_UPDATE_AFTER_SCREEN_OFF = " + screenOffDelayMillis);
    }

    /**
     * Uses the absolute difference from the stored stamp, so a stamp more than 6 hours (21,600,000
     * ms) in the past or in the future counts as due. With no stamp the default 0 makes it due at
     * once.
     */
    public static boolean isAutoUpdateDue()
    {
        long lastUpdateTime = AppConfig.getInstance().getLong("channel_key_last_mills_auto_update_app", 0L);
        long deltaTime = Math.abs(lastUpdateTime - System.currentTimeMillis());
        if(deltaTime > 1000 * 3600 * 6L)
            return true;
        else
            return false;
    }

    public void saveLastUpdateTime(long lastTime)
    {
        AppConfig.getInstance().set("channel_key_last_mills_auto_update_app", Long.valueOf(lastTime));
    }

    /**
     * Does nothing while AstApp reports auto-update blocked; otherwise runs StartUpdateRunnable on
     * a TemporaryThreadManager thread.
     */
    private void startUpdateTask()
    {

        if(AstApp.isAutoUpdateBlocked()){
            return;
        }

        TemporaryThreadManager.get().start(new StartUpdateRunnable(this));
    }

    final void refreshUpdateInfos()
    {
        // Registered first, so the network listener is in place even when this call loads nothing
        // because Wi-Fi is off; a second registration is skipped.
        registerNetWorkStateReceiver();
        XLog.i("AutoUpdateApp", "refreshUpdateInfos");
        if(!infoReady)
        {
            // Without Wi-Fi no load is attempted.
            if(NetworkState.isWifiConnected())
            {
                if(updateInfoLoader == null)
                {
                    updateInfoLoader = new qd.tencent.assistant.module.updateinfo.UpdateInfoLoader();
                    updateInfoListener = new UpdateInfoCallback(this);
                    updateInfoLoader.setListener(updateInfoListener);
                }
                updateInfoLoader.refresh();//refreshData
            }
        }
        else
        {
            // Data already loaded: go straight to the screen-off and Wi-Fi check.
            tryDoUpdate();
        }

    }

    final void tryDoUpdate()
    {
        if(screenKeepOff && NetworkState.isWifiConnected())
        {
            doUpdateApp();
        }
    }

    /**
     * Returns false with no side effects when Wi-Fi is gone. Otherwise both receivers are removed
     * before anything else, so screen and network events stop reaching the handler. Downloads are
     * then queued, the stamp read by isAutoUpdateDue is written, and listeners get onUpdateDone.
     */
    private boolean doUpdateApp()
    {
        if(!NetworkState.isWifiConnected())
        {
            return false;
        }
        XLog.i("AutoUpdateApp", "doUpdateApp :)");
        unregisterScreenStateReceiver();
        unregisterNetWorkStateReceiver();
        addDownloadTasks();
        saveLastUpdateTime(System.currentTimeMillis());
        if(listeners != null)
        {
            Iterator<AutoUpdateListener> itr = listeners.iterator();
            while(itr.hasNext())
            {
                AutoUpdateListener listener = itr.next();
                listener.onUpdateDone();
            }
        }
        return true;
    }

    private static boolean isScreenOff()
    {
        boolean screenON = ((PowerManager)AstApp.getContext().getSystemService(
                Context.POWER_SERVICE)).isScreenOn();
        return !screenON;
    }

    public void registerScreenStateReceiver()
    {
        // This lock pairs with the one in unregisterScreenStateReceiver, so the static field is
        // never set and cleared at the same time.
        synchronized (AutoUpdateAppHandler.ScreenStateReceiver.class)
        {
            Context context = AstApp.getContext();
            if(context != null)
            {
                // Only the first registration creates the receiver and starts the update task;
                // later calls go straight to the screen check.
                if(screenStateReceiver == null)
                {
                    screenStateReceiver = new AutoUpdateAppHandler.ScreenStateReceiver(this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    filter.addAction(AutoUpdateAppHandler.ScreenStateReceiver.ACTION_SCREEN_KEEP_OFF_LONG_ENOUGH);
                    // From API 33 an export flag is passed. RECEIVER_NOT_EXPORTED still lets the
                    // app's own keep-off broadcast and the system screen broadcasts arrive.
                    if (android.os.Build.VERSION.SDK_INT >= 33) {
                        context.registerReceiver(screenStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        context.registerReceiver(screenStateReceiver, filter);
                    }
                    XLog.i("AutoUpdateApp", "registeScreenStateReceiver");
                    startUpdateTask();
                }
                // Screen-off broadcasts come only on a change, so when the screen is already off a
                // synthetic SCREEN_OFF intent is passed to the receiver to arm the alarm now.
                if(isScreenOff())
                {
                    screenStateReceiver.onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
                }
            }
        }
    }

    public void unregisterScreenStateReceiver()
    {
        if(screenStateReceiver != null)
        {
            synchronized (AutoUpdateAppHandler.ScreenStateReceiver.class)
            {
                AstApp.getContext().unregisterReceiver(screenStateReceiver);
                screenStateReceiver = null;
                XLog.i("AutoUpdateApp", "unregisteScreenStateReceiver");
            }
        }
    }

    public void registerNetWorkStateReceiver()
    {
        if(networkStateReceiver == null)
        {
            networkStateReceiver = new NetworkStateListener(this);
            ErrorHandlerManager.getInstance().register(networkStateReceiver);
            XLog.i("AutoUpdateApp", "registeNetWorkStateReceiver");
        }
    }

    /**
     * Used when conditions may just have become true: with the screen kept off and Wi-Fi up, it
     * updates if data is ready and otherwise starts a load.
     */
    final void tryUpdateOrRefresh()
    {
        if(screenKeepOff && NetworkState.isWifiConnected())
        {
            if(infoReady)
                doUpdateApp();
            else
                refreshUpdateInfos();
        }
    }

    public void unregisterNetWorkStateReceiver()
    {
        if(networkStateReceiver != null)
        {
            ErrorHandlerManager.getInstance().unregister(networkStateReceiver);
            networkStateReceiver = null;
            XLog.i("AutoUpdateApp", "un-registeNetWorkStateReceiver");
        }
    }

    public void addListener(AutoUpdateListener listener)
    {
        listeners.add(listener);
    }

    /**
     * The updates are filtered in stages: ignored updates are dropped, downloaded tasks are
     * collected from what remains, and filterDownloading and then the storage-limit filter give
     * the models to queue. Queued models start downloading, and the collected downloaded tasks are
     * installed in the same pass.
     */
    private void addDownloadTasks()
    {
        XLog.i("AutoUpdateApp", "addDownloadTasks");
        // Null or empty updateInfos ends the method with nothing queued or installed.
        if(updateInfos != null && updateInfos.size() > 0)
        {
            List updateListInCurrentIgnoreMode = UpdateFilter.filterUpdateInfoInIgnore(updateInfos);
            XLog.i("AutoUpdateApp", "filterUpdateInfoInIgnore");

            if(updateListInCurrentIgnoreMode != null)
                XLog.i("AutoUpdateApp", "updateInfos.size = " + updateListInCurrentIgnoreMode.size());

            List downloadingTasks = UpdateFilter.getDownloadedTasks(updateListInCurrentIgnoreMode);
            List downloadingList = UpdateFilter.filterDownloading(updateListInCurrentIgnoreMode);
            XLog.i("AutoUpdateApp", "filterDownloading");
            if(downloadingList != null)
                XLog.i("AutoUpdateApp", "updateInfos.size = " + downloadingList.size());
            List updateAbleList;

            if(Global.isDebugEnabled() && downloadingList != null)
                for(Iterator itr = downloadingList.iterator(); itr.hasNext();)
                {
                    SimpleAppModel model = (SimpleAppModel)itr.next();
                    if(model != null)
                        XLog.v("AutoUpdateApp", (new StringBuilder("name:")).append(model.appName)
                                .append(", pkgName:").append(model.packageName).append(", url:").append(model.downloadUrl)
                                .append(", ").toString());
                }
            updateAbleList = UpdateFilter.filterAutoUpdateListInStorageLimit(downloadingList);
            XLog.i("AutoUpdateApp", "filterAutoUpdateListInStorageLimit");
            if(updateAbleList != null)
                XLog.i("AutoUpdateApp", "updateInfos.size = " + updateAbleList.size());

            XLog.i("AutoUpdateApp",
                    (new StringBuilder("updateAble count = ")).append(
                            updateAbleList != null ? updateAbleList.size() : 0).toString());
            if(updateAbleList != null && updateAbleList.size() > 0)
            {
                // Created once before the loop and passed to each new task; its apkId is
                // overwritten for each model and its scene is set to 6001.
                StatInfo statInfo = new StatInfo(0L, 2000, 0L, null, 0L);
                List addedTaskList = new ArrayList();
                for(int i = 0; i < updateAbleList.size(); i++)
                {
                    SimpleAppModel model = (SimpleAppModel)updateAbleList.get(i);
                    // Models with no download URL are skipped and are left out of the saved list.
                    if(!TextUtils.isEmpty(model.getDownloadUrl()))
                    {
                        // An existing task for the model is reused, so a download DownloadManager2
                        // already tracks is not created again; only new tasks are prepared and
                        // tagged.
                        DownloadTask2 task = DownloadManager2.getInstance().findDownloadTask(model);
                        if(task == null)
                        {
                            task = DownloadTask2.create(model, statInfo);
                            task.prepare();
                            statInfo.apkId = model.apkId;
                            statInfo.scene = 6001;
                            task.updateStatInfo(6001, statInfo);
                        }
                        // A paused task stays paused and is kept out of addedTaskList, so it is
                        // not part of the list the finish checks compare against.
                        if(AppStateHelper.getAppState(model) != AppConst.AppState.PAUSED)
                        {
                            DownloadActionHelper.startDownload(task);
                            addedTaskList.add(task);
                        }
                    }
                }

                // Saved even when addedTaskList is empty, which stores an empty string and size 0
                // in place of the previous run's list.
                saveUpdateAppList(addedTaskList);
                XLog.i("AutoUpdateApp", "downloadCount = " + addedTaskList.size());
                Iterator iterator = listeners.iterator();
                while(iterator.hasNext())
                {
                    AutoUpdateListener listener = (AutoUpdateListener)iterator.next();
                    listener.onDownloadsQueued();
                }

            }
            // Downloaded packages are installed whether or not anything was queued above.
            if(downloadingTasks != null && downloadingTasks.size() > 0)
            {
                XLog.i("AutoUpdateApp", "install exist update package, size = " + downloadingTasks.size());
                for(Iterator itr = downloadingTasks.iterator(); itr.hasNext();)
                {
                    DownloadTask2 task = (DownloadTask2)itr.next();
                    // The marker is appended at most once per task, so repeated passes do not grow
                    // extraData. Tasks with null extraData are left unmarked.
                    // StatInfo's extraData is a number here: the marker goes on its text tag (traceId).
                    if(task != null && task.statInfo != null && task.statInfo.traceId != null
                            && !task.statInfo.traceId.contains(";from wifi install"))
                        task.statInfo.traceId += ";from wifi install";
                }

                DownloadActionHelper.installTasks(downloadingTasks, true);
            }
        }
    }

    /**
     * Writes the queued tasks as comma-separated package-versionCode pairs plus their count. For
     * tasks com.a at version 3 and com.b at version 7 the string is com.a-3,com.b-7 and the size
     * is 2; no separator comes before the first pair.
     */
    private void saveUpdateAppList(List addedTaskList)
    {
        String listStr = "";
        int listSize = addedTaskList.size();

        if(listSize > 0)
        {
            StringBuilder sb = new StringBuilder();
            for(Iterator itr = addedTaskList.iterator(); itr.hasNext();)
            {
                DownloadTask2 task = (DownloadTask2)itr.next();
                int len = sb.length();
                if(len > 0)
                {
                    Character end = sb.charAt(len - 1);
                    if(!",".equals(end))
                        sb.append(",");
                }
                sb.append(task.packageName).append("-").append(task.versionCode);
            }

            listStr = sb.toString();
        }
        XLog.i("AutoUpdateApp", "listStr : " + listStr);
        XLog.i("AutoUpdateApp", "listSize : " + listSize);
        ChannelUtil.getPreferences().
        edit().
        putString("spkey_channel_last_update_app_list", listStr).
        putInt("spkey_channel_last_update_app_list_size", listSize).
        commit();
    }

    /**
     * Count stored by saveUpdateAppList, or 0 when nothing has been saved.
     */
    public int getLastUpdateAppListSize()
    {

        int updateNum = ChannelUtil.getPreferences().getInt("spkey_channel_last_update_app_list_size",
                0);
        return updateNum;
    }

    /**
     * Parses the stored string back into a map from package to version text: com.a-3,com.b-7 gives
     * {com.a=3, com.b=7}. Returns null, not an empty map, when nothing is stored. If a package
     * appears twice, its later version wins.
     */
    public Map getLastUpdateAppMap()
    {
        Map lastUpdateAppMap = null;
        String listStr = ChannelUtil.getPreferences().
        getString("spkey_channel_last_update_app_list", "");

        if(!TextUtils.isEmpty(listStr))
        {
            lastUpdateAppMap = new HashMap();

            String[] list = listStr.split(",");
            for(String appStr : list)
            {
                String[] appStrArray = appStr.split("-");
                lastUpdateAppMap.put(appStrArray[0], appStrArray[1]);
            }
        }

        return lastUpdateAppMap;
    }

    /**
     * True only when the task's package is in the saved list with exactly its versionCode; com.a
     * at version 4 does not match a stored com.a-3.
     */
    public boolean isInLastUpdateList(DownloadTask2 task)
    {
        boolean found = false;
        Map lastUpdateAppMap = this.getLastUpdateAppMap();
        if(lastUpdateAppMap != null)
        {
            String appVersion = (String)lastUpdateAppMap.get(task.packageName);
            if(appVersion != null && appVersion.equals(String.valueOf(task.versionCode)))
            {
                found = true;
            }
        }

        return found;
    }

    /**
     * Returns false when DownloadTaskFilter 0 lists no tasks or fewer than the saved count.
     * Otherwise it counts listed tasks whose package and version are in the saved list, and
     * returns true only when that count equals the saved size. With a saved size of 2 and three
     * listed tasks of which two match, the result is true. A saved size of 0 with any listed task
     * also gives true, since the count stays 0.
     */
    protected synchronized boolean isLastUpdateAllFinished()
    {
        List finishedList = DownloadManager2.getInstance().getTasks(
                com.tencent.assistant.download.DownloadTaskFilter.create(0));

        if(finishedList == null || finishedList.isEmpty())
        {
            return false;
        }

        XLog.i("AutoUpdateApp", "add one finish");
        int lastUpdateAppListSize = this.getLastUpdateAppListSize();
        if(finishedList.size() < lastUpdateAppListSize)
        {
            XLog.i("AutoUpdateApp", "not all Finished!");
            return false;
        }

        int matchCount = 0;
        Map lastUpdateAppMap = getLastUpdateAppMap();
        if(lastUpdateAppMap != null)
        {
            for(Iterator itr = finishedList.iterator(); itr.hasNext();)
            {
                DownloadTask2 task = (DownloadTask2)itr.next();
                String appVersion = (String)lastUpdateAppMap.get(task.packageName);
                if(!TextUtils.isEmpty(appVersion) && appVersion.equals(String.valueOf(task.versionCode)))
                {
                    matchCount++;
                }
            }
        }

        XLog.i("AutoUpdateApp", "lastUpdateAppListSize = " + lastUpdateAppListSize + "  matchCount = "
                + matchCount);
        return matchCount == lastUpdateAppListSize;
    }

    /**
     * Counts tasks from DownloadTaskFilter 1 that are in state SUCC, are in the last saved list
     * with the same version, and report their APK ready. Returns 0 when the list is null or empty.
     */
    protected int countFinishedUpdates()
    {
        int finishedCount = 0;

        List finishedList = DownloadManager2.getInstance().getTasks(com.tencent.assistant.download.DownloadTaskFilter.create(1));

        if(finishedList != null && !finishedList.isEmpty())
        {
            for(Iterator itr = finishedList.iterator(); itr.hasNext();)
            {
                DownloadTask2 task = (DownloadTask2)itr.next();
                if(task.downloadState == SimpleDownloadInfo.DownloadState.SUCC && isInLastUpdateList(task)
                        && task.isApkReady())
                {
                    finishedCount++;
                }
            }
        }

        return finishedCount;
    }

    /**
     * 广播接受者，监听屏幕亮灭的各种广播
     * 三种广播：（1）锁屏广播(2) 解锁广播 (3) 屏幕熄灭超过一定时间的延时广播
     */
    public static class ScreenStateReceiver extends BroadcastReceiver
    {
    	/**
    	 * Action of the app's own delayed broadcast, registered in the same filter as screen on
    	 * and screen off.
    	 */
    	public static final String ACTION_SCREEN_KEEP_OFF_LONG_ENOUGH = "qqplaza.intent.action.SCREEN_KEEP_OFF_LONG_ENOUGH";

    	/** 广播接受者持有外部的引用 */
    	final AutoUpdateAppHandler handler;

    	/** 延时广播是否已设置 */
    	private boolean alarmSet = false; 

    	/** 延时广播的触发时间（elapsedRealtime） */
    	private long keepOffAlarmAt = 0L;

    	/**
    	 * Built once and reused, so arming the alarm and cancelling it on screen on both refer to
    	 * the same PendingIntent.
    	 */
    	private PendingIntent keepOffAlarmIntent;

        public ScreenStateReceiver(
                AutoUpdateAppHandler handler)
        {
        	super();
            this.handler = handler;
        }

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		String action = intent.getAction();
    		XLog.i("AutoUpdateApp", "receive : " + action);
    		if(Intent.ACTION_SCREEN_OFF.equals(action)){
    			//关屏的广播，设置延时广播
    			scheduleKeepOffAlarm();
    		}else if(Intent.ACTION_SCREEN_ON.equals(action)){
    			//开屏的广播，取消延时广播
    			cancelKeepOffAlarm();
    		}else if(ACTION_SCREEN_KEEP_OFF_LONG_ENOUGH.equals(action)){
    			//关屏时间足够长的广播
    			if(alarmSet && SystemClock.elapsedRealtime() >= keepOffAlarmAt){
    				// The broadcast is ignored when no alarm is armed or when it arrives before
    				// keepOffAlarmAt.
    				onKeepOffLongEnough();
    			}
    		}
    	}	

    	/**
    	 * 设置关屏延时广播
    	 */
    	private void scheduleKeepOffAlarm(){		
            if(!alarmSet) //广播未设置
            {
            	Context context = AstApp.getContext();
                if(context != null)
                {
                    if(keepOffAlarmIntent == null)
                    {
                    	//设置延时广播
                        Intent keepOffIntent = new Intent(ACTION_SCREEN_KEEP_OFF_LONG_ENOUGH);
                        keepOffIntent.setPackage(context.getPackageName());
                        // The fixed request code 1218 with FLAG_UPDATE_CURRENT gives the alarm a
                        // single identity. Android 12 and later require FLAG_IMMUTABLE or
                        // FLAG_MUTABLE on a PendingIntent.
                        keepOffAlarmIntent = PendingIntent.getBroadcast(context, 1218, 
                        		keepOffIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);					
                    }
                    // Uses the elapsed-realtime clock, so wall-clock changes do not move the
                    // alarm. With the 300000 ms delay, a screen-off at elapsed 1,000,000 ms fires
                    // at 1,300,000 ms, and that value is kept for the check in onReceive.
                    long triggerAt = SystemClock.elapsedRealtime()+AutoUpdateAppHandler.screenOffDelayMillis;
                    ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE))
                        .set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, keepOffAlarmIntent);
                    keepOffAlarmAt = triggerAt;
                    // Later SCREEN_OFF intents, including the synthetic one from
                    // registerScreenStateReceiver, do nothing until cancelKeepOffAlarm clears
                    // this.
                    alarmSet = true;
                }
            }		
    	}

    	/**
    	 * 点亮屏幕时取消关屏延时广播
    	 */
    	private void cancelKeepOffAlarm(){
    		// Cleared first, so updates are no longer attempted once the screen is on, whether or
    		// not an alarm was armed.
    		handler.screenKeepOff = false;
            if(alarmSet)
            {
            	Context context = AstApp.getContext();
                if(context != null)
                {
                    ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(keepOffAlarmIntent);
                    alarmSet = false;
                }
            }
            // The network listener is removed on every screen on, with or without an armed alarm.
            handler.unregisterNetWorkStateReceiver();		
    	}

    	/**
    	 * 关屏时间足够长后的处理
    	 */
    	private void onKeepOffLongEnough(){
    		handler.screenKeepOff = true;    //接受到关屏时间足够长的广播
            // The work runs on a temporary thread, and a one-shot Timer task runs 3 seconds later.
            TemporaryThreadManager.get().start(new KeepOffRunnable(this));        
            Timer timer = new Timer();
            timer.schedule(new KeepOffTimerTask(this), 3000L);
    	}
    }
}
