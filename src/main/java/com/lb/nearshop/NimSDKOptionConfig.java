/*
 * Builds the NetEase IM SDK options that NearshopApplication passes to NIMClient.init. These cover
 * storage path, database key, thumbnails, user info, notification text and status bar settings,
 * read receipts and async init, with private server settings applied last. The notification config
 * merges fresh defaults into the user's saved one and writes the result back to preferences.
 * Several steps read ImCache.getContext(), so that context must be set before getSDKOptions runs.
 */
package com.lb.nearshop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.lb.nearshop.im.Preference.PrivatizationConfig;
import com.lb.nearshop.im.Preference.UserPreferences;
import com.lb.nearshop.ui.activity.MainActivity;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * 网易云信Option设置类
 */
class NimSDKOptionConfig {

	/**
	 * The first two methods return null to keep the SDK's default text; only the revoke tip is
	 * customised.
	 */
	private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
		@Override
		public String makeNotifyContent(String nick, IMMessage message) {
			return null; // 采用SDK默认文案
		}

		@Override
		public String makeTicker(String nick, IMMessage message) {
			return null; // 采用SDK默认文案
		}

		@Override
		public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
			return MessageRevokeTip.getRevokeTipContent(item, revokeAccount);
		}
	};

	static SDKOptions getSDKOptions(Context context) {
		SDKOptions options = new SDKOptions();

		// 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
		initStatusBarNotificationConfig(options);


		// 配置 APP 保存图片/语音/文件/log等数据的目录
		options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";

		options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";  // 配置数据库加密秘钥

		options.preloadAttach = true; // 设置附件缩略指否默认下载

		// The thumbnail size matches the maximum edge used by the UI kit's thumbnail view holders.
		options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();  // 缩略图大小

		// Relies on ImCache already holding the application context.
		options.userInfoProvider = new NimUserInfoProvider(ImCache.getContext());  // 设置用户信息提供者。

		options.messageNotifierCustomization = messageNotifierCustomization;// 设置消息通知定制

		options.sessionReadAck = true; //设置是否回执已读消息

		options.animatedImageThumbnailEnabled = true; //缩略图支持gif

		options.asyncInitSDK = true;  //设置异步初始化
		options.reducedIM = false; // 设置是否从IM服务器同步群信息（高级群等)
		options.checkManifestConfig = false; // 设置是否检查app manifest 里的必须配置

		// Runs last, so a non-empty private app key or a non-null server list overrides what was
		// set above; empty values leave the defaults.
		configServerAddress(options); // 私有化配置

		return options;
	}

	/**
	 * Prefers the canonical external cache directory. If that is missing or resolving it throws,
	 * it falls back to the external storage root plus "/" and the package name. Callers then
	 * append "/nim" or "/app".
	 */
	static String getAppCacheDir(Context context) {
		String storageRootPath = null;

		try {
			// SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对数据缓存的重要性及生命周期来决定是否采用此缓存目录.
			// 该存储区在API 19以上不需要写权限，即可配置 <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"
			// android:maxSdkVersion="18" /> 到AndroidManifest中
			if(context.getExternalCacheDir() != null) {
				storageRootPath = context.getExternalCacheDir().getCanonicalPath();
			}
		} catch (IOException e) {
			// The exception is only printed; storageRootPath stays null and the fallback below is
			// used.
			e.printStackTrace();
		}

		// 取不到扩展存储区时，使用外部存储根目录下以包名命名的目录
		if(TextUtils.isEmpty(storageRootPath)){
			/**
			 * 注意：
			 *
			 * 返回的路径必须保证有可写权限，否则APP将无法正常工作！
			 */
			return Environment.getExternalStorageDirectory()+"/" + ImCache.getContext().getPackageName();
		}

		return storageRootPath;
	}

	private static void configServerAddress(final SDKOptions options) {
		// 配置私有化配置类PrivatizationConfig
		String appKey = PrivatizationConfig.getAppKey();
		if (!TextUtils.isEmpty(appKey)) {
			options.appKey = appKey;
		}

		ServerAddresses serverAddresses = PrivatizationConfig.getServerAddresses();
		if (serverAddresses != null) {
			options.serverConfig = serverAddresses;
		}

	}

	// 配置通知栏提醒
	private static void initStatusBarNotificationConfig(final SDKOptions options) {
		// load用户的下拉状态栏配置
		StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
		// load各式各样的提醒配置
		StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
		// A saved user config keeps its own toggles, but the entrance activity, folding and color
		// always come from the fresh defaults.
		if (userConfig != null) {
			// 如果用户之前已经设置过开关项，以用户设置的为准。
			userConfig.notificationEntrance = config.notificationEntrance;
			userConfig.notificationFolded = config.notificationFolded;
			userConfig.notificationColor = config.notificationColor;
			config = userConfig;
		}
		// 持久化用户的下拉状态栏配置
		UserPreferences.setStatusConfig(config);

		// The same merged config that was saved back to preferences is handed to the SDK.
		options.statusBarNotificationConfig = config;
	}

	/**
	 * Builds the defaults and also stores them in ImCache, even when the caller later replaces
	 * them with the user's saved config.
	 */
	private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
		StatusBarNotificationConfig config = new StatusBarNotificationConfig();
		config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
		config.notificationSmallIconId =R.drawable.logo;
		// 呼吸灯配置
		config.ledARGB = Color.GREEN;
		// The green LED blinks 1000 ms on and 1500 ms off.
		config.ledOnMs = 1000;
		config.ledOffMs = 1500;
		// 通知铃声的uri字符串
		config.notificationSound = "android.resource://" + ImCache.getContext().getPackageName() + "/raw/msg";

		// 通知栏颜色
		Resources res = ImCache.getContext().getResources();
		// Uses the app's accent color, read through the IM context's resources.
		config.notificationColor = res.getColor(R.color.colorAccent);

		config.showBadge = true; //重要（仅魅族有效）： 桌面Launcher消息角标功能开关： 收到消息时是否在应用图标右上显示消息气泡
		config.notificationFolded = true; //是否折叠显示
		ImCache.setNotificationConfig(config);
		return config;
	}
}
