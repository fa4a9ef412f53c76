/*
 * Empty event carrying no payment result, amount or order data.
 */
package com.lb.nearshop.event;

public class PayEndEvent {
    //支付完成
}
