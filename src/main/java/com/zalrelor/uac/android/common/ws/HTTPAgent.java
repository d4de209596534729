package com.zalrelor.uac.android.common.ws;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class HTTPAgent {
    /** The fields of a request body. */
    public static class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        public Builder put(String key, String value) {
            fields.put(key, value == null ? "" : value);
            return this;
        }

        public String buildJSON() {
            return new JSONObject(fields).toString();
        }
    }
}
