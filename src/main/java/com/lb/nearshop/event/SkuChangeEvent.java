/*
 * Event carrying the currently selected SkuBean, stored by reference and replaceable through the
 * setter.
 */
package com.lb.nearshop.event;

import com.lb.nearshop.entity.SkuBean;

public class SkuChangeEvent {
	//sku改变事件传递 当前选中的sku信息
	private SkuBean skuBean;

	public SkuChangeEvent(SkuBean skuBean) {
		this.skuBean = skuBean;
	}

	public SkuBean getSkuBean() {
		return skuBean;
	}

	public void setSkuBean(SkuBean skuBean) {
		this.skuBean = skuBean;
	}
}
