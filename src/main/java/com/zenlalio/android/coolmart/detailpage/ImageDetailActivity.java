package com.zenlalio.android.coolmart.detailpage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.GImageView;

import java.util.ArrayList;

/**
 * Full-screen pictures (extra "extra_bundle" holding "extra_images"), opened at "extra_current", swiped
 * through, with "n/total" shown; a tap closes it.
 */
public class ImageDetailActivity extends BaseActivity {
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        Bundle bundle = getIntent().getBundleExtra("extra_bundle");
        images = bundle == null ? null : bundle.getStringArrayList("extra_images");
        if (images == null) {
            images = new ArrayList<>();
        }
        final TextView indicator = findViewById(R.id.image_detail_indicator);
        ViewPager pager = findViewById(R.id.image_detail_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GImageView image = new GImageView(container.getContext());
                image.showFullImg(images.get(position), R.drawable.icon_place_holder);
                image.setOnClickListener(v -> finish());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        int current = Math.max(0, Math.min(getIntent().getIntExtra("extra_current", 0), images.size() - 1));
        pager.setCurrentItem(current);
        indicator.setText(images.isEmpty() ? "" : (current + 1) + "/" + images.size());
    }

    @Override
    public String getPageName() {
        return "image_detail";
    }
}
