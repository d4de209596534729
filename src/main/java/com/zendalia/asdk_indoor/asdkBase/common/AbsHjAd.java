/*
 * Provides the base for the ad types. It holds the ad data, slot id, type and listener, and
 * forwards requests and error reports to an ad controller that HjDexManager supplies in the
 * constructor. A static map keyed by instance hash code records which slot ids are held. A request
 * for a slot another entry already holds gets error -1282 instead of a controller request. Errors
 * other than -1282 release the slot again. Ad carries the ad's fields and fills default timeouts
 * and a ctop value from its type fields.
 */
package com.zendalia.asdk_indoor.asdkBase.common;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdErrorListener;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.common.sdkdexloader.HjDexManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class AbsHjAd<T extends AdErrorListener> implements AdStateChangListener {

    protected Ad adInfo;

    /**
     * The map goes from an instance's hashCode to the slot id it holds. It is shared by all
     * instances and guarded by the AbsHjAd class lock. Checks search by value, so duplicates are
     * found by slot id.
     */
    protected static Map<Integer, String> sAdIds = new HashMap<>();

    protected ConstantPool.AdType adType;

    protected boolean isShow;
    protected Context context;
    protected String adslot_id;
    protected AdControlInterface adController;


    protected AbsHjAd(Context context, String adslot_id) {
        this.context = context;
        this.adslot_id = adslot_id;
        // This instance is passed as the controller's AdStateChangListener.
        adController = HjDexManager.getInstance(context).getAdControl(context, adslot_id, this);
    }

    protected T hjAdInterface;

    /**
     * @param adListener 设置广告事件监听器
     */
    public void setHjAdListener(T adListener) {
        // A null listener is ignored, so any earlier listener is kept.
        if (adListener != null)
            this.hjAdInterface = adListener;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onAdError(final String errorMsg, final int errorCode) {
        // The listener runs through runInMainThread, while the report and log below stay on the
        // calling thread, so they may happen before the listener is told.
        HjUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // -1282 is the duplicate-slot error raised in requestAd. It leaves the map alone
                // because the slot is held by another entry, while any other error frees this
                // instance's entry so the slot can be requested again.
                if (errorCode != -1282) {
                    HjAdLogUtils.i("AbsHjAd.this.hashCode()    :    " + AbsHjAd.this.hashCode());
                    synchronized (AbsHjAd.class) {
                        sAdIds.remove(Integer.valueOf(AbsHjAd.this.hashCode()));
                    }
                }
                if (hjAdInterface != null) {
                    hjAdInterface.onAdError(errorMsg, errorCode);
                }
            }
        });
        String erromsg = "eorroMsg:" + errorMsg + ",eorroCode:" + errorCode;
        adController.reportEro(adInfo, erromsg, isShow);
        HjAdLogUtils.e(errorMsg);
    }

    protected void requestAd(String appId, String adSlotId, int[] sizes) {
        // The check and put share one lock so no two instances, of any ad class, can both pass
        // containsValue.
        synchronized (AbsHjAd.class){
            HjAdLogUtils.i("call requestAd() ");
            if (!sAdIds.containsValue(adslot_id)) {
                // API and NATIVE ads still send the request but reserve no slot, so they never
                // block a later request for the same slot.
                if (adType != ConstantPool.AdType.API
                        && adType != ConstantPool.AdType.NATIVE) {
                    sAdIds.put(hashCode(), adslot_id);
                }
                adController.requestAd(appId, adSlotId, adType.getType(), sizes);
            } else if (hjAdInterface != null) {
                // With a listener set, the duplicate is reported through onAdError with -1282,
                // which also reports it to the controller and leaves the map unchanged. Without a
                // listener, it is only logged as a warning.
                onAdError("一个adslot_id 只支持一个广告位", -1282);
            } else {
                Log.w("HjAdManager", "一个adslot_id 只支持一个广告位");
            }
        }
    }


    /**
     * This overload applies the same slot check and reservation as the one above, but the
     * controller request carries only the type and sizes.
     */
    protected void requestAd(int[] sizes) {
        synchronized (AbsHjAd.class){
            HjAdLogUtils.i("call requestAd() ");
            if (!sAdIds.containsValue(adslot_id)) {
                if (adType != ConstantPool.AdType.API
                        && adType != ConstantPool.AdType.NATIVE) {
                    HjAdLogUtils.i("AbsHjAd.this.hashCode    :    " + hashCode());
                    sAdIds.put(hashCode(), adslot_id);
                }
                adController.requestAd(adType.getType(), sizes);
            } else {
                HjAdLogUtils.i("AbsHjAd.this.hashCode    :    " + hashCode());
                if (hjAdInterface != null) {
                    onAdError("一个adslot_id 只支持一个广告位", -1282);
                } else {
                    Log.w("HjAdManager", "一个adslot_id 只支持一个广告位");
                }
            }
        }
    }


    protected boolean isViewCovered(View target, float areaThreshold) {
        return adController.isViewCovered(target, areaThreshold);
    }


    /**
     * Ad holds the data for one ad, and each instance gets a random UUID when created. setAdType
     * resets rqto and rdto, and setInteractionType resets ctop, so explicit calls to setRqto,
     * setRdto or setCtop must come after them or be overwritten.
     */
    public static class Ad {
        public static final int CRE_TYPE_NONE = 0;
        public static final int CRE_TYPE_TEXT = 1;
        public static final int CRE_TYPE_IMAGE = 2;
        public static final int CRE_TYPE_MIX = 3;
        public static final int CRE_TYPE_H5 = 4;
        public static final int CRE_TYPE_NATIVE = 5;

        public final String adUUID = UUID.randomUUID().toString();

        public Nativ nativ;
        public int rqto;
        public int rdto;

        public String bundle;
        public long displayTime; //显示时间
        public long closeTime;   //广告自动关闭时间
        public String imgurl;
        public String lgsrc; //广告logo地址
        public int logo_switch;
        public String adslot_id;
        public byte[] img;
        public Mix mix;
        public int creative_type;
        public String clkurl = "";
        public int ad_type;
        public SparseArray<String[]> trackerGroup;
        public int ctop;
        public int interaction_type;
        public boolean useDefaltClickPolicy = true;
        public int w;
        public int h;
        public boolean ispush;
        public boolean isSubLoadTrk;//是否提交发送加载追踪
        public boolean isSubInstallTrk;//是否提交发送安装追踪
        public boolean isSubOpenTrk;//是否提交发送打开追踪
        public boolean isSubDisTrk;//是否提交发送曝光追踪
        public int lg;
        public boolean isSubmitClkTrk;//是否提交发送点击追踪
        public boolean isSubSLoadTrk;//是否提交发送手动加载追踪
        public boolean isSumbGDTClickTrac;
        public String GDTClickTrac;

        public void setAdType(int ad_type) {
            this.ad_type = ad_type;
            setRqto(0);
            setRdto(0);
        }

        public void setInteractionType(int interaction_type) {
            this.interaction_type = interaction_type;
            setCtop(0);
        }


        /**
         * A value of zero gives 3000 for every ad_type. Any other value is taken as seconds and
         * stored in milliseconds, so 5 gives 5000.
         */
        public void setRqto(int rqto) {
            if (rqto == 0) {
                switch (ad_type) {
                    case CRE_TYPE_NONE:
                    case CRE_TYPE_TEXT:
                    case CRE_TYPE_IMAGE:
                    case CRE_TYPE_MIX:
                    case CRE_TYPE_H5:
                    default:
                        this.rqto = 3 * 1000;
                        break;
                }
            } else {
                this.rqto = rqto * 1000;
            }
        }

        /**
         * The rule is the same as setRqto but with a default of 2000, so 0 gives 2000 and 4 gives
         * 4000.
         */
        public void setRdto(int rdto) {
            if (rdto == 0) {
                switch (ad_type) {
                    case CRE_TYPE_NONE:
                    case CRE_TYPE_TEXT:
                    case CRE_TYPE_IMAGE:
                    case CRE_TYPE_MIX:
                    case CRE_TYPE_H5:
                    default:
                        this.rdto = 2 * 1000;
                        break;
                }
            } else {
                this.rdto = rdto * 1000;
            }
        }

        /**
         * Zero derives ctop from interaction_type: 0 or 1 give 2, 2 gives 4 and 3 gives 3, while
         * any other type leaves ctop unchanged. A nonzero argument is stored as it is.
         */
        public void setCtop(int ctop) {
            if (ctop == 0) {
                switch (interaction_type) {
                    case 0:
                    case 1:
                        this.ctop = 2;
                        break;
                    case 2:
                        this.ctop = 4;
                        break;
                    case 3:
                        this.ctop = 3;
                        break;
                }
            } else {
                this.ctop = ctop;
            }

        }

        public static class Nativ {
            public String source;
            public String title;
            public String sub_title;
            public String[] imgurl;
            public int type;
        }

        public static class Mix {
            public String title;
            public String sub_title;
            public String imgurl;
            public String bg_color;
            public String text_color;
            public byte[] icon;//广告联盟以icon的是否有值来判断是否为互动广告
            public String acimgurl;
            public byte[] acicon;//互动广告小窗口，只执行展示、关闭操作。
        }
    }


}
