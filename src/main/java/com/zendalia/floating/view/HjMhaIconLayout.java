/*
 * Floating icon view that follows drags and reports gestures to its owner as Handler messages. The
 * window params and display metrics are static, so they are shared across instances. A drag keeps
 * the first touch point under the finger, a tap sends message 8, and setPosition either reports a
 * drop near the bottom centre or sets x to 0.
 */
package com.zendalia.floating.view;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zendalia.floating.FloatProxy;
import com.zendalia.utils.Logger;

public class HjMhaIconLayout extends LinearLayout {
	
	private static final String TAG = "HjMhaIconLayout";
	private static final Logger log = Logger.getLogger(TAG);
	
	public static boolean mFloatLoactionFlag = true;
	public static WindowManager.LayoutParams params = null;
	public static DisplayMetrics dm = new DisplayMetrics();
	
	private float mRawX = 0;
	private float mRawY = 0;
	private float mCurrentX = 0f;
	private float mCurrentY = 0f;
	private int mWidthPixels = 0;
	private int mHeightPixels = 0;
	
	private WindowManager mWindowManager = null;
	private Handler mHandler = null;
	
	
	/**
	 * 手势识别类
	 *
	 */
	public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			log.d("onSingleTapUp");
			mHandler.sendEmptyMessage(8);
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			log.d("onLongPress");
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!FloatProxy.isDragBlocked && !FloatProxy.isIconHidden) {
				mRawX = e2.getRawX();
				mRawY = e2.getRawY();
				
				// onDown stored the touch offset inside the view. Example: a finger at (300, 500)
				// that pressed 20,15 into the icon gives x=280, y=485.
				params.x = (int) (mRawX - mCurrentX);
				params.y = (int) (mRawY - mCurrentY);
				params.width = LayoutParams.WRAP_CONTENT;
				params.height = LayoutParams.WRAP_CONTENT;
				updatePosition(params);
				mHandler.sendEmptyMessage(7);
			} else {
				// While dragging is blocked or the icon is hidden, a scroll is reported as a tap.
				mHandler.sendEmptyMessage(8);
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			mCurrentX = e.getX();
			mCurrentY = e.getY();
			log.d("onDownmCurrentX :" + mCurrentX +"--mCurrentY :" + mCurrentY);
			return true;
		}
	}

	private void updatePosition(WindowManager.LayoutParams params) {
		// When updates are disabled, params still change but the window stays where it is.
		if(FloatProxy.isPositionUpdateEnabled) {
			mWindowManager.updateViewLayout(this, params);
		}
	}
	
	public void setPosition(MotionEvent event, int height, int offset) {
		
		// Example: on a 1080x1920 screen with height 200 and offset 100, a release at (560, 1800)
		// is 120 from the bottom and 20 from the centre, so message 20 is sent.
		if(mHeightPixels - event.getRawY() < height && Math.abs(mWidthPixels/2 - event.getRawX()) < offset){
			mHandler.sendEmptyMessage(20);
		} else {
			params.x = 0;
			updatePosition(params);
			mFloatLoactionFlag = true;
		}
	}
	
	public HjMhaIconLayout(Context context, Handler handler, WindowManager wm, WindowManager.LayoutParams params) {
		super(context);

		mWindowManager = wm;
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		mWidthPixels = dm.widthPixels;
		mHeightPixels = dm.heightPixels;
		mHandler = handler;
		// Because this field is static, every instance uses the last params passed in.
		HjMhaIconLayout.params = params;
	}
}
