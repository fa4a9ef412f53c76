package com.lb.nearshop.event;

/**
 * This class has no fields. Subscribers decide what to reload when it arrives.
 */
public class ChangeSelfShopEvent {//更改店铺重新加载商品数据 自提店铺
}
