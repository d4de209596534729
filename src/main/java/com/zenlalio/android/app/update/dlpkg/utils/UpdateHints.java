/*
 * Maps a numeric hint type to text: types 1, 3 and 4 look up named string resources, types 2 and 5
 * give an empty string, and any other type gives null.
 */
package com.zenlalio.android.app.update.dlpkg.utils;

import android.content.Context;

import com.zenlalio.android.app.update.view.StringResourceHelper;

public class UpdateHints {
	public static String getHintMessage(Context context, int type) {
		String hintMessage = null;
		switch (type) {
			case 1:
				hintMessage = StringResourceHelper.getString("no_data");
				break;
			case 3:
				hintMessage = StringResourceHelper.getString("network_notconnected");
				break;
			case 4:
				hintMessage = StringResourceHelper.getString("network_error");
				break;	
			case 2:
			case 5:
				hintMessage = "";
				break;			
		}
		return hintMessage;
	}
}
