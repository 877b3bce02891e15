/*
 * Application subclass that creates the CacheManager from the base context during
 * attachBaseContext. It installs MultiDex when the resource string need_multiDex equals true,
 * ignoring case, and forwards attach, create and terminate to YeeKooSDK.
 */
package com.meltalix.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.SdkConfig;

/**
 * 使用SDK的工程，请将AndroidManifest.xml 中Application节点修改为<br>
 * com.meltalix.sdk.YeeKooApplication
 * 本类负责识别分包，回调attach方法到core框架中
 *
 */
public class YeeKooApplication extends Application {
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		//分包
		CacheManager.getInstance(base);
		String needMultiDex = CacheManager.requireInstance().getResourceString("need_multiDex");
		Log.d("YeeKooApplication",needMultiDex);
		// A missing value skips installation because of the null check, and so does any value
		// other than true.
		if (needMultiDex != null && "true".equalsIgnoreCase(needMultiDex)) {
			MultiDex.install(this);
			Log.i("YeeKooApplication", "MultiDex.install");
		}
		YeeKooSDK.onApplicationAttachBaseContext(base);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("YeeKooApplication", "id:" + Thread.currentThread().getId()) ;
		YeeKooSDK.onApplicationCreate(this);
		// SdkConfig.initLibrary runs only after YeeKooSDK.onApplicationCreate has returned.
		SdkConfig.initLibrary() ;
	}


	 @Override
	 public void onTerminate() {
		 super.onTerminate();
		 YeeKooSDK.onTerminate(this);
	 }
}
