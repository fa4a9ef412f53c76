/*
 * Event carrying the changed UserInfoBean. Listeners receive the same object that was passed in,
 * not a copy.
 */
package com.lb.nearshop.event;

import com.lb.nearshop.entity.UserInfoBean;

public class UserInfoChangeEvent {
	//用户信息修改
	private UserInfoBean userInfoBean;

	public UserInfoChangeEvent(UserInfoBean userInfoBean) {
		this.userInfoBean = userInfoBean;
	}

	public UserInfoBean getUserInfoBean() {
		return userInfoBean;
	}
}
