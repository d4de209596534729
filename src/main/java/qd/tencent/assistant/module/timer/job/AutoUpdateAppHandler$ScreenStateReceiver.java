package qd.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.Timer;

/**
 * 广播接受者，监听屏幕亮灭的各种广播
 * 三种广播：（1）锁屏广播(2) 解锁广播 (3) 屏幕熄灭超过一定时间的延时广播
 */
public class AutoUpdateAppHandler$ScreenStateReceiver extends BroadcastReceiver
{
	/**
	 * Action of the private keep-off alarm broadcast.
	 */
	public static final String ACTION_SCREEN_KEEP_OFF_LONG_ENOUGH = "qqplaza.intent.action.SCREEN_KEEP_OFF_LONG_ENOUGH";
	
	/** 广播接受者持有外部的引用 */
	final AutoUpdateAppHandler handler;
	
	/** 延时广播是否已设置 */
	private boolean alarmSet = false; 
	
	/** 延时广播的触发时间（elapsedRealtime） */
	private long keepOffAlarmAt = 0L;
	
	private PendingIntent keepOffAlarmIntent;
	
    public AutoUpdateAppHandler$ScreenStateReceiver(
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
				onKeepOffLongEnough();
			}
		}
	}	
	
	/**
	 * 设置关屏延时广播
	 */
	private void scheduleKeepOffAlarm(){		
        // A repeated SCREEN_OFF while an alarm is pending keeps the first trigger time and does
        // not push it back.
        if(!alarmSet) //广播未设置
        {
        	Context context = AstApp.getContext();
            if(context != null)
            {
                if(keepOffAlarmIntent == null)
                {
                	//设置延时广播
                    Intent keepOffIntent = new Intent(ACTION_SCREEN_KEEP_OFF_LONG_ENOUGH);
                    // setPackage confines the alarm broadcast to this app.
                    keepOffIntent.setPackage(context.getPackageName());
                    // The fixed request code plus FLAG_UPDATE_CURRENT reuse one PendingIntent, so
                    // cancel() matches the alarm set here.
                    keepOffAlarmIntent = PendingIntent.getBroadcast(context, 1218, 
                    		keepOffIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);					
                }
                // Elapsed realtime keeps counting during sleep, and WAKEUP wakes the device.
                // Example: now + 300000 fires 5 minutes after screen off.
                long triggerAt = SystemClock.elapsedRealtime()+AutoUpdateAppHandler.screenOffDelayMillis;
                ((AlarmManager)context.getSystemService("alarm"))
                    .set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, keepOffAlarmIntent);
                keepOffAlarmAt = triggerAt;
                alarmSet = true;
            }
        }		
	}
	
	/**
	 * 点亮屏幕时取消关屏延时广播
	 */
	private void cancelKeepOffAlarm(){
		// Cleared first so update checks stop once the screen is on. The network listener is
		// removed so Wi-Fi changes cannot start a pass.
		handler.screenKeepOff = false;
        if(alarmSet)
        {
        	Context context = AstApp.getContext();
            if(context != null)
            {
                ((AlarmManager)context.getSystemService("alarm")).cancel(keepOffAlarmIntent);
                alarmSet = false;
            }
        }
        handler.unregisterNetWorkStateReceiver();		
	}
	
	/**
	 * 关屏时间足够长后的处理
	 */
	private void onKeepOffLongEnough(){
		handler.screenKeepOff = true;    //接受到关屏时间足够长的广播
        // KeepOffRunnable runs now on a worker thread, and KeepOffTimerTask runs 3000 ms later on
        // a new Timer thread.
        TemporaryThreadManager.get().start(new KeepOffRunnable(this));        
        Timer timer = new Timer();
        timer.schedule(new KeepOffTimerTask(this), 3000L);
	}
}
