package com.zenvevo.push.library.core.command;

import com.google.gson.Gson;
import com.zenvevo.push.library.core.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The handshake (operation 1): this device's id and the node's long-connection token.
 */
public class ConnectCommand extends PushCommand {
    private final String token;

    public ConnectCommand(String token) {
        this.token = token;
    }

    @Override
    public byte operation() {
        return 1;
    }

    @Override
    public String body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("DeviceID", DeviceUtil.getDeviceId());
        body.put("Token", token);
        body.put("Version", "1.0_20170410");
        return new Gson().toJson(body);
    }
}
