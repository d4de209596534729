/*
 * Shows the user's orders as tabs over a swipeable pager, with one MyOrderFragment per title id in
 * the myorder_tab array. onCreate sets the layout and then setupViews, which fills the fragments
 * list and tabTitleIds array that the pager adapter reads on demand. A selection listener switches
 * each tab's text style as it gains or loses selection. Activity results are passed only to the
 * first fragment.
 */
package com.zenlalio.android.coolmart.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.MyOrderFragment;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.google.android.material.tabs.TabLayout;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.GToolBar;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    private final List<MyOrderFragment> fragments = new ArrayList<>();
    private int[] tabTitleIds;
    private GToolBar toolBar;

    /**
     * Builds the launch intent, carrying the caller's source tag under the "from" extra.
     */
    public static Intent newIntent(Context context, String from) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    private void setupViews() {
        toolBar = findViewById(R.id.gtoolbar);
        toolBar.setTitle(R.string.myorder);

        TabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The loop builds tab i and fragment i together, so index i of the list and of the array
        // refer to the same page.
        tabTitleIds = ResourceUtils.getResourceIdArray(R.array.myorder_tab);
        for (int i = 0; i < tabTitleIds.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitleIds[i]));
            fragments.add(MyOrderFragment.newInstance(i));
        }
        // The adapter serves fragments from the list built above instead of creating them, so the
        // list must be filled before the pager asks for pages.
        viewPager.setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // When linked below, the TabLayout rebuilds its tabs from these titles, so
                        // this must read the same array as the loop.
                        return ResourceUtils.getString(tabTitleIds[position]);
                    }
                });
        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        setTabTextStyle(tab, R.style.Theme_GTextMiddle_Theme);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        setTabTextStyle(tab, R.style.Theme_GTextNormal);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
        // No offscreen limit is set here, so the pager keeps its default of one neighbouring page
        // on each side.
        tabLayout.setupWithViewPager(viewPager, false);
        viewPager.setCurrentItem(0);
        // Selecting tab 0 fires onTabSelected so the first tab starts in the middle style; this
        // needs a non-empty title array.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Inflates view_tab_layout as the custom view the first time and reuses it after, so that
     * layout must hold a TextView with id text1.
     */
    private void setTabTextStyle(TabLayout.Tab tab, @StyleRes int styleResId) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.view_tab_layout);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextAppearance(this, styleResId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results go to the first fragment only; an empty list makes get(0) throw, which is
            // logged before super still runs.
            if (fragments.get(0) != null) {
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger2.e("MyOrderActivity", "onActivityResult Exception", e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // toolBar is only set in setupViews, so this depends on onCreate having run.
        toolBar.unregisterReceiver();
    }

    @Override
    public String getPageName() {
        return "my_order";
    }
}
