package com.zenlalio.android.coolmart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlalio.android.coolmart.d.SourceInfo;

/**
 * 酷市场页面的基类：记下来源（extra "from"），在 MainApplication 的页面栈中登记，
 * 子类用 getPageName() 给出自己的页面名（统计用）。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 进入本页面的来源，即启动 Intent 的 extra "from"。 */
    protected String pageSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageSource = getIntent().getStringExtra("from");
        if (pageSource == null) {
            pageSource = "";
        }
        initVariables();
        MainApplication.getInstance().addActivity(this, true);
        getLifecycle().addObserver(new MainLifecycle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().removeActivity(this);
    }

    /** 读取启动参数，在 onCreate 里、子类布局之前调用。 */
    public void initVariables() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getPageSource() {
        return pageSource;
    }

    /** 统计用的来源信息：来源与本页面名。 */
    public String getSourceInfo() {
        return SourceInfo.create(getPageSource(), getPageName());
    }

    /** 关闭页面；withAnimation 为 false 时不播放切换动画。 */
    public void finishPage(boolean withAnimation) {
        finish();
        if (!withAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    /** 标题栏返回键。 */
    public void handleBack() {
        onBackPressed();
    }
}
