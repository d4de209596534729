/*
 * Same state button as AppStateButton, but inflating a larger layout; the superclass constructor
 * picks it up through getLayoutResId.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.zenlalio.android.coolmart.R;

public class AppStateButtonBig extends AppStateButton {
		
	public AppStateButtonBig(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.component_appbutton_big;
	}
	
}
