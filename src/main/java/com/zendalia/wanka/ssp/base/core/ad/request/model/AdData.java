/*
 * Holds one parsed ad: its creative content (a plain image, a mixed block or a native block),
 * tracker URL lists keyed by event, and timing and click limits. setAdType and setInteractionType
 * reset those limits to defaults that the explicit setters then override, so they must be called
 * first. getTrackers returns one tracker list as a set. For click URLs it fills in the touch
 * coordinates and the encoded user agent.
 */
package com.zendalia.wanka.ssp.base.core.ad.request.model;

import android.util.SparseArray;

import com.zendalia.wanka.ssp.base.util.SdkContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Function: 广告数据
 */

public class AdData {
    /**
     * Random per instance, so each ad has an identity independent of its server fields.
     */
    public final String uuid = UUID.randomUUID().toString();
    public byte[] data;

    // 广告基础数据
    public String adSlotId;
    public int adType;

    //创意类型
    public int creativeType;
    public String imgUrl;
    public MixAd mixAd;
    public NativeAd nativeAd;

    // logo类型
    public int logoType;
    // logo地址
    public String logoSrc;

    /**
     * 上报链接, 按上报类型存放
     */
    public SparseArray<String[]> trackers;

    // 点击与跳转相关
    public String clickUrl = "";
    public int interactionType;
    /**
     * Touch coordinates that getTrackers substitutes into click tracker URLs; they stay 0 until
     * set.
     */
    public float downX = 0;
    public float downY = 0;
    public float upX = 0;
    public float upY = 0;

    //应用包名
    public String bundle;
    public String deepLink;
    public int width;
    public int height;

    public boolean isSplash;
    public boolean isClicked;
    public boolean enabled;

    public long requestTimeout;
    public long displayTimeout;
    public long clickLimit;

    /**
     * 混合广告数据类
     */
    public static class MixAd {
        public String title;
        public String subTitle;
        public byte[] imgData;
        public String imgUrl;
        public byte[] acImgData;
        public String acImgUrl;
        public String bgColor;
        public String textColor;
    }

    /**
     * 信息流广告数据类
     */
    public static class NativeAd {
        public int type;
        public String title;
        public String subTitle;
        public String source;
        public String[] imgUrl;
    }

    /**
     * Builds a new set on each call, so duplicate URLs collapse and order is lost. Any exception,
     * including a missing key, yields an empty set.
     */
    public Set<String> getTrackers(int key) {
        String[] itemTrackers;

        String uaStr = "";
        try {
            // The stored user agent is URL-encoded before substitution. It is read on every call,
            // even for keys that never use it.
            uaStr = URLEncoder.encode(SdkContext.getPrefs().getString("UA_KEY", ""), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Set<String> set;
        try {
            itemTrackers = this.trackers.get(key);
            // Only click trackers (key 1) have their placeholders filled. For example, a downX of
            // 12.5 turns ${down_x} into 12.5.
            if (key == 1) {
                set = new HashSet<>();
                for (String url : itemTrackers) {
                    String tmpItemUrl = url.replace("${down_x}", "" + downX)
                            .replace("${down_y}", "" + downY)
                            .replace("${up_x}", "" + upX)
                            .replace("${up_y}", "" + upY)
                            .replace("${User-Agent}", uaStr);
                    set.add(tmpItemUrl);
                }
            } else {
                set = new HashSet<>(Arrays.asList(itemTrackers));
            }
        } catch (Exception e) {
            set = new HashSet<>();
            e.printStackTrace();
        }
        return set;
    }

    public void setAdType(int adType) {
        this.adType = adType;
        setRequestTimeout(0);
        setDisplayTimeout(0);
    }

    /**
     * @param interactionType 交互类型
     */
    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
        setClickLimit(0);
    }


    /**
     * 请求超时时间毫秒
     */
    public void setRequestTimeout(int requestTimeout) {
        // Zero selects the default, which is 3000 ms for every ad type. Nonzero input is in
        // seconds, so 4 gives 4000.
        if (requestTimeout == 0) {
            switch (adType) {
                case 1:
                case 2:
                case 3:
                case 4:
                default:
                    this.requestTimeout = 3000;
                    break;
            }
        } else {
            this.requestTimeout = requestTimeout * 1000;
        }
    }

    /**
     * 展示超时时间毫秒
     */
    public void setDisplayTimeout(int displayTimeout) {
        // Same rule as the request timeout, with a 2000 ms default; for example, 3 gives 3000.
        if (displayTimeout == 0) {
            switch (adType) {
                case 1:
                case 2:
                case 3:
                case 4:
                default:
                    this.displayTimeout = 2000;
                    break;
            }
        } else {
            this.displayTimeout = displayTimeout * 1000;
        }
    }

    /**
     * 每次view 点击次数上限
     */
    public void setClickLimit(int clickLimit) {
        // Zero picks a per-interaction default: 4 for type 2, 3 for type 3, and 2 for types 0 and
        // 1. Other types leave the current value unchanged. Nonzero input is used as is, without
        // scaling.
        if (clickLimit == 0) {
            switch (interactionType) {
                case 2:
                    this.clickLimit = 4;
                    break;
                case 3:
                    this.clickLimit = 3;
                    break;
                case 0:
                case 1:
                    this.clickLimit = 2;
                    break;
                default:
                    break;
            }
        } else {
            this.clickLimit = clickLimit;
        }
    }
}
