package com.zenlalio.android.coolmart.mywelfare;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miraro.appdata.MyWelfareFragment;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My welfare: one tab and one MyWelfareFragment page per entry of R.array.my_welfare_tab; signed out, the gift
 * page asks to sign in first (the code's message).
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
}
