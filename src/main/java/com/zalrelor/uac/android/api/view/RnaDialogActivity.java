/*
 * Collects a real name and an identity-card number, checks both locally, and submits them through
 * the web API to bind the card to the account named in the intent extras. Views are looked up in
 * initView and styled in beautyView, and the confirm button starts disabled. A successful bind
 * returns a result bundle of appId, code and authCode through handleResultOnFinish. The cancel
 * button returns the same bundle when the "idcard" extra is 1 or absent. Back is blocked in both
 * onBackPressed and onKeyDown. When GameAssistUtils.isSkipRnaDialog is 0 the cancel button is
 * hidden, leaving only the success path. Each bind attempt and its outcome are reported to the
 * statistics utility.
 */
package com.zalrelor.uac.android.api.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelor.uac.android.api.view.basic.BasicActivity;
import com.zalrelor.uac.android.common.L10NString;
import com.zalrelor.uac.android.common.stat.CoolpadStatUtil;
import com.zalrelor.uac.android.common.util.GameAssistUtils;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.SDKUtils;
import com.zalrelor.uac.android.common.util.SystemUtils;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.zalrelor.uac.android.common.util.ValidUtils;
import com.zalrelor.uac.android.common.ws.BasicWsApi;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class RnaDialogActivity extends BasicActivity implements View.OnClickListener { 
	private EditText uacrealnameet;
	private EditText uacidentitycardet;
	private Button uacrnaclearinputname;
	private Button uacrnaclearinputidentity;
	private Button uacidentityokbtn;
	private Button uacidentitycancelbtn;
	private TextView uacidentityerrortv;
    private LinearLayout uacdialogwraper;
    private Context mContext;
    private static final String TAG = "RnaDialogActivity";
	
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base-class overload takes the layout name; initView and beautyView look up views in
		// mRootView, so they must stay after this call.
		super.onCreate(savedInstanceState, "uac_rna_dialog", "", "");
		initView();
		beautyView();
		// These extras are read here only for the log line; doPostBindIdCard reads them again from
		// the intent.
		String uid = KVUtils.get(getIntent(), "uid");
		String inputAccount = KVUtils.get(getIntent(), "inputaccount");
		String loginSource = KVUtils.get(getIntent(), "loginsource");
		
		LOG.d(TAG, 
				"[uid:" + uid + "]" +
				"[appId:" + appId + "]" +
				"[inputaccount:" + inputAccount + "]" +
				"[loginsource:" + loginSource + "]" +
				" on create done ...");
		// Set last; only the bind callback uses it, for statistics reports.
		mContext = this;
	}
	
	private void initView() {
		uacidentityokbtn = (Button) mRootView.findViewWithTag("uac_identity_ok_btn");
		uacidentitycancelbtn = (Button) mRootView.findViewWithTag("uac_identity_cancel_btn");
		uacidentitycardet = (EditText) mRootView.findViewWithTag("uac_identity_card_et");
		uacrealnameet = (EditText) mRootView.findViewWithTag("uac_real_name_et");
		uacrnaclearinputidentity = (Button) mRootView.findViewWithTag("uac_rna_clear_input_identity");
		uacrnaclearinputname = (Button) mRootView.findViewWithTag("uac_rna_clear_input_name");
		uacidentityerrortv = (TextView) mRootView.findViewWithTag("uac_identity_error_tv");	
		uacdialogwraper = (LinearLayout)mRootView.findViewWithTag("uac_dialog_wraper");
		
		SDKUtils.setBackground(uacdialogwraper, crMgmt.getDrawable("uac_rna_background", true));
		// 设置确认按钮不可点击
		uacidentityokbtn.setEnabled(false);
	}
	
	private void beautyView() {
		beautyEditText(uacrealnameet, L10NString.getString("uac_real_name_hint"), uacrnaclearinputname);
		beautyCleanButton(uacrnaclearinputname, this);
		// The confirm button is handed to this styling call for the identity field, not to the
		// name field's call above.
		beautyPelrivexEditText(uacidentitycardet, L10NString.getString("uac_identity_card_hint"),
				"#d0d0d0", uacrnaclearinputidentity, uacidentityokbtn);
		beautyEditText(uacidentitycardet, L10NString.getString("uac_identity_card_hint"), uacrnaclearinputidentity);
		beautyCleanButton(uacrnaclearinputidentity, this);		
		beautyConfirmButton(uacidentityokbtn, L10NString.getString("uac_identity_confirm"), 
				"#ffffff", this);
		beautyCancelButton(uacidentitycancelbtn, L10NString.getString("uac_identity_cancel"),
				"#808080", this);
		
		// With isSkipRnaDialog at 0 the cancel button is set to GONE so it takes no space, and the
		// confirm button's side margins are zeroed so the lone button is not offset.
		if(GameAssistUtils.isSkipRnaDialog == 0){
			uacidentitycancelbtn.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) uacidentityokbtn.getLayoutParams();
			layoutParams.leftMargin = 0;
			layoutParams.rightMargin = 0;
			uacidentityokbtn.setLayoutParams(layoutParams);
		}
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Clears the error text on every click so a stale message never stays beside a new
		// attempt.
		showPrompt(uacidentityerrortv, "");
		String tag = String.valueOf(view.getTag());
		if(TextUtils.equals(tag, "uac_identity_cancel_btn")){
			// A missing "idcard" extra defaults to 1, which returns the pass-through bundle just
			// as a successful bind does; any other value only calls finish().
			int idcard = KVUtils.getInt(getIntent(), "idcard", 1);
			if(idcard == 1) {
				Bundle result = new Bundle();
				KVUtils.put(result, "appId", appId);
				// code and authCode are copied unchanged from the launching intent, so the caller
				// gets back what it sent.
				KVUtils.put(result, "code", KVUtils.get(getIntent(), "code"));
				KVUtils.put(result, "authCode", KVUtils.get(getIntent(), "authCode"));
				handleResultOnFinish(result);
			} else {
				finish();
			}
		} else if(android.text.TextUtils.equals(tag, "uac_rna_clear_input_name")){
			uacrealnameet.setText("");
		} else if(android.text.TextUtils.equals(tag, "uac_rna_clear_input_identity")){
			uacidentitycardet.setText("");
		} else if(TextUtils.equals(tag, "uac_identity_ok_btn")){
			doPostBindIdCard();
		}		
		NBSEventTraceEngine.onClickEventExit();
	}	

	/**
	 * Empty on purpose together with the back-key intercept below, so back never closes the
	 * dialog.
	 */
	@Override
	public void onBackPressed() {
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
		
	private void doPostBindIdCard() {
		String realName = uacrealnameet.getText().toString();
		String idCard = uacidentitycardet.getText().toString();		
		// Name is checked before card; the first failure shows its prompt code (1069 for the name,
		// 1068 for the card) and returns before any progress or network call.
		if(!ValidUtils.isRealNameValid(realName)) {
			showPrompt(uacidentityerrortv, 1069);
			return;
		}
		if(!ValidUtils.isIdCardValid(idCard)) {
			showPrompt(uacidentityerrortv, 1068);
			return;
		}
		
		// Progress is shown only once both fields pass; the callback turns it off on every result.
		showProgress(true);
		
		String uid = KVUtils.get(getIntent(), "uid");
		String tkt = KVUtils.get(getIntent(), "tkt");
		String inputAccount = KVUtils.get(getIntent(), "inputaccount");
		String loginSource = KVUtils.get(getIntent(), "loginsource");
		// The device id goes to bindIdCard along with the uid and tkt taken from the intent.
		String deviceId = SystemUtils.getDeviceId(this);
		
		LOG.w(TAG, 
				"[uid:" + uid + "]" +
				"[appId:" + appId + "]" + 
				"[inputaccount:" + inputAccount + "]" + 
				"[loginsource:" + loginSource + "]" + 
				" on create done ...");
		
		// The click event is reported before the request, so it counts every attempt whether or
		// not the bind succeeds.
		CoolpadStatUtil.reportNewAppEventClick(RnaDialogActivity.this, getUidByDb(appId),
				"UAC_SDK-ClickBindIdCard",appId,inputAccount);
		
		getWsApi().bindIdCard(uid, tkt, deviceId, idCard, realName,
				new BasicWsApi.OnCommonListener() {
			@Override
			public void onDone(int result) {
				showProgress(false);				
				// The map always carries the base-class account; for example result 5 yields
				// Account, FailCode "5" and Operation "-1" under the fail event, while 0 yields
				// Account and Operation "0".
				HashMap<String, String> resultMap = new HashMap<String, String>();
				resultMap.put("Account", account);
				// Only 0 counts as success; any other value is shown in the error view as a prompt
				// code and the dialog stays open for another try.
				if(result == 0) {					
					Bundle bundle = new Bundle();
					KVUtils.put(bundle, "appId", appId);					
					KVUtils.put(bundle, "code", KVUtils.get(getIntent(), "code"));
					KVUtils.put(bundle, "authCode", KVUtils.get(getIntent(), "authCode"));
					// Success returns the same appId, code and authCode bundle as the cancel path,
					// then reports the success event.
					handleResultOnFinish(bundle);					
					resultMap.put("Operation", String.valueOf(0));
					CoolpadStatUtil.reportNewAppEventAddValue(mContext,
							getUidByDb(appId), "UAC_SDK-BindIdCard", appId, resultMap);
				} else {
					showPrompt(uacidentityerrortv, result);
					resultMap.put("FailCode", ""+result);
					resultMap.put("Operation", String.valueOf(-1));
					CoolpadStatUtil.reportNewAppEventAddValue(mContext,
							getUidByDb(appId), "UAC_SDK-BindIdCardFail", appId, resultMap);
				}
			}
		});		
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a child view land here; if a view holds focus the soft keyboard
        // is hidden and that result returned, otherwise the base class handles the event.
        // Exceptions are printed and fall through.
        try {
            if (RnaDialogActivity.this.getCurrentFocus() != null) {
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
