/*
 * Gives one cached instance per appId of an account SDK façade whose operations forward to a
 * TKTResolver. get() creates an instance only after confirming that all six SDK activities are
 * declared in the app manifest. The constructor then runs the shared initializers (context holder,
 * DDNS, FLOG, brand config) and builds the resolver. Most asynchronous operations share one
 * pattern: build a log prefix, wrap the handler and listener in a ResultFutureHandler, and call
 * the resolver on an Executor task. The future is returned at once, and any Throwable from the
 * call completes it with onError(new ErrInfo(2)). Before the call, most of them add "appId" to the
 * caller's Bundle through putParameter.
 */
package com.zalrelor.uac.android.api.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Gravity;
import android.view.WindowManager;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.ResultFuture;
import com.zalrelor.uac.android.api.ResultFutureHandler;
import com.zalrelor.uac.android.api.invoker.TKTResolver;
import com.zalrelor.uac.android.api.support.ScoreInfo;
import com.zalrelor.uac.android.api.support.UserInfo;
import com.zalrelor.uac.android.api.view.LogoutDialog;
import com.zalrelor.uac.android.api.view.basic.BasicActivity;
import com.zalrelor.uac.android.common.Config;
import com.zalrelor.uac.android.common.http.DDNS;
import com.zalrelor.uac.android.common.util.ContextUtils;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.FLOG;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 基本服务对象
 */
public class Zalrelor2 {

	private static final String TAG = "Zalrelor2";

	/**
	 * One instance per appId. Reads and writes happen only inside the synchronized get(Context,
	 * String).
	 */
	private static Map<String, Zalrelor2> coolclouds = new HashMap<String, Zalrelor2>();
	
	/**
	 * checkManifestConfig requires every one of these class names to resolve as an activity of the
	 * host package.
	 */
	private static String[] manifestConfigActivity = new String[]{
		"com.zalrelor.uac.android.api.view.AssistActivity",

		"com.zalrelor.uac.android.api.view.FindpwdActivity",
		"com.zalrelor.uac.android.api.view.RegisterActivity",
		"com.zalrelor.uac.android.api.view.LoginActivity",
		"com.zalrelor.uac.android.api.view.OAuth2Activity",
		"com.zalrelor.uac.android.api.view.PersonalCenterActivity"
	};

	/**
	 * Always an application context, because get() converts the caller's context before
	 * construction.
	 */
	private Context context = null;
	private String appId = null;
	
	private TKTResolver resolver = null;

	/**
	 * Runs once for each new appId, so the static initializers below run again whenever a second
	 * appId is first requested.
	 */
	private Zalrelor2(Context context, String appId) {
		this.context = context;
		this.appId = appId;
		
		LOG.i(TAG, "[pid:" + Process.myPid() + "][tid:" + Process.myTid()
				+ "][appId:" + appId + "] initialize ...");
		
		/** 0. 上下文 */
		ContextUtils.setContext(context);
		
		/** 1. DDNS */
		DDNS.initialize();

		/** 2. FLOG */
		FLOG.initialize(context);
		
		/** 3. 设置UAC品牌 */
		Config.setUacBrand(context);

		/** 4. 服务调用构建 */
		resolver = TKTResolver.get(this.context);
	}
	
	/**
	 * packageName is ignored; the instance is looked up by appId alone.
	 */
	public static Zalrelor2 get(Context context, String appId, String packageName){
		return get(context, appId);
	}

    /**
     * Synchronized, so two threads asking for the same new appId cannot both construct an
     * instance. A failed manifest check returns null and caches nothing, so the next call checks
     * again. The application context is stored so the cached instance does not keep the caller's
     * Activity alive.
     */
    public static synchronized Zalrelor2 get(Context context, String appId) {
        if (!coolclouds.containsKey(appId)) {
            if(!checkManifestConfig(context)){
                return null;
            }
            
            context = context.getApplicationContext();
            Zalrelor2 zalrelor = new Zalrelor2(context, appId);
            coolclouds.put(appId, zalrelor);
        }
        return coolclouds.get(appId);
    }

    /**
     * 检测Manifest中的Activity配置
     */
    private static boolean checkManifestConfig(Context context){
    	boolean isOk = true;
        // Stops at the first class that is not found. A NameNotFoundException also shows a toast
        // asking for all activities to be declared; any other Throwable fails the check silently.
        for (String clazz : manifestConfigActivity) {
            ComponentName comp = null;
            try {
                comp = new ComponentName(context.getPackageName(), clazz);
                PackageManager pm = (PackageManager)context.getPackageManager();
                pm.getActivityInfo(comp, 0);
            } catch (PackageManager.NameNotFoundException e) {
            	isOk = false;
                ToastHelper.getInstance().shortToast(context, "请按照文档在 AndroidManifest.xml 声明所有Activity");
                break;
            } catch(Throwable e){
                isOk = false;
                break;
            }
        }
        return isOk;
    }

    /**
     * Builds a new wrapper around the application context on every call.
     */
    public ScoreInfo getScoreInfo(){
    	return new CoolScoreInfo2(context);
    }
	
