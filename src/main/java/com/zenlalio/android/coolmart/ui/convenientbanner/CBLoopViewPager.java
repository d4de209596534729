/*
 * ViewPager that drives a BannerAdapter loop and reports real item indexes instead of virtual
 * ones. Listeners passed to setOnPageChangeListener are only stored. The internal listener that
 * init registers receives the pager's events, maps positions through the adapter and forwards
 * them. setCanScroll can switch off all touch handling, and a near-stationary tap is reported as
 * an item click. setAdapter needs a BannerAdapter, because it casts, wires the adapter back to
 * this pager and then jumps to the first looping item.
 */
package com.zenlalio.android.coolmart.ui.convenientbanner;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CBLoopViewPager extends ViewPager {
	
	private BannerAdapter adapter;

	/**
	 * 是否可以滚动
	 */
	private boolean canScroll;

	/**
	 * 是否可以循环显示
	 */
	private boolean canLoop;

	OnPageChangeListener pageChangeListener;

	public CBLoopViewPager(Context context) {
		super(context);
		canScroll = true;
		canLoop = true;
		init();
	}

	public CBLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		canScroll = true;
		canLoop = true;
		init();
	}

	public void setAdapter(PagerAdapter adapter,boolean canLoop) {
		this.adapter = (BannerAdapter) adapter;
		this.adapter.setCanLoop(canLoop);
		this.adapter.setViewPager(this);
		super.setAdapter(this.adapter);
		// Starting at getFristItem leaves a full cycle of pages to the left when looping is on.
		setCurrentItem(getFristItem(), false);
	}

	/**
	 * With looping on and 3 items this returns 3, the start of the second cycle; otherwise it
	 * returns 0.
	 */
	public int getFristItem() {
		return canLoop ? adapter.getRealCount() : 0;
	}

	public int getLastItem() {
		return adapter.getRealCount() - 1;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}
	
	/**
	 * down时记下坐标，up时进行比较，小于一定距离才触发点击事件
	 */
	private float downX = 0;
	private float upX = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		if (canScroll) {
			if (itemClickListener != null) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					upX = event.getX();
					// A horizontal movement under 5 pixels between down and up counts as a tap and
					// reports the real item index; the event is still passed to ViewPager
					// afterwards.
					if (Math.abs(downX - upX) < 5) {
						itemClickListener.onItemClick(getRealItem());
					}
					downX = 0;
					upX = 0;
					break;
				default:
				}
			}
			return super.onTouchEvent(event);
		} else
			return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With scrolling off, this pager neither intercepts nor consumes touches, so swipes do not
		// move it.
		if (canScroll) {
			return super.onInterceptTouchEvent(event);
		} else
			return false;
	}

	@Override
	public BannerAdapter getAdapter() {
		return adapter;
	}

	public int getRealItem() {
		return adapter != null ? adapter.getRealPosition(super.getCurrentItem())
				: 0;
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	private OnPageChangeListener internalPageListener = new OnPageChangeListener() {
		private float lastPosition = -1;

		@Override
		public void onPageSelected(int position) {
			NBSEventTraceEngine.onPageSelectedEnter(position, this);
			int realPosition = adapter.getRealPosition(position);
			// Skips the callback when a new virtual page maps to the same real item as the last
			// one reported.
			if (lastPosition != realPosition) {
				lastPosition = realPosition;
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(realPosition);
				}
			}
			NBSEventTraceEngine.onPageSelectedExit();
		}

		@Override
		public void onPageScrolled(int pagerPosition, float positionOffset, int positionOffsetPixels) {
			if (pageChangeListener != null) {
				int position = adapter.getRealPosition(pagerPosition);
				// On the last real item the offset is not passed on. Past halfway the listener is
				// told item 0, otherwise the last item, so indicators wrap instead of sliding past
				// the end.
				if (position == adapter.getRealCount() - 1) {
					if (positionOffset > 0.5) {
						pageChangeListener.onPageScrolled(0, 0, 0);
					} else {
						pageChangeListener.onPageScrolled(position, 0, 0);
					}
				} else {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	};

	private void init() {
		// Registers through super, because this class's own setOnPageChangeListener only stores
		// outside listeners.
		super.setOnPageChangeListener(internalPageListener);
	}

	public void setCanLoop(boolean canLoop) {
		this.canLoop = canLoop;
		
        // Moving to the real index before the adapter's count shrinks keeps the current page
        // inside the smaller, non-looping range.
        if(!canLoop){//不能循环时，切换到当前的真实位置
            setCurrentItem(getRealItem(),false);  
        }  
        
		if (adapter != null) {
			adapter.setCanLoop(canLoop);
			adapter.notifyDataSetChanged();
		}
	}
	
	private OnItemClickListener itemClickListener;

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
