package com.zenlalio.android.coolmart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zenlalio.android.coolmart.utils.jump.JumpEnum;

/**
 * Follows a server jump (JumpEnum code + its data): a screen gets the data as its "id" (an H5 page as its
 * "url"), a deep link is opened as a URI; "0" and unknown codes do nothing.
 */
public class JumpUtils {

    public static void jump(Context context, String jumpType, String jumpData, String from) {
        JumpEnum jump = JumpEnum.fromJumpType(jumpType);
        if (jump == null || jump == JumpEnum.NO_JUMP) {
            return;
        }
        Intent intent;
        if (jump == JumpEnum.JUMP_DEEP_LINK) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpData));
        } else {
            intent = new Intent(context, jump.getJumpClass());
            if (jump == JumpEnum.JUMP_H5) {
                intent.putExtra("url", jumpData);
            } else if (jump == JumpEnum.JUMP_ORDER) {
                intent.putExtra("id", parseLong(jumpData));
            } else {
                intent.putExtra("id", jumpData);
            }
        }
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("JumpUtils", "jump " + jumpType + " " + jumpData, e);
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }
}
