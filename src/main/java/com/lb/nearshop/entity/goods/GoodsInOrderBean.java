/*
 * Holds one ordered product line and can be passed between Android components as a Parcelable.
 * writeToParcel writes the nine fields in a fixed order, and the Parcel constructor reads them
 * back in that same order through CREATOR. Declaring only this protected constructor removes the
 * implicit no-argument one. So from outside the package and subclasses, instances come only from
 * CREATOR.
 */
package com.lb.nearshop.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单中的商品
 * 商品的基本信息
 */
public class GoodsInOrderBean implements Parcelable {
    /**价格**/
    private String price;
    /**商品图片URL**/
    private String productPicUrl;
    /**商品名称**/
    private String productName;
    /**商品所属数量**/
    private int productSum;
    /**商品折扣后的价格*/
    private String discountPrice;
    /**商品所属颜色*/
    private String color;
    /***商品所属尺寸**/
    private String size;
    /***积分**/
    private String perTransScore;
    /**1已申请售后，0未**/
    private int haveAppliedForAfterSale;

    /**
     * Reads must follow writeToParcel exactly: the productSum int, then the color, size, price,
     * discountPrice, productPicUrl, productName and perTransScore strings, then one int. Swapping
     * two reads would silently put values into the wrong fields.
     */
    protected GoodsInOrderBean(Parcel in) {
        productSum = in.readInt();
        color = in.readString();
        size = in.readString();
        price = in.readString();
        discountPrice = in.readString();
        productPicUrl = in.readString();
        productName = in.readString();
        perTransScore = in.readString();
        // The last int in the parcel. Anything appended to writeToParcel must be read after it.
        haveAppliedForAfterSale=in.readInt();
    }

    public int getProductSum() {
        return productSum;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPerTransScore() {
        return perTransScore;
    }

    public void setPerTransScore(String perTransScore) {
        this.perTransScore = perTransScore;
    }

    public int getHaveAppliedForAfterSale() {
        return haveAppliedForAfterSale;
    }

    public void setHaveAppliedForAfterSale(int haveAppliedForAfterSale) {
        this.haveAppliedForAfterSale = haveAppliedForAfterSale;
    }

    /**
     * Android looks up this public static field by name to rebuild instances after a parcel round
     * trip.
     */
    public static final Creator<GoodsInOrderBean> CREATOR = new Creator<GoodsInOrderBean>() {
        @Override
        public GoodsInOrderBean createFromParcel(Parcel in) {
            return new GoodsInOrderBean(in);
        }

        @Override
        public GoodsInOrderBean[] newArray(int size) {
            // Returns an array of nulls; the framework fills the slots itself.
            return new GoodsInOrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is unused. Any new field must be added here and in the constructor at
        // the same position.
        dest.writeInt(productSum);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeString(price);
        dest.writeString(discountPrice);
        dest.writeString(productPicUrl);
        dest.writeString(productName);
        dest.writeString(perTransScore);
        dest.writeInt(haveAppliedForAfterSale);
    }
}
