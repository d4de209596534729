/*
 * Feeds a looping image banner. With looping on, the pager sees 300 copies of the items, and each
 * virtual position maps back to a real item by modulo. Each page is a new ImageView stretched to
 * fill its bounds, and ImageLoader loads the item's screenshot into it. A pager must be attached
 * through setViewPager before any page is built, because views take their Context from it and
 * finishUpdate reads and moves its current item.
 */
package com.zenlalio.android.coolmart.ui.convenientbanner;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalio.android.coolmart.utils.CoolmartInitializer;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
	
	protected List<BannerInfo> items;
	
	private boolean canLoop;
	
	private CBLoopViewPager viewPager;
	
	public BannerAdapter(List<BannerInfo> items) {
		this.canLoop = true;
		this.items = items;
	}
	
	/**
	 * Maps a virtual index to an item index: 4 items and position 605 give 1. With no items it
	 * returns 0 instead of dividing by zero.
	 */
	public int getRealPosition(int position) {
		int realCount = getRealCount();
		if (realCount == 0) {
			return 0;
		}
		int realPosition = position % realCount;
		return realPosition;
	}

	@Override
	public int getCount() {
		// With 4 items, looping on gives 1200 virtual pages; looping off gives 4.
		return canLoop ? getRealCount() * 300 : getRealCount();
	}
	
	public int getRealCount() {
		return items==null?0:items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem uses the page view itself as its key, so an identity check is enough.
		return view == obj;
	}
	
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        View view = getView(realPosition,null, container);
        container.addView(view);
        return view;
    }
	
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	container.removeView((View) object);
    }
    
    /**
     * After each update, a pager sitting on the first or last virtual page is moved without
     * animation to getFristItem or getLastItem, so swiping can go on; an IllegalStateException
     * from that move is swallowed.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            currentItem = viewPager.getFristItem();
        } else if (currentItem == getCount() - 1) {
            currentItem = viewPager.getLastItem();
        }
        try {
            viewPager.setCurrentItem(currentItem, false);
        } catch (IllegalStateException e) {
        }
    }
	
	public void setCanLoop(boolean canLoop) {
		this.canLoop = canLoop;
	}

	public void setViewPager(CBLoopViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =  new ImageView(viewPager.getContext());
			((ImageView)convertView).setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ImageLoader.getInstance().displayImage(items.get(position).getScreenShot(), (ImageView)convertView,CoolmartInitializer.DEFAULT_OPTIONS);
        return convertView;
    }
    
	public void recycle() {
    }
}
