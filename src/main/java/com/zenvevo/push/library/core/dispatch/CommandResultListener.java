/*
 * Callback contract reporting a command's outcome for an app id, with code, message and extras.
 */
package com.zenvevo.push.library.core.dispatch;

import android.os.Bundle;

public interface CommandResultListener {
    void onCommandResult(String appId, String command, int code, String message, Bundle extras);
}
