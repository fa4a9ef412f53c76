package com.lb.nearshop.entity.pic;

/**
 * 商品图片Bean
 */
public class ProductPicBean {
	/**
	 * This field has no getter or setter, so only code inside this class can read or write it.
	 */
	private String pictureCode;	//1.主图  2.颜色图片代码
}
