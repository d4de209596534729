/*
 * Builds and shows a two-button logout confirmation AlertDialog as a side effect of constructing
 * this layout, which adds no child views of its own. Cancel only dismisses, while logout calls the
 * supplied listener first and then dismisses.
 */
package com.zalrelor.uac.android.api.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.zalrelor.uac.android.common.L10NString;
import com.zalrelor.uac.android.common.util.SDKUtils;

public class LogoutDialog extends LinearLayout {
	private static final String TAG = "LogoutDialog";
	private Context mContext;
	private OnLogoutClickListener onLogoutClickListener;
	
	public LogoutDialog(Context context, OnLogoutClickListener onLogoutClickListener) {
		super(context);
		this.mContext = context;
		this.onLogoutClickListener = onLogoutClickListener;
		initView();
	}
	
	private void initView() {
		AlertDialog.Builder builder = SDKUtils.buildAlertDialog(mContext);
		builder.setTitle(L10NString.getString("uac_sdk_logout_title"));
		builder.setMessage(L10NString.getString("uac_sdk_logout_prompt"));
		builder.setNegativeButton(L10NString.getString("uac_sdk_logout_cancel"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(L10NString.getString("uac_sdk_logout_logout"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is called without a null check, so callers must pass a
						// non-null one; it runs before the dialog is dismissed.
						onLogoutClickListener.onClick();
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		// show() runs inside the constructor, so creating the object is enough to display the
		// dialog.
		dialog.show();
	}	
	
	/**
	 * 注销回调方法
	 */
	public interface OnLogoutClickListener {
		void onClick();
	}
}