	public UserInfo getUserInfo(){
		return new CoolUserInfo2(context);
	}

	/**
	 * Synchronous; the resolver runs on the caller's thread, unlike the future-based methods.
	 */
	public boolean isSSOEnabled(Context context, Bundle input) {
		return resolver.isSSOEnabled(context, input);
	}

	/**
	 * 获取默认的账号信息
	 */
	public ResultFuture<Bundle> getDefaultAccount(final Context context, final Bundle input, Handler handler, OnResultListener listener){
		final String prefix = "[3.1.6][getDefaultAccount][appId:" + appId + "][input:" + input + "]"; 
		// The handler and listener are wrapped here; the resolver completes this future, and the
		// future reports the result to them.
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " get default account ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					// When input is non-null, "appId" is written into the caller's own Bundle, so
					// the caller sees the added key afterwards.
					Bundle temp = putParameter(input, "appId", appId);
					resolver.getDefaultAccount(context, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " get default account failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

    public ResultFuture<Bundle> checkSystemAccountPwd(final Activity mActivity, final Bundle input, Handler handler, OnResultListener listener){
        final String prefix = "[3.1.6][checkSystemAccountPwd][appId:" + appId + "][input:" + input + "]"; 
        final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
        LOG.d(TAG, prefix + " check System Account Pwd...");
        Executor.execute(new Executor.RunNoThrowable(prefix){
            @Override
            public void rundo() {
                try {
                    Bundle temp = putParameter(input, "appId", appId);
                    // "from" defaults to "uac_sdk" only when the caller did not set it.
                    if(!temp.containsKey("from")) KVUtils.put(temp, "from", "uac_sdk");
                    resolver.checkSystemAccountPwd(mActivity, temp, future);
                } catch (Throwable e) {
                    LOG.e(TAG, prefix + " check System Account Pwd failed(Throwable)", e);
                    future.onError(new ErrInfo(2));
                }
            }
        });
        return future;
    }

	
	
	/**
	 * 静默登陆帐号
	 */
	public ResultFuture<Bundle> login(final Context context, final Bundle input, Handler handler, OnResultListener listener){
		final String prefix = "[3.1.6][login][appId:" + appId + "][input:" + input + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " login ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					Bundle temp = putParameter(input, "appId", appId);
					// Silent login goes through relogin without a loginType, whereas loginForce
					// calls the same method with loginType "force".
					resolver.relogin(context, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " login failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

    public ResultFuture<Bundle> bindIdentityCard(final Context context, final Bundle input, final Handler handler, final OnResultListener listener){
        final String prefix = "[3.1.6][bindIdentityCard][appId:" + appId + "][input:" + input + "]"; 
        final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
        LOG.d(TAG, prefix + " bindIdentityCard ...");
        Executor.execute(new Executor.RunNoThrowable(prefix){
            @Override
            public void rundo() {
                try {
                    // Passes the original input without appId, plus the caller's handler and
                    // listener directly. The future returned here therefore only ever receives the
                    // error from the catch block.
                    resolver.bindIdentityCard(context, input, handler, listener);
                } catch (Throwable e) {
                    LOG.e(TAG, prefix + " login failed(Throwable)", e);
                    future.onError(new ErrInfo(2));
                }
            }
        });
        return future;
    }

	
	/**
	 * 登陆帐号(内置认证界面)
	 */
	public ResultFuture<Bundle> loginByUser(final Activity mActivity, final Bundle input, Handler handler, OnResultListener listener){
		final String prefix = "[3.1.6][loginByUser][appId:" + appId + "][input:" + input + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " loginByUser ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					Bundle temp = putParameter(input, "appId", appId);
					// Marks the request so the resolver can tell it apart from the forced login,
					// which also goes through the resolver.
					KVUtils.put(temp, "loginType", "uesr");
					resolver.loginByUser(mActivity, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " loginByUser failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}
	
	/**
	 * 强制登陆帐号
	 */
	public ResultFuture<Bundle> loginForce(final Activity mActivity, final Bundle input, Handler handler, OnResultListener listener){
		final String prefix = "[3.1.6][loginForce][appId:" + appId + "][input:" + input + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " loginForce ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					Bundle temp = putParameter(input, "appId", appId);
					KVUtils.put(temp, "loginType", "force");
					// Runs with the caller's Activity rather than the application context.
					resolver.relogin(mActivity, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " loginForce failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}
	
	/**
	 * 静默获取Tkt
	 */
	public ResultFuture<Bundle> getTKTCached(final Context context, final Bundle input, Handler handler, OnResultListener listener){
		final String prefix = "[3.1.6][getTKTCached][appId:" + appId + "][input:" + input + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " getTKTCached ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					Bundle temp = putParameter(input, "appId", appId);
					resolver.getTKTCached(context, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " getTKTCached failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

	/**
	 * 认证
	 */
	public ResultFuture<Bundle> authenticate(final Context context, final Bundle input, Handler handler, OnResultListener listener){
		final String prefix = "[3.1.6][authenticate][appId:" + appId + "][input:" + input + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " authenticate ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					Bundle temp = putParameter(input, "appId", appId);
					resolver.authenticate(context, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " authenticate failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

	/**
	 * 取消激活
	 */
	public ResultFuture<Bundle> logout(final Context context, final Bundle input, Handler handler, OnResultListener listener){
		final String prefix = "[3.1.6][logout][appId:" + appId + "][input:" + input + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " logout ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					Bundle temp = putParameter(input, "appId", appId);
					resolver.logout(context, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " logout failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

	/**
	 * Adds a LogoutDialog straight to the window manager as a TYPE_PHONE overlay at the top-left
	 * corner, with no activity behind it. On Android this window type needs the
	 * draw-over-other-apps permission. The flags leave it unfocusable and not touch-modal, so
	 * touches outside it reach the windows behind. Clicking it runs logout with the same
	 * arguments, and the result arrives only through the listener.
	 */
	public void logoutWithDialog(final Context context, final Bundle input, final Handler handler, final OnResultListener listener){
		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.type = WindowManager.LayoutParams.TYPE_PHONE;
		wlp.format = PixelFormat.RGBA_8888;
		wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wlp.gravity = Gravity.LEFT | Gravity.TOP;
		wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.x = 0;
	    wlp.y = 0;
	    LogoutDialog logoutDialog = new LogoutDialog(context, new LogoutDialog.OnLogoutClickListener() {
	        @Override
	        public void onClick() {
	            logout(context, input, handler, listener);
	        }
	    });
	    // The view stays attached until it is removed through the window manager.
	    windowManager.addView(logoutDialog, wlp);
	}
	
	/**
	 * 展示登录后的用户信息
	 */
	public ResultFuture<Bundle> showUserInfo(final Context context, final Bundle input, Handler handler, OnResultListener listener) {
		final String prefix = "[3.1.6][showUserInfo][appId:" + appId + "][input:" + input + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " show user info ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					Bundle temp = putParameter(input, "appId", appId);
					resolver.showUserInfo(context, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " show user info failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

    public ResultFuture<Bundle> showUpgrade(final Context context, final Bundle input, Handler handler, OnResultListener listener) {
        final String prefix = "[3.1.6][showUpgrade][appId:" + appId + "][input:" + input + "]"; 
        final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
        LOG.d(TAG, prefix + " show upgrade info ...");
        Executor.execute(new Executor.RunNoThrowable(prefix){
            @Override
            public void rundo() {
                try {
                    Bundle temp = putParameter(input, "appId", appId);
                    resolver.showUpgrade(context, temp, future);
                } catch (Throwable e) {
                    LOG.e(TAG, prefix + " show user info failed(Throwable)", e);
                    future.onError(new ErrInfo(2));
                }
            }
        });
        return future;
    }

	/**
	 * 展示现在在线的设备
	 */
	public ResultFuture<Bundle> showOnlineDeviceInfo(final Bundle input, Handler handler, OnResultListener listener) {
		// Takes no context parameter, so the resolver receives this instance's stored application
		// context.
		final String prefix = "[3.1.6][showUserInfo][appId:" + appId + "][input:" + input + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " show user info ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					Bundle temp = putParameter(input, "appId", appId);
					resolver.showOnlineDeviceInfo(context, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " show Online Device info failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}
	
	/**
	 * Creates a Bundle only when none is given. Otherwise it writes into the given Bundle,
	 * replacing any existing value under the same key.
	 */
	private Bundle putParameter(Bundle bundle, String string, String appId) {
		Bundle bundle2 = bundle;
		if(null == bundle2){
			bundle2 = new Bundle();
		}
		KVUtils.put(bundle2, string, appId);
		return bundle2;
	}

	/**
	 * 需要使用activity的接口
	 * @param activity
	 * @param appIdForvrlauncher
	 */
	public ExternalInterface getInstance(BasicActivity activity, String appIdForvrlauncher) {
		// Returns null unless the appId matches the one ExternalInterface accepts. Even a
		// non-matching call replaces the activity ExternalInterface uses.
		return ExternalInterface.getInstance(activity,appIdForvrlauncher);
	}
	
	/**
	 * 获取本地账号信息
	 * @param context
	 * @param handler
	 * @param listener
	 */
	public ResultFuture<Bundle> getLocalAccountInfo(final Context context, Handler handler, OnResultListener listener){
		final String prefix = "[3.1.6][getLocalAccountInfo][appId:" + appId + "]"; 
		final ResultFutureHandler future = new ResultFutureHandler(prefix, handler, listener);
		LOG.d(TAG, prefix + " getLocalAccountInfo ...");
		Executor.execute(new Executor.RunNoThrowable(prefix){
			@Override
			public void rundo() {
				try {
					// Always starts from a new Bundle that holds only appId, since this method
					// takes no input.
					Bundle temp = putParameter(null, "appId", appId);
					resolver.getLocalAccountInfo(context, temp, future);
				} catch (Throwable e) {
					LOG.e(TAG, prefix + " getLocalAccountInfo failed(Throwable)", e);
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

}
