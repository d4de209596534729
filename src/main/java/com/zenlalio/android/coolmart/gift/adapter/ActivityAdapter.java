/*
 * Lists activity items in a ListView and handles clicks on them. The constructor copies the given
 * beans into the adapter's own list and installs an item click listener on the ListView it is
 * given, so click handling for that list lives here too. A click either follows the item's jump
 * type or opens the activity list page. getView reuses rows through a holder kept in the view tag,
 * and it picks one of three layouts from the item's expire time.
 */
package com.zenlalio.android.coolmart.gift.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.ActivityItemBean;
import com.zenlalio.android.coolmart.gift.Datail.ActivityListActivity;
import com.zenlalio.android.coolmart.ui.SecurityImageView;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;
import com.zenlalio.android.coolmart.utils.JumpUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private String sourceFrom;

    /**
     * Owned copy filled by the constructor and setItems, so later changes to a caller's list do
     * not show up here.
     */
    private List<ActivityItemBean> activityItems = new ArrayList<ActivityItemBean>();

    public ActivityAdapter(final Context context, ListView listView,
            List<ActivityItemBean> beans, final String sourceFrom) {
        activityItems.clear();
        // addAll throws NullPointerException on a null list, so callers must pass an empty list
        // rather than null.
        activityItems.addAll(beans);
        mContext = context;
        this.sourceFrom = sourceFrom;
        inflater = LayoutInflater.from(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The bean is read through the parent rather than from activityItems, so the
                // list's own adapter resolves the position.
                ActivityItemBean bean = (ActivityItemBean) parent.getItemAtPosition(position);
                if (bean != null) {
                    // 礼包的通用跳转
                    if (!TextUtils.isEmpty(bean.jumpType)) {
                        JumpUtils.jump(context,bean.jumpType,bean.jumpId,sourceFrom);
                    } else {
                        // 跳转到活动列表页
                        Intent intent = new Intent(context, ActivityListActivity.class);
                        intent.putExtra("title", bean.title);
                        intent.putExtra("jump_id", bean.getAid());
                        intent.putExtra("from", sourceFrom);
                        context.startActivity(intent);
                    }
                }
                // This pairs with the enter call above and runs on both branches and also when the
                // bean is null.
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public int getCount() {
        return activityItems == null ? 0 : activityItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the contents without calling notifyDataSetChanged, so the caller must notify the
     * list before it redraws.
     */
    public void setItems(List<ActivityItemBean> beans) {
        activityItems.clear();
        activityItems.addAll(beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityViewHolder holder = null;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and the recycled one is dropped.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ActivityViewHolder) convertView.getTag();
        } else {
            holder = new ActivityViewHolder();
            // Because the parent is null, the layout parameters on the row's XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.my_activity_item, null);
            holder.layout01 = (RelativeLayout) convertView.findViewById(R.id.gifttv_layout_01);
            holder.layout02 = (RelativeLayout) convertView.findViewById(R.id.gifttxt_layout_02);
            holder.icon = (SecurityImageView) convertView.findViewById(R.id.giftiv_icon);
            holder.contentText1 = (TextView) convertView.findViewById(R.id.tv_content_01);
            holder.contentText2 = (TextView) convertView.findViewById(R.id.tv_content_02);
            holder.timeTitle = (TextView) convertView.findViewById(R.id.gifttime_title);
            holder.title = (TextView) convertView.findViewById(R.id.gifttv_title);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.gifttime_icon);
            convertView.setTag(holder);
        }
        ActivityItemBean item = (ActivityItemBean) getItem(position);
        CoolmartInitializer.getInstance().displayImage(item.getPic(), holder.icon,
                CoolmartInitializer.DEFAULT_OPTIONS);
        // The expire time picks the layout. A positive value shows layout01 with the formatted
        // remaining time and the clock icon. Zero shows layout01 with grey "already over" text and
        // no icon, for example for an expire time of 0. A negative value shows only layout02.
        if (item.getExpireTime() > 0) {
            holder.layout01.setVisibility(View.VISIBLE);
            holder.layout02.setVisibility(View.GONE);
            holder.contentText1.setText(item.getDesc());
            // The formatted duration is HTML markup, so it is parsed with Html.fromHtml before it
            // is displayed.
            String timeHtml = TimeFormatUtils.formatDuration(item.getExpireTime(), "");
            holder.timeTitle.setText(Html.fromHtml(timeHtml));
            holder.timeIcon.setVisibility(View.VISIBLE);
        } else if (item.getExpireTime() == 0) {
            holder.layout01.setVisibility(View.VISIBLE);
            holder.layout02.setVisibility(View.GONE);
            String timeHtml = String.format("<font color=\"#a1a1a1\">%s",
                    ResourceUtils.getString(R.string.already_over));
            holder.timeTitle.setText(Html.fromHtml(timeHtml));
            holder.timeIcon.setVisibility(View.GONE);
            holder.contentText1.setText(item.getDesc());
        } else {
            // Every branch sets both layout visibilities, because a recycled row may come from an
            // item in a different expire state.
            holder.layout01.setVisibility(View.GONE);
            holder.layout02.setVisibility(View.VISIBLE);
        }
        holder.title.setText(item.title);
        // Both text views get the description whatever branch ran, so layout01 and layout02 each
        // have it when they are shown.
        holder.contentText1.setText(item.getDesc());
        holder.contentText2.setText(item.getDesc());
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when that row is first inflated.
     */
    static class ActivityViewHolder {
        public SecurityImageView icon;
        public TextView title;
        public TextView contentText1;
        public TextView contentText2;
        public TextView timeTitle;
        public ImageView timeIcon;
        public RelativeLayout layout01;
        public RelativeLayout layout02;
    }
}
