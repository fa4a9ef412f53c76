/*
 * Holds a shopping-guide staff member and can be passed between Android components as a
 * Parcelable. writeToParcel writes the id, six strings and two ints in order, and the Parcel
 * constructor reads them back in the same order through CREATOR. The only constructor takes a
 * Parcel, so there is no no-argument constructor.
 */
package com.lb.nearshop.entity.guide;

import android.os.Parcel;
import android.os.Parcelable;

/*******
 * 导购员实体对象
 */
public class GuiderBean implements Parcelable {

    /**导购ID**/
    private int id;
    /**** 导购员Code*/
    private String staffCode;
    /** 店铺Code**/
    private String storeCode;
    /**导购员昵称**/
    private String staffNickName;
    /**导购员头像**/
    private String staffHeadPicUrl;
    /**导购员姓名***/
    private String staffName;
    /**导购员手机号**/
    private String mobileNum;
    /**导购员状态**/
    private int staffStatus;
    /**导购员类型**/
    private int staffType;

     /**
      * Reads must mirror writeToParcel exactly: the id int, then the staffCode, storeCode,
      * staffNickName, staffHeadPicUrl, staffName and mobileNum strings, then the staffStatus and
      * staffType ints. A mismatch gives wrong values or a failed read.
      */
     protected GuiderBean(Parcel in) {
        id = in.readInt();
        staffCode = in.readString();
        storeCode = in.readString();
        staffNickName = in.readString();
        staffHeadPicUrl = in.readString();
        staffName = in.readString();
        mobileNum = in.readString();
        staffStatus = in.readInt();
        staffType = in.readInt();
    }

    /**
     * Android finds this field by name when rebuilding a GuiderBean from a parcel.
     */
    public static final Creator<GuiderBean> CREATOR = new Creator<GuiderBean>() {
        @Override
        public GuiderBean createFromParcel(Parcel in) {
            return new GuiderBean(in);
        }

        @Override
        public GuiderBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new GuiderBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getStaffHeadPicUrl() {
        return staffHeadPicUrl;
    }

    public void setStaffHeadPicUrl(String staffHeadPicUrl) {
        this.staffHeadPicUrl = staffHeadPicUrl;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public int getStaffStatus() {
        return staffStatus;
    }

    public void setStaffStatus(int staffStatus) {
        this.staffStatus = staffStatus;
    }

    public int getStaffType() {
        return staffType;
    }

    public void setStaffType(int staffType) {
        this.staffType = staffType;
    }

    @Override
    public int describeContents() {
        // 0 means nothing special, such as a file descriptor, is in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first as an int. The constructor reads it first too, so the two must stay in
        // step when fields change.
        dest.writeInt(id);
        dest.writeString(staffCode);
        dest.writeString(storeCode);
        dest.writeString(staffNickName);
        dest.writeString(staffHeadPicUrl);
        dest.writeString(staffName);
        dest.writeString(mobileNum);
        dest.writeInt(staffStatus);
        // The last value written. New fields belong after it, with a matching read added at the
        // end of the constructor.
        dest.writeInt(staffType);
    }
}
