/*
 * Carries the staff code of the guide the user is bound to; null until filled by parsing.
 */
package com.lb.nearshop.entity.guide;

/**
 * 用户已绑定的导购员
 */
public class BindGuideBean {
    private String staffCode;//导购员code

    public String getStaffCode() {
        return staffCode;
    }
}
