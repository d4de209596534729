/*
 * Picks one IBaseChannelInfo implementation for the running package and forwards channel queries
 * to it. The static table pairs package names read from string resources with adapter class names.
 * The singleton constructor matches the app's package name against that table, creates the
 * matching adapter by reflection, and falls back to QQPlazaVersionAdapter. Most is* predicates
 * compare the delegate's ChannelVersion; isSugar and isPresetChannel read the package name and
 * application flags instead. A few settings are read lazily and cached on the single instance.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Settings;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.util.ReflectUtils;
import qd.tencent.market.manager.coolmart.CoolmartLiteVersionAdapter;
import qd.tencent.market.manager.coolmart.CoolmartVersionAdapter;

/**
 * 渠道代理类
 * 代理一个渠道具体实现类
 */
public class ChannelInfoProxy implements IBaseChannelInfo {
	// 单例
	private static ChannelInfoProxy instance = null;
	
	/**
	 * Set in the constructor; a package with no table row gets the fallback adapter.
	 */
	private IBaseChannelInfo delegate;// 当前渠道的具体实现
	
	// 静态渠道信息：包名与渠道实现类名
	private static final String[][] channelPackageMap = {
        {getAppString(R.string.channel_package_name_coolmart),
            CoolmartVersionAdapter.class.getName()},
        {getAppString(R.string.channel_package_name_sprite),
            SpriteVersionAdapter.class.getName()},
        {getAppString(R.string.channel_package_name_coolmart_lite),
            CoolmartLiteVersionAdapter.class.getName()},
        {getAppString(R.string.channel_package_name_zte),
            ZteVersionAdapter.class.getName()},
        {getAppString(R.string.channel_package_name_qqdownloader),
            DevVersionAdapter.class.getName()},
        {getAppString(R.string.channel_package_name_zte_market),
            ZteMarketVersionAdapter.class.getName()},
        {getAppString(R.string.channel_package_name_nubia),
        	NubiaVersionAdapter.class.getName()}
	};
	
	/**
	 * Protected, so callers go through getInstance. The static table is filled when the class
	 * loads through AstApp.getInstance(), so the application object must exist before this class
	 * is first used. The loop does not stop at a match, so if two rows shared a package name the
	 * later row's class would win.
	 */
	protected ChannelInfoProxy() {
	    String packagename = AstApp.getInstance().getPackageName();
	    for (int i = 0; i < channelPackageMap.length; i++) {
	        String pkg = channelPackageMap[i][0];
            if (pkg.equals(packagename)) {
                delegate = (IBaseChannelInfo) ReflectUtils
                        .newInstance(channelPackageMap[i][1]);
            }
        }
	    // A package with no row, such as the one named by channel_package_name_sugar, gets
	    // QQPlazaVersionAdapter, whose version is QQPLAZA.
	    if (null == delegate) {
	    	delegate = new QQPlazaVersionAdapter();
			XLog.v("ChannelInfoProxy", "default version");
		}
	    XLog.v("ChannelInfoProxy", "qua:" + this.delegate.getQua());
	}
	
	/**
	 * Synchronized so two threads cannot each build a proxy on first use.
	 */
	public static synchronized ChannelInfoProxy getInstance() {
		if (instance == null) {
			instance = new ChannelInfoProxy();
		}
		return instance;
	}
	
	
	private static String getAppString(int stringId){
	    return AstApp.getInstance().getString(stringId);
	}
	
	public boolean isZteMarket() {
		return this.delegate.getVersion() == IBaseChannelInfo.ChannelVersion.ZTE_MAEKET;
	}

	public boolean isZte() {
		return delegate.getVersion() == IBaseChannelInfo.ChannelVersion.ZTE;
	}

	public boolean isCoolmart() {
		return delegate.getVersion() == IBaseChannelInfo.ChannelVersion.COOLMART;
	}

	public boolean isCoolmartLite() {
		return delegate.getVersion() == IBaseChannelInfo.ChannelVersion.COOLMART_LITE;
	}

