package com.zenlalio.android.coolmart.order;

import static com.zenlalio.android.coolmart.SignIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miraro.appdata.SubscribeApi;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.SignIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My reservations: tabs from R.array.myorder_tab; signed in, after pre-ordering game 501 the games tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class MyOrderActivityTest {
    @ClassRule
    public static final stubs.server.StubServerRule SERVER = new stubs.server.StubServerRule();

    @Test
    public void gamesTabListsThePreOrderedGame() throws Exception {
        String token = SignIn.signIn();
        SubscribeApi.getInstance().subscribe(501L, token).blockingFirst();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                MyOrderActivity.newIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(activity.getString(R.string.myorder_tab_game), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.myorder_tab_activity), tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment games = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> games.getView() != null);
        RecyclerView list = games.getView().findViewById(R.id.my_list_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_item_name);
        assertEquals("星海远征", name.getText().toString());
    }
}
