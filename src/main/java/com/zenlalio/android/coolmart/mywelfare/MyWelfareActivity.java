/*
 * Shows the welfare screen as tabs over a swipeable pager, with one MyWelfareFragment per title id
 * in the my_welfare_tab array. onCreate sets the layout and then calls setupViews, which fills the
 * fragments list and tabTitleIds array that the pager adapter reads later. A selection listener
 * restyles each tab's text as it gains or loses focus. Activity results go only to the first
 * fragment.
 */
package com.zenlalio.android.coolmart.mywelfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.MyWelfareFragment;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.google.android.material.tabs.TabLayout;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.GToolBar;

import java.util.ArrayList;
import java.util.List;

public class MyWelfareActivity extends BaseActivity {

    private final List<MyWelfareFragment> fragments = new ArrayList<>();
    private int[] tabTitleIds;
    private GToolBar toolBar;

    /**
     * Builds the launch intent, carrying the caller's source tag under the "from" extra.
     */
    public static Intent newIntent(Context context, String from) {
        Intent intent = new Intent(context, MyWelfareActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    private void setupViews() {
        toolBar = findViewById(R.id.gtoolbar);
        toolBar.setTitle(R.string.my_welfare);

        TabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Tab i and fragment i are made in the same loop, so list and array indexes stay aligned:
        // three titles give fragments 0, 1 and 2.
        tabTitleIds = ResourceUtils.getResourceIdArray(R.array.my_welfare_tab);
        for (int i = 0; i < tabTitleIds.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitleIds[i]));
            fragments.add(MyWelfareFragment.newInstance(i));
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Linking the TabLayout to the pager rebuilds its tabs from these titles, so this
                // must read the same array as the loop above.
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
        tabLayout.setupWithViewPager(viewPager, false);
        // Keeps up to 20 pages on each side of the current one alive, so with fewer tabs every
        // fragment stays created while swiping.
        viewPager.setOffscreenPageLimit(20);
        viewPager.setCurrentItem(0);
        // Selecting tab 0 fires onTabSelected, which gives it the middle text style; this needs at
        // least one title in the array.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Inflates view_tab_layout as the custom view on first use and reuses it afterwards, so that
     * layout must contain a TextView with id text1.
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
            // Only the first fragment gets results; with an empty list get(0) throws, the catch
            // logs it, and super is still called.
            if (fragments.get(0) != null) {
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger2.e("MyWelfareActivity", "onActivityResult Exception", e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tab);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // toolBar is assigned in setupViews, so this relies on onCreate having completed.
        toolBar.unregisterReceiver();
    }

    @Override
    public String getPageName() {
        return "my_welfare";
    }
}
