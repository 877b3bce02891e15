package com.evvivan.sdk.plugin.bean;

/**
 * 渠道订单
 */
public class Order {
}
