/*
 * Holds a user's basic profile (app user code, nickname, mobile number, avatar URL and sex, all
 * Strings) and supports both Parcelable and Serializable transfer. writeToParcel and the Parcel
 * constructor handle the five strings in the same order and must stay in step.
 */
package com.lb.nearshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserInfoBean implements  Parcelable , Serializable{
    //用户基本信息
    private String appUserCode;//App用户代码
    private String nickName;//用户昵称
    private String mobileNum;//手机号码
    private String headPicUrl;//用户头像地址
    private String sex;//用户性别

    /**
     * This is the only declared constructor, so Java supplies no no-argument one; outside this
     * package and subclasses, instances come from CREATOR or from deserialization.
     */
    protected UserInfoBean(Parcel in) {
        appUserCode = in.readString();
        nickName = in.readString();
        mobileNum = in.readString();
        headPicUrl = in.readString();
        sex = in.readString();
    }
    /**
     * Android calls createFromParcel to rebuild a bean from a Parcel and newArray to allocate
     * typed arrays.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appUserCode);
        dest.writeString(nickName);
        dest.writeString(mobileNum);
        dest.writeString(headPicUrl);
        dest.writeString(sex);
    }

    public String getAppUserCode() {
        return appUserCode;
    }

    public void setAppUserCode(String appUserCode) {
        this.appUserCode = appUserCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
