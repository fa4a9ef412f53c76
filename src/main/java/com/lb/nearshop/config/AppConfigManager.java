/*
 * Holds app-wide settings in one shared instance and, when that instance is created, works out the
 * app's storage directories and creates any that are missing. The directory paths are static
 * fields, so they stay null until getAppconfigManager has run once. Version, download URL, shop
 * bean, score and dev mode are kept in memory only. The push toggle goes through the BaseSpConfig
 * preference helpers and reaches disk only after commit or save2Sp.
 */
package com.lb.nearshop.config;

import android.content.Context;
import android.os.Environment;

import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ShopInHomeBean;

import java.io.File;

/**
 * <p>
 * Description: app配置管理类
 *
 */
public class AppConfigManager extends BaseSpConfig{
    private static AppConfigManager mAppConfigManager;
    private static final String SP_FILE_NAME = "com.lb.nearshop";  // sp文件名
    private static String mSpFileName;
    /**
     * Starts in the formal run mode until setDevMode changes it, and it is never stored in
     * preferences.
     */
    private int devMode = AppConstant.KEY_RUN_MODE_FORMAL;
    public static String DIR_FILE;
    public static String DIR_IMAGE;
    public static String DIR_LOG;   //存放日志文件
    public static String DIR_DOWNLOAD;  //存放下载文件
    public static String DIR_APK;   //存放新版APK
    public static String DIR_PATCH; //存放更新补丁
    public static String DIR_APP_CACHE; //应用缓存

    private String usercode; //用户的usercode

    private String downLoadApkUrl;
    private ShopInHomeBean shopBean;
    private String versionName; // app版本名

    private int versionCode; //app版本号
    private boolean isFirstTime = false;
    private boolean pushToggle;
    /**
     * Stays -1 until setScore is called.
     */
    private long score = -1;

    /**
     * Creates the instance on the first call. On later calls the passed context is used only if
     * the stored one is null, so the first non-null context is kept.
     */
    public static AppConfigManager getAppconfigManager(Context mContext) {
        if (mAppConfigManager == null) {
            mAppConfigManager = new AppConfigManager(mContext);
        } else if (mAppConfigManager.mContext == null) {
            mAppConfigManager.mContext = mContext;
        }
        return mAppConfigManager;
    }

    private AppConfigManager(Context context) {
        // The context must be set before initAppDir, because both directory lookups call methods
        // on mContext.
        super.initBaseConfig(context);
        // Produces "com.lb.nearshop.preferences", the file that holds the push toggle.
        mSpFileName = SP_FILE_NAME+".preferences";
        initAppDir();
    }

    /**
     * 初始化应用所有目录
     */
    private void initAppDir() {
        // The log directory sits under the cache root, and every other directory sits under the
        // files root.
        String cacheDir = getCacheDir();
        String fileDir = getFileDir();
        // 初始化APP文件目录
        DIR_FILE = fileDir.concat("/file");
        // 初始化APP图片目录
        DIR_IMAGE = fileDir.concat("/image");
        // 初始化APP下载目录
        DIR_DOWNLOAD = fileDir.concat("/download");
        // 初始化APP日志文件目录
        DIR_LOG = cacheDir.concat("/log");
        // 初始化APP apk文件目录
        DIR_APK = fileDir.concat("/apk");
        // 初始化APP 补丁文件目录
        DIR_PATCH = fileDir.concat("/patch");
        // 初始化APP应用缓存目录
        DIR_APP_CACHE = fileDir.concat("/cache");

        String[] dirs = { DIR_FILE, DIR_IMAGE, DIR_LOG, DIR_DOWNLOAD, DIR_APK, DIR_PATCH, DIR_APP_CACHE };
        // mkdirs also creates missing parent folders, and directories that already exist are left
        // as they are.
        for (int i = 0; i < dirs.length; i++) {
            File file = new File(dirs[i]);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * 获取Android应用缓存目录/storage/sdcard0/Android/data/<应用程序包名>/cache。
     */
    private String getCacheDir() {
        String dir;
        // When external files storage is available, the app's external cache dir is used.
        // Otherwise the path is built by hand; for package a.b it becomes <storage
        // root>/Android/data/a.b/cache.
        if (mContext.getExternalFilesDir(null) != null) {// 优先缓存到外部
            dir = mContext.getExternalCacheDir().getAbsolutePath();
        } else {// 无法直接缓存到外部则直接输出到sd卡里
            dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + mContext.getPackageName() + "/cache";
        }
        return dir;
    }

    private String getFileDir() {
        String dir;
        // This makes the same choice as getCacheDir, but the fallback path ends in /files, so
        // DIR_IMAGE becomes, for example, <files root>/image.
        if (mContext.getExternalFilesDir(null) != null) {// 优先文件目录到外部
            dir = mContext.getExternalFilesDir(null).getAbsolutePath();
        } else {// 无法保存到外部则直接输出到sd卡里
            dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + mContext.getPackageName() + "/files";
        }
        return dir;
    }

    public int getDevMode() {
        return devMode;
    }

    public void setDevMode(int devMode) {
        this.devMode = devMode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownLoadApkUrl() {
        return downLoadApkUrl;
    }

    public void setDownLoadApkUrl(String downLoadApkUrl) {
        this.downLoadApkUrl = downLoadApkUrl;
    }

    public ShopInHomeBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInHomeBean shopBean) {
        this.shopBean = shopBean;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public boolean isPushToggle() {
        // Returns true when the key was never saved. A value staged by setPushToggle is not
        // visible here until it is committed.
        return getBoolean(mSpFileName, "pre_key_push_toggle", true);
    }

    public void setPushToggle(boolean pushToggle) {
        setBoolean(mSpFileName, "pre_key_push_toggle", pushToggle);
    }
}