	/**
	 * Sugar has no table row, so it is detected by package name rather than by version.
	 */
	public boolean isSugar() {
		return getAppString(R.string.channel_package_name_sugar).equals(AstApp.getInstance().getPackageName());
	}
	
	public boolean isNubia() {
		return delegate.getVersion() == IBaseChannelInfo.ChannelVersion.NUBIA;
	}

	/** A phone maker's own build (ZTE, ZTE market, Nubia, sugar): no update reminder or About row of the store's. */
	public boolean isCustomChannel() {
		return isZte() || isZteMarket() || isNubia() || isSugar();
	}

	public boolean isCoolmartFamily() {
		return isCoolmart() || isCoolmartLite();
	}

	/**
	 * 是否为 DEV包
	 */
	/** The ZTE market's build: its fourth tab is the update list. */
	public boolean isUpdateTabChannel() {
		return isZteMarket();
	}

	/** A phone maker's build (ZTE, Nubia). */
	public boolean isPartnerChannel() {
		return isZte() || isNubia();
	}

	/** Installed with the system (a preset app). */
	public boolean isPresetChannel() {
		// Tests the FLAG_SYSTEM bit of the app's flags, so it is true for a system install
		// whatever the channel is.
		return (AstApp.getInstance().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public boolean isDev() {
		return delegate.getVersion() == IBaseChannelInfo.ChannelVersion.DEV;
	}
	
	@Override
	public String getChannelPath() {
		return this.delegate.getChannelPath();
	}

	@Override
	public String getQua() {
		return this.delegate.getQua();
	}

	@Override
	public ComponentName[] getComponentNames() {
		return this.delegate.getComponentNames();
	}

	@Override
	public IBaseChannelInfo.ChannelVersion getVersion() {
		return this.delegate.getVersion();
	}

	@Override
	public boolean supportsUpdatableSum() {
		return this.delegate.supportsUpdatableSum();
	}

	@Override
	public boolean isPushEnabled() {
		return this.delegate.isPushEnabled();
	}
	
	@Override
	public boolean isSearchEnabled() {
		return this.delegate.isSearchEnabled();
	}

	@Override
	public boolean isShortcutEnabled() {
		return this.delegate.isShortcutEnabled();
	}

	// 渠道缓存过期时间，首次使用时从设置读取，默认1800
	private long cacheExpireInterval = -1;
	
	public long getCacheExpireInterval(){
		// -1 also means "not read yet", so a stored setting of -1 would be read again on every
		// call.
		if(-1==cacheExpireInterval){
			cacheExpireInterval = Settings.getInstance().getLong("channel_cache_expire_inteval", 1800L);
		}
		
		return cacheExpireInterval;
	}

    private Boolean silentInstallCache;

    public boolean isSilentInstallSupported() {
        // null means not checked yet; the PackageUtils answer is then kept for the life of the
        // singleton, so a later change in install permission is not seen.
        if (silentInstallCache == null) {
            silentInstallCache = PackageUtils.canSilentInstall(AstApp.getInstance());
        }
        return silentInstallCache;
    }

	/**
	 * isCoolmartFamily()或isDev()成立，且支持静默安装或设置项已开启时为true
	 * @return
	 */
	public boolean needsSpecialHandling() {
	    // Example: a DEV build without silent install returns the settings flag, while a QQPLAZA
	    // build returns false whatever the settings say.
	    return (getInstance().isCoolmartFamily() || getInstance().isDev()) && (getInstance().isSilentInstallSupported() || Settings.getInstance().isSpecialHandlingEnabled());
	}
	
	@Override
	public int getVersionCode() {
		return this.delegate.getVersionCode();
	}

	/** The About page's security-policy line, switched on by the server's settings. */
	public boolean isPolicySecurityEnabled() {
		return Settings.getInstance().getBoolean("policy_security_enabled", false);
	}


	/** The detail page's "supported by" line, switched on by the server's settings. */
	public boolean isTencentSupportShown() {
		return Settings.getInstance().getBoolean("tencent_support_shown", false);
	}
}
