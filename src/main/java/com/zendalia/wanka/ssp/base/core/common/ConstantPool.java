package com.zendalia.wanka.ssp.base.core.common;

/**
 * Constants of the SSP core.
 */
public class ConstantPool {

    /**
     * Ad types as the ad server numbers them.
     */
    public enum AdType {
        BANNER(1, "横幅广告"),
        INTERSTITIAL(2, "插屏广告"),
        SPLASH(3, "开屏广告"),
        NATIVE(4, "原生广告");

        private final int type;
        private final String name;

        AdType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public static AdType getAdTypeByType(int type) {
            for (AdType t : values()) {
                if (t.type == type) {
                    return t;
                }
            }
            return null;
        }
    }
}
