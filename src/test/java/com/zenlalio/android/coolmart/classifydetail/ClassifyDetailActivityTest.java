package com.zenlalio.android.coolmart.classifydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.beans.classify.ClassifyItemBean;
import com.zenlalio.android.coolmart.beans.classify.ClassifyTagBean;
import com.zenlalio.android.coolmart.ui.ViewPagerCompat;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/** The category page: "全部" plus one tab per tag, each listing the stand-in's apps; no category closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class ClassifyDetailActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static ClassifyTagBean tag(String id, String name) {
        ClassifyTagBean tag = new ClassifyTagBean();
        tag.setTagId(id);
        tag.setTagName(name);
        return tag;
    }

    @Test
    public void oneTabPerTagEachWithItsApps() {
        ClassifyItemBean category = new ClassifyItemBean();
        category.setCateId("10");
        category.setCateName("休闲游戏");
        List<ClassifyTagBean> tags = new ArrayList<>();
        tags.add(tag("101", "消除"));
        tags.add(tag("102", "棋牌"));
        category.setTags(tags);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassifyDetailActivity.start(home, category, 0, "classify.item.1");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ClassifyDetailActivity activity = Robolectric.buildActivity(ClassifyDetailActivity.class, intent).setup().get();

        SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTitleView(0).getText().toString());
        ViewPagerCompat pager = activity.findViewById(R.id.view_pager);
        // defaultIndex 0 (the first tag) opens the tab after "全部"
        assertEquals(1, pager.getCurrentItem());

        // the "消除" tab lists the tag's two apps
        ScreenTests.waitFor(() -> ScreenTests.texts(activity.findViewById(android.R.id.content)).contains("水果消消乐"));
        assertTrue(ScreenTests.texts(activity.findViewById(android.R.id.content)).contains("连连看大师"));

        // "全部" lists the category's six apps, four on the first page and the rest when the list end shows
        pager.setCurrentItem(0);
        ScreenTests.waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if ("全部".equals(fragment.getArguments().getString("tabName")) && fragment.getView() != null) {
                    RecyclerView list = fragment.getView().findViewById(R.id.common_recyclerview);
                    // six apps and the list's footer
                    return list.getAdapter() != null && list.getAdapter().getItemCount() == 7;
                }
            }
            return false;
        });
    }

    @Test
    public void withoutACategoryItToastsAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyDetailActivity.class);
        ClassifyDetailActivity activity = Robolectric.buildActivity(ClassifyDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("启动参数异常.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
