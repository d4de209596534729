/*
 * Answers requests for the updatable-app count and publishes that count. onReceive reacts only to
 * GET_UPDATABLE_SUM, and only when the channel's supportsUpdatableSum() is true. It then reads the
 * count from AppStateHelper and sends it with no tip and no notification request.
 * sendUpdatableSumBroadcast chooses the route by channel. The COOLMART and COOLMART_LITE versions
 * get one SHOW_NUM_CHANGED broadcast. Every other channel gets the UPDATABLE_SUM_CHANGE broadcast,
 * and for NUBIA a write to the unreadMark content provider comes first.
 */
package qd.tencent.market.manager;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.XLog;

/**
 * Receives channel requests for the number of updatable apps and
 * broadcasts that number to other apps or the launcher.
 */
public class ChannelRequestReceiver extends BroadcastReceiver{

    private final static String TAG = "ChannelRequestReceiver";

    private final static String ACTION_GETSUM = "qqplaza.intent.action.GET_UPDATABLE_SUM";
    private final static String ACTION_SUMCHANGE = "qqplaza.intent.action.UPDATABLE_SUM_CHANGE";

    private final static String KEY_SUM = "updatable_sum";
    private final static String KEY_TIP = "updatable_tip";

    private final static String KEY_PKG = "package_name";
    private final static String KEY_REQ_NOTI = "request_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // DevVersionAdapter and ZteVersionAdapter return true from supportsUpdatableSum, while
        // QQPlazaVersionAdapter and NubiaVersionAdapter return false, so the request is ignored on
        // those channels.
        if (ACTION_GETSUM.equals(intent.getAction())
                && ChannelInfoProxy.getInstance().supportsUpdatableSum()) {
            sendDefaultAppUpdateBroadcast(context);
        }

    }

    /**
     * 发送更新app数量改变的消息到通道 <br>
     * 包含外部Broadcast到三方应用。
     */
    public static void sendUpdatableSumBroadcast(Context c, int sum, String updatableTip,
            boolean isNeedRequest) {
    	// COOLMART and COOLMART_LITE get only this broadcast, which names a fixed activity class;
    	// the general UPDATABLE_SUM_CHANGE broadcast below is not sent for them.
    	if (ChannelInfoProxy.getInstance().isCoolmart() || ChannelInfoProxy.getInstance().isCoolmartLite()
    	        ) {
            Intent intentUpdate = new Intent();
            intentUpdate.setAction("yulong.intent.action.SHOW_NUM_CHANGED");
            intentUpdate.putExtra("packageName", c.getPackageName());
            intentUpdate.putExtra("className", "com.zenlalio.android.coolmart.ProtocolActivity");
            intentUpdate.putExtra("showNum", sum);
            c.sendBroadcast(intentUpdate);
        } else {
            if (ChannelInfoProxy.getInstance().isNubia()) {
        	    ContentResolver resolver = c.getContentResolver();
        	    String PackageName = AstApp.getInstance().getPackageName();
        	    String className = "qd.tencent.assistant.activity.ChannelSplashActivity";
			    String where = "packageName" + "=" + "'" + PackageName + "'" +" and " 
					    + "className" + "=" + "'" + className + "'";
			    ContentValues values = new ContentValues();
			    values.put("packageName", PackageName);
			    values.put("className", className);
			    values.put("unreadNumber", sum);
			    XLog.v("jdoe", where);
			    try {
				    Uri uri = Uri.parse("content://cn.nubia.launcher.unreadMark/unreadMark");
				    // update returns the number of rows changed; 0 means this package and class
				    // have no row yet, so one is inserted with the same values.
				    int code = resolver.update(uri, values, where, null);
				    // 没有可更新的记录时插入新记录
				    if(code == 0){
					    resolver.insert(uri, values);
				    }
			    } catch (Exception e) {
				    // Any failure, such as the provider not being present, is logged and skipped,
				    // so the general broadcast below still goes out.
				    XLog.v("jdoe","no Provider");
			    } 
            }
        	XLog.v("jdoe","general update number");
			try {
			    // Receivers can identify the sender by package_name; request_notification carries
			    // isNeedRequest through, and updatable_tip is null when the call comes through
			    // sendAppUpdateResultBroadcast.
			    Intent i = new Intent();
                i.setAction(ACTION_SUMCHANGE);
                i.putExtra(KEY_SUM, sum);
                i.putExtra(KEY_TIP, updatableTip);
                i.putExtra(KEY_PKG, c.getPackageName());
                i.putExtra(KEY_REQ_NOTI, isNeedRequest);
                c.sendBroadcast(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    /**
     * 广播发送更新情况
     * 
     * @param context
     * @param isNeedRequest
     */
    public static void sendAppUpdateResultBroadcast(Context context, boolean isNeedRequest) {
        int updateNumInt = AppStateHelper.getUpdatableCount();
        XLog.i(TAG, "sendAppUpdateResultBroadcast Num=" + updateNumInt);
        sendUpdatableSumBroadcast(context, updateNumInt, null, isNeedRequest);
    }

    /**
     * send an update result(for example: "find x apps updatable") to external
     * app
     */
    public static void sendDefaultAppUpdateBroadcast(Context context) {
        sendAppUpdateResultBroadcast(context, false);
    }

}
