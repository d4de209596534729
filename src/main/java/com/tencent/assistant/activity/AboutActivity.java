/*
 * Builds the about screen: a title bar, a logo with click and long-click listeners, version and
 * update texts, a channel line, a contact block and a policy link. `onCreate` reads the channel
 * id, inflates the layout and calls `initViews`. It then shows the policy link only when that id
 * is non-empty, and fills the disclaimer text when the layout has that view.
 * `showLowVersionDialog` fills a one-button dialog with the low-version tips and hands it to
 * `DialogUtils`.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.DialogInfo2;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.utils.DialogUtils;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.market.manager.ChannelInfoProxy;

public class AboutActivity extends BaseActivity {

    Context context;
    private SecondNavigationTitleView titleView;
    private ImageView logoView;
    private TextView versionView;
    private TextView updateTimeView;
    private TextView policyView;
    /**
     * Static, so it is shared by every instance; it is re-read from `ChannelUtil` on each
     * `onCreate`.
     */
    static String channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = ChannelUtil.getChannelId();
        setContentView(R.layout.channel_activity_about);
        context = this;
        // `initViews` has to run before the visibility check below, because it is what assigns
        // `policyView`.
        initViews();

        // `TextUtils.isEmpty` is true for both null and "", so either value hides the policy link.
        if (TextUtils.isEmpty(channelId)) {
            policyView.setVisibility(View.GONE);
        }else {
            policyView.setVisibility(View.VISIBLE);
        }

        // 设置免责声明版权后面的文字
        TextView declare = (TextView) findViewById(R.id.about_declare_content);
        // `findViewById` returns null when the layout lacks this id, so the text is set only if
        // the view exists.
        if (declare != null) {
            // The company name is passed as the format argument of the `about_declare_content`
            // string.
            declare.setText(getString(R.string.about_declare_content, getString(R.string.company_name)));
        }
    }

    private void initTitleBar() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getString(R.string.about_title));
        titleView.setStyle(0);
    }

    private void initViews() {
        initTitleBar();

        logoView = (ImageView) findViewById(R.id.about_logo);
        logoView.setOnClickListener(new LogoClickListener(this));
        logoView.setOnLongClickListener(new LogoLongClickListener(this));

        versionView = (TextView) findViewById(R.id.about_version);
        String ver = Global.getAppVersionName();
        // `String.format` puts the version name from `Global` into the `about_ver` pattern.
        versionView.setText(String.format(getString(R.string.about_ver), ver));

        updateTimeView = (TextView) findViewById(R.id.about_update_time);
        updateTimeView.setText(String.format(getString(R.string.about_update_time), Global.getBuildTime()));

        policyView = (TextView) findViewById(R.id.about_policy);
        // 点击查看服务条款
        policyView.setOnClickListener(new PolicyClickListener(this));
        // 设置当前的渠道号
        TextView tv = (TextView) findViewById(R.id.channel_about_channel);
        if (tv != null) {
            tv.setText(String.format(getString(R.string.channel_about_channel), Global.getChannel()));
        }
        // 设置更新日期
        updateTimeView.setText(String.format(getString(R.string.about_update_time), getString(R.string.channel_about_update_data)));
        // The contact block and its divider are hidden only when all three strings are empty; if
        // any one has text, both keep their layout visibility.
        if (TextUtils.isEmpty(getString(R.string.channel_about_website))
                &&TextUtils.isEmpty(getString(R.string.channel_about_hotline))
                &&TextUtils.isEmpty(getString(R.string.channel_about_qq_group))) {
            findViewById(R.id.channel_contact_info).setVisibility(View.GONE);
            findViewById(R.id.channel_contact_info_split).setVisibility(View.GONE);
        }
        // 是否显示政策与安全
        if (ChannelInfoProxy.getInstance().isPolicySecurityEnabled()) {
            findViewById(R.id.channel_about_policy_security).setVisibility(View.VISIBLE);
        }
    }
    

    

    /**
     * The `LowVersionDialogListener` instance is itself the `DialogInfo2`, so it carries both the
     * dialog texts and the callbacks passed to `show1BtnDialog`.
     */
    final void showLowVersionDialog() {
        DialogInfo2 params = new LowVersionDialogListener(this);
        params.title = getString(R.string.ver_low_tips_title);
        params.content = Global.getLowVersionTips();
        params.confirmText = getString(R.string.ver_low_tips_ok);
        DialogUtils.show1BtnDialog(params);
    }

    

}
