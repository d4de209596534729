/*
 * Fetches ads for one ad slot, reports the outcome to an AdStateChangListener and handles
 * everything that follows: clicks, app downloads, tracker submission, error reports and checks for
 * covered views. getAd builds the AdParameter and starts adProcessor; adProcessor's callbacks set
 * the timing fields and request_id and then call onAdReach or onAdError. A click is routed by
 * interaction_type to a web page, a download flow or loopWeb, and each stage can fire a tracker
 * through submitTracker. Tracker results return through onTrackersRetrun, and failures become
 * HjEorMsg reports that carry the request state saved by the last getAd.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool.AdType;
import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.TrackerTaskListener;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.AppInfo;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownLoadStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadAppHelper;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb.BrowserActivity;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb.BrowserDialog;
import com.zendalia.asdk_indoor.asdkBase.core.imageloader.ImageLoader;
import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetProcessor;
import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetTask;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;
import com.zendalia.asdk_indoor.asdkBase.core.repero.HjEorMsg;
import com.zendalia.asdk_indoor.asdkBase.core.repero.ReportEroTask;
import com.zendalia.asdk_indoor.asdkBase.core.reqad.AdParameter;
import com.zendalia.asdk_indoor.asdkBase.core.reqad.HjAdResponse;
import com.zendalia.asdk_indoor.asdkBase.core.reqad.LoadAdTask;
import com.zendalia.asdk_indoor.asdkBase.core.track.TrackersTask;
import com.zendalia.floating.FloatProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: HjAdController
 * @Description: 广告辅助类
 */
@NBSInstrumented
public class HjAdController implements AdControlInterface, TrackerTaskListener{
    /**
     * Rebuilt on every getAd call and read later by LoadAdTask, by openWebPage and by the error
     * reports; it stays null until the first request.
     */
    private AdParameter parameter;
    private Context context;
    /**
     * Set once by the constructor; an empty value makes every request fail with -1281 without any
     * network call.
     */
    private String adslot_id;
    /**
     * Optional outside listener that onTrackersRetrun forwards every tracker result to, after any
     * error has been reported.
     */
    private TrackerTaskListener trackerListener;
    /** 流水id */
    private String request_id = "";
    /** 广告请求间隔时间*/
    private long ad_interval = 60 * 1* 1000;
    /**
     * The three timestamps belong to the latest request and are copied into every error report;
     * startTime is also the base for the rqto timeout check.
     */
    private long startTime;//获取广告开始时点
    private long requestTime;//广告请求时点
    private long returnTime;//广告请求返回时点
    /** 广告类型 */
    protected AdType adType;
    /**
     * Network callbacks for a single ad request: each result path records returnTime first and
     * then reports either onAdReach or onAdError.
     */
    protected AbsNetProcessor adProcessor = new AbsNetProcessor() {
        @Override
        public void onStart() {
            requestTime = System.currentTimeMillis();
            // Forwards to the controller's own onStart, which sets requestTime again and notifies
            // adStateListener.
            HjAdController.this.onStart();
        }
        @Override
        public void onNetworkError() {
            returnTime = System.currentTimeMillis();
            // Uses the same code, -1280, that getAd uses when no network type is detected.
            onAdLoadFailed("网络异常", -1280);
            HjAdLogUtils.i("广告返回:" + HjEorMsg.formatDate(System.currentTimeMillis()));
        }

        @Override
        public void onErrorReceived(String erosMsg, int errorCode) {
            returnTime = System.currentTimeMillis();
            onAdLoadFailed(erosMsg, errorCode);
            HjAdLogUtils.i("广告错误:" + HjEorMsg.formatDate(returnTime));
        }
        @Override
        public void onDataReceived(HttpHelper.HttpResult data) throws Exception {
            returnTime = System.currentTimeMillis();
            HjAdLogUtils.i("广告返回:" + HjEorMsg.formatDate(returnTime));
            HjAdLogUtils.i(getClass().getSimpleName() + "onDataReceived");
            // request_id is stored before error_code is checked, so a failed business response
            // still tags later error reports with its id.
            HjAdResponse response = HjAdResponse.getBeanFromJson(data.getString());
            request_id = response.request_id;
            int ad_type = 0;
            int error_code = response.error_code;
            if(0 == error_code){
                HjAdLogUtils.i(getClass().getSimpleName() + "onAdReceive");
                /** 广告设置信息 */
                HjConfig.expiration_time =  response.expiration_time;//广告的过期时间
                // Replaces the 60000 ms default only when error_code is 0; getReqadTimeInterval
                // returns this value from then on.
                ad_interval = response.get_ad_in_same_view_interval;
                List<Ad> ads = response.adms;
                if(ads!=null && !ads.isEmpty()){
                    ad_type = ads.get(0).ad_type;
                    HjAdLogUtils.d("请求超时时间   ：   " + ads.get(0).rqto);
                } else {
                    onAdLoadFailed("广告返回0，广告数据集没有广告数据", -7);
                    return;
                }
                // Measured from getAd's startTime, not from requestTime, so time spent before the
                // call is sent also counts; for example a start at 0, a parse at 2500 ms and an
                // rqto of 2000 fail with -2.
                if((System.currentTimeMillis() - startTime) <= ads.get(0).rqto){
                    // Because the literal comparison always holds, a controller whose adType is
                    // API accepts any returned ad_type; other types need an exact match with the
                    // first ad.
                    if (ad_type == adType.getType() || ("ASDK".equals("ASDK") && adType == ConstantPool.AdType.API)) {
                        if(adStateListener != null){
                            adStateListener.onAdReach(ads);
                        }
                    } else {
                        // A mismatch reports both type names, looking the returned type up with
                        // AdType.getAdTypeByType.
                        onAdLoadFailed(adType.getName() + "不支持展示" + AdType.getAdTypeByType(ad_type).getName() + "的信息", -6);
                    }
                } else {
                    HjAdLogUtils.d("请求超时   ：   " + ads.get(0).rqto);
                    onAdLoadFailed("广告请求超时", -2);
                }
            }else {
                String erorr_msg = "business_error_code:" +error_code;
                // Code 6 is the single business code that gets its own message; every other
                // non-zero code is passed on with a generic text.
                if(error_code == 6){
                    erorr_msg = "无广告";
                }
                onAdLoadFailed(erorr_msg,error_code);
            }
        }
        @Override
        protected AbsNetTask createNetTask() {
            // Called by the processor to build the request, so parameter must already be set,
            // which getAd does before process().
            return new LoadAdTask(parameter);
        }
    };

