package com.miraro.appdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.utils.jump.JumpEnum;

import java.util.Map;

/**
 * Opens the page a RouteParams names, through utils.jump.JumpEnum. The page gets "from" and "title", its
 * data as "url" (H5), as a number "id" (reservation list), as "keyword" (search) or as "id" (all others),
 * and the extras.
 * Returns false when the type has no page (unknown, no jump, deep link).
 */
public class Router {

    public static boolean navigate(Context context, RouteParams params) {
        JumpEnum jump = JumpEnum.fromJumpType(params.getType());
        if (jump == null || jump.getJumpClass() == null) {
            Logger2.d("Router", "no page for jump type " + params.getType());
            return false;
        }
        Intent intent = new Intent(context, jump.getJumpClass());
        if (jump == JumpEnum.JUMP_H5) {
            intent.putExtra("url", params.getData());
        } else if (jump == JumpEnum.JUMP_ORDER) {
            try {
                intent.putExtra("id", Long.parseLong(params.getData()));
            } catch (NumberFormatException e) {
                Logger2.d("Router", "reservation id is no number: " + params.getData());
                return false;
            }
        } else if (jump == JumpEnum.JUMP_SEARCH) {
            intent.putExtra("keyword", params.getData());
        } else {
            intent.putExtra("id", params.getData());
        }
        intent.putExtra("title", params.getTitle());
        intent.putExtra("from", params.getFrom());
        for (Map.Entry<String, String> extra : params.getExtras().entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
