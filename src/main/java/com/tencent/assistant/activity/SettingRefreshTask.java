package com.tencent.assistant.activity;

/** Binds the settings rows again from the stored settings. */
class SettingRefreshTask implements Runnable {
    private final SettingActivity activity;

    SettingRefreshTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
