/*
 * Shows welfare entries, where each item is either a gift (itemType 2) or an activity (itemType
 * 1), and routes clicks on them. The constructor copies the items and installs an item click
 * listener on the given ListView. That listener opens the gift detail page for gifts and the
 * activity list page for activities. getView binds one shared row layout and switches its
 * gift-only and activity-only parts by item type. Gift rows get a copy-to-clipboard button and a
 * download button for the item's own package, and activity rows get a download button for their
 * first app. Download events are reported with the adapter's sourceFrom.
 */
package com.zenlalio.android.coolmart.gift.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.UserGiftBean;
import com.zenlalio.android.coolmart.gift.Datail.ActivityListActivity;
import com.zenlalio.android.coolmart.giftdetail.GiftDetailPageActivity;
import com.zenlalio.android.coolmart.statis.StatisCallback;
import com.zenlalio.android.coolmart.statis.StatisReporter;
import com.zenlalio.android.coolmart.ui.DownLoadButtonSmallNumber;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.utils.TimeFormatUtils;
import com.zenlalio.android.coolmart.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserGiftAdapter extends BaseAdapter {
    /**
     * Owned list that the constructor and setItems clear and refill; callers' lists are copied
     * into it, not kept.
     */
    private List<UserGiftBean> items = new ArrayList<UserGiftBean>();
    private          LayoutInflater inflater;
    private          Context        context;

    private String sourceFrom;

    public UserGiftAdapter(Context context, ListView listView, List<UserGiftBean> items,
            String sourceFrom) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
        this.sourceFrom = sourceFrom;
        inflater = LayoutInflater.from(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                UserGiftBean item = (UserGiftBean) parent.getItemAtPosition(position);
                // A null item still ends the trace with the exit call before returning, so enter
                // and exit stay paired on every path.
                if (item == null) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // 2: 礼包, 1: 活动
                if (item.itemType == 2) {
                    Intent intent = new Intent(context, GiftDetailPageActivity.class);
                    intent.putExtra("gid", "" + item.gid);
                    intent.putExtra("from", sourceFrom);
                    context.startActivity(intent);
                } else if (item.itemType == 1) {
                    Intent intent = new Intent(context, ActivityListActivity.class);
                    intent.putExtra("title", item.title);
                    intent.putExtra("jump_id", item.aid);
                    intent.putExtra("from", UserGiftAdapter.this.sourceFrom);
                    context.startActivity(intent);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Unlike ActivityAdapter, replacing the items here notifies the list so it redraws.
     */
    public void setItems(List<UserGiftBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getGiftAt(position);
    }

    /**
     * Typed accessor shared by getItem and getView; a position outside 0 to getCount minus one
     * throws IndexOutOfBoundsException.
     */
    public UserGiftBean getGiftAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no convertView is given; any recycled view is assumed to
        // carry a WelfareViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_welfare, null);
            convertView.setTag(new WelfareViewHolder(convertView));
        }

        WelfareViewHolder holder = (WelfareViewHolder) convertView.getTag();
        // Declared final so that the click and statistics listeners created below can capture this
        // row's bean.
        final UserGiftBean giftBean = getGiftAt(position);
        holder.title.setText(giftBean.title);
        // A gift row shows the remaining use time, the activation code with its copy button, and a
        // download button for the bean's own package.
        if (giftBean.itemType == 2) {
            String timeHtml = TimeFormatUtils.formatDuration(giftBean.giftLeftUseTime,
                    ResourceUtils.getString(R.string.remain_use_time));
            holder.time.setText(Html.fromHtml(timeHtml));
            holder.activityText.setVisibility(View.GONE);
            holder.lineActivity.setVisibility(View.GONE);
            holder.giftText.setVisibility(View.VISIBLE);
            holder.lineGift.setVisibility(View.VISIBLE);
            CoolmartInitializer.getInstance().loadIcon(context, giftBean.icon, holder.icon);
            // Builds the label, a separator and the user's giftUserCode into one line.
            holder.key.setText(String.format(
                    ResourceUtils.getString(R.string.activation_code) + " | %s",
                    giftBean.giftUserCode));
            // A new listener is set on every bind, because a recycled row may still hold the
            // listener for the bean it showed before.
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ClipboardManager cmb = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is null; only the code text is put on the clipboard.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, giftBean.giftUserCode));
                    ToastUtils.show(R.string.success_copy_to_clipboard);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            holder.downloadButton.setVisibility(View.VISIBLE);
            // versionCode must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException otherwise; packageId is passed as a string.
            holder.downloadButton.setAppInfo(giftBean.packageX, giftBean.appName,
                    giftBean.apkUrl, giftBean.icon, Integer.parseInt(giftBean.versionCode),
                    giftBean.packageId + "", giftBean.size);
            holder.downloadButton.setStatisListener(new StatisCallback() {
                @Override
                public void onEventRecorded(String eventId, String action) {
                    // Uses the context of the parent passed to getView, captured by this anonymous
                    // class, and reports the bean's package id, package name and size with the
                    // adapter's sourceFrom.
                    StatisReporter.reportDownloadWithNet(parent.getContext(), eventId,
                            giftBean.packageId + "", giftBean.packageX,
                            sourceFrom,
                            action, giftBean.size);
                }
            });
        } else if (giftBean.itemType == 1) {
            // A value of zero or less shows grey "already over" text, and a positive value is
            // formatted with the remain-time label. For example, 0 takes the first branch and 3600
            // takes the second.
            if (giftBean.giftLeftUseTime <= 0) {
                String timeHtml = String.format("<font color=\"#a1a1a1\">%s",
                        ResourceUtils.getString(R.string.already_over));
                holder.time.setText(Html.fromHtml(timeHtml));
            } else if (giftBean.giftLeftUseTime >= 0) {
                String timeHtml = TimeFormatUtils.formatDuration(giftBean.giftLeftUseTime,
                        ResourceUtils.getString(R.string.remain_time));
                holder.time.setText(Html.fromHtml(timeHtml));
            } else {
                holder.time.setVisibility(View.GONE);
            }
            // The activity and gift parts are both set on every bind, since a recycled row may
            // come from the other item type.
            holder.lineActivity.setVisibility(View.VISIBLE);
            holder.lineGift.setVisibility(View.GONE);
            holder.activityText.setVisibility(View.VISIBLE);
            holder.giftText.setVisibility(View.GONE);
            holder.activityText.setText(giftBean.recommand);
            // Only the first app of an activity is shown. With no apps, the icon is cleared and
            // the download button is hidden.
            if (giftBean.apps != null && giftBean.apps.size() > 0) {
                holder.downloadButton.setVisibility(View.VISIBLE);
                CoolmartInitializer.getInstance()
                        .loadIcon(context, giftBean.apps.get(0).getIcon(), holder.icon);
                // Only the first app is used. Its versionCode and getSize are both parsed with
                // Integer.parseInt, so both must be decimal integer strings.
                holder.downloadButton.setAppInfo(giftBean.apps.get(0).getPackageName(),
                        giftBean.apps.get(0).appName,
                        giftBean.apps.get(0).apkUrl,
                        giftBean.apps.get(0).icon,
                        Integer.parseInt(giftBean.apps.get(0).versionCode),
                        giftBean.apps.get(0).packageId + "",
                        Integer.parseInt(giftBean.apps.get(0).getSize()));
                // Activity downloads are reported through reportUpdate rather than
                // reportDownloadWithNet, using the first app's ids and size.
                holder.downloadButton.setStatisListener(new StatisCallback() {
                    @Override
                    public void onEventRecorded(String eventId, String action) {
                        StatisReporter.reportUpdate(parent.getContext(), eventId,
                                giftBean.apps
                                        .get(0).packageId + "",
                                giftBean.apps.get(0).getPackageName(),
                                sourceFrom,
                                action, giftBean.apps.get(0).size);
                    }
                });
            } else {
                // Clearing the drawable stops a recycled row from showing the icon of the item it
                // held before.
                holder.icon.setImageDrawable(null);
                holder.downloadButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    protected class WelfareViewHolder {
        private View       lineActivity;
        private View       lineGift;
        private ImageView  icon;
        private TextView   title;
        private TextView   key;
        private TextView   time;
        private TextView   activityText;
        private Button     copyButton;
        private LinearLayout giftText;
        private DownLoadButtonSmallNumber downloadButton;

        public WelfareViewHolder(View convertView) {
            lineActivity = convertView.findViewById(R.id.line_activity);
            lineGift = convertView.findViewById(R.id.line_gift);
            icon = (ImageView) convertView.findViewById(R.id.item_welfare_icon);
            title = (TextView) convertView.findViewById(R.id.item_welfare_title);
            key = (TextView) convertView.findViewById(R.id.item_welfare_key);
            time = (TextView) convertView.findViewById(R.id.item_welfare_time);
            activityText = (TextView) convertView.findViewById(R.id.activity_text);
            giftText = (LinearLayout) convertView.findViewById(R.id.gift_text);
            copyButton = (Button) convertView.findViewById(R.id.item_welfare_copy);
            downloadButton = (DownLoadButtonSmallNumber) convertView.findViewById(
                    R.id.download_button);
        }
    }
}
