package com.zenlalio.android.coolmart.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.FloatAdBean;
import com.zenlalio.android.coolmart.beans.HomeRecomBean;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;
import com.zenlalio.android.coolmart.utils.JumpUtils;

import java.util.List;

/**
 * 首页标签页：首页推荐（每组一个标题和一行应用，HomeAppListAdapter），首页浮窗广告（home_tab_ad 开启时）。
 */
public class HomeTabPage extends FrameLayout implements HomeView {
    private final HomeDataRepository repository = new HomeDataRepository();
    private final LinearLayout recomContainer;
    private final View loadingView;
    private final ImageView floatAdView;

    public HomeTabPage(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_tab_page, this, true);
        recomContainer = (LinearLayout) findViewById(R.id.home_recom_container);
        loadingView = findViewById(R.id.home_loading);
        floatAdView = (ImageView) findViewById(R.id.home_float_ad);
        load();
    }

    private void load() {
        showLoading();
        repository.loadHomeRecom(new ResultCallback.ResultHandler<List<HomeRecomBean>>() {
            @Override
            public void onSuccess(List<HomeRecomBean> homeRecomBeans, int loadType) {
                hideLoading();
                showRecomList(homeRecomBeans);
            }

            @Override
            public void onFailure(Exception e, int loadType) {
                hideLoading();
                Logger2.e("HomeTabPage", "loadHomeRecom failed", e);
            }
        });
        if (PrefUtils.getBoolean("home_tab_ad", true)) {
            repository.loadFloatAd(new ResultCallback.ResultListener<FloatAdBean>() {
                @Override
                public void onSuccess(FloatAdBean floatAdBean, int loadType) {
                    showFloatAd(floatAdBean);
                }

                @Override
                public void onFailure(Exception e, int loadType) {
                    Logger2.e("HomeTabPage", "loadFloatAd failed", e);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    @Override
    public void showRecomList(List<HomeRecomBean> homeRecomBeans) {
        recomContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (HomeRecomBean recom : homeRecomBeans) {
            View group = inflater.inflate(R.layout.home_recom_group, recomContainer, false);
            ((TextView) group.findViewById(R.id.home_recom_title)).setText(recom.getTitle());
            LinearLayout row = (LinearLayout) group.findViewById(R.id.home_recom_apps);
            HomeAppListAdapter adapter = new HomeAppListAdapter(getContext(), recom.getApps(), 1, "home.rec");
            for (int i = 0; i < adapter.getCount(); i++) {
                row.addView(adapter.getView(i, null, row));
            }
            recomContainer.addView(group);
        }
    }

    @Override
    public void showFloatAd(final FloatAdBean floatAd) {
        floatAdView.setVisibility(VISIBLE);
        CoolmartInitializer.getInstance().displayImage(floatAd.getAdPicUrl(), floatAdView, CoolmartInitializer.DEFAULT_OPTIONS);
        floatAdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump(getContext(), String.valueOf(floatAd.getJumpType()), floatAd.getJumpId(), "home.float");
            }
        });
    }
}
