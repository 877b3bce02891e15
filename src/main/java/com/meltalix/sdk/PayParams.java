/*
 * Same shape as PayInfos for keys from GoodsEnum: put stores String values in an Object-typed
 * HashMap, and getParams returns that live map, not a copy.
 */
package com.meltalix.sdk;

import com.evvivan.sdk.common.proguard.ConfigMarker;
import com.evvivan.sdk.result.GoodsEnum;

import java.util.HashMap;
import java.util.Map;

public class PayParams implements ConfigMarker, GoodsEnum{
	private Map<String, Object> mParams ;
	
	public PayParams() {
		mParams = new HashMap<String, Object>() ;
	}
	
	/**
	 * 参考GoodsEnum中定义的key取得返回值
	 */
	public Map<String, Object> getParams() {
		return mParams ;
	}
	
	public void put(String key, String value) {
		mParams.put(key, value) ;
	}
	
	@Override
	public String toString() {
		return "PayParams [mParams=" + mParams + ", getParams()="
				+ getParams() + "]";
	}

	// 参数未被使用
	public PayParams(String value) {
		// Builds the same empty map as the no-argument constructor.
		mParams = new HashMap<String, Object>() ;
	}
}
