package com.miraro.appdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmall;
import com.zenlalio.android.coolmart.ui.GImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The games a coupon can be used in: icon, name, intro and a download button each. release
 * unbinds the buttons from the download manager.
 */
public class CouponsShareGameAdapter extends RecyclerView.Adapter<CouponsShareGameAdapter.Holder> {
    private final Context context;
    private final String fromPage;
    private final String pageName;
    private final List<AppBeanNew> apps = new ArrayList<>();
    private final List<DownLoadButtonSmall> buttons = new ArrayList<>();

    public CouponsShareGameAdapter(Context context, String fromPage, String pageName, String widgetPage) {
        this.context = context;
        this.fromPage = fromPage;
        this.pageName = pageName;
    }

    public void setData(List<AppBeanNew> list) {
        apps.clear();
        apps.addAll(list);
        notifyDataSetChanged();
    }

    public void release() {
        for (DownLoadButtonSmall button : buttons) {
            DownloadTaskManager.getInstance().removeTask(button);
        }
        buttons.clear();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon_game, parent, false));
        buttons.add(holder.button);
        DownloadTaskManager.getInstance().addTask(holder.button);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppBeanNew app = apps.get(position);
        holder.icon.showRoundImg(app.getIcon());
        holder.name.setText(app.getAppName());
        holder.intro.setText(app.getEditorIntro());
        APKBean apkBean = new APKBean();
        apkBean.setPackageName(app.getPackageName());
        apkBean.setFileName(app.getAppName());
        apkBean.setDownloadUri(app.getApkUrl());
        apkBean.setIconUri(app.getIcon());
        apkBean.setVersionCode(app.getVersionCode() == null ? 0 : app.getVersionCode());
        apkBean.setPid(app.getPackageId());
        apkBean.setApkSize(app.getApkSize() == null ? 0L : app.getApkSize());
        apkBean.setApkMD5(app.getApkMD5());
        apkBean.setPageSource(fromPage);
        apkBean.setPageName(pageName);
        apkBean.setWidgetName("coupon_share_game");
        apkBean.setLocationIndex(String.valueOf(position + 1));
        holder.button.setBaseButtonData(apkBean);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final GImageView icon;
        final TextView name;
        final TextView intro;
        final DownLoadButtonSmall button;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.coupon_game_icon);
            name = itemView.findViewById(R.id.coupon_game_name);
            intro = itemView.findViewById(R.id.coupon_game_intro);
            button = itemView.findViewById(R.id.coupon_game_button);
        }
    }
}
