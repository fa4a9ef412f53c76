/*
 * Holds one store summary for a member (codes, level, score, name, logo URL, balance, address,
 * coordinates and phone) and can be passed through Java serialization or an Android Parcel. Parcel
 * writing and reading walk the fields in one fixed order that both methods must share. Score and
 * balance getters drop a zero fraction from whole-number text, while setters store input
 * unchanged.
 */
package com.lb.nearshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShopInHomeBean implements Serializable,Parcelable{
    private String memberCode;//会员代码
    private int levelCode; //店铺等级
    private String score; //个人积分
    private String storeName;//店铺名称
    private String storeLogoUrl;//店铺logo图片地址
    private String accountBalance; // 账户余额
    private String connectAddress; // 联系地址
    private String storeCode; // 商铺代码
    private String longitude;// 经度
    private String latitude;// 纬度
    private String mobileNum;//手机号码

    public ShopInHomeBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with levelCode the only int;
     * reordering one method without the other shifts every later value into the wrong field.
     */
    protected ShopInHomeBean(Parcel in) {
        memberCode = in.readString();
        levelCode = in.readInt();
        score = in.readString();
        storeName = in.readString();
        storeLogoUrl = in.readString();
        accountBalance = in.readString();
        connectAddress = in.readString();
        storeCode = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        mobileNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberCode);
        dest.writeInt(levelCode);
        dest.writeString(score);
        dest.writeString(storeName);
        dest.writeString(storeLogoUrl);
        dest.writeString(accountBalance);
        dest.writeString(connectAddress);
        dest.writeString(storeCode);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(mobileNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: Android uses it to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<ShopInHomeBean> CREATOR = new Creator<ShopInHomeBean>() {
        @Override
        public ShopInHomeBean createFromParcel(Parcel in) {
            return new ShopInHomeBean(in);
        }

        @Override
        public ShopInHomeBean[] newArray(int size) {
            return new ShopInHomeBean[size];
        }
    };

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public int getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }

    // 整数值去掉小数部分
    public String getScore() {
        // Null passes straight through; otherwise the text is parsed as a float and only loses its
        // decimal part when that part is zero.
        if (score == null) {
            return score;
        }
        try {
            float parseFloat = Float.parseFloat(score);
            int intValue = (int) parseFloat;
            // Example: "12.0" parses to 12.0, casts to 12, compares equal and returns "12"; "12.5"
            // casts to 12, differs and falls through to the original "12.5". "3e9" casts to
            // Integer.MAX_VALUE, so it also comes back unchanged.
            if (parseFloat == intValue) {
                return intValue+"";
            }
        } catch (NumberFormatException e) {
            return score;
        }
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }

    // 整数值去掉小数部分
    public String getAccountBalance() {
        // Same trimming as getScore: "100.00" comes back as "100", while "99.5", non-numeric text
        // and null come back untouched.
        if (accountBalance == null) {
            return accountBalance;
        }
        try {
            float parseFloat = Float.parseFloat(accountBalance);
            int intValue = (int) parseFloat;
            if (parseFloat == intValue) {
                return intValue+"";
            }
        } catch (NumberFormatException e) {
            return accountBalance;
        }
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

}
