package com.miraro.appdata;

import com.zenlalio.android.coolmart.utils.jump.JumpEnum;

/**
 * Makes the RouteParams that Router.navigate follows.
 */
public class RouteParamsFactory {
    private static final RouteParamsFactory INSTANCE = new RouteParamsFactory();

    public static RouteParamsFactory getInstance() {
        return INSTANCE;
    }

    /** A jump as the server gives it: type (JumpEnum code), data, title. */
    public RouteParams create(String type, String data, String title, String from) {
        return new RouteParams(type, data, title, from);
    }

    /** The detail page of an app (its id and package). */
    public RouteParams createAppDetail(String pid, String packageName, String from) {
        RouteParams params = new RouteParams(JumpEnum.JUMP_APP_DETAILS.getJumpType(), pid, null, from);
        params.getExtras().put("packageName", packageName);
        return params;
    }
}
