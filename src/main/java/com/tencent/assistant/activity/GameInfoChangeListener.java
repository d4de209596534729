package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.assistant.activity.model.listener.DataChangeListener;
import com.tencent.assistant.module.BaseEngine;
import com.zenlalio.android.coolmart.R;

/**
 * The game news screen's listener: the news go to the grouped list; a failed first page shows the error page
 * (3 without network, else 2), no news error 1; a failed further page a toast.
 */
class GameInfoChangeListener implements DataChangeListener {
    private final GameInfoListActivity activity;

    GameInfoChangeListener(GameInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(int errorCode, boolean isFirstPage) {
        activity.list.onRefreshComplete();
        if (errorCode == 0) {
            activity.adapter.setData(activity.dataManager.getInfos());
            activity.groupCount = activity.adapter.getGroupCount();
            if (activity.groupCount == 0) {
                activity.showError(1);
            } else {
                activity.groupTitle.setText(activity.adapter.getGroupLabel(0));
                activity.showList();
            }
        } else if (isFirstPage) {
            activity.showError(errorCode == BaseEngine.ERROR_NO_NETWORK ? 3 : 2);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
