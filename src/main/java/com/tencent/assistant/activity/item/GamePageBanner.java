/*
 * Builds a circular, horizontally scrolling banner with a row of dots beneath it that marks the
 * current page. A BannerHandler and a BannerScrollCallback both receive this instance and work on
 * its package-visible fields: items decides how many dots appear, and autoScrolling records
 * whether auto scrolling was last started or stopped. startAutoScroll posts message 888 to fire
 * after 5000 ms, and stopAutoScroll cancels it.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.utils.ViewUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.component.HorizonScrollLayout;

public class GamePageBanner extends RelativeLayout {
	
	private Context context = null;
	private LayoutInflater inflater = null;
	
	List items = new ArrayList();
	boolean autoScrolling = false;
	BaseActivity activity;
	HorizonScrollLayout scrollLayout = null;
	private LinearLayout pointsLayout = null;

	Handler handler = new BannerHandler(this);

	public GamePageBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GamePageBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		// In the layout editor nothing is inflated, so context, inflater and the child views stay
		// null.
		if (isInEditMode()) {
			return;
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}
	
	
	private void initViews() {
		removeAllViews();
		View v = inflater.inflate(R.layout.game_list_banner, this);
		int width = ViewUtils.getScreenWidth();
		// Keeps a 690:270 aspect ratio with integer division, so a screen 1080 pixels wide gives
		// 1080 * 270 / 690 = 422.
		int height = width * 270 / 690;
		LayoutParams lp = new LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, height);
		scrollLayout = (HorizonScrollLayout) v.findViewById(R.id.images);
		scrollLayout.setLayoutParams(lp);
		scrollLayout.setOverScrollEnabled(false);
		scrollLayout.setCircleEnabled(true);
		scrollLayout.setScrollSpeedFactor(1.75f);
		scrollLayout.setOnPageChangeListener(new BannerScrollCallback(this));

		pointsLayout = (LinearLayout) v.findViewById(R.id.points);
	}

	
	final void startAutoScroll() {
		autoScrolling = true;
		if (null != handler) {
			// Removing any queued 888 first means repeated calls leave only one pending tick, with
			// the 5 seconds counted from the latest call.
			handler.removeMessages(888);
			handler.sendEmptyMessageDelayed(888, 5000L);
		}
	}

	final void stopAutoScroll() {
		autoScrolling = false;
		if (null != handler) {
				handler.removeMessages(888);
		}
	}
	
	void updatePoints(int curPostion) {
		pointsLayout.removeAllViews();
		// With zero or one item the dots are cleared and none are shown.
		if (items.size() < 2)
			return;
		// One LayoutParams object is shared by every dot, 8 sp square with 2 sp on each side.
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpItem.leftMargin = ViewUtils.getSpValueInt(2);
		lpItem.rightMargin = ViewUtils.getSpValueInt(2);
		lpItem.height = ViewUtils.getSpValueInt(8);
		lpItem.width = ViewUtils.getSpValueInt(8);
		int pointCount = items.size();
		for (int i = 0; i < pointCount; i++) {
			ImageView img = new ImageView(context);
			img.setLayoutParams(lpItem);
			// A curPostion outside 0 to items.size() - 1 leaves every dot unhighlighted.
			if (curPostion == i)
				img.setImageResource(R.drawable.dot_highlight);
			else
				img.setImageResource(R.drawable.dot);

			pointsLayout.addView(img);
		}
	}
}
