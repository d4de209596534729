/*
 * A search screen variant. It adds the channel_skip_show_mainactivity flag to intents it
 * decorates. It ignores intents delivered through onNewIntent, so the current search stays on
 * screen. It runs prepareFinish before the normal finish.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.utils.XLog;

public class AppSearchActivityIns extends AppSearchActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	XLog.i("Tamsin", "AppSearchActivityIns onCreate");
    }
    
    /* 修改父类Intent的一些标志位 */
	@Override
	protected void decorateIntent(Intent intent) {
		super.decorateIntent(intent);
		intent.putExtra("channel_skip_show_mainactivity", true);
	}
	
	/* 禁用父类的处理 */
    @Override
    protected void handleIntent(Intent intent) {
    	
    }
    
    @Override
    public void finish(){
    	prepareFinish();
    	
    	/* 然后才调用父类的finish */
    	super.finish();
    	XLog.i("Tamsin", "AppSearchActivityIns finish");
    }
    
    @Override
    public boolean isOptionEnabled() {
        return false;
    }
    
}
