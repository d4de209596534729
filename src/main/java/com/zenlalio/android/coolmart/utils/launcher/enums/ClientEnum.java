/*
 * Names the places a launch can come from, each with a numeric source code, a short type key and a
 * Chinese description, with UNKNOWN using -1 as its source code. The enum holds only constants and
 * getters, with no lookup by code.
 */
package com.zenlalio.android.coolmart.utils.launcher.enums;

/*
 * 启动源
 */
public enum ClientEnum {
    /**
     * 从应用商店启动
     */
    SHOP(1, "shop", "应用商店"), GAME(2, "game", "游戏中心"), UNKNOWN(-1, "unknown", "未知");

    /*启动源*/
    private final int source;

    /*类型*/
    private final String type;

    /*描述*/
    private final String desc;

    private ClientEnum(final int source, final String type, final String desc) {
        this.source = source;
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ClientEnum{" +
                "source=" + source +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
