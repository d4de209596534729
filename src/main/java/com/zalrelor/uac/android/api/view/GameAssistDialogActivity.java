/*
 * Shows a game-assist prompt dialog whose message and confirm-button label both come from intent
 * extras, and acts on a confirm tap according to that label. The label is compared with two
 * localized strings: one opens a web page through an ACTION_VIEW intent, the other turns the
 * assist window off in preferences and stops polling of AssistMsgService. Every click clears the
 * shared download-dialog flag and finishes the activity. The back key is swallowed, so the buttons
 * are the only way out.
 */
package com.zalrelor.uac.android.api.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.uac.android.api.view.basic.BasicActivity;
import com.zalrelor.uac.android.common.L10NString;
import com.zalrelor.uac.android.common.stat.CoolpadStatUtil;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.PreferenceUtil;
import com.zalrelor.uac.android.common.util.SDKUtils;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.zalrelor.uac.android.gameassistplug.message.AssistMsgService;
import com.zalrelor.uac.android.gameassistplug.message.PollingUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GameAssistDialogActivity extends BasicActivity implements View.OnClickListener{
	private LinearLayout uacdialogwraper;
	private Button uacidentityokbtn;
	private Button uacidentitycancelbtn;
	/**
	 * Set at the end of onCreate and read only by the click handlers, which run after creation.
	 */
	private Context mContext;
	private TextView mprompt;
	private static final String TAG = "RnaDialogActivity";
	
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base-class overload takes the layout name; initView and beautyView look up views in
		// mRootView, so they must stay after this call.
		super.onCreate(savedInstanceState, "uac_gameassist_prompt_dialog", "", "");
		initView();
		beautyView();
		String gameAssistPrompt = KVUtils.get(getIntent(), "gameassistprompt");
		String btnName = KVUtils.get(getIntent(), "btnname");
		mprompt.setText(gameAssistPrompt);
		// Runs after beautyView, so the label from the "btnname" extra replaces the confirm text
		// beautyView set; onClick later reads this label to pick the action.
		uacidentityokbtn.setText(btnName);
		mContext = this;		

	}
	
	private void initView(){
		uacidentityokbtn = (Button)mRootView.findViewWithTag("uac_identity_ok_btn");
		uacidentitycancelbtn = (Button)mRootView.findViewWithTag("uac_identity_cancel_btn");
		mprompt = (TextView)mRootView.findViewWithTag("uac_gameassist_dialog_tv");	
		uacdialogwraper = (LinearLayout)mRootView.findViewWithTag("uac_dialog_wraper");
		SDKUtils.setBackground(uacdialogwraper, crMgmt.getDrawable("uac_rna_background", true));
	}
	
	private void beautyView() {
		beautyConfirmButton(uacidentityokbtn, L10NString.getString("uac_identity_confirm"),
				"#ffffff", this);
		beautyCancelButton(uacidentitycancelbtn,
				L10NString.getString("uac_identity_cancel"),
				"#808080", this);
	}
	

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// String.valueOf turns a null tag into "null", so an untagged view matches no branch but
		// still closes the dialog below.
		String tag = String.valueOf(view.getTag());
		// The button's text, not a separate extra, decides what confirm does; a label matching
		// neither localized string just closes the dialog.
		String btnName = (String) uacidentityokbtn.getText();
		
		if(TextUtils.equals(tag, "uac_identity_cancel_btn")){
			// 取消：只关闭对话框
		}else if(TextUtils.equals(tag, "uac_identity_ok_btn")){
			if(btnName.equals(L10NString.getString("zalrelor_game_download_btnname"))){
				Uri coolmartUri = Uri.parse("http://www.appstore.example/components/detail.html?pid=4103");
				Intent coolmartIntent = new Intent(Intent.ACTION_VIEW, coolmartUri);
				mContext.startActivity(coolmartIntent);	
			}else if(btnName.equals(L10NString.getString("zalrelor_game_hide_btnnamet"))){
				hideGameAssistService();
			}
		}
		// Reached by every click, cancel included, so the flag is cleared before the activity
		// finishes.
		CoolpadStatUtil.isDownGameDialoShow = false;
		finish();		
		NBSEventTraceEngine.onClickEventExit();
	}	
	
	private void hideGameAssistService(){
		// Both preferences are written before polling stops: "showwin" is turned off and
		// "userHideShowwin" records that the user chose to hide it.
		PreferenceUtil.getInstance().putBoolean("showwin", false);
		PreferenceUtil.getInstance().putBoolean("userHideShowwin", true);
		android.content.Intent gameAssistMsgIntent = new android.content.Intent(mContext,AssistMsgService.class);
		PollingUtils.stopPollingService(mContext, gameAssistMsgIntent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the dialog cannot be dismissed without a button;
        // all other keys go to the base class.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a child view land here; if a view holds focus, the soft keyboard
        // is hidden and that call's result is returned, otherwise the event goes to the base
        // class. Any exception is printed and falls through to the base handler.
        try {
            if (GameAssistDialogActivity.this.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager =
                   					(InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
                return inputMethodManager.hideSoftInputFromWindow(
                        			this.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return super.onTouchEvent(event);
    }
}
