/*
 * Base for dialog-style activities: the window fills the width and wraps its content height,
 * touches outside it pass through, and an outside touch closes it. Subclasses get the layout's
 * content_root and dialog_root views after super.onCreate.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zenlalio.android.coolmart.R;

public class DialogBaseActivity extends BaseActivity {
	
	public View contentRoot ;
	public RelativeLayout dialogRoot ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
		// WATCH_OUTSIDE_TOUCH still reports them here as an outside action, which onTouchEvent
		// uses.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) ;
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) ;
		this.setContentView(R.layout.dialog_layout) ;
		// The window size is set after setContentView, giving the full width and only the height
		// the content needs.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
		
		this.contentRoot = this.findViewById(R.id.content_root) ;
		this.dialogRoot = (RelativeLayout) this.findViewById(R.id.dialog_root) ;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		boolean result = false  ;
		switch(event.getAction()){
		// MotionEvent.ACTION_OUTSIDE: touch outside the dialog closes it
		case 4:
			this.finish() ;
			result = true ;
			break ;
		default:
			// All other actions go to the default handling, and its return value is passed back
			// unchanged.
			result = super.onTouchEvent(event) ;
		}
		return result ;
	}
}
