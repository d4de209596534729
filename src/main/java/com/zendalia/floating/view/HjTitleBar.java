/*
 * Finds the title bar views in an activity's current layout by resource name through
 * Utils.getResource. Callers can then set the title text and a click listener for the close image.
 */
package com.zendalia.floating.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.utils.Utils;

/**
 * 自定义标题
 *
 */
public class HjTitleBar {
	private Activity mActivity = null;
	private RelativeLayout mTitleParentLayout;
	private TextView mTitleTextView;
	private ImageView mClostBtn;
	
	public HjTitleBar(Activity activity){
		mActivity = activity;
		init();
	}
	
	/**
	 * Run this only after the activity has set its content view. Otherwise findViewById returns
	 * null, and setTitle or setRightBtnEnable will throw later.
	 */
	private void init(){
		mTitleParentLayout = (RelativeLayout)mActivity.findViewById(Utils.getResource(mActivity.getApplicationContext(), "layout", "hj_title_layout"));
		mTitleTextView = (TextView)mActivity.findViewById(Utils.getResource(mActivity.getApplicationContext(), "id", "hj_title_center"));
		mClostBtn = (ImageView)mActivity.findViewById(Utils.getResource(mActivity.getApplicationContext(), "id", "hj_title_close"));
		
	}
	
	public void setTitle(String title){
		mTitleTextView.setText(title);
	}
	
	public void setRightBtnEnable(View.OnClickListener listener){
		// A null listener leaves any existing listener in place.
		if(listener != null){
			mClostBtn.setOnClickListener(listener);
		}
	}
}
