package com.lb.nearshop.event;

/**
 * 充值成功
 */
public class ChargeSuccessEvent {
}
