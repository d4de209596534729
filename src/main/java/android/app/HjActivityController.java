package android.app;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.zendalia.wanka.asdk.floating.FloatingController;
import com.zendalia.wanka.utils.LogUtils;

/**
 * 监听每个应用启动的监听
 */
public class HjActivityController extends IActivityController.Stub {
    private static final String TAG = "HjActivityController";
    private Context mContext;
    /**
     * Constructing this initializes the shared FloatingController for the given context, so later
     * start callbacks find it ready.
     */
    public HjActivityController(Context context){
        mContext = context;
        FloatingController.getInstance(mContext).init();
    }
    /**
     * Returning true lets the activity resume as normal.
     */
    @Override
    public boolean activityResuming(String pkg) throws RemoteException {
        LogUtils.debug(TAG, "HjActivityController activityResuming " + pkg + " thread_id : " + Thread.currentThread().getId());
        return true;
    }

    /**
     * Returning true lets the starting activity proceed after notifying the floating controller of
     * the package.
     */
    @Override
    public boolean activityStarting(Intent intent, String pkg) throws RemoteException {
        LogUtils.debug(TAG, "HjActivityController activityStarting " + pkg + " thread_id : " + Thread.currentThread().getId() + " PID " + android.os.Process.myPid());
        FloatingController.getInstance(mContext).onActivityStarting(pkg);
        return true;
    }

    /**
     * Returning false tells the system to kill the crashed process without its normal error
     * dialog.
     */
    @Override
    public boolean appCrashed(String processName, int pid, String shortMsg, String longMsg, long timeMillis, String stackTrace) throws RemoteException {
        LogUtils.debug(TAG, "HjActivityController appCrashed " + processName + "   shortMsg : " + shortMsg+ " thread_id : " + Thread.currentThread().getId());
        return false;
    }

    /**
     * Returning 0 keeps the system's normal handling of an early not-responding report.
     */
    @Override
    public int appEarlyNotResponding(String processName, int pid, String annotation) throws RemoteException {
        LogUtils.debug(TAG, "HjActivityController appCrashed " + processName + "   annotation : " + annotation+ " thread_id : " + Thread.currentThread().getId());
        return 0;
    }

    /**
     * Returning 0 keeps the system's normal not-responding handling.
     */
    @Override
    public int appNotResponding(String processName, int pid, String processStats) throws RemoteException {
        LogUtils.debug(TAG, "HjActivityController appCrashed " + processName + "   processStats : " + processStats+ " thread_id : " + Thread.currentThread().getId());
        return 0;
    }

    /**
     * Returning -1 keeps the system's normal handling of a hung system.
     */
    @Override
    public int systemNotResponding(String msg) throws RemoteException {
        return -1;
    }
}
