/*
 * Holds one shopping cart item (product, SKU, colour, size, prices, store, and flags for invalid
 * and checked) and lets it pass between Android components as a Parcelable or through Java
 * serialization. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel stores no field names. CREATOR rebuilds instances by calling that
 * constructor.
 */
package com.lb.nearshop.entity.shopcart;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GoodsInShopCartBean implements Parcelable, Serializable {
	private int productSum;
	private String colorPicUrl;
	private String productCode;
	private String color;
	private String size;
	private float price;
	private float discountPrice;
	private boolean isInvalid; //是否失效
	private String skuCode;
	private String productName;
	private boolean checked; //是否选中
	private String storeCode;
	private int sum;

	public int getProductSum() {
		return productSum;
	}

	public void setProductSum(int productSum) {
		this.productSum = productSum;
	}

	public String getColorPicUrl() {
		return colorPicUrl;
	}

	public void setColorPicUrl(String colorPicUrl) {
		this.colorPicUrl = colorPicUrl;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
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

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public boolean isInvalid() {
		return isInvalid;
	}

	public void setInvalid(boolean invalid) {
		isInvalid = invalid;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public float getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(float discountPrice) {
		this.discountPrice = discountPrice;
	}

	/**
	 * No special objects such as file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format. The Parcel constructor reads back in exactly this
		// sequence, so adding or moving a field means changing both places together.
		dest.writeInt(this.productSum);
		dest.writeString(this.colorPicUrl);
		dest.writeString(this.productCode);
		dest.writeString(this.color);
		dest.writeString(this.size);
		dest.writeFloat(this.price);
		dest.writeFloat(this.discountPrice);
		// A Parcel has no boolean slot here, so the flag goes out as one byte, 1 for true and 0
		// for false.
		dest.writeByte(this.isInvalid ? (byte) 1 : (byte) 0);
		dest.writeString(this.skuCode);
		dest.writeString(this.productName);
		dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
		dest.writeString(this.storeCode);
		dest.writeInt(this.sum);
	}

	/**
	 * Reads fields in the order writeToParcel wrote them. Reading one out of step shifts every
	 * later value, for example a float read where a string was written.
	 */
	protected GoodsInShopCartBean(Parcel in) {
		this.productSum = in.readInt();
		this.colorPicUrl = in.readString();
		this.productCode = in.readString();
		this.color = in.readString();
		this.size = in.readString();
		this.price = in.readFloat();
		this.discountPrice = in.readFloat();
		// Any nonzero byte counts as true, which matches the 1 written for true.
		this.isInvalid = in.readByte() != 0;
		this.skuCode = in.readString();
		this.productName = in.readString();
		this.checked = in.readByte() != 0;
		this.storeCode = in.readString();
		this.sum = in.readInt();
	}

	/**
	 * Parcelable requires this static field. Android uses it to rebuild single beans and typed
	 * arrays from a Parcel.
	 */
	public static final Creator<GoodsInShopCartBean> CREATOR = new Creator<GoodsInShopCartBean>() {
		@Override
		public GoodsInShopCartBean createFromParcel(Parcel source) {
			return new GoodsInShopCartBean(source);
		}

		@Override
		public GoodsInShopCartBean[] newArray(int size) {
			// Returns an array of nulls of the requested length for the framework to fill.
			return new GoodsInShopCartBean[size];
		}
	};
}
