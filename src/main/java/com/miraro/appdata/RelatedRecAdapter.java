package com.miraro.appdata;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.detail.AppBeanNew;
import com.zenlalio.android.coolmart.ui.GImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of apps (icon, name, editor's line); a tap opens the app's detail page, from
 * "pageName.source.position".
 */
public class RelatedRecAdapter extends RecyclerAdapter {

    public final List<AppBeanNew> dataList = new ArrayList<>();
    private final Context context;
    private final String pageName;
    private final String source;
    private final String packageName;

    public RelatedRecAdapter(Context context, String pageName, String source, String packageName) {
        this.context = context;
        this.pageName = pageName;
        this.source = source;
        this.packageName = packageName;
    }

    public void setData(List<AppBeanNew> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void release() {
        dataList.clear();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        AppBeanNew app = dataList.get(position);
        holder.icon.showRoundImg(app.getIcon());
        holder.name.setText(app.getAppName());
        holder.desc.setText(TextUtils.isEmpty(app.getEditorIntro()) ? app.getBrief() : app.getEditorIntro());
        holder.itemView.setOnClickListener(v -> {
            String from = pageName + "." + source + "." + (position + 1);
            StatisticsReporter.reportItemClick(packageName, pageName, source, String.valueOf(position + 1),
                    app.getPackageName(), app.getBdMetaToString());
            RouteParams params = RouteParamsFactory.getInstance().createAppDetail(app.getPackageId(), app.getPackageName(), from);
            params.getExtras().put("bdMeta", app.getBdMetaToString());
            Router.navigate(context, params);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final GImageView icon;
        final TextView name;
        final TextView desc;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_item_icon);
            name = itemView.findViewById(R.id.app_item_name);
            desc = itemView.findViewById(R.id.app_item_desc);
        }
    }
}