    /**
     * Gets onStart, onAdReach and onAdError; every use is null-checked, so a null listener just
     * silences those callbacks.
     */
    private AdStateChangListener adStateListener;

    @Override
    public void setTrackerTaskListener(TrackerTaskListener trackerLisenter) {
        this.trackerListener = trackerLisenter;
    }

    /**
     * @param context SDK上下文
     * @param adslot_id 广告位id
     * @param adStateListener 广告状态监听器
     */
    public HjAdController(Context context,String adslot_id,AdStateChangListener adStateListener){
        this.context= context;
        this.adslot_id = adslot_id;
        this.adStateListener = adStateListener;
    }

    /**
     * 获得广告两次请求之间的最小时间间隔
     * @return long 广告间隔时间 单位毫秒
     */
    @Override
    public long getReqadTimeInterval() {
        // Stays 60000 ms until a successful response supplies get_ad_in_same_view_interval.
        return ad_interval;
    }

    @Override
    public final void requestAd(int request_count, int[] mcc_list) {
        // Without a user id or charge cause, empty strings are sent rather than null.
        getAd("", "", request_count,mcc_list);
    }

    @Override
    public final void requestAd(String uid, String charge_cause, int request_count, int[] mcc_list) {
        getAd(uid, charge_cause, request_count,mcc_list);
    }

