package com.zenvevo.push.library.core.command;

import com.google.gson.Gson;
import com.zenvevo.push.library.core.prefs.AppRegistry.AppModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A command for one app (operation 6): CMD "reg", "unReg", "setAlias" or "unSetAlias", answered by
 * the server with CMD + "Rsp".
 */
public class AppCommand extends PushCommand {
    private final String cmd;
    private final AppModel app;

    public AppCommand(String cmd, AppModel app) {
        this.cmd = cmd;
        this.app = app;
    }

    @Override
    public byte operation() {
        return 6;
    }

    @Override
    public String body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("CMD", cmd);
        body.put("AppID", app.appId);
        body.put("PkgName", app.mPkgName);
        body.put("RegID", app.regId);
        body.put("Alias", app.alias);
        return new Gson().toJson(body);
    }
}
