package com.tencent.assistant.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.assistant.AppConfig;

/** The chosen download path is stored (AppConfig "download_path_index"). */
class DownloadPathClickListener implements DialogInterface.OnClickListener {
    private final SettingActivity activity;
    private final String[] paths;

    DownloadPathClickListener(SettingActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.getInstance().set("download_path_index", Integer.valueOf(which));
        Toast.makeText(activity, "下载路径: " + paths[which], Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
