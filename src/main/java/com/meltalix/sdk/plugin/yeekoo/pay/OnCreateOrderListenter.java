/*
 * Callback for order creation: onCreateSuccess receives the built Order, and onCreateFail receives
 * a reason text.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

import com.evvivan.sdk.common.proguard.ConfigMarker;

public interface OnCreateOrderListenter extends ConfigMarker {
	/**
	 * @描述 创建支付参数成功
	 */
	public void onCreateSuccess(Order order);

	/**
	 * @描述 创建支付参数失败
	 * 
	 */
	public void onCreateFail(String reason);

}
