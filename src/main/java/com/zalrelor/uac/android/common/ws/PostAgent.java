package com.zalrelor.uac.android.common.ws;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** One JSON POST to the account web API; the answer {"rcode":0,...} is ok, any other rcode is the error. */
public class PostAgent {
    private final String url;
    private final String body;
    private JSONObject answer = new JSONObject();
    private int rcode = -1;

    public PostAgent(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public void execute() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                rcode = status;
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            answer = new JSONObject(bytes.toString("UTF-8"));
            rcode = answer.optInt("rcode", -1);
        } finally {
            connection.disconnect();
        }
    }

    public boolean ok() {
        return rcode == 0;
    }

    public int getRcode() {
        return rcode;
    }

    public String getString(String key) {
        return answer.optString(key, "");
    }

    public long getLong(String key) {
        return answer.optLong(key, 0);
    }

    /** The objects of the answer's "list", each as a bundle of its values as text. */
    public List<Bundle> getBundles() {
        List<Bundle> bundles = new ArrayList<>();
        JSONArray list = answer.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Bundle bundle = new Bundle();
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, item.optString(key));
            }
            bundles.add(bundle);
        }
        return bundles;
    }
}
