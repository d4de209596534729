/*
 * Shows the products of one category as a swipeable set of tabs: a first tab for the whole
 * category and then one tab per tag. start packs the category bean, a starting tag index and a
 * source label into the Intent. initVariables unpacks them and closes the page if the bean is
 * missing. onCreate then finds the views and builds the tabs. setupTabs creates one fragment per
 * tab and selects the starting tab, and from then on the tab strip and the pager both send changes
 * through selectTab. selectTab moves the enlarged, selected styling from the old tab to the new
 * one and reports the choice.
 */
package com.zenlalio.android.coolmart.classifydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miraro.appdata.TabFragmentPagerAdapter;
import com.miraro.appdata.ClassifyDetailFragment;
import com.miraro.appdata.BaseFragment;
import com.zenlalio.android.coolmart.utils.ToastUtils;
import com.miraro.appdata.StatisticsReporter;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.flyco.tablayout.SlidingTabLayout;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.classify.ClassifyItemBean;
import com.zenlalio.android.coolmart.beans.classify.ClassifyTagBean;
import com.zenlalio.android.coolmart.ui.GToolBar;
import com.zenlalio.android.coolmart.ui.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailActivity extends BaseActivity {
    /**
     * The Intent extra keys used by start and read back in initVariables; both sides must use the
     * same string.
     */
    private static String classItemBeanKey = "classItemBean";
    private static String defaultIndexKey = "defaultIndex";
    private String logTag = ClassifyDetailActivity.class.getSimpleName();
    private GToolBar toolBar;
    private SlidingTabLayout tabLayout;
    private ViewPagerCompat viewPager;
    private ClassifyItemBean classItemBean;
    /**
     * -1 means no tag was requested, and the first (whole-category) tab is used.
     */
    private int defaultIndex = -1;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Holds the page index whose title currently has the selected style; selectTab reads it to
     * unstyle that tab before replacing it.
     */
    private int currentIndex = 0;
    private String[] tabTitles;

    /**
     * defaultIndex counts tags from 0, not tabs, and -1 asks for the whole-category tab. The bean
     * goes in as a Serializable extra and is read back the same way.
     */
    public static void start(Context context, ClassifyItemBean classItemBean, int defaultIndex, String from) {
        Intent intent = new Intent(context, ClassifyDetailActivity.class);
        intent.putExtra("from",from);
        intent.putExtra(classItemBeanKey, classItemBean);
        intent.putExtra(defaultIndexKey, defaultIndex);
        context.startActivity(intent);
    }

    private void setupTabs() {
        this.toolBar.setTitle(this.classItemBean.getCateName());
        // There is one more title than there are tags, because slot 0 is the whole-category tab.
        // For example, 3 tags give 4 titles and 4 fragments.
        this.tabTitles = new String[this.classItemBean.getTags().size() + 1];
        this.tabTitles[0] = "全部";
        // The whole-category page is filtered by category id with an empty tag id, while each tag
        // page below gets an empty category id and its own tag id.
        this.fragments.add(ClassifyDetailFragment.newInstance(this.classItemBean.getCateId(), "", this.pageSource, this.classItemBean.getCateName(), this.tabTitles[0]));

        for(int i = 0; i < this.classItemBean.getTags().size(); ++i) {
            ClassifyTagBean classifyTagBean = (ClassifyTagBean)this.classItemBean.getTags().get(i);
            this.fragments.add(ClassifyDetailFragment.newInstance("", classifyTagBean.getTagId(), this.pageSource, this.classItemBean.getCateName(), classifyTagBean.getTagName()));
            this.tabTitles[i + 1] = classifyTagBean.getTagName();
        }

        this.viewPager.setAdapter(new TabFragmentPagerAdapter(this.getSupportFragmentManager(), this.fragments));
        // The limit equals the page count, so every tab's fragment stays alive while the user
        // swipes.
        this.viewPager.setOffscreenPageLimit(this.fragments.size());
        this.tabLayout.setViewPager(this.viewPager, this.tabTitles);
        if (this.defaultIndex == -1) {
            this.currentIndex = 0;
        } else {
            // Shifts the tag index past the whole-category tab, for example defaultIndex 2 becomes
            // page 3.
            this.currentIndex = this.defaultIndex + 1;
        }

        this.viewPager.setCurrentItem(this.currentIndex);
        this.tabLayout.setCurrentTab(this.currentIndex);
        // The pager's listener is not attached yet, so this call applies the starting style and
        // report directly. Here position already equals currentIndex, so the same tab is unstyled
        // and then restyled as selected.
        this.selectTab(this.currentIndex);
        // Listeners are added after the first selection so that setCurrentItem above does not
        // start a second selectTab.
        setupListeners();
    }

    private void findViews() {
        this.toolBar = (GToolBar)this.findViewById(R.id.toolbar);
        this.tabLayout = (SlidingTabLayout)this.findViewById(R.id.tab_layout);
        this.viewPager = (ViewPagerCompat)this.findViewById(R.id.view_pager);
    }

    private void setupListeners() {
        this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Taps and swipes both route through selectTab, so styling and reporting stay in
                // one place.
                ClassifyDetailActivity.this.selectTab(position);
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ClassifyDetailActivity.this.selectTab(position);
            }
        });
    }

    public void selectTab(int position) {
        // Ignores positions outside the tabs or titles, which protects getTitleView and
        // tabTitles[position] from an out-of-range index.
        if (position >= 0 && position < this.tabLayout.getTabCount() && position < this.tabTitles.length) {
            // Unstyle the previous tab before currentIndex moves; the text size is in pixels, hence dp2px.
            TextView currentTabView = this.tabLayout.getTitleView(this.currentIndex);
            currentTabView.setSelected(false);
            currentTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.dp2px(14));
            this.currentIndex = position;
            currentTabView = this.tabLayout.getTitleView(position);
            currentTabView.setSelected(true);
            currentTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.dp2px(16));
            // The title is URL-encoded before it is sent, and the reported position counts from 1.
            // For example, the whole-category tab at page 0 is reported as 1.
            StatisticsReporter.reportTabSelected(getPageSource(), this.getPageName(), ResourceUtils.urlEncode(this.tabTitles[position]), String.valueOf(position + 1), ResourceUtils.urlEncode(this.tabTitles[position]));
        }
    }

    @Override
    public void initVariables() {
        if (this.getIntent() != null) {
            this.classItemBean = (ClassifyItemBean)this.getIntent().getSerializableExtra(classItemBeanKey);
            // Falls back to -1 when the extra is absent, which selects the whole-category tab.
            this.defaultIndex = this.getIntent().getIntExtra(defaultIndexKey, -1);
            Logger2.d(this.logTag, "mClassItemBean:" + this.classItemBean);
            Logger2.d(this.logTag, "mDefaultIndex:" + this.defaultIndex);
        }

        // A null bean means there is nothing to show, so the page tells the user and closes
        // instead of building tabs.
        if (this.classItemBean == null) {
            ToastUtils.showToast("启动参数异常.");
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariables has already closed the page when there is no category bean.
        if (this.classItemBean == null) {
            return;
        }
        this.setContentView(R.layout.activity_classify_detail);
        this.findViews();
        this.setupTabs();
    }

    @Override
    public String getPageName() {
        // This name is passed to every tab-selection report from this page.
        return "classify_detail";
    }
}
