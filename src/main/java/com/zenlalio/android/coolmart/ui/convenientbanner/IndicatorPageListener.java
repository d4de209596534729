/*
 * Page listener that highlights the dot ImageView for the selected page and forwards every page
 * event to an optional chained listener. indicatorResIds must hold at least two drawables: index 1
 * for the selected dot and index 0 for every other dot.
 */
package com.zenlalio.android.coolmart.ui.convenientbanner;

import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	private ArrayList<ImageView> indicators;
	private int[] indicatorResIds;
	private ViewPager.OnPageChangeListener listener;

	public IndicatorPageListener(ArrayList<ImageView> indicators,
			int[] indicatorResIds) {
		this.indicators = indicators;
		this.indicatorResIds = indicatorResIds;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		// Each pass marks the selected dot and resets dot i unless it is the selected one. With 3
		// dots and position 1, dots 0 and 2 get index 0 and dot 1 gets index 1. position must be
		// below indicators.size().
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(position).setImageResource(indicatorResIds[1]);
			if (position != i) {
				indicators.get(i).setImageResource(indicatorResIds[0]);
			}
		}

		if (listener != null) {
			listener.onPageSelected(position);
		}
		NBSEventTraceEngine.onPageSelectedExit();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

}
