package com.zalrelor.uac.android.common;

import android.content.Context;

import com.zalrelor.uac.android.common.util.ContextUtils;

/** The text shown for an error code: string "uac_prompt_<code>", else "uac_prompt_default". */
public class PromptResource {
    public static int getResId(int code) {
        Context context = ContextUtils.getContext();
        int id = context.getResources().getIdentifier("uac_prompt_" + code, "string", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier("uac_prompt_default", "string", context.getPackageName());
    }
}
