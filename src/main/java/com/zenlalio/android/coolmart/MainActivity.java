package com.zenlalio.android.coolmart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalio.android.coolmart.apprecommend.FirstEntryRecommendPresenter;
import com.zenlalio.android.coolmart.apprecommend.RecommendCallbacks;
import com.zenlalio.android.coolmart.beans.AppRecommendBean;
import com.zenlalio.android.coolmart.beans.FirstEntryRecommendBean;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;

/**
 * 主页面：底部标签栏（MainTabHelper）。首次进入时展示首次推荐，之后只同步服务器配置。
 */
public class MainActivity extends BaseActivity {
    private final FirstEntryRecommendPresenter recommendPresenter = new FirstEntryRecommendPresenter();

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        MainTabHelper.releaseIfInitialized();
    }

    @Override
    public String getPageName() {
        return "Main";
    }
}
