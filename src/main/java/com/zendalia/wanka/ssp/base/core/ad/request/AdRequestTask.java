/*
 * Runs one ad request. start checks connectivity and the slot id, stamps the AdConfig with the
 * request time and slot fields, then hands off to NetRequestBase, which gets its network task from
 * createTask. On a reply, handle parses the JSON into AdData items and saves server settings to
 * static fields and preferences. It rejects replies with an error code, no ads, a reply past the
 * ad's request timeout, or a mismatched ad type, posting an ErrorRunnable through SdkContext.
 * Accepted ads go to the FrameQueue: all of them for native ads, otherwise only the first.
 */
package com.zendalia.wanka.ssp.base.core.ad.request;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zendalia.wanka.ssp.base.core.ad.request.model.AdData;
import com.zendalia.wanka.ssp.base.core.ad.request.model.AdRequest;
import com.zendalia.wanka.ssp.base.core.common.Config;
import com.zendalia.wanka.ssp.base.core.common.ConstantPool;
import com.zendalia.wanka.ssp.base.core.data.config.AdConfig;
import com.zendalia.wanka.ssp.base.core.data.track.TrackManager;
import com.zendalia.wanka.ssp.base.core.frame.event.FrameQueue;
import com.zendalia.wanka.ssp.base.core.frame.net.AbsNetTask;
import com.zendalia.wanka.ssp.base.core.frame.net.NetRequestBase;
import com.zendalia.wanka.ssp.base.core.frame.net.result.NetResult;
import com.zendalia.wanka.ssp.base.util.Logger2;
import com.zendalia.wanka.ssp.base.util.NetworkUtils;
import com.zendalia.wanka.ssp.base.util.SdkContext;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 广告请求线程
 */
@NBSInstrumented
public class AdRequestTask extends NetRequestBase {
    /**
     * The caller's request. start reads its slot id, count and type, and handle compares the
     * returned ad type against it.
     */
    private AdRequest adSlot;
    /**
     * May be null. notifyFinish, onFail and handle check it first, and handle then drops the
     * parsed ads.
     */
    private FrameQueue listener;
    /**
     * Shared config written across the request. start sets requestTime and the slot fields,
     * parseResponse sets requestId, and handle and the error callbacks set responseTime.
     */
    private AdConfig context;

    AdRequestTask(AdRequest adSlot, AdConfig context, FrameQueue listener) {
        this.listener = listener;
        this.adSlot = adSlot;
        this.context = context;
    }

