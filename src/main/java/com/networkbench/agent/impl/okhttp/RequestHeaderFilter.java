/*
 * Adapts an OkHttp request to HeaderFilter, turning a list of wanted header names into a
 * query-style string of those the request carries.
 */
package com.networkbench.agent.impl.okhttp;

import android.text.TextUtils;

import com.networkbench.agent.impl.util.HeaderFilter;
import com.networkbench.agent.impl.util.Preconditions;

import okhttp3.Request;

public class RequestHeaderFilter implements HeaderFilter {
    private Request request;

    public RequestHeaderFilter(Request request) {
        this.request = request;
    }

    @Override
    public String getFilterHeader(String[] xmlHeaders) {
        Preconditions.checkNotNull(xmlHeaders);
        StringBuilder builder = new StringBuilder();
        for (String key : xmlHeaders) {
            String value = request.header(key);
            if (!TextUtils.isEmpty(value)) {
                builder.append(key).append("=").append(value).append("&");
            }
        }
        return builder.toString();
    }
}
