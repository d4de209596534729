package com.zenlalio.android.coolmart.mywelfare;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miraro.appdata.MyWelfareFragment;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My welfare: one tab and one MyWelfareFragment page per entry of R.array.my_welfare_tab; signed out, the gift
 * page asks to sign in first (the code's message); signed in, it lists the claimed gift with its time left, and the
 * coupon page loads its next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class MyWelfareActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    @Test
    public void tabsFromTheArrayAndSignedOutGiftPageAsksToSignIn() throws Exception {
        com.miraro.appdata.AccountTokenManager.getInstance().clearToken();
        MyWelfareActivity activity = Robolectric.buildActivity(MyWelfareActivity.class,
                MyWelfareActivity.newIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.my_welfare_tab_gift), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.my_welfare_tab_coupons), tabs.getTabAt(1).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        Fragment first = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(first instanceof MyWelfareFragment);
        waitFor(() -> first.getView() != null);
        TextView title = first.getView().findViewById(R.id.loading_title);
        assertEquals(activity.getString(R.string.my_welfare_login_required), title.getText().toString());
    }

    @Test
    public void aSignInFromTheGiftTabLoadsTheCouponTab() throws Exception {
        com.miraro.appdata.AccountTokenManager.getInstance().clearToken();
        MyWelfareActivity activity = Robolectric.buildActivity(MyWelfareActivity.class,
                MyWelfareActivity.newIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        androidx.fragment.app.FragmentPagerAdapter pages = (androidx.fragment.app.FragmentPagerAdapter)
                ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        Fragment gifts = pages.getItem(0);
        Fragment coupons = pages.getItem(1);
        ScreenTests.waitFor(() -> gifts.getView() != null && coupons.getView() != null);

        // 重新加载 on the gift tab starts the sign-in bridge; the account SDK has left the user's token.
        gifts.getView().findViewById(R.id.loading_button).performClick();
        android.content.Intent bridge = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.zenlalio.android.coolmart.SignIn.signIn();
        Robolectric.buildActivity(com.zenlalio.android.coolmart.manage.user.UserAuthActivity.class, bridge).create();
        ScreenTests.waitFor(() -> ((RecyclerView) coupons.getView().findViewById(R.id.my_welfare_coupons))
                .getAdapter().getItemCount() > 0);
    }

    @Test
    public void signedInTheGiftTabShowsTheClaimedGiftAndTheCouponTabLoadsPage2() throws Exception {
        String token = com.zenlalio.android.coolmart.SignIn.signIn();
        // The user claimed a gift (as the gift pages do).
        java.net.HttpURLConnection claim = (java.net.HttpURLConnection) new java.net.URL(
                "https://giftapi.example/api/v1/gift/userget?gid=9001&tkt=" + java.net.URLEncoder.encode(token, "UTF-8")).openConnection();
        assertEquals(200, claim.getResponseCode());
        MyWelfareActivity activity = Robolectric.buildActivity(MyWelfareActivity.class,
                MyWelfareActivity.newIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment gifts = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ScreenTests.waitFor(() -> gifts.getView() != null && ScreenTests.texts(gifts.getView()).contains("新手礼包"));
        String left = android.text.TextUtils.join("|", ScreenTests.texts(gifts.getView()));
        assertTrue(left, left.matches(".*剩余可用时间.*[1-9]\\d*天.*"));

        // One coupon a page: the tab shows the first, then the second page below it.
        pager.setCurrentItem(1);
        Fragment coupons = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        ScreenTests.waitFor(() -> coupons.getView() != null && ((RecyclerView) coupons.getView()
                .findViewById(R.id.my_welfare_coupons)).getAdapter().getItemCount() == 2);
    }
}
