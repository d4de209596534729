/*
 * Keeps a queue of timed messages and one alarm set for the earliest of them. The queue holds at
 * most one message per id: 2 network request, 4 push download, 1 storage check, 3 silent update
 * check. updateNetworkSchedule and rescheduleNetworkMsg put messages in the queue with randomized
 * delays taken from ConfigSettingBean, and startMsgSchedule then sets the alarm. findDueMsg tells
 * whether a given id has reached its time. Every change to the queue locks msgQueue, and reads
 * work on a snapshot copied under that lock.
 */
package com.zenlalio.android.app.update.schedule;

import android.app.PendingIntent;
import android.content.Context;

import com.zenlalio.android.app.update.config.PathConfig;
import com.zenlalio.android.app.update.jsonbean.ConfigSettingBean;
import com.zenlalio.android.app.update.message.AlarmHelper;
import com.zenlalio.android.app.update.message.ConnectivityChecker;
import com.zenlalio.android.app.update.storage.StorageHelper;
import com.zenlalio.android.app.update.util.LogUtil;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class MsgScheduler {


    /**
     * Shared queue; every compound change holds its monitor, so iterate only under the lock or
     * through a ReadOnlyIterator snapshot.
     */
    final Vector<ScheduledMsg> msgQueue = new Vector<ScheduledMsg>();

    /**
     * The alarm set most recently, kept so that the next call to startMsgSchedule can cancel it
     * before setting a new one.
     */
    PendingIntent mPendingIntent = null;

    /**
     * Epoch milliseconds of the last alarm that was set; it is written but never read here.
     */
    private Long scheduledTime = 0L;


    /**
     * Removes any queued message with the same id before adding, so a message with a new id
     * replaces the old one.
     */
    public void addMsg(ScheduledMsg aMsg) {
        synchronized (msgQueue) {
            Iterator aMsgs = msgQueue.iterator();
            while (aMsgs.hasNext()) {
                ScheduledMsg oldMsgNode = (ScheduledMsg) aMsgs.next();
                if (aMsg.id == oldMsgNode.id) {
                    // Old Msg archive and must clear up
                    aMsgs.remove();
                }
            }
            msgQueue.add(aMsg);
        }
    }

    public void removeMsgById(int nMsgId) {
        synchronized (msgQueue) {
            Iterator aMsgs = msgQueue.iterator();
            while (aMsgs.hasNext()) {
                ScheduledMsg oldMsgNode = (ScheduledMsg) aMsgs.next();
                if (nMsgId == oldMsgNode.id) {
                    // Old Msg archive and must clear up
                    aMsgs.remove();
                }
            }
        }
    }

    /**
     * Scans a snapshot outside the lock and returns the message only if its trigger time is
     * strictly before now, otherwise null; the message stays in the queue.
     */
    public ScheduledMsg findDueMsg(int nMsgId) {
        Iterator aMsgs = null;
        synchronized (msgQueue) {
            aMsgs = new ReadOnlyIterator(msgQueue.iterator());
        }

        Long curTime = System.currentTimeMillis();

        while (aMsgs.hasNext()) {
            ScheduledMsg aMsg = (ScheduledMsg) aMsgs.next();
            if (aMsg.id == nMsgId) {
                if (aMsg.triggerTime < curTime) {
                    return aMsg;
                }
            }
        }
        return null;
    }

    /**
     * Takes the smallest trigger time in the queue, cancels the previous alarm and sets a new one
     * for that time under the tag "APPUPDATE_NETWORK_QUEUE".
     */
    public void startMsgSchedule(Context context) {
        Iterator msgIt = null;
        synchronized (msgQueue) {
            msgIt = new ReadOnlyIterator(msgQueue.iterator());
        }

        Long ntriggerTime = Long.MAX_VALUE;
        Long curMillis = System.currentTimeMillis();
        LogUtil.d("AppUpdate", "startMsgSchedule curMillis =" + curMillis);
        while (msgIt.hasNext()) {
            ScheduledMsg aMsg = (ScheduledMsg) msgIt.next();

            ntriggerTime = (aMsg.triggerTime < ntriggerTime) ? aMsg.triggerTime : ntriggerTime;
        }
        // Trigger time already passed: retry in ten seconds.
        if (ntriggerTime < curMillis) {
            ntriggerTime = curMillis + 10000L;
        }

        // With an empty queue the minimum stays at Long.MAX_VALUE, so no new alarm is set and any
        // earlier alarm is left as it is.
        if (ntriggerTime != Long.MAX_VALUE) {
            if (mPendingIntent != null) {
                AlarmHelper.cancelAlarm(context, mPendingIntent);
                mPendingIntent = null;
            }

            LogUtil.d("AppUpdate", "startMsgSchedule scheduletime =" + (ntriggerTime - curMillis));

            mPendingIntent = AlarmHelper.scheduleAlarm(context, ntriggerTime, "APPUPDATE_NETWORK_QUEUE");
            scheduledTime = ntriggerTime;
        }
    }


    /**
     * Clears all four message ids and cancels the current alarm; it does not set a new one.
     */
    public void cancelNetworkMsg(Context context) {

        removeMsgById(2); // network request
        removeMsgById(4); // push download
        removeMsgById(1); // storage check
        removeMsgById(3); // silent update check

        if (mPendingIntent != null)
            AlarmHelper.cancelAlarm(context, mPendingIntent);
    }


	
    /* Schedule Message handle */

    /**
     * updateNetworkSchedule : the entry to update the network message schedule.
     *
     * @param context Context
     * @param configBean ConfigSettingBean
     */
    public void updateNetworkSchedule(Context context, ConfigSettingBean configBean) {
        // Only fills the queue; it sets no alarm, so startMsgSchedule must run afterwards for the
        // messages to fire.
        Random rand = new Random();

        LogUtil.d("AppUpdate", "updateNetworkMsgSchedule ");
        cancelNetworkMsg(context);

        // Network request message.
        ScheduledMsg mMsg = new ScheduledMsg();
        mMsg.id = 2;
        // getDelayCount is in seconds. With 600 it gives 600000 ms, so the request fires at a
        // random point within 10 minutes; 0 falls back to a 30-minute window. A negative value
        // makes nextInt throw.
        int timeUnit = configBean.getDelayCount() * 1000;  //second -->millisecond(ms)
        int nTimeCycle = rand.nextInt((timeUnit == 0) ? 1800000 : timeUnit);
        mMsg.triggerTime = System.currentTimeMillis() + nTimeCycle;
        addMsg(mMsg);

        // When storage is unavailable, only a storage check is queued, within 30 s on the flagged
        // or Wi-Fi path and otherwise within 10 minutes; no update or push messages are added.
        if (!StorageHelper.isStorageAvailable(context)) {
            ScheduledMsg sdMsg = new ScheduledMsg();
            sdMsg.id = 1;
            if (PathConfig.isFlagEnabled || ConnectivityChecker.isOnWifi()) {
                nTimeCycle = rand.nextInt(30000);
            } else {
                nTimeCycle = rand.nextInt(600000);
            }
            sdMsg.triggerTime = nTimeCycle + System.currentTimeMillis();
            addMsg(sdMsg);
        } else if (configBean.isSilent()) {
        	//设置定时自动更新策略
        	//判断是否配置文件中禁用了自动更新,(1000000是约11.57天)
            if(configBean.getUpdateInterval() != 1000000) {
                // Send auto update message to check whether the silent download is avail.
                ScheduledMsg mMsg_1 = new ScheduledMsg();
                mMsg_1.id = 3;
                // With an interval of 86400 s the delay is a uniform fraction of 86,400,000 ms, so
                // the check fires within a day; 0 means a random delay of up to 1,000,000,000 ms.
                long updateUnit = configBean.getUpdateInterval() * 1000L;
                long updateDelay = (updateUnit == 0) ? rand.nextInt(1000000000) : (long) (rand.nextDouble() * updateUnit);
                mMsg_1.triggerTime = System.currentTimeMillis() + updateDelay;
                addMsg(mMsg_1);
            } else {
            	LogUtil.d("AppUpdate", "updateNetworkMsgSchedule updatecheck close!");
            }


            // Check whether download before.
            ScheduledMsg mMsg_2 = new ScheduledMsg();
            mMsg_2.id = 4;
            // getPriority is in seconds and sets the push-download window; 0 falls back to a
            // 20-minute window.
            int timeUnit_2 = configBean.getPriority() * 1000;
            nTimeCycle = rand.nextInt((timeUnit_2 == 0) ? 1200000 : timeUnit_2);
            mMsg_2.triggerTime = nTimeCycle + System.currentTimeMillis();
            addMsg(mMsg_2);
        }
    }

    /**
     * rescheduleNetwork : reschedule alert which had handle before and used as repeat cycle as
     * default.
     *
     * @param context Context
     * @param nMsgType msg type
     * @param configBean ConfigSettingBean
     */
    public void rescheduleNetworkMsg(Context context, int nMsgType, ConfigSettingBean configBean) {
        LogUtil.d("AppUpdate", "rescheduleNetworkMsg.. ");
        Random rand = new Random();
        ScheduledMsg aMsg = new ScheduledMsg();
        int nTimeCycle = 0;
        if (nMsgType == 2) {
            aMsg.id = 2;
            int tC = configBean.getDelayCount() * 1000;
            nTimeCycle = (tC == 0) ? 1800000 : tC;

            long nLastCheckTime = StorageHelper.getLastNetworkCheckTime(context);
            // The check is overdue once 1.5 periods have passed since the last one. With the
            // default 1800000 ms period that threshold is 2700000 ms (45 min), and an overdue
            // check fires immediately; otherwise it fires at a random point within one period.
            if (isIntervalElapsed(context, nLastCheckTime, (long) (nTimeCycle * 1.5F))) {
                aMsg.triggerTime = System.currentTimeMillis();
            } else {
                nTimeCycle = rand.nextInt(nTimeCycle);
                aMsg.triggerTime = System.currentTimeMillis() + nTimeCycle;
            }
            addMsg(aMsg);
        } else if (nMsgType == 3) {
            aMsg.id = 3;
            if(configBean.getUpdateInterval() != 1000000) {
            	long tC = configBean.getUpdateInterval() * 1000L;
                long updateDelay = (tC == 0) ? rand.nextInt(1000000000) : (long) (rand.nextDouble() * tC);
                // nTimeCycle is only used in the log below, so it is capped at Integer.MAX_VALUE,
                // while the trigger time keeps the full long delay.
                nTimeCycle = (int) Math.min(updateDelay, Integer.MAX_VALUE);
                aMsg.triggerTime = System.currentTimeMillis() + updateDelay;
                addMsg(aMsg);
            } else {
            	LogUtil.d("AppUpdate", "rescheduleNetworkMsg updatecheck close!");
            }
        } else if (nMsgType == 4) {
            aMsg.id = 4;
            int tC = configBean.getPriority() * 1000;
            nTimeCycle = (tC == 0) ? 1200000 : tC;

            long nLastCheckTime = StorageHelper.getLastPushCheckTime(context);
            // Uses the last push check time and a default period of 1200000 ms, which puts the
            // overdue threshold at 1800000 ms (30 min).
            if (isIntervalElapsed(context, nLastCheckTime, (long) (nTimeCycle * 1.5F))) {
                aMsg.triggerTime = System.currentTimeMillis();
            } else {
                nTimeCycle = rand.nextInt(nTimeCycle);
                aMsg.triggerTime = System.currentTimeMillis() + nTimeCycle;
            }

            addMsg(aMsg);
        }
        LogUtil.d("AppUpdate", "rescheduleNetwork nMsgType = " + nMsgType + " nTimeCycle=" + nTimeCycle);
    }

    /**
     * Changes the first message with this id; addMsg keeps one per id, so that is the only one. An
     * unknown id changes nothing.
     */
    public void updateMsgTime(int msgID, long newTriggerTime) {
        synchronized (msgQueue) {
            Iterator aMsgs = msgQueue.iterator();
            while(aMsgs.hasNext()) {
            	ScheduledMsg oldMsgNode = (ScheduledMsg)aMsgs.next();
                if (msgID == oldMsgNode.id){
                    oldMsgNode.triggerTime = newTriggerTime;
                    break;
                }
            }
        }
    }
    
    // Whether at least the given interval has passed since lastTime.
	private boolean isIntervalElapsed(Context context, long lastTime, long interval) {


        boolean result = false;
        try {
            // The absolute difference means a lastTime further in the future than interval also
            // counts as elapsed. Example: now 10,000,000, last 8,000,000, interval 2,700,000 gives
            // a difference of 2,000,000, so false.
            if(Math.abs(System.currentTimeMillis() - lastTime) < interval) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
   }
}
