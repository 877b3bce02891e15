/*
 * Gson model of a goods reply: a code, a message and a list of goods names with counts. fromJson
 * parses it, and toString writes it back as JSON.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.ConfigMarker;

import java.util.List;

public class GoodsInfos implements ConfigMarker {

	public int code;
	public String msg = "";

	public List<GoodsInfo> goodsInfo;

	public static GoodsInfos fromJson(final String json) {
		return new Gson().fromJson(json, GoodsInfos.class);
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public static class GoodsInfo {
		public String goodsName;
		public int goodsCount;
	}
}