    /**
     * @param uid 开发者自己的用户ID
     * @param chargeCause 计费说明
     * @param request_count 同时用于确定广告类型
     * @param mcc  控制广告类型的参数
     */
    private synchronized void getAd(String uid, String chargeCause, int request_count, int[] mcc){
        // Synchronized, so parameter, startTime and adType are written as one set per request;
        // they are written before the network check, which lets error reports describe even a
        // request that never went out.
        parameter = new AdParameter(uid, adslot_id, chargeCause, request_count,mcc);
        startTime = System.currentTimeMillis();
        // request_count also picks the expected ad type, which onDataReceived compares against the
        // returned ad_type.
        adType = AdType.getAdTypeByType(request_count);
        // A network type of -1 means there is no connection; the failure goes through
        // onAdLoadFailed, so the listener learns of it after this method returns.
        if (HjNetworkUtils.getNetworkType() == -1) {
            onAdLoadFailed("无网络", -1280);
            return;
        }
        HjAdLogUtils.i(getClass().getSimpleName() + "showAd start");
        HjAdLogUtils.i("广告开始:" + HjEorMsg.formatDate(System.currentTimeMillis()));
        // The slot id is checked only after the network, so with neither present the listener sees
        // -1280, not -1281.
        if (!TextUtils.isEmpty(adslot_id)) {
            adProcessor.process();
        } else {
            onAdLoadFailed("广告 id 为空", -1281);
        }
    }

    private void onStart() {
        // Also reached from adProcessor.onStart, which has already set requestTime, so the value
        // ends up a little later than the one the processor stored.
        requestTime = System.currentTimeMillis();
        HjAdLogUtils.i("广告开始请求:" + HjEorMsg.formatDate(System.currentTimeMillis()));
        if (adStateListener != null) {
            adStateListener.onStart();
        }
    }
    /**
     * 广告加载异常回调
     */
    private void onAdLoadFailed(final String erosMsg, final int eroCode) {
        // Posted through HjUIUtils.post instead of being called directly, so the error arrives
        // later and in the same way whether it came from getAd or from a network callback.
        HjUIUtils.post(new Runnable() {

            @Override
            public void run() {
                if (adStateListener != null) {
                    HjAdLogUtils.d("onAdLoadFailed eorroMsg:" + erosMsg);
                    HjAdLogUtils.d("onAdLoadFailed eorroCode:" + eroCode);
                    adStateListener.onAdError(erosMsg, eroCode);
                }
            }

        });
    }

    /**
     *  对广告的点击事件进行处理
     *  @param ad 广告点击对象
     *  @param listener 广告点击状态监听器
     */
    @Override
    public void clickAd(Ad ad,
            ClickAdStateChangListener listener) {
        HjAdLogUtils.i("clickAd----" + HjEorMsg.formatDate(System.currentTimeMillis()));
        int networkType = HjNetworkUtils.getNetworkType();
        // Without a connection the user gets a toast and no listener callback fires.
        if (networkType == -1) {
            HjUIUtils.showToastSafe("无网络");
            return;
        }
        String clkurl = ad.clkurl;
        // An ad with no click URL, or any click during a monkey test, is ignored without notice.
        if (TextUtils.isEmpty(clkurl) || HjConfig.isMonkeyTest()) {
            return;
        }
        int interaction_type = ad.interaction_type;
        // 1 opens a page, 2 downloads or opens an app, 3 hands the URL to loopWeb; any other value
        // does nothing.
        if (interaction_type == 1) {
            openWebPage(ad, listener, clkurl);
        } else if (interaction_type == 2) {
            // Click URLs that begin with one fixed host prefix are skipped, so such download ads
            // do nothing when clicked.
            if (!ad.clkurl.startsWith("http://zt.zt.com")) {
                executeDonwload(ad, networkType, listener);
            }

        } else if (interaction_type == 3) {
            // isSubmitClkTrk makes the click tracker (type 1) fire at most once per Ad object, no
            // matter how many clicks or which path sends it.
            if(!ad.isSubmitClkTrk){
                ad.isSubmitClkTrk = true;
                submitTracker(ad, 1);
            }
            HjSystemUtils.loopWeb(clkurl);
        }
    }

