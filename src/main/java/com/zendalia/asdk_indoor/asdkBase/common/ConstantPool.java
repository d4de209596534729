package com.zendalia.asdk_indoor.asdkBase.common;

/**
 * The SDK's constants: the ad kinds, whose type number is the ad_type of the ad request and of the
 * ads the server answers.
 */
public class ConstantPool {

    public enum AdType {
        BANNER(1, "横幅广告"),
        INSERT(2, "插屏广告"),
        SPLASH(3, "开屏广告"),
        NATIVE(4, "信息流广告"),
        API(5, "API广告");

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

        /** The kind of a type number, or null when no kind has it. */
        public static AdType getAdTypeByType(int type) {
            for (AdType adType : values()) {
                if (adType.type == type) {
                    return adType;
                }
            }
            return null;
        }
    }
}
