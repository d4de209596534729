package com.zenlalio.android.coolmart.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.share.a.ShareContent;
import com.zenlalio.android.coolmart.share.way.BaseShare;
import com.zenlalio.android.coolmart.share.way.QqShareWay;
import com.zenlalio.android.coolmart.share.way.SHARE_MEDIA;
import com.zenlalio.android.coolmart.share.way.ShareContentProvider;
import com.zenlalio.android.coolmart.share.way.SinaShareWay;
import com.zenlalio.android.coolmart.share.way.SmsShareWay;
import com.zenlalio.android.coolmart.share.way.WeChatShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;

/** The share sheet as MainApplication configures it; each target reaches its hand-off or its "not installed" answer. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private Activity activity;
    private final ShareContentProvider source =
            new ShareContentProvider("好游戏", "快来玩", "", "https://www.appstore.example/app/100");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MainApplication.initSharedConfigure
        LinkedHashMap<SHARE_MEDIA, Integer> styleMap = new LinkedHashMap<>();
        styleMap.put(SHARE_MEDIA.WEICHAT, R.drawable.share_weixin);
        styleMap.put(SHARE_MEDIA.WEICHATCIRCLE, R.drawable.share_momment);
        styleMap.put(SHARE_MEDIA.QQ, R.drawable.share_qq);
        styleMap.put(SHARE_MEDIA.QQZONE, R.drawable.share_qzeon);
        ShareHelper.getConfig().setTitle(activity.getString(R.string.app_name))
                .addMedia(SHARE_MEDIA.WEICHAT, SHARE_MEDIA.WEICHATCIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QQZONE)
                .setMediaIcons(styleMap).setQqAppId("YOUR_QQ_APP_ID")
                .setWechatAppId("YOUR_WECHAT_APP_ID").setIconRes(R.drawable.ic_launcher);
    }

    @Test
    public void buildsTheConfiguredTargets() {
        List<BaseShare> ways = ShareHelper.buildShareWays(activity);
        assertEquals(4, ways.size());
        assertTrue(ways.get(0) instanceof WeChatShare);
        assertEquals(activity.getString(R.string.title_share_weixin), ways.get(0).getTitle());
        assertTrue(ways.get(1) instanceof WeChatShare);
        assertTrue(ways.get(2) instanceof QqShareWay);
        assertEquals(activity.getString(R.string.title_share_qzeon), ways.get(3).getTitle());
        assertEquals("YOUR_WECHAT_APP_ID", ShareHelper.getConfig().getWechatAppId());
    }

    @Test
    public void weChatWithoutTheAppSaysNotInstalled() {
        List<BaseShare> ways = ShareHelper.buildShareWays(activity);
        ways.get(0).register(source.getWeichatContent());
        assertEquals(activity.getString(R.string.share_weixin_not_install), ShadowToast.getTextOfLatestToast());
        ways.get(1).register(source.getWeichatCircleContent());
        assertEquals(activity.getString(R.string.share_weixin_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqWithoutTheAppSaysNotInstalled() {
        List<BaseShare> ways = ShareHelper.buildShareWays(activity);
        ways.get(2).register(source.getQqContent());
        assertEquals(activity.getString(R.string.share_qq_not_install), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ways.get(3).register(source.getQqContent());
        assertEquals(activity.getString(R.string.share_qzone_not_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqHandsTheLinkToTheQqApp() {
        installSendTarget("com.tencent.mobileqq", Intent.ACTION_SEND, "text/plain");
        List<BaseShare> ways = ShareHelper.buildShareWays(activity);
        ways.get(2).register(source.getQqContent());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.appstore.example/app/100"));
    }

    @Test
    public void weiboAndSmsHandOnOrSayNotInstalled() {
        ShareContent content = source.getSinaContent();
        new SinaShareWay(activity, R.drawable.share_sina, "新浪微博").register(content);
        assertEquals(activity.getString(R.string.share_sina_not_install), ShadowToast.getTextOfLatestToast());

        SmsShareWay sms = new SmsShareWay(activity, R.drawable.share_message, "短信");
        sms.register(content);
        assertEquals(activity.getString(R.string.share_sms_not_install), ShadowToast.getTextOfLatestToast());

        ComponentName smsApp = new ComponentName("com.android.mms", "com.android.mms.ComposeMessageActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(smsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("smsto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(smsApp, filter);
        sms.register(content);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertTrue(sent.getStringExtra("sms_body").contains("好游戏"));
    }

    private void installSendTarget(String pkg, String action, String type) {
        ComponentName target = new ComponentName(pkg, pkg + ".ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);
    }
}
