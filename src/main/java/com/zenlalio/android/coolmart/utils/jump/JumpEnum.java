/*
 * Maps jump-type codes received as strings to a jump kind, a Chinese description and the activity
 * class that opens it. fromJumpType scans the constants in declaration order and returns the first
 * whose code equals the given string.
 */
package com.zenlalio.android.coolmart.utils.jump;

import com.zenlalio.android.coolmart.WebViewActivity;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;
import com.zenlalio.android.coolmart.order.OrderListActivity;
import com.zenlalio.android.coolmart.search.SearchActivity;
import com.zenlalio.android.coolmart.special.SpecialDetailActivity;

public enum JumpEnum {
    /**
     * 不跳转
     */
    NO_JUMP("0", "不跳转", null),
    /**
     * 跳转到专辑/专辑详情
     */
    JUMP_ALBUM("1", "专辑/专题详情", SpecialDetailActivity.class), JUMP_APP_DETAILS("2", "应用详情", AppDetailActivity.class),
    /**
     * H5
     */
    JUMP_H5("3", "H5", WebViewActivity.class),
    /**
     * DeepLink
     */
    JUMP_DEEP_LINK("4", "DeepLink", null),
    /**
     * 跳转 预约列表
     */
    JUMP_ORDER("5", "预约", OrderListActivity.class),

    /**
     * 跳转到搜索页面
     */
    JUMP_SEARCH("7", "搜索页面", SearchActivity.class);

    /*跳转值*/
    private String jumpType;

    /*描述*/
    private String dec;


    /*映射的activity*/
    private Class jumpClass;

    private JumpEnum(String jumpType, String dec, Class jumpClass) {
        this.jumpType = jumpType;
        this.dec = dec;
        this.jumpClass = jumpClass;
    }

    /**
     * Codes are compared with equals on each constant's code, so a null or unmatched code such as
     * "8" returns null rather than NO_JUMP, and callers must check for null.
     */
    public static JumpEnum fromJumpType(String jumpType) {
        JumpEnum[] values = JumpEnum.values();
        for (JumpEnum jumpEnum : values) {
            if (jumpEnum.getJumpType().equals(jumpType)) {
                return jumpEnum;
            }
        }
        return null;
    }

    public String getDec() {
        return dec;
    }

    /**
     * Returns null for NO_JUMP and JUMP_DEEP_LINK, which carry no activity class, so no activity
     * intent can be built from it for those kinds.
     */
    public Class getJumpClass() {
        return jumpClass;
    }

    public String getJumpType() {
        return jumpType;
    }

    @Override
    public String toString() {
        return "JumpEnum{" +
                "jumpType='" + jumpType + '\'' +
                ", dec='" + dec + '\'' +
                ", jumpClass=" + jumpClass +
                '}';
    }
}