    /**
     *  点击广告展示web页面
     */
    private void openWebPage(final Ad ad,
            final ClickAdStateChangListener listener, String url) {

        // Wraps the caller's listener so page-load codes can also trigger the click tracker: with
        // ctop 1 it fires on code 3, with ctop 2 on code 4.
        ClickAdStateChangListener listener2 = new ClickAdStateChangListener() {
            @Override
            public void onClickAdStateChang(int code) {
                HjAdLogUtils.i("onClickAdStateChang----" + code + HjEorMsg.formatDate(System.currentTimeMillis()));
                if (listener != null) {
                    listener.onClickAdStateChang(code);
                }
                // 页面开始加载立即发送点击监播

                if (ad.ctop == 1 && code == 3) {
                    HjAdLogUtils.i("web 页开始加载   页面开始加载发送点击监播");
                    // The shared isSubmitClkTrk flag keeps a click already tracked by another path
                    // from being sent twice.
                    if(!ad.isSubmitClkTrk ){
                        ad.isSubmitClkTrk = true;
                        submitTracker(ad, 1);
                    }
                }

                // 页面加载完毕后发送点击监播
                if (ad.ctop == 2 && code == 4) {
                    HjAdLogUtils.i("web 页加载完毕   页面加载完毕之后发送点击监播");
                    if(!ad.isSubmitClkTrk ){
                        ad.isSubmitClkTrk = true;
                        submitTracker(ad, 1);
                    }
                }
            }

        };

        // The first literal comparison never matches, so BrowserDialog and listener2 are not used;
        // the BrowserActivity path is the one taken and passes ctop and the tracker URL as extras.
        if ("SSP_SDK".equalsIgnoreCase("ASDK")) {
            BrowserDialog dialog = new BrowserDialog((Activity)context);
            dialog.setWebPagLisener(listener2);
            dialog.load(url, false);
        } else if ("ASDK".equalsIgnoreCase("ASDK")) {
            // Only URLs that begin with "http" open the browser; anything else is read as the JSON
            // parameter string for loopGamehall.
            if(url.startsWith("http")){
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", ad.clkurl);
                // Reads index 1 of trackerGroup, so the Ad must hold at least two tracker entries
                // or this throws.
                intent.putExtra("trck_url", ad.trackerGroup.get(1));
                intent.putExtra("is_direct", ad.ispush);
                intent.putExtra("app_id", this.parameter.getAppId());
                intent.putExtra("ad_id", this.parameter.getAdslot_id());
                intent.putExtra("ctop", ad.ctop);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context, so that case adds the flag and starts it from the
                // application context.
                if(context instanceof Activity){
                    ((Activity)context).startActivity(intent);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HjUIUtils.getApplicationContext(context).startActivity(intent);
                }
            } else {
                // 非 http 地址按游戏大厅参数处理
                if(!ad.isSubmitClkTrk ){
                    // Here the click is tracked before the launch because loopGamehall gives no
                    // load callback to attach it to.
                    ad.isSubmitClkTrk = true;
                    submitTracker(ad, 1);
                }
                loopGamehall(ad,url);
            }

        }
    }

