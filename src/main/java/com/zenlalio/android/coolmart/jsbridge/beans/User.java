/*
 * User data serialized whole to JSON by Gson, through the NBS instrumentation wrapper, for the JS
 * bridge.
 */
package com.zenlalio.android.coolmart.jsbridge.beans;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.common.log.Logger2;
/** 用户登录数据 */
@NBSInstrumented
public class User extends JsBean {
	/** 用户ID */
	public String uid;
	/** 用户名 */
	public String userName;
	public String tkt;
	/** 用户昵称 */
	public String nickname;
	/** 用户头像 */
	public String headImg;
	/** 客户端Id */
	public String clientId;

	@Override
	public String toJson() {
		// If serialization throws, the error is logged and this empty string is returned.
		String result = "";
		try {
			Gson gson = new Gson();
			result = NBSGsonInstrumentation.toJson(gson, this);
		} catch (Exception e) {
			Logger2.e(e.getMessage());
		}

		return result;
	}
}
