/*
 * Gson model of a payment result reply holding code, msg and payResult. It is read by fromJson and
 * written back as JSON by toString.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.ConfigMarker;

public class ResultCall implements ConfigMarker {

	public int code;
	public String msg;
	public int payResult;

	public static ResultCall fromJson(final String json) {
		return new Gson().fromJson(json, ResultCall.class);
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
