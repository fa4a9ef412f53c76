/*
 * Event wrapping the chosen ExpressBean. The constructor stores the reference as given, and the
 * setter can replace it later.
 */
package com.lb.nearshop.event;

import com.lb.nearshop.entity.ExpressBean;

public class SelectExpressEvent {
	//选择快递公司事件
	private ExpressBean expressBean;

	public SelectExpressEvent(ExpressBean expressBean) {
		this.expressBean = expressBean;
	}

	public ExpressBean getExpressBean() {
		return expressBean;
	}

	public void setExpressBean(ExpressBean expressBean) {
		this.expressBean = expressBean;
	}
}
