/*
 * Wraps a HashMap filled through put and keyed by the constants inherited from ProductEnum;
 * getPayInfos hands out the live map, not a copy, so changes made through it show in later reads
 * and in toString.
 */
package com.meltalix.sdk;

import com.evvivan.sdk.common.proguard.ConfigMarker;
import com.evvivan.sdk.result.ProductEnum;

import java.util.HashMap;
import java.util.Map;

public class PayInfos implements ProductEnum, ConfigMarker{
	private Map<String, Object> mPayinfos ;
	
	public PayInfos() {
		mPayinfos = new HashMap<String, Object>() ;
	}
	
	/**
	 * 参考ProductEnum中定义的key取得返回值
	 */
	public Map<String, Object> getPayInfos() {
		return mPayinfos ;
	}
	
	public void put(String key, String value) {
		mPayinfos.put(key, value) ;
	}
	
	@Override
	public String toString() {
		return "PayInfos [mPayinfos=" + mPayinfos + ", getPayInfos()="
				+ getPayInfos() + "]";
	}
}
