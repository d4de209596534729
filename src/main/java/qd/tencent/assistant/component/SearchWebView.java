/*
 * A RelativeLayout that inflates a web page screen (title bar, web view, progress bar, footer and
 * error page), configures the embedded WebView, and loads one stored URL on request. Construction
 * runs init, which builds the views before it configures settings and clients, because
 * configuration reads the web view found in the layout. Callers set the address with setUrl and
 * then call startLoading. Page events go to SearchWebViewClient and to a chrome client chosen by
 * SDK level, and showError swaps the web view for the error page. resume and pause forward
 * lifecycle calls to the JsBridge created for this host.
 */
package qd.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.WebViewFooter;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import qd.tencent.assistant.CompatWebChromeClient;
import qd.tencent.assistant.web.WebViewHost;

public class SearchWebView extends RelativeLayout implements WebViewHost {
	String statusText = "NONE";
	Context context;
	String url;
	WebView webView;
	JsBridge jsBridge;
	private RelativeLayout contentView;
	private SecondNavigationTitleView titleView;
	public WebViewFooter footer;
	ProgressBar progressBar;
	NormalErrorPage errorPage;
	private int state = 1;
	private boolean enabled = true;

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabledState(boolean enabled) {
		this.enabled = enabled;
	}

	public void setUrl(String url) {
		this.url = url;
		XLog.v("SearchWebView", this.url);

	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public SearchWebView(Context context) {
		super(context);
		init(context);

	}

	public SearchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public SearchWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context);

	}

	private void init(Context context) {
		this.context = context;
		// The bridge is created before the views because configureWebView reads
		// jsBridge.getVersion() for the user agent.
		jsBridge = new JsBridge(this);
		initViews();
		// Must follow initViews: configureWebView dereferences webView, which is only assigned
		// when the layout is inflated.
		configureWebView();
	}

	// Device models on which the wide viewport and zoom tweaks are skipped
	private static ArrayList blockedModels = new ArrayList();

	static {
		blockedModels.add("MT870");
		blockedModels.add("XT910");
		blockedModels.add("XT928");
		blockedModels.add("MT917");
		blockedModels.add("Lenovo A60");
	}

	/**
	 * Matching is case-sensitive: "vivo X5" is rejected by the substring test, "XT910" by exact
	 * list match, but "XT910 Pro" passes because the list needs an exact match.
	 */
	private boolean isSupportedDevice() {
		String mode = Build.MODEL;
		if (mode.contains("vivo") || blockedModels.contains(mode)) {
			return false;
		}
		return true;
	}

	/**
	 * Back moves one step through the web view's history and consumes the event; at the first
	 * page, or for any other key, the default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			ret = true;
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	/**
	 * Optional settings are looked up by reflection, so a platform lacking a method throws
	 * NoSuchMethodException, which is caught, and the setting is simply left at its default.
	 */
	private void configureWebView() {
		int sdkVersion = CommonUtil.getAndroidSDKVersion();
		WebSettings webSettings = webView.getSettings();

		webSettings.setBuiltInZoomControls(true);
		// The user agent keeps the platform string and appends a downloader token plus the bridge
		// version, so pages can tell they run inside this view.
		webSettings.setUserAgentString(webSettings.getUserAgentString()
				+ "/qqdownloader/" + jsBridge.getVersion());
		webSettings.setJavaScriptEnabled(true);

		Class webSettingsClass = webSettings.getClass();
		try {
			Method method = webSettingsClass.getMethod("setPluginsEnabled",
					new Class[] { boolean.class });
			if (method != null) {
				method.invoke(webSettings, Boolean.valueOf(true));
			}
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Only a SecurityException is logged here; the other reflection failures are dropped
		// silently.
		try {
			Method method = webSettings.getClass().getMethod(
					"setDomStorageEnabled", new Class[] { boolean.class });
			if (method != null) {
				method.invoke(webSettings, true);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e1) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}

		// removeJavascriptInterface exists only from API 11, so on older platforms the lookup
		// fails and the interface named searchBoxJavaBridge_ stays registered.
		try {
			Method method = webView.getClass().getMethod(
					"removeJavascriptInterface", new Class[] { String.class });
			if (method != null) {
				method.invoke(webView, "searchBoxJavaBridge_");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The app cache and the web database share one directory supplied by FileUtil.
		webSettings.setAppCachePath(FileUtil.getWebViewCacheDir());
		webSettings.setDatabasePath(FileUtil.getWebViewCacheDir());
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);

		// Wide viewport, overview mode and hidden zoom buttons apply only to models that pass
		// isSupportedDevice; blocked models keep the platform defaults.
		if (isSupportedDevice()) {
			webSettings.setUseWideViewPort(true);
			// setLoadWithOverviewMode appears at API 7, hence the version check; any failure is
			// ignored.
			if (sdkVersion >= 7) {
				try {
					Method method = webSettings.getClass().getMethod(
							"setLoadWithOverviewMode",
							new Class[] { boolean.class });
					method.invoke(webSettings, true);
				} catch (Exception e) {
				}
			}
			// Zoom buttons are hidden only when DeviceUtils reports multitouch support; built-in
			// zoom stays enabled from above.
			if (DeviceUtils.IS_SURPORT_MUTITOUCH_GESTURER) {
				Field zoomField;

				if (sdkVersion < 11) {
					// Replace the zoom controller with one whose controls are hidden
					try {
						zoomField = WebView.class
								.getDeclaredField("mZoomButtonsController");
						zoomField.setAccessible(true);
						ZoomButtonsController zoom_controll = new ZoomButtonsController(
								webView);
						zoom_controll.getZoomControls().setVisibility(View.GONE);
						try {
							zoomField.set(webView, zoom_controll);
						} catch (Exception e) {
						}
					} catch (Exception e) {
					}
				} else {
					// From API 11 the platform setter hides the buttons, called by reflection so
					// the code still loads on older SDKs.
					try {
						Method method = webView.getSettings().getClass()
								.getMethod("setDisplayZoomControls",
										new Class[] { boolean.class });
						method.invoke(webView.getSettings(), false);
					} catch (Exception e) {
					}
				}

			}
		}
		// Below API 14 the plain chromeClient, which only forwards load progress to the progress
		// bar, is used; later versions wrap a SearchChromeCallback in CompatWebChromeClient.
		if (sdkVersion < 14) {
			webView.setWebChromeClient(chromeClient);
		} else {
			webView.setWebChromeClient(new CompatWebChromeClient(new SearchChromeCallback(this)));
		}
		webView.setWebViewClient(new SearchWebViewClient(this));
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url,
					String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
			}
		});
	}

	/**
	 * Hides the web view and shows the error page set to the given type; startLoading restores the
	 * web view.
	 */
	void showError(int errortype) {
		setContentVisible(false);
		errorPage.setErrorType(errortype);
	}

	/**
	 * Null-guarded so it can be called before the web view exists.
	 */
	final void setSupportZoom2(boolean isSupport) {
		if (webView != null) {
			WebSettings webSettings = webView.getSettings();
			webSettings.setSupportZoom(isSupport);
		}
	}

	/**
	 * A field initializer, so it is assigned after super() and before the constructor body, and is
	 * therefore non-null when init reaches configureWebView.
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);

		}
	};

	/**
	 * inflate attaches the layout to this view, so the findViewById calls that follow search the
	 * new children; the footer starts hidden.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.web_view, this);
		contentView = (RelativeLayout) findViewById(R.id.browser_content_view);
		webView = (WebView) findViewById(R.id.my_webview);
		progressBar = (ProgressBar) findViewById(R.id.loading_view);
		footer = (WebViewFooter) findViewById(R.id.browser_footer_view);
		footer.setVisibility(GONE);
		initTitleView();
		initErrorPage();
	}

	@Override
	public WebView getWebView() {
		return webView;
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public View getFooterView() {
		return footer;
	}

	@Override
	public void setTitleVisible(boolean visible) {
		if (visible) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {

	}

	/**
	 * Any failure, such as no app able to handle the URL, is caught and logged rather than
	 * propagated.
	 */
	@Override
	public void openInBrowser() {
		try {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			intent.putExtra("preActivityTagName", getPreActivityTag());
			getContext().startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final int getPreActivityTag() {
		return 200706;
	}

	/**
	 * INVISIBLE rather than GONE keeps the layout space; exactly one of the error page and the web
	 * view is visible afterwards.
	 */
	private void setContentVisible(boolean visible) {
		if (visible) {
			errorPage.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorPage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
		}
	}

	private void initErrorPage() {
		errorPage = (NormalErrorPage) findViewById(R.id.error_page_view);
		errorPage.setRetryListener(new ErrorPageRetryListener(this));
	}

	/**
	 * The title bar's activity is resolved once, at construction, through getActivity; the bar
	 * starts hidden and can be shown with setTitleVisible.
	 */
	private void initTitleView() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.browser_header_view);
		titleView.setActivity(getActivity());
		titleView.hideRightLayout();
		titleView.setVisibility(GONE);
	}

	@Override
	public Activity getActivity() {
		AstApp.self();
		return AstApp.getCurrentActivity();
	}

	public void resume() {
		jsBridge.onResume();
	}

	public void pause() {
		jsBridge.onPause();
	}

	/**
	 * Resets progress to 0 at once, but posts the load to this thread's looper; url is read when
	 * the task runs, so a setUrl made before then still takes effect.
	 */
	public void startLoading() {
		setContentVisible(true);
		progressBar.setProgress(0);
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl(url);

			}
		});
	}

}
