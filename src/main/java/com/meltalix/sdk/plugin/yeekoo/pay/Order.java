/*
 * Gson model of an order-creation reply with code, message and orderID. fromJson parses it, and
 * toString serializes it back to JSON.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.ConfigMarker;

public class Order implements ConfigMarker {
	public int code;
	public String msg = "";

	public String orderID;

	public static Order fromJson(final String json) {
		return new Gson().fromJson(json, Order.class);
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
