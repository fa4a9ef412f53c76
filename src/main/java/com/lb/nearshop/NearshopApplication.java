/*
 * Application entry point that sets up process-wide services in a fixed order on creation. That
 * order is leak detection, utilities and logging, user and app config, and the HTTP client with a
 * data source chosen from the run mode. After the HTTP client come analytics, the NetEase IM SDK,
 * crash reporting and hot fix, push, the rich-text cache and fragment handling. The instance is
 * also exposed through two static accessors.
 */
package com.lb.nearshop;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.http.ApiClient;
import com.lb.nearshop.http.ApiConstants;
import com.lb.nearshop.http.configuration.ApiConfiguration;
import com.lb.nearshop.im.Preference.Preferences;
import com.lb.nearshop.im.Preference.UserPreferences;
import com.lb.nearshop.im.online.DemoOnlineStateContentProvider;
import com.lb.nearshop.im.session.NimDemoLocationProvider;
import com.lb.nearshop.im.session.SessionHelper;
import com.lb.nearshop.util.ChannelUtil;
import com.lb.nearshop.util.lb.SystemUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.zzhoujay.richtext.RichText;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class NearshopApplication extends Application {

	private UserConfigManager mUserConfigManager;

	/**
	 * Both statics are set in onCreate; getAppContext and context() return null if called before
	 * it runs.
	 */
	private static NearshopApplication instance;
	public static Context getAppContext() {
		return instance;
	}
	/**
	 * Holds getApplicationContext(), which context() casts back to NearshopApplication.
	 */
	static Context _context;

	/**
	 * 获取Application实例
	 * 
	 */
	public synchronized static NearshopApplication context() {
		return (NearshopApplication) _context;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		_context = getApplicationContext();
		// The early return inside only skips the install; the remaining onCreate steps still run
		// in the analyzer process.
		initLeakCanary();
		// 这里实际上初始化了全局上下文
		Utils.init(this);
		// Utils.init just above must precede this and every LogUtils or ToastUtils use.
		initLog();
		// Creates or fetches the user config singleton and keeps it in a field.
		mUserConfigManager = UserConfigManager.getInstance(this);

		// Called for its side effect of creating the app config singleton; the next lookup reads
		// its dev mode.
		AppConfigManager.getAppconfigManager(this);

		// The builder collects the settings that ApiClient.init receives once built.
		ApiConfiguration.Builder builder = ApiConfiguration.builder();
		// 开发模式为3时使用数据源类型3，否则使用类型1
		if (AppConfigManager.getAppconfigManager(this).getDevMode() == AppConstant.KEY_RUN_MODE_FORMAL) {
			builder.dataSourceType(ApiConstants.DATA_FORMAL);
		} else {
			builder.dataSourceType(ApiConstants.DATA_DEVELOP);
		}
		ApiClient.init(builder.build());
		initAnalysis();
		initIM();
		initBugly();
		initPush();
		//初始化富文本图片缓存
		RichText.initCacheDir(this);
		// Runs after initBugly, so the exception handler's CrashReport calls reach an already
		// initialized reporter.
		initFragmentation();

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext, before onCreate, so classes from secondary dex files can
		// load during startup.
		MultiDex.install(base);
	}



	private void initLeakCanary() {
		if (LeakCanary.isInAnalyzerProcess(this)) {
			// This process is dedicated to LeakCanary for heap analysis.
			// You should not init your app in this process.
			return;
		}
		LeakCanary.install(this);
	}


	/**
	 * 初始化统计分析
	 */
	private void initAnalysis(){
		// 关闭调试模式
		MobclickAgent.setDebugMode(false);
		//false 关闭 默认true（SDK在统计Session时，“自动埋点”功能会使用到
		MobclickAgent.openActivityDurationTrack(false);
		//自定义Channel
		MobclickAgent.startWithConfigure(
				new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", ChannelUtil.getChannel(this,"DEFAULT_CHANNEL")));
	}

	/**
	 * 初始化Fragmentation
	 */
	private void initFragmentation(){
		Fragmentation.builder()
		// 显示悬浮球
				.stackViewMode(Fragmentation.BUBBLE)
				.debug(false)
					/*
					 * 可以获取到{@link me.yokeyword.fragmentation.exception.AfterSaveStateTransactionWarning}
					 * 在遇到After onSaveInstanceState时，不会抛出异常，会回调到下面的ExceptionHandler
					 */
				.handleException(new ExceptionHandler() {
					@Override
					public void onException(Exception e) {
						// Fragment errors are sent to Bugly as caught exceptions rather than
						// crashing the app.
						CrashReport.postCatchedException(e);
					}
				})
				.install();
	}

	/**
	 * 初始化网易云信
	 */
	private void initIM()
	{
		// Must precede NIMClient.init, because getSDKOptions reads ImCache.getContext() for the
		// user info provider, the cache path fallback and notification resources.
		ImCache.setContext(this);
		// SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
		NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
		// 以下逻辑只在主进程初始化时执行
		if (inMainProcess()) {
			// onCreate runs in every process of the app, so the SDK init above runs everywhere
			// while pinyin, UI kit and notification setup run only in the main process.
			PinYin.init(this);
			PinYin.validate();
			initUIKit();

			// Applies the stored notification toggle to the SDK.
			NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

			// 注册自定义推送消息处理，这个是可选项
			NIMInitManager.getInstance().init(true);
		}
	}
	/**
	 * 初始化bugly
	 */
	private void initBugly()
	{
		Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
		// Together these four flags let hot-fix patches download and apply automatically and
		// prompt the user to restart.
		Beta.enableHotfix =true;
		Beta.canAutoDownloadPatch =true;
		Beta.canNotifyUserRestart =true;
		Beta.canAutoPatch =true;
		// Uses the same channel lookup and fallback as the analytics setup, so both report the
		// same channel.
		CrashReport.setAppChannel(getApplicationContext(),ChannelUtil.getChannel(this,"DEFAULT_CHANNEL"));
		CrashReport.setAppVersion(getApplicationContext(), AppUtils.getAppVersionName());

		CrashReport.initCrashReport(getApplicationContext());
	}

	//极光推送 初始化进行，其实只是 init JPushInterface结束后就是开启的极光推送。
	private void initPush() {
		JPushInterface.setDebugMode(false);// 关闭日志
		JPushInterface.init(this); // 初始化 JPush
	}

	/**
	 * Log的初始化
	 */
	private void initLog(){
		//log的配置,默认cat
		final LogUtils.Config config = LogUtils.getConfig()
				.setLogSwitch(false)// 设置当前的log开关
				.setConsoleSwitch(false)// 设置控制台，打印log的开关
				.setGlobalTag(null)// 设置Log标签
				.setLogHeadSwitch(true)// 设置Log的头标志
				.setLog2FileSwitch(false)// 设置是否保存在本地
				.setDir("")// 设置本地文件的目录
				.setFilePrefix("")
				.setBorderSwitch(true)// Log的边框开关
				.setConsoleFilter(Log.VERBOSE)// 控制台的过滤界别
				.setFileFilter(Log.VERBOSE)// 设置file的过滤界别
				.setStackDeep(1);// 设置栈的层级
		// 异步打印
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtils.d(config.toString());
			}
		}).start();
	}



















	// 如果返回值为null，则全部使用默认参数。
	private LoginInfo getLoginInfo() {
		// Both account and token must be non-empty, otherwise null is returned and the SDK starts
		// with no user.
		String account = Preferences.getUserAccount();
		String token = Preferences.getUserToken();

				if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
			// 缓存用户账号
			ImCache.setAccount(account.toLowerCase());
			// Only the cached account is lower-cased; LoginInfo gets the account as stored, so
			// "AbC" is cached as "abc" but logs in as "AbC".
			return new LoginInfo(account, token);
		} else {
			return null;
		}
	}

	private boolean inMainProcess() {
		String packageName = getPackageName();
		String processName = SystemUtil.getProcessName(this);
		// True only when the current process name equals the package name, that is, in the default
		// process.
		return packageName.equals(processName);
	}

	/**
	 * 初始化Im UIKit
	 */
	private void initUIKit() {
		// 初始化，设置地址查询服务
		NimUIKit.init(this, buildUIKitOptions());
		NimUIKit.setLocationProvider(new NimDemoLocationProvider());

		// IM 会话窗口的定制初始化。
		SessionHelper.init();

		//设置用户在线状态查询提供者
		NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
	}

	private UIKitOptions buildUIKitOptions() {
		UIKitOptions options = new UIKitOptions();
		// The UI kit cache sits under the same root as the SDK's "/nim" directory, in an "/app"
		// subfolder.
		options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
		return options;
	}
}
