/*
 * Result screen for the debug list: it reads a string array from the intent extra "output_key" and
 * shows every entry in one scrollable TextView.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

/**
 * @ClassName: com.tencent.assistant.activity.DebugResultActivity
 * @Package: com.tencent.assistant.activity
 * @Description: 显示DActivity中各个调试功能的返回值
 *
 */
public class DebugResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_debug_result) ;
		
		Intent intent = this.getIntent() ;
		String[] resultOfFunction = intent.getStringArrayExtra("output_key") ;
		// With no array in the intent, the screen shows the empty layout.
		if(null == resultOfFunction){
			return ;
		}
		TextView textView = (TextView) this.findViewById(R.id.output) ;
		textView.setMovementMethod(ScrollingMovementMethod.getInstance()) ;
		for (int i = 0; i < resultOfFunction.length; i++) {
			// Each entry is appended after two newlines, so the text starts with a blank gap even
			// before the first entry.
			String text = textView.getText() + "\n\n" + resultOfFunction[i] ;
			textView.setText(text) ;
		}
	}
	
}
