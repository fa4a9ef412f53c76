/*
 * Stores the user's profile, tokens and app flags in userConfig.preferences, one key per value.
 * getInstance creates a single instance lazily, and its constructor copies most stored values into
 * fields. The getters, however, read the file on every call, and the setters stage into the shared
 * editor. Changes therefore persist and show up in getters only after commit or save2Sp. Every
 * string setter maps null to an empty string, which matches the getters' default for a missing
 * key.
 */
package com.lb.nearshop.config;

import android.content.Context;

/**
 * <p/>
 * Description: 用户基本配置信息管理类
 */
public class UserConfigManager extends BaseSpConfig {
    private static UserConfigManager mUserConfigManager;
    // sp文件名
    private static final String SP_FILE_NAME = "userConfig";
    private static String mSpFileName;
    private static final int TENANTID = 2;

    private String usercode; //用户的usercode

    private String curStoreCode; // 用户当前商家
    private String userToken;
    private String userName;
    private String realname;
    private String mobileNum;
    private String userImageUrl; //用户照片的url
    private String districtInfo;
    private boolean isFirstTime;
    private boolean showUpdate;

    private String imToken;
    private String accId;

    private UserConfigManager(Context context) {
        super.initBaseConfig(context);
        // Must run before importPref2Mem, which reads every key from this file name.
        mSpFileName = SP_FILE_NAME + ".preferences";
        importPref2Mem();
    }

    /**
     * 将配置文件的属性放入内存中
     */
    private void importPref2Mem() {
        // The copy is taken once, at construction, and later setters do not update these fields.
        // The mobile number key is not copied.
        usercode = getString(mSpFileName, "pre_key_userId", "");
        userToken = getString(mSpFileName, "pre_key_userToken", "");
        userName = getString(mSpFileName, "pre_key_userName", "");
        realname = getString(mSpFileName, "pre_key_realname", "");
        // This field is loaded from pre_key_app_init, the same key that isAppInitTag reads, and
        // defaults to true.
        isFirstTime = getBoolean(mSpFileName, "pre_key_app_init", true);
        userImageUrl = getString(mSpFileName, "pre_key_user_url", "");
        districtInfo = getString(mSpFileName, "pre_key_district", "");
        imToken = getString(mSpFileName, "pre_key_imToken", "");
        accId = getString(mSpFileName, "pre_key_accid", "");
        curStoreCode = getString(mSpFileName, "pre_key_cur_store_code", "");
    }

    /**
     * Creates the instance on first use. After that, a new context replaces the stored one only
     * when the stored one is null.
     */
    public static UserConfigManager getInstance(Context mContext) {
        if (mUserConfigManager == null) {
            mUserConfigManager = new UserConfigManager(mContext);
        } else if (mUserConfigManager.mContext == null) {
            mUserConfigManager.mContext = mContext;
        }
        return mUserConfigManager;
    }

    public String getUserId() {
        return getString(mSpFileName, "pre_key_userId", "");
    }

    public void setUserId(String usercode) {
        // Null becomes "", so getUserId returns "" both when the id was never set and when it was
        // set to null.
        setString(mSpFileName, "pre_key_userId",
                usercode == null ? "" : usercode);
    }

    public Integer getPreUserId() {
        // Returns -1 when no previous user id has been stored.
        return getInt(mSpFileName, "pre_key_preuserId", -1);
    }

    public void setPreUserId(Integer userId) {
        // The argument is unboxed for the comparison, so null throws NullPointerException. Zero
        // and every other value are stored unchanged.
        setInt(mSpFileName, "pre_key_preuserId", userId == 0 ? 0 : userId);
    }

    public String getUserToken() {
        return getString(mSpFileName, "pre_key_userToken", "");
    }

    public void setUserToken(String userToken) {
        setString(mSpFileName, "pre_key_userToken",
                userToken == null ? "" : userToken);

    }

    public String getCurStoreCode() {
        return getString(mSpFileName, "pre_key_cur_store_code", "");
    }

    public void setCurStoreCode(String curStoreCode) {
        setString(mSpFileName, "pre_key_cur_store_code",
                curStoreCode == null ? "" : curStoreCode);
    }

    public String getUserName() {
        return getString(mSpFileName, "pre_key_userName", "");
    }

    public void setUserName(String userName) {
        setString(mSpFileName, "pre_key_userName",
                userName == null ? "" : userName);
    }

    public String getRealname() {
        return getString(mSpFileName, "pre_key_realname", "");
    }

    public void setRealname(String realname) {
        setString(mSpFileName, "pre_key_realname",
                realname == null ? "" : realname);
    }

    public String getUserImageUrl() {
        return getString(mSpFileName, "pre_key_user_url", "");
    }

    public void setUserImageUrl(String userImageUrl) {
        setString(mSpFileName, "pre_key_user_url",
                userImageUrl == null ? "" : userImageUrl);
    }
    /**
     * The mobile number is read from the file only and is never held in a field.
     */
    public String getMobileNum() {
        return getString(mSpFileName, "pre_key_mobile_num", "");
    }

    public void setMobileNum(String mobileNum) {
        setString(mSpFileName, "pre_key_mobile_num",
                mobileNum == null ? "" : mobileNum);
    }

    public String getDistrictInfo() {
        return getString(mSpFileName, "pre_key_district", "");
    }

    public void setDistrictInfo(String districtInfo) {
        setString(mSpFileName, "pre_key_district",
                districtInfo == null ? "" : districtInfo);
    }

    public boolean isAppInitTag() {
        return getBoolean(mSpFileName, "pre_key_app_init", true);
    }

    public void setAppInitTag(boolean appInitTag) {
        setBoolean(mSpFileName, "pre_key_app_init", appInitTag);
    }

    public boolean isPushMessage() {
        // Push messages count as on until a false value is committed.
        return getBoolean(mSpFileName, "pre_key_push_message", true);
    }

    public void setIsPushMessage(boolean message) {
        setBoolean(mSpFileName, "pre_key_push_message", message);
    }

    public boolean isFirstTime() {
        // Reads pre_key_is_first_in, which is separate from the pre_key_app_init key of
        // isAppInitTag. Both return true until a false value is committed.
        return getBoolean(mSpFileName, "pre_key_is_first_in", true);
    }

    public void setFirstTime(boolean isFirstTime) {
        setBoolean(mSpFileName, "pre_key_is_first_in", isFirstTime);
    }

    public boolean isShowUpdate() {
        // Returns true until a false value is committed.
        return getBoolean(mSpFileName, "pre_key_is_show_update", true);
    }

    public void setShowUpdate(boolean showUpdate) {
        setBoolean(mSpFileName, "pre_key_is_show_update", showUpdate);
    }

    public String getImToken() {
        return getString(mSpFileName, "pre_key_imToken", "");
    }

    public void setImToken(String imToken) {
        setString(mSpFileName, "pre_key_imToken", imToken == null ? "" : imToken);
    }

    public String getAccId() {
        return getString(mSpFileName, "pre_key_accid", "");
    }

    public void setAccId(String accId) {
        setString(mSpFileName, "pre_key_accid", accId == null ? "" : accId);
    }

}
