package com.zendalia.data.task.startup;

import android.content.Context;
import android.net.Uri;

import com.zendalia.net.AbstractNetTask;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/** GET of the host's start time to the data server, which answers its switches. */
public class SendStartTimeTask extends AbstractNetTask {
    public static final String URL = "http://data.zendalia.example/datasdk/start_time";

    public SendStartTimeTask(Context context) {
        super(context, ReqType.Get);
    }

    @Override
    protected String getURL() {
        return Uri.parse(URL).buildUpon()
                .appendQueryParameter("app_id", getAppID())
                .appendQueryParameter("channel_id", getChannelID())
                .appendQueryParameter("start_time", String.valueOf(System.currentTimeMillis() / 1000))
                .build().toString();
    }

    @Override
    public String getName() {
        return "HjSendStartTimeTask";
    }

    @Override
    protected HttpEntity getEntity() {
        return null;
    }

    @Override
    protected void onAddHeaders(HttpUriRequest requestMethod) {
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.updateold;
    }
}
