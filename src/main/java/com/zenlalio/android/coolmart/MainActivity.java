package com.zenlalio.android.coolmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmart.apprecommend.FirstEntryRecommendPresenter;
import com.zenlalio.android.coolmart.apprecommend.RecommendCallbacks;
import com.zenlalio.android.coolmart.beans.AppRecommendBean;
import com.zenlalio.android.coolmart.beans.FirstEntryRecommendBean;
import com.zenlalio.android.coolmart.beans.RedPointBean;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.MainTabManager;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面：底部标签栏（MainTabHelper）。首次进入时展示首次推荐，之后只同步服务器配置。
 */
public class MainActivity extends BaseActivity {
    private static final String[] RED_POINT_PREFIXES = {"recommend_", "game_", "soft_"};
    private final FirstEntryRecommendPresenter recommendPresenter = new FirstEntryRecommendPresenter();

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标签页建在本页面上；MainTabHelper 建标签时为每个标签发出的红点广播由本页面接收
        MainTabManager.attach(this);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(redPointReceiver, new IntentFilter("RED_POINT_UPDATE_ACTION"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(redPointReceiver, new IntentFilter("RED_POINT_UPDATE_ACTION"));
        }
        View mainView = MainTabHelper.getView();
        if (mainView.getParent() != null) {
            ((ViewGroup) mainView.getParent()).removeView(mainView);
        }
        setContentView(mainView);
        MainTabHelper.selectTab(0);

        if (PrefUtils.getBoolean("is_first_open", true)) {
            PrefUtils.putBoolean("is_first_open", false);
            recommendPresenter.loadFirstEntryRecom(new RecommendCallbacks.LoadCallback() {
                @Override
                public void onSuccess(FirstEntryRecommendBean data) {
                    showFirstEntryRecom(data);
                }

                @Override
                public void onError(Exception error) {
                    Logger2.e("MainActivity", "loadFirstEntryRecom failed", error);
                }
            });
        } else {
            recommendPresenter.syncServerConfig();
        }
    }

    /**
     * 标签 tabIndex 的红点：其红点数据（RedPointBean，游戏标签为 game_*，软件标签为 soft_*，首页为 recommend_*）
     * 中有一项为显示时显示；管理标签的红色数字为存储的可更新应用数（"num"）。
     */
    private final BroadcastReceiver redPointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int tabIndex = intent.getIntExtra("TAB_INDEX", -1);
            SparseArray<ImageView> redPoints = MainTabHelper.getRedPoints();
            if (redPoints == null || redPoints.get(tabIndex) == null) {
                return;
            }
            HashMap<String, Integer> redPointMap = MainApplication.getInstance().getRedPointMap();
            RedPointBean.initRedPointMap(context, redPointMap);
            boolean show = false;
            for (Map.Entry<String, Integer> entry : redPointMap.entrySet()) {
                if (tabIndex < RED_POINT_PREFIXES.length && entry.getKey().startsWith(RED_POINT_PREFIXES[tabIndex])) {
                    show |= RedPointBean.isShow(entry.getValue());
                }
            }
            redPoints.get(tabIndex).setVisibility(show ? View.VISIBLE : View.GONE);
            int num = tabIndex == 3 ? PrefUtils.getInt("num", 0) : 0;
            TextView redText = MainTabHelper.getRedTextPoints().get(tabIndex);
            redText.setText(String.valueOf(num));
            redText.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }
    };

    private void showFirstEntryRecom(FirstEntryRecommendBean data) {
        if (isFinishing() || data == null || data.getApps() == null || data.getApps().isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (AppRecommendBean app : data.getApps()) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(app.getAppName());
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.first_entry_recommend_title));
        builder.setMessage(names.toString());
        builder.setPositiveButton(getString(R.string.first_entry_recommend_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(redPointReceiver);
        MainTabHelper.releaseIfInitialized();
    }

    @Override
    public String getPageName() {
        return "Main";
    }
}
