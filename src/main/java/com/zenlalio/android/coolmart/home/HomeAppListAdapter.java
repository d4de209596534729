/*
 * Adapter that shows AppBean items as tiles, each with an icon, a name and a small download
 * button. getView inflates one of two layouts chosen by the type passed in and keeps the child
 * views in a ViewHolder on the row's tag. It then binds the bean: it loads the icon, binds the
 * download button and its statistics reporting, registers the button with the download and
 * installed-app managers, and opens the detail screen on tap. The last item gets no right margin,
 * so spacing appears only between items.
 */
package com.zenlalio.android.coolmart.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.AppBean;
import com.zenlalio.android.coolmart.detailpage.AppDetailActivity;
import com.zenlalio.android.coolmart.download.DownloadDbManager;
import com.zenlalio.android.coolmart.manage.intalledinfo.InstalledAppManager;
import com.zenlalio.android.coolmart.statis.StatisAgent;
import com.zenlalio.android.coolmart.statis.StatisCallback;
import com.zenlalio.android.coolmart.statis.StatisReporter;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmallNumber;
import com.zenlalio.android.coolmart.ui.SecurityImageView;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏推荐列表的适配器
 */
public class HomeAppListAdapter extends BaseAdapter {

    private Context mContext;
    private List<AppBean> mList;
    /**
     * Only 1 and 2 select a layout; any other value makes getView return null.
     */
    private int layoutType = -1;
    /**
     * Passed on as the source in statistics reports and as the detail intent's "from" extra.
     */
    private String fromSource = null;

    public HomeAppListAdapter(Context context, List<AppBean> list, int type, String typeValue) {
        mContext = context;
        // A null list becomes an empty one, so getCount and getItem never dereference null.
        if (list != null) {
            mList = list;
        } else {
            mList = new ArrayList<AppBean>();
        }
        layoutType = type;
        fromSource = typeValue;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (layoutType == 1) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.horizontal_list_item_1, parent, false);
            } else if (layoutType == 2) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.horizontal_list_item_2, parent, false);
            } else {
                return null;
            }

            holder = new ViewHolder();
            holder.iconView = (SecurityImageView) convertView.findViewById(R.id.iconIV);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTV);
            holder.downloadButton = (DownLoadButtonSmallNumber)convertView.findViewById(R.id.download_btn);
            holder.parentView = convertView.findViewById(R.id.parentView);
            // The holder goes on the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mList == null || mList.size() == 0) {
            return null;
        }
        final AppBean appBean = mList.get(position);

        CoolmartInitializer.getInstance().loadImage(mContext, appBean.getIcon(), holder.iconView);
        holder.nameView.setText(appBean.getAppName());
        // versionCode and size must hold plain integer text: Integer.parseInt and Long.parseLong
        // throw NumberFormatException otherwise, e.g. "12" and "2048" pass but "1.2" fails.
        holder.downloadButton.bindApp(appBean.getPackageName(), appBean.getAppName(),
                appBean.getApkUrl(), appBean.getIcon(),
                Integer.parseInt(appBean.getVersionCode()),
                appBean.getPackageId(), Long.parseLong(appBean.getSize()), appBean.md5);
        final String appId = appBean.packageId;
        final String appName = appBean.appName;
        final String source = appBean.getSource();
        holder.downloadButton.setStatisListener(new StatisCallback() {

            @Override
            public void onEventRecorded(String event, String label) {
                // Each event the button records is reported with the bean's id, package name and
                // size, the adapter's source and the event label.
                StatisReporter.reportUpdate(mContext, event, appId, appBean.getPackageName(), fromSource, label, appBean.getSize());
            }

        });
        // Runs on every bind, including when a recycled row is rebound to another app.
        DownloadDbManager.getInstance().addListener(holder.downloadButton);
        InstalledAppManager.getInstance().addListener(holder.downloadButton);
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String packageId = appBean.getPackageId();
                Intent intent = new Intent(mContext, AppDetailActivity.class);
                intent.putExtra("id", packageId);
                intent.putExtra("packageName", appBean.getPackageName());
                intent.putExtra("from", fromSource);
                intent.putExtra("report_source", appBean.getSource());
                intent.putExtra("report_source_id", appBean.getSourceId());
                // Starting an activity without FLAG_ACTIVITY_NEW_TASK relies on mContext being an
                // Activity context.
                mContext.startActivity(intent);
                StatisAgent.onEventTag("游戏推荐列表");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Both branches set the margin because rows are recycled, and a row that was last would
        // otherwise keep margin 0. With 5 items, position 4 gets 0 and positions 0 to 3 get
        // banner_item_space.
        if (position == mList.size() - 1) {
            // The cast assumes parentView sits in a LinearLayout; layout params from any other
            // parent would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.parentView.getLayoutParams();
            params.rightMargin = 0;
            holder.parentView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.parentView.getLayoutParams();
            params.rightMargin = ResourceUtils.getDimen(R.dimen.banner_item_space);
            holder.parentView.setLayoutParams(params);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up once per inflated view.
     */
    class ViewHolder {
        SecurityImageView iconView;
        TextView nameView;
        DownLoadButtonSmallNumber downloadButton;
        View parentView;
    }
}
