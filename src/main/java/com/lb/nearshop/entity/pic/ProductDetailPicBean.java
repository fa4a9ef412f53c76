/*
 * Plain data holder for one product detail picture: a URL, a picture code, a sort key and an id,
 * all kept as strings with no checks.
 */
package com.lb.nearshop.entity.pic;

/**
 * 商品详情图片Bean
 */

public class ProductDetailPicBean {
	private String productDetailPicUrl;
	private String productDetailPictureCode;
	/**
	 * Kept as text, so string comparison would put "10" before "9".
	 */
	private String sortNum;
	private String id;

	public String getProductDetailPicUrl() {
		return productDetailPicUrl;
	}

	public void setProductDetailPicUrl(String productDetailPicUrl) {
		this.productDetailPicUrl = productDetailPicUrl;
	}

	public String getProductDetailPictureCode() {
		return productDetailPictureCode;
	}

	public void setProductDetailPictureCode(String productDetailPictureCode) {
		this.productDetailPictureCode = productDetailPictureCode;
	}

	public String getSortNum() {
		return sortNum;
	}

	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