    /**
     * 按 JSON 参数构造 Intent 并启动游戏大厅
     */
    public void loopGamehall(Ad ad, String ff_params) {
        try {
            // ff_params must be a JSON object string; a parse failure lands in the JSONException
            // handler and nothing is launched.
            JSONObject params = NBSJSONObjectInstrumentation.init(ff_params);

            Intent data = new Intent();

            Iterator<String> keys = params.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();

                // The "action" key sets the intent action and is not copied as an extra.
                if (key.equals("action")) {
                    data.setAction(params.getString(key));
                    continue;
                }

                // Any value under "EVENT" becomes the boolean extra true, whatever it held.
                if (key.equals("EVENT")) {
                    data.putExtra(key, true);
                    continue;
                }

                // All other keys become String extras through getString, so {"level":3} arrives as
                // the extra "level" = "3".
                data.putExtra(key, params.getString(key));
            }

            // These fixed extras are put after the JSON keys, so they replace any JSON entries
            // that share their names.
            data.putExtra("ad_id", ad.adslot_id);
            data.putExtra("from", "wanka_floating");
            data.putExtra("source", "zendalia_floating");
            data.putExtra("target_packagename", FloatProxy.targetPackageName);
            // Always adds NEW_TASK because context may not be an Activity.
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(data);


        } catch (JSONException e) {
            // Every failure, including a missing target activity, is only printed; the caller
            // never learns that the launch failed.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行应用下载业务逻辑
     */
    private void executeDonwload(Ad ad, int networkType,
            ClickAdStateChangListener listener) {
        // bundle must not be null here, since trim() is called on it before any check.
        String bundle = ad.bundle.trim();
        // An empty package name is accepted only when the click URL holds a specific placeholder
        // token; otherwise the click is dropped.
        if(TextUtils.isEmpty(bundle) && !ad.clkurl.contains("${GDT}")){
        	HjAdLogUtils.d("下载包名（bundle）为空");
        	return;
        }
        // An installed app is opened directly and no tracker fires, because only the download path
        // sends download, install and open trackers.
        if (!DownloadManager.isAppInstalled(bundle)) {
            loadApppPatchNet(ad, networkType, listener);
        } else {
            DownloadManager.open(bundle);
            HjAdLogUtils.i("打开 已安装 app--->" + bundle);
        }
    }

    /**
     * 基于网络类型确定是否需要网络确认
     */
    private void loadApppPatchNet(final Ad ad, int networkType,
            final ClickAdStateChangListener listener) {
        // Network type 2 is taken as wifi and skips the prompt; the prompt also depends on the
        // "dwlconfirm" preference, which defaults to true.
        if (networkType != 2 && HjUIUtils.getSp().getBoolean("dwlconfirm", true)) {

            // Listener codes: 32 once the dialog is shown, 33 when the user cancels or presses
            // back, 34 on confirm, which then starts the download.
            AlertDialog alert = new AlertDialog.Builder(context)
            .setTitle("提示").setMessage("是否在非wifi环境下下载？")
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (listener != null) {
                        listener.onClickAdStateChang(33);
                    }
                }
            })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (listener != null) {
                                listener.onClickAdStateChang(34);
                            }
                            downLoadApp(ad, listener);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (listener != null) {
                                listener.onClickAdStateChang(33);
                            }
                        }
                    }).create();

            if(alert != null){
                // A dialog shown from a non-Activity context needs a system-alert window type to
                // be displayed.
                if ("ASDK".equals("ASDK") && !(context instanceof Activity)) {
                    alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                if(!alert.isShowing()){
                    alert.show();
                }
                // 32 is sent right after show(), before the user chooses, so the listener always
                // sees 32 before 33 or 34.
                if (listener != null) {
                    listener.onClickAdStateChang(32);
                }
            }

        } else {
            // On wifi, or with the prompt turned off, the download starts at once without codes 32
            // to 34.
            downLoadApp(ad, listener);
        }
    }

    /**
     * 执行应用下载操作
     * @param ad 广告对象
     * @param listener 广告app状态（下载，安装成）监听器
     */
    private void downLoadApp(final Ad ad, final ClickAdStateChangListener listener) {
        // ctop picks when the click tracker fires on this path: 3 means before the download
        // starts, 4 means when it starts.
        if (ad.ctop == 3 && !ad.isSubmitClkTrk) {
            // 立即发送点击监播
            HjAdLogUtils.d("立即发送点击监播");
            ad.isSubmitClkTrk = true;
            submitTracker(ad, 1);
        }
        DownloadAppHelper.download(ad, new DownLoadStateChangListener() {
            @Override
            public void onDownLoadProgress(AppInfo appInfo, long progress) {

            }

            // Download codes to the listener are 16 started, 17 finished, 18 failed, 19 installed
            // and 20 opened; progress updates are ignored.
            @Override
            public void onStartDownLoadApp(AppInfo appInfo) {
                HjAdLogUtils.i("onStartDownLoadApp----" + HjEorMsg.formatDate(System.currentTimeMillis()));
                // 开始下载发送点击监播
                if (ad.ctop == 4 && !ad.isSubmitClkTrk) {
                    HjAdLogUtils.d("开始下载后发送点击监播");
                    ad.isSubmitClkTrk = true;
                    submitTracker(ad, 1);
                }
                if (listener != null) {
                    listener.onClickAdStateChang(16);
                }
            }

            @Override
            public void onDownLoadedApp(AppInfo appInfo) {
                HjAdLogUtils.i("onDownLoadedApp----" + HjEorMsg.formatDate(System.currentTimeMillis()));
                if (listener != null) {
                    listener.onClickAdStateChang(17);
                }
                // Tracker types 3, 4 and 5 (downloaded, installed, opened) each have their own
                // flag, so each fires at most once per Ad.
                if (!ad.isSubLoadTrk) {
                    ad.isSubLoadTrk = true;
                    submitTracker(ad, 3);
                }
            }

            @Override
            public void onDownLoadedEro(AppInfo appInfo) {
                HjAdLogUtils.i("onDownLoadedEro----" + HjEorMsg.formatDate(System.currentTimeMillis()));
                if (listener != null) {
                    listener.onClickAdStateChang(18);
                }
                // A failed download is reported with code -8 and the URL and package name in the
                // message, and no tracker is sent.
                HjEorMsg eorMsg = new HjEorMsg();
                eorMsg.eroCode = -8;
                eorMsg.is_show = "1";
                eorMsg.erosMsg = "app 下载失败！url=" + ad.clkurl + ",pk=" + ad.bundle;
                reportEro(eorMsg, ad);
            }

            @Override
            public void onAppInsalled(AppInfo appInfo) {
                HjAdLogUtils.i("onAppInsalled----" + HjEorMsg.formatDate(System.currentTimeMillis()));
                if (listener != null) {
                    listener.onClickAdStateChang(19);
                }
                // Unlike the other steps, the flag is set after submitTracker is called, not
                // before.
                if (!ad.isSubInstallTrk) {
                    submitTracker(ad, 4);
                    ad.isSubInstallTrk = true;
                }
                HjAdLogUtils.i("app 安装成功");
            }

            @Override
            public void onAppOpen(AppInfo appInfo, boolean isOpened) {
                HjAdLogUtils.i("onAppOpen----" + HjEorMsg.formatDate(System.currentTimeMillis()));

                if (listener != null) {
                    listener.onClickAdStateChang(20);
                }

                // isOpened false means the app opened without its open tracker being triggered,
                // which is reported as -9.
                if (isOpened) {
                    if (!ad.isSubOpenTrk) {
                        ad.isSubOpenTrk = true;
                        submitTracker(ad, 5);
                    }
                    HjAdLogUtils.i("app 打开成功");
                } else {
                    HjEorMsg eorMsg = new HjEorMsg();
                    eorMsg.eroCode = -9;
                    eorMsg.erosMsg = "app 激活监播未触发！";
                    eorMsg.is_show = "1";
                    reportEro(eorMsg, ad);
                    HjAdLogUtils.i(eorMsg.erosMsg);
                }
            }
        });
    }

    /**
     * 处理广告展示后的曝光统计
     * @param ad 广告对象
     */
    @Override
    public synchronized void reportDisCase(Ad ad) {
        // Synchronized together with the once-only flag, so only the first call sends the display
        // tracker (type 0); displayTime is then copied into later error reports for this Ad.
        if (!ad.isSubDisTrk) {
            ad.isSubDisTrk = true;
            ad.displayTime = System.currentTimeMillis();
            HjAdLogUtils.i("广告展示:" + HjEorMsg.formatDate(ad.displayTime));
            submitTracker(ad, 0);
        }
    }

    /**
     * 提交监测
     * @param ad 广告对象
     * @param trackerType 监测类型  see TrackersTask
     */
    private void submitTracker(Ad ad, int trackerType) {
        // A null Ad is ignored; each tracker runs as its own TrackersTask on the long pool and
        // reports back to this controller.
        if (ad != null) {
            TrackersTask task = new TrackersTask(ad, trackerType);
            task.setTrackerListener(this);
            ThreadManager.getLongPool().execute(task);
        }
    }

    @Override
    public void onTrackersRetrun(Ad ad, int trackerType, String msg) {
        // Any result text other than exactly "Ok" is reported as an error.
        if (!"Ok".equals(msg)) {
            HjEorMsg eorMsg = new HjEorMsg();
            eorMsg.is_show = "1";
            // Tracker type 6 is reported with code 0 and every other type with -10; canReportEro
            // can still filter either one out.
            eorMsg.eroCode = (trackerType == 6) ? 0
                    : -10;
            eorMsg.erosMsg = msg;
            reportEro(eorMsg, ad);
        }
        // The outside listener gets every result, successful or not, after the error report has
        // been queued.
        if (trackerListener != null) {
            trackerListener.onTrackersRetrun(ad, trackerType, msg);
        }
    }

    /**
     * 错误汇报
     * 
     * @param erosMsg
     *            错误信息
     * @param isShow
     *            是否展示
     */
    @Override
    public void reportEro(Ad ad, String erosMsg,boolean isShow) {
        try {
            HjAdLogUtils.d("error msg    :    " + erosMsg);
            // -100 is the code when the message has no ",eorroCode:" marker.
            int eroCode = -100;
            // The code is the text after the 11-character marker, so "timeout,eorroCode:-3" gives
            // -3; a non-numeric tail or a null message ends in the catch and nothing is reported.
            if(erosMsg.contains(",eorroCode:")){
                eroCode = Integer.parseInt(erosMsg.substring(erosMsg.indexOf(",eorroCode:") + 11, erosMsg.length()));
            }
            // Messages whose code canReportEro rejects are dropped here, before any HjEorMsg is
            // built.
            if(HjEorMsg.canReportEro(eroCode)){
                HjEorMsg eorMsg = new HjEorMsg();
                eorMsg.is_show = isShow ? "1" : "0";
                eorMsg.eroCode = eroCode;
                eorMsg.erosMsg = erosMsg;
                reportEro(eorMsg, ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportEro(HjEorMsg eorMsg, Ad ad) {
        // When HjEorMsg.isEroSwith() is false, reports are dropped, and so is the replay of stored
        // history.
        if(!HjEorMsg.isEroSwith()){
            return;
        }
        ReportEroTask task = null;
        // A null eorMsg means no new report should be made; it only starts a replay of stored
        // errors, and that runs on the calling thread.
        if (eorMsg != null) {
            if(HjEorMsg.canReportEro(eorMsg.eroCode)){
                eorMsg.setRequestId(request_id);
                eorMsg.setAdType(adType);
                // parameter is null only before the first getAd, and then the slot id from the
                // constructor and the global HjConfig app id are used.
                if(this.parameter != null){
                    eorMsg.setAdslotID(parameter.getAdslot_id());

                    String appId = parameter.getAppId();

                    // The else-if compares two different literals, so when parameter has an empty
                    // app id no app id is set on the report.
                    if (!TextUtils.isEmpty(appId)) { // 首先用代码设置的值。
                        eorMsg.setAppID(appId);
                    } else if ("SSP_SDK".equals("ASDK")) { // 如果id没设置,使用全局配置的值
                        eorMsg.setAppID(HjConfig.mAppId);
                    }
                }else{
                    eorMsg.setAdslotID(adslot_id);
                    eorMsg.setAppID(HjConfig.mAppId);
                }
                // Timestamps come from the latest request, even if the Ad being reported was
                // loaded by an earlier one.
                eorMsg.setStartAdTime(startTime);
                eorMsg.setReQestAdTime(requestTime);
                eorMsg.setReturnAdTime(returnTime);
                if(ad != null){
                    eorMsg.setDisplayAdTime(ad.displayTime);
                    eorMsg.setCloseAdTime(ad.closeTime);
                }
                task = new ReportEroTask(eorMsg);
            }
        } else {
            ReportEroTask.reProtHisEros();
        }
        if(task != null){
            // Reports are queued on a single-thread pool named "ReportEro", one after another in
            // the order they were made.
            ThreadManager.getSinglePool("ReportEro").execute(task);
        }
    }

    /**
     * 广告关闭记录
     */
    @Override
    public void recordAdClose(Ad ad) {
        // closeTime is set even without a network, so later error reports for this Ad include it.
        ad.closeTime =  System.currentTimeMillis();
        // Stored errors are replayed only when a network type is detected; with no connection the
        // close is recorded and nothing is sent.
        if (HjNetworkUtils.getNetworkType() != -1) {
            ThreadManager.getSinglePool(ReportEroTask.class.getSimpleName()).execute(new Runnable() {
                @Override
                public void run() {
                    ReportEroTask.reProtHisEros();
                }
            });
        }
    }

    /**
     * 遮挡面积占广告卡片面积的百分比
     *
     * 示例参数为isViewCovered(v, 0.3f) 则表示如果广告view被遮挡面积超过自身面积的30%，返回为true
     *
     * @param view 广告卡片
     * @param percentage  百分比 0.0f to 1.0f
     * @return 遮挡面积是否大于设定的百分比
     */
    @Override
    public boolean isViewCovered(final View view, float percentage) {
        try {
            // percentage is clamped to 0 to 1, so 1.5 acts as 1.0 and -0.2 as 0.0.
            if (percentage < 0.0f) {
                percentage = 0.0f;
            } else if (percentage > 1.0f) {
                percentage = 1.0f;
            }

            // The full area comes from the measured size and the visible part from the on-screen
            // rectangle, so clipping by parents or the screen edge counts as coverage.
            float currentViewArea = view.getMeasuredWidth() * view.getMeasuredHeight();
            Rect currentViewRect = new Rect();
            boolean isVisible = view.getGlobalVisibleRect(currentViewRect);
            HjAdLogUtils.i("currentViewRect:" + currentViewRect.toShortString());
            // A view with no visible part on screen counts as fully covered.
            if (!isVisible) {
                return true;
            }
            int currentHeight = currentViewRect.bottom - currentViewRect.top;
            int currentWidth = currentViewRect.right - currentViewRect.left;
            float visibleViewArea = currentHeight * currentWidth;
            // For example 200x100 measured (20000) with a visible rect of 200x60 (12000) gives 1 -
            // 0.6 = 0.4, which is more than 0.3, so the view counts as covered.
            if (1.0f - visibleViewArea / currentViewArea > percentage) {
                return true;
            }

            View currentView = view;

            // Walks up the hierarchy; at each level only siblings drawn after the current view,
            // meaning a higher child index, can lie on top of it.
            while (currentView.getParent() instanceof ViewGroup) {

                ViewGroup currentParent = (ViewGroup) currentView.getParent();
                if (currentParent.getVisibility() != View.VISIBLE) {
                    return true;
                }

                // If the view is not found among its parent's children, currentIndex stays at the
                // child count and that level is skipped.
                int start = 0;
                int currentIndex = currentParent.getChildCount();
                while (start < currentParent.getChildCount()) {
                    if (currentParent.getChildAt(start) == currentView) {
                        currentIndex = start;
                        break;
                    }
                    ++start;
                }

                for (int i = currentIndex + 1; i < currentParent.getChildCount(); ++i) {
                    // A later sibling counts as covering only if it is visible, its rect meets the
                    // ad's rect and it has a background or is clickable; a bare non-clickable view
                    // is passed over.
                    Rect viewRect = new Rect();
                    view.getGlobalVisibleRect(viewRect);
                    View otherView = currentParent.getChildAt(i);
                    Rect otherViewRect = new Rect();
                    otherView.getGlobalVisibleRect(otherViewRect);
                    HjAdLogUtils.i("viewRect:" + viewRect.toShortString());
                    HjAdLogUtils.i("otherViewRect:" + otherViewRect.toShortString());
                    // 是否为遮挡物
                    if (otherView.getVisibility() != View.VISIBLE || !Rect.intersects(viewRect, otherViewRect)
                            || otherView.getBackground() == null && !otherView.isClickable()) {
                        continue;
                    }

                    // The overlap is always measured against the ad view itself, not against
                    // currentView, even at higher levels of the hierarchy.
                    int left = Math.max(viewRect.left, otherViewRect.left);
                    int top = Math.max(viewRect.top, otherViewRect.top);
                    int right = Math.min(viewRect.right, otherViewRect.right);
                    int bottom = Math.min(viewRect.bottom, otherViewRect.bottom);

                    int newArea = 0;
                    if (left < right && top < bottom) {
                        newArea = (right - left) * (bottom - top);
                    }

                    // Each sibling is judged alone against the full measured area; overlaps from
                    // several siblings are not added up.
                    float currentcoverage = newArea / currentViewArea;
                    if (currentcoverage > percentage) {
                        return true;
                    }

                }
                // Climbing stops at the first parent that is not a ViewGroup.
                currentView = currentParent;
            }
        } catch (Exception e) {
            // Any exception here is printed, and the method then falls through to false, meaning
            // not covered.
            e.printStackTrace();
        }

        // Reached only when every level passed, meaning the view counts as visible enough.
        return false;
    }

    @Override
    public void loadImage(View view, String url) {
            // Hands the image load straight to ImageLoader and returns nothing the caller can wait
            // on.
            ImageLoader.load(view, url);
    }


    @Override
    public AdInnerViewInterface getAdInnerView(Context context, int creative_type) {
        // Returns a new AdInnerView on each call, built from the context passed in rather than the
        // controller's own.
        return new AdInnerView(context, creative_type);
    }

    @Override
    public AdInnerViewInterface getAdInnerView(Context context, int creative_type, int display) {
        return new AdInnerView(context, creative_type, display);
    }
}