    /**
     * 解析广告数据
     */
    private synchronized ArrayList<AdData> parseResponse(String result) throws JSONException {
        // Returns null for an empty body or any nonzero error_code. An empty list means adms holds
        // no JSON objects.
        if (TextUtils.isEmpty(result)) {
            Logger2.error("json 为空！");
            return null;
        }

        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
        // getString and getInt throw JSONException when request_id or error_code is missing, and
        // handle does not catch it. requestId is stored before the error check, so a failed reply
        // still records it.
        context.requestId = jsonObject.getString("request_id");
        int errorCode = jsonObject.getInt("error_code");
        // Code 6 is reported with the no-ad message. Every other nonzero code gets a generic
        // message carrying the code.
        if (errorCode == 6) {
            notifyError("无广告", errorCode);
            return null;
        }
        // Only a zero code reaches saveConfig, so a failed reply leaves the expiry, the interval
        // and the switches unchanged.
        if (errorCode != 0) {
            notifyError("business_error_code:" + errorCode, errorCode);
            return null;
        }
        //获取返回数据中的一些设置信息
        saveConfig(jsonObject);

        ArrayList<AdData> list = new ArrayList<>();
        JSONArray array = jsonObject.getJSONArray("adms");
        if (array == null) {
            Logger2.warn("服务器返回的广告集合为null");
            return list;
        }
        // Non-object entries are skipped. A JSONException from parseAd aborts the whole parse, so
        // one malformed ad loses the entire list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            AdData adData = parseAd(object);
            list.add(adData);
        }
        return list;
    }

    /**
     * Required keys throw when missing: adslot_id, ad_type, interaction_type, w, h, creative_type,
     * clkurl and the per-creative fields. Optional groups sit in their own try blocks, so their
     * absence only logs a warning.
     */
    private AdData parseAd(JSONObject object) throws JSONException {
        AdData adData = new AdData();
        adData.adSlotId = object.getString("adslot_id");

        // These setters reset the timeouts and click limit to per-type defaults. They must run
        // before rqto, rdto and ctop below, which override those defaults.
        adData.setAdType(object.getInt("ad_type"));
        adData.setInteractionType(object.getInt("interaction_type"));

        adData.width = object.getInt("w");
        adData.height = object.getInt("h");

        // Keys in this array are 0 impressions, 1 clicks, 2 to 5 the download, install and
        // activation lists, and 6 deep-link wakeup. AdData.getTrackers reads them back by the same
        // key.
        adData.trackers = new SparseArray<>();

        //是否需要加LOGO
        try {
            // If lg is present but lgsrc is missing, logoType stays set while logoSrc stays null.
            adData.logoType = object.getInt("lg");
            adData.logoSrc = object.getString("lgsrc");
        } catch (JSONException e) {
            Logger2.warn("lg or lgsrc is null");
        }

        // The three values share one try, so a missing rqto also skips rdto and ctop. For example,
        // rqto 5 with no rdto gives requestTimeout 5000 and leaves displayTimeout at its 2000
        // default.
        try {
            //请求超时时间
            adData.setRequestTimeout(object.getInt("rqto"));
            //展示时间
            adData.setDisplayTimeout(object.getInt("rdto"));
            //点击次数上限
            adData.setClickLimit(object.getInt("ctop"));
        } catch (JSONException e) {
            Logger2.warn("rqto or rdto or ctop is null");
        }

        try {
            String deepLink = object.getString("dplk");
            // A link without "://" is rejected. The wakeup trackers under key 6 are stored only
            // for an accepted link.
            if (TextUtils.isEmpty(deepLink) || !deepLink.contains("://")) {
                Logger2.warn("dplk is error");
            } else {
                //深度链接
                adData.deepLink = deepLink;
                adData.trackers.put(6, parseStringArray(object, "dplkwkup"));
            }
        } catch (JSONException e) {
            Logger2.warn("dplk is null");
        }


        //2-图片 3-混合 5-信息流
        adData.creativeType = object.getInt("creative_type");
        // Types other than 2, 3 and 5 get no creative fields. For 3 and 5, every key read below is
        // required.
        switch (adData.creativeType) {
            case 2:
                adData.imgUrl = object.getString("imgurl");
                break;
            case 3:
                JSONObject mixObj = object.getJSONObject("mix");
                AdData.MixAd mixAd = new AdData.MixAd();
                adData.mixAd = mixAd;
                mixAd.title = mixObj.getString("title");
                mixAd.subTitle = mixObj.getString("sub_title");
                mixAd.imgUrl = mixObj.getString("imgurl");
                mixAd.acImgUrl = mixObj.getString("acimgurl");
                mixAd.bgColor = mixObj.getString("bg_color");
                mixAd.textColor = mixObj.getString("text_color");
                break;
            case 5:
                JSONObject nativeObj = object.getJSONObject("nativ");
                AdData.NativeAd nativeAd = new AdData.NativeAd();
                adData.nativeAd = nativeAd;
                nativeAd.type = nativeObj.getInt("type");
                nativeAd.title = nativeObj.getString("title");
                nativeAd.subTitle = nativeObj.getString("sub_title");
                // Here imgurl is an array, unlike the single string used for creative type 2.
                nativeAd.imgUrl = parseStringArray(nativeObj, "imgurl");
                nativeAd.source = nativeObj.getString("source");
                break;
            default:
                break;
        }
        //点击后跳转的URL
        adData.clickUrl = object.getString("clkurl");
        //展示上报
        adData.trackers.put(0, parseStringArray(object, "imptrackers"));

        // Types 1 and 3 store only click trackers. Type 2 also requires bundle and stores the
        // download, install and activation lists. Any other type stores no click trackers, so
        // getTrackers(1) then returns an empty set.
        switch (adData.interactionType) {
            case 1:
            case 3:
                //点击上报
                adData.trackers.put(1, parseStringArray(object, "clktrackers"));
                break;
            case 2:
                //点击上报
                adData.trackers.put(1, parseStringArray(object, "clktrackers"));
                adData.bundle = object.getString("bundle");
                adData.trackers.put(2, parseStringArray(object, "dwnlst"));
                adData.trackers.put(3, parseStringArray(object, "dwnltrackers"));
                //安装上报
                adData.trackers.put(4, parseStringArray(object, "intltrackers"));
                //激活上报
                adData.trackers.put(5, parseStringArray(object, "actvtrackers"));
                break;
            default:
                break;
        }

        return adData;
    }

    /**
     * 获取返回数据中的一些设置信息
     */
    private void saveConfig(JSONObject jsonObject) throws JSONException {

        //过期时间
        long expiration = jsonObject.getLong("expiration_time");
        // expiration_time and the interval are required, because getLong throws when they are
        // missing. Values are in seconds and converted to milliseconds, and zero or negative keeps
        // the current static value. For example, 300 sets expireMillis to 300000.
        if (expiration > 0) {
            TrackManager.expireMillis = expiration * 1000;
        }

        //同一View获取广告的间隔时间
        long interval = jsonObject.getLong("get_ad_in_same_view_interval");
        // The value lands in a static field, so every later task sees it.
        if (interval > 0) {
            Config.sameViewInterval = interval * 1000;
        }

        //保存各种开关
        SharedPreferences.Editor editor = SdkContext.getPrefs().edit();

        // 异常上报开关
        try {
            // Each switch has its own try, so a missing key skips only that switch. brkdwn is
            // stored as the raw int, while dwlconfirm and lg_swh become true only for 1.
            editor.putInt("is_report_crash_log_switch",
                    jsonObject.getInt("brkdwn"));
        } catch (Exception e) {
            Logger2.warn("无上报异常开关字段返回");
        }
        // 下载二次确认开关
        try {
            editor.putBoolean("dwlconfirm",
                    jsonObject.getInt("dwlconfirm") == 1);
        } catch (Exception e) {
            Logger2.warn("无下载二次确认开关字段返回");
        }

        // 是否有logo
        try {
            editor.putBoolean("lg_swh", jsonObject.getInt("lg_swh") == 1);
        } catch (Exception e) {
            Logger2.warn("无logo开关字段返回");
        }

        // commit writes synchronously on this thread, and none of the puts above reach the
        // preferences before it.
        editor.commit();
    }

    /**
     * Returns null when the key is missing or is not an array. getTrackers later turns that null
     * into an empty set.
     */
    private String[] parseStringArray(JSONObject jsonObject, String name) {
        String[] array = null;
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(name);
            int length = jsonArray.length();
            array = new String[length];
            for (int i = 0; i < length; i++) {
                array[i] = (String) jsonArray.opt(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 失败消息发送
     */
    private void notifyError(final String msg, final int errorCode) {
        // Posts the failure through SdkContext.post2 with this task attached, instead of calling
        // the listener directly.
        SdkContext.post2(new ErrorRunnable(this, msg, errorCode));
    }

    /**
     * start calls this first, so the queue is flushed even when the request is then rejected.
     */
    private void notifyFinish() {
        if (listener != null) {
            listener.flush();
        }
    }

    @Override
    protected AbsNetTask createTask() {
        // Supplies NetRequestBase with the network task for this slot.
        return new AdNetTask(adSlot);
    }

    @Override
    public void handle(NetResult result) throws Exception {
        // Stamped before parsing, so responseTime records the arrival even of replies that are
        // later rejected.
        context.responseTime = System.currentTimeMillis();
        Logger2.info(getClass().getSimpleName() + "广告返回:" + Logger2.formatTime(context.responseTime));

        ArrayList<AdData> list = parseResponse(result.getBody());
        // 解析失败或服务器返回错误码
        if (list == null) {
            return;
        }
        // 异常情况, 服务器返回空集合
        if (list.isEmpty()) {
            notifyError("广告返回空集合", -7);
            return;
        }
        // 后台返回的广告数据
        final AdData adData = list.get(0);
        // 处理请求超时, 如果超时, 则直接认定为失败
        long current = System.currentTimeMillis();
        // Only the first ad's timeout is checked, measured from the requestTime set in start. For
        // example, requestTime 1000, current 4200 and requestTimeout 3000 give 3200 >= 3000, so
        // the reply counts as timed out.
        if (current - context.requestTime >= adData.requestTimeout) {
            notifyError(adSlot.adType.getName() + "请求超时   ：   " + adData.requestTimeout, -2);
            return;
        }

        // 广告类型处理
        if (adData.adType != adSlot.adType.getType()) {
            // A mismatch is reported with -6 either way. Only the message depends on whether the
            // returned code maps to a known AdType.
            ConstantPool.AdType type = ConstantPool.AdType.getAdTypeByType(adData.adType);
            if (type == null) {
                notifyError("未知 广告类型 ： " + adData.adType, -6);
            } else {
                notifyError(type.getName() + "  无法转换成  " + adSlot.adType.getName() + "  展示 ", -6);
            }
            return;
        }

        if (listener == null) {
            Logger2.debug("回调Listener == null");
            return;
        }
        // Only the first ad's type was checked above. Native slots take every parsed ad, while
        // other types enqueue the first and drop the rest.
        if (adData.adType == ConstantPool.AdType.NATIVE.getType()) {
            listener.enqueueAll(list);
        } else {
            listener.enqueue(adData);
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Network failures also stamp responseTime before the error is posted.
        context.responseTime = System.currentTimeMillis();
        notifyError(msg, errorCode);
    }

    @Override
    public void onComplete() {
        // Stamps responseTime and posts -1280, the same code start uses when there is no network.
        context.responseTime = System.currentTimeMillis();
        notifyError("网络异常", -1280);
    }

    /**
     * Passes the message and code to the listener's progress, and does nothing when no listener
     * was given.
     */
    public void onFail(String msg, int errorCode) {
        if (listener != null) {
            listener.setProgress(msg, errorCode);
        }
    }

    @Override
    public void start() {
        notifyFinish();
        // A network class of -1 is treated as offline. Both rejections return before super.start,
        // so no request is issued and the context is left untouched.
        if (NetworkUtils.getNetworkClass() == -1) {
            notifyError("无网络", -1280);
            return;
        }

        if (TextUtils.isEmpty(adSlot.adSlotId)) {
            notifyError("广告 id 为空", -1281);
            return;
        }

        // These fields are set only after the preconditions pass, so a rejected request leaves the
        // context unchanged. requestTime is set before the task is handed to its pool, so a fast
        // reply is measured from it.
        context.requestTime = System.currentTimeMillis();
        context.adSlotId = adSlot.adSlotId;
        context.adCount = adSlot.adCount;
        context.adType = adSlot.adType;

        super.start();

        Logger2.info("广告开始请求:" + Logger2.formatTime(context.requestTime));
    }
}
